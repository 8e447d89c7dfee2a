/*
 * Renders a small ad badge holding an optional logo image, a one-line advertiser label and a
 * feedback indicator that appears when the ad carries feedback entries. Callers pass ad data
 * through setLogoData, which stores the listeners and source and then runs parserData. parserData
 * resolves the logo bitmap from the material cache or by an asynchronous download, and either way
 * fills the badge through setTagData and setData. Clicking the badge opens a feedback dialog whose
 * show and dismiss callbacks update isFeedbackShow and are passed on to the caller's listeners.
 * Once feedback has been submitted, later clicks only show a toast.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.feedback.FeedBackDialog;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import stringguard.text.text.codec.codec.StringDecoder;
import stringguard.text.text.codec.codec.ByteArrayStringDecoder;

public class AdLogoView extends LinearLayout {
    /**
     * Label length limit applied in setData; longer labels are cut to this many characters plus a
     * decoded suffix.
     */
    private final int MAX_TAG_LENGTH = 10;
    private final int defaultBgColor;
    private final int defaultTvColor;
    private TextView mTagText = null;
    /**
     * Stays null until setData first gets a non-null logo, then is inserted at child index 0 so it
     * sits left of the label.
     */
    private ImageView mLogImage = null;
    /**
     * Starts hidden and is shown by setData only when mAdItemData has at least one feedback entry.
     */
    private ImageView mFeedbackIndicator;
    /**
     * Caller listeners stored by setLogoData and called from showListener and dismissListener;
     * either may be null.
     */
    private DialogInterface.OnShowListener mOnShowListener;
    private DialogInterface.OnDismissListener mOnDismissListener;
    private ADItemData mAdItemData;
    private String mSourceAppend;
    /**
     * Set only by feedbackListener and never cleared in this class, so each view instance accepts
     * one feedback.
     */
    private boolean isFeedback = false;
    /**
     * True between the dialog's show and dismiss callbacks; read through isFeedBackShow.
     */
    private boolean isFeedbackShow = false;

    public AdLogoView(@NonNull Context context) {
        super(context);
        // Each constructor must assign both colors before initView, which uses defaultTvColor for
        // the label and defaultBgColor for the first background; Color.parseColor throws
        // IllegalArgumentException if the decoded text is not a valid color.
        defaultBgColor = Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 190));
        defaultTvColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 145));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        defaultBgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 163));
        defaultTvColor = Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 122));
        initView();
    }

    public AdLogoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultBgColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 82));
        defaultTvColor = Color.parseColor(StringDecoder.decode(new byte[]{}, 135));
        initView();
    }

    /**
     * Registered on the whole badge in initView. Each click builds a new dialog from the current
     * mSourceAppend and mAdItemData, which are still null if setLogoData has not run yet.
     */
    private View.OnClickListener onClickListener = new ThresholdClickListener() {
        @Override
        public void onThreadholdClick(View view) {
            if (isFeedback) { // 不可重复反馈
                toast();
                return;
            }
            new FeedBackDialog.Builder(getContext())
                    .setSourceAppend(mSourceAppend)
                    .setAdItemData(mAdItemData)
                    .setDismissListener(dismissListener)
                    .setShowListener(showListener)
                    .setFeedbackListener(feedbackListener)
                    .showFeedback();
        }
    };

    /**
     * Wraps the caller's listener so isFeedbackShow is already updated when the caller is
     * notified; dismissListener below mirrors this and resets the flag.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {
            isFeedbackShow = true;
            if (null != mOnShowListener) {
                mOnShowListener.onShow(dialog);
            }
        }
    };

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isFeedbackShow = false;
            if (null != mOnDismissListener) {
                mOnDismissListener.onDismiss(dialog);
            }
        }
    };

    /**
     * Only records that feedback was given; the description text is not used here.
     */
    private FeedBackDialog.FeedbackListener feedbackListener = new FeedBackDialog.FeedbackListener() {
        @Override
        public void onFeedback(String desc) {
            isFeedback = true;
        }
    };

    /**
     * Children are added label first, then indicator, so the indicator sits right of the text. The
     * badge gets 4dp horizontal and 2dp vertical padding, and the indicator is 6.5 by 3.73 dp with
     * a 2dp left gap.
     */
    private void initView() {
        setTag(StringDecoder.decode(new byte[]{}, 137));
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(getContext(), 4f);
        int paddingTopAndBottom = DensityUtils.dp2px(getContext(), 2f);
        setPadding(padding, paddingTopAndBottom, padding, paddingTopAndBottom);
        mTagText = new TextView(getContext());
        mTagText.setMaxLines(1);
        mTagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        mTagText.setTextColor(defaultTvColor);
        addView(mTagText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFeedbackIndicator = new ImageView(getContext());
        mFeedbackIndicator.setVisibility(GONE);
        mFeedbackIndicator.setScaleType(ImageView.ScaleType.FIT_XY);
        mFeedbackIndicator.setImageDrawable(AssetsTool.getDrawable(getContext(), ByteArrayStringDecoder.decode(new byte[]{}, 104)));
        LayoutParams drawableParams = new LayoutParams(DensityUtils.dp2px(getContext(), 6.5f),
                DensityUtils.dp2px(getContext(), 3.73f));
        drawableParams.leftMargin = DensityUtils.dip2px(getContext(), 2f);
        addView(mFeedbackIndicator, drawableParams);
        setOnClickListener(onClickListener);
        // 默认背景
        setTagBackground(defaultBgColor, null);
    }

    /**
     * Checks MaterialHelper's bitmap cache for the logo URL first and falls back to
     * VivoImageloader on a miss. Every path ends in setTagData; a failed load passes a null
     * bitmap, so the ad text is shown in place of an image.
     */
    private void parserData() {
        if (mAdItemData == null) {
            return;
        }
        Bitmap bitmap = MaterialHelper.from().getBitmap(mAdItemData.getAdLogo());
        if (bitmap == null) {
            VivoImageloader.get().loadImage(mAdItemData.getAdLogo(), new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError error) {
                    // mAdItemData is read when the callback runs, not when the load started, so a
                    // later setLogoData call changes what is shown here.
                    setTagData(null, mAdItemData.getAdText(), mAdItemData.getTag());
                }

                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
                }
            });
        } else {
            setTagData(bitmap, mAdItemData.getAdText(), mAdItemData.getTag());
        }
    }

    /**
     * Centered short toast with a decoded message, shown when feedback was already submitted.
     */
    private void toast() {
        Toast tst = Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, 205), Toast.LENGTH_SHORT);
        tst.setGravity(Gravity.CENTER, 0, 0);
        tst.show();
    }

    public boolean isFeedBackShow() {
        return isFeedbackShow;
    }

    /**
     * Without a logo, adText is put in front of the advertiser name and any existing logo view is
     * hidden; for example adText "Ad" and advertiser "Shop" give "AdShop". With a logo, the image
     * view is created on first use and shown, and adText is not displayed.
     */
    public void setData(Bitmap logo, String adText, String advertiser) {
        // A null name becomes empty so the length check below cannot throw.
        if (advertiser == null) {
            advertiser = "";
        }
        if (logo == null) {
            if (!TextUtils.isEmpty(adText)) {
                advertiser = adText + advertiser;
            }
            if (mLogImage != null) {
                mLogImage.setVisibility(GONE);
            }
        } else {
            if (mLogImage == null) {
                int logoSize = DensityUtils.dp2px(getContext(), 11f);
                mLogImage = new ImageView(getContext());
                mLogImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                LayoutParams layoutParams = new LayoutParams(logoSize, logoSize);
                layoutParams.rightMargin = DensityUtils.dp2px(getContext(), 3f);
                addView(mLogImage, 0, layoutParams);
            }
            mLogImage.setImageBitmap(logo);
            mLogImage.setVisibility(VISIBLE);
        }
        // 截断文案
        String showAdvertiser = advertiser.length() > MAX_TAG_LENGTH ? advertiser.substring(0, MAX_TAG_LENGTH) + ByteArrayStringDecoder.decode(new byte[]{}, 139) : advertiser;
        // A 14-character name keeps its first 10 characters plus the suffix; a name of exactly 10
        // characters is shown unchanged.
        mTagText.setText(showAdvertiser);
        // Visibility follows the stored ad data, not the arguments, so a direct setTagData call
        // made before setLogoData leaves the indicator hidden.
        if (mAdItemData != null && mAdItemData.getFeedbacks() != null && mAdItemData.getFeedbacks().size() > 0) {
            mFeedbackIndicator.setVisibility(VISIBLE);
        } else {
            mFeedbackIndicator.setVisibility(GONE);
        }
    }

    /**
     * A null adItemData returns early and keeps the earlier listeners and data; otherwise all four
     * values are replaced before parserData starts loading.
     */
    public void setLogoData(ADItemData adItemData, String sourceAppend,
                            DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
        if (adItemData == null) {
            return;
        }
        mOnShowListener = showListener;
        mOnDismissListener = dismissListener;
        mSourceAppend = sourceAppend;
        mAdItemData = adItemData;
        parserData();
    }

    /**
     * Replaces the background with a new solid GradientDrawable; per GradientDrawable, a non-null
     * radius array holds eight values, an x and y pair for each corner.
     */
    public void setTagBackground(int color, float[] radius) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadii(radius);
        setBackground(bg);
    }

    /**
     * Public entry point used by parserData's callbacks; it only delegates to setData.
     */
    public void setTagData(Bitmap logo, String adText, String advertiser) {
        setData(logo, adText, advertiser);
    }

    public void setTagBackground(GradientDrawable drawable) {
        setBackground(drawable);
    }

}
