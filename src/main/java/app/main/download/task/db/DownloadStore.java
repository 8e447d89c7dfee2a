/*
 * Keeps one SQLite row per download name in a single-table database reached through one lazily
 * built process-wide instance. addDownload writes a request, updateProgress sets that row's
 * status, and markComplete stamps a file path and the complete flag on rows chosen by MIME type
 * rather than by name. The status and complete columns start at 0 from their defaults.
 */
package app.main.download.task.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

/**
 * Records downloads: what was requested, its progress and its completion.
 */
public class DownloadStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "downloads.db";
    private static final String TABLE = "downloads";
    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * helper.
     */
    private static volatile DownloadStore instance;

    public static DownloadStore getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadStore.class) {
                if (instance == null) {
                    // The application context is kept so the singleton does not hold an activity
                    // alive.
                    instance = new DownloadStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private DownloadStore(Context context) {
        // Schema version 1 with the default cursor factory; onCreate runs only when the database
        // file does not exist yet.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name is the primary key, which the replace conflict rule in addDownload depends on.
        db.execSQL("CREATE TABLE " + TABLE + " (name TEXT PRIMARY KEY, mime TEXT, files TEXT, max_length INTEGER,"
                + " simultaneous INTEGER, status INTEGER DEFAULT 0, path TEXT, complete INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addDownload(String name, String mime, String files, int maxLength, int simultaneous) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("mime", mime);
        values.put("files", files);
        values.put("max_length", maxLength);
        values.put("simultaneous", simultaneous);
        // CONFLICT_REPLACE deletes any row with the same name and inserts a fresh one, so status,
        // path and complete go back to their defaults.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(int status, String name) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        getWritableDatabase().update(TABLE, values, "name = ?", new String[]{name});
    }

    public void markComplete(File file, String mime) {
        ContentValues values = new ContentValues();
        values.put("complete", 1);
        values.put("path", file.getPath());
        // Every incomplete row with this MIME type takes the same path; for example, two pending
        // "application/pdf" rows would both get this file.
        getWritableDatabase().update(TABLE, values, "mime = ? AND complete = 0", new String[]{mime});
    }
}
