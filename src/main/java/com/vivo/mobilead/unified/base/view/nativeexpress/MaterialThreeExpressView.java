/*
 * Builds a compact native ad card inside the inherited container, stacking a title, a horizontal
 * material row, a bottom bar, optional disclosure elements and an optional app rating in that
 * order. renderView picks the row layout: three images when the material mode is 1, otherwise two
 * fixed asset images followed by an image or video slot. Each requested preview comes back through
 * onDecode, which fills the row and reports success or failure through callbackRenderResult. The
 * images array and decodeCount link renderView to onDecode, so renderView must run before any
 * decode callback arrives.
 */
package com.vivo.mobilead.unified.base.view.nativeexpress;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;

import java.util.List;

import textcodec.internal.internal.decode.decode.StringDecoder;

public class MaterialThreeExpressView extends VideoExpressView {
    /**
     * Base sizes in dp; the getters multiply them by scaleRatio and convert to pixels, so at
     * scaleRatio 1.5 the height becomes 123 dp.
     */
    private static final float DEFAULT_MATERIAL_CONTAINER_WIDTH = 109.33F;
    private static final float DEFAULT_MATERIAL_CONTAINER_HEIGHT = 82F;
    private ImageView materialImage;
    /**
     * One slot per picture of the three-image layout, created in order by renderView and later
     * given bitmaps by onDecode.
     */
    private ImageView[] images = new ImageView[3];
    // 是否解析出错
    private boolean decodeError = false;
    /**
     * Counts bitmaps placed in multi-image mode; reaching images.length, which is 3, triggers the
     * success report.
     */
    private int decodeCount = 0;

    public MaterialThreeExpressView(@NonNull Context context) {
        this(context, null);
    }

    public MaterialThreeExpressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialThreeExpressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), scaleRatio * DEFAULT_MATERIAL_CONTAINER_HEIGHT);
    }

    @Override
    public int getMaterialContainerWidth() {
        return DensityUtils.dip2px(getContext(), scaleRatio * DEFAULT_MATERIAL_CONTAINER_WIDTH);
    }

    @Override
    public int[] getMinSize() {
        // Returns a new two-element array on each call, 240 first and 125 second.
        return new int[]{240, 125};
    }

    /**
     * 解码回调
     *
     * @param bitmap 已解码完成的位图
     */
    @Override
    public void onDecode(String materialUrl, Bitmap bitmap) {
        // Mode 1 is the three-image row built by renderView; any other mode has one preview image
        // plus a blurred backdrop.
        if (AdDataUtil.getNativeMaterialMode(adItemData) == 1) {
            // 多图
            if (decodeError) {
                // After the first failure later callbacks are ignored, so failure is reported only
                // once.
                return;
            }
            if (bitmap == null || TextUtils.isEmpty(materialUrl)) {
                decodeError = true;
                callbackRenderResult(false);
            } else {
                if (decodeCount < images.length) {
                    // Bitmaps fill slots in arrival order; materialUrl is only checked for
                    // emptiness and never used to pick a slot.
                    images[decodeCount].setImageBitmap(bitmap);
                    decodeCount++;
                }
            }
            // For example, the third successful decode raises decodeCount to 3, which equals
            // images.length, so success is reported.
            if (decodeCount == images.length) {
                callbackRenderResult(true);
            }
        } else {
            // 单图或视频
            if (bitmap == null || bitmap.isRecycled()) {
                // 渲染失败
                callbackRenderResult(false);
                return;
            }
            if (materialImage != null) {
                materialImage.setImageBitmap(bitmap);
            }
            // The blur runs on a crop one third the container size, so a 300 by 225 pixel
            // container gives a 100 by 75 source.
            Fastblur.fastBlur(Fastblur.centerCrop(bitmap, getMaterialContainerWidth() / 3, getMaterialContainerHeight() / 3), 3, 50, new Fastblur.FastBlurListener() {
                @Override
                public void onReady(Bitmap blurBitmap) {
                    if (materialLayout != null) {
                        ImageView mImg = new ImageView(getContext());
                        mImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mImg.setImageBitmap(blurBitmap);
                        // Index 0 places the blurred copy beneath the views already in
                        // materialLayout, such as the preview image or video.
                        materialLayout.addView(mImg, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    callbackRenderResult(true);
                }

                @Override
                public void onError() {
                    // A blur failure still counts as a successful render, because the sharp bitmap
                    // may already be showing.
                    callbackRenderResult(true);
                }
            });
        }
    }

    /**
     * 渲染自渲染广告
     *
     * @param adItemData    广告数据
     * @param additionsInfo 附加信息
     */
    @Override
    public void renderView(ADItemData adItemData, AdParams additionsInfo) {
        String defaultSource = "";
        // Used only for the disclosure elements; a null additionsInfo gives an empty string.
        String appendSource = additionsInfo == null ? "" : additionsInfo.getSourceAppend();
        // 标题
        TextView title = createSubTitle(2, adItemData);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, DensityUtils.dip2px(getContext(), scaleRatio * 10.0F));
        // The order of addView calls on container sets the vertical order of the card's sections.
        container.addView(title, titleLp);

        // 中间内容布局
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        container.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (AdDataUtil.getNativeMaterialMode(adItemData) == 1) {
            // 三图布局
            List<String> materialUrls = adItemData.getAdMaterial().getFileUrls();
            // Reads the first three URLs, so the list must hold at least three entries or get(i)
            // throws.
            for (int i = 0; i < 3; i++) {
                RoundImageView image = createRoundImageView();
                images[i] = image;
                // Width and height both come from the scaled container height; weight 1 lets the
                // three images share leftover row width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
                if (i > 0) {
                    // Only images after the first get a left margin, so 3 scaled dp gaps sit
                    // between images and not before the first.
                    lp.setMargins(DensityUtils.dip2px(getContext(), scaleRatio * 3), 0, 0, 0);
                }
                layout.addView(image, lp);
                // 加载图片
                loadPreviewImg(materialUrls.get(i));
            }
        } else {
            // 两张固定素材图 + 图片或视频
            cornerRadius = 0;
            LinearLayout.LayoutParams firstLp = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            ImageView firstImage = createRoundImageView();
            // The two fixed pictures are drawables loaded from bundled assets and stretched with
            // FIT_XY.
            firstImage.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 59)));
            firstImage.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(firstImage, firstLp);

            // 图片 + 视频
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            lp.setMargins(DensityUtils.dip2px(getContext(), scaleRatio * 3), 0, 0, 0);
            LinearLayout.LayoutParams secondLp = new LinearLayout.LayoutParams(getMaterialContainerHeight(), getMaterialContainerHeight(), 1);
            secondLp.setMargins(DensityUtils.dip2px(getContext(), scaleRatio * 3), 0, 0, 0);

            ImageView secondImage = createRoundImageView();
            secondImage.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 146)));
            secondImage.setScaleType(ImageView.ScaleType.FIT_XY);
            layout.addView(secondImage, secondLp);

            // Mode 4 builds a video slot; every other non-multi-image mode builds an image slot.
            if (AdDataUtil.getNativeMaterialMode(adItemData) == 4) {
                // 视频
                materialLayout = createVideoMaterialLayout();
                expressVideoView = createVideoView();
                // The video view's own layout params are copied into new LinearLayout params for
                // materialLayout.
                materialLayout.addView(expressVideoView, new LinearLayout.LayoutParams(expressVideoView.getLayoutParams()));
                expressVideoView.setData(adItemData,
                        additionsInfo != null ? additionsInfo.getSourceAppend() : defaultSource,
                        StringDecoder.decode(new byte[]{}, 95));
                materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
                // Tag 7 marks the video slot and tag 8 the image slot, both wired to the same
                // click listener.
                materialLayout.setTag(7);
            } else {
                // 图文
                materialLayout = createMaterialLayout();
                ImageView mImgR2 = createImageView();
                materialImage = mImgR2;
                materialLayout.addView(mImgR2, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                materialLayout.setOnADWidgetClickListener(onADWidgetClickListener);
                materialLayout.setTag(8);
            }
            // 加载预览图
            loadPreviewImg(AdDataUtil.getNativePreviewImg(adItemData));
            // The preview requested above is loaded in both video and image modes; onDecode sets
            // it only when materialImage exists.
            layout.addView(materialLayout, lp);
        }

        // 底部区域
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 26));
        // The bottom bar's 26 dp height is not scaled, while its top margin scales with
        // scaleRatio.
        lp.setMargins(0, DensityUtils.dip2px(getContext(), scaleRatio * 8.0F), 0, 0);
        container.addView(createCommonBottom(adItemData, additionsInfo, true), lp);

        // 五要素
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            // Disclosure elements appear only when the check passes, with a top margin of 5 scaled
            // dp.
            LinearLayout.LayoutParams elementLp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            elementLp.topMargin = DensityUtils.dip2px(getContext(), 5 * scaleRatio);
            createFiveElementInfo(adItemData, appendSource, elementLp);
        }

        // 评分
        if (adItemData.isAppAd() && adItemData.getNormalAppInfo() != null) {
            // A rating row is added only for app ads that carry app info, at a fixed 16 dp height.
            LinearLayout scoreLl = createScoreLayout(adItemData.getNormalAppInfo());
            container.addView(scoreLl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(getContext(), 16)));
        }
    }

    /**
     * The override has an empty body, so visibility changes trigger no action in this view.
     */
    @Override
    public void visibilityChanged() {

    }
}
