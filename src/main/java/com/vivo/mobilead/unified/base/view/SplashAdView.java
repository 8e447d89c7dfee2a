/*
 * Builds a full-screen splash ad in code and drives its countdown and callbacks. The constructor
 * builds a hidden view tree for the orientation in AdParams. render() then fills it from an
 * ADItemData. It shows either the app-info layer (app, rpk and appointment ads) or the plain image
 * layer, then stacks the skip button, action view, slide layer and ad tag on top and starts the
 * countdown. A self-reposting runnable ticks the skip label once a second, and window focus and
 * size changes pause or restart it. Clicks, shakes, slides, skips, the first exposure and load
 * failures go to the SplashClickListener, so it should be set before render.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.ADImageView;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.SplashImageView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.callback.SplashClickListener;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import androidx.palette.graphics.Palette;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import decoder.runtime.support.text.codec.StringDecoder;
import decoder.runtime.support.text.codec.ByteArrayStringDecoder;

public class SplashAdView extends LinearLayout implements OnADWidgetItemClickListener, InteractionListener {
    private static final String TAG  = null;
    public RelativeLayout mRootView;
    public AdRelativeRootView mAppInfoLayout;
    public ImageView mGeometryMask;
    public LinearLayout mAppInfoView;
    public AdGifView mAppIconView;
    public TextView mAppDescView;
    public TextView mAppNameView;
    /**
     * Set the first time the view is drawn while shown with a listener present, so onAdShow fires
     * at most once.
     */
    private boolean isShow;
    public RelativeLayout mImageLayout;
    /**
     * Assigned by render; createSkipAdView, reportNoAD and startAdTick dereference it, so they
     * rely on render having stored a non-null item first.
     */
    private ADItemData mADItemData;
    public ADTagView mAdTagView;
    private String mSourceAppend;
    public VivoActionViewManager mVivoActionViewManager;
    public RelativeLayout mSkipClickView;
    private SplashClickListener mSplashClickListener;
    private WipeImageView mWipeImageView;

    private final static int DEFAULT_CLICK_FONT_SIZE  = 18;
    private final static String DEFAULT_CLICK_FONT_COLOR  = null;
    private final static String CLICK_BTN_COLOR       = null;
    private final static float CLICK_BTN_RADIUS   = 23.3f;
    public final static String SKIP_TEXT          = null;
    private static final int DEFAULT_CLICK_BG_LR      = 24;
    private static final int DEFAULT_CLICK_BG_Ud      = 16;
    public TextView mSkipView;
    /**
     * Starts at -1 and holds whatever id SlideManager returns; it is passed back on each call so
     * the slide layer can be tracked across calls.
     */
    private int mSlideViewId = -1;
    /**
     * Latches after the first reported failure so that several missing-image paths in one render
     * produce a single onAdFailed.
     */
    private boolean mReportNoAdError;
    private AdParams mAdParams;
    public static final int MAX_TITLE_LENGTH = 8;      //App名字的最大长度
    /**
     * The summary is cut to this length through SubString, just as the title is cut to
     * MAX_TITLE_LENGTH.
     */
    public static final int MAX_DESC_LENGTH = 15;
    private AdFiveElementLinearLayoutView mAppFiveInfoLayout;
    private TextView mTvAppName;
    private TextView mTvAppDeveloper;
    private PrivacyAndPermission mPrivacyAndPermission;
    /**
     * Seconds left on the skip label. It starts at 3 and startAdTick only raises it: a show time
     * of 5 gives 5, and a show time of 2 keeps 3.
     */
    private int mCountDown = 3;
    /**
     * Ensures reportAdOver goes out once. It is set only after a report completes, so a report
     * that throws leaves it false.
     */
    private volatile boolean reportedSplashOver = false;
    /**
     * Each run decrements the count, refreshes the label, and reposts itself one second later
     * while time remains. From 3 the label reads 3, then 2 and 1 a second apart, then 0 at three
     * seconds, when timeOver fires instead of a repost.
     */
    private Runnable mCountDownRunnable = new SafeRunnable() {
        @Override
        public void safelyRun() {
            mCountDown--;
            initADTick(mCountDown);
            if(mCountDown > 0){
                SplashAdView.this.postDelayed(this,1000);
            } else {
                timeOver();
            }
        }
    };
    /**
     * Waits until the view is actually shown and a listener exists. If no listener is set yet, it
     * stays registered and checks again on the next frame. It returns true so the frame is never
     * cancelled.
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {

            if (isShown()){
                if (mSplashClickListener != null && !isShow) {
                    isShow = true;
                    mSplashClickListener.onAdShow();
                    getViewTreeObserver().removeOnPreDrawListener(SplashAdView.this.onPreDrawListener);
                }
            }
            return true;
        }
    };
    /**
     * Exposure tracking starts only once the view is attached, because the pre-draw listener is
     * added on attach. Detaching unhooks this listener and the focus listener that startAdTick
     * added.
     */
    private View.OnAttachStateChangeListener onAttachStateChangeListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            removeOnAttachStateChangeListener(this);
            getViewTreeObserver().removeOnWindowFocusChangeListener(onWindowFocusChangeListener);
        }
    };
    /**
     * Any pending tick is cancelled first, so regaining focus never stacks two runnables. Because
     * mCountDown is untouched, the countdown resumes from where it paused. On focus loss it keeps
     * running only for an Activity in free-form window mode.
     */
    private ViewTreeObserver.OnWindowFocusChangeListener onWindowFocusChangeListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            stopCountDown();
            if(hasFocus){
                postDelayed(mCountDownRunnable, 1000);
            } else if((getContext() instanceof Activity)) {
                if (DeviceInfo.isWindowModeFreeForm((Activity)getContext())) {
                    //自由窗口模式 继续倒计时
                    postDelayed(mCountDownRunnable, 1000);
                }
            }
        }
    };

    /**
     * Orientation 2 builds the landscape tree and 1 the portrait tree. render expects one of them
     * to have run, since it uses mRootView and the layers created there.
     */
    public SplashAdView(Activity context, AdParams adParams) {
        super(context);
        mAdParams = adParams;
        if (adParams.getSplashOrientation() == 2) {
            createLandSpaceAdView();
        } else if (adParams.getSplashOrientation() == 1) {
            createPortraitAdView();
        }
        addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * The tag is created but not attached here; showAdMarkAndTag adds it to the root at the end of
     * render so it lies above the ad layers. Its generated id is needed by createAppInfoView,
     * which anchors below it.
     */
    private void createAdTag() {
        mAdTagView = new ADTagView(getContext());
        // The color string is decoded at runtime; the corner radii are all zero, giving a
        // square-cornered tag.
        mAdTagView.setTagBackground(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 220)), new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        mAdTagView.setTextStyle(10, Color.WHITE);
        mAdTagView.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.leftMargin = DensityUtils.dp2px(getContext(), 25f);
        params.topMargin = DensityUtils.dp2px(getContext(), 20f);
        mAdTagView.setLayoutParams(params);
    }

    /**
     * The five-element block stays GONE until showFiveElement fills it. It sits below the ad tag
     * with a 25dp left margin, matching the tag's margin.
     */
    private void createAppInfoView() {
        mAppFiveInfoLayout = new AdFiveElementLinearLayoutView(getContext());
        mAppFiveInfoLayout.setVisibility(GONE);
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());

        mTvAppName = new TextView(getContext());
        mTvAppDeveloper = new TextView(getContext());
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        mTvAppName.setSingleLine();
        mTvAppName.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 62)));
        mTvAppName.setShadowLayer(DensityUtils.dp2px(getContext(), 1f),0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 67)));
        mAppFiveInfoLayout.addView(mTvAppName);

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        mTvAppName.setSingleLine();
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 95)));
        mTvAppDeveloper.setShadowLayer(DensityUtils.dp2px(getContext(), 1f),0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(StringDecoder.decode(new byte[]{}, 172)));
        mAppFiveInfoLayout.addView(mTvAppDeveloper);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mAdTagView.getId());
        params.leftMargin = DensityUtils.dp2px(getContext(), 25f);
        mRootView.addView(mAppFiveInfoLayout, params);
        // Clicks on the app name and developer lines are forwarded as a five-element click with
        // the flag true, and only once an item and an analysis record exist.
        mAppFiveInfoLayout.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View v, Analysis analysis) {
                if (mSplashClickListener != null && mADItemData != null && analysis != null) {
                    mSplashClickListener.fiveClick(mADItemData,analysis,true);
                }
            }
        });

        createFiveElementView();
    }

    /**
     * Must run after mAppFiveInfoLayout has its id, because the privacy and permission row is
     * anchored directly below it.
     */
    private void createFiveElementView() {
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        mPrivacyAndPermission.setVisibility(GONE);
        mPrivacyAndPermission.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 80)));
        mPrivacyAndPermission.setShadowLayer(DensityUtils.dp2px(getContext(), 1f),0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(StringDecoder.decode(new byte[]{}, 7)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, mAppFiveInfoLayout.getId());
        params.leftMargin = DensityUtils.dp2px(getContext(), 18f);
        params.topMargin = DensityUtils.dp2px(getContext(), 5f);
        mPrivacyAndPermission.setLayoutParams(params);
        mRootView.addView(mPrivacyAndPermission);
    }


    /**
     * A full-size layer holds a centered column: an 85.33dp icon with 15dp corner value, then the
     * name and description. The mask image is added last so it draws over the column. It is
     * disabled so it does not act as a click target.
     */
    private void createAppAdView() {
        mAppInfoLayout = new AdRelativeRootView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mAppInfoLayout.setLayoutParams(layoutParams);
        mRootView.addView(mAppInfoLayout);

        mAppInfoView = new LinearLayout(getContext());
        mAppInfoView.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mAppInfoView.setLayoutParams(params);
        mAppInfoView.setGravity(Gravity.CENTER);

        mAppIconView = new AdGifView(getContext(), DensityUtils.dp2px(getContext(), 15f));
        mAppIconView.setLayoutParams(new LayoutParams(DensityUtils.dp2px(getContext(), 85.33f), DensityUtils.dp2px(getContext(), 85.33f)));
        mAppInfoView.addView(mAppIconView);

        mAppNameView = new TextView(getContext());
        mAppNameView.setSingleLine();
        mAppNameView.setTextColor(Color.WHITE);
        mAppNameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23.33f);
        LayoutParams paFacts = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paFacts.setMargins(0, DensityUtils.dp2px(getContext(), 20f), 0, 0);
        mAppNameView.setLayoutParams(paFacts);
        mAppInfoView.addView(mAppNameView);

        mAppDescView = new TextView(getContext());
        mAppDescView.setSingleLine();
        mAppDescView.setTextColor(Color.WHITE);
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        LayoutParams paFactn = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paFactn.setMargins(0, DensityUtils.dp2px(getContext(), 10f), 0, 0);
        mAppDescView.setLayoutParams(paFactn);
        mAppInfoView.addView(mAppDescView);

        mAppInfoLayout.addView(mAppInfoView);

        mGeometryMask = new ImageView(getContext());
        mGeometryMask.setScaleType(ImageView.ScaleType.FIT_XY);
        mGeometryMask.setEnabled(false);
        mGeometryMask.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mAppInfoLayout.addView(mGeometryMask);
    }

    /**
     * Full-size holder for the image material of non-app ads; it is hidden until render picks this
     * branch.
     */
    private void createImageLayout() {
        mImageLayout = new RelativeLayout(getContext());
        mImageLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.addView(mImageLayout);
    }

    /**
     * White and GONE until render attaches it to this view and makes it visible, so nothing shows
     * before data arrives.
     */
    private void createRootView() {
        mRootView = new RelativeLayout(getContext());
        mRootView.setBackgroundColor(Color.WHITE);
        mRootView.setVisibility(GONE);
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Reads mADItemData, so only render may call it, after the item is stored. The padded
     * container is the tap target by default, and the label sits inside it pinned to the top end
     * with 14dp margins.
     */
    private void createSkipAdView() {
        mSkipClickView = new RelativeLayout(getContext());
        mSkipClickView.setOnClickListener(mClickListener);
        mSkipView = new TextView(getContext());
        mSkipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP ,11f);
        mSkipView.setTextColor(Color.WHITE);
        mSkipView.setGravity(Gravity.CENTER);
        mSkipView.setBackground(DynamicUtil.getDynamicDrawable(getContext(),12f,ByteArrayStringDecoder.decode(new byte[]{}, 251)));
        mSkipView.setPadding(DensityUtils.dp2px(getContext(), 10.33f),
                DensityUtils.dp2px(getContext(), 4.67f),
                DensityUtils.dp2px(getContext(), 10.33f),
                DensityUtils.dp2px(getContext(), 4.67f));
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        mSkipView.setLayoutParams(textParams);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        mSkipClickView.setPadding(DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(getContext(), 10f),
                DensityUtils.dp2px(getContext(), 10f));
        params.topMargin = DensityUtils.dp2px(getContext(), 14f);
        params.rightMargin = DensityUtils.dp2px(getContext(), 14f);
        mSkipClickView.setLayoutParams(params);
        mSkipClickView.addView(mSkipView);
        // Server-configured close button. A width or height of 0 falls back to WRAP_CONTENT so a
        // missing size does not collapse the label.
        DeployClickBtnInfo.DeployBtnInfo deployClickInfo = mADItemData.getDeployCloseBtnInfo();
        if(deployClickInfo != null){
            int[] closeRect = deployClickInfo.getCloseRect(82,28);
            int deployWidth = deployClickInfo.getWidth(getContext());
            int deployHeight = deployClickInfo.getHeight(getContext());
            deployWidth  = deployWidth == 0  ? LayoutParams.WRAP_CONTENT : deployWidth;
            deployHeight = deployHeight == 0 ? LayoutParams.WRAP_CONTENT : deployHeight;
            mSkipView.getLayoutParams().width = deployWidth;
            mSkipView.getLayoutParams().height = deployHeight;
            // With a complete hot area, a centered child sized closeRect[2] by closeRect[3] dp
            // becomes the only skip target. The container's listener is cleared, so taps outside
            // that rectangle do not skip.
            if(deployClickInfo.isHotAreaComplete()){
                View rectView = new View(getContext());
                RelativeLayout.LayoutParams rectParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(),closeRect[2]),DensityUtils.dp2px(getContext(),closeRect[3]));
                //设置居中
                rectParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                rectView.setLayoutParams(rectParams);
                mSkipClickView.addView(rectView);
                mSkipClickView.setOnClickListener(null);
                rectView.setOnClickListener(mClickListener);
            }
        }
        mRootView.addView(mSkipClickView);
    }

    /**
     * Only wipe-type active buttons get the overlay, and only when the action manager produced an
     * action view. Otherwise mWipeImageView stays null and later null checks skip wipe handling.
     */
    private void createWipeImageView(ViewGroup parent, ADItemData adItemData) {
        if (adItemData.getActiveButton() != null
                && adItemData.getActiveButton().isWipeType()
                && mVivoActionViewManager.getActionView() != null) {
            mWipeImageView = new WipeImageView(getContext());
            // The view tag is set to the Integer 9 on the overlay.
            mWipeImageView.setTag(Integer.valueOf(9));
            mWipeImageView.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View v, Analysis analysis) {
                    if (mSplashClickListener != null && mADItemData != null && analysis != null) {
                        // A wipe gesture goes to onWipeClick, and any other trigger is treated as
                        // a button click. Both mark the analysis as a button click first.
                        if (analysis.triggerAction == Constants.TriggerAction.WIPE) {
                            analysis.setBtnClick(true);
                            mSplashClickListener.onWipeClick(mADItemData, analysis);
                        } else {
                            analysis.setBtnClick(true);
                            mSplashClickListener.btnClick(mADItemData,analysis);
                        }
                    }
                }
            });

            // Uses the server threshold distance if one is present, otherwise 10.
            TriggerThreshold threshold = adItemData.getActiveButton().getTriggerThreshold();
            if (threshold != null) {
                mWipeImageView.setDistanceThreshold(threshold.getDistance());
            } else {
                mWipeImageView.setDistanceThreshold(10f);
            }
            mWipeImageView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            parent.addView(mWipeImageView);
        }
    }

    /**
     * Used for render types 1 and 2; isAnim is true only for type 2. The view reports its clicks
     * back through this class's onClick.
     */
    private View renderOtherSizeImage(Bitmap bitmap, boolean isAnim) {
        SplashImageView splashImageView = new SplashImageView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        splashImageView.setLayoutParams(layoutParams);
        splashImageView.setOnADWidgetClickListener(this);
        splashImageView.render(bitmap, isAnim);
        return splashImageView;
    }

    /**
     * The default path, used when the config is missing or its type is neither 1 nor 2. It
     * center-crops the bitmap to fill the layer.
     */
    private View renderStandardSizeImage(Bitmap bitmap) {
        ADImageView adImageView = new ADImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        adImageView.setLayoutParams(layoutParams);
        adImageView.setOnADWidgetClickListener(this);
        adImageView.setImageBitmap(bitmap);
        return adImageView;
    }

    /**
     * Clearing the listener turns later show, skip, time-over and failure events into no-ops.
     * Stopping the countdown prevents timeOver from firing after the view is hidden.
     */
    public void destory() {
        setVisibility(GONE);
        mSplashClickListener = null;
        stopCountDown();
    }

    /**
     * 初始化跳过按钮
     */
    public void initADTick(int tick){
        // Called on every tick, including the final one, so the label reaches 0 just before
        // timeOver.
        mSkipView.setText(String.format(ByteArrayStringDecoder.decode(new byte[]{}, 16), tick));
    }

    /**
     * Shared click target for the image views, the app icon and the app-info layer; all of them
     * report a button click with the current item.
     */
    @Override
    public void onClick(View v, Analysis analysis) {
        if (mSplashClickListener != null && mADItemData != null && analysis != null) {
            mSplashClickListener.btnClick(mADItemData,analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onShake(analysis);
        }
    }

    /**
     * In free-form mode a resize cancels the pending tick and schedules a fresh one a full second
     * out. The remaining count is kept, and nothing happens once it has reached 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 自由窗口模式下尺寸变化后重新开始倒计时
        if (getContext() instanceof Activity && DeviceInfo.isWindowModeFreeForm((Activity) getContext())
                && mCountDown > 0) {
            stopCountDown();
            postDelayed(mCountDownRunnable, 1000);
        }
    }

    @Override
    public void onSlide(View v, Analysis analysis) {
        if (mSplashClickListener != null) {
            mSplashClickListener.onSlide(v,analysis);
        }
    }

    /**
     * Returns quietly on a null item or a missing context. The order matters: the item must be
     * stored before createSkipAdView reads it, and the action view, tag and countdown are added
     * last so they sit on top and start after the content exists.
     */
    public void render(ADItemData itemData,String sourceAppend) {
        if (itemData == null) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        mSourceAppend = sourceAppend;
        // 设置广告数据
        mADItemData = itemData;
        //创建跳过view
        createSkipAdView();
        addView(mRootView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRootView.setVisibility(VISIBLE);
        // Fills and shows the five-element block when FiveElementCheckUtil approves this item;
        // showFiveElement repeats the same check itself.
        if(FiveElementCheckUtil.shouldShowElement(itemData)){
            showFiveElement();
        }
        mVivoActionViewManager = new VivoActionViewManager(context, mADItemData, this,this);
        View actionView = mVivoActionViewManager.getActionView();

        AdMaterial adMaterial = itemData.getAdMaterial();
        // App, rpk and appointment ads use the app-info layer; every other ad shows its image in
        // the image layer.
        if(itemData.isAppAd() || itemData.isRpkAd() || itemData.isAppointmentAd()){
            mImageLayout.setVisibility(GONE);
            mAppInfoLayout.setVisibility(VISIBLE);
            // With no image material the app icon URL is used; otherwise the first image URL is
            // used, and an absent or empty list leaves the empty string.
            String url = "";
            if(itemData.isNoImage()){
                url = AdItemDataUtil.getIconUrl(itemData);
            } else {
                List<String> urls = adMaterial.getImageUrls();
                if(urls != null && !urls.isEmpty()) {
                    url = urls.get(0);
                }
            }
            // A URL with the GIF suffix is not taken from the MaterialHelper cache; it is fetched
            // by the image loader further down. So bitmap stays null for GIFs without counting as
            // a failure.
            boolean isGif = !TextUtils.isEmpty(url) && url.endsWith(StringDecoder.decode(new byte[]{}, 65));
            Bitmap bitmap = null;
            if(!isGif) {
                bitmap = MaterialHelper.from().getBitmap(url);
            }
            // A missing still image is reported, but rendering continues. renderImage later
            // returns early on the null bitmap, leaving the layer without an image view.
            if (bitmap == null && !isGif) {
                reportNoAD(new AdError(40219, StringDecoder.decode(new byte[]{}, 99), itemData.getRequestID(), itemData.getToken(), itemData.getShowPriority()));
            }
            // Material type 20 shows the icon card over a mask and gradient. Other types show the
            // bitmap full size inside the app-info layer, with the card and mask hidden.
            if(itemData.getMaterialType() == 20){
                mAppInfoView.setVisibility(VISIBLE);
                mGeometryMask.setVisibility(VISIBLE);
                mAppIconView.setOnADWidgetClickListener(this);
                if(!isGif) {
                    setAppIcon(bitmap);
                } else {
                    VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                        @Override
                        public void onFail(VivoAdError error) {
                            super.onFail(error);
                            reportNoAD(new AdError(40219, ByteArrayStringDecoder.decode(new byte[]{}, 56), itemData.getRequestID(), itemData.getToken(), itemData.getShowPriority()));
                        }

                        @Override
                        public void onSuccess(String imageUrl, byte[] data, File resultFile) {
                            // The decoded GIF data is posted to the icon view, so decode runs on
                            // that view's UI thread whatever thread the loader calls back on.
                            mAppIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mAppIconView.decode(data,resultFile);
                                }
                            });
                        }
                    });
                }
                String title = adMaterial.getTitle();
                mAppNameView.setText(SubString.getSubString(title, MAX_TITLE_LENGTH));
                mAppDescView.setText(SubString.getSubString(adMaterial.getSummary(), MAX_DESC_LENGTH));
                if (mAdParams.getSplashOrientation() == 1) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 148)));
                } else if (mAdParams.getSplashOrientation() == 2) {
                    mGeometryMask.setImageDrawable(AssetsTool.getDrawable(getContext(),ByteArrayStringDecoder.decode(new byte[]{}, 242)));
                }
                // These defaults are applied immediately; for still icons the Palette callback
                // from setAppIcon may later replace the background and text colors.
                int colorBg = Color.parseColor(StringDecoder.decode(new byte[]{}, 145));
                mAppNameView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 129)));
                mAppDescView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 173)));
                setAppBg(Color.red(colorBg), Color.green(colorBg), Color.blue(colorBg));
                createWipeImageView(mAppInfoLayout, itemData);
                if (mWipeImageView != null) {
                    // 0x66 alpha over gray 0x333333 gives a translucent dark layer, so the card
                    // shows through the wipe overlay.
                    ColorDrawable drawable = new ColorDrawable(0x66333333);
                    mWipeImageView.setImageDrawable(drawable);
                }
            } else {
                mAppInfoView.setVisibility(GONE);
                mGeometryMask.setVisibility(GONE);
                renderImage(mAppInfoLayout, bitmap, itemData);
            }
            // The slide layer goes into the app-info layer; the returned id is kept for the next
            // call.
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mAppInfoLayout, mVivoActionViewManager);
        } else {
            mImageLayout.setVisibility(VISIBLE);
            mAppInfoLayout.setVisibility(GONE);
            // 渲染图片素材
            Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
            if (bitmap == null) {
                reportNoAD(new AdError(40219, ByteArrayStringDecoder.decode(new byte[]{}, 117), itemData.getRequestID(), itemData.getToken(), itemData.getShowPriority()));
            }
            renderImage(mImageLayout, bitmap, itemData);
            mSlideViewId = SlideManager.addSlideLayerIfNeed(this, mSlideViewId, mADItemData, context, mImageLayout, mVivoActionViewManager);
        }
        // Added after the content layers so the action view stays above the image and the wipe
        // overlay.
        if (actionView != null) {
            mRootView.addView(actionView);
        }
        showAdMarkAndTag(itemData);
        startAdTick();
    }

    /**
     * Nothing is drawn, and no wipe overlay is created, for a null item, a null bitmap or a
     * recycled bitmap. Render type comes from the item's config, and a missing config counts as 0.
     */
    public void renderImage(ViewGroup parent,Bitmap bitmap, ADItemData itemData) {
        if (itemData == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        AdConfig adConfig = itemData.getAdConfig();
        int renderType = adConfig != null ? adConfig.getSpRenderType() : 0;
        if (renderType == 1) {
            View imgView = renderOtherSizeImage(bitmap, false);
            parent.addView(imgView);
        } else if (renderType == 2) {
            View imgView = renderOtherSizeImage(bitmap, true);
            parent.addView(imgView);
        } else {
            View imgView = renderStandardSizeImage(bitmap);
            parent.addView(imgView);
        }
        // The wipe overlay gets the same bitmap as the image under it. It is center-cropped only
        // on the standard path, matching ADImageView's scaling there.
        createWipeImageView(parent, itemData);
        if (this.mWipeImageView != null) {
            mWipeImageView.setImageBitmap(bitmap);
            if (renderType != 1 && renderType != 2) {
                mWipeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
    }

    /**
     * Fires at most once per view and only when a listener is present; without one the latch stays
     * unset. The request id is overwritten from the stored item before the error becomes a
     * VivoAdError.
     */
    public void reportNoAD(AdError error) {
        if (mSplashClickListener != null && !mReportNoAdError) {
            mReportNoAdError = true;
            error.setRequestId(mADItemData.getRequestID());
            mSplashClickListener.onAdFailed(new VivoAdError(error.getErrorMsg(),error.getErrorCode()));
        }
    }

    /**
     * Sends the ad-over report once. A time-out sends zero angle, speed and distance. Otherwise
     * the action manager's angle, speed and distance are used, with the distance replaced by the
     * wipe distance for wipe ads. Any throwable is logged rather than thrown.
     */
    public void reportSplashOver(boolean isTimeOver){
        try {
            VivoActionViewManager manager = mVivoActionViewManager;
            if (reportedSplashOver) {
                return;
            }
            AdParams preAdParams = mAdParams;
            // A null AdParams or an empty source append both end up as the empty string.
            String sourceAppend =preAdParams != null ? preAdParams.getSourceAppend() : "";
            sourceAppend = TextUtils.isEmpty(sourceAppend) ? "" : sourceAppend;
            if (isTimeOver) {
                ReportUtil.reportAdOver(mADItemData, sourceAppend, 0.0,0.0,0.0);
            } else {
                if (manager != null) {
                    double diatance = manager.getDistance();
                        if (mADItemData != null && mADItemData.getActiveButton() !=null
                                && mADItemData.getActiveButton().isWipeType() && mWipeImageView!=null){
                            diatance = mWipeImageView.getDistance();
                        }

                    ReportUtil.reportAdOver(mADItemData, sourceAppend, manager.getAngel(), manager.getSpeed(), diatance);
                } else {
                    ReportUtil.reportAdOver(mADItemData, sourceAppend, 0.0,0.0,0.0);
                }
            }
            reportedSplashOver = true;
        } catch (Throwable throwable) {
            VOpenLog.d(ByteArrayStringDecoder.decode(new byte[]{}, 88),StringDecoder.decode(new byte[]{}, 219) + throwable.getMessage());
        }
    }

    /**
     * Vertical gradient of one color, fading from alpha 179 at the top (about 70%) to 90 at the
     * bottom (about 35%). Builds before API 16 use the older setBackgroundDrawable.
     */
    public void setAppBg(int r, int g, int b){
        int startColor = Color.argb(179, r, g, b);
        int endColor = Color.argb(90,r, g, b);
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{startColor, endColor});
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            mAppInfoLayout.setBackground(drawable);
        }else{
            mAppInfoLayout.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Falls back to the default background and text colors when the dominant color is near black
     * or near white. Near black means every channel is below 30, near white means every channel is
     * above 225. For example, (20,20,20) and (240,240,240) both fall back, while (200,40,40) keeps
     * its own color.
     */
    public void setAppIcon(Bitmap bitmap, int color) {
        mAppIconView.setScaleType(ImageView.ScaleType.FIT_XY);
        mAppIconView.setImageBitmap(bitmap);
        //主颜色与黑色或白色相近时，改用默认底色和文字颜色
        boolean isClsToDark = (Color.red(color) - Color.red(Color.BLACK)) < 30
                && (Color.green(color) - Color.green(Color.BLACK)) < 30
                && (Color.blue(color) - Color.red(Color.BLACK)) < 30;

        boolean isClsToWhite = (Color.red(Color.WHITE) - Color.red(color)) < 30
                && (Color.blue(Color.WHITE) - Color.blue(color)) < 30
                && (Color.green(Color.WHITE) - Color.green(color)) < 30;

        if (isClsToDark || isClsToWhite) {
            color = Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 145));
            mAppNameView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 115)));
            mAppDescView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
        }
        setAppBg(Color.red(color), Color.green(color), Color.blue(color));
    }


    /**
     * Needed before render for failures, exposure and countdown end to be delivered.
     */
    public void setSplashClickListener(SplashClickListener listerner) {
        mSplashClickListener = listerner;
    }

    /**
     * Adds the tag to the root after the content, so it is drawn on top. The logo bitmap comes
     * from the MaterialHelper cache.
     */
    public void showAdMarkAndTag(ADItemData itemData) {
        if (itemData != null) {
            mAdTagView.setTagData(MaterialHelper.from().getBitmap(itemData.getAdLogo()), itemData.getAdText(),itemData.getTag());
            mRootView.addView(mAdTagView);
        }
    }

    /**
     * Only has an effect after render has created the skip container.
     */
    public void showSkipView() {
        if (mSkipClickView != null) {
            mSkipClickView.setVisibility(VISIBLE);
        }
    }

    /**
     * Registers the focus listener here rather than in the constructor, so focus changes only move
     * the countdown once it has begun. The first tick comes one second after the label shows the
     * start value.
     */
    public void startAdTick(){
        if(mADItemData.getShowTime() > mCountDown){
            mCountDown = mADItemData.getShowTime();
        }
        initADTick(mCountDown);
        postDelayed(mCountDownRunnable, 1000);
        getViewTreeObserver().addOnWindowFocusChangeListener(onWindowFocusChangeListener);
    }

    /**
     * Cancels only the pending tick; mCountDown is kept, so a later post resumes from the same
     * second.
     */
    public void stopCountDown(){
        removeCallbacks(mCountDownRunnable);
    }

    /**
     * Called by the countdown runnable when the count reaches 0; it does nothing once destory has
     * cleared the listener.
     */
    public void timeOver(){
        if(mSplashClickListener != null){
            mSplashClickListener.timeOver();
        }
    }

    /**
     * The first line joins name, version and size with decoded separators. The size is
     * integer-divided by 1024, so 20480 shows as 20 and 1023 as 0. The privacy row is handed the
     * item together with the source append that render stored earlier.
     */
    private void showFiveElement() {
        //判断是否需要展示 五要素
        if(!FiveElementCheckUtil.shouldShowElement(this.mADItemData)){
            return;
        }
        NormalAppInfo appInfo = mADItemData.getNormalAppInfo();
        if(mTvAppName!=null){
            StringBuilder builder = new StringBuilder();
            builder.append(appInfo.getName()).append(StringDecoder.decode(new byte[]{}, 65)).
            append(appInfo.getVersionName()).append(StringDecoder.decode(new byte[]{}, 238)).append(appInfo.getSize() / 1024).append(ByteArrayStringDecoder.decode(new byte[]{}, 173));
            mTvAppName.setText(builder.toString());
        }

        if(mTvAppDeveloper != null){
            mTvAppDeveloper.setText(appInfo.getDeveloper());
        }

        if(mAppFiveInfoLayout != null){
            mAppFiveInfoLayout.setVisibility(VISIBLE);
        }

        if(mPrivacyAndPermission != null){
            mPrivacyAndPermission.setAdItemData(this.mADItemData,this.mSourceAppend);
            mPrivacyAndPermission.setVisibility(VISIBLE);
        }

    }

    /**
     * The build order matters: the ad tag must exist before the five-element layout anchors below
     * its id, and the privacy row then anchors below that. Both layers stay hidden until render
     * chooses one.
     */
    public void createPortraitAdView() {
        createRootView();
        // 图片布局
        createImageLayout();
        // app广告信息布局
        createAppAdView();
        // 广告标记和标签的小布局
        createAdTag();
        // 五要素信息布局
        createAppInfoView();
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);

    }

    /**
     * Builds the same tree, in the same order, as createPortraitAdView. The orientation is only
     * read later, in render, to choose the mask drawable.
     */
    public void createLandSpaceAdView() {
        createRootView();
        // 图片布局
        createImageLayout();
        // app广告信息布局
        createAppAdView();
        // 广告标记和标签的小布局
        createAdTag();
        // 五要素信息布局
        createAppInfoView();
        mImageLayout.setVisibility(GONE);
        mAppInfoLayout.setVisibility(GONE);
        mAppInfoLayout.setOnADWidgetClickListener(this);
    }


    /**
     * A null bitmap leaves the icon empty. Palette computes the dominant color in a callback,
     * falling back to a decoded default color, and then applies the icon and the colors through
     * setAppIcon(bitmap, color).
     */
    private void setAppIcon(Bitmap bitmap) {
        if(bitmap == null){
            return;
        }
        Palette.Builder builder = new Palette.Builder(bitmap);
        builder.generate(new Palette.PaletteAsyncListener() {
            @Override
            public void onGenerated(Palette palette) {
                int color = palette.getDominantColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 49)));
                setAppIcon(bitmap, color);
            }
        });
    }

    /**
     * The skip tap forwards to skipAd and stops the countdown so timeOver does not follow it. With
     * no listener it does neither.
     */
    private final OnClickListener mClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mSplashClickListener != null) {
                mSplashClickListener.skipAd();
                stopCountDown();
            }
        }
    };

}
