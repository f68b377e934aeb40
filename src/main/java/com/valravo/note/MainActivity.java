/*
 * Hosts the app's main screen: one SubMainView is inflated into a FrameLayout and all content work
 * is handed to it, while this activity handles lifecycle, the back key, storage-permission prompts
 * and preference storage. onCreate runs createProc, which must come before onResume because
 * resumeProc and the ad calls act on the view that createProc builds. Each lifecycle callback
 * wraps a synchronized *Proc method whose exceptions are logged and swallowed, so a failed step
 * never closes the activity. String and float settings live in one private preferences file named
 * by MyApp.getSShortCutKey(), while the favorites list is a JSON array in the default preferences.
 * Permission results record auth_check_yn and restart LauncherActivity on a grant.
 */
package com.valravo.note;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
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
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends Activity implements View.OnClickListener
{
	/**
	 * Log tag for every message in this class; destroyProc sets it to null at the end of teardown.
	 */
	public String TAG	= "MainActivity";
	
	/**
	 * Request code checked in onActivityResult for a camera capture result.
	 */
	private static final int ACT_TAKE_PIC = 1;
	/**
	 * Request code checked in onActivityResult for a mail-send result; that branch only shows a
	 * toast.
	 */
	private static final int MAIL_SEND	  = 2;
	
	/**
	 * Application object obtained by casting getApplicationContext(); createProc sets it, setMyApp
	 * fills it lazily before any preference access, and destroyProc clears it.
	 */
	public MyApp 					aplMy 				= null;			// 공통 객체
	/**
	 * Starts as an empty list; in the methods here it is only set to null in destroyProc.
	 */
	public ArrayList<DdayInfoUnit>	arMenuInfo 			= new ArrayList<DdayInfoUnit>();
	/**
	 * Favorite menu ids, loaded in createProc from the "favorite_menus" key; while it is null
	 * setFavoriteKeyAdd does nothing and getFavoriteKeyAdd returns false.
	 */
	public ArrayList<String> 		arFavoriteMenus		= null;
	
	/**
	 * The flMain frame from R.layout.main, found in createProc; createSubMain adds the sub view
	 * into it and deleteSubMain removes it from there.
	 */
	FrameLayout						mstLayout			= null;
	/**
	 * The single content view; createSubMain creates it and deleteSubMain removes and destroys it,
	 * so it can be null and most callers check before use.
	 */
	SubMainView						vSubMain 			= null;			// 메인 내용 뷰
	
	boolean 						bMainPageYn 		= true;
	/**
	 * While false, resumeProc runs the sub view's firstCreateProc instead of the flag-driven
	 * refresh; this class only reads it and it is public.
	 */
	public boolean					bCreateProcessed	= false;		// < 최초 출력 시 처리 여부 
	
	//----------------------------------------------------------------
	// 설명 : 생성
	//----------------------------------------------------------------
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
	    // The superclass call comes first, before createProc requests window features and sets the
	    // content view.
	    super.onCreate(savedInstanceState);
	    
		// Any failure during creation is logged and swallowed, so the activity stays open even if
		// the layout or sub view could not be built.
		try
		{
			Log.i(TAG, ">onCreate : 생성을 한다.");
			
			// < 생성 프로세스를 한다.
			this.createProc();
			// Both ad calls are null-guarded because createProc catches its own errors and may
			// return without having created vSubMain.
			if (vSubMain != null) vSubMain.adResume();
			if (vSubMain != null) vSubMain.adRegionHidden();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onCreate : " + e.toString());
		}
    }
	
	//----------------------------------------------------------------
	// 설명 : 재 실행 되었을 때
	//----------------------------------------------------------------
	@Override
	public void onResume()
	{
		super.onResume();
		
		try
		{
			vSubMain.adResume();
			// Applies any pending refresh requests stored in preferences, or first-time setup,
			// after the ad resume.
			this.resumeProc();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 중지 되었을 때
	//----------------------------------------------------------------
	@Override
	public void onPause()
	{
		super.onPause();
		
		try
		{
			// Pauses the sub view's ad handling, the counterpart of adResume in onResume.
			vSubMain.adPause();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onResume : error : " + e.toString());
		}	    
	}
	
	//----------------------------------------------------------------
	// 설명 : 중지 되었을 때
	//----------------------------------------------------------------
	@Override
	public void onStop()
	{
		try
		{
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			
			// stopProc only writes a log entry; its exceptions would be logged here before the
			// superclass stop runs.
			this.stopProc();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onStop : error : " + e.toString());
		}
		
		super.onStop();
	}
	
	//----------------------------------------------------------------
	// 설명 : 소멸자
	//----------------------------------------------------------------
	@Override
	public void onDestroy()
	{
		try
		{
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			// Teardown runs before super.onDestroy so the views and the MyApp cleanup happen while
			// the activity is still fully alive.
			this.destroyProc();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		
		super.onDestroy();
	}
	
	//----------------------------------------------------------------
	// 설명 : back Button 누름
	//----------------------------------------------------------------
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		try
		{
			// < 이벤트 처리했으면 종료
			if (this.keyDownProc(keyCode, event)) return true;
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		
		// Reached for every key that keyDownProc did not consume, or when it threw, so default
		// handling applies to them.
		return super.onKeyDown(keyCode, event);
	}
	
	//----------------------------------------------------------------
	// 설명 : OnClick Event
	//----------------------------------------------------------------
	@Override
	public void onClick(View view)
	{
		try
		{
			// Runs the click handling under the activity lock; an exception is logged instead of
			// reaching the framework.
			this.clickProc(view);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 중지 동기화
	//----------------------------------------------------------------
	public synchronized void stopProc()
	{
		try
		{
			// Only writes a log entry; nothing else happens on stop.
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
		}
		catch(Exception e)
		{
			Log.i(TAG, ">stopProc : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 소멸자 동기화
	//----------------------------------------------------------------
	public synchronized void destroyProc()
	{
		try
		{
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			// Views are removed first because deleteSubMain calls mstLayout.removeView, which
			// needs mstLayout before it is nulled below.
			this.deleteAllView();
			
			// Lets the application object release its own state before this activity drops its
			// reference to it.
			aplMy.destroyByUser();
			
			// Nulling the fields drops the activity's references; TAG is null from here on, so
			// later log calls in this object pass a null tag.
			TAG 				= null;
			aplMy				= null;				
			mstLayout			= null;		
			arMenuInfo			= null;
			arFavoriteMenus		= null;
		}
		catch(Exception e)
		{
			Log.i(TAG, ">destroyProc : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 액티비티에 셋팅한다.
	//----------------------------------------------------------------
	public synchronized void setMyApp()
	{
		try
		{
			// Lazy fill used by the preference helpers; the empty catch leaves aplMy null on
			// failure, and those helpers then fail inside their own try blocks and fall back.
			if (aplMy == null ) aplMy = (MyApp)getApplicationContext();
		}
		catch(Exception e)
		{
			
		}
	}

	//----------------------------------------------------------------
	// 설명 : 생성처리
	//----------------------------------------------------------------
	public synchronized void createProc()
	{
		try
		{
			Log.i(TAG, ">createProc : 생성처리를 한다 ");
			
			// Assigned unconditionally here, unlike setMyApp, so creation always binds to the
			// current application context.
			aplMy = (MyApp)getApplicationContext();
			
			// < window title bar를 없애준다 					=======>
			this.clearTitleBar();
			
			// < 화면 비율 셋팅
			aplMy.setScreenSize();
			
			// < 메인 셋팅
			setContentView(R.layout.main);
			// Must be looked up after setContentView and before showMainView, because
			// createSubMain adds the sub view into this frame.
			mstLayout 		= (FrameLayout)this.findViewById(R.id.flMain);
			
			// < 즐겨찾기 메뉴
			arFavoriteMenus	= MainActivity.getStringArrayPref(getApplicationContext(), "favorite_menus");
			
			// < 서브 메인 생성
			this.showMainView();
			
			// < 실행 횟수를 갱신한다.(100 초과 시 1로)
			String sCnt = StringUtil.Nvl(this.getSharePreferenceStringValue("updata_number_cnt")); 
			if (sCnt.equals("")) sCnt = "0";
			int iCnt=1;
			// A non-numeric stored value keeps the default 1, so "abc" becomes 2 after the
			// increment; "" becomes "0", giving 0 then 1.
			try {iCnt = Integer.parseInt(sCnt);} catch(Exception e) {}
			iCnt++;
			// Wraps the launch counter: a stored "100" becomes 101 and is reset to 1, so the
			// stored value stays within 1 to 100.
			if (iCnt > 100) iCnt = 1;
			// Written back as a string because the preference helpers used here store strings.
			this.setSharePreferenceStringValue("updata_number_cnt", "" + iCnt);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">createProc : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
    // 설명 : 앱 권한을 확인한다.
    //----------------------------------------------------------------
	public synchronized void checkPermission1000Prev()
    {
    	// < API 23 버전 이상만
    	if(Build.VERSION.SDK_INT >= 23){

            // < API 23이상
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // On API 23 and above a missing storage permission only shows an information
                // dialog; with it granted, checkPermission2000Prev runs the same check again.
                // Below API 23 nothing happens.
                alertCommonMsg(" Please check permissions~ ");               
            }
            else this.checkPermission2000Prev();
        }
    }
    
    //----------------------------------------------------------------
    // 설명 : 앱 권한을 확인한다.
    //----------------------------------------------------------------
	public synchronized void checkPermission2000Prev()
    {
    	// < API 23 버전 이상만
    	if(Build.VERSION.SDK_INT >= 23){
            // < API 23이상
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                // Same information-only dialog as checkPermission1000Prev; nothing is requested
                // from here.
                alertCommonMsg(" Please check permissions~ ");               
            }
        }
    }
    
    //----------------------------------------------------------------
    // 설명 : 앱 권한을 확인한다.
    //----------------------------------------------------------------
	public synchronized void checkPermission1000()
    {
    	// < API 23 버전 이상만
    	if(Build.VERSION.SDK_INT >= 23){
            
            // < API 23이상
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            	
            	String msg = "";
                // The dialog text comes from R.string.permission_set_ct through ResourceUtil,
                // which is also given a literal English string.
                msg += ResourceUtil.getResourceName(this, "Please set the required permissions first", R.string.permission_set_ct);
                // The positive button asks the system for the permission with code 1000, handled
                // in onRequestPermissionsResult; the negative button opens this app's settings
                // page and closes the activity.
                new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                            .setIcon(R.drawable.icon_character)
                            .setCancelable(true)
                            .setTitle(R.string.set_permissions)
                            .setMessage(msg)
                            .setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Request code 1000 routes the user's answer to the first case
                                    // of onRequestPermissionsResult.
                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            1000);
                                }
                            })
                            .setNegativeButton(R.string.direct_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                	// The "package:" URI points the settings screen at this app's
                                	// own details page.
                                	Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    // NEW_TASK lets the settings screen run in its own task, since
                                    // this activity finishes right after starting it.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Closing here means the app starts again from its entry point
                                    // after the user changes settings.
                                    finish();
                                }
                            }).show();
                return;
            }
        }
    }
    
    //----------------------------------------------------------------
    // 설명 : 앱 권한을 확인한다.
    //----------------------------------------------------------------
	public synchronized void checkPermission2000(String sCode)
    {
    	// Starts true so that below API 23, where no runtime check is made, the requested backup
    	// action runs straight away.
    	boolean bCheckYn = true;
    	
    	// < API 23 버전 이상만
    	if(Build.VERSION.SDK_INT >= 23){
            
            // < API 23이상
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            	
            	String msg = "";
                msg += ResourceUtil.getResourceName(this, "Please set the required permissions first", R.string.permission_set_ct);
                new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                            .setIcon(R.drawable.icon_character)
                            .setCancelable(true)
                            .setTitle(R.string.set_permissions)
                            .setMessage(msg)
                            .setPositiveButton(R.string.set_now, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {

                                    ActivityCompat.requestPermissions(MainActivity.this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2000);
                                }

                            })
                            .setNegativeButton(R.string.direct_setting, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int whichButton) {
                                	Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    finish();
                                }
                            }).show();
                
                // While the dialog is shown the backup action is skipped; a grant goes through
                // case 2000, which restarts LauncherActivity rather than running the action.
                bCheckYn = false;
            }
            else bCheckYn = true;
        }
    	    	
    	// < 권한 설정 내역 처리
    	if (bCheckYn && !sCode.equals("")) 
    	{
    		// 구글 드라이브 별도 업로드(사용자 업무)
        	if (sCode.equals("GOOGLE_BACKUP+")) vSubMain.execGoogleBackupPlus();
        	
			// Disk 드라이브 별도 업로드(사용자 업무)
			else if (sCode.equals("DISK_BACKUP+")) vSubMain.execDiskBackupPlus();
    	}
    }
	
    //----------------------------------------------------------------
    // 설명 : 앱 권한 허용 선택 후의 처리 내역을 받는다.
    //----------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 1000 and 2000 come from checkPermission1000 and checkPermission2000; both
        // cases do the same work.
        switch (requestCode) {

            // < 권한을 요청한 화면에서 수락을 한 경우
            case 1000: {
                // grantResults can be empty when the request is interrupted, so the length is
                // checked before reading the first entry.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // < 초기 메인 처리
                    try {
                        // Toggles the side menu before leaving; any failure is ignored so the
                        // restart below still happens.
                        if (vSubMain != null)
                            vSubMain.menuLeftSlideAnimationToggle();
                    } catch (Exception e) {

                    }

                    // < 앱 권한이 할당되었으므로 다음 페이지를 실행하고 메모리 정리

                    // < 권한이 정상 설정되었는지 여부를 설정한다.
                    this.setSharePreferenceStringValue("auth_check_yn", "Y");

                    // CLEAR_TOP plus finish restarts the app through LauncherActivity so it starts
                    // again with the permission in place.
                    Intent intent = new Intent(MainActivity.this, LauncherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {

                    // < 권한이 정상 설정되지 않았다.
                    this.setSharePreferenceStringValue("auth_check_yn", "N");

                    // On denial the flag is stored as "N" and the activity stays open with a short
                    // toast.
                    Toast.makeText(this, "Please check permissions ", Toast.LENGTH_SHORT)
                            .show();
                }
                return;
            }
            
            // Same handling as 1000; no return is needed because it is the last case.
            case 2000: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    
                	// < 초기 메인 처리
                	try {
						if (vSubMain != null)
							vSubMain.menuLeftSlideAnimationToggle();
					} catch (Exception e) {

					}

                    // < 권한이 정상 설정되었는지 여부를 설정한다.
                    this.setSharePreferenceStringValue("auth_check_yn", "Y");

                    // 처음으로 이동한다.
                    Intent intent = new Intent(MainActivity.this, LauncherActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    
                	// < 권한이 정상 설정되지 않았다.
                    this.setSharePreferenceStringValue("auth_check_yn", "N");

                    Toast.makeText(this, "Please check permissions ", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        }
    }
    
	//----------------------------------------------------------------
	// 설명 : 뒤으로 버튼 처리 동기화
	//----------------------------------------------------------------
	public synchronized boolean keyDownProc(int nAction, KeyEvent keyevent)
	{
		try
		{
			// The back key is always consumed, even when vSubMain is null, so the activity does
			// not close through default back handling; leaving goes through the sub view's finish
			// popup.
			if (nAction == KeyEvent.KEYCODE_BACK)
			{
				Log.i(TAG,">keyDownProc 뒤로버튼이 클릭되었다.");
				Log.i(TAG,">keyDownProc : bMainPageYn 메인이다.");
				if (vSubMain != null) vSubMain.showFinishPopup();
				return true;
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onKeyDown error : " + e.toString());
		}
		// Every key other than back is left to the default handling in onKeyDown.
		return false;
	}
	
	//----------------------------------------------------------------
	// 설명 : 메인 보이게 한다.
	//----------------------------------------------------------------
	public synchronized void showMainView()
	{
		try
		{
			// Deletes any existing sub view, creates a new one and makes it visible, in that
			// order.
			Log.i(TAG, ">showMainView : 메인뷰를 띄워준다");
			
			// < 공통으로 사용하는 것들을 지워준다.
			this.showCommonDeleteView();
				
			// < 서브 메인을 생성한다.
			this.createSubMain();
			
			// < 보여준다.
			vSubMain.setVisibility(View.VISIBLE);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">showMainView : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 메인을 생성한다.
	//----------------------------------------------------------------
	public synchronized void createSubMain()
	{
		// After showMainView's delete step vSubMain is normally null here; an existing view is
		// only hidden, not rebuilt or re-initialized.
		if (vSubMain != null)
		{
			vSubMain.setVisibility(View.INVISIBLE);
		}
		else
		{
			FrameLayout.LayoutParams parms = null;  
			// The sub view fills the whole frame.
			parms = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			// Inflated without a parent; the layout params are supplied by addView on the next
			// line.
			vSubMain = (SubMainView)getLayoutInflater().inflate(R.layout.sub_main_view, null);
			mstLayout.addView(vSubMain, parms);
			// Kept hidden until showMainView makes it visible after creation finishes.
			vSubMain.setVisibility(View.INVISIBLE);
			
			// Initialized only after it is attached to the layout, and receives both the
			// application object and this activity.
			vSubMain.initObjectId(aplMy, this);
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 메인을 제거한다.
	//----------------------------------------------------------------
	public synchronized void deleteSubMain()
	{
		if (vSubMain != null)
		{
			// Detached from the layout before its own destroyProc runs and the field is cleared;
			// with no view present the method does nothing.
			mstLayout.removeView(vSubMain);
			if(vSubMain != null)
			{
				vSubMain.destroyProc();
			}
			vSubMain = null;
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 공통으로 사용하는 뷰를 지운다.
	//----------------------------------------------------------------
	public synchronized void showCommonDeleteView()
	{
		try
		{
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			// Delegates to deleteSubMain, which removes and destroys the current sub view.
			this.deleteSubMain();				
		}
		catch(Exception e)
		{
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 모든 보이는 부분을 지운다.
	//----------------------------------------------------------------
	public synchronized void deleteAllView()
	{
		try
		{
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
			// Also delegates to deleteSubMain, because the sub view is the only view this activity
			// adds.
			this.deleteSubMain();				
		}
		catch(Exception e)
		{
			Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 재실행 시 변경 내역을 반영한다.
	//----------------------------------------------------------------
	public synchronized void resumeProc()
	{
		try
		{
			Log.i(TAG, ">resumeProc ");
			if (vSubMain != null)
			{
				// First resume after creation runs firstCreateProc; later resumes instead check
				// the two refresh flags.
				if (!bCreateProcessed) vSubMain.firstCreateProc();	// < 초기화 처리
				else
				{
					// getSharePreferenceStringValue returns "" for a missing key, so the equals
					// checks below need no null check.
					String sMainFolderTransactionYn 	= this.getSharePreferenceStringValue("main_folder_transaction_yn");
					
					String sFolderSearchMemo	   		= this.getSharePreferenceStringValue("folder_search_memo_transaction_yn");
					
					// The flag is reset to "N" before the refresh, so a stored "Y" triggers
					// initApply only once.
					if (sMainFolderTransactionYn.equals("Y")) { this.setSharePreferenceStringValue("main_folder_transaction_yn", "N"); vSubMain.initApply(); }
					
					// Same one-shot pattern: "Y" is cleared to "N" and then allSearch runs.
					if (sFolderSearchMemo.equals("Y")) { this.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "N"); vSubMain.allSearch(); }
				}
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 화면의 title bar를 없애준다.
	//----------------------------------------------------------------
	public synchronized void clearTitleBar()
	{
		// requestWindowFeature only works before content is added, which is why createProc calls
		// this ahead of setContentView.
		try
		{
			//안드로이드 기본 title bar remove(clear)
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 공통 메시지
	//----------------------------------------------------------------
	public synchronized void alertCommonMsg(String tsMsg)
	{
		// Title and button text come from string resources through ResourceUtil, each given a
		// literal fallback string.
		String sTitle 		= ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
		String sBtnYes 		= ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
		
		StringBuffer sbMsg 	= new StringBuffer().append(tsMsg);
		
		// A single OK button whose listener does nothing, so pressing it only dismisses the
		// dialog.
		new AlertDialog.Builder(this, R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(sTitle)
			.setMessage(sbMsg.toString())
			.setPositiveButton(sBtnYes, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							 
					}
			}).show();
	}
	
	//----------------------------------------------------------------
	// 설명 : 클릭 이벤트 처리
	//----------------------------------------------------------------
	public synchronized void clickProc(View view)
	{
		
	}
	
	//----------------------------------------------------------------
	// 설명 : 다른 화면에서 돌아왔을 때 결과를 처리한다.
	//----------------------------------------------------------------
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// The superclass handler runs first; request codes not matched below are ignored.
		super.onActivityResult(requestCode, resultCode, data);
		
		try
		{
			switch(requestCode) 
			{   
	        case ACT_TAKE_PIC:   
	        	// < 촬영 시 이미지 셋팅
	        	if ( resultCode == RESULT_OK) 
	        	{
	        		try
	        		{

	        			// The camera result carries a bitmap in the "data" extra; any failure
	        			// reading it is swallowed, and the toast below appears for every result
	        			// code.
	        			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
	                }
	        		catch(Exception e)
	        		{
	        			
	        		}
	             }
	        	Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
	        	break;
	        
	        case MAIL_SEND:
	        	// Mail results only show the same confirmation toast, whatever the result code.
	        	Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
	        	break;
	        }
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onActivityResult error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 앱 실행
	//----------------------------------------------------------------
	public synchronized void appExecute(String tsName)
	{
		try 
		{
			Log.i(TAG, ">appExecute : 앱실행");
			// Set only when an installed package name equals tsName exactly; a null package name
			// is turned into a string by StringUtil.Nvl before the comparison.
			boolean bConfirm = false;
			// Looks for an exact package name match among installed packages. A match with a launch
			// intent is launched directly, and otherwise its store page opens.
			List<PackageInfo> list = getPackageManager().getInstalledPackages(0);
		    for(int i=0;i < list.size();i++) 
		    {
		        PackageInfo packageInfo = list.get(i);
		        String sAppName			= StringUtil.Nvl(packageInfo.packageName);
		        Log.i(TAG, "appname : " + sAppName);
		        if (sAppName.equals(tsName)) 
		        {
		        	bConfirm 			= true;
		        	break;
		        }
		    }
			
		    // Both an exact match and a launch intent are required; an installed package with no
		    // launchable activity falls through to the store page.
		    if (bConfirm && getPackageManager().getLaunchIntentForPackage(tsName) != null)
		    {
		    	Intent intent = getPackageManager().getLaunchIntentForPackage(tsName);
				// NEW_TASK starts the other app in its own task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
		    }
		    else
		    {
		    	Uri uri 		= Uri.parse("market://details?id=" + tsName);
				Intent intent 	= new Intent(Intent.ACTION_VIEW, uri);
				this.startActivity(intent);
		    }
		    
			
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
			Log.i(TAG, ">appExecute 에러 : " + ex.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 셋팅 처리 
	//----------------------------------------------------------------
	public synchronized void setSharePreferenceStringValue(String tsKey, String tsValue)
	{
		// Makes sure aplMy is set, because the preference file name comes from it.
		setMyApp();
		
		try
		{
			// All string and float helpers use this one private file named by getSShortCutKey,
			// separate from the default preferences used by the array helpers.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			SharedPreferences.Editor editPrefs 		= prefs.edit();
			editPrefs.putString(tsKey, tsValue);
			// commit writes synchronously; its boolean result is not checked.
			editPrefs.commit();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 설정된 값을 얻는다. 
	//----------------------------------------------------------------
	public synchronized String getSharePreferenceStringValue(String tsKey)
	{
		setMyApp();
		
		try
		{
			// < 이전에 있는지 여부를 확인한다.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			// A missing key returns "", the same value returned on any error below.
			return prefs.getString(tsKey, "");
		}
		catch(Exception e)
		{
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		
		return "";
	}
	
	//----------------------------------------------------------------
	// 설명 : 셋팅 처리 
	//----------------------------------------------------------------
	public synchronized void setSharePreferenceFloatValue(String tsKey, float tfValue)
	{
		setMyApp();
		
		try
		{
			// Same named preferences file as the string helpers.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			SharedPreferences.Editor editPrefs 		= prefs.edit();
			editPrefs.putFloat(tsKey, tfValue);
			editPrefs.commit();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 설정된 값을 얻는다. 
	//----------------------------------------------------------------
	public synchronized float getSharePreferenceFloatValue(String tsKey)
	{
		setMyApp();
		
		try
		{
			// < 이전에 있는지 여부를 확인한다.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			// Returns 0f for a missing key or an error, so a stored 0 cannot be told apart from no
			// value.
			return prefs.getFloat(tsKey, 0f);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		}
		
		return 0f;
	}
	
	//----------------------------------------------------------------
	// 설명 : value array를 저장한다.
	//----------------------------------------------------------------
	public static void setStringArrayPref(Context tContext, String tsKey, ArrayList<String> values) 
	{
		// Uses the default preferences, not the named file used by the string and float helpers.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tContext);
        SharedPreferences.Editor editor = prefs.edit();
        // Items are added in list order, so the stored JSON keeps the list's order.
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++)
        {
            a.put(values.get(i));
        }
        // An empty list stores null, which removes the key, so getStringArrayPref later returns an
        // empty list.
        if (!values.isEmpty())
        {
            editor.putString(tsKey, a.toString());
        } 
        else 
        {
            editor.putString(tsKey, null);
        }
        editor.commit();
    }

	/**
	 * Always returns a new list, never null: empty when the key is missing or the JSON cannot be
	 * parsed.
	 */
	public static ArrayList<String> getStringArrayPref(Context tContext, String tsKey) 
    {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(tContext);
        String json = prefs.getString(tsKey, null);
        ArrayList<String> urls = new ArrayList<String>();
        
        if (json != null)
        {
            try
            {
                // A malformed stored string throws here before any item is added, so the result is
                // an empty list.
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) 
                {
                    // optString turns non-string elements into text, so every element comes back
                    // as a String.
                    String url = a.optString(i);
                    urls.add(url);
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        return urls;
    }
	
	//----------------------------------------------------------------
	// 설명 : 즐겨찾기 추가 처리	
	//----------------------------------------------------------------
	public synchronized void setFavoriteKeyAdd(String tsMenuId, String tsAddDel)
	{
		// < 즐겨찾기 관련 처리
		if (arFavoriteMenus != null)
		{
			// Example: ["a","b"] with ("a","-") removes "a" and leaves ["b"]; ("c","+") finds no
			// match and appends "c"; ("a","+") finds a match and changes nothing.
			boolean bExists		= false;
			for(int i=0; i<arFavoriteMenus.size(); i++)
			{
				if (arFavoriteMenus.get(i).equals(tsMenuId))
				{
					if (tsAddDel.equals("-")) arFavoriteMenus.remove(i);
					// Moving i past the end stops the loop after the first match, so only the
					// first equal entry is removed.
					i 			= arFavoriteMenus.size() + 1;
					bExists 	= true;
				}
			}
			
			// < 없으면 추가 
			if (!bExists && tsAddDel.equals("+")) arFavoriteMenus.add(tsMenuId);
			
			// < 셋팅(삭제) 
			MainActivity.setStringArrayPref(this.getApplicationContext(), "favorite_menus", arFavoriteMenus);
		}
	}
	
	//----------------------------------------------------------------
	// 설명 : 즐겨찾기 여부 처리	
	//----------------------------------------------------------------
	public synchronized boolean getFavoriteKeyAdd(String tsMenuId)
	{
		// Returns false when the favorites list was never loaded.
		if (arFavoriteMenus != null)
		{
			boolean bExists		= false;
			for(int i=0; i<arFavoriteMenus.size(); i++)
			{
				if (arFavoriteMenus.get(i).equals(tsMenuId))
				{
					// Moves i past the end so the loop stops at the first match.
					i 			= arFavoriteMenus.size() + 1;
					bExists 	= true;
				}
			}
			
			return bExists;
		}
		else return false;
	}
	
	//----------------------------------------------------------------
	// 설명 : Application을 재 실행한다.
	//----------------------------------------------------------------
	public synchronized void applicationRetry(String tsReason)
	{
		
	}
	
	//----------------------------------------------------------------
	// 설명 : 어플리케이션을 재시작한다.
	//----------------------------------------------------------------
	public synchronized void restartApplication()
	{
		
	}
}
