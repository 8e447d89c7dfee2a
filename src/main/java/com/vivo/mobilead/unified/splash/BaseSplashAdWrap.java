/*
 * Turns a loaded SDK splash ad into a SplashAdView for the app. onMaterialSuccess renders the
 * view; notifySuccess records the ready time, reports, and hands the view over; onFailed turns
 * errors into the app's VivoAdError. The view sends its events back through the shared
 * splashClickListener. A show reports exposure with the view's screen bounds, every kind of click
 * goes through onAdClick (which performs the jump and reports the click), and skip and time over
 * report how the splash ended. When splashAdListener is null, nothing reaches the app, but
 * reporting still runs.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.SplashAdView;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;

/**
 * Base of the splash wraps: loads one of the SDK's own splash ads, renders it into a {@link SplashAdView} and hands the view to the
 * app's {@link UnifiedVivoSplashAdListener}, passing on show, clicks, skip and time over.
 */
public abstract class BaseSplashAdWrap extends BaseAdWrap {
    public Activity activity;
    public UnifiedVivoSplashAdListener splashAdListener;
    public SplashAdView splashAdView;
    public long showTime;

    public BaseSplashAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
    }

    @Override
    public int getAdType() {
        return 2;
    }

    @Override
    public void onMaterialSuccess(ADItemData itemData) {
        super.onMaterialSuccess(itemData);
        // Building the view needs both the activity and the ad; if either is missing, the load is
        // reported as failed with code 40218.
        if (activity == null || itemData == null) {
            onFailed(new AdError(40218, null, reqId, token, null));
            return;
        }
        splashAdView = new SplashAdView(activity, adParams);
        splashAdView.setSplashClickListener(splashClickListener);
        splashAdView.render(itemData, adParams.getSourceAppend());
        notifySuccess();
    }

    /** The ad is rendered: hand the view to the app (the union children only report it to their union here). */
    public void notifySuccess() {
        // The ready time and thirdReport run whether or not an app listener is set.
        setAdReadyTime(System.currentTimeMillis());
        thirdReport();
        if (splashAdListener != null && splashAdView != null) {
            // The skip control is shown only when the view is actually handed to an app listener,
            // and showTime then marks when the app received it.
            splashAdView.showSkipView();
            splashAdListener.onAdReady(splashAdView);
            showTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onFailed(AdError error) {
        // super.onFailed runs first, so the base wrap's own handling happens even when there is no
        // app listener or the error is null.
        super.onFailed(error);
        if (splashAdListener != null && error != null) {
            splashAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    private void onAdClick(ADItemData itemData, Analysis analysis) {
        if (itemData == null || analysis == null) {
            return;
        }
        // Every click kind shares this path. The analysis is filled with this request's source
        // append, ad type, back url and render type before JumpUtil handles the click, and
        // JumpUtil's result is stored as the click response in the report.
        analysis.setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType())
                .setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(1).setRenderType(renderType);
        int clickResponse = JumpUtil.dealClick(context, itemData, analysis);
        // The shake data carries the sensor angle and speed from the analysis into the third-party
        // click report.
        ShakeData shakeData = new ShakeData(itemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        analysis.setClickResponse(clickResponse);
        ReportUtil.reportAdClick(itemData, analysis);
        ReportUtil.reportAdThirdPartyEvent(itemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y, shakeData, -999, -999, -999, -999,
                adParams.getSourceAppend(), analysis.triggerAction);
        // The app hears about the click only after both reports have been sent.
        if (splashAdListener != null) {
            splashAdListener.onAdClick();
        }
    }

    private final SplashClickListener splashClickListener = new SplashClickListener() {
        @Override
        public void onAdShow() {
            if (adItemData == null || splashAdView == null) {
                return;
            }
            // The view's on-screen corners feed both show reports; if either corner lookup returns
            // null or too short an array, all four values stay 0.
            int[] leftTop = DeviceInfo.getLeftTop(splashAdView);
            int[] rightBottom = DeviceInfo.getRightBottom(splashAdView);
            int left = 0, top = 0, right = 0, bottom = 0;
            if (leftTop != null && rightBottom != null && leftTop.length > 1 && rightBottom.length > 1) {
                left = leftTop[0];
                top = leftTop[1];
                right = rightBottom[0];
                bottom = rightBottom[1];
            }
            ReportUtil.reportAdShow(adItemData, left, top, right, bottom, getReportAdType(), adParams.getSourceAppend(), 1);
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW,
                    -999, -999, -999, -999, left, top, right, bottom, adParams.getSourceAppend(), null);
            if (splashAdListener != null) {
                splashAdListener.onAdShow();
            }
            // AppStoreBroadcast.send runs after the reports and after the app is told, on every
            // show event that has an ad and a view.
            AppStoreBroadcast.send();
        }

        @Override
        public void fiveClick(ADItemData itemData, Analysis analysis, boolean isFiveElement) {
            onAdClick(itemData, analysis);
        }

        @Override
        public void onWipeClick(ADItemData itemData, Analysis analysis) {
            onAdClick(itemData, analysis);
        }

        @Override
        public void btnClick(ADItemData itemData, Analysis analysis) {
            onAdClick(itemData, analysis);
        }

        @Override
        public void onShake(Analysis analysis) {
            // Shake and slide callbacks pass no ad item, so the loaded adItemData is used in its
            // place.
            onAdClick(adItemData, analysis);
        }

        @Override
        public void onSlide(View view, Analysis analysis) {
            onAdClick(adItemData, analysis);
        }

        @Override
        public void onAdFailed(com.vivo.mobilead.model.VivoAdError error) {
            // Errors from the view arrive as the model VivoAdError and are rebuilt as the unified
            // type with the same code and message.
            if (splashAdListener != null && error != null) {
                splashAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
            }
        }

        @Override
        public void timeOver() {
            if (splashAdView != null) {
                // true here on time over, and false in skipAd, tells the view which way the splash
                // ended.
                splashAdView.reportSplashOver(true);
            }
            if (splashAdListener != null) {
                splashAdListener.onAdTimeOver();
            }
        }

        @Override
        public void skipAd() {
            if (splashAdView != null) {
                splashAdView.reportSplashOver(false);
            }
            if (splashAdListener != null) {
                splashAdListener.onAdSkip();
            }
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        // The view is released and the field cleared; later callbacks check splashAdView for null
        // and then do nothing with it.
        if (splashAdView != null) {
            splashAdView.destory();
            splashAdView = null;
        }
    }
}
