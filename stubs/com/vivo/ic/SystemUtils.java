// Stand-in for the phone maker's common-library system helper (not served by any registry).
package com.vivo.ic;

import android.content.Context;
import android.os.Build;

public class SystemUtils {

    public static boolean isVivoPhone() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.BRAND);
    }

    public static String getProductName() {
        return Build.MODEL;
    }

    /** Apps without the privileged phone permission cannot read the IMEI; the stand-in gives none. */
    public static String getImei(Context context) {
        return null;
    }
}
