/*
 * Plain mutable bean filled through setters. platformVersionCode is a boxed Integer, unlike
 * pkgVersionCode, so it stays null until set. Unboxing it into an int while it is null throws
 * NullPointerException.
 */
package com.vivo.ad.model;

import java.io.Serializable;

/** Versions of the installed quick-app platform: its package and the platform it declares. */
public class HybridPlatformInfo implements Serializable {
    private int pkgVersionCode;
    private String pkgVersionName;
    private Integer platformVersionCode;
    private String platformVersionName;

    public int getPkgVersionCode() { return pkgVersionCode; }

    public void setPkgVersionCode(int pkgVersionCode) { this.pkgVersionCode = pkgVersionCode; }

    public String getPkgVersionName() { return pkgVersionName; }

    public void setPkgVersionName(String pkgVersionName) { this.pkgVersionName = pkgVersionName; }

    public Integer getPlatformVersionCode() { return platformVersionCode; }

    public void setPlatformVersionCode(Integer platformVersionCode) { this.platformVersionCode = platformVersionCode; }

    public String getPlatformVersionName() { return platformVersionName; }

    public void setPlatformVersionName(String platformVersionName) { this.platformVersionName = platformVersionName; }
}
