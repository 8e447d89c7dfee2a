/*
 * Holds the settings of one unified ad position in final fields. Builder takes the position id in
 * its constructor, and its optional setters each return the builder for chaining. build copies the
 * current builder values into a new AdParams. The builder can be reused, and each build takes a
 * snapshot of its values at that moment.
 */
package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/** Request parameters of one unified ad position, built with {@link Builder}. */
public class AdParams {
    private final String positionId;
    private final String sourceAppend;
    private final int splashOrientation;
    private final int floorPrice;
    private final int videoPolicy;
    private final int nativeExpressWidth;
    private final int nativeExpressHegiht;
    /**
     * Stored as given: the reference is shared with the builder and with any other AdParams built
     * from it.
     */
    private final BackUrlInfo backUrlInfo;
    private final String wxAppId;
    private final int refreshIntervalSeconds;

    /**
     * Private, so instances come only from Builder.build; each field is copied once, so later
     * builder changes don't reach this object.
     */
    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.splashOrientation = builder.splashOrientation;
        this.floorPrice = builder.floorPrice;
        this.videoPolicy = builder.videoPolicy;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.nativeExpressHegiht = builder.nativeExpressHegiht;
        this.backUrlInfo = builder.backUrlInfo;
        this.wxAppId = builder.wxAppId;
        this.refreshIntervalSeconds = builder.refreshIntervalSeconds;
    }

    public String getPositionId() { return positionId; }

    public String getSourceAppend() { return sourceAppend; }

    /** 1 = portrait, 2 = landscape. */
    public int getSplashOrientation() { return splashOrientation; }

    public int getFloorPrice() { return floorPrice; }

    public int getVideoPolicy() { return videoPolicy; }

    public int getNativeExpressWidth() { return nativeExpressWidth; }

    public int getNativeExpressHegiht() { return nativeExpressHegiht; }

    public BackUrlInfo getBackUrlInfo() { return backUrlInfo; }

    public String getWxAppId() { return wxAppId; }

    public int getRefreshIntervalSeconds() { return refreshIntervalSeconds; }

    public static class Builder {
        /**
         * The only required value, fixed by the constructor; it is not checked for null or empty.
         */
        private final String positionId;
        private String sourceAppend;
        private int splashOrientation = 1;
        /**
         * This -1, like the express width and height below, stays until its setter is called, and
         * the getter then returns -1.
         */
        private int floorPrice = -1;
        /**
         * videoPolicy, refreshIntervalSeconds and the string fields keep Java's defaults, 0 or
         * null, when no setter is called.
         */
        private int videoPolicy;
        private int nativeExpressWidth = -1;
        private int nativeExpressHegiht = -1;
        private BackUrlInfo backUrlInfo;
        private String wxAppId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSourceAppend(String sourceAppend) { this.sourceAppend = sourceAppend; return this; }

        public Builder setSplashOrientation(int splashOrientation) { this.splashOrientation = splashOrientation; return this; }

        public Builder setFloorPrice(int floorPrice) { this.floorPrice = floorPrice; return this; }

        public Builder setVideoPolicy(int videoPolicy) { this.videoPolicy = videoPolicy; return this; }

        public Builder setNativeExpressWidth(int nativeExpressWidth) { this.nativeExpressWidth = nativeExpressWidth; return this; }

        public Builder setNativeExpressHegiht(int nativeExpressHegiht) { this.nativeExpressHegiht = nativeExpressHegiht; return this; }

        public Builder setBackUrlInfo(BackUrlInfo backUrlInfo) { this.backUrlInfo = backUrlInfo; return this; }

        /**
         * setWxAppid fills the field read by getWxAppId, and BaseAdWrap passes that value to
         * RequestTask.
         */
        public Builder setWxAppid(String wxAppId) { this.wxAppId = wxAppId; return this; }

        public Builder setRefreshIntervalSeconds(int refreshIntervalSeconds) { this.refreshIntervalSeconds = refreshIntervalSeconds; return this; }

        /**
         * Returns a new object on each call, so calling build twice gives two separate AdParams
         * with equal values.
         */
        public AdParams build() {
            return new AdParams(this);
        }
    }
}
