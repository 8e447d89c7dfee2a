/*
 * Turns one app entry of an ad response, given as a JSONObject, into fields of an AdMediaFile
 * subclass. The superclass first reads the shared media part through super(jsonObj), and then the
 * constructor reads the app-specific keys. The constructor is the only code that assigns these
 * fields, and the other methods are getters plus a toString dump. Some reads pass an explicit
 * default to the parser: maxCount, rating, sortOrder, type and flag. Permission entries are
 * gathered into a list that exists even when the JSON array is absent.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.runtime.strings.decoder.impl.StringDecoder;
import obfuscation.runtime.strings.decoder.impl.StringDecoder2;

/**
 * 应用信息对象
 */
public class AdItemAppInfo extends AdMediaFile {

    /**
     * The theme argument is used only to choose the default passed for maxCount.
     */
    public AdItemAppInfo(JSONObject jsonObj, int theme) {
        super(jsonObj);

        appName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 93), jsonObj);
        // The size is read as an int and kept in the long field fileSize2, so getFileSize2 returns
        // the same value widened to long.
        int fileSize = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 84), jsonObj);
        fileSize2 = fileSize;
        versionCode = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 45), jsonObj);
        packageName = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 175), jsonObj);
        iconUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 205), jsonObj);
        downloadUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 89), jsonObj);
        // Worked example: with theme 2 the default handed to the parser is 127, and with any other
        // theme, such as 0 or 1, it is 511.
        int defaultMax = theme == 2 ? 127 : 511;
        maxCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 153), jsonObj, defaultMax);
        rating = JsonParserUtil.getFloat(StringDecoder2.decode(new byte[]{}, 233), jsonObj, 0.0f);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 202), jsonObj);
        level = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 164), jsonObj);
        md52 = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 59), jsonObj);
        // The -1 passed here matches the field initializer. That initializer has already run after
        // super(), so this call sets the final value.
        sortOrder = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 151), jsonObj, -1);
        type = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 62), jsonObj, 0);
        // Flag stays an int here, and isFlag turns it into a boolean by treating any nonzero value
        // as true.
        flag = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 40), jsonObj, 0);
        summary = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 202), jsonObj);
        category = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 37), jsonObj);
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 223), jsonObj);
        deepLink = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 100), jsonObj);
        // The list is created before the array is read, so getPermissions returns an empty list
        // rather than null when the key is missing.
        permissions = new ArrayList<>();
        JSONArray permJsonArr = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 55), jsonObj);
        if (permJsonArr != null) {
            for (int j = 0; j < permJsonArr.length(); j++) {
                // Each entry is guarded on its own. If getJSONObject or the Permission constructor
                // throws, only that entry is dropped. For example, three entries with a bad middle
                // one yield two permissions.
                try {
                    permissions.add(new Permission(permJsonArr.getJSONObject(j)));
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns the title value parsed in the constructor as this type's URL.
     */
    @Override
    public String getUrl() {
        return title;
    }

    public String getMd52() {
        return md52;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getCategory() {
        return category;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getDescription() {
        return description;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Returns the stored list itself, so any change a caller makes is seen by this object.
     */
    public List<Permission> getPermissions() {
        return permissions;
    }

    public String getSummary() {
        return summary;
    }

    public float getRating() {
        return rating;
    }

    public long getFileSize2() {
        return fileSize2;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDeepLink() {
        return deepLink;
    }

    /**
     * A flag of 0 gives false, and any other value, including negatives, gives true.
     */
    public boolean isFlag() {
        return this.flag != 0;
    }

    @Override
    public String toString() {
        // Only appName, fileSize2, versionCode, iconUrl, downloadUrl, maxCount, rating,
        // description, level, md52 and type appear in the output. The other fields, such as
        // packageName, title, deepLink and permissions, are left out.
        return StringDecoder.decode(new byte[]{}, 60) + this.appName + '\'' + StringDecoder2.decode(new byte[]{}, 157) + this.fileSize2 + StringDecoder2.decode(new byte[]{}, 255) + this.versionCode + StringDecoder.decode(new byte[]{}, 168) + this.iconUrl + '\'' + StringDecoder.decode(new byte[]{}, 17) + this.downloadUrl + '\'' + StringDecoder2.decode(new byte[]{}, 239) + this.maxCount + StringDecoder2.decode(new byte[]{}, 190) + this.rating + StringDecoder.decode(new byte[]{}, 180) + this.description + StringDecoder.decode(new byte[]{}, 57) + this.level + StringDecoder2.decode(new byte[]{}, 143) + this.md52 + StringDecoder2.decode(new byte[]{}, 21) + this.type + '}';
    }

    private String appName;
    private long fileSize2;
    private int versionCode;
    private String downloadUrl;
    private String iconUrl;
    private int maxCount;
    private float rating;
    private String description;
    private int level;
    private String md52;
    private int type;
    private int flag;
    private String title;
    private String deepLink;
    private List<Permission> permissions;
    private String summary;
    private String category;
    private String packageName;
    private int sortOrder = -1;
}
