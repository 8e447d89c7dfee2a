/*
 * Supplies rows for a list of AdMaterialInfo items, building each row in code and filling it from
 * the item at that position. setItems swaps in new data and a list type. bindView either builds a
 * fresh RelativeLayout row and stores its child views in a ViewHolder tag, or reuses a recycled
 * row's holder. Each row's left icon is loaded asynchronously by the item's name, and the
 * callbacks compare the icon's tag with that name, so a recycled row ignores results meant for an
 * earlier item. After setFooterEnabled(true), the last row is restyled as a clickable footer.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.imageloader.ImageLoader;
import com.vivo.ad.model.AdMaterialInfo;

import java.util.ArrayList;

import shield.codec.strings.runtime.decoder.StringDecoder;
import shield.codec.strings.runtime.decoder.StringDecoder2;

public class AdListAdapter extends BaseAdapter {

    /**
     * Caches the child views of one row so a recycled row can be refilled without building them
     * again; arrow is the left-side 20dp icon and badge the small marker at the right edge.
     */
    public static class ViewHolder {

        public TextView title;
        public TextView subtitle;
        public ImageView divider;
        public ImageView badge;
        public View root;
        public ImageView arrow;

    }

    private Context context;

    /**
     * Chooses how a hidden left icon behaves: 0 keeps it INVISIBLE so it still takes its slot in
     * the layout, while any other value makes it GONE so it takes no space.
     */
    private int listType;

    /**
     * When true, bindView turns the last row into a clickable footer instead of showing that
     * item's content.
     */
    private boolean footerEnabled;

    /**
     * Adapter-owned list; setItems copies the caller's elements into it, so later adds or removes
     * on the caller's list do not change the rows.
     */
    private ArrayList<AdMaterialInfo> items = new ArrayList<>();

    public AdListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public AdMaterialInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    /**
     * Always stores the type, but replaces the rows only for a non-empty list. Passing null or an
     * empty list keeps the previous rows and skips notifyDataSetChanged, so the new type shows
     * only when rows are next bound.
     */
    public void setItems(ArrayList<AdMaterialInfo> items, int type) {
        this.listType = type;
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Builds or reuses a row and binds the item at position. Every visibility, text, color and
     * click state is set again on each call, because a recycled row still carries whatever the
     * item it showed last left behind.
     */
    private View bindView(final int position, View convertView) {
        View root;
        final ViewHolder holder;
        if (convertView == null) {
            // Row layout: a 67.6dp-tall box with the icon at the left, the title and subtitle
            // column to its right, the badge at the right edge and a 0.5dp divider along the
            // bottom.
            RelativeLayout relativeLayout = new RelativeLayout(context);
            root = relativeLayout;
            relativeLayout.setLayoutParams(
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                            DensityUtils.dp2px(context, 67.6f)));
            ImageView badge = new ImageView(context);
            badge.setId(IdGenerator.generateId());
            badge.setImageDrawable(CipherUtil.getDrawable(context, StringDecoder.decode(new byte[]{}, 187)));
            RelativeLayout.LayoutParams badgeParams =
                    new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
                            DensityUtils.dp2px(context, 13.27f));
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
            badgeParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            badgeParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            relativeLayout.addView(badge, badgeParams);

            final ImageView arrow = new ImageView(context);
            arrow.setId(IdGenerator.generateId());
            RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                    DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
            arrowParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
            arrowParams.leftMargin = DensityUtils.dp2px(context, 19);
            arrow.setVisibility(View.INVISIBLE);
            relativeLayout.addView(arrow, arrowParams);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            final TextView tv = new TextView(context);
            tv.setId(IdGenerator.generateId());
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setSingleLine();
            linearLayout.addView(tv);
            TextView subTV = new TextView(context);
            subTV.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 126)));
            subTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            subTV.setSingleLine();
            subTV.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(subTV);
            // Copies the MATCH_PARENT size into RelativeLayout params so the column can be placed
            // RIGHT_OF the icon; the 46dp right margin leaves the right end free for the badge.
            RelativeLayout.LayoutParams contentParams =
                    new RelativeLayout.LayoutParams(linearLayout.getLayoutParams());
            contentParams.addRule(RelativeLayout.RIGHT_OF, arrow.getId());
            contentParams.leftMargin = DensityUtils.dip2px(context, 17);
            contentParams.rightMargin = DensityUtils.dip2px(context, 46);
            relativeLayout.addView(linearLayout, contentParams);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 40)));
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            relativeLayout.addView(divider, dividerParams);
            holder = new ViewHolder();
            holder.title = tv;
            holder.subtitle = subTV;
            holder.divider = divider;
            holder.badge = badge;
            holder.root = root;
            holder.arrow = arrow;
            // The holder is stored in the root view's tag, which is how the else branch gets it
            // back from convertView.
            root.setTag(holder);
        } else {
            root = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        AdMaterialInfo item = getItem(position);
        // Resets the icon to the type's hidden state before any load result can show it.
        if (this.listType == 0) {
            holder.arrow.setVisibility(View.INVISIBLE);
        } else {
            holder.arrow.setVisibility(View.GONE);
        }
        holder.title.setText(item.getImageUrl());
        holder.title.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(item.getDesc())) {
            holder.subtitle.setText(item.getDesc());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        final String name = item.getName();
        // A non-empty name is used as the image key and stamped on the icon's tag. The icon stays
        // INVISIBLE until the bitmap arrives, whatever the list type.
        if (!TextUtils.isEmpty(name)) {
            holder.arrow.setTag(name);
            holder.arrow.setVisibility(View.INVISIBLE);
            ImageLoader.getInstance().load(name, new ImageLoadCallback() {
                @Override
                public void onLoaded(String url, Bitmap bitmap) {
                    // If the row was rebound to another item before this load finished, the tag no
                    // longer equals name and the result is dropped, so a row never shows another
                    // item's image.
                    Object tag = holder.arrow.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, name)) {
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.arrow.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onError(VivoAdError error) {
                    Object tag = holder.arrow.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, name)) {
                        // A failed load falls back to the hidden state for the current list type:
                        // INVISIBLE for type 0, GONE otherwise.
                        if (getListType(AdListAdapter.this) == 0) {
                            holder.arrow.setVisibility(View.INVISIBLE);
                        } else {
                            holder.arrow.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Clearing the tag makes a load still pending for the row's previous item fail the tag
            // check when it completes.
            holder.arrow.setTag(null);
        }
        // The badge shows only for items with at least one child; INVISIBLE keeps its space when
        // it is absent.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider; with a single item, that row is both the first and the
        // last.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Clickability is reset first because a recycled view may have served as the footer
        // before.
        holder.root.setClickable(false);
        // The last row becomes a clickable footer when enabled
        if (position == getCount() - 1 && footerEnabled) {
            // In footer mode the item's title is replaced, and its subtitle, badge and divider are
            // hidden. The icon is only tinted and keeps the visibility the load logic gave it.
            holder.root.setClickable(true);
            holder.arrow.setColorFilter(ColorUtils.parseColor(StringDecoder.decode(new byte[]{}, 19)));
            holder.title.setText(StringDecoder.decode(new byte[]{}, 221));
            holder.title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 211)));
            holder.subtitle.setVisibility(View.GONE);
            holder.badge.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // Non-footer rows get a black tint, undoing the footer tint a recycled row may still
            // carry.
            holder.arrow.setColorFilter(Color.BLACK);
        }

        return root;
    }

    /**
     * Static read of listType, used by the load callback in bindView. The error branch therefore
     * uses the type current when the error arrives, not the one in force when the load started.
     */
    public static int getListType(AdListAdapter adapter) {
        return adapter.listType;
    }

    /**
     * Affects only rows bound afterwards; nothing here calls notifyDataSetChanged.
     */
    public void setFooterEnabled(boolean footerEnabled) {
        this.footerEnabled = footerEnabled;
    }
}
