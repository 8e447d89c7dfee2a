/*
 * Supplies AdItemView cells for a list of AdItem, reusing a recycled cell through the ViewHolder
 * stored in its tag and rebinding it for each row. Clicks from every cell are rerouted to the
 * single listener set on the adapter, reported with the row position captured when that row was
 * bound.
 */
package com.vivo.mobilead.unified.base.view.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.callback.ADWidgetItemClickListener;

import java.util.List;

public class AdListAdapter extends BaseAdapter {

    private Context context;
    private List<AdItem> ads;

    public AdListAdapter(Context context, List<AdItem> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list asks for no rows and getView never reads it.
        if (ads != null) {
            return ads.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (ads != null) {
            return ads.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index also serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // A new cell receives the current position, which then stays fixed in that cell even
            // after it is recycled for other rows.
            AdItemView itemView = new AdItemView(context, position);
            convertView = itemView;
            holder = new ViewHolder();
            holder.itemView = itemView;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AdItem ad = ads.get(position);
        // For a null entry the recycled cell keeps its previous data and listener.
        if (ad != null) {
            holder.itemView.bindData(ad);
            // The listener is replaced on every bind and forwards the position captured here
            // rather than itemPosition, because the cell's own position was fixed when the cell
            // was created.
            holder.itemView.setOnADWidgetItemClickListener(new ADWidgetItemClickListener() {
                @Override
                public void onItemClick(View view, int itemPosition, int rawX, int rawY, int skipType, int touchY, boolean isSkip) {
                    if (getListener(AdListAdapter.this) != null) {
                        getListener(AdListAdapter.this).onItemClick(view, position, rawX, rawY, skipType, touchY, isSkip);
                    }
                }
            });
        }
        return convertView;
    }

    public static class ViewHolder {
        public AdItemView itemView;
    }

    /**
     * Read at click time, so a listener set after rows are shown still receives their clicks.
     */
    private ADWidgetItemClickListener listener;

    public void setListener(ADWidgetItemClickListener listener) {
        this.listener = listener;
    }

    public static ADWidgetItemClickListener getListener(AdListAdapter adapter) {
        return adapter.listener;
    }
}
