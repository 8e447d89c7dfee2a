/*
 * Builds a fixed-size dialog with a header of app facts, a row of three tabs and a scrollable text
 * area, all read from the ad's NormalAppInfo. Each tap on a tab, and each show(page) call, goes
 * through selectPage, which recolours the tabs and fills the text area for that page. The show and
 * dismiss callbacks read mListener when they fire, so setDialogListener may be called at any time
 * before the event.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Dialog about the advertised app with three pages: 0 privacy, 1 permissions, 2 description.
 * It shows the app facts the ad carries (name, version, developer, description); show(page) opens on one page.
 */
public class PrivacyPermissionDialog {

    public interface OnDialogListener {
        void dismiss();

        void onShow();
    }

    private final Context mContext;
    private final ADItemData mAdItemData;
    private final String mSourceAppend;
    private final Dialog mDialog;
    /**
     * The index in this array is the page number that selectPage and show use.
     */
    private final TextView[] mTabs = new TextView[3];
    private final TextView mContent;
    private OnDialogListener mListener;

    public PrivacyPermissionDialog(Context context, ADItemData adItemData, String sourceAppend) {
        mContext = context;
        mAdItemData = adItemData;
        mSourceAppend = sourceAppend;
        mDialog = new Dialog(context, android.R.style.Theme_Dialog);
        // Must come before setContentView, because window features can no longer be requested once
        // content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = DensityUtils.dp2px(context, 16f);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dp2px(context, 10f));
        root.setBackground(bg);

        TextView header = new TextView(context);
        header.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        header.setTextColor(Color.BLACK);
        header.setText(buildHeader());
        root.addView(header);

        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        String[] labels = {"Privacy", "Permissions", "Description"};
        for (int i = 0; i < mTabs.length; i++) {
            // A final copy of the loop index for the lambda; each tab then selects its own page.
            final int page = i;
            TextView tab = new TextView(context);
            tab.setText(labels[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab.setPadding(0, padding / 2, 0, padding / 2);
            tab.setOnClickListener(v -> selectPage(page));
            // Zero width with weight 1 gives each tab an equal third of the row.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabs[i] = tab;
        }
        root.addView(tabRow);

        ScrollView scrollView = new ScrollView(context);
        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        mContent.setTextColor(Color.DKGRAY);
        scrollView.addView(mContent);
        root.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 240f)));

        mDialog.setContentView(root, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Touching outside dismisses the dialog, and that also reaches the dismiss listener below.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnShowListener(dialog -> {
            if (mListener != null) {
                mListener.onShow();
            }
        });
        mDialog.setOnDismissListener(dialog -> {
            if (mListener != null) {
                mListener.dismiss();
            }
        });
    }

    private NormalAppInfo appInfo() {
        return mAdItemData == null ? null : mAdItemData.getNormalAppInfo();
    }

    private String buildHeader() {
        NormalAppInfo info = appInfo();
        // With no item data or no app info, the header is empty.
        if (info == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // For example, name "Notes", version "2.1" and a developer name give "Notes 2.1" with the
        // developer name on a second line; empty parts and their separators are skipped.
        if (!TextUtils.isEmpty(info.getName())) {
            sb.append(info.getName());
        }
        if (!TextUtils.isEmpty(info.getVersionName())) {
            sb.append(' ').append(info.getVersionName());
        }
        if (!TextUtils.isEmpty(info.getDeveloper())) {
            sb.append('\n').append(info.getDeveloper());
        }
        return sb.toString();
    }

    private void selectPage(int page) {
        for (int i = 0; i < mTabs.length; i++) {
            // The selected tab turns black and the others gray.
            mTabs[i].setTextColor(i == page ? Color.BLACK : Color.GRAY);
        }
        NormalAppInfo info = appInfo();
        String text = "";
        if (info != null) {
            // Page 2 shows the description and page 0 shows the developer; any other page, and a
            // null value, leave the text area empty.
            if (page == 2) {
                text = info.getDescription();
            } else if (page == 0) {
                text = info.getDeveloper();
            }
        }
        mContent.setText(text == null ? "" : text);
    }

    public void setDialogListener(OnDialogListener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show(int page) {
        // An out-of-range page opens the privacy page, e.g. show(5) acts as show(0); if the dialog
        // is already showing, only the page changes and onShow does not fire again.
        selectPage(page < 0 || page > 2 ? 0 : page);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        // Checked first, so calling this on a dialog that is not showing does nothing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
