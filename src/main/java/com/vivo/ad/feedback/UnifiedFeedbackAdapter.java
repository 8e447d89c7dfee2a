/*
 * Supplies list rows for feedback entries. showMajorFeedback loads the ADFeedback entries and a
 * page index. getView builds a RelativeLayout row, or reuses a recycled one through a ViewHolder
 * kept in the row's tag. Each row shows a title, an optional description, an icon loaded
 * asynchronously from a URL, an arrow when the entry has children, and a bottom divider except on
 * the last row. With setIsFeedBack(true) the last row is restyled as a clickable row with fixed
 * text and colors. setIsFeedBack does not refresh the list, so its effect appears at the next
 * bind.
 */
package com.vivo.ad.feedback;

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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.vivo.ad.model.ADFeedback;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AssetsTool;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;
import com.vivo.mobilead.util.download.image.VivoImageloader;
import com.vivo.mobilead.util.download.image.model.SimpleImageLoadLoadListener;

import java.util.ArrayList;

import stringsafe.runtime.core.text.codec.StringDecoder;
import stringsafe.runtime.core.text.codec.ByteArrayStringDecoder;

public class UnifiedFeedbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * The adapter's own list. showMajorFeedback copies into it rather than keeping the caller's
     * list.
     */
    private ArrayList<ADFeedback> feedbacks = new ArrayList<>();
    /**
     * When no icon is shown, 0 makes the icon slot INVISIBLE so it keeps its space. Any other
     * value uses GONE, so the text column loses that space.
     */
    private int pageIndex;
    /**
     * Turns on the special last-row styling in buildGroup.
     */
    private boolean isFeedBack;

    public UnifiedFeedbackAdapter(Context context) {
        this.context = context;
    }

    private View buildGroup(final int position, View convertView) {
        ViewHolder holder;
        // A new row is built only when no recycled view is given. Its ViewHolder goes into the
        // row's tag so later binds skip building.
        if (convertView == null) {
            convertView = new RelativeLayout(context);
            // Each row is full width and 67.6dp tall.
            convertView.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 67.6f)));

            ImageView next = new ImageView(context);
            next.setId(ViewUtils.generateViewId());
            // Arrow at the right edge, made visible only for entries that have children.
            next.setImageDrawable(AssetsTool.getDrawable(context, StringDecoder.decode(new byte[]{}, 185)));
            LayoutParams nextParams = new LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f));
            nextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            nextParams.addRule(RelativeLayout.CENTER_VERTICAL);
            nextParams.leftMargin = DensityUtils.dp2px(context, 20.53f);
            nextParams.rightMargin = DensityUtils.dp2px(context, 20.53f);
            ((RelativeLayout) convertView).addView(next, nextParams);

            final ImageView icon = new ImageView(context);
            icon.setId(ViewUtils.generateViewId());
            LayoutParams iconParams = new LayoutParams(DensityUtils.dp2px(context, 20), DensityUtils.dp2px(context, 20));
            iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
            iconParams.leftMargin = DensityUtils.dp2px(context, 19f);
            // The icon starts invisible and becomes visible only after its image loads
            // successfully.
            icon.setVisibility(View.INVISIBLE);
            ((RelativeLayout) convertView).addView(icon, iconParams);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            TextView title = new TextView(context);
            title.setId(ViewUtils.generateViewId());
            title.setTextColor(Color.BLACK);
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            title.setEllipsize(TextUtils.TruncateAt.END);
            title.setSingleLine();
            linearLayout.addView(title);
            TextView desc = new TextView(context);
            desc.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 100)));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            desc.setSingleLine();
            desc.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(desc);
            // Copies the MATCH_PARENT size into RelativeLayout params so the text column can sit
            // right of the icon, with a right margin that leaves space toward the right edge.
            LayoutParams contentParams = new LayoutParams(linearLayout.getLayoutParams());
            contentParams.addRule(RelativeLayout.RIGHT_OF, icon.getId());
            contentParams.leftMargin = DensityUtils.dip2px(context, 17);
            contentParams.rightMargin = DensityUtils.dip2px(context, 46);
            ((RelativeLayout) convertView).addView(linearLayout, contentParams);

            ImageView line = new ImageView(context);
            line.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 125)));
            LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
            lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ((RelativeLayout) convertView).addView(line, lineParams);

            holder = new ViewHolder();
            holder.title = title;
            holder.desc = desc;
            holder.divider = line;
            holder.next = next;
            holder.rootView = convertView;
            holder.icon = icon;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every bound property is set again below, because a recycled row may still hold values
        // from another entry.
        final ADFeedback feedback = getItem(position);
        if (pageIndex == 0) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        holder.title.setText(feedback.getName());
        holder.title.setTextColor(Color.BLACK);
        if (!TextUtils.isEmpty(feedback.getDesc())) {
            holder.desc.setText(feedback.getDesc());
            holder.desc.setVisibility(View.VISIBLE);
        } else {
            holder.desc.setVisibility(View.GONE);
        }
        final String iconUrl = feedback.getIcon();
        // The URL goes into the icon's tag so each callback can tell whether the row was rebound
        // before the image arrived. Only a matching tag updates the icon. Example: a row rebound
        // from URL A to URL B ignores A's late success.
        if (!TextUtils.isEmpty(iconUrl)) {
            holder.icon.setTag(iconUrl);
            holder.icon.setVisibility(View.INVISIBLE);
            VivoImageloader.get().loadImage(iconUrl, new SimpleImageLoadLoadListener() {
                @Override
                public void onFail(VivoAdError error) {
                    // On failure the icon hides by the same pageIndex rule as above, but only if
                    // the row still shows this URL.
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        if (pageIndex == 0) {
                            holder.icon.setVisibility(View.INVISIBLE);
                        } else {
                            holder.icon.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onSuccess(String s, Bitmap bitmap) {
                    Object tag = holder.icon.getTag();
                    if (tag instanceof String && TextUtils.equals((String) tag, iconUrl)) {
                        holder.icon.setVisibility(View.VISIBLE);
                        holder.icon.setImageBitmap(bitmap);
                    }
                }
            });
        } else {
            // A null tag never matches a URL, so a pending load started for the row's previous
            // entry cannot change this row.
            holder.icon.setTag(null);
        }

        if (feedback.getChildren() != null && feedback.getChildren().size() > 0) {
            holder.next.setVisibility(View.VISIBLE);
        } else {
            holder.next.setVisibility(View.INVISIBLE);
        }
        // The last row has no divider.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Clickability is reset for recycled rows. Only the special last row below gets it back.
        holder.rootView.setClickable(false);
        // 处理耿直广告反馈逻辑
        if (position == (getCount() - 1) && isFeedBack) {
            holder.rootView.setClickable(true);
            holder.icon.setColorFilter(ColorUtil.parseColor(StringDecoder.decode(new byte[]{}, 13)));
            holder.title.setText(StringDecoder.decode(new byte[]{}, 147));
            holder.title.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 150)));
            holder.desc.setVisibility(View.GONE);
            holder.next.setVisibility(View.INVISIBLE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setColorFilter(Color.BLACK);
        }
        return convertView;
    }


    @Override
    public int getCount() {
        return feedbacks.size();
    }

    @Override
    public ADFeedback getItem(int position) {
        // No bounds check here, so position must lie in 0..getCount()-1.
        return feedbacks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow row order and not the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildGroup(position, convertView);
    }

    public static class ViewHolder {
        public View rootView;
        public ImageView icon;
        public TextView title;
        public TextView desc;
        public ImageView divider;
        public ImageView next;
    }

    public void setIsFeedBack(boolean isFeedBack) {
        this.isFeedBack = isFeedBack;
    }

    /**
     * A null or empty list is ignored: old rows stay and no refresh happens. pageIndex is still
     * updated and applies at the next bind.
     */
    public void showMajorFeedback(ArrayList<ADFeedback> feedbacks, int pageIndex) {
        this.pageIndex = pageIndex;
        if (feedbacks != null && feedbacks.size() > 0) {
            this.feedbacks.clear();
            this.feedbacks.addAll(feedbacks);
            notifyDataSetChanged();
        }
    }
}
