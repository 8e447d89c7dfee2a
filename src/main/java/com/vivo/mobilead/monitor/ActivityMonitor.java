/*
 * Singleton that follows the host app's activities through lifecycle callbacks and keeps
 * package-name entries on a background HandlerThread. PackageChangeReceiver later checks those
 * entries. register(Application) must run first: until an activity resumes, currentActivity stays
 * null, so registerPackageReceiver, trackPackage and resolveAppLabel return early. addEntry
 * records a package with its time. When the receiver fires, checkPendingEntry marks that entry
 * and, if the app is in the foreground and the timeout has passed, posts trackPackage to the main
 * thread, which shows a PromptPop on the current activity. The entries map is touched only from
 * work-thread runnables, and the tracker only from main-thread code.
 */
package com.vivo.mobilead.monitor;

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

import com.vivo.mobilead.manager.ActivityStackManager;
import com.vivo.mobilead.report.ReportManager;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.PromptPop;
import com.vivo.mobilead.installtoast.AppInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import guard.strings.strings.codec.codec.StringCodec;
import guard.strings.strings.codec.codec.StringDecoder;

/**
 * activity生命周期监听
 */
public class ActivityMonitor {

    private static final String logTag = StringCodec.decode(new byte[]{}, 151);
    /**
     * Created on each registration; unregisterPackageReceiver passes this same instance to
     * unregisterReceiver.
     */
    private PackageChangeReceiver receiver;
    /**
     * Acts as a 0/1 flag: registerPackageReceiver registers only when it is 0, and
     * unregisterPackageReceiver unregisters only when it is above 0, so repeated calls do not
     * register twice.
     */
    private AtomicInteger registerCount = new AtomicInteger(0);
    /**
     * Moves trackPackage's work onto the main thread, where the PromptPop is built on the current
     * activity.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * In milliseconds: 5 * 60 * 1000 = 300000. checkPendingEntry shows a prompt only when more
     * than this has passed since lastTime.
     */
    private long timeout = 5 * 60 * 1000; // 超时时间，默认5分钟
    /**
     * Gates only addEntry and registerPackageReceiver; work already queued and checkPendingEntry
     * still run when it is false.
     */
    private boolean enabled = true;
    private PromptPop tracker;
    /**
     * Set on each resume and never reset to null here; the other methods reach the application
     * context and PackageManager through it.
     */
    private Activity currentActivity;
    private ForegroundListener listener;
    /**
     * Simple class names in creation order, without duplicates; isTopActivity treats the last
     * element as the top activity.
     */
    private final LinkedList<String> activityNames = new LinkedList<>();
    /**
     * Becomes true when the top activity pauses and false again on any resume.
     */
    private boolean paused = false;
    /**
     * Written only by the ActivityStackManager listener installed in register, and false until
     * that listener reports the foreground.
     */
    private boolean foreground; // 应用是否在前台
    /**
     * Callbacks run on the main thread; start and stop events are forwarded to
     * ActivityStackManager, whose listener set in register updates foreground.
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityName(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            ActivityStackManager.getInstance().activityStarted(activity.getClass().getSimpleName());
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Any resume clears paused and notifies the listener, even when the same activity
            // resumes again.
            paused = false;
            if (listener != null) {
                listener.onForeground();
            }

            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the top activity counts as going to the background; with names
            // [Main, Detail], a pause from Main leaves paused unchanged.
            if (isTopActivity(activity)) {
                paused = true;
                if (listener != null) {
                    listener.onBackground();
                }
            }

        }

        @Override
        public void onActivityStopped(Activity activity) {
            ActivityStackManager.getInstance().activityStopped();

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // activity销毁时停止并丢弃当前的tracker
            if (tracker != null) {
                // The destruction of any activity cancels the prompt, not only the activity it was
                // built on.
                tracker.cancel();
                tracker = null;
            }

            // The report state is reset on every activity destruction, separately from the
            // foreground changes handled in register.
            ReportManager.getInstance().reset();

            removeActivityName(activity);
        }
    };

    public boolean isPaused() {
        return paused;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * 按包名存放的待安装记录
     */
    private LinkedHashMap<String, AppInfo> entries = new LinkedHashMap<>();

    /**
     * 子线程，更新entries中的内容
     */
    private HandlerThread handlerThread = new HandlerThread(StringCodec.decode(new byte[]{}, 0));
    private Handler workHandler;

    /**
     * 最近一次开始跟踪的时间
     */
    private long lastTime;

    /**
     * The thread is started before workHandler is created, because getLooper returns null for a
     * thread that has not been started.
     */
    private ActivityMonitor() {
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * The instance is created once, when getInstance first touches this holder and the JVM
     * initializes the class.
     */
    public static class InstanceHolder {
        private static final ActivityMonitor instance = new ActivityMonitor();

        public static ActivityMonitor getInstance() {
            return instance;
        }
    }

    public static ActivityMonitor getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Called from checkPendingEntry on the work thread once no entries remain. It does nothing
     * before any activity has resumed, since the application context is reached through
     * currentActivity; failures are only logged.
     */
    public void unregisterPackageReceiver() {
        if (currentActivity == null) {
            return;
        }
        if (registerCount.get() > 0) {
            registerCount.decrementAndGet();
            try {
                currentActivity.getApplicationContext().unregisterReceiver(receiver);
            } catch (Exception e) {
                Logger.error(logTag, StringDecoder.decode(new byte[]{}, 107));
            }
        }
    }

    /**
     * 从类名队列中移除该activity的类名
     */
    private void removeActivityName(Activity activity) {
        // LinkedList.remove drops only the first matching name; recordActivityName keeps names
        // unique, so that is the only copy.
        if (activity == null || activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        activityNames.remove(activity.getClass().getSimpleName());
    }

    /**
     * 从包名得到对应的APP名
     */
    private String resolveAppLabel(String packageName) {
        // Returns an empty string when no activity is known, when the package is not installed
        // (getApplicationInfo throws) or on any other exception; trackPackage treats an empty
        // string as nothing to show.
        if (currentActivity == null) {
            return "";
        }
        PackageManager pm = currentActivity.getApplicationContext().getPackageManager();
        ApplicationInfo info;
        try {
            info = pm.getApplicationInfo(packageName, 0);
            if (info != null) {
                return pm.getApplicationLabel(info).toString();
            }
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 删除包名对应的记录
     */
    private void deleteEntry(String packageName) {
        // Called only from the iteration in checkPendingEntry, so it runs on the work thread.
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        entries.remove(packageName);
    }

    /**
     * 根据传入activity实例，获取activity类名，追加到activityNames队列新的末端
     */
    private void recordActivityName(Activity activity) {
        if (activity == null || activity.getClass() == null) {
            return;
        }
        if (TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String name = activity.getClass().getSimpleName();
        // Names are unique, so a second instance of the same activity class is not added and the
        // first position is kept.
        if (!activityNames.contains(name)) {
            activityNames.add(name);
        }
    }

    /**
     * 在主线程开始跟踪该包名的应用
     */
    public void trackPackage(final String packageName) {
        // Checked on the caller's thread; the runnable reads currentActivity again on the main
        // thread, where it may already point to a newer activity.
        if (currentActivity == null) {
            return;
        }

        Runnable command = new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    String appLabel = resolveAppLabel(packageName);
                    // An empty label means the package could not be resolved, so no prompt is
                    // shown and the previous tracker keeps running.
                    if (TextUtils.isEmpty(appLabel)) {
                        return;
                    }
                    // 先停止上一次的跟踪
                    if (tracker != null) {
                        tracker.cancel();
                    }
                    // 每一次跟踪都生成一个新的tracker
                    tracker = new PromptPop(currentActivity);
                    tracker.show(packageName, appLabel);
                } catch (Exception e) {
                    Logger.error(StringCodec.decode(new byte[]{}, 12), StringDecoder.decode(new byte[]{}, 195));
                }
            }
        };
        mainHandler.post(command);
    }

    /**
     * 得到activity类名队列
     */
    public LinkedList<String> getActivityNames() {
        // Returns the live list, not a copy, so callers see later changes and can alter the order
        // isTopActivity relies on.
        return activityNames;
    }

    /**
     * 注册生命周期回调和前后台状态监听
     */
    public void register(Application application) {
        if (application == null) {
            return;
        }

        // Must run before any entry can be shown, because only these callbacks set
        // currentActivity.
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

        ActivityStackManager.getInstance().setStateListener(new ActivityStackManager.ActivityStateListener() {

            @Override
            public void onForegroundChanged(boolean appForeground) {
                // Coming to the foreground restarts and then resumes reporting; going to the
                // background pauses it. This is the only place foreground changes.
                foreground = appForeground;

                // 应用切换前后台时通知上报管理
                if (foreground) {
                    ReportManager.getInstance().restart();
                    ReportManager.getInstance().resume();
                } else {
                    ReportManager.getInstance().pause();
                }
            }
        });
    }

    /**
     * 在子线程中把包名对应的记录标记为已安装；应用在前台且超时时，处理已安装的记录
     */
    public void checkPendingEntry(final String packageName) {
        // The work runs on the work thread, the same thread addEntry uses for entries; an empty or
        // unknown package name is ignored.
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                AppInfo entry = entries.get(packageName);

                if (entry == null) {
                    return;
                }

                // 标记这个包名的安装状态
                entry.setNeedToast(true);

                // lastTime starts at 0, so the first check after start-up always counts as timed
                // out; with the default 300000 ms, a prompt at t = 0 blocks further prompts until
                // more than 300000 ms have passed.
                boolean isTimeout = System.currentTimeMillis() - lastTime > timeout;

                // 应用在前台，同时超时
                if (isForeground() && isTimeout) {
                    // If the app is not in the foreground or the timeout has not passed, the entry
                    // stays marked and can be handled by a later call for any package that has an
                    // entry.
                    try {
                        Iterator<Map.Entry<String, AppInfo>> iterator = entries.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, AppInfo> item = iterator.next();
                            AppInfo trackedEntry = item.getValue();
                            // Unmarked entries are still waiting for their broadcast and are kept.
                            if (!trackedEntry.isNeedToast()) {
                                continue;
                            }
                            String key = item.getKey();
                            deleteEntry(key);

                            // The install window is 10 * 60 * 1000 = 600000 ms from addEntry. An
                            // entry added at t = 0 and checked at t = 180000 shows a prompt;
                            // checked at t = 720000, it is only dropped and the scan goes on.
                            if (System.currentTimeMillis() - trackedEntry.getInstallTime() <= 10 * 60 * 1000) {
                                // lastTime is set only when a prompt starts, and each call shows
                                // at most one package.
                                lastTime = System.currentTimeMillis();
                                trackPackage(key);
                                break;
                            }
                            // 删除记录后旧的迭代器失效，从头重新遍历
                            iterator = entries.entrySet().iterator();
                        }
                    } catch (Exception e) {
                        Logger.error(StringCodec.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 26) + e.getMessage());
                    }
                    // Entries still waiting for their broadcast keep the receiver registered.
                    if (entries.size() == 0) {
                        unregisterPackageReceiver();
                    }
                }
            }
        });
    }

    /**
     * Holds one listener at a time; a new one replaces the old, and null stops the callbacks.
     */
    public void setListener(ForegroundListener listener) {
        this.listener = listener;
    }

    /**
     * onForeground fires on every activity resume; onBackground fires only when the top activity
     * pauses.
     */
    public interface ForegroundListener {

        void onForeground();

        void onBackground();
    }

    /**
     * @return 最近一次resume的Activity
     */
    public Activity getActivity() {
        return currentActivity;
    }

    /**
     * activity类名是否为类名队列的最后一个
     */
    public boolean isTopActivity(Activity currentActivity) {
        // Returns true when the list is empty or the name cannot be read, so such a pause is
        // treated as going to the background.
        if (activityNames.size() != 0 && currentActivity != null && currentActivity.getClass() != null
                && !TextUtils.isEmpty(currentActivity.getClass().getSimpleName())) {
            String currentActivityName = currentActivity.getClass().getSimpleName();
            return currentActivityName.equals(activityNames.get(activityNames.size() - 1));
        }
        return true;
    }


    /**
     * 设置超时时间，负数忽略
     */
    public void setTimeout(long time) {
        // Zero is accepted and makes any elapsed time above 0 ms count as timed out.
        if (time < 0) {
            return;
        }
        this.timeout = time;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 在子线程中加入包名对应的记录
     */
    public void addEntry(final String packageName) {
        if (!enabled) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }

                // A repeated package name keeps its first entry and install time, so the 600000 ms
                // window counts from the first add.
                if (entries.get(packageName) == null) {
                    AppInfo trackedEntry = new AppInfo();
                    trackedEntry.setAppPackage(packageName);
                    trackedEntry.setInstallTime(System.currentTimeMillis());
                    // Entries start unmarked; only checkPendingEntry marks them, when the package
                    // broadcast arrives.
                    trackedEntry.setNeedToast(false);
                    entries.put(packageName, trackedEntry);
                }
            }
        });
    }

    /**
     * 在子线程中注册广播接收者
     */
    public void registerPackageReceiver() {
        if (!enabled) {
            return;
        }
        // With no resumed activity there is no context to register with, so the call is dropped
        // rather than deferred.
        if (currentActivity == null) {
            return;
        }
        workHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // Checked on the work thread, so calls queued back to back register only once.
                if (registerCount.get() == 0) {
                    registerCount.incrementAndGet();
                    IntentFilter packageFilter = new IntentFilter();
                    packageFilter.addAction(StringDecoder.decode(new byte[]{}, 129));
                    packageFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 47));
                    receiver = new PackageChangeReceiver();
                    try {
                        // On API 26 and above, the overload that takes flags is used with
                        // RECEIVER_EXPORTED, so broadcasts from outside the app can reach the
                        // receiver.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            currentActivity.getApplicationContext().registerReceiver(receiver, packageFilter, Context.RECEIVER_EXPORTED);
                        } else {
                            currentActivity.getApplicationContext().registerReceiver(receiver, packageFilter);
                        }
                    } catch (Exception e) {
                        Logger.error(StringDecoder.decode(new byte[]{}, 216), StringCodec.decode(new byte[]{}, 244));
                    }
                }
            }
        });
    }
}
