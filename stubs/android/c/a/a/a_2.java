// Stand-in for the template downloader's callback, called on the main thread.
package c.a.a;

public abstract class a_2 {
    /** Failed after its retries; status is the HTTP status, or 0 when there was no reply. */
    public abstract void a(int id, int status, String message);

    /** Progress: bytes so far of total. */
    public abstract void b(int id, long downloaded, long total);

    /** Retrying. */
    public abstract void c(int id);

    /** Started: total bytes, or -1 when the server does not say. */
    public abstract void d(int id, long total);

    /** Done: the file is at path. */
    public abstract void e(int id, String path);
}
