/*
 * Records packages through addInstallInfo and, when an install broadcast names one of them, shows
 * a PromptPop for one recorded app while the host app is in the foreground. Record keeping runs on
 * a private HandlerThread, and the popup is built on the main looper. Lifecycle callbacks
 * installed by registerActivity keep three things current: the foreground flag, the last resumed
 * Activity (used as context) and a list of activity class names. The expected order is
 * registerActivity first, then addInstallInfo and addReceiver after an activity has resumed. Each
 * show call then handles one pending package, and the receiver is unregistered once no records
 * remain.
 */
package com.vivo.mobilead.installtoast;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.util.PromptPop;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import guard.resources.strings.codec.decoder.StringDecoder;
import guard.resources.strings.codec.decoder.ByteArrayStringDecoder;

/**
 * 业务和对底层的桥梁
 */

public class InstallToastHelper {

    private static final String TAG = InstallToastHelper.class.getSimpleName();
    /**
     * Registration count: it is raised only from zero and lowered only above zero, so repeated
     * addReceiver calls do not register twice.
     */
    private AtomicInteger mInteger = new AtomicInteger(0);
    private HandlerThread mHandlerThread;
    /**
     * Tasks posted here run one at a time, in order, on mHandlerThread; the shown code reads and
     * changes mAppInfos only inside those tasks.
     */
    private Handler mHandler;
    /**
     * Last resumed activity, set in onActivityResumed and null until then; addReceiver, showToast
     * and removeReceiver return early, and getAppName returns "", while it is null.
     */
    private Activity mContext;
    private AppInstallReceiver mReceiver;
    private PromptPop mPromptPop;
    /**
     * The popup is created and shown through this handler because UI work must run on the main
     * thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Starts at 0, so the first show call is never held back by the interval.
     */
    private long mLastShowTime;
    /**
     * Minimum gap between two popups; five minutes unless setIntervalTime changes it.
     */
    private long mIntervalTime = FIVE_MIN;
    private static final int FIVE_MIN = 5 * 60 * 1000;
    /**
     * A pending record older than this is removed by show without a popup.
     */
    private static final int TEN_MIN = 10 * 60 * 1000;
    //开关标志位 默认打开
    private boolean isShow = true;
    private AppStatusListener appStatusListener;
    /**
     * Simple class names of activities that have been created and not yet destroyed, in creation
     * order; the last entry is treated as the top one.
     */
    private final LinkedList<String> activityTasks = new LinkedList<>();
    /**
     * Set when the top activity pauses and cleared by any activity resume.
     */
    private boolean isBackground = false;

    /**
     * Records keyed by package name; insertion order decides which pending app show checks first.
     */
    private LinkedHashMap<String, AppInfo> mAppInfos = new LinkedHashMap<>();

    /**
     * Holder idiom: the JVM loads InstallToastHelperHolder once, on first use, so INSTANCE is
     * built lazily and only once, even with several threads.
     */
    public static InstallToastHelper from() {
        return InstallToastHelperHolder.INSTANCE;
    }

    public static class InstallToastHelperHolder {
        private static final InstallToastHelper INSTANCE = new InstallToastHelper();

        private InstallToastHelperHolder() {
        }
    }

    private InstallToastHelper() {
        // The worker thread starts here, so mHandler has a looper before any method posts to it.
        mHandlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 169));
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * 添加应用安装信息
     */
    public void addInstallInfo(final String packageName) {
        // With the switch off nothing is recorded, so later show calls find no record and return.
        if (!isShow) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                AppInfo appInfo = mAppInfos.get(packageName);
                // An existing record is left as it is, so adding the same package again keeps its
                // first install time.
                if (appInfo == null) {
                    appInfo = new AppInfo();
                    appInfo.setAppPackage(packageName);
                    appInfo.setInstallTime(System.currentTimeMillis());
                    // The record stays false until show is called for this package; the scan in
                    // show skips records that are still false.
                    appInfo.setNeedToast(false);
                    mAppInfos.put(packageName, appInfo);
                }
            }
        });
    }

    /**
     * 动态注册广播
     */
    public void addReceiver() {
        if (!isShow || mContext == null) {
            return;
        }
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Only the first call registers; later calls do nothing until removeReceiver
                // lowers the count.
                if (mInteger.get() == 0) {
                    mInteger.incrementAndGet();
                    IntentFilter intentFilter = new IntentFilter();
                    intentFilter.addAction(StringDecoder.decode(new byte[]{}, 33));
                    intentFilter.addDataScheme(ByteArrayStringDecoder.decode(new byte[]{}, 52));
                    mReceiver = new AppInstallReceiver();
                    // A failed registration is only logged, and the count has already been raised,
                    // so later addReceiver calls do not try again until removeReceiver runs.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            mContext.getApplicationContext().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                        } else {
                            mContext.getApplicationContext()
                                    .registerReceiver(mReceiver, intentFilter);
                        }
                    } catch (Exception e) {
                        VADLog.e(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 3));
                    }
                }
            }
        });
    }

    /**
     * Runs on the worker thread and ignores unknown packages. The package is marked pending even
     * when no popup follows, so a later call can still show it.
     */
    public void show(final String packageName) {
        mHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                AppInfo appInfo = mAppInfos.get(packageName);
                if (appInfo == null) {
                    return;
                }
                appInfo.setNeedToast(true);
                // Example: with the five-minute default and the last popup four minutes ago, b is
                // false and the package only waits.
                boolean b = (System.currentTimeMillis() - mLastShowTime) > mIntervalTime;
                if (isFront() && b) {
                    try {
                        //在弹出toast 时候要结束循环，防止出现两个toast
                        for (Map.Entry<String, AppInfo> app : mAppInfos.entrySet()) {
                            AppInfo info = app.getValue();
                            if (!info.isNeedToast()) {
                                continue;
                            }
                            String pn = app.getKey();
                            removeInstallInfo(pn);
                            if (System.currentTimeMillis() - info.getInstallTime()
                                    <= TEN_MIN) {
                                // Set before the popup is posted, so the interval is counted from
                                // this moment.
                                mLastShowTime = System.currentTimeMillis();
                                showToast(pn);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        //ConcurrentModificationException
                        VADLog.e(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 219) + e.getMessage());
                    }
                    // With no records left, the receiver is not needed and is unregistered;
                    // addReceiver can register it again later.
                    if (mAppInfos.size() == 0) {
                        removeReceiver();
                    }
                }
            }
        });
    }

    private void removeInstallInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        mAppInfos.remove(packageName);
    }

    /**
     * Returns when no activity has resumed yet; no popup appears for a package whose label comes
     * back empty.
     */
    public void showToast(final String packageName) {
        if (mContext == null) {
            return;
        }
        mMainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appName = getAppName(packageName);
                    if (!TextUtils.isEmpty(appName)) {
                        if (mPromptPop != null) {//防止出现多个toast
                            mPromptPop.cancel();
                        }
                        // Each popup is built on the current mContext, which is the last resumed
                        // activity.
                        mPromptPop = new PromptPop(mContext);
                        mPromptPop.show(packageName, appName);
                    }
                } catch (Exception e) {
                    VADLog.e(StringDecoder.decode(new byte[]{}, 130), ByteArrayStringDecoder.decode(new byte[]{}, 83));
                }
            }
        });
    }

    /**
     * Returns the package's label, or "" when there is no context, the package is not installed or
     * the lookup throws.
     */
    private String getAppName(String packagename) {
        if (mContext == null) {
            return "";
        }
        Context contextN = mContext.getApplicationContext();
        PackageManager packageManager = contextN.getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packagename, 0);
            if (applicationInfo != null) {
                return packageManager.getApplicationLabel(applicationInfo).toString();
            }

        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 注销广播
     */
    public void removeReceiver() {
        // Unregisters only when the count shows a registration; the count is lowered even when
        // unregistering throws.
        if (mContext == null) {
            return;
        }
        if (mInteger.get() > 0) {
            mInteger.decrementAndGet();
            try {
                mContext.getApplicationContext().unregisterReceiver(mReceiver);
            } catch (Exception e) {
                VADLog.e(TAG, StringDecoder.decode(new byte[]{}, 200));
            }
        }
    }

    public void setAppStatusListener(AppStatusListener appStatusListener) {
        this.appStatusListener = appStatusListener;
    }

    /**
     * Stores only the class name, not the Activity, and skips a name already in the list.
     */
    private void addActivity(Activity activity) {
        if (activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        if (!activityTasks.contains(className)) {
            activityTasks.add(className);
        }
    }

    /**
     * Names in the list are unique, so destroying any instance of a class removes that class's
     * single entry.
     */
    private void removeActivity(Activity activity) {
        if (activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        activityTasks.remove(className);
    }


    /**
     * Returns the live list, not a copy, so a caller that changes it also changes the top-activity
     * checks.
     */
    public LinkedList<String> getActivitys() {
        return activityTasks;
    }

    /**
     * 当前应用是否处于后台
     */
    public boolean isBackground() {
        return isBackground;
    }

    public boolean isFront() {
        return !isBackground;
    }

    /**
     * 是否处于栈顶
     */
    public boolean isTopActivity(Activity activity) {
        // With no recorded activities or no usable class name, the activity counts as top, so its
        // pause marks the app as background.
        if (activityTasks.size() == 0 || activity == null ||
                activity.getClass() == null ||
                TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }
        String className = activity.getClass().getSimpleName();
        // Names are appended only when an activity is created, and a resume does not move an
        // entry, so the top is the newest live class.
        String topClassName = activityTasks.get(activityTasks.size() - 1);
        return className.equals(topClassName);
    }

    /**
     * 获取当前页面名称
     */
    public String getTopActivityStr() {
        if (activityTasks.isEmpty()) {
            return "";
        } else {
            return activityTasks.getLast();
        }
    }

    public Activity getActivity() {
        return mContext;
    }

    /**
     * 间隔时间内不再展示下一个应用信息
     */
    public void setIntervalTime(long intervalTime) {
        // Negative values are ignored. With zero, show waits only until at least one millisecond
        // has passed since the last popup.
        if (intervalTime < 0) {
            return;
        }
        mIntervalTime = intervalTime;
    }

    /**
     * 设置展示开关标志位
     */
    public void setShow(boolean show) {
        // Only addInstallInfo and addReceiver check this switch; show still handles records that
        // already exist.
        this.isShow = show;
    }

    /**
     * Call this first: mContext and the foreground state are set only by these callbacks.
     */
    public void registerActivity(Application application) {
        if (application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    addActivity(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Any resume marks the app as foreground and makes this activity the context
                    // for the receiver and for popups.
                    isBackground = false;
                    if (appStatusListener != null) {
                        appStatusListener.onFront();
                    }
                    //修改appBackgroundManager处于前台
                    AppBackgroundManager.getInstance().toFront();
                    AppBackgroundManager.getInstance().setAppForeground(!isBackground);
                    mContext = activity;

                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only the pause of the activity recorded as top marks the app as background.
                    if (isTopActivity(activity)) {
                        isBackground = true;
                        if (appStatusListener != null) {
                            appStatusListener.onBackground();
                        }
                        //修改appBackgroundManager处于后台
                        AppBackgroundManager.getInstance().toBackground();
                        AppBackgroundManager.getInstance().setAppForeground(!isBackground);
                    }

                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying any activity, not only the one the popup was built on, cancels
                    // and clears the current popup.
                    if (mPromptPop != null) {
                        mPromptPop.cancel();
                        mPromptPop = null;
                    }
                    removeActivity(activity);
                }
            };

    /**
     * Set through setAppStatusListener: onFront runs on every activity resume, and onBackground
     * runs when the top activity pauses.
     */
    public interface AppStatusListener {

        void onFront();

        void onBackground();
    }
}
