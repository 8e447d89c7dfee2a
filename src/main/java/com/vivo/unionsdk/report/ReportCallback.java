/*
 * Listens for the answer to a report request and writes a log line for success or failure; nothing
 * else is done with the answer.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;
import com.vivo.unionsdk.utils.LogUtils;

/** Logs the answer to a report. */
public class ReportCallback implements DataLoadListener {
    private static final String TAG = "ReportCallback";
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
        // A null response still counts as success and logs "report sent"; otherwise the response
        // code is appended.
        LogUtils.d(TAG, response == null ? "report sent" : "report answered " + response.getCode());
    }

    @Override
    public void onDataLoadFailed(LoadFailure failure) {
        // A null failure leaves the code part empty, so the line ends in "report failed ".
        LogUtils.w(TAG, "report failed " + (failure == null ? "" : failure.getCode()));
    }
}
