/*
 * Maps ApkStateChecker's boolean to STATUS_INSTALLED or STATUS_NOT_INSTALLED. It uses the context
 * cached by init or, before init, the one GDTADManager returns.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.content.Context;
import com.qq.e.comm.managers.GDTADManager;

// Install state of advertised apps: STATUS_INSTALLED (1) or STATUS_NOT_INSTALLED (0).
public class ApkManager {
    public static final int STATUS_NOT_INSTALLED = 0;
    public static final int STATUS_INSTALLED = 1;
    private static final ApkManager INSTANCE = new ApkManager();
    /**
     * Volatile, so init's write on one thread is seen by getStatus on other threads.
     */
    private volatile Context context;

    public static ApkManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        context = GDTADManager.getInstance().getAppContext();
    }

    public int getStatus(String packageName) {
        // Before init runs, this asks GDTADManager again on every call.
        Context ctx = context != null ? context : GDTADManager.getInstance().getAppContext();
        return getStatus(ctx, packageName);
    }

    public int getStatus(Context context, String packageName) {
        return ApkStateChecker.isInstalled(context, packageName) ? STATUS_INSTALLED : STATUS_NOT_INSTALLED;
    }
}
