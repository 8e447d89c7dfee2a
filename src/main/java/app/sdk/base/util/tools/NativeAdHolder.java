package app.sdk.base.util.tools;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.cache.page.core.ads.AssetReader;

/**
 * Turns the agent setting into the XML descriptions of the social agents to load.
 */
public final class NativeAdHolder {

    private NativeAdHolder() {
    }

    /**
     * The setting lists descriptions separated by ',' or ';': each is either inline XML
     * or the name of an asset file holding it. Missing assets are skipped.
     */
    public static List<String> parseAgentDescriptions(Context context, String setting) {
        List<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(setting)) {
            return result;
        }
        if (setting.trim().startsWith("<")) {
            result.add(setting.trim());
            return result;
        }
        for (String item : setting.split("[,;]")) {
            String name = item.trim();
            if (name.length() == 0) {
                continue;
            }
            String xml = context == null ? null : AssetReader.readAsset(name, context);
            if (!TextUtils.isEmpty(xml)) {
                result.add(xml);
            }
        }
        return result;
    }
}
