/*
 * Tracks one ad's app download from start to install, driving a shared download manager and
 * updating every registered download button on the main thread. download() resumes an existing
 * download for the same url and save path, or enqueues a new one. Pause and resume hooks, button
 * clicks, and progress or failure callbacks then move the int status field between states. A
 * failure schedules a delayed retry task that re-enqueues up to four times before cancelling. A
 * verified download opens the system installer and registers a broadcast receiver, which resets
 * the task and deletes the saved file when a matching broadcast names this task's package.
 */
package com.vivo.mobilead.report;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.DownloadReportUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadHelper;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import obfuscation.strings.runtime.codec.impl.StringDecoder;
import obfuscation.strings.runtime.codec.impl.StringDecoder2;

public class AdDownloadTask {

    /**
     * Copied from the ad's app info by the constructor; they stay null when the model or its app
     * info is null.
     */
    private String downloadUrl;
    private String packageName;
    private String installPath;
    private String savePath;
    /**
     * Id used by pause, resume and cancel; set either by doEnqueue or by findDownloadId, which
     * returns -1 when no existing download matches.
     */
    private long downloadId;

    /**
     * Counts timeoutTask runs since the last cancel2, which resets it to zero.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * Shared status read by every state check and by the click handler; 190 is the value isInitial
     * treats as not yet started.
     */
    private int status = 190;
    private DownloadReceiver receiver;
    private AdItem adModel;
    /**
     * Copy-on-write, so the main-thread loops iterate a snapshot even if buttons are added or
     * removed meanwhile.
     */
    private final CopyOnWriteArrayList<com.vivo.mobilead.unified.base.view.AdDownloadButton> listeners = new CopyOnWriteArrayList<>();

    /**
     * Kept at 0 or 1: registerReceiver2 raises it once and resetDownload lowers it, so register
     * and unregister pair up.
     */
    private final AtomicInteger receiverRegistrations = new AtomicInteger(0);
    /**
     * Click guards that stop repeated clicks from reissuing the same action; changeStatus clears
     * the pause, downloading and error guards.
     */
    private final AtomicBoolean successHandled = new AtomicBoolean(false);
    private final AtomicBoolean pauseHandled = new AtomicBoolean(false);
    private final AtomicBoolean downloadingHandled = new AtomicBoolean(false);
    private final AtomicBoolean errorHandled = new AtomicBoolean(false);

    /**
     * True once a failure has scheduled timeoutTask; cleared only by cancel2, so onPause and
     * onResume know a retry is owed.
     */
    private boolean timeoutPending = false;

    /**
     * A null model or null app info returns early and leaves every download field null.
     */
    public AdDownloadTask(AdItem model) {
        if (model == null) {
            return;
        }
        adModel = model;
        AdItemAppInfo appInfo = adModel.getNativeInfo();
        if (appInfo == null) {
            return;
        }
        downloadUrl = appInfo.getDownloadUrl();
        packageName = appInfo.getPackageName();
        installPath = appInfo.getInstallPath();
        savePath = appInfo.getSavePath();
    }

    // Resume/pause tracking
    private boolean paused = false;
    /**
     * Set when onPause finds the download already paused, so onResume does not restart it; pause2,
     * resume2 and cancel2 clear it.
     */
    private boolean resumeRequested = false;

    /**
     * Builds the request from the url, the file name taken from savePath and the save path, then
     * starts it and stores the returned id. Any exception is swallowed and leaves downloadId
     * unchanged.
     */
    private void doEnqueue() {
        try {
            ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(new byte[]{}, 44), downloadUrl);
            values.put(StringDecoder.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 45));
            values.put(StringDecoder2.decode(new byte[]{}, 212), DownloadFileHelper.getFileName(savePath));
            values.put(StringDecoder.decode(new byte[]{}, 36), 3);
            values.put(StringDecoder.decode(new byte[]{}, 187), savePath);
            downloadId = DownloadManager.getInstance().start(values);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the background pool. It prepares storage, reports the start, then either resumes the
     * download found for this url and path or enqueues a new one and posts a toast with
     * installPath. Exceptions are ignored, so a failure here leaves the status untouched.
     */
    public void download() {
        ThreadHelper.executeOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadFileHelper.prepare();
                    DownloadReportUtil.reportDownloadStart(adModel);
                    downloadId = DownloadFileHelper.findDownloadId(downloadUrl, savePath);
                    if (downloadId != -1) {
                        resume2();
                        // Called after resume2 so that resume2's success check still sees the old
                        // status; changeStatus also clears the click guards and posts the
                        // downloading text.
                        changeStatus(192);
                    } else {
                        enqueue(AdDownloadTask.this);
                        ThreadHelper.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                showErrorToast(installPath);
                            }
                        });
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Marks the task as paused and pauses a running download.
     */
    public void onPause() {
        paused = true;
        // Download is already paused: remember it so onResume leaves it paused.
        if (Downloads.Impl.isStatusPause(status)) {
            resumeRequested = true;
            return;
        }
        // Status is updated before the background pause is issued, so state checks made right
        // afterwards no longer see the downloading value.
        if (Downloads.Impl.isDownloading(status)) {
            status = 193;
            pause2();
            return;
        }
        // A retry is pending or the download failed: drop the pending worker tasks.
        if (timeoutPending || Downloads.Impl.isStatusError(status)) {
            // This drops the queued timeoutTask too. timeoutPending stays true, so onResume
            // schedules the retry again.
            ThreadHelper.cancelWorkerAll();
        }
    }

    /**
     * Clears the paused mark and resumes or reschedules the download.
     */
    public void onResume() {
        paused = false;
        if (resumeRequested) {
            return; // Download was already paused before onPause; leave it paused.
        }
        // With no retry owed and no error, only a paused download is resumed; any other status is
        // left alone.
        if (!timeoutPending && !Downloads.Impl.isStatusError(status)) {
            if (Downloads.Impl.isStatusPause(status)) {
                resume2();
            }
            return;
        }
        // Reschedules the retry 15 seconds later. retryCount is not reset, so attempts made before
        // the pause still count toward the limit.
        ThreadHelper.postWorkerDelayed(timeoutTask, 15000);
    }

    /**
     * Each run raises retryCount first. Runs 1 to 4 re-enqueue in the background. The fifth run
     * gives up: it shows the failure text and a toast, resets status, cancels, and reports result
     * 0. For example, five failures in a row with no cancel2 in between end in that give-up path.
     */
    private SafeRunnable timeoutTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (retryCount.incrementAndGet() <= 4) {
                enqueueAsync();
                return;
            }

            ThreadHelper.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 67));
                    }
                    showToast(installPath);
                }
            });
            // Status is reset before the report so that the reported value is 190; cancel2 also
            // zeroes retryCount and clears timeoutPending for the next attempt.
            status = 190;
            cancel2();
            // 日志管理器
            DownloadReportUtil.reportDownloadResult(adModel, 0, status, "");
        }
    };

    /**
     * Undoes registerReceiver2, and does nothing unless the counter is nonzero. It unregisters
     * through the application context and restores each button's default text. If unregistering
     * throws, the exception is ignored and receiver keeps its reference.
     */
    public void resetDownload() {

        if (receiverRegistrations.get() == 0) {
            return;
        }

        receiverRegistrations.decrementAndGet();
        status = 190;
        try {
            if (SdkManager.getInstance().getContext() != null
                    && SdkManager.getInstance().getContext().getApplicationContext() != null
                    && receiver != null) {
                SdkManager.getInstance().getContext().getApplicationContext().getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception ignored) {
        }
        for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
            // 显示默认文案
            listener.setText(adModel);
        }
    }


    /**
     * Called with the final status of a finished download. A saved file that fails the size check
     * against the app info is treated as failed with 495, which deletes it and may schedule a
     * retry. Otherwise the status is stored, the installer opens, the manager entry is cancelled
     * and result 1 is reported. A null model or null app info skips the check.
     */
    public void updateStatus(int s) {
        if (adModel != null) {
            AdItemAppInfo appInfo = adModel.getNativeInfo();
            if (appInfo != null) {
                if (!DownloadFileHelper.verifyFile(SdkManager.getInstance().getContext(), savePath, appInfo.getFileSize2())) {
                    onDownloadFailed(495);
                    return;
                }
            }
        }
        status = s;
        installApk();
        cancel2();

        // 日志管理器
        DownloadReportUtil.reportDownloadResult(adModel, 1, -1, "");
    }

    /**
     * Chooses the action from the current status. The success guard is set and cleared around the
     * synchronous installApk, so it blocks only re-entry. The pause, downloading and fallback
     * guards stay set until changeStatus clears them. The error branch only updates text, and the
     * fallback branch starts a new download.
     */
    public void handleStatusClick() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            if (!successHandled.get()) {
                successHandled.set(true);
                installApk();
                successHandled.set(false);
            }
        } else if (Downloads.Impl.isStatusPause(status)) {
            if (!pauseHandled.get()) {
                pauseHandled.set(true);
                resume2();
            }
        } else if (Downloads.Impl.isDownloading(status)) {
            if (!downloadingHandled.get()) {
                downloadingHandled.set(true);
                pause2();
            }
        } else if (Downloads.Impl.isStatusError(status)) {
            ThreadHelper.runOnMain(new Runnable() {
                @Override
                public void run() {
                    for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 182));
                    }
                }
            });
        } else {
            if (!errorHandled.get()) {
                errorHandled.set(true);
                download();
            }
        }
    }

    /**
     * Null and already-registered buttons are ignored, so each button gets every update once.
     */
    public void addListener(com.vivo.mobilead.unified.base.view.AdDownloadButton l) {
        if (l == null) {
            return;
        }
        if (listeners.contains(l)) {
            return;
        }
        listeners.add(l);
    }

    /**
     * Clears the click guards so the next click acts again. The posted block tests the parameter
     * for 192 but reads the field for the pause check, so a status stored before it runs decides
     * the pause text.
     */
    public void changeStatus(final int status) {
        errorHandled.set(false);
        pauseHandled.set(false);
        downloadingHandled.set(false);

        this.status = status;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (status == 192) {
                    for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 54));
                    }
                } else if (Downloads.Impl.isStatusPause(AdDownloadTask.this.status)) {
                    for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder.decode(new byte[]{}, 38));
                    }
                }
            }
        });
    }

    /**
     * Resets retry bookkeeping at once, then cancels the manager entry in the background and the
     * report on the main thread. The paused flag is left as it is.
     */
    public void cancel2() {
        retryCount.set(0);
        timeoutPending = false;
        resumeRequested = false;
        ThreadHelper.executeOnLargePool(new SafeRunnable() {
            @Override
            public void safelyRun() {
                DownloadManager.getInstance().cancel(downloadId);
            }
        });
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                ReportManager.getInstance().cancel();
            }
        });
    }

    /**
     * A completed download is never paused or resumed; both methods return early on a success
     * status.
     */
    public void pause2() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        resumeRequested = false;
        ThreadHelper.executeOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().pause(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    public void resume2() {
        if (Downloads.Impl.isStatusSuccess(status)) {
            return;
        }
        resumeRequested = false;
        ThreadHelper.executeOnLargePool(new Runnable() {
            @Override
            public void run() {
                try {
                    DownloadManager.getInstance().resume(downloadId);
                } catch (Exception ignored) {
                }
            }
        });
    }

    /**
     * Used by timeoutTask so the re-enqueue runs on the background pool rather than the worker
     * thread.
     */
    public void enqueueAsync() {
        ThreadHelper.executeOnLargePool(new Runnable() {
            @Override
            public void run() {
                enqueue(AdDownloadTask.this);
            }
        });
    }

    /**
     * The counter is raised before registration is attempted, so a second call returns early
     * whatever the outcome of the first.
     */
    public void registerReceiver2() {
        // If already registered, do nothing
        if (receiverRegistrations.get() == 1) {
            return;
        }
        receiverRegistrations.incrementAndGet();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 135));
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 22));
        receiver = new DownloadReceiver();
        try {
            if (SdkManager.getInstance().getContext() != null && SdkManager.getInstance().getContext().getApplicationContext() != null) {
                SdkManager.getInstance().getContext().getApplicationContext().registerReceiver(receiver, intentFilter);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Skipped when the path is empty or no context is available; the path is followed by a fixed
     * suffix.
     */
    public void showToast(String path) {
        Context context = SdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(path) || context == null) {
            return;
        }
        Toast.makeText(context, path + StringDecoder2.decode(new byte[]{}, 220), Toast.LENGTH_SHORT).show();
    }

    /**
     * Same guard as showToast, with a fixed prefix before the message.
     */
    public void showErrorToast(String msg) {
        Context context = SdkManager.getInstance().getContext();
        if (TextUtils.isEmpty(msg) || context == null) {
            return;
        }
        Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 94) + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resolves the APK path, posts the installing text, reports the install start and opens the
     * installer for this API level. It then registers the receiver to hear of the finished
     * install. Any exception skips the remaining steps, including the registration.
     */
    public void installApk() {
        try {
            String apkPath = DownloadFileHelper.getApkPath(SdkManager.getInstance().getContext(), savePath);
            ThreadHelper.runOnMain(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                        listener.setInstallText(StringDecoder2.decode(new byte[]{}, 139));
                    }
                }
            });
            DownloadReportUtil.reportInstallStart(adModel);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android 7.0 and above
                openInstaller(SdkManager.getInstance().getContext(), apkPath);
            } else {
                // Below Android 7.0
                openFileLegacy(SdkManager.getInstance().getContext(), apkPath);
            }
            registerReceiver2();
        } catch (Exception ignored) {
        }
    }

    /**
     * True for initial, paused or successful states, where no transfer is running.
     */
    public boolean isIdle() {
        if (status == 190 || Downloads.Impl.isStatusPause(status) || Downloads.Impl.isStatusSuccess(status)) {
            return true;
        }
        return false;
    }

    /**
     * True for every status except success and initial, so paused and error states count as in
     * progress.
     */
    public boolean isInProgress() {
        if (Downloads.Impl.isStatusSuccess(status) || status == 190) {
            return false;
        }
        return true;
    }

    public boolean isInitial() {
        return status == 190;
    }

    /**
     * Records the code, updates the buttons and cancels the report on the main thread, then
     * cancels the manager entry and deletes the partial file on the caller's thread. While paused
     * no retry is posted; onResume sees the error status and schedules it.
     */
    public void onDownloadFailed(int statusCode) {
        status = statusCode;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                    listener.setInstallText(StringDecoder.decode(new byte[]{}, 227));
                }
                ReportManager.getInstance().cancel();
            }
        });

        DownloadManager.getInstance().cancel(downloadId);
        DownloadFileHelper.deleteFile(savePath);
        if (paused) {
            return;
        }
        ThreadHelper.postWorkerDelayed(timeoutTask, 15000);
        timeoutPending = true;
    }

    /**
     * While paused, every progress callback reissues the pause. Otherwise buttons showing one
     * fixed text are left alone. The percentage uses integer division, for example 30 of 120 gives
     * 25, and a zero total is skipped to avoid dividing by zero.
     */
    public void onProgress(final long current, final long total) {
        if (paused) {
            pause2();
            return;
        }
        ThreadHelper.runOnMain(new Runnable() {
            @Override
            public void run() {
                for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                    CharSequence c = listener.getText();
                    String text = c.toString();
                    if (StringDecoder2.decode(new byte[]{}, 46).equals(text)) {
                        continue;
                    }
                    listener.setInstallText(StringDecoder2.decode(new byte[]{}, 27));
                }
                if (total == 0) {
                    return;
                }
                ReportManager.getInstance().updateProgress(current * 100 / total, packageName);
            }
        });
    }

    /**
     * The content URI comes from the file provider under an authority of the app package plus a
     * suffix. NEW_TASK is needed because the context may not be an activity, and the read grant
     * lets the installer open the URI.
     */
    public void openInstaller(Context context, String path) {
        Uri uri = com.vivo.ad.fileprovider.FileUriHelper.getUriForFile(context, context.getPackageName() + StringDecoder2.decode(new byte[]{}, 64), new File(path));
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 52));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, 248));
        context.startActivity(intent);
    }

    /**
     * Stores any status value and shows the same fixed text on every button, whatever that value
     * is.
     */
    public void showStatus(int s) {
        status = s;
        ThreadHelper.runOnMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
                for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                    listener.setInstallText(StringDecoder2.decode(new byte[]{}, 129));
                }
            }
        });
    }

    /**
     * Null is ignored; removing a button that was never added has no effect.
     */
    public void removeListener(com.vivo.mobilead.unified.base.view.AdDownloadButton l) {
        if (l == null) {
            return;
        }
        listeners.remove(l);
    }

    /**
     * Builds a file URI by prefixing the raw path; used only below API 24.
     */
    private void openFileLegacy(Context context, String path) {
        Intent install = new Intent(StringDecoder2.decode(new byte[]{}, 90));
        install.setDataAndType(Uri.parse(StringDecoder.decode(new byte[]{}, 64) + path), StringDecoder.decode(new byte[]{}, 2));
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //使用非activity的context的context需指定，否则启动失败。
        context.startActivity(install);
    }

    /**
     * An inner class, so it reads the task's packageName and fields directly. Broadcasts with
     * another action or package are ignored. A match resets the task, which also unregisters this
     * receiver, then updates the buttons, deletes the saved file in the background and reports the
     * install.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals(StringDecoder2.decode(new byte[]{}, 197))
                    && intent.getData() != null && TextUtils.equals(packageName, intent.getData().getSchemeSpecificPart())) {
                status = 190;
                resetDownload();
                ThreadHelper.runOnMain(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        for (com.vivo.mobilead.unified.base.view.AdDownloadButton listener : listeners) {
                            listener.setInstallText(StringDecoder2.decode(new byte[]{}, 125));
                        }
                    }
                });

                ThreadHelper.executeOnLargePool(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        DownloadFileHelper.deleteFile(savePath);
                    }
                });

                DownloadReportUtil.reportInstalled(adModel);
            }
        }
    }

    /**
     * Runs doEnqueue synchronously on the caller's thread; download and enqueueAsync call it from
     * the background pool.
     */
    public static void enqueue(AdDownloadTask task) {
        task.doEnqueue();
    }

}
