/*
 * Lists the permission names that ManifestChecker.checkPermissions requires in the manifest.
 */
package com.vivo.mobilead.util.permission;

public class RequiredPermissions {

    public static final String[] PERMISSIONS = {
    };

}
