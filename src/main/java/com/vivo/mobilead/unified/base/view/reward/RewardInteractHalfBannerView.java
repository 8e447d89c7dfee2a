/*
 * RewardInteractHalfBannerView is a reward video view that adds a HalfBannerView panel beside or
 * below the video. Each style method first builds a new panel with rebuildView, adds it with a
 * fixed size and edge, applies the panel style and renders the ad data. It then anchors the video
 * to the panel's id, positions the mute control and, after a 100 ms delay, attaches the action
 * view at the bottom of the video. Clicks on the panel reach rewardClickListener with a numeric
 * code: 3 or 0 for the button, 4 for the background. setBannerOtherRewardLayoutGone and
 * showHalfBannerRewardText use the panel, so a style method must run before either of them.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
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

import protectedtext.codec.runtime.decoder.impl.StringDecoder;

public class RewardInteractHalfBannerView extends RewardInteractiveAdView {

    /**
     * Set only by showHalfBannerRewardText and never cleared in this class, so once true every
     * later button click reports code 3.
     */
    private boolean isBannerRewardText;
    /**
     * Replaced on every rebuildView call, so the listeners and rendering always target the newest
     * panel.
     */
    private HalfBannerView mHalfBannerView;

    public RewardInteractHalfBannerView(Context context) {
        super(context);
    }

    public RewardInteractHalfBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardInteractHalfBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignored when there is no listener, no ad data or no analysis; otherwise the code is 3 after
     * the reward text has been shown and 0 before.
     */
    public final OnADWidgetItemClickListener bannerBtnClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (rewardClickListener != null && adItemData != null) {
                if (analysis == null) {
                    return;
                }
                int uniqueId;
                if (isBannerRewardText) {
                    uniqueId = 3;
                } else {
                    uniqueId = 0;
                }
                rewardClickListener.bannerBtnClick(analysis, uniqueId);
            }
        }
    };

    /**
     * Also gated by mIsBannerClickable, and it always reports code 4.
     */
    public final OnADWidgetItemClickListener bgClick = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (rewardClickListener != null && mIsBannerClickable && adItemData != null) {
                if (analysis == null) {
                    return;
                }
                rewardClickListener.bannerBgClick(analysis, 4);
            }
        }
    };

    @Override
    public void initView() {
        super.initView();
        // Opaque black fills any area not covered by the video or the panel.
        setBackgroundColor(0xFF000000);
    }

    @Override
    public void onProgress(long playedTime) {
        super.onProgress(playedTime);
    }

    @Override
    public void setData(ADItemData data, BackUrlInfo backUrlInfo, String videoAppend, int mediaMute, int rewardAutoCloseTime) {
        super.setData(data, backUrlInfo, videoAppend, mediaMute, rewardAutoCloseTime);
    }

    @Override
    public void setBannerOtherRewardLayoutGone() {
        super.setBannerOtherRewardLayoutGone();
        // Hides the panel in addition to the layouts the base class hides.
        mHalfBannerView.setVisibility(View.GONE);
    }


    @Override
    public void showLandscapeStyle103() {
        rebuildView();
        // Landscape: the panel is 334dp wide, takes the full height and sits on the right edge.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle103();
        mHalfBannerView.render(adItemData, sourceAppend);

        // 视频位于半屏左侧
        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        // LEFT_OF uses the panel's id, so the video takes the space left of the panel.
        vlp.addRule(RelativeLayout.LEFT_OF, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vlp);

        // The close text gets a fixed color and its background is cleared, and the mute control is
        // placed at a 20dp offset.
        rewardCommonView.setCloseTextColor(StringDecoder.decode(new byte[]{}, 94));
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 20));
        // Raised above the panel that was added after it, so the shared controls stay on top and
        // can be tapped.
        rewardCommonView.bringToFront();
        rewardCommonView.setRewardCloseBg(null);
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle2() {
        rebuildView();
        // Portrait style 2: a 334dp panel at the bottom with the video placed above it.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle2();
        mHalfBannerView.render(adItemData, sourceAppend);

        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        vlp.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vlp);
        // The 350.3dp mute offset is 16.3dp more than the 334dp panel height.
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }

    @Override
    public void showPortraitStyle3() {
        rebuildView();
        // Portrait style 3: a shorter 288dp panel at the bottom, with the mute control at 449.3dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mHalfBannerView, lp);
        mHalfBannerView.setStyle3();
        mHalfBannerView.render(adItemData, sourceAppend);

        RelativeLayout.LayoutParams vlp = (RelativeLayout.LayoutParams) vvVideo.getLayoutParams();
        vlp.addRule(RelativeLayout.ABOVE, mHalfBannerView.getId());
        vvVideo.setLayoutParams(vlp);
        rewardCommonView.addMute(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        rewardCommonView.bringToFront();
        showActionViewAtVideoBottom();
    }


    private void showActionViewAtVideoBottom() {
        // Posted with a 100 ms delay on the view's queue, so it runs after the layout changes made
        // by the calling style method.
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                addWipeView();
                mActionView = getActionView();
                if (mActionView != null) {
                    // A fresh id and bottom alignment are applied only when the action view
                    // already carries RelativeLayout params; the view is then added inside
                    // vvVideo.
                    mActionView.setId(ViewUtils.generateViewId());
                    if(mActionView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                        ((RelativeLayout.LayoutParams)mActionView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }
                    vvVideo.addView(mActionView);
                }
            }
        }, 100);
    }

    @Override
    public void showHalfBannerRewardText() {
        // The flag is set before the refresh, so clicks made after the new text appears already
        // report code 3.
        isBannerRewardText = true;
        mHalfBannerView.refreshMiddleText(adItemData);
    }



    private void rebuildView() {
        // A new panel each time, wired to the dialog listener and both click handlers before any
        // style method adds and renders it.
        mHalfBannerView = new HalfBannerView(context);
        mHalfBannerView.setDialogListener(dialogListener);
        mHalfBannerView.setBtnClick(bannerBtnClick);
        mHalfBannerView.setBgClick(bgClick);
    }
}
