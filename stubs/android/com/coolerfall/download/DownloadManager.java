// Stand-in for Android-HttpDownloadManager's DownloadManager and its Builder: it writes each response
// body to its file on a worker thread, with retries and progress, and calls back on the main thread.
package com.coolerfall.download;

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

public class DownloadManager {
    private static final AtomicInteger nextId = new AtomicInteger();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Download> downloads = new ConcurrentHashMap<>();
    private final OkHttpDownloader http;
    private final ExecutorService executor;

    DownloadManager(OkHttpDownloader http, int threads) {
        this.http = http;
        this.executor = Executors.newFixedThreadPool(threads);
    }

    /** Starts the request and returns its id. */
    public int add(DownloadRequest request) {
        Download download = new Download(nextId.incrementAndGet(), request);
        downloads.put(download.id, download);
        download.future = executor.submit(download);
        return download.id;
    }

    /** Cancels the download with that id; its callback hears nothing more. */
    public void cancel(int id) {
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
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;
        Future<?> future;
        int status;

        Download(int id, DownloadRequest request) {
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
                        request.callback.onSuccess(id, request.path);
                    });
                    return;
                } catch (IOException e) {
                    if (cancelled) {
                        return;
                    }
                    if (attempt >= request.retries) {
                        post(() -> {
                            downloads.remove(id);
                            request.callback.onFailure(id, status, e.getMessage());
                        });
                        return;
                    }
                    post(() -> request.callback.onRetry(id));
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
                post(() -> request.callback.onStart(id, total));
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
                            post(() -> request.callback.onProgress(id, soFar, total));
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

    public static class Builder {
        private OkHttpDownloader http;
        private int threads = 1;

        public Builder context(Context context) {
            // This stub drops the context, while the library's builder stores it for the manager
            // it builds.
            return this;
        }

        public Builder downloader(OkHttpDownloader http) {
            this.http = http;
            return this;
        }

        public Builder threadPoolSize(int threads) {
            this.threads = threads;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(http, threads);
        }
    }
}
