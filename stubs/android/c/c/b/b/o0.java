// Stand-in for ExoPlayer's playback parameters, named by the player's listener.
package c.c.b.b;

public class o0 {
}
