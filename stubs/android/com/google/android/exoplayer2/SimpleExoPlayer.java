// Stand-in for ExoPlayer's player: it loads its media through the data sources and tells its
// listeners, on the main thread, but decodes and draws nothing.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public class SimpleExoPlayer implements Player {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    private Thread loader;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    /** Prepares: buffering, then ready once the media is read, or the error when it can't be. */
    public void prepare(ProgressiveMediaSource mediaSource) {
        setPlaybackState(STATE_BUFFERING);
        loader = new Thread(() -> {
            try (InputStream media = mediaSource.open()) {
                setPlaybackState(STATE_READY);
            } catch (IOException e) {
                ExoPlaybackException error = new ExoPlaybackException("Unable to connect to " + mediaSource.uri, e);
                tell(() -> {
                    playbackState = STATE_IDLE;
                    for (Player.EventListener listener : listeners) {
                        listener.onPlayerError(error);
                    }
                });
            }
        }, "player-loader");
        loader.start();
    }

    private void setPlaybackState(int state) {
        tell(() -> {
            playbackState = state;
            for (Player.EventListener listener : listeners) {
                listener.onPlayerStateChanged(playWhenReady, state);
            }
        });
    }

    private void tell(Runnable event) {
        mainHandler.post(() -> {
            if (!released) {
                event.run();
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Only stored here; ExoPlayer also tells its listeners through onPlayerStateChanged.
        this.playWhenReady = playWhenReady;
    }

    /**
     * Ignored in this stub, unlike ExoPlayer, which repeats playback in that mode.
     */
    public void setRepeatMode(int repeatMode) {
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Releases the player: the loading stops and no listener hears of it again. */
    public void release() {
        released = true;
        if (loader != null) {
            loader.interrupt();
        }
        playbackState = STATE_IDLE;
    }
}
