/*
 * Reads and writes the recents table through CategoryDBHelper. Each public method opens its own
 * helper and database and runs one insert, update, delete or query. It then closes the cursor and
 * database in a finally block through close, so no connection or cursor outlives a call. Query
 * methods turn each row into a RecentItem by reading all twenty-three columns by name.
 * addHistoryItem first removes an earlier entry for the same video id or address, and rows are
 * keyed by enter_time for update, single lookup and delete.
 */
package com.teldator;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valravo.note.category.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public final class RecentManager {

	/**
	 * Context handed to every CategoryDBHelper this class opens.
	 */
	private final Activity activity;

	private static final String TAG = "RecentManager";

	public RecentManager(Activity activity) {

		this.activity = activity;
	}

	/**
	 * Parameters arrive in an order unlike the column order. addinfo6 decides which older row is
	 * removed before the insert.
	 */
	public void addHistoryItem(String addinfo6, String enterTime, String addinfo3, String addinfo4,
							   String searchTitle, String addinfo5, String addinfo2, String addinfo8) {

		try {
			// YOUTUBE entries are matched on addinfo4, MEMO entries remove nothing, and any other
			// kind is matched on addinfo5. A null addinfo6 throws here and is swallowed, and the
			// insert still runs without removing anything.
			if (addinfo6.equals("YOUTUBE")) {
				deleteItemVideoId(addinfo4);
			} else if (addinfo6.equals("MEMO")) {

			} else {
				deleteItemWebInfo(addinfo5);
			}
		} catch (Exception e) {}

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;

		try {
			database = dbHandler.getWritableDatabase();

			// Only the eight columns below are written. favorites, addinfo1, addinfo7 and addinfo9
			// to addinfo20 are left to the table's defaults.
			ContentValues values = new ContentValues();
			values.put("enter_time", enterTime);
			values.put("search_title", searchTitle);
			values.put("addinfo2", addinfo2);
			values.put("addinfo3", addinfo3);
			values.put("addinfo4", addinfo4);
			values.put("addinfo5", addinfo5);
			values.put("addinfo6", addinfo6);
			values.put("addinfo8", addinfo8);

			database.insert("recents", null, values);
		} finally {
			// close accepts a null database, which is the case when getWritableDatabase threw.
			close(null, database);
		}
	}

	/**
	 * Rewrites the row whose enter_time matches, and zero matches leave the table unchanged.
	 * enter_time is written back with the same value, and addinfo6 is never changed here.
	 */
	public void updateRecentItem(String enterTime, String addinfo2, String addinfo3, String addinfo4,
			String searchTitle, String addinfo5, String addinfo8) {

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;

		try {
			database = dbHandler.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("enter_time", enterTime);
			values.put("addinfo2", addinfo2);
			values.put("search_title", searchTitle);
			values.put("addinfo3", addinfo3);
			values.put("addinfo4", addinfo4);
			values.put("addinfo5", addinfo5);
			values.put("addinfo8", addinfo8);

			database.update("recents", values, "enter_time=?", new String[]{enterTime});
		} finally {
			close(null, database);
		}
	}

	/**
	 * Removes every row sharing the item's enter_time. A null item throws after the database
	 * opens, and the finally block still closes it.
	 */
	public void deleteHistoryItem(RecentItem historyItem) {
		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		try {
			database = dbHandler.getWritableDatabase();
			database.delete("recents", "enter_time=?", new String[]{ historyItem.getEnterTime() });
		} finally {
			close(null, database);
		}
	}

	/**
	 * Removes every row whose addinfo4 equals videoId. addHistoryItem uses it to drop an earlier
	 * copy of a video.
	 */
	public void deleteItemVideoId(String videoId) {
		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		try {
			database = dbHandler.getWritableDatabase();
			database.delete("recents", "addinfo4=?", new String[]{ videoId });
		} finally {
			close(null, database);
		}
	}

	/**
	 * Same as deleteItemVideoId, but matched on addinfo5, the address column.
	 */
	public void deleteItemWebInfo(String url) {
		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		try {
			database = dbHandler.getWritableDatabase();
			database.delete("recents", "addinfo5=?", new String[]{ url });
		} finally {
			close(null, database);
		}
	}

	/**
	 * Returns the newest entry of the selected kind, or null when none match.
	 */
	public RecentItem getRecentHistoryOne(String ytbtrans) {

		RecentItem historyItem = null;

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = dbHandler.getReadableDatabase();
			String sql = "";

			// "Y" selects WEB entries, and any other value selects YOUTUBE and WEB+TUBE entries. A
			// null ytbtrans throws before any query runs.
			if (ytbtrans.equals("Y")) {
				sql = "SELECT * FROM recents WHERE 1=1 ";
				sql = sql + " AND addinfo6='WEB' ";
			} else {
				sql = "SELECT * FROM recents WHERE 1=1 ";
				sql = sql + " AND (addinfo6='YOUTUBE' OR addinfo6='WEB+TUBE') ";
			}

			// Newest first by enter_time. LIMIT 0, 3 fetches up to three rows, of which only the
			// first is used because of the break below.
			sql = sql + "ORDER BY enter_time DESC ";

			sql = sql + "LIMIT 0, 3 ";

			// The SQL text is built only from constants, so no arguments are bound.
			cursor = database.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				// Columns are found by name, so their order in the table does not matter.
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
				String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
				String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
				String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				String addinfo11 = cursor.getString(cursor.getColumnIndex("addinfo11"));
				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				String addinfo15 = cursor.getString(cursor.getColumnIndex("addinfo15"));
				String addinfo16 = cursor.getString(cursor.getColumnIndex("addinfo16"));
				String addinfo17 = cursor.getString(cursor.getColumnIndex("addinfo17"));
				String addinfo18 = cursor.getString(cursor.getColumnIndex("addinfo18"));
				String addinfo19 = cursor.getString(cursor.getColumnIndex("addinfo19"));
				String addinfo20 = cursor.getString(cursor.getColumnIndex("addinfo20"));

				historyItem = new RecentItem(enter_time, search_title, favorites, addinfo1, addinfo2, addinfo3,
						addinfo4, addinfo5, addinfo6, addinfo7, addinfo8, addinfo9, addinfo10, addinfo11, addinfo12,
						addinfo13, addinfo14, addinfo15, addinfo16, addinfo17, addinfo18, addinfo19, addinfo20);

				// Stops after the first row, so the result is the newest match.
				break;
			}

		} finally {
			close(cursor, database);
		}
		return historyItem;
	}

	/**
	 * Returns the number of rows in recents as decimal text, for example "5" for five rows. "0" is
	 * kept if the query yields no row.
	 */
	public String getRecentCnt() {

		String cnt = "0";

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		try {
			database = dbHandler.getReadableDatabase();
			String sql = "";

			sql = "SELECT COUNT(*) AS cnt FROM recents WHERE 1=1 ";

			cursor = database.rawQuery(sql, null);

			// COUNT(*) yields one row, read once through the cnt alias.
			while (cursor.moveToNext()) {
				int k = cursor.getInt(cursor.getColumnIndex("cnt"));

				cnt = k + "";

				break;
			}

		} finally {
			close(cursor, database);
		}
		return cnt;
	}

	/**
	 * Same filter and order as getRecentHistoryOne, but returns every fetched row: up to three,
	 * newest first, or an empty list when none match.
	 */
	public List<RecentItem> getRecentHistoryThree(String ytbtrans) {

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		List<RecentItem> historyItems = new ArrayList<RecentItem>();

		try {
			database = dbHandler.getReadableDatabase();
			String sql = "";

			if (ytbtrans.equals("Y")) {
				sql = "SELECT * FROM recents WHERE 1=1 ";
				sql = sql + " AND addinfo6='WEB' ";
			} else {
				sql = "SELECT * FROM recents WHERE 1=1 ";
				sql = sql + " AND (addinfo6='YOUTUBE' OR addinfo6='WEB+TUBE') ";
			}

			sql = sql + "ORDER BY enter_time DESC ";

			sql = sql + "LIMIT 0, 3 ";

			cursor = database.rawQuery(sql, null);

			while (cursor.moveToNext()) {
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
				String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
				String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
				String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				String addinfo11 = cursor.getString(cursor.getColumnIndex("addinfo11"));
				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				String addinfo15 = cursor.getString(cursor.getColumnIndex("addinfo15"));
				String addinfo16 = cursor.getString(cursor.getColumnIndex("addinfo16"));
				String addinfo17 = cursor.getString(cursor.getColumnIndex("addinfo17"));
				String addinfo18 = cursor.getString(cursor.getColumnIndex("addinfo18"));
				String addinfo19 = cursor.getString(cursor.getColumnIndex("addinfo19"));
				String addinfo20 = cursor.getString(cursor.getColumnIndex("addinfo20"));

				RecentItem historyItem = new RecentItem(enter_time, search_title, favorites, addinfo1, addinfo2,
						addinfo3, addinfo4, addinfo5, addinfo6, addinfo7, addinfo8, addinfo9, addinfo10, addinfo11,
						addinfo12, addinfo13, addinfo14, addinfo15, addinfo16, addinfo17, addinfo18, addinfo19, addinfo20);

				// Rows are added in query order, so the list stays newest first.
				historyItems.add(historyItem);

			}

		} finally {
			close(cursor, database);
		}
		return historyItems;
	}

	/**
	 * Lists entries ordered by addinfo2, highest first. An empty divide means every kind;
	 * otherwise only rows whose addinfo6 equals it are kept. An empty srhval means no title
	 * filter. A null divide or srhval throws before any query.
	 */
	public List<RecentItem> getHistoryItems(String divide, String srhval) {

		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		List<RecentItem> historyItems = new ArrayList<RecentItem>();

		// bound values for the "?" placeholders in sql
		List<String> args = new ArrayList<String>();

		try {
			database = dbHandler.getReadableDatabase();
			String sql = "";

			if (srhval.equals("")) {

				sql = "SELECT * FROM recents ";

				if (!divide.equals("")) {
					sql = "SELECT * FROM recents ";
					sql = sql + " WHERE addinfo6 = ? ";
					args.add(divide);
				}

			} else {

				// 리스트 검색 조건을 결정한다
				sql = "SELECT * FROM recents ";

				sql = sql + " WHERE search_title LIKE ? ";
				// The term is wrapped in % so it matches anywhere in the title, and % or _ inside
				// srhval act as wildcards too. Example: srhval "cat" and divide "WEB" give WHERE
				// search_title LIKE ? AND addinfo6 = ? with arguments %cat% and WEB.
				args.add("%" + srhval + "%");

				if (!divide.equals("")) {
					// divide is appended after the LIKE, so args receives values in the same order
					// as the placeholders.
					sql = sql + " AND addinfo6 = ? ";
					args.add(divide);
				}
			}

			// Each branch ends its text with a space, so the ORDER BY joins cleanly to any of
			// them.
			sql = sql + "ORDER BY addinfo2 DESC ";

			// With no filter, args is empty, and an empty array binds nothing.
			cursor = database.rawQuery(sql, args.toArray(new String[0]));

			while (cursor.moveToNext()) {
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
				String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
				String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
				String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				String addinfo11 = cursor.getString(cursor.getColumnIndex("addinfo11"));
				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				String addinfo15 = cursor.getString(cursor.getColumnIndex("addinfo15"));
				String addinfo16 = cursor.getString(cursor.getColumnIndex("addinfo16"));
				String addinfo17 = cursor.getString(cursor.getColumnIndex("addinfo17"));
				String addinfo18 = cursor.getString(cursor.getColumnIndex("addinfo18"));
				String addinfo19 = cursor.getString(cursor.getColumnIndex("addinfo19"));
				String addinfo20 = cursor.getString(cursor.getColumnIndex("addinfo20"));

				RecentItem historyItem = new RecentItem(enter_time, search_title, favorites, addinfo1, addinfo2,
						addinfo3, addinfo4, addinfo5, addinfo6, addinfo7, addinfo8, addinfo9, addinfo10, addinfo11,
						addinfo12, addinfo13, addinfo14, addinfo15, addinfo16, addinfo17, addinfo18, addinfo19, addinfo20);

				// Entries keep the query's addinfo2 order.
				historyItems.add(historyItem);

			}

		} finally {
			close(cursor, database);
		}
		return historyItems;
	}

	/**
	 * Looks up an entry by its enter_time key and returns null when none matches. If several rows
	 * share the key, the loop keeps the last one read.
	 */
	public RecentItem getRecentItem(String enterTime) {
		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		Cursor cursor = null;

		RecentItem historyItem = null;

		try {
			database = dbHandler.getReadableDatabase();
			String sql = "";

			sql = "SELECT * FROM recents ";

			sql = sql + " WHERE enter_time = ? ";

			// String.valueOf turns a null enterTime into the text "null", so the query then looks
			// for that literal value rather than failing.
			cursor = database.rawQuery(sql, new String[]{ String.valueOf(enterTime) });

			while (cursor.moveToNext()) {
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String search_title = cursor.getString(cursor.getColumnIndex("search_title"));
				String favorites = cursor.getString(cursor.getColumnIndex("favorites"));
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
				String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
				String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				String addinfo11 = cursor.getString(cursor.getColumnIndex("addinfo11"));
				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				String addinfo15 = cursor.getString(cursor.getColumnIndex("addinfo15"));
				String addinfo16 = cursor.getString(cursor.getColumnIndex("addinfo16"));
				String addinfo17 = cursor.getString(cursor.getColumnIndex("addinfo17"));
				String addinfo18 = cursor.getString(cursor.getColumnIndex("addinfo18"));
				String addinfo19 = cursor.getString(cursor.getColumnIndex("addinfo19"));
				String addinfo20 = cursor.getString(cursor.getColumnIndex("addinfo20"));

				historyItem = new RecentItem(enter_time, search_title, favorites, addinfo1, addinfo2, addinfo3,
						addinfo4, addinfo5, addinfo6, addinfo7, addinfo8, addinfo9, addinfo10, addinfo11, addinfo12,
						addinfo13, addinfo14, addinfo15, addinfo16, addinfo17, addinfo18, addinfo19, addinfo20);

			}

		} finally {
			close(cursor, database);
		}
		return historyItem;
	}

	/**
	 * Deletes every row of recents. It is package-private, so only this package can clear the
	 * history.
	 */
	void clearHistory() {
		SQLiteOpenHelper dbHandler = new CategoryDBHelper(activity);
		SQLiteDatabase database = null;
		try {
			database = dbHandler.getWritableDatabase();
			// A null where-clause and null arguments delete all rows.
			database.delete("recents", null, null);
		} finally {
			close(null, database);
		}
	}

	/**
	 * Closes the cursor before its database. Either may be null when opening or querying threw, so
	 * each is checked.
	 */
	private static void close(Cursor cursor, SQLiteDatabase database) {
		if (cursor != null) {
			cursor.close();
		}
		if (database != null) {
			database.close();
		}
	}

}
