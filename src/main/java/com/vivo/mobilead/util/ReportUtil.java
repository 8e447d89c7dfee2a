package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.StyleData;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import protect.decode.decode.impl.impl.StringDecoder;
import protect.decode.decode.impl.impl.ByteArrayStringDecoder;

public class ReportUtil {

    public static void dynamicReportAdShow(ADItemData adItemData, String adShowUrl, String reportType,
                                           String videoPlayState, int position, String extraReportData) {
        if (adItemData == null) {
            return;
        }
        adItemData.setAdExposureTime(System.currentTimeMillis());

        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 147), ByteArrayStringDecoder.decode(new byte[]{}, 166));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 98), reportType);
        //广告id
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 134), adItemData.getAdId());
        //token
        params.put(StringDecoder.decode(new byte[]{}, 10), adItemData.getToken());

        params.put(StringDecoder.decode(new byte[]{}, 114), position + "");

        if (adItemData.getVideo() != null) {
            //视频id
            params.put(StringDecoder.decode(new byte[]{}, 90), adItemData.getVideo().getVideoId());
            params.put(StringDecoder.decode(new byte[]{}, 117), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            //图片素材id
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 87), adItemData.getAdMaterial().getUuid());
        }
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 90), videoPlayState);
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 89), String.valueOf(renderType));
        //dsp id
        params.put(StringDecoder.decode(new byte[]{}, 130), String.valueOf(adItemData.getDspId()));
        if (adItemData.getAdType() == 9) {
            params.put(StringDecoder.decode(new byte[]{}, 28), String.valueOf(adItemData.getMaterialType()));
        }

        //额外参数上报
        if (!TextUtils.isEmpty(extraReportData)) {
            params.put(StringDecoder.decode(new byte[]{}, 159), Base64.encodeToString(extraReportData.getBytes(), Base64.NO_WRAP));
        }

        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                if (styleData.isDirectionMatch()) {
                    params.put(StringDecoder.decode(new byte[]{}, 90), ByteArrayStringDecoder.decode(new byte[]{}, 80));
                } else {
                    params.put(ByteArrayStringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 70));
                }
            }
        }

        // 广告就绪到当前的时间差
        long delta = System.currentTimeMillis() - adItemData.getAdReadyTime();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 157), String.valueOf(delta));
        // 当前时间与请求发出时间差
        long delta2 = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 241), String.valueOf(delta2));

        ADECommerceMarkUtils.putReportECommercel(adItemData, params);

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                adShowUrl, null, params);
    }
    /**
     * 获取兼容的广告类型
     */
    public static int getCompatibleType(ADItemData itemData) {
        if (itemData == null) return 1;
        int videoType = 1;
        AdConfig adConfig = itemData.getAdConfig();
        if (adConfig != null) {
            switch (adConfig.getSpRenderType()) {
                case 1:
                    videoType = 2;
                    break;
                case 2:
                    videoType = 3;
                    break;
            }
        }
        return videoType;
    }



    private static String[] getECommercel(ADItemData adItemData){
        StringBuilder sbTrgetType = new StringBuilder();
        StringBuilder sbType = new StringBuilder();
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null){
            for (ECommerce value : adItemData.getAdConfig().getECommerceList().values()) {
                if (value == null){
                    continue;
                }
                sbTrgetType.append(value.getTargetType());
                sbTrgetType.append(StringDecoder.decode(new byte[]{}, 218));
                if (sbType.length() == 0){
                    sbType.append(value.getType());
                }
            }
            if (sbTrgetType.length() != 0){
                sbTrgetType.deleteCharAt(sbTrgetType.length() - 1);
            }
        }
        if (sbTrgetType.length() != 0){
            return new String[]{sbTrgetType.toString(), sbType.toString()};
        }
        return null;
    }

    /**
     * 根据上报时机获取超时时间
     */
    public static long getTimeoutByReportType(String reportType) {
        long timeout = -1;
        if (reportType == null) {
            return -1;
        }
        if (reportType.equals(StringDecoder.decode(new byte[]{}, 43))) {
            timeout = PositionHelper.getTimeout(4);
        } else if (reportType.equals(StringDecoder.decode(new byte[]{}, 41))) {
            timeout = PositionHelper.getTimeout(5);
        } else if (reportType.equals(ByteArrayStringDecoder.decode(new byte[]{}, 251))) {
            timeout = PositionHelper.getTimeout(9);
        } else if (reportType.equals(ByteArrayStringDecoder.decode(new byte[]{}, 109))) {
            timeout = PositionHelper.getTimeout(3);
        } else if (reportType.equals(ByteArrayStringDecoder.decode(new byte[]{}, 49))) {
            timeout = PositionHelper.getTimeout(2);
        }
        return timeout;
    }

    /**
     * 素材过期时上报
     */
    public static void materialExpired(ADItemData adItemData, String url, String logo) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 222), ByteArrayStringDecoder.decode(new byte[]{}, 81));
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 130), url);
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 9), adItemData.getAdId());
        //token
        params.put(StringDecoder.decode(new byte[]{}, 76), adItemData.getToken());
        if (adItemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 238), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 232), adItemData.getAdMaterial().getUuid());
        }
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                logo, null, params);
    }

    public static void reportAdClick(ADItemData adItemData, Analysis analysis) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(ByteArrayStringDecoder.decode(new byte[]{}, 73), ByteArrayStringDecoder.decode(new byte[]{}, 159));
        //广告id
        params.put(StringDecoder.decode(new byte[]{}, 52), adItemData.getAdId());
        if (adItemData.getVideo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 10), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(StringDecoder.decode(new byte[]{}, 197), adItemData.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 3), adItemData.getToken());

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(StringDecoder.decode(new byte[]{}, 168), String.valueOf(renderType));
        //dsp id
        params.put(StringDecoder.decode(new byte[]{}, 2), String.valueOf(adItemData.getDspId()));

        String eventTracking = "";
        if (analysis != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 111), String.valueOf(analysis.rawX));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 185), String.valueOf(analysis.rawY));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 147), String.valueOf(analysis.x));
            params.put(StringDecoder.decode(new byte[]{}, 27), String.valueOf(analysis.y));
            params.put(StringDecoder.decode(new byte[]{}, 98), String.valueOf(analysis.area));
            params.put(StringDecoder.decode(new byte[]{}, 194), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
            params.put(StringDecoder.decode(new byte[]{}, 236), analysis.interfaceVersion + "");
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 8), String.valueOf(analysis.clickResponse));
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 103), analysis.adType);
            eventTracking = analysis.sourceAppend;
        }


        if (adItemData.getNormalAppInfo() != null) {
            params.put(ByteArrayStringDecoder.decode(new byte[]{}, 72), adItemData.getNormalAppInfo().getEncryptParam());
        }
        params.put(StringDecoder.decode(new byte[]{}, 80), ParserField.MediaSource.VIVO + "");
        //广告样式
        params.put(StringDecoder.decode(new byte[]{}, 221), String.valueOf(adItemData.getRenderStyle()));
        if (adItemData.getAdType() == 2) {
            params.put(StringDecoder.decode(new byte[]{}, 242), adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (adItemData.isNewActiveButton()) {
                ActiveButton activeButton = adItemData.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    //主动点击按钮的目标链接
                    params.put(StringDecoder.decode(new byte[]{}, 149), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        // 应用状态
        if (adItemData.getNormalAppInfo() != null) {
            String packetName = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(packetName)) {
                params.put(StringDecoder.decode(new byte[]{}, 237), String.valueOf(AdDownloadManager.from().getDownloadStatus(packetName)));
            }
        }
        // 按钮动画样式
        int btnAnim = 0;
        if (adItemData.getAdConfig() != null && adItemData.getAdConfig().getButtonStyle() != null) {
            btnAnim = adItemData.getAdConfig().getButtonStyle().getBtnAnim();
            if (btnAnim == 1 || btnAnim == 2) {
                btnAnim = btnAnim + 1;
            } else {
                btnAnim = 1;
            }
        } else {
            btnAnim = 1;
        }
        params.put(StringDecoder.decode(new byte[]{}, 120), String.valueOf(btnAnim));
        // 当前时间与请求发出时间差
        long delta2 = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        params.put(StringDecoder.decode(new byte[]{}, 196), String.valueOf(delta2));
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                eventTracking, null, params);
    }

}
