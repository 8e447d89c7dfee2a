package com.vivo.mobilead.report;

import com.vivo.mobilead.manager.AppBackgroundManager;

/** Passes the app's foreground changes (seen by ActivityMonitor) on to AppBackgroundManager. */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void restart() {
        AppBackgroundManager.getInstance().toFront();
    }

    /**
     * resume sets the foreground flag directly, while restart and pause go through toFront and
     * toBackground.
     */
    public void resume() {
        AppBackgroundManager.getInstance().setAppForeground(true);
    }

    public void pause() {
        AppBackgroundManager.getInstance().toBackground();
    }

    public void reset() {
        // nothing is held per activity here
    }
}
