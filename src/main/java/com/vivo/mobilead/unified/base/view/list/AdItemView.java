/*
 * Builds one vertical ad cell holding an icon, a one-line title and an action label, and routes
 * taps on any of them to a single item listener along with the cell's position. bindData fills the
 * three views from an AdItem. The icon comes either synchronously from a bitmap cache or, for URLs
 * with a particular suffix, from an asynchronous image loader. Loader results are posted back to
 * the view and applied only if the cell still shows that URL. onTouchEvent stores the coordinates
 * of the last finger lift, and the whole-cell click handler reads them back when it reports the
 * tap.
 */
package com.vivo.mobilead.unified.base.view.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.rating.drawable.DrawableUtils;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADTextView;
import com.vivo.ad.view.ADWidgetClickListener;
import com.vivo.mobilead.file.ResourceCache;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.ADWidgetItemClickListener;
import com.vivo.mobilead.util.AdInfoUtils;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.mobilead.util.imageloader.core.callback.ImageLoaderListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import obfuscation.core.internal.strings.decoder.StringDecoder;
import obfuscation.core.internal.strings.decoder.StringTableDecoder;

public class AdItemView extends LinearLayout {

    private ADImageView adImage;
    private TextView titletext;
    private ADTextView actiontext;
    private ADWidgetItemClickListener clickListener;
    /**
     * True when DensityUtils reports orientation 1. It is computed once in initViews and selects
     * the icon size and the action label's height and margin.
     */
    private boolean isLand;
    /**
     * Local and screen coordinates of the most recent ACTION_UP, kept so the whole-cell click can
     * report where the finger lifted; all four are 0 until the first lift.
     */
    private float velx;
    private float vely;
    private float rawx;
    private float rawy;
    /**
     * Set only by the (Context, int) constructor; it stays 0 for views built through the other
     * constructors.
     */
    private int position;
    /**
     * URL most recently passed to bindData; async image callbacks compare against it to drop
     * results meant for an earlier binding.
     */
    private String iconUrl;

    /**
     * Chains through the three-argument constructor, so the children already exist before position
     * is assigned.
     */
    public AdItemView(Context context, int position) {
        this(context, null);
        this.position = position;
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        initViews(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is recorded, before super runs, so the click that super triggers on this
        // event reads coordinates already updated.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            velx = event.getX();
            vely = event.getY();
            rawx = event.getRawX();
            rawy = event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    private void initViews(Context context) {
        isLand = DensityUtils.getOrientation(context) == 1;
        // A tap on the cell background passes screen coordinates as the third and fourth arguments
        // and view-local ones as the fifth and sixth, with false last; with no listener set the
        // tap is ignored.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getClickListener(AdItemView.this) != null) {
                    getClickListener(AdItemView.this).onItemClick(v, getPosition(AdItemView.this), (int) getRawTouchX(AdItemView.this),
                            (int) getRawTouchY(AdItemView.this), (int) getTouchX(AdItemView.this), (int) getTouchY(AdItemView.this), false);
                }
            }
        });
        adImage = new ADImageView(context, DensityUtils.dp2px(context, 13f));
        adImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is square: 58.3dp per side in landscape, 48.6dp otherwise.
        int size = isLand ?  DensityUtils.dp2px(context, 58.3f)   :  DensityUtils.dp2px(context, 48.6f);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(size, size);
        // Taps on the icon and on the action label are handled by those widgets, which supply
        // their own coordinates; this cell only adds its position.
        adImage.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int x, int y, int skipType, int touchY, boolean b) {
                if (getClickListener(AdItemView.this) != null) {
                    getClickListener(AdItemView.this).onItemClick(view, getPosition(AdItemView.this), x, y, skipType, touchY, b);
                }
            }
        });

        titletext = new TextView(context);
        titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f);
        // Title is limited to one line of at most 5 ems and ends in an ellipsis when cut.
        titletext.setMaxEms(5);
        titletext.setMaxLines(1);
        titletext.setEllipsize(TextUtils.TruncateAt.END);
        titletext.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 253)));
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dp2px(context, 6f);

        actiontext = new ADTextView(context);
        actiontext.setBackground(DrawableUtils.createBackground(context, 13f, StringTableDecoder.decode(new byte[]{}, 251)));
        actiontext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
        actiontext.setTextColor(Color.parseColor(StringTableDecoder.decode(new byte[]{}, 129)));
        actiontext.setGravity(Gravity.CENTER);//Gravity.CENTER
        actiontext.setIncludeFontPadding(false);
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 54f), DensityUtils.dp2px(context, 24f));
        descParams.topMargin = DensityUtils.dp2px(context, 6f);
        // The action label is 54dp wide in both orientations; landscape uses 26dp height with an
        // 8dp top margin, portrait 24dp with 6dp, replacing the params built just above.
        if (isLand) {
            descParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 54f), DensityUtils.dp2px(context, 26f));
            descParams.topMargin = DensityUtils.dp2px(context, 8f);
        } else {
            descParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 54f), DensityUtils.dp2px(context, 24f));
            descParams.topMargin = DensityUtils.dp2px(context, 6f);
        }
        actiontext.setOnADWidgetClickListener(new ADWidgetClickListener() {
            @Override
            public void onWidgetClick(View view, int x, int y, int skipType, int touchY, boolean b) {
                if (getClickListener(AdItemView.this) != null) {
                    getClickListener(AdItemView.this).onItemClick(view, getPosition(AdItemView.this), x, y, skipType, touchY, b);
                }
            }
        });

        // Children stack top to bottom in this order: icon, title, action label.
        addView(adImage, imageParams);
        addView(titletext, titleParams);
        addView(actiontext, descParams);
    }

    /**
     * Static accessors let the anonymous listeners and outside callers read this cell's fields.
     */
    public static int getPosition(AdItemView adItemView) {
        return adItemView.position;
    }

    public static ADWidgetItemClickListener getClickListener(AdItemView adItemView) {
        return adItemView.clickListener;
    }

    public void setOnADWidgetItemClickListener(ADWidgetItemClickListener listener) {
        this.clickListener = listener;
    }


    public void bindData(AdItem ad) {
        // A null item leaves the current image and text unchanged.
        if (ad == null)
            return;

        String picurl = AdInfoUtils.getIconUrl(ad);
        // Stored before any load starts, so later callbacks can tell whether this binding is still
        // current.
        iconUrl = picurl;
        String title = AdInfoUtils.getTitle(ad);
        String action = AdInfoUtils.getActionText(getContext(), ad);

        // URLs with this suffix go through the image loader instead of the bitmap cache
        boolean useImageLoader = !TextUtils.isEmpty(picurl) && picurl.endsWith(StringTableDecoder.decode(new byte[]{}, 92));

        // The cache path is synchronous, and an empty URL also takes it; a cache miss shows a
        // fallback bitmap loaded through CipherUtil.
        if (!useImageLoader) {
            Bitmap bitmap = ResourceCache.getInstance().getBitmap(picurl);
            if (bitmap == null) {
                adImage.setImageBitmap(CipherUtil.loadBitmap(getContext(), StringTableDecoder.decode(new byte[]{}, 52)));
            } else {
                adImage.setImageBitmap(bitmap);
            }
        } else {
            // Each loader result is posted to this view's message queue before it touches the
            // image.
            ImageLoader.getInstance().load(picurl, new ImageLoaderListener() {
                @Override
                public void onSuccess(String url, final byte[] bytes, final File file) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Example: the cell is bound to URL A, then rebound to B before A
                            // finishes; iconUrl is now B, so A's result is dropped and B's load
                            // decides the image.
                            if (picurl.equals(iconUrl)) {
                                getAdImage(AdItemView.this).setImageData(bytes, file);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(VivoAdError vivoAdError) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (picurl.equals(iconUrl)) {
                                // On failure a fallback bitmap is shown, again only if the URL is
                                // still the current one.
                                getAdImage(AdItemView.this).setImageBitmap(CipherUtil.loadBitmap(AdItemView.this.getContext(), StringTableDecoder.decode(new byte[]{}, 244)));
                            }
                        }
                    });
                }
            });
        }
        // Text is set right away, whichever image path was taken and whether or not the load has
        // finished.
        titletext.setText(title);
        actiontext.setText(action);
    }

    public static ADImageView getAdImage(AdItemView adItemView) {
        return adItemView.adImage;
    }

    /**
     * These return values from the last ACTION_UP, or 0 if the cell has not yet seen one.
     */
    public static float getRawTouchX(AdItemView adItemView) {
        return adItemView.rawx;
    }

    public static float getRawTouchY(AdItemView adItemView) {
        return adItemView.rawy;
    }

    public static float getTouchX(AdItemView adItemView) {
        return adItemView.velx;
    }

    public static float getTouchY(AdItemView adItemView) {
        return adItemView.vely;
    }
}
