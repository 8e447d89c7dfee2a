// Stand-in for the phone maker's identifier SDK (OAID/VAID provider); no registry serves it.
package com.vivo.mobilead.id.vivo;

import android.content.Context;

public class IdentifierManager {

    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOAID(Context context) {
        return null;
    }

    public static String getVAID(Context context) {
        return null;
    }

    public static String getOAIDStatus(Context context) {
        return null;
    }
}
