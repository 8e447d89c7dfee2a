package com.vivo.mobilead.unified.base.view.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.view.dialog.listener.DialogAreaClickListener;

/** A dialog shown over an ad (e.g. the retain dialog on closing a reward video) that is filled with data and reports clicks by area. */
public interface VDialog<T> {
    /**
     * T is the type of data the dialog shows.
     */
    void bindData(T data);

    /**
     * The listener receives the area code and the click point.
     */
    void setAreaClickListener(DialogAreaClickListener listener);

    void setDismissListener(DialogInterface.OnDismissListener listener);

    void setShowListener(DialogInterface.OnShowListener listener);

    void show();

    void dismiss();
}
