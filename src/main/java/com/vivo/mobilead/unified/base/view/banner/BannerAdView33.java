/*
 * Builds a banner ad view from an ADItemData and reports its taps to the BannerClickListener held
 * by the base class. render is the entry point. It stores the item, has initView create the shared
 * child views, picks one of four layouts from the item's type and material, then adds the close
 * button and any hot-area overlays for the action and close buttons. The layout methods only
 * arrange and fill views that initView made, so initView must run first in the same render. Avatar
 * loading and background blurring finish in callbacks that post back to this view before they
 * touch any widget.
 */
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.GifView;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.BannerClickListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BtnDeployHotView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.Fastblur;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

import text.codec.codec.lookup.lookup.StringLookup;
import text.codec.codec.lookup.lookup.StringLookupAlt;

/**
 * Child views are kept in fields because initView creates them and the layout methods, click
 * handlers and deploy-button steps all use them. Each render call rebuilds the whole set from
 * scratch.
 */
public class BannerAdView33 extends BaseBannerAdView implements S8View {
    private BtnAdInstallView adInstallView;
    /**
     * Item passed to the latest render call. The click handlers read it when they report taps, so
     * a tap reports whichever item was rendered last.
     */
    private ADItemData adItemData;
    private AdGifView ivAvatar;
    private ImageView ivClose;
    private ImageView ivDownload;
    private ImageView ivStar;
    private RelativeLayout mClickDeployWrapper;
    private BtnDeployHotView mClickHotAreaView;
    private DeployHotView mCloseHotAreaView;
    private RelativeLayout mDeployCloseWrapper;
    private PrivacyAndPermission privacyAndPermission;
    /**
     * Container for the layout chosen by render. Each layout method replaces it with a new
     * instance.
     */
    private RelativeLayout rootView;
    private TextView tvAppSize;
    private TextView tvDesc;
    private TextView tvDeveloper;
    private TextView tvDownloadCount;
    private TextView tvScore;
    private TextView tvTitle;
    private TextView tvVersion;
    private String presetText = StringLookupAlt.decode(new byte[0], 67);
    private String spareText = StringLookupAlt.decode(new byte[0], 255);
    private String extraText = StringLookup.decode(new byte[0], 193);
    /**
     * Shared by the install button and the action hot area, so a tap on either one is reported
     * through onBtnClick with the current item. Nothing is reported while the base class holds no
     * listener.
     */
    private final OnADWidgetItemClickListener mOnADWidgetClickListener = new OnADWidgetItemClickListener() {
        @Override
        public void onClick(View view, Analysis analysis) {
            BannerAdView33 bannerAdView33 = BannerAdView33.this;
            BannerClickListener mBannerClickListener = bannerAdView33.mBannerClickListener;
            if (mBannerClickListener != null) {
                mBannerClickListener.onBtnClick(bannerAdView33.adItemData, analysis);
            }
        }
    };
    /**
     * Shared by the close icon and the close hot area. It reports onCloseClick only when a
     * listener is set.
     */
    private final View.OnClickListener mOnCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            BannerClickListener mBannerClickListener = BannerAdView33.this.mBannerClickListener;
            if (mBannerClickListener != null) {
                mBannerClickListener.onCloseClick();
            }
        }
    };

    /**
     * Delegates with no attributes. No child views are built here; they are created on each render
     * call.
     */
    public BannerAdView33(Context context) {
        this(context, null);
    }

    // Clips the bitmap to a rounded rectangle with the given corner radius.
    private Bitmap bitmapRound(Bitmap bitmap, float f) {
        // ARGB_4444 has an alpha channel, which lets the corners outside the rounded rect stay
        // transparent.
        Bitmap rounded = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(rounded);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Starts from a fully transparent canvas so that only the rounded rect drawn next becomes
        // opaque.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, f, f, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha, that is, inside
        // the rounded rect just drawn. If the rect were drawn after the bitmap, the corners would
        // stay square. With the 16 dp radius its callers pass, a 3x density screen gets 48 px
        // corner radii.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rectF, paint);
        return rounded;
    }

    /**
     * Returns a fixed fallback text when the app info is null or its download count is null or
     * empty (TextUtils.isEmpty covers both). Otherwise it returns the count followed by a fixed
     * suffix, so callers always get a non-null string.
     */
    private String getDownloadCount(NormalAppInfo normalAppInfo) {
        if (normalAppInfo == null || TextUtils.isEmpty(normalAppInfo.getDownloadCount())) {
            return StringLookup.decode(new byte[0], 191);
        }
        return normalAppInfo.getDownloadCount() + StringLookup.decode(new byte[0], 126);
    }

    private void initView(Context context) {
        // Drops whatever an earlier render attached. Every view below is created anew, and the
        // layout methods add them again.
        removeAllViews();
        // A tap anywhere on the banner that no child consumes counts as a background tap and is
        // reported through onBgClick.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BannerAdView33.this.mBannerClickListener != null) {
                    Analysis analysis = new Analysis();
                    // Builds the analysis from the inherited rawX, rawY, x and y values plus the
                    // jump and area data NativeManager resolves for the tapped view. If any of
                    // these calls throws, the bare Analysis created above is reported instead, so
                    // the tap is still delivered.
                    try {
                        BannerAdView33 bannerAdView33 = BannerAdView33.this;
                        analysis = Analysis.defaultInit(bannerAdView33.rawX, bannerAdView33.rawY, bannerAdView33.x, bannerAdView33.y, false, Constants.TriggerAction.CLICK).setStoreParam(NativeManager.from().handlerJump(view)).setArea(NativeManager.from().getArea(view));
                    } catch (Throwable ignored) {
                    }
                    BannerAdView33 bannerView = BannerAdView33.this;
                    bannerView.mBannerClickListener.onBgClick(bannerView.adItemData, analysis);
                }
            }
        });
        // Rounded 16 dp background for the whole banner. In the image layout, the blur callbacks
        // later replace it with a bitmap.
        setBackground(DynamicUtil.getDynamicDrawable(getContext(), 16.0f, StringLookupAlt.decode(new byte[0], 78)));
        AdGifView adGifView = new AdGifView(context, DensityUtils.dip2px(context, 15.0f));
        this.ivAvatar = adGifView;
        // A 60 dp square avatar with 14 dp top and bottom margins needs 88 dp, which fits inside
        // the 90 dp default height.
        int avatarSize = DensityUtils.dip2px(context, 60.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        int avatarVerticalMargin = DensityUtils.dip2px(context, 14.0f);
        int avatarLeftMargin = DensityUtils.dip2px(context, 15.0f);
        layoutParams.leftMargin = avatarLeftMargin;
        layoutParams.topMargin = avatarVerticalMargin;
        layoutParams.bottomMargin = avatarVerticalMargin;
        adGifView.setLayoutParams(layoutParams);
        // The generated id lets the text column's RIGHT_OF rule in renderAppView and
        // renderAppViewHasFive refer to the avatar.
        this.ivAvatar.setId(ViewUtils.generateViewId());
        this.ivAvatar.setScaleType(ImageView.ScaleType.FIT_XY);
        // Avatar taps are reported as background taps, not button taps.
        this.ivAvatar.setOnADWidgetClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                BannerAdView33 bannerAdView33 = BannerAdView33.this;
                if (bannerAdView33.mBannerClickListener != null) {
                    bannerAdView33.mBannerClickListener.onBgClick(bannerAdView33.adItemData, analysis);
                }
            }
        });
        TextView textView = new TextView(context);
        this.tvTitle = textView;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
        this.tvTitle.setTextColor(Color.BLACK);
        this.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Single line with an end ellipsis, so long titles never push the rows below out of the 90
        // dp banner.
        this.tvTitle.setSingleLine();
        this.tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        ImageView imageView = new ImageView(context);
        this.ivStar = imageView;
        // The 8 by 9 dp star uses LinearLayout params because it sits at the start of the
        // horizontal stats row, 3 dp before the score.
        int starWidth = DensityUtils.dip2px(context, 8.0f);
        int starHeight = DensityUtils.dip2px(context, 9.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(starWidth, starHeight);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 3.0f);
        this.ivStar.setImageDrawable(AssetsTool.getDrawable(context, StringLookupAlt.decode(new byte[0], 112)));
        this.ivStar.setScaleType(ImageView.ScaleType.FIT_XY);
        this.ivStar.setLayoutParams(layoutParams2);
        TextView textView2 = new TextView(context);
        this.tvScore = textView2;
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.tvScore.setTextColor(Color.parseColor(StringLookup.decode(new byte[0], 195)));
        this.tvScore.setSingleLine();
        this.tvScore.setIncludeFontPadding(false);
        TextView textView3 = new TextView(context);
        this.tvDownloadCount = textView3;
        textView3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
        this.tvDownloadCount.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[0], 129)));
        this.tvDownloadCount.setSingleLine();
        // Count text and its icon are dimmed to 70 percent, the same alpha as the divider placed
        // before them in renderAppView.
        this.tvDownloadCount.setAlpha(0.7f);
        this.tvDownloadCount.setIncludeFontPadding(false);
        ImageView imageView2 = new ImageView(context);
        this.ivDownload = imageView2;
        imageView2.setImageDrawable(AssetsTool.getDrawable(context, StringLookupAlt.decode(new byte[0], 177)));
        // Download icon of 7.42 by 7.4 dp, placed 4.3 dp after the count text in the stats row.
        int downloadIconWidth = DensityUtils.dip2px(context, 7.42f);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(downloadIconWidth, DensityUtils.dip2px(context, 7.4f));
        layoutParams3.leftMargin = DensityUtils.dip2px(context, 4.3f);
        this.ivDownload.setScaleType(ImageView.ScaleType.FIT_XY);
        this.ivDownload.setLayoutParams(layoutParams3);
        TextView textView4 = new TextView(context);
        this.tvDesc = textView4;
        textView4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.tvDesc.setTextColor(Color.BLACK);
        this.tvDesc.setAlpha(0.5f);
        this.tvDesc.setSingleLine();
        this.tvDesc.setEllipsize(TextUtils.TruncateAt.END);
        // The version, size and developer views below are placed only by renderAppViewHasFive. The
        // other layouts create them but never attach them.
        TextView textView5 = new TextView(context);
        this.tvVersion = textView5;
        textView5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.tvVersion.setTextColor(Color.parseColor(StringLookup.decode(new byte[0], 210)));
        this.tvVersion.setSingleLine();
        this.tvVersion.setAlpha(0.5f);
        TextView textView6 = new TextView(context);
        this.tvAppSize = textView6;
        textView6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        this.tvAppSize.setTextColor(Color.parseColor(StringLookup.decode(new byte[0], 2)));
        this.tvAppSize.setSingleLine();
        this.tvAppSize.setAlpha(0.5f);
        TextView textView7 = new TextView(context);
        this.tvDeveloper = textView7;
        textView7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
        this.tvDeveloper.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[0], 119)));
        this.tvDeveloper.setSingleLine();
        this.tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        // This wrapper holds the install button and, later, any action hot area. Its generated id
        // anchors the LEFT_OF rules that keep the text column clear of it. Here it is
        // right-aligned, vertically centered and 15 dp from the right edge. The image and text
        // layouts re-add it with fresh params.
        this.mClickDeployWrapper = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.adInstallView = new BtnAdInstallView(context);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.CENTER_VERTICAL);
        this.adInstallView.setLayoutParams(layoutParams5);
        this.mClickDeployWrapper.setId(ViewUtils.generateViewId());
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams4.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams4.rightMargin = DensityUtils.dip2px(context, 15.0f);
        this.mClickDeployWrapper.setLayoutParams(layoutParams4);
        this.mClickDeployWrapper.addView(this.adInstallView);
        // By default the install button reports taps itself. renderDeployClickView detaches this
        // listener when a complete hot area takes over.
        this.adInstallView.setOnAWClickListener(this.mOnADWidgetClickListener);
    }

    /**
     * Loads the image at the url and fills gifView through one of two callbacks. A decoded bitmap
     * is shown as a still image, while raw bytes with their file are decoded as a GIF after a
     * round overlay color is set.
     */
    private void loadGif(final GifView gifView, String str) {
        VivoImageloader.get().loadImage(str, new SimpleImageLoadLoadListener() {
            @Override
            public void onSuccess(String str2, final Bitmap bitmap) {
                // post runs the update on the UI thread whatever thread the loader calls back on.
                // The null check skips the update when no view was passed.
                BannerAdView33.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        GifView gifView2 = gifView;
                        if (gifView2 != null) {
                            gifView2.setImageBitmap(bitmap);
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String str2, final byte[] bArr, final File file) {
                BannerAdView33.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        GifView gifView2 = gifView;
                        if (gifView2 != null) {
                            gifView2.setGifRoundWithOverlayColor(Color.parseColor(StringLookupAlt.decode(new byte[0], 58)));
                            gifView.decode(bArr, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Standard app layout: avatar on the left, action button on the right, and between them a
     * column of title, a stats row (star, score, divider, download count, icon) and a description.
     */
    private void renderAppView(ADItemData adItemData) {
        Context context = getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.rootView = relativeLayout;
        // Root is added at the default size. At 3x density on a 1080 px wide screen that is 990 by
        // 270 px.
        addView(relativeLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 10.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // Verb 1 is RIGHT_OF and verb 0 is LEFT_OF, so the column fills the gap between the avatar
        // and the wrapper. Both ids must already be set, which initView does.
        layoutParams.addRule(1, this.ivAvatar.getId());
        layoutParams.addRule(0, this.mClickDeployWrapper.getId());
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(this.ivStar);
        linearLayout2.addView(this.tvScore);
        View view = new View(context);
        // A divider 1 dp wide and 8 dp tall, with 7 dp on each side, separates the score from the
        // download count.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        layoutParams2.leftMargin = DensityUtils.dip2px(context, 7.0f);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 7.0f);
        layoutParams2.topMargin = DensityUtils.dip2px(context, 0.33f);
        view.setLayoutParams(layoutParams2);
        view.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[0], 22)));
        view.setAlpha(0.7f);
        linearLayout2.addView(view);
        linearLayout2.addView(this.tvDownloadCount);
        linearLayout2.addView(this.ivDownload);
        linearLayout.addView(this.tvTitle);
        // The same 4 dp gap goes above the stats row and above the description.
        int rowSpacing = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.topMargin = rowSpacing;
        linearLayout.addView(linearLayout2, layoutParams3);
        float f = rowSpacing;
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = (int) f;
        linearLayout.addView(this.tvDesc, layoutParams4);
        this.rootView.addView(this.ivAvatar);
        this.rootView.addView(linearLayout, layoutParams);
        this.rootView.addView(this.mClickDeployWrapper);
        // The icon arrives asynchronously, so the avatar stays blank until a loader callback
        // fires.
        loadGif(this.ivAvatar, AdDataUtil.getIconUrl(adItemData));
        AdMaterial adMaterial = adItemData.getAdMaterial();
        // The title is filled only when the item has material. Otherwise it stays empty.
        if (adMaterial != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, this.tvTitle, adMaterial.getTitle());
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            // Appointment ads hide the stats row even when app info exists, and the row is also
            // hidden when there is no app info.
            if (adItemData.isAppointmentAd()) {
                linearLayout2.setVisibility(View.GONE);
            } else {
                TextView textView = this.tvScore;
                // Converts the score to a string so that setText receives text rather than a
                // number.
                StringBuilder sb = new StringBuilder();
                sb.append(normalAppInfo.getScore());
                sb.append("");
                textView.setText(sb.toString());
                this.tvDownloadCount.setText(getDownloadCount(normalAppInfo));
            }
        } else {
            linearLayout2.setVisibility(View.GONE);
        }
        this.tvDesc.setText(getSummary(adItemData));
        // Resets the install button and then fills it from the item. Every layout uses the same
        // sequence.
        this.adInstallView.clear();
        this.adInstallView.setBtnMiddle();
        this.adInstallView.setText(adItemData);
    }

    /**
     * App layout used when the five-element check passes. Beside the avatar it shows a title, a
     * row of version and size split by a divider, and a row of developer name and a privacy and
     * permission view.
     */
    private void renderAppViewHasFive(ADItemData adItemData) {
        Context context = getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.rootView = relativeLayout;
        addView(relativeLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 10.0f);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 11.0f);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(1, this.ivAvatar.getId());
        layoutParams.addRule(0, this.mClickDeployWrapper.getId());
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.addView(this.tvVersion);
        View view = new View(context);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 10.0f));
        layoutParams2.leftMargin = DensityUtils.dip2px(context, 7.0f);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 7.0f);
        view.setLayoutParams(layoutParams2);
        view.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[0], 5)));
        linearLayout2.addView(view);
        linearLayout2.addView(this.tvAppSize);
        LinearLayout linearLayout3 = new LinearLayout(context);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 gives the developer name the width left after the divider and the privacy view,
        // so a long name is ellipsized instead of squeezing them.
        layoutParams3.weight = 1.0f;
        linearLayout3.addView(this.tvDeveloper, layoutParams3);
        View view2 = new View(context);
        int dividerMargin = DensityUtils.dip2px(context, 4.0f);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), DensityUtils.dip2px(context, 8.0f));
        layoutParams4.leftMargin = dividerMargin;
        layoutParams4.rightMargin = dividerMargin;
        layoutParams4.weight = 0.0f;
        view2.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[0], 115)));
        linearLayout3.addView(view2, layoutParams4);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.weight = 0.0f;
        PrivacyAndPermission privacyAndPermission = new PrivacyAndPermission(getContext());
        this.privacyAndPermission = privacyAndPermission;
        // Privacy text is sized 9 to match the 9 dp developer text on the same row.
        privacyAndPermission.updatePrivacy(Color.parseColor(StringLookup.decode(new byte[0], 221)), 9);
        this.privacyAndPermission.setId(ViewUtils.generateViewId());
        linearLayout3.addView(this.privacyAndPermission, layoutParams5);
        linearLayout.addView(this.tvTitle);
        int rowSpacing = DensityUtils.dip2px(context, 4.0f);
        float f = rowSpacing;
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams6.topMargin = (int) f;
        linearLayout.addView(linearLayout2, layoutParams6);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.topMargin = rowSpacing;
        linearLayout.addView(linearLayout3, layoutParams7);
        this.rootView.addView(this.ivAvatar);
        this.rootView.addView(linearLayout, layoutParams);
        this.rootView.addView(this.mClickDeployWrapper);
        loadGif(this.ivAvatar, AdDataUtil.getIconUrl(adItemData));
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (normalAppInfo != null) {
            if (adItemData.isAppointmentAd()) {
                linearLayout2.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(normalAppInfo.getVersionName())) {
                    // The prefix and version are joined, then cut to 8 characters. An 11-character
                    // result keeps only its first 8; shorter results pass unchanged.
                    String str = StringLookupAlt.decode(new byte[0], 182) + normalAppInfo.getVersionName();
                    if (str.length() > 8) {
                        str = str.substring(0, 8);
                    }
                    this.tvVersion.setText(str);
                }
                // Integer-divides the size by 1024 and raises anything at or below zero to 1. For
                // example, 512 gives 0 and is shown as 1, while 5,000,000 gives 4882.
                int size = (int) (normalAppInfo.getSize() / 1024);
                if (size <= 0) {
                    size = 1;
                }
                this.tvAppSize.setText(size + StringLookup.decode(new byte[0], 203));
                this.tvDeveloper.setText(normalAppInfo.getDeveloper());
                // Here the title comes from the app name, not the material title, and it is set
                // only for non-appointment items with app info. Otherwise the title stays empty.
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, this.tvTitle, normalAppInfo.getName());
            }
        } else {
            linearLayout2.setVisibility(View.GONE);
        }
        // The privacy view always receives the item and mSourceAppend, even when the version row
        // is hidden.
        this.privacyAndPermission.setAdItemData(adItemData, this.mSourceAppend);
        this.adInstallView.clear();
        this.adInstallView.setBtnMiddle();
        this.adInstallView.setText(adItemData);
    }

    /**
     * Layout for non-app items with image material: white text on the left, the action button on
     * the right, and a blurred, rounded copy of the first image as the banner background.
     */
    private void renderAppViewSelf(final ADItemData adItemData) {
        final Context context = getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(getDefaultWidth(), getDefaultHeight());
        // The outer frame gets its own rounded drawable. rootView is attached only at the end, as
        // a 52 dp strip inside it.
        frameLayout.setBackground(DynamicUtil.getDynamicDrawable(context, 16.0f, StringLookupAlt.decode(new byte[0], 26)));
        addView(frameLayout, frameParams);
        this.rootView = new RelativeLayout(context);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Overrides initView's black styling with white bold text and a shadow so the text stays
        // readable over the image.
        this.tvTitle.setTextColor(Color.WHITE);
        this.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        this.tvTitle.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(StringLookupAlt.decode(new byte[0], 40)));
        this.tvDesc.setTextColor(Color.WHITE);
        this.tvDesc.setTypeface(Typeface.DEFAULT_BOLD);
        this.tvDesc.setShadowLayer(4.0f, 0.0f, 4.0f, Color.parseColor(StringLookup.decode(new byte[0], 235)));
        // Resets the 50 percent alpha that initView gave the description.
        this.tvDesc.setAlpha(1.0f);
        linearLayout.addView(this.tvTitle);
        linearLayout.addView(this.tvDesc);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        // The column sits 24 dp from the left with 27 dp top and bottom margins and stops at the
        // action wrapper.
        float f = DensityUtils.dip2px(context, 27.0f);
        layoutParams.topMargin = (int) f;
        layoutParams.bottomMargin = (int) f;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(0, this.mClickDeployWrapper.getId());
        this.rootView.addView(linearLayout, layoutParams);
        // Re-places the wrapper with fresh params, replacing the ones set in initView.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 15.0f);
        this.rootView.addView(this.mClickDeployWrapper, layoutParams2);
        this.adInstallView.clear();
        this.adInstallView.setBtnMiddle();
        this.adInstallView.setText(adItemData);
        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (adMaterial != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, this.tvTitle, adMaterial.getTitle());
            List<String> imageUrls = adMaterial.getImageUrls();
            if (imageUrls != null && !imageUrls.isEmpty()) {
                String str = imageUrls.get(0);
                // Uses only a bitmap MaterialHelper returns for the first url. When it returns
                // null, no image background is set and the frame drawable stays.
                Bitmap bitmap = MaterialHelper.from().getBitmap(str);
                if (bitmap != null) {
                    // The raw bitmap goes on the strip right away, before the blurred background
                    // is ready.
                    this.rootView.setBackground(new BitmapDrawable(bitmap));
                    // Crops the image to the banner's default size before blurring, so the blurred
                    // result fills the whole banner.
                    final Bitmap bitmapCenterCrop = Fastblur.centerCrop(bitmap, getDefaultWidth(), getDefaultHeight());
                    Fastblur.fastBlur(bitmapCenterCrop, 1.0f, 50, new Fastblur.FastBlurListener() {
                        @Override
                        public void onError() {
                            BannerAdView33.this.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    Bitmap bitmapRound = BannerAdView33.this.bitmapRound(bitmapCenterCrop, DensityUtils.dip2px(context, 16.0f));
                                    BannerAdView33.this.setBackground(new BitmapDrawable(bitmapRound));
                                }
                            });
                        }

                        @Override
                        public void onReady(final Bitmap bitmap2) {
                            BannerAdView33.this.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    Bitmap bitmapRound = BannerAdView33.this.bitmapRound(bitmap2, DensityUtils.dip2px(context, 16.0f));
                                    BannerAdView33.this.setBackground(new BitmapDrawable(bitmapRound));
                                }
                            });
                        }
                    });
                }
            }
        }
        this.tvDesc.setText(getSummary(adItemData));
        FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(getDefaultWidth(), DensityUtils.dip2px(context, 52.0f));
        // 16 is Gravity.CENTER_VERTICAL, which centers the 52 dp strip inside the 90 dp frame.
        layoutParams3.gravity = 16;
        frameLayout.addView(this.rootView, layoutParams3);
    }

    /**
     * Does nothing unless the item carries action-button info. Otherwise it restyles the install
     * button and may overlay a hot area.
     */
    private void renderDeployClickView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo deployClickBtn = adItemData.getDeployClickBtn();
        if (deployClickBtn == null) {
            return;
        }
        // Detaches a hot area from an earlier call before a new one may be added.
        if (this.mClickHotAreaView != null) {
            this.mClickDeployWrapper.removeView(this.mClickHotAreaView);
        }
        this.adInstallView.renderDeployClickView(adItemData, 1);
        // When the hot area is complete, it is added after the install button in the same
        // RelativeLayout and so draws above it. The button's own listener is removed so that taps
        // are reported once, through the hot area, to the same shared listener.
        if (deployClickBtn.isHotAreaComplete()) {
            this.mClickHotAreaView = new BtnDeployHotView(getContext());
            this.adInstallView.setOnAWClickListener(null);
            this.mClickHotAreaView.setOnADWidgetClickListener(this.mOnADWidgetClickListener);
            this.mClickHotAreaView.setDataToView(deployClickBtn);
            this.mClickDeployWrapper.addView(this.mClickHotAreaView);
        }
    }

    /**
     * Resizes the close icon from the item's close-button info and, when that info is complete,
     * overlays a hot area that takes over close taps.
     */
    private void renderDeployCloseView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo deployCloseBtnInfo = adItemData.getDeployCloseBtnInfo();
        if (deployCloseBtnInfo == null) {
            return;
        }
        // Created before the check but attached only when the hot area is complete.
        this.mCloseHotAreaView = new DeployHotView(getContext());
        ViewGroup.LayoutParams layoutParams = this.ivClose.getLayoutParams();
        this.ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
        // The instanceof check guards the cast. The centering rule and new size are applied only
        // when the icon's params are RelativeLayout params.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) layoutParams;
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);
            // Width and height come from the close-button info, with 16f passed to its getters,
            // the same size updateCloseBtn uses.
            layoutParams2.width = deployCloseBtnInfo.getWidth(getContext(), 16.0f);
            layoutParams2.height = deployCloseBtnInfo.getHeight(getContext(), 16.0f);
            this.ivClose.setLayoutParams(layoutParams2);
        }
        if (deployCloseBtnInfo.isHotAreaComplete()) {
            // The icon's listener is removed so that only the hot area reports onCloseClick.
            this.ivClose.setOnClickListener(null);
            this.mCloseHotAreaView.setDataToView(deployCloseBtnInfo);
            this.mCloseHotAreaView.setOnClickListener(this.mOnCloseClickListener);
            this.mDeployCloseWrapper.addView(this.mCloseHotAreaView);
        }
    }

    /**
     * Text-only layout for non-app items without images. Title and description keep initView's
     * dark styling and use the same placement as the image layout, inside a root added directly at
     * the default size.
     */
    private void renderWebView(ADItemData adItemData) {
        Context context = getContext();
        RelativeLayout relativeLayout = new RelativeLayout(context);
        this.rootView = relativeLayout;
        addView(relativeLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.addView(this.tvTitle);
        linearLayout.addView(this.tvDesc);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        float f = DensityUtils.dip2px(context, 27.0f);
        layoutParams.topMargin = (int) f;
        layoutParams.bottomMargin = (int) f;
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layoutParams.addRule(0, this.mClickDeployWrapper.getId());
        this.rootView.addView(linearLayout, layoutParams);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.rightMargin = DensityUtils.dip2px(context, 15.0f);
        this.rootView.addView(this.mClickDeployWrapper, layoutParams2);
        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (adMaterial != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, this.tvTitle, adMaterial.getTitle());
        }
        this.tvDesc.setText(getSummary(adItemData));
        this.adInstallView.clear();
        this.adInstallView.setBtnMiddle();
        this.adInstallView.setText(adItemData);
    }

    /**
     * Creates the close wrapper and a 16 dp icon, then adds them to this view 8 dp from the left
     * and 2.33 dp from the top. This must run before renderDeployCloseView, which reads ivClose
     * and mDeployCloseWrapper.
     */
    private void updateCloseBtn() {
        this.mDeployCloseWrapper = new RelativeLayout(getContext());
        ImageView imageView = new ImageView(getContext());
        this.ivClose = imageView;
        imageView.setLayoutParams(new FrameLayout.LayoutParams(DensityUtils.dip2px(getContext(), 16.0f), DensityUtils.dip2px(getContext(), 16.0f)));
        this.ivClose.setImageDrawable(AssetsTool.getDrawable(getContext(), StringLookup.decode(new byte[0], 240)));
        this.ivClose.setOnClickListener(this.mOnCloseClickListener);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0f);
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 2.33f);
        this.mDeployCloseWrapper.addView(this.ivClose);
        addView(this.mDeployCloseWrapper, layoutParams);
    }

    /**
     * 90 dp, which is 270 px at 3x density.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90.0f);
    }

    /**
     * The smaller of 360 dp and the device's shorter side, minus 15 dp on each side. At 3x density
     * on a 1080 by 2400 px device, this is min(1080, 1080) minus 90, giving 990 px.
     */
    @Override
    public int getDefaultWidth() {
        return Math.min(DensityUtils.dip2px(getContext(), 360.0f), Math.min(DeviceInfo.getDeviceWidth(), DeviceInfo.getDeviceHeight())) - (DensityUtils.dip2px(getContext(), 15.0f) * 2);
    }

    /**
     * Every call rebuilds the banner for the given item. The order matters: initView creates the
     * views the layouts use, and updateCloseBtn creates the close views that renderDeployCloseView
     * resizes.
     */
    @Override
    public void render(ADItemData adItemData, int i) {
        this.adItemData = adItemData;
        initView(getContext());
        // App, rpk and appointment items use an app layout, and the five-element check chooses
        // which one.
        if (adItemData.isAppAd() || adItemData.isRpkAd() || adItemData.isAppointmentAd()) {
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                renderAppViewHasFive(adItemData);
            } else {
                renderAppView(adItemData);
            }
        } else {
            AdMaterial adMaterial = adItemData.getAdMaterial();
            // Other items use the image layout when the material has at least one image url. A
            // null material, null list or empty list falls back to the text layout.
            if (!(adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() <= 0)) {
                renderAppViewSelf(adItemData);
            } else {
                renderWebView(adItemData);
            }
        }
        updateCloseBtn();
        renderDeployClickView(adItemData);
        renderDeployCloseView(adItemData);
        // Drops the reference held from a previous render before setFeedBackView is called for the
        // new item.
        this.feedBackView = null;
        setFeedBackView(this, adItemData);
    }

    public BannerAdView33(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Only passes the arguments to the base class. The child views are built later, in render.
     */
    public BannerAdView33(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
