/*
 * Collects load responses from several ad sources for one bidding request and picks the winner
 * among those that succeeded. Each onAdLoad call records a status string, the error details and
 * the response itself. The task runs at once when every expected response has arrived, or when a
 * successful response comes from the source given bidding index 0. safelyRun does its work at most
 * once, guarded by isIdle: it picks the successful source with the lowest bidding index, fills the
 * report, sends onReport, then posts onAdReady or onFailed to the UI thread. Bidding indices and
 * the callback are read as responses arrive, so they take effect only if set beforehand.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ResponseBean;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import strguard.runtime.text.codec.decode.StringDecoder;
import strguard.runtime.text.codec.decode.ByteArrayStringDecoder;

public class BiddingFilterTask extends SafeRunnable implements IExtendCallback {

    /**
     * Status text per media source; a later response from the same source overwrites the earlier
     * entry.
     */
    private final SparseArray<String> responseResults;
    private final HashMap<Integer, PositionUnit> gatherPositionUnits;
    /**
     * Cleared when safelyRun starts; after that, onAdLoad ignores responses and further runs do
     * nothing.
     */
    private volatile boolean isIdle = true;
    private final ArrayList<ResponseBean> mResponseBeans = new ArrayList<>();
    private FilterCallback filterCallback;
    private final UnionReportData reportData;


    /**
     * Defaults passed to onFailed when no failed response has replaced them; each failed response
     * overwrites both with its own values.
     */
    private String errorMsg = StringDecoder.decode(new byte[]{}, 117);
    private int errorCode = 402115;
    /**
     * Counts down the expected responses, starting at the number of position units;
     * setRequestCount replaces it.
     */
    private AtomicInteger requestCounter;

    /**
     * Bidding index per media source, where a lower index wins; SparseIntArray.get returns 0 for a
     * source that was never set, so such a source ranks like index 0.
     */
    private final SparseIntArray mAdIndies = new SparseIntArray();


    public BiddingFilterTask(@NonNull HashMap<Integer, PositionUnit> positionUnits, String rid, String pid) {
        gatherPositionUnits = positionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(positionUnits.size());
        reportData = new UnionReportData(pid, rid);
    }


    /**
     * Scans successful responses in arrival order and keeps the lowest index, stopping early at
     * index 0. For example, successes A (index 2) then B (index 1) give B. With no success the
     * result is -1.
     */
    private int getWinAndSuccessSource() {
        int index = Integer.MAX_VALUE;
        int acWinSdk = -1;
        if(mResponseBeans.size() > 0){
            for (ResponseBean responseBean : mResponseBeans) {
                if(responseBean.isSuccess()){
                    int source = responseBean.getMediaSource();
                    if(acWinSdk == -1){
                        acWinSdk = source;
                    }
                    int inx = mAdIndies.get(source);
                    if(inx < index){
                        index = inx;
                        acWinSdk = source;
                    }
                    if(inx == 0){
                        acWinSdk = source;
                        break;
                    }
                }
            }
        }
        return acWinSdk;
    }


    @Override
    public void onAdLoad(ResponseBean mark) {
        if (isIdle) {
            if (mark.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                if (!TextUtils.isEmpty(mark.getToken())) {
                    reportData.token = mark.getToken();
                }
                // Token and ad id come only from the ParserField.MediaSource.VIVO response, and
                // the token is kept only when it is non-empty.
                reportData.adId = mark.getId();
            }
            String result;
            if (mark.isSuccess()) {
                result = mark.getMediaSource() + StringDecoder.decode(new byte[]{}, 24) + ParserField.RequestStatus.SUCCESS + StringDecoder.decode(new byte[]{}, 93);
            } else {
                errorMsg = mark.getError();
                errorCode = mark.getCode();
                result = mark.getMediaSource() + StringDecoder.decode(new byte[]{}, 124) + ParserField.RequestStatus.FAILED + ByteArrayStringDecoder.decode(new byte[]{108}, 86) + mark.getError();
            }
            // Accumulates the code of every response in arrival order, with a separator before
            // each code after the first.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = "" + mark.getCode();
            } else {
                reportData.linkErrCode += ByteArrayStringDecoder.decode(new byte[]{-36}, 230) + mark.getCode();
            }
            responseResults.put(mark.getMediaSource(), result);
            mResponseBeans.add(mark);

            // The last expected response triggers the run immediately; removing any pending post
            // of this task from WorkerThread keeps it from being queued again.
            if (requestCounter.decrementAndGet() == 0) {
                WorkerThread.removeCallbacks(this);
                run();
            }else if(mAdIndies.get(mark.getMediaSource()) == 0 && mark.isSuccess()){
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;
            int acWinSdk;

            // If the task runs before any response has arrived, there is no winner and the failure
            // path is taken.
            if (mResponseBeans.size() > 0) {
                acWinSdk = getWinAndSuccessSource();
            } else {
                acWinSdk = -1;
            }
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < responseResults.size(); i++) {
                result.append(ByteArrayStringDecoder.decode(new byte[]{26}, 54)).append(responseResults.valueAt(i));
            }
            // Each status is prefixed with a separator, then the first separator is removed, so
            // the entries end up joined.
            reportData.result = result.toString().replaceFirst(ByteArrayStringDecoder.decode(new byte[]{26}, 54), "");

            // Failure path: onReport runs on the current thread, and onFailed is posted to the UI
            // thread with the latest error.
            if (acWinSdk == -1) {
                if (filterCallback != null) {
                    reportData.acWinSdk = acWinSdk;
                    filterCallback.onReport(reportData);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (filterCallback != null) {
                                filterCallback.onFailed(errorCode, errorMsg);
                            }
                        }
                    });
                }
            } else {
                if (filterCallback != null) {
                    reportData.acWinSdk = acWinSdk;
                    reportData.source = "" + acWinSdk;
                    filterCallback.onReport(reportData);
                    MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (filterCallback != null) {
                                    filterCallback.onAdReady(acWinSdk);
                                }
                            }
                    });
                }
            }
        }
    }


    public void setBiddingSourceIndex(int source, int index) {
        mAdIndies.put(source, index);
        // The index-0 source is recorded as the expected winner in reportData.winSdk.
        if(index == 0){
            reportData.winSdk = source;
        }
    }

    public void setCallback(FilterCallback callback) {
        this.filterCallback = callback;
    }

    /**
     * Replaces the counter; responses already counted against the old counter are not carried
     * over.
     */
    public void setRequestCount(int size) {
        requestCounter = new AtomicInteger(size);
    }
}
