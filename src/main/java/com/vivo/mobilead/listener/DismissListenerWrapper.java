package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Wraps a dialog onDismiss listener in a weak reference (avoids leaking the listener through the dialog's message). */
public class DismissListenerWrapper<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> ref;

    public DismissListenerWrapper(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = ref.get();
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
