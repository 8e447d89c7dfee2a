package com.vivo.unionsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.vivo.unionsdk.utils.ContextUtils;
import com.vivo.unionsdk.utils.LogUtils;

public final class SdkEnvironment {
    private SdkEnvironment() {
    }

    /** Keeps the app context and turns debug logs on for debuggable builds. */
    public static void init(Context context) {
        // The context is stored first, so StringRes lookups work from here on.
        ContextUtils.init(context);
        ApplicationInfo info = context.getApplicationInfo();
        // Debug logs follow the host app's debuggable flag. A null ApplicationInfo leaves them
        // off. Each init overwrites the earlier value.
        LogUtils.debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
