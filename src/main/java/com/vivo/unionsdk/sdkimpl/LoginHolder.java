package com.vivo.unionsdk.sdkimpl;

import android.os.Handler;
import android.os.Looper;

import com.vivo.unionsdk.action.SyncCallback;

/** Once the cookies are synced, opens the login page on the main thread. */
public class LoginHolder implements SyncCallback {
    public final LoginTask loginTask;

    public LoginHolder(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void onComplete() {
        // The sync may finish on a background thread, so opening the page is posted to the main
        // looper.
        new Handler(Looper.getMainLooper()).post(new OpenCenterTask(this));
    }
}
