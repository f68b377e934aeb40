/*
 * Hosts one full-screen SubDdayMainView inside a FrameLayout and passes lifecycle events on to it.
 * onCreate runs createProc, which drops the title bar, sets the layout, loads the favorites list
 * from default shared preferences and builds the sub view through showMainView. onResume then runs
 * the view's firstCreateProc while bCreateProcessed is false, and after that re-applies the view
 * whenever the "memo_transaction_yn" preference is "Y". Helpers read and write strings and floats
 * in a preferences file named by MyApp's getSShortCutKey, and favorites are stored as one JSON
 * array string. The lifecycle handlers and most helpers catch exceptions and only log them.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ActDdayMain extends Activity implements View.OnClickListener {
	public String TAG = "ActDdayMain";
	
	/**
	 * True while the main page is showing; keyDownProc uses it to choose between finishing the
	 * activity and closing the sub view's search.
	 */
	public boolean bMainPageYn = true;
	public MyApp aplMy = null;
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();
	/**
	 * Loaded in createProc and kept in the same order as the stored JSON array; setFavoriteKeyAdd
	 * edits it in place and saves it again.
	 */
	public ArrayList<String> arFavoriteMenus = null;
	
	FrameLayout mstLayout = null;
	SubDdayMainView vSubDdayMain = null;
	/**
	 * Read only by resumeProc: while it is false, every resume calls firstCreateProc instead of
	 * checking the memo flag.
	 */
	public boolean bCreateProcessed = false;
	/**
	 * Request codes matched in onActivityResult.
	 */
	private final static int ACT_TAKE_PIC = 1;
	private final static int MAIL_SEND = 2;	
	
	/***
	 * 기본 화면
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			Log.i(TAG, ">onCreate : 생성을 한다.");
			createProc();
			
			// If createProc failed before the sub view was built, vSubDdayMain is null here and
			// the exception is caught and logged below.
			vSubDdayMain.adResume();
			vSubDdayMain.adRegionHidden();
		} catch (Exception e) {
			Log.i(TAG, ">onCreate : " + e.toString());
		}
	}
	
	/***
	 * 화면 호출
	 */
	@Override
	public void onResume() {
		super.onResume();		
		try {
			vSubDdayMain.adResume();
			resumeProc();
		} catch (Exception e) {
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		try {
			vSubDdayMain.adPause();
		} catch (Exception e) {
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
			
		
	}
	
	/***
	 * 화면 닫음
	 */
	@Override
	public void onStop() {
		try {
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			// Runs before super.onStop so the work finishes while the activity is still in its
			// stopping state.
			stopProc();
		} catch (Exception e) {
			Log.i(TAG, ">onStop : error : " + e.toString());
		}
		
		super.onStop();
	}
	/***
	 * 앱 종료
	 */
	@Override
	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");			
			
			// Removes the sub view and tells MyApp before the fields are set to null, because both
			// steps need aplMy and mstLayout.
			destroyProc();
		} catch (Exception e) {
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		super.onDestroy();
	}

	/***
	 * 뒤로가기 버튼
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if (keyDownProc(keyCode, event)) {
				return true;
			}
		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		// Reached for every key except a back press that keyDownProc handled, so the system
		// default applies to them.
		return super.onKeyDown(keyCode, event);
	}
		
	@Override
	public void onClick(View v) {
		try {
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}
	
	public synchronized void stopProc() {
		try{
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
		} catch (Exception e) {
			Log.i(TAG, ">stopProc : error : " + e.toString());
		}
	}
	
	public synchronized void destroyProc() {
		try {
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			deleteAllView();
			aplMy.destroyByUser();
			
			TAG			   = null;
			aplMy		   = null;
			mstLayout	   = null;
			arMenuInfo     = null;
			arFavoriteMenus = null;
		} catch (Exception e) {
			Log.i(TAG, ">destroyProc : " + e.toString());
		}
	}
	
	public synchronized void setMyApp() {
		try {
			// Fills aplMy only when it is missing, so the preference helpers can be called before
			// createProc or after destroyProc.
			if(aplMy == null){
				aplMy = (MyApp) getApplicationContext();	
			}
		} catch (Exception e) {
		}
	}
	
	public synchronized void createProc() {
		try {
			Log.i(TAG, ">createProc : 생성처리를 한다.");
			aplMy = (MyApp) getApplicationContext();	
			// requestWindowFeature must run before setContentView, so this call has to stay ahead
			// of the layout being set.
			clearTitleBar();
			aplMy.setScreenSize();
			
			setContentView(R.layout.main);
			mstLayout = (FrameLayout) findViewById(R.id.flMain);	
			
			arFavoriteMenus = getStringArrayPref(this.getApplicationContext(), "favorite_menus");
			showMainView();
		} catch (Exception e) {
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
	}
		
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
		// Stays false for any key other than back, and also for back if finish or goSearchClose
		// throws, letting onKeyDown fall back to the default handling.
		boolean bValue = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {      
			try {
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
				if(bMainPageYn){
					Log.i(TAG, ">keyDownProc : bMainPageYn 메인이다." );
					finish();
				}else{
					Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");					
					if(vSubDdayMain != null){
						vSubDdayMain.goSearchClose();	
					}					
				}
				bValue = true;
			} catch (Exception e) {
				Log.i(TAG, ">onKeyDown error : " + e.toString());
			}
		}
		
		return bValue;
	}
	
	public synchronized void showMainView() {
		try {
			Log.i(TAG, ">showMainView : 메인뷰를 띄워준다" );			
			// Removes any existing sub view first, so createSubDdayMain below always inflates a
			// fresh one on this path.
			showCommonDeleteView();
			 
			createSubDdayMain();
			vSubDdayMain.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			Log.i(TAG, ">showMainView : error : " + e.toString());
		}
	}
	
	public synchronized void createSubDdayMain() {
		
		// An existing view is only hidden; a new one is inflated, added with MATCH_PARENT in both
		// directions, kept hidden until the caller shows it, and then given aplMy and this
		// activity.
		if(vSubDdayMain != null){
			vSubDdayMain.setVisibility(View.INVISIBLE);
		}else{
			FrameLayout.LayoutParams params =  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			vSubDdayMain = (SubDdayMainView) getLayoutInflater().inflate(R.layout.sub_dday_main_view, null);
			mstLayout.addView(vSubDdayMain, params); 
			vSubDdayMain.setVisibility(View.INVISIBLE); 
			vSubDdayMain.initObjectId(aplMy, this);
		}
	}
	
	public synchronized void deleteSubDdayMain() {
		if(vSubDdayMain != null){
			// Detaches the view from the layout before its own destroyProc, then clears the
			// reference so the next createSubDdayMain inflates a new view.
			mstLayout.removeView(vSubDdayMain);
			
			if(vSubDdayMain != null){
				vSubDdayMain.destroyProc();
			}
			vSubDdayMain = null;
		}
	}
	
	
	public synchronized void showCommonDeleteView() {
		try{
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다" );
			deleteSubDdayMain();
		} catch (Exception e) {
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
	}
	
	public synchronized void deleteAllView() {
		try{
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다." );
			deleteSubDdayMain();
		} catch (Exception e) {
			Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}
	}
	
	public synchronized void resumeProc() {
		try {
			Log.i(TAG, ">resumeProc : ");
			if(vSubDdayMain != null){
				// With the flag false, firstCreateProc runs on every resume; otherwise the view is
				// rebuilt only when another screen has set "memo_transaction_yn" to "Y".
				if(!bCreateProcessed){ //최초 한번만 처리한다.
					vSubDdayMain.firstCreateProc(); 
				}else{
					if(getSharePreferenceStringValue("memo_transaction_yn").equals("Y")){
						// The flag is reset to "N" before initApply, so one "Y" causes only one
						// re-apply even if initApply throws.
						setSharePreferenceStringValue("memo_transaction_yn", "N");
						vSubDdayMain.initApply("N");
					}	
				}
			}
		} catch (Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
	}
	
	// 타이틀바 제거
	public synchronized void clearTitleBar() {
	 	try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Log.i(TAG, ">clearTitleBar : error : "+e.toString()); 
		}
	} 
	
	// 네트웍체크
	public synchronized void alertCheckNetworkMsg() {
		try {
			Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요" );
			String message = "네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요";
			String sTile   = "(R)Miso note";
			String sOK     = "Ok";
			
			// 타이틀
			sTile = ResourceUtil.getResourceName(this, sTile, R.string.app_name);
			
			// 확인
			sOK = ResourceUtil.getResourceName(this, sOK, R.string.button_ok);
			
			new AlertDialog.Builder(this, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sTile)
					.setMessage(message)
					.setPositiveButton(
					sOK, 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}
				)
				.show();
			
		} catch (Exception e) {
			Log.i(TAG, ">alertCheckNetworkMsg error : " +e.toString());
		}
	}
	
	
	// 공통 다이얼로그창
	public synchronized void alertCommonMsg(String message) {
		String sTile   = "(R)Miso note";
		String sOK     = "Ok";
		
		// 타이틀
		sTile = ResourceUtil.getResourceName(this, sTile, R.string.app_name);
		
		// 확인
		sOK = ResourceUtil.getResourceName(this, sOK, R.string.button_ok);
		
		// Unlike alertCheckNetworkMsg this method has no try/catch, so an exception while building
		// or showing the dialog reaches the caller.
		StringBuffer sb     = new StringBuffer();
    	sb.append(message);	
		new AlertDialog.Builder(this, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sTile)
				.setMessage(sb.toString())
				.setPositiveButton(
				sOK, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}
			).show();
	}
	
	public synchronized void clickProc(View v) {
	}
	
	public synchronized void applicationRetry(String type){
		
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
        	switch (requestCode) {
        	// For the picture request the "data" extra is read as a Bitmap only when the result is
        	// RESULT_OK; any failure there is caught silently.
        	case ACT_TAKE_PIC:
            	if (resultCode == Activity.RESULT_OK) {
            		try{
            			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            		} catch (Exception e) {       					
            		}  
            	}
            	break;
        	// Every request code other than ACT_TAKE_PIC shows the same toast, whatever resultCode
        	// is.
        	case MAIL_SEND:
            	Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
            	break;
            default:
            	Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
            	break;
            }
			
		}catch (Exception e) {
           Log.i(TAG, ">onActivityResult error : "+ e.toString());
        }
	}
	
	public synchronized void appExecute(String appname) {
		try{
			Log.i(TAG, ">appExecute : 앱실행");
			boolean bFind  = false;
			List<PackageInfo> pInfoList = getPackageManager().getInstalledPackages(0);
			// Compares exact package names; when one matches, i is pushed past the end so the loop
			// stops at the first match.
			for(int i=0; i < pInfoList.size(); i++) {
				String pName = StringUtil.Nvl(pInfoList.get(i).packageName);
				Log.i(TAG, "appname : " + pName);
				
				if(pName.equals(appname)) {
					i = pInfoList.size()+1;
					bFind = true;
				}
			}
			
			if(bFind == true) {
				Intent intent = getPackageManager().getLaunchIntentForPackage(appname);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);		
			}else {
				Uri marketLaunch = Uri.parse("market://details?id=" + appname);
				Intent intent = new Intent(Intent.ACTION_VIEW, marketLaunch);
				startActivity(intent);
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, ">appExecute 에러 : " + e.toString());
		}

	}
	

	public synchronized void restartApplication(){
		
	}
	
	
	// IN //
	public synchronized void setSharePreferenceStringValue(String sKey, String sValue) {
		setMyApp();
		try{
			// Every string and float helper uses the same private file, named by MyApp's
			// getSShortCutKey, and commit writes it synchronously before returning.
			SharedPreferences sptFile = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor editor = sptFile.edit();
			editor.putString(sKey, sValue);
	 		editor.commit();	 		
		}catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	// OUT //
	public synchronized String getSharePreferenceStringValue(String key) {
		String sValue = "";
		setMyApp();
		try{
			SharedPreferences sptFile = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			// Returns "" for a key that was never written, which is why resumeProc can call equals
			// on the result.
			sValue =  sptFile.getString(key, "");	
			return sValue;
		}catch (Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		return sValue;
	}
	
	// IN //
	public synchronized void setSharePreferenceFloatValue(String sKey, float fValue) {
		setMyApp();
		try{
			SharedPreferences sptFile = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor editor = sptFile.edit();
			editor.putFloat(sKey, fValue);
	 		editor.commit();	 		
		}catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	
	// OUT 
	public synchronized float getSharePreferenceFloatValue(String key) {
		float fValue = 0;
		setMyApp();
		try{
			SharedPreferences sptFile = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			// A missing key reads as 0.
			fValue =  sptFile.getFloat(key, 0);	
			return fValue;
		}catch (Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		return fValue;
	}
	
	  
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    JSONArray a = new JSONArray();
	    // Each element is added in list order, so ["a","b"] is stored as the text ["a","b"].
	    for (int i = 0; i <values.size(); i++) {
	        a.put(values.get(i));
	    }
	    if (!values.isEmpty()) {
	        editor.putString(key, a.toString());
	    } else {
	        // Putting null for a key removes it, so an empty list reads back later as an empty
	        // list, not as "[]".
	        editor.putString(key, null);
	    }
	    editor.commit();
	}

	public static ArrayList<String> getStringArrayPref(Context context, String key) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // A missing key yields an empty list; text that is not a JSON array prints the stack trace
	    // and returns the values collected so far.
	    String json = prefs.getString(key, null);
	    ArrayList<String> values = new ArrayList<String>();
	    if (json != null) {
	        try {
	            JSONArray a = new JSONArray(json);
	            for (int i = 0; i < a.length(); i++) {
	                String url = a.optString(i);
	                values.add(url);
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    return values;
	}
	
	public synchronized void setFavoriteKeyAdd(String skey, String type){
		// Type "-" removes the first matching key and "+" appends a key only when it is absent, so
		// no duplicates are added; for example [A,B] with ("C","+") becomes [A,B,C] and with
		// ("A","-") becomes [B]. Any other type leaves the list as it is, but it is saved either
		// way.
		if(arFavoriteMenus != null){
			boolean bFind = false;
			for(int i=0; i < arFavoriteMenus.size(); i++){
				if(arFavoriteMenus.get(i).equals(skey)){
					if(type.equals("-"))arFavoriteMenus.remove(i);
					// Pushing i past the end stops the scan right after the match, which also
					// avoids reading past a removed element.
					i = arFavoriteMenus.size()+1;
					bFind = true;
				} 
			}
			if(!bFind){
				if(type.equals("+"))arFavoriteMenus.add(skey);
			}
			
			//--배열타입 Shared저장처리
			setStringArrayPref(this.getApplicationContext(), "favorite_menus", arFavoriteMenus);
		}
	}
	
	public synchronized boolean getFavoriteKeyAdd(String skey){
		boolean bFind = false;
		// Returns false when the list is null, for example after destroyProc, or when the key is
		// not in the list; the lookup is an exact string match.
		if(arFavoriteMenus != null){
			for(int i=0; i < arFavoriteMenus.size(); i++){
				if(arFavoriteMenus.get(i).equals(skey)){
					i = arFavoriteMenus.size()+1;
					bFind = true;
				} 
			}
		}
		return bFind;
	}
}
