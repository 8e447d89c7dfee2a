/*
 * Builds a fixed set of overlay views for an ad card once, in the constructor: a full-size white
 * background, an H5 web view, a rounded action text button pinned top-right and a tag view pinned
 * top-left. attach adds them to a caller's RelativeLayout in that stacking order and starts the
 * web load the first time the web view is added, while detach removes all four. loadAd and
 * setWebCallback pass ad data and a callback on to the web view. pause, resume and destroy act
 * only on the web view.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.TagView;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import fog.strings.runtime.decode.impl.StringDecoder;
import fog.strings.runtime.decode.impl.StringDecoder2;

public class AdOverlayView {
    private View background;
    private H5WebView h5View;
    private TextView actionText;
    private TagView tagView;
    /**
     * Label for the action button; it is read only once in initViews, so changing this field later
     * does not update the shown text.
     */
    private String text = StringDecoder.decode(new byte[]{}, 188);

    public AdOverlayView(Context context) {
        initViews(context);
    }

    private void initViews(Context context) {
        // MATCH_PARENT makes the white background cover the whole parent, hiding whatever lies
        // beneath the overlay.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        View view = new View(context);
        this.background = view;
        view.setBackgroundColor(Color.WHITE);
        this.background.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.h5View = new H5WebView(context);
        this.h5View.setLayoutParams(layoutParams2);
        this.actionText = new TextView(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Shape 0 is GradientDrawable.RECTANGLE; the corner radius set below turns it into a
        // rounded pill behind the button text.
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 7)));
        gradientDrawable.setStroke(1, Color.parseColor(StringDecoder.decode(new byte[]{}, 151)));
        float radius = DensityUtils.dpToPx(context, 12.67f);
        gradientDrawable.setCornerRadius(radius);
        this.actionText.setText(this.text);
        this.actionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.actionText.setGravity(Gravity.CENTER);
        this.actionText.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 72)));
        this.actionText.setBackground(gradientDrawable);
        // The button has a fixed size converted from dp, so it keeps the same physical size across
        // screen densities.
        int width = DensityUtils.dpToPx(context, 54.67f);
        int height = DensityUtils.dpToPx(context, 25.33f);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(width, height);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // The right margin is 20dp when getOrientation returns 1 and 24.66dp for any other value.
        if (DensityUtils.getOrientation(context) == 1) {
            layoutParams3.rightMargin = DensityUtils.dpToPx(context, 20.0f);
        } else {
            layoutParams3.rightMargin = DensityUtils.dpToPx(context, 24.66f);
        }
        layoutParams3.topMargin = DensityUtils.dipToPx(context, 19.33f);
        this.actionText.setLayoutParams(layoutParams3);
        this.tagView = new TagView(context);
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setShape(0);
        gradientDrawable2.setColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 23)));
        float cornerRadius = DensityUtils.dpToPx(context, 3.0f);
        gradientDrawable2.setStroke(1, Color.parseColor(StringDecoder2.decode(new byte[]{}, 160)));
        gradientDrawable2.setCornerRadius(cornerRadius);
        this.tagView.setTagBackground(gradientDrawable2);
        this.tagView.setTextSizeAndColor(10, -1);
        // WRAP_CONTENT lets the tag size itself to its bound text; it sits 20dp from the left and
        // 25dp from the top.
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams4.leftMargin = DensityUtils.dipToPx(context, 20.0f);
        layoutParams4.topMargin = DensityUtils.dipToPx(context, 25.0f);
        this.tagView.setLayoutParams(layoutParams4);
    }

    /**
     * indexOfChild returns -1 for a view that is not a direct child, so this is true only while
     * the web view is attached to this exact layout.
     */
    public boolean containsH5View(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return false;
        }
        H5WebView h5WebView = this.h5View;
        return h5WebView != null && relativeLayout.indexOfChild(h5WebView) >= 0;
    }

    public void pause() {
        H5WebView h5WebView = this.h5View;
        if (h5WebView != null) {
            h5WebView.pause();
        }
    }

    public void resume() {
        H5WebView h5WebView = this.h5View;
        if (h5WebView != null) {
            h5WebView.resume();
        }
    }

    public void loadAd(AdItem adItem, String source, BackUrlInfo backUrlInfo, int type, int flags) {
        // The smart-H5 flag is set on every call, before the ad data reaches the web view.
        this.h5View.setSmartH5(true);
        this.h5View.loadAd(adItem, source, backUrlInfo, type, flags);
    }

    // Adds the overlay views; the action button is only kept when showAction is true.
    public void attach(RelativeLayout relativeLayout, boolean showAction) {
        if (relativeLayout == null) {
            return;
        }
        // Each indexOfChild check keeps attach repeatable: Android's addView throws if the view
        // already has a parent, so a second attach to the same layout must skip views that are
        // already present.
        if (relativeLayout.indexOfChild(this.background) < 0) {
            relativeLayout.addView(this.background);
        }
        // Clearing the preload flag and calling startLoad happen only when the web view is newly
        // added, so re-attaching to the same layout does not reload the page.
        if (relativeLayout.indexOfChild(this.h5View) < 0) {
            relativeLayout.addView(this.h5View);
            this.h5View.setPreloadFlag(0);
            this.h5View.startLoad();
        }
        if (relativeLayout.indexOfChild(this.tagView) < 0) {
            relativeLayout.addView(this.tagView);
        }
        // Children added later draw above earlier ones, so the background stays at the bottom, the
        // web view sits over it, and the tag and button sit on top.
        if (showAction) {
            if (relativeLayout.indexOfChild(this.actionText) < 0) {
                relativeLayout.addView(this.actionText);
            }
        } else if (relativeLayout.indexOfChild(this.actionText) >= 0) {
            relativeLayout.removeView(this.actionText);
        }
    }

    public void detach(RelativeLayout relativeLayout) {
        if (relativeLayout == null) {
            return;
        }
        // removeView does nothing for a view that is not a child, so detach works even after a
        // partial attach; it does not pause or destroy the web view.
        relativeLayout.removeView(this.background);
        relativeLayout.removeView(this.h5View);
        relativeLayout.removeView(this.tagView);
        relativeLayout.removeView(this.actionText);
    }

    public void setWebCallback(WebCallback webCallback) {
        this.h5View.setWebCallback(webCallback);
    }

    public void updateTag(String resourceKey, String tagText, String tagSource) {
        TagView tagView = this.tagView;
        if (tagView != null) {
            // The cached resource for resourceKey is fetched and bound together with the tag text
            // and source.
            tagView.bindTag(ResourceCache.getInstance().get(resourceKey), tagText, tagSource, false);
        }
    }

    public void setActionClickListener(View.OnClickListener onClickListener) {
        TextView textView = this.actionText;
        if (textView != null) {
            textView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Only the web view is released here; the other views stay in whatever layout still holds them
     * until detach removes them.
     */
    public void destroy() {
        H5WebView h5WebView = this.h5View;
        if (h5WebView != null) {
            h5WebView.destroy();
        }
    }
}
