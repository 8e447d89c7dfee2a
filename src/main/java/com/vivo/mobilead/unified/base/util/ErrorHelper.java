/*
 * Static helpers that pass an error to the onAdFailed callback of one of four listener kinds. Each
 * helper skips a null listener and catches any Throwable the callback throws, so an exception from
 * the listener does not reach the caller.
 */
package com.vivo.mobilead.unified.base.util;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.exitFloat.UnifiedVivoExitAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/** Hands an error to a media listener, if there is one, without letting the media's code throw into the SDK. */
public final class ErrorHelper {
    /**
     * Private constructor, so no instances can be made from outside; the class has only static
     * methods.
     */
    private ErrorHelper() {
    }

    public static void floaticonError(UnifiedVivoFloatIconAdListener listener, VivoAdError error) {
        // The try wraps the callback, so an exception thrown by the media's code is dropped here;
        // the three methods below work the same way.
        try {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void interstitialError(UnifiedVivoInterstitialAdListener listener, VivoAdError error) {
        try {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void rewardVideoError(UnifiedVivoRewardVideoAdListener listener, VivoAdError error) {
        try {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        } catch (Throwable ignored) {
        }
    }

    public static void exitFloatError(UnifiedVivoExitAdListener listener, VivoAdError error) {
        try {
            if (listener != null) {
                listener.onAdFailed(error);
            }
        } catch (Throwable ignored) {
        }
    }
}
