/*
 * Builds a confirmation dialog for backing up the note database into a "misonote" folder inside a
 * private app directory, opened from ActSettingMain. The constructor inflates the shared
 * alert_backup layout and fills its labels with localized strings from ResourceUtil. It then
 * creates the folder and records the target file path in actMain.vSubSettingMain.sLcDbSavePath. Ok
 * calls goBackup only, while the send link calls goBackup and then goBackupSend. Each exit goes
 * through popupClose, which dismisses and clears the dialog held in vSubSettingMain.dlgBackup.
 */
package com.valravo.note;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.global.MyApp;
import com.util.ResourceUtil;

import java.io.File;

class DialogBackupSetting extends Dialog implements View.OnClickListener{
	
	String TAG = "DialogBackupSetting";
	ActSettingMain actMain;
	
	TextView tvTitle;
	TextView tvCategoryEnterName;
	
	TextView tvBackupPath;
	
	TextView tvSendBackupFile;
	LinearLayout llSendBackupFile;
	
	Button btnAlertOk;
	Button btnAlertCancel;	
	
	public DialogBackupSetting (ActSettingMain actMain){
		// The style goes to the super constructor, and FEATURE_NO_TITLE must be requested before
		// setContentView, because Android throws if a window feature is requested once content is
		// set.
		super(actMain, R.style.CustomAlertDialog);
		
		this.actMain = actMain;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.alert_backup);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// Each lookup passes an English fallback text and a resource id. The "" prefix turns a
		// null result into the text "null" instead of throwing.
		String title = ResourceUtil.getResourceName(actMain, "Backup", R.string.left_backup);
		tvTitle.setText(""+title);
		
		String info = ResourceUtil.getResourceName(actMain, "Do you want to backup?", R.string.want_backup);
		tvCategoryEnterName = (TextView) findViewById(R.id.tvCategoryEnterName);
		tvCategoryEnterName.setText(""+info);
		
		tvBackupPath = (TextView) findViewById(R.id.tvBackupPath);
		
		String sendInfo = ResourceUtil.getResourceName(actMain, ">> Send backup file", R.string.button_send_backup_file);
		tvSendBackupFile = (TextView) findViewById(R.id.tvSendBackupFile);
		tvSendBackupFile.setText(""+sendInfo);
		llSendBackupFile = (LinearLayout) findViewById(R.id.llSendBackupFile);
		
		
		// If anything here fails, including mkdirs, the constructor returns early. The path label,
		// button texts, colours and every touch listener are then never set.
		try {
			//백업을 위한 폴더 만들기
			
			MyApp app = new MyApp();
			// getDir returns, and creates if needed, a private app directory named by the key from
			// a fresh MyApp instance. The backup folder is made inside it rather than on external
			// storage.
			File homeDir = actMain.getDir(app.getSShortCutKey(), Context.MODE_PRIVATE);
			String homeDire = homeDir.getPath();
			
			File sd = new File(homeDire, "misonote");
			File data = Environment.getDataDirectory();

			// An existing folder is reused as is; mkdirs also creates any missing parents.
			if(!sd.exists()){
				if(!sd.mkdirs()){
					Log.w(TAG,"Couldn't make dir " + sd);
					return ;
				}
			}

			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File backupDB = new File(sd, "miso_note_history.db");

			// The absolute path, for example <private dir>/misonote/miso_note_history.db, is kept
			// on vSubSettingMain as shared state, and the path label reads it back from there.
			actMain.vSubSettingMain.sLcDbSavePath = backupDB.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG,">onClick : 백업 error : "+e.toString());
			return ;
		}			
		tvBackupPath.setText("(  save path : "+actMain.vSubSettingMain.sLcDbSavePath+"  )");
		
		btnAlertOk = (Button) findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button) findViewById(R.id.btnAlertCancel);
		String ok = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		String cancel = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
		btnAlertOk.setText(""+ok);
		btnAlertCancel.setText(""+cancel);
		
		btnAlertOk.setBackgroundColor(Color.parseColor("#FF77FFFF"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));		
		
		// The send text is highlighted on ACTION_DOWN, restored on ACTION_CANCEL, and acted on at
		// ACTION_UP. Returning true for every event keeps the whole gesture on this listener.
		llSendBackupFile.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					// 백업 파일 보내기
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						tvSendBackupFile.setTextColor(Color.parseColor("#99F3FF"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL ){
						tvSendBackupFile.setTextColor(Color.parseColor("#FFFFFF"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP ){
						// The work runs only while vSubSettingMain still holds a dialog.
						// popupClose nulls that field, so a repeated ACTION_UP after closing only
						// closes again.
						if( actMain.vSubSettingMain.dlgBackup != null ){
							actMain.vSubSettingMain.goBackup();
							actMain.vSubSettingMain.goBackupSend();
						}
						popupClose();
					}
					return true;
				}catch(Exception e){
					Log.i(TAG,">onTouch error : " + e.toString());
				}
				return true;
			}
		});
		
		// Cancel restores its own background and closes without any backup call.
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL ){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP ){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						popupClose();
					}
					return true;
				}catch(Exception e){
					Log.i(TAG,">onTouch error : " + e.toString());
				}
				return true;
			}
		});		
		
		btnAlertOk.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL ){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP ){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						// Unlike the send row, Ok runs goBackup alone, and only while the dialog
						// is still registered on vSubSettingMain.
						if( actMain.vSubSettingMain.dlgBackup != null ){
							actMain.vSubSettingMain.goBackup();
						}
						popupClose();
					}
					return true;
				}catch(Exception e){
					Log.i(TAG,">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Works on the dialog referenced by vSubSettingMain.dlgBackup, not necessarily this instance.
	 * It rechecks the field before dismiss, cancel and clearing, and it swallows any exception.
	 */
	synchronized public void popupClose(){
		try{
			if(this.actMain != null && this.actMain.vSubSettingMain != null){
				if(this.actMain.vSubSettingMain.dlgBackup!=null){
					this.actMain.vSubSettingMain.dlgBackup.dismiss();
				}
				if(this.actMain.vSubSettingMain.dlgBackup!=null){
					this.actMain.vSubSettingMain.dlgBackup.cancel();
				}
				if(this.actMain.vSubSettingMain.dlgBackup!=null){
					this.actMain.vSubSettingMain.dlgBackup = null;
				}
			}
		}catch(Exception e){
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK :
			popupClose();
			return true;
		default :
			return true;
		}
	}
	
}
