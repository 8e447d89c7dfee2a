/*
 * Hosts a full-screen WebView that loads an address passed in the launching Intent and reports
 * outcomes back to the caller through result codes. onCreate configures the page settings and the
 * title, then wires in four helpers. PageClient switches between the loading view and the error
 * layout, and it sends non-matching links to other apps. ChromeClient handles alerts, titles and
 * file picking. DownloadHandler asks before queueing downloads, and JsBridge lets page script set
 * results. The shared state is the loadError flag and the pending fileCallback, which travels from
 * onShowFileChooser through openFileChooser to onActivityResult under request code 36865.
 */
package com.galraren;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jh.wxdj.vivo.R;

import java.math.BigDecimal;
import java.util.Locale;

import sdk.common.util.text.codec.StringDecoder2;
import app.ad.agent.video.log.AppLogger;
import sdk.common.util.text.codec.StringDecoder;
import sdk.service.core.model.download.DownloadRequest;
import sdk.service.core.support.download.Downloader;

/**
 * Every nested helper is an inner class, so each reads and writes these activity fields directly
 * rather than keeping its own copies.
 */
public class WebViewActivity extends Activity {

    /**
     * The only WebView wired up in onCreate; the page, chrome, download and script helpers are all
     * attached to it.
     */
    public WebView webView;
    /**
     * Latest load progress from onProgressChanged, in the WebView's 0 to 100 range.
     */
    public int progress;
    /**
     * Pending file-chooser callback from onShowFileChooser; it is answered and cleared in
     * onActivityResult on a success or a cancel for request code 36865.
     */
    public ValueCallback<Uri[]> fileCallback;
    public RelativeLayout errorLayout;
    public TextView retryView;
    public View loadingView = null;
    /**
     * Error flag: 0 means no error and 1 means a load error. onReceivedError sets it, and only the
     * retry button resets it to 0. onPageFinished reads it to decide whether the error layout is
     * shown again.
     */
    public int loadError = 0;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();
        setContentView(R.layout.mdp);
        loadingView = findViewById(R.id.p38);
        // The error layout starts hidden; it appears only after a load error.
        errorLayout = (RelativeLayout)findViewById(R.id.law);//错误提示界面
        retryView = (TextView)findViewById(R.id.akd);
        errorLayout.setVisibility(View.GONE);//默认不显示
        TextView loadingTitle = (TextView) findViewById(R.id.kh_);
        // The title is replaced only when the device language differs from the decoded language
        // code; otherwise the layout's own text stays.
        if (loadingTitle != null) {
            Locale locale = getResources().getConfiguration().locale;
            String language = locale.getLanguage();
            if(!language.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 155))) {
                loadingTitle.setText(StringDecoder.decode(new byte[]{}, 55));
            }
        }
        webView = (WebView) findViewById(R.id.zlp);
        WebSettings settings = webView.getSettings();
        // Script and DOM storage are on for the page and the JsBridge. File URLs may not read
        // other file URLs.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        int currentApiVersion = android.os.Build.VERSION.SDK_INT;
        // Mixed-content mode needs API 21 and safe browsing needs API 26, so each is set only on
        // versions that have it.
        if (currentApiVersion >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        if (currentApiVersion >= 26) {
            settings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(StringDecoder2.timer(new byte[]{}, 38));
        String showReward = intent.getStringExtra(StringDecoder.decode(new byte[]{}, 129));
        String title = intent.getStringExtra(StringDecoder2.timer(new byte[]{}, 152));
        // Built-in zoom is allowed only when the title extra matches one of two decoded values;
        // every other title, including null or empty, turns it off.
        if (!TextUtils.isEmpty(title) && (title.equals(StringDecoder.decode(new byte[]{}, 23))
                || title.equals(StringDecoder.decode(new byte[]{}, 36)))) {
            settings.setBuiltInZoomControls(true);
        }else {
            // web view需要设置缩放比例为不可缩放
            settings.setBuiltInZoomControls(false);
        }
        int orientation = this.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if(orientation == Configuration.ORIENTATION_PORTRAIT){
            // In portrait, one decoded title gets a width-based text zoom. Width over 860 is
            // rounded half-up to two decimals and multiplied by 250. For example, 1080 px gives
            // 1.2558, which rounds to 1.26, and the zoom becomes 315 percent.
            if (!TextUtils.isEmpty(title) && title.equals(StringDecoder.decode(new byte[]{}, 191))) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                float  width = metrics.widthPixels;
                BigDecimal textZoomData =  new BigDecimal(width/860);
                int textZoom = (int) (textZoomData.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 250);
                settings.setTextZoom(textZoom);
            }
        }
        // With no url the activity shows a language-dependent toast and calls finish(). finish()
        // only schedules the close, so the rest of onCreate still runs.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, (getResources().getConfiguration().locale
                            .getLanguage().equalsIgnoreCase(StringDecoder2.timer(new byte[]{}, 94))) ? StringDecoder.decode(new byte[]{}, 41) : StringDecoder.decode(new byte[]{}, 199),
                    Toast.LENGTH_SHORT).show();
            finish();
        }
        AppLogger.info(StringDecoder2.timer(new byte[]{}, 247), StringDecoder2.timer(new byte[]{}, 102) + url);
        // The retry button fades itself in over 300 ms. It hides the error layout, shows the
        // loading view, clears loadError and reloads the same url from the Intent. An empty url
        // changes nothing but the error layout.
        retryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
                anim.setDuration(300).start();
                if (null != webView) {
                    errorLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(url)) {
                        if (null != loadingView) {
                            loadingView.setVisibility(View.VISIBLE);
                        }
                        loadError = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        // The helpers are attached after the first loadUrl call. The load itself runs later on the
        // main thread, so they still see its start, finish and error events.
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        webView.addJavascriptInterface(new JsBridge(), StringDecoder2.timer(new byte[]{}, 100));
        // A non-null title extra is shown at once; ChromeClient.onReceivedTitle overwrites it only
        // when the extra is null or empty.
        if (title != null) {
            TextView centertitle = ((TextView) findViewById(R.id.qgg));
            centertitle.setText(title);
        }
        // When the reward extra is present, the image button is removed from its parent. The
        // WebView is then laid out to fill the parent below view R.id.uk with zero margins, since
        // rule 3 is RelativeLayout.BELOW.
        if (showReward != null) {
            ImageButton imageButton = (ImageButton) findViewById(R.id.xyz);
            if (imageButton != null) {
                ViewGroup vGroup = ((ViewGroup) imageButton.getParent());
                if (vGroup != null) {
                    vGroup.removeView(imageButton);
                }
                RelativeLayout.LayoutParams webParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                webParams.addRule(3, R.id.uk);
                webParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(webParams);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(StringDecoder2.timer(new byte[]{}, 143), StringDecoder2.timer(new byte[]{}, 136) + requestCode + StringDecoder.decode(new byte[]{}, 169));

        // A success for request code 36865 hands the picked Uri to the page as a one-element
        // array. The element is null when no Intent came back.
        if (resultCode == RESULT_OK) {
            if (requestCode == 36865 && fileCallback != null) {

                Uri result = (intent ==null || resultCode != RESULT_OK ) ? null : intent.getData();
                fileCallback.onReceiveValue(new Uri[]{result});
                fileCallback = null;
            }
        }else if (resultCode == RESULT_CANCELED) {
            if (fileCallback == null)  {
                return;
            }
            fileCallback.onReceiveValue(null);
            fileCallback = null;
        }
    }

    /**
     * Back always closes the activity; it never steps back through WebView history.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and always returns true; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void onCloseButtonClick(View view) {
        onBackPressed();
    }
    /**
     * Sets result code 2 with no data and closes, the same code that JsBridge.giveReward sets.
     */
    public void onFreegetButtonClick(View view) {
        setResult(2);
        finish();
    }
    /**
     * Builds a chooser from a decoded action, category and MIME type. Request code 36865 must
     * match the check in onActivityResult, or the page's callback is never answered.
     */
    public final void openFileChooser() {
        Intent i = new Intent(StringDecoder.decode(new byte[]{}, 226));
        i.addCategory(StringDecoder.decode(new byte[]{}, 0));
        i.setType(StringDecoder2.timer(new byte[]{}, 74));
        WebViewActivity.this.startActivityForResult(Intent.createChooser(i,
                StringDecoder2.timer(new byte[]{}, 65)), 36865);
    }

    public class PageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(StringDecoder2.timer(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 140));
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (loadError == 1 && errorLayout != null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d(StringDecoder2.timer(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 208));
            // A new page start hides the error layout but leaves loadError alone, so an earlier
            // error still shows again when this page finishes.
            errorLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(StringDecoder.decode(new byte[]{}, 237), StringDecoder2.timer(new byte[]{}, 119) + description);
            loadError = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 115));
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 94) + StringDecoder2.timer(new byte[]{}, 139));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Errors from sub-resources or with no request are ignored; only a main-frame failure
            // marks the page as failed.
            if (request == null || !request.isForMainFrame()) {
                return;
            }

            Log.d(StringDecoder2.timer(new byte[]{}, 54), StringDecoder2.timer(new byte[]{}, 71) + error);
            loadError = 1;
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (view != null) {
                view.loadUrl(StringDecoder.decode(new byte[]{}, 85));
                webView.loadUrl(StringDecoder.decode(new byte[]{}, 235) + StringDecoder.decode(new byte[]{}, 156));
            }
            if (null != errorLayout) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(StringDecoder.decode(new byte[]{}, 26), StringDecoder2.timer(new byte[]{}, 134));
            errorLayout.setVisibility(View.GONE);
            if (url.startsWith(StringDecoder.decode(new byte[]{}, 84)) || url.startsWith(StringDecoder.decode(new byte[]{}, 100))) {
                return false;
            }
            try {
                Uri uri = Uri.parse(url);
                Intent action = new Intent(StringDecoder.decode(new byte[]{}, 48), uri);
                WebViewActivity.this.startActivity(action);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }

    public class ChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
            Log.d(StringDecoder2.timer(new byte[]{}, 98), StringDecoder.decode(new byte[]{}, 174) + message);
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(webView.getContext());
            String dlogtitle = StringDecoder.decode(new byte[]{}, 166);
            String dlogbtn = StringDecoder.decode(new byte[]{}, 148);
            // The dialog title and button text switch to a second decoded pair whenever the device
            // language differs from the decoded language code.
            if (!getResources().getConfiguration().locale
                    .getLanguage().equalsIgnoreCase(StringDecoder2.timer(new byte[]{}, 39))) {
                dlogtitle = StringDecoder.decode(new byte[]{}, 205);
                dlogbtn = StringDecoder2.timer(new byte[]{}, 226);
            }
            alertBuilder.setTitle(dlogtitle)
                    .setMessage(message)
                    .setPositiveButton(dlogbtn, null);
            alertBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                    Log.v(StringDecoder2.timer(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 2) + i + StringDecoder2.timer(new byte[]{}, 153) + keyEvent);
                    return true;
                }
            });
            alertBuilder.setCancelable(false);
            alertBuilder.create().show();

            result.confirm();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(StringDecoder2.timer(new byte[]{}, 205), StringDecoder2.timer(new byte[]{}, 249) + newProgress);
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);
            Log.d(StringDecoder.decode(new byte[]{}, 210), StringDecoder.decode(new byte[]{}, 17) + s);
            // The page title is shown only when the Intent's title extra, read under this decoded
            // key, is null or empty; otherwise the caller's title stays.
            String centertitle = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, 175));
            TextView tv_title = ((TextView) findViewById(R.id.qgg));
            if (centertitle == null || centertitle.length() == 0) {
                tv_title.setText(s);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(StringDecoder2.timer(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 66));
            fileCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }
    }

    /**
     * Holds the last download url and the open confirmation dialog, so only one confirmation is
     * shown at a time.
     */
    public class DownloadHandler implements DownloadListener {

        public String url;
        public Dialog dialog;

        @Override
        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
            showDialogConfirm(url);
        }

        public final void showDialogConfirm(final String url) {
            // The url is stored before the dialog check. A second download that starts while the
            // dialog is open replaces the url, and the Download button then fetches the newer
            // address.
            this.url = url;
            // Every way the dialog closes sets dialog back to null: the positive button, the
            // negative button and cancel. The next download then builds a fresh dialog.
            if (dialog == null) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(WebViewActivity.this);

                String g_msgTip = StringDecoder2.timer(new byte[]{}, 50);
                String g_strDownload = StringDecoder2.timer(new byte[]{}, 251);
                String first = StringDecoder2.timer(new byte[]{}, 252);
                String second = StringDecoder.decode(new byte[]{}, 37);
                if (!getResources().getConfiguration().locale
                        .getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 113))) {
                    g_msgTip = StringDecoder2.timer(new byte[]{}, 193);
                    g_strDownload = StringDecoder2.timer(new byte[]{}, 132);
                    first = StringDecoder.decode(new byte[]{}, 158);
                    second = StringDecoder.decode(new byte[]{}, 35);
                }
                dialog = builder.setTitle(g_msgTip)
                        .setMessage(g_strDownload)
                        .setPositiveButton(first, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                download(DownloadHandler.this.url);
                                dialog = null;
                            }
                        })
                        .setNegativeButton(second, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialog = null;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialog = null;
                            }
                        })
                        .show();
                // Touching outside does not close the dialog, but the back key still cancels it
                // through the builder's default, and onCancel clears the field.
                dialog.setCanceledOnTouchOutside(false);
            }
        }


        /**
         * Fills in a DownloadRequest, but only its url and language-dependent title are copied
         * into the Record queued on the shared Downloader.
         */
        public final void download(String url) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.downloadType = 0;
            downloadRequest.downloadMode = 0;
            downloadRequest.notificationVisibility = 1;
            String title = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 201)) ?
                    StringDecoder2.timer(new byte[]{}, 226) :
                    StringDecoder2.timer(new byte[]{}, 84);
            downloadRequest.title = title;
            downloadRequest.url = url;
            downloadRequest.retry = 0;
            final Downloader manager = Downloader.obtain(WebViewActivity.this);

            Downloader.Record record = new Downloader.Record(downloadRequest.url);
            record.setTitle(downloadRequest.title);
            // The file name is a decoded prefix plus the current time in milliseconds, so
            // downloads started in different milliseconds get distinct names.
            record.setFileName(StringDecoder.decode(new byte[]{}, 197) + System.currentTimeMillis());

            manager.enqueue(record);
        }

    }

    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            // Closes the activity through the same path as the back key.
            onBackPressed();
        }

        /**
         * Sets result code 3 with the script's string as an extra but does not close the activity.
         * A later setResult call before closing replaces it.
         */
        @JavascriptInterface
        public void jumpTo(String _str) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder2.timer(new byte[]{}, 55), _str);
            setResult(3, intent);
        }
        @JavascriptInterface
        public void giveReward(String _str) {
            Intent intent = new Intent();
            intent.putExtra(StringDecoder.decode(new byte[]{}, 19), _str);
            setResult(2, intent);
        }
    }

}
