/*
 * Builds a fixed-position ad card. initViews creates a frame, a media container and a bottom bar,
 * then registers the media and bar ids with a ViewBinder. isLayoutReady reads position and size
 * values from adRequest, stacks the media, bottom bar, GIF border and close button inside the
 * frame, and then places the whole card with margins. showBitmap and addOverlayView add content to
 * mediaLayout, so they need initViews to have run first.
 */
package app.ad.video.holder.templates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;

import app.core.common.util.display.DensityUtil;
import app.ad.video.holder.ViewBinder;
import app.ad.video.holder.NativeAdItem;
import app.ad.video.holder.app.BaseAdView;
import app.core.util.text.codec.TextDecoder;
import app.core.util.text.codec.TextResolver;
import pl.droidsonroids.gif.GifImageView;

public class CardTemplate extends BaseAdView {
    public FrameLayout frameLayout;
    public AspectRatioFrameLayout mediaLayout;
    public LinearLayout bottomBar;
    public CardTemplate(Context context, NativeAdItem adRecord) {
        super(context,adRecord);
    }

    @Override
    public String getAdTag() {
        return TextResolver.resolve(new byte[]{}, 138);
    }
    @Override
    public void showBitmap(Bitmap bitmap) {
        // The image fills the media container, and FIT_CENTER keeps the bitmap's aspect ratio,
        // leaving empty bands where the ratios differ.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mediaLayout.addView(imageView, layoutParams);
    }
    @Override
    public boolean isLayoutReady() {
        // Each value is looked up in adRequest and parsed as an int. A missing or non-numeric
        // value makes parseInt throw NumberFormatException, so this method fails by exception
        // rather than by returning false.
        int offsetX =Integer.parseInt(adRequest.lookup(TextDecoder.resolve(new byte[]{}, 224)));
        int offsetY =Integer.parseInt(adRequest.lookup(TextResolver.resolve(new byte[]{}, 218)));
        int objectW = Integer.parseInt(adRequest.lookup(TextResolver.resolve(new byte[]{}, 247)));
        int objectH = Integer.parseInt(adRequest.lookup(TextDecoder.resolve(new byte[]{}, 156)));

        // Converts 2dp for the margins and 15dp for the close button's side to pixels at the
        // current screen density.
        int margin= DensityUtil.dpToPx(getContext(),2);
        int padding= DensityUtil.dpToPx(getContext(),15);

        // The media area is objectW wide and six fifths as tall, using integer division. For
        // example, objectW 300 gives 300 * 6 / 5 = 360 pixels high.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(objectW, objectW * 6 / 5);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(margin,margin,margin,margin);
        frameLayout.addView(mediaLayout, layoutParams);

        FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // The bar sits at the bottom-right corner and is filled by setupBottomBar only after it
        // has been attached to the frame.
        frameLayout.addView(bottomBar, linearParams);
        setupBottomBar(bottomBar);

        // Added after the media and bar, so this full-frame GIF view is drawn above them, with the
        // border drawable as its background.
        GifImageView gifImageView = new GifImageView(getContext());
        gifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frameLayout.addView(gifImageView, viewParams);

        // Added last, so the close button is topmost in the frame and receives taps before the
        // views beneath it.
        ImageView close = new ImageView(getContext());
        close.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(padding, padding);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(margin,margin,margin,margin);
        frameLayout.addView(close, closeParams);
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss();
            }
        });

        // The card as a whole is objectW by objectH and is offset from the parent's top-left
        // corner by the leftMargin and topMargin values, which come from the looked-up offsets.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(objectW,objectH);
        params.topMargin=offsetY;
        params.leftMargin=offsetX;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public void addOverlayView(View child) {
        // The overlay fills the media container and is drawn above any bitmap already added there.
        mediaLayout.addView(child, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void initViews() {
        frameLayout = new FrameLayout(getContext());
        mediaLayout = new AspectRatioFrameLayout(getContext());
        bottomBar = new LinearLayout(getContext());
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);

        // These ids let the ViewBinder locate the media container and the bottom bar inside
        // frameLayout.
        frameLayout.setId(R.id.x6);
        mediaLayout.setId(R.id.bc);
        bottomBar.setId(R.id.gg9);

        addView(frameLayout);
        // frameLayout is the only direct child added here, and it is also recorded in the
        // inherited childViews list.
        childViews.add(frameLayout);

        ViewBinder.Builder binder = new ViewBinder.Builder(frameLayout);
        binder.setMediaId(R.id.bc);
        binder.setParentId(R.id.gg9);
        this.binder = binder;
    }
}
