/*
 * Builds the control layer of a rewarded-video ad as a RelativeLayout. The layer holds a
 * close/reward button, a mute toggle, a feedback and ad-tag row, an app info block, a slide-in top
 * card, an optional full-screen web widget and a close-confirmation dialog. Callers first call
 * setData, which stores the ad item and the listener and chooses the dialog type. The add* and
 * create* methods then build child views, and the show*, update* and set* methods change those
 * views later. User actions go to the RewardClickListener, to its RewardClickExpandListener form,
 * or, for material type 44, to the InteractiveRetainClickListener. The shared show and dismiss
 * listeners report dialog visibility back to the reward listener.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.animation.Animator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.Deeplink;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.model.StyleData;
import com.vivo.ad.video.video.CloseVideoPromptView;
import com.vivo.ad.video.video.CtrlVolView;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.FiveElementLinearLayoutView;
import com.vivo.ad.view.OnBannerExpandClickListener;
import com.vivo.ad.view.PrivacyAndPermission;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.InteractiveRetainClickListener;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.unified.base.callback.RewardClickExpandListener;
import com.vivo.mobilead.unified.base.callback.RewardClickListener;
import com.vivo.mobilead.unified.base.view.CloseDialog;
import com.vivo.mobilead.unified.base.view.CloseVideoRetainDialog;
import com.vivo.mobilead.unified.base.view.CustomToast;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import strings.decode.decode.table.table.StringLookupAlt;
import strings.decode.decode.table.table.StringLookup;

/**
 * Extends RelativeLayout so that each child added here is placed by parent-alignment rules and dp
 * margins over the whole ad area.
 */
public class RewardCommonView extends RelativeLayout {

    private CtrlVolView cvMute;
    private UnifiedFeedBackView feedBackView;
    private RewardClose rewardClose;
    /**
     * Tracks which mute icon is showing. It starts false, each mute click flips it, and setMuteUi
     * overwrites it.
     */
    private boolean isMute = false;
    private RewardClickListener rewardClickListener;
    private CustomToast customToast;
    private ADItemData adItemData;


    /**
     * Stays null until setData runs with an item that has an ad config. showInterruptDialog uses
     * it directly, so setData must come first.
     */
    private VDialog<ADItemData> closeDialog;//播放中关闭弹窗
    private CloseVideoPromptView endingView;//终页view
    // 是否已被销毁
    private boolean isDestroy;
    /**
     * Set by addFeedbackAndAdTag. createFiveElement places its block below this row by the row's
     * generated id, so the row must exist before that call.
     */
    private LinearLayout llFeedback;
    private RewardTopCardView mRewardTopCardView;
    /**
     * Kept from the constructor. setData builds the close dialog only while this is non-null.
     */
    private Context mContext;

    // 是否为多样式类型广告
    private boolean isShowmLightComponents;
    // 是否为多样式类型的留存弹窗上报
    private boolean mIsRetainReport;
    /**
     * Holds the web widget. It is created only for style type 1 with a non-empty widget URL, and
     * destroyLightComponentsWebView sets it back to null.
     */
    private CommonWebView mLightInteractiveComponents;
    /**
     * setData hands the current value to the web widget. Set this before setData, or the widget
     * gets whatever value was stored before.
     */
    private LightComponentsListener mLightComponentsListener;
    private FiveElementLinearLayoutView mAppFiveInfoLayout;
    /**
     * Receives retain-dialog clicks for areas 503, 504 and 505 when the ad's material type is 44.
     * In that case the reward listener paths are not used.
     */
    private InteractiveRetainClickListener mInteractiveRetainClickListener;
    /**
     * Called at most once per showInterruptDialog, on the first dialog show after that call,
     * because showListener clears the flag after using it.
     */
    private DialogInterface.OnShowListener mRetainReportShowListener;



    public RewardCommonView(Context context) {
        this(context, null);
    }

    public RewardCommonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end up here. Only the toast, the ending view and the context are
     * created now; children are added later through the add* methods.
     */
    public RewardCommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        customToast = new CustomToast(context);
        endingView = new CloseVideoPromptView(context);
        mContext = context;
    }

    /**
     * Shared by the close dialog and the feedback builder. Each show reports dialogShow. The
     * retain report fires only while mIsRetainReport is true and then clears it, so a later
     * feedback dialog show does not repeat the report.
     */
    private DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface dialog) {

            if (rewardClickListener != null) {
                rewardClickListener.dialogShow();
            }

            if (mRetainReportShowListener != null && mIsRetainReport){
                mRetainReportShowListener.onShow(dialog);
                mIsRetainReport = false;
            }
        }
    };

    /**
     * Shared dismiss handler that pairs with showListener. Every dismissal of the close or
     * feedback dialogs reports dialogHide.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (rewardClickListener != null) {
                rewardClickListener.dialogHide();
            }
        }
    };

    /**
     * Adapts the privacy and permission dialogs, which have their own listener interface, to the
     * same dialogShow and dialogHide calls used for the other dialogs.
     */
    private PrivacyPermissionDialog.OnDialogListener onDialogListener = new PrivacyPermissionDialog.OnDialogListener() {
        @Override
        public void dismiss() {

            if (rewardClickListener != null) {
                rewardClickListener.dialogHide();
            }

        }

        @Override
        public void onShow() {

            if (rewardClickListener != null) {
                rewardClickListener.dialogShow();
            }

        }
    };

    public void setData(ADItemData adData, RewardClickListener rewardClickListener) {
        setData(adData, null, rewardClickListener);
    }

    /**
     * Stores the item and the listener, then derives per-ad state. If the item is null, nothing
     * else changes. If the config or the context is null, closeDialog keeps its earlier value,
     * which is null on the first call.
     */
    public void setData(ADItemData itemData, String sourceAppend, RewardClickListener rewardListener) {
        adItemData = itemData;
        rewardClickListener = rewardListener;
        if (adItemData != null) {
            if (adItemData.getADMarkInfo() != null) {
                adItemData.getADMarkInfo().setRenderType(1);
            }
            if (adItemData.getAdConfig() != null && mContext != null) {
                // Chooses the dialog type. Click style 1 with content incentive type 0 gives
                // CloseVideoRetainDialog. Click style 1 with incentive type 1, or any other click
                // style, gives CloseDialog.
                if (adItemData.getAdConfig().getClickRewardStyleType() == 1
                        && adItemData.getAdConfig().getShowContentIncentiveAdType() != 1 ) {
                    closeDialog = new CloseVideoRetainDialog(mContext);
                } else {
                    closeDialog = new CloseDialog(mContext);
                }
            }
            if (closeDialog != null) {
                closeDialog.bindData(adItemData);
            }

            StyleData styleData = adItemData.getStyleData();
            if (styleData !=null){
                // Both conditions must hold. For example, style type 1 with an empty widget URL
                // gives false, and no web widget is built.
                isShowmLightComponents = styleData.getShowStyleType() == 1  && !TextUtils.isEmpty(styleData.getH5WidgetUrl());
                if (isShowmLightComponents) {
                    mLightInteractiveComponents = ViewUtils.getLightInteractiveComponents(mContext, adItemData, styleData.getH5WidgetUrl(), sourceAppend, mLightComponentsListener);

                    mLightInteractiveComponents.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                            // The download is reported with flag 0 if the widget has recorded a
                            // click, and 1 otherwise.
                            int autoFlag = mLightInteractiveComponents.isClick() ? 0 : 1;
                            ReportUtil.reportWebViewDownload(itemData, sourceAppend, autoFlag);
                        }
                    });

                    // The same listener handed to the widget factory is also set as the widget's
                    // web callback.
                    mLightInteractiveComponents.setWebCallBack(mLightComponentsListener);
                }
            }

        }
    }


    /**
     * Needs closeDialog from setData. The area listener, dismiss listener and show listener are
     * all set again on each call, before show.
     */
    public void showInterruptDialog() {
        closeDialog.setAreaClickListener(new DialogAreaClickListener() {
            @Override
            public void onAreaClickListener(int areaCode, CoordinateInfo coordinateInfo, Constants.TriggerAction triggerAction) {
                switch (areaCode) {
                    // Area 501 forwards a close action and 502 forwards a resume action to the
                    // reward listener.
                    case 501:
                        if (rewardClickListener != null) {
                            rewardClickListener.interuptCloseClick();
                        }
                        break;
                    case 502:
                        if (rewardClickListener != null) {
                            rewardClickListener.interuptResumeClick();
                        }
                        break;
                    case 503:
                        // Area 503 is ignored when there is no item or no coordinates. Otherwise
                        // the tap position, trigger action, area and store parameter go into an
                        // Analysis for the click report.
                        if (adItemData != null) {
                            if (coordinateInfo == null) {
                                break;
                            }
                            Analysis clickAnalysis = new Analysis()
                                    .setRawX(coordinateInfo.getRawX())
                                    .setRawY(coordinateInfo.getRawY())
                                    .setX(coordinateInfo.getX())
                                    .setY(coordinateInfo.getY())
                                    .setTriggerAction(triggerAction)
                                    .setArea(coordinateInfo.getArea()).setStoreParam(coordinateInfo.getStoreParam());

                            if (adItemData.getMaterialType() == 44){
                                if (mInteractiveRetainClickListener !=null){
                                    mInteractiveRetainClickListener.onClick(clickAnalysis , areaCode);
                                }
                            } else {
                                // This ending-button callback reaches only a listener that
                                // implements RewardClickExpandListener; a plain
                                // RewardClickListener gets nothing for area 503.
                                if (rewardClickListener != null && (rewardClickListener instanceof RewardClickExpandListener)) {
                                    ((RewardClickExpandListener) rewardClickListener).endingBtnClick(clickAnalysis, areaCode);
                                }
                            }
                        }
                        break;
                    case 504:
                        if (adItemData != null) {
                            // For type 44, area 504 builds the Analysis from coordinateInfo
                            // without the null check used in 503 and 505, so coordinates must be
                            // present. For other types, 504 acts like 501 and closes.
                            if (adItemData.getMaterialType() == 44){
                                if (mInteractiveRetainClickListener !=null){
                                    Analysis clickAnalysis = new Analysis()
                                            .setRawX(coordinateInfo.getRawX())
                                            .setRawY(coordinateInfo.getRawY())
                                            .setX(coordinateInfo.getX())
                                            .setY(coordinateInfo.getY())
                                            .setTriggerAction(triggerAction)
                                            .setArea(coordinateInfo.getArea()).setStoreParam(coordinateInfo.getStoreParam());
                                    mInteractiveRetainClickListener.onClick(clickAnalysis , areaCode);
                                }
                            }else {
                                if (rewardClickListener != null) {
                                    rewardClickListener.interuptCloseClick();
                                }
                            }
                        }
                        break;
                    case 505:
                        // Area 505 follows the same rules as 503 but reports endingClick instead
                        // of endingBtnClick.
                        if (adItemData != null) {
                            if (coordinateInfo == null) {
                                break;
                            }
                            Analysis clickAnalysis = new Analysis()
                                    .setRawX(coordinateInfo.getRawX())
                                    .setRawY(coordinateInfo.getRawY())
                                    .setX(coordinateInfo.getX())
                                    .setY(coordinateInfo.getY())
                                    .setTriggerAction(triggerAction)
                                    .setArea(coordinateInfo.getArea()).setStoreParam(coordinateInfo.getStoreParam());

                            if (adItemData.getMaterialType() == 44){
                                if (mInteractiveRetainClickListener !=null){
                                    mInteractiveRetainClickListener.onClick(clickAnalysis , areaCode);
                                }
                            } else {
                                if (rewardClickListener != null&& (rewardClickListener instanceof RewardClickExpandListener)) {
                                    ((RewardClickExpandListener) rewardClickListener).endingClick(clickAnalysis, areaCode);
                                }
                            }
                        }
                        break;
                }
            }
        });
        closeDialog.setDismissListener(dismissListener);
        closeDialog.setShowListener(showListener);
        closeDialog.show();
        // The flag is set after show() returns. The retain report therefore depends on the show
        // callback arriving after this line.
        mIsRetainReport = true;
    }


    /**
     * 添加关闭按钮
     */
    public void addClose(Context context) {
        // Puts the close button at the top right, with a 15dp right margin and a 24dp top margin.
        rewardClose = new RewardClose(context);
        LayoutParams rewardCloseParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardCloseParams.rightMargin = DensityUtils.dip2px(context, 15);
        rewardCloseParams.topMargin = DensityUtils.dip2px(context, 24);
        // Must run after rewardClose is assigned, because setRewardCloseBg does nothing while
        // rewardClose is null.
        setRewardCloseBg(DynamicUtil.getDynamicDrawable(context, 20,
                StringLookupAlt.decode(new byte[]{}, 251), StringLookupAlt.decode(new byte[]{}, 126), 0.33f));
        rewardClose.setPadding(DensityUtils.dip2px(context, 13),
                DensityUtils.dip2px(context, 4),
                DensityUtils.dip2px(context, 13),
                DensityUtils.dip2px(context, 4));
        rewardCloseParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rewardClose, rewardCloseParams);
        rewardClose.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardClickListener != null) {
                    rewardClickListener.playCloseClick();
                }
            }
        });
        // The button starts hidden. showClose, showJustClose, showRewardAndClose and updateReward
        // each make it visible.
        rewardClose.setVisibility(GONE);
    }

    /**
     * 添加反馈和广告标识
     * @param sourceAppend
     */
    public void addFeedbackAndAdTag(String sourceAppend) {
        // Removes the previous row so that repeated calls do not stack rows. Each new row gets a
        // fresh id, so createFiveElement must follow the latest call.
        if (llFeedback != null) {
            removeView(llFeedback);
        }
        llFeedback = new LinearLayout(getContext());
        llFeedback.setGravity(Gravity.CENTER);
        llFeedback.setOrientation(LinearLayout.HORIZONTAL);
        llFeedback.setBackgroundColor(Color.TRANSPARENT);
        llFeedback.setId(View.generateViewId());
        UnifiedFeedBackView.BuilderNewFeedBack builderNewFeedBack = new UnifiedFeedBackView.BuilderNewFeedBack(getContext(), adItemData, sourceAppend);
        // Dialogs opened from the feedback view reuse the shared show and dismiss listeners and
        // the privacy adapter, so they report visibility the same way as the close dialog.
        builderNewFeedBack.setOnShowListener(showListener);
        builderNewFeedBack.setOnDismissListener(dismissListener);
        builderNewFeedBack.setPrivacyAndPermissionDialogListener(onDialogListener);
        feedBackView = builderNewFeedBack.getView();
        llFeedback.addView(feedBackView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams feedBackParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        feedBackParams.addRule(ALIGN_PARENT_LEFT);
        feedBackParams.leftMargin = DensityUtils.dip2px(getContext(), 23);
        feedBackParams.topMargin = DensityUtils.dip2px(getContext(), 27);
        addView(llFeedback, feedBackParams);
    }

    /**
     * 显示 反馈
     */
    public void showSimpleFeedback() {
        // llFeedback and feedBackView are both set in addFeedbackAndAdTag, so a non-null row means
        // the feedback view exists.
        if (llFeedback != null) {
            feedBackView.setSimpleTag();
        }
    }

    /**
     * Places a 27dp square at the bottom left. The left margin is 15dp, and the bottom margin is
     * 15dp converted to pixels plus marginBottom taken as pixels: at density 3 with marginBottom
     * 100, that is 45 + 100 = 145px.
     */
    public void addMute(Context context, int marginBottom) {
        cvMute = new CtrlVolView(context);
        cvMute.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon toggles only when a listener is set. Clicks before setData change
                // neither the icon nor isMute.
                if (rewardClickListener != null) {
                    isMute = !isMute;
                    if (isMute) {
                        cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringLookupAlt.decode(new byte[]{}, 130)));
                    } else {
                        cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringLookupAlt.decode(new byte[]{}, 111)));
                    }
                    rewardClickListener.muteClick();
                }
            }
        });
        cvMute.setId(ViewUtils.generateViewId());
        int muteMargin = DensityUtils.dip2px(getContext(), 15);
        int size = DensityUtils.dip2px(getContext(), 27);
        LayoutParams muteParams = new LayoutParams(size, size);
        muteParams.addRule(ALIGN_PARENT_LEFT);
        muteParams.addRule(ALIGN_PARENT_BOTTOM);
        muteParams.bottomMargin = muteMargin + marginBottom;
        muteParams.leftMargin = muteMargin;
        addView(cvMute, muteParams);

    }

    /**
     * check if close is shown
     *
     * @return
     */
    public boolean isCloseShown() {
        // Returns false when addClose has not been called yet.
        if (rewardClose != null) {
            return rewardClose.isCloseShown();
        }
        return false;
    }


    /**
     * Each show method passes the state change to RewardClose and then makes the button visible,
     * since addClose left it GONE.
     */
    public void showClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    public void showJustClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showJustClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    public void showRewardAndClose() {
        if (rewardClose == null) {
            return;
        }
        rewardClose.showRewardAndClose();
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both values go to RewardClose unchanged; this view does not interpret them.
     */
    public void updateReward(int lastReward, int rewardAmount) {
        if (rewardClose == null) {
            return;
        }
        rewardClose.updateReward(lastReward, rewardAmount);
        if (rewardClose.getVisibility() != View.VISIBLE) {
            rewardClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 激励视频时原生终页 所需添加的组件
     * @param adData
     * @return
     */
    public RewardTopCardView getRewardTopCardView(ADItemData adData) {
        // Each call inflates and renders a new card, replaces the stored one, and slides it to y =
        // 51.3dp over 1200ms. The caller adds the returned card to a layout.
        mRewardTopCardView = RewardTopCardView.inflate(mContext);
        mRewardTopCardView.render(adData);

        mRewardTopCardView.animate()
                .y(DensityUtils.dip2px(getContext(), 51.3f))
                .setDuration(1200)
                .start();

        mRewardTopCardView.setBtnClick(new OnBannerExpandClickListener() {
            @Override
            public void onBgClick(ADItemData adItemData, final Analysis analysis, final int position) {
                // Both callbacks cast the reward listener without an instanceof check, so any
                // listener used with the top card must implement RewardClickExpandListener.
                RewardClickExpandListener listener = (RewardClickExpandListener) rewardClickListener;
                listener.bannerBgClick(analysis, position);
            }

            @Override
            public void onBtnClick(ADItemData adItemData, final Analysis analysis, final int position) {
                if (adItemData != null && analysis != null){
                    // Button clicks are reported with speed and angle set to 0.0 and only when the
                    // item and the analysis are non-null. Background clicks pass the analysis
                    // through unchanged.
                    analysis.setSpeed(0.0).setAngle(0.0);
                    RewardClickExpandListener listener = (RewardClickExpandListener) rewardClickListener;
                    listener.bannerBtnClick(analysis,position);
                }
            }
        });

        return mRewardTopCardView;
    }


    /**
     * Moves the card up by its own height so that it leaves the top edge, then hides it when the
     * animation ends. Both steps are skipped once destroy has run, including when destroy runs
     * during the animation.
     */
    public void HidRewardTopCardView() {
        if (mRewardTopCardView != null && !isDestroy) {
            mRewardTopCardView.animate().y(-mRewardTopCardView.getHeight()).setDuration(1200).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    if (!isDestroy) {
                        mRewardTopCardView.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {

                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {

                }
            }).start();
        }
    }

    /**
     * 创建五要素
     */
    public void createFiveElement(String posID) {
        // Needs adItemData with a non-null NormalAppInfo and an earlier addFeedbackAndAdTag call.
        // Both values are dereferenced without checks.
        NormalAppInfo appInfo = adItemData.getNormalAppInfo();
        //给开发者显示开发者和隐私权限信息
        mAppFiveInfoLayout = new FiveElementLinearLayoutView(getContext());
        mAppFiveInfoLayout.setClickable(false);
        mAppFiveInfoLayout.setId(ViewUtils.generateViewId());
        mAppFiveInfoLayout.setOrientation(LinearLayout.VERTICAL);
        TextView appNameTv = new TextView(getContext());
        TextView developerTv = new TextView(getContext());
        appNameTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        appNameTv.setEllipsize(TextUtils.TruncateAt.END);
        appNameTv.setSingleLine();
        // The first line joins the app name, version and size with lookup-table separators and a
        // suffix. The size is divided by 1024; for example, an integer size of 20480 shows as 20.
        String developer = appInfo.getName() + StringLookupAlt.decode(new byte[]{}, 7)
                + appInfo.getVersionName() + StringLookupAlt.decode(new byte[]{}, 252)
                + appInfo.getSize() / 1024 + StringLookup.decode(new byte[]{}, 116);
        appNameTv.setText(developer);
        appNameTv.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 13)));
        appNameTv.setShadowLayer(DensityUtils.dp2px(getContext(), 1f), 0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(StringLookupAlt.decode(new byte[]{}, 150)));
        LinearLayout.LayoutParams appNameTvLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppFiveInfoLayout.addView(appNameTv, appNameTvLayoutParams);

        developerTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        developerTv.setEllipsize(TextUtils.TruncateAt.END);
        developerTv.setSingleLine();
        developerTv.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 184)));
        developerTv.setShadowLayer(DensityUtils.dp2px(getContext(), 1f), 0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(StringLookupAlt.decode(new byte[]{}, 202)));
        developerTv.setText(appInfo.getDeveloper());
        LinearLayout.LayoutParams developerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAppFiveInfoLayout.addView(developerTv, developerLayoutParams);


        PrivacyAndPermission mAppPrivacyPolicyTextView = new PrivacyAndPermission(getContext());
        LayoutParams privacyPolicyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The negative 7dp left margin moves the privacy text left of the block's own left edge,
        // and 5dp separates it from the developer line.
        privacyPolicyParams.leftMargin = DensityUtils.dp2px(getContext(), -7f);
        privacyPolicyParams.topMargin = DensityUtils.dp2px(getContext(), 5f);
        mAppPrivacyPolicyTextView.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 136)));
        mAppPrivacyPolicyTextView.setShadowLayer(DensityUtils.dp2px(getContext(), 1f), 0, DensityUtils.dp2px(getContext(), 1f), Color.parseColor(StringLookupAlt.decode(new byte[]{}, 102)));


        RelativeLayout appPrivacyPolicyLayout = new RelativeLayout(getContext());
        appPrivacyPolicyLayout.addView(mAppPrivacyPolicyTextView, privacyPolicyParams);
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlLayoutParams.addRule(RelativeLayout.BELOW, mAppFiveInfoLayout.getId());
        appPrivacyPolicyLayout.setLayoutParams(rlLayoutParams);
        mAppFiveInfoLayout.addView(appPrivacyPolicyLayout);

        LayoutParams appFiveInfoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The block sits below the feedback row with a 25dp left margin and a 7dp top margin.
        appFiveInfoParams.addRule(RelativeLayout.BELOW, llFeedback.getId());
        appFiveInfoParams.leftMargin = DensityUtils.dp2px(getContext(), 25f);
        appFiveInfoParams.topMargin = DensityUtils.dp2px(getContext(), 7f);

        // The privacy view gets the item and the position id, and its dialogs report show and hide
        // through onDialogListener.
        mAppPrivacyPolicyTextView.setAdItemData(adItemData, posID);
        mAppPrivacyPolicyTextView.setDialogListener(onDialogListener);

        addView(mAppFiveInfoLayout, appFiveInfoParams);
    }

    public void showToast(String msg) {
        if (customToast != null) {
            customToast.showToast(msg);
        }
    }

    /**
     * Shows the default message from the string lookup table.
     */
    public void showToast() {
        showToast(StringLookupAlt.decode(new byte[]{}, 114));
    }

    public void cancelToast() {
        if (customToast != null) {
            customToast.cancel();
        }
    }

    /**
     * The flag is set first so that a running top-card animation will not touch the card. Errors
     * from dismissing the dialog are ignored. The web widget is not released here;
     * destroyLightComponentsWebView does that.
     */
    public void destroy() {
        try {
            isDestroy = true;
            if (closeDialog != null) {
                closeDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    public void setRewardCloseBg(Drawable drawable) {
        if (rewardClose != null) {
            rewardClose.setBackground(drawable);
        }
    }

    public void setCloseTextColor(String textColor) {
        if (rewardClose == null) {
            return;
        }
        rewardClose.setTextColor(textColor);
    }

    /**
     * Changes only the close button. setUiClickable changes the close button and the mute button
     * together.
     */
    public void setCloseClickable(boolean clickable) {
        if (rewardClose != null) {
            rewardClose.setCloseEnable(clickable);
        }
    }


    /**
     * Rebuilds the layout params that addMute uses, with a new bottom offset. Needs cvMute from
     * addMute.
     */
    public void setMute(int marginBottom) {
        int muteMargin = DensityUtils.dip2px(getContext(), 15);
        int size = DensityUtils.dip2px(getContext(), 27);
        LayoutParams muteParams = new LayoutParams(size, size);
        muteParams.addRule(ALIGN_PARENT_LEFT);
        muteParams.addRule(ALIGN_PARENT_BOTTOM);
        muteParams.bottomMargin = muteMargin + marginBottom;
        muteParams.leftMargin = muteMargin;
        cvMute.setLayoutParams(muteParams);
    }

    public void setUiClickable(boolean clickable) {
        if (cvMute != null) {
            cvMute.setClickable(clickable);
        }
        if (rewardClose != null) {
            rewardClose.setCloseEnable(clickable);
        }
    }


    public void setMuteClickable(boolean clickable) {
        if (cvMute != null) {
            cvMute.setClickable(clickable);
        }
    }

    /**
     * Sets the flag and the icon from outside without calling muteClick, so the listener is not
     * notified. Needs cvMute from addMute.
     */
    public void setMuteUi(boolean mute) {
        isMute = mute;
        if (isMute) {
            cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringLookup.decode(new byte[]{}, 60)));
        } else {
            cvMute.setImageBitmap(AssetsTool.getBitmap(getContext(), StringLookupAlt.decode(new byte[]{}, 42)));
        }
    }


    public CommonWebView getLightInteractiveComponents() {
        return mLightInteractiveComponents;
    }

    /**
     * 显示全屏多样式view
     */
    public void showFullAnimationWebView() {
        // Needs a widget built by setData; it fills this whole layer.
        addView(mLightInteractiveComponents, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 多样式webview点击条件回调
     * @param mLightComponentsListener
     */
    public void setLightComponentsListener(LightComponentsListener mLightComponentsListener) {
        this.mLightComponentsListener = mLightComponentsListener;
    }

    /**
     * Detaches the widget before destroying it. Clearing the reference makes later calls do
     * nothing and makes the getter return null.
     */
    public void destroyLightComponentsWebView() {
        if (mLightInteractiveComponents != null) {
            removeView(mLightInteractiveComponents);
            mLightInteractiveComponents.removeAllViews();
            mLightInteractiveComponents.destroy();
            mLightInteractiveComponents = null;
        }
    }

    public void setInteractiveRetainClickListener(InteractiveRetainClickListener listener) {
        mInteractiveRetainClickListener = listener;
    }

    /**
     * 多样式广告留存弹窗show监听
     * @param retainShowListener
     */
    public void setRetainReportShowListener(DialogInterface.OnShowListener retainShowListener) {
        mRetainReportShowListener = retainShowListener;
    }

    /**
     * 获取app icon状态
     * @return
     */
    public int getIconStatus() {

        // Returns 3 for web or rpk ads and 1 when there is no app info. Appointment ads give 2 if
        // the appointment package is installed and 4 if not. Other ads give 3 if the app is
        // installed and the deeplink status is 1, 2 if the app is installed otherwise, and 1 if
        // the app is not installed.
        int status = 2;//正常apk
        if (adItemData.isWebAd() || adItemData.isRpkAd()) {
            return 3;
        }
        NormalAppInfo normalAppInfo = adItemData.getNormalAppInfo();
        if (normalAppInfo == null) {
            return 1;
        }
        if (adItemData.isAppointmentAd()) {
            status = CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppointmentPackage())
                    ? 2 : 4;
        } else {
            if (CommonHelper.isAppInstalled(getContext(), normalAppInfo.getAppPackage())) {
                Deeplink deeplink = adItemData.getNormalDeeplink();
                if (deeplink != null && 1 == deeplink.getStatus()) {
                    status = 3;
                } else {
                    status = 2;
                }
            } else {
                status = 1;
            }
        }
        return status;
    }
}
