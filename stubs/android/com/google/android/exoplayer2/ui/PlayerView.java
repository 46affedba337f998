// Stand-in for ExoPlayer's player view: an empty frame that holds its player.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import c.c.b.b.x0;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayer(x0 player) {
    }

    /** Hides the controller; the stand-in has none. */
    public void v() {
    }
}
