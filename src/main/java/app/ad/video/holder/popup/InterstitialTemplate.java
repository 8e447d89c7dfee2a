/*
 * Builds a popup interstitial ad view around a shared aspect-ratio container. initView inflates
 * one of two layouts based on the config type, wires the title, label, app info, ripple button and
 * skip view, registers child views and adds the inflated root to this view. The creative lands in
 * the container either as a bitmap in onBitmapReady or as a supplied child in onAddView, and the
 * bottom bar with the ad mark is added after it. A four-second timer built in initView is started
 * by onShown, counts down on the skip view and dismisses at the end; the other methods read fields
 * that initView assigns.
 */
package app.ad.video.holder.popup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;
import com.garnoza.RippleLoadingView;

import app.ad.agent.config.store.ConfigUtils;
import app.ad.agent.video.log.AppLogger;
import ad.platform.core.common.AdInfo;
import app.ad.video.holder.ViewBinder;
import app.ad.video.holder.NativeAdItem;
import app.base.common.util.codec.StringCodec;
import app.base.common.util.codec.TextCodec;

public class InterstitialTemplate extends app.ad.video.holder.app.BaseAdView {


    /**
     * Inflated layout; null until initView runs, and fillAppInfo finds its views inside it.
     */
    public ViewGroup rootView;

    /**
     * Built in initView, started in onShown and cancelled in dismiss; both callers null-check it
     * so calls before initView do nothing.
     */
    public CountDownTimer countDownTimer;

    public TextView skipView;

    /**
     * Horizontal row built in code rather than inflated; it receives the ad mark and is added to
     * aspectLayout by either onBitmapReady or onAddView.
     */
    public LinearLayout bottomBar;

    /**
     * Holds the creative; its ratio comes from a landscape bitmap or the 4:3 default in onAddView.
     */
    public AspectRatioFrameLayout aspectLayout;

    public InterstitialTemplate(Context context, NativeAdItem item) {
        super(context, item);
    }

    /**
     * Static accessors let the anonymous timer and image callbacks reach these fields through the
     * outer instance.
     */
    public static TextView getSkipView(InterstitialTemplate template) {
        return template.skipView;
    }

    public static AdInfo getAdInfo(InterstitialTemplate template) {
        return template.adInfo;
    }


    /**
     * Shows the host app's own name, resolved from the label resource id, its version name and its
     * launcher icon; if the package lookup throws, the stack trace is printed and the three views
     * keep their layout contents.
     */
    public final void fillAppInfo() {
        TextView appName = rootView.findViewById(R.id.b49);
        TextView versionName = rootView.findViewById(R.id.f7s);
        ImageView appIcon = rootView.findViewById(R.id.d9e);
        try {
            Context context = getContext();
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName.setText(getContext().getResources().getString(labelRes));
            versionName.setText(packageInfo.versionName);
            appIcon.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onShown(NativeAdItem item, String from) {
        super.onShown(item, from);
        // Starting here rather than in initView makes the countdown measure only the time the
        // popup is visible.
        if (countDownTimer != null) {
            countDownTimer.start();
        }

    }

    @Override
    public String getSource() {
        return StringCodec.decode(new byte[]{},192);
    }

    /**
     * With a bitmap, adds it full size with a mask drawable over it; without one, falls back to
     * getImageUrl, adds an empty image and the mask at once and fills the image later. When both
     * are missing nothing is added and only the final log runs.
     */
    public final void addBitmapView(AspectRatioFrameLayout root, Bitmap bitmap ) {
        if (bitmap != null) {
            ImageView bitmapImage = createImageView(getContext(),bitmap);
            FrameLayout.LayoutParams imageViewParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            root.addView(bitmapImage, imageViewParams);
            ImageView maskImage = new ImageView(getContext());
            maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
            maskImage.setImageResource(R.drawable.tfo);
            FrameLayout.LayoutParams maskImageViewParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The mask is added after the image, so it draws on top.
            root.addView(maskImage, maskImageViewParams);
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView bitmapImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageViewParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                root.addView(bitmapImage, imageViewParams);
                ImageView maskImage = new ImageView(getContext());
                maskImage.setScaleType(ImageView.ScaleType.FIT_XY);
                maskImage.setImageResource(R.drawable.tfo);
                FrameLayout.LayoutParams maskImageViewParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                root.addView(maskImage, maskImageViewParams);
                loadImage(url, new NativeAdItem.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // The load finishes asynchronously, so adInfo may already be gone; the
                        // result is dropped then.
                        if (getAdInfo(InterstitialTemplate.this) == null) {
                            AppLogger.warn(StringCodec.decode(new byte[]{},131),StringCodec.decode(new byte[]{},87));
                            return;
                        }
                        if (bitmap == null) {
                            AppLogger.info(TextCodec.decode(new byte[]{},254),TextCodec.decode(new byte[]{},109));
                            return;
                        }
                        AppLogger.info(StringCodec.decode(new byte[]{},71),StringCodec.decode(new byte[]{},70));
                        // Filling the view added earlier keeps the mask above the picture.
                        bitmapImage.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onBitmapFailed(String url, String msg) {
                        AppLogger.info(StringCodec.decode(new byte[]{},145), StringCodec.decode(new byte[]{},147)+msg);
                    }
                });
            }
        }
        AppLogger.info(StringCodec.decode(new byte[]{},195), StringCodec.decode(new byte[]{},114));
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // A null bitmap leaves nothing to show: it records the failure and clears adReady.
        if (bitmap == null) {
            AppLogger.info(StringCodec.decode(new byte[]{},101), StringCodec.decode(new byte[]{},217));
            // Any state other than -1 gets an error set on adInfo; at -1 a show-failed template
            // event is logged instead.
            if (adInfo.getState() != -1) {
                adInfo.setError(TextCodec.decode(new byte[]{},222), "");
            } else {
                AdInfo.logTemplateEvent(adInfo.getText(TextCodec.decode(new byte[]{},47)),
                        AdInfo.ContextProvider.showFailed,
                        adInfo.getContext());
            }
            adReady = false;
            return;
        }
        ImageView bitmapView = new ImageView(getContext());
        bitmapView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        bitmapView.setImageBitmap(bitmap);
        bitmapView.setId(R.id.l3j);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams imgParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imgParams.gravity = Gravity.CENTER;
        // Images under 150 px on either side keep their own pixel size, centered, instead of
        // stretching; a 120x300 bitmap gets 120x300 params.
        float min = 150f;
        if (width < min || height < min) {
            imgParams.width = width;
            imgParams.height = height;
        }
        // Only landscape bitmaps change the ratio: 800x600 gives 1.333, while portrait bitmaps
        // keep the current ratio. The float cast avoids integer division, which would give 1.
        if (width > height) {
            float ratio = (float) width*1f/height;
            aspectLayout.setRatio(ratio);
        }
        aspectLayout.addView(bitmapView,imgParams);
        FrameLayout.LayoutParams msgWrapParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        msgWrapParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the image so the bar sits above it at the bottom right.
        aspectLayout.addView(bottomBar, msgWrapParams);
        addAdMark(bottomBar);
    }

    public final void setupRipple(RippleLoadingView ripple) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Skipping goes through dismiss, so the timer is cancelled too.
        skipView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Binds the ripple's label, the same view whose id initView registers with the binder.
        bindLabel(ripple.getLabel());
    }

    @Override
    public void dismiss() {
        // Cancelling first stops a pending onFinish from calling dismiss a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    public boolean isReady() {
        // Makes the popup fill its parent, centered; readiness itself is always reported true.
        FrameLayout.LayoutParams params = new  FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }

    @Override
    public void onAddView(View child) {
        // The child fills the width and wraps its height.
        FrameLayout.LayoutParams paramsAd =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsAd.gravity = Gravity.CENTER;
        float defRatio = 4f/3f;
        // Resets the ratio to 4:3 (about 1.333) before the fallback image from getImageUrl is
        // placed behind the child.
        aspectLayout.setRatio(defRatio);
        AppLogger.info(TextCodec.decode(new byte[]{},159),StringCodec.decode(new byte[]{},38)+defRatio);
        addBitmapView(aspectLayout, null);
        // Order sets stacking: image and mask first, then the child, then the bottom bar on top.
        aspectLayout.addView(child, paramsAd);
        FrameLayout.LayoutParams msgWrapParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        msgWrapParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        aspectLayout.addView(bottomBar, msgWrapParams);
        addAdMark(bottomBar);
    }

    @Override
    public void initView() {

        // Type 0 picks one layout and horizontal orientation; any other value picks the other
        // layout and vertical orientation.
        int configType = ConfigUtils.getInstance().getConfigType();
        if (configType==0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hc5, null);
        }else{
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.wze, null);
        }
        TextView titleView = rootView.findViewById(R.id.v4a);
        skipView = rootView.findViewById(R.id.nmk);

        aspectLayout = rootView.findViewById(R.id.bc);
        TextView labelView = rootView.findViewById(R.id.et6);
        RippleLoadingView ripple = rootView.findViewById(R.id.xxl);
        // The ripple label gets the id that the binder is given through setId.
        ripple.getLabel().setId(R.id.bsd);
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setId(R.id.gg9);

        ViewBinder.Builder builder = new ViewBinder.Builder(rootView);
        builder.setId(R.id.bsd);
        builder.setImageId(R.id.v4a);
        builder.setLabelId(R.id.et6);
        builder.setButtonId(R.id.bc);
        // The bottom bar's id is registered as the root id even though the bar is not yet in any
        // layout.
        builder.setRootId(R.id.gg9);
        binder = builder;

        if (configType==0) {
            aspectLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            aspectLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Shows the remaining seconds on the skip view and dismisses when the time is up
        int dismissDuration =  4000;
        // Ticks every 100 ms for 4000 ms. With 3950 ms left, second is 3 and the text shows 4;
        // with 999 ms left it shows 1. A tick with 4000 ms left gives 4, fails the check and
        // leaves the skip view as it was.
        countDownTimer = new CountDownTimer(dismissDuration, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                if ((getSkipView(InterstitialTemplate.this) != null) && (second < 4)) {
                    getSkipView(InterstitialTemplate.this).setVisibility(View.VISIBLE);
                    getSkipView(InterstitialTemplate.this).setText(StringCodec.decode(new byte[]{},74)+ (second + 1) + TextCodec.decode(new byte[]{},158));
                }

            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };

        View badge = rootView.findViewById(R.id.x6);
        badge.setBackgroundColor(Color.WHITE);
        badge.setPadding(0, 0, 0,0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) badge.getLayoutParams();
        lp.setMargins(0, 0, 0, 0);
        badge.setLayoutParams(lp);
        // The badge is registered before the ad check, so it is kept even when there is no ad.
        childViews.add(badge);
        // With no ad, the root view is never added to this view and the ripple, texts and app info
        // stay unset.
        if (ad == null) {
            return;
        }

        if (ripple != null) {
            ripple.setBackdropColor(Color.parseColor(StringCodec.decode(new byte[]{},254)));
            ripple.setRippleColor(Color.parseColor(StringCodec.decode(new byte[]{},164)));
        }
        // The label defaults to empty, while the title and description fall back to fixed defaults
        // when the ad's own values are empty.
        String label = "";
        if (!TextUtils.isEmpty(ad.getLabel())) {
            label = ad.getLabel();
        }
        String title = StringCodec.decode(new byte[]{},165);
        if (!TextUtils.isEmpty(ad.getTitle())) {
            title = ad.getTitle();
        }

        String desc = TextCodec.decode(new byte[]{},96);
        if (!TextUtils.isEmpty(ad.getDescription())) {
            desc = ad.getDescription();
        }

        if ((titleView != null) && (!TextUtils.isEmpty(title))) {
            titleView.setText(title);
        }

        // The label view appears when either text exists, showing the title when the ad has no
        // label.
        if (!TextUtils.isEmpty(label) || (!TextUtils.isEmpty(title))) {
            if (TextUtils.isEmpty(label)) label = title;
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(label);
        }

        childViews.add(aspectLayout);
        childViews.add(ripple);
        ripple.getLabel().setText(desc);
        fillAppInfo();
        // Click handling is set only after the texts are filled, and it needs skipView, which was
        // found earlier.
        setupRipple(ripple);
        AppLogger.info(TextCodec.decode(new byte[]{},158), TextCodec.decode(new byte[]{},202));

        FrameLayout.LayoutParams layoutParams =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The root is attached last, after every view inside it is wired.
        addView(rootView, layoutParams);
    }

}
