/*
 * Builds the view tree of an interstitial ad dialog and fills it from an ADItemData, choosing
 * between two layouts: a media image above an app-info strip, or an icon-centred card when the ad
 * has no usable first image (isNoIcon). createAdView must run before initData, because it sets
 * rootWidth and creates mADParentView, bannerView, mInstallView and, in landscape, bgView, all of
 * which the later steps read. initData then runs one layout builder, fills texts and rating in
 * updateData, and attaches click listeners in setListener, in that order. refershInterstitialStyle
 * adds the close button beside or below the content, and the dialog also relays slide and shake
 * gestures as clicks and reports gesture metrics when it is dismissed.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.video.video.VivoRatingBar;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.AdRoundImageView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerRelativeRootView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.SubString;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.appstore.PartAppStoreNofityHandler;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import common.util.util.codec.codec.StringLookupAlt;
import common.util.util.codec.codec.StringLookup;
import common.widget.bind.util.AdViewBinder;

/**
 * Implements InteractionListener and passes itself to VivoActionViewManager and
 * SlideManager.addSlideLayerIfNeed, so gesture events from those helpers can reach onSlide and
 * onShake below.
 */
public class UnifiedInterstitialDialog extends BaseInterstitialDialog implements InteractionListener {

    /**
     * Cap passed through getFitString to SubString.getSubString when updateData writes the
     * material summary into mAppDescView.
     */
    private static final int MAX_DESC_LENGTH_N = 8;
    /**
     * Cap passed through getFitString when updateData writes the material title into
     * mAppTitleView.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final String TAG = null;

    /**
     * Only updateCommonView creates this view; in the no-image layout it stays null, which is why
     * setListener checks it before use.
     */
    public AdRoundImageView mAdImageView;
    /**
     * Created by whichever layout builder runs; its tag is 1 in the image layout and 8 in the
     * no-image layout, and its picture may arrive asynchronously.
     */
    public BannerGifView mIconView;
    /**
     * Created once in createAdView, then placed by the chosen layout builder, so both layouts
     * share the same button and its bound state.
     */
    public BannerBtnAdInstallView mInstallView;
    /**
     * Holds the material title, or the app name once updateNoImageFive runs; addFive hides it in
     * the image layout.
     */
    public TextView mAppTitleView;
    /**
     * Exists only when the material summary is non-empty; otherwise ratingBar is created in its
     * place, so at most one of the two is ever built.
     */
    public TextView mAppDescView;
    /**
     * Created by addFive or updateSelfView; its text is set only in updateImageFive, which runs
     * only when the five-element check passes.
     */
    public TextView mTvAppVersion;
    /**
     * Set only by updateSelfView; it stays null in the image layout, and addFiveNoImage
     * null-checks it before attaching a listener.
     */
    public LinearLayout mAppTitleLL;

    /**
     * Exists only for wipe-type active buttons; dismiss reads its distance in place of the action
     * manager's.
     */
    private WipeImageView mWipeImageView;
    /**
     * Hot area most recently added by renderDeployCloseView; kept so the next call can remove it
     * before adding a new one.
     */
    private DeployHotView mCloseHotArea;
    /**
     * Lower info panel created in createAdView; both layout builders and addFiveNoImage add their
     * children to it.
     */
    private BannerRelativeRootView bannerView;
    /**
     * Horizontal container created only in landscape; refershInterstitialStyle places the close
     * wrapper to the right of the content inside it.
     */
    private LinearLayout bgView;
    /**
     * Wraps the close button and any deploy hot area so that both share one slot in the outer
     * layout.
     */
    private RelativeLayout mDeployCloseWrapper;
    /**
     * Created only when the summary is empty; updateData sets its rating and addFive hides it.
     */
    private VivoRatingBar ratingBar;
    /**
     * Width in px that the dialog content is sized to, set in createAdView; updateCommonView
     * scales the image to it and returns early while it is 0.
     */
    private int rootWidth;
    /**
     * Created by either layout builder; dismiss reads its angle, speed and distance for the
     * over-report.
     */
    private VivoActionViewManager mVivoActionViewManager;

    /**
     * All arguments go unchanged to BaseInterstitialDialog, which owns adItemData, mSourceAppend
     * and the shared listeners used throughout this class.
     */
    public UnifiedInterstitialDialog(Context context, ADItemData adItemData,
                                     NormalAppInfo normalAppInfo, SimpleAdInfo savedADImageInfo,
                                     String sourceAppend, OnADWidgetItemClickListener onClickListener,
                                     IMediaCallbackImpl mMediacallback, int topBottomCloseFlag) {
        super(context, adItemData, normalAppInfo, savedADImageInfo, sourceAppend,
                onClickListener, mMediacallback, topBottomCloseFlag);
    }

    /**
     * Replaces the plain title, description and rating with app name, developer and a "size |
     * version" row inside mParent. The name and version texts are left empty here and filled by
     * updateImageFive. Reads app info without a null check, so the ad must carry it.
     */
    private void addFive(ViewGroup mParent) {
        if (mAppTitleView != null) {
            mAppTitleView.setVisibility(View.GONE);
        }
        if (mAppDescView != null) {
            mAppDescView.setVisibility(View.GONE);
        }
        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }

        // Dereferenced without a null check below, so this method requires the ad to carry
        // NormalAppInfo.
        NormalAppInfo normalAppToWebInfo = adItemData.getNormalAppInfo();
        mTvAppName = new TextView(getContext());
        mTvAppName.setTextColor(Color.parseColor(StringLookup.getString(new byte[]{}, 188)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTvAppName.setSingleLine();
        mParent.addView(mTvAppName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextColor(Color.parseColor(StringLookupAlt.getString(new byte[]{}, 207)));
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTvAppDeveloper.setText(normalAppToWebInfo.getDeveloper());
        mParent.addView(mTvAppDeveloper, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(StringLookup.getString(new byte[]{}, 152)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // Integer division by 1024, so for example a size of 5000 becomes 4 before the suffix is
        // appended; updateImageFive later rewrites this text with another suffix entry.
        mTvAppSize.setText((normalAppToWebInfo.getSize() / 1024L) + StringLookup.getString(new byte[]{}, 155));
        ll.addView(mTvAppSize);

        // Thin divider between size and version: 1 dp wide, 8 dp tall, with 3 dp margins on each
        // side.
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor(StringLookup.getString(new byte[]{}, 196)));
        LinearLayout.LayoutParams lpView = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1.0F), DensityUtils.dip2px(getContext(), 8.0F));
        lpView.leftMargin = lpView.rightMargin = DensityUtils.dip2px(getContext(), 3.0F);
        ll.addView(view, lpView);

        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(StringLookup.getString(new byte[]{}, 87)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppVersion.setSingleLine();
        // Centres the size, divider and version vertically, because their text sizes and heights
        // differ.
        ll.setGravity(Gravity.CENTER_VERTICAL);
        ll.addView(mTvAppVersion);
        mParent.addView(ll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener is attached only when mParent passes the instanceof check and the banner is
        // clickable; tag 1 is the same tag setListener gives bannerView.
        if (mParent instanceof FiveElementLinearLayoutView && AdClickComplianceUtil.isBannerClickable(adItemData)) {
            mParent.setTag(1);
            ((FiveElementLinearLayoutView) mParent).setOnADWidgetClickListener(mOnADWidgetClickListener);
        }

    }

    /**
     * Adds the developer and size line under the install button in the no-image layout; its text
     * is filled later by updateNoImageFive. Must run after updateSelfView has given mInstallView
     * its final id and added it to bannerView, because the BELOW rule uses that id.
     */
    private void addFiveNoImage() {

        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }

        BannerFiveElementLinearLayoutView linearLayout = new BannerFiveElementLinearLayoutView(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mTvNoImageAppDeveloper = new TextView(getContext());
        mTvNoImageAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        mTvNoImageAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvNoImageAppDeveloper.setTextColor(Color.parseColor(StringLookup.getString(new byte[]{}, 208)));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Positions this block under mInstallView by id; a stale id would leave the block
        // unanchored.
        lp.addRule(RelativeLayout.BELOW, mInstallView.getId());
        lp.bottomMargin = DensityUtils.dp2px(getContext(), 40.0F);

        linearLayout.addView(mTvNoImageAppDeveloper);
        // The cast below matches the object, because addFiveNoImage runs only when
        // shouldShowElement holds, the same condition under which updateSelfView built mAppTitleLL
        // as a BannerFiveElementLinearLayoutView.
        if (AdClickComplianceUtil.isBannerClickable(adItemData)) {
            linearLayout.setTag(1);
            linearLayout.setOnADWidgetClickListener(mOnADWidgetClickListener);
            if (mAppTitleLL != null) {
                mAppTitleLL.setTag(1);
                ((FiveElementLinearLayoutView) mAppTitleLL).setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
        bannerView.addView(linearLayout, lp);
    }

    /**
     * Delegates the truncation to SubString.getSubString with the given cap.
     */
    private String getFitString(String sourceString, int maxLength) {
        return SubString.getSubString(sourceString, maxLength);
    }

    /**
     * Despite its name, tests the main material image rather than the icon. It returns true for
     * null data, material type 20, missing material, an empty URL list, or an empty first URL.
     * Only the first entry counts, so the list ["", "x"] yields true. The result picks the layout
     * in initData, sets rootWidth in createAdView, and gates renderDeployCloseView.
     */
    private boolean isNoIcon(ADItemData adItemData) {
        boolean noIcon = false;
        if (adItemData == null) {
            return true;
        }
        if (adItemData.getMaterialType() == 20) {
            return true;
        }
        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (adMaterial == null || adMaterial.getImageUrls() == null || adMaterial.getImageUrls().size() <= 0 || TextUtils.isEmpty(adMaterial.getImageUrls().get(0))) {
            noIcon = true;
        }
        return noIcon;
    }

    /**
     * Applies server-deployed size and hot area to the close button, only in the image layout. It
     * is called at the end of refershInterstitialStyle, after mDeployCloseWrapper and
     * mBottomCloseBtn exist.
     */
    private void renderDeployCloseView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo closeBtnInfo = adItemData.getDeployCloseBtnInfo();

        if (closeBtnInfo != null && !isNoIcon(adItemData)) {
            // 移除之前添加的关闭热区
            if (mCloseHotArea != null) {
                // Drops the previous hot area so repeated calls don't stack several clickable
                // overlays in the wrapper.
                mDeployCloseWrapper.removeView(mCloseHotArea);
            }

            ViewGroup.LayoutParams lp = mBottomCloseBtn.getLayoutParams();
            // Adding the button to the RelativeLayout wrapper in refershInterstitialStyle converts
            // its plain ViewGroup params into RelativeLayout params, which lets this branch run.
            if (lp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relLP = (RelativeLayout.LayoutParams) lp;
                relLP.addRule(RelativeLayout.CENTER_IN_PARENT);
                // Passes 33, the same dp size refershInterstitialStyle gives the default button.
                relLP.width = closeBtnInfo.getWidth(getContext(), 33.0F);
                relLP.height = closeBtnInfo.getHeight(getContext(), 33.0F);

                mBottomCloseBtn.setLayoutParams(relLP);
            }
            // With a complete hot area, the button's own listener is cleared, so only the overlay
            // dismisses; it is added after the button, so it draws on top.
            if (closeBtnInfo.isHotAreaComplete()) {
                mCloseHotArea = new DeployHotView(getContext());
                mBottomCloseBtn.setOnClickListener(null);
                mCloseHotArea.setDataToView(closeBtnInfo);
                mCloseHotArea.setOnClickListener(mCloseBtnListener);

                mDeployCloseWrapper.addView(mCloseHotArea);
            }
        }
    }

    /**
     * Attaches mOnADWidgetClickListener after the layout exists, tagging each view with its click
     * area: 2 for install, 8 for media views, 1 for the banner. Views that the chosen layout did
     * not build are null and skipped. Each group is gated by the matching AdClickComplianceUtil
     * check.
     */
    private void setListener() {
        if (mInstallView != null) {
            mInstallView.setTag(2);
            mInstallView.setOnAWClickListener(mOnADWidgetClickListener);
        }
        if (AdClickComplianceUtil.isAreaClickable(adItemData)) {
            if (mADParentView != null) {
                mADParentView.setTag(8);
                mADParentView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (mAdImageView != null) {
                mAdImageView.setTag(8);
                mAdImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
            if (mWipeImageView != null) {
                mWipeImageView.setTag(8);
                mWipeImageView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }

        // The icon gets the listener unless the compliance util intercepts it; its tag was already
        // set by the layout builder.
        if (!AdClickComplianceUtil.isInterceptClickView(mIconView, adItemData)) {
            if (mIconView != null) {
                mIconView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }

        if (AdClickComplianceUtil.isBannerClickable(adItemData)) {
            if (bannerView != null) {
                bannerView.setTag(1);
                bannerView.setOnADWidgetClickListener(mOnADWidgetClickListener);
            }
        }
    }

    /**
     * Builds the image layout: a scaled media image with optional wipe and action overlays on top,
     * then a strip with icon, text column and install button, or just a centred install button for
     * web ads. Reached only when isNoIcon is false, so the first image URL is present and
     * non-empty.
     */
    private void updateCommonView() {
        int orientation = DensityUtils.getOrientation(getContext());
        int infoMarginTopDp;
        int infoMarginBottomDp;
        String titleColor;
        String descColor;
        // Landscape and portrait use different margins for the web-ad install button and different
        // title and description colours.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            infoMarginTopDp = 11;
            infoMarginBottomDp = 12;
            titleColor = StringLookup.getString(new byte[]{}, 221);
            descColor = StringLookupAlt.getString(new byte[]{}, 207);
        } else {
            infoMarginTopDp = 18;
            infoMarginBottomDp = 20;
            titleColor = StringLookupAlt.getString(new byte[]{}, 4);
            descColor = StringLookup.getString(new byte[]{}, 110);
        }
        AdMaterial adMaterial = adItemData.getAdMaterial();
        // Takes the bitmap from MaterialHelper's cache; if it is absent, the width and height stay
        // 0 and no image is set.
        Bitmap bitmap = MaterialHelper.from().getBitmap(adMaterial.getImageUrls().get(0));
        int realImageHeight = 0;
        int realImageWidth = 0;
        if (bitmap != null) {
            realImageWidth = bitmap.getWidth();
            realImageHeight = bitmap.getHeight();
        }
        if (rootWidth == 0) {
            return;
        }
        // The image height is scaled to rootWidth. For example, a 1080×1920 bitmap with rootWidth
        // 720 gives multi 1.5 and height 1280. A null bitmap gives multi 0 and 0/0, which casts to
        // height 0.
        float multi = 1.0F * realImageWidth / rootWidth;
        int height = (int) (realImageHeight / multi);//按根布局宽度等比计算图片高度
        //竖版
        if (DensityUtils.getOrientation(getContext()) != Configuration.ORIENTATION_LANDSCAPE) {
            //当高度超过1920像素的等比处理
            int maxHeight = (int) (1920.0F / multi);
            if (height > maxHeight) {
                height = maxHeight;
            }
        } else {
            //横版最多占屏幕高度的2.1/3
            int maxHeight = (int) (2.1F * DensityUtils.getScreenHeight(getContext()) / 3);
            if (height > maxHeight) {
                height = maxHeight;
            }
        }

        int radius = DensityUtils.dp2px(getContext(), 3.33f);
        // Radii run in pairs for the top-left, top-right, bottom-right and bottom-left corners, so
        // only the top is rounded; bannerView below rounds only its bottom.
        float[] radii = new float[]{radius, radius, radius, radius, 0, 0, 0, 0};
        mAdImageView = new AdRoundImageView(getContext(), radii);
        // A fresh id is needed because the action view is later aligned to this image's bottom.
        mAdImageView.setId(ViewUtils.generateViewId());//生成新id
        mAdImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);

        mAdImageView.setLayoutParams(lp);
        mADParentView.setBackgroundColor(Color.parseColor(StringLookupAlt.getString(new byte[]{}, 199)));
        mADParentView.addView(mAdImageView);

        if (bitmap != null) {
            mAdImageView.setImageBitmap(bitmap);
        }

        if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mWipeImageView = new WipeImageView(getContext());
            TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
            // Without a server threshold, the wipe distance defaults to 10.
            if (triggerThreshold != null) {
                mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
            } else {
                mWipeImageView.setDistanceThreshold(10.0F);
            }
            // Copies the image's params so the overlay matches the image's size without sharing
            // one params object.
            mWipeImageView.setLayoutParams(new RelativeLayout.LayoutParams(lp));
            mWipeImageView.setImageBitmap(bitmap);
            mADParentView.addView(mWipeImageView);
        }

        // The action view is moved from the parent's bottom to the image's bottom, so it sits on
        // the image and not below the parent.
        mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
        View actionView = mVivoActionViewManager.getActionView();
        if (actionView != null) {
            actionView.setTag(8);
            ViewGroup.LayoutParams layoutLp = actionView.getLayoutParams();
            if (layoutLp instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlLp = (RelativeLayout.LayoutParams) layoutLp;
                rlLp.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                rlLp.addRule(RelativeLayout.ALIGN_BOTTOM, mAdImageView.getId());
            }
            mADParentView.addView(actionView);
            // SlideManager returns the id of any slide layer it added; if that layer is found, it
            // is resized to the image's bounds.
            int id = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
            View slideLayer = mADParentView.findViewById(id);
            if (slideLayer != null) {
                slideLayer.setLayoutParams(new RelativeLayout.LayoutParams(lp));
            }
        }
        // Holds the install button and optional hot area; its generated id lets the text column be
        // placed LEFT_OF it.
        RelativeLayout rightAppInfo = new RelativeLayout(getContext());
        rightAppInfo.setId(ViewUtils.generateViewId());
        rightAppInfo.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        DeployClickBtnInfo.DeployBtnInfo deployClickBtnInfo = adItemData.getDeployClickBtn();
        // Web ads get only a centred install button with orientation-dependent margins, without
        // icon or text column.
        if (adItemData.isWebAd()) {
            RelativeLayout.LayoutParams installLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            installLP.addRule(RelativeLayout.CENTER_IN_PARENT);
            installLP.topMargin = DensityUtils.dip2px(getContext(), infoMarginTopDp);
            installLP.bottomMargin = DensityUtils.dip2px(getContext(), infoMarginBottomDp);

            if (deployClickBtnInfo != null) {
                rightAppInfo.addView(mInstallView);
                mInstallView.renderDeployClickView(adItemData, 2);

                // The hot area is added after the button, so it draws above it, and with tag 2 it
                // reports the same area as the button.
                if (deployClickBtnInfo.isHotAreaComplete()) {
                    BannerBtnDeployHotView deployHotView = new BannerBtnDeployHotView(getContext());
                    deployHotView.setTag(2);
                    deployHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    deployHotView.setDataToView(deployClickBtnInfo);

                    rightAppInfo.addView(deployHotView);
                }
            } else {
                mInstallView.setBtnBig();
                rightAppInfo.addView(mInstallView);
            }
            bannerView.addView(rightAppInfo, installLP);
        } else {

            if (deployClickBtnInfo != null) {
                rightAppInfo.addView(mInstallView);

                mInstallView.renderDeployClickView(adItemData, 0);

                if (deployClickBtnInfo.isHotAreaComplete()) {
                    BannerBtnDeployHotView deployHotView = new BannerBtnDeployHotView(getContext());
                    deployHotView.setTag(2);
                    deployHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    deployHotView.setDataToView(deployClickBtnInfo);

                    rightAppInfo.addView(deployHotView);
                }
            } else {
                mInstallView.setBtnSmall();
                rightAppInfo.addView(mInstallView);
            }

            // 40 dp icon at the left edge with 17 dp left margin; tag 1 matches the banner area.
            mIconView = new BannerGifView(getContext(), DensityUtils.dp2px(getContext(), 11.0F));
            mIconView.setId(ViewUtils.generateViewId());
            int iconSize = DensityUtils.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(iconSize, iconSize);
            iconLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconLP.addRule(RelativeLayout.CENTER_VERTICAL);
            iconLP.topMargin = DensityUtils.dp2px(getContext(), 14.0F);
            iconLP.bottomMargin = DensityUtils.dp2px(getContext(), 14.0F);
            iconLP.leftMargin = DensityUtils.dp2px(getContext(), 17.0F);
            mIconView.setTag(1);
            bannerView.addView(mIconView, iconLP);

            // The plain LinearLayout is discarded when five-element info must show, so addFive can
            // find a five-element view.
            LinearLayout mTextInfo = new LinearLayout(getContext());
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                mTextInfo = new BannerFiveElementLinearLayoutView(getContext());
            }
            mTextInfo.setOrientation(LinearLayout.VERTICAL);
            mAppTitleView = new TextView(getContext());
            mAppTitleView.setTextColor(Color.parseColor(titleColor));
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mAppTitleView.setSingleLine();
            mAppTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mTextInfo.addView(mAppTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // Either the description or the rating bar is built; updateData fills whichever
            // exists.
            if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getSummary())) {
                mAppDescView = new TextView(getContext());
                mAppDescView.setTextColor(Color.parseColor(descColor));
                mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mAppDescView.setSingleLine();
                mAppDescView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                mTextInfo.addView(mAppDescView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                ratingBar = new VivoRatingBar(getContext());
                LinearLayout.LayoutParams lpts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mTextInfo.addView(ratingBar, lpts);
            }
            // addFive hides the title, description and rating just added, and appends the app
            // details in their place.
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                addFive(mTextInfo);
            }
            // MATCH_PARENT width is bounded by RIGHT_OF the icon and LEFT_OF the install block, so
            // the text column takes the space between them.
            RelativeLayout.LayoutParams mTextInfoLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTextInfoLP.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
            mTextInfoLP.addRule(RelativeLayout.LEFT_OF, rightAppInfo.getId());
            mTextInfoLP.leftMargin = DensityUtils.dip2px(getContext(), 8.0F);
            mTextInfoLP.rightMargin = DensityUtils.dip2px(getContext(), 3.0F);
            mTextInfoLP.topMargin = DensityUtils.dip2px(getContext(), 16.0F);
            mTextInfoLP.bottomMargin = DensityUtils.dip2px(getContext(), 8.0F);
            mTextInfoLP.addRule(RelativeLayout.CENTER_VERTICAL);
            bannerView.addView(mTextInfo, mTextInfoLP);

            RelativeLayout.LayoutParams installRL = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            installRL.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            installRL.addRule(RelativeLayout.CENTER_VERTICAL);
            installRL.rightMargin = DensityUtils.dip2px(getContext(), 17);
            bannerView.addView(rightAppInfo, installRL);

            // URLs ending with the looked-up suffix go through the asynchronous loader and
            // mIconView.decode; all others come synchronously from MaterialHelper.
            String iconUrl = AdItemDataUtil.getIconUrl(adItemData);

            Bitmap iconBitmap = null;

            if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringLookup.getString(new byte[]{}, 153))) {
                VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                    @Override
                    public void onSuccess(String url, final byte[] gifData, final File file) {
                        super.onSuccess(url, gifData, file);
                        // post moves the decode onto the view's thread, because the loader
                        // callback may arrive on another thread.
                        mIconView.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                // Skips decoding when the loader delivered neither bytes nor a
                                // file.
                                if (gifData == null && file == null) {
                                    return;
                                }
                                // 设置gif图片的圆角和覆盖色
                                mIconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringLookupAlt.getString(new byte[]{}, 61)));
                                mIconView.decode(gifData, file);
                            }
                        });
                    }
                });
            } else {
                iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
            }

            if (iconBitmap != null) {
                mIconView.setImageBitmap(iconBitmap);
            }
        }

    }

    /**
     * Fills texts after a layout builder ran. Title and summary are truncated with getFitString.
     * The rating is clamped to 4..5 and defaults to 4 without app info, so 3.2 shows 4, 4.6 stays
     * 4.6, and 5.5 shows 5.
     */
    private void updateData() {
        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (adMaterial != null) {
            if (mAppTitleView != null) {
                ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, getFitString(adMaterial.getTitle(), MAX_TITLE_LENGTH_N));
            }
            if (mAppDescView != null) {
                mAppDescView.setText(getFitString(adMaterial.getSummary(), MAX_DESC_LENGTH_N));
            }
        }

        float score = 4;
        NormalAppInfo normalAppToWebInfo = adItemData.getNormalAppInfo();
        if (normalAppToWebInfo != null) {
            score = normalAppToWebInfo.getScore();
            if (score < 4) {
                score = 4;
            }
            if (score > 5) {
                score = 5;
            }
        }

        if (ratingBar != null) {
            ratingBar.setRating(score);
        }

        // Both update methods run in either layout; each writes only into views that exist, so one
        // call serves both layouts.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            updateNoImageFive();
            updateImageFive();
        }
    }

    /**
     * Writes name, version, developer and size into the views addFive created; updateSelfView also
     * creates mTvAppVersion, so the version text appears there too. Reads app info without a null
     * check.
     */
    private void updateImageFive() {
        NormalAppInfo normalAppToWebInfo = adItemData.getNormalAppInfo();

        if (mTvAppName != null) {
            mTvAppName.setMaxLines(1);
            mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppName, normalAppToWebInfo.getName());
        }
        if (mTvAppVersion != null) {
            mTvAppVersion.setMaxLines(1);
            mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
            // The version text is a looked-up prefix followed by the version name.
            mTvAppVersion.setText(StringLookupAlt.getString(new byte[]{}, 195) + normalAppToWebInfo.getVersionName());
        }
        if (mTvAppDeveloper != null) {
            mTvAppDeveloper.setMaxLines(1);
            mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppDeveloper.setText(normalAppToWebInfo.getDeveloper());
        }
        if (mTvAppSize != null) {
            // Size uses the same integer division as addFive, so 2048 shows 2, followed by this
            // suffix entry.
            mTvAppSize.setText((normalAppToWebInfo.getSize() / 1024L) + StringLookupAlt.getString(new byte[]{}, 220));
        }
    }

    /**
     * Overwrites the title set in updateData with the app name at 20 dp, limited to one line and 6
     * ems; in the image layout addFive has hidden that view. Also writes the developer and size
     * line of the no-image layout.
     */
    private void updateNoImageFive() {
        NormalAppInfo normalAppToWebInfo = adItemData.getNormalAppInfo();

        if (mAppTitleView != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, normalAppToWebInfo.getName());
            mAppTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mAppTitleView.setMaxLines(1);
            mAppTitleView.setMaxEms(6);
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        }
        if (mTvNoImageAppDeveloper != null) {
            // Concatenates developer, a separator, size/1024 and a suffix, so a size of 3072
            // yields developer + separator + 3 + suffix.
            mTvNoImageAppDeveloper.setText(adItemData.getNormalAppInfo().getDeveloper() + StringLookup.getString(new byte[]{}, 185) + (adItemData.getNormalAppInfo().getSize() / 1024L) + StringLookup.getString(new byte[]{}, 5));
        }
    }

    /**
     * Builds the no-image layout: a fixed-height parent with an asset background and the icon
     * centred in it, then the centred title row, description or rating, install button and
     * optional five-element line inside bannerView. The heights and margins differ by orientation.
     */
    private void updateSelfView() {
        int orientation = DensityUtils.getOrientation(getContext());
        int iconSizeDp;
        int imageHeightDp;
        int titleTopMarginDp;
        String titleColor;
        String descColor;
        int descTopMarginDp;
        int defaultInstallTopMarginDp;//install的上间距
        int defaultInstallBottomMarginDp;  //install的下间距

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            iconSizeDp = 60;
            imageHeightDp = 105;
            titleTopMarginDp = 13;
            titleColor = StringLookup.getString(new byte[]{}, 11);
            descColor = StringLookup.getString(new byte[]{}, 162);
            descTopMarginDp = 10;
            defaultInstallTopMarginDp = 16;  //install的上间距
            defaultInstallBottomMarginDp = 24;  //install的下间距

        } else {
            iconSizeDp = 66;
            imageHeightDp = 234;
            titleTopMarginDp = 52;
            titleColor = StringLookup.getString(new byte[]{}, 78);
            descColor = StringLookupAlt.getString(new byte[]{}, 184);
            descTopMarginDp = 9;
            defaultInstallTopMarginDp = 28;  //install的上间距
            defaultInstallBottomMarginDp = 65;  //install的下间距
        }
        // The parent height is fixed (105 dp landscape, 234 dp portrait), unlike the image layout,
        // which derives it from the bitmap.
        LinearLayout.LayoutParams rootLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), imageHeightDp));
        mADParentView.setLayoutParams(rootLp);
        int rounCorner = DensityUtils.dp2px(getContext(), 3.33f);
        Bitmap bitmap = AssetsTool.getBitmap(getContext(), StringLookup.getString(new byte[]{}, 154));
        // Rounds only the top corners of the background, matching bannerView's rounded bottom
        // corners.
        Bitmap roundBitmap = DynamicUtil.getRoundCornerImage(bitmap, rounCorner,
                DynamicUtil.HalfType.TOP);
        Drawable drawable = new BitmapDrawable(roundBitmap);
        mADParentView.setBackground(drawable);

        int iconSize = DensityUtils.dip2px(getContext(), iconSizeDp);
        RelativeLayout.LayoutParams iconLP = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconLP.addRule(RelativeLayout.CENTER_IN_PARENT);

        mIconView = new BannerGifView(getContext(), DensityUtils.dp2px(getContext(), 11.0F));
        mIconView.setTag(8);
        mIconView.setId(ViewUtils.generateViewId());
        mADParentView.addView(mIconView, iconLP);

        mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
        View actionView = mVivoActionViewManager.getActionView();
        if (actionView != null) {
            actionView.setTag(8);
            mADParentView.addView(actionView);
            // The slide layer id returned here is not used, so the layer keeps whatever params
            // SlideManager gave it.
            SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
        }

        // Replaced by a five-element view when shouldShowElement holds; addFiveNoImage then
        // attaches its listener.
        mAppTitleLL = new LinearLayout(getContext());
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            mAppTitleLL = new BannerFiveElementLinearLayoutView(getContext());
        }
        mAppTitleLL.setId(ViewUtils.generateViewId());
        mAppTitleView = new TextView(getContext());
        mAppTitleView.setId(ViewUtils.generateViewId());
        mAppTitleView.setTextColor(Color.parseColor(titleColor));
        mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        mAppTitleView.setSingleLine();
        mAppTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mAppTitleView.setPadding(0, 0, DensityUtils.dp2px(getContext(), 3.0F), 0);
        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setId(ViewUtils.generateViewId());
        mTvAppVersion.setTextColor(Color.parseColor(titleColor));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 27);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // This second size call overrides the 27 dp set above, so the version text renders at 20
        // dp.
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        LinearLayout mTextInfo = new LinearLayout(getContext());
        mTextInfo.setOrientation(LinearLayout.HORIZONTAL);

        mTextInfo.addView(mAppTitleView);
        mTextInfo.addView(mTvAppVersion);
        mAppTitleLL.addView(mTextInfo);
        RelativeLayout.LayoutParams relaLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        relaLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relaLp.topMargin = DensityUtils.dip2px(getContext(), titleTopMarginDp);
        bannerView.addView(mAppTitleLL, relaLp);

        // Its BELOW rule is filled in by whichever branch below builds the description or the
        // rating bar.
        RelativeLayout.LayoutParams installRelaLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        installRelaLP.addRule(RelativeLayout.CENTER_HORIZONTAL);


        AdMaterial adMaterial = adItemData.getAdMaterial();
        if (adMaterial != null && !TextUtils.isEmpty(adMaterial.getSummary())) {
            mAppDescView = new TextView(getContext());
            mAppDescView.setId(ViewUtils.generateViewId());
            mAppDescView.setTextColor(Color.parseColor(descColor));
            mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            mAppDescView.setSingleLine();
            mAppDescView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, mAppTitleLL.getId());
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), descTopMarginDp);
            bannerView.addView(mAppDescView, layoutParams);
            installRelaLP.addRule(RelativeLayout.BELOW, mAppDescView.getId());
        } else {
            ratingBar = new VivoRatingBar(getContext());
            ratingBar.setId(ViewUtils.generateViewId());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW, mAppTitleLL.getId());
            bannerView.addView(ratingBar, layoutParams);
            installRelaLP.addRule(RelativeLayout.BELOW, ratingBar.getId());
        }
        // Replaces the id given in createAdView; addFiveNoImage reads this new id, so it must run
        // after this line.
        mInstallView.setId(ViewUtils.generateViewId());
        installRelaLP.topMargin = DensityUtils.dip2px(getContext(), defaultInstallTopMarginDp);
        installRelaLP.bottomMargin = DensityUtils.dip2px(getContext(), defaultInstallBottomMarginDp);
        mInstallView.setBtnBig();
        bannerView.addView(mInstallView, installRelaLP);

        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            addFiveNoImage();
        }
        String iconUrl = AdItemDataUtil.getIconUrl(adItemData);

        // Falls back to the first image URL when there is no icon URL, which matters for material
        // type 20 ads that still list images.
        if (TextUtils.isEmpty(iconUrl) && adMaterial != null && adMaterial.getImageUrls() != null && adMaterial.getImageUrls().size() > 0) {
            iconUrl = adMaterial.getImageUrls().get(0);
        }

        Bitmap iconBitmap = null;

        if (!TextUtils.isEmpty(iconUrl) && iconUrl.endsWith(StringLookup.getString(new byte[]{}, 110))) {
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, final byte[] data, final File file) {
                    // Decodes on the view's thread, because the loader callback may come from
                    // another thread.
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            mIconView.decode(data, file);
                        }
                    });
                }
            });
        } else {
            iconBitmap = MaterialHelper.from().getBitmap(iconUrl);
        }
        // The synchronous path shows a cached bitmap, if there is one; otherwise the icon stays
        // empty.
        if (iconBitmap != null) {
            mIconView.setImageBitmap(iconBitmap);
        }
    }

    /**
     * 根据横竖屏设置根布局宽度并创建广告视图
     */
    @Override
    public void createAdView() {
        //横竖版不同，使用不同的布局
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape, no-image ads use a fixed 266.67 dp width; otherwise rootWidth is two
            // thirds of the screen height, for example 720 px on a 1080 px screen.
            int screenHeight = DensityUtils.getScreenHeight(getContext());
            if (isNoIcon(adItemData)) {
                rootWidth = DensityUtils.dp2px(getContext(), 266.67F);
            } else {
                rootWidth = (int) (1.0F * screenHeight * 2 / 3);
            }
            // The horizontal bgView lets refershInterstitialStyle place the close button to the
            // right of the content.
            bgView = new LinearLayout(getContext());
            bgView.setOrientation(LinearLayout.HORIZONTAL);
            setContentView(bgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Five-element ads widen the container by 16 dp, but rootWidth itself stays unpadded,
            // so image scaling ignores that extra width.
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                bgView.addView(superRootView, new ViewGroup.LayoutParams(rootWidth + DensityUtils.dip2px(getContext(), 16.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                bgView.addView(superRootView, new ViewGroup.LayoutParams(rootWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } else {
            // In portrait, rootWidth is two thirds of the screen width, for example 720 px on a
            // 1080 px screen.
            rootWidth = (int) (1.0F * (DensityUtils.getScreenWidth(getContext())) * 2 / 3);
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                setContentView(superRootView, new ViewGroup.LayoutParams(rootWidth + DensityUtils.dip2px(getContext(), 16.0F), ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                setContentView(superRootView, new ViewGroup.LayoutParams(rootWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        // The media parent goes first and bannerView second in mRootView, which stacks the media
        // above the info panel.
        mADParentView = new AdRoundCornerView(getContext());
        LinearLayout.LayoutParams vivoParaApated =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        mADParentView.setLayoutParams(vivoParaApated);
        mRootView.addView(mADParentView);

        bannerView = new BannerRelativeRootView(getContext());
        LinearLayout.LayoutParams parentLP =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bannerView.setLayoutParams(parentLP);
        GradientDrawable gd = new GradientDrawable();
        float rounCorner = DensityUtils.dp2px(getContext(), 3.33f);
        // Only the four bottom radii are set, so the panel's bottom corners are rounded and its
        // top meets the media area flush.
        gd.setColor(Color.parseColor(StringLookup.getString(new byte[]{}, 54)));
        gd.setCornerRadii(new float[]{0, 0, 0, 0, rounCorner, rounCorner, rounCorner, rounCorner});
        bannerView.setBackground(gd);
        mRootView.addView(bannerView);

        // The install button starts small and takes its text from the ad; web-ad and no-image
        // layouts later switch it to big.
        mInstallView = new BannerBtnAdInstallView(getContext());
        mInstallView.setBtnSmall();
        AdViewBinder.bindView(mInstallView);
        mInstallView.setText(adItemData);
        mInstallView.setId(ViewUtils.generateViewId());
        mInstallView.setGravity(Gravity.CENTER);
    }

    @Override
    public void dismiss() {
        // Metrics default to 0 when no action manager was built; for wipe-type buttons, the wipe
        // view's distance replaces the manager's.
        super.dismiss();
        double angle = 0;
        double speed = 0;
        double distance = 0;
        if (mVivoActionViewManager != null) {
            angle = mVivoActionViewManager.getAngel();
            speed = mVivoActionViewManager.getSpeed();
            distance = mVivoActionViewManager.getDistance();
        }
        if (adItemData != null && adItemData.getActiveButton() != null) {
            if (adItemData.getActiveButton().isWipeType()) {
                if (mWipeImageView != null) {
                    distance = mWipeImageView.getDistance();
                }
            }
        }
        // Reports only after super.dismiss, with the values gathered above, then hands the ad to
        // the global app-store notify handler.
        ReportUtil.reportAdOver(adItemData, mSourceAppend, angle, speed, distance);
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void initData() {
        // Without ad data no view is built; otherwise the builder must run before updateData and
        // setListener, because both read the views it creates.
        if (adItemData == null) {
            return;
        }

        if (isNoIcon(adItemData)) {
            updateSelfView();
        } else {
            updateCommonView();
        }

        updateData();

        setListener();
    }

    /**
     * Both close-view hooks are left empty; this dialog builds its close button in
     * refershInterstitialStyle instead.
     */
    @Override
    public void addTopCloseView() {

    }

    @Override
    public void addBottomCloseView() {
    }

    @Override
    public void refershInterstitialStyle() {
        // Builds a 33 dp close button inside a wrapper whose width is the larger side of the
        // deployed close size, or 33 dp when there is no deploy info or the size is not positive.
        // For example, a deployed 40×28 gives width 40.
        mDeployCloseWrapper = new RelativeLayout(getContext());
        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringLookupAlt.getString(new byte[]{}, 35)));
        AdViewBinder.bindWithDialog(mBottomCloseBtn, this);
        int closeSize = DensityUtils.dp2px(getContext(), 33.0F);
        mBottomCloseBtn.setLayoutParams(new ViewGroup.LayoutParams(closeSize, closeSize));
        DeployClickBtnInfo.DeployBtnInfo dynCloseBtn = adItemData.getDeployCloseBtnInfo();
        int deployCloseSize = 0;
        if (dynCloseBtn != null) {
            deployCloseSize = Math.max(dynCloseBtn.getWidth(getContext()), dynCloseBtn.getHeight(getContext()));
        }

        if (deployCloseSize <= 0) {
            deployCloseSize = closeSize;
        }
        LinearLayout.LayoutParams bnLP = new LinearLayout.LayoutParams(deployCloseSize, ViewGroup.LayoutParams.WRAP_CONTENT);

        bnLP.gravity = Gravity.CENTER_HORIZONTAL;

        mDeployCloseWrapper.addView(mBottomCloseBtn);
        // In portrait the wrapper goes below the content in mRootView with a 27 dp top margin;
        // otherwise it goes right of the content in bgView, which exists only if createAdView took
        // its landscape branch.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            bnLP.topMargin = DensityUtils.dp2px(getContext(), 27.0F);
            mRootView.addView(mDeployCloseWrapper, bnLP);
        } else {
            bnLP.leftMargin = DensityUtils.dp2px(getContext(), 16.0F);
            if (bgView != null) {
                bgView.addView(mDeployCloseWrapper, bnLP);
            }
        }

        // The listener is set before renderDeployCloseView, which may clear it again when a
        // complete hot area takes over.
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
        updatePrivacy(20.0F);
        renderDeployCloseView(this.adItemData);
    }

    @Override
    public void onSlide(final View v, Analysis data) {
        if (mOnADWidgetClickListener == null || data == null) {
            return;
        }
        data.setAngle(0.0).setSpeed(0.0).setBtnClick(true).setBtnClickArea(2).
                setTriggerAction(Constants.TriggerAction.SLIDE);
        mADParentView.setTag(8);
        mOnADWidgetClickListener.onClick(mADParentView, data);
    }

    @Override
    public void onShake(Analysis data) {
        if (mOnADWidgetClickListener == null || data == null) {
            return;
        }
        data.setRawX(-999).setRawY(-999).setX(-999).setY(-999).setBtnClick(true).setBtnClickArea(3)
                .setTriggerAction(Constants.TriggerAction.SHAKE);
        mOnADWidgetClickListener.onClick(null, data);
    }
}
