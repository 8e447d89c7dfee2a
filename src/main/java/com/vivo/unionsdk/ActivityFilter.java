package com.vivo.unionsdk;

/** Which activities count as the game's own screens: all but the SDK's pages. */
public final class ActivityFilter {
    private ActivityFilter() {
    }

    /**
     * A null name is rejected. The prefix test also excludes every subpackage of the SDK.
     */
    public static boolean isAllowed(String className) {
        return className != null && !className.startsWith("com.vivo.unionsdk.");
    }
}
