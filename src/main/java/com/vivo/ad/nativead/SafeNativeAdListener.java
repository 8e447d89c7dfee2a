/*
 * Wraps another NativeAdListener and forwards each of the four callbacks to it unchanged. Any
 * Throwable the wrapped listener throws is caught and logged as a warning, so the calling code
 * continues running.
 */
package com.vivo.ad.nativead;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.util.VOpenLog;

import java.util.List;

import protect.runtime.runtime.strings.strings.StringLookupAlt;
import protect.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class SafeNativeAdListener implements NativeAdListener {
    public static final String TAG = null;
    /**
     * If the wrapped listener is null, each callback throws NullPointerException, which the
     * matching catch block then logs.
     */
    private NativeAdListener mListener;

    public SafeNativeAdListener(NativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void onADLoaded(List<NativeResponse> response) {
        // Catching Throwable covers Errors as well as exceptions; prefixing "" makes a null
        // message log as the text "null".
        try {
            mListener.onADLoaded(response);
        } catch (Throwable e) {
            VOpenLog.w(StringLookupAlt.decode(new byte[]{}, 46), "" + e.getMessage());
        }
    }

    @Override
    public void onAdShow(NativeResponse response) {
        try {
            mListener.onAdShow(response);
        } catch (Throwable e) {
            VOpenLog.w(StringLookupAlt.decode(new byte[]{}, 191), "" + e.getMessage());
        }
    }

    @Override
    public void onClick(NativeResponse response) {
        try {
            mListener.onClick(response);
        } catch (Throwable e) {
            VOpenLog.w(StringLookupAlt.decode(new byte[]{}, 72), "" + e.getMessage());
        }
    }

    @Override
    public void onNoAD(AdError error) {
        try {
            mListener.onNoAD(error);
        } catch (Throwable e) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 112), "" + e.getMessage());
        }
    }
}
