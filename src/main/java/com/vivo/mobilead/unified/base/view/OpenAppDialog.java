/*
 * Builds a dialog that asks the user to confirm opening an app, with a hint line, a cancel button
 * and a confirm button. The outer class owns an Android Dialog whose content is an OpenAppView.
 * The constructor wires both buttons so each one dismisses the dialog, and confirm then passes the
 * package name to CommonHelper.activeOpenApp. show and dismiss act only when the context is an
 * Activity that is not finishing, so with any other context the dialog never appears. The nested
 * view builds its whole layout in code: the bold hint sits above a horizontal row that holds
 * cancel, a thin divider and confirm.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import stringguard.runtime.support.decode.impl.StringDecoder;
import stringguard.runtime.support.decode.impl.ByteArrayStringDecoder;

public class OpenAppDialog {
    private Context context;
    private String pkgName;
    private OpenAppView openAppView;
    private Dialog dialog;

    public OpenAppDialog(Context context, String appLabel, String pkgName) {
        this.context = context;
        this.pkgName = pkgName;

        dialog = new Dialog(context);
        // Android requires window features to be requested before content is set, so this call has
        // to stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        openAppView = new OpenAppView(context, appLabel);
        dialog.setContentView(openAppView);
        // getWindow can return null, so sizing is skipped in that case; otherwise the width is
        // fixed at 328dp converted to pixels, the height wraps the content, and setAttributes
        // applies the edited parameters.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(ViewUtils.dynamicDrawable(context));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            if (layoutParams != null) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = DensityUtils.dip2px(context, 328);
                window.setAttributes(layoutParams);
            }
        }
        // Only touches outside are ignored; the dialog's default cancelable setting is left as it
        // is.
        dialog.setCanceledOnTouchOutside(false);
        openAppView.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Inside this listener pkgName is the constructor parameter, which shadows the field with
        // the same value; the dialog is dismissed before the app is opened.
        openAppView.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                CommonHelper.activeOpenApp(pkgName);
            }
        });

    }

    /**
     * This does nothing when the context is not an Activity or the Activity is finishing, so
     * callers cannot rely on it always closing the dialog.
     */
    public void dismiss() {
        if (dialog != null && context != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    /**
     * Showing is skipped when the dialog is already visible, the context is not an Activity, or
     * that Activity is finishing.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing() && context != null) {
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Only the (Context, String) constructor calls initView, so a view made with any other
     * constructor has no children, and tvCancel and tvConfirm stay null.
     */
    public static class OpenAppView extends LinearLayout {
        private TextView tvHint;
        private LinearLayout llConfirm;
        private TextView tvCancel;
        private TextView tvConfirm;

        private static final String HINT = null;
        private static final String HINT_MORE = null;
        private String appHint = null;

        public OpenAppView(Context context) {
            this(context, null, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public OpenAppView(Context context, String appLabel) {
            this(context);
            // A null or empty label selects a fixed hint; otherwise String.format inserts the
            // label into a format string.
            if (TextUtils.isEmpty(appLabel)) {
                appHint = ByteArrayStringDecoder.decode(new byte[]{}, 133);
            } else {
                appHint = String.format(ByteArrayStringDecoder.decode(new byte[]{}, 181), appLabel);
            }
            initView(context);
        }

        /**
         * Children are added in order, hint first and button row second, which gives the vertical
         * stacking; the row's own order is cancel, divider, confirm.
         */
        private void initView(Context context) {
            setOrientation(VERTICAL);
            setBackgroundColor(Color.WHITE);
            tvHint = new TextView(context);
            llConfirm = new LinearLayout(context);
            llConfirm.setOrientation(HORIZONTAL);
            tvCancel = new TextView(context);
            tvConfirm = new TextView(context);

            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tvHint.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 20)));
            tvHint.setIncludeFontPadding(false);
            tvHint.setTypeface(Typeface.DEFAULT_BOLD);
            int padding = DensityUtils.dip2px(context, 26.67f);
            tvHint.setPadding(padding, DensityUtils.dip2px(context, 32), padding, DensityUtils.dip2px(context, 20));
            tvHint.setGravity(Gravity.CENTER);
            tvHint.setText(appHint);
            // Long hints are capped at two lines and cut with an ellipsis at the end.
            tvHint.setMaxLines(2);
            tvHint.setEllipsize(TextUtils.TruncateAt.END);
            addView(tvHint);

            addView(llConfirm);
            // The same params object serves both buttons. With MATCH_PARENT and weight 1, the
            // negative leftover space is split evenly, so on a 328dp row each button gets (328 −
            // 1) / 2 = 163.5dp beside the 1dp divider.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            lp.weight = 1;
            int buttonVerticalPadding = DensityUtils.dip2px(context, 17.3f);

            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvCancel.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 125)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(ByteArrayStringDecoder.decode(new byte[]{}, 41));
            tvCancel.setGravity(Gravity.CENTER);
            tvCancel.setPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding);
            llConfirm.addView(tvCancel, lp);

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 236)));
            // The divider is 1dp wide and 20dp tall, pinned to the row's bottom with a 16dp margin
            // rather than spanning the row's full height.
            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 20));
            lp1.gravity = Gravity.BOTTOM;
            lp1.bottomMargin = DensityUtils.dip2px(context, 16);
            llConfirm.addView(line, lp1);

            tvConfirm.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tvConfirm.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 190)));
            tvConfirm.setIncludeFontPadding(false);
            tvConfirm.setText(StringDecoder.decode(new byte[]{}, 159));
            tvConfirm.setGravity(Gravity.CENTER);
            tvConfirm.setPadding(0, buttonVerticalPadding, 0, buttonVerticalPadding);
            llConfirm.addView(tvConfirm, lp);
        }

        /**
         * This is a no-op when the view was built without initView, because tvCancel is then null;
         * setConfirmListener behaves the same way.
         */
        public void setCancelListener(View.OnClickListener onClickListener) {
            if (tvCancel != null) {
                tvCancel.setOnClickListener(onClickListener);
            }
        }

        public void setConfirmListener(View.OnClickListener onClickListener) {
            if (tvConfirm != null) {
                tvConfirm.setOnClickListener(onClickListener);
            }
        }
    }
}
