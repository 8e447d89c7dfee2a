/*
 * Builds a white ad banner: a rounded icon, a weighted detail column with title and description,
 * an action button inside a wrapper, and a tag badge pinned to the top-left corner. After
 * construction, render fills the icon, texts, button and tag from the ad item's video data.
 * renderFiveElement replaces the plain title and description with an app-info block (name and
 * version, developer, size, privacy and permission links) when the ad qualifies.
 * renderDeployClickView can stack a hot-area view over the button, and that view takes the
 * listener stored by setBtnClick, so setBtnClick and setInstallStyle must run first to take effect
 * there. Whole-banner clicks reuse the coordinates of the last touch release captured in
 * onInterceptTouchEvent.
 */
package com.vivo.ad.video.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.Video;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S1View;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.io.File;

import protect.strings.decode.cipher.core.StringDecoder;
import protect.strings.decode.cipher.core.TextDecoder;
import protect.view.binding.support.AdViewBinder;

/**
 * Keeps the current ad item, orientation flag and deploy state in fields so later calls such as
 * setBtnText respect what render and renderDeployClickView already did.
 */
public class VBannerView extends RelativeLayout implements S1View {
    private static final String TITLE_TEXT_COLOR = null;
    private static final int TITLE_TEXT_SIZE = 17;
    private static final String DESC_TEXT_COLOR = null;
    private static final int DESC_TEXT_SIZE = 12;
    private static final String INSTALL_TEXT_COLOR = null;
    private static final int INSTALL_TEXT_SIZE = 12;
    private static final String INSTALL_BG_COLOR = null;
    private static final int ICON_WIDTH = 40;
    private static final int ICON_HEIGHT = 40;
    private static final int INSTALL_WIDTH = 87;
    private static final int INSTALL_HEIGHT = 25;
    private static final int ICON_RADIUS = 16;
    private static final int INSTALL_BG_CORNER_RADIUS = 18;
    private static final int DETAIL_LEFT = 12;
    private static final int DETAIL_RIGHT = 14;
    private static final int DESC_PADDING_TOP = 2;

    /**
     * Padding values in dp; initView converts the portrait set to pixels for the inner row
     * whatever the orientation.
     */
    public static final int PORTRAIT_PADDING_LEFT = 17;
    public static final int PORTRAIT_PADDING_TOP = 14;
    public static final int PORTRAIT_PADDING_RIGHT = 23;
    public static final int PORTRAIT_PADDING_BOTTOM = 14;
    public static final int LANDSCAPE_PADDING_LEFT = 20;
    public static final int LANDSCAPE_PADDING_TOP = 10;
    public static final int LANDSCAPE_PADDING_RIGHT = 13;
    public static final int LANDSCAPE_PADDING_BOTTOM = 10;

    private LinearLayout llContainer;
    private BannerGifView ivIcon;
    private TextView tvTitle;
    private TextView tvDesc;
    private BannerBtnAdInstallView adInstallView;
    private ADTagView adTagView;
    private LinearLayout.LayoutParams detailLayoutParams;
    private OnADWidgetItemClickListener mOnADWidgetClickListener;

    /**
     * rawX/rawY are screen coordinates and x/y view-local coordinates of the last ACTION_UP seen
     * by onInterceptTouchEvent; the banner click listener in setBgClick reads them, and they stay
     * 0 until the first release.
     */
    private int rawX;
    private int rawY;
    private int x;
    private int y;

    private ADItemData mADItemData;
    private RelativeLayout mClickDeployWrapper;
    private BannerBtnDeployHotView mHotView;
    /**
     * Becomes true only when renderDeployClickView adds the hot area; from then on setBtnText
     * leaves the button text unchanged.
     */
    private boolean isDeploy;
    /**
     * Read by addFiveElement during initView, so it decides the info-block arrangement at
     * construction; the AttributeSet constructors leave it false and build the portrait
     * arrangement.
     */
    private boolean mIsLandscape;
    private String mTvTitleString;//应用程序或视频标题
    private BannerFiveElementLinearLayoutView mFiveLL;
    private TextView mTvFiveTitle;//标题
    private TextView mTvFiveDec;//视频描述
    private TextView tvDeveloper;//开发者
    private TextView tvAppSize;//应用大小
    private PrivacyAndPermission privacyAndPermission;
    private BannerFiveElementLinearLayoutView llDetail;
    private LinearLayout.LayoutParams btnLayoutParams;
    /**
     * Passed to the button's renderDeployClickView; 0 by default and 3 once setInstallStyle has
     * run.
     */
    private int mBtnMode = 0;
    private FiveElementLinearLayoutView privacyLayout;
    private String presetText;
    private String presetLabel;
    private String presetStyle;

    /**
     * The landscape flag is assigned before initView because addFiveElement, called from initView,
     * reads it to pick the layout.
     */
    public VBannerView(Context context, boolean isLandscape) {
        super(context);
        presetText = TextDecoder.decode(new byte[]{}, 213);
        presetLabel = StringDecoder.decode(new byte[]{}, 97);
        presetStyle = TextDecoder.decode(new byte[]{}, 52);
        this.mIsLandscape = isLandscape;
        initView(context);
    }

    /**
     * Inflation entry point; delegates with a default style attribute of 0.
     */
    public VBannerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        presetText = StringDecoder.decode(new byte[]{}, 57);
        presetLabel = StringDecoder.decode(new byte[]{}, 57);
        presetStyle = StringDecoder.decode(new byte[]{}, 150);
        initView(context);
    }

    /**
     * Builds the hidden app-info block and appends it to the given container. Landscape: title,
     * then a row of description plus size, then a row of developer plus privacy links. Portrait:
     * title, description, developer, then a row of size plus privacy links. All text views are
     * created here, so renderFiveElement can fill them without null checks on the views
     * themselves.
     */
    private void addFiveElement(final ViewGroup container) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mFiveLL = new BannerFiveElementLinearLayoutView(getContext());
        mFiveLL.setOrientation(LinearLayout.VERTICAL);

        mTvFiveTitle = new TextView(getContext());
        mTvFiveDec = new TextView(getContext());

        mTvFiveTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
        mTvFiveTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 114)));
        mTvFiveTitle.setSingleLine();
        mTvFiveTitle.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams mTvFiveTitleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        mTvFiveTitle.setLayoutParams(mTvFiveTitleParams);

        mTvFiveDec.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        mTvFiveDec.setSingleLine();
        mTvFiveDec.setEllipsize(TextUtils.TruncateAt.END);
        mTvFiveDec.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 96)));

        LinearLayout.LayoutParams mTvFiveDecParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // An 8dp gap keeps the description apart from the size label that follows it in the
        // landscape row.
        mTvFiveDecParams.rightMargin = DensityUtils.dp2px(getContext(), 8);
        mTvFiveDec.setLayoutParams(mTvFiveDecParams);

        tvAppSize = new TextView(getContext());
        tvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        tvAppSize.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 62)));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvAppSize.setLayoutParams(params);
        // Forwards taps on the size label to the container's own click handling, so tapping it
        // acts like tapping the detail column.
        tvAppSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                container.performClick();
            }
        });

        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        // Non-clickable, so touches on the developer label are not consumed here and reach its
        // parent instead.
        tvDeveloper.setClickable(false);
        tvDeveloper.setSingleLine();
        tvDeveloper.setTextColor(Color.parseColor(TextDecoder.decode(new byte[]{}, 146)));

        LinearLayout.LayoutParams developerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        tvDeveloper.setLayoutParams(developerParams);

        privacyAndPermission = new PrivacyAndPermission(getContext());
        LinearLayout.LayoutParams paplp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        privacyAndPermission.setLayoutParams(paplp);

        privacyLayout = new FiveElementLinearLayoutView(getContext());
        LinearLayout.LayoutParams playp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        privacyLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Same as the developer label: the privacy row does not consume touches itself.
        privacyLayout.setClickable(false);
        privacyLayout.setLayoutParams(playp);

        mFiveLL.addView(mTvFiveTitle);
        mFiveLL.setClickable(false);
        if (mIsLandscape) {
            LinearLayout ll = new LinearLayout(getContext());
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.addView(mTvFiveDec);
            ll.addView(tvAppSize);
            mFiveLL.addView(ll, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            privacyLayout.addView(tvDeveloper);
            privacyLayout.addView(privacyAndPermission, new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
            );
            mFiveLL.addView(privacyLayout);
        } else {
            mFiveLL.addView(mTvFiveDec);
            mFiveLL.addView(tvDeveloper);
            privacyLayout.addView(tvAppSize);
            privacyLayout.addView(privacyAndPermission);
            mFiveLL.addView(privacyLayout);
        }
        // Stays hidden until renderFiveElement decides the ad should show its app information.
        mFiveLL.setVisibility(GONE);
        container.addView(mFiveLL, layoutParams);
    }

    /**
     * Assembles the banner. The order of addView calls on llContainer gives the left-to-right
     * order icon, detail column, button wrapper. The tag view is added to this RelativeLayout
     * after llContainer, so it is drawn above it at the top-left corner.
     */
    private void initView(Context context) {
        this.setBackgroundColor(Color.WHITE);

        //线性布局 : 包含icon + title + desc + button
        llContainer = new LinearLayout(context);
        llContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llContainer.setOrientation(LinearLayout.HORIZONTAL);
        llContainer.setPadding(
                DensityUtils.dip2px(context, PORTRAIT_PADDING_LEFT),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_TOP),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_RIGHT),
                DensityUtils.dip2px(context, PORTRAIT_PADDING_BOTTOM)
        );

        //图标
        ivIcon = new BannerGifView(context, DensityUtils.dip2px(context, ICON_RADIUS));
        LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, ICON_WIDTH),
                DensityUtils.dip2px(context, ICON_HEIGHT)
        );
        ivIcon.setLayoutParams(iconLayoutParams);
        //简介介绍
        llDetail = new BannerFiveElementLinearLayoutView(context);
        llDetail.setOrientation(LinearLayout.VERTICAL);
        detailLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailLayoutParams.leftMargin = DensityUtils.dip2px(context, DETAIL_LEFT);
        detailLayoutParams.rightMargin = DensityUtils.dip2px(context, DETAIL_RIGHT);
        // With wrap_content width and weight 1, the detail column takes the width left between
        // icon and button, so long text is ellipsized rather than pushing the button out.
        detailLayoutParams.weight = 1;
        llDetail.setLayoutParams(detailLayoutParams);

        //标题
        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TITLE_TEXT_SIZE);
        tvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 81)));
        tvTitle.setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, 119), Typeface.NORMAL));
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        // One line with end ellipsis keeps the banner height fixed however long the title is.
        tvTitle.setMaxLines(1);

        //副标题
        tvDesc = new TextView(context);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DESC_TEXT_SIZE);
        tvDesc.setMaxLines(1);
        tvDesc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 94)));
        tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        tvDesc.setPadding(
                tvDesc.getPaddingLeft(),
                DensityUtils.dip2px(context, DESC_PADDING_TOP),
                tvDesc.getPaddingRight(),
                tvDesc.getPaddingBottom()
        );

        llDetail.addView(tvTitle);
        llDetail.addView(tvDesc);
        // The info block goes in the same column after title and description, so it takes their
        // place when renderFiveElement hides them.
        addFiveElement(llDetail);
        // RelativeLayout wrapper so a hot-area view added later by renderDeployClickView is
        // stacked over the install button.
        mClickDeployWrapper = new RelativeLayout(getContext());

        //按钮View
        adInstallView = new BannerBtnAdInstallView(context);
        adInstallView.setBtnSmall();
        AdViewBinder.bind(adInstallView);
        mClickDeployWrapper.addView(adInstallView);

        //来源标签
        adTagView = new ADTagView(getContext());
        adTagView.setTagBackground(
                Color.parseColor(StringDecoder.decode(new byte[]{}, 133)),
                new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f});
        adTagView.setTextStyle(10, Color.WHITE);
        // Pins the tag view to the banner's top-left corner, overlapping the padded inner row.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params.addRule(ALIGN_PARENT_TOP);
        params.addRule(ALIGN_PARENT_LEFT);

        llContainer.addView(ivIcon);
        llContainer.addView(llDetail);
        llContainer.addView(mClickDeployWrapper);
        addView(llContainer, lp);
        addView(adTagView, params);
    }

    /**
     * Returns false for any context that is not an Activity, so icon bitmaps are still applied
     * when the banner is hosted outside an Activity.
     */
    private boolean isFinish(Context context) {
        boolean isFinish = false;
        if (context instanceof Activity) {
            isFinish = ((Activity) context).isFinishing();
        }
        return isFinish;
    }

    public void hidAdLogo() {
        if (adTagView != null) {
            adTagView.setVisibility(GONE);
        }
    }

    /**
     * Only ACTION_UP updates the stored coordinates; the event still goes to super, so children
     * keep receiving touches. The click listener from setBgClick fires after the release and reads
     * these values.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            x = (int) ev.getX();
            y = (int) ev.getY();

            rawX = (int) ev.getRawX();
            rawY = (int) ev.getRawY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Fills the banner from one ad item. If the item has no video it returns early, with nothing
     * drawn but the item and orientation already stored. The title is the video title, replaced by
     * the app name when the info block should show and app info exists. With the image-loader
     * switch on, the icon loads asynchronously as bitmap or gif. Otherwise a URL with a fixed
     * suffix is loaded asynchronously as gif, and any other URL is read synchronously through
     * MaterialHelper.
     */
    public void render(ADItemData data, boolean isReverse, final int iconRoundColor) {
        // Only the stored flag changes; the info-block arrangement chosen at construction is not
        // rebuilt.
        this.mIsLandscape = isReverse;
        this.mADItemData = data;
        Video video = data.getVideo();
        if (video == null) {
            return;
        }
        String title = video.getTitle();
        mTvTitleString = title;
        //需要展示五要素时，标题显示为应用名称
        if (FiveElementCheckUtil.shouldShowElement(data)) {
            NormalAppInfo appInfo = data.getNormalAppInfo();
            if (appInfo != null) {
                mTvTitleString = appInfo.getName();
            }
        }
        String desc = video.getDesc();
        String iconUrl = AdItemDataUtil.getIconUrl(data);
        if (data.getImageLoaderSwitch()) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String imgUrl, Bitmap bitmap) {
                    // Skips setting the bitmap when the host Activity is already finishing, since
                    // the callback can arrive after the screen closes.
                    if (!isFinish(getContext())) {
                        setIcon(bitmap);
                    }
                }

                @Override
                public void onSuccess(String url, byte[] gifData, File savePath) {
                    super.onSuccess(url, gifData, savePath);
                    // The rounded-corner and overlay color is applied to the icon before the gif
                    // data is decoded into it.
                    setIconGifRoundWithOverlayColor(iconRoundColor);
                    setIconGifData(gifData, savePath);
                }
            });
        } else {
            if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringDecoder.decode(new byte[]{}, 58))) {
                VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, byte[] gifData, File savePath) {
                        super.onSuccess(url, gifData, savePath);

                        //设置gif的圆角和带颜色透明覆盖层
                        setIconGifRoundWithOverlayColor(iconRoundColor);
                        //渲染gif
                        setIconGifData(gifData, savePath);
                    }
                });
            } else {
                setIcon(MaterialHelper.from().getBitmap(iconUrl));
            }
        }
        // Title and description are set before the e-commerce helper runs, so it works with the
        // final title string; renderFiveElement later copies the description text set here.
        setTitle(mTvTitleString);
        setDesc(desc);
        adInstallView.setText(data);
        adTagView.setTagData(
                MaterialHelper.from().getBitmap(data.getAdLogo()),
                data.getAdText(),
                data.getTag()
        );
        //电商标签
        ADECommerceMarkUtils.setECommerceTextView(getContext(), data, tvTitle, mTvTitleString);
        // Button modes 2 and 3, read after setText(data) has configured the button, get the
        // e-commerce button treatment.
        if (adInstallView.getMode() == 3 || (adInstallView.getMode() == 2)) {
            //电商按钮
            ADECommerceMarkUtils.setECommerceButton(getContext(), data, adInstallView);
        }
    }

    /**
     * Acts only for ad type 4 with deploy button info. When the hot area is complete, the button's
     * own listener is removed and a hot view is added to the wrapper with the listener stored by
     * setBtnClick. Each qualifying call adds another hot view.
     */
    public void renderDeployClickView(ADItemData data) {
        DeployClickBtnInfo.DeployBtnInfo clickBtn = data.getDeployClickBtn();
        if (clickBtn == null || data.getAdType() != 4) {
            return;
        }
        adInstallView.renderDeployClickView(data, mBtnMode);
        if (clickBtn.isHotAreaComplete()) {
            adInstallView.setOnAWClickListener(null);
            isDeploy = true;
            mHotView = new BannerBtnDeployHotView(getContext());
            mHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            mHotView.setDataToView(clickBtn);
            mClickDeployWrapper.addView(mHotView);
        }
    }

    /**
     * 设置五要素布局并赋值
     */
    public void renderFiveElement(ADItemData adItemData, PrivacyPermissionDialog.OnDialogListener onDialogListener, String eventJson) {
        // Shows the info block only when the ad qualifies; otherwise only the e-commerce steps at
        // the end run.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
            mFiveLL.setVisibility(VISIBLE);
            //设置解析数据，绑定按钮点击事件相关
            privacyAndPermission.setAdItemData(adItemData, eventJson);
            //设置对话框监听
            privacyAndPermission.setDialogListener(onDialogListener);
            this.mTvFiveTitle.setText(normalAppInfo.getName() + StringDecoder.decode(new byte[]{}, 12)
                    + normalAppInfo.getVersionName());
            this.tvDeveloper.setText(normalAppInfo.getDeveloper());
            // Integer division by 1024 truncates: a size of 5,000 gives 4 and anything under 1024
            // gives 0, followed by a unit suffix.
            this.tvAppSize.setText((normalAppInfo.getSize() / 1024L) + TextDecoder.decode(new byte[]{}, 13));
            this.mTvFiveDec.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 16)));
            this.tvAppSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 144)));
            this.tvDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 99)));

            // 需要展示五要素广告，原始数据的标题和desc需要隐藏
            if (tvTitle != null) {
                tvTitle.setVisibility(GONE);
            }
            if (tvDesc != null) {
                // Copies whatever text tvDesc holds now, so render must run first or the info
                // block gets an empty description before the suffix.
                String dec = String.valueOf(tvDesc.getText());
                mTvFiveDec.setText(dec + TextDecoder.decode(new byte[]{}, 209));
                tvDesc.setVisibility(GONE);
            }
        }
        // Runs even when the info block stayed hidden, working on the info title's current text.
        ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvFiveTitle, String.valueOf(mTvFiveTitle.getText()));
        if (adInstallView.getMode() == 3 || (adInstallView.getMode() == 2)) {
            //电商按钮
            ADECommerceMarkUtils.setECommerceButton(getContext(), adItemData, adInstallView);
        }
    }

    /**
     * Installs three click paths. The detail column and the icon pass on the Analysis their own
     * views supply. A click on the banner itself builds one from the stored release coordinates
     * plus jump and area info. With a null listener, clicks are ignored.
     */
    public void setBgClick(final OnADWidgetItemClickListener onViewClickListener) {
        this.llDetail.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, analysis);
                }
            }
        });

        ivIcon.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, analysis);
                }
            }
        });

        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analysis analysis = new Analysis();
                // If building the Analysis throws, the listener still receives the plain Analysis
                // created just above.
                try {
                    analysis = Analysis.defaultInit(
                            rawX,
                            rawY,
                            x,
                            y,
                            false,
                            Constants.TriggerAction.CLICK
                    ).setStoreParam(NativeManager.from().handlerJump(view))
                            .setArea(NativeManager.from().getArea(view));
                } catch (Throwable ignore) {
                }
                if (onViewClickListener != null) {
                    onViewClickListener.onClick(view, analysis);
                }
            }
        });
    }

    /**
     * Stores the listener as well, because renderDeployClickView hands it to the hot-area view it
     * creates later.
     */
    public void setBtnClick(final OnADWidgetItemClickListener onViewClickListener) {
        this.mOnADWidgetClickListener = onViewClickListener;
        adInstallView.setOnAWClickListener(onViewClickListener);
    }

    /**
     * Once a deploy hot area is in place, the button text is kept as renderDeployClickView left
     * it.
     */
    public void setBtnText(String btnText) {
        if (!isDeploy) {
            adInstallView.setText(btnText);
        }
    }

    public void setDesc(String desc) {
        tvDesc.setText(desc);
    }

    /**
     * Changes the same LayoutParams object llDetail uses. No layout is requested here, so the new
     * margins apply at the next layout pass.
     */
    public void setDescDivider(int left, int right) {
        detailLayoutParams.leftMargin = DensityUtils.dip2px(getContext(), left);
        detailLayoutParams.rightMargin = DensityUtils.dip2px(getContext(), right);
    }

    /**
     * The info block exists from construction, so this can be called before any render.
     */
    public void setFiveElementClickListener(OnADWidgetItemClickListener listener) {
        mFiveLL.setOnADWidgetClickListener(listener);
    }

    public void setIcon(Bitmap bitmap) {
        ivIcon.setImageBitmap(bitmap);
    }

    public void setIconGifData(byte[] gifData, File file) {
        ivIcon.decode(gifData, file);
    }

    public void setIconGifRoundWithOverlayColor(int color) {
        ivIcon.setGifRoundWithOverlayColor(color);
    }

    /**
     * Enlarges the button and records mode 3 for renderDeployClickView; call it before that method
     * for the mode to be used.
     */
    public void setInstallStyle() {
        if (adInstallView != null) {
            adInstallView.setBtnBigger();
            mBtnMode = 3;
        }
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }
}
