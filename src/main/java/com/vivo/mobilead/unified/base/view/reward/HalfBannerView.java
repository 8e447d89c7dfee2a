/*
 * Builds the reward half-banner card: an app info block on top, an install/open button under it,
 * and an optional ending element that one of the style methods appends. render fills the info
 * block and button from an ADItemData, refreshMiddleText sets colored reward text, and
 * setStyle103, setStyle2 and setStyle3 pick the layout, background and padding. Touches are
 * tracked so a tap on the background reports its coordinates through the listener set by
 * setBgClick, while a vertical drag produces no click. The first pre-draw after each attach runs
 * ADECommerceMarkUtils.setECommerceMark once, using the title and mode stored by render and the
 * style methods.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.RetentionPopWinStyleConfig;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.video.video.HalfBannerInfoView;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.EndingElementView;
import com.vivo.mobilead.unified.base.view.EndingElementView4;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import strings.decode.decode.Codec.Tables.StringDecoder;
import strings.decode.decode.Codec.Tables.ByteArrayStringDecoder;

/**
 * A vertical LinearLayout that holds one inner root layout; all content is added to mRootView
 * rather than directly to this view.
 */
public class HalfBannerView extends LinearLayout implements View.OnClickListener, S1View {
    /**
     * Shows the icon, title, description, score row and reward text; created in initView, so it is
     * never null after construction.
     */
    private HalfBannerInfoView mHalfBannerInfoView;
    private BannerBtnAdInstallView mAdInstallView;
    private LinearLayout mRootView;
    private ADItemData mADItemData;
    private String mSourceAppend;
    //底部元素
    private EndingElementView mEndingElementView;
    /**
     * Only one of the two ending views is created by the style methods; render checks each for
     * null before binding data.
     */
    private EndingElementView4 mEndingElementView4;


    /**
     * 触摸事件相关
     */
    private float mDownY;


    /**
     * 获取位置和上报点击专用
     */
    private int mX = 0;
    private int mY = 0;
    /**
     * Screen coordinates of the last ACTION_UP, stored next to the view-relative mX and mY and
     * passed together into the click Analysis.
     */
    private int mRawX = 0;
    private int mRawY = 0;

    /**
     * Marker text that refreshMiddleText looks for in, or appends to, the reward line; coloring
     * starts at its position.
     */
    private String rewardText = ByteArrayStringDecoder.decode(new byte[]{}, 221);//半屏banner激励按钮后面的文本

    public HalfBannerView(Context context) {
        this(context, null);
    }


    /**
     * Adds the button under the info view with 21.3dp top and 18dp bottom margins; setStyle3 later
     * changes these margins through the same LayoutParams object.
     */
    private void initADButton(LinearLayout mRootView) {
        mAdInstallView = new BannerBtnAdInstallView(getContext());
        mAdInstallView.setBtnBigger();
        mAdInstallView.setScrollClcikEnable(false);
        LinearLayout.LayoutParams butLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        butLayoutParams.topMargin =  DensityUtils.dip2px(getContext(), 21.3f);
        butLayoutParams.bottomMargin =  DensityUtils.dip2px(getContext(), 18f);
        mRootView.addView(mAdInstallView,butLayoutParams);
    }


    /**
     * 点击事件回调
     */
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    public HalfBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist before any setter or style method can
     * be called.
     */
    public HalfBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Read only by the pre-draw listener: 1 places the e-commerce mark at the top (TOP), 2 places
     * it on the left (LEFT); setStyle103 sets 2, setStyle2 and setStyle3 set 1.
     */
    private int mHalfBannerMode = 1;// 1：电商标记位于顶部，2：位于左侧

    /**
     * Registering this as its own click listener makes the view clickable, so background taps
     * reach onClick. The root fills this view vertically centered, with the info view added before
     * the button so the button sits below it.
     */
    private void initView() {
        setId(ViewUtils.generateViewId());
        setOnClickListener(this);
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        mRootView.setLayoutParams(rootLayoutParams);
        mRootView.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mRootView);
        mHalfBannerInfoView = new HalfBannerInfoView(getContext());
        RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.addView(mHalfBannerInfoView, infoLayoutParams);
        initADButton(mRootView);
    }

    /**
     * Records the coordinates on ACTION_UP before calling super, because the click that super
     * triggers on that same UP reads them in onClick.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return super.dispatchTouchEvent(event);
    }


    /**
     * Adds the one-shot pre-draw listener each time the view is attached, so the e-commerce mark
     * is applied again after a detach and reattach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
    }


    /**
     * Builds a CLICK Analysis from the coordinates saved in dispatchTouchEvent; with no listener
     * set by setBgClick, taps do nothing.
     */
    @Override
    public void onClick(View view) {
        if (mOnADWidgetClickListener != null) {
            Analysis analysis = Analysis.defaultInit(mRawX, mRawY, mX, mY, false, Constants.TriggerAction.CLICK)
                    .setNative(view);
            mOnADWidgetClickListener.onClick(view, analysis);
        }
    }

    /**
     * Removes the listener in case no frame was drawn while attached, so it does not remain
     * registered on the tree observer.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
    }

    /**
     * Consuming ACTION_UP without calling super stops the click from firing, so a drag is not
     * reported as a tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float mMoveY = event.getY();
                // Any vertical movement over one pixel counts as a drag: down at y=100 and up at
                // y=103 gives 3 > 1, so no click; only horizontal movement still clicks.
                if (Math.abs(mMoveY - mDownY) > 1){
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }


    private String rewardHint = ByteArrayStringDecoder.decode(new byte[]{}, 156);
    private String rewardSuffix = ByteArrayStringDecoder.decode(new byte[]{}, 13);
    private String rewardPrefix = StringDecoder.decode(new byte[]{}, 14);

    /**
     * Leaves the reward text unchanged unless the config has a first click-reward style whose
     * award hint prefix is non-empty.
     */
    public void refreshMiddleText(ADItemData itemData) {
        String rewardPrefix2 = ByteArrayStringDecoder.decode(new byte[]{}, 15);
        if (itemData.getAdConfig() != null && itemData.getAdConfig().getClickRewardStyleList() != null) {
            List<RetentionPopWinStyleConfig> list = itemData.getAdConfig().getClickRewardStyleList();
            if (list == null || list.size() <= 0) {
                return;
            }
            RetentionPopWinStyleConfig winStyleConfig = list.get(0);

            if (winStyleConfig == null) {
                return;
            }

            if (winStyleConfig.getAwardHintPrefix() == null || winStyleConfig.getAwardHintPrefix().isEmpty()) {
                return;
            }

            if (itemData.getNormalAppInfo() != null && itemData.getAdConfig() != null) {
                // When the advertised package is already installed, the text changes and the
                // shared style config object is changed too (triggering behavior 10 and a new hint
                // prefix), so later readers of that config see these values.
                if (CommonHelper.isAppInstalled(getContext(), itemData.getNormalAppInfo().getAppPackage())) {
                    rewardPrefix2 = StringDecoder.decode(new byte[]{}, 63);
                    winStyleConfig.setTriggeringBehavior(10);
                    winStyleConfig.setAwardHintPrefix(ByteArrayStringDecoder.decode(new byte[]{}, 138));

                }
            }
            // Appending the marker when it is missing means the indexOf below normally finds it,
            // and the text is shown.
            String infoText = rewardPrefix2;
            if (!infoText.contains(rewardText)) {
                infoText = infoText + rewardText;
            }
            SpannableStringBuilder style = new SpannableStringBuilder(infoText);
            // Three color runs: before the marker, the marker's first two characters, and the
            // rest. For a 10-character text with the marker at 6, the spans are [0,6), [6,8) and
            // [8,10).
            int findRedIndex = infoText.indexOf(rewardText);
            if (findRedIndex != -1) {
                ForegroundColorSpan foregroundColorSpan01 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 205)));
                style.setSpan(foregroundColorSpan01, 0, findRedIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan02 = new ForegroundColorSpan(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 177)));
                style.setSpan(foregroundColorSpan02, findRedIndex, (findRedIndex + 2), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan foregroundColorSpan03 = new ForegroundColorSpan(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 167)));
                style.setSpan(foregroundColorSpan03, (findRedIndex + 2), infoText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mHalfBannerInfoView.showRewardText(style);
            }
        }
    }

    /**
     * Stores the item and source before checking the video, so a later pre-draw uses this item
     * even if the early return below skips all binding.
     */
    public void render(@NonNull ADItemData adItemData, String sourceAppend) {
        mADItemData = adItemData;
        mSourceAppend = sourceAppend;
        Video mVideo = adItemData.getVideo();
        if (mVideo == null) {
            return;
        }
        // The video title is the default; when shouldShowElement allows the app elements and app
        // info exists, the app name replaces it. The pre-draw listener also reads this title.
        mTitleString = mVideo.getTitle();   // 素材标题
        if(FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            if(normalAppInfo != null){
                mTitleString = normalAppInfo.getName(); // app名称作为默认标题
            }
        }

        String desc = mVideo.getDesc();
        mVideo.getPreviewImgUrl();
        Bitmap bitmap = null;
        float score = -1f;
        long size = 0;
        String countString = "";
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);
        // Icons ending with the given suffix are loaded asynchronously and passed as raw bytes and
        // a file to setIconGif. In that case bitmap stays null here, so setIcon(null) runs first
        // and the real icon arrives later.
        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(ByteArrayStringDecoder.decode(new byte[]{}, 136))) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] bytes, final File file) {
                    super.onSuccess(url, bytes, file);
                    // The loader callback may run off the main thread; post moves the view update
                    // onto the UI thread.
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mHalfBannerInfoView.setIconGif(bytes, file);
                        }
                    });
                }
            });
        } else {
            bitmap = MaterialHelper.from().getBitmap(iconUrl);
        }

        mHalfBannerInfoView.setIcon(bitmap);
        mHalfBannerInfoView.setTitle(mTitleString);
        mHalfBannerInfoView.setDesc(desc);

        if (normalAppInfo != null) {
            score = normalAppInfo.getScore();
            countString = normalAppInfo.getDownloadCount();
            size = normalAppInfo.getSize();
        }
        if(FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            // A score of -1 means no app info was found (the initial value is kept), so the score
            // row is hidden; otherwise score, download count and size are all shown together.
            if (score == -1) {
                mHalfBannerInfoView.setLlScoreState(false);
            } else {
                mHalfBannerInfoView.setLlScoreState(true);
                mHalfBannerInfoView.setScore(score);
                mHalfBannerInfoView.setDownloadCount(countString);
                mHalfBannerInfoView.setAppSize(size);
            }
        }else{
            mHalfBannerInfoView.hideSixElement();
        }

        setDownloadBtn(adItemData);

        // The ending views exist only if a style method ran before render, so calling the style
        // first is needed for them to receive data.
        if(mEndingElementView != null) {
            mEndingElementView.setDataBg(adItemData, true, mSourceAppend);
        }
        if(mEndingElementView4 != null) {
            mEndingElementView4.setDataBg(adItemData, true, mSourceAppend);
        }
    }

    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener dialogListener) {

    }

    //设置背景点击与图标点击
    public void setBgClick(OnADWidgetItemClickListener onADWidgetClickListener) {
        // The same listener handles both background taps (through onClick) and icon taps in the
        // info view.
        this.mOnADWidgetClickListener = onADWidgetClickListener;
        if(mHalfBannerInfoView != null) {
            mHalfBannerInfoView.setIconClick(onADWidgetClickListener);
        }
    }

    /**
     * The button's clicks go to their own listener, separate from the background and icon
     * listener.
     */
    public void setBtnClick(OnADWidgetItemClickListener onADWidgetItemClickListener) {
        if (mAdInstallView != null) {
            mAdInstallView.setOnAWClickListener(onADWidgetItemClickListener);
        }
    }


    /**
     * Only passes the whole item to the button, which sets its own label from it; render calls
     * this on each bind.
     */
    public void setDownloadBtn(ADItemData adItemData) {
        if (mAdInstallView != null) {
            mAdInstallView.setText(adItemData);
        }
    }


    /**
     * Each call adds another ending view to the root, so a style method is meant to be called
     * once. This style places the ending view 18dp below the button.
     */
    public void setStyle103() {
        mEndingElementView = new EndingElementView(getContext());
        LinearLayout.LayoutParams endLayoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        endLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 18f);
        mRootView.addView(mEndingElementView, endLayoutParams);
        // Mode 2 places the e-commerce mark on the left of the title.
        mHalfBannerMode = 2;

        mRootView.setGravity(Gravity.BOTTOM);
        setBackground(DynamicUtil.getGradientTopLeftTopBottomDrawable(getContext(), 16f, ByteArrayStringDecoder.decode(new byte[]{}, 51)));
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 23.3f);
        int paddingBottom = DensityUtils.dip2px(getContext(), 16f);
        mRootView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom);

        // The description is capped at 247dp on one line and cut with an ellipsis at the end, so
        // long text cannot push the layout wider.
        TextView tvContent = mHalfBannerInfoView.getDescView();
        if(tvContent != null){
            tvContent.setMaxWidth(DensityUtils.dip2px(getContext(), 247f));
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setSingleLine();
        }

        mEndingElementView.setRewardHalfBannerStyle103();//调整样式
    }


    /**
     * Uses the four-element ending view with no top margin, and a larger padding than the other
     * styles: 46.3dp on the sides and 29.6dp at the top.
     */
    public void setStyle2() {
        mEndingElementView4 = new EndingElementView4(getContext());
        LinearLayout.LayoutParams endLayoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.addView(mEndingElementView4, endLayoutParams);
        mHalfBannerMode = 1;

        mRootView.setGravity(Gravity.BOTTOM);
        setBackground(DynamicUtil.getGradientTopLeftTopRightDrawable(getContext(), 16f, ByteArrayStringDecoder.decode(new byte[]{}, 37)));
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 46.3f);
        int paddingTop = DensityUtils.dip2px(getContext(), 29.6f);
        int paddingBottom = DensityUtils.dip2px(getContext(), 16f);
        mRootView.setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
    }

    /**
     * Like setStyle103 but with mode 1, 30dp side padding and tighter button margins; the
     * description is limited to a single line.
     */
    public void setStyle3() {
        mEndingElementView = new EndingElementView(getContext());
        LinearLayout.LayoutParams endLayoutParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mRootView.addView(mEndingElementView, endLayoutParams);
        mHalfBannerMode = 1;

        mRootView.setGravity(Gravity.BOTTOM);
        setBackground(DynamicUtil.getGradientTopLeftTopRightDrawable(getContext(), 16f, StringDecoder.decode(new byte[]{}, 110)));
        int paddingHorizontal = DensityUtils.dip2px(getContext(), 30f);
        int paddingBottom = DensityUtils.dip2px(getContext(), 18f);
        mRootView.setPadding(paddingHorizontal, 0, paddingHorizontal, paddingBottom);

        // The cast works because initADButton added the button with LinearLayout.LayoutParams. The
        // margins are changed in place and take effect at the next layout pass.
        LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) mAdInstallView.getLayoutParams();
        btnLayoutParams.topMargin = DensityUtils.dip2px(getContext(), 17f);
        btnLayoutParams.bottomMargin = DensityUtils.dip2px(getContext(), 14f);

        TextView tvContent = mHalfBannerInfoView.getDescView();
        if(tvContent != null){
            tvContent.setMaxLines(1);
            tvContent.setEllipsize(TextUtils.TruncateAt.END);
            tvContent.setSingleLine();
        }
        mEndingElementView.setRewardHalfBannerStyle3();//调整样式
    }

    /**
     * 注册frame监听
     */
    private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself at once means the mark is set only on the first frame after each
            // attach, even though onPreDraw runs before every frame.
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);

            // Runs after layout, when the title view and button have been measured, using the
            // title and item stored by render and the mode stored by a style method.
            ADECommerceMarkUtils.setECommerceMark(getContext(),
                    mADItemData,
                    mHalfBannerInfoView.getTvTitle(),
                    mTitleString,
                    mAdInstallView,
                    HalfBannerView.this,
                    mHalfBannerMode == 1 ? DynamicUtil.HalfType.TOP : DynamicUtil.HalfType.LEFT,
                    2);
            // Returning true lets the current frame draw instead of being cancelled.
            return true;
        }
    };

    /**
     * Written by render and read by the pre-draw listener; it stays null if render returned early
     * or was never called.
     */
    private String mTitleString;
}
