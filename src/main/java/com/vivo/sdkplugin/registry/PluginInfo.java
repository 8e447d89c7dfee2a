package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import protect.strings.runtime.codec.impl.AuxStringDecoder;
import protect.strings.runtime.codec.impl.StringDecoder;

public class PluginInfo extends ReportInfo {
    private String extraInfo;

    public boolean enabled;

    public PluginInfo() {
        this.enabled = false;
    }

    public static PluginInfo fromMap(Map map) {
        if (map == null || map.size() <= 0) {
            LogUtils.e(StringDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 119));
            return null;
        }

        PluginInfo info = new PluginInfo();

        String enable = (String) map.get(StringDecoder.decode(new byte[]{}, 186));
        if (!TextUtils.isEmpty(enable)) {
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
        if (LogUtils.debug) {
            return AuxStringDecoder.decode(new byte[]{}, 87) + token + AuxStringDecoder.decode(new byte[]{}, 56) + id + AuxStringDecoder.decode(new byte[]{}, 21)
                    + name + AuxStringDecoder.decode(new byte[]{}, 137) + enabled + AuxStringDecoder.decode(new byte[]{}, 197) + logoUrl + AuxStringDecoder.decode(new byte[]{}, 195);
        } else {
            return super.toString();
        }
    }

    public String getDisplayName() {
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        return token;
    }

    public boolean hasPackageName() {
        return !TextUtils.isEmpty(id);
    }

    @Override
    public Map toMap() {
        Map map = new HashMap();

        String str;

        str = String.valueOf(enabled ? 1 : 0);

        map.put(StringDecoder.decode(new byte[]{}, 217), str);

        if (!TextUtils.isEmpty(extraInfo)) {
            str = extraInfo;
            map.put(AuxStringDecoder.decode(new byte[]{}, 21), str);
        }

        toMap(map);

        return map;
    }

    public void setExtraInfo(String extra) {
        this.extraInfo = extra;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
