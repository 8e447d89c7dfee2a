/*
 * Runs a reward-video ad that is drawn from a dynamic virtual-view template. setData binds the ad
 * item and reads the reward and close thresholds from its AdConfig. renderView then finds named
 * nodes in the template and loadVideo starts the MediaArea. Progress reports arrive on
 * mMediaCallback, which grants the reward once through mIsConfigVerify, swaps the countdown text
 * for a close button, and hands over to showEnd when the video stalls or completes. Template
 * events reach process and the DynamicInteractionListener callbacks, which pass clicks to JumpUtil
 * and the report utilities. The close, feedback and privacy dialogs pause playback through
 * dialogShow and resume it through dialogHide, while RewardEndManager shows the end card or the
 * in-place H5 page.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.DynamicInfo;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.dynamic.DynamicInteractionListener;
import com.vivo.mobilead.unified.base.dynamic.util.DynamicStyleUtil;
import com.vivo.mobilead.unified.base.dynamic.view.MediaArea;
import com.vivo.mobilead.unified.base.dynamic.view.NAnim;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NStateImage;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.unified.base.view.reward.web.RewardEndManager;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import stringcodec.runtime.runtime.decoder.decoder.StringDecoder;
import stringcodec.runtime.runtime.decoder.decoder.ByteArrayStringDecoder;

/**
 * Registered in renderView as the template event processor for event type 0, and set as the
 * interaction listener of the NAnim node, so clicks reach process while shakes and slides reach
 * onShake and onSlide.
 */
public class DynamicRewardAdView extends IRewardAdView implements IEventProcessor, DynamicInteractionListener {
    private static final String VIDOE_COMPLETE_TOAST = null;
    public static final String TAG = null;
    public MediaArea mMediaArea;
    public NAnim mNAnim;
    public NStateImage mMuteStateImage;
    public String mSourceAppend;
    public String mAdReportType;
    public int mRenderType;
    public ADItemData mAdItemData;
    public BackUrlInfo mBackUrlInfo;
    /**
     * 是否smartH5样式
     */
    private boolean mSmartH5 = false;
    /**
     * Supplies both the inflated template view and the VafContext whose event manager delivers
     * events to process; destroy releases it together with this view.
     */
    private DynamicInfo mDynamicInfo;
    /**
     * Holds the value returned by the last JumpUtil.dealClick in dynamicAdClick; later click
     * reports attach it to their Analysis, and it is 0 until the first such click.
     */
    public int mClickResponse;
    private int mMaterialType;
    /**
     * While true, resume returns at once, so nothing can restart playback beneath an open dialog
     * until dialogHide clears it.
     */
    public boolean mIsDialog;
    /**
     * Last position and duration seen by onProgress, in milliseconds. Positions are divided by
     * 1000 before they are compared with second counts. cancel, openUrlInWebView and the exposure
     * task use these as fallbacks once removeVideoView has set mMediaArea to null.
     */
    public long mCurrentPos;
    public long mDuration;
    public boolean mIsMute = false;
    /**
     * Position saved when the video fails, so that resume can prepare the player again from the
     * same point.
     */
    private long mCurrentPosition;
    /**
     * Set the first time cancel runs. It gates the PLAYEND third-party event and, together with
     * mIsError, chooses the end labels in closeVideo and openUrlInWebView.
     */
    public boolean mIsComplete;
    /**
     * Set when the network returns while the window has no focus, or when an error happens with no
     * network. onWindowFocusChanged or resume clears it after preparing the player again.
     */
    private boolean mIsNeedRePlay;
    private boolean mHasWindowFocus;
    /**
     * A fresh single-thread executor is created by each checkExposureTask call; it is shut down
     * after the first exposure report or by release.
     */
    private ScheduledExecutorService mExecutorService;
    /**
     * Set by onVideoError. From then on resume does nothing, and normalCloseClick opens the
     * interrupt dialog instead of going to the end stage.
     */
    private boolean mIsError;
    private NativeText mRewardCountDownNText;
    private NativeLine mRewardCloseDividerNImage;
    private NativeText mRewardCloseNText;
    public NInstall mAdBtn;
    private boolean mJumpH5;
    private Context mContext;
    private String mButtonUrl;
    private boolean mIsEndingShown = false;
    private boolean mSmartH5LoadFinished = false;
    private boolean mSmartH5LoadError = false;
    /**
     * Every path that raises onRewardVerify tests this flag and sets it first, so the reward
     * callback is raised once for this view. It also stops the countdown updates in onProgress.
     */
    public volatile boolean mIsConfigVerify = false;
    private boolean mIsReportFirstFrame;
    /**
     * Set when playback passes mClosePercent or fails. Before the reward is granted, this flag
     * decides whether a close click opens the retain dialog or goes straight to the end stage.
     */
    private boolean mIsConfigClose = false;
    public boolean mIsWebError = false;
    private boolean mIsShowInteractive = false;
    /**
     * Default values. setData replaces all three from AdConfig whenever the item has a config.
     */
    private int mClosePercent = 80;
    /**
     * Number of progress callbacks between two stall checks. It must be non-zero, because
     * onProgress takes the callback count modulo this value.
     */
    private int mCloseLoad = 5;
    /**
     * Seconds of playback needed before the reward; with 0 the reward is granted in onVideoStart.
     */
    private int mRewardSecond = 30;
    /**
     * Running count of onProgress calls, used only for the stall-check modulo.
     */
    private int mProgressTime = 0;
    /**
     * Position recorded at the previous stall check; it starts at 0.
     */
    private long mLastPostition = 0;
    /**
     * Delay in seconds before the smart H5 close button appears; showSmartH5 multiplies it by 1000
     * to get milliseconds.
     */
    private long mH5CloseBtnDelayShowTime;
    private boolean mIsShowPopWindowConfirm = true;

    /**
     * false from setData until the video is prepared, and again in the last 500 ms of playback;
     * process swallows every template event while it is false.
     */
    private boolean mEnableClick;
    private boolean mEnableMuteClick = true;
    public int mVideoPolicy;
    /**
     * Seconds shown by the countdown; calculationCountDown sets it to the shorter of the video
     * length and mRewardSecond.
     */
    private int mCountDown = 0;
    /**
     * Main-thread handler used to post the delayed showing of the smart H5 close button.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());
    /**
     * Records whether the smart H5 page was opened at the end of playback; endClose uses it to
     * decide between going back to the video and closing the Activity.
     */
    private boolean mCompletion;
    private boolean isTriggerClickAfterSlide = true;
    /**
     * True only for material type 45. In that mode the end manager's web onFinish clears
     * mIsWebError, and its onClick reports and forwards clicks.
     */
    private boolean mIsInteract = false;

    /**
     * Given to JumpUtil.dealClick. jumpWeb returns true after it opens a page itself, and false
     * when none of its cases apply.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public boolean jumpWeb(ADItemData adItemData, boolean isTop) {
            // Smart H5 takes precedence over every other rule: the in-place page is shown whatever
            // the app info says.
            if (mSmartH5) {
                showSmartH5(false, 1);
                return true;
            }
            if (adItemData.isH5Style()) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            if (mSmartH5 && appInfo != null && appInfo.getJumpH5() == 1) {
                showSmartH5(false, 1);
                return true;
            }
            if (appInfo != null && appInfo.getJumpH5() == 1 && adItemData.isH5Style()
                    && !CommonHelper.isAppInstalled(mContext, appInfo.getAppPackage())) {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
                return true;
            }
            return false;
        }

        @Override
        public void globalJumpWeb(ADItemData adItemData) {
            if (mSmartH5) {
                showSmartH5(false, 1);
            } else {
                openUrlInWebView(false, 1);
            }
        }
    };
    private boolean mIsClicked;
    /**
     * Root layer of the template. It is hidden while the end card or the smart H5 page covers the
     * view, and shown again by showHome.
     */
    public ViewBase mHomeLay;
    private NativeImage mTagImage;
    private NativeText mTagTextNText;
    private String mVideoUrl;
    private boolean mIsReport = false;
    /**
     * The feedback action in process is ignored unless this node exists and has visibility 1.
     */
    private NativeImage mIndicatorNImage;
    private PrivacyPermissionDialog mDialog;

    public RewardEndManager mRewardEndManager;
    //反馈dialog监听dialog显示隐藏
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            dialogShow();
        }
    };

    /**
     * Paired with showListener and used by the close dialog and the feedback dialog, so dismissing
     * either one resumes playback.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            dialogHide();
        }
    };

    /**
     * Shared by the close, feedback and privacy dialogs. The flag is set before pause, so any
     * resume call made while the dialog is open returns early.
     */
    public void dialogShow() {
        mIsDialog = true;
        pause();
    }

    /**
     * The flag is cleared before resume, because resume does nothing while mIsDialog is true.
     */
    public void dialogHide() {
        mIsDialog = false;
        resume();
    }

    /**
     * Registered on the MediaArea by loadVideo. Every playback event arrives here and drives the
     * reward, close-button and reporting state.
     */
    public IMediaCallback mMediaCallback = new IMediaCallback() {
        // Makes sure the runnable that re-enables clicks is posted at most once, although
        // onProgress reports the last 500 ms several times.
        public boolean mRun = false;
        public Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                enableClick();
            }
        };

        @Override
        public void onVideoPrepared() {
            calculationCountDown();
            updateReward(mCountDown, 0);
            enableClick();
        }

        @Override
        public void onVideoPause() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPause();
            }
        }

        @Override
        public void netWorkReceiver(int currNetWork) {
            //网络重连自动恢复视频播放
            if (mMediaArea != null && currNetWork != 0) {
                if (mHasWindowFocus) {
                    mMediaArea.prepare();
                } else {
                    mIsNeedRePlay = true;
                }
            }
        }

        @Override
        public void onProgress(long currentPos, long duration) {
            mCurrentPos = currentPos;
            mDuration = duration;
            // Within the last 500 ms, clicks are turned off and a single runnable turns them back
            // on 500 ms later. For example, duration 30000 and position 29600 leave 400 ms, so
            // this branch runs.
            if (duration - currentPos <= 500) {
                unableClick();
                if (!mRun) {
                    mRun = true;
                    postDelayed(mRunnable, 500);
                }
            }
            // 卡顿检测：位置长时间未前进则结束播放
            if (++mProgressTime % mCloseLoad == 0) {
                // The check runs on every mCloseLoad-th callback. If the position moved less than
                // 1000 ms since the previous check, playback counts as stalled. With mCloseLoad 5,
                // the checks fall on callbacks 5, 10, 15 and so on. The first check compares
                // against 0, so a position still below 1000 at callback 5 also counts as a stall.
                if (Math.abs(mLastPostition - currentPos) < 1000) {
                    // On a stall, the player is released, the listener gets error 40221, the stuck
                    // time is recorded and the end stage is shown. The return skips the reward and
                    // close checks below.
                    release();
                    if (mMediaListener != null) {
                        mMediaListener.onVideoError(new VivoAdError(40221,
                                ByteArrayStringDecoder.decode(new byte[]{}, 91)));
                    }
                    if (mMediaArea != null) {
                        mMediaArea.recordStuckTime();
                    }
                    showEnd(mAdItemData);
                    return;
                } else {
                    mLastPostition = currentPos;
                }
            }
            // Whole seconds come from integer division. With mRewardSecond 30, position 29999
            // gives 29 and waits, while 30000 grants the reward and switches to the close button.
            if (!mIsConfigVerify && (currentPos / 1000) >= mRewardSecond) {
                mIsConfigVerify = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                showClose();
            }
            // The countdown only moves until the reward is granted. For example, mCountDown 15 at
            // position 4200 shows 15 - 4 = 11.
            if (!mIsConfigVerify) {
                updateReward(mCountDown, currentPos / 1000);
            }

            // The extra 1000 ms looks one second ahead. With duration 20000 and mClosePercent 80,
            // the close appears once position + 1000 exceeds 16000, that is past 15000. Before the
            // reward, showRewardAndClose keeps the countdown visible next to the close button.
            if (!mIsConfigClose && (float) (currentPos + 1000L) / (float) duration > mClosePercent / 100f) {
                mIsConfigClose = true;
                if (mIsConfigVerify) {
                    showClose();
                } else {
                    showRewardAndClose();
                }
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            // The first frame is reported only once per view. The start-up time is taken from the
            // MediaArea, or 0 when there is none.
            if (!mIsReportFirstFrame) {
                mIsReportFirstFrame = true;
                long time = mMediaArea == null ? 0 : mMediaArea.getStartPlayDuration();
                ReportUtil.reportVideoFirstFrame(mAdItemData, mSourceAppend, mAdReportType,
                        ParserField.MediaSource.VIVO + "", time, mVideoUrl);
            }
        }

        @Override
        public void onVideoStart() {
            if (mMediaArea != null) {
                mMediaArea.hidePreview();
            }
            if (mMediaListener != null) {
                mMediaListener.onVideoStart();
                mMediaListener.onVideoPlay();
            }
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onAdShow();
            }
            if (!mIsConfigVerify && mRewardSecond == 0) {
                mIsConfigVerify = true;
                if (mRewardVideoAdListener != null) {
                    mRewardVideoAdListener.onRewardVerify();
                }
                showClose();
            }
            ReportUtil.reportVideoStartPlay(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "");
            //上报开始播放
            if (!mIsReport) {
                mIsReport = true;
                ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.STARTPLAY, mSourceAppend);
            }
            showToast();
            // Each call builds a new executor, which keeps polling until the position becomes
            // positive.
            checkExposureTask();
        }

        @Override
        public void onVideoError(int code, int msgcode, String msg) {
            mIsConfigClose = true;
            mIsError = true;
            enableClick();
            showClose();

            if (mMediaListener != null) {
                mMediaListener.onVideoError(new VivoAdError(
                        com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(code), msg));
            }
            if (mMediaArea != null) {
                mCurrentPosition = mMediaArea.getLastCurrentPosition();
            }
            // A replay is only scheduled when the network is down at the moment of the error;
            // other errors leave the player stopped.
            if (!NetUtils.isNetworkAvailable(getContext())) {
                mIsNeedRePlay = true;
            }
            ReportUtil.reportAdShowFailed(mAdItemData, 1,
                    mSourceAppend, mAdReportType);
        }

        @Override
        public void onVideoResume() {
            if (mMediaListener != null) {
                mMediaListener.onVideoPlay();
            }
        }

        @Override
        public void onVideoCompletion() {
            cancel();
        }

    };


    /**
     * True when this view's own close text has visibility 1 or the end manager shows its close
     * button. showBackPressedToast uses it to pick the toast text.
     */
    private boolean isCloseShown() {
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() == 1) {
            return true;
        }

        if (mRewardEndManager.isCloseShown()) {
            return true;
        }
        return false;
    }

    public UnifiedVivoRewardVideoAdListener mRewardVideoAdListener;
    private CustomToast mCustomToast;

    /**
     * Material type 45 turns on interact mode. The default CloseDialog made here is replaced in
     * setData whenever the item has an AdConfig.
     */
    public DynamicRewardAdView(Context context, DynamicInfo dynamicInfo, int materialType) {
        super(context);
        this.mContext = context;
        mDynamicInfo = dynamicInfo;
        mMaterialType = materialType;
        mIsInteract = mMaterialType == 45;
        mCustomToast = new CustomToast(context);
        mCloseDialog = new CloseDialog(context);
        mRewardEndManager = new RewardEndManager(context);
    }

    private VDialog<ADItemData> mCloseDialog;

    /**
     * Sends onAdClose, reports the close with the current position (0 once the player is removed),
     * releases playback and finishes the hosting Activity. A user close reports 1 and 7. An
     * end-of-play close reports -1 and 16, plus a label whose value depends on whether the video
     * completed without error.
     */
    public void closeVideo(boolean isEndPlay) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClose();
        }
        int currentPosition = mMediaArea == null ? 0 : mMediaArea.getCurrentPosition();
        if (!isEndPlay) {
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType,
                    1, currentPosition, 7);
        } else {
            int isRealClk = -1;
            String autoClose = StringDecoder.decode(new byte[]{}, 54);
            if (mIsComplete && !mIsError) {
                autoClose = ByteArrayStringDecoder.decode(new byte[]{}, 133);
            }
            ReportUtil.reportAdClosed(mAdItemData, mSourceAppend, mAdReportType,
                    isRealClk, currentPosition, 16, autoClose, -1, null);
        }
        release();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void setData(ADItemData data, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int clickResponse) {
        mAdItemData = data;
        this.mBackUrlInfo = backUrlInfo;
        this.mSourceAppend = sourceAppend;
        // data must be non-null, since it is dereferenced here before the null check further down.
        this.mAdReportType = mAdItemData.getAdReportType();
        this.mRenderType = renderType;
        mSmartH5 = AdItemDataUtil.isSmartH5(data);
        if (data != null) {
            if (data.getAdConfig() != null) {
                if (mContext != null) {
                    // The retain variant of the close dialog is used only when click reward style
                    // is 1 and the content incentive type is not 1.
                    if (data.getAdConfig().getClickRewardStyleType() == 1
                            && data.getAdConfig().getShowContentIncentiveAdType() != 1
                            ) {
                        mCloseDialog = new CloseVideoRetainDialog(mContext);
                    } else {
                        mCloseDialog = new CloseDialog(mContext);
                    }
                }
            }
            if (mCloseDialog != null) {
                mCloseDialog.bindData(data);
            }
        }
        // Clicks stay off until onVideoPrepared enables them.
        unableClick();
        AdConfig adConfig = mAdItemData.getAdConfig();
        if (adConfig != null) {
            int activityControl = adConfig.getActivityControl();
            // Bit 3 of the activity control value switches normalCloseClick to quit-video mode.
            isQuiteVideo = CommonHelper.getBit(activityControl, 3) == 1;
            mClosePercent = adConfig.getPlayPercentCloseBtn();
            mCloseLoad = adConfig.getVideoLoadCloseBtn();
            mIsShowPopWindowConfirm = adConfig.getPlayEndInteraction() == 2;
            mRewardSecond = adConfig.getIncentiveVideoGetRewardSec();
            mH5CloseBtnDelayShowTime = adConfig.getH5CloseBtnDelayShowTime();
            isTriggerClickAfterSlide = adConfig.isTriggerClickAfterSlide();

        }
        // renderView calls attach and the render methods of mRewardEndManager, so it must receive
        // the ad data first.
        mRewardEndManager.setData(data, sourceAppend, backUrlInfo, renderType, clickResponse);
        renderView(data, null, mContext);

        mRewardEndManager.setSmartH5(mSmartH5);
        mRewardEndManager.setInteract(mIsInteract);
        mRewardEndManager.setRewardWebViewCallback(new RewardWebViewCallback() {
            private boolean mReportLandingPage = false;

            @Override
            public void onProgress() {

            }

            @Override
            public void onFinish(String route) {
                if (mIsInteract) {
                    mIsWebError = false;
                } else {

                    mSmartH5LoadFinished = true;
                    if (!mReportLandingPage) {
                        ReportUtil.reportLandingPage(mAdItemData, ByteArrayStringDecoder.decode(new byte[]{}, 207), sourceAppend, "");
                        mReportLandingPage = true;
                    }
                }
            }

            @Override
            public void onError() {
                mIsWebError = true;
                mSmartH5LoadError = true;
            }

            @Override
            public void onClick(int clickcode, boolean recordClick, Constants.TriggerAction triggerAction) {
                if (mIsInteract) {
                    Analysis analysis = new Analysis()
                            .setRawX(-999)
                            .setRawY(-999)
                            .setX(-999)
                            .setY(-999)
                            .setAngle(0)
                            .setSpeed(0)
                            .setScene(6)
                            .setBtnClickArea(1)
                            .setTriggerAction(triggerAction);
                    reportClickEvent(analysis, false, "", -1);
                    if (mRewardVideoAdListener != null) {
                        mRewardVideoAdListener.onAdClick();
                    }
                }
            }
        });
        mRewardEndManager.renderWeb();
    }

    /**
     * The URL is reset to an empty string before the video is read, so the first-frame report
     * never carries an older URL. Playback starts only when the URL is non-empty and a MediaArea
     * was found; prepare is called before start.
     */
    private void loadVideo(ADItemData data) {
        Video video = data.getVideo();
        mVideoUrl = "";
        if (video != null) {
            mVideoUrl = video.getVideoUrl();
            MediaArea mediaArea = mMediaArea;
            if (!TextUtils.isEmpty(mVideoUrl) && mediaArea != null) {
                mediaArea.setVideoWidth(video.getWidth());
                mediaArea.setVideoHeight(video.getHeight());
                mediaArea.setPuuid(data.getPositionId());
                mediaArea.setReqId(data.getRequestID());
                mediaArea.setMute(mIsMute);
                mediaArea.setMediaCallback(mMediaCallback);
                mediaArea.prepare();
                mediaArea.start();
            }
        }
    }

    /**
     * Example: a 12 s video with mRewardSecond 30 gives 12, and a 45 s video gives 30. Without a
     * MediaArea the countdown stays at its previous value.
     */
    private void calculationCountDown() {
        // 计算倒数时间
        if (mMediaArea != null) {
            int time = mMediaArea.getDuration() / 1000;
            mCountDown = time >= mRewardSecond ? mRewardSecond : time;
        }
    }

    /**
     * setData passes no AdParams, so mSourceAppend keeps its value and mVideoPolicy becomes 0.
     * Each named node is looked up in the template and type-checked before use, and a missing node
     * is skipped. The video is only added and loaded when the template has a VafContext.
     */
    private void renderView(ADItemData data, AdParams adParams, Context context) {
        if (adParams != null) {
            mSourceAppend = adParams.getSourceAppend();
        }
        mVideoPolicy = adParams == null ? 0 : adParams.getVideoPolicy();
        View dynamicView = mDynamicInfo.getDynamicView();
        if (dynamicView instanceof IContainer) {
            ViewBase vb = ((IContainer) dynamicView).getVirtualView();
            if (vb != null) {
                mHomeLay = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 157));
                if (mHomeLay != null) {
                    mHomeLay.setVisibility(1);
                }
                // The end manager attaches to the same virtual-view tree, so it can find its own
                // end-card nodes.
                mRewardEndManager.attach(this, vb);
                ViewBase mediaAreaContainer = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 132));
                if (mediaAreaContainer instanceof MediaArea) {
                    MediaArea mediaArea = (MediaArea) mediaAreaContainer;
                    this.mMediaArea = mediaArea;
                    // Enables stall detection on the player and makes it loop.
                    mediaArea.setEnableStuckSwitch(true);

                    Video video = data.getVideo();
                    if (video != null) {
                        mediaArea.setVideoWidth(video.getWidth());
                        mediaArea.setVideoHeight(video.getHeight());
                    }
                    mediaArea.setPuuid(data.getPositionId());
                    mediaArea.setReqId(data.getRequestID());
                    // When the config does not allow a click after a slide, the player's touch
                    // interception is turned off.
                    if (!isTriggerClickAfterSlide) {
                        mediaArea.setOnTouchListenerIntercept(false);
                    }
                    mediaArea.setNeedLooper(true);
                    mediaArea.setMute(mIsMute);
                }

                //静音按钮展示
                int nativeMaterialMode = AdDataUtil.getNativeMaterialMode(data);
                // The mute button appears only for native material mode 4; in every other mode its
                // node gets visibility 2.
                boolean showMute = nativeMaterialMode == 4;
                ViewBase muteStateImage = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 148));
                if (muteStateImage instanceof NStateImage) {
                    mMuteStateImage = (NStateImage) muteStateImage;

                    if (showMute) {
                        String muteStateImageState1Src = mMuteStateImage.getState1Src();
                        String muteStateImageState2Src = mMuteStateImage.getState2Src();
                        // If either template source is empty, both are replaced together, so the
                        // two states always come from the same pair.
                        if (com.vivo.advv.TextUtils.isEmpty(muteStateImageState1Src) || com.vivo.advv.TextUtils.isEmpty(muteStateImageState2Src)) {
                            muteStateImageState1Src = StringDecoder.decode(new byte[]{}, 161);
                            muteStateImageState2Src = StringDecoder.decode(new byte[]{}, 131);
                        }
                        Bitmap bitmap1 = AssetsTool.getBitmap(context, muteStateImageState1Src);
                        Bitmap bitmap2 = AssetsTool.getBitmap(context, muteStateImageState2Src);
                        // The state bitmaps are set only when both load. Otherwise the node keeps
                        // what the template gave it.
                        if (bitmap1 != null && bitmap2 != null) {
                            mMuteStateImage.setStateBitmaps(new Bitmap[]{
                                    bitmap1,
                                    bitmap2});
                        }
                        // State 1 stands for muted and state 2 for sound on, the same mapping the
                        // mute action in process uses.
                        if (mIsMute) {
                            mMuteStateImage.showState1Src();
                        } else {
                            mMuteStateImage.showState2Src();
                        }
                    } else {
                        muteStateImage.setVisibility(2);
                    }
                }
                // 绘制角标和关闭
                renderTagAndDislike(vb, data, context);
                // 绘制跳过和关闭
                renderRewardCloseAndCount(vb);

                // 绘制五要素
                renderFiveElement(vb, data);

                // 绘制评分和下载量
                renderRatingAndDownloadNum(vb, data, context);
                // The end card repeats the rating, download count and button rendering, so both
                // screens show the same details.
                mRewardEndManager.renderRatingAndDownloadNum(context);

                //按钮
                ViewBase ninstall = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 30));
                if (ninstall instanceof NInstall) {
                    this.mAdBtn = (NInstall) ninstall;
                    //渲染按钮
                    mAdBtn.setText(data);
                }
                mRewardEndManager.renderAdBtn();

                //摇一摇
                ViewBase nanim = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 24));
                if (nanim instanceof NAnim) {
                    this.mNAnim = (NAnim) nanim;
                    // The NAnim URL becomes mButtonUrl, which every dynamic click and the exposure
                    // report carry.
                    mButtonUrl = mNAnim.getUrl();
                    mNAnim.setInteractionListener(this);

                    //渲染摇一摇
                    ViewBase ntemplate = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 3));
                    mNAnim.setAnimationRes(mAdItemData, ntemplate);
                }
            }
            if (mDynamicInfo != null) {
                VafContext cxt = mDynamicInfo.getVafContext();
                if (cxt != null) {
                    // This view is registered for template events before the view is added and the
                    // video loaded, so the first touches already reach process.
                    cxt.getEventManager().register(0, this);
                    this.addView(dynamicView);
                    loadVideo(data);
                }
            }
        }
    }

    /**
     * When FiveElementCheckUtil rejects the item, all six nodes get visibility 2. Otherwise only
     * template texts that are empty are filled from the app info, which must then be non-null
     * because the code dereferences it.
     */
    private void renderFiveElement(ViewBase vb, ADItemData itemData) {
        ViewBase appName = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 7));
        ViewBase version = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 27));
        ViewBase size = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 242));
        ViewBase modelFrame = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 206));
        ViewBase disclaimer = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 216));
        ViewBase permission = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 36));
        if (!FiveElementCheckUtil.shouldShowElement(itemData)) {
            if (appName != null) {
                appName.setVisibility(2);
            }
            if (version != null) {
                version.setVisibility(2);
            }
            if (size != null) {
                size.setVisibility(2);
            }
            if (modelFrame != null) {
                modelFrame.setVisibility(2);
            }
            if (disclaimer != null) {
                disclaimer.setVisibility(2);
            }
            if (permission != null) {
                permission.setVisibility(2);
            }
        } else {
            NormalAppInfo appInfo = itemData.getNormalAppInfo();
            if (appName instanceof NativeText) {
                NativeText t = (NativeText) appName;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(appInfo.getName());
                }
            }

            if (version instanceof NativeText) {
                NativeText t = (NativeText) version;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(StringDecoder.decode(new byte[]{}, 171) + appInfo.getVersionName());
                }
            }
            if (size instanceof NativeText) {
                NativeText t = (NativeText) size;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    // Integer division truncates, so a size of 5000 gives 4 followed by the unit
                    // suffix.
                    t.setText((appInfo.getSize() / 1024) + ByteArrayStringDecoder.decode(new byte[]{}, 35));
                }
            }
            if (modelFrame instanceof NativeText) {
                NativeText t = (NativeText) modelFrame;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(ByteArrayStringDecoder.decode(new byte[]{}, 14));
                }
            }
            if (disclaimer instanceof NativeText) {
                NativeText t = (NativeText) disclaimer;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(ByteArrayStringDecoder.decode(new byte[]{}, 32));
                }
            }
            if (permission instanceof NativeText) {
                NativeText t = (NativeText) permission;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(appInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * With app info, the score is clamped to the range 4 to 5 (3.2 becomes 4, 4.6 stays 4.6, 7
     * becomes 5) and written to the rating node and to an empty rating text. With no app info, all
     * five nodes get visibility 2.
     */
    private void renderRatingAndDownloadNum(ViewBase vb, ADItemData itemData, Context context) {
        NormalAppInfo appInfo = itemData.getNormalAppInfo();
        ViewBase rating = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 245));
        ViewBase ratingText = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 115));
        ViewBase printQuantity = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 25));
        ViewBase printQuantityText = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 126));
        ViewBase icon = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 15));
        if (appInfo != null) {
            float ratingNum = 4.0f;
            if (appInfo != null) {
                float score = appInfo.getScore();
                ratingNum = score < 4 ? 4 : score;
                ratingNum = ratingNum > 5 ? 5 : ratingNum;
            }

            if (rating instanceof NRating) {
                NRating r = (NRating) rating;
                r.setRating(ratingNum);
            }

            if (ratingText instanceof NativeText) {
                NativeText t = (NativeText) ratingText;
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    t.setText(ratingNum + "");
                }
            }

            if (printQuantityText instanceof NativeText) {
                NativeText t = (NativeText) printQuantityText;
                //判空
                if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                    String downloadCount = appInfo.getDownloadCount();
                    // An empty download count leaves the text node as the template set it.
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        t.setText(downloadCount + ByteArrayStringDecoder.decode(new byte[]{}, 202));
                    }
                }
            }
            if (icon instanceof NativeImage) {
                NativeImage t = (NativeImage) icon;
                if (com.vivo.advv.TextUtils.isEmpty(t.getSrc())) {
                    t.setImageDrawable(AssetsTool.getDrawable(context, ByteArrayStringDecoder.decode(new byte[]{}, 20)), true);
                }
            }
        } else {
            if (rating != null) {
                rating.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (printQuantity != null) {
                printQuantity.setVisibility(2);
            }
            if (printQuantityText != null) {
                printQuantityText.setVisibility(2);
            }
            if (icon != null) {
                icon.setVisibility(2);
            }
        }
    }

    private void renderTagAndDislike(ViewBase vb, ADItemData itemData, Context context) {
        //获得Tag
        //1.广告logo
        ViewBase tag = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 12));
        if (tag != null) {
            ViewBase tagText = tag.findViewBaseByName(StringDecoder.decode(new byte[]{}, 13));
            if (tagText instanceof NativeText) {
                mTagTextNText = (NativeText) tagText;
            }
            ViewBase tagImage = tag.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 102));
            if (tagImage instanceof NativeImage) {
                mTagImage = (NativeImage) tagImage;
            }
        }

        String adText = itemData.getAdText();
        String t = itemData.getTag();
        // A null tag becomes an empty string, so the concatenation below never produces the text
        // "null".
        t = t == null ? "" : t;
        Bitmap mAdLogoBitmap = MaterialHelper.from().getBitmap(itemData.getAdLogo());

        // The ad text goes before the tag only when no logo bitmap is available. It is cut to 4
        // characters when checkCnString is true and to 8 otherwise; for example, a 6-character
        // text passing the check keeps its first 4.
        if (mAdLogoBitmap == null) {
            if (!TextUtils.isEmpty(adText)) {
                boolean b = Utils.checkCnString(adText);
                if (b) {
                    if (adText.length() > 4) {
                        adText = adText.substring(0, 4);
                    }
                } else {
                    if (adText.length() > 8) {
                        adText = adText.substring(0, 8);
                    }
                }
                t = adText + t;
            }
        }

        renderTag(t, mAdLogoBitmap);

        ViewBase indicator = null;
        if (tag != null) {
            indicator = tag.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 240));
        }
        if (indicator instanceof NativeImage) {
            NativeImage imageIndicator = (NativeImage) indicator;
            mIndicatorNImage = imageIndicator;
            // The indicator falls back to a bundled drawable only when the template gives no
            // source.
            if (com.vivo.advv.TextUtils.isEmpty(imageIndicator.getSrc())) {
                imageIndicator.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 124)),true);
            }
        }

        // The end manager gets the same tag text and bitmap, so the end card matches the video
        // screen.
        mRewardEndManager.renderTag(t, mAdLogoBitmap);
    }


    /**
     * With a bitmap, the tag image shows it; without one, the image gets visibility 2. The text is
     * only replaced when the new value is non-empty.
     */
    public void renderTag(String tagText, Bitmap bitmap) {
        if (bitmap != null) {
            if (this.mTagImage != null) {
                this.mTagImage.setBitmap(bitmap);
            }
        } else {
            if (this.mTagImage != null) {
                this.mTagImage.setVisibility(2);
            }
        }
        if (mTagTextNText != null && !TextUtils.isEmpty(tagText)) {
            mTagTextNText.setText(tagText);
        }
    }

    /**
     * The close text, divider and countdown all start with visibility 2; the progress callbacks
     * make them appear later. The close text gets a default label when the template leaves it
     * empty.
     */
    private void renderRewardCloseAndCount(ViewBase vb) {
        ViewBase closeBtn = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 34));
        if (closeBtn instanceof NativeText) {
            NativeText t = (NativeText) closeBtn;
            closeBtn.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty(t.getText())) {
                t.setText(StringDecoder.decode(new byte[]{}, 105));
            }
            this.mRewardCloseNText = t;
        }
        ViewBase divider = vb.findViewBaseByName(ByteArrayStringDecoder.decode(new byte[]{}, 64));
        if (divider instanceof NativeLine) {
            divider.setVisibility(2);
            this.mRewardCloseDividerNImage = (NativeLine) divider;
        }
        ViewBase countDown = vb.findViewBaseByName(StringDecoder.decode(new byte[]{}, 237));
        if (countDown instanceof NativeText) {
            countDown.setVisibility(2);
            NativeText t = (NativeText) countDown;
            this.mRewardCountDownNText = t;
        }
    }


    public void showHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(1);
        }
    }

    public void hideHome() {
        if (mHomeLay != null) {
            mHomeLay.setVisibility(2);
        }
    }

    /**
     * The close button gets visibility 1. The divider is shown only when the countdown is visible
     * too, since there is nothing to separate otherwise.
     */
    public void showJustClose() {
        if (mRewardCloseNText != null) {
            mRewardCloseNText.setVisibility(1);
        }
        if (mRewardCountDownNText == null
                || mRewardCountDownNText.getVisibility() != 1) {
            return;
        }
        if (mRewardCloseDividerNImage == null) {
            return;
        }
        if (mRewardCloseDividerNImage.getVisibility() != 1) {
            mRewardCloseDividerNImage.setVisibility(1);
        }
    }


    /**
     * Completion path: grants the reward if it has not been granted yet and reports the play with
     * the current position and duration. It sends PLAYEND only once, then releases the player and
     * shows the end stage.
     */
    public void cancel() {
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (mRewardVideoAdListener != null) {
                mRewardVideoAdListener.onRewardVerify();
            }
            showClose();
        }
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }
        // Once removeVideoView has cleared the player, the last values seen by onProgress are used
        // instead.
        int currentPosition = (int) (mMediaArea == null ? mCurrentPos : mMediaArea.getCurrentPosition());
        int duration = (int) (mMediaArea == null ? mDuration : mMediaArea.getDuration());
        ReportUtil.reportVideoPlay(mAdItemData, currentPosition, duration,
                1, mSourceAppend, mAdReportType);
        if (!mIsComplete) {
            mIsComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData,
                    Constants.AdEventType.PLAYEND, mSourceAppend);
        }
        release();
        showEnd(mAdItemData);
    }

    public MediaListener mMediaListener;

    @Override
    public void setMediaListener(MediaListener listener) {
        this.mMediaListener = listener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener adListener) {
        this.mRewardVideoAdListener = adListener;
    }

    /**
     * Set from bit 3 of the activity control in setData; it selects the close behaviour in
     * normalCloseClick.
     */
    public boolean isQuiteVideo = false;

    public void closeClick() {
        normalCloseClick();
    }


    /**
     * Location 503 is handled as a download-style ad click that also grants the reward. Every
     * other location is reported as an end-card click with dfrom 2 and button area 2. onAdClick is
     * raised in both cases.
     */
    public void endingBtnClick(final int x, final int y, int location, final ADItemData adItemData,
                               Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);
        if (location == 503) {
            Analysis analysis = new Analysis().setX(x)
                    .setY(y).setScene(4)
                    .setDfrom(1)
                    .setBtnClickArea(1)
                    .setTriggerAction(triggerAction)
                    .setAutoDownload(isAutoDownload);
            // adClick derives isBtnClick from dfrom == 2, so this path, with dfrom 1, is reported
            // as not a button click.
            adClick(analysis, false, location, mJumpListener);
            //结束页按钮下载
            handReward();
        } else {
            Analysis analysis = new Analysis().setX(x)
                    .setY(y).setScene(4)
                    .setDfrom(2)
                    .setBtnClickArea(2)
                    .setTriggerAction(triggerAction)
                    .setAutoDownload(isAutoDownload);
            adEndCardClick(analysis);
        }

        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    /**
     * Same split as endingBtnClick, keyed on location 505 and using the end-card auto-download
     * rule. Both branches build identical Analysis values; only the handler differs.
     */
    public void endingClick(final int x, final int y, int location,
                            final ADItemData adItemData, Constants.TriggerAction triggerAction) {
        boolean isAutoDownload = AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);

        if (location == 505) {
            Analysis analysis = new Analysis().setAutoDownload(isAutoDownload)
                    .setScene(4)
                    .setDfrom(1)
                    .setBtnClickArea(1)
                    .setX(x).setY(y)
                    .setTriggerAction(triggerAction);
            adClick(analysis, false, location, mJumpListener);
            //结束页点击下载
            handReward();
        } else {
            Analysis analysis = new Analysis().setAutoDownload(isAutoDownload)
                    .setScene(4)
                    .setDfrom(1)
                    .setBtnClickArea(1)
                    .setX(x).setY(y)
                    .setTriggerAction(triggerAction);
            adEndCardClick(analysis);
        }
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
    }

    private void closeVideo() {
        closeVideo(false);
    }

    public void dialogNewCloseClick() {
        closeVideo();
    }

    /**
     * Maps dialog areas to actions. 504 (with data) and 501 close the video without end play, and
     * 502 resumes. 505 and 503 go to the end-card click handlers, and 503 also needs coordinates.
     * The show and dismiss listeners pause playback while the dialog is open.
     */
    public void showInterruptDialog() {
        mCloseDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int location, CoordinateInfo coordinateInfo,
                                            Constants.TriggerAction triggerAction) {
                ADItemData data = mAdItemData;
                switch (location) {
                    case 504:
                        if (data != null) {
                            dialogNewCloseClick();
                        }
                        break;
                    case 501:
                        closeVideo();
                        break;
                    case 502:
                        resume();
                        break;
                    case 505:
                        if (null != data) {
                            endingClick(coordinateInfo.getX(), coordinateInfo.getY(),
                                    location, data, triggerAction);
                        }
                        break;
                    case 503:
                        if (null != data) {
                            if (coordinateInfo == null) {
                                return;
                            }
                            endingBtnClick(coordinateInfo.getX(), coordinateInfo.getY(),
                                    location, mAdItemData, triggerAction);
                        }
                        break;

                }
            }
        });
        mCloseDialog.setShowListener(showListener);
        mCloseDialog.setDismissListener(dismissListener);
        mCloseDialog.show();
    }

    /**
     * Makes the countdown, divider and close text all visible, so the close appears before the
     * reward without hiding the remaining time.
     */
    public void showRewardAndClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 1) {
            mRewardCountDownNText.setVisibility(1);
        }

        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 1) {
            mRewardCloseDividerNImage.setVisibility(1);
        }
        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * In quit-video mode, a close after the reward shuts the Activity; before the reward it pauses
     * and opens the interrupt dialog. In normal mode, a close after the reward goes to the end
     * stage. Before the reward it opens the dialog only once the close threshold has passed or an
     * error occurred, and otherwise goes straight to the end. Example: at 50% with mClosePercent
     * 80 and no error, the close skips to the end.
     */
    private void normalCloseClick() {
        if (isQuiteVideo) {
            if (mIsConfigVerify) {
                closeVideo();
            } else {
                if (mMediaArea != null) {
                    mMediaArea.pause();
                }
                showInterruptDialog();
            }
        } else {
            if (mIsConfigVerify) {
                release();
                showEnd(mAdItemData);
            } else {
                if (mIsConfigClose || mIsError) {
                    if (mMediaArea != null) {
                        mMediaArea.pause();
                    }
                    showInterruptDialog();
                } else {
                    release();
                    showEnd(mAdItemData);
                }
            }
        }
    }

    /**
     * Does nothing unless the context is an Activity that is not finishing. The report fields are
     * filled first, so JumpUtil and the click report see the same Analysis.
     */
    private void adClick(Analysis analysis, boolean isButtonArea, int location, JumpUtil.JumpListener listener) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            boolean isBtnClick = analysis.dfrom == 2;
            analysis.setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setBtnClick(isBtnClick);
            JumpUtil.dealClick(context, mAdItemData, analysis, listener);
            reportClickEvent(analysis, isButtonArea, "", location);
        }
    }

    /**
     * Unlike adClick, the raw coordinates come from the last touch recorded in dispatchTouchEvent.
     * No jump listener is passed, and the click is reported with location -2.
     */
    private void adEndCardClick(Analysis analysis) {
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            boolean isBtnClick = analysis.dfrom == 2;
            analysis.setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setRawX(mRawX)
                    .setRawY(mRawY)
                    .setSpeed(0)
                    .setAngle(0)
                    .setBtnClick(isBtnClick);
            JumpUtil.dealClick(context, mAdItemData, analysis);
            reportClickEvent(analysis, false, ByteArrayStringDecoder.decode(new byte[]{}, 218), -2);
        }
    }

    /**
     * Returns true only when it actually raised onRewardVerify. The close is shown even when no
     * listener is set, because the flag is still consumed.
     */
    private boolean handReward() {
        boolean rewarded = false;
        if (!mIsConfigVerify) {
            mIsConfigVerify = true;
            if (null != mRewardVideoAdListener) {
                mRewardVideoAdListener.onRewardVerify();
                rewarded = true;
            }
            showClose();
        }
        return rewarded;
    }

    /**
     * Screen coordinates of the latest touch on this view, kept for end-card click reports.
     */
    private int mRawX;
    private int mRawY;

    /**
     * The third-party click always carries -999 placeholders for the four values after the
     * coordinates, plus the active button's shake data with the Analysis angle and speed. The main
     * report uses -1 and -999 with the given area flag and label.
     */
    public void reportClickEvent(Analysis analysis, boolean isArea, String label, int location) {
        ShakeData data = new ShakeData(mAdItemData.getActiveButton());
        data.setSensorAngle(analysis.angle);
        data.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData,
                Constants.AdEventType.CLICK,
                analysis.rawX, analysis.rawY, analysis.x,
                analysis.y, -999, -999, -999, -999, data,
                mSourceAppend, analysis.triggerAction);
        Map<String, String> eventParams = new HashMap<>();
        // For locations 3, 4, 505 and 503 with click reward style 1, the first retention config
        // fills eventParams. The end-page locations record 10 when its triggering behaviour is 10
        // or more; the others record the behaviour itself when it is positive.
        if (location == 3 ||
                location == 4 ||
                location == 505 || //结束页点击上报
                location == 503 //结束页按钮上报
        ) {
            ADItemData adItemData = mAdItemData;
            if (adItemData != null) {
                AdConfig adConfig = adItemData.getAdConfig();
                if (adConfig != null && adConfig.getClickRewardStyleType() == 1) {
                    List<RetentionPopWinStyleConfig> configList = adConfig.getClickRewardStyleList();
                    if (configList != null && configList.size() > 0) {
                        RetentionPopWinStyleConfig cfg = configList.get(0);
                        if (cfg != null) {
                            int i = cfg.getTriggeringBehavior();
                            if (location == 505 || location == 503) {
                                if (i >= 10) {
                                    eventParams.put(ByteArrayStringDecoder.decode(new byte[]{}, 245), String.valueOf(10));
                                }
                            } else if (i > 0) {
                                eventParams.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(i));
                            }
                        }
                    }
                }
            }
        }
        // End-page clicks get one more entry: 0 for location 505 and 1 for location 503.
        if (location == 505) {
            eventParams.put(StringDecoder.decode(new byte[]{}, 184), String.valueOf(0));
        } else if (location == 503) {
            eventParams.put(ByteArrayStringDecoder.decode(new byte[]{}, 182), String.valueOf(1));
        }
        analysis.setClickResponse(mClickResponse)
                .setSourceAppend(mSourceAppend)
                .setAdType(mAdReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportVideoAdClick(mAdItemData, -1, analysis, ParserField.MediaSource.VIVO + "", isArea,
                label, -999);
    }

    private void enableClick() {
        mEnableClick = true;
    }

    private void unableClick() {
        mEnableClick = false;
    }

    /**
     * Hides the countdown and divider and shows the close text. The visibility checks skip
     * redundant setVisibility calls, since this runs on many progress ticks.
     */
    public void showClose() {
        if (mRewardCountDownNText != null && mRewardCountDownNText.getVisibility() != 2) {
            mRewardCountDownNText.setVisibility(2);
        }

        if (mRewardCloseDividerNImage != null && mRewardCloseDividerNImage.getVisibility() != 2) {
            mRewardCloseDividerNImage.setVisibility(2);
        }

        if (mRewardCloseNText != null && mRewardCloseNText.getVisibility() != 1) {
            mRewardCloseNText.setVisibility(1);
        }
    }

    /**
     * Negative inputs are ignored. The text is a prefix, the remaining seconds and a suffix; for
     * example countDown 15 and progress 4 give 11. The countdown is made visible on each update.
     */
    public void updateReward(long countDown, long pregress) {
        if (countDown < 0 || pregress < 0) {
            return;
        }
        if (mRewardCountDownNText != null) {
            if (mRewardCountDownNText.getVisibility() != 1) {
                mRewardCountDownNText.setVisibility(1);
            }
            mRewardCountDownNText.setText(ByteArrayStringDecoder.decode(new byte[]{}, 174) + (countDown - pregress) + StringDecoder.decode(new byte[]{}, 114));
        }
    }

    @Override
    public void destroy() {
        double angle = 0;
        double speed = 0;
        double distance = 0;
        if (mNAnim != null) {
            angle = mNAnim.getMaxAngle();
            speed = mNAnim.getMaxSpeed();
            distance = mNAnim.getMaxSlideDistance();
        }
        ReportUtil.reportAdOver(mAdItemData, mSourceAppend, angle, speed, distance);
        release();
        mRewardEndManager.destroy();
        if (mDynamicInfo != null) {
            mDynamicInfo.destroy();
        }
    }

    @Override
    public void pause() {
        if (mMediaArea != null) {
            mMediaArea.pause();
        }
        mRewardEndManager.pause();
    }

    @Override
    public void resume() {
        if (mIsDialog) {
            return;
        }
        if (mIsError) {
            return;
        }
        MediaArea mediaArea = mMediaArea;
        if (mIsNeedRePlay && mediaArea != null) {
            mIsNeedRePlay = false;
            mediaArea.release();
            mediaArea.prepare(mCurrentPosition);
        }
        if (mRewardEndManager.isEndShown()) {
            mRewardEndManager.resume();
        } else {
            if (mediaArea != null) {
                mediaArea.resume();
            }
        }
    }


    public void endClose() {
        // A smart H5 page opened in the middle of playback goes back to the video: animation and
        // player resume, the home layer returns and the web page is hidden. Every other case
        // closes as end play and reports the removal; exceptions are only logged.
        try {
            if (!mCompletion && mSmartH5) {
                if (mNAnim != null) {
                    mNAnim.resumeAnimation();
                }
                if (mMediaArea != null) {
                    mMediaArea.resume();
                }
                showHome();
                mRewardEndManager.hide();
            } else {
                if (mNAnim != null) {
                    mNAnim.release();
                }
                closeVideo(true);
                ReportUtil.reportVideoRemove(mAdItemData, mSourceAppend);
            }
        } catch (Exception e) {
            VADLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 181), ByteArrayStringDecoder.decode(new byte[]{}, 193) + e.getMessage());
        }
    }

    private void openUrlInWebView(boolean isCompletion, int from) {
        // The network-error card is requested only for pages opened during playback after an error
        // or completion. The end type changes when playback completed without error, and the
        // current position falls back to onProgress values without a player.
        String endType = StringDecoder.decode(new byte[]{}, 65);
        boolean showNetErrorCard = false;
        if (!isCompletion) {
            showNetErrorCard = mIsError || mIsComplete;
        }
        if (mIsComplete && !mIsError) {
            endType = StringDecoder.decode(new byte[]{}, 6);
        }
        int currentPosition = (int) (mMediaArea == null ? mCurrentPos : mMediaArea.getCurrentPosition());
        CommonHelper.openUrlInWebView(mContext, mAdItemData, false, false,
                mBackUrlInfo, mSourceAppend, -1, 1,
                mRenderType, showNetErrorCard, endType, currentPosition, isCompletion, from);
    }

    /**
     * Only a page opened during playback pauses the video; at completion the player is already
     * released. With a positive delay, the close stays hidden unless the page failed and never
     * finished, and a posted task shows it after the delay, for example 3 s becomes 3000 ms.
     * Without a delay, the close is shown immediately.
     */
    private void showSmartH5(boolean isCompletion, int from) {
        try {
            mCompletion = isCompletion;
            if (!mCompletion && mMediaArea != null) {
                mMediaArea.pause();
            }
            if (mNAnim != null) {
                mNAnim.pauseAnimation();
            }
            if (mRewardEndManager != null) {
                if (mH5CloseBtnDelayShowTime > 0) {
                    if (mSmartH5LoadFinished || !mSmartH5LoadError) {
                        mRewardEndManager.hideClose();
                    } else {
                        mRewardEndManager.showClose();
                    }
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRewardEndManager.showClose();
                        }
                    }, mH5CloseBtnDelayShowTime * 1000L);
                } else {
                    hideHome();
                    mRewardEndManager.showWeb();
                    mRewardEndManager.setFrom(from);
                    mRewardEndManager.showClose();
                }
            }
        } catch (Exception e) {
            VADLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 55), ByteArrayStringDecoder.decode(new byte[]{}, 124) + e.getMessage());
        }
    }

    public void showToast(String msg) {
        if (mCustomToast != null) {
            mCustomToast.showToast(msg);
        }
    }

    @Override
    public void initView() {
    }

    /**
     * Shown from onVideoStart; the message comes from a fixed resource string.
     */
    public void showToast() {
        if (mCustomToast == null) {
            return;
        }
        mCustomToast.showToast(ByteArrayStringDecoder.decode(new byte[]{}, 247));
    }

    public void cancelToast() {
        if (mCustomToast != null) {
            mCustomToast.cancel();
        }
    }

    /**
     * After this, mMediaArea is null, and position reads elsewhere fall back to mCurrentPos and
     * mDuration.
     */
    public void removeVideoView() {
        if (this.mMediaArea != null) {
            this.mMediaArea.release();
            this.mMediaArea.setVisibility(2);
            this.mMediaArea = null;
        }
    }

    /**
     * Can be called repeatedly: it cancels the toast, releases the player and shuts down the
     * exposure executor. Exceptions from the shutdown are ignored.
     */
    public void release() {
        mEnableMuteClick = true;
        cancelToast();
        if (mMediaArea != null) {
            mMediaArea.release();
        }
        try {
            if (mExecutorService != null) {
                mExecutorService.shutdown();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        mHasWindowFocus = hasFocus;
        if (hasFocus) {
            MediaArea mMediaArea = this.mMediaArea;
            if (mIsNeedRePlay && mMediaArea != null) {
                mMediaArea.prepare();
                mIsNeedRePlay = false;
            }
        }
    }

    @Override
    public void onBackPressed() {
        showBackPressedToast();
    }

    /**
     * Silent once the end stage has begun. Otherwise the toast differs depending on whether a
     * close button is currently shown.
     */
    public void showBackPressedToast() {
        if (mIsEndingShown) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        showToast(isCloseShown() ?
                ByteArrayStringDecoder.decode(new byte[]{}, 108) :
                ByteArrayStringDecoder.decode(new byte[]{}, 151));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        mRawX = (int) ev.getRawX();
        mRawY = (int) ev.getRawY();
        return result;
    }

    /**
     * Toggles sound on the player only; unlike the mute action in process, it leaves the mute icon
     * unchanged.
     */
    public void rewardMuteClick() {
        boolean value = !mIsMute;
        mIsMute = value;
        if (mMediaArea != null) {
            mMediaArea.setMute(value);
        }
    }

    @Override
    public boolean process(EventData eventData) {
        if (eventData == null || eventData.mVB == null) {
            return false;
        }
        if (eventData.mContainer == null) {
            return false;
        }
        // 关闭视频点击时间，点击区域不可点击
        if (!mEnableClick) {
            return true;
        }
        String action = eventData.mVB.getAction();
        int rawX = eventData.rawX;
        int rawY = eventData.rawY;
        int x = eventData.x;
        int y = eventData.y;
        VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 55) + action + StringDecoder.decode(new byte[]{}, 184)
                + eventData.mView.getVisibility() + ByteArrayStringDecoder.decode(new byte[]{}, 55) + eventData.mVB.decideFinalVisibility());
        ADItemData data;
        if (StringDecoder.decode(new byte[]{}, 73).equals(action)) {
            boolean isAutoDL = eventData.mVB.isAutoDL();
            String position = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String param = eventData.mVB.getActionParam();
                if (!com.vivo.advv.TextUtils.isEmpty(param)) {
                    try {
                        // The optional action parameter is JSON. A parse failure is logged and
                        // leaves the click area empty.
                        JSONObject object = new JSONObject(param);
                        position = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 254), object);
                    } catch (Exception e) {
                        VADLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 183), "" + e.getMessage());
                    }
                }
            }
            //执行点击
            Analysis analysis = new Analysis().setAutoDownload(isAutoDL)
                    .setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                    .setTriggerAction(Constants.TriggerAction.CLICK);
            dynamicAdClick(null, analysis, position, mButtonUrl, mJumpListener);
        } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
            boolean isAutoDL = eventData.mVB.isAutoDL();
            String label = "";
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String param = eventData.mVB.getActionParam();
                try {
                    JSONObject object = new JSONObject(param);
                    label = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 176), object);
                } catch (Exception e) {
                    VADLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 244), StringDecoder.decode(new byte[]{}, 19) + e.getMessage());
                }
            }
            data = mAdItemData;
            Analysis analysis = new Analysis().setRawX(rawX).setRawY(rawY).setX(x).setY(y)
                    .setClickResponse(mClickResponse)
                    .setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setInterfaceVersion(1)
                    .setTriggerAction(Constants.TriggerAction.CLICK);
            ReportUtil.reportDynamicVideoAdClick(data, analysis, label,
                    ParserField.MediaSource.VIVO + "", "", -1, mButtonUrl);
        }

        if (StringDecoder.decode(new byte[]{}, 69).equals(action)) {
            // Feedback is ignored unless the indicator node exists and has visibility 1.
            if (mIndicatorNImage == null || mIndicatorNImage.getVisibility() != 1) {
                return true;
            }
            int param = 17;
            float leftMargin = 0;
            if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                String actParam = eventData.mVB.getActionParam();
                try {
                    JSONObject object = new JSONObject(actParam);
                    // Position 1 maps to 17, 2 to 80 and 3 to 48; missing or other values keep 17.
                    // The left margin is read from the same JSON.
                    int position = JsonParserUtil.getInt(ByteArrayStringDecoder.decode(new byte[]{}, 0), object);
                    if (position == 1) {
                        param = 17;
                    } else if (position == 2) {
                        param = 80;
                    } else if (position == 3) {
                        param = 48;
                    }
                    leftMargin = JsonParserUtil.getFloat(ByteArrayStringDecoder.decode(new byte[]{}, 32), object);
                } catch (Exception e) {
                    VADLog.w(StringDecoder.decode(new byte[]{}, 215), ByteArrayStringDecoder.decode(new byte[]{}, 72) + e.getMessage());
                }
            }
            new FeedBackDialog.Builder(mContext).setAdItemData(mAdItemData)
                    .setSourceAppend(mSourceAppend)
                    .setShowListener(showListener)
                    .setDismissListener(dismissListener)
                    .showFeedback(param, leftMargin);
            return true;
        }

        if (StringDecoder.decode(new byte[]{}, 45).equals(action)) {
            // Play and pause find the MediaArea in the event's own container instead of using
            // mMediaArea.
            ViewBase containerVB = eventData.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaAreaContainer = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 172));
                if (mediaAreaContainer instanceof MediaArea) {
                    MediaArea mediaArea = (MediaArea) mediaAreaContainer;
                    mediaArea.start();
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 165).equals(action)) {
            ViewBase containerVB = eventData.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaAreaContainer = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 156));
                if (mediaAreaContainer instanceof MediaArea) {
                    MediaArea mediaArea = (MediaArea) mediaAreaContainer;
                    mediaArea.pause();
                }
            }
        }

        if (StringDecoder.decode(new byte[]{}, 243).equals(action)) {
            // Mute flips mIsMute, applies it to the container's player and shows icon state 1 for
            // muted and state 2 for sound on.
            if (!mEnableMuteClick) {
                return true;
            }
            ViewBase containerVB = eventData.mContainer.getVirtualView();
            if (containerVB != null) {
                ViewBase mediaAreaContainer = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 112));
                if (mediaAreaContainer instanceof MediaArea) {
                    MediaArea mediaArea = (MediaArea) mediaAreaContainer;
                    mIsMute = !mIsMute;
                    mediaArea.setMute(mIsMute);
                    ViewBase muteImageContainer = containerVB.findViewBaseByName(StringDecoder.decode(new byte[]{}, 78));
                    if (muteImageContainer instanceof NStateImage) {
                        NStateImage imageArea = (NStateImage) muteImageContainer;
                        if (mIsMute) {
                            imageArea.showState1Src();
                        } else {
                            imageArea.showState2Src();
                        }
                    }
                }
            }
        } else if (StringDecoder.decode(new byte[]{}, 201).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(1);
        } else if (ByteArrayStringDecoder.decode(new byte[]{}, 100).equals(action)) {
            ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
            showPrivacyDialog(0);
        } else if (ByteArrayStringDecoder.decode(new byte[]{}, 32).equals(action)) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 174));
            closeClick();
        } else if (ByteArrayStringDecoder.decode(new byte[]{}, 245).equals(action)) {
            VOpenLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 144), ByteArrayStringDecoder.decode(new byte[]{}, 37));
            endClose();
        }
        return true;
    }

    /**
     * Requires ad data. A new dialog is built on every call, and its listener pauses and resumes
     * playback like the other dialogs.
     */
    private void showPrivacyDialog(int index) {
        if (mAdItemData == null) {
            return;
        }
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (mDialog != null) {
            if (onDialogListener != null) {
                mDialog.setDialogListener(onDialogListener);
            }
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(index);
        }
    }


    private PrivacyPermissionDialog.OnDialogListener onDialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void onShow() {
            dialogShow();
        }

        @Override
        public void dismiss() {
            dialogHide();
        }
    };

    /**
     * Polls every 100 ms on the executor thread, starting at once. The first time the position is
     * positive, it sends the exposure reports and shuts the executor down, so each executor
     * reports once.
     */
    private void checkExposureTask() {
        mExecutorService = new ScheduledThreadPoolExecutor(1);
        mExecutorService.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int currentPosition = (int) (mMediaArea == null ? mCurrentPos : mMediaArea.getCurrentPosition());
                if (currentPosition > 0) {
                    reportShowEvent();
                    mExecutorService.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    /**
     * Sends the dynamic show report with mButtonUrl and the third-party SHOW event, then the
     * app-store broadcast.
     */
    private void reportShowEvent() {
        ReportUtil.dynamicReportAdShow(mAdItemData, mSourceAppend, mAdReportType, ParserField.MediaSource.VIVO + "", 1, mButtonUrl);

        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.SHOW, mSourceAppend);

        AppStoreBroadcast.send();
    }

    /**
     * onAdClick is raised before the Activity check, so the listener hears of the click even when
     * the Activity is finishing. Scene and dfrom are -1. The dealClick result becomes
     * mClickResponse, which the following report uses.
     */
    private void dynamicAdClick(ShakeData data, Analysis analysis, String clickArea, String clickUrl, JumpUtil.JumpListener listener) {
        if (mRewardVideoAdListener != null) {
            mRewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return;
            }
            analysis.setScene(-1)
                    .setDfrom(-1)
                    .setSourceAppend(mSourceAppend)
                    .setAdType(mAdReportType)
                    .setBackUrlInfo(mBackUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(mRenderType)
                    .setBtnClick(false);
            mClickResponse = JumpUtil.dealClick(context, mAdItemData, analysis, listener);
            dynamicReportClickEvent(data, analysis, clickArea, "", -1, clickUrl);
        }
    }

    /**
     * The NAnim node is released and the back-press toast silenced. With render HTML, the web view
     * opens and the Activity closes. Otherwise the player is removed, and the smart H5 page, an
     * external H5 page or the end card follows.
     */
    private void showEnd(ADItemData data) {
        if (mNAnim != null) {
            mNAnim.release();
        }
        mIsEndingShown = true;

        if (TextUtils.isEmpty(data.getRenderHtml())) {
            removeVideoView();
            if (mSmartH5) {
                showSmartH5(true, 2);
            } else if (data.isH5Style()) {
                openUrlInWebView(true, 2);
                // H5 style opens the external page and then finishes this Activity as end play.
                closeVideo(true);
            } else {
                //展示结束页
                if (mHomeLay != null) {
                    mHomeLay.setVisibility(2);
                }
                mRewardEndManager.showEndCard();
                ReportUtil.reportLandingPage(data, ByteArrayStringDecoder.decode(new byte[]{}, 216), mSourceAppend, "");
            }
        } else {
            removeVideoView();
            CommonHelper.openUrlInWebView(getContext(), data, false, false, mBackUrlInfo,
                    mSourceAppend, -1, 1,
                    mRenderType, false, "", -1, false);
            closeVideo();
        }
    }

    /**
     * The clickResponse argument is passed to the report separately from mClickResponse, which
     * goes on the Analysis; the shown callers pass -1.
     */
    public void dynamicReportClickEvent(ShakeData sensorData, Analysis analysis, String clickArea, String label,
                                        int clickResponse, String clickUrl) {
        ThirdReportUtil.reportAdThirdPartyEvent(mAdItemData, Constants.AdEventType.CLICK, analysis.rawX, analysis.rawY,
                analysis.x, analysis.y, -999, -999, -999, -999, sensorData, mSourceAppend, analysis.triggerAction);
        analysis.setSourceAppend(mSourceAppend)
                .setClickResponse(mClickResponse)
                .setAdType(mAdReportType)
                .setInterfaceVersion(1);
        ReportUtil.reportDynamicVideoAdClick(mAdItemData, analysis, clickArea, ParserField.MediaSource.VIVO + "", label,
                clickResponse, clickUrl);
    }

    @Override
    public void onClick(ViewBase view, boolean res, String clickArea, int rawX, int rawY, int x, int y) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX)
                .setRawY(rawY)
                .setX(x)
                .setY(y)
                .setTriggerAction(Constants.TriggerAction.CLICK);
        dynamicAdClick(null, analysis, clickArea, mButtonUrl, mJumpListener);
    }

    @Override
    public void onShake(ViewBase view, ShakeData data, boolean res) {
        String subType = DynamicStyleUtil.getClickArea(view);
        Analysis analysis = new Analysis();
        analysis.setRawX(-999)
                .setRawY(-999)
                .setX(-999)
                .setY(-999)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(data, analysis, subType, mButtonUrl, mJumpListener);
    }

    @Override
    public void onSlide(ViewBase view, boolean res, String direction, int speed, double angle,
                        int rawX, int rawY, int relaX, int relaY) {
        Analysis analysis = new Analysis();
        analysis.setRawX(rawX)
                .setRawY(rawY)
                .setX(relaX)
                .setY(relaY)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        dynamicAdClick(null, analysis, direction, mButtonUrl, mJumpListener);
    }
}
