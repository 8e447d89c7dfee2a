/*
 * Turns one JSON object into a descriptive record: a name, a summary, icon and click URLs, and
 * lists of image strings and tags. Keys come from two decoders, StringDecoder.client and
 * StringDecoder2.timer, each called with its own number. The list getters return the stored list
 * references themselves, so a caller that changes those lists changes this object.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import encrypted.strings.runtime.decoder.impl.StringDecoder;
import encrypted.strings.runtime.decoder.impl.StringDecoder2;

public class AdExtraInfo implements Serializable {
    private String name;
    private String summary;
    private String iconUrl;
    private String clickUrl;
    /**
     * These empty lists are replaced in the constructor by whatever getStringArray returns.
     */
    private List<String> images = new ArrayList<>();
    private List<String> tags = new ArrayList<>();

    public AdExtraInfo(JSONObject jsonObj) {
        name = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 159), jsonObj);
        summary = JsonParserUtil.getString(StringDecoder.client(new byte[]{}, 231), jsonObj);
        iconUrl = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 133), jsonObj);
        clickUrl = JsonParserUtil.getString(StringDecoder2.timer(new byte[]{}, 109), jsonObj);
        images = JsonParserUtil.getStringArray(StringDecoder.client(new byte[]{}, 123), jsonObj);
        tags = JsonParserUtil.getStringArray(StringDecoder2.timer(new byte[]{}, 95), jsonObj);
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<String> getImages() {
        return images;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a summary of the four text fields, each closed with a single quote and the whole
     * ended by a brace. Images and tags are left out.
     */
    @Override
    public String toString() {
        return StringDecoder2.timer(new byte[]{}, 76) + name + '\'' +
                StringDecoder2.timer(new byte[]{}, 6) + summary + '\'' +
                StringDecoder.client(new byte[]{}, 173) + iconUrl + '\'' +
                StringDecoder2.timer(new byte[]{}, 237) + clickUrl + '\'' +
                '}';
    }
}
