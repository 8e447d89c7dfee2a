package app.pay.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.is.in.AdPlatformAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import ad.platform.core.common.AdInfo;
import ad.platform.core.common.AdSource;
import app.ad.agent.AdListener;
import app.ad.agent.api.AdProvider;
import app.cache.page.core.net.Http;
import app.cache.page.core.net.Requester;
import app.cache.page.core.net.Response;
import app.pay.bridge.PageRecord;
import app.pay.bridge.SceneEvent;

/**
 * The shell's ad layer, between the game's ad calls (SdkManager) and the ad platform plugin. It reads the ad
 * config (the app's id on the ad platform, a position per ad type with its params, the daily video limit and
 * how long a loaded ad stays valid), starts the plugin on the start, keeps one request (AdInfo) per configured
 * type loading, opens it when the game asks, and posts the outcome to the game as a PageRecord: type 0 a click,
 * type 3 the result, code 0 when finished (a reward video watched through, another ad closed after showing),
 * else 1. The record carries the game's open call: name the type, index the position, url the ad id, author the
 * platform position, description the message, enabled the total and extra the extra. A message ad's result
 * goes as SceneEvent 21 ({"adId", "code"}); an ad on screen is told as SceneEvent 20 (true, type).
 * Native and message ads are placed where the game says and opened once loaded; a timed position opens its
 * type again at the position's interval; the more-game page and the game's more-game config come here too.
 */
public class AdManager {
    /** The ad config: an updated copy in the app's files comes first, else the one shipped in the assets. */
    public static final String CONFIG_FILE = "ad_config.json";
    /**
     * These are the type keys that the config's "positions" object and the game's calls use.
     */
    static final String SPLASH = "splash";
    static final String VIDEO = "video";
    static final String MSG = "msg";
    private static final AdManager instance = new AdManager();

    private AdProvider plugin;
    private Activity activity;
    private JSONObject config = new JSONObject();
    /** Per type: the request loading or ready for the next open, with when it expires. */
    private final HashMap<String, AdInfo> next = new HashMap<>();
    /**
     * Per type: when the request in next stops being valid. It is set together with next in load,
     * so the two always describe the same request.
     */
    private final HashMap<String, app.pay.bridge.AdInfo> validity = new HashMap<>();
    /** Per type: the request on screen (or placed, for native and message ads), and the view it put up. */
    private final HashMap<String, AdInfo> shown = new HashMap<>();
    private final HashMap<String, View> views = new HashMap<>();
    /** Per type: the timer of an open timed position. */
    private final HashMap<String, Runnable> timers = new HashMap<>();
    /**
     * This handler is on the main looper, so timed positions always open on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The Http callback writes this and getXyxConfigString reads it without the lock; volatile
     * makes the new body visible to the reader.
     */
    private volatile String xyxConfig = "";

    public static AdManager getAdInstance() {
        return instance;
    }

    /** On the start: reads the config, starts the plugin with the activity and the platform account, loads each type. */
    public synchronized void init(Activity activity) {
        this.activity = activity;
        if (plugin == null) {
            plugin = new AdPlatformAdapter();
        }
        plugin.init(activity);
        // A second init drops the requests of the earlier activity, so loadConfigured below loads
        // every type again. The plugin itself is reused.
        next.clear();
        shown.clear();
        // The config must be read before show, which needs the splash position, and before
        // loadAdSource, which needs the appId.
        readConfig();
        show();
        plugin.loadAdSource(new AdSource(config.optString("appId")));
        loadConfigured();
    }

    /** The start ad: the splash of the config's splash position. */
    public synchronized void show() {
        String posId = position(SPLASH);
        // With no plugin or no splash id, nothing is shown and nothing is reported.
        if (plugin != null && posId.length() > 0) {
            plugin.openSplash(posId, config.optString("appId"), posId, SPLASH);
        }
    }

    /** Reads the config again (an update in the app's files) and loads the types it adds. */
    public synchronized void updateADCfg() {
        readConfig();
        // Types already in next keep their request. A type the new config drops keeps its old
        // entry in next.
        loadConfigured();
    }

    public synchronized boolean isAdTypeExist(String type) {
        return position(type).length() > 0;
    }

    public synchronized boolean isAdReady(String type) {
        AdInfo info = next.get(type);
        // A ready request that is past its expiry counts as not ready.
        return info != null && info.isReady() && !expired(type);
    }

    /** Whether the type opens at the game's level: it is configured and the level reaches its position's "level". */
    public synchronized boolean isAdBeOpenInLevel(String type, int level) {
        // A position without "level" counts as 0, so any level of 0 or more opens it.
        return isAdTypeExist(type) && level >= positionConfig(type).optInt("level");
    }

    /** A param of the position configured for the ad (type) name; "" when there is none. */
    public synchronized String getAdPositionParam(String adId, String positionId) {
        return positionConfig(adId).optString(positionId);
    }

    /** The reward videos the game may still open today under the config's daily limit. */
    public synchronized int getVideoLimitOpenNum() {
        // For example, videoLimit 5 with 3 shown today gives 2. With no limit configured, or after
        // the limit is lowered below today's count, the result is 0.
        return Math.max(0, config.optInt("videoLimit") - videosToday(0));
    }

    /** 1 when the game asks for an ad button and a reward video can be opened now, else 0 (a plain button). */
    public synchronized int getButtonType(int showAd) {
        return showAd != 0 && isAdReady(VIDEO) && getVideoLimitOpenNum() > 0 ? 1 : 0;
    }

    public synchronized void openAd(String type, int pos, int adId, int total, int extra) {
        Listener listener = new Listener(type, pos, String.valueOf(adId), total, extra);
        AdInfo info = next.get(type);
        if (plugin == null || info == null) {
            listener.result(1, "no position for the type");
            return;
        }
        // An expired request is dropped and replaced, and this open fails. The game has to ask
        // again once the new request is ready.
        if (expired(type)) {
            plugin.clearTimeOutAd(info);
            load(type);
            listener.result(1, "the loaded ad expired");
            return;
        }
        // A request that is still loading is left alone so it is not loaded twice; only a failed
        // one is loaded again.
        if (!info.isReady()) {
            if (info.getState() == AdInfo.STATE_FAILED) {
                load(type);
            }
            listener.result(1, "not ready");
            return;
        }
        shown.put(type, info);
        plugin.openAD(info, listener);
        // next is refilled at once so the following open already has a request loading; the one on
        // screen is kept only in shown.
        load(type);
    }

    public synchronized void closeAd(String type) {
        // The entry is removed first, so a second close for the same type finds nothing and does
        // nothing.
        AdInfo info = shown.remove(type);
        if (plugin != null && info != null) {
            plugin.closeAD(info);
        }
    }

    /** A message ad for the config's message position; the game's JSON entries (its place and size) go with the request. */
    public synchronized void showMsgAD(String jsonData, String adId) {
        HashMap<String, String> extras = new HashMap<>();
        try {
            JSONObject json = new JSONObject(jsonData);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, json.optString(key));
            }
        } catch (JSONException | NullPointerException e) {
            // no place given: the template's own
        }
        place(MSG, adId, extras);
    }

    /** Takes the message ad down: the plugin lets go of it and the agents remove its views. */
    public synchronized void closeMSGAD(String message) {
        // The message is not used. The plugin only clears the request; closeAD is not called for
        // it.
        AdInfo info = shown.remove(MSG);
        if (plugin != null && info != null) {
            plugin.clearTimeOutAd(info);
        }
    }

    /** A native ad of the type at x with the width and height the game gives (y and a size limit when it gives them). */
    public synchronized void openYsAd(String type, String... place) {
        HashMap<String, String> extras = new HashMap<>();
        // Arguments come in key/value pairs, so ("x","10","w","300") gives {x=10, w=300}. A
        // trailing key without a value is dropped.
        for (int i = 0; i + 1 < place.length; i += 2) {
            extras.put(place[i], place[i + 1]);
        }
        place(type, type, extras);
    }

    /** A request for the type with the extras, opened as soon as it is loaded. */
    private void place(String type, String id, HashMap<String, String> extras) {
        // Placed ads report pos 0, total 0 and extra 0; id stands in for the ad id.
        Listener listener = new Listener(type, 0, id, 0, 0);
        if (plugin == null || !isAdTypeExist(type)) {
            listener.result(1, "no position for the type");
            return;
        }
        AdInfo info = request(type);
        for (String key : extras.keySet()) {
            info.putExtra(key, extras.get(key));
        }
        // The request is opened from onAdReady. It is not stored in next, so isAdReady and openAd
        // never see it.
        listener.openOnReady = info;
        info.setAdListener(listener);
        shown.put(type, info);
        plugin.loadAD(info);
    }

    /** The loaded native ad of the type as JSON (title, desc, iconUrl, imgUrl), or "" when none is loaded. */
    public synchronized String getNativeData(String type) {
        // A placed or shown request comes before the one waiting in next.
        AdInfo info = shown.containsKey(type) ? shown.get(type) : next.get(type);
        JSONObject data = new JSONObject();
        for (String key : AdInfo.KEYS_NATIVE_DATA) {
            String value = info == null ? null : info.getKey(key);
            if (value != null) {
                try {
                    data.put(key, value);
                } catch (JSONException e) {
                    // a string value always goes in
                }
            }
        }
        // With nothing loaded this returns "", not "{}".
        return data.length() == 0 ? "" : data.toString();
    }

    /** The height of the view the type's ad put on screen (a banner), 0 when none is up. */
    public synchronized int getBannerHeight(String type) {
        View view = views.get(type);
        // A view that has been taken off screen counts as none, even though it is still in views.
        return view == null || view.getParent() == null ? 0 : view.getHeight();
    }

    /** Opens the type now and again at its position's interval (seconds), until the position is closed. */
    public synchronized void openAutoPos(final String type) {
        // One timer per type, so a second open of a running position does nothing.
        if (timers.containsKey(type)) {
            return;
        }
        Runnable tick = new Runnable() {
            @Override
            public void run() {
                synchronized (AdManager.this) {
                    // This stops a tick that was already queued when the position was closed or
                    // replaced.
                    if (timers.get(type) != this) {
                        return;
                    }
                    openAd(type, 0, 0, 0, 0);
                    long interval = positionConfig(type).optLong("interval");
                    // With no interval, or one of 0 or less, the type opens only once. The timer
                    // still stays in timers until closeAutoPos.
                    if (interval > 0) {
                        handler.postDelayed(this, TimeUnit.SECONDS.toMillis(interval));
                    }
                }
            }
        };
        timers.put(type, tick);
        // The first open goes through the handler too, so openAd always runs on the main thread.
        handler.post(tick);
    }

    public synchronized void closeAutoPos(String type) {
        Runnable tick = timers.remove(type);
        if (tick != null) {
            handler.removeCallbacks(tick);
            // The ad is closed only when a timer was running for the type.
            closeAd(type);
        }
    }

    /** The more-game page the config names, or "". */
    public synchronized String getMoreGameUrl() {
        return config.optString("moreGame");
    }

    /** Fetches the game's more-game config from the url; it is kept once the server answers. */
    public void requestXyxConfig(String url) {
        // Only a 200 answer replaces the kept body; any other answer leaves the previous value.
        request(url, null, new Http.Callback() {
            @Override
            public void onResponse(Response response) {
                if (response.getCode() == 200) {
                    xyxConfig = response.getBody();
                }
            }
        });
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    /** Reports to the url (an exposure or click link), with the params in its query. */
    public void report(String url, HashMap<String, String> params) {
        request(url, params, null);
    }

    private static void request(String url, HashMap<String, String> params, Http.Callback callback) {
        // With a null or empty url nothing is sent, and the callback is never called.
        if (!TextUtils.isEmpty(url)) {
            Requester.getRequester().request(url, params, callback, "GET");
        }
    }

    /** The back key: true when the ad on screen took it. */
    public synchronized boolean onBackPressed() {
        return plugin != null && plugin.onBackPressed();
    }

    private void readConfig() {
        String text = activity == null ? null : new app.config.xml.core.FeeConfigParser().readContent(activity, CONFIG_FILE);
        try {
            // Without an activity, with no text, or with invalid JSON, the config is empty, so no
            // type exists.
            config = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }

    private JSONObject positionConfig(String type) {
        JSONObject positions = config.optJSONObject("positions");
        // A missing positions object or type gives an empty object, so every optX call returns its
        // default.
        JSONObject position = positions == null || type == null ? null : positions.optJSONObject(type);
        return position == null ? new JSONObject() : position;
    }

    private String position(String type) {
        return positionConfig(type).optString("id");
    }

    private void loadConfigured() {
        JSONObject positions = config.optJSONObject("positions");
        if (positions == null) {
            return;
        }
        for (Iterator<String> types = positions.keys(); types.hasNext(); ) {
            String type = types.next();
            // A type counts only when its position has a non-empty "id".
            if (!next.containsKey(type) && isAdTypeExist(type)) {
                load(type);
            }
        }
    }

    /** A new request for the type's position, handed to the plugin to load. */
    private void load(String type) {
        AdInfo info = request(type);
        app.pay.bridge.AdInfo valid = new app.pay.bridge.AdInfo();
        valid.setAdId(info.getPosId());
        // The default is 1800 seconds, so a request stays valid for 30 minutes counted from the
        // start of loading, not from when it became ready.
        valid.setExpireTime(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(config.optLong("expireSeconds", 1800)));
        next.put(type, info);
        validity.put(type, valid);
        plugin.loadAD(info);
    }

    private AdInfo request(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, type);
        params.put(AdInfo.KEY_POS_ID, position(type));
        params.put(AdInfo.KEY_APP_ID, config.optString("appId"));
        return new AdInfo(params);
    }

    private boolean expired(String type) {
        app.pay.bridge.AdInfo valid = validity.get(type);
        // A type with no validity entry never expires.
        return valid != null && System.currentTimeMillis() > valid.getExpireTime();
    }

    /** Today's reward video count, after adding the given shows; it starts again each day. */
    private int videosToday(int add) {
        if (activity == null) {
            return 0;
        }
        SharedPreferences prefs = activity.getSharedPreferences("ad_layer", Context.MODE_PRIVATE);
        // This counts whole days since the epoch in UTC, so the count starts again at UTC
        // midnight, not local midnight.
        long day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        // When the stored day is not today, the count starts from 0.
        int count = prefs.getLong("videoDay", -1) == day ? prefs.getInt("videoCount", 0) : 0;
        if (add > 0) {
            count += add;
            // Only an add writes the count; apply stores it asynchronously.
            prefs.edit().putLong("videoDay", day).putInt("videoCount", count).apply();
        }
        return count;
    }

    /** The events of one open, turned into the game's PageRecord events (one result per open). */
    private class Listener extends AdListener {
        private final String type;
        private final int pos;
        private final String adId;
        private final int total;
        private final int extra;
        private boolean rewarded;
        private boolean done;
        /** A placed request, opened once it is loaded. */
        AdInfo openOnReady;

        Listener(String type, int pos, String adId, int total, int extra) {
            this.type = type;
            this.pos = pos;
            this.adId = adId;
            this.total = total;
            this.extra = extra;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void attach(View view, String tag) {
            super.attach(view, tag);
            synchronized (AdManager.this) {
                // Per type, the last view attached wins.
                views.put(type, view);
            }
        }

        @Override
        public void onAdReady() {
            synchronized (AdManager.this) {
                // Only placed requests set openOnReady; a listener from openAd never opens a
                // second time.
                if (openOnReady != null && plugin != null) {
                    plugin.openAD(openOnReady, this);
                }
            }
        }

        @Override
        public void onAdShow() {
            // A video counts toward the daily limit when it is shown, so one that is skipped still
            // uses up a view.
            if (VIDEO.equals(type)) {
                synchronized (AdManager.this) {
                    videosToday(1);
                }
            }
            EventBus.getDefault().post(new SceneEvent(20, true, type));
        }

        @Override
        public void onAdClick() {
            // Clicks are not limited by done, so every click posts a record.
            post(0, 0, "");
        }

        @Override
        public void onAdReward() {
            rewarded = true;
        }

        @Override
        public void onAdFailed(String code, String message) {
            result(1, message);
        }

        @Override
        public void onAdClose() {
            synchronized (AdManager.this) {
                shown.remove(type);
            }
            // A video closed without onAdReward gets code 1; any other type that closes gets 0.
            result(VIDEO.equals(type) && !rewarded ? 1 : 0, "");
        }

        void result(int code, String message) {
            if (!done) {
                done = true;
                post(3, code, message);
            }
        }

        private void post(int kind, int code, String message) {
            // A message ad's result goes only as SceneEvent 21; its clicks still go as PageRecord.
            if (MSG.equals(type) && kind == 3) {
                try {
                    EventBus.getDefault().post(new SceneEvent(21, new JSONObject().put("adId", adId).put("code", code).toString()));
                } catch (JSONException e) {
                    // a string and a number always go in
                }
                return;
            }
            EventBus.getDefault().post(new PageRecord(type, pos, adId, code, kind, position(type),
                    message, total, String.valueOf(extra), ""));
        }
    }
}
