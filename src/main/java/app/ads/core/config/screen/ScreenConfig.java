package app.ads.core.config.screen;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import app.core.base.base.app.AppConfig;

/** Screen settings for the app's own popup activities: orientation and a full-screen window without title. */
public class ScreenConfig {
    private static final ScreenConfig instance = new ScreenConfig();

    public static ScreenConfig getInstance() {
        return instance;
    }

    public int getOrientation() {
        return AppConfig.getInstance().getOrientation();
    }

    /** Called before the activity's content is set. */
    public void setupActivity(Activity activity) {
        // requestWindowFeature throws once content has been set, which is why this must run before
        // setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
