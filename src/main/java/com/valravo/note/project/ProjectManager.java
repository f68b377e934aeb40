/*
 * Keeps the rows of a SQLite table named project, opened through CategoryDBHelper: listing, single
 * lookups, soft and hard deletes, restores, and single-column updates keyed by enter_time. Every
 * public method builds a new helper from the stored Context, opens the database, runs one query or
 * write, and closes the cursor and database in a finally block through close(). Deletion is mostly
 * soft: addinfo5 is set to "Y" with a deletion date in addinfo6, and the list queries filter on
 * that flag. addinfo13 holds a millisecond string from getEnterTime(), refreshed on create, edit
 * and view, and it drives the recent-history list.
 */
package com.valravo.note.project;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valravo.note.category.CategoryDBHelper;
import com.valravo.note.category.CategoryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Most methods are synchronized on this instance, so calls through one ProjectManager run one at a
 * time; separate instances or other classes opening the same database are not serialized by this.
 */
public final class ProjectManager {
    private static final String TAG = "ProjectManager";

    /**
     * Used only to build a fresh CategoryDBHelper, and for list rows a CategoryManager, on every
     * call; no database handle is kept between calls.
     */
    private final Context activity;

    public ProjectManager(Context activity) {
        this.activity = activity;
    }

    /**
     * Returns non-deleted rows, optionally filtered by searchWord, in the order picked by
     * sortType. sortType and searchWord must be non-null, since equals() is called on both. Each
     * item's folder count comes from CategoryManager.getProjectFolderCnt on that row's enter_time.
     */
    public synchronized List<ProjectItem> getCategoryItems(String sortType, String projectCategoryName, String searchWord) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        List<ProjectItem> destList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();
            // "WHERE 1=1" lets every later condition be appended uniformly with a leading AND.
            String query = "SELECT * FROM project WHERE 1=1 ";
            // In SQL, NULL != 'Y' is not true, so rows whose addinfo5 is NULL are left out as well
            // as those marked "Y"; addProjectItem writes "" there so new rows pass.
            query += "  AND addinfo5!='Y' ";   // 삭제되지 않은 항목
            String[] args = null;
            // An empty searchWord adds no filter and leaves args null, which rawQuery accepts when
            // the query has no placeholders.
            if (!searchWord.equals("")) {
                // The word is bound twice, once per placeholder, and concatenated with '%' inside
                // SQL, so a search for "ab" matches any title or memo containing "ab" without
                // quoting the text into the query.
                query += " AND (ct_title LIKE '%' || ? || '%' OR memo_ct LIKE '%' || ? || '%') ";
                args = new String[]{searchWord, searchWord};
            }

            // Each key maps to one ORDER BY clause; an unknown key such as "" falls into the final
            // else.
            if (sortType.equals("DATE")) {
                query += "ORDER BY enter_time DESC ";
            } else if (sortType.equals("DATE_ASC")) {
                query += "ORDER BY enter_time ASC ";
            } else if (sortType.equals("TITLE")) {
                query += "ORDER BY ct_title ASC ";
            } else if (sortType.equals("ENTER_DATE_DESC")) {
                query += "ORDER BY addinfo2 DESC ";
            } else if (sortType.equals("ENTER_DATE_ASC")) {
                query += "ORDER BY addinfo2 ASC ";
            } else if (sortType.equals("PRIORITY_DESC")) {
                query += " ORDER BY addinfo4 DESC, addinfo2 DESC ";
            } else {
                // Same ordering as PRIORITY_DESC: addinfo4 descending, ties broken by addinfo2
                // descending.
                query += " ORDER BY addinfo4 DESC, addinfo2 DESC ";     // 우선 순위 DESC, 최신순
            }
            // Uses the column name lookups below, so the project table must have every column read
            // here or getColumnIndex returns -1 and getString fails.
            cursor = db.rawQuery(query, args);
            while (cursor.moveToNext()) {
                String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                String title = cursor.getString(cursor.getColumnIndex("ct_title"));
                String setKey = cursor.getString(cursor.getColumnIndex("enter_time"));
                String contentInfo = cursor.getString(cursor.getColumnIndex("memo_ct"));

                String favoriteKey = cursor.getString(cursor
                        .getColumnIndex("addinfo1"));
                // Null optional columns become "" so callers can compare strings without null
                // checks.
                if (favoriteKey == null) {
                    favoriteKey = "";
                }

                String categoryKey = cursor.getString(cursor
                        .getColumnIndex("addinfo2"));
                if (categoryKey == null) {
                    categoryKey = "";
                }
                String alarmKey = cursor.getString(cursor
                        .getColumnIndex("addinfo3"));
                if (alarmKey == null) {
                    alarmKey = "";
                }
                String priorityKey = cursor.getString(cursor
                        .getColumnIndex("addinfo4"));
                if (priorityKey == null) {
                    priorityKey = "";
                }
                String delKey = cursor.getString(cursor
                        .getColumnIndex("addinfo5"));      // 삭제구분 1
                if (delKey == null) {
                    delKey = "";
                }

                String memoColor = cursor.getString(cursor
                        .getColumnIndex("addinfo9"));      // 메모 컬러
                if (memoColor == null) {
                    memoColor = "";
                }
                String viewDateHms = cursor.getString(cursor
                        .getColumnIndex("addinfo13"));      // 보기일시
                if (viewDateHms == null) {
                    viewDateHms = "";
                }

                // Runs one extra lookup per row; its result fills the folder-count slot of
                // ProjectItem.
                CategoryManager categoryManager = new CategoryManager(activity);
                String folderCount = categoryManager.getProjectFolderCnt(setKey);
                destList.add(new ProjectItem(ymdhms, title, setKey, contentInfo,
                        "", "", favoriteKey, categoryKey, alarmKey, priorityKey, delKey, memoColor, folderCount, viewDateHms));
            }
        } finally {
            // Runs even when the query or a row read throws, so the cursor and database are always
            // released.
            close(cursor, db);
        }
        return destList;
    }

    /**
     * Looks up the row whose enter_time equals enterKey and returns it as a ProjectItem, or null
     * when no row matches. Deleted rows are not excluded here.
     */
    public synchronized ProjectItem getCategoryItem(String enterKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getReadableDatabase();
            String query = "SELECT * FROM project"
                    + " WHERE enter_time=? ";
            // String.valueOf on a String returns the same text, or "null" when enterKey is null,
            // which then matches no real key.
            cursor = db.rawQuery(query, new String[]{String.valueOf(enterKey)});
            // Only the first matching row is read; any further rows with the same enter_time are
            // ignored.
            if (cursor.moveToNext()) {
                String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                String title = cursor.getString(cursor.getColumnIndex("ct_title"));
                String setKey = cursor.getString(cursor.getColumnIndex("enter_time"));
                String contentInfo = cursor.getString(cursor.getColumnIndex("memo_ct"));
                // Unlike the list method, these columns are passed through as read, so the item
                // may hold nulls here; only memoColor and viewDateHms are defaulted to "".
                String favoriteKey = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String categoryKey = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String alarmKey = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String priorityKey = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String delKey = cursor.getString(cursor.getColumnIndex("addinfo5"));      // 삭제구분 1

                String memoColor = cursor.getString(cursor.getColumnIndex("addinfo9"));      // 메모 컬러
                if (memoColor == null) {
                    memoColor = "";
                }
                String viewDateHms = cursor.getString(cursor.getColumnIndex("addinfo13"));      // 보기일시
                if (viewDateHms == null) {
                    viewDateHms = "";
                }

                CategoryManager categoryManager = new CategoryManager(activity);
                String folderCount = categoryManager.getProjectFolderCnt(setKey);
                return new ProjectItem(ymdhms, title, setKey, contentInfo,
                        "", "", favoriteKey, categoryKey, alarmKey, priorityKey, delKey, memoColor, folderCount, viewDateHms);
            } else {
                // The finally block still closes the cursor and database after this return.
                return null;
            }
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Returns ct_title of the row keyed by categoryKey, or "" when no row matches; a row whose
     * ct_title is NULL yields null instead.
     */
    public synchronized String getProjectName(String categoryKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String projectName = "";
        try {
            db = dbHelper.getReadableDatabase();
            String query = "SELECT * FROM project"
                    + " WHERE enter_time=? ";
            cursor = db.rawQuery(query, new String[]{String.valueOf(categoryKey)});
            if (cursor.moveToNext()) {
                projectName = cursor.getString(cursor.getColumnIndex("ct_title"));
                return projectName;
            } else {
                return projectName;
            }
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Lists soft-deleted rows (addinfo5 = "Y"), most recently deleted first by the addinfo6 value
     * written in deleteCheckProjectItem. Not synchronized, unlike most methods here.
     */
    public List<ProjectItem> getProjectTrashItems() {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ProjectItem> destList = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            String query = "SELECT * FROM project WHERE 1=1 ";
            query += "   AND addinfo5='Y' ";      // 삭제된 항목
            // addinfo6 is compared as stored, so the order follows whatever deleteDate text
            // callers passed in.
            query += "ORDER BY addinfo6 DESC ";    // 삭제일시
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                    String title = cursor.getString(cursor.getColumnIndex("ct_title"));
                    String setKey = cursor.getString(cursor.getColumnIndex("enter_time"));
                    String contentInfo = cursor.getString(cursor.getColumnIndex("memo_ct"));

                    String favoriteKey = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    if (favoriteKey == null) {
                        favoriteKey = "";
                    }
                    String childProjectYn = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if (childProjectYn == null) {
                        childProjectYn = "";
                    }
                    String alarmKey = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if (alarmKey == null) {
                        alarmKey = "";
                    }
                    String priorityKey = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if (priorityKey == null) {
                        priorityKey = "";
                    }
                    String deleteYn = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if (deleteYn == null) {
                        deleteYn = "";
                    }

                    // In this list, addinfo8 fills the slot that getCategoryItems fills with the
                    // folder count; no per-row CategoryManager lookup is made.
                    String addInfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                    if (addInfo8 == null) {
                        addInfo8 = "";
                    }
                    String memoColor = cursor.getString(cursor.getColumnIndex("addinfo9"));     // 메모 컬러
                    if (memoColor == null) {
                        memoColor = "";
                    }
                    String viewDateHms = cursor.getString(cursor.getColumnIndex("addinfo13"));      // 보기일시
                    if (viewDateHms == null) {
                        viewDateHms = "";
                    }
                    // addinfo2 is passed in the same position the other list methods use for
                    // categoryKey.
                    destList.add(new ProjectItem(ymdhms, title, setKey, contentInfo,
                            "", "", favoriteKey, childProjectYn, alarmKey, priorityKey, deleteYn, memoColor, addInfo8, viewDateHms));
                }
            }
        } finally {
            close(cursor, db);
        }
        return destList;
    }

    /**
     * Returns up to 10 non-deleted rows that have a view time, most recently viewed first.
     * updatetViewDateHms moves a row up this list and updatetViewDateHmsBlank removes it.
     */
    public List<ProjectItem> getProjectHistoryItems() {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<ProjectItem> destList = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();

            // 최근 본 순 10건
            String favoriteQuery = " SELECT * FROM project ";
            favoriteQuery += " WHERE 1=1 ";
            favoriteQuery += "   AND addinfo5!='Y' ";      // 삭제되지 않은 항목
            // Excludes rows cleared to "" and, since NULL != '' is not true, rows whose addinfo13
            // is NULL.
            favoriteQuery += "   AND addinfo13!='' ";

            // addinfo13 holds values from getEnterTime(), so newer views sort first here as long
            // as the stored strings have equal length.
            favoriteQuery += " ORDER BY addinfo13 DESC ";
            // Offset 0, count 10: the 10 most recent views at most.
            favoriteQuery += " LIMIT 0, 10 ";

            String query = favoriteQuery;
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                    String title = cursor.getString(cursor.getColumnIndex("ct_title"));
                    String setKey = cursor.getString(cursor.getColumnIndex("enter_time"));

                    String favoriteKey = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    if (favoriteKey == null) {
                        favoriteKey = "";
                    }
                    String childProjectYn = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if (childProjectYn == null) {
                        childProjectYn = "";
                    }
                    String alarmKey = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if (alarmKey == null) {
                        alarmKey = "";
                    }
                    String priorityKey = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if (priorityKey == null) {
                        priorityKey = "";
                    }
                    String deleteYn = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if (deleteYn == null) {
                        deleteYn = "";
                    }

                    String addInfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                    if (addInfo8 == null) {
                        addInfo8 = "";
                    }
                    String memoColor = cursor.getString(cursor.getColumnIndex("addinfo9"));     // 메모 컬러
                    if (memoColor == null) {
                        memoColor = "";
                    }
                    String viewDateHms = cursor.getString(cursor.getColumnIndex("addinfo13"));      // 보기일시
                    if (viewDateHms == null) {
                        viewDateHms = "";
                    }
                    // The memo text is not loaded for history rows; contentInfo is always "".
                    destList.add(new ProjectItem(ymdhms, title, setKey, "",
                            "", "", favoriteKey, childProjectYn, alarmKey, priorityKey, deleteYn, memoColor, addInfo8, viewDateHms));
                }
            }
        } finally {
            close(cursor, db);
        }
        return destList;
    }

    /**
     * Soft delete: marks the row with addinfo5 = "Y" and stores deleteDate in addinfo6, which
     * removes it from the normal and history lists and places it in the trash list.
     * restoreProjectItem undoes both fields.
     */
    public void deleteCheckProjectItem(String projectKey, String deleteDate) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "Y");               // 삭제구분1 -> "Y" 입력
            values.put("addinfo6", deleteDate);     // 삭제일시
            // A key with no row updates nothing and raises no error.
            db.update("project", values,
                    "enter_time=?", new String[]{projectKey});            // whereArgs
        } finally {
            close(null, db);
        }
    }
    /**
     * Reports whether the row's addinfo1 equals "Y". A missing row or a NULL value gives false,
     * and so does the "N" that addProjectItem writes for new rows.
     */
    public synchronized boolean getFavoriteKeyAdd(String categoryKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;

        try {
            db = dbHelper.getReadableDatabase();
            String favoriteKey = "";
            String query = "SELECT addinfo1 FROM project"
                    + " WHERE enter_time=? ";

            cursor = db.rawQuery(query, new String[]{String.valueOf(categoryKey)});
            if (cursor.moveToNext()) {
                favoriteKey = cursor.getString(cursor
                        .getColumnIndex("addinfo1"));
                if (favoriteKey == null) {
                    favoriteKey = "";
                }
            }
            // Comparing on the constant-default string means any value other than exactly "Y",
            // such as "y" or "N", reads as not favorite.
            return favoriteKey.equals("Y");
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Finds the enter_time of a non-deleted row whose ct_title matches projectName exactly,
     * returning "-1" when none exists.
     */
    public synchronized String getProjectExistKey(String projectName) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        ArrayList<String> result = new ArrayList<>();
        try {
            db = dbHelper.getReadableDatabase();
            String query = "SELECT enter_time"
                    + " FROM project"
                    + " WHERE 1=1 ";
            query += "   AND ct_title=? ";
            query += "   AND addinfo5!='Y' ";
            cursor = db.rawQuery(query, new String[]{String.valueOf(projectName)});
            // With no ORDER BY, which row comes first is not fixed when several live rows share
            // the same title.
            if (cursor.moveToNext()) {
                String setKey = cursor.getString(cursor
                        .getColumnIndex("enter_time"));
                return setKey;
            } else {
                // Callers must test for this "-1" text rather than null or an empty string.
                return "-1";
            }
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Sets addinfo9, the memo colour, for the row keyed by enterKey; getCategoryItems and
     * getCategoryItem read it back as memoColor.
     */
    public synchronized void updateColor(String enterKey, String colorKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo9", colorKey);      // 메모 컬러

            String whereClause = "enter_time=?";
            String[] whereArgs = {enterKey};
            db.update("project", values, whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Reverses deleteCheckProjectItem by writing "" to both addinfo5 and addinfo6; "" passes the
     * addinfo5 != 'Y' filters, so the row reappears in the normal lists.
     */
    public void restoreProjectItem(String settingKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "");               // 삭제구분1 초기화
            values.put("addinfo6", "");     // 삭제일시 초기화
            db.update("project", values,
                    "enter_time=?", new String[]{settingKey});            // whereArgs
        } finally {
            close(null, db);
        }
    }

    /**
     * Writes keyValue into addinfo1; getFavoriteKeyAdd treats only "Y" as a favorite.
     */
    public synchronized void updatetFavoriteKeyAdd(String cKey, String keyValue) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo1", keyValue);      // 즐겨찾기 등록 추가
            String whereClause = "enter_time=?";
            String[] whereArgs = {cKey};
            db.update("project", values, whereClause,
                    whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Hard delete: removes the row outright, so it cannot be restored from the trash list.
     */
    public synchronized void deleteCategoryItem(String settingKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();

            String whereClause = "enter_time=?";
            String[] whereArgs = {settingKey};
            db.delete("project", whereClause, whereArgs);

        } finally {
            close(null, db);
        }
    }

    /**
     * Inserts a new row keyed by settingKey unless one already exists, which makes a repeated call
     * with the same key do nothing. memoColor must be non-null.
     */
    public synchronized void addProjectItem(String ymdhms, String title,
                                           String settingKey, String content, String favoriteKey, String categoryKey,
                                           String priorityKey, String memoColor) {
        // An empty colour becomes "#CFD8DC" so every new row has a colour value in addinfo9.
        if (memoColor.equals("")) {
            memoColor = "#CFD8DC";
        }

        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = dbHelper.getWritableDatabase();
            // 중복 입력 방지
            String sql = "SELECT count(*) AS cnt FROM project WHERE enter_time=?;";
            // The count and the insert run on the same connection without a transaction; only the
            // synchronized lock on this instance keeps two calls from interleaving.
            cursor = db.rawQuery(sql, new String[]{settingKey});
            if (cursor.moveToNext()) {
                String cnt = cursor.getString(cursor.getColumnIndex("cnt"));
                // count(*) comes back as an integer and getString turns it into text, so a new key
                // reads as "0".
                if (cnt.equals("0")) {
                    ContentValues values = new ContentValues();
                    values.put("ymdhms", ymdhms);
                    values.put("ct_title", title);
                    values.put("enter_time", settingKey);
                    values.put("memo_ct", content);
                    // New rows start as not favorite ("N") with empty addinfo2 and addinfo3,
                    // whatever favoriteKey and categoryKey hold.
                    values.put("addinfo1", "N");   // 즐겨찾기 구분값
                    values.put("addinfo2", "");
                    values.put("addinfo3", "");
                    values.put("addinfo4", priorityKey);    // 우선순위
                    values.put("addinfo5", "");    // 삭제유무
                    values.put("addinfo9", memoColor);     // 메모 배경색
                    // Setting a view time on insert puts the new row straight into
                    // getProjectHistoryItems.
                    values.put("addinfo13", getEnterTime());     // 보기일시
                    db.insert("project", null, values);
                }
            }
        } finally {
            close(cursor, db);
        }
    }

    /**
     * Builds a time string from System.currentTimeMillis() for the view-time column and logs each
     * call.
     */
    public synchronized String getEnterTime() {
        Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
        String setDate = "" + System.currentTimeMillis();
        int cutNum = 13;
        // A 13-digit millisecond count is returned unchanged; only a 14-digit or longer count
        // would be cut to its first 13 digits.
        if (setDate.length() > cutNum) {
            setDate = setDate.substring(0, cutNum);
        }
        return setDate;
    }

    /**
     * Overwrites image_name, ymdhms, ct_title, memo_ct and addinfo2 of the row keyed by
     * settingKey, and refreshes its view time so the edit shows up at the top of history.
     */
    public synchronized void updateCategoryItem(String imagekey, String ymdhms,
                                                String title, String settingKey, String content, String category,
                                                String extraInfo) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("image_name", imagekey);
            values.put("ymdhms", ymdhms);
            values.put("ct_title", title);
            values.put("memo_ct", content);
            values.put("addinfo2", category);      // 카테고리명 저장
            values.put("addinfo13", getEnterTime());     // 보기일시
            String whereClause = "enter_time=?";
            String[] whereArgs = {settingKey};
            db.update("project", values, whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Renames a row by writing folderName to ct_title; getProjectExistKey then finds it under the
     * new title.
     */
    public synchronized void updateCategoryFolderName(String enterKey, String folderName) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ct_title", folderName);

            String whereClause = "enter_time=?";
            String[] whereArgs = {enterKey};
            db.update("project", values, whereClause,
                    whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Writes addinfo4, the first sort key of the priority order in getCategoryItems.
     */
    public synchronized void updatePriority(String projectName, String priority) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo4", priority);
            String whereClause = "enter_time=?";
            // projectName is matched against enter_time, so callers pass the row key here, not a
            // title.
            String[] whereArgs = {projectName};
            db.update("project", values, whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Stamps the row with the current time from getEnterTime(), moving it to the front of
     * getProjectHistoryItems.
     */
    public synchronized void updatetViewDateHms(String projectKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo13", getEnterTime());     // 보기일시
            String whereClause = "enter_time=?";
            String[] whereArgs = {projectKey};
            db.update("project", values, whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Clearing addinfo13 to "" drops the row from the history list without deleting or hiding it
     * elsewhere.
     */
    public synchronized void updatetViewDateHmsBlank(String projectKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo13", "");     // 보기일시
            String whereClause = "enter_time=?";
            String[] whereArgs = {projectKey};
            db.update("project", values, whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Writes imagekey into the dday_method column of the row keyed by settingKey; none of the
     * reads in this class return that column.
     */
    public synchronized void updateCategoryItemCategory(String imagekey, String settingKey) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dday_method", imagekey);
            String whereClause = "enter_time=?";
            String[] whereArgs = {settingKey};
            db.update("project", values, whereClause,
                    whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Hard delete by key, the same statement as deleteCategoryItem.
     */
    public synchronized void deleteItem(String enterTime) {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String whereClause = "enter_time=?";
            String[] whereArgs = {enterTime};
            db.delete("project", whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Deletes rows from the project table as a whole, not only their view times.
     */
    public synchronized void clearHistory() {
        SQLiteOpenHelper dbHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getWritableDatabase();
            String whereClause = null;
            String[] whereArgs = null;
            // A null where clause makes SQLiteDatabase.delete remove every row of project, live
            // and soft-deleted alike.
            db.delete("project", whereClause, whereArgs);
        } finally {
            close(null, db);
        }
    }

    /**
     * Closes the cursor before the database that produced it; either may be null when opening or
     * querying failed early, and write-only methods pass null for the cursor.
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
