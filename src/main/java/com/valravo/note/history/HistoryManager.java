/*
 * Reads and writes rows of the SQLite note table and turns them into HistoryItem objects, joining
 * each note to its category row and, through category.addinfo3, to a project row. No database
 * handle is kept between calls: each method creates a CategoryDBHelper, opens a handle, runs one
 * query or update, and releases everything through close in a finally block. The list readers
 * share one pattern. They build SQL by appending optional clauses to WHERE 1=1, then map each row
 * the same way. While mapping, they run further queries and writes per row: a folder count,
 * category and project name lookups, and a write-back of addinfo14. Flags are stored as text:
 * addinfo5 'Y' marks rows moved aside by deleteCheckHistoryItem, addinfo1 and addinfo3 'Y' drive
 * favorite and complete, addinfo11 switches alarms, and addinfo13 holds the key
 * getHistoryHistoryItems sorts on. Most methods are synchronized on the instance, but the restore
 * and trash-name helpers are not.
 */
package com.valravo.note.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.valravo.note.category.CategoryDBHelper;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.project.ProjectManager;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class HistoryManager {

	/**
	 * Log tag built from the simple class name; getEnterTime is the only method that logs with it.
	 */
	private static final String TAG = HistoryManager.class.getSimpleName();

	/**
	 * Context passed to every CategoryDBHelper, ProjectManager and CategoryManager this class
	 * creates. No database handle is stored in a field, so each method opens and closes its own.
	 */
	private final Context context;

	/**
	 * Only stores the context; nothing touches the database until a method runs.
	 */
	public HistoryManager(Context context) {
		this.context = context;
	}

	/**
	 * 리스트 
	 */
	public synchronized List<HistoryItem> getHistoryItems(String pFolderEnterTime, String pSortType, String pFavorite, String pKeyword) {
		// Lists notes not marked by deleteCheckHistoryItem, in the order named by pSortType. The
		// list can be limited to one folder, to favorites and to a keyword in the title or body.
		// memo_ct is not selected, so every item carries an empty body. All four parameters must
		// be non-null because each is compared with equals. Quotes are removed first because the
		// keyword is later pasted into quoted LIKE literals instead of being bound as an argument;
		// % and _ are not removed and act as LIKE wildcards.
		pKeyword = StringUtil.Chg(pKeyword, "'", "");
		pKeyword = StringUtil.Chg(pKeyword, "\"", "");

		// A fresh helper per call; whatever it opens is released in the finally block through
		// close.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		// Both start null so close can tell what was actually opened if an exception is thrown
		// part way through.
		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();
			String SQL = "";
			// Every addinfo column is selected along with the folder and project titles. The LEFT
			// joins keep notes whose category or project row is missing, leaving the joined
			// columns NULL.
			SQL += "SELECT           note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			// The project is reached through the category's addinfo3, not through the note, so the
			// joined project follows whichever folder the note is currently in.
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			// WHERE 1=1 lets every optional filter below begin with AND without tracking whether
			// it is the first.
			SQL += "WHERE 1=1 ";
			// Excludes rows whose addinfo5 is 'Y'. Under SQL comparison rules a NULL addinfo5 also
			// fails this test; addHistoryItem writes '' so the rows it inserts pass.
			SQL += "   AND note.addinfo5!='Y' ";

			// Stays null when no folder filter is added, which rawQuery accepts because the SQL
			// then has no placeholders.
			String[] args = null;
			// An empty folder key means all folders; only a non-empty key adds the placeholder and
			// its argument together, so the two always agree.
			if (!pFolderEnterTime.equals("")) {
				SQL += "   AND note.folder_enter_time=? ";
				args = new String[]{pFolderEnterTime};
			}

			// Only the exact value 'Y' turns the favorite filter on; 'N' or any other value lists
			// favorites and non-favorites alike.
			if (pFavorite.equals("Y")) {
				SQL += "  AND note.addinfo1 = 'Y' ";
			}

			if (!pKeyword.equals("")) {
				//검색 키워드가 있을때만
				SQL += " AND ( ";
				// Matches the keyword anywhere in the title or body. For keyword ab the clause
				// reads dday_title LIKE '%ab%' OR memo_ct LIKE '%ab%'. The surrounding parentheses
				// make the OR combine with the earlier AND filters as one unit.
				SQL += "    (note.dday_title LIKE '%" + pKeyword + "%') OR (note.memo_ct LIKE '%" + pKeyword + "%') ";
				SQL += " ) ";

			}

			// Every ordering here puts addinfo1 DESC first, so favorites lead: as text 'Y' sorts
			// above 'N', which sorts above ''. The second key depends on pSortType, and an unknown
			// value falls back to the same order as PRIORITY_DESC.
			if (pSortType.equals("DATE")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.enter_time DESC ";
			} else if (pSortType.equals("DATE_ASC")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.enter_time ASC ";
			} else if (pSortType.equals("TITLE")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.dday_title ASC ";
			} else if (pSortType.equals("ENTER_DATE_DESC")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.addinfo2 DESC ";
			} else if (pSortType.equals("ENTER_DATE_ASC")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.addinfo2 ASC ";
			} else if (pSortType.equals("PRIORITY_DESC")) {
				SQL += " ORDER BY note.addinfo1 DESC, note.addinfo4 DESC, note.addinfo2 DESC ";
			} else {
				SQL += " ORDER BY note.addinfo1 DESC, note.addinfo4 DESC, note.addinfo2 DESC ";
			}

			// Columns are read by name below, so the order of the SELECT list does not matter to
			// the loop.
			cursor = db.rawQuery(SQL, args);
			while (cursor.moveToNext()) {

				// getString returns null for NULL columns; these first values are passed on to
				// HistoryItem without being normalised.
				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				// Body left empty because this variant does not select memo_ct.
				String memo_ct = "";
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				// Each addinfo value is turned from NULL into '' so the equals checks further down
				// cannot throw.
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				String folder_name = "";
				// The joined columns are read inside try/catch. Any failure of the lookup leaves
				// the value at '' instead of dropping the row or aborting the whole list.
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				// Both managers are rebuilt for every row; they are only used for the name
				// fallbacks below.
				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				// folder_name is empty when the join found no category row or its title is empty
				// or NULL. In that case the name is looked up in CategoryManager by the note's
				// folder key.
				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				// Runs a separate count query for every row, so a list of n notes issues n extra
				// queries. The count leaves out addinfo5 'Y' rows.
				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					// When the note has no stored project key in addinfo14, the key reached
					// through its folder is written back to the row and used for this item. If the
					// join found no project, that write stores ''. The write goes through
					// updateProjectEnterTime on its own writable handle while this read cursor is
					// still open.
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				// Without a joined project title, ProjectManager resolves the name from addinfo14,
				// which by now is either the stored key or the one just written.
				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				// Only the exact string 'Y' in addinfo3 marks the item complete; '', 'N' and
				// anything else give false.
				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				// The constructor takes 21 positional arguments, all String except complete.
				// addinfo6, 7, 8 and 11 are selected but not passed. Swapping two String arguments
				// here still compiles and silently moves values between fields.
				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);
			}
		} finally {
			// Runs even when the query or a row throws, closing the cursor before the database.
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 리스트 (메모 내용 포함)
	 */
	public synchronized List<HistoryItem> getHistoryItemsNoSubstr(String pFolderEnterTime, String pSortType, String pFavorite, String pKeyword) {
		// Same filters as getHistoryItems, but memo_ct is also selected and returned. Its
		// orderings drop the favorites-first key, so favorites are placed only by the chosen sort.
		// Quotes are stripped for the same reason: the keyword is concatenated into the LIKE text.
		pKeyword = StringUtil.Chg(pKeyword, "'", "");
		pKeyword = StringUtil.Chg(pKeyword, "\"", "");

		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			// Selecting memo_ct is what distinguishes this list from getHistoryItems.
			SQL += "note.memo_ct,\n                ";
			SQL += " category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			// Same filter on addinfo5; rows where it is NULL are left out as well.
			SQL += "   AND note.addinfo5!='Y' ";

			String[] args = null;
			// An empty key lists every folder; a non-empty one is bound as an argument, not
			// concatenated.
			if (!pFolderEnterTime.equals("")) {
				SQL += "   AND note.folder_enter_time=? ";
				args = new String[]{pFolderEnterTime};
			}

			if (pFavorite.equals("Y")) {
				SQL += "  AND note.addinfo1 = 'Y' ";
			}

			if (!pKeyword.equals("")) {
				//검색 키워드가 있을때만
				SQL += " AND ( ";
				// Keyword inserted straight into both patterns, as in getHistoryItems.
				SQL += "    (note.dday_title LIKE '%" + pKeyword + "%') OR (note.memo_ct LIKE '%" + pKeyword + "%') ";
				SQL += " ) ";

			}

			// Sort keys: enter_time for DATE and DATE_ASC, dday_title for TITLE, addinfo2 for the
			// two ENTER_DATE values, and addinfo4 then addinfo2 for PRIORITY_DESC and for any
			// unrecognised value.
			if (pSortType.equals("DATE")) {
				SQL += " ORDER BY note.enter_time DESC ";
			} else if (pSortType.equals("DATE_ASC")) {
				SQL += " ORDER BY note.enter_time ASC ";
			} else if (pSortType.equals("TITLE")) {
				SQL += " ORDER BY note.dday_title ASC ";
			} else if (pSortType.equals("ENTER_DATE_DESC")) {
				SQL += " ORDER BY note.addinfo2 DESC ";
			} else if (pSortType.equals("ENTER_DATE_ASC")) {
				SQL += " ORDER BY note.addinfo2 ASC ";
			} else if (pSortType.equals("PRIORITY_DESC")) {
				SQL += " ORDER BY note.addinfo4 DESC, note.addinfo2 DESC ";
			} else {
				SQL += " ORDER BY note.addinfo4 DESC, note.addinfo2 DESC ";
			}

			cursor = db.rawQuery(SQL, args);
			while (cursor.moveToNext()) {

				// Row mapping follows the same steps as getHistoryItems; only the body differs.
				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				// The full body is read; a NULL memo_ct reaches HistoryItem as null because it is
				// not normalised.
				String memo_ct = cursor.getString(cursor.getColumnIndex("memo_ct"));
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				// Name fallbacks, the folder count and the addinfo14 write-back follow the same
				// order as in getHistoryItems.
				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					// Backfills the note's project key from its folder's project whenever
					// addinfo14 is empty, then uses that key for the name lookup.
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);
			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 하위 폴더 리스트
	 */
	public synchronized List<HistoryItem> getToFolderHistoryItems(String pProjectEnterTime, String pFolderEnterTime, String pSortType, String pFavorite, String pKeyword) {

		// Lists non-trashed notes whose folder belongs to project pProjectEnterTime, with bodies
		// included. The list can be narrowed to one folder, to favorites and to a keyword.
		// pFolderEnterTime, pSortType, pFavorite and pKeyword must be non-null. pProjectEnterTime
		// goes through String.valueOf, so a null there is bound as the text null.
		pKeyword = StringUtil.Chg(pKeyword, "'", "");
		pKeyword = StringUtil.Chg(pKeyword, "\"", "");

		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			// A list because the number of bound values varies between one and two. Values are
			// appended in the same order as their placeholders appear in the SQL.
			List<String> args = new ArrayList<String>();

			String SQL = "";
			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "note.memo_ct, \n                ";
			SQL += " category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			// INNER JOIN, unlike the other lists: a note whose folder has no category row is
			// dropped. That row is required anyway, because the project test below reads the
			// category's addinfo3.
			SQL += "INNER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			// This is the first placeholder, so the project key must be the first element added to
			// args.
			SQL += "   AND category.addinfo3=? ";
			args.add(String.valueOf(pProjectEnterTime));
			SQL += "   AND note.addinfo5!='Y' "; //휴지통 제외


			// The second placeholder appears only when a folder is chosen; its value is appended
			// after the project key so the positions match.
			if (!pFolderEnterTime.equals("")) {
				//폴더 선택할 때 리스트 조회
				SQL += "   AND note.folder_enter_time=? ";
				args.add(pFolderEnterTime);
			}

			if (pFavorite.equals("Y")) {
				SQL += "  AND note.addinfo1 = 'Y' ";
			}

			if (!pKeyword.equals("")) {
				//검색 
				SQL += " AND ( ";
				// Keyword pasted into both LIKE patterns, as in the other lists.
				SQL += "    (note.dday_title LIKE '%" + pKeyword + "%') OR (note.memo_ct LIKE '%" + pKeyword + "%') ";
				SQL += " ) ";
			}

			// Same orderings as getHistoryItemsNoSubstr, without the favorites-first key.
			if (pSortType.equals("DATE")) {
				SQL += " ORDER BY note.enter_time DESC ";
			} else if (pSortType.equals("DATE_ASC")) {
				SQL += " ORDER BY note.enter_time ASC ";
			} else if (pSortType.equals("TITLE")) {
				SQL += " ORDER BY note.dday_title ASC ";
			} else if (pSortType.equals("ENTER_DATE_DESC")) {
				SQL += " ORDER BY note.addinfo2 DESC ";
			} else if (pSortType.equals("ENTER_DATE_ASC")) {
				SQL += " ORDER BY note.addinfo2 ASC ";
			} else if (pSortType.equals("PRIORITY_DESC")) {
				SQL += " ORDER BY note.addinfo4 DESC, note.addinfo2 DESC ";
			} else {
				SQL += " ORDER BY note.addinfo4 DESC, note.addinfo2 DESC ";
			}

			// toArray with a zero-length array returns a String[] holding exactly the collected
			// values: one when only the project filter applies, two with a folder.
			cursor = db.rawQuery(SQL, args.toArray(new String[0]));
			while (cursor.moveToNext()) {

				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				// Body included, as in getHistoryItemsNoSubstr.
				String memo_ct = cursor.getString(cursor.getColumnIndex("memo_ct"));
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				String folder_name = "";
				try {
					// With the INNER JOIN a category row always exists here, so folder_name is
					// empty only when that title itself is empty or NULL.
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					// The join guarantees a category, but project_enter_time is still '' when no
					// project row matches category.addinfo3; that '' is then what gets written.
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);
			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 검색
	 */
	public synchronized List<HistoryItem> getAllHistoryItems(String pFavorite, String pKeyword) {
		// Searches every folder for non-trashed notes, with optional favorites-only and keyword
		// filters. Results are sorted by title and capped at 100 rows, and bodies are not
		// returned. Both parameters must be non-null.
		pKeyword = StringUtil.Chg(pKeyword, "'", "");
		pKeyword = StringUtil.Chg(pKeyword, "\"", "");

		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT          note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			SQL += "   AND note.addinfo5!='Y' ";

			// Only 'Y' enables the favorite filter.
			if (pFavorite.equals("Y")) {
				SQL += "  AND note.addinfo1 = 'Y' ";
			}

			if (!pKeyword.equals("")) {
				//검색 키워드가 있을때만
				SQL += " AND ( ";
				// The quote-stripped keyword is pasted into both LIKE patterns.
				SQL += "    (note.dday_title LIKE '%" + pKeyword + "%') OR (note.memo_ct LIKE '%" + pKeyword + "%') ";
				SQL += " ) ";
			}

			// The order is always by title; search takes no sort parameter.
			SQL += " ORDER BY note.dday_title ASC ";
			// In SQLite, LIMIT 0, 100 means skip no rows and return at most 100.
			String SQL2 = " LIMIT 0, 100 "; //개수 제한
			SQL += SQL2;

			// This query has no placeholders, so the argument array is null.
			cursor = db.rawQuery(SQL, null);
			while (cursor.moveToNext()) {
				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				// Body not selected, so left empty.
				String memo_ct = "";
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				// Same per-row fallbacks and write-back as the other lists. Rows past the first
				// 100 never reach this loop, so their addinfo14 is not backfilled by this call.
				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);
			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 폴더의 메모 모두 새 폴더로 복원
	 * @param pOldFolderEnterTime
	 * @param pNewFolderEnterTime
	 */
	public void restoreFolderKeyNewSettingMemoAll(String pOldFolderEnterTime, String pNewFolderEnterTime) {

		// Moves every note whose folder key is pOldFolderEnterTime to pNewFolderEnterTime in one
		// UPDATE, trashed rows included. If no row matches, nothing changes. Unlike most methods
		// here it is not synchronized, so it does not wait for the instance lock.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("folder_enter_time", pNewFolderEnterTime);
			// update returns the number of rows changed; the result is not used.
			db.update("note", values, "folder_enter_time=?", new String[]{pOldFolderEnterTime});

		} finally {
			// No cursor was opened, so only the database handle is closed.
			close(null, db);
		}
	}


	/**
	 * 복원
	 * @param pEnterTime
	 * @param pNewFolderEnterTime 복원해야할 새로운 폴더
	 */
	public void restoreFolderKeyNewSetting(String pEnterTime, String pNewFolderEnterTime) {


		// Puts one note, found by enter_time, into pNewFolderEnterTime and clears addinfo7 and
		// addinfo8, the values updateTrashPtName stores. Clearing addinfo7 lets a later
		// updateTrashPtName call record new values for this note. addinfo5 and addinfo6 are left
		// as they are, so a note still marked 'Y' stays out of the lists that test addinfo5!='Y';
		// restoreHistoryItem clears those fields. Not synchronized.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("folder_enter_time", pNewFolderEnterTime);
			values.put("addinfo7", "");
			values.put("addinfo8", "");

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 휴지통에서 복원
	 * 
	 * @param pEnterTime
	 */
	public void restoreHistoryItem(String pEnterTime) {
		// Takes one note out of the trash by clearing addinfo5 through addinfo8. These are the
		// flag and time written by deleteCheckHistoryItem and the name and folder key written by
		// updateTrashPtName. The folder key is not changed, so the note reappears in whatever
		// folder it still points at. Not synchronized.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();

			values.put("addinfo5", "");
			values.put("addinfo6", "");
			values.put("addinfo7", "");
			values.put("addinfo8", "");

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 휴지통 비우기 할 때는  --> 이름 기억하도록
	 * @param pEnterTime
	 * @param pPTname
	 */
	public void updateTrashPtName(String pEnterTime, String pPTname, String pFolderEnterTime) {
		// Stores pPTname in addinfo7 and pFolderEnterTime in addinfo8 for one note, but only while
		// addinfo7 is still NULL or ''. The first call therefore wins: a later call matches no row
		// and changes nothing until restoreHistoryItem or restoreFolderKeyNewSetting clears
		// addinfo7. getHistoryTrashItems hands both values to its items. Not synchronized.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			//업데이트 항목 아닌 것만 업데이트 하기
			values.put("addinfo7", pPTname);
			values.put("addinfo8", pFolderEnterTime); //복원을 위한 원래 위치 전달
			// The parentheses keep the OR inside the enter_time condition; without them, every row
			// with a NULL addinfo7 would also be updated.
			db.update("note", values, "enter_time=? AND (addinfo7 IS NULL OR addinfo7='') ", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 휴지통에 있는 메모 외에만 삭제
	 * @param pFolderEnterTime
	 */
	public void deleteFolderHistoryItemExceptDeleteCheck(String pFolderEnterTime) {

		// Permanently deletes the notes in one folder except rows whose addinfo5 is 'Y'. Those
		// kept rows keep their old folder key. Rows with a NULL addinfo5 also survive, because
		// NULL != 'Y' is not true. Not synchronized.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("note", "folder_enter_time=? AND addinfo5!='Y' ", new String[]{pFolderEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 전체 메모 수
	 */
	public synchronized int getMemoTotalCnt() {

		// Counts every row of note, including trashed ones and those in any folder, and returns
		// the count as an int.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		Cursor cursor = null;
		SQLiteDatabase db = null;

		// Default kept when the cursor yields no row or a NULL, so parseInt gets "0" instead of
		// null.
		String cnt = "0";

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT count(*) AS cnt ";
			SQL += "FROM note WHERE 1=1 ";

			cursor = db.rawQuery(SQL, null);
			if (cursor.moveToNext()) {
				cnt = cursor.getString(cursor.getColumnIndex("cnt"));
				if (cnt == null) cnt = "0";
			}
		} finally {
			close(cursor, db);
		}

		// count(*) is read as text through getString, which is why it is parsed here.
		int resultInt = Integer.parseInt(cnt);

		return resultInt;


	}


	/**
	 * 상단 바 노출 리스트
	 */
	public synchronized List<HistoryItem> getAllBarYn() {

		// Lists notes whose bar_yn is exactly 'Y', ordered by addinfo4 and then addinfo2, both
		// descending. There is no addinfo5 test, so trashed notes with bar_yn 'Y' are included.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			// Only the exact value 'Y' matches; 'N', '' and NULL are left out.
			SQL += "   AND note.bar_yn = 'Y' ";

			// addinfo4 is the value updateHistoryPriority writes; ties fall back to addinfo2
			// descending.
			SQL += " ORDER BY note.addinfo4 DESC, note.addinfo2 DESC ";

			cursor = db.rawQuery(SQL, null);

			while (cursor.moveToNext()) {

				// Mapping matches the other lists, with an empty body.
				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String memo_ct = "";
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				// Per-row folder count and name fallbacks as in the other lists.
				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);

			}
		} finally {
			close(cursor, db);
		}

		return result;

	}


	/**
	 * 알림 리스트 (pShowAll Y: 알림 등록된 것만, 그 외: 알림 시간이 있는 것 전체)
	 */
	public synchronized List<HistoryItem> getAlarmList2(String pShowAll) {

		// Returns notes with an alarm, ordered by addinfo10 descending. With pShowAll 'Y' it keeps
		// rows whose addinfo11 is 'Y'. Any other value keeps rows whose addinfo10 is not '', and a
		// NULL addinfo10 fails that test too. Neither branch tests addinfo5, so trashed notes can
		// appear. pShowAll must be non-null.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";

			if (pShowAll.equals("Y")) {
				SQL = " SELECT        note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				SQL += "category.ct_title AS folder_name, \n                ";
				SQL += "project.ct_title AS project_name, \n                ";
				SQL += "project.enter_time AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 \n ";
				SQL += "FROM note  ";
				SQL += "LEFT OUTER JOIN category   ";
				SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
				SQL += "LEFT OUTER JOIN project   ";
				SQL += " ON (category.addinfo3=project.enter_time)  ";
				SQL += "WHERE 1=1 ";
				// updateHistoryItem sets addinfo11 to 'Y' when it is given an alarm time;
				// updateAlarmComplete and updateAlarmPassTimeComplete set it back to 'N'.
				SQL += "   AND note.addinfo11='Y' ";
			} else {
				SQL = " SELECT        note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				SQL += "category.ct_title AS folder_name, \n                ";
				SQL += "project.ct_title AS project_name, \n                ";
				SQL += "project.enter_time AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 \n ";
				SQL += "FROM note  ";
				SQL += "LEFT OUTER JOIN category   ";
				SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
				SQL += "LEFT OUTER JOIN project   ";
				SQL += " ON (category.addinfo3=project.enter_time)  ";
				SQL += "WHERE 1=1 ";
				// Any non-empty addinfo10 qualifies regardless of addinfo11, so alarms that were
				// switched off are listed as well.
				SQL += "   AND note.addinfo10!='' ";
			}

			// Shared by both branches, which is why neither branch ends with an ORDER BY of its
			// own.
			SQL += " ORDER BY note.addinfo10 DESC ";

			// Neither branch uses placeholders, so no arguments are passed.
			cursor = db.rawQuery(SQL, null);
			while (cursor.moveToNext()) {

				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String memo_ct = "";
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				cursor.getString(cursor.getColumnIndex("addinfo7"));

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				// Per-row count, fallbacks and addinfo14 write-back as in the other lists.
				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);

			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 알림 리스트 (pShowAll N: 5분 전부터 pUpperTime 까지의 등록된 알림, 그 외: 알림 시간이 있는 것 전체)
	 */
	public synchronized List<HistoryItem> getAlarmList(String pUpperTime, String pShowAll) {

		// Returns notes whose alarms fall in a time window, ordered by addinfo10 descending;
		// trashed notes are not excluded. With pShowAll 'N' it keeps notes whose addinfo11 is 'Y'
		// and whose addinfo10 lies between a lower bound and pUpperTime, both inclusive; the lower
		// bound is five minutes before now. Any other value returns every note with a non-empty
		// addinfo10 and addinfo11 'Y' or 'N'. pShowAll must be non-null.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			Date currentTime = new Date();
			// Minute precision; the seconds are appended as a literal below. The formatter uses
			// the device's default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(currentTime);

			// 5분 전 시각을 하한으로 사용
			calendar.add(Calendar.MINUTE, -5);

			// Calendar carries across hour and day boundaries, so at 00:02 the bound moves to
			// 23:57 of the previous day. At 10:03 the formatted text ends in 0958, and appending
			// 00 gives a 14-character yyyyMMddHHmmss value ending in 095800.
			String pLowerTime = sdf.format(calendar.getTime()) + "00";

			String SQL = "";
			// Stays null in the show-all branch, which has no placeholders.
			String[] args = null;

			if (pShowAll.equals("N")) {

				SQL = " SELECT        note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				SQL += "category.ct_title AS folder_name, \n                ";
				SQL += "project.ct_title AS project_name, \n                ";
				SQL += "project.enter_time AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 \n ";
				SQL += "FROM note  ";
				SQL += "LEFT OUTER JOIN category   ";
				SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
				SQL += "LEFT OUTER JOIN project   ";
				SQL += " ON (category.addinfo3=project.enter_time)  ";
				SQL += "WHERE 1=1 ";
				SQL += "   AND ( ";
				// The first placeholder takes the upper bound and the second the lower, matching
				// the order of args. When addinfo10 and both bounds are digit strings of the same
				// length, these comparisons follow time order.
				SQL += "      note.addinfo10 <= ? ";
				SQL += "\t\t AND ";
				SQL += "      note.addinfo10 >= ? ";
				SQL += "   ) ";
				SQL += "   AND note.addinfo11='Y' ";
				// String.valueOf turns a null upper bound into the text null instead of throwing.
				args = new String[]{String.valueOf(pUpperTime), pLowerTime};

			} else {

				SQL = " SELECT        note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				SQL += "category.ct_title AS folder_name, \n                ";
				SQL += "project.ct_title AS project_name, \n                ";
				SQL += "project.enter_time AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 \n ";
				SQL += "FROM note  ";
				SQL += "LEFT OUTER JOIN category   ";
				SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
				SQL += "LEFT OUTER JOIN project   ";
				SQL += " ON (category.addinfo3=project.enter_time)  ";
				SQL += "WHERE 1=1 ";
				SQL += "   AND note.addinfo10 != '' ";
				// Rows whose addinfo11 is '' or NULL are left out even when they have an alarm
				// time.
				SQL += "   AND (note.addinfo11 = 'Y' OR note.addinfo11 = 'N') ";
			}

			// One ORDER BY for both branches.
			SQL += " ORDER BY note.addinfo10 DESC ";

			cursor = db.rawQuery(SQL, args);

			while (cursor.moveToNext()) {

				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String memo_ct = "";
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (addinfo1 == null) addinfo1 = "";

				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				if (addinfo2 == null) addinfo2 = "";

				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (addinfo3 == null) addinfo3 = "";

				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				if (addinfo4 == null) addinfo4 = "";

				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
				if (addinfo5 == null) addinfo5 = "";

				cursor.getString(cursor.getColumnIndex("addinfo7"));

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				// Remaining row steps match the other lists.
				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

				//업데이트 작업
				if (addinfo14.equals("")) {
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
				result.add(mHI);

			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 휴지통
	 */
	public synchronized List<HistoryItem> getHistoryTrashItems() {

		// Lists notes marked with addinfo5 'Y', ordered by addinfo6 descending. Each item is also
		// given the name and folder key that updateTrashPtName recorded.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			// Only the trash flag; the folder or project is not tested.
			SQL += "   AND note.addinfo5='Y' ";

			// addinfo6 holds whatever text deleteCheckHistoryItem was given; the descending order
			// is by that text.
			SQL += " ORDER BY note.addinfo6 DESC ";
			cursor = db.rawQuery(SQL, null);

			if (cursor != null) {

				while (cursor.moveToNext()) {

					String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
					String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
					String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
					String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
					String memo_ct = "";
					String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
					String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

					String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
					if (addinfo1 == null) addinfo1 = "";

					String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
					if (addinfo2 == null) addinfo2 = "";

					String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
					if (addinfo3 == null) addinfo3 = "";

					String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
					if (addinfo4 == null) addinfo4 = "";

					String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
					if (addinfo5 == null) addinfo5 = "";

					String folder_name = "";
					try {
						folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
					} catch (Exception e) {
					}
					if (folder_name == null) folder_name = "";

					String project_name = "";
					try {
						project_name = cursor.getString(cursor.getColumnIndex("project_name"));
					} catch (Exception e) {
					}
					if (project_name == null) project_name = "";

					String project_enter_time = "";
					try {
						project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
					} catch (Exception e) {
					}
					if (project_enter_time == null) project_enter_time = "";

					String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
					if (addinfo9 == null) addinfo9 = "";

					String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
					if (addinfo10 == null) addinfo10 = "";

					String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
					if (addinfo12 == null) addinfo12 = "";

					String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
					if (addinfo13 == null) addinfo13 = "";

					String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
					if (addinfo14 == null) addinfo14 = "";

					ProjectManager projcetManager = new ProjectManager(context);
					CategoryManager categoryManager = new CategoryManager(context);

					if (folder_name.equals("")) {
						folder_name = categoryManager.getCategoryName(folder_enter_time);
					}

					String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

					//업데이트 작업
					if (addinfo14.equals("")) {
						// The addinfo14 write-back happens for trashed rows too.
						updateProjectEnterTime(enter_time, project_enter_time);
						addinfo14 = project_enter_time;
					}

					if (project_name.equals("")) {
						project_name = projcetManager.getProjectName(addinfo14);
					}

					boolean complete = false;
					if (addinfo3.equals("Y")) {
						complete = true;
					}

					HistoryItem mHI = new HistoryItem(
							folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
							addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
							, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
					// addinfo7 and addinfo8 are passed unnormalised, so a note never run through
					// updateTrashPtName yields '' or null here.
					mHI.setAddinfo7And8(cursor.getString(cursor.getColumnIndex("addinfo7")), cursor.getString(cursor.getColumnIndex("addinfo8")));
					result.add(mHI);

				}
			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 기록 화면
	 */
	public synchronized List<HistoryItem> getHistoryHistoryItems() {

		// Runs first, in its own write, to clear the literal marker from addinfo13. Because the
		// query below keeps only non-empty addinfo13, rows that carried the marker drop out of
		// this list. That write releases its database before the read opens another.
		updatetRecents99999();

		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";

			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			SQL += "WHERE 1=1 ";
			SQL += "   AND note.addinfo5!='Y' ";

			// Rows whose addinfo13 is '' or NULL are skipped. updatetViewDateHmsBlank and
			// updatetRecents99999 write '', which removes a note from this list.
			SQL += "   AND note.addinfo13!='' ";

			// Highest addinfo13 first. updatetViewDateHms writes 14-digit yyyyMMddHHmmss text, and
			// addHistoryItem writes a 13-digit millisecond string or '1'.
			SQL += " ORDER BY note.addinfo13 DESC ";

			// At most 100 rows, starting from the first.
			SQL += " LIMIT 0, 100 ";

			cursor = db.rawQuery(SQL, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
					String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
					String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
					String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
					String memo_ct = "";
					String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
					String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

					String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
					if (addinfo1 == null) addinfo1 = "";

					String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
					if (addinfo2 == null) addinfo2 = "";

					String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
					if (addinfo3 == null) addinfo3 = "";

					String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
					if (addinfo4 == null) addinfo4 = "";

					String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
					if (addinfo5 == null) addinfo5 = "";

					String folder_name = "";
					try {
						folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
					} catch (Exception e) {
					}
					if (folder_name == null) folder_name = "";

					String project_name = "";
					try {
						project_name = cursor.getString(cursor.getColumnIndex("project_name"));
					} catch (Exception e) {
					}
					if (project_name == null) project_name = "";

					String project_enter_time = "";
					try {
						project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
					} catch (Exception e) {
					}
					if (project_enter_time == null) project_enter_time = "";

					String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
					if (addinfo9 == null) addinfo9 = "";

					String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
					if (addinfo10 == null) addinfo10 = "";

					String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
					if (addinfo12 == null) addinfo12 = "";

					String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
					if (addinfo13 == null) addinfo13 = "";

					String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
					if (addinfo14 == null) addinfo14 = "";

					ProjectManager projcetManager = new ProjectManager(context);
					CategoryManager categoryManager = new CategoryManager(context);

					if (folder_name.equals("")) {
						folder_name = categoryManager.getCategoryName(folder_enter_time);
					}

					// Row finishing steps as in the other lists.
					String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);

					//업데이트 작업
					if (addinfo14.equals("")) {
						updateProjectEnterTime(enter_time, project_enter_time);
						addinfo14 = project_enter_time;
					}

					if (project_name.equals("")) {
						project_name = projcetManager.getProjectName(addinfo14);
					}

					boolean complete = false;
					if (addinfo3.equals("Y")) {
						complete = true;
					}

					HistoryItem mHI = new HistoryItem(
							folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
							addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
							, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
					result.add(mHI);

				}
			}
		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 보관함 메모 수
	 */
	public synchronized String getHistoryArchiveCnt() {
		// Counts non-trashed notes whose folder key is the literal '-100' and returns the count as
		// text.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		Cursor cursor = null;
		SQLiteDatabase db = null;

		String resultdata = "0";

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT count(*) AS cnt ";
			SQL += "FROM note WHERE 1=1 ";
			SQL += "   AND note.addinfo5!='Y' ";
			SQL += "   AND note.folder_enter_time='-100' ";

			cursor = db.rawQuery(SQL, null);
			// count(*) yields exactly one row, so the loop reads it once and breaks. '0' is kept
			// only if no row or a NULL comes back.
			while (cursor.moveToNext()) {
				resultdata = cursor.getString(cursor.getColumnIndex("cnt"));
				if (resultdata == null) resultdata = "0";
				break;
			}
		} finally {
			close(cursor, db);
		}

		return resultdata;
	}


	/**
	 * 보관함
	 */
	public synchronized List<HistoryItem> getHistoryArchiveItems(String pKeyword) {
		// Lists notes in folder '-100', newest enter_time first, at most 500, optionally filtered
		// by a title keyword. The category and project joins are skipped and '' is selected for
		// the three joined columns, so every row takes the CategoryManager and ProjectManager
		// fallbacks. There is no addinfo5 test here, unlike getHistoryArchiveCnt. pKeyword must be
		// non-null.
		CategoryDBHelper helper = new CategoryDBHelper(context);
		List<HistoryItem> result = new ArrayList<HistoryItem>();

		Cursor cursor = null;
		SQLiteDatabase db = null;
		try {
			db = helper.getReadableDatabase();

			String SQL = "";

			String SQL2 = "";

			String[] args = null;

			if (!pKeyword.equals("")) {
				SQL += "SELECT          note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				// Literal '' keeps the column names the row mapping expects without joining.
				SQL += "'' AS folder_name, \n                ";
				SQL += "'' AS project_name, \n                ";
				SQL += "'' AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
				SQL += "FROM note  ";
				SQL += "WHERE 1=1 ";
				// Only the title is searched, and the keyword is bound with ? so quotes need no
				// stripping; % and _ typed by the user still act as wildcards.
				SQL += "   AND note.dday_title LIKE ? ";
				SQL += "   AND note.folder_enter_time='-100' ";
				// For keyword ab the bound pattern is %ab%.
				args = new String[]{"%" + pKeyword + "%"};
				SQL2 += " ORDER BY note.enter_time DESC ";
			} else {
				SQL += "SELECT          note.enter_time, \n                ";
				SQL += "note.folder_enter_time, \n                ";
				SQL += "note.dday_title,\n                ";
				SQL += "'' AS folder_name, \n                ";
				SQL += "'' AS project_name, \n                ";
				SQL += "'' AS project_enter_time, \n                ";
				SQL += "note.dday_ymd,\n                ";
				SQL += "note.bar_yn,\n                ";
				SQL += "note.bar_type,\n                ";
				SQL += "note.addinfo1,\n                ";
				SQL += "note.addinfo2,\n                ";
				SQL += "note.addinfo3,\n                ";
				SQL += "note.addinfo4,\n                ";
				SQL += "note.addinfo5,\n                ";
				SQL += "note.addinfo6,\n                ";
				SQL += "note.addinfo7,\n                ";
				SQL += "note.addinfo8,\n                ";
				SQL += "note.addinfo9,\n                ";
				SQL += "note.addinfo10,\n                ";
				SQL += "note.addinfo11,\n                ";
				SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
				SQL += "FROM note  ";
				SQL += "WHERE 1=1 ";
				SQL += "   AND note.folder_enter_time='-100' ";

				SQL2 += " ORDER BY note.enter_time DESC ";
			}


			// SQL2 holds the ORDER BY for either branch; the LIMIT must come after it.
			SQL += SQL2;
			// Skips nothing and returns at most 500 rows.
			SQL += " LIMIT 0, 500 "; //개수 제한

			cursor = db.rawQuery(SQL, args);

			if (cursor != null) {
				while (cursor.moveToNext()) {

					String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
					String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
					String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
					String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
					String memo_ct = "";
					String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
					String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

					String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
					if (addinfo1 == null) addinfo1 = "";

					String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
					if (addinfo2 == null) addinfo2 = "";

					String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
					if (addinfo3 == null) addinfo3 = "";

					String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
					if (addinfo4 == null) addinfo4 = "";

					String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
					if (addinfo5 == null) addinfo5 = "";

					String folder_name = "";
					try {
						folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
					} catch (Exception e) {
					}
					if (folder_name == null) folder_name = "";

					String project_name = "";
					try {
						project_name = cursor.getString(cursor.getColumnIndex("project_name"));
					} catch (Exception e) {
					}
					if (project_name == null) project_name = "";

					String project_enter_time = "";
					try {
						project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
					} catch (Exception e) {
					}
					if (project_enter_time == null) project_enter_time = "";

					String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
					if (addinfo9 == null) addinfo9 = "";

					String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
					if (addinfo10 == null) addinfo10 = "";

					String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
					if (addinfo12 == null) addinfo12 = "";

					String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
					if (addinfo13 == null) addinfo13 = "";

					String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
					if (addinfo14 == null) addinfo14 = "";

					ProjectManager projcetManager = new ProjectManager(context);
					CategoryManager categoryManager = new CategoryManager(context);

					if (folder_name.equals("")) {
						folder_name = categoryManager.getCategoryName(folder_enter_time);
					}

					String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);
					//업데이트 작업
					if (addinfo14.equals("")) {
						// project_enter_time is the selected literal '', so for any row whose
						// addinfo14 is empty this writes '' and the project name lookup then
						// receives ''.
						updateProjectEnterTime(enter_time, project_enter_time);
						addinfo14 = project_enter_time;
					}

					if (project_name.equals("")) {
						project_name = projcetManager.getProjectName(addinfo14);
					}

					boolean complete = false;
					if (addinfo3.equals("Y")) {
						complete = true;
					}

					HistoryItem mHI = new HistoryItem(
							folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
							addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
							, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);
					result.add(mHI);

				}
			}

		} finally {
			close(cursor, db);
		}

		return result;
	}


	/**
	 * 메모 가져오기
	 * 
	 * @param pEnterTime
	 */
	public synchronized HistoryItem getHistoryItem(String pEnterTime) {
		// Stays null when no note has this enter_time, and null is what callers then receive.
		HistoryItem resultData = null;

		//조회 시간 기록하기 
		try {
			// Stamps the view time before reading, in a separate write; any exception there is
			// swallowed so the read still happens. Every fetch through this method therefore also
			// moves the note up the addinfo13 order.
			updatetViewDateHms(pEnterTime);
		} catch (Exception e) {
		}

		CategoryDBHelper helper = new CategoryDBHelper(context);

		Cursor cursor = null;
		SQLiteDatabase db = null;

		try {
			db = helper.getReadableDatabase();

			String SQL = "";
			SQL += "SELECT         note.enter_time, \n                ";
			SQL += "note.folder_enter_time, \n                ";
			SQL += "note.dday_title,\n                ";
			SQL += "category.ct_title AS folder_name, \n                ";
			SQL += "project.ct_title AS project_name, \n                ";
			SQL += "project.enter_time AS project_enter_time, \n                ";
			SQL += "note.dday_ymd,\n                ";
			SQL += "note.memo_ct, \n                ";
			SQL += "note.bar_yn,\n                ";
			SQL += "note.bar_type,\n                ";
			SQL += "note.addinfo1,\n                ";
			SQL += "note.addinfo2,\n                ";
			SQL += "note.addinfo3,\n                ";
			SQL += "note.addinfo4,\n                ";
			SQL += "note.addinfo5,\n                ";
			SQL += "note.addinfo6,\n                ";
			SQL += "note.addinfo7,\n                ";
			SQL += "note.addinfo8,\n                ";
			SQL += "note.addinfo9,\n                ";
			SQL += "note.addinfo10,\n                ";
			SQL += "note.addinfo11,\n                ";
			SQL += "note.addinfo12, note.addinfo13, note.addinfo14 ";
			SQL += "FROM note  ";
			SQL += "LEFT OUTER JOIN category   ";
			SQL += " ON (note.folder_enter_time=category.enter_time) \n ";
			SQL += "LEFT OUTER JOIN project   ";
			SQL += " ON (category.addinfo3=project.enter_time)  ";
			// enter_time serves as the note key throughout this class; the first matching row is
			// used.
			SQL += "WHERE note.enter_time=? ";

			// String.valueOf binds a null key as the text null.
			cursor = db.rawQuery(SQL, new String[]{String.valueOf(pEnterTime)});
			if (cursor.moveToNext()) {
				String folder_enter_time = cursor.getString(cursor.getColumnIndex("folder_enter_time"));
				String dday_ymd = cursor.getString(cursor.getColumnIndex("dday_ymd"));
				String dday_title = cursor.getString(cursor.getColumnIndex("dday_title"));
				String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
				String memo_ct = cursor.getString(cursor.getColumnIndex("memo_ct"));
				String bar_yn = cursor.getString(cursor.getColumnIndex("bar_yn"));
				String bar_type = cursor.getString(cursor.getColumnIndex("bar_type"));

				// Unlike the list methods, these five are not turned from NULL into ''.
				String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
				String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
				String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
				String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
				String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));

				String folder_name = "";
				try {
					folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
				} catch (Exception e) {
				}
				if (folder_name == null) folder_name = "";

				String project_name = "";
				try {
					project_name = cursor.getString(cursor.getColumnIndex("project_name"));
				} catch (Exception e) {
				}
				if (project_name == null) project_name = "";

				String project_enter_time = "";
				try {
					project_enter_time = cursor.getString(cursor.getColumnIndex("project_enter_time"));
				} catch (Exception e) {
				}
				if (project_enter_time == null) project_enter_time = "";

				String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
				if (addinfo9 == null) addinfo9 = "";

				String addinfo10 = cursor.getString(cursor.getColumnIndex("addinfo10"));
				if (addinfo10 == null) addinfo10 = "";

				String addinfo12 = cursor.getString(cursor.getColumnIndex("addinfo12"));
				if (addinfo12 == null) addinfo12 = "";

				String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
				if (addinfo13 == null) addinfo13 = "";

				String addinfo14 = cursor.getString(cursor.getColumnIndex("addinfo14"));
				if (addinfo14 == null) addinfo14 = "";

				ProjectManager projcetManager = new ProjectManager(context);
				CategoryManager categoryManager = new CategoryManager(context);

				if (folder_name.equals("")) {
					folder_name = categoryManager.getCategoryName(folder_enter_time);
				}

				// Row finishing steps match the lists: name fallbacks, folder count and the
				// addinfo14 write-back.
				String folder_memo_cnt = getFolderMemoCnt(folder_enter_time);
				//업데이트 작업
				if (addinfo14.equals("")) {
					updateProjectEnterTime(enter_time, project_enter_time);
					addinfo14 = project_enter_time;
				}

				if (project_name.equals("")) {
					project_name = projcetManager.getProjectName(addinfo14);
				}

				boolean complete = false;
				if (addinfo3.equals("Y")) {
					complete = true;
				}

				HistoryItem mHI = new HistoryItem(
						folder_enter_time, dday_ymd, dday_title, enter_time, memo_ct, bar_yn, bar_type,
						addinfo1, addinfo2, addinfo3, addinfo4, addinfo5, addinfo9, addinfo10, addinfo12
						, folder_name, folder_memo_cnt, addinfo14, project_name, complete, addinfo13);

				resultData = mHI;

			}
		} finally {
			close(cursor, db);
		}

		return resultData;
	}


	/**
	 * 삭제 (휴지통으로 이동)
	 * 
	 * @param pEnterTime
	 */
	public synchronized void deleteCheckHistoryItem(String pEnterTime, String pCurrentYMDHMS) {

		// Moves a note to the trash without deleting it. addinfo5 becomes 'Y', which hides the
		// note from the lists that test addinfo5!='Y', and addinfo6 stores the caller's timestamp,
		// which getHistoryTrashItems sorts on. restoreHistoryItem clears both.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo5", "Y");  //삭제인데 휴지통으로 일단 보내고 
			values.put("addinfo6", pCurrentYMDHMS);  //휴지통 처리 날짜 
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 글자 크기 업데이트
	 */
	public synchronized void updateFontSize(String pEnterTime, String pFontSizeInt) {

		// Stores the font size text in addinfo12 for one note; an unknown enter_time changes
		// nothing.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo12", pFontSizeInt);

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 단일 뽑기 --> 즐겨찾기
	 */
	public synchronized boolean getFavoriteKeyAdd(String pEnterTime) {

		// Reads addinfo1 for one note and returns true only for 'Y'. A missing note keeps the
		// default 'N' and a NULL becomes '', so both give false.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		Cursor cursor = null;
		SQLiteDatabase db = null;
		String resultCheck = "N";
		try {

			db = helper.getReadableDatabase();
			String SQL = "SELECT addinfo1 FROM note WHERE enter_time=? ";
			cursor = db.rawQuery(SQL, new String[]{String.valueOf(pEnterTime)});
			if (cursor.moveToNext()) {
				resultCheck = cursor.getString(cursor.getColumnIndex("addinfo1"));
				if (resultCheck == null) resultCheck = "";
			}
		} finally {
			close(cursor, db);
		}

		if (resultCheck.equals("Y")) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * 단일 뽑기 --> 완료
	 */
	public synchronized boolean getCompleteYn(String pEnterTime) {

		// Same pattern as getFavoriteKeyAdd applied to addinfo3: true only for 'Y', false for a
		// missing note or a NULL.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		Cursor cursor = null;
		SQLiteDatabase db = null;
		String resultCheck = "N";
		try {
			db = helper.getReadableDatabase();
			String SQL = "SELECT addinfo3 FROM note WHERE enter_time=? ";
			cursor = db.rawQuery(SQL, new String[]{String.valueOf(pEnterTime)});
			if (cursor.moveToNext()) {
				resultCheck = cursor.getString(cursor.getColumnIndex("addinfo3"));
				if (resultCheck == null) resultCheck = "";
			}
		} finally {
			close(cursor, db);
		}

		if (resultCheck.equals("Y")) {
			return true;
		} else {
			return false;
		}

	}


	/**
	 * 폴더 내 메모 수 (휴지통 제외)
	 */
	public synchronized String getFolderMemoCnt(String pFolder) {

		// Counts the notes in one folder, leaving out addinfo5 'Y' rows and, by SQL comparison
		// rules, NULL ones, and returns the count as text. With three live notes and one trashed
		// in the folder it returns "3". Every list method calls it once per row, inside its lock
		// and while its cursor is open.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		Cursor cursor = null;
		SQLiteDatabase db = null;
		String resultdata = "0";
		try {
			db = helper.getReadableDatabase();

			String SQL = "SELECT count(*) AS cnt FROM note WHERE folder_enter_time=? AND addinfo5!='Y' ";

			// String.valueOf binds a null folder key as the text null.
			cursor = db.rawQuery(SQL, new String[]{String.valueOf(pFolder)});
			// count(*) gives one row; the break stops after reading it.
			while (cursor.moveToNext()) {
				resultdata = cursor.getString(cursor.getColumnIndex("cnt"));
				if (resultdata == null) resultdata = "0";
				break;
			}
		} finally {
			close(cursor, db);
		}

		return resultdata;
	}


	/**
	 * 라벨 색상
	 */
	public synchronized void updateColor(String pEnterTime, String pColor) {

		// Stores the label color text in addinfo9 for one note. addHistoryItem supplies a default
		// only at insert time, not here.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo9", pColor);
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 메모의 프로젝트 키 저장
	 * @param pEnterTime
	 * @param pProjectEnterTime
	 */
	public synchronized void updateProjectEnterTime(String pEnterTime, String pProjectEnterTime) {

		// Writes a project key into addinfo14 for one note. The list readers call it from inside
		// their row loops whenever addinfo14 is empty. The call re-enters this object's lock,
		// which Java allows for the same thread, and opens a separate writable handle while their
		// cursor is open.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo14", pProjectEnterTime);
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 중요도
	 */
	public synchronized void updateHistoryPriority(String pEnterTime, String pPriorityInt) {

		// Writes addinfo4, the first key of the PRIORITY_DESC ordering and of getAllBarYn.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo4", pPriorityInt);

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 즐겨찾기
	 */
	public synchronized void updatetFavoriteKeyAdd(String pEnterTime, String pValue) {

		// Writes addinfo1. Only 'Y' counts as favorite for getFavoriteKeyAdd, for the favorite
		// filters and for the favorites-first sort in getHistoryItems.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo1", pValue);

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}


	}


	/**
	 * 노트 폴더 이동
	 */
	public synchronized void updatetUpperFolderPostion(String pEnterTime, String pFolderEnterTime) {

		// Moves one note to another folder by changing only its folder key. addinfo14 is not
		// touched, so an existing project key stays as it was even when the new folder's category
		// points at a different project.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("folder_enter_time", pFolderEnterTime);
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 현재 날자를 년월일시분초
	 */
	public synchronized String getCurrentYMDHMS() {
		// Formats the current time as 14 characters, year down to second, in the default time
		// zone; at 14:05:09 the text ends in 140509. A new formatter is created on each call
		// because SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

		Date now = new Date();
		String strResult = sdf.format(now);
		return strResult;

	}


	/**
	 * 현재 시각 밀리초 (최대 13자리)
	 */
	public synchronized String getEnterTime() {
		// Returns the current epoch milliseconds as decimal text, cut to its first 13 characters
		// if longer; a shorter value is returned unchanged. copyUpperFolderPostion uses it for new
		// note keys and addHistoryItem for addinfo13. Two calls in the same millisecond return the
		// same text.
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");

		String strMilliSeconds = "" + System.currentTimeMillis();
		String strResult = strMilliSeconds;
		// A 14-digit reading would keep its first 13 digits, which drops the last digit instead of
		// rounding.
		if (strMilliSeconds.length() > 13) {
			strResult = strMilliSeconds.substring(0, 13);
		}

		return strResult;
	}


	/**
	 * 메모를 다른 폴더로 복사
	 */
	public synchronized void copyUpperFolderPostion(String pEnterTime, String pFolderEnterTime, String pFolderName) {

		// Duplicates a note into pFolderEnterTime under a new enter_time from getEnterTime. Date,
		// title, body and addinfo2 are kept, and the other settings are reset to fixed defaults.
		// getHistoryItem also stamps the source note's view time, and it returns null for an
		// unknown key, so pEnterTime must name an existing note.
		HistoryItem pHistoryItem = getHistoryItem(pEnterTime);

		// If this equals an existing enter_time, addHistoryItem inserts nothing and the copy is
		// silently skipped.
		String pEnterTimeNew = getEnterTime();

		String pDdayYmd = pHistoryItem.getDdayYmd();
		String pDdayTitle = pHistoryItem.getDdayTitle();
		String pMemoContent = pHistoryItem.getMemoCt();

		String pFolderPosition = pHistoryItem.getAddinfo2();

		// Defaults for the copy: top bar off, priority 0, white label, font size 18, and not
		// recent, which makes addHistoryItem store '1' in addinfo13.
		String pBarYn = "N";
		String pBarType = "";
		String pPriority = "0";
		String pColor = "#FFFFFF";
		String pFontSizeInt = "18";
		String pRecentYn = "N";

		addHistoryItem(pFolderEnterTime, pEnterTimeNew, pDdayYmd, pDdayTitle, pMemoContent, pFolderPosition,
				pBarYn, pBarType, pPriority, pColor, pFontSizeInt, pFolderName, pRecentYn);
	}


	/**
	 * 완료
	 */
	public synchronized void updatetComplete(String pEnterTime, String pCopleteYn) {

		// Writes addinfo3; list items and getCompleteYn treat only 'Y' as complete.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo3", pCopleteYn);
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 메모 삭제
	 */
	public synchronized void deleteHistoryItem(String pEnterTime) {

		// Removes one note row permanently, trashed or not; same effect as deleteItem.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("note", "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 아카이브 
	 */
	public synchronized void deleteArchiveItem() {
	}


	/**
	 * 메모 삭제(폴더 삭제)
	 */
	public synchronized void deleteFolderHistoryItem(String pFolder) {

		// Removes every note in a folder, including trashed ones, unlike
		// deleteFolderHistoryItemExceptDeleteCheck.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("note", "folder_enter_time=?", new String[]{pFolder});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 메모 추가 (같은 생성시간의 메모가 없을 때만)
	 */
	public synchronized void addHistoryItem(String pFolderEnterTime, String pEnterTime, String pDdayYmd
			, String pDdayTitle, String pMemoContent, String pFolderPosition, String pBarYn
			, String pBarType, String pPriority, String pColor, String pFontSizeInt
			, String pAlarmTime, String pRecentYn) {

		// Inserts one note unless a row with the same enter_time already exists; in that case it
		// returns with no error and no change. An empty color becomes the default label color.
		// pColor, pEnterTime and pRecentYn must be non-null.
		if (pColor.equals("")) pColor = "#CFD8DC";

		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		Cursor cur = null;
		try {
			db = helper.getWritableDatabase();

			String currentCount = "0";
			String SQL = "SELECT count(*) AS cnt FROM note WHERE enter_time=?;";
			// The check and the insert share one writable handle inside the instance lock, so two
			// synchronized calls on this object cannot both pass the count test for the same key.
			cur = db.rawQuery(SQL, new String[]{pEnterTime});

			while (cur.moveToNext()) {
				currentCount = cur.getString(cur.getColumnIndex("cnt"));
				// Count text '0' means the key is free; any other count skips the insert.
				if (currentCount.equals("0")) {
					ContentValues values = new ContentValues();
					values.put("enter_time", pEnterTime);              //생성시간
					values.put("folder_enter_time", pFolderEnterTime); //폴더 값
					values.put("dday_ymd", pDdayYmd);                  //D-day
					values.put("dday_title", pDdayTitle);              //메모 제목
					values.put("memo_ct", pMemoContent);               //메모 내용
					values.put("bar_yn", pBarYn);
					values.put("bar_type", pBarType);
					// A new note starts as not favorite, not complete and not trashed. The
					// trash-related fields start as '', so addinfo5!='Y' holds for it.
					values.put("addinfo1", "N");                       //즐겨찾기
					values.put("addinfo2", pFolderPosition);           //폴더 기본 위치
					values.put("addinfo3", "");                        //완료
					values.put("addinfo4", pPriority);                 //중요도
					values.put("addinfo5", "");                        //삭제
					values.put("addinfo6", "");
					values.put("addinfo7", "");                        //휴지통 비울 때 이름 기억용
					values.put("addinfo8", "");                        //휴지통에서 원래 위치로 복원하기 위함
					values.put("addinfo9", pColor);                    //라벨
					values.put("addinfo12", pFontSizeInt);             //글자 크기

					//최근 조회순 처리용
					if (pRecentYn.equals("Y")) {
						// A recent note gets a 13-digit millisecond string. Others get '1', which
						// is non-empty, so getHistoryHistoryItems still lists them, below any such
						// key in descending order.
						values.put("addinfo13", getEnterTime()); //현재시각
					} else {
						values.put("addinfo13", "1");
					}

					// insert returns the new row id or -1; the result is not checked.
					db.insert("note", null, values);
				}

				// count(*) yields exactly one row, so the loop body runs once.
				break;
			}
		} finally {
			close(cur, db);
		}
	}


	/**
	 * 업데이트
	 */
	public synchronized void updateHistoryItem(String pEnterTime, String pDdayYmd, String pDdayTitle, String pMemoContent, String pFolderPosition, String pFavoriteYn, String pFolderColor, String pFontSizeInt, String pAlarmTime) {

		// Overwrites the editable fields of one note found by enter_time and derives the alarm
		// switch from pAlarmTime, which must be non-null.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("dday_ymd", pDdayYmd);
			values.put("dday_title", pDdayTitle);
			values.put("memo_ct", pMemoContent);
			values.put("addinfo2", pFolderPosition);
			values.put("bar_yn", pFavoriteYn);
			values.put("addinfo1", pFolderColor);
			values.put("addinfo4", pFontSizeInt);
			values.put("addinfo10", pAlarmTime);

			values.put("addinfo13", pFolderPosition);  //등록 순서를 기본값 폴더 위치와 동일하게 만듬
			// A non-empty alarm time sets addinfo11 to 'Y', which getAlarmList2 and getAlarmList
			// test; '' sets it to 'N'. With pAlarmTime '' the note stores addinfo10 '' and
			// addinfo11 'N', so it drops out of both alarm lists.
			if (!pAlarmTime.equals("")) {
				values.put("addinfo11", "Y"); //등록 위한 용도
			} else {
				values.put("addinfo11", "N");
			}

			// Nothing is inserted when no row has this enter_time.
			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 시간 지난 노트 체크 해제
	 */
	public synchronized void updateAlarmPassTimeComplete(String pUpperTime) {

		// In one statement, sets addinfo11 to 'N' on every note whose addinfo10 is at or before
		// pUpperTime, so those notes stop matching addinfo11='Y'. Rows with a NULL addinfo10 are
		// untouched because the comparison is not true for NULL.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			String SQL = "UPDATE note SET addinfo11='N' ";
			SQL += " WHERE 1=1 ";
			SQL += "   AND addinfo10 <= ? ";
			// execSQL binds the argument but does not report how many rows changed.
			db.execSQL(SQL, new Object[]{String.valueOf(pUpperTime)});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 알림 체크 해제
	 */
	public synchronized void updateAlarmComplete(String pEnterTime) {

		// Switches one note's alarm off by setting addinfo11 to 'N'. addinfo10 keeps the time, so
		// the note still appears in the lists that only require a non-empty addinfo10.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo11", "N");

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);

		}

	}


	/**
	 * 상단 바 노출 여부
	 */
	public synchronized void updatetTopBar(String pEnterTime, String pValue) {

		// Writes bar_yn; getAllBarYn lists only notes whose value is exactly 'Y'.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("bar_yn", pValue);

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 최신순 처리 (조회 시간 기록)
	 */
	public synchronized void updatetViewDateHms(String pEnterTime) {

		// Stamps addinfo13 with the current yyyyMMddHHmmss text, which places the note by that
		// time the next time getHistoryHistoryItems reads. getHistoryItem calls this on every
		// fetch.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo13", getCurrentYMDHMS());

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 9999999999999 로 세팅된 최근 기록 전체 초기화
	 */
	public synchronized void updatetRecents99999() {

		// Clears addinfo13 on every note whose value equals the literal below, taking those notes
		// out of getHistoryHistoryItems; any other value is untouched. getHistoryHistoryItems
		// calls this before its query.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo13", "");
			db.update("note", values, "addinfo13=?", new String[]{"9999999999999"});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 조회 시간 초기화
	 */
	public synchronized void updatetViewDateHmsBlank(String pEnterTime) {

		// Clears addinfo13 for one note, which keeps it out of getHistoryHistoryItems until
		// updatetViewDateHms stamps it again.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;

		try {
			db = helper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("addinfo13", "");

			db.update("note", values, "enter_time=?", new String[]{pEnterTime});
		} finally {
			close(null, db);
		}

	}


	/**
	 * 삭제
	 * @param itemId 기록 아이디
	 */
	public synchronized void deleteItem(String itemId) {

		// Permanent delete of one note by enter_time, identical in effect to deleteHistoryItem.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("note", "enter_time=?", new String[]{itemId});
		} finally {
			close(null, db);
		}
	}


	/**
	 * 전체 삭제
	 */
	public synchronized void clearHistory() {
		// Deletes every row of note, in all folders and including trashed ones; a null where
		// clause means no filter.
		CategoryDBHelper helper = new CategoryDBHelper(context);

		SQLiteDatabase db = null;
		try {
			db = helper.getWritableDatabase();
			db.delete("note", null, null);
		} finally {
			close(null, db);
		}
	}


	/** Closes resources related to the data base. */
	private static void close(Cursor cursor, SQLiteDatabase db) {
		// Either argument may be null: callers run this from finally blocks where the cursor or
		// database may never have been opened, and the write methods always pass null for the
		// cursor.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			// The cursor is closed before the database it came from.
			db.close();
		}
	}

}
