package com.vivo.mobilead.util;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import protect.core.core.strings.strings.StringDecoder;
import protect.core.core.strings.strings.ByteArrayStringDecoder;

public class ReportUtil {
    /**
     * 上报广告点击参数
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis,
                                     ShakeData shakeData, boolean isShowFiveEle, boolean isCompatibleTypeFive,String source, int clickType) {
        if (adItemData == null || analysis == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 127), StringDecoder.decode(new byte[]{}, 49));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 154), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 160), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 193), adItemData.getAdMaterial().getUuid());
        }
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 234), analysis.adType);
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 78), "" + analysis.interfaceVersion);
        map.put(StringDecoder.decode(new byte[]{}, 133), String.valueOf(analysis.rawX));
        map.put(StringDecoder.decode(new byte[]{}, 83), String.valueOf(analysis.rawY));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 200), String.valueOf(analysis.x));
        map.put(StringDecoder.decode(new byte[]{}, 194), String.valueOf(analysis.y));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 49), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        map.put(StringDecoder.decode(new byte[]{}, 132), String.valueOf(analysis.area));
        map.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(analysis.clickResponse));
        if (adItemData.getNormalAppInfo() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 188), adItemData.getNormalAppInfo().getEncryptParam());
        }
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 174), adItemData.getToken());
        int markID = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 4), String.valueOf(markID));
        map.put(StringDecoder.decode(new byte[]{}, 87), String.valueOf(adItemData.getDspId()));
        if(adItemData.getAdType() == 5){
            map.put(StringDecoder.decode(new byte[]{}, 110), isCompatibleTypeFive ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItemData.getNormalAppInfo() != null) {
            String apkPackageName = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(apkPackageName)) {
                map.put(StringDecoder.decode(new byte[]{}, 29), String.valueOf(AdDownloadManager.from().getDownloadStatus(apkPackageName)));
            }
        }
        StyleData styleData = adItemData.getStyleData();
        if(styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()){
            if(!TextUtils.isEmpty(source)){
                map.put(StringDecoder.decode(new byte[]{}, 139), source);
            }
            if(clickType != -1){
                map.put(ByteArrayStringDecoder.decode(new byte[]{}, 249), ""+clickType);
            }
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 112), styleData.getStyleId());
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 223), styleData.getTemplateId());
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 220), ""+styleData.getStyleDirection());
        }else{
            map.put(StringDecoder.decode(new byte[]{}, 161), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }

        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 115), ParserField.MediaSource.VIVO+"");

        if(0 == analysis.interfaceVersion
                && 2 == adItemData.getAdType()){
            int compatibleType = ReportUtil.getCompatibleType(adItemData);
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 229),String.valueOf(compatibleType));
        }

        if(adItemData.isNewActiveButton()){
            ActiveButton activeButton = adItemData.getActiveButton();
            if(null != activeButton && activeButton.isUsable()){
                map.put(StringDecoder.decode(new byte[]{}, 239), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        if(FiveElementCheckUtil.shouldShowElement(adItemData)){
            map.put(StringDecoder.decode(new byte[]{}, 47), isShowFiveEle ? String.valueOf(1) : String.valueOf(0));
        }

        if(2 == adItemData.getAdType()){
            String behavior = adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1);
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 7),behavior);
            if(adItemData.isNewActiveButton()){
                ActiveButton activeButton = adItemData.getActiveButton();
                if(null != activeButton && activeButton.isUsable()){
                    map.put(StringDecoder.decode(new byte[]{}, 153), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }

        // 按钮动效 1、2 上报为 2、3，其余上报为 1
        int itemAnimType = adItemData.getAdConfig() == null ? 0 : (adItemData.getAdConfig().getButtonStyle() == null ? 0 :
                adItemData.getAdConfig().getButtonStyle().getBtnAnim());
        int reportType = 1;
        if(itemAnimType == 1 || itemAnimType == 2){
            reportType = 1 + itemAnimType;
        }
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 7), String.valueOf(reportType));

        // 耗时
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 5),String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        // 电商信息
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), analysis.sourceAppend, null, map);
      
    }
    /**
     * 上报广告请求结果
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList,int posTotalNum,int currentPosGroup,int dmpPosid,String requestId,String posId,
                                              String sourceAppend,String errorCode,int errorCodeReason,int traceId,boolean isHaveCache) {
        JSONArray advertDetailJSONArray = new JSONArray();
        JSONObject adverDetailObj = null;
        int adStype = 0;
        String[] prices = null;
        for (ADItemData adItemData : adItemDataList) {
            if (null != adItemData) {
                adStype = adItemData.getRenderStyle();
                adverDetailObj = new JSONObject();
                if (!TextUtils.isEmpty(adItemData.getAdId())) {
                     JsonUtil.put(adverDetailObj, StringDecoder.decode(new byte[]{}, 50), adItemData.getAdId());
                }
                if(!TextUtils.isEmpty(adItemData.getDspId()+"")){
                     JsonUtil.put(adverDetailObj, StringDecoder.decode(new byte[]{}, 194), adItemData.getDspId()+"");
                }
                AdMaterial adMaterial = adItemData.getAdMaterial();
                Video video = adItemData.getVideo();
                String materialId = "";
                if (adMaterial != null) {
                    materialId = adMaterial.getUuid();
                }
                if (video != null) {
                    materialId = video.getVideoId();
                }
                if (!TextUtils.isEmpty(materialId)) {
                     JsonUtil.put(adverDetailObj, ByteArrayStringDecoder.decode(new byte[]{}, 38), materialId);
                }
                if (!TextUtils.isEmpty(adItemData.getToken())) {
                     JsonUtil.put(adverDetailObj, ByteArrayStringDecoder.decode(new byte[]{}, 123), adItemData.getToken());
                }
                 JsonUtil.put(adverDetailObj, StringDecoder.decode(new byte[]{}, 79),String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adItemData)));

                ActiveButton activeButton = adItemData.getActiveButton();
                if(null != activeButton && activeButton.isUsable()){
                    JsonUtil.put(adverDetailObj,ByteArrayStringDecoder.decode(new byte[]{}, 123), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }

                if (adverDetailObj.length() > 0) {
                    advertDetailJSONArray.put(adverDetailObj);
                }
                prices = getECommercel(adItemData);
            }

        }
        Map<String, String> extraMap = new HashMap<String, String>();
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 225),  StringDecoder.decode(new byte[]{}, 195));
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 105), "" + currentPosGroup);
        extraMap.put(StringDecoder.decode(new byte[]{}, 178), errorCode);
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 150), String.valueOf(1));
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 227), String.valueOf(posTotalNum));
        extraMap.put(StringDecoder.decode(new byte[]{}, 52), String.valueOf(adStype));
        if(isHaveCache){
            extraMap.put(StringDecoder.decode(new byte[]{}, 116), String.valueOf(dmpPosid));
        }else{
            extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 180), String.valueOf(dmpPosid));
        }
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 87), String.valueOf(errorCodeReason));
        extraMap.put(StringDecoder.decode(new byte[]{}, 32), String.valueOf(traceId));
        extraMap.put(StringDecoder.decode(new byte[]{}, 92), advertDetailJSONArray.toString());
        extraMap.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 84), String.valueOf(getTimeoutByReportType(errorCode)));
        if(null != prices){
            extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 212), prices[0]);
            extraMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 76), prices[1]);
        }
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(ByteArrayStringDecoder.decode(new byte[]{}, 119));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        reportEvent(requestId, posId, sourceAppend, reportParam.toJsonObject(), extraMap);
    }

    /**
     * 上报广告展示
     */
    public static void reportAdShow(ADItemData adItemData, int loadType, int subPosId, int srcSpacIdInWfs,
                                    int mediaids, String sourceAppend, String posId,String errorCode,int traceId) {
        if (null == adItemData) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 242), ByteArrayStringDecoder.decode(new byte[]{}, 59));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 44), posId);
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 125), adItemData.getAdId());
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 242), adItemData.getToken());
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 221), ""+traceId);
        if (adItemData.getVideo() != null) {
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 50),
                    adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
            map.put(ByteArrayStringDecoder.decode(new byte[]{}, 225), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            map.put(StringDecoder.decode(new byte[]{}, 10), adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getUuid() : "");
        }
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 23), String.valueOf(adItemData.getDspId()));
        map.put(StringDecoder.decode(new byte[]{}, 137), String.valueOf(loadType));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 49), String.valueOf(subPosId));
        map.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(srcSpacIdInWfs));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 176), String.valueOf(mediaids));

        int markID = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 130), String.valueOf(markID));

        map.put(StringDecoder.decode(new byte[]{}, 201), errorCode);

        // 电商信息
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, map);
    }
}
