package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;

import java.util.HashMap;
import java.util.Map;

import stringcrypt.core.runtime.lookup.table.StringLookupAlt;
import stringcrypt.core.runtime.lookup.table.StringLookup;

public class ReportUtil {

    /**
     * 视频广告点击上报
     *
     * @param adDataItem ADItemData
     */
    public static void reportVideoAdClick(ADItemData adDataItem, int slotID, Analysis analysis, String from_elem_id, boolean realClick, String countdown) {
        if (adDataItem == null) {
            return;
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(StringLookup.decode(new byte[]{},108), StringLookup.decode(new byte[]{},226));
        eventMap.put(StringLookup.decode(new byte[]{},232), adDataItem.getAdId());
        if (null != adDataItem.getVideo()) {
            eventMap.put(StringLookupAlt.decode(new byte[]{},52), adDataItem.getVideo().getVideoId());
        }
        eventMap.put(StringLookup.decode(new byte[]{},31), adDataItem.getToken());
        eventMap.put(StringLookupAlt.decode(new byte[]{},22), String.valueOf(adDataItem.getDspId()));
        eventMap.put(StringLookupAlt.decode(new byte[]{},251), from_elem_id);
        String action = "";
        if (analysis != null) {
            eventMap.put(StringLookup.decode(new byte[]{},5), String.valueOf(analysis.rawY));
            eventMap.put(StringLookup.decode(new byte[]{},15), String.valueOf(analysis.rawY));
            eventMap.put(StringLookup.decode(new byte[]{},54), String.valueOf(analysis.x));
            eventMap.put(StringLookup.decode(new byte[]{},235), String.valueOf(analysis.y));
            eventMap.put(StringLookup.decode(new byte[]{},217), String.valueOf(analysis.scene));
            eventMap.put(StringLookupAlt.decode(new byte[]{},87), String.valueOf(analysis.btnClickArea));
            eventMap.put(StringLookupAlt.decode(new byte[]{},2), String.valueOf(analysis.clickResponse));
            if (analysis.scene == 1 || analysis.scene == 4) {
                eventMap.put(StringLookup.decode(new byte[]{},45), String.valueOf(slotID));
            }
            eventMap.put(StringLookupAlt.decode(new byte[]{},49), String.valueOf(analysis.area));
            eventMap.put(StringLookup.decode(new byte[]{},67), analysis.adType);
            eventMap.put(StringLookup.decode(new byte[]{},29), analysis.interfaceVersion + "");
            action = analysis.sourceAppend;
        }
        if (adDataItem.getNormalAppInfo() != null) {
            eventMap.put(StringLookup.decode(new byte[]{},87), adDataItem.getNormalAppInfo().getEncryptParam());
        }
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(StringLookup.decode(new byte[]{},251), String.valueOf(renderType));
        if (FiveElementCheckUtil.shouldShowElement(adDataItem)) {
            eventMap.put(StringLookup.decode(new byte[]{},153), realClick ? String.valueOf(1) : String.valueOf(0));
        }
        if (adDataItem.getAdType() == 9){
            eventMap.put(StringLookup.decode(new byte[]{},252), String.valueOf(adDataItem.getMaterialType()));
        }
        if (!TextUtils.isEmpty(countdown)) {
            eventMap.put(StringLookupAlt.decode(new byte[]{},110), countdown);
        }
        if (adDataItem.getNormalAppInfo() != null) {
            String pkgname = adDataItem.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(pkgname)) {
                int st = AdDownloadManager.from().getDownloadStatus(pkgname);
                eventMap.put(StringLookupAlt.decode(new byte[]{},240), String.valueOf(st));
            }
        }

        long reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(StringLookup.decode(new byte[]{},94), String.valueOf(reqCost));
        ADECommerceMarkUtils.putReportECommercel(adDataItem, eventMap);
        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), action, null, eventMap);
    }

    /**
     * 上报 关闭广告事件
     */
    public static void reportAdClosed(ADItemData adDataItem, String from_elem_id, String closeWay, int slotId, int playTime, int lastCountDown, String sourceType) {

        if (adDataItem == null) {
            return;
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(StringLookupAlt.decode(new byte[]{},248), StringLookup.decode(new byte[]{},243));
        eventMap.put(StringLookup.decode(new byte[]{},32), closeWay);
        eventMap.put(StringLookup.decode(new byte[]{},75), adDataItem.getAdId());
        eventMap.put(StringLookupAlt.decode(new byte[]{},230), adDataItem.getToken());
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(StringLookupAlt.decode(new byte[]{},204), String.valueOf(renderType));
        eventMap.put(StringLookup.decode(new byte[]{},34), String.valueOf(adDataItem.getRenderStyle()));
        if (adDataItem.getVideo() != null) {
            if (TextUtils.isEmpty(sourceType)) {
                if (slotId == 1) {
                    eventMap.put(StringLookupAlt.decode(new byte[]{},23), String.valueOf(playTime));
                    eventMap.put(StringLookupAlt.decode(new byte[]{},175), StringLookup.decode(new byte[]{},93));
                } else {
                    eventMap.put(StringLookup.decode(new byte[]{},10), StringLookupAlt.decode(new byte[]{},116));
                }
            } else {
                if (StringLookup.decode(new byte[]{},67).equals(sourceType)) {
                    eventMap.put(StringLookupAlt.decode(new byte[]{},197), String.valueOf(playTime));
                    eventMap.put(StringLookup.decode(new byte[]{},36), StringLookup.decode(new byte[]{},92));
                } else {
                    eventMap.put(StringLookupAlt.decode(new byte[]{},94), StringLookupAlt.decode(new byte[]{},46));
                }
            }
            eventMap.put(StringLookupAlt.decode(new byte[]{},59), String.valueOf(slotId));
            eventMap.put(StringLookupAlt.decode(new byte[]{},135), adDataItem.getVideo().getVideoId());
        } else if (adDataItem.getAdMaterial() != null) {
            eventMap.put(StringLookup.decode(new byte[]{},49), adDataItem.getAdMaterial().getUuid());
        }
        eventMap.put(StringLookupAlt.decode(new byte[]{},188), String.valueOf(adDataItem.getMaterialType()));
        eventMap.put(StringLookup.decode(new byte[]{},147), String.valueOf(adDataItem.getDspId()));
        eventMap.put(StringLookup.decode(new byte[]{},142), String.valueOf(lastCountDown));
        eventMap.put(StringLookup.decode(new byte[]{},17), String.valueOf(System.currentTimeMillis() - adDataItem.getAdExposureTime()));
        long reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(StringLookupAlt.decode(new byte[]{},254), String.valueOf(reqCost));

        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), from_elem_id, null, eventMap);
    }

    /**
     * 广告展示上报
     */
    public static void reportAdShow(ADItemData adDataItem, int showCount, String failRet, String action, String action_id, int slotId, int render_name) {
        reportAdShow(adDataItem, showCount, failRet, action, action_id, slotId, render_name, Integer.MAX_VALUE);
    }

    public static void reportAdShow(ADItemData adDataItem, int showCount, String failRet, String action, String action_id, int slotId, int render_name, int adShowStatus) {
        if (adDataItem == null ) {
            return;
        }
        adDataItem.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(StringLookupAlt.decode(new byte[]{},212), StringLookup.decode(new byte[]{},210));
        eventMap.put(StringLookupAlt.decode(new byte[]{},77), action);
        eventMap.put(StringLookup.decode(new byte[]{},53), adDataItem.getAdId());
        eventMap.put(StringLookupAlt.decode(new byte[]{},98), adDataItem.getToken());

        if(adShowStatus >= 0 && adShowStatus < Integer.MAX_VALUE) {
            eventMap.put(StringLookup.decode(new byte[]{},163), StringLookup.decode(new byte[]{},230));
        }

        eventMap.put(StringLookup.decode(new byte[]{},218), "" + slotId);
        if (render_name != -999){
            eventMap.put(StringLookup.decode(new byte[]{},120), String.valueOf(render_name));
        }
        if (null != adDataItem.getVideo()) {
            eventMap.put(StringLookup.decode(new byte[]{},170), adDataItem.getVideo().getVideoId());
            eventMap.put(StringLookupAlt.decode(new byte[]{},120), String.valueOf(1));
        } else if(adDataItem.getAdMaterial() != null) {
            eventMap.put(StringLookupAlt.decode(new byte[]{},104), adDataItem.getAdMaterial().getUuid());
        }
        eventMap.put(StringLookupAlt.decode(new byte[]{},0), action_id);
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(StringLookup.decode(new byte[]{},100), String.valueOf(renderType));
        eventMap.put(StringLookupAlt.decode(new byte[]{},0), String.valueOf(adDataItem.getDspId()));
        eventMap.put(StringLookup.decode(new byte[]{},165), String.valueOf(showCount));
        if (adDataItem.getAdType() == 9){
            eventMap.put(StringLookup.decode(new byte[]{},29), String.valueOf(adDataItem.getMaterialType()));
        }
        int adt = 1;
        if(adDataItem.isNewActiveButton()){
            ActiveButton activeButton = adDataItem.getActiveButton();
            if(activeButton != null && activeButton.isUsable()){
                String btUrl = activeButton.getUrl();
                //base64转换后上报
                String s = new String(Base64.encode(btUrl.getBytes(), Base64.NO_WRAP));
                eventMap.put(StringLookup.decode(new byte[]{},214), s);
            }
        }
        if ( (adDataItem.getAdConfig()!=null)
                && (adDataItem.getAdConfig().getButtonStyle() != null)
                && (adDataItem.getAdConfig().getButtonStyle().getBtnAnim() == 1 || adDataItem.getAdConfig().getButtonStyle().getBtnAnim() == 2)) {
            //按钮动画 1 -->adt=2 ,2 -->adt=3
            adt = adDataItem.getAdConfig().getButtonStyle().getBtnAnim() + 1;
        }
        eventMap.put(StringLookup.decode(new byte[]{},187), String.valueOf(adt));
        if (9 == adDataItem.getAdType()) {
            StyleData styleData = adDataItem.getStyleData();
            if(styleData != null) {
                if(styleData.isLoadSuccess()) {
                    if (styleData.isDirectionMatch()) {
                        eventMap.put(StringLookup.decode(new byte[]{},70), StringLookup.decode(new byte[]{},174));
                    } else {
                        eventMap.put(StringLookupAlt.decode(new byte[]{},2), StringLookup.decode(new byte[]{},130));
                    }
                }
            }
        }

        long reqCost = System.currentTimeMillis() - adDataItem.getAdReadyTime();
        eventMap.put(StringLookup.decode(new byte[]{},109), String.valueOf(reqCost));
        reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(StringLookup.decode(new byte[]{},221), String.valueOf(reqCost));
        ADECommerceMarkUtils.putReportECommercel(adDataItem, eventMap);

        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), failRet, null, eventMap);
    }
}
