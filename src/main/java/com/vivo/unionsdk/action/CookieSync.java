/*
 * Copies cookies stored for this device into the WebView CookieManager, and verifies and saves
 * incoming cookie values. getInstance(Context) stores the application context in a static field
 * that every other method reads, so it must be called first. syncCookies() works out a device id,
 * reads the stored cookie string for it, splits it into name and value pairs, sets each pair on
 * one fixed URL and signals completion through the callback.
 */
package com.vivo.unionsdk.action;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.utils.DeviceUtils;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class CookieSync {
	/**
	 * Static, so the context from the most recent getInstance(Context) call is shared by every
	 * user of the singleton.
	 */
	private static Context appContext;

	public static final class InstanceHolder {
		private final static CookieSync instance = new CookieSync();

		public static CookieSync getInstance() {
			return instance;
		}
	}

	public static CookieSync getInstance(Context context) {
		appContext = context.getApplicationContext();
		return InstanceHolder.getInstance();
	}

	private CookieSync() {

	}

	public String getDeviceId() {
		return DeviceUtils.getDeviceIdentifier(appContext);
	}

	public void syncCookies(SyncCallback callback) {
		if (callback == null) {
			return;
		}
		String devId = null;
		PluginInfo pi = CookieHelper
				.parseSdkInfo(StringDecoder2.decode(new byte[0],125));
		// The display name of the parsed info serves as the device id; an empty one falls back to
		// the device identifier and is reported. A null PluginInfo leaves devId null, which the
		// next check handles.
		if (pi != null) {
			devId = pi.getDisplayName();
			if (TextUtils.isEmpty(devId)) {
				devId = DeviceUtils.getDeviceIdentifier(appContext);
				String lError = StringDecoder.decode(new byte[0],15) + devId;
				LogUtils.e(StringDecoder.decode(new byte[0],200), lError);
				AccountManager.getInstance().reportEvent(devId);
			}
		}

		// Every path after the null-callback check calls onComplete() exactly once: here, or
		// through the finally block below.
		if (TextUtils.isEmpty(devId)) {
			LogUtils.e(StringDecoder2.decode(new byte[0],132),
					StringDecoder.decode(new byte[0],242));
			callback.onComplete();
			return;
		}
		try {
			String devCookie = DeviceUtils.readCookie(appContext, devId);
			// Returning here still runs the finally block, so the callback completes even when
			// nothing is stored.
			if (TextUtils.isEmpty(devCookie)) {
				return;
			}
			CookieManager.getInstance().setAcceptCookie(true);

			Set<Entry<String, String>> entrySet = parseCookies(devCookie)
					.entrySet();
			for (Entry<String, String> cookie : entrySet) {
				CookieManager.getInstance().setCookie(
						StringDecoder.decode(new byte[0],174),
						cookie.getKey() + StringDecoder.decode(new byte[0],237) + cookie.getValue());
			}
			// flush() exists only from API 21, so older devices rely on the CookieManager's own
			// persistence.
			if (Build.VERSION.SDK_INT >= 21) {
				CookieManager.getInstance().flush();
			}
		} catch (Exception e) {
			LogUtils.w(StringDecoder2.decode(new byte[0],162),
					StringDecoder.decode(new byte[0],33) + e.toString());
		} finally {
			callback.onComplete();
		}
	}

	/**
	 * Splits on one separator and then each piece on a second one; String.split treats both as
	 * regular expressions. Only pieces giving exactly two parts are kept, so a piece ending in the
	 * separator (one part, since trailing empty strings are dropped) is skipped. Keys are trimmed
	 * but values are not, and a repeated key keeps its last value.
	 */
	private static Map parseCookies(String cookies) {
		Map<String, String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(cookies))
			return map;
		String arr[] = cookies.split(StringDecoder.decode(new byte[0],162));
		for (String s : arr) {
			if (TextUtils.isEmpty(s))
				continue;
			String kv[] = s.split(StringDecoder.decode(new byte[0],129));
			if (kv.length == 2) {
				map.put(kv[0].trim(), kv[1]);
			}
		}
		return map;
	}

	public boolean verifyAndSaveCookie(PluginInfo pi, String cookieValue) {
		String devId = pi != null ? pi.getDisplayName() : null;
		if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(cookieValue)) {
			return false;
		}
		// saveCookie runs after verifyCookie whatever its result, and the verification result is
		// what is returned; an exception from either step gives false.
		try {
			boolean verified = DeviceUtils.verifyCookie(appContext, devId, cookieValue);
			DeviceUtils.saveCookie(appContext, devId);
			return verified;
		} catch (Exception e) {
			String lError = StringDecoder.decode(new byte[0],11) + e.toString();
			LogUtils.e(StringDecoder2.decode(new byte[0],160), lError);
			return false;
		}
	}
}
