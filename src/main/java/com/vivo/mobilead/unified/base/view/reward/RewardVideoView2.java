/*
 * Changes how a reward video ends: after natural completion it switches to an end card, and clicks
 * on its close button can skip ahead there. bindAdData reads two flag bits from the ad config that
 * decide whether a click-through close icon appears on the end card and how early close clicks
 * behave. Once updateRemainingSeconds sets endCardShowing, pause, resume, release and close calls
 * are routed to endCardView instead of the video. Most state (hasTouched, hasVerifyRewarded,
 * adModel2, endCardView, listeners) belongs to the parent class.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.widget.DownloadIconView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.MonitorUtil;
import com.vivo.mobilead.util.ParamUtil;
import com.vivo.mobilead.util.VideoReportUtil;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdConfig;

import stringguard.text.codec.runtime.impl.StringDecoder2;

public class RewardVideoView2 extends RewardVideoView {

    /**
     * Created lazily by showCloseView. Despite its field name, tapping it dispatches an ad click
     * and does not close anything.
     */
    private DownloadIconView closeView;

    /**
     * Set to true only in updateRemainingSeconds; nothing in this class sets it back to false.
     */
    private boolean endCardShowing = false;

    private int endCardMode;

    private int skipMode;

    public RewardVideoView2(Context context, com.vivo.mobilead.model.AdParams adItem, int adType) {
        super(context, adItem, adType);
    }


    @Override
    public void bindAdData(AdItem adData, BackUrlInfo backUrlInfo, String sourceAppend, int countdown, int skipTime) {
        // The parent binding runs first. The two mode fields keep their default 0 when the ad has
        // no AdConfig.
        super.bindAdData(adData, backUrlInfo, sourceAppend, countdown, skipTime);
        AdConfig adConfig = adData.getAdConfig();
        if (adConfig != null) {
            int batchSize = adConfig.getBatchSize();
            // Bit position 2 of batchSize sets endCardMode and position 1 sets skipMode; only the
            // value 1 is acted on for each.
            endCardMode = com.vivo.mobilead.util.AppUtils.getFlagBit(batchSize, 2);
            skipMode = com.vivo.mobilead.util.AppUtils.getFlagBit(batchSize, 1);
        }
    }

    @Override
    public void startPlay() {
        super.startPlay();
    }


    @Override
    public void pauseVideo() {
        if (!endCardShowing) {
            super.pauseVideo();
        } else {
            endCardView.pauseMedia();
        }
    }

    @Override
    public void resumeVideo() {
        if (!endCardShowing) {
            resumePlayback();
        } else {
            endCardView.resumeMedia();
        }
    }

    @Override
    public void releaseVideo() {
        if (!dialogShowing) {
            if (!endCardShowing) {
                super.releaseVideo();
            } else {
                if (endCardView != null) {
                    endCardView.resumeMedia();
                }
            }
        }
    }

    @Override
    public void onVideoComplete() {
        if (!hasTouched) {
            if (mediaListener != null) {
                mediaListener.onVideoCompletion();
            }
            int playTime;
            // Prefers the player's reported duration and falls back to the stored duration if the
            // player is gone.
            if (videoView != null) {
                playTime = videoView.getDuration();
            } else {
                playTime = (int) duration;
            }
            VideoReportUtil.reportPlayComplete(adModel2, (int) currentPosition, playTime, 1, sourceAppend, adId);
            // The flag makes the VIDEO_COMPLETE monitor event fire once even if completion is
            // signalled again.
            if (!videoPlayCompleteReported) {
                videoPlayCompleteReported = true;
                MonitorUtil.report(adModel2, com.vivo.mobilead.model.report.ReportEvent.VIDEO_COMPLETE, sourceAppend);
            }
            stopPlayback();
            // Grants the reward at most once. The same flag later lets onCloseClicked jump
            // straight to the end card.
            if (!hasVerifyRewarded) {
                hasVerifyRewarded = true;
                if (rewardListener != null) {
                    rewardListener.onRewardVerify();
                }
            }
            updateCountdownViews();
            updateRemainingSeconds();

        } else {
            super.onVideoComplete();
        }
    }

    private void updateRemainingSeconds() {
        // The flag is set before any teardown so pause or resume calls that arrive during the
        // switch already go to the end card.
        endCardShowing = true;
        releaseVideoView();
        stopPlayback();
        hideOverlay();
        endCardView.showMedia();
        endCardView.resumeMedia();
        // Carries the video's mute state over to the end card media.
        endCardView.setMediaMuted(muted);
        if (baseView != null) {
            baseView.setVisibility(2);
        }
        // The close icon appears on the end card only when endCardMode is 1.
        if (endCardMode == 1) {
            showCloseView(true);
        }
    }

    @Override
    public void onCloseClicked() {
        if (endCardShowing) {
            if (rewardListener != null) {
                rewardListener.onAdClose();
            }
            int playTime;
            if (videoView != null) {
                playTime = videoView.getCurrentPosition();
            } else {
                playTime = (int) currentPosition;
            }
            // The constants 1 and 7 are passed through as given to the close report.
            VideoReportUtil.reportClose(adModel2, sourceAppend, adId, 1, playTime, 7);
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else {
            // Example: with skipMode 1 and no touch, an early close jumps to the end card if the
            // reward was already verified. Otherwise it shows the parent's dialog and the video
            // stays up.
            if (hasTouched || skipMode != 1) {
                super.onCloseClicked();
            } else {
                if (hasVerifyRewarded) {
                    updateRemainingSeconds();
                } else {
                    showDialog();
                }
            }
        }
    }

    /**
     * Passing true creates the icon on first use and makes it visible; false hides it. In this
     * class it is only called with true.
     */
    private void showCloseView(boolean needShow) {
        if (needShow) {
            // The null check means the icon, its layout and its listener are created once per
            // view.
            if (closeView == null && getContext() != null) {
                Context context = getContext();
                if (interactView != null) {
                    interactView.stop();
                }
                closeView = new DownloadIconView(getContext());
                Bitmap bitmap = com.vivo.mobilead.util.CipherUtil.decodeBitmap(context, StringDecoder2.decode(new byte[]{}, 255));
                closeView.setImageBitmap(bitmap);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        DensityUtils.dp2pxScaled(context, 52.0F),
                        DensityUtils.dp2pxScaled(context, 52.0F)
                );
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // A tip style of 2 puts the 52dp icon 86dp above the bottom edge; any other style
                // or missing tip info uses 126dp.
                if (adModel2 != null && adModel2.getTipInfo() != null && adModel2.getTipInfo().getStyle() == 2) {
                    lp.bottomMargin = DensityUtils.dp2pxScaled(context, 86.0F);
                } else {
                    lp.bottomMargin = DensityUtils.dp2pxScaled(context, 126.0F);
                }
                closeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                addView(closeView, lp);
                closeView.setDownloadListener(new com.vivo.mobilead.unified.base.callback.OnDownloadClickListener() {
                    @Override
                    public void onDownloadClick(View view, float xDown, float yDown, float xUp, float yUp) {
                        boolean isReplace =  com.vivo.mobilead.util.AdFlagUtils.isReplace(adModel2);
                        // The result of dispatchClick goes into the inherited downloadId. The
                        // click is then reported and forwarded as onAdClick.
                        downloadId = ParamUtil.dispatchClick(getContext(),
                                adModel2,
                                isReplace,
                                true,
                                sourceAppend,
                                adId,
                                backUrlInfo,
                                1,
                                adType
                        );
                        reportVideoEvent((int) xDown, (int) yDown, (int) xUp, (int) yUp, 0.0, 0.0, 5, 2, false, "", isReplace, -1);
                        if (rewardListener != null) {
                            rewardListener.onAdClick();
                        }

                    }
                });
            }
            if (closeView != null && closeView.getVisibility() != VISIBLE) {
                closeView.setVisibility(VISIBLE);
            }
        } else {
            if (closeView != null && closeView.getVisibility() != GONE) {
                closeView.setVisibility(GONE);
            }
        }
    }

}
