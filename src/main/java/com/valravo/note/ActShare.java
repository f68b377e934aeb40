/*
 * Receives text that another app shares through an ACTION_SEND intent of type text/plain, saves it
 * as a history note through HistoryManager, shows a success toast and closes. Each lifecycle, key
 * and click callback hands its work to a synchronized *Proc method inside try/catch, so errors are
 * only logged. The remaining helpers store values in SharedPreferences: strings and floats go to a
 * private file named by aplMy.getSShortCutKey(), and the favorites list goes to the default
 * preferences as a JSON array string. The per-key helpers need aplMy, which only createProc
 * assigns; until then the lookup throws, the error is logged and the getters return "" or 0.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class ActShare extends Activity implements View.OnClickListener {
	/**
	 * Request codes that onActivityResult switches on.
	 */
	private static final int	ACT_TAKE_PIC	= 1;
	private static final int	MAIL_SEND		= 2;
	public String				TAG				= "ActShare";
	public MyApp				aplMy			= null;

	public ArrayList<DdayInfoUnit>	arMenuInfo			= new ArrayList<DdayInfoUnit>();
	/**
	 * Starts as null. While it is null, setFavoriteKeyAdd does nothing and getFavoriteKeyAdd
	 * returns false.
	 */
	public ArrayList<String>		arFavoriteMenus		= null;		//즐겨찾기메뉴들.

	FrameLayout		mstLayout		= null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Log.i(TAG, ">onCreate : 생성을 한다.");
			
			Intent intent = getIntent();
			String action = intent.getAction();
			String type = intent.getType();

			// Only a send with a MIME type is handled. Any other action, a null type or a null
			// text leaves the activity running without calling finish().
			if (Intent.ACTION_SEND.equals(action) && type != null) {
					
				if ("text/plain".equals(type)) {
					String sMessage = intent.getStringExtra(Intent.EXTRA_TEXT);
					
					if(sMessage != null) {
						
			    		// A timestamp to the second is used as the key and is passed in three
			    		// argument slots, so two shares in the same second produce the same value.
			    		String sTprSqno = (new SimpleDateFormat("yyyyMMddHHmmss")).format(new Date());
			    		String sSubject = sMessage;
			    		
			    		// Long subjects are cut so that the result with "..." is never longer than
			    		// 30 characters. For example, 40 characters become 27 + 3 = 30, 28 become
			    		// 22 + 3 = 25, and 23 become 17 + 3 = 20. Text of 20 characters or fewer
			    		// stays as it is.
			    		if(sSubject.length() > 30) {
			    			sSubject	= sSubject.substring(0,27) + "...";
			    		}
			    		else if(sSubject.length() > 25) {
			    			sSubject	= sSubject.substring(0,22) + "...";
			    		}
			    		else if(sSubject.length() > 20) {
			    			sSubject	= sSubject.substring(0,17) + "...";
			    		}
			    		
			    		// If the save fails, the error is only logged. The success toast still
			    		// shows and the activity still finishes.
			    		try {
			    			HistoryManager hmHis = new HistoryManager(getApplicationContext());
			    			
			    			hmHis.addHistoryItem(
			    				"-100" 
				    			,sTprSqno
				    			,sTprSqno
				    			,sSubject
				    			,sMessage
				    			,sTprSqno
				    			,"N"
				    			,""
				    			,"00900"
				    			,"#CCFF90"
				    			,16 + ""
				    			,"-100"
				    			,"Y"
				    		);
			    		} catch(Exception ee) {
			    			Log.i(TAG,">onCreate : 저장시 에러 : " + ee.toString());
			    		}
			    		
			    		String sMsg = ResourceUtil.getResourceName(getApplicationContext(), "It was saved successfully."	,R.string.msg_save_success			);
			    		Toast.makeText(getApplicationContext(), sMsg, Toast.LENGTH_SHORT).show();
					    finish();
			    		
					}
			    				
				}
				else if (type.startsWith("image/")) {
					Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
				}
			}
			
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
	
	/**
	 * stopProc runs before super.onStop.
	 */
	public void onStop() {
		try {
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			stopProc();
		} catch (Exception e) {
			Log.i(TAG, ">onStop : error : " + e.toString());
		}

		super.onStop();
	}
	
	/**
	 * destroyProc runs before super.onDestroy, so the cleanup happens while the activity is still
	 * valid.
	 */
	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			
			destroyProc();

		} catch (Exception e) {
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		
		super.onDestroy();
	}
	
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	try {
		    // A true result consumes the event. Only the back key gives true, and it finishes the
		    // activity instead of using the default back handling.
		    if (keyDownProc(keyCode, event)) {
		    	return true;
		    }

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
	
	/* App에서 쓰는 로직들을 한다.*/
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

			deleteAllView();	//모든 뷰를 지운다.
			if (aplMy != null) {
				aplMy.destroyByUser();
			}
			// The fields are set to null to drop references after destruction. From then on the
			// favorites methods see a null list and do nothing or return false.
			TAG					= null;
			aplMy				= null;
			mstLayout			= null;
			arMenuInfo			= null;
			arFavoriteMenus		= null;

		} catch (Exception e) {
			Log.i(TAG, ">destroyProc : " + e.toString());
		}
	}
	
	public synchronized void createProc() {
		try {
			Log.i(TAG, ">createProc : 생성처리를 한다.");

			// This is the only place aplMy is assigned. The preference helpers depend on it.
			aplMy 	 = (MyApp) getApplicationContext();
			
			// This must come before setContentView, because Android only accepts
			// requestWindowFeature before any content is added.
			clearTitleBar();

			aplMy.setScreenSize();
			setContentView(R.layout.share);

			mstLayout		= (FrameLayout)findViewById(R.id.flShare);

		} catch(Exception e) {
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
	}
	
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
		boolean bAction = false;
		
		// Other keys return false, so onKeyDown passes them to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");

				finish();
				
				bAction = true;
			} catch (Exception e) {
				Log.i(TAG, ">onKeyDown error : " + e.toString());
			}
		}

		return bAction;
    }
	
    //하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다
    public synchronized void showCommonDeleteView() {
    	try {
    		Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");

    	} catch(Exception e) {
    		Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
    	}
    }
    
    //모든 뷰들을 지워준다.
    public synchronized void deleteAllView() {
    	try {
	    	Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다." );

    	} catch(Exception e) {
    		Log.i(TAG, ">deleteAllView : error : " + e.toString() );
    	}
    }

	public synchronized void resumeProc() {
		try {
			Log.i(TAG, ">resumeProc : " );
		} catch (Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
	}
	
	public synchronized void clickProc(View vwClick) {
	}

	public synchronized void clearTitleBar() {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch(Exception e){
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
	}
	
	public synchronized void alertCommonMsg(String sMessage) {
		String  sTitle 		= ResourceUtil.getResourceName(ActShare.this, "(R)Miso note", R.string.app_name);
		StringBuffer sbMsg	= (new StringBuffer()).append(sMessage);
		
		// The OK listener is empty, so pressing OK only dismisses the dialog, which is the default
		// behavior of a dialog button.
		AlertDialog builder = new AlertDialog.Builder(ActShare.this ,R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(sTitle)
			.setMessage(sbMsg.toString())
			.setPositiveButton(R.string.button_ok,  new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog ,  int whichButton)  {

				}
			})
			.show();
 
	}
	
	protected void onActivityResult(int nReqCode, int nResultCode, Intent data) {
		super.onActivityResult(nReqCode, nResultCode, data);
		
		try {
			// ACT_TAKE_PIC falls through into MAIL_SEND. The toast after the switch runs for every
			// request code, so these two codes show it twice.
			switch(nReqCode) {
				case(ACT_TAKE_PIC):
					if(nResultCode == Activity.RESULT_OK) {
						try {
							Bitmap bmTemp		= (Bitmap) data.getExtras().get("data");
						} catch(Exception ee) {
						}
					}
					// falls through to MAIL_SEND
				case(MAIL_SEND):
					Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
					break;
			}
			
			Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
		} catch(Exception e) {
			Log.i(TAG, ">onActivityResult error : " + e.toString());
		}
	}
	
	/** This method converts dp unit to equivalent pixels, depending on device density. 
	 * 
	 * @param context Context to get resources and device specific display metrics
	 * @param dp A value in dp (density independent pixels) unit. Which we need to convert into pixels
	 * @return The rounded px value equivalent to dp depending on device density */ 
	public static int dpToPx(Context context, int dp) {     
		// The dp value is scaled by the screen density and rounded. For example, 10 dp at a
		// density of 2.75 gives 27.5, which rounds to 28 px.
		float density = context.getResources().getDisplayMetrics().density;        
        return Math.round((float) dp * density); 
    }
	
	// 공유환경변수 문자열 값을 설정해준다.
	public synchronized void setSharePreferenceStringValue(String sName,  String sValue) {
		try {
			// commit() writes synchronously. Its boolean result is ignored, so a failed write goes
			// unnoticed.
			SharedPreferences	sp		 	= getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			SharedPreferences.Editor se 	= sp.edit();

			se.putString(sName, sValue);
			se.commit();
			
		} catch(Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	// 공유환경변수 문자열 값을 취득해온다.
	public synchronized String getSharePreferenceStringValue(String sKey) {
		try {
			SharedPreferences	sp		 	= getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			// A missing key returns "".
			String sTEMPValue	= sp.getString(sKey, "");

			return sTEMPValue;
			
		} catch(Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}

		return "";
	}
	
	// 공유환경변수 플롯 값을 설정해준다.
	public synchronized void setSharePreferenceFloatValue(String sName,  float fValue) {
		try {
			SharedPreferences	sp		 	= getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			SharedPreferences.Editor se 	= sp.edit();
			se.putFloat(sName, fValue);
			se.commit();
		} catch(Exception e) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	// 공유환경변수 플롯 값을 취득해온다.
	public synchronized float getSharePreferenceFloatValue(String sKey) {
		try {
			SharedPreferences	sp		 	= getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
			// A missing key returns 0. If the key holds a value of another type, getFloat throws,
			// the error is logged and 0 is returned.
			return  sp.getFloat(sKey, 0);
		} catch(Exception e) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}

		return 0.0F;
	}
	
	/**
	 * Stores the list as one JSON array string. An empty list stores null, which removes the key,
	 * so getStringArrayPref later returns an empty list.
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
	        editor.putString(key, null);
	    }
	    editor.commit();
	}

	public static ArrayList<String> getStringArrayPref(Context context, String key) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    // A missing key leaves json null and gives an empty list. Malformed JSON makes the
	    // JSONArray constructor throw before anything is added, so that also gives an empty list.
	    String json = prefs.getString(key, null);
	    ArrayList<String> urls = new ArrayList<String>();
	    if (json != null) {
	        try {
	            JSONArray a = new JSONArray(json);
	            for (int i = 0; i < a.length(); i++) {
	                // optString turns a non-string element into its text form instead of failing.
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
	 * "-" removes the first matching key and "+" adds the key if it is absent. For example, [a, b]
	 * with ("b", "-") becomes [a], and with ("c", "+") becomes [a, b, c]. Any other flag changes
	 * nothing, but the list is still saved.
	 */
	public synchronized void setFavoriteKeyAdd(String sMenuKey, String sAddFlag) {
		if(arFavoriteMenus != null) {
			boolean bFlag = false;
			for(int i = 0; i < arFavoriteMenus.size(); i++) {
				if(arFavoriteMenus.get(i).equals(sMenuKey)) {
					if(sAddFlag.equals("-")) {
						arFavoriteMenus.remove(i);
					}
					
					// Pushing i past the size ends the loop after the first match, so later
					// duplicates are never looked at.
					i	= arFavoriteMenus.size() + 1;
					bFlag = true;
				}
			}
			
			if(bFlag == false) {
				if(sAddFlag.equals("+")) {
					arFavoriteMenus.add(sMenuKey);
				}
			}

			// The list is saved to the default preferences on every call, even when nothing
			// changed.
			setStringArrayPref(getApplicationContext(),"favorite_menus", arFavoriteMenus);
		}
	}
	
	/**
	 * Returns true if the key is in the list. The search stops at the first match.
	 */
	public synchronized boolean getFavoriteKeyAdd(String sMenuKey) {
		if(arFavoriteMenus != null) {
			boolean bFlag = false;
			for(int i = 0; i < arFavoriteMenus.size(); i++) {
				if(arFavoriteMenus.get(i).equals(sMenuKey)) {
					i	= arFavoriteMenus.size() + 1;
					bFlag = true;
				}
			}
			return bFlag;
		}
		
		return false;
	}

	public synchronized void applicationRetry(String sErrorMsg) {
	}
	
	public synchronized void restartApplication() {
	}
}
