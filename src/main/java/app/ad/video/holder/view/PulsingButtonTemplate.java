/*
 * Renders a full-screen native ad from one of two inflated layouts and fills in the title, body
 * and action text from the ad item. It places a background layer plus the main image or video
 * inside an aspect-ratio container. createViews inflates the layout through initLayout and finds
 * the views. showImage or addOverlayView then fills ratioLayout, and bindAd reveals the close
 * button and starts an endless pulse on the button container. blurBitmap is shared by showImage,
 * the image-load callback and release, which recycles it.
 */
package app.ad.video.holder.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;

import app.ad.agent.video.holder.ImageLoader;
import ad.platform.core.common.AdInfo;
import app.ad.video.holder.AdCallbacks;
import app.ad.video.holder.ViewBinder;
import app.ad.video.holder.NativeAdItem;
import app.ad.agent.video.log.AppLogger;
import app.agent.agent.video.video.StringCodec;
import app.agent.agent.video.video.TextCodec;

public class PulsingButtonTemplate extends app.ad.video.holder.app.BaseAdView {

    public AspectRatioFrameLayout ratioLayout;
    public TextView buttonView, descView, titleView;
    public LinearLayout bottomBar;
    public int layoutId;
    public ImageView closeView;
    public View contentView;
    /**
     * Owned by this view: it is set from a copy or a loaded bitmap and recycled and cleared in
     * release.
     */
    public Bitmap blurBitmap;
    /**
     * Holds 16 or 17 after initLayout. formatTitle only changes text when the value is 16.
     */
    public int layoutType;

    public PulsingButtonTemplate(Context context, NativeAdItem item) {
        super(context, item);

    }

    public static AdInfo getAdInfo(PulsingButtonTemplate template) {
        return template.adInfo;
    }

    /**
     * Returns the same adInfo field as getAdInfo.
     */
    public static AdInfo getAdRequest(PulsingButtonTemplate template) {
        return template.adInfo;
    }

    public static ImageView getCloseView(PulsingButtonTemplate template) {
        return template.closeView;
    }

    /**
     * Stores the bitmap on the template and returns it unchanged.
     */
    public static Bitmap setBlurBitmap(PulsingButtonTemplate template, Bitmap bitmap) {
        template.blurBitmap = bitmap;
        return bitmap;
    }

    public static View getContentView(PulsingButtonTemplate template) {
        return template.contentView;
    }

    @Override
    public void createViews() {
        // Must run first, because contentView, which the binder and the lookups below rely on, is
        // only assigned inside initLayout.
        initLayout();
        final ViewBinder.Builder binder = new ViewBinder.Builder(contentView);
        binder.setTitleId(R.id.bsd);
        binder.setBodyId(R.id.bc);
        binder.setButtonId(R.id.gg9);
        binder.setActionId(R.id.v4a);
        binder.setChildId(R.id.et6);
        this.binder = binder;
        closeView = (ImageView) findViewById(R.id.nmk);
        // The bottom bar is built in code and given the gg9 id that the binder uses as its button
        // id. It only enters the hierarchy when showImage or addOverlayView adds it to
        // ratioLayout.
        bottomBar = new LinearLayout(getContext());
        buttonView = findViewById(R.id.v4a);
        ratioLayout = findViewById(R.id.bc);
        titleView = findViewById(R.id.et6);
        descView = findViewById(R.id.bsd);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.gg9);
        childViews.add(contentView);
        childViews.add(ratioLayout);
        childViews.add(descView);
        // A null or empty title hides the title view with INVISIBLE, so the view still keeps its
        // space in the layout.
        String title = !TextUtils.isEmpty(ad.getTitle()) ? ad.getTitle() : "";
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        String body = ad.getBody();
        // An empty body is replaced by a fixed fallback text. Both paths pass through formatTitle,
        // so the four-character rule applies to either one.
        body = TextUtils.isEmpty(body) ? formatTitle(TextCodec.ad(new byte[]{}, 68)) : formatTitle(body);
        descView.setText(body);
        // The action view may be absent from the inflated layout. It is only filled and recorded
        // in childViews when it was found.
        if (buttonView != null) {
            String action = !TextUtils.isEmpty(ad.getActionText()) ? ad.getActionText() : TextCodec.ad(new byte[]{}, 14);
            buttonView.setText(action);
            childViews.add(buttonView);
        }
        setupClicks(descView);
        // The close button starts hidden, and bindAd makes it visible at once or after the
        // configured delay.
        closeView.setVisibility(View.INVISIBLE);
    }


    public final void initLayout() {
        // Layout types 16 and 17 map to their own layouts. Any other value, for example 5, is
        // forced to 16 and uses the same layout as 16, and an extra is recorded in adInfo.
        layoutType = adInfo.getLayoutType();
        switch (layoutType) {
            case 16:
                layoutId = R.layout.or_;
                break;
            case 17:
                layoutId = R.layout.s0x;
                break;
            default:
                layoutType = 16;
                adInfo.putExtra(TextCodec.ad(new byte[]{}, 40), TextCodec.ad(new byte[]{}, 238));
                layoutId = R.layout.or_;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Inflated with a null root so that the parameters given here apply: full width, height
        // wrapping the content, centred.
        addView(LayoutInflater.from(getContext()).inflate(layoutId, null), params);
        setBackgroundColor(Color.parseColor(StringCodec.ad(new byte[]{}, 53)));
        // Looked up only after addView, because findViewById searches this view's descendants.
        contentView = findViewById(R.id.x6);
    }

    public final String formatTitle(String str) {
        // Only when layoutType is 16 and the text has exactly four characters, a separator string
        // is inserted after the first two. For example, "ABCD" becomes "AB" plus the separator
        // plus "CD". Any other length, or layout 17, returns the text unchanged.
        return (!TextUtils.isEmpty(str) && str.length() == 4 && layoutType == 16) ? str.substring(0, 2) + StringCodec.ad(new byte[]{}, 155) + str.substring(2) : str;
    }

    public final void setupClicks(TextView button) {
        // The empty listener makes the whole view clickable, so taps on blank areas are consumed
        // here instead of reaching views behind the ad.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the overlay
            }
        });
        ad.setListener(new AdCallbacks.AdListener() {
        });

        // On each layout pass, the pa2 child is stretched to contentView's current size while it
        // is smaller in either dimension. For example, with content 1080x600 and child 1080x400,
        // the child's params become 1080x600, and on the next pass the listener removes itself.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getContentView(PulsingButtonTemplate.this).findViewById(R.id.pa2).getLayoutParams();
                        int w = getContentView(PulsingButtonTemplate.this).getWidth();
                        int h = getContentView(PulsingButtonTemplate.this).getHeight();

                        View child = getContentView(PulsingButtonTemplate.this).findViewById(R.id.pa2);
                        int childWidth = child.getWidth();
                        int childHeight = child.getHeight();

                        if (childWidth < w || childHeight < h) {
                            lp.width = w;
                            lp.height = h;
                            child.setLayoutParams(lp);
                        } else {
                            getContentView(PulsingButtonTemplate.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through release, which also recycles blurBitmap.
                release();
            }
        });
    }


    @Override
    public String getPlaceTag() {
        return StringCodec.ad(new byte[]{}, 158);
    }


    /**
     * With a bitmap, this adds a getBlurView layer and a full-size cover drawable at once. Without
     * one, it adds the same two layers and fills the first one later from the ad's image URL. When
     * no URL exists, it sets a solid background colour instead.
     */
    public final void setBackgroundLayout(final AspectRatioFrameLayout layout, Bitmap input) {
        if (input != null) {
            layout.addView(getBlurView(getContext(), input), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView cover = new ImageView(getContext());
            cover.setScaleType(ImageView.ScaleType.FIT_XY);
            cover.setImageResource(R.drawable.tfo);
            layout.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getAdImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = getBlurView(getContext(), null);
                layout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView cover = new ImageView(getContext());
                cover.setScaleType(ImageView.ScaleType.FIT_XY);
                cover.setImageResource(R.drawable.tfo);
                layout.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // Both layers are already in place before loading starts, so the callback only has
                // to set the bitmap or a fallback colour.
                loadImage(imageUrl, new ImageLoader.AdImageListener() {
                    @Override
                    public void onImageLoaded(String url, final Bitmap bitmap) {
                        // If adInfo is null when the callback runs, an error is logged and the
                        // layer stays empty.
                        if (getAdInfo(PulsingButtonTemplate.this) == null) {
                            AppLogger.logError(TextCodec.ad(new byte[]{}, 5), StringCodec.ad(new byte[]{}, 43));
                            return;
                        }
                        if (bitmap == null) {
                            AppLogger.logInfo(TextCodec.ad(new byte[]{}, 223), TextCodec.ad(new byte[]{}, 19));
                            layout.setBackgroundColor(Color.parseColor(TextCodec.ad(new byte[]{}, 137)));
                        } else {
                            AppLogger.logInfo(StringCodec.ad(new byte[]{}, 219), StringCodec.ad(new byte[]{}, 232));
                            // Kept in blurBitmap so that release recycles the loaded bitmap as
                            // well.
                            setBlurBitmap(PulsingButtonTemplate.this, bitmap);
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onImageFailed(String url, String error) {
                        if (getAdRequest(PulsingButtonTemplate.this) == null) {
                            AppLogger.logError(TextCodec.ad(new byte[]{}, 138), StringCodec.ad(new byte[]{}, 27));
                            return;
                        }
                        AppLogger.logInfo(TextCodec.ad(new byte[]{}, 66), StringCodec.ad(new byte[]{}, 139) + error);
                        // On a load failure the layer gets a solid fallback colour, and the error
                        // text is appended to the log message.
                        layout.setBackgroundColor(Color.parseColor(StringCodec.ad(new byte[]{}, 140)));
                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(StringCodec.ad(new byte[]{}, 37)));
            }
        }
        AppLogger.logInfo(TextCodec.ad(new byte[]{}, 60), TextCodec.ad(new byte[]{}, 88));

    }

    @Override
    public void showImage(Bitmap bitmap) {
        ImageView mainImg = new ImageView(getContext());
        mainImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mainImg.setImageBitmap(bitmap);
        mainImg.setId(R.id.l3j);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy is used for the background, so recycling blurBitmap in release
        // leaves the caller's bitmap untouched.
        blurBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setBackgroundLayout(ratioLayout, blurBitmap);
        // Added after the background layers, so the main image is drawn above them, and the bottom
        // bar is added after it, so the bar sits on top.
        ratioLayout.addView(mainImg, layoutParams);

        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(bottomBar, btnLayout);
        setupAdMark(bottomBar);
    }

    @Override
    public void release() {
        super.release();
        // The null and isRecycled checks, together with clearing the field, make a second release
        // call skip the recycle.
        if (this.blurBitmap != null && !this.blurBitmap.isRecycled()) {
            this.blurBitmap.recycle();
            this.blurBitmap = null;
        }
    }

    @Override
    public boolean isLayoutReady() {
        // The view fills its parent, centred, and reports itself ready without any condition.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void addOverlayView(View videoView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Fixes the container at a 1.6 ratio and builds the background from the ad's image bitmap.
        // When that bitmap is null, setBackgroundLayout loads the image URL instead.
        ratioLayout.setRatio(1.6F);
        AppLogger.logInfo(StringCodec.ad(new byte[]{}, 14), TextCodec.ad(new byte[]{}, 8) + 1.6F);
        setBackgroundLayout(ratioLayout, ad.getImageBitmap());
        // A ConstraintLayout is added without new parameters, so it keeps the parameters it
        // already has (or defaults). Any other view is stretched to fill the container.
        if (videoView instanceof ConstraintLayout) {
            ratioLayout.addView(videoView);
        } else {
            ratioLayout.addView(videoView, layoutParams);
        }
        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(bottomBar, btnLayout);
        setupAdMark(bottomBar);
    }

    @Override
    public void bindAd(NativeAdItem item, String from) {
        super.bindAd(item, from);
        // A positive delay posts the reveal on a Handler bound to the calling thread's Looper. For
        // example, 3000 shows the close button after about three seconds. Zero or a negative value
        // shows it at once.
        int closeDelay = getCloseDelay(adInfo);
        if (closeDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCloseView(PulsingButtonTemplate.this).setVisibility(View.VISIBLE);
                }
            }, closeDelay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        View buttonContainer = contentView.findViewById(R.id.btn_layout);

        AnimatorSet animatorSet = new AnimatorSet();

        // Scales the button container from 1.0 to 0.8 and back on both axes. The property names
        // are resolved strings.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(buttonContainer, StringCodec.ad(new byte[]{}, 45), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(buttonContainer, StringCodec.ad(new byte[]{}, 4), 1.0f, 0.8f, 1.0f);

        // A repeat count of -1 means ValueAnimator.INFINITE, so the pulse never ends on its own.
        scaleXAnimator.setRepeatCount(-1);
        scaleYAnimator.setRepeatCount(-1);

        // The 1000 ms duration set on the AnimatorSet applies to each child animator, so each
        // cycle takes one second.
        animatorSet.setDuration(1000);
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);

        // The set is stored in the inherited animator field so that the base class can reach it
        // later.
        animator = animatorSet;
        animatorSet.start();
    }
}
