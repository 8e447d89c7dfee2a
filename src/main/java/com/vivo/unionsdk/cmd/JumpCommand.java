package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/** Asks the client app to open one of its pages (login, pay, exit ...) over the given activity. */
public class JumpCommand extends BaseCommand {
    public static final int ID = 10001;

    @SuppressWarnings("rawtypes")
    public JumpCommand(Activity activity, int jumpType, Map params) {
        super(ID);
        addParam("jumpType", String.valueOf(jumpType));
        // With a null activity, the source class and package are left out.
        if (activity != null) {
            addParam("fromActivity", activity.getClass().getName());
            addParam("fromPackage", activity.getPackageName());
        }
        // Caller params are added last, so they override jumpType or the source fields that share
        // a key.
        addParams(params);
    }
}
