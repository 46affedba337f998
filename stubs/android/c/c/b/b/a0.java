// Stand-in for ExoPlayer's playback error.
package c.c.b.b;

public class a0 extends Exception {
    public a0(String message, Throwable cause) {
        super(message, cause);
    }
}
