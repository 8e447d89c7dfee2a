/*
 * Shows the image drawable as a blurred cover that the user rubs away with a finger; on lift, once
 * the total rubbed distance reaches a threshold, it reports a wipe click and hides itself. Touch
 * events add line segments to mPath and add their length to mDistance, and each invalidate()
 * rebuilds the cover in onDraw. The cover is drawn by painting the cached blur bitmap onto
 * mResultBitmap and then stroking mPath over it with an XOR paint. A drawable change sets
 * isDrawableChanged so the source and blur bitmaps are rebuilt on the next draw. clearPath runs a
 * 300 ms animation and then calls the listener with an Analysis of the last touch-up point.
 */
package com.vivo.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.Fastblur;

import stringcodec.core.core.lookup.lookup.StringLookupAlt;
import stringcodec.core.core.lookup.lookup.StringLookup;

public class WipeImageView extends ImageView implements S14View {
    /**
     * 绘制图层画笔
     */
    private Paint mCoverPaint;
    /**
     * 绘制手势路径
     */
    private Path mPath;
    /**
     * Screen coordinates of the latest ACTION_UP, passed to the Analysis built when the wipe
     * animation ends.
     */
    private float mRawX;
    private float mRawY;
    /**
     * View-local coordinates of the latest ACTION_UP, recorded even after the cover is cleared.
     */
    private float mX;
    private float mY;
    /**
     * Previous touch point; each event adds the straight-line distance from it to mDistance and
     * then replaces it.
     */
    private float mStartX;
    private float mStartY;
    private OnADWidgetItemClickListener mOnAdClickListener;

    /**
     * 是否已清屏，已清屏不再处理触摸事件
     */
    private boolean isClear = false;

    /**
     * 绘制手势路径距离
     */
    private float mDistance = 0;

    /**
     * 滑动距离阈值，超过此阈值消除图层
     */
    private float mDistanceThreshold;

    /**
     * 绘制图像原图
     */
    private Bitmap mImageBitmap;

    /**
     * 绘制图像模糊图
     */
    private Bitmap mBlurBitmap;

    /**
     * 绘制填充cover的bitmap
     */
    private Bitmap mResultBitmap;
    /**
     * Reused canvas, pointed at mResultBitmap at the start of each draw.
     */
    private Canvas mCoverCanvas;
    /**
     * 图片是否发生变化
     */
    private boolean isDrawableChanged;

    private String primaryLookupKey = StringLookup.decode(new byte[]{47}, 30);
    private String secondaryLookupKey = StringLookup.decode(new byte[]{127}, 75);
    private String fallbackLookupKey = StringLookupAlt.decode(new byte[]{}, 97);

    public WipeImageView(Context context) {
        this(context, null);
    }

    public WipeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WipeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mCoverPaint = new Paint();
        mCoverPaint.setAntiAlias(true);
        mCoverPaint.setStyle(Paint.Style.STROKE);
        // The wide round stroke makes each finger trail clear a broad band, roughly 86 dp across.
        mCoverPaint.setStrokeWidth(DensityUtils.dip2px(getContext(), 86));
        mCoverPaint.setStrokeCap(Paint.Cap.ROUND);
        mCoverPaint.setStrokeJoin(Paint.Join.ROUND);
        //新画层和旧图层互斥的图形部分保留，相交部分变成透明，新画层Source，旧图层Destination
        mCoverPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));

        mPath = new Path();
        mCoverCanvas = new Canvas();
        // Setting a listener makes the view clickable, so once the cover is cleared
        // super.onTouchEvent still consumes touches even though this listener does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the cover is still up, the parent is asked not to intercept from finger down to
        // finger up, so a scrolling parent cannot take over the swipe.
        if (!isClear) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    public float getDistance() {
        return mDistance;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // super.onDraw is never called, so the plain drawable is not shown; only the blurred cover
        // with the wiped path is drawn.
        if (getDrawable() == null) {
            return;
        }

        Bitmap clearBitmap = createClearPathBitmap();

        if (clearBitmap != null) {
            canvas.drawBitmap(clearBitmap, 0, 0, null);
        }
    }

    /**
     * 擦除绘制路径
     */
    private Bitmap createClearPathBitmap() {
        // Sized from the view on the first draw; later draws reuse it and only erase its pixels.
        if (mResultBitmap == null) {
            mResultBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            mResultBitmap.eraseColor(Color.TRANSPARENT);
        }

        mCoverCanvas.setBitmap(mResultBitmap);

        // The source bitmap is rebuilt only on the first draw or after setImageDrawable passed a
        // different drawable.
        if (mImageBitmap == null || isDrawableChanged) {
            if (mImageBitmap != null) {
                mImageBitmap.eraseColor(Color.TRANSPARENT);
            }
            mImageBitmap = drawable2Bitmap(getDrawable());
        }

        if ((mBlurBitmap == null || isDrawableChanged) && mImageBitmap != null) {
            //模糊图仅在首次或图片变化时生成
            mBlurBitmap = Fastblur.blurBitmap(getContext(), mImageBitmap, 20, getWidth(), getHeight());
            // The flag is cleared only here, so if no source bitmap could be made it stays set and
            // the next draw tries again.
            isDrawableChanged = false;
        }
        // 模糊图作为遮罩层，再用手势路径擦除
        mCoverCanvas.drawBitmap(mBlurBitmap, 0, 0, mCoverPaint);
        mCoverCanvas.drawPath(mPath, mCoverPaint);

        return mResultBitmap;
    }

    /**
     * Renders the drawable through the image matrix, so the bitmap matches where the ImageView
     * places it for its scale type; returns null for a null drawable.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        Matrix matrix = getImageMatrix();

        if (matrix != null) {
            canvas.concat(matrix);
        }

        drawable.draw(canvas);

        return bitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch-up coordinates are saved before the isClear check, so they are updated whether or
        // not the cover has been cleared.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = event.getX();
            mY = event.getY();

            mRawX = event.getRawX();
            mRawY = event.getRawY();
        }

        if (!isClear) {
            float x = event.getX();
            float y = event.getY();

            switch (event.getAction()) {
                // No break: DOWN falls through to the MOVE/UP case, so it adds a zero-length
                // segment and zero distance at the start point.
                case MotionEvent.ACTION_DOWN: {
                    mPath.moveTo(x, y);
                    mStartX = x;
                    mStartY = y;
                }
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP: {
                    mPath.lineTo(x, y);
                    mPath.moveTo(x, y);
                    invalidate();
                    // Adds the Euclidean step length; moving from (10,10) to (40,50) adds sqrt(30²
                    // + 40²) = 50 pixels.
                    mDistance += Math.sqrt(Math.pow(Math.abs(x - mStartX), 2) +
                            Math.pow(Math.abs(y - mStartY), 2));
                    mStartX = x;
                    mStartY = y;
                }
                break;
            }

            // Checked only on lift, so the cover never clears mid-swipe; if no threshold was set
            // it is 0, and the first touch-up clears it.
            if (event.getAction() == MotionEvent.ACTION_UP && mDistance >= mDistanceThreshold) {
                clearPath();
            }

            return true;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Starts the fade-out and marks the cover cleared; the click is reported only after the
     * animation ends.
     */
    private void clearPath() {
        // Animates a property of this view from 1.0 to 0.0 over 300 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, StringLookupAlt.decode(new byte[]{}, 48), 1.0f, 0.0f);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // If the view was detached during the animation, no click is reported and
                // visibility is left unchanged.
                if (WipeImageView.this.isAttachedToWindow()) {
                    Analysis analysis = Analysis.defaultInit(
                            (int) mRawX,
                            (int) mRawY,
                            (int) mX,
                            (int) mY,
                            false,
                            Constants.TriggerAction.WIPE).setNative(WipeImageView.this);
                    if (mOnAdClickListener != null) {
                        mOnAdClickListener.onClick(WipeImageView.this, analysis);
                    }
                    setVisibility(GONE);

                }
            }
        });
        animator.start();
        // Set right after start, so touches during the animation no longer extend the path or add
        // distance.
        isClear = true;
    }

    /**
     * Resets the accumulated distance, so a new threshold is measured from zero.
     */
    public void setDistanceThreshold(float distanceThreshold) {
        mDistance = 0;
        mDistanceThreshold = distanceThreshold;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Compares by reference, so setting the same drawable again does not rebuild the bitmaps.
        isDrawableChanged = getDrawable() != drawable;
        super.setImageDrawable(drawable);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        mOnAdClickListener = listener;
    }
}
