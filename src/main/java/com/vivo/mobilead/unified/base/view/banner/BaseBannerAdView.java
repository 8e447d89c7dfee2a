package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.feedback.UnifiedFeedBackDialog;
import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.util.ViewUtils;

/**
 * Base of the banner templates: keeps the click listener, the source tag and the last touch point for click
 * reports, and puts the ad's feedback tag into the template. Templates give their size, render and placement.
 */
public abstract class BaseBannerAdView extends RelativeLayout {
    /**
     * Read when it is needed, so a listener set after the feedback tag was built still gets its
     * close.
     */
    protected BannerClickListener mBannerClickListener;
    /**
     * Given to the feedback tag builder when the tag is created; changing it later does not reach
     * a tag already built.
     */
    protected String mSourceAppend;
    protected UnifiedFeedBackView feedBackView;
    /**
     * Screen coordinates of the last DOWN or UP touch; x and y below are the same point relative
     * to this view.
     */
    protected int rawX;
    protected int rawY;
    protected int x;
    protected int y;

    public BaseBannerAdView(Context context) {
        this(context, null);
    }

    public BaseBannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public abstract void render(ADItemData adItemData, int gifRoundWithOverlayColor);

    public void setSourceAppend(String sourceAppend) {
        this.mSourceAppend = sourceAppend;
    }

    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        this.mBannerClickListener = bannerClickListener;
    }

    /** Called once the banner is on screen, to place parts by where the banner sits. */
    public void calculatePosition() {
    }

    /** Called when the host gives the banner another size than the default. */
    public void zoomView() {
    }

    /** Adds the feedback tag to the top right of the container (once) and returns it. */
    public UnifiedFeedBackView setFeedBackView(ViewGroup contentRootView, ADItemData adItemData) {
        // The tag is built only once per view, so later calls return the first tag without adding
        // it to the new container. With no tag yet and null ad data, this returns null.
        if (feedBackView == null && adItemData != null) {
            UnifiedFeedBackView.BuilderNewFeedBack builder =
                    new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adItemData, mSourceAppend);
            builder.setFeedbackListener(new UnifiedFeedBackDialog.FeedbackListener() {
                @Override
                public void onFeedback(String id, boolean isFeedback) {
                    // Only a submitted feedback closes the banner; dismissing the dialog without
                    // choosing does nothing.
                    if (isFeedback && mBannerClickListener != null) {
                        mBannerClickListener.onCloseClick();
                    }
                }
            });
            feedBackView = builder.getView();
            // Gets a fresh id so templates can place other children relative to the tag.
            feedBackView.setId(ViewUtils.generateViewId());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            contentRootView.addView(feedBackView, layoutParams);
        }
        return feedBackView;
    }

    /** The line shown under the title: the material's summary. */
    protected String getSummary(ADItemData adItemData) {
        String summary = null;
        if (adItemData != null) {
            AdMaterial material = adItemData.getAdMaterial();
            if (material != null) {
                summary = material.getSummary();
            }
        }
        // Never returns null; missing data or summary gives an empty string.
        return summary == null ? "" : summary;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before the event is passed on, so a click handled during this dispatch reads this
        // gesture's point. MOVE events are ignored, so after a tap the UP point is kept.
        if (ev.getAction() == MotionEvent.ACTION_DOWN || ev.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
            x = (int) ev.getX();
            y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
