/*
 * Both fields are static, so each construction replaces the shared preferences object. init()
 * throws NullPointerException unless an instance has been constructed first.
 */
package lanvivel.vido.particle.ly.lyrical.status.maker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's SharedPreferences: the constructor opens them, init() readies their editor. */
public class PreferenceManager {

    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static void init() {
        editor = preferences.edit();
    }
}
