/*
 * Static helpers that turn color strings and dp radii into drawables, plus one that copies a
 * bitmap with rounded corners. Color strings go through parseColor, so bad input yields an
 * invisible shape rather than an exception. The drawable helpers convert radius from dp to px,
 * while getRoundCornerImage takes its radius already in px. The cornered helpers pass
 * GradientDrawable eight radii as x/y pairs in the order top-left, top-right, bottom-right,
 * bottom-left.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.vivo.mobilead.util.DensityUtils;

/** Builds the code-drawn backgrounds of the ad views: rounded color shapes, pressed states, gradients, rounded bitmaps. */
public class DynamicUtil {

    /** Which corners of a shape are rounded. */
    public enum HalfType {
        /**
         * Used only by getRoundCornerImage, which treats null as ALL.
         */
        ALL, TOP, LEFT, NONE
    }

    /**
     * A null or malformed string falls back to transparent instead of throwing.
     */
    private static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.TRANSPARENT;
        }
    }

    /** A solid rounded rectangle; radius in dp. */
    public static Drawable getDynamicDrawable(Context context, float radius, String color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /** A solid rounded rectangle with a stroke; radius and stroke width in dp. */
    public static Drawable getDynamicDrawable(Context context, float radius, String color, String strokeColor, float strokeWidth) {
        // The cast holds because the three-argument overload always builds a GradientDrawable. If
        // the stroke width converts to 0 px, Math.max raises it to 1 px.
        GradientDrawable drawable = (GradientDrawable) getDynamicDrawable(context, radius, color);
        drawable.setStroke(Math.max(1, DensityUtils.dp2px(context, strokeWidth)), parseColor(strokeColor));
        return drawable;
    }

    public static Drawable createDrawableByColor(Context context, float radius, String color) {
        return getDynamicDrawable(context, radius, color);
    }

    /** Normal color, and a second color while pressed. */
    public static Drawable createStateListDrawable(Context context, float radius, String normalColor, String pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because the drawable picks the first matching entry,
        // and the empty state set matches everything; the other order would never show
        // pressedColor.
        drawable.addState(new int[]{android.R.attr.state_pressed}, getDynamicDrawable(context, radius, pressedColor));
        drawable.addState(new int[]{}, getDynamicDrawable(context, radius, normalColor));
        return drawable;
    }

    /** Rounds the two top corners only. */
    public static Drawable getGradientTopLeftTopRightDrawable(Context context, float radius, String color) {
        float r = DensityUtils.dp2px(context, radius);
        GradientDrawable drawable = new GradientDrawable();
        // The first two pairs get r, so only top-left and top-right are rounded.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /** Rounds the two left corners only (top-left and bottom-left). */
    public static Drawable getGradientTopLeftTopBottomDrawable(Context context, float radius, String color) {
        float r = DensityUtils.dp2px(context, radius);
        GradientDrawable drawable = new GradientDrawable();
        // Pairs one and four get r, so only top-left and bottom-left are rounded.
        drawable.setCornerRadii(new float[]{r, r, 0, 0, 0, 0, r, r});
        drawable.setColor(parseColor(color));
        return drawable;
    }

    /** A rounded gradient from top-right to bottom-left, of the given pixel size. */
    public static Drawable getGradientTRBLDrawable(Context context, float radius, int[] colors, int width, int height) {
        GradientDrawable drawable;
        // Two or more colors give a gradient, exactly one gives a solid fill, and null or empty
        // gives transparent.
        if (colors != null && colors.length >= 2) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TR_BL, colors);
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(colors != null && colors.length == 1 ? colors[0] : Color.TRANSPARENT);
        }
        drawable.setCornerRadius(DensityUtils.dp2px(context, radius));
        // Size and bounds are both set so the drawable has an intrinsic size and draws at width by
        // height without a layout pass.
        drawable.setSize(width, height);
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    /** A copy of the bitmap with the corners given by halfType rounded; radius in px. */
    public static Bitmap getRoundCornerImage(Bitmap bitmap, int radius, HalfType halfType) {
        // A null or recycled bitmap is returned as is, so the result is not always a new bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output is always ARGB_8888, so the cut-off corners can be transparent whatever the
        // input format.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The output is the same size as the input, so the CLAMP shader draws the bitmap 1:1 and
        // never tiles it.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float r = radius;
        float[] radii;
        switch (halfType == null ? HalfType.ALL : halfType) {
            case TOP:
                radii = new float[]{r, r, r, r, 0, 0, 0, 0};
                break;
            case LEFT:
                radii = new float[]{r, r, 0, 0, 0, 0, r, r};
                break;
            case NONE:
                // All eight radii are 0, so the result is an unrounded copy.
                radii = new float[8];
                break;
            default:
                radii = new float[]{r, r, r, r, r, r, r, r};
                break;
        }
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }
}
