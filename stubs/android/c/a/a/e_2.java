// Stand-in for the template downloader (e_2) and its builder (a_2): it writes each response body
// to its file on a worker thread, with retries and progress, and calls back on the main thread.
package c.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class e_2 {
    private static final AtomicInteger nextId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private final k http;
    private final ExecutorService executor;

    e_2(k http, int threads) {
        this.http = http;
        this.executor = Executors.newFixedThreadPool(threads);
    }

    /** Starts the request and returns its id. */
    public int a(f_2 request) {
        Download download = new Download(nextId.incrementAndGet(), request);
        downloads.put(download.id, download);
        download.future = executor.submit(download);
        return download.id;
    }

    /** Cancels the download with that id; its callback hears nothing more. */
    public void b(int id) {
        Download download = downloads.remove(id);
        if (download != null) {
            download.cancelled = true;
            Call call = download.call;
            if (call != null) {
                call.cancel();
            }
            download.future.cancel(true);
        }
    }

    private class Download implements Runnable {
        final int id;
        final f_2 request;
        volatile boolean cancelled;
        volatile Call call;
        Future<?> future;
        int status;

        Download(int id, f_2 request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public void run() {
            for (int attempt = 0; ; attempt++) {
                try {
                    fetch();
                    post(() -> {
                        downloads.remove(id);
                        request.callback.e(id, request.path);
                    });
                    return;
                } catch (IOException e) {
                    if (cancelled) {
                        return;
                    }
                    if (attempt >= request.retries) {
                        post(() -> {
                            downloads.remove(id);
                            request.callback.a(id, status, e.getMessage());
                        });
                        return;
                    }
                    post(() -> request.callback.c(id));
                    try {
                        Thread.sleep(request.retryIntervalMillis);
                    } catch (InterruptedException interrupted) {
                        return;
                    }
                }
            }
        }

        private void fetch() throws IOException {
            status = 0;
            call = http.client.newCall(new Request.Builder().url(request.url).build());
            try (Response response = call.execute()) {
                status = response.code();
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + status + " for " + request.url);
                }
                ResponseBody body = response.body();
                long total = body.contentLength();
                post(() -> request.callback.d(id, total));
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(request.path)) {
                    byte[] buffer = new byte[8192];
                    long downloaded = 0;
                    long lastReport = System.currentTimeMillis();
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                        downloaded += count;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= request.progressIntervalMillis) {
                            lastReport = now;
                            long soFar = downloaded;
                            post(() -> request.callback.b(id, soFar, total));
                        }
                    }
                }
            }
        }

        private void post(Runnable event) {
            mainHandler.post(() -> {
                if (!cancelled) {
                    event.run();
                }
            });
        }
    }

    public static class a_2 {
        private k http;
        private int threads = 1;

        public a_2 f(Context context) {
            return this;
        }

        public a_2 g(k http) {
            this.http = http;
            return this;
        }

        public a_2 h(int threads) {
            this.threads = threads;
            return this;
        }

        public e_2 e() {
            return new e_2(http, threads);
        }
    }
}
