/*
 * Passes one kind of package broadcast on to the ActivityMonitor singleton. When the action
 * matches and a data URI is present, the URI's scheme-specific part goes to checkPendingEntry as
 * the package name.
 */
package com.vivo.mobilead.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import guard.strings.strings.codec.codec.StringCodec;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both the action and the data are null-checked, so other or incomplete intents are
        // ignored.
        if (intent.getAction() != null && intent.getAction().equals(StringCodec.decode(new byte[]{}, 119)) && intent.getData() != null) {
            ActivityMonitor.getInstance().checkPendingEntry(intent.getData().getSchemeSpecificPart());
        }
    }
}
