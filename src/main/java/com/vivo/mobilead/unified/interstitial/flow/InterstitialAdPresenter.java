/*
 * Runs an interstitial ad screen inside a host Activity. It builds the ad view, gives it the ad
 * item, and answers the view's click, video and close callbacks by dispatching jumps, sending
 * reports and finishing the Activity. The host calls show() once, then forwards onPause,
 * onBackPressed, onAdClosed and onDestroy. Boolean flags shared by the listeners record video
 * progress, whether a landing or ad page was opened, and whether a dialog is up. onAdClose and
 * onAdClosed read these flags to choose between an end card, an ad page or closing.
 */
package com.vivo.mobilead.unified.interstitial.flow;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdCountItem;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMediaFile;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.ad.model.DeepLinkInfo;
import com.vivo.ad.model.ExposureState;
import com.vivo.ad.view.SubDialog;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.manager.SettingManager;
import com.vivo.mobilead.model.AdEvent;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.report.config.ReportConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdCheckUtil;
import com.vivo.mobilead.util.AdSwitchUtil;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.MaterialUtil;
import com.vivo.mobilead.util.MonitorReportUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SdkContext;
import com.vivo.mobilead.util.cache.CacheEvent;
import com.vivo.mobilead.util.cache.CacheHelper;
import com.vivo.mobilead.util.cache.CacheListener;

import textcodec.runtime.runtime.decode.decode.StringDecoder;
import textcodec.runtime.runtime.decode.decode.StringDecoder2;

/**
 * 插屏广告控制层。
 */
public class InterstitialAdPresenter {
    private InterstitialAdView adView;
    private UnifiedVivoInterstitialAdListener adListener;
    private MediaListener mediaListener;
    private AdItem adModel;
    private Activity activity;
    /**
     * Set once the first click monitor event has been sent, so later clicks skip it. The
     * constructor also stores it in SettingManager, and onDestroy clears it.
     */
    private boolean reported;
    private String codeId;
    private String sourceId;
    /**
     * Stays -1 until resolveInteractType sets it to 1, 2, 3 or 4. It is passed with every click
     * report.
     */
    private int interactType = -1;
    /**
     * Starts at 1 and is sent with the show report. checkAdInfo lowers it to 0 when the developer
     * name, permission URL or chosen material path is empty.
     */
    private int reportState = 1;
    /**
     * Holds the value returned by the latest dispatch call and is included in the next click
     * report.
     */
    private int clickTimes;
    private int adSource;
    private BackUrlInfo backUrlInfo;
    /**
     * 视频是否播放完成
     */
    private boolean videoCompleted = false;
    /**
     * 视频开始播放
     */
    private boolean videoStarted = false;
    /**
     * 视频播放出错
     */
    private boolean videoError = false;
    /**
     * 上报状态
     */
    private boolean statsReported = false;
    /**
     * 跳转落地页
     */
    private boolean clickedLanding = false;
    /**
     * 避免重复回调初始化
     */
    private boolean initialized = false;
    /**
     * 视频出错后需关闭广告
     */
    private boolean closeRequested = false;
    /**
     * 弹窗显示中
     */
    private boolean dialogShowing = false;
    /**
     * 已拉起广告页面
     */
    private boolean waitingCompletion = false;
    /**
     * 处理点击跳转
     */
    private ParamUtil.ClickInterceptor clickHandler = new ParamUtil.ClickInterceptor() {
        @Override
        public boolean intercept(AdItem adModel2, boolean isLandingPage) {
            // After openLanding has jumped, clickedLanding is true, so every click falls through
            // and false is returned.
            if (!clickedLanding) {
                AdItemAppInfo appInfo = adModel2.getNativeInfo();
                // The click is taken over only for a landing-page click on an app-type ad with
                // native info whose md52 package is not installed and whose package-name field
                // equals 1.
                if (isLandingPage && appInfo != null && adModel2.isAppType()
                        && !JumpUtil.isInstalled(activity, appInfo
                        .getMd52()) && appInfo.getPackageName() == 1) {
                    // Marks that an ad page is pending, so onAdClosed finishes the Activity when
                    // the user comes back if playback is over.
                    waitingCompletion = true;
                    openAdPage(false);
                    return true;
                }
            }
            return false;
        }
    };
    /**
     * 广告view交互监听回调
     */
    private InterstitialAdView.ViewCallback viewCallback = new InterstitialAdView.ViewCallback() {

        // CacheHelper registration happens on every click, before either branch. The landing
        // branch needs a listener and a clickable ad and reports area 1 with position 3. The other
        // branch forwards the real area and containsUrl, passing containsUrl == 2 as a flag. It
        // fires onAdClick even when the Activity is null.
        @Override
        public void onClick(int x, int y, int x2, int y2, double width, double height, boolean openLandingPage, boolean openLandingPage1, int area, int containsUrl, boolean logoArea) {
            CacheHelper.register(adModel, exposureListener);
            if (openLandingPage) {
                boolean hasContent = AdCheckUtil.isClickable(adModel);
                if (adListener != null && hasContent) {
                    clickTimes = ParamUtil.dispatchClick(activity, adModel, openLandingPage1, false,
                            codeId, sourceId, backUrlInfo, 1, adSource, clickHandler);
                    adListener.onAdClick();
                    reportClickEvent(x, y, x2, y2, width, height, 1, 3, false, openLandingPage1);
                }
            } else {
                if (activity != null) {
                    clickTimes = ParamUtil.dispatchAreaClick(activity, adModel, openLandingPage1, containsUrl == 2, area, containsUrl, codeId, sourceId, backUrlInfo, 1, adSource, clickHandler);
                    reportClickEvent(x, y, x2, y2, width, height, area, containsUrl, logoArea, openLandingPage1);
                }
                if (adListener != null) {
                    adListener.onAdClick();
                }
            }
        }

        @Override
        public void onVideoPrepared() {

        }

        @Override
        public void onVideoError(int position, int loadState, String msg) {
            // When the error message equals a fixed decoded string, closeRequested makes
            // onAdClosed close the ad after the landing page returns, and the landing page is
            // opened at once.
            if (StringDecoder.decode(new byte[]{}, 41).equals(msg)) {
                closeRequested = true;
                openLanding();
            }
            ReportUtil.reportVideoError(adModel, 1, codeId, sourceId);
            // Makes a later onAdClose only finish the Activity, without the close callback or end
            // card.
            videoError = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(ErrorCodes.resolveCodeF(position), msg));
            }
        }

        @Override
        public void onVideoBuffering() {

        }

        @Override
        public void onVideoProgress(long length, long currentPosition) {

        }

        // The video-end report is sent on every completion callback. The VIDEO_END monitor event
        // is sent only once because videoCompleted guards it. openLanding then moves on to the
        // landing page, end card or ad page.
        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            ReportUtil.reportVideoEnd(adModel, adView.getDuration(), -1, 1, codeId, sourceId);
            if (!videoCompleted) {
                videoCompleted = true;
                MonitorReportUtil.reportEvent(adModel, AdEvent.Type.VIDEO_END, codeId);
            }
            openLanding();
        }

        @Override
        public void onVideoPause() {
            if (mediaListener != null) {
                mediaListener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (mediaListener != null) {
                mediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // The start report and the onAdShow and onVideoStart callbacks run on every start
            // callback. Only the VIDEO_START monitor event is limited to the first one.
            ReportUtil.reportVideoStart(adModel, codeId, sourceId, "" + ReportConfig.sceneType);

            if (!videoStarted) {
                videoStarted = true;
                MonitorReportUtil.reportEvent(adModel, AdEvent.Type.VIDEO_START, codeId);
            }
            if (adListener != null) {
                adListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
        }

        @Override
        public void onVideoStateChanged(int state) {

        }

        // Close has three cases. After completion it calls the close callback, reports and
        // finishes. After an error it only finishes. Otherwise it acts as a skip: it marks the
        // video completed, then either opens the ad page for app-type ads or shows the end card
        // and reports end and close at the current position with reason 7.
        @Override
        public void onAdClose() {
            if (videoCompleted) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                ReportUtil.reportAdClose(adModel, codeId);
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            if (videoError) {
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            // Setting this before openAdPage makes that jump use the completed parameters and
            // direct mode.
            videoCompleted = true;
            if (adModel.isAppType()) {
                waitingCompletion = true;
                openAdPage(true);
            } else {
                showEndCard();
                ReportUtil.reportVideoEnd(adModel, adView.getCurrentPosition(), -1, 0, codeId, sourceId);
                ReportUtil.reportVideoClose(adModel, codeId, sourceId, 1, adView.getCurrentPosition(),
                        7, "", adView.getMaterialStyle());
            }
        }
    };
    /**
     * 缓存事件监听
     */
    private final CacheListener exposureListener = new CacheListener() {
        @Override
        public void onEvent(CacheEvent event) {
            // Forwards each cache event together with the current ad item and Activity.
            CacheHelper.handleEvent(event, adModel, activity);
        }
    };
    /**
     * 浮层展开
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface showDialog) {
            // The feedback dialog pauses playback and sets dialogShowing, so onAdClosed will not
            // resume the video under it.
            if (adView != null) {
                adView.pause();
            }
            dialogShowing = true;
        }
    };
    /**
     * 浮层关闭
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dismissDialog) {
            // Dismissing the feedback dialog resumes playback and clears dialogShowing.
            if (adView != null) {
                adView.resume();
            }
            dialogShowing = false;
        }
    };
    /**
     * 浮层显示与关闭
     */
    private SubDialog.SubDialogListener dialogListener = new SubDialog.SubDialogListener() {
        @Override
        public void onShow() {
            // The sub-dialog listener keeps the same pause/resume and dialogShowing rule as the
            // feedback dialog listeners.
            dialogShowing = true;
            if (adView != null) {
                adView.pause();
            }
        }

        @Override
        public void dismiss() {
            dialogShowing = false;
            if (adView != null) {
                adView.resume();
            }
        }
    };

    /**
     * <p>校验广告素材并构造对应view
     *
     * @param activity                当前Activity
     * @param adModel                 广告对象
     * @param codeId                  请求ID
     * @param backUrlInfo             透传参数
     * @param adSource                广告源
     * @param adListener              广告回调接口
     */
    public InterstitialAdPresenter(@NonNull Activity activity,
                                   @NonNull AdItem adModel,
                                   String codeId,
                                   String sourceId,
                                   BackUrlInfo backUrlInfo,
                                   int adSource,
                                   UnifiedVivoInterstitialAdListener adListener,
                                   MediaListener mediaListener) {
        // The view is created first. Each field is assigned before checkAdInfo, which reads
        // adModel.
        this.adView = new InterstitialAdView(activity, codeId);
        this.adListener = adListener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adModel = adModel;
        this.codeId = codeId;
        this.sourceId = sourceId;
        this.backUrlInfo = backUrlInfo;
        this.adSource = adSource;
        checkAdInfo();
        // Stores reported, which is still its default false at this point.
        SettingManager.getInstance().putBoolean(StringDecoder2.decode(new byte[]{}, 183), reported);
    }

    /**
     * 操作区域校验
     */
    private void checkAdInfo() {
        // With no item or no reward info, reportState stays 1. show() also refuses to run in that
        // case.
        if (adModel == null || adModel.getRewardInfo() == null) {
            return;
        }

        int interAction = adModel.getInteractionType();
        AdAppInfo appInfo = adModel.getRewardInfo();
        String developerName = appInfo.getDeveloper();
        String permissionUrl = appInfo.getPermissionUrl();
        String path = "";
        AdMediaFile nativeFile = adModel.getNativeInfo();
        AdMediaFile splashFile = adModel.getSplashInfo();
        // The path check depends on interaction type. Type 2, type 12, web type or app type use
        // the native file path. Any other type except 8 uses the package name. Type 8 uses the
        // splash file path. Example: type 8 with no splash file leaves path empty, so reportState
        // becomes 0.
        if (interAction == 2 || adModel.isWebType() || adModel.isAppType() || interAction == 12) {
            if (nativeFile != null) {
                path = nativeFile.getPath();
            }
        } else if (interAction != 8) {
            path = adModel.getPackageName();
        } else {
            if (splashFile != null) {
                path = splashFile.getPath();
            }
        }

        if (TextUtils.isEmpty(developerName) || TextUtils.isEmpty(permissionUrl) || TextUtils.isEmpty(path)) {
            reportState = 0;
        }
    }

    /**
     * 加载AdView
     */
    private void loadAdView() {
        // The label chosen by resolveInteractType and the sub-dialog listener are handed to the
        // view's action area.
        adView.initActionView(resolveInteractType(), dialogListener, codeId);
    }

    /**
     * 根据广告类型和安装状态确定交互类型
     */
    private String resolveInteractType() {
        String text;
        // Rpk, mini-program and quick-link ads always get type 3, as do ads without native info.
        // Web ads get 2 if the target package is installed, otherwise 4. Other ads with the md52
        // package installed get 3 when the deep link status is 1, otherwise 2. Uninstalled ones
        // get 1.
        if (!adModel.isRpkAd() && !adModel.isMiniProgramAd() && !adModel.isQuickLinkAd()) {
            AdItemAppInfo appInfo = adModel.getNativeInfo();
            if (appInfo != null) {
                if (adModel.isWebType()) {
                    if (JumpUtil.isInstalled(activity, appInfo.getTargetPackage())) {
                        text = StringDecoder2.decode(new byte[]{}, 36);
                        interactType = 2;
                    } else {
                        text = StringDecoder2.decode(new byte[]{}, 59);
                        interactType = 4;
                    }
                } else if (JumpUtil.isInstalled(activity, appInfo.getMd52())) {
                    DeepLinkInfo deepLink = adModel.getDeepLink();
                    if (deepLink != null && 1 == deepLink.getStatus()) {
                        text = StringDecoder2.decode(new byte[]{}, 76);
                        interactType = 3;
                    } else {
                        text = StringDecoder.decode(new byte[]{}, 102);
                        interactType = 2;
                    }
                } else {
                    text = StringDecoder2.decode(new byte[]{}, 205);
                    interactType = 1;
                }
            } else {
                text = StringDecoder2.decode(new byte[]{}, 26);
                interactType = 3;
            }
        } else {
            text = StringDecoder.decode(new byte[]{}, 150);
            interactType = 3;
        }
        // Both the returned label and interactType come from the same branch, so they always
        // match.
        return text;
    }

    /**
     * 显示终端卡
     */
    private void showEndCard() {
        // 公共字段
        AdAppInfo appInfo = adModel.getRewardInfo();
        // show() installs the view callback only after checking that reward info is non-null. The
        // callback paths that reach this method therefore have a non-null appInfo.
        int interAction = adModel.getInteractionType();
        String developerName = appInfo.getDeveloper();
        String pUrl = appInfo.getPermissionUrl();
        String prUrl = appInfo.getPrivacyUrl();
        // 配置字段
        AdItemAppInfo nativeInfo = adModel.getNativeInfo();
        adModel.getSplashInfo();

        Bitmap resourceBitmap;

        String url = MaterialUtil.getResourceUrl(adModel);
        boolean isPermissionClose = AdCheckUtil.isPermissionClosed(adModel);
        boolean isPermissionOpen = AdSwitchUtil.isPermissionOpen(adModel);
        boolean isAppointClose = AdSwitchUtil.isAppointmentClosed(adModel);
        // When the resource URL ends with a fixed suffix, no bitmap is looked up and null is
        // passed. The URL itself is still passed to initEndCard.
        boolean matchesSuffix = !TextUtils.isEmpty(url) && url.
                endsWith(StringDecoder.decode(new byte[]{}, 149));

        resourceBitmap = matchesSuffix ? null : ResourceCache.getInstance().getBitmap(url);

        // The icon is looked up in ResourceCache by the privacy URL. On a miss, it falls back to a
        // bundled asset bitmap.
        Bitmap adIconBitmap = ResourceCache.getInstance().getBitmap(prUrl);
        if (adIconBitmap == null) {
            adIconBitmap = CipherUtil.loadAssetBitmap(activity, StringDecoder2.decode(new byte[]{}, 192));
        }

        float rating = -1;
        String desc = "";
        // Rating stays -1 and the description stays empty unless the interaction type is 2 or 12
        // and native info exists.
        if (interAction == 2 || interAction == 12) {
            if (nativeInfo != null) {
                rating = nativeInfo.getRating();
                desc = nativeInfo.getDescription();
            }
        }
        String url1 = adModel.getClickUrl();
        adView.initEndCard(adIconBitmap, resourceBitmap, developerName, pUrl, rating, desc,
                adModel, url1, adModel.getShareText(), adModel.getRenderInfo(),
                isPermissionClose, isPermissionOpen, isAppointClose, url);
    }

    private void openLanding() {
        // Does nothing before both the Activity and the ad item are set.
        if (activity == null || adModel == null) {
            return;
        }

        String videoUrl = adModel.getMediaUrl();
        // Without a media URL there is no landing jump. Instead an app-type ad opens its ad page
        // and any other ad shows the end card. If waitingCompletion is already true, nothing is
        // opened a second time.
        if (TextUtils.isEmpty(videoUrl)) {
            if (!waitingCompletion) {
                if (adModel.isAppType()) {
                    waitingCompletion = true;
                    openAdPage(true);
                } else {
                    showEndCard();
                }
            }
            return;
        }
        // Set before the jump, so clickHandler stops taking over clicks from now on. It also lets
        // onAdClosed finish the ad on return.
        clickedLanding = true;
        JumpUtil.jump(activity, adModel, false, true, backUrlInfo, codeId, -1, 1,
                adSource, false, "", -1, false);
        AdCountItem extra = adModel.getExtra();
        // When the item carries extra count data, it is marked as clicked.
        if (extra != null) {
            extra.setClicked(true);
        }
    }

    private void openAdPage(boolean fromNextClick) {
        String jumpParam = StringDecoder.decode(new byte[]{}, 37);
        boolean directly = false;
        // Direct mode is used once the video has either failed or completed.
        if (videoError || videoCompleted) {
            directly = true;
        }
        // The second jump parameter is used only for a clean completion. Example: completed and
        // errored gives direct mode with the first parameter.
        if (videoCompleted && !videoError) {
            jumpParam = StringDecoder.decode(new byte[]{}, 68);
        }
        // Falls back to position 0 when there is no view.
        int currentPosition = adView == null ? 0 : adView.getCurrentPosition();
        JumpUtil.jump(activity, adModel, false, false, backUrlInfo, codeId, -1, 1,
                adSource, directly, jumpParam, currentPosition, fromNextClick);
    }

    /**
     * 展示埋点上报
     */
    private void reportShow() {
        // Sent on every call, but show() runs it only once per initialization. The SHOW monitor
        // event is also limited to the first call by statsReported.
        ReportUtil.reportAdShow(adModel, reportState, codeId, sourceId, "" + ReportConfig.sceneType,
                1, adView.getMaterialStyle());

        if (!statsReported) {
            statsReported = true;
            MonitorReportUtil.reportEvent(adModel, AdEvent.Type.SHOW, codeId);
        }
    }

    /**
     * 点击事件上报
     */
    private void reportClickEvent(int downX, int downY, int upX, int upY,
                                  double viewWidth, double viewHeight,
                                  int clickArea, int clickPos, boolean isLogoClick, boolean isDeeplinkClick) {
        // The first click's monitor event is sent only if this presenter has not sent it and the
        // stored setting under the checked key is false. Afterwards a flag is stored under a
        // second key.
        if (!reported && !SettingManager.getInstance().getBoolean(StringDecoder.decode(new byte[]{}, 41), false)) {
            reported = true;
            ExposureState exposureState = new ExposureState(adModel.getEndPage());
            exposureState.setWidth(viewWidth);
            exposureState.setHeight(viewHeight);
            MonitorReportUtil.reportClickEvent(adModel, AdEvent.Type.CLICK, downX, downY, upX, upY, -999, -999, -999, -999, exposureState, codeId);
            SettingManager.getInstance().putBoolean(StringDecoder.decode(new byte[]{}, 111), reported);
        }
        // The regular click report is sent for every click, with the interaction type, click count
        // and material style.
        ReportUtil.reportAdClick(adModel, interactType, clickArea, clickPos,
                downX, downY, upX, upY, clickTimes, codeId, sourceId, "" + ReportConfig.sceneType, 1,
                isLogoClick, "", adView.getMaterialStyle(), isDeeplinkClick);
    }

    /**
     * Back handling is left to the view. True is always returned, even without a view.
     */
    public boolean onBackPressed() {
        if (adView != null) {
            adView.handleBack();
        }
        return true;
    }

    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
    }

    /**
     * 页面销毁时的逻辑处理
     */
    public void onDestroy() {
        // Resets the show, click, completion and landing flags, so show() could run again.
        // videoError, videoStarted, closeRequested, waitingCompletion and dialogShowing keep their
        // values.
        if (adView != null) {
            adView.destroy();
        }
        reported = false;
        videoCompleted = false;
        statsReported = false;
        initialized = false;
        clickedLanding = false;
        // Undoes the cache registration made on each click.
        CacheHelper.unregister(adModel);
    }

    public void onAdClosed() {
        // Playback resumes on return unless a dialog is still covering the view.
        if (adView != null && !dialogShowing) {
            adView.resume();
        }
        // Acts only when a landing or ad page was opened. The ad closes and the Activity finishes
        // only if the video completed or an error asked for closing. Otherwise the pending flag is
        // cleared and the ad stays.
        if (clickedLanding || waitingCompletion) {
            waitingCompletion = false;
            if (videoCompleted || closeRequested) {
                if (adListener != null) {
                    adListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }

    }

    public void show() {
        // Returns early when the item or its reward info is missing, or when the ad is already
        // initialized, so repeated calls do nothing.
        if (adModel == null || adModel.getRewardInfo() == null || initialized) {
            return;
        }
        // The action type is set to 42 before the item is given to the view.
        adModel.setActionType(42);
        adView.setData(adModel);
        adView.setCallback(viewCallback);
        // Banner style defaults to 1 without an ad config. The landscape style is used only when
        // the orientation mode is not 100 and the banner style is 2.
        int bannerStyle = adModel.getAdConfig() == null ?
                1 : adModel.getAdConfig().getBannerStyle();

        if (SdkContext.getInstance().getOrientationMode() == 100 || bannerStyle != 2) {
            adView.initFullScreenStyle();
        } else {
            adView.initLandscapeStyle();
        }

        // The action area and feedback dialog are built before the show report. initialized is set
        // only after all of them.
        loadAdView();
        showEndCardDialog();
        reportShow();
        initialized = true;
    }

    /**
     * 设置反馈弹窗监听
     */
    private void showEndCardDialog() {
        adView.setFeedBackShowListener(showListener);
        adView.setFeedBackDismissListener(dismissListener);
        adView.initFeedback();
    }

    public View getView() {
        // Returns the view for the host to attach. It is created in the constructor and is never
        // null here.
        return adView;
    }
}
