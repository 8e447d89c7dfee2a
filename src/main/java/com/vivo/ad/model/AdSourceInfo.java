/*
 * Describes the source of an ad, parsed from JSON in the constructor, and keeps the raw JSON text
 * alongside the parsed fields. The clicked and visible fields are never read from JSON and track
 * display state through setters. The type value, which the constructor does not parse and only
 * setType changes from its default of 1, decides which stored values getPrimaryUrl and
 * getSecondaryUrl return.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import obfuscation.strings.decoder.core.runtime.StringDecoder;
import obfuscation.strings.decoder.core.runtime.StringDecoder2;

public class AdSourceInfo implements Serializable {

    private String text = "";
    private int type = 1;

    private String packageName;

    private String iconUrl;
    private String title;
    private String desc;

    private String appUrl;
    private String webUrl;

    private long fileSize;

    private boolean clicked = false;

    private boolean visible = true;

    public String getText() {
        return text;
    }

    public String getRawJson() {
        return rawJson;
    }

    private String rawJson;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Type 1 yields the icon URL and type 2 the package name; any other type yields an empty
     * string rather than null.
     */
    public String getPrimaryUrl() {
        if (type == 1) {
            return iconUrl;
        } else if (type == 2) {
            return packageName;
        }
        return "";
    }

    /**
     * Mirrors getPrimaryUrl: type 1 gives appUrl, type 2 gives webUrl, and other types give an
     * empty string.
     */
    public String getSecondaryUrl() {
        if (type == 1) {
            return appUrl;
        } else if (type == 2) {
            return webUrl;
        }
        return "";
    }

    public long getFileSize() {
        return fileSize;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isClicked() {
        return clicked;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setClicked(boolean clicked) {
        this.clicked = clicked;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AdSourceInfo(JSONObject jsonObject) {

        // Calling toString first means a null jsonObject throws before any field is set; the
        // snapshot reflects the object as passed in.
        rawJson = jsonObject.toString();
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 125), jsonObject);
        desc = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 254), jsonObject);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 169), jsonObject);
        packageName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 39), jsonObject);
        fileSize = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 143), jsonObject, 0L);
        webUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 42), jsonObject);
        appUrl = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 101), jsonObject);
        text = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 95), jsonObject);
    }
}
