/*
 * Builds, entirely in code, the rows of a ListView that lists AdMaterialInfo choices. setItems or
 * setCategoryItems replaces the whole list and sets categoryMode. getItemViewType reads
 * categoryMode to pick one of four row types, and getView hands each position to one of three row
 * builders. A builder creates its views only when no convertView is given, keeps them in a
 * ViewHolder tag, and rebinds the item's text on every call. getView then hides the divider of the
 * last row.
 */
package com.vivo.ad.dialog;

import android.content.Context;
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

import com.vivo.ad.model.AdMaterialInfo;
import com.vivo.mobilead.util.CipherUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import java.util.ArrayList;

import textcodec.runtime.internal.decode.impl.StringDecoder;
import textcodec.runtime.internal.decode.impl.StringDecoder2;

public class ChoiceAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list: the setters clear it and refill it with addAll rather than keeping
     * the caller's list.
     */
    private ArrayList<AdMaterialInfo> items = new ArrayList<>();
    /**
     * True after setCategoryItems and false after setItems. It forces view type 1 for every row
     * and gives text rows tighter padding.
     */
    private boolean categoryMode = false;

    /**
     * Builds type 3 rows (items with children): a title, a description under it, a right-aligned
     * arrow and a bottom divider. It relies on ListView passing back only a convertView of the
     * same view type, so the tag is a ViewHolder whose three fields are all set.
     */
    private View createSectionRow(int position, View convertView) {
        View view;
        ViewHolder holder;
        if(convertView == null) {
            RelativeLayout layout = new RelativeLayout(this.context);
            layout.setPadding(DensityUtils.dp2px(this.context, 20.33F), 0, DensityUtils.dp2px(this.context, 20.33F), 0);

            ImageView arrowFlag = new ImageView(this.context);
            arrowFlag.setId(IdGenerator.generateId());
            arrowFlag.setImageDrawable(CipherUtil.loadDrawable(this.context, StringDecoder2.decode(new byte[]{}, 39)));
            // The arrow's vertical margins set the row height. For example, 25.67 + 13.27 + 29.73
            // = 68.67dp, and the divider placed BELOW the arrow sits at that depth.
            RelativeLayout.LayoutParams aFParams = new RelativeLayout.LayoutParams(DensityUtils.dp2px(this.context, 7.67F),
                    DensityUtils.dp2px(this.context, 13.27F));
            aFParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            aFParams.topMargin = DensityUtils.dp2px(this.context, 25.67F);
            aFParams.bottomMargin = DensityUtils.dp2px(this.context, 29.73F);
            aFParams.leftMargin = DensityUtils.dp2px(this.context, 20.53F);
            layout.addView(arrowFlag, aFParams);

            TextView titleView = new TextView(this.context);
            titleView.setId(IdGenerator.generateId());
            titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 248)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(this.context, 14.0F), 0, 0);
            RelativeLayout.LayoutParams tiParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            tiParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tiParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF the arrow stops a long title from running under the arrow; it is cut to one
            // line with an ellipsis at the end.
            tiParams.addRule(RelativeLayout.LEFT_OF, arrowFlag.getId());
            layout.addView(titleView, tiParams);

            TextView subTitleView = new TextView(this.context);
            subTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 226)));
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33F);
            subTitleView.setSingleLine();
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setPadding(0, DensityUtils.dp2px(this.context, 2.33F), 0, DensityUtils.dp2px(this.context, 14.67F));
            RelativeLayout.LayoutParams stParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            stParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            stParams.addRule(RelativeLayout.LEFT_OF, arrowFlag.getId());
            stParams.addRule(RelativeLayout.BELOW, titleView.getId());
            layout.addView(subTitleView, stParams);

            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 207)));
            RelativeLayout.LayoutParams divParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this.context, 0.5F));
            divParams.addRule(RelativeLayout.BELOW, arrowFlag.getId());
            layout.addView(divider, divParams);
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subTitleView;
            holder.divider = divider;
            // The holder rides on the tag so a recycled view needs no lookups. getView reads the
            // same tag to reach the divider.
            layout.setTag(holder);
            view = layout;
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        AdMaterialInfo info = this.getItem(position);
        // The title text comes from getImageUrl(), as it does in every row builder and in the
        // dialog's header title.
        holder.titleView.setText(info.getImageUrl());
        holder.subtitleView.setText(info.getDesc());
        return view;
    }

    /**
     * Builds rows for types 0 and 1: a title plus a divider. Its holder leaves subtitleView null,
     * so it must only be rebound by this same method.
     */
    private View createTextRow(int position, View convertView) {
        View view;
        ViewHolder holder;
        if(convertView == null) {
            LinearLayout layout = new LinearLayout(this.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(this.context, 20.33F), 0, DensityUtils.dp2px(this.context, 20.33F), 0);
            TextView titleView = new TextView(this.context);
            titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 157)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            titleView.setSingleLine();
            titleView.setGravity(Gravity.LEFT);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 103)));
            layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this.context, 0.5F)));
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.divider = divider;
            layout.setTag(holder);
            view = layout;
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        AdMaterialInfo info = this.getItem(position);
        holder.titleView.setText(info.getImageUrl());
        // Padding is applied on each bind. In category mode it is 14.33 + 14.33 = 28.66dp of
        // vertical space; otherwise it is 19.33 + 20.33 = 39.66dp.
        if(this.categoryMode) {
            holder.titleView.setPadding(0, DensityUtils.dp2px(this.context, 14.33F), 0, DensityUtils.dp2px(this.context, 14.33F));
        } else {
            holder.titleView.setPadding(0, DensityUtils.dp2px(this.context, 19.33F), 0, DensityUtils.dp2px(this.context, 20.33F));
        }
        return view;
    }

    /**
     * Builds type 2 rows: items without children but with a non-empty description, shown as title
     * over subtitle over divider.
     */
    private View createSubtitleRow(int position, View convertView) {
        View view;
        ViewHolder holder;
        if(convertView == null) {
            LinearLayout layout = new LinearLayout(this.context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(DensityUtils.dp2px(this.context, 20.33F), 0, DensityUtils.dp2px(this.context, 20.33F), 0);
            TextView titleView = new TextView(this.context);
            titleView.setTextColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 41)));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setSingleLine();
            titleView.setPadding(0, DensityUtils.dp2px(this.context, 10.33F), 0, 0);
            layout.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            TextView subTitleView = new TextView(this.context);
            subTitleView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 168)));
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33F);
            subTitleView.setSingleLine();
            subTitleView.setEllipsize(TextUtils.TruncateAt.END);
            subTitleView.setPadding(0, DensityUtils.dp2px(this.context, 2.33F), 0, DensityUtils.dp2px(this.context, 9.33F));
            layout.addView(subTitleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            ImageView divider = new ImageView(this.context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 44)));
            layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(this.context, 0.5F)));
            holder = new ViewHolder();
            holder.titleView = titleView;
            holder.subtitleView = subTitleView;
            holder.divider = divider;
            layout.setTag(holder);
            view = layout;
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        AdMaterialInfo info = this.getItem(position);
        holder.titleView.setText(info.getImageUrl());
        holder.subtitleView.setText(info.getDesc());
        return view;
    }

    /**
     * Null or empty input is ignored, so the list and the mode stay as they were. Otherwise it
     * leaves category mode, replaces the contents and redraws.
     */
    public void setItems(ArrayList<AdMaterialInfo> items) {
        if(items != null && items.size() > 0) {
            this.categoryMode = false;
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Same as setItems, but it turns category mode on, so every row becomes type 1 whatever its
     * children or description.
     */
    public void setCategoryItems(ArrayList<AdMaterialInfo> items) {
        if(items != null && items.size() > 0) {
            this.categoryMode = true;
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    public ChoiceAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        return this.items.size();
    }

    public AdMaterialInfo getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The position itself is the ID, so IDs do not follow an item across setItems calls.
     */
    public long getItemId(int position) {
        return (long)position;
    }

    /**
     * Four types give ListView a separate recycle pool for each. Types 0 and 1 both use the
     * createTextRow layout.
     */
    public int getViewTypeCount() {
        return 4;
    }

    // 1: item inside a category, 3: item with children, 2: item with description, 0: plain item
    public int getItemViewType(int position) {
        // categoryMode is checked first, so children and description are ignored inside a
        // category. For example, outside category mode an item with two children and a description
        // gives 3, and one with only a description gives 2.
        AdMaterialInfo info = this.getItem(position);
        if(this.categoryMode) {
            return 1;
        } else if((info.getChildren() != null) && (info.getChildren().size() > 0)) {
            return 3;
        } else {
            return !TextUtils.isEmpty(info.getDesc()) ? 2 : 0;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // Type 3 goes to the section builder and type 2 to the subtitle builder; types 0 and 1
        // fall through to the text builder.
        if(this.getItemViewType(position) == 3) {
            view = this.createSectionRow(position, convertView);
        } else if(this.getItemViewType(position) == 2) {
            view = this.createSubtitleRow(position, convertView);
        } else {
            view = this.createTextRow(position, convertView);
        }
        ViewHolder holder = (ViewHolder)view.getTag();
        // The divider is set both ways because a recycled view may have been the last row earlier.
        // INVISIBLE keeps its 0.5dp of space. With 5 items, only position 4 hides it.
        if(position == this.getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * Filled by the row builders; subtitleView stays null in text rows.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView divider;
    }
}
