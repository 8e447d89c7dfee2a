/*
 * Gathers hybrid platform details for ads and keeps an rpk package name and version code in one
 * shared instance. getHybridPlatformInfo looks up one fixed installed package through
 * PackageManager, asking for its metadata, and copies its version and any platform version entries
 * into a new HybridPlatformInfo. If the lookup fails, the error is logged and the result is still
 * returned with those fields unset. The rpk name and code are plain fields that callers set and
 * read, and nothing else in this class uses them.
 */
package com.vivo.mobilead.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.ad.model.HybridPlatformInfo;
import com.vivo.mobilead.util.VADLog;

import strings.runtime.internal.decode.impl.StringDecoder;
import strings.runtime.internal.decode.impl.ByteArrayStringDecoder;

public class RpkManager {
    private static final String TAG = null;

    private static final String METADATA_PLATFORM_VERSION = null;
    private static final String METADATA_PLATFORM_VERSION_NAME = null;
    private static final String SERVER_PKG = null;

    /**
     * Written only by setRpkPkgName and read only by getRpkPkgName; it is null until a caller sets
     * it.
     */
    private String mRpkPkgName;
    /**
     * Defaults to 0 until setRpkPkgVerCode is called.
     */
    private int    mRpkPkgVerCode;
    private static volatile RpkManager mInstance;

    private RpkManager() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock once the
     * instance is published, and the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static RpkManager getInstance() {
        if (mInstance == null) {
            synchronized (RpkManager.class) {
                if (mInstance == null) {
                    mInstance = new RpkManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns null only for a null context; otherwise it always returns an object, whose fields
     * keep their defaults when the package or its metadata cannot be read.
     */
    public HybridPlatformInfo getHybridPlatformInfo(Context context) {
        PackageInfo packageInfo;
        if (context == null) {
            return null;
        }
        HybridPlatformInfo hybridPlatformInfo = new HybridPlatformInfo();
        PackageManager packageManager = context.getPackageManager();
        packageInfo = null;
        if (null != packageManager) {
            try {
                // getPackageInfo throws NameNotFoundException when the package is not installed;
                // the catch logs it and packageInfo stays null, so the version fields are skipped.
                packageInfo = packageManager.getPackageInfo(ByteArrayStringDecoder.decode(new byte[] {}, 43), PackageManager.GET_META_DATA);
            } catch (Exception e) {
                VADLog.d(StringDecoder.decode(new byte[] {}, 141), StringDecoder.decode(new byte[] {}, 120), e);
            }
        }
        if (packageInfo != null) {
            hybridPlatformInfo.setPkgVersionCode(packageInfo.versionCode);
            hybridPlatformInfo.setPkgVersionName(packageInfo.versionName);
            // GET_META_DATA above is what fills this bundle; it is null when the package's
            // manifest declares no meta-data.
            Bundle bundle = packageInfo.applicationInfo.metaData;
            if (bundle != null) {
                Object platformVersionCode = bundle.get(ByteArrayStringDecoder.decode(new byte[] {}, 96));
                Object platformVersionName = bundle.get(StringDecoder.decode(new byte[] {}, 161));
                if (platformVersionCode != null) {
                    // Parsing through toString accepts the value whether it was stored as an
                    // Integer or as a String, e.g. Integer 1070 becomes "1070" and then 1070.
                    hybridPlatformInfo.setPlatformVersionCode(Integer.valueOf(platformVersionCode.toString()));
                }
                if (platformVersionName != null) {
                    hybridPlatformInfo.setPlatformVersionName(platformVersionName.toString());
                }
            }
        }
        return hybridPlatformInfo;
    }

    public String getRpkPkgName() {
        return mRpkPkgName;
    }

    public int getRpkPkgVerCode() {
        return mRpkPkgVerCode;
    }

    public void setRpkPkgName(String pkgName) {
        mRpkPkgName = pkgName;
    }

    public void setRpkPkgVerCode(int versionCode) {
        mRpkPkgVerCode = versionCode;
    }
}
