package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/** A short toast shown over the ad screen; a new message replaces the one on screen. */
public class CustomToast {
    private final Context mContext;
    private Toast mToast;

    public CustomToast(Context context) {
        this.mContext = context;
    }

    public void showToast(String msg) {
        // A null context or an empty message shows nothing.
        if (mContext == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The toast on screen is cancelled first, so a new message replaces it instead of queueing
        // behind it.
        cancel();
        // The application context keeps the toast from holding on to an activity.
        mToast = Toast.makeText(mContext.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
    }
}
