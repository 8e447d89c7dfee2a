/*
 * Binds the client app's service and sends commands through it. bind resolves the action to one
 * explicit service and binds it; the listener hears -1 at once if that fails, or 0 from
 * onServiceConnected later. The connection callbacks set and clear the shared service field.
 * invoke and checkApkAbility each read that field once and return null or false whenever there is
 * no service or the remote call throws.
 */
package com.vivo.unionsdk.callback;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.List;

/**
 * The bound service of the client app. {@link #bind()} looks up the service that answers the action and binds it;
 * the listener hears 0 once it is connected and -1 when it cannot be bound.
 */
public class PayCallbackHost implements BaseTask, Invoker {
    private static final String TAG = "PayCallbackHost";
    /**
     * Sent as the last argument of every doCommand call.
     */
    private static final int SDK_VERSION = 4741;

    private final Context context;
    private final String action;
    private final int appType;
    private final int appId;
    private final TaskListener listener;
    /**
     * Volatile, so a value set or cleared by the connection callbacks is seen by the thread that
     * calls invoke next.
     */
    private volatile ExecuteServiceAIDL service;
    /**
     * Records only the outcome of the last bindService call. It is not reset on disconnect.
     */
    private boolean bound;
    private int payMode = -1;
    private int channel = -1;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ExecuteServiceAIDL.Stub.asInterface(binder);
            AppInfoUtils2.setBound(true);
            // This can fire again after the system reconnects a dropped service, so the listener
            // may hear 0 more than once.
            notifyResult(0);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
            // The listener is not told about a disconnect. Callers see it only through isConnected
            // or a null answer from invoke.
            AppInfoUtils2.setBound(false);
        }
    };

    public PayCallbackHost(Context context, String action, int appType, int appId, TaskListener listener) {
        // Keeps the application context when there is one, so the binding does not depend on one
        // activity's lifetime.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.action = action;
        this.appType = appType;
        this.appId = appId;
        this.listener = listener;
    }

    public void bind() {
        Intent intent = resolve();
        if (intent == null) {
            LogUtils.w(TAG, "client service not found");
            // No matching service means the listener hears -1 before bind returns.
            notifyResult(-1);
            return;
        }
        try {
            // bindService returning false, or throwing, is treated the same way: the listener
            // hears -1.
            bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "bind failed", e);
            bound = false;
        }
        if (!bound) {
            notifyResult(-1);
        }
    }

    private Intent resolve() {
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        // Only the first matching service is used, even if several packages answer the action.
        List<ResolveInfo> list = context.getPackageManager().queryIntentServices(intent, 0);
        if (list == null || list.isEmpty() || list.get(0).serviceInfo == null) {
            return null;
        }
        // The intent is made explicit, as Android requires for bindService.
        intent.setClassName(list.get(0).serviceInfo.packageName, list.get(0).serviceInfo.name);
        return intent;
    }

    private void notifyResult(int result) {
        if (listener != null) {
            listener.onResult(result);
        }
    }

    public ExecuteServiceAIDL getService() {
        return service;
    }

    public boolean isConnected() {
        return service != null;
    }

    /** With no client connected there is no client exit page to show, so exit is confirmed at once. */
    public boolean isExitConfirm() {
        // True whenever the service is absent, including before binding finishes.
        return !isConnected();
    }

    /** The client has not asked that the player be real-named before play. */
    public boolean isRealNameRequired() {
        return false;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public String invoke(String fromPackage, BaseCommand command) {
        // The field is copied once, so a disconnect between the check and the call cannot turn it
        // null under us.
        ExecuteServiceAIDL current = service;
        if (current == null) {
            return null;
        }
        try {
            String answer = current.doCommand(command.getCommandKey(), command.getJsonArg(), fromPackage, SDK_VERSION);
            // A null answer becomes "", so null stays reserved for a command that could not be
            // sent.
            return answer == null ? "" : answer;
        } catch (RemoteException | RuntimeException e) {
            LogUtils.e(TAG, "command " + command.getCommandKey() + " failed", e);
            return null;
        }
    }

    @Override
    public boolean checkApkAbility(String ability) {
        ExecuteServiceAIDL current = service;
        if (current == null) {
            return false;
        }
        try {
            // The last two arguments are always null here.
            return current.checkApkAbility(ability, null, null);
        } catch (RemoteException | RuntimeException e) {
            return false;
        }
    }

    @Override
    public String toString() {
        // Shows both payMode and channel, which stay -1 until their setters are called.
        return "PayCallbackHost{appType=" + appType + ", appId=" + appId + ", connected=" + isConnected()
                + ", payMode=" + payMode + ", channel=" + channel + "}";
    }
}
