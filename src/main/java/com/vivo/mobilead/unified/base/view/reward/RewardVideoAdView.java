/*
 * Runs a rewarded-video ad: a full-screen VVideoView with a RewardCommonView overlay on top, a
 * bottom banner picked from orientation and layout codes, and an end card or web page once
 * playback stops. initView must run before setData, because setData uses the player and overlay it
 * creates; setData then reads the AdConfig thresholds, builds the layout and starts loading the
 * video, whose callbacks all land in rewardClickListener. Each progress callback drives the reward
 * grant (isConfigVerify is flipped once, then onRewardVerify fires), the close button, the stall
 * check, light components and the reward-banner switch. Banner, action-view, end-card and shake
 * clicks all meet in adClick or adEndCardClick, which call JumpUtil.dealClick and then
 * reportClickEvent. cancel, closeClick and closeVideo end playback through release and showEnd,
 * and destroy reports the session and frees the player and web manager.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.ShakeData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.ADBtnView;
import com.vivo.ad.video.video.CloseVideoPromptView;
import com.vivo.ad.video.video.DialogEndView;
import com.vivo.ad.video.video.IFullEndView;
import com.vivo.ad.video.video.LandscapeFullEndView;
import com.vivo.ad.video.video.LandscapeFullEndViewNew;
import com.vivo.ad.video.video.PoriraitFullEndView;
import com.vivo.ad.video.video.PoriraitFullEndViewNew;
import com.vivo.ad.video.video.VBannerView;
import com.vivo.ad.view.CustomLottieAnimationView;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.VVideoView;
import com.vivo.mobilead.installtoast.InstallToastHelper;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.AppStoreBroadcast;
import com.vivo.mobilead.parser.ParserField;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.RewardClickExpandListener;
import com.vivo.mobilead.unified.base.view.banner.BannerAdAppView;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebManager;
import com.vivo.mobilead.unified.base.view.reward.web.RewardWebViewCallback;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdDownloadComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.JumpUtil;
import com.vivo.mobilead.util.NetUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ThirdReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.AppStoreNotifyCallback;
import com.vivo.mobilead.util.appstore.AppStoreNotifyData;
import com.vivo.mobilead.util.appstore.AppStoreNotifyUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import strings.runtime.codec.internal.decoder.StringDecoder;
import strings.runtime.codec.internal.decoder.ByteArrayStringDecoder;

public class RewardVideoAdView extends IRewardAdView implements InteractionListener, AppStoreNotifyCallback {

    public RewardCommonView rewardCommonView;
    public VVideoView vvVideo;
    public VBannerView bvBanner;

    public CloseVideoPromptView endingView;
    public ADBtnView adBtnView;
    /**
     * Percent of playback after which the close button appears; setData overwrites it from
     * AdConfig, and a value of 0 makes loadVideo show reward and close at once.
     */
    private int closePercent = 80;
    /**
     * Number of progress callbacks between stall checks; onProgress takes progressTime modulo this
     * value, so it must stay nonzero.
     */
    private int closeLoad = 5;
    /**
     * Playback seconds needed before the reward is granted; 0 grants it as soon as onVideoStart
     * runs.
     */
    private int rewardSecond = 30;
    /**
     * Count of onProgress calls so far, used only to space out the stall check.
     */
    private int progressTime = 0;
    /**
     * Playback position in ms seen at the previous stall check; it starts at 0, so the first check
     * trips if less than one second has played by then.
     */
    private long lastPostition = 0;
    /**
     * Seconds shown in the reward countdown: the shorter of the video length and rewardSecond, set
     * by calculationCountDown.
     */
    private int countDown = 0;
    /**
     * True when the ad data is judged old-style by dataVerify; this selects the plain button, the
     * old end dialog and disables in-view web jumps.
     */
    private boolean isOld = false;
    public boolean isMute = false;
    /**
     * True when playEndInteraction is 2; when false, showOldEnd opens a web ad directly instead of
     * showing the confirm dialog.
     */
    private boolean isShowPopWindowConfirm = true;

    private String adReportType;

    //上报用的数据对象
    public ADItemData adItemData;

    // 1 表示立即下载 2 表示立即打开 3 表示立即查看 4 表示立即预约
    private int currentIconStatus = -1;

    /**
     * Guards the third-party start-play event so it is sent once even if playback starts again.
     */
    private boolean isReport = false;
    public boolean isComplete = false;

    /**
     * Set only when the old-style end is shown; netWorkReceiver stops re-preparing the player
     * after that.
     */
    private boolean isEnd = false;

    /**
     * True while any dialog covers the ad; videoClick ignores taps and resume does nothing while
     * it is set.
     */
    public boolean isDialog = false;

    /**
     * Screen and view coordinates of the last finger lift, captured in dispatchTouchEvent and
     * copied into click reports.
     */
    private int rawX, rawY;
    private int x, y;
    /**
     * Set by a playback error and cleared when the player is prepared again; resume refuses to
     * restart the video while it is set.
     */
    public boolean isError = false;

    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardVideoAdListener;
    public int clickResponse;
    public String sourceAppend;
    public BackUrlInfo backUrlInfo;
    public int renderType;

    /**
     * True once the close button has been shown by the play-percent rule or an error, so it is not
     * shown twice.
     */
    private boolean isConfigClose = false;
    /**
     * True once the reward has been granted; every grant path checks and sets it first, so
     * onRewardVerify fires at most once per path race-free on the UI thread.
     */
    public volatile boolean isConfigVerify = false;

    /**
     * Ensures the first-frame report is sent only once.
     */
    private boolean isReportFirstFrame;
    public int interfaceVersion;
    /**
     * Blurred copy of the preview image produced by fastBlurInner; showNewEnd uses it as the
     * end-card background for portrait-direction apps.
     */
    private Bitmap blurBitmapGlobal;
    public BannerAdAppView mNewBannerView;
    public View mActionView;
    public VivoActionViewManager mVivoActionViewManager;
    private boolean mIsShowRewardTopCardView;
    /**
     * Playback second at which the top card is added, from AdConfig.
     */
    private int mShowTopCardTimes;
    /**
     * Playback second after which the top card is hidden; 0 or less keeps it visible.
     */
    private int mDepartureTopCardTimes;
    /**
     * From AdConfig; when false, setData tells the player not to intercept touches.
     */
    private boolean isTriggerClickAfterSlide = true;

    /**
     * 趣看视频类型
     */
    public boolean isQuiteVideo;

    private IFullEndView fullEndView;

    /**
     * Smart H5 mode: ad clicks and the end of playback open an in-view web page through
     * mRewardWebManager instead of an external page.
     */
    private boolean mSmartH5 = false;
    private boolean mSmartH5LoadFinished = false;
    private boolean mSmartH5LoadError = false;

    /**
     * Main-thread handler used only to delay the second show call in showSmartH5.
     */
    private Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Single-thread scheduler created on video start to poll for the first real playback position;
     * release shuts it down.
     */
    private ScheduledExecutorService executorService;
    /**
     * Ensures the video monitor event is reported at most once.
     */
    private boolean isReportVideoMonitor;
    /**
     * Set by any click report; once true, reportVideoMonitor sends nothing.
     */
    private boolean isClicked;
    private int oldEndViewWidth;
    private int oldEndViewHeight;
    private WipeImageView mWipeView;
    /**
     * Latest playback position in ms, updated by progress and errors; used to replay from the same
     * point and to compute the monitor read time.
     */
    private long mCurrentPosition;
    public BannerRewardView mBannerAdRewardView;
    public boolean mPossibleShowLightComponentsView;
    public boolean mIsShowLightComponents;//是否显示轻组件动画。 配置显示
    private boolean isLightComponentsLoad;
    private int mLightComponentsApprearTime;
    public boolean mIsBannerClickable;
    /**
     * Set by destroy; delayed layout runnables check it so they do not add views to a destroyed
     * screen.
     */
    private boolean mIsDestroy;
    public BannerAdView101 mBanner101;
    private boolean mIsLandscape;//横屏
    /**
     * Seconds to wait before showSmartH5 makes its second show call; 0 or less shows at once.
     */
    private long mH5CloseBtnDelayShowTime = 0;//端插延迟显示时间
    private boolean mJumpH5 = false;
    /**
     * Overlay color passed to the banner icon renderer; -1 is used for the default bottom banner.
     */
    private int mIconGifRoundWithOverlayColor = 0;//用于IconGifRoundView整圆透明视图背景色

    /**
     * Layout code reported with shows, clicks and closes: the landscape or portrait style chosen
     * in setData, or -999 for the default banner.
     */
    public int mMaterialStyle;//点击热区样式

    /**
     * When still true at destroy, part2Global is called; paths that leave through a web page or
     * end-card button clear it.
     */
    private boolean isGlobal = true;

    private long mVideoStartTime;
    private String mVideoUrl;

    private boolean hasWindowFocus;
    private boolean isNeedRePlay;
    /**
     * Stall list saved by removeVideoView before the player is discarded, so closeVideo can still
     * report it.
     */
    private List<Long> mStucklist;

    private RewardWebManager mRewardWebManager;

    private Context mContext;

    private static final String TAG = null;

    public RewardVideoAdView(Context context) {
        this(context, null);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    /**
     * Creates the player filling the whole view and then the common overlay above it, so overlay
     * controls draw over the video; a tap on the video builds an Analysis from the last
     * finger-lift position and goes through videoClick.
     */
    @Override
    public void initView() {
        // Fixed size of the old end dialog, converted from 320 x 165 dp to pixels once here.
        oldEndViewWidth = DensityUtils.dip2px(context, 320);
        oldEndViewHeight = DensityUtils.dip2px(context, 165);

        vvVideo = new VVideoView(context);
        vvVideo.setId(ViewUtils.generateViewId());
        vvVideo.setEnableStuckSwitch(true);
        vvVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Analysis analysis = new Analysis()
                        .setX(x)
                        .setY(y)
                        .setNative(v)
                        .setTriggerAction(Constants.TriggerAction.CLICK);
                videoClick(analysis);
            }
        });
        LayoutParams vvLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(vvVideo, vvLayoutParams);

        //添加总分布局
        showCommonView(context);
    }


    /**
     * 添加其他视图
     *
     * @param context
     */
    public void showCommonView(Context context) {
        // Builds the shared overlay with close button; setData repeats the setData call with the
        // values it receives.
        rewardCommonView = new RewardCommonView(context);
        rewardCommonView.setData(adItemData, sourceAppend, rewardClickListener);
        rewardCommonView.addClose(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rewardCommonView, params);
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        this.rewardVideoAdListener = rewardVideoAdListener;
    }

    @Override
    public void setData(final ADItemData adItemData, BackUrlInfo backUrlInfo, String sourceAppend, int renderType, int interfaceVersion) {
        this.adItemData = adItemData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.interfaceVersion = interfaceVersion;

        // Cached so every report in this view uses the same ad report type.
        adReportType = adItemData.getAdReportType();
        this.renderType = renderType;
        mSmartH5 = AdItemDataUtil.isSmartH5(adItemData);
        int videoBtnStyle = 0;
        AdConfig adConfig = adItemData.getAdConfig();
        if (adConfig != null) {
            mShowTopCardTimes = adConfig.getShowTopCardTimes();
            mDepartureTopCardTimes = adConfig.getDepartureTopCardTimes();
            // When the advertised app is already installed, the first retention style is forced to
            // trigger value 10, which applyCheckReward treats as an immediate reward and which
            // makes the click paths skip app-store observation.
            if (adItemData.getNormalAppInfo() != null && CommonHelper.isAppInstalled(getContext(), adItemData.getNormalAppInfo().getAppPackage())) {
                if (adConfig.getClickRewardStyleList() != null && adConfig.getClickRewardStyleList().size() > 0) {
                    RetentionPopWinStyleConfig retentionPopWinStyleConfig = adConfig.getClickRewardStyleList().get(0);
                    retentionPopWinStyleConfig.setTriggeringBehavior(10);

                }
            }
            isTriggerClickAfterSlide = adConfig.isTriggerClickAfterSlide();
            // Bit 3 of the activity control marks this video type; closeClick then either closes
            // outright after the reward or pauses and shows the interrupt dialog.
            isQuiteVideo = CommonHelper.getBit(adConfig.getActivityControl(), 3) == 1;
            closePercent = adConfig.getPlayPercentCloseBtn();
            closeLoad = adConfig.getVideoLoadCloseBtn();

            videoBtnStyle = adConfig.getVideoBtnStyle();

            isShowPopWindowConfirm = adConfig.getPlayEndInteraction() == 2;

            rewardSecond = adConfig.getIncentiveVideoGetRewardSec();

            //端插延迟显示时间
            mH5CloseBtnDelayShowTime = adConfig.getH5CloseBtnDelayShowTime();
        }

        StyleData styleData = adItemData.getStyleData();
        if (styleData != null) {
            // Light components can only appear for show style 1 with a non-empty widget URL;
            // onProgress shows them once the appear time is reached.
            mPossibleShowLightComponentsView = styleData.getShowStyleType() == 1 && !TextUtils.isEmpty(styleData.getH5WidgetUrl());
            mLightComponentsApprearTime = styleData.getWidgetAppearTime();
            rewardCommonView.setLightComponentsListener(mLightComponentsListener);
        }

        if (!isTriggerClickAfterSlide) {
            vvVideo.setOnTouchListenerIntercept(false);
        }

        // Rebinds the overlay now that the real ad data, source and click listener are known.
        rewardCommonView.setData(adItemData, sourceAppend, rewardClickListener);
        isOld = dataVerify(adItemData);
        // Overlay controls stay disabled until onVideoPrepared enables them, so taps before
        // playback is ready do nothing.
        unableClick();
        loadVideo(adItemData);

        // Stays -999 if the default banner is used; each specific layout below sets its own code.
        mMaterialStyle = -999;
        mIsBannerClickable = AdClickComplianceUtil.isBannerClickable(adItemData);
        // Only material type 45 with interact info can force an orientation; 2 means landscape,
        // any other value means portrait, and -1 falls back to the current screen configuration.
        int tempScreenOrientation = -1;
        if (adItemData.getMaterialType() == 45 && null != adItemData.getInteractInfo()) {
            tempScreenOrientation = adItemData.getInteractInfo().getScreenOrientation();
        }
        if (tempScreenOrientation != -1) {
            mIsLandscape = 2 == tempScreenOrientation;
        } else {
            mIsLandscape = isLandscape();
        }
        // Picks the bottom layout: landscape codes 101 to 103 or portrait codes 1 to 3 get their
        // own builders, anything else gets showBottom, which uses the plain button when the data
        // is old or the video button style is 0.
        if (mIsLandscape) {
            if (adItemData.getLandscapeLayout() == 101) {
                mIconGifRoundWithOverlayColor = ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 145));
                showLandScapeStyle101();
                mMaterialStyle = 101;
            } else if (adItemData.getLandscapeLayout() == 102) {
                showLandscapeStyle102();
                mMaterialStyle = 102;
            } else if (adItemData.getLandscapeLayout() == 103) {
                mMaterialStyle = 103;
                showLandscapeStyle103();
            } else {
                mIconGifRoundWithOverlayColor = -1;
                showBottom(isOld || videoBtnStyle == 0, adItemData);
            }
        } else {
            if (adItemData.getPortraitScreenLayout() == 1) {
                mIconGifRoundWithOverlayColor = ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 231));
                showPortraitStyle1();
                mMaterialStyle = 1;
            } else if (adItemData.getPortraitScreenLayout() == 2) {
                mMaterialStyle = 2;
                showPortraitStyle2();
            } else if (adItemData.getPortraitScreenLayout() == 3) {
                mMaterialStyle = 3;
                showPortraitStyle3();
            } else {
                mIconGifRoundWithOverlayColor = -1;
                showBottom(isOld || videoBtnStyle == 0, adItemData);
            }
        }
        // Feedback and ad tag are added after the layout so they sit above the banner views.
        rewardCommonView.addFeedbackAndAdTag(sourceAppend);
        // Blurs the preview image ahead of time so the end card can use it without waiting.
        preLoadFastBlur();

        if (mSmartH5) {
            // The web manager is created once and reused; its data is refreshed on every setData
            // call.
            if (mRewardWebManager == null) {
                mRewardWebManager = new RewardWebManager(getContext());
                mRewardWebManager.setRewardWebViewCallback(new RewardWebViewCallback() {

                    // Per-callback flag so the landing page is reported only for the first
                    // finished load.
                    private boolean mReportLandingPage = false;

                    @Override
                    public void onFinish(String url) {
                        mSmartH5LoadFinished = true;

                        if (!mReportLandingPage) {
                            ReportUtil.reportLandingPage(adItemData, StringDecoder.decode(new byte[]{}, 165), sourceAppend, "");
                            mReportLandingPage = true;
                        }
                    }

                    @Override
                    public void onError() {
                        mSmartH5LoadError = true;
                    }

                    @Override
                    public void onProgress() {

                    }

                    @Override
                    public void onClick(int area, boolean isClick, Constants.TriggerAction triggerAction) {

                    }
                });
            }
            mRewardWebManager.setData(adItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
        }

        // Reports each time the retention popup is shown, using the click reward style type from
        // AdConfig.
        rewardCommonView.setRetainReportShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (adItemData != null && adItemData.getAdConfig() != null) {
                    int clickRewardStyleType = adItemData.getAdConfig().getClickRewardStyleType();
                    ReportUtil.reportRewardBannerOrRetainPopupShow(1, clickRewardStyleType, adItemData, sourceAppend, adItemData.getAdReportType(), ParserField.MediaSource.VIVO + "", 1);
                }
            }
        });
        PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
    }

    /**
     * 处理事件
     */
    public RewardClickExpandListener rewardClickListener = new RewardClickExpandListener() {


        /**
         * 进度条
         *
         * @param per     已用时长
         * @param current 总时长
         */
        @Override
        public void onProgress(long per, long current) {

            // per is elapsed ms and current is the total ms; within the last half second controls
            // are disabled so taps cannot race the completion handling.
            if (current - per <= 500) {
                unableClick();
            }

            progressTime = progressTime + 1;
            mCurrentPosition = per;
            // Stall check every closeLoad calls: with closeLoad 5, if the fifth call sees per 3000
            // and the previous check saw 2500, the 500 ms gap is under 1000, so the video counts
            // as stuck, an error 40221 is sent and the end card is shown.
            if (progressTime % closeLoad == 0) {
                //防止预加载时，卡在预加载帧一直不动
                if (Math.abs(lastPostition - per) < 1000) {
                    //视频播放卡死
                    release();
                    if (mediaListener != null) {
                        mediaListener.onVideoError(
                                new VivoAdError(40221, StringDecoder.decode(new byte[]{}, 134)));
                    }
                    vvVideo.recordStuckTime();
                    showEnd(adItemData);
                    return;
                }
                lastPostition = per;
            }

            // The raw ms value is kept for the close-percent test before per is turned into whole
            // seconds.
            long playedMs = per;
            per = per / 1000;
            // With rewardSecond 30, a progress of 30500 ms gives 30 seconds, so the reward is
            // granted and the close button shown; the flag keeps later calls from granting again.
            if (!isConfigVerify && per >= rewardSecond) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                rewardCommonView.showClose();
            }

            // Light components appear once their appear time passes, but only if their page has
            // finished loading; otherwise an error is reported and they are torn down for good.
            if (mPossibleShowLightComponentsView && per >= mLightComponentsApprearTime && rewardCommonView != null) {
                if (!mIsShowLightComponents) {
                    if (isLightComponentsLoad) {
                        mIsShowLightComponents = true;
                        rewardCommonView.showFullAnimationWebView();
                        if (mVivoActionViewManager != null) {
                            mVivoActionViewManager.interceptAction(true);
                        }
                    } else {
                        ReportUtil.reportLightComponentsError(adItemData, sourceAppend, 2);
                        destroyLightComponentsWebView();
                    }
                }
            }

            // The countdown keeps updating only until the reward is granted.
            if (!isConfigVerify) {
                rewardCommonView.updateReward(countDown, (int) per);
            }

            // Close appears one second early: with closePercent 80, total 15000 and 11100 played,
            // (11100 + 1000) / 15000 is 0.807, above 0.8, so close is shown, together with the
            // reward text if the reward is still pending.
            if (!isConfigClose && ((float) (playedMs + 1000) / (float) current) > ((float) closePercent / 100f)) {
                isConfigClose = true;
                if (isConfigVerify) {
                    rewardCommonView.showClose();
                } else {
                    rewardCommonView.showRewardAndClose();
                }
            }


            //左下角奖励UI切换
            if (adItemData != null && adItemData.getAdConfig() != null) {
                // The reward banner switch applies only when the change time is positive and below
                // rewardSecond; the show methods add the banner once and ignore repeat calls.
                int change_s = adItemData.getAdConfig().getClickRewardChangeClickTime();
                if (change_s < rewardSecond && change_s > 0) {
                    if (per >= change_s) {
                        if (mMaterialStyle == 2 || mMaterialStyle == 3 || mMaterialStyle == 103) {
                            showHalfBannerRewardText();
                        } else {
                            if (mIsLandscape) {
                                showHorizontalRewardLayout();
                            } else {
                                showVerticalRewardLayout();
                            }
                            // The light component web view is raised so the new reward banner does
                            // not cover it.
                            if (mIsShowLightComponents) {
                                WebView webView = rewardCommonView.getLightInteractiveComponents();
                                if (webView != null) {
                                    webView.bringToFront();
                                }
                            }
                        }
                    }
                }
                //进度回调
                RewardVideoAdView.this.onProgress(per);
            }
        }


        /**
         * 视频开始播放
         */
        @Override
        public void onVideoStart() {
            // Start time is kept for the video monitor report.
            mVideoStartTime = System.currentTimeMillis();
            if (null != mediaListener) {
                mediaListener.onVideoStart();
                mediaListener.onVideoPlay();
            }
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdShow();
            }

            // A zero reward time grants the reward as soon as playback starts.
            if (!isConfigVerify && rewardSecond == 0) {
                isConfigVerify = true;
                if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onRewardVerify();
                }
                rewardCommonView.showClose();
            }

            // The start-play report is sent on every start, while the third-party event below is
            // sent only once.
            ReportUtil.reportVideoStartPlay(adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "", mVideoUrl);

            if (!isReport) {
                isReport = true;
                ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.STARTPLAY, sourceAppend);
            }
            if (!isConfigVerify) {
                rewardCommonView.showToast();
            }
            // Starts polling for a positive playback position before reporting the ad show.
            checkExposureTask();
        }

        @Override
        public void onRenderedFirstFrame() {
            // Only the first rendered frame is reported, with the player's measured start delay.
            if (!isReportFirstFrame) {
                isReportFirstFrame = true;
                ReportUtil.reportVideoFirstFrame(adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "", vvVideo.getStartPlayDuration(), mVideoUrl);
            }
        }

        @Override
        public void onVideoResume() {
            if (null != mediaListener) {
                mediaListener.onVideoPlay();
            }
        }

        /**
         * 暂停播放
         */
        @Override
        public void onVideoPause() {
            if (null != mediaListener) {
                mediaListener.onVideoPause();
            }
        }

        /**
         * 播放结束
         */
        @Override
        public void onVideoCompletion() {
            // Normal completion goes through cancel, which also grants any pending reward.
            cancel();
        }

        /**
         * 播放异常
         */
        @Override
        public void onVideoError(int what, int extra, String msg) {
            // An error shows the close button at once and re-enables controls so the user is not
            // stuck on a dead video.
            isConfigClose = true;
            isError = true;
            enableClick();
            rewardCommonView.showClose();
            if (mediaListener != null) {
                mediaListener.onVideoError(new VivoAdError(com.vivo.mobilead.unified.base.config.Error.vivoVideoCodeConvert(what), msg));
            }

            //记录当前播放进度
            if (vvVideo != null) {
                // Position is saved so resume can restart from the same point.
                mCurrentPosition = vvVideo.getLastCurrentPosition();
            }
            // Without a network the replay is deferred until the network or window focus returns.
            if (!NetUtils.isNetworkAvailable(getContext())) {
                isNeedRePlay = true;
            }
            List<Long> stuckList = vvVideo != null ? vvVideo.getStuckList() : null;
            ReportUtil.reportAdShowFailed(adItemData, 1, sourceAppend, adReportType, stuckList);

            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 95));
        }

        /**
         * 视频预加载
         */
        @Override
        public void onVideoPrepared() {
            // Mute state is reapplied because the player is prepared anew after each error or
            // replay.
            if (vvVideo != null) {
                //静音
                vvVideo.setMute(isMute);
            }

            isError = false;
            enableClick();
            calculationCountDown();
            if (!isConfigVerify) {
                rewardCommonView.updateReward(countDown, 0);
            }
        }


        /**
         * 点击
         */
        @Override
        public void videoClick(Analysis analysis) {
            // Runs only when the video area is clickable and a reward listener is set, or when
            // light components are showing.
            boolean videoFull = AdClickComplianceUtil.isVideoClickable(adItemData);
            if ((rewardVideoAdListener != null && videoFull) || mIsShowLightComponents) {
                // With the reward banner visible and the first retention style not forced to 10,
                // app-store callbacks are observed and a fallback reward is scheduled; a
                // fail-award value of 5 fires handReward after 5000 ms.
                if (mBannerAdRewardView != null && mBannerAdRewardView.getVisibility() == View.VISIBLE) {
                    if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleList() != null && adItemData.getAdConfig().getClickRewardStyleList().size() > 0) {
                        RetentionPopWinStyleConfig retentionPopWinStyleConfig = adItemData.getAdConfig().getClickRewardStyleList().get(0);
                        if (retentionPopWinStyleConfig != null) {
                            int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                            if (triggeringBehavior != 10) {
                                AppStoreNotifyUtil.getInstance().observeAppStoreNotify(adItemData.getAppStoreStatusCallbackId(), RewardVideoAdView.this);
                                if (retentionPopWinStyleConfig.getStoreCallbackFailSecAward() > 0) {
                                    postDelayed(new SafeRunnable() {
                                                    @Override
                                                    public void safelyRun() {
                                                        handReward();
                                                    }
                                                },
                                            retentionPopWinStyleConfig.getStoreCallbackFailSecAward() * 1000);
                                }
                            }
                        }
                    }
                }
                PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);

                analysis.setSourceAppend(sourceAppend)
                        .setAdType(adReportType)
                        .setBackUrlInfo(backUrlInfo)
                        .setInterfaceVersion(1)
                        .setRenderType(renderType)
                        .setBtnClick(false);
                // The jump listener lets dealClick hand web targets to the in-view H5 page; the
                // result is stored for the click report.
                clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis, mJumpListener);
                rewardVideoAdListener.onAdClick();
                // Click area 3 marks the video itself; clickStyle -2 keeps reportClickEvent from
                // adding reward extras.
                analysis.setRawX(rawX)
                        .setRawY(rawY)
                        .setScene(1)
                        .setBtnClickArea(3);
                reportClickEvent(analysis, false, "", -2);
            }
        }

        @Override
        public void feedbackClick() {

        }

        /**
         * 新样式 视频关闭
         */
        @Override
        public void playCloseClick() {
            closeClick();
        }


        /**
         * 弹窗
         */
        @Override
        public void dialogShow() {
            // Any dialog from the overlay pauses playback and blocks taps until dialogHide.
            isDialog = true;
            pause();
        }

        @Override
        public void dialogHide() {
            isDialog = false;
            resume();
        }

        /**
         * 中间的按钮
         */
        @Override
        public void bannerBtnClick(Analysis analysis, int clickStyle) {
            // The reward check runs before the click so styles 503 and 505 can grant at once.
            applyCheckReward(clickStyle);
            // Style 503 is reported as scene 4; dfrom 2 makes adClick flag the report as a button
            // click.
            if (clickStyle == 503) {
                analysis.setScene(4).setDfrom(2);
                adClick(analysis, false, clickStyle, mJumpListener);
            } else {
                analysis.setScene(1).setDfrom(2);
                adClick(analysis, false, clickStyle, mJumpListener);
            }

            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
        }

        @Override
        public void bannerFiveClick(Analysis analysis) {
            // Five-element clicks are reported as video clicks with click style 2.
            analysis.setScene(1).setDfrom(1).setSpeed(0).setAngle(0);
            adClick(analysis, true, 2, mJumpListener);
        }

        /**
         * 摇一摇
         */
        @Override
        public void bannerShakeClick(Analysis analysis) {
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
            // Same app-store observation and fallback reward as videoClick when the reward banner
            // is visible.
            if (mBannerAdRewardView != null && mBannerAdRewardView.getVisibility() == View.VISIBLE) {
                if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleList() != null && adItemData.getAdConfig().getClickRewardStyleList().size() > 0) {
                    RetentionPopWinStyleConfig retentionPopWinStyleConfig = adItemData.getAdConfig().getClickRewardStyleList().get(0);
                    if (retentionPopWinStyleConfig != null) {
                        int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                        if (triggeringBehavior != 10) {
                            AppStoreNotifyUtil.getInstance().observeAppStoreNotify(adItemData.getAppStoreStatusCallbackId(), RewardVideoAdView.this);
                            if (retentionPopWinStyleConfig.getStoreCallbackFailSecAward() > 0) {
                                postDelayed(new SafeRunnable() {
                                                @Override
                                                public void safelyRun() {
                                                    handReward();
                                                }
                                            },
                                        retentionPopWinStyleConfig.getStoreCallbackFailSecAward() * 1000);
                            }
                        }
                    }
                }
            }
            // A shake has no touch point, so -999 replaces the stored coordinates; they stay -999
            // until the next finger lift.
            rawX = -999;
            rawY = -999;
            analysis.setScene(1).setDfrom(3);
            adClick(analysis, false, 1, mJumpListener);
        }

        /**
         * 中下区域
         */
        @Override
        public void bannerBgClick(Analysis analysis, int clickCode) {
            // The whole handler is skipped when compliance rules make the banner background
            // unclickable.
            if (!mIsBannerClickable) {
                return;
            }
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
            // Only styles not forced to 10 run the reward check here.
            if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleList() != null && adItemData.getAdConfig().getClickRewardStyleList().size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = adItemData.getAdConfig().getClickRewardStyleList().get(0);
                if (retentionPopWinStyleConfig != null) {
                    int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                    if (triggeringBehavior != 10) {
                        applyCheckReward(clickCode);

                    }
                }
            }

            AdDownloadComplianceUtil.isBannerAutoDownload(adItemData);
            // Click area 1 marks the banner background in the click report.
            analysis.setScene(1)
                    .setBtnClickArea(1);
            adClick(analysis, mJumpListener, clickCode);
        }

        /**
         * 关闭弹窗
         */
        @Override
        public void interuptCloseClick() {
            dialogNewCloseClick();
        }

        /**
         * 继续播放
         */
        @Override
        public void interuptResumeClick() {
            resume();
        }

        /**
         * 静音
         */
        @Override
        public void muteClick() {
            rewardMuteClick();
        }

        @Override
        public void netWorkReceiver(int type) {
            // A non-zero type means the network is back: the player is re-prepared now if the
            // window has focus, otherwise on the next focus gain.
            if (vvVideo != null && !isEnd) {
                if (type != 0) {
                    if (hasWindowFocus) {
                        vvVideo.prepare();
                    } else {
                        isNeedRePlay = true;
                    }
                }
            }
        }

        /**
         * 结束介绍
         */
        @Override
        public void endingClick(Analysis analysis, int clickStyle) {
            // Style 505 clicks the ad and grants the reward; other end-card taps go through
            // adEndCardClick, which reports the end-card URL.
            AdDownloadComplianceUtil.isEndingCardAutoDownload(adItemData);
            analysis.setScene(4).setDfrom(1);
            if (clickStyle == 505) {
                adClick(analysis, mJumpListener, clickStyle);
                //奖励代码
                handReward();
            } else {
                adEndCardClick(analysis);
            }
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
        }

        @Override
        public void endingCloseClick() {
            // Closing the end card ends the screen and reports the removal.
            closeVideo();
            ReportUtil.reportVideoRemove(adItemData, sourceAppend);
        }

        /**
         * 结束介绍按钮点击
         */
        @Override
        public void endingBtnClick(Analysis analysis, int clickStyle) {
            AdDownloadComplianceUtil.isEndingCardBtnAutoDownload(adItemData);
            // Style 503 on the end-card button clicks the ad and grants the reward; other styles
            // use the end-card click path.
            if (clickStyle == 503) {
                analysis.setScene(4).setDfrom(1);
                adClick(analysis, mJumpListener, clickStyle);
                //奖励代码
                handReward();
            } else {
                analysis.setScene(4).setDfrom(2);
                adEndCardClick(analysis);
            }
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
        }

        @Override
        public void oldCloseClick() {
            dialogOldCloseClick();
        }

        @Override
        public void oldBtnClick(Analysis analysis) {
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }

            // The old dialog is removed and the screen closes right after the click, so no global
            // handoff happens at destroy.
            isGlobal = false;
            removeView(endingView);
            analysis.setScene(4).setDfrom(2);
            adClick(analysis, null, 0);
            closeVideo();
        }

        /**
         * 底部按钮
         */
        @Override
        public void oldBottomBtnClick(Analysis analysis) {
            if (null != rewardVideoAdListener) {
                rewardVideoAdListener.onAdClick();
            }
            analysis.setScene(1)
                    .setDfrom(2);
            // Click style -1 marks the old bottom button and adds no reward extras to the report.
            adClick(analysis, mJumpListener, -1);
        }
    };


    /**
     * Routes action-view taps: a Lottie animation counts as a video click, and the two banner
     * views count as five-element or background clicks when the banner is clickable.
     */
    private final OnADWidgetItemClickListener mOnADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View v, Analysis analysis) {
            if (rewardClickListener != null && adItemData != null && analysis != null) {
                if (v instanceof CustomLottieAnimationView) {
                    analysis.setSpeed(0).setAngle(0);
                    rewardClickListener.videoClick(analysis);
                } else if ((v == mBanner101 || v == mNewBannerView) && mIsBannerClickable) {
                    if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                        rewardClickListener.bannerFiveClick(analysis);
                    } else {
                        rewardClickListener.bannerBgClick(analysis);
                    }
                }
            }
        }
    };

    /**
     * Lets JumpUtil hand web targets back to this view: returning true means the page was opened
     * here and dealClick should stop, false lets it continue.
     */
    private JumpUtil.JumpListener mJumpListener = new JumpUtil.JumpListener() {
        @Override
        public void globalJumpWeb(ADItemData adItemData) {
            // In smart H5 mode the page opens inside this view with the video paused; otherwise an
            // external web page opens.
            if (mSmartH5) {
                showSmartH5(false, 1);
            } else {
                mJumpH5 = true;
                openUrlInWebView(false, 1);
            }
        }

        @Override
        public boolean jumpWeb(ADItemData adItemData, boolean isDialog) {
            // Old-style data never takes the web jump here.
            if (!isOld) {
                if (mSmartH5) {
                    showSmartH5(false, 1);
                    return true;
                }
                if (adItemData.isH5Style()) {
                    mJumpH5 = true;
                    openUrlInWebView(false, 1);
                    return true;
                }
                NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                if (mSmartH5 && normalAppInfo != null && normalAppInfo.getJumpH5() == 1) {
                    showSmartH5(false, 1);
                    return true;
                }

                if (normalAppInfo != null && normalAppInfo.getJumpH5() == 1 && adItemData.isH5Style()) {
                    if (!CommonHelper.isAppInstalled(mContext, normalAppInfo.getAppPackage())) {
                        mJumpH5 = true;
                        openUrlInWebView(false, 1);
                        return true;
                    }
                }

            }

            return false;
        }
    };

    /**
     * Light component callbacks may come off the UI thread, so click and close work is posted to
     * it; type 1 acts as a video click and any other type as a banner button click.
     */
    private final LightComponentsListener mLightComponentsListener = new LightComponentsListener() {
        @Override
        public void commonClick(final int type, final Analysis analysis) {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (type == 1) {
                        analysis.setX(x)
                                .setY(y)
                                .setTriggerAction(Constants.TriggerAction.CLICK);
                        videoClick(analysis);
                    } else if (rewardClickListener != null) {
                        analysis.setX(x).setY(y).setSpeed(0).setAngle(0)
                                .setTriggerAction(Constants.TriggerAction.CLICK);
                        rewardClickListener.bannerBtnClick(analysis);
                    }
                }
            });

        }

        @Override
        public void onClose() {
            post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    destroyLightComponentsWebView();
                }
            });
        }

        @Override
        public void onLoadFinish() {
            // Checked by onProgress; if the page is not loaded when the appear time comes, the
            // components are dropped.
            isLightComponentsLoad = true;
        }

        @Override
        public void onProgressChanged(int progressState) {

        }
    };

    /**
     * App-store notifications only trigger a jump when this view was created with an Activity
     * context.
     */
    public final AppStoreNotifyCallback appStoreNotifyCallback = new AppStoreNotifyCallback() {
        @Override
        public void onAppStoreNotifyData(AppStoreNotifyData data) {
            if (mContext instanceof Activity) {
                PartAppStoreNofityHandler.handlerJump(data, adItemData, (Activity) mContext);
            }
        }
    };

    private void videoClick(Analysis analysis) {
        // Second dialog check, so a fast tap just after a dialog appears is ignored.
        if (isDialog) {
            //再次判断防止快速点击
            return;
        }

        if (vvVideo != null) {
            //如果dialog显示没消失，手快也会触发点击事件
            analysis.setSpeed(0).setAngle(0);
            rewardClickListener.videoClick(analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (rewardClickListener != null && analysis != null) {
            // Shake clicks carry -999 coordinates and the SHAKE trigger so reports can tell them
            // from taps.
            analysis.setX(-999).setY(-999).setTriggerAction(Constants.TriggerAction.SHAKE);
            rewardClickListener.bannerShakeClick(analysis);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        this.hasWindowFocus = hasWindowFocus;
        // A deferred replay runs as soon as focus returns, and the flag is cleared only if the
        // player still exists.
        if (hasWindowFocus && isNeedRePlay) {
            if (vvVideo != null) {
                vvVideo.prepare();
                isNeedRePlay = false;
            }
        }
    }

    //记录手指抬起时的坐标
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Coordinates are stored on finger lift before dispatch, so click handlers that fire after
        // the lift read the current tap.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            x = (int) event.getX();
            y = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * With a 20 s video and rewardSecond 30 the countdown shows 20; with a 60 s video it shows 30.
     */
    private void calculationCountDown() {
        if (vvVideo != null) {
            //视频时长
            int videoDuration = vvVideo.getDuration() / 1000;
            countDown = Math.min(videoDuration, rewardSecond);
        }
    }

    /**
     * 开启视频
     */
    private void loadVideo(ADItemData adItemData) {
        Video video = adItemData.getVideo();
        // The URL field is reset first so release never shuts down a proxy for a previous ad's
        // URL.
        mVideoUrl = "";
        if (video != null && !TextUtils.isEmpty(mVideoUrl = video.getVideoUrl())) {

            if (vvVideo != null) {
                vvVideo.setNeedLooper(true);
                // Proxy caching is used only when the option flag is set and a proxy exists.
                boolean isOpenVideoCache = FPSetting.getInstance().getVideoOptFlag() && VideoProxyManager.getProxy() != null;
                Log.e(ByteArrayStringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 157) + mVideoUrl);
                vvVideo.setVideoPath(mVideoUrl, adItemData.getPositionId(), adItemData.getRequestID(), isOpenVideoCache);
                // 播放的核心部分
                vvVideo.setMediaCallback(rewardClickListener);
                vvVideo.prepare();
            }
        }

        // A zero close percent shows reward and close at once, before any progress arrives.
        if (closePercent == 0) {
            isConfigClose = true;
            rewardCommonView.showRewardAndClose();
        }
    }

    /**
     * 是否是老数据
     */
    private boolean dataVerify(ADItemData adItemData) {
        return AdItemDataUtil.isOldOfRewardVideo(adItemData);
    }


    /**
     * 开启点击
     */
    public void enableClick() {
        if (rewardCommonView != null) {
            rewardCommonView.setUiClickable(true);
        }

        if (bvBanner != null) {
            bvBanner.setClickable(true);
        }

        if (adBtnView != null) {
            adBtnView.setClickable(true);
        }
    }


    /**
     * 触屏操作
     */
    public void unableClick() {
        //禁用触屏
        if (rewardCommonView != null) {
            rewardCommonView.setUiClickable(false);
        }

        if (bvBanner != null) {
            bvBanner.setClickable(false);
        }

        if (adBtnView != null) {
            adBtnView.setClickable(false);
        }
    }

    /**
     * 关闭点击事件
     */
    public void closeClick() {
        // For the special video type, close after the reward ends the screen; before it, the video
        // pauses and the interrupt dialog asks the user.
        if (isQuiteVideo) {
            if (isConfigVerify) {
                closeVideo();
            } else {
                if (null != vvVideo) {
                    vvVideo.pause();
                }
                rewardCommonView.showInterruptDialog();
            }
        } else {
            //暂停播放
            if (isConfigVerify) {
                //什么也不用弹，结束
                release();
                showEnd(adItemData);
            } else if (isConfigClose || isError) {
                if (null != vvVideo) {
                    vvVideo.pause();
                }
                rewardCommonView.showInterruptDialog();
            } else {
                //没有暂停和错误，直接结束
                release();
                showEnd(adItemData);
            }
        }
    }

    /**
     * Set by showEnd; the back-key toast is suppressed once the end is shown.
     */
    private boolean isEndingShown = false;

    /**
     * 视频播放结束
     */
    public void cancel() {
        // Completion always grants a pending reward before reporting.
        handReward();

        if (null != mediaListener) {
            mediaListener.onVideoCompletion();
        }
        int videoDura;
        if (vvVideo == null) {
            videoDura = 0;
        } else {
            videoDura = vvVideo.getDuration();
        }
        //卡顿时长 当前播放卡了多久
        List<Long> stuckList = vvVideo != null ? vvVideo.getStuckList() : null;

        // The full duration is reported as played, with the stall list when the player still
        // exists.
        ReportUtil.reportVideoPlay(adItemData, videoDura, -1, 1, sourceAppend, adReportType, stuckList);
        // The third-party play-end event and the video monitor are sent once even if cancel runs
        // again.
        if (!isComplete) {
            isComplete = true;
            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.PLAYEND, sourceAppend);
            reportVideoMonitor(StringDecoder.decode(new byte[]{}, 0));
        }
        //释放资源
        release();
        showEnd(adItemData);
    }

    /**
     * Stops everything tied to playback: overlay toast and mute, light components, the proxy for
     * this URL, the player and the exposure poller; errors while shutting the poller are ignored.
     */
    public void release() {
        if (null != rewardCommonView) {
            rewardCommonView.setMuteClickable(false);
            rewardCommonView.cancelToast();
            if (mIsShowLightComponents)
                destroyLightComponentsWebView();
        }
        VideoProxyManager.from().shutdown(mVideoUrl);
        if (vvVideo != null) {
            vvVideo.release();
        }
        try {
            if (executorService != null) {
                executorService.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isDialog = true;
            pause();
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDialog = false;
            resume();
        }
    };

    public void dialogNewCloseClick() {
        closeVideo();
    }

    /**
     * The old dialog is removed before the screen closes so it is not left over the finishing
     * Activity.
     */
    public void dialogOldCloseClick() {
        removeView(endingView);
        closeVideo();
        ReportUtil.reportVideoRemove(adItemData, sourceAppend);
    }

    private void closeVideo() {
        closeVideo(false);
    }

    /**
     * 关闭视频并结束页面
     *
     * @param fromWeb 是否由网页关闭
     */
    public void closeVideo(boolean fromWeb) {
        // The close reason depends on completion without error; web closes use source -1 and type
        // 16 instead of 1 and 7, and the stall list comes from removeVideoView.
        if (rewardVideoAdListener != null) {
            rewardVideoAdListener.onAdClose();
        }
        int currentPosition;
        if (vvVideo == null) {
            currentPosition = 0;
        } else {
            currentPosition = vvVideo.getCurrentPosition();
        }
        String defaultReason = ByteArrayStringDecoder.decode(new byte[]{}, 43);
        String closeReason = isComplete && !isError ? ByteArrayStringDecoder.decode(new byte[]{}, 67) : defaultReason;
        if (!fromWeb) {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adReportType, 1, currentPosition, 7, closeReason, mMaterialStyle, mStucklist);
        } else {
            ReportUtil.reportAdClosed(adItemData, sourceAppend, adReportType, -1, currentPosition, 16, closeReason, mMaterialStyle, mStucklist);
        }
        reportVideoMonitor(ByteArrayStringDecoder.decode(new byte[]{}, 218));
        // Playback is released and the Activity finished last, after every report has used the
        // player state.
        release();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * 旧样式 弹窗
     *
     * @param content
     */
    private void showOldEndDialog(String content) {
        // Centered old end dialog; its continue text comes from getBtnText, and both buttons clear
        // isDialog before acting.
        endingView = new CloseVideoPromptView(getContext());
        LayoutParams parms = new LayoutParams(oldEndViewWidth, oldEndViewHeight);
        parms.addRule(RelativeLayout.CENTER_IN_PARENT);
        endingView.setText(StringDecoder.decode(new byte[]{}, 153));
        endingView.setCloseButtonText(StringDecoder.decode(new byte[]{}, 209));
        endingView.setContinueButtonTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 102));
        endingView.setContinueButtonText(content);
        endingView.setCloseButtonClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                isDialog = false;
                if (rewardClickListener != null) {
                    rewardClickListener.oldCloseClick();
                }
            }
        });

        endingView.setContinueButtonClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                isDialog = false;
                if (rewardClickListener != null && adItemData != null && analysis != null) {
                    rewardClickListener.oldBtnClick(analysis);
                }
            }
        });
        // Set before adding the dialog so video taps are ignored while it shows.
        isDialog = true;
        addView(endingView, parms);
    }

    /**
     * 显示结束页
     *
     * @param adItemData
     */
    private void showEnd(ADItemData adItemData) {
        // Any Lottie action view is released first since playback has stopped.
        if (mActionView instanceof CustomLottieAnimationView) {
            ((CustomLottieAnimationView) mActionView).release();
        }
        isEndingShown = true;
        // Without partner HTML, old data shows the old end; new data removes the player and shows
        // the smart H5 page, opens an H5 page and closes, or builds the native end card.
        if (TextUtils.isEmpty(adItemData.getRenderHtml())) {
            if (isOld) {
                isEnd = true;
                showOldEnd(adItemData);
            } else {
                removeVideoView();
                if (mSmartH5) {
                    showSmartH5(true, 2);
                } else if (adItemData.isH5Style()) {
                    isGlobal = false;
                    openUrlInWebView(true, 2);
                    closeVideo(true);
                } else {
                    showNewEnd(adItemData);
                    ReportUtil.reportLandingPage(adItemData, ByteArrayStringDecoder.decode(new byte[]{}, 254), sourceAppend, "");
                }
            }

        } else {//标准合作方模板
            // With partner HTML the template opens in a web view and this screen closes.
            removeVideoView();
            isGlobal = false;
            CommonHelper.openUrlInWebView(this.getContext(), adItemData, false, true, backUrlInfo, sourceAppend, -1, 1, renderType, false, "", -1, false);
            closeVideo();
        }
    }

    public void showHalfBannerRewardText() {

    }

    /**
     * The stall list is saved before release; afterwards vvVideo is null, so later code must check
     * it.
     */
    public void removeVideoView() {
        if (null != vvVideo) {
            mStucklist = vvVideo.getStuckList();
            vvVideo.release();
            removeView(vvVideo);
            vvVideo = null;
        }
    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Builds the native end card: app styles 2, 8 and 12 get a full card chosen by image direction
     * and screen orientation, other styles get a dialog card.
     */
    private void showNewEnd(ADItemData adItemData) {
        int adStyle = adItemData.getAdStyle();
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        String value1 = video.getTitle();
        // When five elements must be shown, the app name replaces the video title.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo tempAppInfo = adItemData.getNormalAppInfo();
            if (tempAppInfo != null) {
                value1 = tempAppInfo.getName();
            }
        }
        String value2 = video.getDesc();
        String mainPicUrl = video.getPreviewImgUrl();
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        adItemData.getRpkAppInfo();
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        String value3 = "";
        float value4 = -1;
        int direction = -1;
        long fileSize = 0;
        boolean isAreaClick = AdClickComplianceUtil.isEndingCardClickable(adItemData);
        //结束页背景图片的宽高
        Bitmap bitmap = MaterialHelper.from().getBitmap(mainPicUrl);

        // A bundled asset image is the fallback when the preview image is not cached.
        if (bitmap == null) {
            bitmap = AssetsTool.getBitmap(mContext, StringDecoder.decode(new byte[]{}, 221));
        }
        // Called for its effect on currentIconStatus; the text itself is set later by setBtnText.
        getBtnText();

        if (adStyle == 2 || adStyle == 8 || adStyle == 12) {
            if (normalAppInfo != null) {
                value3 = normalAppInfo.getDownloadCount();
                value4 = normalAppInfo.getScore();
                direction = normalAppInfo.getDirection();
                // Unknown direction is taken from the image shape: 1280 x 720 gives 0, 720 x 1280
                // gives 1.
                if (direction == -1 && bitmap != null) {
                    direction = bitmap.getWidth() >= bitmap.getHeight() ? 0 : 1;
                }
                fileSize = normalAppInfo.getSize();
            }
            if (direction == 1) {
                if (isLandscape()) {
                    fullEndView = new LandscapeFullEndViewNew(getContext());
                    fullEndView.setAppElement(adItemData, false, sourceAppend);
                    // In landscape the header image is the top third of the blurred preview, for
                    // example 300 rows of a 900-row bitmap.
                    if (blurBitmapGlobal != null && !blurBitmapGlobal.isRecycled()) {
                        float rate = blurBitmapGlobal.getHeight() / 3f;
                        bitmap = Bitmap.createBitmap(blurBitmapGlobal,
                                0, 0, blurBitmapGlobal.getWidth(), ((int) rate));
                    }
                } else {
                    fullEndView = new PoriraitFullEndViewNew(getContext());
                    fullEndView.setAppElement(adItemData, false, sourceAppend);
                }
            } else {
                if (isLandscape()) {
                    fullEndView = new LandscapeFullEndView(getContext());
                    fullEndView.setAppElement(adItemData, false, sourceAppend);
                } else {
                    fullEndView = new PoriraitFullEndView(getContext());
                    fullEndView.setAppElement(adItemData, true, sourceAppend);
                }
            }
        } else {
            fullEndView = new DialogEndView(getContext());
            fullEndView.setAppElement(adItemData, true, sourceAppend);
        }

        // The blurred preview is used as background only for direction 1; otherwise the plain
        // preview.
        if (blurBitmapGlobal != null && !blurBitmapGlobal.isRecycled()
                && direction == 1) {
            fullEndView.setBg(blurBitmapGlobal);
        } else {
            fullEndView.setBg(bitmap);
        }
        fullEndView.setAdTag(adItemData.getAdLogo(), adItemData.getAdText(), adItemData.getTag());
        Bitmap appIcon = null;
        // An icon with the matching suffix is loaded as an animation on a loader thread and set on
        // the UI thread, so setIcon below receives null for it.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteArrayStringDecoder.decode(new byte[]{}, 101))) {
            //最终展示的gif图片路径
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(final String url, final byte[] bytes, final File file) {
                    super.onSuccess(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // 添加到gif中
                            fullEndView.setIconGif(bytes, file);
                        }
                    });
                }
            });

        } else {
            //得到静态图
            appIcon = MaterialHelper.from().getBitmap(iconUrl);
        }
        fullEndView.setIcon(appIcon);
        fullEndView.setTitle(value1);
        fullEndView.setDesc(value2);
        // The score stays -1 without app info or for non-app styles, which hides the score row.
        if (value4 == -1) {
            fullEndView.setScoreState(false);
        } else {
            fullEndView.setScoreState(true);
            fullEndView.setScore(value4);
            fullEndView.setDownloadCount(value3);
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                fullEndView.setAppSize(fileSize);
            }
        }
        fullEndView.setBtnText(adItemData);
        fullEndView.setBtnClick(new OnADWidgetItemClickListener() {

            @Override
            public void onClick(View v, Analysis analysis) {
                if (rewardClickListener != null && adItemData != null && analysis != null) {
                    rewardClickListener.endingBtnClick(analysis);
                }
            }
        });
        // When the end card is not clickable by area, a no-op background listener is still
        // attached.
        if (isAreaClick) {
            fullEndView.setBgClick(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        rewardClickListener.endingClick(analysis);
                    }
                }
            });
        } else {
            fullEndView.setBgClick(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                }
            });
        }
        fullEndView.setCloseClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    rewardClickListener.endingCloseClick();
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(fullEndView.getView(), params);
        fullEndView.setVideoEndViewECommerce(adItemData, value1);
    }

    private void showOldEnd(ADItemData adItemData) {
        Deeplink deeplinkBean = adItemData.getNormalDeeplink();
        //带URL跳转app页面
        boolean deeplinkActive = deeplinkBean != null && 1 == deeplinkBean.getStatus();

        // A web ad without the confirm popup and without an active deeplink is clicked directly
        // with -999 coordinates, scene 3 and click area 1, and the screen closes; otherwise the
        // old confirm dialog appears.
        if (adItemData.isWebAd() &&
                !isShowPopWindowConfirm &&
                !deeplinkActive) {
            isGlobal = false;
            //web需要非点击区域
            final Analysis analysis = new Analysis()
                    .setRawX(-999)
                    .setRawY(-999)
                    .setX(-999)
                    .setY(-999)
                    .setSpeed(0)
                    .setAngle(0)
                    .setSourceAppend(sourceAppend)
                    .setAdType(adReportType)
                    .setBackUrlInfo(backUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(renderType)
                    .setBtnClick(false)
                    .setScene(3)
                    .setBtnClickArea(1)
                    .setTriggerAction(Constants.TriggerAction.CLICK);

            clickResponse = JumpUtil.dealClick(getContext(), adItemData, analysis);
            reportClickEvent(analysis, false, "", -2);

            closeVideo();
        } else {
            openPopWindowClick();
        }
    }

    private void showBottom(boolean isAdBtnStyle, ADItemData adItemData) {

        String btnText = getBtnText();

        // The plain button is 100 x 36 dp at the bottom right with 15 dp margins, and the mute
        // button is placed using its 36 dp height.
        if (isAdBtnStyle) {
            adBtnView = new ADBtnView(getContext());
            adBtnView.setText(btnText);
            adBtnView.setId(ViewUtils.generateViewId());
            LayoutParams params = new LayoutParams(DensityUtils.dp2px(getContext(), 100), DensityUtils.dp2px(getContext(), 36));
            params.addRule(ALIGN_PARENT_RIGHT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            int margin = DensityUtils.dip2px(getContext(), 15);
            params.setMargins(0, 0, margin, margin);
            adBtnView.setOnAWClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        rewardClickListener.oldBottomBtnClick(analysis);
                    }
                }
            });
            addView(adBtnView, params);
            //添加静音按钮
            int btnHeight = DensityUtils.dp2px(getContext(), 36);
            rewardCommonView.addMute(getContext(), btnHeight);
        } else {
            bvBanner = new VBannerView(getContext(), mIsLandscape);

            bvBanner.hidAdLogo();
            bvBanner.setId(ViewUtils.generateViewId());
            // The banner is 90 dp tall in portrait when five elements are shown, otherwise 75 dp;
            // the mute button is offset by the same height.
            int dip2px = FiveElementCheckUtil.shouldShowElement(adItemData) && !mIsLandscape ? 90 : 75;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), dip2px));
            params.addRule(ALIGN_PARENT_BOTTOM);
            bvBanner.setLayoutParams(params);
            addView(bvBanner);

            bvBanner.render(adItemData, mIsLandscape, mIconGifRoundWithOverlayColor);
            bvBanner.renderFiveElement(adItemData, dialogListener, sourceAppend);
            bvBanner.setBtnClick(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        analysis.setSpeed(0).setAngle(0);
                        rewardClickListener.bannerBtnClick(analysis);
                    }
                }
            });
            // Background and five-element taps only go through when compliance rules allow banner
            // clicks.
            final boolean isFull = AdClickComplianceUtil.isBannerClickable(adItemData);
            bvBanner.setBgClick(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (rewardClickListener != null && isFull && adItemData != null && analysis != null) {
                        rewardClickListener.bannerBgClick(analysis);
                    }
                }
            });
            rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), dip2px));
            bvBanner.setFiveElementClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (rewardClickListener != null && isFull && adItemData != null && analysis != null) {
                        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                            rewardClickListener.bannerFiveClick(analysis);
                        } else {
                            rewardClickListener.bannerBgClick(analysis);
                        }
                    }
                }
            });
            // The action view is added 100 ms later, placed above the banner, and skipped if the
            // view was destroyed in the meantime.
            postDelayed(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (mIsDestroy) {
                        return;
                    }
                    addWipeView();
                    mActionView = getActionView();

                    if (null != mActionView) {
                        mActionView.setId(ViewUtils.generateViewId());
                        if (mActionView.getLayoutParams() instanceof LayoutParams) {
                            LayoutParams actionViewParams = (LayoutParams) mActionView.getLayoutParams();
                            actionViewParams.removeRule(ALIGN_PARENT_BOTTOM);
                            actionViewParams.addRule(ABOVE, bvBanner.getId());
                        }
                        addView(mActionView);
                    }
                }
            }, 100);
        }
    }


    /**
     * Picks the button text and icon status: web or quick-app ads get status 3; appointment ads
     * get 2 if installed, 4 if not; installed apps get 3 with an active deeplink, else 2; missing
     * apps get 1 with the configured install text when it applies; no app info gives empty text
     * and keeps the old status.
     */
    private String getBtnText() {
        String btnText;
        if (adItemData.isWebAd() || adItemData.isRpkAd()) {
            btnText = ByteArrayStringDecoder.decode(new byte[]{}, 10);
            currentIconStatus = 3;
        } else {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if (normalAppInfo != null) {
                if (adItemData.isAppointmentAd()) {
                    boolean isInstall = CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage());
                    if (isInstall) {
                        btnText = ByteArrayStringDecoder.decode(new byte[]{}, 148);
                        currentIconStatus = 2;
                    } else {
                        btnText = ByteArrayStringDecoder.decode(new byte[]{}, 212);
                        currentIconStatus = 4;
                    }
                } else {
                    boolean isInstall = CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage());
                    if (isInstall) {
                        Deeplink deeplinkBean = adItemData.getNormalDeeplink();
                        if (deeplinkBean != null && 1 == deeplinkBean.getStatus()) {
                            btnText = StringDecoder.decode(new byte[]{}, 238);
                            currentIconStatus = 3;
                        } else {
                            btnText = ByteArrayStringDecoder.decode(new byte[]{}, 56);
                            currentIconStatus = 2;
                        }
                    } else {
                        btnText = ByteArrayStringDecoder.decode(new byte[]{}, 153);
                        AdConfig config = adItemData.getAdConfig();
                        if (AdItemDataUtil.isVivo(config) && config != null && !TextUtils.isEmpty(config.getInstallText())) {
                            btnText = config.getInstallText();
                        }
                        currentIconStatus = 1;
                    }
                }
            } else {
                btnText = "";
            }
        }
        return btnText;
    }


    /**
     * 旧样式 点击视频结束页弹框
     */
    private void openPopWindowClick() {
        unableClick();
        showOldEndDialog(getBtnText());
    }

    /**
     * 外域点击
     *
     * @param analysis
     * @param jumpListener
     * @param clickStyle
     */
    private void adClick(Analysis analysis, JumpUtil.JumpListener jumpListener, int clickStyle) {
        // Speed and angle are zeroed because these clicks are not gestures.
        analysis.setSpeed(0).setAngle(0);
        adClick(analysis, false, clickStyle, jumpListener);
    }

    private void adClick(Analysis analysis, boolean isVideo, int clickStyle, JumpUtil.JumpListener jumpListener) {
        final Context context = getContext();
        // Clicks are dropped once the Activity is finishing; the report flags a button click only
        // when dfrom is 2.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
            analysis.setBtnClick(analysis.dfrom == 2)
                    .setSourceAppend(sourceAppend)
                    .setAdType(adReportType)
                    .setBackUrlInfo(backUrlInfo)
                    .setInterfaceVersion(1)
                    .setRawX(rawX)
                    .setRawY(rawY)
                    .setRenderType(renderType);
            clickResponse = JumpUtil.dealClick(context, adItemData, analysis, jumpListener);
            reportClickEvent(analysis, isVideo, "", clickStyle);
        }
    }

    /**
     * 结束页点击
     *
     * @param analysis
     */
    private void adEndCardClick(Analysis analysis) {
        // End-card clicks pass no jump listener, so dealClick handles web targets itself; the
        // response goes both into the field and the report.
        final Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            PartAppStoreNofityHandler.register(adItemData, appStoreNotifyCallback);
            analysis.setBtnClick(analysis.dfrom == 2)
                    .setSourceAppend(sourceAppend)
                    .setAdType(adReportType)
                    .setBackUrlInfo(backUrlInfo)
                    .setInterfaceVersion(1)
                    .setRenderType(renderType);
            int response = JumpUtil.dealClick(context, adItemData, analysis);
            clickResponse = response;
            analysis.setClickResponse(response)
                    .setAngle(0)
                    .setSpeed(0)
                    .setRawX(rawX)
                    .setRawY(rawY);
            reportClickEvent(analysis, false, StringDecoder.decode(new byte[]{}, 197), -2);
        }
    }

    private void checkExposureTask() {
        // Polls every 100 ms from start; the first poll that sees a position above zero reports
        // the show and stops the scheduler, so the show is sent once per poller.
        executorService = Executors.newScheduledThreadPool(1);
        executorService.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                int currentPosition = vvVideo == null ? 0 : vvVideo.getCurrentPosition();
                if (currentPosition > 0) {
                    reportShowEvent();
                    executorService.shutdown();
                }
            }
        }, 0, 100, TimeUnit.MILLISECONDS);
    }

    private void reportShowEvent() {
        ReportUtil.reportAdShow(adItemData, currentIconStatus, sourceAppend, adReportType,
                ParserField.MediaSource.VIVO + "", 1, mMaterialStyle, mShowTopCardTimes);
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData,
                Constants.AdEventType.SHOW, sourceAppend);
        AppStoreBroadcast.send();
    }

    /**
     * 网页打开
     *
     * @param isError
     */
    private void openUrlInWebView(boolean isError, int from) {
        String defaultReason = StringDecoder.decode(new byte[]{}, 112);
        // The parameter shadows the isError field; a close report goes with the page only when it
        // is not opened for an error and the video has errored or completed.
        boolean reportCloseH5 = !isError && (this.isError || isComplete);
        String reportReason = isComplete && !this.isError ? ByteArrayStringDecoder.decode(new byte[]{}, 185)
                : defaultReason;
        VVideoView tempVideoView = vvVideo;
        int currentPosition;
        if (tempVideoView == null) {
            currentPosition = 0;
        } else {
            currentPosition = tempVideoView.getCurrentPosition();
        }
        CommonHelper.openUrlInWebView(mContext, adItemData, false, false, backUrlInfo, sourceAppend, -1, 1, renderType, reportCloseH5, reportReason, currentPosition, isError, from);
    }

    //重写返回键
    @Override
    public void onBackPressed() {
        // Back only shows a toast and drops light components; it does not close the ad.
        showBackPressedToast();
        if (mIsShowLightComponents) {
            destroyLightComponentsWebView();
        }
    }


    public void showBackPressedToast() {
        // No toast for old data or once the end is shown; the text depends on whether the close
        // button is visible.
        if (isOld || isEndingShown || getContext() == null) {
            return;
        }
        if (rewardCommonView == null) {
            return;
        }
        String toast = rewardCommonView.isCloseShown() ? ByteArrayStringDecoder.decode(new byte[]{}, 119) : ByteArrayStringDecoder.decode(new byte[]{}, 43);
        rewardCommonView.showToast(toast);
    }

    @Override
    public void resume() {
        // Nothing restarts while the app is in the background, a dialog is open or the video has
        // errored.
        if (!InstallToastHelper.from().isBackground() && !isDialog && !isError) {
            // A deferred replay releases the player and prepares it again from the saved position.
            if (isNeedRePlay) {
                if (vvVideo != null) {
                    isNeedRePlay = false;
                    vvVideo.release();
                    vvVideo.prepare(mCurrentPosition);
                }
            }
            // The video stays paused while the smart H5 page is showing.
            if (mRewardWebManager == null || (mRewardWebManager != null && !mRewardWebManager.isShowOfSmartH5(this))) {
                if (vvVideo != null) {
                    vvVideo.resume();
                }
            }
            if (mRewardWebManager != null) {
                mRewardWebManager.resume();
            }
        }
    }

    public void pause() {
        if (vvVideo != null) {
            vvVideo.pause();
        }
        if (null != mRewardWebManager) {
            mRewardWebManager.pause();
        }
    }

    /**
     * 静音
     */
    public void rewardMuteClick() {
        isMute = !isMute;
        if (vvVideo != null) {
            vvVideo.setMute(isMute);
        }
    }

    public void destroy() {
        // Set first so pending delayed layout runnables skip their work.
        mIsDestroy = true;

        double speed = 0;
        double angle = 0;
        double distance = 0;
        // Gesture angle, speed and distance come from the action view; a wipe button replaces
        // distance with the wiped length.
        if (mVivoActionViewManager != null) {
            angle = mVivoActionViewManager.getAngel();
            speed = mVivoActionViewManager.getSpeed();
            distance = mVivoActionViewManager.getDistance();
        }

        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            if (mWipeView != null) {
                distance = mWipeView.getDistance();
            }
        }
        if (mIsShowLightComponents && rewardCommonView != null) {
            destroyLightComponentsWebView();
        }
        // The over report is sent before release clears playback state.
        ReportUtil.reportAdOver(adItemData, sourceAppend, angle, speed, distance);
        release();

        if (mRewardWebManager != null) {
            mRewardWebManager.destroy();
        }
        AppStoreNotifyUtil.getInstance().unBindAppStoreNotify(this);

        //做部分包回传
        if (isGlobal) {
            PartAppStoreNofityHandler.part2Global(adItemData);
        }
        if (rewardCommonView != null) {
            rewardCommonView.destroy();
        }
    }

    /**
     * Five-element dialogs pause playback while visible and resume it on dismissal.
     */
    public PrivacyPermissionDialog.OnDialogListener dialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void dismiss() {
            isDialog = false;
            resume();
        }

        @Override
        public void onShow() {
            isDialog = true;
            pause();
        }
    };

    /**
     * 激励视频底部的
     * 最下半部分 框
     */
    private void showHorizontalRewardLayout() {
        // Created once; its permission dialog only toggles isDialog and does not pause the video.
        if (null == mBannerAdRewardView) {
            mBannerAdRewardView = new BannerRewardView(mContext);
            mBannerAdRewardView.setPermissionDialogListener(new PrivacyPermissionDialog.OnDialogListener() {
                @Override
                public void onShow() {
                    isDialog = true;
                }

                @Override
                public void dismiss() {
                    isDialog = false;
                }
            });
        }
        // Added only if not already in the overlay, so repeated progress calls do nothing; other
        // bottom layouts are hidden first.
        if (rewardCommonView.indexOfChild(mBannerAdRewardView) == -1) {
            setBannerOtherRewardLayoutGone();
            mBannerAdRewardView.setAdData(adItemData);
            mBannerAdRewardView.setLayoutOrientation(1);
            // Landscape banner is 263 dp wide at the bottom right; the mute offset drops to 0.
            LayoutParams rBannerAdRewardLP = new LayoutParams(DensityUtils.dip2px(getContext(), 263), ViewGroup.LayoutParams.WRAP_CONTENT);
            rBannerAdRewardLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rBannerAdRewardLP.addRule(ALIGN_PARENT_BOTTOM);
            rewardCommonView.addView(mBannerAdRewardView, rBannerAdRewardLP);

            if (mActionView != null && mActionView.getVisibility() == View.VISIBLE && mActionView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) mActionView.getLayoutParams();
                params.addRule(ALIGN_PARENT_BOTTOM);
            }

            rewardCommonView.setMute(0);
            mBannerAdRewardView.setBtnClick(new OnBannerExpandClickListener() {
                @Override
                public void onBtnClick(ADItemData adItemData, Analysis analysis, int clickStyle) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        analysis.setSpeed(0).setAngle(0);
                        rewardClickListener.bannerBtnClick(analysis, clickStyle);
                    }
                }

                @Override
                public void onBgClick(ADItemData adItemData, Analysis analysis, int clickStyle) {
                    if (rewardClickListener != null && mIsBannerClickable && adItemData != null && analysis != null) {
                        rewardClickListener.bannerBgClick(analysis, clickStyle);
                    }
                }
            });
            ReportUtil.reportRewardBannerOrRetainPopupShow(0, -1, adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "", 1);

        }
    }


    /**
     * 激励视频底部的
     * 最下半部分 框
     */
    private void showVerticalRewardLayout() {
        if (null == mBannerAdRewardView) {
            mBannerAdRewardView = new BannerRewardView(mContext);
            mBannerAdRewardView.setPermissionDialogListener(new PrivacyPermissionDialog.OnDialogListener() {
                @Override
                public void onShow() {
                    isDialog = true;
                }

                @Override
                public void dismiss() {
                    isDialog = false;
                }
            });
        }
        if (rewardCommonView.indexOfChild(mBannerAdRewardView) == -1) {
            setBannerOtherRewardLayoutGone();
            mBannerAdRewardView.setAdData(adItemData);
            mBannerAdRewardView.setLayoutOrientation(0);
            // Portrait banner spans the width; the action view and mute button are lifted 214.33
            // dp to clear it.
            LayoutParams rBannerAdRewardLP = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rBannerAdRewardLP.addRule(CENTER_HORIZONTAL);
            rBannerAdRewardLP.addRule(ALIGN_PARENT_BOTTOM);
            rewardCommonView.addView(mBannerAdRewardView, rBannerAdRewardLP);
            mBannerAdRewardView.setId(ViewUtils.generateViewId());

            int dip = DensityUtils.dip2px(mContext, 214.33333f);

            if (mActionView != null && (mActionView.getVisibility() == View.VISIBLE) && mActionView.getLayoutParams() instanceof LayoutParams) {
                LayoutParams params = (LayoutParams) mActionView.getLayoutParams();
                params.addRule(ALIGN_PARENT_BOTTOM);
                params.bottomMargin = dip;
                mActionView.requestLayout();
            }

            rewardCommonView.setMute(dip);
            mBannerAdRewardView.setBtnClick(new OnBannerExpandClickListener() {
                @Override
                public void onBtnClick(ADItemData adItemData, Analysis analysis, int clickStyle) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        analysis.setSpeed(0).setAngle(0);
                        rewardClickListener.bannerBtnClick(analysis, clickStyle);
                    }
                }

                @Override
                public void onBgClick(ADItemData adItemData, Analysis analysis, int clickStyle) {
                    if (rewardClickListener != null && adItemData != null && analysis != null) {
                        rewardClickListener.bannerBgClick(analysis, clickStyle);
                    }
                }
            });
            ReportUtil.reportRewardBannerOrRetainPopupShow(0, -1, adItemData, sourceAppend, adReportType, ParserField.MediaSource.VIVO + "", 1);
        }
    }

    private void showPortraitStyle1() {
        // Portrait style 1 banner sits at the bottom of the overlay; the mute button is lifted
        // 146.3 dp above it.
        mNewBannerView = new BannerAdAppView(mContext, -1);
        mNewBannerView.renderRewardBanner(adItemData, mIconGifRoundWithOverlayColor);
        mNewBannerView.setId(ViewUtils.generateViewId());
        mNewBannerView.setBannerClickListener(new BannerClickListener() {
            @Override
            public void onBgClick(ADItemData adItemData, Analysis analysis) {
                if (rewardClickListener != null && mIsBannerClickable && adItemData != null && analysis != null) {
                    rewardClickListener.bannerBgClick(analysis);
                }
            }

            @Override
            public void onBtnClick(ADItemData adItemData, Analysis analysis) {
                if (rewardClickListener != null && adItemData != null && analysis != null) {
                    analysis.setSpeed(0).setAngle(0);
                    rewardClickListener.bannerBtnClick(analysis);
                }
            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onFeedbackClick() {

            }
        });
        mNewBannerView.setFiveElementDialogListener(dialogListener);
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 146.3f));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        rewardCommonView.addView(mNewBannerView, params);
        // The action view is added 100 ms later and placed above the banner.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();

                if (null != mActionView) {
                    mActionView.setId(ViewUtils.generateViewId());
                    if (mActionView.getLayoutParams() instanceof LayoutParams) {
                        LayoutParams actionViewParams = (LayoutParams) mActionView.getLayoutParams();
                        actionViewParams.removeRule(ALIGN_PARENT_BOTTOM);
                        actionViewParams.addRule(ABOVE, mNewBannerView.getId());
                    }
                    rewardCommonView.addView(mActionView);
                }
            }
        }, 100);
    }

    public void showPortraitStyle2() {

    }

    public void showPortraitStyle3() {

    }

    private void fastBlurInner(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Direction 0 is never blurred, and an unknown direction with a wide image is not
            // blurred either.
            if (adItemData.getNormalAppInfo() == null) {
                return;
            }
            //是否要模糊图片
            boolean isNeedBlur = adItemData.getNormalAppInfo().getDirection() != 0;
            if (adItemData.getNormalAppInfo().getDirection() == -1 && bitmap.getWidth() >= bitmap.getHeight()) {
                isNeedBlur = false;
            }
            if (isNeedBlur) {
                Fastblur.fastBlur(bitmap, 0.4f, 20, new Fastblur.FastBlurListener() {
                    @Override
                    public void onReady(Bitmap blurBitmap) {
                        // The result is kept only while the Activity is not finishing.
                        if (!isFinish(getContext())) {
                            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                                blurBitmapGlobal = blurBitmap;
                            }
                        }
                    }

                    @Override
                    public void onError() {
                        VADLog.e(ByteArrayStringDecoder.decode(new byte[]{}, 150), ByteArrayStringDecoder.decode(new byte[]{}, 141));
                    }
                });
            }
        }
    }

    private boolean isFinish(Context mContext) {
        if (mContext instanceof Activity) {
            return ((Activity) mContext).isFinishing();
        }
        return false;
    }

    //底部布局隐藏
    public void setBannerOtherRewardLayoutGone() {
        // Hides whichever bottom layout is visible before the reward banner replaces it.
        if (null != mNewBannerView && mNewBannerView.getVisibility() == View.VISIBLE) {
            mNewBannerView.setVisibility(View.GONE);
        }
        if (null != bvBanner && bvBanner.getVisibility() == View.VISIBLE) {
            bvBanner.setVisibility(View.GONE);
        }
        if (null != mBanner101 && mBanner101.getVisibility() == View.VISIBLE) {
            mBanner101.setVisibility(View.GONE);
        }
        if (null != adBtnView && adBtnView.getVisibility() == View.VISIBLE) {
            adBtnView.setVisibility(View.GONE);
        }
    }

    private void showLandScapeStyle101() {
        // Landscape style 101 banner sits at the bottom end; taps on its own body also count as
        // background clicks when allowed.
        mBanner101 = new BannerAdView101(mContext);
        //横版
        mBanner101.renderRewardBanner(adItemData, sourceAppend);
        mBanner101.setBtnClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (rewardClickListener != null && adItemData != null && analysis != null) {
                    analysis.setSpeed(0).setAngle(0);
                    rewardClickListener.bannerBtnClick(analysis);
                }
            }
        });
        mBanner101.setBgClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (rewardClickListener != null && mIsBannerClickable && adItemData != null && analysis != null) {
                    rewardClickListener.bannerBgClick(analysis);
                }
            }
        });
        mBanner101.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null && mIsBannerClickable) {
                    Analysis analysis = new Analysis()
                            .setX(x)
                            .setY(y)
                            .setTriggerAction(Constants.TriggerAction.CLICK)
                            .setNative(v);
                    rewardClickListener.bannerBgClick(analysis);
                }
            }
        });
        mBanner101.setFiveElementDialogListener(dialogListener);
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 30));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_END);
        params.addRule(ALIGN_PARENT_BOTTOM);
        rewardCommonView.addView(mBanner101, params);
        // The action view is pinned to the bottom after 100 ms unless the view was destroyed.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (mIsDestroy) {
                    return;
                }
                addWipeView();

                mActionView = getActionView();

                if (null != mActionView) {
                    if (mActionView.getLayoutParams() instanceof LayoutParams) {
                        LayoutParams relativeParams = (LayoutParams) mActionView.getLayoutParams();
                        relativeParams.addRule(ALIGN_PARENT_BOTTOM);
                    }
                    rewardCommonView.addView(mActionView);
                }
            }
        }, 100);
    }


    private void showLandscapeStyle102() {
        // Style 102 reuses the default banner with the install style and its own background color.
        mIconGifRoundWithOverlayColor = ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 0));
        showBottom(false, adItemData);
        bvBanner.setInstallStyle();
        bvBanner.setBackgroundColor(ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 6)));
    }

    public void showLandscapeStyle103(){

    }

    @Override
    public void onSlide(View v, Analysis analysis) {

    }


    public void addWipeView() {
        // Only wipe-type buttons get the overlay; it is created once, added over the player and
        // tinted with a 40 percent alpha grey.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            if (mWipeView == null) {
                mWipeView = new WipeImageView(getContext());
                mWipeView.setTag(9);
                mWipeView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                    @Override
                    public void onClick(View v, Analysis analysis) {
                        // A completed wipe hides the overlay and counts as a video click.
                        mWipeView.setVisibility(View.GONE);
                        if (adItemData != null && analysis != null) {
                            videoClick(analysis);
                        }
                    }
                });

                TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
                if (triggerThreshold != null) {
                    // The wipe distance comes from the trigger threshold, or 10 when none is set.
                    mWipeView.setDistanceThreshold(triggerThreshold.getDistance());
                } else {
                    mWipeView.setDistanceThreshold(10);
                }
                vvVideo.addView(mWipeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mWipeView.setImageDrawable(new ColorDrawable(0x66333333));
        }
    }

    public View getActionView() {
        // Each call creates a new manager and replaces the previous reference.
        mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
        return mVivoActionViewManager.getActionView();
    }

    //销毁轻组件webview
    private void destroyLightComponentsWebView() {
        // Resets the Lottie view, stops intercepting action gestures and clears both flags, so
        // onProgress never shows the components again.
        if (rewardCommonView != null) {
            if (mActionView instanceof CustomLottieAnimationView) {
                ((CustomLottieAnimationView) mActionView).statusChange(0, true);
            }
            rewardCommonView.destroyLightComponentsWebView();
            if (mVivoActionViewManager != null) {
                mVivoActionViewManager.interceptAction(false);
            }
            mPossibleShowLightComponentsView = false;
            mIsShowLightComponents = false;
        }
    }

    /**
     * 顶部卡片的显示与隐藏
     *
     * @param seconds 已播放秒数
     */
    public void onProgress(long seconds) {
        // The card is added once when seconds reach the show time (0 shows it on the first call)
        // and hidden on every later call past a positive leave time; with show 5 and leave 15 it
        // appears at 5 and hides from 16 on.
        boolean isShowTopCard = mIsShowRewardTopCardView;
        if (!isShowTopCard && mShowTopCardTimes <= seconds) {
            mIsShowRewardTopCardView = true;
            RewardTopCardView rewardTopCardView = rewardCommonView.getRewardTopCardView(adItemData);
            vvVideo.addView(rewardTopCardView);
        } else if (isShowTopCard) {
            if (mDepartureTopCardTimes > 0 && mDepartureTopCardTimes < seconds) {
                rewardCommonView.HidRewardTopCardView();
            }
        }
    }

    @Override
    public void onAppStoreNotifyData(AppStoreNotifyData data) {
        // Only notifications for this ad's callback id count; status 1, 2 and 3 grant the reward
        // when the trigger behavior is 20, 30 and 40.
        if (adItemData != null && data != null && data.getStatusCallbackID() != null && data.getStatusCallbackID().equals(adItemData.getAppStoreStatusCallbackId())) {
            if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleList() != null && adItemData.getAdConfig().getClickRewardStyleList().size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = adItemData.getAdConfig().getClickRewardStyleList().get(0);
                if (retentionPopWinStyleConfig != null) {
                    int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                    switch (data.getStatus()) {
                        case 1:
                            if (triggeringBehavior == 20) {
                                handReward();
                            }
                            break;
                        case 2:
                            if (triggeringBehavior == 30) {
                                handReward();
                            }
                            break;
                        case 3:
                            if (triggeringBehavior == 40) {
                                handReward();
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }

    /**
     * Returns true only when this call granted the reward and a listener received it; the close
     * button is shown whenever the reward was still pending.
     */
    private boolean handReward() {
        boolean reward = false;
        if (!isConfigVerify) {
            isConfigVerify = true;
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onRewardVerify();
                reward = true;
            }
            rewardCommonView.showClose();
        }
        return reward;
    }

    private void applyCheckReward(int clickStyle) {
        // Only positive click styles are checked; 503 and 505 try an immediate grant and stop if
        // it succeeded.
        if (adItemData != null && adItemData.getAdConfig() != null && clickStyle > 0) {
            if (clickStyle == 503 || clickStyle == 505) {
                if (handReward()) {
                    return;
                }
            }
            if (adItemData.getAdConfig().getClickRewardStyleList() != null && adItemData.getAdConfig().getClickRewardStyleList().size() > 0) {
                RetentionPopWinStyleConfig retentionPopWinStyleConfig = adItemData.getAdConfig().getClickRewardStyleList().get(0);
                if (retentionPopWinStyleConfig != null) {

                    int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                    // Behavior 10 grants at once; 20, 30 and 40 wait for an app-store callback
                    // with an optional fallback after the fail-award seconds.
                    switch (triggeringBehavior) {
                        case 10:
                            handReward();
                            break;
                        case 20:
                        case 30:
                        case 40:
                            AppStoreNotifyUtil.getInstance().observeAppStoreNotify(adItemData.getAppStoreStatusCallbackId(), RewardVideoAdView.this);
                            if (retentionPopWinStyleConfig.getStoreCallbackFailSecAward() > 0) {
                                postDelayed(new SafeRunnable() {
                                    @Override
                                    public void safelyRun() {
                                        handReward();
                                    }
                                }, retentionPopWinStyleConfig.getStoreCallbackFailSecAward() * 1000);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        }
    }


    private void reportVideoMonitor(String type) {
        // Read time is whole seconds plus one when a video exists: 12500 ms gives 13, which
        // reports when the attribution is 10 but not when it is 15 or 0.
        int readTime = (int) (mCurrentPosition / 1000); // 已读时长
        int videoAttribution = 0;
        if (null != adItemData.getVideo()) {
            videoAttribution = adItemData.getVideo().getVideoAttribution();
            readTime += 1;
        }
        int switcher = 0; // 开关
        if (readTime > videoAttribution && videoAttribution != 0) {
            switcher = 1;
        }

        // Sent once, and only if no click has been reported.
        if (!isClicked && switcher != 0 && !isReportVideoMonitor) {
            isReportVideoMonitor = true;

            String nsece = String.valueOf(mVideoStartTime);
            String nsecc = String.valueOf(System.currentTimeMillis());
            String isClickMonitor = String.valueOf(readTime);

            ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, sourceAppend,
                    2, isClickMonitor, nsece, nsecc, type, null);
        }
    }

    private void showSmartH5(boolean completion, int from) {
        try {
            // The video pauses only when the page opens mid-playback; after completion it is
            // already gone.
            if (!completion && vvVideo != null) {
                vvVideo.pause();
            }

            if (null != mVivoActionViewManager) {
                mVivoActionViewManager.pauseAnimation();
            }

            if (null != mRewardWebManager) {
                mRewardWebManager.setAdTag(adItemData.getAdLogo(), adItemData.getAdText(), adItemData.getTag());
                mRewardWebManager.setFrom(from);
                mRewardWebManager.setCloseClick(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Closing a mid-playback page resumes the video and action animation;
                            // closing after completion ends the screen.
                            if (!completion) {
                                if (null != mVivoActionViewManager) {
                                    mVivoActionViewManager.resumeAnimation();
                                }

                                if (vvVideo != null) {
                                    vvVideo.resume();
                                }

                                mRewardWebManager.hide(RewardVideoAdView.this);
                            } else {
                                if (null != mVivoActionViewManager) {
                                    mVivoActionViewManager.release();
                                }
                                closeVideo(true);
                                ReportUtil.reportVideoRemove(adItemData, sourceAppend);
                            }
                        } catch (Exception e) {
                            VADLog.w(StringDecoder.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 14) + e.getMessage());
                        }
                    }
                });

                // With a delay, the page is shown first with the second argument true only when
                // loading failed, then again with true after the delay, for example 3000 ms for a
                // delay of 3.
                if (mH5CloseBtnDelayShowTime > 0) {
                    mRewardWebManager.show(this, !mSmartH5LoadFinished && mSmartH5LoadError);

                    mUiHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRewardWebManager.show(RewardVideoAdView.this, true);
                        }
                    }, mH5CloseBtnDelayShowTime * 1000);
                } else {
                    mRewardWebManager.show(this, true);
                }
            }
        } catch (Exception e) {
            VADLog.w(StringDecoder.decode(new byte[]{}, 201), ByteArrayStringDecoder.decode(new byte[]{}, 114) + e.getMessage());
        }
    }

    private void preLoadFastBlur() {
        // Blurring is only needed for the native end card, so partner HTML and old data skip it.
        if (TextUtils.isEmpty(adItemData.getRenderHtml()) && !isOld) {
            preLoadFastBlurImg(adItemData);
        }
    }

    private void preLoadFastBlurImg(ADItemData adItemData) {
        int adStyle = adItemData.getAdStyle();
        //保底图
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        String mainPicUrl = video.getPreviewImgUrl();
        // Only app styles 2, 8 and 12 use the blurred background; the image comes from the loader
        // or the material cache.
        if (adStyle == 2
                || adStyle == 8
                || adStyle == 12) {
            //下载安装模板
            if (adItemData.getImageLoaderSwitch()) {
                VivoImageloader.get().loadImage(mainPicUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        fastBlurInner(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = MaterialHelper.from().getBitmap(mainPicUrl);
                fastBlurInner(bitmap);
            }

        }
    }

    public void reportClickEvent(Analysis analysis, boolean isVideo, String reportUrl) {

        // Marks the session as clicked, which stops the video monitor report.
        isClicked = true;
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, rawX, rawY, x, y,
                -999, -999, -999, -999, shakeData, sourceAppend, analysis.triggerAction);
        analysis.setClickResponse(clickResponse)
                .setSourceAppend(sourceAppend)
                .setAdType(adReportType)
                .setInterfaceVersion(1);

        ReportUtil.reportVideoAdClick(adItemData, currentIconStatus, analysis, ParserField.MediaSource.VIVO + "", isVideo, reportUrl, mMaterialStyle);
    }

    public void reportClickEvent(Analysis analysis, boolean isVideo, String reportUrl, int clickStyle) {

        isClicked = true;
        ShakeData shakeData = new ShakeData(adItemData.getActiveButton());
        shakeData.setSensorAngle(analysis.angle);
        shakeData.setSensorSpeed(analysis.speed);
        ThirdReportUtil.reportAdThirdPartyEvent(adItemData, Constants.AdEventType.CLICK, rawX, rawY, x, y,
                -999, -999, -999, -999, shakeData, sourceAppend, analysis.triggerAction);
        analysis.setClickResponse(clickResponse)
                .setSourceAppend(sourceAppend)
                .setAdType(adReportType)
                .setInterfaceVersion(1);

        Map<String, String> extMap = new HashMap<>();
        // For styles 3, 4, 503 and 505 with click reward style type 1, the trigger behavior is
        // added: 503 and 505 report 10 when it is 10 or more, the others report its own value when
        // positive.
        if (clickStyle == 3 || clickStyle == 4 || clickStyle == 505 || clickStyle == 503) {
            if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getClickRewardStyleType() == 1) {
                List<RetentionPopWinStyleConfig> retentionPopWinStyleConfigs = adItemData.getAdConfig().getClickRewardStyleList();
                if (retentionPopWinStyleConfigs != null && retentionPopWinStyleConfigs.size() > 0) {
                    RetentionPopWinStyleConfig retentionPopWinStyleConfig = retentionPopWinStyleConfigs.get(0);
                    if (retentionPopWinStyleConfig != null) {
                        int triggeringBehavior = retentionPopWinStyleConfig.getTriggeringBehavior();
                        if (clickStyle == 505 || clickStyle == 503) {
                            if (triggeringBehavior >= 10) {
                                extMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 127), String.valueOf(10));
                            }
                        } else {
                            if (triggeringBehavior > 0) {
                                extMap.put(StringDecoder.decode(new byte[]{}, 224), String.valueOf(triggeringBehavior));
                            }
                        }
                    }
                }
            }
        }

        // Styles 505 and 503 also add a flag of 0 or 1 under their own keys.
        if (clickStyle == 505) {
            extMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 45), String.valueOf(0));
        } else if (clickStyle == 503) {
            extMap.put(ByteArrayStringDecoder.decode(new byte[]{}, 18), String.valueOf(1));
        }
        ReportUtil.reportVideoAdClick(adItemData, currentIconStatus, analysis, ParserField.MediaSource.VIVO + "", isVideo, reportUrl, mMaterialStyle, extMap, mShowTopCardTimes);
    }
}
