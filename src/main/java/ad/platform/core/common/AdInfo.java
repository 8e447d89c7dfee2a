/*
 * Holds one ad request: a parameter map, a process-unique id, a state with a ready flag, error
 * text and a listener. Most of the public event methods are aliases that funnel into five
 * handlers: onReady, onShow, onClick, onDestroyed and onFailed. Each handler first updates the
 * state and then forwards to the listener when one is set. initialize returns the state to new so
 * the same request can load again, and the listener is kept.
 */
package ad.platform.core.common;

import android.util.Log;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import app.ad.agent.AdListener;

/**
 * One ad request of the app: its type, placement and app ids and extras, its state (loading, ready, shown,
 * closed, failed) and the listener its events go to. The ad agents name the same events in several ways;
 * each name below maps to one of the events.
 */
public class AdInfo {
    /**
     * Map keys for the type, placement id and app id read by the getters below.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_POS_ID = "posId";
    public static final String KEY_APP_ID = "appId";
    /** The loaded native ad's data, as the native agent puts it in the request. */
    public static final String[] KEYS_NATIVE_DATA = {"title", "desc", "iconUrl", "imgUrl"};
    private static final String TAG = "AdInfo";
    /**
     * Shared by all instances and starting at 1, so the first AdInfo gets id 1 and the next gets
     * 2.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public static final int STATE_NEW = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_SHOWN = 2;
    public static final int STATE_CLOSED = 3;
    public static final int STATE_FAILED = -1;

    /**
     * The caller's map itself is stored, so putExtra writes into that same map.
     */
    private final HashMap<String, String> params;
    private final int id = NEXT_ID.getAndIncrement();
    private volatile int state = STATE_NEW;
    private volatile boolean ready;
    private volatile boolean rewarded;
    private String errorCode = "";
    private String errorMessage = "";
    private AdListener listener;

    public AdInfo(HashMap<String, String> params) {
        // A null map becomes an empty one, so lookups return null instead of throwing.
        this.params = params != null ? params : new HashMap<String, String>();
    }

    // ---- ids and params ----

    public int getId() {
        return id;
    }

    /**
     * getId, getAdId, getPosition and getKey() all return the same id; VivoMsgAgent uses
     * getPosition as its key into the native agent's loaded items.
     */
    public int getAdId() {
        return id;
    }

    public int getPosition() {
        return id;
    }

    public int getKey() {
        return id;
    }

    public String getType() {
        return params.get(KEY_TYPE);
    }

    public String getPosId() {
        return params.get(KEY_POS_ID);
    }

    public String getCodeId() {
        return getPosId();
    }

    public String getPlacementId() {
        return getPosId();
    }

    public String getAppId() {
        return params.get(KEY_APP_ID);
    }

    public String getKey(String key) {
        return params.get(key);
    }

    public String lookup(String key) {
        return getKey(key);
    }

    /** The layout (size class) a message ad is drawn in; 0 when the request names none. */
    public int getLayoutType() {
        try {
            // A missing key passes null to parseInt, which throws NumberFormatException, so the
            // result is 0; "abc" also gives 0 and "2" gives 2.
            return Integer.parseInt(params.get("layoutType"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putExtra(String key, String value) {
        params.put(key, value);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }

    public String toLogString() {
        return "id=" + id + " type=" + getType() + " posId=" + getPosId() + " state=" + state;
    }

    @Override
    public String toString() {
        return toLogString();
    }

    /** The shown ad, as kept for the current show. */
    public AdInfo createAd() {
        return this;
    }

    // ---- loading ----

    public void initialize() {
        // Clears the state, the flags and the error text, but leaves the listener in place.
        state = STATE_NEW;
        ready = false;
        rewarded = false;
        errorCode = "";
        errorMessage = "";
    }

    /** An ad that loads when it is opened (banner): ready at once. */
    public void load() {
        markReady();
        onReady();
    }

    public void markReady() {
        ready = true;
        state = STATE_READY;
    }

    /** Tells the listener that the ad can be shown. */
    public void onReady() {
        // The ready state is set before the listener is called, so the listener already sees
        // isReady() as true.
        markReady();
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void prepare() {
        onReady();
    }

    public void onLoaded() {
        onReady();
    }

    public void reportLoaded() {
        Log.i(TAG, "loaded " + toLogString());
    }

    // ---- showing and clicks ----

    public void markShown() {
        // Clears ready, so showing again needs another onReady.
        ready = false;
        state = STATE_SHOWN;
    }

    public void onShow() {
        markShown();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    public void notifyShow() {
        onShow();
    }

    public void recordShow() {
        onShow();
    }

    public void reportShow() {
        onShow();
    }

    public void report() {
        Log.i(TAG, "shown " + toLogString());
    }

    public void onClick() {
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void notifyClick() {
        onClick();
    }

    public void recordClick() {
        onClick();
    }

    public void reportClick() {
        onClick();
    }

    /** The rewarded ad was watched through. */
    public void reportSuccess() {
        rewarded = true;
        if (listener != null) {
            listener.onAdReward();
        }
    }

    // ---- closing ----

    public void onDestroyed() {
        // Guards repeat closes, so the listener hears onAdClose at most once until initialize or
        // another state change.
        if (state == STATE_CLOSED) {
            return;
        }
        state = STATE_CLOSED;
        ready = false;
        if (listener != null) {
            listener.onAdClose();
        }
    }

    public void notifyClose() {
        onDestroyed();
    }

    public void onRelease() {
        onDestroyed();
    }

    public void release() {
        onDestroyed();
    }

    // ---- failures (step, detail, platform code, platform message) ----

    public void onFailed(String step, String detail, String code, String message) {
        state = STATE_FAILED;
        ready = false;
        errorCode = code;
        // Joins all four parts with spaces: onFailed("icon", "no activity", "", "") gives "icon no
        // activity  ", with two trailing spaces.
        errorMessage = step + " " + detail + " " + code + " " + message;
        Log.w(TAG, "failed " + errorMessage + " " + toLogString());
        if (listener != null) {
            // The listener receives only the platform code and message; the step and detail go
            // only into the log and errorMessage.
            listener.onAdFailed(code, message);
        }
    }

    public void notifyFailed(String step, String detail, String code, String message) {
        onFailed(step, detail, code, message);
    }

    public void onShowFailed(String step, String detail, String code, String message) {
        onFailed(step, detail, code, message);
    }

    public void reportLoadError(String step, String detail, String code, String message) {
        onFailed(step, detail, code, message);
    }

    public void reportError(String step, String detail, String code, String message) {
        onFailed(step, detail, code, message);
    }

    public void setError(String step, String detail, String code, String message) {
        onFailed(step, detail, code, message);
    }

    public void setError(String step, String detail) {
        // Passes an empty code and message, so the listener gets onAdFailed("", "").
        onFailed(step, detail, "", "");
    }

    public void onVideoError(String code, String message) {
        // With an empty step and detail, code "5" and message "x" give errorMessage "  5 x".
        onFailed("", "", code, message);
    }

    // ---- native ad templates ----

    /** Events a closed native ad template reports. */
    public enum ContextProvider {
        closed, dismiss, onBitmapReady, showFailed
    }

    public static void logTemplateEvent(String key, ContextProvider event, android.content.Context context) {
        // Logs only the event and key; the context is not read.
        Log.i(TAG, "event " + event + " " + key);
    }

    public int getState() {
        return state;
    }

    public String getText(String key) {
        return getKey(key);
    }

    public android.content.Context getContext() {
        // The context is the listener's activity, so this is null while no listener is set.
        return listener != null ? listener.getActivity() : null;
    }

    public void cancel() {
        onDestroyed();
    }

    public void close() {
        release();
    }

    public void reportShowFailed(String step, String detail, String code, String message) {
        onShowFailed(step, detail, code, message);
    }
}
