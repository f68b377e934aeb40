/*
 * Stores folder records in the SQLite table "category" through CategoryDBHelper and turns them
 * into CategoryItem objects for folder lists, single lookups, a trash view and a recently opened
 * view. Each method builds its own helper, opens a database, runs one query, insert, update or
 * delete, and closes the cursor and database in a finally block through close. Rows are keyed by
 * enter_time and grouped under a parent key in addinfo3. Trashing sets addinfo5 to "Y" and stamps
 * addinfo6, and restoring blanks both. getEnterTime supplies the millisecond string used for new
 * keys and for the addinfo13 stamp that getCategoryHistoryItems sorts on.
 */
package com.valravo.note.category;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state other than the context, so instances can be created freely. The synchronized
 * keyword only serializes calls made on the same instance, because each call opens its own helper
 * and database.
 */
public final class CategoryManager {
    private static final  String TAG = "CategoryManager";

    /**
     * Passed to every CategoryDBHelper and HistoryManager this class creates, and held for the
     * life of the instance.
     */
    private final Context activity;

    public CategoryManager(Context activity){

        this.activity = activity;
    }

    /**
     * Returns the rows that are not in the trash, optionally limited to one parent key and to a
     * title or memo search, in the requested order. An empty in_prjt_key or search text drops that
     * filter. Each returned item also carries a count fetched per row from HistoryManager. A null
     * order or in_prjt_key throws NullPointerException on the equals calls.
     */
    public synchronized List<CategoryItem> getCategoryItems(final String order, final String kategorie, final String query, final String in_prjt_key) {

        // Passes the query through StringUtil.Chg twice, once pairing the single quote with an
        // empty string and once pairing the double quote with an empty string. This happens before
        // the text is spliced into the quoted LIKE literals below.
        String searchQuery = StringUtil.Chg(StringUtil.Chg(query, "'", ""), "\"", "");

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        final List<CategoryItem> items = new ArrayList<CategoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();


            // The always-true 1=1 lets every optional condition after it begin with AND, whichever
            // of them are added.
            String sql = "SELECT * FROM category WHERE 1=1 ";
            // Hides trashed rows. In SQL a NULL addinfo5 makes this comparison unknown, so such
            // rows are filtered out as well; rows inserted by addCategoryItem store "" and pass.
            sql += "  AND addinfo5!='Y' ";
            if(!in_prjt_key.equals("")){
                sql += " AND addinfo3='" + in_prjt_key + "' ";
            }
            if(!searchQuery.equals("")){
                // Matches the text anywhere in the title or the memo. SQLite LIKE ignores case for
                // ASCII letters, so "abc" also finds "ABC".
                sql += " AND (ct_title LIKE '%" + searchQuery + "%' OR memo_ct LIKE '%" + searchQuery + "%') ";
            }

            // Unknown or empty order values fall through to the last branch, which gives the same
            // ordering as "PRIORITY_DESC": addinfo4 descending, with ties broken by newest
            // enter_time.
            if(order.equals("DATE")) {
                sql += "ORDER BY enter_time DESC ";
            }else if(order.equals("DATE_ASC")) {
                sql += "ORDER BY enter_time ASC ";
            }else if(order.equals("TITLE")){
                sql += "ORDER BY ct_title ASC ";
            } else if(order.equals("ENTER_DATE_DESC")){
                sql += "ORDER BY addinfo2 DESC ";
            }else if(order.equals("ENTER_DATE_ASC")){
                sql += "ORDER BY addinfo2 ASC ";
            }else if(order.equals("PRIORITY_DESC")){
                sql += " ORDER BY addinfo4 DESC, enter_time DESC ";
            }else {
                sql += " ORDER BY addinfo4 DESC, enter_time DESC ";
            }

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    // Makes one extra HistoryManager lookup per row, keyed by this row's
                    // enter_time, so a list of N folders costs N further queries.
                    String folderMemoCnt = new HistoryManager(activity).getFolderMemoCnt(cursor.getString(cursor.getColumnIndex("enter_time")));
                    // Each addinfo column and the count are turned from NULL into "". The six
                    // leading columns, ymdhms through bar_type, are passed through unchanged and
                    // may be null.
                    if(addinfo1 == null) addinfo1 = "";
                    String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if(addinfo2 == null) addinfo2 = "";
                    String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if(addinfo3 == null) addinfo3 = "";
                    String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if(addinfo4 == null) addinfo4 = "";
                    String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if(addinfo5 == null) addinfo5 = "";
                    String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
                    if(addinfo6 == null) addinfo6 = "";
                    String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
                    if(addinfo7 == null) addinfo7 = "";
                    String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                    if(addinfo8 == null) addinfo8 = "";
                    String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
                    if(addinfo9 == null) addinfo9 = "";
                    String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
                    if(addinfo13 == null) addinfo13 = "";
                    if(folderMemoCnt == null) folderMemoCnt = "";

                    // Constructor arguments are positional: six base columns, then addinfo1
                    // through addinfo9, then the folder memo count, then addinfo13 last. The other
                    // builders in this class follow the same 17-slot order.
                    final CategoryItem item = new CategoryItem(cursor.getString(cursor.getColumnIndex("ymdhms")),
                            cursor.getString(cursor.getColumnIndex("ct_title")),
                            cursor.getString(cursor.getColumnIndex("enter_time")),
                            cursor.getString(cursor.getColumnIndex("memo_ct")),
                            cursor.getString(cursor.getColumnIndex("bar_yn")),
                            cursor.getString(cursor.getColumnIndex("bar_type")),
                            addinfo1,
                            addinfo2,
                            addinfo3,
                            addinfo4,
                            addinfo5,
                            addinfo6,
                            addinfo7,
                            addinfo8,
                            addinfo9,
                            folderMemoCnt,
                            addinfo13);

                    items.add(item);
                }
            }
        }finally{
            // Runs on success and on exceptions alike, closing both the cursor and the database
            // opened in this call.
            close(cursor, db);
        }
        return items;
    }

    /**
     * Returns one item per row under the given parent, filling only enter_time and leaving the
     * other 16 slots as "". Trashed rows are included here because there is no addinfo5 condition.
     */
    public synchronized List<CategoryItem> getCategorySimpleItems(final String in_prjt_key) {

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        final List<CategoryItem> items = new ArrayList<CategoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();

            String sql = "SELECT enter_time FROM category WHERE 1=1 ";
            sql += " AND addinfo3='" + in_prjt_key + "' ";

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    final CategoryItem item = new CategoryItem("" ,
                                                                "",
                            cursor.getString(cursor.getColumnIndex("enter_time")),
                            "","","","","","","","","","","","","","");
                    items.add(item);
                }
            }
        }finally{
            close(cursor, db);
        }
        return items;
    }

    /**
     * Returns the first row whose enter_time matches, or null when none does. Unlike the list
     * methods, addinfo1 through addinfo5 are passed through without turning NULL into "". The
     * finally block closes the cursor only after the item has been built from it.
     */
    public synchronized CategoryItem getCategoryItem(final String enterTime) {

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM category WHERE enter_time='" + enterTime + "' ", null);
            // The cursor is used without a null check. moveToNext returning false selects the null
            // result.
            if (cursor.moveToNext()) {

                String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
                if(addinfo6 == null) addinfo6 = "";
                String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
                if(addinfo7 == null) addinfo7 = "";
                String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                if(addinfo8 == null) addinfo8 = "";
                String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
                if(addinfo9 == null) addinfo9 = "";
                String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
                if(addinfo13 == null) addinfo13 = "";

                String folderMemoCnt = new HistoryManager(activity).getFolderMemoCnt(cursor.getString(cursor.getColumnIndex("enter_time")));

                final CategoryItem item = new CategoryItem(cursor.getString(cursor.getColumnIndex("ymdhms")),
                        cursor.getString(cursor.getColumnIndex("ct_title")),
                        cursor.getString(cursor.getColumnIndex("enter_time")),
                        cursor.getString(cursor.getColumnIndex("memo_ct")),
                        cursor.getString(cursor.getColumnIndex("bar_yn")),
                        cursor.getString(cursor.getColumnIndex("bar_type")),
                        cursor.getString(cursor.getColumnIndex("addinfo1")),
                        cursor.getString(cursor.getColumnIndex("addinfo2")),
                        cursor.getString(cursor.getColumnIndex("addinfo3")),
                        cursor.getString(cursor.getColumnIndex("addinfo4")),
                        cursor.getString(cursor.getColumnIndex("addinfo5")),
                        addinfo6,
                        addinfo7,
                        addinfo8,
                        addinfo9,
                        folderMemoCnt,
                        addinfo13);
                return item;
            }
            else
                return null;
        }finally{
            close(cursor, db);
        }
    }

    //휴지통 삭제
    public void deleteCheckCategoryItem(final String enterTime, String date_str)  {
        // Moves a folder to the trash without deleting it: addinfo5 becomes "Y" and addinfo6 takes
        // date_str. getCategoryTrashItems sorts on that addinfo6 value, and restoreCategoryItem
        // clears both columns again. This method is not synchronized.
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "Y");
            values.put("addinfo6", date_str);
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Returns the title of the first row with this enter_time, or "" when there is none. Trashed
     * rows are found too. A NULL title comes back as null.
     */
    public synchronized String getCategoryName(final String enterTime)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM category WHERE enter_time='" + enterTime + "' ", null);
            if (cursor.moveToNext())
                return cursor.getString(cursor.getColumnIndex("ct_title"));
            else
                return "";
        }finally{
            close(cursor, db);
        }
    }

    /**
     * Lists only trashed rows. They are sorted by the addinfo6 string stored by
     * deleteCheckCategoryItem, compared as text in descending order. Each item also gets the
     * HistoryManager count, like getCategoryItems.
     */
    public List<CategoryItem> getCategoryTrashItems() {

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        final List<CategoryItem> items = new ArrayList<CategoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();

            String sql = "SELECT * FROM category WHERE 1=1 ";
            sql += "   AND addinfo5='Y' ";

            // 삭제 날짜 순서대로
            sql += "ORDER BY addinfo6 DESC ";

            // Every condition here is fixed text, so no caller input reaches this query.
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    if(addinfo1 == null) addinfo1 = "";
                    String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if(addinfo2 == null) addinfo2 = "";
                    String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if(addinfo3 == null) addinfo3 = "";
                    String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if(addinfo4 == null) addinfo4 = "";
                    String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if(addinfo5 == null) addinfo5 = "";
                    String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
                    if(addinfo6 == null) addinfo6 = "";
                    String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
                    if(addinfo7 == null) addinfo7 = "";
                    String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                    if(addinfo8 == null) addinfo8 = "";
                    String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
                    if(addinfo9 == null) addinfo9 = "";
                    String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
                    if(addinfo13 == null) addinfo13 = "";

                    String folderMemoCnt = new HistoryManager(activity).getFolderMemoCnt(cursor.getString(cursor.getColumnIndex("enter_time")));

                    final CategoryItem item = new CategoryItem(cursor.getString(cursor.getColumnIndex("ymdhms")),
                            cursor.getString(cursor.getColumnIndex("ct_title")),
                            cursor.getString(cursor.getColumnIndex("enter_time")),
                            cursor.getString(cursor.getColumnIndex("memo_ct")),
                            cursor.getString(cursor.getColumnIndex("bar_yn")),
                            cursor.getString(cursor.getColumnIndex("bar_type")),
                            addinfo1,
                            addinfo2,
                            addinfo3,
                            addinfo4,
                            addinfo5,
                            addinfo6,
                            addinfo7,
                            addinfo8,
                            addinfo9,
                            folderMemoCnt,
                            addinfo13);
                    items.add(item);
                }
            }
        }finally{
            close(cursor, db);
        }
        return items;
    }

    /**
     * Returns up to ten rows that are not trashed and have a non-empty addinfo13, newest stamp
     * first. memo_ct and the folder count are left as "", so no HistoryManager lookups are made.
     */
    public List<CategoryItem> getCategoryHistoryItems() {

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        final List<CategoryItem> items = new ArrayList<CategoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();

            String sql = " SELECT * FROM category  WHERE 1=1 ";
            sql += "   AND addinfo5!='Y' ";
            // A NULL addinfo13 also fails this test, so only rows stamped by addCategoryItem,
            // updateCategoryItem or updatetViewDateHms appear. Rows blanked by
            // updatetViewDateHmsBlank drop out.
            sql += "   AND addinfo13!='' ";

            //문서만 최근 연 순서대로 가져온다.
            sql += " ORDER BY addinfo13 DESC ";

            //10건만 노출되게 한다.
            sql += " LIMIT 0, 10 ";

            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {

                    String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                    if(addinfo1 == null) addinfo1 = "";
                    String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                    if(addinfo2 == null) addinfo2 = "";
                    String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                    if(addinfo3 == null) addinfo3 = "";
                    String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                    if(addinfo4 == null) addinfo4 = "";
                    String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                    if(addinfo5 == null) addinfo5 = "";
                    String addinfo6 = cursor.getString(cursor.getColumnIndex("addinfo6"));
                    if(addinfo6 == null) addinfo6 = "";
                    String addinfo7 = cursor.getString(cursor.getColumnIndex("addinfo7"));
                    if(addinfo7 == null) addinfo7 = "";
                    String addinfo8 = cursor.getString(cursor.getColumnIndex("addinfo8"));
                    if(addinfo8 == null) addinfo8 = "";
                    String addinfo9 = cursor.getString(cursor.getColumnIndex("addinfo9"));
                    if(addinfo9 == null) addinfo9 = "";
                    String addinfo13 = cursor.getString(cursor.getColumnIndex("addinfo13"));
                    if(addinfo13 == null) addinfo13 = "";

                    final CategoryItem item = new CategoryItem(cursor.getString(cursor.getColumnIndex("ymdhms")),
                            cursor.getString(cursor.getColumnIndex("ct_title")),
                            cursor.getString(cursor.getColumnIndex("enter_time")),
                            "",
                            cursor.getString(cursor.getColumnIndex("bar_yn")),
                            cursor.getString(cursor.getColumnIndex("bar_type")),
                            addinfo1,
                            addinfo2,
                            addinfo3,
                            addinfo4,
                            addinfo5,
                            addinfo6,
                            addinfo7,
                            addinfo8,
                            addinfo9,
                            "",
                            addinfo13);
                    items.add(item);
                }
            }
        }finally{
            close(cursor, db);
        }
        return items;
    }

    /**
     * Returns the enter_time of a non-trashed row under project_key whose title equals title
     * exactly, or "-1" when there is none. The title is quoted with DatabaseUtils.sqlEscapeString.
     * A null title becomes the string "null" through String.valueOf, so it matches a folder
     * literally named null.
     */
    public synchronized String getFolderExistKey(String project_key, String title)  {

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        final List<CategoryItem> items = new ArrayList<CategoryItem>();
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        String existKey   = "-1";
        try{
            db = helper.getReadableDatabase();

            String sql = "SELECT enter_time FROM category WHERE 1=1 ";

            sql += "   AND addinfo3='" + project_key +  "' ";
            sql += "   AND ct_title=" + DatabaseUtils.sqlEscapeString(String.valueOf(title)) +  " ";
            sql += "   AND addinfo5!='Y' ";

            cursor = db.rawQuery(sql, null);
            // Only the first match is read. If duplicates exist, which key comes back depends on
            // the row order SQLite returns.
            if (cursor.moveToNext()) {
                existKey = cursor.getString(cursor.getColumnIndex("enter_time"));
            }
        }finally{
            close(cursor, db);
        }
        return existKey;
    }//getFolderExistKey

    /**
     * Moves every row whose parent key is temp_project_key to old_project_key, trashed rows
     * included.
     */
    public void restoreAllFoldersProjectKeyNewSetting(String temp_project_key, String old_project_key) {

        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo3", old_project_key);
            db.update("category", values, "addinfo3=?", new String[]{temp_project_key});
        }finally{
            close(null, db);
        }
    }

    /**
     * Stores a name in addinfo7 only while that column is NULL or empty. The first value written
     * is kept, and later calls for the same row change nothing.
     */
    public void updateTrashPtName(final String enterTime, String updatePtName)  {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo7", updatePtName);
            db.update("category", values, "enter_time=? AND (addinfo7 IS NULL OR addinfo7='') ", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Clears the trash flag and its date. addinfo5 then equals "", which passes the addinfo5!='Y'
     * filters, so the row shows in normal lists again.
     */
    public void restoreCategoryItem(final String enterTime)  {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo5", "");
            values.put("addinfo6", "");
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Restores the row from the trash and moves it under project_key in the same update.
     */
    public void restoreProjectKeyNewSetting(final String enterTime, String project_key)  {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo3", project_key);
            values.put("addinfo5", "");
            values.put("addinfo6", "");
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Returns true only when addinfo1 is exactly "Y". A missing row, a NULL value or any other
     * text, including lowercase "y", gives false.
     */
    public synchronized boolean getFavoriteKeyAdd(final String enterTime)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db =  null;
        try{
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT addinfo1 FROM category WHERE enter_time='" + enterTime + "' ", null);
            if (cursor.moveToNext()) {
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                if(addinfo1 == null) addinfo1 = "";
                if(addinfo1.equals("Y")) return true;
                else                     return false;
            }
            else
                return false;
        }finally{
            close(cursor, db);
        }
    }

   //디비입력 시간을 가지고  간다
    public synchronized String getEnterTime(){
        Log.i(TAG,">getEnterTime : 디비입력 시간을 가지고  간다 ");

        // currentTimeMillis is currently 13 digits, so the substring step only applies once the
        // value grows longer. Two calls in the same millisecond return the same key.
        String enterTime =  System.currentTimeMillis()+"";
        if(enterTime.length() > 13) enterTime = enterTime.substring(0,13);

        return enterTime;
    }

  /**
   * Copies folder enterTime under the parent in_prjt_key with a fresh key, then copies each of its
   * history items to that new key. The source row must exist: if getCategoryItem returns null, the
   * first getter call throws NullPointerException.
   */
  public synchronized void copyUpperProjectPostion(String enterTime, String in_prjt_key)
  {
      CategoryItem categoryItem = getCategoryItem(enterTime);
      String enterTime_renew = getEnterTime();

      // The copy reuses the title as its memo, with bar_yn "N", priority "0" and color "#FFFFFF".
      // If a row already holds the new key, as when getEnterTime repeats within one millisecond,
      // addCategoryItem skips the insert, but the history copy below still runs.
      addCategoryItem(categoryItem.getYmdHms(), categoryItem.getCtTitle(),  enterTime_renew,  categoryItem.getCtTitle(),  "N",  "",  in_prjt_key,  "0",  "#FFFFFF");

      HistoryManager historyManager = new HistoryManager(activity);

      List<HistoryItem> oHistoryItems = historyManager.getHistoryItemsNoSubstr(enterTime, "","","");

      for(int i=0; i<oHistoryItems.size(); i++) {
          HistoryItem historyItem_i = oHistoryItems.get(i);
          // The new history keys are the new folder key followed by the loop index. For a new key
          // K and three items, they are K0, K1 and K2.
          historyManager.addHistoryItem(enterTime_renew, enterTime_renew+""+i, historyItem_i.getDdayYmd(), historyItem_i.getDdayTitle(), historyItem_i.getMemoCt(), historyItem_i.getAddinfo2(), "N", "", historyItem_i.getAddinfo4(), historyItem_i.getAddinfo9(), "18", in_prjt_key, "N");
      }

  }

    /**
     * Writes the color as given. Unlike addCategoryItem, an empty string is stored as-is and is
     * not replaced by the default color.
     */
    public synchronized void updateColor(String enterTime, String color)
  {
      SQLiteOpenHelper helper = new CategoryDBHelper(activity);
      SQLiteDatabase db =  null;
      try{
          db = helper.getWritableDatabase();
          ContentValues values = new ContentValues();
          values.put("addinfo9", color);
          db.update("category", values, "enter_time=?", new String[]{enterTime});
      }finally{
          close(null, db);
      }
  }
    /**
     * Moves the row under project_key but leaves its trash columns alone, unlike
     * restoreProjectKeyNewSetting.
     */
    public synchronized void updatetUpperProjectPostion(String enterTime, String project_key)
    {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo3", project_key);
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }


    /**
     * getFavoriteKeyAdd treats only "Y" in this column as set, so other values read back as false.
     */
    public synchronized void updatetFavoriteKeyAdd(final String enterTime, String pFavoriteKeyAdd)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo1", pFavoriteKeyAdd);
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    public synchronized void updatetTopBar(final String enterTime, String top_bar_yn)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("bar_yn", top_bar_yn);
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Removes the row permanently. Matching history rows are not touched by this method.
     */
    public synchronized void deleteCategoryItem(final String enterTime)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            db.delete("category", "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Deletes every row under the parent, including trashed ones.
     * deleteProjectCategorysExceptDeleteCheck keeps the trashed ones.
     */
    public synchronized void deleteProjectCategorys(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            db.delete("category", "addinfo3=?", new String[]{pProjectKey});
        }finally{
            close(null, db);
        }
    }

    /**
     * Returns the number of rows under the parent, trashed ones included, as a decimal string.
     * count(*) always yields one row, so the "0" fallback is only used if the cursor is empty.
     */
    public synchronized String getProjectFolderCnt(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        String folderCnt = "0";
        Cursor cursor = null;
        try{
            db = helper.getWritableDatabase();
            cursor = db.rawQuery("SELECT count(*) AS cnt FROM category WHERE addinfo3=?;" , new String[] {pProjectKey});
            if(cursor.moveToNext()) {

                return cursor.getString(cursor.getColumnIndex("cnt"));
            } else return folderCnt;
        }finally{
            close(cursor, db);
        }
    }



    /**
     * Inserts a folder row unless a row with enterTime already exists, in which case it silently
     * does nothing. An empty pColor becomes "#CFD8DC", and a null one throws NullPointerException.
     * addinfo6 through addinfo8 are not in the insert, so they take the table's column defaults.
     */
    public synchronized void addCategoryItem(final String ymdHms, final String ctTitle
                                            ,final String enterTime, final String memoCt, final String topBarYn, final String barType, final String pProjectKey
                                            ,final String lastPriority
                                            ,final String pColor){
        String pOrderColor = pColor;
        if(pOrderColor.equals("")) pOrderColor = "#CFD8DC";

        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        Cursor   checkcursor = null;
        try{
            db = helper.getWritableDatabase();

            checkcursor = db.rawQuery("SELECT count(*) AS cnt FROM category WHERE enter_time=?;" , new String[] {enterTime});

            // Stops early when the count query returns no row or any count other than "0". The
            // finally block still closes the check cursor and the database.
            if(!checkcursor.moveToNext() || !checkcursor.getString(checkcursor.getColumnIndex("cnt")).equals("0"))
                return;

            ContentValues values = new ContentValues();
            values.put("ymdhms", ymdHms);  //시간
            values.put("ct_title", ctTitle);  //폴더명
            values.put("enter_time", enterTime);  //폴더키
            values.put("memo_ct", memoCt);  //메모내용
            values.put("bar_yn", topBarYn);  //보여줌여부
            values.put("bar_type", barType);  //알람타입
            values.put("addinfo1", "N");  //즐겨찾기
            values.put("addinfo2", "");  //최초 입력시간
            values.put("addinfo3", pProjectKey);  //상위프로젝트
            values.put("addinfo4", lastPriority);  //순서
            values.put("addinfo5", "");  //휴지통 여부
            values.put("addinfo9", pOrderColor);  //폴더 색상

            // Calls getEnterTime again rather than reusing enterTime, so the stamp can differ from
            // the key by the time spent in between.
            values.put("addinfo13", getEnterTime());//최근 열람 일시 최초 입력해 준다...

            db.insert("category", null, values);
        }finally{
            close(checkcursor, db);
        }
    }


    /**
     * Gives parent key pProjectKey to rows whose addinfo3 is exactly "". Rows with a NULL addinfo3
     * do not match = ? and keep NULL.
     */
    public synchronized void updateBlankPrjKeySetting(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;

        try{
            db = helper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put("addinfo3", pProjectKey);
            db.update("category", values, "addinfo3=?", new String[]{""});
        }finally{
            close(null, db);
        }
    }

    public void deleteProjectCategorysExceptDeleteCheck(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();

            // Keeps trashed rows. Rows whose addinfo5 is NULL are also kept, because addinfo5!='Y'
            // is unknown for NULL in SQL.
            db.delete("category", "addinfo3=? AND addinfo5!='Y' ", new String[]{pProjectKey});
         }finally{
            close(null, db);
        }
    }

    /**
     * Looks up the title of the row whose enter_time equals the given key. It returns "" when no
     * row matches, and trashed rows are included.
     */
    public String getFolderName(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db =  null;

        try{
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM category WHERE enter_time='" + pProjectKey + "' ", null);
            if (cursor.moveToNext())
                return cursor.getString(cursor.getColumnIndex("ct_title"));
            else
                return "";
        }finally{
            close(cursor, db);
        }
    }
    /**
     * Returns the addinfo3 parent key of the row whose enter_time equals the argument. It gives ""
     * when no row matches, or null when the column is NULL.
     */
    public String getProjectKey(final String pProjectKey)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db =  null;

        try{
            db = helper.getReadableDatabase();
            cursor = db.rawQuery("SELECT addinfo3 FROM category WHERE enter_time='" + pProjectKey + "' ", null);
            if (cursor.moveToNext())
                return cursor.getString(cursor.getColumnIndex("addinfo3"));
            else
                return "";
        }finally{
            close(cursor, db);
        }
    }

    /**
     * Overwrites the editable columns and refreshes addinfo13. The edited folder therefore moves
     * to the top of getCategoryHistoryItems. The alarm_yn argument is stored in addinfo2.
     */
    public synchronized void updateCategoryItem(final String image, final String ymd, final String ct_title, final String enterTime, final String memo_ct, final String alarm_yn, final String bar_yn)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("image_name", image);
            values.put("ymdhms", ymd);
            values.put("ct_title", ct_title);
            values.put("memo_ct", memo_ct);
            values.put("addinfo2", alarm_yn);
            values.put("bar_yn", bar_yn);

            values.put("addinfo13", getEnterTime());//최근 열람 일시

            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Stores the value that the default and "PRIORITY_DESC" orderings in getCategoryItems sort on.
     */
    public synchronized void updateCategoryPriority(final String pEnterTime, final String pLastPriority)
    {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo4", pLastPriority);
            db.update("category", values, "enter_time=?", new String[]{pEnterTime});
        }finally{
            close(null, db);
        }
    }

    public synchronized void updateCategoryFolderName(final String pEnterTime, final String prjoectName)
    {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ct_title", prjoectName);
            db.update("category", values, "enter_time=?", new String[]{pEnterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Refreshes only the addinfo13 stamp, which puts the row first in getCategoryHistoryItems.
     */
    public synchronized void updatetViewDateHms(String enterTime)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo13", getEnterTime());
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }
    /**
     * Blanks addinfo13, which removes the row from getCategoryHistoryItems because that query
     * requires a non-empty stamp.
     */
    public synchronized void updatetViewDateHmsBlank(String enterTime)
    {
        final SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo13", "");
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    public synchronized void updateCategoryItemCategory(final String pDdayMethod, final String enterTime)
    {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dday_method", pDdayMethod);
            db.update("category", values, "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Performs the same permanent delete by enter_time as deleteCategoryItem.
     */
    public synchronized void deleteItem(final String enterTime)
    {
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            db.delete("category", "enter_time=?", new String[]{enterTime});
        }finally{
            close(null, db);
        }
    }

    /**
     * Deletes every row in the category table, trashed or not. A null where clause means no
     * filter.
     */
    public synchronized void clearHistory(){
        SQLiteOpenHelper helper = new CategoryDBHelper(activity);
        SQLiteDatabase db =  null;
        try{
            db = helper.getWritableDatabase();
            db.delete("category", null, null);
        }finally{
            close(null, db);
        }
    }


    /**
     * Accepts null for either argument, so callers that open no cursor pass null. The cursor is
     * closed before its database.
     */
    private static void close(Cursor cursor, SQLiteDatabase db)
    {
        if(cursor!=null) cursor.close();
        if(db!=null) db.close();
    }
}
