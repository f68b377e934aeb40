/*
 * Activity that shows one archive list view inside a frame layout, routing each lifecycle callback
 * to a synchronized helper that catches and logs its own exceptions. onCreate builds the layout
 * and inflates a SubArchiveView through showMainView, onResume re-applies that view's data, onStop
 * writes a preference flag, and onDestroy removes the view and releases the application data. It
 * also offers SharedPreferences helpers keyed by the application's shortcut key, and a
 * JSON-encoded string list in the default preferences that the favorite methods read and write.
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
import android.util.DisplayMetrics;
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

/**
 * Click events from views that register this activity as their listener go to clickProc.
 */
public class ActArchive extends Activity implements View.OnClickListener {

	/**
	 * Log tag used by every method; destroyProc sets it to null along with the other fields it
	 * releases.
	 */
	public String TAG = "ActArchive";
	
	/**
	 * Filled in createProc by casting the application context; destroyProc and every shortcut-key
	 * preference helper dereference it, so they depend on createProc having set it.
	 */
	public MyApp aplMy = null; /* 초기화 */

	/* 메뉴정보 입력 */
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();
	/**
	 * Favorite lookups and edits do nothing (or return false) while this is null.
	 */
	public ArrayList<String> arFavoriteMenus = null;

	FrameLayout mstLayout = null; 	/* 메인 Layout */

	/**
	 * Holds at most one list view at a time: createSubHistory creates it, and deleteSubHistory
	 * removes it from the layout and nulls it.
	 */
	SubArchiveView vSubHistory = null; 	/* sub list view */

    /* onActivityResult 요청 코드 */    
	private static final int ACT_TAKE_PIC   = 1;
    private static final int MAIL_SEND = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        /*==========================================================*/
		/* 생성처리를 한다.												*/
		/* @Param savedInstanceState SDK에서 사용										*/
		/*==========================================================*/    	
        super.onCreate(savedInstanceState);

        // createProc already catches its own exceptions, so this catch only sees failures it
        // rethrows or misses.
        try {
        	
			Log.i(TAG, ">onCreate : 생성을 한다.");

        	/* 생성처리 */
 			createProc();
 			
        }catch(Exception e) {
        	Log.i(TAG, ">onCreate : " + e.toString());
        }
    }

    @Override
    public void onResume() {
    	
        /*==========================================================*/
		/* 재시작 처리를 한다.												*/
		/*==========================================================*/    	
    	super.onResume();

    	try {
    		/* resume처리를 한다. */
       		resumeProc();
       		
    	} catch(Exception e) {
    		Log.i(TAG, ">onResume : error : " + e.toString());
    	}
    }

    @Override
    public void onStop() {
    	
        /*==========================================================*/
		/* 중지처리를 한다.												*/
		/*==========================================================*/    	
    	try{
    		
        	Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");

        	/* 파일이 트랜잭션 되었음을 알린다. */
			try {
				// The flag is written to the shortcut-key preferences on every stop, before
				// stopProc; a failure here is ignored so stopProc still runs.
				setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
			} catch(Exception e) {}
			
			/* stop proc 처리 */
	   		stopProc();
			
    	} catch(Exception e) {
    		Log.i(TAG, ">onStop : error : " + e.toString());
    	}

    	// Called after the local work and outside the try, so the framework's stop always runs
    	// even if the helpers throw.
    	super.onStop();
    }

    @Override
    public void onDestroy() {
    	
        /*==========================================================*/
		/* 제거처리를 한다.												*/
		/*==========================================================*/
    	try {

    		Log.i(TAG, ">onDestroy 메모리 정리를 한다.");

    		/* destroy proc를 처리한다. */ 
    		destroyProc();
    		
    	} catch(Exception e) {
        	Log.i(TAG, ">onDestroy error : " + e.toString());
    	}
    	// Called after destroyProc so the view and application data are released while the
    	// activity is still valid.
    	super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        /*==========================================================*/
		/* 키다운 처리를 한다.												*/
		/* @Param keyCode  키값										*/
		/* @Param event SDK에서 사용										*/
		/*==========================================================*/
    	try {

    		/* 키 다운 처리를  한다. */
    		if(keyDownProc(keyCode, event) == true)
    			return true;

    	} catch(Exception e) {
        	Log.i(TAG, ">onKeyDown error : " + e.toString());
    	}

        // Reached when keyDownProc returns false or throws, leaving the key to the framework's
        // default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
	public void onClick(View v) {

        /*==========================================================*/
		/* 클릭처리를 한다.												*/
		/* @Param v 클릭이 일어난 버튼														*/
		/*==========================================================*/
		
		try {
			
			/* 클릭처리를 한다. */
			clickProc(v);
			
		} catch(Exception e) {
 			Log.i(TAG, ">onClick error : " + e.toString());
 		}
	}    
    
    public synchronized void stopProc() {

        /*==========================================================*/
		/* 중지처리를 한다.												*/
		/*==========================================================*/
    	try{
    		
        	Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");

    	} catch(Exception e) {
    		Log.i(TAG, ">stopProc : error : " + e.toString());
    	}
    }
    
    public synchronized void destroyProc() {

        /*==========================================================*/
		/* 제거처리를 한다.												*/
		/*==========================================================*/

		try {
			// Order matters: the list view is removed while mstLayout is still set, then the
			// application data is released, then fields are nulled; if aplMy is null,
			// destroyByUser throws and the remaining nulling is skipped.
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			
			/* 뷰를 지워준다. */
			deleteAllView();

			/* application layer에서 application data를 제거한다. */
			aplMy.destroyByUser();
			
			/* 자원을 해제해 준다.  */
			TAG										= null;


			aplMy 									= null;

			mstLayout								= null;
		
			arMenuInfo            					= null;

	    	arFavoriteMenus             			= null;
        		
		}catch(Exception e) {
        	Log.i(TAG, ">destroyProc : " + e.toString());
    	}
    }
    
    public synchronized void createProc() {

	   	/*==========================================================*/
		/* 생성처리를 한다.													*/
		/*==========================================================*/

		try {

			// clearTitleBar must run before setContentView, because Android rejects
			// requestWindowFeature once content has been set.
			Log.i(TAG, ">createProc : 생성처리를 한다.");

        	/* 초기화 */
     		aplMy = (MyApp)getApplicationContext();
        
 			/* 타이틀을 없애준다. */
 			clearTitleBar();

 			/* screen size 를 설정한다. */
 			aplMy.setScreenSize();

        	/* 기본 layout을 설정해준다. */
        	setContentView(R.layout.archive);
        		
        	// Must be assigned before showMainView, since createSubHistory adds the list view to
        	// this layout.
        	mstLayout = (FrameLayout)findViewById(R.id.flArchive);

        	/* 메인뷰를 보여준다. */
        	showMainView();
        	
		} catch (Exception e) {
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
    }
    
    @SuppressWarnings("deprecation")
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
    	
   		try {
   			
	   	 	// Only the back key is handled: it finishes the activity and returns true to consume
	   	 	// the event; every other key falls through to return false.
	   	 	switch(keyCode) {
	 		   	case KeyEvent.KEYCODE_BACK:
       			
	   	 			Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
		   	 		
	   	 			/* 해당 activity를 종료한다. */
	   	 			finish();
              
	   	 			return true;
       			
	   	 	}
	   		
   		} catch(Exception e) {
    		Log.i(TAG, ">onKeyDown error : " + e.toString());
    	}
   		
   		return false;
   }

    public synchronized void showMainView() {
    	
        /*==========================================================*/
		/* 메인뷰를 보여준다.												*/
		/*==========================================================*/
    	
    	try {
    		Log.i(TAG, ">showMainView : 메인뷰를 띄워준다");
    		
            /* 모든 뷰들을 지워준다. */
    		showCommonDeleteView();
    		    		
    		/* sub history view를 실행한다. */
 			createSubHistory();
 			// The previous view was deleted just before, so each call produces a fresh
 			// SubArchiveView that is made visible and then filled by initApply.
 			vSubHistory.setVisibility(View.VISIBLE);	 		
 			
 			vSubHistory.initApply();
 		
    	} catch(Exception e) {
    		Log.i(TAG, ">showMainView : error : " + e.toString());
    	}
    }

    /* ======================================================== */
	/* archive list view */
    public synchronized void createSubHistory() {
    	
    	// An existing view is only hidden and kept; when called from showMainView the view was
    	// just deleted, so the else branch runs.
    	if(vSubHistory != null) {
    		vSubHistory.setVisibility(View.INVISIBLE);
    	}else {
            /* 전체크기를 설정하게 한다. */
    		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,FrameLayout.LayoutParams.FILL_PARENT);

            // Inflated without a parent, so the fill-parent layout params passed to addView decide
            // its size inside the frame.
            vSubHistory = (SubArchiveView) getLayoutInflater().inflate(R.layout.sub_archive_view, null);    		
    		mstLayout.addView(vSubHistory, layoutParams);
    		vSubHistory.setVisibility(View.INVISIBLE);
    		
    		// Gives the view the application object and this activity; this runs once per new
    		// instance.
    		vSubHistory.initObjectId(aplMy, this);
    	}
    }

    public synchronized void deleteSubHistory() {
    	
    	// The view is detached from the layout before its own destroyProc runs, and the field is
    	// nulled so the next createSubHistory builds a new one.
    	if(vSubHistory != null) {
			
			/* 생성된 view를 지워준다. */
			mstLayout.removeView(vSubHistory);

			/* 자원을 해제해 준다. */
        	if(vSubHistory != null) 	
        		vSubHistory.destroyProc();
			
    		vSubHistory = null;
			
    	}
    }
    
    public synchronized void showCommonDeleteView() {
    	
        /*==========================================================*/
		/* 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다.						*/
		/*==========================================================*/
    	try{

        	Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");

        	/* History SubDiary(List) 화면을 삭제해 준다. */
        	deleteSubHistory();
        	
    	} catch(Exception e) {
    		Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
    	}
    }
    
    public synchronized void deleteAllView() {
    	
        /*==========================================================*/
		/* 모든 뷰들을 지워준다.												*/
		/*==========================================================*/
		
		try {
			
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
			
           	/* History SubDiary(List) 화면을 삭제해 준다. */
			deleteSubHistory();
			
		} catch(Exception e) {
	    	Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}		
    }

    public synchronized void resumeProc() {
    	
    	try {
    		
    		Log.i(TAG, ">resumeProc : ");

			// onResume always follows onCreate, so on first start initApply runs twice: once in
			// showMainView and once here.
			if(vSubHistory != null) 
				vSubHistory.initApply();
        	
    	}catch(Exception e) {
    		Log.i(TAG, ">resumeProc error : " + e.toString());
    	}
    }
    
    public synchronized void clearTitleBar() {
    	
       /*==========================================================*/
       /* 타이틀바를  삭제한다.										    */
       /*==========================================================*/
    	
    	try {
    	
    		// Removes the window title bar; it takes effect only because createProc calls it
    		// before the content view is set.
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
           
        } catch(Exception e) {
        	Log.i(TAG, ">clearTitleBar : error : " + e.toString());
        }
    }

    public synchronized void applicationRetry(String sMsg) {
    }
        
    public synchronized void restartApplication() {
    }

    public synchronized void alertCommonMsg(String sContent) { 
  
       /*==========================================================*/
	   /* Alrt 설명 창 시작												*/
	   /*==========================================================*/

       String strMsgTitle = ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);

       StringBuffer sbCont = new StringBuffer().append(sContent);

       // The OK button's listener is empty; the dialog just closes when the button is pressed.
       new AlertDialog.Builder(this,R.style.CustomAlertDialog).setIcon(R.drawable.icon_character)
  	   .setTitle(strMsgTitle).setMessage(sbCont.toString())
  	   .setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener() {   	   
     		public void onClick(DialogInterface dialog, int which) {
     		}
     		}).show();       
    }

    public synchronized void clickProc(View v) {
    	
  	   /*==========================================================*/
  	   /* 클릭이벤트처리												*/
  	   /*==========================================================*/
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data); 

       try {
	        // For the picture request, the thumbnail bitmap is read from the "data" extra only on
	        // RESULT_OK and any failure there is ignored; the toast is shown whatever the result
	        // code.
	        if (requestCode == ACT_TAKE_PIC) {
	           if (resultCode == RESULT_OK) {
	              try {
	                 Bitmap picture = (Bitmap)data.getExtras().get("data");
	              } catch(Exception e) {}
	           }

	           Toast.makeText(ActArchive.this, "Processed~", Toast.LENGTH_LONG).show();
	        }else if(requestCode == MAIL_SEND) {
	           Toast.makeText(ActArchive.this, "Processed~", Toast.LENGTH_LONG).show();
	        }
        
       }catch(Exception e) {
    	   Log.i(TAG, ">onActivityResult error : " + e.toString());
       }
    }
    
	// Create View Tool
	// dp -> px
	public static int dpToPx(Context context, int dp) {
		
	   // Scales dp by the display density and rounds, e.g. 16 dp at density 2.0 gives 32 px, and 3
	   // dp at density 1.5 gives 4.5, which rounds to 5.
	   DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	   int dpi = Math.round(dp * displayMetrics.density);
	   
	   return dpi;
	}

	public synchronized void setSharePreferenceStringValue(String sKey, String sValue) {
		
		// Each call opens the private preference file named by the application's shortcut key;
		// commit writes synchronously and its boolean result is ignored.
		try {
			
			/* preference 내에 값을 저장해 준다. */
			SharedPreferences prefRefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor editRefer = prefRefer.edit();
			editRefer.putString(sKey, sValue);
			editRefer.commit();
			
		}catch(Exception e) {
			
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	public synchronized String  getSharePreferenceStringValue(String sKey) {
		
		try {

			/* preference 내의 값을 가져온다. 없을시 빈공백 */
			SharedPreferences prefRefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);

			// A missing key and a failure both return an empty string, so callers cannot tell them
			// apart.
			return prefRefer.getString(sKey, "");
			
		}catch(Exception e) {
			
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
			return "";
		}
	}

	public synchronized void setSharePreferenceFloatValue(String sKey, float sValue) {
		
		try {

			/* preference 내에 값을 저장해 준다. */
			SharedPreferences prefRefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			SharedPreferences.Editor editRefer = prefRefer.edit();
			editRefer.putFloat(sKey, sValue);
			editRefer.commit();
			
		}catch(Exception e) {
			
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}

	public synchronized float getSharePreferenceFloatValue(String sKey) {
		
		try {

			/* preference 내의 값을 가져온다. 없을시 0 */
			SharedPreferences prefRefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);

			// A missing key and a failure both return 0.
			return prefRefer.getFloat(sKey, 0);
			
		}catch(Exception e) {
			
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
			return 0;
		}
	}
	
	/* 배열을 목록화 해주는 함수 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
		
	      // Uses the default preferences file, separate from the shortcut-key file the other
	      // helpers use; e.g. the list [a, b] is stored as the JSON text ["a","b"].
	      SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	      SharedPreferences.Editor editor = prefs.edit();
	      JSONArray a = new JSONArray();
	      
	      for (int i = 0; i < values.size(); i++) {
	          a.put(values.get(i));
	      }
	      
	      if (!values.isEmpty()) {
	          editor.putString(key, a.toString());
	      } else {
	          // An empty list stores null, which the Android editor treats as removing the key, so
	          // getStringArrayPref later returns an empty list.
	          editor.putString(key, null);
	      }
	      
	      editor.commit();
	}
	
	public static ArrayList<String> getStringArrayPref(Context context, String key) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String json = prefs.getString(key, null);
		ArrayList<String> urls = new ArrayList<String>();
		
		// A missing key yields an empty list; malformed JSON throws in the constructor before any
		// entry is added, so that also yields an empty list after the stack trace.
		if (json != null) {
			try {
				JSONArray a = new JSONArray(json);
				for (int i = 0; i < a.length(); i++) {
					String url = a.optString(i);
					urls.add(url);
				}
          }catch (JSONException e) {
        	  
              e.printStackTrace();
          }
      }
      
      return urls;
	}
	
	public synchronized void setFavoriteKeyAdd(String sKey, String sGubun) {
		
		if(arFavoriteMenus != null) {
			
			boolean bOverLap = false;
			
			// With [A, B]: ("B", "-") gives [A], ("C", "+") gives [A, B, C], ("A", "+") leaves it
			// unchanged, so duplicates are never added and any other sGubun value changes nothing.
			for(int i = 0; i < arFavoriteMenus.size(); i++) {
				if(arFavoriteMenus.get(i).equals(sKey)) {
					
					if(sGubun.equals("-")) 
						arFavoriteMenus.remove(i);
					
					bOverLap = true;
					// Pushing i past the size ends the loop after the first match, which also
					// keeps the loop from continuing over shifted indexes after a removal.
					i = arFavoriteMenus.size() + 1;
				}
			}
			
			if(!bOverLap) {
				
				if(sGubun.equals("+")) 
					arFavoriteMenus.add(sKey);
			}

			// The whole list is saved on every call, even when nothing changed.
			setStringArrayPref(getApplicationContext(), "favorite_menus", arFavoriteMenus);
		}
	}
	
	public synchronized boolean getFavoriteKeyAdd(String sKey) {

		if(arFavoriteMenus != null) {

			boolean bOverLap = false;
			
			for(int i = 0; i < arFavoriteMenus.size(); i++) {
				
				// Returns true as soon as an exact, case-sensitive match is found; the same
				// early-exit trick as in setFavoriteKeyAdd ends the loop.
				if(arFavoriteMenus.get(i).equals(sKey)) {
					
					bOverLap = true;
					i = arFavoriteMenus.size() + 1;
				}
			}
			
			return bOverLap;
		}else {
			return false;
		}
	}
}
