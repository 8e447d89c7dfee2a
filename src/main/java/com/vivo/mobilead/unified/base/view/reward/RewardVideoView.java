/*
 * Plays a rewarded video ad built from a virtual-view template, decides when the reward is earned,
 * and moves the user to an end card, a landing page or a closed screen when playback ends, stalls,
 * fails or is closed. setData stores the ad, picks an exit dialog and reads thresholds from the ad
 * config. It then calls bindVideoController, which finds named views in the template, registers
 * this object for template events, adds the template view and starts the video through
 * bindMediaForAd. From then on the videoListener callbacks update the countdown, grant the reward
 * once and detect stalls, while process() turns template clicks into opens, reports, mute toggles
 * and dialogs. Shared flags such as rewardGranted, playEnded, videoFinished, pendingResume and
 * dialogShowing tie these paths together, and handleAdLoaded is the common exit for completion,
 * stalls and early closes.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.dialog.ChoiceDialog;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.ad.model.InteractInfo;
import com.vivo.ad.model.ResourceItem;
import com.vivo.ad.view.SubDialog;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.event.IEventProcessor;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.core.config.SdkConfig;
import com.vivo.mobilead.manager.SettingsManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.MonitorEvent;
import com.vivo.mobilead.model.VirtualViewHolder;
import com.vivo.mobilead.surface.VideoCallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.error.ErrorCodes;
import com.vivo.mobilead.unified.base.interaction.InteractionCallback;
import com.vivo.mobilead.unified.base.interaction.parse.ActionParamReader;
import com.vivo.mobilead.unified.base.interaction.view.AdTextView;
import com.vivo.mobilead.unified.base.interaction.view.InteractionVideoView;
import com.vivo.mobilead.unified.base.interaction.view.InteractiveLottieView;
import com.vivo.mobilead.unified.base.interaction.view.RatingView;
import com.vivo.mobilead.unified.base.interaction.view.SoundToggleView;
import com.vivo.mobilead.unified.base.view.AppExitDialog;
import com.vivo.mobilead.unified.base.view.DefaultExitDialog;
import com.vivo.mobilead.unified.base.view.TipView;
import com.vivo.mobilead.unified.base.view.dialog.ExitDialog;
import com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickCallback;
import com.vivo.mobilead.unified.base.view.dialog.data.ClickPoint;
import com.vivo.mobilead.unified.base.view.card.AdCardView;
import com.vivo.mobilead.unified.base.view.card.WebCallback;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.AdClickHelper;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AppInfoUtil;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DownloadUtil;
import com.vivo.mobilead.util.LandingPageUtil;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.RenderTypeUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.StringUtil;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import protection.text.text.codec.codec.StringDecoder;
import protection.text.text.codec.codec.StringDecoder2;

/**
 * Template click events reach process() through IEventProcessor, and the interactive overlay
 * reports clicks, success and visibility through InteractionCallback.
 */
public class RewardVideoView extends BaseVideoAdView implements IEventProcessor, InteractionCallback {
    /**
     * Last position and total in milliseconds from onProgress; they stand in for the player once
     * releaseVideoView has set videoView to null.
     */
    public long currentPosition;
    public long duration;
    public MediaListener mediaListener;
    public UnifiedVivoRewardVideoAdListener rewardListener;
    public ViewBase overlayView;
    public InteractionVideoView videoView;
    public AdTextView textVirtual;
    private NativeText titleText;
    private NativeImage iconImage;
    private NativeImage endImage;
    private NativeText hintText;
    private NativeText countdownText;
    private NativeLine divider;
    public InteractiveLottieView interactView;
    public SoundToggleView soundToggle;
    public AdItem adModel2;
    public BackUrlInfo backUrlInfo;
    public String sourceAppend;
    /**
     * Created fresh by each startProgressTimer call; polls until playback has moved past zero,
     * then shuts itself down, and stopPlayback also shuts it down.
     */
    private ScheduledExecutorService progressExecutor;
    public int adType;
    private boolean isStatReported;
    public int downloadId;
    public String adId;
    private boolean isWindowFocused;
    private String interactParam;
    /**
     * Raw screen coordinates of the most recent touch, captured in dispatchTouchEvent and reused
     * by openAdFull and openAd when they report a click.
     */
    private int lastRawX;
    private int lastRawY;
    /**
     * Guards the once-only completion monitor report; also read by showEndPage and reportAndClose
     * to pick the source and close reason.
     */
    public boolean hasReportedComplete;
    /**
     * Set on a playback error; while true, resumeVideo does nothing, so an errored player is never
     * restarted by a dialog dismissing.
     */
    private boolean videoFinished;
    private SubDialog subDialog;
    private boolean needRefresh;
    /**
     * Set after the first click monitor report so later clicks skip it; a persisted
     * SettingsManager flag can also suppress that report.
     */
    private boolean hasTouched;
    public boolean dialogShowing;
    /**
     * Marks that the player must be prepared again; set when an error happens offline or the state
     * changes without window focus, and cleared by onWindowFocusChanged or resumeVideo.
     */
    private boolean pendingResume;
    /**
     * Play position saved at the last error; resumeVideo seeks back to it when pendingResume is
     * set.
     */
    private long resumePosition;
    /**
     * Result of AdTypeUtil.isEndCardAd for the current ad; it sends the finish and click paths to
     * the in-view end card instead of a landing page.
     */
    private boolean isRewardAd = false;
    public boolean muted = false;
    /**
     * Set by handleAdLoaded so refreshCloseText stops changing the tip once the ad has left the
     * video phase.
     */
    private boolean isBlocked = false;
    private boolean cardLoadFailed = false;
    private boolean cardLoaded = false;
    /**
     * Volatile because onProgress, onVideoStart, onVideoComplete and the dialog click paths all
     * test and set it; each of those checks it first so onRewardVerify is sent once.
     */
    public volatile boolean rewardGranted = false;
    /**
     * Set once playback passes endPercent of the duration, or on error; handleCloseRequest uses it
     * to decide whether to offer the exit dialog.
     */
    private boolean playEnded = false;
    public boolean cardReady = false;
    /**
     * Percent of the duration after which the countdown area is shown or hidden; the default 80 is
     * replaced by the ad config in setData.
     */
    private int endPercent = 80;
    /**
     * Number of progress callbacks between two stall checks in onProgress; the config value
     * replaces the default of 5.
     */
    private int reportInterval = 5;
    /**
     * Seconds of playback needed for the reward; 0 makes onVideoStart grant it as soon as the
     * video starts.
     */
    private int rewardSeconds = 30;
    private int tickCount = 0;
    private long lastPosition = 0L;
    /**
     * Seconds shown by the countdown at start, the smaller of the video length and rewardSeconds;
     * a 45000 ms video with rewardSeconds 30 gives min(45, 30) = 30.
     */
    private int remainingSeconds = 0;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds to wait before setPausedState swaps the end card preview for the full card; 0 shows
     * the card at once.
     */
    private long endCardDelay = 0L;
    /**
     * Gate for process(): false from setData until the video is prepared, and again in the last
     * 500 ms of playback, so template clicks in those windows are swallowed.
     */
    private boolean isInteractive = false;
    /**
     * While false, the mute action in process() is ignored; stopPlayback sets it back to true.
     */
    private boolean enableControl = true;
    private boolean hasReportedStart = false;
    private boolean hasReportedExposure = false;
    private boolean isPaused = false;
    /**
     * Called after a click dispatch. A failed click on an end-card ad shows the end card, and on
     * an app ad it opens the landing page. A successful click with native info type 1 shows the
     * end card for end-card ads, or opens the landing page for app ads whose package is not
     * installed. It returns true when one of these cases handled the click and false otherwise.
     */
    private AdClickHelper.ClickCallback downloadListener = new AdClickHelper.ClickCallback() {
        @Override
        public boolean intercept(AdItem adItem, boolean success) {
            if (!success) {
                if (isRewardAd) {
                    setPausedState(false);
                    return true;
                }
                if (adItem.isAppType()) {
                    needRefresh = true;
                    showEndPage(false);
                    return true;
                }
            }
            AdItemAppInfo nativeInfo = adItem.getNativeInfo();
            if (success && isRewardAd && nativeInfo != null && nativeInfo.getType() == 1) {
                setPausedState(false);
                return true;
            }
            if (success && nativeInfo != null && nativeInfo.getType() == 1 && adItem.isAppType()
                    && !LandingPageUtil.isInstalled(hostContext, nativeInfo.getPackageName())) {
                needRefresh = true;
                showEndPage(false);
                return true;
            }
            return false;
        }
    };
    /**
     * Any dialog this view opens pauses playback when shown and resumes it when dismissed, through
     * these two listeners.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialogInterface) {
            RewardVideoView.this.onDialogShown();
        }
    };
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialogInterface) {
            RewardVideoView.this.onDialogDismissed();
        }
    };
    /**
     * Receives player callbacks and drives countdown, reward, stall detection and reporting;
     * finishPosted makes sure the near-end re-enable task is posted only once per listener.
     */
    public VideoCallback videoListener = new VideoCallback() {
        public boolean finishPosted = false;
        public Runnable enableTask = new Runnable() {
            @Override
            public void run() {
                enableInteraction();
            }
        };

        @Override
        public void onVideoError(int what, int extra, String message) {
            // An error counts as the end of play: both end flags are set so resumeVideo will not
            // restart the player and handleCloseRequest may offer the exit dialog, and clicks are
            // enabled again.
            playEnded = true;
            videoFinished = true;
            enableInteraction();
            RewardVideoView.this.hideCountdown();
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoError(new VivoAdError(ErrorCodes.resolveCodeF(what), message));
            }
            InteractionVideoView view = RewardVideoView.this.videoView;
            if (view != null) {
                // Saved so that resumeVideo can seek back here once a pendingResume restart
                // happens.
                resumePosition = view.getPlayPosition();
            }
            // Without a connection the restart is postponed: pendingResume makes the next focus
            // gain or resume prepare the player again.
            if (!NetworkUtils.isConnected(RewardVideoView.this.getContext())) {
                pendingResume = true;
            }
            ReportUtil.reportVideoError(adModel2, 1, sourceAppend, adId);
        }

        @Override
        public void onVideoPrepared() {
            // Countdown values need the real duration, so they are computed here rather than in
            // setData; template clicks are allowed from this point on.
            updateRemainingSeconds();
            RewardVideoView.this.updateCountdown(remainingSeconds, 0L);
            enableInteraction();
        }

        @Override
        public void onVideoCompletion() {
            RewardVideoView.this.onVideoComplete();
        }

        @Override
        public void onVideoPause() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoPlay();
            }
        }

        @Override
        public void onVideoStart() {
            // Each start callback reports the start and shows the tip, while the monitor event is
            // guarded by hasReportedStart so it is sent once.
            InteractionVideoView view = RewardVideoView.this.videoView;
            if (view != null) {
                view.notifyStart();
            }
            MediaListener listener = RewardVideoView.this.mediaListener;
            if (listener != null) {
                listener.onVideoStart();
                RewardVideoView.this.mediaListener.onVideoPlay();
            }
            UnifiedVivoRewardVideoAdListener adListener = RewardVideoView.this.rewardListener;
            if (adListener != null) {
                adListener.onAdShow();
            }
            // With a reward time of 0 the reward is granted right at start, and the countdown is
            // hidden because there is nothing left to count.
            if (!RewardVideoView.this.rewardGranted && rewardSeconds == 0) {
                RewardVideoView.this.rewardGranted = true;
                UnifiedVivoRewardVideoAdListener verifyListener = RewardVideoView.this.rewardListener;
                if (verifyListener != null) {
                    verifyListener.onRewardVerify();
                }
                RewardVideoView.this.hideCountdown();
            }
            ReportUtil.reportVideoStart(adModel2, sourceAppend, adId, "" + SdkConfig.sdkVersion);
            if (!hasReportedStart) {
                hasReportedStart = true;
                MonitorUtil.report(adModel2, MonitorEvent.Type.VIDEO_START, sourceAppend);
            }
            RewardVideoView.this.showLoadingTip();
            // Polls for the first non-zero position to send the exposure report once.
            startProgressTimer();
        }

        @Override
        public void onProgress(long position, long total) {
            RewardVideoView.this.currentPosition = position;
            RewardVideoView.this.duration = total;
            // Near the end, block clicks briefly and re-enable them after a short delay
            if (total - position <= 500L) {
                disableInteraction();
                if (!finishPosted) {
                    finishPosted = true;
                    RewardVideoView.this.postDelayed(enableTask, 500L);
                }
            }
            tickCount = tickCount + 1;
            // Periodically check whether playback is stuck at the same position
            if (tickCount % reportInterval == 0) {
                if (Math.abs(lastPosition - position) < 1000L) {
                    RewardVideoView.this.stopPlayback();
                    MediaListener listener = RewardVideoView.this.mediaListener;
                    if (listener != null) {
                        listener.onVideoError(new VivoAdError(40221, StringDecoder2.timer(new byte[0], 126)));
                    }
                    InteractionVideoView view = RewardVideoView.this.videoView;
                    if (view != null) {
                        view.onStuck();
                    }
                    handleAdLoaded(RewardVideoView.this.adModel2);
                    return;
                }
                lastPosition = position;
            }
            // Whole seconds are compared, so position 30500 ms gives 30, which meets a
            // rewardSeconds of 30 and grants the reward.
            if (!RewardVideoView.this.rewardGranted && position / 1000L >= rewardSeconds) {
                RewardVideoView.this.rewardGranted = true;
                UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                if (listener != null) {
                    listener.onRewardVerify();
                }
                RewardVideoView.this.hideCountdown();
            }
            if (!RewardVideoView.this.rewardGranted) {
                // Shows remainingSeconds minus elapsed whole seconds, for example 30 - 12 = 18.
                RewardVideoView.this.updateCountdown(remainingSeconds, position / 1000L);
            }
            // The float cast avoids integer division; with total 20000 and position 15500, (15500
            // + 1000) / 20000 = 0.825, which passes 0.80 for endPercent 80, so this runs once and
            // sets playEnded.
            if (!playEnded && (float) (position + 1000L) / total > endPercent / 100.0F) {
                playEnded = true;
                if (RewardVideoView.this.rewardGranted) {
                    RewardVideoView.this.hideCountdown();
                } else {
                    RewardVideoView.this.showCountdown();
                }
            }
        }

        @Override
        public void onStateChanged(int state) {
            InteractionVideoView view = RewardVideoView.this.videoView;
            // A non-zero state prepares the player again right away when the window has focus;
            // otherwise pendingResume defers that to onWindowFocusChanged.
            if (view != null && state != 0) {
                if (isWindowFocused) {
                    view.prepare();
                } else {
                    pendingResume = true;
                }
            }
        }

        @Override
        public void onRenderStart() {
            // The loaded report with the player's prepare time is sent on the first render only;
            // if the player is gone the time is reported as 0.
            if (!isStatReported) {
                isStatReported = true;
                InteractionVideoView view = RewardVideoView.this.videoView;
                long prepareTime = view == null ? 0L : view.getPrepareTime();
                ReportUtil.reportVideoLoaded(adModel2, sourceAppend, adId, "" + SdkConfig.sdkVersion, prepareTime);
            }
        }
    };
    /**
     * The same pause and resume handling as the dialog listeners, for the SubDialog opened by
     * showRewardDialog.
     */
    private SubDialog.SubDialogListener dialogListener = new SubDialog.SubDialogListener() {
        @Override
        public void dismiss() {
            RewardVideoView.this.onDialogDismissed();
        }

        @Override
        public void onShow() {
            RewardVideoView.this.onDialogShown();
        }
    };
    private Context hostContext;
    private VirtualViewHolder adWrapper;
    private int templateId;
    private boolean clickableEndCard;
    private TipView tipView;
    private ExitDialog<AdItem> dialog;
    public AdCardView endCardView;

    /**
     * Template 45 makes the end card clickable, which changes how card load errors and card clicks
     * are handled in setData. A default exit dialog exists until setData may replace it.
     */
    public RewardVideoView(Context context, VirtualViewHolder adWrapper, int templateId) {
        super(context);
        this.hostContext = context;
        this.adWrapper = adWrapper;
        this.templateId = templateId;
        this.clickableEndCard = templateId == 45;
        tipView = new TipView(context);
        dialog = new DefaultExitDialog(context);
        endCardView = new AdCardView(context);
    }

    /**
     * Grants the reward only if it was not granted yet; returns true only when it was newly
     * granted and a listener was there to hear it.
     */
    private boolean grantRewardOnce() {
        boolean granted = this.rewardGranted;
        boolean notified = false;
        if (!granted) {
            this.rewardGranted = true;
            UnifiedVivoRewardVideoAdListener listener = rewardListener;
            if (listener != null) {
                listener.onRewardVerify();
                notified = true;
            }
            hideCountdown();
        }
        return notified;
    }

    /**
     * Visibility value 1 means shown and 2 means hidden throughout this view; the end card counts
     * as visible when the hint text is shown or the card reports itself shown.
     */
    private boolean isEndCardVisible() {
        ViewBase hint = hintText;
        if (hint != null && hint.getVisibility() == 1) {
            return true;
        }
        if (endCardView.isEndCardShown()) {
            return true;
        }
        return false;
    }

    /**
     * Once the reward is granted, and also before the end threshold while no error has happened,
     * closing goes straight to handleAdLoaded. Only after play passes the threshold or fails, with
     * no reward yet, is the video paused and the exit dialog shown.
     */
    private void handleCloseRequest() {
        if (rewardGranted) {
            stopPlayback();
            handleAdLoaded(adModel2);
            return;
        }
        if (!playEnded && !videoFinished) {
            stopPlayback();
            handleAdLoaded(adModel2);
            return;
        }
        InteractionVideoView view = videoView;
        if (view != null) {
            view.pause();
        }
        showDialog();
    }

    /**
     * Exposure is sent to both the report and monitor channels at most once for this view, guarded
     * by hasReportedExposure.
     */
    private void reportExposureOnce() {
        if (!hasReportedExposure) {
            hasReportedExposure = true;
            ReportUtil.reportExposure(adModel2, sourceAppend, adId, "" + SdkConfig.sdkVersion, 1, interactParam);
            MonitorUtil.report(adModel2, MonitorEvent.Type.EXPOSE, sourceAppend);
        }
    }

    private void disableInteraction() {
        isInteractive = false;
    }

    /**
     * Integer division drops the fraction, so a 29900 ms video gives 29 seconds, capped at
     * rewardSeconds.
     */
    private void updateRemainingSeconds() {
        InteractionVideoView view = videoView;
        if (view != null) {
            remainingSeconds = Math.min(view.getDuration() / 1000, rewardSeconds);
        }
    }

    /**
     * Runs every 100 ms from time zero on one thread; it falls back to currentPosition when the
     * player is gone, and after a position above zero it sends the exposure and shuts its own
     * executor down.
     */
    private void startProgressTimer() {
        (progressExecutor = new ScheduledThreadPoolExecutor(1)).scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {
                InteractionVideoView view = videoView;
                if ((view == null ? (int) currentPosition : view.getCurrentPosition()) > 0) {
                    reportExposureOnce();
                    progressExecutor.shutdown();
                }
            }
        }, 0L, 100L, TimeUnit.MILLISECONDS);
    }

    /**
     * Closes with the non-end-card close report (type 7).
     */
    private void closeAd() {
        reportAndClose(false);
    }

    private void enableInteraction() {
        isInteractive = true;
    }

    /**
     * The coordinates are recorded after the children have handled the event, so they describe the
     * touch that produced any click reported later.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        this.lastRawX = (int) motionEvent.getRawX();
        this.lastRawY = (int) motionEvent.getRawY();
        return dispatchTouchEvent;
    }

    /**
     * Focus gain completes a restart deferred by pendingResume; losing focus only records the
     * state for onStateChanged.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.isWindowFocused = hasFocus;
        if (hasFocus) {
            InteractionVideoView view = videoView;
            if (pendingResume && view != null) {
                view.prepare();
                pendingResume = false;
            }
        }
    }

    /**
     * Returns true for any event that carries both a view and a container, even when interaction
     * is disabled, and false otherwise. The clicked view's action name selects what happens. The
     * first action opens the ad. Any other non-empty action is reported as a click. The later
     * checks handle the choice dialog, play, pause, mute, the two more-info dialogs, close and
     * replay.
     */
    @Override
    public boolean process(EventData eventData) {
        if (eventData != null) {
            ViewBase clickedView = eventData.mVB;
            if (clickedView != null && eventData.mContainer != null) {
                // Swallowed rather than passed on, so the template does not handle a click this
                // view has chosen to block.
                if (!isInteractive) {
                    return true;
                }
                String action = clickedView.getAction();
                int rawX = eventData.rawX;
                int rawY = eventData.rawY;
                int x = eventData.x;
                int y = eventData.y;
                String message = StringDecoder2.timer(new byte[0], 45) + action
                        + StringDecoder.client(new byte[0], 9) + eventData.mView.getVisibility()
                        + StringDecoder2.timer(new byte[0], 23) + eventData.mVB.decideFinalVisibility();
                VOpenLog.d(StringDecoder2.timer(new byte[0], 208), message);
                // This action opens the ad; the action parameter JSON supplies one string field
                // sent with the click report, and it is empty when the parameter is missing or not
                // valid JSON.
                if (StringDecoder.client(new byte[0], 253).equals(action)) {
                    boolean isAutoDL = eventData.mVB.isAutoDL();
                    String param;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        String actionParam = eventData.mVB.getActionParam();
                        if (!com.vivo.advv.TextUtils.isEmpty(actionParam)) {
                            try {
                                JSONObject json = new JSONObject(actionParam);
                                param = JsonParserUtil.getString(StringDecoder.client(
                                        new byte[]{-85, -57, -82, -51, -90, -25, -107, -16, -111}, 200), json);
                            } catch (Exception e) {
                                String error = "" + e.getMessage();
                                Logger.e(StringDecoder.client(new byte[0], 17), error);
                                param = "";
                            }
                        } else {
                            param = "";
                        }
                    } else {
                        param = "";
                    }
                    openAdClick(isAutoDL, null, rawX, rawY, x, y, param, this.interactParam, this.downloadListener);
                } else if (!com.vivo.advv.TextUtils.isEmpty(action)) {
                    boolean isAutoDL = eventData.mVB.isAutoDL();
                    String param;
                    if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                        try {
                            JSONObject json = new JSONObject(eventData.mVB.getActionParam());
                            param = JsonParserUtil.getString(StringDecoder.client(
                                    new byte[]{63, 83, 58, 89, 50, 115, 1, 100, 5}, 92), json);
                        } catch (Exception e) {
                            String error = StringDecoder.client(new byte[0], 99) + e.getMessage();
                            Logger.e(StringDecoder.client(new byte[0], 188), error);
                            param = "";
                        }
                    } else {
                        param = "";
                    }
                    ReportUtil.reportClick(this.adModel2, param, rawX, rawY, x, y, this.downloadId, this.sourceAppend,
                            this.adId, "" + SdkConfig.sdkVersion, 1, "", isAutoDL, -1, this.interactParam);
                }
                // The choice dialog is shown only while the end image is visible; gravity follows
                // Android Gravity values, 17 center, 80 bottom and 48 top, chosen by the JSON
                // position 1 or other, 2 and 3, and the offset stays 0 if parsing fails.
                if (StringDecoder2.timer(new byte[0], 249).equals(action)) {
                    ViewBase image = this.endImage;
                    if (image != null && image.getVisibility() == 1) {
                        float offset = 0.0f;
                        int gravity;
                        if (!TextUtils.isEmpty(eventData.mVB.getActionParam())) {
                            gravity = 17;
                            try {
                                JSONObject jSONObject = new JSONObject(eventData.mVB.getActionParam());
                                int position = JsonParserUtil.getInt(StringDecoder2.timer(new byte[]{107, 118, 117, 97,
                                        57, 112, 110, 43, 115, 116, 50, 43, 51, 54, 118, 67, 114, 99, 77, 61, 10}, 246),
                                        jSONObject);
                                if (position != 1) {
                                    if (position == 2) {
                                        gravity = 80;
                                    } else if (position == 3) {
                                        gravity = 48;
                                    }
                                }
                                offset = JsonParserUtil.getFloat(StringDecoder.client(new byte[0], 152), jSONObject);
                            } catch (Exception e) {
                                String error = StringDecoder.client(new byte[0], 43) + e.getMessage();
                                Logger.e(StringDecoder2.timer(new byte[0], 14), error);
                            }
                        } else {
                            gravity = 17;
                        }
                        new ChoiceDialog(this.hostContext).setData(this.adModel2).setSource(this.sourceAppend)
                                .setOnShowListener(this.showListener).setOnDismissListener(this.dismissListener)
                                .showAt(gravity, offset);
                        return true;
                    }
                    return true;
                }
                // Play and pause find the video view in the template by name, so they act on
                // whatever player the template holds, not only the videoView field.
                if (StringDecoder.client(new byte[0], 99).equals(action)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase found = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 131));
                        if (found instanceof InteractionVideoView) {
                            ((InteractionVideoView) found).start();
                        }
                    }
                } else if (StringDecoder2.timer(new byte[0], 254).equals(action)) {
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase found = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 37));
                        if (found instanceof InteractionVideoView) {
                            ((InteractionVideoView) found).pause();
                        }
                    }
                }
                // muted ^= true flips the flag and passes the new value to the player, and the
                // sound toggle icon follows; the action is ignored while enableControl is false.
                if (StringDecoder2.timer(new byte[0], 153).equals(action)) {
                    if (!this.enableControl) {
                        return true;
                    }
                    ViewBase virtualView = eventData.mContainer.getVirtualView();
                    if (virtualView != null) {
                        ViewBase found = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 106));
                        if (found instanceof InteractionVideoView) {
                            ((InteractionVideoView) found).setMute(muted ^= true);
                            ViewBase toggleView = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 93));
                            if (toggleView instanceof SoundToggleView) {
                                SoundToggleView toggle = (SoundToggleView) toggleView;
                                if (this.muted) {
                                    toggle.showMuted();
                                } else {
                                    toggle.showUnmuted();
                                }
                            }
                        }
                    }
                } else if (StringDecoder2.timer(new byte[0], 199).equals(action)) {
                    ReportUtil.reportMoreClick(this.adModel2, this.sourceAppend);
                    showRewardDialog(true);
                } else if (StringDecoder.client(new byte[0], 224).equals(action)) {
                    ReportUtil.reportMoreClick(this.adModel2, this.sourceAppend);
                    showRewardDialog(false);
                } else if (StringDecoder2.timer(new byte[0], 25).equals(action)) {
                    VOpenLog.w(StringDecoder.client(new byte[0], 148), StringDecoder.client(new byte[0], 239));
                    onCloseClicked();
                } else if (StringDecoder.client(new byte[0], 164).equals(action)) {
                    VOpenLog.w(StringDecoder2.timer(new byte[0], 173), StringDecoder.client(new byte[0], 134));
                    replayOrClose();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener) {
        this.rewardListener = unifiedVivoRewardVideoAdListener;
    }

    /**
     * Each view is set only when not already visible, so repeated progress ticks do not set
     * visibility again.
     */
    public void showCountdown() {
        ViewBase countdown = this.countdownText;
        if (countdown != null && countdown.getVisibility() != 1) {
            this.countdownText.setVisibility(1);
        }
        ViewBase line = this.divider;
        if (line != null && line.getVisibility() != 1) {
            this.divider.setVisibility(1);
        }
        ViewBase hint = this.hintText;
        if (hint != null && hint.getVisibility() != 1) {
            this.hintText.setVisibility(1);
        }
    }

    public void showLoadingTip() {
        TipView tip = this.tipView;
        if (tip == null) {
            return;
        }
        tip.show(StringDecoder2.timer(new byte[0], 177));
    }

    /**
     * Resuming is skipped by resumeVideo itself while another dialog is still marked as showing or
     * the video has failed.
     */
    public void onDialogDismissed() {
        this.dialogShowing = false;
        resumeVideo();
    }

    public void onDialogShown() {
        this.dialogShowing = true;
        pauseVideo();
    }

    /**
     * When isPaused is false for an end-card ad, the end card is left and the video resumes, which
     * is a replay. Otherwise the ad closes with the end-card close report. handleAdLoaded sets
     * isPaused to true, so after the finish flow this closes, while a failed click routed through
     * setPausedState(false) allows replay. Any exception is logged and swallowed.
     */
    public void replayOrClose() {
        try {
            if (!this.isPaused && this.isRewardAd) {
                InteractiveLottieView lottieView = this.interactView;
                if (lottieView != null) {
                    lottieView.reset();
                }
                InteractionVideoView view = this.videoView;
                if (view != null) {
                    view.resume();
                }
                showOverlay();
                this.endCardView.onReplay();
            } else {
                InteractiveLottieView lottieView = this.interactView;
                if (lottieView != null) {
                    lottieView.stop();
                }
                reportAndClose(true);
                ReportUtil.reportEndCardClose(this.adModel2, this.sourceAppend);
            }
        } catch (Exception e) {
            String error = StringDecoder.client(new byte[0], 241) + e.getMessage();
            Logger.e(StringDecoder.client(new byte[0], 109), error);
        }
    }

    public void hideOverlay() {
        ViewBase viewBase = this.overlayView;
        if (viewBase != null) {
            viewBase.setVisibility(2);
        }
    }

    /**
     * Stops the player but keeps the view; releaseVideoView is the step that drops it. The
     * executor shutdown is wrapped so a failure there cannot interrupt the stop.
     */
    public void stopPlayback() {
        this.enableControl = true;
        hideLoading();
        InteractionVideoView view = this.videoView;
        if (view != null) {
            view.stop();
        }
        try {
            ScheduledExecutorService executor = this.progressExecutor;
            if (executor != null) {
                executor.shutdown();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * After this, code that needs a position falls back to currentPosition, duration or 0 because
     * videoView is null.
     */
    public void releaseVideoView() {
        InteractionVideoView view = this.videoView;
        if (view != null) {
            view.stop();
            view.setVisibility(2);
            this.videoView = null;
        }
    }

    /**
     * Picks one of two tip texts depending on whether the end card is visible; skipped once
     * handleAdLoaded has set isBlocked.
     */
    public void refreshCloseText() {
        if (!this.isBlocked && getContext() != null) {
            showTip(isEndCardVisible() ? StringDecoder.client(new byte[0], 47)
                    : StringDecoder2.timer(new byte[0], 62));
        }
    }

    /**
     * Countdown and divider are hidden, but the hint text is made visible, not hidden, so it stays
     * on screen after the reward is granted.
     */
    public void hideCountdown() {
        ViewBase countdown = this.countdownText;
        if (countdown != null && countdown.getVisibility() != 2) {
            this.countdownText.setVisibility(2);
        }
        ViewBase line = this.divider;
        if (line != null && line.getVisibility() != 2) {
            this.divider.setVisibility(2);
        }
        ViewBase hint = this.hintText;
        if (hint != null && hint.getVisibility() != 1) {
            this.hintText.setVisibility(1);
        }
    }

    public void showOverlay() {
        ViewBase viewBase = this.overlayView;
        if (viewBase != null) {
            viewBase.setVisibility(1);
        }
    }

    /**
     * The click callback is installed again on every call. Code 501 closes, 502 resumes, 503 opens
     * the ad through showAt at the clicked point, 504 closes when an ad is bound, and 505 opens
     * through onDialogButtonClick. Codes 503 and 505 also grant the reward.
     */
    public void showDialog() {
        this.dialog.setClickCallback(new DialogClickCallback() {
            @Override
            public void onClick(int type, ClickPoint point) {
                RewardVideoView rewardVideoView = RewardVideoView.this;
                AdItem adItem = rewardVideoView.adModel2;
                switch (type) {
                    case 501:
                        rewardVideoView.closeAd();
                        break;
                    case 502:
                        rewardVideoView.resumeVideo();
                        break;
                    case 503:
                        if (adItem != null && point != null) {
                            rewardVideoView.showAt(point.getX(), point.getY(), type, RewardVideoView.this.adModel2);
                        }
                        break;
                    case 504:
                        if (adItem != null) {
                            rewardVideoView.closeAd();
                        }
                        break;
                    case 505:
                        if (adItem != null) {
                            rewardVideoView.onDialogButtonClick(point.getX(), point.getY(), type, adItem);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        this.dialog.setDismissListener(this.dismissListener);
        this.dialog.setShowListener(this.showListener);
        this.dialog.show();
    }

    /**
     * With paused false the player is paused; either way the interactive overlay is dismissed and
     * the end card replaces the overlay. With a positive endCardDelay the loaded card, or the
     * preview when loading failed or has not finished, shows first, and the full card follows
     * after the delay, for example 3 seconds is posted as 3000 ms on the main thread. Exceptions
     * are logged.
     */
    private void setPausedState(boolean paused) {
        try {
            this.isPaused = paused;
            if (!paused) {
                InteractionVideoView view = this.videoView;
                if (view != null) {
                    view.pause();
                }
            }
            InteractiveLottieView lottieView = this.interactView;
            if (lottieView != null) {
                lottieView.dismiss();
            }
            AdCardView adCardView = this.endCardView;
            if (adCardView != null) {
                if (this.endCardDelay > 0L) {
                    if (!this.cardLoadFailed && this.cardLoaded) {
                        adCardView.showCard();
                    } else {
                        adCardView.showPreview();
                    }
                    hideOverlay();
                    this.endCardView.display();
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RewardVideoView.this.endCardView.showCard();
                        }
                    }, this.endCardDelay * 1000L);
                } else {
                    hideOverlay();
                    this.endCardView.display();
                    this.endCardView.showCard();
                }
            }
        } catch (Exception e) {
            String error = StringDecoder2.timer(new byte[0], 171) + e.getMessage();
            Logger.e(StringDecoder2.timer(new byte[0], 12), error);
        }
    }

    /**
     * The overlay's three values go into the interaction report, with zeros when there is no
     * overlay; then playback stops and the end card is told the interaction has finished.
     */
    @Override
    public void onInteractionSuccess() {
        InteractiveLottieView lottieView = this.interactView;
        double valueX;
        double valueY;
        double valueZ;
        if (lottieView != null) {
            valueX = lottieView.getValueX();
            valueY = this.interactView.getValueY();
            valueZ = this.interactView.getValueZ();
        } else {
            valueX = 0.0d;
            valueY = 0.0d;
            valueZ = 0.0d;
        }
        ReportUtil.reportInteraction(this.adModel2, this.sourceAppend, valueX, valueY, valueZ);
        stopPlayback();
        this.endCardView.onInteractionFinished();
    }

    @Override
    public void onInteractionShown() {
        refreshCloseText();
    }

    /**
     * Both the player and the end card are paused, because either may be the active content.
     */
    @Override
    public void pauseVideo() {
        InteractionVideoView view = this.videoView;
        if (view != null) {
            view.pause();
        }
        this.endCardView.pause();
    }

    /**
     * Does nothing while a dialog is showing or after a playback error. A pending restart first
     * stops the player and seeks to resumePosition. After that either the player or the end card
     * resumes, depending on whether the end card is active.
     */
    @Override
    public void resumeVideo() {
        if (!this.dialogShowing && !this.videoFinished) {
            InteractionVideoView view = this.videoView;
            if (this.pendingResume && view != null) {
                this.pendingResume = false;
                view.stop();
                view.seekTo(this.resumePosition);
            }
            if (!this.endCardView.isActive()) {
                if (view != null) {
                    view.resume();
                }
            } else {
                this.endCardView.resume();
            }
        }
    }

    /**
     * Completion grants the reward if it was not granted yet. The completion report is sent on
     * every call and the monitor event once, then playback stops and handleAdLoaded takes over.
     */
    public void onVideoComplete() {
        if (!this.rewardGranted) {
            this.rewardGranted = true;
            UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardListener;
            if (unifiedVivoRewardVideoAdListener != null) {
                unifiedVivoRewardVideoAdListener.onRewardVerify();
            }
            hideCountdown();
        }
        MediaListener listener = this.mediaListener;
        if (listener != null) {
            listener.onVideoCompletion();
        }
        InteractionVideoView view = this.videoView;
        int position = view == null ? (int) this.currentPosition : view.getCurrentPosition();
        int total = view == null ? (int) this.duration : view.getDuration();
        ReportUtil.reportVideoComplete(this.adModel2, position, total, 1, this.sourceAppend, this.adId);
        if (!this.hasReportedComplete) {
            this.hasReportedComplete = true;
            MonitorUtil.report(this.adModel2, MonitorEvent.Type.VIDEO_COMPLETE, this.sourceAppend);
        }
        stopPlayback();
        handleAdLoaded(this.adModel2);
    }

    public void hideLoading() {
        TipView tip = this.tipView;
        if (tip != null) {
            tip.hide();
        }
    }

    public void onCloseClicked() {
        handleCloseRequest();
    }

    /**
     * showEnd is true only for a manual open after the video failed or completion was reported;
     * the source text changes when completion was reported without an error. The position comes
     * from the player or the cached value.
     */
    private void showEndPage(boolean autoOpen) {
        String reason = StringDecoder2.timer(new byte[0], 166);
        boolean showEnd = !autoOpen && (this.videoFinished || this.hasReportedComplete);
        String source = this.hasReportedComplete && !this.videoFinished ? StringDecoder.client(new byte[0], 218)
                : reason;
        InteractionVideoView view = this.videoView;
        int position = view == null ? (int) this.currentPosition : view.getCurrentPosition();
        LandingPageUtil.openLandingPage(this.hostContext, this.adModel2, false, false, this.backUrlInfo,
                this.sourceAppend, -1, 1, this.adType, showEnd, source, position, autoOpen);
    }

    /**
     * The listener hears onAdClose before any report. A normal close reports type 7, and an
     * end-card close reports type 16 with a reason that depends on completion without error.
     * Playback then stops and the host Activity is finished when the context is one.
     */
    private void reportAndClose(boolean fromEndCard) {
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardListener;
        if (unifiedVivoRewardVideoAdListener != null) {
            unifiedVivoRewardVideoAdListener.onAdClose();
        }
        InteractionVideoView view = this.videoView;
        int position;
        if (view == null) {
            position = 0;
        } else {
            position = view.getCurrentPosition();
        }
        if (!fromEndCard) {
            ReportUtil.reportAdClose(this.adModel2, this.sourceAppend, this.adId, 1, position, 7);
        } else {
            String reason = StringDecoder.client(new byte[0], 48);
            String closeReason = this.hasReportedComplete && !this.videoFinished
                    ? StringDecoder.client(new byte[0], 184) : reason;
            ReportUtil.reportAdCloseWithReason(this.adModel2, this.sourceAppend, this.adId, -1, position, 16,
                    closeReason, -1);
        }
        stopPlayback();
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * The title text is the subtitle; when no cached bitmap exists for the click URL it is
     * prefixed with the share text, cut to 4 characters if it contains Chinese and to 8 otherwise,
     * so "abcdefghij" becomes "abcdefgh". The end image gets a built-in drawable when the template
     * left its source empty.
     */
    private void bindTitleAndIcon(ViewBase virtualView, AdItem adItem, Context context) {
        ViewBase container = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 185));
        if (container != null) {
            ViewBase titleView = container.findViewBaseByName(StringDecoder.client(new byte[0], 69));
            if (titleView instanceof NativeText) {
                this.titleText = (NativeText) titleView;
            }
            ViewBase iconView = container.findViewBaseByName(StringDecoder.client(new byte[0], 210));
            if (iconView instanceof NativeImage) {
                this.iconImage = (NativeImage) iconView;
            }
        }
        String shareText = adItem.getShareText();
        String subTitle = adItem.getSubTitle();
        if (subTitle == null) {
            subTitle = "";
        }
        Bitmap bitmap = ResourceCache.getInstance().getBitmap(adItem.getClickUrl());
        if (bitmap == null && !TextUtils.isEmpty(shareText)) {
            if (StringUtil.containsChinese(shareText)) {
                if (shareText.length() > 4) {
                    shareText = shareText.substring(0, 4);
                }
            } else if (shareText.length() > 8) {
                shareText = shareText.substring(0, 8);
            }
            subTitle = shareText + subTitle;
        }
        updateEndCardImage(subTitle, bitmap);
        ViewBase imageView = null;
        if (container != null) {
            imageView = container.findViewBaseByName(StringDecoder2.timer(new byte[0], 61));
        }
        if (imageView instanceof NativeImage) {
            NativeImage image = (NativeImage) imageView;
            this.endImage = image;
            if (com.vivo.advv.TextUtils.isEmpty(image.getSrc())) {
                image.setImageDrawable(CipherUtil.loadDrawable(context, StringDecoder.client(new byte[0], 92)), true);
            }
        }
        this.endCardView.setTitleAndIcon(subTitle, bitmap);
    }

    /**
     * A new SubDialog replaces the stored one on each call; show runs only if it is not already
     * showing.
     */
    private void showRewardDialog(boolean fromButton) {
        if (this.adModel2 == null) {
            return;
        }
        SubDialog rewardDialog = this.subDialog = new SubDialog(getContext(), this.adModel2, this.sourceAppend);
        SubDialog.SubDialogListener listener = this.dialogListener;
        if (listener != null) {
            rewardDialog.setListener(listener);
        }
        Dialog shownDialog = this.subDialog;
        if (shownDialog != null && !shownDialog.isShowing()) {
            this.subDialog.show(fromButton);
        }
    }

    /**
     * Fields are stored first because everything below reads them. An AppExitDialog is used when
     * the config style is 1 and its dialog type is not 1, and a default dialog otherwise.
     * Interaction is disabled until the video is prepared. Config values replace the thresholds
     * before bindVideoController starts playback, and the card listener is attached before load so
     * no load callback is missed.
     */
    @Override
    public void setData(AdItem adItem, BackUrlInfo backUrlInfo, String source, int type, int style) {
        this.adModel2 = adItem;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = source;
        this.adId = adItem.getAdId();
        this.adType = type;
        this.isRewardAd = AdTypeUtil.isEndCardAd(adItem);
        if (adItem != null) {
            if (adItem.getAdConfig() != null && this.hostContext != null) {
                if (adItem.getAdConfig().getStyle() == 1 && adItem.getAdConfig().getDialogType() != 1) {
                    this.dialog = new AppExitDialog(this.hostContext);
                } else {
                    this.dialog = new DefaultExitDialog(this.hostContext);
                }
            }
            ExitDialog<AdItem> exitDialog = this.dialog;
            if (exitDialog != null) {
                exitDialog.setData(adItem);
            }
        }
        disableInteraction();
        AdConfig config = adItem.getAdConfig();
        if (config != null) {
            this.endPercent = config.getEndPercent();
            this.reportInterval = config.getCheckInterval();
            config.getSkipTime();
            this.rewardSeconds = config.getRewardTime();
            this.endCardDelay = config.getEndCardDelay();
        }
        this.endCardView.bindData(adItem, source, backUrlInfo, type, style);
        bindVideoController(adItem, null, this.hostContext);
        this.endCardView.setEndCardEnabled(this.isRewardAd);
        this.endCardView.setCardClickable(this.clickableEndCard);
        // reported keeps the end card failure report to one per setData. For a clickable card a
        // load error only clears cardReady, and only clickable cards turn a card click into a
        // video click report and onAdClick.
        this.endCardView.setCardListener(new WebCallback() {
            private boolean reported = false;

            @Override
            public void onLoadError(String message) {
                if (clickableEndCard) {
                    RewardVideoView.this.cardReady = false;
                } else {
                    cardLoadFailed = true;
                    if (!reported) {
                        AdItem item = RewardVideoView.this.adModel2;
                        String sourceName = source;
                        ReportUtil.reportEndCardEvent(item, StringDecoder2.timer(new byte[0], 224), sourceName, "");
                        reported = true;
                    }
                }
            }

            @Override
            public void onLoadSuccess() {
                RewardVideoView.this.cardReady = true;
                cardLoaded = true;
            }

            @Override
            public void onCardClick(int clickType, boolean isAutoDL) {
                if (clickableEndCard) {
                    RewardVideoView.this.reportVideoEvent(-999, -999, -999, -999, 0.0, 0.0, 6, 1, false, "",
                            isAutoDL, -1);
                    UnifiedVivoRewardVideoAdListener listener = RewardVideoView.this.rewardListener;
                    if (listener != null) {
                        listener.onAdClick();
                    }
                }
            }

            @Override
            public void onCardClose() {
            }
        });
        this.endCardView.load();
    }

    /**
     * Code 505 opens through the download listener and grants the reward; other codes open
     * directly. onAdClick is sent in both cases, even when the open was skipped because the
     * Activity is finishing.
     */
    public void onDialogButtonClick(int x, int y, int type, AdItem adItem) {
        boolean isAutoDL = DownloadUtil.isAutoDownloadOnConfirm(adItem);
        if (type == 505) {
            openAdWithListener(isAutoDL, 4, 1, x, y, this.downloadListener, type);
            grantRewardOnce();
        } else {
            openAd(isAutoDL, 4, 1, x, y);
        }
        UnifiedVivoRewardVideoAdListener listener = this.rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    /**
     * setData passes null params, so sourceAppend keeps the value set there. The template's named
     * views are bound in a set order. The video view is configured before playback starts. The
     * sound toggle is kept only for render type 4, uses built-in images when the template lacks
     * either image, and takes the images only when both load, mute first. The text views, end card
     * and interactive overlay are bound next. Only when the VafContext exists is this view
     * registered for event type 0, the template view added and the media started.
     */
    private void bindVideoController(AdItem adItem, AdParams adParams, Context context) {
        if (adParams != null) {
            this.sourceAppend = adParams.getSourceAppend();
        }
        if (adParams != null) {
            adParams.getVideoPolicy();
        }
        View view = this.adWrapper.getView();
        if (view instanceof IContainer) {
            ViewBase virtualView = ((IContainer) view).getVirtualView();
            if (virtualView != null) {
                ViewBase overlay = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 251));
                this.overlayView = overlay;
                if (overlay != null) {
                    overlay.setVisibility(1);
                }
                this.endCardView.attachTo(this, virtualView);
                ViewBase videoBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 202));
                if (videoBase instanceof InteractionVideoView) {
                    InteractionVideoView video = (InteractionVideoView) videoBase;
                    this.videoView = video;
                    video.setPlayable(true);
                    AdAppInfo videoInfo = adItem.getVideoInfo();
                    if (videoInfo != null) {
                        video.setLocalPath(videoInfo.getLocalPath());
                        video.setCoverUrl(videoInfo.getCoverUrl());
                    }
                    video.setPositionId(adItem.getPositionId());
                    video.setRequestId(adItem.getRequestId());
                    video.setCenterCrop(true);
                    video.setMute(this.muted);
                }
                boolean showSound = RenderTypeUtil.getRenderType(adItem) == 4;
                ViewBase soundBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 32));
                if (soundBase instanceof SoundToggleView) {
                    SoundToggleView toggle = this.soundToggle = (SoundToggleView) soundBase;
                    if (showSound) {
                        String muteImage = toggle.getMuteImage();
                        String unmuteImage = this.soundToggle.getUnmuteImage();
                        if (com.vivo.advv.TextUtils.isEmpty(muteImage) || com.vivo.advv.TextUtils.isEmpty(unmuteImage)) {
                            muteImage = StringDecoder.client(new byte[0], 130);
                            unmuteImage = StringDecoder.client(new byte[0], 255);
                        }
                        Bitmap muteBitmap = CipherUtil.loadBitmap(context, muteImage);
                        Bitmap unmuteBitmap = CipherUtil.loadBitmap(context, unmuteImage);
                        if (muteBitmap != null && unmuteBitmap != null) {
                            this.soundToggle.setImages(new Bitmap[]{muteBitmap, unmuteBitmap});
                        }
                        if (this.muted) {
                            this.soundToggle.showMuted();
                        } else {
                            this.soundToggle.showUnmuted();
                        }
                    } else {
                        soundBase.setVisibility(2);
                    }
                }
                bindTitleAndIcon(virtualView, adItem, context);
                bindEndCardViews(virtualView);
                bindAppInfo(virtualView, adItem);
                bindDetailTexts(virtualView, adItem, context);
                this.endCardView.init(context);
                ViewBase textBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 109));
                if (textBase instanceof AdTextView) {
                    (this.textVirtual = (AdTextView) textBase).bindAd(adItem);
                }
                this.endCardView.setupViews();
                ViewBase lottieBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 230));
                if (lottieBase instanceof InteractiveLottieView) {
                    this.interactView = (InteractiveLottieView) lottieBase;
                    this.interactParam = this.interactView.getInteractParam();
                    this.interactView.setInteractionCallback(this);
                    ViewBase anchor = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 62));
                    this.interactView.bind(this.adModel2, anchor);
                }
            }
            VirtualViewHolder holder = this.adWrapper;
            if (holder != null) {
                VafContext vafContext = holder.getVafContext();
                if (vafContext != null) {
                    vafContext.getEventManager().register(0, this);
                    addView(view);
                    bindMediaForAd(adItem);
                }
            }
        }
    }

    /**
     * The shared finish path for completion, stalls and early closes. It stops the overlay and
     * blocks tip refreshes. With an empty media URL, an end-card ad shows the end card, an app ad
     * opens the landing page automatically and closes, and other ads show the default end card and
     * report it. With a media URL the landing page opens and the ad closes.
     */
    private void handleAdLoaded(AdItem adItem) {
        InteractiveLottieView lottieView = this.interactView;
        if (lottieView != null) {
            lottieView.stop();
        }
        this.isBlocked = true;
        if (TextUtils.isEmpty(adItem.getMediaUrl())) {
            releaseVideoView();
            if (this.isRewardAd) {
                setPausedState(true);
            } else if (adItem.isAppType()) {
                showEndPage(true);
                reportAndClose(true);
            } else {
                ViewBase viewBase = this.overlayView;
                if (viewBase != null) {
                    viewBase.setVisibility(2);
                }
                this.endCardView.showDefault();
                String source = this.sourceAppend;
                ReportUtil.reportEndCardEvent(adItem, StringDecoder.client(new byte[0], 252), source, "");
            }
        } else {
            releaseVideoView();
            LandingPageUtil.openLandingPage(getContext(), adItem, false, false, this.backUrlInfo, this.sourceAppend,
                    -1, 1, this.adType, false, "", -1, false);
            closeAd();
        }
    }

    /**
     * Hint, divider and countdown start hidden and appear only when showCountdown or
     * updateCountdown reveals them; the hint gets a default text when the template left it empty.
     */
    private void bindEndCardViews(ViewBase virtualView) {
        ViewBase hintBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 2));
        if (hintBase instanceof NativeText) {
            hintBase.setVisibility(2);
            if (com.vivo.advv.TextUtils.isEmpty((this.hintText = (NativeText) hintBase).getText())) {
                this.hintText.setText(StringDecoder2.timer(new byte[0], 23));
            }
        }
        ViewBase lineBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 113));
        if (lineBase instanceof NativeLine) {
            lineBase.setVisibility(2);
            this.divider = (NativeLine) lineBase;
        }
        ViewBase countdownBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 110));
        if (countdownBase instanceof NativeText) {
            countdownBase.setVisibility(2);
            this.countdownText = (NativeText) countdownBase;
        }
    }

    /**
     * Without a bitmap the icon view is hidden instead of left blank; the title changes only for
     * non-empty text.
     */
    public void updateEndCardImage(String str, Bitmap bitmap) {
        if (bitmap != null) {
            ImageBase imageBase = this.iconImage;
            if (imageBase != null) {
                imageBase.setBitmap(bitmap);
            }
        } else {
            ViewBase viewBase = this.iconImage;
            if (viewBase != null) {
                viewBase.setVisibility(2);
            }
        }
        if (this.titleText != null && !TextUtils.isEmpty(str)) {
            this.titleText.setText(str);
        }
    }

    /**
     * With native info, the score is held between 4 and 5: 3.2 becomes 4, 4.6 stays 4.6 and 7
     * becomes 5. Template texts and images are filled only where the template left them empty.
     * Without native info all five views are hidden.
     */
    private void bindDetailTexts(ViewBase virtualView, AdItem adItem, Context context) {
        AdItemAppInfo nativeInfo = adItem.getNativeInfo();
        ViewBase ratingBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 106));
        ViewBase scoreBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 231));
        ViewBase extraBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 225));
        ViewBase countBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 31));
        ViewBase imageBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 113));
        if (nativeInfo != null) {
            float score = 5.0f;
            float clamped = 4.0f;
            if (nativeInfo != null) {
                float value = nativeInfo.getScore();
                if (!(value < 4.0f)) {
                    clamped = value;
                }
                if (!(clamped > 5.0f)) {
                    score = clamped;
                }
            } else {
                score = 4.0f;
            }
            if (ratingBase instanceof RatingView) {
                ((RatingView) ratingBase).setRating(score);
            }
            if (scoreBase instanceof NativeText) {
                NativeText nativeText = (NativeText) scoreBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText("" + score);
                }
            }
            if (countBase instanceof NativeText) {
                NativeText nativeText = (NativeText) countBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    String countText = nativeInfo.getDownloadCountText();
                    if (!com.vivo.advv.TextUtils.isEmpty(countText)) {
                        nativeText.setText(countText + StringDecoder.client(new byte[0], 204));
                    }
                }
            }
            if (imageBase instanceof NativeImage) {
                NativeImage nativeImage = (NativeImage) imageBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeImage.getSrc())) {
                    nativeImage.setImageDrawable(CipherUtil.loadDrawable(context,
                            StringDecoder2.timer(new byte[0], 54)), true);
                }
            }
        } else {
            if (ratingBase != null) {
                ratingBase.setVisibility(2);
            }
            if (scoreBase != null) {
                scoreBase.setVisibility(2);
            }
            if (extraBase != null) {
                extraBase.setVisibility(2);
            }
            if (countBase != null) {
                countBase.setVisibility(2);
            }
            if (imageBase != null) {
                imageBase.setVisibility(2);
            }
        }
    }

    /**
     * Playback starts only when the ad has a video URL and the template had a video view; the
     * listener is attached before prepare and start so no callback is missed.
     */
    private void bindMediaForAd(AdItem adItem) {
        AdAppInfo videoInfo = adItem.getVideoInfo();
        if (videoInfo != null) {
            String videoUrl = videoInfo.getVideoUrl();
            InteractionVideoView video = this.videoView;
            if (!TextUtils.isEmpty(videoUrl) && video != null) {
                video.setLocalPath(videoInfo.getLocalPath());
                video.setCoverUrl(videoInfo.getCoverUrl());
                video.setPositionId(adItem.getPositionId());
                video.setRequestId(adItem.getRequestId());
                video.setMute(this.muted);
                video.setVideoListener(this.videoListener);
                video.prepare();
                video.start();
            }
        }
    }

    /**
     * When AppInfoUtil.shouldShow is false all six app-info views are hidden. Otherwise empty
     * template texts are filled from the native info, and the size uses integer division by 1024,
     * so 52428800 becomes 51200.
     */
    private void bindAppInfo(ViewBase virtualView, AdItem adItem) {
        ViewBase nameBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 117));
        ViewBase versionBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 23));
        ViewBase sizeBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 194));
        ViewBase labelBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 128));
        ViewBase secondLabelBase = virtualView.findViewBaseByName(StringDecoder.client(new byte[0], 119));
        ViewBase developerBase = virtualView.findViewBaseByName(StringDecoder2.timer(new byte[0], 201));
        if (!AppInfoUtil.shouldShow(adItem)) {
            if (nameBase != null) {
                nameBase.setVisibility(2);
            }
            if (versionBase != null) {
                versionBase.setVisibility(2);
            }
            if (sizeBase != null) {
                sizeBase.setVisibility(2);
            }
            if (labelBase != null) {
                labelBase.setVisibility(2);
            }
            if (secondLabelBase != null) {
                secondLabelBase.setVisibility(2);
            }
            if (developerBase != null) {
                developerBase.setVisibility(2);
            }
        } else {
            AdItemAppInfo nativeInfo = adItem.getNativeInfo();
            if (nameBase instanceof NativeText) {
                NativeText nativeText = (NativeText) nameBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(nativeInfo.getAppName());
                }
            }
            if (versionBase instanceof NativeText) {
                NativeText nativeText = (NativeText) versionBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(StringDecoder2.timer(new byte[0], 85) + nativeInfo.getVersionName());
                }
            }
            if (sizeBase instanceof NativeText) {
                NativeText nativeText = (NativeText) sizeBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(nativeInfo.getSize() / 1024L + StringDecoder2.timer(new byte[0], 203));
                }
            }
            if (labelBase instanceof NativeText) {
                NativeText nativeText = (NativeText) labelBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(StringDecoder2.timer(new byte[0], 86));
                }
            }
            if (secondLabelBase instanceof NativeText) {
                NativeText nativeText = (NativeText) secondLabelBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(StringDecoder.client(new byte[0], 77));
                }
            }
            if (developerBase instanceof NativeText) {
                NativeText nativeText = (NativeText) developerBase;
                if (com.vivo.advv.TextUtils.isEmpty(nativeText.getText())) {
                    nativeText.setText(nativeInfo.getDeveloper());
                }
            }
        }
    }

    /**
     * The same as openAdFull with zero offsets and not from a card.
     */
    private void openAdWithListener(boolean isAutoDL, int clickArea, int clickType, int x, int y,
            AdClickHelper.ClickCallback callback, int scene) {
        openAdFull(isAutoDL, clickArea, clickType, x, y, 0.0d, 0.0d, false, scene, callback);
    }

    /**
     * Skipped entirely when the context is not a live Activity; clickType 2 marks a button click,
     * and the report uses the last recorded touch coordinates.
     */
    private void openAdFull(boolean isAutoDL, int clickArea, int clickType, int x, int y, double offsetX,
            double offsetY, boolean fromCard, int scene, AdClickHelper.ClickCallback callback) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isButton = clickType == 2;
            AdClickHelper.dispatchClick(context, this.adModel2, isAutoDL, isButton, clickArea, clickType,
                    this.sourceAppend, this.adId, this.backUrlInfo, 1, this.adType, callback);
            reportVideoEvent(this.lastRawX, this.lastRawY, x, y, offsetX, offsetY, clickArea, clickType, fromCard, "",
                    isAutoDL, scene);
        }
    }

    /**
     * Opens without a click callback, so downloadListener cannot show the end card or landing page
     * afterwards; the report uses scene -2.
     */
    private void openAd(boolean isAutoDL, int clickArea, int clickType, int x, int y) {
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            boolean isButton = clickType == 2;
            AdClickHelper.dispatchClickDirect(context, this.adModel2, isAutoDL, isButton, clickArea, clickType,
                    this.sourceAppend, this.adId, this.backUrlInfo, 1, this.adType);
            reportVideoEvent(this.lastRawX, this.lastRawY, x, y, 0.0d, 0.0d, clickArea, clickType, false,
                    StringDecoder2.timer(new byte[0], 112), isAutoDL, -2);
        }
    }

    /**
     * Code 503 opens with the download listener and grants the reward; other codes open directly
     * as a button click (clickType 2). onAdClick is sent either way.
     */
    public void showAt(int x, int y, int type, AdItem adItem) {
        boolean isAutoDL = DownloadUtil.isAutoDownloadOnButton(adItem);
        if (type == 503) {
            openAdWithListener(isAutoDL, 4, 1, x, y, this.downloadListener, type);
            grantRewardOnce();
        } else {
            openAd(isAutoDL, 4, 2, x, y);
        }
        UnifiedVivoRewardVideoAdListener listener = this.rewardListener;
        if (listener != null) {
            listener.onAdClick();
        }
    }

    public void showTip(String tip) {
        TipView view = this.tipView;
        if (view != null) {
            view.show(tip);
        }
    }

    /**
     * Negative inputs are ignored; the text shows seconds minus elapsed, for example 30 and 12
     * show 18, and it reveals the countdown view if hidden.
     */
    public void updateCountdown(long seconds, long elapsed) {
        if (seconds >= 0L && elapsed >= 0L) {
            ViewBase countdown = this.countdownText;
            if (countdown != null) {
                if (countdown.getVisibility() != 1) {
                    this.countdownText.setVisibility(1);
                }
                this.countdownText.setText(StringDecoder2.timer(new byte[0], 185) + (seconds - elapsed)
                        + StringDecoder.client(new byte[0], 236));
            }
        }
    }

    @Override
    public void onViewClick(ViewBase viewBase, boolean isAutoDL, String param, int rawX, int rawY, int x, int y) {
        openAdClick(isAutoDL, null, rawX, rawY, x, y, param, this.interactParam, this.downloadListener);
    }

    @Override
    public void onViewClickWithDistance(ViewBase viewBase, boolean isAutoDL, String param, int scene, double distance,
            int rawX, int rawY, int x, int y) {
        openAdClick(isAutoDL, null, rawX, rawY, x, y, param, this.interactParam, this.downloadListener);
    }

    /**
     * Interaction clicks have no touch point, so fixed placeholder coordinates are reported and
     * the parameter is read from the view.
     */
    @Override
    public void onInteractClick(ViewBase viewBase, InteractInfo interactInfo, boolean isAutoDL) {
        openAdClick(isAutoDL, interactInfo, -999, -999, -99, -999, ActionParamReader.read(viewBase),
                this.interactParam, this.downloadListener);
    }

    /**
     * onAdClick is sent before the Activity check, so it fires even when the open is skipped; the
     * returned download id is kept for later click reports.
     */
    private void openAdClick(boolean isAutoDL, InteractInfo interactInfo, int rawX, int rawY, int x, int y,
            String param, String interact, AdClickHelper.ClickCallback callback) {
        UnifiedVivoRewardVideoAdListener unifiedVivoRewardVideoAdListener = this.rewardListener;
        if (unifiedVivoRewardVideoAdListener != null) {
            unifiedVivoRewardVideoAdListener.onAdClick();
        }
        Context context = getContext();
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            this.downloadId = AdClickHelper.dispatchClick(context, this.adModel2, isAutoDL, false, -1, -1,
                    this.sourceAppend, this.adId, this.backUrlInfo, 1, this.adType, callback);
            reportClickEvent(interactInfo, rawX, rawY, x, y, param, "", isAutoDL, -1, interact);
        }
    }

    /**
     * The first click monitor report is sent once for this view and only while the persisted flag
     * is false, after which the flag is saved as true; the click report itself is sent every time.
     */
    public void reportClickEvent(InteractInfo interactInfo, int rawX, int rawY, int x, int y, String param,
            String extra, boolean isAutoDL, int scene, String interact) {
        if (!this.hasTouched && !SettingsManager.getInstance().getBoolean(StringDecoder.client(new byte[0], 7), false)) {
            this.hasTouched = true;
            MonitorUtil.reportClickState(this.adModel2, MonitorEvent.Type.CLICK, rawX, rawY, x, y, -999, -999, -999,
                    -999, interactInfo, this.sourceAppend);
            SettingsManager manager = SettingsManager.getInstance();
            boolean touched = this.hasTouched;
            manager.putBoolean(StringDecoder2.timer(new byte[0], 240), touched);
        }
        ReportUtil.reportClick(this.adModel2, param, rawX, rawY, x, y, this.downloadId, this.sourceAppend, this.adId,
                "" + SdkConfig.sdkVersion, 1, extra, isAutoDL, scene, interact);
    }

    /**
     * Shares the once-only first-click monitor guard with reportClickEvent, but builds its
     * interaction info from the material id and the given offsets before sending the video click
     * report.
     */
    public void reportVideoEvent(int rawX, int rawY, int x, int y, double offsetX, double offsetY, int clickArea,
            int clickType, boolean fromCard, String extra, boolean isAutoDL, int scene) {
        if (!this.hasTouched && !SettingsManager.getInstance().getBoolean(StringDecoder2.timer(new byte[0], 83), false)) {
            this.hasTouched = true;
            InteractInfo interactInfo = new InteractInfo(this.adModel2.getMaterialId());
            interactInfo.setOffsetX(offsetX);
            interactInfo.setOffsetY(offsetY);
            MonitorUtil.reportClickState(this.adModel2, MonitorEvent.Type.CLICK, rawX, rawY, x, y, -999, -999, -999,
                    -999, interactInfo, this.sourceAppend);
            SettingsManager manager = SettingsManager.getInstance();
            boolean touched = this.hasTouched;
            manager.putBoolean(StringDecoder2.timer(new byte[0], 213), touched);
        }
        AdItem adItem = this.adModel2;
        Map map = new HashMap<>();
        if ((scene == 3 || scene == 4 || scene == 505 || scene == 503) && adItem != null
                && adItem.getAdConfig() != null && adItem.getAdConfig().getStyle() == 1) {
            List<ResourceItem> resources = adItem.getAdConfig().getResources();
            if (resources != null && resources.size() > 0) {
                ResourceItem resourceItem = resources.get(0);
                if (resourceItem != null) {
                    int countdown = resourceItem.getCountdown();
                    if (scene != 505 && scene != 503) {
                        if (countdown > 0) {
                            String value = String.valueOf(countdown);
                            map.put(StringDecoder2.timer(new byte[0], 145), value);
                        }
                    } else if (countdown >= 10) {
                        String value = String.valueOf(10);
                        map.put(StringDecoder2.timer(new byte[0], 196), value);
                    }
                }
            }
        }
        if (scene == 505) {
            String value = String.valueOf(0);
            map.put(StringDecoder.client(new byte[0], 89), value);
        } else if (scene == 503) {
            String value = String.valueOf(1);
            map.put(StringDecoder.client(new byte[0], 151), value);
        }
        ReportUtil.reportVideoClick(this.adModel2, -1, clickArea, clickType, rawX, rawY, x, y, this.downloadId,
                this.sourceAppend, this.adId, "" + SdkConfig.sdkVersion, 1, fromCard, extra, -999, isAutoDL);
    }

    @Override
    public void onInteractionHidden() {
    }
}
