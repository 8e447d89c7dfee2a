/*
 * Opens a SQLite database through SQLiteOpenHelper and keeps one table in it, built from a SQL
 * statement assembled at run time. The constructors chain down to the four-argument form, filling
 * in schema version 4 and a null cursor factory. On any version change, up or down, the table is
 * dropped and created again, so stored rows do not survive a schema change. Failures while
 * creating or dropping are logged and swallowed rather than thrown.
 */
package com.vivo.mobilead.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.Logger;

import stringcodec.runtime.core.text.decoder.StringDecoder;
import stringcodec.runtime.core.text.decoder.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // The application context is used so the helper, which keeps the context it is given, does
        // not hold on to a short-lived one.
        this(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 104));
    }

    public DatabaseHelper(Context context, String name) {
        // SQLiteOpenHelper compares this version with the one stored in the database file; a
        // higher number leads to onUpgrade and a lower one to onDowngrade.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            createTables(db);
        } catch (Exception e) {
            // Errors are swallowed both here and in createTables, so opening still completes and
            // the new version is recorded even if the table was not made.
            Logger.e(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 186) + e);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            // Dropping first clears the old table so onCreate builds it afresh with the current
            // definition.
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateTableSql(StringDecoder2.decode(new byte[]{}, 118)));
        } catch (Exception e) {
            Logger.e(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 12) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropTableSql(StringDecoder2.decode(new byte[]{}, 170)));
        } catch (Exception e) {
            Logger.e(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 197) + e.getMessage());
        }
    }

    private String buildCreateTableSql(String tableName) {
        // The statement is a prefix, the table name, then a fixed run of column-definition pieces
        // joined in order. Existing databases only pick up a change here when the version passed
        // to the super constructor changes, since that is what starts the drop-and-recreate path.
        return StringDecoder.decode(new byte[]{}, 253) + tableName + StringDecoder.decode(new byte[]{}, 71) + StringDecoder2.decode(new byte[]{}, 201) + StringDecoder2.decode(new byte[]{}, 121) + StringDecoder2.decode(new byte[]{}, 119) + StringDecoder2.decode(new byte[]{}, 93) + StringDecoder2.decode(new byte[]{}, 118) + StringDecoder2.decode(new byte[]{}, 113) + StringDecoder.decode(new byte[]{}, 75) + StringDecoder2.decode(new byte[]{}, 16) + StringDecoder2.decode(new byte[]{}, 110) + StringDecoder.decode(new byte[]{}, 114) + StringDecoder.decode(new byte[]{}, 114) + StringDecoder.decode(new byte[]{}, 149) + StringDecoder.decode(new byte[]{}, 199) + StringDecoder.decode(new byte[]{}, 93) + StringDecoder.decode(new byte[]{}, 225) + StringDecoder.decode(new byte[]{}, 225) + StringDecoder2.decode(new byte[]{}, 238) + StringDecoder2.decode(new byte[]{}, 50) + StringDecoder2.decode(new byte[]{}, 105) + StringDecoder.decode(new byte[]{}, 105) + StringDecoder2.decode(new byte[]{}, 141) + StringDecoder2.decode(new byte[]{}, 101);
    }

    private String buildDropTableSql(String tableName) {
        // The table name is appended with no quoting or escaping, so it must already be a valid
        // SQL identifier.
        return StringDecoder.decode(new byte[]{}, 232) + tableName;
    }
}
