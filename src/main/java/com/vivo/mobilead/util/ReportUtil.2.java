package com.vivo.mobilead.util;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ActiveButton;
import com.vivo.ad.model.Deeplink;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.db.DBManager;
import com.vivo.mobilead.db.ReportData;
import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.parser.ParserField;

import java.util.HashMap;
import java.util.Map;

import text.codec.codec.crypt.crypt.StringDecoder;
import text.codec.codec.crypt.crypt.StringDecryptor;

/**
 * des: 上报工具类
 */
public class ReportUtil {

    public static void reportAdClosed(final ADItemData itemData, final int playedDuration, final int videoDuration, final int vloseType, final String source, final String token) {
        if (itemData == null) {
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put(
                StringDecoder.decode(new byte[]{}, 114),
                StringDecoder.decode(new byte[]{}, 131));
        params.put(StringDecryptor.decrypt(new byte[]{}, 103), source);
        params.put(StringDecoder.decode(new byte[]{}, 53),
                itemData.getAdId());
        params.put(StringDecryptor.decrypt(new byte[]{}, 4),
                itemData.getToken());
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        params.put(StringDecryptor.decrypt(new byte[]{}, 113),
                String.valueOf(renderType));
        if (itemData.getVideo() != null) {
            if (playedDuration == 1) {
                params.put(StringDecryptor.decrypt(new byte[]{}, 99),
                        String.valueOf(videoDuration));
                params.put(StringDecoder.decode(new byte[]{}, 138),
                        StringDecryptor.decrypt(new byte[]{}, 84));
            } else {
                params.put(StringDecoder.decode(new byte[]{}, 9),
                        StringDecryptor.decrypt(new byte[]{}, 5));
            }
            params.put(StringDecoder.decode(new byte[]{}, 32),
                    String.valueOf(playedDuration));
            params.put(StringDecoder.decode(new byte[]{}, 21),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 224),
                    itemData.getAdMaterial().getUuid());
        }
        params.put(StringDecoder.decode(new byte[]{}, 204),
                String.valueOf(itemData.getDspId()));
        params.put(StringDecryptor.decrypt(new byte[]{}, 191),
                String.valueOf(vloseType));
        params.put(StringDecryptor.decrypt(new byte[]{}, 72),
                String.valueOf(System.currentTimeMillis() - itemData.getAdExposureTime()));
        params.put(StringDecryptor.decrypt(new byte[]{}, 102),
                String.valueOf(System.currentTimeMillis() - splitReqTime(itemData.getRequestID())));
        String url = ReportData.buildUrl(StringDecryptor.decrypt(new byte[]{}, 97), params);
        ReportData reportData = new ReportData(url,
                StringDecoder.decode(new byte[]{}, 143));
        reportEvent(itemData.getRequestID(), itemData.getPositionId(), token, null, params);

    }

    public static void reportAdDeepLink(final ADItemData itemData, final int result, final int errCode, final String errMsg, final String positionId, final int scene, final int dfrom, final String clickAreaType) {
        WorkerThread.runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (itemData == null) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 251),
                        StringDecoder.decode(new byte[]{}, 187));
                params.put(StringDecoder.decode(new byte[]{}, 228), clickAreaType);
                params.put(StringDecoder.decode(new byte[]{}, 99),
                        itemData.getAdId());
                params.put(StringDecryptor.decrypt(new byte[]{}, 119),
                        itemData.getToken());
                int renderType = -1;
                if (itemData.getADMarkInfo() != null) {
                    renderType = itemData.getADMarkInfo().getRenderType();
                }
                params.put(StringDecoder.decode(new byte[]{}, 164),
                        String.valueOf(renderType));
                if (itemData.getVideo() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 145),
                            itemData.getVideo().getVideoId());
                    params.put(StringDecoder.decode(new byte[]{}, 120),
                            String.valueOf(scene));
                    params.put(StringDecryptor.decrypt(new byte[]{}, 113),
                            String.valueOf(dfrom));
                } else if (itemData.getAdMaterial() != null) {
                    params.put(StringDecoder.decode(new byte[]{}, 186),
                            itemData.getAdMaterial().getUuid());
                }
                if (!SystemUtils.isVivoPhone()) {
                    if (itemData.getNormalAppInfo() != null && !TextUtils.isEmpty(itemData.getNormalAppInfo().getAppPackage())) {
                        params.put(StringDecoder.decode(new byte[]{}, 227),
                                String.valueOf(PkgUtil.getInstallStatus(VivoAdHelper.from().getContext(), itemData.getNormalAppInfo().getAppPackage())));
                    }
                }
                params.put(StringDecoder.decode(new byte[]{}, 135),
                        String.valueOf(result));
                params.put(StringDecoder.decode(new byte[]{}, 47),
                        String.valueOf(itemData.getDspId()));
                Deeplink deeplink = itemData.getNormalDeeplink();
                if (1 == result) {
                    String url = "";
                    if (deeplink != null) {
                        url = deeplink.getUrl();
                    }
                    params.put(StringDecoder.decode(new byte[]{}, 61), url);
                    params.put(StringDecoder.decode(new byte[]{}, 153), errMsg);
                    params.put(StringDecryptor.decrypt(new byte[]{}, 39),
                            String.valueOf(errCode));
                }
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
        if (itemData == null) {
            return;
        }
        boolean isNewActiveButton = itemData.isNewActiveButton();
        Map<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(new byte[]{}, 8),
                StringDecoder.decode(new byte[]{}, 251));
        params.put(StringDecoder.decode(new byte[]{}, 250),
                itemData.getAdReportType());
        params.put(StringDecryptor.decrypt(new byte[]{}, 194),
                itemData.getToken());
        params.put(StringDecryptor.decrypt(new byte[]{}, 229),
                itemData.getAdId());
        params.put(StringDecryptor.decrypt(new byte[]{}, 36),
                String.valueOf(itemData.getDspId()));
        if (itemData.getVideo() != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 43),
                    itemData.getVideo().getVideoId());
        } else if (itemData.getAdMaterial() != null) {
            params.put(StringDecryptor.decrypt(new byte[]{}, 1), itemData.getAdMaterial().getUuid());
        }
        int renderType = -1;
        if (itemData.getADMarkInfo() != null) {
            renderType = itemData.getADMarkInfo().getRenderType();
        }
        params.put(StringDecryptor.decrypt(new byte[]{}, 73),
                String.valueOf(renderType));
        params.put(StringDecryptor.decrypt(new byte[]{}, 197), ParserField.MediaSource.VIVO + "");
        params.put(StringDecoder.decode(new byte[]{}, 133),
                isNewActiveButton ? String.valueOf(2) : String.valueOf(1));
        if (isNewActiveButton) {
            ActiveButton activeButton = itemData.getActiveButton();
            if (activeButton != null && activeButton.isUsable()) {
                params.put(StringDecoder.decode(new byte[]{}, 33),
                        Base64.encodeToString(activeButton.getUrl().getBytes(), Base64.NO_WRAP));
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, 167), scaleratio + "");
            params.put(StringDecryptor.decrypt(new byte[]{}, 197), clickX + "");
            params.put(StringDecoder.decode(new byte[]{}, 53), clickY + "");
        }
        String url = ReportData.buildUrl(StringDecryptor.decrypt(new byte[]{}, 150), params);
        ReportData reportData = new ReportData(url, StringDecryptor.decrypt(new byte[]{}, 148));
        reportData.setReqID(itemData.getRequestID());
        reportData.setSourceAppend(positionId);
        reportData.setPosID(itemData.getPositionId());
        DBManager.getInstance().insertReportData(reportData);
        ReportManager.getInstance().sendRequest(reportData);
    }

    /**
     * 上报广告请求
     */
    public static void reportAdRequest(final String adReportType, final String requestID, final String positionId, final String sourceAppend,
                                       final int orientation, final int materialType, final int reqType, final int interfaceVersion,
                                       final int renderType, final int renderStyle, final int floorPrice, final int adSdk, final boolean isBidding) {
        WorkerThread.runExecute(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 145),
                        StringDecoder.decode(new byte[]{}, 223));
                params.put(StringDecryptor.decrypt(new byte[]{}, 218), adReportType);
                params.put(StringDecoder.decode(new byte[]{}, 143), interfaceVersion + "");
                params.put(StringDecryptor.decrypt(new byte[]{}, 7),
                        String.valueOf(reqType));
                params.put(StringDecryptor.decrypt(new byte[]{}, 225),
                        String.valueOf(materialType));
                params.put(StringDecryptor.decrypt(new byte[]{}, 55),
                        String.valueOf(renderType));
                params.put(StringDecryptor.decrypt(new byte[]{}, 161),
                        String.valueOf(PrivacyHelper.from().getDefaultConfig()));
                if (isBidding) {
                    params.put(StringDecoder.decode(new byte[]{}, 29),
                            String.valueOf(adSdk));
                } else {
                    params.put(StringDecoder.decode(new byte[]{}, 3),
                            String.valueOf(adSdk));
                }
                params.put(StringDecryptor.decrypt(new byte[]{}, 158),
                        String.valueOf(renderStyle));
                if (floorPrice != -1) {
                    params.put(StringDecryptor.decrypt(new byte[]{}, 27),
                            String.valueOf(floorPrice));
                }
                if (orientation != -1) {
                    params.put(StringDecoder.decode(new byte[]{}, 190),
                            String.valueOf(orientation));
                }
                params.put(StringDecoder.decode(new byte[]{}, 26),
                        String.valueOf(System.currentTimeMillis() - splitReqTime(requestID)));
                reportEvent(requestID, positionId, sourceAppend, null, params);
            }
        });

    }
}
