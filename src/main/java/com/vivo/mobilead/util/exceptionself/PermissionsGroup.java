/*
 * Lists the permission names that CheckManifestUtils.isPermissionRegistered requires.
 */
package com.vivo.mobilead.util.exceptionself;

public class PermissionsGroup {
    public static final String[] persionGroups = {};
}
