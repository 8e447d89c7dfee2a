/*
 * Runnable that asks AccountManager to open a web page for the activity held by the holder's login
 * task, then logs a report event against that same activity.
 */
package com.vivo.unionsdk.sdkimpl;

import com.vivo.unionsdk.action.AccountManager;
import com.vivo.unionsdk.report.ReportManager;

import stringguard.codec.decoder.runtime.support.StringDecoder;
import stringguard.codec.decoder.runtime.support.StringDecoder2;

public class OpenCenterTask implements Runnable {
    public final LoginHolder host;

    public OpenCenterTask(LoginHolder host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Needs host.loginTask.activity to be set when the task runs, because both calls use it.
        AccountManager.getInstance().jumpToWebPage(this.host.loginTask.activity, StringDecoder.client(new byte[0], 29), 0);
        ReportManager.reportLog(this.host.loginTask.activity, StringDecoder2.timer(new byte[0], 147), new String[]{});
    }
}
