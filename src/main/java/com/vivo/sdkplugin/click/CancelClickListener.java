/*
 * Handles a cancel tap on a PayDialog.RetryDialog by reporting an event through
 * PayDialog.reportEvent, signalling an authentication failure to AuthManager, and then cancelling
 * the dialog.
 */
package com.vivo.sdkplugin.click;

import android.view.View;

import com.vivo.unionsdk.action.AuthManager;

import stringguard.runtime.core.decode.impl.StringDecoder2;

public class CancelClickListener implements View.OnClickListener {
    /**
     * The dialog supplies the context for reporting and is cancelled on each click.
     */
    public final PayDialog.RetryDialog dialog;

    public CancelClickListener(PayDialog.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        PayDialog.reportEvent(dialog.getContext(),
                StringDecoder2.timer(new byte[]{},0x40),
                StringDecoder2.timer(new byte[]{},0x68));
        AuthManager.getInstance().onAuthFailed(101);
        dialog.cancel();
    }
}
