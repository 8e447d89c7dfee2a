package com.vivo.unionsdk.cookie;

import android.webkit.WebView;

/** Clears the page's back history (so Back leaves the page instead of going to an earlier step). */
public class HistoryClearTask implements Runnable {
    private final WebPageView.JsBridge bridge;

    public HistoryClearTask(WebPageView.JsBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * Post this to the thread that owns the web view, because WebView methods must be called on
     * that thread.
     */
    @Override
    public void run() {
        WebView webView = bridge.getPage().getWebView();
        // If the page has no web view, nothing is cleared.
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
