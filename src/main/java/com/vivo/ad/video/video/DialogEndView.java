/*
 * A black, full-size end screen built as a RelativeLayout. It holds a centered background image,
 * an ad tag at the top left, a close text button at the top right, a centered VideoEndView card
 * and an EndingElementView pinned to the bottom. initView, which every constructor calls, creates
 * all children once. Most later setters simply forward ad data or click listeners to the card.
 * onTouchEvent stores the position of each finger lift, and the background click listener
 * installed by setBgClick reads it to build an Analysis. The orientation is read once during
 * construction and picks between the two card layouts.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.ADTagView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.util.DensityUtils;

import java.io.File;

import textcodec.runtime.internal.support.decoder.TextDecoder;
import textcodec.runtime.internal.support.decoder.StringDecoder;

public class DialogEndView extends RelativeLayout implements IFullEndView, S3View {

    private static final int AD_TAG_PADDING = 5;
    private static final int AD_TAG_MARGIN = 20;

    private static final int CLOSE_PADDING_HORIZONAL = 16;
    private static final int CLOSE_PADDING_VERTICAL = 7;
    private static final int CLOSE_MARGIN = 15;
    private static final int CLOSE_RADIUS = 18;
    private static final int CLOSE_TEXT_SIZE = 18;

    /**
     * In dp, and applied only in landscape. In portrait the card spans the full width minus
     * VIDEO_VIEW_MARGIN on each side.
     */
    private static final int VIDEO_VIEW_WIDTH = 328;

    private static final int VIDEO_VIEW_MARGIN = 16;

    private static final String AD_TAG_BG_COLOR = null;
    private static final String CLOSE_BG_COLOR = null;
    private ImageView mIvBg;
    private VideoEndView mVideoEndView;
    private TextView mCloseView;
    private ADTagView mAdTagView;
    private String titleText = TextDecoder.decode(new byte[]{}, 171);
    private String subtitleText = TextDecoder.decode(new byte[]{}, 148);
    private String adTagText = StringDecoder.decode(new byte[]{}, 9);

    /**
     * The view-local (x, y) and screen (rawX, rawY) coordinates of the last ACTION_UP seen by
     * onTouchEvent. They stay 0 until the first lift and are read by the listener from setBgClick.
     */
    private int x;
    private int y;
    private int rawX;
    private int rawY;
    private EndingElementView endingElementView;

    public DialogEndView(Context context) {
        this(context, null);
    }

    public DialogEndView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogEndView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);

        mCloseView = new TextView(getContext());
        mCloseView.setBackground(DynamicUtil.getDynamicDrawable(getContext(), CLOSE_RADIUS,
                StringDecoder.decode(new byte[]{}, 60)));

        mCloseView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, CLOSE_TEXT_SIZE);
        // Padding is 16 dp left and right and 7 dp top and bottom, converted to pixels.
        mCloseView.setPadding(DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_HORIZONAL),
                DensityUtils.dip2px(getContext(), CLOSE_PADDING_VERTICAL));
        mCloseView.setTextColor(Color.WHITE);
        mCloseView.setText(TextDecoder.decode(new byte[]{}, 14));
        // These params are attached to the view directly, so the plain addView call for mCloseView
        // later keeps them.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(ALIGN_PARENT_RIGHT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        layoutParams.rightMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), CLOSE_MARGIN);
        mCloseView.setLayoutParams(layoutParams);

        mAdTagView = new ADTagView(getContext());
        mAdTagView.setTagBackground(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)), new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);

        // Unlike the close button, these params are passed to addView rather than set on the tag
        // view.
        LayoutParams adLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adLayoutParams.addRule(ALIGN_PARENT_TOP);
        adLayoutParams.addRule(ALIGN_PARENT_LEFT);
        adLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);
        adLayoutParams.topMargin = DensityUtils.dip2px(getContext(), AD_TAG_MARGIN);

        mVideoEndView = new VideoEndView(getContext());
        mVideoEndView.setIsDialog(true);
        mVideoEndView.setLlScoreState(false);
        mIvBg = new ImageView(getContext());
        LayoutParams ivBgLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LayoutParams videoEndViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        videoEndViewLayoutParams.addRule(CENTER_IN_PARENT);
        // The orientation is checked only here. The layout does not change if the device rotates
        // after construction. In landscape the card's MATCH_PARENT width becomes a fixed 328 dp
        // and the background fills the screen.
        if (isLandscape()) {
            videoEndViewLayoutParams.width = DensityUtils.dip2px(getContext(), VIDEO_VIEW_WIDTH);
        } else {
            videoEndViewLayoutParams.setMargins(
                    DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0,
                    DensityUtils.dip2px(getContext(), VIDEO_VIEW_MARGIN), 0);
            // In portrait the background is as tall as its image, and CENTER_IN_PARENT below
            // centers it vertically on the black backdrop.
            ivBgLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ivBgLayoutParams.addRule(CENTER_IN_PARENT);
        mIvBg.setLayoutParams(ivBgLayoutParams);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        endingElementView = new EndingElementView(getContext());
        LayoutParams ctaBtnLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The same 23 dp pixel value is used for the left, right and bottom margins of the bottom
        // element.
        int marginLCR = DensityUtils.dip2px(getContext(), 23);
        ctaBtnLayoutParams.leftMargin = marginLCR;
        ctaBtnLayoutParams.rightMargin = marginLCR;
        ctaBtnLayoutParams.bottomMargin = marginLCR;
        ctaBtnLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
        ctaBtnLayoutParams.addRule(CENTER_HORIZONTAL);

        // Add order sets drawing order, and later children draw on top. The background goes first
        // so every other child appears over it.
        addView(mIvBg);
        addView(mAdTagView, adLayoutParams);

        addView(mCloseView);
        addView(mVideoEndView, videoEndViewLayoutParams);
        addView(endingElementView, ctaBtnLayoutParams);
    }

    private boolean isLandscape() {
        return getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are stored before calling super, where View detects the click. This way the
        // setBgClick listener sees this lift's position. Touches consumed by a child never reach
        // here and leave the old values in place.
        if (MotionEvent.ACTION_UP == event.getAction()) {
            x = (int) event.getX();
            y = (int) event.getY();
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setAdTag(String adLogoIcon, String adLogoText, String adTag) {
        // The logo bitmap is looked up through MaterialHelper by the adLogoIcon key.
        mAdTagView.setNewTagData(MaterialHelper.from().getBitmap(adLogoIcon), adLogoText, adTag, false);
    }

    @Override
    public void setAppElement(ADItemData itemData, boolean isCallUpApp, String iconImageUrl) {
        if (endingElementView != null) {
            endingElementView.setDataBg(itemData, isCallUpApp, iconImageUrl);
        }
    }

    @Override
    public void setAppSize(long soft_size) {
        mVideoEndView.setAppSize(soft_size);
    }

    @Override
    public void setBg(Bitmap bitmap) {
        mIvBg.setImageBitmap(bitmap);
    }

    @Override
    public void setVideoEndViewECommerce(ADItemData itemData, String bottomTxt) {
        mVideoEndView.setVideoEndViewECommerce(itemData, bottomTxt);
    }


    @Override
    public void setBgClick(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        // This replaces any earlier click listener on the whole layout, so clicks on the
        // background or on any non-clickable child land here.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener builds the Analysis from the coordinates last stored by
                // onTouchEvent, not from the click itself.
                Analysis analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK).setNative(v);
                if (onADWidgetItemClickListener != null) {
                    onADWidgetItemClickListener.onClick(v, analysis);
                }
            }
        });
        if (mVideoEndView != null) {
            // The same listener also receives clicks on the card's icon.
            mVideoEndView.setIconClick(onADWidgetItemClickListener);
        }
    }

    @Override
    public void setBtnClick(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        mVideoEndView.setBtnClick(onADWidgetItemClickListener);
    }

    @Override
    public void setBtnText(ADItemData data) {
        mVideoEndView.setBtnText(data);
    }

    @Override
    public void setCloseClick(OnClickListener onClickListener) {
        // The close listener goes straight to the close text view, and no Analysis is built for
        // it.
        mCloseView.setOnClickListener(onClickListener);
    }

    @Override
    public void setDesc(String desc) {
        mVideoEndView.setDesc(desc);
    }

    @Override
    public void setDownloadCount(String count) {
        mVideoEndView.setDownloadCount(count);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        mVideoEndView.setIcon(bitmap);
    }

    @Override
    public void setIconGif(byte[] bytes, File gif) {
        mVideoEndView.setIconGif(bytes, gif);
    }

    @Override
    public void setScore(float score) {
        mVideoEndView.setScore(score);
    }

    @Override
    public void setScoreState(boolean scoreState) {
        // This can turn the score row back on, which initView switched off on the card.
        mVideoEndView.setLlScoreState(scoreState);
    }

    @Override
    public void setTitle(String title) {
        mVideoEndView.setTitle(title);
    }
}
