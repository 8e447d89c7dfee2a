/*
 * Wraps the system DownloadManager: a caller gets an instance from obtain, builds a Record with a
 * URL, optionally sets a title and file name, then passes it to enqueue. enqueue turns the Record
 * into a DownloadManager request and returns the system's id, or -1 when the service is missing,
 * the URL is null, or building or enqueueing the request throws.
 */
package sdk.service.core.support.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Hands downloads to the system DownloadManager.
 */
public class Downloader {

    private final Context context;

    public static class Record {
        public final String url;
        public String title;
        public String fileName;

        public Record(String url) {
            this.url = url;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }

    private Downloader(Context context) {
        // Keeping the application context means an activity passed in is not held by this object.
        this.context = context.getApplicationContext();
    }

    public static Downloader obtain(Context context) {
        return new Downloader(context);
    }

    /**
     * Starts the download of the record; returns the DownloadManager id, or -1 when it could not be started.
     */
    public long enqueue(Record record) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || record.url == null) {
            return -1;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(record.url));
            if (record.title != null) {
                request.setTitle(record.title);
            }
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            if (record.fileName != null) {
                request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, record.fileName);
            }
            return manager.enqueue(request);
        } catch (Exception e) {
            return -1;
        }
    }
}
