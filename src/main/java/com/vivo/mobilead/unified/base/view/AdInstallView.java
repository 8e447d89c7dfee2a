/*
 * A TextView that serves as an ad's click button. It sets its label, text colour and rounded
 * background from ad item data, registers itself with AdDownloadManager for the ad's app package,
 * and passes clicks to a listener together with the touch coordinates of the last release. Three
 * animations can run: a sweeping text-colour gradient ticked by mValueAnimator, plus either a
 * breathing scale or a flash-light sweep chosen by mBtnAnim. Attach, detach and visibility
 * callbacks start and stop these animations. onDraw paints the gradient shader, an optional
 * commerce icon and the light bitmap, and the size presets record mMode for the deploy-button
 * defaults.
 */
package com.vivo.mobilead.unified.base.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.download.AdDownloadManager;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;

import protect.runtime.runtime.strings.strings.StringDecoder;
import protect.runtime.runtime.strings.strings.ByteArrayStringDecoder;

public class AdInstallView extends TextView implements View.OnClickListener{
    /**
     * Coordinates of the last ACTION_UP, in screen (raw) and view-relative pixels, copied into the
     * Analysis sent from onClick.
     */
    public int mRawX;
    public int mRawY;
    public int mX;
    public int mY;
    private String mText;
    /**
     * Y of the last ACTION_DOWN, compared with the release Y to detect a vertical drag.
     */
    private float mDownY;
    public OnADWidgetItemClickListener mListener;
    public ADItemData mAdItemData;

    private String mDownloadUrl;
    private String mPkgName;

    /**
     * Size presets stored in mMode by the setBtn* methods and accepted as the mode argument of
     * renderDeployClickView.
     */
    public static final int SMALL = 0;
    public static final int MIDDLE = 1;
    public static final int BIG = 2;
    public static final int BIGGER = 3;

    private Paint mPaint;
    /**
     * Set only in onSizeChanged when the text is non-empty; while it stays 0 the gradient offset
     * never advances.
     */
    private int mViewWidth = 0;
    private LinearGradient mLinearGradient;
    private Matrix mGradientMatrix;
    /**
     * Horizontal shift of the gradient, advanced by mDelta on each animator repeat and wrapped at
     * twice the view width.
     */
    private int mTranslateX = 0;
    /**
     * True while the gradient animator was started by this view; onDraw applies the shader only
     * when this and mShouldStart are both set.
     */
    private boolean mAnimating = false;
    /**
     * Text colour the current gradient was built from; onDraw rebuilds the gradient when the text
     * colour no longer matches.
     */
    private int mCurrentColor;
    private int mDelta = 15;
    private float mRadius;
    /**
     * Requested gradient state from startAnimation, re-applied when the view is attached or
     * becomes visible again.
     */
    private boolean mShouldStart = false;
    private ValueAnimator mValueAnimator;

    private boolean isDeploy;

    private ValueAnimator mScaleAnim;
    private ValueAnimator mFlashLightAnim;
    private Bitmap mLightBitmap;
    private int mLightTranslationX;
    private Path mRoundPath;
    private RectF mRoundRectF;
    /**
     * 1 selects the breathing animation and 2 the flash light; -1 and any other value start
     * nothing.
     */
    private int mBtnAnim = -1;
    private int mMode = SMALL;

    private RectF mCommercialIconRoundRectF;
    private Path mCommercialIconRoundPath;

    /**
     * Alpha of the dim middle stop of the gradient, out of 255.
     */
    private static final int MIN_ALPHA = 120;
    /**
     * Length in ms of one gradient tick; with the default mDelta the band moves 15 px every 50 ms.
     */
    private static final long TIME_INTERNAL = 50;

    private int mECommercialType = 0;

    private Bitmap mCommercialIconTempBitmap;
    private Bitmap mCommercialIconBitmap;

    /**
     * When true, onDraw rescales the commerce icon to the view height on each draw.
     */
    private boolean isRefreshECommercial;

    /**
     * When false, a touch that moved more than 1 px vertically is consumed on release and does not
     * become a click.
     */
    private boolean mIsScrollClick = true;

    /**
     * Background used by renderView when the deploy info gives no background colour.
     */
    private Drawable mDefDrawable;

    public AdInstallView(Context context) {
        this(context, null);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AdInstallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The view is its own click listener, so every tap reaches onClick, which forwards it to
        // mListener.
        setOnClickListener(this);
        setGravity(Gravity.CENTER);
    }

    /**
     * Unregisters from the download manager, stops the gradient and drops both button animators,
     * so the next start builds new ones.
     */
    public void clear() {
        AdDownloadManager.from().removeDownload(mPkgName, this);
        stopAnim();
        clearBtnAnim();
    }

    private void clearBtnAnim() {
        if (mScaleAnim != null) {
            mScaleAnim.cancel();
            mScaleAnim = null;
        }
        if (mFlashLightAnim != null) {
            mFlashLightAnim.cancel();
            mFlashLightAnim = null;
        }
    }

    /**
     * The gradient spans x from -mViewWidth to 0, with solid text colour at both ends and the same
     * colour at alpha 120 in the middle. CLAMP keeps text outside that span solid. Shifting by
     * mTranslateX moves the dim band: with width 200 and shift 100 the span becomes -100..100,
     * with the dim centre at x 0.
     */
    private void initGradient() {
        mCurrentColor = getCurrentTextColor();
        int tmpColor = Color.argb(MIN_ALPHA, Color.red(mCurrentColor), Color.green(mCurrentColor),
                Color.blue(mCurrentColor));
        mLinearGradient = new LinearGradient(-mViewWidth, 0, 0, 0, new int[]{mCurrentColor,
                tmpColor, mCurrentColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        mGradientMatrix = new Matrix();
    }

    /**
     * Scales the light asset by 0.4 plus the ratio of view height to bitmap height. For example, a
     * view 50 px high and a bitmap 100 px high give 0.4 + 0.5 = 0.9, so each side shrinks to 90%.
     * A zero view height leaves the scale at 0.4.
     */
    private void initLightBitmap() {
        Bitmap bitmap = AssetsTool.getBitmap(getContext(), StringDecoder.decode(new byte[]{}, 183));
        int height = getHeight();
        float deltaX = height / (float) bitmap.getHeight();
        float scale = 0.4f + deltaX;
        mLightBitmap = Bitmap.createScaledBitmap(bitmap,
                (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The shader is set on this paint after super.onDraw has drawn the text, so a shader
        // change shows on the next draw; the gradient ticks keep invalidating the view.
        mPaint = getPaint();

        // The gradient applies only while it is requested and running and after it has been built;
        // otherwise the shader is cleared and the text draws plain.
        if (mShouldStart && mGradientMatrix != null && mAnimating) {
            if (mCurrentColor != getCurrentTextColor()) {
                initGradient();
            }
            mGradientMatrix.setTranslate(mTranslateX, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            mPaint.setShader(mLinearGradient);
        } else {
            mPaint.setShader(null);
        }
        // The source icon is scaled once to 59.66 x 41.34 dp, and only while no scaled icon exists
        // yet.
        if (mCommercialIconTempBitmap != null && mCommercialIconBitmap == null) {
            mCommercialIconBitmap = ADECommerceMarkUtils.imageScale(mCommercialIconTempBitmap,
                    DensityUtils.dp2px(getContext(), 59.66F),
                    DensityUtils.dp2px(getContext(), 41.34F));
            ADECommerceMarkUtils.equalsRecycleBitmap(mCommercialIconBitmap, mCommercialIconTempBitmap);
        }
        // 按控件高度重新缩放图标
        if (isRefreshECommercial && mCommercialIconBitmap != null) {
            // Scale factor to fit the view height: a 60 px view and a 40 px icon give 1.5. After
            // one rescale the factor is 1 on later draws.
            float scale = (float) getHeight() / (float) mCommercialIconBitmap.getHeight();
            Bitmap bitmap = ADECommerceMarkUtils.imageScale(mCommercialIconBitmap,
                    mCommercialIconBitmap.getWidth() * scale,
                    mCommercialIconBitmap.getHeight() * scale);
            ADECommerceMarkUtils.equalsRecycleBitmap(bitmap, mCommercialIconBitmap);
            mCommercialIconBitmap = bitmap;
        }

        // The icon sits at the right edge. The canvas is clipped to the view's rounded rect, with
        // a corner radius of half the icon width, and the clip also holds for the light drawn
        // below.
        if (mCommercialIconBitmap != null) {
            int width = mCommercialIconBitmap.getWidth();
            if (mCommercialIconRoundRectF == null) {
                mCommercialIconRoundRectF = new RectF();
            }
            mCommercialIconRoundRectF.set(
                    0,
                    0,
                    getWidth(),
                    getHeight());

            if (mCommercialIconRoundPath == null) {
                mCommercialIconRoundPath = new Path();
            }
            mCommercialIconRoundPath.reset();
            mCommercialIconRoundPath.addRoundRect(mCommercialIconRoundRectF,
                    width >> 1,
                    width >> 1,
                    Path.Direction.CW);
            canvas.clipPath(mCommercialIconRoundPath);
            canvas.drawBitmap(mCommercialIconBitmap, getWidth() - width, 0, null);
        }

        // Fallback creation for when the flash animation started before the view had a width.
        if (mLightBitmap == null && mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            initLightBitmap();
        }
        if (mLightBitmap != null) {
            if (mRoundRectF == null) {
                mRoundRectF = new RectF();
            }
            mRoundRectF.set(0, 0, getWidth(), getHeight());
            if (mRoundPath == null) {
                mRoundPath = new Path();
            }
            mRoundPath.reset();
            // A radius of half the height gives pill-shaped ends that keep the light inside the
            // button.
            mRoundPath.addRoundRect(mRoundRectF, getHeight() >> 1, getHeight() >> 1, Path.Direction.CW);
            canvas.clipPath(mRoundPath);
            // The x value puts the light fully left of the view at translation 0 and fully past
            // the right edge at width plus bitmap width. The y value centres it vertically: a 90
            // px bitmap in a 50 px view gives y = -((90 - 50) >> 1) = -20.
            canvas.drawBitmap(mLightBitmap, mLightTranslationX - mLightBitmap.getWidth(),
                    -(mLightBitmap.getHeight() - getHeight() >> 1), null);
        }
    }

    /**
     * The breathing and flash starters return early while the view is detached, so a setBtnAnim
     * call made before attach takes effect here.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mShouldStart) {
            startViewAnim();
        }
        startBtnAnim();
    }

    /**
     * Animators are cancelled but kept, so reattaching restarts the same instances.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
        stopBtnAnim();
        AdDownloadManager.from().removeDownload(mPkgName, this);
    }

    /**
     * The gradient needs both visibility and mShouldStart, while the button animation follows
     * visibility alone.
     */
    @Override
    public void onVisibilityAggregated(boolean visible) {
        super.onVisibilityAggregated(visible);
        if (visible && mShouldStart) {
            startViewAnim();
        } else {
            stopAnim();
        }

        if (visible) {
            startBtnAnim();
        } else {
            stopBtnAnim();
        }
    }

    /**
     * The animated values are not used; the infinite 50 ms animator serves only as a tick. On each
     * repeat the offset grows by mDelta modulo 2 x width, so with width 200 and delta 15 an offset
     * of 390 becomes 405 % 400 = 5, and the band re-enters from the left.
     */
    private void startViewAnim() {
        initGradient();
        if (mValueAnimator == null) {
            mValueAnimator = ValueAnimator.ofInt(1, 100);
            mValueAnimator.setDuration(TIME_INTERNAL);
            mValueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            mValueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mValueAnimator.setRepeatMode(ValueAnimator.RESTART);
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    if (mViewWidth != 0) {
                        mTranslateX += mDelta;
                        mTranslateX %= (2 * mViewWidth);
                        invalidate();
                    }
                }
            });
        }
        // mAnimating is set before start so that the next onDraw already applies the shader.
        if (!mValueAnimator.isRunning()) {
            mAnimating = true;
            mValueAnimator.start();
        }
    }

    /**
     * Records the request so that attach and visibility changes can re-apply it, then starts or
     * stops the gradient at once.
     */
    public void startAnimation(boolean startanim) {
        mShouldStart = startanim;
        if (startanim) {
            startViewAnim();
        } else {
            stopAnim();
        }
    }

    public void startBtnAnim() {
        if (mBtnAnim == 1) {
            startBreathAnim();
        } else if (mBtnAnim == 2) {
            startFlashLightAnim();
        }
    }

    /**
     * Acts only while the animator runs; clearing the shader here also clears any gradient left on
     * the paint.
     */
    private void stopAnim() {
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            mAnimating = false;
            clearAnimation();
            mValueAnimator.cancel();
            if (mPaint != null) {
                mPaint.setShader(null);
            }
        }
    }

    public void stopBtnAnim() {
        if (mBtnAnim == 1) {
            stopBreathAnim();
        } else if (mBtnAnim == 2) {
            stopFlashLightAnim();
        }
    }

    private void stopBreathAnim() {
        if (mScaleAnim != null && mScaleAnim.isStarted()) {
            mScaleAnim.cancel();
        }
    }

    private void stopFlashLightAnim() {
        if (mFlashLightAnim != null && mFlashLightAnim.isStarted()) {
            mFlashLightAnim.cancel();
        }
    }

    /**
     * The width is taken only when there is text to sweep; with empty text mViewWidth keeps its
     * earlier value, at first 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getMeasuredWidth() > 0 && getText().length() > 0) {
            mViewWidth = getMeasuredWidth();
            initGradient();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i(ByteArrayStringDecoder.decode(new byte[]{}, 89), Log.getStackTraceString(new Throwable()));
        // Coordinates are recorded before super.onTouchEvent runs the click, so onClick reports
        // this release's position.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                mRawX = (int) event.getRawX();
                Log.d(ByteArrayStringDecoder.decode(new byte[]{}, 66), String.valueOf(mRawX));
                mRawY = (int) event.getRawY();
                Log.d(StringDecoder.decode(new byte[]{}, 93), String.valueOf(mRawY));
                mX = (int) event.getX();
                Log.d(StringDecoder.decode(new byte[]{}, 81), String.valueOf(mX));
                mY = (int) event.getY();
                Log.d(StringDecoder.decode(new byte[]{}, 250), String.valueOf(mY));
                // Compares the int release Y with the float press Y; a drag beyond 1 px returns
                // true without calling super, so no click fires.
                if (Math.abs(mY - mDownY) > 1.0f && !mIsScrollClick) {
                    Log.d(StringDecoder.decode(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 158));
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * On vivo phones the view registers only when the ad config allows transfer download. The
     * package name is stored even when empty, and removeDownload later uses it. Registration needs
     * both the URL and the package to be non-empty.
     */
    public void addDownload(ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        AdConfig adConfig = itemData.getAdConfig();
        if ((adConfig == null || !adConfig.isTransDld()) && SystemUtils.isVivoPhone()) {
            return;
        }
        NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            mDownloadUrl = normalAppInfo.getDownloadUrl();
            mPkgName = normalAppInfo.getAppPackage();
            if (!TextUtils.isEmpty(mDownloadUrl) && !TextUtils.isEmpty(mPkgName)) {
                AdDownloadManager.from().addDownload(this, itemData);
            }
        }
    }

    /**
     * The paint size is refreshed only after onDraw has cached the paint, and the size is
     * converted from dip whatever the unit.
     */
    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    @Override
    public void setTextSize(float size) {
        // A bare size is read as dip here, not as the TextView default of sp.
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        if (mPaint != null) {
            mPaint.setTextSize(DensityUtils.dip2px(getContext(), size));
            invalidate();
        }
    }

    /**
     * mRadius is stored before setBtnBackground so that the background uses the new corner radius.
     * Width and height are given in dp and converted to px.
     */
    private void setBtn(Context context, float textSize, float btnWidth, float btnHeight,
                        int maxEms, float radius) {
        if (context == null) {
            return;
        }
        mRadius = radius;
        setBtnBackground();
        setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxEms(maxEms);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        setWidth(DensityUtils.dip2px(context, btnWidth));
        setHeight(DensityUtils.dip2px(context, btnHeight));
    }

    public void setOnAWClickListener(OnADWidgetItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Resets deploy mode, so later setInstallText calls recolour the button again. mText must be
     * set before setBtnBackground, because that method compares it. One of two fixed colours is
     * chosen: the first applies only when the creative has no button colour and the label equals
     * one of two fixed labels.
     */
    public void setText(ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        isDeploy = false;
        mAdItemData = itemData;
        mText = AdItemDataUtil.getBtnText(getContext(), itemData);

        int color;

        boolean needDefaultColor = TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                && (StringDecoder.decode(new byte[]{}, 253).equals(mText)
                || StringDecoder.decode(new byte[]{}, 208).equals(mText));

        color = needDefaultColor ?
                Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 99)) :
                Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 215));

        setTextColor(color);
        setBtnBackground();
        setText(mText);
        addDownload(mAdItemData);
        setBtnAnim(AdItemDataUtil.getBtnAnim(mAdItemData));
    }

    public void setInstallText(String str) {
        mText = str;
        getContext();
        // In deploy mode only the text changes, so the deploy font colour and background stay.
        if (isDeploy) {
            setText(str);
        } else {
            int color = Color.parseColor(
                    !ByteArrayStringDecoder.decode(new byte[]{}, 160).equals(mText)
                            && !StringDecoder.decode(new byte[]{}, 97).equals(mText)
                            ? ByteArrayStringDecoder.decode(new byte[]{}, 53)
                            : ByteArrayStringDecoder.decode(new byte[]{}, 172));
            setTextColor(color);
            setBtnBackground();
            setText(str);
        }
        // The gradient runs only for one fixed label; any other label stops it.
        if (ByteArrayStringDecoder.decode(new byte[]{}, 56).equals(str)) {
            startAnimation(true);
        } else {
            startAnimation(false);
        }
    }

    public void setRefreshECommercial(boolean isRefreshECommercial) {
        this.isRefreshECommercial = isRefreshECommercial;
    }

    private void setBtnBackground() {
        String backgroundColor = AdItemDataUtil.getBtnColor(mAdItemData);
        // A creative-specific colour wins. Otherwise a state-list background with one of two
        // colour pairs is picked by comparing mText with two fixed labels.
        if (!TextUtils.isEmpty(backgroundColor)) { // 第一优先考虑创意单独制定的颜色
            setBackground(DynamicUtil.createDrawableByColor(getContext(), mRadius, AdItemDataUtil.getBtnColor(mAdItemData)));
            return;
        }
        if (ByteArrayStringDecoder.decode(new byte[]{}, 172).equals(mText) || StringDecoder.decode(new byte[]{}, 119).equals(mText)) {
            setBackground(DynamicUtil.createStateListDrawable(getContext(), mRadius, StringDecoder.decode(new byte[]{}, 116),
                    StringDecoder.decode(new byte[]{}, 174)));
        } else {
            setBackground(DynamicUtil.createStateListDrawable(getContext(), mRadius,
                    ByteArrayStringDecoder.decode(new byte[]{}, 241), ByteArrayStringDecoder.decode(new byte[]{}, 107)));
        }
    }

    /**
     * For example BIG gives 17 dp text, a 133.33 x 33.33 dp button, at most 4 ems and a 30 dp
     * corner radius.
     */
    public void setBtnBig() {
        mMode = BIG;
        setBtn(getContext(), 17, 133.33f, 33.33f, 4, 30);
    }

    public void setBtnMiddle() {
        mMode = MIDDLE;
        setBtn(getContext(), 15, 103.33f, 33.33f, 4, 16.67F);
    }

    public void setBtnSmall() {
        mMode = SMALL;
        setBtn(getContext(), 12, 77.33f, 25.67f, 4, 13);
    }

    public void setBtnBigger() {
        mMode = BIGGER;
        setBtn(getContext(), 18, 206.67f, 41.33f, 8, 30);
    }

    public void setBtnAnim(int anim) {
        // The stop must run before mBtnAnim changes, because stopBtnAnim picks the animator by the
        // old value. The same value skips the stop, and the start is then a no-op if the animator
        // is running.
        if (anim != mBtnAnim) {
            stopBtnAnim();
        }
        mBtnAnim = anim;
        startBtnAnim();
    }

    public int getMode() {
        return mMode;
    }

    @Override
    public void onClick(View view) {
        Log.i(ByteArrayStringDecoder.decode(new byte[]{}, 113), Log.getStackTraceString(new Throwable()));
        if (mListener != null) {
            // Registers the download again on each click before reporting it; the Analysis marks a
            // button click in area 1 with the last release coordinates.
            addDownload(mAdItemData);
            Analysis analysis = new Analysis()
                    .setRawX(mRawX)
                    .setRawY(mRawY)
                    .setX(mX)
                    .setY(mY)
                    .setBtnClick(true)
                    .setBtnClickArea(1)
                    .setTriggerAction(Constants.TriggerAction.CLICK);
            mListener.onClick(view,analysis);
        }
    }

    private void startBreathAnim() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mScaleAnim == null) {
            // Scales between 1 and 0.9 around the centre, reversing each second, so one
            // shrink-and-grow cycle takes 2 s.
            mScaleAnim = ValueAnimator.ofFloat(1f, 0.9f);
            mScaleAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mScaleAnim.setRepeatCount(ValueAnimator.INFINITE);
            mScaleAnim.setRepeatMode(ValueAnimator.REVERSE);
            mScaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {

                    float val = (Float) animation.getAnimatedValue();
                    setPivotX(getWidth() >> 1);
                    setPivotY(getHeight() >> 1);
                    setScaleX(val);
                    setScaleY(val);
                }
            });
            mScaleAnim.setDuration(1000);
        }
        if (!mScaleAnim.isRunning()) {
            mScaleAnim.start();
            setScaleX(0.9f);
            setScaleY(0.9f);
        }
    }

    private void startFlashLightAnim() {
        if (!isAttachedToWindow()) {
            return;
        }
        if (mFlashLightAnim == null) {
            // With evenly spaced keyframes 0, 0, 1, the value stays at 0 for the first second of
            // each 2 s cycle, then sweeps linearly. At value 0.5 in a 200 px view with a 90 px
            // light, the translation is (200 + 90) x 0.5 = 145.
            mFlashLightAnim = ValueAnimator.ofFloat(0, 0, 1f);
            mFlashLightAnim.setInterpolator(new LinearInterpolator());
            mFlashLightAnim.setRepeatMode(ValueAnimator.RESTART);
            mFlashLightAnim.setRepeatCount(ValueAnimator.INFINITE);
            mFlashLightAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (mLightBitmap != null) {
                        int currentValue = (int) ((getWidth() + mLightBitmap.getWidth()) * (Float) animation.getAnimatedValue());
                        // Redraws only when the integer translation actually changes.
                        if (currentValue != mLightTranslationX) {
                            mLightTranslationX = currentValue;
                            invalidate();
                        }
                    }
                }
            });
            mFlashLightAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The light is built at start only once the view has a width; otherwise onDraw
                    // builds it on a later draw.
                    if (mLightBitmap == null && getWidth() > 0) {
                        initLightBitmap();
                    }
                }
            });
            mFlashLightAnim.setDuration(2000);
        }
        if (!mFlashLightAnim.isRunning()) {
            mFlashLightAnim.start();
        }
    }

    public void setDelta(int delta) {
        mDelta = delta;
    }

    /**
     * Type 0 returns without touching the stored bitmap, so any earlier icon stays.
     */
    public void setECommercialType(int type, Bitmap sourceBitmap) {
        mECommercialType = type;
        if (type == 0) {
            return;
        }
        mCommercialIconTempBitmap = sourceBitmap;
    }

    public void setScrollClcikEnable(boolean enable) {
        mIsScrollClick = enable;
    }

    /**
     * Sets deploy mode so that later setInstallText calls change only the text. When the deploy
     * info is marked missing, its defaults come from the caller's size, text size and a colour
     * chosen as in setText from the current mText. itemData must not be null; with no deploy info,
     * renderView only sets the text.
     */
    public void renderDeployClickView(ADItemData itemData, int srcWidth, int srcHeight,
                                      float srcTextSize, String srcBgColor, Drawable defDrawable) {
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = itemData.getDeployClickBtn();

        if (deployBtnInfo != null) {

            isDeploy = true;
            if (deployBtnInfo.isMiss()) {
                String color = TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                        && (ByteArrayStringDecoder.decode(new byte[]{}, 143).equals(mText)
                        || StringDecoder.decode(new byte[]{}, 24).equals(mText)) ?
                        ByteArrayStringDecoder.decode(new byte[]{}, 7) : ByteArrayStringDecoder.decode(new byte[]{}, 2);

                deployBtnInfo.setDefault(srcWidth, srcHeight, srcTextSize, color);
                mDefDrawable = defDrawable;
            }
        }
        renderView(itemData, deployBtnInfo);
    }

    /**
     * Unlike the explicit-size variant, this one renders only when deploy info exists. Defaults
     * follow the preset sizes in whole dp; for example MIDDLE uses 103 x 33 with 15 dp text and a
     * radius of 16. Any mode other than SMALL, MIDDLE or BIG takes the BIGGER defaults.
     */
    public void renderDeployClickView(ADItemData itemData, int mode) {
        DeployClickBtnInfo.DeployBtnInfo deployBtnInfo = itemData.getDeployClickBtn();

        if (deployBtnInfo != null) {
            isDeploy = true;
            if (deployBtnInfo.isMiss()) {
                String color = TextUtils.isEmpty(AdItemDataUtil.getBtnColor(mAdItemData))
                        && (StringDecoder.decode(new byte[]{}, 186).equals(mText)
                        || ByteArrayStringDecoder.decode(new byte[]{}, 222).equals(mText)) ?
                        StringDecoder.decode(new byte[]{}, 12) : StringDecoder.decode(new byte[]{}, 228);
                if (mode == SMALL) {
                    deployBtnInfo.setDefault(77, 25, 12, color);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData, AdItemDataUtil.getBtnText(getContext(), itemData), 13);
                } else if (mode == MIDDLE) {
                    deployBtnInfo.setDefault(103, 33, 15, color);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData, AdItemDataUtil.getBtnText(getContext(), itemData), 16);
                } else if (mode == BIG) {
                    deployBtnInfo.setDefault(133, 33, 17, color);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData, AdItemDataUtil.getBtnText(getContext(), itemData), 30);
                } else {
                    deployBtnInfo.setDefault(206, 41, 18, color);
                    mDefDrawable = AdItemDataUtil.getDeployBtnBackground(getContext(), itemData, AdItemDataUtil.getBtnText(getContext(), itemData), 30);
                }
            }
            renderView(itemData, deployBtnInfo);
        }
    }

    /**
     * Falls back to the normal button label when the deploy text is empty.
     */
    private void renderView(ADItemData adItemData, DeployClickBtnInfo.DeployBtnInfo deployClick) {
        String deployText = AdItemDataUtil.getDeployText(getContext(), adItemData, deployClick);

        setText(TextUtils.isEmpty(deployText) ?
                AdItemDataUtil.getBtnText(getContext(), adItemData) :
                deployText);

        if (deployClick != null) {

            int width = deployClick.getWidth(getContext());
            int height = deployClick.getHeight(getContext());

            // 设置尺寸并居中
            if (getLayoutParams() != null) {
                ViewGroup.LayoutParams lp = getLayoutParams();

                // Width and height are written into the existing params. Only RelativeLayout
                // params get centring and are set again; other types keep just the new size
                // values.
                lp.width = width;
                lp.height = height;

                if (lp instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) lp;
                    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                    setLayoutParams(relativeLayoutParams);
                }
            } else {
                // 当没有布局参数时生成新的布局参数
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(width, height);
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                setLayoutParams(relativeLayoutParams);
            }

            // Font size and colour come from the deploy info, which overrides what
            // setText(ADItemData) applied.
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, deployClick.getFontSize());

            setTextColor(ColorUtil.parseColor(deployClick.getFontColor()));

            // bgColor为空时使用默认背景
            String bgColor = deployClick.getBgColor();
            if (TextUtils.isEmpty(bgColor)) {
                setBackground(mDefDrawable);
            } else {
                setBackground(DynamicUtil.createDrawableByColor(getContext(), mRadius, bgColor));
            }

        }
    }
}
