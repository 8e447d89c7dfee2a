/*
 * Gathers device and process facts for callers: free external storage, screen size, memory size,
 * IP address, operator class, screen and lock state, and whether this app is in the foreground.
 * Methods reach system services through a passed Context or the app context held by GDTADManager,
 * and many of them turn a missing service or a failed call into 0, false, null or a fallback
 * string. isAppForeground chains several checks in a fixed order: the top running task, then a
 * per-pid text file read by one of two parsers, then the running process list. isLowEndDevice
 * stores its verdict in a static field, so its config and memory checks run once per process.
 */
package com.qq.e.comm.plugin.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.PowerManager;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.plugin.encoding.EncodingConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import encrypted.strings.core.decoder.impl.StringDecoder;
import encrypted.strings.core.decoder.impl.StringDecoder2;

public class DeviceUtils {
    /**
     * Null until isLowEndDevice first runs; from then on it holds that verdict and is never reset.
     */
    private static Boolean lowEndCache;

    /**
     * Returns 0 when the storage state differs from the decoded value, when the root directory is
     * missing, or when StatFs throws.
     */
    public static long getAvailableExternalStorage() {
        long availableStorage = 0;

        if (StringDecoder2.decode(new byte[]{}, 94).equals(Environment.getExternalStorageState())) {
            File storageRoot = Environment.getExternalStorageDirectory();

            if (storageRoot != null && storageRoot.exists()) {
                try {
                    StatFs statFs = new StatFs(storageRoot.getPath());
                    long blockSize = statFs.getBlockSize();
                    long availableBlockNumber = statFs.getAvailableBlocks();
                    // Block size is widened to long before the multiply, so large volumes do not
                    // overflow int; e.g. 4096-byte blocks × 1,000,000 free blocks gives
                    // 4,096,000,000.
                    availableStorage = blockSize * availableBlockNumber;
                } catch (Exception e) {
                    // ignored
                }
            }
        }

        return availableStorage;
    }

    /**
     * Joins all lines with a decoded separator placed before every line but the first, so "a" and
     * "b" become "a", separator, "b" with nothing trailing. An IOException propagates to the
     * caller, but the reader is still closed in finally.
     */
    private static String readTextFile(String filePath) throws IOException {
        StringBuilder builder = new StringBuilder();
        String newLine = "";
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath),
                    EncodingConstants.DEFAULT_CHARSET));

            String line = reader.readLine();
            while (line != null) {
                builder.append(newLine);
                builder.append(line);
                // Set only after the first line is appended; this is what keeps a separator off
                // the front of the result.
                newLine = StringDecoder2.decode(new byte[]{}, 29);
                line = reader.readLine();
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }

        return builder.toString();
    }

    /**
     * Formats a path with the pid and reads it whole. Empty content throws IOException so
     * isAppForeground can fall back to its last check. Otherwise it returns true only if neither
     * decoded marker appears anywhere in the text.
     */
    private static boolean checkProcessForeground(int pid) throws IOException {
        String statusFile = String.format(StringDecoder.decode(new byte[]{}, 101), pid);
        String line = readTextFile(statusFile);

        Logger.logWithTag(StringDecoder.decode(new byte[]{}, 152), StringDecoder.decode(new byte[]{}, 119), line);

        if (TextUtils.isEmpty(line)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 174));
        }

        return !(line.contains(StringDecoder2.decode(new byte[]{}, 232))
                || line.contains(StringDecoder.decode(new byte[]{}, 175)));
    }

    /**
     * Last fallback for isAppForeground: true only when a running process has
     * IMPORTANCE_FOREGROUND and a process name equal to the package name; a null context or an
     * empty or null list gives false.
     */
    private static boolean isForegroundProcess(Context context) {
        if (context == null) {
            return false;
        }

        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 83)); // 获得ActivityManager服务的对象

        List<RunningAppProcessInfo> procList = manager.getRunningAppProcesses();
        if (procList == null || procList.isEmpty()) {
            return false;
        }

        String applicationName = context.getPackageName();// 获取包名
        for (RunningAppProcessInfo apps : procList) {// 获得运行在手机当中的所有进程
            // "processName" 当前进行的包名
            if (apps.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && applicationName.equals(apps.processName)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isExtraStateTwoOrFive(Intent intent) {
        boolean matched = false;

        if (intent != null) {
            // The default of -1 means a missing extra never matches 2 or 5.
            int state = intent.getIntExtra(StringDecoder2.decode(new byte[]{}, 175), -1);
            matched = state == 2 || state == 5;
        }

        return matched;
    }

    /**
     * The pair is ordered (height, width), not (width, height). From API 17 getRealMetrics is
     * used, which reports the full display size; older devices fall back to getMetrics.
     */
    public static Pair<Integer, Integer> getScreenSize() {
        WindowManager wm = (WindowManager) GDTADManager.getInstance().getAppContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, 186));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(metrics);
        } else {
            display.getMetrics(metrics);
        }
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        return new Pair<Integer, Integer>(height, width);
    }

    /**
     * Splits the file text with a decoded separator and reads the field at index 40, the 41st
     * field. With fewer than 41 fields an IOException is thrown; a non-numeric field raises
     * NumberFormatException from parseInt instead.
     */
    private static boolean checkProcessStatus(int pid) throws IOException {
        String statusFile = String.format(StringDecoder.decode(new byte[]{}, 90), pid);
        String line = readTextFile(statusFile);

        Logger.logWithTag(StringDecoder2.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 24), line);

        if (TextUtils.isEmpty(line)) {
            throw new IOException(StringDecoder.decode(new byte[]{}, 87));
        }

        String[] array = line.split(StringDecoder.decode(new byte[]{}, 244));

        if (array != null && array.length > 40) {
            int groupId = Integer.parseInt(array[40]);
            return groupId == 0; // 为 0 则在前台，否则在后台
        }

        throw new IOException(StringDecoder2.decode(new byte[]{}, 36));
    }

    /**
     * 检查栈顶任务所处App的包名与自身包名是否相同
     * 
     * @param context 上下文，不可为null
     * @return 栈顶任务所处App的包名与自身包名是否相同 相同则返回真，否则返回假
     * @throws IllegalStateException context为null、无法获取运行任务列表或列表只含自身任务（Android 5.0起）时抛出
     */
    private static boolean isTopActivityOwnPackage(Context context)
            throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 86));
        }

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, 197));
        String packageName = context.getPackageName();
        // getRunningTasks runs before the version check below, so on every API level a
        // SecurityException it throws reaches isAppForeground, which catches it separately.
        List<RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);

        // On Lollipop and later this always throws, so isAppForeground moves on to the file-based
        // checks there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP || runningTaskInfos == null || runningTaskInfos.isEmpty()) {
            throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 229));
        }

        // A task whose topActivity is null gives false rather than an exception.
        ComponentName componentName = runningTaskInfos.get(0).topActivity;
        return componentName != null
                && packageName.equals(componentName.getPackageName());
    }

    public static boolean isExtraStateOneOrTwo(Intent intent) {
        boolean matched = false;

        if (intent != null) {
            // As in isExtraStateTwoOrFive, the -1 default keeps a missing extra from matching.
            int state = intent.getIntExtra(StringDecoder.decode(new byte[]{}, 44), -1);
            matched = state == 1 || state == 2;
        }

        return matched;
    }

    public static Intent getStickyIntent(Context context) {
        Intent stickyIntent = null;
        if (context != null) {
            try {
                // A null receiver makes registerReceiver return the current sticky broadcast
                // matching the filter without registering anything; the result stays null if there
                // is none, if the call throws, or if context is null.
                stickyIntent = context.registerReceiver(null, new IntentFilter(StringDecoder.decode(new byte[]{}, 182)));
            } catch (Exception e) {
                //ignored
            }
        }
        return stickyIntent;
    }

    /**
     * A connected mobile network takes priority over Wi-Fi: the mobile path enumerates network
     * interfaces, while the Wi-Fi path converts the integer address in WifiInfo. Missing services
     * and the no-connection case return one decoded fallback, and any exception returns a
     * different one.
     */
    @SuppressLint("MissingPermission")
    public static String getIpAddress() {
        String ipAddress = null;
        try {
            Context context = GDTADManager.getInstance().getAppContext();
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 237));
            if (connectivityManager == null) {
                return StringDecoder.decode(new byte[]{}, 22);
            }
            NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (mobileInfo != null && mobileInfo.isConnected()) {
                ipAddress = getLocalIpAddress();
                Logger.log(StringDecoder2.decode(new byte[]{}, 119) + ipAddress);
            } else if (wifiInfo != null && wifiInfo.isConnected()) {
                WifiManager wifiManager = (WifiManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 220));
                if (wifiManager == null) {
                    return StringDecoder.decode(new byte[]{}, 22);
                }
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return StringDecoder.decode(new byte[]{}, 22);
                }
                int ipAddr = info.getIpAddress();
                ipAddress = intToIp(ipAddr);
                Logger.log(StringDecoder.decode(new byte[]{}, 200) + ipAddress);
            } else {
                return StringDecoder.decode(new byte[]{}, 22);
            }
        } catch (Exception e) {
            ipAddress = StringDecoder.decode(new byte[]{}, 114);
            Logger.log(StringDecoder2.decode(new byte[]{}, 97) + e.getMessage());
        }
        return ipAddress;
    }

    /**
     * WifiInfo keeps the first octet in the lowest byte, so bytes are read from low to high and
     * joined by three decoded separators; 0x0100A8C0 yields 192, 168, 0, 1. The & 0xFF mask keeps
     * each octet within 0..255 even though >> sign-extends.
     */
    private static String intToIp(int i) {
        return (i & 0xFF) + StringDecoder.decode(new byte[]{}, 50) + ((i >> 8) & 0xFF)
                + StringDecoder2.decode(new byte[]{}, 148) + ((i >> 16) & 0xFF)
                + StringDecoder2.decode(new byte[]{}, 42)
                + ((i >> 24) & 0xFF);
    }

    /**
     * 根据网络运营商代码返回类型，0 表示未知
     */
    public static int getOperatorType(Context context) {
        // The operator code from getNetworkOperator is compared with decoded codes: four map to 1,
        // two to 2, two to 3. An empty code or any other value stays 0.
        String networkOperator = getNetworkOperator(context);
        int operatorType = 0;
        if (!TextUtils.isEmpty(networkOperator)) {
            if (networkOperator.equals(StringDecoder.decode(new byte[]{}, 171))
                    || networkOperator.equals(StringDecoder.decode(new byte[]{}, 40))
                    || networkOperator.equals(StringDecoder.decode(new byte[]{}, 117))
                    || networkOperator.equals(StringDecoder.decode(new byte[]{}, 198))) {
                operatorType = 1;
            } else if (networkOperator.equals(StringDecoder.decode(new byte[]{}, 12))
                    || networkOperator.equals(StringDecoder2.decode(new byte[]{}, 120))) {
                operatorType = 2;
            } else if (networkOperator.equals(StringDecoder2.decode(new byte[]{}, 250))
                    || networkOperator.equals(StringDecoder.decode(new byte[]{}, 14))) {
                operatorType = 3;
            }
        }
        return operatorType;
    }

    /**
     * Returns the first address that is neither loopback nor IPv6, in interface enumeration order.
     * The empty branch skips IPv6 addresses, and the decoded fallback is returned both when
     * nothing matches and after a logged SocketException.
     */
    private static String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en != null && en.hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                        .hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        if (inetAddress instanceof Inet6Address) {
                        } else {
                            return inetAddress.getHostAddress().toString();
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 41) + ex.toString());
        }

        return StringDecoder.decode(new byte[]{}, 26);
    }

    public static int getMemorySizeMB(Context context) {
        int memorySize = 0;

        // Context must not be null here, since getSystemService is called on it directly.
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 88));
        if (am != null) {
            MemoryInfo mi = new MemoryInfo();
            am.getMemoryInfo(mi);

            // From API 16 the result is total RAM; below that it is the memory free at call time,
            // which is a different quantity. Integer division truncates, e.g. 3,221,225,472 bytes
            // / 1024 / 1024 = 3072.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                memorySize = (int) (mi.totalMem / 1024 / 1024);
            } else {
                memorySize = (int) (mi.availMem / 1024 / 1024);
            }
        }

        return memorySize;
    }

    public static boolean isLowEndDevice() {
        if (lowEndCache == null) {
            // Set to FALSE before parsing, so a JSONException leaves false cached and the config
            // is never read again.
            lowEndCache = Boolean.FALSE;
            String config = GDTADManager.getInstance().getSM()
                    .getString(StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 136));
            try {
                JSONObject configObj = new JSONObject(config);
                int lowEndApi = configObj.optInt(StringDecoder2.decode(new byte[]{99, 81, 70, 111, 80, 108, 115, 112,
                        87, 106, 78, 99, 77, 103, 61, 61, 10}, 16));
                // optInt gives 0 for a missing key, and SDK_INT is never 0 or less, so a config
                // without the API key never flags by version. Example: threshold 19 on SDK 21
                // gives false here, and the memory test below then decides.
                lowEndCache = Build.VERSION.SDK_INT <= lowEndApi;

                if (!lowEndCache) {
                    // Runs only when the API test did not flag the device. With a threshold of
                    // 2048 and 1536 MB reported, the result is true; a missing threshold key gives
                    // 0, which no memory size is below.
                    lowEndCache = DeviceUtils.getMemorySizeMB(GDTADManager.getInstance().getAppContext()) < configObj
                            .optInt(StringDecoder2.decode(new byte[]{}, 171));
                }
            } catch (JSONException e) {
                // do nothing
            }
        }

        return lowEndCache;
    }

    public static String getNetworkOperator(Context context) {
        // Stays empty when the service is missing or the call throws, which getOperatorType then
        // treats as type 0.
        String operator = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 221));
            if (telephonyManager != null) {
                operator = telephonyManager.getNetworkOperator();
            }
        } catch (Exception e) {
            Logger.logException(StringDecoder.decode(new byte[]{}, 112), e);
        }
        return operator;
    }

    /**
     * 检查主线程调用栈最底层的类名是否与预期一致
     */
    public static boolean isMainThreadStackRootMatching() {
        // The last element of a thread's stack trace is its outermost frame, the entry point of
        // the thread, and its class name is compared with a decoded class name. An empty or null
        // trace gives false.
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] calledTrace = mainThread.getStackTrace();
        if (calledTrace == null || calledTrace.length <= 0) {
            return false;
        }
        StackTraceElement callSite = calledTrace[calledTrace.length - 1];
        return callSite != null && StringDecoder2.decode(new byte[]{}, 134).equals(callSite.getClassName());
    }

    /**
     * Each stage returns its answer as soon as it produces one without an exception; a plain false
     * from the task check ends the search just as a true does. The presence of a fixed file
     * decides which of the two per-pid parsers runs, and only an exception from one of them leads
     * on to the process-list check.
     */
    @SuppressWarnings("deprecation")
    public static boolean isAppForeground(Context context) {
        try {
            return isTopActivityOwnPackage(context);
        } catch (SecurityException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 77));
        } catch (IllegalStateException e) {
            Logger.logException(e.getMessage(), e);
        }

        int pid = android.os.Process.myPid();
        File statFile = new File(StringDecoder.decode(new byte[]{}, 2));

        if (statFile.exists()) {
            try {
                return checkProcessForeground(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 18));
            }
        } else {
            try {
                return checkProcessStatus(pid);
            } catch (IOException e) {
                Logger.log(StringDecoder2.decode(new byte[]{}, 83));
            }
        }

        return isForegroundProcess(context);
    }

    /**
     * Reports whether the keyguard currently restricts input; false when context or the service is
     * null.
     */
    public static boolean isScreenLocked(Context context) {
        if (context != null) {
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 197));
            if (keyguardManager != null) {
                return keyguardManager.inKeyguardRestrictedInputMode();
            }
        }

        return false;
    }

    /**
     * From API 20, a single display in STATE_OFF is enough to return true; if getDisplays throws,
     * the screen is treated as on. Below API 20 the answer is the inverse of
     * PowerManager.isScreenOn.
     */
    public static boolean isScreenOff(Context context) {
        boolean isScreenOff = false;
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 20) {
                DisplayManager displayManager = (DisplayManager) context
                        .getSystemService(StringDecoder2.decode(new byte[]{}, 193));

                if (displayManager != null) {
                    Display[] displays = null;
                    try {
                        displays = displayManager.getDisplays();
                    } catch (Exception e) {
                        // ignore
                    }
                    if (displays != null && displays.length > 0) {
                        for (Display display : displays) {
                            if (display != null
                                    && display.getState() == Display.STATE_OFF) {
                                return true;
                            }
                        }
                    }
                }
            } else {
                PowerManager powerManager = (PowerManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 75));
                if (powerManager != null) {
                    isScreenOff = !powerManager.isScreenOn();
                }
            }
        }

        return isScreenOff;
    }
}
