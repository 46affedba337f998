// Stand-in for the template downloader's HTTP side: OkHttp makes the requests.
package c.a.a;

import okhttp3.OkHttpClient;

public class k {
    final OkHttpClient client;

    private k(OkHttpClient client) {
        this.client = client;
    }

    public static k g(OkHttpClient client) {
        return new k(client);
    }
}
