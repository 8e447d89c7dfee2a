/*
 * A ListView adapter that draws a list of ADFeedback entries in one of two modes, with every row
 * built in code rather than inflated. showMajorFeedback and showMinorFeedback replace the whole
 * list and set the shared isShowMinor flag, which getItemViewType reads to give each row a type.
 * getView sends each type to one of three row builders. Each builder reuses a recycled row through
 * the ViewHolder kept in its tag, and getView then hides the divider on the last row.
 */
package com.vivo.ad.feedback;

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

import com.vivo.ad.model.ADFeedback;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import java.util.ArrayList;

import encoded.strings.strings.decoder.decoder.StringDecoder;
import encoded.strings.strings.decoder.decoder.ByteArrayStringDecoder;

public class FeedbackAdapter extends BaseAdapter {

    /**
     * Used to create every row view and to convert the dp sizes to pixels.
     */
    private Context context;
    /**
     * Owned by the adapter; the show methods clear it and copy the caller's entries in with
     * addAll, so the caller's list object itself is never held.
     */
    private ArrayList<ADFeedback> feedbacks = new ArrayList<>();
    /**
     * Set only by the two show methods; when true every row becomes type 1, and buildTitle uses
     * the tighter minor padding.
     */
    private boolean isShowMinor = false;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds or rebinds the plain row for types 0 and 1: a vertical LinearLayout with a
     * single-line, end-ellipsized title above a 0.5dp divider.
     */
    private View buildTitle(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 93)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setSingleLine();
            title.setGravity(Gravity.LEFT);
            title.setEllipsize(TextUtils.TruncateAt.END);

            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(title, titleLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 255)));
            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            linearLayout.addView(divider, dividerLp);

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.divider = divider;

            // getView reads this tag back to toggle the divider, so every builder must set it when
            // it creates a row.
            linearLayout.setTag(viewHolder);
            view = linearLayout;
        } else {
            // ListView only hands back a convertView of the same view type, so the tag is a
            // ViewHolder from this same layout.
            viewHolder = (ViewHolder) view.getTag();
        }

        ADFeedback feedback = getItem(position);
        viewHolder.title.setText(feedback.getName());
        // Padding is set on every bind rather than at creation because it depends on the mode
        // flag: minor rows get 14.33dp top and bottom, major plain rows 19.33dp top and 20.33dp
        // bottom.
        if (isShowMinor) {
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 14.33f), 0, DensityUtils.dp2px(context, 14.33f));
        } else {
            viewHolder.title.setPadding(0, DensityUtils.dp2px(context, 19.33f), 0, DensityUtils.dp2px(context, 20.33f));
        }
        return view;
    }

    /**
     * Builds or rebinds the type 2 row, where the title sits over a smaller grey description and
     * then the divider.
     */
    private View buildTitleAndDesc(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            TextView title = new TextView(context);
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 228)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 10.33f), 0, 0);

            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(title, titleLp);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 131)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 9.33f));

            LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout.addView(desc, descLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 80)));

            LinearLayout.LayoutParams dividerLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            linearLayout.addView(divider, dividerLp);

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = divider;

            linearLayout.setTag(viewHolder);
            view = linearLayout;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ADFeedback feedback = getItem(position);
        viewHolder.title.setText(feedback.getName());
        // For type 2, getItemViewType has already checked that the description is not empty.
        viewHolder.desc.setText(feedback.getDesc());

        return view;
    }

    /**
     * Builds or rebinds the type 3 row for entries with children: a right-aligned indicator image,
     * with the title and description stacked to its left.
     */
    private View buildGroup(int position, View view) {
        ViewHolder viewHolder;
        if (view == null) {
            RelativeLayout relativeLayout = new RelativeLayout(context);
            relativeLayout.setPadding(DensityUtils.dp2px(context, 20.33f), 0, DensityUtils.dp2px(context, 20.33f), 0);

            ImageView indicator = new ImageView(context);
            // The indicator needs an id before the title, description and divider rules can refer
            // to it with LEFT_OF and BELOW.
            int indicatorId = ViewUtils.generateViewId();
            indicator.setId(indicatorId);
            indicator.setImageDrawable(AssetsTool.getDrawable(context,
                    StringDecoder.decode(new byte[]{}, 145)));
            RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f),
                    DensityUtils.dp2px(context, 13.27f));
            indicatorLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // These margins fix where the divider sits, since it is placed below the indicator:
            // 25.67 + 13.27 + 29.73 gives 68.67dp from the row's top padding edge.
            indicatorLp.topMargin = DensityUtils.dp2px(context, 25.67f);
            indicatorLp.bottomMargin = DensityUtils.dp2px(context, 29.73f);
            indicatorLp.leftMargin = DensityUtils.dp2px(context, 20.53f);
            relativeLayout.addView(indicator, indicatorLp);

            TextView title = new TextView(context);
            // The title needs its own id so that the description can be placed BELOW it.
            title.setId(ViewUtils.generateViewId());
            title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 20)));
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            title.setPadding(0, DensityUtils.dp2px(context, 14f), 0, 0);
            RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            titleLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // LEFT_OF stops a long name from running under the indicator; the single line is cut
            // with an ellipsis instead.
            titleLp.addRule(RelativeLayout.LEFT_OF, indicatorId);
            relativeLayout.addView(title, titleLp);

            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 117)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.33f);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            desc.setPadding(0, DensityUtils.dp2px(context, 2.33f), 0, DensityUtils.dp2px(context, 14.67f));
            RelativeLayout.LayoutParams descLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            descLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            descLp.addRule(RelativeLayout.LEFT_OF, indicatorId);
            descLp.addRule(RelativeLayout.BELOW, title.getId());
            relativeLayout.addView(desc, descLp);

            ImageView divider = new ImageView(context);
            divider.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 141)));
            RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(context, 0.5f));
            dividerLp.addRule(RelativeLayout.BELOW, indicatorId);
            // The divider follows the indicator, not the description, so the row height is the
            // same whatever the text height.
            relativeLayout.addView(divider, dividerLp);

            viewHolder = new ViewHolder();
            viewHolder.title = title;
            viewHolder.desc = desc;
            viewHolder.divider = divider;
            relativeLayout.setTag(viewHolder);
            view = relativeLayout;
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ADFeedback feedback = getItem(position);
        viewHolder.title.setText(feedback.getName());
        viewHolder.desc.setText(feedback.getDesc());
        return view;
    }

    @Override
    public int getCount() {
        return feedbacks.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
     */
    @Override
    public ADFeedback getItem(int position) {
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list is swapped.
        return position;
    }

    /**
     * getItemViewType returns values 0 to 3, and ListView requires each type to be below this
     * count.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * The checks run in priority order. In minor mode an entry with children still gets 1. In
     * major mode an entry with children and a description gets 3, one with only a description gets
     * 2, and one with neither gets 0.
     */
    @Override
    public int getItemViewType(int position) {
        ADFeedback feedback = getItem(position);
        int type;
        if (isShowMinor) {
            type = 1;
        } else if (feedback.getChildren() != null && feedback.getChildren().size() > 0) {
            type = 3;
        } else if (!TextUtils.isEmpty(feedback.getDesc())){
            type = 2;
        } else {
            type = 0;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 3) {
            view = buildGroup(position, convertView);
        } else if (getItemViewType(position) == 2) {
            view = buildTitleAndDesc(position, convertView);
        } else{
            view = buildTitle(position, convertView);
        }

        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Set in both branches because a recycled row may carry the last row's hidden state.
        // INVISIBLE keeps the 0.5dp space, so the last row stays the same height; with five
        // entries, only position 4 hides its divider.
        if (position == getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public boolean isShowMinor() {
        return isShowMinor;
    }

    /**
     * A null or empty list is ignored, which keeps the current entries and mode; otherwise it
     * switches to major mode and notifies the view to rebind.
     */
    public void showMajorFeedback(ArrayList<ADFeedback> feedbacks) {
        if (feedbacks != null && feedbacks.size() > 0) {
            isShowMinor = false;
            this.feedbacks.clear();
            this.feedbacks.addAll(feedbacks);
            notifyDataSetChanged();
        }
    }

    /**
     * Same rules as showMajorFeedback, but it switches to minor mode, so every row is drawn as a
     * plain title.
     */
    public void showMinorFeedback(ArrayList<ADFeedback> feedbacks) {
        if (feedbacks != null && feedbacks.size() > 0) {
            isShowMinor = true;
            this.feedbacks.clear();
            this.feedbacks.addAll(feedbacks);
            notifyDataSetChanged();
        }
    }

    /**
     * Caches the row's child views for reuse; desc stays null on rows built by buildTitle, and
     * getView touches only divider.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView desc;
        public ImageView divider;
    }
}
