package com.vivo.mobilead.util;

import android.view.View;

/** Ids for views built in code. */
public class IdGenerator {

    /**
     * Both methods give ids from View.generateViewId, so they do not clash with each other.
     */
    public static int generateId() {
        return View.generateViewId();
    }

    public static int generateViewId() {
        return View.generateViewId();
    }
}
