/*
 * Builds an app card as a vertical stack of a round GifView icon, a one-line title, a two-line
 * description, a score row (stars, download count, app size) and a BtnAdInstallView. All of these
 * are created in the constructor, then filled and styled through setters. Text sizes are in dp,
 * and colours are strings that fall back to the constructor's defaults when they cannot be parsed.
 * dispatchTouchEvent records where each ACTION_UP lands, and the icon's click listener later reads
 * that point to build the Analysis it reports. The install button is given its listener directly.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.GifView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

/** The app card of a reward video's end page: icon, title, description, score row (stars, downloads, size) and the install button. */
public class VideoEndView extends LinearLayout {

    /**
     * Sizes in dp, turned into px with DensityUtils.dip2px where used: the icon is a 72 dp square
     * with 16 dp corners, and the DIALOG_ values apply only when setIsDialog(true) is called.
     */
    private static final int ICON_SIZE = 72;
    private static final int ICON_RADIUS = 16;
    private static final int DIALOG_RADIUS = 12;
    private static final int DIALOG_PADDING = 24;

    protected final GifView mIcon;
    protected final TextView mTitle;
    protected final TextView mDesc;
    protected final LinearLayout mLlScore;
    protected final VivoRatingBar mRatingBar;
    protected final TextView mDownloadCount;
    protected final TextView mAppSize;
    protected final BtnAdInstallView mInstallView;

    /**
     * Point of the last ACTION_UP seen by this card, as raw screen coordinates and as coordinates
     * relative to the card itself (not the icon); all are 0 until a touch ends here.
     */
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public VideoEndView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        int iconSize = DensityUtils.dip2px(context, ICON_SIZE);
        mIcon = new GifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        addView(mIcon, new LayoutParams(iconSize, iconSize));

        mTitle = new TextView(context);
        mTitle.setSingleLine();
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(Color.BLACK);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mDesc = new TextView(context);
        mDesc.setMaxLines(2);
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        mDesc.setGravity(Gravity.CENTER);
        mDesc.setTextColor(Color.GRAY);
        addView(mDesc, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mLlScore = new LinearLayout(context);
        mLlScore.setOrientation(HORIZONTAL);
        mLlScore.setGravity(Gravity.CENTER_VERTICAL);
        mRatingBar = new VivoRatingBar(context);
        mLlScore.addView(mRatingBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // One 6 dp left margin separates the stars from the count and the count from the size
        // label.
        int gap = DensityUtils.dip2px(context, 6);
        mDownloadCount = new TextView(context);
        mDownloadCount.setSingleLine();
        mDownloadCount.setTextColor(Color.GRAY);
        mDownloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 2));
        LayoutParams countParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        countParams.leftMargin = gap;
        mLlScore.addView(mDownloadCount, countParams);
        mAppSize = new TextView(context);
        mAppSize.setSingleLine();
        mAppSize.setTextColor(Color.GRAY);
        // The size label stays hidden until setAppSize receives a positive value.
        mAppSize.setVisibility(GONE);
        LayoutParams sizeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        sizeParams.leftMargin = gap;
        mLlScore.addView(mAppSize, sizeParams);
        addView(mLlScore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mInstallView = new BtnAdInstallView(context);
        mInstallView.setGravity(Gravity.CENTER);
        addView(mInstallView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The point is stored before super dispatches the event, so the icon's click listener,
        // which runs for this touch, already sees its end point.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) ev.getRawX();
            mRawY = (int) ev.getRawY();
            mX = (int) ev.getX();
            mY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Color.parseColor throws on strings it cannot read, for example "red1", and catching any
     * Exception also covers a null string, so such values yield the fallback instead of
     * propagating.
     */
    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * The cast to LinearLayout.LayoutParams requires a view that was added to this card with those
     * params, as every view passed here is; setLayoutParams is called again so the changed margin
     * triggers a new layout.
     */
    private static void setTopMargin(View view, int top) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    /** In a dialog the card draws its own white rounded background and padding. */
    public void setIsDialog(boolean isDialog) {
        if (isDialog) {
            // DynamicUtil.getDynamicDrawable builds the white background from the 12 dp radius;
            // the 24 dp padding is applied on all four sides.
            setBackground(DynamicUtil.getDynamicDrawable(getContext(), DIALOG_RADIUS, "#FFFFFF"));
            int padding = DensityUtils.dip2px(getContext(), DIALOG_PADDING);
            setPadding(padding, padding, padding, padding);
        } else {
            setBackground(null);
        }
    }

    public void setLlScoreState(boolean show) {
        // GONE rather than INVISIBLE, so a hidden row takes no space and the install button moves
        // up under the description.
        mLlScore.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setDesc(String desc) {
        mDesc.setText(desc);
    }

    public void setScore(float score) {
        mRatingBar.setRating(score);
    }

    public void setDownloadCount(String count) {
        mDownloadCount.setText(count);
    }

    /** Size in KB as the app info gives it; nothing is shown for 0. */
    public void setAppSize(long size) {
        // Zero or negative hides the label; otherwise KB are turned into bytes, e.g. 2048 becomes
        // 2,097,152, which Formatter then shortens into a size string for the device locale.
        if (size <= 0) {
            mAppSize.setVisibility(GONE);
            return;
        }
        mAppSize.setText(Formatter.formatShortFileSize(getContext(), size * 1024L));
        mAppSize.setVisibility(VISIBLE);
    }

    public void setIcon(Bitmap bitmap) {
        // A null bitmap leaves the current icon untouched.
        if (bitmap != null) {
            mIcon.setImageBitmap(bitmap);
        }
    }

    public void setIconGif(byte[] bytes, File gif) {
        mIcon.decode(bytes, gif);
    }

    public void setBtnText(ADItemData itemData) {
        mInstallView.setText(itemData);
    }

    public void setBtnClick(OnADWidgetItemClickListener listener) {
        // The button reports its own clicks; the touch point stored by this card is not passed to
        // it.
        mInstallView.setOnAWClickListener(listener);
    }

    public void setIconClick(final OnADWidgetItemClickListener listener) {
        // Replaces any earlier click listener on the icon; a null listener is still installed and
        // simply makes icon clicks do nothing.
        mIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the last ACTION_UP point caught by dispatchTouchEvent; mX and mY are
                    // relative to this card, not to the icon.
                    listener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK).setNative(v));
                }
            }
        });
    }

    public void setVideoEndViewECommerce(ADItemData itemData, String title) {
        // Marks the icon, not the whole card.
        setVideoEndViewECommerce(itemData, title, false);
    }

    /** Puts the e-commerce marks on the title and button; markCard puts the background mark on the whole card instead of the icon. */
    public void setVideoEndViewECommerce(ADItemData itemData, String title, boolean markCard) {
        // The last argument receives the background mark: the whole card when markCard is true,
        // otherwise only the icon.
        ADECommerceMarkUtils.setECommerceMark(getContext(), itemData, mTitle, title, mInstallView, markCard ? this : mIcon);
    }

    public void setTitleTextSize(int size) {
        // Sizes here and in the other text-size setters are dp, so they scale with screen density
        // but ignore the user's font scale.
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setTitleTextColor(String color) {
        // An unreadable colour falls back to black, the title's colour from the constructor.
        mTitle.setTextColor(parseColor(color, Color.BLACK));
    }

    /** Gap above the title, in px. */
    public void setTitleTop(int top) {
        setTopMargin(mTitle, top);
    }

    public void setDescTextSize(int size) {
        mDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setDescTextColor(String color) {
        // An unreadable colour falls back to gray, the description's colour from the constructor.
        mDesc.setTextColor(parseColor(color, Color.GRAY));
    }

    public void setDescTop(int top) {
        setTopMargin(mDesc, top);
    }

    public void setDownloadCountTextSize(int size) {
        // The size label gets the same size as the count so the two texts in the score row match.
        mDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        mAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setDownloadTextColor(String color) {
        mDownloadCount.setTextColor(parseColor(color, Color.GRAY));
    }

    public void setAppSizeTextColor(String color) {
        mAppSize.setTextColor(parseColor(color, Color.GRAY));
    }

    /** The icon before the download count; its bounds are set by the caller. */
    public void setDownloadIcon(Drawable icon) {
        // Unlike setCompoundDrawablesWithIntrinsicBounds, this keeps the drawable's current
        // bounds; null removes the icon, and the 2 dp compound padding from the constructor
        // separates it from the text.
        mDownloadCount.setCompoundDrawables(icon, null, null, null);
    }

    /** Star size in dp. */
    public void setStarSize(int width, int height) {
        mRatingBar.setRatingSize(width, height);
    }

    public void setScoreTop(int top) {
        setTopMargin(mLlScore, top);
    }

    public void setInstallTop(int top) {
        setTopMargin(mInstallView, top);
    }

    /** Install button size in px. */
    public void setInstallSize(int width, int height) {
        // Takes px values or the LayoutParams constants MATCH_PARENT and WRAP_CONTENT; the
        // existing params object is edited, so a top margin from setInstallTop is kept.
        LayoutParams params = (LayoutParams) mInstallView.getLayoutParams();
        params.width = width;
        params.height = height;
        mInstallView.setLayoutParams(params);
    }
}
