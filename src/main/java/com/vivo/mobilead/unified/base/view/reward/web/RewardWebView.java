/*
 * The constructor turns on JavaScript, DOM storage and wide-viewport layout, then installs a
 * WebViewClient and a WebChromeClient that turn page events into RewardWebViewCallback calls.
 * setData stores the ad and starts loading its link URL straight away. mLoadError records whether
 * the current main-frame load failed. It holds back onFinish after a failure and lets
 * notifyPageDisplay retry once the page is shown. The preload flag decides whether gestured link
 * clicks are reported. Set the callback before setData so that early load events reach it.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;

/**
 * The ad's landing page (its link URL) shown over the reward video. It starts loading as soon as the data is set,
 * so that the page is ready when the reward view shows it, and reports load end, failure and user-clicked links.
 */
public class RewardWebView extends CommonWebView {

    private RewardWebViewCallback mWebCallback;
    private ADItemData mAdItemData;
    private String mSourceAppend;
    private BackUrlInfo mBackUrlInfo;
    private int mAdPositionType;
    private int mAdType;
    private int mFrom;
    private boolean mSmartH5;
    /**
     * Starts at 1, so no link click is reported until the owner sets 0.
     */
    private int mPreloadFlag = 1;
    /**
     * Set by a main-frame error and cleared at each page start; read by onPageFinished and
     * notifyPageDisplay.
     */
    private boolean mLoadError;

    public RewardWebView(Context context) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new load starts clean, so an error from an earlier attempt does not hide this
                // load's finish.
                mLoadError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished also fires after a failed load; the flag keeps a failed page from
                // being reported as finished.
                if (!mLoadError && mWebCallback != null) {
                    mWebCallback.onFinish(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Errors of subresources such as images or scripts are ignored; a null request
                // counts as the main frame.
                if (request == null || request.isForMainFrame()) {
                    mLoadError = true;
                    if (mWebCallback != null) {
                        mWebCallback.onError();
                    }
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Only navigations with a user gesture, made while the page is shown (flag 0),
                // count as clicks, reported with mFrom as the area; redirects and script
                // navigations have no gesture.
                if (request != null && request.hasGesture() && mPreloadFlag == 0 && mWebCallback != null) {
                    mWebCallback.onClick(mFrom, true, Constants.TriggerAction.CLICK);
                }
                // Returning false lets the WebView load the URL itself, so the page navigates in
                // place.
                return false;
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (mWebCallback != null) {
                    mWebCallback.onProgress();
                }
            }
        });
    }

    public void setWebCallback(RewardWebViewCallback callback) {
        mWebCallback = callback;
    }

    public void setSmartH5(boolean smartH5) {
        mSmartH5 = smartH5;
    }

    public void setFrom(int from) {
        mFrom = from;
    }

    /** 1 while the page loads in the background, 0 once it is shown to the user. */
    public void setPreloadFlag(int preloadFlag) {
        mPreloadFlag = preloadFlag;
    }

    public void setData(ADItemData adItemData, String sourceAppend, BackUrlInfo backUrlInfo, int adPositionType, int adType) {
        mAdItemData = adItemData;
        mSourceAppend = sourceAppend;
        mBackUrlInfo = backUrlInfo;
        mAdPositionType = adPositionType;
        mAdType = adType;
        // With no ad or an empty link nothing loads, and mLoadError stays false, so
        // notifyPageDisplay will not load either.
        if (adItemData != null && !TextUtils.isEmpty(adItemData.getLinkUrl())) {
            loadUrl(adItemData.getLinkUrl());
        }
    }

    /** The page is now on screen: a page that failed while preloading is loaded again. */
    public void notifyPageDisplay() {
        // A preload that succeeded or is still running is left alone; only a failed one is loaded
        // again.
        if (mLoadError && mAdItemData != null && !TextUtils.isEmpty(mAdItemData.getLinkUrl())) {
            loadUrl(mAdItemData.getLinkUrl());
        }
    }

    public void pause() {
        onPause();
    }

    public void resume() {
        onResume();
    }

    @Override
    public void destroy() {
        // Loading stops and the view leaves its parent before the WebView is destroyed.
        stopLoading();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        super.destroy();
    }
}
