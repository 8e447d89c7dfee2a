// Stand-in for an outside ad SDK's manager singleton (no registry serves it).
package com.qq.e.comm.managers;

import android.content.Context;
import com.qq.e.comm.managers.plugin.PM;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.managers.status.DeviceStatus;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    /**
     * Never assigned here, so this stays null; the SDK sets it at init.
     */
    private volatile Context appContext;
    private final SM sm = new SM();
    private final PM pm = new PM();
    private volatile DeviceStatus deviceStatus;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    public SM getSM() {
        return sm;
    }

    public PM getPM() {
        return pm;
    }

    public DeviceStatus getDeviceStatus() {
        if (deviceStatus == null) {
            deviceStatus = new DeviceStatus(appContext);
        }
        return deviceStatus;
    }

    public String getADActivityClazz() {
        return null;
    }

    public String getPortraitADActivityClazz() {
        return null;
    }

    public String getLandscapeADActivityClazz() {
        return null;
    }

    public String getRewardvideoPortraitADActivityClazz() {
        return null;
    }

    public String getRewardvideoLandscapeADActivityClazz() {
        return null;
    }

    public String getDownLoadClazz() {
        return null;
    }
}
