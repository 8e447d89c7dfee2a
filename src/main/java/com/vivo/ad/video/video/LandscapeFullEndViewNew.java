/*
 * Builds a full-screen ad end card by stacking a stretched background image, a 40% alpha tint
 * layer, a centered detail panel, a close icon at the top right, a tag view at the top left and an
 * element strip pinned to the bottom. initView creates every child once from the constructor, so
 * the setters can forward straight to those children. Content setters go to the
 * VideoEndViewPortrait panel. Click setters target the close icon, the panel or this whole layout.
 * onTouchEvent records the last ACTION_UP position, and the background click listener reads it
 * back to fill the Analysis it reports.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import stringcrypt.runtime.core.decoder.impl.StringDecoder;
import stringcrypt.runtime.core.decoder.impl.ByteArrayStringDecoder;

public class LandscapeFullEndViewNew extends RelativeLayout implements IFullEndView, S3View {
    /**
     * 第一组尺寸
     */
    private static final String AD_TAG_BG_COLOR = null;
    /**
     * Layout sizes in dp. Those used as margins, padding, offsets or view sizes go through
     * DensityUtils.dip2px before use. The text sizes, the star size and TITLE_TOP are passed to
     * the panel as plain numbers.
     */
    private static final int PADDING = 34;
    private static final String DESC_TEXT_COLOR = null;
    private static final String TITLE_TEXT_COLOR = null;
    private static final String DOWNLOAD_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 20;
    private static final int DESC_TEXT_SIZE = 14;
    private static final int DOWNLOAD_TEXT_SIZE = 13;
    private static final int SCORE_TOP = 26;
    private static final int TITLE_TOP = 18;
    private static final int AD_TAG_MARGIN = 24;
    private static final int AD_TAG_MARGIN_TOP = 29;
    private static final int DESC_TOP = 4;
    private static final int INSTALL_HEIGHT = 33;
    private static final int INSTALL_WIDTH = 167;
    private static final int INSTALL_TOP = 15;
    private static final int VIDEO_VIEW_WIDTH = 313;
    private static final int CLOSE_MARGIN = 21;
    private static final int STAR_HEIGHT = 14;
    private static final int STAR_WIDTH = 13;

    private VideoEndViewPortrait mVideoEndView;
    private ImageView mCloseView;
    private EndingElementView endingElementView;
    private ADTagView adTagView;
    private ImageView mIvBg;

    /**
     * Local and screen coordinates of the most recent ACTION_UP. onTouchEvent writes them and the
     * background click reads them. They stay 0 until this layout handles its first touch-up.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;

    private String placeholderTextA = StringDecoder.decode(new byte[]{}, 9);
    private String placeholderTextB = StringDecoder.decode(new byte[]{}, 58);
    private String placeholderTextC = ByteArrayStringDecoder.decode(new byte[]{}, 87);





    public LandscapeFullEndViewNew(Context context) {
        this(context, null);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LandscapeFullEndViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Children are added in z-order, and each later addView draws on top of the earlier ones. So
     * the tint covers the background image, and the panel, close icon, tag and element strip all
     * sit above the tint.
     */
    private void initView(Context context) {
        // 背景
        mIvBg = new ImageView(context);
        LayoutParams ivBgParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mIvBg.setLayoutParams(ivBgParams);
        // FIT_XY stretches the bitmap to the layout's full size without keeping its aspect ratio.
        mIvBg.setScaleType(ImageView.ScaleType.FIT_XY);

        //蒙层背景
        View mViewTop = new View(context);
        LayoutParams mViewTopParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mViewTop.setLayoutParams(mViewTopParams);
        // A full-size view at 40% alpha lies over the background image and tints it behind the
        // panel.
        mViewTop.setAlpha(0.4f);
        mViewTop.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 222)));


        mVideoEndView = new VideoEndViewPortrait(context);

        // 标题尺寸
        mVideoEndView.setTitleTextSize(TITLE_TEXT_SIZE);
        mVideoEndView.setTitleTextColor(StringDecoder.decode(new byte[]{}, 25));
        mVideoEndView.setTitleTop(TITLE_TOP);

        // 文案
        mVideoEndView.setDescTextSize(DESC_TEXT_SIZE);
        mVideoEndView.setDescTextColor(StringDecoder.decode(new byte[]{}, 235));
        mVideoEndView.setDescTop(DensityUtils.dip2px(context, DESC_TOP));

        // 下载量
        mVideoEndView.setDownloadCountTextSize(DOWNLOAD_TEXT_SIZE);
        mVideoEndView.setDownloadTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 83));
        mVideoEndView.setAppSizeTextColor(ByteArrayStringDecoder.decode(new byte[]{}, 219));
        Drawable drawable = AssetsTool.getDrawable(context,
                ByteArrayStringDecoder.decode(new byte[]{}, 201));
        // The download icon is set only when the asset lookup returns a drawable. Its bounds pass
        // the asset's minimum width and intrinsic height through dip2px, as though those pixel
        // values were dp.
        if (drawable != null) {
            drawable.setBounds(0, 0,
                    DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            mVideoEndView.setDownloadIcon(drawable);
        }
        // 星星
        mVideoEndView.setStarSize(STAR_WIDTH, STAR_HEIGHT);
        mVideoEndView.setScoreTop(DensityUtils.dip2px(context, SCORE_TOP));

        // install
        mVideoEndView.setInstallTop(DensityUtils.dip2px(context, INSTALL_TOP));
        mVideoEndView.setInstallSize(
                DensityUtils.dip2px(context, INSTALL_WIDTH),
                DensityUtils.dip2px(context, INSTALL_HEIGHT));

        // PADDING dp on each side inside the fixed VIDEO_VIEW_WIDTH leaves 313 - 2 × 34 = 245 dp
        // of width for the panel's own content.
        mVideoEndView.setPadding(DensityUtils.dip2px(context, PADDING), 0, DensityUtils.dip2px(context, PADDING), 0);
        LayoutParams videoEndViewLPtrams = new LayoutParams(
                DensityUtils.dip2px(context, VIDEO_VIEW_WIDTH),
                LayoutParams.MATCH_PARENT);

        // The panel is centered both ways, fills the full height and has a fixed width, so on wide
        // screens the tinted background shows on both sides.
        videoEndViewLPtrams.addRule(CENTER_IN_PARENT);
        mVideoEndView.setLayoutParams(videoEndViewLPtrams);

        mCloseView = new ImageView(getContext());
        Drawable drawable1 = AssetsTool.getDrawable(context,
                ByteArrayStringDecoder.decode(new byte[]{}, 75));
        mCloseView.setBackground(drawable1);
        // The close icon is a 40 dp square, set CLOSE_MARGIN dp in from the top and right edges.
        int closeWidthAndHeight = DensityUtils.dip2px(context, 40);
        LayoutParams closeParams = new LayoutParams(closeWidthAndHeight, closeWidthAndHeight);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_TOP);
        closeParams.rightMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        closeParams.topMargin = DensityUtils.dip2px(context, CLOSE_MARGIN);
        mCloseView.setLayoutParams(closeParams);

        adTagView = new ADTagView(getContext());
        // The same 4 dp value serves as the tag's horizontal padding and as all eight entries of
        // the corner radius array.
        float padding = DensityUtils.dip2px(context, 4);
        adTagView.setPadding((int) padding, 0, (int) padding, 0);
        adTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 145)),
                new float[]{padding, padding, padding, padding, padding, padding, padding, padding});
        adTagView.setTextStyle(12, Color.WHITE);
        LayoutParams tagParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tagParams.addRule(ALIGN_PARENT_TOP);
        tagParams.addRule(ALIGN_PARENT_LEFT);
        tagParams.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        tagParams.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN_TOP);
        adTagView.setLayoutParams(tagParams);


        endingElementView = new EndingElementView(getContext());
        LayoutParams endingParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The element strip gets a 23 dp margin on the left, right and bottom. Its params are
        // handed to addView instead of being set on the view.
        int marginAll = DensityUtils.dip2px(getContext(), 23);
        endingParams.leftMargin = marginAll;
        endingParams.rightMargin = marginAll;
        endingParams.bottomMargin = marginAll;
        endingParams.addRule(ALIGN_PARENT_BOTTOM);
        endingParams.addRule(CENTER_HORIZONTAL);


        addView(mIvBg);
        addView(mViewTop);
        addView(mVideoEndView);
        addView(mCloseView);
        addView(adTagView);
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
        // Passes false as the final flag. The portrait end view passes true for the same call.
        mVideoEndView.setVideoEndViewECommerce(itemData, price, false);
    }

    @Override
    public void setScoreState(boolean isHasScore) {
        mVideoEndView.setLlScoreState(isHasScore);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        // A null or recycled bitmap cannot be shown, so the image view falls back to a black
        // background color instead.
        if (bitmap == null || bitmap.isRecycled()) {
            mIvBg.setBackgroundColor(Color.BLACK);
        } else {
            mIvBg.setImageBitmap(bitmap);
        }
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

        // Makes the whole layout clickable. A click builds an Analysis from the stored ACTION_UP
        // coordinates, plus the area and jump parameters that NativeManager derives from the
        // clicked view. If that build throws, the plain new Analysis is reported instead, so a
        // non-null listener is still called.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onViewClickListener != null) {
                    Analysis analysis = new Analysis();
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false,
                                Constants.TriggerAction.CLICK)
                                .setArea(NativeManager.from().getArea(v))
                                .setStoreParam(NativeManager.from().handlerJump(v));
                    } catch (Throwable t) {
                    }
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
        // Only ACTION_UP is recorded. It is stored before super.onTouchEvent, which is where the
        // click is triggered on touch-up, so the click sees this touch's position. Touches that a
        // child consumes never reach here and leave the old values in place.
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
        // Forwards the item data, group flag and price to the bottom element strip.
        if (endingElementView != null) {
            endingElementView.setDataBg(itemData, hasGroupQQElement, price);
        }
    }

    @Override
    public void setAdTag(String tagImg, String tagText, String btnName) {
        // The tag bitmap is looked up through MaterialHelper using tagImg and passed with the
        // text, button name and a false flag.
        adTagView.setNewTagData(MaterialHelper.from().getBitmap(tagImg), tagText, btnName, false);
    }
}
