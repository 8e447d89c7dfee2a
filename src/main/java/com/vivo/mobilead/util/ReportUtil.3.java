package com.vivo.mobilead.util;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import encoded.strings.decoder.lookup.tables.StringLookupAlt;
import encoded.strings.decoder.lookup.tables.StringLookup;

public class ReportUtil {
    public static void reportAdRequestFailed(AdError error, String posId, String uuid, String source,
                                             int effectiveTime, int type, int interactiveType, int template,
                                             int amount, int ctype, boolean isShowPlaceholder){
        Map<String,String> params = new HashMap<>();
        params.put(StringLookupAlt.decode(new byte[]{}, 208), StringLookup.decode(new byte[]{}, 251));
        params.put(StringLookupAlt.decode(new byte[]{}, 159), source);
        params.put(StringLookupAlt.decode(new byte[]{}, 15), interactiveType + "");
        params.put(StringLookupAlt.decode(new byte[]{}, 97), String.valueOf(2));
        params.put(StringLookup.decode(new byte[]{}, 140), error.getADID());
        params.put(StringLookup.decode(new byte[]{}, 36), error.getToken());
        params.put(StringLookupAlt.decode(new byte[]{}, 174), error.getMaterialsIDs());
        params.put(StringLookup.decode(new byte[]{}, 226), String.valueOf(type));
        params.put(StringLookup.decode(new byte[]{}, 252), error.getErrorCode() + "");
        params.put(StringLookupAlt.decode(new byte[]{}, 27), String.valueOf(template));
        if (isShowPlaceholder) {
            params.put(StringLookupAlt.decode(new byte[]{}, 136), String.valueOf(amount));
        } else {
            params.put(StringLookup.decode(new byte[]{}, 200), String.valueOf(amount));
        }
        params.put(StringLookupAlt.decode(new byte[]{}, 199), String.valueOf(ctype));
        if (StringLookup.decode(new byte[]{}, 93).equals(source) || StringLookup.decode(new byte[]{}, 172).equals(source)) {
            params.put(StringLookup.decode(new byte[]{}, 89), String.valueOf(effectiveTime));
        }
        params.put(StringLookup.decode(new byte[]{}, 68), String.valueOf(System.currentTimeMillis() - splitReqTime(error.getRequestId())));
        params.put(StringLookupAlt.decode(new byte[]{}, 88), String.valueOf(getTimeoutByReportType(source)));
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(StringLookup.decode(new byte[]{}, 147));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(StringLookup.decode(new byte[]{}, 250));
        reportParam.setReason(error.getErrorMsg());

        reportEvent(error.getRequestId(),posId, uuid, reportParam.toJsonObject(), params);
    }

    public static void reportAdRequestSuccess(List<ADItemData> adItemData, String source, String uuid, int effectiveTime, int ctype, int interactiveType, int amount, int template, boolean isShow) {
        if (adItemData == null || adItemData.isEmpty()) {
            return;
        }
        ADItemData data = adItemData.get(0);
        if (data == null) {
            return;
        }
        String adid = "";
        String id = "";
        String requestID = "";
        String token = "";
        int dspId = 0;
        if (data != null) {
            adid = data.getAdId();
            AdMaterial adMaterial = data.getAdMaterial();
            Video video = data.getVideo();
            if (adMaterial != null) {
                id = adMaterial.getUuid();
            } else {
                id = adid;//无素材时，素材的等同于ADID
            }
            if (video != null) {
                id = video.getVideoId();
            }
            dspId = data.getDspId();
            requestID = data.getRequestID();
            token = data.getToken();
        }

        VADLog.d(StringLookupAlt.decode(new byte[]{}, 117), StringLookupAlt.decode(new byte[]{}, 111)+ adid);

        Map<String,String> params = new HashMap<>();
        params.put(StringLookupAlt.decode(new byte[]{}, 201), StringLookup.decode(new byte[]{}, 140));
        params.put(StringLookup.decode(new byte[]{}, 51), interactiveType + "");
        params.put(StringLookupAlt.decode(new byte[]{}, 139), source);
        params.put(StringLookupAlt.decode(new byte[]{}, 247), String.valueOf(1));
        params.put(StringLookup.decode(new byte[]{}, 153), adid);
        params.put(StringLookup.decode(new byte[]{}, 146), id);
        params.put(StringLookupAlt.decode(new byte[]{}, 98), token);
        params.put(StringLookup.decode(new byte[]{}, 161), String.valueOf(ctype));
        params.put(StringLookup.decode(new byte[]{}, 196), String.valueOf(data.getRenderStyle()));

        if(isShow){
            params.put(StringLookup.decode(new byte[]{}, 194), String.valueOf(amount));
        }else{
            params.put(StringLookup.decode(new byte[]{}, 51), String.valueOf(amount));
        }

        params.put(StringLookup.decode(new byte[]{}, 74), String.valueOf(template));
        if (data.getAdType() == 4){
            int mediaCount = data.getVideo() != null ? 2 : 1;
            params.put(StringLookupAlt.decode(new byte[]{}, 46), String.valueOf(mediaCount));
        }
        int tplType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(StringLookup.decode(new byte[]{}, 16), String.valueOf(tplType));

        if (StringLookupAlt.decode(new byte[]{}, 124).equals(source) || StringLookup.decode(new byte[]{}, 89).equals(source)) {
            params.put(StringLookup.decode(new byte[]{}, 182), String.valueOf(effectiveTime));
            int compatibleNum = getCompatibleType(data);
            params.put(StringLookup.decode(new byte[]{}, 149), String.valueOf(compatibleNum));
        }
        if(data!=null){
            params.put(StringLookupAlt.decode(new byte[]{}, 200), String.valueOf(dspId));
        }
        if(9 == data.getAdType()){
            params.put(StringLookupAlt.decode(new byte[]{}, 100), String.valueOf(data.getMaterialType()));
        }

        ActiveButton activeButton = data.getActiveButton();
        if (activeButton != null && activeButton.isUsable()) {
            params.put(StringLookupAlt.decode(new byte[]{}, 167), Base64.encodeToString(activeButton.getUrl().getBytes(),Base64.NO_WRAP));
        }
        // Button animation 1 or 2 is reported one higher; anything else reports 1
        int btnStyle = 1;
        if(data.getAdConfig() != null && data.getAdConfig().getButtonStyle() != null){
            btnStyle = data.getAdConfig().getButtonStyle().getBtnAnim();
            if(btnStyle == 1 || btnStyle == 2){
                btnStyle = btnStyle + 1;
            }else{
                btnStyle = 1;
            }
        }
        params.put(StringLookup.decode(new byte[]{}, 110), String.valueOf(btnStyle));

        params.put(StringLookup.decode(new byte[]{}, 252), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
        params.put(StringLookupAlt.decode(new byte[]{}, 96), String.valueOf(getTimeoutByReportType(source)));
        ADECommerceMarkUtils.putReportECommercel(data, params);

        ReportParam reportParam = new ReportParam();
        reportParam.setSource(StringLookupAlt.decode(new byte[]{}, 168));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        reportEvent(requestID,data.getPositionId(), uuid, reportParam.toJsonObject(), params);
    }

    public static void reportAdShow(ADItemData adData, int effectiveTime, int templateId, int dspId, int ctype,
                                    String posId, String uuidSource, int amount
    ) {
        if (adData == null) return;
        adData.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> map = new HashMap<>();
        map.put(StringLookup.decode(new byte[]{}, 50), StringLookupAlt.decode(new byte[]{}, 116));
        map.put(StringLookup.decode(new byte[]{}, 224), posId);
        map.put(StringLookupAlt.decode(new byte[]{}, 103), adData.getAdId());
        map.put(StringLookupAlt.decode(new byte[]{}, 252), adData.getToken());

        Video video = adData.getVideo();
        if (video != null) {
            map.put(StringLookup.decode(new byte[]{}, 71), adData.getVideo().getVideoId());
            map.put(StringLookupAlt.decode(new byte[]{}, 103), String.valueOf(1));
        } else {
            AdMaterial material = adData.getAdMaterial();
            if (material != null) {
                map.put(StringLookup.decode(new byte[]{}, 49), adData.getAdMaterial().getUuid());
            }
        }
        map.put(StringLookupAlt.decode(new byte[]{}, 63), String.valueOf(adData.getDspId()));
        map.put(StringLookupAlt.decode(new byte[]{}, 156), String.valueOf(effectiveTime));
        map.put(StringLookupAlt.decode(new byte[]{}, 208), String.valueOf(templateId));
        map.put(StringLookupAlt.decode(new byte[]{}, 65), String.valueOf(dspId));
        map.put(StringLookup.decode(new byte[]{}, 47), String.valueOf(ctype));
        map.put(StringLookupAlt.decode(new byte[]{}, 222), amount + "");
        map.put(StringLookup.decode(new byte[]{}, 158), ParserField.MediaSource.VIVO + "");
        if (adData.isNewActiveButton()) {
            ActiveButton activeButton = adData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                map.put(StringLookup.decode(new byte[]{}, 196), Base64.encodeToString(activeButton.getUrl().getBytes(),Base64.NO_WRAP));
            }
        }

        // Button animation 1 or 2 is reported one higher; anything else reports 1
        int btnStyle = 1;
        if(adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null){
            btnStyle = adData.getAdConfig().getButtonStyle().getBtnAnim();
            if(btnStyle== 1 || btnStyle== 2){
                btnStyle = btnStyle + 1;
            }else{
                btnStyle=1;
            }
        }
        map.put(StringLookupAlt.decode(new byte[]{}, 183), String.valueOf(btnStyle));

        map.put(StringLookupAlt.decode(new byte[]{}, 254), String.valueOf(adData.getRenderStyle()));
        int tplType = adData.getADMarkInfo() == null ? -1 : adData.getADMarkInfo().getRenderType();
        map.put(StringLookupAlt.decode(new byte[]{}, 158), String.valueOf(tplType));
        StyleData styleData = adData.getStyleData();
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            map.put(StringLookup.decode(new byte[]{}, 157), styleData.getStyleId());
            map.put(StringLookup.decode(new byte[]{}, 212), styleData.getTemplateId());
            map.put(StringLookup.decode(new byte[]{}, 155), styleData.getStyleDirection() + "");
        }
        long now = System.currentTimeMillis();
        map.put(StringLookupAlt.decode(new byte[]{}, 0), String.valueOf(now - splitReqTime(adData.getRequestID())));
        map.put(StringLookupAlt.decode(new byte[]{}, 216), String.valueOf(now - adData.getAdReadyTime()));

        ADECommerceMarkUtils.putReportECommercel(adData, map);

        ReportData reportData = new ReportData(ReportData.buildUrl(StringLookupAlt.decode(new byte[]{}, 255), map), StringLookupAlt.decode(new byte[]{}, 191));
        reportData.setPosID(adData.getPositionId());
        reportData.setReqID(adData.getRequestID());
        reportData.setSourceAppend(uuidSource);
        reportData.setBiddingPrice(adData.getBiddingPrice());
        reportEvent(reportData);
    }

    public static void reportAdShowFailed(ADItemData adData, int errorCode, String errorMsg, String source) {
        reportAdShowFailed(adData, errorCode, errorMsg, source, null);
    }

}
