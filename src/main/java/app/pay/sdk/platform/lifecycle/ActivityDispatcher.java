package app.pay.sdk.platform.lifecycle;

import android.app.Activity;
import android.content.Intent;

import com.dorvebex.GameApplication;

import app.pay.sdk.util.log.LogUtil;
import app.sdk.lib.base.sdk.service.LifecycleService;

/** Hands the game activity's lifecycle to the registered lifecycle services. */
public class ActivityDispatcher {
    /**
     * The log tag is the class's simple name.
     */
    private static final String TAG = ActivityDispatcher.class.getSimpleName();

    public static void onCreate(Activity activity) {
        // Each service gets the same activity, in the order getServices returns them.
        for (LifecycleService service : GameApplication.getServices(LifecycleService.class)) {
            service.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (LifecycleService service : GameApplication.getServices(LifecycleService.class)) {
            service.onActivityResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (LifecycleService service : GameApplication.getServices(LifecycleService.class)) {
            service.onActivityPause(activity);
        }
    }

    /**
     * The intent is only logged; no service is called.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        LogUtil.log(TAG, "onNewIntent " + intent);
    }

    /**
     * The result is only logged; the intent data is not read.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.log(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }
}
