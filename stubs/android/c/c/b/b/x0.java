// Stand-in for ExoPlayer's player: it loads its media through the data sources and tells its
// listeners, on the main thread, but decodes and draws nothing.
package c.c.b.b;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import c.c.b.b.j1.p;

public class x0 implements q0 {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<q0.a_2> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean released;
    private Thread loader;
    private boolean playWhenReady;
    private int playbackState = 1;

    /** Prepares: buffering, then ready once the media is read, or the error when it can't be. */
    public void w0(p mediaSource) {
        setPlaybackState(2);
        loader = new Thread(() -> {
            try (InputStream media = mediaSource.open()) {
                setPlaybackState(3);
            } catch (IOException e) {
                a0 error = new a0("Unable to connect to " + mediaSource.uri, e);
                tell(() -> {
                    playbackState = 1;
                    for (q0.a_2 listener : listeners) {
                        listener.j(error);
                    }
                });
            }
        }, "player-loader");
        loader.start();
    }

    private void setPlaybackState(int state) {
        tell(() -> {
            playbackState = state;
            for (q0.a_2 listener : listeners) {
                listener.y(playWhenReady, state);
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

    /** Play when ready. */
    public void c0(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /** Repeat mode. */
    public void h0(int repeatMode) {
    }

    /** The playback state. */
    public int P() {
        return playbackState;
    }

    /** Adds a listener. */
    public void Y(q0.a_2 listener) {
        listeners.add(listener);
    }

    /** Releases the player: the loading stops and no listener hears of it again. */
    public void y0() {
        released = true;
        if (loader != null) {
            loader.interrupt();
        }
        playbackState = 1;
    }
}
