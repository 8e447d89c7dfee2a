/*
 * Reads three style values from the server's JSON in the constructor. The trigger and the hint
 * prefix can later be overwritten through setters, while storeCallbackFailSecAward has no setter
 * and stays as parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

/** Style of the reward video's "keep watching" pop-up and reward banner: what triggers it and the award hint. */
public class RetentionPopWinStyleConfig implements Serializable {
    private int triggeringBehavior;
    private String awardHintPrefix;
    private int storeCallbackFailSecAward;

    /**
     * All three keys are read from the same object, and what a missing key yields is left to
     * JsonParserUtil.
     */
    public RetentionPopWinStyleConfig(JSONObject json) {
        triggeringBehavior = JsonParserUtil.getInt("triggeringBehavior", json);
        awardHintPrefix = JsonParserUtil.getString("awardHintPrefix", json);
        storeCallbackFailSecAward = JsonParserUtil.getInt("storeCallbackFailSecAward", json);
    }

    public int getTriggeringBehavior() { return triggeringBehavior; }

    public void setTriggeringBehavior(int triggeringBehavior) { this.triggeringBehavior = triggeringBehavior; }

    public String getAwardHintPrefix() { return awardHintPrefix; }

    public void setAwardHintPrefix(String awardHintPrefix) { this.awardHintPrefix = awardHintPrefix; }

    public int getStoreCallbackFailSecAward() { return storeCallbackFailSecAward; }
}
