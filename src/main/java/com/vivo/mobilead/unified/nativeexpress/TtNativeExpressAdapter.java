/*
 * Adapts a TT native express ad to the BaseNativeExpressAd contract. Both entry points lead into
 * loadTtAd: loadAd passes no bid token, while onAdResponse marks the load as bidding and passes
 * the token from the AdItem's end card. loadTtAd builds a one-ad AdSlot, starts an asynchronous
 * load and reports the request. The load callback stores the first ad in ttExpressAd, attaches
 * interactionListener and the dislike callback, then calls render. The load outcome reaches
 * notifyResult only from a failure callback or from onRenderSuccess, and createExpressView wraps
 * whatever ttExpressAd holds when it is called.
 */
package com.vivo.mobilead.unified.nativeexpress;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.parse.ParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.view.tt.TtNativeExpressView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.AdLoadResult;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.PositionInfo;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.TtAdManagerHolder;

import java.util.List;

import stringguard.runtime.core.codec.impl.StringDecoder;
import stringguard.runtime.core.codec.impl.StringDecoder2;

public class TtNativeExpressAdapter extends BaseNativeExpressAd {

    /**
     * Set only in onNativeExpressAdLoad; it stays null until a load delivers an ad, and
     * createExpressView passes it on as is.
     */
    private TTNativeExpressAd ttExpressAd;

    public TtNativeExpressAdapter(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void onAdResponse(AdItem adItem, long time) {
        // A missing item or end card leaves no bid token to read, so the load fails with 402114
        // before any request is made.
        if (adItem == null || adItem.getEndCard() == null) {
            notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(StringDecoder.client(new byte[]{}, 150)).setCode(402114).setSuccess(false));
            return;
        }
        try {
            // bidding is raised before the load so every report and the view built later carry the
            // bidding flag; loadAd never changes it.
            bidding = true;
            loadTtAd(adItem.getEndCard().getBidToken());
        } catch (Exception e) {
            // Any exception thrown while starting the load, including one from getBidToken,
            // becomes a failed result instead of propagating.
            notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(StringDecoder2.timer(new byte[]{}, 136)).setCode(402114).setSuccess(false));
        }
    }

    @Override
    public void loadAd() {
        // A null token means the AdSlot is built without withBid, giving a plain non-bidding
        // request.
        loadTtAd(null);
    }

    @Override
    public void createExpressView() {
        PositionInfo reportInfo = this.posInfo;
        // Reads posInfo and ttExpressAd at call time; if called before a load has delivered an ad,
        // the view is built with a null ad.
        this.expressView = new TtNativeExpressView(this.context, this.ttExpressAd, reportInfo.token, reportInfo.positionId, reportInfo.requestId, this.bidding);
    }

    public void loadTtAd(String str) {
        // Any missing precondition ends with a failed result and skips both the SDK load and the
        // request report below.
        if (!TtAdManagerHolder.isInitialized() || this.context == null || this.adParams == null || TextUtils.isEmpty(this.adParams.getPositionId())) {
            notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(StringDecoder2.timer(new byte[]{}, 133)).setCode(402114).setSuccess(false));
            return;
        }
        int videoPolicy = this.adParams.getVideoPolicy();
        // policy 0 autoplays only on network type 100, policy 1 always autoplays
        boolean autoPlay = videoPolicy == 0 ? NetworkUtils.getNetworkType(this.context) == 100 : videoPolicy == 1;
        // Exactly one ad is requested, which is why the load callback only ever looks at index 0.
        AdSlot.Builder adCount = new AdSlot.Builder().setCodeId(this.adParams.getPositionId()).setIsAutoPlay(autoPlay).setAdCount(1);
        // Null and empty tokens are treated alike; withBid is added only for a non-empty token.
        if (!TextUtils.isEmpty(str)) {
            adCount.withBid(str);
        }
        int expressWidth = getExpressWidthPx(this.context, this.adParams.getNativeExpressWidth());
        // A width of zero or less leaves the accepted size unset; a positive width is passed with
        // a height of 0.0f.
        if (expressWidth > 0) {
            adCount.setExpressViewAcceptedSize(expressWidth, 0.0f);
        }
        // The load is asynchronous; its results arrive in the anonymous listener below, not as a
        // return value.
        TtAdManagerHolder.get().createAdNative(this.context).loadNativeExpressAd(adCount.build(), new TTAdNative.NativeExpressAdListener() {
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // A null list, an empty list or a null first element all count as no fill and
                // produce a failed result plus a failed response report.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    TtNativeExpressAdapter.this.notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(StringDecoder.client(new byte[]{}, 128)).setCode(402114).setSuccess(false));
                    PositionInfo loadFailInfo = TtNativeExpressAdapter.this.posInfo;
                    ReportUtil.reportResponse(loadFailInfo.requestId, loadFailInfo.positionId, StringDecoder.client(new byte[]{}, 172), loadFailInfo.token, 0, 1, 2, 402114, StringDecoder.client(new byte[]{}, 182), ParserBase.AdSource.TT, TtNativeExpressAdapter.this.bidding);
                    return;
                }
                TtNativeExpressAdapter.this.ttExpressAd = list.get(0);
                // interactionListener is attached before render so onRenderSuccess and
                // onRenderFail, which deliver the final load result, reach this adapter.
                TtNativeExpressAdapter.this.ttExpressAd.setExpressInteractionListener(TtNativeExpressAdapter.this.interactionListener);
                TtNativeExpressAdapter.this.bindDislikeCallback(TtNativeExpressAdapter.this.ttExpressAd);
                TtNativeExpressAdapter.this.ttExpressAd.render();
            }

            public void onError(int code, String message) {
                // The SDK error code is mapped through ErrorCodes.resolveCodeC for the result,
                // while the report keeps the raw code and message.
                TtNativeExpressAdapter.this.notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(message).setCode(ErrorCodes.resolveCodeC(code)).setSuccess(false));
                PositionInfo errorInfo = TtNativeExpressAdapter.this.posInfo;
                ReportUtil.reportResponse(errorInfo.requestId, errorInfo.positionId, StringDecoder.client(new byte[]{}, 153), errorInfo.token, 0, 1, 2, code, message, ParserBase.AdSource.TT, TtNativeExpressAdapter.this.bidding);
            }
        });
        // The request report runs right after the load is started, whatever its later outcome;
        // only the guard at the top skips it.
        PositionInfo loadReportMessage = this.posInfo;
        ReportUtil.reportRequest(loadReportMessage.requestId, loadReportMessage.positionId, StringDecoder.client(new byte[]{}, 188), 1, 0, 1, ParserBase.AdSource.TT, 1, this.bidding);
    }

    /**
     * Only an Activity context gets a dislike callback; with any other context the ad has none.
     */
    private void bindDislikeCallback(TTNativeExpressAd tTNativeExpressAd) {
        if (tTNativeExpressAd != null && this.context != null && (this.context instanceof Activity)) {
            tTNativeExpressAd.setDislikeCallback((Activity) this.context, new TTAdDislike.DislikeInteractionCallback() {
                // Choosing a dislike reason closes the ad through onAdClose; this checks only
                // adListener, not expressView, unlike interactionListener.
                public void onSelected(int position, String value, boolean enforce) {
                    if (TtNativeExpressAdapter.this.adListener != null) {
                        UnifiedVivoNativeExpressAdListener unifiedVivoNativeExpressAdListener = (UnifiedVivoNativeExpressAdListener) TtNativeExpressAdapter.this.adListener;
                        unifiedVivoNativeExpressAdListener.onAdClose(TtNativeExpressAdapter.this.expressView);
                    }
                }

                public void onCancel() {
                }

                public void onShow() {
                }
            });
        }
    }

    /**
     * One listener instance is shared by every ad this adapter loads; it is created with the
     * instance, so it exists before any load can attach it.
     */
    private TTNativeExpressAd.AdInteractionListener interactionListener = new TTNativeExpressAd.AdInteractionListener() {
        public void onAdClicked(View view, int type) {
            // The caller's listener needs both adListener and expressView set, but the click
            // report is sent either way.
            if (TtNativeExpressAdapter.this.adListener != null && TtNativeExpressAdapter.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) TtNativeExpressAdapter.this.adListener).onAdClick(TtNativeExpressAdapter.this.expressView);
            }
            ReportUtil.reportAdClick(StringDecoder.client(new byte[]{}, 143), String.valueOf(ParserBase.AdSource.TT), TtNativeExpressAdapter.this.posInfo.token, TtNativeExpressAdapter.this.posInfo.positionId, TtNativeExpressAdapter.this.posInfo.requestId, 0, false, TtNativeExpressAdapter.this.bidding);
        }

        public void onAdDismiss() {
            if (TtNativeExpressAdapter.this.adListener != null && TtNativeExpressAdapter.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) TtNativeExpressAdapter.this.adListener).onAdClose(TtNativeExpressAdapter.this.expressView);
            }
        }

        public void onAdShow(View view, int type) {
            if (TtNativeExpressAdapter.this.adListener != null && TtNativeExpressAdapter.this.expressView != null) {
                ((UnifiedVivoNativeExpressAdListener) TtNativeExpressAdapter.this.adListener).onAdShow(TtNativeExpressAdapter.this.expressView);
            }
            // The show report includes the time elapsed since the inherited startTime.
            ReportUtil.reportAdShow(StringDecoder.client(new byte[]{}, 253), String.valueOf(ParserBase.AdSource.TT), TtNativeExpressAdapter.this.posInfo.token, TtNativeExpressAdapter.this.posInfo.positionId, TtNativeExpressAdapter.this.posInfo.requestId, System.currentTimeMillis() - TtNativeExpressAdapter.this.startTime, 0, TtNativeExpressAdapter.this.bidding);
        }

        public void onRenderFail(View view, String msg, int code) {
            // A render failure fails the whole load, then the ad is destroyed before the failure
            // is reported.
            TtNativeExpressAdapter.this.notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setMsg(msg).setCode(ErrorCodes.resolveCodeC(code)).setSuccess(false));
            if (TtNativeExpressAdapter.this.ttExpressAd != null) {
                TtNativeExpressAdapter.this.ttExpressAd.destroy();
            }
            PositionInfo renderFailInfo = TtNativeExpressAdapter.this.posInfo;
            ReportUtil.reportResponse(renderFailInfo.requestId, renderFailInfo.positionId, StringDecoder.client(new byte[]{}, 82), renderFailInfo.token, 0, 1, 2, code, msg, ParserBase.AdSource.TT, TtNativeExpressAdapter.this.bidding);
        }

        public void onRenderSuccess(View view, float width, float height) {
            // Success is signalled only here, after rendering, never when the ad is first loaded.
            TtNativeExpressAdapter.this.notifyResult(new AdLoadResult().setSource(ParserBase.AdSource.TT).setSuccess(true));
            PositionInfo renderSuccessInfo = TtNativeExpressAdapter.this.posInfo;
            ReportUtil.reportResponse(renderSuccessInfo.requestId, renderSuccessInfo.positionId, StringDecoder.client(new byte[]{}, 246), renderSuccessInfo.token, 0, 1, 1, -10000, "", ParserBase.AdSource.TT, TtNativeExpressAdapter.this.bidding);
        }
    };
}
