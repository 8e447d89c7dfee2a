/*
 * Wraps a Lottie animation view for use as a virtual-view component. It starts looped playback
 * when attached, catches and logs errors from draw and animation calls, and ties an optional
 * ShakeManager and a "twist loop" animator to window focus and visibility through statusChange.
 * When mType is 7, playAnimation and cancelAnimation drive a ValueAnimator that swings progress
 * between 0 and 0.15 instead of normal playback. setAnimationFromLocal parses a local file as JSON
 * or zip, chosen by the url suffix, and setCompositionTask installs the resulting task into the
 * parent class by reflection. The IView methods forward straight to the standard View measure and
 * layout calls.
 */
package com.vivo.ad.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.mobilead.lottie.FontAssetDelegate;
import com.vivo.mobilead.lottie.LottieAnimationView;
import com.vivo.mobilead.lottie.LottieComposition;
import com.vivo.mobilead.lottie.LottieCompositionFactory;
import com.vivo.mobilead.lottie.LottieListener;
import com.vivo.mobilead.lottie.LottieTask;
import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.util.VADLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.zip.ZipInputStream;

import textcodec.runtime.decode.table.lookup.StringLookupAlt;
import textcodec.runtime.decode.table.lookup.StringLookup;

public class CustomLottieAnimationView extends LottieAnimationView implements IView, S14View {

    private static final String TAG = CustomLottieAnimationView.class.getSimpleName();
    private ShakeManager mShakeManager;
    /**
     * Starts true, so window-visibility changes that arrive before any focus event are treated as
     * focused.
     */
    private boolean hasWindowFocus = true;
    //7:扭转循环动画
    private int mType = 4;
    private String firstPresetText = StringLookup.decode(new byte[]{}, 56);
    private String secondPresetText = StringLookup.decode(new byte[]{}, 173);
    private String thirdPresetText = StringLookup.decode(new byte[]{}, 43);
    private ValueAnimator mTwistLoopValueAnimator;

    public CustomLottieAnimationView(Context context) {
        this(context, null, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomLottieAnimationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 字体统一使用默认字体
        setFontAssetDelegate(new FontAssetDelegate(){
            @Override
            public Typeface fetchFont(String fontFamily) {
                return Typeface.DEFAULT;
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // Draw errors are logged instead of propagated, so a failing composition does not throw
        // out of the view tree's draw pass.
        try {
            super.draw(canvas);
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Playback starts as soon as the view is attached. With mType 7 this goes to the
        // twist-loop animator instead.
        playAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean windowFocus) {
        super.onWindowFocusChanged(windowFocus);
        // The latest focus is stored so later window-visibility callbacks combine with it in
        // statusChange.
        this.hasWindowFocus = windowFocus;
        statusChange(getVisibility(), hasWindowFocus);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        statusChange(visibility, hasWindowFocus);
    }

    @Override
    public void playAnimation() {
        if (mType == 7) {
            playTwistLoopAnimation();
            return;
        }
        try {
            // loop(true) is set before every non-type-7 play, so the Lottie playback always
            // repeats indefinitely.
            loop(true);
            super.playAnimation();
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void cancelAnimation() {
        if (mType == 7) {
            cancelTwistLoopAnimation();
            return;
        }
        try {
            super.cancelAnimation();
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void pauseAnimation() {
        // Pausing also stops shake detection. resumeAnimation re-checks visibility and focus, so
        // shake restarts only if both still hold.
        super.pauseAnimation();
        if (mShakeManager != null) {
            mShakeManager.stop();
        }
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
        statusChange(getVisibility(), hasWindowFocus);

    }

    public void setShakeManager(ShakeManager shakeManager) {
        mShakeManager = shakeManager;
    }

    @Override
    public void loop(boolean loop) {
        try {
            super.loop(loop);
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    @Override
    public void setAnimation(String anim) {
        try {
            super.setAnimation(anim);
        } catch (Exception e) {
            VADLog.e(TAG, "" + e.getMessage());
        }
    }

    /**
     * Both conditions must hold to start. For example, a visible but unfocused window stops the
     * shake manager and cancels the twist loop. The twist calls do nothing unless mType is 7.
     */
    public void statusChange(int visibility, boolean windowFocus) {
        if (windowFocus && visibility == View.VISIBLE) {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(true);
                mShakeManager.start();
            }
            playTwistLoopAnimation();
        } else {
            if (mShakeManager != null) {
                mShakeManager.setViewEffective(false);
                mShakeManager.stop();
            }
            cancelTwistLoopAnimation();
        }
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void measureComponent(int widthSpec, int heightSpec) {
        measure(widthSpec, heightSpec);
    }

    /**
     * mType is read on each play and cancel call. If it changes to 7 while a Lottie loop runs,
     * later cancelAnimation calls go only to the twist animator.
     */
    public void setType(int type) {
        mType = type;
    }

    public void playTwistLoopAnimation() {
        if (mType == 7) {
            // Returns early while an animator is already running, so repeated focus or visibility
            // events do not stack animators.
            if (mTwistLoopValueAnimator != null && mTwistLoopValueAnimator.isRunning()) {
                return;
            }
            // Progress goes 0 → 0.15 → 0, each half taking 800 ms, so a full swing lasts 1600 ms
            // and only the first 15% of the composition is shown.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 0.15f);
            valueAnimator.setDuration(800);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Skips values delivered once the animator has stopped running, so a cancelled
                    // loop does not move progress again.
                    if (animation.isRunning()) {
                        Object tempValue = animation.getAnimatedValue();
                        if (tempValue instanceof Float) {
                            CustomLottieAnimationView.this.setProgress((Float) tempValue);
                        }
                    }
                }
            });
            mTwistLoopValueAnimator = valueAnimator;
            mTwistLoopValueAnimator.start();
        }
    }

    public void cancelTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            // The cancelled animator stays referenced. Because it is no longer running, the next
            // playTwistLoopAnimation builds a fresh one.
            mTwistLoopValueAnimator.cancel();
        }
    }

    public void pauseTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.pause();
        }
    }

    public void resumeTwistLoopAnimation() {
        if (mType == 7 && mTwistLoopValueAnimator != null) {
            mTwistLoopValueAnimator.resume();
        }
    }

    public void release(){
        if (mShakeManager != null){
            mShakeManager.stop();
            // Clearing the reference means later statusChange or pause calls no longer touch the
            // shake manager.
            mShakeManager = null;
        }
        cancelTwistLoopAnimation();
        cancelAnimation();
    }

    public void setAnimationFromLocal(String path, String url) throws FileNotFoundException {
        // Nothing happens unless both strings are non-empty and the file exists. A url matching
        // neither suffix also leaves the animation unchanged.
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(url)) {
            File file = new File(path);
            if (file.exists()) {
                if (url.endsWith(StringLookupAlt.decode(new byte[]{}, 184))) {
                    FileInputStream is = new FileInputStream(path);
                    // The stream is handed to the factory, and the file name is passed as its
                    // second argument.
                    LottieTask<LottieComposition> tempTask = LottieCompositionFactory.fromJsonInputStream(is, file.getName());
                    setCompositionTask(tempTask);
                } else if (url.endsWith(StringLookupAlt.decode(new byte[]{}, 80))) {
                    FileInputStream is = new FileInputStream(path);
                    // The zip path wraps the same file stream in a ZipInputStream before handing
                    // it to the factory.
                    ZipInputStream zipInputStream = new ZipInputStream(is);
                    LottieTask<LottieComposition> tempTask = LottieCompositionFactory.fromZipStream(zipInputStream, file.getName());
                    setCompositionTask(tempTask);
                }
            }
        }
    }

    public void setCompositionTask(LottieTask<LottieComposition> task){
        // Any exception, such as a missing private member, is logged, and the remaining steps are
        // skipped. The first reflected method runs before the second, and both run before the
        // listeners are attached.
        try{
            // 通过反射调用父类的私有方法并替换其私有字段
            Method firstPrivateMethod = LottieAnimationView.class.getDeclaredMethod(StringLookupAlt.decode(new byte[]{}, 120));
            firstPrivateMethod.setAccessible(true);
            firstPrivateMethod.invoke(this);
            Method secondPrivateMethod = LottieAnimationView.class.getDeclaredMethod(StringLookupAlt.decode(new byte[]{}, 95));
            secondPrivateMethod.setAccessible(true);
            secondPrivateMethod.invoke(this);
            // A successful task applies its composition through setComposition. The failure
            // listener is empty, so a failed load leaves the current animation as it was.
            task.addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    setComposition(composition);
                }
            }).addFailureListener(new LottieListener<Throwable>() {
                @Override
                public void onResult(Throwable result) {

                }
            });
            // The task is stored in the parent's private field so the parent class holds this task
            // as its current one.
            Field taskField = LottieAnimationView.class.getDeclaredField(StringLookup.decode(new byte[]{}, 107));
            taskField.setAccessible(true);
            taskField.set(this, task);
        } catch (Exception e){
            VADLog.e(TAG, "" + e.getMessage());
        }
    }
}
