/*
 * Entry points for reporting. Most methods end in ReportHelper.reportEvent, which adds common
 * fields to the caller's map and sends it. reportPayment instead builds its own map and posts it
 * to the payment URL with a ReportCallback and ResponseParser. reportStatus and reportLog turn
 * positional values into numbered keys before taking the common path.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.ServerConstants;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.action.SdkManager;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.SystemUtils;

import java.util.HashMap;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder2;

public class ReportManager {

	/**
	 * Gathers the signature, a before/after marker, the result code, and memory and CPU info. If
	 * gathering any of them throws, nothing is sent, and exceptions while sending are swallowed.
	 */
	private static void sendReport(Context context, boolean before, String resultCode) {
		String eventName = StringDecoder2.decode(new byte[]{}, 49);
		String[] datas;
		try {
			datas = new String[] {
					AppInfoUtils2.getAppSignature(context, context.getPackageName()),
					before ? StringDecoder2.decode(new byte[]{}, 164) : StringDecoder.decode(new byte[]{}, 113),
					resultCode,
					SystemUtils.getMemoryInfo(context),
					SystemUtils.getCpuInfo()
			};
		} catch (Exception e) {
			return;
		}

		try {
			reportLog(context, eventName, datas);
		} catch (Exception e) {
		}

	}

	/**
	 * Only creates the helper singleton, which starts its background thread ahead of the first
	 * report.
	 */
	public static void init(Context context) {

		ReportHelper.getInstance(context);
	}

	public static void reportPayment(Context context, VivoPayInfo info) {
		HashMap<String, String> m = new HashMap<String, String>();
		ReportHelper.fillDeviceIds(m, context);
		m.put(StringDecoder.decode(new byte[]{}, 200), AppInfoUtils.getModel());
		m.put(StringDecoder.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 213));
		m.put(StringDecoder.decode(new byte[]{}, 15), AppInfoUtils.getBrand());
		m.put(StringDecoder.decode(new byte[]{}, 187), info.getAppId());
		// Transaction and order numbers are added only when non-empty, so null or "" leaves the
		// key out.
		if (!TextUtils.isEmpty(info.getTransNo())) {
			m.put(StringDecoder2.decode(new byte[]{}, 170), info.getTransNo());
		}
		if (!TextUtils.isEmpty(info.getCpOrderNo())) {
			m.put(StringDecoder.decode(new byte[]{}, 87), info.getCpOrderNo());
		}
		m.put(StringDecoder2.decode(new byte[]{}, 44), ChannelManager.getInstance().getChannel());
		m.put(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 8));
		DataLoader.request(ServerConstants.PAY_REPORT_URL, m, new ReportCallback(context), new ResponseParser());
	}

	public static void reportAction(Context context, String key) {

	}

	public static void fillParams(HashMap<String, String> m, Context context, int version, String pkgName, String channel) {
		fillParamsWithFlag(m, context, version, pkgName, channel, true);
	}

	/**
	 * The channel argument is passed as the report name, with null as its version, and an empty
	 * channel makes the helper look the name up by package. The map is sent as well as filled.
	 */
	public static void fillParamsWithFlag(HashMap<String, String> m, Context context, int version,
										  String pkgName, String channel, boolean needChannel) {
		ReportHelper.reportEvent(m, context, version, pkgName, channel, null, needChannel);
	}

	public static void fillParamsWithExtra(HashMap<String, String> m, Context context, int version,
			        String pkgName, String channel, String extra) {
		// Here extra is passed on as the version field.
		fillAllParams(m, context, version, pkgName, channel, extra, true);
	}

	public static void fillAllParams(HashMap<String, String> m, Context context, int version,
                        String pkgName, String channel, String extra, boolean needChannel) {
		ReportHelper.reportEvent(m, context, version, pkgName, channel, extra, needChannel);
	}

	public static void reportLog(Context context, String eventId, String... datas) {
		if(TextUtils.isEmpty(eventId) || null == context) {
			return;
		}
		HashMap<String, String> m = new HashMap<String, String>();
		m.put(StringDecoder.decode(new byte[]{}, 200), eventId);
		// Values get 1-based numbered keys: three datas map to prefix+1, prefix+2 and prefix+3 for
		// datas[0], datas[1] and datas[2].
		for (int i = 1; i <= datas.length; i++) {
			m.put(StringDecoder2.decode(new byte[]{}, 81) + i, datas[i - 1]);
		}
		fillPackageInfo(m, context);
	}

	public static void reportStatus(Context context, boolean before, String resultCode) {
		sendReport(context, before, resultCode);
	}

	/**
	 * Name and version come from the plugin registered for this app's package and stay null when
	 * there is none. The version code comes from SdkManager, and passing everything through
	 * fillAllParams sends the report.
	 */
	public static void fillPackageInfo(HashMap<String, String> m, Context context) {
		String packageName = context.getPackageName();
		String name = null;
		String ver = null;
		PluginInfo plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
		if (plugin != null) {
			name = plugin.getDisplayName();
			ver = plugin.getVersion();
		}
		int versionCode = SdkManager.getVersionCode(context, packageName);
		fillAllParams(m, context, versionCode, packageName, name, ver, true);
	}
}
