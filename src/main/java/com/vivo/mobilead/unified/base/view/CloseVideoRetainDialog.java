/*
 * Shows a fixed-width card dialog that asks the viewer to stay when closing a video, and reports
 * each click to a DialogAreaClickListener with the touch coordinates. initView builds the view
 * tree once, in the constructor. bindData later fills the icon, texts and install button from an
 * ADItemData. A single onTouch handler stores the last ACTION_UP position in shared fields, and
 * every click handler reads those fields to build its CoordinateInfo. The card click, the quit
 * text and the install button each dismiss the dialog after reporting, but only when a listener is
 * set.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.unified.base.view.area.EndingCardBtnAdInstallView;
import com.vivo.mobilead.unified.base.view.area.EndingCardGifView;
import com.vivo.mobilead.unified.base.view.area.EndingCardLinearLayout;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.AdClickComplianceUtil;
import com.vivo.mobilead.util.AdItemDataUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

import protect.strings.runtime.codec.impl.StringLookup;
import protect.strings.runtime.codec.impl.StringLookupAlt;

/**
 * 关闭视频挽留弹窗
 */
public class CloseVideoRetainDialog extends Dialog implements VDialog<ADItemData>, View.OnTouchListener {

    /**
     * Root vertical column of the card; every init* method appends to it, so it must exist before
     * they run.
     */
    private EndingCardLinearLayout mContentLayout;
    private EndingCardBtnAdInstallView mAdInstallView;
    private TextView mTitleText;
    private TextView mCruelQuit;

    private TextView mTvAppName;
    private TextView mTvAppDesc;
    /**
     * Icon view; it receives both plain bitmaps and byte/file image data from the loader in
     * bindData.
     */
    private EndingCardGifView mIvIcon;
    /**
     * Null until bindData receives a non-null item; the icon and card click handlers do nothing
     * while it is null.
     */
    private ADItemData mItemData;
    private Context mContext;
    /**
     * Receiver of all click reports; while it is null, clicks neither report nor dismiss.
     */
    private DialogAreaClickListener mDialogAreaClickListener;

    /**
     * The item and content layout are set to null here, and initView then creates the layout.
     * bindData must still run before the texts, icon and install button show ad content.
     */
    public CloseVideoRetainDialog(@NonNull Context context) {
        super(context);
        mItemData = null;
        mContentLayout = null;
        mContext = context;
        initView();
    }

    /**
     * Field initializers run after super(context) and before the rest of the constructor body, so
     * these strings are already set when initView reads them, even though they are declared below
     * the constructor.
     */
    private String mDefaultTextStr = StringLookup.decode(new byte[]{}, 33);
    private String mInstallText = StringLookup.decode(new byte[]{}, 176);
    private String mCruelQuitText = StringLookupAlt.decode(new byte[]{}, 59);

    /**
     * Builds the two-colour bold title from mDefaultTextStr. The text is split at the first match
     * of a separator string: characters before it get one colour, and the separator plus the rest
     * get the other.
     */
    private void initTitleText() {
        mTitleText = new TextView(mContext);
        LinearLayout.LayoutParams titleParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParam.gravity = Gravity.CENTER_HORIZONTAL;
        titleParam.topMargin = DensityUtils.dip2px(mContext, 20);
        mTitleText.setLayoutParams(titleParam);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        SpannableStringBuilder style = new SpannableStringBuilder(mDefaultTextStr);
        // The default text must contain the separator, because this index (-1 when absent) becomes
        // the end of the first span and the start of the second.
        int levelTwoLength = mDefaultTextStr.indexOf(StringLookup.decode(new byte[]{}, 189));
        style.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decode(new byte[]{}, 191))), 0,
                levelTwoLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decode(new byte[]{}, 234))),
                levelTwoLength,
                mDefaultTextStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleText.setText(style);
        mTitleText.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTitleText, titleParam);
    }

    private void initMiddleAppIcon() {
        // The constructor argument is a 12dp value in pixels passed to the icon view; the icon is
        // then shown at a fixed square size of about 66.7dp.
        mIvIcon = new EndingCardGifView(mContext, DensityUtils.dip2px(mContext, 12));
        mIvIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        int widthHeight = DensityUtils.dip2px(mContext, 66.666666f);
        LinearLayout.LayoutParams ivParam = new LinearLayout.LayoutParams(widthHeight, widthHeight);
        ivParam.gravity = Gravity.CENTER_HORIZONTAL;
        ivParam.topMargin = DensityUtils.dip2px(mContext, 15);
        mContentLayout.addView(mIvIcon, ivParam);
        // The icon shares the dialog's onTouch recorder, so mX/mY here are relative to the icon
        // itself.
        mIvIcon.setOnTouchListener(this);
        mIvIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogAreaClickListener != null && mItemData != null) {
                    // A click counts only if the compliance check allows the item to be clicked;
                    // otherwise the dialog stays open and nothing is reported.
                    if (AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                        int area = 0;
                        boolean action = false;
                        // If either NativeManager call throws, the error is swallowed and the
                        // report still goes out with area 0 and action false.
                        try {
                            area = NativeManager.from().getArea(v);
                            action = NativeManager.from().handlerJump(v);
                        } catch (Throwable e) {
                        }
                        CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, area, action);
                        // Reports area code 505 with the recorded ACTION_UP coordinates, then
                        // closes the dialog.
                        mDialogAreaClickListener.onAreaClickListener(505,
                                info, Constants.TriggerAction.CLICK);
                        dismiss();
                    }
                }
            }
        });
    }

    private void initAppNameText() {
        mTvAppName = new TextView(mContext);
        LinearLayout.LayoutParams nameParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        nameParam.topMargin = DensityUtils.dip2px(mContext, 13.333333f);
        nameParam.gravity = Gravity.CENTER_HORIZONTAL;
        mTvAppName.setLayoutParams(nameParam);
        mTvAppName.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 164)));
        mTvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        mTvAppName.setEllipsize(TextUtils.TruncateAt.END);
        // Equal 15dp side margins together with one line and an end ellipsis keep a long name
        // inside the card's width.
        nameParam.leftMargin = nameParam.rightMargin = DensityUtils.dip2px(mContext, 15);
        mTvAppName.setLines(1);
        mTvAppName.setTypeface(Typeface.DEFAULT_BOLD);
        mContentLayout.addView(mTvAppName, nameParam);
    }

    private void initAppDescText() {
        mTvAppDesc = new TextView(mContext);
        LinearLayout.LayoutParams descParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        descParam.topMargin = DensityUtils.dip2px(mContext, 10);
        descParam.gravity = Gravity.CENTER_HORIZONTAL;
        descParam.leftMargin = descParam.rightMargin = DensityUtils.dip2px(mContext, 15);
        mTvAppDesc.setLayoutParams(descParam);
        mTvAppDesc.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 131)));
        mTvAppDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mTvAppDesc.setLines(1);
        mTvAppDesc.setEllipsize(TextUtils.TruncateAt.END);
        mContentLayout.addView(mTvAppDesc, descParam);
    }


    /**
     * The install button is sized with dp2px, while the other views use dip2px. It is about
     * 206.7dp wide and 46dp tall, centred 20dp below the description.
     */
    private void initInstallButton() {
        mAdInstallView = new EndingCardBtnAdInstallView(mContext);
        mAdInstallView.setBtnBigger();
        mAdInstallView.setInstallText(mInstallText);
        int w = DensityUtils.dp2px(mContext, 206.666667f);
        int h = DensityUtils.dp2px(mContext, 46);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, h);
        param.topMargin = DensityUtils.dip2px(mContext, 20);
        param.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.addView(mAdInstallView, param);
    }

    /**
     * Last ACTION_UP position written by onTouch. Raw values are screen coordinates and the others
     * are relative to the touched view; both are truncated to int, so 12.9 becomes 12.
     */
    private int mRawX, mRawY, mX, mY;

    private void initCruelQuit() {
        mCruelQuit = new TextView(mContext);
        LinearLayout.LayoutParams cruelParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cruelParam.topMargin = DensityUtils.dip2px(mContext, 20);
        cruelParam.bottomMargin = DensityUtils.dip2px(mContext, 20);
        cruelParam.gravity = Gravity.CENTER_HORIZONTAL;
        mCruelQuit.setLayoutParams(cruelParam);
        mCruelQuit.setText(mCruelQuitText);
        mCruelQuit.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 113)));
        mCruelQuit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mCruelQuit.setTypeface(Typeface.DEFAULT_BOLD);
        // Added with no explicit params, so the LayoutParams set above on the view give its
        // margins and centring.
        mContentLayout.addView(mCruelQuit);
        mCruelQuit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogAreaClickListener != null) {
                    // The quit report uses the four-coordinate CoordinateInfo with no area or jump
                    // flag, and it skips the compliance check used by the card and icon.
                    CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
                    mDialogAreaClickListener.onAreaClickListener(504, info,
                            Constants.TriggerAction.CLICK);
                    dismiss();
                }
            }
        });
        mCruelQuit.setOnTouchListener(this);

    }

    private void initView() {
        // Must run before setContentView, because a window feature cannot be requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(ViewUtils.dynamicDrawable(mContext));
        }
        mContentLayout = new EndingCardLinearLayout(mContext);
        int w = DensityUtils.dip2px(mContext, 304);
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mContentLayout.setLayoutParams(layoutParams);
        mContentLayout.setOrientation(LinearLayout.VERTICAL);
        // The card background is a dynamic drawable built with the value 30 and a decoded string.
        mContentLayout.setBackground(DynamicUtil.getDynamicDrawable(getContext(), 30, StringLookup.decode(new byte[]{}, 162)));
        FrameLayout layout = new FrameLayout(mContext);
        layout.addView(mContentLayout);
        setContentView(layout);
        // Touches outside the card do not close it, so the dialog closes only through the click
        // paths that call dismiss, or whatever else the platform allows, such as back.
        setCanceledOnTouchOutside(false);
        // 顶部
        initTitleText();
        // 图片
        initMiddleAppIcon();
        // 应用名称
        initAppNameText();
        // 详情描述
        initAppDescText();
        // 安装按钮
        initInstallButton();
        // 残忍退出
        initCruelQuit();

        // The content layout uses the same recorder and reports 505 like the icon. Clicks on child
        // views that have their own listeners, such as the quit text, the icon and the install
        // button, are handled by those children instead.
        mContentLayout.setOnTouchListener(this);
        mContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialogAreaClickListener != null && mItemData != null) {
                    if (AdClickComplianceUtil.isEndingCardClickable(mItemData)) {
                        int area = 0;
                        boolean action = false;
                        try {
                            area = NativeManager.from().getArea(v);
                            action = NativeManager.from().handlerJump(v);
                        } catch (Throwable e) {
                        }
                        CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, area, action);
                        mDialogAreaClickListener.onAreaClickListener(505,
                                info, Constants.TriggerAction.CLICK);
                        dismiss();
                    }
                }
            }
        });

    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mAdInstallView != null) {
            mAdInstallView.clear();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mX = (int) (event.getX());
            mY = (int) (event.getY());
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener listener) {
        mDialogAreaClickListener = listener;
    }

    @Override
    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void bindData(ADItemData itemData) {
        if (itemData == null) {
            return;
        }
        mItemData = itemData;

        if (mIvIcon != null) {
            String logoUrl = AdItemDataUtil.getIconUrl(mItemData);
            // Both loader callbacks post their UI work to the content layout, so the views are
            // updated on the thread that runs that view's queued tasks.
            VivoImageloader.get().loadImage(logoUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onSuccess(String imageUrl, Bitmap bitmap) {
                    mContentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                mIvIcon.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onSuccess(final String imageUrl, final byte[] bytes, final File imageFile) {
                    super.onSuccess(imageUrl, bytes, imageFile);
                    mContentLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Data given as bytes or as a file is decoded by the icon view after a
                            // rounded-corner overlay colour is set. When both are null, the icon
                            // is left unchanged.
                            if (bytes != null || imageFile != null) {
                                mIvIcon.setGifRoundWithOverlayColor(ColorUtil.parseColor(StringLookup.decode(new byte[]{}, 179)));
                                mIvIcon.decode(bytes, imageFile);
                            }
                        }
                    });
                }
            });
        }

        String title = "";
        String desc = "";

        // Video fields win over material fields. When an item has neither, both title and
        // description stay empty.
        if (mItemData.getVideo() != null) {
            title = mItemData.getVideo().getTitle();
            desc = mItemData.getVideo().getDesc();
        } else if (mItemData.getAdMaterial() != null) {
            title = mItemData.getAdMaterial().getTitle();
            desc = mItemData.getAdMaterial().getSummary();
        }

        // An empty or null title falls back to the app name. For example, a video with a null
        // title but app info named "X" shows "X", while its description still comes from the
        // video.
        if (TextUtils.isEmpty(title)) {
            if (mItemData.getNormalAppInfo() != null) {
                title = mItemData.getNormalAppInfo().getName();
            }
        }
        mTvAppName.setText(title);
        mTvAppDesc.setText(desc);

        mAdInstallView.setText(mItemData);

        mAdInstallView.setBtnBig();
        mAdInstallView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        mAdInstallView.setTypeface(Typeface.DEFAULT_BOLD);

        // Install button clicks report code 503 with the area, store parameter and trigger action
        // taken from the Analysis. A null Analysis is ignored, so the dialog stays open.
        mAdInstallView.setOnAWClickListener(new OnADWidgetItemClickListener() {
            @Override
            public void onClick(View view, Analysis analysis) {
                if (mDialogAreaClickListener != null && mItemData != null) {
                    if (analysis != null) {
                        CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY, analysis.area,
                                analysis.storeParam);
                        mDialogAreaClickListener.onAreaClickListener(503,
                                info, analysis.triggerAction);
                        dismiss();
                    }
                }
            }
        });
        // The install button gets the coordinate recorder only here, so before bindData runs,
        // touches on it do not update the stored position.
        mAdInstallView.setOnTouchListener(this);
    }
}
