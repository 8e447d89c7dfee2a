/*
 * Shows an animated GIF inside a RoundImageView and picks one of two decoding paths by API level,
 * fixed once in init as mAboveP. Below Android P, decode turns the bytes into a Movie. onMeasure
 * then shrinks the view to fit the movie, and onLayout centers it. onDraw works out the frame from
 * uptime and posts the next invalidation while the view is visible and not paused. From P on,
 * onLayout decodes an AnimatedImageDrawable on a worker thread at the laid-out size, then sets and
 * starts it on the main thread. The visibility callbacks update mVisible, which gates the Movie
 * redraw loop.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ImageDecoder;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewParent;

import com.vivo.ad.view.util.RoundViewDelegate;
import com.vivo.mobilead.unified.base.annotation.RequiresApi;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.WorkerThread;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

import obfuscator.string.runtime.decode.impl.StringDecoder;
import obfuscator.string.runtime.decode.impl.ByteArrayStringDecoder;

/**
 * Only one of the two paths is active for an instance: mMovie is created only when mAboveP is
 * false, and the AnimatedImageDrawable branch of onLayout needs mAboveP to be true.
 */
public class GifView extends RoundImageView {

    public static final String TAG = null;

    // Paint to draw gif
    private Paint mPaint;
    // Flag:Can gif show for now
    private boolean mVisible;
    // Flag: Stop gif
    private volatile boolean mPause;
    // Flag:Over android P
    private boolean mAboveP;
    // Flag: Do reflection
    private boolean mReflection;
    // current gif time
    private int mCurrentAnimationTime;
    // Movie object to decode gif
    private Movie mMovie;
    // movie start time
    private long mMovieStart;
    // movie scale factor
    private float mScaleFactor;
    // movie left
    private float mLeft;
    // movie top
    private float mTop;
    // Measured width
    private int mMeasuredWidth;
    // Measured height
    private int mMeasuredHeight;
    // Gif data
    private byte[] mGifData;
    // Gif file
    private File mGifFile;
    // Animated gif
    private volatile AnimatedImageDrawable mAnimatedImageDrawable;
    // default gif paint color
    private int mGifRoundWithOverlayColor = 0;
    // corner radius
    private float[] mCorners;
    // round view delegate
    private RoundViewDelegate mRoundViewDelegate;
    // round view clipPath
    private Path mPath;
    // last time width
    private volatile int mLastWidth = 0;
    // last time height
    private volatile int mLastHeight = 0;

    /**
     * A nonzero radius fills all eight entries of mCorners, an x and a y radius for each of the
     * four corners as Path.addRoundRect expects. A zero radius leaves mCorners null, and then draw
     * and addRoundRectPath skip the rounding work.
     */
    public GifView(Context context, int mCornerRadius) {
        super(context, mCornerRadius);
        if (mCornerRadius != 0) {
            mCorners = new float[]{(float) mCornerRadius, (float) mCornerRadius, (float) mCornerRadius,
                    (float) mCornerRadius, (float) mCornerRadius, (float) mCornerRadius, (float) mCornerRadius,
                    (float) mCornerRadius};
        }
        // init sets mAboveP, which decode, onMeasure, onLayout and onDraw all branch on, so it
        // must run before any of them.
        init(context);
    }

    /**
     * The canvas is scaled by mScaleFactor, so the offsets are divided by it to land on the same
     * view pixels. For example, with a scale of 0.5 and mLeft of 20, the movie is drawn at 40
     * scaled units, which is 20 pixels.
     */
    private void drawMovieFrame(Canvas canvas) {
        if (mMovie != null) {
            mMovie.setTime(mCurrentAnimationTime);
            // save and restore keep the scale from leaking into drawRound and later drawing.
            canvas.save();
            canvas.scale(mScaleFactor, mScaleFactor);
            mMovie.draw(canvas, mLeft / mScaleFactor, mTop / mScaleFactor);
            canvas.restore();
        }
    }

    /**
     * Add drawing round rect
     */
    private void addRoundRectPath(int w, int h) {
        if (mCorners == null) return;
        // The path is reset first, so repeated size changes replace the rounded rect instead of
        // stacking rects.
        mPath.reset();
        mPath.addRoundRect(new RectF(0, 0, w, h), mCorners, Path.Direction.CCW);
    }

    private void invalidateMovie() {
        // From P on, AnimatedImageDrawable animates itself, so only the Movie path needs this
        // manual redraw, and it is stopped while the view is hidden.
        if (mMovie == null || mAboveP || !mVisible) return;
        if (Build.VERSION.SDK_INT >= 16) {
            // postInvalidateOnAnimation is only available from API 16 and schedules the redraw for
            // the next display frame.
            postInvalidateOnAnimation();
        } else {
            invalidate();
        }
    }

    private void updateAnimationTime() {
        if (mMovie != null) {
            long now = SystemClock.uptimeMillis();
            // The first call anchors the timeline, so the animation starts at frame time 0.
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int dur = mMovie.duration();
            if (dur == 0) {
                // A zero duration would make the modulo below throw ArithmeticException, so 1000
                // ms is used instead.
                dur = 1000;
            }
            // The time loops over the duration. For example, with start 1000, now 3500 and a
            // duration of 1000, the time is 500 ms. Because the result is always below dur, it
            // fits in an int.
            mCurrentAnimationTime = (int) ((now - mMovieStart) % dur);
        }
    }

    /**
     * Both sources are stored even when they are null, because the P+ decode in onLayout reads
     * mGifData and mGifFile later. The Movie path uses only the bytes.
     */
    public void decode(byte[] gifData, File file) {
        mGifData = gifData;
        mGifFile = file;
        if (gifData != null || file != null) {
            if (!mAboveP) { //小于安卓P
                // decodeByteArray returns null if decoding throws, including when gifData is null.
                // onDraw then falls back to plain ImageView drawing.
                mMovie = decodeByteArray(gifData);
                setGif(true);
                if (!mAboveP) {
                    // Moves drawing to a software layer, so the Movie frames are rendered on a
                    // software canvas.
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                // Before P, this layout pass lets onMeasure size the view to the movie and lets
                // onLayout center it.
                requestLayout();
                invalidateMovie();
            } else {    //大于安卓P
                // From P on, the decode happens in onLayout, and only when the size differs from
                // mLastWidth and mLastHeight. Both start at 0, so the first nonzero layout
                // triggers it.
                requestLayout();
                invalidateMovie();
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            // With no corner radius there is nothing to round, so the normal draw runs.
            if (mCorners == null) {
                super.draw(canvas);
                return;
            }

            // From P on, with no drawable, background or movie yet, there is nothing to round.
            if (getDrawable() == null && getBackground() == null && mMovie == null && mAboveP) {
                super.draw(canvas);
                return;
            }

            if (canvas.isHardwareAccelerated()) {
                // Below API 18, a hardware canvas switches the view to a software layer, which
                // takes effect on later frames.
                if (Build.VERSION.SDK_INT < 18) setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            // The corner radii are handed to RoundViewDelegate before super.draw, and
            // canvas.restore follows the whole view draw. Any exception is caught and ignored.
            mRoundViewDelegate.canvasSetLayer(canvas, mCorners);
            super.draw(canvas);
            canvas.restore();
        } catch (Exception ex) {
            //empty
        }
    }

    public void init(Context context) {
        mPath = new Path();
        // With INVERSE_EVEN_ODD, filling this path covers the area outside the rounded rect
        // instead of inside it.
        mPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // API 28 is Android P.
        mAboveP = Build.VERSION.SDK_INT >= 28;
        mReflection = false;
        // mVisible starts true, so the Movie loop runs before any visibility callback arrives.
        mVisible = true;
        mRoundViewDelegate = new RoundViewDelegate(this, context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // From P on, the GIF is an ordinary image drawable set through setImageDrawable, so
        // ImageView drawing handles it.
        if (mMovie == null || mAboveP) {
            super.onDraw(canvas);
            drawRound(canvas);
            return;
        }
        try {
            // When paused, the frame at mCurrentAnimationTime is redrawn but not advanced, and no
            // further invalidation is posted, so the loop stops. Any Throwable is swallowed.
            if (!mPause) {
                updateAnimationTime();
                drawMovieFrame(canvas);
                drawRound(canvas);
                invalidateMovie();
            } else {
                drawMovieFrame(canvas);
                drawRound(canvas);
            }
        } catch (Throwable ex) {
            //empty
        }
    }

    private void drawRound(Canvas canvas) {
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = getWidth();
        final int h = getHeight();
        if (mMovie != null && !mAboveP) { //小于安卓P
            // Centers the scaled movie. For example, a width of 300 with mMeasuredWidth of 200
            // gives mLeft = 50.
            mLeft = (w - mMeasuredWidth) / 2.0f;
            mTop = (h - mMeasuredHeight) / 2.0f;
        } else if ((mGifFile != null || mGifData != null) && mAboveP && (mLastWidth != w || mLastHeight != h)) {    //大于安卓P
            // The size is recorded before decoding, so onHeaderDecoded targets it and later
            // layouts at the same size do not decode again.
            mLastWidth = w;
            mLastHeight = h;
            if (mAnimatedImageDrawable != null) {
                try {
                    // The old drawable is stopped before a new one replaces it.
                    mAnimatedImageDrawable.stop();
                } catch (Exception e) {
                    VADLog.w(ByteArrayStringDecoder.decode(new byte[]{}, 239),
                            StringDecoder.decode(new byte[]{}, 52) + e.getMessage());
                }
            }
            // Decoding runs off the main thread. The view calls are then posted back, because
            // views must be touched on the main thread.
            WorkerThread.submitOnExecutor(new Callable<Object>() {//线程处理
                @Override
                public Object call() throws Exception {
                    try {
                        mAnimatedImageDrawable = decodeDrawable(mGifData, mGifFile);
                        // The local copy makes the posted runnable use this decode's result, even
                        // if a later decode overwrites the volatile field first.
                        final AnimatedImageDrawable animatedImageDrawable = mAnimatedImageDrawable;
                        post(new SafeRunnable() { //主线程中执行安全方法
                            @Override
                            public void safelyRun() {
                                if (Build.VERSION.SDK_INT >= 28) {
                                    setImageDrawable(animatedImageDrawable);
                                }
                                // The drawable is null when decoding failed. It is not started
                                // while mPause is set.
                                if (animatedImageDrawable != null && !mPause) {
                                    animatedImageDrawable.start();
                                }
                                setGif(true);
                            }
                        });
                    } catch (Exception ex) {
                        VADLog.w(StringDecoder.decode(new byte[]{}, 17),
                                ByteArrayStringDecoder.decode(new byte[]{}, 91) + ex.getMessage());
                    }
                    return null;
                }
            });
        }
        // Runs on every layout, on both paths, with the current size.
        mRoundViewDelegate.roundRectSet(getWidth(), getHeight());
        // Refreshes mVisible from the view's own visibility after each layout.
        mVisible = getVisibility() == View.VISIBLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!mAboveP && mMovie != null) { //小于安卓P
            float widthRatio = 1f;
            float heightRatio = 1f;

            final int movWidth = mMovie.width();
            final int movHeight = mMovie.height();

            int specMode = MeasureSpec.getMode(widthMeasureSpec);
            // An UNSPECIFIED spec puts no limit on this axis, so its ratio stays 1.
            if (specMode != MeasureSpec.UNSPECIFIED) {
                final int size = MeasureSpec.getSize(widthMeasureSpec);
                if (movWidth > size) {
                    widthRatio = (float) movWidth / (float) size;
                }
            }

            specMode = MeasureSpec.getMode(heightMeasureSpec);
            if (specMode != MeasureSpec.UNSPECIFIED) {
                final int size = MeasureSpec.getSize(heightMeasureSpec);
                if (movHeight > size) {
                    heightRatio = (float) movHeight / (float) size;
                }
            }

            // The larger ratio belongs to the tighter axis, so both axes fit. For example, a
            // 400x200 movie with a width limit of 200 and a height limit of 300 gives ratios 2 and
            // 1, a scale of 0.5, and a size of 200x100.
            final float scale = 1.0f / Math.max(widthRatio, heightRatio);
            mScaleFactor = scale;
            mMeasuredWidth = (int) (movWidth * scale);
            mMeasuredHeight = (int) (movHeight * scale);
            setMeasuredDimension(mMeasuredWidth, mMeasuredHeight);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onScreenStateChanged(int screenState) {
        super.onScreenStateChanged(screenState);
        if (mMovie != null) {
            // Turning the screen off stops the loop. Turning it back on restarts it, and because
            // mMovieStart is not reset, the animation resumes at its clock position.
            mVisible = screenState == SCREEN_STATE_ON;
            invalidateMovie();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The overlay color set through setGifRoundWithOverlayColor is applied here, so it takes
        // effect on the next size change.
        mPaint.setColor(mGifRoundWithOverlayColor);
        addRoundRectPath(w, h);
    }

    @SuppressLint("NewApi")
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (mMovie != null) {
            // Hiding the view stops the Movie loop, and showing it restarts the loop through
            // invalidateMovie.
            mVisible = visibility == VISIBLE;
            invalidateMovie();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mMovie != null) {
            mVisible = visibility == VISIBLE;
            invalidateMovie();
        }
    }

    public void setGifRoundWithOverlayColor(int gifRoundWithOverlayColor) {
        // Stored only. mPaint picks it up in onSizeChanged.
        this.mGifRoundWithOverlayColor = gifRoundWithOverlayColor;
    }

    private Movie decodeByteArray(byte[] gifData) {
        Movie movie = null;
        try {
            movie = Movie.decodeByteArray(gifData, 0, gifData.length);
        } catch (Throwable ex) {
            //empty
        }
        return movie;
    }

    @TargetApi(28)
    private AnimatedImageDrawable decodeDrawable(byte[] mGifData, File file) {
        ImageDecoder.Source source = null;
        if (mReflection) {
            try {
                Method createSource = ImageDecoder.class.getMethod(StringDecoder.decode(new byte[]{}, 128), Resources.class, InputStream.class);
                source = (ImageDecoder.Source) createSource.invoke(null, getResources(), new ByteArrayInputStream(mGifData));
            } catch (Throwable ex) {
                //empty
            }
        }
        if (source == null) source = createSource(mGifData, file);
        return decodeDrawable(source);
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private ImageDecoder.Source createSource(byte[] gifData, File file) {
        try {
            // A file takes precedence over the bytes. Any failure yields null.
            return file != null ? ImageDecoder.createSource(file) : ImageDecoder.createSource(ByteBuffer.wrap(gifData));
        } catch (Throwable ex) {
            return null;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.P)
    private AnimatedImageDrawable decodeDrawable(ImageDecoder.Source source) {
        try {
            Drawable drawable = ImageDecoder.decodeDrawable(source, new ImageDecoder.OnHeaderDecodedListener() {
                @Override
                public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info,
                                            ImageDecoder.Source source) {
                    // Asks the decoder to scale frames to the last laid-out size. Before any
                    // layout, the size is 0 and the image keeps its intrinsic size.
                    if (mLastWidth > 0 && mLastHeight > 0 && decoder != null) {
                        decoder.setTargetSize(mLastWidth, mLastHeight);
                    }
                }
            });
            // A GIF that decodes to a non-animated drawable is treated like a failure and returns
            // null.
            if (drawable instanceof AnimatedImageDrawable) return (AnimatedImageDrawable) drawable;
        } catch (Throwable ex) {
            //empty
        }
        return null;
    }

    /**
     * Reads a color through reflection from a field of the background drawable's state object.
     * Both field names come from StringDecoder. It returns 0 when there is no background or the
     * lookup throws.
     */
    private int getViewBackgroundColor(View view) {
        Drawable mDrawable = view.getBackground();
        if (mDrawable != null) {
            Class<? extends Drawable> aClass = mDrawable.getClass();
            if (aClass == null) return 0;
            try {
                Field field = aClass.getDeclaredField(StringDecoder.decode(new byte[]{}, 29));
                field.setAccessible(true);
                Object drawableState = field.get(mDrawable);
                Field colorField = drawableState.getClass().getDeclaredField(StringDecoder.decode(new byte[]{}, 239));
                colorField.setAccessible(true);
                int color =(Integer) colorField.get(drawableState);
                return color != 0 ? color : 0;
            } catch (Exception e) {
                VADLog.w(StringDecoder.decode(new byte[]{}, 225),
                        StringDecoder.decode(new byte[]{}, 234)
                        + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Returns the immediate parent view's reflected background color when it is nonzero, and 0
     * otherwise.
     */
    private int getPaintColor(ViewParent parent) {
        if (parent == null) return 0;
        if (parent instanceof View) {
            View view = (View) parent;
            int color = getViewBackgroundColor(view);
            if (color != 0) return color;
            getPaintColor(((View) parent).getParent()) ;
        }
        return 0;
    }

    private void initPaintColor() {
        int color = getPaintColor(getParent());
        if (color == 0) {
            // When no color is found, it falls back to the theme's colorBackground, which defaults
            // to 0. The TypedArray must be recycled after use.
            TypedArray array = getContext().getTheme().obtainStyledAttributes(new int[]{android.R.attr.colorBackground});
            color = array.getColor(0, 0);
            array.recycle();
        }
        mPaint.setColor(color);
    }
}
