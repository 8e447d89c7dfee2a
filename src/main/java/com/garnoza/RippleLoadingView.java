/*
 * Builds a looping loading animation in a RelativeLayout: two rounded ripples that grow and fade,
 * a rounded backdrop, a centered bold label and three indicator images that slide and fade in
 * turn. The constructors create and add the children through initViews. Nothing is sized until
 * onMeasure has exact values for both dimensions. It then calls layoutAndAnimate once, which sizes
 * the children, puts an AnimatorSet per animated child into the shared animators list and starts
 * them. Detaching cancels and clears that list and resets layoutDone, so the next measure rebuilds
 * everything.
 */
package com.garnoza;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jh.wxdj.vivo.R;
import com.melbevik.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import support.common.text.codec.decode.StringDecoder;
import support.common.text.codec.decode.TextDecoder;
import support.ui.res.util.display.DimensionUtils;

public class RippleLoadingView extends RelativeLayout {

    /**
     * Last width and height received with an EXACTLY spec; both stay 0 until one arrives, which
     * holds back layout and animation.
     */
    private int measuredWidth;
    private int containerHeight;

    private RoundedImageView rippleOuter;
    private RoundedImageView rippleInner;
    private RoundedImageView backdrop;
    private TextView label;

    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;

    /**
     * Every set built for the current attachment, kept so detaching can cancel them, since they
     * repeat forever.
     */
    private List<AnimatorSet> animators = new ArrayList<>();
    private boolean layoutDone;

    public RippleLoadingView(Context context) {
        this(context, null);
    }

    public RippleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RippleLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }


    /**
     * Lays out the sub views for the given size and starts animating them.
     */
    private void layoutAndAnimate(int width, int height) {
        sizeCircle(backdrop, width, height);

        sizeCircle(rippleOuter, width, height);
        // The inner ripple starts 1000 ms later, half the 2000 ms cycle, so the two pulses
        // alternate.
        AnimatorSet anim = createRippleAnimator(rippleOuter, 0L, width, height);
        animators.add(anim);

        sizeCircle(rippleInner, width, height);
        anim = createRippleAnimator(rippleInner, 1000L, width, height);
        animators.add(anim);

        LayoutParams params = (LayoutParams) label.getLayoutParams();
        params.height = height;
        params.width = width;
        params.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(params);

        firstImage.setImageResource(R.drawable.r5);
        secondImage.setImageResource(R.drawable.r5);
        thirdImage.setImageResource(R.drawable.r5);

        // Indicators receive the pill width as size and its height as diameter; the 0, 400 and 800
        // ms delays stagger them along one path.
        addIndicator(firstImage, 0, width, height);
        addIndicator(secondImage, 400, width, height);
        addIndicator(thirdImage, 800, width, height);

        // Sets start only after all are in the list, each offset just by its own start delay.
        for (AnimatorSet animator : animators) {
            animator.start();
        }
    }

    /**
     * Sizes a rounded view, centers it in the parent and sets its corner radius.
     */
    private void sizeCircle(RoundedImageView circle, int width, int height) {
        LayoutParams params = (LayoutParams) circle.getLayoutParams();
        params.width = width;
        params.height = height;
        params.addRule(CENTER_IN_PARENT);
        circle.setLayoutParams(params);

        // Half the height makes the ends fully round: an 800 by 200 view gets radius 100, a pill.
        circle.setCornerRadius(height / 2);
    }


    private AnimatorSet createRippleAnimator(RoundedImageView toAnimate, long delay, int width, int height) {
        AnimatorSet out = new AnimatorSet();

        // Example: containerHeight 300 and height 200 give maxGrowth 100 and integer growth 66, so
        // the factors are 866/800 = 1.0825 and 266/200 = 1.33, with middle keyframes near 1.055
        // and 1.22.
        int maxGrowth = containerHeight - height;
        // ripples grow by 2/3 of the free vertical space
        int vertRippleGrow = maxGrowth * 2 / 3;
        // scale factors for width and height after growing
        float approxRippleAspect = (width + vertRippleGrow) * 1.0f / width;
        float approxRippleFadeAspect = (height + vertRippleGrow) * 1.0f / height;

        ObjectAnimator animator = ObjectAnimator.ofFloat(toAnimate, TextDecoder.decode(new byte[]{}, 174), 1f, 1 + (approxRippleAspect - 1) * 2 / 3, approxRippleAspect);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(toAnimate, StringDecoder.decode(new byte[]{}, 89), 1, 1 + (approxRippleFadeAspect - 1) * 2 / 3, approxRippleFadeAspect);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(toAnimate, TextDecoder.decode(new byte[]{}, 110), 1, .7f, 0);

        // Each child repeats on its own; the set's start delay only offsets the first run, and its
        // 2000 ms duration applies to every child.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        animator3.setRepeatCount(ValueAnimator.INFINITE);

        out.setDuration(2000);
        out.setStartDelay(delay);
        out.play(animator).with(animator2).with(animator3);

        return out;
    }

    /**
     * Here width is the distance the indicator travels, reached in 40 keyframes.
     */
    private AnimatorSet createFadeAnimator(View toAnimate, long delay, int width) {
        AnimatorSet out = new AnimatorSet();
        float indicatorWidth = (float) width / 30;
        // Example with width 300: indicatorWidth is 10 and the first 35 frames step by about 8.29
        // up to about 281.7, then the last five are 292, 294, 296, 298 and 300, slowing before
        // stopping exactly at width.
        float startWidth = indicatorWidth * 29 / 35;
        // Keyframes spread evenly over the 2000ms animation
        float[] widthKeyFrames = new float[40];
        int index;
        for (index = 0; index < 35; index++) {
            widthKeyFrames[index] = index * startWidth;
        }

        float retractPerFrame = indicatorWidth / 5;
        int loops = 1;
        while (index < 40) {
            widthKeyFrames[index] = width - indicatorWidth + loops * retractPerFrame;
            index++;
            loops++;
        }
        ObjectAnimator rushOff = ObjectAnimator.ofFloat(toAnimate, StringDecoder.decode(new byte[]{}, 154), widthKeyFrames);
        // These 40 values pair with the 40 position frames: up from 0 to 1 over ten frames, held
        // at 1 for six, then down by 1/24 per frame to 0.
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(toAnimate, TextDecoder.decode(new byte[]{}, 4), 0.0F, 0.15F, 0.2F, 0.3F, 0.4F, 0.5F, 0.6F, 0.7F, 0.8F, 0.9F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 0.9583334F, 0.9166667F, 0.875F, 0.8333334F, 0.7916667F, 0.75F, 0.7083334F, 0.6666667F, 0.625F, 0.5833334F, 0.5416667F, 0.5F, 0.45833334F, 0.4166667F, 0.375F, 0.33333334F, 0.2916667F, 0.25F, 0.20833334F, 0.16666667F, 0.125F, 0.083333336F, 0.041666668F, 0.0F);

        rushOff.setRepeatCount(ValueAnimator.INFINITE);
        fadeOut.setRepeatCount(ValueAnimator.INFINITE);

        out.setDuration(2000);
        out.setStartDelay(delay);
        out.play(rushOff).with(fadeOut);

        return out;
    }

    /**
     * Add custom views. Each view can be manipulated separately
     */
    private void initViews() {
        rippleOuter = new RoundedImageView(getContext());
        rippleInner = new RoundedImageView(getContext());
        backdrop = new RoundedImageView(getContext());
        label = new TextView(getContext());

        firstImage = new ImageView(getContext());
        secondImage = new ImageView(getContext());
        thirdImage = new ImageView(getContext());

        // Children draw in the order added, so the ripples sit behind the backdrop and the label
        // and indicators draw over it.
        addView(rippleOuter);
        addView(rippleInner);
        addView(backdrop);

        addView(label);
        addView(firstImage);
        addView(secondImage);
        addView(thirdImage);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.nnz);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(Color.WHITE);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dpToPx(getContext(), 9f));
    }

    /**
     * Add a view animated to indicate progress
     */
    private void addIndicator(ImageView indicator, long delay, int size, int desiredIndicatorDiameter) {
        // Padding subtracted from the distance the indicator travels
        int padding = DimensionUtils.dpToPx(getContext(), 10f);

        // Example with a 1000 px wide view and an 800 by 200 pill: each indicator is 40 px square
        // with right margin (1000 - 400) / 2 - 50 = 250.
        LayoutParams params = new LayoutParams(desiredIndicatorDiameter / 5, desiredIndicatorDiameter / 5);
        params.rightMargin = (measuredWidth - size / 2) / 2 - desiredIndicatorDiameter / 4;
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(CENTER_VERTICAL);

        indicator.setLayoutParams(params);
        // Continuing the example, stopX is 250 - 100 - padding, so a 30 px padding leaves 120 px
        // of travel.
        int stopX = params.rightMargin - (measuredWidth - size) / 2 - padding;

        AnimatorSet anim = createFadeAnimator(indicator, delay, stopX);
        animators.add(anim);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            for (AnimatorSet anim : animators) {
                anim.cancel();
            }
            // layoutAndAnimate appends to this list and starts everything in it, so without
            // clearing, the next attachment would restart the cancelled sets too.
            animators.clear();
            layoutDone = false;
        } catch (Exception e) {
            // ignored
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int width = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);

        int height = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // Only EXACTLY specs update the sizes; other modes keep the previous values.
        if (width == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        }
        if (height == MeasureSpec.EXACTLY) {
            containerHeight = heightSize;
        }

        // Width and height of the subviews will not change after this point
        if (!layoutDone && measuredWidth > 0 && containerHeight > 0) {
            layoutDone = true; // This will make sure layout is only done once while attached
            // The pill is two thirds of the container high and five times that wide, capped at
            // four fifths of the width: 1000 by 300 gives min(1000, 800) = 800 by 200.
            int smallerDimension = containerHeight * 2 / 3;
            smallerDimension = Math.min(smallerDimension * 5, measuredWidth * 4 / 5);
            layoutAndAnimate(smallerDimension, containerHeight * 2 / 3);
        }
    }


    /**
     * Sets the color of the outer and inner ripple
     */
    public void setRippleColor(int color) {
        // Both ripples share one ColorDrawable; the backdrop is colored separately.
        ColorDrawable cd = new ColorDrawable(color);
        rippleOuter.setImageDrawable(cd);
        rippleInner.setImageDrawable(cd);
    }

    /**
     * Set the color of the backdrop
     */
    public void setBackdropColor(int color) {
        ColorDrawable cd = new ColorDrawable(color);
        backdrop.setImageDrawable(cd);
    }

    /**
     * Returns the view that shows the label text
     */
    public TextView getLabel() {
        return label;
    }

}
