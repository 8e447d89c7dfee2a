package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.base.common.core.module.StringDecoder2;
import app.core.common.base.ActivityHolder;

@ServiceImpl
public class LifecycleServiceImpl implements StringDecoder2 {

    @Override
    public void init(Context context) {
        ActivityHolder.getInstance().init();
    }

    // Only makes sure the holder instance has been created.
    @Override
    public void prepare() {
        ActivityHolder.getInstance();
    }

    @Override
    public void onApplicationCreate(Application application) {
        ActivityHolder.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        ActivityHolder.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityStart(Activity activity) {
        ActivityHolder.getInstance().activityOnStart(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        ActivityHolder.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        ActivityHolder.getInstance().activityOnPause(activity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        ActivityHolder.getInstance().applicationAttachBaseContext(application, context);
    }
}
