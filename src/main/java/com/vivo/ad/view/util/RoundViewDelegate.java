/*
 * Reuses one rectangle and one path on every draw to clip a canvas to the view's bounds with
 * separate corner radii.
 */
package com.vivo.ad.view.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/** Clips a view's drawing to a rounded rectangle: call roundRectSet on layout, canvasSetLayer before drawing, then restore the canvas. */
public class RoundViewDelegate {
    private final View mView;
    private final Context mContext;
    private final RectF mRect = new RectF();
    private final Path mPath = new Path();

    public RoundViewDelegate(View view, Context context) {
        mView = view;
        mContext = context;
    }

    public void roundRectSet(int width, int height) {
        mRect.set(0, 0, width, height);
    }

    public void canvasSetLayer(Canvas canvas, float[] radii) {
        // The canvas is saved before any early return, so each call needs a matching restore even
        // when no clip is applied.
        canvas.save();
        // If roundRectSet was never called, the view's current size is taken once and then kept.
        if (mRect.isEmpty() && mView != null) {
            mRect.set(0, 0, mView.getWidth(), mView.getHeight());
        }
        // Eight values are required, an x and a y radius for each of the four corners. With fewer,
        // nothing is clipped.
        if (radii == null || radii.length < 8) {
            return;
        }
        mPath.reset();
        mPath.addRoundRect(mRect, radii, Path.Direction.CW);
        canvas.clipPath(mPath);
    }
}
