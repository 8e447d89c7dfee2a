/*
 * Tracks one ad app's download and install for the ad views that show its button, driving the
 * download manager from click() and updating the views as the manager reports back. A click is
 * routed by the current mStatus to start, resume, pause or install; manager calls run on a worker
 * thread, while view text and notifications are set on the UI thread. Callbacks such as
 * downloadStatusChanged, downloadSizeChange, downloadFailed and downloadSucceed write mStatus,
 * which decides the next click and getDownloadStatus. A failed download is retried after a delay
 * up to a limit. An install is settled by a package callback, a return to the foreground or a
 * timeout, after which the views are dropped and the entry is removed from AdDownloadManager.
 */
package com.vivo.mobilead.download;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.provider.VIVOFileProvider;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.AppBackgroundManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.MD5Util;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import stringguard.core.core.codec.codec.StringDecoder;
import stringguard.core.core.codec.codec.ByteArrayStringDecoder;

public class AdDownload {
    /**
     * How long, in milliseconds, startMonitorInstall waits before mInstallRunnable settles the
     * install by checking the package: 900000 ms is 15 minutes.
     */
    private static final long INSTALL_TIME = 900000L;

    /**
     * Delay in milliseconds before mRunnable runs after downloadFailed; 15000 ms is 15 seconds.
     */
    private static final long INTERVAL = 15000L;

    private String mUrl;

    private String mPkgName;

    /**
     * Id from DownloadManager, set by the queryTask lookup in start or by doStart; pause, resume
     * and cancel act on whatever id was last stored here.
     */
    private long mDownloadId;

    /**
     * Views that mirror this download; a copy-on-write list, so UI-thread loops can iterate while
     * other threads add, remove or clear.
     */
    private final CopyOnWriteArrayList<AdInstallView> mViews =
            new CopyOnWriteArrayList<AdInstallView>();

    /**
     * Counts retries run by mRunnable after failures; cancel resets it to 0.
     */
    private final AtomicInteger mRetryCount = new AtomicInteger(0);


    /**
     * Last status reported by the download manager or set here; 190 is what isInit treats as the
     * initial state, and click, enableClick and getDownloadStatus branch on it.
     */
    private int mStatus = 190;

    /**
     * Per-action flags that keep repeated clicks from issuing the same action twice;
     * downloadStatusChanged clears the start, resume and pause flags, so the next click is
     * accepted once the manager reports back.
     */
    private final AtomicBoolean mAtomicInstall = new AtomicBoolean(false);

    private final AtomicBoolean mAtomicResume = new AtomicBoolean(false);

    private final AtomicBoolean mAtomicPause = new AtomicBoolean(false);

    private final AtomicBoolean mAtomicStart = new AtomicBoolean(false);

    private String mAppName;

    /**
     * Install phase: NO_INSTALL until installApp sets INSTALLING, then INSTALLED from
     * completeInstall or back to NO_INSTALL from failInstall.
     */
    private int mInstallStatus = NO_INSTALL;

    /**
     * Id from MD5Util.createReqId, passed with every report, so the start, pause, resume and
     * completion events of this download share one id.
     */
    private String mTaskId;

    /**
     * Sent with the start and resume reports; click overwrites it when it starts or resumes.
     */
    private int mClickArea = 9;

    private int mPopup = 1;

    /**
     * Each flag lets its report method send only the first time it is called on this instance.
     */
    private volatile boolean isReportStart = false;
    private volatile boolean isReportFailed = false;
    private volatile boolean isReportSuccess = false;
    private static final int NO_INSTALL = 0;
    private static final int INSTALLING = 1;
    private static final int INSTALLED = 2;

    private String mIconUrl;

    private ADItemData mAdItemData;

    /**
     * A null item leaves every field at its default, task id included; the app fields stay null
     * when the item has no NormalAppInfo.
     */
    public AdDownload(ADItemData adItemData) {
        if (adItemData == null) {
            return;
        }
        mAdItemData = adItemData;
        NormalAppInfo appInfo = mAdItemData.getNormalAppInfo();
        if (appInfo != null) {
            mUrl = appInfo.getDownloadUrl();
            mIconUrl = appInfo.getIconUrl();
            mAppName = appInfo.getName();
            mPkgName = appInfo.getAppPackage();
        }

        mTaskId = MD5Util.createReqId();
    }

    /**
     * Scheduled by downloadFailed after INTERVAL. The counter goes up before the test, so runs 1
     * to 4 start a fresh task and the fifth gives up: it shows the failure text and toast, resets
     * status to 190, cancels, and unregisters from AdDownloadManager.
     */
    private SafeRunnable mRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {

            final int retry = mRetryCount.incrementAndGet();
            if (retry <= 4) {
                reStart();
            } else {
                ThreadUtils.uiExecute(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (AdInstallView view : mViews) {
                            view.setInstallText(StringDecoder.decode(new byte[]{}, 199));
                        }
                        showFailToast(mAppName);
                    }
                });
                mStatus = 190;
                cancel();
                mViews.clear();
                AdDownloadManager.from().removeDownload(mPkgName);
            }
        }
    };

    /**
     * Clears all three click guards, stores the status, then updates the views on the UI thread:
     * 192 gets its own label and returns early, and a pause status gets another. The pause test
     * reads mStatus when the task runs, so a status change before then decides it.
     */
    public void downloadStatusChanged(final int status) {
        mAtomicStart.set(false);
        mAtomicResume.set(false);
        mAtomicPause.set(false);
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {

                if (status == 192) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 1));
                    }
                    return;
                }

                if (Downloads.Impl.isStatusPause(mStatus)) {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(ByteArrayStringDecoder.decode(new byte[]{}, 199));
                    }
                }

            }
        });
    }


    public void reportStartDownload() {
        if (isReportStart)
            return;
        isReportStart = true;
        ReportUtil.reportStartDownload(mAdItemData, mClickArea, mPopup, mTaskId);
    }

    /**
     * Reports completion with result 1 and reason -1; reportFailedDownload sends result 0 with the
     * given reason, and each has its own once-only flag.
     */
    public void reportSuccessDownload() {
        if (isReportSuccess)
            return;
        isReportSuccess = true;
        ReportUtil.reportCompleteDownload(mAdItemData, 1, -1
                , mTaskId);
    }

    public void reportFailedDownload(int reason) {
        if (isReportFailed)
            return;
        isReportFailed = true;
        ReportUtil.reportCompleteDownload(mAdItemData, 0, reason, mTaskId);
    }

    /**
     * Stores the status, relabels the views on the UI thread and reports the pause; unlike
     * downloadStatusChanged, it leaves the click guards set.
     */
    public void downloadPaused(int status) {
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 137));
                }
            }
        });

        ReportUtil.reportPauseDownload(mAdItemData, mTaskId);
    }

    /**
     * Views not already showing one label are switched to another. The notification percent uses
     * integer division, e.g. 250 of 1000 bytes gives 25. It is skipped when totalSize is 0 or
     * negative, which avoids dividing by zero.
     */
    public void downloadSizeChange(final long currentSize, final long totalSize) {
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    if (!StringDecoder.decode(new byte[]{}, 65).equals(view.getText().toString())) {
                        view.setInstallText(ByteArrayStringDecoder.decode(new byte[]{}, 167));
                    }
                }

                if (totalSize <= 0) {
                    return;
                }
                long percent = 100 * currentSize / totalSize;
                AdNotificaitonManager.from().showNotification(percent, mIconUrl);
            }
        });
    }

    /**
     * Clickable when the status is initial (190), paused or successful; running and error states
     * return false.
     */
    public boolean enableClick() {
        return mStatus == 190 || Downloads.Impl.isStatusPause(mStatus)
                || Downloads.Impl.isStatusSuccess(mStatus);
    }


    /**
     * Ignores null and views already listed, so each view appears once.
     */
    public void addView(AdInstallView view) {
        if (view == null) {
            return;
        }

        if (mViews.contains(view)) {
            return;
        }

        mViews.add(view);
    }

    public void removeView(AdInstallView view) {
        if (view == null) {
            return;
        }

        mViews.remove(view);
    }


    /**
     * Starts a fresh task on a worker thread, without the queryTask lookup that start does.
     */
    public void reStart() {
        // 开启工作线程去处理
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                doStart();
            }
        });
    }


    /**
     * Resets the retry counter, cancels the task with the current id on a worker thread, and
     * removes the notification on the UI thread.
     */
    public void cancel() {
        mRetryCount.set(0);
        // 开启工作线程去处理
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(mDownloadId);
            }
        });
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                AdNotificaitonManager.from().cancel();
            }
        });
    }

    /**
     * When queryTask finds a task for this url and package (-1 means none), it resumes that task
     * and marks the status 192. Otherwise it creates a new task and shows the start toast on the
     * UI thread.
     */
    public void start() {
        // 开启工作线程去处理
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                // 在数据库里查询是否有同一个url的任务id
                mDownloadId = DownloadUtil.queryTask(mUrl, mPkgName);
                // 同一个任务
                if (mDownloadId != -1) {
                    resume();
                    // 设置状态
                    downloadStatusChanged(192);
                } else {
                    doStart();
                    ThreadUtils.uiExecute(new Runnable() {
                        @Override
                        public void run() {
                            showStartToast(mAppName);
                        }
                    });
                }
            }
        });
    }


    /**
     * Builds the task values (url, a file name from the package, the package name and two fixed
     * entries) and stores the id DownloadManager returns. If building or starting throws, the
     * exception is dropped and mDownloadId keeps its earlier value.
     */
    private void doStart() {
        try {
            // 构造新的下载任务
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 28), mUrl);
            values.put(ByteArrayStringDecoder.decode(new byte[]{}, 241),
                    ByteArrayStringDecoder.decode(new byte[]{}, 61));
            values.put(ByteArrayStringDecoder.decode(new byte[]{}, 74), DownloadUtil.getFileName(mPkgName));
            values.put(StringDecoder.decode(new byte[]{}, 98), 3);
            values.put(ByteArrayStringDecoder.decode(new byte[]{}, 250), mPkgName);
            // 开启下载
            mDownloadId = DownloadManager.getInstance().start(values);

        } catch (Exception e) {
        }
    }


    /**
     * Does nothing once isDownloadSuccess holds, which also needs the file size check to pass.
     */
    public void pause() {
        // 已下载完成
        if (isDownloadSuccess(mStatus)) {
            return;
        }
        // 开启工作线程去处理
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().pause(mDownloadId);
            }
        });
    }


    /**
     * On returning to the foreground, a finished download that is not yet installed starts
     * installing. An install in progress is settled at once, as mInstallRunnable would do it: the
     * timeout and callback are removed and the installed package is checked.
     */
    public void toFront() {
        // 获取前台时检查安装包是否在后台confirm安装逻辑完成
        if (isDownloadSuccess(mStatus) && mInstallStatus == NO_INSTALL) {
            installApp();
        } else if (mInstallStatus == INSTALLING) {
            mStatus = 190;
            ThreadUtils.uiRemove(mInstallRunnable);
            AdDownloadManager.from().removeInstallCallback(mPkgName);
            if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    }

    public void toBackground() {

    }
    /**
     * Same success guard as pause; the resume report is sent from the calling thread right away,
     * before the worker-thread resume runs.
     */
    public void resume() {

        // 已下载完成
        if (isDownloadSuccess(mStatus)) {
            return;
        }
        // 开启工作线程去处理
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().resume(mDownloadId);
            }
        });

        ReportUtil.reportResumeDownload(mAdItemData, mClickArea, mTaskId);
    }
    public boolean isInit() {
        return mStatus == 190;
    }

    /**
     * Any status that is neither success nor the initial 190 counts as downloading, including
     * pause and error.
     */
    public boolean isDownloading() {
        return !Downloads.Impl.isStatusSuccess(mStatus)
                && !(mStatus == 190);
    }

    /**
     * Maps the status to codes 1 to 7. Success gives 7 when installed, 6 when installing or 4 when
     * not installed; error gives 5 and pause 2. An active non-initial status gives 3, and anything
     * else, 190 included, gives 1. For example, a success status with mInstallStatus INSTALLING
     * returns 6.
     */
    public int getDownloadStatus() {
        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (mInstallStatus == INSTALLED) {
                return 7;
            } else if (mInstallStatus == INSTALLING) {
                return 6;
            } else if (mInstallStatus == NO_INSTALL) {
                return 4;
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            return 5;
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            return 2;
        } else {
            if (mStatus != 190 && Downloads.Impl.isDownloading(mStatus)) {
                return 3;
            } else {
                return 1;
            }
        }
        return 1;

    }
    /**
     * Shows the failure label and removes the notification on the UI thread, cancels the task and
     * deletes its file, then schedules mRunnable after INTERVAL; each call schedules one more
     * retry run.
     */
    public void downloadFailed(int status) {
        mStatus = status;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(StringDecoder.decode(new byte[]{}, 78));
                }
                AdNotificaitonManager.from().cancel();
            }
        });
        // 取消下载
        DownloadManager.getInstance().cancel(mDownloadId);
        // 删除本地文件
        DownloadUtil.deleteFile(mPkgName);
        ThreadUtils.executeTask(mRunnable, INTERVAL);
    }

    /**
     * A file that fails the size check is treated as failed with status 495, which sends it down
     * the retry path instead of installing. Otherwise old tasks are cleared, the status is stored,
     * and the install starts only in the foreground, with toFront covering the background case.
     * The task is then cancelled, which also resets retries.
     */
    public void downloadSucceed(int status) {
        ADItemData adItemData = mAdItemData;
        if (adItemData != null) {
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            if (appInfo != null && !DownloadUtil.isDownload(
                    VivoAdHelper.from().getContext(), mPkgName, appInfo.getSize())) {
                downloadFailed(495);
                return;
            }
        }
        DownloadUtil.removeOldTask();
        mStatus = status;
        if (AppBackgroundManager.getInstance().isAppOnForeground()) {
            installApp();
        }
        // 已完成下载, 取消下载
        cancel();
    }

    /**
     * True only when the status is success and DownloadUtil.isDownload accepts the file for the
     * expected size; with no item or app info it is false.
     */
    public boolean isDownloadSuccess(int status) {
        ADItemData adItemData = mAdItemData;
        boolean isSizeValid = false;
        if (adItemData != null && adItemData.getNormalAppInfo() != null) {
            isSizeValid = DownloadUtil.isDownload(VivoAdHelper.from().getContext(), mPkgName,
                    adItemData.getNormalAppInfo().getSize());
        }
        return isSizeValid && Downloads.Impl.isStatusSuccess(status);

    }
    /**
     * Sets status 200, relabels the views, reports the install start and marks INSTALLING. It then
     * launches the installer for the SDK level, registers the package callback and starts the
     * INSTALL_TIME timeout; the callback, the timeout or toFront, whichever comes first, settles
     * the install. An exception skips the remaining steps.
     */
    public void installApp() {
        try {
            mStatus = 200;
            String path = DownloadUtil.getFilePath(VivoAdHelper.from().getContext(), mPkgName);
            ThreadUtils.uiExecute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 11));
                    }
                }
            });
            ReportUtil.reportStartInstall(mAdItemData);
            mInstallStatus = INSTALLING;
            // SDK 24 and above get a content URI from the file provider with read permission
            // granted; older versions put the file path directly into the URI.
            if (Build.VERSION.SDK_INT >= 24) {
                startInstallN(VivoAdHelper.from().getContext(), path);
            } else {
                startInstall(VivoAdHelper.from().getContext(), path);
            }
            AdDownloadManager.from().registerInstall();
            AdDownloadManager.from().addInstallCallback(mPkgName, installCallback);
            startMonitorInstall();
        } catch (Exception e) {
        }
    }



    /**
     * The provider authority is the host package name plus a fixed suffix; the new-task flag lets
     * startActivity run from a non-activity context.
     */
    public void startInstallN(Context context, String filePath) {
        Uri apkUri = VIVOFileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{}, 109), new File(filePath));
        Intent install = new Intent(ByteArrayStringDecoder.decode(new byte[]{}, 26));
        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        install.setDataAndType(apkUri, ByteArrayStringDecoder.decode(new byte[]{}, 65));
        context.startActivity(install);
    }

    private void startInstall(Context context, String filePath) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 80));
        intent.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 37) + filePath),
                ByteArrayStringDecoder.decode(new byte[]{}, 135));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    /**
     * Install timeout: resets status to 190, drops the package callback, then decides the outcome
     * by whether the package is installed now.
     */
    private Runnable mInstallRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mStatus = 190;
            ThreadUtils.uiRemove(mInstallRunnable);
            AdDownloadManager.from().removeInstallCallback(mPkgName);
            if (CommonHelper.isAppInstalled(VivoAdHelper.from().getContext(), mPkgName)) {
                completeInstall();
            } else {
                failInstall();
            }
        }
    };

    private void startMonitorInstall() {
        ThreadUtils.uiExecute(mInstallRunnable, INSTALL_TIME);
    }

    /**
     * Marks installed, relabels the views, deletes the downloaded file on a worker thread, reports
     * success, then clears the views and unregisters the download.
     */
    private void completeInstall() {
        mInstallStatus = INSTALLED;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(ByteArrayStringDecoder.decode(new byte[]{}, 100));
                }
            }
        });
        ThreadUtils.commonExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadUtil.deleteFile(mPkgName);
            }
        });
        ReportUtil.reportCompleteInstall(mAdItemData, 1);
        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * Same steps as completeInstall but reports result 0, resets to NO_INSTALL and keeps the
     * downloaded file.
     */
    private void failInstall() {
        mInstallStatus = NO_INSTALL;
        ThreadUtils.uiExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (AdInstallView view : mViews) {
                    view.setInstallText(ByteArrayStringDecoder.decode(new byte[]{}, 170));
                }
            }
        });
        ReportUtil.reportCompleteInstall(mAdItemData, 0);
        mViews.clear();
        AdDownloadManager.from().removeDownload(mPkgName);
    }

    /**
     * Runs when AdDownloadManager delivers the package event for this package; it cancels the
     * timeout and completes the install without checking the package again.
     */
    private AdDownloadManager.InstallCallback installCallback = new
            AdDownloadManager.InstallCallback() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    mStatus = 190;
                    ThreadUtils.uiRemove(mInstallRunnable);
                    completeInstall();
                }
            };

    /**
     * Routes the click by status: success installs, pause resumes, running pauses unless clickArea
     * is 14, error only relabels the views, and any other status, such as 190, starts. Each guard
     * blocks repeats until downloadStatusChanged clears it; the install guard is reset as soon as
     * installApp returns.
     */
    public void click(int clickArea, int popup) {

        if (Downloads.Impl.isStatusSuccess(mStatus)) {
            if (!mAtomicInstall.get()) { // 避免重复点击的情况
                mAtomicInstall.set(true);
                installApp();
                mAtomicInstall.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(mStatus)) {
            if (!mAtomicResume.get()) { // 避免重复点击的情况
                mAtomicResume.set(true);
                mClickArea = clickArea;
                resume();
            }
        } else if (Downloads.Impl.isDownloading(mStatus)) {
            if (clickArea != 14
                    && !mAtomicPause.get()) { // 避免重复点击的情况
                mAtomicPause.set(true);
                pause();
            }
        } else if (Downloads.Impl.isStatusError(mStatus)) {
            ThreadUtils.uiExecute(new Runnable() {
                @Override
                public void run() {
                    for (AdInstallView view : mViews) {
                        view.setInstallText(StringDecoder.decode(new byte[]{}, 130));
                    }
                }
            });
        } else {
            if (!mAtomicStart.get()) { // 避免重复点击的情况
                mAtomicStart.set(true);
                mClickArea = clickArea;
                start();
                mPopup = popup;
            }
        }
    }

    /**
     * Skips the toast when the name is empty or no context is available; the text is a fixed
     * prefix followed by the name.
     */
    public void showStartToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        String toast = ByteArrayStringDecoder.decode(new byte[]{}, 40) + appName;
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

    /**
     * Same guards as showStartToast; here the name comes first and a fixed suffix follows.
     */
    public void showFailToast(String appName) {
        Context context = VivoAdHelper.from().getContext();
        if (TextUtils.isEmpty(appName) || context == null) {
            return;
        }
        String toast = appName + StringDecoder.decode(new byte[]{}, 20);
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }

}
