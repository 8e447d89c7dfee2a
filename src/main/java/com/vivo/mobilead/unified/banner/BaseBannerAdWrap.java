/*
 * Wraps one banner ad slot. When material loads, it builds a banner view once, renders each new
 * item into it, and on the first load hands the view to the listener inside a RelativeLayout.
 * Attaching the view installs pre-draw and focus listeners. The first pre-draw while shown reports
 * exposure, compares the container's size with the view's default size, and starts a main-thread
 * refresh loop. That loop reloads when the view is visible and the window is focused; refresh
 * results re-render quietly instead of reaching the listener. Closing, feedback and destroy stop
 * the loop and detach the view.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.ShakeData;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.unified.BaseAdWrap;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.view.BannerAdView;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView1080480;
import com.vivo.mobilead.unified.base.view.banner.BannerAdView33;
import com.vivo.mobilead.unified.base.view.banner.BaseBannerAdView;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MainHandlerManager;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import protect.text.text.decoder.decoder.ByteArrayStringDecoder;
import protect.text.text.decoder.decoder.StringDecoder;

/**
 * 联盟banner广告
 */
public class BaseBannerAdWrap extends BaseAdWrap {

    private final static String TAG = BaseBannerAdWrap.class.getSimpleName();
    /**
     * Reset to false for every new item in onMaterialSuccess, so exposure, zoom and the loop start
     * run once per rendered item.
     */
    private boolean isShow = false;
    /**
     * Set only in destroy and never cleared, so any loop run already posted returns without
     * loading.
     */
    private boolean isClose = false;
    /**
     * Becomes true once the loop triggers a load. From then on, successes and failures go to the
     * refresh paths instead of the listener's ready or failed callbacks.
     */
    private boolean isRefresh = false;
    /**
     * Delay in milliseconds for the next loop run. It starts from the global refresh setting,
     * becomes refreshInterval after a refresh is triggered, and becomes 5000 while the banner
     * cannot be seen.
     */
    private long currentIntervalSeconds = FPSetting.getInstance().getBannerRefreshSeconds() * 1000;
    /**
     * Refresh period in milliseconds, with the global setting as a floor. With a global 30 s,
     * params asking for 60 s give 60000, while params asking for 10 s leave 30000.
     */
    private int refreshInterval = FPSetting.getInstance().getBannerRefreshSeconds() * 1000;
    private final static int MIN_MONITOR_INTERVAL = 5;
    /**
     * Previous item, kept so that after a refresh its close can be reported with action 5 and its
     * app-store notifications handed back to the global handler.
     */
    private ADItemData lastADItemData;
    private ADItemData currentADItemData;
    /**
     * Height divided by width of the view's default size; calculateContainer compares the
     * container's aspect with it.
     */
    private float ratio;
    /**
     * These two values double as the first two results of calculateContainer.
     */
    private final static int SOURCE_STYLE = 0;
    private final static int NEW_STYLE = 1;
    private int rootWidth;
    private int rootHeight;
    /**
     * Starts true so the loop can refresh before any focus-change callback has arrived.
     */
    private boolean hasFocus = true;

    public BaseBannerAdWrap(Activity activity, AdParams adParams) {
        super(activity, adParams);
        this.activity = activity;
        if (adParams.getRefreshIntervalSeconds() * 1000 > refreshInterval) {
            refreshInterval = adParams.getRefreshIntervalSeconds() * 1000;
        }
    }

    public Activity activity;

    @Override
    public int getAdType() {
        return 3;
    }

    public UnifiedVivoBannerAdListener bannerAdListener;
    public BaseBannerAdView bannerAdView;

    /**
     * Runs before every frame and returns true so drawing is never cancelled. The isShow guard
     * limits the work to the first shown frame of each item.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {

            if (bannerAdView.isShown()) {
                if (!isShow) {
                    isShow = true;

                    // Moves the previous item's app-store notifications to the global handler
                    // before registering for the current one.
                    PartAppStoreNofityHandler.part2Global(lastADItemData);
                    PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

                    onAdExposure(currentADItemData, bannerAdView);
                    AdConfig adConfig = currentADItemData.getAdConfig();
                    if (adConfig != null) {
                        final int bannerStyle = adConfig.getBannerStyle();
                        if (bannerStyle == NEW_STYLE) {
                            bannerAdView.calculatePosition();
                        }
                        // The parent measured is whatever layout holds the banner, normally the
                        // RelativeLayout created in notifySuccess.
                        ViewGroup viewGroup = (ViewGroup) bannerAdView.getParent();
                        bannerZoom(viewGroup, bannerStyle);
                    }
                    startLooper();
                }
            }
            return true;
        }
    };

    /**
     * Result 1 zooms the view only for the new style in portrait. Result 2 logs for the new style
     * and always reports a container error. Result 0 does nothing.
     */
    private void bannerZoom(@NonNull ViewGroup viewGroup, int bannerStyle) {

        int containerResult = calculateContainer(viewGroup);
        if (containerResult == 1) {
            if ((bannerStyle == NEW_STYLE) && isPortrait()) {
                bannerAdView.zoomView();
            }
        } else if (containerResult == 2) {
            if (bannerStyle == NEW_STYLE) {
                VOpenLog.e(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 35));
            }
            ReportUtil.reportContainerError(currentADItemData, 1, adParams.getSourceAppend());
        }
    }

    // 0---源码样式
    // 1---新样式
    // 2---超出阈值
    private int calculateContainer(ViewGroup viewGroup) {
        int[] rightBottom = DeviceInfo.getRightBottom(viewGroup);
        int[] leftTop = DeviceInfo.getLeftTop(viewGroup);
        if (leftTop == null || leftTop.length <= 1 || rightBottom == null || rightBottom.length <= 1) {
            return NEW_STYLE;
        }
        int aWidth = Math.abs(leftTop[0] - rightBottom[0]);
        int aHeight = Math.abs(leftTop[1] - rightBottom[1]);
        if (aHeight == 0 || aWidth == 0) {
            return SOURCE_STYLE;
        }
        float rate = aHeight / (float) aWidth;
        if (rate != 0) {
            // The gap is taken relative to the container's aspect, not the default one.
            float a = Math.abs(rate - ratio) / rate;
            if (a > 0.07) {
                return 2;
            }
        }

        // Both size gaps are relative to the container's own width and height.
        float b = Math.abs(aWidth - rootWidth) / (float) aWidth;
        float c = Math.abs(aHeight - rootHeight) / (float) aHeight;

        if (b > 0.5 || c > 0.5) {
            return 2;
        }

        if (rootWidth == aWidth && rootHeight == aHeight) {
            return SOURCE_STYLE;
        }
        return NEW_STYLE;

    }

    private boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Focus and pre-draw listeners are added on each attach. On detach this listener also removes
     * itself, so after the first detach the view no longer reacts to being attached.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            bannerAdView.getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            bannerAdView.removeOnAttachStateChangeListener(this);
            bannerAdView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);

        }
    };

    @Override
    public String getReportAdType() {
        return StringDecoder.decode(new byte[]{}, 77);
    }

    public void setBannerAdListener(UnifiedVivoBannerAdListener bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
    }

    /**
     * Routes the banner view's buttons. Close and feedback both end the ad through onAdClose,
     * which reports close action 4.
     */
    private BannerClickListener bannerClickListener = new BannerClickListener() {
        @Override
        public void onCloseClick() {
            onAdClose(currentADItemData);
            destroy();
        }

        @Override
        public void onFeedbackClick() {
            FeedBackDialog.Builder builder = new FeedBackDialog.Builder(context);
            builder.setSourceAppend(adParams.getSourceAppend());
            builder.setAdItemData(currentADItemData).setFeedbackListener(new FeedBackDialog.FeedbackListener() {
                @Override
                public void onFeedback(String adTag) {
                    onAdClose(currentADItemData);
                }
            }).showFeedback();
        }

        @Override
        public void onBtnClick(ADItemData adItemData, Analysis analysis) {
            if (adItemData != null && analysis != null) {
                // Taps carry no shake, so speed and angle are zeroed and the button flag tells the
                // report which area was hit.
                analysis.setBtnClick(true).setSpeed(0f).setAngle(0f);
                onAdClick(adItemData, analysis);
            }
        }

        @Override
        public void onBgClick(ADItemData adItemData, Analysis analysis) {
            // Background taps count only when the compliance check allows area clicks for the
            // current item.
            if (AdClickComplianceUtil.isAreaClickable(currentADItemData) &&
                    adItemData != null && analysis != null) {
                analysis.setBtnClick(false).setSpeed(0f).setAngle(0f);
                onAdClick(adItemData, analysis);
            }
        }
    };

    /**
     * Registers for app-store notifications and fills the analysis before dealClick performs the
     * jump; the response code it returns goes into the click report. Reporting and the listener
     * call happen only when a listener is set and the item is non-null.
     */
    public void onAdClick(ADItemData adItemData, Analysis analysis) {
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
        analysis.setSourceAppend(adParams.getSourceAppend()).setAdType(getReportAdType()).
                setBackUrlInfo(adParams.getBackUrlInfo()).setInterfaceVersion(1).setRenderType(renderType);
        int clickResponse = JumpUtil.dealClick(context, adItemData, analysis);
        if (bannerAdListener != null && adItemData != null) {
            ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
            shakeData.setSensorAngle(analysis.angle);
            shakeData.setSensorSpeed(analysis.speed);
            analysis.setClickResponse(clickResponse);
            ReportUtil.reportAdClick(adItemData, analysis);
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                    analysis.rawX, analysis.rawY, analysis.x, analysis.y, shakeData, -999, -999, -999, -999, adParams.getSourceAppend(), analysis.triggerAction);
            bannerAdListener.onAdClick();
        }
    }

    /**
     * Reads the view's screen bounds, leaving zeros if either array is short, and reports show to
     * both report channels before notifying the listener. With no listener nothing is reported.
     */
    public void onAdExposure(ADItemData adItemData, View bannerAdView) {
        if (bannerAdListener != null && adItemData != null && bannerAdView != null) {
            int[] leftTop = DeviceInfo.getLeftTop(bannerAdView);
            int[] rightBottom = DeviceInfo.getRightBottom(bannerAdView);
            int top = 0;
            int left = 0;
            int right = 0;
            int bottom = 0;
            if (leftTop.length > 1 && rightBottom.length > 1) {
                top = leftTop[1];
                left = leftTop[0];
                right = rightBottom[0];
                bottom = rightBottom[1];
            }
            ReportUtil.reportAdShow(adItemData, left, top, right, bottom,
                    getReportAdType(), adParams.getSourceAppend(), 1);
            ReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW,
                    -999, -999, -999,
                    -999, left, top, right, bottom, adParams.getSourceAppend(), null);
            bannerAdListener.onAdShow();
            AppStoreBroadcast.send();
        }
    }

    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            // Kept for the loop, which refreshes only while the window has focus.
            BaseBannerAdWrap.this.hasFocus = hasFocus;
        }
    };

    /**
     * When visible and focused, it loads with the delay set to refreshInterval. The next loop
     * start then comes from onPreDraw after the new item renders, or from onFailed. Otherwise it
     * polls again in 5000 ms without loading.
     */
    private Runnable loopAdRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (isClose) {
                return;
            }
            // 判断能否拉取,尝试拉取广告
            if (CommonHelper.isViewVisible(context, bannerAdView) && hasFocus) {
                currentIntervalSeconds = refreshInterval;
                isRefresh = true;
                loadAd();
            } else {
                currentIntervalSeconds = MIN_MONITOR_INTERVAL * 1000;
                startLooper();
            }
        }
    };

    private void startLooper() {
        // Removing first keeps at most one pending run, so repeated starts do not stack refreshes.
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(loopAdRunnable);
        MainHandlerManager.getInstance().getMainThreadHandler().postDelayed(loopAdRunnable, currentIntervalSeconds);
    }

    /**
     * 上报广告关闭事件，并销毁广告
     */
    private void onAdClose(ADItemData adItemData) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdClose();
        }
        closeReport(adItemData, 4);
        destroy();
    }

    /**
     * 关闭的上报，同一个adItemData只上报一次
     */
    private void closeReport(ADItemData adItemData, int adAction) {
        if (adItemData != null && adItemData.getADMarkInfo() != null && !adItemData.getADMarkInfo().isReportClose()) {
            adItemData.getADMarkInfo().setReportClose(true);
            ReportUtil.reportAdClosed(adItemData, adParams.getSourceAppend(), getReportAdType(), -1, -1, adAction);
        }
    }

    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            // Jumps need an Activity, so notifications are ignored for any other context.
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, currentADItemData, (Activity) context);
            }
        }
    };

    @Override
    public boolean materialLoad(long timeout) {
        // Fetches the mark logo for the current item before the base class loads material.
        ViewUtils.fetchADMarkLogo(adItemData, null);
        return super.materialLoad(timeout);
    }

    @Override
    public void onMaterialSuccess(@NonNull ADItemData itemData) {
        super.onMaterialSuccess(itemData);
        lastADItemData = currentADItemData;
        currentADItemData = itemData;
        isShow = false;
        // The view is created once. Render style 32 or 33 picks a dedicated layout, any other
        // style the default one, and later refreshes reuse it with its listeners and measured
        // default size.
        if (bannerAdView == null) {
            if (itemData.getRenderStyle() == 32) {
                bannerAdView = new BannerAdView1080480(context);
            } else if (itemData.getRenderStyle() == 33) {
                bannerAdView = new BannerAdView33(context);
            } else {
                bannerAdView = new BannerAdView(context, true);
            }

            rootWidth = bannerAdView.getDefaultWidth();
            rootHeight = bannerAdView.getDefaultHeight();
            ratio = rootHeight / (float) rootWidth;

            bannerAdView.setSourceAppend(adParams.getSourceAppend());
            bannerAdView.addOnAttachStateChangeListener(onAttachStateChangeListener);
            bannerAdView.setBannerClickListener(bannerClickListener);

        }
        bannerAdView.render(currentADItemData, ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 28)));
        // The first load hands the view to the listener. A refresh instead reports the replaced
        // item's close with action 5 and tells the listener nothing.
        if (!isRefresh) {
            notifySuccess();
        } else {
            closeReport(lastADItemData, 5);
        }
    }

    /**
     * Wraps the internal error code and message in the public error type for the listener.
     */
    public void notifyFailed(@NonNull AdError error) {
        if (bannerAdListener != null) {
            bannerAdListener.onAdFailed(new VivoAdError(error.getErrorCode(), error.getErrorMsg()));
        }
    }

    public void notifySuccess() {
        // The ready time is recorded even with no listener. Each call wraps the view in a new
        // RelativeLayout, so it runs only for the first, non-refresh success.
        setAdReadyTime(System.currentTimeMillis());
        if (bannerAdListener != null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.addView(bannerAdView);
            bannerAdListener.onAdReady(relativeLayout);
        }
    }

    @Override
    public void callbackBidPriceError() {
    }

    @Override
    public void onFailed(@NonNull AdError error) {
        super.onFailed(error);
        // A failed refresh keeps the current banner and retries after currentIntervalSeconds,
        // which the loop set to refreshInterval.
        if (!isRefresh) {
            notifyFailed(error);
        } else {
            startLooper();
        }
    }

    @Override
    public void destroy() {
        // Setting isClose blocks the loop before the pending run is removed below. The view is
        // hidden and dropped with its listeners, and the current item's app-store notifications go
        // back to the global handler.
        isShow = false;
        isClose = true;
        isRefresh = false;
        if (bannerAdView != null) {
            bannerAdView.removeOnAttachStateChangeListener(onAttachStateChangeListener);
            bannerAdView.getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
            bannerAdView.getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
            bannerAdView.setBannerClickListener(null);
            bannerAdView.setVisibility(View.GONE);
            bannerAdView = null;
        }
        MainHandlerManager.getInstance().getMainThreadHandler().removeCallbacks(loopAdRunnable);
        PartAppStoreNofityHandler.part2Global(currentADItemData);
    }
}
