/*
 * Shows a dialog that lists a project's categories and, on OK, copies or moves one memo into the
 * chosen category, then flags the change in the host screen's preferences and closes. The field
 * iLcProcNumber picks the job (0 load list, 1 copy, 2 move). mThreadStartOne runs that job off the
 * UI thread, then mUIThreadFncCallOne posts mUIThreadExecuteResultOne to the UI thread, which
 * branches on the same number. The constructor starts job 0, and the OK button starts job 1 or 2.
 * sLcSource decides whether the host is cast to ActDdayMain ("list") or to ActDdayDetail (any
 * other value), both when setting flags and when dismissing.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;

import java.util.List;

class DialogCMFolderList extends Dialog implements android.view.View.OnClickListener {
	
	String TAG = "DialogCMFolderList";
	
	/**
	 * Host activity, used for inflating rows, running code on the UI thread and, after a cast
	 * chosen by sLcSource, for preferences and for clearing the host's reference to this dialog.
	 */
	Activity actMain ;
	/**
	 * "Copy" selects job 1 and "Move" selects job 2; with any other value OK starts no thread but
	 * still marks the dialog processed and closes it.
	 */
	String actCommand = "";
	/**
	 * Passed as the last argument of getCategoryItems, so only this project's categories are
	 * listed.
	 */
	String pkProjectEnterTime = "";
	/**
	 * Key of the memo being copied or moved; it is the first argument to both HistoryManager
	 * calls.
	 */
	String pkEnterTime = "";
	/**
	 * "list" means the host is ActDdayMain; "view", "search" and every other value are treated as
	 * ActDdayDetail.
	 */
	String sLcSource = "list";
	
	/**
	 * Set true by OK when a category is selected and false by Cancel; popupClose sets the
	 * transaction flags and refreshes or finishes the host only when it is true.
	 */
	boolean bProcessed = false;
	
	// 스레드에서 처리할 작업 번호 (0: 목록 조회, 1: 복사, 2: 이동)
	int iLcProcNumber = 0 ;
	
	TextView tvTitle ;
	/**
	 * Container for the category rows; outputMenuList empties and refills it.
	 */
	LinearLayout llSubMainAddMenuBody ;
	Button btnAlertOk;
	Button btnAlertCancel;
		
	/**
	 * Row currently highlighted, kept so that its highlight can be cleared when another row is
	 * tapped.
	 */
	View vSelectedViewItem = null ;
	/**
	 * Target category for copy or move; while it stays null, OK does nothing but restore its
	 * colour.
	 */
	CategoryItem selectedFolderItem = null ;
	/**
	 * Enter time of the selected row; compared with a tapped row's enter time to tell whether the
	 * selection moves to a different row.
	 */
	String sSelectedEnterTime = "";	
	
	
	// ==> 선택할 카테고리 목록을 관리한다.  
	List<CategoryItem> arDdayInfo = null ;
	
		
	/*******************************************************************************
	 * DialogCMFolderList : 생성자 함수 : 대화 상자를 시작한다.
	 * @param context
	 */
	public DialogCMFolderList(Activity context, String actCommand, String pkProjectEnterTime, String pkEnterTime, String sLcSource) {
		super(context, R.style.CustomAlertDialog);		
		this.actMain = context ;
		
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        this.sLcSource = sLcSource;
		
		this.pkProjectEnterTime  = pkProjectEnterTime ;
		this.pkEnterTime = pkEnterTime ;
        
        this.actCommand = actCommand;
		
		// A touch outside the dialog closes it without running any job.
		setCanceledOnTouchOutside(true);
        setContentView(R.layout.alert_cm_folder_list);
		        		
		// 다국어를 적용한다. 
		tvTitle = (TextView) findViewById(R.id.tvTitle);		
		String sLcCaption = ResourceUtil.getResourceName(actMain, "Select category", R.string.dialog_select_folder);		
		// Appending "" turns a null caption into the text "null" rather than passing null to
		// setText.
		tvTitle.setText(sLcCaption+"");		

		llSubMainAddMenuBody = (LinearLayout) findViewById(R.id.llSubMainAddMenuBody);
				
		btnAlertOk = (Button) findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button) findViewById(R.id.btnAlertCancel);
		
		String sLcButtonOk = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		String sLcButtonCancel = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
		btnAlertOk.setText(sLcButtonOk+"");
		btnAlertCancel.setText(sLcButtonCancel+"");
		
		
		// Both buttons start in the resting colour; each touch listener switches to the pressed
		// colour on ACTION_DOWN and back on ACTION_CANCEL or ACTION_UP.
		btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		
		
		
		// Every touch is consumed (true is returned), so the dialog's empty onClick never runs for
		// this button.
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {			
					public boolean onTouch(View view, MotionEvent event) {
						try {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								view.setBackgroundColor(Color.parseColor("#FF99F3FF"));
							}
							if (event.getAction() == MotionEvent.ACTION_CANCEL) {
								view.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
							}

							if (event.getAction() == MotionEvent.ACTION_UP) {
								view.setBackgroundColor(Color.parseColor("#FFEAEAEA"));	
								// Clearing bProcessed makes popupClose only dismiss the dialog,
								// without setting flags, refreshing or finishing the host.
								bProcessed = false;				
								popupClose();
							}

						} catch (Exception e) {
							Log.i(TAG, ">onTouch error : " + e.toString());
						}
						return true;
					}
			});
		
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {			
			public boolean onTouch(View view, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						view.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						view.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}

					if (event.getAction() == MotionEvent.ACTION_UP) {
						view.setBackgroundColor(Color.parseColor("#FFEAEAEA"));	
						
						// 데이터 처리를 위한 스레드를 시작한다. 
						if(selectedFolderItem!=null){
							// With a selection, the job number is stored before the thread starts,
							// because the runnable reads iLcProcNumber when it runs.
							bProcessed = true;
							
							
							if(actCommand.equals("Copy")){
								iLcProcNumber = 1 ;	
								new Thread(mThreadStartOne).start();								
							}else if(actCommand.equals("Move")){
								iLcProcNumber = 2 ;	
								new Thread(mThreadStartOne).start();			
							}
														
							// 팝업 창을 종료한다.						
							popupClose();
						}
					}	

				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
		
				
		// Job 0 loads the categories; its result step calls outputMenuList on the UI thread to
		// build the rows.
		iLcProcNumber = 0 ;
		new Thread(mThreadStartOne).start();
	}
	

	
	/*******************************************************************************
	  * getEnterTime : 입력시간을 가지고  간다 */
	public  synchronized String getEnterTime(){
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		
		// Current time in milliseconds as a decimal string; a value of up to 13 digits is returned
		// whole, and a longer one keeps only its first 13 characters.
		String sEnterDate = System.currentTimeMillis() + "";
	
		// 너무 길게 시간이 될수 있으므로 앞의 13개만 사용한다.
		if(sEnterDate.length()>13){
			sEnterDate = sEnterDate.substring(0, 13) ;
		}
		
		return sEnterDate;
	}

	
	/*******************************************************************************
	 * outputMenuList : 메뉴를 추가해준다. 
	 */
	public synchronized void outputMenuList() {
		try {
			Log.i(TAG, ">outputMenuList : 메뉴를 추가해준다 ");
			
			// Emptying the body first means a repeated call replaces the rows instead of appending
			// a second copy.
			llSubMainAddMenuBody.removeAllViews();
			llSubMainAddMenuBody.removeAllViewsInLayout();
			
			// A null list (load not finished or failed) leaves the body empty.
			if(arDdayInfo!=null){
				for (int i = 0; i < arDdayInfo.size(); i++) {				
					final CategoryItem hmUnit = arDdayInfo.get(i);


					Log.i(TAG, ">outputMenuList : 메뉴를 하나씩 추가해준다 ");
					// Each category gets its own row view, captured as final by its touch listener
					// for highlighting.
					final View	vOne = actMain.getLayoutInflater()
							.inflate(R.layout.unit_folder_pop, null);

								
					// =========================================================================	
					// 클릭위치랑 아닌지 구분하여 선택되었을 경우에 색상을 아름답게 만들어준다.  
					// =========================================================================
					LinearLayout llListOneUnit = (LinearLayout) vOne.findViewById(R.id.llListOneUnit);	
					llListOneUnit.setTag( Integer.toString(i) ) ;
					llListOneUnit.setOnTouchListener(new View.OnTouchListener() {


						public boolean onTouch(View view, MotionEvent event) {
							try {
								Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");

								// ACTION_DOWN highlights the row; ACTION_CANCEL and ACTION_MOVE
								// set it back to white, so a drag removes the highlight.
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									vOne.setBackgroundColor(Color.parseColor("#FF99FFFF"));								
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									vOne.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								}
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									vOne.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								}

								if (event.getAction() == MotionEvent.ACTION_UP) {

									// When a different row is tapped, the previously selected row
									// goes back to white. Example: tap A, then B; A turns white, B
									// is highlighted, and selectedFolderItem becomes B. Tapping A
									// again keeps it highlighted.
									if(sSelectedEnterTime.equals(hmUnit.getEnterTime()) == false){
										if(vSelectedViewItem!=null){
											vSelectedViewItem.setBackgroundColor(Color.parseColor("#FFFFFFFF"));	
										}										
									}
									
									sSelectedEnterTime = hmUnit.getEnterTime() ;
									selectedFolderItem = hmUnit ;
									vSelectedViewItem = vOne ;
									
									vOne.setBackgroundColor(Color.parseColor("#FF99FFFF"));									
								}		

							} catch (Exception e) {
								Log.i(TAG, ">onTouch error : " + e.toString());
							}
							return true;
						}
					});						
					// ,-------------------------------------------------------------------------	
					// '클릭위치랑 아닌지 구분하여 선택되었을 경우에 색상을 아름답게 만들어준다.  
					// '-------------------------------------------------------------------------

					
					
					
					
					// =========================================================================	
					// 즐겨찾기 아이콘의 터치 이벤트를 소비한다.
					// =========================================================================					
					ImageView ibUnDdayFavorites = (ImageView) vOne.findViewById(R.id.ibUnDdayFavorites);	
					ibUnDdayFavorites.setAdjustViewBounds(true);	

					// Because this listener returns true, touches on the favourites icon are
					// consumed here and do not select the row.
					ibUnDdayFavorites.setOnTouchListener(new View.OnTouchListener() {				

						public boolean onTouch(View view, MotionEvent event) {
							try {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {		
									
								}
								if (event.getAction() == MotionEvent.ACTION_CANCEL) {	
									
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {	
									
								}		

							} catch (Exception e) {
							
							}
							return true;
						}
					});	


					TextView tvUnDdayName = (TextView) vOne.findViewById(R.id.tvUnDdayName);
					// Row label is the category title followed by its memo count in parentheses,
					// for example "Work(3)".
					tvUnDdayName.setText(hmUnit.getCtTitle()+ "("+hmUnit.getMemoCnt()+")" + "");
					tvUnDdayName.setTextColor(Color.parseColor("#333333"));
					// Fake bold is set by adding a paint flag to the existing flags, so the other
					// flags stay as they were.
					tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
					
					llSubMainAddMenuBody.addView(vOne);
				}
			}
		} catch (Exception e) {
			
		}
	}
		
	
	
	/*******************************************************************************
	 * popupClose : 팝업창을 종료한다.
	 */
	public synchronized void popupClose() {
		// Any exception, including a failed cast or a null dialog reference on the host, is
		// swallowed, so closing never throws.
		try {
			if (actMain != null) {
				// When processed, three preference flags are set to "Y". For "list" the main view
				// is then refreshed with initApply("N"); for every other source the detail
				// activity is finished.
				if(bProcessed){
					if(sLcSource.equals("list")){
						// 메모에 트랜잭션이 발생했다고 알려준다. 
						((ActDdayMain) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
						((ActDdayMain) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
						((ActDdayMain) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
												
						// 메모의 커서를 최신버전으로 갱신해야만 한다. 
						 ((ActDdayMain) actMain).vSubDdayMain.initApply("N");							
					}else if (sLcSource.equals("view")) {	
						
						((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
									
						((ActDdayDetail) actMain).finish();		
					}else if (sLcSource.equals("search")) {
						((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
	
						
						((ActDdayDetail) actMain).finish();
					}else {
						((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
						((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
						
						((ActDdayDetail) actMain).finish();						
					}
				}
				
				
				// The dialog is dismissed through the host's field that holds it, and that field
				// is then set to null; all sources other than "list" use vSubDdayDetailStart.
				if(sLcSource.equals("list")){
					((ActDdayMain) actMain).vSubDdayMain.dlgCMFolderList.dismiss();
					((ActDdayMain) actMain).vSubDdayMain.dlgCMFolderList.cancel() ;
					((ActDdayMain) actMain).vSubDdayMain.dlgCMFolderList = null ;
				}else if (sLcSource.equals("view")) {
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.dismiss();
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.cancel() ;
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList = null ;
				}else if (sLcSource.equals("search")) {
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.dismiss();
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.cancel() ;
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList = null ;
				}else {
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.dismiss();
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList.cancel() ;
					((ActDdayDetail) actMain).vSubDdayDetailStart.dlgCMFolderList = null ;
				}
			}
		} catch (Exception e) { 
			
		}
	}
	

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog without any job; the method returns true for every key code, so
		// no key reaches the default Dialog handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
			cancel();
			return true;
		}
		return true;
	}
	
	/**
	 * Buttons and rows are handled by touch listeners that consume their events, so this method
	 * has no work.
	 */
	@Override
	public void onClick(View v) {
	}	
			

	
	
	/**********************************************************************
     * 쓰레드를 이용하여 카테고리 목록을 가져오거나, 메모를 복사/이동한다. 
	 ***********************************************************************/	
	Runnable mThreadStartOne = new Runnable() {

		@Override
		public void run() {
			try {
				Log.i(TAG, ">mThreadStartOne Thread START ");	
				
				// Runs on a worker thread, so database access stays off the UI thread; the job is
				// chosen by the number stored just before the thread started.
				if (iLcProcNumber == 0) {				
					// 프로젝트에 해당하는 카테고리 목록을 가져온다. 
					CategoryManager dManager = new CategoryManager(actMain);
					// Empty strings are passed for the first three filters and the project key for
					// the last; the result replaces arDdayInfo.
					arDdayInfo = dManager.getCategoryItems("", "", "", pkProjectEnterTime);						
				}else if(iLcProcNumber == 1){
					String sLcMemoTable = "";			
					
					if(sLcSource.equals("list")){
						// The copy reads project_enter_time from the host's preferences and passes
						// it as the third argument of copyUpperFolderPostion.
						sLcMemoTable = ((ActDdayMain) actMain).getSharePreferenceStringValue("project_enter_time");
					}else if(sLcSource.equals("view")){			
						sLcMemoTable = ((ActDdayDetail) actMain).getSharePreferenceStringValue("project_enter_time");
						
					}else if(sLcSource.equals("search")){
						sLcMemoTable = ((ActDdayDetail) actMain).getSharePreferenceStringValue("project_enter_time");
											
					}else {
						sLcMemoTable = ((ActDdayDetail) actMain).getSharePreferenceStringValue("project_enter_time");
	
					}
					
					HistoryManager dAdbHistory = new HistoryManager(actMain);
					dAdbHistory.copyUpperFolderPostion(pkEnterTime,
							selectedFolderItem.getEnterTime(),
							sLcMemoTable);						
					
				}else if(iLcProcNumber == 2){
			
					HistoryManager dAdbHistory = new HistoryManager(actMain);
					// The move needs only the memo key and the target category's enter time.
					dAdbHistory.updatetUpperFolderPostion(pkEnterTime,
							selectedFolderItem.getEnterTime());						
				}

				// The result step runs only when the job returned normally.
				mUIThreadFncCallOne();
				
			} catch (Exception e) {
				// On an exception the UI step is skipped, so after a failed load no rows are
				// shown.
				e.printStackTrace();		
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");	
			}
		}
	};
	
	
	// UI 처리를 해준다. 
	public synchronized void mUIThreadFncCallOne() {
		// Posts to the host's UI thread, because outputMenuList and popupClose touch views.
		actMain.runOnUiThread(new Runnable() {
			public void run() {
				mUIThreadExecuteResultOne();
			}
		});
	}
	
	// 데이터 처리의 마무리 처리를 한다. 
	public synchronized void mUIThreadExecuteResultOne() {		
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");		
		
		// Job 0 builds the rows. Jobs 1 and 2 set the three transaction flags again and call
		// popupClose, which already ran once when OK was tapped.
		if (iLcProcNumber == 0) {	
			
			outputMenuList();
			
		}else if(iLcProcNumber == 1){
			
			// Any failure while casting or writing preferences is swallowed, so popupClose still
			// runs.
			try {
				if(sLcSource.equals("list")){
					((ActDdayMain) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayMain) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayMain) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else if(sLcSource.equals("view")){
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else if(sLcSource.equals("search")){
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else{
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
				}
			} catch (Exception e) {
				
			}
			
			// 팝업 창을 종료한다.						
			popupClose();
		}else if(iLcProcNumber == 2){
			// Same flag writes as for copy, with the host chosen by sLcSource; failures are
			// swallowed before popupClose.
			try {
				if(sLcSource.equals("list")){
					((ActDdayMain) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayMain) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayMain) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else if(sLcSource.equals("view")){
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else if(sLcSource.equals("search")){
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
					
				}else{
					((ActDdayDetail) actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
					((ActDdayDetail) actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
				}
			} catch (Exception e) {
				
			}
			
			// 팝업 창을 종료한다.						
			popupClose();
		}

		
	}		
	
}
