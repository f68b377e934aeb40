/*
 * Entry activity that seeds the app's SharedPreferences at start-up, then forwards to MainActivity
 * and finishes. It sets up notifications through BatchNotiAndAlarm, writes default sort orders,
 * font sizes and flags, copies the last project into the main_project keys when they are unset,
 * and resets the ad counter once it passes 1000. With no noti_timestamp extra it opens
 * MainActivity plainly; with one it vibrates for one second and passes the timestamp along. All
 * preference access goes to the file named by aplMy.getSShortCutKey(), so aplMy must be set before
 * any get or set.
 */
package com.valravo.note;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.global.MyApp;
import com.util.StringUtil;

public class LauncherActivity extends Activity{
	public  String TAG = "LauncherActivity";
	public MyApp aplMy = null; 
	//MyApp ( Global Application Class )
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		Log.i(TAG,">onCreate : 생성을 한다 ");
		try{
			// This must come first because both preference helpers read the file name from aplMy;
			// a failure anywhere in this block, including the cast, finishes the activity.
			aplMy = (MyApp)this.getApplicationContext();
			
			BatchNotiAndAlarm thisBatchNoti = new  BatchNotiAndAlarm();
			thisBatchNoti.setThisContext(this);
			thisBatchNoti.notiSettingProc(true);


			setSharePreferenceStringValue("backNotiSetting", "Y");

			String sLcHomeSearchOrder = getSharePreferenceStringValue("homeSearchOrder");
			String sLcProjectSearchOrder = getSharePreferenceStringValue("projectSearchOrder");

			if( sLcHomeSearchOrder.equals("") ){
				setSharePreferenceStringValue("homeSearchOrder","PRIORITY_DESC");
			}
			if( sLcProjectSearchOrder.equals("") ){
				setSharePreferenceStringValue("projectSearchOrder","PRIORITY_DESC");
			}

			// These three keys are overwritten on every launch, unlike the sort orders, which are
			// filled only when they are empty.
			setSharePreferenceStringValue("notiFirst","Y");
			setSharePreferenceStringValue("species","");
			setSharePreferenceStringValue("favorites","");


		}catch(Exception ex){
			this.finish();
			return;
		}

		try{
			String sLcMainProjectEnterTime = getSharePreferenceStringValue("main_project_enter_time");
			String sLcMainProjectName = getSharePreferenceStringValue("main_project_name");

			// The main keys are filled only while main_project_enter_time is empty, copying from
			// project_enter_time and project_name, which may themselves be "".
			if( sLcMainProjectEnterTime.equals("") ){
				String sLcProjectEnterTime = getSharePreferenceStringValue("project_enter_time");
				String sLcProjectName = getSharePreferenceStringValue("project_name");

				setSharePreferenceStringValue("main_project_enter_time",sLcProjectEnterTime);
				setSharePreferenceStringValue("main_project_name",sLcProjectName);
			}
		}catch(Exception ex){
		}

		try{

			//한번도 사이즈 설정을 한 적이 없다면 초기 설정 값을 넣어 둔다.
			if (StringUtil.Nvl(getSharePreferenceStringValue("ftsize_category_group")).equals("")) {
				setSharePreferenceStringValue("ftsize_category_group", "16");
			}
			if (StringUtil.Nvl(getSharePreferenceStringValue("ftsize_category")).equals("")) {
				setSharePreferenceStringValue("ftsize_category", "16");
			}
			if (StringUtil.Nvl(getSharePreferenceStringValue("ftsize_memo")).equals("")) {
				setSharePreferenceStringValue("ftsize_memo", "16");
			}
		}catch(Exception ex){
			// If the size checks threw, all three sizes are forced to 16, and a second failure
			// finishes the activity.
			try {
				setSharePreferenceStringValue("ftsize_category_group", "16");
				setSharePreferenceStringValue("ftsize_category", "16");
				setSharePreferenceStringValue("ftsize_memo", "16");
			}catch (Exception ex2){
				this.finish();
				return;
			}


		}

		try{
			/*fullAD 노출회수 초기화*/
			String sLcFullAdvCnt = getSharePreferenceStringValue("mainFullAdvCnt");
			// Missing and empty values both count as 0. A value above 1000 resets to 0, so 1001
			// becomes 0 while 1000 is kept. A non-numeric value makes parseInt throw, and the
			// stored value is left as it was.
			if (sLcFullAdvCnt == null) {
				sLcFullAdvCnt = "0";
			}
			if (sLcFullAdvCnt.equals("")) {
				sLcFullAdvCnt = "0";
			}
			int sLcFullAdvCntInt = Integer.parseInt(sLcFullAdvCnt);
			if (sLcFullAdvCntInt > 1000 ) {
				sLcFullAdvCntInt = 0;
			}
			setSharePreferenceStringValue("mainFullAdvCnt", sLcFullAdvCntInt + "");
		}catch(Exception ex){
		}

		try {
			String sLcNoti_timestamp = getIntent().getStringExtra("noti_timestamp"); //null
			if( StringUtil.Nvl(sLcNoti_timestamp).equals("") ) {
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainActivity in the task by closing
				// the activities above it; this path neither vibrates nor passes any extra.
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				startActivity(intent); //스택 위에 바로 올라감
				finish();
				return;
			}

			// 푸시메시지 진동
			Vibrator vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(1000);

			if( sLcNoti_timestamp != null) {
				Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
				// The timestamp is passed on under a different key, noti_main_timestamp.
				intent.putExtra("noti_main_timestamp", sLcNoti_timestamp);
				startActivity(intent); //스택 위에 바로 올라감
				finish();
				return;
			}
		}catch(Exception ex){
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG,">onResume : 되돌아왔다.");
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, ">onDestroy : 메모리에서 해제한다.");
		super.onDestroy();
	}
	/**
	 * commit writes synchronously, so the value is stored before this returns; any error,
	 * including a null aplMy, is logged and ignored.
	 */
	public synchronized void setSharePreferenceStringValue(String sKey, String sValue){
		try{
			SharedPreferences sp = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE );
			SharedPreferences.Editor editor = sp.edit();

			editor.putString(sKey,sValue);
			editor.commit();
		}catch(Exception ex){
			Log.i(TAG,">setSharePreferenceStringValue error : " + ex.toString() );
		}
	}
	/**
	 * Returns "" for a missing key or on any error, so callers compare with equals without
	 * checking for null.
	 */
	public synchronized String getSharePreferenceStringValue(String sKey){
		String sValue = "";
		try{
			SharedPreferences sp = this.getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),Context.MODE_PRIVATE );
			sValue = sp.getString(sKey, "");
		}catch(Exception ex){
			Log.i(TAG,">getSharePreferenceStringValue error : " + ex.toString() );
		}
		return sValue;
	}

}
