// Stand-in for the template downloader's request priority.
package c.a.a;

public enum m {
    LOW, NORMAL, HIGH
}
