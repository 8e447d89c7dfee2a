/*
 * Checks the host app's own manifest at run time: whether an activity class resolves inside the
 * app's package, and whether each permission in PermissionsGroup is requested. A missing activity
 * or permission is logged and turned into an IllegalStateException, so callers stop at the first
 * gap. On API 23 and above, a permission that is requested but denied is only logged.
 * isPermissionRegistered calls hasRegisterPermission once per permission, and each call fetches
 * the package info again.
 */
package com.vivo.mobilead.util.exceptionself;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.VADLog;

import stringguard.runtime.internal.decode.core.StringDecoder;
import stringguard.runtime.internal.decode.core.ByteArrayStringDecoder;

public class CheckManifestUtils {
    private static String TAG = StringDecoder.decode(new byte[]{}, 32);
    /**
     * 检查activity是否注册
     */
    public static boolean hasActivityRegistered(Context context, String activityClassName){
        // Naming this app's package makes resolveActivity match only a component declared here,
        // not a handler from another app.
        Intent intent = new Intent();
        PackageManager pManager = context.getPackageManager();
        intent.setClassName(context.getPackageName(), activityClassName);
        ResolveInfo info = pManager.resolveActivity(intent, 0);
        // A null result means there is no manifest entry; the method throws instead of returning
        // false, so true is its only return value.
        if(info == null){
            Log.i(TAG, activityClassName + ByteArrayStringDecoder.decode(new byte[]{}, 185));
            throw new IllegalStateException(StringDecoder.decode(new byte[]{}, 242) +  activityClassName + StringDecoder.decode(new byte[]{}, 140));
        }
        return true;
    }

    /**
     * 是否注册了指定权限
     */
    public static boolean hasRegisterPermission(String permissionName, Context context){
        try{
            // GET_PERMISSIONS is required, since without it requestedPermissions is not filled in.
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;//获得在mainfest.xml中用户请求的所有权限
            // requestedPermissions is null when the manifest requests nothing, which ends in
            // false.
            if(permissions!=null){
                for(String persionStr:permissions){
                    if(persionStr.equals(permissionName)){
                        return true;
                    }
                }

            }
        }catch (Exception e){
            // Any failure, such as the package lookup throwing, is printed and reported as not
            // registered.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 检验当前传递的上下文是否有动态申请必须的权限
     */
    public static void isPermissionRegistered(Context context){
        // 动态申请的权限
        PackageManager manager = context.getPackageManager();
        String pkgName = context.getPackageName();
        // Permissions are checked in array order, and the first one missing from the manifest
        // throws, so later ones go unchecked.
        for(String permission: PermissionsGroup.persionGroups){
            boolean isRegistered = hasRegisterPermission(permission, context);
            if(!isRegistered){
                VADLog.i(TAG, StringDecoder.decode(new byte[]{}, 232));
                throw new IllegalStateException(ByteArrayStringDecoder.decode(new byte[]{}, 107) + permission + StringDecoder.decode(new byte[]{}, 71));
            }
            // 这里通过 PackageManager#checkPermission() 再看是否真的用户允许了该权限
            if(Build.VERSION.SDK_INT >= 23){
                // checkPermission reports the runtime grant state; a denial is only logged, so a
                // permission that is requested but not yet granted still passes.
                int result = manager.checkPermission(permission, pkgName);
                if(PackageManager.PERMISSION_DENIED == result) {
                    // 没有此权限
                    VADLog.i(TAG, ByteArrayStringDecoder.decode(new byte[]{}, 32) + permission);
                }
            }
        }
    }
}
