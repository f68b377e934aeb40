/*
 * Shows a restore confirmation dialog for MainActivity that points at a backup database file in a
 * misonote folder at the external storage root. The constructor builds that path and creates the
 * folder if it is missing. It stores the path in actMain.vSubMain.sLcDbSavePath, shows it, and
 * attaches touch listeners to the file manager row and to the Ok and Cancel buttons. Ok calls
 * vSubMain.goRestore only while vSubMain.dlgRestore is still set. The buttons, the row and the
 * back key all close through popupClose, which dismisses the dialog and clears that shared field.
 */
package com.valravo.note;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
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

class DialogRestore extends Dialog implements View.OnClickListener{
	
	String TAG = "DialogRestore";
	
	/**
	 * Owning activity; its vSubMain holds the dlgRestore field and the save path that this dialog
	 * reads and writes.
	 */
	MainActivity actMain ;
	
	TextView tvTitle;
	TextView tvCategoryEnterName;
	TextView tvBackupPath;
	TextView tvFileManagerProgram;
	
	LinearLayout llFileManagerProgram;
	
	Button btnAlertOk;
	Button btnAlertCancel;
	
	public DialogRestore(MainActivity a){
		super(a, R.style.CustomAlertDialog);
		this.actMain = a;

		// Must run before setContentView, because Android throws if a window feature is requested
		// after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// A touch outside the dialog closes it directly, without going through popupClose, so
		// vSubMain.dlgRestore keeps its reference in that case.
		setCanceledOnTouchOutside(true);
		
		setContentView(R.layout.alert_restore);

		tvTitle = (TextView)findViewById(R.id.tvTitle);
		String sLeftBtnString = ResourceUtil.getResourceName(actMain, "Restore" , R.string.left_restore);
		tvTitle.setText(""+sLeftBtnString);
		
		String sWantRestore = ResourceUtil.getResourceName(actMain, "Do you want to restore?" , R.string.want_restore);
		tvCategoryEnterName = (TextView)findViewById(R.id.tvCategoryEnterName);
		tvCategoryEnterName.setText(""+sWantRestore);
		
		tvBackupPath = (TextView)findViewById(R.id.tvBackupPath);
		
		String sFileManagerButton = ResourceUtil.getResourceName(actMain, ">> File manager" , R.string.button_file_manager);
		tvFileManagerProgram = (TextView)findViewById(R.id.tvFileManagerProgram);
		tvFileManagerProgram.setText(""+sFileManagerButton);
		
		llFileManagerProgram = (LinearLayout)findViewById(R.id.llFileManagerProgram);
		
		try {
			// For example, a storage root of /storage/emulated/0 gives the folder
			// /storage/emulated/0/misonote.
			File sd = new File(Environment.getExternalStorageDirectory(), "misonote");
			File data = Environment.getDataDirectory();

			boolean bExistFilePath = false;
			if (sd.exists()) {
				bExistFilePath = true;
			} else {
				// mkdirs also creates any missing parent directories, and it returns false when
				// the directory could not be made.
				bExistFilePath = sd.mkdirs();
			}
			// On failure the constructor returns here, so the path label, button texts, colours
			// and touch listeners are never set up.
			if (!bExistFilePath) {
				Log.w(TAG, "Couldn't make dir " + sd);
				return;
			}
			String currentDBPath = "//data//"+ actMain.vSubMain.aplMy.getSShortCutKey() + "//databases//miso_note_history.db";
			File currentDB = new File(data, currentDBPath);
			File backupDB = new File(sd, "miso_note_history.db");
			// With the example root this is /storage/emulated/0/misonote/miso_note_history.db. The
			// same value is shown in tvBackupPath below.
			actMain.vSubMain.sLcDbSavePath = backupDB.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG, ">onClick : 복원 error : " + e.toString());
			return;
		}
		
		tvBackupPath.setText("(  file path : "+actMain.vSubMain.sLcDbSavePath+"  )");
		
		String sRestore = ResourceUtil.getResourceName(actMain, "Ok" , R.string.button_ok);
		String sClose = ResourceUtil.getResourceName(actMain, "Cancel" , R.string.button_cancel);

		btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);

		btnAlertOk.setText(""+sRestore);
		btnAlertCancel.setText(""+sClose);
		
		btnAlertOk.setBackgroundColor(Color.parseColor("#FF77FFFF"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		
		// Each listener returns true, so the ACTION_UP of the same gesture is delivered. CANCEL
		// only undoes the pressed colour, and UP acts wherever the finger lifts, except on Ok, which
		// acts only when the finger lifts inside the button.
		llFileManagerProgram.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						tvFileManagerProgram.setTextColor(Color.parseColor("#99F3FF"));
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						tvFileManagerProgram.setTextColor(Color.parseColor("#FFFFFF"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						Uri uri = Uri.parse("https://play.google.com/store/search?q=File%20Manager&c=apps");
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						// If no app handles ACTION_VIEW, startActivity throws, the catch below
						// logs the error, and popupClose is skipped, so the dialog stays open.
						actMain.startActivity(it);
						
						popupClose();
					}
					return true;
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
					return true;
				}		
			}
		});

		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						
						popupClose();
					}
					return true;
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
					return true;
				}		
			}
		});
		
		
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						
						// Coordinates are relative to the button, so inside means 0 <= x < width
						// and 0 <= y < height. For example, on a 200 px wide button, lifting at x
						// = 210 restores nothing and leaves the dialog open.
						boolean bInside = event.getX() >= 0 && event.getX() < v.getWidth()
								&& event.getY() >= 0 && event.getY() < v.getHeight();
						
						// Once popupClose has cleared the shared field, this check stops a second
						// restore from running.
						if(bInside && actMain.vSubMain.dlgRestore != null){
							actMain.vSubMain.goRestore();
						}
						
						if(bInside){
							popupClose();
						}
					}
					return true;
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
					return true;
				}		
			}
		});
		
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Acts on the dialog held in vSubMain.dlgRestore, not on this instance, and then sets that
	 * field to null so a later Ok cannot restore. Each step checks the field again, and any
	 * exception is ignored.
	 */
	public synchronized void popupClose() {
		
		try {
			if(actMain == null) {
				return;
			}
			if(actMain.vSubMain == null) {
				return;
			}
			
			if(actMain.vSubMain.dlgRestore != null){
				actMain.vSubMain.dlgRestore.dismiss();
			}

			if(actMain.vSubMain.dlgRestore != null){
				actMain.vSubMain.dlgRestore.cancel();
			}
			
			if(actMain.vSubMain.dlgRestore != null){
				actMain.vSubMain.dlgRestore = null;
	        }
		} catch (Exception e) {
			
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog through popupClose, and every key code, Back or not, is reported
		// as handled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			
			popupClose();
			
			return true;
		}
		
		return true;
	}

}
