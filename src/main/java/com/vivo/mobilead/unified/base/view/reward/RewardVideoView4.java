/*
 * Hosts a rewarded video ad: it plays the cached creative, runs a one-second countdown that grants
 * the reward, and layers a RetainDialogView on top for close, mute and retain actions. bindAdData
 * must run first, since it stores the ad item and token that the other callbacks read and creates
 * the dialog that the countdown, player callbacks and listeners all update. Control flows from the
 * player callbacks and the dialog's AdStateListener into the countdown on mainHandler and into the
 * click and close reporting. Flags such as rewardEarned, reported and shownOnScreen make the
 * reward, click and show events happen at most once per view.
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

import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdCountItem;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.event.MonitorEvent;
import com.vivo.mobilead.parse.ParserBase;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.AdStateListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.RetainClickListener;
import com.vivo.mobilead.unified.base.callback.TouchClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdItemUtil;
import com.vivo.mobilead.util.ClickTypeUtil;
import com.vivo.mobilead.util.CommonUtil;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.cache.CacheEvent;
import com.vivo.mobilead.util.cache.CacheListener;
import com.vivo.mobilead.util.cache.CacheManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.Map;

import app.player.PlayerManager;
import app.util.text.codec.core.StringDecoder2;
import app.util.text.codec.core.TextDecoder;

/**
 * 激励视频播放View，包含挽留弹窗逻辑
 */
public class RewardVideoView4 extends BaseVideoAdView {

    /**
     * Main-looper handler that drives countdownTask; clearCountdown sets it to null, and every
     * later post is guarded by a null check, so no tick runs again after that.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds of playback after which the dialog's close control is enabled; read from the ad
     * config's retry interval in bindAdData, and 0 when no config is present.
     */
    private int totalSeconds;
    /**
     * Seconds the user must watch before onRewardVerify fires; read from the config's duration in
     * bindAdData.
     */
    private int rewardSeconds;
    /**
     * Set by the dialog's pause action and cleared by its resume; while true, releaseVideo neither
     * starts the player nor schedules ticks.
     */
    private boolean paused;
    private RetainDialogView retainDialog;
    private View videoView;
    private boolean muted;

    /**
     * Guards the show report so it is sent only on the first pre-draw where the view is visible.
     */
    private boolean shownOnScreen;
    /**
     * Shared once-only flag for click reporting, used by both recordClick and the retain-dialog
     * click path, so whichever click comes first is the only one reported.
     */
    private boolean reported;
    /**
     * Count of countdown ticks, one per second while the handler is alive; it is never reset.
     */
    private int playedSeconds;
    private AdItem adModel3;
    private String adToken;
    private int adPosition;
    private BackUrlInfo backUrlInfo;
    private int sceneType;
    private MediaListener mediaListener;
    private UnifiedVivoRewardVideoAdListener rewardListener;
    /**
     * Set when the video fails to load, letting the back action close the ad at once.
     */
    private boolean skipEnabled;
    /**
     * Set once the reward has been granted, either by the countdown or by a retain-dialog click,
     * so onRewardVerify fires only once.
     */
    private boolean rewardEarned;

    /**
     * One-second tick that rebuilds itself by re-posting; each run advances playedSeconds and
     * updates the dialog. For example, with rewardSeconds 15, ticks 1 to 14 show the remaining
     * time, and tick 15 grants the reward and clears the handler, so no tick 16 follows.
     */
    private SafeRunnable countdownTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            playedSeconds += 1;
            // 观看时长达到激励时长时发放奖励
            if (playedSeconds >= rewardSeconds && !rewardEarned) {
                // Set before the callback so a re-entrant tick cannot grant the reward twice.
                rewardEarned = true;
                if (null != rewardListener) {
                    rewardListener.onRewardVerify();
                }
                retainDialog.onRewardReached();
                // Stops the timer for good by removing pending ticks and nulling the handler; the
                // close check below still runs on this last tick.
                clearCountdown();
            } else if (rewardEarned) {
                // Reached when the reward came from a retain-dialog click, which leaves the
                // handler running, so the dialog keeps showing the reached state.
                retainDialog.onRewardReached();
            } else {
                retainDialog.updateCountdown(rewardSeconds, playedSeconds);
            }

            // Enabling close depends on ticks reaching totalSeconds, so if the reward tick has
            // already stopped the timer, later ticks never arrive to make this true.
            if (playedSeconds >= totalSeconds) {
                retainDialog.enableClose();
            }

            // Null after clearCountdown, which ends the loop on the reward tick.
            if (null != mainHandler) {
                mainHandler.postDelayed(countdownTask, 1000);
            }
        }
    };

    /**
     * Bridges dialog actions to the player and the countdown; pause and resume go through
     * resumeVideo and releaseVideo, which in this class pause and start the player respectively.
     */
    private AdStateListener adStateListener = new AdStateListener() {
        @Override
        public void onCloseClick() {
            closeAd(0);
        }

        @Override
        public void onBackClick() {
            // Before the reward, and while the video has not failed to load, the back action shows
            // the retain dialog instead of closing.
            if (skipEnabled || rewardEarned) {
                closeAd(0);
            } else {
                retainDialog.showRetainDialog();
            }
        }

        @Override
        public void onPause() {
            // Marked before pausing so a later releaseVideo call does not restart playback until
            // onResume clears the flag.
            paused = true;
            // 暂停播放
            resumeVideo();
        }

        @Override
        public void onPlay() {

            // Starts playback and restarts the tick timer, unless the view is paused.
            releaseVideo();
        }

        @Override
        public void onMuteClick() {
            // Toggles the local mute state and applies it to the player view.
            muted = !muted;
            PlayerManager.getInstance().setMute(videoView, muted);
        }

        @Override
        public void onResume() {
            // Cleared first because releaseVideo does nothing while paused is true.
            paused = false;
            releaseVideo();
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onProgress(int currentPosition, int totalDuration) {

        }
    };

    /**
     * Starts the player and restarts the countdown one second out; removing all pending callbacks
     * first keeps a second tick chain from running in parallel.
     */
    @Override
    public void releaseVideo() {
        if (!paused) {
            PlayerManager.getInstance().start(videoView);
            if (null != mainHandler) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(countdownTask, 1000);
            }
        }
    }

    /**
     * Sends the one-time show callback and the show and monitor reports on the first frame where
     * the view is actually visible; it always returns true so drawing is never cancelled.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {

        @Override
        public boolean onPreDraw() {
            if (!shownOnScreen && isShown()) {
                shownOnScreen = true;

                if (null != rewardListener) {
                    rewardListener.onAdShow();
                }
                // Assumes bindAdData has already set adModel3 and retainDialog; -999 is passed in
                // the last argument slot.
                ReportUtil.reportAdShow(adModel3, retainDialog.getIconStatus(), adToken, adModel3.getTypeName(),
                        ParserBase.Config.version + "",
                        adPosition, -999);
                MonitorUtil.reportEvent(adModel3, MonitorEvent.SHOW, adToken);
            }
            return true;
        }
    };

    public RewardVideoView4(Context context) {
        this(context, null);
    }

    public RewardVideoView4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors delegate here, so initView runs for every construction path.
     */
    public RewardVideoView4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach or in startPlay, so the show check only runs
        // while the view is in a window.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    @Override
    public void initView() {
    }

    /**
     * Stores the ad context used by every later report, creates the player view from the cached
     * file for the tip URL, reads the timing config and builds the dialog overlay. Nothing is
     * built when adModel is null.
     */
    @Override
    public void bindAdData(AdItem adModel, BackUrlInfo backUrlInfo, String token, int sceneType, int adPosition) {
        this.adModel3 = adModel;
        this.adToken = token;
        this.adPosition = adPosition;
        this.backUrlInfo = backUrlInfo;
        this.sceneType = sceneType;
        if (null != adModel) {
            // 播放在线视频。
            if (null != adModel.getTipInfo() && !TextUtils.isEmpty(adModel.getTipInfo().getUrl())) {
                System.currentTimeMillis();
                // A player view is only created when the context is an Activity; otherwise
                // videoView stays null and the error branch below runs.
                if (this.context instanceof Activity) {
                    videoView = PlayerManager.getInstance().createPlayerView(
                            (Activity) this.context,
                            this.context.getApplicationContext(),
                            ResourceCache.getInstance().getCachedPath(adModel.getTipInfo().getUrl()),
                            true,
                            null,
                            0,
                            null,
                            adPlayListener);
                }
                // A failed player creation notifies the media listener with error 402129 instead
                // of adding a view.
                if (null != videoView) {
                    addView(videoView);
                } else if (null != mediaListener) {
                    mediaListener.onVideoError(new VivoAdError(402129, StringDecoder2.decode(new byte[]{}, 184)));
                }
            }

            // 读取激励时长配置
            if (null != adModel.getAdConfig()) {
                AdConfig adConfig = adModel.getAdConfig();
                // Without an ad config both timings stay 0, which marks the reward as reached
                // right away below.
                totalSeconds = adConfig.getRetryInterval();
                rewardSeconds = adConfig.getDurationSec();
                // Flag bit 2 of the batch size chooses the first argument to setAreaClickListener;
                // both branches pass the same touchListener.
                boolean isRewardedVideo = CommonUtil.getFlag(adConfig.getBatchSize(), 2) == 1;
                if (isRewardedVideo) {
                    setAreaClickListener(true, touchListener);
                } else {
                    setAreaClickListener(false, touchListener);
                }
            }
            // Built after the video view is added, so under the default drawing order the
            // full-size overlay sits above the video.
            retainDialog = new RetainDialogView(context);
            retainDialog.initViews(context);
            retainDialog.initStyle(context, 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(retainDialog, layoutParams);
            retainDialog.bindData(adModel, adStateListener);
            retainDialog.setToken(token);
            retainDialog.setStatusText(TextDecoder.decode(new byte[]{}, 141));
            if (AdItemUtil.isEligible(adModel)) {

                retainDialog.showCountdown(token);
            }
            // A zero close time means there is nothing to wait for, so the dialog starts in the
            // reached state; rewardEarned is not set here.
            if (totalSeconds == 0) {
                retainDialog.onRewardReached();
            }
            // 设置点击类和上报类监听事件。
            initRetainClickListener();
            initRetainShowListener();
        }
    }

    /**
     * Fires onAdClose, finishes the host Activity, then reports the close; type 504 (the dialog's
     * close event) reports with codes 1 and 7, and any other type, such as 0 from the state
     * listener, with 5 and 6.
     */
    private void closeAd(int type) {
        if (null != rewardListener) {
            rewardListener.onAdClose();
        }
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
        // Reads adModel3 after finish, so it relies on bindAdData having stored a non-null ad.
        if (type == 504) {
            ReportUtil.reportAdClose(adModel3, adToken, adModel3.getTypeName(), 1, 0, 7);
        } else {
            ReportUtil.reportAdClose(adModel3, adToken, adModel3.getTypeName(), 5, 0, 6);
        }
    }

    /**
     * Permanently stops ticking: once the handler is null, releaseVideo and onLoadSuccess can no
     * longer schedule countdownTask.
     */
    private void clearCountdown() {
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * 注册挽留弹窗展示上报事件。
     */
    private void initRetainShowListener() {
        if (retainDialog != null) {
            retainDialog.setRetainReportShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    // The retain-show report is skipped when no ad is bound or it has no config,
                    // since the config supplies the interval value.
                    if (null == adModel3) {
                        return;
                    }
                    if (null != adModel3.getAdConfig()) {
                        ReportUtil.reportRetainShow(1, adModel3.getAdConfig().getInterval(),
                                adModel3, adToken, adModel3.getTypeName(), ParserBase.Config.version + "", 1);
                    }
                }
            });
        }
    }

    /**
     * 注册挽留弹窗点击埋点事件。
     */
    private void initRetainClickListener() {
        if (retainDialog != null) {
            retainDialog.setInteractiveRetainClickListener(new RetainClickListener() {

                @Override
                public void onClick(int x, int y, int event) {
                    // Event 504 closes the ad; 503 and 505 are handled as clicks on the dialog;
                    // any other value is ignored.
                    switch (event) {
                        case 504:
                            closeAd(event);
                            break;
                        case 503:
                        case 505:
                            // Registers for cache events before handling the click, so results of
                            // the click action reach actionListener.
                            CacheManager.register(adModel3, actionListener);
                            boolean isDownload;
                            Map<String, String> addParams = new HashMap<>();
                            addParams.put(TextDecoder.decode(new byte[]{}, 17), String.valueOf(10));
                            // 505 uses the retain-specific download check, and 503 the general
                            // one; each adds its own marker entry to the report parameters.
                            if (event == 505) {
                                addParams.put(StringDecoder2.decode(new byte[]{}, 243), String.valueOf(0));
                                isDownload = ClickTypeUtil.isRetainDownloadType(adModel3);
                            } else {
                                addParams.put(TextDecoder.decode(new byte[]{}, 16), String.valueOf(1));
                                isDownload = ClickTypeUtil.isDownloadType(adModel3);
                            }
                            int errorCode = ParamUtil.handleRetainClick(getContext(), adModel3, isDownload, true, adToken,
                                    adModel3.getTypeName(), backUrlInfo, adPosition, sceneType, null);
                            // A dialog click counts as earning the reward, with the same once-only
                            // guard as the countdown; the handler is not cleared here.
                            if (!rewardEarned) {
                                rewardEarned = true;
                                if (null != rewardListener) {
                                    rewardListener.onRewardVerify();
                                }
                                retainDialog.onRewardReached();
                            }

                            // Only the monitor event is guarded by the shared flag; the
                            // retain-click report below is sent on every such click.
                            if (!reported) {
                                reported = true;
                                MonitorUtil.reportClickEvent(adModel3, MonitorEvent.CLICK, 0, 0, x, y, -999, -999, -999, -999, adToken);
                            }

                            // Status for the report: 3 for landing or splash ads; -1 when there is
                            // no native info; for web ads 2 if the package named by getMd52 is
                            // installed, else 4; otherwise 1 if the app package is not installed,
                            // and when it is, 3 if the app info count is exactly 1, else 2.
                            int status;
                            if (adModel3.isLandingType() || adModel3.isSplashType()) {
                                status = 3;
                            } else {
                                AdItemAppInfo nativeInfo = adModel3.getNativeInfo();

                                if (nativeInfo != null) {
                                    if (adModel3.isWebType()) {
                                        boolean deepLinkColdCallSuccess = CommonUtil.isAppInstalled(getContext(), nativeInfo.getMd52());
                                        if (!deepLinkColdCallSuccess) {
                                            status = 4;
                                        } else {
                                            status = 2;
                                        }
                                    } else {
                                        boolean callSuccess = CommonUtil.isAppInstalled(getContext(), nativeInfo.getAppPackage());
                                        if (!callSuccess) {
                                            status = 1;
                                        } else {
                                            AdCountItem appInfo = adModel3.getAppInfo();
                                            if (appInfo != null && 1 == appInfo.getCount()) {
                                                status = 3;
                                            } else {
                                                status = 2;
                                            }
                                        }

                                    }
                                } else {
                                    status = -1;
                                }
                            }

                            ReportUtil.reportRetainClick(adModel3, status, 4, 1, 0,
                                    0, x, y, errorCode, adToken, adModel3.getTypeName(), ParserBase.Config.version + "",
                                    1, false, "", -999, isDownload, addParams);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Tears down rather than starts: it stops the show listener, releases the player and
     * unregisters the cache listener.
     */
    @Override
    public void startPlay() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        PlayerManager.getInstance().release(videoView);
        CacheManager.unregister(adModel3);
    }

    /**
     * Pauses the player and removes pending ticks without nulling the handler, so releaseVideo can
     * resume the countdown later.
     */
    @Override
    public void resumeVideo() {
        PlayerManager.getInstance().pause(videoView);
        if (null != mainHandler) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Only refreshes the dialog's status text, picked by whether the dialog is finished; the
     * player and countdown are left alone.
     */
    @Override
    public void pauseVideo() {
        if (getContext() == null) {
            return;
        }
        if (retainDialog != null) {
            String tag = retainDialog.isFinished() ? TextDecoder.decode(new byte[]{}, 104) : TextDecoder.decode(new byte[]{}, 38);
            retainDialog.setStatusText(tag);
        }
    }

    /**
     * Sends the click report and the monitor click only for the first click that reaches this
     * method; later clicks still run their click handling but send no report.
     */
    private void recordClick(int errorCode, int clickPosX, int clickPosY, int realPosX, int realPosY, int
            realWidth, int realHeight, boolean isDownload) {
        if (!reported) {
            reported = true;
            ReportUtil.reportAdClick(adModel3, retainDialog.getIconStatus(), realWidth, realHeight, clickPosX,
                    clickPosY, realPosX, realPosY, errorCode, adToken, adModel3.getTypeName(), ParserBase.Config.version + "", adPosition, isDownload);
            MonitorUtil.reportClickEvent(adModel3, MonitorEvent.CLICK, clickPosX, clickPosY, realPosX, realPosY, -999, -999, -999, -999, adToken);
        }
    }

    @Override
    public void setMediaListener(MediaListener videoViewMediaListener) {
        mediaListener = videoViewMediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener rewardVideoAdListener) {
        rewardListener = rewardVideoAdListener;
    }

    /**
     * Player callbacks: a successful load starts the countdown, a failed one opens a way out, and
     * clicks on the player go through click handling; the remaining callbacks are empty.
     */
    private final PlayerManager.Callback2 adPlayListener = new PlayerManager.Callback2() {
        @Override
        public void preLoadInfo(Map addParams, Map trackInfoMaps) {
        }

        @Override
        public void onLoadSuccess(Map addParams, String videoUrl, int type, Map trackInfoMaps) {
            // Resets the dialog to the full reward time and starts ticking one second after load,
            // unless the handler was already cleared.
            retainDialog.updateCountdown(rewardSeconds, 0);
            if (null != mainHandler) {
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.postDelayed(countdownTask, 1000);
            }

            ReportUtil.reportVideoLoad(adModel3, StringDecoder2.decode(new byte[]{}, 10), adModel3.getMaterialUrl(), TextDecoder.decode(new byte[]{}, 40), 1, 0);
        }

        @Override
        public void onLoadFailed(Map addParams, String videoUrl, Map trackInfoMaps) {
            // On load failure the user may close immediately and the media listener gets error
            // 402135; no reward is granted.
            skipEnabled = true;
            retainDialog.enableClose();
            if (null != mediaListener) {
                mediaListener.onVideoError(new VivoAdError(402135, TextDecoder.decode(new byte[]{}, 164)));
            }

            ReportUtil.reportVideoLoad(adModel3, TextDecoder.decode(new byte[]{}, 146), adModel3.getMaterialUrl(), StringDecoder2.decode(new byte[]{}, 120), 0,
                    402135);
        }

        @Override
        public void doAction(Map addParams, String videoUrl, PlayerManager.PlayerView videoView, String url, int type,
                             Map trackInfoMaps) {

        }

        @Override
        public void doAdClick(Map addParams, String videoUrl, PlayerManager.PlayerView videoView, int pos, String
                url, int type, Map trackInfoMaps) {
            // Any exception thrown during click handling or reporting is caught and dropped, in
            // which case onAdClick is not called.
            try {
                CacheManager.register(adModel3, actionListener);

                boolean isDownload = ClickTypeUtil.isDownloadType(adModel3);

                int errorCode = ParamUtil.handleClick(getContext(), adModel3, isDownload,
                        false, adToken, adModel3.getTypeName(), backUrlInfo, adPosition, sceneType);

                // No touch coordinates exist for a player click, so -999 fills the position
                // arguments, with 6 and 1 in the width and height slots.
                recordClick(errorCode, -999, -999, -999, -999, 6, 1, isDownload);
                if (null != rewardListener) {
                    rewardListener.onAdClick();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void doOtherAction(Map addParams, String videoUrl, PlayerManager.PlayerView videoView, int type,
                                  Map trackInfoMaps) {

        }

        @Override
        public void onSceneExpose(Map addParams, String jsonString, String scene, int type, Map trackInfoMaps) {
        }

        @Override
        public void onVideoStart(Map addParams, String videoUrl, int type, int position, Map trackInfoMaps) {
        }

        @Override
        public void onVideoPause(Map addParams, String videoUrl, int type, int position, int duration, Map trackInfoMaps) {
        }

        @Override
        public void onVideoProgress(Map addParams, String videoUrl, int type, int position, int duration, Map trackInfoMaps) {
        }

        @Override
        public void onVideoPlayEnd(Map addParams, String videoUrl, int type, int position, int duration, Map trackInfoMaps) {
        }
    };

    /**
     * Area-click handler installed in bindAdData; it passes raw touch coordinates to recordClick,
     * with 5 and 2 in the width and height slots.
     */
    private final TouchClickListener touchListener = new TouchClickListener() {
        @Override
        public void onClick(View view, float clickX, float clickY, float rawX, float rawY) {
            CacheManager.register(adModel3, actionListener);

            boolean isDownload = ClickTypeUtil.isDownloadType(adModel3);

            int errorCode = ParamUtil.handleClick(getContext(), adModel3, isDownload, true, adToken, adModel3.getTypeName(),
                    backUrlInfo, adPosition, sceneType);

            recordClick(errorCode, (int) clickX, (int) clickY, (int) rawX, (int) rawY, 5, 2, isDownload);
            if (null != rewardListener) {
                rewardListener.onAdClick();
            }
        }
    };

    /**
     * Forwards cache events for the bound ad to CacheManager only while the view's context is an
     * Activity; other events are dropped.
     */
    private CacheListener actionListener = new CacheListener() {
        @Override
        public void onEvent(CacheEvent event) {
            Context context = getContext();
            if (context instanceof Activity) {
                CacheManager.handleEvent(event, adModel3, (Activity) context);
            }
        }
    };
}
