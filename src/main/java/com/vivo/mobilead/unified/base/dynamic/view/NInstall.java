/*
 * Wraps an InstallView as a virtual-view native node that shows an ad's action button. The
 * setAttribute overloads collect text, text style, size limits, per-state background colours and
 * images, and labels. Literal values are stored in fields, while expression values are handed to
 * the ViewCache to be bound later. onParseValueFinished scales sizes by the scale factor and
 * pushes style, gravity and text into the view. setText(ADItemData) picks a label from the button
 * code that AdItemDataUtil returns, applies a colour or loaded-image background, and shows the
 * label through setRealText, which handles optional HTML and a fixed line height.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.io.File;

import protect.strings.runtime.codec.impl.StringDecoder;
import protect.strings.runtime.codec.impl.ByteArrayStringDecoder;

public class NInstall extends NativeViewBase {
    private InstallView mInstallView;
    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, set by an int attribute and applied to the view in
     * onParseValueFinished.
     */
    public int mScaleType = 1;
    /**
     * Factory the framework uses to create an NInstall for each node whose type matches VIEW_ID.
     */
    public static class Builder implements ViewBase.IBuilder {
        public static final int VIEW_ID = 8007;

        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new NInstall(context, cache);
        }
    }

    private int mTextColor = Color.BLACK;
    private String mText;
    private int mTextSize;

    private boolean mSupportHtmlStyle = false;
    /**
     * Created by setRealText only when a line height is set, then reused for every later text.
     */
    public NativeText.VVLineHeightSpannableStringBuilder mSpannableStringBuilder;
    private float mLineSpaceMultipiler = 1.0f;
    private float mLineSpaceExtra = 0.0f;

    private int mTextStyle;
    private String mTypeface;
    private int mLines;
    private int mEllipsize;

    /**
     * NaN means no line height was given, and setRealText then sets the text directly without the
     * line-height builder.
     */
    private float mLineHeight = Float.NaN;

    private ADItemData mAdItemData;

    /**
     * MAX_VALUE and -1 mark limits that were never set, so onParseValueFinished skips them.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    private int mMaxEms = -1;

    public NInstall(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The InstallView is the real Android view; assigning it to __mNative makes it the native
        // view this node drives.
        mInstallView = new InstallView(context.forViewConstruction());
        __mNative = mInstallView;

        // Ids for the state background, colour and label attribute names are looked up here.
        // setAttribute compares incoming keys against these fields, so those keys only match after
        // construction has run.
        StringLoader stringLoader = context.getStringLoader();
        mState1BgImgId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 130), false);
        mState2BgImgId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 36), false);
        mState1BgId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 49), false);
        mState2BgId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 214), false);
        mDetailId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 188), false);
        mOpenId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 69), false);
        mDownloadId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 252), false);
        mAppointmentId = stringLoader.getStringId(ByteArrayStringDecoder.decode(new byte[]{}, 197), false);
    }

    /**
     * Reads every collected field and applies it to the view, so attribute values set afterwards
     * reach the view only when this runs again. Max lines is the exception, because setAttribute
     * sets it on the view directly.
     */
    @Override
    public void onParseValueFinished(float scaleFactor) {
        super.onParseValueFinished(scaleFactor);
        // Gravity is resolved for right-to-left layout before its bits are mapped to Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }

        mInstallView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(mScaleType));

        // A max-ems limit takes precedence, so the width and height limits are applied only when
        // max ems is unset.
        if (mMaxEms != -1) {
            mInstallView.setMaxEms(mMaxEms);
        } else {
            if (mMaxWidth != Integer.MAX_VALUE) {
                // Limits are stored in px by dp2px or rp2px and are multiplied by the scale factor
                // here; for example, 100 px at scale 1.5 gives 150.
                mInstallView.setMaxWidth((int) (mMaxWidth * mScaleFactor));
            }

            if (mMaxHeight != Integer.MAX_VALUE) {
                mInstallView.setMaxHeight((int) (mMaxHeight * mScaleFactor));
            }
        }

        // The border radii come from the base class and are scaled the same way as the text size.
        mInstallView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize * mScaleFactor);
        mInstallView.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        mInstallView.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        mInstallView.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        mInstallView.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        mInstallView.setTextColor(mTextColor);

        // Anti-aliasing is always on. Style bit 1 adds fake bold, 8 adds strike-through and 4 adds
        // underline, while bit 2 sets a bold-italic typeface instead of a paint flag. For example,
        // mTextStyle 5 gives anti-alias, fake bold and underline.
        int flags = Paint.ANTI_ALIAS_FLAG;
        if ((mTextStyle & 1) != 0) {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((mTextStyle & 8) != 0) {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((mTextStyle & 4) != 0) {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        mInstallView.setPaintFlags(flags);

        if ((mTextStyle & 2) != 0) {
            mInstallView.setTypeface(null, Typeface.BOLD_ITALIC);
        }

        if (mLines > 0) {
            mInstallView.setLines(mLines);
        }

        // mEllipsize indexes TextUtils.TruncateAt.values(), and with its default of 0 the first
        // constant is applied.
        if (mEllipsize >= 0) {
            mInstallView.setEllipsize(TextUtils.TruncateAt.values()[mEllipsize]);
        }

        // Horizontal bits are checked in the order left, right, centre, and only the first one set
        // is used; vertical bits are checked the same way as top, bottom, centre. For example,
        // mGravity 4|32 maps to CENTER_HORIZONTAL|CENTER_VERTICAL, and no bits leaves gravity at
        // 0.
        int gravity = 0;
        if ((mGravity & 1) != 0) {
            gravity = Gravity.LEFT;
        } else if ((mGravity & 2) != 0) {
            gravity = Gravity.RIGHT;
        } else if ((mGravity & 4) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }
        if ((mGravity & 8) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 16) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 32) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        mInstallView.setGravity(gravity);
        // Line spacing is passed as given and is not multiplied by the scale factor.
        mInstallView.setLineSpacing(mLineSpaceExtra, mLineSpaceMultipiler);

        // The text is always set again; an empty or null mText becomes "".
        if (!TextUtils.isEmpty(mText)) {
            setRealText(mText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Base-class attributes take priority, so only keys the base rejects are handled here, and
        // unmatched keys return false.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }

        // Text, image and label values that are expressions go to the ViewCache for later binding,
        // and literal values are stored in fields.
        if (3556653 == key) {
            // text
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mText = value;
            }

        } else if (-675792745 == key) {
            mTypeface = value;
        } else if (-1003668786 == key) { // textSize
            // Size, colour and style strings are always cached. The last argument differs by kind:
            // 1 for sizes, 3 for colours and 8 for style.
            mViewCache.put(this, key, value, 1);
        } else if (-1063571914 == key) { // textColor
            mViewCache.put(this, key, value, 3);
        } else if (-1048634236 == key) { // textStyle
            mViewCache.put(this, key, value, 8);
        } else if (-515807685 == key) {
            mViewCache.put(this, key, value, 1);
        } else if (mState1BgImgId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mState1BgImg = value;
            }
        } else if (mState2BgImgId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mState2BgImg = value;
            }
        } else if (mState1BgId == key) {
            mViewCache.put(this, key, value, 3);
        } else if (mState2BgId == key) {
            mViewCache.put(this, key, value, 3);
        } else if (mDetailId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mDetail = value;
            }
        } else if (mOpenId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mOpen = value;
            }
        } else if (mDownloadId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mDownload = value;
            }
        } else if (mAppointmentId == key) {
            if (Utils.isEL(value)) {
                mViewCache.put(this, key, value, 2);
            } else {
                mAppointment = value;
            }
        } else {
            return ret;
        }
        return true;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }


        if (-1003668786 == key) { // textSize
            // Int sizes are taken as dp and stored in px, and onParseValueFinished multiplies them
            // by the scale factor later.
            mTextSize = Utils.dp2px(value);
        } else if (-1063571914 == key) { // textColor
            mTextColor = value;
        } else if (-1048634236 == key) { // textStyle
            mTextStyle = value;
        } else if (102977279 == key) { // lines
            mLines = value;
        } else if (1554823821 == key) { // ellipsize
            mEllipsize = value;
        } else if (506010071 == key) {
            // Any positive value turns on HTML parsing in setRealText.
            mSupportHtmlStyle = value > 0;
        } else if (-667362093 == key) { // lineSpaceMultipiler
            mLineSpaceMultipiler = (float) value;
        } else if (-1118334530 == key) { // lineSpaceExtra
            mLineSpaceExtra = (float) value;
        } else if (390232059 == key) {
            // Max lines goes straight to the view instead of waiting for onParseValueFinished.
            mInstallView.setMaxLines(value);
        } else if (-515807685 == key) {
            mLineHeight = Utils.dp2px(value);
        } else if (400381634 == key) {
            mMaxWidth = Utils.dp2px(value);
        } else if (-906066005 == key) {
            mMaxHeight = Utils.dp2px(value);
        } else if (-1081163577 == key) {
            mMaxEms = value;
        } else if (-1877911644 == key) {
            mScaleType = value;
        } else if (mState1BgId == key) {
            mState1Bg = value;
        } else if (mState2BgId == key) {
            mState2Bg = value;
        } else {
            return ret;
        }

        return true;
    }

    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);

        if (ret) {
            return ret;
        }

        // Covers keys that can carry fractional values. textSize is rounded before dp conversion,
        // so 13.6 becomes 14 dp.
        switch (key) {
            case -667362093:
                mLineSpaceMultipiler = value;
                break;
            case -1003668786:
                mTextSize = Utils.dp2px(Math.round(value));
                break;
            case 506010071:
                mSupportHtmlStyle = value > 0;
                break;
            case -1118334530:
                mLineSpaceExtra = value;
                break;
            case -515807685:
                mLineHeight = Utils.dp2px(value);
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return ret;
        }

        // Uses the same keys as the dp setters, but the value is converted with rp2px instead.
        switch (key) {
            case -1003668786:
                mTextSize = rp2px(value);
                break;
            case -515807685:
                mLineHeight = rp2px(value);
                break;
            case -906066005:
                mMaxHeight = rp2px(value);
                break;
            case 400381634:
                mMaxWidth = rp2px(value);
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (ret) {
            return ret;
        }

        switch (key) {
            case -1003668786:
                mTextSize = rp2px(value);
                break;
            case -515807685:
                mLineHeight = rp2px(value);
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * Parses HTML when it is enabled, then either wraps the text in the shared line-height builder
     * or sets it on the view directly.
     */
    public void setRealText(String text) {
        CharSequence sequence = text;
        if (mSupportHtmlStyle) {
            sequence = Html.fromHtml(text);
        }

        if (!Float.isNaN(mLineHeight)) {
            if (mSpannableStringBuilder == null) {
                mSpannableStringBuilder = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            // Line height is stored in px and scaled here; for example, 20 px at scale 2 gives 40.
            mSpannableStringBuilder.setContent(sequence, mLineHeight * mScaleFactor);
            mInstallView.setText(mSpannableStringBuilder);
        } else {
            mInstallView.setText(sequence);
        }

    }

    /**
     * The item is stored before the context checks, so it is kept even when the method returns
     * early because the context or the view-construction context is null.
     */
    public void setText(ADItemData adItemData) {
        if (adItemData == null) {
            return;
        }
        mAdItemData = adItemData;
        if (mContext == null) {
            return;
        }

        Context context = mContext.forViewConstruction();
        if (context == null) {
            return;
        }

        String text = "";
        // Codes 1 to 4 select the detail, open, download and appointment labels, and any other
        // code leaves the text empty.
        int code = AdItemDataUtil.getBtnCode(context, adItemData);
        if (code == 1) {
            text = mDetail;
        } else if (code == 2) {
            text = mOpen;
        } else if (code == 3) {
            // The config's install text is used only when the AdItemDataUtil check passes and that
            // text is non-empty; otherwise the download label is used.
            AdConfig adConfig = adItemData.getAdConfig();
            if (AdItemDataUtil.isVivo(adConfig)) {
                if (adConfig != null) {
                    String installText = adConfig.getInstallText();
                    if (!TextUtils.isEmpty(installText)) {
                        text = installText;
                    }
                }
            }
            // 第三方广告或以上取值为空，取默认下载文案
            if (com.vivo.advv.TextUtils.isEmpty(text)) {
                text = mDownload;
            }
        } else if (code == 4) {
            text = mAppointment;
        }

        // mText is updated so that a later onParseValueFinished shows this same label.
        mText = text;

        // Only the state-1 image and colour are used here.
        String bgurl = mState1BgImg;
        int bgId = mState1Bg;

        // 未配置背景色时使用默认颜色
        if (bgId == 0) {
            // A colour of 0 counts as unconfigured and is replaced by a fixed default colour.
            bgId = ColorUtil.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 220));
        }
        // Without an image URL the colour is applied at once. Otherwise the colour is only the
        // fallback when loading fails, and a successful load clears the colour to 0 and shows the
        // image. The label below is set immediately, without waiting for the load.
        if (com.vivo.advv.TextUtils.isEmpty(bgurl)) {
            mInstallView.setTvBg(bgId);
        } else {
            final int fStateBg = bgId;
            VivoImageloader.get().loadImage(bgurl, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(final VivoAdError error) {
                    mInstallView.setTvBg(fStateBg);
                }

                @Override
                public void onSuccess(final String imageUrl, Bitmap bitmap) {
                    super.onSuccess(imageUrl, bitmap);
                    mInstallView.setTvBg(0);
                    mInstallView.setPicBg(bitmap);
                }

                @Override
                public void onSuccess(String url, byte[] bytes, File file) {
                    super.onSuccess(url, bytes, file);
                    mInstallView.setTvBg(0);
                    mInstallView.setPicBg(bytes, file);
                }
            });
        }

        setRealText(text);
    }

    /**
     * Literal state backgrounds and labels written by setAttribute; expression values arrive later
     * through the ViewCache.
     */
    private String mState1BgImg; // 状态1图片背景
    private String mState2BgImg; // 状态2图片背景

    private int mState1Bg; // 状态1背景色
    private int mState2Bg; // 状态2背景色

    private String mDetail; // 进入详情
    private String mOpen; // 立即打开
    private String mDownload; // 立即下载
    private String mAppointment; // 立即预约

    /**
     * String-loader ids for the attribute names above, filled in by the constructor and compared
     * against keys in setAttribute.
     */
    private int mState1BgImgId;
    private int mState2BgImgId;
    private int mState1BgId;
    private int mState2BgId;
    private int mDetailId;
    private int mOpenId;
    private int mDownloadId;
    private int mAppointmentId;
}
