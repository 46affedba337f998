package lanvivel.vido.particle.ly.lyrical.status.maker;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import lanvivel.vido.particle.ly.lyrical.status.maker.api.ApiClient;
import videoserver.VideoServer;

/** Starts the server stand-in on a free port, and idles the main looper until replies come. */
public class TestServer {
    public static VideoServer server;

    public static void start() throws IOException {
        if (server == null) {
            server = new VideoServer(new File("stubs/server/data"), 0);
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
            ReflectionHelpers.setStaticField(ApiClient.class, "service", null);
        }
    }

    /** A fresh server, for a test that changed what it answers. */
    public static void restart() throws IOException {
        server.http.stop(0);
        server = null;
        start();
    }

    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
