// Stand-in for the Firebase pending dynamic link data.
package com.google.firebase.k;

import android.net.Uri;

public class d_2 {
    private final Uri link;

    d_2(Uri link) {
        this.link = link;
    }

    /** The deep link. */
    public Uri a() {
        return link;
    }
}
