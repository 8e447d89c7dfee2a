/*
 * Builds, in code, a vertically centred column of app information for an ad: icon, single-line
 * title, a description of up to two lines, a middle text that starts hidden, and a horizontal
 * score row holding a rating bar, download count and app size separated by two dividers. Every
 * child is created and attached from the constructor through initView, so the setters can be used
 * as soon as the view exists. The setters only push values into those children. showRewardText
 * swaps the description for the middle text, and hideSixElement and setLlScoreState switch the
 * score row between VISIBLE and INVISIBLE.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringprotect.core.core.codec.codec.StringDecoder;
import stringprotect.core.core.codec.codec.ByteArrayStringDecoder;

public class HalfBannerInfoView extends LinearLayout {

    private static final String TAG = HalfBannerInfoView.class.getSimpleName();

    // 标题文字颜色
    private static final String TITLE_TEXT_COLOR = ByteArrayStringDecoder.decode(new byte[]{}, 176);
    // 描述文字颜色
    private static final String DESC_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 71);
    // 下载量文字颜色
    private static final String DOWNLOAD_TEXT_COLOR = ByteArrayStringDecoder.decode(new byte[]{}, 200);
    // 安装按钮文字颜色
    private static final String INSTALL_TEXT_COLOR = StringDecoder.decode(new byte[]{}, 177);
    // 安装背景颜色
    private static final String INSTALL_BG_COLOR = ByteArrayStringDecoder.decode(new byte[]{}, 11);
    // 左右边距
    private static final int VIEW_PADDING = 34;
    // 图标宽度
    private static final int ICON_WIDTH = 60;
    // 图标高度
    private static final int ICON_HEIGHT = 60;
    // 图标圆角
    private static final int ICON_RADIUS = 16;
    // 背景圆角
    private static final int BG_RADIUS = 16;
    // Title文字大小
    private static final int TITLE_TEXT_SIZE = 22;
    // 描述文字大小
    private static final int DESC_TEXT_SIZE = 15;
    // 下载量文字大小
    private static final int DOWNLOAD_TEXT_SIZE = 15;
    // 安装文字大小
    private static final int INSTALL_TEXT_SIZE = 16;
    // 安装按钮宽度
    private static final int INSTALL_WIDTH = 200;
    // 安装按钮高度
    private static final int INSTALL_HEIGHT = 41;
    // 安装圆角
    private static final int INSTALL_BG_CORNER_RADIUS = 18;
    // 分隔线宽度
    private static final int DIVIDER_WIDTH = 1;
    // 分隔线高度
    private static final int DIVIDER_HEIGHT = 8;
    // 分割线左边距
    private static final int DIVIDER_LEFT = 8;
    // 分割线右
    private static final int DIVIER_RIGHT = 8;
    // 标题的marginTop
    private static final int TITLE_TOP = 17;
    // 描述的marginTop
    private static final int DESC_TOP = 10;
    // 评分的top
    private static final int SCORE_TOP = 10;
    // 安装按钮的marginTop
    private static final int INSTALL_TOP = 20;

    // 图标
    private BannerGifView mIvIcon;
    // 标题
    private TextView mTvTitle;
    // 描述
    private TextView mTvDesc;

    //文字内容
    private TextView mMiddleText;

    // 评分View容器
    private LinearLayout mLlScore;
    // 评分
    private VivoRatingBar mRatingBar;
    // 分隔线
    private View mViewDivider;
    // 下载次数
    private TextView mTvDownloadCount;
    // App大小
    private TextView mTvAppSize;

    /**
     * Kept as fields after initView, so these are the same objects attached to the title,
     * description and score row. Their top margins are dp values converted to pixels.
     */
    private LinearLayout.LayoutParams mTitleLayoutParams;
    private LinearLayout.LayoutParams mDescLayoutParams;
    private LinearLayout.LayoutParams mScoreLayoutParams;
    private LinearLayout.LayoutParams mBtnLayoutParams;

    /**
     * Chains to the three-argument constructor, so every way of creating the view ends in
     * initView.
     */
    public HalfBannerInfoView(Context context) {
        this(context, null);
    }

    public HalfBannerInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super must run first, because initView adds children to this LinearLayout and reads its
     * context.
     */
    public HalfBannerInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called by initView after the description is added and before the score row, so the middle
     * text sits between them. It uses 18dip bold on one line with an end ellipsis and 10dp side
     * padding. It starts GONE, so it takes no space until showRewardText reveals it.
     */
    private void initMiddleText() {
        mMiddleText = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), DESC_TOP);
        mMiddleText.setLayoutParams(layoutParams);
        mMiddleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mMiddleText.setLines(1);
        mMiddleText.setEllipsize(TextUtils.TruncateAt.END);
        mMiddleText.setTypeface(Typeface.DEFAULT_BOLD);
        mMiddleText.setPadding(DensityUtils.dip2px(getContext(), 10),0,DensityUtils.dip2px(getContext(), 10),0);
        mMiddleText.setVisibility(View.GONE);
        addView(mMiddleText, layoutParams);
    }

    /**
     * The addView calls at the end set the vertical order: icon, title, description, middle text,
     * score row. setGravity(CENTER) centres each child horizontally in the column.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // 图标
        mIvIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, ICON_WIDTH), DensityUtils.dip2px(context, ICON_HEIGHT));
        mIvIcon.setLayoutParams(iconLayoutParams);

        // title
        mTvTitle = new TextView(context);
        mTitleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mTitleLayoutParams.topMargin = DensityUtils.dip2px(context, TITLE_TOP);
        mTvTitle.setLayoutParams(mTitleLayoutParams);
        // A maximum width of 181dp, together with single-line and end ellipsis, cuts long app
        // names with a trailing ellipsis instead of wrapping them.
        mTvTitle.setMaxWidth(DensityUtils.dip2px(context, 181));
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvTitle.setSingleLine();
        mTvTitle.setIncludeFontPadding(false);
        mTvTitle.setTypeface(Typeface.create(ByteArrayStringDecoder.decode(new byte[]{}, 114), Typeface.NORMAL));
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 238)));

        // desc
        mTvDesc = new TextView(context);
        mDescLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mDescLayoutParams.topMargin = DensityUtils.dip2px(context, DESC_TOP);
        mTvDesc.setLayoutParams(mDescLayoutParams);
        // The size is passed in PX after dip2px, which gives 15dp text, the same as using the DIP
        // unit directly.
        mTvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        mTvDesc.setMaxLines(2);
        mTvDesc.setMaxWidth(DensityUtils.dip2px(context, 260));
        // The alpha of 0.7 dims the description on top of its text colour.
        mTvDesc.setAlpha(0.7f);
        mTvDesc.setGravity(Gravity.CENTER);
        mTvDesc.setIncludeFontPadding(false);
        mTvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 231)));

        // 评分容器
        mLlScore = new LinearLayout(context);
        mLlScore.setOrientation(LinearLayout.HORIZONTAL);
        mLlScore.setGravity(Gravity.CENTER_VERTICAL);
        mScoreLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mScoreLayoutParams.topMargin = DensityUtils.dip2px(context, SCORE_TOP);
        mLlScore.setLayoutParams(mScoreLayoutParams);

        mRatingBar = new VivoRatingBar(context);

        View viewDividerLeft = new View(context);
        View viewDividerRight = new View(context);

        String mDividerColor = ByteArrayStringDecoder.decode(new byte[]{}, 148);

        // Both dividers share this single params object, 1dp wide and 8dp tall with 8dp margins on
        // each side. Editing it later changes both dividers.
        LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, DIVIDER_WIDTH), DensityUtils.dip2px(context, DIVIDER_HEIGHT));
        dividerParam.leftMargin = DensityUtils.dip2px(context, DIVIDER_LEFT);
        dividerParam.rightMargin = DensityUtils.dip2px(context, DIVIDER_LEFT);

        viewDividerLeft.setLayoutParams(dividerParam);
        viewDividerLeft.setBackgroundColor(Color.parseColor(mDividerColor));

        viewDividerRight.setLayoutParams(dividerParam);
        viewDividerRight.setBackgroundColor(Color.parseColor(mDividerColor));

        mTvDownloadCount = new TextView(context);
        mTvDownloadCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DOWNLOAD_TEXT_SIZE));
        mTvDownloadCount.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 161)));

        // The drawable is optional: if the asset lookup returns null, the download count shows
        // text only. setCompoundDrawables draws nothing without bounds, so the bounds are set
        // first. They are the drawable's own minimum width and intrinsic height, each passed
        // through dip2px.
        Drawable drawable = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 110));
        if (drawable != null) {
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()), DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            mTvDownloadCount.setCompoundDrawables(null, null, drawable, null);
            mTvDownloadCount.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        mTvAppSize = new TextView(context);
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, DESC_TEXT_SIZE));
        mTvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 240)));

        // The order of the score row is rating, divider, download count, divider, app size. Each
        // divider therefore sits between two values.
        mLlScore.addView(mRatingBar);
        mLlScore.addView(viewDividerLeft);
        mLlScore.addView(mTvDownloadCount);
        mLlScore.addView(viewDividerRight);
        mLlScore.addView(mTvAppSize);

        mBtnLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mBtnLayoutParams.topMargin = DensityUtils.dip2px(context, INSTALL_TOP);
        this.addView(mIvIcon);
        this.addView(mTvTitle);
        this.addView(mTvDesc);
        initMiddleText();
        this.addView(mLlScore);
    }

    /**
     * Returns the live view, not a copy, so callers can restyle or reposition the description
     * directly.
     */
    public TextView getDescView() {
        return mTvDesc;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }


    /**
     * INVISIBLE rather than GONE keeps the row's height. The centred icon, title and description
     * do not shift when the row is hidden.
     */
    public void hideSixElement() {
        // 隐藏App六要素
        mLlScore.setVisibility(View.INVISIBLE);
    }


    /**
     * Integer division drops the remainder, so 1536 gives 1 and 2097152 gives 2048, followed by a
     * fixed suffix. Any exception is swallowed, and the label keeps its previous text.
     */
    public void setAppSize(long size) {
        try {
            mTvAppSize.setText(size / 1024 + ByteArrayStringDecoder.decode(new byte[]{}, 103));
        } catch (Exception e) {

        }
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        mTvDownloadCount.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        mIvIcon.setImageBitmap(bitmap);
    }

    /**
     * A null listener leaves the icon's current click handling unchanged. Otherwise the icon gets
     * a wrapper that passes the clicked view and its Analysis straight to the caller's listener.
     */
    public void setIconClick(final OnADWidgetItemClickListener onViewClickListener) {
        if (null != onViewClickListener && null != mIvIcon) {
            mIvIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, Analysis analysis) {
                    onViewClickListener.onClick(view, analysis);
                }
            });
        }
    }

    /**
     * Hands the raw bytes and the file to BannerGifView.decode unchanged. Which source it uses is
     * decided there.
     */
    public void setIconGif(byte[] data, File file) {
        mIvIcon.decode(data, file);
    }

    /**
     * Passing false does the same as hideSixElement. Passing true makes the row VISIBLE again.
     */
    public void setLlScoreState(boolean show) {
        if (show) {
            mLlScore.setVisibility(View.VISIBLE);
        } else {
            mLlScore.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The value goes to VivoRatingBar unchanged, so any clamping or rounding happens there.
     */
    public void setScore(float score) {
        mRatingBar.setRating(score);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Hides the description with GONE, so the middle text takes its place without leaving a gap.
     * No method in this class sets the description back to VISIBLE, so a caller needing it again
     * must use getDescView.
     */
    public void showRewardText(SpannableStringBuilder spannableString) {
        mMiddleText.setText(spannableString);
        mMiddleText.setVisibility(View.VISIBLE);
        mTvDesc.setVisibility(View.GONE);
    }
}
