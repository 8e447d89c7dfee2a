/*
 * A lazily created singleton runs the ad SDK's integration checks in a fixed order: manifest
 * permissions, then a required activity declaration, then a version value read from application
 * metadata. Each check reports failure by throwing IllegalStateException, so the first failure
 * stops the later checks.
 */
package com.vivo.mobilead.util.permission;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.mobilead.util.Logger;

import protect.text.text.codec.codec.StringDecoder;
import protect.text.text.codec.codec.StringDecoder2;

/**
 * vivo 广告SDK工作中对广告接入必要的校验工具类
 * 包括动态权限校验，Activity校验，版本校验等
 */
public class SecurityChecker {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static SecurityChecker instance;

    private SecurityChecker() {
    }

    public static SecurityChecker getInstance() {

        // The unlocked first check avoids locking once the instance exists; the second check,
        // under the lock, stops two threads from both creating one.
        if (instance == null) {
            synchronized (SecurityChecker.class) {
                if (instance == null) {
                    instance = new SecurityChecker();
                }
            }
        }
        return instance;
    }

    /**
     * 校验动态权限
     */
    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    /**
     * 执行所有校验项
     */
    public void runAllChecks(Context context) {
        checkPermissions(context);
        checkActivityDeclared(context);
        checkVersion(context);
    }

    /**
     * 检查合规项
     */
    public boolean checkActivityDeclared(Context context) {
        return ManifestChecker.checkActivity(context, StringDecoder.client(new byte[]{}, 87));
    }

    /**
     * 检查版本
     */
    private void checkVersion(Context context) {
        int version = -1;
        boolean fail = false;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            // If the key is absent, getInt yields 0, which is not 5852, so the check below throws.
            version = bundle.getInt(StringDecoder2.timer(new byte[]{}, 213), 0);
            Logger.log(StringDecoder.client(new byte[]{}, 195), StringDecoder.client(new byte[]{}, 135) + version);
        } catch (Exception e) {
            // If the metadata bundle is null, the getInt call throws, which sets fail and skips
            // the version comparison instead of throwing.
            fail = true;
            Logger.log(StringDecoder.client(new byte[]{}, 118), StringDecoder.client(new byte[]{}, 56));
        }
        if (!fail && version != 5852) {
            Logger.log(StringDecoder.client(new byte[]{}, 131), StringDecoder2.timer(new byte[]{}, 244));
            throw new IllegalStateException(
                    StringDecoder.client(new byte[]{}, 166));
        }
    }
}
