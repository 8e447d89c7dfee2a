/*
 * Holds one interaction description parsed from a JSON object: a material id, an integer ad type,
 * up to three AdPadding parts, an optional AdGestureConfig and an order value. The JSON
 * constructor reads each field under a key produced by decoding. It builds a part only when its
 * nested object exists, so absent parts stay null. The type predicates test adType against small
 * sets of codes, and isValid checks the material id plus the parts each type requires. Setters and
 * the no-argument constructor let an instance be built without JSON.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import obfuscation.strings.strings.decoding.decoding.StringDecoder;
import obfuscation.strings.strings.decoding.decoding.StringDeobfuscator;

public class InteractionInfo implements Serializable {

    private String materialId;

    /**
     * Defaults to -1, which matches no type predicate and makes isValid return false until a real
     * type is set.
     */
    private int adType = -1;

    private AdPadding primaryPart;

    private AdPadding secondaryPart;

    private AdPadding tertiaryPart;

    private AdGestureConfig extraInfo;

    private int order;

    public InteractionInfo(JSONObject jsonObject) {
        materialId = JsonParserUtil.getString(StringDeobfuscator.decode(new byte[]{}, 225), jsonObject);
        // A missing type key falls back to -1, the same "no type" value as the field default.
        adType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 225), jsonObject,-1);
        JSONObject primaryJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 206), jsonObject);
        if (primaryJson != null) {
            primaryPart = new AdPadding(primaryJson);
        }

        JSONObject secondaryJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 209), jsonObject);
        if (secondaryJson != null) {
            secondaryPart = new AdPadding(secondaryJson);
        }
        JSONObject tertiaryJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 53), jsonObject);
        if (tertiaryJson != null) {
            tertiaryPart = new AdPadding(tertiaryJson);
        }
        JSONObject extraInfoJson = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 5), jsonObject);
        if (extraInfoJson != null) {
            extraInfo = new AdGestureConfig(extraInfoJson);
        }
        // Unlike adType, no fallback is passed here, so the value for a missing key is whatever
        // JsonParserUtil.getInt returns by default.
        order = JsonParserUtil.getInt(StringDeobfuscator.decode(new byte[]{}, 136), jsonObject);
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * Leaves every part null and adType at -1, so materialId, adType and the needed parts must be
     * set before isValid can return true.
     */
    public InteractionInfo() {
    }

    public AdPadding getPrimaryPart() {
        return primaryPart;
    }

    public AdPadding getSecondaryPart() {
        return secondaryPart;
    }

    public int getOrder() {
        return order;
    }

    public AdPadding getTertiaryPart() {
        return tertiaryPart;
    }

    public AdGestureConfig getExtraInfo() {
        return extraInfo;
    }

    public int getAdType() {
        return adType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public boolean isFiveType() {
        return isFiveCode(adType);
    }

    public boolean isThreeOrFourType() {
        return isThreeOrFourCode(adType);
    }

    public boolean isOneOrTwoType() {
        return isOneOrTwoCode(adType);
    }

    // Which parts must be present depends on the ad type; unknown types are invalid.
    public boolean isValid() {
        // A null or empty material id fails every type.
        if (TextUtils.isEmpty(materialId)) {
            return false;
        }
        switch (adType) {
            case 0:
            case 4:
                // Codes 0 and 4 need both primary and secondary parts fully set; for example,
                // adType 4 with only a primary part returns false.
                return primaryPart != null && primaryPart.isAllSet()
                        && secondaryPart != null && secondaryPart.isAllSet();
            case 6:
                return primaryPart != null && primaryPart.isAllSet();
            case 1:
            case 2:
                // Codes 1 and 2 require tertiaryPart to be present but do not call its isAllSet.
                return primaryPart != null && primaryPart.isAllSet()
                        && tertiaryPart != null;
            case 3:
            case 5:
                return primaryPart != null && primaryPart.isAllSet();
        }
        // Any other code, including the default -1, reaches this point.
        return false;
    }

    public boolean isSixType() {
        return adType == 6;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSecondaryPart(AdPadding secondaryPart) {
        this.secondaryPart = secondaryPart;
    }

    public void setExtraInfo(AdGestureConfig extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Code 4 also satisfies isThreeOrFourType, so these predicates overlap and the order in which
     * callers test them matters.
     */
    public boolean isZeroOrFourType() {
        return isZeroOrFourCode(adType);
    }

    public static boolean isZeroOrFourCode(int code) {
        return code == 0 || code == 4;
    }

    public static boolean isFiveCode(int code) {
        return code == 5;
    }

    public static boolean isThreeOrFourCode(int code) {
        return code == 3 || code == 4;
    }

    public static boolean isOneOrTwoCode(int code) {
        return code == 1 || code == 2;
    }

}
