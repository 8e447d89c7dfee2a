/*
 * Starts the vivo ad SDK at most once per instance, through a lazily created shared instance, and
 * records whether and when startup succeeded. init checks its input, enables the platform
 * settings, and passes a config built from the app id to the SDK. The SDK's callback then sets the
 * success flag and time and notifies an optional listener. A failure counts as success only for
 * one error code.
 */
package app.ads.vivo.sdk;

import android.app.Application;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.VOpenLog;

import app.ad.agent.video.log.AppLogger;
import app.ads.platform.manager.AdPlatformSettings;
import app.base.core.text.codec.AltStringDecoder;
import app.base.core.text.codec.StringDecoder;

public class VivoAdInitializer {

    private static VivoAdInitializer instance;

    /**
     * Set before the SDK reports back, so later init calls return early even if startup failed.
     */
    private boolean inited = false;
    private boolean initSuccess = false;

    public interface InitCallback {
        void onSuccess();
    }

    /**
     * Only one listener is kept; setting a new one replaces the old.
     */
    private InitCallback initCallback;

    public void setInitCallback(InitCallback c) {
        this.initCallback = c;
    }

    /**
     * Epoch milliseconds of the successful startup; stays 0 until then.
     */
    private long initTime;

    public static VivoAdInitializer getInstance() {
        if (instance == null) {
            instance = new VivoAdInitializer();
        }
        return instance;
    }

    public long getInitTime() {
        return initTime;
    }

    public void init(Application app, String appId) {
        // Rejects repeat calls, a null application and app ids under two characters, so an id of
        // "7" is ignored.
        if (inited || app == null || appId == null || appId.length() < 2) {
            return;
        }
        inited = true;
        AdPlatformSettings.getInstance().setEnabled(true);
        AdPlatformSettings.getInstance().setTarget(1);
        VAdConfig adConfig = new VAdConfig.Builder()
                .setMediaId(appId)//设置VAD媒体号必填
                .setDebug(false)
                .setCustomController(new VCustomController() {
                })
                .build();
        VivoAdManager.getInstance().init(app, adConfig, new VInitCallback() {
            @Override
            public void suceess() {
                AppLogger.i(StringDecoder.decode(new byte[]{}, 160),
                        AltStringDecoder.decode(new byte[]{}, 149));
                // The flag and time are set before the listener runs, so the listener can read
                // them.
                initSuccess = true;
                initTime = System.currentTimeMillis();
                if (initCallback != null) {
                    initCallback.onSuccess();
                }
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                AppLogger.e(StringDecoder.decode(new byte[]{}, 154),
                        AltStringDecoder.decode(new byte[]{}, 51) + vivoAdError.toString());
                // error code 402133 is still treated as a successful init
                if (vivoAdError.getCode() == 402133) {
                    initSuccess = true;
                    initTime = System.currentTimeMillis();
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            }
        });
        VOpenLog.setEnableLog(false);
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }
}
