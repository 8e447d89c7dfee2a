/*
 * Shows a rounded card with an app icon, a one-line coloured title and an action button, and
 * passes taps on them to an AdClickCallback. setAdData loads the icon image, styles the button and
 * may replace the title text, which updateTitle then rebuilds as a three-colour spannable. The
 * icon and the card background report area clicks with code 4 using the coordinates that
 * onTouchEvent last recorded. The button reports button clicks with code 3. setLayoutOrientation
 * stores a mode that onLayout applies to the card width and title size.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.ResourceItem;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.imageloader.core.callback.ImageCallback;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import stringguard.text.codec.runtime.impl.StringDecoder;
import stringguard.text.codec.runtime.impl.StringDecoder2;

public class AdBottomBarView extends LinearLayout {
    private AdItem adData;
    private ADImageView iconView;
    private LinearLayout container;
    /**
     * Filled by onTouchEvent and passed unchanged to onAreaClick; they stay 0 until a touch
     * reaches this view's own onTouchEvent.
     */
    public int downRawX;
    public int downRawY;
    public int downX;
    public int downY;
     /**
      * 0 gives a full-width card with an 18sp title and 1 gives a 233dp card with a 16sp title;
      * any other value makes onLayout leave width and size as they are.
      */
     private int layoutOrientation = 0;
     /**
      * Replaced by the first strategy label in setAdData or by the installed-app text in
      * updateTitle; highlightSuffix is appended to it when missing and coloured separately.
      */
     private String titleText =  StringDecoder2.decode(new byte[]{}, 181);
     private String highlightSuffix = StringDecoder2.decode(new byte[]{}, 135);
     private TextView titleView;
     private com.vivo.mobilead.unified.base.view.AdActionButton actionButton;
    
     /**
      * Read only when a click happens, so setBtnClick may be called after construction; while it
      * is null every click is dropped.
      */
     private com.vivo.ad.view.AdClickCallback clickListener;

    public AdBottomBarView(@NonNull Context context) {
        this(context, null);
    }

    public AdBottomBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBottomBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // adData is still null when initLayout runs, so the first updateTitle call skips the
        // installed-app branch and only builds the default title.
        this.adData = null;
        this.container = null;
        initLayout();
    }

    /**
     * Order matters: the container must exist and be added before initIcon, initTitle and
     * initActionButton, because initTitle and initActionButton call container.addView without a
     * null check.
     */
    private void initLayout() {
        setId(IdGenerator.generateId());
        container = new LinearLayout(getContext());
         int containerWidth = DensityUtils.dp2px(getContext(), 162.66667F);
        // -1 is MATCH_PARENT for the width; the second argument fixes the card height at about
        // 162.67dp. Gravity 17 is Gravity.CENTER.
        LayoutParams containerParams = new LayoutParams(-1, containerWidth);
        containerParams.gravity = 17;
         int padding = DensityUtils.dp2px(getContext(), 15.0F);
        // Padding is applied to this outer view, so the 15dp gap surrounds the card instead of its
        // contents.
        setPadding(padding, padding, padding, padding);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.VERTICAL);
         container.setBackground(com.vivo.ad.ui.shape.DrawableUtils.createRoundRectDrawable(getContext(),16.0F,  StringDecoder.decode(new byte[]{}, 178)));   
       
        addView(container);
        initIcon();
        initTitle();
        initActionButton();
        // Area clicks are reported only when AdClickUtils.isClickable(adData) allows it; the final
        // argument 4 marks the card or icon area.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (com.vivo.mobilead.util.AdClickUtils.isClickable(adData)) {
                        clickListener.onAreaClick(downRawX, downRawY, downX, downY, 4);  // 点击
                    }
                }
            }
        });
    }
    private void initIcon() {
        iconView = new ADImageView(getContext(), DensityUtils.dp2px(getContext(), 12.0F));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int size = DensityUtils.dp2px(getContext(), 50.0F);
        LayoutParams layoutParams = new LayoutParams(size, size);
        layoutParams.gravity = 17;
        int topMargin = DensityUtils.dp2px(getContext(), 15.0F);
        layoutParams.topMargin = topMargin;
        if (container != null) {
            container.addView(iconView, layoutParams);
        }

        // The icon gets its own handler because, once it has a click listener, it consumes the tap
        // before the container sees it; it reports the same code 4.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (com.vivo.mobilead.util.AdClickUtils.isClickable(adData)) {
                        clickListener.onAreaClick(downRawX, downRawY, downX, downY, 4);  // 点击
                    }
                }
            }
        });
    }

    private void initTitle() {
        titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = 17;
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10.0F);
        titleView.setLayoutParams(layoutParams);
        // This size holds only until the first onLayout, which resets it from layoutOrientation.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);  // 默认18sp
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dp2px(getContext(), 10.0F), 0, DensityUtils.dp2px(getContext(), 10.0F), 0);
        // Runs before titleView is added to the container; it only needs titleView to be assigned,
        // which happened on the line above.
        updateTitle();
        container.addView(titleView, layoutParams);
    }

    private void initActionButton() {
        actionButton = new com.vivo.mobilead.unified.base.view.AdActionButton(getContext());
        int btnHeight = DensityUtils.dp2pxScaled(getContext(), 41.33F); 
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, btnHeight);
        int verticalMargin = DensityUtils.dp2px(getContext(), 10.0F);  // 上下margin：10dp
        int horizontalMargin = DensityUtils.dp2px(getContext(), 15.0F);  // 左右margin：15dp
        layoutParams.topMargin = verticalMargin;
        layoutParams.leftMargin = horizontalMargin;
        layoutParams.rightMargin = horizontalMargin;
        layoutParams.bottomMargin = verticalMargin;
        container.addView(actionButton, layoutParams);
        // Button clicks use code 3 and the button's own down and up coordinates, not the fields
        // recorded in onTouchEvent, and skip the isClickable check used for area clicks.
        actionButton.setOnAWClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View v, int downX, int downY, int upX, int upY, boolean jump) {
                if (clickListener != null) {
                    clickListener.onButtonClick(downX, downY, upX, upY, 3);
                }
            }
        });
    }

    /**
     * Rebuilds the title from titleText. With ad data whose app is already installed, it swaps in
     * a preset text and rewrites the first strategy entry. It then colours the parts before and
     * after the suffix.
     */
    private void updateTitle() {
        if (adData != null && adData.getNativeInfo() != null) {
            if (adData.getAdConfig() != null) {
                if (com.vivo.mobilead.util.AppUtils.isAppInstalled(getContext(), adData.getNativeInfo().getPackageName())) {
                     titleText =  StringDecoder.decode(new byte[]{}, 185);
                    List<ResourceItem> strategies = adData.getAdConfig().getStrategies();
                    if (strategies != null && strategies.size() > 0) {
                        ResourceItem strategy = strategies.get(0);
                        if (strategy != null && strategy.getLabel() != null && !strategy.getLabel().isEmpty()) {
                            // Mutates the shared ResourceItem in adData, so anything reading the
                            // first strategy later sees id 10 and the new label.
                            strategy.setId(10);
                            strategy.setLabel( StringDecoder.decode(new byte[]{}, 54));
                        }
                    }
                }
            }
        }
        // The contains check keeps repeated calls from appending the suffix twice.
        if (!titleText.contains(highlightSuffix)) {
            titleText += highlightSuffix;
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(titleText);
        // Example: a titleText of "ABC" and a suffix of "XYZ" give "ABCXYZ" and an index of 3. The
        // spans then cover [0,3), [3,5) and [5,6), so the first two suffix characters get their
        // own colour.
        int highlightIndex = titleText.indexOf(highlightSuffix);
        if (highlightIndex != -1) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge does not
            // take on its colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 21))), 0, highlightIndex, 33);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 87))), highlightIndex, highlightIndex + 2, 33);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder2.decode(new byte[]{}, 224))), highlightIndex + 2, titleText.length(), 33);
            
            this.titleView.setText(spannableString);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 根据布局方向动态调整最外层container的宽度和字体大小
        if (container != null && container.getLayoutParams() instanceof LayoutParams) {
            LayoutParams containerParams = (LayoutParams) container.getLayoutParams();
            
            if (this.layoutOrientation == 0) {
                containerParams.width = LayoutParams.MATCH_PARENT;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);  // 18sp
            } else if (this.layoutOrientation == 1) {
                containerParams.width = DensityUtils.dp2px(getContext(), 233.0F);  // 固定宽度233dp
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);  // 16sp
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP, so the stored values come from the finger's release
        // point. Raw values are screen coordinates and getX and getY are relative to this view.
        if (event.getAction() == 1) {
            downRawX = (int) event.getRawX();
            downRawY = (int) event.getRawY();
            downX = (int) event.getX();
            downY = (int) event.getY();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stores the ad, starts the icon load, styles the action button and then lets the first
     * strategy label replace the title. Both image callbacks use post, so the ImageView changes
     * run on the UI thread.
     */
    public void setAdData(AdItem adData) {
        this.adData = adData;
        if (iconView != null) {
            ImageLoader.getInstance().load(com.vivo.mobilead.util.AdInfoUtils.getIconUrl(this.adData), new ImageCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onDataLoaded(String url, byte[] data, File file) {
                    super.onDataLoaded(url, data, file);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The byte data or file path is treated as a GIF and given a rounded
                            // overlay colour. A plain bitmap goes through onBitmapLoaded.
                            if (data != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(com.vivo.mobilead.util.ColorUtils.parseColor( StringDecoder2.decode(new byte[]{}, 214)));
                                iconView.setGifData(data, file);
                            }
                        }
                    });
                }

               
            });
        }

        // 按钮初始化和样式设置
        actionButton.setText(this.adData);
        // refresh is called after setText with the new ad. The colour, background, size and bold
        // style set below override what refresh applied.
        actionButton.refresh();
        actionButton.setTextColor(Color.parseColor( StringDecoder2.decode(new byte[]{}, 211)));
        
        // With no button colour from the ad, a two-colour preset gradient is used; otherwise a
        // round drawable is filled with the ad's colour. Both use a 30 radius.
        if (TextUtils.isEmpty(com.vivo.mobilead.util.AdInfoUtils.getButtonColor(this.adData))) {
            actionButton.setBackground(
                    com.vivo.ad.ui.shape.DrawableUtils.createGradientDrawable(
                        getContext(),
                        30.0F, 
                        StringDecoder.decode(new byte[]{}, 249),
                        StringDecoder2.decode(new byte[]{}, 91)
                    )
            );
        } else {
            actionButton.setBackground(com.vivo.ad.ui.shape.DrawableUtils.createRoundDrawable(getContext(), 30.0F, com.vivo.mobilead.util.AdInfoUtils.getButtonColor(this.adData)));
        }
        
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);  // 16sp
        // Style 1 is Typeface.BOLD.
        actionButton.setTypeface(Typeface.defaultFromStyle(1));  // 粗体
        if (adData != null && adData.getAdConfig() != null && adData.getAdConfig().getStrategies() != null) {
            List<ResourceItem> strategies = adData.getAdConfig().getStrategies();
            if (strategies != null && strategies.size() > 0) {
                ResourceItem strategy = strategies.get(0);
                if (strategy != null && strategy.getLabel() != null && !strategy.getLabel().isEmpty()) {
                    // updateTitle must run after this assignment to show the label. If the app is
                    // installed, updateTitle then overwrites both titleText and the strategy label
                    // it came from.
                    titleText = strategy.getLabel();
                    updateTitle();
                }
            }
        }
    }

    public void setBtnClick(com.vivo.ad.view.AdClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Calls requestLayout only on a real change, so onLayout applies the new width and text size
     * without needless relayouts.
     */
    public void setLayoutOrientation(int orientation) {
        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;
            requestLayout();
        }
    }

    
}
