package com.vivo.unionsdk.callback;

import android.content.Context;

import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.utils.LogUtils;

/**
 * Keeps the link with the client app for the account flow. States: {@link #STATE_CONNECTED},
 * {@link #STATE_CONNECTING}, {@link #STATE_UNAVAILABLE} (no client to bind), {@link #STATE_IDLE} before init.
 */
public class LoginManager implements TaskListener {
    public static final int STATE_CONNECTED = 0;
    public static final int STATE_CONNECTING = 1;
    public static final int STATE_UNAVAILABLE = 2;
    public static final int STATE_IDLE = -1;
    private static final String TAG = "LoginManager";

    private final Context context;
    private final String appKey;
    private final int appType;
    private final boolean debug;
    private PayCallbackHost host;
    private volatile int loginState = STATE_IDLE;
    private String token;

    public LoginManager(Context context, String appKey, int appType, boolean debug) {
        this.context = context;
        this.appKey = appKey;
        this.appType = appType;
        this.debug = debug;
    }

    public void init() {
        // Set before binding, so a timeout during the bind turns the state to unavailable.
        loginState = STATE_CONNECTING;
        int appId = -1;
        try {
            // A non-numeric key leaves the app id at -1 and binding still goes ahead.
            appId = Integer.parseInt(appKey);
        } catch (NumberFormatException e) {
            LogUtils.d(TAG, "app key is not numeric");
        }
        host = new PayCallbackHost(context, ServerConstants.CLIENT_SERVICE_ACTION, appType, appId, this);
        host.bind();
    }

    @Override
    public void onResult(int result) {
        // Any result other than 0, such as -1 for no service or a failed bind, marks the client
        // unavailable.
        loginState = result == 0 ? STATE_CONNECTED : STATE_UNAVAILABLE;
        if (result == 0) {
            // Only a successful connection hands the host to CommandClient, which then sends the
            // commands that were waiting.
            CommandClient.getInstance().onInvokerChanged(host);
        }
    }

    /** The client did not answer in time: stop waiting for it. */
    public void onTimeout() {
        // A link already connected or already failed is left as it is. Only a pending or
        // never-started link becomes unavailable.
        if (loginState == STATE_CONNECTING || loginState == STATE_IDLE) {
            loginState = STATE_UNAVAILABLE;
        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginState() {
        return loginState;
    }

    /** The connection commands go through, or null before it is connected. */
    public Invoker getInvoker() {
        // The host also exists while connecting, but it is handed out only once connected.
        return loginState == STATE_CONNECTED ? host : null;
    }

    public BaseTask getCurrentTask() {
        return host;
    }

    public BaseTask getCurrent() {
        return host;
    }

    public boolean isDebug() {
        return debug;
    }
}
