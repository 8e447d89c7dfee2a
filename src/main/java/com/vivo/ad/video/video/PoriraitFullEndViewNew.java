/*
 * Builds, entirely in code, a portrait full-screen end card for a video ad: a centre-cropped
 * background image under a 40% dimming layer, a centred app-info panel, a close button at top
 * right, an ad tag at top left and an ending element pinned to the bottom. The constructors create
 * every child view once through initView. After that, the IFullEndView setters mostly forward data
 * and listeners to the VideoEndViewPortrait panel. Touch-up coordinates recorded in onTouchEvent
 * are shared with the background click listener that setBgClick installs, which reports them
 * inside an Analysis.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import strings.codec.codec.table.table.StringLookupAlt;
import strings.codec.codec.table.table.StringLookup;

public class PoriraitFullEndViewNew extends RelativeLayout implements IFullEndView, S3View {
    private static final String AD_TAG_BG_COLOR = null;

    /**
     * Position of the last ACTION_UP, view-local (x, y) and on screen (rawX, rawY), truncated to
     * int. They stay 0 until the first touch-up, so a click that arrives without a touch gesture
     * reports zeros.
     */
    private int x, y, rawX, rawY;

    private String configKeyOne = StringLookup.decode(new byte[]{}, 133);
    private String configKeyTwo = StringLookup.decode(new byte[]{}, 128);
    private String configKeyThree = StringLookupAlt.decode(new byte[]{}, 180);

    private static final int TITLE_TEXT_SIZE = 20;
    private static final int TITLE_TOP = 18;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DESC_TOP = 4;
    private static final int SCORE_TOP = 26;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int INSTALL_TOP = 15;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_HEIGHT = 33;
    private static final int PADDING = 34;
    private static final int AD_TAG_MARGIN_TOP = 29;
    private static final int AD_TAG_MARGIN = 24;
    private static final int CLOSE_MARGIN = 21;

    private LinearLayout mLlVideo;
    private VideoEndViewPortrait mVideoEndView;
    private ADTagView adTagView;
    private ImageView mCloseView;
    private ImageView mIvBg;
    private EndingElementView endingElementView;

    public PoriraitFullEndViewNew(Context context) {
        this(context, null);
    }

    public PoriraitFullEndViewNew(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PoriraitFullEndViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        mLlVideo = new LinearLayout(context);
        LayoutParams layoutParamsll = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        mLlVideo.setOrientation(LinearLayout.VERTICAL);
        layoutParamsll.addRule(CENTER_IN_PARENT);
        mLlVideo.setLayoutParams(layoutParamsll);

        mIvBg = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(layoutParams);

        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mVideoEndView = new VideoEndViewPortrait(context);

        // The text sizes, the title top and the star size are passed as raw numbers, while the
        // other spacing values go through dip2px first. VideoEndViewPortrait decides how it reads
        // the raw ones.
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTop(TITLE_TOP);

        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(DensityUtils.dip2px(context, INSTALL_WIDTH), DensityUtils.dip2px(context, INSTALL_HEIGHT));
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);
        // A height of 0 with weight 1 makes the LinearLayout hand the panel its leftover space
        // along the vertical axis instead of using the panel's own measured height.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layoutParams1.weight = 1;
        mVideoEndView.setLayoutParams(layoutParams1);

        mLlVideo.addView(mVideoEndView);

        mCloseView = new ImageView(getContext());
        // The close icon is loaded from assets and set as the background, so it stretches to fill
        // the 40 dp square given below.
        Drawable drawable = AssetsTool.getDrawable(context, StringLookupAlt.decode(new byte[]{}, 115));
        mCloseView.setBackground(drawable);
        int size = DensityUtils.dip2px(context, 40);
        LayoutParams layoutParamsCV = new LayoutParams(size, size);
        layoutParamsCV.addRule(ALIGN_PARENT_RIGHT);
        layoutParamsCV.addRule(ALIGN_PARENT_TOP);
        layoutParamsCV.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        layoutParamsCV.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(layoutParamsCV);

        adTagView = new ADTagView(getContext());
        int halfRound = DensityUtils.dip2px(context, 4);
        // The same radius fills all eight entries of the array, so every corner of the tag
        // background is rounded alike.
        adTagView.setTagBackground(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 231)), new float[]{halfRound, halfRound, halfRound, halfRound, halfRound, halfRound, halfRound, halfRound});
        adTagView.setTextStyle(12, Color.WHITE);

        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        params.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN_TOP);
        adTagView.setLayoutParams(params);

        View viewBg = new View(context);
        viewBg.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // This translucent layer is added right after mIvBg, so it darkens the background image
        // without covering the content added later.
        viewBg.setAlpha(0.4f);
        viewBg.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 236)));

        endingElementView = new EndingElementView(getContext());
        LayoutParams layoutParamses = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        int margin = DensityUtils.dip2px(getContext(), 23);
        layoutParamses.setMargins(margin, 0, margin, margin);
        layoutParamses.addRule(ALIGN_PARENT_BOTTOM);
        layoutParamses.addRule(CENTER_HORIZONTAL,TRUE);

        // Add order is drawing order in a RelativeLayout: later children draw on top. This keeps
        // the close button, tag and ending element above the image and the dimming layer.
        addView(mIvBg);
        addView(viewBg);
        addView(mLlVideo);
        addView(mCloseView);
        addView(adTagView);
        // The ending element gets its bottom-aligned, 23 dp-margined params at add time rather
        // than through setLayoutParams.
        addView(endingElementView, layoutParamses);
    }

    @Override
    public View getView() {
        return this;
    }

    // Remember the touch-up position so background clicks can report it.
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the release position is kept. The fields are written before super.onTouchEvent,
        // which is where View performs the click on release, so onClick sees this gesture's
        // coordinates.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x = (int) ev.getX();
            y = (int) ev.getY();
            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setAdTag(String iconUrl, String adTagText, String adTagDesc) {
        // The icon is looked up by URL through MaterialHelper. The trailing false is passed
        // through to setNewTagData unchanged.
        Bitmap bmp = MaterialHelper.from().getBitmap(iconUrl);
        adTagView.setNewTagData(bmp, adTagText, adTagDesc,false);
    }

    @Override
    public void setAppElement(ADItemData itemData, boolean isEnableClick, String interactType) {
        if (endingElementView != null) {
            endingElementView.setDataBg(itemData, isEnableClick,interactType);
        }
    }

    @Override
    public void setAppSize(long length) {
        mVideoEndView.setAppSize(length);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A missing or recycled bitmap cannot be drawn, so the view falls back to an opaque black
        // background colour (ARGB 0xff000000).
        if(bitmap == null || bitmap.isRecycled()){
            mIvBg.setBackgroundColor(0xff000000);
        }else  {
            mIvBg.setImageBitmap(bitmap);
        }
    }

    @Override
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        // Setting the listener also makes the whole card clickable. With a null listener, taps are
        // consumed and nothing is reported.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    // Starts with a plain Analysis so the listener still runs if building the
                    // detailed one throws. Because the result is only assigned after the whole
                    // chain finishes, an exception in getArea or handlerJump also leaves the plain
                    // object in place.
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setArea(NativeManager.from().getArea(v))
                                .setStoreParam(NativeManager.from().handlerJump(v));
                    } catch (Throwable throwable) {
                    }
                    onViewClickListener.onClick(v, analysis);
                }
            }
        });

        if(mVideoEndView != null){
            // The panel's icon shares this listener, so icon taps and background taps reach one
            // handler.
            mVideoEndView.setIconClick(onViewClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onViewClickListener) {
        // Only the panel's install button gets this listener. Background taps go through
        // setBgClick instead.
        mVideoEndView.setBtnClick(onViewClickListener);
    }

    @Override
    public void setBtnText(ADItemData itemData) {
        mVideoEndView.setBtnText(itemData);
    }

    @Override
    public void setCloseClick(View.OnClickListener onClickListener) {
        // The listener is attached to the close button alone, not to the card.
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
    public void setIconGif(byte[] gif, File file) {
        mVideoEndView.setIconGif(gif,file);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean isShow) {
        // Shows or hides the panel's score row through setLlScoreState.
        mVideoEndView.setLlScoreState(isShow);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData itemData,String cursorText){
        // The third argument is always passed as false from this view.
        mVideoEndView.setVideoEndViewECommerce(itemData,cursorText,false);
    }

}
