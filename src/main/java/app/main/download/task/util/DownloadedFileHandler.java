/*
 * Passes a finished download to FileOpener only when it is non-null and an existing regular file;
 * directories and missing paths are skipped.
 */
package app.main.download.task.util;

import android.content.Context;

import java.io.File;

import app.core.cache.page.util.FileOpener;

/**
 * Hands a finished download to the installer / viewer.
 */
public final class DownloadedFileHandler {

    public static void handle(Context context, File file) {
        if (file != null && file.isFile()) {
            FileOpener.openFile(context, file);
        }
    }

    private DownloadedFileHandler() {
    }
}
