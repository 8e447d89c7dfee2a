/*
 * Builds the set of data items an anti-fraud SDK is told not to collect, then starts that SDK with
 * it. Two bit masks drive the choice: one marks which items the stored server config governs, and
 * the other holds the server's allow bit for each item. For items the server does not govern, the
 * client's VCustomController decides instead, reached through a wrapper that falls back to default
 * answers. Call initCp or initVivoServer first to set the masks, then initSmSdk, which rebuilds
 * the set from scratch and hands it over.
 */
package com.vivo.mobilead.util;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

import stringcodec.runtime.runtime.decoder.decoder.StringDecoder;
import stringcodec.runtime.runtime.decoder.decoder.ByteArrayStringDecoder;

public class SmSdkHelper {

    /**
     * All twelve low bits are set, so every item the server governs counts as allowed until real
     * config arrives.
     */
    public static final int SOURCE_DEFAULT_CONFIG = 4095;
    /**
     * No bits set, so by default every item is left to the client controller.
     */
    public static final int SOURCE_DEFAULT_IGNORE_CONFIG = 0;

    private static SmSdkHelper instance;
    private Set<String> notCollect = new HashSet<>();

    /**
     * Written by initCp or initVivoServer and read by the init methods; volatile so writes made on
     * another thread are seen.
     */
    private volatile int vivoUserPrivacyConfigItem = SOURCE_DEFAULT_CONFIG;
    private volatile int vivoIsIgnoreUserPrivacyConfig = SOURCE_DEFAULT_IGNORE_CONFIG;

    private VCustomController vCustomController;
    /**
     * Forwards each query to the client controller when one is set. If none is set or the call
     * throws, it uses the base VCustomController answer, so a faulty client controller cannot stop
     * initialization.
     */
    private VCustomController myVCustomController = new VCustomController() {
        @Override
        public boolean isCanUseApplist() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseApplist();
                }
            } catch (Exception e) {

            }
            return super.isCanUseApplist();
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseLocation();
                }
            } catch (Exception e) {

            }
            return super.isCanUseLocation();
        }

        @Override
        public boolean isCanUseWifiState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWifiState();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWifiState();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseWriteExternal();
                }
            } catch (Exception e) {

            }
            return super.isCanUseWriteExternal();
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUsePhoneState();
                }
            } catch (Exception e) {

            }
            return super.isCanUsePhoneState();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanUseImsi();
                }
            } catch (Exception e) {

            }
            return super.isCanUseImsi();
        }

        @Override
        public String getImei() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getImei();
                }
            } catch (Exception e) {

            }
            return super.getImei();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (vCustomController != null) {
                    return vCustomController.getLocation();
                }
            } catch (Exception e) {

            }
            return super.getLocation();
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (vCustomController != null) {
                    return vCustomController.isCanPersonalRecommend();
                }
            } catch (Exception e) {

            }
            return super.isCanPersonalRecommend();
        }
    };

    private static final String TAG = null;

    /**
     * Lazily creates one shared instance under a class-level lock, checking for null both before
     * and inside the lock.
     */
    public static SmSdkHelper from() {
        if (instance == null) {
            synchronized (PrivacyHelper.class) {
                if (instance == null) {
                    instance = new SmSdkHelper();
                }
            }
        }
        return instance;
    }


    /**
     * Each call adds the keys for items that are blocked right now; the HashSet drops duplicates.
     */
    private void initData() {
        initIp();
        initVivoMac();
        initVivoCanUseApplist();
        initVivoOaid();
        initVivoLocation();
        // This key is always added, whatever the masks hold.
        notCollect.add(StringDecoder.decode(new byte[]{}, 218));
    }


    /**
     * p is a 1-based bit position, so p=1 is the lowest bit. For b=4095, p=5: 4095>>4 = 255, and
     * 255&1 = 1.
     */
    private int getBit(int b, int p) {
        return (b >> (p - 1)) & 1;
    }

    /**
     * Any value other than 0 or 1 in bit p still reads as set, because only that one bit is
     * tested.
     */
    private boolean isUseServer(int b, int p) {
        int configBit = getBit(b, p);
        return configBit != 0;
    }

    /**
     * Loads both masks from persisted settings, using the class defaults when nothing is stored.
     * Call this before initSmSdk, or the defaults are used.
     */
    public void initCp(VCustomController controller) {
        this.vCustomController = controller;
        int val = FPSetting.getInstance().getInt(ByteArrayStringDecoder.decode(new byte[]{}, 126), SOURCE_DEFAULT_CONFIG);
        int val2 = FPSetting.getInstance().getInt(ByteArrayStringDecoder.decode(new byte[]{}, 151), SOURCE_DEFAULT_IGNORE_CONFIG);
        vivoUserPrivacyConfigItem = val;
        vivoIsIgnoreUserPrivacyConfig = val2;

    }

    /**
     * 此接口用于初始化SDK
     *
     * @param application 应用的Application
     */
    public void initSmSdk(Application application) {
        // The set is cleared first so a second call reflects the current masks and does not keep
        // stale keys.
        notCollect.clear();
        initData();
        VivoAntiFraud.VivoOption option = new VivoAntiFraud.VivoOption();
        option.setOrganization(StringDecoder.decode(new byte[]{}, 67));
        option.setAppId(StringDecoder.decode(new byte[]{}, 150));
        option.setPublicKey(StringDecoder.decode(new byte[]{}, 175));
        option.setUrl(ByteArrayStringDecoder.decode(new byte[]{}, 15));
        option.setConfUrl(ByteArrayStringDecoder.decode(new byte[]{}, 19));
        option.setNotCollect(notCollect);
        // The outcome is only logged; setup goes on and the callback is registered even if
        // creation fails.
        boolean init = VivoAntiFraud.create(application, option);
        VADLog.d(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 14) + init);
        // Both handlers are empty, so the returned id and error code are discarded.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(int i) {
            }
        });
    }

    /**
     * Uses bit 1. With the defaults (ignore mask 0), the decision goes to the client's Wi-Fi state
     * answer.
     */
    public void initVivoMac() {
        // When the ignore mask has this bit set, the server item bit decides and the client
        // controller is not asked.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 1)) {
            // 需要判断特权配置是否为false，如果是，说明sdk到时候不会采集
            if (!isUseServer(vivoUserPrivacyConfigItem, 1)) {
                notCollect.add(ByteArrayStringDecoder.decode(new byte[]{}, 217));
            }
        } else {
            if (!myVCustomController.isCanUseWifiState()) {
                notCollect.add(ByteArrayStringDecoder.decode(new byte[]{}, 61));
            }
        }
    }

    /**
     * 获取applist的特权接口。
     */
    public void initVivoCanUseApplist() {
        // Uses bit 3. For example, ignore mask 4 (bit 3 set) with item mask 0 blocks the item
        // without asking the client.
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 3)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 3)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 229));
            }
        } else {
            if (!myVCustomController.isCanUseApplist()) {
                notCollect.add(ByteArrayStringDecoder.decode(new byte[]{}, 44));
            }
        }
    }

    /**
     * Uses bit 5 for the server case and the client's location permission otherwise.
     */
    public void initVivoLocation() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 5)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 5)) {
                notCollect.add(ByteArrayStringDecoder.decode(new byte[]{}, 120));
            }
        } else {
            if (!myVCustomController.isCanUseLocation()) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 70));
            }
        }
    }

    /**
     * Only stores the masks. The not-collect set changes the next time initSmSdk or the init
     * methods run.
     */
    public void initVivoServer(int val, int val2) {
        vivoUserPrivacyConfigItem = val;
        vivoIsIgnoreUserPrivacyConfig = val2;
    }

    /**
     * Uses bit 10, tested as (b>>9)&1. With no else branch, the item is blocked only when the
     * server governs it and denies it.
     */
    public void initVivoOaid() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 10)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 10)) {
                notCollect.add(ByteArrayStringDecoder.decode(new byte[]{}, 131));
            }
        }
    }

    /**
     * Uses bit 2. If the server does not govern it, the same Wi-Fi state answer as initVivoMac
     * decides, so one client denial adds both keys.
     */
    public void initIp() {
        if (isUseServer(vivoIsIgnoreUserPrivacyConfig, 2)) {
            if (!isUseServer(vivoUserPrivacyConfigItem, 2)) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 115));
            }
        } else {
            boolean canUseWifiState = myVCustomController.isCanUseWifiState();
            if (!canUseWifiState) {
                notCollect.add(StringDecoder.decode(new byte[]{}, 201));
            }
        }
    }

}
