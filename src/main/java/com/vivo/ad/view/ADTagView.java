/*
 * Builds a small horizontal tag: a lazily added logo, a single-line label and a hidden feedback
 * indicator. setNewTagData decides between the logo and a text prefix, then caps the label length.
 * setFeedbackIndicator and hidFeedbackIndicator later toggle the indicator on their own, and the
 * background can be given as a colour with corner radii or as a ready drawable.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

/** Ad source tag: optional logo, "ad text + advertiser" label and an optional feedback indicator; the caller handles clicks. */
public class ADTagView extends LinearLayout {
    /**
     * Labels longer than this many characters are cut to this length and followed by "...".
     */
    private static final int MAX_TAG_LENGTH = 10;
    private final TextView mTagText;
    private final ImageView mFeedbackIndicator;
    /**
     * Created only when the first logo arrives, then reused; it stays null while no logo has ever
     * been set.
     */
    private ImageView mLogoImage;

    public ADTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 4f);
        int paddingVertical = DensityUtils.dp2px(context, 2f);
        setPadding(padding, paddingVertical, padding, paddingVertical);

        mTagText = new TextView(context);
        mTagText.setMaxLines(1);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTagText.setTextColor(Color.WHITE);
        addView(mTagText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFeedbackIndicator = new ImageView(context);
        mFeedbackIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        mFeedbackIndicator.setVisibility(GONE);
        // The indicator is a fixed 6.5 by 3.73 dp image, 2 dp right of the text, and it is GONE
        // until requested.
        LayoutParams indicatorParams = new LayoutParams(DensityUtils.dp2px(context, 6.5f), DensityUtils.dp2px(context, 3.73f));
        indicatorParams.leftMargin = DensityUtils.dp2px(context, 2f);
        addView(mFeedbackIndicator, indicatorParams);
    }

    public void setTextStyle(int textSizeDp, int textColor) {
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeDp);
        mTagText.setTextColor(textColor);
    }

    public void setTagBackground(int color, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // GradientDrawable needs eight values (an x and y radius for each corner); any other
        // array, or null, leaves square corners.
        if (radii != null && radii.length == 8) {
            drawable.setCornerRadii(radii);
        }
        setBackground(drawable);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTagData(Bitmap logo, String adText, String advertiser) {
        // Same as setNewTagData with the indicator hidden.
        setNewTagData(logo, adText, advertiser, false);
    }

    /** Logo (or, without one, the ad text before the advertiser), and whether the feedback indicator shows. */
    public void setNewTagData(Bitmap logo, String adText, String advertiser, boolean showIndicator) {
        // A null advertiser becomes an empty string, so the label can still be built from the ad
        // text alone.
        String text = advertiser == null ? "" : advertiser;
        if (logo == null) {
            if (!TextUtils.isEmpty(adText)) {
                // The ad text is joined to the advertiser with no separator, e.g. "Ad" and
                // "ExampleAdvertiser" become "AdExampleAdvertiser".
                text = adText + text;
            }
            if (mLogoImage != null) {
                mLogoImage.setVisibility(GONE);
            }
        } else {
            if (mLogoImage == null) {
                int size = DensityUtils.dp2px(getContext(), 11f);
                mLogoImage = new ImageView(getContext());
                mLogoImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams params = new LayoutParams(size, size);
                params.rightMargin = DensityUtils.dp2px(getContext(), 3f);
                // Index 0 puts the logo before the label; the 3 dp right margin separates the two.
                addView(mLogoImage, 0, params);
            }
            mLogoImage.setImageBitmap(logo);
            mLogoImage.setVisibility(VISIBLE);
        }
        if (text.length() > MAX_TAG_LENGTH) {
            // Continuing the example: 19 characters are cut to the first 10, giving
            // "AdExampleA...".
            text = text.substring(0, MAX_TAG_LENGTH) + "...";
        }
        mTagText.setText(text);
        mFeedbackIndicator.setVisibility(showIndicator ? VISIBLE : GONE);
    }

    /** Shows the indicator with the named asset image (open / closed state). */
    public void setFeedbackIndicator(String assetName) {
        Drawable drawable = AssetsTool.getDrawable(getContext(), assetName);
        // If the asset cannot be loaded, the indicator still becomes visible with whatever image
        // it had before, or none.
        if (drawable != null) {
            mFeedbackIndicator.setImageDrawable(drawable);
        }
        mFeedbackIndicator.setVisibility(VISIBLE);
    }

    public void hidFeedbackIndicator() {
        mFeedbackIndicator.setVisibility(GONE);
    }
}
