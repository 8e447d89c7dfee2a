package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.core.module.AppLifecycleService;
import app.core.common.base.LifecycleDelegate;

@ServiceImpl
public class LifecycleServiceImpl implements AppLifecycleService {

    @Override
    public void init(Context context) {
        LifecycleDelegate.getInstance().init();
    }

    // Only makes sure the holder instance has been created.
    @Override
    public void prepare() {
        LifecycleDelegate.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        LifecycleDelegate.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        LifecycleDelegate.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        LifecycleDelegate.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        LifecycleDelegate.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        LifecycleDelegate.getInstance().activityOnPause(activity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        LifecycleDelegate.getInstance().applicationAttachBaseContext(application, context);
    }
}
