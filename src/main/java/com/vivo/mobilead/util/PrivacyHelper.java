package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

/**
 * Gives out device values only as far as privacy allows: the media's VCustomController decides, unless the
 * server config (a bit mask; bit 1 wifi/mac, 2 ip, 3 app list, 4 phone state, 5 location, 6 external storage,
 * 7 imsi, 10 oaid) overrides it for that item. Values are read through SensitiveParamsHelper.
 */
public class PrivacyHelper {
    public static final int SOURCE_DEFAULT_CONFIG = 4095;
    public static final int SOURCE_DEFAULT_IGNORE_CONFIG = 0;

    private static volatile PrivacyHelper instance;
    private volatile VCustomController controller;
    private volatile int userPrivacyConfigItem = SOURCE_DEFAULT_CONFIG;
    private volatile int ignoreUserPrivacyConfig = SOURCE_DEFAULT_IGNORE_CONFIG;
    private volatile boolean paramsInit;

    public static PrivacyHelper from() {
        if (instance == null) {
            synchronized (PrivacyHelper.class) {
                if (instance == null) {
                    instance = new PrivacyHelper();
                }
            }
        }
        return instance;
    }

    public void initCp(VCustomController controller) {
        this.controller = controller;
        SmSdkHelper.from().initCp(controller);
    }

    public void initVivoServer(int configItem, int ignoreConfig) {
        this.userPrivacyConfigItem = configItem;
        this.ignoreUserPrivacyConfig = ignoreConfig;
        SmSdkHelper.from().initVivoServer(configItem, ignoreConfig);
    }

    /** The server's privacy config mask in force. */
    public int getDefaultConfig() {
        return userPrivacyConfigItem;
    }

    private static boolean bit(int mask, int position) {
        return ((mask >> (position - 1)) & 1) != 0;
    }

    private boolean allowed(int position, boolean mediaAllows) {
        if (bit(ignoreUserPrivacyConfig, position)) {
            return bit(userPrivacyConfigItem, position);
        }
        return mediaAllows;
    }

    private SensitiveParamsHelper params() {
        SensitiveParamsHelper helper = SensitiveParamsHelper.from();
        if (!paramsInit) {
            Context context = VivoAdHelper.from().getContext();
            if (context != null) {
                helper.init(context);
                paramsInit = true;
            }
        }
        return helper;
    }

    private VCustomController controller() {
        VCustomController c = controller;
        return c != null ? c : new VCustomController() {
        };
    }

    public int getVivoConnectType() {
        return params().getConnectType();
    }

    public String getVivoAndroidId() {
        return params().getAndroidId();
    }

    public String getVivoUa() {
        return params().getUa();
    }

    public String getVivoImei() {
        VCustomController c = controller();
        if (allowed(4, c.isCanUsePhoneState())) {
            return params().getImei();
        }
        String imei = c.getImei();
        return imei == null ? "" : imei;
    }

    public String getVivoMac() {
        return allowed(1, controller().isCanUseWifiState()) ? params().getMac() : "";
    }

    public String getVivoIp() {
        return allowed(2, controller().isCanUseWifiState()) ? params().getIp() : "";
    }

    public boolean isVivoCanUseApplist() {
        return allowed(3, controller().isCanUseApplist());
    }

    public String getVivoLocation() {
        VCustomController c = controller();
        if (allowed(5, c.isCanUseLocation())) {
            return params().getLocationInfo();
        }
        VLocation location = c.getLocation();
        return location == null ? "" : location.getLng() + "," + location.getLat();
    }

    public boolean isVivoServerCanUseWriteExternal() {
        return allowed(6, controller().isCanUseWriteExternal());
    }

    public String getVivoCarrier() {
        return allowed(7, controller().isCanUseImsi()) ? params().getCarrier() : "";
    }

    public String getVivoMncmcc() {
        return allowed(7, controller().isCanUseImsi()) ? params().getMncmcc() : "";
    }

    private boolean oaidAllowed() {
        return !bit(ignoreUserPrivacyConfig, 10) || bit(userPrivacyConfigItem, 10);
    }

    public String getVivoOaid() {
        return oaidAllowed() ? params().getOaid() : "";
    }

    public String getVivoVaid() {
        return oaidAllowed() ? params().getVaid() : "";
    }

    public int getVivoOaidStatus() {
        return oaidAllowed() ? params().getOaidStatus() : -1;
    }

    /** 1 when the media allows personalised ads, else 0. */
    public int getPersonalRecommend() {
        return controller().isCanPersonalRecommend() ? 1 : 0;
    }
}
