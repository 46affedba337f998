/*
 * A static slot through which a tapped video passes from a list to its preview screen.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.common;

import lanvivel.vido.particle.ly.lyrical.status.maker.model.Video;

public class Globals {

    /** The video that the preview screen plays and creates from. */
    public static Video selectedVideo;
}
