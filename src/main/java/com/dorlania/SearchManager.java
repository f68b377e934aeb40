/*
 * Reads and writes rows of the search_keyword table, creating a new CategoryDBHelper from the
 * stored activity in every method. Each method opens the database, runs one query, insert, update
 * or delete, and then closes the cursor and database through close in its finally block. Rows are
 * looked up or changed by their enter_time or search_title value, and reads copy each row's
 * columns into a SearchItem. Apart from the activity, nothing is kept between calls, so the
 * methods can be called in any order.
 */
package com.dorlania;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valravo.note.category.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public final class SearchManager {

  /**
   * Used only by getHistoryItems for its start and error log lines.
   */
  private static final String TAG = SearchManager.class.getSimpleName();
  /**
   * Serves only as the context passed to each new database helper.
   */
  private final Activity activity;

  public SearchManager(Activity activity) {
    this.activity = activity;
  }


  /**
   * Returns the rows whose addinfo1 matches, newest enter_time first, also filtered by favorites
   * unless that argument is empty. Any exception is logged and swallowed, so a failure returns the
   * rows read so far, which may be none. For example, a null favorites throws at the equals check
   * inside the try and yields an empty list.
   */
  public List<SearchItem> getHistoryItems(String favorites, String addinfo1) {

    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;
    Cursor cursor = null;

    List<SearchItem> items = new ArrayList<SearchItem>();

    try {
      Log.i(TAG, "getHistoryItems start");
      db = helper.getReadableDatabase();

      // An empty favorites string means no favorites filter at all, not "favorites equals empty".
      if(favorites.equals("")) {

        String SQL_GET_Search = "         SELECT * FROM search_keyword  ";
        SQL_GET_Search += "WHERE addinfo1=? ";
        SQL_GET_Search += " ORDER BY enter_time DESC ";
        // String.valueOf turns a null addinfo1 into the text "null", so it matches only rows that
        // store that literal text.
        cursor = db.rawQuery(SQL_GET_Search, new String[]{ String.valueOf(addinfo1) });

      }else {

        String SQL_GET_Search = "SELECT * FROM search_keyword ";
        SQL_GET_Search += "WHERE favorites=? " +
                "and addinfo1=? ";
        SQL_GET_Search += "ORDER BY enter_time DESC ";

        cursor = db.rawQuery(SQL_GET_Search, new String[]{ String.valueOf(favorites), String.valueOf(addinfo1) });
      }

      // Columns are fetched by name, so the order of columns in SELECT * does not matter.
      while (cursor.moveToNext()) {
        String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
        String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
        String favorites2 = cursor.getString(cursor.getColumnIndex("favorites"));
        String addinfo1_2 = cursor.getString(cursor.getColumnIndex("addinfo1"));
        String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
        String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
        String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
        String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
        // favorites2 and addinfo1_2 hold the row's values and keep the parameters of the same name
        // untouched.
        items.add(new SearchItem(search_title, enter_time, favorites2, addinfo1_2, addinfo2, addinfo3, addinfo4, addinfo5));
      }
    } catch (Exception e) {
      Log.i(TAG, "getHistoryItems error : " + e.toString());
    } finally {
      close(cursor, db);
    }

    return items;
  }

  /**
   * Returns the first row whose enter_time matches, or null when none does. Unlike
   * getHistoryItems, database exceptions are not caught; they propagate after close runs. With
   * several matching rows, which one comes first is not fixed, because the query has no ORDER BY.
   */
  public SearchItem getHistoryItem(String enter_time) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = helper.getReadableDatabase();
      String SQL_GET_Search = "SELECT * FROM search_keyword WHERE enter_time=? ";
      cursor = db.rawQuery(SQL_GET_Search, new String[]{ String.valueOf(enter_time) });

      while (cursor.moveToNext()) {
        String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
        String enter_time2 = cursor.getString(cursor.getColumnIndex("enter_time"));
        String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
        String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
        String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
        String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
        String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
        String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
        // Returning inside the try still runs the finally block, so the cursor and database are
        // closed after the item is built.
        return new SearchItem(search_title, enter_time2, favorites, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5);
      }
    } finally {
      close(cursor, db);
    }
    return null;
  }

  /**
   * Same lookup as getHistoryItem, but keyed on search_title; it returns the first match or null.
   */
  public SearchItem getHistoryItemSearchTitle(String search_title) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = helper.getReadableDatabase();
      String SQL_GET_Search = "SELECT * FROM search_keyword WHERE search_title=? ";
      cursor = db.rawQuery(SQL_GET_Search, new String[]{ String.valueOf(search_title) });

      while (cursor.moveToNext()) {
        String search_title2 = cursor.getString(cursor.getColumnIndex("search_title"));
        String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
        String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
        String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
        String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
        String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
        String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
        String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
        return new SearchItem(search_title2, enter_time, favorites, addinfo1, addinfo2, addinfo3, addinfo4, addinfo5);
      }
    } finally {
      close(cursor, db);
    }

    return null;
  }

  /**
   * Removes every row with this enter_time. The statement is identical to deleteItemEnterTime.
   */
  public void deleteHistoryItem(String enter_time) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();
      db.delete("search_keyword", "enter_time=?", new String[]{enter_time});
    } finally {
      close(null, db);
    }
  }

  /**
   * Inserts a row only if no row with this search_title exists. If one does, nothing changes, not
   * even its enter_time. New rows get an empty favorites value, so getHistoryItems finds them only
   * through its unfiltered branch, and addinfo2 to addinfo5 are left unset.
   */
  public void addHistoryItem(String search_title, String enter_time, String addinfo1) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;
    Cursor cursor = null;

    try {
      db = helper.getWritableDatabase();

      // count(*) always yields exactly one row, so the loop below runs once.
      cursor = db.rawQuery("SELECT count(*) AS cnt FROM search_keyword  WHERE search_title=?;", new String[]{ search_title });
      String cnt ="0";

      while (cursor.moveToNext()) {
        cnt = cursor.getString(cursor.getColumnIndex("cnt"));

        // The count is compared as text: "0" means the title is new, while "1" or more skips the
        // insert.
        if(cnt.equals("0")) {
          ContentValues values = new ContentValues();
          values.put("search_title", search_title);
          values.put("enter_time", enter_time);
          values.put("favorites", "");
          values.put("addinfo1", addinfo1);

          db.insert("search_keyword", null, values);
        }

      }

    } finally {
      close(cursor, db);
    }
  }


  /**
   * Changes the title of every row with the given enter_time. Unlike addHistoryItem, it does not
   * check for an existing title, so two rows can end up with the same search_title.
   */
  public void updateHistoryItem(String search_title, String enter_time) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("search_title", search_title);
      db.update("search_keyword", values, "enter_time=?", new String[]{enter_time});

    } finally {
      close(null, db);
    }
  }

  /**
   * Moves every row stamped enter_time to enter_time_chg. Afterwards, getHistoryItem and the
   * delete methods must be given the new value, and the row's place in getHistoryItems'
   * newest-first order follows the new time.
   */
  public void updateEnterTime(String enter_time, String enter_time_chg) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();

      ContentValues values = new ContentValues();
      values.put("enter_time", enter_time_chg);
      db.update("search_keyword", values, "enter_time=?", new String[]{enter_time});

    } finally {
      close(null, db);
    }
  }

  /**
   * Deletes all rows sharing this enter_time. A null argument in the bind array is not accepted by
   * SQLiteDatabase.delete.
   */
  public void deleteItemEnterTime(String enter_time) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();
      db.delete("search_keyword", "enter_time=?", new String[]{enter_time});
    } finally {
      close(null, db);
    }
  }

  /**
   * Removes every row with this search_title, whatever its enter_time or favorites value.
   */
  public void deleteItemSearchTitle(String search_title) {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();

      db.delete("search_keyword", "search_title=?", new String[]{search_title});

    } finally {
      close(null, db);
    }
  }

  /**
   * Package-private. A null where clause makes delete remove all rows of search_keyword.
   */
  void clearHistory() {
    SQLiteOpenHelper helper = new CategoryDBHelper(activity);
    SQLiteDatabase db = null;

    try {
      db = helper.getWritableDatabase();
      db.delete("search_keyword", null, null);

    } finally {
      close(null, db);
    }
  }


  /**
   * Either argument may be null, which happens when opening or querying failed before assignment
   * or when the caller has no cursor. The cursor is closed before its database.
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
