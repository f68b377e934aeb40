/*
 * Implements a settings screen with three font-size fields and buttons that back up, restore or
 * share the app's note database. The host activity calls initObjectId first: it stores the
 * activity and app objects, binds every child view, fills the fields from shared preferences and
 * attaches the touch handlers. Backup and restore copy one database file between the activity's
 * database path and a "misonote" folder inside an app-private directory obtained from getDir.
 * Restore and backup popups are built once and reused, and destroyProc releases the views and
 * references when the screen closes.
 */
package com.valravo.note;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.global.MyApp;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

/**
 * A layout inflated into this FrameLayout must already contain every id looked up in initObjectId,
 * and most methods reach through actMain, so they fail until initObjectId has run. Each public
 * method is synchronized on this view, so calls from the dialogs and touch handlers take turns.
 */
public class SubSettingMainView extends FrameLayout implements View.OnClickListener{

	private static final int MAIL_SEND = 2;

	String TAG = "SubSettingMainView";

	/**
	 * Set only by initObjectId and cleared to null by destroyProc, like actMain below.
	 */
	public MyApp aplMy = null;	
	ActSettingMain actMain = null;
	TextView tvSMFontSizeCTGroup = null;
	EditText etSMFontSizeCTGroup = null;
	Button btnCTGroupOk = null;
	TextView tvSMFontSizeCategory = null;
	EditText etSMFontSizeCategory = null;
	Button btnCategoryOk = null;
	TextView tvSMFontSizeMemo = null;
	EditText etSMFontSizeMemo = null;
	Button btnMemoOk = null;
	
	TextView tvSMGoogleBackupRestore = null;
	Button btnSMGoogleBackupRestore = null;
	
	TextView tvSMDiskBackup = null;
	Button btnSMDiskBackup = null;
	TextView tvSMDiskRestore = null;
	Button btnSMDiskRestore = null;
	
	/**
	 * Holds at most one progress dialog; showProgressDialog dismisses any earlier one before
	 * creating a new one.
	 */
	ProgressDialog dlgProgress = null;
	TextView tvDdayMainTitle = null;
	ImageView ivMainBackground = null;
	
	InputMethodManager imm = null;
	
	/**
	 * Written by goRestore, which sets it to the backup copy's path, and by goBackupSend, which
	 * ends with the live database's path; it is only read inside goBackupSend.
	 */
	String sLcDbSavePath = "";
	/**
	 * Both dialogs are created on first use, reused by later calls, and dropped in destroyProc.
	 */
	DialogBackupSetting dlgBackup = null;
	DialogRestoreSetting dlgRestore = null;
	
	/**
	 * Neither constructor binds views or listeners; that happens only in initObjectId, after the
	 * layout's children exist.
	 */
	public SubSettingMainView(Context apContext) {
		super(apContext);
	}
	
	public SubSettingMainView(Context apContext, AttributeSet attrs) {
		super(apContext, attrs);
	}
	


	// 공통 설정 팝업  =========================== Start
	public synchronized void showBackupPopup(){
		// Any exception here, such as actMain still being null, is passed on as a retry code to
		// the activity instead of being thrown.
		try{
			// 팝업 표시하기
			// 팝업표시(백업)
			Display display = ((WindowManager) actMain.getSystemService(ActSettingMain.WINDOW_SERVICE)).getDefaultDisplay();
	        int width = display.getWidth();      // 디바이스 화면의 가로 크기를 구합니다.
	        int height = display.getHeight();    // 디바이스 화면의 세로 크기를 구합니다.
			
	        int icase = 1;
	        if(width <= 480){
	        	icase = 2;
	        }
	        
	        if(dlgBackup == null){
				dlgBackup = new DialogBackupSetting(actMain);
			}
	            
			if(icase == 1){
				Window window = dlgBackup.getWindow();
				// The width is nine tenths of the display width in whole pixels, for example 9 *
				// 1080 / 10 = 972 px, and the height is 300 dp, which is 600 px at density 2.0.
				window.setLayout(9 * width / 10, dpToPx(actMain, 300));
			}else{
				Window window = dlgBackup.getWindow();
				window.setLayout(9 * width / 10, dpToPx(actMain, 300));
			}
			
			dlgBackup.show();
		}catch (Exception e) {
			actMain.applicationRetry("018");
		}
	}
	
	// 저장영역 복구 실행
	public synchronized void goRestore(){
		// The backup file's existence is checked here before dbRestore copies it. Both messages
		// are read first so every failure path below can report one.
		try{
			String toastMsg1 = ResourceUtil.getResourceName(actMain, "Fail restore", R.string.msg_restore_fail);
			String toastMsg2 = ResourceUtil.getResourceName(actMain, "Do not exist backup file", R.string.msg_not_exist_backup_file);
			
			try{
				MyApp aplMyIn = new MyApp();
				// getDir with mode 0 returns, and creates if missing, a private directory of this
				// app named by getSShortCutKey; backup and restore both build the same path from
				// it.
				String sTestPath = actMain.getDir(aplMyIn.getSShortCutKey(), 0).getPath();
				
				File sdCard = new File(sTestPath,"misonote");
				Environment.getDataDirectory();
				// If the folder is missing it is created so later backups have a place to go, but
				// a new folder has no backup, so the check below then ends the restore.
				if (!sdCard.exists()) {
					if (!sdCard.mkdirs()) {
						Log.w(TAG, "Couldn't make dir " + sdCard);
						actMain.alertCommonMsg(toastMsg1);
						return;
					}
				}
				
				File orgDB = new File(sdCard, "miso_note_history.db");
				// Only the folder's "miso_note_history.db" is checked; if it is absent the user is
				// told no backup exists and nothing is overwritten.
				if(orgDB.exists()){
					sLcDbSavePath = orgDB.getAbsolutePath();
				}else{
					actMain.alertCommonMsg(toastMsg2);
					return;
				}
				
			}catch(Exception e){
				actMain.alertCommonMsg(toastMsg2);
				return;
			}
			
			// dbRestore catches its own exceptions and reports them by toast, so the steps below
			// run whether or not the copy succeeded.
			dbRestore();
			
			// 알림/알람 관련 쓰레드 시작하기 
			BatchNotiAndAlarm bnnObj = new BatchNotiAndAlarm();
			bnnObj.setThisContext(actMain);
			bnnObj.startNotiAndAlarm(); // 알림, 알람 쓰레드 시작하기 
			
			initApply();
			// The preference "backNotiSetting" is set to "Y" only after the notification thread
			// has been started.
			actMain.setSharePreferenceStringValue("backNotiSetting", "Y");
			
		}catch (Exception e) {
			actMain.applicationRetry("038");
		}
	}
	
	// DB 복구 
	public synchronized void dbRestore(){
		// Copies the backup file over the live database file byte for byte, opposite to dbBackup,
		// which copies the same two files the other way.
		String toastMsg1 = ResourceUtil.getResourceName(actMain, "Fail restore", R.string.msg_dont_restore);
		String toastMsg2 = ResourceUtil.getResourceName(actMain, "Success restore", R.string.msg_restore_success);
		
		try {
			MyApp aplMyIn = new MyApp();
			String sTestPath = actMain.getDir(aplMyIn.getSShortCutKey(), 0).getPath();
			
			File sdCard = new File(sTestPath,"misonote");
			File data = Environment.getDataDirectory();
			if (!sdCard.exists()) {
				if (!sdCard.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + sdCard);
					actMain.alertCommonMsg(toastMsg1);
					return;
				}
			}
			
			// The live database is the one the Context opens, wherever its databases folder is.
			String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db" ;
			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File orgDB = new File(sdCard, "miso_note_history.db");
			// FileOutputStream truncates the live database before the copy, and try-with-resources
			// closes both channels even when the transfer throws.
			try (FileChannel src = new FileInputStream(orgDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
				dst.transferFrom(src, 0, src.size());
			}
			// The success toast appears only if the copy and the closing of both channels finished
			// without an exception.
			Toast.makeText(actMain, toastMsg2, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(actMain, toastMsg1, Toast.LENGTH_SHORT).show();
		}
	}
	
	// 저장영역 복구 팝업표시 
	public synchronized void showRestorePopup(){
		// Same construction as showBackupPopup, but the restore dialog is 500 dp tall, which is
		// 750 px at density 1.5.
		try{
			// 팝업 표시하기
			// 팝업표시(복구)
			Display display = ((WindowManager) actMain.getSystemService(ActSettingMain.WINDOW_SERVICE)).getDefaultDisplay();
	        int width = display.getWidth();      // 디바이스 화면의 가로 크기를 구합니다.
	        int height = display.getHeight();    // 디바이스 화면의 세로 크기를 구합니다.
			
	        int icase = 1;
	        if(width <= 480){
	        	icase = 2;
	        }
	        
	        if(dlgRestore == null){
	        	dlgRestore = new DialogRestoreSetting(actMain);
			}
	            
			if(icase == 1){
				Window window = dlgRestore.getWindow();
				// With a 480 px wide display the layout is 9 * 480 / 10 = 432 px wide.
				window.setLayout(9 * width / 10, dpToPx(actMain, 500));
			}else{
				Window window = dlgRestore.getWindow();
				window.setLayout(9 * width / 10, dpToPx(actMain, 500));
			}
			
			dlgRestore.show();
		}catch (Exception e) {
			actMain.applicationRetry("019");
		}
	}
	// 공통 설정 팝업  =========================== End

	
	// 클릭 이벤트 정의하기  클릭모니터 ===========================Start
	@Override
	public void onClick(View view) {
		// Only ivMainBackground is registered with this listener; the buttons are driven by their
		// touch listeners in initObjectId instead.
		try{
			Log.i(TAG, ">onClick start");
			clickProc(view);
		}catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}// end of public void onClick(View view) {
	// 클릭 이벤트 정의하기  클릭모니터 ===========================End


	// 프로그래스 다이얼로그 정의하기 
	public synchronized void showProgressDialog(String message) {
		// Any dialog already showing is dismissed first, so repeated calls never stack dialogs.
		try{
			if(dlgProgress != null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}
			
			dlgProgress = new ProgressDialog(actMain);
			try{
				// A failure to show the dialog is ignored here, and the window and content setup
				// below still run on the unshown dialog.
				dlgProgress.show();
			}catch(Exception e){
				
			}
			// The window background is made transparent so only the progress_dialog layout shows,
			// and touching outside the dialog dismisses it.
			dlgProgress.setCanceledOnTouchOutside(true);
			dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dlgProgress.setContentView(R.layout.progress_dialog);
		}catch (Exception e) {
			Log.d(TAG, e.toString());
			actMain.applicationRetry("001");	
		}
	}
	
	// 프로그래스 다이얼로그 숨기기 
	public synchronized void hiddenProgressDialog(){
		try{
			// Safe to call when no dialog is showing, because the null check turns the call into a
			// no-op.
			if(dlgProgress != null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}
		}catch (Exception e) {
			actMain.applicationRetry("002");
		}
	}
	
	
	// 객체 아이디 초기화하기 
	public synchronized void initObjectId(MyApp apl, ActSettingMain act) {
		// Must run once after the layout is inflated and before any other method, since it sets
		// actMain, aplMy and imm, which the rest of the class uses.
		try{
			Log.i(TAG, ">initObjectId start");
			aplMy = apl;
			actMain = act;
			// imm is used by hiddenKeyboard; if this line has not run, that method throws and logs
			// the error.
			imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
			// Adding FAKE_BOLD_TEXT_FLAG with a bitwise OR keeps the text's existing paint flags.
			tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); // 굵게 표시 추가
			ivMainBackground = (ImageView) findViewById(R.id.ivMainBackground);
			
			tvSMFontSizeCTGroup = (TextView) findViewById(R.id.tvSMFontSizeCTGroup);
			etSMFontSizeCTGroup = (EditText) findViewById(R.id.etSMFontSizeCTGroup);
			btnCTGroupOk = (Button) findViewById(R.id.btnCTGroupOk);
			
			tvSMFontSizeCategory = (TextView) findViewById(R.id.tvSMFontSizeCategory);
			etSMFontSizeCategory = (EditText) findViewById(R.id.etSMFontSizeCategory);
			btnCategoryOk = (Button) findViewById(R.id.btnCategoryOk);
			
			tvSMFontSizeMemo = (TextView) findViewById(R.id.tvSMFontSizeMemo);
			etSMFontSizeMemo = (EditText) findViewById(R.id.etSMFontSizeMemo);
			btnMemoOk = (Button) findViewById(R.id.btnMemoOk);
			
			tvSMGoogleBackupRestore = (TextView) findViewById(R.id.tvSMGoogleBackupRestore);
			btnSMGoogleBackupRestore = (Button) findViewById(R.id.btnSMGoogleBackupRestore);
			
			tvSMDiskBackup = (TextView) findViewById(R.id.tvSMDiskBackup);
			btnSMDiskBackup = (Button) findViewById(R.id.btnSMDiskBackup);
			tvSMDiskRestore = (TextView) findViewById(R.id.tvSMDiskRestore);
			btnSMDiskRestore = (Button) findViewById(R.id.btnSMDiskRestore);
			
			// 이벤트추가하기 
			ivMainBackground.setOnClickListener(this);
			
			String lcCategryGroupTitle = ResourceUtil.getResourceName(actMain, "Category group", R.string.left_project);
			String lcCategoryTitle = ResourceUtil.getResourceName(actMain, "Category", R.string.main_left_category);
			String lcMemoTitle = ResourceUtil.getResourceName(actMain, "Memo", R.string.left_memo);
			String lcBackupRestore = ResourceUtil.getResourceName(actMain, "backup/restore", R.string.title_backup_restore);
			String lcBackup = ResourceUtil.getResourceName(actMain, "backup", R.string.backup);
			String lcRestore = ResourceUtil.getResourceName(actMain, "restore", R.string.restore);
			
			tvSMFontSizeCTGroup.setText(lcCategryGroupTitle);
			tvSMFontSizeCategory.setText(lcCategoryTitle);
			tvSMFontSizeMemo.setText(lcMemoTitle);
			tvSMGoogleBackupRestore.setText("Google " + lcBackupRestore);
			tvSMDiskBackup.setText("Disk " + lcBackup);
			tvSMDiskRestore.setText("Disk " + lcRestore);
			
			// Seventeen is the default size for each field, used when a preference is empty or
			// when reading preferences throws.
			String ctGroupFontSize = "17";
			String categoryFontSize = "17";
			String memoFontSize = "17";
			
			try{
				// StringUtil.Nvl is used before equals(""), so a missing preference takes the
				// empty-string branch; that branch also writes "17" back so the stored value is no
				// longer empty.
				ctGroupFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category_group"));
				if(ctGroupFontSize.equals("")){
					actMain.setSharePreferenceStringValue("ftsize_category_group", "17");
					ctGroupFontSize = "17";
				}
				
				categoryFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category"));
				if(categoryFontSize.equals("")){
					actMain.setSharePreferenceStringValue("ftsize_category", "17");
					categoryFontSize = "17";
				}
				
				memoFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
				if(memoFontSize.equals("")){
					actMain.setSharePreferenceStringValue("ftsize_memo", "17");
					memoFontSize = "17";
				}
			}catch(Exception e){
				// If reading or writing any preference throws, all three fields fall back to 17,
				// including any already read successfully.
				ctGroupFontSize = "17";
				categoryFontSize = "17";
				memoFontSize = "17";
			}
			
			// The fields show the stored values as text; nothing here checks that they are
			// numbers.
			etSMFontSizeCTGroup.setText(ctGroupFontSize);
			etSMFontSizeCategory.setText(categoryFontSize);
			etSMFontSizeMemo.setText(memoFontSize);
			
			// view탭에서 backgroundcolor 변경
			btnCTGroupOk.setOnTouchListener(new View.OnTouchListener() {
				// Returning true consumes every event, so normal click handling never runs for
				// this button, and the action fires on ACTION_UP even when the finger is released
				// outside the button. ACTION_DOWN tints the button, and ACTION_CANCEL and
				// ACTION_UP leave it light grey.
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							// save click
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							saveProc();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// view탭에서 backgroundcolor 변경 
			btnCategoryOk.setOnTouchListener(new View.OnTouchListener() {
				// Same touch behaviour as btnCTGroupOk, and it also calls saveProc, which saves
				// all three font fields whichever OK button was pressed.
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							// save click
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							saveProc();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// view탭에서 backgroundcolor 변경 
			btnMemoOk.setOnTouchListener(new View.OnTouchListener() {
				// Third copy of the same handler; each of the three OK buttons runs the same
				// saveProc.
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							// save click
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							saveProc();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// view탭에서 backgroundcolor 변경 
			btnSMGoogleBackupRestore.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						// On release this opens the cloud backup activity instead of saving fonts;
						// the press tint is the same as on the other buttons.
						if(event.getAction() == MotionEvent.ACTION_UP){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							// click 시 
							// 구글 클라우드 저장 화면을 표시한다. 
							execGoogleBackupPlus();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// view탭에서 backgroundcolor 변경 
			btnSMDiskBackup.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						// On release this opens the backup popup through execDiskBackupPlus.
						if(event.getAction() == MotionEvent.ACTION_UP){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							// click 시 
							// 저장영역 백업 팝업을 표시한다. 
							execDiskBackupPlus();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// view탭에서 backgroundcolor 변경 
			btnSMDiskRestore.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View view, MotionEvent event) {
					try{
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FF99F3FF"));
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
						}
						// On release this opens the restore popup through execDiskRestorePlus.
						if(event.getAction() == MotionEvent.ACTION_UP){
							view.setBackgroundColor(android.graphics.Color.parseColor("#FFEAEAEA"));
							// click 시 
							// 저장영역 복구 팝업을 표시한다. 
							execDiskRestorePlus();
						}
					} catch(Exception e){
						
					}
					
					return true;
				}
			});
			
			// Runs after every view and listener is set, the same point where goRestore calls it
			// after a restore.
			initApply();
		}catch (Exception e) {
			Log.i(TAG, ">initObjectId error : " + e.toString());
			actMain.applicationRetry("003");
		}
	}
	
	// 저장영역 백업 팝업을 보여준다. 
	public synchronized void execDiskBackupPlus(){
		showBackupPopup();
	}
	
	// 저장영역 복구화일 선택
	public synchronized void execDiskRestorePlus(){
		showRestorePopup();
	}
	
	// 구글 클라우드 저장 
	public synchronized void execGoogleBackupPlus(){
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing DriveTestActivity in the task come to the
		// front, closing any activities above it, instead of a second one starting.
		Intent subIntent = new Intent(actMain, DriveTestActivity.class);
		subIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(subIntent);
	}
	
	public synchronized void saveProc(){
		// Saves all three fields in one pass; exceptions are swallowed, so a failure part way
		// leaves earlier fields saved and shows no toast.
		try{
			String ctGroupFontSize = etSMFontSizeCTGroup.getText().toString();
			// A non-empty value is stored exactly as typed; an empty field stores "17" and the
			// field is set to show 17.
			if(!ctGroupFontSize.equals("")){
				actMain.setSharePreferenceStringValue("ftsize_category_group", ctGroupFontSize);
			}else{
				actMain.setSharePreferenceStringValue("ftsize_category_group", "17");
				etSMFontSizeCTGroup.setText("17");
			}
			
			String categoryFontSize = etSMFontSizeCategory.getText().toString();
			if(!categoryFontSize.equals("")){
				actMain.setSharePreferenceStringValue("ftsize_category", categoryFontSize);
			}else{
				actMain.setSharePreferenceStringValue("ftsize_category", "17");
				etSMFontSizeCategory.setText("17");
			}
			
			String memoFontSize = etSMFontSizeMemo.getText().toString();
			if(!memoFontSize.equals("")){
				actMain.setSharePreferenceStringValue("ftsize_memo", memoFontSize);
			}else{
				actMain.setSharePreferenceStringValue("ftsize_memo", "17");
				etSMFontSizeMemo.setText("17");
			}
			
			String lcSaveSuccessMsg = ResourceUtil.getResourceName(actMain, "Applied font size ~ ", R.string.setting_font_size_applyed);
			Toast.makeText(actMain, lcSaveSuccessMsg, Toast.LENGTH_SHORT).show();
		}catch(Exception e){
			
		}
	}
	
	// 백업실행하기 
	public synchronized void goBackup(){
		// Delegates to dbBackup.
		dbBackup();
	}
	
	//백업실행하기(전송)
	public synchronized void goBackupSend() {
		// Ensures the private "misonote" folder exists before sharing; if it cannot be created,
		// the user is alerted and no share is attempted.
		try {
			MyApp aplMyIn = new MyApp();
			String sTestPath = actMain.getDir(aplMyIn.getSShortCutKey(), 0).getPath();
			
			File sdCard = new File(sTestPath,"misonote");
			File data = Environment.getDataDirectory();
			if (!sdCard.exists()) {
				if (!sdCard.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + sdCard);
					actMain.alertCommonMsg("Couldn't make dir");
					return;
				}
			}
			
			String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db" ;
			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File orgDB = new File(sdCard, "miso_note_history.db");
			sLcDbSavePath = orgDB.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG, ">onClick : 백업 error : " + e.toString());
			actMain.alertCommonMsg("backup error, check" + e.toString());
			return;
		}
		
		
		// 다른 app으로 백업화일 전송하기 
		String sMailAppName = ResourceUtil.getResourceName(actMain, "(R)Note", R.string.app_name);
		MyApp aplMyIn = new MyApp();
		String currentDBPath = "//data//" + aplMyIn.getSShortCutKey() + "//databases//miso_note_history.db" ;
		File currentDB = actMain.getDatabasePath("miso_note_history.db");
		// The file attached to the share is the live database itself, not the copy in the
		// "misonote" folder.
		sLcDbSavePath = currentDB.getAbsolutePath();
	
		try{
			Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,sMailAppName + " - Backup file");
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,"Backup file \n\n" + sLcDbSavePath);
			
			// 첨부할 디비 화일 경로와 화일명 지정하기
			File mFile = new File(sLcDbSavePath);
			// FileProvider returns a content URI only for files under paths declared for this
			// authority; otherwise it throws, and the catch below alerts the user and requests a
			// retry.
			Uri uri = FileProvider.getUriForFile(actMain, "com.valravo.note.fileprovider", mFile);				
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
							
			// A generic binary type, so apps that accept any file can receive the database.
			shareIntent.setType("application/octet-stream");
			shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			
			// The chooser lists every app that handles ACTION_SEND for this type, and the user
			// picks the one that receives the file.
			actMain.startActivity(Intent.createChooser(shareIntent, "Select mail"));
			
		} catch(Exception e) {
			e.printStackTrace();
			actMain.alertCommonMsg("파일전송 intent : " + e.toString());
			actMain.applicationRetry("039");
		}
	}
	
	// DB 백업하기
	public synchronized void dbBackup(){
		// Copies the live database file into the "misonote" folder, replacing any earlier backup
		// there.
		String toastMsg1 = ResourceUtil.getResourceName(actMain, "Fail backup", R.string.msg_backup_fail);
		String toastMsg2 = ResourceUtil.getResourceName(actMain, "Success backup", R.string.msg_backup_success);
		
		try {
			MyApp aplMyIn = new MyApp();
			String sTestPath = actMain.getDir(aplMyIn.getSShortCutKey(), 0).getPath();
			
			File sdCard = new File(sTestPath,"misonote");
			File data = Environment.getDataDirectory();
			if (!sdCard.exists()) {
				if (!sdCard.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + sdCard);
					actMain.alertCommonMsg(toastMsg1);
					return;
				}
			}
			
			String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db" ;
			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File orgDB = new File(sdCard, "miso_note_history.db");
			// The source is the file at getDatabasePath, and the destination is truncated before
			// transferFrom writes src.size() bytes from offset 0.
			try (FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(orgDB).getChannel()) {
				dst.transferFrom(src, 0, src.size());
			}
			// The success toast appears only if the copy and the closing of both channels finished
			// without an exception.
			Toast.makeText(actMain, toastMsg2, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(actMain, toastMsg1, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	
	// 키보드 숨기기 
	public synchronized void hiddenKeyboard() {
		try{
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다 ");
			// Each field is null-checked, so this can run before initObjectId binds the views or
			// after destroyProc clears them.
			if(etSMFontSizeCategory != null)etSMFontSizeCategory.clearFocus();
			if(etSMFontSizeCTGroup != null)etSMFontSizeCTGroup.clearFocus();
			if(etSMFontSizeMemo != null)etSMFontSizeMemo.clearFocus();
			// Focus is cleared first, and the keyboard is hidden only while an input connection
			// is active.
			if(imm.isAcceptingText()){
				imm.hideSoftInputFromWindow(getWindowToken(), 0);
			}
		}catch (Exception e) {
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
		}
	}
	
	
	// 활성화 작업이 필요할때 쓰임
	public synchronized void initApply(){
		// The body is empty; it is called at the end of initObjectId and after goRestore, so code
		// added here runs at both points.
		try{
		}catch (Exception e) {
			
		}
	}
	
	// 종료시 처리하기 
	public synchronized void destroyProc(){
		// The keyboard and the progress dialog are closed first because both steps need imm,
		// actMain and the dialog, which are cleared below.
		try{
			Log.i(TAG, ">destroyProc start");
			hiddenKeyboard();		// 키보드 숨기기
			hiddenProgressDialog();	// 프로그레스다이얼로그	
			
			// Removing the child views comes before the fields are nulled; the fields still point
			// at the removed views until then.
			this.removeAllViews();
			
			aplMy = null;
			actMain = null;
			// Detaching the drawable's callback stops it from holding this image view; if the view
			// has no drawable, the call throws and the fields below are left as they are.
			ivMainBackground.getDrawable().setCallback(null);
            ivMainBackground = null;
            tvDdayMainTitle = null;
            
            dlgBackup = null;
            dlgRestore = null;
            
            tvSMFontSizeCTGroup = null;
            etSMFontSizeCTGroup = null;
            btnCTGroupOk = null;
            tvSMFontSizeCategory = null;
            etSMFontSizeCategory = null;
            btnCategoryOk = null;
            tvSMFontSizeMemo = null;
            etSMFontSizeMemo = null;
            btnMemoOk = null;
            
            btnSMGoogleBackupRestore = null;
            
            btnSMDiskBackup = null;
            btnSMDiskRestore = null;
		}catch (Exception e) {
			Log.i(TAG, ">destroyProc error : " + e.toString());
			// actMain may already be cleared above.
			if(actMain != null) actMain.applicationRetry("007");
		}
	}
	
	// 현재 시간(밀리초, 최대 13자리) 문자열 가져오기
	public synchronized String getEnterTime(){
		// Returns the current epoch time in milliseconds as a decimal string, cut to 13
		// characters; a 14-digit value would lose its last digit, and shorter values are returned
		// unchanged.
		String rtnTime = "";
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		rtnTime = "" + System.currentTimeMillis();
		rtnTime = ((rtnTime.length() > 13) ? rtnTime.substring(0, 13) : rtnTime);
		return rtnTime;
	}
	
	
	// 클릭 이벤트 모니터하기 ===========================Start
	public synchronized void clickProc(View view){
		// Only the background image is compared by id; a tap there hides the keyboard and finishes
		// the host activity, and any other view does nothing.
		try{
			
			if(view.getId() == ivMainBackground.getId()){
				Log.i(TAG, ">onClick : 뒤로가기 ");
				// 백그라운드를 터치하였다. 화면을 종료하고 원위치로 한다. 
				hiddenKeyboard();
				actMain.finish();
			}

		}catch (Exception e) {
			Log.i(TAG, ">clickProc error : " + e.toString());
			actMain.applicationRetry("018");
		}
	}
	// 클릭 이벤트 모니터하기 ===========================End
	
	
	/**
     * Converts dp to pixels.  Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and rounds to the nearest pixel, for example 300 dp at
        // density 2.625 gives 787.5, which rounds to 788 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }	
}
