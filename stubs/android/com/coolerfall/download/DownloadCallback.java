// Stand-in for Android-HttpDownloadManager's download callback, called on the main thread.
package com.coolerfall.download;

public abstract class DownloadCallback {
    /** Failed after its retries; statusCode is the HTTP status, or 0 when there was no reply. */
    public abstract void onFailure(int downloadId, int statusCode, String errMsg);

    public abstract void onProgress(int downloadId, long bytesWritten, long totalBytes);

    public abstract void onRetry(int downloadId);

    /** totalBytes is -1 when the server does not say. */
    public abstract void onStart(int downloadId, long totalBytes);

    public abstract void onSuccess(int downloadId, String filePath);
}
