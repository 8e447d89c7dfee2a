package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Wraps a dialog onShow listener in a weak reference (avoids leaking the listener through the dialog's message). */
public class ShowListenerWrapper<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> ref;

    public ShowListenerWrapper(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = ref.get();
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
