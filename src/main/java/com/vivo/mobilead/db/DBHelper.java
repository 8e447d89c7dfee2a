/*
 * Manages a local SQLite database for the ad code, holding the table created by
 * createReprotUrlTable. Each constructor passes its arguments down the chain to SQLiteOpenHelper,
 * filling in the application context, a null cursor factory and version 4 where they are omitted.
 * On any version change, up or down, the helper runs the drop statement and then onCreate, so
 * stored rows are discarded rather than migrated. Every SQL failure is logged through VADLog and
 * not rethrown.
 */
package com.vivo.mobilead.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

import stringguard.runtime.runtime.strings.strings.StringLookupAlt;
import stringguard.runtime.runtime.strings.strings.StringLookup;

public class DBHelper extends SQLiteOpenHelper {
	private final static String TAG = null;

	/**
	 * Passes the application context, so the helper keeps no reference to a shorter-lived context
	 * such as an Activity.
	 */
	public DBHelper(Context context) {
		this(context.getApplicationContext(),
				StringLookup.decrypt(new byte[]{}, 109));
	}

	public DBHelper(Context context, String name) {
		// Raising this default version makes the next open call onUpgrade, which wipes the stored
		// rows.
		this(context, name, 4);
	}

	public DBHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The exception is logged, not rethrown, so a failed creation leaves the database open
		// without the table.
		try {
			createReprotUrlTable(db);
		} catch (Exception e) {
			VADLog.e(StringLookup.decrypt(new byte[]{}, 102),
					StringLookup.decrypt(new byte[]{}, 82) + e);
        }
    }

    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// For example, going from version 3 to 4 drops the table and rebuilds it empty.
		if (newVersion > oldVersion) {
			dropAllTable(db);
			onCreate(db);
        }
    }

    @Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Without this override, SQLiteOpenHelper throws on a downgrade; here going from 5 to 4
		// rebuilds the table instead.
		if (newVersion < oldVersion) {
			dropAllTable(db);
			onCreate(db);
        }
    }

	private void createReprotUrlTable(SQLiteDatabase db) {
		try {
			// If this statement fails, only the message is logged and the table stays missing.
			db.execSQL(getCreateSQL(StringLookup.decrypt(new byte[]{}, 168)));
		} catch (Exception e) {
			VADLog.e(StringLookup.decrypt(new byte[]{}, 94),
					StringLookupAlt.decrypt(new byte[]{}, 114) + e.getMessage());
        }
    }

	private void dropAllTable(SQLiteDatabase db) {
		try {
			// This issues a single drop statement, and a failure here is logged while onCreate
			// still runs afterwards.
			db.execSQL(getDropSQL(StringLookupAlt.decrypt(new byte[]{}, 184)));
		} catch (Exception e) {
			VADLog.e(StringLookup.decrypt(new byte[]{}, 41),
					StringLookupAlt.decrypt(new byte[]{}, 79) + e.getMessage());
        }
    }

	private String getCreateSQL(String tableName) {
		// The statement is the prefix, then the table name, then the remaining fragments appended
		// in the order written, so reordering them changes the SQL.
		return StringLookupAlt.decrypt(new byte[]{}, 157) + tableName
				+ StringLookupAlt.decrypt(new byte[]{}, 190)
				+ StringLookup.decrypt(new byte[]{}, 23)
				+ StringLookup.decrypt(new byte[]{}, 158)
				+ StringLookup.decrypt(new byte[]{}, 132)
				+ StringLookupAlt.decrypt(new byte[]{}, 37)
				+ StringLookup.decrypt(new byte[]{}, 39)
				+ StringLookup.decrypt(new byte[]{}, 49) + StringLookupAlt.decrypt(new byte[]{}, 235)
				+ StringLookup.decrypt(new byte[]{}, 4)
				+ StringLookup.decrypt(new byte[]{}, 104)
				+ StringLookupAlt.decrypt(new byte[]{}, 35)
				+ StringLookup.decrypt(new byte[]{}, 213)
				+ StringLookup.decrypt(new byte[]{}, 49)
				+ StringLookupAlt.decrypt(new byte[]{}, 79)
				+ StringLookup.decrypt(new byte[]{}, 27)
				+ StringLookup.decrypt(new byte[]{}, 226) + StringLookup.decrypt(new byte[]{}, 10)
				+ StringLookup.decrypt(new byte[]{}, 68)
				+ StringLookupAlt.decrypt(new byte[]{}, 57)
				+ StringLookupAlt.decrypt(new byte[]{}, 208) + StringLookup.decrypt(new byte[]{}, 42)
				+ StringLookup.decrypt(new byte[]{}, 73)
				+ StringLookupAlt.decrypt(new byte[]{}, 173);
    }

	private String getDropSQL(String tableName) {
		// Appends the table name directly after the fixed prefix.
		return StringLookup.decrypt(new byte[]{}, 234) + tableName;
    }
}
