package com.vivo.unionsdk;

public final class Constants {
    private Constants() {
    }

    /** The text for the given name in the user's language. */
    public static String localize(String name) {
        // Does the same lookup as ResourceHelper.getString. Returns "" when no context is set or
        // no such string exists.
        return StringRes.get(name);
    }
}
