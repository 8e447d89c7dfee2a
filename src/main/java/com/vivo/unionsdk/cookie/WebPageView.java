/*
 * WebPageView shows a web page inside a host Activity and exposes a JavaScript bridge to that
 * page. onCreate builds the layout, configures the WebView, reads the mode and back-key flag from
 * params, and hands the start URL to loadUrl. loadUrl loads a URL only if isTrustedUrl accepts it;
 * it then registers JsBridge, appends a query parameter and applies device cookies before loading.
 * Every bridge method except close first re-checks currentUrl, then acts on cookies, account,
 * payment or the process. On destroy, handleClose uses mode and loggedIn to end an unfinished
 * login or payment before the WebView is torn down.
 */
package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.AntiAddiction;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.utils.DisplayUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.HashMap;
import java.util.Map;

import strings.codec.codec.decoder.decoder.StringDecoder;
import strings.codec.codec.decoder.decoder.StringDecoder2;

public class WebPageView
  extends com.vivo.unionsdk.ui.BasePageView
{
  /**
   * Set by loadUrl and setCurrentUrl; bridge methods test this value, not their own arguments,
   * before acting.
   */
  private String currentUrl;
  /**
   * Set to true by clearHistory with a nonzero mode or by setHistoryCleared, and read through
   * isHistoryCleared.
   */
  private boolean historyCleared;
  /**
   * Stays false unless the params value parses as true; Boolean.parseBoolean ignores case, so
   * "TRUE" also counts.
   */
  private boolean killGameOnBack = false;
  /**
   * Set by onVivoAccountLogin; in mode 0, handleClose reports a login result only while this is
   * false.
   */
  private boolean loggedIn;
  /**
   * -1 means no mode was parsed, so neither branch of handleClose runs; 0 and 1 select its login
   * and payment branches.
   */
  private int mode = -1;
  private TextView messageView;
  private ProgressBar progressBar;
  /**
   * The last URL loadUrl accepted, with its appended query parameter; onVivoAccountLogout
   * reapplies device cookies for it.
   */
  private String url;
  private WebView webView;
  
  public WebPageView(Activity activity, Map params)
  {
    super(activity, params);
  }
  
  /**
   * Dereferences webView, so initViews must have run first.
   */
  private void configureWebView()
  {
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    settings.setLoadsImagesAutomatically(true);
    settings.setDefaultTextEncodingName(StringDecoder.client(new byte[0], 199));
    settings.setDomStorageEnabled(true);
    // This later call overrides the LOAD_DEFAULT set above, so the effective cache mode is
    // LOAD_NO_CACHE.
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setVerticalScrollBarEnabled(false);
    // Unregisters any interfaces under these three names, so page script cannot reach objects
    // bound to them.
    this.webView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 13));
    this.webView.removeJavascriptInterface(StringDecoder.client(new byte[0], 254));
    this.webView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 55));
    // The client, chrome client and download handler are each built with this page instance.
    this.webView.setWebViewClient(new CustomWebViewClient(this));
    this.webView.setWebChromeClient(new ChromeClient(this));
    this.webView.setDownloadListener(new DownloadHandler(this));
  }
  
  /**
   * Called from onDestroy while mode and loggedIn still hold their final values. Mode 0 without a
   * login dispatches dispatchLoginResult(1, null, -1); mode 1 finishes a payment only if one is in
   * progress; any other mode does nothing.
   */
  private void handleClose()
  {
    if (this.mode == 0)
    {
      if (!this.loggedIn) {
        com.vivo.unionsdk.action.AccountManager.getInstance().dispatchLoginResult(1, null, -1);
      }
    }
    else if ((this.mode == 1) && (com.vivo.unionsdk.pay.PayManager.getInstance().isPaying())) {
      com.vivo.unionsdk.pay.PayManager.getInstance().finishPay(this.activity);
    }
  }
  
  /**
   * Null or empty input keeps mode at -1; "1" gives 1; non-numeric input such as "abc" is logged
   * and also keeps -1.
   */
  private void setMode(String mode)
  {
    try
    {
      if (!TextUtils.isEmpty(mode)) {
        this.mode = Integer.valueOf(mode);
      }
    }
    catch (NumberFormatException e)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder2.timer(new byte[0], 79), e.toString());
    }
  }
  
  /**
   * Layers a full-size WebView, a full-size hidden message view above it, and a progress strip
   * added last so it draws on top.
   */
  private void initViews()
  {
    // Lets the layout shrink when the soft keyboard opens, so page inputs stay visible.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    RelativeLayout layout = new RelativeLayout(this.activity);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    this.webView = new WebView(this.activity);
    layout.addView(this.webView, layoutParams);
    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
    this.messageView = new TextView(this.activity);
    layout.addView(this.messageView, layoutParams);
    this.messageView.setText(StringDecoder.client(new byte[0], 228));
    this.messageView.setBackgroundColor(Color.WHITE);
    this.messageView.setGravity(Gravity.CENTER);
    this.messageView.setVisibility(View.GONE);
    this.webView.setOnTouchListener(new TouchListener(this));
    this.progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleHorizontal);
    // A 2 dp high strip with no placement rule, so RelativeLayout puts it at the top, spanning the
    // width.
    layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(this.activity, 2.0F));
    layout.addView(this.progressBar, layoutParams);
    this.activity.setContentView(layout);
  }
  
  /**
   * Rejects empty and non-http(s) URLs, and any URL carrying user info, before checking the parsed
   * host.
   */
  private boolean isTrustedUrl(String url)
  {
    if (TextUtils.isEmpty(url)) {
      return false;
    }
    if (!URLUtil.isNetworkUrl(url)) {
      return false;
    }
    String[] trustedHosts = {};
    Uri uri = Uri.parse(url);
    if (uri.getUserInfo() != null) {
      return false;
    }
    String host = uri.getHost();
    com.vivo.unionsdk.utils.LogUtils.d(StringDecoder.client(new byte[0], 104), StringDecoder2.timer(new byte[0], 106) + host);
    if (!host.contains(StringDecoder2.timer(new byte[0], 86))) {
      for (int i = 0; i < 2; i++) {
        if (host.endsWith(trustedHosts[i])) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public boolean onBackPressed()
  {
    // Back first steps through WebView history; only when none remains can the process be killed,
    // and then the base class handles it.
    if ((this.webView != null) && (this.webView.canGoBack()))
    {
      this.webView.goBack();
      return true;
    }
    if (this.killGameOnBack) {
      com.vivo.unionsdk.utils.AppInfoUtils.killProcess();
    }
    return super.onBackPressed();
  }
  
  /**
   * Requests portrait only when another orientation is requested; any exception is logged and
   * swallowed.
   */
  @Override
  public void forcePortrait()
  {
    try
    {
      if (this.activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
        this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      }
    }
    catch (Exception e)
    {
      com.vivo.unionsdk.utils.LogUtils.e(StringDecoder2.timer(new byte[0], 229), StringDecoder2.timer(new byte[0], 207) + e.getMessage());
    }
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    // requestWindowFeature must precede setContentView, which initViews calls, so this order is
    // required.
    this.activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    initViews();
    // Must follow initViews, which creates the WebView this configures.
    configureWebView();
    setMode((String)this.params.get(StringDecoder2.timer(new byte[0], 174)));
    loadUrl((String)this.params.get(StringDecoder2.timer(new byte[0], 223)));
    // When the parameter is absent or empty, killGameOnBack keeps its false default.
    if (!TextUtils.isEmpty((CharSequence)this.params.get(StringDecoder2.timer(new byte[0], 242)))) {
      this.killGameOnBack = Boolean.parseBoolean((String)this.params.get(StringDecoder.client(new byte[0], 243)));
    }
  }
  
  @Override
  public void onDestroy()
  {
    // Runs before teardown so the login or payment outcome is settled while state is intact.
    handleClose();
    if (this.webView != null)
    {
      this.webView.clearHistory();
      this.webView.removeAllViews();
      ((ViewGroup)this.webView.getParent()).removeView(this.webView);
      this.webView.destroy();
      this.webView = null;
    }
    super.onDestroy();
  }
  
  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    if (requestCode == 9527) {
      if (grantResults.length > 0)
      {
        requestCode = grantResults[0];
        return;
      }
    }
  }
  
  /**
   * Empty URLs and calls after onDestroy (null webView) load nothing.
   */
  public void loadUrl(String pageUrl)
  {
    if (TextUtils.isEmpty(pageUrl)) {
      return;
    }
    // Pages outside the trusted hosts never get the JS bridge
    if (!isTrustedUrl(pageUrl))
    {
      if (this.webView != null) {
        this.webView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 117));
      }
      return;
    }
    if (this.webView != null)
    {
      this.webView.addJavascriptInterface(new JsBridge(), StringDecoder2.timer(new byte[0], 130));
      HashMap query = new HashMap();
      query.put(StringDecoder2.timer(new byte[0], 25), StringDecoder.client(new byte[0], 173));
      this.url = MapUtils.appendParams(pageUrl, query);
      // Runs before webView.loadUrl, so cookies set for this URL are in place when the request
      // starts.
      CookieHelper.setDeviceCookies(this.activity, this.url);
      this.currentUrl = this.url;
      this.webView.loadUrl(this.url);
    }
  }
  
  public boolean isHistoryCleared()
  {
    return this.historyCleared;
  }

  /**
   * Package-level accessors for the page's views, URL state and activity; getWebView returns null
   * after onDestroy.
   */
  WebView getWebView()
  {
    return this.webView;
  }

  void setHistoryCleared(boolean cleared)
  {
    this.historyCleared = cleared;
  }

  ProgressBar getProgressBar()
  {
    return this.progressBar;
  }

  TextView getMessageView()
  {
    return this.messageView;
  }

  /**
   * Changes the URL that every guarded bridge method checks with isTrustedUrl.
   */
  void setCurrentUrl(String currentUrl)
  {
    this.currentUrl = currentUrl;
  }

  android.app.Activity activity()
  {
    return this.activity;
  }
  
  public class JsBridge
  {
    public JsBridge() {}

    WebPageView getPage()
    {
      return WebPageView.this;
    }
    
    /**
     * Only the page's currentUrl is checked; the url argument goes to refreshCookies unchecked.
     */
    @JavascriptInterface
    public void addAccountSecretParam(String url)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      CookieHelper.refreshCookies(WebPageView.this.activity, url);
    }
    
    /**
     * Logs before the check, so a log entry appears even when the call is refused;
     * onVivoAccountLogout also calls it.
     */
    @JavascriptInterface
    public void clearAllCookie()
    {
      com.vivo.unionsdk.utils.LogUtils.e(StringDecoder2.timer(new byte[0], 228), StringDecoder.client(new byte[0], 181));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      CookieHelper.clearCookies();
    }
    
    /**
     * Mode 0 posts a history-clear task to the UI thread, and only when the WebView still exists;
     * any other mode only sets historyCleared.
     */
    @JavascriptInterface
    public void clearHistory(int mode)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      if (mode == 0)
      {
        if (WebPageView.this.webView != null) {
          WebPageView.this.webView.post(new HistoryClearTask(this));
        }
      }
      else {
        WebPageView.this.historyCleared = true;
      }
    }
    
    @JavascriptInterface
    public void close()
    {
      WebPageView.this.close();
    }
    
    @JavascriptInterface
    public void doAntiAddiction(String rules, boolean restricted)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder2.timer(new byte[0], 230), StringDecoder.client(new byte[0], 194));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      // Uses the application context, which outlives this Activity.
      AntiAddiction.getInstance().applyAntiAddiction(WebPageView.this.activity.getApplicationContext(), rules, restricted);
    }
    
    @JavascriptInterface
    public void forceKillGame()
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      com.vivo.unionsdk.utils.AppInfoUtils.killProcess();
    }
    
    /**
     * Returns null to the script when the currentUrl check fails.
     */
    @JavascriptInterface
    public String getFingerCode()
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return null;
      }
      return com.vivo.unionsdk.action.SdkManager.getInstance().getUserName();
    }
    
    @JavascriptInterface
    public void onPayResult(int resultCode, String cpOrderNo, String transNo)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      // The three values are forwarded unchanged.
      com.vivo.unionsdk.pay.PayManager.getInstance().onPayResult(resultCode, cpOrderNo, transNo);
    }
    
    /**
     * Sets loggedIn first so handleClose will not report a failed login. The cookie and account
     * are both read from the url argument. User info is stored synchronously, a follow-up task is
     * posted to the UI thread, and the callback runs on TaskExecutor.
     */
    @JavascriptInterface
    public void onVivoAccountLogin(String url)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder.client(new byte[0], 187), StringDecoder2.timer(new byte[0], 196));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      WebPageView.this.loggedIn = true;
      String cookie = CookieHelper.getCookie2(url);
      PluginInfo account = CookieHelper.parseSdkInfo(url);
      com.vivo.unionsdk.action.AccountManager.getInstance().setUserInfo(account);
      WebPageView.this.webView.post(new LoginPostTask(this, account, url));
      com.vivo.unionsdk.TaskExecutor.execute(new LoginCallback(this, account, cookie));
    }
    
    @JavascriptInterface
    public void onVivoAccountLogout(int type)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      // Only type 1 acts: cookies are cleared, then device cookies are reapplied for the stored
      // url. Other types are ignored.
      if (type == 1)
      {
        clearAllCookie();
        if (WebPageView.this.webView != null) {
          CookieHelper.setDeviceCookies(WebPageView.this.activity, WebPageView.this.url);
        }
      }
    }
    
    @JavascriptInterface
    public void restartPay(String paramString1, String paramString2)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      // Both arguments are only logged; resumePay receives just the activity.
      com.vivo.unionsdk.utils.LogUtils.d(StringDecoder.client(new byte[0], 247), StringDecoder.client(new byte[0], 65) + paramString1 + StringDecoder2.timer(new byte[0], 151) + paramString2);
      com.vivo.unionsdk.pay.PayManager.getInstance().resumePay(WebPageView.this.activity);
    }
  }
}
