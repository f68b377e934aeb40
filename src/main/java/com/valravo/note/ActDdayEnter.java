/*
 * Runs a single entry screen: the activity hosts one SubDdayEnterView inside the FrameLayout
 * flMain and offers dialog, app-launch and preference helpers around it. onCreate calls
 * createProc, which hides the title bar, sizes the screen through aplMy, sets R.layout.main and
 * then calls showMeetRequest to rebuild and show the sub view. The Back key routes through
 * keyDownProc, which asks about saving when the memo field holds text. Each lifecycle callback
 * wraps a matching Proc method in try/catch, so errors are logged instead of reaching the
 * framework. Preference helpers read and write a private SharedPreferences file named by
 * aplMy.getSShortCutKey().
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.global.MyApp;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.List;

//s-------------------------------------------------------------------------일정관리의 등록,수정하는 화면---------------------------------------------------------------------------------------------------------------------

public class ActDdayEnter extends Activity implements View.OnClickListener{
	/**
	 * Log tag for every message here; destroyProc sets it to null along with aplMy and mstLayout.
	 */
	public String						TAG					= "ActDdayEnter";
    /**
     * Application object, set by createProc and lazily by setMyApp before each preference access.
     */
    public MyApp 						aplMy				= null;
    
    /**
     * Container from R.layout.main that holds the sub view; null until createProc sets the content
     * view and again after destroyProc.
     */
    FrameLayout                        	mstLayout 			= null;
	
    /**
     * The single entry view, or null when none exists; created by createSubDdayEnterStart and
     * released by deleteSubDdayEnterStart.
     */
    public SubDdayEnterView 			vSubDdayEnterStart 		= null;
	
	//s-----------------------------------------------------------------------안드로이드 시스템 함수 -----------------------------------------------------------------------
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Log.i(TAG, ">onCreate : 생성을 한다.");
			
			createProc();
		} catch (Exception e) {
			Log.i(TAG, ">onCreate : " + e.toString());
		}
	}

	public void onResume() {
		super.onResume();
		try {
			
			resumeProc();
			
		} catch (Exception e) {
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
	}

	public void onStop() {
		try {
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			
			stopProc();
		} catch (Exception e) {
			Log.i(TAG, ">onStop : error : " + e.toString());
		}
		super.onStop();
	}

	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			
			destroyProc();
		} catch (Exception e) {
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		
		super.onDestroy();
	}

	/**
	 * When keyDownProc handles the key it returns true and the event stops here; otherwise, or on
	 * an exception, the default handling runs.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			if(keyDownProc(keyCode,event))
				return true;	
		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		return super.onKeyDown(keyCode, event);
	}

		public void onClick(View v) {
			try {
			clickProc(v);
			} catch (Exception e) {
				Log.i(TAG, ">onClick error : " + e.toString());
			} 
		}

		///e-----------------------------------------------------------------------안드로이드 시스템 함수-----------------------------------------------------------------------
		
		
		//s-----------------------------------------------------------------------메소드 함수-----------------------------------------------------------------------
		
		public synchronized void stopProc() {
			try {
				Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
				
		} catch (Exception e) {
			Log.i(TAG, ">stopProc : error : " + e.toString());
		} 
	}

		
		public synchronized void destroyProc() {
			try {
				Log.i(TAG, ">destroyProc : 제거처리한다.");
			
				// Must run before mstLayout is nulled, because deleteSubDdayEnterStart calls
				// mstLayout.removeView; with a null layout the call would throw and the sub view's
				// destroyProc would be skipped.
				deleteAllView();
				
				TAG								     = null;
			    aplMy								 = null;
			   
			    mstLayout 							 = null;
				
			} catch (Exception e) {
				Log.i(TAG, ">destroyProc : " + e.toString());
			}
		}
		

		
		/**
		 * Shows a fixed network-error message whose only button just dismisses the dialog.
		 */
		public synchronized void alertCheckNetworkMsg() {
			try {
				Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요");
				String sTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
				String sBtn = ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
				

				new AlertDialog.Builder(this, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sTitle)
				.setMessage("네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요").setPositiveButton(sBtn, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();

			} catch (Exception e) {
				Log.i(TAG, ">alertCheckNetworkMsg error : " + e.toString());
			}
		}
		
		/**
		 * Unlike most methods here it has no try/catch, so any failure building or showing the
		 * dialog reaches the caller.
		 */
		public  synchronized void alertCommonMsg(String sMsg) {
			
			String sTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
			String sBtn = ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
			StringBuffer sbWrite = new StringBuffer();
			
			sbWrite.append(sMsg);

			new AlertDialog.Builder(this, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sTitle)
			.setMessage(sbWrite.toString()).setPositiveButton(sBtn, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

				}
			}).show();
		}
		
		
		/**
		 * Fetches the application object only when aplMy is still null; an exception is swallowed
		 * and leaves aplMy null.
		 */
		public synchronized void setMyApp() {
			try {
				if(aplMy == null)
					aplMy 			= (MyApp)getApplicationContext();
			}catch(Exception e) {
				
			}
		}

		
		public  synchronized void createProc() {
			try {
				Log.i(TAG, ">createProc : 생성처리를 한다.");
				
				aplMy 			= (MyApp)getApplicationContext();
				// Must precede setContentView, because Android only accepts requestWindowFeature
				// before content is added.
				clearTitleBar();
				
				aplMy.setScreenSize();
				
				setContentView(R.layout.main);

				mstLayout		= (FrameLayout)findViewById(R.id.flMain);
				
				// Needs mstLayout, so it can only run after findViewById has filled it.
				showMeetRequest();
				
			} catch (Exception e) {
				Log.i(TAG, ">createProc : error : " + e.toString());
			}
		}

		/**
		 * Handles only KEYCODE_BACK and returns true for it. With memo text such as "abc" it shows
		 * the save dialog and stays open; with empty text it finishes at once. If
		 * vSubDdayEnterStart is null the exception is caught and false is returned, so the default
		 * Back handling runs.
		 */
		public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK)) {
				try {
					
					Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
					String sTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
					
					if(StringUtil.Nvl(vSubDdayEnterStart.etDdayEnterMemo.getText().toString()).equals("") == false) {
						
							// The button labelled Cancel closes the screen without saving; the one
							// labelled Ok calls saveProc and does not finish the activity itself.
							new AlertDialog.Builder(this, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sTitle).setMessage("Save?").setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									finish();
								}
							}).setNegativeButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									
									vSubDdayEnterStart.saveProc();
									
								}
							}).show();	
						
					}else {
						finish();
					}
					return true;

				} catch (Exception e) {
					Log.i(TAG, ">onKeyDown error : " + e.toString());
				}
			}
			return false;
		}
		
		
		/**
		 * Because the old view is deleted first, createSubDdayEnterStart always inflates a fresh
		 * one here; it is added invisible and only becomes visible on the last line.
		 */
		public synchronized void showMeetRequest() {
				showCommonDeleteView();
				createSubDdayEnterStart();
				vSubDdayEnterStart.setVisibility(View.VISIBLE);
		}
		
		public  synchronized void createSubDdayEnterStart() {
			// An existing view is only hidden, not replaced or re-initialized.
			if(vSubDdayEnterStart != null ) {
				vSubDdayEnterStart.setVisibility(View.INVISIBLE);
			}else { 
				LayoutParams rulp = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				
				vSubDdayEnterStart = (SubDdayEnterView) getLayoutInflater().inflate(R.layout.sub_dday_enter_view, null);
				
				// Added with FILL_PARENT in both directions, so it covers the whole container.
				mstLayout.addView(vSubDdayEnterStart, rulp);
				vSubDdayEnterStart.setVisibility(View.INVISIBLE);
				
				// Initialized only after it is attached to mstLayout, handing it the application
				// object and this activity.
				vSubDdayEnterStart.initObjectId(aplMy,this);
				
			}

		}
		
		/**
		 * Detaches the view from the layout, lets it release its own state, then clears the field
		 * so the next create inflates a new one; does nothing when no view exists.
		 */
		public synchronized void deleteSubDdayEnterStart() {
			if (vSubDdayEnterStart != null) {
				mstLayout.removeView(vSubDdayEnterStart);

				if (vSubDdayEnterStart != null) {
					
					vSubDdayEnterStart.destroyProc();
					
				}
				vSubDdayEnterStart = null;
			}
		}
		
		public synchronized void showCommonDeleteView() {
			try {
				Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
		
					deleteSubDdayEnterStart();
					
					
		} catch (Exception e) {
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
	}
		

	public synchronized void deleteAllView() {
		try {
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
			
				deleteSubDdayEnterStart();
				
		} catch (Exception e) {
			Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}
	}
	
	
	
	public  synchronized void resumeProc() {
		try {
			Log.i(TAG, ">resumeProc : ");
			
		}catch(Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
	}
		
	
	/* clear title bar */
	public synchronized void clearTitleBar() {
		try {
			// Throws if content was already set; the error is logged and the title bar stays.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e) {
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
	}
	
	/**
	 * Opens any URI string with ACTION_VIEW; with no activity able to handle it, startActivity
	 * throws and nothing here catches it.
	 */
	public synchronized void goOutSiteCall(String sOutSiteAdd) {
		startActivity( new Intent("android.intent.action.VIEW", Uri.parse(sOutSiteAdd)));
	}
	
	public  synchronized void clickProc(View v) {
}

	/**
	 * Searches the installed packages for one whose name equals sAppId. If found it launches that
	 * package in a new task; otherwise it opens the store details page for sAppId. Any failure,
	 * such as no launch intent or no store handler, is logged.
	 */
	public  synchronized void appExecute(String sAppId) {
		
		try {
			
		Log.i(TAG,">appExecute : 앱실행");
		
		String sAppName 				= "";
		List<PackageInfo> pkginfolist 	= null;
		boolean bExeApp					= false;

		pkginfolist  					= getPackageManager().getInstalledPackages(0);
		
		for(int i=0;i<pkginfolist.size();i++)
		{
			PackageInfo pkginfo = (PackageInfo)pkginfolist.get(i);

			sAppName 	= StringUtil.Nvl(pkginfo.packageName);
			
			Log.i(TAG,"appname : " + sAppName);
			
			if(sAppName.equals(sAppId))
			{
				bExeApp 	= true;
				// Pushing i past the list size ends the loop after the first match.
				i 		= pkginfolist.size() + 1;
			}
		}
		
		if(bExeApp	== true) {
			// getLaunchIntentForPackage returns null for a package without a launcher activity;
			// the next line then throws and the catch logs it.
			Intent intent = getPackageManager().getLaunchIntentForPackage(sAppId);         
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity (intent);
		}else { 
			Uri uri 		= Uri.parse("market://details?id=" + sAppId);
			Intent it 		= new Intent(Intent.ACTION_VIEW,uri);
			startActivity(it);
		}

		} catch (Exception e) {
			e.printStackTrace();
			Log.i(TAG, ">appExecute 에러 : " + e.toString());
		}
	}
	
	public  void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
			try 
			{
				Log.i(TAG, ">onActivityResult 이거를 탄다.");
				
			} catch (Exception e) 
			{
				Log.i(TAG, ">onActivityResult error : "+e.toString());
			}
	}
	
	/**
	 * Writes synchronously with commit. If aplMy could not be set, getSShortCutKey throws, the
	 * error is logged and nothing is stored.
	 */
	public synchronized void setSharePreferenceStringValue(String sKey, String sValue) {
		setMyApp();
		try {
			Context oContext = getApplicationContext();
			SharedPreferences sp = oContext.getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			Editor editor =  sp.edit();
			
			editor.putString(sKey, sValue);
			editor.commit();
		}catch(Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : "+e.toString());
		}
	}
	
	/**
	 * Returns "" both for a missing key and on any error, so callers cannot tell these apart.
	 */
	public synchronized String getSharePreferenceStringValue(String sKey) {
		setMyApp();
		try {
			Context oContext = getApplicationContext();
			SharedPreferences sp = oContext.getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			
			return sp.getString(sKey, "");
		}catch(Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : "+e.toString());
		}
		return "";
	}
	
	/**
	 * Same file and commit as the string setter, storing a float.
	 */
	public synchronized void setSharePreferenceFloatValue(String sKey, float fValue) {
		setMyApp();
		try {
			Context oContext = getApplicationContext();
			SharedPreferences sp = oContext.getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			Editor editor =  sp.edit();
			
			editor.putFloat(sKey, fValue);
			editor.commit();
		}catch(Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : "+e.toString());
		}
	}
	
	/**
	 * Returns 0.0f for a missing key or an error, which also matches a stored zero.
	 */
	public synchronized float getSharePreferenceFloatValue(String sKey) {
		setMyApp();
		try {
			Context oContext = getApplicationContext();
			SharedPreferences sp = oContext.getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			
			return sp.getFloat(sKey, 0.0f);
		}catch(Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : "+e.toString());
		}
		
		return 0.0f;
	}
	
	//------------------------------------------------------------------------메소드 함수-----------------------------------------------------------------------

}
