/*
 * Shows an ad's feedback reasons in a rounded dialog as a two-level menu. Tapping an entry that
 * has children puts a header with a back arrow and the entry's name above the list and swaps in
 * the children. The back arrow removes the header and restores the top level. Tapping an entry
 * without children dismisses the dialog, shows a toast, calls the listener, reports the choice and
 * marks the ad, so later show() calls only toast. Builder collects data and listeners, then
 * creates and shows a new dialog on each call.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.vivo.mobilead.listener.WeakOnDismissListener;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

import textcodec.support.support.decoder.decoder.StringDecoder;
import textcodec.support.support.decoder.decoder.ByteArrayStringDecoder;

public class FeedBackDialog extends Dialog {

    private Context context;
    private MaxHeightLinearLayout rootView;//根View
    private ListView feedbackList;//listview容器
    private FeedbackAdapter adapter;//listview的adapter
    private TextView headTitle;//HeadView的标题
    /**
     * Built on the first submenu and then reused. It is child 0 of rootView only while a submenu
     * is showing.
     */
    private View headView;//二级以上菜单的顶部

    private ADItemData adItemData;//feedback信息
    private String sourceAppend;//上报使用的

    private FeedbackListener feedbackListener;//点击的回调


    public FeedBackDialog(@NonNull Context context) {
        this(context, Gravity.CENTER, 0);
    }

    /**
     * yOffset is in dp and is converted to pixels for the window's y position.
     */
    public FeedBackDialog(@NonNull Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;
        initDialog(gravity, yOffset);
    }

    private void initDialog(int gravity, float yOffset) {
        this.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // requestWindowFeature must come before setContentView, which runs at the end of this
        // method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // y is applied relative to the spot that gravity picks, so 0 leaves the dialog exactly
            // where gravity puts it.
            layoutParams.y = DensityUtils.dp2px(context, yOffset);
            window.setGravity(gravity);
            // A transparent window background leaves only the white rounded drawable visible.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }

        //首选项和根布局布局
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        // One drawable with 10dp corners backs both the root layout and the list, so the list
        // keeps the rounded shape too.
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));

        // The root receives 249dp, converted to pixels, as its second constructor argument; the
        // list inside it wraps its content.
        rootView = new MaxHeightLinearLayout(context, DensityUtils.dp2px(context, 249));
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackground(gradientDrawable);

        adapter = new FeedbackAdapter(context);//设置feedback的listView
        feedbackList = new ListView(context);
        feedbackList.setBackground(gradientDrawable);
        feedbackList.setDividerHeight(0);//分割线高度为0

        feedbackList.setAdapter(adapter);

        feedbackList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //判断是否有二级菜单
                ADFeedback aDFeedback = adapter.getItem(position);
                if (null == aDFeedback) {
                    return;//检测不到数据
                }

                // A non-empty child list opens a submenu, and a null or empty one makes the tap a
                // final choice. showMinorFeedback also ignores an entry with an empty name, so
                // such a tap does nothing.
                if (aDFeedback.getChildren() != null
                        && aDFeedback.getChildren().size() != 0) {
                    //有二级菜单
                    showMinorFeedback(aDFeedback.getName(), aDFeedback.getChildren());

                } else {
                    //没有二级菜单
                    selectFeedback(aDFeedback);
                }
            }
        });

        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //设置根布局
        rootView.addView(feedbackList, listParams);

        // The dialog is 320dp wide and as tall as its content.
        ViewGroup.LayoutParams dialogParams = new ViewGroup.LayoutParams(
                DensityUtils.dp2px(context, 320),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(rootView, dialogParams);
    }

    /**
     * 点击的处理
     */
    private void selectFeedback(ADFeedback aDFeedback) {
        //没有二级菜单.隐藏帘帽,回调id
        dismiss();
        // The dialog is dismissed first. The toast, listener, report and mark steps then follow in
        // that order.
        toast();


        if (feedbackListener != null) {
            feedbackListener.onFeedback(aDFeedback.getId());
        }
        //上报feedback
        ReportUtil.reportFeedback(adItemData, aDFeedback.getId(), sourceAppend);

        //主动标记不让自己再次弹框
        if (adItemData.getADMarkInfo() != null) {
            // With this flag set, a later show() for the same ad only shows the toast and does not
            // open the dialog.
            adItemData.getADMarkInfo().setReportFeedback(true);
        }

    }

    /**
     * 一级菜单的数据
     */
    private void showMajorFeedback() {
        if (headView != null) {
            // The root holds only the list unless the header was inserted, so a count of 2 means
            // the header is attached.
            if (rootView.getChildCount() == 2) {//主动隐藏帘帽
                rootView.removeView(headView);
            }
        }
        //设置为一级菜单的创建数据
        adapter.showMajorFeedback(adItemData.getFeedbacks());

    }

    /**
     * 打开新窗口
     */
    private void showMinorFeedback(String title, ArrayList<ADFeedback> children) {
        // An empty child list or empty title leaves the current list and header unchanged.
        if (children == null || children.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        // headTitle is assigned only inside buildHeadView, so the header must be built before its
        // title is set.
        if (headView == null) {
            headView = buildHeadView();
        }
        headTitle.setText(title);
        // Index 0 places the header above the list.
        rootView.addView(headView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        adapter.showMinorFeedback(children);
    }

    private void toast() {
        // The cast holds because both callers run only after show() has confirmed that the context
        // is an Activity.
        if (!((Activity) context).isFinishing()) {
            Toast toast = Toast.makeText(context, ByteArrayStringDecoder.decode(new byte[]{}, 76), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 帘帽布局创建
     */
    private View buildHeadView() {
        RelativeLayout headContainer = new RelativeLayout(context);//最外层容器

        // The same 20.33dp serves as the header's right padding, the back button's left padding
        // and the divider's left margin, which lines them up on one edge.
        int margin = DensityUtils.dp2px(context, 20.33f);
        headContainer.setPadding(0, 0, margin, 0);

        int padding = DensityUtils.dip2px(context, 10);//返回图标的touch padding

        //返回的按钮容器
        RelativeLayout backBtnContainer = new RelativeLayout(context);
        // Generated ids let the title be placed RIGHT_OF the back button and the divider BELOW the
        // title.
        int backBtnId = ViewUtils.generateViewId();
        backBtnContainer.setId(backBtnId);
        // 10dp of padding on the other sides enlarges the tap area around the small 7.67 × 13.27dp
        // arrow.
        backBtnContainer.setPadding(margin, padding, padding, padding);
        //设置图标
        ImageView backView = new ImageView(context);
        backView.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 13)));
        backBtnContainer.addView(backView,
                new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        headContainer.addView(backBtnContainer, params);
        // Going back refills the adapter with the top-level entries and removes the header.
        backBtnContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回一级菜单
                showMajorFeedback();
            }
        });

        //标题
        headTitle = new TextView(context);
        int titleId = ViewUtils.generateViewId();
        headTitle.setId(titleId);
        headTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 240)));
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        headTitle.setSingleLine();
        // Long titles stay on one line and are cut with an ellipsis at the end.
        headTitle.setEllipsize(TextUtils.TruncateAt.END);
        headTitle.setGravity(Gravity.CENTER);
        headTitle.setPadding(DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 15.33f),
                DensityUtils.dp2px(context, 5),
                DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, backBtnId);
        layoutParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        headContainer.addView(headTitle, layoutParams);

        //横线
        ImageView line = new ImageView(context);
        line.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 36))));
        //设置线
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, .5f));
        // The 0.5dp divider sits under the title and spans the header's width minus its left
        // margin.
        lineParams.addRule(RelativeLayout.BELOW, titleId);
        lineParams.leftMargin = DensityUtils.dp2px(context, 20.33f);
        headContainer.addView(line, lineParams);

        return headContainer;
    }


    /**
     * Must be called before show(). Without ad data, show() returns without opening.
     */
    public void setFeedbackData(ADItemData feedbackData, String sourceAppend) {
        adItemData = feedbackData;
        this.sourceAppend = sourceAppend;
    }


    public void setFeedbackListener(FeedbackListener feedbackListener) {
        this.feedbackListener = feedbackListener;
    }

    public interface FeedbackListener {

        /**
         * 点击了某个feedback
         */
        void onFeedback(String feedbackId);
    }


    @Override
    public void show() {
        // The checks run in order: a live Activity context, ad data, a non-empty feedback list,
        // then whether the ad was already reported. Each failure returns without opening the
        // dialog.
        if (context == null
                || !(context instanceof Activity)
                || ((Activity) context).isFinishing()) {
            //无效的界面,不进行创建
            return;
        }

        if (adItemData == null) {
            //无效的ad，不显示
            return;
        }

        if (adItemData.getFeedbacks() == null
                || adItemData.getFeedbacks().size() == 0) {
            //没有feedback
            return;
        }

        if (adItemData.getADMarkInfo() != null
                && adItemData.getADMarkInfo().isReportFeedback()) {
            //上报过feedback,不能重复上报弹窗
            toast();
            return;
        }

        //设置一级菜单栏
        showMajorFeedback();

        // The top-level list is filled before super.show(), so the dialog opens with entries and
        // no header.
        super.show();

    }


    /**
     * Each showFeedback call builds a fresh dialog from the values set so far. Unset listeners
     * stay null, and without setAdItemData the dialog never appears.
     */
    public static class Builder {
        private ADItemData adItemData;//feedback信息
        private String sourceAppend;//上报使用的

        private DialogInterface.OnDismissListener dismissListener;//消失的回调
        private DialogInterface.OnShowListener showListener;//显示的回调
        private FeedbackListener feedbackListener;//点击的回调
        private Context context;//外部界面的上下文context

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdItemData(ADItemData adItemData) {
            this.adItemData = adItemData;
            return this;
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setFeedbackListener(FeedbackListener feedbackListener) {
            this.feedbackListener = feedbackListener;
            return this;
        }

        public Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        /**
         * 显示窗口
         */
        public void showFeedback() {
            // Uses centered gravity with no vertical offset.
            showFeedback(Gravity.CENTER, 0);

        }


        /**
         * @param gravity    重力方向
         * @param yAxisVerge y轴的偏移，比如：100，往下方偏移100dp
         */
        public void showFeedback(int gravity, float yAxisVerge) {
            FeedBackDialog dialog = new FeedBackDialog(context, gravity, yAxisVerge);
            dialog.setFeedbackData(adItemData, sourceAppend);
            // The dismiss and show listeners are passed through WeakOnDismissListener and
            // WeakOnShowListener wrappers rather than set directly.
            dialog.setOnDismissListener(new WeakOnDismissListener<>(dismissListener));
            dialog.setOnShowListener(new WeakOnShowListener<>(showListener));
            dialog.setFeedbackListener(feedbackListener);
            dialog.show();
        }

    }
}
