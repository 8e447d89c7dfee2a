package app.sdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.kz.tracker.TrackerHub;

import javax.microedition.khronos.opengles.GL10;

/**
 * An analytics backend plugged into the tracker hub, with the app and activity lifecycle calls it needs.
 */
public abstract class AnalyticsPlugin implements TrackerHub.Tracker {

    public abstract void setDebugMode(boolean debugMode);

    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void setOpenGLContext(GL10 openGLContext);

    /** Starts the backend; true once it is ready. */
    public abstract boolean init(Context context);
}
