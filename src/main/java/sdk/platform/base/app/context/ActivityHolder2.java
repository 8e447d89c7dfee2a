package sdk.platform.base.app.context;

import android.app.Application;
import android.content.Context;

/**
 * Gives the running application to code that has no context of its own.
 */
public final class ActivityHolder2 {

    private static final ActivityHolder2 instance = new ActivityHolder2();

    public static ActivityHolder2 getInstance() {
        return instance;
    }

    public Application getApplication() {
        return core.app.base.base.util.ActivityHolder2.getSharedInstance().getApplication();
    }

    public Context getContext() {
        return getApplication();
    }
}
