/*
 * Reads and writes rows of the weldanex table and turns each row it reads into a WebItem. Every
 * public method builds a fresh CategoryDBHelper from the stored Activity, opens a database from it
 * and runs one query or change. It then closes the cursor and database in a finally block through
 * close, so no connection outlives a call. Rows are matched by enter_time, search_title or
 * favorites, and addHistoryItem adds a row only when no row has that search_title yet.
 */
package com.weldanex;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valravo.note.category.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public final class WebManager {

    private static final String TAG = "WebManager";
    /**
     * Passed as the context to each CategoryDBHelper that is created; set once in the constructor.
     */
    private final Activity activity;

    public WebManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns rows newest enter_time first: all of them when _value is the empty string, otherwise
     * only those whose favorites equals _value, or an empty list when none match. _value must be
     * non-null, since equals is called on it.
     */
    public List<WebItem> getHistoryItems(String _value) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        List<WebItem> result = new ArrayList<>();

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql;
            String[] args = null;
            // For example, "" returns every row, while "1" is bound to the placeholder and returns
            // only rows with favorites "1"; rows added by addHistoryItem carry favorites "" and so
            // appear only in the unfiltered case.
            if (_value.equals("")) {
                sql = "SELECT * FROM weldanex ";
                sql += "ORDER BY enter_time DESC ";
            } else {
                sql = "SELECT * FROM weldanex WHERE ";
                sql += "favorites=? ";
                sql += "ORDER BY enter_time DESC ";
                args = new String[]{_value};
            }

            // args stays null for the unfiltered query, which has no placeholder to bind.
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
                String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
                String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));

                result.add(new WebItem(search_title, enter_time, favorites, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5));
            }
            // The list is returned after finally closes the cursor, which is fine because every
            // value was already copied into a WebItem.
            return result;
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Returns the first row whose enter_time equals the argument, or null when none does; any
     * further matching rows are ignored.
     */
    public WebItem getHistoryItem(String _enter_time) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql;
            sql = "SELECT * FROM weldanex WHERE ";
            sql += "enter_time=? ";

            // String.valueOf turns a null argument into the text "null", so a null input searches
            // for that text instead of throwing.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(_enter_time)});
            while (cursor.moveToNext()) {
                String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
                String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
                String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));

                // Returning from inside the loop still runs the finally block, so the cursor is
                // closed only after the row has been read.
                return new WebItem(search_title, enter_time, favorites, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5);
            }
            return null;
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Works like getHistoryItem but matches on search_title; the first matching row wins, and null
     * means no match.
     */
    public WebItem getHistoryItemSearchTitle(String _search_title) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String sql;
            sql = "SELECT * FROM weldanex WHERE ";
            sql += "search_title=? ";

            cursor = db.rawQuery(sql, new String[]{String.valueOf(_search_title)});
            while (cursor.moveToNext()) {
                String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
                String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
                String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));

                return new WebItem(search_title, enter_time, favorites, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5);
            }
            return null;
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Deletes every row whose enter_time equals the argument; deleteItemEnterTime runs the same
     * delete.
     */
    public void deleteHistoryItem(String _enter_time) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "enter_time=?";
            db.delete("weldanex", sql, new String[]{_enter_time});
        } finally {
            close(null, db);
        }
    }

    /**
     * Inserts a row with the given title and time, and favorites set to "". When the title already
     * exists, nothing changes and the existing row keeps its old enter_time.
     */
    public void addHistoryItem(String _search_title, String _enter_time) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "SELECT count(*) AS cnt FROM weldanex  WHERE search_title=?;";
            cursor = db.rawQuery(sql, new String[]{_search_title});
            // count(*) always yields exactly one row, so the body runs once and cnt decides the
            // insert; for example, cnt "1" skips it.
            while (cursor.moveToNext()) {
                String count_str = cursor.getString(cursor.getColumnIndex("cnt"));
                // insert only when no entry with this title exists yet
                if (count_str.equals("0")) {
                    ContentValues values = new ContentValues();
                    values.put("search_title", _search_title);
                    values.put("enter_time", _enter_time);
                    values.put("favorites", "");
                    db.insert("weldanex", null, values);
                }
            }
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Sets search_title on every row whose enter_time equals _enter_time; other columns keep their
     * values, and nothing is added when no row matches.
     */
    public void updateHistoryItem(String _search_title, String _enter_time) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("search_title", _search_title);

            db.update(
                    "weldanex",
                    values,
                    "enter_time=?",
                    new String[]{_enter_time}
            );
        } finally {
            close(null, db);
        }
    }


    public void deleteItemEnterTime(String _enter_time) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "enter_time=?";
            db.delete("weldanex", sql, new String[]{_enter_time});
        } finally {
            close(null, db);
        }
    }

    /**
     * Removes every row with this search_title at once.
     */
    public void deleteItemSearchTitle(String _search_title) {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String sql = "search_title=?";
            db.delete("weldanex", sql, new String[]{_search_title});
        } finally {
            close(null, db);
        }
    }

    /**
     * A null where clause and null arguments make delete remove every row in the table.
     */
    void clearHistory() {
        CategoryDBHelper dbHelper = new CategoryDBHelper(activity);

        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            db.delete("weldanex", null, null);
        } finally {
            close(null, db);
        }
    }

    /**
     * Either argument may be null: callers that never open a cursor pass null, and db stays null
     * if opening the database threw. The cursor is closed before the database it came from.
     */
    private static void close(Cursor cursor, SQLiteDatabase db) {
        if (cursor != null) {
            cursor.close();
        }
        if (db != null) {
            db.close();
        }
    }

}
