package com.vivo.mobilead.util;
import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.manager.VivoAdHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder;
import obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder;

public class ReportUtil {

    public static void reportWebViewDownload(ADItemData adItemData, String posId, int position) {

        if (adItemData == null) {
            return;
        }

        Map paramsMap = new HashMap<String, String>();

        paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 173), PrimaryStringDecoder.decode(new byte[]{}, 67));
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 107), adItemData.getAdReportType());
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 112), String.valueOf(position));
        paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 251), adItemData.getToken());
        paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 186), adItemData.getAdId());

        StyleData styleData = adItemData.getStyleData();
        if (adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 12) {
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 125), adItemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5WdigitUrl = styleData.getH5WidgetUrl();
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 158), h5WdigitUrl);
            }
        }

        paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 224), adItemData.getDspId() + "");
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 250), String.valueOf(renderType));
        if (adItemData.getVideo() != null) {
            paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 118), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 6), adItemData.getAdMaterial().getUuid());
        }


        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), posId, null, paramsMap);

    }
    public static void reportWxReq(final ADItemData itemData, final int installStatus, final int failErrCode, final String failErrMsg, final String source, final int scene, final int linksourcefrom, final String adType) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {

                if (itemData == null) {
                    return;
                }

                Map paramsMap = new HashMap<String, String>();
                paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 200), SecondaryStringDecoder.decode(new byte[]{}, 92));
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 15), adType);
                paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 90), itemData.getAdId());
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 211), itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 32), String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 133), itemData.getVideo().getVideoId());
                    paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 103), String.valueOf(scene));
                    paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 58), String.valueOf(linksourcefrom));
                } else if (itemData.getAdMaterial() != null) {
                    paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 175), itemData.getAdMaterial().getUuid());
                }
                // installed state of the target app is only looked up on non-vivo devices
                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 145), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 98), String.valueOf(installStatus));
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 248), String.valueOf(itemData.getDspId()));

                Deeplink normalDeeplink = itemData.getNormalDeeplink();
                if (1 == installStatus) {
                    String urlStr = "";
                    if (normalDeeplink != null) {
                        urlStr = normalDeeplink.getUrl();
                    }
                    paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 170), urlStr);
                    paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 28), failErrMsg);
                    paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 218), String.valueOf(failErrCode));
                }
                ReportUtil.reportEvent(itemData.getRequestID(), itemData.getPositionId(), source, null, paramsMap);
            }
        });
    }

    public static void reportZkDownLoad(ADItemData itemData, String pkgName, String source, long dlStartTime, long dlEndTime, String errorMsg, int installStatus) {
        if (itemData == null) {
            return;
        }
        try {
            Map paramsMap = new HashMap<String, String>();
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 105), SecondaryStringDecoder.decode(new byte[]{}, 53));
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 125), pkgName);
            paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 194), String.valueOf(installStatus));
            if (1 == installStatus) {
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 155), "" + dlStartTime);
                paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 65), "" + dlEndTime);
            }
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 178), String.valueOf(itemData.getMaterialType()));
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 12), errorMsg);
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 185), source);

            ReportData reportData = new ReportData(ReportData.buildUrl(PrimaryStringDecoder.decode(new byte[]{}, 43), paramsMap), SecondaryStringDecoder.decode(new byte[]{}, 171));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportZkRender(ADItemData itemData, String actionEvent, String actionSource, String actionEventType, int isZkScreen, int zkRenderResult) {
        if (itemData == null) {
            return;
        }

        try {
            Map paramsMap = new HashMap<String, String>();
            paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 151), PrimaryStringDecoder.decode(new byte[]{}, 101));
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 34), actionEvent);
            paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 26), actionSource);
            paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 20), actionEventType);
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 177), String.valueOf(isZkScreen));
            if (isZkScreen == 0) {
                paramsMap.put(PrimaryStringDecoder.decode(new byte[]{}, 139), String.valueOf(zkRenderResult));
            }
            paramsMap.put(SecondaryStringDecoder.decode(new byte[]{}, 185), String.valueOf(itemData.getMaterialType()));
            ReportData reportData = new ReportData(ReportData.buildUrl(PrimaryStringDecoder.decode(new byte[]{}, 112), paramsMap), SecondaryStringDecoder.decode(new byte[]{}, 124));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    // Parses the leading segment of the request id as a time value; -1 if missing or not numeric.
    public static long splitReqTime(final String requestId) {
        long reqTime = -1;
        if (!TextUtils.isEmpty(requestId)) {
            String[] splitReqId = requestId.split(SecondaryStringDecoder.decode(new byte[]{}, 151));
            if (splitReqId != null && splitReqId.length > 0 && !TextUtils.isEmpty(splitReqId[0])){
                try {
                    reqTime = Long.parseLong(splitReqId[0]);
                }catch (NumberFormatException e) {
                    reqTime = -1;
                }
            }
        }
        return reqTime;
    }

    public static void reportAdRequest(List<ADItemData> adItemDataList, int pullType, int sequence, int errType, String requestId, String posId, String source, String reportType, int appVersionCode, int clientType, int errStatus) {
        JSONArray jsonArray = new JSONArray();
        String[] eCommercelObj = null;
        Map params = new HashMap<String, String>();
        int renderStyle = 0;
        for (ADItemData adItemData : adItemDataList) {
            if (adItemData == null) {
                continue;
            }
            renderStyle = adItemData.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, PrimaryStringDecoder.decode(new byte[]{}, 168), adItemData.getToken());
            }
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, PrimaryStringDecoder.decode(new byte[]{}, 201), adItemData.getAdId());
            }
            if (!TextUtils.isEmpty(adItemData.getDspId() + "")) {
                JsonUtil.put(jsonObject, SecondaryStringDecoder.decode(new byte[]{}, 226), adItemData.getDspId() + "");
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
                JsonUtil.put(jsonObject, SecondaryStringDecoder.decode(new byte[]{}, 95), materialId);
            }
            JsonUtil.put(jsonObject, SecondaryStringDecoder.decode(new byte[]{}, 115), String.valueOf(errStatus));
            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            eCommercelObj = getECommercel(adItemData);
        }

        params.put(PrimaryStringDecoder.decode(new byte[]{}, 229), PrimaryStringDecoder.decode(new byte[]{}, 62));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 220), sequence + "");
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 208), reportType);
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 199), String.valueOf(1));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 4), String.valueOf(pullType));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 123), String.valueOf(renderStyle));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 105), String.valueOf(errType));
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 8), String.valueOf(appVersionCode));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 0), String.valueOf(clientType));
        params.put(PrimaryStringDecoder.decode(new byte[]{}, 254), jsonArray.toString());
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 191), String.valueOf((System.currentTimeMillis() - splitReqTime(requestId))));
        params.put(SecondaryStringDecoder.decode(new byte[]{}, 3), String.valueOf(getTimeoutByReportType(reportType)));
        if (eCommercelObj != null) {
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 200), eCommercelObj[0]);
            params.put(PrimaryStringDecoder.decode(new byte[]{}, 40), eCommercelObj[1]);
        }
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(PrimaryStringDecoder.decode(new byte[]{}, 209));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(errStatus));
        reportParam.setReason("");
        reportEvent(requestId, posId, source, reportParam.toJsonObject(), params);
    }

}
