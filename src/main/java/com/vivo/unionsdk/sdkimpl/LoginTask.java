package com.vivo.unionsdk.sdkimpl;

import android.app.Activity;

import com.vivo.unionsdk.action.CookieSync;

/** Web-route login: syncs the device cookies, then opens the login page (through {@link LoginHolder}). */
public class LoginTask implements Runnable {
    public final SdkDelegate delegate;
    public final Activity activity;

    public LoginTask(SdkDelegate delegate, Activity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Without an activity there is nothing to show the login page on, so the task ends here.
        if (activity == null) {
            return;
        }
        // Cookies are synced before the page opens; LoginHolder gets this task so it can reach the
        // delegate and activity.
        CookieSync.getInstance(activity).syncCookies(new LoginHolder(this));
    }
}
