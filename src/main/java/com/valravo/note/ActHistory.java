/*
 * Hosts a single history sub view inside a FrameLayout and runs each lifecycle callback through a
 * synchronized helper that catches and logs any exception rather than rethrowing it. On creation
 * the title bar is removed, the layout is set, any previous sub view is destroyed and a fresh one
 * is inflated, initialised and applied; resume applies it again, and destroy removes it and clears
 * the fields. Static and instance helpers also read and write shared preferences, including a
 * favorites list kept as a JSON array string.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.DdayInfoUnit;
import com.global.MyApp;
import com.util.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActHistory extends Activity implements View.OnClickListener {
	public String TAG="ActHistory";
	/**
	 * Request codes that onActivityResult switches on.
	 */
	private static final int ACT_TAKE_PIC = 1;
	private static final int MAIL_SEND = 2;
	public MyApp aplMy=null;
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();	//데이타 저장용 array
	/**
	 * While this list is null, setFavoriteKeyAdd does nothing and getFavoriteKeyAdd returns false.
	 */
	public ArrayList<String> arFavoriteMenus=null; 	//즐겨찾기 메뉴 데이타 저장용
	FrameLayout mstLayout=null;

    /**
     * The only child view of mstLayout; it is null whenever no view is attached.
     */
    SubHistoryView vSubHistory=null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	Log.i(TAG,">onCreate : 생성을 한다.");
        	createProc();
        	
        } catch(Exception e) {
        	Log.i(TAG,">onCreate : "+e.toString());	
        }
    }

	@Override
	public void onResume() {
		super.onResume();
		try {
			resumeProc();

		} catch(Exception e) {
			Log.i(TAG,">onResume : error : "+e.toString());
		}
	}

	/**
	 * stopProc runs before super.onStop, so its work happens while the activity is still in its
	 * stopping state.
	 */
	@Override
	public void onStop() {
		try {
			Log.i(TAG,">onStop : 와이파이와 파워를 재워준다.");
			stopProc();
						
		} catch(Exception e) {
			Log.i(TAG,">onStop : error : "+e.toString());
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy() {
		// destroyProc must run before super.onDestroy, while the views and the application object
		// are still reachable.
		try {
			Log.i(TAG,">onDestroy 메모리 정리를 한다.");
			
			destroyProc();
			
		} catch (Exception e) {
			Log.i(TAG,">onDestroy error : "+e.toString());
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		try {
			// Returning true here consumes the event, so only keys that keyDownProc rejects reach
			// the default handling.
			if (keyDownProc(keyCode, event)) return true;
						
		} catch (Exception e) {	
			Log.i(TAG,">onKeyDown error : "+e.toString());
		}	
		return super.onKeyDown(keyCode, event) ;
	}
	
	public void onClick(final View bt) {
		try {
			clickProc(bt);
		} catch (Exception e) {
			Log.i(TAG,">onClick error : "+e.toString());
		}
	}
	
	public synchronized void stopProc() {
		try {
			Log.i(TAG,">stopProc : 와이파이와 파워를 재워준다.");
		} catch (Exception e) {
			Log.i(TAG,">stopProc : error : "+e.toString());
		}
	}
	
	public synchronized void destroyProc() {
		try {
			Log.i(TAG,">destroyProc : 제거처리한다.");

			// Views are removed first because deleteSubHistory needs mstLayout, which is nulled a
			// few lines below; aplMy must likewise still be set for destroyByUser.
			deleteAllView();

			aplMy.destroyByUser();
			
			// After this, any later log call prints "null" as its tag.
			TAG=null;
			aplMy=null;
			mstLayout=null;
			arMenuInfo=null;
			arFavoriteMenus=null;
			
		} catch (Exception e) {
			Log.i(TAG,">destroyProc : "+e.toString());	
		}
	}

	public synchronized void createProc() {
		try {
			Log.i(TAG,">createProc : 생성처리를 한다.");
			aplMy=(MyApp) getApplicationContext();
			// requestWindowFeature only works before content is set, so this must stay ahead of
			// setContentView.
			clearTitleBar();
			aplMy.setScreenSize();

			setContentView(R.layout.history);

			// mstLayout must be found before showMainView, because createSubHistory adds the new
			// view to it.
			mstLayout = (FrameLayout)this.findViewById(R.id.flHistory);
			showMainView();
		} catch (Exception e) {
			Log.i(TAG,">createProc : error : "+e.toString());	
		}
	}
	
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
		// Back finishes the activity and reports the key as handled; every other key returns
		// false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				Log.i(TAG,">keyDownProc 뒤로버튼이 클릭되었다.");

				finish();
				
				return true;
			} catch (Exception e) {	
				Log.i(TAG,">onKeyDown error : "+e.toString());
			}			
		}
		return false;
	}

	public synchronized void showMainView() {
		try {
			Log.i(TAG,">showMainView : 메인뷰를 띄워준다");

			// Deleting first means vSubHistory is null, so createSubHistory always inflates a new
			// view here, never reusing an old one.
			showCommonDeleteView();

			createSubHistory();
			// createSubHistory leaves the view invisible, so it is shown only after it has been
			// set up.
			vSubHistory.setVisibility(FrameLayout.VISIBLE);
			vSubHistory.initApply();

		} catch (Exception e) {	
			Log.i(TAG,">showMainView : error : "+e.toString());
		}
	}
	
    public synchronized void createSubHistory() {
    	// An existing view is only hidden; it is not rebuilt or initialised again.
    	if(vSubHistory!=null) {
    		vSubHistory.setVisibility(FrameLayout.INVISIBLE);
    		
    	} else {
			FrameLayout.LayoutParams flParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);	

			// Inflated with no parent, then attached below with MATCH_PARENT params so it fills
			// the frame.
			vSubHistory = (SubHistoryView) this.getLayoutInflater().inflate(R.layout.sub_history_view, null);
			mstLayout.addView(vSubHistory, flParam);
			
			vSubHistory.setVisibility(FrameLayout.INVISIBLE);
			vSubHistory.initObjectId(aplMy, this);				//화면 초기화
		}
	}
    
    public synchronized void deleteSubHistory() {
    	if(vSubHistory!=null) {
    		// The view leaves the layout before its own destroyProc runs, and the field is then
    		// cleared so that a later create builds a new one.
    		mstLayout.removeView(vSubHistory);
			if(vSubHistory!=null) vSubHistory.destroyProc();
			vSubHistory=null;
    	}
	}

	public synchronized void showCommonDeleteView() {
		try {
			Log.i(TAG,">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");

			deleteSubHistory();

		} catch (Exception e) {	
			Log.i(TAG,">showCommonDeleteView : error : "+e.toString());
		}
	}

	public synchronized void deleteAllView() {
		try {
			Log.i(TAG,">deleteAllView : 모든 뷰들을 지워준다.");

			deleteSubHistory();

		} catch (Exception e) {	
			Log.i(TAG,">deleteAllView : error : "+e.toString());
		}
	}

	public synchronized void resumeProc() {
		try {
			Log.i(TAG,">resumeProc : ");

			// After a normal creation, initApply runs twice: once from showMainView and again on
			// the first resume.
			if(vSubHistory!=null) vSubHistory.initApply();
		
		} catch(Exception e) {
			Log.i(TAG,">resumeProc error : "+e.toString());
		}
	}
		
	public synchronized void clearTitleBar() {
		try {
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {	
			Log.i(TAG,">clearTitleBar : error : "+e.toString());
		}
	}
		
	public synchronized void applicationRetry(String sThisKeyMsg) {
	}
	
	public synchronized void alertCommonMsg(String sMsg) {
		String mess = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
		StringBuffer sbMsg=new StringBuffer();
    	sbMsg.append(sMsg);

		new AlertDialog.Builder(this,R.style.CustomAlertDialog)
		.setIcon(R.drawable.icon_character) //모시노트 메인 아이콘
		.setTitle(mess)
		.setMessage(sbMsg.toString())
		.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int whichButton) {
		}
		})
		.show();
	}
	
	public synchronized void restartApplication() {
	}
		
	public synchronized void clickProc(final View bt) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			switch (requestCode) {
			case ACT_TAKE_PIC:
				if (resultCode == Activity.RESULT_OK) {
					try {
						Bitmap bp = (Bitmap) data.getExtras().get("data");
					} catch (Exception e) {
					}
				}
				break;
			case MAIL_SEND:
				break;
			}
			// The toast appears for every request code and result code, including cancelled or
			// unknown ones.
			Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
			
		} catch (Exception e) {
			Log.i(TAG,">onActivityResult error : "+e.toString());
		}
		
	}

	/**
	 * The result is rounded to the nearest pixel; for example, 15 dp at density 1.5 gives 22.5,
	 * which becomes 23, and 24 dp at density 2.0 gives 48.
	 */
	public static int dpToPx(Context context, int dp) { 
	    float density = context.getResources().getDisplayMetrics().density; 
	    return Math.round((float)dp * density); 
	}

	public synchronized void setSharePreferenceStringValue(String sKey, String sValue) {
		try{
			// The store name comes from aplMy.getSShortCutKey(), so aplMy must be set; otherwise
			// the exception is logged and nothing is written.
			SharedPreferences prefs =   this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();

			edit.putString(sKey,sValue);

			// commit writes synchronously, so the value is on disk before this method returns.
			edit.commit();
		} catch (Exception e) {
			Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString());
		}
	}

	public synchronized String getSharePreferenceStringValue(String sKey) {
		try{
			SharedPreferences prefs =   this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);

			// A missing key and a failure both return "", so callers cannot tell them apart.
			return prefs.getString(sKey,"");
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString());
			return "";
		}
	}

	public synchronized void setSharePreferenceFloatValue(String sKey, float sValue) {
		try{
			SharedPreferences prefs =   this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor edit = prefs.edit();

			edit.putFloat(sKey,sValue);

			edit.commit();
		} catch (Exception e) {
			Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString());
		}
	}

	public synchronized float getSharePreferenceFloatValue(String sKey) {
		try{
			SharedPreferences prefs =   this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);

			// Returns 0 both for a missing key and on error.
			return prefs.getFloat(sKey,0);
		} catch (Exception e) {
			Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString());
			return 0;
		}
	}

	/**
	 * This uses the default preferences, not the store named by the shortcut key. For example,
	 * ["a","b"] is saved as the JSON text ["a","b"].
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		JSONArray a = new JSONArray();
		for (int i = 0; i < values.size(); i++) {
			a.put(values.get(i));
		}
		if (!values.isEmpty()) {
			editor.putString(key, a.toString());
		} else {
			// An empty list removes the stored text, and getStringArrayPref then reads it as
			// missing and returns an empty list.
			editor.putString(key, null);
		}
		editor.commit();
	}

	public static ArrayList<String> getStringArrayPref(Context context, String key) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String json = prefs.getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		if (json != null) {
			try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return urls;
	}

	/**
	 * "+" adds the key only if it is absent, and "-" removes the first match; any other sPM value
	 * changes nothing, but the list is still saved. For example, with [a,b], ("b","-") gives [a]
	 * and ("c","+") gives [a,b,c], while ("a","+") leaves the list unchanged.
	 */
	public synchronized void setFavoriteKeyAdd(String sThisKeyMsg, String sPM) {
		//즐겨찾기 리스트에 넣거나 뺀다.
		if(arFavoriteMenus!=null) {
			boolean add=true;
			for(int i=0; i<arFavoriteMenus.size(); i++) {
				if(arFavoriteMenus.get(i).equals(sThisKeyMsg)) {
					if(sPM.equals("-")) arFavoriteMenus.remove(i);
					add=false;
					// Pushing i past the size ends the loop right after the first match, so the
					// removal cannot skip or shift over later elements.
					i=arFavoriteMenus.size()+1;
				}
			}

			if(add) {
				if(sPM.equals("+")) arFavoriteMenus.add(sThisKeyMsg);
			}

			setStringArrayPref(this.getApplicationContext(),"favorite_menus", arFavoriteMenus);
		}
	}

	/**
	 * Runs a linear search with equals, returning true at the first match and false for a null
	 * list.
	 */
	public synchronized boolean getFavoriteKeyAdd(String sThisKeyMsg) {
		boolean forReturn=false;
		if(arFavoriteMenus!=null) {
			for(int i=0; i<arFavoriteMenus.size(); i++) {
				if(arFavoriteMenus.get(i).equals(sThisKeyMsg)) {
					forReturn=true;
					i=arFavoriteMenus.size()+1;
				}
			}
		}

		return forReturn;
	}
}
