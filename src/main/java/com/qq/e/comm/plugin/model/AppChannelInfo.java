/*
 * Filled one field at a time through setters. Each field keeps its default (null, or 0 for
 * versionCode) until its setter runs.
 */
package com.qq.e.comm.plugin.model;

// The channel build of an advertised app (id, name, version, download URL, MD5).
public class AppChannelInfo {
    private String channelId;
    private String channelName;
    /**
     * Numeric version, kept beside the display string in versionName. It is a long, so values past
     * the int range fit.
     */
    private long versionCode;
    private String versionName;
    private String downloadUrl;
    private String md5;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
