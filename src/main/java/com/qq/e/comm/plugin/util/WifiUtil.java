/*
 * Reads Wi-Fi details: the SSID of the current connection and a list of nearby access points.
 * getWifiScanList checks permission and fetches the last scan results. It reports fetches that
 * take longer than 100 ms, sorts the results strongest first and formats up to maxCount entries.
 * Exceptions in either method are logged and not rethrown.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.qq.e.comm.plugin.report.ReportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import strcodec.runtime.decode.cipher.impl.StringDecoder;
import strcodec.runtime.decode.cipher.impl.StringDecoder2;

public class WifiUtil {

    // Orders scan results by descending signal level.
    public static class ScanResultComparator implements Comparator<Object> {
        private ScanResultComparator() {
        }

        @Override
        public int compare(Object obj, Object obj2) {
            // For levels of -40 and -70, the result is -70 - (-40) = -30, so the -40 result sorts
            // first.
            return ((ScanResult) obj2).level - ((ScanResult) obj).level;
        }
    }

    public static String getWifiSsid(Context context) {
        String str = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder2.timer(new byte[]{}, 44));
            if (wifiManager != null) {
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                if (connectionInfo != null) {
                    str = connectionInfo.getSSID();
                    Logger.log(StringDecoder.client(new byte[]{}, 69) + str, new Object[0]);
                    // On API 17 and later, one leading and one trailing character are removed, but
                    // only when both match the given markers.
                    if (Build.VERSION.SDK_INT >= 17 && str != null && str.startsWith(StringDecoder2.timer(new byte[]{}, 12)) && str.endsWith(StringDecoder.client(new byte[]{}, 174))) {
                        str = str.substring(1, str.length() - 1);
                    }
                }
            }
        } catch (Exception e) {
            Logger.log(StringDecoder2.timer(new byte[]{}, 58) + e.getMessage(), new Object[0]);
        }
        return str;
    }

    public static List<String> getWifiScanList(Context context, int maxCount) {
        // A missing permission returns null, the same result as an empty scan.
        if (!PermissionChecker.hasPermission(context)) {
            return null;
        }
        List<String> arrayList = null;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            List scanResults = ((WifiManager) context.getSystemService(StringDecoder2.timer(new byte[]{}, 175))).getScanResults();
            int scanCost = (int) (System.currentTimeMillis() - currentTimeMillis);
            if (scanCost > 100) {
                // Slow scans are bucketed: 100 ms steps up to one second, then whole seconds offset by 10.
                int costLevel = scanCost > 100 && scanCost <= 1000 ? scanCost / 100 : scanCost / 1000 + 10;
                // For example, 450 ms reports level 4, 1000 ms reports 10, 1001 ms reports 11 and
                // 2500 ms reports 12.
                ReportManager.report(9120001, null, costLevel);
            }
            if (scanResults == null || scanResults.size() == 0) {
                return null;
            }
            arrayList = new ArrayList<>();
            // Sorts the list returned by the manager in place, so the strongest results come
            // first.
            Collections.sort(scanResults, new ScanResultComparator());
            Iterator it = scanResults.iterator();
            int count = 0;
            while (it.hasNext()) {
                ScanResult scanResult = (ScanResult) it.next();
                Logger.log((new StringBuilder(scanResult.SSID + StringDecoder.client(new byte[]{}, 17) + scanResult.BSSID + StringDecoder2.timer(new byte[]{}, 251) + scanResult.level)).toString(), new Object[0]);
                // Each entry is the BSSID with the given separator removed and letters uppercased,
                // followed by a separator and the signal level.
                arrayList.add(scanResult.BSSID.replace(StringDecoder2.timer(new byte[]{}, 166), "").toUpperCase() + StringDecoder.client(new byte[]{}, 121) + scanResult.level);
                count++;
                // A maxCount of 0 or less never matches, so every result is included.
                if (count == maxCount) {
                    break;
                }
            }
            return arrayList;
        } catch (Exception e) {
            Logger.log(StringDecoder2.timer(new byte[]{}, 214) + e.getMessage(), new Object[0]);
        }
        // An exception in the middle of the loop returns the entries built so far; an exception
        // before the list is created returns null.
        return arrayList;
    }
}
