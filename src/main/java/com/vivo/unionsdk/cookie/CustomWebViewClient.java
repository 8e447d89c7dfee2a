/*
 * Drives the WebView of a WebPageView. It shows and hides the host's progress bar around each
 * load, clears back history once when the host flags it, and swaps a failed main-frame load for a
 * fixed address while showing the message view. Network links load in the same view, carrying the
 * current page address in an extra header when there is one. Other schemes go to another app
 * through an intent.
 */
package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import app.base.common.text.decode.StringDecoder;
import app.base.common.text.decode.StringDecoder2;

public class CustomWebViewClient extends WebViewClient{

    public final WebPageView host;

    public CustomWebViewClient(WebPageView host) {
        this.host = host;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        // Clears history on the first history update after the host sets the flag, then resets the
        // flag so later navigations keep their history.
        if (this.host.isHistoryCleared() && host.getWebView() != null) {
            this.host.setHistoryCleared(false);
            host.getWebView().clearHistory();
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 251), StringDecoder2.decode(new byte[]{}, 74) + url);
        // 隐藏加载条
        this.host.getProgressBar().setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // 显示加载条
        this.host.getProgressBar().setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        super.onReceivedError(webView, webResourceRequest, webResourceError);
        // Errors on subresources and subframes are ignored; only a failed main-frame request swaps
        // the content.
        if (webResourceRequest == null || !webResourceRequest.isForMainFrame()) {
            return;
        }
        webView.loadUrl(StringDecoder2.decode(new byte[]{}, 139));
        this.host.getMessageView().setVisibility(View.VISIBLE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 1.url为null，返回false
        if (url == null) {
            // Returning false leaves a null URL to the web view's default handling.
            return false;
        }
        // 2.记录加载地址
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 193), StringDecoder2.decode(new byte[]{}, 159) + url);
        // 3.如果url为超链接的，则直接可以跳转
        if (URLUtil.isNetworkUrl(url)) {
            // 校验url是否可信
            if(!UrlChecker.isTrustedUrl(url)) {
                // 如果不是安全可靠的url,直接返回false
                LogUtils.e(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 15));
                return false;
            }
            // Records the target on the host before it is loaded.
            this.host.setCurrentUrl(url);
            // 4.获取原有的网址
            String originalUrl = view.getUrl();
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 145), StringDecoder2.decode(new byte[]{}, 89) + originalUrl);
            // With no current page there is no address for the extra header, so the link loads
            // without one.
            if (TextUtils.isEmpty(originalUrl)) {
                view.loadUrl(url);
                return true;
            }
            // 5.附加由原网址得出的请求头
            HashMap<String, String> extraHeaders = new HashMap<>();
            // The header carries the current page address. If loading with headers throws, the
            // link is loaded again without them. True is returned either way, because the view is
            // loading it here.
            try {
                String headerValue = view.getUrl();
                extraHeaders.put(StringDecoder2.decode(new byte[]{}, 149), headerValue);

                view.loadUrl(url,extraHeaders);
            } catch (Exception e) {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 117), e);
                view.loadUrl(url);
            }
            return true;
        }
        // Any non-network scheme becomes an intent with a fixed action over the parsed URI. A
        // missing handler is only logged, and returning true stops the web view from trying to
        // load the scheme itself.
        String action = StringDecoder.decode(new byte[]{}, 188);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(action, uri);
            this.host.activity().startActivity(intent);
        } catch (Exception e) {
            String msg = e.getMessage();
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 121), msg);
        }
        return true;
    }
}
