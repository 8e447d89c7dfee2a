package ouid.sdk.core.id.client.api;

import android.content.Context;

import ouid.sdk.id.remote.service.OuidConnector;
import ouid.sdk.id.remote.service.OuidState;

public class OuidSdk {

    // returns whether the service package was found during init; init must run first
    public static boolean isReady() {
        if (!OuidState.ad) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidState.application;
    }

    //get ouid.
    public static String getOuid(Context context) {
        if (!OuidState.ad) {
            throw new RuntimeException("SDK Need Init First!");
        }
        return OuidConnector.InstanceHolder.instance.getOuid(context.getApplicationContext(), "OUID");
    }

    //init sdk and check whether the service package is installed
    public static void init(Context context) {
        OuidState.application = OuidConnector.InstanceHolder.instance.isPackageInstalled(context.getApplicationContext());
        OuidState.ad = true;
    }

}
