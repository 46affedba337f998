// Stand-in for the Firebase dynamic link builder: the short link is the domain prefix and a code
// computed from the long link.
package com.google.firebase.k;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class b_2 {
    private Uri link;
    private String domainUriPrefix;
    private a_2 androidParameters;

    public b_2 d(Uri link) {
        this.link = link;
        return this;
    }

    public b_2 c(String domainUriPrefix) {
        this.domainUriPrefix = domainUriPrefix;
        return this;
    }

    public b_2 b(a_2 androidParameters) {
        this.androidParameters = androidParameters;
        return this;
    }

    /** Builds the short link; it fails without a domain prefix or a link. */
    public Task<e_2> a() {
        if (domainUriPrefix == null || link == null) {
            return Tasks.forException(new IllegalArgumentException("A dynamic link needs a domain prefix and a link"));
        }
        String longLink = domainUriPrefix + "?link=" + Uri.encode(link.toString());
        String prefix = domainUriPrefix.endsWith("/") ? domainUriPrefix : domainUriPrefix + "/";
        Uri shortLink = Uri.parse(prefix + Integer.toString(longLink.hashCode() & 0x7fffffff, 36));
        return Tasks.forResult(new e_2(shortLink, shortLink.buildUpon().appendQueryParameter("d", "1").build()));
    }
}
