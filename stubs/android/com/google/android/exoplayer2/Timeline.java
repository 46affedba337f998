// Stand-in for ExoPlayer's timeline, named by the player's listener.
package com.google.android.exoplayer2;

public class Timeline {
}
