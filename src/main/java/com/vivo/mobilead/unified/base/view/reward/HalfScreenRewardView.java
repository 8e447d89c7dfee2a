/*
 * A reward-video ad view that places a half-screen banner next to the video. Each show...Style
 * method first calls rebuildView to make a fresh banner wired to the shared dialog and click
 * listeners. It then adds the banner at the bottom edge (portrait) or the right edge (landscape),
 * renders the ad into it, and constrains the video to sit above it or to its left. A delayed task
 * then adds the wipe and action views inside the video container. The banner's button handler
 * reads isBannerRewardText, which showHalfBannerRewardText sets, to choose the click area it
 * reports.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import stringcodec.internal.internal.decoder.decoder.ByteArrayStringDecoder;

public class HalfScreenRewardView extends RewardVideoAdView {

    /**
     * Set to true by showHalfBannerRewardText and never cleared here. It changes the area that
     * bannerBtnClick reports from 0 to 3.
     */
    private boolean isBannerRewardText;
    /**
     * Stays null until a show...Style method runs rebuildView. showHalfBannerRewardText and
     * setBannerOtherRewardLayoutGone dereference it, so one of those methods must have run first.
     */
    private HalfBannerView mHalfBannerView;

    public HalfScreenRewardView(Context context) {
        super(context);
    }

    public HalfScreenRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfScreenRewardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        super.initView();
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void showHalfBannerRewardText() {
        isBannerRewardText = true;
        // Passes the current ad data so the banner's middle text is redrawn for the reward state.
        mHalfBannerView.refreshMiddleText(adItemData);
    }

    @Override
    public void setData(ADItemData data, BackUrlInfo backUrlInfo, String sourceAppend, int ruleType, int toast) {
        super.setData(data, backUrlInfo, sourceAppend, ruleType, toast);
    }

    @Override
    public void onProgress(long progress) {
        super.onProgress(progress);
    }

    @Override
    public void setBannerOtherRewardLayoutGone() {
        super.setBannerOtherRewardLayoutGone();
        // Hides the banner as well as whatever the superclass hides.
        mHalfBannerView.setVisibility(GONE);
    }

    @Override
    public void showPortraitStyle2() {
        rebuildView();
        // In portrait the banner fills the width and is 334dp tall, pinned to the bottom.
        RelativeLayout.LayoutParams halfBannerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334f));
        halfBannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, halfBannerViewLayoutParams);
        mHalfBannerView.setStyle2();
        mHalfBannerView.render(adItemData, sourceAppend);

        RelativeLayout.LayoutParams videoParam = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        // The ABOVE rule keys on the banner's id, so the video's bottom edge stops at the banner's
        // top edge.
        videoParam.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoParam);

        // 声音按钮
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        // Raises the control bar over the banner and video that were just added or re-laid out.
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle3() {
        rebuildView();
        // Style 3 uses a shorter 288dp banner; otherwise its steps match style 2.
        RelativeLayout.LayoutParams halfBannerViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288f));
        halfBannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, halfBannerViewLayoutParams);
        mHalfBannerView.setStyle3();
        mHalfBannerView.render(adItemData, sourceAppend);

        RelativeLayout.LayoutParams videoParam = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        videoParam.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoParam);

        // 声音按钮
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    @Override
    public void showLandscapeStyle103() {
        rebuildView();
        // In landscape the 334dp is used as the width instead, and the banner spans the full
        // height along the right edge.
        RelativeLayout.LayoutParams halfBannerViewLayoutParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334f), RelativeLayout.LayoutParams.MATCH_PARENT);
        halfBannerViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mHalfBannerView, halfBannerViewLayoutParams);

        mHalfBannerView.setStyle103();
        mHalfBannerView.render(adItemData, sourceAppend);

        // 视频
        RelativeLayout.LayoutParams videoLayoutParams = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        // Puts the video to the left of the banner, filling the remaining width.
        videoLayoutParams.addRule(RelativeLayout.LEFT_OF, mHalfBannerView.getId());
        vvVideo.setLayoutParams(videoLayoutParams);

        //控制条
        rewardCommonView.setCloseTextColor(ByteArrayStringDecoder.decode(new byte[]{116,68,116,68,116,68,116}, 87));
        //声音按钮
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 20f));
        //关闭按钮
        rewardCommonView.bringToFront();
        // Clears the close button's background in this landscape style only.
        rewardCommonView.setRewardCloseBg(null);
        showActionViewAtVideoBottom();
    }

    private void showActionViewAtVideoBottom() {
        // Runs 100 ms later on the view's message queue, after the calling style method has
        // finished its layout changes.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();
                if (null != mActionView) {
                    mActionView.setId(ViewUtils.generateViewId());
                    // The bottom rule is added only when the params are already RelativeLayout
                    // params; otherwise the view is added with its params unchanged.
                    if (mActionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) mActionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    // The action view goes inside the video container, so any bottom alignment is
                    // relative to the video, not to the whole screen.
                    vvVideo.addView(mActionView);
                }
            }
        }, 100);
    }

    public final OnADWidgetItemClickListener bannerBtnClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            // If the listener, the ad data or the analysis is null, the click is dropped with no
            // report.
            if (rewardClickListener != null && adItemData != null && analysis != null) {
                int clickArea;
                if (isBannerRewardText) {
                    clickArea = 3;
                } else {
                    clickArea = 0;
                }
                // Speed and angle are set to zero before the analysis is forwarded.
                analysis.setSpeed(0d).setAngle(0d);
                rewardClickListener.bannerBtnClick(analysis, clickArea);
            }
        }
    };

    public final OnADWidgetItemClickListener bgClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            // Background clicks also require mIsBannerClickable, and they always report area 4.
            if (rewardClickListener != null && mIsBannerClickable && adItemData != null && analysis != null) {
                rewardClickListener.bannerBgClick(analysis, 4);
            }
        }
    };

    /**
     * Builds a new banner on every call, so each style method lays out a freshly wired instance.
     */
    private void rebuildView() {
        mHalfBannerView = new HalfBannerView(context);
        mHalfBannerView.setDialogListener(dialogListener);
        mHalfBannerView.setBtnClick(bannerBtnClick);
        mHalfBannerView.setBgClick(bgClick);
    }
}
