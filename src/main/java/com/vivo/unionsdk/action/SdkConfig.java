/*
 * Stores the application context, app id and VivoConfigInfo in a singleton, then on start()
 * re-initialises the SdkInitializer provider with them and fills the report parameters. init()
 * must run before start(), since start() reads the stored context.
 */
package com.vivo.unionsdk.action;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.ReportManager;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class SdkConfig {
	private String appId;
	private Context context;
	private VivoConfigInfo configInfo;
	private boolean started = false;

	public static class InstanceHolder {
		public static SdkConfig instance = new SdkConfig();
	}

	public static SdkConfig getInstance() {
		return InstanceHolder.instance;
	}

	public void init(Context context2, String appId2, VivoConfigInfo configInfo2) {
		this.context = context2.getApplicationContext();
		this.appId = appId2;
		this.configInfo = configInfo2;
	}

	public void start() {
		// Set before the provider work, so shouldEnable() treats the SDK as started even if a
		// later step here throws.
		started = true;
		LogUtils.d(StringDecoder2.decode(new byte[0],83), StringDecoder.decode(new byte[0],46));
		SdkInitializer.getInstance().resetProvider()
				.init(context, appId, false, configInfo);
		HashMap pv = new HashMap();
		pv.put(StringDecoder2.decode(new byte[0],223), StringDecoder2.decode(new byte[0],21));
		ReportManager.fillParams(pv, context, 1, context.getPackageName(),
				null);
	}

	/**
	 * For example, with debug mode on and enable false the result is false even after start();
	 * with debug off and enable false it is the started flag.
	 */
	public boolean shouldEnable(boolean enable) {
		// without debug mode and an explicit request, it depends on whether start() has run
		if (AppInfoUtils2.isDebugEnabled() || enable) {
			return enable;
		} else {
			return started;
		}
	}

	private SdkConfig() {

	}
}
