/*
 * Records analytics events and activity pause/resume timing, adds common fields to each event and
 * passes it to an uploader or another handler. A single shared instance holds the context and two
 * timestamps. pauseTime is set when an IBase activity pauses and is used up on the next IBase
 * resume, which reports the elapsed time. init should run first because it stores the context and
 * starts the collaborators that report() relies on. report() may drop an event, and otherwise
 * fills, caches and sends it, then starts an upload once enough events are pending.
 */
package app.ads.ads.device.account;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.account.account.data.data.Decoder;
import app.account.account.data.data.TextDecoder;
import app.ad.agent.video.log.AppLogger;
import app.ads.account.data.store.PrefsStore;
import app.ads.account.data.store.ServerClock;
import app.ads.ads.device.DeviceMonitor;
import app.ads.ads.device.core.StringDecoder2;
import app.ads.ads.device.upload.EventUploader;

/**
 * Shared singleton. Its timing fields are read and written by the lifecycle callbacks.
 */
public class EventTracker {

    public Context context;

    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    public static EventTracker instance;

    /**
     * Server-clock milliseconds of the earliest pause not yet consumed. Zero means no pause is
     * pending, and only a zero value is overwritten, so repeated pauses keep the first time.
     */
    public long pauseTime = 0L;

    /**
     * Server-clock milliseconds of the latest recordTime call.
     */
    public long lastRecordTime = 0L;

    /**
     * Only activities implementing IBase affect timing or trigger an upload. Other activities are
     * just logged.
     */
    public void onResume(Activity activity) {
        AppLogger.info(Decoder.decode(new byte[]{}, 184), TextDecoder.decode(new byte[]{}, 99) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            AppLogger.info(Decoder.decode(new byte[]{}, 127), Decoder.decode(new byte[]{}, 98) + pauseTime);
            synchronized (this) {
                // report the time passed since the ad activity was left
                if (pauseTime > 0) {
                    // Example: pauseTime 1000 and now 4500 give millis 3500, which is passed to
                    // delay. A result of zero or less, as when the clock moves back, is dropped by
                    // the check below.
                    int millis = (int) (ServerClock.getInstance().now()
                            .getTime() - pauseTime);
                    // Cleared inside the lock before the delay, so the next onPause can record a
                    // new time.
                    pauseTime = 0;
                    if (millis > 0) {
                        ActivityHolder2.getInstance().delay(millis);
                    }
                }
            }
            EventUploader.getInstance().onResume();
        }
    }


    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    public void trackRequest(String event, HashMap<String, String> map) {
        StringDecoder2.getInstance().sendRequest(event, map);
    }

    /**
     * Builds parameters from the user flag, app key and channel, then sends them through report()
     * under one fixed event name.
     */
    public void reportEvent(int newUser, String appKey, String channel) {
        HashMap<String, Object> params = ActivityHolder2.getInstance()
                .createParams(newUser, appKey, channel);
        report(Decoder.decode(new byte[]{}, 63), params);
    }

    /**
     * Steps run in order inside one try block. If any step throws, the steps after it are skipped
     * and the error is only logged.
     */
    public void init(Context context) {
        AppLogger.info(Decoder.decode(new byte[]{}, 31), Decoder.decode(new byte[]{}, 112));
        this.context = context;
        try {
            StringDecoder2.getInstance().reportEvent(
                    TextDecoder.decode(new byte[]{}, 48), 0);
            ActivityHolder.getInstance().reset();
            ServerClock.getInstance().init();
            EventUploader.getInstance().start(context);
            DeviceMonitor.getInstance().attach();
            ActivityHolder2.getInstance().onCreate();
            TaskScheduler.getInstance().start();
            StringDecoder2.getInstance().flush();
            StringDecoder2.getInstance().load();
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.info(Decoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 132) + e);
        }
    }

    public void putPrefs(String appKey) {
        PrefsStore.putString(Decoder.decode(new byte[]{}, 188), appKey);
    }

    /**
     * A true result means report() drops the event. That happens when the count is zero, or when
     * the stored string equals a fixed value and the first argument is not blank. It also happens
     * when the first argument is found in ActivityHolder, in which case that entry is removed
     * along with the params.
     */
    public boolean checkAndSend(String appKey, Map<String, Object> params) {
        if (StringDecoder2.getInstance().getCount() == 0) {
            AppLogger.info(Decoder.decode(new byte[]{}, 221), Decoder.decode(new byte[]{}, 178));
            return true;
        }
        String prev = PrefsStore.getString(TextDecoder.decode(new byte[]{}, 12), "");
        if (Decoder.decode(new byte[]{}, 147).equals(prev)
                && !ActivityHolder.getInstance().isBlank(appKey)) {
            AppLogger.info(Decoder.decode(new byte[]{}, 200), appKey + TextDecoder.decode(new byte[]{}, 148) + prev + Decoder.decode(new byte[]{}, 12));
            return true;
        }
        int index = ActivityHolder.getInstance().findIndex(appKey);
        if (index != -1) {
            AppLogger.info(TextDecoder.decode(new byte[]{}, 75), TextDecoder.decode(new byte[]{}, 85) + appKey + Decoder.decode(new byte[]{}, 249) + params);
            ActivityHolder.getInstance().remove(index, appKey, params);
            return true;
        }
        return false;
    }

    public void onPause(Activity activity) {
        AppLogger.info(Decoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 25) + activity.getLocalClassName());
        if (activity instanceof IBase && pauseTime == 0L) {
            pauseTime = ServerClock.getInstance().now().getTime();
        }
    }


    /**
     * 1000*60*60*24 = 86,400,000 ms, one day. A missing install time reads as 0, so the difference
     * is huge and the first value is returned.
     */
    public String getStatus() {
        long installAt = PrefsStore.getLong(TextDecoder.decode(new byte[]{}, 204), 0);
        if (ServerClock.getInstance().now().getTime() - installAt >= 1000L * 60 * 60 * 24) {
            return Decoder.decode(new byte[]{}, 181);
        } else {
            return TextDecoder.decode(new byte[]{}, 160);
        }
    }

    /**
     * Events flagged as muted are passed to handle() instead of send(). A false result tells
     * report() to send the event itself.
     */
    public final boolean tryHandle(String eventName, Map<String, Object> params) {
        if (ActivityHolder.getInstance().isMuted(eventName)) {
            EventUploader.getInstance().handle(eventName, params);
            return true;
        }
        return false;
    }

    /**
     * Synchronized on this instance, the same lock as the block in onResume. Any Throwable is
     * caught and printed, so callers never see a failure.
     */
    public synchronized void report(final String eventName, final Map<String, Object> params) {
        try {
            if (checkAndSend(eventName, params)) {
                return;
            }
            // A non-null caller map is changed in place by putAll and fillParams.
            Map<String, Object> map = params == null ? new HashMap<String, Object>() : params;
            // Two specific event names get extra parameters merged in before the common fields.
            if (Decoder.decode(new byte[]{}, 14).equals(eventName) || TextDecoder.decode(new byte[]{}, 207).equals(eventName)) {
                map.putAll(StringDecoder2.getInstance().getParams(eventName, 0));
            }
            fillParams(eventName, map);
            // The event is cached after its fields are filled and before it is sent or handed off.
            ActivityHolder2.getInstance().cache(eventName, map);
            if (!tryHandle(eventName, map)) {
                EventUploader.getInstance().send(eventName, new JSONObject(map).toString());
            }
            // upload once enough events are pending
            if (EventUploader.getInstance().pendingCount() >= 30) {
                EventUploader.getInstance().onResume();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void sendEvent(final Map<String, Object> params) {
        StringDecoder2.getInstance().sendEvent(params);
    }

    public void putFirstRun() {
        // The current time is written only when the stored value reads 0, which is also the
        // default when nothing is stored.
        if (PrefsStore.getLong(Decoder.decode(new byte[]{}, 72), 0) == 0) {
            PrefsStore.putLong(Decoder.decode(new byte[]{}, 156), ServerClock.getInstance().now().getTime());
        }
    }

    public void load() {
        TaskScheduler.getInstance().load();
    }

    public void flush() {
        StringDecoder2.getInstance().upload();
    }

    public void submit(String value) {
        StringDecoder2.getInstance().submit(value);
    }

    /**
     * Also starts a pause interval when none is pending, just as onPause does.
     */
    public void recordTime() {
        this.lastRecordTime = ServerClock.getInstance().now().getTime();
        if (this.pauseTime == 0) {
            this.pauseTime = ServerClock.getInstance().now().getTime();
        }
    }

    public void fillParams(String eventName, Map<String, Object> params) {
        params.put(Decoder.decode(new byte[]{}, 125), eventName);
        params.put(Decoder.decode(new byte[]{}, 0), ServerClock.getInstance().now().getTime());
        params.put(TextDecoder.decode(new byte[]{}, 100), UUID.randomUUID().toString());
        params.put(Decoder.decode(new byte[]{}, 125), StringDecoder2.getInstance().getValue(TextDecoder.decode(new
                byte[]{}, 125), 1));
        params.put(TextDecoder.decode(new byte[]{}, 206), StringDecoder2.getInstance().getValue(TextDecoder.decode(new byte[]{},
                162), 1));
        // The boolean flag is stored as 1 or 0.
        params.put(TextDecoder.decode(new byte[]{}, 128), ServerClock.getInstance().ad ? 1 : 0);
        params.put(Decoder.decode(new byte[]{}, 77), PrefsStore.getString(Decoder.decode(new byte[]{}, 230), ""));
        params.put(TextDecoder.decode(new byte[]{}, 152), ServerClock.getInstance().getSession());
        // Cached parameters are merged last, so they replace any field of the same name set above.
        HashMap cachedParams = StringDecoder2.getInstance().cache;
        if (cachedParams != null && cachedParams.size() > 0) {
            AppLogger.info(Decoder.decode(new byte[]{}, 223), TextDecoder.decode(new byte[]{}, 86) + cachedParams);
            params.putAll(cachedParams);
        }
    }


}
