// Stand-in for ExoPlayer's playback parameters, named by the player's listener.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
