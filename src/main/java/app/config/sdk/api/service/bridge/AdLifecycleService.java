package app.config.sdk.api.service.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A service told about the application and activity lifecycle.
 */
public interface AdLifecycleService {
    /** Makes sure the service's delegate exists. */
    void ensureInstance();

    void init(Context context);

    void applicationOnCreate(Application app);

    /**
     * Takes the application together with the base context passed to attachBaseContext.
     */
    void applicationAttachBaseContext(Application application, Context base);

    void activityOnCreate(Activity activity);

    void activityOnResume(Activity activity);

    /**
     * Takes the activity plus the same three arguments as Activity.onActivityResult.
     */
    void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void activityOnPause(Activity activity);

    /**
     * Gets only the intent, not the activity it was delivered to.
     */
    void activityOnNewIntent(Intent intent);
}
