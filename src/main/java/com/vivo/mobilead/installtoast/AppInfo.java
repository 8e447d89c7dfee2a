package com.vivo.mobilead.installtoast;

/** An advertised app being installed: its package, when the install was seen and whether to prompt for it. */
public class AppInfo {
    /**
     * A plain holder with no checks: appPackage may be null and installTime 0 until set.
     */
    private String appPackage;
    private long installTime;
    private boolean needToast;

    public String getAppPackage() { return appPackage; }

    public void setAppPackage(String appPackage) { this.appPackage = appPackage; }

    public long getInstallTime() { return installTime; }

    public void setInstallTime(long installTime) { this.installTime = installTime; }

    public boolean isNeedToast() { return needToast; }

    public void setNeedToast(boolean needToast) { this.needToast = needToast; }
}
