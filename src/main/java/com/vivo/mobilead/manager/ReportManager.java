/*
 * Queues ad-event reports on a shared thread pool, adds request and device query parameters to
 * each URL, encrypts it and sends it, then deletes or retries the stored record. sendRequest hands
 * a ReportData to the pool, where sendReportRequest builds and sends the URL. A failed send goes
 * to retrySendRequest, which updates the stored retry count and re-queues the record only if its
 * in-memory count was still zero. beginToRetryReporter reloads unsent records from DBManager after
 * a delay, or registers a network receiver when there is no connection. Encryption failures are
 * reported separately through sendCipherFailure, which uses the same pool.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobad.BuildConfig;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.net.ReporterUrlConnection;
import com.vivo.mobilead.receiver.ReporterNetChangerReceiver;
import com.vivo.mobilead.sp.CrashSpManager;
import com.vivo.mobilead.util.CommonParamUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.SecBoxCipherHelper;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.VivoCipher;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.secboxsdk.SecBoxCipherException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import protect.strings.decode.table.lookup.StringLookupAlt;
import protect.strings.decode.table.lookup.StringLookup;

public class ReportManager {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * The core size is the CPU count minus one, clamped to between 2 and 4. With 8 CPUs it is
     * min(7, 4) = 4; with 2 CPUs min(1, 4) = 1 is raised to 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * With 8 CPUs this gives 8 * 2 + 1 = 17.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Because allowCoreThreadTimeOut is set in the constructor, this idle timeout applies to core
     * threads as well.
     */
    private static final int KEEP_ALIVE_SECONDS = 30;

    /**
     * Each pool thread is named with a fixed decoded prefix followed by a counter that starts at 1
     * and increases with each thread created.
     */
    private ThreadFactory mThreadFactory = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        public Thread newThread(Runnable r) {
            return new Thread(r,StringLookupAlt.decode(new byte[]{}, 0) + mCount.getAndIncrement());
        }
    };

    /**
     * Held by beginToRetryReporter's delayed task while it reads unsent records and dispatches
     * them, so two such tasks cannot dispatch the same batch at once.
     */
    private static final byte[] RETRY_LOCK = new byte[]{};

    /**
     * The single pool shared by sendRequest and sendCipherFailure; the constructor creates it
     * once, for the singleton.
     */
    private Executor mThreadPoolExecutor;

    /**
     * Non-null means registration was attempted; the register and unregister methods use it as
     * their only state flag.
     */
    private ReporterNetChangerReceiver mReporterNetChangerReceiver;

    public static final String TAG = StringLookup.decode(new byte[]{}, 48);

    /**
     * Becomes true once a batch of stored records has been dispatched. beginToRetryReporter checks
     * it both before scheduling and again inside RETRY_LOCK, so the first batch blocks later
     * reloads.
     */
    private Boolean mRetryReport = false;

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and JVM class
     * initialisation makes that happen once.
     */
    public static class ReportManagerHolder {
        private static final ReportManager INSTANCE = new ReportManager();

        private ReportManagerHolder() {}
    }

    public static ReportManager getInstance() {
        return ReportManagerHolder.INSTANCE;
    }

    private ReportManager() {
        // The work queue is a LinkedBlockingQueue with no capacity bound, so execute queues tasks
        // instead of blocking the caller.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), mThreadFactory);
        // Lets even core threads end after KEEP_ALIVE_SECONDS idle, so an idle pool can shrink to
        // zero threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        mThreadPoolExecutor = threadPoolExecutor;
    }

    /**
     * Registers the receiver once, for the one decoded action. If registerReceiver throws, the
     * field is still set, so later calls will not try again until
     * unRegisterReporterNetworkChangeListener clears it.
     */
    private void registerReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver == null) {
            mReporterNetChangerReceiver = new ReporterNetChangerReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(StringLookupAlt.decode(new byte[]{}, 79));
            try {
                // From API 26 this uses the registerReceiver overload that takes a flags argument
                // and passes RECEIVER_EXPORTED; older levels use the two-argument form.
                if (Build.VERSION.SDK_INT >= 26) {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    VivoAdHelper.from().getContext().registerReceiver(mReporterNetChangerReceiver, intentFilter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the field even if unregisterReceiver throws, so a later
     * registerReporterNetworkChangeListener can register a new receiver.
     */
    public void unRegisterReporterNetworkChangeListener() {
        if (mReporterNetChangerReceiver != null) {
            try {
                VivoAdHelper.from().getContext().unregisterReceiver(mReporterNetChangerReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mReporterNetChangerReceiver = null;
        }
    }

    /**
     * Appends key and value with one of two decoded separators, chosen by whether the URL already
     * contains a decoded marker. Only the value goes through HttpUtils.paramsEncode; the key is
     * appended as given. A null url throws a NullPointerException.
     */
    public static String appendQueryParam(String url, String key, String value) {
        if (url.contains(StringLookup.decode(new byte[]{}, 47))) {
            url += StringLookupAlt.decode(new byte[]{}, 242) + key + StringLookupAlt.decode(new byte[]{}, 21) + HttpUtils.paramsEncode(value);
        } else {
            url += StringLookup.decode(new byte[]{}, 91) + key + StringLookup.decode(new byte[]{}, 168) + HttpUtils.paramsEncode(value);
        }
        return url;
    }

    /**
     * Sends one summary report for a reloaded batch: the total count plus the cfrom of each
     * record, joined in list order. It is queued through sendRequest like any other report.
     */
    private void reportDbExceptionCount(int count, List<ReportData> reportDataList) {
        List<String> codeList = new ArrayList<String>();
        for (ReportData data : reportDataList) {
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 36), StringLookup.decode(new byte[]{}, 80) + data.toString());
            String cfrom = data.getCfrom();
            VADLog.e(StringLookup.decode(new byte[]{}, 20), StringLookup.decode(new byte[]{}, 143) + cfrom);
            codeList.add(cfrom);
        }
        StringBuilder cfromsBuilder = new StringBuilder();
        for (int i = 0; i < codeList.size(); i++) {
            // Puts the separator before every element except the first. For cfroms a, b, c this
            // yields a, separator, b, separator, c.
            if (i < codeList.size() && i > 0) {
                cfromsBuilder.append(StringLookup.decode(new byte[]{}, 185));
            }
            cfromsBuilder.append(codeList.get(i));
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put(StringLookup.decode(new byte[]{}, 253), StringLookup.decode(new byte[]{}, 197));
        params.put(StringLookup.decode(new byte[]{}, 208), String.valueOf(count));
        params.put(StringLookup.decode(new byte[]{}, 48), cfromsBuilder.toString());

        // The summary URL comes from ReportData.buildUrl with a decoded base and the three
        // parameters above; the second constructor argument is another decoded constant.
        String url = ReportData.buildUrl(StringLookupAlt.decode(new byte[]{}, 11), params);
        ReportData reportData = new ReportData(url, StringLookupAlt.decode(new byte[]{}, 180));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * Adds the retry-count parameter only when the URL lacks a decoded marker. This keeps a URL
     * that already carries the parameter from getting it a second time.
     */
    private String appendRequestTimes(String url, int retryTimes) {
        if (!url.contains(StringLookupAlt.decode(new byte[]{}, 12))) {
            if (url.contains(StringLookup.decode(new byte[]{}, 165))) {
                url = url + StringLookup.decode(new byte[]{}, 46) + StringLookup.decode(new byte[]{}, 102)
                        + StringLookupAlt.decode(new byte[]{}, 206) + retryTimes;
            } else {
                url = url + StringLookup.decode(new byte[]{}, 71) + StringLookup.decode(new byte[]{}, 114)
                        + StringLookupAlt.decode(new byte[]{}, 211) + retryTimes;
            }
        }

        return url;

    }

    /**
     * When the URL contains a decoded marker, a decoded placeholder is replaced with the IP
     * returned by PrivacyHelper; otherwise the URL is returned unchanged.
     */
    public static String defineReplace(String url, long createTime) {
        if (url.contains(StringLookupAlt.decode(new byte[]{}, 241))) {
            url = url.replace(StringLookupAlt.decode(new byte[]{}, 2), PrivacyHelper.from().getVivoIp());
        }
        return url;
    }

    /**
     * Runs on a pool thread. It builds the final URL, sends it, and decides whether the record is
     * deleted or retried.
     */
    private void sendReportRequest(ReportData data) {
        if (data == null) {
            return;
        }
        String url = data.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // When a context exists and NetUtils reports no connection, this returns without sending,
        // deleting or retrying. The record's retry count is left untouched.
        if (VivoAdHelper.from().getContext() != null && NetUtils.isConnectNull(VivoAdHelper.from().getContext())) {
            return;
        }

        int retryTimes = data.getRetryTimes();
        // Only records that have already failed carry the retry parameter; a count of 0 leaves the
        // URL as stored.
        if (retryTimes > 0) {
            url = appendRequestTimes(url, retryTimes);
        }

        // Reports with isThirdReport equal to 1 skip all the common parameters below, and they
        // also skip encryption later on.
        if (data.getIsThirdReport() != 1) {
            if (!TextUtils.isEmpty(data.getAdCoop())) {
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 98), data.getAdCoop());
            }
            if (!TextUtils.isEmpty(data.getResultDetails())) {
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 114), data.getResultDetails());
            }

            // If any getter throws, the remaining parameters are skipped, but the partly built URL
            // is still sent.
            try {
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 55), String.valueOf(data.getReqID()));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 45), String.valueOf(data.getPosID()));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 132), SystemUtils.getProductName());
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 225), String.valueOf(System.currentTimeMillis()));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 50), String.valueOf(PrivacyHelper.from().getVivoConnectType()));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 219), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 160), String.valueOf(6110));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 221), String.valueOf(3));
                // An empty IMEI, or one equal to a decoded sentinel, is replaced with the
                // generated value from FPSetting.
                String imei = PrivacyHelper.from().getVivoImei();
                if (TextUtils.isEmpty(imei) || StringLookupAlt.decode(new byte[]{}, 22).equals(imei)) {
                    imei = FPSetting.getInstance().getGenerateIMEI();
                }
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 248), imei);
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 22), Uri.encode(String.valueOf(Build.MANUFACTURER)));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 40), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 199), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 94), data.getSourceAppend());
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 79), StringLookup.decode(new byte[]{}, 154));
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 29), String.valueOf((data.getCreateTime())));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 235), String.valueOf(android.os.Process.myPid()));
                url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 212), InstallToastHelper.from().getTopActivityStr());
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 1), PrivacyHelper.from().getVivoOaid());
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 59), PrivacyHelper.from().getVivoVaid());

                // pageSrc is appended only when it is non-empty and differs from a decoded value.
                if (!TextUtils.isEmpty(data.getPageSrc()) && !StringLookup.decode(new byte[]{}, 100).equals(data.getPageSrc())) {
                    url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 47), data.getPageSrc());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Placeholder substitution runs for every report, including third-party ones. The bidding
        // price is written in only when a decoded marker is present.
        url = ReportManager.defineReplace(url, data.getCreateTime());
        if (url.contains(StringLookupAlt.decode(new byte[]{}, 84))) {
            url = url.replace(StringLookup.decode(new byte[]{}, 135), String.valueOf(data.getBiddingPrice()));
        }

        // For level-1 records the channel from FPSetting replaces a placeholder, but only for SHOW
        // or CLICK events with a non-empty channel. The URL then goes through HttpUtils.processUrl
        // whether or not the channel was substituted.
        if (data.getLevel() == 1) {

            String channel = FPSetting.getInstance().getChannel();
            boolean canApplyChannel = false;
            if (data.getReportType() == Constants.AdEventType.SHOW || data.getReportType() == Constants.AdEventType.CLICK) {
                canApplyChannel = true;
            }
            if (canApplyChannel && url.contains(StringLookup.decode(new byte[]{}, 202)) && !TextUtils.isEmpty(channel)) {
                url = url.replace(StringLookup.decode(new byte[]{}, 119), channel);
            }

            url = HttpUtils.processUrl(url);
        }

        // Non-third-party URLs are encrypted with a fresh random key. If encryption throws, the
        // failure is reported, the URL is cleared, and the record goes to retrySendRequest without
        // being sent.
        boolean isCipher = false;
        if (data.getIsThirdReport() != 1) {
            if (BuildConfig.DEBUG) {
                VADLog.w(StringLookupAlt.decode(new byte[]{}, 117), StringLookup.decode(new byte[]{}, 76) + url);
            }
            VivoCipher vivoCipher = VivoCipher.getInstance();
            try {
                url = vivoCipher.toSecurityUrl(url, vivoCipher.generateAdvRandomKey());
                isCipher = true;
            } catch (Throwable e) {
                sendCipherFailure(e);
                VOpenLog.w(StringLookupAlt.decode(new byte[]{}, 217), StringLookupAlt.decode(new byte[]{}, 212) + e.getMessage());
                url = "";
            }
            if (!isCipher) {
                retrySendRequest(data);
                return;
            }
        }

        VADLog.d(StringLookupAlt.decode(new byte[]{}, 242), StringLookup.decode(new byte[]{}, 110) + url);
        boolean isSuc = new ReporterUrlConnection().doRequestReport(url);
        VADLog.d(StringLookupAlt.decode(new byte[]{}, 88), StringLookup.decode(new byte[]{}, 129) + isSuc + StringLookup.decode(new byte[]{}, 69) + data.getRowID() + StringLookup.decode(new byte[]{}, 232) + data.getRetryTimes());
        // The record is deleted on success, or once it has 5 or more retries. For example, a
        // record loaded with retryTimes 5 is deleted even when this send fails. CrashSpManager's
        // error info is cleared on the same path.
        if (isSuc || data.getRetryTimes() >= 5) {
            DBManager.getInstance().deleteReportData(data);
            CrashSpManager.getInstance().deleteErrorInfo();
        } else {
            retrySendRequest(data);
        }
    }

    /**
     * Public entry point for queuing a report. If execute throws, the message is logged and the
     * report is dropped, with no retry.
     */
    public void sendRequest(final ReportData data) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    sendReportRequest(data);
                }
            });
        } catch (Exception e) {
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 117), StringLookupAlt.decode(new byte[]{}, 17) + e.getMessage());
        }

    }

    /**
     * Asks DBManager to update the stored retry count, then re-queues at once only when the
     * in-memory count is 0. Trace: the first failure at 0 sets the count to 1 and resends, adding
     * the retry parameter. A failure at 1 is not resent here and waits for a later
     * beginToRetryReporter reload.
     */
    private void retrySendRequest(ReportData data) {
        if (data == null) {
            return;
        }
        DBManager.getInstance().updateRetryTimes(data);
        if (data.getRetryTimes() == 0) {
            data.setRetryTimes(1);
            VADLog.d(StringLookup.decode(new byte[]{}, 211), StringLookup.decode(new byte[]{}, 38));
            sendRequest(data);
        }
    }

    /**
     * Returns at once if a batch was already dispatched. Otherwise it either waits for the network
     * or schedules a reload of unsent records.
     */
    public void beginToRetryReporter() {
        if (mRetryReport) {
            return;
        }
        // A connect type of 0 with a context present is treated as offline. The network receiver
        // is registered and nothing is scheduled.
        if (VivoAdHelper.from().getContext() != null && PrivacyHelper.from().getVivoConnectType() == 0) {
            VADLog.w(StringLookupAlt.decode(new byte[]{}, 202), StringLookup.decode(new byte[]{}, 72));
            registerReporterNetworkChangeListener();
            return;
        }

        // The reload runs on WorkerThread after 10 * 1000 = 10000 ms.
        WorkerThread.runOnWorkerThread(new SafeRunnable() {
            @Override
            public void safelyRun() {
                synchronized (RETRY_LOCK) {
                    List<ReportData> reportDatas = DBManager.getInstance().getUnSuccReporterRequests();
                    if (reportDatas != null && reportDatas.size() > 0) {
                        VADLog.w(StringLookupAlt.decode(new byte[]{}, 128), StringLookup.decode(new byte[]{}, 79) + reportDatas.size());
                        // Checked again under the lock because two calls made before the flag was
                        // set can each schedule a task; only the first task to get the lock
                        // dispatches.
                        if (mRetryReport) {
                            VADLog.d(StringLookupAlt.decode(new byte[]{}, 129), StringLookup.decode(new byte[]{}, 224));
                        } else {
                            mRetryReport = true;
                            // The summary report carries the full count, even when only part of
                            // the batch is resent.
                            reportDbExceptionCount(reportDatas.size(), reportDatas);
                            // At most 100 records are dispatched per reload. With 250 stored,
                            // records 0 to 99 are queued and the summary still reports 250.
                            int retryMax = Math.min(reportDatas.size(), 100);
                            for (int i = 0; i < retryMax; i++) {
                                ReportData data = reportDatas.get(i);
                                sendRequest(data);
                            }
                        }
                    } else {
                        VADLog.i(StringLookup.decode(new byte[]{}, 58), StringLookup.decode(new byte[]{}, 30));
                    }
                }
            }
        }, 10 * 1000);
    }

    /**
     * Appends a parameter set close to the one in sendReportRequest and returns the URL without
     * sending it. Here the OAID and VAID come from FPSetting instead of PrivacyHelper, and there
     * is no process id, top activity, creation-time or extra constant parameter. An exception in a
     * getter stops further appends but still returns the partly built URL.
     */
    public String bigDataCommonParams(ReportData data, String url) {
        if (!TextUtils.isEmpty(data.getAdCoop())) {
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 60), data.getAdCoop());
        }
        if (!TextUtils.isEmpty(data.getResultDetails())) {
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 240), data.getResultDetails());
        }

        try {
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 211), String.valueOf(data.getReqID()));
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 154), String.valueOf(data.getPosID()));
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 44), SystemUtils.getProductName());
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 27), String.valueOf(System.currentTimeMillis()));
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 141), String.valueOf(PrivacyHelper.from().getVivoConnectType()));
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 13), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 31), String.valueOf(6110));
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 160), String.valueOf(3));
            String imei = PrivacyHelper.from().getVivoImei();
            if (TextUtils.isEmpty(imei) || StringLookup.decode(new byte[]{}, 152).equals(imei)) {
                imei = FPSetting.getInstance().getGenerateIMEI();
            }
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 232), imei);
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 117), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 129), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 203), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 227), data.getSourceAppend());
            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 57), FPSetting.getInstance().getOaid());
            url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 242), FPSetting.getInstance().getVaid());

            if (!TextUtils.isEmpty(data.getPageSrc()) && !StringLookupAlt.decode(new byte[]{}, 196).equals(data.getPageSrc())) {
                url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 201), data.getPageSrc());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Turns a cipher failure into a code and a message. The code is taken only from a
     * SecBoxCipherException and is empty otherwise; a null or empty message becomes empty. For
     * example, a 150-character message is sent as its first 108 characters.
     */
    public void sendCipherFailure(Throwable e) {
        if (e == null) {
            return;
        }
        String errorCode = e instanceof SecBoxCipherException ? "" + ((SecBoxCipherException) e).getErrorCode() : "";
        String message = e.getMessage();
        // the message is cut to at most 108 characters
        String errorMsg = !TextUtils.isEmpty(message) ? message.length() > 108 ? message.substring(0, 108) : message : "";
        ReportManager.getInstance().sendCipherFailure(VivoAdHelper.from().getContext(), errorCode, errorMsg);
    }

    /**
     * Builds a fixed-base URL with the error code, message, device details and cipher library
     * details, then sends it unencrypted on the pool. Nothing is stored, no retry follows, and any
     * exception inside the task is ignored. With a null context the system-version parameter is
     * left out.
     */
    public void sendCipherFailure(Context context, String code, String errorMsg) {
        try {
            mThreadPoolExecutor.execute(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    String url = StringLookupAlt.decode(new byte[]{}, 24);
                    try {
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 27), StringLookup.decode(new byte[]{}, 133));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 93), String.valueOf(code));
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 59), String.valueOf(errorMsg));
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 36), SystemUtils.getProductName());
                        if (context != null) {
                            url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 239), CommonParamUtils.getInstance(context).getSysVersion());
                        }
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 94), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 8), String.valueOf(6110));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 121), String.valueOf(3));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 76), String.valueOf(VivoCipher.getInstance().getSdkVersion()));
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 179), String.valueOf(VivoCipher.getInstance().getSdkVersionName()));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 100), String.valueOf(SecBoxCipherHelper.getSoHash()));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 76), String.valueOf(SecBoxCipherHelper.getSoLength()));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 248), StringLookupAlt.decode(new byte[]{}, 161));
                        url = appendQueryParam(url, StringLookup.decode(new byte[]{}, 31), String.valueOf(DeviceInfo.PackageUtil.getVerCode()));
                        url = appendQueryParam(url, StringLookupAlt.decode(new byte[]{}, 89), String.valueOf(DeviceInfo.getPkgName()));
                        // The boolean result is not checked, so a failed send of the failure
                        // report is lost.
                        new ReporterUrlConnection().doRequestReport(url);
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 0), StringLookup.decode(new byte[]{}, 145) + e.getMessage());
        }
    }

}
