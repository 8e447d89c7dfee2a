/*
 * Builds and fills an interstitial ad dialog that shows either a full image ad or an app-promotion
 * card with an icon or background image, optional five-element app details, an install button and
 * shake, slide or wipe interaction. createAdView constructs every alternative layout up front, and
 * initData later picks a branch from mSimpleAdInfo and hides, shows, fills or rearranges those
 * views, so initData depends on the views already existing. Clicks from area views, the install
 * button and gesture callbacks all reach the shared mOnADWidgetClickListener, tagged or carrying
 * an Analysis report that describes the source. dismiss closes the dialog and reports the gesture
 * angle, speed and distance taken from the action view manager or a wipe view.
 */
package com.vivo.ad.interstitial;

import static com.vivo.mobilead.util.DensityUtils.dip2px;
import static com.vivo.mobilead.util.DensityUtils.dp2px;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.view.RatingDownloadView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdClickRelativeLayout;
import com.vivo.mobilead.unified.base.view.area.AdFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.AdGifView;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BtnAdInstallView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import shield.runtime.strings.codec.decoder.StringDecoder;
import shield.runtime.strings.codec.decoder.ByteArrayStringDecoder;
import shield.widget.install.binder.view.AdViewBinder;

/**
 * Acts as the InteractionListener handed to VivoActionViewManager and SlideManager, so shake and
 * slide gestures come back through onShake and onSlide below.
 */
public class InterstitialDialog extends BaseInterstitialDialog implements DialogInterface.OnShowListener, InteractionListener {

    static private final String TAG = null;

    /**
     * The dialog width is 260dp, or 276dp when five-element app details will be shown, and the
     * height wraps the content of superRootView.
     */
    public InterstitialDialog(Context context, ADItemData itemData, NormalAppInfo normalAppInfo, SimpleAdInfo simpleAdInfo, String showId,
                              OnADWidgetItemClickListener onADWidgetItemClickListener, IMediaCallbackImpl mediaCallback, int version) {
        super(context, itemData, normalAppInfo, simpleAdInfo, showId, onADWidgetItemClickListener, mediaCallback, version);
        int width = DensityUtils.dp2px(getContext(), 260F);
        if (FiveElementCheckUtil.shouldShowElement(itemData)) {
            width = DensityUtils.dp2px(getContext(), 276F);
        }
        setContentView(superRootView, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void createAdView() {
        // The ad area is a fixed 266.67dp tall and fills the dialog width; both the image-mode and
        // app-mode views are stacked inside it.
        int adViewHeight = DensityUtils.dp2px(getContext(), 266.67F);
        mADParentView = new AdRoundCornerView(getContext());
        LinearLayout.LayoutParams parenLp = new LinearLayout.LayoutParams(-1, adViewHeight);
        mADParentView.setLayoutParams(parenLp);
        // Sets an initial background from a decoded color string; initData replaces it with a
        // rounded drawable once the ad type is known.
        mADParentView.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 21)));
        mRootView.addView(mADParentView);

        // App-mode container, full size inside the ad area; initData makes it visible only for
        // app, rpk or appointment ads.
        mAppParentView = new AdRoundCornerView(getContext());
        mAppParentView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mADParentView.addView(mAppParentView);

        // Background image for the background-image material layout, drawn with 3.33dp rounded
        // corners and added first so the info column added later sits above it.
        mAppbgView = new AdRoundImageView(getContext(), dp2px(getContext(), 3.33F));
        mAppbgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams appbgLp = new RelativeLayout.LayoutParams(-1, dp2px(getContext(), 266.67F));
        mAppbgView.setLayoutParams(appbgLp);
        mAppParentView.addView(mAppbgView);
        // A wipe view is created here only when the ad's active button is of wipe type; it reuses
        // a copy of appbgLp so it covers exactly the 266.67dp background image.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mAppBgWipeImageView = createWipeImageView();
            mAppParentView.addView(mAppBgWipeImageView, new RelativeLayout.LayoutParams(appbgLp));
        }

        // Vertical, horizontally centered column that holds icon, title, optional five-element
        // rows, description, rating, action view and install button, in the order they are added
        // below.
        mAppInfoParentView = new LinearLayout(getContext());
        mAppInfoParentView.setOrientation(LinearLayout.VERTICAL);
        mAppInfoParentView.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams appInfoLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAppInfoParentView.setLayoutParams(appInfoLp);
        mAppParentView.addView(mAppInfoParentView);

        // 图片模式的广告图像展示
        mAdImageView = new AdRoundImageView(getContext(), dp2px(getContext(), 3.33F));
        // Added after mAppParentView, so in the RelativeLayout it draws on top; initData hides one
        // of the two depending on the ad type.
        mAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams adImageViewLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mAdImageView.setLayoutParams(adImageViewLp);
        mADParentView.addView(mAdImageView);


        // 106.67dp-high row that centers the 65.33dp app icon; its background drawable comes from
        // an asset whose name is decoded at runtime.
        mIconParentView = new AdClickRelativeLayout(getContext());
        mIconParentView.setLayoutParams(new LinearLayout.LayoutParams(-1, dp2px(getContext(), 106.67F)));
        mIconParentView.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringDecoder.decode(new byte[]{}, 134)));

        mIconView = new AdGifView(getContext(), dp2px(getContext(), 11));
        int iconSize = dp2px(getContext(), 65.33F);
        RelativeLayout.LayoutParams settingBtnLp = new RelativeLayout.LayoutParams(iconSize, iconSize);
        mIconView.setLayoutParams(settingBtnLp);
        settingBtnLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIconParentView.addView(mIconView);

        // For version 1 an action view is added next to the icon; this manager reference is
        // overwritten at the next version-1 block, so later calls such as dismiss read whichever
        // manager was assigned last.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            View view = mVivoActionViewManager.getActionView();
            if (view != null) {
                mIconParentView.addView(view);
            }
        }

        // The icon row goes in first, so the title, description and other rows follow it
        // vertically in the column.
        mAppInfoParentView.addView(mIconParentView);

        mAppTitleView = new TextView(getContext());
        mAppTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 244)));
        mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33F);
        mAppTitleView.setSingleLine();
        mAppTitleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams appTitleLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        appTitleLp.setMargins(0, dp2px(getContext(), 20), 0, dp2px(getContext(), 7));
        mAppTitleView.setLayoutParams(appTitleLp);
        mAppInfoParentView.addView(mAppTitleView);

        // The five-element name/version row is placed between the title and the description only
        // when FiveElementCheckUtil says those elements must be shown.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveNoImageName();
        }

        mAppDescView = new TextView(getContext());
        mAppDescView.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 197)));
        mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.67F);
        mAppDescView.setSingleLine();
        mAppDescView.setGravity(Gravity.CENTER);
        mAppDescView.setLayoutParams((new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        mAppInfoParentView.addView(mAppDescView);

        // Rating and download count view, 5dp below the description; initData adjusts its margin
        // and visibility.
        mAppRdv = new RatingDownloadView(getContext());
        LinearLayout.LayoutParams rdvLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rdvLp.setMargins(0, DensityUtils.dp2px(getContext(), 5), 0, 0);
        mAppInfoParentView.addView(mAppRdv, rdvLp);

        // A second action view is placed in the info column; it is kept as noImageActionView so
        // initData can take it out again for the icon layout.
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            noImageActionView = mVivoActionViewManager.getActionView();
            if (noImageActionView != null) {
                mAppInfoParentView.addView(noImageActionView);
                // SlideManager returns the id of any slide layer it added to mADParentView; when a
                // view with that id exists it gets click tag 8 and the background image size,
                // lifted 56.33dp from the bottom.
                int slideLayerViewId = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                View slideView = mADParentView.findViewById(slideLayerViewId);
                if (slideView != null) {
                    slideView.setTag(8);
                    RelativeLayout.LayoutParams slideLp = new RelativeLayout.LayoutParams(appbgLp);
                    slideLp.bottomMargin = dip2px(getContext(), 56.33f);
                    slideView.setLayoutParams(slideLp);
                }
            }
        }

        // Five-element block for image layouts, added after the action view and before the install
        // button.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveImage();
        }

        // Large install button, 6dp below the previous row and centered; its text is derived from
        // adItemData.
        mInstallView = new BtnAdInstallView(getContext());
        mInstallView.setBtnBig();

        AdViewBinder.bind(mInstallView);
        mInstallView.setText(adItemData);
        LinearLayout.LayoutParams installLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        installLayoutParams.setMargins(0, DensityUtils.dp2px(getContext(), 6), 0, 0);
        installLayoutParams.gravity = Gravity.CENTER;
        mInstallView.setLayoutParams(installLayoutParams);
        mAppInfoParentView.addView(mInstallView);

        // The developer/size row for non-image layouts is added after the install button, so it
        // sits at the bottom of the column.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveNoImage();
        }

        // The install button gets tag 9 while area views get tag 8, so the shared click listener
        // receives a different tag for button clicks.
        mInstallView.setTag(9);
        mInstallView.setOnAWClickListener(mOnADWidgetClickListener);

        // Area views become clickable only when AdClickComplianceUtil allows area clicks for this
        // ad; otherwise the install button and gesture callbacks are the only click sources set
        // here. mAdWipeImageView is normally still null at this point because it is created in
        // initData.
        if (AdClickComplianceUtil.isAreaClickable(adItemData)) {
            if (null != mAppParentView) {
                mAppParentView.setTag(8);
                mAppParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAppbgView) {
                mAppbgView.setTag(8);
                mAppbgView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAdImageView) {
                mAdImageView.setTag(8);
                mAdImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAdWipeImageView) {
                mAdWipeImageView.setTag(8);
                mAdWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mAppBgWipeImageView) {
                mAppBgWipeImageView.setTag(8);
                mAppBgWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (null != mIconParentView) {
                if (null != mIconParentView) {
                    mIconParentView.setTag(8);
                    mIconParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                }
            }
            if (null != mIconView) {
                mIconView.setTag(8);
                mIconView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
    }

    /**
     * Precondition: adItemData and its active button are non-null; both callers check isWipeType
     * on them first.
     */
    private WipeImageView createWipeImageView() {
        WipeImageView imageView = new WipeImageView(getContext());
        // The wipe distance comes from the ad's trigger threshold; when none is given, a fixed 10
        // is used.
        TriggerThreshold wipe = adItemData.getActiveButton().getTriggerThreshold();
        if (wipe != null) {
            imageView.setDistanceThreshold(wipe.getDistance());
        } else {
            imageView.setDistanceThreshold(10F);
        }
        return imageView;
    }

    /**
     * Builds a filled rounded rectangle in the given color for the ad area background.
     */
    private Drawable getADBg(int col) {
        int round = DensityUtils.dp2px(getContext(), 3.33F);
        // RoundRectShape takes eight values, an x and y radius for each of the four corners, so
        // repeating the same 3.33dp value gives uniformly rounded corners; no inner rectangle is
        // drawn.
        float[] outerRadii = new float[]{round, round, round, round, round, round, round, round};
        RoundRectShape adRoundRectShape = new RoundRectShape(outerRadii, null, null);
        ShapeDrawable adShapeColorBg = new ShapeDrawable(adRoundRectShape);
        adShapeColorBg.getPaint().setColor(col);
        adShapeColorBg.getPaint().setStyle(Paint.Style.FILL);
        return adShapeColorBg;
    }

    /**
     * Closes the dialog first and then reports the interaction figures, so a report is sent on
     * every dismissal, even one without any gesture.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        double angle = 0;
        double speed = 0;
        double distance = 0;
        // Without an action view manager, angle, speed and distance stay at 0 in the report.
        if (mVivoActionViewManager != null) {
            angle = mVivoActionViewManager.getAngel();
            speed = mVivoActionViewManager.getSpeed();
            distance = mVivoActionViewManager.getDistance();
        }

        // For wipe-type ads the wipe distance replaces the manager's distance; the image-mode wipe
        // view takes priority over the background one, and angle and speed still come from the
        // manager.
        if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            if (mAdWipeImageView != null) {
                distance = mAdWipeImageView.getDistance();
            } else if (mAppBgWipeImageView != null) {
                distance = mAppBgWipeImageView.getDistance();
            }
        }

        // Reports the ad as over with the figures gathered above, then passes adItemData to the
        // app store notify handler.
        ReportUtil.reportAdOver(adItemData, mSourceAppend, angle, speed, distance);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void initData() {
        // With no ad info nothing is toggled, so every view stays as createAdView left it, with
        // both app and image containers visible.
        if (mSimpleAdInfo == null) {
            return;
        }

        refershInterstitialStyle();
        // 判断广告类型：图片广告/素材广告
        if (mSimpleAdInfo.isAppAd() || mSimpleAdInfo.isRpkAd() || mSimpleAdInfo.isAppointmentAd()) { // app推广广告
            // App, rpk and appointment ads use the app-mode container on a white rounded
            // background and hide the plain ad image.
            mADParentView.setBackgroundDrawable(getADBg(Color.WHITE));
            mAppParentView.setVisibility(View.VISIBLE);
            mAdImageView.setVisibility(View.GONE);

            // Material type 20 selects the icon layout; every other material type in this branch
            // uses the background-image layout below.
            if (mSimpleAdInfo.getMaterialType() == 20) { // 图标
                mIconParentView.setVisibility(View.VISIBLE);
                mAppTitleView.setVisibility(View.VISIBLE);
                mAppDescView.setVisibility(View.VISIBLE);
                mAppbgView.setVisibility(View.GONE);
                // A static icon is set from the bitmap already held in mSimpleAdInfo; a GIF icon
                // is loaded by URL and decoded when the loader reports success.
                if (!mSimpleAdInfo.isGifAppIconUrl()) {
                    mIconView.setImageBitmap(mSimpleAdInfo.getAppIconBitmap());
                } else {
                    VivoImageloader.get().loadImage(mSimpleAdInfo.getAppIconUrl(), new SimpleImageLoadLoadListener() {
                        @Override
                        public void onSuccess(String appId, final byte[] pic, final File file) {

                            // Posting to the view queues the decode on the thread that runs the
                            // view's message queue, so the loader callback never touches the view
                            // directly; SafeRunnable wraps the work.
                            mIconView.post(new SafeRunnable() {
                                @Override
                                public void safelyRun() {
                                    mIconView.setGifRoundWithOverlayColor(Color.WHITE);
                                    mIconView.decode(pic, file);
                                }
                            });
                        }
                    });
                }

                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData,
                        mAppTitleView, mSimpleAdInfo.getAppTitle());

                mAppDescView.setText(mSimpleAdInfo.getAppDesc());

                // The rating row is shown only with a positive score and a non-empty download
                // count; otherwise it becomes INVISIBLE, which keeps its space in the column
                // unlike GONE.
                if (mNormalAppInfo.getScore() > 0 && !TextUtils.isEmpty(mNormalAppInfo.getDownloadCount())) {
                    mAppRdv.setDownloadStr(mNormalAppInfo.getDownloadCount() + StringDecoder.decode(new byte[]{}, 179));
                    mAppRdv.setRating(mNormalAppInfo.getScore());
                    Configuration configuration = getContext().getResources().getConfiguration();
                    int orientation = configuration.orientation;
                    LinearLayout.LayoutParams rdvLp = (LinearLayout.LayoutParams) mAppRdv.getLayoutParams();
                    // Portrait puts the rating row 14dp below the description, any other
                    // orientation 9dp, replacing the 5dp margin set in createAdView.
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        rdvLp.setMargins(0, DensityUtils.dp2px(getContext(), 14), 0, 0);
                    } else {
                        rdvLp.setMargins(0, DensityUtils.dp2px(getContext(), 9), 0, 0);
                    }
                    mAppRdv.setLayoutParams(rdvLp);
                    mAppRdv.setVisibility(View.VISIBLE);
                } else {
                    mAppRdv.setVisibility(View.INVISIBLE);
                }
                // mTvAppDeveloper exists only when addFiveImage ran, which in createAdView happens
                // under the same check as addFiveNoImage, so the no-image views used below exist
                // too.
                if (FiveElementCheckUtil.shouldShowElement(adItemData) && mTvAppDeveloper != null) {
                    NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                    mAppRdv.setVisibility(View.GONE);
                    mAppTitleView.setVisibility(View.GONE);
                    // Developer text is followed by the size divided by 1024 with a decoded
                    // separator and suffix; for example a size of 2048 contributes 2.
                    mTvNoImageAppDeveloper.setText(adItemData.getNormalAppInfo().getDeveloper() + ByteArrayStringDecoder.decode(new byte[]{}, 204)
                            + adItemData.getNormalAppInfo().getSize() / 1024 + ByteArrayStringDecoder.decode(new byte[]{}, 170));
                    mTvAppNameNoImage.setMaxLines(1);
                    // The name is capped at one line and about six ems and ellipsized at the end,
                    // leaving room for the version in the same row.
                    mTvAppNameNoImage.setMaxEms(6);
                    mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
                    ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData,
                            mTvAppNameNoImage, normalAppInfo.getName());
                    mTvAppVersionNoImage.setMaxLines(1);
                    mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
                    mTvAppVersionNoImage.setText(ByteArrayStringDecoder.decode(new byte[]{}, 225) + normalAppInfo.getVersionName());
                    // In the icon layout the image-style five-element labels are hidden, leaving
                    // the no-image row and name row as the visible details.
                    setImageFiveVisibility(View.GONE);
                }
                // For version 1 the icon layout keeps only the action view in the icon row; the
                // index check removes the column copy only when it is actually a child.
                if (mVersion == 1) {
                    if (noImageActionView != null && mAppInfoParentView.indexOfChild(noImageActionView) >= 0) {
                        mAppInfoParentView.removeView(noImageActionView);
                    }
                }
            } else { // 背景图
                // Background-image layout: icon, title, description and rating are removed and the
                // ad bitmap fills the background, also fed to the background wipe view when it
                // exists.
                mIconParentView.setVisibility(View.GONE);
                mAppTitleView.setVisibility(View.GONE);
                mAppDescView.setVisibility(View.GONE);
                mAppRdv.setVisibility(View.GONE);
                mAppbgView.setVisibility(View.VISIBLE);
                mAppbgView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                if (mAppBgWipeImageView != null) {
                    mAppBgWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
                }

                // The info column is shrunk to wrap its content and pinned to the bottom center of
                // the app container, so the install button and details sit on top of the image's
                // lower edge.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams installLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Install button margins of 8dp above and 23.33dp below are applied only when no
                // five-element details are shown.
                installLp.setMargins(0, dip2px(getContext(), 8), 0, dip2px(getContext(), 23.33F));
                installLp.gravity = Gravity.CENTER;

                // With five elements, name, version, size and developer fill the image-style
                // labels and the no-image labels are hidden.
                if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                    NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
                    mTvAppName.setMaxLines(1);
                    mTvAppName.setMaxEms(7);
                    mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
                    ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData,
                            mTvAppName, normalAppInfo.getName());
                    mTvAppVersion.setMaxLines(1);
                    mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
                    mTvAppVersion.setText(StringDecoder.decode(new byte[]{}, 195) + normalAppInfo.getVersionName());
                    mTvAppSize.setText(normalAppInfo.getSize() / 1024 + ByteArrayStringDecoder.decode(new byte[]{}, 61));
                    mTvAppDeveloper.setText(normalAppInfo.getDeveloper());
                    setNoImageFiveVisibility(View.GONE);
                } else {
                    // Without five elements only the install button's margins change; its
                    // container is moved by the params set next.
                    mInstallView.setLayoutParams(installLp);
                }
                mAppInfoParentView.setLayoutParams(lp);
            }

            // 广告样式为6时隐藏安装按钮
            if (6 == mSimpleAdInfo.getAdStyle()) {
                // Ad style 6 hides the install button in either app layout.
                mInstallView.setVisibility(View.GONE);
            }
        } else {
            // Non-app ads show only the plain ad image, on a rounded background in a decoded
            // color, with the app container removed.
            mADParentView.setBackgroundDrawable(getADBg(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 0))));
            mAppParentView.setVisibility(View.GONE);
            mAdImageView.setVisibility(View.VISIBLE);
            mAdImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            // The image-mode wipe view is created here rather than in createAdView and shares
            // mAdImageView's layout params, so it covers the ad image exactly.
            if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                mAdWipeImageView = createWipeImageView();
                mADParentView.addView(mAdWipeImageView, mAdImageView.getLayoutParams());
            }

            if (mAdWipeImageView != null) {
                mAdWipeImageView.setImageBitmap(mSimpleAdInfo.getAdBitmap());
            }
            // For version 1 a fresh manager is made and its action view is pinned to the bottom of
            // the ad area, but only when that view carries RelativeLayout params.
            if (mVersion == 1) {
                mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
                View imageView = mVivoActionViewManager.getActionView();
                if (imageView != null && imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) imageView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    mADParentView.addView(imageView);
                    // Any slide layer added here gets click tag 8 and the same full-size params as
                    // the ad image.
                    int slideLayerViewId = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                    View slideView = mADParentView.findViewById(slideLayerViewId);
                    if (slideView != null) {
                        slideView.setTag(8);
                        slideView.setLayoutParams(new RelativeLayout.LayoutParams(mAdImageView.getLayoutParams()));
                    }
                }
            }
        }


    }

    /**
     * Builds the horizontal name and version row used by the icon layout and inserts it into the
     * info column right after the title.
     */
    private void addFiveNoImageName() {
        AdFiveElementLinearLayoutView mFiveAppNameNoImageParentView;
        mFiveAppNameNoImageParentView = new AdFiveElementLinearLayoutView(getContext());
        mFiveAppNameNoImageParentView.setOrientation(LinearLayout.HORIZONTAL);
        mFiveAppNameNoImageParentView.setGravity(Gravity.CENTER_HORIZONTAL);

        mTvAppNameNoImage = new TextView(getContext());
        mTvAppNameNoImage.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 187)));
        mTvAppNameNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F);
        mTvAppNameNoImage.setSingleLine();
        mTvAppNameNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppNameNoImage.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3), 0);
        mTvAppNameNoImage.setGravity(Gravity.CENTER);
        mFiveAppNameNoImageParentView.addView(mTvAppNameNoImage);

        mTvAppVersionNoImage = new TextView(getContext());
        mTvAppVersionNoImage.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 29)));
        mTvAppVersionNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F);
        mTvAppVersionNoImage.setSingleLine();
        mTvAppVersionNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppVersionNoImage.setGravity(Gravity.CENTER);
        mFiveAppNameNoImageParentView.addView(mTvAppVersionNoImage);

        mFiveAppNameNoImageParentView.setTag(8);
        mFiveAppNameNoImageParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
        LinearLayout.LayoutParams fiveParentViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The row gets 10dp above and below, separating it from the title and description.
        fiveParentViewLayoutParams.topMargin = fiveParentViewLayoutParams.bottomMargin = dip2px(getContext(), 10);
        mAppInfoParentView.addView(mFiveAppNameNoImageParentView, fiveParentViewLayoutParams);
    }

    /**
     * 添加五要素，无图片
     */
    private void addFiveNoImage() {
        // Builds the developer and size row; it is clickable as an area view with tag 8.
        AdFiveElementLinearLayoutView mFiveNoImageParentView;
        mFiveNoImageParentView = new AdFiveElementLinearLayoutView(getContext());
        mFiveNoImageParentView.setOrientation(LinearLayout.HORIZONTAL);

        mTvNoImageAppDeveloper = new TextView(getContext());
        mTvNoImageAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvNoImageAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvNoImageAppDeveloper.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 185)));
        // These params are attached to the row itself when it is added to the column at the end,
        // not to the developer text view.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dp2px(getContext(), 13);
        lp.bottomMargin = DensityUtils.dp2px(getContext(), 10);
        mFiveNoImageParentView.addView(mTvNoImageAppDeveloper);

        mTvAppSizeNoImage = new TextView(getContext());
        mTvAppSizeNoImage.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppSizeNoImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvAppSizeNoImage.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 229)));
        mFiveNoImageParentView.addView(mTvAppSizeNoImage);
        mFiveNoImageParentView.setTag(8);
        mFiveNoImageParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
        // Added last, after the install button, so the row sits at the bottom of the info column.
        mAppInfoParentView.addView(mFiveNoImageParentView, lp);
    }

    /**
     * 添加五要素，有图片
     */
    private void addFiveImage() {
        // Builds a vertical block: a row of name, version and size, then a developer line, each
        // label with a 1dp shadow offset 1dp down.
        AdFiveElementLinearLayoutView mFiveImageParentView;
        mFiveImageParentView = new AdFiveElementLinearLayoutView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFiveImageParentView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout mFiveAppNameParentView = new LinearLayout(getContext());
        mFiveAppNameParentView.setOrientation(LinearLayout.HORIZONTAL);


        mTvAppName = new TextView(getContext());
        mTvAppName.setGravity(Gravity.CENTER);
        mTvAppName.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 104)));
        // Name and version keep a 3dp right margin so the three labels in the row are spaced
        // apart.
        mTvAppName.setShadowLayer(dp2px(getContext(), 1), 0, dp2px(getContext(), 1), Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 217)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvAppName.setSingleLine();
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameLp.rightMargin = dip2px(getContext(), 3);
        mFiveAppNameParentView.addView(mTvAppName, nameLp);


        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 91)));
        mTvAppVersion.setShadowLayer(dp2px(getContext(), 1), 0, dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 14)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams versionLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        versionLp.rightMargin = dip2px(getContext(), 3);
        mFiveAppNameParentView.addView(mTvAppVersion, versionLp);


        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 88)));
        mTvAppSize.setShadowLayer(dp2px(getContext(), 1), 0, dp2px(getContext(), 1), Color.parseColor(StringDecoder.decode(new byte[]{}, 11)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mFiveAppNameParentView.addView(mTvAppSize);

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setGravity(Gravity.CENTER);
        mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11F);
        mTvAppDeveloper.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 205)));
        mTvAppDeveloper.setShadowLayer(dp2px(getContext(), 1), 0, dp2px(getContext(), 1), Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 70)));

        // The name/version/size row is added before the developer line, so the developer text
        // appears underneath.
        mFiveImageParentView.addView(mFiveAppNameParentView);
        mFiveImageParentView.addView(mTvAppDeveloper);
        mFiveImageParentView.setTag(8);
        mFiveImageParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
        mAppInfoParentView.addView(mFiveImageParentView, lp);
    }

    /**
     * Only name and developer are toggled; version and size keep their visibility. The null checks
     * cover ads where the five-element views were never created.
     */
    private void setImageFiveVisibility(int visibility) {
        if (mTvAppName != null) {
            mTvAppName.setVisibility(visibility);
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setVisibility(visibility);
        }
    }


    /**
     * Toggles the no-image developer text and name; null when no five-element details were built.
     */
    private void setNoImageFiveVisibility(int visibility) {
        if (mTvNoImageAppDeveloper != null) {
            mTvNoImageAppDeveloper.setVisibility(visibility);
        }
        if (mTvAppNameNoImage != null) {
            mTvAppNameNoImage.setVisibility(visibility);
        }
    }


    /**
     * Shown in the icon layout; filled with a bitmap or a decoded GIF in initData.
     */
    public AdGifView mIconView;

    public AdRoundImageView mAdImageView;

    public AdClickRelativeLayout mIconParentView;

    public TextView mAppTitleView;

    public TextView mAppDescView;

    /**
     * Hidden, shown or made invisible by initData depending on score, download count and
     * five-element display.
     */
    private RatingDownloadView mAppRdv;

    public BtnAdInstallView mInstallView;

    private AdRoundImageView mAppbgView;

    private AdRoundCornerView mAppParentView;

    /**
     * Created only in initData for non-app wipe-type ads; dismiss prefers its distance.
     */
    private WipeImageView mAdWipeImageView;

    /**
     * Created in createAdView for wipe-type ads and used by the background-image layout.
     */
    private WipeImageView mAppBgWipeImageView;

    private LinearLayout mAppInfoParentView;

    /**
     * Holds the manager assigned most recently in createAdView or initData; dismiss reads its
     * angle, speed and distance.
     */
    private VivoActionViewManager mVivoActionViewManager;

    /**
     * The action view added to the info column for version 1, kept so the icon layout can remove
     * it.
     */
    private View noImageActionView;

    /**
     * A shake is turned into a click with no view: when a report exists it is marked as a button
     * click from area 3 with fixed -999 coordinates and the shake trigger action.
     */
    @Override
    public void onShake(Analysis report) {
        if (mOnADWidgetClickListener != null) {
            if (report != null) {
                // The setters are chained, so each is assumed to return the same report.
                report.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setBtnClick(true)
                        .setBtnClickArea(3).setTriggerAction(Constants.TriggerAction.SHAKE);
            }
            mOnADWidgetClickListener.onClick(null, report);
        }
    }

    /**
     * A slide is turned into a click on the slid view; the report gets area 2, zero angle and
     * speed, fixed -999 coordinates and the slide trigger action.
     */
    @Override
    public void onSlide(View view, Analysis report) {
        if (mOnADWidgetClickListener != null) {
            if (report != null) {
                // Without a report the click is still forwarded, only without these markers.
                report.setRawX(-999).setRawY(-999).setX(-999).setY(-999)
                        .setAngle(0.0).setSpeed(0.0)
                        .setBtnClick(true).setBtnClickArea(2)
                        .setTriggerAction(Constants.TriggerAction.SLIDE);
            }
            mOnADWidgetClickListener.onClick(view, report);
        }
    }
}
