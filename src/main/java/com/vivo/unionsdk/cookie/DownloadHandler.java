package com.vivo.unionsdk.cookie;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.vivo.unionsdk.utils.LogUtils;

/** Hands downloads started in the page to the app that handles the link (browser or download manager). */
public class DownloadHandler implements DownloadListener {
    private final WebPageView page;

    public DownloadHandler(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Any RuntimeException, such as no app for the link or a URL that cannot be parsed, is
        // only logged, and the download is dropped.
        try {
            page.activity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (RuntimeException e) {
            LogUtils.w("DownloadHandler", "no app for download " + url);
        }
    }
}
