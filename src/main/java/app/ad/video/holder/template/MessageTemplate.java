/*
 * Builds a native message-style ad view from a NativeAdItem. initView picks one of seven layouts
 * from the ad info's layout type and inflates it. It then fills in the title, description, button
 * and icon, and records their view ids in a ViewBinder builder stored in the base class.
 * isLayoutReady reads a width and offsets from the ad info, clamps them to the screen, sizes the
 * view and its text per layout type, and writes the final geometry back into the ad info.
 * createImage and addOverlayView fill the media area with a background, a mask and the content,
 * and onLoaded reveals the close button, which stays invisible until then.
 */
package app.ad.video.holder.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jh.wxdj.vivo.R;
import com.widget.AspectRatioFrameLayout;

import app.ad.agent.video.holder.ImageLoader;
import app.ad.agent.video.log.AppLogger;
import app.ad.agent.video.util.DisplayUtil;
import app.ad.video.holder.NativeAdItem;
import app.ad.video.holder.ViewBinder;
import app.agent.agent.video.video.StringDecoder;
import app.agent.agent.video.video.TextDecoder;

public class MessageTemplate extends app.ad.video.holder.app.BaseAdView {
    public TextView titleView;
    public ImageView iconView;
    /**
     * Top and left margins in pixels applied by isLayoutReady; both are reset to 0 for the
     * full-screen layout type 1.
     */
    public int topOffset;
    public AspectRatioFrameLayout mediaLayout;
    /**
     * Screen size in pixels captured in initView; isLayoutReady clamps the template against these,
     * so initView has to run before it.
     */
    public int screenWidth;
    /**
     * Equal to templateWidth except for layout type 3, where it is three quarters of it, and type
     * 1, where it is the screen height.
     */
    public int templateHeight;
    public LinearLayout bottomBar;
    public int leftOffset;
    public int templateWidth;
    public ImageView closeView;
    /**
     * Always 0 to 6 after selectLayout, because unknown types are rewritten to 0.
     */
    public int layoutType;
    public ViewGroup rootView;
    public int screenHeight;
    public int layoutId;
    /**
     * Bitmap owned by this view and recycled in onDestroy. It is set either to a copy of the icon
     * in createImage or to the image loaded in applyBitmap.
     */
    public Bitmap blurBitmap;
    public TextView descView;
    public TextView buttonView;

    public MessageTemplate(Context context, NativeAdItem item) {
        super(context, item);
    }

    @Override
    public void initView() {
        // selectLayout must come first because inflation below needs layoutId; it reads adInfo, so
        // adInfo must be non-null here.
        selectLayout();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(TextDecoder.decode(new byte[]{}, 167));
        DisplayMetrics pixels = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(pixels);
        this.screenWidth = pixels.widthPixels;
        this.screenHeight = pixels.heightPixels;
        // Inflated without a parent, so the layout's own root params are not applied; it is
        // attached at the end of this method with MATCH_PARENT params.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutId, null);
        closeView = rootView.findViewById(R.id.nmk);
        mediaLayout = rootView.findViewById(R.id.bc);
        descView = rootView.findViewById(R.id.et6);
        buttonView = rootView.findViewById(R.id.bsd);
        iconView = rootView.findViewById(R.id.c_1);
        titleView = rootView.findViewById(R.id.v4a);
        bottomBar = rootView.findViewById(R.id.gg9);
        View view = rootView.findViewById(R.id.x6);
        // The builder records which view ids hold the media area, bottom bar, icon, title,
        // description and button. Optional ids are only set when the inflated layout contains that
        // view.
        ViewBinder.Builder binder = new ViewBinder.Builder(rootView);
        binder.setId(R.id.bc);
        binder.setLayoutId(R.id.gg9);
        super.binder = binder;
        if (this.iconView != null) {
            binder.setIconId(iconView.getId());
        }
        this.mediaLayout.setOrientation(LinearLayout.VERTICAL);
        // The x6 view and the media layout go into the inherited childViews list; the button is
        // added further down, and only when the layout has one.
        this.childViews.add(view);
        this.childViews.add(this.mediaLayout);
        // The icon loads asynchronously. A bitmap that arrives after adInfo has become null is
        // dropped, and a failed load leaves the icon empty.
        if (this.iconView != null && !TextUtils.isEmpty(this.ad.getImageUrl())) {
            this.loadImage(this.ad.getImageUrl(), new ImageLoader.BitmapCallback() {
                @Override
                public void onBitmapReady(String url, final Bitmap icon) {
                    if (MessageTemplate.this.adInfo == null) {
                        AppLogger.warn(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 135));
                        return;
                    }
                    MessageTemplate.this.iconBitmap = icon;
                    MessageTemplate.this.iconView.setImageBitmap(MessageTemplate.this.iconBitmap);
                }

                @Override
                public void onFailed(String url, String errorInfo) {}
            });
        }
        // Title and button fall back to fixed decoded strings when the ad supplies none, while the
        // description falls back to an empty string.
        String title;
        if (!TextUtils.isEmpty(this.ad.getTitle())) {
            title = this.ad.getTitle();
        } else {
            title = TextDecoder.decode(new byte[]{}, 171);
        }
        String desc;
        if (!TextUtils.isEmpty(this.ad.getDesc())) {
            desc = this.ad.getDesc();
        } else {
            desc = "";
        }
        String button;
        if (!TextUtils.isEmpty(this.ad.getButton())) {
            button = this.ad.getButton();
        } else {
            button = StringDecoder.decode(new byte[]{}, 64);
        }
        if (this.titleView != null) {
            this.titleView.setText(title);
            binder.setTitleId(this.titleView.getId());
        }
        // Example: with desc empty and title "Game", descView shows "Game"; with desc "Play now",
        // it shows "Play now" while the title view still shows "Game".
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            // Prefer the description; fall back to the title
            if (!TextUtils.isEmpty(desc)) {
                title = desc;
            }
            if (this.descView != null) {
                this.descView.setVisibility(View.VISIBLE);
                this.descView.setText(title);
                binder.setDescId(this.descView.getId());
            }
        }
        if (this.buttonView != null) {
            this.childViews.add(this.buttonView);
            this.buttonView.setText(button);
            binder.setButtonId(R.id.bsd);
        }
        // INVISIBLE rather than GONE, so the button keeps its space in the layout until onLoaded
        // shows it.
        this.closeView.setVisibility(View.INVISIBLE);
        setupListeners();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Centred and filling this container; isLayoutReady later sets this container's own size
        // and margins.
        addView(rootView, params);
    }

    /**
     * Maps the ad info's layout types 0 to 6 onto layout resources. Any other value uses the type
     * 0 layout and also rewrites layoutType to 0, so the type checks in isLayoutReady agree with
     * the inflated layout.
     */
    public final void selectLayout() {
        this.layoutType = adInfo.getLayoutType();
        switch (layoutType) {
            case 0:
                this.layoutId = R.layout.whg;
                break;
            case 1:
                this.layoutId = R.layout.rkv;
                break;
            case 2:
                this.layoutId = R.layout.zy8;
                break;
            case 3:
                this.layoutId = R.layout.ldz;
                break;
            case 4:
                this.layoutId = R.layout.mz5;
                break;
            case 5:
                this.layoutId = R.layout.b29;
                break;
            case 6:
                this.layoutId = R.layout.kah;
                break;
            default:
                this.layoutId = R.layout.whg;
                this.layoutType = 0;
                break;
        }
    }

    /**
     * A close click runs onDestroy, which also recycles blurBitmap; setupButton from the base
     * class wires the call-to-action button when the layout has one.
     */
    public final void setupListeners() {
        // Consume clicks on the container itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onDestroy();
            }
        });
        if (buttonView != null) {
            setupButton(buttonView);
        }
    }

    @Override
    public void onLoaded(NativeAdItem item, String from) {
        super.onLoaded(item, from);
        // postDelayed treats the delay as milliseconds; zero or a negative value shows the close
        // button at once. new Handler() binds to the calling thread's looper, so this must run on
        // a thread that has one, normally the main thread.
        int delay = getDelay(adInfo);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getUnitId() {
        // Returns a fixed decoded unit id, independent of the ad item.
        return TextDecoder.decode(new byte[]{}, 53);
    }

    @Override
    public void createImage(Bitmap icon) {
        // Example: a 100×300 icon is narrower than 150, so it is shown at 100×300 and centred,
        // while a 400×300 icon fills the media layout with FIT_CENTER scaling.
        ImageView adIcon = new ImageView(getContext());
        adIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adIcon.setImageBitmap(icon);
        adIcon.setId(R.id.l3j);
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        int maxSize = (int) 150;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of filling the container
        if (iconWidth < maxSize || iconHeight < maxSize) {
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
        }
        AppLogger.info(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 111) + layoutType + StringDecoder.decode(new byte[]{}, 70) + mediaLayout.decode());
        // The background gets its own mutable RGB_565 copy, so recycling blurBitmap in onDestroy
        // does not touch the bitmap shown in adIcon.
        blurBitmap = icon.copy(Bitmap.Config.RGB_565, true);
        // Order matters: the background and mask are added first and adIcon after them, so the
        // icon draws on top; the ad mark then goes into the bottom bar.
        applyBitmap(this.mediaLayout, blurBitmap);
        mediaLayout.addView(adIcon, layoutParams);
        showAdMark(bottomBar);
    }

    /**
     * A given bitmap is shown centre-cropped under a mask drawable. Otherwise the native image URL
     * is loaded into a placeholder under the same mask. A plain colour is used instead when there
     * is no URL, when the load returns null, or when it fails.
     */
    public final void applyBitmap(final AspectRatioFrameLayout flContent, Bitmap bitmap) {
        if (bitmap != null) {
            int iconW = bitmap.getWidth();
            int iconH = bitmap.getHeight();
            final ImageView adImage = createImageView(getContext(), bitmap);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flContent.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.tfo);
            flContent.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String nativeUrl = getNativeUrl();
            if (!TextUtils.isEmpty(nativeUrl)) {
                // The mask is added before the image arrives, so the loaded bitmap later appears
                // beneath it in the placeholder that is already in place.
                final ImageView adImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                flContent.addView(adImage, layoutParams);
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.tfo);
                flContent.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(nativeUrl, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapReady(String url, Bitmap result) {
                        // Callbacks that arrive after adInfo has become null only log and return,
                        // leaving the placeholder empty.
                        if (adInfo == null) {
                            AppLogger.warn(StringDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 67));
                            return;
                        }
                        if (result == null) {
                            AppLogger.info(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 254));
                            flContent.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 188)));
                            return;
                        }
                        AppLogger.info(TextDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 212));
                        // Kept in blurBitmap so that onDestroy recycles the loaded image as well.
                        blurBitmap = result;
                        adImage.setImageBitmap(blurBitmap);
                    }

                    @Override
                    public void onFailed(String url, String errorInfo) {
                        if (adInfo == null) {
                            AppLogger.warn(TextDecoder.decode(new byte[]{}, 235), TextDecoder.decode(new byte[]{}, 155));
                            return;
                        }
                        AppLogger.info(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 23) + errorInfo);
                        flContent.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
                    }
                });
            } else {
                flContent.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 137)));
            }
        }
        // Runs on every path, before any asynchronous load has finished.
        AppLogger.info(TextDecoder.decode(new byte[]{}, 162), TextDecoder.decode(new byte[]{}, 165));
    }

    @Override
    public void onDestroy() {
        // adInfo is dereferenced here, so it must still be non-null when onDestroy runs.
        AppLogger.warn(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 166) + adInfo.getPlacementId());
        super.onDestroy();
        // The null and isRecycled checks make a repeated onDestroy harmless for the bitmap, and
        // clearing the field stops later code from drawing a recycled bitmap.
        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            blurBitmap.recycle();
            blurBitmap = null;
        }
    }

    @Override
    public boolean isLayoutReady() {
        // Any exception, such as parseInt failing on a missing or non-numeric width, left or top
        // value, marks the ad info with an error and returns false.
        try {
            AppLogger.info(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 1) + adInfo.getPlacementId());
            templateWidth = Integer.parseInt(adInfo.lookup(StringDecoder.decode(new byte[]{}, 204)));
            leftOffset = Integer.parseInt(adInfo.lookup(TextDecoder.decode(new byte[]{}, 85)));
            int top = Integer.parseInt(adInfo.lookup(TextDecoder.decode(new byte[]{}, 241)));
            topOffset = top;
            // The template starts square, so its bottom edge is top plus width. Example: width 800
            // and top 1500 on a 1080×2000 screen give bottom 2300, so width shrinks to 500 and
            // left becomes (1080 − 500) / 2 = 290, centring it.
            int bottom = templateWidth + top;
            if (bottom > screenHeight) {
                templateWidth = screenHeight - top;
                leftOffset = (screenWidth - templateWidth) / 2;
            } else if (top > screenHeight) {
                adInfo.setError(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 31), "", "");
                adReady = false;
                return false;
            }
            templateHeight = templateWidth;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(templateWidth, templateHeight);
            layoutParams.topMargin = topOffset;
            layoutParams.leftMargin = leftOffset;
            // Types 4 to 6 size the button from the template width and derive every text size from
            // the resulting button height.
            if (layoutType > 3 && layoutType < 7) {
                ViewGroup.LayoutParams params = buttonView.getLayoutParams();
                int w = params.width;
                int h = params.height;
                if (layoutType == 4) {
                    // Example: a width of 700 gives a button 300 wide and 300 × 4 / 9 = 133 high,
                    // with integer division throughout.
                    w = templateWidth * 3 / 7;
                    h = w * 4 / 9;
                } else if (layoutType == 5) {
                    h = templateHeight / 6;
                } else if (layoutType == 6) {
                    try {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
                        lp.topMargin = templateHeight / 20;
                        mediaLayout.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    w = templateWidth * 3 / 7;
                    h = w * 4 / 9;
                }
                // The computed height can only lower the layout's own button height. The width is
                // always set to w, which for type 5 is the layout's own width.
                if (params.height > h) {
                    params.height = h;
                }
                params.width = w;
                // Text size is two fifths of the button height, converted from pixels to sp. The
                // button is capped at 18 sp, the description takes the uncapped value and the
                // title view is five sp larger.
                float textSize = DisplayUtil.px2sp(getContext(), params.height * 2 / 5);
                buttonView.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                buttonView.setLayoutParams(params);
                descView.setTextSize(textSize);
                TextView flagTv = rootView.findViewById(R.id.v4a);
                if (flagTv != null) {
                    flagTv.setTextSize(textSize + 5.0F);
                }
            } else {
                // Types 0 and 3 scale text and the button against a 720-pixel reference width.
                // Type 1 fills the screen, and type 2 keeps the square size with no further
                // changes.
                switch (layoutType) {
                    case 0:
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateWidth * 30 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateWidth * 33 / 720);
                        }
                        if (iconView != null) {
                            ViewGroup.LayoutParams templayout = iconView.getLayoutParams();
                            // Example: a width of 720 gives a 54-pixel square icon and a button
                            // 360 wide and 720 × 110 / 598 = 132 high, with its text at four
                            // tenths of that height in sp.
                            templayout.height = templayout.width = templateWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(templayout);
                        }
                        if (buttonView != null) {
                            ViewGroup.LayoutParams templayout = buttonView.getLayoutParams();
                            templayout.width = templateWidth / 2;
                            templayout.height = templateWidth * 110 / 598;
                            float textSize = DisplayUtil.px2sp(getContext(), templateWidth * 110.0F / 598.0F) * 4 / 10;
                            buttonView.setTextSize(textSize);
                            buttonView.setLayoutParams(templayout);
                        }
                        ImageView flag1 = rootView.findViewById(R.id.a0t);
                        // The border resource is loaded through Glide into the a0t view, so
                        // animated content in it plays.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(flag1);
                        break;
                    case 3:
                        // Type 3 is wider than tall: for example, 800 wide gives 600 high.
                        // templateHeight is updated too, so the extras below report the real
                        // height.
                        layoutParams.height = templateHeight = layoutParams.width * 3 / 4;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateWidth * 40 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, templateWidth * 33 / 720);
                        }
                        if (buttonView != null) {
                            ViewGroup.LayoutParams templayout = buttonView.getLayoutParams();
                            templayout.width = templateWidth / 2;
                            templayout.height = templateWidth * 110 / 598;
                            float textSize = DisplayUtil.px2sp(getContext(), templateWidth * 110.0F / 598.0F) * 4 / 10;
                            buttonView.setTextSize(textSize);
                            buttonView.setLayoutParams(templayout);
                        }
                        ImageView flag2 = rootView.findViewById(R.id.a0t);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(flag2);
                        break;
                    case 1:
                        // -1 equals MATCH_PARENT, so type 1 drops the computed size and offsets,
                        // fills the parent and records the screen size as its geometry; the media
                        // layout gets a 16:9 ratio.
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        templateWidth = screenWidth;
                        templateHeight = screenHeight;
                        leftOffset = topOffset = 0;
                        mediaLayout.setRatio(16f / 9f);
                        break;
                }
            }
            // The final size and offsets are applied to this view and then written into adInfo as
            // string extras.
            setLayoutParams(layoutParams);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 69), "" + templateWidth);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 219), "" + templateHeight);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 69), "" + leftOffset);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 114), "" + topOffset);
        } catch (Exception e) {
            adInfo.setError(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 119), "", "");
            AppLogger.error(TextDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 238) + adInfo.getPlacementId() + TextDecoder.decode(new byte[]{}, 224), e);
            return false;
        }
        return true;
    }

    @Override
    public void addOverlayView(View overlayView) {
        // The overlay spans the media width at its own height, centred, and is added after the
        // background so it draws on top. The background comes from the ad's bitmap or, when that
        // is null, from the native URL through applyBitmap.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        applyBitmap(mediaLayout, ad.getBitmap());
        mediaLayout.addView(overlayView, params);
        showAdMark(bottomBar);
    }
}
