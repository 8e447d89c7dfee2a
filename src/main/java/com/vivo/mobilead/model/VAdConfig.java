/*
 * Immutable settings: the Builder gathers the media id, the debug flag and the privacy controller,
 * and build copies them into final fields. Nothing is checked here; VivoAdManager.init is where a
 * null or empty media id is rejected. A builder can be reused, and each build copies its current
 * values.
 */
package com.vivo.mobilead.model;

/** The media's SDK settings given to VivoAdManager.init. */
public class VAdConfig {
    private final String mediaId;
    private final boolean debug;
    /**
     * Null when the media sets none; it is handed unchanged to PrivacyHelper.initCp.
     */
    private final VCustomController customController;

    private VAdConfig(Builder builder) {
        this.mediaId = builder.mediaId;
        this.debug = builder.debug;
        this.customController = builder.customController;
    }

    public String getMediaId() { return mediaId; }

    public boolean isDebug() { return debug; }

    public VCustomController getCustomController() { return customController; }

    public static class Builder {
        private String mediaId;
        private boolean debug;
        private VCustomController customController;

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setCustomController(VCustomController customController) {
            this.customController = customController;
            return this;
        }

        public VAdConfig build() {
            return new VAdConfig(this);
        }
    }
}
