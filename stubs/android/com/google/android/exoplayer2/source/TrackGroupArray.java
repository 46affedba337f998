// Stand-in for ExoPlayer's track group array, named by the player's listener.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
