package com.vivo.mobilead.listener;

import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/** Forwards the dialog's onShow to a listener held weakly, so the dialog does not keep it alive. */
public class WeakOnShowListener<T extends DialogInterface.OnShowListener> implements DialogInterface.OnShowListener {
    private final WeakReference<T> ref;

    public WeakOnShowListener(T listener) {
        this.ref = new WeakReference<>(listener);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        T listener = ref.get();
        // Once the listener is collected, the show is dropped; the owner must keep its own strong
        // reference.
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
