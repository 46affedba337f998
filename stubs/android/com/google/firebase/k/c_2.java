// Stand-in for Firebase Dynamic Links (c_2): reads links from intents and builds short links here.
package com.google.firebase.k;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class c_2 {
    private static final c_2 instance = new c_2();

    /** The one instance. */
    public static c_2 c() {
        return instance;
    }

    /** The link that the intent carries, or a null result when it carries none. */
    public Task<d_2> b(Intent intent) {
        return Tasks.forResult(intent == null || intent.getData() == null ? null : new d_2(intent.getData()));
    }

    /** A new link builder. */
    public b_2 a() {
        return new b_2();
    }
}
