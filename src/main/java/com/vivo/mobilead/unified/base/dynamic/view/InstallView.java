/*
 * Draws an install button as a TextView whose background is either a rounded solid-color drawable
 * or a bitmap clipped to the same rounded shape and fitted by the chosen scale type. The four
 * corner setters feed one radii array that both background kinds use. The picture is painted in
 * onDraw before the superclass draws the text over it.
 */
package com.vivo.mobilead.unified.base.dynamic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

/** Native view of a template install button: text over a color or picture background with per-corner radii. */
public class InstallView extends TextView {
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();
    private final Matrix mMatrix = new Matrix();
    private int mTopLeftRadius;
    private int mTopRightRadius;
    private int mBottomLeftRadius;
    private int mBottomRightRadius;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_XY;
    private Bitmap mPicBg;

    public InstallView(Context context) {
        super(context);
    }

    public void setBorderTopLeftRadius(int radius) {
        mTopLeftRadius = radius;
        invalidate();
    }

    public void setBorderTopRightRadius(int radius) {
        mTopRightRadius = radius;
        invalidate();
    }

    public void setBorderBottomLeftRadius(int radius) {
        mBottomLeftRadius = radius;
        invalidate();
    }

    public void setBorderBottomRightRadius(int radius) {
        mBottomRightRadius = radius;
        invalidate();
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            mScaleType = scaleType;
            invalidate();
        }
    }

    /**
     * Order follows GradientDrawable and Path: top-left, top-right, bottom-right, bottom-left,
     * each as an x and y pair with equal values, so every corner is circular.
     */
    private float[] radii() {
        return new float[]{mTopLeftRadius, mTopLeftRadius, mTopRightRadius, mTopRightRadius,
                mBottomRightRadius, mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius};
    }

    /** A solid background color; 0 removes it. */
    public void setTvBg(int color) {
        if (color == 0) {
            setBackground(null);
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radii are read now into a new array, so corner setters called afterwards do not
        // reshape the color background; set the corners first.
        drawable.setCornerRadii(radii());
        setBackground(drawable);
    }

    public void setPicBg(Bitmap bitmap) {
        mPicBg = bitmap;
        invalidate();
    }

    /** Picture background from image bytes, or else from a file. */
    public void setPicBg(byte[] bytes, File file) {
        Bitmap bitmap = null;
        if (bytes != null && bytes.length > 0) {
            // Non-empty bytes take priority over the file. If both are missing or decoding yields
            // null, the picture background is cleared.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } else if (file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        setPicBg(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips a recycled bitmap and a view that has not been laid out yet; the color background
        // and text still draw.
        if (mPicBg != null && !mPicBg.isRecycled() && getWidth() > 0 && getHeight() > 0) {
            canvas.save();
            mRect.set(0, 0, getWidth(), getHeight());
            mClipPath.reset();
            mClipPath.addRoundRect(mRect, radii(), Path.Direction.CW);
            canvas.clipPath(mClipPath);
            RectF src = new RectF(0, 0, mPicBg.getWidth(), mPicBg.getHeight());
            if (mScaleType == ImageView.ScaleType.CENTER_CROP) {
                // Center crop scales by the larger ratio so the image covers the view, then
                // centres the overflow: a 100x50 bitmap in a 200x200 view scales by 4 to 400x200
                // and shifts x by -100.
                float scale = Math.max(getWidth() / src.width(), getHeight() / src.height());
                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate((getWidth() - src.width() * scale) / 2f, (getHeight() - src.height() * scale) / 2f);
            } else if (mScaleType == ImageView.ScaleType.FIT_CENTER || mScaleType == ImageView.ScaleType.CENTER_INSIDE) {
                mMatrix.setRectToRect(src, mRect, Matrix.ScaleToFit.CENTER);
            } else {
                // FIT_XY and every other scale type stretch the bitmap to the full view, ignoring
                // its aspect ratio.
                mMatrix.setRectToRect(src, mRect, Matrix.ScaleToFit.FILL);
            }
            canvas.drawBitmap(mPicBg, mMatrix, null);
            canvas.restore();
        }
        // Called last so the text is painted over the picture.
        super.onDraw(canvas);
    }
}
