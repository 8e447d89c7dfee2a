/*
 * Describes an e-commerce target as a type, a target type, a URL and an optional array of ARGB
 * colour ints. It can be built directly from values or parsed from a JSONObject; the parsing
 * constructor fills the colours only for target type 2. The getters and setters expose and replace
 * the fields directly.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.ColorUtil;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;
import protect.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class ECommerce implements Serializable {

    private int type;
    private int targetType;
    private String url;
    /**
     * Stays null unless it is passed in, set later, or parsed for target type 2.
     */
    private int[] colors;

    public ECommerce(int type, int targetType, String url) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
    }

    public int[] getColors() {
        // Returns the stored array itself, so changes made by the caller change this object's
        // colours.
        return colors;
    }

    public int getTargetType() {
        return targetType;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ECommerce(int type, int targetType, String url, int[] colors) {
        this.type = type;
        this.targetType = targetType;
        this.url = url;
        this.colors = colors;
    }

    public ECommerce(JSONObject jsonObject) {
        this.type = JsonParserUtil.getInt(ByteArrayStringDecoder.decode(new byte[]{}, 140), jsonObject);
        this.targetType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 101), jsonObject);
        this.url = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 4), jsonObject);
        // Colours are read only for target type 2. For any other target type the array stays null.
        if (targetType == 2) {
            List<String> color_str_list = JsonParserUtil.getStringArray(ByteArrayStringDecoder.decode(new byte[]{}, 14), jsonObject);
            // A missing or empty list leaves colors null rather than a zero-length array.
            if (color_str_list != null && !color_str_list.isEmpty()) {
                colors = new int[color_str_list.size()];
                int i = 0;
                // Each string is converted in list order, so ["#FF0000","#00FF00"] yields a
                // two-element array holding the red value and then the green value, as returned by
                // ColorUtil.parseColor.
                for (String color : color_str_list) {
                    colors[i] = ColorUtil.parseColor(color);
                    ++i;
                }
            }
        }
    }

}
