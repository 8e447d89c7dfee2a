/*
 * Builds and drives the full-screen layer of a video interstitial. A VVideoView fills the layout,
 * and a close button is pinned top-right above it. The show methods add a bottom banner, a
 * feedback tag, a preview cover and a light-components page. setData has to come first:
 * showPreViews, showBottomBanner and showFeedbackTagNew return early while no ad is set, and only
 * setData gives the video view its path before start prepares it. Playback events pass through an
 * inner callback to the InterstitialMediaCallback, which also gets per-second ticks, close taps,
 * and clicks carrying the touch point recorded in dispatchTouchEvent. showEndView tears down the
 * video, preview, banner and page and puts an end card in their place.
 */
package com.vivo.mobilead.unified.interstitial.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DialogEndView;
import com.vivo.ad.video.video.IFullEndView;
import com.vivo.ad.video.video.LandscapeFullEndView;
import com.vivo.ad.video.video.PoriraitFullEndView;
import com.vivo.ad.video.video.VBannerView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.extendvideo.IMediaCallback;
import com.vivo.mobilead.extendvideo.VVideoView;
import com.vivo.mobilead.manager.FPSetting;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.reward.RewardClose;
import com.vivo.mobilead.unified.base.view.reward.web.LightComponentsWebView;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.VideoProxyManager;

import java.io.File;

import strings.runtime.codec.internal.decoder.ByteArrayStringDecoder;

/**
 * The full-screen player of a video interstitial ad: the video with a close button, the bottom banner, the
 * feedback tag, an optional light-components page over the video and, when the video ends or is skipped, the
 * end card. Playback events and every click go to its {@link InterstitialMediaCallback}.
 */
public class InterstitialPlayer extends RelativeLayout {

    /** Playback events plus the player's own: a tick each second, the close button and the clicks. */
    public interface InterstitialMediaCallback extends IMediaCallback {
        /** Once per second of playback, with the seconds played so far. */
        void timeTick(int second);

        /**
         * Raised both by the top-right close button and by the end card's own close.
         */
        void onAdClose();

        /**
         * A click on the ad; jumpType is true for a click on an area and false for a click on a button,
         * isVideoAreaClick for a click on the playing video itself.
         */
        void onAdClick(View view, Analysis analysis, boolean jumpType, boolean isVideoAreaClick);
    }

    // the plain layout of a video with a bottom banner
    private static final int MATERIAL_STYLE_DEFAULT = -999;

    private final Activity activity;
    /**
     * Handed to the light-components page, the end card's app element and the feedback builder;
     * the banner uses its own parameter instead.
     */
    private final String sourceAppend;
    private final VVideoView videoView;
    private final RewardClose closeView;
    /**
     * Shows the back-key prompts; onDestroy cancels it.
     */
    private final CustomToast toast;
    /**
     * Cover shown in place of the video until tapped; null when absent, and removed again by start
     * and showEndView.
     */
    private ImageView previewView;
    private VBannerView bannerView;
    private LinearLayout feedbackLayout;
    /**
     * Non-null once showEndView has run; from then on it blocks a second end card, resuming and
     * the back-key toast.
     */
    private IFullEndView endView;
    /**
     * Built by setData only for show style type 1 with a widget URL; attached by
     * showLightComponentsWebView and nulled when destroyed.
     */
    private LightComponentsWebView lightInteractiveComponents;
    /**
     * setData reads this, so it has to be set before setData to reach the page.
     */
    private LightComponentsListener lightComponentsListener;
    private InterstitialMediaCallback callback;
    private ADItemData adItemData;
    private DialogInterface.OnShowListener feedBackShowListener;
    private DialogInterface.OnDismissListener feedBackDismissListener;
    /**
     * Saved by showBottomBanner and read by showFeedbackTagNew, so the banner must be shown first
     * for the feedback dialogs to get it.
     */
    private PrivacyPermissionDialog.OnDialogListener privacyDialogListener;
    /**
     * While true, taps on the video view are not reported as clicks; destroying the page or
     * showing the end card clears it.
     */
    private boolean interceptAction;
    /**
     * Makes start prepare the video at most once; onResume also requires it.
     */
    private boolean started;
    /**
     * Set only by onDestroy; after that, start and onResume do nothing.
     */
    private boolean released;
    /**
     * Last whole second passed to timeTick; starting at -1 makes the first progress report, even
     * at second 0, produce a tick.
     */
    private int lastTickSecond = -1;
    /**
     * Last down or up touch, in screen (raw) and view coordinates, used to build the Analysis for
     * a tap on the video.
     */
    private int rawX, rawY, x, y;

    /**
     * Forwards each video view event unchanged while a callback is set; events raised before
     * setCallback are dropped.
     */
    private final IMediaCallback videoCallback = new IMediaCallback() {
        @Override
        public void onVideoPrepared() {
            if (callback != null) {
                callback.onVideoPrepared();
            }
        }

        @Override
        public void onRenderedFirstFrame() {
            if (callback != null) {
                callback.onRenderedFirstFrame();
            }
        }

        @Override
        public void onVideoStart() {
            if (callback != null) {
                callback.onVideoStart();
            }
        }

        @Override
        public void onVideoPause() {
            if (callback != null) {
                callback.onVideoPause();
            }
        }

        @Override
        public void onVideoResume() {
            if (callback != null) {
                callback.onVideoResume();
            }
        }

        @Override
        public void onVideoCompletion() {
            if (callback != null) {
                callback.onVideoCompletion();
            }
        }

        @Override
        public void onVideoError(int code, int extra, String msg) {
            if (callback != null) {
                callback.onVideoError(code, extra, msg);
            }
        }

        // Turns progress into one tick per whole second. Reports at 900, 1000 and 1900 ms give
        // seconds 0, 1 and 1, so timeTick fires with 0 and 1 only. A jump back also yields a new
        // second and a new tick. While callback is null, nothing is sent and lastTickSecond does
        // not advance.
        @Override
        public void onProgress(long currentPos, long duration) {
            if (callback != null) {
                callback.onProgress(currentPos, duration);
                int second = (int) (currentPos / 1000);
                if (second != lastTickSecond) {
                    lastTickSecond = second;
                    callback.timeTick(second);
                }
            }
        }

        @Override
        public void netWorkReceiver(int currNetWork) {
            if (callback != null) {
                callback.netWorkReceiver(currNetWork);
            }
        }
    };

    public InterstitialPlayer(Activity activity, String sourceAppend) {
        super(activity);
        this.activity = activity;
        this.sourceAppend = sourceAppend;
        toast = new CustomToast(activity);

        // The video is the first child and fills the layout; everything added later draws above
        // it.
        videoView = new VVideoView(activity);
        videoView.setId(ViewUtils.generateViewId());
        videoView.setEnableStuckSwitch(true);
        videoView.setNeedLooper(true);
        videoView.setMediaCallback(videoCallback);
        // A tap on the video counts as an area click on the video itself (both flags true). It
        // uses the coordinates dispatchTouchEvent stored, with speed and angle 0.
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null && !interceptAction) {
                    callback.onAdClick(v, Analysis.defaultInit(rawX, rawY, x, y, false,
                            Constants.TriggerAction.CLICK).setSpeed(0).setAngle(0), true, true);
                }
            }
        });
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the video so it draws above it, 15dp from the right and 24dp from the top.
        closeView = new RewardClose(activity);
        closeView.setPadding(DensityUtils.dip2px(activity, 13), DensityUtils.dip2px(activity, 4),
                DensityUtils.dip2px(activity, 13), DensityUtils.dip2px(activity, 4));
        closeView.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        // Shown from the start; showBackPressedToast reads this state to pick its prompt.
        closeView.showClose();
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = DensityUtils.dip2px(activity, 15);
        closeParams.topMargin = DensityUtils.dip2px(activity, 24);
        addView(closeView, closeParams);
    }

    public void setCallback(InterstitialMediaCallback callback) {
        this.callback = callback;
    }

    public void setLightComponentsListener(LightComponentsListener listener) {
        this.lightComponentsListener = listener;
    }

    public void setFeedBackShowListener(DialogInterface.OnShowListener listener) {
        this.feedBackShowListener = listener;
    }

    public void setFeedBackDismissListener(DialogInterface.OnDismissListener listener) {
        this.feedBackDismissListener = listener;
    }

    /** Sets the ad: its video goes to the player and its light-components page, if it has one, starts loading. */
    public void setData(ADItemData adItemData) {
        // The ad is stored before the null check, so setData(null) clears it and the later show
        // methods return early.
        this.adItemData = adItemData;
        if (adItemData == null) {
            return;
        }
        if (adItemData.getADMarkInfo() != null) {
            adItemData.getADMarkInfo().setRenderType(1);
        }
        Video video = adItemData.getVideo();
        if (video != null && !TextUtils.isEmpty(video.getVideoUrl())) {
            // The cache is used only when the video optimisation flag is on and a video proxy
            // exists; position and request ids go along with the URL.
            boolean useCache = FPSetting.getInstance().getVideoOptFlag() && VideoProxyManager.getProxy() != null;
            videoView.setVideoPath(video.getVideoUrl(), adItemData.getPositionId(), adItemData.getRequestID(), useCache);
        }
        StyleData styleData = adItemData.getStyleData();
        // The page is only built and starts loading here; it is not attached until
        // showLightComponentsWebView.
        if (styleData != null && styleData.getShowStyleType() == 1 && !TextUtils.isEmpty(styleData.getH5WidgetUrl())) {
            lightInteractiveComponents = ViewUtils.getLightInteractiveComponents(getContext(), adItemData,
                    styleData.getH5WidgetUrl(), sourceAppend, lightComponentsListener);
        }
    }

    /** Starts the video (after the preview, if one is shown). */
    public void start() {
        // The preview is removed on every call, even when the video already started or the player
        // was released.
        if (previewView != null) {
            removeView(previewView);
            previewView = null;
        }
        // Repeat calls and calls after onDestroy stop here, so prepare runs at most once.
        if (released || started) {
            return;
        }
        started = true;
        videoView.prepare();
    }

    /** Off wifi, shows the video's cover with a play button instead of playing at once; a tap starts the video. */
    public void showPreViews() {
        // Adds no second cover while one is shown, and none at all when the ad or its video is
        // missing.
        if (adItemData == null || adItemData.getVideo() == null || previewView != null) {
            return;
        }
        // Black background with a centred system play icon; a cover bitmap, when MaterialHelper
        // has one, replaces the black behind the icon.
        previewView = new ImageView(getContext());
        previewView.setBackgroundColor(Color.BLACK);
        previewView.setScaleType(ImageView.ScaleType.CENTER);
        previewView.setImageResource(android.R.drawable.ic_media_play);
        Bitmap cover = MaterialHelper.from().getBitmap(adItemData.getVideo().getPreviewImgUrl());
        if (cover != null) {
            previewView.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(), cover));
        }
        previewView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                start();
            }
        });
        // Inserted right above the video view, which keeps it below the close button and anything
        // added later.
        addView(previewView, indexOfChild(videoView) + 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The ad's banner at the bottom: icon, title, description, five elements and the action button. */
    public void showBottomBanner(String btnText, PrivacyPermissionDialog.OnDialogListener dialogListener, String sourceAppend) {
        if (adItemData == null) {
            return;
        }
        // Kept for showFeedbackTagNew, which passes it to the feedback builder.
        privacyDialogListener = dialogListener;
        // A second call replaces the banner instead of stacking another.
        if (bannerView != null) {
            removeView(bannerView);
        }
        boolean landscape = isLandscape();
        bannerView = new VBannerView(getContext(), landscape);
        bannerView.hidAdLogo();
        bannerView.setId(ViewUtils.generateViewId());
        // Height in dp is 90 only in portrait with the five elements shown, else 75; landscape
        // with five elements still gives 75.
        int height = FiveElementCheckUtil.shouldShowElement(adItemData) && !landscape ? 90 : 75;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), height));
        params.addRule(ALIGN_PARENT_BOTTOM);
        addView(bannerView, params);
        bannerView.render(adItemData, landscape, -1);
        bannerView.renderFiveElement(adItemData, dialogListener, sourceAppend);
        bannerView.setBtnText(btnText);
        // The action button is a button click: scene 1, click area 2, jumpType false.
        bannerView.setBtnClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (callback != null && analysis != null) {
                    analysis.setScene(1).setSpeed(0).setAngle(0).setBtnClickArea(2);
                    callback.onAdClick(v, analysis, false, false);
                }
            }
        });
        // Compliance decides once, when the banner is built, whether taps on its body and five
        // elements count. When it is false, those taps are ignored. Counted taps share one
        // listener: scene 1, click area 1, jumpType true.
        final boolean bannerClickable = AdClickComplianceUtil.isBannerClickable(adItemData);
        OnADWidgetItemClickListener areaClick = new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (callback != null && bannerClickable && analysis != null) {
                    analysis.setScene(1).setSpeed(0).setAngle(0).setBtnClickArea(1);
                    callback.onAdClick(v, analysis, true, false);
                }
            }
        };
        bannerView.setBgClick(areaClick);
        bannerView.setFiveElementClickListener(areaClick);
    }

    /** The feedback entry with the ad tag at the top left; its dialogs report through the feedback listeners. */
    public void showFeedbackTagNew() {
        if (adItemData == null) {
            return;
        }
        // Replaces any earlier tag instead of adding a second.
        if (feedbackLayout != null) {
            removeView(feedbackLayout);
        }
        feedbackLayout = new LinearLayout(getContext());
        feedbackLayout.setGravity(Gravity.CENTER);
        feedbackLayout.setOrientation(LinearLayout.HORIZONTAL);
        feedbackLayout.setBackgroundColor(Color.TRANSPARENT);
        // The listeners are read now, so setFeedBackShowListener, setFeedBackDismissListener and
        // showBottomBanner must run before this for the builder to get them.
        UnifiedFeedBackView.BuilderNewFeedBack builder = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adItemData, sourceAppend);
        builder.setOnShowListener(feedBackShowListener);
        builder.setOnDismissListener(feedBackDismissListener);
        builder.setPrivacyAndPermissionDialogListener(privacyDialogListener);
        feedbackLayout.addView(builder.getView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Top-left, 23dp from the left and 27dp from the top.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(getContext(), 23);
        params.topMargin = DensityUtils.dip2px(getContext(), 27);
        addView(feedbackLayout, params);
    }

    /**
     * Stops the video and shows the end card in its place. The card's area takes clicks only when clickable;
     * whether a click downloads at once is decided by the clicked ad's handler.
     */
    public void showEndView(Bitmap endImage, Bitmap icon, String title, String desc, float score, String downloadCount,
                            ADItemData itemData, String adLogo, String adText, String adTag, final boolean clickable,
                            boolean autoDownload, boolean btnAutoDownload, String iconUrl) {
        // Runs at most once; later calls keep the first card.
        if (endView != null) {
            return;
        }
        // Releases and hides the video, removes the preview, hides the banner and destroys the
        // page, then lets taps count again.
        videoView.release();
        videoView.setVisibility(GONE);
        if (previewView != null) {
            removeView(previewView);
            previewView = null;
        }
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
        destroyLightComponentsWebView();
        interceptAction = false;

        // A score of -1 picks the dialog card without a score row. Any other score picks the
        // landscape or portrait full card by the current orientation, and only the landscape card
        // passes false to setAppElement.
        if (score == -1) {
            endView = new DialogEndView(getContext());
            endView.setAppElement(itemData, true, sourceAppend);
        } else if (isLandscape()) {
            endView = new LandscapeFullEndView(getContext());
            endView.setAppElement(itemData, false, sourceAppend);
        } else {
            endView = new PoriraitFullEndView(getContext());
            endView.setAppElement(itemData, true, sourceAppend);
        }
        endView.setBg(endImage);
        endView.setAdTag(adLogo, adText, adTag);
        endView.setIcon(icon);
        // With no icon bitmap but a URL, the icon is loaded and handed to the card on the UI
        // thread through post.
        if (icon == null && !TextUtils.isEmpty(iconUrl)) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] bytes, final File file) {
                    super.onSuccess(url, bytes, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (endView != null) {
                                endView.setIconGif(bytes, file);
                            }
                        }
                    });
                }
            });
        }
        endView.setTitle(title);
        endView.setDesc(desc);
        // Score and download count are set only when the score is not -1.
        if (score == -1) {
            endView.setScoreState(false);
        } else {
            endView.setScoreState(true);
            endView.setScore(score);
            endView.setDownloadCount(downloadCount);
        }
        endView.setBtnText(itemData);
        // The card's button counts as a button click: scene 4, click area 2, jumpType false.
        endView.setBtnClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (callback != null && analysis != null) {
                    analysis.setScene(4).setBtnClickArea(2);
                    callback.onAdClick(v, analysis, false, false);
                }
            }
        });
        // Taps on the card body count only when clickable is true: scene 4, click area 1, jumpType
        // true.
        endView.setBgClick(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (callback != null && clickable && analysis != null) {
                    analysis.setScene(4).setBtnClickArea(1);
                    callback.onAdClick(v, analysis, true, false);
                }
            }
        });
        endView.setCloseClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAdClose();
                }
            }
        });
        // The player's own close button is hidden; closing now goes through the card's close
        // click.
        closeView.setVisibility(GONE);
        addView(endView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        endView.setVideoEndViewECommerce(itemData, title);
        // Keeps the feedback tag above the card just added.
        if (feedbackLayout != null) {
            feedbackLayout.bringToFront();
        }
    }

    public LightComponentsWebView getLightInteractiveComponents() {
        return lightInteractiveComponents;
    }

    /** Shows the loaded light-components page over the video. */
    public void showLightComponentsWebView() {
        // getParent is null only while the page is not attached, so it is added once. The close
        // button is then raised above it so it stays reachable.
        if (lightInteractiveComponents != null && lightInteractiveComponents.getParent() == null) {
            addView(lightInteractiveComponents, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            closeView.bringToFront();
        }
    }

    /**
     * Detaches, empties and destroys the page and drops the reference, so a later show call does
     * nothing; taps on the video count as clicks again.
     */
    public void destroyLightComponentsWebView() {
        if (lightInteractiveComponents != null) {
            removeView(lightInteractiveComponents);
            lightInteractiveComponents.removeAllViews();
            lightInteractiveComponents.destroy();
            lightInteractiveComponents = null;
        }
        interceptAction = false;
    }

    /** While true, taps on the video are not taken as ad clicks (the page over it handles them). */
    public void interceptAction(boolean intercept) {
        this.interceptAction = intercept;
    }

    /**
     * Does nothing once the end card is up. Otherwise it shows one of two prompts, chosen by
     * whether the close button is currently shown.
     */
    public void showBackPressedToast() {
        if (endView != null) {
            return;
        }
        // the same prompts as the reward video's back key
        toast.showToast(closeView.isCloseShown() ? ByteArrayStringDecoder.decode(new byte[]{}, 119)
                : ByteArrayStringDecoder.decode(new byte[]{}, 43));
    }

    public int getDuration() {
        return videoView.getDuration();
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    /**
     * Always returns the plain-layout constant.
     */
    public int getMaterialStyle() {
        return MATERIAL_STYLE_DEFAULT;
    }

    /**
     * Pauses without checks; resuming is guarded instead.
     */
    public void onPause() {
        videoView.pause();
    }

    /**
     * Resumes only a started, unreleased video with no end card, so a resume before start or after
     * the end card does not restart playback.
     */
    public void onResume() {
        if (started && !released && endView == null) {
            videoView.resume();
        }
    }

    /**
     * Sets released first so later start and onResume calls do nothing, then cancels the toast and
     * releases the page and the video.
     */
    public void onDestroy() {
        released = true;
        toast.cancel();
        destroyLightComponentsWebView();
        videoView.release();
    }

    private boolean isLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Records coordinates on down and up before the children get the event. The video's click
     * listener, which fires after the up, therefore reads the up position.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
