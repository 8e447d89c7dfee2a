/*
 * Tracks one touch gesture on the slide widget. DOWN clears the stored path and records the start
 * point, MOVE adds points, and UP adds the last point and measures the farthest straight-line
 * reach from the start. A slide is reported only when that reach exceeds the fixed 24 px floor,
 * meets the configured threshold, and a listener is set. The setters should be called before the
 * gesture, since their current values go into the report.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide gesture on a template-built ad's slide widget: records the finger's path and, when it went far enough,
 * reports a slide to the listener (the dynamic counterpart of the splash SlideManager).
 */
public class DynamicSlideManager implements View.OnTouchListener {
    /**
     * Minimum reach in px, checked in addition to the configurable threshold, so a threshold below
     * 24 has no effect.
     */
    private static final double BOUND_DISTANCE = 24d;

    private final ViewBase mViewBase;
    private final View mNativeView;
    private final ADItemData mAdItemData;
    /**
     * Raw screen points of the current gesture; the first entry is the touch-down point that
     * distances are measured from.
     */
    private final List<Pair<Float, Float>> mCoordinates = new ArrayList<>();
    private DynamicInteractionListener mInteractionListener;
    private boolean mAutoDownload;
    private String mClickArea;
    private int mType;
    private float mDistanceThreshold;

    public DynamicSlideManager(ViewBase viewBase, View nativeView, ADItemData adItemData) {
        this.mViewBase = viewBase;
        this.mNativeView = nativeView;
        this.mAdItemData = adItemData;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.mAutoDownload = autoDownload;
    }

    public void setClickArea(String clickArea) {
        this.mClickArea = clickArea;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /** The distance (px, scaled) a slide must reach. */
    public void setDistanceThreshold(float distanceThreshold) {
        this.mDistanceThreshold = distanceThreshold;
    }

    public void setInteractionListener(DynamicInteractionListener interactionListener) {
        this.mInteractionListener = interactionListener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from an empty path, so points of the previous gesture
                // cannot become its start point.
                clearCoordinateArray();
                addCoordinateArray(new Pair<>(rawX, rawY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCoordinateArray(new Pair<>(rawX, rawY));
                break;
            case MotionEvent.ACTION_UP:
                addCoordinateArray(new Pair<>(rawX, rawY));
                double distance = getCurrentMaxSlideDistance();
                if (distance > BOUND_DISTANCE && isSlideDistanceReached(distance) && mInteractionListener != null) {
                    // Types 1 and 2 report direction 1; any other type, including the default 0,
                    // reports -1.
                    int direction = mType == 1 || mType == 2 ? 1 : -1;
                    mInteractionListener.onSlide(mViewBase, mAutoDownload, mClickArea, direction, distance,
                            (int) rawX, (int) rawY, (int) event.getX(), (int) event.getY());
                }
                break;
            default:
                break;
        }
        // Returning true consumes the DOWN event, so the later MOVE and UP events of the gesture
        // keep arriving here.
        return true;
    }

    public void clearCoordinateArray() {
        mCoordinates.clear();
    }

    public void addCoordinateArray(Pair<Float, Float> point) {
        if (point != null && point.first != null && point.second != null) {
            mCoordinates.add(point);
        }
    }

    /** The farthest the finger got from where it went down, in px. */
    public double getCurrentMaxSlideDistance() {
        if (mCoordinates.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = mCoordinates.get(0);
        double max = 0;
        for (Pair<Float, Float> point : mCoordinates) {
            // Example: start (100,100), then points (110,100) and (103,104) give distances 10 and
            // 5, so the maximum is 10. A finger that goes out and comes back is still credited
            // with its farthest point.
            max = Math.max(max, Math.hypot(point.first - start.first, point.second - start.second));
        }
        return max;
    }

    public boolean isSlideDistanceReached(double distance) {
        // With the threshold left at 0, any positive distance passes, leaving only the 24 px
        // floor.
        return distance > 0 && distance >= mDistanceThreshold;
    }
}
