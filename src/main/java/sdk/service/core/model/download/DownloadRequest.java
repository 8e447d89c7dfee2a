/*
 * A plain mutable holder of download settings whose fields stay zero or null until set.
 */
package sdk.service.core.model.download;

/**
 * What to download and how.
 */
public class DownloadRequest {
    public int downloadType;
    public int downloadMode;
    public int notificationVisibility;
    public String title;
    public String url;
    public int retry;
}
