/*
 * Builds a banner-style native ad view. initViews inflates the layout, binds the media frame and
 * bottom bar into a ViewBinder and wires the close button to onDismiss. isLayoutReady sizes the
 * view, its background and the close button from the request's layout type, and may widen a host
 * container, keeping its old width in savedContainerWidth. onDismiss reads that field to set the
 * width back before the base dismissal runs. Media arrives as a bitmap through showBitmap or as
 * any view through addOverlayView, and both are placed in the aspect-ratio media frame.
 */
package app.ad.video.holder.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;

import app.core.common.util.display.DensityUtil;
import app.ad.video.holder.ViewBinder;
import app.ad.video.holder.NativeAdItem;
import app.ad.video.holder.app.BaseAdView;
import app.ad.video.manager.AdContainerFinder;
import app.core.util.text.codec.TextDecoder;
import app.core.util.text.codec.TextResolver;

public class BannerTemplate extends BaseAdView {
    public ImageView bgView;
    public ImageView closeView;
    public AspectRatioFrameLayout mediaLayout;
    public View rootView;
    /**
     * Stays zero until isLayoutReady widens a container, and onDismiss restores only when it is
     * positive, so a container that was never widened is left untouched.
     */
    public int savedContainerWidth;
    public BannerTemplate(Context context, NativeAdItem adRecord) {
        super(context,adRecord);
    }

    @Override
    public String getAdTag() {
        return TextDecoder.resolve(new byte[]{}, 0);
    }
    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // The image takes the frame's full height and a wrap-content width, and FIT_CENTER scales
        // the bitmap inside those bounds.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(imageView, layoutParams);
    }
    @Override
    public void onDismiss() {
        // Restore the container width that isLayoutReady widened
        ViewGroup viewGroup = AdContainerFinder.forCurrentActivity().findViewGroup(TextDecoder.resolve(new byte[]{}, 168));
        if (viewGroup != null&&savedContainerWidth>0){
            ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
            params.width=savedContainerWidth;
            viewGroup.setLayoutParams(params);
        }
        super.onDismiss();
    }

    @Override
    public boolean isLayoutReady() {
        // Height defaults to 50dp. Layout type 7 uses 80dp and type 8 uses 100dp, and in both
        // cases the close button becomes 20dp tall (80/4 and 100/5).
        int layoutType = adRequest.getLayoutType();
        int height =DensityUtil.dpToPx(getContext(),50);
        ViewGroup.LayoutParams params = closeView.getLayoutParams();
        if (layoutType==7){
            height =DensityUtil.dpToPx(getContext(),80);
            params.height=height/4;
            closeView.setLayoutParams(params);
        }else if (layoutType==8){
            height =DensityUtil.dpToPx(getContext(),100);
            params.height=height/5;
            closeView.setLayoutParams(params);
        }
        // Width is always six times the height, so 50dp gives 300dp and 100dp gives 600dp. The
        // background image is then sized to the same box.
        int width = 6 * height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);
        ViewGroup.LayoutParams bgParams = bgView.getLayoutParams();
        bgParams.width = width;
        bgParams.height = height;
        bgView.setLayoutParams(bgParams);
        // Widen the container if the banner is wider, keeping the old width for onDismiss
        ViewGroup viewGroup = AdContainerFinder.forCurrentActivity().findViewGroup(TextResolver.resolve(new byte[]{}, 122));
        if (viewGroup!=null){
            ViewGroup.LayoutParams params1 = viewGroup.getLayoutParams();
            // A container that is already at least as wide is not changed, and savedContainerWidth
            // keeps whatever value it held before.
            if (width>params1.width){
                savedContainerWidth=params1.width;
                params1.width=width;
                viewGroup.setLayoutParams(params1);
            }
        }
        // Always reports ready, because all the sizing happens above as side effects.
        return true;
    }

    @Override
    public void addOverlayView(View child) {
        mediaLayout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initViews() {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        rootView = inflate.inflate(R.layout.i43, null);
        addView(rootView);
        mediaLayout =rootView.findViewById(R.id.bc);
        closeView=rootView.findViewById(R.id.nmk);
        LinearLayout bottomBar = rootView.findViewById(R.id.gg9);
        bgView = rootView.findViewById(R.id.kfh);
        // The media frame and bottom bar ids go into the binder, which is stored in the inherited
        // binder field.
        ViewBinder.Builder binder = new ViewBinder.Builder(rootView);
        binder.setMediaId(R.id.bc);
        binder.setParentId(R.id.gg9);
        this.binder = binder;
        mediaLayout.setRatio(1.6f);
        mediaLayout.setOrientation(LinearLayout.HORIZONTAL);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(bgView);
        setupBottomBar(bottomBar);
        // Both the root and the media frame are registered in the inherited childViews list.
        childViews.add(rootView);
        childViews.add(mediaLayout);
        // A click on close takes the same onDismiss path, so the container width is also restored
        // when the user closes the ad.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
    }
}
