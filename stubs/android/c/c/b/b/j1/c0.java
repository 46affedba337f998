// Stand-in for ExoPlayer's track group array, named by the player's listener.
package c.c.b.b.j1;

public class c0 {
}
