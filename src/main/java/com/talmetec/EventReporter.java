/*
 * Forwards named analytics events to TrackerHub's event method, passing the Application from
 * ApplicationHolder as context. The three report methods differ only in how the parameter map is
 * built: copied from a generic map, filled from ConfigStore for one decoded event name, or passed
 * through unchanged. Each method catches Throwable and prints the stack trace, so a tracker or
 * config failure never reaches the caller.
 */
package com.talmetec;

import android.text.TextUtils;

import com.invjns.ConfigStore;
import com.kz.tracker.TrackerHub;

import java.util.HashMap;
import java.util.Map;

import core.base.base.util.util.StringDecoder;
import core.base.base.util.util.StringDecoder2;
import core.app.base.base.util.ApplicationHolder;

public final class EventReporter {

	/**
	 * Read only by ensureInitialized; no method here assigns it.
	 */
	private static boolean initialized = false;

	private EventReporter() {
	}

	public static void ensureInitialized() {
		if (!initialized) {
		}
	}

	/**
	 * Every value is turned into a string by concatenation, so an Integer 5 is sent as "5", and a
	 * null datas map sends an empty parameter map.
	 */
	public static void reportEvent(String value, Map<String, Object> datas) {
		try {
			HashMap<String, String> map = new HashMap<String, String>();
			if (datas != null) {				
				for (String key : datas.keySet()) {
					// A null value becomes the string "null" rather than being skipped.
					map.put(key, "" + datas.get(key));
				}
			}
			TrackerHub.getInstance().event(
					ApplicationHolder.getSharedInstance().getApplication(), value, map);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * When value equals one decoded event name, four ConfigStore values are attached under decoded
	 * keys; any other name is sent with no parameter map.
	 */
	public static void reportDeviceEvent(String value) {
		try {
			if (TextUtils.equals(value, StringDecoder.decode(new byte[]{},183))) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put(StringDecoder2.decode(new byte[]{},108), ConfigStore
						.getValue(StringDecoder2.decode(new byte[]{},227)));
				map.put(StringDecoder.decode(new byte[]{},118), ConfigStore
						.getValue(StringDecoder.decode(new byte[]{},78)));
				map.put(StringDecoder2.decode(new byte[]{},218), ConfigStore
						.getValue(StringDecoder.decode(new byte[]{},8)));
				map.put(StringDecoder.decode(new byte[]{},95), ConfigStore
						.getValue(StringDecoder.decode(new byte[]{},194)));

				TrackerHub.getInstance().event(
						ApplicationHolder.getSharedInstance().getApplication(),
						value, map);
			} else {
				TrackerHub.getInstance().event(
						ApplicationHolder.getSharedInstance().getApplication(),
						value);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * The caller's map is passed straight to the tracker without conversion.
	 */
	public static void reportEventMap(String value, HashMap<String, String> map) {
		try {
			TrackerHub
					.getInstance()
					.event(ApplicationHolder.getSharedInstance().getApplication(),
							value, map);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
}
