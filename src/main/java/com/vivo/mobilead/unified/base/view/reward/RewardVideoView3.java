/*
 * Plays a reward video through the base view and, when the ad's render flags ask for it, replaces
 * the video with an end card that StringDecoder2 builds from a cached template page. bindData
 * reads endCardType and videoType from the render config. endCardType 1 sends skip, early close
 * and playback errors to showEndCard; other values keep the base behaviour. Once showEndCard sets
 * endCardShown, show, resume, mute and close act on the end card view instead of the player, and
 * the next close finishes the hosting activity.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.ReportConstants;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.DownloadClickListener;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.icon.DownloadIconView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FlagUtil;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.ReportUtil;

import java.util.Map;

import app.engine.core.util.text.StringDecoder;
import app.engine.core.util.text.TextDecoder;
import app.template.StringDecoder2;

/**
 * Adds end card state to the player state and views inherited from BaseRewardVideoView.
 */
public class RewardVideoView3 extends BaseRewardVideoView {

    /**
     * Full-size layer that receives the end card view; created in initView and filled by
     * showEndCard.
     */
    private RelativeLayout adContainer;
    /**
     * End card view from StringDecoder2; null until showEndCard runs, and still null there if the
     * host context is not an Activity or createView returns null.
     */
    private View adView;
    /**
     * Read from the render flags in bindData; 1 sends skip, early close and video errors to the
     * end card. It stays 0 when the ad has no render config.
     */
    private int endCardType;
    /**
     * When 1, the end card also shows the floating download icon.
     */
    private int videoType;
    /**
     * Set in showEndCard and not cleared here, so every later show, resume, mute and close call
     * goes to the end card.
     */
    private boolean endCardShown = false;
    /**
     * Built on the first call to setFloatIconVisible(true), then only shown or hidden.
     */
    private DownloadIconView floatIcon;

    /**
     * Callback given to createView for the end card; only clicks and load results do any work.
     */
    private final StringDecoder2.Callback2 adListener = new StringDecoder2.Callback2() {
        @Override
        public void preLoadInfo(Map extra, Map heads) {
        }

        @Override
        public void onSceneExpose(Map extra, String currentUrl, String targetUrl, int httpCode, Map heads) {

        }

        @Override
        public void onVideoProgress(Map extra, String currentUrl, int progress, int currentPosition, int duration, Map heads) {

        }

        @Override
        public void onVideoPause(Map extra, String currentUrl, int progress, int currentPosition, int duration, Map heads) {

        }

        @Override
        public void onVideoPlayEnd(Map extra, String currentUrl, int progress, int currentPosition, int duration, Map heads) {

        }

        @Override
        public void onVideoStart(Map extra, String currentUrl, int progress, int currentPosition, Map heads) {

        }

        @Override
        public void doAdClick(Map extra, String currentUrl, StringDecoder2.ClickInfo httpRequester, int httpCode, String targetUrl, int clickArea,
                              Map heads) {
            // Handles a tap inside the end card like any ad click: ParamUtil opens the deep link
            // or landing page, the click is reported with the tap point from the click info, and
            // the reward listener is told. Any exception is printed and swallowed, so a bad click
            // does not break the end card.
            try {
                boolean isDeepLink = com.vivo.mobilead.util.AdItemUtil.isDeepLink(mAd);
                ParamUtil.handleClick(getContext(), mAd, isDeepLink, false, mTraceId, mAd.getPositionId(), mSource, clickPos, mSdkInfo);

                reportClick(-999, -999, httpRequester.x, httpRequester.y,
                        0.0, 0.0, 6, 1,
                        false, "", isDeepLink);
                if (mRewardListener != null) {
                    mRewardListener.onAdClick();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void doAction(Map extra, String currentUrl, StringDecoder2.ClickInfo httpRequester, String targetUrl, int httpCode, Map heads) {

        }

        @Override
        public void doOtherAction(Map extra, String currentUrl, StringDecoder2.ClickInfo httpRequester, int httpCode,
                                  Map heads) {

        }

        @Override
        public void onLoadFailed(Map extra, String currentUrl, Map heads) {
            // A page that fails to load must still let the user leave, so the close button is
            // shown and enabled before the error is sent.
            mTopView.showCloseButton();
            mTopView.setCloseClickable(true);
            if (mMediaListener != null) {
                mMediaListener.onVideoError(new VivoAdError(
                        402140,
                        StringDecoder.decode(new byte[]{}, 26)));
            }

            // Reports a failed template render with status 0 and error code 402135.
            ReportUtil.reportTemplateRender(mAd, StringDecoder.decode(new byte[]{}, 49),
                    mAd.getRequestId(), StringDecoder.decode(new byte[]{}, 163), 0,
                    402135);
        }

        @Override
        public void onLoadSuccess(Map extra, String currentUrl, int httpCode, Map heads) {
            // Reports a successful template render with status 1 and error code 0.
            ReportUtil.reportTemplateRender(mAd, StringDecoder.decode(new byte[]{}, 239),
                    mAd.getRequestId(), StringDecoder.decode(new byte[]{}, 194), 1, 0);
        }
    };

    public RewardVideoView3(Context context) {
        this(context, null);
    }

    public RewardVideoView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardVideoView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRewardVideoAdListener(
            UnifiedVivoRewardVideoAdListener listener) {
        super.setRewardVideoAdListener(listener);
    }

    @Override
    public void setMediaListener(MediaListener listener) {
        super.setMediaListener(listener);
    }

    @Override
    public void initView() {
        // The container fills the whole view and is added before super.initView runs.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        adContainer = new RelativeLayout(mHostContext);
        addView(adContainer, params);
        super.initView();
    }

    @Override
    public void bindData(AdItem item, BackUrlInfo info, String policyType, int videoFrom, int videoPlayType) {
        super.bindData(item, info, policyType, videoFrom, videoPlayType);
        // Without a render config, both types keep their starting value of 0, so the end card is
        // used only after completion.
        if (item.getRenderConfig() != null) {
            int materials = item.getRenderConfig().getFlags();
            // 获取 videoType 和 endCardType，两者都需要判断
            videoType = FlagUtil.getFlag(materials, 2);
            endCardType = FlagUtil.getFlag(materials, 1);
        }

    }

    @Override
    public void startPlay() {
        // Once the end card is up, a later start request must not restart the video behind it.
        if (!endCardShown) {
            playVideo();
        }
    }

    @Override
    public void resume() {
        // Resume goes to the end card view when it is showing, otherwise to the player.
        if (endCardShown) {
            StringDecoder2.getInstance().resume(adView);
        } else {
            super.resume();
        }
    }

    @Override
    public void show() {
        // A destroyed view ignores show requests.
        if (mDestroyed)
            return;

        if (endCardShown) {
            StringDecoder2.getInstance().show(adView);
        } else {
            super.show();
        }
    }

    @Override
    public void onVideoComplete() {
        if (mMediaListener != null) {
            mMediaListener.onVideoCompletion();
        }

        // At completion, the full duration is reported as the play position; it is 0 when there is
        // no player.
        int currentPosition = mPlayer == null ? 0 : mPlayer.getDuration();

        ReportUtil.reportVideoEnd(mAd, currentPosition, -1, 1, mTraceId, mAd.getPositionId());
        // The VIDEO_END monitor event goes out only once, even though reportVideoEnd runs on every
        // completion.
        if (!mCompleteReported) {
            mCompleteReported = true;
            MonitorUtil.report(mAd, ReportConstants.MonitorEvent.VIDEO_END, mTraceId);
        }

        cancelTimer();
        // Watching to the end grants the reward at most once, even if completion fires again.
        if (!mRewarded) {
            mRewarded = true;
            if (mRewardListener != null) {
                mRewardListener.onRewardVerify();
            }
        }
        // Completion always leads to the end card, whatever endCardType is.
        showEndCard();
    }

    /**
     * Removes the skip button, reward tip and timer from the top bar and detaches the banner from
     * its parent, so none of them stays over the end card.
     */
    private void removeOldViews() {
        if (mSkipView != null) {
            mTopView.removeView(mSkipView);
        }

        if (mRewardTipView != null) {
            mTopView.removeView(mRewardTipView);
        }
        if (mTimerView != null) {
            mTopView.removeView(mTimerView);
        }


        if (mBannerView != null) {
            ViewParent parent = mBannerView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(mBannerView);
            }
        }
    }

    @Override
    public void onCloseClick() {
        // A close on the end card ends the ad: the listener is told, the close is reported, and
        // the activity is finished if it hosts this view.
        if (endCardShown) {
            if (mRewardListener != null) {
                mRewardListener.onAdClose();
            }

            int currentPosition = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
            ReportUtil.reportAdClose(mAd, mTraceId, mAd.getPositionId(), 1, currentPosition, 7);
            Context context = getContext();
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        } else {
            // Before the end card, with endCardType 1, a close after the reward opens the end
            // card, and a close before it asks the user to confirm skipping.
            if (endCardType == 1) {

                if (mRewarded) {
                    showEndCard();
                } else {
                    mTopView.showSkipConfirm();
                }
            } else {
                super.onCloseClick();
            }
        }
    }

    @Override
    public void onSkipClick() {
        // With endCardType 1, skipping goes straight to the end card instead of the base skip
        // handling.
        if (endCardType == 1) {
            showEndCard();
        } else {
            super.onSkipClick();
        }
    }

    @Override
    public void onVideoError() {
        if (endCardType == 1) {
            // The error view is removed first so it does not cover the end card.
            removeView(mErrorView);
            showEndCard();
        } else {
            super.onVideoError();
        }
    }

    /**
     * Looks up the local copy of the template page by its URL, builds the end card view from it
     * and swaps the player controls for it. If no view is made, the media listener gets error
     * 402129, but the state still switches to the end card so close works.
     */
    private void showEndCard() {
        String url = mAd.getTemplateInfo().getUrl();
        String htmlPath = ResourceCache.getInstance().getCachedPath(url);
        if (mHostContext instanceof Activity) {
            adView = StringDecoder2.getInstance()
                    .createView(
                            (Activity) mHostContext, mHostContext.getApplicationContext(), htmlPath,
                            true, null,
                            0, null, adListener);
        }

        if (adView != null) {
            adContainer.addView(adView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else {
            if (mMediaListener != null) {
                mMediaListener.onVideoError(new VivoAdError(
                        402129,
                        TextDecoder.decode(new byte[]{}, 33)));
            }
        }

        endCardShown = true;
        stopVideo();
        cancelTimer();

        if (mLoadingView != null) {
            removeView(mLoadingView);
        }

        removeOldViews();

        // The top bar keeps only close and mute, both clickable; setMuteUi mirrors the current
        // mute state and the countdown is hidden.
        mTopView.showCloseButton();
        mTopView.setCloseClickable(true);
        mTopView.setMuteClickable(true);
        mTopView.setMuteUi(mMute);
        mTopView.setMute(0);
        mTopView.hideCountdown();

        if (mBottomView != null) {
            removeView(mBottomView);
        }

        // Mute is applied right after showing, so the end card follows the mute choice made during
        // the video.
        StringDecoder2.getInstance().show(adView);
        StringDecoder2.getInstance().setMute(adView, mMute);

        // videoType 1 adds the floating download icon on top of the end card.
        if (videoType == 1) {
            setFloatIconVisible(true);
        }
    }

    @Override
    public void destroy() {

        // The end card view is released before the base class tears down the player.
        StringDecoder2.getInstance().release(adView);
        super.destroy();
    }

    @Override
    public void onMuteClick() {
        // On the end card, mute flips the shared flag and applies it to the end card view rather
        // than the player.
        if (endCardShown) {
            mMute = !mMute;
            StringDecoder2.getInstance().setMute(adView, mMute);
        } else {
            super.onMuteClick();
        }
    }

    /**
     * Builds the icon once: it is 52 by 52 dp at the bottom right, and the base float view is
     * hidden first. Later calls only switch between VISIBLE and GONE.
     */
    private void setFloatIconVisible(boolean visible) {
        if (visible) {
            if (floatIcon == null) {
                // Without a context, no icon is built and the call does nothing.
                if (getContext() == null) {
                    return;
                }

                final Context context = getContext();
                if (mFloatView != null) {
                    mFloatView.hide();
                }
                floatIcon = new DownloadIconView(getContext());
                floatIcon.setImageBitmap(
                        CipherUtil.decodeBitmap(context, TextDecoder.decode(new byte[]{}, 192)));
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        DensityUtils.dp2px(context, 52f),
                        DensityUtils.dp2px(context, 52f));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // Template style 2 puts the icon 86 dp above the bottom edge; any other style, or
                // a missing ad or template, uses 126 dp.
                if (mAd != null && mAd.getTemplateInfo() != null && mAd.getTemplateInfo().getStyle().intValue() == 2) {
                    params.bottomMargin = DensityUtils.dp2px(context, 86f);
                } else {
                    params.bottomMargin = DensityUtils.dp2px(context, 126f);
                }
                floatIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(floatIcon, params);
                floatIcon.setDownloadListener(new DownloadClickListener() {
                    @Override
                    public void onClick(View animView, float startX, float startY, float endX, float endY) {
                        boolean isDeepLink = com.vivo.mobilead.util.AdItemUtil.isDeepLink(mAd);
                        // The icon click stores the ParamUtil result in mClickResult and reports
                        // the animation's start and end points as the click coordinates.
                        mClickResult = ParamUtil.handleClick(getContext(), mAd, isDeepLink, true, mTraceId, mAd.getPositionId(), mSource, 1, mSdkInfo);
                        reportClick((int) startX, (int) startY, (int) endX, (int) endY, 0.0, 0.0, 5, 2,
                                false, "", isDeepLink);
                        if (mRewardListener != null) {
                            mRewardListener.onAdClick();
                        }
                    }
                });
            }

            // Visibility is changed only when it differs from the target state.
            if (floatIcon != null && floatIcon.getVisibility() != View.VISIBLE) {
                floatIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (floatIcon != null && floatIcon.getVisibility() != View.GONE) {
                floatIcon.setVisibility(View.GONE);
            }
        }
    }
}
