/*
 * Shows a white, rounded pop-up list of choices taken from an AdItem's extra list, and reports the
 * one the user picks. Builder collects the data, source and listeners; showAt constructs the
 * dialog, whose constructor builds the window and views through initWindow, then calls show. show
 * loads the top level into ChoiceAdapter through updateList. Tapping an item with children calls
 * addSection, which puts a header with a back arrow above the list and switches the adapter to
 * category mode; the arrow returns to the top level through updateList. Tapping a leaf runs
 * selectItem, which dismisses, notifies, reports and marks the extra as selected, so later show
 * calls only display the toast.
 */
package com.vivo.ad.dialog;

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

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.listener.WeakOnDismissListener;
import com.vivo.mobilead.listener.WeakOnShowListener;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.ReportUtil;

import java.util.ArrayList;

import textcodec.runtime.internal.decode.impl.StringDecoder;
import textcodec.runtime.internal.decode.impl.StringDecoder2;

public class ChoiceDialog extends Dialog {
    /**
     * Vertical holder of either the list alone or the header at index 0 plus the list. updateList
     * takes a child count of 2 to mean the header is attached.
     */
    private ContentLayout container;
    private ListView listView;
    private ChoiceAdapter adapter;
    private AdItem data;
    private Context context;
    /**
     * Created lazily by addSection on first use and kept for reuse; it is attached only while a
     * category is shown.
     */
    private View headerView;
    private SelectListener callback;
    private String source;
    /**
     * Assigned inside createHeaderView, so it stays null until the first addSection.
     */
    private TextView titleView;

    /**
     * Casts context to Activity; it is reached only through show or selectItem, after show has
     * checked that. Nothing is shown while the Activity is finishing.
     */
    private void showToast() {
        if(!(((Activity)this.context)).isFinishing()) {
            Toast toast = Toast.makeText(this.context, StringDecoder2.decode(new byte[]{}, 147), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public void show() {
        // Needs a live Activity and a non-empty extra list. Otherwise it returns without showing
        // anything or calling any listener.
        if(this.context == null || !(this.context instanceof Activity) || ((Activity)this.context).isFinishing()) {
            return;
        } else if((this.data != null) && (this.data.getExtraList() != null) && (this.data.getExtraList().size() != 0)) {
            // Once an item has been chosen, only the toast is shown instead of the list
            if((this.data.getExtra() != null) && (this.data.getExtra().isSelected())) {
                showToast();
                return;
            } else {
                // The list is refilled before super.show, so the dialog opens at the top level
                // even if it was last closed inside a category.
                updateList();
                super.show();
            }
        }
    }

    private void updateList() {
        // Removing the header restores the list-only layout, and setItems then ends category mode.
        if((this.headerView != null) && (this.container.getChildCount() == 2)) {
            this.container.removeView(this.headerView);
        }
        this.adapter.setItems(this.data.getExtraList());
    }

    private void initWindow(int gravity, float yOffset) {
        // requestWindowFeature must run before setContentView or Android throws, which is why this
        // setup runs in the constructor before any content is set.
        this.setFeatureDrawableAlpha(0, 0);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // yOffset is given in dp and converted to pixels as the window's vertical offset from
            // its gravity position.
            params.y = DensityUtils.dp2px(this.context, yOffset);
            window.setGravity(gravity);
            // A transparent window background lets the container's rounded corners show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if(this.context instanceof Activity) {
            this.setOwnerActivity((Activity)this.context);
        }
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setShape(GradientDrawable.RECTANGLE);
        bgDrawable.setColor(Color.WHITE);
        bgDrawable.setCornerRadius(DensityUtils.dp2px(this.context, 10.0F));
        // The same rounded drawable goes on the container and on the list, so the list's own
        // background keeps the corners.
        this.container = new ContentLayout(this.context, DensityUtils.dp2px(this.context, 249.0F));
        this.container.setOrientation(LinearLayout.VERTICAL);
        this.container.setBackground(bgDrawable);
        this.adapter = new ChoiceAdapter(this.context);
        this.listView = new ListView(this.context);
        this.listView.setBackground(bgDrawable);
        // Height 0 hides ListView's built-in divider because each row draws its own divider view.
        this.listView.setDividerHeight(0);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter by position. Items with children open as
                // a category; any other item becomes the selection.
                AdMaterialInfo info = ChoiceDialog.getAdapter(com.vivo.ad.dialog.ChoiceDialog.this).getItem(position);
                if(info != null) {
                    if((info.getChildren() != null) && (info.getChildren().size() != 0)) {
                        ChoiceDialog.showSection(com.vivo.ad.dialog.ChoiceDialog.this, info.getImageUrl(), info.getChildren());
                    } else {
                        ChoiceDialog.selectItem(com.vivo.ad.dialog.ChoiceDialog.this, info);
                    }
                }
            }
        });
        this.container.addView(this.listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Width is fixed at 320dp, and height wraps the header and list.
        this.setContentView(this.container, new ViewGroup.LayoutParams(DensityUtils.dp2px(this.context, 320.0F),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public ChoiceDialog(@NonNull Context context, int gravity, float yOffset) {
        super(context);
        this.context = context;
        this.initWindow(gravity, yOffset);
    }

    /**
     * Must be called before show; with null data, show does nothing.
     */
    public void setData(AdItem ad, String source) {
        this.data = ad;
        this.source = source;
    }

    public void setCallback(SelectListener callback) {
        this.callback = callback;
    }

    /**
     * Order: dismiss, toast, callback with the item title, report, then mark the extra as selected
     * so the next show displays only the toast.
     */
    private void selectItem(AdMaterialInfo item) {
        this.dismiss();
        this.showToast();
        if(this.callback != null) {
            this.callback.onSelected(item.getTitle());
        }
        ReportUtil.reportSelection(this.data, item.getTitle(), this.source);
        this.data.getExtra().setSelected(true);
    }

    /**
     * Ignores a null or empty panel or an empty title. Otherwise it sets the header title, inserts
     * the header at index 0 above the list and lists the children in category mode.
     */
    private void addSection(String title, ArrayList<AdMaterialInfo> panel) {
        if((panel != null) && (panel.size() != 0) && (!TextUtils.isEmpty(title))) {
            if(this.headerView == null) {
                this.headerView = this.createHeaderView();
            }
            this.titleView.setText(title);
            this.container.addView(this.headerView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            this.adapter.setCategoryItems(panel);
        }
    }

    private View createHeaderView() {
        RelativeLayout layout = new RelativeLayout(this.context);
        layout.setPadding(0, 0, DensityUtils.dp2px(this.context, 20.33F), 0);
        // The 10dp padding on three sides of the arrow area makes the clickable arrowLayout larger
        // than the 7.67 by 13.27dp arrow.
        int extraMargin = DensityUtils.dip2px(this.context, 10.0F);
        RelativeLayout arrowLayout = new RelativeLayout(this.context);
        arrowLayout.setId(IdGenerator.generateId());
        arrowLayout.setPadding(DensityUtils.dp2px(this.context, 20.33F), extraMargin, extraMargin, extraMargin);
        ImageView arrowView = new ImageView(this.context);
        arrowView.setImageDrawable(CipherUtil.loadDrawable(this.context, StringDecoder.decode(new byte[]{}, 246)));
        arrowLayout.addView(arrowView, new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 7.67F),
                DensityUtils.dp2px(this.context, 13.27F)));
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.ALIGN_LEFT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(arrowLayout, param);
        // The back arrow returns to the top-level list.
        arrowLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChoiceDialog.refreshList(com.vivo.ad.dialog.ChoiceDialog.this);
            }
        });
        this.titleView = new TextView(this.context);
        this.titleView.setId(IdGenerator.generateId());
        this.titleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 51)));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.CENTER);
        this.titleView.setPadding(DensityUtils.dp2px(this.context, 5.0F), DensityUtils.dp2px(this.context, 15.33F), DensityUtils
                .dp2px(this.context, 5.0F), DensityUtils.dp2px(this.context, 16.67F));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title fills the space right of the arrow, with centred text and a 17.67dp right
        // margin.
        titleParams.addRule(RelativeLayout.RIGHT_OF, arrowLayout.getId());
        titleParams.rightMargin = DensityUtils.dip2px(this.context, 17.67F);
        layout.addView(this.titleView, titleParams);
        ImageView decorView = new ImageView(this.context);
        decorView.setImageDrawable(new ColorDrawable(Color.parseColor(StringDecoder.decode(new byte[]{}, 75))));
        RelativeLayout.LayoutParams deParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(this.context, 0.5F));
        // A 0.5dp line under the title, indented 20.33dp, separates the header from the list.
        deParams.addRule(RelativeLayout.BELOW, this.titleView.getId());
        deParams.leftMargin = DensityUtils.dp2px(this.context, 20.33F);
        layout.addView(decorView, deParams);
        return layout;
    }

    /**
     * Receives the chosen item's title.
     */
    public static interface SelectListener {
        void onSelected(String v);
    }

    public static class Builder {
        private AdItem data;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private Context context;
        private SelectListener selectListener;
        private String source;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(AdItem data) {
            this.data = data;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener lis) {
            this.dismissListener = lis;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener lis) {
            this.showListener = lis;
            return this;
        }

        public Builder setSelectListener(SelectListener lis) {
            this.selectListener = lis;
            return this;
        }

        public void show() {
            this.showAt(Gravity.CENTER, 0.0F);
        }

        /**
         * Each call builds a new dialog. The dismiss and show listeners, which may be null, are
         * wrapped before being set.
         */
        public void showAt(int gravity, float yOffset) {
            com.vivo.ad.dialog.ChoiceDialog dig = new com.vivo.ad.dialog.ChoiceDialog(this.context, gravity, yOffset);
            dig.setData(this.data, this.source);
            dig.setOnDismissListener(new WeakOnDismissListener<>(this.dismissListener));
            dig.setOnShowListener(new WeakOnShowListener<>(this.showListener));
            dig.setCallback(this.selectListener);
            dig.show();
        }
    }

    // Accessors used by the anonymous listeners
    public static ChoiceAdapter getAdapter(ChoiceDialog choiceDialog) {
        return choiceDialog.adapter;
    }
    public static void refreshList(ChoiceDialog choiceDialog) {
        choiceDialog.updateList();
    }
    /**
     * Passes the raw ArrayList straight on to addSection.
     */
    public static void showSection(ChoiceDialog choiceDialog, String title, ArrayList items) {
        choiceDialog.addSection(title,items);
    }
    public static void selectItem(ChoiceDialog choiceDialog,AdMaterialInfo item){
        choiceDialog.selectItem(item);
    }
}
