/*
 * Wraps one private SharedPreferences file named "prefs". Each getter reads a key with the
 * caller's default, or false for booleans, and each setter opens an editor, writes one key and
 * commits it. Every call looks the file up again by name, so callers keep no instance.
 */
package eldelin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Reads and writes the "prefs" file that the screens, receivers and widgets share.
 */
public class Prefs {
    /** The slider colour until one is picked in the settings. */
    public static final int defaultColorScheme = Color.GREEN;

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // commit() writes synchronously before it returns, so a read made straight after, even
        // from another component, sees the new value. Its success result is dropped.
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).commit();
    }
}
