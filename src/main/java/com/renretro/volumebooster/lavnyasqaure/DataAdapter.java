/*
 * Stores named custom presets in a local SQLite table, each row holding ten integer band values
 * and a name. A caller constructs the adapter, calls open to get a writable database, then uses
 * the insert, query, update and delete methods, and finally calls close. The inner helper creates
 * the table on first use and recreates it when the schema version rises. Every data method uses
 * the db field that open sets, so none can be called before open.
 */
package com.renretro.volumebooster.lavnyasqaure;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataAdapter
{
    static final String KEY_b1 = "b1";
    static final String KEY_b2 = "b2";
    static final String KEY_b3 = "b3";
    static final String KEY_b4 = "b4";
    static final String KEY_b5 = "b5";
    static final String KEY_b6 = "b6";
    static final String KEY_b7 = "b7";
    static final String KEY_b8 = "b8";
    static final String KEY_b9 = "b9";
    static final String KEY_b10 = "b10";
    static final String KEY_ROWID = "_id";
    static final String KEY_NAME = "name";
    static final String TAG = "DBAdapter";

    static final String DATABASE_NAME = "CustomPresets";
    static final String DATABASE_TABLE = "presets";
    static final int DATABASE_VERSION = 1;

    /**
     * SQLite treats table and column names case-insensitively, so "PRESETS", "_ID" and "NAME" here
     * match the lowercase names that the queries and inserts use. All ten band columns are NOT
     * NULL, which is why every insert fills all of them.
     */
    static final String DATABASE_CREATE =
            "CREATE TABLE " + "PRESETS" + "(" +
                    "_ID" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    KEY_b1 + " INTEGER NOT NULL," +
                    KEY_b2 + " INTEGER NOT NULL," +
                    KEY_b3 + " INTEGER NOT NULL," +
                    KEY_b4 + " INTEGER NOT NULL," +
                    KEY_b5 + " INTEGER NOT NULL," +
                    KEY_b6 + " INTEGER NOT NULL," +
                    KEY_b7 + " INTEGER NOT NULL," +
                    KEY_b8 + " INTEGER NOT NULL," +
                    KEY_b9 + " INTEGER NOT NULL," +
                    KEY_b10 + " INTEGER NOT NULL," +
                    "NAME" + " TEXT NOT NULL" +
                    ");";

    DatabaseHelper DBHelper;
    SQLiteDatabase db;
    Context context;

    public DataAdapter(Context ctx) {
        this.DBHelper = new DatabaseHelper(ctx);
        this.context = ctx;
    }

    /**
     * Android calls onCreate when the database file has no schema yet and onUpgrade when
     * DATABASE_VERSION is higher than the stored version.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // A failure here is only printed, so the database opens without the table and
                // later queries on it fail.
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Dropping the table discards every saved preset before onCreate builds an empty one.
            db.execSQL("DROP TABLE IF EXISTS " + "presets");
            onCreate(db);
        }
    }
    /**
     * Must be called before any other data method, since they all use db; it returns this so it
     * can be chained after the constructor.
     */
    public DataAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        DBHelper.close();
    }
    /**
     * Five-band form: bands six to ten are stored as 0 to satisfy their NOT NULL constraints.
     */
    public long insertPreset(String name, int b1, int b2, int b3, int b4, int b5) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_b1, b1);
        initialValues.put(KEY_b2, b2);
        initialValues.put(KEY_b3, b3);
        initialValues.put(KEY_b4, b4);
        initialValues.put(KEY_b5, b5);
        initialValues.put(KEY_b6, 0);
        initialValues.put(KEY_b7, 0);
        initialValues.put(KEY_b8, 0);
        initialValues.put(KEY_b9, 0);
        initialValues.put(KEY_b10, 0);
        // Returns the new row id, or -1 if the insert fails.
        return db.insert(DATABASE_TABLE, null, initialValues);
    }
    public long insertPreset(String name, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8, int b9, int b10) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(KEY_NAME, name);
        initialValues.put(KEY_b1, b1);
        initialValues.put(KEY_b2, b2);
        initialValues.put(KEY_b3, b3);
        initialValues.put(KEY_b4, b4);
        initialValues.put(KEY_b5, b5);
        initialValues.put(KEY_b6, b6);
        initialValues.put(KEY_b7, b7);
        initialValues.put(KEY_b8, b8);
        initialValues.put(KEY_b9, b9);
        initialValues.put(KEY_b10, b10);
        return db.insert(DATABASE_TABLE, null, initialValues);
    }

    /**
     * True when at least one row had the given id; for an unknown id nothing is deleted and false
     * is returned.
     */
    public boolean deletePreset(long rowId) {
        return db.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
    }
    public Cursor getAllPresets() {
        return db.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_b1,
                        KEY_b2, KEY_b3, KEY_b4, KEY_b5, KEY_b6, KEY_b7, KEY_b8, KEY_b9, KEY_b10, KEY_NAME}, null, null, null, null,
                null);
    }
    /**
     * The distinct query is filtered by _id, and the cursor is moved to its first row before being
     * returned so callers can read columns at once. When no row matches, moveToFirst returns false
     * and the cursor holds no row to read.
     */
    public Cursor getPreset(long rowId) throws SQLException {
        Cursor mCursor =
                db.query(true, DATABASE_TABLE, new String[] {KEY_ROWID, KEY_b1,
                                KEY_b2, KEY_b3, KEY_b4, KEY_b5, KEY_b6, KEY_b7, KEY_b8, KEY_b9, KEY_b10, KEY_NAME}, KEY_ROWID + " = " + rowId, null,
                        null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }
    /**
     * Overwrites every band and the name of one row; true only if a row with that id was changed.
     */
    public boolean updatePreset(long rowId, String name, int b1, int b2, int b3, int b4, int b5, int b6, int b7, int b8, int b9, int b10) {
        ContentValues args = new ContentValues();
        args.put(KEY_b1, b1);
        args.put(KEY_b2, b2);
        args.put(KEY_b3, b3);
        args.put(KEY_b4, b4);
        args.put(KEY_b5, b5);
        args.put(KEY_b6, b6);
        args.put(KEY_b7, b7);
        args.put(KEY_b8, b8);
        args.put(KEY_b9, b9);
        args.put(KEY_b10, b10);
        args.put(KEY_NAME, name);
        return db.update(DATABASE_TABLE, args, KEY_ROWID + "=" + rowId, null) > 0;
    }
}
