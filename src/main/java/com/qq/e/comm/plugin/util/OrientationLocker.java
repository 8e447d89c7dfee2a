/*
 * Pins an Activity to the orientation it is currently shown in, and later puts back the
 * orientation it had requested before. lockOrientation acts only when the requested value is one
 * of the rotating values in supportedOrientations. It then picks a fixed portrait or landscape
 * value, using a reverse variant according to the display rotation, and stores the old value per
 * Activity. restoreOrientation writes every stored value back and empties the map, so each restore
 * should follow a lock. The Safely variants log an IllegalStateException instead of letting it
 * escape.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Surface;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class OrientationLocker {
    // Requested orientations that follow the device rotation and therefore get locked
    private static final Set<Integer> supportedOrientations;

    static {
        if (Build.VERSION.SDK_INT >= 18) {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays
                .asList(-1, 2, 10, 4, 13)));
        } else {
            supportedOrientations = Collections.unmodifiableSet(new HashSet<Integer>(Arrays
                .asList(-1, 2, 10, 4)));
        }
    }

    /**
     * Weak keys let a finished Activity be collected without an explicit restore; each value is
     * the orientation requested before locking.
     */
    private Map<Activity, Integer> savedOrientations;

    public OrientationLocker() {
        savedOrientations = new WeakHashMap<Activity, Integer>(1);
    }

    /**
     * From API 9 on, the reverse portrait and landscape choices are used; below that,
     * lockOrientation always falls back to plain PORTRAIT or LANDSCAPE.
     */
    private boolean isRotationSupported() {
        return Build.VERSION.SDK_INT > 8;
    }

    public void lockOrientationSafely(Activity activity) {
        try {
            lockOrientation(activity);
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 3), e);
        }
    }

    public void restoreOrientationSafely() {
        try {
            restoreOrientation();
        } catch (IllegalStateException e) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 122), e);
        }
    }

    public void lockOrientation(Activity activity) {
        int activityOrientation = activity.getRequestedOrientation();
        // An orientation outside the set, such as one that is already fixed, is left alone and not
        // recorded, so a later restore will not touch it.
        if (supportedOrientations.contains(activityOrientation)) {
            int displayOrientation = activity.getResources().getConfiguration().orientation;
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            Logger.log(StringDecoder2.decode(new byte[]{}, 247)
                + (displayOrientation == Configuration.ORIENTATION_LANDSCAPE ? StringDecoder.decode(new byte[]{}, 96)
                    : StringDecoder.decode(new byte[]{}, 66)) + StringDecoder2.decode(new byte[]{}, 113) + rotation, new Object[0]);
            // Example: a landscape display at ROTATION_270 gets REVERSE_LANDSCAPE and at
            // ROTATION_90 gets LANDSCAPE; a portrait display at ROTATION_180 or ROTATION_90 gets
            // REVERSE_PORTRAIT and at ROTATION_0 gets PORTRAIT.
            if (displayOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (isRotationSupported() && (rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_270)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                if (isRotationSupported() &&(rotation == Surface.ROTATION_180 || rotation == Surface.ROTATION_90)) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
            // A second lock on the same Activity now finds a fixed orientation that is not in the
            // set, so the first saved value is kept rather than overwritten.
            savedOrientations.put(activity, activityOrientation);
        }
    }

    public void restoreOrientation() {
        if (savedOrientations == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 77));
            return;
        }
        // More than one entry is only logged; every saved Activity is still restored below.
        if (savedOrientations.size() > 1) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 98));
        }
        for (Activity activity : savedOrientations.keySet()) {
            if (activity != null) {
                activity.setRequestedOrientation(savedOrientations.get(activity));
            }
        }
        // Clearing makes a repeated restore do nothing until the next lock records a value again.
        savedOrientations.clear();
    }
}
