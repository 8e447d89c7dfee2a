/*
 * RewardClose is a horizontal strip that shows a reward text, a thin divider and a close text,
 * laid out left to right in the order they are added. The show* methods switch between display
 * states by setting the visibility of these three children, and the divider is made visible only
 * in states where the close text is shown and, in most of them, the reward text too. Taps on the
 * close text go to whatever listener setCloseListener last stored. setTextColor applies one color
 * to both texts and the divider.
 */
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewUtils;

import protectedtext.codec.runtime.decoder.impl.StringDecoder;
import protectedtext.codec.runtime.decoder.impl.ByteArrayStringDecoder;

/**
 * banner样式 布置奖励及关闭按钮
 */
public class RewardClose extends LinearLayout {

    private static final String AD_TAG_BG_COLOR = null;

    /**
     * Created once in initView and never replaced, so the null checks below only matter if a
     * method runs before construction finishes.
     */
    private TextView tvReward;
    private TextView tvClose;
    private View dividerView;

    /**
     * Read at click time, so it can be set or swapped after the view is built; null means close
     * taps do nothing.
     */
    private OnClickListener onClickListener;

    public RewardClose(Context context) {
        this(context, null);
    }

    public RewardClose(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardClose(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The divider and close text start GONE, so right after construction only the reward text
     * takes part in layout.
     */
    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 79)));
        setGravity(Gravity.CENTER_VERTICAL);

        //奖励
        tvReward = new TextView(context);
        tvReward.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tvReward.setTextColor(Color.WHITE);
        // Dropping font padding keeps the 12sp text tight, so it lines up vertically with the 12dp
        // divider.
        tvReward.setIncludeFontPadding(false);

        //分割线
        dividerView = new View(context);
        // The divider is 1dp wide and 12dp tall with 8dp on each side, all converted to pixels
        // through DensityUtils for the current screen.
        LinearLayout.LayoutParams params1 = new LayoutParams(
                DensityUtils.dip2px(context,1),
                DensityUtils.dip2px(context,12));
        params1.leftMargin = DensityUtils.dip2px(context, 8);
        params1.rightMargin = DensityUtils.dip2px(context, 8);
        dividerView.setBackgroundColor(Color.parseColor(ByteArrayStringDecoder.decode(new byte[]{}, 23)));
        dividerView.setVisibility(GONE);

        //关闭按钮
        tvClose = new TextView(context);
        tvClose.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tvClose.setTextColor(Color.WHITE);
        // The wrapper forwards to the field, so a listener set later still receives the tap
        // without re-registering on the view.
        tvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null){
                    onClickListener.onClick(v);
                }
            }
        });
        tvClose.setId(ViewUtils.generateViewId());
        tvClose.setText(StringDecoder.decode(new byte[]{}, 169));
        tvClose.setVisibility(GONE);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dip2px(context,23);
        params.topMargin = DensityUtils.dip2px(context,27);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Add order fixes the on-screen order: reward, then divider, then close.
        addView(tvReward);
        addView(dividerView, params1);
        addView(tvClose);

    }

    /**
     * Only VISIBLE counts as shown, so an INVISIBLE close text reports false.
     */
    public boolean isCloseShown() {
        if (tvClose != null) {
            return tvClose.getVisibility() == VISIBLE;
        }
        return false;
    }

    /**
     * Acts only when the visibility actually changes; becoming VISIBLE also restores clickable and
     * enabled, undoing an earlier setCloseEnable(false), while GONE or INVISIBLE leaves those
     * flags as they were. The divider is not touched here.
     */
    public void setClose(int visibility){
        if (tvClose != null && tvClose.getVisibility() != visibility) {
            tvClose.setVisibility(visibility);
            if (visibility == VISIBLE){
                tvClose.setClickable(true);
                tvClose.setEnabled(true);
            }
        }
    }

    /**
     * Changes clickability only, not the enabled state, and a later setClose(VISIBLE) from a
     * hidden state sets it back to true.
     */
    public void setCloseEnable(boolean enable){
        tvClose.setClickable(enable);
    }

    public void setCloseListener(OnClickListener clickListener){
        this.onClickListener = clickListener;
    }

    /**
     * The string is parsed once by ColorUtil, and the same value is used for the divider
     * background so it always matches the text.
     */
    public void setTextColor(String color) {
        int textColor = ColorUtil.parseColor(color);
        tvReward.setTextColor(textColor);
        tvClose.setTextColor(textColor);
        dividerView.setBackgroundColor(textColor);
    }

    /**
     *  显示关闭
     */
    public void showClose(){
        // Close-only state: reward and divider hidden, close shown; each check skips setVisibility
        // when the view is already in the target state.
        if (tvReward != null && tvReward.getVisibility() != GONE) {
            tvReward.setVisibility(GONE);
        }

        if(dividerView != null && dividerView.getVisibility() != GONE){
            dividerView.setVisibility(GONE);
        }

        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
    }

    /**
     *  只显示关闭
     */
    public void showJustClose() {
        // Unlike showClose, this leaves the reward text as it is and shows the divider only if the
        // reward is currently VISIBLE, so the divider never appears beside close alone.
        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
        if (tvReward != null && tvReward.getVisibility() == VISIBLE) {
            if(dividerView != null && dividerView.getVisibility() != VISIBLE){
                dividerView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     *   显示奖励
     */
    public void showReward(){
        // Reward-only state, the opposite of showClose.
        if (tvReward != null && tvReward.getVisibility() != VISIBLE) {
            tvReward.setVisibility(VISIBLE);
        }

        if(dividerView != null && dividerView.getVisibility() != GONE){
            dividerView.setVisibility(GONE);
        }

        if (tvClose != null && tvClose.getVisibility() != GONE) {
            tvClose.setVisibility(GONE);
        }
    }

    /**
     *  显示奖励和关闭
     */
    public void showRewardAndClose() {
        // Full state: all three children visible.
        if (tvReward != null && tvReward.getVisibility() != VISIBLE) {
            tvReward.setVisibility(VISIBLE);
        }
        if(dividerView != null && dividerView.getVisibility() != VISIBLE){
            dividerView.setVisibility(VISIBLE);
        }
        if (tvClose != null && tvClose.getVisibility() != VISIBLE) {
            tvClose.setVisibility(VISIBLE);
        }
    }

    /**
     * Negative inputs are ignored. The text shows total minus current between two fixed pieces,
     * for example total 30 and current 12 shows 18. It also forces the reward visible and, when
     * the close text is already showing, shows the divider, which turns the strip into the
     * reward-and-close state.
     */
    public void updateReward(int total, int current) {
        if (total >= 0 && current >= 0) {
           if (tvReward != null) {
               if (tvReward.getVisibility() != VISIBLE) {
                   tvReward.setVisibility(VISIBLE);
               }
               tvReward.setText(ByteArrayStringDecoder.decode(new byte[]{}, 158) + (total - current)
                       + ByteArrayStringDecoder.decode(new byte[]{}, 111));
           }
            if (tvClose.getVisibility() == VISIBLE){
                if(dividerView.getVisibility() != VISIBLE){
                    dividerView.setVisibility(VISIBLE);
                }
            }
        }
    }
}
