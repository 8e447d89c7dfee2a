/*
 * Process-wide holder of app and device parameters, built once by the synchronized getInstance and
 * filled in the constructor. It records the package name, version code and name, version codes of
 * two other packages, screen size, language with country, a creation timestamp, system version and
 * elapsed realtime. Most getters return that snapshot, but getScreenBrightness and getBatteryLevel
 * query DeviceInfo again on every call. Any exception during setup is logged and leaves the
 * remaining fields at their defaults.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import textcodec.runtime.core.decode.impl.StringDecoder;
import textcodec.runtime.core.decode.impl.ByteArrayStringDecoder;

public class CommonParamUtils {
    private static final String TAG = null;
    private static CommonParamUtils mInstance;
    private Context mContext;
    private String mAppPackageName;
    private int mAppVersion;
    private int mAppstoreVersion;
    private String mAndroidId;
    private String mScreensize;
    private String mLanguage;
    private long mCoordTime;

    private CommonParamUtils(Context context) {
        mContext = context;

        // Fields are filled in order, so a failing step keeps the earlier values and leaves the
        // later fields null or zero.
        try {
            mAppPackageName = context.getPackageName();
            mAppVersion = DeviceInfo.PackageUtil.getVerCode();
            appVersionName = DeviceInfo.PackageUtil.getVerName();
            mAppstoreVersion = CommonHelper.getPackageVersionCode(mContext, StringDecoder.decode(new byte[]{
                    77, 49, 119, 120, 72, 51, 48, 102, 100, 70, 111, 55, 83, 122, 116, 73, 80, 70, 77, 104, 82, 65, 61, 61, 10}, 80));
            gamecenterVersion = CommonHelper.getPackageVersionCode(mContext, ByteArrayStringDecoder.decode(new byte[]{}, 239));
            int screenWidth = DeviceInfo.getDeviceWidth();
            int screenHeight = DeviceInfo.getDeviceHeight();
            // Width comes first, joined to the height by a fixed separator.
            mScreensize = String.valueOf(screenWidth) + ByteArrayStringDecoder.decode(new byte[]{}, 167) + String.valueOf(screenHeight);
            mCoordTime = System.currentTimeMillis();
            Locale locale = mContext.getResources().getConfiguration().locale;
            mLanguage = locale.getLanguage();
            String country = locale.getCountry();
            if (!TextUtils.isEmpty(country)) {
                // The country is appended only when present, so a locale without a country yields
                // just the language code.
                mLanguage = mLanguage + ByteArrayStringDecoder.decode(new byte[]{}, 174) + country;
            }
            screenBrightness = DeviceInfo.getScreenBrightness(context);
            sysVersion = DeviceInfo.getSysVersion();
            batteryLevel = DeviceInfo.getBattery(context);
            elapsedTime = DeviceInfo.elapsedRealtime();
        } catch (Exception e) {
            VADLog.d(StringDecoder.decode(new byte[]{}, 37), StringDecoder.decode(new byte[]{}, 151), e);
        }
    }

    /**
     * The first caller's context is kept for the instance's lifetime; later arguments are ignored.
     */
    public synchronized static CommonParamUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new CommonParamUtils(context);
        }
        return mInstance;
    }

    /**
     * 获取应用包名
     */
    public String getAppPackageName() {
        return mAppPackageName;
    }

    /**
     * 获取应用版本号
     */
    public int getAppVersion() {
        return mAppVersion;
    }

    /**
     * 获取应用商店版本号
     */
    public int getAppstoreVersion() {
        return mAppstoreVersion;
    }

    private String appVersionName;

    public String getAppVersionName() {
        return appVersionName;
    }

    private int gamecenterVersion;

    public int getGameCenterVersion() {
        return gamecenterVersion;
    }


    /**
     * 获取屏幕分辨率
     */
    public String getScreensize() {
        return mScreensize;
    }

    /**
     * 获取语言
     */
    public String getLanguage() {
        return mLanguage;
    }

    /**
     * 获取初始化时记录的系统时间
     */
    public long getCoordTime() {
        return mCoordTime;
    }

    private int screenBrightness;


    public int getScreenBrightness() {
        // Reads fresh from the stored context instead of the value captured at construction.
        return DeviceInfo.getScreenBrightness(mContext);
    }

    private String sysVersion;

    public String getSysVersion() {
        return sysVersion;
    }

    private String batteryLevel;

    public String getBatteryLevel() {
        // Like brightness, this queries the stored context on each call rather than returning the
        // captured value.
        return DeviceInfo.getBattery(mContext);
    }

    private long elapsedTime;

    public long getElapsedTime() {
        // Captured once from DeviceInfo.elapsedRealtime() at construction and never refreshed.
        return elapsedTime;

    }
}
