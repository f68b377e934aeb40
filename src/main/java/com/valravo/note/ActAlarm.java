/*
 * Builds one SubAlarmView into the flMain frame on create and removes and destroys it on destroy.
 * On resume it reruns the view's allSearch once when the shared flag
 * all_search_memo_transaction_yn reads Y. The preferences file used by both flag methods is named
 * by the MyApp short-cut key. Every step catches its own exceptions and only logs them, so a
 * failure leaves the screen partly built.
 */
package com.valravo.note;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.global.MyApp;

/**
 * Screen that hosts a single SubAlarmView inside the flMain frame, as ActSearchPlus hosts
 * SubSearchPlusView, and refreshes it when returning from other screens.
 */
public class ActAlarm extends Activity
{
	public String 						TAG											= 	"ActAlarm";
	
	/**
	 * Set by createProc, or lazily by setMyApp; the preference methods need it for the file name.
	 */
	public MyApp						aplMy										=	null;

	FrameLayout				mstLayout											=	null;
	SubAlarmView			vSubMain											=	null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			createProc();
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onCreate : "+ex.toString());
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		try
		{
			resumeProc();
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onResume : error : " + ex.toString());
		}
	}
	
	@Override
	public void onDestroy()
	{
		try
		{
			deleteSubMain();
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onDestroy error : "+ex.toString());
		}
		super.onDestroy();
	}
	
	 /**
	  * Only fills aplMy while it is still null, so the preference methods also work if createProc
	  * has not run; a failed cast is ignored and leaves it null.
	  */
	 public synchronized void setMyApp()
	 {
		 try
		 {
			 if(aplMy!=null)
				 return;
			 aplMy = (MyApp)getApplicationContext();
		 }
		 catch(Exception ex){}
	 }
	 
	 public synchronized void createProc()
	 {
		 try
		 {
			 aplMy = (MyApp)getApplicationContext();
		
			 // The no-title feature must be requested before setContentView.
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			 aplMy.setScreenSize();
			 setContentView(R.layout.main);
			 mstLayout				= 	(FrameLayout)findViewById(R.id.flMain);
		 
			 showMainView();
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">createProc : error : "+ex.toString());
		 }
	 }
	 
	 public synchronized void showMainView()
	 {
		try
		{
			// Drops any view built earlier, so a second call replaces the alarm view instead of
			// adding another.
			deleteSubMain();
		
			FrameLayout.LayoutParams			flParam		=	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			vSubMain											= 	(SubAlarmView)getLayoutInflater().inflate(R.layout.sub_alarm_view, null);
			 
			mstLayout.addView(vSubMain,flParam);
			vSubMain.initObjectId(aplMy,ActAlarm.this);
			vSubMain.setVisibility(View.VISIBLE);
		}
		catch(Exception ex)
		{
			Log.i(TAG,">showMainView : error : "+ex.toString());
		}
	}

	 public synchronized void deleteSubMain()
	 {
		 if(vSubMain!=null)
		 {
			 mstLayout.removeView(vSubMain);
			 // destroyProc runs after the view has left the frame, and the field is cleared
			 // whether or not a view existed.
			 vSubMain.destroyProc();
		 }
		 vSubMain = null;
	}

	 public synchronized void resumeProc()
	 {
		 try
		 {
			 // The same flag as ActSearchPlus: set after a memo is changed, refreshed here once.
			 if(vSubMain!=null && getSharePreferenceStringValue("all_search_memo_transaction_yn").equals("Y") ){
				 // The flag goes back to N before allSearch, so each change triggers one refresh
				 // even if allSearch then fails.
				 setSharePreferenceStringValue("all_search_memo_transaction_yn","N");
				 vSubMain.allSearch();
			 }
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">resumeProc error : "+ex.toString());
		 }
	 }
	 
		public synchronized void setSharePreferenceStringValue(String sKey,String sValue)
		{
			setMyApp();
			try
			{
				// Mode 0 is private.
				SharedPreferences			prefs			= 	getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), 0);
				SharedPreferences.Editor 	editor			=	prefs.edit();
				
				editor.putString(sKey, sValue);
				editor.commit();
			}
			catch(Exception ex)
			{
				Log.i(TAG,">setSharePreferenceStringValue error : "+ex.toString());
			}
		}
		public synchronized String getSharePreferenceStringValue(String sKey)
		{
			setMyApp();
			try
			{
				SharedPreferences			prefs			= 	getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), 0);
				// A missing key gives the empty string, and so does any error, so the caller in
				// resumeProc can call equals on the result without a null check.
				return prefs.getString(sKey, "");
			}
			catch(Exception ex)
			{
				Log.i(TAG,">getSharePreferenceStringValue error : "+ex.toString());
				return "";
			}
		}
}
