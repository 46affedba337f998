// Stand-in for ExoPlayer's track selection array, named by the player's listener.
package c.c.b.b.l1;

public class g_2 {
}
