/*
 * Holds one ad style parsed from a JSON object, keeping the raw JSON text beside the parsed
 * fields. Portrait and landscape URLs and view types are stored separately, and a mutable
 * direction (1 portrait, 2 landscape, default 1) picks which pair getUrl and getViewType return.
 * The load-success and direction-match flags start false and true and change only through their
 * setters.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

import protect.runtime.runtime.strings.strings.StringLookupAlt;
import protect.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class StyleData implements Serializable {
    /**
     * The direction checks below compare against the literals 2 and 1, which match these
     * constants.
     */
    public static final int LANDSCAPE = 2;
    public static final int PORTRAIT = 1;
    private String h5WidgetUrl;
    private String mDynamicConfigValue;
    private String mLUrl;
    private String mLViewType;
    private boolean mLoadSuccess;
    private String mPUrl;
    private String mPViewType;
    private String mStr;
    private String mStyleId;
    private int mStyleDirection;
    private boolean mDirectionMatch;
    private String mTemplateId;
    private long mWaitStyleTime;
    private int showStyleType;
    private int widgetAppearTime;

    public StyleData(JSONObject json) {
        mLoadSuccess = false;
        mDynamicConfigValue = "";
        mStyleDirection = 1;
        mDirectionMatch = true;
        // The raw JSON text is captured before any field is read, so getStr returns the input even
        // when some keys are absent.
        mStr = json.toString();
        // Each field is read by a key produced by a decoder call; the string getters take no
        // fallback argument.
        mStyleId = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 84), json);
        mTemplateId = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 200), json);
        mPUrl = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 188), json);
        mLUrl = JsonParserUtil.getString(StringLookupAlt.decode(new byte[]{}, 92), json);
        // The wait time is read with a fallback of 0.
        mWaitStyleTime = JsonParserUtil.getLong(ByteArrayStringDecoder.decode(new byte[]{}, 192), json, 0);
        mLViewType = JsonParserUtil.getString(StringLookupAlt.decode(new byte[]{}, 151), json);
        mPViewType = JsonParserUtil.getString(StringLookupAlt.decode(new byte[]{}, 123), json);
        // This replaces the empty default set at the top of the constructor with whatever the
        // parser returns.
        mDynamicConfigValue = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 248), json);
        showStyleType = JsonParserUtil.getInt(StringLookupAlt.decode(new byte[]{}, 78), json, 0);
        h5WidgetUrl = JsonParserUtil.getString(ByteArrayStringDecoder.decode(new byte[]{}, 119), json);
        // The widget appear time is read with a fallback of 5, while showStyleType above uses 0.
        widgetAppearTime = JsonParserUtil.getInt(StringLookupAlt.decode(new byte[]{}, 141), json, 5);
    }

    public String getDynamicConfigValue() {
        return mDynamicConfigValue;
    }

    public String getH5WidgetUrl() {
        return h5WidgetUrl;
    }

    public String getLUrl() {
        return mLUrl;
    }

    public String getLViewType() {
        return mLViewType;
    }

    public String getPUrl() {
        return mPUrl;
    }

    public String getPViewType() {
        return mPViewType;
    }

    public int getShowStyleType() {
        // The parsed value is overridden: the show style type is always 1.
        showStyleType = 1;
        return showStyleType;
    }

    public String getStr() {
        return mStr;
    }

    public int getStyleDirection() {
        return mStyleDirection;
    }

    public String getStyleId() {
        return mStyleId;
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    /**
     * The URL follows the current direction: with direction 2 it returns mLUrl, and with a value
     * such as 0 or 3 it returns an empty string instead of either URL.
     */
    public String getUrl() {
        if (mStyleDirection == 1) {
            return mPUrl;
        } else if (mStyleDirection == 2) {
            return mLUrl;
        }
        return "";
    }

    /**
     * This follows the same direction rule as getUrl, choosing between the portrait and landscape
     * view types.
     */
    public String getViewType() {
        if (mStyleDirection == 1) {
            return mPViewType;
        } else if (mStyleDirection == 2) {
            return mLViewType;
        }
        return "";
    }

    public long getWaitStyleTime() {
        return mWaitStyleTime;
    }

    public int getWidgetAppearTime() {
        return widgetAppearTime;
    }

    public boolean isDirectionMatch() {
        return mDirectionMatch;
    }

    public boolean isLandscapeStyleDirection() {
        return mStyleDirection == 2;
    }

    public boolean isLoadSuccess() {
        return mLoadSuccess;
    }

    public boolean isPortraitStyleDirection() {
        return mStyleDirection == 1;
    }

    public void setDirectionMatch(boolean isDirectionMatch) {
        mDirectionMatch = isDirectionMatch;
    }

    public void setLoadSuccess(boolean loadSuccess) {
        mLoadSuccess = loadSuccess;
    }

    /**
     * The value is not range-checked; anything other than 1 or 2 makes getUrl and getViewType
     * return "" and makes both direction checks false.
     */
    public void setStyleDirection(int styleDirection) {
        mStyleDirection = styleDirection;
    }
}
