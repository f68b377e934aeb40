/*
 * Builds a confirmation dialog for backing up the note database into a "misonote" folder on
 * external storage. It also offers Ok, Cancel and a send link. The constructor inflates the layout
 * and fills the labels with localized strings from ResourceUtil. It then makes sure the backup
 * folder exists and stores the target file path in actMain.vSubMain.sLcDbSavePath before wiring
 * the touch listeners. Ok runs goBackup and then loadInterstitial, while the send link runs
 * goBackup and then goBackupSend. Every way out goes through popupClose, which dismisses and
 * clears the dialog held in vSubMain.dlgBackup.
 */
package com.valravo.note;

import android.app.Dialog;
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

import com.util.ResourceUtil;

import java.io.File;

class DialogBackup extends Dialog implements View.OnClickListener{
	
	String TAG = "DialogBackup";
	MainActivity actMain;
	
	TextView tvTitle;
	TextView tvCategoryEnterName;
	
	TextView tvBackupPath;
	
	TextView tvSendBackupFile;
	LinearLayout llSendBackupFile;
	
	Button btnAlertOk;
	Button btnAlertCancel;
	
	public DialogBackup (MainActivity actMain){
		// The style goes to the super constructor, and FEATURE_NO_TITLE must be requested before
		// setContentView, because Android throws if a window feature is requested after the
		// content is set.
		super(actMain, R.style.CustomAlertDialog);
		
		this.actMain = actMain;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		setContentView(R.layout.alert_backup);
		
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		// Each getResourceName call passes an English fallback text and a string resource id.
		// Prefixing the result with "" turns a null into the text "null" instead of throwing.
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
		
		// Any failure in this block, including a failed mkdirs, returns from the constructor
		// early. The path label, button texts, colours and all three touch listeners are then left
		// unset.
		try {
			//백업을 위한 폴더 만들기
			File sd = new File(Environment.getExternalStorageDirectory(), "misonote");
			File data = Environment.getDataDirectory();

			// mkdirs also creates missing parent folders, and an existing folder is reused as is.
			if(!sd.exists()){
				if(!sd.mkdirs()){
					Log.w(TAG,"Couldn't make dir " + sd);
					return ;
				}
			}

			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File backupDB = new File(sd, "miso_note_history.db");

			// Stores the backup target, for example <external root>/misonote/miso_note_history.db,
			// as shared state on vSubMain; the path label below reads it back from there.
			actMain.vSubMain.sLcDbSavePath = backupDB.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG,">onClick : 백업 error : "+e.toString());
			return ;
		}			
		tvBackupPath.setText("(  save path : "+actMain.vSubMain.sLcDbSavePath+"  )");
		
		btnAlertOk = (Button) findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button) findViewById(R.id.btnAlertCancel);
		String ok = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		String cancel = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
		btnAlertOk.setText(""+ok);
		btnAlertCancel.setText(""+cancel);
		
		btnAlertOk.setBackgroundColor(Color.parseColor("#FF77FFFF"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));		
		
		// ACTION_DOWN highlights the send text, ACTION_CANCEL restores it, and ACTION_UP does the
		// work. Returning true for every event consumes the whole gesture, so its later events
		// keep arriving at this listener.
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
						// Backup and send run only while vSubMain still holds a dialog. Since
						// popupClose clears that field, a later ACTION_UP only closes again.
						if( actMain.vSubMain.dlgBackup != null ){
							// On the same vSubMain, goBackup is called before goBackupSend.
							actMain.vSubMain.goBackup();
							actMain.vSubMain.goBackupSend();							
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
		
		// Cancel only resets its own background and closes; it makes no backup call.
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
						// Ok runs the backup and then loadInterstitial, skipping the send step
						// that the link row performs.
						if( actMain.vSubMain.dlgBackup != null ){
							actMain.vSubMain.goBackup();
							actMain.vSubMain.loadInterstitial();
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
	 * Acts on whatever dialog vSubMain.dlgBackup references rather than on this instance, then
	 * nulls that field. Each step rechecks the field, and exceptions are swallowed, so closing
	 * never throws to the caller.
	 */
	synchronized public void popupClose(){
		try{
			if(this.actMain != null && this.actMain.vSubMain != null){
				if(this.actMain.vSubMain.dlgBackup!=null){
					this.actMain.vSubMain.dlgBackup.dismiss();
				}
				if(this.actMain.vSubMain.dlgBackup!=null){
					this.actMain.vSubMain.dlgBackup.cancel();
				}
				if(this.actMain.vSubMain.dlgBackup!=null){
					this.actMain.vSubMain.dlgBackup = null;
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
