package com.vivo.unionsdk.utils;

/**
 * Holder of the advertising identifiers (OAID, VAID, AAID) from the device's identifier service.
 * No identifier provider library is bundled, so the ids stay unknown ({@link #getIdInfo()} is null).
 */
public final class MiitHelper {
    private static volatile boolean initialized;
    /**
     * Volatile so values set on one thread are seen by readers on others.
     */
    private static volatile IdInfo idInfo;

    private MiitHelper() {
    }

    public static void initMiitLibrary() {
        // Only marks the library ready; getIdInfo returns null before this call.
        initialized = true;
    }

    /** True for builds made for outside the home market; this build is not one. */
    public static boolean isOutward() {
        return false;
    }

    static IdInfo getIdInfo() {
        return initialized ? idInfo : null;
    }

    public static final class IdInfo {
        private final String oaid;
        private final String vaid;
        private final String aaid;

        public IdInfo(String oaid, String vaid, String aaid) {
            this.oaid = oaid;
            this.vaid = vaid;
            this.aaid = aaid;
        }

        public String getOaid() {
            return oaid;
        }

        public String getVaid() {
            return vaid;
        }

        public String getAaid() {
            return aaid;
        }
    }
}
