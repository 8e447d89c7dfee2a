/*
 * Maps parsed template attributes onto a NativeTextView. The setAttribute and setRPAttribute
 * overloads store values in fields, converting sizes with dp2px or rp2px, or hand expression
 * values to mViewCache. onParseValueFinished then applies the stored fields to the native view in
 * one pass and sets the text. applyState picks one of four state strings from the ad's state, sets
 * the background from an image URL or a color, and replaces the displayed text. setRealText routes
 * text through a reused line-height span builder whenever a line height was given.
 */
package com.vivo.mobilead.unified.base.interaction.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;

import com.vivo.ad.model.AdItem;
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
import com.vivo.mobilead.util.AdStateUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.imageloader.core.callback.ImageLoadListener;

import java.io.File;

import obfuscation.strings.runtime.codec.decoder.StringDecoder;
import obfuscation.strings.runtime.codec.decoder.StringDecoder2;

public class TextVirtualView extends NativeViewBase
{

    /**
     * Literal text shown by onParseValueFinished; applyState overwrites it with the chosen state
     * text.
     */
    private String text;

    private int textColor = Color.BLACK;
    // flag to indicate plain text or html text
    private boolean isHtml = false;

    private float lineSpacingMultiplier = 1.f;
    private float lineSpacingExtra = 0.f;
    /**
     * NaN marks no line height; setRealText tests for it to choose between plain setText and the
     * line-height span builder.
     */
    private float lineHeight = Float.NaN;

    private int cornerRadius;
    /**
     * Integer.MAX_VALUE, here and in maxHeight, means unset, so onParseValueFinished skips
     * setMaxWidth and setMaxHeight.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    /**
     * -1 means unset; any other value takes priority, and maxWidth and maxHeight are then not
     * applied at all.
     */
    private int maxEms = -1;
    /**
     * 0 or below means setLines is never called.
     */
    private int maxLines;
    /**
     * Bit set read in onParseValueFinished: 0x1 fake bold, 0x2 bold-italic typeface, 0x4
     * underline, 0x8 strike-through.
     */
    private int styleFlags;
    /**
     * Index into TextUtils.TruncateAt.values(). It starts at 0, the first constant, so an
     * ellipsize mode is applied unless a negative value is set.
     */
    private int ellipsizeIndex;

    private String bgUrl;
    /**
     * 0 means unset; applyState then falls back to a color parsed from a decoded string.
     */
    private int bgColor;
    /**
     * stateText1 to stateText4 match ad states 1 to 4 in applyState.
     */
    private String stateText1;
    private String stateText2;
    private String stateText3;
    private String stateText4;


    /**
     * Index into ImageBase.IMAGE_SCALE_TYPE, read once in onParseValueFinished.
     */
    public int scaleType = 1;

    /**
     * Created on first need in setRealText and reused on later calls; stays null while no line
     * height is set.
     */
    public NativeText.VVLineHeightSpannableStringBuilder realText;

    private NativeTextView nativeView;

    /**
     * These ids are resolved by the string loader in the constructor and compared with incoming
     * keys in the setAttribute overloads.
     */
    private int textAttrId;
    private int linkAttrId;
    private int tintAttrId;
    private int bgAttrId;
    private int state1AttrId;
    private int state2AttrId;
    private int state3AttrId;
    private int state4AttrId;



    public TextVirtualView(VafContext context, ViewCache viewCache)
    {
        super(context, viewCache);
        nativeView = new NativeTextView(context.forViewConstruction());
        __mNative = nativeView;
        // Resolve the ids once at construction so attribute dispatch can compare keys with plain
        // integer equality.
        StringLoader stringLoader = context.getStringLoader();


        textAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 134), false);
        linkAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 212), false);
        bgAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 15), false);

        tintAttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 25), false);

        state1AttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 195), false);

        state2AttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 91), false);

        state3AttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 155), false);
        state4AttrId = stringLoader.getStringId(StringDecoder2.decode(new byte[]{}, 218), false);

    }

    /**
     * Static accessor that the anonymous image listener in applyState uses to reach the native
     * view.
     */
    public static NativeTextView nativeOf(TextVirtualView nativeView)
    {
        return nativeView.nativeView;
    }

    @Override public void onParseValueFinished(float scaleFactor)
    {
        // The base call runs first so that mGravity, mScaleFactor and the border radii are set
        // before they are read below.
        super.onParseValueFinished(scaleFactor);



        // RTL gravity is resolved before the bit mapping below, so the mapping sees the resolved
        // value.
        if (isRtl())
        {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }


        nativeView.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));

        // maxEms, when set, is used instead of any width or height limit.
        if (maxEms != -1)
        {
            nativeView.setMaxEms(maxEms);
        }
        else
        {
            if (maxWidth != Integer.MAX_VALUE)
            {
                // Limits are scaled here rather than when stored; e.g. maxWidth 100 with
                // mScaleFactor 1.5 gives 150.
                nativeView.setMaxWidth(((int)(maxWidth * mScaleFactor)));
            }

            if (maxHeight != Integer.MAX_VALUE)
            {
                nativeView.setMaxHeight((int)(maxHeight * mScaleFactor));
            }
        }


        // The corner radius is scaled here as a float; e.g. cornerRadius 8 with mScaleFactor 2
        // gives 16.
        nativeView.applySize(
                Gravity.NO_GRAVITY,
                cornerRadius * mScaleFactor);

        nativeView.setBorderTopLeftRadius(
                (int)(mBorderTopLeftRadius * mScaleFactor));
        nativeView.setBorderTopRightRadius(
                (int)(mBorderTopRightRadius * mScaleFactor));
        nativeView.setBorderBottomLeftRadius(
                (int)(mBorderBottomLeftRadius * mScaleFactor));
        nativeView.setBorderBottomRightRadius(
                (int)(mBorderBottomRightRadius * mScaleFactor));

        // textColor
        nativeView.setTextColor(textColor);

        // 1 equals Paint.ANTI_ALIAS_FLAG, so anti-aliasing is kept while style bits are added;
        // e.g. styleFlags 0x5 yields anti-alias, fake bold and underline.
        int flags = 1;
        if ((styleFlags & 0x1) != 0 /*bold*/)
        {
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }
        if ((styleFlags & 0x8) != 0 /*strikethrough*/)
        {
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }
        if ((styleFlags & 0x4) != 0 /*underline*/)
        {
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }
        // setPaintFlags replaces the whole flag set, so any flags added to the paint earlier are
        // dropped.
        nativeView.setPaintFlags(flags);

        // The italic bit applies a BOLD_ITALIC style with a null family; without the bit the
        // typeface is left as it is.
        if ((styleFlags & 0x2) != 0 /*italic*/)
        {
            nativeView.applyTypeface(null, Typeface.BOLD_ITALIC);
        }

        if (maxLines > 0)
        {
            nativeView.setLines(maxLines);
        }

        if (ellipsizeIndex >= 0)
        {
            nativeView.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        //Gravity
        int hGravity = 0;
        int vGravity = 0;
        // Of the horizontal bits the first match wins, in the order 0x1, 0x2, 0x4, and likewise
        // for vertical with 0x8, 0x10, 0x20. E.g. mGravity 0x12 gives RIGHT | BOTTOM; with no bits
        // set both parts stay 0.
        if ((mGravity & 0x1) != 0)
        {
            hGravity = Gravity.LEFT;
        }
        else if ((mGravity & 0x2) != 0)
        {
            hGravity = Gravity.RIGHT;
        }
        else if ((mGravity & 0x4) != 0)
        {
            hGravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 0x8) != 0)
        {
            vGravity = Gravity.TOP;
        }
        else if ((mGravity & 0x10) != 0)
        {
            vGravity = Gravity.BOTTOM;
        }
        else if ((mGravity & 0x20) != 0)
        {
            vGravity = Gravity.CENTER_VERTICAL;
        }

        nativeView.setGravity(hGravity | vGravity);

        nativeView.applyLineSpacing(lineSpacingExtra,
                lineSpacingMultiplier);

        // Null and empty text both become an empty string, so setRealText always receives a
        // non-null value here.
        if (!TextUtils.isEmpty(text))
        {
            setRealText(text);
        }
        else
        {
            setRealText("");
        }
    }


    /**
     * Literal values are stored in fields, while values that Utils.isEL accepts as expressions are
     * put into mViewCache with a type code and this node. Keys the base class already consumed are
     * not looked at.
     */
    @Override public boolean setAttribute(int key, String value)
    {
        boolean ret = super.setAttribute(key, value);
        if (!ret)
        {

            // Text key: an expression is cached under the same key, and a literal becomes the text
            // shown at parse end.
            if (3556653 == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, 3556653, value, 2);
                }
                else
                {
                    this.text = value;
                }
                ret = true;
            }

            else if (-675792745 == key)
            {
                ret = true;
            }
            else if (-1003668786 == key)
            {
                // Corner radius, color, style and line height given as strings are always cached
                // under their keys, even when they are not expressions.
                mViewCache.put(this, -1003668786, value, 1);
                ret = true;
            }
            else if (-1063571914 == key)
            {
                mViewCache.put(this, -1063571914, value, 3);
                ret = true;
            }

            else if (-1048634236 == key)
            {
                mViewCache.put(this, -1048634236, value, 8);
                ret = true;
            }
            else if (-515807685 == key)
            {
                mViewCache.put(this, -515807685, value, 1);
                ret = true;
            }
            else if (textAttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }
                else
                {
                    this.bgUrl = value;
                }
                ret = true;
            }
            else if (linkAttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }

                ret = true;
            }
            else if (bgAttrId == key)
            {
                mViewCache.put(this, key, value, 3);
                ret = true;
            }
            else if (tintAttrId == key)
            {
                mViewCache.put(this, key, value, 3);
                ret = true;
            }
            else if (state1AttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }
                else
                {
                    this.stateText1 = value;
                }

                ret = true;
            }
            else if (state2AttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }
                else
                {
                    this.stateText2 = value;
                }

                ret = true;
            }
            else if (state3AttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }
                else
                {
                    this.stateText3 = value;
                }

                ret = true;
            }
            else if (state4AttrId == key)
            {
                if (Utils.isEL(value))
                {
                    mViewCache.put(this, key, value, 2);
                }
                else
                {
                    this.stateText4 = value;
                }

                ret = true;
            }

        }
        return ret;
    }

    /**
     * Size keys in rp units are converted with rp2px; any other key stays unconsumed and false is
     * returned.
     */
    @Override public boolean setRPAttribute(int key, int value)
    {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret)
        {
            switch (key)
            {
                case 400381634:
                    maxWidth = rp2px(value);
                    ret = true;
                    break;
                case -906066005:
                    maxHeight = rp2px(value);
                    ret = true;
                    break;

                case -515807685:
                    lineHeight = rp2px(value);
                    ret = true;
                    break;
                case -1003668786:
                    cornerRadius = rp2px(value);
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * The float form handles only line height and corner radius; max width and height come only as
     * integers.
     */
    @Override public boolean setRPAttribute(int key, float value)
    {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret)
        {
            switch (key)
            {
                case -515807685:
                    lineHeight = rp2px(value);
                    ret = true;
                    break;
                case -1003668786:
                    cornerRadius = rp2px(value);
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * Size keys go through Utils.dp2px, while the other keys are stored raw and applied in
     * onParseValueFinished.
     */
    @Override public boolean setAttribute(int key, int value)
    {
        boolean ret = super.setAttribute(key, value);
        if (!ret)
        {
            if (-1003668786 == key)
            {
                cornerRadius = Utils.dp2px(value);
                ret = true;
            }
            else if (-1063571914 == key)
            {
                textColor = value;
                ret = true;
            }
            else if (-1048634236 == key)
            {
                styleFlags = value;
                ret = true;
            }
            else if (102977279 == key)
            {
                maxLines = value;
                ret = true;
            }
            else if (1554823821 == key)
            {
                ellipsizeIndex = value;
                ret = true;
            }
            else if (506010071 == key)
            {
                // Any positive value turns HTML parsing on; 0 or a negative value turns it off.
                isHtml = value > 0;
                ret = true;
            }
            else if (-667362093 == key)
            {
                lineSpacingMultiplier = value;
                ret = true;
            }
            else if (-1118334530 == key)
            {
                lineSpacingExtra = value;
                ret = true;
            }
            else if (390232059 == key)
            {
                // Applied straight to the native view instead of being stored like maxLines.
                nativeView.setMaxLines(value);
                ret = true;
            }
            else if (-515807685 == key)
            {
                lineHeight = Utils.dp2px(value);
                ret = true;
            }
            else if (400381634 == key)
            {
                maxWidth = Utils.dp2px(value);
                ret = true;
            }
            else if (-906066005 == key)
            {
                maxHeight = Utils.dp2px(value);
                ret = true;
            }
            else if (-1081163577 == key)
            {
                maxEms = value;
                ret = true;
            }
            else if (-1877911644 == key)
            {
                scaleType = value;
                ret = true;
            }
            else if (bgAttrId == key)
            {
                this.bgColor = value;
                ret = true;
            }
            else if (tintAttrId == key)
            {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Parses HTML when isHtml is set, then either wraps the result with the line height or sets it
     * directly. It is called at parse end and from applyState.
     */
    public void setRealText(String text)
    {
        CharSequence result = text;
        if (isHtml) {
            result = Html.fromHtml(text);
        }

        // The line height is scaled when the text is set; e.g. lineHeight 20 with mScaleFactor 2
        // gives 40.
        if (!Float.isNaN(lineHeight))
        {
            if (realText == null)
            {
                realText = new NativeText.VVLineHeightSpannableStringBuilder();
            }

            realText.setContent(result, lineHeight * mScaleFactor);
            nativeView.setText(realText);
        }
        else
        {
            nativeView.setText(result);
        }
    }

    /**
     * Float counterparts of the int keys; the corner radius is rounded before dp2px, e.g. 3.6
     * becomes 4.
     */
    @Override public boolean setAttribute(int key, float value)
    {
        boolean ret = super.setAttribute(key, value);
        if (!ret)
        {
            switch (key)
            {
                case -1118334530:
                    lineSpacingExtra = value;
                    ret = true;
                    break;
                case 506010071:
                    isHtml = value > 0.f;
                    ret = true;
                    break;
                case -667362093:
                    lineSpacingMultiplier = value;
                    ret = true;
                    break;
                case -515807685:
                    lineHeight = Utils.dp2px(value);
                    ret = true;
                    break;
                case -1003668786:
                    cornerRadius = Utils.dp2px(Math.round(value));
                    ret = true;
                    break;
            }
        }
        return ret;
    }

    /**
     * Returns early, changing nothing, when the ad, mContext or the construction context is null.
     */
    public void applyState(AdItem ad)
    {
        if (ad == null)
        {
            return;
        }
        if (mContext == null)
        {
            return;
        }
        Context context =  mContext.forViewConstruction();
        if (context == null)
        {
            return;
        }


        // State 1 to 4 picks the matching state text; any other state leaves an empty string.
        int adType = AdStateUtil.getAdState(context, ad);
        String tempText = "";

        if (adType == 1)
        {
            tempText = stateText1;

        }
        else if (adType == 2)
        {
            tempText = stateText2;

        }
        else if (adType == 3)
        {
            tempText = stateText3;

        }
        else if (adType == 4)
        {
            tempText = stateText4;
        }

        // The field is updated so that a later onParseValueFinished shows the same state text.
        text = tempText;


        final String realBgUrl = bgUrl;
        final int realBgColor;
        if (bgColor != 0)
        {
            realBgColor = bgColor;
        }
        else
        {
            realBgColor = ColorUtil.parseColor(StringDecoder2.decode(new byte[]{}, 175));
        }

        // Without a URL the color fill is applied at once and no image load is started.
        if (com.vivo.advv.TextUtils.isEmpty(realBgUrl))
        {
            nativeView.setTvBg(realBgColor);
        }
        else
        {
            // The load completes later through callbacks: on success the color fill is cleared
            // with 0 and the bitmap or raw file data is shown, and on failure the captured
            // fallback color is applied.
            ImageLoader.getInstance().load(realBgUrl, new ImageLoadListener()
            {
                @Override public void onBitmapLoaded(String s, Bitmap bitmap)
                {
                    super.onBitmapLoaded(s, bitmap);
                    nativeOf(TextVirtualView.this).setTvBg(0);
                    nativeOf(TextVirtualView.this).setPicBg(bitmap);
                }

                @Override public void onFileLoaded(String s, byte[] bytes, File file)
                {
                    super.onFileLoaded(s, bytes, file);
                    nativeOf(TextVirtualView.this).setTvBg(0);
                    nativeOf(TextVirtualView.this).setBgData(bytes, file);
                }

                @Override public void onFailed(VivoAdError vivoAdError)
                {
                    nativeOf(TextVirtualView.this).setTvBg(realBgColor);
                }
            });
        }

        // The text is set at once and does not wait for the background image to load.
        setRealText(tempText);

    }

    /**
     * Factory the virtual-view framework calls to create this node from a VafContext and
     * ViewCache.
     */
    public static class TextViewBuilder implements IBuilder
    {
        @Override public ViewBase build(VafContext context, ViewCache viewCache)
        {
            return new TextVirtualView(context, viewCache);
        }
    }

}
