package app.sdk.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Base of an analytics/tracking adapter: lifecycle hooks and the event and pay calls it receives.
 */
public abstract class AnalyticsAdapter {

    /** Prepares the adapter; true when it is usable. */
    public abstract boolean init(Context context);

    public abstract void onActivityResume(Activity activity);

    public abstract void onActivityPaused(Activity activity);

    public abstract void onActivityStarted(Activity activity);

    public abstract void onActivityDestroyed(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /** An event with parameters. */
    public abstract void onTrackEvent(Context context, String eventName, HashMap<String, String> params);

    /** An event with one labelled value. */
    public abstract void onEventTracked(Context context, String eventName, String value);

    /** An event without parameters. */
    public abstract void onSimpleEvent(Context context, String eventName);

    /** A payment for an item: money, item, amount, price, pay source. */
    public abstract void onPay(double money, String item, int amount, double price, int source);

    /** A payment for coins: money, coins, pay source. */
    public abstract void onPay(double money, double coin, int source);

    /** A generic event; by default handled as an event with parameters. */
    public void onEvent(Context context, String eventName, HashMap<String, String> params) {
        onTrackEvent(context, eventName, params);
    }
}
