/*
 * Reports whether the calling process or this app holds one permission, named by a decoded
 * constant, by comparing Context.checkCallingOrSelfPermission with PERMISSION_GRANTED.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.pm.PackageManager;

import obfuscation.strings.runtime.decoder.core.StringDecoder;

public class PermissionChecker {

  public static boolean hasPermission(Context context) {
    String permissionToCheck = StringDecoder.decode(new byte[]{},
                    203);
    return context.checkCallingOrSelfPermission(permissionToCheck)
        == PackageManager.PERMISSION_GRANTED;
  }

}
