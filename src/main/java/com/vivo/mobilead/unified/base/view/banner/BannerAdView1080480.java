/*
 * Builds a banner in code whose black container is as wide as the shorter screen side and 480/1080
 * of that high. It holds a centre-cropped picture, a bottom strip for app, rpk and appointment
 * ads, and a close image. The picture, container and close image share one threshold click
 * listener: the close image reports a close and the others report a background click with an
 * Analysis of the touch and the view's jump and area data. The install button reports a button
 * click. render picks the first image url, fills or hides the strip, shows the picture from the
 * material cache or loads it asynchronously, and adds the feedback tag.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import stringpool.strings.strings.decoder.decoder.StringDecoder;

/**
 * Banner template for render style 32: one large picture in the 1080x480 ratio filling the banner, with a
 * bottom strip (title, summary, action button) for app ads, a close button and the feedback tag.
 */
public class BannerAdView1080480 extends BaseBannerAdView {
    /**
     * Height over width, so a banner 1080 wide is about 480 high.
     */
    private static final float RATIO = 480f / 1080f;

    /**
     * Last ad passed to render, read by the click listeners; null before render or after
     * render(null).
     */
    private ADItemData adItemData;
    private AdRelativeLayout rlContainer;
    private AdGifView ivPicture;
    private LinearLayout llBottom;
    private TextView tvTitle;
    private TextView tvDesc;
    private BtnAdInstallView adInstallView;
    private ImageView ivClose;

    /**
     * The action button reports through onBtnClick, with the analysis built by the button itself.
     */
    private final OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            if (mBannerClickListener != null) {
                mBannerClickListener.onBtnClick(adItemData, analysis);
            }
        }
    };

    /**
     * The view's identity decides which report is made: the close image gives a close, any other
     * view gives a background click.
     */
    private final ThresholdClickListener onClickListener = new ThresholdClickListener() {
        @Override
        public void onThreadholdClick(View v) {
            // With no listener set, or a null view, the click is ignored.
            if (mBannerClickListener == null || v == null) {
                return;
            }
            if (v == ivClose) {
                mBannerClickListener.onCloseClick();
            } else {
                // Starts from an empty Analysis, so if building the full one throws, the click is
                // still reported without details; the touch fields come from the base banner view.
                Analysis analysis = new Analysis();
                try {
                    analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                            .setStoreParam(NativeManager.from().handlerJump(v))
                            .setArea(NativeManager.from().getArea(v));
                } catch (Throwable ignored) {
                }
                mBannerClickListener.onBgClick(adItemData, analysis);
            }
        }
    };

    public BannerAdView1080480(Context context) {
        this(context, null);
    }

    public BannerAdView1080480(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView1080480(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rlContainer = new AdRelativeLayout(context);
        rlContainer.setBackgroundColor(Color.BLACK);
        // Sized by getDefaultWidth and getDefaultHeight; zoomView later changes only this view's
        // parameters, not the container's.
        addView(rlContainer, new RelativeLayout.LayoutParams(getDefaultWidth(), getDefaultHeight()));

        ivPicture = new AdGifView(context, 0);
        // Centre crop fills the 1080:480 box and trims the edges of a picture with another ratio.
        ivPicture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivPicture.setOnClickListener(onClickListener);
        rlContainer.addView(ivPicture, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // bottom strip: texts on the left, action button on the right
        llBottom = new LinearLayout(context);
        llBottom.setOrientation(LinearLayout.HORIZONTAL);
        llBottom.setGravity(android.view.Gravity.CENTER_VERTICAL);
        // Translucent black (alpha 0x66) behind the white text so it stays readable over the
        // picture.
        llBottom.setBackgroundColor(0x66000000);
        int padding = DensityUtils.dip2px(context, 10f);
        // Vertical padding is half the horizontal: 10dp gives 5dp above and below.
        llBottom.setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout llTexts = new LinearLayout(context);
        llTexts.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        tvDesc.setTextColor(Color.WHITE);
        tvDesc.setAlpha(0.8f);
        tvDesc.setSingleLine(true);
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        llTexts.addView(tvTitle);
        llTexts.addView(tvDesc);
        // Zero width with weight 1 gives the texts the room left of the button; the single-line
        // texts ellipsize when it runs out.
        llBottom.addView(llTexts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        adInstallView = new BtnAdInstallView(context);
        adInstallView.setOnAWClickListener(onADWidgetClickListener);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLp.leftMargin = padding;
        llBottom.addView(adInstallView, btnLp);

        RelativeLayout.LayoutParams bottomLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlContainer.addView(llBottom, bottomLp);

        // close button at the top left (the feedback tag takes the top right)
        ivClose = new ImageView(context);
        ivClose.setId(ViewUtils.generateViewId());
        ivClose.setImageBitmap(AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 120)));
        ivClose.setOnClickListener(onClickListener);
        int closeSize = DensityUtils.dp2px(context, 20);
        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(closeSize, closeSize);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeLp.leftMargin = DensityUtils.dip2px(context, 4);
        closeLp.topMargin = DensityUtils.dip2px(context, 4);
        rlContainer.addView(ivClose, closeLp);

        // The container also reports a background click for touches that its children do not take.
        rlContainer.setOnClickListener(onClickListener);
    }

    @Override
    public void render(ADItemData data, final int gifRoundWithOverlayColor) {
        // Stored before the null check, so render(null) clears the ad that the click listeners
        // forward.
        adItemData = data;
        if (data == null) {
            return;
        }
        AdMaterial material = data.getAdMaterial();
        String url = null;
        String title = null;
        if (material != null) {
            title = material.getTitle();
            List<String> images = material.getImageUrls();
            if (images != null && !images.isEmpty()) {
                url = images.get(0);
            }
        }
        // Only these three ad kinds get the strip with title, summary and button; any other ad
        // shows the picture alone.
        if (data.isAppAd() || data.isRpkAd() || data.isAppointmentAd()) {
            llBottom.setVisibility(VISIBLE);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), data, tvTitle, title);
            tvDesc.setText(getSummary(data));
            adInstallView.clear();
            adInstallView.setBtnMiddle();
            adInstallView.setText(data);
        } else {
            llBottom.setVisibility(GONE);
        }
        // With no material or no image urls, url stays null and the picture keeps whatever it
        // showed before.
        showPicture(url, gifRoundWithOverlayColor);
        setFeedBackView(rlContainer, data);
    }

    private void showPicture(String url, final int gifRoundWithOverlayColor) {
        // A null or empty url leaves the picture unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A cached bitmap is shown at once; only a cache miss starts a load.
        Bitmap bitmap = MaterialHelper.from().getBitmap(url);
        if (bitmap != null) {
            ivPicture.setImageBitmap(bitmap);
            return;
        }
        // not in the material cache (a gif, or not fetched yet): load it
        VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String uri, final Bitmap loaded) {
                // Posting runs the view update on the view's main-thread queue, whatever thread
                // the loader calls back on.
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        ivPicture.setImageBitmap(loaded);
                    }
                });
            }

            @Override
            public void onSuccess(String uri, final byte[] gifData, final File gifFile) {
                post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        // Applies the overlay color passed to render, then decodes the gif from
                        // its bytes or its file.
                        ivPicture.setGifRoundWithOverlayColor(gifRoundWithOverlayColor);
                        ivPicture.decode(gifData, gifFile);
                    }
                });
            }
        });
    }

    @Override
    public int getDefaultWidth() {
        // The shorter screen side, so the width is the same in portrait and landscape; a 1080x2400
        // screen gives 1080.
        return Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
    }

    @Override
    public int getDefaultHeight() {
        // The cast drops any fraction: width 720 gives about 320 and width 1080 about 480.
        return (int) (getDefaultWidth() * RATIO);
    }

    @Override
    public void zoomView() {
        // This view fills its parent, while the container keeps the size set in initView.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
