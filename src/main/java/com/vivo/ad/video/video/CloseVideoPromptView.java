/*
 * Builds a white rounded card holding a centred message and a row of two equal-width buttons.
 * dispatchTouchEvent records the coordinates of every ACTION_UP before passing the event on. The
 * button click handlers, which Android runs after that ACTION_UP, read those coordinates into the
 * Analysis they hand to the listener. Texts, the continue color and both listeners must be set by
 * the caller after construction.
 */
package com.vivo.ad.video.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.Analysis;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.unified.base.callback.OnADWidgetItemClickListener;
import com.vivo.mobilead.util.DensityUtils;

/** In-screen prompt on a reward video (old style end/close prompt): a message, a close button and a go-on button. */
public class CloseVideoPromptView extends LinearLayout {
    private final TextView mTextView;
    private final TextView mCloseButton;
    private final TextView mContinueButton;
    /**
     * The last ACTION_UP position: the raw values are screen coordinates, and mX and mY are
     * relative to this card, not to the tapped button.
     */
    private int mRawX;
    private int mRawY;
    private int mX;
    private int mY;

    public CloseVideoPromptView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Corner radius and padding are given in dp and converted to px for the current density.
        background.setCornerRadius(DensityUtils.dip2px(context, 12));
        setBackground(background);
        int padding = DensityUtils.dip2px(context, 16);
        setPadding(padding, padding, padding, padding);

        mTextView = new TextView(context);
        mTextView.setTextColor(Color.BLACK);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTextView.setGravity(Gravity.CENTER);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(HORIZONTAL);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = DensityUtils.dip2px(context, 16);
        addView(buttons, buttonsParams);
        mCloseButton = createButton(context);
        // The close button is gray, and the continue button keeps the TextView default color until
        // setContinueButtonTextColor is called.
        mCloseButton.setTextColor(Color.GRAY);
        // A width of 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(mCloseButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mContinueButton = createButton(context);
        buttons.addView(mContinueButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    private TextView createButton(Context context) {
        TextView button = new TextView(context);
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtils.dip2px(context, 8);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setCloseButtonText(String text) {
        mCloseButton.setText(text);
    }

    public void setContinueButtonText(String text) {
        mContinueButton.setText(text);
    }

    /**
     * An unparsable or null color makes parseColor throw, and catching it leaves the previous
     * color in place.
     */
    public void setContinueButtonTextColor(String color) {
        try {
            mContinueButton.setTextColor(Color.parseColor(color));
        } catch (Exception ignored) {
        }
    }

    public void setCloseButtonClickListener(OnADWidgetItemClickListener listener) {
        bindClick(mCloseButton, listener);
    }

    public void setContinueButtonClickListener(OnADWidgetItemClickListener listener) {
        bindClick(mContinueButton, listener);
    }

    /**
     * A new listener replaces the old one, and a null listener still installs a handler that does
     * nothing on click.
     */
    private void bindClick(View button, final OnADWidgetItemClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v, Analysis.defaultInit(mRawX, mRawY, mX, mY, true, Constants.TriggerAction.CLICK));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_UP is recorded, and super is always called so the buttons still receive
        // every event.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            mRawX = (int) ev.getRawX();
            mRawY = (int) ev.getRawY();
            mX = (int) ev.getX();
            mY = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }
}
