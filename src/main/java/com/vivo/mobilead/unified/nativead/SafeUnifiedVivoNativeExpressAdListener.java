/*
 * Forwards each of the five native-express ad callbacks to a wrapped
 * UnifiedVivoNativeExpressAdListener inside a try block. Any Throwable thrown by that listener is
 * caught and logged as a warning, so the caller's ad flow keeps running. Every callback follows
 * this same pattern, and the class holds no state other than the wrapped listener.
 */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import strings.encrypted.codec.runtime.decoder.StringDecoder;
import strings.encrypted.codec.runtime.decoder.ByteArrayStringDecoder;

public class SafeUnifiedVivoNativeExpressAdListener implements UnifiedVivoNativeExpressAdListener {
    /**
     * Set once in the constructor. If it is null, each callback throws a NullPointerException,
     * which its own catch block logs, so every callback then only writes a warning.
     */
    private UnifiedVivoNativeExpressAdListener mListener;
    public static final String TAG = null;

    /**
     * The listener is stored as given and is not checked for null here.
     */
    public SafeUnifiedVivoNativeExpressAdListener(UnifiedVivoNativeExpressAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
        try {
            mListener.onAdReady(vivoNativeExpressView);
        } catch (Throwable e) {
            // Appending "" turns a null exception message into the text "null", so the log call
            // always gets a String.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 67), e.getMessage() + "");
        }
    }


    @Override
    public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
        try {
            mListener.onAdShow(vivoNativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 139), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
        try {
            mListener.onAdClick(vivoNativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 101), e.getMessage() + "");
        }
    }

    @Override
    public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
        try {
            mListener.onAdClose(vivoNativeExpressView);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 104), e.getMessage()+"");
        }
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        try {
            mListener.onAdFailed(vivoAdError);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 189), e.getMessage() + "");
        }
    }
}
