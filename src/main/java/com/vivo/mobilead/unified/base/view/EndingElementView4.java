/*
 * Builds a two-row block. The top row shows an app's name, developer and version, and the bottom
 * row holds three underlined, tappable links; dividers separate the entries in each row.
 * `setDataBg` stores the ad item and source string and hides the block when `FiveElementCheckUtil`
 * rejects the item. Otherwise it picks the white or black color scheme, and either scheme ends by
 * calling `setData` to fill the top row from the item's app info. Each link tap creates a
 * `PrivacyPermissionDialog` from the stored item, source string and listener, passing a type of 0
 * for privacy, 1 for permission or 2 for description.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;

import textcodec.internal.internal.decoder.decoder.StringDecoder;
import textcodec.internal.internal.decoder.decoder.ByteArrayStringDecoder;

public class EndingElementView4 extends LinearLayout {

    /**
     * The first three texts are filled from app info by `setData`; the last three keep the labels
     * set in `initView`.
     */
    private TextView tvAppName;
    private TextView tvDeveloper;
    private TextView tvVersion;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;
    /**
     * The first two dividers sit in the top row and the last two in the bottom row.
     */
    private View viewFirst;
    private View viewSecond;
    private View viewThird;
    private View viewFourth;

    /**
     * Written by `setDataBg` and read at tap time by `showPrivacyDialog`, so a tap before
     * `setDataBg` passes null values to the dialog.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;
    private PrivacyPermissionDialog.OnDialogListener mDialogListener;

    private PrivacyPermissionDialog privacyPermissionDialog;

    public EndingElementView4(Context context) {
        this(context, null);
    }

    public EndingElementView4(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation stacks the two horizontal rows built in `initView`.
     */
    public EndingElementView4(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        tvAppName = new TextView(context);
        tvDeveloper = new TextView(context);
        tvVersion = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);
        // The version and app name are each capped at 64 dp and the developer at 136 dp, all on
        // one line with an end ellipsis. The top row's text is therefore at most 64 + 136 + 64 =
        // 264 dp, plus 2 × 11 dp of dividers, which gives 286 dp.
        tvVersion.setMaxWidth(DensityUtils.dip2px(context, 64));
        tvVersion.setEllipsize(TextUtils.TruncateAt.END);
        tvVersion.setSingleLine();
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        tvAppName.setMaxLines(1);
        tvAppName.setMaxWidth(DensityUtils.dip2px(context, 64));
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxWidth(DensityUtils.dip2px(context, 136));
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The link labels are set only here; `setData` and the color methods change only their
        // color.
        tvPermission.setText(StringDecoder.decode(new byte[]{}, 209));
        tvPrivacy.setText(StringDecoder.decode(new byte[]{}, 19));
        tvDescription.setText(ByteArrayStringDecoder.decode(new byte[]{}, 199));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);

        // One params object is shared by all four dividers: each is 1 dp wide, 10 dp tall and 11
        // dp of row width with margins, and is centered vertically against the taller text.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Each row spans the parent's width, and its `CENTER` gravity keeps the group of children
        // in the middle.
        LayoutParams topViewLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout topLayout = new LinearLayout(context);
        topLayout.setGravity(Gravity.CENTER);
        topLayout.setOrientation(HORIZONTAL);
        topLayout.addView(tvAppName);
        topLayout.addView(viewFirst, layoutParams);
        topLayout.addView(tvDeveloper);
        topLayout.addView(viewSecond, layoutParams);
        topLayout.addView(tvVersion);
        addView(topLayout, topViewLp);
        LinearLayout bottomLayout = new LinearLayout(context);
        bottomLayout.setGravity(Gravity.CENTER);
        bottomLayout.setOrientation(HORIZONTAL);
        // The bottom row shows privacy, permission, then description; this differs from the field
        // order.
        bottomLayout.addView(tvPrivacy);
        bottomLayout.addView(viewThird, layoutParams);
        bottomLayout.addView(tvPermission);
        bottomLayout.addView(viewFourth, layoutParams);
        bottomLayout.addView(tvDescription);
        // The 5 dp top margin is the gap between the two rows.
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.topMargin = DensityUtils.dip2px(context, 5);
        addView(bottomLayout, layoutParams1);
        // The type codes match the link: 1 for permission, 0 for privacy, 2 for description.
        tvPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(1);
            }
        });

        tvPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(0);
            }
        });

        tvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(2);
            }
        });
    }

    /**
     * Returns with all three top-row texts unchanged when the item or its app info is null. The
     * version text is a fixed prefix joined to `getVersionName()`; Java string concatenation turns
     * a null version into the word null.
     */
    private void setData(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }
        NormalAppInfo apkInfo = adItemData.getNormalAppInfo();
        tvAppName.setText(apkInfo.getName());
        tvDeveloper.setText(apkInfo.getDeveloper());
        tvVersion.setText(ByteArrayStringDecoder.decode(new byte[]{}, 208) + apkInfo.getVersionName());
    }

    /**
     * Used when `isWhiteStyle` is false. One text color goes to all six labels and one background
     * color to all four dividers, then the top row is filled; `Color.parseColor` throws
     * `IllegalArgumentException` on a string it cannot parse.
     */
    private void setDataBlackBg(ADItemData adItemData, String sourceAppend) {
        String fontClor = ByteArrayStringDecoder.decode(new byte[]{}, 132);
        tvAppName.setTextColor(Color.parseColor(fontClor));
        tvDeveloper.setTextColor(Color.parseColor(fontClor));
        tvVersion.setTextColor(Color.parseColor(fontClor));
        tvPermission.setTextColor(Color.parseColor(fontClor));
        tvPrivacy.setTextColor(Color.parseColor(fontClor));
        tvDescription.setTextColor(Color.parseColor(fontClor));
        String viewColor = StringDecoder.decode(new byte[]{}, 48);
        viewFirst.setBackgroundColor(Color.parseColor(viewColor));
        viewSecond.setBackgroundColor(Color.parseColor(viewColor));
        viewThird.setBackgroundColor(Color.parseColor(viewColor));
        viewFourth.setBackgroundColor(Color.parseColor(viewColor));
        setData(adItemData, sourceAppend);
    }

    /**
     * The same steps as `setDataBlackBg`, with the other pair of colors; it also ends in
     * `setData`, so either branch fills the text.
     */
    private void setDataWhiteBg(ADItemData adItemData, String sourceAppend) {
        String fontClor = StringDecoder.decode(new byte[]{}, 55);
        tvAppName.setTextColor(Color.parseColor(fontClor));
        tvDeveloper.setTextColor(Color.parseColor(fontClor));
        tvVersion.setTextColor(Color.parseColor(fontClor));
        tvPermission.setTextColor(Color.parseColor(fontClor));
        tvPrivacy.setTextColor(Color.parseColor(fontClor));
        tvDescription.setTextColor(Color.parseColor(fontClor));
        String viewColor  = ByteArrayStringDecoder.decode(new byte[]{}, 135);
        viewFirst.setBackgroundColor(Color.parseColor(viewColor));
        viewSecond.setBackgroundColor(Color.parseColor(viewColor));
        viewThird.setBackgroundColor(Color.parseColor(viewColor));
        viewFourth.setBackgroundColor(Color.parseColor(viewColor));
        setData(adItemData, sourceAppend);
    }

    /**
     * A new dialog is built on each tap, so later changes to the stored item, source or listener
     * apply to the next tap.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        privacyPermissionDialog.setDialogListener(mDialogListener);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(type);
        }
    }

    /**
     * The fields are stored before the check, so taps still use them. A rejected item sets
     * `INVISIBLE`, which keeps the block's layout space but skips colors and text.
     */
    public void setDataBg(ADItemData adItemData, boolean isWhiteStyle, String sourceAppend) {
        this.mAdItemData = adItemData;
        this.mSourceAppend = sourceAppend;
        if (! FiveElementCheckUtil.shouldShowElement(adItemData)) {
            setVisibility(INVISIBLE);
            return;
        }
        if (isWhiteStyle) {
            setDataWhiteBg(adItemData, sourceAppend);
        } else {
            setDataBlackBg(adItemData, sourceAppend);
        }
    }

    /**
     * Read by `showPrivacyDialog` at each tap, so it can be set or replaced any time before the
     * user taps a link.
     */
    public void setDialogListener(PrivacyPermissionDialog.OnDialogListener listener) {
        this.mDialogListener = listener;
    }
}
