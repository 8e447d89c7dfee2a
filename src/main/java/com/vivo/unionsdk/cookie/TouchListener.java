package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/** Gives the web view focus on touch so its text fields can open the keyboard. */
public class TouchListener implements View.OnTouchListener {
    private final WebPageView page;

    public TouchListener(WebPageView page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Focus is requested only on the first touch of a press, and only when the view does not
        // already have it.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the web view still handles it normally.
        return false;
    }
}
