/*
 * Keeps one shared helper that reads the device's last known location from the system
 * LocationManager and formats it as a string. init checks two runtime permissions, picks a
 * provider from the enabled list and stores whatever getLastKnownLocation returns. getLocationInfo
 * joins longitude and latitude, using zero for each when nothing is stored.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;

import protect.strings.strings.codec.codec.StringCodec;
import protect.strings.strings.codec.codec.StringDecoder;

public class ADSDKLocationHelper {

    private static final String TAG = null;

    /**
     * The instance is built when the nested holder class is first initialized, which the JVM does
     * on the first call here, so creation is lazy and needs no locking.
     */
    public static ADSDKLocationHelper getInstance() {
        return ADSDKLocationHelperVivoAdManager.INSTANCE;
    }

    public static class ADSDKLocationHelperVivoAdManager {
        private static final ADSDKLocationHelper INSTANCE = new ADSDKLocationHelper();

        private ADSDKLocationHelperVivoAdManager() {}
    }

    private ADSDKLocationHelper() {

    }

    /**
     * Null until init reads a fix; a provider with no fix also leaves it null.
     */
    private Location mLocation;

    public void init(Context context) {
        try {
            // 任一定位权限已授予时才读取最近位置
            if (context == null || (
                    context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 172)) == PackageManager.PERMISSION_GRANTED
                            || context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 123)) == PackageManager.PERMISSION_GRANTED)) {
                LocationManager locationManager = (LocationManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 30));
                if (locationManager == null) {
                    return;
                }
                // Only enabled providers are listed; with none enabled the earlier location is
                // kept.
                List<String> providers = locationManager.getProviders(true);
                if (providers == null || providers.isEmpty()) {
                    return;
                }
                // The first branch wins when both providers are enabled, so the second is read
                // only as a fallback.
                if (providers.contains(StringCodec.decode(new byte[]{}, 2))) {
                    mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 214));
                } else if (providers.contains(StringDecoder.decode(new byte[]{}, 118))) {
                    mLocation = locationManager.getLastKnownLocation(StringDecoder.decode(new byte[]{}, 80));
                }
            }
        } catch (Exception e) {
            // Any failure is logged as a warning and swallowed, leaving mLocation unchanged.
            VOpenLog.w(StringDecoder.decode(new byte[]{}, 105), "" + e.getMessage());
        }
    }

    private double getLongitude() {
        if (mLocation != null) {
            return mLocation.getLongitude();
        }
        return 0;
    }

    private double getLatitude() {
        if (mLocation != null) {
            return mLocation.getLatitude();
        }
        return 0;
    }

    /**
     * With no stored location this gives "0.0", the decoded separator, then "0.0", because a
     * double zero prints as 0.0.
     */
    public String getLocationInfo() {
        return getLongitude() + StringDecoder.decode(new byte[]{}, 106) + getLatitude();
    }
}
