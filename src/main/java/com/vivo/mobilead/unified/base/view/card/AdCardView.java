/*
 * Drives a virtual-view ad card that switches between a playing media view and a blurred still
 * background, and fills in title, cover, rating, source, icon and a touchable label. The expected
 * order is setData, which stores the ad and may start building the blurred bitmap, then bindViews,
 * which resolves the child views by encoded name, and after that bindAdInfo, bindMedia and the
 * show, hide and media-control calls. Each of those later methods checks its view field for null,
 * so calls made before bindViews, or for views the layout lacks, do nothing. The blurred bitmap
 * produced by startBlur is kept in a field and used later by showBlurBackground.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdItemAppInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interaction.view.MediaView;
import com.vivo.mobilead.unified.base.interaction.view.RatingView;
import com.vivo.mobilead.unified.base.interaction.view.TextVirtualView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtil;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageCallback;

import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder2;
import u6b1au7e92u7e92u8070u8070u7e92u77d8u8070u8975.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u77d8u77d8u8070u6b1au8070u6b1au77d8u8070.u8975u8975u6b1au6b1au7e92u6b1a.u8975u8975u6b1au6b1au7e92u6b1a.StringDecoder;

/**
 * Holds references to the card's child views plus the ad data that the media view and the
 * background need; it is not a view itself.
 */
public class AdCardView {
    private Context context;

    private ViewBase contentView;
    private ViewBase backgroundView;
    private MediaView mediaView;
    private NativeText titleText;
    private NativeImage coverImage;
    public NativeText labelText;
    private ViewBase extraView;
    private RatingView ratingBar;
    private NativeText ratingText;
    private NativeText sourceText;
    private NativeImage iconImage;

    private TextVirtualView adActionView;

    private AdItem adModel;
    private String traceId;
    private int adPosition;
    private int adIndex;
    /**
     * Set only by a successful blur; stays null until then, so showBlurBackground falls back to
     * other bitmaps.
     */
    private Bitmap blurBitmap;
    private BackUrlInfo backUrlInfo;

    public AdCardView(Context context) {
        this.context = context;
    }


    /**
     * Must run before showBlurBackground and bindAdInfo, because those read adModel;
     * showBlurBackground calls adModel.getRewardInfo() without a null check.
     */
    public void setData(AdItem model, String uuid, BackUrlInfo backUrlInfo, int adPosition, int adIndex) {
        this.adModel = model;
        this.backUrlInfo = backUrlInfo;
        traceId = uuid;
        this.adPosition = adPosition;
        this.adIndex = adIndex;
        model.getTypeName();

        loadImage();
    }

    /**
     * Builds the blurred background only when the ad has no media URL; an ad with media gets no
     * blur here.
     */
    private void loadImage() {
        if (TextUtils.isEmpty(adModel.getMediaUrl())) {
            loadAdImage(adModel);
        }
    }

    /**
     * A null bitmap hides the cover with value 2, while an empty title leaves the existing title
     * text untouched.
     */
    public void setTitleAndCover(String title, Bitmap bitmap) {
        if (bitmap != null && coverImage != null) {
            coverImage.setBitmap(bitmap);
        } else if (coverImage != null) {
            coverImage.setVisibility(2);
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * Resolves every child by name from rootView, keeping each one only if it has the expected
     * type, so a renamed or retyped layout node leaves that field null and its later calls become
     * no-ops.
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase rootView) {
        if (rootView == null) return;
        contentView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 217));
        backgroundView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 132));
        // ViewBase 可见性取值：0 不可见，1 可见，2 隐藏
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(View.VISIBLE);
        }
        ViewBase pauseMediaView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 170));
        if (pauseMediaView instanceof MediaView) {
            mediaView = (MediaView) pauseMediaView;
        }
        // Title, cover and the extra node are searched inside this subtree rather than the whole
        // root.
        ViewBase portraitVirtualView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 32));
        if (portraitVirtualView != null) {
            ViewBase pauseTitle = portraitVirtualView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 143));
            if (pauseTitle instanceof NativeText) {
                titleText = (NativeText) pauseTitle;
            }
            ViewBase coverBase = portraitVirtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 36));
            if (coverBase instanceof NativeImage) {
                coverImage = (NativeImage) coverBase;
            }
            ViewBase extraViewBase = portraitVirtualView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 72));
            if (extraViewBase != null) {
                // This node is hidden unconditionally and is not kept in a field, unlike extraView
                // further down.
                extraViewBase.setVisibility(2);
            }
        }
        ViewBase labelViewBase = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 43));

        if (labelViewBase instanceof NativeText) {
            labelText = (NativeText) labelViewBase;
            // The listener captures this local copy, so it keeps acting on the label found during
            // this bind.
            final NativeText labelText = this.labelText;
            View labelView = labelText.getNativeView();
            if (labelView != null) {
                labelView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Touches are consumed only while the label is clickable; returning false
                        // otherwise lets the event pass on to other handlers.
                        if (labelText.isClickable() || labelText.isClick2()) {
                            // The action fires once per gesture, on ACTION_UP, and only when a
                            // RewardVideoView was supplied.
                            if (event.getAction() == MotionEvent.ACTION_UP && rewardView != null) {
                                rewardView.replayOrClose();
                            }
                            return true;
                        }
                        return false;
                    }
                });
            }
            // A default label text is used only when the layout left the label empty.
            if (com.vivo.advv.TextUtils.isEmpty(labelText.getText())) {
                labelText.setText(StringDecoder2.decode(new byte[]{}, 206));
            }
        }

        ViewBase adActionViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 102));
        if (adActionViewBase instanceof TextVirtualView) {
            adActionView = (TextVirtualView) adActionViewBase;
        }

        ViewBase ratingBarViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 62));
        if (ratingBarViewBase instanceof RatingView) {
            ratingBar = (RatingView) ratingBarViewBase;
        }
        ViewBase ratingViewBase = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 7));
        if (ratingViewBase instanceof NativeText) {
            ratingText = (NativeText) ratingViewBase;
        }
        ViewBase sourceViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 39));
        if (sourceViewBase instanceof NativeText) {
            sourceText = (NativeText) sourceViewBase;
        }
        ViewBase iconViewBase = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 105));
        if (iconViewBase instanceof NativeImage) {
            iconImage = (NativeImage) iconViewBase;
        }
        // Kept so bindAdInfo can hide it when the ad has no native info.
        extraView = rootView.findViewBaseByName(StringDecoder2.decode(new byte[]{}, 173));

    }

    /**
     * With native info, fills rating, source and icon only where the layout left them empty;
     * without it, hides each of those views with value 2.
     */
    public void bindAdInfo(Context context) {
        if (adModel == null) return;
        float rating = 5;
        AdItemAppInfo nativeInfo = adModel.getNativeInfo();
        if (nativeInfo != null) {
            if (nativeInfo != null) {
                rating = nativeInfo.getRating();
                // Clamps the rating into 4 to 5: for example 3.2 becomes 4, 6.0 becomes 5 and 4.5
                // stays 4.5.
                if (rating < 4) {
                    rating = 4f;
                }
                if (rating > 5) {
                    rating = 5;
                }
            }
            if (ratingBar != null) {
                ratingBar.setRating(rating);
            }
            if (ratingText != null && com.vivo.advv.TextUtils.isEmpty(ratingText.getText())) {
                // Shows the clamped value, for example 4.0 for an input of 3.2.
                ratingText.setText(rating + "");
            }

            if (sourceText != null && com.vivo.advv.TextUtils.isEmpty(sourceText.getText())) {
                String description = nativeInfo.getDescription();
                if (!com.vivo.advv.TextUtils.isEmpty(description)) {
                    // Nothing is set when the description is empty, so the source text stays blank
                    // rather than showing the suffix alone.
                    sourceText.setText(description + StringDecoder.decode(new byte[]{}, 238));
                }
            }

            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                // The fallback icon comes from a resource loaded through CipherUtil, used only
                // when the icon has no source yet.
                Drawable iconBitmap = CipherUtil.loadDrawable(context, StringDecoder.decode(new byte[]{}, 216));
                iconImage.setImageDrawable(iconBitmap, true);
            }
        } else {
            if (ratingBar != null) {
                ratingBar.setVisibility(2);
            }
            if (ratingText != null) {
                ratingText.setVisibility(2);
            }
            if (extraView != null) {
                extraView.setVisibility(2);
            }
            if (sourceText != null) {
                sourceText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }

    public void setMediaListener(WebCallback callback) {
        if (mediaView != null) {
            mediaView.setCallback(callback);
        }
    }

    /**
     * Passes the ad and its tracking values stored by setData to the media view.
     */
    public void bindMedia() {
        if (mediaView != null) {
            mediaView.bindData(adModel, traceId, backUrlInfo, adPosition, adIndex);
        }
    }

    public void reportClick() {
        if (adActionView != null) {
            adActionView.reportClick(adModel);
        }

    }

    public void setMediaEnabled(boolean enabled) {
        if (mediaView != null) {
            mediaView.setPlayEnabled(enabled);
        }
    }

    public void setMediaActive(boolean active) {
        if (mediaView != null) {
            mediaView.setActive(active);
        }
    }

    /**
     * Counts only value 1 as visible, matching the visibility values noted in bindViews.
     */
    public boolean isContentVisible() {
        return contentView != null && contentView.getVisibility() == 1;
    }

    /**
     * Switches the card to still mode: content and background visible, media hidden, then paints a
     * background bitmap.
     */
    public void showBlurBackground() {
        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }

        if (mediaView != null) {
            mediaView.setVisibility(2);
        }

        AdAppInfo rewardInfo = adModel.getRewardInfo();

        String url = "";
        if (rewardInfo != null) {
            url = rewardInfo.getPrivacyUrl();
        }

        Bitmap bitmap = null;
        // Picks a bitmap in priority order: a usable blurred bitmap, then the cached bitmap for
        // the reward info URL, then a bundled fallback.
        if (this.blurBitmap != null && !blurBitmap.isRecycled()) {
            bitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(url)) {
                bitmap = ResourceCache.getInstance().getBitmap(url);
            }
            if (bitmap == null) {
                bitmap = CipherUtil.loadBitmap(context, StringDecoder.decode(new byte[]{}, 154));
            }
        }
        if (bitmap != null) {
            // When the bitmap's shape matches the screen orientation it is drawn as a repeating
            // shader; otherwise it is set as a plain background image. A square bitmap, for
            // example 500 by 500, counts as matching in both orientations.
            if (DeviceUtil.isPortrait(context)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    Paint paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    if (backgroundView != null) {
                        backgroundView.setShaderPaint(paint);
                    }
                } else {
                    if (backgroundView != null) {
                        backgroundView.setBackgroundImg(bitmap);
                    }
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    Paint paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                    if (backgroundView != null) {
                        backgroundView.setShaderPaint(paint);
                    }
                } else {
                    if (backgroundView != null) {
                        backgroundView.setBackgroundImg(bitmap);
                    }
                }
            }
        }
    }

    /**
     * Hides only the content view; background and media keep their current visibility.
     */
    public void hideContent() {
        if (contentView != null) {
            contentView.setVisibility(2);
        }
    }


    public void pauseMedia() {
        if (mediaView != null) {
            mediaView.pause();
        }
    }

    public void resumeMedia() {
        if (mediaView != null) {
            mediaView.resume();
        }
    }


    /**
     * Sets the label visible with value 1, the same effect as showLabel.
     */
    public void showAdLabel() {
        if (labelText != null) {
            labelText.setVisibility(1);
        }
    }

    public void showLabel() {
        if (labelText != null) {
            labelText.setVisibility(1);
        }
    }

    public boolean isLabelVisible() {
        return labelText != null && labelText.getVisibility() == 1;
    }


    public void setMediaMute(boolean muted) {
        if (mediaView != null) {
            mediaView.setMute(muted);
        }
    }

    /**
     * Restarts playback from position 0 each time, after hiding the blurred background so the
     * media is not covered.
     */
    public void showMedia() {

        if (contentView != null) {
            contentView.setVisibility(1);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }
        if (mediaView != null) {
            mediaView.setVisibility(1);
            mediaView.seekTo(0);
            mediaView.play();
        }
    }

    public void destroyMedia() {
        if (mediaView != null) {
            mediaView.destroy();
        }
    }


    /**
     * Only interaction types 2, 8 and 12 get a blurred background; any other type, or missing
     * reward info, returns without loading.
     */
    private void loadAdImage(AdItem adItem) {
        int interactiveType = adItem.getInteractionType();
        AdAppInfo rewardInfo = adItem.getRewardInfo();
        if (rewardInfo == null) return;
        String url = rewardInfo.getPrivacyUrl();

        if (interactiveType == 2 || interactiveType == 8 || interactiveType == 12) {
            boolean isServiceReady = adItem.isServiceReady();
            // When isServiceReady is true the bitmap comes through ImageLoader's callback;
            // otherwise it is read straight from ResourceCache, which may give null, and startBlur
            // ignores null.
            if (isServiceReady) {
                ImageLoader.getInstance().load(url, new ImageCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        startBlur(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
                startBlur(bitmap);
            }
        }

    }

    /**
     * Skips a null or recycled bitmap, a missing native info, and a sort order of 0 before doing
     * any blur work.
     */
    private void startBlur(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return;
        if (adModel.getNativeInfo() == null) return;
        if (adModel.getNativeInfo().getSortOrder() == 0) return;
        boolean orientationMatches = false;
        // Blurs only when the image orientation fits the screen: in portrait a 600 by 900 bitmap
        // passes and a 900 by 600 one does not, and the reverse holds in landscape.
        if (DeviceUtil.isPortrait(context)) {//场景是否支持竖图

            if (bitmap.getWidth() <= bitmap.getHeight()) {
                orientationMatches = true;
            }
        } else {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                orientationMatches = true;
            }
        }
        if (orientationMatches) {  //图片方向与屏幕方向一致时才做模糊
            BitmapUtil.blur(
                    bitmap, 1.0F, 20, new BitmapUtil.BlurCallback() {
                        @Override
                        public void onFailure() {
                            // A failed blur is only logged, so blurBitmap stays null and
                            // showBlurBackground falls back to other bitmaps.
                            Logger.log(StringDecoder.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 202));
                        }

                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            // The result is dropped when the hosting Activity is finishing.
                            if (isActivityFinishing(AdCardView.this.context)) return;
                            if (bitmap != null && !bitmap.isRecycled()) {
                                blurBitmap = bitmap;
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns false for any Context that is not an Activity, so the blur result is always kept in
     * that case.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }

}
