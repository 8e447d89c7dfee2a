package com.vivo.mobilead.unified.base.view.splash;

import android.content.Context;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.mobilead.model.Analysis;

import java.util.ArrayList;
import java.util.List;

/**
 * Slide interaction of an ad whose action button is of a slide type: a transparent layer over the ad area
 * records the finger's path and, once it has gone past the button's trigger distance, calls onSlide.
 */
public class SlideManager implements ISlideManager, View.OnTouchListener {

    /** Finger travel (px) under which a gesture is a tap, as the action button counts it. */
    private static final double BOUND_DISTANCE = 24d;

    private final ActiveButton mActiveButton;
    private final InteractionListener mInteractionListener;
    /**
     * Points of the current gesture in raw screen px; the first is where the finger went down.
     */
    private final List<Pair<Float, Float>> mCoordinates = new ArrayList<>();

    public SlideManager(ActiveButton activeButton, InteractionListener interactionListener) {
        mActiveButton = activeButton;
        mInteractionListener = interactionListener;
    }

    /**
     * Removes the layer added before (id oldLayerId, -1 for none) and, when the ad's action button is a slide type,
     * adds a new one filling parent and hands its manager to the action view manager.
     * Returns the new layer's view id, or -1 when none was added.
     */
    public static int addSlideLayerIfNeed(InteractionListener listener, int oldLayerId, ADItemData adItemData,
                                          Context context, ViewGroup parent, VivoActionViewManager actionViewManager) {
        // With no parent, nothing is removed or added.
        if (parent == null) {
            return -1;
        }
        // The old layer goes first, so a re-render never stacks two layers, even when no new one
        // is added.
        if (oldLayerId != -1) {
            View old = parent.findViewById(oldLayerId);
            if (old != null) {
                parent.removeView(old);
            }
        }
        // An ad with a default action view gets no slide layer.
        if (adItemData == null || actionViewManager == null || actionViewManager.isDefaultActionView()) {
            return -1;
        }
        ActiveButton activeButton = adItemData.getActiveButton();
        if (activeButton == null || !activeButton.isSlideType()) {
            return -1;
        }
        SlideManager slideManager = new SlideManager(activeButton, listener);
        View layer = new View(context);
        // A generated id lets the next call find and remove this layer.
        layer.setId(View.generateViewId());
        layer.setOnTouchListener(slideManager);
        // Added last, so it lies over the ad's other children and gets their touches first.
        parent.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        actionViewManager.setSlideManager(slideManager);
        return layer.getId();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts a new path.
                clearCoordinateArray();
                addCoordinateArray(new Pair<>(rawX, rawY));
                break;
            case MotionEvent.ACTION_MOVE:
                addCoordinateArray(new Pair<>(rawX, rawY));
                break;
            case MotionEvent.ACTION_UP:
                addCoordinateArray(new Pair<>(rawX, rawY));
                double distance = getCurrentMaxSlideDistance(mActiveButton);
                // The layer swallows every touch, so a short move counts as a tap and is passed to
                // the view below. Example: a 20 px wobble is a tap; a 30 px move is checked
                // against the trigger distance.
                if (distance <= BOUND_DISTANCE) {
                    dispatchTapBelow(v, event);
                } else if (isSlideDistanceReached(distance) && mInteractionListener != null) {
                    // Direction is 1 for button types 1 and 2, else -1.
                    int type = mActiveButton.getType();
                    Analysis analysis = new Analysis()
                            .setDirection(type == 1 || type == 2 ? 1 : -1)
                            .setDistance(distance)
                            .setRawX((int) rawX)
                            .setRawY((int) rawY)
                            .setX((int) event.getX())
                            .setY((int) event.getY())
                            .setNative(v);
                    mInteractionListener.onSlide(v, analysis);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so views below get touches only through dispatchTapBelow.
        return true;
    }

    /** Hands a tap on the layer to the topmost view beneath it at the same point, else to a clickable parent. */
    private static void dispatchTapBelow(View layer, MotionEvent event) {
        if (!(layer.getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) layer.getParent();
        // Converts from layer coordinates to the parent's.
        float x = event.getX() + layer.getLeft();
        float y = event.getY() + layer.getTop();
        // Walks only the children below the layer, topmost first.
        for (int i = parent.indexOfChild(layer) - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE || x < child.getLeft() || x >= child.getRight()
                    || y < child.getTop() || y >= child.getBottom()) {
                continue;
            }
            float cx = x - child.getLeft();
            float cy = y - child.getTop();
            // A made-up down then up at the child-local point; the up is sent only if the child
            // took the down.
            MotionEvent down = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_DOWN, cx, cy, 0);
            boolean handled = child.dispatchTouchEvent(down);
            down.recycle();
            if (handled) {
                MotionEvent up = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), MotionEvent.ACTION_UP, cx, cy, 0);
                child.dispatchTouchEvent(up);
                up.recycle();
                return;
            }
        }
        // Reached only when no child took the tap.
        if (parent.isClickable()) {
            parent.performClick();
        }
    }

    @Override
    public void clearCoordinateArray() {
        mCoordinates.clear();
    }

    @Override
    public void addCoordinateArray(Pair<Float, Float> point) {
        if (point != null && point.first != null && point.second != null) {
            mCoordinates.add(point);
        }
    }

    /** The farthest the finger got from where it went down, in px. */
    @Override
    public double getCurrentMaxSlideDistance(ActiveButton activeButton) {
        if (mCoordinates.isEmpty()) {
            return 0;
        }
        Pair<Float, Float> start = mCoordinates.get(0);
        double max = 0;
        for (Pair<Float, Float> point : mCoordinates) {
            // Takes the farthest point, not the end point, so a slide out and back counts by its
            // reach. Example: (0,0) to (30,40) and back to (0,0) gives 50.
            max = Math.max(max, Math.hypot(point.first - start.first, point.second - start.second));
        }
        return max;
    }

    /** Reached when the distance is at least the action button's trigger distance (px, already scaled to the screen). */
    @Override
    public boolean isSlideDistanceReached(double distance) {
        TriggerThreshold threshold = mActiveButton == null ? null : mActiveButton.getTriggerThreshold();
        float needed = threshold == null ? 0 : threshold.getDistance();
        // distance > 0 keeps a gesture that never moved from passing when no threshold is set.
        return distance > 0 && distance >= needed;
    }
}
