/*
 * Hosts one D-day detail subview inside a FrameLayout, plus date and time picker dialogs whose
 * callbacks write formatted text into that subview's alarm date and time fields. onCreate runs
 * createProc, which inflates the layout and builds the subview through showMeetRequest, then sets
 * up both pickers; onDestroy removes the subview again through destroyProc. Each lifecycle and
 * input callback hands off to a matching *Proc method inside a try/catch that only logs, so
 * failures there never reach Android. The back key runs the subview's saveProc and is consumed.
 * Helpers also show alert dialogs, open URLs or other apps, and store strings and floats in
 * SharedPreferences.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.MyApp;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.Calendar;
import java.util.List;

public class ActDdayDetail extends FragmentActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener{
	public String					TAG							= "ActDdayDetail";
	public MyApp					aplMy						= null;
	
	public static final String 		DATEPICKER_TAG = "datepicker";
	public static final String 		TIMEPICKER_TAG = "timepicker";
	/**
	 * Chooses where a picked date goes: onDateSet writes into the alarm date field only when this
	 * is 1; 0 and any other value drop the selection.
	 */
	public int						iSelectDate					= 0;
	
	/**
	 * Captured when the activity is constructed and used only for the time picker's initial hour
	 * and minute.
	 */
	final Calendar calendar = Calendar.getInstance();
	public DatePickerDialog datePickerDialog = null;
	public TimePickerDialog timePickerDialog = null;
	
	/**
	 * Root FrameLayout (flMain) that the subview is added to and removed from; it must be set
	 * before showMeetRequest runs and is nulled in destroyProc.
	 */
	FrameLayout						mstLayout					= null;									//공통삭제를 해야하는 변수들을 담을 상태변수
	public SubDdayDetailView		vSubDdayDetailStart			= null;									//디데이 상세 서브화면
	
	public void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		try{
			Log.i(TAG, ">onCreate : 생성을 한다.");
			createProc();

			
			// This local shadows the field and only seeds the date picker's initial year, month
			// and day.
			final Calendar calendar = Calendar.getInstance();
			datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
			
			timePickerDialog = TimePickerDialog.newInstance(
	                this,
	                this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), false, false
	        );
			
			// After recreation the fragment manager can bring back dialogs shown under these tags,
			// so this new instance is set again as their listener; otherwise a pick made in a
			// restored dialog would not reach the current activity.
			if(pSavedInstanceState != null) {
				final DatePickerDialog lDatePickerDialog = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
				if(lDatePickerDialog != null) {
					lDatePickerDialog.setOnDateSetListener(this);
				}
				
				final TimePickerDialog tpd2 = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag(TIMEPICKER_TAG);
		        if (tpd2 != null) {
		        	tpd2.setOnTimeSetListener(this);
		        }
			}
		}catch(Exception ex){
			Log.i(TAG, ">onCreate : " + ex.toString());
		}
	}

	@Override
	public void onResume(){
		super.onResume();
		try{
			resumeProc();
		}catch(Exception ex){
			Log.i(TAG, ">onResume : error : "+ex.toString());
		}
	}
	
	@Override
	public void onStop(){
		try{
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.");
			stopProc();
		}catch(Exception ex){
			Log.i(TAG, ">onStop : error : "+ex.toString());
		}
		super.onStop();
	}
	
	@Override
	public void onDestroy(){
		try{
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			destroyProc();
		}catch(Exception ex){
			Log.i(TAG, ">onDestroy error : " + ex.toString());
		}
		super.onDestroy();
	}

	/*백버튼 이벤트를 감지함*/
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		try{
			// When keyDownProc returns true, super is skipped, so the default back handling never
			// runs.
			if(keyDownProc(pKeyCode, pEvent)){									//true면 이벤트를 여기서 처리한다.
				return true;
			}
		}catch(Exception ex){
			Log.i(TAG, ">onKeyDown error : "+ex.toString());
		}
		return super.onKeyDown(pKeyCode, pEvent);
	}
	
	public void onClick(View v) {
		try{
			clickProc(v);
		}catch(Exception ex){
			Log.i(TAG, ">onClick error : "+ex.toString());
		}
	}
	
	
	/*정지 처리를 한다.*/
	public synchronized void stopProc(){
		try{
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.");
		}catch(Exception ex){
			Log.i(TAG, ">stopProc : error : " + ex.toString());
		}
	}

	/*제거처리를 한다.*/
	public synchronized void destroyProc(){
		try{
			Log.i(TAG, ">destroyProc : 제거처리한다.");
			deleteAllView();
			// deleteAllView must run before mstLayout is nulled, because removing the subview
			// calls removeView on that layout.
			TAG						= null;
			aplMy					= null;
			mstLayout				= null;
		}catch(Exception ex){
			Log.i(TAG, ">destroyProc : " + ex.toString());
		}
	}

	/*네트워크 점검 안내 메시지*/
	public synchronized void alertCheckNetworkMsg(){
		try{
			Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요");
			String sTitle		= ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
			String sBtnText		= ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
			
			// The positive button's listener is empty, so pressing it only closes the dialog.
			new AlertDialog.Builder(this, R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(sTitle)
			.setMessage("네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요")
			.setPositiveButton(sBtnText, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {}
			})
			.show();
		}catch(Exception ex){
			Log.i(TAG, ">alertCheckNetworkMsg error : " + ex.toString());
		}
	}
	
	/*공통 알림메시지창
	 * @param pMsg : 메시지*/
	public synchronized void alertCommonMsg(String pMsg){
		// Unlike alertCheckNetworkMsg, this has no try/catch, so any failure while building or
		// showing the dialog propagates to the caller.
		String sTitle		= ResourceUtil.getResourceName(this, "(R)Miso note", R.string.app_name);
		String sBtnText		= ResourceUtil.getResourceName(this, "Ok", R.string.button_ok);
		StringBuffer sb		= new StringBuffer();
		sb.append(pMsg);
		
		new AlertDialog.Builder(this, R.style.CustomAlertDialog)
		.setIcon(R.drawable.icon_character)
		.setTitle(sTitle)
		.setMessage(sb.toString())
		.setPositiveButton(sBtnText, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {}
		})
		.show();
	}
	
	/**
	 * Caches the Application object once; if the cast throws, the error is swallowed and aplMy
	 * stays null, which the preference helpers below then hit on getSShortCutKey.
	 */
	public synchronized void setMyApp(){
		try{
			if(aplMy == null){
				aplMy			= (MyApp)getApplicationContext();
			}
		}catch(Exception e){}
	}
	
	/*생성처리한다.*/
	public synchronized void createProc(){
		try{
			Log.i(TAG, ">createProc : 생성처리를 한다.");
			aplMy 					= (MyApp)getApplicationContext();
			// requestWindowFeature has to be called before setContentView, so this order cannot be
			// swapped.
			clearTitleBar();																//타이틀바를 날린다.
			aplMy.setScreenSize();															//스크린사이즈를 구한다.
			
			setContentView(R.layout.main);
			// Must be found before showMeetRequest, because createSubDdayDetailStart adds the
			// subview to this layout.
			mstLayout 				= (FrameLayout)findViewById(R.id.flMain);				//view 전체
			showMeetRequest();																//첫화면을 세팅해준다.
		}catch(Exception ex){
			Log.i(TAG, ">createProc : error : "+ex.toString());
		}
	}
	
	/*백버튼 처리*/
	public synchronized boolean keyDownProc(int pKeyCode, KeyEvent pEvent){
		try{
			switch (pKeyCode) {
				// Back saves through the subview and returns true, so the key is consumed; any
				// other key returns false and falls through to the default handling.
				case KeyEvent.KEYCODE_BACK:
					Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
					if(vSubDdayDetailStart != null) {
						vSubDdayDetailStart.saveProc();
					}
					return true;
			}
		}catch(Exception ex){
			Log.i(TAG, ">onKeyDown error : " + ex.toString());
		}
		return false;
	}
	
	/*디데이 상세 화면을 보여준다.*/
	public synchronized void showMeetRequest(){
		// Removing first means createSubDdayDetailStart always finds the field null here, so every
		// call inflates and initializes a fresh subview rather than reusing the old one.
		showCommonDeleteView();
		createSubDdayDetailStart();
		vSubDdayDetailStart.setVisibility(View.VISIBLE);
	}
	
	/*디데이 상세 서브화면을 생성한다.*/
	public synchronized void createSubDdayDetailStart(){
		// An existing subview is only hidden; a new one is inflated, added to fill the parent,
		// hidden, and given the app and this activity, leaving the caller to make it visible.
		if(vSubDdayDetailStart != null){
			vSubDdayDetailStart.setVisibility(View.INVISIBLE);
		}else{
			FrameLayout.LayoutParams params		= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
			vSubDdayDetailStart		= (SubDdayDetailView) getLayoutInflater().inflate(R.layout.sub_dday_detail_view, null);
			mstLayout.addView(vSubDdayDetailStart, params);
			vSubDdayDetailStart.setVisibility(View.INVISIBLE);
			vSubDdayDetailStart.initObjectId(aplMy, this);
		}
	}
	
	/*첫화면을 제거해준다.*/
	public synchronized void deleteSubDdayDetailStart(){
		if(vSubDdayDetailStart != null){
			// The view is detached from the layout, then torn down, then the reference is cleared
			// so the next create inflates a new one.
			mstLayout.removeView(vSubDdayDetailStart);
			
			if(vSubDdayDetailStart != null)	{
				vSubDdayDetailStart.destroyProc();
			}
			
			vSubDdayDetailStart		= null;
		}
	}
	
	/*모든 뷰를 한번 삭제하고 나서 뷰들을 띄워야할때는 여기서 전부제거하고 필요한 뷰를 띄워준다.*/
	public synchronized void showCommonDeleteView(){
		try{
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			deleteSubDdayDetailStart();
		}catch(Exception ex){
			Log.i(TAG, ">showCommonDeleteView : error : "+ex.toString());
		}
	}
	
	/*뷰를 전부 제거해준다.*/
	public synchronized void deleteAllView(){
		try{
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
			deleteSubDdayDetailStart();
		}catch(Exception ex){
			Log.i(TAG, ">deleteAllView : error : " + ex.toString());
		}
	}
	
	/*재개처리를 한다.*/
	public synchronized void resumeProc(){
		try{
			Log.i(TAG, ">resumeProc : ");
		}catch(Exception ex){
			Log.i(TAG, ">resumeProc error : "+ex.toString());
		}
	}
	
	/*타이틀바를 날린다.*/
	public synchronized void clearTitleBar(){
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch(Exception ex){
			Log.i(TAG,">clearTitleBar : error : "+ex.toString());
		}
	}
	
	/*외부 사이트를 인터넷으로 접근한다.
	 * */
	public synchronized void goOutSiteCall(String pSite){
		// No try/catch here, so a URI that no installed app can open makes startActivity throw to
		// the caller.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pSite));
		startActivity(intent);
	}
	

	/*클릭 이벤트를 처리한다.*/
	public synchronized void clickProc(View pView){}
	
	/*앱실행 
	 * @param pPackage : 보낼 인텐트 패키지명
	 * */
	public synchronized void appExecute(String pPackage){
	    try{
			Log.i(TAG, ">appExecute : 앱실행");
			final PackageManager packageManager				= this.getPackageManager();
			final List<PackageInfo> pakageNames				= packageManager.getInstalledPackages(0);
	        String appName									= "";
	        String sPackageName								= pPackage;
	        boolean acceptYn								= false;
	        
	    	for(int i = 0; i < pakageNames.size(); i++){
				appName						= StringUtil.Nvl(pakageNames.get(i).packageName);
				Log.i(TAG, "appname : " + appName);
				
		    	if(appName.equals(sPackageName)){
		    		// Pushing the index past the end stops the loop right after the first match.
		    		i = pakageNames.size()+1;
		    		acceptYn = true;
		    	}  
	    	}
	        
	        if(acceptYn == true){
	        	Intent i = getPackageManager().getLaunchIntentForPackage(sPackageName);
		        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        startActivity(i);
	        }else{
	        	Uri uri		= Uri.parse("market://details?id="+sPackageName);
		        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		        startActivity(intent);
	        }
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    	Log.i(TAG, ">appExecute 에러 : "+ex.toString());
	    }
	}
	
	public synchronized void applicationRetry(String pDevice){}
	public synchronized void restartApplication(){}
	
	/*액티비티 결과를 받는다.
	 * */
	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try{
			Log.i(TAG, ">onActivityResult 이거를 탄다.");
		}catch(Exception ex){
			Log.i(TAG, ">onActivityResult error : "+ex.toString());
		}
	}
	
	/*셰어드프리퍼런스에 스트링 값을 밀어넣는다.
	 * @param pSavedKey : 키
	 * @param pSavedValue : 값
	 * */
	public synchronized void setSharePreferenceStringValue(String pSaveKey, String pSavedValue){
		setMyApp();
		try{
			// The preference file is named by the app's shortcut key and opened with mode 0
			// (private); commit writes synchronously, and on any exception the value is simply not
			// stored.
			SharedPreferences pref	= getApplicationContext().getSharedPreferences(this.aplMy.getSShortCutKey(), 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString(pSaveKey, pSavedValue);
			editor.commit();
		}catch(Exception ex){
			Log.i(TAG, ">setSharePreferenceStringValue error : "+ex.toString());
		}
	}
	
	/*셰어드프리퍼런스에서 스트링 값을 당겨온다.
	 * @param pSavedKey : 셰어드 키
	 * @return : 스트링값
	 * */
	public synchronized String getSharePreferenceStringValue(String pSaveKey){
		setMyApp();
		String sRtn	= "";
		
		try{
			// Returns "" both when the key is absent and when reading fails, so callers cannot
			// tell those cases apart.
			sRtn	= getApplicationContext().getSharedPreferences(this.aplMy.getSShortCutKey(), 0).getString(pSaveKey, "");
		}catch(Exception ex){
			Log.i(TAG, ">getSharePreferenceStringValue error : "+ex.toString());
		}
		return sRtn;
	}
	
	/*셰어드프리퍼런스에 플롯 값을 밀어넣는다.
	 * @param pSavedKey : 키
	 * @param pSavedValue : 값
	 * */
	public synchronized void setSharePreferenceFloatValue(String pSaveKey, float pSavedValue){
		setMyApp();
		try{
			SharedPreferences pref	= getApplicationContext().getSharedPreferences(this.aplMy.getSShortCutKey(), 0);
			SharedPreferences.Editor editor = pref.edit();
			editor.putFloat(pSaveKey, pSavedValue);
			editor.commit();
		}catch(Exception ex){
			Log.i(TAG, ">setSharePreferenceStringValue error : "+ex.toString());
		}
	}
	
	/*셰어드프리퍼런스에서 플롯 당겨온다.
	 * @param pSavedKey : 셰어드 키
	 * @return : 플롯값
	 * */
	public synchronized float getSharePreferenceFloatValue(String pSaveKey){
		setMyApp();
		float fRtn	= 0;
		
		try{
			// Likewise returns 0 for a missing key or a failed read.
			fRtn	= getApplicationContext().getSharedPreferences(this.aplMy.getSShortCutKey(), 0).getFloat(pSaveKey, 0);
		}catch(Exception ex){
			Log.i(TAG, ">getSharePreferenceStringValue error : "+ex.toString());
		}
		
		return fRtn;
	}

	//Datepickup 부분
	/**
     * Set the initial date for the DatePickerDialog
     */
    public synchronized void setDate(int year, int monthOfYear, int dayOfMonth) {
        try {
            if (datePickerDialog != null) {
                if (year > 2077 && year < 1902) {
                    throw new IllegalArgumentException("year end must > " + 1902);
                }
                // With an existing dialog its calendar is changed in place; otherwise a new dialog
                // is built with this activity as listener and vibration off.
                datePickerDialog.mCalendar.set(Calendar.YEAR, year);
                datePickerDialog.mCalendar.set(Calendar.MONTH, monthOfYear);
                datePickerDialog.mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            } else {
            	datePickerDialog = DatePickerDialog.newInstance(ActDdayDetail.this, year, monthOfYear, dayOfMonth, isVibrate());
            }
        } catch (Exception e) {
        }
    }
    
	@Override
	public void onDateSet(DatePickerDialog view, int year, int monthOfYear,
			int dayOfMonth) {
		
		String sYear		= year + "";
		// The picker's month is zero-based, so one is added before padding to two digits:
		// monthOfYear 0 and dayOfMonth 5 give "01" and "05", so the field reads "<year>-01-05".
		monthOfYear			= monthOfYear + 1;
		String sMonth		= monthOfYear < 10 ? "0" + monthOfYear : monthOfYear + "";
		String sDay			= dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
		
		if(vSubDdayDetailStart != null) {
			if(iSelectDate != 0) {
				if(iSelectDate == 1) {
					vSubDdayDetailStart.etDdayDetailAlarmDate.setText(sYear+"-"+sMonth+"-"+sDay);
				}
			}
		}
	}

	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
		// Hour and minute are padded to two digits and seconds are always "00": hourOfDay 7 and
		// minute 3 give "07:03:00".
		String sHour		= hourOfDay < 10 ? "0" + hourOfDay : hourOfDay + "";
		String sMinute		= minute < 10 ? "0" + minute : minute + "";
		
		if(vSubDdayDetailStart != null) {
			vSubDdayDetailStart.etDdayDetailAlarmHms.setText(sHour+":"+sMinute+":00");
		}
	}
	
	 public boolean isCloseOnSingleTapDay() {
	        return true;
	 }

	 public boolean isCloseOnSingleTapMinute() {
	        return true;
	 }
	    
	 /**
	  * Fixed false, passed as the vibrate flag when setDate has to create the date picker.
	  */
	 public boolean isVibrate() {
	        return false;
	 }

}
