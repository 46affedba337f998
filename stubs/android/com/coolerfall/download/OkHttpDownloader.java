// Stand-in for Android-HttpDownloadManager's OkHttp downloader: OkHttp makes the requests.
package com.coolerfall.download;

import okhttp3.OkHttpClient;

public class OkHttpDownloader {
    final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }
}
