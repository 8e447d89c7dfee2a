/*
 * Obtains the device's MAC address as a string, choosing a strategy by Android API level in
 * getMac. Below API 23 it asks WifiManager for the connection info. At API 23 it runs a shell
 * command and falls back to reading a file. From API 24 it tries that same command-and-file path,
 * then scans the network interfaces, then a second shell command filtered through callCmd. The
 * helpers log and absorb most exceptions, giving an empty string, null or a constant instead of
 * throwing, so getMac can return any of these.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import encrypted.strings.pool.decode.table.StringLookupAlt;
import encrypted.strings.pool.decode.table.StringLookup;

public class MacUtil {
    private static final String TAG = "MacUtil";

    /**
     * Runs cmd and reads its stdout line by line, stopping at the first line that contains filter.
     * That line is returned, or null when the output ends without a match. The earlier lines
     * gathered in result are returned only when exec or reading throws.
     */
    private static String callCmd(String cmd, String filter) {
        String result = "";
        String line;
        BufferedReader br = null;
        InputStreamReader inputStreamReader = null;
        try {
            Process process = Runtime.getRuntime().exec(cmd);
            inputStreamReader = new InputStreamReader(process.getInputStream());
            br = new BufferedReader(inputStreamReader);
            while ((line = br.readLine()) != null
                    && !line.contains(filter)) {
                result += line;
            }
            return line;
        } catch (Exception ex) {
            VADLog.d(TAG, StringLookup.decode(new byte[]{}, 53) + ex);
        } finally {
            StreamUtility.closeQuietly(br);
            StreamUtility.closeQuietly(inputStreamReader);
        }
        return result;
    }

    /**
     * A null from callCmd, meaning no output line matched the filter, becomes a decoded constant.
     * If the matched line contains a marker, the text from six characters past a second marker's
     * position up to, but not including, the last character is kept. Otherwise the line is
     * returned unchanged.
     */
    private static String getLocalMacAddressFromBusybox() {
        String result = callCmd(StringLookup.decode(new byte[]{}, 92), StringLookupAlt.decode(new byte[]{}, 251));
        if (result == null) {
            return StringLookup.decode(new byte[]{}, 2);
        }
        if (result.length() > 0 && result.contains(StringLookupAlt.decode(new byte[]{}, 47))) {
            result = result.substring(result.indexOf(StringLookupAlt.decode(new byte[]{}, 188)) + 6,
                    result.length() - 1);
        }
        return result;
    }

    private static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            // The service is looked up on the application context. A null manager or null
            // connection info falls through to return "", as does any exception.
            WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(
                    StringLookup.decode(new byte[]{}, 159));

            if (null != wifiMan) {
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                if (null != wifiInfo) {
                    return wifiInfo.getMacAddress();
                }
            }

        } catch (Exception e) {
            VOpenLog.w(TAG, e.getMessage() + "");
        }

        return "";
    }

    /**
     * Exactly API 23 uses getMacAddress. API 24 and above takes the first non-empty result of
     * getMacAddress, then getNewMac, then the command-line fallback. Below 23 it uses WifiInfo.
     * The three SDK conditions together cover every level, so exactly one branch runs.
     */
    public static String getMac(Context context) {
        String mac = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < 24) {
            //6.0-7.0
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 206), StringLookup.decode(new byte[]{}, 114));
            mac = getMacAddress(context);
        } else if (Build.VERSION.SDK_INT >= 24) {
            //7.0 以上
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 2), StringLookupAlt.decode(new byte[]{}, 182));
            if (!TextUtils.isEmpty(getMacAddress(context))) {
                VADLog.e(StringLookup.decode(new byte[]{}, 197), StringLookupAlt.decode(new byte[]{}, 35));
                // getMacAddress runs a second time here, so the value returned comes from a fresh
                // command run, not from the one tested above.
                mac = getMacAddress(context);
            } else if (!TextUtils.isEmpty(getNewMac())) {
                VADLog.e(StringLookupAlt.decode(new byte[]{}, 230), StringLookup.decode(new byte[]{}, 183));
                // getNewMac is likewise called again, rescanning the interfaces.
                mac = getNewMac();
            } else {
                VADLog.e(StringLookup.decode(new byte[]{}, 70), StringLookup.decode(new byte[]{}, 203));
                // Reached only when both earlier lookups give null or empty. This result is
                // returned unchecked, even if it is empty.
                mac = getLocalMacAddressFromBusybox();
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //6.0以下
            VADLog.e(StringLookupAlt.decode(new byte[]{}, 136), StringLookupAlt.decode(new byte[]{}, 126));
            mac = getLocalMacAddressFromWifiInfo(context);
        }

        return mac;
    }

    /**
     * Returns the trimmed first line printed by a decoded command. If that is empty, it reads a
     * decoded file path, uppercases the text and keeps the first 17 characters.
     */
    private static String getMacAddress(Context context) {
        // 如果是6.0以下，直接通过wifimanager获取
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            String macAddress0 = getMacAddress0(context);
            if (!TextUtils.isEmpty(macAddress0)) {
                return macAddress0;
            }
        }
        String str = "";
        String macSerial = "";
        LineNumberReader input = null;
        InputStreamReader ir = null;
        try {
            Process pp = Runtime.getRuntime().exec(StringLookupAlt.decode(new byte[]{}, 90));
            ir = new InputStreamReader(pp.getInputStream());
            input = new LineNumberReader(ir);

            // The loop breaks on the first non-null line, so at most one line is read. No output
            // at all leaves macSerial empty.
            while (null != str) {
                str = input.readLine();
                if (null != str) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }

        } catch (Exception ex) {
            VADLog.e(TAG, StringLookup.decode(new byte[]{}, 69) + ex.toString());
        } finally {
            StreamUtility.closeQuietly(ir);
            StreamUtility.closeQuietly(input);
        }
        if (TextUtils.isEmpty(macSerial)) {
            try {
                // An unreadable file makes loadFileAsString yield "". substring(0, 17) on any text
                // shorter than 17 characters throws, and the catch logs it, so the still-empty
                // macSerial is returned.
                return loadFileAsString(StringLookupAlt.decode(new byte[]{}, 125)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                VADLog.e(TAG, StringLookup.decode(new byte[]{}, 76) + e.toString());
            }
        }

        return macSerial;
    }


    /**
     * 6.0以下
     */
    private static String getMacAddress0(Context context) {
        // WifiManager is queried only after isAccessWifiStateAuthorized passes. A null manager
        // throws into the catch, which logs it and returns "".
        try {
            if (isAccessWifiStateAuthorized(context)) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.decode(new byte[]{}, 143));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringLookupAlt.decode(new byte[]{}, 245) + e.getMessage());
        }
        return "";
    }


    /**
     * Looks for the first network interface whose name matches a decoded name, ignoring case, and
     * formats its hardware address byte by byte. It returns null when no interface matches, when
     * the match has no hardware address, or when enumeration throws, for example when
     * Collections.list is given a null enumeration.
     */
    private static String getNewMac() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase(StringLookup.decode(new byte[]{}, 69)))
                    continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // The first matching interface decides the result; later interfaces are not
                    // examined.
                    return null;
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format(StringLookupAlt.decode(new byte[]{}, 68), b));
                }

                // Removes the last character written by the per-byte format. A zero-length address
                // skips this step and returns "".
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            VADLog.e(TAG, StringLookup.decode(new byte[]{}, 246) + e);
        }
        return null;
    }
    private static boolean isAccessWifiStateAuthorized(Context context) {
        // checkCallingOrSelfPermission reports a grant if either the IPC caller or this app holds
        // the decoded permission.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(StringLookupAlt.decode(new byte[]{}, 46))) {
            VADLog.e(TAG + StringLookupAlt.decode(new byte[]{}, 24), StringLookup.decode(new byte[]{}, 193));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Despite the throws clause, open and read failures are caught and turned into "". Failures
     * while closing are only logged.
     */
    private static String loadFileAsString(String fileName) throws Exception {
        FileReader reader = null;
        try {
            reader = new FileReader(fileName);
            String text = loadReaderAsString(reader);
            return text;
        } catch (Exception e) {
            VADLog.e(TAG, StringLookupAlt.decode(new byte[]{}, 16) + e.getMessage());
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    VADLog.e(TAG, StringLookup.decode(new byte[]{}, 38) + e.getMessage());
                }
            }
        }
    }

    /**
     * Appends chunks of up to 4096 characters until read returns -1. The caller owns closing the
     * reader.
     */
    private static String loadReaderAsString(Reader reader) throws Exception {
        StringBuilder builder = new StringBuilder();
        char[] buffer = new char[4096];
        int readLength = reader.read(buffer);
        while (readLength >= 0) {
            builder.append(buffer, 0, readLength);
            readLength = reader.read(buffer);
        }
        return builder.toString();
    }
}
