/*
 * Renders one Permission as a padded vertical pair of text views, a 15dip title above an 11dip
 * description. initView builds the views and keeps both TextViews in fields. bindData then fills
 * them from getData(), so it must run after initView has returned a non-null view.
 */
package com.vivo.ad.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;

import textcodec.support.support.decoder.decoder.StringDecoder;
import textcodec.support.support.decoder.decoder.ByteArrayStringDecoder;

public class PermissionHolder extends BaseHolder<Permission> {

    private LinearLayout mItemView;
    private TextView mTvTitle;
    private TextView mTvDes;

    public PermissionHolder(Context context) {
        super(context);
    }

    @Override
    public void bindData() {
        Permission permission = getData();
        if (permission == null) return;

        mTvTitle.setText(permission.getTitle());
        // String concatenation appends a fixed suffix, decoded at runtime, after the description.
        // A null description becomes the text null followed by that suffix.
        mTvDes.setText((permission.getDescribe() + ByteArrayStringDecoder.decode(new byte[]{90}, 80)));

    }

    @Override
    public View initView() {
        // Without a context, no view is built and both TextView fields stay null.
        if (mContext == null) return null;

        mTvTitle = new TextView(mContext);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
        mTvTitle.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 19)));

        mTvDes = new TextView(mContext);
        mTvDes.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f);
        mTvDes.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 75)));

        mItemView = new LinearLayout(mContext);
        mItemView.setOrientation(LinearLayout.VERTICAL);
        mItemView.addView(mTvTitle);
        mItemView.addView(mTvDes);

        // The left padding of 20dp and top padding of 10dp are converted to pixels. Right and
        // bottom padding stay 0.
        int padding = DensityUtils.dp2px(mContext, 20);
        int topPadding = DensityUtils.dp2px(mContext, 10);

        DensityUtils.dp2px(mContext, 38.33f);
        DensityUtils.dp2px(mContext, 23f);
        mItemView.setPadding(padding, topPadding, 0, 0);

        return mItemView;
    }
}
