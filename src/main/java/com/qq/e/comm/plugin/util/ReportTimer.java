/*
 * Times one ad session for each ReportContext, from start through pause/resume pairs to end, and
 * logs the position id with the shown time, which is elapsed time minus paused time. Every public
 * method synchronizes on the class because they all share the WeakHashMap, which is not
 * thread-safe.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.plugin.report.ReportContext;
import java.util.Map;
import java.util.WeakHashMap;

// Times a reported ad session (start, pauses, end) per report context and logs the shown duration.
public class ReportTimer {
    private static final String TAG = "ReportTimer";
    /**
     * Weak keys let an entry go once its context is unreferenced, so a session that never ends
     * does not hold its context.
     */
    private static final Map<ReportContext, long[]> TIMES = new WeakHashMap<>();

    // [start, pausedAt, pausedTotal]
    private static long[] times(ReportContext context) {
        // A pause or resume before any start still gets a zeroed slot, but its start stays 0 and
        // reportEndTime then logs nothing.
        long[] t = TIMES.get(context);
        if (t == null) {
            t = new long[]{0, 0, 0};
            TIMES.put(context, t);
        }
        return t;
    }

    public static synchronized void reportStartTime(ReportContext context, long time) {
        if (context == null) return;
        long[] t = times(context);
        t[0] = time;
        t[1] = 0;
        t[2] = 0;
    }

    public static synchronized void reportTimeRange(ReportContext context, long sTime, long eTime) {
        if (context == null) return;
        Logger.log(TAG, "range " + context.getPosId() + " " + (eTime - sTime));
    }

    public static synchronized void reportPauseTime(ReportContext context, long pausedTime) {
        if (context == null) return;
        times(context)[1] = pausedTime;
    }

    public static synchronized void reportResumeTime(ReportContext context, long resumedTime) {
        if (context == null) return;
        long[] t = times(context);
        if (t[1] > 0 && resumedTime > t[1]) t[2] += resumedTime - t[1];
        t[1] = 0;
    }

    public static synchronized void reportEndTime(ReportContext context, long endTime) {
        if (context == null) return;
        long[] t = TIMES.remove(context);
        if (t == null || t[0] <= 0) return;
        // Counts a pause still open at end. Example: start 1000, 500 already paused, paused again
        // at 4000, end 5000: paused = 500 + 1000 = 1500, logged range = 5000 - 1500 - 1000 = 2500.
        long paused = t[2] + (t[1] > 0 && endTime > t[1] ? endTime - t[1] : 0);
        reportTimeRange(context, t[0], endTime - paused);
    }
}
