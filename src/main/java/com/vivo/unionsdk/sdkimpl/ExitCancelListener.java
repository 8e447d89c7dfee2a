/*
 * Handles the cancel button of the web route's exit dialog: it closes the dialog and then tells
 * the game the exit was called off.
 */
package com.vivo.unionsdk.sdkimpl;

import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoExitCallback;

/** "Stay" in the web route's exit dialog. */
public class ExitCancelListener implements DialogInterface.OnClickListener {
    private final SdkDelegate owner;
    private final VivoExitCallback exitCallback;

    public ExitCancelListener(SdkDelegate owner, VivoExitCallback exitCallback) {
        this.owner = owner;
        this.exitCallback = exitCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before the game is told, and the which argument is ignored.
        dialog.cancel();
        exitCallback.onExitCancel();
    }
}
