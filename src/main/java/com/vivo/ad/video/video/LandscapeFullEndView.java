/*
 * Builds a landscape end screen for a video ad and forwards ad content and listeners into it.
 * initView, run from the constructor, stacks a full-size background image, a fixed-width panel
 * docked to the right edge and a close label in the top-right corner; the panel holds a
 * VideoEndView with an EndingElementView2 laid over its bottom. Most interface setters just pass
 * data through to those inner views. onTouchEvent records where the last finger lift happened, and
 * the background click listener installed by setBgClick reads those coordinates to build the
 * Analysis it hands to the caller's listener.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView2;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import strdecode.core.core.text.text.StringDecoder;
import strdecode.core.core.text.text.ByteArrayStringDecoder;

/**
 * Implements IFullEndView and S3View by returning itself from getView, so callers attach this
 * layout directly.
 */
public class LandscapeFullEndView extends RelativeLayout implements IFullEndView,
        S3View {
    private TextView mCloseView;
    private UnifiedFeedBackView feedBackView;
    private VideoEndView mVideoEndView;
    private EndingElementView2 endingElementView;
    private ImageView mIvBg;
    private RelativeLayout mRlVideoEndView;

    /**
     * Sizes in dp, converted with DensityUtils.dip2px where used; the star size and the
     * VideoEndView text sizes are passed on as raw numbers instead.
     */
    private static final int VIDEO_VIEW_WIDTH = 313;
    private static final int PADDING = 34;
    private static final int TITLE_TOP = 12;
    private static final int DESC_TOP = 4;
    private static final int SCORE_TOP = 27;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_TOP = 15;
    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_MARGIN = 15;

    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int CLOSE_TEXT_SIZE = 18;
    private static final String CLOSE_BG_COLOR = null;
    private static final int CLOSE_RADIUS = 18;
    private static final String TITLE_TEXT_COLOR = null;
    private static final String DESC_TEXT_COLOR = null;
    private static final String DOWNLOAD_TEXT_COLOR = null;

    /**
     * Coordinates of the last ACTION_UP: x and y relative to this view, rawX and rawY on screen.
     * They stay 0 until the first lift and are read only by the click listener from setBgClick.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    public LandscapeFullEndView(Context context) {
        this(context, null);
    }

    public LandscapeFullEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so all child views exist before any setter can run.
     */
    public LandscapeFullEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private String textValueC = StringDecoder.decode(new byte[]{}, 62);
    @Override
    public View getView() {
        return this;
    }

    private String textValueD = StringDecoder.decode(new byte[]{}, 212);
    private String textValueE = ByteArrayStringDecoder.decode(new byte[]{}, 95);
    /**
     * Children are added in drawing order: background first, then the right panel, then the close
     * label, so later views draw on top; a feedback view added later by showFeedbackLogo lands
     * above all of them.
     */
    private void initView(Context context) {

        mIvBg = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(layoutParams);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mRlVideoEndView = new RelativeLayout(context);
        mVideoEndView = new VideoEndView(context);
        // Color.parseColor throws IllegalArgumentException if the string is not a valid color,
        // which would abort construction.
        mVideoEndView.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 166)));
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 238));
        mVideoEndView.setTitleTop(DensityUtils.dip2px(context, TITLE_TOP));

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 20));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 8));
        mVideoEndView.setAppSizeTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 58));
        // The asset may be missing, in which case the icon is simply not set. The drawable's own
        // minimum width and intrinsic height are treated as dp and scaled, e.g. a 12 at density
        // 3.0 becomes about 36 px.
        Drawable downloadIcon = AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 101));
        if (downloadIcon != null) {
            downloadIcon.setBounds(0, 0, DensityUtils.dip2px(context, downloadIcon.getMinimumWidth()), DensityUtils.dip2px(context, downloadIcon.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(downloadIcon);
        }
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        // 34 dp of padding on each side of a 313 dp panel leaves about 245 dp for the text, score
        // and install button.
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);
        // The inner view fills the panel's full height at the same 313 dp width as the panel
        // itself.
        RelativeLayout.LayoutParams videoEndViewParams =
                new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        mRlVideoEndView.addView(mVideoEndView, videoEndViewParams);

        mCloseView = new TextView(getContext());
        // Rounded background with an 18 dp corner radius behind the close label.
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(context, CLOSE_RADIUS, ByteArrayStringDecoder.decode(new byte[]{}, 156)));
        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        mCloseView.setPadding(DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL), DensityUtils.dip2px(context, CLOSE_PADDING_HORIZONAL), DensityUtils.dip2px(context, CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(StringDecoder.decode(new byte[]{}, 224));
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the close label to the top-right corner of the whole view, 15 dp in from each edge.
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeParams.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParams);

        endingElementView = new EndingElementView2(context);
        RelativeLayout.LayoutParams endingElementViewParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed inside the panel after mVideoEndView, so it overlays the bottom of it, centered,
        // 23 dp above the bottom with 37.33 dp side margins.
        endingElementViewParams.leftMargin = endingElementViewParams.rightMargin = DensityUtils.dip2px(context, 37.33f);
        endingElementViewParams.bottomMargin = DensityUtils.dip2px(context, 23);
        endingElementViewParams.addRule(ALIGN_PARENT_BOTTOM);
        endingElementViewParams.addRule(CENTER_HORIZONTAL);
        mRlVideoEndView.addView(endingElementView, endingElementViewParams);

        addView(mIvBg);
        // Docking the 313 dp panel to the right edge leaves the background image visible on the
        // left part of the screen.
        RelativeLayout.LayoutParams mRlVideoEndLayoutParams =
                new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH), LayoutParams.MATCH_PARENT);
        mRlVideoEndLayoutParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mRlVideoEndView, mRlVideoEndLayoutParams);

        addView(mCloseView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. The position is stored before super.onTouchEvent, because that
        // call is where a click is dispatched on release, so the listener sees the tap that
        // triggered it.
        if (event.getAction() == 1){
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setAdTag(String adTag, String logoUrl, String logoClickUrl) {
        showFeedbackLogo(adTag, logoUrl, logoClickUrl);
    }

    @Override
    public void setAppElement(ADItemData adInfo, boolean isUserScore, String adIconUrl) {
        // Forwards app data to the element view at the bottom of the panel.
        if (endingElementView != null) {
            endingElementView.setDataBg(adInfo, isUserScore, adIconUrl);
        }
    }

    @Override
    public void setAppSize(long appSize){
        mVideoEndView.setAppSize(appSize);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // A whole-view click reports the tap position and click area to the caller's listener.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain Analysis is created first so the listener still gets a non-null object
                // when building the detailed one throws; any Throwable from NativeManager is
                // swallowed and that default is sent instead.
                Analysis analysis = new Analysis();
                try {
                    analysis =  Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                            .setArea(NativeManager.from().getArea(v))
                            .setStoreParam(NativeManager.from().handlerJump(v));
                } catch (Throwable e) {

                }
                // With a null listener the click builds the Analysis and then does nothing with
                // it.
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });
        // The same listener also handles clicks on the icon inside mVideoEndView.
        if (mVideoEndView != null){
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onWidgetClickListener) {
        mVideoEndView.setBtnClick(onWidgetClickListener);
    }

    @Override
    public void setBtnText(ADItemData adInfo) {
        mVideoEndView.setBtnText(adInfo);
    }

    @Override
    public void setCloseClick(OnClickListener onClickListener) {
        // Only the close label gets this listener; taps elsewhere go to the listener from
        // setBgClick.
        mCloseView.setOnClickListener(onClickListener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String downloadCount) {
        mVideoEndView.setDownloadCount(downloadCount);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] bytes, File file) {
        mVideoEndView.setIconGif(bytes, file);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean state) {
        // Passes the flag to setLlScoreState, which receives the score state for the panel.
        mVideoEndView.setLlScoreState(state);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData adInfo, String adIconUrl) {
        // Always passes false as the third argument to VideoEndView.
        mVideoEndView.setVideoEndViewECommerce(adInfo, adIconUrl, false);
    }

    public void showFeedbackLogo(String adTag, String logoUrl, String logoClickUrl) {
        // A new feedback view is built and added on every call, so repeated calls stack several
        // views; the field keeps only the latest one.
        feedBackView = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adTag, logoUrl, logoClickUrl).getSimpleView();
        RelativeLayout.LayoutParams feedBackViewlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedBackViewlayoutParams.addRule(ALIGN_PARENT_LEFT);
        // Top-left corner, 20 dp from both the top and left edges, drawn above the children added
        // in initView.
        feedBackViewlayoutParams.topMargin = feedBackViewlayoutParams.leftMargin = DensityUtils.dip2px(getContext(), 20);
        addView(feedBackView, feedBackViewlayoutParams);
    }
}
