/*
 * Hosts one search sub-view inside the main frame layout and runs it through the activity
 * lifecycle. onCreate goes through createProc, which hides the title bar, sets the content view
 * and then calls showMainView; that method removes any existing sub-view and inflates a fresh
 * SubSearchPlusView, initialises it and shows it. On each resume, a preference flag decides
 * whether the sub-view searches again and returns to its saved list position. The remaining
 * methods are helpers: preference read/write, a string list kept as JSON, a common alert, and
 * launching an installed app or its market page.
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

public class ActSearchPlus extends Activity implements View.OnClickListener
{
	public String 						TAG											= 	"ActSearchPlus";
	
	public MyApp						aplMy										=	null;
	public ArrayList<DdayInfoUnit>		arMenuInfo									= 	new ArrayList<DdayInfoUnit>();
	/**
	 * Request codes that onActivityResult compares against requestCode.
	 */
	private static final int ACT_TAKE_PIC 		= 1;
	private static final int MAIL_SEND 			= 2;

	FrameLayout				mstLayout											=	null;
	/**
	 * Null until createSubMain inflates it; deleteSubMain puts it back to null, so every use
	 * checks for null first.
	 */
	SubSearchPlusView			vSubMain											=	null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		try
		{
			Log.i(TAG,">onCreate : 생성을 한다.");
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
	public void onStop()
	{
		try
		{
			Log.i(TAG,">onStop : 와이파이와 파워를 재워준다.");
			stopProc();
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onStop : error : "+ex.toString());
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		try
		{
			Log.i(TAG,">onDestroy 메모리 정리를 한다.");
			destroyProc();
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onDestroy error : "+ex.toString());
		}
		super.onDestroy();
	}
	
	
	/**
	 * keyDownProc returns true only for the back key, after calling finish(); every other key goes
	 * on to the default handling.
	 */
	@Override
	public boolean onKeyDown(int nKeyCode,KeyEvent msg)
	{
		try
		{
			if(keyDownProc(nKeyCode, msg)==true)
				return true;
		}
		catch(Exception ex)
		{
			Log.i(TAG,">onKeyDown error : "+ex.toString());
		}
		
		return super.onKeyDown(nKeyCode, msg);
	}
	
	
	@Override
	public void onClick(final View v)
	{
		try
        {
			clickProc(v);
        }
        catch(Exception ex)
        {
        	Log.i(TAG,">onClick error : "+ex.toString());
        }
	}
	
	
	 /**
	  * Only logs; onStop has no other work.
	  */
	 public synchronized void stopProc()
	 {
	 	try	 		
	 	{
	 		Log.i(TAG,">stopProc : 와이파이와 파워를 재워준다.");
	 	}
	 	catch(Exception ex)
	 	{
	 		Log.i(TAG,">stopProc : error : "+ex.toString());
	 	}
	}
	 
	 
	 /**
	  * deleteAllView must run before mstLayout is nulled, because deleteSubMain calls
	  * mstLayout.removeView; with a null layout that call would throw, the catch in deleteAllView
	  * would absorb it, and the sub-view's destroyProc would never run.
	  */
	 public synchronized void destroyProc()
	 {
	 	try	
	 	{
	 		Log.i(TAG,">destroyProc : 제거처리한다.");
	
	 		deleteAllView();
	 		
	 		TAG					= 	null;
	 		aplMy				=	null;
	 		mstLayout			=	null;
	 		arMenuInfo									= 	null;
	 	}
	 	catch(Exception ex)
	 	{
	 		Log.i(TAG,">destroyProc : "+ex.toString());
	 	}
	 }
	 
	 /**
	  * Lazy lookup used by the preference helpers, so they still find the application object if
	  * they are called before createProc assigns it.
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
			 Log.i(TAG,">createProc : 생성처리를 한다.");
			 
			 aplMy = (MyApp)getApplicationContext();
		
			 // requestWindowFeature only works before content is set, so this must stay ahead of
			 // setContentView; if called later it throws, and clearTitleBar only logs the error.
			 clearTitleBar();
			 aplMy.setScreenSize();
			 setContentView(R.layout.main);
			 mstLayout				= 	(FrameLayout)findViewById(R.id.flMain);
		 
			 // Needs mstLayout already found, because createSubMain adds the new view to it.
			 showMainView();
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">createProc : error : "+ex.toString());
		 }
	 }
	 

	 public synchronized boolean keyDownProc(int nKeyCode,KeyEvent msg)
	 {
		 try
		 {
			 if(nKeyCode==KeyEvent.KEYCODE_BACK)
			 {
				 Log.i(TAG,">keyDownProc 뒤로버튼이 클릭되었다.");
				 
				 finish();
				 return true;
			 }
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">onKeyDown error : "+ex.toString());
			 return false;
		 }
		 return false;
	 }
	 
	 
	 public synchronized void showMainView()
	 {
		try
		{
			Log.i(TAG,">showMainView : 메인뷰를 띄워준다");
		
			// Removes and destroys any earlier sub-view first, so createSubMain below always takes
			// its inflate branch and the screen gets a fresh view.
			showCommonDeleteView();
		
			createSubMain();
			
			vSubMain.setVisibility(View.VISIBLE);
			// Runs after createSubMain has called initObjectId, so the view already holds the app
			// and activity references when it applies its initial state.
			vSubMain.initApply();
		
		}
		catch(Exception ex)
		{
			Log.i(TAG,">showMainView : error : "+ex.toString());
		}
	}
	 
	 /**
	  * Inflates with no parent and then attaches with MATCH_PARENT parameters so the view fills
	  * flMain; the view starts hidden, and showMainView makes it visible.
	  */
	 public synchronized void createSubMain()
	 {
		 if(vSubMain!=null)
			 vSubMain.setVisibility(View.INVISIBLE);
		 else
		 {
			 FrameLayout.LayoutParams			flParam		=	new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
			 vSubMain											= 	(SubSearchPlusView)getLayoutInflater().inflate(R.layout.sub_search_plus_view, null);
			 
			 mstLayout.addView(vSubMain,flParam);
			 vSubMain.setVisibility(View.INVISIBLE);
			 vSubMain.initObjectId(aplMy,ActSearchPlus.this);
		 }
	}
	 

	 /**
	  * The view is detached from the layout before its own destroyProc runs; with no view present
	  * it only sets the field to null, so repeated calls are harmless.
	  */
	 public synchronized void deleteSubMain()
	 {
		 if(vSubMain!=null)
			 mstLayout.removeView(vSubMain);
		 
		 if(vSubMain!=null)
			 vSubMain.destroyProc();
		 vSubMain = null;
	}
	 
	 public synchronized void showCommonDeleteView()
	 {
		 //여러화면으로부터 선택을 받으면 하나의 뷰만 보이고 다른뷰는 삭제시킨다.
		 try
		 {
			 Log.i(TAG,">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			 
			 deleteSubMain();
			 
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">showCommonDeleteView : error : "+ex.toString());
		 }
		 
	 }
	 
	 public synchronized void deleteAllView()
	 {
		 try
		 {
			 Log.i(TAG,">deleteAllView : 모든 뷰들을 지워준다.");
			 
			 deleteSubMain();
			
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">deleteAllView : error : "+ex.toString());
		 }
		 
	 }
	 
	 


	 public synchronized void resumeProc()
	 {
		 try
		 {
			 Log.i(TAG,">resumeProc : " );
			 
			 if(vSubMain!=null){
				 
				 // A missing key reads as "", so equals("Y") is false and nothing runs. The flag
				 // is set back to "N" before the search, so one "Y" triggers exactly one search
				 // and position restore.
				 if( getSharePreferenceStringValue("all_search_memo_transaction_yn").equals("Y") ){
					 setSharePreferenceStringValue("all_search_memo_transaction_yn","N");
					 vSubMain.allSearch();								//검색
					 vSubMain.applyListViewPosition();			//보고있던 위치로 이동
				 }
				 
			 }
			 
			 
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">resumeProc error : "+ex.toString());
		 }
	 }
	 
	 
	 public synchronized void clearTitleBar()
	 {
		 try
		 {
			 //최상단 타이틀을 지운다
			 requestWindowFeature(Window.FEATURE_NO_TITLE);
			 
		 }
		 catch(Exception ex)
		 {
			 Log.i(TAG,">clearTitleBar : error : "+ex.toString());
		 }
	 }
	 
	 
	 public synchronized void alertCommonMsg(String sMessage)
	 {
		 // Title and button text come from string resources, with the given literals passed as
		 // fallbacks.
		 String 		sTitleMsg					=	ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
		 String 		sButtonOk					= 	ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
		 
		 StringBuffer		sbContents					= new StringBuffer();
		    sbContents.append(sMessage);
		    
		 new AlertDialog.Builder(this, R.style.CustomAlertDialog)
         .setIcon(R.drawable.icon_character)
         .setTitle(sTitleMsg)
         .setMessage(sbContents.toString())
         .setPositiveButton(sButtonOk, new DialogInterface.OnClickListener() 
         {
         	public void onClick(DialogInterface dialog, int whichButton)
         	{
         	}
         }).show();
	 }	

	 public synchronized void clickProc(View v)
	 {
	 }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
	     super.onActivityResult(requestCode, resultCode, data);
	     try 
	     {  
		     // For ACT_TAKE_PIC with RESULT_OK, the "data" bitmap extra is read but nothing is
		     // shown. MAIL_SEND and any other request code show the same long toast, whatever
		     // resultCode is.
		     switch(requestCode)
		     {
		     	case ACT_TAKE_PIC:
				 {
		     		if(resultCode == RESULT_OK)
					{
						try
						{
					      Bitmap bitmap = (Bitmap) data.getExtras().get("data");     
						}
						catch(Exception ex){}
					}
				}
				break;
		     	case MAIL_SEND:
				{
					Toast.makeText(ActSearchPlus.this, "Processed~", Toast.LENGTH_LONG).show();
				}
				break;
		     	default:
				{
					Toast.makeText(ActSearchPlus.this, "Processed~", Toast.LENGTH_LONG).show();
				}
		     }
		 }
	     catch(Exception ex)
		 {
			 Log.i(TAG,">onActivityResult error : "+ex.toString());
		 }
    }
  
	 
		public synchronized void appExecute(String sPackageName)
		{
			 try
			 {
				 Log.i(TAG,">appExecute : 앱실행");
				 
				 boolean 				bIsAppInstalled 				= 	false;
				 List<PackageInfo> 		packages 						= 	getPackageManager().getInstalledPackages(0);
				 String 				sAppName 						= 	"";
				 // Scans installed packages for an exact name match. On a hit, i is pushed past
				 // the end to stop the loop: with 50 packages and a match at index 3, i becomes
				 // 51, then 52 after the increment, and the loop exits.
				 for(int i=0;i<packages.size();i++)
				 {
					 PackageInfo packageInfo = packages.get(i);
					 sAppName 				= 	StringUtil.Nvl(packageInfo.packageName);
					 Log.i(TAG,"appname : "+sAppName);
					 
					 if(sAppName.equals(sPackageName))
					 {
					       // installed app
						 	bIsAppInstalled = true;
						 	i = packages.size() + 1;
					 }
				 }
				 
				 // An installed app is started in a new task through its launch intent. Otherwise
				 // a market details URI is opened with ACTION_VIEW; if no activity handles it, the
				 // thrown exception is caught and logged below.
				 if(bIsAppInstalled==true)
				 {
					 	// open app
					    Intent intent = getPackageManager().getLaunchIntentForPackage(sPackageName);
					    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    startActivity(intent);
				 }
				 else
				 {
					    // search market
					    Uri uri = Uri.parse("market://details?id=" + sPackageName);
					    startActivity(new Intent(Intent.ACTION_VIEW, uri));
				 }
			 }
		     catch(Exception ex)
			 {
		    	 ex.printStackTrace();
		    	 Log.i(TAG,">appExecute 에러 : " + ex.toString());
			 }
		}
	 
		/**
		 * Writes to the preference file named by aplMy.getSShortCutKey() in private mode. commit()
		 * writes synchronously before returning.
		 */
		public synchronized void setSharePreferenceStringValue(String sKey,String sValue)
		{
			setMyApp();
			try
			{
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
		/**
		 * Returns "" both for a missing key and on any error, so callers cannot tell the two
		 * apart.
		 */
		public synchronized String getSharePreferenceStringValue(String sKey)
		{
			setMyApp();
			try
			{
				SharedPreferences			prefs			= 	getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), 0);
				String						sValue			=	prefs.getString(sKey, "");
				
				return sValue;
			}
			catch(Exception ex)
			{
				Log.i(TAG,">getSharePreferenceStringValue error : "+ex.toString());
				return "";
			}
		}
		
		public synchronized void setSharePreferenceFloatValue(String sKey,float fValue)
		{
			setMyApp();
			try
			{
				SharedPreferences			prefs			= 	getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), 0);
				SharedPreferences.Editor 	editor			=	prefs.edit();
				
				editor.putFloat(sKey, fValue);
				editor.commit();
			}
			catch(Exception ex)
			{
				Log.i(TAG,">setSharePreferenceStringValue error : "+ex.toString());
			}
		}
		
		/**
		 * Returns 0f for a missing key and also when reading fails, for example when the key holds
		 * a non-float value and getFloat throws.
		 */
		public synchronized float getSharePreferenceFloatValue(String sKey)
		{
			setMyApp();
			try
			{
				SharedPreferences			prefs			= 	getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), 0);
				float							fValue			=	prefs.getFloat(sKey, 0f);
				
				return fValue;
			}
			catch(Exception ex)
			{
				Log.i(TAG,">getSharePreferenceStringValue error : "+ex.toString());
				return 0f;
			}
		}
		
		
		/**
		 * Uses the default shared preferences, a different file from the helpers above. A list
		 * like [a, b] is stored as the JSON text ["a","b"]. An empty list stores null, which
		 * removes the key.
		 */
		public static void setStringArrayPref(Context c, String key, ArrayList<String> values) 
		{
		  SharedPreferences prefs 		= 	PreferenceManager.getDefaultSharedPreferences(c);
		  SharedPreferences.Editor	editor	= 	prefs.edit();
		  JSONArray 			jsonArray	= 	new JSONArray();
		
		  for (int i = 0; i < values.size(); i++) 
		  {
		    jsonArray.put(values.get(i));
		  }
		
		  if (!values.isEmpty()) 
		  {
		    editor.putString(key, jsonArray.toString());
		  }else {
		    editor.putString(key, null);
		  }
		
		  editor.commit();
		}

		/**
		 * A missing key, or JSON that fails to parse, yields an empty list, so an empty list
		 * written by setStringArrayPref reads back as empty too.
		 */
		public static ArrayList<String> getStringArrayPref(Context c, String key) 
		{
		  SharedPreferences 		prefs	= 	PreferenceManager.getDefaultSharedPreferences(c);
		  String 					json	=	prefs.getString(key, null);
		  ArrayList<String> 		urls	= 	new ArrayList<String>();
		
		  if (json != null) 
		  {
		    try{
		      JSONArray jsonArray = new JSONArray(json);
		      for (int i = 0; i < jsonArray.length(); i++) 
		      {
		        String url = jsonArray.optString(i);
		        urls.add(url);
		      }
		    } catch (JSONException e) 
		    {
		      e.printStackTrace();
		    }
		  }
		  return urls;
		}


}
