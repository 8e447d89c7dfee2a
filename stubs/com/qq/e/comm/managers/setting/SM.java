// Stand-in for an outside ad SDK's server-settings store (no registry serves it).
package com.qq.e.comm.managers.setting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SM {
    /**
     * Nothing fills this map here, so every getter returns its default.
     */
    private final Map<String, Object> settings = new ConcurrentHashMap<>();

    public int getInteger(String key, int defaultValue) {
        Object value = key == null ? null : settings.get(key);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = key == null ? null : settings.get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public String getStringForPlacement(String key, String placementId, String defaultValue) {
        return getString(placementId + "_" + key, getString(key, defaultValue));
    }

    public int getIntegerForPlacement(String key, String placementId, int defaultValue) {
        return getInteger(placementId + "_" + key, getInteger(key, defaultValue));
    }
}
