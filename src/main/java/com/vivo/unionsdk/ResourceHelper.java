package com.vivo.unionsdk;

/** SDK texts by resource name. */
public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static String getString(String name) {
        // Returns "" rather than null when no context is set or the name is unknown.
        return StringRes.get(name);
    }
}
