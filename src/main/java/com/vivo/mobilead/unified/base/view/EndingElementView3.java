/*
 * Builds a single centered row that shows an app's developer name, followed by three underlined,
 * tappable text links, with a thin vertical divider between each pair. The constructor creates,
 * sizes and orders the children and attaches the click handlers. `setDataBg` must then be called:
 * it stores the ad item and source string, hides the row when `FiveElementCheckUtil` rejects the
 * item, and otherwise applies colors and fills in the developer name. Each tap builds a
 * `PrivacyPermissionDialog` from the stored ad item, source string and listener, so these are read
 * at click time rather than at construction.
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

public class EndingElementView3 extends LinearLayout {

    /**
     * Only `tvDeveloper` is filled from ad data; the other three keep the fixed labels set in
     * `initView`.
     */
    private TextView tvDeveloper;
    private TextView tvPermission;
    private TextView tvPrivacy;
    private TextView tvDescription;

    private View viewFirst;
    private View viewSecond;
    private View viewThird;

    /**
     * Both are written by `setDataBg` and read only when a link is tapped, so a tap before
     * `setDataBg` hands the dialog null values.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;

    private PrivacyPermissionDialog.OnDialogListener mPermissionDialogListener;

    public EndingElementView3(Context context) {
        this(context, null);
    }

    public EndingElementView3(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The children are built here, so `setDataBg` and `setPermissionDialogListener` can be called
     * any time after construction.
     */
    public EndingElementView3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        initView(context);
    }

    private void initView(Context context) {
        tvDeveloper = new TextView(context);
        tvPermission = new TextView(context);
        tvPrivacy = new TextView(context);
        tvDescription = new TextView(context);

        tvDeveloper.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        // The developer name is cut to one line of at most 20 ems, with an ellipsis at the end;
        // `setDataBg` lowers this to 12 ems for the non-white style.
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(20);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        tvPermission.setText(ByteArrayStringDecoder.decode(new byte[]{}, 150));
        tvPrivacy.setText(StringDecoder.decode(new byte[]{}, 225));
        tvDescription.setText(StringDecoder.decode(new byte[]{}, 18));

        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);

        // One params object is shared by all three dividers: 1 dp wide, 10 dp tall and 5 dp on
        // each side, so each divider takes 11 dp of row width, and changing it later changes all
        // three.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        // The order added here is the order shown: developer, privacy, permission, description.
        addView(tvDeveloper);
        addView(viewFirst, layoutParams);
        addView(tvPrivacy);
        addView(viewSecond, layoutParams);
        addView(tvPermission);
        addView(viewThird, layoutParams);
        addView(tvDescription);
        setPrivacyListener();
    }

    /**
     * Returns with the developer text unchanged when the item or its app info is null; an
     * exception while reading the developer name also leaves the previous text in place.
     */
    private void setData(ADItemData adItemData, String sourceAppend) {
        if (adItemData == null || adItemData.getNormalAppInfo() == null) {
            return;
        }
        try {
            NormalAppInfo apkInfo = adItemData.getNormalAppInfo();
            tvDeveloper.setText(apkInfo.getDeveloper());
        } catch (Exception e) {

        }
    }

    private void setPrivacyListener() {
        // The int passed to the dialog picks what it shows: 1 for the permission link, 0 for
        // privacy, 2 for description.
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
     * A new dialog is created on every tap, using whatever ad item, source string and listener are
     * stored at that moment.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        privacyPermissionDialog.setDialogListener(mPermissionDialogListener);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(type);
        }
    }

    /**
     * The fields are stored before the visibility check, so a later tap still sees them. A
     * rejected item sets `GONE`, which frees the row's layout space, and skips styling and text.
     */
    public void setDataBg(ADItemData adItemData, boolean isWhiteStyle, String sourceAppend) {
        this.mAdItemData = adItemData;
        this.mSourceAppend = sourceAppend;
        if (!FiveElementCheckUtil.shouldShowElement(adItemData)) {
            setVisibility(GONE);
            return;
        }
        // One color string is parsed for all four texts; `Color.parseColor` throws
        // `IllegalArgumentException` if it cannot parse the string.
        String textColor = ByteArrayStringDecoder.decode(new byte[]{}, 66);
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String lineColor = StringDecoder.decode(new byte[]{}, 167);
        viewFirst.setBackgroundColor(Color.parseColor(lineColor));
        viewSecond.setBackgroundColor(Color.parseColor(lineColor));
        viewThird.setBackgroundColor(Color.parseColor(lineColor));
        // With the white style the developer keeps its current limit: 20 ems from `initView`,
        // unless an earlier call already lowered it to 12.
        if (!isWhiteStyle) {
            tvDeveloper.setMaxEms(12);
        }
        // The developer text is filled last, after colors and width are set.
        setData(adItemData, sourceAppend);
    }

    public void setPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener dialogListener) {
        this.mPermissionDialogListener = dialogListener;
    }
}
