/*
 * Decorates ad views with e-commerce corner marks read from the ad config's integer-keyed map, and
 * builds two report fields from the same map. Each entry is routed by its own targetType to a text
 * mark, a view background or the install button. When the entry has a URL, the image is loaded
 * asynchronously and drawn on success. With no URL, or when loading fails, a bundled asset chosen
 * by type 1 or 2 is used instead. Backgrounds are drawn as a gradient into a bitmap the size of
 * the view, with the mark drawn near its top-right corner, and intermediate bitmaps are recycled
 * once they have been scaled or merged.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.ECommerce;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdInstallView;
import com.vivo.mobilead.unified.base.view.CornerMarkImageSpan;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.ImageLoadLoadListener;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import obfuscation.text.runtime.decode.StringDecoder.StringLookupAlt;
import obfuscation.text.runtime.decode.StringDecoder.StringLookup;

/**
 * <p>功能描述：电商角标</p>
 */

public class ADECommerceMarkUtils {

    /**
     * 设置电商角标（包括电商文本描述，icon 标签，icon 背景）
     */
    public static void setECommerceMark(final Context context, ADItemData adItemData, final TextView textView, final String textTips, final AdInstallView installButton,
                                        final View iconView) {
        // Delegates with HalfType.ALL and type 1, so the icon background gets 16 dp corners on
        // every side and uses the resType 1 sizes, 206 or 207 by 90 px.
        setECommerceMark(context, adItemData, textView, textTips, installButton, iconView, DynamicUtil.HalfType.ALL, 1);
    }

    /**
     * 设置电商角标（包括电商文本描述，icon 标签，icon 背景）
     */
    public static void setECommerceMark(final Context context, ADItemData adItemData, final TextView textView, final String textTips, final AdInstallView installButton,
                                        final View iconView, DynamicUtil.HalfType gradientHalfType, int type) {
        // isADECommerceEmpty is true only for an existing but empty map, so a null ad passes this
        // check. getECommerceList then returns null and the next line stops it.
        if (null == context || isADECommerceEmpty(adItemData)) return;
        final HashMap<Integer, ECommerce> ecommerceList = getECommerceList(adItemData);
        if (ecommerceList == null || ecommerceList.size() == 0) return;

        // 文本
        final ECommerce eCommerceText = ecommerceList.get(1);
        // The entries under keys 1, 2 and 3 are each dispatched by their own targetType, not by
        // their key. Only the key 2 call carries the caller's half type and resType, and the other
        // two pass null and 0.
        setECommerceTargetType(context, eCommerceText, textView, textTips, installButton, iconView, null, 0);

        // iconView
        final ECommerce eCommerceIcon = ecommerceList.get(2);
        setECommerceTargetType(context, eCommerceIcon, textView, textTips, installButton, iconView, gradientHalfType, type);

        // 表单
        final ECommerce eCommerceForm = ecommerceList.get(3);
        setECommerceTargetType(context, eCommerceForm, textView, textTips, installButton, iconView, null, 0);
    }
    /**
     * 根据电商角标的配置对广告类型进行设置
     */
    private static void setECommerceTargetType(final Context context, final ECommerce eCommerce, final TextView textView, final
    String textTips, final AdInstallView installButton, final View iconView, DynamicUtil.HalfType gradientHalfType, int type) {
        // targetType 1 goes to the text view, 2 to the icon background and 3 to the install
        // button. Any other value, or a missing entry, leaves the views untouched.
        if (eCommerce == null) return;
        if (eCommerce.getTargetType() == 1) {
            setECommerceTextView(context, eCommerce, textView, textTips);
        } else if (eCommerce.getTargetType() == 2) {
            setECommerceViewGroup(context, eCommerce, iconView, gradientHalfType, type);
        } else if (eCommerce.getTargetType() == 3) {
            setECommerceButton(context, eCommerce, installButton);
        }
    }

    /**
     * 设置电商角标（广告标签，拼接的文字详情）
     * 有图片地址时加载图片，否则或加载失败时使用默认配置
     */
    public static void setECommerceTextView(final Context context, final ADItemData adItemData, final TextView textView, String textTips) {
        final ECommerce eCommerce = getECommerce(adItemData, 1);
        setECommerceTextView(context, eCommerce, textView, textTips);
    }

    /**
     * 设置电商角标（广告标签，拼接的文字详情）
     * 有图片地址时加载图片，否则或加载失败时使用默认配置
     */
    public static void setECommerceTextView(final Context context, final ECommerce eCommerce, final TextView textView, String textTips) {
        // The plain tips are shown at once, so the view has text while the mark image loads. The
        // mark later replaces this text with a spanned copy.
        if (textView == null || TextUtils.isEmpty(textTips)) {
            return;
        }
        setText(textView, textTips);

        if (eCommerce == null) return;

        if (!TextUtils.isEmpty(eCommerce.getUrl())) {
            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String source, Bitmap bitmap) {
                    // The icon is 31 dp wide for type 2 and 27.34 dp otherwise, 15 dp high, with
                    // no separator and a 4 dp right margin. If the span cannot be built, setText
                    // ignores the null and the plain tips stay.
                    setText(textView, getADCornerMarkSpannable(context, textTips, bitmap,
                            eCommerce.getType() == 2 ? 31f : 27.34f, 15f, 0f, 4f));
                }

                @Override
                public void onFail(VivoAdError error) {
                    setECommerceTextViewDefault(context, eCommerce, textView, textTips);
                }
            });
        } else {
            setECommerceTextViewDefault(context, eCommerce, textView, textTips);
        }
    }

    /**
     * Only types 1 and 2 have a bundled default image. Any other type keeps the plain text set
     * earlier.
     */
    private static void setECommerceTextViewDefault(Context context, ECommerce eCommerce, TextView textView, String textTips) {
        if (eCommerce == null) return;
        if (eCommerce.getType() == 1 || eCommerce.getType() == 2) {
            setText(textView, getADCornerMarkSpannable(context, textTips, AssetsTool.getBitmap(context,
                    eCommerce.getType() == 1 ? StringLookup.decode(new byte[]{}, 163) : StringLookupAlt.decode(new byte[]{}, 249)),
                    eCommerce.getType() == 2 ? 31f : 27.34f, 15f, 0f, 4f));
        }
    }

    /**
     * 设置电商角标（icon 标签，icon 背景）
     * 有图片地址时加载图片，否则或加载失败时使用默认配置
     */
    public static void setECommerceViewGroup(final Context context, final ADItemData adItemData, final View iconBg) {
        final ECommerce eCommerce = getECommerce(adItemData, 2);
        setECommerceViewGroup(context, eCommerce, iconBg);
    }

    /**
     * 设置电商角标（icon 标签，icon 背景）
     * 有图片地址时加载图片，否则或加载失败时使用默认配置
     */
    public static void setECommerceViewGroup(final Context context, final ADItemData adItemData, final View iconBg, DynamicUtil.HalfType gradientType, int type) {
        final ECommerce eCommerce = getECommerce(adItemData, 2);
        setECommerceViewGroup(context, eCommerce, iconBg, gradientType, type);
    }

    /**
     * Uses the same defaults as the first setECommerceMark overload: all corners rounded and
     * resType 1.
     */
    public static void setECommerceViewGroup(final Context context, final ECommerce eCommerce, final View iconBg) {
        setECommerceViewGroup(context, eCommerce, iconBg, DynamicUtil.HalfType.ALL, 1);
    }

    public static void setECommerceViewGroup(final Context context, final ECommerce eCommerce, final View iconBg, final DynamicUtil.HalfType gradientHalfType, final int type) {
        // The view's size is read only when merging. A view that has not been laid out yet reports
        // 0 by 0, so the merge returns null and no background is set.
        if (eCommerce == null || context == null || iconBg == null) {
            return;
        }
        if (!TextUtils.isEmpty(eCommerce.getUrl())) {

            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {

                @Override
                public void onSuccess(String source, Bitmap bitmap) {
                    setADBackgroupCornerMarkView(context, eCommerce, iconBg, bitmap, 16f, gradientHalfType, type);
                }

                @Override
                public void onFail(VivoAdError error) {
                    setECommerceViewGroupBackgroupDefault(context, eCommerce, iconBg, gradientHalfType, type);
                }
            });
        } else {
            setECommerceViewGroupBackgroupDefault(context, eCommerce, iconBg, gradientHalfType, type);
        }
    }

    private static void setECommerceViewGroupBackgroupDefault(Context context, ECommerce eCommerce, View iconBg, DynamicUtil.HalfType gradientHalfType, int type) {
        if (context == null || eCommerce == null || iconBg == null) {
            return;
        }
        checkECommerceColors(eCommerce);

        Bitmap destroyBitmap = null;
        float radius = 16f;
        // The gradient is rounded directly only for HalfType.ALL. Any other half type draws square
        // corners here, and rounding is applied afterwards to the chosen half.
        if (gradientHalfType != DynamicUtil.HalfType.ALL) {
            radius = 0f;
        }
        destroyBitmap = mergeECommerceBackgroup(context, iconBg, radius, eCommerce, type);
        if (destroyBitmap == null) return;

        if (gradientHalfType == DynamicUtil.HalfType.ALL || gradientHalfType == DynamicUtil.HalfType.NONE) {
            iconBg.setBackground(new BitmapDrawable(destroyBitmap));
        } else {
            // destroyBitmap is recycled right after rounding, so only the returned bitmap backs
            // the new drawable.
            Bitmap bitmap = DynamicUtil.getRoundCornerImage(destroyBitmap, DensityUtils.dip2px(context, 16f), gradientHalfType);
            recycleBitmap(destroyBitmap);
            iconBg.setBackground(new BitmapDrawable(bitmap));
        }
    }

    /**
     * 设置电商角标（form 标签）
     */
    public static void setECommerceButton(final Context context, final ADItemData adItemData, final AdInstallView button) {
        final ECommerce eCommerce = getECommerce(adItemData, 3);
        setECommerceButton(context, eCommerce, button);
    }

    /**
     * 设置电商角标（form 标签）
     * 有图片地址时加载图片，否则或加载失败时使用默认配置
     */
    public static void setECommerceButton(final Context context, final ECommerce eCommerce, AdInstallView button) {
        // The button keeps the type together with the bitmap, and invalidate makes it redraw with
        // the mark.
        if (eCommerce == null || button == null) {
            return;
        }
        if (!TextUtils.isEmpty(eCommerce.getUrl())) {

            loadImage(eCommerce.getUrl(), new SimpleImageLoadLoadListener() {

                @Override
                public void onSuccess(String source, Bitmap bitmap) {
                    button.setECommercialType(eCommerce.getType(), bitmap);
                    button.invalidate();
                }

                @Override
                public void onFail(VivoAdError error) {
                    setECommerceButtonDefault(context, eCommerce, button);
                }
            });
        } else {
            setECommerceButtonDefault(context, eCommerce, button);
        }
    }

    private static void setECommerceButtonDefault(Context context, ECommerce eCommerce, AdInstallView button) {
        if (eCommerce == null || button == null) return;
        // Only types 1 and 2 map to a bundled image, so any other type leaves the button as it is.
        if (eCommerce.getType() != 1 && eCommerce.getType() != 2) {
            return;
        }
        button.setECommercialType(eCommerce.getType(), AssetsTool.getBitmap(context,
                eCommerce.getType() == 1 ? StringLookup.decode(new byte[]{}, 40) : StringLookup.decode(new byte[]{}, 121)));
        button.invalidate();
    }

    /**
     * Returns null when the ad or its config is missing. Callers treat null and an empty map the
     * same way.
     */
    private static HashMap<Integer, ECommerce> getECommerceList(ADItemData adItemData) {
        HashMap<Integer, ECommerce> eCommerceHashMap = null;
        if (adItemData != null && adItemData.getAdConfig() != null) {
            eCommerceHashMap = adItemData.getAdConfig().getECommerceList();
        }
        return eCommerceHashMap;
    }

    /**
     * Returns null when there is no map, when the map is empty, or when nothing is stored under
     * the given key.
     */
    private static ECommerce getECommerce(ADItemData adItemData, int type) {
        HashMap<Integer, ECommerce> eCommerceHashMap = getECommerceList(adItemData);
        if (eCommerceHashMap == null || eCommerceHashMap.size() == 0) {
            return null;
        }
        return eCommerceHashMap.get(type);
    }

    /**
     * 返回所有角标的 targetType 拼接串及第一个角标的 type，无角标时返回 null
     */
    private static String[] getECommercel(ADItemData adItemData) {
        // For each non-null entry, builder collects targetType plus a separator, and builderType
        // keeps only the type of the first non-null entry. The order follows HashMap iteration,
        // not key order. For example, entries with targetTypes 3 and 1 may come out in either
        // order.
        StringBuilder builder = new StringBuilder();
        StringBuilder builderType = new StringBuilder();
        if (adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null) {
            Collection<ECommerce> c = adItemData.getAdConfig().getECommerceList().values();
            Iterator<ECommerce> it = c.iterator();
            while (it.hasNext()) {
                ECommerce ec = it.next();
                if (ec == null) {
                    continue;
                }

                builder.append(ec.getTargetType())
                        .append(StringLookupAlt.decode(new byte[]{}, 58));
                if (builderType.length() == 0) {
                    builderType.append(ec.getType());
                }
            }
        }
        if (builder.length() != 0) {
            // Removes the last character appended, trimming the trailing separator. The builder is
            // empty only when every entry was null or the map was absent, and then null is
            // returned.
            builder.deleteCharAt(builder.length() - 1);
            return new String[]{builder.toString(), builderType.toString()};
        }
        return null;
    }

    /**
     * The map must be non-null whenever the ad has at least one non-null entry. Two entries are
     * added: the joined target types and the first entry's type.
     */
    public static void putReportECommercel(ADItemData adItemData, Map<String, String> map) {
        String[] strings = getECommercel(adItemData);
        if (strings != null) {
            map.put(StringLookupAlt.decode(new byte[]{}, 69), strings[0]);
            map.put(StringLookupAlt.decode(new byte[]{}, 201), strings[1]);
        }
    }

    /**
     * A missing ad, config or list gives false here. Only an existing list with zero entries
     * counts as empty.
     */
    private static boolean isADECommerceEmpty(ADItemData adItemData) {
        return adItemData != null && adItemData.getAdConfig() != null && adItemData.getAdConfig().getECommerceList() != null
                && adItemData.getAdConfig().getECommerceList().size() == 0;
    }

    /**
     * Null or empty text is ignored, which keeps earlier text when a span could not be built.
     */
    private static void setText(TextView textView, CharSequence text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * The loaded bitmap is first scaled to a fixed pixel size. For example, type 2 with resType 2
     * gives 285 by 127 px. The original is recycled only when scaling produced a new bitmap.
     */
    private static void setADBackgroupCornerMarkView(final Context context, ECommerce eCommerce, View markLayout, Bitmap bm, float markCornerRadius, DynamicUtil.HalfType gradientHalfType, int resType) {
        if (null == context || markLayout == null || bm == null ||
                bm.isRecycled() || markCornerRadius < 0f) return;
        //根据视图性质调整图片
        int[] position = getADECommercialWH(eCommerce, resType);
        Bitmap temp = imageScale(bm, (float) position[0], position[1]);
        equalsRecycleBitmap(temp, bm);

        checkECommerceColors(eCommerce);
        Bitmap selfBitmap = null;
        // The merge's finally block recycles temp once it has been drawn onto the background, so
        // temp must not be reused afterwards.
        selfBitmap = mergeECommerceBackgroup(context, markLayout, gradientHalfType == DynamicUtil.HalfType.ALL ? markCornerRadius : 0f, eCommerce, temp, resType);
        if (selfBitmap == null) return;
        if (gradientHalfType == DynamicUtil.HalfType.ALL || gradientHalfType == DynamicUtil.HalfType.NONE) {
            markLayout.setBackground(new BitmapDrawable(selfBitmap));
        } else {
            Bitmap bitmap = DynamicUtil.getRoundCornerImage(selfBitmap, DensityUtils.dip2px(context, 16f), gradientHalfType);
            recycleBitmap(selfBitmap);
            markLayout.setBackground(new BitmapDrawable(bitmap));
        }
    }

    private static Bitmap mergeECommerceBackgroup(Context context, View markLayout, float markRadius, ECommerce eCommerce, int type) {
        return mergeECommerceBackgroup(context, markLayout, markRadius, eCommerce, null, type);
    }

    /**
     * Draws the gradient across the view's current size, then draws the mark inset from the
     * top-right corner. When no mark is passed in, the default asset for type and resType is used.
     * Returns null when an input is missing, the size is non-positive, or memory runs out.
     */
    private static Bitmap mergeECommerceBackgroup(Context context, View markLayout, float markRadius, ECommerce eCommerce, Bitmap bitmap, int type) {
        if (null == context || eCommerce == null || markLayout == null) return null;
        int width = markLayout.getWidth();
        int height = markLayout.getHeight();
        Drawable drawable = null;
        Canvas cv = null;
        Bitmap selfBitmap = null;
        try {
            drawable = DynamicUtil.getGradientTRBLDrawable(context, markRadius, eCommerce.getColors(), width, height);
            if (width <= 0 || height <= 0) return null;
            // ARGB_8888 uses four bytes per pixel, so a 600 by 200 view costs 480,000 bytes.
            selfBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            cv = new Canvas(selfBitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(cv);
            if (bitmap == null) {
                // 未传入图片时使用默认角标图
                bitmap = AssetsTool.getBitmap(context, getADECommercialPath(eCommerce, type));
            }
            if (bitmap != null && !bitmap.isRecycled()) {
                int[] position = getADECommercialLT(context, eCommerce, type);
                // x is width minus the mark width minus the right inset, and y is the top inset.
                // For example, a width of 600 with a 207 px mark and a 55 px inset puts the mark
                // at x 338.
                cv.drawBitmap(bitmap, width - bitmap.getWidth() - position[0], position[1], null);
            }
            return selfBitmap;
        } catch (OutOfMemoryError e) {
            // 内存不足时销毁未完成的背景图
            recycleBitmap(drawable, cv, selfBitmap, bitmap);
            // On OutOfMemoryError the partly built background is recycled and the method falls
            // through to return null.
            System.gc();
        } finally {
            // 角标图已绘制到背景上，不再需要
            recycleBitmap(drawable, cv, null, bitmap);
        }
        return null;
    }

    /**
     * Sizes are raw pixels, not dp. resType 0 and 1 share a size. Types or resTypes that match no
     * branch leave the array at 0 by 0.
     */
    private static int[] getADECommercialWH(ECommerce eCommerce, int resType) {
        int[] position = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == resType) {
                position[0] = 285;
                position[1] = 127;
            } else if (1 == resType || resType == 0) {
                position[0] = 206;
                position[1] = 90;
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == resType) {
                position[0] = 285;
                position[1] = 127;
            } else if (1 == resType || resType == 0) {
                position[0] = 207;
                position[1] = 90;
            }
        }
        return position;
    }

    /**
     * Returns the same instance when the size already matches. Callers therefore use
     * equalsRecycleBitmap rather than recycling the source outright. For example, 414 by 180
     * scaled to 207 by 90 uses factors of 0.5 and 0.5, with filtering enabled.
     */
    public static Bitmap imageScale(Bitmap bitmap, float dst_w, float dst_h) {
        int src_w = bitmap.getWidth();
        int src_h = bitmap.getHeight();
        if ((float) src_w == dst_w && (float) src_h == dst_h) {
            return bitmap;
        } else {
            float scale_w = dst_w / (float) src_w;
            float scale_h = dst_h / (float) src_h;
            Matrix matrix = new Matrix();
            matrix.postScale(scale_w, scale_h);
            boolean filter = true;
            Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, src_w, src_h, matrix, filter);
            return dstBmp;
        }
    }

    /**
     * A null or zero-length color array is replaced with a fresh empty array, so later reads of
     * getColors do not see null.
     */
    private static void checkECommerceColors(ECommerce eCommerce) {
        int[] colors = eCommerce.getColors();
        if (colors == null || colors.length == 0) {
            eCommerce.setColors(new int[]{});
        }
    }

    /**
     * Returns null for a missing context, empty tips, a null or recycled bitmap, or a non-positive
     * icon size. Callers rely on setText ignoring that null.
     */
    private static SpannableStringBuilder getADCornerMarkSpannable(final Context context, final String textTips, Bitmap bm, float iconWidth, float iconHeight, float separatorWidth, float textIconMarginRightDp) {
        if (null != context && !TextUtils.isEmpty(textTips) &&
                null != bm && !bm.isRecycled() &&
                !(iconWidth <= 0)
                && !(iconHeight <= 0)) {
            // The text is prefixed, and the image span set over the range 0 to 1 covers its first
            // character.
            SpannableStringBuilder span = new SpannableStringBuilder(StringLookupAlt.decode(new byte[]{}, 151) + textTips);
            // The dp sizes are converted to pixels before scaling, so the icon keeps the same
            // physical size across screen densities.
            Bitmap empty = imageScale(bm, DensityUtils.dp2px(context, iconWidth), DensityUtils.dp2px(context, iconHeight));
            equalsRecycleBitmap(empty, bm);
            CornerMarkImageSpan imageSpan = new CornerMarkImageSpan(context, empty, DensityUtils.dp2px(context, separatorWidth), DensityUtils.dp2px(context, textIconMarginRightDp));
            span.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
        return null;
    }

    private static void loadImage(String url, ImageLoadLoadListener listener) {
        // Loading is asynchronous. The listener's onSuccess or onFail runs later, after the
        // calling method has already returned.
        VivoImageloader.get().loadImage(url, listener);
    }


    /**
     * Clears the drawable's callback so it no longer refers to a view, then recycles the two
     * bitmaps. The canvas needs no release.
     */
    private static void recycleBitmap(Drawable drawable, Canvas cv, Bitmap selfBitmap, Bitmap bitmap) {
        if (drawable != null) {
            drawable.setCallback(null);
        }

        recycleBitmap(bitmap);
        recycleBitmap(selfBitmap);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Recycles origin only when it differs from targe, which guards against imageScale having
     * returned the same instance.
     */
    public static void equalsRecycleBitmap(Bitmap targe, Bitmap origin) {
        if (targe != origin && origin != null && !origin.isRecycled()) {
            origin.recycle();
        }
    }

    /**
     * Chooses the bundled default mark by type and resType, using the same branches as the size
     * and inset tables.
     */
    private static String getADECommercialPath(ECommerce eCommerce, int resType) {
        if (eCommerce.getType() == 2) {
            if (2 == resType) {
                return StringLookup.decode(new byte[]{}, 250);
            } else if (1 == resType || resType == 0) {
                return StringLookup.decode(new byte[]{}, 153);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == resType) {
                return StringLookup.decode(new byte[]{}, 92);
            } else if (1 == resType || resType == 0) {
                return StringLookup.decode(new byte[]{}, 208);
            }
        }
        return "";
    }

    /**
     * The insets are in dp and converted to pixels, so the mark sits the same physical distance
     * from the top-right corner at any density.
     */
    private static int[] getADECommercialLT(Context context, ECommerce eCommerce, int resType) {
        int[] position = new int[2];
        if (eCommerce.getType() == 2) {
            if (2 == resType) {
                position[0] = DensityUtils.dip2px(context, 30f);
                position[1] = DensityUtils.dip2px(context, 23f);
            } else if (1 == resType || resType == 0) {
                position[0] = DensityUtils.dip2px(context, 20.79f);
                position[1] = DensityUtils.dip2px(context, 11.04f);
            }
        } else if (eCommerce.getType() == 1) {
            if (2 == resType) {
                position[0] = DensityUtils.dip2px(context, 25f);
                position[1] = DensityUtils.dip2px(context, 24f);
            } else if (1 == resType || resType == 0) {
                position[0] = DensityUtils.dip2px(context, 20.77f);
                position[1] = DensityUtils.dip2px(context, 11f);
            }
        }
        return position;
    }
}
