/*
 * Shows a full-screen interactive reward ad. setData loads the ad's interactive material through
 * ZkViewSDK into mActiveView, then layers a download button and a RewardCommonView (close, mute,
 * feedback, toasts, retain dialog) over it. After the SDK reports a successful load, a main-thread
 * SafeRunnable ticks once a second, counting toward the reward threshold and the close-button
 * threshold. SDK clicks, the download button and the retain dialog all send clicks through
 * JumpUtil.dealClick and click reporting, while a pre-draw listener reports the first show. These
 * callbacks assume setData has already run, since they dereference adItemData and
 * rewardCommonView.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.InteractiveClickListener;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.interactive.InteractiveDownloadView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.wrapper.ZkViewSDK;

import java.util.HashMap;
import java.util.Map;

import textcodec.runtime.support.strings.decode.StringDecoder;
import textcodec.runtime.support.strings.decode.ByteArrayStringDecoder;

public class ZkInteractiveAdView extends IRewardAdView {
    private static final String TAG = null;

    /**
     * 中间件View
     */
    private View mActiveView;
    /**
     * Main-looper handler that drives the one-second tick. stop() sets it to null, and from then
     * on no tick, onLoadSuccess or resume can schedule the runnable again.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private ADItemData adItemData;
    /**
     * Seconds of progress after which the close-only button appears; when it is 0, setData shows
     * the close button at once.
     */
    private int interactiveCloseLoad;
    /**
     * Seconds of progress needed before onRewardVerify fires; stays 0 when the ad has no AdConfig.
     */
    private int incentiveVideoGetRewardSec;
    /**
     * Elapsed seconds counted by the runnable. onLoadSuccess and resume restart the timer but
     * never reset this count.
     */
    private int interactiveProgressTime;
    private RewardCommonView rewardCommonView;
    /**
     * Set once the reward is granted, either by the timer or by a "continue" click in the retain
     * dialog. After that the close button closes directly.
     */
    private boolean isConfigVerify;
    private String sourceAppend;
    private int interfaceVersion;
    private long start;
    private int renderType;
    private BackUrlInfo backUrlInfo;
    private boolean isMute;
    /**
     * Set on load failure so the close button closes without offering the retain dialog.
     */
    private boolean isError;
    private InteractiveDownloadView ivDownload;
    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    /**
     * Per-second tick. With rewardSec=15 and closeLoad=5, ticks 1 to 4 update progress, and tick 5
     * also shows the close-only button. Tick 15 grants the reward, shows close and calls stop(),
     * which nulls the handler, so the re-post at the end is skipped and the loop ends. With
     * rewardSec=0 the first tick already grants the reward.
     */
    private SafeRunnable runnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            interactiveProgressTime++;

            if (interactiveProgressTime >= incentiveVideoGetRewardSec && !isConfigVerify) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                rewardCommonView.showClose();
                stop();
            } else if(isConfigVerify){
                rewardCommonView.showClose();
            } else {
                rewardCommonView.updateReward(incentiveVideoGetRewardSec, interactiveProgressTime);
            }
            //显示只关闭
            if (interactiveProgressTime >= interactiveCloseLoad) {
                rewardCommonView.showJustClose();
            }

            // This null check ends the loop when stop() ran earlier in this same tick.
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Clears all pending ticks and discards the handler for good, so this view cannot be re-armed
     * afterwards.
     */
    private void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Callback passed to ZkViewSDK.loadFullView. Only doAdClick, onLoadFailed and onLoadSuccess
     * act; the other events are ignored.
     */
    private final ZkViewSDK.ActionCallBack mActionCallBack = new ZkViewSDK.ActionCallBack() {
        @Override
        public void preLoadInfo(Map map, Map map1) {

        }

        @Override
        public void doAdClick(Map map, String pkgName, ZkViewSDK.Event event, int finalAdClickArea, String finalLogoUrl, int closeBtnShowTime, Map map1) {
            // Any exception thrown during the jump or reporting is caught and dropped, so nothing
            // propagates back into the SDK callback.
            try {
                // Registers for app-store notifications before the jump, so notifications from
                // this click reach appStoreNotifyCallback.
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                Analysis analysis = new Analysis()
                        .setSourceAppend(sourceAppend)
                        .setAdType(adItemData.getAdReportType())
                        .setBackUrlInfo(backUrlInfo)
                        .setInterfaceVersion(interfaceVersion)
                        .setRenderType(renderType);
                // Scene 6 with click area 1 marks SDK-content clicks. The download button reports
                // scene 5 with area 2, and the retain dialog reports scene 4 with area 1.
                analysis.setBtnClick(false)
                        .setClickResponse(JumpUtil.dealClick(getContext(), adItemData, analysis))
                        .setScene(6)
                        .setBtnClickArea(1)
                        .setRawX(-999)
                        .setRawY(-999)
                        .setX(-999)
                        .setY(-999)
                        .setTriggerAction(Constants.TriggerAction.CLICK);
                reportClickEvent(analysis);
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdClick();
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void doAction(Map map, String script, ZkViewSDK.Event event, String finalPkgName, int actionType, Map map1) {

        }

        @Override
        public void doOtherAction(Map map, String script, ZkViewSDK.Event event, int actionType, Map map1) {

        }

        @Override
        public void onSceneExpose(Map map, String s, String s1, int i, Map map1) {

        }

        @Override
        public void onLoadFailed(Map map, String error, Map map1) {
            // Marks the error so the close button closes directly, shows the close-only button,
            // and reports the failure with error code 402135 and status 0.
            isError = true;
            rewardCommonView.showJustClose();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(402135, StringDecoder.decode(new byte[]{}, 198)));
            }
            ReportUtil.reportZkRender(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 236), adItemData.getToken(), StringDecoder.decode(new byte[]{}, 165), 0, 402135);
        }

        @Override
        public void onLoadSuccess(Map map, String script, int actionType, Map map1) {
            // Shows progress 0, then starts ticking. Pending callbacks are removed first so a
            // repeated success cannot run two loops; nothing is scheduled if stop() already nulled
            // the handler.
            rewardCommonView.updateReward(incentiveVideoGetRewardSec, 0);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1000);
            }
            // Reports a successful render with status 1 and code 0.
            ReportUtil.reportZkRender(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 25), adItemData.getToken(), ByteArrayStringDecoder.decode(new byte[]{}, 185), 1, 0);
        }

        @Override
        public void onVideoStart(Map map, String script, int actionType, int duration, Map map1) {

        }

        @Override
        public void onVideoPause(Map map, String script, int actionType, int currentPosition, int duration, Map map1) {

        }

        @Override
        public void onVideoProgress(Map map, String script, int actionType, int currentPosition, int duration, Map map1) {
        }

        @Override
        public void onVideoPlayEnd(Map map, String script, int actionType, int currentPosition, int duration, Map map1) {

        }
    };

    public ZkInteractiveAdView(Context context) {
        this(context, null);
    }

    public ZkInteractiveAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZkInteractiveAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void initView() {

    }

    /**
     * Passed to rewardCommonView.setData; receives the overlay's button and dialog events.
     */
    private InteractiveClickListener interactiveClickListener = new InteractiveClickListener() {
        @Override
        public void interuptCloseClick() {
            close(0);
        }

        @Override
        public void interuptResumeClick() {
            resume();
        }

        @Override
        public void playCloseClick() {
            // Closes at once after a load error or once the reward is granted. Otherwise it shows
            // the retain dialog, whose dialogShow callback pauses playback.
            if (isError) {
                close(0);
            } else if (isConfigVerify) {
                close(0);
            } else {
                rewardCommonView.showInterruptDialog();
            }
        }

        @Override
        public void feedbackClick() {

        }

        @Override
        public void bannerFiveClick(Analysis analysis) {

        }

        @Override
        public void dialogShow() {
            // While isDialog is true, resume() does nothing, so other resume paths cannot restart
            // playback behind the dialog.
            isDialog = true;
            pause();
        }

        @Override
        public void dialogHide() {
            isDialog = false;
            resume();
        }

        @Override
        public void muteClick() {
            // Toggles the local flag and pushes it to the SDK view; the flag starts false.
            isMute = !isMute;
            ZkViewSDK.getInstance().setVideoMute(mActiveView, isMute);
        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

    /**
     * Notifies the listener, finishes the host Activity when the context is one, then reports the
     * close. 504 (the dialog's "close ad" choice) reports the arguments 1 and 7; any other value,
     * such as the 0 used by the close buttons, reports 5 and 6.
     */
    private void close(int adReportType) {
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        if (adReportType == 504) {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 1, 0, 7);
        } else {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adItemData.getAdReportType(), 5, 0, 6);
        }
    }

    private ViewTreeObserver.OnPreDrawListener OnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // isExposure limits the show report to once per view, and isShown() delays it until
            // the view is actually visible. Returning true lets drawing continue.
            if (!isExposure && isShown()) {
                isExposure = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onAdShow();
                }
                ReportUtil.reportAdShow(adItemData, rewardCommonView.getIconStatus(), sourceAppend, adItemData.getAdReportType(), ParserField.MediaSource.VIVO + "", interfaceVersion, -999);
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.SHOW, sourceAppend);
                AppStoreBroadcast.send();
            }
            return true;
        }
    };

    /**
     * Download-button click: marked as a button click with auto-download off, then jumped and
     * reported like the SDK path, but with scene 5 and area 2.
     */
    private final OnADWidgetItemClickListener onADWidgetItemClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
            analysis.setAutoDownload(false).setBtnClick(true).setSourceAppend(sourceAppend).setAdType(adItemData.getAdReportType()).setBackUrlInfo(backUrlInfo).setInterfaceVersion(interfaceVersion).setBtnClickArea(2).setScene(5).setRenderType(renderType);
            analysis.setClickResponse(JumpUtil.dealClick(getContext(), adItemData, analysis));
            reportClickEvent(analysis);
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onAdClick();
            }

        }
    };

    /**
     * Overwrites the shared analysis fields, then reports to both the first-party and third-party
     * click reporters, reading the coordinates and trigger action from analysis.
     */
    private void reportClickEvent(Analysis analysis) {
        analysis.setSourceAppend(sourceAppend).setAdType(adItemData.getAdReportType()).setInterfaceVersion(interfaceVersion);
        ReportUtil.reportVideoAdClick(adItemData, rewardCommonView.getIconStatus(), analysis, ParserField.MediaSource.VIVO + "");
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY, analysis.x, analysis.y, -999, -999, -999, -999, sourceAppend, analysis.triggerAction);
    }

    /**
     * 弹窗点击事件
     */
    private void setInteractiveRetainClickListener() {
        if (rewardCommonView != null) {
            rewardCommonView.setInteractiveRetainClickListener(new InteractiveRetainClickListener() {
                @Override
                public void onClick(Analysis analysis, int adReportType) {
                    // 503 and 505 mean "continue" from the retain dialog, and 504 means close;
                    // other codes are ignored.
                    switch (adReportType) {
                        case 503:
                        case 505:
                            //继续点击
                            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
                            Map<String, String> extendsMap = new HashMap<>();
                            extendsMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 247), String.valueOf(10));
                            // 505 is reported as a non-button click and 503 as a button click,
                            // each with its own extendsMap entry.
                            if (adReportType == 505) {
                                extendsMap.put(StringDecoder.decode(new byte[]{}, 230), String.valueOf(0));
                                analysis.setBtnClick(false);
                            } else {
                                extendsMap.put(StringDecoder.decode(new byte[]{}, 153), String.valueOf(1));
                                analysis.setBtnClick(true);
                            }
                            analysis.setSourceAppend(sourceAppend).setAdType(adItemData.getAdReportType()).setBackUrlInfo(backUrlInfo).setInterfaceVersion(interfaceVersion).setRenderType(renderType);
                            int clickResponseNumber = JumpUtil.dealClick(getContext(), adItemData, analysis, null);
                            // A "continue" click grants the reward immediately if it was not yet
                            // granted. The handler keeps running, so later ticks take the
                            // isConfigVerify branch.
                            if (!isConfigVerify) {
                                isConfigVerify = true;
                                if (rewardVideoAdListener != null) {
                                    rewardVideoAdListener.onRewardVerify();
                                }
                                rewardCommonView.showClose();
                            }
                            // Third-party report with raw coordinates fixed at 0 and the view
                            // coordinates from analysis.
                            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, 0, 0, analysis.x, analysis.y, -999, -999, -999, -999, sourceAppend, analysis.triggerAction);
                            // Web or rpk ads give 3. For appointment ads, 2 if the appointment
                            // package is installed, else 4. For other apps, 3 when installed with
                            // a deeplink of status 1, 2 when installed otherwise, and 1 when not
                            // installed. It stays -1 when there is no NormalAppInfo.
                            int clickActionType = -1;
                            if (adItemData.isWebAd() || adItemData.isRpkAd()) {
                                clickActionType = 3;
                            } else {
                                NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                                if (normalAppInfo != null) {
                                    if (adItemData.isAppointmentAd()) {
                                        clickActionType = CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage()) ? 2 : 4;
                                    } else {
                                        if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage())) {
                                            Deeplink normalDeeplink = adItemData.getNormalDeeplink();
                                            clickActionType = (normalDeeplink != null && 1 == normalDeeplink.getStatus()) ? 3 : 2;
                                        } else {
                                            clickActionType = 1;
                                        }
                                    }
                                }
                            }

                            // Completes analysis after the jump, so the click response from
                            // dealClick is included in the report.
                            analysis.setSpeed(0).setAngle(0).setBtnClickArea(1).setClickResponse(clickResponseNumber).setScene(4);
                            ReportUtil.reportVideoAdClick(adItemData, clickActionType, analysis, ParserField.MediaSource.VIVO + "", false, "", -999, extendsMap);
                            break;
                        case 504:
                            //不再观看 关闭广告
                            close(504);
                            break;
                        default:
                            break;

                    }
                }
            });
        }
    }

    /**
     * 弹窗展现
     */
    private void setRetainReportShowListener() {
        if (rewardCommonView != null) {
            rewardCommonView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    // Null checks guard the report, since the dialog can appear for ads without an
                    // AdConfig.
                    if (adItemData != null && adItemData.getAdConfig() != null) {
                        ReportUtil.reportRewardBannerOrRetainPopupShow(1, adItemData.getAdConfig().getClickRewardStyleType(), adItemData, sourceAppend, adItemData.getAdReportType(), ParserField.MediaSource.VIVO + "", 1);
                    }
                }
            });
        }
    }

    /**
     * isDialog tracks retain-dialog visibility for resume(); isExposure guards the one-time show
     * report.
     */
    private boolean isDialog, isExposure;

    @Override
    public void onBackPressed() {
        // 处理返回键点击事件
        if (getContext() != null && rewardCommonView != null) {
            // Back press never closes the ad. It only shows a toast, chosen by whether the close
            // button is currently visible.
            boolean closeShown = rewardCommonView.isCloseShown();
            String toast = closeShown ? StringDecoder.decode(new byte[]{}, 227) : ByteArrayStringDecoder.decode(new byte[]{}, 144);
            rewardCommonView.showToast(toast);
        }
    }

    @Override
    public void setData(ADItemData itemData, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int requestCode) {
        // Stores the reporting context first, because the SDK callbacks registered below read
        // these fields.
        this.adItemData = itemData;
        this.sourceAppend = sourceAppend;
        interfaceVersion = requestCode;
        this.backUrlInfo = backUrlInfo;
        this.renderType = renderType;
        if (itemData != null) {
            // The SDK view is loaded only when the interact URL is non-empty, and only for an
            // Activity context. A null result, including a non-Activity context, reports error
            // 402129 instead.
            if (itemData.getInteractInfo() != null && !TextUtils.isEmpty(itemData.getInteractInfo().getInteractUrl())) {
                start = System.currentTimeMillis();
                if (context instanceof Activity) {
                    mActiveView = ZkViewSDK.getInstance()
                            .loadFullView((Activity) context, context.getApplicationContext(), MaterialHelper.from()
                                    .getZkFilePath(itemData.getInteractInfo()
                                            .getInteractUrl()), true, null, 0, null, mActionCallBack);
                }

                if (mActiveView != null) {
                    addView(mActiveView);
                } else {
                    if (mediaListener != null) {
                        // mediaListener must be set before setData, or this error is not
                        // delivered.
                        mediaListener.onVideoError(new VivoAdError(402129, ByteArrayStringDecoder.decode(new byte[]{}, 228)));
                    }
                }
            }
            // Without AdConfig both thresholds stay 0, the close button shows immediately, and no
            // download button is created.
            AdConfig adConfig = itemData.getAdConfig();
            if (adConfig != null) {
                interactiveCloseLoad = adConfig.getShowCloseBtnCountDownSec();
                incentiveVideoGetRewardSec = adConfig.getIncentiveVideoGetRewardSec();
                polishDownload(adConfig, itemData);
            }

            // Added after mActiveView and the download button, so this full-size overlay is drawn
            // above them.
            rewardCommonView = new RewardCommonView(context);
            rewardCommonView.addClose(context);
            rewardCommonView.addMute(context, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(rewardCommonView, layoutParams);
            rewardCommonView.setData(itemData, interactiveClickListener);
            rewardCommonView.addFeedbackAndAdTag(sourceAppend);
            String initToast = ByteArrayStringDecoder.decode(new byte[]{}, 54);
            rewardCommonView.showToast(initToast);

            if (FiveElementCheckUtil.shouldShowElement(itemData)) {
                rewardCommonView.createFiveElement(sourceAppend);
            }

            if (interactiveCloseLoad == 0) {
                rewardCommonView.showClose();
            }

            // Registered last because both helpers skip work when rewardCommonView is null.
            setInteractiveRetainClickListener();
            setRetainReportShowListener();
        }
    }

    private void polishDownload(AdConfig adConfig, ADItemData adItemData) {
        // Bit 2 of activityControl decides only visibility; the download view is created and added
        // in both cases.
        if (1 == CommonHelper.getBit(adConfig.getActivityControl(), 2)) {
            showDownload(adItemData, true, onADWidgetItemClickListener);
        } else {
            showDownload(adItemData, false, onADWidgetItemClickListener);
        }
    }

    /**
     * Builds the download button, pins it right and vertically centred, and hides it with GONE
     * when show is false.
     */
    private void showDownload(ADItemData adItemData, boolean show, OnADWidgetItemClickListener listener) {
        ivDownload = new InteractiveDownloadView(context);
        ivDownload.setDownloadListener(listener);
        ivDownload.showOrHideTextView(adItemData, context);
        ivDownload.setVisibility(show ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(ivDownload, params);
    }

    @Override
    public void destroy() {
        // Stops ticking, detaches the pre-draw listener, releases the SDK view, and hands
        // app-store notification handling for this ad back to the global handler.
        stop();
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
        ZkViewSDK.getInstance().release(mActiveView);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach and in destroy, so a re-attached view listens
        // again without doubling up.
        getViewTreeObserver().addOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(OnPreDrawListener);
    }

    @Override
    public void pause() {
        // Pauses the SDK view and cancels pending ticks; the elapsed count is kept.
        ZkViewSDK.getInstance().pause(mActiveView);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void resume() {
        // Skipped while the retain dialog is open. Otherwise it restarts ticking with a full
        // one-second delay, which does nothing after stop() has nulled the handler.
        if (!isDialog) {
            ZkViewSDK.getInstance().resume(mActiveView);
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Forwards app-store notifications registered by the click paths to handlerJump, but only
     * while the context is an Activity.
     */
    private AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData appStoreNotifyData) {
            Context context = getContext();
            if (context instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(appStoreNotifyData, adItemData, (Activity) context);
            }
        }
    };

    @Override
    public void setMediaListener(MediaListener listener) {
        // Set this before setData so load errors raised there can be delivered.
        mediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
        // Receives show, click, reward and close events; every use checks it for null.
        rewardVideoAdListener = listener;
    }
}
