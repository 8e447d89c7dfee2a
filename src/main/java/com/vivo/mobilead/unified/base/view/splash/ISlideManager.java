package com.vivo.mobilead.unified.base.view.splash;

import android.util.Pair;

import com.vivo.ad.model.ActiveButton;

/** Collects the points of a slide gesture and tells whether it went far enough to open the ad. */
public interface ISlideManager {
    void clearCoordinateArray();

    void addCoordinateArray(Pair<Float, Float> point);

    /**
     * Farthest point from the first recorded one, in px; 0 when none are recorded.
     */
    double getCurrentMaxSlideDistance(ActiveButton activeButton);

    boolean isSlideDistanceReached(double distance);
}
