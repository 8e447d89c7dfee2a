/*
 * Listener for the order upload started by MissOrderManager.uploadOrderInfo. It only logs success
 * or failure. Returned orders reach the handler through OrderUploadParser rather than through this
 * listener, so it plays no part in delivering them.
 */
package com.vivo.sdkplugin.missorder;

import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResponse;
import com.vivo.unionsdk.net.LoadFailure;
import com.vivo.unionsdk.utils.LogUtils;

import stringguard.runtime.text.codec.util.StringDecoder;
import stringguard.runtime.text.codec.util.StringDecoder2;

public class OrderUploadCallback implements DataLoadListener {

    public final MissOrderManager manager;

    public OrderUploadCallback(MissOrderManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDataLoadSucceeded(DataResponse response) {
        LogUtils.i(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 224));
    }

    @Override
    public void onDataLoadFailed(LoadFailure e) {
        LogUtils.i(StringDecoder.decode(new byte[]{}, 198), StringDecoder2.decode(new byte[]{}, 1));
    }
}
