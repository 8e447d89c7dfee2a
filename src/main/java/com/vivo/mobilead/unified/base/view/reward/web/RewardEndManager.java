/*
 * Drives the closing screen of a dynamic reward ad, built from virtual views found by name in a
 * template tree. attach looks up and caches the end layouts, web view, tag, close button, install
 * button, rating and download-count views. setData stores the ad and starts preparing a blurred
 * preview image, and the render methods then fill the cached views from the ad data. showEndCard
 * and showWeb switch between a static end card with an image background and the web view, while
 * lifecycle calls are forwarded to the web view.
 */
package com.vivo.mobilead.unified.base.view.reward.web;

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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.dynamic.view.NInstall;
import com.vivo.mobilead.unified.base.dynamic.view.NRating;
import com.vivo.mobilead.unified.base.dynamic.view.NWeb;
import com.vivo.mobilead.unified.base.view.reward.DynamicRewardAdView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import encoded.strings.strings.decoder.decoder.StringCipher;
import encoded.strings.strings.decoder.decoder.StringDecoder;

/**
 * Each view field stays null when the template has no child of that name or of the expected type,
 * so every method checks for null before use; attach must run before the setters and render
 * methods for them to have any effect.
 */
public class RewardEndManager {
    private NInstall mAdBtn2;
    public NativeText mClose2NText;
    private NativeText mDownloadNum2NText;
    private ViewBase mEndCardLay;
    private ViewBase mEndLay;
    private NRating mRating2;
    private NativeText mRatingNum2NText;
    private ViewBase mRatingDivider2ViewBase;
    private NWeb mNWeb;

    private ADItemData mAdItemData;
    private BackUrlInfo backUrlInfo;
    private String sourceAppend;
    private String adReportType;

    /**
     * interfaceVersion and renderType are only stored here and passed through to the web view by
     * renderWeb.
     */
    private int interfaceVersion;
    private int renderType;

    private NativeText mTagText2NText;

    private NativeImage mTag2Image;
    private NativeImage mdownloadIcon2NImage;

    private boolean mIsInteract;
    private boolean mSmartH5;

    private Context mContext;
    /**
     * Context is kept for asset loading, orientation checks and the finishing check that guards
     * the blur result.
     */
    public static final String TAG = null;

    public RewardEndManager(Context context) {
        this.mContext = context;
    }

    /**
     * Returns early on a null tree, leaving every view field null. Each lookup keeps a reference
     * only when the found view has the expected class, so a template that uses another view type
     * for a name is silently ignored.
     */
    public void attach(final DynamicRewardAdView rewardAdView, ViewBase contentView) {
        if (contentView == null) {
            return;
        }
        mEndLay = contentView
                .findViewBaseByName(StringDecoder.decode(new byte[]{}, 238));
        mEndCardLay = contentView
                .findViewBaseByName(StringCipher.decode(new byte[]{}, 174));
        if (mEndLay != null) {
            // The end layouts are made visible as soon as they are found; showEndCard and showWeb
            // later decide which inner layer is shown.
            mEndLay.setVisibility(View.VISIBLE);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(View.VISIBLE);
        }
        ViewBase nwebView =
                contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 118));
        if (nwebView instanceof NWeb) {
            mNWeb = (NWeb) nwebView;
        }

        ViewBase tagView =
                contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 208));
        if (tagView != null) {
            ViewBase tagTextView =
                    tagView.findViewBaseByName(StringCipher.decode(new byte[]{}, 175));
            if (tagTextView instanceof NativeText) {
                mTagText2NText = (NativeText) tagTextView;
            }
            ViewBase tagImageView =
                    tagView.findViewBaseByName(StringCipher.decode(new byte[]{}, 30));
            if (tagImageView instanceof NativeImage) {
                mTag2Image = (NativeImage) tagImageView;
            }

            ViewBase tagDividerView =
                    tagView.findViewBaseByName(StringCipher.decode(new byte[]{}, 235));
            if (tagDividerView != null) {
                // The tag divider is always set to visibility 2 here and never restored by this
                // class.
                tagDividerView.setVisibility(2);
            }
        }
        ViewBase closeView =
                contentView.findViewBaseByName(StringCipher.decode(new byte[]{}, 154));
        if (closeView instanceof NativeText) {
            final NativeText closeText = (NativeText) closeView;
            mClose2NText = closeText;

            final View closeNativeView = closeText.getNativeView();
            if (closeNativeView != null) {
                // The touch listener reads clickability on every event, so changes to the close
                // view's click flags take effect without re-attaching.
                closeNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        boolean isClickable = closeText.isClickable()
                                || closeText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Consuming ACTION_DOWN when clickable is what lets the same gesture
                            // deliver ACTION_UP to this listener; returning false instead would
                            // usually lose the UP event.
                            if (isClickable) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isClickable) {
                                if (rewardAdView != null) {
                                    // Closing happens on finger release, not on press, and only
                                    // when the close view is clickable at that moment.
                                    rewardAdView.endClose();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Default close text is applied only when the template left the text empty, so
            // template text wins.
            if (com.vivo.advv.TextUtils.isEmpty(closeText.getText())) {
                closeText.setText(StringDecoder.decode(new byte[]{}, 187));
            }
        }
        ViewBase mAdBtnBase =
                contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 12));
        if (mAdBtnBase instanceof NInstall) {
            mAdBtn2 = (NInstall) mAdBtnBase;
        }
        ViewBase ratingBase =
                contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 76));
        if (ratingBase instanceof NRating) {
            mRating2 = (NRating) ratingBase;
        }
        ViewBase ratingNumBase =
                contentView.findViewBaseByName(StringCipher.decode(new byte[]{}, 186));
        if (ratingNumBase instanceof NativeText) {
            mRatingNum2NText = (NativeText) ratingNumBase;
        }
        ViewBase textBase =
                contentView.findViewBaseByName(StringCipher.decode(new byte[]{}, 217));
        if (textBase instanceof NativeText) {
            mDownloadNum2NText = (NativeText) textBase;
        }
        ViewBase downloadIconNativeImage =
                contentView.findViewBaseByName(StringCipher.decode(new byte[]{}, 46));
        if (downloadIconNativeImage instanceof NativeImage) {
            mdownloadIcon2NImage = (NativeImage) downloadIconNativeImage;
        }
        mRatingDivider2ViewBase =
                contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 217));
    }

    /**
     * Only the web view holds resources to release; the other views are left to the template tree.
     */
    public void destroy() {
        if (mNWeb != null) {
            mNWeb.destroy();
        }
    }

    public void hide() {
        if (mEndLay != null) {
            mEndLay.setVisibility(2);
        }
    }

    public void hideClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(2);
        }
    }

    /**
     * Reports shown only for visibility value 1, the value set by showClose; any other value, or a
     * missing close view, counts as hidden.
     */
    public boolean isCloseShown() {
        return mClose2NText != null
                && mClose2NText.getVisibility() == 1;
    }

    /**
     * True only after showEndCard or showWeb has set value 1; the VISIBLE set in attach does not
     * by itself make this true unless it equals 1.
     */
    public boolean isEndShown() {
        return mEndLay != null
                && mEndLay.getVisibility() == 1;
    }

    public void pause() {
        if (mNWeb != null) {
            mNWeb.pause();
        }
    }

    public void renderAdBtn() {
        if (mAdBtn2 != null) {
            mAdBtn2.setText(mAdItemData);
        }
    }

    /**
     * Does nothing until setData has run. With app info present, the rating and texts are filled;
     * without it, all five rating and download views are hidden.
     */
    public void renderRatingAndDownloadNum(Context context) {
        if (mAdItemData == null) {
            return;
        }
        NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            float score = 5f;
            if (normalAppInfo != null) {
                // The score is clamped to the range 4 to 5; for example 3.2 becomes 4, 6 becomes 5
                // and 4.5 is kept.
                score = normalAppInfo.getScore();
                if (score < 4f) {
                    score = 4f;
                }
                if (score > 5f) {
                    score = 5f;
                }
            } else {
                score = 4f;
            }
            if (mRating2 != null) {
                mRating2.setRating(score);
            }
            if (mRatingNum2NText != null) {
                // Text is written only when the template left it empty, so calling this again
                // never overwrites earlier or template-provided values.
                if (com.vivo.advv.TextUtils.isEmpty(mRatingNum2NText.getText())) {
                    mRatingNum2NText.setText(String.valueOf(score));
                }
            }
            if (mDownloadNum2NText != null) {
                if (com.vivo.advv.TextUtils.isEmpty(mDownloadNum2NText.getText())) {
                    String downloadNumStr = normalAppInfo.getDownloadCount();
                    // An empty download count leaves the view untouched rather than showing just
                    // the suffix.
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadNumStr)) {
                        mDownloadNum2NText.setText(downloadNumStr + StringDecoder.decode(new byte[]{}, 243));
                    }
                }
            }
            if (mdownloadIcon2NImage != null) {
                // The asset icon is used only when the image has no source set by the template.
                if (com.vivo.advv.TextUtils.isEmpty(mdownloadIcon2NImage.getSrc())) {
                    Drawable drawable =
                            AssetsTool.getDrawable(context, StringCipher.decode(new byte[]{}, 57));
                    mdownloadIcon2NImage.setImageDrawable(drawable, true);

                }
            }
        } else {
            if (mRating2 != null) {
                mRating2.setVisibility(2);
            }
            if (mRatingNum2NText != null) {
                mRatingNum2NText.setVisibility(2);
            }
            if (mRatingDivider2ViewBase != null) {
                mRatingDivider2ViewBase.setVisibility(2);
            }
            if (mDownloadNum2NText != null) {
                mDownloadNum2NText.setVisibility(2);
            }
            if (mdownloadIcon2NImage != null) {
                mdownloadIcon2NImage.setVisibility(2);
            }
        }
    }

    /**
     * A null bitmap hides the tag image instead of leaving stale content; empty tag text keeps
     * whatever text the view already has.
     */
    public void renderTag(String tagText, Bitmap bitmap) {
        if (bitmap != null) {
            if (mTag2Image != null) {
                mTag2Image.setBitmap(bitmap);
            }
        } else {
            if (mTag2Image != null) {
                mTag2Image.setVisibility(2);
            }
        }
        if (mTagText2NText != null) {
            if (!TextUtils.isEmpty(tagText)) {
                mTagText2NText.setText(tagText);
            }
        }
    }

    /**
     * Uses the values saved by setData, so setData must be called first.
     */
    public void renderWeb() {
        if (mNWeb != null) {
            mNWeb.setData(mAdItemData, sourceAppend, backUrlInfo, interfaceVersion, renderType);
        }
    }

    public void resume() {
        if (mNWeb != null) {
            mNWeb.resume();
        }
    }

    /**
     * adItemData must be non-null, since its report type is read immediately. The blur preparation
     * starts here, so its result may already be cached by the time showEndCard runs.
     */
    public void setData(ADItemData adItemData, String sourceAppend,
                        BackUrlInfo backUrlInfo, int interfaceVersion, int renderType) {
        this.mAdItemData = adItemData;
        this.mAdItemData = adItemData;
        this.backUrlInfo = backUrlInfo;
        this.sourceAppend = sourceAppend;
        this.adReportType = adItemData.getAdReportType();
        this.interfaceVersion = interfaceVersion;
        this.renderType = renderType;
        preLoadFastBlur();
    }

    public void setFrom(int from) {
        if (mNWeb != null) {
            mNWeb.setFrom(from);
        }
    }

    /**
     * The flag is stored and forwarded; if attach found no web view, only the stored flag changes.
     */
    public void setInteract(boolean isInteract) {
        this.mIsInteract = isInteract;
        if (mNWeb != null) {
            mNWeb.setInteract(mIsInteract);
        }
    }

    public void setMute(boolean isMute) {
        if (mNWeb != null) {
            mNWeb.setMute(isMute);
        }
    }

    public void setRewardWebViewCallback(RewardWebViewCallback webViewCallback) {
        if (mNWeb != null) {
            mNWeb.setWebCallback(webViewCallback);
        }
    }

    public void setSmartH5(boolean smartH5) {
        this.mSmartH5 = smartH5;
        if (mNWeb != null) {
            mNWeb.setSmartH5(mSmartH5);
        }
    }

    public void showClose() {
        if (mClose2NText != null) {
            mClose2NText.setVisibility(1);
        }
    }

    /**
     * Blurred preview set by the blur callback; null until that callback succeeds, and showEndCard
     * falls back to other images while it is null or recycled.
     */
    private Bitmap blurBitmapGlobal;

    /**
     * 显示终版
     */
    public void showEndCard() {
        // Requires setData first, since the ad's video is read below. The end card layer is shown
        // and the web view set to visibility 2.
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(1);
        }
        if (mNWeb != null) {
            mNWeb.setVisibility(2);
        }
        Bitmap bitmap = null;
        String blurStr;
        Video video = mAdItemData.getVideo();
        if (video == null) {
            blurStr = "";
        } else {
            blurStr = video.getPreviewImgUrl();
        }
        // Image choice: the cached blurred bitmap if usable, otherwise the unblurred preview from
        // the material cache, otherwise a bundled asset bitmap.
        if (blurBitmapGlobal == null || blurBitmapGlobal.isRecycled()) {
            if (!TextUtils.isEmpty(blurStr)) {
                bitmap = MaterialHelper.from().getBitmap(blurStr);
            }
            if (bitmap == null) {
                bitmap = AssetsTool.getBitmap(mContext, StringCipher.decode(new byte[]{}, 71));
            }
        } else {
            bitmap = blurBitmapGlobal;
        }

        if (bitmap != null) {
            Paint paint = null;
            // A tiling shader is used when the bitmap's shape does not match the screen: in
            // landscape a 720x1280 or square bitmap gets the shader, while in portrait a 1280x720
            // or square one does; a matching shape is set as the background image instead.
            if (DeviceInfo.isLandscape(mContext)) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (mEndCardLay != null) {
                if (paint != null) {
                    mEndCardLay.setShaderPaint(paint);
                } else {
                    mEndCardLay.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * 显示h5
     */
    public void showWeb() {
        // The reverse of showEndCard: the end card layer gets value 2 and the web view value 1,
        // and the web view is told its preload flag is 0 and that the page is now displayed.
        if (mEndLay != null) {
            mEndLay.setVisibility(1);
        }
        if (mEndCardLay != null) {
            mEndCardLay.setVisibility(2);
        }
        if (mNWeb != null) {
            mNWeb.setVisibility(1);
            mNWeb.setPreloadFlag(0);
            mNWeb.notifyPageDisplay();
        }
    }

    /**
     * Skips recycled or null bitmaps, ads without app info and ads whose direction is 0.
     */
    private void fastBlurInner(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        final NormalAppInfo normalAppInfo = mAdItemData.getNormalAppInfo();
        if (normalAppInfo == null) {
            return;
        }
        final int videoDirection = normalAppInfo.getDirection();
        if (videoDirection == 0) {
            return;
        }
        boolean isLandscape = DeviceInfo.isLandscape(mContext);
        //横屏
        boolean isLanVideo;
        // isLanVideo is true when the bitmap's shape matches the screen orientation: wider than
        // tall in landscape, taller than wide in portrait. Square bitmaps count as not matching.
        if (isLandscape) {
            if (bitmap.getWidth() > bitmap.getHeight()) {
                isLanVideo = true;
            } else {
                isLanVideo = false;
            }
        } else {
            if (bitmap.getWidth() < bitmap.getHeight()) {
                isLanVideo = true;
            } else {
                isLanVideo = false;
            }
        }
        // Blurring runs only for bitmaps whose shape does not match the screen, the case where
        // showEndCard would otherwise tile the image.
        if (!isLanVideo) {
            Fastblur.fastBlur(bitmap, 1.0f,
                    20, new Fastblur.FastBlurListener() {
                        @Override
                        public void onError() {
                            VADLog.e(StringDecoder.decode(new byte[]{}, 241),
                                    StringCipher.decode(new byte[]{}, 190));
                        }

                        @Override
                        public void onReady(final Bitmap blurBitmap) {
                            // A result arriving after the Activity started finishing is dropped,
                            // so no bitmap is kept for a closing screen.
                            if (isFinish(mContext)) {
                                return;
                            }
                            if (blurBitmap == null || blurBitmap.isRecycled()) {
                                return;
                            }
                            blurBitmapGlobal = blurBitmap;
                        }
                    });
        }
    }

    /**
     * Contexts that are not an Activity are treated as never finishing.
     */
    private boolean isFinish(Context mContext) {
        boolean isFinish = false;
        if (mContext instanceof Activity) {
            isFinish = ((Activity) mContext).isFinishing();
        }
        return isFinish;
    }

    private void preLoadFastBlur() {
        // Preparation is skipped when the ad carries render HTML.
        if (TextUtils.isEmpty(mAdItemData.getRenderHtml())) {
            preLoadFastBlurImg(mAdItemData);
        }
    }

    private void preLoadFastBlurImg(ADItemData mAdItemData) {
        final int adStyle = mAdItemData.getAdStyle();
        Video video = mAdItemData.getVideo();
        if (video == null) {
            return;
        }
        String url = video.getPreviewImgUrl();
        //加载模糊图片
        if (adStyle == 2 || adStyle == 8
                || adStyle == 12) {
            // The switch decides between downloading through the image loader, which blurs in its
            // success callback, and reading the material cache directly, which blurs at once and
            // passes null to fastBlurInner when the image is not cached.
            if (mAdItemData.getImageLoaderSwitch()) {
                VivoImageloader.get().loadImage(url,
                        new SimpleImageLoadLoadListener() {
                            @Override
                            public void onSuccess(String imageUrl, Bitmap loadedImage) {
                                fastBlurInner(loadedImage);
                            }
                        });
            } else {//否则加载sdk缓存
                Bitmap bitmap = MaterialHelper.from().getBitmap(url);
                fastBlurInner(bitmap);
            }
        }
    }
}
