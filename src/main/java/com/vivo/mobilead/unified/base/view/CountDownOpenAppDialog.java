/*
 * Shows a bottom popup with an app icon, a hint, a countdown line and a cancel button, and opens
 * the given package when the countdown reaches zero unless the user cancels first. The outer class
 * owns the PopupWindow and a self-rescheduling runnable that ticks once per second, decrementing
 * the shared countDown field and pushing each new value into the view. OpenAppView reports when it
 * becomes visible or hidden through ShowStatusCallback, so ticking pauses while hidden and resumes
 * when it is shown again. Call show() on an Activity context; dismiss() and cancel both stop the
 * popup.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vivo.ad.video.video.DynamicUtil;
import com.vivo.ad.view.RoundImageView;
import com.vivo.mobilead.marterial.MaterialHelper;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.CommonHelper;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import obfuscation.strings.decoder.tables.lookup.StringLookup;
import obfuscation.strings.decoder.tables.lookup.StringLookupAlt;

public class CountDownOpenAppDialog {

    private PopupWindow popupWindow;
    private OpenAppView openAppView;
    private Context context;
    private String pkgName;

    /**
     * Remaining seconds; defaults to 5 and is overwritten only by a positive constructor argument,
     * so 0 or a negative value keeps 5.
     */
    private int countDown = 5;

    public CountDownOpenAppDialog(Context context, String iconUrl, String appName, String pkgName, int countDown) {
        this.context = context;
        this.pkgName = pkgName;
        if (countDown > 0) {
            this.countDown = countDown;
        }

        // The popup gets a fully transparent background, so only the rounded container drawn by
        // OpenAppView is visible.
        popupWindow = new PopupWindow(context);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(0);
        popupWindow.setBackgroundDrawable(drawable);
        // In portrait the popup spans the full width; otherwise its width is set to
        // DensityUtils.getScreenHeight(context).
        if (DensityUtils.getOrientation(context) == Configuration.ORIENTATION_PORTRAIT) {
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            popupWindow.setWidth(DensityUtils.getScreenHeight(context));
        }
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The raw countDown argument is passed here, not the field; OpenAppView applies the same
        // fallback of 5 for values of 0 or less, so the first label matches the field.
        openAppView = new OpenAppView(context, iconUrl, appName, countDown);
        popupWindow.setContentView(openAppView);
        openAppView.setShowCallback(new ShowStatusCallback() {

            @Override
            public void hide() {
                // Hiding removes any pending tick, so no time passes and the app is not opened
                // while the view is not shown.
                ThreadUtils.cancelUiExecute(runnable);
            }

            @Override
            public void show() {
                // Ticking resumes one second after the view reappears, but only while seconds
                // remain.
                if (CountDownOpenAppDialog.this.countDown > 0) {
                    ThreadUtils.uiExecute(runnable, 1000);
                }
            }
        });
        openAppView.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The pending tick is cancelled before dismissing, so the app cannot be opened
                // after the user cancels.
                ThreadUtils.cancelUiExecute(runnable);
                dismiss();
            }
        });
    }

    /**
     * Runs on the UI thread once per second. With countDown 3, the first run gives 2 and updates
     * the label, the second gives 1, and the third reaches 0, which cancels further runs, opens
     * pkgName and dismisses the popup.
     */
    private SafeRunnable runnable = new SafeRunnable() {

        @Override
        public void safelyRun() {
            countDown--;
            if (countDown <= 0) {
                ThreadUtils.cancelUiExecute(runnable);
                CommonHelper.activeOpenApp(pkgName);
                dismiss();
            } else {
                openAppView.updateCountDown(countDown);
                ThreadUtils.uiExecute(runnable, 1000);
            }
        }
    };

    public void dismiss() {
        // Dismisses only when the context is an Activity that is not finishing; any other context
        // leaves the popup untouched.
        if (popupWindow != null
                && context != null
                && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            popupWindow.dismiss();
        }
    }

    public void show() {
        // Shows only when the popup is not already showing and the host Activity is still alive.
        if (popupWindow != null && !popupWindow.isShowing()
                && context != null
                && context instanceof Activity
                && !((Activity) context).isFinishing()) {
            Window window = ((Activity) context).getWindow();
            if (window != null && window.getDecorView() != null) {
                // Anchored to the decor view at the bottom with no offset; the container's own
                // bottom margin keeps it off the screen edge.
                popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
            }
            // The first tick is scheduled even if no decor view was found to show on.
            ThreadUtils.uiExecute(runnable, 1000);
        }
    }

    /**
     * Builds the popup content in code and tracks its own visibility. isShow follows isShown(),
     * hasFocus follows window visibility, and changes are reported to ShowStatusCallback.
     */
    public static class OpenAppView extends FrameLayout {

        private static final String HINT = null;
        private static final String HINT_MORE = null;
        private static final String HINT_ENTRA = null;

        private TextView tvHintEntra;
        private TextView tvCancel;
        private LinearLayout llContainer;
        private ShowStatusCallback showStatusCallback;

        private String appHint;
        private String countDownTime;
        private String iconUrl;

        public OpenAppView(Context context) {
            this(context, null);
        }

        public OpenAppView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public OpenAppView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * An empty or null appName selects a fixed hint; otherwise the name is formatted into the
         * hint text. A t of 0 or less shows 5 as the starting number.
         */
        public OpenAppView(Context context, String iconUrl, String appName, int t) {
            this(context);
            if (TextUtils.isEmpty(appName)) {
                appHint = StringLookup.decode(new byte[]{}, 29);
            } else {
                appHint = String.format(StringLookupAlt.decode(new byte[]{}, 162), appName);
            }

            if (t > 0) {
                countDownTime = String.valueOf(t);
            } else {
                countDownTime = String.valueOf(5);
            }
            this.iconUrl = iconUrl;
            initView(context);
            // Both flags are set to true after initView, overriding the false field initializers,
            // so the view counts as shown until a pre-draw or window-visibility check says
            // otherwise.
            isShow = true;
            hasFocus = true;
        }

        private void initView(Context context) {
            setBackgroundColor(Color.TRANSPARENT);

            llContainer = new LinearLayout(context);
            llContainer.setOrientation(LinearLayout.HORIZONTAL);
            llContainer.setGravity(Gravity.CENTER_VERTICAL);
            Drawable drawable = DynamicUtil.getDynamicDrawable(context, 16,
                    StringLookup.decode(new byte[]{}, 14));
            llContainer.setBackground(drawable);
            LayoutParams llContainerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            // A 16dp margin on the left, right and bottom sides, with 15dp inner padding on every
            // side.
            int margin = DensityUtils.dip2px(context, 16);
            llContainerParams.leftMargin = margin;
            llContainerParams.rightMargin = margin;
            llContainerParams.bottomMargin = margin;
            llContainer.setLayoutParams(llContainerParams);
            int padding = DensityUtils.dip2px(context, 15);
            llContainer.setPadding(padding, padding, padding, padding);
            addView(llContainer);

            ImageView ivIcon = new RoundImageView(context, DensityUtils.dip2px(context, 12));
            int size = DensityUtils.dip2px(context, 46);
            ivIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            // Uses the cached bitmap for iconUrl when one is available; otherwise a bundled asset
            // drawable is shown instead.
            Bitmap bitmap = MaterialHelper.from().getBitmap(iconUrl);
            if (bitmap != null) {
                ivIcon.setImageBitmap(bitmap);
            } else {
                ivIcon.setImageDrawable(AssetsTool.getDrawable(context,
                        StringLookupAlt.decode(new byte[]{}, 164)));
            }
            llContainer.addView(ivIcon);

            // The middle text column has weight 1, so it takes whatever width the 46dp icon and
            // the cancel button leave, with 11dp margins on both sides.
            LinearLayout vertiLayout = new LinearLayout(context);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT);
            linearLayoutParams.weight = 1;
            linearLayoutParams.leftMargin = linearLayoutParams.rightMargin =
                    DensityUtils.dip2px(context, 11);
            vertiLayout.setOrientation(LinearLayout.VERTICAL);
            llContainer.addView(vertiLayout, linearLayoutParams);

            TextView tvHint = new TextView(context);
            tvHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvHint.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 80)));
            tvHint.setIncludeFontPadding(false);
            tvHint.setText(appHint);
            tvHint.setPadding(0, 0, 0, DensityUtils.dip2px(context, 4));
            // Long hints are capped at two lines and ellipsized at the end so the row height stays
            // bounded.
            tvHint.setMaxLines(2);
            tvHint.setEllipsize(TextUtils.TruncateAt.END);
            vertiLayout.addView(tvHint);

            tvHintEntra = new TextView(context);
            tvHintEntra.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            tvHintEntra.setIncludeFontPadding(false);
            String hint = String.format(StringLookupAlt.decode(new byte[]{}, 33), countDownTime);
            int length = hint.length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
            // The first span covers index 0 to the digit count plus one; for "5" that is
            // characters 0–1. The second span colors everything after that. EXCLUSIVE_INCLUSIVE
            // lets text appended at a span's end take that span's color.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookupAlt.decode(new byte[]{}, 26))),
                            0, countDownTime.length() + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decode(new byte[]{}, 14))),
                            countDownTime.length() + 1, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvHintEntra.setText(ssb);
            vertiLayout.addView(tvHintEntra);

            // The cancel button goes last in the horizontal row, so it sits at the right edge;
            // setCancelListener attaches its click handler.
            tvCancel = new TextView(context);
            int paddingTopBottom = DensityUtils.dip2px(context, 6.5f);
            int paddingLeftRight = DensityUtils.dip2px(context, 14);
            tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            tvCancel.setTextColor(Color.parseColor(StringLookup.decode(new byte[]{}, 107)));
            tvCancel.setIncludeFontPadding(false);
            tvCancel.setText(StringLookupAlt.decode(new byte[]{}, 57));
            tvCancel.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight,
                    paddingTopBottom);
            Drawable dynamicDrawable = DynamicUtil.getDynamicDrawable(context, 13,
                    StringLookupAlt.decode(new byte[]{}, 253));
            tvCancel.setBackground(dynamicDrawable);
            llContainer.addView(tvCancel);
        }

        private boolean isShow = false;
        private boolean hasFocus = false;

        /**
         * Before each frame, this compares the combined flag with isShown(). If they differ, it
         * stores isShown() in isShow and notifies the callback. When the window is not visible,
         * isCurrentShow() stays false, so the notification is hide. Returning true lets drawing
         * proceed.
         */
        private ViewTreeObserver.OnPreDrawListener onPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (isCurrentShow() != isShown()) {
                    isShow = isShown();
                    updateStatus();
                }
                return true;
            }
        };

        /**
         * Does nothing until a callback has been set. Otherwise it calls show() only when both
         * isShow and hasFocus are true, and hide() in every other case.
         */
        private void updateStatus() {
            if (showStatusCallback != null) {
                if (isCurrentShow()) {
                    showStatusCallback.show();
                } else {
                    showStatusCallback.hide();
                }
            }
        }

        public boolean isCurrentShow() {
            return isShow && hasFocus;
        }

        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            // The listener is registered only while the view is attached and removed on detach, so
            // a detached view stops reporting.
            getViewTreeObserver().addOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            getViewTreeObserver().removeOnPreDrawListener(onPreDrawListener);
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            boolean visible = visibility == View.VISIBLE;
            // Only a real change of window visibility updates hasFocus and notifies, so repeated
            // identical events send no duplicate show or hide.
            if (visible != hasFocus) {
                hasFocus = visible;
                updateStatus();
            }
        }

        public void setCancelListener(View.OnClickListener clickListener) {
            // A null listener is ignored and leaves any earlier listener in place.
            if (tvCancel != null && clickListener != null) {
                tvCancel.setOnClickListener(clickListener);
            }
        }

        public void setShowCallback(ShowStatusCallback showCallback) {
            this.showStatusCallback = showCallback;
        }

        /**
         * Rebuilds the whole countdown line for the new value with the same two-span coloring. The
         * split point moves with the digit count, so "10" splits after index 2 where "9" splits
         * after index 1.
         */
        public void updateCountDown(int t) {
            if (tvHintEntra != null) {
                String ts = String.valueOf(t);
                String hint = String.format(StringLookup.decode(new byte[]{}, 251), ts);
                int length = hint.length();
                SpannableStringBuilder ssb = new SpannableStringBuilder(hint);
                ssb.setSpan(
                        new ForegroundColorSpan(Color.parseColor(StringLookup.decode(new byte[]{}, 184))), 0, ts.length() + 1,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor(StringLookup.decode(new byte[]{}, 147))),
                        ts.length() + 1,
                        length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tvHintEntra.setText(ssb);
            }
        }

    }

    /**
     * Receives visibility changes from OpenAppView. The dialog uses show() to resume and hide() to
     * pause the per-second countdown.
     */
    public interface ShowStatusCallback {

        /**
         * 展示
         */
        void show();

        /**
         * 隐藏
         */
        void hide();
    }
}
