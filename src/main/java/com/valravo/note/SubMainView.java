/*
 * Drives the app's main screen: a list of folders for the current project, a search bar, a
 * slide-out left menu, many option popups, Excel export of one folder, and copying the note
 * database file for backup and restore. Database work runs on plain threads that all run the
 * shared Runnable mThreadStartOne; the step is picked by iLcProcNumber, and the inputs and results
 * pass through the sLc*, *Lc* and ar*DataInfo fields. When a step ends, mUIThreadFncCallOne posts
 * mUIThreadExecuteResultOne to the UI thread, which applies the result and often starts the next
 * step. Callers must run initObjectId first and then firstCreateProc. Step 0 seeds data on first
 * launch, then uiDbDataSetting binds the views and calls initApply. initApply runs step 111
 * (project check), then initApplyExecute runs step 1 (folder load), and uiFolderListResult then
 * builds the rows page by page as the list scrolls.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.dorlania.SearchItem;
import com.dorlania.SearchManager;
import com.slidingmenu.anim.CloseAnimation;
import com.slidingmenu.anim.ExpandAnimation;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Workbook;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Acts as the click listener for most buttons it binds; onClick hands every click to clickProc,
 * which tells the buttons apart by comparing view ids. The sort button, the list rows and the
 * popup rows use touch listeners that return true instead, so they never reach clickProc.
 */
public class SubMainView extends FrameLayout implements View.OnClickListener {
	/* Private Variable */
	private static final int MAIL_SEND 				= 2;
	/**
	 * Log tag used by every Log call in this view and its inner classes.
	 */
	String TAG  									= "SubMainView";
	/**
	 * settingFontSize loads this from the "ftsize_category" preference, and outputMenuList applies
	 * it as the dip text size of each folder title.
	 */
	int iFontSizeCategory  							= 16; 				//폴더 사용자 폰트 크기 정보를 맵입한다 (디폴트가 16 
	/**
	 * Loaded from the "ftsize_memo" preference; used for memo row titles and stored with each
	 * seeded example memo as a string.
	 */
	int iFontSizeMemo  								= 16;				//메모 사용자 폰트 크기 정보를 맵입한다 (디폴트가 16
	/**
	 * Holds the first visible folder row, saved by saveListViewPosition before a folder row opens
	 * another screen. outputResult widens its page so this row is built, and applyListViewPosition
	 * scrolls back to it.
	 */
	int iLvScrollPosition							= 0;				//현재 스크롤 위치 
	/**
	 * Set true when the search bar is opened from clickProc and false in goSearchClose; after step
	 * 111 the search field gets focus again while it is true.
	 */
	boolean bKeyboardOn   							= false;			//검색창이 현재 OPEN 상태인지 여부 
	/* Object & Variable */
	public MyApp aplMy 								= null;
	/**
	 * Set in initObjectId and nulled in destroyProc; mUIThreadFncCallOne posts nothing once it is
	 * null, so a step finishing after teardown leaves no UI work.
	 */
	MainActivity actMain							= null;				//메인 엑티비티 정보를 맵입한다 
	/**
	 * At most one progress dialog is tracked; showProgressDialog dismisses any earlier one before
	 * it builds a new one.
	 */
	ProgressDialog dlgProgress						= null;				//로딩중 화면 
	InputMethodManager immMaster 					= null;					
	/**
	 * Created once in uiFolderListResult over arFolderListView itself, so clearing or adding to
	 * that list followed by notifyDataSetChanged changes what lvSubFolder shows.
	 */
	FolderListAdapter adapterFolder 				= null;				//해당화면의 폴더 LISTVIEW 사용정보(폴더정보 출력)  
	/**
	 * Rows the folder list shows right now: a prefix of arLastListView that grows a page at a time
	 * as the user scrolls.
	 */
	ArrayList<View> arFolderListView 				= new ArrayList<View>();
	ListView lvSubFolder							= null;
	/**
	 * Start index (inclusive) of the next page copied from arLastListView; -5 marks that no page
	 * has been built yet after a reset.
	 */
	int iResultStart								= -5;
	/**
	 * End index (exclusive) of the folder page; it is clamped to the size of arLastListView and
	 * widened in outputResult to reach the saved scroll position.
	 */
	int iResultEnd									= 5;
	/**
	 * Folder rows loaded by step 1 for the current project, order, favorites flag and search word;
	 * outputMenuList builds one view per entry.
	 */
	List<CategoryItem> arFolderDataInfo 			= null;				//폴더 데이터 정보를 보관한다 
	/**
	 * Every folder row view built by outputMenuList, plus one trailing blank view; the pages of
	 * arFolderListView are copied from here.
	 */
	ArrayList<View> arLastListView 					= new ArrayList<View>();
	/**
	 * Created once in uiMemoListGet over arMemoListView, like adapterFolder.
	 */
	MemoListAdapter adapterMemo						= null;				//해당화면의 메모 LISTVIEW 사용정보 (메모정보 출력) 
	/**
	 * Memo row views shown so far; rows are built on demand by outputSearchListUnit as the page
	 * window moves.
	 */
	ArrayList<View> arMemoListView 					= new ArrayList<View>();
	ListView lvSubMemo								= null;
	/**
	 * Memo page start; -5 means no page yet, the same rule as iResultStart, and allSearch resets
	 * it.
	 */
	int iResultStartMemo							= -5;
	int iResultEndMemo								= 5;
	/**
	 * Memo results loaded by step 2; goSearchClose empties it when the search bar closes.
	 */
	List<HistoryItem> arMemoDataInfo				= null;				//메모 데이터 정보를 보관한다 
	/* Object & Variable */
	LinearLayout llFolderMainNoSearchResultInfo		= null;				//입력된 검색자료 없음 테이블 레이아웃
	LinearLayout llArchiveRegionBg					= null;
	FrameLayout llMainBottomRegion					= null;
	/* Object & Variable */
	String sLcArchiveCnt							= "0";
	/**
	 * Full path of the database backup file; goRestore sets it when a backup is found and
	 * goBackupSend sets it to the file it shares.
	 */
	String sLcDbSavePath							= "";				//데이터 백업 저장경로 정보를 저장한다 
	
	TextView tvArchiveCnt							= null;
	TextView tvDdayMainTitle						= null;
	EditText etDdayMainTopSearch					= null;	
	/**
	 * Stores search keyword history; setRecentKeyword, minusKeyword and DialogSearchPlusKeyword
	 * read and change it.
	 */
	private SearchManager searchManager;
	public ImageLoader imageLoader; 
	
	ImageView ibMainLeftWebBrowser					= null;
	ImageView ibMainLeftYoutube						= null;

	ImageView ibSubMainTopMenu						= null;
	ImageView ibSubMainShare						= null;
	ImageView ivMainBackground						= null;
	ImageView ibMainAdd 	 				= null;
	ImageView ibMainGoProject 				= null;
	ImageView ibMainSearchPlus 				= null;
	ImageView ibMainLeftFavorites  			= null;
	ImageView ibMainLeftAlarm  				= null;
	ImageView ibMainGoFavorites  			= null;
	ImageView ibMainGoAlarm  				= null;
	ImageView ibMainBottomMainMenu  		= null;
	ImageView ibMainGoHistory  				= null;
	ImageView ibMainGoArchive  				= null;
	ImageView ibMainGoWebBrowser  			= null;
	ImageView ibMainGoYoutube  				= null;
	ImageView ibSubMainSearch				= null;	
	ImageView ibSubMainTopSearchClose		= null;
	ImageView ibStartWebInputCtList			= null;
	ImageView ibStartWebInputCtListFront	= null;
	ImageView ibMainTopSearch				= null;
	ImageView btnDdayMainTopSearchClose		= null;
	
	ImageView ibMainLeftReview				= null;
	ImageView ibMainLeftRecents				= null;
	ImageView ibMainLeftGoogleBackup		= null;
	ImageView ibMainLeftRestore				= null;
	ImageView btnMainLeftProject			= null;
	ImageView ibMainLeftSearchPlus			= null;
	ImageView ibMainLeftTrash				= null;
	ImageView ibMainLeftSettings			= null;
	
	ImageView ivFolderMainNoSearchResultInfo	= null;
	
	FrameLayout flSubMainTopSearch			= null;
	DialogFinish dlgFinishInfo 				= null;				//종료 다이얼로그 정보를 보관한다 
	DialogBackup dlgBackup					= null;
	DialogRestore dlgRestore				= null;
	DialogCategoryAdd dlgCategoryAdd 		= null;				//폴더 등록하기
	DialogCategoryModify dlgCtModify 			= null;				//폴더 수정하기
	DialogCategoryModifyPriority dlgCtPriority 	= null;			//폴더 중요도 수정하기
	DialogCMProjectList   dlgCMProjectList			= null;
	DialogMemoModifyPriority dlgPriority 			= null;			//메모 중요도 수정하기
	DialogMemoColorSetting dlgMemoColorSetting			= null;			//메모 색상 세팅
	DialogCategoryListOption dlgCategoryListOption 			= null;			//폴더 옵션
	DialogCategorySort dlgCategorySort						= null;
	
	TextView tvMainLeftRecents			= null;
	TextView tvMainLeftBackup			= null;
	TextView tvMainLeftProject			= null;
	TextView tvMainLeftFavorites		= null;
	TextView tvMainLeftAlarm			= null;
	TextView tvMainLeftReview			= null;
	TextView tvMainLeftTrash			= null;
	
	/**
	 * Recent keyword popup; its close handlers set this to null, so the next showKeywordPopup
	 * builds a new one that reads the latest history.
	 */
	public DialogSearchPlusKeyword dlgSearchPlusKeyword			= null;			//플러스 검색하기
	
	//////////////////////////////////////////////////
	private DisplayMetrics metrics;
    private LinearLayout smLeftMenuPanel;
    private LinearLayout smSlidingPanel;
    private FrameLayout.LayoutParams smSlidingPanelParameters;
    private FrameLayout.LayoutParams smLeftMenuPanelParameters;
    /**
     * Width of the left menu in pixels, half the screen width, set in uiDbDataSetting and passed
     * to the slide animations.
     */
    private int panelWidth;
    /**
     * True while the left menu is open; menuLeftSlideAnimationToggle flips it, and clickProc
     * checks it for the archive region branch.
     */
    private boolean isLeftExpanded;
    
	//////////////////////////////////////////////////
	/* 처리용 데이터 */
	int iLcProcNumber						= 0;
	/**
	 * Folder sort order from the "homeSearchOrder" preference, copied here by initApplyExecute for
	 * step 1.
	 */
	String sLcHomeSearchOrder				= "";
	String sLcFavorites						= "";
	/**
	 * Search word step 1 passes to getCategoryItems; initApplyExecute sets it from the search
	 * field, so an empty field loads every folder.
	 */
	String sLcSearchWord					= "";
	/**
	 * Key of the current project from the "main_project_enter_time" preference; steps 111, 1, 2
	 * and 3 query by it.
	 */
	String sLcProjectEnterTime				= "";
	/**
	 * Result of step 111: "Y" only when the project row exists and its fifth extra field is not
	 * "Y"; initApplyExecute goes on only on "Y".
	 */
	String sLcProjectExistYN				= "";
	
	String sLcUrl							= ""; 				//처리할 URL 정보를 맵입한다
	File cLcDb								= null;				//처리할 DB Instance 정보를 맵입한다 
	CategoryItem cLcItem					= null;				//처리할 Category Instance 정보를 맵입한다 
	
	/* 처리용 UNIT 데이터 */
	CategoryItem ciLcUnit 					= null;				//처리할 CATEGORY 정보를 맵입한다
	/**
	 * Memo whose complete flag step 5 flips; set by the checkbox touch handler in
	 * outputSearchListUnit along with cbLc, tvLc and vwLc.
	 */
	HistoryItem hiLcUnit 					= null;				//처리할 HISTORY 정보를 맵입한다
	/**
	 * cbLc, tvLc and vwLc are the checkbox, title and row of the memo being flipped in step 5; the
	 * UI result restyles them from bLcProc.
	 */
	CheckBox cbLc							= null;
	TextView tvLc							= null;
	View vwLc								= null;
	/**
	 * Result of step 5: true when the memo is now complete, false when it was complete and is now
	 * open again.
	 */
	boolean bLcProc							= false;
	
	/**
	 * Written by excelWrite on the worker thread and read on the UI thread in the step 3 result;
	 * volatile makes the worker's write visible there. It is true only after the workbook was
	 * written and closed without error.
	 */
	volatile boolean bLcExcelDone			= false;
	
	/* 처리 용 Thread : iLcProcNumber 에 따라 DB 처리를 수행한 후 UI 반영을 요청한다 */
	Runnable mThreadStartOne = new Runnable() {
		// Body of every background step. It runs on a new Thread each time, reads the step number,
		// does the database work for that step and then posts the UI half. Any exception skips the
		// UI half and calls actMain.applicationRetry with code "041" instead.
		@Override
		public void run() {
			try{
				Log.i(TAG, ">mThreadStartOne Thread START ");
				// Copying the step into a final local passes the same number to the UI callback
				// even if the field is changed again while this step runs.
				final int iProc = iLcProcNumber;
				if(iProc == 0){
					//초기 데이터 구축 
					initDbDataSetting();
				} else if(iProc == 111){
					//프로젝트 존재 여부를 체크한다 
					ProjectManager projectManager = new ProjectManager(actMain);
					new HistoryManager(actMain);
					ProjectItem piUnit = projectManager.getCategoryItem(sLcProjectEnterTime);
					if(piUnit != null){
						// A project whose fifth extra field is "Y" counts as absent, the same as a
						// missing row, so initApplyExecute sends the user to project selection.
						if(piUnit.getAddinfo5().equals("Y")){
							sLcProjectExistYN = "N";
						} else {
							sLcProjectExistYN = "Y";
						}
					} else {
						sLcProjectExistYN = "N";
					}
				} else if(iProc == 1){
					//폴더 목록을 가져온다 
					ProjectManager projectManager = new ProjectManager(actMain);
					CategoryManager categoryManager = new CategoryManager(actMain);
					HistoryManager historyManager = new HistoryManager(actMain);
					// Calls updatetViewDateHms for the current project first, then reads the
					// archive count and the folder list from their managers.
					projectManager.updatetViewDateHms(sLcProjectEnterTime);
					sLcArchiveCnt = historyManager.getHistoryArchiveCnt();
					// Order, favorites flag, search word and project key are all read from fields
					// that initApplyExecute filled just before it started this step.
					arFolderDataInfo = categoryManager.getCategoryItems(sLcHomeSearchOrder, sLcFavorites, sLcSearchWord, sLcProjectEnterTime);
				} else if(iProc == 2){
					//메모 목록을 가져온다 
					HistoryManager historyManager = new HistoryManager(actMain);
					// Memo search across the whole current project; the three blank arguments
					// leave those filters empty, and only the search word narrows the result.
					arMemoDataInfo = historyManager.getToFolderHistoryItems(sLcProjectEnterTime, "", "", "", sLcSearchWord);
				} else if(iProc == 3){
					//엑셀 파일을 만든다 
					excelWrite(cLcDb, cLcItem);
				} else if(iProc == 4){
					//폴더를 삭제한다 
					CategoryManager categoryManager = new CategoryManager(actMain);
					new HistoryManager(actMain);
					String sEnterTime = getEnterTime();
					// Passes a fresh getEnterTime stamp together with the folder's key to
					// deleteCheckCategoryItem.
					categoryManager.deleteCheckCategoryItem(ciLcUnit.getEnterTime(), sEnterTime);
				} else if(iProc == 5){
					//메모 완료 여부를 반전시킨다 
					new ProjectManager(actMain);
					new CategoryManager(actMain);
					HistoryManager historyManager = new HistoryManager(actMain);
					// Reads the stored flag instead of the on-screen checkbox, so the flip is
					// based on the database; bLcProc records the new state for the UI half.
					if(historyManager.getCompleteYn(hiLcUnit.getEnterTime())){
						historyManager.updatetComplete(hiLcUnit.getEnterTime(), "N");
						bLcProc = false;
					} else {
						historyManager.updatetComplete(hiLcUnit.getEnterTime(), "Y");
						bLcProc = true;
					}
				}
				// Every step, including an unknown number, ends here and posts the UI half with
				// the same step number.
				mUIThreadFncCallOne(iProc);
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
				// actMain can be null here if destroyProc ran while the step was working.
				if(actMain != null){
					actMain.applicationRetry("041");
				}
			}
		}
	};
	
	public SubMainView(Context context) {
		super(context);
	}

	public SubMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public synchronized void initObjectId(MyApp aplMy,MainActivity actMain){
	   try{
		
		Log.i(TAG, ">initObjectId start");
		
		// Both references must be set before anything else, because almost every method reaches
		// preferences, system services and dialogs through actMain.
		this.aplMy = aplMy;
		this.actMain = actMain;
		
	    // Built here because setRecentKeyword and the keyword popup use it without a null check.
	    searchManager = new SearchManager(this.actMain);
	    
	    imageLoader = new ImageLoader(getContext());
	    
	    //인풋모드 변경 
	    this.immMaster = (InputMethodManager)this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
	    
	    //시작화면이기 때문에 폴더목록부터 가져오게끔 설정한다 
	    actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
		
	    //글씨체 크기를 지정해준다 
	    settingFontSize();

	   }catch(Exception e){
		   Log.i(TAG, ">initObjectId error : " + e.toString());
		   // An error here aborts the setup; applicationRetry gets the code "001".
		   actMain.applicationRetry("001");
	   }
		   
	}
	
	/* 프로그램 시작 */
	public synchronized void firstCreateProc(){
		// Starts step 0 on a new thread; its UI half calls uiDbDataSetting, which ends by calling
		// initApply. Exceptions while starting the thread are ignored.
		try {
			iLcProcNumber 		= 0;
		    Thread mThread 		= new Thread(mThreadStartOne);
		    mThread.start();  
		} catch (Exception e) {
		}
	}
	
	public synchronized void settingFontSize(){
		try{
			// Nvl turns a missing preference into a value the empty-string check can test; an
			// empty value is then written back as "16" so later reads find a value.
			String sCategoryFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category"));
			if(sCategoryFontSize.equals("")){
				//폴더 디폴트 글씨체를 16으로 잡는다 
				actMain.setSharePreferenceStringValue("ftsize_category", "16");
				sCategoryFontSize = "16";
			}
			// Input "20" gives 20. Input "abc" makes parseInt throw, so the catch sets 16, but the
			// stored preference keeps "abc" and the same fallback happens on every call.
			iFontSizeCategory = Integer.parseInt(sCategoryFontSize);
			
	    } catch (Exception e) {
	    	iFontSizeCategory = 16;
		}
		
		try{
			// Same rule as the folder size, but for the "ftsize_memo" preference and
			// iFontSizeMemo.
			String sMemofFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
			if(sMemofFontSize.equals("")){
				//메모 디폴트 글씨체를 16으로 잡는다 
				actMain.setSharePreferenceStringValue("ftsize_memo", "16");
				sMemofFontSize = "16";
			}
			iFontSizeMemo = Integer.parseInt(sMemofFontSize);
	    } catch (Exception e) {
	    	iFontSizeMemo = 16;
		}
	}
	
	/* 백그라운드 처리를 수행하기 위하여 진행중 창을 보여줍니다 */
	public synchronized void showProgressDialog(String sMsg){
		try{
			// Dismissing the old dialog first keeps a single progress window even when steps start
			// back to back.
			if(dlgProgress != null){
				dlgProgress.dismiss();
				dlgProgress = null;
			}
			dlgProgress = new ProgressDialog(actMain);
			
			try {
				// show() is called before setContentView so that the custom layout replaces the
				// content the dialog builds when it is first shown; a failed show is ignored and
				// setup goes on.
				dlgProgress.show();
			} catch (Exception e) {
			}
			
			// A touch outside closes the dialog; the step still runs, and the UI half calls
			// hiddenProgressDialog later.
			dlgProgress.setCanceledOnTouchOutside(true);
			dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// Shows the custom progress layout on a transparent window background; the message
			// argument is not put into that layout.
			dlgProgress.setContentView(R.layout.progress_dialog);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
		}
	}
	
	/* 진행 중 창을 제거해줍니다 */
	public synchronized void hiddenProgressDialog(){
		// Safe to call when no dialog is open; every step's UI half calls this, some of them
		// before a dialog was shown.
		try {
			if(dlgProgress != null){
				dlgProgress.dismiss();
				dlgProgress = null;
			}
		} catch (Exception e) {
		}
	}
	
	/* Event Proc  */
	/* 이벤트를 발생시켜주는 곳입니다 */
	@Override
	public void onClick(View v) {
		// Logs and ignores any exception clickProc lets out; clickProc catches most of its own
		// errors.
		try {
			Log.i(TAG, ">onClick start");
			//이벤트를 처리한다 
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}

    /*  DB 처리 부분 */
	/*  최초 실행시 기본 데이터를 구축해준다 */
	public synchronized void initDbDataSetting(){
		// Runs on the worker thread as step 0. On the first launch only it stores the default
		// project in preferences and seeds seven projects, fifteen folders and four example memos;
		// later launches do nothing.
		try{
			ProjectManager projectManager 	= new ProjectManager(this.actMain);
			CategoryManager categoryManager = new CategoryManager(this.actMain);
			HistoryManager historyManager	= new HistoryManager(this.actMain);  
			
			String sNotiFirst 		= this.actMain.getSharePreferenceStringValue("appFirstStarted");
			// The flag is written before any insert, so a launch that fails partway through
			// seeding is not seeded again.
			if(sNotiFirst.equals("Y")){
				//더이상 처리하지 않는다 
			} else {
				// Despite its name this holds the localized brand name, with the given fallback
				// text; it becomes the name of the default project.
				String sCkDateYmdHms 		= ResourceUtil.getResourceName(this.actMain, "Miso note", R.string.brand_name);
				actMain.setSharePreferenceStringValue("appFirstStarted", "Y");
				
				/* 최초 프로젝트 정보를 보여준다 */
				actMain.setSharePreferenceStringValue("project_enter_time", "1234567z");
				// The same fixed key is written to both preference pairs, so initApplyExecute
				// finds a project on the first launch and does not send the user to project
				// selection.
				actMain.setSharePreferenceStringValue("project_name", sCkDateYmdHms);

				/* 탑바 상태를 체크해준다 */
				actMain.setSharePreferenceStringValue("main_project_enter_time", "1234567z");
				actMain.setSharePreferenceStringValue("main_project_name", sCkDateYmdHms);
				
				/* 초기화 설정 메인프로젝트를 기본 값으로 생성해준다*/		
				SimpleDateFormat sdfd = new SimpleDateFormat("yyyyMMddHHmmss");
				// A 14-digit stamp from year to second, shared by every seeded row as its date
				// field.
				String stringtoday = sdfd.format(new Date());
				
				String sProject2 = ResourceUtil.getResourceName(this.actMain, "Work", R.string.project_two);
				String sProject3 = ResourceUtil.getResourceName(this.actMain, "Belief", R.string.project_three);
				String sProject4 = ResourceUtil.getResourceName(this.actMain, "Fun", R.string.project_four);
				String sProject5 = ResourceUtil.getResourceName(this.actMain, "Group1", R.string.project_five);
				String sProject6 = ResourceUtil.getResourceName(this.actMain, "Group2", R.string.project_six);
				String sProject7 = ResourceUtil.getResourceName(this.actMain, "Group3", R.string.project_seven);

				try {
					//신규로 입력할 정보의 입시시간을 뽑아낸다 
					String sTimeStamp = getEnterTime();
					/* 프로젝트 정보를 저장해준다 */
					projectManager.addProjectItem(stringtoday, sProject7, "1234567a", "", "N", "", "00030", "#CFD8DC");
					projectManager.addProjectItem(stringtoday, sProject6, "1234567b", "", "N", "", "00040", "#FFFFFF");
					projectManager.addProjectItem(stringtoday, sProject5, "1234567c", "", "N", "", "00050", "#FFFFFF");
					projectManager.addProjectItem(stringtoday, sProject4, "1234567d", "", "N", "", "00060", "#A7FFEB");
					projectManager.addProjectItem(stringtoday, sProject3, "1234567e", "", "N", "", "00070", "#CCFF90");
					projectManager.addProjectItem(stringtoday, sProject2, "1234567f", "", "N", "", "00080", "#CCFF90");
					projectManager.addProjectItem(stringtoday, sCkDateYmdHms, "1234567z", "", "N", "", "00090", "#FFFF8D");
					
				} catch (Exception e) {
					Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
				}
				
				/* 초기 폴더들을 넣어준다 */
				try {
					//신규로 입력할 정보의 입시시간을 뽑아낸다 
					String sTimeStamp = getEnterTime();
					String sFolder1 = ResourceUtil.getResourceName(this.actMain, "Passwords", R.string.first_passwords);
					String sFolder2 = ResourceUtil.getResourceName(this.actMain, "Beauty", R.string.first_beauty);
					String sFolder3 = ResourceUtil.getResourceName(this.actMain, "Books", R.string.first_books);
					String sFolder4 = ResourceUtil.getResourceName(this.actMain, "Game", R.string.first_game);
					String sFolder5 = ResourceUtil.getResourceName(this.actMain, "Secret", R.string.first_secret);
					String sFolder6 = ResourceUtil.getResourceName(this.actMain, "Fun", R.string.first_fun);
					
					String sFolder7 = ResourceUtil.getResourceName(this.actMain, "Sports", R.string.first_sports);
					String sFolder9 = ResourceUtil.getResourceName(this.actMain, "Travel", R.string.first_travel);
					String sFolder10 = ResourceUtil.getResourceName(this.actMain, "Study", R.string.first_study);
					String sFolder11 = ResourceUtil.getResourceName(this.actMain, "Belief", R.string.first_belief);
					
					String sFolder12 = ResourceUtil.getResourceName(this.actMain, "Business", R.string.first_business);
					String sFolder13 = ResourceUtil.getResourceName(this.actMain, "Account", R.string.first_account);
					String sFolder14 = ResourceUtil.getResourceName(this.actMain, "Shopping", R.string.first_shopping);
					
					String sFolder15 = ResourceUtil.getResourceName(this.actMain, "General", R.string.first_general);
					String sFolder16 = ResourceUtil.getResourceName(this.actMain, "To do", R.string.first_todo);
					
					//메인 프로젝트에 해당하는 폴더를 만들어준다
					categoryManager.addCategoryItem(stringtoday, sFolder1, "1234567010", "", "N", "", "1234567z", "00040", "#CFD8DC");
					categoryManager.addCategoryItem(stringtoday, sFolder2, "1234567020", "", "N", "", "1234567z", "00050", "#FFFFFF");
					categoryManager.addCategoryItem(stringtoday, sFolder3, "1234567030", "", "N", "", "1234567z", "00060", "#FFFFFF");
					categoryManager.addCategoryItem(stringtoday, sFolder4, "1234567040", "", "N", "", "1234567z", "00070", "#FFFFFF");
					categoryManager.addCategoryItem(stringtoday, sFolder5, "1234567050", "", "N", "", "1234567z", "00080", "#FFFFFF");
					categoryManager.addCategoryItem(stringtoday, sFolder6, "1234567060", "", "N", "", "1234567z", "00090", "#FFFFFF");
					categoryManager.addCategoryItem(stringtoday, sFolder7, "1234567070", "", "N", "", "1234567z", "00100", "#A7FFEB");
					categoryManager.addCategoryItem(stringtoday, sFolder9, "1234567080", "", "N", "", "1234567z", "00200", "#A7FFEB");
					categoryManager.addCategoryItem(stringtoday, sFolder10, "1234567090", "", "N", "", "1234567z", "00300", "#A7FFEB");
					categoryManager.addCategoryItem(stringtoday, sFolder11, "1234567100", "", "N", "", "1234567z", "00400", "#A7FFEB");
					categoryManager.addCategoryItem(stringtoday, sFolder12, "1234567110", "", "N", "", "1234567z", "00500", "#CCFF90");
					categoryManager.addCategoryItem(stringtoday, sFolder13, "1234567120", "", "N", "", "1234567z", "00600", "#CCFF90");
					categoryManager.addCategoryItem(stringtoday, sFolder14, "1234567130", "", "N", "", "1234567z", "00700", "#CCFF90");
					categoryManager.addCategoryItem(stringtoday, sFolder15, "1234567140", "", "N", "", "1234567z", "00800", "#FFFF8D");
					// The last folder's key is the one the example memos below point to, so the
					// memos land in that folder.
					categoryManager.addCategoryItem(stringtoday, sFolder16, "1234567999", "", "N", "", "1234567z", "00900", "#FFFF8D");
					
					// Called with the default project key once all folders are added.
					categoryManager.updateBlankPrjKeySetting("1234567z");
				} catch (Exception e) {
					Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
					//폴더 생성에 실패하면 예제 메모는 넣지 않는다 
					return;
				}
				
				/* 예제 메모들을 넣어준다 */
				try {
					// First argument is the folder key of sFolder16, second a memo key made from
					// it with a letter suffix; the font size is stored as text, e.g. 16 becomes
					// "16".
					historyManager.addHistoryItem("1234567999", "1234567999a", stringtoday, "Thank you very much for using~", "Thank you very much for using~", stringtoday, "N", "", "00900", "#CCFF90", iFontSizeMemo+"", "1234567z", "Y");
					historyManager.addHistoryItem("1234567999", "1234567999b", stringtoday, "example1", "example1 content", stringtoday, "N", "", "00800", "#FFFFFF", iFontSizeMemo+"", "1234567z", "Y");
					historyManager.addHistoryItem("1234567999", "1234567999c", stringtoday, "example2", "example2 content", stringtoday, "N", "", "00700", "#FFFFFF", iFontSizeMemo+"", "1234567z", "Y");
					historyManager.addHistoryItem("1234567999", "1234567999e", stringtoday, "example3", "example3 content", stringtoday, "N", "", "00500", "#FFFFFF", iFontSizeMemo+"", "1234567z", "Y");
				} catch (Exception e) {
					Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
				}
			}

		} catch (Exception e) {
		}
	}

	/*  UI와 DB가 처리된 부분을 반영해준다 */
	public synchronized void uiDbDataSetting(){
		// Must run on the UI thread; the step 0 result calls it, and so does the step 1 result if
		// the lists are not bound yet. It binds every view, sets labels and listeners, sizes the
		// menu panels, and ends by starting step 111 through initApply.
		try{
			lvSubMemo				= (ListView) findViewById(R.id.lvSubMemo);
			lvSubFolder				= (ListView) findViewById(R.id.lvSubFolder);
			llFolderMainNoSearchResultInfo = (LinearLayout) findViewById(R.id.llFolderMainNoSearchResultInfo);
			
			/* 아카이브 영역*/
			llArchiveRegionBg				= (LinearLayout) findViewById(R.id.llArchiveRegionBg);
			// Registers the archive region with clickProc, which logs it only while the left menu
			// is open.
			llArchiveRegionBg.setOnClickListener(this);
			
			/* 메인 하단부 영역 */
			llMainBottomRegion				= (FrameLayout) findViewById(R.id.llMainBottomRegion);
			
			/* 왼쪽 메뉴 영역 */
			tvMainLeftAlarm 		= (TextView) findViewById(R.id.tvMainLeftAlarm);
			tvMainLeftRecents 		= (TextView) findViewById(R.id.tvMainLeftRecents);
			tvMainLeftBackup 		= (TextView) findViewById(R.id.tvMainLeftBackup);
			tvMainLeftProject 		= (TextView) findViewById(R.id.tvMainLeftProject);
			tvMainLeftFavorites 	= (TextView) findViewById(R.id.tvMainLeftFavorites);
			tvMainLeftReview 		= (TextView) findViewById(R.id.tvMainLeftReview);
			tvMainLeftTrash 		= (TextView) findViewById(R.id.tvMainLeftTrash);
			
			String sMainLeftAlarm 			= ResourceUtil.getResourceName(this.actMain, "Alarm", R.string.title_alarm);
			String sMainLeftRecents 		= ResourceUtil.getResourceName(this.actMain, "Recents", R.string.left_recents);
			String sMainLeftBackup 			= ResourceUtil.getResourceName(this.actMain, "Backup", R.string.left_backup);
			String sMainLeftRestore 		= ResourceUtil.getResourceName(this.actMain, "Restore", R.string.left_restore);
			String sMainLeftProject 		= ResourceUtil.getResourceName(this.actMain, "Project", R.string.left_project);
			String sMainLeftFavorites 		= ResourceUtil.getResourceName(this.actMain, "Favorites", R.string.left_favorites);
			String sMainLeftReview 			= ResourceUtil.getResourceName(this.actMain, "Rate/Review", R.string.left_review);
			String sMainLeftTrash 			= ResourceUtil.getResourceName(this.actMain, "Trash", R.string.trash_name);
			
			// The backup label is built as "Google " + localized backup word + " +".
			String sGoogleBackup 	= "Google "+sMainLeftBackup+" +"; 
			
			try{
				// ""+ turns a null string into the text "null" rather than an exception, so labels
				// always get some text.
				tvMainLeftAlarm.setText(String.valueOf(""+sMainLeftAlarm));
				tvMainLeftRecents.setText(String.valueOf(""+sMainLeftRecents));
				tvMainLeftBackup.setText(String.valueOf(sGoogleBackup));
				tvMainLeftProject.setText(String.valueOf(""+sMainLeftProject));
				tvMainLeftFavorites.setText(String.valueOf(""+sMainLeftFavorites));			
				tvMainLeftReview.setText(String.valueOf(""+sMainLeftReview));
				tvMainLeftTrash.setText(String.valueOf(""+sMainLeftTrash));
			} catch (Exception e) {
				actMain.applicationRetry( "003a, " + e.toString());
			}
			
	  		/* 프로젝트 이름 영역 */
	  		tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
	  		// ORing in FAKE_BOLD_TEXT_FLAG keeps the flags already set on the paint and adds
	  		// synthetic bold.
	  		tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	  		
	  		/* 아카이브 카운트 영역 */
	  		tvArchiveCnt = (TextView) findViewById(R.id.tvArchiveCnt);
	  		tvArchiveCnt.setPaintFlags(tvArchiveCnt.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
	  		
	  		/* 상단의 검색 키워드 입력하는곳 */
	  		etDdayMainTopSearch = (EditText) findViewById(R.id.etDdayMainTopSearch);
	  		//검색 영역에 초점을 맞춰준다 
	  		etDdayMainTopSearch.setFocusable(true);
	  		// Focus goes to the search field now so the keyboard can attach to it as soon as the
	  		// search bar is opened.
	  		etDdayMainTopSearch.requestFocus();
	  		String sSearchKeyword = ResourceUtil.getResourceName(this.actMain, "Search keyword", R.string.search_keyword);
	  		etDdayMainTopSearch.setHint(sSearchKeyword); 
	  		   		
	  		//키보드의 검색 버튼 처리 기능 
	    	etDdayMainTopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {					
	  			// Kept as a field of the listener but reset on every call, so each action's result
	  			// depends only on that action.
	  			boolean	bProcResult = false;
	  			
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					bProcResult = false;
					
					// Only the keyboard's search action is handled; any other action returns false
					// and the default editor handling goes on.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						//안드로이드 키보드를 제거한다 
						immMaster.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(),0);
						String sSearchEdit = etDdayMainTopSearch.getText().toString(); 
						
						// Only a non-empty query is stored as "keyword_search_plus" and added to
						// history; allSearch runs for an empty query too, which clears the search
						// and reloads every folder.
						if(!sSearchEdit.equals("")){
							//공유 정보 설정해준다 
							actMain.setSharePreferenceStringValue("keyword_search_plus", sSearchEdit);
							//키워드 추가해준다 
							setRecentKeyword(sSearchEdit);
						}
						
						//검색 결과 내용을 가져와서 출력해준다
						allSearch();
						
						// Returning true tells the editor the search action was handled.
						bProcResult = true;
					}
					
					return bProcResult;
				}			
	  			
	  		});
			
			ivMainBackground 			= (ImageView) findViewById(R.id.ivMainBackground);
			ibMainLeftWebBrowser		= (ImageView) findViewById(R.id.ibMainLeftWebBrowser);
			ibMainLeftYoutube			= (ImageView) findViewById(R.id.ibMainLeftYoutube);
			
			ibSubMainTopMenu			= (ImageView) findViewById(R.id.ibSubMainTopMenu);
			ibSubMainShare				= (ImageView) findViewById(R.id.ibSubMainShare);
			ibMainAdd 	 			    = (ImageView) findViewById(R.id.ibMainAdd);
	  		ibMainGoProject 	 	    = (ImageView) findViewById(R.id.ibMainGoProject);
	  		ibMainSearchPlus 	 	    = (ImageView) findViewById(R.id.ibMainSearchPlus);
	  		ibMainLeftFavorites  	    = (ImageView) findViewById(R.id.ibMainLeftFavorites);
	  		ibMainLeftAlarm  		    = (ImageView) findViewById(R.id.ibMainLeftAlarm);
	  		ibMainGoFavorites  		    = (ImageView) findViewById(R.id.ibMainGoFavorites);
	  		ibMainGoAlarm  		    	= (ImageView) findViewById(R.id.ibMainGoAlarm);
	  		ibMainBottomMainMenu  		= (ImageView) findViewById(R.id.ibMainBottomMainMenu);
	  		ibMainGoHistory  			= (ImageView) findViewById(R.id.ibMainGoHistory);
	  		ibMainGoArchive  			= (ImageView) findViewById(R.id.ibMainGoArchive);
	  		ibMainGoWebBrowser  		= (ImageView) findViewById(R.id.ibMainGoWebBrowser);
	  		ibMainGoYoutube  			= (ImageView) findViewById(R.id.ibMainGoYoutube);
	  		ibSubMainSearch				= (ImageView) findViewById(R.id.ibSubMainSearch);
	  		ibSubMainTopSearchClose     = (ImageView) findViewById(R.id.ibSubMainTopSearchClose);	
	  		ibStartWebInputCtList   	= (ImageView) findViewById(R.id.ibStartWebInputCtList);
	  		ibStartWebInputCtListFront  = (ImageView) findViewById(R.id.ibStartWebInputCtListFront);
	  		
	  		ibMainTopSearch			    = (ImageView) findViewById(R.id.ibMainTopSearch);
	  		btnDdayMainTopSearchClose   = (ImageView) findViewById(R.id.btnDdayMainTopSearchClose);
	  		btnDdayMainTopSearchClose.setAdjustViewBounds(true);
	  		
	  		ibMainLeftReview		    = (ImageView) findViewById(R.id.ibMainLeftReview);
	  		ibMainLeftTrash	    		= (ImageView) findViewById(R.id.ibMainLeftTrash);
	  		ibMainLeftSettings	   		= (ImageView) findViewById(R.id.ibMainLeftSettings);
	  		
	  		ibMainLeftRecents 			= (ImageView) findViewById(R.id.ibMainLeftRecents);
	  		ibMainLeftGoogleBackup 		= (ImageView) findViewById(R.id.ibMainLeftGoogleBackup);
	  		ibMainLeftRestore			= (ImageView) findViewById(R.id.ibMainLeftRestore);
	  		btnMainLeftProject 			= (ImageView) findViewById(R.id.btnMainLeftProject);
	  		ibMainLeftSearchPlus 		    = (ImageView) findViewById(R.id.ibMainLeftSearchPlus);
	  		
	  		ivFolderMainNoSearchResultInfo		    = (ImageView) findViewById(R.id.ivFolderMainNoSearchResultInfo);
			
	  		/* 이미지 설정 하는곳 */
	  		ibMainLeftWebBrowser.setAdjustViewBounds(true);
	  		ibMainLeftYoutube.setAdjustViewBounds(true);
	  		
	  		ibSubMainTopMenu.setAdjustViewBounds(true);
	  		ibSubMainShare.setAdjustViewBounds(true);
	  		ibMainAdd.setAdjustViewBounds(true);
	  		ibMainGoProject.setAdjustViewBounds(true);
	  		ibMainSearchPlus.setAdjustViewBounds(true);
	  		ibMainLeftFavorites.setAdjustViewBounds(true);
	  		ibMainLeftAlarm.setAdjustViewBounds(true);
	  		ibMainGoFavorites.setAdjustViewBounds(true);
	  		ibMainGoAlarm.setAdjustViewBounds(true);
	  		ibMainBottomMainMenu.setAdjustViewBounds(true);
	  		ibMainGoHistory.setAdjustViewBounds(true);
	  		ibMainGoArchive.setAdjustViewBounds(true);
	  		ibMainGoWebBrowser.setAdjustViewBounds(true);
	  		ibMainGoYoutube.setAdjustViewBounds(true);
	  		ibSubMainSearch.setAdjustViewBounds(true);
	  		ibSubMainTopSearchClose.setAdjustViewBounds(true);
	  		ibStartWebInputCtList.setAdjustViewBounds(true);
	  		ibStartWebInputCtListFront.setAdjustViewBounds(true);
	  		
	  		ibMainTopSearch.setAdjustViewBounds(true);
	  		
	  		ibMainLeftReview.setAdjustViewBounds(true);
	  		ibMainLeftTrash.setAdjustViewBounds(true);
	  		ibMainLeftSettings.setAdjustViewBounds(true);
	  		
	  		ibMainLeftRecents.setAdjustViewBounds(true);
	  		ibMainLeftGoogleBackup.setAdjustViewBounds(true);
	  		ibMainLeftRestore.setAdjustViewBounds(true);
	  		btnMainLeftProject.setAdjustViewBounds(true);
	  		ibMainLeftSearchPlus.setAdjustViewBounds(true);
	  		
	  		ivFolderMainNoSearchResultInfo.setAdjustViewBounds(true);
	  		
	  		// Every button registered with this listener is dispatched by id in clickProc.
	  		ibMainBottomMainMenu.setOnClickListener(this);
	  		ibMainLeftWebBrowser.setOnClickListener(this);
	  		ibMainLeftYoutube.setOnClickListener(this);
	  		ibSubMainTopMenu.setOnClickListener(this);
	  		
	  		ibMainAdd.setOnClickListener(this);
	  		ibMainGoProject.setOnClickListener(this);
	  		ibMainSearchPlus.setOnClickListener(this);
	  		
	  		ibMainLeftFavorites.setOnClickListener(this);
	  		ibMainLeftAlarm.setOnClickListener(this);
	  		ibMainGoFavorites.setOnClickListener(this);
	  		ibMainGoAlarm.setOnClickListener(this);
	  		ibMainGoHistory.setOnClickListener(this);
	  		ibMainGoArchive.setOnClickListener(this);
	  		ibMainGoWebBrowser.setOnClickListener(this);
	  		ibMainGoYoutube.setOnClickListener(this);
	  		ibSubMainSearch.setOnClickListener(this);
	  		
	  		ibSubMainTopSearchClose.setOnClickListener(this);
	  		ibStartWebInputCtList.setOnClickListener(this);
	  		ibStartWebInputCtListFront.setOnClickListener(this);
	  		ibMainTopSearch.setOnClickListener(this);
	  		
	  		ivMainBackground.setOnClickListener(this);
	  		
	  		ibMainLeftReview.setOnClickListener(this);
	  		ibMainLeftTrash.setOnClickListener(this);
	  		ibMainLeftSettings.setOnClickListener(this);
	  		
	  		//메인 : 좌측 팝업 > 항목 
	  		ibMainLeftRecents.setOnClickListener(this);
	  		ibMainLeftGoogleBackup.setOnClickListener(this);
	  		ibMainLeftRestore.setOnClickListener(this);
	  		btnMainLeftProject.setOnClickListener(this);
	  		ibMainLeftSearchPlus.setOnClickListener(this);
	  		
	  		btnDdayMainTopSearchClose.setOnClickListener(this);
	  		tvDdayMainTitle.setOnClickListener(this);
	    	
	    	//////////////////////////////////////////////////
	    	metrics = new DisplayMetrics();
	        // Reads the real display size in pixels, which the two panel widths below are based
	        // on.
	        actMain.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	        
	        //panelWidth 결정
	        panelWidth = (int) ((metrics.widthPixels)*0.5);
	        
	        // 전체 레이아웃 할당.
	        smSlidingPanel = (LinearLayout) findViewById(R.id.smSlidingPanel);
	        smSlidingPanelParameters = (FrameLayout.LayoutParams) smSlidingPanel.getLayoutParams();
	        // The sliding panel is pinned to the full screen width in pixels; the menu animations
	        // move it by panelWidth.
	        smSlidingPanelParameters.width = metrics.widthPixels;
	        smSlidingPanel.setLayoutParams(smSlidingPanelParameters);

	        // 슬라이딩 레이아웃 할당.
	        smLeftMenuPanel = (LinearLayout) findViewById(R.id.smLeftMenuPanel);
	        smLeftMenuPanelParameters = (FrameLayout.LayoutParams) smLeftMenuPanel.getLayoutParams();
	        // The left menu is given exactly panelWidth, the same distance the animations move the
	        // sliding panel.
	        smLeftMenuPanelParameters.width = panelWidth;
	        smLeftMenuPanel.setLayoutParams(smLeftMenuPanelParameters);
	        
	        /* 검색 영역이 들어있는 레이아웃 */
	    	flSubMainTopSearch  	= (FrameLayout) findViewById(R.id.flSubMainTopSearch);
	    	// Makes taps on the search bar container go to clickProc, which matches no branch for
	    	// it, so they stop there.
	    	flSubMainTopSearch.setOnClickListener(this);
	  		
	    	/* 처음에는 항상 안 보이게 하기 */
	    	lvSubMemo.setVisibility(View.INVISIBLE);
	    	
			/* 정렬 이벤트 */
			ibSubMainShare.setOnTouchListener(new View.OnTouchListener() {
				
				// Swaps the sort icon on press, restores it on cancel or release, and opens the
				// sort popup on release; returning true consumes the gesture, so this button never
				// reaches clickProc.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						if(event.getAction() == MotionEvent.ACTION_DOWN){
							ibSubMainShare.setImageResource(R.drawable.btn_item_sort_gray);
						}
						if(event.getAction() == MotionEvent.ACTION_CANCEL){
							ibSubMainShare.setImageResource(R.drawable.btn_item_sort);
						}
						if(event.getAction() == MotionEvent.ACTION_UP){
							ibSubMainShare.setImageResource(R.drawable.btn_item_sort);
							itemSortPopup();
						}
					} catch (Exception e) {
					}
					//이벤트 소모를 위하여 true로 설정해준다 
					return true;
				}
			});
			
			/* 검색결과 없음 영역을 숨겨준다 */
			try{
				// The "no search result" panel starts hidden; outputSearchListUnit shows it when a
				// memo search finds nothing.
				llFolderMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
			} catch (Exception e) {
				actMain.applicationRetry( "004");
			}
			
			// Last step of binding: starts the project check, which goes on to load the folders.
			initApply();
            
		} catch (Exception e) {
			actMain.applicationRetry("005");
		}
	}
	
	/* 소프트 키보드를 올려줍니다 */
	public void showSoftInput(View v){
		// The view gets focus now; the keyboard request follows 30 ms later.
		try{
			v.requestFocus();
			// The delay lets the focus request and any dialog shown just before settle first,
			// since InputMethodManager acts on the view that holds focus.
			v.postDelayed(new Runnable()
		    {
		        public void run()
		        {
		            immMaster.showSoftInput(v, 0);   
		        }
		    }, 30); 
		} catch (Exception e) {
			actMain.applicationRetry("006");
		}
	}
	
	public synchronized void adResume(){
	}
	
	public synchronized void adRegionHidden(){
		try{
			llFolderMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
		} catch (Exception e) {
		}
	}	

	public synchronized void adPause(){
	}
	
	/* UI를 셋팅해준다  */
	//정렬 버튼을 클릭하였다 
	public synchronized void itemSortPopup(){
		// Opens the same sort popup as the sort button, with an empty key and title.
		Log.i(TAG, ">onClick : 정렬순서");
		actMain.bMainPageYn = true;
		// The sort dialog is built on the first call and reused afterwards.
		showCategorySortPopup("", "");
	} 
	
	//프로젝트로 이동하기 
	public synchronized void goProjectPage(){
		// Shown when the current project is missing or flagged; the alert cannot be cancelled, so
		// its only way out is OK, which opens project selection.
		try{
			/* 창을 열어준다 */
			String sProjectSelect = ResourceUtil.getResourceName(this.actMain, "Select category group~", R.string.dialog_select_project);
			String sTitleNote 		= ResourceUtil.getResourceName(this.actMain, "(R)Miso note", R.string.app_name);
			String sCkCommonSubmit 	= ResourceUtil.getResourceName(this.actMain, "Ok", R.string.button_ok);
			
	        new AlertDialog.Builder(this.actMain, R.style.CustomAlertDialog)
	        .setIcon(R.drawable.icon_character)
	        .setTitle(sTitleNote)  
	  	  	.setCancelable(false)
	  	  	.setMessage(sProjectSelect)
	  		.setPositiveButton(sCkCommonSubmit, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {									    	
					
					// Toggles the left menu before leaving this screen.
					menuLeftSlideAnimationToggle();
					actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
					Intent intent = new Intent(actMain, ActProject.class);
					// NO_HISTORY keeps the project screen off the back stack once the user leaves
					// it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					actMain.startActivity(intent);
				}
			})
			.show();
		} catch (Exception e) {
			actMain.applicationRetry( "007");
		}

	}
	
	/* 프로젝트 존재 여부 확인부터 화면 구성을 다시 시작한다 */
	public synchronized void initApply(){
		try{
			// Font sizes are read again so rows rebuilt by this refresh use any new preference
			// values.
			settingFontSize();
			    	
			// The project key comes from preferences on every refresh, so a project picked
			// elsewhere is used as soon as the screen refreshes.
			sLcProjectEnterTime = actMain.getSharePreferenceStringValue("main_project_enter_time");
			
			// Step 111 only checks that the project exists; its UI half calls initApplyExecute,
			// which starts the folder load.
			iLcProcNumber = 111;

			// Each refresh gets its own thread; search, delete, restore and search close all
			// refresh through this method.
			new Thread(mThreadStartOne).start();  
		} catch (Exception e) {
			actMain.applicationRetry( "008a, " + e.toString());
		}
	}
	
	/**
	 * Runs on the UI thread after step 111. An unset or missing project leads to goProjectPage;
	 * otherwise it sets the title, copies the query inputs into the sLc fields and starts step 1.
	 */
	public synchronized void initApplyExecute(){
		try{
			String sMainProjectEnterTime = actMain.getSharePreferenceStringValue("main_project_enter_time");
			String sMainProjectName 	= actMain.getSharePreferenceStringValue("main_project_name");
			String sHomeSearchOrder 	= actMain.getSharePreferenceStringValue("homeSearchOrder");
			String sFavorites			= actMain.getSharePreferenceStringValue("favorites");
			
			// An empty key means no project was ever chosen; the preference getter is expected to
			// return a string, since equals is called on it directly.
			if(sMainProjectEnterTime.equals("")){
				//미설정 된 상태이다, 프로젝트 페이지로 자동 이동한다
				actMain.bCreateProcessed = true;
				goProjectPage();
			} else {
				// sLcProjectExistYN was just written by step 111 for the same key, so this check
				// matches the project about to be loaded.
				if(sLcProjectExistYN.equals("Y")){
					//프로젝트가 ok 정상이다 
				} else {
					//프로젝트 ERROR 다
					actMain.bCreateProcessed = true;
					goProjectPage();
					
					return;
				}
			
				// The search word is taken from the field as it stands now, untrimmed, and
				// replaces whatever allSearch stored in sLcSearchWord.
				String sSearchWord 			= "";
				EditText etDdayMainTopSearch		= this.etDdayMainTopSearch;
				if(etDdayMainTopSearch != null){
					// The field is null before uiDbDataSetting runs, in which case no search
					// filter is applied.
					sSearchWord = etDdayMainTopSearch.getText().toString();
				}
				
				TextView tvDdayMainTitle = this.tvDdayMainTitle;
				
				if(tvDdayMainTitle != null){
					tvDdayMainTitle.setText(String.valueOf(""+sMainProjectName));
				}
				
				// Step 1 reads these four fields, so they must all be set before the thread
				// starts.
				sLcHomeSearchOrder 	= sHomeSearchOrder; 	/* 폴더 순서 */
				sLcFavorites 		= sFavorites; 			/* 즐겨찾기 여부 */
				sLcSearchWord 		= sSearchWord; 			/* 검색어  */
				sLcProjectEnterTime = sMainProjectEnterTime;/* 프로젝트 정보 */
				//폴더 목록을 가져온다 
				iLcProcNumber = 1;

				// Step 1 loads the folders; its UI half builds the rows.
				new Thread(mThreadStartOne).start();  
			}
			
		} catch (Exception e) {
			actMain.applicationRetry( "008, " + e.toString());
		}
	}
	
	/* 아카이브 카운트  */
	public synchronized void uiArchiveCnt(){
		try{
			// An empty count shows as "0" rather than a blank label.
			if(sLcArchiveCnt.equals("")){
				sLcArchiveCnt = "0";
			}
			tvArchiveCnt.setText(sLcArchiveCnt);	
		} catch (Exception e) {
			actMain.applicationRetry("009a, " + e.toString());
		}
	} 
	
	/* 폴더 결과 LIST  */
	public synchronized void uiFolderListResult(){
		// Rebuilds the folder list from arFolderDataInfo: every row goes into arLastListView, the
		// page window is reset, the first page is copied into arFolderListView, and the adapter is
		// created or refreshed. It can also open a memo from a notification.
		try{
			//Menu처리 
			if(arLastListView != null){
				// Rows from the previous load are dropped so outputMenuList builds the whole list
				// again instead of appending to it.
				arLastListView.clear();
			}
			
			outputMenuList();
			
			// A reset to the "no page yet" sentinel, so the first page below starts at row 0.
			iResultStart = -5;
			iResultEnd = 5;
			
			if(arFolderListView != null){
				// The adapter holds this same list, so clearing it empties the visible list until
				// the first page is added back.
				arFolderListView.clear();
			}
			
			if(arLastListView != null){
				arLastListView.size();
				// Right after the reset iResultStart is -5, so this early return is skipped and
				// the first page is always built.
				if(iResultStart >= 0 && iResultEnd == arLastListView.size()){
					return;
				} else {
					// With start -5: an empty list (0 >= 0) sets start to 0 here; any other size
					// reaches the -5 branch, which also gives 0.
					if(iResultStart + 5 >= arLastListView.size()){
						iResultStart = arLastListView.size();
					} else if(iResultStart == -5){
						iResultStart = 0;
					} else {
						iResultStart = iResultEnd;
					}
					
					// First page end: 31 rows (30 folders plus the blank) gives 5+5=10 < 31, so
					// end becomes 15; 9 rows gives 10 >= 9, so end becomes 9.
					if(iResultEnd + 5 >= arLastListView.size()){
						iResultEnd = arLastListView.size();
					} else {
						iResultEnd += 10;
					}
				}
				
				// Copies rows iResultStart..iResultEnd-1 into the adapter's list.
				outputResult();
			}
			
			// The adapter and scroll listener are made once; later loads reuse them and only
			// notify.
			if(adapterFolder == null && lvSubFolder != null){
				adapterFolder = new FolderListAdapter(getContext(), R.id.lvSubFolder, arFolderListView);
				lvSubFolder.setAdapter(adapterFolder);
				// Loads the next page when the last row comes into view; pages grow by 5 here
				// against 10 for the first one.
				lvSubFolder.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
		 
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						//목록의 끝에 도달하면 다음 항목들을 추가해준다 
						if((firstVisibleItem + visibleItemCount) == totalItemCount){
							// Trace with 31 rows: (0,15) becomes (15,20), then (20,25), then
							// (25,30), then start 30 and end 31; after that end equals the size
							// and scrolling adds nothing.
							Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
							
							if(arLastListView == null){
								return;
							} else {
								// Everything has been copied once the end reaches the row count.
								if(iResultEnd == arLastListView.size()){
									return;
								} else {
									if(iResultStart + 5 >= arLastListView.size()){
										iResultStart = arLastListView.size();
									} else if(iResultStart == -5){
										iResultStart = 0;
									} else {
										iResultStart = iResultEnd;
									}
									
									if(iResultEnd + 5 >= arLastListView.size()){
										iResultEnd = arLastListView.size();
										
									} else {
										// Later pages add 5 rows each.
										iResultEnd += 5;
									}
								}
								
								outputResult();
							}
							
						}
					}
			    });
			} else if(adapterFolder != null) {
				//추가된 내용만 갱신할 수 있게끔 처리한다
				adapterFolder.notifyDataSetChanged();
			}
			
			//알림을 통해 진입한 경우 상세 페이지로 이동한다 
			String sNotiFirst 		= this.actMain.getSharePreferenceStringValue("notiFirst");
			// The launch intent of the activity carries the memo key when the screen was opened
			// from a notification.
			Intent intent = actMain.getIntent();
			// A missing extra becomes "" so the check below needs no null test.
			String sParamEnterTime = intent.getStringExtra("noti_main_timestamp");
			
			if(sParamEnterTime == null){
				sParamEnterTime = "";
			}
			
			// Goes on only when a key is present and "notiFirst" is "Y"; writing "N" stops later
			// refreshes of the same intent from opening the memo again.
			if(sParamEnterTime.equals("") || !sNotiFirst.equals("Y")){
			} else {
				actMain.setSharePreferenceStringValue("notiFirst", "N");
				Intent intent2 = new Intent(actMain, ActDdayDetail.class);
				intent2.putExtra("key_timestamp", sParamEnterTime);
				// CLEAR_TOP brings an existing detail screen forward instead of stacking another
				// one.
				intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent2);
				return;
			}
		} catch (Exception e) {
			actMain.applicationRetry("009, " + e.toString());
		}
	}
	
	/* 폴더 목록을 화면에 출력해준다  */
	public synchronized void outputResult(){
		// Adds the current page of folder rows to the adapter's list and widens the page so the
		// saved scroll position is covered.
		try{
			Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");
			
			// Keeps the end inside the rows that exist.
			if(iResultEnd > arLastListView.size()){
				iResultEnd = this.arLastListView.size();
			}
			
			//저장된 스크롤 위치까지는 출력될 수 있게끔 끝 위치를 늘려준다 
			int iNowPosition = this.iLvScrollPosition;
			// If the saved position is within 15 rows of the end, the end moves to position + 15,
			// capped at the folder count; e.g. position 40 with end 15 gives 55, capped to 50 when
			// there are 50 folders.
			if(iNowPosition > iResultEnd - 15){
				iResultEnd = iNowPosition + 15;
				if(this.arFolderDataInfo != null){
					if(iResultEnd >= this.arFolderDataInfo.size()){
						iResultEnd = this.arFolderDataInfo.size();
					}
				}
			}
			 
			// Rows are appended in index order from iResultStart; each page starts where the
			// previous one ended, so no row is added twice.
			for(int i=iResultStart; i<iResultEnd; i++){ 
				// i < size - 1 leaves out the last element of arLastListView, the blank added by
				// outputMenuList; the check at the last folder index below adds a different blank
				// instead.
				if(arLastListView != null && arFolderListView != null && arFolderDataInfo != null && i < arLastListView.size() -1) {
					View vList = null;
					try{
						vList = arLastListView.get(i);
					} catch (Exception e) {
						actMain.applicationRetry("010a, " + e.toString());
					}
					
					if(vList != null){
						arFolderListView.add(vList);
						
						// After the last folder a separate blank layout, unit_blank_info_main, is
						// added as extra space at the bottom of the list.
						if(i == arFolderDataInfo.size() -1){
							//추가로 빈 공간을 넣어준다
							View vBlankList = actMain.getLayoutInflater()
									.inflate(R.layout.unit_blank_info_main, null);
							arFolderListView.add(vBlankList);
						}
					}
					
					// The adapter is notified after each row, so the list redraws as rows arrive.
					if(adapterFolder != null){
						//추가된 내용만 갱신할 수 있게끔 처리한다
						adapterFolder.notifyDataSetChanged();
					}
				}
			} 
		} catch (Exception e) {
			actMain.applicationRetry("010, " + e.toString());
		}
	} 
	
	/* 메모 목록을 화면에 출력해준다  */
	public synchronized void outputResultMemo(){
		// Same paging as outputResult, but memo rows are built here on demand by
		// outputSearchListUnit instead of being copied from a prebuilt list.
		try{
			Log.i(TAG, ">outputResultMemo : memo의 목록들을 출력해준다  ");
			
			// Keeps the end inside the loaded memos; a null memo list throws here, and the catch
			// sends code "011".
			if(iResultEndMemo > arMemoDataInfo.size()){
				iResultEndMemo = arMemoDataInfo.size();
			}
			
			for(int i=iResultStartMemo; i<iResultEndMemo; i++){  
				// A null result from outputSearchListUnit is added as it is.
				View vList = outputSearchListUnit(i);
				arMemoListView.add(vList);
				// After the last memo a blank layout is added as space at the bottom of the list.
				if(i == arMemoDataInfo.size() -1){
					//추가로 빈 공간을 넣어준다
					View vBlankList = actMain.getLayoutInflater()
							.inflate(R.layout.unit_blank_info, null);
					arMemoListView.add(vBlankList);
				}
				
				if(adapterMemo != null){
					//추가된 내용만 갱신할 수 있게끔 처리한다
					adapterMemo.notifyDataSetChanged();
				}
			} 
		} catch (Exception e) {
			actMain.applicationRetry( "011");
		}
	} 
	
	/* 전체 데이타를 SELECT 하는 로직 */
	public synchronized void allSearch(){
		// Starts a new search: resets the memo page and then refreshes through initApply, whose
		// folder load filters by the text in the search field.
		try {
			if(etDdayMainTopSearch != null && arMemoListView != null){
				//화면에서 검색어를 가져온다.
				String sSearchAllData = etDdayMainTopSearch.getText().toString().trim();
				
				// The memo page is reset to the sentinel and its views are dropped, so the next
				// memo load starts from row 0.
				iResultStartMemo = -5;
				iResultEndMemo = 5;
				arMemoListView.clear(); 
				
				// An empty query (after trim) refreshes without a progress dialog; initApply then
				// loads every folder.
				if(sSearchAllData.equals("")){
					if(adapterMemo != null){
						//추가된 내용만 갱신할 수 있게끔 처리한다
						adapterMemo.notifyDataSetChanged();
					} 
			    	initApply(); 
				} else if(!sSearchAllData.equals("")) {
					// Stored for the steps, but initApplyExecute overwrites it with the untrimmed
					// field text before step 1 runs.
					sLcSearchWord = sSearchAllData;
					//전체 검색 개시
					showProgressDialog(" data loading... ");
			    	// The progress dialog opened here is closed in the step 111 result.
			    	initApply();
				}
			}
			
		} catch (Exception e) {
			actMain.applicationRetry( "012, " + e.toString());
		}
	}
	
	/* 메모 결과 LIST  */
	public synchronized void uiMemoListGet(){
		// Builds the memo list from arMemoDataInfo with the same page rules as the folder list: a
		// first page of up to 10, then 5 per scroll to the end.
		try{
			if(arMemoDataInfo != null){
				arMemoDataInfo.size();
				// Stops when a page was already built and the end has reached the memo count.
				if(iResultStartMemo >= 0 && iResultEndMemo == arMemoDataInfo.size()){
					return;
				} else {
					// Start: -5 becomes 0 on a fresh search; after that a page starts at the
					// previous end, or at the size when fewer than 5 memos remain.
					if(iResultStartMemo + 5 >= arMemoDataInfo.size()){
						iResultStartMemo = arMemoDataInfo.size();
					} else if(iResultStartMemo == -5){
						iResultStartMemo = 0;
					} else {
						iResultStartMemo = iResultEndMemo;
					}
					
					// End: 8 memos gives 5+5=10 >= 8, so end 8; 30 memos gives end 15 on the first
					// page.
					if(iResultEndMemo + 5 >= arMemoDataInfo.size()){
						iResultEndMemo = arMemoDataInfo.size();
					} else {
						iResultEndMemo += 10;
					}
				}
				
				outputResultMemo();
			}
			
			// Made once over arMemoListView, so later builds only notify.
			if(adapterMemo == null){
				// Uses the shared view list itself, so views appended later by outputResultMemo
				// show up after a notify.
				adapterMemo = new MemoListAdapter(getContext(), R.id.lvSubMemo, arMemoListView);
				lvSubMemo.setAdapter(adapterMemo);
				
				lvSubMemo.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
					}
		 
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
						//목록의 끝에 도달하면 다음 항목들을 추가해준다 
						if((firstVisibleItem + visibleItemCount) == totalItemCount){
							// Trace with 18 memos: (0,15) becomes (15,18) on the first scroll to
							// the end, then the end equals the size and nothing more is built.
							Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
							
							if(arMemoDataInfo == null){
								return;
							} else {
								// Everything has been built once the end reaches the memo count.
								if(iResultEndMemo == arMemoDataInfo.size()){
									return;
								} else {
									if(iResultStartMemo + 5 >= arMemoDataInfo.size()){
										iResultStartMemo = arMemoDataInfo.size();
									} else if(iResultStartMemo == -5){
										iResultStartMemo = 0;
									} else {
										iResultStartMemo = iResultEndMemo;
									}
									
									if(iResultEndMemo + 5 >= arMemoDataInfo.size()){
										iResultEndMemo = arMemoDataInfo.size();
										
									} else {
										// Later pages add 5 memos each, as in the folder list.
										iResultEndMemo += 5;
									}
								}
								
								outputResultMemo();
							}
							
						}
					}
			    });
			} else {
				adapterMemo.notifyDataSetChanged();
			}
			
		} catch (Exception e) {
			actMain.applicationRetry( "013");
		}
	}
	
	/* 키보드를 제거한다 */
	public synchronized void hiddenKeyboard(){
        // Hides the keyboard for the search field's window; if the field is not bound yet the
        // exception is only logged.
        try{
        	Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다 ");
    		immMaster.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(),0);
		} catch(Exception e){
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
		}
	}
	
	/* 메모 중요도 수정 POPUP */
	public synchronized void showPriorityModifyPopup(String sUnitEnterTime, String sTitle, HistoryItem hiUnit){
		// Opens the priority dialog of one memo, sized to 90% of the screen width and 300 dp high,
		// then focuses its input and raises the keyboard.
		try{
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgPriority == null){
				// Built on the first call and kept in dlgPriority; later calls only resize and
				// show it.
				dlgPriority = new DialogMemoModifyPriority(actMain, sUnitEnterTime, sTitle, "MainActivity", hiUnit);
			}
			
			if(dpWidth <= 480){
				// Both branches set the same size; e.g. a 1080 px wide screen at density 3 gives
				// 972 x 900 px.
				dlgPriority.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			} else {
				dlgPriority.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			}			
			
			dlgPriority.show();
			dlgPriority.etDetailPriority.requestFocus();
			// The direct focus request plus the delayed keyboard request in showSoftInput raise
			// the keyboard on the priority field.
			showSoftInput(dlgPriority.etDetailPriority);
		} catch (Exception e) {
			actMain.applicationRetry( "014");
		}
	}
	
	/* 폴더 옵션 POPUP */
	public synchronized void showCategoryListOptionPopup(String sUnitEnterTime, String sTitle){
		// clearDialogs nulls dlgCategoryListOption first, so each call builds a new option dialog
		// for the folder passed in.
		try{
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgCategoryListOption == null){
				dlgCategoryListOption = new DialogCategoryListOption(actMain, sUnitEnterTime, sTitle);
			}
			if(dpWidth <= 480){
				// 90% of the screen width by 430 dp; both branches set the same size.
				dlgCategoryListOption.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 430));
			} else {
				dlgCategoryListOption.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 430));
			}			
			
			dlgCategoryListOption.show();
		} catch (Exception e) {
			actMain.applicationRetry( "015");
		}
	} 
	
	/* 홈화면 SORT POPUP를 등록해준다 */
	public synchronized void showCategorySortPopup(String sUnitEnterTime, String sTitle){
		// Opens the sort dialog; clearDialogs is not called and the dialog is built once and
		// reused.
		try{
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgCategorySort == null){
				dlgCategorySort = new DialogCategorySort(actMain, sUnitEnterTime, sTitle);
			}
			
			if(dpWidth <= 480){
				// 90% of the screen width by 280 dp.
				dlgCategorySort.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 280));
			} else {
				dlgCategorySort.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 280));
			}			
			
			dlgCategorySort.show();
		} catch (Exception e) {
			actMain.applicationRetry("016");
		}
	} 
	
	/**
	 * Shows the exit dialog at 90% of the screen width and half the screen height, e.g. 972 x 960
	 * px on a 1080 x 1920 display.
	 */
	public synchronized void showFinishPopup(){
		try{
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgFinishInfo == null){
				dlgFinishInfo = new DialogFinish(actMain);
			}
			
			if(dpWidth <= 480){
				dlgFinishInfo.getWindow().setLayout(dpWidth*9/10, dpHeight*5/10);
			} else {
				dlgFinishInfo.getWindow().setLayout(dpWidth*9/10, dpHeight*5/10);
			}			
			
			dlgFinishInfo.show();
		} catch (Exception e) {
			actMain.applicationRetry("017");
		}
	} 
	
	/* 백업하기 관련 팝업창 처리 */
	public synchronized void showBackupPopup(){
		// Backup dialog: built once, reused, 90% of the width by 300 dp.
		try{
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgBackup == null){
				dlgBackup = new DialogBackup(actMain);
			}
			
			if(dpWidth <= 480){
				dlgBackup.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			} else {
				dlgBackup.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			}			
			
			dlgBackup.show();
		} catch (Exception e) {
			actMain.applicationRetry("018");
		}
	} 

	/* 복원 관련 팝업창 처리 */
	public synchronized void showRestorePopup(){
		// Restore dialog: built once, reused, 90% of the width by 500 dp.
		try{
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgRestore == null){
				dlgRestore = new DialogRestore(actMain);
			}
			
			if(dpWidth <= 480){
				dlgRestore.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 500));
			} else {
				dlgRestore.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 500));
			}			
			
			dlgRestore.show();
		} catch (Exception e) {
			actMain.applicationRetry("019");
		}
	} 
	
	/* 카테고리 등록 POPUP를 등록해준다 */
	public synchronized void showCategoryAddPopup(){
		// New folder dialog: built once and reused, 90% of the width by 310 dp; the keyboard is
		// raised on its name field.
		try{
			
			// Closes the option and folder priority dialogs so they are not left open under this
			// one.
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgCategoryAdd == null){
				dlgCategoryAdd = new DialogCategoryAdd(actMain);
			}
			
			if(dpWidth <= 480){
				dlgCategoryAdd.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 310));
			} else {
				dlgCategoryAdd.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 310));
			}			
			
			dlgCategoryAdd.show();
			// Focus goes to the name field so the keyboard types straight into it.
			dlgCategoryAdd.etCategoryEnterName.requestFocus();
			showSoftInput(dlgCategoryAdd.etCategoryEnterName);
		} catch (Exception e) {
			actMain.applicationRetry("020");
		}
	} 
	
	// DP를 픽셀로 변환한다 
	public static int dpToPx(Context context, int dp) {
		// Converts dp to pixels with the display density and rounds to the nearest pixel.
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		// E.g. 300 dp at density 2.75 gives 825 px, and 310 dp at density 1.5 gives 465 px.
		int px2 = Math.round(dp * displayMetrics.density);
		return px2;
	}
	
	/**
	 * Closes and drops only the folder option and folder priority dialogs, so the next show builds
	 * them again with the new folder's values; the other dialog fields are left as they are.
	 */
	public synchronized void clearDialogs(){
		try{
			// dismiss and cancel are both called, then the field is nulled so a new dialog is
			// built next time.
			if(dlgCategoryListOption != null){
				dlgCategoryListOption.dismiss();
				dlgCategoryListOption.cancel();
				dlgCategoryListOption = null;
			}
			
			if(dlgCtPriority != null){
				dlgCtPriority.dismiss();
				dlgCtPriority.cancel();
				dlgCtPriority = null;
			}			
		} catch (Exception e) {
			actMain.applicationRetry( "021");
		}
		
	}
	
	/* 폴더 수정 POPUP를 등록해준다 */
	public synchronized void showCategoryModifyPopup(String sUnitEnterTime, String sTitle){
		// Modify dialog: clearDialogs does not touch dlgCtModify, so it is built on the first call
		// and reused; 90% of the width by 300 dp.
		try{
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgCtModify == null){
				dlgCtModify = new DialogCategoryModify(actMain, sUnitEnterTime, sTitle); 
			}
			
			if(dpWidth <= 480){
				dlgCtModify.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			} else {
				dlgCtModify.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 300));
			}			
			
			dlgCtModify.show();
			dlgCtModify.etCategoryEnterName.requestFocus();
			// An immediate SHOW_IMPLICIT request is followed by the delayed request in
			// showSoftInput.
			immMaster.showSoftInput(dlgCtModify.etCategoryEnterName, InputMethodManager.SHOW_IMPLICIT);
			showSoftInput(dlgCtModify.etCategoryEnterName);
		} catch (Exception e) {
			actMain.applicationRetry( "022");
		}
	}
	
	/* 폴더 중요도 수정 POPUP */
	public synchronized void showCategoryPriorityPopup(String sUnitEnterTime, String sTitle, CategoryItem ctItem){
		// clearDialogs nulls dlgCtPriority first, so each call builds a new priority dialog for
		// the folder passed in; 90% of the width by 350 dp.
		try{
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgCtPriority == null){
				dlgCtPriority = new DialogCategoryModifyPriority(actMain, sUnitEnterTime, sTitle, ctItem);
			}
			
			if(dpWidth <= 480){
				dlgCtPriority.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 350));
			} else {
				dlgCtPriority.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 350));
			}			
			
			dlgCtPriority.show();
			dlgCtPriority.etDetailPriority.requestFocus();
			// Raises the keyboard both at once and 30 ms later, the same pattern as the modify
			// dialog.
			immMaster.showSoftInput(dlgCtPriority.etDetailPriority, InputMethodManager.SHOW_IMPLICIT);
			showSoftInput(dlgCtPriority.etDetailPriority);
		} catch (Exception e) {
			actMain.applicationRetry("023");
		}
	}
	
	/* 메모 색상 설정 POPUP */
	public synchronized void showMemoColorSettingPopup(String sUnitEnterTime, String sTitle){
		try{
			// Opens the memo colour dialog at 90% of the width by 350 dp.
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//One dialog per folder: one closed by a touch outside stays in the field, so another folder gets a new one
			if(dlgMemoColorSetting == null || !dlgMemoColorSetting.sLcEnterTime.equals(sUnitEnterTime)){
				// A dialog is rebuilt when none exists or when its stored folder key differs from
				// the one passed in.
				dlgMemoColorSetting = new DialogMemoColorSetting(actMain, sUnitEnterTime, sTitle, "MainActivity");
			}
			
			if(dpWidth <= 480){
				dlgMemoColorSetting.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 350));
			} else {
				dlgMemoColorSetting.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 350));
			}			
			
			dlgMemoColorSetting.show();
		} catch (Exception e) {
			actMain.applicationRetry("024");
		}
	}
	
	/* 페이지 종료시 */
	public synchronized void destroyProc(){
		// Tears the view down once the activity is done: removes child views, clears drawable
		// callbacks and nulls the held references.
		try {
			Log.i(TAG, ">destroyProc start");
			
			/* 화면에 추가된 뷰 제거 */
			removeAllViews();
			
			// Once actMain is null, mUIThreadFncCallOne posts nothing, so steps that finish later
			// have no UI work left.
			searchManager = null;
			aplMy = null;
			actMain = null;
			
			dlgCMProjectList = null;
			
			dlgCtPriority = null;			//폴더 중요도 수정하기

		    // A drawable keeps a callback to the view showing it; clearing it drops that link. A
		    // null drawable here throws, and the catch skips the rest of the teardown.
		    ibMainBottomMainMenu.getDrawable().setCallback(null);
		    btnDdayMainTopSearchClose.getDrawable().setCallback(null);
		    
		    ivMainBackground.getDrawable().setCallback(null);
		    ibMainLeftWebBrowser.getDrawable().setCallback(null);
		    ibMainLeftYoutube.getDrawable().setCallback(null);
		    
		    ibSubMainTopMenu.getDrawable().setCallback(null);
		    ibSubMainShare.getDrawable().setCallback(null);
		    ibMainAdd.getDrawable().setCallback(null);
		    ibMainGoProject.getDrawable().setCallback(null);
		    ibMainSearchPlus.getDrawable().setCallback(null);
		    ibMainLeftFavorites.getDrawable().setCallback(null);
		    ibMainLeftAlarm.getDrawable().setCallback(null);
		    ibMainGoFavorites.getDrawable().setCallback(null);
		    ibMainGoAlarm.getDrawable().setCallback(null);
		    ibMainGoHistory.getDrawable().setCallback(null);
		    ibMainGoArchive.getDrawable().setCallback(null);
		    ibMainGoWebBrowser.getDrawable().setCallback(null);
		    ibMainGoYoutube.getDrawable().setCallback(null);
		    ibSubMainSearch.getDrawable().setCallback(null);
		    ibSubMainTopSearchClose.getDrawable().setCallback(null);
		    ibStartWebInputCtList.getDrawable().setCallback(null);
		    ibStartWebInputCtListFront.getDrawable().setCallback(null);
		    ibMainTopSearch.getDrawable().setCallback(null);
		    ibMainLeftReview.getDrawable().setCallback(null);
		    ibMainLeftTrash.getDrawable().setCallback(null);
		    ibMainLeftSettings.getDrawable().setCallback(null);
		    
		    ibMainLeftRecents.getDrawable().setCallback(null);
	  		ibMainLeftGoogleBackup.getDrawable().setCallback(null);
	  		ibMainLeftRestore.getDrawable().setCallback(null);
	  		btnMainLeftProject.getDrawable().setCallback(null);
	  		ibMainLeftSearchPlus.getDrawable().setCallback(null);
	  		
	  		ivFolderMainNoSearchResultInfo.getDrawable().setCallback(null);
		    
		    // Nulling the view fields drops this view's references to them.
		    ibMainBottomMainMenu = null;
			ivMainBackground = null;
			ibMainLeftWebBrowser = null;
			ibMainLeftYoutube = null;
				
			ibSubMainTopMenu = null;
			ibSubMainShare = null;
			ibMainAdd = null;
			ibMainGoProject = null;
			ibMainSearchPlus = null;
			ibMainLeftFavorites = null;
			ibMainLeftAlarm = null;
			ibMainGoFavorites = null;
			ibMainGoAlarm = null;
			ibMainGoHistory = null;
			ibMainGoArchive = null;
			ibMainGoWebBrowser = null;
			ibMainGoYoutube = null;
			
			dlgMemoColorSetting = null;
			dlgCategorySort = null;
			llFolderMainNoSearchResultInfo = null;
			llArchiveRegionBg = null;
			llMainBottomRegion = null;
			ibSubMainSearch = null;
			ibSubMainTopSearchClose = null;
			ibStartWebInputCtList = null;
			ibStartWebInputCtListFront = null;
			ibMainTopSearch = null;
			arFolderDataInfo = null; 
			arMemoDataInfo		= null; //메모리스트 바인딩 정보 
			dlgFinishInfo = null;
			
			dlgCategoryAdd = null; //폴더 등록하기 
			dlgCtModify = null;
			dlgBackup = null;
			dlgRestore = null;
			
			dlgPriority = null;
			dlgCategoryListOption = null;
			
			tvMainLeftAlarm = null;	
			tvMainLeftRecents = null;	
			tvMainLeftBackup = null;	
			tvMainLeftProject = null;	
			tvMainLeftFavorites = null;	
			tvMainLeftReview = null;	
			tvMainLeftTrash = null;	
			
			tvArchiveCnt	= null;
			
			tvDdayMainTitle      = null;
			etDdayMainTopSearch  = null;	
			btnDdayMainTopSearchClose  = null;
			
			ibMainLeftReview		    = null;
	  		ibMainLeftTrash	    		= null;
	  		ibMainLeftSettings	   		= null;
	  		
	  		ibMainLeftRecents 			= null;
	  		ibMainLeftGoogleBackup 		= null;
	  		ibMainLeftRestore			= null;
	  		btnMainLeftProject 			= null;
	  		ibMainLeftSearchPlus 		    = null;
	  		
	  		adapterFolder = null;
	  		adapterMemo = null;
	  		
	  		lvSubFolder = null;
	  		lvSubMemo = null;
	  		
	  		ivFolderMainNoSearchResultInfo = null;
			
	  		metrics = null;
	        smLeftMenuPanel = null;
	        smSlidingPanel = null;
	        smSlidingPanelParameters = null;
	        smLeftMenuPanelParameters = null;
	        
	        flSubMainTopSearch = null;
	        imageLoader = null;
	    	
		} catch (Exception e) {
			Log.i(TAG, ">destroyProc error : " + e.toString());
		}
	}
	
	/* 저장시 디비 입력 시간을 넘겨준다 */
	public synchronized String getEnterTime(){
		// Makes the text key used for new database rows and deletes: the current time in
		// milliseconds as a decimal string.
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		
		String sToday = "" + System.currentTimeMillis();
		
		// A 13-digit value is returned as it is; a longer one keeps only its first 13 digits.
		if(sToday.length() > 13){
			sToday = sToday.substring(0, 13);
		}
	    
		return sToday; 
	}
	
	/* 카테고리별 프로젝트 리스트 팝업창 처리 */
	public synchronized void showCMProjectListPopup(String sUnitEnterTime, String sTitle){
		try{
			// Closes any open project list with popupClose and builds a new one in "list" mode on
			// every call, 90% of the width by 500 dp.
			clearDialogs();
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			if(dlgCMProjectList != null){
				dlgCMProjectList.popupClose();
				dlgCMProjectList = null;
			}
			
			if(dlgCMProjectList == null){
				dlgCMProjectList = new DialogCMProjectList(actMain, sUnitEnterTime, sTitle, "list");
			}
			
			if(dpWidth <= 480){
				dlgCMProjectList.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 500));
			} else {
				dlgCMProjectList.getWindow().setLayout(dpWidth*9/10, dpToPx(actMain, 500));
			}
			dlgCMProjectList.show();
		} catch (Exception e) {
			actMain.applicationRetry( "025");
		}
	}
	
	/**
	 * Opens the option dialog with the folder's key and title.
	 */
	public synchronized void listPopupMenu(CategoryItem ctUnit){
		showCategoryListOptionPopup(ctUnit.getEnterTime(), ctUnit.getCtTitle());
	}
	
	/**
	 * Creates the target .xls file in the cache directory, named after the folder title, then asks
	 * for confirmation; on OK it stores the inputs and starts step 3.
	 */
	public synchronized void saveXls(CategoryItem cItem){
		File cDb;
		String sUrl;
		
		try{
			cDb = new File(actMain.getCacheDir() + File.separator + cItem.getCtTitle() + ".xls" );
			// createNewFile leaves an existing file of the same name in place; jxl writes over its
			// content later. A failure here returns before any dialog is shown.
			cDb.createNewFile();
			sUrl = cDb.getAbsolutePath();
		} catch (Exception e) {
			Log.i(TAG, ">saveXls : error : " + e.toString());
			// No file means nothing to export, so no confirm dialog is shown.
			return;
		}
		
		try {
			//AlertDialog를 통해서 내보내기 여부를 확인한다 
			String sTitleNoti = ResourceUtil.getResourceName(this.actMain, "(R)Miso note", R.string.app_name);
			String sExportXlsData 	= ResourceUtil.getResourceName(this.actMain, "Do you want to export data to excel(xls)?", R.string.msg_export_xls_data);
			String sCkCommonSubmit 	= ResourceUtil.getResourceName(this.actMain, "Ok", R.string.button_ok);
			String sCkCommonCancel 	= ResourceUtil.getResourceName(this.actMain, "Cancel", R.string.button_cancel);
			String sTitleNote = ResourceUtil.getResourceName(this.actMain, "(R)Note", R.string.app_name);
			
	        // Cancel does nothing; only OK starts the export.
	        new AlertDialog.Builder(this.actMain, R.style.CustomAlertDialog)
	        .setIcon(R.drawable.icon_character)
	        .setTitle(sTitleNoti)
	    	.setMessage(sExportXlsData)
	    	.setPositiveButton(sCkCommonSubmit, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			try{
	    				// The worker and the step 3 result read these fields, so they must be set
	    				// before the thread starts.
	    				sLcUrl 		= sUrl;
	    				cLcDb 		= cDb;
	    				cLcItem 	= cItem;

	    				//창을 띄운다 
						showProgressDialog(" data saving ... ");
						//엑셀 파일 생성을 진행한다 
						iLcProcNumber = 3;
						// Step 3 writes the workbook on the worker thread; the UI half shares it
						// only if the write succeeded.
						new Thread(mThreadStartOne).start();  
						
	    			}catch(Exception e){
	    				e.printStackTrace();
	    			}
    			}  
			})
			.setNegativeButton(sCkCommonCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}  
			}) 
			.show();
			
		} catch (Exception e) {
			actMain.applicationRetry( "026");
		}
	}
	
	/* 생성된 엑셀 파일을 공유한다 */
	public synchronized void uiExcelProcResult(){
		// Shares the written workbook through a chooser with a FileProvider content URI for the
		// file at sLcUrl.
		Intent emailIntent = null;
		
		String sTitleNote = ResourceUtil.getResourceName(this.actMain, "(R)Note", R.string.app_name);
		
		try{
			emailIntent = new Intent(Intent.ACTION_SEND);
	        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sTitleNote + " - " + cLcItem.getCtTitle() +".xls");
	        emailIntent.putExtra(Intent.EXTRA_TEXT, "Category name : " + cLcItem.getCtTitle());
	        File nfcFile = new File(sLcUrl);
	        
	        // The authority string must match a FileProvider declared for the app; getUriForFile
	        // throws if the file is outside its configured paths, and the catch then returns
	        // without sharing.
	        emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.actMain, "com.valravo.note.fileprovider", nfcFile));
	        // A generic binary type lets any app that takes file attachments accept the share.
	        emailIntent.setType("application/octet-stream");
	        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		 } catch (Exception e) {
			 e.printStackTrace();
			 // Any error while building the intent cancels the share silently.
			 return;
		 }
		 
		 try{
			 /* 메일을 선택하는 창을 표시한다 */
			 this.actMain.startActivity(Intent.createChooser(emailIntent, "Select mail"));  
		 } catch (Exception e) {
		 }
	}

	/**
	 * Runs on the worker thread as step 3: reads every memo of one folder in the current project
	 * and writes them as a one-sheet workbook to excelFile.
	 */
	public void excelWrite(File excelFile, CategoryItem cItem) throws WriteException, IOException {
        WritableWorkbook workbook = null;
        // Cleared first so that a failure at any point leaves the flag false and the step 3 result
        // does not share a partial file.
        bLcExcelDone = false;
        try {
    		ProjectManager projectManager 	= new ProjectManager(this.actMain);
    		CategoryManager categoryManager = new CategoryManager(this.actMain);
    		HistoryManager historyManager	= new HistoryManager(this.actMain);

    		// Filters by the current project and the folder's key; the blank arguments leave other
    		// filters empty.
    		List<HistoryItem> arHistoryDataInfo  = historyManager.getToFolderHistoryItems(sLcProjectEnterTime, cItem.getEnterTime(), "", "", "");
    		
    		String sCategoryTemp = "Folder contents";
    		String sEnterDtTemp = "Enter Dt";
    		String sTitleTemp   = "Title";
    		String sContentTemp = "Content";

            // jxl's createWorkbook writes to the given file, replacing any content the earlier
            // createNewFile left there.
            workbook = Workbook.createWorkbook(excelFile);

            // create an Excel sheet
            WritableSheet refdSheet = workbook.createSheet(sCategoryTemp, 0);

            // 컬럼 너비 설정
            refdSheet.setColumnView(0,10);

            // Column widths are in characters in jxl: 10 for the date, 20 for title and content.
            refdSheet.setColumnView(1, 20);

            refdSheet.setColumnView(2, 20);

            refdSheet.setColumnView(3, 20);

            // border
            WritableCellFormat cellFormat1 = new WritableCellFormat();
            // Every cell, header included, gets a thin border on all sides.
            cellFormat1.setBorder(Border.ALL, BorderLineStyle.THIN);

            // Label(colomn, row, display )
            Label labelC = new Label(0, 0, sEnterDtTemp, cellFormat1);

            // Row 0 holds the three headers; memos start at row 1.
            refdSheet.addCell(labelC);

            labelC = new Label(1, 0, sTitleTemp, cellFormat1);

            refdSheet.addCell(labelC);

            labelC = new Label(2, 0, sContentTemp, cellFormat1);

            refdSheet.addCell(labelC);

            // 시트, 행, 값
            int refd = 1;
            // Memo i goes to row i+1; e.g. three memos fill rows 1 to 3 in list order.
            for(int i=0; i< arHistoryDataInfo.size(); i++){
            	HistoryItem hItem = arHistoryDataInfo.get(i);
            	
            	String sEnterYmd = hItem.getDdayYmd();
            	String sDdayTitle = hItem.getDdayTitle();
            	String sMemoCt = hItem.getMemoCt();
            	
            	// Columns are date, title and content, read from the memo's getters.
            	labelC = new Label(0, refd, sEnterYmd, cellFormat1);
                refdSheet.addCell(labelC);

                labelC = new Label(1,refd, sDdayTitle, cellFormat1);
                refdSheet.addCell(labelC);

                labelC = new Label(2,refd, sMemoCt, cellFormat1);
                refdSheet.addCell(labelC);
            	
            	refd++;
            }
        	
            // Nothing reaches the file until write(); close() then finishes it.
            workbook.write();

            workbook.close();
            workbook = null;
            // Set only after write and close both succeed, and nulling workbook stops the finally
            // block from closing it a second time.
            bLcExcelDone = true;
        } catch (WriteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // Only an IOException also calls applicationRetry; a WriteException is just printed.
            actMain.applicationRetry( "028");
        } finally {
            // Closes a workbook that an exception left open.
            if(workbook != null){
                try {
                    workbook.close();
                } catch (Exception e) {
                }
            }
        }
    }
	
	public synchronized void deleteConfirm(CategoryItem ciUnit){
		try{
			String sDeleteInfo = ResourceUtil.getResourceName(this.actMain, "Delete?", R.string.history_delete);
			String sTitleNoti = ResourceUtil.getResourceName(this.actMain, "(R)Miso note", R.string.app_name);
			String sCkCommonSubmit 	= ResourceUtil.getResourceName(this.actMain, "Ok", R.string.button_ok);
			String sCkCommonCancel 	= ResourceUtil.getResourceName(this.actMain, "Cancel", R.string.button_cancel);
			
	        new AlertDialog.Builder(this.actMain, R.style.CustomAlertDialog)
	        .setIcon(R.drawable.icon_character)
	        .setTitle(sTitleNoti)
	    	.setMessage(sDeleteInfo)
	    	.setPositiveButton(sCkCommonSubmit, new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int id) {
	    			// OK deletes the folder through step 4; Cancel does nothing.
	    			folderDelete(ciUnit);
	    		}  
			})
			.setNegativeButton(sCkCommonCancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
				}  
			}) 
			.show();
		} catch (Exception e) {
			actMain.applicationRetry( "029");
		}
	}
	
	public synchronized void folderDelete(CategoryItem ciUnit){
		try{
			// Step 4 reads the folder from this field, so it is set before the thread starts.
			ciLcUnit 		= ciUnit; 	/* 폴더 처리 UNIT 설정해준다 */
			iLcProcNumber = 4;
			// The step 4 result refreshes the screen through initApply.
			new Thread(mThreadStartOne).start();  
		} catch (Exception e) {
			actMain.applicationRetry( "030");
		}
	}
	
	/* LIST 정보 출력 */
	public synchronized View outputSearchListUnit(final int iPosition){
		// Builds the view of one memo search result, with touch handlers for opening, priority and
		// completion; it also shows or hides the "no result" panel from the memo count.
		try{
			Log.i(TAG, ">outputSearchList : 메뉴를 추가해준다 ");
			
			// Checked on every row: an empty or null result list shows the panel, any result hides
			// it.
			if(arMemoDataInfo != null){
				if(arMemoDataInfo.size() > 0){
					llFolderMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
				} else {
					llFolderMainNoSearchResultInfo.setVisibility(View.VISIBLE);
				}
			} else {
				llFolderMainNoSearchResultInfo.setVisibility(View.VISIBLE);
			}
			
			if(this.arMemoDataInfo != null){
				// Rows are only built while arMemoDataInfo is not null; otherwise null is
				// returned.
				if(this.arMemoDataInfo.size() >= iPosition){
					final HistoryItem hmUnit = this.arMemoDataInfo.get(iPosition);
					Log.i(TAG, ">outputSearchList : 메뉴를 하나씩 추가해준다 ");
					//Menu처리 
					final View vOne = actMain.getLayoutInflater().inflate(R.layout.unit_dday_main_menu, null);
					
					//각 항목별로 TAG 정보를 설정해준다
					LinearLayout llListOneUnit = (LinearLayout) vOne.findViewById(R.id.llListOneUnit);
					// The tag holds the row's position as text.
					llListOneUnit.setTag(""+iPosition);
					// The colour comes from the memo's ninth extra field; parseColor accepts
					// #RRGGBB or #AARRGGBB, and a bad value throws, which sends code "031".
					llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9())); //색상 정보를 설정해준다 
					// Highlights the row on press, restores its colour on cancel or release, and
					// opens the memo on release; returning true consumes the gesture.
					llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
								if(event.getAction() == MotionEvent.ACTION_DOWN){
									v.setBackgroundColor(Color.parseColor("#FF99FF99"));
								}
								if(event.getAction() == MotionEvent.ACTION_CANCEL){
									v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9())); //색상 정보를 설정해준다
								}
								
								if(event.getAction() == MotionEvent.ACTION_UP){
									
									v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9())); //색상 정보를 설정해준다
									// The memo order and the transaction flag are written before
									// the detail screen starts.
									actMain.setSharePreferenceStringValue("memoSearchOrder", "PRIORITY_DESC");
									// Caption is folder name and count, e.g. "Books(3)".
									String hName = hmUnit.getFolderName()+ "("+hmUnit.getFolderMemoCnt()+")";
									
									actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "N");
										
									//메모 상세 페이지로 이동한다 
									final Intent intent = new Intent(actMain, ActDdayDetail.class);
									// The memo key tells the detail screen which memo to open.
									intent.putExtra("key_timestamp", hmUnit.getEnterTime());
									
									intent.putExtra("fnameNCnt", ""+hName);
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									actMain.startActivity(intent);
								}
								
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});   
					
					//즐겨찾기 여부를 보여준다 
					final ImageView ibUnDdayFavorites = (ImageView) vOne.findViewById(R.id.ibUnDdayFavorites);
					ibUnDdayFavorites.setAdjustViewBounds(true);
					// The first extra field "Y" shows the filled favourite icon; any other value
					// shows the empty one.
					if(hmUnit.getAddinfo1().equals("Y")){
						ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
					} else {
						ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);
					}
					
					//중요도를 보여준다 
					TextView tvPriority = (TextView) vOne.findViewById(R.id.tvPriority);
					try{ 
						String sPriority = hmUnit.getAddinfo4();
						
						// An empty priority shows as 0, and parseInt drops leading zeros, so "007"
						// shows 7; a value that is not a number throws, and the text is left as in
						// the layout.
						if(sPriority.equals("")){
							sPriority = "0";
						}
						tvPriority.setText(String.valueOf(""+Integer.parseInt(sPriority)));
					} catch (Exception e) {
					}
					
					//중요도 수정 영역을 설정해준다 
					ImageView ibUnDdayPriority = (ImageView) vOne.findViewById(R.id.ibUnDdayPriority);
					ibUnDdayPriority.setAdjustViewBounds(true);
					
					// The priority icon opens the priority dialog on release and swallows every
					// other touch.
					ibUnDdayPriority.setOnTouchListener(new View.OnTouchListener(){
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									showPriorityModifyPopup(hmUnit.getEnterTime(), hmUnit.getDdayTitle(), hmUnit);
								} 	
							} catch (Exception e) {
							}
							
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});
					
					/* 메모 제목 */
					String sTitle = hmUnit.getDdayTitle();
					
					TextView tvUnDdayName = (TextView) vOne.findViewById(R.id.tvUnDdayName);
					// ""+ shows a null title as the text "null".
					tvUnDdayName.setText(String.valueOf(""+sTitle));
					tvUnDdayName.setTextColor(Color.parseColor("#333333"));
					
					// Titles use the memo font size from preferences, in dip.
					tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
					tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					
					CheckBox cbUnDdayComplete = (CheckBox) vOne.findViewById(R.id.cbUnDdayComplete);
					
					//완료된 메모는 취소선으로 보여준다 
					if(hmUnit.getCompleteYn()){
						// A completed memo shows a checked box, a grey row and struck-through
						// text; an open one shows a white row and bold text.
						cbUnDdayComplete.setChecked(true); 
						vOne.setBackgroundColor(Color.parseColor("#EAEAEA"));
						tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					} else {
						cbUnDdayComplete.setChecked(false);
						vOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
						tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					}
					
					// The touch is consumed, so the checkbox never toggles itself; the state
					// changes only after step 5 has written the database, when its UI half sets
					// the box from bLcProc.
					cbUnDdayComplete.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								// These shared fields let the UI half of step 5 restyle exactly
								// this row.
								if(event.getAction() == MotionEvent.ACTION_UP){
									//완료 여부 변경을 백그라운드에서 처리한다 
									cbLc = cbUnDdayComplete;
									vwLc = vOne;
									tvLc = tvUnDdayName; 
									hiLcUnit = hmUnit;

									// Each tap starts its own step 5 thread.
									iLcProcNumber = 5;
									new Thread(mThreadStartOne).start(); 
								}

							} catch (Exception e) {
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					
					});
					
					// Returned for outputResultMemo to append to the memo list.
					return vOne;
				} else {
					return null;
				}
			} else {
				return null;
			}
		} catch (Exception e) {
			actMain.applicationRetry( "031");
			return null;
		}
	}
	
	/* LISVIEW 위치 정보를 저장한다  */
	public synchronized void saveListViewPosition(){
		try{
			// Saves the first visible folder row; folder taps and priority and option touches call
			// this before leaving the list.
			this.iLvScrollPosition = lvSubFolder.getFirstVisiblePosition();
		} catch (Exception e) {
			actMain.applicationRetry( "032");
		}
	}
	
	/* LISVIEW 화면 위치를 마지막으로 셋팅해준다 */
	public synchronized void applyListViewPosition(){
		try{
			// Scrolls back to the saved row once the adapter and list are bound; the step 111 and
			// step 1 results both call this.
			if(adapterFolder != null && lvSubFolder != null){
				adapterFolder.notifyDataSetChanged();
				lvSubFolder.clearFocus();
		        lvSubFolder.requestFocusFromTouch();

		        // Posting runs the selection after the pending layout pass, when the list has its
		        // rows.
		        lvSubFolder.post(new Runnable() {
					@Override
			          public void run() {
			              // 선택 효과
			        	  try{
			        		  if(lvSubFolder != null){
					              // Marks and scrolls to the saved row; an index past the end is
					              // caught and ignored.
					              lvSubFolder.setItemChecked(iLvScrollPosition, true);
					              lvSubFolder.setSelection(iLvScrollPosition);
			        		  }
						  } catch (Exception e) {
					      }
			          }
		        });
		        lvSubFolder.requestFocus();
		        // Only records the index in the adapter.
		        adapterFolder.setSelectedItem(iLvScrollPosition);
			}
		} catch (Exception e) {
			actMain.applicationRetry( "033, " + e.toString());
		}
	}
	
	/* 폴더 목록 뷰를 만들어준다 */
	public synchronized void outputMenuList(){
        // Builds a row for each folder into arLastListView and posts each folder's persistent
        // notification on the way; a single blank row is added at the end.
        try{
        	Log.i(TAG, ">outputMenuList : 메뉴를 추가해준다 ");
        	
			if(arFolderDataInfo != null){
				for(int i=0; i<arFolderDataInfo.size(); i++){
					final CategoryItem ctUnit = arFolderDataInfo.get(i);
					Log.i(TAG, ">outputMenuList : 메뉴를 하나씩 추가해준다 ");
					//Menu처리 
					View vOne = null;

					//상단바 알림 설정을 반영해준다 
					topBarSetting(ctUnit);
			    	
					// Rows are inflated without a parent; the list adapter returns them as they
					// are.
					vOne = actMain.getLayoutInflater().inflate(R.layout.unit_main_menu, null);
					
					//각 항목별로 TAG 정보를 설정해준다
					LinearLayout llListOneUnit = (LinearLayout) vOne.findViewById(R.id.llListOneUnit);
					// The tag holds the folder's list index as text.
					llListOneUnit.setTag(""+i);
					
					//색상 정보를 설정해준다 
					llListOneUnit.setBackgroundColor(android.graphics.Color.parseColor(ctUnit.getAddinfo9())); 
					
					// Highlights on press, restores the folder colour on cancel or release, and
					// opens the folder's memo screen on release; returning true consumes the
					// gesture.
					llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
								if(event.getAction() == MotionEvent.ACTION_DOWN){
									v.setBackgroundColor(android.graphics.Color.parseColor("#FF99FF99"));
								}
								if(event.getAction() == MotionEvent.ACTION_CANCEL){
									v.setBackgroundColor(android.graphics.Color.parseColor(ctUnit.getAddinfo9())); 
								}
								if(event.getAction() == MotionEvent.ACTION_UP){
									v.setBackgroundColor(android.graphics.Color.parseColor(ctUnit.getAddinfo9())); 
									// Before opening the folder: the favourites filter is cleared,
									// the folder key is stored, and the memo transaction flag is
									// set to "N".
									actMain.setSharePreferenceStringValue("favorites", "");
									// The memo screen is expected to find its folder from this
									// preference, since the intent carries only the title and
									// count.
									actMain.setSharePreferenceStringValue("folder_enter_time", ctUnit.getEnterTime());
									actMain.setSharePreferenceStringValue("memo_transaction_yn", "N");
									
									//LISTVIEW의 위치를 저장해준다 
									saveListViewPosition();
									
									//폴더의 메모 목록 페이지로 이동한다 
									final Intent intent = new Intent(actMain, ActDdayMain.class);
									// Passes the title and memo count as text extras.
									intent.putExtra("fnameNCnt", ""+ctUnit.getCtTitle());
									intent.putExtra("fnameMemoCnt", ""+ctUnit.getMemoCnt());

									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									actMain.startActivity(intent);
								}
								
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});   
					
					ImageView ibUnDdayFavorites = (ImageView) vOne.findViewById(R.id.ibUnDdayFavorites);
					ibUnDdayFavorites.setAdjustViewBounds(true);
					// The favourite icon on folder rows consumes touches and does nothing else.
					ibUnDdayFavorites.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					
					});
					
					TextView tvPriority = (TextView) vOne.findViewById(R.id.tvPriority);
					try{ 
						// Same priority display rule as memo rows: "" shows 0, "007" shows 7.
						String sPriority = ctUnit.getAddinfo4();
						
						if(sPriority.equals("")){
							sPriority = "0";
						}
						tvPriority.setText(String.valueOf(""+Integer.parseInt(sPriority)));
					} catch (Exception e) {
					}
					
					ImageView ibUnDdayPriority = (ImageView) vOne.findViewById(R.id.ibUnDdayPriority);
					ibUnDdayPriority.setAdjustViewBounds(true);
					
					// Saves the scroll position, then opens a new priority dialog for this folder.
					ibUnDdayPriority.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									//중요도 수정창을 열어준다 
									saveListViewPosition();
									showCategoryPriorityPopup(ctUnit.getEnterTime(), ctUnit.getCtTitle(), ctUnit);
								} 
								
							} catch (Exception e) {
							}
							
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					 }); 
					
					ImageView ibUnDdaySettings = (ImageView) vOne.findViewById(R.id.ibUnDdaySettings);
					ibUnDdaySettings.setAdjustViewBounds(true);
					// Saves the scroll position, then opens the option dialog for this folder.
					ibUnDdaySettings.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									//폴더 옵션창을 열어준다 
									saveListViewPosition();
									listPopupMenu(ctUnit);
								}

							} catch (Exception e) {
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					
					});
					
					// Holds the folder's memo count, not its title.
					String sTitle = ctUnit.getMemoCnt();
					
					TextView tvUnDdayName = (TextView) vOne.findViewById(R.id.tvUnDdayName);
					// Shown as title plus count, e.g. "Books (3)".
					tvUnDdayName.setText(String.valueOf(""+ctUnit.getCtTitle()+" ("+ sTitle +")"));
					tvUnDdayName.setTextColor(Color.parseColor("#333333"));
					tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeCategory);
					tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					
					// Row order follows arFolderDataInfo, so page indices match folder indices.
					arLastListView.add(vOne);
				}
				
				//마지막에 빈 공간을 넣어준다 
				View vBlankList = actMain.getLayoutInflater()
						.inflate(R.layout.unit_blank_info, null);
				// The trailing blank is the element outputResult leaves out with its size - 1
				// bound.
				arLastListView.add(vBlankList);
			}
		  } catch (Exception e) {
			actMain.applicationRetry( "034");
		}
	}
	
	/* 상단바 고정 알림을 설정해준다 */
	public synchronized void topBarSetting(CategoryItem ciUnit){
		// Posts an ongoing notification for a folder whose bar flag is "Y"; tapping it starts
		// LauncherActivity with the folder key.
		try{
			if(ciUnit.getBarYn().equals("Y")){
				final String sTopbarTitle = ciUnit.getCtTitle(); //탑바 보여줄 정보 
				
				// CLEAR_TOP and the folder key extra go into the content intent.
				Intent notificationIntent = new Intent(actMain, LauncherActivity.class);
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				notificationIntent.putExtra("noti_timestamp", ciUnit.getEnterTime());
				
				NotificationManager mNotificationManager = (NotificationManager) 
						actMain.getSystemService(Context.NOTIFICATION_SERVICE);
				
				// Android 8 and later need a channel, which is created before notify; earlier
				// versions post without one.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
					try{
						// The id is the four characters before the key's last one: key
						// "1234567030" gives substring(5,9) = "7030", so id 7030. A key with
						// non-digits there throws, the catch prints it, and no notification is
						// posted.
						int iNumberId = Integer.parseInt(ciUnit.getEnterTime().substring(ciUnit.getEnterTime().length()-5, ciUnit.getEnterTime().length()-1)); //0~9999 범위의 알림 ID 
						
						PendingIntent pendingNotificationIntent = null;
						// From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE
						// is added; the id doubles as request code so each folder gets its own
						// PendingIntent.
						if(Build.VERSION.SDK_INT >= 31) {
							pendingNotificationIntent = PendingIntent.getActivity(actMain, iNumberId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
						} else {
							pendingNotificationIntent = PendingIntent.getActivity(actMain, iNumberId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						
						// Ongoing and not auto-cancelled, so the notification stays until
						// topBarSettingAllRelease cancels it.
						NotificationCompat.Builder builder 
								= new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1").setSmallIcon(R.drawable.icon_start57)
								.setContentTitle(ciUnit.getCtTitle()) //제목을 설정
								.setContentText(sTopbarTitle)  //내용설정
								.setAutoCancel(false)  
								.setOngoing(true)
								.setContentIntent(pendingNotificationIntent);
						
						CharSequence name = "Channel miso note readable title";
						int importance = NotificationManager.IMPORTANCE_DEFAULT;
				        NotificationChannel channel = new NotificationChannel("fcm_com_valravo_note_channel_1", name, importance);
				        // Creating a channel whose id already exists does not make a second one,
				        // so doing this for every folder on every refresh is harmless.
				        mNotificationManager.createNotificationChannel(channel);
				        
				       if(mNotificationManager != null){
				        	// Tag (full key) plus numeric id identify the notification; posting
				        	// again with the same pair replaces it instead of adding another.
				        	mNotificationManager.notify(ciUnit.getEnterTime(), Integer.parseInt(ciUnit.getEnterTime().substring(ciUnit.getEnterTime().length()-5, ciUnit.getEnterTime().length()-1)), builder.build());
				       }
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try{
						int iNumberId = Integer.parseInt(ciUnit.getEnterTime().substring(ciUnit.getEnterTime().length()-5, ciUnit.getEnterTime().length()-1)); //0~9999 범위의 알림 ID 
						
						PendingIntent pendingNotificationIntent = null;
						
						if(Build.VERSION.SDK_INT >= 31) {
							pendingNotificationIntent = PendingIntent.getActivity(actMain, iNumberId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
						} else {
							pendingNotificationIntent = PendingIntent.getActivity(actMain, iNumberId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						}
						
						RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

						// This branch uses an empty content text; only the title shows the folder
						// name.
						NotificationCompat.Builder builder 
								= new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1").setSmallIcon(R.drawable.icon_start57)
								.setContentTitle(ciUnit.getCtTitle()) //제목을 설정
								.setContentText("")
								.setAutoCancel(false)  
								.setOngoing(true) 
								.setContentIntent(pendingNotificationIntent);
						
						mNotificationManager.notify(ciUnit.getEnterTime(), Integer.parseInt(ciUnit.getEnterTime().substring(ciUnit.getEnterTime().length()-5, ciUnit.getEnterTime().length()-1)), builder.build());
						
					} catch (Exception e) {
						e.printStackTrace();
					}				
				}
			}
		} catch (Exception e) {
			actMain.applicationRetry( "035");
		}
	}
	
	/* 상단바 고정 알림을 모두 해제해준다 */
	public synchronized void topBarSettingAllRelease(){
		try{
			// Cancels the notification of every loaded folder using the same tag and id pair that
			// topBarSetting posts with.
			if(arFolderDataInfo != null){
				for(int i=0; i<arFolderDataInfo.size(); i++){
					try{
						CategoryItem ctUnit = arFolderDataInfo.get(i);
						NotificationManager mNotificationManager = (NotificationManager) 
								actMain.getSystemService(Context.NOTIFICATION_SERVICE);
						
						// Same id rule as topBarSetting, e.g. key "1234567030" gives 7030; a
						// failure on one folder is printed and the loop moves on.
						int iNumberId = Integer.parseInt(ctUnit.getEnterTime().substring(ctUnit.getEnterTime().length()-5, ctUnit.getEnterTime().length()-1)); //0~9999 범위의 알림 ID 
						if(mNotificationManager != null){
							mNotificationManager.cancel(ctUnit.getEnterTime(), iNumberId);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}	
				}
			}
		} catch (Exception e) {
			actMain.applicationRetry( "036");
		}
	}
	
	//////////////////////////////////////////////////
	/* MENU ANIMATION PROC */
	//////////////////////////////////////////////////
	
	void menuLeftSlideAnimationToggle() {
		// Opens or closes the left menu depending on isLeftExpanded; the state flips before the
		// animation object is made.
		try{
			if(smLeftMenuPanel != null){
				if (!isLeftExpanded) {
					isLeftExpanded = true;
		            // The menu panel is made visible before the animation so it shows as the
		            // sliding panel moves aside.
		            smLeftMenuPanel.setVisibility(View.VISIBLE);
		            @SuppressWarnings({ "unused", "deprecation" })
					ExpandAnimation expandAni = new ExpandAnimation(
		                    smSlidingPanel, panelWidth,
		                    "left",
		                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
		                    TranslateAnimation.RELATIVE_TO_SELF, (float) 0.5,
		                    TranslateAnimation.ABSOLUTE, 0.0f,
		                    TranslateAnimation.ABSOLUTE, 0.0f);
		            // Every view under the parent of the content layout is disabled, except the
		            // menu button, so only the menu and the overlay react while it is open.
		            FrameLayout frameLayout =  (FrameLayout) findViewById(R.id.smLlFragment).getParent();
		            enableDisableViewGroup(frameLayout, false);
		            
		            LinearLayout ll_empty 	= (LinearLayout) findViewById(R.id.ll_empty);
		            // The overlay is shown, and any touch on it closes the menu through this same
		            // method.
		            ll_empty.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_empty).setEnabled(true);
					findViewById(R.id.ll_empty).setOnTouchListener(new View.OnTouchListener() {

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							menuLeftSlideAnimationToggle();
							return true;
						}
					});
				} else {
					// Closing mirrors opening: re-enables the content and hides and disables the
					// overlay.
					isLeftExpanded = false;
					@SuppressWarnings({ "unused", "deprecation" })
					CloseAnimation closeAni = new CloseAnimation(smSlidingPanel, panelWidth,
		                    TranslateAnimation.RELATIVE_TO_SELF, (float) 0.5,
		                    TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
		                    TranslateAnimation.ABSOLUTE, 0.0f,
		                    TranslateAnimation.ABSOLUTE, 0.0f); 
		            FrameLayout frameLayout =  (FrameLayout) findViewById(R.id.smLlFragment).getParent();
		            enableDisableViewGroup(frameLayout, true);
		            
		            LinearLayout ll_empty 	= (LinearLayout) findViewById(R.id.ll_empty);
		            ll_empty.setVisibility(View.GONE);
					findViewById(R.id.ll_empty).setEnabled(false);
				}
			}
		}catch(Exception e){
			actMain.applicationRetry( "037, " + e.toString());
		}

	}
	
	/**
	 * Sets enabled on every child, walking nested groups; the view with the menu button's id and
	 * its subtree are skipped so the menu can still be closed.
	 */
	public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
	    try{
	    	int childCount = viewGroup.getChildCount();
	    	for (int i = 0; i < childCount; i++) {
		        View view = viewGroup.getChildAt(i);
		        
		        if(view.getId() == R.id.ibSubMainTopMenu){
		        	//메뉴 버튼은 상태를 바꾸지 않는다 
		        } else {
		        	view.setEnabled(enabled);
			        if (view instanceof ViewGroup) {
			            // Recursion reaches every level under the group.
			            enableDisableViewGroup((ViewGroup) view, enabled);
			        }
		        }
		    }
	    }catch(Exception e){
	    }

	}  
	
	@SuppressWarnings("deprecation")
	public synchronized void goRestore(){
		try{
			// Checks for a backup file in the external storage folder, then copies it over the
			// live database, re-arms notifications and alarms, and refreshes the screen.
			String sRestoreFail 	= ResourceUtil.getResourceName(this.actMain, "Fail restore", R.string.msg_restore_fail);
			String sNotExistBackupFile 		= ResourceUtil.getResourceName(this.actMain, "Do not exist backup file", R.string.msg_not_exist_backup_file);
			
			try{
				// Looks for the backup in a fixed folder at the root of external storage.
				File mindbox_dir = new File(Environment.getExternalStorageDirectory(), "misonote");
				
				String fileFS = "miso_note_history.db";     
				File sdPath = Environment.getDataDirectory();
				
				// A folder that cannot be created means no backup can be there, so restore stops
				// with a message.
				if (!mindbox_dir.exists()) {
					//해당 디렉토리 생성
					if (!mindbox_dir.mkdirs()) {
						Log.w(TAG, "Couldn't make dir " + mindbox_dir);
						actMain.alertCommonMsg(sRestoreFail);
					    return;
					}
				}
				
				File restoreDataFile = new File(mindbox_dir, fileFS); 
				
				// Restore goes on only when the backup file exists; its path is kept in
				// sLcDbSavePath.
				if (restoreDataFile.exists()) {
					sLcDbSavePath = restoreDataFile.getAbsolutePath();
				} else {
					actMain.alertCommonMsg(sNotExistBackupFile);
					return;
				}
		    } catch (Exception e) {
		        actMain.alertCommonMsg(sNotExistBackupFile);
		        return;
		    }
    		
    		// dbRestore reports its own success or failure in a toast; the steps below run either
    		// way.
    		dbRestore();
    		
    		//복원 후 알림과 알람을 다시 설정해준다 
    		BatchNotiAndAlarm thread = new BatchNotiAndAlarm(); 
    		// Re-arms notifications and alarms from the database that was just restored.
    		thread.setThisContext(actMain);
    		thread.startNotiAndAlarm();
    		
    		// Reloads folders and archive count from the restored database.
    		initApply();
    		actMain.setSharePreferenceStringValue("backNotiSetting", "Y");
		} catch (Exception e) {
			actMain.applicationRetry( "038");
		}
	}
	
	/**
	 * Copies the live database into the app's private backup folder; dbBackup reports the result.
	 */
	public synchronized void goBackup(){
		dbBackup();
	}
	
	/**
	 * Shares the backup file in the app's private backup folder through a chooser; it copies
	 * nothing, so it sends the file dbBackup last wrote.
	 */
	public synchronized void goBackupSend(){
		try {
			// The folder name comes from getSShortCutKey of a newly made MyApp object.
			MyApp app = new MyApp();
			String sCurrentPack = app.getSShortCutKey();
			
			// getDir opens a private folder under the app's data, creating it if it does not
			// exist.
			File mindbox_dir = actMain.getDir(sCurrentPack, 0);
			String path2 = mindbox_dir.getPath();
			
			File sdPath = Environment.getDataDirectory();
			
			if (!mindbox_dir.exists()) {
				//해당 디렉토리 생성
				if (!mindbox_dir.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + mindbox_dir);
					return;
				}
			}
			
			String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db";
			File currentDB = new File(sdPath, currentDBPath);
			File backupDB = new File(mindbox_dir, "miso_note_history.db");
			
			sLcDbSavePath = backupDB.getAbsolutePath();
			
		} catch (Exception e) {
			Log.i(TAG, ">onClick : 백업 error : " + e.toString());
			return;
		}
		
		String sTitleNote = ResourceUtil.getResourceName(this.actMain, "(R)Note", R.string.app_name);
		
		try {
			/* 메일 전송을 위한 자원 */
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	        emailIntent.putExtra(Intent.EXTRA_SUBJECT, sTitleNote + " - Backup file" );
	        emailIntent.putExtra(Intent.EXTRA_TEXT, "Backup file \n\n" + sLcDbSavePath);
	        File nfcFile = new File(sLcDbSavePath);
	        
	        // Shared through the same FileProvider authority as the Excel export.
	        emailIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this.actMain, "com.valravo.note.fileprovider", nfcFile));
	        emailIntent.setType("application/octet-stream");
	        emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			
	        // A missing backup file or a path outside the provider's paths throws and sends code
	        // "039".
	        this.actMain.startActivity(Intent.createChooser(emailIntent, "Select mail"));  
		 
		 } catch (Exception e) {
			 e.printStackTrace();
			 actMain.applicationRetry( "039"); 
		 }
	}
	
	/**
	 * Overwrites the live database file with the backup from the external storage folder.
	 */
	public synchronized void dbRestore(){
    	String sDontRestore = ResourceUtil.getResourceName(this.actMain, "Fail restore",  R.string.msg_dont_restore);
    	String sRestoreSuccess = ResourceUtil.getResourceName(this.actMain, "Success restore", R.string.msg_restore_success);
	    
		try {
		    File mindbox_dir = new File(Environment.getExternalStorageDirectory(), "misonote");
		    
		    File sdPath = Environment.getDataDirectory();
		    if (!mindbox_dir.exists()) {
				//해당 디렉토리 생성
				if (!mindbox_dir.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + mindbox_dir);
					actMain.alertCommonMsg(sDontRestore);
				    return;
				}
		    }
		    	    	    
	        String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db";
			
			// The live database path comes from the system for this file name.
			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File backupDB = new File(mindbox_dir, "miso_note_history.db"); // Restore할 파일명. 

			// FileOutputStream truncates the live database before the copy; try-with-resources
			// closes both channels even when the copy fails.
			try (FileChannel src = new FileInputStream(backupDB).getChannel();
					FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
				// Copies the whole backup in one transfer, sized to the source at the time it was
				// opened.
				dst.transferFrom(src, 0, src.size());
			}
			
			Toast.makeText(this.actMain, sRestoreSuccess, 
					   Toast.LENGTH_SHORT).show();
			
 		} catch (Exception e) {
 			Toast.makeText(this.actMain, sDontRestore + e.toString(), 
			   Toast.LENGTH_SHORT).show();
 		} 
	}
	
    /**
     * Copies the live database into the app's private folder, replacing any earlier backup.
     */
    public synchronized void dbBackup(){
    	
    	String strMsgFail 		= ResourceUtil.getResourceName(this.actMain, "Fail backup", R.string.msg_backup_fail);
    	
    	String strMsgSuccess 	= ResourceUtil.getResourceName(this.actMain, "Success backup", R.string.msg_backup_success);
    		
		try {
			MyApp app = new MyApp();
			String sCurrentPack = app.getSShortCutKey();
			
			// The folder name comes from a newly made MyApp; getDir creates the folder if needed.
			File mindbox_dir = actMain.getDir(sCurrentPack, 0);
			String path2 = mindbox_dir.getPath();
			
			File sdPath = Environment.getDataDirectory();
			if (!mindbox_dir.exists()) {
				//해당 디렉토리 생성
				if (!mindbox_dir.mkdirs()) {
					Log.w(TAG, "Couldn't make dir " + mindbox_dir);
					actMain.alertCommonMsg(strMsgFail);
				    return;
				}
			}
			
			String currentDBPath = "//data//" + aplMy.getSShortCutKey() + "//databases//miso_note_history.db";
			File currentDB = actMain.getDatabasePath("miso_note_history.db");
			File backupDB = new File(mindbox_dir, "miso_note_history.db"); // 백업할 파일명.
			// The target is truncated, then the source is copied in full; both channels are closed
			// by try-with-resources.
			try (FileChannel src = new FileInputStream(currentDB).getChannel();
					FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
				dst.transferFrom(src, 0, src.size());
			}
			
			Toast.makeText(this.actMain, strMsgSuccess, 
					   Toast.LENGTH_SHORT).show();
			
    		} catch (Exception e) {
    			Toast.makeText(this.actMain, strMsgFail, 
    					   Toast.LENGTH_SHORT).show();
    		} 
    } 
	
	/* 구글 드라이브 백업 페이지로 이동한다 */
	public synchronized void execGoogleBackupPlus(){
		// Opens the Drive backup screen with CLEAR_TOP.
		Intent intent = new Intent(actMain, DriveTestActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(intent);
	}
		
	/**
	 * Offers a single Restore button, which opens the restore dialog; the alert can be cancelled.
	 */
	public synchronized void execDiskBackupPlus(){
		/* 창을 열어준다 */
		String sTitleNote = ResourceUtil.getResourceName(this.actMain, "(R)Miso note", R.string.app_name);

		String strMsgConf = "";

		strMsgConf += "Disk restore" + "\n";
		strMsgConf += "Please select your desired menu " + "\n";
		
        new AlertDialog.Builder(this.actMain, R.style.CustomAlertDialog)
        .setIcon(R.drawable.icon_character)
        .setCancelable(true)
        .setTitle(sTitleNote)
        .setMessage(strMsgConf)
        .setPositiveButton("Restore", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
					showRestorePopup();
			}  
		})
		.show();
	}
	
	/**
	 * Closes the search: hides the memo list and search bar, shows the folder list and add button,
	 * clears the query and memo data, then refreshes without a filter.
	 */
	public synchronized void goSearchClose(){
		try{
			// Hidden first so no empty-result notice stays on the folder list.
			llFolderMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
			lvSubMemo.setVisibility(View.INVISIBLE);

			ibMainAdd.setVisibility(View.VISIBLE);	
			lvSubFolder.setVisibility(View.VISIBLE);				
			actMain.bMainPageYn = true;
			
			flSubMainTopSearch.setVisibility(View.INVISIBLE);
			
			//키보드 처리를 해준다 
			etDdayMainTopSearch.setText("");
			// The field is emptied first, so the refresh that follows loads every folder.
			hiddenKeyboard();
			
			/* 초기데이터환경을 삭제해준다.*/
			if(this.adapterMemo != null){
				if(this.arMemoDataInfo != null){
					this.arMemoDataInfo.clear();
				}
				
				if(arMemoListView != null){
					arMemoListView.clear();
				}
				
				adapterMemo.notifyDataSetChanged();
			}
			
			// Cleared so the step 111 result no longer refocuses the search field.
			bKeyboardOn = false;
			
			/* 검색 값을 비워주고 화면을 초기화 해준다 */
			initApply();
			} catch (Exception e) {
			}
	}
	
	/* 플러스 웹브라우져 GET */
	public synchronized void goPlusWebbrowser(){
		// Opens the web page screen with the last web keyword, or "google" when none is stored.
		actMain.bMainPageYn = true;
		
		String sKeyword = actMain.getSharePreferenceStringValue("weldanex");
		
		// An empty stored keyword is replaced by "google" and written to both keys; otherwise the
		// stored value is written back unchanged.
		if(sKeyword.equals("")){
			sKeyword = "google";
			actMain.setSharePreferenceStringValue("keyword_search_plus", "google");
			actMain.setSharePreferenceStringValue("weldanex", "google");
		} else {
			actMain.setSharePreferenceStringValue("keyword_search_plus", sKeyword);
			actMain.setSharePreferenceStringValue("weldanex", sKeyword);
		}
		
		// The search flag and the engine URL prefix are stored in preferences before the web page
		// screen starts.
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		actMain.setSharePreferenceStringValue("web_search_engine", "https://www.google.com/search?q=");
		Intent intent = new Intent(actMain, ActWebpage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(intent);
	}
	
	/* 플러스 유투브 브라우져 GET */
	public synchronized void goPlusYoutube(){
		// Opens the video page screen with the last video keyword, or "google" when none is
		// stored, after storing the flag and search URL prefix.
		actMain.bMainPageYn = true;
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		
		String sLangGubun = actMain.getSharePreferenceStringValue("language");
		
		String sYoutubeKeyword = actMain.getSharePreferenceStringValue("youtube_keyword");
		
		if(sYoutubeKeyword.equals("")){
			sYoutubeKeyword = "google";
			actMain.setSharePreferenceStringValue("youtube_keyword", "google");
		} else {
			actMain.setSharePreferenceStringValue("youtube_keyword", sYoutubeKeyword);
		}
		
		actMain.setSharePreferenceStringValue("youtube_search_engine", "https://m.youtube.com/results?search_query=");
		Intent intent = new Intent(actMain, ActYoutubePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(intent);
	}
	
	/* 클릭 이벤트 처리 */
	public synchronized void clickProc(View v){
		// Dispatches clicks by comparing ids in order, so the first match wins. Opening search
		// sets actMain.bMainPageYn to false; most other branches set it to true. Any exception
		// sends code "040".
		try {
			
	    	// Opens the search bar and raises the keyboard on the search field.
	    	if(v.getId() == this.ibSubMainSearch.getId()){
	    		//검색창 보여주기 
	    		Log.i(TAG, ">onClick : 검색 좀 띄워준다 ");
	    		actMain.bMainPageYn = false;
	    		bKeyboardOn = true;
	
	    		flSubMainTopSearch.setVisibility(View.VISIBLE);
				etDdayMainTopSearch.requestFocus();
				showSoftInput(etDdayMainTopSearch);
		    } else if(v.getId() == this.ibMainTopSearch.getId()){ 
		    	// Same action as the keyboard's search key: store and record a non-empty query,
		    	// then allSearch.
		    	Log.i(TAG, ">onClick : 검색 처리 ");
		    	//안드로이드 키보드를 제거한다 
				immMaster.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(),0);
				String sSearchEdit = etDdayMainTopSearch.getText().toString(); 
				
				if(!sSearchEdit.equals("")){
					//공유 정보 설정해준다 
					actMain.setSharePreferenceStringValue("keyword_search_plus", sSearchEdit);
					//키워드 추가해준다 
					setRecentKeyword(sSearchEdit);
				}
				
				//검색 결과 내용을 가져와서 출력해준다
				allSearch();
		    } else if(v.getId() == this.ibStartWebInputCtList.getId() || v.getId() == this.ibStartWebInputCtListFront.getId()){ 
		    	// Opens the search bar without the keyboard and shows the recent keyword popup.
		    	Log.i(TAG, ">onClick : 검색 목록 ");
		    	actMain.bMainPageYn = false;
		    	bKeyboardOn = true;
	
	    		flSubMainTopSearch.setVisibility(View.VISIBLE);
	    		
				hiddenKeyboard();
			
				//최근 검색 키워드 목록을 보여준다 
				showKeywordPopup();
		    } else if(v.getId() == this.ibSubMainTopSearchClose.getId()){ 
		    	//x버튼 선택시 검색 키워드 처리
		    	Log.i(TAG, ">onClick : x 선택시, 클리어하고 검색 ");
		    	// Clears the query and refreshes without a filter, but keeps the search bar open
		    	// and the keyboard up for a new query.
		    	etDdayMainTopSearch.setText("");
		    	initApply();
		    	actMain.bMainPageYn = false;
		    	bKeyboardOn = true;
	    		flSubMainTopSearch.setVisibility(View.VISIBLE);
				etDdayMainTopSearch.requestFocus();
				showSoftInput(etDdayMainTopSearch);
			} else if(v.getId() == this.btnDdayMainTopSearchClose.getId()){ 
		    	//검색 레이아웃 닫기 
		    	Log.i(TAG, ">onClick : 검색 레이아웃 close ");
		    	// Closes the search bar and reloads every folder.
		    	goSearchClose();
			} else if(v.getId() == this.btnMainLeftProject.getId()){ 
		    	//프로젝트 페이지로 이동 
		    	Log.i(TAG, ">onClick : 프로젝트 ");
		    	// Same path as goProjectPage's OK button, without the alert.
		    	actMain.bMainPageYn = true;
				menuLeftSlideAnimationToggle();
						
				//전 정보를 기억하지 않는다를 의미한다 
				actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
				Intent intent = new Intent(actMain, ActProject.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				actMain.startActivity(intent);
			} else if(v.getId() == this.ibMainLeftSearchPlus.getId() || v.getId() == this.ibMainSearchPlus.getId()){ 	
		    	//>>검색 플러스 처리 
		    	Log.i(TAG, ">onClick : 검색 + ");
		    	// Opens the search plus screen with the favourites filter cleared.
		    	actMain.bMainPageYn = true;
		    	actMain.setSharePreferenceStringValue("all_search_favorites", "");
				Intent intent = new Intent(actMain, ActSearchPlus.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftFavorites.getId()){ 
		    	
		    	Log.i(TAG, ">onClick : 즐겨찾기 ");
		    	actMain.bMainPageYn = true;
		    	menuLeftSlideAnimationToggle();
				// Same screen with the favourites filter "Y"; this left menu branch also toggles
				// the menu closed first.
				actMain.setSharePreferenceStringValue("all_search_favorites", "Y");
				Intent intent = new Intent(actMain, ActSearchPlus.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainGoFavorites.getId()){ 
		    	
		    	Log.i(TAG, ">onClick : 즐겨찾기 ");
		    	// The bottom favourites button opens the same filtered screen without touching the
		    	// menu or actMain.bMainPageYn.
		    	actMain.setSharePreferenceStringValue("all_search_favorites", "Y");
				Intent intent = new Intent(actMain, ActSearchPlus.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainGoAlarm.getId()){ 
		    	Log.i(TAG, ">onClick : 알람페이지로 이동한다 ");
		    	Intent intent = new Intent(actMain, ActAlarm.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainGoHistory.getId()){
		    	Log.i(TAG, ">onClick : HISTORY 선택");
		    	
		    	// History and Recents open the same screen.
		    	actMain.bMainPageYn = true;
		    	final Intent intent = new Intent(actMain, ActHistory.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainGoYoutube.getId()){
		    	Log.i(TAG, ">onClick : 유투브 브라우져 선택");
		    	goPlusYoutube();
		    } else if(v.getId() == this.ibMainGoWebBrowser.getId()){
		    	Log.i(TAG, ">onClick : 웹브라우져 선택");
		    	goPlusWebbrowser();
		    } else if(v.getId() == this.ibMainGoArchive.getId()){
		    	Log.i(TAG, ">onClick : archive(임시저장소) 선택");
		    	actMain.bMainPageYn = true;
	    		
		    	final Intent intent = new Intent(actMain, ActArchive.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftAlarm.getId()){ 
		    	Log.i(TAG, ">onClick : 알람 ");
		    	
		    	actMain.bMainPageYn = true;
		    	menuLeftSlideAnimationToggle();
		    	actMain.setSharePreferenceStringValue("all_alarm_favorites", "");
				Intent intent = new Intent(actMain, ActAlarm.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftRecents.getId()){ 
		    	Log.i(TAG, ">onClick : Recents ");
		    	
		    	actMain.bMainPageYn = true;
		    	final Intent intent = new Intent(actMain, ActHistory.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftGoogleBackup.getId()){ 
		    	Log.i(TAG, ">onClick : 구글 백업/복원영역 ");
		    	
		    	actMain.bMainPageYn = true;
		    	execGoogleBackupPlus();
		    } else if(v.getId() == this.ibMainLeftRestore.getId()){ 
		    	Log.i(TAG, ">onClick : 디스크 백업/복원 영역 ");
		    	
		    	// Disk backup and restore go through MainActivity's permission checks with
		    	// "DISK_BACKUP+"; nothing else happens here.
		    	actMain.bMainPageYn = true;
				//권한 확인 후 디스크 백업/복원을 진행한다 
				actMain.checkPermission1000();
		    	actMain.checkPermission2000("DISK_BACKUP+");
		    	
		    	actMain.getSharePreferenceStringValue("auth_check_yn").equals("Y");
		    } else if(v.getId() == this.ibMainLeftReview.getId()){ 
		    	Log.i(TAG, ">onClick : 리뷰쓰기 선택");
		    	
		    	// Opens the store page for the app's package name, then finishes the activity.
		    	actMain.bMainPageYn = true;

				//플레이스토어 URL을 넣어준다 
				Uri uri = Uri.parse("market://details?id=" + aplMy.getPackageName());
				Intent it = new Intent(Intent.ACTION_VIEW,uri);
				actMain.startActivity(it);
				actMain.finish();
		    } else if(v.getId() == this.ibMainLeftTrash.getId()){
		    	Log.i(TAG, ">onClick : 휴지통 선택");
		    	
		    	actMain.bMainPageYn = true;
		    	// Trash and Settings both set "main_folder_transaction_yn" to "Y" before opening
		    	// their screens.
		    	actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
				//휴지통 페이지로 이동한다 
				Intent intent = new Intent(actMain, ActTrash.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftSettings.getId()){
		    	Log.i(TAG, ">onClick : 설정 선택");
		    	actMain.bMainPageYn = true;
				actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
				//설정 상세 페이지로 이동한다 
				Intent intent = new Intent(actMain, ActSettingMain.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);
		    } else if(v.getId() == this.ibMainLeftWebBrowser.getId()){
		    	Log.i(TAG, ">onClick : 좌측메뉴, 웹브라우저 ");
		    	goPlusWebbrowser();
		    } else if(v.getId() == this.ibMainLeftYoutube.getId()){
		    	Log.i(TAG, ">onClick : 좌측메뉴, 유투브 ");
		    	goPlusYoutube();
		    } else if(v.getId() == this.ibSubMainTopMenu.getId() || v.getId() == this.ibMainBottomMainMenu.getId()){
		    	Log.i(TAG, ">onClick : 좌측메뉴 보여주기 ");
		    	// The top menu button and the bottom menu button both toggle the left menu.
		    	actMain.bMainPageYn = true;
		    	menuLeftSlideAnimationToggle();
		    } else if(v.getId() == this.llArchiveRegionBg.getId() && isLeftExpanded){
		    	// Only logs when the archive region is tapped while the menu is open; the
		    	// overlay's touch handler is what closes the menu.
		    	Log.i(TAG, ">onClick : 좌측메뉴 닫아주기 ");
		    } else if(v.getId() == this.ivMainBackground.getId()){
	    		Log.i(TAG, ">onClick : 메인메뉴 배경 (메뉴 OPEN)");
	    		actMain.bMainPageYn = true;
				menuLeftSlideAnimationToggle();
		    } else if(v.getId() == this.ibMainAdd.getId()){
		    	Log.i(TAG, ">onClick : 폴더 등록 ");
		    	actMain.bMainPageYn = true;
		    	showCategoryAddPopup();
		    } else if(v.getId() == this.tvDdayMainTitle.getId()){
		    	// Tapping the project title only sets the preference; it does not open a screen.
		    	Log.i(TAG, ">onClick : 프로젝트 페이지로 이동 ");
		    	actMain.bMainPageYn = true;
		    	actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
		    } else if(v.getId() == this.ibMainGoProject.getId()){
		    	Log.i(TAG, ">onClick : 프로젝트 페이지로 이동 ");
		    	actMain.bMainPageYn = true;
		    	actMain.setSharePreferenceStringValue("main_folder_transaction_yn", "Y");
				Intent intent = new Intent(actMain, ActProject.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				actMain.startActivity(intent);			
		    }
		} catch (Exception e) {
			Log.i(TAG, ">clickProc error : " + e.toString());
			actMain.applicationRetry( "040");
		}
	}
	
	/* Web Execute  */
	public synchronized void goKeywordSearchWeb(){
		// Unlike goPlusWebbrowser it sets no default keyword; the keyword popup has already stored
		// the chosen one.
		String sSelectPoiKeywordWeb = actMain.getSharePreferenceStringValue("language");
		String sSearchKeywordWeb = actMain.getSharePreferenceStringValue("keyword_search_web");
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		actMain.setSharePreferenceStringValue("web_search_engine", "https://www.google.com/search?q=");
		Intent intent = new Intent(actMain, ActWebpage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(intent);
	}
	
	/* Youtube Execute  */
	public synchronized void goKeywordSearchYoutube(){
		// Opens the video page screen with the keyword already stored by the caller, writing it
		// back unchanged.
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		
		String sLangGubun = actMain.getSharePreferenceStringValue("language");
		
		String sYoutubeKeyword = actMain.getSharePreferenceStringValue("youtube_keyword");
		actMain.setSharePreferenceStringValue("youtube_keyword", sYoutubeKeyword);
		
		actMain.setSharePreferenceStringValue("youtube_search_engine", "https://m.youtube.com/results?search_query=");
		Intent intent = new Intent(actMain, ActYoutubePage.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		actMain.startActivity(intent);
	}
	
	/* keyword 삭제해준다 */
	public synchronized void minusKeyword(String sParamWord){
		// Deletes the keyword from history, then reopens the keyword popup; callers have nulled
		// dlgSearchPlusKeyword, so a new popup lists the updated history.
		searchManager.deleteItemSearchTitle(sParamWord);
		goSearchKeyword();
	}

	/* 검색 키워드 목록을 다시 보여준다 */
	public synchronized void goSearchKeyword(){
		// Shows the keyword popup again.
		showKeywordPopup();
	}
	
	/* KEYWORD 팝업창을 보여준다  */
	public synchronized void showKeywordPopup(){
		// Shows the recent keyword popup at 98% of the screen width and 80% of its height; e.g.
		// 1080 x 1920 gives 1058 x 1536 px.
		try{
			Log.i(TAG, ">showKeywordPopup start ");
			
			Display dp = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			
			int dpWidth 	= dp.getWidth();
			int dpHeight   	= dp.getHeight();
			
			//처음 한번만 호출되게 처리해준다 
			if(dlgSearchPlusKeyword == null){
				// Built only when none exists; the rows are read in the constructor, so a reused
				// popup shows the history from when it was built.
				dlgSearchPlusKeyword = new DialogSearchPlusKeyword(actMain);
			}
			if(dpWidth <= 480){
				dlgSearchPlusKeyword.getWindow().setLayout(dpWidth*98/100, dpHeight*4/5);
			} else {
				dlgSearchPlusKeyword.getWindow().setLayout(dpWidth*98/100, dpHeight*4/5);
			}
			
			dlgSearchPlusKeyword.show();
			
		} catch (Exception e) {
			Log.i(TAG, ">showKeywordPopup 예외 발생 " + e.toString());
		}
	} 
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	// Search Manager Add //
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	/* Record Memo keyword */
	public synchronized void setRecentKeyword(String sRealKeyword){
		/* keyword를 저장해준다  */
		String sToday = "" + System.currentTimeMillis();
		
		// Same 13-character rule as getEnterTime.
		if(sToday.length() > 13){
			sToday = sToday.substring(0, 13);
		}
		
		// One entry per keyword: an existing one is deleted and added again with the new time, so
		// repeats move up in time instead of adding duplicates.
		SearchItem siCondition = searchManager.getHistoryItemSearchTitle(sRealKeyword);
	    if(siCondition == null){
	    	searchManager.addHistoryItem(sRealKeyword, sToday, "main_top_search");
	    } else {
	    	// Entries are saved under "main_top_search", the same type the keyword popup reads.
	    	searchManager.deleteItemSearchTitle(sRealKeyword);
	    	searchManager.addHistoryItem(sRealKeyword, sToday, "main_top_search");
	    }
	}
	
	/* Element Update */
	public synchronized void updateRecentKeyword(String sEnterTime){
		// Refreshes a history entry's time when its keyword is picked from the popup.
		String sToday = "" + System.currentTimeMillis();
		
		if(sToday.length() > 13){
			sToday = sToday.substring(0, 13);
		}
		// Changes the stored time of the entry with this key.
		searchManager.updateEnterTime(sEnterTime, sToday);
	}
	
	/* 백그라운드 처리 후 UI 스레드에서 결과를 반영한다 */
	public synchronized void mUIThreadFncCallOne(final int iProc){
		// Posts the UI half of a step to the UI thread; once destroyProc has nulled actMain
		// nothing is posted.
		if(actMain != null){
			actMain.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mUIThreadExecuteResultOne(iProc);
				}
			});
		}
	}
	
	/* DB 처리 이후 UI 처리 부분 */
	public synchronized void mUIThreadExecuteResultOne(int iProc){
		// UI half of each step, run on the UI thread. It hides the progress dialog, applies the
		// step's result and, for several steps, starts the next refresh.
		try{
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
			
			// First launch: binding the views ends in initApply, which starts step 111.
			if(iProc == 0){
				hiddenProgressDialog();
				this.uiDbDataSetting(); // 화면에 나타나는 유아이 컨트롤을 다 분류해준다 
			} else if(iProc == 111){
				
				// Project check done: initApplyExecute either opens project selection or starts
				// the folder load.
				hiddenProgressDialog();
				this.initApplyExecute();
				applyListViewPosition();
				
				// Returns focus to the search field when the search bar was open before the
				// refresh.
				if(bKeyboardOn){
		    		etDdayMainTopSearch.requestFocus();
				}
			} else if(iProc == 1){
				
				hiddenProgressDialog();
				// Binds the views first if step 1 finished before they were looked up.
				if(lvSubMemo == null || lvSubFolder == null || llFolderMainNoSearchResultInfo == null){
					this.uiDbDataSetting(); // 화면에 나타나는 유아이 컨트롤을 다 분류해준다 
				}
				//폴더 리스트 정보를 보여준다 
				this.uiFolderListResult();

				//아카이브 개수를 보여준다 
				uiArchiveCnt();
				
				//폴더 리스트 전환 보여주기 
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "N");
				
				// After the folders are shown the keyboard is hidden, the activity is marked as
				// created, and the saved scroll position is restored.
				this.hiddenKeyboard();
				this.actMain.bCreateProcessed = true;
				
				applyListViewPosition();
			} else if(iProc == 2){

				//메모 리스트 정보를 보여준다 
				this.uiMemoListGet();
				
				initApply();
				hiddenProgressDialog();
			} else if(iProc == 3){
				
				//엑셀 파일 공유 처리 
				if(bLcExcelDone){
					// Shares only a workbook that was fully written and closed.
					uiExcelProcResult();
				}
				 
				hiddenProgressDialog();
			} else if(iProc == 4){
				
				hiddenProgressDialog();
				// After a delete the screen reloads through the usual refresh path.
				initApply();
			} else if(iProc == 5){
				hiddenProgressDialog();
				
				// Restyles the row stored by the checkbox handler to match the new state.
				if(bLcProc == false){
					cbLc.setChecked(false);
					vwLc.setBackgroundColor(Color.parseColor("#FFFFFF"));
					// Clearing all flags first removes the strike-through, since the style rules
					// elsewhere only ever OR flags in; bold is then added back.
					tvLc.setPaintFlags(0);
					tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					tvLc.invalidate();
				} else {
					// Now completed: checked box, grey row, struck-through title.
					cbLc.setChecked(true); 
					vwLc.setBackgroundColor(Color.parseColor("#EAEAEA"));
					tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					tvLc.invalidate();
				}
			}
			
		} catch (Exception e) {
			if(actMain != null){
				actMain.applicationRetry( "042");
			}
		}
	}
	
	public void displayInterstitial() {
	}
	
	public void loadInterstitial() {
	}
	
	/* 검색 키워드 관련 처리 */
	public class DialogSearchPlusKeyword extends Dialog implements View.OnClickListener {
		/**
		 * Popup listing keyword history as rows with search, web, video and delete actions; as an
		 * inner class it uses searchManager, the search field and dlgSearchPlusKeyword of this
		 * view. Every close path dismisses, cancels and nulls that field, so the next show builds
		 * a new popup.
		 */
		TextView tvTopPopupTitle = null;
		ScrollView svSubMainKeyword;
		LinearLayout llSubMainAddKeywordBody;
		/**
		 * All rows are built here once, from the history as it stands when the popup is made.
		 */
		public DialogSearchPlusKeyword(MainActivity activity) {
			super(activity, R.style.CustomAlertDialog);
			// The title text comes from the localized search keyword string.
			String s = SubMainView.this.getResources().getString(R.string.search_keyword);
			setTitle(s);
			setContentView(R.layout.alert_keyword_search_plus);
			
			tvTopPopupTitle = (TextView) findViewById(R.id.tvTopPopupTitle);
			tvTopPopupTitle.setText(""+s);
			
			ImageView ibClosePopup = (ImageView) findViewById(R.id.ibTopPopupClose);
						
			//닫기 버튼을 터치하면 팝업창을 내린다 
			ibClosePopup.setOnTouchListener(new View.OnTouchListener() {
				// The close button consumes its touch and closes the popup on any touch event, not
				// only on release.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						// The field is checked before each call so the steps still work if it was
						// already nulled elsewhere.
						if(dlgSearchPlusKeyword != null){
							dlgSearchPlusKeyword.dismiss();
						}
						
						if(dlgSearchPlusKeyword != null){
							dlgSearchPlusKeyword.cancel();
						}
						
						if(dlgSearchPlusKeyword != null){
							dlgSearchPlusKeyword = null;
						}					
					} catch (Exception e) {
						Log.i(TAG, ">onTouch error : " + e.toString());
					}
					//이벤트 소모를 위하여 true로 설정해준다 
					return true;
				}
			
			});
			
			svSubMainKeyword = (ScrollView) findViewById(R.id.svSubMainKeyword);
			
			llSubMainAddKeywordBody = (LinearLayout) findViewById(R.id.llSubMainAddKeywordBody);
			
			//전체 키워드 목록을 보여준다 
			List<SearchItem> arAviHistory  = searchManager.getHistoryItems("", "main_top_search");
					
			// A null history leaves the popup with only its title and close button.
			if(arAviHistory == null){
				return;
			} else {
				for(int i=0; i<arAviHistory.size(); i++){
					SearchItem siAviHistoryItem 	= arAviHistory.get(i);
					final String sOneKeyword 		= siAviHistoryItem.getSearchTitle();
					final String sOneEnterTime 		= siAviHistoryItem.getEnterTime();
					
					//Menu처리
					View view = null;
					// Each keyword gets one row inflated from unit_keyword_search_plus and added
					// to the scroll body.
					view = getLayoutInflater().inflate(R.layout.unit_keyword_search_plus, null);
					
					//각 항목별로 TAG 정보를 설정해준다
					LinearLayout llListOneUnit = (LinearLayout) view.findViewById(R.id.llListOneKeyword);
					llListOneUnit.setTag("");
					// Tapping a keyword closes the popup, puts the keyword in the search field,
					// stores it, refreshes its time in history and runs the search.
					llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");
								if(event.getAction() == MotionEvent.ACTION_DOWN){
									v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
								}
								if(event.getAction() == MotionEvent.ACTION_CANCEL){
									v.setBackgroundColor(Color.parseColor("#FFFFFFFF")); 
								}
								
								// Everything happens on release; press and cancel only change the
								// highlight.
								if(event.getAction() == MotionEvent.ACTION_UP){
									v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
									
									//팝업창을 닫아준다 
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.dismiss();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.cancel();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword = null;
									}	
									
									//검색어를 바꾼다
									etDdayMainTopSearch.setText(sOneKeyword);
									
									// Stored as "keyword_search_plus", the same key a typed search
									// uses.
									actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword);
									
									//최근 저장시간을 갱신해준다 
									updateRecentKeyword(sOneEnterTime);
									// allSearch reads the query from the field set just above.
									allSearch();

								}
								
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});
					
					//키워드를 보여준다 
					final TextView tvUnKeyword = (TextView) view.findViewById(R.id.tvUnKeyword);
					tvUnKeyword.setTextColor(Color.parseColor("#333333"));
					tvUnKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
					tvUnKeyword.setMinimumHeight(13);
					tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);
					tvUnKeyword.setLines(1);
					tvUnKeyword.setText(sOneKeyword);
					
					final ImageView ibUnitAviSearch = (ImageView) view.findViewById(R.id.ibUnitAviSearch);
					ibUnitAviSearch.setAdjustViewBounds(true);
					// The search icon consumes touches and does nothing else.
					ibUnitAviSearch.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});
					
					//빠른 웹 검색 선택 
					final ImageView ibUnitWebSearch = (ImageView) view.findViewById(R.id.ibUnitWebSearch);
					ibUnitWebSearch.setAdjustViewBounds(true);
					// Web search stores the keyword under both keys and opens the web page screen;
					// the popup stays open behind it.
					ibUnitWebSearch.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword);
									actMain.setSharePreferenceStringValue("weldanex", sOneKeyword);
									
									//웹 검색을 실행해준다 
									goKeywordSearchWeb();
								}
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});
					
					//유튜브 검색 처리 
					final ImageView ibUnitAviWebSearch = (ImageView) view.findViewById(R.id.ibUnitAviWebSearch);
					ibUnitAviWebSearch.setAdjustViewBounds(true);
					// Video search closes the popup, puts the keyword in the field, stores it as
					// the video keyword and opens the video page screen.
					ibUnitAviWebSearch.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									
									//팝업창을 닫아준다 
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.dismiss();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.cancel();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword = null;
									}	
									
									//검색어를 바꾼다
									etDdayMainTopSearch.setText(sOneKeyword);
									
									actMain.setSharePreferenceStringValue("youtube_keyword", sOneKeyword);
									//유투브 페이지를 실행해준다 
									goKeywordSearchYoutube();
								}
								
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});
					
					//키워드 삭제처리  
					final ImageView ibUnitKeywordDelete = (ImageView) view.findViewById(R.id.ibUnitKeywordDelete);
					ibUnitKeywordDelete.setAdjustViewBounds(true);
					// Delete closes this popup first; minusKeyword then removes the entry and
					// opens a new popup with the updated list.
					ibUnitKeywordDelete.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try {
								if(event.getAction() == MotionEvent.ACTION_UP){
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.dismiss();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword.cancel();
									}
									
									if(dlgSearchPlusKeyword != null){
										dlgSearchPlusKeyword = null;
									}		
									minusKeyword(sOneKeyword);
								}
								
							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							//이벤트 소모를 위하여 true로 설정해준다 
							return true;
						}
					});

					// Rows appear in the order the history query returns them.
					llSubMainAddKeywordBody.addView(view);
				}
			}
		}

		@Override
		public boolean onKeyDown( int keyCode, KeyEvent event) {
			// Back closes the popup; the method returns true for every key, so the popup consumes
			// all key events.
			switch( keyCode ){
               case KeyEvent.KEYCODE_BACK:
				if(dlgSearchPlusKeyword != null){
					dlgSearchPlusKeyword.dismiss();
				}
				
				if(dlgSearchPlusKeyword != null){
					dlgSearchPlusKeyword.cancel();
				}
				
				if(dlgSearchPlusKeyword != null){
					 dlgSearchPlusKeyword = null;
				}
                   break;
               default:
            	   break;
           } 
		   // Keys other than Back are consumed without any action.
		   return  true;
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	/**
	 * Returns the prebuilt row view at each position from the shared list, never inflating or
	 * recycling; an index outside the list gives back convertView.
	 */
	private class MemoListAdapter extends ArrayAdapter<View> {
		private ArrayList<View> items;
		
		public MemoListAdapter(Context context, int textViewResourceId, ArrayList<View> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// The list is the same object the view code appends to, so new rows show after
				// notifyDataSetChanged.
				return items.get(position);
			} catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				// Logged under the same tag; convertView is returned as a fallback.
				return convertView;
			}
		}
	}
	
	/**
	 * Same prebuilt-view adapter for the folder list, which also stores the index passed from
	 * applyListViewPosition.
	 */
	private class FolderListAdapter extends ArrayAdapter<View> {
		/**
		 * Holds the index last given to setSelectedItem; starts at 0.
		 */
		private int selectedItem = 0;
		private ArrayList<View> items;
		
		public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try{
				// Returns the row at the position from arFolderListView, the list shared with the
				// paging code.
				return items.get(position);
			} catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				return convertView;
			}
		}
		
		/**
		 * Called by applyListViewPosition with the saved scroll index.
		 */
		public void setSelectedItem(int selectedItem) {
			this.selectedItem = selectedItem;
		}
	}
}
