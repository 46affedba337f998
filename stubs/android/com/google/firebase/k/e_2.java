// Stand-in for the Firebase short dynamic link result.
package com.google.firebase.k;

import android.net.Uri;

public class e_2 {
    private final Uri shortLink;
    private final Uri previewLink;

    e_2(Uri shortLink, Uri previewLink) {
        this.shortLink = shortLink;
        this.previewLink = previewLink;
    }

    public Uri h() {
        return shortLink;
    }

    public Uri e() {
        return previewLink;
    }
}
