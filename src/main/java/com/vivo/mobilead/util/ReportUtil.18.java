package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.AdParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import strenc.core.core.decode.decode.StringDecoder;
import strenc.core.core.decode.decode.ByteArrayStringDecoder;

public class ReportUtil {

    /**
     * 广告关闭事件上报，一次上报多个广告
     *
     * @param adList        当前广告列表
     * @param source        广告标识
     * @param adType        广告类型
     * @param closeReason   关闭原因
     * @param closeTime     停留时长
     */
    public static void reportAdClosed(List<ADItemData> adList, String source, int adType, int closeReason, int closeTime) {

        if (adList == null || adList.size() == 0) {
            return;
        }
        JSONArray tokenArray = new JSONArray();
        for (ADItemData itemData : adList) {

            if (itemData == null) continue;
            JSONObject tokenJson = new JSONObject();
            if (!TextUtils.isEmpty(itemData.getToken())) {
                JsonUtil.put(tokenJson, ByteArrayStringDecoder.decode(new byte[]{}, 138), itemData.getToken());
            }
            if (!TextUtils.isEmpty(itemData.getAdId())) {
                JsonUtil.put(tokenJson, ByteArrayStringDecoder.decode(new byte[]{}, 161), itemData.getAdId());
            }
            if (!TextUtils.isEmpty(itemData.getDspId() + "")) {
                JsonUtil.put(tokenJson, ByteArrayStringDecoder.decode(new byte[]{}, 127), itemData.getDspId() + "");
            }
            AdMaterial adMaterial = itemData.getAdMaterial();
            String uuid = adMaterial == null ? "" : adMaterial.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                JsonUtil.put(tokenJson, StringDecoder.decode(new byte[]{}, 115), uuid);
            }
            if (tokenJson.length() > 0) {
                tokenArray.put(tokenJson);
            }
        }

        Map<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(new byte[]{}, 199), ByteArrayStringDecoder.decode(new byte[]{}, 181));
        params.put(StringDecoder.decode(new byte[]{}, 16), source);
        params.put(StringDecoder.decode(new byte[]{}, 202), String.valueOf(closeReason));
        params.put(StringDecoder.decode(new byte[]{}, 7), String.valueOf(closeTime));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 58), String.valueOf(adType));
        params.put(StringDecoder.decode(new byte[]{}, 84), tokenArray.toString());

        reportEvent("", "", "", null, params);

    }

    /**
     * 广告点击事件上报
     *
     * @param data      广告信息
     * @param analysis  点击携带的信息
     * @param source    广告标识
     */
    public static void reportAdClick(ADItemData data, Analysis analysis, String source) {
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        String sourceAppend = "";
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 215));

        if (analysis != null) {
            params.put(StringDecoder.decode(new byte[]{}, 253), "" + analysis.interfaceVersion);
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 161), analysis.adType);
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 2), analysis.rawX + "");
            params.put(StringDecoder.decode(new byte[]{}, 175), analysis.rawY + "");
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 239), analysis.x + "");
            params.put(StringDecoder.decode(new byte[]{}, 43), analysis.y + "");
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 148), analysis.isBtnClick ? 2 + "" : 1 + "");
            params.put(StringDecoder.decode(new byte[]{}, 15), analysis.clickResponse + "");
            params.put(StringDecoder.decode(new byte[]{}, 90), analysis.area + "");
            sourceAppend = analysis.sourceAppend;
        }
        if (data.getNormalAppInfo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 31), data.getNormalAppInfo().getEncryptParam());
        }

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 141), data.getAdId());
        if (data.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 77), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 255), data.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 157), data.getToken());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 175), source);
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 123), String.valueOf(renderType));
        params.put(StringDecoder.decode(new byte[]{}, 182), String.valueOf(data.getDspId()));
        if (data.getNormalAppInfo() != null) {
            String appPackage = data.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(appPackage)) {
                params.put(StringDecoder.decode(new byte[]{}, 1), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackage)));
            }
        }
        long readyTime = System.currentTimeMillis() - splitReqTime(data.getRequestID());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 49), String.valueOf(readyTime));
        ADECommerceMarkUtils.putReportECommercel(data, params);
        String requestId = data.getRequestID();
        String positionID = data.getPositionId();
        reportEvent(requestId, positionID, sourceAppend, null, params);

    }


    public static void reportAdShow(ADItemData data, AdParams adParams, int interPositon,
                                    int materialIndex, String contentToken, long operateTime,
                                    String requestSource, int adPosition) {
        if (adParams == null) {
            return;
        }
        reportAdShow(data, interPositon, materialIndex, adParams.getSourceAppend(), contentToken,
                adParams.getSplashOrientation(), operateTime, requestSource, adPosition);
    }

    /**
     * 单个广告内容打点上报
     *
     * @param materialIndex 素材坐标
     * @param sourceAppend  开发者透传参数
     * @param orientation   当前横竖屏状态
     * @param operateTime   等待操作时长
     */

    public static void reportAdShow(ADItemData data, int interPositon, int materialIndex,
                                    String sourceAppend, String adPosition, int orientation,
                                    long operateTime, String requestSource, int adIndex) {

        if (data == null) {
            return;
        }
        data.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 19), StringDecoder.decode(new byte[]{}, 136));
        params.put(StringDecoder.decode(new byte[]{}, 226), String.valueOf(adPosition));
        params.put(StringDecoder.decode(new byte[]{}, 149), data.getAdId());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 10), data.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 239), String.valueOf(operateTime));
        params.put(StringDecoder.decode(new byte[]{}, 83), adIndex + "");
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 121), requestSource);
        params.put(StringDecoder.decode(new byte[]{}, 172), orientation + "");
        int renderType = data.getADMarkInfo().getRenderType();

        params.put(StringDecoder.decode(new byte[]{}, 59), String.valueOf(renderType));

        if (data.getVideo() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 240), String.valueOf(1));
            params.put(StringDecoder.decode(new byte[]{}, 177), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 51), data.getAdMaterial().getUuid());
        }

        if (data.getAdType() == 2) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 166), String.valueOf(interPositon));
            if (interPositon == 2) {
                params.put(ByteArrayStringDecoder.decode(new byte[]{}, 255), String.valueOf(materialIndex));
            }
            params.put(StringDecoder.decode(new byte[]{}, 192), data.isNewActiveButton() ? 2 + "" : 1 + "");
        }

        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                String encode = Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP);
                params.put(StringDecoder.decode(new byte[]{}, 69), encode);
            }
        }

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 36), String.valueOf(data.getDspId()));
        int compatibleType = getCompatibleType(data);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 58), String.valueOf(compatibleType));

        long currentTimeMillis = System.currentTimeMillis();
        long readyTime = currentTimeMillis - splitReqTime(data.getRequestID());

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 194), String.valueOf(readyTime));

        long exposureTime = currentTimeMillis - data.getAdReadyTime();

        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 146), String.valueOf(exposureTime));
        ADECommerceMarkUtils.putReportECommercel(data, params);

        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 76), params),
                ByteArrayStringDecoder.decode(new byte[]{}, 166));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);

    }

}
