// Stand-in for ExoPlayer's renderers factory: the stand-in player renders nothing.
package c.c.b.b;

import android.content.Context;

public class z {
    public z(Context context) {
    }
}
