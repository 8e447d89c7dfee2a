/*
 * Parses the button from JSON. Each area and the trigger threshold are parsed only when their key
 * holds an object, so absent ones stay null. The static predicates classify a raw type without an
 * instance, and each instance predicate applies them to its own type.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The interactive (animated) button of an ad: its animation url, gesture type, areas and thresholds.
 * Types, as the views treat them: 0 click, 1-3 slide, 4-6 shake, 7 twist, 8 wipe; shake and twist (4-7) both
 * go through the shake sensor (ShakeManager), so isShakeType takes them all.
 */
public class ActiveButton implements Serializable {
    private String url;
    private int type;
    private int layout;
    private AreaSize buttonArea;
    private AreaSize clickArea;
    private AreaSize slideArea;
    private TriggerThreshold triggerThreshold;

    /**
     * Leaves url and areas null and type 0, the click type, for code that fills it through the
     * setters.
     */
    public ActiveButton() {
    }

    public ActiveButton(JSONObject json) {
        url = JsonParserUtil.getString("url", json);
        type = JsonParserUtil.getInt("type", json);
        layout = JsonParserUtil.getInt("layout", json);
        JSONObject o;
        if ((o = JsonParserUtil.getObject("buttonArea", json)) != null) buttonArea = new AreaSize(o);
        if ((o = JsonParserUtil.getObject("clickArea", json)) != null) clickArea = new AreaSize(o);
        if ((o = JsonParserUtil.getObject("slideArea", json)) != null) slideArea = new AreaSize(o);
        if ((o = JsonParserUtil.getObject("triggerThreshold", json)) != null) triggerThreshold = new TriggerThreshold(o);
    }

    public static boolean isHandType(int type) {
        return type == 0;
    }

    public static boolean isSlideType(int type) {
        // Inclusive range, so 1, 2 and 3 match; types outside 0 to 8, such as 9, match none of
        // these predicates.
        return type >= 1 && type <= 3;
    }

    public static boolean isShakeType(int type) {
        return type >= 4 && type <= 7;
    }

    public static boolean isWipeType(int type) {
        return type == 8;
    }

    /** Types 5 and 6 (shake only) and wipe take no click. */
    public static boolean allowClick(int type) {
        // Worked cases: types 4 and 7 allow clicks, 5, 6 and 8 do not, and an unknown type such as
        // 9 allows clicks.
        return type != 5 && type != 6 && !isWipeType(type);
    }

    public boolean isUsable() {
        // Only the url and the button area are checked; click area, slide area and threshold may
        // be null on a usable button.
        return !TextUtils.isEmpty(url) && buttonArea != null && buttonArea.isUsable();
    }

    public boolean isSlideType() { return isSlideType(type); }

    public boolean isShakeType() { return isShakeType(type); }

    public boolean isWipeType() { return isWipeType(type); }

    public boolean allowClick() { return allowClick(type); }

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public int getLayout() { return layout; }

    public AreaSize getButtonArea() { return buttonArea; }

    public AreaSize getClickArea() { return clickArea; }

    /**
     * These setters let code replace the parsed click area and threshold after parsing.
     */
    public void setClickArea(AreaSize clickArea) { this.clickArea = clickArea; }

    public AreaSize getSlideArea() { return slideArea; }

    public TriggerThreshold getTriggerThreshold() { return triggerThreshold; }

    public void setTriggerThreshold(TriggerThreshold triggerThreshold) { this.triggerThreshold = triggerThreshold; }
}
