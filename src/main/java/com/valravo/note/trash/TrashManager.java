/*
 * Reads and writes rows of the "project" table through CategoryDBHelper, using the enter_time
 * column as the key for single-row lookups, updates and deletes. Each method opens its own helper
 * and database, runs one query or statement, and closes cursor and database in a finally block
 * through close, so no connection is held between calls. Reads map rows to TrashItem objects;
 * writes use ContentValues with parameter binding for every caller-supplied value.
 */
package com.valravo.note.trash;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valravo.note.category.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public final class TrashManager {

    private static final String TAG = "TrashManager";

    /**
     * The Activity serves only as the Context for each new CategoryDBHelper.
     */
    private final Activity activity;

    public TrashManager(Activity activity) {
        this.activity = activity;
    }

    //카테고리 등록된 리스트 
    public List<TrashItem> getCategoryItems(String order, String ct_bar, String search_text) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        List<TrashItem> trash = new ArrayList<TrashItem>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getReadableDatabase();
            String sql = "SELECT * FROM project WHERE 1=1 ";
            String[] args = null;
            if (!search_text.equals("")) {
                sql = "SELECT * FROM project WHERE 1=1 " + " AND (ct_title LIKE ? " + "OR memo_ct LIKE ?) ";
                args = new String[]{"%" + search_text + "%", "%" + search_text + "%"};
            }
            // An unknown or empty order falls through to enter_time DESC, the same as "DATE".
            if (order.equals("DATE")) {
                sql += "ORDER BY enter_time DESC ";
            } else if (order.equals("DATE_ASC")) {
                sql += "ORDER BY enter_time ASC ";
            } else if (order.equals("TITLE")) {
                sql += "ORDER BY ct_title ASC ";
            } else if (order.equals("ENTER_DATE_DESC")) {
                sql += "ORDER BY addinfo2 DESC ";
            } else if (order.equals("ENTER_DATE_ASC")) {
                sql += "ORDER BY addinfo2 ASC ";
            } else {
                sql += "ORDER BY enter_time DESC ";
            }
            // args stays null when no search is given, matching a query that has no ?
            // placeholders.
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                String ct_title = cursor.getString(cursor.getColumnIndex("ct_title"));
                String enter_time = cursor.getString(cursor.getColumnIndex("enter_time"));
                String memo_ct = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                // Null addinfo columns become "" here so callers can call equals on them;
                // getCategoryItem does not do this and can return null fields.
                if (addinfo1 == null) {
                    addinfo1 = "";
                }
                String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                if (addinfo2 == null) {
                    addinfo2 = "";
                }

                String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                if (addinfo3 == null) {
                    addinfo3 = "";
                }

                String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                if (addinfo4 == null) {
                    addinfo4 = "";
                }

                String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                if (addinfo5 == null) {
                    addinfo5 = "";
                }

                trash.add(new TrashItem(ymdhms, ct_title, enter_time, memo_ct , "", "", addinfo1, addinfo2, addinfo3, addinfo4, addinfo5));
            }
        } finally {
            close(cursor, db);
        }
        return trash;
    }

    //카테고리 항목 가져오기 
    public TrashItem getCategoryItem(String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM project WHERE enter_time=? ", new String[]{enter_time});
            if (cursor.moveToNext()) {
                String ymdhms = cursor.getString(cursor.getColumnIndex("ymdhms"));
                String ct_title = cursor.getString(cursor.getColumnIndex("ct_title"));
                String enter_time2 = cursor.getString(cursor.getColumnIndex("enter_time"));
                String memo_ct = cursor.getString(cursor.getColumnIndex("memo_ct"));
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                String addinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
                String addinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));
                String addinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
                String addinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
                return new TrashItem(ymdhms, ct_title, enter_time2, memo_ct , "", "", addinfo1, addinfo2, addinfo3, addinfo4, addinfo5);
            }
        } finally {
            close(cursor, db);
        }
        return null;
    }

    //카테고리이름 가져오기 
    public String getCategoryName(String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM project WHERE enter_time=? ", new String[]{enter_time});
            if (cursor.moveToNext()) {
                String ct_title = cursor.getString(cursor.getColumnIndex("ct_title"));
                return ct_title;
            }
        } finally {
            close(cursor, db);
        }
        return "";
    }


    //즐겨찾기항목 가져오기
    public boolean getFavoriteKeyAdd(String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT addinfo1 FROM project WHERE enter_time=? ", new String[]{enter_time});
            if (cursor.moveToNext()) {
                String addinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
                if (addinfo1 == null) {
                    addinfo1 = "";
                }
                if (addinfo1.equals("Y")) {
                    return true;
                } else {
                    return false;
                }
            }
        } finally {
            close(cursor, db);
        }
        return false;
    }

    //즐겨찾기 업데이트 
    public void updatetFavoriteKeyAdd(String enter_time, String favorites) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("addinfo1", favorites);
            db.update("project", values, "enter_time=?", new String[]{enter_time});
        } finally {
            close(null, db);
        }
    }


    //카테고리 삭제
    public void deleteCategoryItem(String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            db.delete("project", "enter_time=?", new String[]{enter_time});

        } finally {
            close(null, db);
        }
    }

    //카테고리항목 입력
    public void addCategoryItem(String ymdhms, String ct_title, String enter_time, String memo_ct , String imgFullPath, String dday_method) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = databaseHelper.getWritableDatabase();
            // 같은 enter_time이 없을 때만 입력
            cursor = db.rawQuery("SELECT count(*) AS cnt FROM project WHERE enter_time=?;", new String[]{enter_time});
            // count(*) always returns one row, read as text, so the insert runs only when the
            // result is "0"; this keeps enter_time unique for rows added here.
            if (cursor.moveToNext() && cursor.getString(cursor.getColumnIndex("cnt")).equals("0")) {
                // db values
                ContentValues values = new ContentValues();
                // key값 - value값
                values.put("ymdhms", ymdhms);
                values.put("ct_title", ct_title);
                values.put("enter_time", enter_time);
                values.put("memo_ct", memo_ct);
                values.put("addinfo1", "N");
                values.put("addinfo2", "");
                values.put("addinfo3", "");
                values.put("addinfo4", "");
                values.put("addinfo5", "");
                db.insert("project", null, values);
            }

        } finally {
            close(cursor, db);
        }
    }
    
    //카테고리 항목업데이트 
    public void updateCategoryItem(String image_name, String ymdhms, String ct_title, String enter_time, String memo_ct , String ddayDetail, String ddayHours) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("image_name", image_name);
            values.put("ymdhms", ymdhms);
            values.put("ct_title", ct_title);
            values.put("memo_ct", memo_ct);
            values.put("addinfo2", ddayDetail);
            db.update("project", values, "enter_time=?", new String[]{enter_time});
        } finally {
            close(null, db);
        }
    }
    
    //카테고리이름 업데이트 
    public void updateCategoryFolderName(String enter_time, String ct_title) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("ct_title", ct_title);
            db.update("project", values, "enter_time=?", new String[]{enter_time});
        } finally {
            close(null, db);
        }
    }
    
    //dday_method 업데이트
    public void updateCategoryItemCategory(String ct_title, String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("dday_method", ct_title);
            db.update("project", values, "enter_time=?", new String[]{enter_time});
        } finally {
            close(null, db);
        }
    }
    
    //메모 삭제
    public void deleteItem(String enter_time) {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            db.delete("project", "enter_time=?", new String[]{enter_time});
        } finally {
            close(null, db);
        }
    }


    /**
     * Deletes every row of the table, not only those matching a key; package-private, so only
     * callers in this package can use it.
     */
    void clearHistory() {
        SQLiteOpenHelper databaseHelper = new CategoryDBHelper(activity);
        SQLiteDatabase db = null;
        try {
            db = databaseHelper.getWritableDatabase();
            db.delete("project", null, null);
        } finally {
            close(null, db);
        }
    }

    /**
     * Either argument may be null because write methods pass no cursor and an early failure leaves
     * db unset; the cursor is closed before its database.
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
