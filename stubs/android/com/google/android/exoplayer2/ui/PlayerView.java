// Stand-in for ExoPlayer's player view: an empty frame that holds its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps no player, unlike ExoPlayer, which displays it.
     */
    public void setPlayer(Player player) {
    }

    // The stand-in has no controller to hide.
    public void hideController() {
    }
}
