package com.vivo.mobilead.manager;

/** Whether the app is in the foreground (fed by the activity life-cycle tracking). */
public class AppBackgroundManager {
    private static final AppBackgroundManager INSTANCE = new AppBackgroundManager();
    /**
     * Starts true: the app counts as foreground until told otherwise. volatile makes a write on
     * one thread visible to readers on others.
     */
    private volatile boolean appForeground = true;

    public static AppBackgroundManager getInstance() {
        return INSTANCE;
    }

    public void setAppForeground(boolean foreground) {
        this.appForeground = foreground;
    }

    public boolean isAppOnForeground() {
        return appForeground;
    }

    public void toFront() {
        appForeground = true;
    }

    public void toBackground() {
        appForeground = false;
    }
}
