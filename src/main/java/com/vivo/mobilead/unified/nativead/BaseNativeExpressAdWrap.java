/*
 * Handles a native express ad of type 5 from loaded material to the media's callbacks.
 * onMaterialSuccess builds a MaterialThreeExpressView template inside a VivoNativeExpressView and
 * renders the item into it. The template's listener turns the render result into onAdReady or
 * error 40218, and forwards clicks and closes. Exposure is counted on the first pre-draw in which
 * the container is shown, a hook that exists only while it is attached to a window. Each ready or
 * failure also goes as a ResponseBean to an optional extend callback.
 */
package com.vivo.mobilead.unified.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.listener.IExtendCallback;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.nativeexpress.MaterialThreeExpressView;
import com.vivo.mobilead.unified.base.view.nativeexpress.VideoExpressView;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ResponseBean;

import java.util.Map;

/**
 * vivo's own native express ad (ad type 5): requests the ad, renders it into an express template, and reports
 * ready / show / click / close to the media's listener (and the result to a union wrap, when it is one's child).
 */
public class BaseNativeExpressAdWrap extends BaseAdWrap {
    /**
     * The media's listener; every notification checks it for null first.
     */
    public UnifiedVivoNativeExpressAdListener nativeExpressListener;
    /**
     * Receives a ResponseBean on each success and failure; destroy clears it.
     */
    private IExtendCallback extendCallback;
    private VivoNativeExpressView expressView;
    private VideoExpressView templateView;
    /**
     * Set by the first exposure, so onAdExposure runs only once per wrap.
     */
    private boolean isShow;

    public BaseNativeExpressAdWrap(Context context, AdParams adParams, UnifiedVivoNativeExpressAdListener nativeExpressListener) {
        super(context, adParams);
        this.nativeExpressListener = nativeExpressListener;
    }

    @Override
    public int getAdType() {
        return 5;
    }

    @Override
    public String getReportAdType() {
        return String.valueOf(getAdType());
    }

    /** Bidding load: sends the other sources' SDK tokens along. */
    public void loadAd(Map<String, String> sdkTokens) {
        loadAd(1, 1, -1, true, sdkTokens);
    }

    @Override
    public void setExtendCallback(IExtendCallback callback) {
        this.extendCallback = callback;
    }

    private void notifyExtend(ResponseBean bean) {
        if (extendCallback != null) {
            extendCallback.onAdLoad(bean);
        }
    }

    @Override
    public void onMaterialSuccess(ADItemData itemData) {
        super.onMaterialSuccess(itemData);
        templateView = new MaterialThreeExpressView(context);
        templateView.setExpressListener(expressListener);
        expressView = new VivoNativeExpressView(context);
        expressView.addView(templateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        expressView.addOnAttachStateChangeListener(attachListener);
        templateView.render(itemData, adParams);
    }

    private final VideoExpressView.ExpressListener expressListener = new VideoExpressView.ExpressListener() {
        @Override
        public void onRenderResult(boolean success) {
            // A failed render becomes error 40218 with the request id, the token and, when the
            // item is known, its show priority.
            if (success) {
                notifySuccess();
            } else {
                onFailed(new AdError(40218, "render failed", reqId, token, adItemData == null ? null : adItemData.getShowPriority()));
            }
        }

        @Override
        public void onAdClick(Analysis analysis, boolean isButton) {
            // A null analysis is replaced by a new one, because onAdClick writes its fields.
            BaseNativeExpressAdWrap.this.onAdClick(analysis == null ? new Analysis() : analysis, isButton);
        }

        @Override
        public void onAdClose() {
            BaseNativeExpressAdWrap.this.onAdClose();
        }
    };

    private void notifySuccess() {
        // The ready time is stamped before the media is told.
        setAdReadyTime(System.currentTimeMillis());
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdReady(expressView);
        }
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(true)
                .setId(adItemData.getAdId())
                .setToken(adItemData.getToken())
                .setShowPriority(adItemData.getShowPriority())
                .setReqId(adItemData.getRequestID()));
    }

    @Override
    public void onFailed(AdError error) {
        // Base handling runs first; a null error then stops before any listener hears of it.
        super.onFailed(error);
        if (error == null) {
            return;
        }
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
        notifyExtend(new ResponseBean()
                .setMediaSource(ParserField.MediaSource.VIVO)
                .setSuccess(false)
                .setId(error.getADID())
                .setToken(error.getToken())
                .setShowPriority(error.getShowPriority())
                .setCode(error.getErrorCode())
                .setError(error.getErrorMsg()));
    }

    /**
     * Returns true so drawing always goes on. Exposure needs isShown, meaning the container and
     * its ancestors are visible and attached, and isShow makes it fire once.
     */
    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            if (!isShow && expressView != null && expressView.isShown()) {
                isShow = true;
                onAdExposure();
            }
            return true;
        }
    };

    private final View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // The pre-draw hook lives only while attached, so nothing is counted while the
            // container is out of a window.
            v.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            v.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    };

    private void onAdExposure() {
        if (adItemData == null || expressView == null) {
            return;
        }
        // Bounds stay 0 when DeviceInfo returns null or short arrays. leftTop {10, 200} and
        // rightBottom {330, 680} report 10, 200, 330, 680.
        int[] leftTop = DeviceInfo.getLeftTop(expressView);
        int[] rightBottom = DeviceInfo.getRightBottom(expressView);
        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;
        if (leftTop != null && rightBottom != null && leftTop.length > 1 && rightBottom.length > 1) {
            left = leftTop[0];
            top = leftTop[1];
            right = rightBottom[0];
            bottom = rightBottom[1];
        }
        String sourceAppend = adParams.getSourceAppend();
        ReportUtil.reportAdShow(adItemData, left, top, right, bottom, getReportAdType(), sourceAppend, 1);
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW,
                -999, -999, -999, -999, left, top, right, bottom, sourceAppend, null);
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdShow(expressView);
        }
    }

    private void onAdClick(Analysis analysis, boolean isButton) {
        if (adItemData == null) {
            return;
        }
        // The click attributes are filled in before JumpUtil.dealClick so the jump sees them; its
        // response is stored for the click reports that follow.
        analysis.setBtnClick(isButton).setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(1).setRenderType(renderType);
        int clickResponse = JumpUtil.dealClick(context, adItemData, analysis);
        analysis.setClickResponse(clickResponse);
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        ReportUtil.reportAdClick(adItemData, analysis);
        ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y, shakeData, -999, -999, -999, -999,
                adParams.getSourceAppend(), analysis.triggerAction);
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdClick(expressView);
        }
    }

    private void onAdClose() {
        // The close is reported at most once per item by flipping the mark info's flag, but the
        // media listener is told on every close.
        if (adItemData != null && adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClose()) {
            adItemData.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(adItemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, 4);
        }
        if (nativeExpressListener != null) {
            nativeExpressListener.onAdClose(expressView);
        }
    }

    @Override
    public void destroy() {
        // Unhooks both listeners so the container stops triggering exposure, then destroys the
        // template.
        if (expressView != null) {
            expressView.removeOnAttachStateChangeListener(attachListener);
            expressView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        if (templateView != null) {
            templateView.destroy();
            templateView = null;
        }
        extendCallback = null;
    }
}
