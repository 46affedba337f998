/*
 * Gson maps the reply's "videos" array here; SearchActivity treats null the same as an empty list.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.model;

import java.util.ArrayList;

public class VideoResponse {

    private ArrayList<Video> videos;

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
