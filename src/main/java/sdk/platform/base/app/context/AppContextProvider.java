package sdk.platform.base.app.context;

import android.app.Application;
import android.content.Context;

/**
 * Gives the running application to code that has no context of its own.
 */
public final class AppContextProvider {

    private static final AppContextProvider instance = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return instance;
    }

    /**
     * The holder is shared, so every caller gets the same Application object.
     */
    public Application getApplication() {
        return core.app.base.base.util.ApplicationHolder.getSharedInstance().getApplication();
    }

    /**
     * Returns the same object as getApplication; SdkConfig checks this result for null.
     */
    public Context getContext() {
        return getApplication();
    }
}
