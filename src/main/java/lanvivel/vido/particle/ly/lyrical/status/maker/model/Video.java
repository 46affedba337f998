/*
 * One video from the server, filled by Gson from the keys name, videoUrl, zipUrl and info; any
 * missing key leaves its field null.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.model;

public class Video {

    private String name;
    private String videoUrl;
    private String zipUrl;
    private String info;

    public String getName() {
        return name;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getInfo() {
        return info;
    }
}
