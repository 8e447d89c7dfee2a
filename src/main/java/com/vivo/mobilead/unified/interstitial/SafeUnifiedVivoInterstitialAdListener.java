/*
 * Forwards each interstitial callback to a wrapped listener and catches any Throwable it throws,
 * so a failing listener never reaches the caller. Each failure is logged as a warning with the
 * exception message.
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import obfuscated.strings.strings.decoder.decoder.StringDecoder;
import obfuscated.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class SafeUnifiedVivoInterstitialAdListener implements UnifiedVivoInterstitialAdListener {
    public static final String TAG = null;

    /**
     * The listener is not null-checked: a null delegate makes every forward throw
     * NullPointerException, which the catch blocks log.
     */
    public SafeUnifiedVivoInterstitialAdListener(UnifiedVivoInterstitialAdListener listener) {
        mListener = listener;
    }

    private UnifiedVivoInterstitialAdListener mListener;

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable e) {
            // If the exception message is null, string concatenation logs the text "null" rather
            // than failing.
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 161), "" + e.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        try {
            mListener.onAdClose();
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 106), "" + e.getMessage());
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 222), "" + e.getMessage());
        }
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 238), "" + e.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable e) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 58), "" + e.getMessage());
        }
    }
}
