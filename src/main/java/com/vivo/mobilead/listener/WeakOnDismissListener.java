package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Forwards the dialog's onDismiss to a listener held weakly, so the dialog does not keep it alive. */
public class WeakOnDismissListener<T extends DialogInterface.OnDismissListener> implements DialogInterface.OnDismissListener {
    private final WeakReference<T> ref;

    public WeakOnDismissListener(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        T listener = ref.get();
        // Once the listener is collected, the dismiss is dropped; the owner must keep its own
        // strong reference.
        if (listener != null) {
            listener.onDismiss(dialog);
        }
    }
}
