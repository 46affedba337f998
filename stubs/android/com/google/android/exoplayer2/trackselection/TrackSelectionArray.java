// Stand-in for ExoPlayer's track selection array, named by the player's listener.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
