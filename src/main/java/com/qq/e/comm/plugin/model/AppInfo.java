/*
 * A mutable record populated through setters. packageName is its only field with a getter, and
 * every field stays at its default until set.
 */
package com.qq.e.comm.plugin.model;

// The advertised app of an app ad, as parsed from the ad JSON.
public class AppInfo {
    /**
     * Nested channel build details; null unless setChannelInfo is called.
     */
    private AppChannelInfo channelInfo;
    private String packageName;
    /**
     * rating is an integer while score is a double. Both stay 0 until set, so 0 cannot be told
     * apart from absent.
     */
    private int rating;
    private long versionCode;
    private double score;
    private String appName;
    private String versionName;
    private String description;
    private long packageSize;
    /**
     * Plain int; the setter checks no range.
     */
    private int status;

    public void setChannelInfo(AppChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageSize(long packageSize) {
        this.packageSize = packageSize;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
