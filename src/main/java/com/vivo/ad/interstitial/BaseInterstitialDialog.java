/*
 * Builds a base interstitial ad dialog. The constructor makes the window transparent and
 * title-less, then builds a RelativeLayout that holds a fixed-width vertical column: a top close
 * area, the subclass ad view and a bottom close button. When FiveElementCheckUtil allows it, a
 * narrow privacy strip sits to the column's left. Subclasses supply the ad layout in createAdView
 * and fill it in initData, and both run inside this constructor, before any subclass field
 * initialisers. The three strip labels share mShowPermissionDefault to tell
 * PrivacyPermissionDialog which section to open, setInterstitialStyle picks the visible close
 * control by orientation, and onShow reports the ad view's bounds to an
 * OnShowInterstitialListener.
 */
package com.vivo.ad.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.feedback.UnifiedFeedBackView;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.extendvideo.IMediaCallbackImpl;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.AdRoundCornerView;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import sdk.text.codec.strings.decode.StringDecoder;
import sdk.text.codec.strings.decode.ByteArrayStringDecoder;
import sdk.view.binding.click.AdViewBinder;

public abstract class BaseInterstitialDialog extends Dialog
        implements DialogInterface.OnShowListener {
    /**
     * Style codes for setInterstitialStyle. SOURCE_STYLE chooses the close control by orientation,
     * and NEW_STYLE always keeps the bottom button.
     */
    public static final int SOURCE_STYLE = 0;
    public static final int NEW_STYLE = 1;
    public ADItemData adItemData;
    public int mVersion;
    public IMediaCallbackImpl mMediaCallback;
    public String mSourceAppend;
    /**
     * Container for the ad content. createAdView must assign it, because showNewFeedback adds the
     * feedback view to it right after, in the constructor, and onShow measures it.
     */
    public AdRoundCornerView mADParentView;
    public LinearLayout mRootView;
    public RelativeLayout superRootView;
    private Button mTopCloseBtn;
    private FrameLayout mTopCloseBtnClickView;
    public Button mBottomCloseBtn;
    public TextView mTvAppName;
    public TextView mTvAppSize;
    public TextView mTvAppDeveloper;
    public TextView mTvAppVersion;
    public TextView mTvAppNameNoImage;
    public TextView mTvNoImageAppDeveloper;
    public TextView mTvAppSizeNoImage;
    public TextView mTvAppVersionNoImage;
    public NormalAppInfo mNormalAppInfo;
    public OnADWidgetItemClickListener mOnADWidgetClickListener;
    private DialogInterface.OnShowListener feedbackOnShowListener;
    private DialogInterface.OnDismissListener feedbackOnDismissListener;
    private int mInterstitialStyle = SOURCE_STYLE;

    public UnifiedFeedBackView feedBackView;
    private LinearLayout mPermissionLl;
    /**
     * Section the privacy dialog opens at: 0 from the first strip label, 1 from the second, 2 from
     * the third.
     */
    public int mShowPermissionDefault;
    /**
     * Top margins in dp for the privacy strip, applied by refershInterstitialStyle through
     * updatePrivacy. The 45 value is used only for the original style in landscape.
     */
    private float portraitTopMargin = 20f;
    private float landScapeTopMargin = 45f;
    public SimpleAdInfo mSimpleAdInfo;
    public OnShowInterstitialListener mInterstitialListener;

    public BaseInterstitialDialog(Context context, ADItemData adItemData,
                                  NormalAppInfo normalAppInfo,
                                  SimpleAdInfo simpleAdInfo,
                                  String sourceAppend,
                                  OnADWidgetItemClickListener onADWidgetClickListener,
                                  IMediaCallbackImpl callback, int version) {
        super(context, android.R.style.Theme_Dialog);
        mVersion = version;
        mMediaCallback = callback;
        this.adItemData = adItemData;
        mSourceAppend = sourceAppend;
        mNormalAppInfo = normalAppInfo;
        mSimpleAdInfo = simpleAdInfo;
        mOnADWidgetClickListener = onADWidgetClickListener;
        // Tapping outside the dialog does not dismiss it, so closing goes through
        // mCloseBtnListener or an explicit dismiss.
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);

        }

        // Transparent background and no title bar, so only the views built here show.
        // requestWindowFeature has to be called before any content is added.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setFeatureDrawableAlpha(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Order matters: createView builds the views, including the subclass ad view, initData
        // fills them, and showNewFeedback needs the mADParentView that createAdView sets.
        createView();
        initData();
        showNewFeedback(adItemData, context);

    }

    /**
     * Builds the 16 dp wide vertical strip of three small labels, adds it to superRootView and
     * returns it, so createView can place the ad column to its right by id. Its top margin starts
     * at 20 dp, or 10 dp in landscape, and updatePrivacy can later override it.
     */
    private View createPrivacyPolicyView() {
        int defaultMargin = DensityUtils.dp2px(getContext(), 20);
        int topMargin = defaultMargin;

        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_LANDSCAPE) {
            topMargin = DensityUtils.dp2px(getContext(), 10);
        }
        mPermissionLl = new LinearLayout(getContext());
        mPermissionLl.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams permissionLlLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(getContext(), 16), LayoutParams.WRAP_CONTENT);
        permissionLlLp.topMargin = topMargin;
        mPermissionLl.setLayoutParams(permissionLlLp);
        // A generated id is needed for the RIGHT_OF rule in createView.
        mPermissionLl.setId(ViewUtils.generateViewId());
        float circle = DensityUtils.dp2px(getContext(), 3);
        // GradientDrawable radii come in pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the left corners are rounded, each by 3 dp.
        float[] conrner = new float[]{circle, circle, 0, 0, 0, 0, circle, circle};
        int padding = DensityUtils.dp2px(getContext(), 3);
        TextView showBtn = new TextView(getContext());
        showBtn.setText(StringDecoder.decode(new byte[]{}, 236));
        showBtn.setId(ViewUtils.generateViewId());
        showBtn.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 73)));
        showBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        showBtn.setPadding(padding, padding, padding, padding);
        showBtn.setBackground(getBgDrawable(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 12)), conrner));
        LayoutParams showBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        TextView privacyBtn = new TextView(getContext());
        privacyBtn.setText(ByteArrayStringDecoder.decode(new byte[]{}, 101));
        privacyBtn.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 170)));
        privacyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        privacyBtn.setPadding(padding, padding, padding, padding);
        privacyBtn.setBackground(getBgDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 197)), conrner));
        LayoutParams privacyBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The second and third labels sit 4 dp below the one above.
        privacyBtnLp.topMargin = DensityUtils.dp2px(getContext(), 4);

        TextView permissionBtn = new TextView(getContext());
        permissionBtn.setText(StringDecoder.decode(new byte[]{}, 156));
        permissionBtn.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 123)));
        permissionBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        permissionBtn.setPadding(padding, padding, padding, padding);
        permissionBtn.setBackground(getBgDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 229)), conrner));
        LayoutParams permissionBtnLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        permissionBtnLp.topMargin = DensityUtils.dp2px(getContext(), 4);

        mPermissionLl.addView(showBtn, showBtnLp);
        mPermissionLl.addView(privacyBtn, privacyBtnLp);
        mPermissionLl.addView(permissionBtn, permissionBtnLp);
        superRootView.addView(mPermissionLl);
        // Each label stores its section index before reporting the click and opening the privacy
        // dialog, which receives mShowPermissionDefault when shown.
        privacyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(adItemData, mSourceAppend);
                showPrivacyDialog();

            }
        });
        showBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(adItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        permissionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(adItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        return mPermissionLl;
    }

    /**
     * Builds the view tree. The column is 266.67 dp wide with wrap-content height, and its
     * children are added as top close area, ad view, bottom close button, which is also their
     * order on screen.
     */
    private void createView() {
        superRootView = new RelativeLayout(getContext());
        int viewWidth = DensityUtils.dp2px(getContext(), 266.67f);
        RelativeLayout.LayoutParams rootViewLp = new RelativeLayout.LayoutParams(viewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRootView = new LinearLayout(getContext());
        mRootView.setOrientation(LinearLayout.VERTICAL);

        // The strip must be built before the rule below, since RIGHT_OF uses its id. Without the
        // strip, the column gets no horizontal rule.
        if (FiveElementCheckUtil.shouldShowElement(adItemData)) {
            View permissionPolicyView = createPrivacyPolicyView();
            rootViewLp.addRule(RelativeLayout.ALIGN_LEFT);
            rootViewLp.addRule(RelativeLayout.ALIGN_TOP);
            rootViewLp.addRule(RelativeLayout.RIGHT_OF, permissionPolicyView.getId());
        }
        superRootView.addView(mRootView, rootViewLp);
        addTopCloseView();
        createAdView();

        addBottomCloseView();
    }

    /**
     * Opens a new PrivacyPermissionDialog at the section in mShowPermissionDefault. Its show maps
     * to notifyPrivacyDialogShow(true) and its dismiss to notifyPrivacyDialogShow(false).
     */
    private void showPrivacyDialog() {
        PrivacyPermissionDialog dialog = new PrivacyPermissionDialog(getContext(), adItemData, mSourceAppend);
        dialog.setDialogListener(new PrivacyPermissionDialog.OnDialogListener() {
            @Override
            public void dismiss() {
                notifyPrivacyDialogShow(false);
            }

            @Override
            public void onShow() {
                notifyPrivacyDialogShow(true);
            }
        });
        dialog.show(mShowPermissionDefault);
    }

    /**
     * 创建广告布局
     */
    public abstract void createAdView();

    /**
     * 添加关闭按钮
     */
    public void addBottomCloseView() {
        // A 33 dp square button, centred 27 dp below the ad view. Its click dismisses the dialog
        // through mCloseBtnListener.
        mBottomCloseBtn = new Button(getContext());
        mBottomCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(),
                ByteArrayStringDecoder.decode(new byte[]{}, 240)));
        int width = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(width, width);
        btnLp.topMargin = DensityUtils.dp2px(getContext(), 27);
        btnLp.gravity = Gravity.CENTER_HORIZONTAL;
        mBottomCloseBtn.setLayoutParams(btnLp);
        AdViewBinder.bindClickListener(mBottomCloseBtn, this);
        mRootView.addView(mBottomCloseBtn);
        mBottomCloseBtn.setOnClickListener(mCloseBtnListener);
    }

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 添加关闭按钮
     */
    public void addTopCloseView() {
        // The 15.33 dp icon is not clickable and sits inside a 25 dp frame at the right. The frame
        // takes the clicks, giving a larger touch target than the icon alone.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 15.33F),
                DensityUtils.dp2px(getContext(), 15.33F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER;
        mTopCloseBtn = new Button(getContext());
        mTopCloseBtn.setClickable(false);
        mTopCloseBtn.setBackgroundDrawable(AssetsTool.getDrawable(getContext(),
                ByteArrayStringDecoder.decode(new byte[]{}, 121)));
        mTopCloseBtn.setLayoutParams(layoutParams);
        LayoutParams parentParams = new LayoutParams(DensityUtils.dp2px(getContext(), 25),
                DensityUtils.dp2px(getContext(), 25));
        parentParams.gravity = Gravity.RIGHT;
        mTopCloseBtnClickView = new FrameLayout(getContext());
        mTopCloseBtnClickView.setLayoutParams(parentParams);
        mTopCloseBtnClickView.addView(mTopCloseBtn);
        mRootView.addView(mTopCloseBtnClickView);
        mTopCloseBtnClickView.setOnClickListener(mCloseBtnListener);
    }

    /**
     * Solid-colour drawable whose corner radii use the eight-value GradientDrawable format.
     */
    public Drawable getBgDrawable(int color, float[] corners) {
        GradientDrawable ret = new GradientDrawable();
        ret.setColor(color);
        ret.setCornerRadii(corners);
        return ret;
    }

    /**
     * Shared by the top close frame and the bottom button, so both close the dialog.
     */
    public View.OnClickListener mCloseBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Reports only when a listener and mADParentView both exist and both coordinate arrays have at
     * least two entries. Right and bottom are rb added to lt; for example, lt {10, 40} and rb
     * {300, 500} give right 310 and bottom 540.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        if (mInterstitialListener != null && mADParentView != null) {
            int[] lt = DeviceInfo.getLeftTop(mADParentView);
            int[] rb = DeviceInfo.getRightBottom(mADParentView);
            if (lt != null && lt.length > 1 && rb != null && rb.length > 1) {
                mInterstitialListener.onShow(dialog, lt[0], lt[1], rb[0] + lt[0], rb[1] + lt[1]);
            }
        }
    }

    /**
     * 设置插屏广告样式
     * 0原样式  1新样式
     */
    public void setInterstitialStyle(int interstitialStyle) {
        mInterstitialStyle = interstitialStyle;
        refershInterstitialStyle();
    }

    /**
     * Needs createView to have run first, since it uses both close controls without null checks.
     * In the original style, portrait shows the bottom button with a 27 dp gap and a 20 dp privacy
     * margin, while landscape shows the top close area with a 45 dp margin. The new style always
     * shows the bottom button, with a 27 dp gap in portrait or 13 dp in landscape, and a 20 dp
     * margin. Any other style value changes nothing.
     */
    public void refershInterstitialStyle() {
        int width = DensityUtils.dp2px(getContext(), 33);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(width, width);
        int orientation = DensityUtils.getOrientation(getContext());

        if (mInterstitialStyle == SOURCE_STYLE) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                btnLp.topMargin = DensityUtils.dp2px(getContext(), 27);
                btnLp.gravity = Gravity.CENTER_HORIZONTAL;
                mBottomCloseBtn.setLayoutParams(btnLp);

                mBottomCloseBtn.setVisibility(View.VISIBLE);
                mTopCloseBtnClickView.setVisibility(View.GONE);
                updatePrivacy(portraitTopMargin);
            } else {
                mTopCloseBtnClickView.setVisibility(View.VISIBLE);
                mBottomCloseBtn.setVisibility(View.GONE);
                updatePrivacy(landScapeTopMargin);
            }
        } else if (mInterstitialStyle == NEW_STYLE) {
            mBottomCloseBtn.setVisibility(View.VISIBLE);
            mTopCloseBtnClickView.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                btnLp.topMargin = DensityUtils.dp2px(getContext(), 27);
            } else {
                btnLp.topMargin = DensityUtils.dp2px(getContext(), 13);
            }
            btnLp.gravity = Gravity.CENTER_HORIZONTAL;
            mBottomCloseBtn.setLayoutParams(btnLp);
            updatePrivacy(portraitTopMargin);
        }
    }

    /**
     * Sets the strip's top margin from a dp value, so 45 becomes dp2px(45). Does nothing when the
     * strip is not shown for this ad or was never built.
     */
    public void updatePrivacy(float dimension) {
        if (!FiveElementCheckUtil.shouldShowElement(adItemData)) {
            return;
        }
        if (mPermissionLl != null) {
            RelativeLayout.LayoutParams permissionLlLp = (RelativeLayout.LayoutParams) mPermissionLl.getLayoutParams();
            permissionLlLp.topMargin = DensityUtils.dp2px(getContext(), dimension);
            mPermissionLl.setLayoutParams(permissionLlLp);
        }
    }

    /**
     * Stored for showNewFeedback, which passes it to the feedback builder. Only calls to
     * showNewFeedback made after this setter use it.
     */
    public void setFeedbackOnShowListener(DialogInterface.OnShowListener onShowListener) {
        feedbackOnShowListener = onShowListener;
    }

    public void setFeedbackOnDismissListener(DialogInterface.OnDismissListener l) {
        feedbackOnDismissListener = l;
    }

    /**
     * Empty hooks for subclasses. The privacy dialog calls notifyPrivacyDialogShow with true when
     * it shows and false when it is dismissed.
     */
    public void notifyPrivacyDialogShow(boolean start) {
    }

    public void notifyFeedBackDialogShow(boolean start) {
    }


    /**
     * The first call creates the feedback view and pins it to the right edge of mADParentView.
     * Later calls reuse that view and hand it a new builder carrying the current listeners.
     */
    public void showNewFeedback(ADItemData adItemData, Context context) {
        UnifiedFeedBackView.BuilderNewFeedBack builder =
                new UnifiedFeedBackView.BuilderNewFeedBack(context, adItemData, mSourceAppend);
        builder.setOnShowListener(feedbackOnShowListener);
        builder.setOnDismissListener(feedbackOnDismissListener);
        if (feedBackView == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            feedBackView = builder.getView();
            feedBackView.setId(ViewUtils.generateViewId());
            mADParentView.addView(feedBackView, layoutParams);
        } else {
            feedBackView.showFeedback(builder);
        }
    }

    /**
     * Overloads Dialog.setOnShowListener. It stores the interstitial listener and registers this
     * dialog, wrapped in WeakOnShowListener, as the dialog's show listener.
     */
    public void setOnShowListener(OnShowInterstitialListener listener) {
        mInterstitialListener = listener;
        OnShowListener onShowListener = new WeakOnShowListener<>(this);
        setOnShowListener(onShowListener);
    }

    /**
     * Receives the dialog and the ad view's left, top, right and bottom from onShow.
     */
    public interface OnShowInterstitialListener {
        void onShow(android.content.DialogInterface dialog, int left, int top, int right, int bottom);
    }

}
