package app.config.xml.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.sdk.api.service.bridge.AdManager2;

@ServiceImpl
public class ServerClock implements AdManager2 {

    @Override
    public void ensureInstance() {
        Callback2.getInstance();
    }

    @Override
    public void init(Context context) {
        Callback2.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application app) {
        Callback2.getInstance().applicationOnCreate(app);
    }

    @Override
    public void applicationAttachBaseContext(Application mApplication, Context base) {
        Callback2.getInstance().applicationAttachBaseContext(mApplication, base);
    }

    @Override
    public void activityOnCreate(Activity act) {
        Callback2.getInstance().activityOnCreate(act);
    }

    @Override
    public void activityOnResume(Activity act) {
        Callback2.getInstance().activityOnResume(act);
    }

    @Override
    public void activityOnActivityResult(Activity act, int arg0, int arg1, Intent arg2) {
        Callback2.getInstance().activityOnActivityResult(act, arg0, arg1, arg2);
    }

    @Override
    public void activityOnPause(Activity act) {
        Callback2.getInstance().activityOnPause(act);
    }

    @Override
    public void activityOnNewIntent(Intent arg0) {
        Callback2.getInstance().activityOnNewIntent(arg0);
    }
}
