/*
 * Stores typed values in one SharedPreferences file held in a static field, so init must run
 * before any other call. The scalar getters and setters build their preference key by joining key
 * and name. The map and set methods use the given name as is. Maps are saved as JSON text, and
 * getNestedMap reads it back as a two-level map. Scalar writes use the synchronous commit, while
 * map and set writes use the asynchronous apply.
 */
package app.cache.page.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.page.page.common.common.StringDecryptor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamParser {
    public static SharedPreferences prefs;

    public static void init(Context ctx) {

        // Only the first call opens the file; later calls with other contexts reuse it.
        if (prefs == null) {
            prefs = ctx.getSharedPreferences(StringDecryptor.decode(new byte[]{}, 240), Context.MODE_PRIVATE);
        }
    }

    public static int getInt(String key, String name, int defaultValue) {

        return prefs.getInt(key(key, name), defaultValue);
    }

    public static String getString(String key, String name, String defaultValue) {

        return prefs.getString(key(key, name), defaultValue);
    }

    public static long getLong(String key, String name, long defaultValue) {

        return prefs.getLong(key(key, name), defaultValue);
    }

    public static boolean getBoolean(String key, String name, boolean defaultValue) {

        return prefs.getBoolean(key(key, name), defaultValue);
    }

    public static boolean contains(String key, String name) {
        return prefs.contains(key(key, name));
    }

    public static void putInt(String key, String name, int value) {
        prefs.edit().putInt(key(key, name), value).commit();
    }

    public static void putString(String key, String name, String value) {
        prefs.edit().putString(key(key, name), value).commit();
    }

    public static void putLong(String key, String name, long value) {
        prefs.edit().putLong(key(key, name), value).commit();
    }

    public static void putBoolean(String key, String name, boolean value) {
        prefs.edit().putBoolean(key(key, name), value).commit();
    }

    /**
     * Joins the two strings with no separator, so ("ab","c") and ("a","bc") both give the key
     * "abc".
     */
    public static String key(String key, String name) {
        return key + name;
    }

    /**
     * If building the JSON throws, the empty editor is still applied, so any earlier value under
     * mapName stays.
     */
    public static <K, V> void putMap(String mapName, Map<K, V> map) {
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String jsonString = new JSONObject(map).toString();
            editor.putString(mapName, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        editor.apply();
    }

    public static void putStringSet(String name, Set<String> value) {
        prefs.edit().putStringSet(name, value).apply();
    }

    public static Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    /**
     * Returns null when nothing, or an empty string, is stored under the name. On malformed JSON
     * it returns the entries read before the error, which can be an empty map.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String nestedMapName) {

        String stored = prefs.getString(nestedMapName, "");
        if (stored.length() > 0) {
            HashMap<String, HashMap<String, String>> result = new HashMap<>();
            try {
                JSONObject jsonObject = new JSONObject(stored);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each top-level value is read as text and handed to parseMap for its own
                    // parse.
                    result.put(key, parseMap(jsonObject.getString(key)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result;
        }
        return null;
    }

    /**
     * Flattens a one-level JSON object into a string map. It never returns null: bad input gives
     * the entries collected so far, or an empty map.
     */
    public static HashMap<String, String> parseMap(String json) {
        HashMap<String, String> childMap = new HashMap<>();
        try {
            JSONObject jsonChild = new JSONObject(json);
            Iterator<String> keys = jsonChild.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                childMap.put(key, jsonChild.getString(key));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return childMap;
    }
}
