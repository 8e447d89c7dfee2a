/*
 * Places a bitmap inside text as a span. getSize reserves room for the gap, the icon width and the
 * right margin, and widens the line's font metrics when the icon is taller than the font. draw
 * shifts the canvas so the icon sits after the gap and is vertically centred on the text.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/** An image span for an ad's corner mark: the icon, a gap before it and a margin after it, centred on the text line. */
public class CornerMarkImageSpan extends ImageSpan {
    private final int separatorWidth;
    private final int marginRight;

    public CornerMarkImageSpan(Context context, Bitmap bitmap, int separatorWidth, int marginRight) {
        super(context, bitmap);
        this.separatorWidth = separatorWidth;
        this.marginRight = marginRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        int height = d.getBounds().height();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.descent - pfm.ascent;
            int center = pfm.ascent + fontHeight / 2;
            // Ascent and descent grow only when the icon is taller than the font: with ascent -30,
            // descent 10 and an icon 60 tall, center is -10, ascent becomes min(-30, -40) = -40
            // and descent becomes max(10, 20) = 20.
            fm.ascent = Math.min(pfm.ascent, center - height / 2);
            fm.descent = Math.max(pfm.descent, center + height / 2);
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }
        return separatorWidth + d.getBounds().width() + marginRight;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The baseline plus the middle of ascent and descent is the text centre, and subtracting
        // half the icon height gives its top: y 100, ascent -30, descent 10 and icon height 20
        // give 100 - 10 - 10 = 80.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x + separatorWidth, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
