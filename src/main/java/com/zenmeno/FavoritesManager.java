/*
 * Reads and writes rows of the zenmeno table through CategoryDBHelper. Each method creates its own
 * helper and database handle, runs one query or change, and closes both in a finally block through
 * close(). No cursor or connection outlives a call, and the instance keeps no state except the
 * activity it uses as context. Single-row reads, updates and deletes match on enter_time; the
 * duplicate check and URL lookups match on url. Reads copy each column into a FavoritesItem before
 * the cursor is closed.
 */
package com.zenmeno;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valravo.note.category.CategoryDBHelper;

import java.util.ArrayList;
import java.util.List;

public final class FavoritesManager {

  private static final String TAG = "FavoritesManager";

  /**
   * Used only as the Context for each new CategoryDBHelper.
   */
  private final Activity activity;

  public FavoritesManager(Activity activity) {
    this.activity = activity;
  }

  /**
   * An empty string returns every row; any other value returns only rows whose category equals it
   * exactly. Rows come newest first by enter_time. Example: "movie" returns only rows stored with
   * category "movie".
   */
  public List<FavoritesItem> getFavoritesItems(String mUnitCategory) {
	  
	CategoryDBHelper helper = new CategoryDBHelper(activity);   
	
	List<FavoritesItem> mListFavorites = new ArrayList<FavoritesItem>();
	Cursor cursor = null;
	SQLiteDatabase db = null;
	
	try {
	 	db = helper.getReadableDatabase();
	 	
		String sql ="";			
		// Stays null for the unfiltered query, which has no placeholder to bind.
		String[] args = null;
		
		if (mUnitCategory.equals("")) {	
	 		sql = "SELECT * FROM zenmeno ";
	 		sql += "ORDER BY enter_time DESC ";		  		
	 	} else {
	 		sql = "SELECT * FROM zenmeno WHERE category=? ";
	 		sql += "ORDER BY enter_time DESC ";		  		
	 		args = new String[] {mUnitCategory};
	 	}  
				
	 	cursor = db.rawQuery(sql, args);   
	 	
	 	String sWebTitle;	 	
	 	String sUrl;
	 	String sMemoCt;	 	
	 	String sEnterTime;	
	 	String sFavorites;
	 	String sYmdHms;
	 	String sCategory;
	 	String sAddinfo1;
	 	String sAddinfo2;
	 	String sAddinfo3;
	 	String sAddinfo4;
	 	String sAddinfo5;
 	 	  	
	    while (cursor.moveToNext()) {	   
	    	
	    	// Columns are looked up by name on each row, so their order in the table does not
	    	// matter.
	    	sEnterTime = cursor.getString(cursor.getColumnIndex("enter_time"));	    	
	    	sWebTitle = cursor.getString(cursor.getColumnIndex("web_title"));	    	
	    	sUrl = cursor.getString(cursor.getColumnIndex("url"));	 		    		    	
	    	sMemoCt = cursor.getString(cursor.getColumnIndex("memo_ct"));		    		
	    	sFavorites = cursor.getString(cursor.getColumnIndex("favorites"));	 	    	    	
	    	sYmdHms = cursor.getString(cursor.getColumnIndex("ymd_hms"));
	    	sCategory = cursor.getString(cursor.getColumnIndex("category"));
	    	sAddinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
	    	sAddinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
	    	sAddinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));	    	
	    	sAddinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
	    	sAddinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
	    	
			mListFavorites.add(new FavoritesItem(sWebTitle, sUrl, sMemoCt, sEnterTime, sFavorites, sYmdHms, sCategory, sAddinfo1, sAddinfo2, sAddinfo3, sAddinfo4, sAddinfo5 ));	
	    }
	    
	    // The finally block still runs after this return. The items hold plain Strings, so they
	    // stay usable after the cursor is closed.
	    return mListFavorites;
	
	} finally {
		close(cursor, db);
	}	
	
  }  
  
  /**
   * Returns a row whose enter_time matches, or null when none does.
   */
  public FavoritesItem getFavoritesItem(String mUnitEnterTime) {
	  
		CategoryDBHelper helper = new CategoryDBHelper(activity);  	
		FavoritesItem mItemFavorites;
		Cursor cursor = null;
		SQLiteDatabase db = null;
		
		try {
		 	db = helper.getReadableDatabase();
		 			
		 	cursor = db.rawQuery("SELECT * FROM zenmeno WHERE enter_time=? ", new String[] {String.valueOf(mUnitEnterTime)});   
		 	
		 	String sWebTitle;	 	
		 	String sUrl;
		 	String sMemoCt;	 	
		 	String sEnterTime;	
		 	String sFavorites;
		 	String sYmdHms;
		 	String sCategory;
		 	String sAddinfo1;
		 	String sAddinfo2;
		 	String sAddinfo3;
		 	String sAddinfo4;
		 	String sAddinfo5;

		    while (cursor.moveToNext()) {	    	    			    	
		    	
		    	sWebTitle = cursor.getString(cursor.getColumnIndex("web_title"));	    	
		    	sUrl = cursor.getString(cursor.getColumnIndex("url"));	 		    		    	
		    	sMemoCt = cursor.getString(cursor.getColumnIndex("memo_ct"));	
		    	sEnterTime = cursor.getString(cursor.getColumnIndex("enter_time"));			    		
		    	sFavorites = cursor.getString(cursor.getColumnIndex("favorites"));	 	    	    	
		    	sYmdHms = cursor.getString(cursor.getColumnIndex("ymd_hms"));
		    	sCategory = cursor.getString(cursor.getColumnIndex("category"));
		    	sAddinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
		    	sAddinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
		    	sAddinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));	    	
		    	sAddinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
		    	sAddinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
		    	
		    	mItemFavorites = new FavoritesItem(sWebTitle, sUrl, sMemoCt, sEnterTime, sFavorites, sYmdHms, sCategory, sAddinfo1, sAddinfo2, sAddinfo3, sAddinfo4, sAddinfo5 );	    	
			    // Returns from inside the loop, so only the first matching row is ever built.
			    return mItemFavorites;		    	
		    }
		    
		    return null;
		
		} finally {
			close(cursor, db);		
		}	
		
	  }
  
  /**
   * Works like getFavoritesItem but matches the url column exactly; it returns the first match or
   * null.
   */
  public FavoritesItem getFavoritesItemSearchUrl(String mUnitSearchUrl) {
	  
			CategoryDBHelper helper = new CategoryDBHelper(activity);  	
			FavoritesItem mItemFavorites;
			Cursor cursor = null;
			SQLiteDatabase db = null;
			
			try {
			 	db = helper.getReadableDatabase();
			 			
			 	cursor = db.rawQuery("SELECT * FROM zenmeno WHERE url=? ", new String[] {String.valueOf(mUnitSearchUrl)});   
			 	
			 	String sWebTitle;	 	
			 	String sUrl;
			 	String sMemoCt;	 	
			 	String sEnterTime;	
			 	String sFavorites;
			 	String sYmdHms;
			 	String sCategory;
			 	String sAddinfo1;
			 	String sAddinfo2;
			 	String sAddinfo3;
			 	String sAddinfo4;
			 	String sAddinfo5;

			    while (cursor.moveToNext()) {	    	    			    	
			    	
			    	sWebTitle = cursor.getString(cursor.getColumnIndex("web_title"));	    	
			    	sUrl = cursor.getString(cursor.getColumnIndex("url"));	 		    		    	
			    	sMemoCt = cursor.getString(cursor.getColumnIndex("memo_ct"));	
			    	sEnterTime = cursor.getString(cursor.getColumnIndex("enter_time"));			    		
			    	sFavorites = cursor.getString(cursor.getColumnIndex("favorites"));	 	    	    	
			    	sYmdHms = cursor.getString(cursor.getColumnIndex("ymd_hms"));
			    	sCategory = cursor.getString(cursor.getColumnIndex("category"));
			    	sAddinfo1 = cursor.getString(cursor.getColumnIndex("addinfo1"));
			    	sAddinfo2 = cursor.getString(cursor.getColumnIndex("addinfo2"));
			    	sAddinfo3 = cursor.getString(cursor.getColumnIndex("addinfo3"));	    	
			    	sAddinfo4 = cursor.getString(cursor.getColumnIndex("addinfo4"));
			    	sAddinfo5 = cursor.getString(cursor.getColumnIndex("addinfo5"));
			    	
			    	mItemFavorites = new FavoritesItem(sWebTitle, sUrl, sMemoCt, sEnterTime, sFavorites, sYmdHms, sCategory, sAddinfo1, sAddinfo2, sAddinfo3, sAddinfo4, sAddinfo5 );	    	
				    return mItemFavorites;		    	
			    }
			    
			    return null;
			
			} finally {
				close(cursor, db);		
			}	
			
		  } 
	  
  /**
   * Removes every row with this enter_time; deleteItemEnterTime does the same.
   */
  public void deleteFavoritesItem(String mUnitTimeStamp) {
	    
	    CategoryDBHelper helper = new CategoryDBHelper(activity);

	    SQLiteDatabase db = null;
	    try {
	      db = helper.getWritableDatabase();            
	      db.delete("zenmeno", "enter_time=?", new String[] {mUnitTimeStamp});     
	      
	    } finally {
	    	close(null, db);
	    }
	    
	  }
  
  /**
   * Inserts a row only when no row has the same url; otherwise nothing is written. mUnitYoutubeID
   * is stored in the url column. memo_ct and the addinfo columns are not set, so they get the
   * table's defaults. Example: a count of "1" skips the insert.
   */
  public void addFavoritesItem(String mUnitTitleName, String mUnitTimeStamp, String mUnitYoutubeID, String mYYYYMMDD, String mUnitCategory) {
		 
		  	CategoryDBHelper helper = new CategoryDBHelper(activity); 
		  	SQLiteDatabase db = null;
		  	Cursor cursor = null;
		    try {
		    	db = helper.getWritableDatabase();      
		    	
				// count(*) always returns exactly one row, so mFind ends up holding the match
				// count as text.
				String sql = "SELECT count(*) AS cnt FROM zenmeno WHERE url=?;";                
			  	cursor = db.rawQuery(sql, new String[] {mUnitYoutubeID});  	
			  	String mFind="";
		    	while (cursor.moveToNext()) {	    		
		 	   		mFind = cursor.getString(cursor.getColumnIndex("cnt"));		    	  
				}
				if (mFind.equals("0")) {			
							
					ContentValues values = new ContentValues();			
					values.put("web_title", mUnitTitleName);
					values.put("enter_time", mUnitTimeStamp);								
					values.put("favorites", "");    			    						
					values.put("url", mUnitYoutubeID);   	
					values.put("ymd_hms", mYYYYMMDD);								
					values.put("category", mUnitCategory);							
											
					db.insert("zenmeno", null, values); 
				}
		        
		    } finally {
		    	close(cursor, db);
		    }
		            
		  } 
  
  /**
   * Changes web_title on every row whose enter_time matches; if no row matches, nothing changes.
   */
  public void updateFavoritesItem(String mUnitTitleName, String mUnitTimeStamp) {
		
		  	CategoryDBHelper helper = new CategoryDBHelper(activity);
		  	SQLiteDatabase db = null;
		  	
		    try {
		      db = helper.getWritableDatabase();            	
		      ContentValues cv = new ContentValues();
			  cv.put("web_title", mUnitTitleName);
						  
      	      db.update("zenmeno", cv, "enter_time" + "=?", new String[]{mUnitTimeStamp});      
		          
		    } finally {
		    	close(null, db);
		    }
		    
		  } 
  
  /**
   * Sets the category on rows with this enter_time. The picker passes stored names such as "movie"
   * or an empty string to clear it.
   */
  public void updateFavoritesItemCategory(String mUnitCategory, String mUnitTimeStamp) {
		
		  	CategoryDBHelper helper = new CategoryDBHelper(activity);
		  	SQLiteDatabase db = null;
		  	
		    try {
		      db = helper.getWritableDatabase();            	
		      ContentValues cv = new ContentValues();
			  cv.put("category", mUnitCategory);
						  
      	      db.update("zenmeno", cv, "enter_time" + "=?", new String[]{mUnitTimeStamp});      
		          
		    } finally {
		    	close(null, db);
		    }
		    
		  } 

  public void deleteItemEnterTime(String mUnitTimeStamp) {
	    
	    CategoryDBHelper helper = new CategoryDBHelper(activity);

	    SQLiteDatabase db = null;
	    try {
	      db = helper.getWritableDatabase();            
	      db.delete("zenmeno", "enter_time=?", new String[] {mUnitTimeStamp});     
	      
	    } finally {
	    	close(null, db);
	    }
	    
	  }
  
  /**
   * Deletes every row whose url equals the argument exactly.
   */
  public void deleteItemSearchUrl(String mUnitSearchUrl) {
	    
	    CategoryDBHelper helper = new CategoryDBHelper(activity);

	    SQLiteDatabase db = null;
	    try {
	      db = helper.getWritableDatabase();            
	      db.delete("zenmeno", "url=?", new String[] {mUnitSearchUrl});     
	      
	    } finally {
	    	close(null, db);
	    }
	    
	  }
  
  /**
   * A null where clause deletes every row in the table.
   */
  void clearHistory() {
	    CategoryDBHelper helper = new CategoryDBHelper(activity);   
	    SQLiteDatabase db = null;
	    try {
	      db = helper.getWritableDatabase();     
	      		
			String[] params = null;
			db.delete("zenmeno", null, params);	      
	      
	    } finally {
	    	close(null, db);
	    }		
	  }
  
  
  /**
   * Each argument may be null; the cursor is closed before the database.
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
