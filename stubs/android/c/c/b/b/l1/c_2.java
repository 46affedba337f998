// Stand-in for ExoPlayer's track selector: the stand-in player selects no tracks.
package c.c.b.b.l1;

public class c_2 {
}
