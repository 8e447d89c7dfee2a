/*
 * Tracks the device's physical tilt through an OrientationEventListener and switches the Activity
 * between portrait, landscape and reverse landscape, alongside a manual toggle. currentState holds
 * what was last requested: 0 portrait, 1 landscape, 2 reverse landscape. Sensor updates start only
 * after setListening(true). toggleOrientation sets manualMode, and the sensor then ignores tilts
 * until the device is turned to match, with reversePending and reverseDone deciding when control
 * returns. The callback hears of each switch, and stop disables the listener and drops the
 * Activity reference.
 */
package com.qq.e.comm.plugin.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class RotationSensor {

    public interface RotationCallback {
        void onLandscape();

        void onPortrait();

        void onReverseLandscape();
    }

    private OrientationEventListener orientationListener;
    /**
     * Held weakly so the sensor does not keep a destroyed Activity alive; stop sets it to null,
     * after which toggleOrientation only logs.
     */
    private WeakReference<Activity> activityRef;
    private RotationCallback callback;

    private boolean listening;
    private boolean manualMode;
    private int currentState = 0;
    private int lastState = 0;
    /**
     * reversePending is set when manual mode hands back control in a landscape range, and
     * reverseDone when it hands back in portrait; each toggle clears the flag that matches its
     * target.
     */
    private boolean reversePending;
    private boolean reverseDone;

    public RotationSensor(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
        // The listener is built with the application Context, so it holds no reference to the
        // Activity itself.
        this.createListener(activity.getApplicationContext());
    }

    private void createListener(final Context context) {
        if (orientationListener == null) {
            orientationListener = new OrientationEventListener(context) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // Readings count only while a system setting, read via StringDecoder with a
                    // default of 0, equals 1; any other value makes every reading return early.
                    if (Settings.System.getInt(context.getContentResolver(),
                            StringDecoder.decode(new byte[]{}, 175), 0) != 1) {
                        return;
                    }

                    // Angles 0-30 and 330-359 count as portrait, 240-300 as landscape and 61-119
                    // as reverse landscape; the gaps between them, and -1 for an unknown tilt,
                    // fall to the final else and change nothing.
                    if ((orientation >= 0 && orientation <= 30) || orientation >= 330) {
                        // portrait
                        if (manualMode) {
                            // in manual mode, if currentState >0 and no reverse
                            if (currentState > 0 && !reversePending) {
                                return;
                            }
                            // Example: after toggling to landscape (currentState 1, reversePending
                            // false), portrait readings keep returning at the check above; control
                            // comes here only once currentState is 0, as after toggling to
                            // portrait, or after a landscape handback has set reversePending.
                            reverseDone = true;
                            manualMode = false;
                            currentState = 0;
                            return;
                        }
                        // Already portrait, so nothing is requested or reported.
                        if (currentState <= 0) {
                            return;
                        }
                        lastState = 1;
                        if (callback != null) {
                            callback.onPortrait();
                        }
                        // Without a live Activity, currentState is not updated, so the callback
                        // fires again on every later reading in this range.
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            currentState = 0;
                        }
                    } else if (orientation >= 240 && orientation <= 300) {
                        // landscape 270
                        if (manualMode) {
                            // Manual landscape is accepted when it matches the toggled state 1, or
                            // after a portrait handback has set reverseDone; it then records the
                            // state without requesting an orientation.
                            if (currentState != 1 && !reverseDone) {
                                return;
                            }
                            reversePending = true;
                            manualMode = false;
                            currentState = 1;
                            return;
                        }
                        if (currentState == 1) {
                            return;
                        }
                        lastState = 0;
                        if (callback != null) {
                            callback.onLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            currentState = 1;
                        }
                    } else if (orientation > 60 && orientation < 120) {
                        // reverse landscape 90
                        if (manualMode) {
                            // toggleOrientation only sets 0 or 1, so this passes in manual mode
                            // only when reverseDone is still set, and it records reverse landscape
                            // without requesting it.
                            if (currentState != 2 && !reverseDone) {
                                return;
                            }
                            reversePending = true;
                            manualMode = false;
                            currentState = 2;
                            return;
                        }
                        if (currentState == 2) {
                            return;
                        }
                        lastState = 0;
                        if (callback != null) {
                            callback.onReverseLandscape();
                        }
                        if (activityRef != null && activityRef.get() != null) {
                            activityRef.get().setRequestedOrientation(
                                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            currentState = 2;
                        }
                    } else {
                        return;
                    }
                    manualMode = false;
                }

            };
        }
    }

    /**
     * The constructor always creates the listener, so this always runs; afterwards
     * toggleOrientation only logs and returns.
     */
    public void stop() {
        if (orientationListener != null) {
            orientationListener.disable();
            activityRef = null;
        }
    }

    public void setCallback(RotationCallback callback) {
        this.callback = callback;
    }

    /**
     * Calling this with true after stop re-enables readings, but with activityRef null they only
     * reach the callback and never change the Activity or currentState.
     */
    public void setListening(boolean listening) {
        this.listening = listening;
        if (this.listening) {
            orientationListener.enable();
        } else {
            orientationListener.disable();
        }
    }

    /**
     * Any non-zero state, including reverse landscape (2), toggles to portrait, while portrait
     * toggles to landscape and never to reverse landscape.
     */
    public void toggleOrientation() {
        if (activityRef == null) {
            Logger.log(StringDecoder.decode(new byte[]{}, 45));
            return;
        }
        // manualMode is set even if the Activity has already been collected, which leaves the
        // sensor waiting for a matching tilt.
        manualMode = true;
        if (currentState == 0) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    callback.onLandscape();
                }
                currentState = 1;
                reversePending = false;
            }
        } else {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (callback != null) {
                    callback.onPortrait();
                }
                currentState = 0;
                reverseDone = false;
            }
        }
    }
}
