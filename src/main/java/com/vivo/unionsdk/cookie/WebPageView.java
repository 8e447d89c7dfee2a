package com.vivo.unionsdk.cookie;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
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
  private String currentUrl;
  private boolean historyCleared;
  private boolean killGameOnBack = false;
  private boolean loggedIn;
  private int mode = -1;
  private TextView messageView;
  private ProgressBar progressBar;
  private String url;
  private WebView webView;
  
  public WebPageView(Activity paramActivity, Map paramMap)
  {
    super(paramActivity, paramMap);
  }
  
  private void configureWebView()
  {
    WebSettings localWebSettings = this.webView.getSettings();
    localWebSettings.setJavaScriptEnabled(true);
    localWebSettings.setCacheMode(-1);
    localWebSettings.setLoadsImagesAutomatically(true);
    localWebSettings.setDefaultTextEncodingName(StringDecoder.client(new byte[0], 199));
    localWebSettings.setDomStorageEnabled(true);
    localWebSettings.setCacheMode(2);
    this.webView.setHorizontalScrollBarEnabled(false);
    this.webView.setVerticalScrollBarEnabled(false);
    this.webView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 13));
    this.webView.removeJavascriptInterface(StringDecoder.client(new byte[0], 254));
    this.webView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 55));
    this.webView.setWebViewClient(new CustomWebViewClient(this));
    this.webView.setWebChromeClient(new ChromeClient(this));
    this.webView.setDownloadListener(new DownloadHandler(this));
  }
  
  private void handleClose()
  {
    int i = this.mode;
    if (i == 0)
    {
      if (!this.loggedIn) {
        com.vivo.unionsdk.action.AccountManager.getInstance().dispatchLoginResult(1, null, -1);
      }
    }
    else if ((i == 1) && (com.vivo.unionsdk.pay.PayManager.getInstance().isPaying())) {
      com.vivo.unionsdk.pay.PayManager.getInstance().finishPay(this.activity);
    }
  }
  
  private void setMode(String paramString)
  {
    try
    {
      if (!TextUtils.isEmpty(paramString)) {
        this.mode = Integer.valueOf(paramString);
      }
    }
    catch (NumberFormatException localNumberFormatException)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder2.timer(new byte[0], 79), localNumberFormatException.toString());
    }
  }
  
  private void initViews()
  {
    getWindow().setSoftInputMode(16);
    RelativeLayout localRelativeLayout = new RelativeLayout(this.activity);
    RelativeLayout.LayoutParams localObject = new RelativeLayout.LayoutParams(-1, -1);
    this.webView = new WebView(this.activity);
    localRelativeLayout.addView(this.webView, localObject);
    localObject = new RelativeLayout.LayoutParams(-1, -1);
    localObject.addRule(13);
    this.messageView = new TextView(this.activity);
    localRelativeLayout.addView(this.messageView, localObject);
    this.messageView.setText(StringDecoder.client(new byte[0], 228));
    this.messageView.setBackgroundColor(-1);
    this.messageView.setGravity(17);
    this.messageView.setVisibility(8);
    this.webView.setOnTouchListener(new TouchListener(this));
    this.progressBar = new ProgressBar(this.activity, null, 16842872);
    localObject = new RelativeLayout.LayoutParams(-1, DisplayUtils.dp2px(this.activity, 2.0F));
    localRelativeLayout.addView(this.progressBar, localObject);
    this.activity.setContentView(localRelativeLayout);
  }
  
  private boolean isTrustedUrl(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return false;
    }
    if (!URLUtil.isNetworkUrl(paramString)) {
      return false;
    }
    String[] arrayOfString = {};
    Uri localUri = Uri.parse(paramString);
    if (localUri.getUserInfo() != null) {
      return false;
    }
    String host = localUri.getHost();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(StringDecoder2.timer(new byte[0], 106));
    localStringBuilder.append(host);
    com.vivo.unionsdk.utils.LogUtils.d(StringDecoder.client(new byte[0], 104), localStringBuilder.toString());
    if (!host.contains(StringDecoder2.timer(new byte[0], 86))) {
      for (int i = 0; i < 2; i++) {
        if (host.endsWith(arrayOfString[i])) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public boolean onBackPressed()
  {
    WebView localWebView = this.webView;
    if ((localWebView != null) && (localWebView.canGoBack()))
    {
      this.webView.goBack();
      return true;
    }
    if (this.killGameOnBack) {
      com.vivo.unionsdk.utils.AppInfoUtils.killProcess();
    }
    return super.onBackPressed();
  }
  
  @Override
  public void forcePortrait()
  {
    try
    {
      if (this.activity.getRequestedOrientation() != 1) {
        this.activity.setRequestedOrientation(1);
      }
      return;
    }
    catch (Exception localException)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(StringDecoder2.timer(new byte[0], 207));
      localStringBuilder.append(localException.getMessage());
      com.vivo.unionsdk.utils.LogUtils.e(StringDecoder2.timer(new byte[0], 229), localStringBuilder.toString());
    }
  }
  
  @Override
  public void onCreate()
  {
    super.onCreate();
    this.activity.requestWindowFeature(1);
    initViews();
    configureWebView();
    setMode((String)this.params.get(StringDecoder2.timer(new byte[0], 174)));
    loadUrl((String)this.params.get(StringDecoder2.timer(new byte[0], 223)));
    if (!TextUtils.isEmpty((CharSequence)this.params.get(StringDecoder2.timer(new byte[0], 242)))) {
      this.killGameOnBack = Boolean.parseBoolean((String)this.params.get(StringDecoder.client(new byte[0], 243)));
    }
  }
  
  @Override
  public void onDestroy()
  {
    handleClose();
    WebView localWebView = this.webView;
    if (localWebView != null)
    {
      localWebView.clearHistory();
      this.webView.removeAllViews();
      ((ViewGroup)this.webView.getParent()).removeView(this.webView);
      this.webView.destroy();
      this.webView = null;
    }
    super.onDestroy();
  }
  
  @Override
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    if (paramInt == 9527) {
      if (paramArrayOfInt.length > 0)
      {
        paramInt = paramArrayOfInt[0];
        return;
      }
    }
  }
  
  public void loadUrl(String paramString)
  {
    if (TextUtils.isEmpty(paramString)) {
      return;
    }
    // Pages outside the trusted hosts never get the JS bridge
    if (!isTrustedUrl(paramString))
    {
      WebView localWebView = this.webView;
      if (localWebView != null) {
        localWebView.removeJavascriptInterface(StringDecoder2.timer(new byte[0], 117));
      }
      return;
    }
    if (this.webView != null)
    {
      this.webView.addJavascriptInterface(new JsBridge(), StringDecoder2.timer(new byte[0], 130));
      HashMap localHashMap = new HashMap();
      localHashMap.put(StringDecoder2.timer(new byte[0], 25), StringDecoder.client(new byte[0], 173));
      this.url = MapUtils.appendParams(paramString, localHashMap);
      CookieHelper.setDeviceCookies(this.activity, this.url);
      this.currentUrl = this.url;
      this.webView.loadUrl(this.url);
    }
  }
  
  public boolean isHistoryCleared()
  {
    return this.historyCleared;
  }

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
    
    @JavascriptInterface
    public void addAccountSecretParam(String paramString)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      CookieHelper.refreshCookies(WebPageView.this.activity, paramString);
    }
    
    @JavascriptInterface
    public void clearAllCookie()
    {
      com.vivo.unionsdk.utils.LogUtils.e(StringDecoder2.timer(new byte[0], 228), StringDecoder.client(new byte[0], 181));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      CookieHelper.clearCookies();
    }
    
    @JavascriptInterface
    public void clearHistory(int paramInt)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      if (paramInt == 0)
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
    public void doAntiAddiction(String paramString, boolean paramBoolean)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder2.timer(new byte[0], 230), StringDecoder.client(new byte[0], 194));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      AntiAddiction.getInstance().applyAntiAddiction(WebPageView.this.activity.getApplicationContext(), paramString, paramBoolean);
    }
    
    @JavascriptInterface
    public void forceKillGame()
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      com.vivo.unionsdk.utils.AppInfoUtils.killProcess();
    }
    
    @JavascriptInterface
    public String getFingerCode()
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return null;
      }
      return com.vivo.unionsdk.action.SdkManager.getInstance().getUserName();
    }
    
    @JavascriptInterface
    public void onPayResult(int paramInt, String paramString1, String paramString2)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      com.vivo.unionsdk.pay.PayManager.getInstance().onPayResult(paramInt, paramString1, paramString2);
    }
    
    @JavascriptInterface
    public void onVivoAccountLogin(String paramString)
    {
      com.vivo.unionsdk.utils.LogUtils.i(StringDecoder.client(new byte[0], 187), StringDecoder2.timer(new byte[0], 196));
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      WebPageView.this.loggedIn = true;
      String localCookie = CookieHelper.getCookie2(paramString);
      PluginInfo localPluginInfo = CookieHelper.parseSdkInfo(paramString);
      com.vivo.unionsdk.action.AccountManager.getInstance().setUserInfo(localPluginInfo);
      WebPageView.this.webView.post(new LoginPostTask(this, localPluginInfo, paramString));
      com.vivo.unionsdk.TaskExecutor.execute(new LoginCallback(this, localPluginInfo, localCookie));
    }
    
    @JavascriptInterface
    public void onVivoAccountLogout(int paramInt)
    {
      if (!WebPageView.this.isTrustedUrl(WebPageView.this.currentUrl)) {
        return;
      }
      if (paramInt == 1)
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
      StringBuilder localStringBuilder = new StringBuilder();
      localStringBuilder.append(StringDecoder.client(new byte[0], 65));
      localStringBuilder.append(paramString1);
      localStringBuilder.append(StringDecoder2.timer(new byte[0], 151));
      localStringBuilder.append(paramString2);
      com.vivo.unionsdk.utils.LogUtils.d(StringDecoder.client(new byte[0], 247), localStringBuilder.toString());
      com.vivo.unionsdk.pay.PayManager.getInstance().resumePay(WebPageView.this.activity);
    }
  }
}
