package app.pay.bridge;

import android.app.Activity;

/** The start's ad hook: the activity that shows the start ad, and the class-name prefix deeplinks must target. */
public class AdCallback {
    private static final AdCallback callback = new AdCallback();
    private String prefix;

    public static AdCallback getAdCallback() {
        return callback;
    }

    /** Called as the game activity is created: starts the ad layer, which shows the start ad. */
    public void showAd(Activity activity) {
        // handleDeeplink accepts intents whose component class name contains this name.
        prefix = activity.getClass().getName();
        app.pay.ad.manager.AdManager.getAdInstance().init(activity);
    }

    public String getPrefix() {
        // Before showAd this is "", and every class name contains "", so any component matches.
        return prefix == null ? "" : prefix;
    }
}
