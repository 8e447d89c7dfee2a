package com.vivo.mobilead.util;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the winning source of a union load that runs on the main thread's clock (posted with a delay there):
 * the picking is {@link FilterTask}'s; the wraps of the sources that lose are destroyed.
 */
public class UnionWorker<T extends BaseAdWrap> extends FilterTask {
    private final HashMap<Integer, T> wraps;

    public interface UnionWorkerCallback extends FilterCallback {
    }

    public UnionWorker(HashMap<Integer, PositionUnit> positionUnits, HashMap<Integer, T> wraps, String reqId, String posId) {
        super(positionUnits, reqId, posId);
        this.wraps = wraps;
    }

    /**
     * The wrapper destroys the losing wraps before the caller hears the result. On failure it
     * destroys every wrap. callback is called on each event with no null check, so it must not be
     * null.
     */
    public void setCallback(final UnionWorkerCallback callback) {
        super.setCallback(new FilterCallback() {
            @Override
            public void onAdReady(Integer mediaSource) {
                destroyOthers(mediaSource);
                callback.onAdReady(mediaSource);
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                destroyOthers(null);
                callback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onReport(UnionReportData data) {
                callback.onReport(data);
            }
        });
    }

    @Override
    public void safelyRun() {
        // Drops any pending delayed post of this task from the main handler, so a run started
        // early is not repeated when the delay ends.
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(this);
        super.safelyRun();
    }

    private void destroyOthers(Integer keep) {
        if (wraps == null) {
            return;
        }
        // Loops over a copy of the entries, so the loop does not depend on the map staying
        // unchanged while destroy() runs.
        List<Map.Entry<Integer, T>> entries = new ArrayList<>(wraps.entrySet());
        for (Map.Entry<Integer, T> entry : entries) {
            // With keep null, as on failure, no wrap is kept.
            if (keep != null && keep.equals(entry.getKey())) {
                continue;
            }
            if (entry.getValue() != null) {
                entry.getValue().destroy();
            }
        }
    }
}
