package com.vivo.unionsdk.cookie;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/** Moves the page's thin progress bar with the load progress and hides it when done. */
public class ChromeClient extends WebChromeClient {
    private final WebPageView page;

    public ChromeClient(WebPageView page) {
        this.page = page;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Without a bar, progress is ignored.
        ProgressBar progressBar = page.getProgressBar();
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
            // Hidden at 100 and shown for any lower value, so the next load brings it back.
            progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }
}
