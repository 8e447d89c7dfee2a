/*
 * Builds a native ad view from a NativeAdItem. onCreateView inflates the root layout, records the
 * title, description, button and root ids in a binding, fills those texts from the ad and
 * registers them as child views. A separate info layout holding these texts and the icon is
 * returned by getInfoLayout rather than attached here. Later, onBitmapReady or onViewReady put the
 * ad's image or a supplied view into the media frame. onCreateView must run before either of them,
 * since both use the media frame and icon views it looks up. destroy recycles the bitmap this
 * class owns.
 */
package app.ad.video.holder.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;

import app.ad.core.video.holder.ImageRequest;
import app.ad.agent.video.log.AppLogger;
import app.core.core.video.video.StringDecoder;
import app.core.core.video.video.TextDecoder;
import app.ad.video.holder.ViewBinder;
import app.ad.video.holder.NativeAdItem;

public class MediaTemplate extends app.ad.video.holder.app.BaseAdView {

    private static final String TAG = MediaTemplate.class.getSimpleName();
    /**
     * Inflated root layout; it holds the media frame and the background image view and is added to
     * this view as its only child.
     */
    private View mRootView;
    /**
     * Bitmap owned by this view, either a copy made in onBitmapReady or one delivered by the image
     * request; destroy recycles it.
     */
    private Bitmap mBitmap;
    /**
     * Inflated apart from the root and never added to it here, so it shows only where a caller
     * places it.
     */
    private RelativeLayout mInfoLayout;
    private ImageView mIvIcon;
    private AspectRatioFrameLayout mMediaLayout;
    private ImageView mIvBlurBg;
    private View.OnClickListener mOnClickListener;

    public MediaTemplate(Context context, NativeAdItem item) {
        super(context, item);
    }

    /**
     * Fills the layout with the given bitmap and an overlay drawable; without a bitmap
     * the background image is loaded from its url, or a plain color is set.
     */
    private void setBlurBackground(AspectRatioFrameLayout layout, Bitmap bitmap) {
        // With a bitmap, it is shown directly; without one, the background comes from an image
        // request or falls back to a plain color.
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // Added before the overlay because a FrameLayout draws later children on top, so the
            // overlay covers the image.
            layout.addView(imageView, params);

            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.tfo);
            layout.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imageUrl = getBlurImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView view = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                layout.addView(view, params);

                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.tfo);
                layout.addView(overlayView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                // The request completes after this method returns, so the image view and overlay
                // are already in place and only their content or the layout color changes later.
                requestImage(imageUrl, new ImageRequest.Callback() {
                    @Override
                    public void onBitmap(String url, Bitmap bitmap) {
                        // A null adInfo makes both callbacks return without touching the layout.
                        if (adInfo == null) {
                            AppLogger.log(StringDecoder.decode(new byte[]{}, 89), TextDecoder.decode(new byte[]{}, 106));
                            return;
                        }
                        if (null == bitmap) {
                            AppLogger.logError(TAG, StringDecoder.decode(new byte[]{}, 217));
                            // A missing bitmap leaves the image view empty and colors the layout
                            // instead.
                            layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)));
                            return;
                        }
                        AppLogger.logError(TAG, StringDecoder.decode(new byte[]{}, 128));
                        // Kept in the field so destroy recycles it along with any copy made
                        // earlier.
                        mBitmap = bitmap;
                        view.setImageBitmap(mBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adInfo == null) {
                            AppLogger.log(StringDecoder.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 238));
                            return;
                        }
                        AppLogger.logError(TAG, TextDecoder.decode(new byte[]{}, 140) + error);
                        layout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 141)));
                    }
                });
            } else {
                // No url to load, so only a background color is set.
                layout.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 85)));
            }
        }
        AppLogger.logError(TAG, TextDecoder.decode(new byte[]{}, 136));
    }

    public RelativeLayout getInfoLayout() {
        return mInfoLayout;
    }

    @Override
    public String getTemplateTag() {
        return TextDecoder.decode(new byte[]{}, 179);
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        view.setId(R.id.l3j);
        mIvIcon.setImageBitmap(bitmap);

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // small bitmaps keep their own size instead of filling the layout
        if (w < 150) {
            params.width = w;
            params.height = h;
        } else if (h < 150) {
            params.width = w;
            params.height = h;
        }
        // The background gets a mutable RGB_565 copy, so recycling it in destroy leaves the bitmap
        // passed in untouched.
        mBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        // The background views are added before the foreground image, so the image is drawn above
        // the image and overlay.
        setBlurBackground(mMediaLayout, mBitmap);
        mMediaLayout.addView(view, params);
    }

    @Override
    public void destroy() {
        // Reads adInfo before the superclass teardown runs.
        AppLogger.log(TAG, StringDecoder.decode(new byte[]{}, 31) + adInfo.getPlacementId());
        super.destroy();
        if (null != mBitmap && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void
    onViewReady(final View view) {
        // The supplied view fills the media frame; the icon is then loaded by Glide from the ad's
        // image url when one exists.
        mMediaLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(ad.getImageUrl())) {
            Glide.with(view.getContext())
                    .load(ad.getImageUrl())
                    .into(mIvIcon);
        }
    }

    @Override
    public void onCreateView() {
        // Inflated with no parent; it is attached at the end of this method.
        mRootView = inflate(getContext(), R.layout.dru, null);
        ViewBinder.Binding binding = new ViewBinder.Binding(mRootView);
        binding.setRootId(R.id.eqj);
        // The binding is stored in the inherited binder field, and the setters below record ids in
        // it.
        binder = binding;
        mMediaLayout = (AspectRatioFrameLayout) mRootView.findViewById(R.id.eqj);
        mIvBlurBg = (ImageView) mRootView.findViewById(R.id.ck3);

        mInfoLayout = (RelativeLayout) inflate(getContext(), R.layout.t27, null);
        TextView title = (TextView) mInfoLayout.findViewById(R.id.tv_tittle);
        mIvIcon = (ImageView) mInfoLayout.findViewById(R.id.c_1);
        binder.setTitleId(R.id.tv_tittle);


        TextView desc = (TextView) mInfoLayout.findViewById(R.id.tv_desc);
        binder.setDescId(R.id.tv_desc);

        TextView btn = (TextView) mInfoLayout.findViewById(R.id.tv_btn);
        binder.setButtonId(R.id.tv_btn);
        binder.setRootId(R.id.eqj);

        title.setText(ad.getTitle());
        desc.setText(ad.getDesc());
        btn.setText(ad.getButtonText());

        // Title, description and button are registered in the inherited child view list in this
        // order.
        childViews.add(title);
        childViews.add(desc);
        childViews.add(btn);

        // The ad's own bitmap, when present, fills the background image view at once.
        if (ad.getBitmap() != null) {
            mIvBlurBg.setImageBitmap(ad.getBitmap());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The root fills this view and is centered.
        addView(mRootView, params);
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, whether or not an image or view has been supplied yet.
        return true;
    }

}
