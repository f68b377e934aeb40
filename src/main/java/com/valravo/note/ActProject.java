/*
 * Hosts one inflated SubProjectView inside a FrameLayout and routes lifecycle, key and click
 * callbacks into synchronized *Proc methods, most of which catch, log and swallow their own
 * exceptions. On create it removes the title bar, records the screen size through the application
 * object, inflates the layout, and loads favorites from default shared preferences as a JSON
 * array. It then shows the main view, sends a shortcut-install broadcast on the first launch, and
 * bumps a launch counter. The string and float preference helpers share a private preferences file
 * named by aplMy.getSShortCutKey(). The back key either finishes the activity or asks the sub view
 * to close its search, depending on bMainPageYn.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

/**
 * 프로젝트내 디데이
 * 모든 것을 총괄하는 액티비티
 * 
 */
public class ActProject extends Activity implements View.OnClickListener {

	/**
	 * Request codes matched in onActivityResult; neither branch keeps anything from the returned
	 * data.
	 */
	private static final int ACT_TAKE_PIC = 1;
	private static final int MAIL_SEND = 2;

	/**
	 * Set to null in destroyProc along with the other fields.
	 */
	public String TAG = "ActProject";
	/**
	 * Read by keyDownProc; it starts true, so back finishes the activity unless other code clears
	 * it.
	 */
	public boolean bMainPageYn = true; //메인 페이지가 열려있는지 확인
	
	/**
	 * Application object cast from getApplicationContext; assigned in createProc and lazily
	 * restored by setMyApp.
	 */
	public MyApp aplMy = null; //시스템 관리객체
	
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>(); //전체 카테고리
	
	/**
	 * Stays null until createProc loads it; while null, setFavoriteKeyAdd does nothing and
	 * getFavoriteKeyAdd returns false.
	 */
	public ArrayList<String> arFavoriteMenus = null; //즐겨찾기 메뉴 목록
	
	/**
	 * Container that createSubProject adds the sub view to and deleteSubProject removes it from.
	 */
	FrameLayout mstLayout = null; //메인 레이아웃
	/**
	 * At most one instance exists; createSubProject builds it and deleteSubProject destroys and
	 * clears it.
	 */
	SubProjectView vSubProject = null;
	
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			Log.i(TAG, ">onCreate : 생성을 한다.");
			createProc();
		} catch (Exception e) {
			Log.i(TAG, ">onCreate : " + e.toString());
		}
		
	}

	/**
	 * 보여저기 위한 함수
	 * @return
	 */
	public void onResume() {
		super.onResume();	
		
		try {
			// On first launch initApply runs twice: once from showMainView during onCreate, then
			// again here.
			resumeProc();
		} catch (Exception e) {
			Log.i(TAG, ">onResume : error : " + e.toString());
		}
	}
	
	/**
	 * 정지를 위한 함수
	 * @return
	 */
	public void onStop() {
		try {
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			// stopProc only logs; nothing is paused or released.
			stopProc();
		} catch (Exception e) {
			Log.i(TAG, ">onStop : error : " + e.toString());
		}
		super.onStop();
	}

	/**
	 * 제거를 위한 함수
	 * 
	 * @param
	 */
	public void onDestroy() {

		try {

			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			
			// Detaches and destroys the sub view, calls aplMy.destroyByUser, then nulls fields,
			// all before super.onDestroy.
			destroyProc();

		} catch (Exception e) {

			Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		super.onDestroy();

	}

	/**
	 * 동작관련 이벤트를 처리한다.
	 * 
	 * @param
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		try {
			// keyDownProc returns true only for the back key; every other key falls through to the
			// default handling below.
			if (keyDownProc(keyCode, event) == true) {
				return true;
			}

		} catch (Exception e) {
			Log.i(TAG, ">onKeyDown error : " + e.toString());

		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 버튼별 클릭 이벤트 처리
	 * 
	 * @param
	 */
	public void onClick(View view) {

		try {
			// clickProc has an empty body, so clicks routed here have no effect.
			clickProc(view);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}

	}
	
	/**
	 * 정지를 처리한다.
	 * @return
	 */
	synchronized public void stopProc(){

		try {						


			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
			

		} catch (Exception e) {
			Log.i(TAG, ">stopProc : error : " + e.toString());
		}

	}
	

	/**
	 * 삭제
	 * @return
	 */
	synchronized public void destroyProc() {

		try {

			Log.i(TAG, ">destroyProc : 제거처리한다.");

			deleteAllView();
			
			aplMy.destroyByUser();

			// After this, preference helpers still work because setMyApp recasts aplMy from the
			// application context when it is null.
			TAG = null;
			aplMy = null;
			mstLayout = null;

			arMenuInfo = null;
			arFavoriteMenus = null;

		} catch (Exception e) {
			Log.i(TAG, ">destroyProc : " + e.toString());
		}
	}

	/**
	 * 마이앱
	 * 
	 * @param
	 */
	synchronized public void setMyApp() {
		try {
			// Only assigns when null, so helpers can call this on every use without recasting.
			if (aplMy == null) {
				aplMy = (MyApp) getApplicationContext();
			}
			
		} catch (Exception e) {
		}
	}
	

	/**
	 * 앱이 실행될 경우 초기 생성을 한다.
	 */
	synchronized public void createProc() {

		try {

			Log.i(TAG, ">createProc : 생성처리를 한다.");

			// Assigned before any preference helper runs; those helpers otherwise fall back on
			// setMyApp.
			aplMy = (MyApp) getApplicationContext();

			// requestWindowFeature must run before setContentView, which is why the title bar is
			// cleared first.
			clearTitleBar();
			
			//화면의 가로, 세로 자체를 저장한다.
			aplMy.setScreenSize();

			// 화면을 펼쳐준다.
			setContentView(R.layout.project);
			
			// Must be set before showMainView, because createSubProject adds the sub view to this
			// layout.
			mstLayout = (FrameLayout) findViewById(R.id.flProject);
			
			//즐겨찾기 메뉴 바인딩 처리
			arFavoriteMenus = getStringArrayPref(getApplicationContext(), "favorite_menus");
			
			//메인페이지를 다시 그린다.
			showMainView();
			
			//////////////////////////////////////////////////////////////////////////
			// 처음 설치시 메인 액티비티에 단축아이콘이 있는지 확인한다.
			// 아래 if문에 들어오는 부분은 한번도 메인이 열린적이 없기 때문에.
			//////////////////////////////////////////////////////////////////////////
			if (StringUtil.Nvl(getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE).getString(aplMy.getSShortCutKey(), "")).equals("") == true){
				// The same string, aplMy.getSShortCutKey(), names both the preferences file and
				// the key; an empty value means "Y" was never written, so the broadcast goes out
				// only before the first write below.
				checkFirstShortCutIconCreate();
			}					
			
			//////////////////////////////////////////////////////////
			//한번이라도 메인액티비티가 열렸다는 사실을 저장한다.
			//////////////////////////////////////////////////////////
			SharedPreferences sfPrefer = getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			// Written after the check, so the shortcut request is sent once per fresh app data,
			// whether or not the launcher honors it.
			SharedPreferences.Editor edit = sfPrefer.edit();
			edit.putString(aplMy.getSShortCutKey(), "Y");
			edit.commit();			
			
			/////////////////////////////////////////////////////////////
			//실행 횟수를 저장한다. (100을 넘으면 1로 돌아간다)
			/////////////////////////////////////////////////////////////
			
			String sCnt = StringUtil.Nvl(getSharePreferenceStringValue("updata_number_cnt"));
			// Example traces: missing value becomes "0" and ends as 1; "37" becomes 38; "100"
			// becomes 101 and wraps to 1; an unparsable value keeps 1 and is stored as 2.
			int iCnt = 1;
			
			if (sCnt.equals("")){
				sCnt = "0";
			}
			
			try{
				iCnt = Integer.parseInt(sCnt);
				
			}catch(Exception e){
				
			}
			
			iCnt++;
			
			if (iCnt > 100){
				iCnt = 1;
			}

			// Stored as a string in the same private file as the shortcut flag above.
			setSharePreferenceStringValue("updata_number_cnt", "" + iCnt );
			
		} catch (Exception e) {

			Log.i(TAG, ">createProc : error : " + e.toString());

		}
	}
	
	/**
	 * 처음 설치시 단축아이콘이 생성되었는지를 확인하고 생성한다.
	 */
	synchronized public void checkFirstShortCutIconCreate(){
		try{
			Log.i(TAG, ">checkFirstShortCutIconCreate : 단축아이콘 만드는것 생성한다");
			
			//단축아이콘의 이름을 확인한다.
			String sAppName = ResourceUtil.getResourceName(ActProject.this, "(R)Note", R.string.app_name) ;
			
			//단축아이콘을 만드는 객체를 만들어준다.
			Intent sIntent = new Intent(); 

			//메인 블럭객체를 만들어준다.
	        sIntent.setClassName(aplMy.getSShortCutKey(), ".LauncherActivity");
	        // setComponent replaces the component that setClassName just wrote, since both set the
	        // intent's component.
	        sIntent.setComponent(new ComponentName(getPackageName(), aplMy.getSShortCutClassName()));

	        //스택은 있으면 콜하고, 없으면 만들어서 콜하고.
            sIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	       	        
	        //단축아이콘 객체를 인식시켜준다.
			Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, sAppName);

			// The shortcut target class name is the package name concatenated directly with
			// getSShortCutClassName().
			String packName = getPackageName() + aplMy.getSShortCutClassName();
			
			//path를 저장하고 난다음에.
			ComponentName comp = new ComponentName(getPackageName(), packName); 
			intent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ActProject.this, R.drawable.icon_start57));
			// "duplicate" false asks the launcher not to add a second shortcut with the same name.
			intent.putExtra("duplicate", false); 					 														 
			intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_MAIN).setComponent(comp)); 			 

			// A broadcast gives no reply, so this method cannot tell whether a shortcut was
			// actually created.
			sendBroadcast(intent);
			
			
		}catch(Exception e){
			Log.i(TAG, ">checkFirstShortCutIconCreate : error : " + e.toString());
		}
	}

	
	/**
	 * 동작관련 이벤트 처리한다.
	 * @param
	 */
	synchronized public boolean keyDownProc(int keyCode, KeyEvent event) {
		// Stays false for non-back keys, or if the handling below throws, letting onKeyDown use
		// the default behavior.
		boolean bReturn = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			try {

				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
				
				// On the main page back closes the activity; otherwise the sub view closes its
				// search and the key is consumed.
				if (bMainPageYn == true){
					Log.i(TAG, ">keyDownProc : bMainPageYn 메인이다.");
					finish();
				}else{

					Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
					
					if (vSubProject != null){
						vSubProject.goSearchClose();
					}
				}
				
				bReturn = true;

			} catch (Exception e) {
				Log.i(TAG, ">onKeyDown error : " + e.toString());
			}
		}

		return bReturn;

	}

	
	/**
	 * 메인 페이지를 보여준다.
	 * SubProjectView
	 */
	synchronized public void showMainView(){
		try{
			Log.i(TAG, ">showMainView : 메인뷰를 띄워준다");
			
			//다른화면을 지워준다.
			showCommonDeleteView();
			
			////////////////////////////////////////////////////////
			//메인화면을 보여준다.
			////////////////////////////////////////////////////////
			createSubProject();
			
			// showCommonDeleteView has already removed any previous sub view, so createSubProject
			// inflates a fresh one. That view is shown and initApply runs only after initObjectId
			// has wired it up.
			vSubProject.setVisibility(SurfaceView.VISIBLE);
			vSubProject.initApply();
			
		}catch(Exception e){
			Log.i(TAG, ">showMainView : error : " + e.toString());
		}
	}

	/**
	 * 메인화면을 새로 생성한다.
	 */
	synchronized public void createSubProject(){
		
		// An existing instance is only hidden, not rebuilt; showMainView never reaches this branch
		// because it deletes the view first.
		if (vSubProject != null){
			vSubProject.setVisibility(SurfaceView.INVISIBLE);
		}else{
		
			FrameLayout.LayoutParams vp10SubLayoutParams 
			= new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			// Inflated without a parent, then attached with explicit fill-parent params so it
			// covers the whole frame.
			vSubProject = (SubProjectView) getLayoutInflater().inflate(R.layout.sub_project_view, null);
			mstLayout.addView(vSubProject, vp10SubLayoutParams);	
			
			vSubProject.setVisibility(SurfaceView.INVISIBLE);
			// Binds the view to the application object and this activity; this must precede
			// initApply in showMainView.
			vSubProject.initObjectId(aplMy, ActProject.this);
		}
	}
	
	/**
	 * 메인화면을 제거한다.
	 */
	synchronized public void deleteSubProject(){
		if (vSubProject != null){
			// The view is removed from the layout before its own destroyProc runs, and the field
			// is nulled so the next createSubProject inflates anew.
			mstLayout.removeView(vSubProject);
			
			if (vSubProject != null){
				vSubProject.destroyProc();
			}
			vSubProject = null;
		}
	}

	/**
	 * 모든 뷰들이 중복되는것을 막기위해서 지워주는 작업을 한다.
	 */
	synchronized public void showCommonDeleteView(){
		try{
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			
			// Only one view type is managed, so this method and deleteAllView both reduce to
			// deleteSubProject.
			deleteSubProject();						
			
		}catch(Exception e){
			Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
		}
	}


	/**
	 * 모든 뷰들을 삭제하는 이벤트이다.
	 *  
	 */
	synchronized public void deleteAllView(){
		try{
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
			
			deleteSubProject();
			
		}catch(Exception e){
			Log.i(TAG, ">deleteAllView : error : " + e.toString());
		}
	}

	/**
	 * 보여주기위해서 처리한다.
	 * 
	 * @param
	 */
	synchronized public void resumeProc() {

		try {


			Log.i(TAG, ">resumeProc : ");

			if (vSubProject != null){
				// Skipped when no sub view exists, for example if createProc failed before
				// showMainView.
				vSubProject.initApply();
			}
			
		} catch (Exception e) {
			Log.i(TAG, ">resumeProc error : " + e.toString());
		}

	}

	
	/**
	 * 타이틀바가 필요없기 때문에 제거한다.
	 */
	synchronized public void clearTitleBar() {
		try {
			//////////////////////////////////////////////////////////////////
			// 타이틀바를 없애준다.
			//////////////////////////////////////////////////////////////////
			requestWindowFeature(Window.FEATURE_NO_TITLE);

		} catch (Exception e) {
			Log.i(TAG, ">clearTitleBar : error : " + e.toString());
		}
	}


	/**
	 * 네트웍상태를 확인해달라고 소리치는 이벤트
	 */
	synchronized public void alertCheckNetworkMsg() {
		try {

			Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요");

			String sTitle = ResourceUtil.getResourceName(ActProject.this, "(R)Miso note", R.string.app_name);
			String sButtonOkString = ResourceUtil.getResourceName(ActProject.this, "Ok", R.string.button_ok);

			StringBuffer sb = new StringBuffer();
			// Fixed message text; only the title and button label come from resources.
			sb.append("네트워크 접속오류\n");
			sb.append("WIFI, 3G, LTE 네트워크를 점검한후 다시 하세요");
			
			//다이얼로그 보여주기
			new AlertDialog.Builder(this, R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character).setTitle(sTitle)
			.setMessage(sb.toString()).setPositiveButton(sButtonOkString, new DialogInterface.OnClickListener() {
				// Empty listener; the positive button dismisses the dialog on its own.
				public void onClick(DialogInterface dialog, int whichButton) {
					
				}
			}).show();

		} catch (Exception e) {
			Log.i(TAG, ">alertCheckNetworkMsg error : " + e.toString());
		}
	}


	/**
	 * 공통적으로 보여줄 메세지를 보여준다.
	 * 
	 * @param sSmsg
	 */
	synchronized public void alertCommonMsg(String sSmsg) {

		// Unlike the other helpers, this method has no try/catch, so failures in resource lookup
		// or showing the dialog reach the caller.
		String sTitle = ResourceUtil.getResourceName(ActProject.this, "(R)Miso note", R.string.app_name);
		String sButtonOkString = ResourceUtil.getResourceName(ActProject.this, "Ok", R.string.button_ok);

		StringBuffer sb = new StringBuffer();
		sb.append(sSmsg);

		new AlertDialog.Builder(this, R.style.CustomAlertDialog)
				.setIcon(R.drawable.icon_character).setTitle(sTitle)
				.setMessage(sb.toString())
				.setPositiveButton(sButtonOkString,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								
							}
						}).show();


	}


	/**
	 * 버튼별 클릭 이벤트 처리한다.
	 * 
	 * @param view
	 */
	synchronized public void clickProc(View view) {
	}

	
	
	/**
	 * 카메라
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try{
			switch (requestCode) {

			case ACT_TAKE_PIC:

				if (resultCode == RESULT_OK) {
					try{
						Bitmap bitmap = (Bitmap) data.getExtras().get("data");
					}catch(Exception e){
					}
				}


				break;


			case MAIL_SEND:


				break;
			}

			// The toast is shown for every request code and result code, including cancelled or
			// unknown ones.
			Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
		}catch(Exception e){
			Log.i(TAG, ">onActivityResult error : " + e.toString());
		}
	}

	
	/**
	 * 앱을 실행시킨다.
	 * @param id
	 */
	synchronized public void appExecute(String id){

		try{
			
			Log.i(TAG, ">appExecute : 앱실행");

			PackageManager localPackageManager = null;

			localPackageManager = getPackageManager();

			// Scans every installed package to decide whether id is installed before launching it.
			List<PackageInfo> packages = localPackageManager.getInstalledPackages(0);
			String sName = "";
			boolean isAppCheck = false;
			
			for(int i=0 ;i<packages.size();i++) {
				sName = StringUtil.Nvl(packages.get(i).packageName);
				
				Log.i(TAG, "appname : " + sName);    
				if (sName.equals(id)){
					isAppCheck = true;
					// Pushing i past the size ends the loop at the first match.
					i = packages.size() + 1;
				}
			}


			if (isAppCheck == true){
				Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage(id);
				// NEW_TASK starts the target app in its own task rather than on this activity's
				// stack.
				LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(LaunchIntent);
			}else{
				//구글 마켓을 호출합니다.
				String sUrl = "market://details?id="+id;
				Uri uri = Uri.parse(sUrl);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);

			}

		}catch(Exception e){
			e.printStackTrace();
			
			Log.i(TAG, ">appExecute 에러 : " + e.toString());
		}
	}
	
	
	/**
	 * 쉐어프리퍼런스 - 스트링 인자
	 *  
	 * @param skey
	 * @param svalue
	 */
	synchronized public void setSharePreferenceStringValue(String skey, String svalue){
		setMyApp();
		try{
			// The string and float helpers all use the private file named by getSShortCutKey, the
			// same one that holds the shortcut flag and launch counter, so their keys share one
			// namespace.
			SharedPreferences sfPrefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			Editor edit = sfPrefer.edit();
			edit.putString(skey, svalue);
			edit.commit();
			
		}catch(Exception e){
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());			
		}
	}
	
	synchronized public String getSharePreferenceStringValue(String skey){
		setMyApp();
		try{
			SharedPreferences sfPrefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			// A missing key and a caught exception both yield "", so callers cannot tell them
			// apart.
			return sfPrefer.getString(skey, "");			
			
		}catch(Exception e){
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());	
			return "";
		}
	}
	
	synchronized public void setSharePreferenceFloatValue(String skey, float svalue){
		setMyApp();
		try{
			SharedPreferences sfPrefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			Editor edit = sfPrefer.edit();
			edit.putFloat(skey, svalue);
			edit.commit();
			
		}catch(Exception e){
			Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());			
		}
	}
	
	synchronized public float getSharePreferenceFloatValue(String skey){
		setMyApp();
		try{
			SharedPreferences sfPrefer = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), Activity.MODE_PRIVATE);
			// A missing key or a failure returns 0f.
			return sfPrefer.getFloat(skey, 0f);			
			
		}catch(Exception e){
			Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());	
			return 0f;
		}
	}		
	
	/**
	 * 즐겨찾기 리스트형태
	 * @param context
	 * @param key
	 * @param values
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {

		// Favorites live in default shared preferences, separate from the private file used by the
		// helpers above.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        // Writing null for an empty list removes the key, so getStringArrayPref later returns an
        // empty list.
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
	}

	/**
	 * 즐겨찾기 리스트형태
	 * @param context
	 * @param key
	 */
	public static ArrayList<String> getStringArrayPref(Context context, String key) {

		 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	        // An absent key gives an empty list; malformed JSON is logged and also yields an empty
	        // list, because the constructor throws before any item is added.
	        String json = prefs.getString(key, null);
	        ArrayList<String> urls = new ArrayList<String>();
	        if (json != null) {
	            try {
	                JSONArray a = new JSONArray(json);
	                for (int i = 0; i < a.length(); i++) {
	                    // optString converts non-string elements to their string form rather than
	                    // failing.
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
	 * 즐겨찾기 추가 및 삭제
	 * @param skey
	 * @param sGubun
	 */
	synchronized public void setFavoriteKeyAdd(String skey, String sGubun) {

		// With a null list nothing changes and nothing is saved.
		if (arFavoriteMenus != null){
			int i;
			boolean existYn = false;

			for (i=0; i<arFavoriteMenus.size(); i++){
				if (arFavoriteMenus.get(i).equals(skey) == true){

					// "-" removes an existing key, "+" adds a missing one, and any other value
					// leaves the list unchanged but still saves it.
					if (sGubun.equals("-") == true){ 
						arFavoriteMenus.remove(i); //있으면 삭제
					}

					// Stops at the first match, so only one copy is removed; it also avoids
					// reading past an index shifted by the removal.
					i = arFavoriteMenus.size() + 1;
					existYn = true;	
				}
			}

			if (existYn == false && sGubun.equals("+") == true){
				arFavoriteMenus.add(skey);
			}

			// Rewrites the whole list on every call, even when nothing changed.
			setStringArrayPref(getApplicationContext(), "favorite_menus", arFavoriteMenus);    

		}
	}
	
	/**
	 * Returns true as soon as skey is found, false when it is absent or the list is still null.
	 */
	synchronized public boolean getFavoriteKeyAdd(String skey) {
		if (arFavoriteMenus != null){

			int i;
			boolean existYn = false;
			for (i=0; i<arFavoriteMenus.size(); i++){
				if (arFavoriteMenus.get(i).equals(skey) == true){
					i = arFavoriteMenus.size() + 1;
					existYn = true;
				}
			}

			return existYn;
		}else{
			return false;
		}
	}
}
