/*
 * Keeps favorite channels in one SQLite table through SQLiteOpenHelper and maps each row to a
 * Pojo. AddtoFavorite inserts a row, getAllData and getFavRow read rows back by column position,
 * and RemoveFav deletes rows by title. Lookup and removal both go by title, even though each row
 * also has its own integer id. The nested DatabaseManager enum holds a single helper and
 * connection for use across the process.
 */
package com.Midenix.semibigolive.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade, which drops all saved favorites.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "namadatabase";
    private static final String TABLE_NAME = "Favorite";
    private static final String KEY_ID = "id";
    private static final String KEY_TV_ID = "tv_id";
    private static final String KEY_TV_TITLE = "tv_title";
    private static final String KEY_TV_IMAGE = "tv_image";
    private static final String KEY_TV_INFO = "tv_info";
    private static final String KEY_TV_LINK = "tv_link";

    public DatabaseHandler(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // An INTEGER PRIMARY KEY aliases the rowid, so SQLite assigns id on insert. The column
        // order here fixes the indices 0 to 5 that the read methods use.
        String CREATE_FAVORITE_TABLE = "CREATE TABLE " + TABLE_NAME + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_TV_ID + " TEXT,"
                + KEY_TV_TITLE + " TEXT,"
                + KEY_TV_IMAGE + " TEXT,"
                + KEY_TV_INFO + " TEXT,"
                + KEY_TV_LINK + " TEXT" + ")";
        db.execSQL(CREATE_FAVORITE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Every upgrade discards the table and its rows, then recreates it empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Duplicates are not checked: adding the same title twice stores two rows, and RemoveFav later
     * deletes both.
     */
    public void AddtoFavorite(Pojo pj)
    {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_TV_ID, pj.getTvId());
        values.put(KEY_TV_TITLE, pj.getTvTitle());
        values.put(KEY_TV_IMAGE, pj.getTvImage());
        values.put(KEY_TV_INFO, pj.getTvInfo());
        values.put(KEY_TV_LINK, pj.getTvLink());

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        // This closes the helper's cached connection, and the next getWritableDatabase call opens
        // a new one.
        db.close(); // Closing database connection
    }

    public List<Pojo> getAllData()
    {
        List<Pojo> dataList = new ArrayList<Pojo>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;

        // "SELECT *" returns columns in their definition order, which is what the positional
        // getString calls below rely on.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // An empty table makes moveToFirst return false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                Pojo favorite = new Pojo();
                // id is never null as a rowid alias, so parsing its text form gives the stored
                // number.
                favorite.setId(Integer.parseInt(cursor.getString(0)));
                favorite.setTvId(cursor.getString(1));
                favorite.setTvTitle(cursor.getString(2));
                favorite.setTvImage(cursor.getString(3));
                favorite.setTvInfo(cursor.getString(4));
                favorite.setTvLink(cursor.getString(5));

                dataList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dataList;
    }

    /**
     * Returns the rows whose title equals the argument exactly. An empty list means the title is
     * not saved.
     */
    public List<Pojo> getFavRow(String tv_title)
    {
        List<Pojo> dataList = new ArrayList<Pojo>();
        // Select rows with the given title
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + KEY_TV_TITLE + "=" + DatabaseUtils.sqlEscapeString(tv_title);

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor.moveToFirst()) {
            do {
                Pojo favorite = new Pojo();
                favorite.setId(Integer.parseInt(cursor.getString(0)));
                favorite.setTvId(cursor.getString(1));
                favorite.setTvTitle(cursor.getString(2));
                favorite.setTvImage(cursor.getString(3));
                favorite.setTvInfo(cursor.getString(4));
                favorite.setTvLink(cursor.getString(5));

                dataList.add(favorite);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return dataList;
    }

    public void RemoveFav(String tv_title)
    {
        // The title is bound as an argument, so quotes in it need no escaping. Every row with that
        // title is deleted.
        String deleteQuery = "DELETE  FROM " + TABLE_NAME + " WHERE " + KEY_TV_TITLE + "=?";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(deleteQuery, new Object[]{tv_title});
    }

    /**
     * An enum with one constant, giving a single instance that shares one helper and connection.
     */
    public enum DatabaseManager {
        INSTANCE;

        private boolean isDbClosed = true;
        private SQLiteDatabase db;
        DatabaseHandler dbHelper;

        public void init(Context context) {
            dbHelper = new DatabaseHandler(context);
            // The flag controls opening: a second init without closeDatabase replaces dbHelper but
            // keeps the connection opened the first time.
            if (isDbClosed) {
                isDbClosed = false;
                db = dbHelper.getWritableDatabase();
            }
        }

        public boolean isDatabaseClosed() {
            return isDbClosed;
        }

        /**
         * Closing does nothing unless a connection is open. Setting the flag first lets a later
         * init open a new connection.
         */
        public void closeDatabase() {
            if (!isDbClosed) {
                if (db != null) {
                    isDbClosed = true;
                    db.close();
                    dbHelper.close();
                }
            }
        }
    }

    /**
     * Closes the helper's connection when the garbage collector finalizes this object.
     */
    @Override
    protected void finalize() throws Throwable {
        this.close();
        super.finalize();
    }
}
