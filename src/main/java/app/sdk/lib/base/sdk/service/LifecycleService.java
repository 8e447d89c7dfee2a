package app.sdk.lib.base.sdk.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A service that follows the application's and the activities' lifecycle. */
public interface LifecycleService {
    void init(Context context);

    void prepare();

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityStart(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void attachBaseContext(Application application, Context context);
}
