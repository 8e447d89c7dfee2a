package com.vivo.mobilead.unified.base.callback;

/** Called once an ad view has been shown. */
public interface ExposureListener {
    /**
     * Called with no data; implementations keep any state they need.
     */
    void onExposure();
}
