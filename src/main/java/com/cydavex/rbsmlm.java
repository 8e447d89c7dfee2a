/*
 * Holds one static ReportCallback and declares native methods. dispatchReport forwards (token,
 * code, value) reports to that callback, or logs an error when none is set. Call setReportCallback
 * before reports arrive.
 */
package com.cydavex;

import app.core.common.util.text.StringDecoder;
import app.core.common.util.text.StringDecoder2;

public class rbsmlm {

    /**
     * Report kinds 0 through 4 are declared out of numeric order, which does not affect their
     * values.
     */
    public static final int REPORT_KIND_1 = 1;
    public static final int REPORT_KIND_4 = 4;
    public static final int REPORT_KIND_2 = 2;
    public static final int REPORT_KIND_0 = 0;
    public static final int REPORT_KIND_3 = 3;

    public interface ReportCallback {
        void onReport(String token, int code, int value);
    }

    /**
     * A single shared listener; each call to setReportCallback overwrites the previous one.
     */
    private static ReportCallback reportCallback;

    public static void setReportCallback(ReportCallback callback) {
        reportCallback = callback;
    }

    public static void dispatchReport(String token, int code, int value) {
        if (reportCallback != null) {
            reportCallback.onReport(token, code, value);
        } else {
            android.util.Log.e(StringDecoder2.decode(new byte[]{}, 225), StringDecoder.decode(new byte[]{}, 83));
        }
    }

    /**
     * Natively implemented; the library binding these names must be loaded before any call.
     */
    public static native void cPiKKvHMnbJP(int code, String key, String value, float amount, int extra);

    public static native void kcew(int k, int v);

    public static native void WUiQRHtrLYJu(int mode);

    public static native void SFMGRheBRmFvguVYCm(String k, String v);

    public static native void IyHKirVZkYtxYhkBsmJs();
}
