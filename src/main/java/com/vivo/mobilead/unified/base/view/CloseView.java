/*
 * Builds a vertical confirm-close panel: a bold title and a description, above a row with two
 * equally weighted action texts. It reports which action was tapped to an ActionClickListener.
 * dispatchTouchEvent stores the ACTION_UP position before children see the event, and the left and
 * right click handlers pass those stored coordinates along. The panel does not hide or remove
 * itself; the listener decides what happens next.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.ActionClickListener;
import com.vivo.mobilead.unified.base.view.dialog.coordinate.CoordinateInfo;
import com.vivo.mobilead.util.DensityUtils;

import protect.strings.runtime.codec.impl.StringLookup;
import protect.strings.runtime.codec.impl.StringLookupAlt;

public class CloseView extends LinearLayout {
  private static final String TITLE = null;
  private static final String DESC = null;
  private static final String ACTION_LEFT = null;
  private static final String ACTION_RIGHT = null;

  private TextView tvTitle;
  private TextView tvDesc;
  private TextView tvLeft;
  private TextView tvRight;

  /**
   * Last ACTION_UP position. These values are relative to this whole panel, not to the tapped
   * child, and are truncated to int.
   */
  private int mX, mY, mRawX, mRawY;

  /**
   * While this is null, taps on either action do nothing.
   */
  private ActionClickListener actionClickListener;

  public CloseView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    int padding = DensityUtils.dip2px(context, 20);
    setPadding(padding, padding, padding, padding);
    setGravity(Gravity.CENTER_HORIZONTAL);
    tvTitle = new TextView(context);
    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    tvTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
    tvTitle.setTextColor(Color.BLACK);
    tvTitle.setText(StringLookup.decode(new byte[] {}, 253));
    tvTitle.setGravity(Gravity.CENTER);
    // Full width with centred gravity keeps the title centred even when it wraps onto more than
    // one line.
    LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    addView(tvTitle, titleParams);

    tvDesc = new TextView(context);
    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.33f);
    tvDesc.setTextColor(Color.parseColor(StringLookup.decode(new byte[] {}, 176)));
    tvDesc.setText(StringLookup.decode(new byte[] {}, 246));
    LayoutParams descLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    descLayoutParams.topMargin = DensityUtils.dip2px(context, 13.33f);
    addView(tvDesc, descLayoutParams);

    LinearLayout actionAreaLayout = new LinearLayout(context);
    actionAreaLayout.setOrientation(HORIZONTAL);
    LayoutParams actionParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    actionParams.topMargin = DensityUtils.dip2px(context, 34.67f);

    tvLeft = new TextView(context);
    tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
    tvLeft.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[] {}, 253)));
    tvLeft.setText(StringLookup.decode(new byte[] {}, 168));
    tvLeft.setGravity(Gravity.CENTER);
    LayoutParams leftParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // Both actions use MATCH_PARENT width with weight 1, so the row's width is shared equally
    // between them.
    leftParam.weight = 1;
    actionAreaLayout.addView(tvLeft, leftParam);
    tvLeft.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionClickListener != null) {
          // The panel-relative coordinates are recorded during this same ACTION_UP, before the
          // child runs its click handling, so they describe the tap that triggered the click.
          CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
          actionClickListener.onLeftClick(info, Constants.TriggerAction.CLICK);
        }
      }
    });

    tvRight = new TextView(context);
    tvRight.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
    tvRight.setTextColor(Color.parseColor(StringLookupAlt.decode(new byte[] {}, 9)));
    tvRight.setText(StringLookup.decode(new byte[] {}, 68));
    tvRight.setGravity(Gravity.CENTER);
    LayoutParams rightParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    rightParam.weight = 1;
    actionAreaLayout.addView(tvRight, rightParam);
    tvRight.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (actionClickListener != null) {
          CoordinateInfo info = new CoordinateInfo(mRawX, mRawY, mX, mY);
          actionClickListener.onRightClick(info, Constants.TriggerAction.CLICK);
        }
      }
    });

    addView(actionAreaLayout, actionParams);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      mX = (int) (event.getX());
      mY = (int) (event.getY());
      mRawX = (int) (event.getRawX());
      mRawY = (int) (event.getRawY());
    }
    return super.dispatchTouchEvent(event);
  }

  public void setActionClickListener(ActionClickListener listener) {
    this.actionClickListener = listener;
  }
}
