/*
 * Runs one process-wide session for a game app: `init` stores the application context and builds
 * the helpers, and `start` connects the command client, restores any saved login and replays a
 * request that was parked before the login state was ready. Most public entry points check their
 * arguments and post a task object to the main-thread Handler. Results come back through the
 * `on*`, `notify*` and `dispatch*` methods, which look up the stored callback by key or field and
 * usually clear it after one use. Static accessors at the end let task classes in the same package
 * read and set private fields, including the `pending*` fields chosen by `pendingType`. Methods
 * that touch `mainHandler`, `loginManager` or `payFlowController` depend on `init` having run,
 * since those stay null until then.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.sdkplugin.pay.PayInfoListener;
import com.vivo.sdkplugin.pay.VerifyListener;
import com.vivo.sdkplugin.registry.PhoneMasker;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.ActivityFlow;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ConfigManager;
import com.vivo.unionsdk.StringRes;
import com.vivo.unionsdk.callback.BaseTask;
import com.vivo.unionsdk.callback.Invoker;
import com.vivo.unionsdk.callback.LoginManager;
import com.vivo.unionsdk.callback.PayCallbackHost;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import stringguard.core.data.codec.decoder.StringDecoder;
import stringguard.core.data.codec.decoder.StringDecoder2;

/**
 * Only one instance exists, created lazily by getInstance. Its fields hold the configured session
 * (context, appType, appKey, helpers), the callbacks waiting for remote results, and one deferred
 * request described by the pending* fields and selected by pendingType.
 */
public class SdkManager {
    private static SdkManager instance;

    private String pendingSessionId;


    /**
     * Keys are package names, checked for String type when logged; values are HashSets of account
     * callbacks. This map is assigned only through setAccountCallbacks and stays null until then,
     * in which case dispatchAccountResult notifies nobody.
     */
    private HashMap accountCallbacks;
    /**
     * Compared against 0, 1 and 2. Type 1 reads login data from PluginRegistry when building pay
     * params. Types 0 and 2 skip the remote logout command. Types 0 and 1 start activityFlow in
     * start, and type 0 also gets foreground/background signals.
     */
    private int appType;
    private LoginManager loginManager;
    private int pendingPayType;


    private Thread shutdownHookThread = null;

    private PayFlowController payFlowController;
    /**
     * -1 means nothing is waiting. Values 0 to 6 pick the replay branch at the end of start: 0
     * showPayPending, 1 payWithInfo, 2 payWithInfoType, 3 rechargeFromActivity, 4
     * startPendingLogin, 5 signPayWithCallback, 6 startMissOrderService.
     */
    private int pendingType = -1;
    private Activity pendingActivity;
    private String packageName;
    /**
     * Pay callbacks keyed by either the cp order number or the trans number, as chosen by the
     * boolean flag on each result method. Each result removes its entry, and flushPendingPays
     * empties the whole map.
     */
    private HashMap payCallbacks = new HashMap();
    private Handler mainHandler;
    private SecretaryHandler secretaryCallback;
    /**
     * One-shot callbacks keyed by the first argument of dispatchCallback, which removes the entry
     * whether or not a callback was found.
     */
    private Map vivoCallbacks = new HashMap();
    private ActivityFlow activityFlow;
    private String pendingToken;
    /**
     * Read and written only through getPendingCallbacks by the package's task classes.
     */
    private HashSet pendingCallbacks = new HashSet();
    private String pendingAccount;
    private SignPayResultCallback pendingSignPayCallback;
    private VivoPayCallback pendingPayCallback;
    private String appKey;

    private String pendingExtra;

    private FillRealNameCallback realNameCallback;
    private MissOrderManager orderManager;
    private MissOrderEventHandler pendingMissHandler;
    private VivoPayInfo pendingPayInfo;
    private SignPayInfo pendingSignPayInfo;
    private VivoRechargeInfo pendingRechargeInfo;

    private VibrateStatusCallback vibrateCallback;
    /**
     * Registered with a two-action IntentFilter in registerNetworkReceiver when init runs.
     */
    private BroadcastReceiver networkReceiver = new PackageChangeReceiver(this);
    /**
     * Counts assist-view refresh attempts made by flushPendingPays, which stops retrying once this
     * reaches 5.
     */
    private int retryCount;
    private VivoExitCallback exitCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private VivoCommunityCallback communityCallback;
    /**
     * Starts true and is not reassigned anywhere in this class, so the auto-launch gates in
     * refreshAssistView and start depend only on their other conditions.
     */
    private boolean autoLaunch = true;
    /**
     * Static counter handed out by nextRequestCode; starts at the int default of 0.
     */
    private static int requestCode;
    /**
     * Set by startMissOrderService and cleared when the new pay engine is unavailable.
     * queryMissOrders and reportMissOrders refuse to work without it.
     */
    private boolean missOrderRegistered;
    private HashMap signPayCallbacks = new HashMap();
    private Context context;
    private PayInfoListener payInfoListener;
    /**
     * Becomes true only after the register command is sent; notifyMessageCount forwards counts
     * only when it is set.
     */
    private boolean secretaryRegistered = false;
    /**
     * Holds {width, height}. It is loaded lazily from ConfigManager in refreshAssistView, or set
     * and saved by setAssistViewSize.
     */
    private int[] assistViewSize;
    private boolean selfCheck = true;
    private VerifyListener verifyListener;
    /**
     * Set from outside through setSecretaryHandler. Together with a disconnected PayCallbackHost,
     * it allows the reconnect refresh in flushPendingPays.
     */
    private boolean secretaryHandler = false;
    private ProgressDialog progressDialog;
    private Activity foregroundActivity = null;
    /**
     * RetryTask bound to this manager; exposed both as getRetryRunnable and as getRefreshTask.
     */
    private Runnable retryRunnable = new RetryTask(this);
    /**
     * Activities tracked through the lifecycle tasks, kept without duplicates. An empty list hides
     * the assist view and, for appType 0, moves activityFlow to the background.
     */
    private ArrayList activityList = new ArrayList();
    private boolean debugMode;

    private SdkManager() {
    }

    /**
     * True only when init has stored a package name and it equals the given context's package.
     * Before init, packageName is null, so TextUtils.isEmpty makes this false.
     */
    private static boolean isSamePackage(Context context) {
        String apkPkg = SdkManager.getInstance().getPackageName();
        return !TextUtils.isEmpty(apkPkg) && apkPkg.equals(context.getPackageName());
    }

    /**
     * Synchronized so that two threads calling first at the same time still get a single instance.
     */
    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    private int getAppType() {
        return appType;
    }

    public String getAppKey() {
        return appKey;
    }

    public Activity getForegroundActivity() {
        return foregroundActivity;
    }

    private String getPackageName() {
        return packageName;
    }

    /**
     * Changes the passed pay info in place before converting it. For appType 1 with a plugin
     * record, it copies uid, open id and token from that record and uses the open id as the
     * user-name entry. For appType 2 it copies extUid into uid. For any other type it only logs an
     * error, and the user-name entry is null.
     */
    private Map buildPayParams(VivoPayInfo vivoPayInfo3) {
        String userName = null;
        if (appType == 1) {
            PluginInfo loginPlugin = PluginRegistry.getInstance().getPluginByPackage(getPackageName());
            if (loginPlugin != null) {
                userName = loginPlugin.getOpenId();
                vivoPayInfo3.setUid(loginPlugin.getUid());
                vivoPayInfo3.setExtUid(loginPlugin.getOpenId());
                vivoPayInfo3.setToken(loginPlugin.getToken());
            }

        } else if (appType == 2) {
            // Type 2 treats the caller-supplied external uid as the account uid, for example
            // extUid "u42" becomes uid "u42".
            vivoPayInfo3.setUid(vivoPayInfo3.getExtUid());
        } else {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 102), StringDecoder2.decode(new byte[]{}, 3));
        }

        // Converted only after the setters above, so the map carries the filled-in uid, extUid and
        // token.
        Map paramsMap = vivoPayInfo3.toMapParams();
        // Put after toMapParams, so this entry overwrites any value the map already had under the
        // same key; with no plugin record it is null.
        paramsMap.put(StringDecoder2.decode(new byte[]{}, 122), userName);
        return paramsMap;
    }

    private void logPayInfo(VivoPayInfo vivoPayInfo2) {
        String result = StringDecoder.decode(new byte[]{}, 170)
                + vivoPayInfo2;
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 169),
                result);
    }

    /**
     * Passes true to checkState, so a toast appears when the login state is neither 0 nor 2; the
     * return is true only for state 0.
     */
    private boolean checkStateSilently() {
        return checkState(true);
    }

    /**
     * Skips dismissal for a null or finishing activity, so a dialog whose window is going away is
     * left alone.
     */
    private void dismissProgressDialog(Activity activity3) {
        if (activity3 != null && !activity3.isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hides the assist view only when no tracked activity remains; otherwise another activity
     * still needs it.
     */
    private void hideAssistIfIdle(long arg2, String arg4) {
        if (activityList.size() <= 0) {
            hideAssistView(context.getPackageName(), arg2, arg4);
        }
    }

    /**
     * Chooses one of four routes from whether a plugin record exists for this package and from the
     * version code in gameCenterVCode. For example, with a record and version 1600 it sends a
     * JumpIndirectCommand, and with a record and version 800 it opens a templated URI. With no
     * record and version 1500 it uses jump type 2. Anything else, such as a record with 500 or no
     * record with 1400, opens a client activity that carries the login token.
     */
    private void jumpToForum() {
        // Reads the installed version of the package named by this constant through AppUtils, and
        // the thresholds below compare against that value.
        int gameCenterVCode = AppUtils.getVersionCode(context, StringDecoder2.decode(new byte[]{}, 27));
        boolean hasPluginForPkg = PluginRegistry.getInstance().getPluginByPackage(packageName) != null ? true : false;
        // Versions 600 to 1539 with a plugin record use the URI path, and 1540 and up use the
        // command path.
        if (hasPluginForPkg && gameCenterVCode >= 600) {
            if (gameCenterVCode >= 1540) {
                JumpIndirectCommand jumpCmd = new JumpIndirectCommand();
                jumpCmd.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, jumpCmd);
            } else {
                // Two fixed key/value pairs are sent with the URI jump.
                HashMap params = new HashMap();
                params.put(StringDecoder.decode(new byte[]{}, 131),
                        StringDecoder2.decode(new byte[]{}, 243));
                params.put(StringDecoder2.decode(new byte[]{}, 124),
                        StringDecoder2.decode(new byte[]{}, 237));
                // 把论坛地址模板中的占位符替换为游戏包名
                String uri = StringDecoder.decode(new byte[]{}, 29).replace(StringDecoder.decode(new byte[]{}, 92),
                        packageName);
                JumpUtils.jumpTo(getForegroundActivity(), uri, packageName, params);
            }
        } else if (!hasPluginForPkg && gameCenterVCode >= 1500) {
            // Without a plugin record, 1500 is the lowest version that takes the typed jump
            // instead of the client-activity fallback.
            HashMap params2 = new HashMap();
            params2.put(StringDecoder2.decode(new byte[]{}, 49), String.valueOf(true));
            JumpUtils.jumpTo(getForegroundActivity(), 2, packageName, params2);
        } else {
            // Fallback route, which also covers a plugin record with version below 600.
            HashMap params3 = new HashMap();
            params3.put(StringDecoder.decode(new byte[]{}, 210),
                    String.valueOf(26));
            // May be null when loginManager has not been built yet, and is then passed on as a
            // null parameter value.
            String loginToken = SdkManager.getInstance().getLoginToken();
            params3.put(StringDecoder.decode(new byte[]{}, 109), loginToken);
            params3.put(StringDecoder.decode(new byte[]{}, 205),
                    String.valueOf(true));
            Activity activity = getForegroundActivity();
            String packageName1 = context.getPackageName();
            JumpUtils.jumpToClientActivity(activity, StringDecoder.decode(new byte[]{}, 78), packageName1, params3);
        }
    }

    public String getUserName() {
        String userName = ChannelStore.getInstance(context).getUserName();
        return userName;
    }

    /**
     * Null before init, since loginManager is created there.
     */
    public String getLoginToken() {
        if (loginManager == null) {
            return null;
        }
        return loginManager.getToken();
    }

    /**
     * Silently drops the runnable while mainHandler is null, so every entry point that posts
     * through here does nothing before init.
     */
    private void postToMain(Runnable runnable3) {
        if (mainHandler != null) {
            mainHandler.post(runnable3);
        }
    }

    private void reportLaunchLog() {
        Context ctx = context;
        String[] elements2 = {StringDecoder.decode(new byte[]{}, 142)};
        ReportManager.reportLog(ctx, StringDecoder2.decode(new byte[]{}, 119), elements2);
    }

    /**
     * Skips the show only when no plugin record exists and autoLaunch is false; that case just
     * logs the flag. Otherwise the view is shown only if at least one activity is tracked. The
     * size is loaded once from ConfigManager and then reused.
     */
    private void refreshAssistView(String arg4) {
        if (PluginRegistry.getInstance().getPluginByPackage(context.getPackageName()) == null &&
                !autoLaunch) {
            String text = StringDecoder2.decode(new byte[]{}, 128) + autoLaunch;
            LogUtils.d(StringDecoder.decode(new byte[]{}, 226), text);
        } else {
            // No tracked activity means nothing is on screen to attach the view to, so nothing is
            // sent.
            if (activityList.size() > 0) {
                if (assistViewSize == null) {
                    assistViewSize = ConfigManager.getInstance(context).getAssistSize();
                }
                Activity currentActiviy = getForegroundActivity();
                // Defaults to landscape when no foreground activity is known.
                boolean isLandscape = true;
                if (currentActiviy != null) {
                    isLandscape = AppUtils.isLandscape(currentActiviy);
                }
                showAssistView(context.getPackageName(), assistViewSize[0], assistViewSize[1], isLandscape, arg4);
            }
        }
    }

    /**
     * Lifecycle events feed the activity tasks that call trackActivity and untrackActivity.
     * Configuration changes go to ConfigChangeListener, registered only when a context exists.
     */
    private void registerLifecycle(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener(this));
        if (context != null) {
            context.registerComponentCallbacks(new ConfigChangeListener(this));
        }
    }

    /**
     * The filter has two actions plus a data scheme; a data scheme means only intents whose data
     * URI has that scheme will match.
     */
    private void registerNetworkReceiver() {
        IntentFilter pkgFilter = new IntentFilter();
        pkgFilter.addAction(StringDecoder.decode(new byte[]{}, 220));
        pkgFilter.addAction(StringDecoder2.decode(new byte[]{}, 137));
        pkgFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 177));
        context.registerReceiver(networkReceiver, pkgFilter);
    }

    /**
     * Logs the key before removal; removing a key that is absent or null does nothing.
     */
    private void removePayCallback(String arg4) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 225), StringDecoder2.decode(new byte[]{}, 145) + arg4);
        payCallbacks.remove(arg4);
    }

    /**
     * Code 0 reports a login, 2 a logout carrying arg6 as the reason, and any other code a cancel.
     * For code 0, arg5 must be non-null because its getters are called for each callback. Each
     * package's set is walked, and null sets and null callbacks are skipped.
     */
    private void dispatchAccountResult(int arg4, PluginInfo arg5, int arg6) {
        if (context != null) {
            // The stored flag is true only for a successful login with a record; a logout or
            // cancel writes false.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            // commit writes synchronously, so the flag is on disk before any callback runs.
            pref.edit().putBoolean(StringDecoder2.decode(new byte[]{}, 221), arg4 == 0 && arg5 != null).commit();

        }
        if (accountCallbacks != null) {
            Iterator it = accountCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry cbEntry = (Map.Entry) it.next();
                HashSet set = (HashSet) cbEntry.getValue();
                // A package may map to a null set, which is skipped rather than dereferenced.
                if (set == null) {
                    continue;
                }
                if (cbEntry.getKey() != null && (cbEntry.getKey() instanceof String)) {
                    String pkg = (String) cbEntry.getKey();
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 188) + pkg);
                }
                Iterator currItor = set.iterator();
                while (currItor.hasNext()) {
                    VivoAccountCallback vvoCallback = (VivoAccountCallback) currItor.next();
                    if (vvoCallback == null) {
                        continue;
                    }
                    LogUtils.i(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 189) + vvoCallback.toString());
                    if (arg4 == 0) {
                        // The auth token is preferred. An empty one, for example "", falls back to
                        // the login token of the same record.
                        String id = arg5.getAuthToken();
                        if (TextUtils.isEmpty(id)) {
                            id = arg5.getLoginToken();
                            LogUtils.d(StringDecoder2.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 102));
                        }


                        // The account name goes through PhoneMasker before reaching the caller, so
                        // a phone-number name is not handed out as is.
                        vvoCallback.onVivoAccountLogin(PhoneMasker.maskPhone(arg5.getName()), arg5.getOpenId(), id);

                        // Runs once per callback, so several registered callbacks set the same pay
                        // config several times.
                        PayManager.getInstance().setPayConfig(arg5);
                    } else if (arg4 == 2) {
                        // Logout passes the caller's reason through unchanged, for example 0 or 1
                        // from onLogout.
                        vvoCallback.onVivoAccountLogout(arg6);
                    } else {
                        // Covers code 1 from onLoginCancel as well as any other code that is
                        // neither 0 nor 2.
                        vvoCallback.onVivoAccountLoginCancel();
                    }
                }
            }
        }
    }

    /**
     * Throws when there is no context or when the stored package differs from the context's.
     * States 0 and 2 count as initialised. Any other state logs a warning and, if arg7 is true,
     * shows a toast. States outside 0, 1 and 2 also post a TimeoutTask. The result is true only
     * for state 0. For example, state 2 gives false with no toast, state 1 gives a toast and
     * false, and state 3 gives a toast, a TimeoutTask and false.
     */
    private boolean checkState(boolean arg7) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 218));
        }
        boolean vvoInited = false;
        // loginManager is dereferenced without a check, so this also relies on init having run.
        int loginState = loginManager.getLoginState();
        if (loginState == 2 ||
                loginState == 0) {
            vvoInited = true;
        }
        if (!vvoInited) {
            if (arg7) {
                Toast.makeText(context, StringRes.get(StringDecoder.decode(new byte[]{}, 241)), Toast.LENGTH_SHORT).show();
            }
            // A new Throwable is attached only to log the caller's stack trace; it is never
            // thrown.
            LogUtils.w(StringDecoder2.decode(new byte[]{}, 12), StringDecoder2.decode(new byte[]{}, 75) + loginState, new Throwable());
        }
        // Checked after the toast, so a package mismatch still shows the not-ready toast before
        // throwing.
        if (!SdkManager.isSamePackage(context)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 157));
        }
        if (loginState != 0
                && loginState != 2
                && loginState != 1) {
            // Posted through postToMain, so the TimeoutTask is dropped if mainHandler is null.
            postToMain(new TimeoutTask(this, loginState));
        }
        // State 2 passes the initialised check above yet still yields false here, so callers that
        // gate on this treat it as not ready.
        return loginState == 0 ? true : false;
    }

    /**
     * After this, init will run again because it tests context for null, and checkState will throw
     * until then.
     */
    public void clearContext() {
        context = null;
    }

    /**
     * The flag is set as soon as the command is sent, without waiting for onSecretaryEnable.
     */
    private void sendRegisterSecretary() {
        RegisterSecretaryCommand regSecreCmd = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), regSecreCmd);
        secretaryRegistered = true;
    }

    /**
     * Only SECRETARY and FORUM do anything; other jump types fall to the default branch and are
     * ignored without logging.
     */
    public void handleJump(VivoConstants.JumpType type) {
        if (type == null) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 207));
            return;
        }

        if (context == null) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 176));
            return;
        }

        // Runs on the caller's thread; jumpToForum runs directly, while openSecretary posts a
        // task.
        switch (type) {
            case SECRETARY: {
                openSecretary();
                break;
            }
            case FORUM: {
                jumpToForum();
                break;
            }
            default:
                break;
        }
    }

    private void showAssistView(String packageName,
                                int assistW,
                                int assistH,
                                boolean ifLandscape,
                                String fromAction) {
        // Passes false so no toast appears; the command goes out only at login state 0.
        if (checkState(false)) {
            ShowAssitViewCommand showCmd = new ShowAssitViewCommand();
            showCmd.setCommandParams(assistW, assistH, ifLandscape, fromAction);
            CommandClient.getInstance().sendCommandToServer(packageName, showCmd);
        }
    }

    /**
     * Same gate as showAssistView, so hiding is skipped while not logged in.
     */
    private void hideAssistView(String packageName, long delayTime, String fromAction) {
        if (checkState(false)) {
            HideAssitViewCommand hideCmd = new HideAssitViewCommand();
            hideCmd.setCommandParams(delayTime, fromAction);
            CommandClient.getInstance().sendCommandToServer(packageName, hideCmd);
        }
    }

    /**
     * The command goes out first, then the manager is built with the handler stored by
     * registerMissOrderHandler. The flag is set last and is what queryMissOrders and
     * reportMissOrders check.
     */
    private void startMissOrderService() {
        MissOrderHandlerCommand missCmd = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), missCmd);
        // Each call builds a new MissOrderManager, replacing any earlier one.
        orderManager = new MissOrderManager(context, pendingMissHandler);
        missOrderRegistered = true;
    }

    /**
     * Shows a blocking dialog for at most about 3000 ms, after which DismissProgressTask runs.
     * mainHandler is used directly here, so this must not be reached before init.
     */
    private void showProgressDialog(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCanceledOnTouchOutside(false);
            // Neither back nor outside touches close it, so only dismissProgressDialog or the
            // delayed task removes it.
            progressDialog.setCancelable(false);
            progressDialog.setMessage(StringRes.get(StringDecoder2.decode(new byte[]{}, 200)));
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }

            // The delayed dismiss is tied to this activity, so it goes through the same finishing
            // check.
            mainHandler.postDelayed(new DismissProgressTask(this, activity),
                    3000);
        }
    }

    /**
     * A null activity is ignored; otherwise LaunchJumpTask runs on the main thread.
     */
    public void showPayPending(Activity activity) {
        if (activity == null) {
            return;
        }

        postToMain(new LaunchJumpTask(this, activity));
    }

    /**
     * If the login state is ready, it clears pendingType and posts a PluginLoginTask built from
     * the arguments. Otherwise it parks them as pendingType 4 behind a progress dialog. start
     * replays type 4 by calling this method again, which either posts the task or parks once more.
     */
    public void startPendingLogin(Activity activity, String account, String token, String sessionId, String extra) {
        if (context == null) {
            return;
        }
        // checkStateSilently can show a toast and can throw when the package does not match,
        // before anything is parked.
        if (checkStateSilently()) {
            pendingType = -1;
            final PluginInfo info = new PluginInfo();
            info.setOpenId(account);
            info.setAuthToken(token);
            info.setSessionId(sessionId);
            info.setUid(extra);
            // The extra argument becomes the record's uid, and both the record and the raw
            // arguments go to the task.
            mainHandler.post(new PluginLoginTask(this, info, account, token, sessionId, extra, activity));
        } else {
            // Only the login fields are stored; other pending fields keep whatever they held
            // before.
            pendingType = 4;
            showProgressDialog(activity);
            pendingAccount = account;
            pendingActivity = activity;
            pendingToken = token;
            pendingSessionId = sessionId;
            pendingExtra = extra;
        }
    }

    /**
     * Refreshes the assist view each time an activity is tracked, even if it was already in the
     * list. Since the list is non-empty right after adding, appType 0 gets onForeground on every
     * call.
     */
    private void trackActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }

        refreshAssistView(StringDecoder2.decode(new byte[]{}, 201));
        // The size test is always true right after the add above.
        if (appType == 0 && activityList.size() > 0) {
            activityFlow.onForeground();
        }
    }

    /**
     * Removes one occurrence of the activity, then hides the assist view if no activity is left.
     */
    private void untrackActivity(Activity arg4, long delay, String action) {
        activityList.remove(arg4);
        hideAssistIfIdle(delay, action);
        // Only appType 0 reports background, and only when the last tracked activity is gone.
        if (appType == 0 && activityList.size() <= 0) {
            activityFlow.onBackground();
        }
    }


    /**
     * One-shot: the entry is removed even when no callback was stored, so a second result for the
     * same key is dropped.
     */
    public void dispatchCallback(String arg3, String arg4, String arg5) {
        VivoCallback vivoCallback = (VivoCallback) vivoCallbacks.get(arg3);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(arg3, arg4, arg5);
        }
        // Removing a missing key does nothing.
        vivoCallbacks.remove(arg3);
    }

    /**
     * A null result drops the call entirely. With a null callback nothing is reported, so reports
     * only follow results that reached a caller.
     */
    public void dispatchPayResult(int arg7, OrderResultInfo orderResultInfo2, VivoPayCallback vivoPayCallback4) {
        if (orderResultInfo2 == null) {
            return;
        }
        if (vivoPayCallback4 != null) {
            vivoPayCallback4.onVivoPayResult(arg7, orderResultInfo2);
            /**上报支付结果*/
            Context ctx = context;
            // The report row carries a null first field, the result code as text and the
            // transaction number.
            String[] elements3 = {null, String.valueOf(arg7), orderResultInfo2.getTransNo()};
            ReportManager.reportLog(ctx, StringDecoder2.decode(new byte[]{}, 228), elements3);
        }
    }

    /**
     * The number of times is passed to GameVibrateTask on the main thread.
     */
    public void startVibrate(int times) {
        postToMain(new GameVibrateTask(this, times));
    }


    /**
     * Code 1 falls into the cancel branch of dispatchAccountResult, so every registered account
     * callback gets a login-cancel.
     */
    public void onLoginCancel(String account) {
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 103), StringDecoder2.decode(new byte[]{}, 102));
        // The record is null and the reason -1, which the cancel branch never reads.
        dispatchAccountResult(1, null, -1);
        Context ctx = context;
        String[] elements3 = {};
        ReportManager.reportLog(ctx, StringDecoder.decode(new byte[]{}, 148), elements3);
    }

    /**
     * Only asks for a fresh assist-view state; it does not notify account callbacks.
     */
    public void onLoginDone() {
        refreshAssistView(StringDecoder2.decode(new byte[]{}, 248));
    }

    /**
     * Sends the login command to the remote side in every case once a context exists. Account
     * callbacks are notified and the report is sent only when isFromPlugin is false. onPluginLogin
     * passes false, so its records reach the callbacks.
     */
    public void loginSuccess(PluginInfo loginPlugin, boolean isFromPlugin, String actionFrom) {
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 27) + isFromPlugin);
        // Returns before logging anything else or refreshing when the context has been cleared.
        if (context == null) {
            return;
        }
        refreshAssistView(StringDecoder2.decode(new byte[]{}, 58));
        // The command carries two flags: whether union pay is open in ConfigManager, and whether
        // the login came from the plugin.
        ClientLoginCommand loginCmd = new ClientLoginCommand();
        boolean isUnionPayOpen = ConfigManager.getInstance(context).isOpenUnionPay();
        loginCmd.setCommandParams(isUnionPayOpen, isFromPlugin);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), loginCmd);

        // The record must be non-null on this path because dispatchAccountResult reads it for code
        // 0.
        if (!isFromPlugin) {
            dispatchAccountResult(0, loginPlugin, -1);
            Context ctx = context;
            String[] elements3 = {StringDecoder.decode(new byte[]{}, 58), actionFrom};
            ReportManager.reportLog(ctx, StringDecoder.decode(new byte[]{}, 104), elements3);
        }
    }


    /**
     * Uses reason 20002, unlike the 20000 used when an exit is confirmed.
     */
    public void onLogoutDone() {
        requestLogout(20002);
    }


    /**
     * Logout is requested before the exit callback runs. The callback is then cleared, so a
     * repeated confirmation does nothing. The pay flow is released whether or not a callback was
     * waiting.
     */
    public void onExitConfirmed(String arg6) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 243) + arg6);
        if (exitCallback != null) {
            // For appType 0 or 2, requestLogout only releases the pay flow and sends no command.
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }

        // Runs even when no exit callback was waiting, so any confirmation ends the pay flow.
        if (payFlowController != null) {
            payFlowController.release();
        }
    }

    /**
     * Only clears the waiting callback; the pay flow and the login state are left alone.
     */
    public void onExitCancelled(String arg5) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 207), StringDecoder.decode(new byte[]{}, 104) + arg5);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * For appType 0 or 2 it only releases the pay flow. Otherwise it sends the logout command when
     * the version in gameCenterVCode is at least 1500 or a plugin record exists. For example,
     * version 1400 with no record sends nothing, while version 1400 with a record still sends.
     */
    public void requestLogout(int reason) {
        // Returns here for these types, so the context check and the version lookup below are
        // skipped.
        if (appType == 0 || appType == 2) {
            if (payFlowController != null) {
                payFlowController.release();
            }
            return;
        }
        // Without a context the remote command cannot be addressed, so nothing is sent.
        if (context == null) {
            return;
        }
        boolean isLogoff = false;
        // isLogoff only records whether a plugin record exists for this package.
        PluginInfo info = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
        if (info != null) {
            isLogoff = true;
        }
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 182) + reason
                + StringDecoder.decode(new byte[]{}, 49) + isLogoff);
        int gameCenterVCode = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 198));
        // Either condition alone is enough to send the command.
        if (1500 <= gameCenterVCode
                || isLogoff) {
            ClientRequestLogoutCommand logoutCmd = new ClientRequestLogoutCommand();
            logoutCmd.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), logoutCmd);
        }
    }

    /**
     * Reasons 0 and 1 are passed to every account callback as a logout. Any other reason only
     * releases the pay flow. In both cases the assist view is hidden with no delay. context must
     * be non-null here because its package name is read without a check.
     */
    public void onLogout(int reason) {
        String text = StringDecoder.decode(new byte[]{}, 138) + reason;
        LogUtils.d(StringDecoder.decode(new byte[]{}, 250), text);
        // Reasons 0 and 1 skip the pay-flow release.
        if (reason != 0 && reason != 1) {
            if (payFlowController != null) {
                payFlowController.release();
            }
        } else {
            // Code 2 selects the logout branch, and the reason is passed through as arg6.
            dispatchAccountResult(2, null, reason);
        }
        // hideAssistView sends nothing unless the login state is 0.
        hideAssistView(context.getPackageName(), 0L, StringDecoder.decode(new byte[]{}, 36));
    }


    /**
     * A missing callback ends the call silently, because there is nothing to report to.
     */
    public void signPayWithCallback(Activity activity, SignPayInfo signPayInfo2, final SignPayResultCallback callback3) {
        if (callback3 == null) {
            return;
        }

        // Missing sign info is reported at once with code -3 and a null message.
        if (signPayInfo2 == null) {
            callback3.onSignPayResult(-3, null);
            return;
        }

        // A null activity is checked after the info, so that case returns without calling back.
        if (activity == null) {
            return;
        }
        postToMain(new SignPayTask(this, signPayInfo2, callback3, activity));
    }

    /**
     * Needs a non-empty agreement number, marks the info as withhold pay, then goes through
     * payWithCpOrder, which also needs a cp order number. For example, an agreement number with an
     * empty cp order number is still marked as withhold, then fails there with -1.
     */
    public void payWithAgreement(Activity activity, VivoPayInfo vivoPayInfo3, final VivoPayCallback vivoPayCallback3) {
        // A null info or an empty agreement number reports -1 through dispatchPayResult, with a
        // result built from the given info.
        if (vivoPayInfo3 != null && !TextUtils.isEmpty(vivoPayInfo3.getCpAgreementNo())) {
            vivoPayInfo3.setWithHoldPay(true);
            payWithCpOrder(activity, vivoPayInfo3, vivoPayCallback3);
        } else {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo3), vivoPayCallback3);
        }
    }

    /**
     * Needs a non-empty cp order number and marks the info as pushed by the SDK before
     * payWithInfo; otherwise it reports -1 at once.
     */
    public void payWithCpOrder(Activity activity, VivoPayInfo vivoPayInfo3, final VivoPayCallback vivoPayCallback3) {
        if (vivoPayInfo3 != null && !TextUtils.isEmpty(vivoPayInfo3.getCpOrderNo())) {
            vivoPayInfo3.setPushBySdk(true);
            payWithInfo(activity, vivoPayInfo3, vivoPayCallback3);
        } else {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo3), vivoPayCallback3);
        }
    }

    /**
     * Same check as payWithCpOrder, but forwards the pay type to payWithInfoType.
     */
    public void payWithCpOrderType(Activity activity, VivoPayInfo vivoPayInfo3, final VivoPayCallback vivoPayCallback3, int payType) {
        if (vivoPayInfo3 != null && !TextUtils.isEmpty(vivoPayInfo3.getCpOrderNo())) {
            vivoPayInfo3.setPushBySdk(true);
            payWithInfoType(activity, vivoPayInfo3, vivoPayCallback3, payType);
        } else {
            dispatchPayResult(-1, OrderResultInfo.fromOrderResultInfo(vivoPayInfo3), vivoPayCallback3);
        }
    }

    /**
     * Null info or a null activity return silently with no callback. For appType 2 the default
     * plugin key is set to extUid before PayTask is posted, so the task reads that account.
     */
    public void payWithInfo(Activity activity, VivoPayInfo vivoPayInfo2, final VivoPayCallback callback3) {
        if (vivoPayInfo2 == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Only type 2 switches the default plugin key; payWithInfoType does not do this.
        if (appType == 2) {
            PluginRegistry.getInstance().setDefaultPluginKey(vivoPayInfo2.getExtUid());
        }
        postToMain(new PayTask(this, vivoPayInfo2, activity, callback3));
    }

    /**
     * Same null checks as payWithInfo, without the default-key step; payType goes to
     * PayWithTypeTask.
     */
    public void payWithInfoType(Activity activity, VivoPayInfo vivoPayInfo2, final VivoPayCallback callback3, int payType) {
        if (vivoPayInfo2 == null) {
            return;
        }

        if (activity == null) {
            return;
        }
        postToMain(new PayWithTypeTask(this, vivoPayInfo2, activity, callback3, payType));
    }

    /**
     * Only the activity is checked here; a null recharge info or callback is passed to
     * RechargeTask as is.
     */
    public void rechargeFromActivity(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        if (activity == null) {
            return;
        }
        postToMain(new RechargeTask(this, rechargeInfo, callback, activity));
    }


    /**
     * payFlowController is created in init and dereferenced without a check.
     */
    public void notifyPayFlow(int arg2, boolean arg3, String arg4) {
        payFlowController.notifyPayResult(arg2, arg3, arg4);
    }


    /**
     * Only the activity is checked; the callback goes to RealNameTask unchecked.
     */
    public void queryRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback2) {
        if (activity == null) {
            return;
        }

        postToMain(new RealNameTask(this, callback2, activity));
    }


    /**
     * Neither argument is checked before RealNameChecker is posted.
     */
    public void fillRealName(Activity activity, final FillRealNameCallback callback2) {
        postToMain(new RealNameChecker(this, callback2, activity));
    }

    /**
     * Reports the status, calls the stored fill callback, then clears it, so each callback fires
     * once. realNameCallback must be non-null here; onRealNameVerified checks that first.
     */
    private void notifyRealNameStatus(int arg4) {
        Context ctx = context;
        String[] messageArr = {String.valueOf(arg4)};
        ReportManager.reportLog(ctx, StringDecoder.decode(new byte[]{}, 157), messageArr);
        // Called before clearing, so a callback that registers a new one during this call has it
        // overwritten by the null below.
        realNameCallback.onRealNameStatus(arg4);
        realNameCallback = null;
    }

    /**
     * One-shot: arg3 of -1 means failure, and any other value reaches the success method together
     * with arg2.
     */
    public void onRealNameResult(boolean arg2, int arg3) {
        if (realNameInfoCallback != null) {
            // Only -1 counts as failure; other negative values still take the success path.
            if (arg3 == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(arg2, arg3);
            }
            realNameInfoCallback = null;
        }
    }

    /**
     * Nothing is posted before init; RoleInfoTask gets the role info unchecked.
     */
    public void reportRoleInfo(final VivoRoleInfo vivoRoleInfo2) {
        if (context == null) {
            return;
        }

        postToMain(new RoleInfoTask(this, vivoRoleInfo2));
    }

    /**
     * The callback is copied to a final local before being handed to CommunityTask.
     */
    public void openCommunity(VivoCommunityCallback safeCallback) {
        if (context == null) {
            return;
        }
        final VivoCommunityCallback callback2 = safeCallback;
        postToMain(new CommunityTask(this, callback2));
    }

    /**
     * Delivers once, then clears the field so a late second result is dropped.
     */
    public void onCommunityResult(boolean arg2, String arg3, String arg4) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(arg2, arg3, arg4);
            communityCallback = null;
        }
    }

    /**
     * activity must be non-null because its package name is read three times. Five fixed entries,
     * two of which carry that package name, go with the jump.
     */
    public void openGameCenter(Activity activity) {
        HashMap params = new HashMap();
        params.put(StringDecoder2.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 184));
        params.put(StringDecoder.decode(new byte[]{}, 241), activity.getPackageName());
        params.put(StringDecoder2.decode(new byte[]{}, 19), activity.getPackageName());
        params.put(StringDecoder2.decode(new byte[]{}, 219), StringDecoder2.decode(new byte[]{}, 28));
        params.put(StringDecoder2.decode(new byte[]{}, 48), StringDecoder2.decode(new byte[]{}, 237));
        String packageName1 = activity.getPackageName();
        JumpUtils.jumpToGameCenter(activity, StringDecoder.decode(new byte[]{}, 159), packageName1, params);
    }


    /**
     * Refreshes the assist view with its own action tag when a payment starts.
     */
    public void onPayStart() {
        refreshAssistView(StringDecoder2.decode(new byte[]{}, 2));
    }


    /**
     * The argument goes to ShowCoolLightTask on the main thread.
     */
    public void showCoolLight(int arg3) {
        postToMain(new ShowCoolLightTask(this, arg3));
    }


    /**
     * arg5 must be non-null because it is logged with toString. arg6 true keys the lookup by cp
     * order number and false by transaction number. The caller gets -1 and the entry is removed.
     */
    public void onPayCancelled(OrderResultInfo arg5, boolean arg6) {

        LogUtils.i(StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 121) + arg5.toString());
        String cbKey = null;
        // The flag must match the key used when the callback was stored, or the lookup finds
        // nothing and no result is delivered.
        if (arg6) {
            cbKey = arg5.getCpOrderNumber();
        } else {
            cbKey = arg5.getTransNo();
        }
        // A missing entry gives null, and dispatchPayResult then neither calls back nor reports.
        VivoPayCallback payCallback = (VivoPayCallback) payCallbacks.get(cbKey);
        dispatchPayResult(-1, arg5, payCallback);
        removePayCallback(cbKey);
    }

    /**
     * arg6 is only logged. arg7 picks the key the same way as arg6 does in onPayCancelled, and the
     * result is delivered with code -1.
     */
    public void onPayFinished(OrderResultInfo arg5, boolean arg6, boolean arg7) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 192), StringDecoder2.decode(new byte[]{}, 238) + arg5.toString()
                + StringDecoder2.decode(new byte[]{}, 32) + arg6);
        String cbKey = null;
        if (arg7) {
            cbKey = arg5.getCpOrderNumber();
        } else {
            cbKey = arg5.getTransNo();
        }
        // The entry is removed right after, so a repeated finish for the same order finds no
        // callback.
        dispatchPayResult(-1, arg5, (VivoPayCallback) payCallbacks.get(cbKey));
        removePayCallback(cbKey);
    }

    /**
     * payFlowController must exist, since it is dereferenced without a check.
     */
    public void handlePayReturn(boolean arg2, boolean arg3, int arg4) {
        payFlowController.onPayReturn(arg2, arg3, arg4);
    }


    /**
     * Parses arg6 as the result code and delivers it to the callback found by cp order number or
     * transaction number, chosen by arg7. The entry is then removed whether or not a callback was
     * found.
     */
    public void onPayResult(OrderResultInfo arg5, String arg6, boolean arg7) {

        LogUtils.i(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 206) + arg5.toString()
                + StringDecoder.decode(new byte[]{}, 73) + arg6);
        String cbKey = null;
        if (arg7) {
            cbKey = arg5.getCpOrderNumber();
        } else {
            cbKey = arg5.getTransNo();
        }
        VivoPayCallback payCallback = (VivoPayCallback) payCallbacks.get(cbKey);
        if (payCallback != null) {
            // -100 stands for an empty or unparseable code. For example, "0" gives 0, "" and "abc"
            // give -100, and a value outside int range also fails to parse and stays -100.
            int iCode = -100;
            try {
                // Integer.valueOf throws NumberFormatException on non-numeric text, which the
                // catch below logs.
                if (!TextUtils.isEmpty(arg6)) {
                    iCode = Integer.valueOf(arg6);
                }
            } catch (NumberFormatException e) {
                LogUtils.d(StringDecoder.decode(new byte[]{}, 134), e.toString());
            }
            dispatchPayResult(iCode, arg5, payCallback);
        }
        // Runs even without a callback, so a stray result still clears its key.
        removePayCallback(cbKey);
    }

    /**
     * Forwards to the listener stored by the PayInfoListener overload of executeCommand; nothing
     * happens once clearSignChannel has cleared it.
     */
    public void onPushPayInfo(VivoPayInfo arg2) {
        if (payInfoListener != null) {
            payInfoListener.onPayInfo(arg2);
        }
    }

    /**
     * Posted unconditionally; SecretaryTask decides what to do on the main thread.
     */
    public void openSecretary() {
        postToMain(new SecretaryTask(this));
    }

    /**
     * Like openSecretary, nothing is posted before init.
     */
    public void openRealName() {
        postToMain(new OpenRealNameTask(this));
    }

    /**
     * A null activity returns without calling back; ExitConfirmTask gets the callback as given.
     */
    public void showExitDialog(Activity activity, final VivoExitCallback callback2) {
        if (activity == null) {
            return;
        }

        postToMain(new ExitConfirmTask(this, callback2, activity));
    }


    /**
     * Neither argument is checked here; LoginTask receives both.
     */
    public void loginWithCallback(Activity activity, final VivoAccountCallback accountCallback2) {
        postToMain(new LoginTask(this, activity, accountCallback2));
    }

    public void setAppKey(String arg3) {
        appKey = arg3;
    }

    /**
     * The array is created once and then overwritten in place. The size is also saved through
     * ConfigManager, which needs context, so this depends on init.
     */
    public void setAssistViewSize(int width, int height) {
        if (assistViewSize == null) {
            assistViewSize = new int[2];
        }
        assistViewSize[0] = width;
        assistViewSize[1] = height;
        // Saving means a later refreshAssistView in a new session can load the size before this
        // method is called again.
        ConfigManager.getInstance(context).saveAssistSize(width, height);
    }

    /**
     * A null handler throws. Otherwise the handler is stored first, so the later onSecretaryEnable
     * can reach it. At login state 0 the register command is sent if the pay flow supports it.
     * Otherwise the handler hears false with code 2 for unsupported or code 1 for not ready.
     */
    public void registerSecretary(Context context3, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 237));
        }
        // Stored before the state check, so even a rejected registration replaces any earlier
        // handler.
        secretaryCallback = handler;
        if (checkState(false)) {
            // payFlowController must exist here; checkState has already thrown if there is no
            // context.
            if (!payFlowController.isSecretarySupported()) {
                secretaryCallback.onSecretaryEnable(false, 2);
                return;
            }
            sendRegisterSecretary();
        } else {
            // Code 1 covers every non-zero login state, including 2.
            secretaryCallback.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Relays the remote result to the stored handler; with no handler registered it is dropped.
     */
    public void onSecretaryEnable(boolean isEnable, int regCode) {
        if (secretaryCallback != null) {
            secretaryCallback.onSecretaryEnable(isEnable, regCode);
        }
    }

    /**
     * Counts are forwarded only after sendRegisterSecretary has set the flag; before that they are
     * logged and dropped.
     */
    public void notifyMessageCount(int arg3) {
        if (secretaryRegistered) {
            secretaryCallback.onMessageCountChanged(arg3);
        } else {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 144));
        }
    }


    /**
     * Acts only when a fill callback is waiting. arg6 gives status 1 when it parses as true,
     * ignoring case, and status 2 otherwise, including null or "yes". arg5 is only logged.
     */
    public void onRealNameVerified(String arg5, String arg6) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 14) + arg5
                + StringDecoder2.decode(new byte[]{}, 91) + arg6);
        if (realNameCallback != null) {
            int status = 2;
            // Boolean.parseBoolean accepts only "true" in any letter case, so "1" also gives
            // status 2.
            if (arg6 != null && Boolean.parseBoolean(arg6)) {
                status = 1;
            }
            notifyRealNameStatus(status);
        }
    }

    /**
     * Logs the command name before the null check. A null context returns; otherwise
     * UnionCommandTask receives context, callback, name and argument.
     */
    public void callSdkFunction(Context arg6, String arg7, String arg8, VivoCallback arg9) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 23) + arg7);
        if (arg6 == null) {
            return;
        }

        postToMain(new UnionCommandTask(this, arg6, arg9, arg7, arg8));
    }

    /**
     * When the new pay engine is present it checks in order: missing context throws, missing
     * handler throws. At login state 0 the service starts now; otherwise the handler is parked as
     * pendingType 6 for start to finish. Without the engine it reports the case, clears the
     * registration flag and logs an error.
     */
    public void registerMissOrderHandler(Context arg2, MissOrderEventHandler missHandler) {
        // payFlowController is dereferenced before any null check, so init must have run.
        if (payFlowController.isNewPayEngineAvailable(arg2)) {
            // Throwing keeps a handler from being registered against a session that has no
            // context.
            if (context == null) {
                throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 37));
            } else if (missHandler == null) {
                throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 48));
            } else if (checkStateSilently()) {
                pendingType = -1;
                pendingMissHandler = missHandler;
                startMissOrderService();
            } else {
                // Only the handler is kept; start calls startMissOrderService for type 6 without
                // showing or dismissing a dialog.
                pendingType = 6;
                pendingMissHandler = missHandler;
                LogUtils.d(StringDecoder2.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 240));
            }
        } else {
            // The report goes out even when context is null, with an empty detail array.
            Context ctx = context;
            String[] elements3 = new String[0];
            ReportManager.reportLog(ctx, StringDecoder2.decode(new byte[]{}, 106), elements3);
            // Clearing the flag makes later queryMissOrders and reportMissOrders calls log and
            // return.
            missOrderRegistered = false;
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 248));
        }
    }

    /**
     * An unregistered state only logs. A registered flag without a manager throws. Otherwise
     * MissOrderTask is posted and a fixed-tag report is logged. The argument is not read.
     */
    public void queryMissOrders(String arg5) {
        // The flag is checked before the manager, so an unregistered state never throws here.
        if (!missOrderRegistered) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 182), StringDecoder2.decode(new byte[]{}, 104));
        } else if (orderManager == null) {
            throw new RuntimeException(StringDecoder2.decode(new byte[]{}, 127));
        } else {
            postToMain(new MissOrderTask(this));
            Context ctx = context;
            String[] elements3 = {StringDecoder.decode(new byte[]{}, 187)};
            ReportManager.reportLog(ctx, StringDecoder.decode(new byte[]{}, 109), elements3);
        }
    }

    /**
     * For a non-empty list with registration done, it posts ReportOrdersTask and reports the items
     * joined with a separator. The tag is chosen by arg4. Items must be Strings because of the
     * cast. For example, ["a","b","c"] joins to a, separator, b, separator, c, with no separator
     * after the last.
     */
    public void reportMissOrders(List itemList2, boolean arg4) {
        if (itemList2 != null && !itemList2.isEmpty()) {
            if (missOrderRegistered) {
                if (orderManager == null) {
                    throw new RuntimeException(StringDecoder.decode(new byte[]{}, 245));
                }
                postToMain(new ReportOrdersTask(this, itemList2));
                StringBuilder strBuild = new StringBuilder();

                // The separator is added only between items, so a one-item list gives just that
                // item.
                for (int i = 0; i < itemList2.size(); ++i) {
                    strBuild.append((String) itemList2.get(i));
                    if (i < itemList2.size() - 1) {
                        strBuild.append(StringDecoder.decode(new byte[]{}, 96));
                    }
                }


                // A list whose only item is "" joins to an empty string and is not reported,
                // although the task has already been posted.
                if (!TextUtils.isEmpty(strBuild.toString())) {
                    ReportManager.reportLog(context, StringDecoder2.decode(new byte[]{}, 169),
                            arg4 ? StringDecoder.decode(new byte[]{}, 122) : StringDecoder2.decode(new byte[]{}, 135),
                            strBuild.toString());
                }
            } else {
                LogUtils.e(StringDecoder2.decode(new byte[]{}, 81), StringDecoder.decode(new byte[]{}, 16));
            }
        } else {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 62));
        }
    }

    /**
     * Forwarded only after the manager exists; earlier results are dropped.
     */
    public void forwardOrderResult(String arg2) {
        if (orderManager != null) {
            orderManager.handleOrderResult(arg2);
        }
    }

    /**
     * arg6 is the callback key, and an empty key does nothing. arg4 is parsed into the code, with
     * -100 for empty or non-numeric text. arg5 goes through as the message. remove both fetches
     * and clears the entry, so each callback fires once.
     */
    public void onSignPayResult(String arg4, String arg5, String arg6) {

        LogUtils.i(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 211) + arg4
                + StringDecoder2.decode(new byte[]{}, 197) + arg5
                + StringDecoder2.decode(new byte[]{}, 219) + arg6);
        // TextUtils.isEmpty treats null and "" alike, so both skip delivery.
        if (!TextUtils.isEmpty(arg6)) {
            int iCode = -100;
            try {
                if (!TextUtils.isEmpty(arg4)) {
                    iCode = Integer.valueOf(arg4);
                }
            } catch (NumberFormatException e3) {
                LogUtils.d(StringDecoder2.decode(new byte[]{}, 171), e3.toString());
            }

            // Removed even when the parse failed, so the code -100 is the only answer that caller
            // gets.
            SignPayResultCallback signPayCallback = (SignPayResultCallback) signPayCallbacks.remove(arg6);
            if (signPayCallback != null) {
                signPayCallback.onSignPayResult(iCode, arg5);
            }
        }
    }


    /**
     * isFromPlugin is false, so account callbacks are notified and the login report is sent.
     */
    public void onPluginLogin(PluginInfo arg3) {
        loginSuccess(arg3, false, StringDecoder.decode(new byte[]{}, 75));
    }

    /**
     * Delivered to the listener stored by the VerifyListener overload of executeCommand, and
     * dropped when none is set.
     */
    public void notifyVerify(int arg2) {
        if (verifyListener != null) {
            verifyListener.onVerifyResult(arg2);
        }
    }

    /**
     * One-shot: cleared after delivery, so each registered callback hears one status.
     */
    public void notifyVibrateStatus(int arg2) {
        if (vibrateCallback != null) {
            vibrateCallback.onReceivedVibrateStatus(arg2);
            vibrateCallback = null;
        }
    }

    /**
     * VibrateStatusTask stores the callback on the main thread for notifyVibrateStatus to use.
     */
    public void registerVibrateCallback(final VibrateStatusCallback statusCallback2) {
        postToMain(new VibrateStatusTask(this, statusCallback2));
    }


    /**
     * The listener is stored before dispatch, so results for this command reach it. Each call
     * replaces the previous listener, even with null.
     */
    public void executeCommand(BaseCommand command, VerifyListener verifyListener2, String target) {
        verifyListener = verifyListener2;
        CommandDispatcher.getInstance().dispatch(target, command);
    }

    /**
     * Same pattern for the pay-info listener, which onPushPayInfo reads.
     */
    public void executeCommand(BaseCommand command, PayInfoListener payInfoListener2, String target) {
        payInfoListener = payInfoListener2;
        CommandDispatcher.getInstance().dispatch(target, command);
    }

    /**
     * Only the first call takes effect while a context is stored; later ones just log a warning.
     * arg9 must be non-null because its getters are read. The Handler is built before anything
     * that may post. loginManager is created and initialised last, using the app key, the app type
     * and the debug flag.
     */
    public void init(Context context4, String arg7, boolean arg8, VivoConfigInfo arg9) {
        // clearContext resets this guard, so init can run again after it.
        if (context != null) {
            LogUtils.w(StringDecoder2.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 125));
        } else {
            // Storing the application context instead of the passed one keeps the singleton from
            // holding an Activity.
            context = context4.getApplicationContext();
            if (arg8) {
                Toast.makeText(context, StringRes.get(StringDecoder2.decode(new byte[]{}, 8)), Toast.LENGTH_LONG).show();
            }
            // SdkConfig gets the original context as passed, not the application context stored
            // above.
            SdkConfig.getInstance().init(context4, arg7, arg9);
            selfCheck = arg9.isSelfCheck();
            appType = arg9.getAppType();
            debugMode = arg8;
            appKey = arg7;
            packageName = context.getPackageName();
            LogUtils.d(StringDecoder.decode(new byte[]{}, 70), StringDecoder2.decode(new byte[]{}, 176) + packageName);
            // Bound to the main looper, so every posted task runs on the UI thread whatever thread
            // called init.
            mainHandler = new Handler(context.getMainLooper());
            activityFlow = new ActivityFlow(context, appType);
            registerNetworkReceiver();
            // The application context is cast to Application; registerActivityLifecycleCallbacks
            // exists only on that class.
            registerLifecycle((Application) context);
            payFlowController = new PayFlowController(context);
            // Created after the receivers and listeners, so an early lifecycle event still finds
            // loginManager null.
            loginManager = new LoginManager(context, arg7, appType, arg8);
            loginManager.init();
        }
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    /**
     * Post-increment: the first call returns 0, the next 1, and so on. The counter is static and
     * not synchronized.
     */
    public static int nextRequestCode() {
        return requestCode++;
    }

    /**
     * Null before init, since loginManager is created there.
     */
    public Invoker getInvoker() {
        if (loginManager == null) {
            return null;
        }
        return loginManager.getInvoker();
    }

    /**
     * Proceeds only after privacy has been passed and only for arg9 equal to 0; before privacy it
     * just records arg9 as the report type. It then sets up the registry and command client and
     * sends the launch, reconnect and restore commands. After that it starts the pay flow,
     * reporting and activity flow and adds the shutdown hook. Last it may refresh the assist view
     * and replays whichever request pendingType names.
     */
    public void start(final int arg9) {
        // The log line dereferences loginManager and context, so start must follow init.
        String text = StringDecoder.decode(new byte[]{}, 233) + arg9
                + StringDecoder2.decode(new byte[]{}, 188) + String.valueOf(loginManager.getInvoker())
                + StringDecoder.decode(new byte[]{}, 65) + getAppTypeForContext(context, context.getPackageName())
                + StringDecoder2.decode(new byte[]{}, 41) + "4741"
                + StringDecoder2.decode(new byte[]{}, 60)
                + StringDecoder.decode(new byte[]{}, 239) + StringDecoder2.decode(new byte[]{}, 71) + context.getPackageName();
        LogUtils.d(StringDecoder2.decode(new byte[]{}, 85), text);

        // Storing arg9 here lets PrivacyConfig hold the requested type for later.
        if (!PrivacyConfig.getInstance().getPassPrivacy()) {
            PrivacyConfig.getInstance().setReportType(arg9);
            return;
        }

        // Non-zero arguments do nothing once privacy has been passed.
        if (arg9 != 0) {
            return;
        }

        // This check comes after the log line above, which has already used context.
        if (context == null) {
            return;
        }

        // The registry is initialised before the invoker is attached and before the plugin lookup
        // below.
        PluginRegistry.getInstance().init(context);
        CommandClient.getInstance().init(context);
        CommandClient.getInstance().onInvokerChanged(loginManager.getInvoker());
        ClientLaunchCommand launchCmd = new ClientLaunchCommand();
        String channelId = ChannelManager.getInstance().getChannel();
        // The command carries the channel from ChannelManager and this app's own version code.
        int curVCode = AppUtils.getVersionCode(context);
        launchCmd.setParams(channelId, curVCode);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), launchCmd);
        ClientReconnectRemoteCommand reconnectCmd = new ClientReconnectRemoteCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), reconnectCmd);


        // A stored record means a previous login exists, and it is restored on the remote side.
        PluginInfo latestLogin = PluginRegistry.getInstance().getPluginByPackage(context.getPackageName());
        if (latestLogin != null) {
            LogUtils.i(StringDecoder.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 107) + latestLogin.getOpenId());
            RestoreLoginStateCommand restoreCmdParam = new RestoreLoginStateCommand();
            restoreCmdParam.setCommandPrams(latestLogin);
            // For a sub account, the parent record is looked up by parent id and attached only if
            // found.
            if (latestLogin.isSubAccount()) {
                PluginInfo valueParent = PluginRegistry.getInstance().getPlugin(latestLogin.getParentId());
                if (valueParent != null) {
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 223) + valueParent.getOpenId());
                    restoreCmdParam.addParentParam(valueParent);
                }
            }
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), restoreCmdParam);
        }


        // Started only after the launch and restore commands have been sent.
        payFlowController.init();
        ReportManager.init(context);
        // Only types 0 and 1 start activityFlow; type 2 skips it.
        if (appType == 0 || appType == 1) {
            activityFlow.start();
        }

        // The hook thread is created once and reused.
        if (shutdownHookThread == null) {
            shutdownHookThread = new Thread(new QueryTask(this));
        }
        // Runtime.addShutdownHook throws IllegalArgumentException when the same thread is already
        // registered, which a second start would cause; the catch only logs it.
        try {
            Runtime.getRuntime().addShutdownHook(shutdownHookThread);
        } catch (Exception e) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 4), e);
        }
        // The threshold uses the version code in gameCenterVCode, as in requestLogout.
        int gameCenterVCode = AppUtils.getVersionCode(context, StringDecoder.decode(new byte[]{}, 163));
        // Below version 1500 the assist view is not refreshed at start.
        if (1500 <= gameCenterVCode && autoLaunch) {
            String actionFrom = StringDecoder.decode(new byte[]{}, 214);
            refreshAssistView(actionFrom);
        }

        // 恢复初始化完成前被挂起的操作
        if (pendingType == 0) {
            // Type 0 dismisses the dialog, then replays showPayPending for the stored activity.
            // The pending fields are left as they are.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null) {
                showPayPending(pendingActivity);
            }
        } else if (pendingType == 1) {
            dismissProgressDialog(pendingActivity);
            // Replays only when activity, info and callback are all present, then clears those
            // three fields; pendingType keeps its value.
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                payWithInfo(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingType == 2) {
            // Type 2 replays the stored pay type as well, and leaves all pending fields set.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                payWithInfoType(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayType);
            }
        } else if (pendingType == 3) {
            // Type 3 replays the recharge with the stored recharge info and pay callback, and
            // leaves them set.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                rechargeFromActivity(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingType == 4) {
            // Calls startPendingLogin again, which resets pendingType to -1 if ready or parks the
            // login again and shows a new dialog.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingAccount != null) {
                startPendingLogin(pendingActivity, pendingAccount, pendingToken, pendingSessionId, pendingExtra);
            }
        } else if (pendingType == 5) {
            // Type 5 replays the sign pay, then clears the activity, sign info and sign callback.
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingSignPayInfo != null && pendingSignPayCallback != null) {
                signPayWithCallback(pendingActivity, pendingSignPayInfo, pendingSignPayCallback);
                pendingActivity = null;
                pendingSignPayInfo = null;
                pendingSignPayCallback = null;
            }
        } else if (pendingType == 6) {
            // No dialog is dismissed here, since registerMissOrderHandler never showed one; the
            // handler comes from pendingMissHandler.
            startMissOrderService();
        }
    }

    /**
     * For this app's own package it returns the type stored by init. For any other package it asks
     * CommandServer for the type registered for arg4.
     */
    public static int getAppTypeForContext(Context arg3, String arg4) {
        if (isSamePackage(arg3)) {
            return getInstance().getAppType();
        } else {
            return CommandServer.getInstance(arg3).getAppType(arg4);
        }
    }

    /**
     * Gives every waiting pay callback code -100 with a result built from its map key as the
     * transaction number, even when the key was a cp order number. It then empties the map. If the
     * invoker is a disconnected PayCallbackHost, secretaryHandler is set and fewer than 5 retries
     * were made, it refreshes the assist view. Any exception is only logged.
     */
    public void flushPendingPays() {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder2.decode(new byte[]{}, 217) + secretaryHandler);
        try {
            // dispatchPayResult does not touch payCallbacks, so iterating while delivering is not
            // disturbed; clear runs after the loop.
            Iterator it = payCallbacks.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, VivoPayCallback> itemEntry = (Map.Entry<String, VivoPayCallback>) it.next();
                String transNo = itemEntry.getKey();
                VivoPayCallback callback = itemEntry.getValue();

                // Each flushed result holds only the transaction number, with no other order
                // fields.
                dispatchPayResult(-100, new OrderResultInfo.Builder().transNo(transNo).build(), callback);
            }
            // Clearing after delivery means results that arrive later for these keys find no
            // callback.
            payCallbacks.clear();
            Invoker invoker = loginManager.getInvoker();
            // An invoker of another type, or null, skips the retry step.
            if ((invoker instanceof PayCallbackHost)) {
                // For example, starting from 0, five disconnected flushes refresh five times, and
                // the sixth does nothing.
                if (secretaryHandler && !((PayCallbackHost) invoker).isConnected() && retryCount < 5) {
                    retryCount++;
                    LogUtils.i(StringDecoder2.decode(new byte[]{}, 17), StringDecoder2.decode(new byte[]{}, 205));
                    String actionFrom = StringDecoder2.decode(new byte[]{}, 116);
                    refreshAssistView(actionFrom);
                }
            }
        } catch (Exception e2) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 75) + e2);
        }
    }

    /**
     * Only the verify listener is cleared; the pay-info listener is cleared by clearSignChannel.
     */
    public void clearPayChannel() {
        verifyListener = null;
    }

    /**
     * Only the pay-info listener is cleared; onPushPayInfo then does nothing.
     */
    public void clearSignChannel() {
        payInfoListener = null;
    }


    // 供同包任务类访问内部状态

    public static Handler getMainHandler(SdkManager manager) {
        // Null before init; tasks that post through it depend on init having run.
        return manager.mainHandler;
    }

    public static VivoExitCallback getExitCallback(SdkManager manager) {
        return manager.exitCallback;
    }

    public static void dismissProgressDialog(SdkManager manager, Activity activity) {
        manager.dismissProgressDialog(activity);
    }

    public static int setPendingType(SdkManager manager, int type) {
        // Writes the same field as setState, setPayState and resetActivity; start reads it to pick
        // the replay branch.
        manager.pendingType = type;
        return type;
    }

    public static void showProgressDialog(SdkManager manager, Activity activity) {
        manager.showProgressDialog(activity);
    }

    public static void logPayInfo(SdkManager manager, VivoPayInfo info) {
        manager.logPayInfo(info);
    }

    public static boolean isDebugMode(SdkManager manager) {
        return manager.debugMode;
    }

    public static boolean checkState(SdkManager manager, boolean showToast) {
        // Same throwing and toast behaviour as the private checkState, now available to task
        // classes.
        return manager.checkState(showToast);
    }

    public static Activity getForegroundActivity(SdkManager manager) {
        return manager.foregroundActivity;
    }

    public static ActivityFlow getActivityFlow(SdkManager manager) {
        return manager.activityFlow;
    }

    public static int setPendingPayType(SdkManager manager, int payType) {
        // Same field as setRequestCode and getPayType; start passes it to payWithInfoType for type
        // 2.
        manager.pendingPayType = payType;
        return payType;
    }

    public static Activity setForegroundActivity(SdkManager manager, Activity activity) {
        // The stored activity is what getForegroundActivity returns to the jump and assist-view
        // code.
        manager.foregroundActivity = activity;
        return activity;
    }

    public static Context getContext(SdkManager manager) {
        return manager.context;
    }

    public static VivoPayInfo setPendingPayInfo(SdkManager manager, VivoPayInfo info) {
        manager.pendingPayInfo = info;
        return info;
    }

    public static LoginManager getLoginManager(SdkManager manager) {
        return manager.loginManager;
    }

    public static void trackActivity(SdkManager manager, Activity activity) {
        // Tracking refreshes the assist view and may switch activityFlow to the foreground.
        manager.trackActivity(activity);
    }

    public static boolean checkStateSilently(SdkManager manager) {
        // Shows the toast when not ready and can throw on a package mismatch.
        return manager.checkStateSilently();
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }

    public static PayFlowController getPayFlowController(SdkManager manager) {
        return manager.payFlowController;
    }

    public static HashMap getAccountCallbacks(SdkManager manager) {
        // May return null, since the map exists only after setAccountCallbacks.
        return manager.accountCallbacks;
    }

    public static VivoCommunityCallback getCommunityCallback(SdkManager manager) {
        return manager.communityCallback;
    }

    public static void reportLaunchLog(SdkManager manager) {
        manager.reportLaunchLog();
    }

    public static HashMap getPayCallbacks(SdkManager manager) {
        // The live map is returned, so tasks add entries that the result methods later find and
        // remove.
        return manager.payCallbacks;
    }

    public static HashMap getSignPayCallbacks(SdkManager manager) {
        // Entries put here are taken out by onSignPayResult through remove.
        return manager.signPayCallbacks;
    }

    public static String getPackageName(SdkManager manager) {
        return manager.packageName;
    }

    public static Runnable getRetryRunnable(SdkManager manager) {
        return manager.retryRunnable;
    }

    public static HashSet getPendingCallbacks(SdkManager manager) {
        return manager.pendingCallbacks;
    }

    public static VivoRealNameInfoCallback getRealNameInfoCallback(SdkManager manager) {
        return manager.realNameInfoCallback;
    }

    public static Map getVivoCallbacks(SdkManager manager) {
        return manager.vivoCallbacks;
    }

    public static Activity setPendingActivity(SdkManager manager, Activity activity) {
        // Stores only the activity; pendingType is left unchanged.
        manager.pendingActivity = activity;
        return activity;
    }

    public static MissOrderManager getOrderManager(SdkManager manager) {
        return manager.orderManager;
    }

    public static FillRealNameCallback setRealNameCallback(SdkManager manager, FillRealNameCallback callback) {
        // Sets the fill callback that onRealNameVerified and notifyRealNameStatus use, not the
        // info callback.
        manager.realNameCallback = callback;
        return callback;
    }

    public static SignPayInfo setPendingSignPayInfo(SdkManager manager, SignPayInfo info) {
        manager.pendingSignPayInfo = info;
        return info;
    }

    public static SignPayResultCallback setPendingSignPayCallback(SdkManager manager, SignPayResultCallback callback) {
        manager.pendingSignPayCallback = callback;
        return callback;
    }

    public static VibrateStatusCallback setVibrateCallback(SdkManager manager, VibrateStatusCallback callback) {
        manager.vibrateCallback = callback;
        return callback;
    }

    public static VivoCommunityCallback setCommunityCallback(SdkManager manager, VivoCommunityCallback callback) {
        manager.communityCallback = callback;
        return callback;
    }

    public static VivoExitCallback setExitCallback(SdkManager manager, VivoExitCallback callback) {
        manager.exitCallback = callback;
        return callback;
    }

    public static VivoPayCallback setPendingPayCallback(SdkManager manager, VivoPayCallback callback) {
        manager.pendingPayCallback = callback;
        return callback;
    }

    public static VivoRealNameInfoCallback setRealNameInfoCallback(SdkManager manager, VivoRealNameInfoCallback callback) {
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static VivoRechargeInfo setPendingRechargeInfo(SdkManager manager, VivoRechargeInfo info) {
        manager.pendingRechargeInfo = info;
        return info;
    }

    public static HashMap setAccountCallbacks(SdkManager manager, HashMap callbacks) {
        // Replaces the whole map; dispatchAccountResult notifies every set in it.
        manager.accountCallbacks = callbacks;
        return callbacks;
    }

    public static Map buildPayParams(SdkManager manager, VivoPayInfo info) {
        // The given pay info is changed as buildPayParams fills uid, extUid and token.
        return manager.buildPayParams(info);
    }

    public static void notifyRealNameStatus(SdkManager manager, int status) {
        manager.notifyRealNameStatus(status);
    }

    public static void untrackActivity(SdkManager manager, Activity activity, long delay, String action) {
        // May send a hide command when the last activity goes and move activityFlow to the
        // background.
        manager.untrackActivity(activity, delay, action);
    }

    public static void hideAssistView(SdkManager manager, String packageName, long delayTime, String fromAction) {
        manager.hideAssistView(packageName, delayTime, fromAction);
    }

    public static boolean setSecretaryHandler(SdkManager manager, boolean value) {
        // Enables the reconnect refresh check in flushPendingPays.
        manager.secretaryHandler = value;
        return value;
    }

    // Accessors in the form the task classes call them.

    public static boolean isInitialized(SdkManager manager) {
        // Short-circuits on a null context so checkState cannot throw for that reason. Otherwise
        // it may show a toast, post a TimeoutTask or throw on a package mismatch, and it returns
        // true only at login state 0.
        return manager.context != null && manager.checkStateSilently();
    }

    public static boolean isReady(SdkManager manager) {
        // Same result as isInitialized, with the same side effects.
        return isInitialized(manager);
    }

    public static boolean isLoggedIn(SdkManager manager) {
        // Also just isInitialized; it does not look at tokens or plugin records.
        return isInitialized(manager);
    }

    public static boolean onPayStart(SdkManager manager) {
        // Unlike the instance onPayStart, which refreshes the assist view, this only returns
        // readiness.
        return isInitialized(manager);
    }

    public static int setState(SdkManager manager, int type) {
        // Same field as setPendingType.
        manager.pendingType = type;
        return type;
    }

    public static int setPayState(SdkManager manager, int type) {
        return setState(manager, type);
    }

    public static boolean isPaying(SdkManager manager) {
        // True while any pay callback is still waiting for its result.
        return !manager.payCallbacks.isEmpty();
    }

    public static boolean shouldShowToast(SdkManager manager) {
        // Shares isPaying's test, so a toast is indicated exactly while payments are waiting.
        return isPaying(manager);
    }

    public static boolean isExiting(SdkManager manager) {
        // True from the time a task stores an exit callback until confirm or cancel clears it.
        return manager.exitCallback != null;
    }

    public static void resetPayState(SdkManager manager) {
        // Clears pendingType and the pay fields. pendingPayType, the recharge info and the
        // sign-pay fields keep their values.
        manager.pendingType = -1;
        manager.pendingPayInfo = null;
        manager.pendingPayCallback = null;
        manager.pendingActivity = null;
    }

    public static void markPaying(SdkManager manager) {
        // Does the same reset as resetPayState.
        resetPayState(manager);
    }

    public static PayFlowController getPayHelper(SdkManager manager) {
        return manager.payFlowController;
    }

    public static PayFlowController getPayHandler(SdkManager manager) {
        return manager.payFlowController;
    }

    public static int getPayType(SdkManager manager) {
        // Returns the same field that setPendingPayType and setRequestCode write.
        return manager.pendingPayType;
    }

    public static HashMap getCallbackMap(SdkManager manager) {
        return manager.payCallbacks;
    }

    public static Map getPayParams(SdkManager manager, VivoPayInfo info) {
        // Like createPayParams, this changes the given info in place.
        return manager.buildPayParams(info);
    }

    public static Map createPayParams(SdkManager manager, VivoPayInfo info) {
        return manager.buildPayParams(info);
    }

    public static LoginManager getTaskHolder(SdkManager manager) {
        // Returns loginManager, which is null before init.
        return manager.loginManager;
    }

    public static LoginManager getLoginInfo(SdkManager manager) {
        return manager.loginManager;
    }

    public static LoginManager getTaskManager(SdkManager manager) {
        return manager.loginManager;
    }

    public BaseTask getLoginInfo() {
        // Null before init; otherwise the login manager's current task.
        return loginManager == null ? null : loginManager.getCurrentTask();
    }

    public static void savePayInfo(SdkManager manager, VivoPayInfo info) {
        // Only logs the info; nothing is stored.
        manager.logPayInfo(info);
    }

    public static void setCurrentPayInfo(SdkManager manager, VivoPayInfo info) {
        // Logs only; the pay info is not kept anywhere.
        manager.logPayInfo(info);
    }

    public static void showPending(SdkManager manager, Activity activity) {
        // Stores the activity first so that start can later dismiss this dialog for the same
        // activity; pendingType is not set here.
        manager.pendingActivity = activity;
        manager.showProgressDialog(activity);
    }

    public static VivoPayCallback setPayCallback(SdkManager manager, VivoPayCallback callback) {
        // Same field as setPendingPayCallback.
        manager.pendingPayCallback = callback;
        return callback;
    }

    public static Activity setPayActivity(SdkManager manager, Activity activity) {
        // Stores into the same pending activity field as setPendingActivity and setActivity.
        manager.pendingActivity = activity;
        return activity;
    }

    public static Activity setActivity(SdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        return activity;
    }

    /** An activity waits for start-up to open the login. */
    public static Activity resetActivity(SdkManager manager, Activity activity) {
        manager.pendingActivity = activity;
        // Type 0 makes start dismiss the dialog and call showPayPending with this activity.
        manager.pendingType = 0;
        return activity;
    }

    public static VivoPayInfo setPayInfo(SdkManager manager, VivoPayInfo info) {
        // Same field as setPendingPayInfo, replayed by the type 1 and 2 branches in start.
        manager.pendingPayInfo = info;
        return info;
    }

    public static int setRequestCode(SdkManager manager, int code) {
        // Writes pendingPayType, the value start passes to payWithInfoType.
        manager.pendingPayType = code;
        return code;
    }

    public static int getRequestCode(SdkManager manager) {
        return manager.pendingPayType;
    }

    public static VivoRechargeInfo setRechargeInfo(SdkManager manager, VivoRechargeInfo info) {
        // Replayed by the type 3 branch together with the pending pay callback.
        manager.pendingRechargeInfo = info;
        return info;
    }

    public static SignPayInfo setSignInfo(SdkManager manager, SignPayInfo info) {
        // Replayed and then cleared by the type 5 branch in start.
        manager.pendingSignPayInfo = info;
        return info;
    }

    public static SignPayResultCallback setSignCallback(SdkManager manager, SignPayResultCallback callback) {
        manager.pendingSignPayCallback = callback;
        return callback;
    }

    public static HashMap getSignCallbacks(SdkManager manager) {
        return manager.signPayCallbacks;
    }

    public static String clearPayChannel(SdkManager manager) {
        // Only returns the package name; unlike the instance method of the same name, it clears
        // nothing.
        return manager.packageName;
    }

    public static void scheduleTask(SdkManager manager, String packageName, long delay, String action) {
        // The hide is sent now, with the delay value carried inside the command, and only when a
        // context and package name exist and the login state is 0.
        if (manager.context != null && packageName != null) {
            manager.hideAssistView(packageName, delay, action);
        }
    }

    public static int getLaunchState(SdkManager manager) {
        // -1 before init; otherwise the same login state that checkState tests.
        return manager.loginManager == null ? -1 : manager.loginManager.getLoginState();
    }

    public static Handler getSecretaryHandler(SdkManager manager) {
        // Returns the shared main-thread Handler, not a separate handler object.
        return manager.mainHandler;
    }

    public static Runnable getRefreshTask(SdkManager manager) {
        // Same runnable as getRetryRunnable.
        return manager.retryRunnable;
    }

    public static VivoRealNameInfoCallback getRealNameCallback(SdkManager manager) {
        return manager.realNameInfoCallback;
    }

    public static VivoRealNameInfoCallback setRealNameCallback(SdkManager manager, VivoRealNameInfoCallback callback) {
        // This overload sets the info callback used by onRealNameResult; the FillRealNameCallback
        // overload sets the other field.
        manager.realNameInfoCallback = callback;
        return callback;
    }

    public static void setRealNameStatus(SdkManager manager, int status) {
        // Requires a waiting fill callback, because notifyRealNameStatus calls it without a null
        // check.
        manager.notifyRealNameStatus(status);
    }

    public static int getVersionCode(Context context, String packageName) {
        // Forwards directly to AppUtils for task classes.
        return AppUtils.getVersionCode(context, packageName);
    }

    public void reportErrorCode(int code) {
        // The event name is a plain literal and the code is sent as text; context is null before
        // init.
        ReportManager.reportLog(context, "payErrorCode", String.valueOf(code));
    }
}
