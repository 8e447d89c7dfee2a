package com.vivo.mobilead.util.appstore;

/** Receives the app store's status broadcasts for an advertised app. */
public interface AppStoreNotifyCallback {
    /**
     * Gets the updates for the callback id it was observed under in register.
     */
    void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData);
}
