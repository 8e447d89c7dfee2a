/*
 * Builds one horizontal row of app details: name, version, size and developer text views, each
 * followed by a 1×8 dp divider, then a PrivacyAndPermission child at the end. The constructor
 * creates every child once. setAdItemData later fills the texts and decides whether the whole row
 * is visible or GONE. Until setAdItemData runs, the text views stay empty. The developer view is
 * the only child with a layout weight, so it takes any width the others leave over.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.vivo.ad.model.ADItemData;
import com.vivo.ad.model.NormalAppInfo;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.FiveElementCheckUtil;
import com.vivo.mobilead.util.ViewUtils;

import textcodec.runtime.decode.table.lookup.StringLookupAlt;
import textcodec.runtime.decode.table.lookup.StringLookup;

public class AdSixElementPrivacyView1 extends LinearLayout {
    private TextView mTvName;
    private TextView tvDeveloper;
    private TextView mTvVersion;
    private TextView mTvSize;
    /**
     * The instance that ends up here is the one created in setBottomPrivacy, because that method
     * runs after initView's assignment. That instance is added as the last child and is the one
     * setAdItemData forwards to.
     */
    public PrivacyAndPermission mPrivacyAndPermission;

    public AdSixElementPrivacyView1(Context context) {
        this(context, null);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdSixElementPrivacyView1(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both dimensions wrap content for the row's own params. A parent may replace these when
        // it adds the view.
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
        setGravity(Gravity.CENTER_VERTICAL);//默认居中
        // Children are built here, so setAdItemData can rely on the text view fields being
        // non-null.
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        //权限
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        setBottomPrivacy(getContext());
    }

    /**
     * @description: 设置底部的隐私信息
     */
    private void setBottomPrivacy(Context context) {

        //1.设置app名称
        mTvName = new TextView(context);
        mTvName.setTextColor(ColorUtil.parseColor(StringLookup.decode(new byte[]{}, 88)));
        mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // With a single line and END ellipsize, a name longer than about two ems is cut short with
        // an ellipsis.
        mTvName.setMaxEms(2);
        mTvName.setSingleLine();
        mTvName.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTvName);
        View viewLine1 = new View(context);
        // Each divider is 1 dp wide and 8 dp tall, with 4 dp of margin on each side and vertical
        // centering. The same recipe is repeated after every text field.
        LayoutParams viewLp = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewLp.leftMargin = DensityUtils.dip2px(context, 4);
        viewLp.rightMargin = DensityUtils.dip2px(context, 4);
        viewLp.gravity = Gravity.CENTER_VERTICAL;
        viewLine1.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 7)));
        addView(viewLine1, viewLp);

        //2.设置app版本
        mTvVersion = new TextView(context);
        mTvVersion.setTextColor(ColorUtil.parseColor(StringLookup.decode(new byte[]{}, 184)));
        mTvVersion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // Unlike the name, the version view sets no ellipsize, so text beyond two ems is not
        // marked with an ellipsis.
        mTvVersion.setMaxEms(2);
        mTvVersion.setSingleLine();
        addView(mTvVersion);
        View viewLine2 = new View(context);
        LayoutParams viewLp1 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewLp1.leftMargin = DensityUtils.dip2px(context, 4);
        viewLp1.rightMargin = DensityUtils.dip2px(context, 4);
        viewLp1.gravity = Gravity.CENTER_VERTICAL;
        viewLine2.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 96)));
        addView(viewLine2, viewLp1);

        //3.设置app的size
        mTvSize = new TextView(context);
        mTvSize.setTextColor(ColorUtil.parseColor(StringLookup.decode(new byte[]{}, 19)));
        mTvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        // The size field gets five ems, room for the number plus the unit suffix appended in
        // setAdItemData.
        mTvSize.setMaxEms(5);
        mTvSize.setSingleLine();
        addView(mTvSize);
        View viewLine3 = new View(context);
        LayoutParams viewLp2 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewLp2.leftMargin = DensityUtils.dip2px(context, 4);
        viewLp2.rightMargin = DensityUtils.dip2px(context, 4);
        viewLp2.gravity = Gravity.CENTER_VERTICAL;
        viewLine3.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 148)));
        addView(viewLine3, viewLp2);

        // Weight 1 is given only to the developer view, so it receives the spare horizontal space
        // after the wrap-content siblings are measured.
        LayoutParams devLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1);
        //4.设置app的开发者
        tvDeveloper = new TextView(getContext());
        tvDeveloper.setTextColor(ColorUtil.parseColor(StringLookupAlt.decode(new byte[]{}, 8)));
        tvDeveloper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setSingleLine();
        tvDeveloper.setMaxEms(3);
        tvDeveloper.setSingleLine();
        tvDeveloper.setEllipsize(TextUtils.TruncateAt.END);
        tvDeveloper.setLayoutParams(devLP);
        addView(tvDeveloper);

        View viewLine4 = new View(context);
        LayoutParams viewLp3 = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewLp3.leftMargin = DensityUtils.dip2px(context, 4);
        viewLp3.rightMargin = DensityUtils.dip2px(context, 4);
        viewLp3.gravity = Gravity.CENTER_VERTICAL;
        viewLine4.setBackgroundColor(Color.parseColor(StringLookup.decode(new byte[]{}, 245)));
        addView(viewLine4, viewLp3);
        //设置跳转隐私协议以及权限的页面
        mPrivacyAndPermission = new PrivacyAndPermission(getContext());
        // The privacy child gets a parsed color and the value 9, the same number used above as the
        // dip text size.
        mPrivacyAndPermission.updatePrivacy(Color.parseColor(StringLookup.decode(new byte[]{}, 28)), 9);

        // The id comes from ViewUtils.generateViewId and is set before the view is added.
        mPrivacyAndPermission.setId(ViewUtils.generateViewId());
        addView(mPrivacyAndPermission);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAdItemData(ADItemData mADItemData, String posId) {
        // Data is forwarded before the visibility check, so the privacy child receives it even
        // when the row ends up GONE.
        mPrivacyAndPermission.setAdItemData(mADItemData, posId);
        if (FiveElementCheckUtil.shouldShowElement(mADItemData)) {
            NormalAppInfo normalAppInfo = mADItemData.getNormalAppInfo();
            setVisibility(VISIBLE);
            // Size is divided by 1024 and truncated to int. For example, 3,500,000 gives 3417. Any
            // result of 0 or below, such as for sizes under 1024, becomes 1, so the label never
            // shows 0.
            int size = (int) (normalAppInfo.getSize() / 1024);
            if (size <= 0) {
                size = 1;
            }
            // The suffix is appended straight after the number, with no separator added here.
            mTvSize.setText(size + StringLookupAlt.decode(new byte[]{}, 152));
            tvDeveloper.setText(normalAppInfo.getDeveloper());//APP开发者
            mTvName.setText(normalAppInfo.getName());//APP名称
            mTvVersion.setText(StringLookup.decode(new byte[]{}, 242) + normalAppInfo.getVersionName());//APP版本
        } else {
            // GONE rather than INVISIBLE, so the row takes no space in its parent.
            setVisibility(GONE);
        }
    }


}
