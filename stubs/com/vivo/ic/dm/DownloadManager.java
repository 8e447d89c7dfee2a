// Stand-in for the common download library's download engine (not in the tree): it starts nothing and holds no downloads.
package com.vivo.ic.dm;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

public final class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** Id of the new download, or -1: no download engine is shipped. */
    public long start(ContentValues values) {
        return -1L;
    }

    public void pause(long id) {
    }

    public void resume(long id) {
    }

    public void cancel(long id) {
    }

    public List<DownloadInfo> queryDownloads(String selection, String[] selectionArgs, String sortOrder) {
        return new ArrayList<>();
    }
}
