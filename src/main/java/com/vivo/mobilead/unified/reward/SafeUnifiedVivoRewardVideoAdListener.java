/*
 * Wraps a reward video listener and forwards each callback to it inside a try block. Any Throwable
 * the wrapped listener throws is logged as a warning with its message and then swallowed, so it
 * does not reach the code that fired the event. onAdClose also resets RequestLimit's shared
 * playing flag before forwarding.
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import protect.codec.codec.strings.strings.StringDecoder;
import protect.codec.codec.strings.strings.ByteArrayStringDecoder;

public class SafeUnifiedVivoRewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public static final String TAG = null;
    /**
     * There is no null check here, so a null listener makes each callback throw
     * NullPointerException, which the catch blocks log and swallow.
     */
    private UnifiedVivoRewardVideoAdListener mListener;

    public SafeUnifiedVivoRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady() {
        try {
            mListener.onAdReady();
        } catch (Throwable throwable) {
            // Prefixing "" turns a null message into the text "null" instead of passing null to
            // the logger.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 138), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdFailed(VivoAdError error) {
        try {
            mListener.onAdFailed(error);
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 157), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdShow() {
        try {
            mListener.onAdShow();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 20), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdClose() {
        // The reset runs before the try block, so the playing flag is cleared even if the app's
        // onAdClose throws.
        RequestLimit.from().setPlaying(false);
        try {
            mListener.onAdClose();
        } catch (Throwable throwable) {
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 137), "" + throwable.getMessage());
        }
    }

    @Override
    public void onRewardVerify() {
        try {
            mListener.onRewardVerify();
        } catch (Throwable throwable) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 116), "" + throwable.getMessage());
        }
    }

    @Override
    public void onAdClick() {
        try {
            mListener.onAdClick();
        } catch (Throwable throwable) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 175), "" + throwable.getMessage());
        }
    }
}
