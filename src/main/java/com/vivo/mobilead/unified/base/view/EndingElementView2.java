/*
 * Shows the same ad details in two centred rows inside a vertical layout: name, developer and
 * version on top, then privacy, permission and description texts 5dp below. initView builds both
 * rows once and attaches the click handlers. setDataBg stores the ad and source, hides the view
 * when FiveElementCheckUtil rejects the ad, and otherwise applies a light or dark colour scheme
 * before filling the top row from NormalAppInfo. A click opens a new PrivacyPermissionDialog built
 * from the stored values with type 0, 1 or 2.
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

import strprotect.core.core.decode.decode.StringDecoder;
import strprotect.core.core.decode.decode.StringLookup;

/**
 * Every child is created in code, so attrs and defStyleAttr reach only the LinearLayout base.
 */
public class EndingElementView2 extends LinearLayout {

    /**
     * The same six texts as the single-row view, with the same 9dp size and ellipsis limits. Only
     * the bottom-row texts are underlined and clickable.
     */
    private TextView tvAppName, tvDeveloper, tvVersion, tvPermission, tvPrivacy, tvDescription;
    /**
     * Four bars, two in each row. They have no colour until a colour scheme is applied.
     */
    private View viewFirst, viewSecond, viewThird, viewFourth;
    /**
     * Set only by setDataBg and read when a dialog is built, so both fields are null before the
     * first setDataBg call.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;
    private PrivacyPermissionDialog privacyPermissionDialog;

    public EndingElementView2(Context context) {
        this(context, null);
    }

    public EndingElementView2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Vertical orientation stacks the two inner rows. Each inner row lays out its own children
     * horizontally and centres them.
     */
    public EndingElementView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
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

        // Removes the extra font padding, so each 9dp text's height follows its glyphs more
        // closely.
        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        // Name is limited to one line of 5 ems and developer to one line of 10 ems, each ending
        // with an ellipsis. Version has no limit.
        tvAppName.setMaxLines(1);
        tvAppName.setMaxEms(5);
        tvAppName.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setMaxLines(1);
        tvDeveloper.setMaxEms(10);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPermission.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDescription.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // OR-ing in the underline flag keeps the paint flags the TextView already had.
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The label texts are set only here. The data and colour methods never change them.
        tvPermission.setText(StringDecoder.decode(new byte[]{}, 204));
        tvPrivacy.setText(StringLookup.decode(new byte[]{}, 252));
        tvDescription.setText(StringLookup.decode(new byte[]{}, 159));
        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);

        // One LayoutParams object serves all four bars across both rows: 1dp by 10dp with 5dp side
        // margins.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        // Top row: name, bar, developer, bar, version.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.addView(tvAppName);
        linearLayout.addView(viewFirst, layoutParams);
        linearLayout.addView(tvDeveloper);
        linearLayout.addView(viewSecond, layoutParams);
        linearLayout.addView(tvVersion);


        // MATCH_PARENT width lets each row's CENTER gravity centre its children across the full
        // width of this view.
        LayoutParams layoutVParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(linearLayout, layoutVParam);

        // Bottom row: privacy, bar, permission, bar, description.
        LinearLayout linearLayoutB = new LinearLayout(context);
        linearLayoutB.setGravity(Gravity.CENTER);
        linearLayoutB.setOrientation(LinearLayout.HORIZONTAL);
        linearLayoutB.addView(tvPrivacy);
        linearLayoutB.addView(viewThird, layoutParams);
        linearLayoutB.addView(tvPermission);
        linearLayoutB.addView(viewFourth, layoutParams);
        linearLayoutB.addView(tvDescription);

        LayoutParams layoutVParamB = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // This 5dp top margin is the only gap between the two rows.
        layoutVParamB.topMargin = DensityUtils.dip2px(context, 5);
        addView(linearLayoutB, layoutVParamB);


        // Same type mapping as EndingElementView: 1 for permission, 0 for privacy, 2 for
        // description.
        tvPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(1);
            }
        });

        tvPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(0);
            }
        });

        tvDescription.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrivacyDialog(2);
            }
        });
    }

    /**
     * Returns without changes when the ad or its NormalAppInfo is null. Nothing is caught here, so
     * any exception while filling reaches the caller of setDataBg. The version text is a decoded
     * prefix joined to getVersionName().
     */
    private void setData(ADItemData itemData, String from) {
        if (itemData == null || itemData.getNormalAppInfo() == null) {
            return;
        }
        NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
        tvAppName.setText(normalAppInfo.getName());
        tvDeveloper.setText(normalAppInfo.getDeveloper());
        tvVersion.setText(StringLookup.decode(new byte[]{}, 78) + normalAppInfo.getVersionName());
    }

    /**
     * Dark scheme. It has no null check, so all six texts and four bars are recoloured even when
     * setData then returns early. Each colour string goes through Color.parseColor, which throws
     * IllegalArgumentException for a string it cannot parse.
     */
    private void setDataBlackBg(ADItemData itemData, String from) {
        String textColor = StringDecoder.decode(new byte[]{}, 204);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));


        String spearColor = StringDecoder.decode(new byte[]{}, 247);
        viewFirst.setBackgroundColor(Color.parseColor(spearColor));
        viewSecond.setBackgroundColor(Color.parseColor(spearColor));
        viewThird.setBackgroundColor(Color.parseColor(spearColor));
        viewFourth.setBackgroundColor(Color.parseColor(spearColor));

        setData(itemData, from);
    }

    /**
     * Light scheme, the same order as setDataBlackBg: text colour, then bar colour, then setData.
     * Only the decoded colour strings differ.
     */
    private void setDataWhiteBg(ADItemData itemData, String from) {
        String textColor = StringLookup.decode(new byte[]{}, 168);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));


        String spearColor = StringLookup.decode(new byte[]{}, 64);
        viewFirst.setBackgroundColor(Color.parseColor(spearColor));
        viewSecond.setBackgroundColor(Color.parseColor(spearColor));
        viewThird.setBackgroundColor(Color.parseColor(spearColor));
        viewFourth.setBackgroundColor(Color.parseColor(spearColor));

        setData(itemData, from);
    }

    /**
     * Builds a new dialog on every click from the values saved by the latest setDataBg. This local
     * variable shadows the field of the same name.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(type);
        }
    }

    //更新品牌元素
    public void setDataBg(ADItemData itemData, boolean isWhiteBg, String from) {
        // Saved before the visibility check, so a hidden view still holds the newest ad and
        // source.
        this.mAdItemData = itemData;
        this.mSourceAppend = from;
        // A rejected ad sets the view to GONE. Nothing here makes it VISIBLE again, so a later
        // accepted ad is styled and filled but stays hidden unless the caller shows it.
        if (FiveElementCheckUtil.shouldShowElement(itemData)) {
            if (isWhiteBg) {
                //浅色背景
                setDataWhiteBg(itemData, from);
            } else {
                //深色背景
                setDataBlackBg(itemData, from);
            }
        } else {
            setVisibility(GONE);
        }
    }
}
