/*
 * Checks the host app's manifest against what the ad code needs: checkPermissions walks
 * RequiredPermissions.PERMISSIONS and uses hasPermission to confirm each one is declared, and
 * checkActivity resolves an explicit intent to confirm an activity is registered. Missing
 * declarations throw IllegalStateException, while runtime denials are only logged.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.Logger;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringDecoder2;

/**
 * AndroidManifest 有效性校验工具类
 */
public class ManifestChecker {

    private static String TAG = "CheckManifestUtils";

    /**
     * check Activity Info in AndroidManifest.xml
     */

    public static boolean checkActivity(Context context, String activityName) {
        Intent intent = new Intent();
        PackageManager pm = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityName);

        // resolveActivity returns null when no activity with this class name is declared in the
        // app's own package, so the method either returns true or throws and never returns false.
        if (pm.resolveActivity(intent, 0) == null) {
            Log.i(TAG, activityName + 

                    StringDecoder.client(new byte[]{}, 65));
            throw new IllegalStateException(
                    
                    StringDecoder.client(new byte[]{}, 174) + activityName +

                            StringDecoder.client(new byte[]{}, 236));
        }
        return true;
    }

    /**
     * 检查项目权限合法性
     *
     * @param context 为Context类型
     */
    public static void checkPermissions(Context context) {
        PackageManager pm = context.getPackageManager();
        String pkgName = context.getPackageName();
        // The first undeclared permission throws and ends the loop; an empty list returns without
        // any check.
        for (String permission : RequiredPermissions.PERMISSIONS) {
            //只验证合规性
            if (!hasPermission(permission, context)) {
                Logger.log(TAG, StringDecoder2.timer(new byte[]{}, 184));
                throw new IllegalStateException(
                        StringDecoder2.timer(new byte[]{}, 244) + permission
                                + StringDecoder2.timer(new byte[]{}, 37));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 (M) a declared permission can still be denied at runtime, so
                // that case is logged instead of thrown; older versions skip this check.
                if (PackageManager.PERMISSION_DENIED == pm.checkPermission(permission, pkgName)) {
                    Logger.log(TAG, StringDecoder2.timer(new byte[]{}, 73) + permission);
                }
            }
        }
    }

    /**
     * 判断当前应用APP是否申请了对应的权限
     *
     * @param permission 权限标识，例如：android.permission.INTERNET
     * @param context    上下文
     * @return boolean true-有这个权限，false-没有这个权限
     */
    public static boolean hasPermission(String permission, Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] permissionStrings = packageInfo.requestedPermissions;
            // requestedPermissions is null when the manifest requests nothing, which falls through
            // to false; matching uses exact, case-sensitive equals.
            if (permissionStrings != null) {
                for (String permissionString : permissionStrings) {
                    if (permissionString.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Lookup failures such as an unknown package are swallowed and reported as not
            // declared.
            e.printStackTrace();
        }
        return false;
    }
}
