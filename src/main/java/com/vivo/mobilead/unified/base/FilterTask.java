/*
 * Collects load responses from several ad sources for one request, then chooses which source to
 * show. The constructor fills every configured source with a failed status, so sources that never
 * answer still appear in the result string; onAdLoad overwrites that entry, stores the response,
 * and runs the task when the last expected response arrives. safelyRun works once, guarded by
 * isIdle. It first sets a configured winSdk from all position units by lowest priority and
 * weighted random choice. Then it picks the actual winner from the responses and reports it,
 * calling onAdReady or onFailed. When no winner exists, the failure callbacks run synchronously;
 * once a source has been chosen, they are posted to the UI thread.
 */
package com.vivo.mobilead.unified.base;

import android.text.TextUtils;
import android.util.SparseArray;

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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import strguard.runtime.text.codec.decode.StringDecoder;
import strguard.runtime.text.codec.decode.ByteArrayStringDecoder;

public class FilterTask extends SafeRunnable implements IExtendCallback {


    /**
     * Status text per media source; the failed entries filled in at construction are replaced as
     * responses arrive.
     */
    private final SparseArray<String> responseResults;
    private final HashMap<Integer, PositionUnit> gatherPositionUnits;
    //结果处理开始后置为false，之后的回调不再处理
    private volatile boolean isIdle = true;
    /**
     * Responses in arrival order; the first one is the last-resort winner in getAcWinSdk.
     */
    private List<ResponseBean> marks = new ArrayList<>(3);
    private FilterCallback filterCallback;
    private UnionReportData reportData;


    /**
     * Defaults for onFailed and for the prefilled status entries; each failed response overwrites
     * them.
     */
    private String errorMsg = ByteArrayStringDecoder.decode(new byte[]{}, 214);
    private int errorCode = 402115;
    private AtomicInteger requestCounter;
    /**
     * Show order taken from the ParserField.MediaSource.VIVO response; it stays null until that
     * response arrives.
     */
    private int[] showPrioritys;


    public FilterTask(@NonNull HashMap<Integer, PositionUnit> positionUnits, String rid, String pid) {
        gatherPositionUnits = positionUnits;
        responseResults = new SparseArray<>();
        requestCounter = new AtomicInteger(positionUnits.size());
        reportData = initReport(rid, pid);
        initResult(positionUnits);
    }

    /**
     * Among successful responses with a known position unit, keeps those with the lowest priority
     * value. A single candidate is returned directly; otherwise one is drawn by showFactor weight.
     * For example, weights 0.3 and 0.7 give factorSum 1.0 and a draw in 0..99; draws 0..30 pick
     * the first and 31..99 the second. Returns -1 if nothing succeeded, or if several candidates
     * tie and their weights sum to 0.
     */
    private int getSuccessWinSdk(List<ResponseBean> success) {
        if (success != null && success.size() > 0) {
            int priority = Integer.MAX_VALUE;
            List<PositionUnit> filters = new ArrayList<>();
            for (ResponseBean mark : success) {
                PositionUnit unit = gatherPositionUnits.get(mark.getMediaSource());
                if (mark.isSuccess() && unit != null) {
                    filters.add(unit);
                    if (priority > unit.priority) {
                        priority = unit.priority;
                    }
                }
            }
            if (filters.size() > 0) {
                int shows = 0;
                float factorSum = 0f;
                List<PositionUnit> result = new ArrayList<>();
                for (PositionUnit filter : filters) {
                    if (filter.priority == priority) {
                        factorSum += filter.showFactor;
                        result.add(filter);
                    }
                }
                // A lone candidate is returned even when its weight is 0.
                if (result.size() == 1) {
                    return result.get(0).sourceType;
                } else if (factorSum > 0) {
                    Random random = new Random();
                    int factor = random.nextInt((int) (factorSum * 100));
                    for (PositionUnit unit : result) {
                        shows += unit.showFactor * 100;
                        if (factor <= shows) {
                            return unit.sourceType;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 优先按VIVO返回的展示优先级选取成功的渠道，否则按优先级和展示权重选取，都没有则取第一个响应
     */
    private int getAcWinSdk() {
        // Also stores the choice in reportData.acWinSdk. With no responses, the field is left
        // unchanged and its current value is returned.
        if (marks.size() > 0) {
            int acWinSdk = -1;
            if (showPrioritys != null && showPrioritys.length > 0) {
                // Walks the show order; the first listed source with a successful response wins.
                // The inner break only leaves the inner loop, so the outer check is needed to
                // stop.
                for (int sdk : showPrioritys) {
                    for (ResponseBean mark : marks) {
                        if (mark.isSuccess() && mark.getMediaSource() == sdk) {
                            acWinSdk = mark.getMediaSource();
                            break;
                        }
                    }
                    if (acWinSdk != -1) {
                        break;
                    }
                }
            }
            if (acWinSdk != -1) {
                reportData.acWinSdk = acWinSdk;
            } else {
                reportData.acWinSdk = getSuccessWinSdk(marks);
                if (reportData.acWinSdk == -1) {
                    // The fallback may be a failed response; safelyRun then reports a failure for
                    // it.
                    reportData.acWinSdk = marks.get(0).getMediaSource();
                }
            }
        }
        return reportData.acWinSdk;
    }

    private UnionReportData initReport(String rid, String pid) {
        UnionReportData data = new UnionReportData();
        data.reqId = rid;
        data.posId = pid;
        return data;
    }

    /**
     * Uses errorMsg as it is at construction time, before any response can change it.
     */
    private void initResult(HashMap<Integer, PositionUnit> units) {
        for (Map.Entry<Integer, PositionUnit> entry : units.entrySet()) {
            responseResults.put(entry.getKey(), entry.getKey() + StringDecoder.decode(new byte[]{}, 166) + ParserField.RequestStatus.FAILED +
                    StringDecoder.decode(new byte[]{}, 161) + errorMsg);
        }
    }


    /**
     * Uses the same lowest-priority and weighted-draw rule as getSuccessWinSdk, but over every
     * configured unit regardless of responses. The result goes to reportData.winSdk, and is -1
     * when several units tie with a total weight of 0.
     */
    private void initWinSdk() {
        int priority = 10000000;
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            PositionUnit positionUnit = entry.getValue();
            if (priority > positionUnit.priority) {
                priority = positionUnit.priority;
            }
        }
        int shows = 0;
        List<PositionUnit> filters = new ArrayList<>();
        float factorSum = 0f;
        for (Map.Entry<Integer, PositionUnit> entry : gatherPositionUnits.entrySet()) {
            PositionUnit unit = entry.getValue();
            if (unit.priority == priority) {
                factorSum += unit.showFactor;
                filters.add(unit);
            }
        }
        int winsdk = -1;
        if (filters.size() == 1) {
            winsdk = filters.get(0).sourceType;
        } else if (factorSum > 0) {
            Random random = new Random();
            int factor = random.nextInt((int) (factorSum * 100));
            for (PositionUnit filter : filters) {
                shows += filter.showFactor * 100;
                if (factor <= shows) {
                    winsdk = filter.sourceType;
                    break;
                }
            }
        }
        reportData.winSdk = winsdk;
    }

    @Override
    public void onAdLoad(ResponseBean mark) {
        if (isIdle) {
            if (mark.getMediaSource().intValue() == ParserField.MediaSource.VIVO.intValue()) {
                //VIVO返回了展示配置更优先渠道优先处理
                showPrioritys = mark.getShowPriority();
                if (!TextUtils.isEmpty(mark.getToken())) {
                    reportData.token = mark.getToken();
                }
                reportData.adId = mark.getId();
            }
            String result;
            if (mark.isSuccess()) {
                result = mark.getMediaSource() + StringDecoder.decode(new byte[]{}, 122) + ParserField.RequestStatus.SUCCESS + StringDecoder.decode(new byte[]{}, 120);
            } else {
                // The latest failure becomes the error passed to onFailed.
                errorMsg = mark.getError();
                errorCode = mark.getCode();
                result = mark.getMediaSource() + StringDecoder.decode(new byte[]{}, 18) + ParserField.RequestStatus.FAILED + StringDecoder.decode(new byte[]{}, 103) + mark.getError();
            }
            // Accumulates the code of every response in arrival order, with a separator before
            // each code after the first.
            if (TextUtils.isEmpty(reportData.linkErrCode)) {
                reportData.linkErrCode = "" + mark.getCode();
            } else {
                reportData.linkErrCode += ByteArrayStringDecoder.decode(new byte[]{}, 74) + mark.getCode();
            }
            responseResults.put(mark.getMediaSource(), result);
            marks.add(mark);
            // Unlike the bidding variant, only the last expected response ends the wait early.
            if (requestCounter.decrementAndGet() == 0) {
                WorkerThread.removeCallbacks(this);
                run();
            }
        }
    }

    @Override
    public void safelyRun() {
        if (isIdle) {
            isIdle = false;
            //1、初始化winSdk
            initWinSdk();

            //2、初始化acWinSdk
            int acWinSdk = getAcWinSdk();
            // Each status is prefixed with a separator and then a leading separator is removed, so
            // the entries end up joined.
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < responseResults.size(); i++) {
                result.append(ByteArrayStringDecoder.decode(new byte[]{}, 170)).append(responseResults.valueAt(i));
            }
            reportData.result = result.toString().replaceFirst(ByteArrayStringDecoder.decode(new byte[]{}, 86), "");

            // No winner: onReport and onFailed run synchronously on the current thread.
            if (acWinSdk == -1) {
                if (filterCallback != null) {
                    filterCallback.onReport(reportData);
                    filterCallback.onFailed(errorCode, errorMsg);
                }
            } else {
                reportData.source = "" + acWinSdk;
                if (filterCallback != null) {
                    // Finds the winner's response. A success posts onAdReady. A failure, which is
                    // possible through the first-response fallback, resets acWinSdk to -1 in the
                    // report and posts onFailed. Only the first match is handled.
                    for (ResponseBean mark : marks) {
                        if (mark.getMediaSource() == acWinSdk) {
                            if (mark.isSuccess()) {
                                filterCallback.onReport(reportData);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onAdReady(acWinSdk);
                                    }
                                });
                            } else {
                                reportData.acWinSdk = -1;
                                filterCallback.onReport(reportData);
                                MainHandlerManager.getInstance().runOnUIThread(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        filterCallback.onFailed(errorCode, errorMsg);
                                    }
                                });
                            }
                            return;
                        }
                    }
                }
            }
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
