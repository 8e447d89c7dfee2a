package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MapUtils;

import java.util.Map;

/** Opens pages: deep links into the client app or game center, and activities named by class. */
public final class JumpUtils {
    private static final String TAG = "JumpUtils";

    private JumpUtils() {
    }

    /** Opens a deep link with the params added to its query. */
    @SuppressWarnings("rawtypes")
    public static void jumpTo(Activity activity, String uri, String packageName, Map params) {
        // packageName is not used when opening a link.
        startView(activity, MapUtils.appendParams(uri, params));
    }

    /** Asks the client app to open the page of the given jump type. */
    @SuppressWarnings("rawtypes")
    public static void jumpTo(Activity activity, int jumpType, String packageName, Map params) {
        // The page opens only after the client is connected. Until then the command waits in
        // CommandClient.
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }

    /**
     * Opens a page for the client flow: a target with a scheme is a link (params go into its query);
     * otherwise it is an activity class of the given package (params go into the intent's extras).
     */
    @SuppressWarnings("rawtypes")
    public static void jumpToClientActivity(Activity activity, String target, String packageName, Map params) {
        if (activity == null || TextUtils.isEmpty(target)) {
            return;
        }
        if (Uri.parse(target).getScheme() != null) {
            startView(activity, MapUtils.appendParams(target, params));
            return;
        }
        Intent intent = new Intent();
        // An empty package falls back to the activity's own package.
        intent.setClassName(TextUtils.isEmpty(packageName) ? activity.getPackageName() : packageName, target);
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry entry = (Map.Entry) o;
                if (entry.getKey() != null) {
                    // Extras are strings. Null values are put as null string extras, and null keys
                    // are skipped.
                    intent.putExtra(String.valueOf(entry.getKey()), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
        }
        start(activity, intent);
    }

    /** Opens a game-center link for the package with the params in its query. */
    @SuppressWarnings("rawtypes")
    public static void jumpToGameCenter(Context context, String uri, String packageName, Map params) {
        // packageName is not used when opening a link.
        startView(context, MapUtils.appendParams(uri, params));
    }

    private static void startView(Context context, String uri) {
        // A null context or an empty link is ignored silently.
        if (context == null || TextUtils.isEmpty(uri)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // Starting from a context that is not an activity needs a new task, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // A missing handler, such as ActivityNotFoundException, is logged, not thrown.
            context.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "cannot open " + intent, e);
        }
    }
}
