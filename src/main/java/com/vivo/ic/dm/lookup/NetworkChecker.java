/*
 * Checks whether the current network gives real internet access by sending an HTTP request to a
 * probe URL and judging the reply, with one lazily created checker per type (1 and 2). startCheck
 * marks the checker running and runs the probe on a worker when called on the main looper, or
 * inline otherwise; the probe goes through canProbe, runProbe, openConnection, readResponse and,
 * on a 3xx reply, handleRedirect. The worker stores the result in state together with the network
 * id (Wi-Fi SSID or SIM operator digits) under lock, then wakes awaitConnected waiters.
 * awaitConnected reuses a failed result only while the network id is unchanged.
 */
package com.vivo.ic.dm.lookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import strings.decoder.core.support.runtime.StringDecoder;
import strings.decoder.core.support.runtime.StringDecoder2;

/**
 * 网络探测器，进行主动探测
 */
public class NetworkChecker {
    /**
     * Lifecycle of a probe: NONE before any run, RUNNING while a probe is in progress, then FAILED
     * or CONNECTED once the worker finishes; a later startCheck moves a finished checker back to
     * RUNNING.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_CONNECTED = 3;

    /**
     * Applied to both the connect and the read timeout of every probe connection.
     */
    private static final int TIMEOUT_MS = 6000; // 设置探测超时时间为6s
    /**
     * Checked only when a socket timeout reaches runProbe, but redirects increment the same
     * counter, so after two redirects a single timeout ends the probe.
     */
    private static final int MAX_ATTEMPTS = 3; // 最大重试次数
    /**
     * Upper bound on redirects followed within one runProbe call; once reached, handleRedirect
     * returns without throwing and the 3xx reply counts as not connected.
     */
    public static final int MAX_REDIRECTS = 7;
    public static final int STATE_IDLE = STATE_NONE;
    //主动探测网络变量
    private static NetworkChecker instance;

    // 类型为2的探测实例
    private static NetworkChecker alternateInstance;

    /**
     * Case-insensitive regular expressions matched against the body of a 200 reply; the first
     * match turns that reply into a connected result.
     */
    private static final String[] blockPatterns = {};

    public static final String TAG_MAIN = StringDecoder.decode(new byte[]{}, 115);

    private static final String TAG_SECONDARY = StringDecoder2.decode(new byte[]{}, 209);

    private static final String PROBE_KEY = StringDecoder.decode(new byte[]{}, 30);

    

    /**
     * 1 for the getInstance checker and 2 for getAlternateInstance; it selects the probe policy in
     * canProbe and is passed to ConnectionFactory when opening connections.
     */
    private int type;

    /**
     * Monitor used by awaitConnected to wait and by the probe worker to publish state and lastSsid
     * and notify waiters.
     */
    private final Object lock = new Object();

    // 探测地址
    public String probeUrl = null;

    // 探测状态
    private volatile int state = STATE_IDLE;

    // 连接的wifi 对应的ssid或者mcc+mnc
    private String lastSsid = null;

    /**
     * Reads a system property, falling back to a default, and when it differs from the compared
     * value sets probeUrl at once so canProbe never consults ConfigLookup; otherwise probeUrl
     * stays null and is resolved on the first probe.
     */
    private NetworkChecker(int type) {
        this.type = type;
        String override = getSystemProperty(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 203));
        // 属性值不符时直接设置探测地址
        if (!override.equals(StringDecoder2.decode(new byte[]{}, 15))) {
            probeUrl = StringDecoder.decode(new byte[]{}, 121);
        }
    }

    /**
     * Starts a probe only if this checker has never run; FAILED and CONNECTED checkers are left as
     * they are.
     */
    public void startIfIdle(Context context) {
        if (state == STATE_IDLE) {
            startCheck(context);
        }
    }

    /**
     * Returns whether the latest probe succeeded, starting a new one unless the previous probe
     * failed on the same network id; with an unchanged SSID and state FAILED it returns false
     * without probing. From a non-main thread the probe finishes inline before the lock is taken;
     * from the main thread the caller waits at most 5 seconds and may return false while the probe
     * is still running.
     */
    public boolean awaitConnected(Context context) {
        String ssid = getNetworkId(context);
        if (lastSsid == null || !lastSsid.equals(ssid) || state != STATE_FAILED) {
            startCheck(context);
            synchronized (lock) {
                if (state != STATE_FAILED && state != STATE_CONNECTED) {
                    try {
                        lock.wait(5000);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait early; the method then reports whatever state
                        // holds at that moment.
                        e.printStackTrace();
                    }
                }
            }
        }
        
        return state == STATE_CONNECTED;
    }

    /**
     * Lazily creates the shared type-1 checker, testing the field again inside the class lock so
     * concurrent first calls create only one instance.
     */
    public static NetworkChecker getInstance() {
        if (instance == null) {
            synchronized (NetworkChecker.class) {
                if (instance == null) {
                    instance = new NetworkChecker(1);
                }
            }
        }
        return instance;
    }

    /**
     * Extracts the leading run of digits from the first six characters of the SIM operator code,
     * skipping non-digits before it: "46001" gives "46001", "3102605" gives "310260", "46-001"
     * gives "46". Returns "0" when the manager is missing or the code has fewer than five
     * characters, and null for a null context or an unexpected failure.
     */
    private String getSimMccMnc(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 24));
            if (tm == null) {
                return String.valueOf(0);
            }
            String simOperator = tm.getSimOperator();
            if (simOperator == null || simOperator.length() < 5) {
                return String.valueOf(0);
            }
            StringBuilder sb = new StringBuilder();
            try {
                int len = simOperator.length();
                if (len > 6) {
                    len = 6;
                }
                for (int i = 0; i < len; i++) {
                    if (!Character.isDigit(simOperator.charAt(i))) {
                        // Non-digits before the first digit are skipped; a non-digit after digits
                        // ends the code.
                        if (sb.length() > 0) {
                            break;
                        }
                    } else {
                        sb.append(simOperator.charAt(i));
                    }
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return String.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Returns the SSID only when the active network is Wi-Fi; a null context, missing service,
     * non-Wi-Fi network or missing connection info gives null.
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, 212));
            if (cm == null) {
                return null;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || ConnectivityManager.TYPE_WIFI != activeNetwork.getType()) {
                return null;
            }
            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 84));
            if (wifiManager == null) {
                return null;
            }
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                return null;
            }
            return wifiInfo.getSSID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Thrown by handleRedirect to unwind readResponse so runProbe retries with the updated
     * currentUrl; it extends Throwable, so the Exception handler in runProbe does not catch it.
     */
    public static class RedirectException extends Throwable {
    }

    /**
     * Per-run redirect bookkeeping: currentUrl is the next URL to request, originalUrl the base
     * for resolving Location headers, and redirectCount is compared with MAX_REDIRECTS.
     */
    public static class ProbeState {
        public int redirectCount;
        public String currentUrl;
        public String originalUrl;
    }

    /**
     * Same lazy creation as getInstance, for the type-2 checker, which probes without checking the
     * active network type.
     */
    public static NetworkChecker getAlternateInstance() {
        if (alternateInstance == null) {
            synchronized (NetworkChecker.class) {
                if (alternateInstance == null) {
                    alternateInstance = new NetworkChecker(2);
                }
            }
        }
        return alternateInstance;
    }

    /**
     * Identifies the current network by Wi-Fi SSID, falling back to the SIM operator digits when
     * the SSID is null or empty, so a network switch makes awaitConnected probe again.
     */
    private String getNetworkId(Context context) {
        String ssid = getWifiSsid(context);
        if (TextUtils.isEmpty(ssid)) {
            ssid = getSimMccMnc(context);
        }
        return ssid;
    }

    // 设置当前的网络状态
    public void startCheck(final Context context) {
        // A probe already in progress is not duplicated; callers rely on the running one to update
        // state.
        if (state == NetworkChecker.STATE_RUNNING) {
            VLog.i(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 193) + type);
            return;
        }
        // Set before scheduling so a second call arriving while the worker is still queued also
        // returns early.
        state = NetworkChecker.STATE_RUNNING;

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                boolean res = probeNetwork(NetworkChecker.this, context, type);
                synchronized (lock) {
                    // Result and network id are written under the lock before notifyAll so a woken
                    // waiter sees both.
                    state = res ? NetworkChecker.STATE_CONNECTED : NetworkChecker.STATE_FAILED;
                    lastSsid = getNetworkId(context);
                    VLog.i(StringDecoder2.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 117) + lastSsid + StringDecoder.decode(new byte[]{}, 85) + state);
                    lock.notifyAll();
                }
            }
        };

        // On the main thread the probe is posted to a worker; on any other thread it runs inline
        // and blocks the caller until the result is stored.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadManager.getInstance().post2(runnable, StringDecoder2.decode(new byte[]{}, 129));
        } else {
            runnable.run();
        }
    }

    /**
     * Resolves probeUrl on first use from ConfigLookup, storing an empty string when no path is
     * configured so later calls return false without another lookup. Type 2 then probes
     * unconditionally; other types probe only over a connected Wi-Fi network and return false for
     * mobile data, other network types or no active network.
     */
    private boolean canProbe(Context context, int type) {
        if (probeUrl == null) {
            String probeUrlPath =
                    ConfigLookup.getInstance().lookup(StringDecoder.decode(new byte[]{}, 139), null);
            if (probeUrlPath == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecoder2.decode(new byte[]{}, 144) + probeUrlPath
                        + StringDecoder.decode(new byte[]{}, 51);
            }
        }
        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }
        
        if (type == 2) {
            return runProbe(type);
        } else {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecoder2.decode(new byte[]{}, 202));
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null) {
                // 移动网络不探测
                if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return false;
                }
            }
            if (activeNetwork != null) {
                if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        return runProbe(type);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Forwards to canProbe on the given checker; the worker runnable calls this.
     */
    private static boolean probeNetwork(NetworkChecker networkChecker, Context context, int type) {
        return networkChecker.canProbe(context, type);
    }

    /**
     * Invokes a static getter, looked up by reflection, with the key; any failure, or a null or
     * empty result, yields defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        String value = defaultValue;
        try {
            Class<?> c = Class.forName(StringDecoder2.decode(new byte[]{}, 228));
            Method m = c.getMethod(StringDecoder.decode(new byte[]{}, 67), String.class);
            value = (String) m.invoke(null, key);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return (value == null || value.length() == 0) ? defaultValue : value;
    }

    /**
     * Runs at most 10 passes: a redirect restarts with the new currentUrl, a
     * SocketTimeoutException reaching this loop retries until attempt reaches MAX_ATTEMPTS, and a
     * reply handled by readResponse ends the loop with its result. Other exceptions, such as a
     * malformed URL from openConnection, end the probe as not connected.
     */
    private boolean runProbe(int type) {
        ProbeState state = new ProbeState();
        state.currentUrl = probeUrl;
        state.originalUrl = probeUrl;
        int attempt = 0;
        boolean connected = false;
        boolean done = false;
        while (!done && attempt < 10) {
            try {
                HttpURLConnection connection = null;
                try {
                    // Try to open HTTP connection
                    connection = openConnection(state.currentUrl, type);
                    // No connection could be created for this type, so the probe fails at once;
                    // the finally block has nothing to disconnect.
                    if (connection == null) { 
                        return false; 
                    }

                    connected = readResponse(state, connection);
                    done = true;
                } catch (RedirectException e) {
                    VLog.i(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 103) + attempt);
                    attempt++;
                } catch (SocketTimeoutException e) {
                    VLog.i(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 39) + attempt);
                    // Give up if we reached the max number of attempts
                    if (++attempt >= MAX_ATTEMPTS) {
                        connected = false;
                        done = true;
                    }
                } finally {
                    // Released on every path, including redirect and timeout retries, so each pass
                    // opens a fresh connection.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            } catch (Exception ex) {
                String log = StringDecoder.decode(new byte[]{}, 142) + ex;
                VLog.i(StringDecoder.decode(new byte[]{}, 205), log);
                ex.printStackTrace();
                connected = false;
                break;
            }
        }
        VLog.i(StringDecoder2.decode(new byte[]{}, 235), StringDecoder2.decode(new byte[]{}, 30) + connected + StringDecoder.decode(new byte[]{}, 97) + type);
        return connected;
    }

    /**
     * Creates the connection through ConnectionFactory for the given type, then applies the shared
     * timeouts and two request headers; returns null when the factory gives none.
     */
    private HttpURLConnection openConnection(String probeUrl, int type) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ConnectionFactory.getInstance().createConnection(new URL(probeUrl), null, type);
        if (connection == null) {
            return null;
        }
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 211), StringDecoder2.decode(new byte[]{}, 194));
        connection.setRequestProperty(StringDecoder.decode(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 127));
        connection.setDoOutput(true);
        connection.setDoInput(true);
        return connection;
    }

    /**
     * 204 means connected; 200 means connected only if its body matches a block pattern; 301, 302,
     * 303 or 307 go to handleRedirect, which throws to retry or returns leaving false; any other
     * code gives false. An unverified TLS peer counts as connected, while other I/O errors,
     * timeouts included, are logged and give false.
     */
    private boolean readResponse(ProbeState state, HttpURLConnection con) throws RedirectException {
        boolean connected = false;
        InputStream in = null;
        BufferedReader r = null;
        try {
            int responseCode = con.getResponseCode();
            VLog.d(TAG_SECONDARY, StringDecoder2.decode(new byte[]{}, 13) + responseCode);
            if (responseCode == HttpURLConnection.HTTP_NO_CONTENT
                    || responseCode == HttpURLConnection.HTTP_OK) {
                // A 200 starts as not connected; only a block-pattern match in its body below can
                // change that.
                connected = responseCode == HttpURLConnection.HTTP_NO_CONTENT;
                in = con.getInputStream();
                r = new BufferedReader(new InputStreamReader(in, StringDecoder2.decode(new byte[]{}, 210)));
                StringBuilder sb = new StringBuilder();
                String str;
                while ((str = r.readLine()) != null) {
                    sb.append(str);
                }
                String responseBody = sb.toString();
                VLog.d(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 193) + responseBody);
                if (!TextUtils.isEmpty(responseBody)) {
                    for (String blockPattern : blockPatterns) {
                        Pattern pattern = Pattern.compile(blockPattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = pattern.matcher(responseBody);
                        if (matcher.find()) {
                            VLog.d(StringDecoder2.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 102) + matcher.group());
                            connected = true;
                            break;
                        }
                    }
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || responseCode == HttpURLConnection.HTTP_SEE_OTHER
                    || responseCode == 307) {
                handleRedirect(state, con, responseCode);
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecoder2.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 2) + e);
            connected = true;
        } catch (IOException e) {
            VLog.i(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 111) + e);
            e.printStackTrace();
        } finally {
            // Stream and reader are closed separately so a failure closing one still lets the
            // other be closed.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (r != null) {
                try {
                    r.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return connected;
    }

    /**
     * Resolves the Location header against originalUrl rather than the URL that sent the redirect,
     * so an original path /b/c with Location "d" becomes /b/d on the same host. Returns silently,
     * leaving the probe unconnected, when the redirect limit is reached, the header is missing or
     * a URI is malformed; otherwise it counts the redirect, stores the new URL and throws
     * RedirectException.
     */
    private void handleRedirect(ProbeState state, HttpURLConnection connection, 
            int responseCode) throws RedirectException {
        String log = StringDecoder2.decode(new byte[]{}, 55) + responseCode;
        VLog.i(StringDecoder.decode(new byte[]{}, 50), log);
        if (state.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location =
                connection.getHeaderField(StringDecoder.decode(new byte[]{}, 154));
        if (TextUtils.isEmpty(location)) {
            return;
        }
        log = StringDecoder.decode(new byte[]{}, 212) + location;
        VLog.d(StringDecoder.decode(new byte[]{}, 130), log);
        try {
            URI last = new URI(state.originalUrl);
            URI uri = last.resolve(new URI(location));
            location = uri.toString();
        } catch (URISyntaxException e) {
            log = StringDecoder2.decode(new byte[]{}, 160) + location + StringDecoder.decode(new byte[]{}, 148)
                    + state.originalUrl;
            VLog.d(StringDecoder.decode(new byte[]{}, 181), log);
            return;
        }
        state.redirectCount++;
        state.currentUrl = location;
        throw new RedirectException();
    }

    
}
