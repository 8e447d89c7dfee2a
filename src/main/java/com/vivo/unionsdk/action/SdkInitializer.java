/*
 * Process-wide singleton that drives SDK start-up. initialize validates the thread, config and
 * process, brings up helper subsystems, and lets initPrivacyState settle altMode from stored
 * channel flags. getProvider then builds SdkDelegate or DefaultSdkDelegate from altMode and caches
 * it, so altMode must be final before the first getProvider call. startInit only issues a config
 * request. The click and request throttles keep their own timestamps, separate from start-up
 * state.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.cache.ConfigManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.sdkimpl.DefaultSdkDelegate;
import com.vivo.unionsdk.sdkimpl.SdkDelegate;
import com.vivo.unionsdk.sdkimpl.VivoSdkApi;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class SdkInitializer {
    private static SdkInitializer instance;

    /**
     * Millisecond time of the last request accepted by isRapidRequest; starting at 0 lets the
     * first call pass.
     */
    private long lastRequestTime;

    private long lastClickTime;

    private boolean altMode;

    /**
     * Built once by getProvider and then reused; only resetProvider replaces it.
     */
    private VivoSdkApi provider;

    /**
     * Set when initialize runs outside the configured process; nothing in this class clears it.
     */
    private boolean skipped;

    private SdkInitializer() {
        lastRequestTime = 0L;
        lastClickTime = 0L;
    }

    /**
     * Only creation is synchronized; the fields themselves are read and written without locking.
     */
    public static synchronized SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    /**
     * Internal builds use the stored flag as-is, other builds use its inverse, each under its own
     * key and with its own config event type.
     */
    private void initPrivacyState(Context context, VivoConfigInfo mode) {
        String type;
        if (AppInfoUtils2.isInternal()) {
            altMode = ChannelStore.getInstance(context).getFlag(StringDecoder2.decode(new byte[] {}, 108));
            type = StringDecoder2.decode(new byte[] {}, 228);
        } else {
            altMode = !ChannelStore.getInstance(context).getFlag(StringDecoder.decode(new byte[] {}, 99));
            type = StringDecoder2.decode(new byte[] {}, 231);
        }
        // altMode was read before this request is issued, so it reflects flags stored by earlier
        // completed requests, not this one.
        requestPackageConfig(context, type);
        String stringBuilder = StringDecoder.decode(new byte[] {}, 132) + AppInfoUtils2.isInternal() +
                StringDecoder2.decode(new byte[] {}, 223) +
                altMode;
        LogUtils.info(StringDecoder.decode(new byte[] {}, 5), stringBuilder);
        // App type 2 forces the default delegate, then SdkConfig.shouldEnable receives the value
        // and decides the final altMode.
        if (mode.getAppType() == 2) {
            altMode = false;
        }
        altMode = SdkConfig.getInstance().shouldEnable(altMode);
    }

    /**
     * With a null context nothing is loaded; the callback later stores its result under eventType.
     */
    private void requestPackageConfig(Context context, String eventType) {
        if (context == null) {
            return;
        }
        ConfigManager.getInstance().loadConfig(context.getPackageName(), new InitCallback(this, eventType, context));
    }

    public VivoSdkApi getProvider() {
        if (provider == null) {
            if (altMode) {
                provider = new SdkDelegate();
            } else {
                provider = new DefaultSdkDelegate();
            }
        }
        return provider;
    }

    /**
     * Returns true within 1000 ms of the last accepted click; rejected calls leave the timestamp
     * alone. With accepted clicks at t=0, a click at t=600 is rapid and one at t=1100 is accepted.
     * A clock that moved backwards is treated as not rapid.
     */
    public boolean isRapidClick() {
        long now = System.currentTimeMillis();
        if (now > lastClickTime && now - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Same rule as isRapidClick with a 2000 ms window: t=0 accepted, t=1500 rapid, t=2000
     * accepted.
     */
    public boolean isRapidRequest() {
        long now = System.currentTimeMillis();
        if (now > lastRequestTime && now - lastRequestTime < 2000L) {
            return true;
        }
        lastRequestTime = now;
        return false;
    }

    public boolean getAltMode() {
        return altMode;
    }

    /**
     * Always installs SdkDelegate, whatever altMode holds.
     */
    public VivoSdkApi resetProvider() {
        provider = new SdkDelegate();
        return provider;
    }

    public boolean getSkipped() {
        return skipped;
    }

    /**
     * Only requests package config; altMode and the provider are untouched.
     */
    public void startInit(Context context) {
        if (context == null) {
            LogUtils.warning(StringDecoder.decode(new byte[] {}, 86), StringDecoder2.decode(new byte[] {}, 250));
            return;
        }
        String key =
                AppInfoUtils2.isInternal() ? StringDecoder2.decode(new byte[] {}, 107) :
                        StringDecoder2.decode(new byte[] {}, 72);
        requestPackageConfig(context, key);
        String message = StringDecoder2.decode(new byte[] {}, 22) + AppInfoUtils2.isInternal();
        LogUtils.info(StringDecoder.decode(new byte[] {}, 119), message);
    }

    public void initialize(Context context, String appId, boolean forceUpdate, VivoConfigInfo mode) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[] {}, 229));
        }
        if (mode == null) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[] {}, 68));
        }

        // 更新隐私标志位与应用类型
        PrivacyConfig.getInstance().updatePrivacy(mode.isPassPrivacy(), mode.getAppType());

        String activeProcess = mode.getProcessName();
        if (TextUtils.isEmpty(activeProcess)) {
            activeProcess = context.getPackageName();
        }
        // Later steps, such as initPrivacyState's type-2 check and the delegate's init, see the
        // defaulted type 1.
        if (mode.getAppType() == -1) {
            // 没赋值，使用默认类型 1
            mode.setAppType(1);
        }
        // Running in any other process, for example a secondary one, sets skipped and returns
        // before appId is validated and before any subsystem or provider is set up.
        if (!activeProcess.equals(AppInfoUtils2.getProcessName(context))) {
            String message = StringDecoder2.decode(new byte[] {}, 172) + activeProcess +
                    StringDecoder.decode(new byte[] {}, 42) +
                    AppInfoUtils2.getProcessName(context);
            LogUtils.info(StringDecoder2.decode(new byte[] {}, 37), message);
            skipped = true;
            return;
        }
        if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[] {}, 96));
        }
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}, 43));
        }

        Wave.init();
        MiitHelper.initMiitLibrary();
        // A failure here is logged and start-up continues.
        try {
            ContextUtils.init(context);
        } catch (Exception e) {
            LogUtils.error(StringDecoder2.decode(new byte[] {}, 165), StringDecoder.decode(new byte[] {}, 159));
        }
        // ChannelStore users and ConfigManager are initialized before initPrivacyState reads flags
        // and issues its config request.
        SdkEnvironment.init(context);
        ChannelManager.getInstance().loadChannel(context);
        ConfigManager.getInstance().init(context);
        initPrivacyState(context, mode);
        // If a provider already exists from an earlier call, it is reused even if altMode has
        // since changed.
        getProvider().init(context, appId, forceUpdate, mode);
    }
}
