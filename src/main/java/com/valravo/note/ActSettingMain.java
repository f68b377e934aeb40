/*
 * Hosts a single settings view (SubSettingMainView) inside a FrameLayout and handles its
 * lifecycle, storage-permission prompts and persisted preferences. Each Android callback hands off
 * to a matching *Proc method, and those methods catch and log every exception so a failure never
 * leaves the callback. createProc inflates the layout and calls showMainView, which discards any
 * existing sub view and builds a new one. destroyProc tears that view down before clearing the
 * shared fields. Backup and restore actions run only after WRITE_EXTERNAL_STORAGE is confirmed; a
 * grant from the dialog relaunches LauncherActivity instead. Favourite keys are saved as a JSON
 * array in the default SharedPreferences.
 */
package com.valravo.note;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dto.DdayInfoUnit;
import com.global.MyApp;
import com.util.ResourceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActSettingMain extends Activity implements View.OnClickListener {
	
	/**
	 * Request code passed when results come back to onActivityResult; MAIL_SEND below is the other
	 * code that method tests.
	 */
	private static final int ACT_TAKE_PIC  = 1;
	private static final int MAIL_SEND     = 2;	
	
	
	public String              TAG	               = "ActSettingMain";		
	public MyApp               aplMy             = null;		
	public ArrayList<DdayInfoUnit>   arMenuInfo = new ArrayList<DdayInfoUnit>();	
	/**
	 * Stays null until something outside this class assigns it; while it is null, both favourite
	 * methods leave it untouched and save nothing.
	 */
	public ArrayList<String>   arFavoriteMenus    = null;		
	FrameLayout                mstLayout          = null;
	/**
	 * Created by createSubSettingMain and set back to null by deleteSubSettingMain;
	 * checkPermission2000 calls into it directly, so it must exist before a backup or restore
	 * action is requested.
	 */
	SubSettingMainView         vSubSettingMain = null;
	
	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);
		
		try {
			Log.i(TAG, ">onCreate : 생성을 한다.");
			
			createProc();
			
		} catch (Exception ex ) {
			Log.i(TAG, ">onCreate : "+ex.toString());
		}
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		
		try {
			resumeProc();
			
		} catch(Exception ex) {
			Log.i(TAG, ">onResume : error : "+ex.toString());
		}
	}
	
	
	@Override 
	public void onStop() {
		try {
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			
			// stopProc runs before super.onStop so its logging happens while the activity is still
			// in its started state.
			stopProc();
			
		} catch(Exception ex) {
			Log.i(TAG, ">onStop : error : " + ex.toString());
		}
		
		super.onStop();
	}
	
	@Override 
	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			
			destroyProc();
			
		} catch(Exception ex) {
			Log.i(TAG, ">onDestroy error : "+ex.toString());
		}
		
		super.onDestroy();
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		try {
			// Returning true here consumes the key; any other key, or an exception, falls through
			// to the default handling.
			if (keyDownProc(keyCode, event) == true) {
				return true;
			}
			
		} catch (Exception ex) {
			Log.i(TAG, ">onKeyDown error : " + ex.toString());
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		
		try {
			clickProc(v);
			
		} catch (Exception ex) {
			Log.i(TAG, ">onClick error : " + ex.toString());
		}
		
	}
	
	
	// 파일권한 체크
	public synchronized void checkPermission1000(){
		
		//안드로이드 6.0 이상
		if (Build.VERSION.SDK_INT >= 23 ){
			
			//스토리지 쓰기 권한 체크
			if (ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
			{
				// The message is built from a string resource, with the English text passed as an
				// alternative value to ResourceUtil.
				String message = "";
				message += ResourceUtil.getResourceName(ActSettingMain.this, "Please set the required permissions first", R.string.permission_set_ct);
								
				// Nothing happens when the permission is already granted or the device runs below
				// API 23; the dialog is shown only when the storage write permission is missing.
				new AlertDialog.Builder(ActSettingMain.this, R.style.CustomAlertDialog)
				.setIcon(R.drawable.icon_character)
				.setCancelable(true)
				.setTitle(R.string.set_permissions)
				.setMessage(message)
				.setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {							
						//권한 요청
						ActivityCompat.requestPermissions( ActSettingMain.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1000);
					}
				})
				.setNegativeButton(R.string.direct_setting, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {		
						
						// Opens this app's system details page so the user can grant the
						// permission by hand; NEW_TASK launches it in its own task, and finish()
						// closes this screen.
						Intent intent = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 
								Uri.parse("package:" + getPackageName()));
				        intent.addCategory(Intent.CATEGORY_DEFAULT);
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        startActivity(intent);
				        finish();
					}
				}).show();					
			
			}
		}
		
	}
	
	public synchronized void checkPermission2000(String action){
		
		// Stays true unless the permission dialog is shown, so an action runs only when access is
		// already granted at call time.
		boolean permissionCheckYN = true;;
		
		//안드로이드 6.0 이상
		if (Build.VERSION.SDK_INT >= 23 ){							
			
			//스토리지 쓰기 권한 체크
			if (ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED )
			{
				// Once the dialog is shown, the requested action is dropped; a grant through the
				// dialog ends in onRequestPermissionsResult, which restarts LauncherActivity
				// instead of running it.
				permissionCheckYN = false;
				
				String message = "";
				message += ResourceUtil.getResourceName(ActSettingMain.this, "Please set the required permissions first", R.string.permission_set_ct);
								
				new AlertDialog.Builder(ActSettingMain.this, R.style.CustomAlertDialog)
				.setIcon(R.drawable.icon_character)
				.setCancelable(true)
				.setTitle(R.string.set_permissions)
				.setMessage(message)
				.setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {							
						//권한 요청
						ActivityCompat.requestPermissions( ActSettingMain.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2000);
					}
				})
				.setNegativeButton(R.string.direct_setting, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {		
						
						Intent intent = new Intent( android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, 
								Uri.parse("package:" + getPackageName()));
				        intent.addCategory(Intent.CATEGORY_DEFAULT);
				        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        startActivity(intent);
				        finish();
					}
				}).show();					
			
			} //스토리지 쓰기 권한 체크 끝
			
		} // 6.0이상 체크 끝				
		
		// 권한 체크 완료되었으면.    Y : 권한체크 완료됨 
		if (permissionCheckYN == true) {
			
			// An empty action does nothing, and an unrecognised action matches no branch; a null
			// action would throw NullPointerException at this equals call.
			if (action.equals("") == false) {
				
				if (action.equals("GOOGLE_BACKUP+") == true) {
					
					vSubSettingMain.execGoogleBackupPlus();
					
				} else if (action.equals("DISK_BACKUP+") == true) {
					
					vSubSettingMain.execDiskBackupPlus();					
					
				} else if (action.equals("DISK_RESTORE+") == true) {
					
					vSubSettingMain.execDiskRestorePlus();
					
				} 
				
			} //액션값이 빈값이 아닌경우
			
		} //권한인증 체크 끝
		
	}	
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		
		//WRITE_EXTERNAL_STORAGE 권한 요청 결과 처리
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		
		// Codes 1000 and 2000 come from checkPermission1000 and checkPermission2000 and are
		// handled the same way; other codes are ignored.
		switch (requestCode) {
		
		case 1000:
			
			//권한을 허용 했을 경우
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
				
				// Saved in the preference file named by aplMy.getSShortCutKey(), which is not the
				// default preferences used for the favourites.
				setSharePreferenceStringValue("auth_check_yn","Y");
				
				Intent it = new Intent( this, LauncherActivity.class );
				// CLEAR_TOP removes activities above an existing LauncherActivity in the task, and
				// finish() then closes this one, so the app restarts from the launcher once the
				// permission is held.
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
				
			}
			
			//권한을 허용하지 않는 경우
			else{
				
				// An empty grantResults array, which Android delivers when the request is
				// interrupted, also lands here and counts as a denial.
				setSharePreferenceStringValue("auth_check_yn","N");
				
				Toast.makeText( this, "Please check permissions ", Toast.LENGTH_SHORT).show();
				
			}
			break;
			
		case 2000:										
			
			//권한을 허용 했을 경우
			if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
				
				// Same handling as case 1000: record the grant, then restart from
				// LauncherActivity.
				setSharePreferenceStringValue("auth_check_yn","Y");
								
				Intent it = new Intent( this, LauncherActivity.class );
				it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(it);
				finish();
				
			}
			
			//권한을 허용하지 않는 경우
			else{
				
				setSharePreferenceStringValue("auth_check_yn","N");
				
				Toast.makeText( this, "Please check permissions ", Toast.LENGTH_SHORT).show();
				
			}
			break;			
		
		}
		
	}
		
	/**
	 * 동작
	 * 
	 * 현재구현 내용 없음.
	 * */
	public synchronized void stopProc() {
		
		try {
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");				
		} catch (Exception ex) {
			Log.i(TAG, ">stopProc : error : " + ex.toString());
		}
	}
	
	/**
	 * 제거처리 한다.
	 * */
	public synchronized void destroyProc() {

		try {			
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			
			// Must run while mstLayout is still set, because deleteSubSettingMain removes the view
			// from it; nulling first would throw and leave the sub view undestroyed.
			deleteAllView();
			aplMy.destroyByUser();
			
			
			TAG = null;			
			aplMy = null;			
			mstLayout = null;
			
			arMenuInfo = null;
			arFavoriteMenus = null;
			
		} catch(Exception ex) {
			Log.i(TAG, ">destroyProc : "+ex.toString());
		}
	}
	
	

	
	
	/***
	 * 초기화할 항목들을 정의 한다. 
	 */               
	public synchronized void createProc() {
		try {
			Log.i(TAG, ">createProc : 생성처리를 한다.");		
			
			// The application object is expected to be a MyApp; if it is not, the cast throws and
			// the catch below leaves the screen empty.
			aplMy = (MyApp)getApplicationContext();
			
			// requestWindowFeature must be called before setContentView, otherwise Android throws,
			// so this order has to stay.
			clearTitleBar();
			aplMy.setScreenSize();						
			
			setContentView(R.layout.setting_main);
			mstLayout = (FrameLayout)findViewById(R.id.flSettingMain);
			
			//뷰처리
			showMainView();
			
			
		} catch( Exception ex ) {
			Log.i(TAG, ">createProc : error : " + ex.toString());
		}
	}
	
	/**
	 * 키다운 처리
	 * @return 키처리를 완료했는지 여부
	 */
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
			
		// Back closes the screen and reports the key as handled; every other key returns false so
		// onKeyDown passes it to the superclass.
		if( keyCode == KeyEvent.KEYCODE_BACK ) {
			
			try {				
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");				
				
				// 뒤로버튼을 클릭한경우 화면을 종료 시킨다.	
				finish();
				
				return true;
				
			} catch (Exception ex) {
				Log.i(TAG, ">onKeyDown error : " + ex.toString());
			}
			
		}

		return false;
	}
	
	
	
	/**
	 * 설정 메인 뷰를 화면에 표시 한다.
	 */
	public synchronized void showMainView() {
		
		try {		
			Log.i(TAG, ">showMainView : 메인뷰를 띄워준다");			
			
			//하나의 뷰를 제외하고 모든 뷰를 지운다.
			showCommonDeleteView();
			
			//설정 메인 뷰 생성 후 보여줌
			createSubSettingMain();
			vSubSettingMain.setVisibility(View.VISIBLE);
			// On the first launch initApply runs twice: once here, and again from resumeProc when
			// onResume follows onCreate.
			vSubSettingMain.initApply();
			
		} catch(Exception ex) {
			Log.i(TAG, ">showMainView : error : "+ex.toString());
		}
		
	}	
	
	public synchronized void createSubSettingMain() {
		
		// An existing view is only hidden and reused; to rebuild it, deleteSubSettingMain has to
		// run first, as showMainView does.
		if (vSubSettingMain != null) {
			vSubSettingMain.setVisibility(View.INVISIBLE);
			return;
		}
		
		FrameLayout.LayoutParams rlParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, 
				FrameLayout.LayoutParams.FILL_PARENT);
		
		// Inflated without a parent and then added with layout parameters that make it fill the
		// whole FrameLayout.
		vSubSettingMain = (SubSettingMainView)getLayoutInflater().inflate(R.layout.sub_setting_main_view, null);
		mstLayout.addView(vSubSettingMain, rlParams);
		// The view stays hidden until the caller makes it visible; initObjectId gives it the
		// application and this activity so it can call back into them.
		vSubSettingMain.setVisibility(View.INVISIBLE);
		vSubSettingMain.initObjectId(aplMy, ActSettingMain.this);
	}
	
	public synchronized void deleteSubSettingMain() {
		
		if (vSubSettingMain != null) {
			// Remove the view from the layout, then let it release its own resources, then drop
			// the reference so later calls do nothing.
			mstLayout.removeView(vSubSettingMain);
			
			if (vSubSettingMain != null) vSubSettingMain.destroyProc();
			vSubSettingMain = null;
		}
	}
	
	
	
	/**
	 * 하나의 뷰를 제외하고 나머지는 지워준다.
	 * */
	public synchronized void showCommonDeleteView() {
		
		try {
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");

			deleteSubSettingMain();
			
		} catch( Exception ex ) {
			Log.i(TAG, ">showCommonDeleteView : error : " + ex.toString());
		}
	}
	
	public synchronized void deleteAllView() {

		try {
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");

			deleteSubSettingMain();		
		
		} catch (Exception ex) {
			Log.i(TAG, ">deleteAllView : error : " + ex.toString());			
		}
	}

	public synchronized void resumeProc() {
	
		try {
			Log.i(TAG, ">resumeProc : ");			
			
			// Each time the screen returns to the foreground, the current view's state is applied
			// again; this is skipped when no view exists.
			if (vSubSettingMain != null) vSubSettingMain.initApply();
			
		} catch (Exception ex) {
			Log.i(TAG, ">resumeProc error : " + ex.toString());
		}
		
	}
	
	public synchronized void clearTitleBar() {
		
		try {
			//기본타이틀바 제거
			requestWindowFeature(Window.FEATURE_NO_TITLE);		
			
		} catch (Exception ex) {
			Log.i(TAG, ">clearTitleBar : error : " + ex.toString());
			
		}
		
	}

	//공용메세지 박스 Common Message Box
	public synchronized void alertCommonMsg(String msg) {
				
		// Uses the app name resource as the title, with the literal text as an alternative value
		// for ResourceUtil.
		String title = ResourceUtil.getResourceName(ActSettingMain.this, "(R)Miso note", R.string.app_name); //(R)Miso note
		
		StringBuffer sbMsg = new StringBuffer();
		sbMsg.append(msg);
		
		new AlertDialog.Builder(this, R.style.CustomAlertDialog)		
			.setIcon(R.drawable.icon_character)
			.setTitle( title )
			.setMessage( sbMsg.toString() )
			.setPositiveButton(R.string.button_ok,
				new DialogInterface.OnClickListener() {
				// The OK handler is empty; the dialog still closes on tap because AlertDialog
				// dismisses itself when a button is pressed.
				public void onClick(DialogInterface dialog, int which) {								
				}
			})    	
		.show();
	} 
	

	
	
	
	public synchronized void clickProc(View v) {
	
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			// ACT_TAKE_PIC has no break, so after trying to read the extras it continues into
			// MAIL_SEND and shows the same toast; every request code therefore ends with a toast.
			switch(requestCode) {
				case ACT_TAKE_PIC:
					if (resultCode == RESULT_OK) {
						try {
							Bundle extras = data.getExtras();
							@SuppressWarnings("unused")
							Bitmap bitmap = (Bitmap) extras.get("data");
						} catch (Exception e) {
							// 사진 데이터를 읽지 못해도 계속 진행한다.
						}
					}
						
				case MAIL_SEND:
					Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
					break;
					
				default:
					Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
			}			
			
		} catch (Exception ex) {
			Log.i(TAG, ">onActivityResult error : " + ex.toString());
		}
	}	
	
	
	
	
	/**
	 * dp 값을 px 값으로 변환한다.
	 * @param context
	 * @param dp
	 * @return
	 */
	public static int dpToPx(Context context, int dp) {
	    float density = context.getResources().getDisplayMetrics().density;
	    // Rounds to the nearest pixel; for example 3 dp at density 1.5 gives 4.5, which rounds to
	    // 5.
	    return Math.round((float) dp * density);
	}	
	
	

	/**
	 * 문자열 값을 shareprefence 에 추가 한다.
	 * */
	public synchronized void setSharePreferenceStringValue(String key, String value) {
		
		try {
			
			// The file name comes from aplMy, so after destroyProc has nulled aplMy this call
			// throws and only logs; commit writes synchronously.
			SharedPreferences spf = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = spf.edit(); 
			editor.putString(key,value);
			editor.commit();
			
			
		} catch (Exception ex) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString());
		}
		
	}
	
	/**
	 * shareprefence 의 문자열 값을 얻는다.
	 * */
	public synchronized String getSharePreferenceStringValue(String key) {
		
		// Callers get "" both for a missing key and when the read fails.
		String rtnValue = "";
		
		try {
			
			SharedPreferences sharePref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE  );	
			rtnValue = sharePref.getString(key, "");
			
		} catch (Exception ex) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString());
		}
		
		return rtnValue;
		
	}	
	
	/**
	 * 실수 값을 shareprefence 에 추가 한다.
	 * */
	public synchronized void setSharePreferenceFloatValue(String key, float value) {
		
		try {
			
			SharedPreferences spf = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = spf.edit(); 
			editor.putFloat(key,value);
			editor.commit();
			
			
		} catch (Exception ex) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString());
		}
		
	}
	
	/**
	 * shareprefence 의 실수 값을 얻는다.
	 * */
	public synchronized float getSharePreferenceFloatValue(String key) {
		
		// A missing key and a failed read both give 0, so a stored 0 cannot be told apart from
		// either.
		float rtnValue = 0;
		
		try {
			
			SharedPreferences sharePref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE  );	
			rtnValue = sharePref.getFloat(key, 0);
			
		} catch (Exception ex) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString());
		}
		
		return rtnValue;
		
	}	
	
	
	/**
	 * 배열을 쉐어프리퍼렌스로 저장해 주는 방법
	 * 
	 * @param context
	 * @param key
	 * @param values
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
	    // Uses the default SharedPreferences, not the file named by aplMy; a null list throws at
	    // values.size().
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    JSONArray a = new JSONArray();
	    for (int i = 0; i < values.size(); i++) {
	        a.put(values.get(i));
	    }
	    // A list such as ["a","b"] is stored as the text ["a","b"]; an empty list stores null,
	    // which removes the key, so a later read returns an empty list.
	    if (!values.isEmpty()) {
	        editor.putString(key, a.toString());
	    } else {
	        editor.putString(key, null);
	    }
	    editor.commit();
	}

	/**
	 * 쉐어프리퍼렌스를 배열로 받아오는 방법
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static ArrayList<String> getStringArrayPref(Context context, String key) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // A missing key, and text that fails to parse as a JSON array, both return an empty list.
	    String json = prefs.getString(key, null);
	    ArrayList<String> urls = new ArrayList<String>();
	    if (json != null) {
	        try {
	            JSONArray a = new JSONArray(json);
	            for (int i = 0; i < a.length(); i++) {
	                // optString turns elements that are not strings into text, so a stored number
	                // 5 comes back as "5".
	                String url = a.optString(i);
	                urls.add(url);
	            }
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    return urls;
	}
	
	
	//즐겨찾기 키 추가 또는 삭제 (형식 + or -)
	public synchronized void setFavoriteKeyAdd(String favoriteKey,String mode) {
		
		// Mode "+" adds the key only when it is absent, "-" removes its first match, and any other
		// mode changes nothing; the list is saved on every call while it is non-null.
		boolean addCheckYN = false;
		
		if (arFavoriteMenus != null) {
			
			for (int i=0; i<arFavoriteMenus.size(); i++) {
				
				if (arFavoriteMenus.get(i).equals(favoriteKey)) {
					
					addCheckYN = true;
					
					if (mode.equals("-")) {
						arFavoriteMenus.remove(i);
					}
					
					// Setting i past the end stops the loop after the first match; for example,
					// removing A from [A, B] leaves [B] and the loop ends.
					i = arFavoriteMenus.size() + 1;
				}
			}
			
			if (addCheckYN == false && mode.equals("+")) {
				arFavoriteMenus.add(favoriteKey);
			}
			
			// Saved under "favorite_menus" in the default preferences, so getStringArrayPref with
			// the same key reads it back.
			setStringArrayPref(getApplicationContext(), "favorite_menus", arFavoriteMenus);
		}
	}
	
	//즐겨찾기 키가 포함되는지 여부 체크 (true : 포함, false : 미포함)
	public synchronized boolean getFavoriteKeyAdd(String favoriteKey) {
			
		// Returns false whenever arFavoriteMenus is null, and true as soon as the first equal
		// entry is found.
		boolean addCheckYN = false;
		
		if (arFavoriteMenus != null) {

			for (int i=0; i<arFavoriteMenus.size(); i++) {
				
				if (arFavoriteMenus.get(i).equals(favoriteKey)) {							
					addCheckYN = true;					
					i = arFavoriteMenus.size() + 1;
				}
			}
			
		}
		
		return addCheckYN;
	}	
	
	
	public synchronized void applicationRetry(String errVersion) {
	}	
	
	
	public synchronized void restartApplication() {
	}
	
}
