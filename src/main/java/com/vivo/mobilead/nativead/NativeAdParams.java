/*
 * Immutable request parameters, built with Builder. The position id is fixed when the builder is
 * created, and the optional fields keep the builder's defaults unless set. Values are copied as
 * given, with no range checks.
 */
package com.vivo.mobilead.nativead;

/** Parameters of a native-ad request (position, count, floor price, ...). Built with Builder. */
public class NativeAdParams {
    private final String positionId;
    private final int adCount;
    private final int floorPrice;
    private final boolean usePrivacyAndPermission;
    private final String wxAppId;

    private NativeAdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.adCount = builder.adCount;
        this.floorPrice = builder.floorPrice;
        this.usePrivacyAndPermission = builder.usePrivacyAndPermission;
        this.wxAppId = builder.wxAppId;
    }

    public String getPositionId() { return positionId; }

    public int getAdCount() { return adCount; }

    public int getFloorPrice() { return floorPrice; }

    /**
     * Returns the flag set by setUsePrivacyAndPermission, which is false unless set.
     */
    public boolean getmIsUsePrivacyAndPermission() { return usePrivacyAndPermission; }

    public String getWxAppId() { return wxAppId; }

    public static class Builder {
        private final String positionId;
        /**
         * Defaults are one ad per request and a floor price of -1; a zero or negative count or
         * floor is not rejected here.
         */
        private int adCount = 1;
        private int floorPrice = -1;
        private boolean usePrivacyAndPermission;
        private String wxAppId;

        /**
         * The position id must be given when the builder is created and cannot be changed later; a
         * null id is accepted and stays null.
         */
        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setFloorPrice(int floorPrice) {
            this.floorPrice = floorPrice;
            return this;
        }

        public Builder setUsePrivacyAndPermission(boolean usePrivacyAndPermission) {
            this.usePrivacyAndPermission = usePrivacyAndPermission;
            return this;
        }

        public Builder setWxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        /**
         * Each build copies the builder's current values, so one builder can produce several
         * params objects.
         */
        public NativeAdParams build() {
            return new NativeAdParams(this);
        }
    }
}
