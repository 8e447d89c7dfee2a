/*
 * Builds a horizontal row of three tappable text links that open a privacy and permission dialog.
 * initView creates the links and wires each one's click to do three things: record which link was
 * tapped in mShowPermissionDefault, report the click through ReportUtil, and open the dialog.
 * setAdItemData must be called before a tap can open anything, because showPrivacyDialog returns
 * early while the ad data is null. A listener given to setDialogListener is attached to every
 * dialog created after that call. updatePrivacy restyles all three links as underlined text and
 * inserts a thin divider between each pair.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;

import encoded.strings.core.lookup.impl.StringLookupAlt;
import encoded.strings.core.lookup.impl.StringLookup;

public class PrivacyAndPermission extends LinearLayout {
    private TextView mTvPrivacy;
    private TextView mTvPermission;
    private TextView mTvDescription;
    private ADItemData mAdItemData;
    /**
     * Starts as an empty string, not null, and is passed with the ad data both to ReportUtil on
     * every click and to the dialog constructor.
     */
    private String mSourceAppend = "";
    /**
     * Replaced by a newly built dialog on every tap that gets past the ad-data check, so no dialog
     * instance is reused.
     */
    private PrivacyPermissionDialog mDialog;
    private PrivacyPermissionDialog.OnDialogListener mListener;
    /**
     * Index of the last tapped link: 0 for privacy, 1 for permission, 2 for description. It is
     * forwarded to the dialog's show call.
     */
    private int mShowPermissionDefault;

    public PrivacyAndPermission(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Only the one-argument constructor is public, so other classes create this view in code and
     * reach initView through this chain.
     */
    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private PrivacyAndPermission(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);

        mTvPrivacy = new TextView(getContext());
        mTvPermission = new TextView(getContext());
        mTvDescription = new TextView(getContext());

        // Colours and labels come from the lookup classes, and all three links start at 11 dip.
        mTvPrivacy.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 40)));
        mTvPrivacy.setText(StringLookup.decode(new byte[]{}, 106));
        mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        mTvPermission.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 105)));
        mTvPermission.setText(StringLookupAlt.decode(new byte[]{}, 214));
        mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        mTvDescription.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 139)));
        mTvDescription.setText(StringLookupAlt.decode(new byte[]{}, 171));
        mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        // The privacy link gets 7 dp on both sides, the permission link only on its right, and the
        // description link takes addView's default params. Adding them in this order fixes their
        // child indices at 0, 1 and 2, which updatePrivacy relies on when it inserts dividers.
        LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsLeft.gravity = Gravity.CENTER_VERTICAL;
        paramsLeft.leftMargin = DensityUtils.dp2px(getContext(), 7.0F);
        paramsLeft.rightMargin = DensityUtils.dp2px(getContext(), 7.0F);

        LinearLayout.LayoutParams paramsMiddle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsMiddle.gravity = Gravity.CENTER_VERTICAL;
        paramsMiddle.rightMargin = DensityUtils.dp2px(getContext(), 7.0F);

        addView(mTvPrivacy, paramsLeft);
        addView(mTvPermission, paramsMiddle);
        addView(mTvDescription);

        // Each listener sets the index before reporting and opening. The report runs even when no
        // ad data is set, because the null check happens only inside showPrivacyDialog.
        mTvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 0;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 1;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });
        mTvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mShowPermissionDefault = 2;
                ReportUtil.reportPrivacyPolicyDialogClick(mAdItemData, mSourceAppend);
                showPrivacyDialog();
            }
        });

    }

    /**
     * Does nothing until setAdItemData has supplied ad data. Otherwise it builds a dialog from the
     * current ad data and source, attaches the listener if one is set, and shows the dialog with
     * the index of the tapped link.
     */
    private void showPrivacyDialog() {
        if (mAdItemData == null) return;
        mDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (mDialog != null && mListener != null) {
            // A listener set after a dialog was created is not attached to that dialog; it only
            // reaches dialogs built on later taps.
            mDialog.setDialogListener(mListener);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show(mShowPermissionDefault);
        }
    }

    /**
     * Both values are read at tap time, so calling this again changes what later clicks report and
     * display.
     */
    public void setAdItemData(ADItemData itemData, String source) {
        mAdItemData = itemData;
        mSourceAppend = source;
    }

    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        mListener = listener;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setShadowLayer(radius, dx, dy, color);
        }
        if (mTvPermission != null) {
            mTvPermission.setShadowLayer(radius, dx, dy, color);
        }
        if (mTvDescription != null) {
            mTvDescription.setShadowLayer(radius, dx, dy, color);
        }
    }

    /**
     * Overrides the colours from initView on all three links but leaves their size, underline and
     * margins unchanged.
     */
    public void setTextColor(int color) {
        if (mTvPrivacy != null) mTvPrivacy.setTextColor(color);
        if (mTvPermission != null) mTvPermission.setTextColor(color);
        if (mTvDescription != null) mTvDescription.setTextColor(color);
    }

    /**
     * Applies one colour and one size, in dip, to all three links and underlines them. It also
     * adds two new divider views, so the number of children grows by two on every call.
     */
    public void updatePrivacy(int color, int size) {
        if (mTvPrivacy != null) {
            mTvPrivacy.setTextColor(color);
            mTvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = mTvPrivacy.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            // setFlags replaces the paint's whole flag set with just the underline flag.
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The margins are cleared because the 4 dp margins on each side of the dividers now
            // provide the spacing between links.
            LinearLayout.LayoutParams paramsLeft = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsLeft.gravity = Gravity.CENTER_VERTICAL;
            paramsLeft.leftMargin = 0;
            paramsLeft.rightMargin = 0;
            mTvPrivacy.setLayoutParams(paramsLeft);

        }

        // Thin vertical divider between the privacy and permission links
        Context context = getContext();
        View v1 = new View(context);
        LayoutParams params = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        params.leftMargin = params.rightMargin = DensityUtils.dip2px(context, 4.0F);
        params.gravity = Gravity.CENTER_VERTICAL;
        v1.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 207)));
        // Index 1 places this divider between the privacy link at 0 and the permission link, which
        // moves from 1 to 2.
        addView(v1, 1, params);

        if (mTvPermission != null) {
            mTvPermission.setTextColor(color);
            mTvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = mTvPermission.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsRight.gravity = Gravity.CENTER_VERTICAL;
            paramsRight.leftMargin = 0;
            paramsRight.rightMargin = 0;
            mTvPermission.setLayoutParams(paramsRight);
        }
        // Thin vertical divider between the permission and description links
        View v2 = new View(context);
        LayoutParams params2 = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        params2.leftMargin = params2.rightMargin = DensityUtils.dip2px(context, 4.0F);
        params2.gravity = Gravity.CENTER_VERTICAL;
        v2.setBackgroundColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 205)));
        // After the first insert, the children are privacy 0, divider 1, permission 2 and
        // description 3. Index 3 therefore puts this divider between permission and description,
        // and description moves to 4.
        addView(v2, 3, params2);
        if (mTvDescription != null) {
            mTvDescription.setTextColor(color);
            mTvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            TextPaint paint = mTvDescription.getPaint();
            paint.setColor(color);
            paint.setAntiAlias(true);
            paint.setUnderlineText(true);
            paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
            LinearLayout.LayoutParams paramsRight = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            paramsRight.gravity = Gravity.CENTER_VERTICAL;
            paramsRight.leftMargin = 0;
            paramsRight.rightMargin = 0;
            mTvDescription.setLayoutParams(paramsRight);
        }
    }
}
