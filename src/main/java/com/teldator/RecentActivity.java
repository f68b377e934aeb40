package com.teldator;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.valravo.note.ActHistory;
import com.valravo.note.R;

import java.util.ArrayList;

/**
 * Lists the recents table through RecentItemAdapter. Stars are kept in the "favorite_menus"
 * list of the default preferences, as on the app's other list screens.
 */
public class RecentActivity extends Activity {
	public String TAG="RecentActivity";
	public ArrayList<String> arFavoriteMenus=null; 	//즐겨찾기 메뉴 데이타 저장용

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.favorites_list);

			arFavoriteMenus = ActHistory.getStringArrayPref(getApplicationContext(), "favorite_menus");
			RecentItemAdapter recentItemAdapter = new RecentItemAdapter(this);
			recentItemAdapter.addAll(new RecentManager(this).getHistoryItems("", ""));
			((ListView) findViewById(R.id.lvFavoritesList)).setAdapter(recentItemAdapter);
		} catch(Exception e) {
			Log.i(TAG,">onCreate : error : "+e.toString());
		}
	}

	public synchronized void setFavoriteKeyAdd(String sKey, String sPM) {
		//즐겨찾기 리스트에 넣거나 뺀다.
		if(arFavoriteMenus!=null) {
			if(sPM.equals("-")) arFavoriteMenus.remove(sKey);
			if(sPM.equals("+") && !arFavoriteMenus.contains(sKey)) arFavoriteMenus.add(sKey);

			ActHistory.setStringArrayPref(this.getApplicationContext(),"favorite_menus", arFavoriteMenus);
		}
	}

	public synchronized boolean getFavoriteKeyAdd(String sKey) {
		return arFavoriteMenus!=null && arFavoriteMenus.contains(sKey);
	}
}
