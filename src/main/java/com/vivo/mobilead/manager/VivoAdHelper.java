/*
 * Shared SDK state, filled in by init and read by the rest of the SDK. The instance is created
 * lazily with double-checked locking. Every field is volatile, so a value written on one thread is
 * seen on others. The init flag is true only when a usable context was given. Config status and
 * the third-party switches are set separately from init.
 */
package com.vivo.mobilead.manager;

import android.content.Context;

/** Holds the SDK's state once initialised: app context, media id, init and config status, enabled third-party SDKs. */
public class VivoAdHelper {
    private static volatile VivoAdHelper instance;

    private volatile Context context;
    private volatile String appId;
    private volatile boolean init;
    private volatile int configStatus;
    private final ThirdSdk thirdSdk = new ThirdSdk();

    public static VivoAdHelper from() {
        if (instance == null) {
            synchronized (VivoAdHelper.class) {
                if (instance == null) {
                    instance = new VivoAdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps the application context rather than the one passed in, so an Activity given here is
     * not retained; a null context leaves the helper marked as not initialised.
     */
    public void init(Context context, String appId) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appId = appId;
        this.init = this.context != null;
    }

    public Context getContext() { return context; }

    public String getAppId() { return appId; }

    public boolean isInit() { return init; }

    public int getConfigStatus() { return configStatus; }

    public void setConfigStatus(int configStatus) { this.configStatus = configStatus; }

    public ThirdSdk getThirdSdk() { return thirdSdk; }

    /** Which third-party ad SDKs the server strategy lets the SDK use alongside the SDK's own ads. */
    public static class ThirdSdk {
        private volatile boolean third;
        private volatile boolean tt;
        private volatile boolean gdt;
        private volatile boolean ks;

        public boolean isThird() { return third; }

        public boolean isTt() { return tt; }

        public boolean isGdt() { return gdt; }

        public boolean isKs() { return ks; }

        /**
         * Each flag is volatile on its own, but the four writes are not one atomic step, so a
         * reader on another thread may see some flags updated and others not yet.
         */
        public void set(boolean third, boolean tt, boolean gdt, boolean ks) {
            this.third = third;
            this.tt = tt;
            this.gdt = gdt;
            this.ks = ks;
        }
    }
}
