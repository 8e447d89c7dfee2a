package com.vivo.mobilead.unified.base.dynamic.view;

import com.vivo.ad.model.ADItemData;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebView;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;

/** Template node holding the ad's landing page (a RewardWebView) inside a reward end card. */
public class NWeb extends NativeViewBase {
    private final RewardWebView mWebView;
    private boolean mInteract;
    private boolean mMute;

    public NWeb(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mWebView = new RewardWebView(context.forViewConstruction());
        // The web view is this node's native view, so the template places it like any other node.
        __mNative = mWebView;
    }

    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo,
                        int interfaceVersion, int renderType) {
        mWebView.setData(adItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
    }

    public void setFrom(int from) {
        mWebView.setFrom(from);
    }

    /** Whether the page belongs to an interactive ad; kept for the page's later state. */
    public void setInteract(boolean interact) {
        // Only stored here.
        mInteract = interact;
    }

    /** The video's sound state; the page gets no audio of its own while the ad is muted. */
    public void setMute(boolean mute) {
        mMute = mute;
        // While muted, media on the page waits for a user gesture before playing. Unmuting lets it
        // start on its own.
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(mute);
    }

    public void setWebCallback(RewardWebViewCallback callback) {
        mWebView.setWebCallback(callback);
    }

    public void setSmartH5(boolean smartH5) {
        mWebView.setSmartH5(smartH5);
    }

    public void setPreloadFlag(int preloadFlag) {
        mWebView.setPreloadFlag(preloadFlag);
    }

    public void notifyPageDisplay() {
        mWebView.notifyPageDisplay();
    }

    /**
     * pause, resume and destroy only forward to the web view; the host calls them along its own
     * lifecycle.
     */
    public void pause() {
        mWebView.pause();
    }

    public void resume() {
        mWebView.resume();
    }

    public void destroy() {
        mWebView.destroy();
    }
}
