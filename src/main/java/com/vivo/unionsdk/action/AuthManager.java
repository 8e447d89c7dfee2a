/*
 * Runs one authentication per process as a singleton and reports the outcome to an
 * AuthenticCallback. authenticate() stores the caller's callback, activity and key, fetches the
 * token and plugin info, and schedules a TimeoutTask. It then either binds a PayCallbackHost
 * service or, when that is unavailable, starts an SdkRequest at once. onResult() and onTimeout()
 * are the two later routes that start the SdkRequest once binding has been tried. onAuthSuccess()
 * and onAuthFailed() notify the callback, log a report and clear the per-call state. sendCommand()
 * and checkApkAbility2() use the same availability test to choose between the bound service and
 * CommandClient.
 */
package com.vivo.unionsdk.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.SdkRequest;
import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.callback.PayCallbackHost;
import com.vivo.unionsdk.callback.TaskListener;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class AuthManager implements TaskListener {
	private String appKey;
	private Activity activity;
	private String token;
	private String pluginName;
	private String pluginVersion;

	private AuthenticCallback callback;
	private PayCallbackHost serviceClient;
	/**
	 * Set by authenticate() and not cleared by reset(), so only the first authenticate() call on
	 * this instance proceeds past its guard.
	 */
	private boolean started = false;
	/**
	 * Handler() binds to the Looper of the thread that first loads InstanceHolder, so the timeout
	 * task is posted to that thread.
	 */
	private Handler handler = new Handler();
	/**
	 * Holds only the latest token and plugin name and version; getParamMap() hands out this same
	 * map rather than a copy.
	 */
	private HashMap paramMap = new HashMap();

	public static class InstanceHolder {
		
		public static AuthManager instance = new AuthManager();
	}

	private AuthManager() {
	}

	/**
	 * Must run after the token is read and loadPluginInfo(), since it copies their current values;
	 * HashMap accepts the null values left when no plugin info is found.
	 */
	private void fillParamMap() {
		paramMap.put(StringDecoder2.decode(new byte[0],187), this.token);
		paramMap.put(StringDecoder.decode(new byte[0],138), this.pluginName);
		paramMap.put(StringDecoder2.decode(new byte[0],245), this.pluginVersion);
	}

	public static AuthManager getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * binding only happens in alt mode; leaving serviceClient null is the signal authenticate()
	 * uses to start the request directly.
	 */
	private void connect(Context context) {
		if (isSdkAvailable()) {
			int appId = AppInfoUtils2
					.getMetaInt(context, StringDecoder2.decode(new byte[0],253));
			serviceClient = new PayCallbackHost(context,
					StringDecoder2.decode(new byte[0],193), -1, appId, this);
			serviceClient.bind();
			CommandClient.getInstance().init(context);
		} else
			serviceClient = null;
	}

	public void onAuthSuccess() {
		LogUtils.d(StringDecoder.decode(new byte[0],87), StringDecoder.decode(new byte[0],95));
		if (this.callback != null) {
			this.callback.verifyOk();
		}
		ReportManager.reportLog(activity,
				StringDecoder.decode(new byte[0],219),
				new String[] { StringDecoder.decode(new byte[0],123) });
		reset();
	}

	/**
	 * The failure code is passed through unchanged to the callback and sent as the single report
	 * argument.
	 */
	public void onAuthFailed(int ret) {
		String str = StringDecoder.decode(new byte[0],236) + ret;
		LogUtils.d(StringDecoder2.decode(new byte[0],68), str);
		if (callback != null) {
			callback.verifyFailed(ret);
		}
		ReportManager.reportLog(activity,
				StringDecoder.decode(new byte[0],131),
				new String[] { String.valueOf(ret) });
		reset();
	}

	public boolean isSdkAvailable() {
		return SdkInitializer.getInstance().getAltMode();
	}

	public Map getParamMap() {
		return this.paramMap;
	}

	/**
	 * Any nonzero result drops the service client before the request starts, which also makes a
	 * later onTimeout() skip, because its condition needs a non-null client.
	 */
	@Override
	public void onResult(int result) {
		
		if (result != 0) {
			this.serviceClient = null;
		}
		SdkRequest.create(callback, activity, appKey, token, pluginName,
				pluginVersion).start();
	}

	/** The client service did not connect in time: verify without it. */
	public void onTimeout() {
		// Requires a pending callback and a client that exists but has not connected, so it does
		// nothing once reset() has run or after a failed onResult().
		if (this.callback != null && this.serviceClient != null && !this.serviceClient.isConnected()) {
			this.serviceClient = null;
			SdkRequest.create(callback, activity, appKey, token, pluginName,
					pluginVersion).start();
		}
	}

	/**
	 * The appKey, token and plugin fields are kept; only the activity, client and callback
	 * references are released.
	 */
	private void reset() {
		this.activity = null;
		this.serviceClient = null;
		this.callback = null;

		SdkManager.getInstance().clearPayChannel();
		SdkManager.getInstance().clearSignChannel();
	}

	public void authenticate(AuthenticCallback callback, Activity activity,
			String appKey) {
		if (started) {
			return;
		}
		// The order below matters: the timeout is armed before binding, and the fields are set
		// before connect(), since every later route reads them.
		String str = StringDecoder2.decode(new byte[0],49) + activity.getPackageName();
		LogUtils.d(StringDecoder2.decode(new byte[0],57), str);

		handler.postDelayed(new TimeoutTask(this), 1000L);
		started = true;
		this.callback = callback;
		this.activity = activity;
		this.appKey = appKey;
		this.token = SdkInitializer.getInstance().getProvider().getToken();
		loadPluginInfo(activity.getPackageName());
		fillParamMap();
		ReportManager.reportLog(this.activity,
				StringDecoder.decode(new byte[0],186), new String[0]);
		connect(activity);
		// No service to wait for, so the request starts straight away and the pending timeout has
		// no client to act on.
		if (serviceClient == null)
			SdkRequest.create(this.callback, this.activity, appKey, this.token,
					this.pluginName, this.pluginVersion).start();
	}

	/**
	 * A null PluginInfo keeps the previous name and version, which are null on the first call.
	 */
	private void loadPluginInfo(String pkg) {
		PluginInfo pi = SdkInitializer.getInstance().getProvider()
				.loadPlugin(pkg);
		if (pi != null) {
			this.pluginName = pi.getDisplayName();
			this.pluginVersion = pi.getVersion();
		}
	}

	/**
	 * Returns null if either the client or its bound service interface is missing, so callers test
	 * it before use.
	 */
	private ExecuteServiceAIDL getService() {
		return this.serviceClient != null
				&& this.serviceClient.getService() != null ? this.serviceClient
				.getService() : null;
	}

	public void sendCommand(String from, BaseCommand command) {
		if (isSdkAvailable())
			sendToService(from, command);
		else
			CommandClient.getInstance().sendCommandToServer(from, command);
	}

	private void sendToService(String from, BaseCommand command) {
		// When no service is bound, the command is silently dropped.
		try {
			if (getService() != null)
				getService().doCommand(command.getCommandKey(),
						command.getJsonArg(), from, 4741);
		} catch (RemoteException e) {
			LogUtils.e(StringDecoder2.decode(new byte[0],105),
					StringDecoder2.decode(new byte[0],60), e);
		}
	}

	/**
	 * Outside alt mode the answer comes from CommandClient; in alt mode a missing service or a
	 * RemoteException gives false.
	 */
	public boolean checkApkAbility2(String pkgName) {
		if (isSdkAvailable())
			return checkAbilityRemote(pkgName);
		return CommandClient.getInstance().checkApkAbility(pkgName);
	}

	private boolean checkAbilityRemote(String pkgName) {
		if (getService() != null)
			try {
				return getService().checkApkAbility(pkgName, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
		return false;
	}
}
