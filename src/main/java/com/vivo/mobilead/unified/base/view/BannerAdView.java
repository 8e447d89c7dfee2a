/*
 * Builds a banner ad entirely in code and fills it from an ADItemData. render picks an image URL
 * and either reads a bitmap from MaterialHelper at once or loads the image asynchronously and
 * posts the drawing to the UI thread; it then uses an app-style layout (icon, title, description,
 * install button) or a full-image layout. Clicks from the container, icon, install button, close
 * icon and optional hot-area views all go to one BannerClickListener and are dropped while it is
 * null. calculatePosition moves the feedback tag and close button between the top and bottom
 * edges, and setFeedBackView applies the tag params kept in adTagLp.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.view.AdSixElementPrivacyView;
import com.vivo.ad.view.AdSixElementPrivacyView1;
import com.vivo.ad.view.DeployHotView;
import com.vivo.mobilead.listener.ThresholdClickListener;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BtnDeployHotView;
import com.vivo.mobilead.unified.base.view.banner.BaseBannerAdView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.Utils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import stringpool.strings.strings.decoder.decoder.StringDecoder;
import stringpool.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class BannerAdView extends BaseBannerAdView {
    /**
     * 字符串相关
     */
    private static final int MAX_TITLE_LENGTH = 8; //最大标题长度
    /**
     * Passed to getFitString for the description in the app layout; the title limit above is used
     * only when the six-element check fails.
     */
    private static final int MAX_DESC_LENGTH = 15; //最大描述长度
    /**
     * Layout params for the feedback tag; topTag and bottomTag replace them, and setFeedBackView
     * applies whichever is current.
     */
    private RelativeLayout.LayoutParams adTagLp;
    /**
     * Close icon size, 20dp in each direction; renderDeployCloseView may later resize the icon
     * from deploy info.
     */
    private int closeWithW;
    private int closeWithH;
    private ImageView ivClose;
    /**
     * Shared params of the text column, kept so renderAppView can change its margins and centering
     * for each layout without rebuilding the view.
     */
    private RelativeLayout.LayoutParams mContentLp;

    /**
     * 区域相关
     */
    private AdRelativeLayout rlContainer;
    private ImageView ivBg;
    private AdGifView ivAvatar;
    private TextView tvTitle;
    private TextView tvDesc;
    private AdSixElementPrivacyView mLlPrivacyBottomWrapper;
    private AdSixElementPrivacyView1 mLlPrivacyBottomWrapper1;
    private TextView mTvVersion;
    private BtnAdInstallView adInstallView;
    private BannerClickListener bannerClickListener;
    private LinearLayout mLlTitleWrapper;
    private RelativeLayout mDeployCloseWrapper;
    private RelativeLayout mClickDeployWrapper;

    /**
     * Set at the start of every render and read by all click callbacks, so clicks before the first
     * render report a null item.
     */
    private ADItemData adItemData;

    /**
     * When false, render always uses the app layout and hides the close icon.
     */
    private boolean isBanner = true;
    /**
     * Created at most once per view; its presence makes later renderDeployCloseView calls return
     * early.
     */
    private DeployHotView mCloseHotAreaView;
    private BtnDeployHotView mClickHotAreaView;
    private static final int ICON_WIDTH = 40;
    private static final int ICON_HEIGHT = 40;
    /**
     * Static ids shared by every instance; they only need to be unique inside one container, where
     * the text column uses them as RIGHT_OF and LEFT_OF anchors.
     */
    private static final int BTN_ICON_ID = Utils.getGenerateViewId();
    private static final int BTN_CLICK_ID = Utils.getGenerateViewId();

    /**
     * 跳转广告点击事件回调
     */
    private OnADWidgetItemClickListener onADWidgetClickListener = new OnADWidgetItemClickListener() {
        // Reports install-button clicks as button clicks; it sits on either the install view or
        // the click hot-area view, so only one of them reports.
        @Override
        public void onClick(View view, Analysis from) {
            if (bannerClickListener != null) {
                bannerClickListener.onBtnClick(adItemData, from);
            }
        }
    };

    private ThresholdClickListener onClickListener = new ThresholdClickListener() {
        // Container clicks become background clicks with a built Analysis; the close icon or any
        // DeployHotView becomes a close click. Other views are ignored.
        @Override
        public void onThreadholdClick(View v) {
            if (bannerClickListener != null && v != null) {
                if (v == rlContainer) {
                    Analysis analysis = new Analysis();
                    // If building the Analysis throws, the empty one created above is still sent,
                    // so the click is not lost.
                    try {
                        analysis = Analysis.defaultInit(rawX, rawY, x, y, false, Constants.TriggerAction.CLICK)
                                .setStoreParam(NativeManager.from().handlerJump(v))
                                .setArea(NativeManager.from().getArea(v));
                    } catch (Throwable e) {

                    }
                    bannerClickListener.onBgClick(adItemData, analysis);
                } else if (v == ivClose || v instanceof DeployHotView) {
                    bannerClickListener.onCloseClick();
                }
            }
        }
    };

    public BannerAdView(Context context) {
        this(context, null);
    }

    public BannerAdView(Context context, boolean isBanner) {
        // The chained constructor has already built the views; only render reads isBanner, so
        // setting it afterwards is enough.
        this(context);
        this.isBanner = isBanner;
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so initView runs exactly once per instance.
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The container gets the default width and height and sits inside a plain RelativeLayout
        // added to this view; child order sets drawing order, with the close wrapper added last so
        // it is drawn on top.
        rlContainer = new AdRelativeLayout(context);
        rlContainer.setBackgroundColor(Color.WHITE);
        int width = getDefaultWidth();
        int height = getDefaultHeight();

        RelativeLayout relativeLayout = new RelativeLayout(context);
        addView(relativeLayout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        relativeLayout.addView(rlContainer, layoutParams);

        // 所有控件初始化
        //背景
        ivBg = new ImageView(context);
        ivBg.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rlContainer.addView(ivBg, imgParams);
        // Icon clicks are reported as background clicks, not button clicks.
        ivAvatar = new AdGifView(context, DensityUtils.dip2px(context, 7.67f));
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, ICON_WIDTH), DensityUtils.dip2px(context, ICON_HEIGHT));
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        ivParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivParams.leftMargin = DensityUtils.dip2px(context, 17f);
        ivAvatar.setId(BTN_ICON_ID);
        ivAvatar.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis from) {
                if (bannerClickListener != null) {
                    bannerClickListener.onBgClick(adItemData, from);
                }
            }
        });
        rlContainer.addView(ivAvatar, ivParams);

        mClickDeployWrapper = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams deployWrapperLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mClickDeployWrapper.setLayoutParams(deployWrapperLayoutParams);
        adInstallView = new BtnAdInstallView(context);
        RelativeLayout.LayoutParams btnInstallLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnInstallLp.addRule(RelativeLayout.CENTER_VERTICAL);
        btnInstallLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnInstallLp.rightMargin = DensityUtils.dip2px(context, 23.33f);
        // The id goes on the wrapper, not the button, because the text column is anchored LEFT_OF
        // the wrapper.
        mClickDeployWrapper.setId(BTN_CLICK_ID);
        mClickDeployWrapper.addView(adInstallView);
        rlContainer.addView(mClickDeployWrapper, btnInstallLp);

        //文本
        LinearLayout llContainer = new LinearLayout(context);
        llContainer.setOrientation(LinearLayout.VERTICAL);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);

        mLlTitleWrapper = new LinearLayout(context);
        mLlTitleWrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLlTitleWrapper.setOrientation(LinearLayout.HORIZONTAL);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        tvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 119)));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setIncludeFontPadding(false);
        tvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 197), Typeface.NORMAL));
        tvTitle.setSingleLine(true);

        mTvVersion = new TextView(context);
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.67f);
        mTvVersion.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 201)));
        mTvVersion.setEllipsize(TextUtils.TruncateAt.END);
        mTvVersion.setIncludeFontPadding(false);
        mTvVersion.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 61), Typeface.NORMAL));
        mTvVersion.setSingleLine(true);
        // Weight 1 lets the title take the free width and ellipsize while the version text keeps
        // its own width beside it.
        LinearLayout.LayoutParams tvTitleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        mLlTitleWrapper.addView(tvTitle, tvTitleParams);
        mLlTitleWrapper.addView(mTvVersion);




        tvDesc = new TextView(context);
        tvDesc.setSingleLine(true);
        tvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 162)));
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.67f);
        LinearLayout.LayoutParams tvDescParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tvDescParams.weight = 0f;
        mLlPrivacyBottomWrapper = new AdSixElementPrivacyView(getContext());
        mLlPrivacyBottomWrapper.setVisibility(GONE);

        mLlPrivacyBottomWrapper1 = new AdSixElementPrivacyView1(getContext());
        mLlPrivacyBottomWrapper1.setVisibility(GONE);

        llContainer.addView(mLlTitleWrapper);
        llContainer.addView(tvDesc);
        llContainer.addView(mLlPrivacyBottomWrapper, tvDescParams);
        llContainer.addView(mLlPrivacyBottomWrapper1);
        // The text column is stretched between the icon and the install wrapper; renderAppView
        // later resets these margins for each layout.
        mContentLp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mContentLp.leftMargin = DensityUtils.dip2px(context, 6.67f);
        mContentLp.rightMargin = DensityUtils.dip2px(context, 11.67f);
        mContentLp.addRule(RelativeLayout.RIGHT_OF, BTN_ICON_ID);
        mContentLp.addRule(RelativeLayout.LEFT_OF, BTN_CLICK_ID);
        mContentLp.addRule(RelativeLayout.CENTER_VERTICAL);
        rlContainer.addView(llContainer, mContentLp);

        // 关闭按钮
        closeWithW = DensityUtils.dp2px(context, 20);
        closeWithH = DensityUtils.dp2px(context, 20);
        mDeployCloseWrapper = new RelativeLayout(context);

        ivClose = new ImageView(context);
        RelativeLayout.LayoutParams rlCloseLp = new RelativeLayout.LayoutParams(closeWithW, closeWithH);
        ivClose.setImageBitmap(AssetsTool.getBitmap(context, StringDecoder.decode(new byte[]{}, 120)));
        mDeployCloseWrapper.addView(ivClose, rlCloseLp);
        RelativeLayout.LayoutParams closeWrapperLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeWrapperLp.rightMargin = DensityUtils.dip2px(getContext(), 4);
        rlContainer.addView(mDeployCloseWrapper, closeWrapperLp);

        // adTag
        adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);


        // The container and the close icon share the threshold listener, which tells them apart by
        // identity.
        rlContainer.setOnClickListener(onClickListener);
        adInstallView.setOnAWClickListener(onADWidgetClickListener);
        ivClose.setOnClickListener(onClickListener);
    }

    /**
     * 按长度截取字符串
     *
     * @return 截取后的字符串
     */
    private String getFitString(String str, int len) {
        // Delegates to SubString.getSubString; callers pass MAX_TITLE_LENGTH or MAX_DESC_LENGTH as
        // len.
        return SubString.getSubString(str, len);
    }

    private void renderAppView(Bitmap btnImg, byte[] gifData, File gifFile, String title, String descStr) {

        // When the six-element check passes, the title shows the app name untrimmed instead of the
        // ad title cut to MAX_TITLE_LENGTH.
        boolean is6ElementShow = FiveElementCheckUtil.shouldShowElement(adItemData);
        // Material type 20 uses the icon-and-text layout; any other type uses the full-image
        // layout. Both paths then set the install button from the ad style below.
        if (adItemData.getMaterialType() == 20) { // 左图右字  图片和gif图
            // A bitmap is shown only when no animated data arrived; otherwise the icon view
            // decodes the bytes or file itself.
            if (gifData == null && gifFile == null) {
                ivAvatar.setImageBitmap(btnImg);
            } else {
                ivAvatar.decode(gifData, gifFile);
            }
            tvDesc.setText(getFitString(descStr, MAX_DESC_LENGTH));

            // The same params may have been changed by an earlier full-image render (left 18dp,
            // top 30dp, not centered), so they are set back to 6.67dp, 0 and centered here.
            mContentLp.leftMargin = DensityUtils.dip2px(getContext(), 6.67f);
            mContentLp.topMargin = 0;
            mContentLp.addRule(RelativeLayout.CENTER_VERTICAL);
            String showTitle = is6ElementShow ? adItemData.getNormalAppInfo().getName() : getFitString(title, MAX_TITLE_LENGTH);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, tvTitle, showTitle);
            mLlPrivacyBottomWrapper.setVisibility(GONE);
            mTvVersion.setVisibility(GONE);
            tvDesc.setVisibility(VISIBLE);
            mLlPrivacyBottomWrapper1.setVisibility(GONE);

            ivAvatar.setVisibility(VISIBLE);
            ivBg.setVisibility(GONE);

        } else { // 满图显示
            // A null bitmap leaves whatever image the background already shows.
            if (btnImg != null) {
                ivBg.setImageBitmap(btnImg);
            }

            // In the full-image layout the text column is pinned 30dp from the top and 18dp from
            // the left instead of centered vertically.
            mContentLp.leftMargin = DensityUtils.dip2px(getContext(), 18f);
            mContentLp.removeRule(RelativeLayout.CENTER_VERTICAL);
            mContentLp.topMargin = DensityUtils.dip2px(getContext(), 30f);
            ivBg.setVisibility(VISIBLE);
            ivAvatar.setVisibility(GONE);
            mLlTitleWrapper.setVisibility(GONE);
            tvDesc.setVisibility(GONE);
            mLlPrivacyBottomWrapper1.setVisibility(GONE);
            mLlPrivacyBottomWrapper.setVisibility(GONE);
        }
        // Ad style 6 hides the install button and skips the deploy click setup; every other style
        // shows the button and applies deploy info.
        if (6 == adItemData.getAdStyle()) {
            adInstallView.setVisibility(GONE);
        } else {
            adInstallView.setVisibility(VISIBLE);
            adInstallView.setBtnMiddle();
            adInstallView.setText(adItemData);
            renderDeployClickView(adItemData);
        }
    }

    private void renderDeployClickView(ADItemData itemData) {
        // Does nothing without deploy click info. Otherwise any previous hot area is removed and
        // the install view gets its listener back before rendering, so repeated renders do not
        // stack hot areas.
        DeployClickBtnInfo.DeployBtnInfo clickBtn = itemData.getDeployClickBtn();
        if (clickBtn != null) {
            if (mClickHotAreaView != null) {
                mClickDeployWrapper.removeView(mClickHotAreaView);
                adInstallView.setOnAWClickListener(onADWidgetClickListener);
            }
            this.adInstallView.renderDeployClickView(itemData, 1);
            // With a complete hot area, the listener moves from the install view to the hot-area
            // view, so a tap is reported once.
            if (clickBtn.isHotAreaComplete()) {
                this.mClickHotAreaView = new BtnDeployHotView(getContext());
                adInstallView.setOnAWClickListener(null);
                mClickHotAreaView.setOnADWidgetClickListener(onADWidgetClickListener);
                mClickHotAreaView.setDataToView(clickBtn);
                mClickDeployWrapper.addView(mClickHotAreaView);
            }
        }
    }

    private void renderDeployCloseView(ADItemData itemData) {
        // Runs its body only once per view because of the guard below. The close icon is centered
        // in its wrapper and sized from the deploy info, with ICON_WIDTH / 2 and ICON_HEIGHT / 2
        // (20 each) as the fallback arguments.
        DeployClickBtnInfo.DeployBtnInfo closeBtn = itemData.getDeployCloseBtnInfo();
        if (closeBtn != null) {
            if (mCloseHotAreaView != null) return;
            mCloseHotAreaView = new DeployHotView(getContext());
            ViewGroup.LayoutParams closeLayoutParams = ivClose.getLayoutParams();
            ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
            if (closeLayoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) closeLayoutParams;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                params.width = closeBtn.getWidth(getContext(), ICON_WIDTH / 2);
                params.height = closeBtn.getHeight(getContext(), ICON_HEIGHT / 2);
                ivClose.setLayoutParams(params);
            }
            // With a complete hot area the icon stops taking clicks, and the hot area routes to
            // onClickListener, which treats any DeployHotView as a close click.
            if (closeBtn.isHotAreaComplete()) {
                ivClose.setOnClickListener(null);
                mCloseHotAreaView.setDataToView(closeBtn);
                mCloseHotAreaView.setOnClickListener(onClickListener);
                mDeployCloseWrapper.addView(mCloseHotAreaView);
            }
        }
    }

    private void renderWebView(Bitmap btnImg) {
        // Full-image layout for ads that are not app, rpk or appointment ads; the install button,
        // icon and text are all hidden.
        if (btnImg != null) {
            ivBg.setImageBitmap(btnImg);
        }
        ivBg.setVisibility(VISIBLE);
        adInstallView.setVisibility(GONE);
        ivAvatar.setVisibility(GONE);
        tvTitle.setVisibility(GONE);
        tvDesc.setVisibility(GONE);
    }

    private void resetBtn() {
        // Clears state left by the previous ad and sets the text from the new item; render calls
        // it after assigning adItemData so the text matches the new data.
        if (adInstallView != null) {
            adInstallView.clear();
            adInstallView.setBtnMiddle();
            adInstallView.setText(adItemData);
        }
    }

    // 位于屏幕上半部分时，标签和关闭按钮置底
    private void topTag() {
        // Fresh params are built each time, so no rule from an earlier top placement stays on the
        // tag or close wrapper.
        adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (feedBackView != null) {
            feedBackView.setLayoutParams(adTagLp);
        }
        RelativeLayout.LayoutParams closeWrapperLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeWrapperLp.rightMargin = DensityUtils.dip2px(getContext(), 4);
        mDeployCloseWrapper.setLayoutParams(closeWrapperLp);
    }

    // 位于屏幕下半部分时，标签和关闭按钮置顶
    private void bottomTag() {
        // The tag gets fresh params, but the close wrapper's existing params are edited in place
        // and set again so the layout is refreshed.
        adTagLp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        adTagLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (feedBackView != null) {
            feedBackView.setLayoutParams(adTagLp);
        }
        ViewGroup.LayoutParams closeChildLp = mDeployCloseWrapper.getLayoutParams();
        if (closeChildLp instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams closeWrapperLp = (RelativeLayout.LayoutParams) closeChildLp;
            closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeWrapperLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeWrapperLp.rightMargin = DensityUtils.dip2px(getContext(), 4);
            mDeployCloseWrapper.setLayoutParams(closeWrapperLp);
        }
    }

    @Override
    public void render(@NonNull ADItemData data, int gifRoundWithOverlayColor) {
        // Stores the item first because every callback and helper reads the field. The install
        // button and close view are reset before the image work because they do not depend on the
        // image.
        adItemData = data;
        AdMaterial ad = data.getAdMaterial();
        resetBtn();
        renderDeployCloseView(data);
        if (ad != null) {
            final String title = ad.getTitle();
            final String summary = ad.getSummary();
            // Starts from the icon URL; when the ad has images, the first image URL replaces it.
            String url = AdItemDataUtil.getIconUrl(adItemData);
            if (!adItemData.isNoImage()) {
                List<String> imglist = ad.getImageUrls();
                if (imglist != null && !imglist.isEmpty()) {
                    url = imglist.get(0);
                }
            } else {
                url = AdItemDataUtil.getIconUrl(adItemData);
            }

            // The bitmap is read synchronously when the ad has images, the URL is empty, or the
            // URL lacks the checked suffix; only icon-only ads whose URL ends with that suffix
            // take the asynchronous loader below.
            if (!adItemData.isNoImage() || TextUtils.isEmpty(url)
                    || !url.endsWith(ByteArrayStringDecoder.decode(new byte[]{}, 88))) {

                Bitmap bitmap = MaterialHelper.from().getBitmap(url);
                if (isBanner) {
                    if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
                        renderAppView(bitmap, null, null, title, summary);
                    } else {
                        renderWebView(bitmap);
                    }

                } else {
                    renderAppView(bitmap, null, null, title, summary);
                    ivClose.setVisibility(GONE);
                }
            } else {
                // The loader callback may arrive off the UI thread, so view work is posted back to
                // this view; the captured data, title and summary are the values from this render
                // call.
                VivoImageloader.get().loadImage(url, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String uri, byte[] gifData, File gifFile) {
                        super.onSuccess(uri, gifData, gifFile);

                        post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // The overlay setting is applied before renderAppView decodes the
                                // animated data.
                                ivAvatar.setGifRoundWithOverlayColor(gifRoundWithOverlayColor);
                                if (isBanner) {
                                    if (data.isAppAd() || data.isRpkAd() || data.isAppointmentAd()) {
                                        renderAppView(null, gifData, gifFile, title, summary);
                                    } else {
                                        renderWebView(null);
                                    }

                                } else {
                                    renderAppView(null, gifData, gifFile, title, summary);
                                    ivClose.setVisibility(GONE);
                                }
                            }
                        });
                    }
                });
            }

            // The feedback view is attached at once, on both paths, without waiting for an
            // asynchronous image.
            setFeedBackView(rlContainer, adItemData);
        }
    }

    @Override
    public int getDefaultHeight() {
        // Uses a fixed ratio of 17 to 108; for a default width of 1080 px this gives 1080 * 17 /
        // 108 = 170 px.
        return (int) (getDefaultWidth() * 17.0f / 108);
    }

    @Override
    public int getDefaultWidth() {
        // Uses the shorter screen side, so the banner keeps the same size in portrait and
        // landscape.
        return Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight());
    }

    @Override
    public void setBannerClickListener(BannerClickListener bannerClickListener) {
        // Passing null stops all click routing, because each callback checks for null first.
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public UnifiedFeedBackView setFeedBackView(ViewGroup contentRootView, ADItemData adItemData) {
        // The base class creates and attaches the feedback view; this override then applies the
        // current adTagLp through the inherited field and returns what the base class returned.
        UnifiedFeedBackView feedBackView = super.setFeedBackView(contentRootView, adItemData);
        this.feedBackView.setLayoutParams(adTagLp);
        return feedBackView;
    }

    @Override
    public void calculatePosition() {
        // pos[1] is the top of this view on screen, compared with half of the shorter screen side.
        // With a 1080 px side, a top of 300 gives 600 < 1080 and calls topTag; a top of 600 gives
        // 1200 and calls bottomTag. Nothing moves if the position array is short or the side is
        // not positive.
        int[] pos = DeviceInfo.getLeftTop(this);
        int bh = Math.min(DeviceInfo.getDeviceHeight(), DeviceInfo.getDeviceWidth());
        if (pos.length > 1 && bh > 0) {
            if (pos[1] * 2 < bh) {
                topTag();
            } else {
                bottomTag();
            }
        }
    }

    @Override
    public void zoomView() {
        // Only this view's own params change; the inner container keeps the fixed size set in
        // initView.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
