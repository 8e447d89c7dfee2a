package com.vivo.mobilead.observer;

/** Told when an observed identifier content changes. */
public interface ChangeListener {
    /**
     * Called on each change of observed content, with its type and key.
     */
    void onContentChanged(int type, String key);
}
