/*
 * Holds one plugin record on top of ReportInfo: an enabled flag, optional extra text and account
 * fields. fromMap reads its own two keys, then lets the inherited parseInto fill the shared
 * fields. toMap writes its two keys, then calls the inherited toMap(map). token, id, name and
 * logoUrl are not declared here and come from the parent class.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PluginInfo extends ReportInfo {
    private String extraInfo;

    /**
     * Public, and also settable through setEnabled; starts as false.
     */
    public boolean enabled;

    public PluginInfo() {
        this.enabled = false;
    }

    public static PluginInfo fromMap(Map map) {
        // A null or empty map yields null after an error log, so callers must check the result.
        if (map == null || map.size() <= 0) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 119));
            return null;
        }

        PluginInfo info = new PluginInfo();

        // The casts assume string values; a non-String value under these keys throws
        // ClassCastException.
        String enable = (String) map.get(StringDecoder.decode(new byte[]{}, 186));
        if (!TextUtils.isEmpty(enable)) {
            // Only the text "1" enables; any other non-empty value, e.g. "true", sets false, and
            // an absent or empty value keeps the default false.
            info.setEnabled(String.valueOf(1).equals(enable));
        }

        String extra = (String) map.get(AuxStringDecoder.decode(new byte[]{}, 52));
        if (!TextUtils.isEmpty(extra)) {
            info.setExtraInfo(extra);
        }

        parseInto(map, info);

        return info;
    }

    @Override
    public String toString() {
        // The field-by-field text is built only when debug logging is on; otherwise the base class
        // text is returned and these fields are not printed.
        if (LogUtils.debug) {
            return AuxStringDecoder.decode(new byte[]{}, 87) + token + AuxStringDecoder.decode(new byte[]{}, 56) + id + AuxStringDecoder.decode(new byte[]{}, 21)
                    + name + AuxStringDecoder.decode(new byte[]{}, 137) + enabled + AuxStringDecoder.decode(new byte[]{}, 197) + logoUrl + AuxStringDecoder.decode(new byte[]{}, 195);
        } else {
            return super.toString();
        }
    }

    public String getDisplayName() {
        // Prefers id and falls back to token when id is null or empty.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return token;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(id);
    }

    public Map toMap() {
        Map map = new HashMap();

        String str;

        // enabled is always written, as "1" or "0".
        str = String.valueOf(enabled ? 1 : 0);

        map.put(StringDecoder.decode(new byte[]{}, 217), str);

        // Extra info is written only when non-empty, so an unset value leaves no entry in the map.
        if (!TextUtils.isEmpty(extraInfo)) {
            str = extraInfo;
            map.put(AuxStringDecoder.decode(new byte[]{}, 21), str);
        }

        // The inherited toMap(Map) adds the base class fields into this same map.
        toMap(map);

        return map;
    }

    public void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // Account fields of the login record kept for this package.
    private String openId;
    private String uid;
    private String authToken;
    private String sessionId;
    private String parentId;
    private String pluginId;
    private String icon;
    private String channel;
    private String packageName;
    private String version;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Returns the inherited token, the same value getDisplayName falls back to.
     */
    public String getLoginToken() {
        return token;
    }

    /**
     * A non-empty parentId marks a sub-account.
     */
    public boolean isSubAccount() {
        return !TextUtils.isEmpty(parentId);
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Returns the inherited name field.
     */
    public String getUserName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
