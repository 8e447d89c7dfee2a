/*
 * Holds one report entry's string fields and converts them to and from a key-value map. parseInto
 * copies each non-empty value from the map into an existing entry and turns a delimited image-list
 * string into a list. toMap writes each non-empty field back and joins the image list. getName and
 * getUrl look the id up in the PluginRegistry singleton, so a registered entry with the same id
 * overrides the local value.
 */
package com.vivo.sdkplugin.registry;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

public class ReportInfo {
    public String desc;
    public String extra;
    public String fallbackUrl;
    /**
     * Raw list. toMap reads its elements as Strings, so any other element type would throw
     * ClassCastException there.
     */
    public ArrayList imageList;
    public String imageUrl;
    public String link;
    public String logoUrl;
    public String type;
    /**
     * Read through getUrl, which may return a registered entry's url instead of this one.
     */
    public String url;
    public String token;
    public String id;
    public String name;
    public String title;


    private static String joinList(ArrayList<String> arrayList) {
        // A null or empty list yields null, so toMap skips the image-list key.
        if (arrayList == null || arrayList.size() <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String next : arrayList) {
            if (!TextUtils.isEmpty(next)) {
                sb.append(next);
                // A separator follows every kept element, including the last, so two non-empty
                // elements produce element, separator, element, separator. Empty elements are
                // skipped with no separator.
                sb.append(StringDecoder2.decode(new byte[]{}, 180));
            }
        }
        return sb.toString();
    }

    private static ArrayList<String> splitToList(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        // String.split treats the decoded separator as a regex and drops trailing empty pieces;
        // the loop below drops any remaining empty ones.
        String[] split = str.split(StringDecoder.decode(new byte[]{}, 61));
        if (split != null && split.length > 0) {
            for (String part : split) {
                if (!TextUtils.isEmpty(part)) {
                    arrayList.add(part);
                }
            }
        }
        return arrayList;
    }

    public static void parseInto(Map map, ReportInfo reportInfo) {
        // A null or empty map leaves the entry untouched. Otherwise every looked-up value must be
        // a String or null, because each lookup is cast.
        if (map != null && map.size() > 0) {
            String token = (String) map.get(StringDecoder2.decode(new byte[]{}, 140));
            // Empty or missing values are skipped, so existing field values are kept rather than
            // cleared; the same holds for each key below.
            if (!TextUtils.isEmpty(token)) {
                reportInfo.setToken(token);
            }
            String id = (String) map.get(StringDecoder.decode(new byte[]{}, 139));
            if (!TextUtils.isEmpty(id)) {
                reportInfo.setId(id);
            }
            String type = (String) map.get(StringDecoder2.decode(new byte[]{}, 75));
            if (!TextUtils.isEmpty(type)) {
                reportInfo.setType(type);
            }
            String name = (String) map.get(StringDecoder2.decode(new byte[]{}, 129));
            if (!TextUtils.isEmpty(name)) {
                reportInfo.setName(name);
            }
            String title = (String) map.get(StringDecoder2.decode(new byte[]{}, 130));
            if (!TextUtils.isEmpty(title)) {
                reportInfo.setTitle(title);
            }
            String url = (String) map.get(StringDecoder2.decode(new byte[]{}, 63));
            if (!TextUtils.isEmpty(url)) {
                reportInfo.setUrl(url);
            }
            String fallbackUrl = (String) map.get(StringDecoder2.decode(new byte[]{}, 229));
            if (!TextUtils.isEmpty(fallbackUrl)) {
                reportInfo.setFallbackUrl(fallbackUrl);
            }
            String imageUrl = (String) map.get(StringDecoder.decode(new byte[]{}, 21));
            if (!TextUtils.isEmpty(imageUrl)) {
                reportInfo.setImageUrl(imageUrl);
            }
            String logoUrl = (String) map.get(StringDecoder.decode(new byte[]{}, 111));
            if (!TextUtils.isEmpty(logoUrl)) {
                reportInfo.setLogoUrl(logoUrl);
            }
            String desc = (String) map.get(StringDecoder.decode(new byte[]{}, 202));
            if (!TextUtils.isEmpty(desc)) {
                reportInfo.setDesc(desc);
            }
            String extra = (String) map.get(StringDecoder.decode(new byte[]{}, 177));
            if (!TextUtils.isEmpty(extra)) {
                reportInfo.setExtra(extra);
            }
            String imageList = (String) map.get(StringDecoder.decode(new byte[]{}, 226));
            if (!TextUtils.isEmpty(imageList)) {
                // imageList is replaced only when the string holds at least one non-empty piece.
                ArrayList splitToList = splitToList(imageList);
                if (splitToList != null && splitToList.size() > 0) {
                    reportInfo.setImageList(splitToList);
                }
            }
            String link = (String) map.get(StringDecoder2.decode(new byte[]{}, 249));
            if (!TextUtils.isEmpty(link)) {
                reportInfo.setLink(link);
            }
        }
    }

    public String getLink() {
        return this.link;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String str) {
        this.id = str;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    // Prefers the title of the registered entry with the same id, if there is one.
    public String getName() {
        ReportInfo plugin;
        // The assignment inside the condition means the registry is consulted only when id is
        // non-empty. An empty registered title falls back to the local name.
        if (!TextUtils.isEmpty(this.id) && (plugin = PluginRegistry.getInstance().getPlugin(this.id)) != null) {
            String pluginTitle = plugin.getTitle();
            if (!TextUtils.isEmpty(pluginTitle)) {
                return pluginTitle;
            }
        }
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    // Prefers the url of the registered entry with the same id, if there is one.
    public String getUrl() {
        ReportInfo plugin;
        // Unlike getName, a registered entry's url is returned even when it is null or empty, with
        // no fallback to the local url.
        if (!TextUtils.isEmpty(this.id) && (plugin = PluginRegistry.getInstance().getPlugin(this.id)) != null) {
            return plugin.url;
        }
        return this.url;
    }

    public void setUrl(String str) {
        // Empty input is ignored, so this setter cannot clear an existing url.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        this.url = str;
    }

    public void setLogoUrl(String str) {
        this.logoUrl = str;
    }

    public void setExtra(String str) {
        this.extra = str;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public void toMap(Map map) {
        // Writes the raw fields, not the registry-aware getName or getUrl results. Empty fields
        // are omitted, so entries already in the map under those keys stay as they were.
        if (!TextUtils.isEmpty(this.token)) {
            map.put(StringDecoder.decode(new byte[]{}, 144), this.token);
        }
        if (!TextUtils.isEmpty(this.id)) {
            map.put(StringDecoder2.decode(new byte[]{}, 164), this.id);
        }
        if (!TextUtils.isEmpty(this.type)) {
            map.put(StringDecoder.decode(new byte[]{}, 97), this.type);
        }
        if (!TextUtils.isEmpty(this.name)) {
            map.put(StringDecoder2.decode(new byte[]{}, 215), this.name);
        }
        if (!TextUtils.isEmpty(this.title)) {
            map.put(StringDecoder2.decode(new byte[]{}, 106), this.title);
        }
        if (!TextUtils.isEmpty(this.url)) {
            map.put(StringDecoder.decode(new byte[]{}, 229), this.url);
        }
        if (!TextUtils.isEmpty(this.fallbackUrl)) {
            map.put(StringDecoder2.decode(new byte[]{}, 15), this.fallbackUrl);
        }
        if (!TextUtils.isEmpty(this.imageUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 170), this.imageUrl);
        }
        if (!TextUtils.isEmpty(this.logoUrl)) {
            map.put(StringDecoder.decode(new byte[]{}, 147), this.logoUrl);
        }
        if (!TextUtils.isEmpty(this.desc)) {
            map.put(StringDecoder.decode(new byte[]{}, 62), this.desc);
        }
        if (!TextUtils.isEmpty(this.extra)) {
            map.put(StringDecoder2.decode(new byte[]{}, 161), this.extra);
        }
        // joinList returns null for an absent or empty list, which the emptiness check below then
        // skips.
        String joinList = joinList(this.imageList);
        if (!TextUtils.isEmpty(joinList)) {
            map.put(StringDecoder.decode(new byte[]{}, 75), joinList);
        }
        if (!TextUtils.isEmpty(this.link)) {
            map.put(StringDecoder2.decode(new byte[]{}, 21), this.link);
        }
    }

    public void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public String getToken() {
        return this.token;
    }

    public void setImageList(ArrayList arrayList) {
        this.imageList = arrayList;
    }

    public void setType(String str) {
        this.type = str;
    }

    public void setLink(String str) {
        this.link = str;
    }

    public void setDesc(String str) {
        this.desc = str;
    }

    public void setFallbackUrl(String str) {
        this.fallbackUrl = str;
    }
}
