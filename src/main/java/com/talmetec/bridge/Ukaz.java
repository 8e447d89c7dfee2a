/*
 * Adapts AnalyticsPlugin callbacks to the static MobclickAgent and UMGameAgent APIs.
 * Pre-initialization happens in applicationOnCreate. init then starts TrackerPlugin once and sets
 * the inited flag, which gates the resume, pause and destroy forwarding. Custom events pass
 * through TrackerPlugin.normalize and a log line before they are sent, and pay calls remap their
 * source code before reaching UMGameAgent.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.lib.lib.base.base.StringDecoder;
import app.lib.lib.base.base.StringDecoder2;
import sdk.platform.base.util.tools.MetaDataReader;
import app.ad.agent.video.log.AppLogger;
import app.sdk.sdk.AnalyticsPlugin;
import app.ads.impl.TrackerPlugin;

public class Ukaz extends AnalyticsPlugin {
    private static final String TAG = null;

    /**
     * Set by init and never cleared; until then onResume, onPause and onDestroy return without
     * reporting anything.
     */
    private boolean inited = false;

    /**
     * Returns a two-element array holding the general device id and the MAC address; either slot
     * stays null when context is null or a lookup throws, because the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    @Override
    public void setDebugMode(boolean debugMode) {

    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void applicationOnCreate(Application application) {
        // Pre-initializes with a value read from the manifest metadata and a locally built device
        // id; this runs at application creation, ahead of init.
        UMConfigure.preInit(application, MetaDataReader.read(application, StringDecoder2.decode(new byte[]{}, 83)), DeviceInfo.buildDeviceId());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        if (!inited) {
            return;
        }
        // Reports process termination from any activity's destroy once inited, not only from the
        // last activity.
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void setOpenGLContext(GL10 openGLContext) {

    }

    @Override
    public boolean init(Context context) {
        // Only the first call starts TrackerPlugin; later calls do nothing but return true.
        if (!inited) {
            TrackerPlugin.initialize(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void onPageStart(String name) {
        MobclickAgent.onPageStart(name);
    }

    @Override
    public void onPageEnd(String name) {
        MobclickAgent.onPageEnd(name);
    }

    @Override
    public void event(Context context, String event) {
        // Delegates with a null map so that all three overloads share the normalize, log and send
        // path.
        event(context, event, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String event, String label) {
        // The single entry uses the event name itself as the key and the label as the value, e.g.
        // ("level_up", "5").
        HashMap<String, String> _hash = new HashMap<String, String>();
        _hash.put(event, label);
        event(context, event, _hash);
    }

    @Override
    public void event(Context context, String event, HashMap<String, String> hash) {
        HashMap normalized = TrackerPlugin.normalize(hash);
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 20), StringDecoder2.decode(new byte[]{}, 145) + event + StringDecoder.decode(new byte[]{}, 103) + normalized);
        // For one specific event, a string value is re-stored as an integer
        if (TextUtils.equals(event, StringDecoder.decode(new byte[]{}, 59))
                && normalized.containsKey(StringDecoder.decode(new byte[]{}, 5))) {
            // Any Throwable, including a NumberFormatException from a non-numeric value, is only
            // printed, and the event is still sent below.
            try {
                String value = (String) normalized.get(StringDecoder2.decode(new byte[]{}, 10));
                normalized.remove(StringDecoder.decode(new byte[]{}, 193));
                normalized.put(StringDecoder2.decode(new byte[]{}, 220), Integer.parseInt(value));
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        // An empty map is sent as null rather than as an empty object.
        if (normalized.size() == 0) {
            MobclickAgent.onEventObject(context, event, null);
        } else {
            MobclickAgent.onEventObject(context, event, normalized);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> hashMap, int value) {
        MobclickAgent.onEventValue(context, eventId, hashMap, value);
    }

    @Override
    public void profileSignIn(String uid) {
        MobclickAgent.onProfileSignIn(uid);
    }

    @Override
    public void profileSignIn(String provider, String uid) {
        MobclickAgent.onProfileSignIn(provider, uid);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void finishLevel(String level, String what) {
        // what is not forwarded; only the level reaches UMGameAgent, the same as in failLevel.
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void failLevel(String level, String what) {
        UMGameAgent.failLevel(level);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void pay(double money, double coin, int source) {
        // source goes through convertPayType, unlike bonus, which forwards its source unchanged.
        UMGameAgent.pay(money, coin, convertPayType(source));
    }

    @Override
    public void pay(double money, String item, int amount, double price, int source) {
        UMGameAgent.pay(money, item, amount, price, convertPayType(source));
    }

    // Maps the app's pay source codes into the 1..99 range, falling back to 1
    private static int convertPayType(int type) {
        int up;
        // For example, 5 becomes 25, 120 becomes 70, and 0, 30 or 150 fall through to 1.
        if (type >= 1 && type <= 29) {
            up = 20 + type;
        } else if (type >= 100 && type < 150) {
            up = type - 100 + 50;
        } else {
            up = 1;
        }
        // The branches above already land in 21..49 or 50..99, so this check only matters if those
        // ranges change.
        if (up <= 0 || up >= 100) {
            up = 1;
        }
        return up;
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

    @Override
    public void bonus(double coin, int source) {
        UMGameAgent.bonus(coin, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> list) {
        MobclickAgent.setFirstLaunchEvent(context, list);
    }
}
