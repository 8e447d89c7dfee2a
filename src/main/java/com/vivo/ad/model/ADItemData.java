/*
 * Builds an ad from one JSON object of the server's ad list. Scalar keys are copied into fields,
 * each nested object is parsed into its model class only when the key holds an object, and the
 * feedback and monitor arrays become lists. State the JSON does not carry lives in settable
 * fields: cache origin, material size, ready and exposure times, and the store callback id. The
 * ADMarkInfo holds the request id and the reported-event flags. The style predicates look at
 * adStyle alone, and isNoImage and isIntegrationBiddingAd depend on which nested parts were
 * parsed.
 */
package com.vivo.ad.model;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One ad of the ad server's list, as the ad views, wraps and reports read it. */
public class ADItemData implements Serializable {
    private String adId;
    private String token;
    private String positionId;
    private int adType;
    private int adStyle;
    private int materialType;
    private int renderStyle;
    private String adReportType;
    private int dspId;
    private int subCode;
    private int price;
    private int bidMode;
    private int biddingPrice;
    private String dealId;
    private String noticeUrl;
    private String linkUrl;
    private String tag;
    private String adLogo;
    private String adText;
    private String sourceAvatar;
    private String renderHtml;
    private int showTime;
    private int landscapeLayout;
    private int portraitScreenLayout;
    private boolean imageLoaderSwitch;
    private boolean h5Style;
    /**
     * Null when the JSON has no "showPriority" array.
     */
    private int[] showPriority;
    private AdConfig adConfig;
    private AdMaterial adMaterial;
    private Video video;
    private NormalAppInfo normalAppInfo;
    private AppAdInfo rpkAppInfo;
    private NormalDeeplink normalDeeplink;
    private RpkDeeplink rpkDeeplink;
    private ActiveButton activeButton;
    private InteractInfo interactInfo;
    private StyleData styleData;
    private IntegrationBiddingInfo integrationBiddingInfo;
    private DeployClickBtnInfo.DeployBtnInfo deployClickBtn;
    private DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo;
    private ArrayList<ADFeedback> feedbacks;
    private List<AdMonitorUrl> monitorUrls;
    /**
     * Final and created with the object, so getADMarkInfo never returns null; the constructor sets
     * its render type from the top-level "renderType" key.
     */
    private final ADMarkInfo adMarkInfo = new ADMarkInfo();
    /**
     * Time this object was created, meaning when the ad was parsed on the device, not when the
     * server produced it.
     */
    private final long loadTimestamp = System.currentTimeMillis();
    private boolean newActiveButton;
    /**
     * This and the fields below are not read from JSON; they stay false, 0 or null until their
     * setters run.
     */
    private boolean fromCache;
    private long materialSize;
    private long adReadyTime;
    private long adExposureTime;
    private String appStoreStatusCallbackId;

    public ADItemData(JSONObject json) {
        adId = JsonParserUtil.getString("adId", json);
        token = JsonParserUtil.getString("token", json);
        positionId = JsonParserUtil.getString("positionId", json);
        adType = JsonParserUtil.getInt("adType", json);
        adStyle = JsonParserUtil.getInt("adStyle", json);
        materialType = JsonParserUtil.getInt("materialType", json);
        renderStyle = JsonParserUtil.getInt("renderStyle", json);
        adReportType = JsonParserUtil.getString("adReportType", json);
        dspId = JsonParserUtil.getInt("dspId", json);
        // subCode is the only scalar given an explicit fallback here: 1 when the key gives no
        // value.
        subCode = JsonParserUtil.getInt("subCode", json, 1);
        price = JsonParserUtil.getInt("price", json);
        bidMode = JsonParserUtil.getInt("bidMode", json);
        biddingPrice = JsonParserUtil.getInt("biddingPrice", json);
        dealId = JsonParserUtil.getString("dealId", json);
        noticeUrl = JsonParserUtil.getString("noticeUrl", json);
        linkUrl = JsonParserUtil.getString("linkUrl", json);
        tag = JsonParserUtil.getString("tag", json);
        adLogo = JsonParserUtil.getString("adLogo", json);
        adText = JsonParserUtil.getString("adText", json);
        sourceAvatar = JsonParserUtil.getString("sourceAvatar", json);
        renderHtml = JsonParserUtil.getString("renderHtml", json);
        showTime = JsonParserUtil.getInt("showTime", json);
        landscapeLayout = JsonParserUtil.getInt("landscapeLayout", json);
        portraitScreenLayout = JsonParserUtil.getInt("portraitScreenLayout", json);
        // Both flags arrive as ints and only exactly 1 turns them on, so 0, 2 or -1 all read as
        // false.
        imageLoaderSwitch = JsonParserUtil.getInt("imageLoaderSwitch", json) == 1;
        h5Style = JsonParserUtil.getInt("h5Style", json) == 1;
        // Render type is kept on the mark info rather than in a field of this class.
        adMarkInfo.setRenderType(JsonParserUtil.getInt("renderType", json));
        JSONArray priorities = JsonParserUtil.getJSONArray("showPriority", json);
        if (priorities != null) {
            // optInt turns an element that is not numeric into 0, so ["3", "x"] becomes {3, 0}.
            showPriority = new int[priorities.length()];
            for (int i = 0; i < priorities.length(); i++) {
                showPriority[i] = priorities.optInt(i);
            }
        }
        // o is reused for every nested lookup; a part whose key is absent or not an object stays
        // null, and its getter returns null.
        JSONObject o;
        // Must come after adType is read, because the AdConfig constructor receives the type.
        if ((o = JsonParserUtil.getObject("adConfig", json)) != null) adConfig = new AdConfig(o, adType, false);
        if ((o = JsonParserUtil.getObject("adMaterial", json)) != null) adMaterial = new AdMaterial(o);
        if ((o = JsonParserUtil.getObject("video", json)) != null) video = new Video(o);
        // The JSON key "appInfo" fills normalAppInfo, and "deeplink" below fills normalDeeplink;
        // key names differ from field names here.
        if ((o = JsonParserUtil.getObject("appInfo", json)) != null) normalAppInfo = new NormalAppInfo(o);
        // Parsed as the base AppAdInfo, so it has none of NormalAppInfo's download fields.
        if ((o = JsonParserUtil.getObject("rpkAppInfo", json)) != null) rpkAppInfo = new AppAdInfo(o);
        if ((o = JsonParserUtil.getObject("deeplink", json)) != null) normalDeeplink = new NormalDeeplink(o);
        if ((o = JsonParserUtil.getObject("rpkDeeplink", json)) != null) rpkDeeplink = new RpkDeeplink(o);
        if ((o = JsonParserUtil.getObject("activeButton", json)) != null) activeButton = new ActiveButton(o);
        if ((o = JsonParserUtil.getObject("interactInfo", json)) != null) interactInfo = new InteractInfo(o);
        if ((o = JsonParserUtil.getObject("styleData", json)) != null) styleData = new StyleData(o);
        if ((o = JsonParserUtil.getObject("integrationBiddingInfo", json)) != null) integrationBiddingInfo = new IntegrationBiddingInfo(o);
        if ((o = JsonParserUtil.getObject("deployClickBtn", json)) != null) deployClickBtn = new DeployClickBtnInfo.DeployBtnInfo(o);
        // The key "deployCloseBtn" fills deployCloseBtnInfo.
        if ((o = JsonParserUtil.getObject("deployCloseBtn", json)) != null) deployCloseBtnInfo = new DeployClickBtnInfo.DeployBtnInfo(o);
        // Null without a "feedbacks" array and empty for an empty one; entries that are not
        // objects are dropped.
        JSONArray array = JsonParserUtil.getJSONArray("feedbacks", json);
        if (array != null) {
            feedbacks = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                if ((o = array.optJSONObject(i)) != null) feedbacks.add(new ADFeedback(o));
            }
        }
        // Same rule as feedbacks: null when absent, and entries that are not objects are skipped.
        array = JsonParserUtil.getJSONArray("monitorUrls", json);
        if (array != null) {
            monitorUrls = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                if ((o = array.optJSONObject(i)) != null) monitorUrls.add(new AdMonitorUrl(o));
            }
        }
    }

    public String getAdId() { return adId; }

    public String getToken() { return token; }

    public String getPositionId() { return positionId; }

    /** The request id is set on the mark info once the list of the request is parsed. */
    public String getRequestID() { return adMarkInfo.getRequestID(); }

    public int getAdType() { return adType; }

    public int getAdStyle() { return adStyle; }

    public int getMaterialType() { return materialType; }

    /**
     * Lets code replace the material type parsed from JSON after construction.
     */
    public void setMaterialType(int materialType) { this.materialType = materialType; }

    public int getRenderStyle() { return renderStyle; }

    public String getAdReportType() { return adReportType; }

    public int getDspId() { return dspId; }

    public int getSubCode() { return subCode; }

    public int getPrice() { return price; }

    public int getBidMode() { return bidMode; }

    public int getBiddingPrice() { return biddingPrice; }

    public String getDealId() { return dealId; }

    public String getNoticeUrl() { return noticeUrl; }

    public String getLinkUrl() { return linkUrl; }

    public String getTag() { return tag; }

    public String getAdLogo() { return adLogo; }

    public String getAdText() { return adText; }

    public String getSourceAvatar() { return sourceAvatar; }

    public String getRenderHtml() { return renderHtml; }

    public int getShowTime() { return showTime; }

    public int getLandscapeLayout() { return landscapeLayout; }

    public int getPortraitScreenLayout() { return portraitScreenLayout; }

    public boolean getImageLoaderSwitch() { return imageLoaderSwitch; }

    public boolean isH5Style() { return h5Style; }

    /**
     * Returns the array itself, so changes a caller makes to it show up in this object.
     */
    public int[] getShowPriority() { return showPriority; }

    public AdConfig getAdConfig() { return adConfig; }

    public AdMaterial getAdMaterial() { return adMaterial; }

    public Video getVideo() { return video; }

    public NormalAppInfo getNormalAppInfo() { return normalAppInfo; }

    public AppAdInfo getRpkAppInfo() { return rpkAppInfo; }

    public NormalDeeplink getNormalDeeplink() { return normalDeeplink; }

    public RpkDeeplink getRpkDeeplink() { return rpkDeeplink; }

    public ActiveButton getActiveButton() { return activeButton; }

    public InteractInfo getInteractInfo() { return interactInfo; }

    public StyleData getStyleData() { return styleData; }

    public IntegrationBiddingInfo getIntegrationBiddingInfo() { return integrationBiddingInfo; }

    public DeployClickBtnInfo.DeployBtnInfo getDeployClickBtn() { return deployClickBtn; }

    public DeployClickBtnInfo.DeployBtnInfo getDeployCloseBtnInfo() { return deployCloseBtnInfo; }

    /**
     * May be null; see the constructor for when it is null and when it is empty.
     */
    public ArrayList<ADFeedback> getFeedbacks() { return feedbacks; }

    public List<AdMonitorUrl> getMonitorUrls() { return monitorUrls; }

    public ADMarkInfo getADMarkInfo() { return adMarkInfo; }

    public long getLoadTimestamp() { return loadTimestamp; }

    /** Ad styles, as the request filters check them: 1 web page (link url), 2 app download, 5 quick app, 8 deeplink, 9 WeChat mini program, 12 appointment. */
    public boolean isWebAd() { return adStyle == 1; }

    /**
     * Each predicate compares adStyle only, so at most one of them holds for a given ad.
     */
    public boolean isAppAd() { return adStyle == 2; }

    public boolean isRpkAd() { return adStyle == 5; }

    public boolean isDeeplink() { return adStyle == 8; }

    public boolean isWeChatProgram() { return adStyle == 9; }

    public boolean isAppointmentAd() { return adStyle == 12; }

    /**
     * True with no material, no image list or an empty one; a video ad without image urls also
     * counts as no-image.
     */
    public boolean isNoImage() { return adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().isEmpty(); }

    /**
     * Presence of the parsed integrationBiddingInfo object alone decides this, whatever bidMode
     * holds.
     */
    public boolean isIntegrationBiddingAd() { return integrationBiddingInfo != null; }

    public boolean isNewActiveButton() { return newActiveButton; }

    public void setNewActiveButton(boolean newActiveButton) { this.newActiveButton = newActiveButton; }

    public boolean isFromCache() { return fromCache; }

    public void setFromCache(boolean fromCache) { this.fromCache = fromCache; }

    public long getMaterialSize() { return materialSize; }

    public void setMaterialSize(long materialSize) { this.materialSize = materialSize; }

    public long getAdReadyTime() { return adReadyTime; }

    public void setAdReadyTime(long adReadyTime) { this.adReadyTime = adReadyTime; }

    public long getAdExposureTime() { return adExposureTime; }

    public void setAdExposureTime(long adExposureTime) { this.adExposureTime = adExposureTime; }

    public String getAppStoreStatusCallbackId() { return appStoreStatusCallbackId; }

    public void setAppStoreStatusCallbackId(String appStoreStatusCallbackId) { this.appStoreStatusCallbackId = appStoreStatusCallbackId; }
}
