/*
 * Sends one native-express ad request to several media sources at once and passes the source that
 * filterTask picks to the app's listener. loadAd builds a ThirdNativeExpressAdWrap for each source
 * that has a configured PositionUnit and passes its checks. It stores them in adWraps by media
 * source, routes their results to the shared filterTask and starts them. It then schedules
 * filterTask on a worker thread after a timeout. filterTask reports back through filterCallback:
 * onAdReady connects the chosen wrap to the app listener, and onFailed forwards the error and
 * releases the wraps.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.ad.model.PositionUnit;
import com.vivo.mobilead.model.UnionReportData;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FilterCallback;
import com.vivo.mobilead.unified.base.FilterTask;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativeexpress.GDTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.KsThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.TTThirdNativeExpressAdWrap;
import com.vivo.mobilead.unified.nativeexpress.VivoThirdNativeExpressAdWrap;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageCheckUtil;
import com.vivo.mobilead.util.PositionHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TestToast;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.WorkerThread;

import java.util.HashMap;

import strings.encrypted.codec.runtime.decoder.StringDecoder;
import strings.encrypted.codec.runtime.decoder.ByteArrayStringDecoder;

public class UnionNativeExpressAdWrap extends BaseNativeExpressAdWrap {

    /**
     * The wrap selected by filterTask. It stays null until filterCallback.onAdReady runs, and
     * showToast reads it.
     */
    private ThirdNativeExpressAdWrap adWrap;
    /**
     * Keyed by MediaSource constant. SparseArray keeps its keys sorted, so valueAt(i) in loadAd
     * walks the wraps in key order, not in the order they were added.
     */
    private SparseArray<ThirdNativeExpressAdWrap> adWraps;
    /**
     * Maps a MediaSource constant to that source's unit for this position. A missing key means the
     * source is not configured and loadAd skips it.
     */
    private HashMap<Integer, PositionUnit> positionUnits;
    private FilterTask filterTask;

    public UnionNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeExpressListener) {
        super(context, adParams, nativeExpressListener);
        positionUnits = PositionHelper.getPositionUnits(adParams.getPositionId());
        adWraps = new SparseArray<>();
        // Built with the same positionUnits and reqId as this wrapper, so its reports use the same
        // request identity.
        filterTask = new FilterTask(positionUnits, reqId, adParams.getPositionId());
    }

    @Override
    public void loadAd() {
        StringBuilder sb = new StringBuilder();
        // The VIVO branch needs only a configured unit and no package check. It is also the only
        // branch that copies the floor price and the wx app id into the sub-request.
        if(positionUnits.get(ParserField.MediaSource.VIVO) != null) {
            AdParams adParams1 = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.VIVO).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setFloorPrice(adParams.getFloorPrice())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .setWxAppid(adParams.getWxAppId())
                    .build();
            VivoThirdNativeExpressAdWrap vivoThirdNativeExpressAdWrap =
                    new VivoThirdNativeExpressAdWrap(context, adParams1);
            adWraps.put(ParserField.MediaSource.VIVO, vivoThirdNativeExpressAdWrap);
            // sb collects the id of every source that is started, one append per branch. It is
            // reported in loadAd after the last character is trimmed.
            sb.append(ParserField.MediaSource.VIVO).append(ByteArrayStringDecoder.decode(new byte[]{-6}, 214));
        }
        // TT is started only if its package check passes and a unit is configured.
        if(PackageCheckUtil.ttNativeExpressCheck()
                &&positionUnits.get(ParserField.MediaSource.TT) != null) {
            AdParams adParams1 = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.TT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            TTThirdNativeExpressAdWrap tTThirdNativeExpressAdWrap =
                    new TTThirdNativeExpressAdWrap(context, adParams1);
            adWraps.put(ParserField.MediaSource.TT, tTThirdNativeExpressAdWrap);
            sb.append(ParserField.MediaSource.TT).append(ByteArrayStringDecoder.decode(new byte[]{-16}, 220));
        }
        if(PackageCheckUtil.gdtNativeExpressCheck()
                &&positionUnits.get(ParserField.MediaSource.GDT) != null) {
            AdParams adParams1 = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.GDT).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            GDTThirdNativeExpressAdWrap gdtThirdNativeExpressAdWrap =
                    new GDTThirdNativeExpressAdWrap(context, adParams1);
            adWraps.put(ParserField.MediaSource.GDT, gdtThirdNativeExpressAdWrap);
            sb.append(ParserField.MediaSource.GDT).append(ByteArrayStringDecoder.decode(new byte[]{105}, 69));
        }
        // KS also requires portrait orientation. In landscape it is skipped even when it has a
        // unit and passes the package check.
        if(PackageCheckUtil.ksNativeExpressCheck()
                && positionUnits.get(ParserField.MediaSource.KS) != null
                && DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            AdParams adParams1 = new AdParams.Builder(positionUnits.get(ParserField.MediaSource.KS).posId)
                    .setVideoPolicy(adParams.getVideoPolicy())
                    .setNativeExpressWidth(adParams.getNativeExpressWidth())
                    .setNativeExpressHegiht(adParams.getNativeExpressHegiht())
                    .build();
            KsThirdNativeExpressAdWrap ksThirdNativeExpressAdWrap =
                    new KsThirdNativeExpressAdWrap(context, adParams1);
            adWraps.put(ParserField.MediaSource.KS, ksThirdNativeExpressAdWrap);
            sb.append(ParserField.MediaSource.KS).append(ByteArrayStringDecoder.decode(new byte[]{-1}, 211));
        }

        int size = adWraps.size();
        if(size > 0) {
            // The callback and the request count are set before any wrap starts loading, because a
            // wrap may report to filterTask as soon as its loadAd runs. The count equals the
            // number of wraps started, for example 3 when VIVO, TT and GDT qualify.
            filterTask.setCallback(filterCallback);
            filterTask.setRequestCount(size);

            for(int i = 0; i < size; i++) {
                ThirdNativeExpressAdWrap thirdNativeExpressAdWrap = adWraps.valueAt(i);
                if(thirdNativeExpressAdWrap != null) {
                    // Every wrap gets the parent position id and reqId. Its own source posId stays
                    // in the AdParams it was built with.
                    thirdNativeExpressAdWrap.setPosId(adParams.getPositionId());
                    thirdNativeExpressAdWrap.setReqId(reqId);
                    // Results from every wrap go to filterTask, not to the app listener, until
                    // onAdReady detaches the winning wrap.
                    thirdNativeExpressAdWrap.setExtendCallback(filterTask);
                    thirdNativeExpressAdWrap.loadAd();
                }
            }


            // filterTask runs on a worker thread once the delay from PositionHelper.getTimeout(5)
            // has passed.
            WorkerThread.runOnWorkerThread(filterTask, PositionHelper.getTimeout(5));

            // Only reached when size > 0, so sb holds at least one id before its last character is
            // dropped.
            ReportUtil.reportMoreRequest(StringDecoder.decode(new byte[]{}, 131), sb.substring(0, sb.length()-1), reqId, adParams.getPositionId());
        } else {
            if(nativeExpressListener != null) {
                // No source qualified. No wrap was created and filterTask is never scheduled, so
                // the app is told about the failure at once.
                nativeExpressListener.onAdFailed(new VivoAdError(40212,
                        StringDecoder.decode(new byte[]{}, 101)));
            }
        }

    }

    private FilterCallback filterCallback = new FilterCallback() {
        @Override
        public void onReport(UnionReportData data) {
            // The token is replaced only when the report carries a non-empty one, so a later empty
            // report keeps the earlier token.
            if(!TextUtils.isEmpty(data.token)) {
                token = data.token;
            }
            ReportUtil.reportMoreResponse(StringDecoder.decode(new byte[]{}, 5), data.result,
                    String.valueOf(data.winSdk), data.acWinSdk, data.adId,
                    data.token, data.posId, data.reqId, data.linkErrCode, false);
        }

        @Override
        public void onAdReady(Integer mediaSource) {
                // mediaSource is unboxed for SparseArray.get(int), so a null value would throw. An
                // unknown key gives null, and then nothing is notified.
                adWrap = adWraps.get(mediaSource);
                if(adWrap != null) {
                    // The token, the extend-callback removal, the app listener and the ready time
                    // are all set before notifyAdReady, so that call sees them. The wrap then
                    // reports straight to the app instead of to filterTask.
                    adWrap.setToken(token);
                    adWrap.setExtendCallback(null);
                    adWrap.setAdListener(nativeExpressListener);
                    adWrap.setAdReadyTime(System.currentTimeMillis());
                    adWrap.notifyAdReady();
                    // Runs after adWrap is assigned, because showToast chooses its text from
                    // adWrap's type.
                    showToast();
                }
        }

        @Override
        public void onFailed(int code, String msg) {
            if(nativeExpressListener != null) {
                // The failure code and message from filterTask reach the app unchanged, and only
                // when a listener exists. The wraps are released in both cases.
                nativeExpressListener.onAdFailed(new VivoAdError(code, msg));
            }
            //释放所有未使用的wrap
            Utils.destroyUnusedWraps(null, adWraps);
        }
    };

    /**
     * Shows the testMap entry for the source of the selected wrap, checked by runtime type. If
     * none of the four types matches, nothing is shown.
     */
    private void showToast() {
        if(adWrap instanceof VivoThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.VIVO));
        } else if(adWrap instanceof TTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.TT));
        } else if(adWrap instanceof GDTThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.GDT));
        } else if(adWrap instanceof KsThirdNativeExpressAdWrap) {
            TestToast.show(testMap.get(ParserField.MediaSource.KS));
        }
    }
}
