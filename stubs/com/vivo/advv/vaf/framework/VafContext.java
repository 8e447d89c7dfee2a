// Stand-in for the vendored VirtualView library's VafContext: holds the Android context and the template helpers.
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class VafContext {
    private final Context mContext;
    private final StringLoader mStringLoader = new StringLoader();
    private final ViewManager mViewManager = new ViewManager(this);
    private final EventManager mEventManager = new EventManager();

    public VafContext(Context context) {
        mContext = context;
    }

    public Context forViewConstruction() {
        return mContext;
    }

    public StringLoader getStringLoader() {
        return mStringLoader;
    }

    public EventManager getEventManager() {
        return mEventManager;
    }

    public ViewManager getViewManager() {
        return mViewManager;
    }
}
