/*
 * Keeps privacy and report settings in one lazily created instance and runs SDK startup from init.
 * init sets passPrivacy to true and fills one report through ReportManager.fillParams. The report
 * is built in one of two ways, depending on the initializer's alt mode. Then SdkInitializer
 * starts. setReportType has no effect while passPrivacy is true.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class PrivacyConfig {
    private boolean passPrivacy = true;

    private int reportType = 1;

    private int appType = 1;

    /**
     * The holder class is loaded on the first call, so the instance is created then, once, under
     * the JVM's class-initialization locking.
     */
    public static PrivacyConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean getPassPrivacy() {
        return passPrivacy;
    }

    /**
     * Because init sets passPrivacy to true, a new type is taken only after updatePrivacy(false,
     * …).
     */
    public void setReportType(int type) {
        if (passPrivacy) {
            return;
        }
        this.reportType = type;
    }

    public void init(Context context) {
        passPrivacy = true;
        Context appContext = context.getApplicationContext();
        // Alt mode passes the application context and type 1. The other branch passes the given
        // context and appType, and also sends reportType to notifyMessageCount.
        if (SdkInitializer.getInstance().getAltMode()) {
            HashMap map = new HashMap();
            String currentTime = String.valueOf(System.currentTimeMillis());
            map.put(StringDecoder.decode(new byte[] {}, 227), currentTime);
            map.put(StringDecoder.decode(new byte[] {}, 64), StringDecoder.decode(new byte[] {}, 91));
            map.put(StringDecoder2.decode(new byte[] {}, 4), StringDecoder.decode(new byte[] {}, 187));
            com.vivo.unionsdk.report.ReportManager.fillParams(map, appContext, 1, appContext.getPackageName(), null);
        } else {
            HashMap params = new HashMap();
            params.put(StringDecoder2.decode(new byte[] {}, 157), StringDecoder.decode(new byte[] {}, 37));
            String cmdString = String.valueOf(reportType);
            params.put(StringDecoder2.decode(new byte[] {}, 85), cmdString);
            com.vivo.unionsdk.report.ReportManager.fillParams(params, context, appType, context.getPackageName(), null);
            SdkManager.getInstance().notifyMessageCount(reportType);
        }
        LogUtils.info(StringDecoder2.decode(new byte[] {}, 34), StringDecoder2.decode(new byte[] {}, 30));
        SdkInitializer.getInstance().startInit(context);
    }

    /**
     * A newAppType of -1 keeps the current appType.
     */
    public void updatePrivacy(boolean newPrivacy, int newAppType) {
        this.passPrivacy = newPrivacy;
        if (newAppType != -1) {
            this.appType = newAppType;
        }
    }

    public static class InstanceHolder {
        public static final PrivacyConfig INSTANCE = new PrivacyConfig();
    }
}
