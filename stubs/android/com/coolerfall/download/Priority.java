// Stand-in for Android-HttpDownloadManager's request priority.
package com.coolerfall.download;

public enum Priority {
    LOW, NORMAL, HIGH
}
