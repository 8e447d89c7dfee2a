/*
 * Stores cached resource records in a SQLite table through a DatabaseHelper, turning ResourceInfo
 * objects into rows and back again. Inserts, updates and deletes are posted to one background
 * HandlerThread that init creates, so they run one at a time in the order they were posted.
 * queryAll runs on the caller's thread. Every path shares one SQLiteDatabase that is opened lazily
 * and reference-counted: acquireDatabase opens it on first use, and release closes it once the
 * count falls back to zero. init must run before any write, or the write is silently dropped.
 */
package com.vivo.mobilead.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import encrypted.strings.runtime.codec.impl.StringDecoder;
import encrypted.strings.runtime.codec.impl.StringDecoder2;

public class CacheDatabase {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * fully built object.
     */
    private static volatile CacheDatabase instance;

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    /**
     * Counts callers currently holding the shared database; only the step from 0 to 1 opens it and
     * only the step back to 0 closes it.
     */
    private AtomicInteger refCount = new AtomicInteger();
    private HandlerThread handlerThread;
    /**
     * Stays null until init runs, and each write method checks it first.
     */
    private Handler handler;

    public static CacheDatabase getInstance() {
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Maps every ResourceInfo getter to its column key, so a row written here can be read back
     * column by column in queryAll.
     */
    private ContentValues toContentValues(ResourceInfo resource) {
        ContentValues values = new ContentValues();
        String url = resource.getUrl();
        values.put(StringDecoder.decode(new byte[]{}, 163), url);
        Integer status = resource.getStatus();
        values.put(StringDecoder2.decode(new byte[]{}, 207), status);
        Long createTime = resource.getCreateTime();
        values.put(StringDecoder.decode(new byte[]{}, 101), createTime);
        Integer priority = resource.getPriority();
        values.put(StringDecoder.decode(new byte[]{}, 254), priority);
        String fileName = resource.getFileName();
        values.put(StringDecoder.decode(new byte[]{}, 211), fileName);
        String group = resource.getGroup();
        values.put(StringDecoder.decode(new byte[]{}, 164), group);
        String imagePath = resource.getImagePath();
        values.put(StringDecoder2.decode(new byte[]{}, 20), imagePath);
        Integer type = resource.getType();
        values.put(StringDecoder2.decode(new byte[]{}, 34), type);
        Integer retryCount = resource.getRetryCount();
        values.put(StringDecoder.decode(new byte[]{}, 214), retryCount);
        // The checksum column is left out of the values when the checksum is null or empty, rather
        // than being written as an empty value.
        if (!TextUtils.isEmpty(resource.getChecksum())) {
            String checksum = resource.getChecksum();
            values.put(StringDecoder.decode(new byte[]{}, 152), checksum);
        }
        return values;
    }

    public void insert(final ResourceInfo resource) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String time = StringDecoder2.decode(new byte[]{}, 116) + System.currentTimeMillis();
                Logger.info(StringDecoder2.decode(new byte[]{}, 23), time);
                if (resource == null) {
                    return;
                }
                String tag = StringDecoder2.decode(new byte[]{}, 161);
                try {
                    Logger.info(tag, StringDecoder2.decode(new byte[]{}, 47) + resource.getUrl() + StringDecoder.decode(new byte[]{}, 134) + resource.getFileName() + StringDecoder2.decode(new byte[]{}, 66) + resource.getChecksum());
                    // Takes a reference on the shared database, and the finally block releases it
                    // even when the insert throws.
                    SQLiteDatabase db = CacheDatabase.this.acquireDatabase();
                    long id = db.insert(StringDecoder2.decode(new byte[]{}, 113), null, toContentValues(resource));
                    // SQLiteDatabase.insert returns the new row id, or -1 on failure, and that id
                    // is stored through setSize. update and delete later put getSize() into their
                    // where clauses, so they reach this row only after the insert has finished.
                    resource.setSize(id);
                    Logger.info(StringDecoder.decode(new byte[]{}, 3), StringDecoder2.decode(new byte[]{}, 236) + System.currentTimeMillis());
                } catch (Exception e) {
                    Logger.error(StringDecoder2.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 209) + e);
                } finally {
                    CacheDatabase.this.release();
                }
            }
        });
    }

    /**
     * Wraps the application context so the helper does not keep the passed context alive. The
     * Handler is bound to the new thread's looper, so every posted runnable runs on that thread
     * and never on the caller's.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 26));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized on the same instance as acquireDatabase, so a count change and the matching
     * open or close cannot interleave between the handler thread and a queryAll caller.
     */
    private synchronized void release() {
        if (dbHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 255), StringDecoder2.decode(new byte[]{}, 230));
            return;
        }
        // acquireDatabase increments the count before getWritableDatabase runs. If that call
        // throws, the count is 1 while database is still null, and this branch brings it back to 0
        // without trying to close anything.
        if (database == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 204));
            refCount.decrementAndGet();
            return;
        }
        try {
            // Example: a write on the handler thread and a queryAll on another thread overlap, so
            // the count goes 1, 2, 1, 0, and only the last release closes and clears the database.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
            // close failures are ignored
        }

    }

    public void delete(final ResourceInfo resource) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (resource == null) {
                    return;
                }
                String tag = StringDecoder2.decode(new byte[]{}, 136);
                SQLiteDatabase db = null;

                try {
                    Logger.debug(tag, StringDecoder2.decode(new byte[]{}, 76) + resource.getUrl() + StringDecoder2.decode(new byte[]{}, 129) + resource.getFileName() + StringDecoder.decode(new byte[]{}, 84) + resource.getSize() + StringDecoder2.decode(new byte[]{}, 241) + resource.getPriority());
                    db = CacheDatabase.this.acquireDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder2.decode(new byte[]{}, 182), 2);
                    // The where clause is a fixed prefix followed by getSize(), which holds the
                    // row id set by insert. No selection arguments are used.
                    String whereClause = StringDecoder.decode(new byte[]{}, 22) + resource.getSize();
                    // delete returns the number of rows removed; the log reduces this to whether
                    // at least one row matched.
                    int num = db.delete(StringDecoder.decode(new byte[]{}, 169), whereClause, null);
                    Logger.debug(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 6) + resource.getSize() + StringDecoder.decode(new byte[]{}, 191) + (num > 0));
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 127) + e);
                } finally {
                    CacheDatabase.this.release();
                }
            }
        });
    }

    public void update(final ResourceInfo resource) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (resource == null) {
                    return;
                }
                String tag = StringDecoder2.decode(new byte[]{}, 90);
                SQLiteDatabase db = null;

                try {
                    Logger.debug(tag, StringDecoder.decode(new byte[]{}, 179) + resource.getUrl() + StringDecoder2.decode(new byte[]{}, 64) + resource.getFileName() + StringDecoder.decode(new byte[]{}, 83) + resource.getSize() + StringDecoder2.decode(new byte[]{}, 69) + resource.getPriority());
                    db = CacheDatabase.this.acquireDatabase();
                    ContentValues values = new ContentValues();
                    // Only the value from getPriority() is written; every other column of the
                    // matched row keeps its stored value.
                    values.put(StringDecoder2.decode(new byte[]{}, 26), resource.getPriority());
                    String whereClause = StringDecoder2.decode(new byte[]{}, 205) + resource.getSize();
                    // update returns the number of matched rows, logged as a boolean in the same
                    // way as in delete.
                    int num = db.update(StringDecoder2.decode(new byte[]{}, 108), values, whereClause, null);
                    Logger.debug(StringDecoder2.decode(new byte[]{}, 239),
                            StringDecoder.decode(new byte[]{}, 40) + resource.getSize() + StringDecoder2.decode(new byte[]{}, 211) + (num > 0)
                    );
                } catch (Exception e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 65) + e);
                } finally {
                    CacheDatabase.this.release();
                }
            }
        });

    }

    /**
     * Runs synchronously on the caller's thread, not on the handler thread, and takes its own
     * database reference. On any exception the records gathered before the failure are still
     * returned, so the caller gets an empty or partial list instead of an error.
     */
    public List<ResourceInfo> queryAll() {
        ArrayList<ResourceInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryRecords(acquireDatabase());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int initStatus = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 138)));
                    // A negative stored status is replaced by 5, and the object is then built with
                    // status plus one. For example, -1 becomes 6 and 2 becomes 3.
                    if (initStatus < 0) {
                        initStatus = 5;
                    }
                    int nextStatus = initStatus + 1;
                    long initCreateTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 246)));
                    String initFileName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 191)));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 32)));
                    long initPriority = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 29)));
                    int size = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 235)));
                    String group = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 215)));
                    String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 92)));
                    String checksum = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 136)));
                    int nUrl = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 155)));
                    int nSize = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 202)));
                    // The constructor receives the file name, url, priority, size, the incremented
                    // status and the create time in that order. The remaining fields are set
                    // afterwards through setters.
                    ResourceInfo resource = new ResourceInfo(initFileName, url, initPriority, size, nextStatus, initCreateTime);
                    resource.setGroup(group);
                    resource.setImagePath(imagePath);
                    resource.setChecksum(checksum);
                    resource.setNUrl(nUrl);
                    resource.setNSize(nSize);
                    list.add(resource);
                }
            } else {
                // Reached only when query returns null. If acquireDatabase returned null,
                // queryRecords throws instead and the catch handles it.
                Logger.error(StringDecoder2.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 64));
            }
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 24), e);
        } finally {
            // The cursor close is guarded separately so that a failure there still lets release
            // run and balance the earlier acquire.
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 81), e);
            }
            release();
        }

        Logger.debug(StringDecoder2.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 82) + list.size());
        return list;
    }

    private synchronized SQLiteDatabase acquireDatabase() {
        if (dbHelper == null) {
            Logger.info(StringDecoder.decode(new byte[]{}, 4), StringDecoder2.decode(new byte[]{}, 128));
            return null;
        }
        if (refCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }
        return database;
    }

    /**
     * Builds the selection from three fixed pieces and passes no selection arguments. With a null
     * projection and null ordering, the query returns all columns in the order the database yields
     * them.
     */
    private Cursor queryRecords(SQLiteDatabase database) {

        StringBuffer buffer = new StringBuffer();
        buffer.append(StringDecoder.decode(new byte[]{}, 236)).append(StringDecoder2.decode(new byte[]{}, 136))
                .append(StringDecoder2.decode(new byte[]{}, 250));
        String selection = buffer.toString();
        return database.query(StringDecoder2.decode(new byte[]{}, 226), null, selection, null, null, null, null);
    }

}
