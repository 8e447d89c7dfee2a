/*
 * Builds a half-screen interstitial dialog that shows a video ad on a rounded card, with an app
 * banner below it and a close button beside or under the card. createAdView builds the card, its
 * video area and the install button, and sets rootWidth, which the video height is computed from.
 * initData then fills the banner, writes its text and attaches click listeners; it needs
 * mBannerView and mInstallView from createAdView. refershInterstitialStyle adds the close button
 * into mContentView, so createAdView must run first. play feeds the video, and dismiss reads the
 * shared mCloseType, mSourceAppend and mReportAdType to send end-of-ad reports before releasing
 * the player.
 */
package com.vivo.mobilead.unified.interstitial;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.interstitial.BaseInterstitialDialog;
import com.vivo.ad.interstitial.SimpleAdInfo;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.DeployClickBtnInfo;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.TriggerThreshold;
import com.vivo.ad.model.Video;
import com.vivo.ad.video.video.VivoRatingBar;
import com.vivo.ad.view.ADButton;
import com.vivo.ad.view.ADTagView;
import com.vivo.ad.view.DeployHotView;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.VivoActionViewManager;
import com.vivo.ad.view.WipeImageView;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.BannerBtnDeployHotView;
import com.vivo.mobilead.unified.base.view.area.BannerFiveElementLinearLayoutView;
import com.vivo.mobilead.unified.base.view.area.BannerGifView;
import com.vivo.mobilead.unified.base.view.area.BannerRoundCornerView;
import com.vivo.mobilead.unified.base.view.splash.InteractionListener;
import com.vivo.mobilead.unified.base.view.splash.SlideManager;
import com.vivo.mobilead.unified.interstitial.video.HalfScreenVideoView;
import com.vivo.mobilead.unified.interstitial.view.RoundCornerView;
import com.vivo.mobilead.util.ADECommerceMarkUtils;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.AssetsTool;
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

import stringguard.runtime.internal.text.codec.StringLookupAlt;
import stringguard.runtime.internal.text.codec.StringLookup;

public class UnifiedInterstitialVideoDialog extends BaseInterstitialDialog implements InteractionListener {

    private static final String TAG = null;

    /**
     * Length limits passed to SubString.getSubString for the banner title and description, through
     * getFitString in updateData.
     */
    private static final int MAX_TITLE_LENGTH_N = 5;
    private static final int MAX_DESC_LENGTH_N = 8;

    public TextView mAppTitleView;
    public TextView mAppDescView;
    public ADTagView mAdTagView;
    public BannerGifView mIconView;
    public BannerBtnAdInstallView mInstallView;
    public ADButton mInstallBtn;
    private RelativeLayout mDeployCloseBtnWrapper;
    private DeployHotView mCloseDeployBtn;
    /**
     * Set once a deploy hot area overlays the install button; setListener then leaves the install
     * button without a click listener so the hot view handles the click alone.
     */
    private boolean isDeploy;
    private VivoRatingBar ratingBar;
    private LinearLayout mContentView;
    private BannerRoundCornerView mBannerView;
    private VivoActionViewManager mVivoActionViewManager;
    private HalfScreenVideoView mVideoView;
    /**
     * Two thirds of the screen's short side in pixels, set in createAdView;
     * measureVideoContainerHeight returns 0 while this is still 0.
     */
    private int rootWidth;
    private WipeImageView mWipeImageView;
    private String mSourceAppend;
    private String mReportAdType;
    /**
     * Passed to reportAdClosed in dismiss; any banner or video widget click sets it to 14, and the
     * close button sets it back to 7 only while the video is playing.
     */
    private int mCloseType = 7; //default state close dialog

    /**
     * Passes every argument to the base dialog, which owns the ad data, callbacks and version used
     * here.
     */
    public UnifiedInterstitialVideoDialog(Context context, ADItemData adData, NormalAppInfo appInfo, SimpleAdInfo simpleAdInfo, String sourceAppend,
                                          OnADWidgetItemClickListener clickListener, IMediaCallbackImpl videoListener, int version) {
        super(context, adData, appInfo, simpleAdInfo, sourceAppend, clickListener, videoListener, version);
    }

    /**
     * Resizes and centers the close button from the ad's deploy settings, with 33 as the fallback
     * width and height. When the hot area is complete, the button's own click is cleared and a hot
     * view added over it takes mCloseBtnListener, so there is a single close target. Any earlier
     * hot view is removed first so repeated calls don't stack overlays. It needs
     * mDeployCloseBtnWrapper and mBottomCloseBtn, which refershInterstitialStyle creates before
     * calling it.
     */
    private void renderDeployCloseView(ADItemData adItemData) {
        DeployClickBtnInfo.DeployBtnInfo info = adItemData.getDeployCloseBtnInfo();
        if (info != null) {
            if (mCloseDeployBtn != null) {
                mDeployCloseBtnWrapper.removeView(mCloseDeployBtn);
            }
            ViewGroup.LayoutParams params = mBottomCloseBtn.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) params;
                closeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                closeParams.width = info.getWidth(getContext(), 33);
                closeParams.height = info.getHeight(getContext(), 33);
                mBottomCloseBtn.setLayoutParams(closeParams);
            }
            if (info.isHotAreaComplete()) {
                mCloseDeployBtn = new DeployHotView(getContext());
                mBottomCloseBtn.setOnClickListener(null);
                mCloseDeployBtn.setDataToView(info);
                mCloseDeployBtn.setOnClickListener(mCloseBtnListener);
                mDeployCloseBtnWrapper.addView(mCloseDeployBtn);
            }
        }
    }

    /**
     * Left empty because this layout builds its close button in refershInterstitialStyle instead.
     */
    @Override
    public void addTopCloseView() {

    }

    @Override
    public void addBottomCloseView() {

    }

    @Override
    public void createAdView() {
        // Landscape uses the screen height and portrait the width, so the card follows the shorter
        // side; for a 2400x1080 landscape screen, 1080 * 2 / 3 gives rootWidth 720.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            rootWidth = (int) (DensityUtils.getScreenHeight(getContext()) * 2 / 3f);
        } else {
            rootWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 2 / 3f);
        }

        mContentView = new LinearLayout(getContext());
        // Horizontal in landscape, so the close button added later sits to the right of the card;
        // vertical in portrait, so it sits below.
        mContentView.setOrientation(DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        setContentView(mContentView, new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int dp10 = DensityUtils.dp2px(getContext(), 10);
        RoundCornerView roundCornerView = new RoundCornerView(getContext());
        roundCornerView.setRadius(dp10);

        // The round-corner wrapper clips superRootView to a 10dp radius, giving the whole card
        // rounded corners.
        roundCornerView.addView(superRootView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            params.leftMargin = DensityUtils.dip2px(getContext(), 49);
        }
        mContentView.addView(roundCornerView, params);

        AdRoundCornerView adParentView = new AdRoundCornerView(getContext());
        mADParentView = adParentView;
        // Only the top corners are rounded here, and the banner drawable below rounds only the
        // bottom ones, so together they form one rounded card.
        adParentView.setRadius(new float[]{dp10, dp10, 0, 0, 0, 0, 0, 0});
        // The ad area is -1 (MATCH_PARENT) wide and -2 (WRAP_CONTENT) tall, so its height comes
        // from the video container height.
        mRootView.addView(mADParentView, -1, -2);

        mBannerView = new BannerRoundCornerView(getContext());
        LinearLayout.LayoutParams bannerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBannerView.setLayoutParams(bannerLayoutParams);
        GradientDrawable gradientDrawable = new GradientDrawable();
        float dp12 = DensityUtils.dp2px(getContext(), 10);
        gradientDrawable.setColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 161)));
        gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, dp12, dp12, dp12, dp12});
        // This second BannerRoundCornerView replaces the one created just above, and it is the one
        // added to mRootView and filled by updateCommonView.
        mBannerView = new BannerRoundCornerView(getContext());
        mBannerView.setBackground(gradientDrawable);
        mRootView.addView(mBannerView);

        mInstallView = new BannerBtnAdInstallView(getContext());
        mInstallView.setBtnSmall();
        mInstallView.setText(adItemData);
        // A generated id lets updateCommonView position its layouts relative to this view.
        mInstallView.setId(ViewUtils.generateViewId());

        addVideoView();
    }

    /**
     * Adds the video player to the ad area and sizes it from measureVideoContainerHeight. It can
     * layer a wipe overlay and, for version 1, an action view and slide layer over the same area.
     * Finally it moves the mute control out of the player to the player's bottom-left corner.
     * Nothing is added when the ad has no video, so mVideoView stays null and later null checks
     * skip it.
     */
    private void addVideoView() {
        Video video = adItemData.getVideo();
        if (video == null) {
            return;
        }
        mVideoView = new HalfScreenVideoView(getContext());
        mVideoView.setMediaCallback(mMediaCallback);
        mVideoView.setId(ViewUtils.generateViewId());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, measureVideoContainerHeight(video));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mADParentView.addView(mVideoView, params);
        //wiped
        if (adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
            mWipeImageView = new WipeImageView(getContext());
            // The wipe distance comes from the ad's trigger threshold when present and falls back
            // to 10.
            TriggerThreshold triggerThreshold = adItemData.getActiveButton().getTriggerThreshold();
            if (triggerThreshold != null) {
                mWipeImageView.setDistanceThreshold(triggerThreshold.getDistance());
            } else {
                mWipeImageView.setDistanceThreshold(10);
            }
            mWipeImageView.setImageDrawable(new ColorDrawable(0x80888888));
            mWipeImageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A copy of the video's params makes the wipe layer cover exactly the centered video
            // area.
            mADParentView.addView(mWipeImageView, new RelativeLayout.LayoutParams(params));
        }
        if (mVersion == 1) {
            mVivoActionViewManager = new VivoActionViewManager(getContext(), adItemData, mOnADWidgetClickListener, this);
            View actionView = mVivoActionViewManager.getActionView();
            if (actionView != null) {
                // The action view shares tag 7 with the video view and the wipe layer.
                actionView.setTag(7);
                ViewGroup.LayoutParams layoutParams = actionView.getLayoutParams();
                // Swapping ALIGN_PARENT_BOTTOM for ALIGN_BOTTOM on the video's id pins the action
                // view to the video's bottom edge instead of the ad area's.
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.ALIGN_BOTTOM, mVideoView.getId());
                }
                mADParentView.addView(actionView);
                // Any slide layer that was added is looked up by its returned id and given the
                // video's params so it covers the same region.
                int id = SlideManager.addSlideLayerIfNeed(this, -1, adItemData, getContext(), mADParentView, mVivoActionViewManager);
                View v = mADParentView.findViewById(id);
                if (v != null) {
                    v.setLayoutParams(new RelativeLayout.LayoutParams(params));
                }
            }
        }
        View muteView = mVideoView.getMuteView();
        // The mute view must leave the player before being added elsewhere, because a View can
        // only have one parent and addView would otherwise throw.
        mVideoView.removeView(muteView);
        int size = DensityUtils.dip2px(getContext(), 23);
        // A 23dp square, 10dp in from the left and bottom, aligned to the video's bottom edge.
        RelativeLayout.LayoutParams paramsMute = new RelativeLayout.LayoutParams(size, size);
        paramsMute.leftMargin = DensityUtils.dip2px(getContext(), 10);
        paramsMute.bottomMargin = DensityUtils.dip2px(getContext(), 10);
        paramsMute.addRule(RelativeLayout.ALIGN_BOTTOM, mVideoView.getId());
        paramsMute.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mADParentView.addView(muteView, paramsMute);
    }

    @Override
    public void initData() {
        // Without ad data there is nothing to render, and the banner stays empty.
        if (adItemData == null) {
            return;
        }
        // Order matters: updateCommonView creates the views and sets isDeploy, updateData fills
        // them, and setListener reads isDeploy.
        updateCommonView();
        updateData();
        setListener();
    }


    /**
     * Every banner and video widget shares one listener that sets mCloseType to 14, marks the
     * analysis as a button click and forwards it. Tags 1 (icon, banner), 2 (install button) and 7
     * (video, wipe layer) are set on each view before its listener. Views that were never created
     * stay null and are skipped.
     */
    private void setListener() {
        OnADWidgetItemClickListener adWidgetItemClickListener = new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                mCloseType = 14; //click AdImage close dialog
                if (mOnADWidgetClickListener != null) {
                    analysis.setBtnClick(true);
                    mOnADWidgetClickListener.onClick(view, analysis);
                }
            }
        };
        if (mInstallView != null) {
            mInstallView.setTag(2);
            if (!isDeploy) {
                mInstallView.setOnAWClickListener(adWidgetItemClickListener);
            }
        }
        if (mIconView != null) {
            mIconView.setTag(1);
            mIconView.setOnADWidgetClickListener(adWidgetItemClickListener);
        }

        if (mBannerView != null) {
            mBannerView.setTag(1);
            mBannerView.setOnADWidgetClickListener(adWidgetItemClickListener);
        }
        if (mVideoView != null) {
            mVideoView.setTag(7);
            mVideoView.setOnAdWidgetClickListener(adWidgetItemClickListener);
        }

        if (mWipeImageView != null) {
            mWipeImageView.setTag(7);
            mWipeImageView.setOnADWidgetClickListener(adWidgetItemClickListener);
        }
    }

    /**
     * Fills the banner in one of two layouts. Web and mini-program ads get only a centered button,
     * which is large unless deploy settings apply. Other ads get a 40dp icon on the left, a text
     * column in the middle and a small button on the right. Colors and button margins differ
     * between landscape and portrait.
     */
    private void updateCommonView() {

        String mTitleDesColor;
        String mDescColor;
        int mBigBtnMarginTop;
        int mBigBtnMarginBottom;

        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            mTitleDesColor = StringLookupAlt.decode(new byte[]{}, 134);
            mDescColor = StringLookup.decode(new byte[]{}, 212);
            mBigBtnMarginTop = 11;
            mBigBtnMarginBottom = 12;
        } else {
            mTitleDesColor = StringLookupAlt.decode(new byte[]{}, 188);
            mDescColor = StringLookupAlt.decode(new byte[]{}, 243);
            mBigBtnMarginTop = 18;
            mBigBtnMarginBottom = 20;
        }

        RelativeLayout btnparent = new RelativeLayout(getContext());
        btnparent.setId(ViewUtils.generateViewId());
        btnparent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // When deploy click settings exist, the install button renders them, and a complete hot
        // area adds an overlay that takes the click instead of the button.
        DeployClickBtnInfo.DeployBtnInfo deployANDInfo = adItemData.getDeployClickBtn();

        if (adItemData.isWebAd() || adItemData.isWeChatProgram()) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            layoutParams.topMargin = DensityUtils.dip2px(getContext(), mBigBtnMarginTop);
            layoutParams.bottomMargin = DensityUtils.dip2px(getContext(), mBigBtnMarginBottom);

            if (deployANDInfo != null) {
                btnparent.addView(mInstallView);
                // Passes 2 for the centered big-button layout here, and 0 in the icon layout
                // below.
                mInstallView.renderDeployClickView(adItemData, 2);
                if (deployANDInfo.isHotAreaComplete()) {
                    DeployHotView deployHotView = new BannerBtnDeployHotView(getContext());
                    deployHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    isDeploy = true;
                    mInstallView.setOnAWClickListener(null);
                    deployHotView.setDataToView(deployANDInfo);
                    btnparent.addView(deployHotView);
                }
            } else {
                mInstallView.setBtnBig();
                btnparent.addView(mInstallView);

            }

            mBannerView.addView(btnparent, layoutParams);
        } else {

            // The 11 passed here is converted to pixels with dp2px before BannerGifView receives
            // it.
            mIconView = new BannerGifView(getContext(), DensityUtils.dp2px(getContext(), 11));
            mIconView.setId(ViewUtils.generateViewId());
            int dp40 = DensityUtils.dip2px(getContext(), 40);
            RelativeLayout.LayoutParams paramsAdImg = new RelativeLayout.LayoutParams(dp40, dp40);
            paramsAdImg.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            paramsAdImg.addRule(RelativeLayout.CENTER_VERTICAL);
            paramsAdImg.topMargin = DensityUtils.dp2px(getContext(), 14);
            paramsAdImg.bottomMargin = DensityUtils.dp2px(getContext(), 14);
            paramsAdImg.leftMargin = DensityUtils.dp2px(getContext(), 17);
            mBannerView.addView(mIconView, paramsAdImg);

            LinearLayout mViewLayout = new LinearLayout(getContext());
            // When five-element info should be shown, the column becomes a clickable five-element
            // layout, and addFive later hides the plain title, description and rating.
            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                mViewLayout = new BannerFiveElementLinearLayoutView(getContext());
            }

            mViewLayout.setOrientation(LinearLayout.VERTICAL);
            mAppTitleView = new TextView(getContext());
            mAppTitleView.setTextColor(Color.parseColor(mTitleDesColor));
            mAppTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mAppTitleView.setSingleLine();
            mAppTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            mViewLayout.addView(mAppTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // A non-empty video description gets a description line; otherwise a rating bar takes
            // its place, rated by updateData.
            if (!TextUtils.isEmpty(getAdDesc(adItemData))) {
                mAppDescView = new TextView(getContext());
                mAppDescView.setTextColor(Color.parseColor(mDescColor));
                mAppDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mAppDescView.setSingleLine();
                mAppDescView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                mViewLayout.addView(mAppDescView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                //rating
                ratingBar = new VivoRatingBar(getContext());
                mViewLayout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
                addFive(mViewLayout);
            }

            RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // RIGHT_OF and LEFT_OF resolve at layout time, so btnparent's id set earlier is enough
            // even though btnparent is added afterwards. The column is squeezed between the icon
            // and the button.
            paramsLayout.addRule(RelativeLayout.RIGHT_OF, mIconView.getId());
            paramsLayout.addRule(RelativeLayout.LEFT_OF, btnparent.getId());

            paramsLayout.leftMargin = DensityUtils.dip2px(getContext(), 8);
            paramsLayout.rightMargin = DensityUtils.dip2px(getContext(), 3);
            paramsLayout.topMargin = DensityUtils.dip2px(getContext(), 16);
            paramsLayout.bottomMargin = DensityUtils.dip2px(getContext(), 16);

            mBannerView.addView(mViewLayout, paramsLayout);

            RelativeLayout.LayoutParams btnparentParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            btnparentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            btnparentParams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnparentParams.rightMargin = DensityUtils.dip2px(getContext(), 17);

            GradientDrawable gradientBtn = new GradientDrawable();//创建drawable
            gradientBtn.setColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 220)));
            gradientBtn.setCornerRadius(DensityUtils.dp2px(getContext(), 14));

            if (deployANDInfo != null) {
                btnparent.addView(mInstallView);
                mInstallView.renderDeployClickView(adItemData, 0);
                if (deployANDInfo.isHotAreaComplete()) {
                    DeployHotView deployHotView = new BannerBtnDeployHotView(getContext());
                    deployHotView.setOnADWidgetClickListener(mOnADWidgetClickListener);
                    isDeploy = true;
                    mInstallView.setOnAWClickListener(null);
                    deployHotView.setDataToView(deployANDInfo);
                    btnparent.addView(deployHotView);
                }
            } else {
                mInstallView.setBtnSmall();
                btnparent.addView(mInstallView);
            }

            mBannerView.addView(btnparent, btnparentParams);

            // Both load callbacks post to the icon view so the image is applied on its UI thread,
            // and they check mIconView again before use. A bitmap result is shown as is, while a
            // raw data result is decoded into the GIF view with a rounded overlay color.
            String imageUrl = AdItemDataUtil.getIconUrl(adItemData);
            VivoImageloader.get().loadImage(imageUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mIconView != null) {
                                mIconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(String url, byte[] data, File path) {
                    mIconView.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mIconView != null) {
                                mIconView.setGifRoundWithOverlayColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 108)));
                                mIconView.decode(data, path);
                            }
                        }
                    });
                }
            });
        }

    }

    /**
     * Hides the plain title, description and rating, then adds app name, developer, and a row of
     * size, a 1x8dp divider and version. updateData fills these fields under the same
     * shouldShowElement check. It must run after those plain views are created, or they stay
     * visible. Only a FiveElementLinearLayoutView container gets tag 1 and the base click
     * listener.
     */
    private void addFive(ViewGroup mViewCenter) {
        if (mViewCenter == null) {
            return;
        }
        if (mAppTitleView != null) {
            mAppTitleView.setVisibility(View.GONE);
        }

        if (mAppDescView != null) {
            mAppDescView.setVisibility(View.GONE);
        }

        if (ratingBar != null) {
            ratingBar.setVisibility(View.GONE);
        }
        mTvAppName = new TextView(getContext());
        mTvAppName.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 169)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mTvAppName.setSingleLine();
        mTvAppName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mViewCenter.addView(mTvAppName, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        mTvAppDeveloper = new TextView(getContext());
        mTvAppDeveloper.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 129)));
        mTvAppDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppDeveloper.setSingleLine();
        mTvAppDeveloper.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mViewCenter.addView(mTvAppDeveloper, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout mSubLayout = new LinearLayout(getContext());
        mSubLayout.setOrientation(LinearLayout.HORIZONTAL);

        mTvAppSize = new TextView(getContext());
        mTvAppSize.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 232)));
        mTvAppSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppSize.setSingleLine();
        mTvAppSize.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mSubLayout.addView(mTvAppSize);

        View mVline1 = new View(getContext());
        mVline1.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 219)));
        LinearLayout.LayoutParams vLineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), DensityUtils.dip2px(getContext(), 8));
        vLineParams.leftMargin = vLineParams.rightMargin = DensityUtils.dip2px(getContext(), 3);

        mSubLayout.addView(mVline1, vLineParams);

        mTvAppVersion = new TextView(getContext());
        mTvAppVersion.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 168)));
        mTvAppVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        mTvAppVersion.setSingleLine();
        mTvAppVersion.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mSubLayout.setGravity(Gravity.CENTER_VERTICAL);
        mSubLayout.addView(mTvAppVersion);

        mViewCenter.addView(mSubLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        if (mViewCenter instanceof FiveElementLinearLayoutView) {
            ((FiveElementLinearLayoutView) mViewCenter).setTag(1);
            ((FiveElementLinearLayoutView) mViewCenter).setOnADWidgetClickListener(mOnADWidgetClickListener);
        }
    }

    /**
     * Returns the video's description, or an empty string when there is no video, which makes
     * updateCommonView show a rating bar instead.
     */
    private String getAdDesc(ADItemData adItemData) {
        Video video = adItemData.getVideo();
        if (video != null) {
            return video.getDesc();
        }
        return "";
    }

    /**
     * Returns the video's title, or an empty string when the ad has no video.
     */
    private String getAdTitle(ADItemData adItemData) {
        Video video = adItemData.getVideo();
        if (video != null) {
            return video.getTitle();
        }
        return "";
    }

    /**
     * Only the bottom-right corner is rounded by 5dp; the array runs top-left, top-right,
     * bottom-right and bottom-left as x and y pairs. Alpha 205 of 255 makes the fill slightly
     * see-through.
     */
    private Drawable getAdTagBackground() {
        final int dp5 = DensityUtils.dip2px(getContext(), 5);
        RoundRectShape rr = new RoundRectShape(new float[]{0, 0, 0,
                0, dp5, dp5, 0, 0}, null, null);
        ShapeDrawable sd2 = new ShapeDrawable(rr);
        sd2.getPaint().setColor(Color.parseColor(StringLookup.decode(new byte[]{}, 13)));
        sd2.setAlpha(205);
        return sd2;
    }

    private String getFitString(String content, int maxLength) {
        return SubString.getSubString(content, maxLength);
    }

    /**
     * Writes the trimmed title and description into the views that updateCommonView created, then
     * sets the clamped rating and, when five-element info applies, the app name, version,
     * developer and size.
     */
    private void updateData() {
        if (mAppTitleView != null) {
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mAppTitleView, getFitString(getAdTitle(adItemData), MAX_TITLE_LENGTH_N));
        }
        if (mAppDescView != null) {
            mAppDescView.setText(getFitString(getAdDesc(adItemData), MAX_DESC_LENGTH_N));
        }

        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        // The rating stays within 4.0 to 5.0: a score of 3.2 shows 4.0, 5.3 shows 5.0, and with no
        // app info it stays 4.0.
        float rate = 4.0f;
        if (normalAppInfo != null) {
            rate = normalAppInfo.getScore();
            if (rate < 4.0f) {
                rate = 4.0f;
            }
            if (rate > 5.0f) {
                rate = 5.0f;
            }
        }
        if (ratingBar != null) {
            ratingBar.setRating(rate);
        }

        // The five-element fields and appInfo are used without null checks, relying on the same
        // shouldShowElement condition that made addFive create the views.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            NormalAppInfo appInfo = adItemData.getNormalAppInfo();
            mTvAppName.setMaxLines(1);
            mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
            ADECommerceMarkUtils.setECommerceTextView(getContext(), adItemData, mTvAppName, appInfo.getName());

            mTvAppVersion.setEllipsize(TextUtils.TruncateAt.END);
            mTvAppVersion.setText(StringLookupAlt.decode(new byte[]{}, 196) + appInfo.getVersionName());

            mTvAppDeveloper.setText(appInfo.getDeveloper());
            mTvAppDeveloper.setEllipsize(TextUtils.TruncateAt.END);

            // The size is divided by 1024 before the unit suffix is appended; for example, 2048
            // gives 2.
            mTvAppSize.setText((appInfo.getSize() / 1024) + StringLookupAlt.decode(new byte[]{}, 174));
        }
    }

    /**
     * Returns the video container height in pixels from rootWidth, multiplying before dividing so
     * integer division only truncates at the end. On Android R and above it is always 800 *
     * rootWidth / 780; for rootWidth 720 that gives 738. A 1080x720 video gives 720 * 720 / 1280 =
     * 405. A 720x1080 video in portrait gives 1920 * 720 / 1080 = 1280. It returns 0 without a
     * video or before rootWidth is set.
     */
    private int measureVideoContainerHeight(Video video) {
        if (video == null || rootWidth == 0) {
            return 0;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return 800 * rootWidth / 780;
        }

        if (video.getWidth() == 1080 && video.getHeight() == 720) {
            return 720 * rootWidth / 1280;
        } else if (video.getWidth() == 720 && video.getHeight() == 1080) {
            if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
                return 800 * rootWidth / 780;
            } else {
                return 1920 * rootWidth / 1080;
            }
        } else if (video.getWidth() <= video.getHeight() && video.getWidth() > 0 && video.getHeight() > 0) { //判定为竖屏视频
            // Other portrait videos use 800/780 in landscape, when the ratio is at least 780/800,
            // or when the ratio is closer to 780/800 than to 9/16. A 600x1000 video (ratio 0.6) in
            // portrait is 0.375 from 0.975 but 0.0375 from 0.5625, so it falls through to the
            // 1920/1080 height.
            float mVideoRatio = video.getWidth() / ((float) video.getHeight());
            if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE || mVideoRatio >= 780f / 800 || Math.abs(mVideoRatio - 780f / 800) < Math.abs(mVideoRatio - 9f / 16)) {
                return 800 * rootWidth / 780;
            }
            return 1920 * rootWidth / 1080;
        } else {
            // Wider-than-tall videos, and videos with a zero or negative size, use the 720/1280
            // height.
            return 720 * rootWidth / 1280;
        }
    }

    @Override
    public void notifyPrivacyDialogShow(boolean isShow) {
        if (mVideoView != null) {
            mVideoView.notifyPrivacyDialogShow(isShow);
        }
    }

    @Override
    public void notifyFeedBackDialogShow(boolean isShow) {
        if (mVideoView != null) {
            mVideoView.notifyFeedBackDialogShow(isShow);
        }
    }

    /**
     * Saves the source and ad type for the reports sent from dismiss, then hands the ad to the
     * player and starts it muted. It uses mVideoView without a check, so it needs an ad with a
     * video.
     */
    public void play(String sourceAppend, String adType) {
        this.mSourceAppend = sourceAppend;
        this.mReportAdType = adType;
        mVideoView.setData(adItemData, mSourceAppend, mReportAdType);
        mVideoView.setMute(true);
    }

    @Override
    public void refershInterstitialStyle() {
        // Builds the close button at 33dp inside a wrapper, so renderDeployCloseView can resize it
        // and lay a hot view over it. The wrapper is centered horizontally, 27dp below the card in
        // portrait or 16dp to its right in landscape, where updatePrivacy(20) is also called. It
        // needs mContentView from createAdView.
        mDeployCloseBtnWrapper = new RelativeLayout(getContext());

        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(), StringLookup.decode(new byte[]{}, 15)));
        int oldSize = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(oldSize, oldSize);
        mBottomCloseBtn.setLayoutParams(btnParams);

        LinearLayout.LayoutParams bottomBtnParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomBtnParams.gravity = Gravity.CENTER_HORIZONTAL;

        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            bottomBtnParams.topMargin = DensityUtils.dp2px(getContext(), 27);
        } else {
            bottomBtnParams.leftMargin = DensityUtils.dp2px(getContext(), 16);
            updatePrivacy(20);
        }
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
        mDeployCloseBtnWrapper.addView(mBottomCloseBtn);
        mDeployCloseBtnWrapper.setLayoutParams(bottomBtnParams);
        mContentView.addView(mDeployCloseBtnWrapper);
        renderDeployCloseView(adItemData);
    }

    @Override
    public void showNewFeedback(ADItemData adItemData, Context context) {
        // After the base class builds the feedback view, it is moved to the top-left corner of its
        // parent.
        super.showNewFeedback(adItemData, context);
        //图标位置调整 topLeft
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        feedBackView.setLayoutParams(closeParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mVideoView != null) {
            double angel = 0, speed = 0, distance = 0;
            if (mVivoActionViewManager != null) {
                angel = mVivoActionViewManager.getAngel();
                speed = mVivoActionViewManager.getSpeed();
                distance = mVivoActionViewManager.getDistance();
            }
            if (adItemData != null && adItemData.getActiveButton() != null && adItemData.getActiveButton().isWipeType()) {
                if (mWipeImageView != null) {
                    distance = mWipeImageView.getDistance();
                }
            }
            // 上报广告结束
            ReportUtil.reportAdOver(adItemData, mSourceAppend, angel, speed, distance);

            if (mVideoView.isPlayCompleted()) {
                // [ACTION]移除视频,仅在播放完成时上报
                ReportUtil.reportVideoRemove(adItemData, mSourceAppend);
            } else if (!mVideoView.isError()) {
                ReportUtil.reportAdClosed(adItemData, mSourceAppend, mReportAdType, 1, mVideoView.getCurrentPosition(), mCloseType);
                // [ACTION]播放视频，在关闭时上报
                ReportUtil.reportVideoPlay(adItemData, mVideoView.getCurrentPosition(),
                        -1, 0, mSourceAppend, mReportAdType);
            }

            mVideoView.release();
            mVideoView = null;
        }
        // Runs on every dismiss, whether or not a video was shown.
        PartAppStoreNofityHandler.part2Global(adItemData);
    }

    @Override
    public void onSlide(View view, Analysis analysis) {
        if (mOnADWidgetClickListener != null && analysis != null) {
            analysis.setRawX(-999).setRawY(-999).setX(-999).setY(-999).
                    setSpeed(0)
                    .setAngle(0).setBtnClick(true).
                    setBtnClickArea(2)
                    .setTriggerAction(Constants.TriggerAction.SLIDE);
            mOnADWidgetClickListener.onClick(mVideoView, analysis);
        }
    }

    @Override
    public void onShake(Analysis analysis) {
        if (mOnADWidgetClickListener != null && analysis != null) {
            analysis.setRawX(-999).setRawY(-999)
                    .setX(-999).setY(-999)
                    .setBtnClick(true).setBtnClickArea(3)
                    .setTriggerAction(Constants.TriggerAction.SHAKE);
            mOnADWidgetClickListener.onClick(null, analysis);
        }
    }

    /**
     * Shared by the close button and any deploy hot view over it. It marks a close during playback
     * as type 7, leaving 14 from an earlier widget click in place otherwise, then dismisses the
     * dialog.
     */
    public View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mVideoView != null && mVideoView.isPlaying()) {
                //unified playing close dialog
                mCloseType = 7;
            }
            dismiss();
        }
    };
}
