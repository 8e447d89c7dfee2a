package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.ByteArrayStringDecoder;

public class ReportUtil {

    private static void reportEvent(String reqId, String posId, String adTagId, JSONObject result, Map<String, String> appendMap) {
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 56), appendMap),
                StringDecoder.decode(new byte[]{}, 253));
        reportData.setReqID(reqId);
        reportData.setSourceAppend(adTagId);
        reportData.setPosID(posId);
        if (result != null) {
            reportData.setResultDetails(result.toString());
        }
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 视频广告的点击事件
     */
    public static void reportVideoAdClick(ADItemData adData, int adType, Analysis analysis, String budgetToken,
                                          boolean hasVideo, String cacheUrl, int fileSize, Map<String, String> map) {
        reportVideoAdClick(adData, adType, analysis, budgetToken, hasVideo, cacheUrl, fileSize, map, Integer.MAX_VALUE);
    }

    /**
     * 第三方广告事件上报
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEventType, int width, int height, int rawX, int rawY, ShakeData scene, int templateType, int area, int btnClickArea, int btnClickAnimation, String btnStyle, int btnAnimType, String cacheUrl, String fileSize, String token, String shield_code, Constants.TriggerAction triggerAction) {
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEventType, width, height, rawX, rawY, scene, templateType, area, btnClickArea, btnClickAnimation, btnStyle, btnAnimType, cacheUrl, fileSize, token, shield_code, triggerAction);
    }

    /**
     * 视频广告的点击事件
     */
    public static void reportVideoAdClick(ADItemData adData, int adType, Analysis analysis, String budgetToken, boolean hasVideo,
                                          String cacheUrl, int fileSize, Map<String, String> map, int videoPlayTime) {
        if (adData == null) {
            return;
        }

        Map<String, String> appendMap = new HashMap<String, String>();
        if (map != null) {
            appendMap.putAll(map);
        }

        appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 220));
        appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 47), adData.getAdId());
        if (videoPlayTime >= 0 && videoPlayTime != Integer.MAX_VALUE) {
            appendMap.put(StringDecoder.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 32));
        }
        if (fileSize != -1) {
            appendMap.put(StringDecoder.decode(new byte[]{}, 131), String.valueOf(fileSize));
        }
        if (adData.getVideo() != null) {
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 182), adData.getVideo().getVideoId());
        }
        appendMap.put(StringDecoder.decode(new byte[]{}, 190), adData.getToken());
        appendMap.put(StringDecoder.decode(new byte[]{}, 6), String.valueOf(adData.getDspId()));
        // 点击位置
        if (analysis != null) {
            appendMap.put(StringDecoder.decode(new byte[]{}, 227), analysis.adType);
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 20), "" + analysis.interfaceVersion);
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 17), String.valueOf(analysis.rawX));
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 146), String.valueOf(analysis.rawY));
            appendMap.put(StringDecoder.decode(new byte[]{}, 229), String.valueOf(analysis.x));
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 33), String.valueOf(analysis.y));
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 239), String.valueOf(analysis.scene));
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 80), String.valueOf(analysis.btnClickArea));
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 206), String.valueOf(analysis.area));
            appendMap.put(StringDecoder.decode(new byte[]{}, 95), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            if (scene == 1 || scene == 4) {
                appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 4), String.valueOf(adType));
            }
        }

        if (adData.getNormalAppInfo() != null) {
            appendMap.put(StringDecoder.decode(new byte[]{}, 35), adData.getNormalAppInfo().getEncryptParam());
        }
        appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 229), budgetToken);
        if (adData.getAdType() == 9) {
            StyleData styleData = adData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    appendMap.put(StringDecoder.decode(new byte[]{}, 202), ByteArrayStringDecoder.decode(new byte[]{}, 52));
                } else {
                    appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 41), ByteArrayStringDecoder.decode(new byte[]{}, 93));
                }
            }
        }
        if (adData.getNormalAppInfo() != null) {
            String packageName = adData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(packageName)) {
                appendMap.put(StringDecoder.decode(new byte[]{}, 53), String.valueOf(AdDownloadManager.from().getDownloadStatus(packageName)));
            }
        }
        //添加渲染类型
        int renderType = -1;
        if (adData.getADMarkInfo() != null) {
            renderType = adData.getADMarkInfo().getRenderType();
        }
        appendMap.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(renderType));

        if (FiveElementCheckUtil.shouldShowElement(adData)) {
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 201), hasVideo ? String.valueOf(1) : String.valueOf(0));
        }

        if (adData.getAdType() == 9) {
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 247), String.valueOf(adData.getMaterialType()));
        }
        if (!TextUtils.isEmpty(cacheUrl)) {
            appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 120), cacheUrl);
        }

        if (adData.isNewActiveButton()) {
            ActiveButton activeButton = adData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                byte[] data = activeButton.getUrl().getBytes();
                appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 67), Base64.encodeToString(data, Base64.NO_WRAP));
            }
        }

        int btnAnim = 1; // 默认按钮动画类型
        if (adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null) {
            int buttonAnim = adData.getAdConfig().getButtonStyle().getBtnAnim();
            if (buttonAnim == 1 || buttonAnim == 2) {
                btnAnim = 1 + buttonAnim;
            }
        }

        appendMap.put(StringDecoder.decode(new byte[]{}, 245), String.valueOf(btnAnim));
        appendMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 158), String.valueOf(System.currentTimeMillis() - splitReqTime(adData.getRequestID())));

        // 添加电商标识
        ADECommerceMarkUtils.putReportECommercel(adData, appendMap);
        reportEvent(adData.getRequestID(), adData.getPositionId(), "", null,
                appendMap);
    }

    /**
     * 上报AD素材
     */
    public static void reportMaterialRequest(String positionId, List<ExitFloatItemInfo> adItemDataList, int total) {
        JSONArray jsonArray = new JSONArray();
        if (adItemDataList == null || adItemDataList.size() <= 0) {
            return;
        }

        for (ExitFloatItemInfo info : adItemDataList) {
            if (info == null) {
                continue;
            }

            ADItemData adItemData = info.getAdItemData();
            if (adItemData == null) {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 128), adItemData.getAdId());
            }

            AdMaterial adMaterial = adItemData.getAdMaterial();
            if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getTitle())) {
                JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 30), adMaterial.getTitle());
            }

            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, ByteArrayStringDecoder.decode(new byte[]{}, 198), adItemData.getToken());
            }

            JsonUtil.put(jsonObject, StringDecoder.decode(new byte[]{}, 213), String.valueOf(total));

            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
        }

        Map<String, String> properties = new HashMap<String, String>();
        properties.put(ByteArrayStringDecoder.decode(new byte[]{}, 203), ByteArrayStringDecoder.decode(new byte[]{}, 169));
        properties.put(StringDecoder.decode(new byte[]{}, 122), positionId);
        properties.put(StringDecoder.decode(new byte[]{}, 210), jsonArray.toString());
        final ReportData reportData;
        reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 110), properties),
                ByteArrayStringDecoder.decode(new byte[]{}, 50));
        reportEvent(reportData);

    }


    /**
     * 关闭广告的上报
     */
    public static void reportAdClosed(ADItemData adItemData, String srcAppend, String budgetToken, int resultCode,
                                      int playTime, int endType) {
        reportAdClosed(adItemData, srcAppend, budgetToken, resultCode, playTime, endType, "");
    }

}
