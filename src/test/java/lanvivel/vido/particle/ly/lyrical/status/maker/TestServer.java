/*
 * Keeps one VideoServer serving stubs/server/data for every test in the JVM, with helpers that
 * launch the home screen and pump the main looper until a condition holds or ten seconds pass.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import lanvivel.vido.particle.ly.lyrical.status.maker.activity.MainActivity;
import lanvivel.vido.particle.ly.lyrical.status.maker.api.ApiClient;
import videoserver.VideoServer;

/** Starts the server stand-in on a free port and the home screen, and idles the main looper until replies come. */
public class TestServer {
    /**
     * Null until start runs and again during restart; start checks it so at most one server is
     * built.
     */
    public static VideoServer server;

    public static void start() throws IOException {
        if (server == null) {
            // Port 0 lets the system choose a free port.
            server = new VideoServer(new File("stubs/server/data"), 0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
            ReflectionHelpers.setStaticField(ApiClient.class, "service", null);
        }
    }

    /** A fresh server, for a test that changed what it answers. */
    public static void restart() throws IOException {
        server.http.stop(0);
        // start builds only while server is null, so this must come before it.
        server = null;
        start();
    }

    /** Launches the home screen and waits for its categories and first page. */
    public static MainActivity startHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.all_videos);
        RecyclerView strip = home.findViewById(R.id.all_category);
        idleUntil(() -> grid.getAdapter() != null && strip.getAdapter() != null);
        return home;
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives worker threads time to post before the next idle.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs tasks queued alongside the one that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
