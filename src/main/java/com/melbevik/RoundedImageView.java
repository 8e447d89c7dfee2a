/*
 * Draws its drawable clipped to a rounded rectangle whose radius comes from a styled attribute or
 * from setCornerRadius. On each onDraw the drawable is turned into a bitmap, wrapped in a clamping
 * BitmapShader, scaled uniformly so it covers the whole view, and painted through one anti-aliased
 * Paint with drawRoundRect. The matrix and paint are created once in the constructor and reused
 * across draws, while the shader is rebuilt every time.
 */
package com.melbevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.jh.wxdj.vivo.R;

public class RoundedImageView extends AppCompatImageView {
    /**
     * 缩放时使用
     */
    private Matrix matrix;
    private BitmapShader shader;
    private Paint paint;
    /**
     * 圆角大小
     */
    private int cornerRadius = 10;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        matrix = new Matrix();
        paint = new Paint();
        paint.setAntiAlias(true);

        // Below API level 18 the view is switched to a software layer before any drawing happens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // Reads the only requested attribute, at index 0, as a pixel offset with a default of 0,
        // so the field initializer of 10 is always overwritten here.
        cornerRadius = context.obtainStyledAttributes(attrs, new int[]{R.attr.pf9}).
                getDimensionPixelOffset(0, 0);
    }

    /**
     * 将drawable 转换为bitmap.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {

        // Bitmap drawables hand back their own bitmap directly, so nothing is redrawn for them.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables that report no intrinsic size fall back to the view's current width and
        // height.
        int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable
                .getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable
                .getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;

    }


    @Override
    public void onDraw(Canvas canvas) {

        //获取当前ImageView的drawable
        Drawable drawable = getDrawable();

        if (drawable == null) {
            return;
        }

        // A negative radius is clamped in the field itself, so it stays 0 for later draws until
        // setCornerRadius changes it.
        if (cornerRadius < 0) {
            cornerRadius = 0;
        }
        //drawable 转换为bitmap
        Bitmap bitmap = drawableToBitmap(drawable);

        //设置shader
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        float scale = 1;

        // Example: a 100x50 bitmap in a 200x200 view gives scale1 2.0 and scale2 4.0; the larger
        // 4.0 makes the image 400x200, covering the view, with the excess beyond the right edge
        // cut off.
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            //拉伸位图，使其填充控件
            float scale1 = getWidth() * 1.0f / bitmap.getWidth();
            float scale2 = getHeight() * 1.0f / bitmap.getHeight();
            //拉伸比较大的
            scale = Math.max(scale1, scale2);
        }
        // Scaling pivots at the origin, so the image is anchored at the top-left corner rather
        // than centered.
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The rounded rectangle spans the whole view and ignores padding.
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

    }

    /**
     * 设置圆角大小
     */
    public void setCornerRadius(int radius) {
        // The new radius takes effect on the next draw; no invalidate is requested here.
        this.cornerRadius = radius;
    }

}
