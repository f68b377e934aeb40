/*
 * Fills its list from FavoritesManager each time it resumes, by clearing the adapter and adding
 * the items again. Deleting an item goes through the manager and then the same reload. Star state
 * lives in the list read once on create and is written back whole after each change. While that
 * list is null, both star methods leave it alone.
 */
package com.zenmeno;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.global.MyApp;
import com.valravo.note.ActHistory;
import com.valravo.note.R;

import java.util.ArrayList;

/**
 * Lists the saved web pages (table zenmeno) through FavoritesItemAdapter. Stars are kept in the
 * "favorite_menus" list of the default preferences, as on the app's other list screens.
 */
public class FavoritesActivity extends Activity {
	public String TAG="FavoritesActivity";
	public MyApp aplMy=null;
	public ArrayList<String> arFavoriteMenus=null; 	//즐겨찾기 메뉴 데이타 저장용
	FavoritesManager favoritesManager=null;
	FavoritesItemAdapter favoritesItemAdapter=null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			aplMy=(MyApp) getApplicationContext();
			setContentView(R.layout.favorites_list);

			favoritesManager = new FavoritesManager(this);
			arFavoriteMenus = ActHistory.getStringArrayPref(getApplicationContext(), "favorite_menus");
			// The adapter starts empty; onResume fills it.
			favoritesItemAdapter = new FavoritesItemAdapter(this);
			((ListView) findViewById(R.id.lvFavoritesList)).setAdapter(favoritesItemAdapter);
		} catch(Exception e) {
			Log.i(TAG,">onCreate : error : "+e.toString());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		//돌아올때마다 목록을 다시 읽는다.
		reloadFavoritesItems();
	}

	public synchronized void reloadFavoritesItems() {
		try {
			favoritesItemAdapter.clear();
			// The adapter is cleared first so a reload does not append a second copy of rows
			// already shown; the manager is asked with an empty argument.
			favoritesItemAdapter.addAll(favoritesManager.getFavoritesItems(""));
		} catch(Exception e) {
			Log.i(TAG,">reloadFavoritesItems : error : "+e.toString());
		}
	}

	public synchronized void deleteFavoritesItem(String sKey) {
		favoritesManager.deleteFavoritesItem(sKey);
		reloadFavoritesItems();
	}

	public synchronized void setSharePreferenceStringValue(String sKey, String sValue) {
		try{
			// Written to the file named by the application's short-cut key, not to the default
			// preferences.
			SharedPreferences prefs =   this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();

			edit.putString(sKey,sValue);

			edit.commit();
		} catch (Exception e) {
			Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString());
		}
	}

	public synchronized void setFavoriteKeyAdd(String sKey, String sPM) {
		//즐겨찾기 리스트에 넣거나 뺀다.
		if(arFavoriteMenus!=null) {
			// A sign other than + or - changes nothing, but the list is still saved; + skips a key
			// already present, so it never adds a second copy.
			if(sPM.equals("-")) arFavoriteMenus.remove(sKey);
			if(sPM.equals("+") && !arFavoriteMenus.contains(sKey)) arFavoriteMenus.add(sKey);

			ActHistory.setStringArrayPref(this.getApplicationContext(),"favorite_menus", arFavoriteMenus);
		}
	}

	public synchronized boolean getFavoriteKeyAdd(String sKey) {
		return arFavoriteMenus!=null && arFavoriteMenus.contains(sKey);
	}
}
