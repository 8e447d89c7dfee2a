/*
 * Builds and sends report records. A lazily created singleton holds the application context, a
 * per-install UUID and a background handler thread, while static helpers fill a string map with
 * device, app, plugin and channel fields and post it through DataLoader. reportEvent is the entry
 * point: it calls fillReportMap, which calls fillDeviceIds and getInstance(context).getUuid(), so
 * the first report creates the singleton if it does not exist yet.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.sdkplugin.registry.PluginRegistry;
import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.AppInfoUtils2;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import stringguard.runtime.text.codec.impl.StringDecoder;
import stringguard.runtime.text.codec.impl.StringDecoder2;

public class ReportHelper {
	private static ReportHelper sInstance;
	private Context mContext;
	private String mUuid;
	private Handler mHandler;

	private ReportHelper(Context context) {
		mContext = context;
		HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 178));
		// The thread must be started before its looper is read, because getLooper returns null for
		// a thread that is not alive.
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance. The application
	 * context is kept instead of the caller's context, and later calls ignore their argument.
	 */
	public static synchronized ReportHelper getInstance(Context context) {
		if (null == sInstance) {
			sInstance = new ReportHelper(context.getApplicationContext());
		}
		return sInstance;
	}

	/**
	 * Uses the cached id first, then the one held by ChannelStore. If both are empty, it makes a
	 * random UUID and saves it back, so later calls reuse the same value.
	 */
	private String getUuid() {
		if (TextUtils.isEmpty(mUuid)) {
			mUuid = ChannelStore.getInstance(mContext).getUuid();
			if (TextUtils.isEmpty(mUuid)) {
				mUuid = UUID.randomUUID().toString();
				ChannelStore.getInstance(mContext).setUuid(mUuid);
			}
		}
		return mUuid;
	}

	private static void fillReportMap(HashMap<String, String> m, Context context, int versionCode,
			     String packageName, String name, String ver, boolean checkChannel) {
		if (null == m) {
			m = new HashMap<String, String>();
		}

		// With an empty name, the name and version come from the plugin registered for
		// packageName. With no such plugin, the default plugin key becomes the name and ver keeps
		// its passed value.
		String tmpName = name;
		String tmpVer = ver;
		if (TextUtils.isEmpty(name)) {
			PluginInfo plugin = PluginRegistry.getInstance().getPluginByPackage(packageName);
			if (plugin != null) {
				tmpName = plugin.getDisplayName();
				tmpVer = plugin.getVersion();
			} else {
				tmpName = PluginRegistry.getInstance().getDefaultPluginKey();
			}
		}

		ReportHelper.fillDeviceIds(m, context);
		m.put(StringDecoder.decode(new byte[]{}, 78), AppInfoUtils.getModel());
		m.put(StringDecoder2.decode(new byte[]{}, 80), AppInfoUtils.getBrand());
		m.put(StringDecoder.decode(new byte[]{}, 184), getInstance(context).getUuid());
		// Two timestamps are recorded: epoch milliseconds here and the Date text form below. If
		// building the text throws, the error is logged and only that key is left out.
		m.put(StringDecoder2.decode(new byte[]{}, 172), String.valueOf(System.currentTimeMillis()));
		String timeKey = StringDecoder.decode(new byte[]{}, 17);
		try {
			m.put(timeKey, String.valueOf(new Date(System.currentTimeMillis())));
		} catch (Throwable t) {
			String error = t.toString();
			LogUtils.error(StringDecoder2.decode(new byte[]{}, 200), error);
		}
		m.put(StringDecoder.decode(new byte[]{}, 40), AppInfoUtils2.getNetworkType(context));
		m.put(StringDecoder2.decode(new byte[]{}, 132), String.valueOf(versionCode));
		m.put(StringDecoder2.decode(new byte[]{}, 110), packageName);
		m.put(StringDecoder2.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 159));
		m.put(StringDecoder.decode(new byte[]{}, 183), tmpName);
		m.put(StringDecoder2.decode(new byte[]{}, 105), tmpVer);
		// Concatenating with "" turns a null metadata value into the text "null" instead of a null
		// map value.
		m.put(StringDecoder2.decode(new byte[]{}, 133), "" + AppInfoUtils2.getMetaData(context, StringDecoder.decode(new byte[]{}, 63)));
		m.put(StringDecoder.decode(new byte[]{}, 119), String.valueOf(Build.VERSION.SDK_INT));
		if (checkChannel) {
			m.put(StringDecoder2.decode(new byte[]{}, 50), ChannelManager.getInstance().getChannel());
		}
	}

	public static void fillDeviceIds(HashMap<String, String> m, Context context) {
		// Device identifiers are only collected on Android 9 and later
		if (Build.VERSION.SDK_INT >= 28) {
			MiitHelper.IdInfo idInfo = AppInfoUtils.getMiitHelper(context);
			if (null != idInfo) {
				m.put(StringDecoder.decode(new byte[]{}, 244), idInfo.getOaid());
				m.put(StringDecoder.decode(new byte[]{}, 136), idInfo.getVaid());
				m.put(StringDecoder2.decode(new byte[]{}, 14), idInfo.getAaid());
			} else {
				// With no identifier info, empty strings are written under three keys instead.
				// Below Android 9, neither set is added.
				m.put(StringDecoder.decode(new byte[]{}, 254), "");
				m.put(StringDecoder.decode(new byte[]{}, 68), "");
				m.put(StringDecoder.decode(new byte[]{}, 237), "");
			}
		}

		// Android ID is added only when the default shared preferences hold true under the given
		// key, and a missing flag reads as false. A null context skips only this part.
		if (null != context) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isAuthCanRead = sharedPreferences.getBoolean(StringDecoder.decode(new byte[]{}, 112), false);
			if (isAuthCanRead) {
				m.put(StringDecoder.decode(new byte[]{}, 86), AppInfoUtils.getAndroidId(context));
			}
		}
	}

	/**
	 * Fills the caller's map in place and then sends it, so afterwards m holds every report field.
	 */
	public static void reportEvent(HashMap<String, String> m, Context context, int versionCode,
			                       String packageName, String name, String ver, boolean checkChannel) {
		fillReportMap(m, context, versionCode, packageName, name, ver, checkChannel);

		String type = StringDecoder2.decode(new byte[]{}, 147);
		// Any nonzero version code, such as 12, switches to the second request type, while zero
		// keeps the first. No callback or parser is passed, so the reply is not handled here.
		if (0 != versionCode) {
			type = StringDecoder.decode(new byte[]{}, 223);
		}

		DataLoader.request(type, m, null, null);

	}

	public Handler getHandler() {
		return mHandler;
	}
}
