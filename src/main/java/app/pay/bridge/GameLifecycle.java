/*
 * Forwards host activity callbacks to a LifecycleRegistry built for the given owner and to the
 * payment SDK's ActivityDispatcher, and reads deeplink parameters from intents. onCreate also
 * starts the SDK and shows an ad through AdCallback. onResume and onNewIntent pass an intent to
 * handleDeeplink, which stores the extras and URI query parameters in SdkConfig. The host must
 * call each method from the matching activity callback, in the order the activity receives them,
 * so the registry's state follows the activity.
 */
package app.pay.bridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

import app.pay.sdk.util.log.LogUtil;

public class GameLifecycle {
    /**
     * Public, and also returned by getLifecycle, so observers can attach to it.
     */
    public LifecycleRegistry lifecycleRegistry;

    public GameLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleRegistry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        LogUtil.log(app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 70),
                app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 81));
    }

    /**
     * The intent is dispatched to the SDK before deeplink parsing. handleDeeplink reads the new
     * intent given here, not activity.getIntent().
     */
    public void onNewIntent(final Activity activity, Intent intent) {
        app.pay.sdk.platform.lifecycle.ActivityDispatcher.onNewIntent(activity, intent);
        LogUtil.log(app.core.internal.text.codec.MessageDecoder.decode(new byte[]{}, 29),
                app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 60) + intent);
        handleDeeplink(intent);
    }

    /**
     * Steps run in order: the registry moves to CREATED, then the dispatcher, then
     * SdkInit.start(4), then the ad is shown.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        app.pay.sdk.platform.lifecycle.ActivityDispatcher.onCreate(activity);
        app.pay.sdk.platform.lifecycle.SdkInit.start(4);
        app.pay.bridge.AdCallback.getAdCallback().showAd(activity);
    }

    /**
     * Shows an ad only when force is true and the hide flag is not 1. For example, force=true with
     * flag 0 shows one; flag 1 shows none; force=false shows none whatever the flag.
     */
    public void maybeShowAd(boolean force) {
        int hideFlag = SdkConfig.getInstance().getHideAdFlag();
        if (force && hideFlag != 1) {
            app.pay.ad.manager.AdManager.getAdInstance().show();
        }
    }

    /**
     * Pause and resume go to the dispatcher as well. Start, stop and destroy only move the
     * registry.
     */
    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        app.pay.sdk.platform.lifecycle.ActivityDispatcher.onPause(activity);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onRestart() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        app.pay.sdk.platform.lifecycle.ActivityDispatcher.onActivityResult(activity, requestCode, resultCode, data);
    }

    // the back press goes to the ad on screen, else stays with the game: the activity is not finished here
    public void onBackPressed() {
        app.pay.ad.manager.AdManager.getAdInstance().onBackPressed();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    // Collects intent extras and data query parameters as deeplink params when the target matches the callback activity
    public final void handleDeeplink(Intent intent) {
        // A null intent leaves the stored parameters unchanged.
        if (intent == null) return;
        ComponentName componentName = intent.getComponent();
        // Matching is a substring test of the target class name against the callback's prefix. An
        // intent without a component is skipped entirely, even when it carries data.
        if (componentName != null && componentName.getClassName().contains(app.pay.bridge.AdCallback.getAdCallback().getPrefix())) {
            Bundle bundle = intent.getExtras();
            // Missing extras count as an empty bundle, so the URI query can still be read.
            if (bundle == null) bundle = new Bundle();

            HashMap<String, String> params = new HashMap<>();
            for (String s : bundle.keySet()) {
                LogUtil.log(app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 206),
                        app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 63) + s
                        + app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 46) + bundle.get(s));
                // Null values are skipped. Others become strings, so a Long 5 gives "5" and a
                // Boolean true gives "true".
                Object value = bundle.get(s);
                if (value != null) {
                    if (value instanceof String) {
                        params.put(s, bundle.getString(s));
                    } else if (value instanceof Long) {
                        params.put(s, String.valueOf(bundle.getLong(s)));
                    } else if (value instanceof Integer) {
                        params.put(s, String.valueOf(bundle.getInt(s)));
                    } else if (value instanceof Boolean) {
                        params.put(s, String.valueOf(bundle.getBoolean(s)));
                    } else {
                        params.put(s, String.valueOf(bundle.get(s)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                Set<String> queryParameterNames = data.getQueryParameterNames();
                for (String name : queryParameterNames) {
                    String value = data.getQueryParameter(name);
                    // Query parameters are put after the extras, so a query name equal to an
                    // extra's key overwrites it. getQueryParameter returns the first value of a
                    // repeated name.
                    params.put(name, value);
                    LogUtil.log(app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 208),
                            app.core.internal.text.codec.StringDecoder.decode(new byte[]{}, 132)
                            + name
                            + app.core.internal.text.codec.MessageDecoder.decode(new byte[]{}, 214) + value);
                }
            }

            // Only a non-empty map is stored. An intent without parameters leaves the earlier ones
            // in SdkConfig.
            if (params.size() > 0) {
                SdkConfig.getInstance().setDeeplinkParams(params);
            }
        }
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        app.pay.sdk.platform.lifecycle.ActivityDispatcher.onResume(activity);

        LogUtil.log(app.core.internal.text.codec.MessageDecoder.decode(new byte[]{}, 214),
                app.core.internal.text.codec.MessageDecoder.decode(new byte[]{}, 27));

        // Runs on every resume with the activity's current intent, so the same parameters are
        // stored again each time.
        handleDeeplink(activity.getIntent());
    }
}
