/*
 * Drives a full-screen interstitial video ad inside a host Activity: it builds an
 * InterstitialPlayer, attaches player, light-component, feedback and privacy-dialog listeners to
 * it, and turns player events into report calls and listener notifications. The host calls the
 * constructor, then startVideo, then forwards onPause, onResume, onBackPressed and onRelease from
 * its own lifecycle. When the video ends, or is closed early, the ad moves on to an end card, an
 * H5 page or a rendered HTML page. On a later onResume, the Activity is finished if the video had
 * completed or was closed by error. Flags shared by all the callbacks (isCompleted, isError,
 * isClicked, mJumpH5, isOld) decide which path close, resume and reporting take.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ADMarkInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AppAdInfo;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.PrivacyHelper;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;

import guard.text.text.decoder.decoder.StringDecoder;
import guard.text.text.decoder.decoder.ByteArrayStringDecoder;

public class InterstitalVideoAdView {

    private static final String TAG = "InterstitalVideoAdView";
    private Activity activity;
    private ADItemData adItemData;
    private String sourceAppend;
    private BackUrlInfo backUrlInfo;
    private String adReportType;
    /**
     * Starts at 1; initIconStatus lowers it to 0 when title, description or icon is missing, and
     * the value is sent with the show report.
     */
    private int iconStatus = 1;
    /**
     * Set by reportClickEvent and read by reportVideoMonitor, which sends nothing once a click
     * happened; onRelease resets it.
     */
    private boolean isClicked = false;
    private boolean isCompleted = false;
    /**
     * Guards the third-party STARTPLAY event so it is sent at most once, even if onVideoStart
     * fires again after a restart.
     */
    private boolean isReported = false;
    private boolean isError = false;
    /**
     * Set once a rendered HTML page has been opened; it is never cleared except in onRelease, so
     * every later onResume rechecks whether to finish.
     */
    private boolean isOld = false;
    private boolean isPlayed = false;
    /**
     * Set only by the one error message checked in onVideoError, so onResume can finish the
     * Activity even though the video never completed.
     */
    private boolean isCloseVideo = false;
    /**
     * True while the feedback or privacy dialog is visible, so onResume does not restart playback
     * behind the dialog.
     */
    private boolean isFeedbackShowing = false;
    private InterstitialPlayer interstitialPlayer;
    private int renderType;
    /**
     * Set whenever the H5 web page is opened; onResume consumes it once to decide whether the
     * Activity should finish.
     */
    private boolean mJumpH5 = false;
    private boolean isLightComponentsLoad;
    private boolean mIsShowLightComponents;
    /**
     * Latest playback position in milliseconds from onProgress, later turned into seconds by
     * reportVideoMonitor.
     */
    private long mCurrentPosition;
    /**
     * Passed to every JumpUtil.dealClick call; both overrides open the web page with trigger type
     * 1 and set mJumpH5 so the next onResume sees the return from it.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public void globalJumpWeb(ADItemData itemData) {
            mJumpH5 = true;
            openUrlInWebView(false, 1);
        }

        @Override
        public boolean jumpWeb(ADItemData itemData, boolean isWeb) {
            // Intercepts only when no rendered HTML page was opened, the ad is H5 style, the app
            // is not installed and the jump-H5 flag is 1; it returns true only in that case.
            if (!isOld) {
                NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
                if (normalAppInfo != null) {
                    if (itemData.isH5Style() && !CommonHelper.isAppInstalled(activity, normalAppInfo.getAppPackage())
                            && normalAppInfo.getJumpH5() == 1) {
                        mJumpH5 = true;
                        openUrlInWebView(false, 1);
                        return true;
                    }
                }
            }
            return false;
        }
    };
    private UnifiedVivoInterstitialAdListener interstitialListener;
    private MediaListener mediaListener;
    /**
     * Wall-clock time of onVideoStart, sent with the monitor event as the play start.
     */
    private long mVideoStartTime;
    /**
     * Keeps the monitor event to at most one send, although completion, error and close each call
     * reportVideoMonitor.
     */
    private boolean isReportVideoMonitor;
    /**
     * Defaults to true; the constructor overwrites it from the ad config. When true, a close
     * before completion shuts the ad at once instead of showing the end card.
     */
    private boolean isQuiteVideo = true;
    private InterstitialPlayer.InterstitialMediaCallback mediaCallback = new InterstitialPlayer.InterstitialMediaCallback() {

        @Override
        public void onVideoPrepared() {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onVideoStart() {
            // The platform start report is sent on every start; only the third-party event below
            // is limited to once.
            ReportUtil.reportVideoStartPlay(adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "");
            if (!isReported) {
                isReported = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.STARTPLAY, sourceAppend);
            }
            if (interstitialListener != null) {
                interstitialListener.onAdShow();
            }
            if (mediaListener != null) {
                mediaListener.onVideoStart();
            }
            mVideoStartTime = System.currentTimeMillis();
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
        public void onProgress(long currentTime, long duration) {
            mCurrentPosition = currentTime;
        }

        @Override
        public void timeTick(int leftSecond) {
            // On a tick where the remaining seconds are at least the widget appear time, a loaded
            // light component is shown and player actions are intercepted. A component that has
            // not loaded by then is reported with error 2 and destroyed.
            if (interstitialPlayer != null) {
                StyleData styleData = adItemData.getStyleData();
                if (styleData != null && leftSecond >= styleData.getWidgetAppearTime()) {
                    if (interstitialPlayer.getLightInteractiveComponents() != null && !mIsShowLightComponents) {
                        if (isLightComponentsLoad) {
                            mIsShowLightComponents = true;
                            interstitialPlayer.showLightComponentsWebView();
                            interstitialPlayer.interceptAction(true);
                        } else {
                            ReportUtil.reportLightComponentsError(adItemData, sourceAppend, 2);
                            interstitialPlayer.destroyLightComponentsWebView();
                        }
                    }
                }
            }
        }

        @Override
        public void onVideoCompletion() {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            // Reports the full duration with play state 1; the early-close path in onAdClose
            // reports the current position with state 0 instead.
            ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getDuration(), -1, 1, sourceAppend, adReportType);
            if (!isCompleted) {
                isCompleted = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
            }
            // Moves to the end page before the monitor report, so the report still uses the last
            // position stored by onProgress.
            gotoMiddlePageOrEndPage();
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 148));
        }

        @Override
        public void onVideoError(int platformCode, int errorCode, String errorMsg) {
            // Only this one error message counts as the user closing the video; it marks
            // isCloseVideo and moves to the end page right away.
            if (StringDecoder.decode(new byte[]{}, 133).equals(errorMsg)) {
                isCloseVideo = true;
                gotoMiddlePageOrEndPage();
            }
            // Every error reports a failed show and sets isError, so a later onAdClose finishes
            // the Activity without showing the end card.
            ReportUtil.reportAdShowFailed(adItemData, 1, sourceAppend, adReportType);
            isError = true;
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(
                        com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(platformCode), errorMsg));
            }
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 62));
        }

        @Override
        public void onAdClose() {
            // Closes directly when the video completed or early quitting is allowed. On error it
            // finishes without the close callback. Otherwise the first close press skips to the
            // end card or H5 page.
            if (isCompleted || isQuiteVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                ReportUtil.reportVideoRemove(adItemData, sourceAppend);
                if (activity != null) {
                    activity.finish();
                }
            } else {
                if (isError) {
                    if (activity != null) {
                        activity.finish();
                    }
                } else {
                    // Marking completion first means a second close press takes the first branch
                    // and finishes; it also makes openUrlInWebView use the completed URL and
                    // auto-finish.
                    isCompleted = true;
                    if (adItemData.isH5Style()) {
                        mJumpH5 = true;
                        openUrlInWebView(true, 2);
                    } else {
                        showEnd();
                        ReportUtil.reportVideoPlay(adItemData, interstitialPlayer.getCurrentPosition(), -1, 0, sourceAppend, adReportType);
                        ReportUtil.reportAdClosed(adItemData, sourceAppend, adReportType, 1, interstitialPlayer.getCurrentPosition(), 7,
                                "", interstitialPlayer.getMaterialStyle(), null);
                    }
                }
            }
            // Close also tries the once-only monitor event, with its own error code.
            reportVideoMonitor(ByteArrayStringDecoder.decode(new byte[]{}, 46));
        }

        @Override
        public void onAdClick(View view, Analysis extra, boolean jumpType, boolean isVideoAreaClick) {
            // Registered before the click is handled, so app-store notifications for this ad reach
            // handlerJump with the current Activity.
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
            // Video-area clicks are acted on and reported only when compliance allows them and a
            // listener exists, or while a light component is showing; otherwise nothing happens.
            if (isVideoAreaClick) {
                boolean videoClickable = AdClickComplianceUtil.isVideoClickable(adItemData);
                if ((interstitialListener != null && videoClickable) || mIsShowLightComponents) {
                    extra.setAutoDownload(false)
                            .setBtnClick(false)
                            .setSourceAppend(sourceAppend)
                            .setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType)
                            .setScene(1)
                            .setBtnClickArea(3);
                    // The result is stored before reportClickEvent, which copies clickResponse
                    // into the Analysis it reports.
                    clickResponse = JumpUtil.dealClick(activity, adItemData, extra, mJumpListener);
                    if (interstitialListener != null) {
                        interstitialListener.onAdClick();
                    }
                    reportClickEvent(extra, false);
                }
            } else {
                // Button and other clicks count as a button click only for click area 2; the
                // listener is told of the click even when there is no Activity.
                if (activity != null) {
                    extra.setAutoDownload(false)
                            .setBtnClick(extra.btnClickArea == 2)
                            .setSourceAppend(sourceAppend)
                            .setAdType(adReportType)
                            .setBackUrlInfo(backUrlInfo)
                            .setInterfaceVersion(1)
                            .setRenderType(renderType);
                    clickResponse = JumpUtil.dealClick(activity, adItemData, extra, mJumpListener);
                    reportClickEvent(extra, jumpType);
                }
                if (interstitialListener != null) {
                    interstitialListener.onAdClick();
                }
            }

        }

        @Override
        public void netWorkReceiver(int type) {

        }
    };
    /**
     * Result of the most recent JumpUtil.dealClick, reported with the click.
     */
    private int clickResponse;
    /**
     * Stays -1 until getADBtnStyle runs from showBottom during startVideo; afterwards it holds 1
     * to 4 for the button state and goes out with click reports.
     */
    private int currentIconStatus = -1;

    /**
     * Hands app-store notifications for this ad to the part handler, using this view's Activity;
     * registered on each click.
     */
    private final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            PartAppStoreNofityHandler.handlerJump(data, adItemData, activity);
        }
    };
    /**
     * Pauses playback while the feedback dialog is shown and resumes it on dismiss, keeping
     * isFeedbackShowing in step.
     */
    private DialogInterface.OnShowListener feedbackShowListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }
            isFeedbackShowing = true;
        }
    };
    private DialogInterface.OnDismissListener feedbackDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
            isFeedbackShowing = false;
        }
    };
    /**
     * Same pause and resume rule for the privacy-permission dialog opened from the bottom banner.
     */
    private PrivacyPermissionDialog.OnDialogListener dialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void dismiss() {
            isFeedbackShowing = false;
            if (interstitialPlayer != null) {
                interstitialPlayer.onResume();
            }
        }

        @Override
        public void onShow() {
            isFeedbackShowing = true;
            if (interstitialPlayer != null) {
                interstitialPlayer.onPause();
            }
        }
    };

    /**
     * The light-component callbacks post their player work to the UI thread through
     * WorkerThread.runOnUiThread.
     */
    private final LightComponentsListener mLightComponentsListener = new LightComponentsListener() {
        @Override
        public void commonClick(final int area, final Analysis analysis) {
            WorkerThread.runOnUiThread(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    // Area 1 maps to click area 3 and is passed as jumpType true, any other area
                    // to 2. Coordinates are -999 because there is no real touch. Passing
                    // isVideoAreaClick false sends it through the button branch of onAdClick.
                    int btnClickArea = area == 1 ? 3 : 2;
                    if (mediaCallback != null) {
                        analysis
                                .setRawX(-999)
                                .setRawY(-999)
                                .setX(-999)
                                .setY(-999)
                                .setAngle(0)
                                .setSpeed(0)
                                .setBtnClickArea(btnClickArea)
                                .setScene(1);
                        mediaCallback.onAdClick(interstitialPlayer, analysis, area == 1, false);
                    }
                }
            });
        }

        @Override
        public void onClose() {
            if (interstitialPlayer != null) {
                // The flag clears at once so back presses and ticks see the component gone, while
                // the web view is destroyed later on the UI thread.
                mIsShowLightComponents = false;
                WorkerThread.runOnUiThread(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (interstitialPlayer != null) {
                            interstitialPlayer.destroyLightComponentsWebView();
                        }
                    }
                });
            }
        }

        @Override
        public void onLoadFinish() {
            // Read by timeTick to choose between showing the component and reporting a load error.
            isLightComponentsLoad = true;
        }

        @Override
        public void onProgressChanged(int progress) {

        }
    };

    public InterstitalVideoAdView(
            @NonNull Activity activity,
            @NonNull ADItemData data,
            String append,
            String adType,
            BackUrlInfo backUrlInfo,
            int renderType,
            UnifiedVivoInterstitialAdListener listener,
            MediaListener mediaListener) {
        // The player exists before any other setup, so getVideoView and the lifecycle methods can
        // use it straight after construction.
        interstitialPlayer = new InterstitialPlayer(activity, append);
        this.interstitialListener = listener;
        this.mediaListener = mediaListener;
        this.activity = activity;
        this.adItemData = data;
        this.sourceAppend = append;
        this.adReportType = adType;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;

        if (adItemData != null && adItemData.getAdConfig() != null) {
            // Early quitting is allowed only when bit 3 of the activity-control value is 1;
            // without an ad config it stays true.
            isQuiteVideo = (CommonHelper.getBit(adItemData.getAdConfig().getActivityControl(), 3) == 1);
        }
        initIconStatus();
        // isClicked is always false here, so this stores false under that preference key for each
        // new ad view.
        FPSetting.getInstance().putBoolean(ByteArrayStringDecoder.decode(new byte[]{}, 200), isClicked);
    }

    //初始化iconStatus的值
    private void initIconStatus() {
        if (adItemData != null && adItemData.getVideo() != null) {
            int adStyle = adItemData.getAdStyle();
            Video video = adItemData.getVideo();
            String title = video.getTitle();
            String desc = video.getDesc();
            String icon = "";
            AppAdInfo normalAppInfo = adItemData.getNormalAppInfo();
            AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
            if (adStyle == 2 || adItemData.isAppointmentAd()
                    || adItemData.isH5Style() || adStyle == 12) {
                if (normalAppInfo != null) {
                    icon = normalAppInfo.getIconUrl();
                }
            } else {
                if (adStyle == 8) {
                    if (rpkAppInfo != null) {
                        icon = rpkAppInfo.getIconUrl();
                    }
                } else {
                    icon = adItemData.getSourceAvatar();
                }
            }
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(desc) || TextUtils.isEmpty(icon)) {
                iconStatus = 0;
            }
        }
    }

    public View getVideoView() {
        return interstitialPlayer;
    }

    /**
     * Always returns true, so back never closes the ad directly: it first closes a showing light
     * component, otherwise it only shows a toast.
     */
    public boolean onBackPressed() {
        if (mIsShowLightComponents) {
            mIsShowLightComponents = false;
            interstitialPlayer.destroyLightComponentsWebView();
            return true;
        }
        if (interstitialPlayer != null) {
            interstitialPlayer.showBackPressedToast();
        }
        return true;
    }

    public void onPause() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onPause();
        }
    }

    /**
     * Destroys the player, resets the play and click flags and hands this ad's app-store handling
     * from the part handler back to the global one.
     */
    public void onRelease() {
        if (interstitialPlayer != null) {
            interstitialPlayer.onDestroy();
        }
        isClicked = false;
        isCompleted = false;
        isPlayed = false;
        isOld = false;
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    /**
     * Playback resumes unless a dialog is up. After returning from a web page, mJumpH5 is cleared
     * and the Activity finishes only if the video completed or was closed by error; otherwise the
     * ad stays open.
     */
    public void onResume() {
        if (interstitialPlayer != null && !isFeedbackShowing) {
            interstitialPlayer.onResume();
        }
        if (isOld || mJumpH5) {
            mJumpH5 = false;
            if (isCompleted || isCloseVideo) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClose();
                }
                if (activity != null) {
                    activity.finish();
                }
            }
        }

    }

    /**
     * Runs its body once, guarded by isPlayed. Listener, data and callback are set before start so
     * onVideoStart reaches mediaCallback. A preview is shown instead of autoplay when the connect
     * type is not 100 and the play type is 2. showBottom runs getADBtnStyle, so currentIconStatus
     * is set before any click.
     */
    public void startVideo() {
        if (adItemData != null && adItemData.getVideo() != null) {
            if (!isPlayed) {
                adItemData.setMaterialType(42);
                interstitialPlayer.setLightComponentsListener(mLightComponentsListener);
                interstitialPlayer.setData(adItemData);
                interstitialPlayer.setCallback(mediaCallback);
                int monetVideoPlayType = 1;
                if (adItemData.getAdConfig() != null) {
                    monetVideoPlayType = adItemData.getAdConfig().getMonetVideoPlayType();
                }
                if (PrivacyHelper.from().getVivoConnectType() != 100 && monetVideoPlayType == 2) {
                    interstitialPlayer.showPreViews();
                } else {
                    interstitialPlayer.start();
                }
                showBottom();
                showFeedbackTag();
                // Exposure is reported as soon as the player is set up, whether it started playing
                // or only shows the preview.
                videoExposure();
                isPlayed = true;
            }
        }

    }

    /**
     * Reports the show with iconStatus and the material style, sends the third-party SHOW event
     * and fires the app-store broadcast.
     */
    private void videoExposure() {
        ReportUtil.reportAdShow(adItemData, iconStatus, sourceAppend,
                adReportType, ParserField.MediaSource.VIVO + "", 1, interstitialPlayer.getMaterialStyle());
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
        AppStoreBroadcast.send();
    }

    private void showFeedbackTag() {
        interstitialPlayer.setFeedBackShowListener(feedbackShowListener);
        interstitialPlayer.setFeedBackDismissListener(feedbackDismissListener);
        interstitialPlayer.showFeedbackTagNew();
    }

    private void showBottom() {
        interstitialPlayer.showBottomBanner(getADBtnStyle(), dialogListener, sourceAppend);
    }

    /**
     * Loads the icon bitmap only when the icon URL does not end with one fixed suffix, and falls
     * back to a bundled asset when the preview image is not cached. Score and download count are
     * filled only for styles 2 and 12 with app info; otherwise they stay -1 and empty.
     */
    private void showEnd() {
        Video v = adItemData.getVideo();
        int adStyle = adItemData.getAdStyle();
        String title = v.getTitle();
        String desc = v.getDesc();
        String videoImageUrl = v.getPreviewImgUrl();
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        AppAdInfo rpkAppInfo = adItemData.getRpkAppInfo();
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        boolean clickable = AdClickComplianceUtil.isEndingCardClickable(adItemData);
        boolean autoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);
        boolean btnAutoDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);
        Bitmap iconBitmap = null;
        boolean isDefaultIcon = !TextUtils.isEmpty(iconUrl)
                && iconUrl.endsWith(ByteArrayStringDecoder.decode(new byte[]{}, 14));
        if (!isDefaultIcon) {
            iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
        }

        Bitmap endImageBitmap = MaterialHelper.from().getBitmap(videoImageUrl);
        if (endImageBitmap == null) {
            endImageBitmap = AssetsTool.getBitmap(activity, StringDecoder.decode(new byte[]{}, 212));
        }
        float score = -1;
        String downloadCount = "";
        if (adStyle == 2 || adStyle == 12) {
            if (normalAppInfo != null) {
                score = normalAppInfo.getScore();
                downloadCount = normalAppInfo.getDownloadCount();
            }
        }
        interstitialPlayer.showEndView(endImageBitmap, iconBitmap, title, desc, score, downloadCount, adItemData,
                adItemData.getAdLogo(), adItemData.getAdText(), adItemData.getTag(),
                clickable, autoDownload, btnAutoDownload, iconUrl);
    }

    /**
     * Web, rpk and WeChat ads give status 3. Appointment ads give 2 when the appointment package
     * is installed, else 4. Installed normal apps give 3 with an active deeplink (status 1), else
     * 2. Uninstalled apps give 1, using the config's install text when the config passes isVivo.
     * No app info gives 3.
     */
    private String getADBtnStyle() {
        String buttonText;
        if (adItemData.isWebAd() || adItemData.isRpkAd() || adItemData.isWeChatProgram()) {
            buttonText = ByteArrayStringDecoder.decode(new byte[]{}, 88);
            currentIconStatus = 3;
        } else {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                //预约类型
                if (adItemData.isAppointmentAd()) {
                    if (CommonHelper.isAppInstalled(activity, normalAppInfo.getAppointmentPackage())) {
                        buttonText = ByteArrayStringDecoder.decode(new byte[]{}, 171);
                        currentIconStatus = 2;
                    } else {
                        buttonText = ByteArrayStringDecoder.decode(new byte[]{}, 179);
                        currentIconStatus = 4;
                    }
                } else {//普通类型
                    if (CommonHelper.isAppInstalled(activity, normalAppInfo.getAppPackage())) {
                        Deeplink deeplink = adItemData.getNormalDeeplink();
                        if (deeplink != null && 1 == deeplink.getStatus()) {
                            buttonText = StringDecoder.decode(new byte[]{}, 58);
                            currentIconStatus = 3;
                        } else {
                            buttonText = StringDecoder.decode(new byte[]{}, 48);
                            currentIconStatus = 2;
                        }
                    } else {
                        buttonText = StringDecoder.decode(new byte[]{}, 206);
                        AdConfig adConfig = adItemData.getAdConfig();
                        if (AdItemDataUtil.isVivo(adConfig) && adConfig != null) {
                            String installText = adConfig.getInstallText();
                            if (!TextUtils.isEmpty(installText)) {
                                buttonText = installText;
                            }
                        }
                        currentIconStatus = 1;
                    }
                }
            } else {
                buttonText = ByteArrayStringDecoder.decode(new byte[]{}, 240);
                currentIconStatus = 3;
            }
        }
        return buttonText;
    }

    /**
     * The page auto-finishes when the video errored or completed, and a different URL is used once
     * it completed without error; the current position is 0 if there is no player.
     */
    private void openUrlInWebView(boolean isEndCard, int triggerType) {
        String url = StringDecoder.decode(new byte[]{}, 169);
        boolean autoFinish = isError || isCompleted;
        if (isCompleted && !isError) {
            url = ByteArrayStringDecoder.decode(new byte[]{}, 8);
        }
        int currentPosition = interstitialPlayer == null ? 0 : interstitialPlayer.getCurrentPosition();
        CommonHelper.openUrlInWebView(activity, adItemData, false, false,
                backUrlInfo, sourceAppend, -1, 1,
                renderType, autoFinish, url, currentPosition, isEndCard, triggerType);
    }

    /**
     * Without render HTML, it opens the H5 page or shows the end card, unless an H5 page was
     * already opened. With render HTML, it opens that page, sets isOld for onResume and marks the
     * ad mark info to report the close.
     */
    private void gotoMiddlePageOrEndPage() {
        if (activity != null && adItemData != null) {
            if (TextUtils.isEmpty(adItemData.getRenderHtml())) {
                if (!mJumpH5) {
                    if (adItemData.isH5Style()) {
                        mJumpH5 = true;
                        openUrlInWebView(true, 2);
                    } else {
                        showEnd();
                    }
                }
            } else {
                isOld = true;
                CommonHelper.openUrlInWebView(activity, adItemData,
                        false, true, backUrlInfo, sourceAppend, -1, 1,
                        renderType, false, "", -1, false, 2);
                ADMarkInfo adMarkInfo = adItemData.getADMarkInfo();
                if (adMarkInfo != null) {
                    adMarkInfo.setReportClose(true);
                }
            }
        }
    }

    /**
     * Sets isClicked first, which later suppresses the monitor event. The third-party click uses
     * -999 for the unknown coordinate pairs, then the video click report carries clickResponse and
     * currentIconStatus.
     */
    private void reportClickEvent(Analysis analysis, boolean isCommonClick) {
        isClicked = true;
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x, analysis.y,
                -999, -999,
                -999, -999,
                shakeData, sourceAppend, analysis.triggerAction);
        analysis.setClickResponse(clickResponse)
                .setSourceAppend(sourceAppend)
                .setAdType(adReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportVideoAdClick(adItemData, currentIconStatus,
                analysis, ParserField.MediaSource.VIVO + "", isCommonClick, "", interstitialPlayer.getMaterialStyle());
    }

    private void reportVideoMonitor(String errorCode) {
        // Whole seconds, rounded down and then raised by one, must exceed a non-zero attribution
        // value. Example: 4500 ms gives 4, then 5; attribution 5 does not qualify (5 > 5 is
        // false), attribution 4 does.
        int currentPosition = (int) (mCurrentPosition / 1000);
        boolean bExposure = false;
        Video video = adItemData.getVideo();
        if (video != null) {
            int videoAttribution = adItemData.getVideo().getVideoAttribution();
            currentPosition++;
            bExposure = (currentPosition) > videoAttribution && videoAttribution != 0;
        }
        // 未发生点击，并且有效播放，才允许进行上报
        if (!isClicked && bExposure) {
            // Sent once per view and never after a click, whichever of completion, error or close
            // calls it first.
            if (!isReportVideoMonitor) {
                isReportVideoMonitor = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK,
                        sourceAppend, 2, String.valueOf(currentPosition),
                        String.valueOf(mVideoStartTime), String.valueOf(System.currentTimeMillis()),
                        errorCode, null);
            }
        }
    }
}
