/*
 * Builds an app advertisement record from a JSON object: the constructor reads every field under a
 * key returned by a decoder call, the id as a long, the version code as an int and the rest as
 * strings. Getters return the stored values unchanged, and toString joins them into one labeled
 * line.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;
import stringcodec.runtime.internal.decode.impl.TextDecoder;

/**
 * @描述: App广告Info
 */
public class AppAdInfo implements Serializable {
    /** id */
    private long id;
    /** 名称 */
    private String name;
    /** App包名 */
    private String appPackage;
    /** 图标链接 */
    private String iconUrl;
    /** 版本 */
    private int versionCode;
    /** 描述 */
    private String description;

    /**
     * @描述: 构造方法
     * @param jsonObject The jsonObject instance.
     */
    public AppAdInfo(JSONObject jsonObject) {
        // Read as a long, so ids beyond the int range keep their full value.
        id = JsonParserUtil.getLong(TextDecoder.decode(new byte[]{}, 1), jsonObject);
        name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 197), jsonObject);
        appPackage = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 250), jsonObject);
        iconUrl = JsonParserUtil.getString(TextDecoder.decode(new byte[]{}, 3), jsonObject);
        // The version code is read with getInt and held as an int.
        versionCode = JsonParserUtil.getInt(TextDecoder.decode(new byte[]{}, 140), jsonObject);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 44), jsonObject);
    }

    /**
     * @描述: 获取App的package
     * @return appPackage
     */
    public String getAppPackage() {
        return appPackage;
    }

    /**
     * @描述: 获取描述
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @描述: 获取图标链接
     * @return iconUrl
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @描述: 获取id
     * @return id
     */
    public long getId() {
        return id;
    }

    /**
     * @描述: 获取名称
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * @描述: 获取versionCode
     * @return versionCode
     */
    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public String toString() {
        // Name, package and icon link are wrapped in single quotes; id, version code and
        // description are not, and the description runs straight into the closing brace.
        return TextDecoder.decode(new byte[]{}, 246) + id
                + TextDecoder.decode(new byte[]{}, 240)
                + name + "'" + TextDecoder.decode(new byte[]{}, 154) + appPackage + "'"
                + StringDecoder.decode(new byte[]{}, 20) + iconUrl + "'"
                + StringDecoder.decode(new byte[]{}, 85) + versionCode
                + StringDecoder.decode(new byte[]{}, 15) + description + "}";
    }
}
