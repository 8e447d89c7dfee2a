/*
 * Shows one horizontal row of ad details: the app name, developer and version, then three
 * underlined, clickable texts, with thin vertical bars between neighbouring items. The constructor
 * calls initView, which creates every child once. Later, the public setDataBg call stores the ad
 * and source string, chooses a light or dark colour scheme, and fills the name, developer and
 * version from the ad's NormalAppInfo. Clicking one of the three underlined texts builds a
 * PrivacyPermissionDialog from the stored values and shows it with type 0, 1 or 2. For the dialog
 * to receive an ad, setDataBg has to run before the click.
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
 * All children are built in code, so attrs and defStyleAttr affect only the LinearLayout base and
 * none of the children.
 */
public class EndingElementView extends LinearLayout {

    /**
     * All six texts use 9dp type with no font padding. Only the last three are underlined and have
     * click listeners.
     */
    private TextView tvAppName, tvDeveloper, tvVersion, tvPermission, tvPrivacy, tvDescription;
    /**
     * Separator bars, one between each pair of neighbouring texts. They have no colour until
     * setDataWhiteBg or setDataBlackBg runs.
     */
    private View viewFirst, viewSecond, viewThird, viewFourth, viewFifth;
    /**
     * Written only by setDataBg and read by showPrivacyDialog, so both fields stay null until
     * setDataBg has been called.
     */
    private ADItemData mAdItemData;
    private String mSourceAppend;

    public EndingElementView(Context context) {
        this(context, null);
    }

    public EndingElementView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain to this one. Because initView runs here, the style
     * methods below can be called right after construction.
     */
    public EndingElementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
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

        // Removes the extra top and bottom font padding, so each text's height follows its 9dp
        // glyphs more closely inside the centred row.
        tvAppName.setIncludeFontPadding(false);
        tvDeveloper.setIncludeFontPadding(false);
        tvVersion.setIncludeFontPadding(false);
        tvPermission.setIncludeFontPadding(false);
        tvPrivacy.setIncludeFontPadding(false);
        tvDescription.setIncludeFontPadding(false);

        // Name and developer are held to one line of at most 5 and 10 ems, ending with an
        // ellipsis. Version has no limit until one of the style methods sets one.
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
        // OR-ing in the underline flag keeps every paint flag the TextView already had.
        tvPermission.setPaintFlags(tvPermission.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrivacy.setPaintFlags(tvPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvDescription.setPaintFlags(tvDescription.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // These three label texts are set only here. setData and the colour methods never change
        // them.
        tvPermission.setText(StringDecoder.decode(new byte[]{}, 155));
        tvPrivacy.setText(StringDecoder.decode(new byte[]{}, 179));
        tvDescription.setText(StringDecoder.decode(new byte[]{}, 82));
        viewFirst = new View(context);
        viewSecond = new View(context);
        viewThird = new View(context);
        viewFourth = new View(context);
        viewFifth = new View(context);

        // This single LayoutParams object is passed to all five bar addView calls, so all bars are
        // 1dp wide and 10dp tall with 5dp side margins. Changing the object later would change
        // every bar.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.height = DensityUtils.dip2px(context, 10);
        layoutParams.width = DensityUtils.dip2px(context, 1);
        layoutParams.leftMargin = DensityUtils.dip2px(context, 5);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 5);

        // The order of the addView calls is the on-screen order, left to right.
        addView(tvAppName);
        addView(viewFirst, layoutParams);
        addView(tvDeveloper);
        addView(viewSecond, layoutParams);
        addView(tvVersion);
        addView(viewThird, layoutParams);
        addView(tvPrivacy);
        addView(viewFourth, layoutParams);
        addView(tvPermission);
        addView(viewFifth, layoutParams);
        addView(tvDescription);
        // Listeners are attached at construction, so a click before setDataBg still builds a
        // dialog, but with a null ad and source.
        setPrivacyListener();
    }

    /**
     * Fills only the name, developer and version texts. If the ad or its NormalAppInfo is null, it
     * returns and the previous text stays. Any exception while filling is caught and dropped, so
     * some texts may be updated and others not. The version text is a decoded prefix joined to
     * getVersionName().
     */
    private void setData(ADItemData itemData, String from) {
        if (itemData == null || itemData.getNormalAppInfo() == null) {
            return;
        }
        try {
            NormalAppInfo normalAppInfo = itemData.getNormalAppInfo();
            tvAppName.setText(normalAppInfo.getName());
            tvDeveloper.setText(normalAppInfo.getDeveloper());
            tvVersion.setText(StringDecoder.decode(new byte[]{}, 67) + normalAppInfo.getVersionName());
        } catch (Exception e) {
        }
    }

    /**
     * Dark-scheme path. It checks for a null ad or NormalAppInfo before changing any colour, so in
     * that case nothing is restyled. Otherwise it colours all six texts and then all five bars
     * before filling the texts. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    private void setDataBlackBg(ADItemData itemData, String from) {
        if (itemData == null || itemData.getNormalAppInfo() == null) {
            return;
        }
        String textColor = StringLookup.decode(new byte[]{}, 136);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String spearColor = StringDecoder.decode(new byte[]{}, 238);
        viewFirst.setBackgroundColor(Color.parseColor(spearColor));
        viewSecond.setBackgroundColor(Color.parseColor(spearColor));
        viewThird.setBackgroundColor(Color.parseColor(spearColor));
        viewFourth.setBackgroundColor(Color.parseColor(spearColor));
        viewFifth.setBackgroundColor(Color.parseColor(spearColor));

        setData(itemData, from);
    }

    /**
     * Light-scheme counterpart with its own decoded colours. It has no null check of its own, so
     * the colours are applied even when setData then returns early for a null ad or NormalAppInfo.
     */
    private void setDataWhiteBg(ADItemData itemData, String from) {
        String textColor = StringDecoder.decode(new byte[]{}, 128);
        tvAppName.setTextColor(Color.parseColor(textColor));
        tvDeveloper.setTextColor(Color.parseColor(textColor));
        tvVersion.setTextColor(Color.parseColor(textColor));
        tvPermission.setTextColor(Color.parseColor(textColor));
        tvPrivacy.setTextColor(Color.parseColor(textColor));
        tvDescription.setTextColor(Color.parseColor(textColor));

        String spearColor = StringDecoder.decode(new byte[]{}, 203);
        viewFirst.setBackgroundColor(Color.parseColor(spearColor));
        viewSecond.setBackgroundColor(Color.parseColor(spearColor));
        viewThird.setBackgroundColor(Color.parseColor(spearColor));
        viewFourth.setBackgroundColor(Color.parseColor(spearColor));
        viewFifth.setBackgroundColor(Color.parseColor(spearColor));

        setData(itemData, from);
    }


    /**
     * Type codes passed to the dialog: 1 for tvPermission, 0 for tvPrivacy and 2 for
     * tvDescription. EndingElementView2 uses the same mapping.
     */
    private void setPrivacyListener() {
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
     * Builds a new dialog on every click, so it always uses the ad and source saved by the latest
     * setDataBg call.
     */
    private void showPrivacyDialog(int type) {
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(getContext(), mAdItemData, mSourceAppend);
        if (!privacyPermissionDialog.isShowing()) {
            privacyPermissionDialog.show(type);
        }
    }

    //更新品牌元素
    public void setDataBg(ADItemData itemData, boolean isWhiteBg, String from) {
        // Saved before the FiveElementCheckUtil check, so a hidden view still holds the newest
        // values.
        this.mAdItemData = itemData;
        this.mSourceAppend = from;
        // A rejected ad sets this view to GONE. Nothing here sets it back to VISIBLE, so a later
        // call with an accepted ad recolours and fills the texts while the view stays hidden
        // unless the caller shows it.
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

    //激励半窗样式103
    public void setRewardHalfBannerStyle103() {
        // Overrides the initView limits: developer drops from 10 to 6 ems and name from 5 to 4
        // ems. Version gets a 27dp width cap as well as an em cap.
        tvDeveloper.setMaxEms(6);
        tvAppName.setMaxEms(4);
        tvVersion.setMaxWidth(DensityUtils.dip2px(getContext(), 27));
        tvVersion.setMaxEms(9); //最多显示9个汉字或英文字母
        tvVersion.setEllipsize(TextUtils.TruncateAt.END); //超出宽度，末尾省略
        tvVersion.setSingleLine(); //单行展示
    }

    //激励半窗样式3
    public void setRewardHalfBannerStyle3() {
        // Allows more room than style 103: developer 8 ems, name 4 ems and version up to 52dp
        // wide. Version gets no em cap here, so its width is the only limit.
        tvDeveloper.setMaxEms(8);
        tvAppName.setMaxEms(4);
        tvVersion.setMaxWidth(DensityUtils.dip2px(getContext(), 52));
        tvVersion.setEllipsize(TextUtils.TruncateAt.END); //超出宽度，末尾省略
        tvVersion.setSingleLine(); //单行展示
    }
}
