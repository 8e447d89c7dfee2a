/*
 * Builds and sends link-tracking reports for stages of an ad's life: the load request, the load
 * response, exposure, click, and the outcome of opening an ad by deeplink, rpk, web view, browser,
 * third-party app or app store. Each report method first passes the request-control value from
 * FPSetting and a report kind number to CommonHelper.isNeedRequest, and returns silently when that
 * check is false. Kind 1 is used for load requests, 2 for load responses, 3 for exposures, 4 for
 * clicks and 5 for every open-result report. A passing method fills a HashMap of query parameters,
 * usually replacing null or empty values through getDefault. It then turns the map into a URL with
 * ReportData.buildUrl, sets request and position ids on the ReportData, and hands it to the
 * ReportManager singleton. The class keeps no state of its own, so its methods can be called in
 * any order and from any caller.
 */
package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import shield.codec.codec.text.text.StringDecoder;
import shield.codec.codec.text.text.ByteArrayStringDecoder;

public class LinkReportUtil {

    public static final int DEFAULT_PARAM = -10000;

    /**
     * Six-argument form of the load request report; it delegates with an empty terminal type. The
     * seven-argument form writes that value with String.valueOf instead of getDefault, so the
     * report carries an empty string for it rather than the default.
     */
    public static void reportLinkLoadRequest(String requestID, String posId, String adCount, String token, String adType, String uuid) {
        reportLinkLoadRequest(requestID,posId, adCount, token, adType, uuid, "");
    }

    /**
     * Ten-argument form of the load response report; it delegates with an empty terminal type. The
     * full form passes that value through getDefault, so the report carries the default value in
     * its place.
     */
    public static void reportLinkLoadResponse(String requestID, String authID, String code, String status,
                                              String adType, String loadStatus, String requestTime, String processTime, String tableName, String posameprefresh) {
        reportLinkLoadResponse(requestID, authID, code, status, adType, loadStatus, requestTime, processTime, tableName, posameprefresh, "");
    }


    /**
     * Exposure report for a single ad, gated by kind 3. The parameters are not all used as their
     * names suggest: model goes into the ReportData request id slot and token into the position id
     * slot, while every other argument becomes a query parameter.
     */
    public static void reportLinkExposureResponse(String posId, String token, String adType, String adStyle, String eCpmPrice, String model, String requestOs, String pkg, String publishId, String firClZdy, String uuid, String requestID) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),3)){
            return;
        }
        // The first entry pairs a fixed key with a fixed value. Each entry after it carries one
        // caller argument, normalised by getDefault so that null or empty input still sends a
        // value.
        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 187), ByteArrayStringDecoder.decode(new byte[]{}, 60));
        map.put(StringDecoder.decode(new byte[]{}, 181), getDefault(posId));
        map.put(StringDecoder.decode(new byte[]{}, 142), getDefault(adType));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 64), getDefault(adStyle));
        map.put(StringDecoder.decode(new byte[]{}, 243), getDefault(eCpmPrice));
        map.put(StringDecoder.decode(new byte[]{}, 92), getDefault(requestOs));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 221), getDefault(pkg));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 5), getDefault(publishId));
        map.put(StringDecoder.decode(new byte[]{}, 76), getDefault(firClZdy));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 180), getDefault(uuid));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 60), getDefault(requestID));
        // buildUrl joins the base address with the map entries; the second constructor argument is
        // a fixed value decided here, not by the caller.
        ReportData reporeData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 117), map), StringDecoder.decode(new byte[]{}, 35));
        reporeData.setReqID(getDefault(model));
        reporeData.setPosID(getDefault(token));
        // The call sends the report and does not wait for a result, so this method reports nothing
        // back to its caller about delivery.
        ReportManager.getInstance().sendRequest(reporeData);
    }

    /**
     * Batch exposure report for a list of exit-float items, also gated by kind 3. It packs one
     * JSON object per usable item into a JSON array, sends that array as a single query parameter,
     * and adds the batch-wide fields as further parameters.
     */
    public static void reportLinkExposureResponses(List<ExitFloatItemInfo> itemInfos, String requestID, String authID, String publishId, String functionName, String hashCodeStr,
                                                   String exitStatus, String sdkVersion, String adStyle) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),3)){
            return;
        }
        JSONArray jsonArray = new JSONArray();
        // A null or empty list skips the loop, so the report is still sent, carrying an empty
        // array.
        if (itemInfos != null && itemInfos.size() > 0) {
            for (ExitFloatItemInfo itemInfo : itemInfos) {
                // Items that are null, or whose ad item data is null, are skipped without adding
                // any placeholder, so the array can hold fewer entries than the list.
                if (itemInfo == null)
                    continue;
                ADItemData itemData = itemInfo.getAdItemData();
                if (itemData == null)
                    continue;
                //广告个体参数
                JSONObject itemObj = new JSONObject();
                // Token, request id and ad id are added only when they are non-empty, so an item
                // can be missing any of these keys. The receiver must therefore tolerate absent
                // fields rather than empty ones.
                if (!TextUtils.isEmpty(itemData.getToken())) {
                    JsonUtil.put(itemObj, StringDecoder.decode(new byte[]{}, 217), itemData.getToken());
                }
                if (!TextUtils.isEmpty(itemData.getRequestID())) {
                    JsonUtil.put(itemObj, ByteArrayStringDecoder.decode(new byte[]{}, 34), itemData.getRequestID());
                }
                // Ad style is always written; concatenating it with an empty string turns any
                // value into text, including a null object, which becomes "null".
                JsonUtil.put(itemObj, StringDecoder.decode(new byte[]{}, 227), "" + itemData.getAdStyle());
                if (!TextUtils.isEmpty(itemData.getAdId())) {
                    JsonUtil.put(itemObj, ByteArrayStringDecoder.decode(new byte[]{}, 97), itemData.getAdId());
                }
                Deeplink deepLink = itemData.getNormalDeeplink();
                // The flag is 1 only when a normal deeplink exists and its status equals 1. A
                // missing deeplink or any other status gives 0; for example, status 2 is sent as
                // "0".
                int deepLinkStatus = (deepLink != null && 1 == deepLink.getStatus()) ? 1 : 0;
                JsonUtil.put(itemObj, StringDecoder.decode(new byte[]{}, 162), "" + deepLinkStatus);

                // Ad style and the deeplink flag are put on every item that reaches this point, so
                // the check drops an object only if those puts stored nothing.
                if (itemObj.length() > 0) {
                    jsonArray.put(itemObj);
                }


            }
        }


        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 187), ByteArrayStringDecoder.decode(new byte[]{}, 135));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 120), getDefault(authID));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 43), getDefault(publishId));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 176), getDefault(functionName));
        map.put(StringDecoder.decode(new byte[]{}, 190), getDefault(hashCodeStr));
        map.put(StringDecoder.decode(new byte[]{}, 251), getDefault(exitStatus));
        map.put(StringDecoder.decode(new byte[]{}, 69), getDefault(sdkVersion));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 37), getDefault(adStyle));
        // The array is serialised to text before getDefault sees it. An empty array becomes "[]",
        // which is not empty, so the default value is never substituted here.
        map.put(StringDecoder.decode(new byte[]{}, 184), getDefault(jsonArray.toString()));
        ReportData reporeData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 101), map), ByteArrayStringDecoder.decode(new byte[]{}, 251));
        // Only the position id is set, and it takes requestID; unlike the other reports, no
        // request id is attached to this ReportData.
        reporeData.setPosID(getDefault(requestID));
        ReportManager.getInstance().sendRequest(reporeData);
    }


    /**
     * Load request report, gated by kind 1. The requestID argument goes to the position id slot
     * rather than into the map.
     */
    public static void reportLinkLoadRequest(String requestID, String posId, String adCount, String token, String adType, String uuid, String terminalType) {
        // 广告请求上报
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),1)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 29), ByteArrayStringDecoder.decode(new byte[]{}, 1));
        map.put(StringDecoder.decode(new byte[]{}, 222), getDefault(posId));
        map.put(StringDecoder.decode(new byte[]{}, 80), getDefault(adCount));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 119), getDefault(token));
        map.put(StringDecoder.decode(new byte[]{}, 151), getDefault(adType));
        map.put(StringDecoder.decode(new byte[]{}, 159), getDefault(uuid));
        // terminalType is not passed through getDefault: an empty string is sent as empty, and
        // null is sent as the text "null".
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 154), String.valueOf(terminalType));
        ReportData reporeData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 81), map), StringDecoder.decode(new byte[]{}, 33));
        reporeData.setPosID(getDefault(requestID));
        ReportManager.getInstance().sendRequest(reporeData);
    }

    /**
     * Load response report, gated by kind 2. adType is placed in the ReportData request id slot
     * and requestID in the position id slot; all other arguments become query parameters.
     */
    public static void reportLinkLoadResponse(String requestID, String authID, String code, String status,
                                    String adType, String loadStatus, String requestTime, String processTime, String tableName, String posameprefresh, String terminalType
    ) {
        // 广告请求返回上报，统一使用这个id为广告位id
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),2)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 44), ByteArrayStringDecoder.decode(new byte[]{}, 35));
        map.put(StringDecoder.decode(new byte[]{}, 217), getDefault(authID));
        map.put(StringDecoder.decode(new byte[]{}, 201), getDefault(code));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 136), getDefault(status));
        map.put(StringDecoder.decode(new byte[]{}, 65), getDefault(loadStatus));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 196), getDefault(requestTime));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 12), getDefault(processTime));
        map.put(StringDecoder.decode(new byte[]{}, 102), getDefault(tableName));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 242), getDefault(posameprefresh));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 82), getDefault(terminalType));
        // The endpoint and second constructor argument are fixed here, so every load response goes
        // to the same report target whatever its arguments.
        ReportData reporeData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 17), map), StringDecoder.decode(new byte[]{}, 225));
        reporeData.setReqID(getDefault(adType));
        reporeData.setPosID(getDefault(requestID));
        ReportManager.getInstance().sendRequest(reporeData);
    }

    /**
     * Shorter load request report, gated by kind 1 like the other forms. It sends ad count, ad
     * style, token and ad type with one fixed value of 1 under a separate key, and it has no
     * posId, uuid or terminal type parameter.
     */
    public static void reportLinkLoadRequest(String requestID, String adCount, String adStyle, String token, String adType) {
        // 广告请求上报
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),1)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(StringDecoder.decode(new byte[]{}, 3), StringDecoder.decode(new byte[]{}, 159));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 42), getDefault(adCount));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 89), getDefault(adStyle));
        // This value is the literal 1 for every call of this overload and does not depend on the
        // caller.
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 60), String.valueOf(1));
        map.put(StringDecoder.decode(new byte[]{}, 201), getDefault(token));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 142), getDefault(adType));
        ReportData reporeData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 207), map), ByteArrayStringDecoder.decode(new byte[]{}, 161));
        reporeData.setPosID(getDefault(requestID));
        ReportManager.getInstance().sendRequest(reporeData);
    }

    /**
     * Click report, gated by kind 4. The gate runs before the null check, so a null ad item
     * returns without sending in either case. Fields come from the ad item itself, along with the
     * host app package and the caller's orientation and uuid.
     */
    public static void reportLinkClickResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),4)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // AdDataUtil.deeplinkEnable decides the flag, so it reflects whether a deeplink can be
        // used for this ad rather than any result of opening one.
        int isDeep = AdDataUtil.deeplinkEnable(adItemData) ? 1 : 0;
        // The package name comes from CommonParamUtils, which is built from the context held by
        // VivoAdHelper, so that helper must already have a context when a report is made.
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        // Without mark info the terminal type is empty, and getDefault later replaces it with the
        // default value. With mark info it is the render type as text, for example "2" for a
        // render type of 2.
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 119), ByteArrayStringDecoder.decode(new byte[]{}, 106));
        map.put(StringDecoder.decode(new byte[]{}, 73), getDefault(adItemData.getToken()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 178), getDefault(pkg));
        // Appending an empty string makes the value non-empty for any input, so getDefault always
        // returns it unchanged; the same holds for the flag and ad type entries below.
        map.put(StringDecoder.decode(new byte[]{}, 202), getDefault(adItemData.getAdStyle() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 156), getDefault(isDeep + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 137), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 129), getDefault(orientation));
        map.put(StringDecoder.decode(new byte[]{}, 195), getDefault(terminalType));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 180), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 218), getDefault(adItemData.getAdType()+""));

        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 34), map), ByteArrayStringDecoder.decode(new byte[]{}, 81));
        // The request id and position id are taken from the ad item, so reports for one ad share
        // these ids whichever method sends them.
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //deeplink
    public static void reportLinkDeeplinkResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // As in the click report, this flag only says whether a deeplink is enabled for the ad,
        // not whether opening it worked.
        int isDeep = AdDataUtil.deeplinkEnable(adItemData) ? 1 : 0;
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 227));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 145), getDefault(adItemData.getToken()));
        map.put(StringDecoder.decode(new byte[]{}, 208), getDefault(pkg));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 211), getDefault(adItemData.getAdStyle() + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 25), getDefault(isDeep + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 74), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 101), getDefault(orientation));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 25), getDefault(terminalType));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 253), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 255), getDefault(adItemData.getAdType()+""));

        // Each open-result report uses its own fixed endpoint and second constructor argument,
        // which is what lets the receiver tell the open paths apart.
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 19), map), StringDecoder.decode(new byte[]{}, 76));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //rpk
    public static void reportLinkRpkResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // Package and terminal type are derived exactly as in the click report, with the same
        // reliance on the helper's context.
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 223), StringDecoder.decode(new byte[]{}, 142));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 246), getDefault(adItemData.getToken()));
        map.put(StringDecoder.decode(new byte[]{}, 135), getDefault(pkg));
        map.put(StringDecoder.decode(new byte[]{}, 76), getDefault(adItemData.getAdStyle() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 215), getDefault(adItemData.getAdId()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 248), getDefault(orientation));
        map.put(StringDecoder.decode(new byte[]{}, 110), getDefault(terminalType));
        map.put(StringDecoder.decode(new byte[]{}, 229), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 235), getDefault(adItemData.getAdType()+""));

        // Request id and position id come from the ad item, matching the other ad-item reports.
        ReportData reportData = new ReportData(ReportData.buildUrl(StringDecoder.decode(new byte[]{}, 67), map), ByteArrayStringDecoder.decode(new byte[]{}, 32));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //webview
    public static void reportLinkWebViewResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // Same derivation of package and terminal type as the other ad-item reports; missing mark
        // info leads to the default value.
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 125));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 64), getDefault(adItemData.getToken()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 10), getDefault(pkg));
        map.put(StringDecoder.decode(new byte[]{}, 188), getDefault(adItemData.getAdStyle() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 148), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 67), getDefault(orientation));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 92), getDefault(terminalType));
        map.put(StringDecoder.decode(new byte[]{}, 253), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 72), getDefault(adItemData.getAdType()+""));

        // Sent under this method's own fixed endpoint, with ids taken from the ad item below.
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 142), map), StringDecoder.decode(new byte[]{}, 178));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //浏览器
    public static void reportLinkBrowserResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }

        // The null check comes after the gate, so a disabled kind returns first even for a valid
        // ad item.
        if (adItemData == null) {
            return;
        }
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 60), ByteArrayStringDecoder.decode(new byte[]{}, 127));
        map.put(StringDecoder.decode(new byte[]{}, 203), getDefault(adItemData.getToken()));
        map.put(StringDecoder.decode(new byte[]{}, 219), getDefault(pkg));
        map.put(StringDecoder.decode(new byte[]{}, 99), getDefault(adItemData.getAdStyle() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 138), getDefault(adItemData.getAdId()));
        map.put(StringDecoder.decode(new byte[]{}, 74), getDefault(orientation));
        map.put(StringDecoder.decode(new byte[]{}, 64), getDefault(terminalType));
        map.put(StringDecoder.decode(new byte[]{}, 174), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 24), getDefault(adItemData.getAdType()+""));

        // Built and sent like the other open-result reports, under this method's own fixed
        // endpoint.
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 59), map), StringDecoder.decode(new byte[]{}, 34));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //启动三方应用结果上报
    public static void reportLinkAppResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // The flag is computed the same way as in the click report, from
        // AdDataUtil.deeplinkEnable.
        int isDeep = AdDataUtil.deeplinkEnable(adItemData) ? 1 : 0;
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(StringDecoder.decode(new byte[]{}, 192), ByteArrayStringDecoder.decode(new byte[]{}, 228));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 35), getDefault(adItemData.getToken()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 236), getDefault(pkg));
        map.put(StringDecoder.decode(new byte[]{}, 159), getDefault(adItemData.getAdStyle() + ""));
        map.put(StringDecoder.decode(new byte[]{}, 210), getDefault(isDeep + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 204), getDefault(adItemData.getAdId()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 114), getDefault(orientation));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 46), getDefault(terminalType));
        map.put(StringDecoder.decode(new byte[]{}, 165), getDefault(uuid));
        map.put(StringDecoder.decode(new byte[]{}, 228), getDefault(adItemData.getAdType()+""));

        // The endpoint is fixed for this method, and ids come from the ad item below.
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 104), map), StringDecoder.decode(new byte[]{}, 120));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    //启动三方应用结果上报
    public static void reportLinkAppStoreResponse(ADItemData adItemData, String orientation, String uuid) {
        if(!CommonHelper.isNeedRequest(FPSetting.getInstance().getReqCtl(),5)){
            return;
        }
        if (adItemData == null) {
            return;
        }
        // As in the app report, the flag reflects deeplink availability for the ad, not the app
        // store outcome.
        int isDeep = AdDataUtil.deeplinkEnable(adItemData) ? 1 : 0;
        String pkg = CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName();
        String terminalType = adItemData.getADMarkInfo() == null ? "" : String.valueOf(adItemData.getADMarkInfo().getRenderType());

        Map<String, String> map = new HashMap<String, String>();
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 43));
        map.put(StringDecoder.decode(new byte[]{}, 148), getDefault(adItemData.getToken()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 123), getDefault(pkg));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 169), getDefault(adItemData.getAdStyle() + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 133), getDefault(isDeep + ""));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 255), getDefault(adItemData.getAdId()));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 199), getDefault(orientation));
        map.put(StringDecoder.decode(new byte[]{}, 33), getDefault(terminalType));
        map.put(StringDecoder.decode(new byte[]{}, 26), getDefault(uuid));
        map.put(ByteArrayStringDecoder.decode(new byte[]{}, 228), getDefault(adItemData.getAdType()+""));

        // Uses its own fixed endpoint and second constructor argument, so app store results are
        // reported apart from third-party app results.
        ReportData reportData = new ReportData(ReportData.buildUrl(ByteArrayStringDecoder.decode(new byte[]{}, 188), map), ByteArrayStringDecoder.decode(new byte[]{}, 147));
        reportData.setReqID(getDefault(adItemData.getRequestID()));
        reportData.setPosID(getDefault(adItemData.getPositionId()));
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 值为空时返回默认值，否则原样返回
     */
    private static String getDefault(String value){
        // TextUtils.isEmpty is true for both null and a zero-length string, so either gets the
        // fixed default. Any other text, including a single space, is returned unchanged.
        return TextUtils.isEmpty(value) ? StringDecoder.decode(new byte[]{}, 116) : value;
    }

}
