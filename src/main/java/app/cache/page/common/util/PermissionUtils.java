/*
 * Checks and requests runtime permissions. hasPermissions requires every listed permission to pass
 * hasPermission, which branches on SDK level. requestPermissions starts the system request, and
 * isPermissionDeclared scans the package's requested permissions.
 */
package app.cache.page.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {


    public static void requestPermissions(Activity activity, String... permissions) {
        if (permissions != null && permissions.length > 0) {
            try {
                // The request code is fixed at 1, so the result callback sees 1; any exception is
                // swallowed.
                ActivityCompat.requestPermissions(activity, permissions, 1);
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean isMarshmallowOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * An empty list returns true; the loop stops at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) return false;
        }
        return true;
    }

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }

        // 0 equals PackageManager.PERMISSION_GRANTED; this path covers SDK levels below M.
        return context.getPackageManager().checkPermission(permission, context.getPackageName()) == 0;
    }

    public static boolean isPermissionDeclared(Context context, String permission) {
        try {
            String[] reqPermissions = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (reqPermissions != null) {
                for (String reqPermission : reqPermissions) {
                    // This is a substring match, so a short permission string matches any
                    // requested name that contains it.
                    if (reqPermission.contains(permission)) return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }
}
