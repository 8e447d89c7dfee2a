/*
 * Reports an ad error event whose value is the error code, tagged with whether a video was being
 * cached.
 */
package com.qq.e.comm.plugin.stat;

import com.qq.e.comm.plugin.report.ReportContext;
import com.qq.e.comm.plugin.report.ReportManager;
import com.qq.e.comm.plugin.report.ReportParams;

public class StatReporter {
    // Same event as other ad errors with a code (see AdEventReporter.reportNetworkError).
    private static final int EVENT_AD_ERROR = 1030016;

    public static void reportError(ReportContext context, int errorCode, boolean isCacheVideo) {
        // For example, isCacheVideo true gives params {"cache_video":1}.
        ReportManager.reportWithCodeAndParams(EVENT_AD_ERROR, context, errorCode,
                new ReportParams().put("cache_video", Integer.valueOf(isCacheVideo ? 1 : 0)));
    }
}
