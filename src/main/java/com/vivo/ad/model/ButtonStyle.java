/*
 * Holds a button's animation code and colour string, both read once from a JSONObject by the
 * constructor through JsonParserUtil and only exposed through getters afterwards.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.strings.strings.decoder.decoder.StringDecoder;

public class ButtonStyle implements Serializable {
    private int btnAnim;
    private String btnColor;

    public ButtonStyle(JSONObject jsonObject) {
        // The animation value defaults to -1 when the key is absent, so callers can tell "not
        // supplied" apart from a real code of 0.
        this.btnAnim = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 32), jsonObject, -1);
        this.btnColor = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 42), jsonObject);
    }

    public int getBtnAnim() {
        return btnAnim;
    }

    public String getBtnColor() {
        return btnColor;
    }
}
