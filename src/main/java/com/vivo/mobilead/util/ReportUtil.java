/*
 * Builds event reports across the ad lifecycle: requests and responses, shows, clicks, closes,
 * skips, video playback, downloads, installs, deep links, bidding results, style loading and
 * third-party SDK events. Each builder copies fields from an ADItemData or its own arguments into
 * a string map. Nearly every path ends in one of two private reportEvent overloads. Those wrap the
 * map in a ReportData through ReportData.buildUrl, attach the request, position and source-append
 * ids, insert it through DBManager and then hand it to ReportManager. The show builders stamp the
 * item's exposure time, which the close and skip builders later subtract from the current time, so
 * a show report has to come first for that duration to mean anything. Elapsed-since-request values
 * come from splitReqTime, and several builders (deep link, ad request, third-party request,
 * reportWxReq, praise, app list) run their work later on background executors.
 */
package com.vivo.mobilead.util;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.db.ReportParam;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.net.HttpUtils;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.sp.CrashSpManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.exitFloat.ExitFloatItemInfo;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;
import com.vivo.mobilead.video.VideoProxyManager;
import com.vivo.mobilead.videoproxy.SourceInfo;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static report builders and no fields. All state it reads or writes lives in the
 * ADItemData objects it is given, or in the PkgUtil, CrashSpManager, DBManager and ReportManager
 * singletons it reaches.
 */
public class ReportUtil {
    // ---- from ReportUtil.java ----

    public static void dynamicReportAdShow(ADItemData adItemData, String adShowUrl, String reportType,
                                           String videoPlayState, int position, String extraReportData) {
        // A null item sends nothing and also sets no exposure stamp. A later close report for the
        // same item then has no show time from this path to measure against.
        if (adItemData == null) {
            return;
        }
        // The exposure moment is stored on the item before any field is read. reportAdClosed and
        // reportAdSkip later compute now minus this value, so the stamp is taken here even if the
        // send further down does not succeed.
        adItemData.setAdExposureTime(System.currentTimeMillis());

        // Keys and fixed values come from constant lookups. The first entry pairs two constants
        // and the rest come from the item and the arguments. In a HashMap, a later put under an
        // equal key replaces an earlier one, so the order of puts matters.
        Map<String, String> params = new HashMap<>();
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 147), protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 166));
        // reportType is stored exactly as given, and a null value is accepted by the HashMap. It
        // is not used here to pick a timeout.
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 98), reportType);
        //广告id
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 134), adItemData.getAdId());
        //token
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 10), adItemData.getToken());

        // position becomes text by concatenation, so 3 gives "3" and -1 gives "-1". Negative
        // values are written like any other.
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 114), position + "");

        // The material id comes from the video when there is one, and from the image material only
        // otherwise. An item carrying both reports just the video id, and the extra value of "1"
        // is written only in the video case.
        if (adItemData.getVideo() != null) {
            //视频id
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 90), adItemData.getVideo().getVideoId());
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 117), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            //图片素材id
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 87), adItemData.getAdMaterial().getUuid());
        }
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 90), videoPlayState);
        // A missing mark info is written as render type -1 rather than leaving the key out, so
        // this field is present in each report from this builder.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 89), String.valueOf(renderType));
        //dsp id
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 130), String.valueOf(adItemData.getDspId()));
        // Material type is written only for ad type 9. Other types leave that key out.
        if (adItemData.getAdType() == 9) {
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 28), String.valueOf(adItemData.getMaterialType()));
        }

        //额外参数上报
        if (!TextUtils.isEmpty(extraReportData)) {
            // The extra data is Base64-encoded with NO_WRAP, so the encoded text has no line
            // breaks inside the report URL. getBytes() uses the platform default charset, and a
            // null or empty string skips the key.
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 159), Base64.encodeToString(extraReportData.getBytes(), Base64.NO_WRAP));
        }

        // For ad type 9 with style data present, one of two fixed pairs is added depending on
        // whether the style direction matches. With no style data, neither pair is added.
        if (adItemData.getAdType() == 9) {
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                if (styleData.isDirectionMatch()) {
                    params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 90), protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 80));
                } else {
                    params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 135), protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 70));
                }
            }
        }

        // 广告就绪到当前的时间差
        long delta = System.currentTimeMillis() - adItemData.getAdReadyTime();
        // Milliseconds from ad-ready to now. For example, ready at 10000 with now at 12500 writes
        // "2500".
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 157), String.valueOf(delta));
        // 当前时间与请求发出时间差
        long delta2 = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        // splitReqTime returns the number at the head of the request id, or -1. With a head of
        // 5000 and now at 8000 this writes "3000", while an unparseable id writes now + 1.
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 241), String.valueOf(delta2));

        // The map is handed to ADECommerceMarkUtils so it can add its own entries. Because this
        // runs after the other puts, none of them can replace what it adds.
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);

        // adShowUrl is not fetched here. It becomes the ReportData source-append field, and no
        // result JSON is attached.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                adShowUrl, null, params);
    }
    /**
     * 获取兼容的广告类型
     */
    public static int getCompatibleType(ADItemData itemData) {
        // A null item counts as compatible type 1, the same default used when the item has no ad
        // config.
        if (itemData == null) return 1;
        int videoType = 1;
        AdConfig adConfig = itemData.getAdConfig();
        if (adConfig != null) {
            // spRenderType 1 maps to 2 and 2 maps to 3. Any other value, such as 0 or 7, falls
            // through the switch and keeps the default 1.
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



    /**
     * Joins the e-commerce target types of an item into one string and takes the type of the first
     * entry. Callers write the two array elements under separate keys, or skip both when this
     * returns null.
     */
    private static String[] getECommercel(ADItemData adItemData){
        StringBuilder sbTrgetType = new StringBuilder();
        StringBuilder sbType = new StringBuilder();
        // A missing item, config or e-commerce map leaves both builders empty, which leads to the
        // null return at the end.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null){
            for (ECommerce value : adItemData.getAdConfig().getECommerceList().values()) {
                // Null map values are skipped entirely, so they add neither a target type nor a
                // separator.
                if (value == null){
                    continue;
                }
                // Each target type is followed by the fixed separator. Entries A and B therefore
                // build A, separator, B, separator before the trim below.
                sbTrgetType.append(value.getTargetType());
                sbTrgetType.append(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 218));
                // Only the first non-null entry's type is kept, and later entries' types are
                // ignored. Which entry counts as first depends on the iteration order of the map
                // returned by getECommerceList.
                if (sbType.length() == 0){
                    sbType.append(value.getType());
                }
            }
            // Drops the final character, which is the end of the separator appended after the last
            // target type.
            if (sbTrgetType.length() != 0){
                sbTrgetType.deleteCharAt(sbTrgetType.length() - 1);
            }
        }
        // An array is returned only when the joined string is non-empty. Otherwise the result is
        // null, and callers test for that before writing the two keys.
        if (sbTrgetType.length() != 0){
            return new String[]{sbTrgetType.toString(), sbType.toString()};
        }
        return null;
    }

    /**
     * 根据上报时机获取超时时间
     */
    public static long getTimeoutByReportType(String reportType) {
        // -1 is the result for a null or unrecognised report type, and callers write it into the
        // timeout field unchanged.
        long timeout = -1;
        // The null check has to come first because equals is called on reportType below.
        if (reportType == null) {
            return -1;
        }
        // Five fixed report-type strings map to position timeout slots 4, 5, 9, 3 and 2 in that
        // order. The first match wins and the remaining comparisons are skipped.
        if (reportType.equals(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 43))) {
            timeout = PositionHelper.getTimeout(4);
        } else if (reportType.equals(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 41))) {
            timeout = PositionHelper.getTimeout(5);
        } else if (reportType.equals(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 251))) {
            timeout = PositionHelper.getTimeout(9);
        } else if (reportType.equals(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 109))) {
            timeout = PositionHelper.getTimeout(3);
        } else if (reportType.equals(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 49))) {
            timeout = PositionHelper.getTimeout(2);
        }
        // An unmatched type keeps -1. The first constant returns whatever
        // PositionHelper.getTimeout(4) reports for that slot.
        return timeout;
    }

    /**
     * 素材过期时上报
     */
    public static void materialExpired(ADItemData adItemData, String url, String logo) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        // Expired-material report. url is written as a map field, while logo is used only as the
        // ReportData source append.
        Map<String, String> params = new HashMap<>();
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 222), protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 81));
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 130), url);
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 9), adItemData.getAdId());
        //token
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 76), adItemData.getToken());
        // The video id takes precedence over the image uuid, as in most builders here.
        if (adItemData.getVideo() != null) {
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 238), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 232), adItemData.getAdMaterial().getUuid());
        }
        // No position or request fields go into the map itself. They are attached to the
        // ReportData by the private reportEvent overload.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                logo, null, params);
    }

    /**
     * Two-argument click report. Click geometry and metadata come from analysis, and
     * analysis.sourceAppend becomes the source append. A null analysis leaves out all click fields
     * and uses an empty source append.
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis) {
        // Only a null item stops this report. A null analysis is allowed here, unlike the
        // seven-argument click overload.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 73), protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 159));
        //广告id
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 52), adItemData.getAdId());
        // The video id is used when present, and the image uuid only when there is no video.
        if (adItemData.getVideo() != null) {
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 10), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 197), adItemData.getAdMaterial().getUuid());
        }
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 3), adItemData.getToken());

        // -1 stands in for the render type when the item has no mark info.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 168), String.valueOf(renderType));
        //dsp id
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 2), String.valueOf(adItemData.getDspId()));

        // Default source append for calls without analysis. It is an empty string rather than
        // null.
        String eventTracking = "";
        if (analysis != null) {
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 111), String.valueOf(analysis.rawX));
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 185), String.valueOf(analysis.rawY));
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 147), String.valueOf(analysis.x));
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 27), String.valueOf(analysis.y));
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 98), String.valueOf(analysis.area));
            // A button click is written as 2 and any other click as 1.
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 194), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 236), analysis.interfaceVersion + "");
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 8), String.valueOf(analysis.clickResponse));
            // analysis.adType is a string copied as is, including null.
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 103), analysis.adType);
            eventTracking = analysis.sourceAppend;
        }


        // The app's encrypted parameter is copied only when normal app info exists.
        if (adItemData.getNormalAppInfo() != null) {
            params.put(protect.decode.decode.impl.impl.ByteArrayStringDecoder.decode(new byte[]{}, 72), adItemData.getNormalAppInfo().getEncryptParam());
        }
        // The media-source constant is written as text through concatenation.
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 80), ParserField.MediaSource.VIVO + "");
        //广告样式
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 221), String.valueOf(adItemData.getRenderStyle()));
        // Only ad type 2 records whether the new active button is in use (2) or not (1). Only in
        // that case is the button URL added, Base64 NO_WRAP encoded, when the button exists and
        // reports itself usable.
        if (adItemData.getAdType() == 2) {
            params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 242), adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1));
            if (adItemData.isNewActiveButton()) {
                ActiveButton activeButton = adItemData.getActiveButton();
                if (activeButton != null && activeButton.isUsable()) {
                    //主动点击按钮的目标链接
                    params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 149), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }
        // 应用状态
        if (adItemData.getNormalAppInfo() != null) {
            // The download status comes from AdDownloadManager, looked up by the app's package. A
            // null or empty package skips the lookup and the key.
            String packetName = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(packetName)) {
                params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 237), String.valueOf(AdDownloadManager.from().getDownloadStatus(packetName)));
            }
        }
        // 按钮动画样式
        int btnAnim = 0;
        // Button animation 1 is written as 2 and 2 as 3. Any other value, or a missing config or
        // button style, writes 1; for example btnAnim 0 writes 1.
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
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 120), String.valueOf(btnAnim));
        // 当前时间与请求发出时间差
        long delta2 = System.currentTimeMillis() - splitReqTime(adItemData.getRequestID());
        // Same elapsed-since-request value as in the show report: now minus the time parsed from
        // the item's request id.
        params.put(protect.decode.decode.impl.impl.StringDecoder.decode(new byte[]{}, 196), String.valueOf(delta2));
        ADECommerceMarkUtils.putReportECommercel(adItemData, params);

        // eventTracking carries analysis.sourceAppend, or the empty default, into the
        // source-append field.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(),
                eventTracking, null, params);
    }

    // ---- from ReportUtil.2.java ----

    public static void reportAdClosed(final ADItemData itemData, final int playedDuration, final int videoDuration, final int vloseType, final String source, final String token) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(
                text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 114),
                text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 131));
        // source is written as a map field. The report's source-append slot gets the token
        // argument instead, at the reportEvent call.
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 103), source);
        params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 53),
                itemData.getAdId());
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 4),
                itemData.getToken());
        // -1 is kept when the item has no mark info.
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 113),
                String.valueOf(renderType));
        // For video ads, playedDuration of 1 adds videoDuration plus one fixed marker, and any
        // other value adds a different fixed marker. playedDuration itself is written in both
        // cases, along with the video id. Image ads get only the material uuid.
        if (itemData.getVideo() != null) {
            if (playedDuration == 1) {
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 99),
                        String.valueOf(videoDuration));
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 138),
                        text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 84));
            } else {
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 9),
                        text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 5));
            }
            params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 32),
                    String.valueOf(playedDuration));
            params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 21),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 224),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 204),
                String.valueOf(itemData.getDspId()));
        // vloseType is written as given, with no range check.
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 191),
                String.valueOf(vloseType));
        // Time since the exposure stamp set by a show builder. If no show report stamped this
        // item, the result uses whatever exposure time the item already held.
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 72),
                String.valueOf(System.currentTimeMillis() - itemData.getAdExposureTime()));
        // Elapsed time since the request. A -1 from splitReqTime makes this now + 1.
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 102),
                String.valueOf(System.currentTimeMillis() - splitReqTime(itemData.getRequestID())));
        String url = ReportData.buildUrl(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 97), params);
        ReportData reportData = new ReportData(url,
                text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 143));
        // The token argument becomes the source append, and the item supplies the request and
        // position ids.
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), token, null, params);

    }

    /**
     * Deep-link result report. All work, including the null check, runs later on the worker
     * thread, so the item's fields are read when the task runs rather than at the call.
     */
    public static void reportAdDeepLink(final ADItemData itemData, final int result, final int errCode, final String errMsg, final String positionId, final int scene, final int dfrom, final String clickAreaType) {
        // The parameters are final so the anonymous Runnable can capture them. The caller returns
        // before the map is built.
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // A null item ends the task without sending anything.
                if (itemData == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 251),
                        text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 187));
                // clickAreaType is written exactly as given, null included.
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 228), clickAreaType);
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 99),
                        itemData.getAdId());
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 119),
                        itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 164),
                        String.valueOf(renderType));
                // scene and dfrom are written only for video ads. Image ads get the material uuid
                // instead, and items with neither get no material field.
                if (itemData.getVideo() != null) {
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 145),
                            itemData.getVideo().getVideoId());
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 120),
                            String.valueOf(scene));
                    params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 113),
                            String.valueOf(dfrom));
                } else if (itemData.getAdMaterial() != null) {
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 186),
                            itemData.getAdMaterial().getUuid());
                }
                // The install status of the target package is looked up only when the SystemUtils
                // device check returns false and a package name is present. The lookup uses the ad
                // helper's context.
                if (!SystemUtils.isVivoPhone()) {
                    if (itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                        params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 227),
                                String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                    }
                }
                // result is written in every case. Its value decides below whether the three
                // failure fields follow.
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 135),
                        String.valueOf(result));
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 47),
                        String.valueOf(itemData.getDspId()));
                // A result of 1 adds the deep-link URL (empty when the item has no deep link),
                // errMsg and errCode. Any other result leaves those three keys out.
                Deeplink deeplink = itemData.getNormalDeeplink();
                if (1 == result) {
                    String url = "";
                    if (deeplink != null) {
                        url = deeplink.getUrl();
                    }
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 61), url);
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 153), errMsg);
                    params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 39),
                            String.valueOf(errCode));
                }
                // The positionId argument becomes the source append, while the item's own position
                // id fills the position field.
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), positionId, null, params);
            }
        });

    }

    /**
     * 视频完播上报
     *
     * @param itemData
     */
    public static void reportAdOver(ADItemData itemData, String positionId, double clickX, double clickY, double scaleratio)  {
        // Video-completion report. A null item sends nothing.
        if (itemData == null) {
            return;
        }
        // Read once, so the flag value and the extra fields added further down agree with each
        // other.
        boolean isNewActiveButton = itemData.isNewActiveButton();
        Map<String, String> params = new HashMap<>();
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 8),
                text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 251));
        // The item's report type is copied as the report-type field.
        params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 250),
                itemData.getAdReportType());
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 194),
                itemData.getToken());
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 229),
                itemData.getAdId());
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 36),
                String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 43),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 1), itemData.getAdMaterial().getUuid());
        }
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 73),
                String.valueOf(renderType));
        params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 197), ParserField.MediaSource.VIVO + "");
        // 2 when the new active button is on, otherwise 1.
        params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 133),
                isNewActiveButton ? String.valueOf(2) : String.valueOf(1));
        // With the new active button on, this adds the button URL (when usable), scaleratio,
        // clickX and clickY. The doubles become text by concatenation, so 1.5 gives "1.5" and 0
        // gives "0.0".
        if (isNewActiveButton) {
            ActiveButton activeButton = itemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 33),
                        Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
            params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 167), scaleratio + "");
            params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 197), clickX + "");
            params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 53), clickY + "");
        }
        // Unlike most builders, this one builds its ReportData from its own constant base URL
        // rather than through the private map overload.
        String url = ReportData.buildUrl(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 150), params);
        ReportData reportData = new ReportData(url, text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 148));
        // Request id, source append (the positionId argument) and position id are attached before
        // the record is stored.
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(positionId);
        reportData.setPosID(itemData.getPositionId());
        // Insert first, then send: the same two steps reportEvent(ReportData) performs, without
        // its null check.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 上报广告请求
     */
    public static void reportAdRequest(final String adReportType, final String requestID, final String positionId, final String sourceAppend,
                                       final int orientation, final int materialType, final int reqType, final int interfaceVersion,
                                       final int renderType, final int renderStyle, final int floorPrice, final int adSdk, final boolean isBidding) {
        // Ad request report run on a WorkerThread executor. All values come in through final
        // parameters, and the elapsed time is measured when the task runs, so it includes any
        // queueing delay.
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 145),
                        text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 223));
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 218), adReportType);
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 143), interfaceVersion + "");
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 7),
                        String.valueOf(reqType));
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 225),
                        String.valueOf(materialType));
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 55),
                        String.valueOf(renderType));
                // The privacy helper's default config is written as its String.valueOf text.
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 161),
                        String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                // isBidding only chooses which key adSdk is written under. The value is the same
                // either way.
                if (isBidding) {
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 29),
                            String.valueOf(adSdk));
                } else {
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 3),
                            String.valueOf(adSdk));
                }
                params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 158),
                        String.valueOf(renderStyle));
                // -1 means no floor price and leaves the key out. Any other value, including 0, is
                // written.
                if (floorPrice != -1) {
                    params.put(text.codec.codec.crypt.crypt.StringDecryptor.decrypt(new byte[]{}, 27),
                            String.valueOf(floorPrice));
                }
                // -1 means no orientation and leaves the key out. Any other value is written as
                // given.
                if (orientation != -1) {
                    params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 190),
                            String.valueOf(orientation));
                }
                // Measured inside the task. A request-id head of 5000 with the task running at
                // 9000 writes "4000".
                params.put(text.codec.codec.crypt.crypt.StringDecoder.decode(new byte[]{}, 26),
                        String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                // The request id, position id and sourceAppend go onto the ReportData, and no
                // result JSON is attached.
                reportEvent(requestID, positionId, sourceAppend, null, params);
            }
        });

    }

    // ---- from ReportUtil.3.java ----
    public static void reportAdRequestFailed(AdError error, String posId, String uuid, String source,
                                             int effectiveTime, int type, int interactiveType, int template,
                                             int amount, int ctype, boolean isShowPlaceholder){
        // error is dereferenced directly, so the caller has to pass a non-null AdError. The map is
        // built without any guard.
        Map<String,String> params = new HashMap<>();
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 208), encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 251));
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 159), source);
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 15), interactiveType + "");
        // A fixed value of 2 is written for this flag, where the single-item success report writes
        // 1.
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 97), String.valueOf(2));
        // Ad id, token and material ids come from the error object rather than from an ADItemData.
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 140), error.getADID());
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 36), error.getToken());
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 174), error.getMaterialsIDs());
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 226), String.valueOf(type));
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 252), error.getErrorCode() + "");
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 27), String.valueOf(template));
        // isShowPlaceholder only decides which key amount is written under.
        if (isShowPlaceholder) {
            params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 136), String.valueOf(amount));
        } else {
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 200), String.valueOf(amount));
        }
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 199), String.valueOf(ctype));
        // effectiveTime is written only when source equals one of two fixed strings. equals is
        // called on the constants, so a null source simply fails both tests.
        if (encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 93).equals(source) || encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 172).equals(source)) {
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 89), String.valueOf(effectiveTime));
        }
        // Elapsed time is parsed from the error's request id, which is also the ReportData request
        // id.
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 68), String.valueOf(System.currentTimeMillis() - splitReqTime(error.getRequestId())));
        // The timeout bucket is chosen by the same source string, and is -1 when source matches
        // none of them.
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 88), String.valueOf(getTimeoutByReportType(source)));
        // The result-details JSON carries a fixed source, code -99, a fixed status and the error
        // message as reason. reportEvent serialises it onto the ReportData.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 147));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 250));
        reportParam.setReason(error.getErrorMsg());

        // uuid becomes the source append and posId the position id.
        reportEvent(error.getRequestId(),posId, uuid, reportParam.toJsonObject(), params);
    }

    public static void reportAdRequestSuccess(List<ADItemData> adItemData, String source, String uuid, int effectiveTime, int ctype, int interactiveType, int amount, int template, boolean isShow) {
        // A null or empty list sends nothing.
        if (adItemData == null || adItemData.isEmpty()) {
            return;
        }
        // Only the first element is reported. Other ads in the list contribute no fields.
        ADItemData data = adItemData.get(0);
        // A null first element also stops the report, even when later elements are non-null.
        if (data == null) {
            return;
        }
        // Starting values for the fields read below. Since the block below runs for any non-null
        // item, the item's getters decide the final values.
        String adid = "";
        String id = "";
        String requestID = "";
        String token = "";
        int dspId = 0;
        // The item was checked as non-null above, so this block runs whenever this line is
        // reached.
        if (data != null) {
            adid = data.getAdId();
            AdMaterial adMaterial = data.getAdMaterial();
            Video video = data.getVideo();
            // Material id rule: the image uuid if present, otherwise the ad id, and then a video
            // id replaces either. For example, an item with both an image and a video writes the
            // video id.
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

        // Debug log of the ad id through VADLog. It has no effect on the report.
        VADLog.d(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 117), encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 111)+ adid);

        Map<String,String> params = new HashMap<>();
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 201), encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 140));
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 51), interactiveType + "");
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 139), source);
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 247), String.valueOf(1));
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 153), adid);
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 146), id);
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 98), token);
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 161), String.valueOf(ctype));
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 196), String.valueOf(data.getRenderStyle()));

        // isShow chooses the key that amount is written under.
        if(isShow){
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 194), String.valueOf(amount));
        }else{
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 51), String.valueOf(amount));
        }

        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 74), String.valueOf(template));
        // For ad type 4 the media count is 2 when a video exists and 1 otherwise.
        if (data.getAdType() == 4){
            int mediaCount = data.getVideo() != null ? 2 : 1;
            params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 46), String.valueOf(mediaCount));
        }
        // -1 stands in when the item has no mark info.
        int tplType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 16), String.valueOf(tplType));

        // For two fixed source values, effectiveTime and the getCompatibleType result are both
        // added.
        if (encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 124).equals(source) || encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 89).equals(source)) {
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 182), String.valueOf(effectiveTime));
            int compatibleNum = getCompatibleType(data);
            params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 149), String.valueOf(compatibleNum));
        }
        // data cannot be null at this point, so dspId is written each time.
        if(data!=null){
            params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 200), String.valueOf(dspId));
        }
        // Material type is written only for ad type 9.
        if(9 == data.getAdType()){
            params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 100), String.valueOf(data.getMaterialType()));
        }

        // Unlike the show and click builders, this adds the button URL whenever a usable active
        // button exists, with no new-button check.
        ActiveButton activeButton = data.getActiveButton();
        if (activeButton != null && activeButton.isUsable()) {
            params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 167), Base64.encodeToString(activeButton.getUrl().getBytes(),Base64.NO_WRAP));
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
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 110), String.valueOf(btnStyle));

        // Elapsed time from the first item's request id, which was copied into requestID above.
        params.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 252), String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
        // The timeout bucket is chosen by source, and is -1 when source matches none of the fixed
        // types.
        params.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 96), String.valueOf(getTimeoutByReportType(source)));
        ADECommerceMarkUtils.putReportECommercel(data, params);

        // Result details: fixed source, code -99, status "1" and an empty reason.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 168));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        // The request id comes from the first item, and uuid becomes the source append.
        reportEvent(requestID,data.getPositionId(), uuid, reportParam.toJsonObject(), params);
    }

    public static void reportAdShow(ADItemData adData, int effectiveTime, int templateId, int dspId, int ctype,
                                    String posId, String uuidSource, int amount
    ) {
        // A null item returns before the exposure stamp is set.
        if (adData == null) return;
        // The stamp is set first, so later close and skip reports measure from this show.
        adData.setAdExposureTime(System.currentTimeMillis());
        // This overload builds its ReportData directly rather than through the private map
        // overload, which lets it also set the bidding price.
        Map<String, String> map = new HashMap<>();
        map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 50), encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 116));
        // The posId argument is written into the map. The ReportData position field uses the
        // item's own position id.
        map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 224), posId);
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 103), adData.getAdId());
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 252), adData.getToken());

        Video video = adData.getVideo();
        // A video ad writes its id plus a "1" flag. Otherwise the image uuid is written when
        // present.
        if (video != null) {
            map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 71), adData.getVideo().getVideoId());
            map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 103), String.valueOf(1));
        } else {
            AdMaterial material = adData.getAdMaterial();
            if (material != null) {
                map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 49), adData.getAdMaterial().getUuid());
            }
        }
        // The item's own dsp id and the dspId argument are both written, through separate lookups.
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 63), String.valueOf(adData.getDspId()));
        // effectiveTime, templateId, ctype and amount are written as given, with no range checks.
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 156), String.valueOf(effectiveTime));
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 208), String.valueOf(templateId));
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 65), String.valueOf(dspId));
        map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 47), String.valueOf(ctype));
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 222), amount + "");
        map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 158), ParserField.MediaSource.VIVO + "");
        // The button URL is added only when the new active button is on and the button is usable.
        if (adData.isNewActiveButton()) {
            ActiveButton activeButton = adData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 196), Base64.encodeToString(activeButton.getUrl().getBytes(),Base64.NO_WRAP));
            }
        }

        // Button animation 1 or 2 is reported one higher; anything else reports 1
        int btnStyle = 1;
        // Same button-animation mapping as elsewhere: 1 gives 2, 2 gives 3, and anything else or a
        // missing style gives 1.
        if(adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null){
            btnStyle = adData.getAdConfig().getButtonStyle().getBtnAnim();
            if(btnStyle== 1 || btnStyle== 2){
                btnStyle = btnStyle + 1;
            }else{
                btnStyle=1;
            }
        }
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 183), String.valueOf(btnStyle));

        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 254), String.valueOf(adData.getRenderStyle()));
        // tplType is -1 when the item has no mark info.
        int tplType = adData.getADMarkInfo() == null ? -1 : adData.getADMarkInfo().getRenderType();
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 158), String.valueOf(tplType));
        StyleData styleData = adData.getStyleData();
        // Style id, template id and direction are added only when the style data loaded and its
        // direction matches.
        if (styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
            map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 157), styleData.getStyleId());
            map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 212), styleData.getTemplateId());
            map.put(encoded.strings.decoder.lookup.tables.StringLookup.decode(new byte[]{}, 155), styleData.getStyleDirection() + "");
        }
        // One timestamp is shared by both deltas, so they are measured from the same instant.
        long now = System.currentTimeMillis();
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 0), String.valueOf(now - splitReqTime(adData.getRequestID())));
        // Time since ad-ready. For example, ready at 1000 with now at 1600 writes "600".
        map.put(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 216), String.valueOf(now - adData.getAdReadyTime()));

        ADECommerceMarkUtils.putReportECommercel(adData, map);

        // The ReportData is built from its own constant base and this map.
        ReportData reportData = new ReportData(ReportData.buildUrl(encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 255), map), encoded.strings.decoder.lookup.tables.StringLookupAlt.decode(new byte[]{}, 191));
        reportData.setPosID(adData.getPositionId());
        reportData.setReqID(adData.getRequestID());
        reportData.setSourceAppend(uuidSource);
        // The bidding price is copied from the item. Only this show builder sets it.
        reportData.setBiddingPrice(adData.getBiddingPrice());
        // Stored and sent by reportEvent(ReportData).
        reportEvent(reportData);
    }

    /**
     * Delegates to the five-argument version with no render times, so the render totals are left
     * out. errorCode becomes failType, errorMsg fills the posId slot (used there as the source
     * append), and source becomes the reason.
     */
    public static void reportAdShowFailed(ADItemData adData, int errorCode, String errorMsg, String source) {
        reportAdShowFailed(adData, errorCode, errorMsg, source, null);
    }

    // ---- from ReportUtil.4.java ----

    /**
     * 广告跳过
     */
    public static void reportAdSkip(ADItemData adItemData, long exposureTime, int actionType, String sendTime, String reqId) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 43), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 70));
        // sendTime goes through String.valueOf, so a null argument is written as the text "null".
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 249), String.valueOf(sendTime));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 18), adItemData.getAdId());
        // Only the image uuid is written here. A video id is not added by this builder.
        if (adItemData.getAdMaterial() != null) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 138), adItemData.getAdMaterial().getUuid());
        }
        // The item's load timestamp and the caller's exposureTime are written as given.
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 146), String.valueOf(adItemData.getLoadTimestamp()));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 47), String.valueOf(exposureTime));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 124), String.valueOf(adItemData.getDspId()));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 111), adItemData.getToken());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 249), String.valueOf(actionType));
        // Time since the exposure stamp set by a show builder. It is meaningful only after a show
        // report for the same item.
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 81), String.valueOf(System.currentTimeMillis() - adItemData.getAdExposureTime()));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 233), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        // The ReportData is built directly. The reqId argument becomes the source append, and no
        // position id is set.
        ReportData reportData = new ReportData(ReportData.buildUrl(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 125), params), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 183));
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(reqId);
        reportEvent(reportData);
    }

    /**
     * 三方上报
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEventType, String sendTime) {
        // Forwards to ThirdReportUtil with -999 for all eight numeric fields and a null trigger
        // action. sendTime is passed through unchanged.
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEventType, -999, -999, -999,
                -999, -999, -999, -999, -999, sendTime, null);
    }

    /**
     * AppHome 上报
     */
    public static void reportAppHome(ADItemData adItemData, String actionType, String reqId, String startTime, String sourceType) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Deeplink deeplink = adItemData.getNormalDeeplink();
        // successType is 1 only when a deep link exists and its status is 1. Any other status, or
        // no deep link, gives 0.
        int successType = deeplink != null && 1 == deeplink.getStatus() ? 1 : 0;

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        // The image uuid or an empty string, replaced by the video id when there is a video.
        String mateId = adMaterial != null ? adMaterial.getUuid() : "";
        if (video != null) {
            mateId = video.getVideoId();
        }
        Map<String, String> params = new HashMap<>();
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 228), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 72));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 175), adItemData.getAdReportType());
        // The reqId argument is stored as a map field. The ReportData request id still comes from
        // the item.
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 23), reqId);
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 13), adItemData.getToken());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 108), adItemData.getAdId());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 5), mateId);
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 131), String.valueOf(adItemData.getAdStyle()));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 59), String.valueOf(successType));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 47), startTime);
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 43), sourceType);
        // actionType becomes the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), actionType, null, params);
    }

    /**
     * 应用列表
     */
    public static void reportApplist() {
        // Returns at once when the SystemUtils device check is true. Other devices go through the
        // time and permission checks below.
        if (SystemUtils.isVivoPhone()) {
            return;
        }
        //其他机型按广告SDK的流程上报
        if (PkgUtil.isTimeout() && PkgUtil.isCanUseAppList()) {
            // The collection time is saved on the calling thread before the task is queued. The
            // task can still end without sending if no context is available.
            PkgUtil.saveAppListTime(System.currentTimeMillis());
            WorkerThread.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    // Without a context no package list can be read, so the task ends quietly.
                    if (VivoAdHelper.from().getContext() == null) {
                        return;
                    }

                    // Raw Map type, whose values are all strings.
                    Map params = new HashMap<>();
                    params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 80), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 140));
                    // PkgUtil.getPkgs supplies the package-list text for the host context.
                    params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 58), PkgUtil.getPkgs(VivoAdHelper.from().getContext()));
                    // This device-level report carries no request, position or source ids.
                    reportEvent(null, null, null, null, params);
                }
            });
        }
    }

    /**
     * 上报广告竞价结果
     */
    public static void reportBidResult(ADItemData adItemData, int adBiddingType, int winPrice,
                                       int adCompetitionType, String sendTime) {
        // The item has to carry a notice URL or nothing is sent, although this builder does not
        // use the URL itself.
        if (adItemData == null || TextUtils.isEmpty(adItemData.getNoticeUrl())) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 166), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 124));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 245), adItemData.getAdReportType());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 195), adItemData.getToken());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 133), adItemData.getAdId());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 207), String.valueOf(adItemData.getDspId()));
        // The deal id is written only when it is non-empty.
        if (!TextUtils.isEmpty(adItemData.getDealId())) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 35), String.valueOf(adItemData.getDealId()));
        }
        // renderMode is -1 when the item has no mark info.
        int renderMode = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderMode = adItemData.getADMarkInfo().getRenderType();
        }
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 77), String.valueOf(renderMode));
        // The video id is used when present, otherwise the image uuid.
        if (adItemData.getVideo() != null) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 172), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 32), adItemData.getAdMaterial().getUuid());
        }
        // For bidding type 1, bid mode 2 writes the caller's winPrice, and any other bid mode
        // writes the item's own price.
        if (adBiddingType == 1) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 216), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 106));
            if (adItemData.getBidMode() == 2) {
                params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 135), String.valueOf(winPrice));
            } else {
                params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 95), String.valueOf(adItemData.getPrice()));
            }
            // Error code 10001 is added in bid mode 2 when winPrice is not positive or is above
            // the item price. With price 100, a winPrice of 120 or 0 triggers it and 80 does not.
            if (adItemData.getBidMode() == 2 && (winPrice <= 0 || winPrice > adItemData.getPrice())) {
                params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 24), String.valueOf(10001));
            }
        } else {
            // Any other bidding type writes a fixed marker and winPrice. Its competition type is
            // written through the clamp on the next line.
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 86), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 235));
            //超出1~3的类型按10001上报
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 15), String.valueOf((adCompetitionType < 1 || adCompetitionType > 3) ? 10001 : adCompetitionType));
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 33), String.valueOf(winPrice));
        }
        // The item price is written in both branches.
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 106), String.valueOf(adItemData.getPrice()));
        // sendTime becomes the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sendTime, null, params);
    }
    
    /**
     * 替换竞价通知链接中的参数后上报
     */
    public static void reportBidResultForServer(ADItemData adItemData, int adBiddingType, int winPrice,
                                                int adCompetitionType, String sendTime) {
        // Without a notice URL there is nothing to rewrite, so nothing is sent.
        if (adItemData == null || TextUtils.isEmpty(adItemData.getNoticeUrl())) {
            return;
        }
        // Working copy of the item's notice URL. Placeholders in it are swapped for URL-encoded
        // values below, and the item itself is left unchanged.
        String url = adItemData.getNoticeUrl();
        if (adBiddingType == 1) {
            // Same error rule as reportBidResult: bid mode 2 with winPrice of 0 or below, or above
            // the item price, puts an encoded 10001 into the URL. This happens only when the URL
            // contains the checked marker.
            if (adItemData.getBidMode() == 2 && (winPrice <= 0 || winPrice > adItemData.getPrice())) {
                if (url.contains(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 46))) {
                    url = url.replace(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 22), HttpUtils.paramsEncode(String.valueOf(10001)));
                }
            }
        } else {
            // For other bidding types the competition type is clamped (outside 1 to 3 becomes
            // 10001) and substituted, but only when the URL contains its marker.
            if (url.contains(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 134))) {
                if (adCompetitionType < 1 || adCompetitionType > 3) {
                    adCompetitionType = 10001;
                }
                // String.replace swaps every occurrence of the target, not just the first.
                url = url.replace(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 57), HttpUtils.paramsEncode(String.valueOf(adCompetitionType)));
            }
        }
        // The win price is substituted last, when its marker is present, and is written exactly as
        // given, including 0 or negative values.
        if (url.contains(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 40))) {
            url = url.replace(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 12), HttpUtils.paramsEncode(String.valueOf(winPrice)));
        }
        // The rewritten URL is used directly as the report URL, without ReportData.buildUrl.
        ReportData reportData = new ReportData(url, u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 178));
        // Level 1, third-party flag 1 and report type SHOW are set, with sendTime as the source
        // append.
        reportData.setLevel(1);
        reportData.setIsThirdReport(1);
        reportData.setSourceAppend(sendTime);
        reportData.setReportType(Constants.AdEventType.SHOW);
        reportEvent(reportData);
    }

    /**
     * 下载完成上报
     */
    public static void reportCompleteDownload(ADItemData adItemData, int preSend, int downloadTime, String sourceType) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 52), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 74));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 6), adItemData.getAdReportType());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 58), adItemData.getToken());

        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 193), adItemData.getAdId());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 161), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        // The video id, otherwise the image uuid, otherwise an empty string.
        String mateId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 227), mateId);

        //APP信息
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        // App fields are written only when app info exists. The package is added only when
        // non-empty, while the app id is written regardless.
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 241), appAdInfo.getAppPackage());
            }
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 30), String.valueOf(appAdInfo.getId()));
        }
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 153), String.valueOf(preSend));
        // downloadTime is written only when preSend is 0. preSend itself is written in every case.
        if (preSend == 0) {
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 9), String.valueOf(downloadTime));
        }
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 192), sourceType);
        // No source append is attached to this report.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }

    /**
     * 安装完成上报
     */
    public static void reportCompleteInstall(ADItemData adItemData, int installTime) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 64), u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 147));
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 96), adItemData.getAdReportType());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 228), adItemData.getToken());

        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 24), adItemData.getAdId());
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 15), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        // The video id, otherwise the image uuid, otherwise an empty string.
        String mateId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 34), mateId);

        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder2.decode(new byte[]{}, 33), appAdInfo.getAppPackage());
            }
            params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 170), String.valueOf(appAdInfo.getId()));
        }
        // installTime is written as given.
        params.put(u6b1au7e92u7e92u8070u8975.u8975u77d8u6b1au8975u8070.u8975u77d8u6b1au8975u8070.u6b1au77d8u8975u8975u7e92.u6b1au77d8u8975u8975u7e92.StringDecoder.decode(new byte[]{}, 116), String.valueOf(installTime));
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }

    // ---- from ReportUtil.5.java ----

    public static void reportContainerError(ADItemData itemData, int template, String errMsg) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();

        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 213), shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 76));
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 125), String.valueOf(template));
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 16), itemData.getToken());
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 230), itemData.getAdReportType());

        // -1 stands in when the item has no mark info.
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 99), String.valueOf(renderType));

        if (itemData.getVideo() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 26), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 5), itemData.getAdMaterial().getUuid());
        }

        // The ReportData is built directly. errMsg travels as the source append rather than as a
        // map field.
        ReportData reportData = new ReportData(ReportData.buildUrl(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 167), data), shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 67));
        reportData.setReqID(itemData.getRequestID());
        reportData.setPosID(itemData.getPositionId());
        reportData.setSourceAppend(errMsg);
        reportEvent(reportData);
    }

    /**
     * A null item sends nothing.
     */
    public static void reportDownloadPopupClick(ADItemData adItemData, int action, int status) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 233), shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 253));
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 225), adItemData.getAdReportType());
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 16), adItemData.getToken());

        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 172), adItemData.getAdId());
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 250), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 192), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 9), adItemData.getAdMaterial().getUuid());
        }

        // The app id and package are written whenever app info exists, even if the package is null
        // or empty.
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 188), String.valueOf(appAdInfo.getId()));
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 108), appAdInfo.getAppPackage());
        }

        // action and status are written as given.
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 25), String.valueOf(action));
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 62), String.valueOf(status));

        // The ReportData is built directly with the item's position and request ids, and no source
        // append.
        ReportData reportData = new ReportData(ReportData.buildUrl(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 154), data), shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 65));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());

        reportEvent(reportData);
    }

    /**
     * A null item sends nothing.
     */
    public static void reportDownloadPopupExposure(ADItemData adItemData, int status) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 17), shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 235));
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 34), adItemData.getToken());
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 95), adItemData.getAdReportType());

        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 79), adItemData.getAdId());
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 136), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 248), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 133), adItemData.getAdMaterial().getUuid());
        }

        // The app id and package are written whenever app info exists, with no empty check on the
        // package.
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 166), String.valueOf(appAdInfo.getId()));
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 197), appAdInfo.getAppPackage());
        }

        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 72), String.valueOf(status));
        // The ReportData is built directly with the item's ids, and no source append.
        ReportData reportData = new ReportData(ReportData.buildUrl(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 88), data), shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 158));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());

        reportEvent(reportData);
    }

    /**
     * A null item sends nothing.
     */
    public static void reportDownloadUrl(ADItemData adItemData, int status, String url) {
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 229), shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 42));
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 10), adItemData.getAdReportType());
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 124), adItemData.getToken());
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 91), adItemData.getAdId());
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 18), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 70), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 87), adItemData.getAdMaterial().getUuid());
        }

        // url is stored as a field only. It is not fetched or parsed here.
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 64), url);
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 216), String.valueOf(status));

        // The item's request and position ids are used, with no source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, data);
    }

    /**
     * 动效素材广告点击上报
     */
    public static void reportDynamicVideoAdClick(ADItemData adItemData, Analysis analysis,
                                                 String adType, String showType,
                                                 String token, int index, String eCommercialInfo) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 98), shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 121));
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 26), adItemData.getAdId());
        // Only a video id is added. Image-only ads get no material id in this report.
        if (adItemData.getVideo() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 89), adItemData.getVideo().getVideoId());
        }
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 63), adItemData.getToken());
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 206), String.valueOf(adItemData.getDspId()));

        // Click geometry and metadata are added only when analysis is given.
        if (analysis != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 51), analysis.adType);
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 89), analysis.interfaceVersion + "");
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 166), String.valueOf(analysis.rawX));
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 232), String.valueOf(analysis.rawY));
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 199), String.valueOf(analysis.x));
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 199), String.valueOf(analysis.y));
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 33), String.valueOf(analysis.area));
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 226), String.valueOf(analysis.clickResponse));
        }

        // The app's encrypted parameter is copied when normal app info exists.
        if (adItemData.getNormalAppInfo() != null) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 79), adItemData.getNormalAppInfo().getEncryptParam());
        }

        // When the style loaded and its direction matches, this adds adType (if non-empty), index
        // (unless -1) and the style id, template id and direction.
        StyleData styleData = adItemData.getStyleData();
        if (styleData != null) {
            if (styleData.isLoadSuccess() && styleData.isDirectionMatch()) {
                if (!TextUtils.isEmpty(adType)) {
                    data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 135), adType);
                }
                // An index of -1 means none and leaves the key out.
                if (index != -1) {
                    data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 8), index + "");
                }
                data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 206), styleData.getStyleId());
                data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 92), styleData.getTemplateId());
                data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 206), styleData.getStyleDirection() + "");
            }

            // For ad type 9 the direction flag is added whenever style data exists, even if the
            // style did not load.
            if (adItemData.getAdType() == 9) {
                if (styleData.isDirectionMatch()) {
                    data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 221), shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 73));
                } else {
                    data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 34), shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 4));
                }
            }
        }

        // showType is written as given, null included.
        data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 159), showType);
        if (adItemData.getNormalAppInfo() != null) {
            String appPackageName = adItemData.getNormalAppInfo().getAppPackage();
            // The download status is looked up only for a non-empty package name.
            if (!TextUtils.isEmpty(appPackageName)) {
                data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 23), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackageName)));
            }
        }

        // The render type is written as text, or the literal "-1" when mark info is missing.
        if (adItemData.getADMarkInfo() != null) {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 144), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        } else {
            data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 144), "-1");
        }

        if (adItemData.getAdType() == 9) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 114), String.valueOf(adItemData.getMaterialType()));
        }

        // The token argument is added only when non-empty.
        if (!TextUtils.isEmpty(token)) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 16), token);
        }

        // eCommercialInfo is Base64 NO_WRAP encoded, and skipped when null or empty.
        if (!TextUtils.isEmpty(eCommercialInfo)) {
            data.put(shield.text.text.codec.codec.StringCodec.decode(new byte[]{}, 125), Base64.encodeToString(eCommercialInfo.getBytes(), Base64.NO_WRAP));
        }
        // Elapsed time since the request parsed from the item's request id.
        data.put(shield.text.text.codec.codec.TextCodec.decode(new byte[]{}, 158), String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));

        ADECommerceMarkUtils.putReportECommercel(adItemData, data);

        // An empty source append is used for this click.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), "", null, data);
    }

    // ---- from ReportUtil.6.java ----
    public static void reportErrorEvent(Throwable throwable) {
        // The full stack-trace text. Log.getStackTraceString returns an empty string for a null
        // throwable, which then fails the send filter below.
        String errorStr = Log.getStackTraceString(throwable);

        // The trace is stored through CrashSpManager on each call, before the filter, so it is
        // saved even when nothing is sent.
        CrashSpManager.getInstance().putSp(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 183), Log.getStackTraceString(throwable));

        // Only traces that contain one fixed marker string are sent.
        if (!TextUtils.isEmpty(errorStr) && errorStr.contains(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 184))) {
            Map<String, String> map = new HashMap<>();
            map.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 87), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 38));
            map.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 179), Log.getStackTraceString(throwable));
            // SDK level, manufacturer and the privacy helper's Android id each pass through
            // Uri.encode before being added.
            map.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 26), Uri.encode(String.valueOf(Build.VERSION.SDK_INT)));
            map.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 222), Uri.encode(String.valueOf(Build.MANUFACTURER)));
            map.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 157), Uri.encode(PrivacyHelper.from().getVivoAndroidId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 103), map), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 247));
            // Sent at once without a DBManager insert, unlike the two reportEvent overloads.
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    /**
     * Shared sink for a prepared ReportData. A null argument is ignored; otherwise the record is
     * inserted through DBManager and then handed to ReportManager, in that order.
     */
    private static void reportEvent(ReportData reportData) {
        if (reportData != null) {
            DBManager.getInstance().insertReportData(reportData);
            ReportManager.getInstance().sendRequest(reportData);
        }
    }

    public static void reportFeedback(ADItemData item, String reasonMessage, String reportName) {
        // A null item or an empty reason sends nothing.
        if (item == null || TextUtils.isEmpty(reasonMessage)) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 30), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 74));
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 199), item.getAdReportType());
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 35), item.getToken());
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 35), item.getAdId());
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 169), String.valueOf(item.getDspId()));
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 160), reasonMessage);
        // -1 stands in when the item has no mark info.
        int renderType = item.getADMarkInfo() == null ? -1 : item.getADMarkInfo().getRenderType();
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 70), String.valueOf(renderType));
        if (item.getVideo() != null) {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 153), item.getVideo().getVideoId());
        } else if (item.getAdMaterial() != null) {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 124), item.getAdMaterial().getUuid());
        }
        // reportName becomes the source append.
        reportEvent(item.getRequestID(), item.getPositionId(), reportName, null, params);
    }

    /**
     * Needs no item. It reports the library version and host package through the private map
     * overload.
     */
    public static void reportHasLibrary() {
        Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 238), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 224));
        // The version name comes from DeviceInfo.PackageUtil.
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 178), String.valueOf(DeviceInfo.PackageUtil.getVerName()));

        // The host package name is added only when the ad helper has a context.
        if (VivoAdHelper.from().getContext() != null) {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 230), VivoAdHelper.from().getContext().getPackageName());
        }

        // All ids are null for this report.
        reportEvent(null, null, null, null, params);
    }

    /**
     * A null item sends nothing.
     */
    public static void reportJSEvent(ADItemData adItemData, String adType, String event) {
        if (adItemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 99), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 124));
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 4), adItemData.getAdId());
        // The caller's adType string becomes a map key with event as its value, so the set of keys
        // depends on the caller.
        params.put(adType, event);
        // The ReportData is built directly, with position and request ids from the item.
        ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 72), params), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 187));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    public static void reportLandingPage(ADItemData item, String pageType, String pageClickCase, String pageSrc) {
        // A null item sends nothing.
        if (item == null) {
            return;
        }
        // Any exception in this block is caught and discarded. An item without mark info, or with
        // neither video nor material, therefore produces no report and no error.
        try {
            final Map<String, String> params = new HashMap<>();
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 25), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 102));
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 18), pageType);
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 180), item.getAdReportType());
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 83), item.getAdId());
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 223), item.getToken());
            // The mark info is dereferenced directly. Its absence ends the report through the
            // catch above.
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 35), String.valueOf(item.getADMarkInfo().getRenderType()));
            if (item.getVideo() != null) {
                params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 87), item.getVideo().getVideoId());
            } else {
                // Without a video, the image uuid is read directly.
                params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 36), item.getAdMaterial().getUuid());
            }
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 104), String.valueOf(item.getDspId()));
            ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 93), params), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 154));
            reportData.setReqID(item.getRequestID());
            // pageClickCase becomes the source append, and pageSrc is set on the ReportData as its
            // own field.
            reportData.setSourceAppend(pageClickCase);
            reportData.setPageSrc(pageSrc);
            reportEvent(reportData);
        } catch (Exception e) {

        }
    }

    public static void reportLightComponentsError(ADItemData adItemData, String event, int code) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 239), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 201));
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 54), adItemData.getAdReportType());
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 122), adItemData.getToken());
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 220), adItemData.getAdId());
        // code is written as given.
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 62), String.valueOf(code));
        StyleData styleData = adItemData.getStyleData();
        // The H5 widget URL is written only when style data exists. A null URL is still put.
        if (styleData != null) {
            String h5Url = styleData.getH5WidgetUrl();
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 92), h5Url);
        }
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 191), String.valueOf(adItemData.getDspId()));

        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 97), String.valueOf(renderType));
        if (adItemData.getVideo() != null) {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 63), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 247), adItemData.getAdMaterial().getUuid());
        }
        // event becomes the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), event, null, params);
    }

    /**
     * Takes no item, so all ids come from the arguments.
     */
    public static void reportMaterialInfo(String token, String multiPartVideo, String fileStruct, String key, String i, String s, boolean b) {
        final Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 208), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 1));
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 64), token);
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 78), multiPartVideo);
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 24), s);
        // b chooses which key fileStruct is written under.
        if (b) {
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 75), fileStruct);
        } else {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 52), fileStruct);
        }
        ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 61), params), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 64));
        // key is set as the position id and i as the request id of the ReportData.
        reportData.setPosID(key);
        reportData.setReqID(i);
        reportEvent(reportData);
    }

    public static void reportMaterialRequest(String event, ADItemData adItem, String adRequestTime, long requestTime, int code) {
        // A null item sends nothing.
        if (adItem == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 103), stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 140));
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 137), event);
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 249), adItem.getToken());
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 27), adItem.getAdId());
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 169), String.valueOf(code));

        // One timestamp is used for all deltas below.
        long currentTime = System.currentTimeMillis();
        // Material size and download duration (now minus requestTime) are written only for items
        // not served from cache.
        if (!adItem.isFromCache()) {
            params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 31), String.valueOf(adItem.getMaterialSize()));
            params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 72), String.valueOf(currentTime - requestTime));
        }
        // adRequestTime is parsed by splitReqTime the same way a request id would be, giving now +
        // 1 when it cannot be parsed.
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 62), String.valueOf(currentTime - splitReqTime(adRequestTime)));
        // One of two fixed values records whether the item came from cache.
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 208), adItem.isFromCache() ? stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 74) : stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 1));
        ReportData reportData = new ReportData(ReportData.buildUrl(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 22), params), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 236));
        reportData.setPosID(adItem.getPositionId());
        reportData.setReqID(adItem.getRequestID());
        reportEvent(reportData);
    }

    /**
     * Forwards by position to the six-argument reportMoreRequest: positionId goes to slotId,
     * requestId to requestUrl, adToken to posId and adStyle to adType, with render type 1 and
     * isAdmaster false.
     */
    public static void reportMoreRequest(String positionId, String requestId, String adToken, String adStyle) {
        reportMoreRequest(positionId, requestId, adToken, adStyle, 1, false);
    }

    /**
     * Forwards by position to the twelve-argument reportMoreResponse: positionId to slotId,
     * requestId to network, adToken to strategyNo, retCode to sdkSize, adStyle to adType, adDsp to
     * responseUrl, errorMsg to posId, costTime to requestUrl, code to responseType, needDelay to
     * isAdmaster. errCode is -999, so it is left out, and statusCode is 1.
     */
    public static void reportMoreResponse(String positionId, String requestId, String adToken, int retCode, String adStyle, String adDsp, String errorMsg, String costTime, String code, boolean needDelay) {
        reportMoreResponse(positionId, requestId, adToken, retCode, adStyle, adDsp, errorMsg, costTime, code, -999, 1, needDelay);
    }

    /**
     * Raw map type. num is written as text through concatenation.
     */
    public static void reportNoWritePermission(int num) {
        Map params = new HashMap();
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 245), stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 159));
        params.put(stringguard.core.runtime.text.codec.StringTable.decode(new byte[]{}, 25), num + "");
        // The host package name comes from DeviceInfo. No ids are attached.
        params.put(stringguard.core.runtime.text.codec.StringLookup.decode(new byte[]{}, 255), DeviceInfo.getPkgName());
        reportEvent(null, null, null, null, params);
    }

    // ---- from ReportUtil.7.java ----
    /** 打开应用商店上报 */
    public static void reportOpenAppStore(ADItemData itemData, int retCode, int clickType,
                                          String downloadPackage, String sourceAppend) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 170), strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 248));
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 25), itemData.getAdReportType());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 99), itemData.getAdId());
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 132), itemData.getToken());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 134), String.valueOf(retCode));
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 174), String.valueOf(itemData.getADMarkInfo().getRenderType()));
        if (itemData.getVideo() != null) {
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 20), itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 20), itemData.getAdMaterial().getUuid());
        }
        // clickType and downloadPackage are written as given.
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 198), String.valueOf(clickType));
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 217), downloadPackage);
        // The ReportData is built from its own constant base URL.
        String url = ReportData.buildUrl(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 200), params);
        ReportData reportData = new ReportData(url, strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 39));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        // Insert, then send: the same two steps as reportEvent(ReportData).
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    public static void reportPauseDownload(
            ADItemData adItemData, String sourceAppend) {
        Map<String, String> params = new HashMap<>();
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 85), strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 52));
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 249), adItemData.getAdReportType());
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 183), adItemData.getToken());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 170), adItemData.getAdId());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 219), String.valueOf(adItemData.getDspId()));
        if (adItemData.getVideo() != null) {
            params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 12),
                    adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 207),
                    adItemData.getAdMaterial().getUuid());
        }
        // The app id and package are written whenever app info exists.
        AppAdInfo appAdInfo = adItemData.getNormalAppInfo();
        if (appAdInfo != null) {
            params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 173), String.valueOf(appAdInfo.getId()));
            params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 228), appAdInfo.getAppPackage());
        }
        // sourceAppend is written only into the map. The ReportData source-append field is not set
        // by this builder.
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 121), sourceAppend);
        String url = ReportData.buildUrl(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 209), params);
        ReportData reportData = new ReportData(url, strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 91));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportEvent(reportData);
    }

    // 上报播放行为
    public static void reportPlayerBehavior(String url, String eventType, String beginTime, String beginPosition,
                                            int type, String endPosition, String posId, String reqId, List<Long> stagnateList) {
        // Player-behaviour report, which needs no item.
        Map<String, String> params = new HashMap<>();
        // Stall total and count. For example, [120, 80, 300] writes "500" and "3", while a null or
        // empty list leaves out both keys.
        if (stagnateList != null && stagnateList.size() > 0) {
            long stagnateTime = 0;
            for (Long value : stagnateList) {
                stagnateTime += value;
            }
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 33), String.valueOf(stagnateTime));
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 132), String.valueOf(stagnateList.size()));
        }

        if (!TextUtils.isEmpty(url)) {
            // Cache details are added only when a URL is given and the proxy manager has source
            // info for it.
            SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(url);
            if (info != null) {
                // cache is 1 only when the video-opt flag is on and a non-empty proxy URL exists
                // for this URL.
                boolean videoOpt = FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(url));
                int cache = videoOpt ? 1 : 0;
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 137), String.valueOf(cache));
                // Source time, length and mime are written as their String.valueOf text.
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 115), String.valueOf(info.time));
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 199), String.valueOf(info.length));
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 89), String.valueOf(info.mime));
            }
        }
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 4), strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 98));
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 48), url);
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 207), eventType);
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 75), beginTime);
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 178), beginPosition);
        // type is written as text through concatenation.
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 209), "" + type);
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 201), endPosition);
        // reqId and posId are attached, with no source append.
        reportEvent(reqId, posId, null, null, params);
    }

    public static void reportPraise(final ADItemData itemData, final String feedbackId, final String sourceAppend) {
        // A null item or empty feedbackId sends nothing. This check runs before anything is
        // queued.
        if (null == itemData || TextUtils.isEmpty(feedbackId)) {
            return;
        }
        // Queued through ThreadUtils.reportExecute as a SafeRunnable, so the item's fields are
        // read when the task runs.
        ThreadUtils.reportExecute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                Map<String, String> params = new HashMap<>();
                params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 112), strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 117));
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 155), itemData.getAdReportType());
                params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 53), itemData.getToken());
                params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 226), itemData.getAdId());
                params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 138), String.valueOf(itemData.getDspId()));
                params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 15), feedbackId);
                int renderType = -1;
                if (null != itemData && null != itemData.getADMarkInfo()) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 117), String.valueOf(renderType));

                // The video id when present, otherwise the image uuid or an empty string, so this
                // key is written even when the item has neither.
                if (itemData.getVideo() != null) {
                    params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 212),
                            itemData.getVideo() != null ? itemData.getVideo().getVideoId() : "");
                } else {
                    params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 139),
                            itemData.getAdMaterial() != null ? itemData.getAdMaterial().getUuid() : "");
                }

                // sourceAppend is attached as the source append.
                reportEvent(itemData.getRequestID(), itemData.getPositionId(), sourceAppend, null, params);
            }
        });
    }

    /** 隐私弹框-连接点击上报 */
    public static void reportPrivacyPolicyDialogClick(ADItemData itemData, String sourceAppend) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 90), strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 205));
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 171), itemData.getAdReportType());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 237), itemData.getToken());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 140), itemData.getAdId());
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 27), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 126),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 195),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 22), String.valueOf(itemData.getADMarkInfo().getRenderType()));


        // The ReportData is built from its own constant base URL.
        String url = ReportData.buildUrl(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 16), params);
        ReportData reportData = new ReportData(url, strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 152));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        // Insert, then send, as in reportEvent(ReportData).
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /** 隐私弹框-关闭上报 */
    public static void reportPrivacyPolicyDialogClose(ADItemData itemData, String sourceAppend) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 58), strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 176));
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 183), itemData.getAdReportType());
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 219), itemData.getToken());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 62), itemData.getAdId());
        params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 185), String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 166),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 112),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 232), String.valueOf(itemData.getADMarkInfo().getRenderType()));


        // The ReportData is built from its own constant base URL.
        String url = ReportData.buildUrl(strguard.runtime.runtime.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 25), params);
        ReportData reportData = new ReportData(url, strguard.runtime.runtime.codec.codec.StringDecoder.decode(new byte[]{}, 2));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportData.setPosID(itemData.getPositionId());
        // Insert, then send, as in reportEvent(ReportData).
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    // ---- from ReportUtil.8.java ----
    public static void reportPrivacyPolicyDialogShow(ADItemData adItemData, String sourceAppend) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 249), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 189));
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 29), adItemData.getAdReportType());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 78), adItemData.getToken());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 236), adItemData.getAdId());
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 71), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 1), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 110), adItemData.getAdMaterial().getUuid());
        }

        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 176), String.valueOf(adItemData.getADMarkInfo().getRenderType()));
        // The ReportData is built from its own constant base URL.
        String url = ReportData.buildUrl(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 28), params);
        ReportData rData = new ReportData(url, deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 218));
        rData.setReqID(adItemData.getRequestID());
        rData.setSourceAppend(sourceAppend);
        rData.setPosID(adItemData.getPositionId());
        // Insert, then send, as in reportEvent(ReportData).
        DBManager.getInstance().insertReportData(rData);
        ReportManager.getInstance().sendRequest(rData);
    }

    public static void reportResumeDownload(ADItemData adItemData, int startType, String sourceAppend) {
        HashMap<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 155), deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 31));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 1), adItemData.getAdReportType());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 160), adItemData.getToken());

        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 226), adItemData.getAdId());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 57), String.valueOf(adItemData.getDspId()));

        if (adItemData.getVideo() != null) {
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 135), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 62), adItemData.getAdMaterial().getUuid());
        }
        // The app id and package are written whenever app info exists.
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 226), String.valueOf(appInfo.getId()));
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 68), appInfo.getAppPackage());
        }
        // startType is written as given.
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 150), String.valueOf(startType));
        // sourceAppend goes into the map only, not onto the ReportData.
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 144), sourceAppend);

        // The ReportData is built directly with the item's position and request ids.
        String url = ReportData.buildUrl(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 131), params);
        ReportData rData = new ReportData(url, deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 71));
        rData.setPosID(adItemData.getPositionId());
        rData.setReqID(adItemData.getRequestID());
        reportEvent(rData);
    }

    public static void reportRewardBannerOrRetainPopupShow(int reportType, int rewardType, ADItemData adItemData, String sourceAppend, String pkgName, String gdt_media_ext_info, int angle) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // reportType 0 and 1 pick different fixed event pairs, and 1 also writes rewardType. Any
        // other value adds neither pair.
        if (reportType == 0) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 23), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 234));
        } else if (reportType == 1) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 109), deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 22));
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 139), String.valueOf(rewardType));
        }
        // pkgName, token, ad id and angle are written in every case, null values included.
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 69), pkgName);
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 161), adItemData.getToken());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 151), adItemData.getAdId());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 229), angle + "");
        if (adItemData.getVideo() != null) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 37), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 64), adItemData.getAdMaterial().getUuid());
        }

        // The media ext info argument is written as given.
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 145), gdt_media_ext_info);
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 209), String.valueOf(adItemData.getDspId()));

        // Report the trigger condition of the first click-reward style, only for style type 1
        if (adItemData != null) {
            // Each link of config, style list and first style is checked before the triggering
            // behaviour is read.
            if (adItemData.getAdConfig() != null) {
                if (adItemData.getAdConfig().getClickRewardStyleList() != null) {
                    List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigList = adItemData.getAdConfig().getClickRewardStyleList();
                    if (retentionPopWinStyleConfigList != null && retentionPopWinStyleConfigList.size() > 0) {
                        RetentionPopWinStyleConfig retentionPopWinStyleConfig = retentionPopWinStyleConfigList.get(0);
                        if (retentionPopWinStyleConfig != null) {
                            // Only a positive triggering behaviour of the first style, with
                            // click-reward style type 1, adds a field. reportType 0 writes the
                            // behaviour (3 gives "3") and reportType 1 writes a fixed 10.
                            int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                            if (triggeringBehavior > 0) {
                                if (adItemData != null) {
                                    if (adItemData.getAdConfig() != null) {
                                        if (adItemData.getAdConfig().getClickRewardStyleType() == 1) {
                                            if (reportType == 0) {
                                                params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 159), String.valueOf(triggeringBehavior));
                                            } else if (reportType == 1) {
                                                params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 119), String.valueOf(10));
                                            }
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }

        // sourceAppend is attached as the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);
    }

    /**
     * 上报极速deepLink唤起
     */
    public static void reportRpkAdDeepLink(ADItemData adItemData, int type, String sourceAppend, int videoEndTime, int endTime, String pos) {
        // A null item sends nothing.
        if (adItemData == null) return;
        Map<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 71), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 158));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 5), pos);
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 84), adItemData.getAdId());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 163), adItemData.getToken());
        // -1 stands in when the item has no mark info.
        int renderType = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 51), String.valueOf(renderType));
        // videoEndTime and endTime are written only for video ads.
        if (adItemData.getVideo() != null) {
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 190), adItemData.getVideo().getVideoId());
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 77), String.valueOf(videoEndTime));
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 175), String.valueOf(endTime));
        } else if (adItemData.getAdMaterial() != null) {
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 8), adItemData.getAdMaterial().getUuid());
        }
        // type and the item's dsp id are written for every ad.
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 206), String.valueOf(type));
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 217), String.valueOf(adItemData.getDspId()));
        // sourceAppend becomes the source append, and the pos argument is a map field.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, params);
    }


    /**
     * The item is optional. Link, button flag and pos are always written, and item fields only
     * when an item is given.
     */
    public static void reportSplashAdLink(String link, String pos, int buttonHot, ADItemData adItemData) {
        Map<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 130), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 126));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 94), link);
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 42), String.valueOf(buttonHot));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 49), pos);
        if (adItemData != null) {
            params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 0), adItemData.getToken());
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 101), adItemData.getAdId());
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 53), String.valueOf(adItemData.getDspId()));

            if (adItemData.getVideo() != null) {
                params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 250), adItemData.getVideo().getVideoId());
            } else {
                AdMaterial material = adItemData.getAdMaterial();
                if (material != null) {
                    params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 18), material.getUuid());
                }
            }
        }

        ReportData rData = new ReportData(ReportData.buildUrl(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 227), params), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 222));
        // Position and request ids are attached only when an item was given.
        if (adItemData != null) {
            rData.setPosID(adItemData.getPositionId());
            rData.setReqID(adItemData.getRequestID());
        }
        reportEvent(rData);
    }

    /**
     * 上报开屏初始方向和旋转方向不同
     */
    public static void reportSplashOrientationError(String sourceAppend) {
        // Needs no item. It writes only fixed pairs and passes sourceAppend through.
        Map<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 95), deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 46));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 57), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 109));
        ReportData rData = new ReportData(ReportData.buildUrl(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 228), params), deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 110));
        // sourceAppend is the only id attached.
        rData.setSourceAppend(sourceAppend);
        reportEvent(rData);
    }

    /**
     * 开始下载
     */
    public static void reportStartDownload(ADItemData adItemData, int startType, int position, String sourceAppend) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 62), deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 218));
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 13), adItemData.getAdReportType());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 75), adItemData.getToken());
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 215), adItemData.getAdId());
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 72), String.valueOf(adItemData.getDspId()));

        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        // The video id, otherwise the image uuid, otherwise an empty string.
        String materialCode = video != null ? video.getVideoId() : (adMaterial != null ? adMaterial.getUuid() : "");

        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 72), materialCode);
        AppAdInfo appInfo = adItemData.getNormalAppInfo();
        if (appInfo != null) {
            // The package is written only when non-empty, while the app id is written whenever app
            // info exists.
            if (!TextUtils.isEmpty(appInfo.getAppPackage())) {
                params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 233), appInfo.getAppPackage());
            }
            params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 126), String.valueOf(appInfo.getId()));
        }
        // startType, position and sourceAppend are written into the map. No source append is set
        // on the record.
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 124), String.valueOf(startType));
        params.put(deobf.strings.runtime.codec.impl.ByteArrayStringDecoder.decode(new byte[]{}, 180), String.valueOf(position));
        params.put(deobf.strings.runtime.codec.impl.StringDecoder.decode(new byte[]{}, 140), sourceAppend);

        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, params);
    }

    // ---- from ReportUtil.9.java ----

    /**
     * 开始安装上报
     *
     * @param itemData
     */
    public static void reportStartInstall(ADItemData itemData) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 57), encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 188));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 54), itemData.getAdReportType());
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 15), itemData.getToken());
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 176), itemData.getAdId());
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 2), String.valueOf(itemData.getDspId()));
        AdMaterial material = itemData.getAdMaterial();
        // The video id, otherwise the image uuid, otherwise an empty string.
        String uuid = "";
        Video video = itemData.getVideo();
        if (video != null) {
            uuid = video.getVideoId();
        } else if (material != null) {
            uuid = material.getUuid();
        }
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 38), uuid);
        AppAdInfo appAdInfo = itemData.getNormalAppInfo();
        // The package is written only when non-empty, and the app id whenever app info exists.
        if (appAdInfo != null) {
            if (!TextUtils.isEmpty(appAdInfo.getAppPackage())) {
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 115), appAdInfo.getAppPackage());
            }
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 171), String.valueOf(appAdInfo.getId()));
        }
        // The item's request and position ids are used, with no source append.
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), null, null, params);
    }

    /**
     * 上报样式下载
     *
     * @param styleVoucher   下载的凭证
     * @param adItemData     广告数据
     * @param type           上报类型 0失败1成功
     * @param failCode       失败的相关code
     * @param errMsg         失败的原因
     */
    public static void reportStyleDownload(String styleVoucher, ADItemData adItemData, int type, int failCode, String errMsg) {
        // A null item sends nothing.
        if (adItemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 18), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 121));
            //下载的凭证
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 215), styleVoucher);
            //token
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 17), adItemData.getToken());
            //广告id
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 60), adItemData.getAdId());
            //下载结果 0失败1成功
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 167), String.valueOf(type));
            // type 0 adds errMsg and failCode. A type of 1, or any other value, leaves both out.
            if (type == 0) {
                //下载失败 错误原因
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 178), errMsg);
                //下载失败 错误码
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 241), String.valueOf(failCode));
            }
            // Style fields are added whenever style data exists, with no load or direction check.
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                //样式id
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 101), styleData.getStyleId());
                // 模板id
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 235), styleData.getTemplateId());
                // 样式方向
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 30), styleData.getStyleDirection() + "");
            }
            // The ReportData is built from its own constant base, with the item's position and
            // request ids.
            ReportData reportData = new ReportData(ReportData.buildUrl(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 89), params),
                    encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 11));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    /**
     * 上报样式加载
     *
     * @param styleVoucher 下载的凭证
     * @param adItemData   广告数据
     * @param type         上报类型 0失败1成功
     * @param failCode     失败的相关code
     * @param errMsg       失败的原因
     */
    public static void reportStyleLoad(String styleVoucher, ADItemData adItemData, int type, int failCode, String errMsg) {
        // A null item sends nothing.
        if (adItemData != null) {
            Map<String, String> params = new HashMap<>();
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 175), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 19));
            //下载的凭证
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 107), styleVoucher);
            //token
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 149), adItemData.getToken());
            //广告id
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 177), adItemData.getAdId());
            //结果 0失败1成功
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 201), String.valueOf(type));
            // type 0 adds the failure message and code. Other values leave them out.
            if (type == 0) {
                //失败 错误原因
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 57), errMsg);
                //失败 错误码
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 204), String.valueOf(failCode));
            }
            // Style fields are added whenever style data exists.
            StyleData styleData = adItemData.getStyleData();
            if (styleData != null) {
                //样式id
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 82), styleData.getStyleId());
                // 模板id
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 49), styleData.getTemplateId());
                // 样式方向
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 166), styleData.getStyleDirection() + "");
            }
            // The ReportData is built from its own constant base, with the item's ids.
            ReportData reportData = new ReportData(ReportData.buildUrl(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 182), params),
                    encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 7));
            reportData.setPosID(adItemData.getPositionId());
            reportData.setReqID(adItemData.getRequestID());
            reportEvent(reportData);
        }
    }

    /**
     * Forwards with adSdk as the adType argument and sdkType fixed at 1.
     */
    public static void reportTTAdClick(String posId, int adSdk) {
        reportThirdSdkAdClick(posId, adSdk, 1);
    }

    /**
     * Forwards with adSdk as the adType argument and sdkType fixed at 1.
     */
    public static void reportTTAdExposure(String posId, int adSdk) {
        reportThirdSdkAdExposure(posId, adSdk, 1);
    }

    /**
     * Forwards with adSdk as the adType argument and sdkType fixed at 1.
     */
    public static void reportTTAdRequest(String posId, int adSdk) {
        reportThirdSdkAdRequest(posId, adSdk, 1);
    }

    /**
     * Forwards with adSdk as the adType argument and sdkType fixed at 1.
     */
    public static void reportTTAdResponse(String posId, int adSdk) {
        reportThirdSdkAdResponse(posId, adSdk, 1);
    }

    /**
     * 上报第三方广告点击
     */
    public static void reportThirdAdClick(String token, String clickPos, String reportAdType, String reqId, String posId,
                                          int renderType, boolean isBidding, boolean isThirdClick) {
        // Third-party click report, which needs no item. All fields come from the arguments.
        Map<String, String> params = new HashMap<>();
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 198), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 160));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 35), token);
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 35), reportAdType);
        // renderType is written as text through concatenation.
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 235), renderType + "");
        // 点击位置按是否三方点击放入不同的字段
        if (isThirdClick) {
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 149), clickPos);
        } else {
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 11), clickPos);
        }
        // Key for the bidding flag, whose value is produced below.
        String biddingKey = encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 157);
        // A five-byte buffer filled differently in each branch. isBidding chooses which bytes and
        // which index go to StringDecoder.decode.
        byte[] encoded = new byte[5];
        String biddingValue;
        if (isBidding) {
            encoded[0] = 78;
            encoded[1] = 119;
            encoded[2] = 61;
            encoded[3] = 61;
            encoded[4] = 10;
            biddingValue = encrypted.strings.strings.decoder.decoder.StringDecoder.decode(encoded, 5);
        } else {
            encoded[0] = 121;
            encoded[1] = 119;
            encoded[2] = 61;
            encoded[3] = 61;
            encoded[4] = 10;
            biddingValue = encrypted.strings.strings.decoder.decoder.StringDecoder.decode(encoded, 250);
        }
        // The chosen bidding value goes under the key built above.
        params.put(biddingKey, biddingValue);
        // Elapsed time since the request parsed from reqId.
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 250), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        // reqId and posId are attached, with no source append.
        reportEvent(reqId, posId, null, null, params);
    }

    /**
     * 上报竞价SDK第三方广告请求
     */
    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType, final int reqType, final int uiVersion,
                                            final int renderType, final int adSdk, final int materialType, final int orientation, final boolean isBidding) {
        // Runs on a WorkerThread executor. Every value comes in through final parameters.
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 72), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 34));
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 22), reportAdType);
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 157), String.valueOf(reqType));
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 229), String.valueOf(renderType));
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 34), String.valueOf(uiVersion));
                if (isBidding) {
                    params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 60), String.valueOf(adSdk));
                } else {
                    params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 84), String.valueOf(adSdk));
                }
                // The privacy helper's default config is written as text.
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 15), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 14), String.valueOf(materialType));
                // -1 表示未指定方向
                if (orientation != -1) {
                    params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 107), String.valueOf(orientation));
                }
                // Measured when the task runs, so queueing delay is included.
                params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 29), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(reqId)));
                // The ReportData is built from its own constant base, with posId and reqId
                // attached.
                ReportData reportData = new ReportData(ReportData.buildUrl(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 232), params),
                        encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 145));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                ReportUtil.reportEvent(reportData);
            }
        });
    }

    /**
     * 上报竞价SDK第三方广告请求返回
     */
    public static void reportThirdAdResponse(String posId, String reqId, String reportAdType,
                                             String token, int reqRenderType, int realRenderType, int returnAdCount,
                                             int adSdk, String errorMsg, int ecpm, boolean isC2SBidding) {
        // Third-party response report, which needs no item.
        Map<String, String> params = new HashMap<>();
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 234), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 149));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 250), reportAdType);
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 203), token);
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 41), String.valueOf(reqRenderType));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 195), String.valueOf(realRenderType));
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 29), String.valueOf(returnAdCount));
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 85), String.valueOf(adSdk));
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 252), errorMsg);
        // isC2SBidding chooses which key ecpm is written under.
        if (isC2SBidding) {
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 210), String.valueOf(ecpm));
        } else {
            params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 87), String.valueOf(ecpm));
        }
        // Elapsed time since the request parsed from reqId.
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 181), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        // The timeout bucket is chosen by reportAdType, and is -1 for an unmatched type.
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 142), String.valueOf(getTimeoutByReportType(reportAdType)));
        // The ReportData is built from its own constant base, with posId and reqId.
        ReportData reportData = new ReportData(ReportData.buildUrl(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 21), params),
                encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 106));
        reportData.setPosID(posId);
        reportData.setReqID(reqId);
        reportEvent(reportData);
    }

    /**
     * 上报竞价SDK 广告展示
     */
    public static void reportThirdAdShow(String token, String ecpm, String reportAdType, String reqId,
                                         String posId, long biddingPrice, int adPosType, boolean isC2SBidding) {
        // Third-party show report, which needs no item.
        Map<String, String> params = new HashMap<>();
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 68), encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 99));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 119), token);
        params.put(encrypted.strings.strings.decoder.decoder.ByteArrayStringDecoder.decode(new byte[]{}, 22), reportAdType);
        // biddingPrice is written here and again further down, through separate lookups.
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 181), String.valueOf(biddingPrice));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 78), "" + adPosType);
        // isC2SBidding chooses which key the ecpm string is written under.
        if (isC2SBidding) {
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 4), ecpm);
        } else {
            params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 60), ecpm);
        }
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 35), String.valueOf(biddingPrice));
        params.put(encrypted.strings.strings.decoder.decoder.StringDecoder.decode(new byte[]{}, 34), String.valueOf(System.currentTimeMillis() - splitReqTime(reqId)));
        // reqId and posId are attached, with no source append.
        reportEvent(reqId, posId, null, null, params);
    }

    // ---- from ReportUtil.10.java ----

    /**
     * 第三方点击上报
     */
    public static void reportThirdSdkAdClick(String posId, int adType, int sdkType) {
        // Any exception while collecting or sending is swallowed, and nothing is reported.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 212),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 1));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 131), posId);
            // The registry is queried once per field, which makes four lookups for the same
            // sdkType.
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 153),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 21),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 94),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 194),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionCode());
            // sdkType and adType are written as text.
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 73), String.valueOf(sdkType));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 155), String.valueOf(adType));

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 107), paramsMap),
                    guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 53));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方展示上报
     */
    public static void reportThirdSdkAdExposure(String posId, int adType, int sdkType) {
        // Any exception is swallowed, and nothing is reported.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 169),
                    guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 114));
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 120), posId);
            // App id, package, version name and version code each come from a separate registry
            // lookup for sdkType.
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 175),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 38), String.valueOf(adType));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 91),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 161),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 147),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 200), String.valueOf(sdkType));

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 42), paramsMap),
                    guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 62));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方请求上报
     */
    public static void reportThirdSdkAdRequest(String posId, int adType, int sdkType) {
        // Any exception is swallowed, and nothing is reported.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 167),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 199));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 66), posId);
            // Each registry field is fetched by a separate getAppInfo(sdkType) call.
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 6),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 129), String.valueOf(adType));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 226),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 9),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 241),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 1), String.valueOf(sdkType));

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 41), paramsMap),
                    guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 241));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方响应上报
     */
    public static void reportThirdSdkAdResponse(String posId, int adType, int sdkType) {
        // Any exception is swallowed, and nothing is reported.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 173),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 247));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 236), posId);
            // Each registry field is fetched by a separate getAppInfo(sdkType) call.
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 42),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getAppId());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 12), String.valueOf(adType));
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 137),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getPackageName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 92),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 86),
                    guard.thirdparty.sdk.info.SdkAppInfoRegistry.getInstance().getAppInfo(sdkType).getVersionCode());
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 39), String.valueOf(sdkType));

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 200), paramsMap),
                    guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 39));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 第三方sdk变化上报
     */
    public static void reportThirdSdkChanged(String posId, int... sdkType) {
        // All work sits in the try. A null or empty varargs array returns before anything is
        // built.
        try {
            if (sdkType == null || sdkType.length == 0) {
                return;
            }
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 172),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 248));
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 53), posId);
            // Host package, version name and version come from CommonParamUtils, using the ad
            // helper's context.
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 198), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppPackageName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 68), CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersionName());
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 213), String.valueOf(CommonParamUtils.getInstance(VivoAdHelper.from().getContext()).getAppVersion()));

            // One JSON object per sdk type, each holding the type as text and a fixed second
            // value, so the arguments (3, 7) give two objects. A JSONException from put is caught
            // by the outer handler.
            JSONArray jsonArray = new JSONArray();
            for (int i : sdkType) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 95), String.valueOf(i));
                jsonObject.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 118), guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 3));
                jsonArray.put(jsonObject);
            }
            // The array is written as its JSON text.
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 235), jsonArray.toString());

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 151), paramsMap),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 81));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * No try block here. It goes through the private map overload with all ids null.
     */
    public static void reportThirdSdkIn(String proc, String query) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 213), guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 216));
        paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 163), proc);
        paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 88), query);
        reportEvent(null, null, null, null, paramsMap);
    }

    /**
     * 上报sdk初始化情况
     */
    public static void reportThirdSdkInit(int errorCode, String errorMsg, String proc, String appId, String posId) {
        // Any exception is swallowed, and nothing is reported.
        try {
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 221), guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 126));
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 69), proc);
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 227), appId);
            paramsMap.put(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 33), posId);
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 136), String.valueOf(errorCode));
            paramsMap.put(guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 107), errorMsg);

            // The ReportData is built from its own constant base, with no ids attached.
            ReportData reportData = new ReportData(ReportData.buildUrl(guard.runtime.text.codec.strings.StringDecoder.decode(new byte[]{}, 181), paramsMap),
                    guard.runtime.text.codec.strings.ByteArrayStringDecoder.decode(new byte[]{}, 116));
            reportEvent(reportData);
        } catch (Exception e) {
        }
    }

    /**
     * 广告视频播放开始上报
     */
    public static void reportThirdVideoStart(String adId, String posId, String adTag, String adToken, String adib, boolean isOMSDKLoaded) {
        // Forwards by position to the seven-argument reportThirdVideoStart: adId to posId, posId
        // to requestUrl, adTag to adType, adToken to slotId, adib to mark and isOMSDKLoaded to
        // isAdmaster. startType is -1, so the start-type key is left out.
        reportThirdVideoStart(adId, posId, adTag, adToken, adib, -1, isOMSDKLoaded);
    }

    // ---- from ReportUtil.11.java ----

    public static void reportVideoAdClick(ADItemData adItemData, int type, Analysis analysis, String source) {
        // Forwards to the six-argument reportVideoAdClick: type to slotID and source to
        // from_elem_id, with realClick false and an empty countdown, which that overload skips.
        reportVideoAdClick(adItemData, type, analysis, source, false, "");
    }

    public static void reportVideoBtnClick(ADItemData adItemData, String buttonValue, String extraValue, String sourceAppend) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        // Raw Map type, whose values are all strings.
        Map hashMap = new HashMap();
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 232), textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 117));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 142), buttonValue);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 212), extraValue);
        // Only a video id is added. Image ads get no material id here.
        if (adItemData.getVideo() != null) {
            hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 223), adItemData.getVideo().getVideoId());
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 22), adItemData.getToken());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 184), adItemData.getAdId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 92), adItemData.getDspId() + "");
        // -1 stands in when the item has no mark info.
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 238), String.valueOf(renderType));
        // The ReportData is built from its own constant base, with the item's ids and
        // sourceAppend.
        ReportData reportData = new ReportData(ReportData.buildUrl(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 34), hashMap), textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 103));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoFirstFrame(ADItemData adItemData, String sourceAppend, String value, String extra, long time, String videoUrl) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        // Proxy flag, source time and length are added only when a URL is given and the proxy
        // manager knows it.
        if (!TextUtils.isEmpty(videoUrl)) {
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                // 1 when the video is served through the local proxy
                int proxyFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    proxyFlag = 1;
                }
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 15), String.valueOf(proxyFlag));
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 33), String.valueOf(videoSourceInfo.time));
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 170), String.valueOf(videoSourceInfo.length));
            }
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 103), textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 70));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 245), value);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 101), adItemData.getAdId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 167), String.valueOf(time));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 152), adItemData.getToken());
        // The video id, or an empty string when the item has no video.
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 223), adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 32), String.valueOf(adItemData.getDspId()));
        // extra is written as given.
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 72), extra);
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 16), String.valueOf(renderType));
        // The ReportData is built from its own constant base, with the item's ids and
        // sourceAppend.
        ReportData reportData = new ReportData(ReportData.buildUrl(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 98), hashMap), textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 118));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoPlay(ADItemData adItemData, int state, int progress, int mode, String sourceAppend, String value, List<Long> timeList) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        // Stall total and count. For example, [40, 60] writes "100" and "2".
        if (timeList != null && timeList.size() > 0) {
            long totalTime = 0;
            for (Long time : timeList) {
                totalTime += time.longValue();
            }
            hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 33), String.valueOf(totalTime));
            hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 254), String.valueOf(timeList.size()));
        }
        // Cache details only for ad type 9 with a non-empty video URL that the proxy manager
        // knows.
        if (adItemData.getAdType() == 9 && adItemData.getVideo() != null && !TextUtils.isEmpty(adItemData.getVideo().getVideoUrl())) {
            String videoUrl = adItemData.getVideo().getVideoUrl();
            SourceInfo videoSourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (videoSourceInfo != null) {
                // 1 when the video is served through the local proxy
                int proxyFlag = 0;
                if (FPSetting.getInstance().getVideoOptFlag() && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    proxyFlag = 1;
                }
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 210), String.valueOf(proxyFlag));
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 148), String.valueOf(videoSourceInfo.time));
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 97), String.valueOf(videoSourceInfo.length));
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 254), String.valueOf(videoSourceInfo.mime));
            }
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 25), textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 150));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 53), value);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 67), adItemData.getAdId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 113), adItemData.getToken());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 120), adItemData.getVideo().getVideoId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 91), String.valueOf(adItemData.getDspId()));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 60), String.valueOf(state));
        // progress is written only when it is positive, so 0 leaves the key out.
        if (progress > 0) {
            hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 160), String.valueOf(progress));
        }
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 183), String.valueOf(renderType));
        // mode is written as given.
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 193), String.valueOf(mode));
        // The ReportData is built from its own constant base, with the item's ids and
        // sourceAppend.
        ReportData reportData = new ReportData(ReportData.buildUrl(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 105), hashMap), textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 54));
        reportData.setPosID(adItemData.getPositionId());
        reportData.setReqID(adItemData.getRequestID());
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);
    }

    public static void reportVideoPreload(ADItemData adItemData, String value, String extra, String positionId, String requestId, long startTime, long costTime, long fileSize) {
        Map hashMap = new HashMap();
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 28), textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 78));
        // The item's dsp id and ad id are read directly from adItemData.
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 210), String.valueOf(adItemData.getDspId()));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 213), extra);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 106), value);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 247), adItemData.getAdId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 179), String.valueOf(startTime));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 64), String.valueOf(costTime));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 71), String.valueOf(fileSize));
        // Only a video id is added. Image ads get no material id here.
        if (adItemData.getVideo() != null) {
            hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 208), adItemData.getVideo().getVideoId());
        }
        // The caller's requestId and positionId are used, not the item's own ids.
        reportEvent(requestId, positionId, null, null, hashMap);
    }

    public static void reportVideoRemove(ADItemData adItemData, String sourceAppend) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 47), textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 136));
        // Only with click-reward style type 1 and a non-empty style list is the first style's
        // triggering behaviour written.
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleType() == 1) {
            List clickRewardStyleList = adItemData.getAdConfig().getClickRewardStyleList();
            if (clickRewardStyleList != null && clickRewardStyleList.size() > 0) {
                hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 140), String.valueOf(((RetentionPopWinStyleConfig) clickRewardStyleList.get(0)).getTriggeringBehavior()));
            }
        }
        // sourceAppend is attached as the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, hashMap);
    }

    public static void reportVideoStartPlay(ADItemData adItemData, String source, String value, String extra) {
        // Forwards with no cached URL, so the five-argument version adds no cache fields. source
        // goes to type (the source append), value to postId and extra to mark.
        reportVideoStartPlay(adItemData, source, value, extra, null);
    }

    public static void reportWebJump(ADItemData adItemData, String value, String extra, String detail) {
        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 24), textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 242));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 125), adItemData.getAdReportType());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 119), adItemData.getToken());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 217), adItemData.getAdId());
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 142), String.valueOf(adItemData.getDspId()));
        AdMaterial adMaterial = adItemData.getAdMaterial();
        Video video = adItemData.getVideo();
        // The video id, otherwise the image uuid, otherwise an empty string.
        String videoId = video != null ? video.getVideoId() : adMaterial != null ? adMaterial.getUuid() : "";
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 148), videoId);
        // The media-source constant is written as its String.valueOf text.
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 210), String.valueOf(ParserField.MediaSource.VIVO));
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 54), value);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookup.decode(new byte[0], 150), extra);
        hashMap.put(textpool.codec.codec.lookup.lookup.StringLookupAlt.decode(new byte[0], 118), detail);
        // The item's ids are used, with no source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), null, null, hashMap);
    }

    // ---- from ReportUtil.12.java ----

    public static void reportWebViewDownload(ADItemData adItemData, String posId, int position) {

        // A null item sends nothing.
        if (adItemData == null) {
            return;
        }

        // Raw Map type, whose values are all strings.
        Map paramsMap = new HashMap<String, String>();

        paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 173), obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 67));
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 107), adItemData.getAdReportType());
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 112), String.valueOf(position));
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 251), adItemData.getToken());
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 186), adItemData.getAdId());

        StyleData styleData = adItemData.getStyleData();
        // Ad styles 5 and 12 write the item's link URL. Any other style writes the H5 widget URL,
        // but only when style data exists.
        if (adItemData.getAdStyle() == 5 || adItemData.getAdStyle() == 12) {
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 125), adItemData.getLinkUrl());
        } else {
            if (styleData != null) {
                String h5WdigitUrl = styleData.getH5WidgetUrl();
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 158), h5WdigitUrl);
            }
        }

        // dsp id is written as text through concatenation.
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 224), adItemData.getDspId() + "");
        // -1 stands in when the item has no mark info.
        int renderType = -1;
        if (adItemData.getADMarkInfo() != null) {
            renderType = adItemData.getADMarkInfo().getRenderType();
        }
        paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 250), String.valueOf(renderType));
        if (adItemData.getVideo() != null) {
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 118), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 6), adItemData.getAdMaterial().getUuid());
        }


        // The posId argument becomes the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), posId, null, paramsMap);

    }
    public static void reportWxReq(final ADItemData itemData, final int installStatus, final int failErrCode, final String failErrMsg, final String source, final int scene, final int linksourcefrom, final String adType) {
        // All work, including the null check, runs later on the worker thread.
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {

                // A null item ends the task without sending.
                if (itemData == null) {
                    return;
                }

                Map paramsMap = new HashMap<String, String>();
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 200), obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 92));
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 15), adType);
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 90), itemData.getAdId());
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 211), itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 32), String.valueOf(renderType));
                // scene and linksourcefrom are written only for video ads.
                if (itemData.getVideo() != null) {
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 133), itemData.getVideo().getVideoId());
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 103), String.valueOf(scene));
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 58), String.valueOf(linksourcefrom));
                } else if (itemData.getAdMaterial() != null) {
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 175), itemData.getAdMaterial().getUuid());
                }
                // installed state of the target app is only looked up on non-vivo devices
                if (!SystemUtils.isVivoPhone() && itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 145), String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                }
                // installStatus is written in every case. Its value decides below whether the
                // failure fields follow.
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 98), String.valueOf(installStatus));
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 248), String.valueOf(itemData.getDspId()));

                Deeplink normalDeeplink = itemData.getNormalDeeplink();
                // An installStatus of 1 adds the deep-link URL (empty when none), failErrMsg and
                // failErrCode. Other values leave them out.
                if (1 == installStatus) {
                    String urlStr = "";
                    if (normalDeeplink != null) {
                        urlStr = normalDeeplink.getUrl();
                    }
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 170), urlStr);
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 28), failErrMsg);
                    paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 218), String.valueOf(failErrCode));
                }
                // source becomes the source append.
                ReportUtil.reportEvent(itemData.getRequestID(), itemData.getPositionId(), source, null, paramsMap);
            }
        });
    }

    public static void reportZkDownLoad(ADItemData itemData, String pkgName, String source, long dlStartTime, long dlEndTime, String errorMsg, int installStatus) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }
        // Any exception while building or sending is caught, and the report is dropped.
        try {
            Map paramsMap = new HashMap<String, String>();
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 105), obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 53));
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 125), pkgName);
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 194), String.valueOf(installStatus));
            // Download start and end times are written only when installStatus is 1, as
            // concatenated text, for example 1500 gives "1500".
            if (1 == installStatus) {
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 155), "" + dlStartTime);
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 65), "" + dlEndTime);
            }
            // Material type, errorMsg and source are written in every case.
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 178), String.valueOf(itemData.getMaterialType()));
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 12), errorMsg);
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 185), source);

            // The ReportData is built from its own constant base, with the item's ids.
            ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 43), paramsMap), obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 171));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    public static void reportZkRender(ADItemData itemData, String actionEvent, String actionSource, String actionEventType, int isZkScreen, int zkRenderResult) {
        // A null item sends nothing.
        if (itemData == null) {
            return;
        }

        // Any exception while building or sending is caught, and the report is dropped.
        try {
            Map paramsMap = new HashMap<String, String>();
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 151), obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 101));
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 34), actionEvent);
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 26), actionSource);
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 20), actionEventType);
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 177), String.valueOf(isZkScreen));
            // The render result is written only when isZkScreen is 0.
            if (isZkScreen == 0) {
                paramsMap.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 139), String.valueOf(zkRenderResult));
            }
            paramsMap.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 185), String.valueOf(itemData.getMaterialType()));
            // The ReportData is built from its own constant base, with the item's ids.
            ReportData reportData = new ReportData(ReportData.buildUrl(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 112), paramsMap), obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 124));
            reportData.setPosID(itemData.getPositionId());
            reportData.setReqID(itemData.getRequestID());
            reportEvent(reportData);
        } catch (Exception e) {
            // reporting failures are ignored
        }
    }

    // Parses the leading segment of the request id as a time value; -1 if missing or not numeric.
    public static long splitReqTime(final String requestId) {
        // Starts at -1, so a null, empty or unparsable id returns -1.
        long reqTime = -1;
        if (!TextUtils.isEmpty(requestId)) {
            // String.split treats the separator as a regular expression. The first element is the
            // text before the first match.
            String[] splitReqId = requestId.split(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 151));
            // An id that begins with the separator has an empty first segment and returns -1.
            if (splitReqId != null && splitReqId.length > 0 && !TextUtils.isEmpty(splitReqId[0])){
                try {
                    // A head of "5000" returns 5000. A head of "abc" throws NumberFormatException,
                    // which is caught, and -1 is returned; callers then get now + 1 as their
                    // elapsed time.
                    reqTime = Long.parseLong(splitReqId[0]);
                }catch (NumberFormatException e) {
                    reqTime = -1;
                }
            }
        }
        return reqTime;
    }

    /**
     * List request report. Null elements are skipped, and each non-null item adds one JSON object.
     */
    public static void reportAdRequest(List<ADItemData> adItemDataList, int pullType, int sequence, int errType, String requestId, String posId, String source, String reportType, int appVersionCode, int clientType, int errStatus) {
        JSONArray jsonArray = new JSONArray();
        String[] eCommercelObj = null;
        Map params = new HashMap<String, String>();
        // Ends as the render style of the last non-null item, or 0 when there is none.
        int renderStyle = 0;
        for (ADItemData adItemData : adItemDataList) {
            if (adItemData == null) {
                continue;
            }
            renderStyle = adItemData.getRenderStyle();
            JSONObject jsonObject = new JSONObject();
            // Token and ad id are added only when non-empty.
            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 168), adItemData.getToken());
            }
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 201), adItemData.getAdId());
            }
            // dspId + "" always has at least one digit, so the dsp id is added for each item.
            if (!TextUtils.isEmpty(adItemData.getDspId() + "")) {
                JsonUtil.put(jsonObject, obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 226), adItemData.getDspId() + "");
            }
            // Material id rule: the image uuid, replaced by the video id when there is a video. It
            // is added only if non-empty.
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
                JsonUtil.put(jsonObject, obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 95), materialId);
            }
            // errStatus is written into each item's object.
            JsonUtil.put(jsonObject, obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 115), String.valueOf(errStatus));
            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
            // Reassigned per item, so the e-commerce pair reflects only the last non-null item. It
            // may end up null even when an earlier item had data.
            eCommercelObj = getECommercel(adItemData);
        }

        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 229), obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 62));
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 220), sequence + "");
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 208), reportType);
        // A fixed "1" is written for this flag.
        params.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 199), String.valueOf(1));
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 4), String.valueOf(pullType));
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 123), String.valueOf(renderStyle));
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 105), String.valueOf(errType));
        params.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 8), String.valueOf(appVersionCode));
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 0), String.valueOf(clientType));
        // The per-item detail array is written as JSON text.
        params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 254), jsonArray.toString());
        // Elapsed time since the request parsed from requestId.
        params.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 191), String.valueOf((System.currentTimeMillis() - splitReqTime(requestId))));
        // The timeout bucket is chosen by reportType.
        params.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 3), String.valueOf(getTimeoutByReportType(reportType)));
        // The two e-commerce fields are written only when the last item produced target types.
        if (eCommercelObj != null) {
            params.put(obfuscation.strings.strings.decoder.decoder.SecondaryStringDecoder.decode(new byte[]{}, 200), eCommercelObj[0]);
            params.put(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 40), eCommercelObj[1]);
        }
        // Result details: fixed source, code -99, errStatus as the status and an empty reason.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(obfuscation.strings.strings.decoder.decoder.PrimaryStringDecoder.decode(new byte[]{}, 209));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(errStatus));
        reportParam.setReason("");
        // source becomes the source append.
        reportEvent(requestId, posId, source, reportParam.toJsonObject(), params);
    }

    // ---- from ReportUtil.13.java ----

    public static void reportAdShowFailed(ADItemData data, int failType, String posId, String reason, List<Long> renderTimes) {
        // A null item sends nothing.
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Render-time total and count. For example, [30, 70] writes "100" and "2".
        if (renderTimes != null && renderTimes.size() > 0) {
            long duration = 0L;
            for (Long renderTime : renderTimes) {
                duration += renderTime;
            }
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 44), String.valueOf(duration));
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 251), String.valueOf(renderTimes.size()));
        }
        // 视频缓存
        if (data.getAdType() == 9 && data.getVideo() != null
                && !TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
            // Cache details only for ad type 9 with a non-empty video URL known to the proxy
            // manager.
            String videoUrl = data.getVideo().getVideoUrl();
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
            if (sourceInfo != null) {
                int cache = 0;
                if (FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl))) {
                    cache = 1;
                }
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 206), String.valueOf(cache));
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 46), String.valueOf(sourceInfo.time));
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 97), String.valueOf(sourceInfo.length));
                params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 182), String.valueOf(sourceInfo.mime));
            }
        }
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 109), guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 88));
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 102), data.getToken());
        // reason is written as given.
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 32), reason);

        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 74), data.getAdId());
        if (data.getVideo() != null) {
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 48), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 250), data.getAdMaterial().getUuid());
        }
        // renderType
        int renderType = -1;
        // -1 stands in when the item has no mark info.
        if (data.getADMarkInfo() != null) {
            renderType = data.getADMarkInfo().getRenderType();
        }
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 63), String.valueOf(renderType));
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 187), String.valueOf(data.getDspId()));
        // failType is written as given.
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 185), String.valueOf(failType));
        // posId becomes the source append.
        reportEvent(data.getRequestID(), data.getPositionId(), posId, null, params);
    }

    /**
     * Forwards by position to the thirteen-argument overload, with a null ShakeData inserted.
     * downPointType lands in that overload's uploadPointType slot and upPointType in its
     * downPointType slot.
     */
    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType eventType, int returnCode,
                                               int parseReturnCode, int clickType, int downPointType,
                                               int upPointType, int width, int height,
                                               int distance, String from,
                                               Constants.TriggerAction action) {
        reportAdThirdPartyEvent(adItem, eventType, returnCode, parseReturnCode, clickType, downPointType,
                null, upPointType, width, height, distance, from, action);
    }

    public static void reportMoreRequest(String slotId, String requestUrl,
                                         String posId, String adType, int renderType, boolean isAdmaster) {
        // Raw Map type, whose values are all strings.
        Map params = new HashMap();
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 217), guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 166));
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 174), slotId);
        // The request orientation from Utils is added only when slotId equals one fixed string.
        if (guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 189).equals(slotId)) {
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 43), String.valueOf(Utils.getRequestOrientation()));
        }
        // isAdmaster chooses the key that requestUrl is written under.
        if (isAdmaster) {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 87), requestUrl);
        } else {
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 85), requestUrl);
        }
        // Elapsed time is parsed from the posId argument, which reportEvent also receives as the
        // request id. adType is passed as the position id.
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 46), String.valueOf(System.currentTimeMillis() - splitReqTime(posId)));
        // The ad helper's config status is written as concatenated text.
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 81), VivoAdHelper.from().getConfigStatus() + "");
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 207), String.valueOf(renderType));
        reportEvent(posId, adType, null, null, params);
    }

    public static void reportMoreResponse(String slotId, String network, String strategyNo,
                                          int sdkSize, String adType, String responseUrl,
                                          String posId, String requestUrl, String responseType,
                                          int errCode, int statusCode, boolean isAdmaster) {
        // Response report for the positional overloads above.
        Map<String, String> params = new HashMap<>();
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 61), guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 117));
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 38), slotId);
        // With isAdmaster, sdkSize goes under one key only. Otherwise sdkSize goes under another
        // key and strategyNo is written too.
        if (isAdmaster) {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 170), String.valueOf(sdkSize));
        } else {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 250), String.valueOf(sdkSize));
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 176), strategyNo);
        }
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 6), network);
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 174), responseUrl);
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 240), adType);
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 237), responseType);
        // An errCode of -999 means none and is left out.
        if (-999 != errCode) {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 135), String.valueOf(errCode));
        }
        // requestUrl is parsed as the request id for elapsed time, and it is also the ReportData
        // request id.
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 54), String.valueOf(System.currentTimeMillis() - splitReqTime(requestUrl)));
        // The timeout bucket is chosen by slotId.
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 140), String.valueOf(getTimeoutByReportType(slotId)));
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 154), String.valueOf(statusCode));
        // requestUrl becomes the request id and posId the position id.
        reportEvent(requestUrl, posId, null, null, params);
    }

    public static void reportThirdAdRequest(final String posId, final String reqId, final String reportAdType,
                                            final int reqType, final int uiVersion, final int renderType,
                                            final int adSdk, final int materialType, final boolean isBidding) {
        // Nine-argument variant on a WorkerThread executor. It writes the same fields as the
        // ten-argument overload except orientation.
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 253), guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 250));
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 103), reportAdType);
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 98), String.valueOf(reqType));
                params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 168), String.valueOf(renderType));
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 76), String.valueOf(uiVersion));
                if (isBidding) {
                    params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 167), String.valueOf(adSdk));
                } else {
                    params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 54), String.valueOf(adSdk));
                }
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 211), String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 172), String.valueOf(materialType));
                // Measured when the task runs, so queueing delay is included.
                long timeDelta = System.currentTimeMillis() - splitReqTime(reqId);
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 231), String.valueOf(timeDelta));
                // The ReportData is built from its own constant base, with posId and reqId.
                String url = ReportData.buildUrl(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 160), params);
                ReportData reportData = new ReportData(url, guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 83));
                reportData.setPosID(posId);
                reportData.setReqID(reqId);
                reportEvent(reportData);
            }
        });
    }

    public static void reportThirdVideoStart(String posId, String requestUrl, String adType,
                                             String slotId, String mark, int startType, boolean isAdmaster) {
        // Third-party video start report, which needs no item.
        Map<String, String> params = new HashMap<>();
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 162), guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 195));
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 59), posId);
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 47), adType);
        // isAdmaster chooses the key that requestUrl is written under.
        if (isAdmaster) {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 37), requestUrl);
        } else {
            params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 110), requestUrl);
        }
        // A startType of -1 means none and is left out.
        if (startType != -1) {
            params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 30), String.valueOf(startType));
        }
        String url = ReportData.buildUrl(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 200), params);
        ReportData reportData = new ReportData(url, guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 107));
        // slotId becomes the request id and mark the position id.
        reportData.setReqID(slotId);
        reportData.setPosID(mark);
        reportEvent(reportData);
    }


    /**
     * Forwards by position to the eight-argument reportVideoAdClick: clickType to adType, slotId
     * to budgetToken, forceOpenWebSite to hasVideo, downloadCurPos to cacheUrl and fillType to
     * fileSize, with no extra map.
     */
    public static void reportVideoAdClick(ADItemData data, int clickType, Analysis analysis, String slotId,
                                          boolean forceOpenWebSite, String downloadCurPos, int fillType) {
        reportVideoAdClick(data, clickType, analysis, slotId, forceOpenWebSite,
                downloadCurPos, fillType, null);
    }

    public static void reportVideoStartPlay(ADItemData data, String type, String postId,
                                            String mark, String cachedUrl) {
        // A null item sends nothing.
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Cache flag, time and length are added only for a non-empty cachedUrl the proxy manager
        // knows.
        if (!TextUtils.isEmpty(cachedUrl)) {
            SourceInfo sourceInfo = VideoProxyManager.from().getVideoSourceInfo(cachedUrl);
            if (sourceInfo != null) {
                int cache = 0;
                if (FPSetting.getInstance().getVideoOptFlag()
                        && !TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(cachedUrl))) {
                    cache = 1;
                }
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 16), String.valueOf(cache));
                params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 227), String.valueOf(sourceInfo.time));
                params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 14), String.valueOf(sourceInfo.length));
            }
        }
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 117), guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 52));
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 116), postId);
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 85), data.getAdId());
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 232), data.getToken());
        // The video id, or an empty string when the item has no video.
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 220), data.getVideo() != null ? data.getVideo().getVideoId() : "");

        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 113), String.valueOf(data.getDspId()));
        params.put(guard.strings.encoded.decoder.impl.StringDecoder.decode(new byte[]{}, 22), mark);
        // -1 stands in when the item has no mark info.
        int renderType = -1;
        if (data.getADMarkInfo() != null) {
            renderType = data.getADMarkInfo().getRenderType();
        }
        params.put(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 13), String.valueOf(renderType));
        String url = ReportData.buildUrl(guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 6), params);
        ReportData reportData = new ReportData(url, guard.strings.encoded.decoder.impl.ByteArrayStringDecoder.decode(new byte[]{}, 202));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        // type becomes the source append.
        reportData.setSourceAppend(type);
        reportEvent(reportData);
    }

    public static void reportAdThirdPartyEvent(ADItemData adItem, Constants.AdEventType eventType, int returnCode,
                                               int parseReturnCode, int clickType, int uploadPointType,
                                               ShakeData shakeData, int downPointType,
                                               int width, int height, int distance,
                                               String from, Constants.TriggerAction action) {
        // Forwards by position to the eighteen-argument overload: returnCode to width,
        // parseReturnCode to height, clickType to rawX, uploadPointType to rawY, shakeData to
        // scene, downPointType to templateType, width to area, height to btnClickArea, distance to
        // btnClickAnimation, from to btnStyle. btnAnimType is 0, and cacheUrl, fileSize, token and
        // shield_code are empty strings.
        reportAdThirdPartyEvent(adItem, eventType, returnCode, parseReturnCode, clickType, uploadPointType,
                shakeData, downPointType, width, height, distance, from, 0, "", "", "", "", action);
    }

    // ---- from ReportUtil.14.java ----

    private static void reportEvent(String reqId, String posId, String adTagId, JSONObject result, Map<String, String> appendMap) {
        // Shared map sink. It builds the ReportData from a fixed base URL plus appendMap through
        // buildUrl, then attaches the request id, source append and position id.
        ReportData reportData = new ReportData(ReportData.buildUrl(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 56), appendMap),
                protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 253));
        reportData.setReqID(reqId);
        reportData.setSourceAppend(adTagId);
        reportData.setPosID(posId);
        // Result details are attached only when a JSON object is given, as its toString text.
        if (result != null) {
            reportData.setResultDetails(result.toString());
        }
        // Insert first, then send, as in the other sink.
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 视频广告的点击事件
     */
    public static void reportVideoAdClick(ADItemData adData, int adType, Analysis analysis, String budgetToken,
                                          boolean hasVideo, String cacheUrl, int fileSize, Map<String, String> map) {
        // Forwards with videoPlayTime Integer.MAX_VALUE, the value that suppresses the play flag.
        reportVideoAdClick(adData, adType, analysis, budgetToken, hasVideo, cacheUrl, fileSize, map, Integer.MAX_VALUE);
    }

    /**
     * 第三方广告事件上报
     */
    public static void reportAdThirdPartyEvent(ADItemData adItemData, Constants.AdEventType adEventType, int width, int height, int rawX, int rawY, ShakeData scene, int templateType, int area, int btnClickArea, int btnClickAnimation, String btnStyle, int btnAnimType, String cacheUrl, String fileSize, String token, String shield_code, Constants.TriggerAction triggerAction) {
        // Straight delegation to ThirdReportUtil, with the arguments in the same order.
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, adEventType, width, height, rawX, rawY, scene, templateType, area, btnClickArea, btnClickAnimation, btnStyle, btnAnimType, cacheUrl, fileSize, token, shield_code, triggerAction);
    }

    /**
     * 视频广告的点击事件
     */
    public static void reportVideoAdClick(ADItemData adData, int adType, Analysis analysis, String budgetToken, boolean hasVideo,
                                          String cacheUrl, int fileSize, Map<String, String> map, int videoPlayTime) {
        // A null item sends nothing.
        if (adData == null) {
            return;
        }

        // The caller's map is copied in first, so any later put with an equal key replaces the
        // caller's value. The caller's map itself is not modified.
        Map<String, String> appendMap = new HashMap<String, String>();
        if (map != null) {
            appendMap.putAll(map);
        }

        appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 235), protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 220));
        appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 47), adData.getAdId());
        // Only a videoPlayTime from 0 up to, but not including, MAX_VALUE adds a fixed flag, and
        // the time itself is not written. So 0 or 15 add it, while -1 and MAX_VALUE do not.
        if (videoPlayTime >= 0 && videoPlayTime != Integer.MAX_VALUE) {
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 99), protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 32));
        }
        // A fileSize of -1 means none and is left out.
        if (fileSize != -1) {
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 131), String.valueOf(fileSize));
        }
        // Only a video id is added here.
        if (adData.getVideo() != null) {
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 182), adData.getVideo().getVideoId());
        }
        appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 190), adData.getToken());
        appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 6), String.valueOf(adData.getDspId()));
        // 点击位置
        if (analysis != null) {
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 227), analysis.adType);
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 20), "" + analysis.interfaceVersion);
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 17), String.valueOf(analysis.rawX));
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 146), String.valueOf(analysis.rawY));
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 229), String.valueOf(analysis.x));
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 33), String.valueOf(analysis.y));
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 239), String.valueOf(analysis.scene));
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 80), String.valueOf(analysis.btnClickArea));
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 206), String.valueOf(analysis.area));
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 95), String.valueOf(analysis.clickResponse));
            int scene = analysis.scene;
            // Scenes 1 and 4 also write the adType argument.
            if (scene == 1 || scene == 4) {
                appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 4), String.valueOf(adType));
            }
        }

        // The app's encrypted parameter is copied when normal app info exists.
        if (adData.getNormalAppInfo() != null) {
            appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 35), adData.getNormalAppInfo().getEncryptParam());
        }
        // budgetToken is written as given.
        appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 229), budgetToken);
        // For ad type 9 with a loaded style, direction match chooses one of two fixed pairs. An
        // unloaded style adds neither.
        if (adData.getAdType() == 9) {
            StyleData styleData = adData.getStyleData();
            if (styleData != null && styleData.isLoadSuccess()) {
                if (styleData.isDirectionMatch()) {
                    appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 202), protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 52));
                } else {
                    appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 41), protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 93));
                }
            }
        }
        if (adData.getNormalAppInfo() != null) {
            // The download status is looked up only for a non-empty package.
            String packageName = adData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(packageName)) {
                appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 53), String.valueOf(AdDownloadManager.from().getDownloadStatus(packageName)));
            }
        }
        //添加渲染类型
        int renderType = -1;
        // -1 stands in when the item has no mark info.
        if (adData.getADMarkInfo() != null) {
            renderType = adData.getADMarkInfo().getRenderType();
        }
        appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 207), String.valueOf(renderType));

        // The five-element check decides whether hasVideo is written at all, as 1 or 0.
        if (FiveElementCheckUtil.shouldShowElement(adData)) {
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 201), hasVideo ? String.valueOf(1) : String.valueOf(0));
        }

        if (adData.getAdType() == 9) {
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 247), String.valueOf(adData.getMaterialType()));
        }
        // cacheUrl is written only when non-empty.
        if (!TextUtils.isEmpty(cacheUrl)) {
            appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 120), cacheUrl);
        }

        // The button URL is added only with the new active button on and the button usable.
        if (adData.isNewActiveButton()) {
            ActiveButton activeButton = adData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                byte[] data = activeButton.getUrl().getBytes();
                appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 67), Base64.encodeToString(data, Base64.NO_WRAP));
            }
        }

        int btnAnim = 1; // 默认按钮动画类型
        // For example, btnAnim 2 writes 3, and 0 keeps the default 1.
        if (adData.getAdConfig() != null && adData.getAdConfig().getButtonStyle() != null) {
            int buttonAnim = adData.getAdConfig().getButtonStyle().getBtnAnim();
            if (buttonAnim == 1 || buttonAnim == 2) {
                btnAnim = 1 + buttonAnim;
            }
        }

        appendMap.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 245), String.valueOf(btnAnim));
        // Elapsed time since the request parsed from the item's request id.
        appendMap.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 158), String.valueOf(System.currentTimeMillis() - splitReqTime(adData.getRequestID())));

        // 添加电商标识
        ADECommerceMarkUtils.putReportECommercel(adData, appendMap);
        // An empty source append is used for this click.
        reportEvent(adData.getRequestID(), adData.getPositionId(), "", null,
                appendMap);
    }

    /**
     * 上报AD素材
     */
    public static void reportMaterialRequest(String positionId, List<ExitFloatItemInfo> adItemDataList, int total) {
        // The array is created before the guard. A null or empty list returns with nothing sent.
        JSONArray jsonArray = new JSONArray();
        if (adItemDataList == null || adItemDataList.size() <= 0) {
            return;
        }

        for (ExitFloatItemInfo info : adItemDataList) {
            // Null entries are skipped.
            if (info == null) {
                continue;
            }

            ADItemData adItemData = info.getAdItemData();
            // Entries without an ADItemData are skipped.
            if (adItemData == null) {
                continue;
            }

            JSONObject jsonObject = new JSONObject();
            if (!TextUtils.isEmpty(adItemData.getAdId())) {
                JsonUtil.put(jsonObject, protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 128), adItemData.getAdId());
            }

            AdMaterial adMaterial = adItemData.getAdMaterial();
            // The title is added only when the material exists and its title is non-empty.
            if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getTitle())) {
                JsonUtil.put(jsonObject, protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 30), adMaterial.getTitle());
            }

            if (!TextUtils.isEmpty(adItemData.getToken())) {
                JsonUtil.put(jsonObject, protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 198), adItemData.getToken());
            }

            // total is written into each object, so each entry carries at least this field.
            JsonUtil.put(jsonObject, protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 213), String.valueOf(total));

            if (jsonObject.length() > 0) {
                jsonArray.put(jsonObject);
            }
        }

        // positionId is written as a map field rather than as the ReportData position id.
        Map<String, String> properties = new HashMap<String, String>();
        properties.put(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 203), protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 169));
        properties.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 122), positionId);
        properties.put(protect.text.text.codec.codec.StringDecoder.decode(new byte[]{}, 210), jsonArray.toString());
        final ReportData reportData;
        // The ReportData is built directly, with no position or request id set.
        reportData = new ReportData(ReportData.buildUrl(protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 110), properties),
                protect.text.text.codec.codec.ByteArrayStringDecoder.decode(new byte[]{}, 50));
        reportEvent(reportData);

    }


    /**
     * 关闭广告的上报
     */
    public static void reportAdClosed(ADItemData adItemData, String srcAppend, String budgetToken, int resultCode,
                                      int playTime, int endType) {
        // Forwards by position to the seven-argument reportAdClosed: srcAppend to from_elem_id,
        // budgetToken to closeWay, resultCode to slotId, playTime to playTime and endType to
        // lastCountDown. sourceType is empty, so video ads take the slotId == 1 branch there.
        reportAdClosed(adItemData, srcAppend, budgetToken, resultCode, playTime, endType, "");
    }

    // ---- from ReportUtil.15.java ----

	public static void reportAdClosed(ADItemData data, String adId, String token,
									  int closeType, int progress, int playTime, String closeMode,
									  int closeSource, List<Long> exposureTimes) {
		// A null item sends nothing.
		if(data == null) {
			return;
		}

		Map<String, String> closeParams = new HashMap<String, String>();
		// Exposure-time total and count. For example, [500, 700] writes "1200" and "2".
		if (exposureTimes != null && exposureTimes.size() > 0) {
			long totalDur = 0;
			for (Long time : exposureTimes) {
				totalDur += time;
			}
			closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 26), String.valueOf(totalDur));
			closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 96), String.valueOf(exposureTimes.size()));
		}
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 59), stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 6));

		// Cache details only for ad type 9 with a non-empty video URL the proxy manager knows.
		if (data.getAdType() == 9 &&
				null != data.getVideo() &&
				!TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
			String videoUrl = data.getVideo().getVideoUrl();
			SourceInfo info = VideoProxyManager.from().getVideoSourceInfo(videoUrl);
			if (info != null) {
				// The cache flag is "1" only when the video-opt flag is on and a proxy URL exists.
				boolean hasProxyCache = FPSetting.getInstance().getVideoOptFlag() &&
						!TextUtils.isEmpty(VideoProxyManager.from().getProxyUrl(videoUrl));
				closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 235), hasProxyCache ? "1" : "0");
				closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 93), String.valueOf(info.time));
				closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 6), String.valueOf(info.length));
				closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 74), String.valueOf(info.mime));
			}
		}
		
		// The token argument and the item's own token are both written.
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 39), token);
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 35), data.getAdId());
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 122), data.getToken());
		// -1 stands in when the item has no mark info.
		int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 64), String.valueOf(renderType));
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 190), String.valueOf(closeSource));
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 63), String.valueOf(data.getMaterialType()));
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 8), String.valueOf(data.getRenderStyle()));
		// For video ads, an empty closeMode picks a branch by closeType, where 1 writes progress
		// plus a marker. A non-empty closeMode equal to one fixed value writes progress plus a
		// marker, and any other closeMode writes a different marker.
		if(data.getVideo() != null) {
			if(TextUtils.isEmpty(closeMode)) {
				if(closeType == 1) {
					closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 128), String.valueOf(progress));
					closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 167), stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 74));
				} else {
					closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 52), stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 113));
				}
			} else {
				if(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 132).equals(closeMode)) {
					closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 235), String.valueOf(progress));
					closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 10), stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 18));
				} else {
					closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 166), stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 65));
				}
			}
			// closeType and the video id are written for every video ad.
			closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 7), String.valueOf(closeType));
			String videoId = data.getVideo().getVideoId();
			closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 37), videoId);
		} else {
			// For image ads, the material uuid is added when present.
			if(data.getAdMaterial() != null) {
				closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 211), data.getAdMaterial().getUuid());
			}
		}
		
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 132), String.valueOf(data.getDspId()));
		// playTime is written as given.
		closeParams.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 216), String.valueOf(playTime));
		// Time since the exposure stamp set by a show builder.
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 213), String.valueOf(System.currentTimeMillis() - data.getAdExposureTime()));
		closeParams.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 93), String.valueOf(System.currentTimeMillis() - ReportUtil.splitReqTime(data.getRequestID())));
		// The adId argument becomes the source append.
		reportEvent(data.getRequestID(), data.getPositionId(), adId, null, closeParams);
	}
	public static void reportVideoPlay(ADItemData data, int adPlayTime, int playPer, int videoInterval, String token, String reqId) {
		// A null item sends nothing.
		if(data == null) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 25), stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 52));
		// The reqId argument is a map field. The ReportData request id comes from the item.
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 146), reqId);
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 245), data.getAdId());
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 48), data.getToken());
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 0), data.getVideo().getVideoId());
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 156), String.valueOf(data.getDspId()));
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 210), String.valueOf(adPlayTime));
		// playPer is written only when positive.
		if (playPer > 0) {
			params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 250), String.valueOf(playPer));
		}
		int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 130), String.valueOf(renderType));
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 29), String.valueOf(videoInterval));
		
		// The ReportData is built from its own constant base, with the item's ids.
		ReportData videoPlay = new ReportData(ReportData.buildUrl(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 81), params), stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 124));
		videoPlay.setPosID(data.getPositionId());
		videoPlay.setReqID(data.getRequestID());
		// token becomes the source append.
		videoPlay.setSourceAppend(token);
		reportEvent(videoPlay);
	}

	/**
	 * Forwards with isNoUi false.
	 */
	public static void reportAdClick(ADItemData data, Analysis analysis, boolean fromReport) {
		reportAdClick(data, analysis, fromReport, false);
	}
	/**
	 * Forwards to the seven-argument reportAdClick with no ShakeData: fromReport to isShowFiveEle
	 * and isNoUi to isCompatibleTypeFive. source is empty and clickType is -1, so both are skipped
	 * there.
	 */
	public static void reportAdClick(ADItemData data, Analysis analysis, boolean fromReport, boolean isNoUi) {
		reportAdClick(data, analysis, null, fromReport, isNoUi, "", -1);
	}
	/**
	 * shakeData is not passed on, so this call behaves like the three-argument overload with
	 * isNoUi false.
	 */
	public static void reportAdClick(ADItemData data, Analysis analysis, ShakeData shakeData, boolean fromReport) {
		reportAdClick(data, analysis, null, fromReport, false, "", -1);
	}
	/**
	 * Needs no item. All fields come from the arguments.
	 */
	public static void reportAdShow(String posId, String reqId, int renderType, int eventType, int videoDuration, int waitTime, long adShowTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 208), stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 16));
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 135), reqId);
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 202), String.valueOf(renderType));
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 118), String.valueOf(eventType));
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 225), String.valueOf(videoDuration));
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 22), String.valueOf(waitTime));
		params.put(stringguard.codec.codec.cipher.cipher.CipherStringDecoder.decode(new byte[]{}, 125), posId);
		params.put(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 1), String.valueOf(adShowTime));
		// The ReportData is built from its own constant base, with no ids attached.
		ReportData report = new ReportData(ReportData.buildUrl(stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 23), params), stringguard.codec.codec.cipher.cipher.CodecStringDecoder.decode(new byte[]{}, 218));
		reportEvent(report);
	}

    // ---- from ReportUtil.16.java ----
    /**
     * 上报广告点击参数
     */
    public static void reportAdClick(ADItemData adItemData, Analysis analysis,
                                     ShakeData shakeData, boolean isShowFiveEle, boolean isCompatibleTypeFive,String source, int clickType) {
        // Unlike the two-argument click report, a null analysis also stops this one.
        if (adItemData == null || analysis == null) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 127), protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 49));
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 154), adItemData.getAdId());
        // The video id is used when present, otherwise the image uuid.
        if (adItemData.getVideo() != null) {
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 160), adItemData.getVideo().getVideoId());
        } else if (adItemData.getAdMaterial() != null) {
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 193), adItemData.getAdMaterial().getUuid());
        }
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 234), analysis.adType);
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 78), "" + analysis.interfaceVersion);
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 133), String.valueOf(analysis.rawX));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 83), String.valueOf(analysis.rawY));
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 200), String.valueOf(analysis.x));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 194), String.valueOf(analysis.y));
        // A button click is written as 2, otherwise 1.
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 49), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 132), String.valueOf(analysis.area));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 156), String.valueOf(analysis.clickResponse));
        if (adItemData.getNormalAppInfo() != null) {
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 188), adItemData.getNormalAppInfo().getEncryptParam());
        }
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 174), adItemData.getToken());
        // -1 stands in when the item has no mark info.
        int markID = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 4), String.valueOf(markID));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 87), String.valueOf(adItemData.getDspId()));
        // Ad type 5 records isCompatibleTypeFive as 2 or 1.
        if(adItemData.getAdType() == 5){
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 110), isCompatibleTypeFive ? String.valueOf(2) : String.valueOf(1));
        }
        if (adItemData.getNormalAppInfo() != null) {
            String apkPackageName = adItemData.getNormalAppInfo().getAppPackage();
            if (!TextUtils.isEmpty(apkPackageName)) {
                map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 29), String.valueOf(AdDownloadManager.from().getDownloadStatus(apkPackageName)));
            }
        }
        StyleData styleData = adItemData.getStyleData();
        // With a loaded, direction-matched style, this adds source (if non-empty), clickType
        // (unless -1) and the style fields.
        if(styleData != null && styleData.isLoadSuccess() && styleData.isDirectionMatch()){
            if(!TextUtils.isEmpty(source)){
                map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 139), source);
            }
            if(clickType != -1){
                map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 249), ""+clickType);
            }
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 112), styleData.getStyleId());
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 223), styleData.getTemplateId());
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 220), ""+styleData.getStyleDirection());
        }else{
            // Without a usable matching style, the button-click flag is written under a separate
            // key instead.
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 161), analysis.isBtnClick ? String.valueOf(2) : String.valueOf(1));
        }

        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 115), ParserField.MediaSource.VIVO+"");

        // Interface version 0 with ad type 2 adds the getCompatibleType result.
        if(0 == analysis.interfaceVersion
                && 2 == adItemData.getAdType()){
            int compatibleType = ReportUtil.getCompatibleType(adItemData);
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 229),String.valueOf(compatibleType));
        }

        if(adItemData.isNewActiveButton()){
            ActiveButton activeButton = adItemData.getActiveButton();
            if(null != activeButton && activeButton.isUsable()){
                map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 239), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
        }

        // The five-element check decides whether isShowFiveEle is written, as 1 or 0.
        if(FiveElementCheckUtil.shouldShowElement(adItemData)){
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 47), isShowFiveEle ? String.valueOf(1) : String.valueOf(0));
        }

        if(2 == adItemData.getAdType()){
            String behavior = adItemData.isNewActiveButton() ? String.valueOf(2) : String.valueOf(1);
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 7),behavior);
            if(adItemData.isNewActiveButton()){
                ActiveButton activeButton = adItemData.getActiveButton();
                if(null != activeButton && activeButton.isUsable()){
                    map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 153), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }
            }
        }

        // 按钮动效 1、2 上报为 2、3，其余上报为 1
        int itemAnimType = adItemData.getAdConfig() == null ? 0 : (adItemData.getAdConfig().getButtonStyle() == null ? 0 :
                adItemData.getAdConfig().getButtonStyle().getBtnAnim());
        // itemAnimType is 0 when config or style is missing. 1 writes 2, 2 writes 3, and anything
        // else writes 1.
        int reportType = 1;
        if(itemAnimType == 1 || itemAnimType == 2){
            reportType = 1 + itemAnimType;
        }
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 7), String.valueOf(reportType));

        // 耗时
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 5),String.valueOf(System.currentTimeMillis() - splitReqTime(adItemData.getRequestID())));
        // 电商信息
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        // analysis.sourceAppend becomes the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), analysis.sourceAppend, null, map);
      
    }
    /**
     * 上报广告请求结果
     */
    public static void reportAdRequestSuccess(List<ADItemData> adItemDataList,int posTotalNum,int currentPosGroup,int dmpPosid,String requestId,String posId,
                                              String sourceAppend,String errorCode,int errorCodeReason,int traceId,boolean isHaveCache) {
        // List request-success report. Null elements are skipped, and each non-null item adds one
        // detail object.
        JSONArray advertDetailJSONArray = new JSONArray();
        JSONObject adverDetailObj = null;
        int adStype = 0;
        String[] prices = null;
        for (ADItemData adItemData : adItemDataList) {
            if (null != adItemData) {
                // Ends as the render style of the last non-null item, or 0 when there is none.
                adStype = adItemData.getRenderStyle();
                adverDetailObj = new JSONObject();
                if (!TextUtils.isEmpty(adItemData.getAdId())) {
                     JsonUtil.put(adverDetailObj, protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 50), adItemData.getAdId());
                }
                // The concatenated dsp id always has at least one digit, so it is added for each
                // item.
                if(!TextUtils.isEmpty(adItemData.getDspId()+"")){
                     JsonUtil.put(adverDetailObj, protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 194), adItemData.getDspId()+"");
                }
                AdMaterial adMaterial = adItemData.getAdMaterial();
                Video video = adItemData.getVideo();
                String materialId = "";
                if (adMaterial != null) {
                    materialId = adMaterial.getUuid();
                }
                // The video id replaces the image uuid when present.
                if (video != null) {
                    materialId = video.getVideoId();
                }
                if (!TextUtils.isEmpty(materialId)) {
                     JsonUtil.put(adverDetailObj, protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 38), materialId);
                }
                if (!TextUtils.isEmpty(adItemData.getToken())) {
                     JsonUtil.put(adverDetailObj, protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 123), adItemData.getToken());
                }
                 // The material mode comes from NativeStreamInfoUtil for each item.
                 JsonUtil.put(adverDetailObj, protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 79),String.valueOf(NativeStreamInfoUtil.getMaterialModeByVivo(adItemData)));

                ActiveButton activeButton = adItemData.getActiveButton();
                if(null != activeButton && activeButton.isUsable()){
                    JsonUtil.put(adverDetailObj,protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 123), Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
                }

                if (adverDetailObj.length() > 0) {
                    advertDetailJSONArray.put(adverDetailObj);
                }
                // Reassigned per item, so only the last non-null item's e-commerce data is kept.
                prices = getECommercel(adItemData);
            }

        }
        Map<String, String> extraMap = new HashMap<String, String>();
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 225),  protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 195));
        // currentPosGroup is written as concatenated text.
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 105), "" + currentPosGroup);
        extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 178), errorCode);
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 150), String.valueOf(1));
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 227), String.valueOf(posTotalNum));
        extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 52), String.valueOf(adStype));
        // isHaveCache chooses which key dmpPosid is written under.
        if(isHaveCache){
            extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 116), String.valueOf(dmpPosid));
        }else{
            extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 180), String.valueOf(dmpPosid));
        }
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 87), String.valueOf(errorCodeReason));
        extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 32), String.valueOf(traceId));
        extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 92), advertDetailJSONArray.toString());
        // Elapsed time since the request parsed from requestId.
        extraMap.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 86), String.valueOf(System.currentTimeMillis() - splitReqTime(requestId)));
        // The timeout bucket is chosen by errorCode, and is -1 for an unmatched value.
        extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 84), String.valueOf(getTimeoutByReportType(errorCode)));
        // The e-commerce pair is written only when the last item produced target types.
        if(null != prices){
            extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 212), prices[0]);
            extraMap.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 76), prices[1]);
        }
        // Result details: fixed source, code -99, status "1" and an empty reason.
        ReportParam reportParam = new ReportParam();
        reportParam.setSource(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 119));
        reportParam.setCode(String.valueOf(-99));
        reportParam.setStatus(String.valueOf(1));
        reportParam.setReason("");
        // sourceAppend is attached as the source append.
        reportEvent(requestId, posId, sourceAppend, reportParam.toJsonObject(), extraMap);
    }

    /**
     * 上报广告展示
     */
    public static void reportAdShow(ADItemData adItemData, int loadType, int subPosId, int srcSpacIdInWfs,
                                    int mediaids, String sourceAppend, String posId,String errorCode,int traceId) {
        // A null item sends nothing. Unlike the other show builders, this one sets no exposure
        // stamp.
        if (null == adItemData) {
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 242), protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 59));
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 44), posId);
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 125), adItemData.getAdId());
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 242), adItemData.getToken());
        // traceId is written as concatenated text.
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 221), ""+traceId);
        // A video ad writes its id plus a "1" flag, and otherwise the image uuid.
        if (adItemData.getVideo() != null) {
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 50),
                    adItemData.getVideo() != null ? adItemData.getVideo().getVideoId() : "");
            map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 225), String.valueOf(1));
        } else if (adItemData.getAdMaterial() != null) {
            map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 10), adItemData.getAdMaterial() != null ? adItemData.getAdMaterial().getUuid() : "");
        }
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 23), String.valueOf(adItemData.getDspId()));
        // loadType, subPosId, srcSpacIdInWfs and mediaids are written as given.
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 137), String.valueOf(loadType));
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 49), String.valueOf(subPosId));
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 97), String.valueOf(srcSpacIdInWfs));
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 176), String.valueOf(mediaids));

        // -1 stands in when the item has no mark info.
        int markID = adItemData.getADMarkInfo() == null ? -1 : adItemData.getADMarkInfo().getRenderType();
        map.put(protect.core.core.strings.strings.ByteArrayStringDecoder.decode(new byte[]{}, 130), String.valueOf(markID));

        // errorCode is written as given.
        map.put(protect.core.core.strings.strings.StringDecoder.decode(new byte[]{}, 201), errorCode);

        // 电商信息
        ADECommerceMarkUtils.putReportECommercel(adItemData, map);
        // sourceAppend is attached as the source append.
        reportEvent(adItemData.getRequestID(), adItemData.getPositionId(), sourceAppend, null, map);
    }

    // ---- from ReportUtil.17.java ----

    /**
     * 视频广告点击上报
     *
     * @param adDataItem ADItemData
     */
    public static void reportVideoAdClick(ADItemData adDataItem, int slotID, Analysis analysis, String from_elem_id, boolean realClick, String countdown) {
        // A null item sends nothing.
        if (adDataItem == null) {
            return;
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},108), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},226));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},232), adDataItem.getAdId());
        if (null != adDataItem.getVideo()) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},52), adDataItem.getVideo().getVideoId());
        }
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},31), adDataItem.getToken());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},22), String.valueOf(adDataItem.getDspId()));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},251), from_elem_id);
        // An empty source append is used when no analysis is given.
        String action = "";
        if (analysis != null) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},5), String.valueOf(analysis.rawX));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},15), String.valueOf(analysis.rawY));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},54), String.valueOf(analysis.x));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},235), String.valueOf(analysis.y));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},217), String.valueOf(analysis.scene));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},87), String.valueOf(analysis.btnClickArea));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},2), String.valueOf(analysis.clickResponse));
            // slotID is written only for scenes 1 and 4.
            if (analysis.scene == 1 || analysis.scene == 4) {
                eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},45), String.valueOf(slotID));
            }
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},49), String.valueOf(analysis.area));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},67), analysis.adType);
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},29), analysis.interfaceVersion + "");
            action = analysis.sourceAppend;
        }
        if (adDataItem.getNormalAppInfo() != null) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},87), adDataItem.getNormalAppInfo().getEncryptParam());
        }
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},251), String.valueOf(renderType));
        // The five-element check decides whether realClick is written, as 1 or 0.
        if (FiveElementCheckUtil.shouldShowElement(adDataItem)) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},153), realClick ? String.valueOf(1) : String.valueOf(0));
        }
        // Material type is written only for ad type 9.
        if (adDataItem.getAdType() == 9){
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},252), String.valueOf(adDataItem.getMaterialType()));
        }
        // countdown is written only when non-empty.
        if (!TextUtils.isEmpty(countdown)) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},110), countdown);
        }
        if (adDataItem.getNormalAppInfo() != null) {
            String pkgname = adDataItem.getNormalAppInfo().getAppPackage();
            // The download status is looked up only for a non-empty package.
            if (!TextUtils.isEmpty(pkgname)) {
                int st = AdDownloadManager.from().getDownloadStatus(pkgname);
                eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},240), String.valueOf(st));
            }
        }

        // Elapsed time since the request parsed from the item's request id.
        long reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},94), String.valueOf(reqCost));
        ADECommerceMarkUtils.putReportECommercel(adDataItem, eventMap);
        // analysis.sourceAppend, or the empty default, becomes the source append.
        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), action, null, eventMap);
    }

    /**
     * 上报 关闭广告事件
     */
    public static void reportAdClosed(ADItemData adDataItem, String from_elem_id, String closeWay, int slotId, int playTime, int lastCountDown, String sourceType) {

        // A null item sends nothing.
        if (adDataItem == null) {
            return;
        }

        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},248), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},243));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},32), closeWay);
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},75), adDataItem.getAdId());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},230), adDataItem.getToken());
        // -1 stands in when the item has no mark info.
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},204), String.valueOf(renderType));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},34), String.valueOf(adDataItem.getRenderStyle()));
        // For video ads, an empty sourceType branches on slotId, where 1 writes playTime plus a
        // marker. A sourceType equal to one fixed value writes playTime plus a marker, and any
        // other writes a different marker.
        if (adDataItem.getVideo() != null) {
            if (TextUtils.isEmpty(sourceType)) {
                if (slotId == 1) {
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},23), String.valueOf(playTime));
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},175), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},93));
                } else {
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},10), stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},116));
                }
            } else {
                if (stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},67).equals(sourceType)) {
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},197), String.valueOf(playTime));
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},36), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},92));
                } else {
                    eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},94), stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},46));
                }
            }
            // slotId and the video id are written for every video ad.
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},59), String.valueOf(slotId));
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},135), adDataItem.getVideo().getVideoId());
        } else if (adDataItem.getAdMaterial() != null) {
            // Image ads add the material uuid instead.
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},49), adDataItem.getAdMaterial().getUuid());
        }
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},188), String.valueOf(adDataItem.getMaterialType()));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},147), String.valueOf(adDataItem.getDspId()));
        // lastCountDown is written as given.
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},142), String.valueOf(lastCountDown));
        // Time since the exposure stamp set by a show builder.
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},17), String.valueOf(System.currentTimeMillis() - adDataItem.getAdExposureTime()));
        long reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},254), String.valueOf(reqCost));

        // from_elem_id becomes the source append.
        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), from_elem_id, null, eventMap);
    }

    /**
     * 广告展示上报
     */
    public static void reportAdShow(ADItemData adDataItem, int showCount, String failRet, String action, String action_id, int slotId, int render_name) {
        // Forwards with adShowStatus MAX_VALUE, which leaves out the show-status flag.
        reportAdShow(adDataItem, showCount, failRet, action, action_id, slotId, render_name, Integer.MAX_VALUE);
    }

    public static void reportAdShow(ADItemData adDataItem, int showCount, String failRet, String action, String action_id, int slotId, int render_name, int adShowStatus) {
        // A null item sends nothing.
        if (adDataItem == null ) {
            return;
        }
        // The exposure is stamped before the map is built, for later close and skip reports.
        adDataItem.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> eventMap = new HashMap<>();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},212), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},210));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},77), action);
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},53), adDataItem.getAdId());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},98), adDataItem.getToken());

        // The flag is added only for an adShowStatus from 0 up to, but not including, MAX_VALUE.
        if(adShowStatus >= 0 && adShowStatus < Integer.MAX_VALUE) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},163), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},230));
        }

        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},218), "" + slotId);
        // A render_name of -999 means none and is left out.
        if (render_name != -999){
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},120), String.valueOf(render_name));
        }
        // A video ad writes its id plus a "1" flag, and otherwise the image uuid.
        if (null != adDataItem.getVideo()) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},170), adDataItem.getVideo().getVideoId());
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},120), String.valueOf(1));
        } else if(adDataItem.getAdMaterial() != null) {
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},104), adDataItem.getAdMaterial().getUuid());
        }
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},0), action_id);
        int renderType = adDataItem.getADMarkInfo() == null ? -1 : adDataItem.getADMarkInfo().getRenderType();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},100), String.valueOf(renderType));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},0), String.valueOf(adDataItem.getDspId()));
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},165), String.valueOf(showCount));
        if (adDataItem.getAdType() == 9){
            eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},29), String.valueOf(adDataItem.getMaterialType()));
        }
        // adt defaults to 1 for a missing config or style, or an animation other than 1 or 2.
        int adt = 1;
        if(adDataItem.isNewActiveButton()){
            ActiveButton activeButton = adDataItem.getActiveButton();
            if(activeButton != null && activeButton.isUsable()){
                String btUrl = activeButton.getUrl();
                //base64转换后上报
                String s = new String(Base64.encode(btUrl.getBytes(), Base64.NO_WRAP));
                eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},214), s);
            }
        }
        if ( (adDataItem.getAdConfig()!=null)
                && (adDataItem.getAdConfig().getButtonStyle() != null)
                && (adDataItem.getAdConfig().getButtonStyle().getBtnAnim() == 1 || adDataItem.getAdConfig().getButtonStyle().getBtnAnim() == 2)) {
            //按钮动画 1 -->adt=2 ,2 -->adt=3
            adt = adDataItem.getAdConfig().getButtonStyle().getBtnAnim() + 1;
        }
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},187), String.valueOf(adt));
        // For ad type 9 with a loaded style, direction match chooses one of two fixed pairs.
        if (9 == adDataItem.getAdType()) {
            StyleData styleData = adDataItem.getStyleData();
            if(styleData != null) {
                if(styleData.isLoadSuccess()) {
                    if (styleData.isDirectionMatch()) {
                        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},70), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},174));
                    } else {
                        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookupAlt.decode(new byte[]{},2), stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},130));
                    }
                }
            }
        }

        // First delta: time since ad-ready.
        long reqCost = System.currentTimeMillis() - adDataItem.getAdReadyTime();
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},109), String.valueOf(reqCost));
        // reqCost is reused for the second delta, time since the request. For example, a
        // request-id head of 5000 with now at 9000 writes "4000".
        reqCost = System.currentTimeMillis() - splitReqTime(adDataItem.getRequestID());
        eventMap.put(stringcrypt.core.runtime.lookup.table.StringLookup.decode(new byte[]{},221), String.valueOf(reqCost));
        ADECommerceMarkUtils.putReportECommercel(adDataItem, eventMap);

        // failRet becomes the source append.
        reportEvent(adDataItem.getRequestID(), adDataItem.getPositionId(), failRet, null, eventMap);
    }

    // ---- from ReportUtil.18.java ----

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

        // A null or empty list sends nothing.
        if (adList == null || adList.size() == 0) {
            return;
        }
        JSONArray tokenArray = new JSONArray();
        // Null items are skipped, and each other item adds one object if any field was set.
        for (ADItemData itemData : adList) {

            if (itemData == null) continue;
            JSONObject tokenJson = new JSONObject();
            if (!TextUtils.isEmpty(itemData.getToken())) {
                JsonUtil.put(tokenJson, strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 138), itemData.getToken());
            }
            if (!TextUtils.isEmpty(itemData.getAdId())) {
                JsonUtil.put(tokenJson, strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 161), itemData.getAdId());
            }
            if (!TextUtils.isEmpty(itemData.getDspId() + "")) {
                JsonUtil.put(tokenJson, strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 127), itemData.getDspId() + "");
            }
            AdMaterial adMaterial = itemData.getAdMaterial();
            // Only the image uuid is used here, so video ids are not reported.
            String uuid = adMaterial == null ? "" : adMaterial.getUuid();
            if (!TextUtils.isEmpty(uuid)) {
                JsonUtil.put(tokenJson, strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 115), uuid);
            }
            if (tokenJson.length() > 0) {
                tokenArray.put(tokenJson);
            }
        }

        Map<String, String> params = new HashMap<>();

        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 199), strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 181));
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 16), source);
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 202), String.valueOf(closeReason));
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 7), String.valueOf(closeTime));
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 58), String.valueOf(adType));
        // The per-ad array is written as JSON text.
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 84), tokenArray.toString());

        // Empty strings are passed for request, position and source ids.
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
        // A null item sends nothing.
        if (data == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // An empty source append is used when no analysis is given.
        String sourceAppend = "";
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 157), strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 215));

        // Click fields are added only with analysis, with numbers written as concatenated text.
        if (analysis != null) {
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 253), "" + analysis.interfaceVersion);
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 161), analysis.adType);
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 2), analysis.rawX + "");
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 175), analysis.rawY + "");
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 239), analysis.x + "");
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 43), analysis.y + "");
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 148), analysis.isBtnClick ? 2 + "" : 1 + "");
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 15), analysis.clickResponse + "");
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 90), analysis.area + "");
            sourceAppend = analysis.sourceAppend;
        }
        // The app's encrypted parameter is copied when normal app info exists.
        if (data.getNormalAppInfo() != null) {
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 31), data.getNormalAppInfo().getEncryptParam());
        }

        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 141), data.getAdId());
        if (data.getVideo() != null) {
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 77), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 255), data.getAdMaterial().getUuid());
        }
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 157), data.getToken());
        // The source argument is written as a map field, not as the source append.
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 175), source);
        int renderType = data.getADMarkInfo() == null ? -1 : data.getADMarkInfo().getRenderType();
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 123), String.valueOf(renderType));
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 182), String.valueOf(data.getDspId()));
        if (data.getNormalAppInfo() != null) {
            String appPackage = data.getNormalAppInfo().getAppPackage();
            // The download status is looked up only for a non-empty package.
            if (!TextUtils.isEmpty(appPackage)) {
                params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 1), String.valueOf(AdDownloadManager.from().getDownloadStatus(appPackage)));
            }
        }
        // Elapsed time since the request parsed from the item's request id.
        long readyTime = System.currentTimeMillis() - splitReqTime(data.getRequestID());
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 49), String.valueOf(readyTime));
        ADECommerceMarkUtils.putReportECommercel(data, params);
        String requestId = data.getRequestID();
        String positionID = data.getPositionId();
        // analysis.sourceAppend, or the empty default, becomes the source append.
        reportEvent(requestId, positionID, sourceAppend, null, params);

    }


    public static void reportAdShow(ADItemData data, AdParams adParams, int interPositon,
                                    int materialIndex, String contentToken, long operateTime,
                                    String requestSource, int adPosition) {
        // A null adParams stops the report before the item is checked. Otherwise it forwards by
        // position: contentToken to adPosition, the splash orientation from adParams to
        // orientation, adPosition to adIndex and the adParams source append to sourceAppend.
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

        // A null item sends nothing.
        if (data == null) {
            return;
        }
        // Exposure is stamped for later close and skip reports.
        data.setAdExposureTime(System.currentTimeMillis());
        Map<String, String> params = new HashMap<>();
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 19), strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 136));
        // adPosition is written through String.valueOf, so null becomes the text "null".
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 226), String.valueOf(adPosition));
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 149), data.getAdId());
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 10), data.getToken());
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 239), String.valueOf(operateTime));
        // adIndex, requestSource and orientation are written as given.
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 83), adIndex + "");
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 121), requestSource);
        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 172), orientation + "");
        int renderType = data.getADMarkInfo().getRenderType();

        params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 59), String.valueOf(renderType));

        // A video ad writes a "1" flag plus its id, and otherwise the image uuid.
        if (data.getVideo() != null) {
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 240), String.valueOf(1));
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 177), data.getVideo().getVideoId());
        } else if (data.getAdMaterial() != null) {
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 51), data.getAdMaterial().getUuid());
        }

        // Ad type 2 writes interPositon, and materialIndex only when interPositon is 2, plus the
        // new-button flag as 2 or 1.
        if (data.getAdType() == 2) {
            params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 166), String.valueOf(interPositon));
            if (interPositon == 2) {
                params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 255), String.valueOf(materialIndex));
            }
            params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 192), data.isNewActiveButton() ? 2 + "" : 1 + "");
        }

        // The button URL is added only with the new active button on and the button usable.
        if (data.isNewActiveButton()) {
            ActiveButton activeButton = data.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                String encode = Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP);
                params.put(strenc.core.core.decode.decode.StringDecoder.decode(new byte[]{}, 69), encode);
            }
        }

        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 36), String.valueOf(data.getDspId()));
        // The compatible type from getCompatibleType is written for every ad.
        int compatibleType = getCompatibleType(data);
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 58), String.valueOf(compatibleType));

        // One timestamp is shared by both deltas.
        long currentTimeMillis = System.currentTimeMillis();
        long readyTime = currentTimeMillis - splitReqTime(data.getRequestID());

        // Time since the request. For example, a head of 5000 with now at 9000 writes "4000".
        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 194), String.valueOf(readyTime));

        // Time since ad-ready, measured from the same instant.
        long exposureTime = currentTimeMillis - data.getAdReadyTime();

        params.put(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 146), String.valueOf(exposureTime));
        ADECommerceMarkUtils.putReportECommercel(data, params);

        // The ReportData is built from its own constant base, with the item's ids.
        ReportData reportData = new ReportData(ReportData.buildUrl(strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 76), params),
                strenc.core.core.decode.decode.ByteArrayStringDecoder.decode(new byte[]{}, 166));
        reportData.setPosID(data.getPositionId());
        reportData.setReqID(data.getRequestID());
        // sourceAppend comes from the caller, or from adParams in the wrapper overload.
        reportData.setSourceAppend(sourceAppend);
        reportEvent(reportData);

    }
}
