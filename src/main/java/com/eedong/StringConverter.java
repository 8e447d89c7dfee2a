package com.eedong;

import java.util.Locale;

/**
 * Turns a page name into the key form pages are known by: trimmed and lower case ("" for none).
 */
public final class StringConverter {

    private StringConverter() {
    }

    public static String convert(String name) {
        // Null gives the empty key; Locale.ROOT keeps the lower-casing the same whatever the
        // device language.
        return name == null ? "" : name.trim().toLowerCase(Locale.ROOT);
    }
}
