/*
 * Shows a rounded white dialog listing an ad's feedback reasons, and lets the user step into
 * nested groups of reasons. Builder gathers the ad data and listeners, checks there is something
 * to list, then creates the dialog; its show() fills the list with the top-level reasons before
 * display. Tapping a row that has children pushes a page onto pageIndex and adds a back header,
 * and the header's back area pops a page, dropping the header again at the top level. Tapping a
 * row without children goes to selectFeedback, which reports the choice, may open a privacy
 * dialog, notifies the FeedbackListener and dismisses.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.ad.model.ADFeedback;
import com.vivo.ad.model.ADItemData;
import com.vivo.ad.view.PrivacyPermissionDialog;
import com.vivo.mobilead.listener.WeakOnDismissListener;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import protect.strings.strings.decode.decode.StringDecoder;
import protect.strings.strings.decode.decode.ByteArrayStringDecoder;

public class UnifiedFeedBackDialog extends Dialog {

    private static final String NOT_BAD = null;
    private static final String PRIVACY_DIALOG = null;

    /**
     * Called from selectFeedback with the chosen reason's id and the isFeedback value that the
     * chosen branch set.
     */
    public interface FeedbackListener {
        void onFeedback(String id, boolean isFeedback);
    }

    private Context context;
    private ListView feedbackList;
    private ADItemData adItemData;
    private UnifiedFeedbackAdapter adapter;
    private FeedbackListener feedbackListener;
    private PrivacyPermissionDialog.OnDialogListener permissionListener;
    private String sourceAppend;
    /**
     * Seeded by setFeedbackData and rewritten on each selection; at the top level it also makes
     * showMajorFeedback call adapter.setIsFeedBack(true).
     */
    private boolean isFeedback;

    /**
     * When true, initDialog clears the window's dim-behind flag so the content behind the dialog
     * is not darkened.
     */
    private boolean isClearDim = false;

    /**
     * Holds the list at all times, plus headView at index 0 while a nested page is shown, so two
     * children means a sub-page is open.
     */
    private MaxHeightLinearLayout rootView;
    private View headView;
    private TextView headTitle;
    /**
     * Stack of nested pages, each a single-entry map from a group title to its child reasons; its
     * size is the depth passed to the adapter, and an empty stack means the top level.
     */
    private ArrayList<HashMap<String, ArrayList<ADFeedback>>> pageIndex = new ArrayList<>();

    /**
     * Delegates with isClearDim false, so the dim behind the dialog stays.
     */
    private UnifiedFeedBackDialog(@NonNull Context context) {
        this(context, false);
    }

    public UnifiedFeedBackDialog(@NonNull Context context, boolean isClearDim) {
        super(context);
        this.context = context;
        this.isClearDim = isClearDim;
        initDialog();
    }

    /**
     * Built once, on the first nested page: a back area on the left, a single-line title
     * ellipsized at the end that fills the width to its right, and a 0.5dp divider under the title
     * inset 20.33dp from the left.
     */
    private View buildHeadView() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);
        int dip = DensityUtils.dip2px(context, 10f);

        RelativeLayout container = new RelativeLayout(context);
        container.setId(ViewUtils.generateViewId());
        container.setPadding(DensityUtils.dp2px(context, 20.33f), dip, dip, dip);
        ImageView backImg = new ImageView(context);
        backImg.setImageDrawable(AssetsTool.getDrawable(context, ByteArrayStringDecoder.decode(new byte[]{}, 67)));
        RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
                DensityUtils.dp2px(context, 13.27f));
        container.addView(backImg, ivParams);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.ALIGN_LEFT);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(container, containerParams);

        // Back acts as one level up: showMajorFeedback pops the current page and shows the
        // previous one, or the top level.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMajorFeedback();
            }
        });

        headTitle = new TextView(context);
        headTitle.setId(ViewUtils.generateViewId());
        headTitle.setTextColor(Color.BLACK);
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        headTitle.setSingleLine();
        headTitle.setEllipsize(TextUtils.TruncateAt.END);
        headTitle.setGravity(Gravity.CENTER);
        headTitle.setPadding(DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.RIGHT_OF, container.getId());
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        titleParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        layout.addView(headTitle, titleParams);

        ImageView lineImg = new ImageView(context);
        Drawable drawable = new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 105)));
        lineImg.setImageDrawable(drawable);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 0.5f));
        lineParams.addRule(RelativeLayout.BELOW, headTitle.getId());
        lineParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        layout.addView(lineImg, lineParams);

        return layout;
    }

    /**
     * Sets up window, background and list once from the constructor; the list content is filled
     * later by show().
     */
    private void initDialog() {

        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // Android only accepts window features before content is added, so this has to come before
        // setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (isClearDim) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }

        // Lets toast() and Builder.showFeedback check isFinishing on the same Activity before
        // acting.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        GradientDrawable bd = new GradientDrawable();
        bd.setShape(GradientDrawable.RECTANGLE);
        bd.setColor(Color.WHITE);
        bd.setCornerRadius(DensityUtils.dp2px(context, 10));

        rootView = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 334));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackground(bd);

        adapter = new UnifiedFeedbackAdapter(context);

        feedbackList = new ListView(context);
        // The same GradientDrawable instance backs both the root layout and the list, so both draw
        // white with 10dp rounded corners.
        feedbackList.setBackground(bd);
        feedbackList.setSelector(android.R.color.transparent);
        feedbackList.setDividerHeight(0);
        feedbackList.setAdapter(adapter);
        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ADFeedback adFeedback = adapter.getItem(position);
                if (adFeedback != null) {
                    // Rows with a non-empty child list open a nested page; rows with null or empty
                    // children count as a final choice.
                    if (adFeedback.getChildren() != null && adFeedback.getChildren().size() != 0) {
                        showMinorFeedback(adFeedback.getName(), adFeedback.getChildren());
                    } else {
                        selectFeedback(adFeedback);
                    }
                }
            }
        });

        rootView.addView(feedbackList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // The content width is fixed at 320dp and the height follows the content.
        setContentView(rootView, new ViewGroup.LayoutParams(DensityUtils.dp2px(context,320),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Picks one of three outcomes by comparing the id with two decoded constants; the first and
     * the default also show a toast, while the second closes this dialog and opens the privacy
     * dialog instead.
     */
    private void selectFeedback(ADFeedback adFeedback) {
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, 177), adFeedback.getId())) {
            toast();
            isFeedback = false;
            ReportUtil.reportPraise(adItemData, String.valueOf(adFeedback.getId()), sourceAppend);
        } else if (TextUtils.equals(ByteArrayStringDecoder.decode(new byte[]{}, 137), adFeedback.getId())) {
            dismiss();
            isFeedback = false;
            showPrivacyDialog();
        } else {
            isFeedback = true;
            toast();
            ReportUtil.reportFeedback(adItemData, String.valueOf(adFeedback.getId()), sourceAppend);
            adItemData.getADMarkInfo().setReportFeedback(true);
        }
        if (feedbackListener != null) {
            feedbackListener.onFeedback(adFeedback.getId(), isFeedback);
        }
        // Guarded by isShowing because the privacy branch has already dismissed the dialog.
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Must be called before show(), since showMajorFeedback reads adItemData.getFeedbacks() and
     * selectFeedback reports with these values.
     */
    public void setFeedbackData(ADItemData adItemData, String sourceAppend, boolean isFeedback) {
        this.adItemData = adItemData;
        this.sourceAppend = sourceAppend;
        this.isFeedback = isFeedback;
    }

    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    private void setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionListener) {
        this.permissionListener = permissionListener;
    }

    /**
     * Renders the page that should now be visible, popping one level when a nested page is open.
     * Example: with pages [A, B], a back tap removes B, sets the title to A, and lists A's
     * children with depth 1; one more tap empties the stack, removes the header and lists the
     * top-level reasons with depth 0.
     */
    private void showMajorFeedback() {
        // The header must be both built and attached; on the first show() neither holds, so the
        // else branch lists the top-level reasons.
        if (headView != null && rootView.getChildCount() == 2) {
            int pageSize = pageIndex.size();
            if (pageSize > 0) {
                pageIndex.remove(pageSize - 1);
                pageSize--;
            }
            if (pageSize == 0) {
                rootView.removeView(headView);
                adapter.showMajorFeedback(adItemData.getFeedbacks(), pageSize);
            } else {
                Iterator<Map.Entry<String, ArrayList<ADFeedback>>> iterator = pageIndex.get(pageSize - 1).entrySet().iterator();
                if (iterator.hasNext()) {
                    Map.Entry<String, ArrayList<ADFeedback>> entry = iterator.next();
                    headTitle.setText(entry.getKey());
                    adapter.showMajorFeedback(entry.getValue(), pageIndex.size());
                }
            }
        } else {
            adapter.showMajorFeedback(adItemData.getFeedbacks(), pageIndex.size());
        }
        // The already-reported state is only passed to the adapter at the top level, not on nested
        // pages.
        if (pageIndex.size() == 0 && isFeedback) {
            adapter.setIsFeedBack(true);
        }
    }

    /**
     * Pushes a page for the tapped group; an empty title or an empty child list is ignored, so
     * nothing is pushed and the view stays as it was.
     */
    private void showMinorFeedback(String title, ArrayList<ADFeedback> adFeedbacks) {
        if (adFeedbacks == null || adFeedbacks.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }
        HashMap<String, ArrayList<ADFeedback>> index = new HashMap<>();
        index.put(title, adFeedbacks);
        pageIndex.add(index);
        if (headView == null) {
            headView = buildHeadView();
        }
        // The header is attached at index 0, above the list, only if it is not already there, so
        // deeper levels reuse the same header.
        if (pageIndex.size() > 0 && rootView.indexOfChild(headView) < 0) {
            rootView.addView(headView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headTitle.setText(title);
        adapter.showMajorFeedback(adFeedbacks, pageIndex.size());
    }

    /**
     * Records the click before opening PrivacyPermissionDialog, which uses this dialog's context,
     * ad data and the listener passed in through the Builder.
     */
    private void showPrivacyDialog() {
        ReportUtil.reportPrivacyPolicyDialogClick(adItemData, sourceAppend);
        PrivacyPermissionDialog privacyPermissionDialog = new PrivacyPermissionDialog(context, adItemData, sourceAppend);
        privacyPermissionDialog.setDialogListener(permissionListener);
        privacyPermissionDialog.show(0);
    }

    /**
     * Fills the list before the window appears; any exception thrown by either step is caught, so
     * the dialog then simply does not show and the caller gets no error.
     */
    @Override
    public void show() {
        try {
            showMajorFeedback();
            super.show();
        } catch (Exception e) {
        }
    }

    /**
     * Shows a centered short toast only when the context is an Activity that is not finishing;
     * with any other context nothing is shown.
     */
    private void toast() {
        if (context instanceof Activity) {
            if (!((Activity) context).isFinishing()) {
                Toast toast = Toast.makeText(context, ByteArrayStringDecoder.decode(new byte[]{}, 38), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Collects settings and listeners; nothing is created until showFeedback, which builds a new
     * dialog on every call.
     */
    public static class Builder {
        private Context context;
        private ADItemData adItemData;
        private String sourceAppend;
        private FeedbackListener feedbackListener;
        private PrivacyPermissionDialog.OnDialogListener permissionListener;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private boolean isClearDim = false;
        private boolean isFeedback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public Builder setIsFeedBack(boolean isFeedback) {
            this.isFeedback = isFeedback;
            return this;
        }

        public Builder setClearDim(boolean clearDim) {
            isClearDim = clearDim;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public Builder setPrivacyAndPermissionDialogListener(PrivacyPermissionDialog.OnDialogListener permissionListener) {
            this.permissionListener = permissionListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public void showFeedback() {
            // Returns without showing when the context is missing or its Activity is finishing.
            if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
                return;
            }
            // The first show() lists adItemData.getFeedbacks() at the top level, so with null or
            // empty feedbacks no dialog is created.
            if (adItemData == null || adItemData.getFeedbacks() == null || adItemData.getFeedbacks().size() == 0) {
                return;
            }
            UnifiedFeedBackDialog dialog = new UnifiedFeedBackDialog(context, isClearDim);
            dialog.setFeedbackData(adItemData, sourceAppend, isFeedback);
            // The given listeners are wrapped before they are attached, and null listeners are
            // wrapped the same way.
            dialog.setOnDismissListener(new WeakOnDismissListener<>(dismissListener));
            dialog.setOnShowListener(new WeakOnShowListener<>(showListener));
            dialog.setFeedbackListener(feedbackListener);
            dialog.setPrivacyAndPermissionDialogListener(permissionListener);
            dialog.show();
        }
    }
}
