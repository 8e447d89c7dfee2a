/*
 * Static wrapper over one multi-process MMKV store that every getter and setter reopens by mmkvId
 * through getMMKV. init must be called first: it initialises MMKV if no root directory is set, and
 * runs migrateOldValues once per process. It also initialises LaunchTimeInfo on every call. The
 * migration either copies one int from the default MMKV or imports a SharedPreferences file, then
 * sets a boolean flag so later launches skip it.
 */
package app.cache.page.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import app.cache.page.core.ipinfo.LaunchTimeInfo;

public final class PrefsStore {
    /**
     * Guards MMKV setup and migration so they run once per process; it is set only after the first
     * init finishes.
     */
    private static boolean initialized;
    private static final String mmkvId = new String(unmask(new byte[] {}, 29));

    private PrefsStore() {
    }

    // One-time migration of older stored values into MMKV.
    private static void migrateOldValues(Context application) {
        // Migration runs only when a stored int is 0 and the completion flag is unset; the key
        // names come from the decoder calls.
        if (getInt(app.page.page.core.core.StringDecoder.decode(new byte[] {}, 1), 0) == 0 && !getBoolean(app.page.page.core.core.StringDecoder.decode(new byte[] {}, 141), false)) {
            // If the default MMKV holds 0 under one key, only a second int from it is copied over;
            // otherwise the whole SharedPreferences file is imported.
            if (MMKV.defaultMMKV().getInt(app.page.page.core.core.StringDecoder.decode(new byte[] {}, 181), 0) == 0) {
                int storedValue = MMKV.defaultMMKV().getInt(app.page.page.core.core.StringDecoder.decode(new byte[] {}, 98), 0);
                putInt(app.page.page.core.core.TextDecoder.decode(new byte[] {}, 48), storedValue);
            } else {
                SharedPreferences preferences = application.getSharedPreferences(app.page.page.core.core.StringDecoder.decode(new byte[] {}, 125), 0);
                getMMKV().importFromSharedPreferences(preferences);
            }

            // Sets the flag so that later init calls do not migrate again.
            putBoolean(app.page.page.core.core.TextDecoder.decode(new byte[] {}, 149), true);
        }
    }

    // Reverses the chained XOR over the bytes, then applies the key to the first byte.
    private static byte[] unmask(byte[] data, Integer key) {
        for (int i = data.length - 1; i > 0; i--) {
            data[i] ^= data[i - 1];
        }
        data[0] ^= key.byteValue();
        return data;
    }

    /**
     * This also clears the migration flag, so the migration conditions hold again the next time a
     * fresh process calls init.
     */
    public static void clear() {
        getMMKV().clearAll();
    }

    public static boolean contains(String key) {
        return getMMKV().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getMMKV().getFloat(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    /**
     * Opens the store by ID on every call in multi-process mode, so writes from other processes
     * are visible.
     */
    public static MMKV getMMKV() {
        return MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    /**
     * LaunchTimeInfo is initialised on every call, while MMKV setup and migration run only on the
     * first.
     */
    public static void init(Context context) {
        if (!initialized) {
            if (TextUtils.isEmpty(MMKV.getRootDir())) {
                MMKV.initialize(context);
            }

            migrateOldValues(context);
        }
        LaunchTimeInfo.getInstance().init();
        initialized = true;
    }

    public static void putBoolean(String key, boolean value) {
        getMMKV().putBoolean(key, value);
    }

    public static void putFloat(String key, float value) {
        getMMKV().putFloat(key, value);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static void remove(String key) {
        getMMKV().remove(key);
    }

}
