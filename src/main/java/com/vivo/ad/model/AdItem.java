/*
 * Holds one ad parsed from a JSON object and exposes it through getters and type checks. The JSON
 * constructor reads scalar values with JsonParserUtil, builds each nested model only when its
 * sub-object is present, collects the ranked items, extra materials and sequence ids, and fills in
 * defaults for the button text, count, timeout and expiry. It then derives typeName from adType
 * and hands a summary map to EventReporter. Callers may later change position, landing URL, token,
 * show time, skippable, action type and extra list through setters. The no-arg constructor skips
 * all parsing and leaves every field at its initializer.
 */
package com.vivo.ad.model;

import android.text.TextUtils;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import guard.strings.decode.core.impl.StringDecoder;
import guard.strings.decode.core.impl.StringDecoder2;

public class AdItem implements Serializable {
    /**
     * 标题
     */
    private String title;
    /**
     * 模板类型
     */
    private int templateId;
    /**
     * 应用名称
     */
    private String appName;
    /**
     * 广告类型
     */
    private int adType;
    /**
     * 交互类型
     */
    private int interactionType;
    /**
     * 动作类型
     */
    private int actionType;
    /**
     * 物料来源类型
     */
    private int sourceType;
    /**
     * 物料地址
     */
    private String materialUrl;
    /**
     * 图标地址
     */
    private String iconUrl;
    /**
     * 视频地址
     */
    private String mediaUrl;
    /**
     * token参数
     */
    private String token;
    /**
     * 宽
     */
    private int width;

    /**
     * Read as a plain int from the JSON; the code here applies no unit conversion and no default
     * of its own.
     */
    private int duration;
    /**
     * 曝光时间
     */
    private long showTime = 0L;
    /**
     * 额外字段
     */
    private AdExtra adExtra = new AdExtra();

    /**
     * Built from a nested object only when present. Whether it is null also changes how adConfig
     * is constructed.
     */
    private AdAppInfo rewardInfo;
    /**
     * 广告有效期(s)
     */
    private long expireSeconds;

    /**
     * Stays null when the sequence array is missing or empty, so callers of getSequenceIds must
     * handle null.
     */
    private int[] sequenceIds;

    /**
     * 广告的包名
     */
    private String packageName;

    /**
     * 广告价格
     */
    private int bidPrice = 0;

    /**
     * 描述信息
     */
    private String description;
    /**
     * 实际使用的位置
     */
    private int position;

    /**
     * Falls back to 0 when the JSON lacks the value.
     */
    private int pageCount;
    /**
     * 优先级
     */
    private int priority;

    /**
     * Read as a string with no fallback.
     */
    private String preview;

    /**
     * 按钮文案
     */
    private String buttonText;
    /**
     * 点击地址
     */
    private String clickUrl;

    /**
     * Read as a string with no fallback.
     */
    private String shareText;

    /**
     * Never read from the JSON; it is only set through setLandingUrl.
     */
    private String landingUrl;

    /**
     * Derived from adType at the end of the JSON constructor and left null for any ad type it does
     * not map.
     */
    private String typeName;

    /**
     * 最大次数，默认为 3
     */
    private int maxCount = 3;

    /**
     * 是否可以跳过
     */
    private boolean skippable = false;

    /**
     * 加载超时时间
     */
    private int loadTimeout;

    /**
     * Null when the JSON has no config object, in which case getDelayTime and getLoopCount return
     * 0.
     */
    private AdConfig adConfig;
    /**
     * 是否自动播放，1 为自动
     */
    private int autoPlay;

    /**
     * Null unless the JSON carries the matching sub-object.
     */
    private EndCardSlot endCard;
    /**
     * 原生广告信息
     */
    private NativeAdInfo appInfo;

    /**
     * Built with adType as well as its JSON, so it can depend on the ad type.
     */
    private AdItemAppInfo nativeInfo;
    /**
     * banner 参数
     */
    private AdBannerInfo bannerInfo;

    /**
     * Null unless the JSON carries the matching sub-object.
     */
    private AdExtraInfo reportInfo;
    /**
     * 开屏广告信息
     */
    private VideoAdInfo splashInfo;

    /**
     * The JSON constructor always allocates this list, even when empty, but the no-arg constructor
     * leaves it null.
     */
    private List<AdRankItem> items;

    /**
     * Allocated only when the JSON has the array; otherwise it stays null until setExtraList is
     * called.
     */
    private ArrayList<AdMaterialInfo> extraList;

    /**
     * Optional nested model; null when absent.
     */
    private AdExtendedCountItem iconInfo;

    /**
     * Optional nested model; null when absent.
     */
    private InteractionInfo endPage;

    /**
     * Optional nested model; null when absent.
     */
    private AdTextStyle tipInfo;

    /**
     * 摇一摇
     */
    private AdSourceInfo shakeInfo;
    /**
     * 交互信息
     */
    private AdAction interactInfo;

    /**
     * This and the next four ids are looked up under literal key names, unlike most other values.
     */
    private String adId;

    private String positionId;

    private String requestId;

    private String materialId;

    private String subTitle;

    public VideoAdInfo getSplashInfo() {
        return splashInfo;
    }

    public int getAdType() {
        return adType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public ArrayList<AdMaterialInfo> getExtraList() {
        return extraList;
    }

    public void setExtraList(ArrayList<AdMaterialInfo> extraList) {
        this.extraList = extraList;
    }

    /**
     * Steps run in a fixed order: scalar values, then nested objects, lists, config, expiry
     * default, sequence ids, typeName, and finally the report.
     */
    public AdItem(JSONObject object) {
        // Collects the values that the last step of this constructor passes to EventReporter.
        HashMap<String, String> dataMap = new HashMap<String, String>();

        // Every field read through JsonParserUtil takes its key from StringDecoder or
        // StringDecoder2.
        title = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 103), object);
        adId = JsonParserUtil.getString("adId", object);
        positionId = JsonParserUtil.getString("positionId", object);
        requestId = JsonParserUtil.getString("requestId", object);
        materialId = JsonParserUtil.getString("materialId", object);
        subTitle = JsonParserUtil.getString("subTitle", object);
        templateId = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 72), object);
        appName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 197), object);
        adType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 35), object);
        interactionType = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 170), object);
        actionType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 236), object);
        sourceType = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 100), object);
        materialUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 87), object);
        iconUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 169), object);
        mediaUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 194), object);
        width = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 225), object);

        duration = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 221), object);
        packageName = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 242), object);
        // The third argument is the value used when the key is absent, so bidPrice becomes 0.
        bidPrice = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 183), object, 0);
        description = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 66), object);
        pageCount = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 46), object, 0);

        priority = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 109), object, 0);
        preview = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 93), object);

        // TextUtils.isEmpty is true for both null and "", so a missing or blank button text falls
        // back to the second decoded string.
        String data = StringDecoder.decode(new byte[]{}, 2);
        buttonText = JsonParserUtil.getString(data, object);
        if (TextUtils.isEmpty(buttonText)) {
            String substring = StringDecoder2.decode(new byte[]{}, 120);
            buttonText = substring;
        }
        clickUrl = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 101), object);

        shareText = JsonParserUtil.getString(StringDecoder2.decode(new byte[]{}, 83), object);

        // The JSON fallback of 3 matches the field initializer, so maxCount is 3 whether the key
        // is missing or the no-arg constructor is used.
        maxCount = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 216), object, 3);
        expireSeconds = JsonParserUtil.getLong(StringDecoder2.decode(new byte[]{}, 195), object);

        // Logs the resolved maxCount after its default has been applied.
        Logger.log(StringDecoder2.decode(new byte[]{}, 249),
                StringDecoder2.decode(new byte[]{}, 253) + maxCount);

        // When the JSON lacks this value, loadTimeout becomes 1.
        loadTimeout = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 182), object, 1);
        autoPlay = JsonParserUtil.getInt(StringDecoder2.decode(new byte[]{}, 183), object);

        JSONObject endCardObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 83), object);

        if( endCardObject != null ) {
            endCard = new EndCardSlot( endCardObject );
        }

        JSONObject nativeObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 13), object);
        if( nativeObject != null ) {
            appInfo = new NativeAdInfo( nativeObject );
        }

        /**
         * banner 广告参数
         */
        JSONObject bannerObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 181), object);
        if (bannerObject != null) {
            bannerInfo = new AdBannerInfo(bannerObject);
        }

        JSONObject reportObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 107), object);
        if (reportObject != null) {
            reportInfo = new AdExtraInfo(reportObject);
        }

        JSONObject nativeAd2Object = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 150), object);
        if (nativeAd2Object != null) {
            // Unlike the other nested models, this one also receives the already parsed adType.
            nativeInfo = new AdItemAppInfo(nativeAd2Object, adType);
        }
        JSONObject splashObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 55), object);
        if( splashObject != null ) {
            splashInfo = new VideoAdInfo( splashObject );
        }

        // Allocated before the array lookup so that getItems never returns null for a JSON-built
        // item.
        items = new ArrayList<>();
        JSONArray array = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 7), object);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is parsed on its own, so a failing element is skipped and the loop
                // goes on. For example, three elements where the second throws yield a list of
                // two.
                try {
                    items.add(new AdRankItem(array.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch ( Exception e) {
                    e.printStackTrace();
                }
            }
        }
        JSONArray extraArray = JsonParserUtil.getJSONArray(StringDecoder.decode(new byte[]{}, 162), object);
        if (null != extraArray) {
            extraList = new ArrayList<>();
            for (int i = 0; i < extraArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, and those entries
                // are skipped instead of failing.
                JSONObject jsonObject = extraArray.optJSONObject(i);
                if (jsonObject != null) {
                    extraList.add(new AdMaterialInfo(jsonObject));
                }
            }
        }

        // Must be parsed before the config, because the AdConfig constructor is told whether
        // rewardInfo is non-null.
        JSONObject rewardObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 107), object);
        if (rewardObject != null) {
            rewardInfo = new AdAppInfo(rewardObject);
        }

        JSONObject configObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 150), object);
        if (null != configObject) {
            // dispatchEvent runs right after construction with the same adType, only when a config
            // object exists.
            adConfig = new AdConfig( configObject, adType, rewardInfo != null );

            adConfig.dispatchEvent(adType);
        }
        //初始化过期时间
        System.currentTimeMillis();
        // A missing, zero or negative expiry becomes 3 * 60 * 60 = 10800 seconds, so the value is
        // always positive after this constructor.
        if (expireSeconds <= 0) {
            expireSeconds = 3 * 60 * 60;
        }

        // A present but empty array leaves sequenceIds null rather than zero-length.
        JSONArray sequenceArray = JsonParserUtil.getJSONArray(StringDecoder2.decode(new byte[]{}, 224), object);
        if (null != sequenceArray && sequenceArray.length() > 0) {
            sequenceIds = new int[sequenceArray.length()];
            for (int i = 0; i < sequenceArray.length(); i++) {
                // optInt returns 0 for entries that cannot be read as numbers. For example, [5,
                // "x", 7] becomes {5, 0, 7}.
                sequenceIds[i] = sequenceArray.optInt(i);
            }
        }

        JSONObject iconObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 85), object);
        if (iconObject != null) {
            iconInfo = new AdExtendedCountItem(iconObject);
        }

        JSONObject endPageObject = JsonParserUtil.getObject( StringDecoder.decode(new byte[]{}, 191), object);

        if (endPageObject != null) {
            endPage = new InteractionInfo( endPageObject);
        }

        JSONObject tipObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 55), object);

        if (tipObject != null) {
            tipInfo = new AdTextStyle( tipObject );
        }

        /**
         * 摇一摇
         */
        JSONObject shakeObject = JsonParserUtil.getObject(StringDecoder2.decode(new byte[]{}, 10), object);

        if (shakeObject != null) {
            shakeInfo = new AdSourceInfo( shakeObject );
        }

        // 交互信息
        JSONObject interactObject = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 144), object);

        if (interactObject != null) {
            interactInfo = new AdAction( interactObject );
        }

        String typeCode = null;
        // Only ad types 2, 3, 4, 5 and 9 get a name; any other value leaves typeName null.
        if (adType == 3) {
            typeCode = StringDecoder2.decode(new byte[]{}, 97);
        } else if (adType == 4) {
            typeCode = StringDecoder2.decode(new byte[]{}, 42);
        } else if (adType == 5) {
            typeCode = StringDecoder.decode(new byte[]{}, 146);
        } else if (adType == 9) {
            typeCode = StringDecoder2.decode(new byte[]{}, 123);
        } else if (adType == 2) {
            typeCode = StringDecoder.decode(new byte[]{}, 178);
        }
        this.typeName = typeCode;

        // 上报广告数据
        try {
            // Any exception while filling the map is caught and ignored below, so the constructor
            // still completes and no report is sent.
            dataMap.put(StringDecoder.decode(new byte[]{}, 248), title);
            dataMap.put(StringDecoder2.decode(new byte[]{}, 163), adType + "");
            dataMap.put(StringDecoder2.decode(new byte[]{}, 229), interactionType + "");
            // Uses the same test as isVideoAd, type 1 on appInfo, to choose between two decoded
            // values.
            dataMap.put(StringDecoder2.decode(new byte[]{}, 171), appInfo != null && appInfo.getType() == 1 ? StringDecoder.decode(new byte[]{}, 119) : StringDecoder2.decode(new byte[]{}, 27));
            dataMap.put(StringDecoder2.decode(new byte[]{}, 120), reportInfo.getSummary());
            dataMap.put(StringDecoder.decode(new byte[]{}, 224), nativeInfo.getUrl());
            dataMap.put(StringDecoder.decode(new byte[]{}, 228), nativeAd2Object.optString(StringDecoder2.decode(new byte[]{}, 130)));
            // HashMap size counts distinct keys, so reporting happens only when more than two
            // distinct keys were stored.
            if (dataMap.size() > 2) {
                guard.report.event.track.util.EventReporter.report(dataMap);
            }
        } catch (Exception e) {
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public AdItemAppInfo getNativeInfo() {
        return nativeInfo;
    }

    public NativeAdInfo getAppInfo() {
        return appInfo;
    }

    public String getPreview() {
        return preview;
    }

    public String getToken() {
        return token;
    }

    /**
     * Returns the config's click limit, or 0 when this item has no config.
     */
    public int getDelayTime() {
        if (getAdConfig() != null) {
            return getAdConfig().getClickLimit();
        }
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getBidPrice() {
        return bidPrice;
    }

    public AdExtra getExtra() {
        return adExtra;
    }

    /**
     * Returns "" instead of null when adExtra is missing.
     */
    public String getExtraText() {
        return adExtra != null ? adExtra.getText() : "";
    }

    public long getShowTime() {
        return showTime;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public void setLandingUrl(String landingUrl) {
        this.landingUrl = landingUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, 175) + title + StringDecoder2.decode(new byte[]{}, 151) + templateId + StringDecoder2.decode(new byte[]{}, 67) + appName + StringDecoder2.decode(new byte[]{}, 75) + adType + StringDecoder.decode(new byte[]{}, 246) + interactionType + StringDecoder2.decode(new byte[]{}, 190) + actionType + StringDecoder.decode(new byte[]{}, 44) + sourceType + StringDecoder2.decode(new byte[]{}, 209) + materialUrl + StringDecoder.decode(new byte[]{}, 125) + iconUrl + StringDecoder2.decode(new byte[]{}, 28) + mediaUrl + StringDecoder2.decode(new byte[]{}, 114) + rewardInfo + StringDecoder2.decode(new byte[]{}, 139) + width + StringDecoder2.decode(new byte[]{}, 67) + appInfo + StringDecoder2.decode(new byte[]{}, 161) + nativeInfo + StringDecoder2.decode(new byte[]{}, 236) + showTime + StringDecoder2.decode(new byte[]{}, 158) + adExtra + StringDecoder.decode(new byte[]{}, 127) + maxCount + StringDecoder2.decode(new byte[]{}, 96) + duration + StringDecoder2.decode(new byte[]{}, 29) + expireSeconds + StringDecoder.decode(new byte[]{}, 21) + sequenceIds +
                StringDecoder.decode(new byte[]{}, 159) + pageCount + StringDecoder2.decode(new byte[]{}, 178) + priority + StringDecoder.decode(new byte[]{}, 124) + shakeInfo + "}";
    }

    /**
     * Depends only on the AdManager singleton's state, not on anything parsed into this item.
     */
    public boolean isServiceReady() {
        return com.vivo.mobilead.manager.AdManager.getInstance().isReady();
    }

    public boolean isSkippable() {
        return skippable;
    }

    /**
     * True only when appInfo exists and reports type 1; a missing appInfo gives false.
     */
    public boolean isVideoAd() {
        return appInfo != null && appInfo.getType() == 1;
    }

    public boolean isDownloadType() {
        // Codes 5 and 6 also satisfy isAppType, so every app-type item is also a download type.
        return interactionType == 2 || interactionType == 5 || interactionType == 6 || interactionType == 12;
    }

    public boolean isWebType() {
        return interactionType == 9;
    }

    public boolean isAppType() {
        return interactionType == 5 || interactionType == 6;
    }

    public EndCardSlot getEndCard() {
        return endCard;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isInteractionType8() {
        return interactionType == 8;
    }

    public boolean isInteractionType11() {
        return interactionType == 11;
    }

    public boolean isActionType20() {
        return actionType == 20;
    }

    public AdTextStyle getTipInfo() {
        return tipInfo;
    }

    public boolean isLinkType() {
        // Code 11 is also matched by isInteractionType11, so both checks can be true for one item.
        return interactionType == 1 || interactionType == 10 || interactionType == 11;
    }

    public int getLoopCount() {
        // Returns the config's cooldown, or 0 when this item has no config.
        if (getAdConfig() != null) {
            return getAdConfig().getCooldown();
        }
        return 0;
    }

    public int getLoadTimeout() {
        return loadTimeout;
    }

    public String getDescription() {
        return description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public AdBannerInfo getBannerInfo() {
        return bannerInfo;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public String getShareText() {
        return shareText;
    }

    public int getDuration() {
        return duration;
    }

    public AdAppInfo getRewardInfo() {
        return rewardInfo;
    }

    public boolean isAutoPlay() {
        // Only the exact value 1 counts as auto play; for example, 0 or 2 both give false.
        return autoPlay == 1;
    }

    public String getMaterialUrl() {
        return materialUrl;
    }

    public AdExtraInfo getReportInfo() {
        return reportInfo;
    }

    public String getAppName() {
        return appName;
    }

    public AdAction getInteractInfo() {
        return interactInfo;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public int getWidth() {
        return width;
    }

    public int[] getSequenceIds() {
        // Returns the field itself, so changes to the returned array change this item, and the
        // result may be null.
        return sequenceIds;
    }

    public int getTemplateId() {
        return templateId;
    }

    public List<AdRankItem> getItems() {
        // Returns the field itself rather than a copy; it is null only for items made with the
        // no-arg constructor.
        return items;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public AdExtendedCountItem getIconInfo() {
        return iconInfo;
    }

    public InteractionInfo getEndPage() {
        return endPage;
    }

    public AdSourceInfo getShakeInfo() {
        return shakeInfo;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getPriority() {
        return priority;
    }

    public String getAdId() {
        return adId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * Leaves items, config and every nested model null and expireSeconds 0, because the
     * 10800-second expiry default is applied only by the JSON constructor.
     */
    public AdItem() {}

}
