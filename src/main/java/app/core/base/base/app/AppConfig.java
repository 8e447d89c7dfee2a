package app.core.base.base.app;

import android.content.pm.ActivityInfo;

/**
 * App-wide settings; getInstance() gives the shared instance.
 */
public class AppConfig {

    /**
     * Created when the class loads. Fields are public and can be changed by anyone.
     */
    private static final AppConfig instance = new AppConfig();

    /** Screen orientation for the app's own popups (ActivityInfo.SCREEN_ORIENTATION_*). */
    public int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public static AppConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        return orientation;
    }
}
