/*
 * Builds a title-less white dialog in code with a fixed message and two buttons, and reports which
 * button was pressed through a DialogAreaClickListener, along with the last touch-up coordinates.
 * Both buttons use this dialog as their touch listener, so onTouch records screen and
 * button-relative positions on ACTION_UP before the click fires. The click then dismisses the
 * dialog and passes the area code, a CoordinateInfo and a click trigger to the listener. The back
 * key and outside touches do not cancel it.
 */
package com.vivo.mobilead.unified.base.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.ADItemData;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.view.dialog.VDialog;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;
import com.vivo.mobilead.util.DensityUtils;

/**
 * Plain dialog on closing a reward video early: the reward needs the whole video; the user closes (area 501)
 * or goes on watching (area 502).
 */
public class CloseDialog extends Dialog implements VDialog<ADItemData>, View.OnTouchListener {
    /**
     * Area codes handed to the listener; they tell the handler which button was pressed.
     */
    private static final int AREA_CLOSE = 501;
    private static final int AREA_RESUME = 502;

    private final Context mContext;
    private DialogAreaClickListener mDialogAreaClickListener;
    /**
     * Last touch-up position: the raw fields are screen coordinates and the others are relative to
     * the touched button; all stay 0 until a touch-up is seen.
     */
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public CloseDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Called before setContentView, because the platform rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(mContext);
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(DensityUtils.dip2px(mContext, 16));
        content.setBackground(background);
        int padding = DensityUtils.dip2px(mContext, 20);
        content.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(mContext);
        message.setText("观看完整视频才能获得奖励");
        message.setTextColor(Color.BLACK);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        message.setGravity(Gravity.CENTER);
        content.addView(message, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = DensityUtils.dip2px(mContext, 20);
        content.addView(buttons, buttonsParams);
        // Zero width with weight 1 gives each of the two buttons half of the row.
        buttons.addView(createButton("关闭视频", Color.GRAY, AREA_CLOSE), new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(createButton("继续观看", Color.parseColor("#FF5B34"), AREA_RESUME),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        // The content is fixed at 280dp wide; its height wraps the message and the button row.
        setContentView(content, new LinearLayout.LayoutParams(DensityUtils.dip2px(mContext, 280),
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Outside touches and the back key no longer close the dialog, so the user leaves through
        // a button, which reports an area code.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private TextView createButton(String text, int color, final int areaCode) {
        TextView button = new TextView(mContext);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(mContext, 8);
        button.setPadding(padding, padding, padding, padding);
        // onTouch returns false, so recording the coordinates does not consume the event and the
        // click still fires.
        button.setOnTouchListener(this);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying; with no listener set, a press only closes the
                // dialog.
                dismiss();
                if (mDialogAreaClickListener != null) {
                    mDialogAreaClickListener.onAreaClickListener(areaCode,
                            new CoordinateInfo(mRawX, mRawY, mX, mY), Constants.TriggerAction.CLICK);
                }
            }
        });
        return button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the up event is stored; the click follows it, so the coordinates belong to the
        // press that caused the click. The casts truncate fractions of a pixel.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) event.getRawX();
            mRawY = (int) event.getRawY();
            mX = (int) event.getX();
            mY = (int) event.getY();
        }
        return false;
    }

    @Override
    public void bindData(ADItemData data) {
    }

    @Override
    public void setAreaClickListener(DialogAreaClickListener listener) {
        mDialogAreaClickListener = listener;
    }

    @Override
    public void setDismissListener(OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(OnShowListener listener) {
        setOnShowListener(listener);
    }
}
