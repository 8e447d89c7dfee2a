/*
 * Stacks two full-size image views in one layout. The first is centre-cropped and receives a
 * blurred copy of the bitmap once the blur is ready; the second fits the sharp bitmap in the
 * centre above it. dispatchTouchEvent records the release point before any child sees the event,
 * and onClick builds the click analysis from those coordinates.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.Fastblur;

/**
 * Splash picture whose size does not fit the screen: the whole picture is shown centred over a blurred,
 * cropped copy of itself; with animation the picture slowly zooms in. Clicks are reported like ADImageView.
 */
public class SplashImageView extends RelativeLayout implements View.OnClickListener, S8View {
    /**
     * Zoom length in milliseconds: the picture grows from 1.0 to 1.1 scale over 3 seconds.
     */
    private static final long ANIM_DURATION = 3000;
    private final ImageView mBackgroundView;
    private final ImageView mImageView;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;
    /**
     * Last release point, in view-local (mX, mY) and screen (mRawX, mRawY) pixels. All four are 0
     * until the first ACTION_UP.
     */
    private int mX;
    private int mY;
    private int mRawX;
    private int mRawY;

    public SplashImageView(Context context) {
        super(context);
        // The background is added first, so it draws beneath the sharp image that is added after
        // it.
        mBackgroundView = new ImageView(context);
        mBackgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mBackgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mImageView, params);
        setOnClickListener(this);
    }

    public void setOnADWidgetClickListener(OnADWidgetItemClickListener listener) {
        this.mOnADWidgetClickListener = listener;
    }

    public void render(Bitmap bitmap, boolean isAnim) {
        // A null bitmap leaves both images unchanged and starts no animation.
        if (bitmap == null) {
            return;
        }
        mImageView.setImageBitmap(bitmap);
        // The blurred copy arrives through the callback, so the background stays empty until
        // onReady runs and only the sharp image shows before that.
        Fastblur.fastBlur(bitmap, 0.4f, 20, new Fastblur.FastBlurListener() {
            @Override
            public void onReady(Bitmap blurBitmap) {
                mBackgroundView.setImageBitmap(blurBitmap);
            }
        });
        if (isAnim) {
            // Scales about the view's centre (pivot 0.5, 0.5 of itself) from 100% to 110%.
            // fillAfter keeps the picture at 110% once the 3 seconds end instead of snapping back.
            ScaleAnimation animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(ANIM_DURATION);
            animation.setFillAfter(true);
            mImageView.startAnimation(animation);
        }
    }

    @Override
    public void onClick(View v) {
        Analysis analysis = new Analysis();
        // If building the analysis throws, the empty Analysis created just above is reported
        // instead, so the listener still gets the click.
        try {
            analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setStoreParam(NativeManager.from().handlerJump(v)).setArea(NativeManager.from().getArea(v));
        } catch (Exception e) {
        }
        if (mOnADWidgetClickListener != null) {
            mOnADWidgetClickListener.onClick(v, analysis);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only the release is recorded, and before the super call, so the coordinates are already
        // set when the click that this release fires reaches onClick.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }
}
