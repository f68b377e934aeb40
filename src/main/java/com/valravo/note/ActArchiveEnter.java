/*
 * An Android screen for entering an archive memo, hosting one SubArchiveEnterView inside the
 * flMain frame of the main layout. onCreate calls createProc, which removes the title bar, sets
 * the content view, then calls showMeetRequest to clear and re-inflate the entry view. The back
 * key checks the memo text: an empty memo finishes at once, otherwise a dialog offers to save
 * through the view's saveProc. onDestroy removes and destroys the view before clearing the fields.
 * The remaining helpers show dialogs, open URLs or other apps, and read or write SharedPreferences
 * in a file named by the global app object.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.global.MyApp;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.List;

/**
 * @explain  아카이브 메모 입력화면
 */
public class ActArchiveEnter extends Activity implements View.OnClickListener {
	
	/**
	 * @explain 클래스ID
	 */
	public String TAG = "ActArchiveEnter";

	/**
	 * ◆ 글로벌변수 Object
	 */
	public MyApp aplMy = null;
	
	/**
	 * ◆ sub 레이아웃필요한 경우정의된다. - 소스를 재사용한다.
	 */
	FrameLayout mstLayout = null;
	/**
	 * Inflated by createSubArchiveEnterStart and set back to null by deleteSubArchiveEnterStart.
	 * keyDownProc reads its memo field, so if this is null on a back press, the exception is
	 * caught there and the key falls through to default handling.
	 */
	public SubArchiveEnterView vSubArchiveEnterStart = null;
	
	
	/**
	 * @explain 생성
	 */
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
		super.onCreate(savedInstanceState);
		try{
			Log.i(TAG, ">onCreate : 생성을 한다.");
			// createProc catches its own exceptions, so this outer catch rarely fires.
			createProc();
		}catch(Exception e){
			Log.i(TAG, ">onCreate : " + e.toString());
		}
	}

	/**
	 * @explain 재개
	 */
	@Override
	public void onResume(){  
		super.onResume();
		try{
			resumeProc();
		}catch(Exception e){
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
	}	

	/**
	 * @explain 정지
	 */
	@Override  
	public void onStop() {  
		try{
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			stopProc();
		}catch(Exception e){
			Log.i(TAG, ">onStop : error : " + e.toString());
		}

		// Local cleanup runs before the framework's onStop.
		super.onStop();
	}

	/**
	 * @explain  파괴
	 */
	@Override 
	public void onDestroy() {  
		try{
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			destroyProc();
		}catch(Exception e){
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}

		// destroyProc runs first because it still needs mstLayout to detach the child view.
		super.onDestroy();
	}

	/**
	 * @explain  키다운
	 */
	@Override  
	public boolean onKeyDown(int keycode, KeyEvent event) {
		try{
			// Returns true only when keyDownProc consumed the key, which only happens for the back
			// key; other keys go to the default handling.
			if ( keyDownProc(keycode, event) ) return true;	
		}catch(Exception e){
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		return super.onKeyDown(keycode, event);

	}

	/**
	 * @explain 클릭
	 */  
	@Override
	public void onClick(View view){
		try{
			clickProc(view);
		}catch(Exception e){
			Log.i(TAG, ">onClick error : " + e.toString());
		}

	}


	/**
	 * @explain : 정지 처리 (로그만 남긴다)
	 */
	synchronized public void stopProc(){
		try{
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
		}catch(Exception e){
			Log.i(TAG, ">stopProc : error : " + e.toString());
		}
	}	
	/**
	 * @explain : 형식화되있는 파괴함수
	 */
	synchronized public void destroyProc(){
		try{
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			deleteAllView();

			// These fields are cleared only after deleteAllView, which uses mstLayout to remove
			// the child view.
			TAG = null;
			aplMy = null;
			mstLayout = null;			

		} catch(Exception e){
			Log.i(TAG, ">destroyProc : " + e.toString());

		}
	}
	
	
	/**
	 * alarm : 안내창 - 네트워크 점검
	 * 
	 */
	synchronized public void alertCheckNetworkMsg(){
		try {
			Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요");
			
			String strMsg = "네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요";
			String sTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
			String okBt = ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);

			// The OK listener is empty, so pressing it only dismisses the dialog.
			new AlertDialog.Builder(this,R.style.CustomAlertDialog)
					.setIcon(R.drawable.icon_character)
					.setTitle(sTitle)
					.setMessage(strMsg)
					.setPositiveButton(okBt, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							
						}
					})
					.show();
		} catch (Exception e) {
			Log.i(TAG, ">alertCheckNetworkMsg error : " + e.toString());
		}
	}

	/**
	 * alarm : 안내창 - 공통
	 * 
	 */
	synchronized public void alertCommonMsg(String strMsg) {
		String sTitle =
			ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
		String okBt = ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);

		// No try block here, so resource or dialog exceptions propagate to the caller.
		StringBuffer sbMsg = new StringBuffer().append(strMsg);

		new AlertDialog.Builder(this, R.style.CustomAlertDialog)
				.setIcon(R.drawable.icon_character)
				.setTitle(sTitle)
				.setMessage(sbMsg.toString())
				.setPositiveButton(okBt, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					}
				}).show();
	}	
	
	/**
	 * @explain 글로벌 앱 객체가 없으면 얻어온다.
	 */
	synchronized public void setMyApp(){
		try{
			if (aplMy == null) {
				// Fetched only when missing, so the preference helpers can call this repeatedly at
				// no cost.
				aplMy = (MyApp) getApplicationContext();
			}			
		}catch(Exception e){
		}
	}
	
	/**
	 * @explain : 형식화되있는 생성함수
	 */
	synchronized public void createProc(){
		try{
			Log.i(TAG, ">createProc : 생성처리를 한다.");
			
			// Assigned before setScreenSize is called on it just below.
			aplMy = (MyApp) getApplicationContext();
			
			//TITLE bar를 없애준다. 가장 먼저 조작한다
			clearTitleBar();
			
			//별 기능은 없지만 스크린사이즈를 읽어쓰는것이다.
			aplMy.setScreenSize();

			// Must come after clearTitleBar, since requestWindowFeature has to be called before
			// content is added to the window.
			setContentView(R.layout.main);
			mstLayout = (FrameLayout) findViewById(R.id.flMain);			

			// Needs mstLayout from the previous line, because the new view is added to that frame.
			showMeetRequest();
			
		}catch(Exception e){
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
	}	
	
	/**
	 * @explain  : 키를 눌렀을때 처리하는 함수
	 */
	synchronized public boolean keyDownProc(int keycode, KeyEvent event){
		if (keycode == KeyEvent.KEYCODE_BACK) {
			try{
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
				
				//메모가 비어 있으면 바로 종료하고, 아니면 저장 여부를 묻는다.
				String sTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
				
				// An empty memo finishes immediately, with no prompt.
				if(StringUtil.Nvl(vSubArchiveEnterStart.etArchiveEnterMemo.getText().toString()).equals("")){
					finish();
				}else{
					// The positive button, labelled "Cancel", finishes without saving; the
					// negative button, labelled "Ok", calls saveProc and leaves the activity open.
					new AlertDialog.Builder(this, R.style.CustomAlertDialog)
							.setIcon(R.drawable.icon_character)
							.setTitle(sTitle)
							.setMessage("Save?")
							.setPositiveButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {
											finish();
										}
									})
							.setNegativeButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,
												int whichButton) {

											vSubArchiveEnterStart.saveProc();

										}
									}).show();
				}
				
				// Back is consumed whether the activity finished or the dialog was shown.
				return true;
			}catch(Exception e){
				Log.i(TAG, ">onKeyDown error : " + e.toString());
			}

		}

		// Reached for non-back keys, or when the back handling threw.
		return false;
	}

	/**
	 * ▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣◆▣ 아카이브 view
	 */	
	/**
	 * @explain : 아카이브 입력 뷰를 보여준다.
	 */
	synchronized public void showMeetRequest() {
		// 아래 2개가 순서가 바뀌면 안된다. 모든 뷰를 지워주고 업무조건에 해당하는뷰만 보여주는 것이다.
		showCommonDeleteView();

		// deleteSubArchiveEnterStart has just set the field to null, so this normally takes the
		// inflate branch and adds a fresh view.
		createSubArchiveEnterStart();
		vSubArchiveEnterStart.setVisibility(View.VISIBLE);

	}

	/**
	 * @explain : 아카이브 입력 뷰를 생성한다.
	 */
	synchronized public void createSubArchiveEnterStart() {
		// An existing view is only hidden here; showMeetRequest makes it visible afterwards.
		if (vSubArchiveEnterStart != null) {
			vSubArchiveEnterStart.setVisibility(View.INVISIBLE);
		} else {
			FrameLayout.LayoutParams layoutParamsFF = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			vSubArchiveEnterStart = (SubArchiveEnterView) (getLayoutInflater().inflate(
					R.layout.sub_archive_enter_view, null));
			// The view fills the whole frame in both directions.
			mstLayout.addView(vSubArchiveEnterStart, layoutParamsFF);

			vSubArchiveEnterStart.setVisibility(View.INVISIBLE);
			// initObjectId is called only after the view is attached, and receives both the app
			// object and this activity.
			vSubArchiveEnterStart.initObjectId(aplMy, this);
		}
	}

	/**
	 * @explain : 아카이브 입력 뷰를 삭제한다.
	 */
	synchronized public void deleteSubArchiveEnterStart() {
		// The view is detached from the frame before its own destroyProc runs. The null assignment
		// below is unconditional despite the indentation.
		if (vSubArchiveEnterStart != null) mstLayout.removeView(vSubArchiveEnterStart);
			if (vSubArchiveEnterStart != null) vSubArchiveEnterStart.destroyProc();
				vSubArchiveEnterStart = null;
		
	}

	
	
	
	/**
	 * @explain : 하나의 뷰만 활성화를 시킨다.
	 */
	synchronized public void showCommonDeleteView() {
		try {
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");

			deleteSubArchiveEnterStart();
		} catch (Exception e) {
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
	}

	/**
	 * @explain : 모든 뷰는 지운다.
	 */
	synchronized public void deleteAllView() {
		try {
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");

			deleteSubArchiveEnterStart();
		} catch (Exception e) {
			Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}
	}

	/**
	 * @explain : 재개
	 */
	synchronized public void resumeProc() {
		try {

			Log.i(TAG, ">resumeProc : ");
					
		} catch (Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
	}

	
	/**
	 * @explain : 앱시작 시 타이틀바 제거
	 */
	synchronized public void clearTitleBar() {
		try {
			//제목표시줄 제거
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
	}	
	
	
	/**
	 * @explain : 외부 웹사이트 링크
	 */
	synchronized public void goOutSiteCall(String urladress) {
		// This string action is the same as Intent.ACTION_VIEW. Nothing is caught here, so a URL
		// no app can open throws back to the caller.
		startActivity(new Intent("android.intent.action.VIEW", Uri.parse(urladress)));
	}	
	

	/**
	 * @explain : 클릭 처리 (현재 처리할 뷰 없음)
	 */
	synchronized public void clickProc(View view) {
	}	
	
	
	/**
	 * 	▶ 외부앱 실행 패키지명
	 */
	synchronized public void appExecute(String sPkgName){
		try {
			
			Log.i(TAG, ">appExecute : 앱실행");

			//리스트로 받아서 존재여부 판단
			List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

			boolean existApp = false;
			// A linear scan over every installed package, matched by exact package name.
			for(int i=0; i<packs.size();i++){
				PackageInfo p = packs.get(i);
				String sAppName = StringUtil.Nvl(p.packageName);
				Log.i(TAG, "appname : " + sAppName);
				if(sAppName.equals(sPkgName)){
					// Pushing the index past the size ends the loop at the first match.
					i = packs.size()+1;
					existApp = true;
				}
			}

			//존재하면 실행 아니면 스토어로...
			if(existApp == true){
				//새 태스크로 실행한다.
				Intent i1 = getPackageManager().getLaunchIntentForPackage(sPkgName);
				// getLaunchIntentForPackage returns null for a package without a launcher
				// activity; the resulting exception is caught below, and nothing is started.
				i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i1);
			} else {
				// For a package that is not installed, this opens the store details page for that
				// package id.
				Uri uri = Uri.parse("market://details?id=" + sPkgName);
				Intent it = new Intent( Intent.ACTION_VIEW, uri );
				startActivity(it);				
			}

		} catch (Exception e) {
			e.printStackTrace(); 
			Log.i(TAG, ">appExecute 에러 : " + e.toString());
		}
		
		
	}    
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		try {
			// No request codes are handled; results are only logged.
			Log.i(TAG, ">onActivityResult 이거를 탄다.");
		} catch(Exception e) {
			Log.i(TAG, ">onActivityResult error : " + e.toString());
		}
	}	    
    
	/**
	 * ☺ Preference 처리
	 */

	/**
	 * @explain : 쉐어드 프리퍼런스에 문자열 값 설정
	 */
	synchronized public void setSharePreferenceStringValue(final String strKey, final String strValue) {
		// Ensures aplMy is set, because the preference file name comes from it.
		setMyApp();
		try {
			Context mContext = getApplicationContext();
			// All four preference helpers use the same private file, named by getSShortCutKey, so
			// keys share one namespace.
			SharedPreferences pref = mContext.getSharedPreferences(aplMy.getSShortCutKey(), 
					Activity.MODE_PRIVATE); // 쇼트컷키로 값의 공유화한다.

			SharedPreferences.Editor ed = pref.edit();

			ed.putString(strKey, strValue);
			// commit writes synchronously before returning.
			ed.commit();

		} catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	/**
	 * @explain : 쉐어드 프리퍼런스에 값얻기
	 */
	synchronized public String getSharePreferenceStringValue(final String strKey) {
		String sRtn="";
		setMyApp();
		try {
			Context mContext = getApplicationContext();
			SharedPreferences pref = mContext.getSharedPreferences(aplMy.getSShortCutKey(), 
					Activity.MODE_PRIVATE); // 쇼트컷키로 값의 공유화한다.

			// A missing key yields an empty string, and so does an error, so callers cannot tell
			// the two apart.
			sRtn = pref.getString(strKey, "");
		} catch (Exception e) {
			sRtn = "";
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		return sRtn;
	}	
    
	
	/**
	 * @explain : 쉐어드 프리퍼런스에 실수 값 설정
	 */
	synchronized public void setSharePreferenceFloatValue(final String strKey, final float fSetValue) {
		setMyApp();
		try {
			Context mContext = getApplicationContext();
			SharedPreferences pref = mContext.getSharedPreferences(aplMy.getSShortCutKey(), 
					Activity.MODE_PRIVATE); // 쇼트컷키로 값의 공유화한다.

			SharedPreferences.Editor ed = pref.edit();

			ed.putFloat(strKey, fSetValue);
			ed.commit();

		} catch (Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
    
	/**
	 * @explain : 쉐어드 프리퍼런스에 값얻기
	 */
	synchronized public float getSharePreferenceFloatValue(final String strKey) {
		float sRtn=0;
		setMyApp();
		try {
			Context mContext = getApplicationContext();
			SharedPreferences pref = mContext.getSharedPreferences(aplMy.getSShortCutKey(), 
					Activity.MODE_PRIVATE); // 쇼트컷키로 값의 공유화한다.

			// A missing key or an error yields 0, so a stored 0 looks the same as no value.
			sRtn = pref.getFloat(strKey, 0);
		} catch (Exception e) {
			sRtn = 0;
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		return sRtn;
	}	
	
	
	
}
