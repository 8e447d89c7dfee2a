/*
 * Handles a confirm tap on a PayDialog.RetryDialog. The first tap marks the dialog as clicked,
 * reports an event, and opens a page on the dialog's activity through AppInfoUtils2.openPage.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.view.View;

import com.vivo.unionsdk.utils.AppInfoUtils2;

import stringguard.runtime.core.decode.impl.StringDecoder;
import stringguard.runtime.core.decode.impl.StringDecoder2;

public class ConfirmClickListener implements View.OnClickListener {

    public final PayDialog.RetryDialog dialog;

    public ConfirmClickListener(PayDialog.RetryDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked flag lives on the shared dialog. It is never reset here, so every tap after
        // the first does nothing.
        if(dialog.clicked) return ;
        dialog.clicked = true;
        PayDialog.reportEvent(dialog.getContext(), StringDecoder2.timer(new byte[]{},0xec)  ,StringDecoder.client(new byte[]{},0x3f));
        AppInfoUtils2.openPage((Activity) dialog.getActivity(), StringDecoder.client(new byte[]{},0x48));
    }
}
