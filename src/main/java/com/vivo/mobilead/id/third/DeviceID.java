/*
 * Binds to the identifier service in the package held in SERVICE_PACKAGE and reads the OAID once
 * through its AIDL interface. The result goes to the IGetter: a non-empty id to onOAIDGetComplete,
 * while a failed bind, a thrown exception, a remote error or an empty id go to onOAIDGetError. The
 * connection unbinds itself after its first answer.
 */
package com.vivo.mobilead.id.third;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.mobilead.id.third.aidl.aidl.OpenDeviceIdentifierService;

/**
 * Reads the OAID from the system's open-device-identifier service (the AIDL in id.third.aidl) when the phone
 * has one; the answer goes to the IGetter.
 */
public class DeviceID {
    private static final String ACTION = "com.uodis.opendevice.OPENIDS_SERVICE";
    private static final String SERVICE_PACKAGE = "com.huawei.hwid";

    public static void getOAID(Context context, final IGetter getter) {
        if (context == null || getter == null) {
            return;
        }
        // The application context is used for binding so that unbindService later runs on the same
        // context and the binding does not depend on the caller's lifetime.
        final Context app = context.getApplicationContext();
        Intent intent = new Intent(ACTION);
        intent.setPackage(SERVICE_PACKAGE);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    OpenDeviceIdentifierService ids = OpenDeviceIdentifierService.Stub.asInterface(service);
                    String oaid = ids.getOaid();
                    if (oaid == null || oaid.length() == 0) {
                        getter.onOAIDGetError(new IllegalStateException("empty oaid"));
                    } else {
                        getter.onOAIDGetComplete(oaid);
                    }
                } catch (Exception e) {
                    getter.onOAIDGetError(e);
                } finally {
                    try {
                        // Unbinding in finally releases the service after a single read, whether
                        // or not the read succeeded; errors from unbinding are ignored.
                        app.unbindService(this);
                    } catch (Exception ignored) {
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            // A false return means the service could not be bound and no callback will follow, so
            // the error is reported here.
            if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                getter.onOAIDGetError(new UnsupportedOperationException("no open device identifier service"));
            }
        } catch (Exception e) {
            getter.onOAIDGetError(e);
        }
    }
}
