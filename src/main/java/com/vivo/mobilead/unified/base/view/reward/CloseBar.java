/*
 * A horizontal bar that lays out a countdown label, a thin divider and a close label, left to
 * right. The constructors build all three children with the divider and close label hidden.
 * updateCountdown and the show and setClose methods then switch each child's visibility. Clicks on
 * the close label go to whatever listener setCloseListener last stored.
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
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdGenerator;

import guard.strings.text.codec.runtime.StringDecoder;
import guard.strings.text.codec.runtime.StringDecoder2;

/**
 * @Description: 关闭栏
 * 提供 倒计时、关闭按钮、包含布局的内部管理
 */
public class CloseBar extends LinearLayout {

    /**
     * Read at click time rather than bound to the close label, so a listener set or replaced after
     * construction takes effect at once; while null, clicks do nothing.
     */
    private View.OnClickListener closeListener;
    private TextView countdownText;
    private View divider;
    private TextView closeView;

    public CloseBar(Context context) {
        this(context, null);
    }

    public CloseBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloseBar(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * 获取关闭按钮点击监听
     */
    public static View.OnClickListener getCloseListener(CloseBar bar) {
        // Reads the field directly, so a null bar throws NullPointerException.
        return bar.closeListener;
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // 背景色
        setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 159)));
        setGravity(Gravity.CENTER_VERTICAL);

        // 1. 倒计时文字
        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);

        // 2. 分割线
        divider = new View(context);
        // The divider is 1dp wide and 12dp tall, with 8dp gaps on both sides; DensityUtils
        // converts these values to pixels.
        LayoutParams dividerLp = new LayoutParams(
                DensityUtils.dp2px(context, 1),
                DensityUtils.dp2px(context, 12)
        );
        dividerLp.leftMargin = DensityUtils.dp2px(context, 8);
        dividerLp.rightMargin = DensityUtils.dp2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(StringDecoder2.timer(new byte[]{}, 129)));
        // 初始时分割线隐藏，等倒计时和关闭同时出现时显示
        divider.setVisibility(GONE);

        // 3. 关闭按钮
        closeView = new TextView(context);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeView.setTextColor(Color.WHITE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up on each click, and the null check keeps clicks made
                // before setCloseListener from throwing.
                if (null != getCloseListener(CloseBar.this)) {
                    getCloseListener(CloseBar.this).onClick(v);
                }
            }
        });

        closeView.setId(IdGenerator.generateId());
        closeView.setText(StringDecoder2.timer(new byte[]{}, 121));
        closeView.setVisibility(GONE);// 初始隐藏

        // 4. 将三个子视图添加到自身
        RelativeLayout.LayoutParams closeViewLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeViewLp.rightMargin = DensityUtils.dp2px(context, 23);
        closeViewLp.topMargin = DensityUtils.dp2px(context, 27);
        closeViewLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Add order sets the left-to-right order in this horizontal layout: countdown, then
        // divider, then close.
        addView(countdownText);
        addView(divider, dividerLp);
        addView(closeView);
    }

    /**
     * 根据倒计时更新文字显示
     *
     * @param totalTime   视频总时长（或广告时长）
     * @param currentTime 当前播放进度
     */
    public void updateCountdown(int totalTime, int currentTime) {
        // A negative argument leaves the previous text and visibility unchanged.
        if (totalTime < 0 || currentTime < 0) {
            return;
        }
        if (countdownText != null) {
            if (countdownText.getVisibility() != VISIBLE) {
                countdownText.setVisibility(VISIBLE);
            }
            // For example, totalTime 30 and currentTime 12 give 18, placed between the decoded
            // prefix and suffix strings.
            int timeLeft = totalTime - currentTime;
            countdownText.setText(StringDecoder.client(new byte[]{}, 42) + timeLeft + StringDecoder.client(new byte[]{}, 33));
        }

        // 如果同时 countdownText 与 closeView 都可见，显示中间分割线
        if (closeView.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置关闭按钮的可见性
     *
     * @param visible 可见性（VISIBLE / INVISIBLE / GONE）
     */
    public void setClose(int visible) {
        // Acts only when the visibility actually changes. Switching to VISIBLE also restores
        // clickable and enabled, undoing an earlier setCloseEnable(false). INVISIBLE and GONE
        // leave those flags as they are.
        if (closeView != null && closeView.getVisibility() != visible) {
            closeView.setVisibility(visible);
            if (visible == VISIBLE) {
                closeView.setClickable(true);
                closeView.setEnabled(true);
            }
        }
    }

    /**
     * 设置关闭按钮点击事件
     */
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    /**
     * 关闭是否显示
     */
    public boolean isCloseVisible() {
        // INVISIBLE and GONE both count as not visible.
        return closeView != null && closeView.getVisibility() == VISIBLE;
    }

    public void setCloseEnable(boolean enable) {
        // Changes only the clickable flag, not enabled. setClose re-enables clicking only on a
        // change to VISIBLE, so calling it while the label is already visible keeps it
        // unclickable.
        closeView.setClickable(enable);
    }


    /**
     * Leaves only the close label showing. The visibility checks skip redundant setVisibility
     * calls.
     */
    public void showCloseOnly() {
        if (null != countdownText && countdownText.getVisibility() != GONE) {
            countdownText.setVisibility(GONE);
        }
        if (null != divider && divider.getVisibility() != GONE) {
            divider.setVisibility(GONE);
        }
        if (null != closeView && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the divider only if the countdown is visible at this moment; a countdown shown later
     * gets its divider from updateCountdown. Nothing is hidden here.
     */
    public void showCloseWithDivider() {
        if (null != closeView && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
        if (null != countdownText && countdownText.getVisibility() == VISIBLE) {
            if (null != divider && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Unlike the other methods, this shows the divider with no condition, even if the countdown
     * has no text yet.
     */
    public void showAll() {
        if (null != countdownText && countdownText.getVisibility() != VISIBLE) {
            countdownText.setVisibility(VISIBLE);
        }
        if (null != divider && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }
        if (null != closeView && closeView.getVisibility() != VISIBLE) {
            closeView.setVisibility(VISIBLE);
        }
    }

}
