// Stand-in for the template downloader's request (f_2) and its builder (b_2).
package c.a.a;

import java.util.concurrent.TimeUnit;

public class f_2 {
    String url;
    String path;
    int retries;
    long retryIntervalMillis;
    long progressIntervalMillis;
    a_2 callback;

    public static class b_2 {
        private final f_2 request = new f_2();

        public b_2 t(String url) {
            request.url = url;
            return this;
        }

        public b_2 r(int retries) {
            request.retries = retries;
            return this;
        }

        public b_2 q(long interval, TimeUnit unit) {
            request.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public b_2 p(long interval, TimeUnit unit) {
            request.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public b_2 o(m priority) {
            return this;
        }

        public b_2 k(int networkTypes) {
            return this;
        }

        public b_2 m(String path) {
            request.path = path;
            return this;
        }

        public b_2 n(a_2 callback) {
            request.callback = callback;
            return this;
        }

        public f_2 l() {
            return request;
        }
    }
}
