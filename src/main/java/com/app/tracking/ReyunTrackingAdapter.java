package com.app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.device.DeviceInfo;
import com.reyun.tracking.sdk.Tracking;

import java.util.HashMap;
import java.util.Map;

import sdk.core.common.util.text.StringDecoder;
import sdk.core.common.util.text.StringDecoder2;
import sdk.platform.base.app.config.SdkConfig;
import sdk.platform.base.app.context.AppContextProvider;
import sdk.platform.base.util.task.TaskTimer;
import sdk.platform.base.util.tools.MetaDataReader;
import app.ad.agent.video.log.AppLogger;
import app.cache.page.core.util.PrefsStore;
import sdk.platform.channel.AccountEventManager;
import app.sdk.analytics.AnalyticsAdapter;
import sdk.platform.channel.event.callback.AccountListener;
import app.telemetry.ReportScheduler;

public class ReyunTrackingAdapter extends AnalyticsAdapter {

    public static final String accountKey = null;
    public static final String paymentKey = null;

    private boolean initialized = false;
    private boolean registered = false;
    private static ReyunTrackingAdapter instance;

    public static synchronized ReyunTrackingAdapter application() {
        if (instance == null) {
            instance = new ReyunTrackingAdapter();
        }
        return instance;
    }

    public static void initDeviceIdAsync(final ReyunTrackingAdapter instance) {
        instance.resolveDeviceId();
    }

    private void reportPayment() {
        long i = System.currentTimeMillis() + 455L;
        final long i2 = PrefsStore.getLong(StringDecoder.decode(new byte[]{}, 116), 0L);
        float f = i2 > 0 ? (float) i2 / 200000.0F : 1.0F;
        final String str = StringDecoder2.decode(new byte[]{}, 99)
                + i2
                + StringDecoder2.decode(new byte[]{}, 6)
                + StringDecoder2.decode(new byte[]{}, 155) + f;
        AppLogger.log(StringDecoder.decode(new byte[]{}, 74), str);
        Tracking.setPayment(String.valueOf(i), StringDecoder.decode(new byte[]{}, 179),
                StringDecoder2.decode(new byte[]{}, 215), f);
    }

    private void resolveDeviceId() {
        try {
            String storedDeviceToken = PrefsStore.getString(
                    StringDecoder.decode(new byte[]{}, 205), "");
            if (TextUtils.isEmpty(storedDeviceToken)) {
                // give the SDK time to produce a device id before reading it
                try {
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                storedDeviceToken = Tracking.getDeviceId();
                PrefsStore.putString(StringDecoder.decode(new byte[]{}, 75), storedDeviceToken);
                AppLogger.log(StringDecoder.decode(new byte[]{}, 85),
                        StringDecoder2.decode(new byte[]{}, 41) + storedDeviceToken);
            }
            AppLogger.log(StringDecoder2.decode(new byte[]{}, 131),
                    StringDecoder.decode(new byte[]{}, 234) + storedDeviceToken);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    public void trackEvent(final String eventName, final Map<String, String> map) {
        final String str = StringDecoder.decode(new byte[]{}, 112)
                + eventName
                + StringDecoder2.decode(new byte[]{}, 60)
                + (map != null ? map.toString()
                : StringDecoder.decode(new byte[]{}, 244));
        AppLogger.log(StringDecoder2.decode(new byte[]{}, 249), str);
        initTracking();
        if (eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 210))) {
            Tracking.setRegisterWithAccountID(Tracking.getDeviceId());
        } else if (eventName.equalsIgnoreCase(StringDecoder2.decode(new byte[]{}, 70))) {
            reportPayment();
        } else if (eventName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 18))) {
            // this event is not forwarded
        } else {
            Tracking.setEvent(eventName, map);
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public boolean init(Context context) {
        if (registered) {
            return true;
        }
        registered = true;
        AppLogger.log(StringDecoder.decode(new byte[]{}, 138),
                StringDecoder.decode(new byte[]{}, 192));
        Tracking.setDebugMode(true);
        DeviceInfo.saveCacheEntry(StringDecoder2.decode(new byte[]{}, 73),
                StringDecoder.decode(new byte[]{}, 68));
        final String msg = StringDecoder.decode(new byte[]{}, 137)
                + DeviceInfo.getStoredKeyValue()
                + StringDecoder.decode(new byte[]{}, 82)
                + DeviceInfo.getStoredAlias()
                + StringDecoder2.decode(new byte[]{}, 238)
                + DeviceInfo.getStoredToken()
                + StringDecoder.decode(new byte[]{}, 30)
                + DeviceInfo.getSavedLabel();
        AppLogger.info(StringDecoder2.decode(new byte[]{}, 218), msg);
        AccountEventManager.getManager().addListener(new AccountListener() {
            @Override
            public void onAccountReady(final String str) {
                ReyunTrackingAdapter.this.trackEvent(str, null);
            }
        });
        return true;
    }

    @Override
    public void onPay(final double money, final String item, final int amount, final double price, final int source) {
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        final String s = StringDecoder2.decode(new byte[]{}, 199)
                + activity.getLocalClassName();
        AppLogger.log(StringDecoder.decode(new byte[]{}, 230), s);
        if (activity != null && TextUtils.equals(activity.getLocalClassName(),
                SdkConfig.getInstance().getName())) {
            Tracking.exitSdk();
        }
    }

    public void initTracking() {
        if (initialized)
            return;
        initialized = true;
        final Context ctx = AppContextProvider.getInstance().getContext();
        final String s = MetaDataReader.read(ctx, StringDecoder2.decode(new byte[]{}, 182));
        Tracking.initWithKeyAndChannelId(
                AppContextProvider.getInstance().getApplication(),
                s, DeviceInfo.buildDeviceId());
        if (s.length() > 3) {
            DeviceInfo.scheduleDelayedCheck();
            final String token = DeviceInfo.getStoredString4();
            if (TextUtils.isEmpty(token) || TextUtils.equals(token,
                    StringDecoder2.decode(new byte[]{}, 175))) {
                new ReportScheduler().scheduleDeviceIdFetch();
            }
        }
        TaskTimer.getTimer().execute(new Runnable() {
            @Override
            public void run() {
                ReyunTrackingAdapter.initDeviceIdAsync(ReyunTrackingAdapter.this);
            }
        });
    }

    @Override
    public void onActivityResult(final Activity activity, final int n, final int n2,
                                 final Intent intent) {
    }

    @Override
    public void onPay(final double money, final double coin, final int source) {
    }

    @Override
    public void onEventTracked(final Context context, final String s, final String s2) {
    }

    @Override
    public void onTrackEvent(final Context context, final String s, final HashMap<String, String> hashMap) {
    }

    @Override
    public void onSimpleEvent(final Context context, final String s) {
    }

    @Override
    public void onEvent(final Context context, final String s,
                        final HashMap<String, String> hashMap) {
    }

    @Override
    public void onActivityDestroyed(final Activity activity) {
    }


}
