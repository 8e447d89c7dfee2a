/*
 * Restarts report retries when a connectivity broadcast arrives and the connection type is
 * anything but 0. At that point it stops listening for network changes through ReportManager and
 * begins retrying. Later broadcasts to the same instance are only logged.
 */
package com.vivo.mobilead.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.VADLog;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.RuntimeStringDecoder;

public class ReporterNetChangerReceiver extends BroadcastReceiver {
    private static final String TAG = null;
    /**
     * Set once the retry has started, so repeated broadcasts to this instance start it at most
     * once.
     */
    private boolean mHasDeal = false;

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        VADLog.i(RuntimeStringDecoder.decode(new byte[0], 196), StringDecoder.decode(new byte[0], 10));
        if (this.mHasDeal) {
            VADLog.w(RuntimeStringDecoder.decode(new byte[0], 1), RuntimeStringDecoder.decode(new byte[0], 70));
        } else if (PrivacyHelper.from().getVivoConnectType() != 0) {
            VADLog.i(StringDecoder.decode(new byte[0], 109), StringDecoder.decode(new byte[0], 156));
            this.mHasDeal = true;
            ReportManager.getInstance().unRegisterReporterNetworkChangeListener();
            ReportManager.getInstance().beginToRetryReporter();
        }
    }
}
