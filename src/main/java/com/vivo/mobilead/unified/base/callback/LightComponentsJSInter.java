/*
 * Bridges JavaScript running in a light-components WebView to a native LightComponentsListener.
 * Each of the three @JavascriptInterface methods forwards its event to the listener when one was
 * supplied, then writes a debug log line. The WebView calls these methods on its own bridge thread
 * rather than the UI thread, so listener code must not assume it runs on the main thread.
 */
package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.VADLog;

import guard.strings.runtime.decode.impl.StringDecoder;
import guard.strings.runtime.decode.impl.ByteArrayStringDecoder;

public class LightComponentsJSInter {
    private static final String TAG = null;
    private Context mContext;
    private LightComponentsWebView lightComponentsWebView;
    private LightComponentsListener mLightComponentsListener;

    public LightComponentsJSInter(Context context, LightComponentsWebView view, final LightComponentsListener lightComponentsListener) {

        mContext = context;
        lightComponentsWebView = view;
        mLightComponentsListener = lightComponentsListener;
    }


    @JavascriptInterface
    public void onClose() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onClose();
        }
        VADLog.d(StringDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 137));
    }

    @JavascriptInterface
    public void onLoadFinish() {
        if (mLightComponentsListener != null) {
            mLightComponentsListener.onLoadFinish();
        }
        VADLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 130), StringDecoder.decode(new byte[]{}, 226));
    }

    @JavascriptInterface
    public void commonClick(int position) {
        if (mLightComponentsListener != null) {
            // Each click builds a fresh Analysis tied to the hosting web view, so the listener
            // receives that view along with the position passed in from the page.
            Analysis analysis = new Analysis().setNative(lightComponentsWebView);
            mLightComponentsListener.commonClick(position, analysis);
        }
        // The log line is written even when no listener is set, and it ends with the raw position
        // value.
        VADLog.d(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 64) + position);
    }
}
