/*
 * Reads an id, name, description and icon link from a JSON object once, in the constructor, and
 * exposes them only through getters, so the values stay fixed after construction.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import stringcodec.runtime.internal.decode.impl.StringDecoder;

public class AdTagInteractiveInfo implements Serializable {
    /**
     * ID标识
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /*
    * 描述
    * */
    private String desc;

    /**
     * 图标链接
     */
    private String icon;

    /**
     * Each value is looked up under a key returned by a decoder call, and all four are read as
     * strings.
     */
    public AdTagInteractiveInfo(JSONObject jsonObject) {
        id = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 166), jsonObject);
        name = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 231), jsonObject);
        desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 27), jsonObject);
        icon = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 114), jsonObject);
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
