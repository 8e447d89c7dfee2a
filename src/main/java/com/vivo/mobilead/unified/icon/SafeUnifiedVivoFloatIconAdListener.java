/*
 * Forwards each float icon ad callback to a wrapped listener and catches any Throwable it throws,
 * logging it as a warning. A failing app callback therefore never escapes into the ad code that
 * called it.
 */
package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import stringguard.codec.codec.runtime.runtime.StringDecoder;
import stringguard.codec.codec.runtime.runtime.ByteArrayStringDecoder;

public class SafeUnifiedVivoFloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    public static final String TAG = null;
    /**
     * The wrapped listener may be null: the resulting NullPointerException on each call is caught
     * and logged like any other failure.
     */
    private UnifiedVivoFloatIconAdListener mListener;

    public SafeUnifiedVivoFloatIconAdListener(UnifiedVivoFloatIconAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable t) {
            // Appending "" turns a null exception message into the text "null", so the log call
            // always receives a string.
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 91), t.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable t) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 21), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 89), t.getMessage() + "");
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable t) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 105), t.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable t) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 100), t.getMessage() + "");
        }
    }

}
