/*
 * Keeps one process-wide account state: the application context, package name and app type
 * captured by the first init, login callbacks keyed by activity class name, the current user and a
 * tracked foreground activity. The static accessors take the instance as an argument, so code
 * holding it, such as the lifecycle listener registered by init, can read and set its fields.
 * dispatchLoginResult first persists whether login succeeded, then notifies every registered
 * callback and reports each outcome through reportLogin. Until init runs, the context is null, so
 * the preference write is skipped and reports get a null context.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

/**
 * 联运账户管理
 */
public class AccountManager {
    /**
     * Lazily created by getInstance and never replaced afterwards.
     */
    private static AccountManager instance;
    /**
     * Null until set through setCurrentActivity; jumpToWebPage prefers it over the activity passed
     * in.
     */
    private Activity currentActivity = null;
    /**
     * Maps canonical activity class name to VivoAccountCallback; it stays null until the first
     * registerCallback, so dispatchLoginResult notifies nobody before then.
     */
    private HashMap callbacks;
    private Context context;
    private PluginInfo userInfo;
    private int appType;
    private String packageName;
    private boolean loggingIn = false;
    private HashMap loginFlags = new HashMap();


    /**
     * Synchronized so two threads racing on the first call cannot create two instances.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public static Activity getCurrentActivity(AccountManager manager) {
        return manager.currentActivity;
    }

    public static HashMap getCallbacks(AccountManager manager) {
        return manager.callbacks;
    }

    public static Activity setCurrentActivity(AccountManager manager, Activity activity) {
        manager.currentActivity = activity;
        return activity;
    }

    public static HashMap getLoginFlags(AccountManager manager) {
        return manager.loginFlags;
    }

    /**
     * Returns the argument so the assignment can be used inline as an expression.
     */
    public static boolean setLoggingIn(AccountManager manager, boolean loggingIn) {
        manager.loggingIn = loggingIn;
        return loggingIn;
    }

    public PluginInfo getUserInfo() {
        return this.userInfo;
    }

    /**
     * True when any entry in loginFlags holds Boolean true; an empty map gives false.
     */
    public boolean hasActiveLogin() {
        return this.loginFlags.containsValue(Boolean.valueOf(true));
    }

    public void dispatchLoginResult(int result, PluginInfo userInfo, int from) {
        if (this.context != null) {
            SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this.context);
            // Success needs both result 0 and a non-null user; result 0 with a null user is stored
            // as false.
            boolean flag = result == 0 && userInfo != null;
            preference.edit().putBoolean(StringDecoder.decode(new byte[]{}, 122), flag).commit();
        }
        if (this.callbacks != null) {
            Set entrySet = this.callbacks.entrySet();
            for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
                VivoAccountCallback callback = (VivoAccountCallback) entry.getValue();
                if (callback != null) {
                    if (entry.getKey() != null && entry.getKey() instanceof String) {
                        String call_back_android = StringDecoder.decode(new byte[]{}, 167) + (String) entry.getKey();
                        LogUtils.d(StringDecoder2.decode(new byte[]{}, 25), call_back_android);
                    }
                    String simpleStr = StringDecoder.decode(new byte[]{}, 192) + callback.toString();
                    LogUtils.d(StringDecoder.decode(new byte[]{}, 128), simpleStr);
                    // Success calls onVivoAccountLogin and reports; result 2 calls
                    // onVivoAccountLogout with from and reports nothing; any other case calls
                    // onVivoAccountLoginCancel, e.g. result 1 gives cancel plus reportLogin(1,
                    // null, null).
                    if (result == 0 && userInfo != null) {
                        callback.onVivoAccountLogin(userInfo.getUserName(), userInfo.getOpenId(), userInfo.getAuthToken());
                        // Reporting happens inside the loop, so one login result with three
                        // registered callbacks produces three reports.
                        this.reportLogin(result, userInfo.getDisplayName(), userInfo.getAuthToken());
                    } else if (result == 2) {
                        callback.onVivoAccountLogout(from);
                    } else {
                        callback.onVivoAccountLoginCancel();
                        // This branch also covers result 0 with a null user, which reportLogin
                        // then labels with its result-0 value.
                        this.reportLogin(result, null, null);
                    }
                }
            }
        }
    }

    /**
     * A null activity is ignored. Two instances of the same Activity class share one key, so the
     * later registration replaces the earlier callback.
     */
    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity != null) {
            if (this.callbacks == null) {
                this.callbacks = new HashMap();
            }

            this.callbacks.put(activity.getClass().getCanonicalName(), callback);
        }
    }


    /**
     * Only http or https URLs pass URLUtil.isNetworkUrl; any other URL makes this method do
     * nothing.
     */
    public void jumpToWebPage(Activity activity, String url, int pageIndex) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap paramsMap = new HashMap();
            String type = String.valueOf(1001);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 179), type);
            paramsMap.put(StringDecoder2.decode(new byte[]{}, 209), url);
            String index = String.valueOf(pageIndex);
            paramsMap.put(StringDecoder.decode(new byte[]{}, 137), index);
            // The jump uses the tracked activity if there is one, but the package name still comes
            // from the argument, so activity must be non-null either way.
            Activity target = this.currentActivity == null ? activity : this.currentActivity;
            String packageName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(target, StringDecoder.decode(new byte[]{}, 189), packageName, paramsMap);
        }
    }

    /**
     * Only the first call with a null context takes effect; later calls just log a warning and
     * keep the first context and app type. configInfo must be non-null on that first call.
     */
    public void init(Context context, String appId, boolean isFinance, VivoConfigInfo configInfo) {
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();
            String text = StringDecoder.decode(new byte[]{}, 188) + this.packageName + StringDecoder.decode(new byte[]{}, 165) + this.appType;
            LogUtils.i(StringDecoder.decode(new byte[]{}, 119), text);
            // The cast depends on getApplicationContext returning the Application object;
            // lifecycle tracking therefore starts with the first init.
            this.registerLifecycle((Application) this.context);
        } else {
            LogUtils.w(StringDecoder2.decode(new byte[]{}, 188),
                    StringDecoder2.decode(new byte[]{}, 162));
        }
    }

    /**
     * Picks the source label from result: 0 takes one value, 2 leaves it null, and anything else
     * takes another. The dispatcher passes the display name and the auth token as accountName and
     * accountId.
     */
    private void reportLogin(int result, String accountName, String accountId) {
        String from = null;
        if (result == 0) {
            from = StringDecoder.decode(new byte[]{}, 248);
        } else if (result != 2) {
            from = StringDecoder.decode(new byte[]{}, 36);
        }

        HashMap map = new HashMap();
        map.put(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 249));
        map.put(StringDecoder2.decode(new byte[]{}, 142), from);
        map.put(StringDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 159));
        ReportManager.fillParamsWithExtra(map, this.context, this.appType, this.packageName,
                accountName, accountId);
    }

    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
    }

    public void setUserInfo(PluginInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 行为上报事件
     */
    public void reportEvent(String event) {

        // Only whether event is null or empty chooses between two fixed parameters; the event text
        // itself is not sent.
        String param = TextUtils.isEmpty(event) ? StringDecoder.decode(new byte[]{}, 11) : StringDecoder2.decode(new byte[]{}, 46);
        ReportManager.reportLog(this.context, StringDecoder2.decode(new byte[]{}, 7), new String[]{param});

    }

}
