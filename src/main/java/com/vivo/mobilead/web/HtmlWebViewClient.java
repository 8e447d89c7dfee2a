package com.vivo.mobilead.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.ADItemData;
import com.vivo.ic.webview.CommonWebView;

/**
 * Web view client of the ad's H5 pages: web links stay in the page; other schemes (app deep links) are opened
 * by the system, but only after the user has touched the page (or when the page is a landing page).
 */
public class HtmlWebViewClient extends WebViewClient {
    protected final Context mContext;
    protected final View mOwnerView;
    protected final CommonWebView mWebView;
    protected final boolean mIsH5Style;
    protected final boolean mIsLandingPage;
    protected final ADItemData mAdItemData;

    public HtmlWebViewClient(Context context, View ownerView, CommonWebView webView, boolean isH5Style,
                             boolean isLandingPage, ADItemData adItemData) {
        this.mContext = context;
        this.mOwnerView = ownerView;
        this.mWebView = webView;
        this.mIsH5Style = isH5Style;
        this.mIsLandingPage = isLandingPage;
        this.mAdItemData = adItemData;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A null URL is swallowed: returning true cancels the load and opens nothing.
        if (url == null) {
            return true;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        // Web links return false, so the WebView loads them itself in the page.
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // Any other scheme is handed to the system only on a landing page or once the web view
        // reports a click.
        if (mIsLandingPage || (mWebView != null && mWebView.isClick())) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        // A non-web URL is never loaded in the page, whether or not it was opened.
        return true;
    }
}
