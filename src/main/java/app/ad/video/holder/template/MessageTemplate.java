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
    public TextView lookupValue;
    public ImageView debugMode;
    public int isDebugMode;
    public AspectRatioFrameLayout fetchValue;
    public int scheduleTask;
    public int clearCache;
    public LinearLayout autoInit;
    public int leftOffset;
    public int sendPlainMessage;
    public ImageView configLoader;
    public int clearSession;
    public ViewGroup dismiss;
    public int screenHeight;
    public int getSharedInstance;
    public Bitmap getCurrentActivity;
    public TextView descView;
    public TextView buttonView;

    public MessageTemplate(Context context, NativeAdItem overlayItem) {
        super(context, overlayItem);
    }

    @Override
    public void initView() {
        selectLayout();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(TextDecoder.decode(new byte[]{}, 167));
        DisplayMetrics pixels = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(pixels);
        this.scheduleTask = pixels.widthPixels;
        this.screenHeight = pixels.heightPixels;
        dismiss = (ViewGroup) LayoutInflater.from(getContext()).inflate(getSharedInstance, null);
        configLoader = dismiss.findViewById(R.id.nmk);
        fetchValue = dismiss.findViewById(R.id.bc);
        descView = dismiss.findViewById(R.id.et6);
        buttonView = dismiss.findViewById(R.id.bsd);
        debugMode = dismiss.findViewById(R.id.c_1);
        lookupValue = dismiss.findViewById(R.id.v4a);
        autoInit = dismiss.findViewById(R.id.gg9);
        View view = dismiss.findViewById(R.id.x6);
        ViewBinder.Builder binder = new ViewBinder.Builder(dismiss);
        binder.setId(R.id.bc);
        binder.setLayoutId(R.id.gg9);
        super.binder = binder;
        if (this.debugMode != null) {
            binder.setIconId(debugMode.getId());
        }
        this.fetchValue.setOrientation(LinearLayout.VERTICAL);
        this.childViews.add(view);
        this.childViews.add(this.fetchValue);
        if (this.debugMode != null && !TextUtils.isEmpty(this.ad.getImageUrl())) {
            this.loadImage(this.ad.getImageUrl(), new ImageLoader.BitmapCallback() {
                @Override
                public void onBitmapReady(String traceId, final Bitmap icon) {
                    if (MessageTemplate.this.adInfo == null) {
                        AppLogger.warn(StringDecoder.decode(new byte[]{}, 245), TextDecoder.decode(new byte[]{}, 135));
                        return;
                    }
                    MessageTemplate.this.iconBitmap = icon;
                    MessageTemplate.this.debugMode.setImageBitmap(MessageTemplate.this.iconBitmap);
                }

                @Override
                public void onFailed(String traceId, String errorInfo) {}
            });
        }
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
        if (this.lookupValue != null) {
            this.lookupValue.setText(title);
            binder.setTitleId(this.lookupValue.getId());
        }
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
        this.configLoader.setVisibility(View.INVISIBLE);
        setupListeners();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(dismiss, params);
    }

    public final void selectLayout() {
        this.clearSession = adInfo.getLayoutType();
        switch (clearSession) {
            case 0:
                this.getSharedInstance = R.layout.whg;
                break;
            case 1:
                this.getSharedInstance = R.layout.rkv;
                break;
            case 2:
                this.getSharedInstance = R.layout.zy8;
                break;
            case 3:
                this.getSharedInstance = R.layout.ldz;
                break;
            case 4:
                this.getSharedInstance = R.layout.mz5;
                break;
            case 5:
                this.getSharedInstance = R.layout.b29;
                break;
            case 6:
                this.getSharedInstance = R.layout.kah;
                break;
            default:
                this.getSharedInstance = R.layout.whg;
                this.clearSession = 0;
                break;
        }
    }

    public final void setupListeners() {
        // Consume clicks on the container itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        configLoader.setOnClickListener(new OnClickListener() {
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
    public void onLoaded(NativeAdItem loadedAgent, String traceId) {
        super.onLoaded(loadedAgent, traceId);
        int delay = getDelay(adInfo);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    configLoader.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            configLoader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getUnitId() {
        return TextDecoder.decode(new byte[]{}, 53);
    }

    @Override
    public void createImage(Bitmap icon) {
        ImageView adIcon = new ImageView(getContext());
        adIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adIcon.setImageBitmap(icon);
        adIcon.setId(R.id.l3j);
        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();
        int maxSize = (int) 150;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = Gravity.CENTER;
        // Small images keep their own size instead of filling the container
        if (iconWidth < maxSize || iconHeight < maxSize) {
            layoutParams.width = iconWidth;
            layoutParams.height = iconHeight;
        }
        AppLogger.addResultListener(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 111) + clearSession + StringDecoder.decode(new byte[]{}, 70) + fetchValue.decode());
        getCurrentActivity = icon.copy(Bitmap.Config.RGB_565, true);
        applyBitmap(this.fetchValue, getCurrentActivity);
        fetchValue.addView(adIcon, layoutParams);
        showAdMark(autoInit);
    }

    public final void applyBitmap(final AspectRatioFrameLayout flContent, Bitmap bitmap) {
        if (bitmap != null) {
            int iconW = bitmap.getWidth();
            int iconH = bitmap.getHeight();
            final ImageView adImage = createImageView(getContext(), bitmap);
            adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            flContent.addView(adImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView scsj = new ImageView(getContext());
            scsj.setScaleType(ImageView.ScaleType.FIT_XY);
            scsj.setImageResource(R.drawable.tfo);
            flContent.addView(scsj, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String nativeUrl = getNativeUrl();
            if (!TextUtils.isEmpty(nativeUrl)) {
                final ImageView adImage = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                flContent.addView(adImage, layoutParams);
                ImageView scsj = new ImageView(getContext());
                scsj.setScaleType(ImageView.ScaleType.FIT_XY);
                scsj.setImageResource(R.drawable.tfo);
                flContent.addView(scsj, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(nativeUrl, new ImageLoader.BitmapCallback() {
                    @Override
                    public void onBitmapReady(String traceId, Bitmap result) {
                        if (adInfo == null) {
                            AppLogger.warn(StringDecoder.decode(new byte[]{}, 53), TextDecoder.decode(new byte[]{}, 67));
                            return;
                        }
                        if (result == null) {
                            AppLogger.addResultListener(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 254));
                            flContent.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 188)));
                            return;
                        }
                        AppLogger.addResultListener(TextDecoder.decode(new byte[]{}, 10), TextDecoder.decode(new byte[]{}, 212));
                        getCurrentActivity = result;
                        adImage.setImageBitmap(getCurrentActivity);
                    }

                    @Override
                    public void onFailed(String traceId, String errorInfo) {
                        if (adInfo == null) {
                            AppLogger.warn(TextDecoder.decode(new byte[]{}, 235), TextDecoder.decode(new byte[]{}, 155));
                            return;
                        }
                        AppLogger.addResultListener(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 23) + errorInfo);
                        flContent.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
                    }
                });
            } else {
                flContent.setBackgroundColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 137)));
            }
        }
        AppLogger.addResultListener(TextDecoder.decode(new byte[]{}, 162), TextDecoder.decode(new byte[]{}, 165));
    }

    @Override
    public void onDestroy() {
        AppLogger.warn(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 166) + adInfo.getPlacementId());
        super.onDestroy();
        if (getCurrentActivity != null && !getCurrentActivity.isRecycled()) {
            getCurrentActivity.recycle();
            getCurrentActivity = null;
        }
    }

    @Override
    public boolean isLayoutReady() {
        try {
            AppLogger.addResultListener(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 1) + adInfo.getPlacementId());
            sendPlainMessage = Integer.parseInt(adInfo.lookup(StringDecoder.decode(new byte[]{}, 204)));
            leftOffset = Integer.parseInt(adInfo.lookup(TextDecoder.decode(new byte[]{}, 85)));
            int top = Integer.parseInt(adInfo.lookup(TextDecoder.decode(new byte[]{}, 241)));
            isDebugMode = top;
            int requestFlag = sendPlainMessage + top;
            if (requestFlag > screenHeight) {
                sendPlainMessage = screenHeight - top;
                leftOffset = (scheduleTask - sendPlainMessage) / 2;
            } else if (top > screenHeight) {
                adInfo.setError(StringDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 31), "", "");
                adReady = false;
                return false;
            }
            clearCache = sendPlainMessage;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sendPlainMessage, clearCache);
            layoutParams.topMargin = isDebugMode;
            layoutParams.leftMargin = leftOffset;
            if (clearSession > 3 && clearSession < 7) {
                ViewGroup.LayoutParams params = buttonView.getLayoutParams();
                int w = params.width;
                int h = params.height;
                if (clearSession == 4) {
                    w = sendPlainMessage * 3 / 7;
                    h = w * 4 / 9;
                } else if (clearSession == 5) {
                    h = clearCache / 6;
                } else if (clearSession == 6) {
                    try {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fetchValue.getLayoutParams();
                        lp.topMargin = clearCache / 20;
                        fetchValue.setLayoutParams(lp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    w = sendPlainMessage * 3 / 7;
                    h = w * 4 / 9;
                }
                if (params.height > h) {
                    params.height = h;
                }
                params.width = w;
                float textSize = DisplayUtil.px2sp(getContext(), params.height * 2 / 5);
                buttonView.setTextSize(textSize > 18.0F ? 18.0F : textSize);
                buttonView.setLayoutParams(params);
                descView.setTextSize(textSize);
                TextView flagTv = dismiss.findViewById(R.id.v4a);
                if (flagTv != null) {
                    flagTv.setTextSize(textSize + 5.0F);
                }
            } else {
                switch (clearSession) {
                    case 0:
                        if (lookupValue != null) {
                            lookupValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, sendPlainMessage * 30 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sendPlainMessage * 33 / 720);
                        }
                        if (debugMode != null) {
                            ViewGroup.LayoutParams templayout = debugMode.getLayoutParams();
                            templayout.height = templayout.width = sendPlainMessage * 18 * 3 / 720;
                            debugMode.setLayoutParams(templayout);
                        }
                        if (buttonView != null) {
                            ViewGroup.LayoutParams templayout = buttonView.getLayoutParams();
                            templayout.width = sendPlainMessage / 2;
                            templayout.height = sendPlainMessage * 110 / 598;
                            float textSize = DisplayUtil.px2sp(getContext(), sendPlainMessage * 110.0F / 598.0F) * 4 / 10;
                            buttonView.setTextSize(textSize);
                            buttonView.setLayoutParams(templayout);
                        }
                        ImageView flag1 = dismiss.findViewById(R.id.a0t);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(flag1);
                        break;
                    case 3:
                        layoutParams.height = clearCache = layoutParams.width * 3 / 4;
                        if (lookupValue != null) {
                            lookupValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, sendPlainMessage * 40 / 720);
                        }
                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sendPlainMessage * 33 / 720);
                        }
                        if (buttonView != null) {
                            ViewGroup.LayoutParams templayout = buttonView.getLayoutParams();
                            templayout.width = sendPlainMessage / 2;
                            templayout.height = sendPlainMessage * 110 / 598;
                            float textSize = DisplayUtil.px2sp(getContext(), sendPlainMessage * 110.0F / 598.0F) * 4 / 10;
                            buttonView.setTextSize(textSize);
                            buttonView.setLayoutParams(templayout);
                        }
                        ImageView flag2 = dismiss.findViewById(R.id.a0t);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(flag2);
                        break;
                    case 1:
                        layoutParams.width = -1;
                        layoutParams.height = -1;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        sendPlainMessage = scheduleTask;
                        clearCache = screenHeight;
                        leftOffset = isDebugMode = 0;
                        fetchValue.setRatio(16f / 9f);
                        break;
                }
            }
            setLayoutParams(layoutParams);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 69), "" + sendPlainMessage);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 219), "" + clearCache);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 69), "" + leftOffset);
            adInfo.putExtra(TextDecoder.decode(new byte[]{}, 114), "" + isDebugMode);
        } catch (Exception e) {
            adInfo.setError(TextDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 119), "", "");
            AppLogger.error(TextDecoder.decode(new byte[]{}, 173), TextDecoder.decode(new byte[]{}, 238) + adInfo.getPlacementId() + TextDecoder.decode(new byte[]{}, 224), e);
            return false;
        }
        return true;
    }

    @Override
    public void addOverlayView(View overlayView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        applyBitmap(fetchValue, ad.getBitmap());
        fetchValue.addView(overlayView, params);
        showAdMark(autoInit);
    }
}
