/*
 * Handles the confirm button of the exit dialog built by SdkDelegate.showExitDialog. It closes the
 * dialog, tells the game that exit was confirmed, clears the payment session and reports how long
 * the session lasted, measured from the start time that SdkDelegate.init recorded.
 */
package com.vivo.unionsdk.sdkimpl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.ReportManager;

import java.util.HashMap;
import java.util.Map;

import stringguard.codec.decoder.runtime.support.StringDecoder;
import stringguard.codec.decoder.runtime.support.StringDecoder2;

public class ExitClickListener implements DialogInterface.OnClickListener {
    public final SdkDelegate owner;
    public final VivoExitCallback exitCallback;

    public ExitClickListener(SdkDelegate owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog was created non-cancelable, so this handler is what closes it.
        dialog.cancel();
        this.exitCallback.onExitConfirm();
        PayManager.getInstance().clearSession();
        // Milliseconds since SdkDelegate.init ran; if init never ran, startTime is still 0 and
        // this becomes the full current epoch time.
        long timeCost = System.currentTimeMillis() - SdkDelegate.startTimeOf(this.owner);
        HashMap<String, String> params = new HashMap();
        params.put(StringDecoder2.timer(new byte[0], 172), String.valueOf(System.currentTimeMillis()));
        params.put(StringDecoder2.timer(new byte[0], 196), StringDecoder2.timer(new byte[0], 110));
        params.put(StringDecoder.client(new byte[0], 138), String.valueOf(timeCost));
        // Same fillParams call shape as the init report in SdkDelegate, so both events carry the
        // owner's context and package name.
        ReportManager.fillParams(params, SdkDelegate.contextOf(this.owner), 1, SdkDelegate.contextOf(this.owner).getPackageName(), null);
    }
}
