/*
 * Gathers device and display facts through static helpers that share no fields and each read
 * platform state directly. Telephony identifiers are read only on SDK 28 or lower, and only when
 * the decoded permission is granted; otherwise an empty string comes back. Screen size,
 * orientation, Android ID and a network availability label come from the context. The MAC address
 * comes from first picking a local address with getLocalInetAddress and then asking that address's
 * interface for its hardware bytes. Several helpers catch failures and return an empty, null,
 * false or default value instead of throwing.
 */
package app.core.cache.page.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import app.cache.page.core.util.SurveyProductCallback;

import app.cache.cache.page.page.Decoder;
import app.cache.cache.page.page.StringDecoder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public final class ActivityAdHost {


    @SuppressLint("HardwareIds")
    public static String getSubscriberId(Context context) {
        String subscriberId = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        // Above SDK 28 the telephony lookup is skipped entirely, and the empty default is returned
        // without checking the permission.
        if (sdkVersion > 28) {
            return subscriberId;
        }
        if (ContextCompat.checkSelfPermission(context, Decoder.decode(new byte[]{}, 63)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 179));
                if (telephonyManager.getSubscriberId() != null) {
                    subscriberId = telephonyManager.getSubscriberId();
                }

            } catch (Exception e) {
                // A failed lookup is only printed, so the caller still receives the empty default.
                System.out.println(e.toString());
            }
        }
        return subscriberId;
    }

    public static SurveyProductCallback getScreenSize(Context context) {
        // Stays 0 by 0 when the context is not an Activity and no WindowManager is returned.
        SurveyProductCallback screenSize = new SurveyProductCallback(0, 0);
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            screenSize = new SurveyProductCallback(rect.width(), rect.height());
        } else {
            WindowManager windowManager = (WindowManager) context.getSystemService(Decoder.decode(new byte[]{}, 224));
            if (windowManager != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                screenSize = new SurveyProductCallback(displayMetrics.widthPixels, displayMetrics.heightPixels);
            }
        }
        return screenSize;
    }

    public static String getMacAddress() {
        String strMac = StringDecoder.decode(new byte[]{}, 76);
        try {
            byte[] macAddress = NetworkInterface.getByInetAddress(getLocalInetAddress()).getHardwareAddress();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < macAddress.length; i++) {
                if (i != 0) {
                    stringBuilder.append(':');
                }
                // Masking with 255 turns the signed byte into 0..255, and single digits get a
                // leading zero, so bytes 0x0A and 0xFF become "0A:FF" after upper-casing.
                String str = Integer.toHexString(macAddress[i] & 255);
                stringBuilder.append(str.length() == 1 ? "0" + str:str);
            }
            return stringBuilder.toString().toUpperCase();
        } catch (Exception e) {
            // Any exception, such as a null address from getLocalInetAddress or an interface with
            // no hardware address, yields the decoded default string.
            return strMac;
        }
    }

    public static String getAvailabilityLabel(Context context) {
        return NetworkUtils.isAvailable(context) ? Decoder.decode(new byte[]{}, 32) : StringDecoder.decode(new byte[]{}, 190);
    }

    @SuppressLint({"HardwareIds"})
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, 28));
    }



    @SuppressLint({"HardwareIds"})
    public static String getDeviceId(Context context) {
        String deviceId = "";
        int sdkVersion = Build.VERSION.SDK_INT;
        // Both the SDK ceiling and the permission must hold; otherwise the empty string is
        // returned.
        if (sdkVersion <= 28 && ContextCompat.checkSelfPermission(context, Decoder.decode(new byte[]{}, 133)) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 152));
                if (tm.getDeviceId() != null) {
                    deviceId = tm.getDeviceId();
                }
                // From SDK 26 the value read above is replaced by the IMEI, or by the MEID when
                // the IMEI is null, so the result can end up null.
                if (sdkVersion < 26) {
                    if (tm.getDeviceId() != null) {
                        deviceId = tm.getDeviceId();
                    }
                } else {
                    deviceId = tm.getImei() != null ? tm.getImei() : tm.getMeid();
                }
            } catch (Exception e) {
            }
        }
        return deviceId;
    }

    // Returns the first non-loopback address whose host text passes the filter, or null.
    public static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            while (en_netInterface.hasMoreElements()) {
                Enumeration<InetAddress> en_ip = en_netInterface.nextElement().getInetAddresses();
                // An address stays in ip only if it is not loopback and its host text lacks the
                // decoded marker. Rejected addresses reset ip to null, so ip is non-null after
                // this loop only on a match.
                while (true) {
                    if (en_ip.hasMoreElements()) {
                        ip = en_ip.nextElement();
                        if (!ip.isLoopbackAddress() && !ip.getHostAddress().contains(StringDecoder.decode(new byte[]{}, 43))) {
                            break;
                        }
                        ip = null;
                    } else {
                        break;
                    }
                }
                if (ip != null) {

                    return ip;

                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reaching here means no interface produced a match or the interface enumeration failed,
        // so ip is null.
        return ip;
    }

    //获得屏幕方向
    public static boolean isLandscape(Context mContext) {
        try {
            Configuration mConfiguration = mContext.getResources().getConfiguration(); //获取设置的配置信息
            int ori = mConfiguration.orientation; //获取屏幕方向
            // Only ORIENTATION_LANDSCAPE counts; portrait, undefined or a failed configuration
            // read all give false.
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
