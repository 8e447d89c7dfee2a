/*
 * Forwards each AdLifecycleService lifecycle callback, with its arguments unchanged, to the shared
 * LifecycleDelegate instance obtained through getInstance. The class keeps no state of its own, so
 * all lifecycle state lives in that delegate.
 */
package app.config.xml.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.config.sdk.api.service.bridge.AdLifecycleService;
import app.core.common.base.LifecycleDelegate;

@ServiceImpl
public class AdLifecycleServiceImpl implements AdLifecycleService {

    @Override
    public void ensureInstance() {
        // The returned delegate is discarded, so the only effect is running getInstance itself
        // ahead of the forwarding calls below.
        LifecycleDelegate.getInstance();
    }

    @Override
    public void init(Context context) {
        LifecycleDelegate.getInstance().init(context);
    }

    @Override
    public void applicationOnCreate(Application app) {
        LifecycleDelegate.getInstance().applicationOnCreate(app);
    }

    @Override
    public void applicationAttachBaseContext(Application mApplication, Context base) {
        LifecycleDelegate.getInstance().applicationAttachBaseContext(mApplication, base);
    }

    @Override
    public void activityOnCreate(Activity act) {
        LifecycleDelegate.getInstance().activityOnCreate(act);
    }

    @Override
    public void activityOnResume(Activity act) {
        LifecycleDelegate.getInstance().activityOnResume(act);
    }

    @Override
    public void activityOnActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        LifecycleDelegate.getInstance().activityOnActivityResult(act, requestCode, resultCode, data);
    }

    @Override
    public void activityOnPause(Activity act) {
        LifecycleDelegate.getInstance().activityOnPause(act);
    }

    @Override
    public void activityOnNewIntent(Intent intent) {
        LifecycleDelegate.getInstance().activityOnNewIntent(intent);
    }
}
