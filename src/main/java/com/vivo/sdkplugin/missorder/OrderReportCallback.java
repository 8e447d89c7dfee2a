/*
 * Listener for the completed-order report sent by MissOrderManager.reportCompleteOrders. Success
 * and failure each write one info log line. Neither reads the response or the failure details, so
 * a failed report is not retried or passed on from here.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.text.codec.util.StringDecoder;
import stringguard.runtime.text.codec.util.StringDecoder2;

public class OrderReportCallback implements DataLoadListener {

    public final MissOrderManager manager;

    public OrderReportCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 49));
    }

    @Override
    public void onDataLoadFailed(LoadFailure e) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 122));
    }
}
