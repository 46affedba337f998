// Stand-in for ExoPlayer's player factory.
package c.c.b.b;

import android.content.Context;

public class b0 {
    public static x0 a(Context context, z renderersFactory, c.c.b.b.l1.c_2 trackSelector) {
        return new x0();
    }
}
