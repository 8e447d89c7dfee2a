/*
 * Provides a base banner container that puts an ad-mark view in its top-right corner, records
 * where the last touch was released, and holds the click callback and source suffix for subclasses
 * that render an ad item. The shouldReport flag is shared with the AdView: each build or update
 * passes the current value, and the AdView's state listener writes changes back. Subclasses supply
 * rendering and default size, while onShow and onRelease are empty hooks.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.dialog.AdView;
import com.vivo.ad.dialog.listener.AdStateListener;
import com.vivo.ad.model.AdExtraInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.BannerCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

public abstract class BaseBannerView extends FrameLayout {
    /**
     * Created on the first bindAdView call and reused on every later call.
     */
    public AdView adView;
    public boolean shouldReport;
    public String sourceAppend;
    public BannerCallback bannerClickListener;// 广告点击监听
    /**
     * Screen-relative coordinates, while lastX and lastY are view-relative; all four change only
     * on ACTION_UP.
     */
    public int lastRawX;
    public int lastRawY;
    public int lastX;
    public int lastY;
    public int extraOffset;

    public BaseBannerView(@NonNull Context context) {
        super(context);
     }

    public BaseBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void renderAd(AdItem ad, int num);

    // 在右上角添加或更新广告标识视图
    public AdView bindAdView(ViewGroup viewGroup, AdItem adItem) {
        AdView.AdViewBuilder builder = new AdView.AdViewBuilder(getContext(), adItem, sourceAppend);
        // Writes the flag back so that the next bind passes the latest value to the builder.
        builder.setAdStateListener(new AdStateListener() {
            @Override
            public void onStateChanged(String s, boolean shouldReport) {
                BaseBannerView.this.shouldReport = shouldReport;
            }
        });
        builder.setShouldReport(shouldReport);
        // Only the first call adds a view to viewGroup; later calls update the existing mark in
        // place, so the corner never gets a second mark.
        if (adView == null) {
            FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            bottomLayoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            // Margins are converted from dp, so the offset scales with screen density.
            bottomLayoutParams.rightMargin = DensityUtils.dp2px(getContext(), 15.0F);
            bottomLayoutParams.topMargin = DensityUtils.dp2px(getContext(), 3.0F);
            adView = builder.build();
            adView.setId(IdGenerator.generateViewId());
            viewGroup.addView(adView, bottomLayoutParams);
        } else {
            adView.update(builder, shouldReport);
        }
        return adView;
    }

    public void onShow() {
    }

    public void onRelease() {
    }

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    /**
     * Returns an empty string, never null, when the item or its extra info is missing.
     */
    public String getSourceName(AdItem adItem) {
        if (adItem != null) {
            AdExtraInfo adExtraInfo = adItem.getExtra();
            if (adExtraInfo != null) {
                return adExtraInfo.getName();
            }
        }

        return "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recording only the release point means a click handler reading these fields sees where
        // the latest tap ended; the event still goes to super unchanged.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            lastRawX = (int) ev.getRawX();
            lastRawY = (int) ev.getRawY();
            lastX = (int) ev.getX();
            lastY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 设置点击监听
     *
     * @param bannerClickListener BannerClickListener
     */
    public void setBannerClickListener(BannerCallback bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }
    /**
     * Set this before bindAdView, because the builder reads it when it is created.
     */
    public void setSourceAppend(String sourceAppend) {
        this.sourceAppend = sourceAppend;
    }
}
