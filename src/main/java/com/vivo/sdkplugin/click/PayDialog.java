/*
 * Holds the dialog pieces of the verification flow. A static hook forwards an event to the report
 * log. A retry dialog builds a row of two buttons in code and gives each button its own listener,
 * which holds the dialog.
 */
package com.vivo.sdkplugin.click;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.vivo.unionsdk.report.ReportManager;

/** Dialogs of the verification flow. */
public final class PayDialog {
    private PayDialog() {
    }

    public static void reportEvent(Context context, String eventId, String value) {
        ReportManager.reportLog(context, eventId, value);
    }

    /** Offers to open the client app's page (to install or update it) or to give up the verification. */
    public static class RetryDialog extends Dialog {
        private final Activity activity;
        public boolean clicked;

        public RetryDialog(Activity activity) {
            super(activity);
            this.activity = activity;
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            Button cancel = new Button(activity);
            cancel.setText(android.R.string.cancel);
            cancel.setOnClickListener(new CancelClickListener(this));
            Button confirm = new Button(activity);
            confirm.setText(android.R.string.ok);
            confirm.setOnClickListener(new ConfirmClickListener(this));
            // A width of zero with weight 1 makes the two buttons share the row equally.
            layout.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            layout.addView(confirm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            setContentView(layout);
            // Because the dialog is not cancelable, the back key or a tap outside cannot close it;
            // the user has to press one of the two buttons.
            setCancelable(false);
        }

        public Activity getActivity() {
            return activity;
        }
    }
}
