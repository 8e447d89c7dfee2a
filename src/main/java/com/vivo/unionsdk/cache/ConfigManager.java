/*
 * Decides whether the cached server configuration is still usable for a channel and, if it is not,
 * requests a fresh copy while telling waiting callers when they may read values. loadConfig queues
 * the caller's callback, checks the stored channel value and the refresh interval, then either
 * notifies at once or calls requestConfig. requestConfig hands the request to DataLoader, with
 * ConfigParser turning the reply into a map and LoadCallback storing it in PrefsStore. Every
 * notification is posted to the main looper and run by NotifyTask. init must run before any other
 * instance method, since it creates the prefs, listener list and handler.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.action.CookieSync;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import stringprotect.runtime.support.codec.core.StringDecoder;
import stringprotect.runtime.support.codec.core.StringDecoder2;

public class ConfigManager {
    /**
     * Milliseconds per stored interval unit; with defaultUnits of 60, a missing interval becomes
     * 60 × 60000 = 3,600,000 ms, one hour.
     */
    private static long unitMillis = 60 * 1000;
    private static long defaultUnits = 60;
    private Context context;
    private PrefsStore prefs;
    /**
     * Callbacks waiting for the next notification: a Vector filled by loadConfig and emptied by
     * NotifyTask after each run.
     */
    private List listeners;
    /**
     * Set true when a request starts; LoadCallback resets it on success and on failure.
     */
    private boolean loading;
    private Handler handler;

    /**
     * Private so the one shared instance comes only from InstanceHolder.
     */
    private ConfigManager() {
    }

    /**
     * Posting to the main-looper handler makes callbacks run on the main thread, whatever thread
     * called this.
     */
    private void notifyListeners() {
        handler.post(new NotifyTask(this));
    }

    /**
     * These static accessors let LoadCallback and NotifyTask reach this manager's private state.
     */
    public static void notifyListenersOf(ConfigManager manager) {
        manager.notifyListeners();
    }

    public static PrefsStore getPrefs(ConfigManager manager) {
        return manager.prefs;
    }

    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public static List getListeners(ConfigManager manager) {
        return manager.listeners;
    }

    /**
     * Builds the request parameters and starts an asynchronous load; the result reaches the prefs
     * only through LoadCallback.
     */
    private void requestConfig(String channel) {
        loading = true;

        Map params = new HashMap();
        params.put(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 67));
        params.put(StringDecoder2.decode(new byte[]{}, 240), channel);
        params.put(StringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 253));
        // On API 29 and above, three extra values are read from a fresh PrefsStore and sent, as
        // empty strings when absent.
        if (Build.VERSION.SDK_INT >= 29) {
            PrefsStore p = new PrefsStore(context);
            String firstId = p.get(StringDecoder.decode(new byte[]{}, 146), "");
            params.put(StringDecoder.decode(new byte[]{}, 242), firstId);
            String secondId = p.get(StringDecoder2.decode(new byte[]{}, 234), "");
            params.put(StringDecoder2.decode(new byte[]{}, 254), secondId);
            String thirdId = p.get(StringDecoder.decode(new byte[]{}, 244), "");
            params.put(StringDecoder.decode(new byte[]{}, 1), thirdId);
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // The channel key, looked up from this app's package name, is sent only when this
        // default-preference flag is true.
        if (sp.getBoolean(StringDecoder2.decode(new byte[]{}, 58), false)) {
            String packageName = AppInfoUtils.getPackageName(context);
            String channelKey = ServerConstants.getChannelKey(packageName);
            params.put(StringDecoder.decode(new byte[]{}, 190), channelKey);
        }
        String id = CookieSync.getInstance(context).getDeviceId();
        params.put(StringDecoder2.decode(new byte[]{}, 222), id);
        // ConfigParser converts the reply into a key/value map, which LoadCallback then writes
        // into prefs.
        DataLoader.load(ServerConstants.CONFIG_URL, params, new LoadCallback(this), new ConfigParser(context));
    }

    /**
     * Returns the value it stored, so a caller can set and test the flag in one expression.
     */
    public static boolean setLoading(ConfigManager manager, boolean value) {
        manager.loading = value;
        return value;
    }

    public String getString(String key, String defaultValue) {
        return prefs.get(key, defaultValue);
    }

    /**
     * Keeps the application context, which outlives any Activity that might be passed in.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        prefs = new PrefsStore(this.context);
        listeners = new Vector();
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * A non-null callback is queued before any check, so it is called by whichever notification
     * runs next, whether cached or fetched.
     */
    public void loadConfig(String channel, Callback2 l) {
        LogUtils.d(StringDecoder.decode(new byte[]{}, 253), StringDecoder.decode(new byte[]{}, 153) + channel);
        if (l != null) {
            listeners.add(l);
        }

        boolean result = false;
        String s = prefs.get(StringDecoder2.decode(new byte[]{}, 93), "");
        // A non-empty channel found as a substring of the stored value counts as cached; a null or
        // empty channel skips this check.
        if (!TextUtils.isEmpty(channel) && s.contains(channel)) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 124));
            result = true;
        }

        long lastTime = ChannelStore.getInstance(context).getLastUpdateTime();
        try {
            // the stored interval is counted in minutes
            long cacheInterval = Integer.parseInt(prefs.get(StringDecoder.decode(new byte[]{}, 117), String.valueOf(defaultUnits))) * unitMillis;
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 174) + cacheInterval);
            LogUtils.d(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 194) + lastTime);
            LogUtils.d(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 226) + System.currentTimeMillis());
            // Example: interval 60 → 3,600,000 ms; last update at 1,000,000 and now 2,000,000
            // gives 4,600,000 > 2,000,000, so the cache is still fresh.
            if (cacheInterval + lastTime > System.currentTimeMillis()) {
                result = true;
            }
        } catch (Exception e) {
            LogUtils.e(StringDecoder2.decode(new byte[]{}, 6), StringDecoder2.decode(new byte[]{}, 42) + e);
        }

        if (result) {
            notifyListeners();
        } else {
            // A non-zero last update time means values were fetched before, so waiting callers are
            // released at once with those values while a refresh runs.
            if (lastTime != 0) {
                notifyListeners();
            }
            requestConfig(channel);
        }
    }

    public interface Callback2 {
        void onComplete();
    }

    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

}
