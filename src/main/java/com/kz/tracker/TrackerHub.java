/*
 * Fans analytics calls out to every registered backend from one process-wide instance.
 * applicationOnCreate runs once per process. It loads each name in PLUGINS by reflection and
 * starts the ones that load. Each is registered as a Tracker, either directly or through an
 * AdapterTracker wrapper. The same object is also kept in a plugin list, and the activity
 * lifecycle methods walk that list. Every event, payment, level, profile and page call loops over
 * the tracker list in registration order. Before registration, those calls do nothing. An
 * exception thrown by one tracker propagates and skips the trackers after it.
 */
package com.kz.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics hub: every call is passed on to each registered tracker.
 */
public class TrackerHub {

    /** One analytics backend. */
    public interface Tracker {
        /**
         * Each method has a hub method of the same signature that forwards to it.
         */
        void event(Context context, String event);

        void event(Context context, String event, String label);

        void event(Context context, String event, HashMap<String, String> map);

        void eventValue(Context context, String event, HashMap<String, String> map, int value);

        void pay(double money, double coin, int source);

        void pay(double money, String item, int amount, double price, int source);

        void buy(String item, int amount, double price);

        void use(String item, int amount, double price);

        void bonus(double coin, int source);

        void bonus(String item, int amount, double price, int source);

        void startLevel(String level);

        void finishLevel(String level, String what);

        void failLevel(String level, String what);

        void setPlayerLevel(int level);

        void profileSignIn(String uid);

        void profileSignIn(String provider, String uid);

        void profileSignOff();

        void onPageStart(String name);

        void onPageEnd(String name);

        void setFirstLaunchEvent(Context context, List<String> list);
    }

    /**
     * The analytics backends of this build, loaded by name as the service registries are: the Umeng plugin,
     * and the adapter that forwards events to Reyun. A name whose class is not in the build is skipped.
     */
    static final String[] PLUGINS = {
            "com.talmetec.bridge.Ukaz",
            "com.pelrevex.EventReporter",
    };

    /**
     * Created eagerly when the class loads, so getInstance() never returns null.
     */
    private static final TrackerHub instance = new TrackerHub();
    /**
     * Copy-on-write lists let dispatch loops iterate a snapshot while another thread adds a
     * tracker, without ConcurrentModificationException.
     */
    private final List<Tracker> trackers = new CopyOnWriteArrayList<>();
    /**
     * Holds only started plugins, used for lifecycle callbacks. Every entry is an AnalyticsPlugin
     * or an AnalyticsAdapter, because nothing else reaches plugins.add.
     */
    private final List<Object> plugins = new CopyOnWriteArrayList<>();
    /**
     * Only read and written inside the synchronized applicationOnCreate.
     */
    private boolean started;

    public static TrackerHub getInstance() {
        return instance;
    }

    /** At the process start: loads the plugins of this build, registers them and starts them. */
    public synchronized void applicationOnCreate(Application application) {
        if (started) {
            return;
        }
        // Set before any loading, so a second call returns at once even if the first loaded
        // nothing.
        started = true;
        for (String name : PLUGINS) {
            Object plugin;
            try {
                // Needs a no-argument constructor. A missing class, a failing constructor or an
                // inaccessible constructor all throw, and that plugin is skipped.
                plugin = Class.forName(name).getDeclaredConstructor().newInstance();
            } catch (Throwable e) {
                continue;
            }
            // AnalyticsPlugin can be passed to addTracker, so it is itself a Tracker. It is
            // started with applicationOnCreate and then init before it receives any events.
            if (plugin instanceof app.sdk.sdk.AnalyticsPlugin) {
                app.sdk.sdk.AnalyticsPlugin analytics = (app.sdk.sdk.AnalyticsPlugin) plugin;
                analytics.applicationOnCreate(application);
                analytics.init(application);
                addTracker(analytics);
            } else if (plugin instanceof app.sdk.analytics.AnalyticsAdapter) {
                app.sdk.analytics.AnalyticsAdapter adapter = (app.sdk.analytics.AnalyticsAdapter) plugin;
                // An adapter whose init reports failure is neither registered as a tracker nor
                // given lifecycle calls.
                if (!adapter.init(application)) {
                    continue;
                }
                // The adapter has its own method names, so it is wrapped to take the hub's Tracker
                // calls.
                addTracker(new AdapterTracker(adapter));
            } else {
                // An object of neither type is dropped, which keeps the plugins list limited to
                // the two types the lifecycle casts rely on.
                continue;
            }
            plugins.add(plugin);
        }
    }

    public void onCreate(Activity activity) {
        // Only AnalyticsPlugin instances get onCreate; adapters have no create callback here.
        for (Object plugin : plugins) {
            if (plugin instanceof app.sdk.sdk.AnalyticsPlugin) {
                ((app.sdk.sdk.AnalyticsPlugin) plugin).onCreate(activity);
            }
        }
    }

    public void onResume(Activity activity) {
        for (Object plugin : plugins) {
            // Any entry that is not an AnalyticsPlugin is an adapter, so this cast holds for every
            // element of plugins.
            if (plugin instanceof app.sdk.sdk.AnalyticsPlugin) {
                ((app.sdk.sdk.AnalyticsPlugin) plugin).onResume(activity);
            } else {
                ((app.sdk.analytics.AnalyticsAdapter) plugin).onActivityResume(activity);
            }
        }
    }

    public void onPause(Activity activity) {
        for (Object plugin : plugins) {
            if (plugin instanceof app.sdk.sdk.AnalyticsPlugin) {
                ((app.sdk.sdk.AnalyticsPlugin) plugin).onPause(activity);
            } else {
                ((app.sdk.analytics.AnalyticsAdapter) plugin).onActivityPaused(activity);
            }
        }
    }

    public void addTracker(Tracker tracker) {
        // Null is ignored, and a tracker already in the list (by equals) is not added twice, so it
        // never receives each call twice.
        if (tracker != null && !trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    public void event(Context context, String event) {
        // This loop and the ones below it have no error handling, so one tracker's exception stops
        // delivery to the rest.
        for (Tracker t : trackers) t.event(context, event);
    }

    public void event(Context context, String event, String label) {
        for (Tracker t : trackers) t.event(context, event, label);
    }

    public void event(Context context, String event, HashMap<String, String> map) {
        for (Tracker t : trackers) t.event(context, event, map);
    }

    public void eventValue(Context context, String event, HashMap<String, String> map, int value) {
        for (Tracker t : trackers) t.eventValue(context, event, map, value);
    }

    public void pay(double money, double coin, int source) {
        for (Tracker t : trackers) t.pay(money, coin, source);
    }

    public void pay(double money, String item, int amount, double price, int source) {
        for (Tracker t : trackers) t.pay(money, item, amount, price, source);
    }

    public void buy(String item, int amount, double price) {
        for (Tracker t : trackers) t.buy(item, amount, price);
    }

    public void use(String item, int amount, double price) {
        for (Tracker t : trackers) t.use(item, amount, price);
    }

    public void bonus(double coin, int source) {
        for (Tracker t : trackers) t.bonus(coin, source);
    }

    public void bonus(String item, int amount, double price, int source) {
        for (Tracker t : trackers) t.bonus(item, amount, price, source);
    }

    public void startLevel(String level) {
        for (Tracker t : trackers) t.startLevel(level);
    }

    public void finishLevel(String level, String what) {
        for (Tracker t : trackers) t.finishLevel(level, what);
    }

    public void failLevel(String level, String what) {
        for (Tracker t : trackers) t.failLevel(level, what);
    }

    public void setPlayerLevel(int level) {
        for (Tracker t : trackers) t.setPlayerLevel(level);
    }

    public void profileSignIn(String uid) {
        for (Tracker t : trackers) t.profileSignIn(uid);
    }

    public void profileSignIn(String provider, String uid) {
        for (Tracker t : trackers) t.profileSignIn(provider, uid);
    }

    public void profileSignOff() {
        for (Tracker t : trackers) t.profileSignOff();
    }

    public void onPageStart(String name) {
        for (Tracker t : trackers) t.onPageStart(name);
    }

    public void onPageEnd(String name) {
        for (Tracker t : trackers) t.onPageEnd(name);
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (Tracker t : trackers) t.setFirstLaunchEvent(context, list);
    }

    /** Hands the hub's calls to an event adapter: events and payments; the adapter has no levels, items or pages. */
    static final class AdapterTracker implements Tracker {
        /**
         * Always the adapter whose init succeeded; the wrapper never re-checks it.
         */
        private final app.sdk.analytics.AnalyticsAdapter adapter;

        AdapterTracker(app.sdk.analytics.AnalyticsAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void event(Context context, String event) {
            adapter.onSimpleEvent(context, event);
        }

        @Override
        public void event(Context context, String event, String label) {
            adapter.onEventTracked(context, event, label);
        }

        @Override
        public void event(Context context, String event, HashMap<String, String> map) {
            // A null map becomes an empty HashMap, so the adapter never receives null. For
            // example, event(ctx, "open", null) reaches onEvent with {}.
            adapter.onEvent(context, event, map == null ? new HashMap<String, String>() : map);
        }

        @Override
        public void eventValue(Context context, String event, HashMap<String, String> map, int value) {
            // The adapter call takes no numeric value, so value is dropped and this behaves like
            // the map-based event.
            adapter.onEvent(context, event, map == null ? new HashMap<String, String>() : map);
        }

        @Override
        public void pay(double money, double coin, int source) {
            // Both pay overloads map one-to-one onto onPay with the same arguments.
            adapter.onPay(money, coin, source);
        }

        @Override
        public void pay(double money, String item, int amount, double price, int source) {
            adapter.onPay(money, item, amount, price, source);
        }

        /**
         * From here to the end, every method has an empty body. Calls the adapter has no
         * counterpart for are accepted and discarded, so the hub can still fan them out to every
         * tracker.
         */
        @Override
        public void buy(String item, int amount, double price) {
        }

        @Override
        public void use(String item, int amount, double price) {
        }

        @Override
        public void bonus(double coin, int source) {
        }

        @Override
        public void bonus(String item, int amount, double price, int source) {
        }

        @Override
        public void startLevel(String level) {
        }

        @Override
        public void finishLevel(String level, String what) {
        }

        @Override
        public void failLevel(String level, String what) {
        }

        @Override
        public void setPlayerLevel(int level) {
        }

        @Override
        public void profileSignIn(String uid) {
        }

        @Override
        public void profileSignIn(String provider, String uid) {
        }

        @Override
        public void profileSignOff() {
        }

        @Override
        public void onPageStart(String name) {
        }

        @Override
        public void onPageEnd(String name) {
        }

        @Override
        public void setFirstLaunchEvent(Context context, List<String> list) {
        }
    }
}
