package com.vivo.mobilead.util.exceptionself;

import android.content.Context;

/** Self-checks of the SDK's integration (manifest declarations and permissions). */
public interface IExceptionSelf {
    boolean checkActivityHasRegistered(Context context);

    /**
     * Returns nothing: the outcome of the check is not handed back to the caller.
     */
    void checkPermissions(Context context);
}
