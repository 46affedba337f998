// Stand-in for Android-HttpDownloadManager's DownloadRequest and its Builder.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

public class DownloadRequest {
    String url;
    String path;
    int retries;
    long retryIntervalMillis;
    long progressIntervalMillis;
    DownloadCallback callback;

    public static class Builder {
        private final DownloadRequest request = new DownloadRequest();

        public Builder url(String url) {
            request.url = url;
            return this;
        }

        public Builder retryTime(int retries) {
            request.retries = retries;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        /**
         * The priority is dropped in this stub, unlike the library, which queues higher-priority
         * requests first.
         */
        public Builder priority(Priority priority) {
            return this;
        }

        public Builder allowedNetworkTypes(int networkTypes) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            request.path = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            request.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return request;
        }
    }
}
