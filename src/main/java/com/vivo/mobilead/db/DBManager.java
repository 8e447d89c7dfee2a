/*
 * Lazily creates a singleton that stores report requests as rows of one SQLite table, with one
 * column per ReportData field. Every public method is synchronized on the instance and gets the
 * database through db(). db() opens the helper on first use from the global context and makes sure
 * the table exists; without a context, each method does nothing or returns an empty list.
 * insertReportData writes the row id back into the ReportData, and deleteReportData and
 * updateRetryTimes use that id to find the row.
 */
package com.vivo.mobilead.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.Constants;
import com.vivo.mobilead.util.VADLog;

import java.util.ArrayList;
import java.util.List;

/** Keeps report requests that have not been sent yet, in a table of the DBHelper database. */
public class DBManager {
    private static final String TAG = "DBManager";
    private static final String TABLE = "report_queue";
    private static final String C_ID = "_id";
    private static final String C_URL = "url";
    private static final String C_CFROM = "cfrom";
    private static final String C_REQ_ID = "req_id";
    private static final String C_POS_ID = "pos_id";
    private static final String C_SOURCE_APPEND = "source_append";
    private static final String C_RETRY = "retry_times";
    private static final String C_CREATE_TIME = "create_time";
    private static final String C_LEVEL = "level";
    private static final String C_THIRD = "third_report";
    private static final String C_AD_COOP = "ad_coop";
    private static final String C_RESULT_DETAILS = "result_details";
    private static final String C_PAGE_SRC = "page_src";
    private static final String C_REPORT_TYPE = "report_type";
    private static final String C_BIDDING_PRICE = "bidding_price";
    /**
     * Limit on rows returned per read. Rows past the 200 oldest are left for a later call.
     */
    private static final int MAX_QUERY = 200;

    /**
     * Volatile so that the double-checked lock in getInstance never gives another thread a partly
     * built instance.
     */
    private static volatile DBManager instance;
    private DBHelper helper;

    public static DBManager getInstance() {
        if (instance == null) {
            synchronized (DBManager.class) {
                if (instance == null) {
                    instance = new DBManager();
                }
            }
        }
        return instance;
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS on every call, so the table exists even if the helper's
     * database was created without it. When it returns null, helper stays null and a later call
     * tries again.
     */
    private synchronized SQLiteDatabase db() {
        if (helper == null) {
            Context context = VivoAdHelper.from().getContext();
            if (context == null) {
                return null;
            }
            helper = new DBHelper(context);
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + C_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + C_URL + " TEXT, " + C_CFROM + " TEXT, " + C_REQ_ID + " TEXT, " + C_POS_ID + " TEXT, "
                + C_SOURCE_APPEND + " TEXT, " + C_RETRY + " INTEGER DEFAULT 0, " + C_CREATE_TIME + " INTEGER, "
                + C_LEVEL + " INTEGER DEFAULT 0, " + C_THIRD + " INTEGER DEFAULT 0, " + C_AD_COOP + " TEXT, "
                + C_RESULT_DETAILS + " TEXT, " + C_PAGE_SRC + " TEXT, " + C_REPORT_TYPE + " TEXT, "
                + C_BIDDING_PRICE + " INTEGER DEFAULT 0)");
        return db;
    }

    public synchronized void insertReportData(ReportData data) {
        if (data == null) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            if (db == null) {
                return;
            }
            ContentValues values = new ContentValues();
            values.put(C_URL, data.getUrl());
            values.put(C_CFROM, data.getCfrom());
            values.put(C_REQ_ID, data.getReqID());
            values.put(C_POS_ID, data.getPosID());
            values.put(C_SOURCE_APPEND, data.getSourceAppend());
            values.put(C_RETRY, data.getRetryTimes());
            values.put(C_CREATE_TIME, data.getCreateTime());
            values.put(C_LEVEL, data.getLevel());
            values.put(C_THIRD, data.getIsThirdReport());
            values.put(C_AD_COOP, data.getAdCoop());
            values.put(C_RESULT_DETAILS, data.getResultDetails());
            values.put(C_PAGE_SRC, data.getPageSrc());
            // The enum is stored by its name and read back with valueOf; a null type is stored as
            // null.
            values.put(C_REPORT_TYPE, data.getReportType() == null ? null : data.getReportType().name());
            values.put(C_BIDDING_PRICE, data.getBiddingPrice());
            // insert returns -1 on failure. The row id then stays negative, so delete and update
            // later skip this data.
            data.setRowID(db.insert(TABLE, null, values));
        } catch (Exception e) {
            VADLog.e(TAG, "insertReportData failed", e);
        }
    }

    public synchronized void deleteReportData(ReportData data) {
        // A negative row id means the data was never stored (the default is -1) or its insert
        // failed, so there is no row to act on.
        if (data == null || data.getRowID() < 0) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            if (db != null) {
                db.delete(TABLE, C_ID + "=?", new String[]{String.valueOf(data.getRowID())});
            }
        } catch (Exception e) {
            VADLog.e(TAG, "deleteReportData failed", e);
        }
    }

    /** Counts one more failed attempt for the stored row. */
    public synchronized void updateRetryTimes(ReportData data) {
        if (data == null || data.getRowID() < 0) {
            return;
        }
        try {
            SQLiteDatabase db = db();
            if (db != null) {
                ContentValues values = new ContentValues();
                // The new count comes from the in-memory value, and the ReportData object is not
                // changed. For example, retryTimes 2 writes 3 to the row while getRetryTimes()
                // still returns 2.
                values.put(C_RETRY, data.getRetryTimes() + 1);
                db.update(TABLE, values, C_ID + "=?", new String[]{String.valueOf(data.getRowID())});
            }
        } catch (Exception e) {
            VADLog.e(TAG, "updateRetryTimes failed", e);
        }
    }

    public synchronized List<ReportData> getUnSuccReporterRequests() {
        List<ReportData> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = db();
            if (db == null) {
                return list;
            }
            // Oldest rows first by creation time, at most 200.
            cursor = db.query(TABLE, null, null, null, null, null, C_CREATE_TIME + " ASC", String.valueOf(MAX_QUERY));
            while (cursor.moveToNext()) {
                ReportData data = new ReportData(cursor.getString(cursor.getColumnIndexOrThrow(C_URL)),
                        cursor.getString(cursor.getColumnIndexOrThrow(C_CFROM)));
                data.setRowID(cursor.getLong(cursor.getColumnIndexOrThrow(C_ID)));
                data.setReqID(cursor.getString(cursor.getColumnIndexOrThrow(C_REQ_ID)));
                data.setPosID(cursor.getString(cursor.getColumnIndexOrThrow(C_POS_ID)));
                data.setSourceAppend(cursor.getString(cursor.getColumnIndexOrThrow(C_SOURCE_APPEND)));
                data.setRetryTimes(cursor.getInt(cursor.getColumnIndexOrThrow(C_RETRY)));
                data.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow(C_CREATE_TIME)));
                data.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow(C_LEVEL)));
                data.setIsThirdReport(cursor.getInt(cursor.getColumnIndexOrThrow(C_THIRD)));
                data.setAdCoop(cursor.getString(cursor.getColumnIndexOrThrow(C_AD_COOP)));
                data.setResultDetails(cursor.getString(cursor.getColumnIndexOrThrow(C_RESULT_DETAILS)));
                data.setPageSrc(cursor.getString(cursor.getColumnIndexOrThrow(C_PAGE_SRC)));
                String type = cursor.getString(cursor.getColumnIndexOrThrow(C_REPORT_TYPE));
                // A stored name that matches no AdEventType leaves the report type null; the row
                // is still returned.
                if (type != null) {
                    try {
                        data.setReportType(Constants.AdEventType.valueOf(type));
                    } catch (IllegalArgumentException ignored) {
                    }
                }
                data.setBiddingPrice(cursor.getInt(cursor.getColumnIndexOrThrow(C_BIDDING_PRICE)));
                list.add(data);
            }
        } catch (Exception e) {
            // A failure partway through returns the rows read so far. The finally block closes the
            // cursor on every path.
            VADLog.e(TAG, "getUnSuccReporterRequests failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
