/*
 * Holds the game activity weakly, registers it with ActivityTracker and loads AppConfig when init
 * runs. Later, showDebugDialog lists AppConfig's settings in an alert titled with the app's label.
 * init must run first, because before it the reference is empty and the dialog call returns
 * without doing anything.
 */
package app.pay.bridge.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.internal.internal.internal.config.AppConfig;
import app.shared.common.runtime.ActivityTracker;

/** First step of the game activity's start: loads the app's settings; also shows the debug dialog. */
public class Bootstrap {
    private static final Bootstrap instance = new Bootstrap();
    /**
     * Weak so a finished activity can still be collected; it starts empty, so a debug call made
     * before init does nothing.
     */
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static Bootstrap getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
        ActivityTracker.current().setActivity(activity);
        AppConfig.getInstance().load(activity);
    }

    /** A dialog listing the app's settings, for checking a build on a device. */
    public void showDebugDialog() {
        final Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        // The AlertDialog is built on the UI thread, so showDebugDialog can be called from any
        // thread.
        host.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringBuilder text = new StringBuilder();
                for (Map.Entry<String, String> entry : AppConfig.getInstance().getSettings().entrySet()) {
                    // Writes one "key = value" line per setting, in the map's iteration order.
                    text.append(entry.getKey()).append(" = ").append(entry.getValue()).append('\n');
                }
                new AlertDialog.Builder(host)
                        .setTitle(host.getApplicationInfo().loadLabel(host.getPackageManager()))
                        .setMessage(text.toString())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }
        });
    }
}
