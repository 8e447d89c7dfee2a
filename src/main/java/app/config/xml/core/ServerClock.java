package app.config.xml.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.sdk.api.service.bridge.AdLifecycleService;
import app.core.common.base.ActivityHolder;

@ServiceImpl
public class ServerClock implements AdLifecycleService {

    @Override
    public void ensureInstance() {
        ActivityHolder.getInstance();
    }

    @Override
    public void init(Context context) {
        ActivityHolder.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application app) {
        ActivityHolder.getInstance().applicationOnCreate(app);
    }

    @Override
    public void applicationAttachBaseContext(Application mApplication, Context base) {
        ActivityHolder.getInstance().applicationAttachBaseContext(mApplication, base);
    }

    @Override
    public void activityOnCreate(Activity act) {
        ActivityHolder.getInstance().activityOnCreate(act);
    }

    @Override
    public void activityOnResume(Activity act) {
        ActivityHolder.getInstance().activityOnResume(act);
    }

    @Override
    public void activityOnActivityResult(Activity act, int arg0, int arg1, Intent arg2) {
        ActivityHolder.getInstance().activityOnActivityResult(act, arg0, arg1, arg2);
    }

    @Override
    public void activityOnPause(Activity act) {
        ActivityHolder.getInstance().activityOnPause(act);
    }

    @Override
    public void activityOnNewIntent(Intent arg0) {
        ActivityHolder.getInstance().activityOnNewIntent(arg0);
    }
}
