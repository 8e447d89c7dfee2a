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
    public TextView titleView, getConfigLoader, fetchValue;
    public LinearLayout buttonLayout;
    public int clearSession;
    public ImageView configLoader;
    public View addOverlayView;
    public Bitmap isReady2;
    public int getCurrentActivity;

    public PulsingButtonTemplate(Context context, NativeAdItem parent) {
        super(context, parent);

    }

    public static AdInfo getListener(PulsingButtonTemplate handler) {
        return handler.adInfo;
    }

    public static AdInfo getAltListener(PulsingButtonTemplate handler) {
        return handler.adInfo;
    }

    public static ImageView clearSession(PulsingButtonTemplate handler) {
        return handler.configLoader;
    }

    public static Bitmap setBlurBitmap(PulsingButtonTemplate handler, Bitmap bitmap) {
        handler.isReady2 = bitmap;
        return bitmap;
    }

    public static View getContentView(PulsingButtonTemplate handler) {
        return handler.addOverlayView;
    }

    @Override
    public void createViews() {
        initLayout();
        final ViewBinder.Builder bean = new ViewBinder.Builder(addOverlayView);
        bean.setTitleId(R.id.bsd);
        bean.setBodyId(R.id.bc);
        bean.setButtonId(R.id.gg9);
        bean.setActionId(R.id.v4a);
        bean.setChildId(R.id.et6);
        binder = bean;
        configLoader = (ImageView) findViewById(R.id.nmk);
        buttonLayout = new LinearLayout(getContext());
        titleView = findViewById(R.id.v4a);
        ratioLayout = findViewById(R.id.bc);
        fetchValue = findViewById(R.id.et6);
        getConfigLoader = findViewById(R.id.bsd);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setId(R.id.gg9);
        childViews.add(addOverlayView);
        childViews.add(ratioLayout);
        childViews.add(getConfigLoader);
        String title = !TextUtils.isEmpty(ad.getTitle()) ? ad.getTitle() : "";
        if (!TextUtils.isEmpty(title)) {
            fetchValue.setText(title);
        } else {
            fetchValue.setVisibility(View.INVISIBLE);
        }
        String body = ad.getBody();
        body = TextUtils.isEmpty(body) ? formatTitle(TextCodec.ad(new byte[]{}, 68)) : formatTitle(body);
        getConfigLoader.setText(body);
        if (titleView != null) {
            String action = !TextUtils.isEmpty(ad.getActionText()) ? ad.getActionText() : TextCodec.ad(new byte[]{}, 14);
            titleView.setText(action);
            childViews.add(titleView);
        }
        setupClicks(getConfigLoader);
        configLoader.setVisibility(View.INVISIBLE);
    }


    public final void initLayout() {
        getCurrentActivity = adInfo.getLayoutType();
        switch (getCurrentActivity) {
            case 16:
                clearSession = R.layout.or_;
                break;
            case 17:
                clearSession = R.layout.s0x;
                break;
            default:
                getCurrentActivity = 16;
                adInfo.putExtra(TextCodec.ad(new byte[]{}, 40), TextCodec.ad(new byte[]{}, 238));
                clearSession = R.layout.or_;
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(LayoutInflater.from(getContext()).inflate(clearSession, null), params);
        setBackgroundColor(Color.parseColor(StringCodec.ad(new byte[]{}, 53)));
        addOverlayView = findViewById(R.id.x6);
    }

    public final String formatTitle(String str) {
        return (!TextUtils.isEmpty(str) && str.length() == 4 && getCurrentActivity == 16) ? str.substring(0, 2) + StringCodec.ad(new byte[]{}, 155) + str.substring(2) : str;
    }

    public final void setupClicks(TextView button) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Consumes clicks on the overlay
            }
        });
        ad.setListener(new AdCallbacks.AdListener() {
        });

        addOverlayView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getContentView(PulsingButtonTemplate.this).getLayoutParams();
                        int w = getContentView(PulsingButtonTemplate.this).getWidth();
                        int h = getContentView(PulsingButtonTemplate.this).getHeight();

                        View child = getContentView(PulsingButtonTemplate.this).findViewById(R.id.pa2);
                        int c_w = child.getWidth();
                        int c_h = child.getHeight();

                        if (c_w < w || c_h < h) {
                            lp.width = w;
                            lp.height = h;
                            child.setLayoutParams(lp);
                        } else {
                            getContentView(PulsingButtonTemplate.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }
        );

        configLoader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
    }


    @Override
    public String getPlaceTag() {
        return StringCodec.ad(new byte[]{}, 158);
    }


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
                loadImage(imageUrl, new ImageLoader.AdImageListener() {
                    @Override
                    public void application(String url, final Bitmap bitmap) {
                        if (getListener(PulsingButtonTemplate.this) == null) {
                            AppLogger.logError(TextCodec.ad(new byte[]{}, 5), StringCodec.ad(new byte[]{}, 43));
                            return;
                        }
                        if (bitmap == null) {
                            AppLogger.logInfo(TextCodec.ad(new byte[]{}, 223), TextCodec.ad(new byte[]{}, 19));
                            layout.setBackgroundColor(Color.parseColor(TextCodec.ad(new byte[]{}, 137)));
                        } else {
                            AppLogger.logInfo(StringCodec.ad(new byte[]{}, 219), StringCodec.ad(new byte[]{}, 232));
                            setBlurBitmap(PulsingButtonTemplate.this, bitmap);
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void ad(String url, String error) {
                        if (getAltListener(PulsingButtonTemplate.this) == null) {
                            AppLogger.logError(TextCodec.ad(new byte[]{}, 138), StringCodec.ad(new byte[]{}, 27));
                            return;
                        }
                        AppLogger.logInfo(TextCodec.ad(new byte[]{}, 66), StringCodec.ad(new byte[]{}, 139) + error);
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

        isReady2 = bitmap.copy(Bitmap.Config.RGB_565, true);
        setBackgroundLayout(ratioLayout, isReady2);
        ratioLayout.addView(mainImg, layoutParams);

        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(buttonLayout, btnLayout);
        setupAdMark(buttonLayout);
    }

    @Override
    public void release() {
        super.release();
        if (this.isReady2 != null && !this.isReady2.isRecycled()) {
            this.isReady2.recycle();
            this.isReady2 = null;
        }
    }

    @Override
    public boolean isLayoutReady() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void addOverlayView(View pView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        ratioLayout.setRatio(1.6F);
        AppLogger.logInfo(StringCodec.ad(new byte[]{}, 14), TextCodec.ad(new byte[]{}, 8) + 1.6F);
        setBackgroundLayout(ratioLayout, ad.getImageBitmap());
        if (pView instanceof ConstraintLayout) {
            ratioLayout.addView(pView);
        } else {
            ratioLayout.addView(pView, layoutParams);
        }
        FrameLayout.LayoutParams btnLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        btnLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        ratioLayout.addView(buttonLayout, btnLayout);
        setupAdMark(buttonLayout);
    }

    @Override
    public void bindAd(NativeAdItem bean, String from) {
        super.bindAd(bean, from);
        int triggerDelay = getCloseDelay(adInfo);
        if (triggerDelay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearSession(PulsingButtonTemplate.this).setVisibility(View.VISIBLE);
                }
            }, triggerDelay);
        } else {
            configLoader.setVisibility(View.VISIBLE);
        }

        View buttonContainer = addOverlayView.findViewById(R.id.btn_layout);

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator sxf1 = ObjectAnimator.ofFloat(buttonContainer, StringCodec.ad(new byte[]{}, 45), 1.0f, 0.8f, 1.0f);
        ObjectAnimator syf1 = ObjectAnimator.ofFloat(buttonContainer, StringCodec.ad(new byte[]{}, 4), 1.0f, 0.8f, 1.0f);

        sxf1.setRepeatCount(-1);
        syf1.setRepeatCount(-1);

        animatorSet.setDuration(1000);
        animatorSet.play(sxf1).with(syf1);

        animator = animatorSet;
        animatorSet.start();
    }
}
