/*
 * Builds a full-screen ad end card on a white root. A vertical column holds a fixed-height cropped
 * background image above a VideoEndView that takes the remaining height. A text close button sits
 * at the top right and an element strip is pinned to the bottom. Setters forward content to the
 * VideoEndView, while clicks go to the close text, the panel icon or the whole layout.
 * onTouchEvent keeps the last ACTION_UP coordinates for the Analysis sent with a background click.
 * The top-left feedback view is not created in the constructor; it is built and added when
 * setAdTag calls showFeedbackLogo.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringcrypt.runtime.core.decoder.impl.StringDecoder;
import stringcrypt.runtime.core.decoder.impl.ByteArrayStringDecoder;

public class PoriraitFullEndView extends RelativeLayout implements IFullEndView,S3View {

    /**
     * 第一组尺寸
     */
    private static final int PADDING = 34;
    private static final String AD_TAG_BG_COLOR = null;
    private static final String CLOSE_BG_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int SCORE_TOP = 27;
    private static final int INSTALL_HEIGHT = 33;
    private static final int TITLE_TOP = 12;
    private static final int AD_TAG_MARGIN = 20;
    private static final int DESC_TOP = 4;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_TOP = 15;
    private static final int STAR_WIDTH = 13;
    private static final int STAR_HEIGHT = 14;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final int CLOSE_RADIUS = 18;
    /**
     * Height in dp of the background image strip at the top of the column.
     */
    private static final int BG_HEIGHT = 203;
    private static final int AD_TAG_PADDING = 5;
    private VideoEndView mVideoEndView;
    private TextView mCloseView;
    private ImageView mIvBg;
    private LinearLayout mLlVideo;
    /**
     * Assigned only by showFeedbackLogo, so it is null until setAdTag has been called.
     */
    private UnifiedFeedBackView feedBackView;
    private EndingElementView endingElementView;

    /**
     * Local and screen coordinates of the latest ACTION_UP handled by this layout, read by the
     * background click. They are 0 before the first touch-up.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    private String placeholderTextD = ByteArrayStringDecoder.decode(new byte[]{}, 247);
    private String placeholderTextE = ByteArrayStringDecoder.decode(new byte[]{}, 109);
    private String placeholderTextF = StringDecoder.decode(new byte[]{}, 186);

    public PoriraitFullEndView(Context context) {
        this(context, null);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoriraitFullEndView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Children are added in z-order, so the close text and the element strip draw above the column
     * that holds the image and the panel.
     */
    private void initView(Context context) {

        mLlVideo = new LinearLayout(context);
        LayoutParams videoLPtrams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mLlVideo.setOrientation(LinearLayout.VERTICAL);
        mLlVideo.setLayoutParams(videoLPtrams);
        // The white root shows through wherever the column's children leave space uncovered.
        setBackgroundColor(Color.WHITE);


        // 背景
        mIvBg = new ImageView(context);
        LinearLayout.LayoutParams ivBgParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(context, BG_HEIGHT));
        mIvBg.setLayoutParams(ivBgParams);
        // CENTER_CROP fills the full width and the BG_HEIGHT dp height, cropping whatever
        // overflows.
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoEndView = new VideoEndView(context);

        // 标题尺寸
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));
        // 文案
        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);

        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        //下载量
        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        //星星
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);

        // install
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(
                DensityUtils.dip2px(context, INSTALL_WIDTH),
                DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);




        // A height of 0 with weight 1 makes the panel take all the column height left after the
        // image. For example, a 700 dp tall screen leaves 700 - 203 = 497 dp for it.
        LinearLayout.LayoutParams videoEndViewLPtrams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                0);
        videoEndViewLPtrams.weight = 1;
        mVideoEndView.setLayoutParams(videoEndViewLPtrams);

        mLlVideo.addView(mIvBg);
        mLlVideo.addView(mVideoEndView);

        //关闭view
        mCloseView = new TextView(getContext());
        // The size is in dip units, so the close text ignores the user's font scale setting.
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(ByteArrayStringDecoder.decode(new byte[]{}, 94));
        // 16 dp of horizontal and 7 dp of vertical padding around the text give the rounded
        // background its pill shape.
        mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL), DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));

        // The background comes from DynamicUtil, built from CLOSE_RADIUS and a color string.
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS,
                ByteArrayStringDecoder.decode(new byte[]{}, 85)));

        // The close text wraps its content and sits CLOSE_MARGIN dp in from the top and right
        // edges.
        LayoutParams closeParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeParams.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParams);
        //终版元素view
        endingElementView = new EndingElementView(context);
        LayoutParams endingParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The element strip gets a 23 dp margin on the left, right and bottom and is aligned to
        // the bottom edge.
        int marginAll = DensityUtils.dip2px(getContext(), 23);
        endingParams.leftMargin = marginAll;
        endingParams.rightMargin = marginAll;
        endingParams.bottomMargin = marginAll;
        endingParams.addRule(ALIGN_PARENT_BOTTOM);
        endingParams.addRule(CENTER_HORIZONTAL);
        addView(mLlVideo);
        addView(mCloseView);
        addView(endingElementView, endingParams);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        mVideoEndView.setDownloadCount(downloadCount);
    }

    @Override
    public void setBtnText(ADItemData itemData) {
        mVideoEndView.setBtnText(itemData);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] iconBytes, File iconFile) {
        mVideoEndView.setIconGif(iconBytes, iconFile);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData itemData, String price) {
        // Passes true as the final flag, where the landscape end view passes false.
        mVideoEndView.setVideoEndViewECommerce(itemData, price, true);
    }

    @Override
    public void setScoreState(boolean isHasScore) {
        mVideoEndView.setLlScoreState(isHasScore);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // There is no null or recycled check here. A null bitmap clears the image and leaves the
        // white root showing in that strip.
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setCloseClick(OnClickListener listener) {
        mCloseView.setOnClickListener(listener);
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener listener) {
        mVideoEndView.setBtnClick(listener);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Unlike the landscape view, the Analysis is built on every click before the listener
        // check. If that build throws, a plain Analysis is sent instead, and the listener runs
        // only when it is non-null.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Analysis analysis = new Analysis();
                try {
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false,
                            Constants.TriggerAction.CLICK)
                            .setArea(NativeManager.from().getArea(v))
                            .setStoreParam(NativeManager.from().handlerJump(v));
                } catch (Throwable t) {
                }
                if (onViewClickListener != null) {

                    onViewClickListener.onClick(v, analysis);
                }
            }
        });
        if (mVideoEndView != null) {

            // The panel's icon reports clicks to the same listener as the background.
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }


    @Override
    public void setAppSize(long appSize) {
        mVideoEndView.setAppSize(appSize);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before super.onTouchEvent runs the click on touch-up, so the
        // click reports this touch's position.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAppElement(ADItemData itemData, boolean hasGroupQQElement, String price) {
        if (endingElementView != null) {
            endingElementView.setDataBg(itemData, hasGroupQQElement, price);
        }
    }

    //新反馈
    @Override
    public void setAdTag(String iconUrl, String dspName, String reportName) {
        // The tag arguments are treated as the icon URL, the source name and the report name for
        // the feedback view.
        showFeedbackLogo(iconUrl, dspName, reportName);
    }

    /**
     * Each call builds a new simple feedback view and adds it AD_TAG_MARGIN dp in from the
     * top-left corner. Because it is added after the constructor's children, it draws above them.
     */
    public void showFeedbackLogo(String iconUrl, String dspName, String reportName) {
        feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), iconUrl, dspName, reportName)
                .getSimpleView();
        LayoutParams params = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        params.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        addView(feedBackView, params);
    }
}
