package app.pay.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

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
import app.pay.bridge.PageRecord;

/**
 * The shell's ad layer, between the game's ad calls (SdkManager) and the ad platform plugin. It reads the ad
 * config (the app's id on the ad platform, a position per ad type with its params, the daily video limit and
 * how long a loaded ad stays valid), starts the plugin on the start, keeps one request (AdInfo) per configured
 * type loading, opens it when the game asks, and posts the outcome to the game as a PageRecord: type 0 a click,
 * type 3 the result, code 0 when finished (a reward video watched through, another ad closed after showing),
 * else 1. The record carries the game's open call: name the type, index the position, url the ad id, author the
 * platform position, description the message, enabled the total and bitmapReady the extra.
 */
public class AdManager {
    /** The ad config: an updated copy in the app's files comes first, else the one shipped in the assets. */
    public static final String CONFIG_FILE = "ad_config.json";
    static final String SPLASH = "splash";
    static final String VIDEO = "video";
    private static final AdManager instance = new AdManager();

    private AdProvider plugin;
    private Activity activity;
    private JSONObject config = new JSONObject();
    /** Per type: the request loading or ready for the next open, with when it expires. */
    private final HashMap<String, AdInfo> next = new HashMap<>();
    private final HashMap<String, app.pay.bridge.AdInfo> validity = new HashMap<>();
    /** Per type: the request on screen. */
    private final HashMap<String, AdInfo> shown = new HashMap<>();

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
        next.clear();
        shown.clear();
        readConfig();
        show();
        plugin.loadAdSource(new AdSource(config.optString("appId")));
        loadConfigured();
    }

    /** The start ad: the splash of the config's splash position. */
    public synchronized void show() {
        String posId = position(SPLASH);
        if (plugin != null && posId.length() > 0) {
            plugin.openSplash(posId, config.optString("appId"), posId, SPLASH);
        }
    }

    /** Reads the config again (an update in the app's files) and loads the types it adds. */
    public synchronized void updateADCfg() {
        readConfig();
        loadConfigured();
    }

    public synchronized boolean isAdTypeExist(String type) {
        return position(type).length() > 0;
    }

    public synchronized boolean isAdReady(String type) {
        AdInfo info = next.get(type);
        return info != null && info.isReady() && !expired(type);
    }

    /** Whether the type opens at the game's level: it is configured and the level reaches its position's "level". */
    public synchronized boolean isAdBeOpenInLevel(String type, int level) {
        return isAdTypeExist(type) && level >= positionConfig(type).optInt("level");
    }

    /** A param of the position configured for the ad (type) name; "" when there is none. */
    public synchronized String getAdPositionParam(String adId, String positionId) {
        return positionConfig(adId).optString(positionId);
    }

    /** The reward videos the game may still open today under the config's daily limit. */
    public synchronized int getVideoLimitOpenNum() {
        return Math.max(0, config.optInt("videoLimit") - videosToday(0));
    }

    /** 1 when the game asks for an ad button and a reward video can be opened now, else 0 (a plain button). */
    public synchronized int getButtonType(int showAd) {
        return showAd != 0 && isAdReady(VIDEO) && getVideoLimitOpenNum() > 0 ? 1 : 0;
    }

    public synchronized void openAd(String type, int pos, int adId, int total, int extra) {
        Listener listener = new Listener(type, pos, adId, total, extra);
        AdInfo info = next.get(type);
        if (plugin == null || info == null) {
            listener.result(1, "no position for the type");
            return;
        }
        if (expired(type)) {
            plugin.clearTimeOutAd(info);
            load(type);
            listener.result(1, "the loaded ad expired");
            return;
        }
        if (!info.isReady()) {
            if (info.getState() == AdInfo.STATE_FAILED) {
                load(type);
            }
            listener.result(1, "not ready");
            return;
        }
        shown.put(type, info);
        plugin.openAD(info, listener);
        load(type);
    }

    public synchronized void closeAd(String type) {
        AdInfo info = shown.remove(type);
        if (plugin != null && info != null) {
            plugin.closeAD(info);
        }
    }

    /** The back key: true when the ad on screen took it. */
    public synchronized boolean onBackPressed() {
        return plugin != null && plugin.onBackPressed();
    }

    private void readConfig() {
        String text = activity == null ? null : new app.config.xml.core.StringDecoder().readContent(activity, CONFIG_FILE);
        try {
            config = text == null ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            config = new JSONObject();
        }
    }

    private JSONObject positionConfig(String type) {
        JSONObject positions = config.optJSONObject("positions");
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
            if (!next.containsKey(type) && isAdTypeExist(type)) {
                load(type);
            }
        }
    }

    /** A new request for the type's position, handed to the plugin to load. */
    private void load(String type) {
        HashMap<String, String> params = new HashMap<>();
        params.put(AdInfo.KEY_TYPE, type);
        params.put(AdInfo.KEY_POS_ID, position(type));
        params.put(AdInfo.KEY_APP_ID, config.optString("appId"));
        AdInfo info = new AdInfo(params);
        app.pay.bridge.AdInfo valid = new app.pay.bridge.AdInfo();
        valid.setAdId(info.getPosId());
        valid.setExpireTime(System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(config.optLong("expireSeconds", 1800)));
        next.put(type, info);
        validity.put(type, valid);
        plugin.loadAD(info);
    }

    private boolean expired(String type) {
        app.pay.bridge.AdInfo valid = validity.get(type);
        return valid != null && System.currentTimeMillis() > valid.getExpireTime();
    }

    /** Today's reward video count, after adding the given shows; it starts again each day. */
    private int videosToday(int add) {
        if (activity == null) {
            return 0;
        }
        SharedPreferences prefs = activity.getSharedPreferences("ad_layer", Context.MODE_PRIVATE);
        long day = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
        int count = prefs.getLong("videoDay", -1) == day ? prefs.getInt("videoCount", 0) : 0;
        if (add > 0) {
            count += add;
            prefs.edit().putLong("videoDay", day).putInt("videoCount", count).apply();
        }
        return count;
    }

    /** The events of one open, turned into the game's PageRecord events (one result per open). */
    private class Listener extends AdListener {
        private final String type;
        private final int pos;
        private final int adId;
        private final int total;
        private final int extra;
        private boolean rewarded;
        private boolean done;

        Listener(String type, int pos, int adId, int total, int extra) {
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
        public void onAdShow() {
            if (VIDEO.equals(type)) {
                synchronized (AdManager.this) {
                    videosToday(1);
                }
            }
        }

        @Override
        public void onAdClick() {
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
            result(VIDEO.equals(type) && !rewarded ? 1 : 0, "");
        }

        void result(int code, String message) {
            if (!done) {
                done = true;
                post(3, code, message);
            }
        }

        private void post(int kind, int code, String message) {
            EventBus.getDefault().post(new PageRecord(type, pos, String.valueOf(adId), code, kind, position(type),
                    message, total, String.valueOf(extra), ""));
        }
    }
}
