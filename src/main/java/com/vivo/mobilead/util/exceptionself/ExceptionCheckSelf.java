/*
 * Runs startup checks on the host app through a lazily created singleton. init calls the
 * permission check, then the activity check, then a meta-data code check. Any of them can throw
 * IllegalStateException, which skips the checks after it. The first two hand off to
 * CheckManifestUtils, and the third reads an integer from the application meta-data.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.VADLog;

import stringguard.runtime.internal.decode.core.StringDecoder;
import stringguard.runtime.internal.decode.core.ByteArrayStringDecoder;

public class ExceptionCheckSelf implements IExceptionSelf {
    private static final String WEBVIEW_ACTIVITY_NAME = null;

    private static final String TAG = null;

    /**
     * volatile ensures another thread sees a fully built instance once the unlocked first check in
     * getInstance finds it non-null.
     */
    private static volatile ExceptionCheckSelf exceptionCheckSelf;

    private ExceptionCheckSelf() {
    }

    public static ExceptionCheckSelf getInstance(){
        if (exceptionCheckSelf == null){
            synchronized (ExceptionCheckSelf.class){
                // Re-checking under the lock stops two threads that both saw null from creating
                // two instances.
                if (exceptionCheckSelf == null){
                    exceptionCheckSelf = new ExceptionCheckSelf();
                };
            }
        }
        return exceptionCheckSelf;
    }


    @Override
    public boolean checkActivityHasRegistered(Context context) {
        return CheckManifestUtils.hasActivityRegistered(context, StringDecoder.decode(new byte[]{}, 128));
    }

    @Override
    public void checkPermissions(Context context) {
        CheckManifestUtils.isPermissionRegistered(context);
    }

    // Throws only when the meta-data code was read and is not 6110
    private void checkSdkCodeIllegal(Context context) {
        boolean isException = false;
        int sdkCode = -1;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // If the app has no meta-data, metaData is null and getInt throws; that is caught
            // below, so the check passes. A missing key reads as 0, which is not 6110, so it
            // throws.
            sdkCode = info.metaData.getInt(StringDecoder.decode(new byte[]{}, 41), 0);
            VADLog.i(ByteArrayStringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 13) + sdkCode);
        } catch (Exception ignored) {
            isException = true;
            VADLog.i(ByteArrayStringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 35));
        }
        // For example, a failed read leaves isException true and returns quietly, while a read
        // value of 6111 throws.
        if (!isException && sdkCode != 6110) {
            VADLog.i(ByteArrayStringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 222));
            throw new IllegalStateException(ByteArrayStringDecoder.decode(new byte[]{}, 242));
        }
    }

    /**
     * Order matters, because each check may throw and skip the checks that follow.
     */
    public void init(Context context) {
        checkPermissions(context);
        checkActivityHasRegistered(context);
        checkSdkCodeIllegal(context);
    }
}
