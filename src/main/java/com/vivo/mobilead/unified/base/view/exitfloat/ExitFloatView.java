/*
 * Builds a rounded white panel with a grid of ad items above a row of two equal-width text
 * buttons, exit and back. render copies the given ads into the adapter's own list and refreshes
 * the grid. Each cell is an ExitFloatItemView, and its clicks are passed on to the item click
 * listener set on this view. A pre-draw listener is added on attach and removed on detach. The
 * first time the grid is shown and has a child, it reports exposure to the ExposureListener and
 * then removes itself.
 */
package com.vivo.mobilead.unified.base.view.exitfloat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/** The exit float's content: a grid of ad items ({@link ExitFloatItemView}) above an exit and a back button. */
public class ExitFloatView extends LinearLayout {

    /** Told once, when the grid of ads is first drawn on screen. */
    public interface ExposureListener {
        /**
         * Receives the grid itself, so the caller can look at the item views that are on screen.
         */
        void onExposure(GridView gridView);
    }

    private final GridView gridView;
    private final TextView exitView;
    private final TextView backView;
    /**
     * The adapter's backing list, owned by this view; render replaces its contents, so later
     * changes to the caller's list reach the grid only through another render.
     */
    private final List<ADItemData> items = new ArrayList<>();
    private OnADWidgetItemClickListener itemClickListener;
    private ExposureListener exposureListener;
    /**
     * Set when exposure is reported, so the pre-draw check reports at most once; render clears it.
     */
    private boolean exposed;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // All three checks are needed: before the adapter has made item views, or while the
            // grid is hidden, nothing has been seen. Removing the listener spares every later
            // frame the check.
            if (!exposed && gridView.isShown() && gridView.getChildCount() > 0) {
                exposed = true;
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (exposureListener != null) {
                    exposureListener.onExposure(gridView);
                }
            }
            // Returning true lets this frame draw; false would cancel it.
            return true;
        }
    };

    public ExitFloatView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // When getOrientation returns 1 the grid has 3 columns; any other value gives 4.
        boolean portrait = DensityUtils.getOrientation(context) == 1;
        int pad = DensityUtils.dip2px(context, 16);
        setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(DensityUtils.dip2px(context, 16));
        setBackground(bg);

        gridView = new GridView(context);
        gridView.setNumColumns(portrait ? 3 : 4);
        gridView.setVerticalSpacing(DensityUtils.dip2px(context, 12));
        gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // A transparent selector, so pressing a cell draws no highlight over the item.
        gridView.setSelector(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
        gridView.setAdapter(new ItemAdapter());
        addView(gridView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        LayoutParams buttonsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = DensityUtils.dip2px(context, 16);
        exitView = buttonView(context, "退出", Color.parseColor("#666666"));
        backView = buttonView(context, "返回", Color.parseColor("#456FFF"));
        // Both buttons have zero width and weight 1, so each takes half the row, at 40dp high.
        buttons.addView(exitView, new LayoutParams(0, DensityUtils.dip2px(context, 40), 1));
        buttons.addView(backView, new LayoutParams(0, DensityUtils.dip2px(context, 40), 1));
        addView(buttons, buttonsParams);
    }

    private static TextView buttonView(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * A null list leaves the grid empty rather than failing.
     */
    public void render(List<ADItemData> adItemDatas) {
        items.clear();
        if (adItemDatas != null) {
            items.addAll(adItemDatas);
        }
        // Clears the once-only flag for the new list before the grid is redrawn.
        exposed = false;
        ((BaseAdapter) gridView.getAdapter()).notifyDataSetChanged();
    }

    public void setOnExitClickListener(View.OnClickListener listener) {
        exitView.setOnClickListener(listener);
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setOnADWidgetItemClickListener(OnADWidgetItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setExposureListener(ExposureListener listener) {
        this.exposureListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is only registered while attached; onDetachedFromWindow takes it off again.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Makes a new item view on each call, tied to its position, and renders the ad at that
            // position into it.
            ExitFloatItemView itemView = new ExitFloatItemView(parent.getContext(), position);
            itemView.render(items.get(position));
            // Reads itemClickListener at click time, so a listener set after the grid is drawn
            // still gets clicks; while it is null, clicks are dropped.
            itemView.setOnADWidgetItemClickListener(new OnADWidgetItemClickListener() {
                @Override
                public void onClick(View view, com.vivo.mobilead.model.Analysis analysis) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(view, analysis);
                    }
                }
            });
            return itemView;
        }
    }
}
