/*
 * Wraps a UnifiedVivoBannerAdListener so that any Throwable thrown by the wrapped callback is
 * caught and logged as a warning instead of reaching the ad code that called it. Each of the five
 * callbacks forwards to the same delegate with the same try/catch.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.VOpenLog;

import strguard.runtime.internal.text.decoder.StringDecoder;
import strguard.runtime.internal.text.decoder.ByteArrayStringDecoder;

public class SafeUnifiedVivoBannerAdListener implements UnifiedVivoBannerAdListener {

    /**
     * The log calls below pass their own tag strings and do not read this field.
     */
    public static final String TAG = null;

    /**
     * This is never checked for null. A null listener makes each call throw a
     * NullPointerException, which the catch then logs.
     */
    private UnifiedVivoBannerAdListener mListener;

    public SafeUnifiedVivoBannerAdListener(UnifiedVivoBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            // Appending "" makes a null exception message log as the text "null" rather than
            // passing null to the logger.
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 67), e.getMessage() + "");
        }
    }

    @Override
    public void onAdReady(@NonNull View adView) {
        try {
            mListener.onAdReady(adView);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 228), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 114), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 183), e.getMessage() + "");
        }
    }

    @Override
    public void onAdFailed(@NonNull VivoAdError adError) {
        try {
            mListener.onAdFailed(adError);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 51), e.getMessage() + "");
        }
    }
}
