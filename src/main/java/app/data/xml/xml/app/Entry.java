/*
 * Copies values out of an attribute map into fields: five strings default to empty, and three ints
 * are parsed from the mapped value or from a default string. The two booleans start false and
 * change only through their setters.
 */
package app.data.xml.xml.app;

import app.xml.xml.decoder.decoder.StringDecryptor;
import app.xml.xml.decoder.decoder.TextDecryptor;

import java.util.HashMap;

public class Entry {
    public boolean onBitmapReady;
    public boolean childViews;
    public String ad;
    public int dismiss;
    public String application;
    public String addResultListener;
    public String cachedBitmap;
    public int listener;
    public int animator;
    public String attach;

    public Entry(HashMap<String, String> attrs) {
        // A null map leaves every field at its Java default: null strings, zero ints.
        if (attrs == null) return;

        // Attribute keys and numeric defaults are stored encrypted.
        ad = getValue(attrs, TextDecryptor.decrypt(new byte[]{}
                , 0xc0), "");
        application = getValue(attrs, StringDecryptor.decrypt(new byte[]{}, 45), "");
        addResultListener = getValue(attrs, StringDecryptor.decrypt(new byte[]{}
                , 0x41), "");
        cachedBitmap = getValue(attrs, StringDecryptor.decrypt(new byte[]{}
                , 23), "");
        attach = getValue(attrs, StringDecryptor.decrypt(new byte[]{}
                , 0xb7), "");
        // Integer.parseInt throws NumberFormatException when the stored or default text is not a
        // decimal integer, so one bad attribute aborts the whole constructor and no Entry is made.
        listener = Integer.parseInt(getValue(attrs, StringDecryptor.decrypt(new byte[]{}
                , 0x44), StringDecryptor.decrypt(new byte[]{}
                , 0x14)));
        dismiss = Integer.parseInt(getValue(attrs, TextDecryptor.decrypt(new byte[]{}
                , 0x10), TextDecryptor.decrypt(new byte[]{}
                , 0xbd)));
        animator = Integer.parseInt(getValue(attrs, TextDecryptor.decrypt(new byte[]{}
                , 0x69), TextDecryptor.decrypt(new byte[]{}
                , 0x83)));
    }


    public void setChildViews(boolean value) {
        childViews = value;
    }


    public String getAd() {
        return ad;
    }

    public int getDismiss() {
        return dismiss;
    }

    public boolean isChildViews() {
        return childViews;
    }

    public String getApplication() {
        return application;
    }

    public String getAddResultListener() {
        return addResultListener;
    }

    public String getCachedBitmap() {
        return cachedBitmap;
    }

    public boolean isOnBitmapReady() {
        return onBitmapReady;
    }

    public int getListener() {
        return listener;
    }

    public int getAnimator() {
        return animator;
    }

    public String getAttach() {
        return attach;
    }

    public final String getValue(HashMap<String, String> map, String key, String def) {
        // Uses containsKey instead of a null check: a key mapped to null returns null rather than
        // the default, and for the int fields parseInt then throws.
        if (map.containsKey(key))
            return map.get(key);
        return def;
    }


    public void setOnBitmapReady(boolean value) {
        onBitmapReady = value;
    }


    // Intentionally does nothing.
    public void setDuration(long value) {
    }
}
