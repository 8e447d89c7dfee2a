/*
 * Checks the media's config, then turns on logging and sets up the shared state, the privacy
 * switches and the SmSdk helper, in that order, before reporting success. Bad input reports
 * failure with code 402128 and changes nothing. Both outcomes are posted through
 * MainHandlerManager rather than called directly.
 */
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.SmSdkHelper;
import com.vivo.mobilead.util.VADLog;

/** Entry point the media calls once: keeps the context, media id and privacy switches. */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public VAdConfig getConfig() {
        return config;
    }

    public void init(Application application, VAdConfig config, final VInitCallback callback) {
        // A missing application, config or media id, or an empty media id, fails here before any
        // state is touched.
        if (application == null || config == null || config.getMediaId() == null || config.getMediaId().length() == 0) {
            if (callback != null) {
                MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.failed(new VivoAdError(402128, "init params invalid"));
                    }
                });
            }
            return;
        }
        // Nothing guards against repeat calls: a second valid call replaces the stored config and
        // runs every helper's init again.
        this.config = config;
        VADLog.setEnabled(config.isDebug());
        VivoAdHelper.from().init(application, config.getMediaId());
        PrivacyHelper.from().initCp(config.getCustomController());
        SmSdkHelper.from().initSmSdk(application);
        if (callback != null) {
            MainHandlerManager.getInstance().runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    callback.suceess();
                }
            });
        }
    }
}
