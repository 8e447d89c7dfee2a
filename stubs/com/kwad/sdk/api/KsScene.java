// Stand-in for the Kuaishou ad SDK's ad request description (the SDK is not bundled; no registry serves it).
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        /**
         * These three setters drop their value here, and only the position id reaches build(); the
         * SDK's scene keeps them.
         */
        public Builder setBidResponseV2(String bidResponseV2) {
            return this;
        }

        public Builder setAdNum(int adNum) {
            return this;
        }

        public Builder setWidth(int width) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
