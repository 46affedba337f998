// Stand-in for ExoPlayer's timeline, named by the player's listener.
package c.c.b.b;

public class y0 {
}
