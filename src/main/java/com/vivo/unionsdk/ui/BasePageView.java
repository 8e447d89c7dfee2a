package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/** A full-screen SDK page hosted by an activity, which forwards its lifecycle to the page. */
public abstract class BasePageView {
    protected final Activity activity;
    protected final Map params;

    public BasePageView(Activity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    /**
     * The host activity's window; the page has no window of its own.
     */
    public Window getWindow() {
        return activity.getWindow();
    }

    /** Closes the page together with its host activity. */
    public void close() {
        // Finishing the host is what ends the page, so no separate teardown is run here.
        activity.finish();
    }

    /**
     * Empty lifecycle hooks; subclasses override only the ones they need.
     */
    public void onCreate() {
    }

    public void onDestroy() {
    }

    /** True when the page handled Back itself; otherwise the host closes. */
    public boolean onBackPressed() {
        return false;
    }

    public void forcePortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
