/*
 * Shows a searchable list of archived history memo items inside a FrameLayout and runs a popup of
 * recent search keywords. The host activity first calls initObjectId, which needs the layout's
 * children to be present already. After that, searches, clears, item deletions and keyword picks
 * all go through initApply. initApply shows a progress dialog and loads the matching items on a
 * worker thread. The result comes back on the UI thread, where uiSearchResult rebuilds one row
 * view per item plus a trailing spacer in arFMList and copies a growing window of them into
 * arCompanyList, the adapter's backing list. Keywords are kept in shared preferences through the
 * activity and in a SearchManager history, which the popup lists with actions to search, open web
 * or video search pages, or delete. destroyProc releases the views and references.
 */
package com.valravo.note;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.dorlania.SearchItem;
import com.dorlania.SearchManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the five header images wired in initObjectId; clickProc tells
 * them apart by view id.
 */
public class SubArchiveView extends FrameLayout implements View.OnClickListener {
	private static final int MAIL_SEND		= 2;

	String TAG = "SubArchiveView";
	/**
	 * First visible row, saved by saveListViewPosition before leaving the list or deleting an
	 * item. outputResult widens the loaded window around it, and applyListViewPosition scrolls
	 * back to it after a reload.
	 */
	int iLvScrollPosition = 0;
	
	/**
	 * Font sizes in dip, loaded from shared preferences in initObjectId with 16 stored as the
	 * default; iFontSizeMemo sets the size of each row's title text.
	 */
	int iFontSizeCategory = 16;
	int iFontSizeMemo     = 16;
	int iFontSizeCTGroup  = 16;
	
	public ImageLoader imageLoader;
	
	public MyApp aplMy 		= null;
	ActArchive actMain 			= null;
	String sLcSearchWord 	= "";
	
	/**
	 * Created on the first uiSearchResult and kept across reloads. It wraps arCompanyList itself,
	 * so clearing and refilling that list changes what the ListView shows once
	 * notifyDataSetChanged runs.
	 */
	FolderListAdapter adapter = null;
	/**
	 * Rows currently handed to the adapter: a prefix of arFMList that grows as the user scrolls to
	 * the end.
	 */
	ArrayList<View> arCompanyList = new ArrayList<View>();
	ListView lvSubCompany = null;
	
	/**
	 * Half-open window [iResultStart, iResultEnd) of arFMList most recently copied into
	 * arCompanyList; a start of -5 marks that nothing has been copied since the last reset.
	 */
	int iResultStart  = -5;
	int iResultEnd    = 5;
	
	// 모든 서브항목들의 리스트 
	ArrayList<View> arFMList = new ArrayList<View>();
	
	/**
	 * At most one progress dialog is held; showProgressDialog dismisses any previous one before
	 * creating the next.
	 */
	ProgressDialog dlgProgress	= null;
	
	/**
	 * Items from the last kept load for the current search word. The worker thread writes it under
	 * the view's lock, and the UI thread reads it when rows are rebuilt.
	 */
	List<HistoryItem> arMemoInfo = null;
	private HistoryManager htManager;
	private  SearchManager searchManager;
	
	EditText etDdayMainTopSearch = null;
	ImageView ibStartWebInputCtList = null;
	ImageView ibSubMainTopSearchClose = null;
	ImageView ibSubArchiveTopSearch = null;
	
	TextView tvDdayMainTitle = null; 
	ImageView ivMainBackground = null;
	
	ImageView ibArchiveAdd = null;
	
	HistoryItem hiSelected = null;
	
	/**
	 * Keyword popup, reused by showKeywordPopup while non-null. Each closing path sets it back to
	 * null, so the next opening builds a new dialog with a fresh keyword list.
	 */
	public DialogSearchPlusKeyword dlgSearchPlusKeyword	= null;
	
	/**
	 * Checked by the worker and by the UI callback; initApply resets it to 0, the only value the
	 * shown code assigns, so both steps run on each load.
	 */
	int iLcProcNumber = 0;
	
	/**
	 * Load generation counter. initApply increments it, and the worker stores its result only if
	 * the counter still equals the value it read at its start, so a slower earlier load cannot
	 * overwrite a newer one.
	 */
	int iLcLoadSeq = 0;
	
	/**
	 * Constructor
	 * @param context
	 */
	public SubArchiveView(Context context) {
		super(context);
	}

	public SubArchiveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	} 
	
	/**********************************************************************
    * View.OnClickListener implementation 
    **********************************************************************/
	public void onClick(View v) {
		try {
			Log.i(TAG, ">onClick start");
			clickProc(v);
		} catch (Exception ex) {
			Log.i(TAG, ">onClick error : " + ex.toString() );
			
		}    
	} 
	
	/**
	 * The dialog is shown before its content view and transparent background are applied. The show
	 * call has its own try, so a failure there does not skip the remaining setup. Any other
	 * failure calls applicationRetry with 001.
	 */
	public synchronized void showProgressDialog(final String message) { 
		try {
			if(dlgProgress!=null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}  
			
			dlgProgress = new ProgressDialog(actMain);
			
			try {
				dlgProgress.show();
			} catch(Exception ex) { }
			
			dlgProgress.setCanceledOnTouchOutside(true);
			dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dlgProgress.setContentView(R.layout.progress_dialog);
		} catch(Exception ex) {
			Log.d(TAG, ex.toString());
			actMain.applicationRetry("001");
		} 
	}
	
		
	/**
	 * Does nothing when no dialog is open, and clears the field so the next showProgressDialog
	 * starts from scratch.
	 */
	public synchronized void hiddenProgressDialog() {
		try {
			if(dlgProgress!=null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}  
		} catch(Exception e) {
			actMain.applicationRetry("002");
		}    
	} 
	
	/**
	 * Must run after the layout holding the ids below has been added to this view, because each
	 * child is found with findViewById on this FrameLayout. A missing id throws and ends in
	 * applicationRetry with 003. It stores the activity and application, builds the managers used
	 * by the loader and the popup, wires listeners, reads font sizes and then starts the first
	 * load.
	 */
	public synchronized void initObjectId(MyApp aplMy, ActArchive actMain) {
		try {
			Log.i(TAG, ">initObjectId start");
			
			this.aplMy 	= aplMy;
			this.actMain   = actMain;
			
			imageLoader = new ImageLoader(this.getContext());
			
			this.searchManager = new SearchManager(this.actMain);
			this.htManager = new HistoryManager(this.actMain);
			
			tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
			tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);   // 굵게 표시 
			
			// Title의 검색어 입력창의 초기값 설정  
			etDdayMainTopSearch = (EditText) findViewById(R.id.etDdayMainTopSearch);
			etDdayMainTopSearch.setFocusable(true);
			etDdayMainTopSearch.requestFocus();
			
			String sLcName = ResourceUtil.getResourceName(this.actMain, "Search keyword", R.string.search_keyword);
			etDdayMainTopSearch.setHint(sLcName);
			
			// 검색키 이벤트 받기 
			etDdayMainTopSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			    @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			    	boolean lbResult = false;
			    	if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			    		InputMethodManager imm = (InputMethodManager) SubArchiveView.this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				    	imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
				    	
				    	String slcKeyword = etDdayMainTopSearch.getText().toString();
				    	if(slcKeyword.equals("")) { 
						} else { 
							SubArchiveView.this.actMain.setSharePreferenceStringValue("keyword_search_archive", slcKeyword);
							
							setRecentKeyword(slcKeyword) ;
						} 
				    	initApply();
				    	
				    	lbResult = true;
			    	}
			        return lbResult;
			    }
			});

			     	
			// 메인 화면의 배경이 될 이미지를 설정한다.  
			ivMainBackground = (ImageView) findViewById(R.id.ivMainBackground);
			
			ibArchiveAdd = (ImageView) findViewById(R.id.ibArchiveAdd); 
			
			ibStartWebInputCtList = (ImageView) findViewById(R.id.ibStartWebInputCtList);
			ibStartWebInputCtList.setAdjustViewBounds(true);
			
			ibSubMainTopSearchClose = (ImageView) findViewById(R.id.ibSubMainTopSearchClose);
			ibSubMainTopSearchClose.setAdjustViewBounds(true);
			
			ibSubArchiveTopSearch = (ImageView) findViewById(R.id.ibSubArchiveTopSearch);
			ibSubArchiveTopSearch.setAdjustViewBounds(true);
			
			
			ivMainBackground.setOnClickListener(this);
			ibArchiveAdd.setOnClickListener(this);
			ibStartWebInputCtList.setOnClickListener(this);
			ibSubMainTopSearchClose.setOnClickListener(this);
			ibSubArchiveTopSearch.setOnClickListener(this);
			
			lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);
			
			String slcFtSize = "";
			
			// An empty stored value is replaced by 16 both in memory and in preferences, so later
			// reads find it set. A non-numeric stored value makes parseInt throw, which ends in
			// applicationRetry with 003.
			slcFtSize = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_category")); 
			if(slcFtSize.equals("")) {
				this.actMain.setSharePreferenceStringValue("ftsize_category", "16");
				slcFtSize = "16"; 
			}
			iFontSizeCategory = Integer.parseInt(slcFtSize);
			
			slcFtSize = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_memo")); 
			if(slcFtSize.equals("")) {
				this.actMain.setSharePreferenceStringValue("ftsize_memo", "16");
				slcFtSize = "16"; 
			}
			iFontSizeMemo = Integer.parseInt(slcFtSize);
			
			slcFtSize = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_category_group")); 
			if(slcFtSize.equals("")) {
				this.actMain.setSharePreferenceStringValue("ftsize_category_group", "16");
				slcFtSize = "16"; 
			}
			iFontSizeCTGroup = Integer.parseInt(slcFtSize);
			
			// The first load starts only after every field above is set, because the worker and
			// the UI callback use htManager, the search field and the list view.
			initApply();
		} catch(Exception ex) { 
			Log.i(TAG, ">initObjectId error : " + ex.toString() );
			this.actMain.applicationRetry("003");
		} 
	}
	
	/***********************************************************************
	 * 키보드를 강제적으로 닫는다. 
	 * hiddenKeyboard
	 ***********************************************************************/
	public synchronized void hiddenKeyboard() {
		// Uses the search field's window token to hide the soft keyboard, whichever screen action
		// triggered it.
		try {
			Log.i(TAG, ">hiddenKeyboard \ud0a4\ubcf4\ub4dc\ub97c \ub2eb\uc544\uc900\ub2e4 "  );
			
			InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
		} catch(Exception ex) { 
			Log.i(TAG, ">hiddenKeyboard error : " + ex.toString() );
			actMain.applicationRetry("013");
		} 
	}
	
	/***********************************************************************
	 * 검색어를 닫아준다. 
	 * goSearchClose
	 ***********************************************************************/
	public synchronized void goSearchClose() {
		// Same reset as the clear button in clickProc, but it also hides the keyboard and does not
		// request focus back.
		etDdayMainTopSearch.setText("");
		hiddenKeyboard(); 
		initApply();
	}  
	
	/***********************************************************************
	 * 초기 셋팅한다. 
	 * initApply
	 ***********************************************************************/
	public synchronized void initApply() {
		// Entry point for every reload. The search word is captured here on the UI thread, so the
		// worker never touches the EditText, and the progress dialog stays until
		// mUIThreadExecuteResultOne hides it. Each call starts a separate thread over the same
		// Runnable, so loads can overlap; iLcLoadSeq decides which result is kept.
		try {
			sLcSearchWord = etDdayMainTopSearch.getText().toString();
			showProgressDialog(" loading ... "); 
			
			iLcProcNumber = 0 ;
			iLcLoadSeq++;
			
			Thread thread = new Thread(mThreadStartOne);
			thread.start();
		} catch(Exception ex) { 
			actMain.applicationRetry("004");
		} 
	}
	
	
	/***********************************************************************
	 * II . 검색어 추출 기능 
	 * uiSearchResult
	 ***********************************************************************/
	public synchronized void uiSearchResult() {
		// Runs on the UI thread after a load. It rebuilds all row views from arMemoInfo, resets
		// the window and the adapter's list, and copies the first slice. With 30 row views the
		// start becomes 0 and, since 5+5 is below 30, the end becomes 15, so rows 0 to 14 are
		// shown first. With 8 row views the end becomes 8 and all of them are shown.
		try {
			if(arFMList!=null) {
				arFMList.clear();
			} 
			
            outputHistoryMemoList();
            
            iResultStart  = -5;
	    	iResultEnd    = 5;
	    	if(arCompanyList!=null){
	    		arCompanyList.clear();
	    	}
	    	
	    	if(arFMList!=null) {
		    	if(iResultStart>=0&&iResultEnd==arFMList.size()) {
		    		return ;
		    	}
	    		
		    	// With the start at -5, both branches give 0: the first when the list is empty,
		    	// the second otherwise.
		    	if(iResultStart+5>=arFMList.size()) {
		    		iResultStart = arFMList.size();
		    	} else {
			    	if(iResultStart==-5) {
			    		iResultStart = 0;
			    	} else {
			    		iResultStart = iResultEnd;
			    	}
		    	}
		    	
		    	if(iResultEnd+5>=arFMList.size()) {
		    		iResultEnd = arFMList.size();
		    	} else {
		    		iResultEnd = iResultEnd + 10;
		    	}
		    	
	    		outputResult();
	    	}
	    	
	    	if(adapter==null){
    			adapter = new FolderListAdapter(this.getContext(), R.id.lvSubCompany, this.arCompanyList);
    		}
		     	
    		// setAdapter and a new scroll listener are installed on every rebuild; each new
    		// listener replaces the previous one.
    		if(lvSubCompany!=null&&adapter!=null){
    			lvSubCompany.setAdapter(adapter);
    			
    			// 리스트의 끝에 도달하면 다음 항목들을 추가로 출력한다 
    			lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener(){
    				@Override
    				public void onScroll(AbsListView arg0, int iFirstVisibleItem, int iVisibleItemCount, int iTotalItemCount){
    					if(iFirstVisibleItem+iVisibleItemCount==iTotalItemCount){
    						Log.v(TAG, "IN, totalItemCount = "+iTotalItemCount );
    						
    						if(arFMList==null) { 
    							return ;
    						}
    						
    				    	if(iResultEnd==arFMList.size()) {
    				    		return ;
    				    	}
    						
    				    	if(iResultStart+5>=arFMList.size()) {
    				    		iResultStart = arFMList.size();
    				    	} else {
    					    	if(iResultStart==-5) {
    					    		iResultStart = 0;
    					    	} else {
    					    		iResultStart = iResultEnd;
    					    	}
    				    	}
    				    	
    				    	if(iResultEnd+5>=arFMList.size()) {
    				    		iResultEnd = arFMList.size();
    				    	} else {
    				    		iResultEnd = iResultEnd + 5;
    				    		
    				    	}
    						
    				    	outputResult();
    					}
    				}

    				@Override
    				public void onScrollStateChanged(AbsListView arg0, int arg1){
    				}
    			}); 
    		}	
	    	
	    	if(adapter!=null) {
	    		adapter.notifyDataSetChanged(); 
	    	} 
		} catch(Exception ex) { 
			actMain.applicationRetry("005");
		} 
	}
	
	/***********************************************************************
	 *  추출된 결과물을 일정 Count에 맞게 끊어서 리스트에 출력한다.   
	 * outputResult
	 ***********************************************************************/
	public synchronized void outputResult() {
		// Appends arFMList[iResultStart, iResultEnd) to the adapter list after two adjustments.
		// The end is capped at the row count. If the saved scroll position lies beyond end-15, the
		// end is pushed to that position plus 15, again capped, so the row to restore is loaded
		// before applyListViewPosition selects it. Example: 100 rows, window [0,15), saved
		// position 40; 40 > 0, so the end becomes 55 and rows 0 to 54 are added.
		try {
			Log.i(TAG, ">outputResult : \ud3f4\ub354\uc758 \ubaa9\ub85d\ub4e4\uc744 \ucd9c\ub825\ud574\uc900\ub2e4  "  );
			
			if(iResultEnd>arFMList.size()) {
				iResultEnd = arFMList.size();
			}
			
			if(iLvScrollPosition>iResultEnd-15) {
				iResultEnd = iLvScrollPosition + 15;
				if(iResultEnd>=arFMList.size()) {
					iResultEnd = arFMList.size();
				}
			}
			
			// The start is never moved by the adjustment above, so a widened end only adds more
			// rows after the start. The same View objects from arFMList are handed to the adapter.
			for(int i=iResultStart; i<iResultEnd; i++){
				View compView = arFMList.get(i);
				
				arCompanyList.add(compView);
				if(adapter!=null) {
					adapter.notifyDataSetChanged(); 
				} 
			}
			
			
		} catch(Exception ex) { 
			actMain.applicationRetry("006");
		} 
	}
	
	/***********************************************************************
	 * 종료하기 
	 * destroyProc
	 ***********************************************************************/
	public synchronized void destroyProc() {
		// Releases the progress dialog, the child views and the references this view holds.
		// Detaching each drawable's callback drops the drawable's link back to its ImageView.
		// actMain is cleared before those steps, so a failure in them reaches the catch with
		// actMain already null.
		try {
			Log.i(TAG, ">destroyProc start");
			
			hiddenProgressDialog();
			this.removeAllViews();
			
			aplMy   		 	= null;
			actMain 		 	= null;
	    	
			// 종료시에 이미지를 해제한다.   
			ivMainBackground.getDrawable().setCallback(null);
			ibArchiveAdd.getDrawable().setCallback(null);
			ibStartWebInputCtList.getDrawable().setCallback(null);
			ibSubMainTopSearchClose.getDrawable().setCallback(null);
			ibSubArchiveTopSearch.getDrawable().setCallback(null);
			
			ivMainBackground = null;
			ibArchiveAdd = null;
			ibStartWebInputCtList = null;
			ibSubMainTopSearchClose = null;
			ibSubArchiveTopSearch = null;
			
			arMemoInfo	  		 = null; 
			adapter   			 = null;
			lvSubCompany      	 = null;
			
			htManager   	 = null;
			
			tvDdayMainTitle = null;
			etDdayMainTopSearch = null;
			
			imageLoader		= null;
		} catch(Exception ex) {
			Log.i(TAG, ">destroyProc error : " + ex.toString() );
			
			// actMain may already be cleared above.
			if(actMain != null) actMain.applicationRetry("007");
		} 
	}
	
	/***********************************************************************
	 * ListView 상의 현재 위치를 저장한다
	 * 
	 ***********************************************************************/
	public synchronized void saveListViewPosition() {
		// Called before opening the detail screen and before deleting an item, so the next reload
		// can return to the same row.
		try {
			iLvScrollPosition = lvSubCompany.getFirstVisiblePosition();
		} catch(Exception ex) { 
			actMain.applicationRetry("007");
		}
	}
	
	
	/***********************************************************************
	 * ListView 상의 위치를 현재처럼 적용한다
	 * 
	 ***********************************************************************/
	public synchronized void applyListViewPosition() {
		// Runs after uiSearchResult on each load, so adapter must already exist; otherwise the
		// exception ends in applicationRetry with 008. The selection is posted to the list's
		// queue, so it applies after the list has laid out the refreshed adapter data.
		try {
			
			adapter.notifyDataSetChanged();
			lvSubCompany.clearFocus();
			lvSubCompany.requestFocusFromTouch();
			
	    	lvSubCompany.post(new Runnable() {  
	    	    public void run() {  
	    	    	try{
	    	    		// Checked again inside the posted task, because destroyProc may clear the
	    	    		// field before the task runs.
	    	    		if(lvSubCompany!=null) {
	    	    			lvSubCompany.setItemChecked(iLvScrollPosition, true);
		    	    		lvSubCompany.setSelection(iLvScrollPosition);
	    	    		}
	    	    	} catch(Exception ex){    
	    	    	} 
	    	    } 
	    	});
	    	
	    	lvSubCompany.requestFocus();
	    	
			adapter.setSelectedItem(iLvScrollPosition);
		} catch(Exception ex) { 
			actMain.applicationRetry("008");
		}
	}
	
	
	/***********************************************************************
	 * 입력시간을 지정한다. 
	 * getEnterTime
	 ***********************************************************************/
	public synchronized String getEnterTime() {
		// Returns the current time in milliseconds as a decimal string, keeping at most its first
		// 13 characters; a 13-digit value passes through unchanged.
		Log.i(TAG, ">getEnterTime : \ub514\ube44\uc785\ub825 \uc2dc\uac04\uc744 \uac00\uc9c0\uace0  \uac04\ub2e4 "  );
		String sCurTimestamp = ""+System.currentTimeMillis();
    	if(sCurTimestamp.length()>13) sCurTimestamp = sCurTimestamp.substring(0, 13);
    	
    	return sCurTimestamp;
	}
	
	/***********************************************************************
	 * 본문의 상단메뉴의 메모글들의 목록을 가져와 출력해준다. 
	 * outputHistoryMemoList
	 ***********************************************************************/
	public synchronized void outputHistoryMemoList() {
		// Appends one inflated row view per item in arMemoInfo to arFMList, in list order, then
		// one spacer view. With a null arMemoInfo nothing is added; with an empty one only the
		// spacer is. Each row's background comes from parsing the item's getAddinfo9 value as a
		// color string. An unparseable value throws, which stops the whole rebuild and ends in
		// applicationRetry with 017.
		try{
			Log.i(TAG, ">outputHistoryMemoList : \uba54\ubaa8\ub4e4\uc758 \ubaa9\ub85d\ub4e4\uc744 \ucd9c\ub825\ud574\uc900\ub2e4  "  );
			
			if(arMemoInfo!=null) {
				for(int i=0; i<arMemoInfo.size(); i++){
					final HistoryItem hmUnit   = arMemoInfo.get(i);
					
					Log.i(TAG, ">outputHistoryMemoList : \uba54\ub274\ub97c \ud558\ub098\uc529 \ucd94\uac00\ud574\uc900\ub2e4 " );
					
					LayoutInflater inflaterAc = (LayoutInflater) actMain.getLayoutInflater();
			    	final View  vItemView = inflaterAc.inflate(R.layout.unit_history_menu, null);
			    	
			    	LinearLayout llListOneUnit = (LinearLayout) vItemView.findViewById(R.id.llListOneUnit);
			    	
			    	llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
					llListOneUnit.setTag(""+i);
			    	
			    	// Down highlights the row, and cancel and up restore the item's own color. Up
			    	// also saves the list position and opens the detail screen for this item,
			    	// identified by its enter time under key_timestamp, with the folder name
			    	// passed as text. Returning true claims the whole gesture, so the up and
			    	// cancel events arrive here.
			    	llListOneUnit.setOnTouchListener(new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							try{
								// 터치 시작
								Log.i(TAG,">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4.");
								if(event.getAction()==MotionEvent.ACTION_DOWN){
									v.setBackgroundColor(Color.parseColor("#FF99FF99"));
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_CANCEL){
			        				v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_UP){
			        				v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
			        				
			        				saveListViewPosition();
									
			        				Intent iMemoEnter = new Intent(actMain, ActDdayDetail.class);
									
			        				iMemoEnter.putExtra("key_timestamp", hmUnit.getEnterTime());
			        				iMemoEnter.putExtra("fnameNCnt", ""+hmUnit.getFolderName());
									iMemoEnter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
									actMain.startActivity(iMemoEnter);
			        			} 
								return true;
							} catch(Exception ex){    
			        			Log.i(TAG,">onTouch error : " +  ex.toString());
			        			return true;
			        		}
						}
					});
					
					
			    	ImageView ibUnDdayFavorites  = (ImageView)vItemView.findViewById(R.id.ibUnDdayFavorites); 
			    	ibUnDdayFavorites.setImageResource(R.drawable.icon_memo2);
			    	ibUnDdayFavorites.setAdjustViewBounds(true);
			    	
			    	// Returning true claims touches on this icon, so they do not reach the row's
			    	// listener and do not open the detail screen.
			    	ibUnDdayFavorites.setOnTouchListener(new OnTouchListener(){
			        	public boolean onTouch(View v, MotionEvent event){
			        		try{    
			        			if(event.getAction()==MotionEvent.ACTION_DOWN){
			        				
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_CANCEL){
			        				
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_UP){
			        				
			        			} 
			        		} catch(Exception ex){    
			        		}
			        		return true;
			        	}   
			    	});    
			    	
			    	ImageView ibUnDdayException  = (ImageView)vItemView.findViewById(R.id.ibUnDdayException); 
			    	ibUnDdayException.setAdjustViewBounds(true);
			    	
			    	// On release it saves the list position, deletes the item by its enter time
			    	// and reloads, so the list comes back near the same row without the deleted
			    	// item.
			    	ibUnDdayException.setOnTouchListener(new OnTouchListener(){
			        	public boolean onTouch(View v, MotionEvent event){
			        		try{    
			        			if(event.getAction()==MotionEvent.ACTION_DOWN){
			        				
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_CANCEL){
			        				
			        			} 
			        			
			        			if(event.getAction()==MotionEvent.ACTION_UP){
			        				saveListViewPosition();
			        				
			        				htManager.deleteHistoryItem(hmUnit.getEnterTime());
			        				initApply();
			        			} 
			        		} catch(Exception ex){    
			        		}
			        		return true;
			        	}   
			    	});
			    	
			    
			    	String sLcMemoBody = hmUnit.getDdayTitle();
					TextView tvUnDdayName     = (TextView)vItemView.findViewById(R.id.tvUnDdayName); 
					
					tvUnDdayName.setText(sLcMemoBody);
					
					tvUnDdayName.setTextColor(android.graphics.Color.parseColor("#333333"));
					tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
					tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);   // 굵게 표시 
					
					// Completed items get strike-through on top of the bold flag set just above;
					// other items keep bold only.
					if(hmUnit.getCompleteYn()) {    
						tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags()|Paint.STRIKE_THRU_TEXT_FLAG);   // 취소선
					} else {
						tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);   // 굵게 표시 
					}
					
					arFMList.add(vItemView);
				}
				
				// 리스트에 마지막 간격을 추가한다 
				LayoutInflater inflaterAc = (LayoutInflater) actMain.getLayoutInflater();
				// Added even when arMemoInfo is empty, so arFMList then holds this one view and
				// the paging shows only the spacer.
				View  vItemView = inflaterAc.inflate(R.layout.unit_gab_info, null);
				
				arFMList.add(vItemView);
			}
		} catch(Exception ex) {
			actMain.applicationRetry("017");
		}
	}
	
	
	
	/***********************************************************************
	 * 클릭 후 작업 
	 * clickProc
	 ***********************************************************************/
	public synchronized void clickProc(View v) {
		// Matches the clicked view by id against the header images. The background image hides the
		// keyboard and finishes the activity. The list image opens the keyword popup. The search
		// image behaves like the keyboard's search action. The clear image empties the field,
		// reloads and refocuses it. The add image opens the entry screen. A view matching none of
		// them does nothing.
		try {
			if(v.getId()==ivMainBackground.getId()) {
				Log.i(TAG, ">onClick : \ub4a4\ub85c\uac00\uae30 " );
				
				InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
				
				actMain.finish();
			} else if(v.getId()==ibStartWebInputCtList.getId()) {
				Log.i(TAG, ">onClick : \uc0c1\ub2e8\uc758 \uac80\uc0c9 \ubaa9\ub85d\uc744 \ud074\ub9ad\ud55c \uacbd\uc6b0\uc758 \ucc98\ub9ac " );
				
				hiddenKeyboard();
				
				showKeywordPopup();
			} else if(v.getId()==ibSubArchiveTopSearch.getId()) { // 상단의 검색버튼 
				Log.i(TAG, ">onClick : \uc0c1\ub2e8\uc758 \uac80\uc0c9\ubc84\ud2bc \ucc98\ub9ac " );
				
				InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		    	imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
		    	
		    	String slcKeyword = etDdayMainTopSearch.getText().toString();
		    	// An empty field still reloads, but it is not stored as a recent keyword.
		    	if(slcKeyword.equals("")) { 
				} else { 
					actMain.setSharePreferenceStringValue("keyword_search_archive", slcKeyword);
					
					setRecentKeyword(slcKeyword) ;
				} 
		    	initApply();
			} else if(v.getId()==ibSubMainTopSearchClose.getId()) { // 검색어를 지우고 다시 검색한다   
				Log.i(TAG, ">onClick : \uac80\uc0c9\ub0b4\uc6a9\uc744 \ud074\ub9ac\uc5b4\ud558\uace0 \uac80\uc0c9 " );
				
				etDdayMainTopSearch.setText("");
				initApply();
				
				etDdayMainTopSearch.requestFocus();
				
			} else if(v.getId()==ibArchiveAdd.getId()) {    // 메모 추가하기 
				
				Intent iMemoEnter = new Intent(actMain, ActArchiveEnter.class);
				iMemoEnter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);     
				actMain.startActivity(iMemoEnter);
			} 
		} catch(Exception ex) { 
			Log.i(TAG, ">clickProc error : " + ex.toString() );
			actMain.applicationRetry("018");
		} 
	}
	
	
	/***********************************************************************
	 * 웹검색 화면을 연다 
	 * goKeywordSearchWeb
	 ***********************************************************************/
	public synchronized void goKeywordSearchWeb() {
		// Passes no extras. The web page screen gets its flags and search address prefix from
		// shared preferences, and the popup's web icon stores the keyword there just before
		// calling this.
		String slcTranslateLanguage = actMain.getSharePreferenceStringValue("language");
		String slcKeywordSearch = actMain.getSharePreferenceStringValue("keyword_search_web");
		
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");		
		actMain.setSharePreferenceStringValue("web_search_engine", "https://www.google.com/search?q=");
		
		// 검색어를 전달하고 시작한다.   
		Intent iMain = new Intent(actMain, ActWebpage.class);
		iMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		actMain.startActivity(iMain);
    }   
	
	/***********************************************************************
	 * 유투브검색 화면을 연다 
	 * goKeywordSearchYoutube
	 ***********************************************************************/
	public synchronized void goKeywordSearchYoutube() {
		// Like goKeywordSearchWeb, this works only through shared preferences. The popup's video
		// icon sets youtube_keyword before the call, and this method stores the video search
		// prefix.
		actMain.setSharePreferenceStringValue("web_search_yn", "Y");
		String slcTranslateLanguage = actMain.getSharePreferenceStringValue("language");
		
		String slcKeywordSearch = actMain.getSharePreferenceStringValue("youtube_keyword");
		actMain.setSharePreferenceStringValue("youtube_keyword", slcKeywordSearch);
		
		actMain.setSharePreferenceStringValue("youtube_search_engine", "https://m.youtube.com/results?search_query=");
		
		// 검색어를 전달하고 시작한다.   
		Intent iMain = new Intent(actMain, ActYoutubePage.class);
		iMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
		actMain.startActivity(iMain);
    }   
	
	/***********************************************************************
	 * 한건을 삭제하고, 갱신한다. 
	 * minusKeyword
	 ***********************************************************************/
	public synchronized void minusKeyword(String slcKeyword) {
		// The delete icon clears dlgSearchPlusKeyword before calling this, so goSearchKeyword
		// builds a new popup whose list no longer holds the deleted keyword.
		searchManager.deleteItemSearchTitle(slcKeyword);
		
		goSearchKeyword() ;
    }  
	
	
	/***********************************************************************
	 * 검색 Keyword 화면을 연다 
	 * goSearchKeyword
	 ***********************************************************************/
	public synchronized void goSearchKeyword() {
		showKeywordPopup();
    }
	
	
	
	/***********************************************************************
	 * 검색 키워드 팝업창을 띄운다 
	 * showKeywordPopup
	 ***********************************************************************/
	public synchronized void showKeywordPopup() {  
		// Sizes the popup to 98% of the screen width and 80% of its height, using integer
		// division. Example: a 1080 by 1920 screen gives 1058 by 1536. Both branches of the width
		// test set the same size. Failures are only logged, with no retry.
		try {
			Log.i(TAG, ">showKeywordPopup start "  );
			
			// 팝업창 사이즈 측정 
			WindowManager  wm = (WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE);
			Display    display = wm.getDefaultDisplay(); // deprecated
			
			int   screenWidth  = display.getWidth();   // deprecated
			int   screenHeight = display.getHeight();  // deprecated
			
			// A dialog still held from an earlier opening is shown again as it is, with the
			// keyword list built when it was created.
			if(dlgSearchPlusKeyword == null) {
				dlgSearchPlusKeyword = new DialogSearchPlusKeyword(actMain); 
			} 
			
			if(screenWidth <= 480) {
				dlgSearchPlusKeyword.getWindow().setLayout(screenWidth*98/100, (4*screenHeight)/5);
			} else {
				dlgSearchPlusKeyword.getWindow().setLayout(screenWidth*98/100, (4*screenHeight)/5);
			}   
			
			dlgSearchPlusKeyword.show(); 
		} catch(Exception ex) { 
			Log.i(TAG, ">showKeywordPopup \uc608\uc678 \ubc1c\uc0dd "  + ex.toString());
		}  
	}   
	
	
	/***********************************************************************
	 * 최근 검색어에 추가한다 
	 * setRecentKeyword
	 ***********************************************************************/
	public synchronized void setRecentKeyword(String slcSearchWord) {
		// 검색한 키워드를 최근 검색어에 저장해 놓는다  
		String slcSearchTime = ""+System.currentTimeMillis();
		if(slcSearchTime.length()>13) slcSearchTime = slcSearchTime.substring(0, 13);
		
		SearchItem checkSearchItem = searchManager.getHistoryItemSearchTitle(slcSearchWord);
		if(checkSearchItem==null) {
			searchManager.addHistoryItem(slcSearchWord, slcSearchTime, "archive_list");
		} else {
			searchManager.deleteItemSearchTitle(slcSearchWord);
			searchManager.addHistoryItem(slcSearchWord, slcSearchTime, "archive_list");
		} 
	}
	
	/***********************************************************************
	 * 최근 검색어의 입력시간을 갱신한다 
	 * updateRecentKeyword
	 ***********************************************************************/
	public synchronized void updateRecentKeyword(String slcEnterTime) {
		// Refreshes the time of the history entry identified by its previous enter time. It runs
		// when a keyword is picked in the popup, so the entry carries the time of this latest use.
		String slcSearchTime = ""+System.currentTimeMillis();
		if(slcSearchTime.length()>13) slcSearchTime = slcSearchTime.substring(0, 13);
		
		searchManager.updateEnterTime(slcEnterTime, slcSearchTime);
	}
	
	/**
	 * DP 값을 구동하는 기종의 실제 사이즈 값으로 전환  
	 * @return int
	 */
	public static int dpToPx(Context cx, int dp){
	    // Multiplies by the display density and rounds to the nearest pixel. 16 dp at density 2.0
	    // gives 32 px, and 15 dp at density 1.5 gives 22.5, which rounds to 23.
	    DisplayMetrics displayMetrics = cx.getResources().getDisplayMetrics();
	    int px = Math.round(dp*(displayMetrics.density));
	    return px;
	}
	
	
	/***********************************************************************
	 * 검색 결과를 가져오는 thread    
	 * mThreadStartOne
	 ***********************************************************************/
	Runnable mThreadStartOne = new Runnable() {
	    @SuppressWarnings("null")
		public void run() { 
	    	try {
	    		Log.i(TAG, ">mThreadStartOne Thread START "  );
	    		
	    		if(iLcProcNumber==0) {
	    			int iLcSeq;
	    			String sLcWord;
	    			synchronized(SubArchiveView.this) {
	    				iLcSeq = iLcLoadSeq;
	    				sLcWord = sLcSearchWord;
	    			}
	    			// Run outside the lock so a slow query does not block the UI-thread methods,
	    			// which synchronize on the same view.
	    			List<HistoryItem> arLcLoaded = htManager.getHistoryArchiveItems(sLcWord);
	    			synchronized(SubArchiveView.this) {
	    				if(iLcSeq==iLcLoadSeq) {
	    					arMemoInfo = arLcLoaded;
	    				}
	    			}
	    		} 
		    	
	    		mUIThreadFncCallOne();
	    	} catch(Exception ex) { 
	    		ex.printStackTrace();
		    	
	    		Log.i(TAG, ">mThreadStartOne Thread \uc608\uc678 \ubc1c\uc0dd "  );
	    		
	    		// actMain is null here if destroyProc ran while the query was in progress.
	    		if(actMain!=null) {
	    			actMain.applicationRetry("019");
	    		}  
	    	} 
	    }
	};
	
	/**********************************************************************
	* UI 스레드에서 결과 처리를 호출한다.   
	**********************************************************************/
	public synchronized void mUIThreadFncCallOne() {
		// Hands the result step to the activity's UI thread, where the list and dialogs are
		// updated. Once destroyProc has cleared actMain, nothing is scheduled.
		if(actMain!=null) { 
			actMain.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mUIThreadExecuteResultOne(); 
				}   
			});
		}    
	}   
	
	/**********************************************************************
	* 검색 결과를 UI에 반영한다  
	**********************************************************************/
	public synchronized void mUIThreadExecuteResultOne() {
		try {
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread \ucc98\ub9ac UI \uacb0\uacfc "  );
			
			// Order matters: rows are rebuilt first, then the progress dialog is hidden, then the
			// saved position is restored on the refreshed list.
			if(iLcProcNumber==0) {
				uiSearchResult();
				hiddenProgressDialog();
				applyListViewPosition();
			} 
		} catch(Exception ex) { 
			if(actMain!=null) {
				actMain.applicationRetry("020");
			}     
		}  
	}
	
	
	/***********************************************************************
	 * 리스트 어댑터 
	 ***********************************************************************/
	private class FolderListAdapter extends ArrayAdapter< View > {
		 private ArrayList< View > items;
		 private int selectedItem = 0;
		 public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) {
			 super(context,textViewResourceId, items);
			 this.items = items;
		 }
		 
		 /**
		  * An index outside the list falls back to the recycled view passed in.
		  */
		 public View getView(int position, View convertView, ViewGroup parent){
			 try{
				 View v = items.get(position);
			 
				 return v;
			 } catch(Exception ex){    
	        		Log.i(TAG,">onTouch error : " +  ex.toString());
	        		return convertView;
	        	}  
		 }
		 
		 
		 public void setSelectedItem(int position){
		      selectedItem = position;
		 }
	} 
	
	
	/***********************************************************************
	 * 검색 키워드 팝업 
	 * 
	 ***********************************************************************/
	public class DialogSearchPlusKeyword extends Dialog implements View.OnClickListener {
		
		TextView tvTopPopupTitle = null;
		ScrollView svSubMainKeyword;
		LinearLayout llSubMainAddKeywordBody;
		
		
		public DialogSearchPlusKeyword(final ActArchive actMain) { 
			super(actMain, R.style.CustomAlertDialog);  

			String lsTitle = SubArchiveView.this.getResources().getString(R.string.search_keyword);
			setTitle(lsTitle);
			
			setContentView(R.layout.alert_keyword_search_plus);
			
			tvTopPopupTitle = (TextView) findViewById(R.id.tvTopPopupTitle);
			tvTopPopupTitle.setText(""+lsTitle);
			
			ImageView ibTopPopupClose = (ImageView) findViewById(R.id.ibTopPopupClose);
			// Acts on the first touch event it receives, whatever its action, rather than waiting
			// for release.
			ibTopPopupClose.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {  
						if(dlgSearchPlusKeyword!=null) {
							dlgSearchPlusKeyword.dismiss();
						}  
						
						if(dlgSearchPlusKeyword!=null) {
							dlgSearchPlusKeyword.cancel();
						} 
						
						if(dlgSearchPlusKeyword!=null) {
							dlgSearchPlusKeyword = null;
						} 
						
						return true;    
					} catch(Exception ex){    
						Log.i(TAG,">onTouch error : " +  ex.toString());
						return true;
					}
				} 
			});
			
			svSubMainKeyword = (ScrollView) findViewById(R.id.svSubMainKeyword);
			
			llSubMainAddKeywordBody = (LinearLayout) findViewById(R.id.llSubMainAddKeywordBody);
			
			// With no history list, the constructor returns after the title and close button are
			// set, leaving the body empty.
			List<SearchItem> arKeywordList = searchManager.getHistoryItems("", "archive_list");  
			if(arKeywordList==null) {
				return ;
			}   
			
			for(int j=0; j<arKeywordList.size(); j++) { 
				
				final String sOneKeyword   = arKeywordList.get(j).getSearchTitle();
				final String sOneEnterTime = arKeywordList.get(j).getEnterTime();
				
				LayoutInflater inflaterPopupAc = getLayoutInflater();
				View vItemView = inflaterPopupAc.inflate(R.layout.unit_keyword_search_plus, null);
				
				LinearLayout llOneClip = (LinearLayout) vItemView.findViewById(R.id.llListOneKeyword);
				llOneClip.setTag("");
				
				
				// On release it closes the popup, puts the keyword into the search field and
				// preferences, refreshes the keyword's time and reloads the archive list with it.
				llOneClip.setOnTouchListener(new OnTouchListener(){
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						try{
							Log.i(TAG,">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4.");
							
							if(event.getAction()==MotionEvent.ACTION_DOWN){
								v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
		        			} 
		        			
		        			if(event.getAction()==MotionEvent.ACTION_CANCEL){
		        				v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		        			} 
		        			
		        			if(event.getAction()==MotionEvent.ACTION_UP){
		        				v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
		        				
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.dismiss();
		    					}  
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.cancel();
		        				} 
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword = null;
		        				} 
		        				
		        				etDdayMainTopSearch.setText(sOneKeyword);
		        				
		        				SubArchiveView.this.actMain.setSharePreferenceStringValue("keyword_search_archive", sOneKeyword);
		        				
		        				updateRecentKeyword(sOneEnterTime) ;
		        				initApply(); 
		        			} 
							return true;
						} catch(Exception e){    
		        			Log.i(TAG,">onTouch error : " +  e.toString());
		        			return true;
		        		}
					}
				});
				
				TextView tvUnKeyword       = (TextView)vItemView.findViewById(R.id.tvUnKeyword);
				tvUnKeyword.setTextColor(android.graphics.Color.parseColor("#333333"));
				tvUnKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tvUnKeyword.setMinHeight(13);
				tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);
				tvUnKeyword.setLines(1);
				
				tvUnKeyword.setText(sOneKeyword);
				
				ImageView ibUnitAviSearch = (ImageView) vItemView.findViewById(R.id.ibUnitAviSearch);
				
	            ibUnitAviSearch.setAdjustViewBounds(true);
	            
	            // Returning true keeps touches on this icon from reaching the row's search
	            // handler.
	            ibUnitAviSearch.setOnTouchListener(new OnTouchListener(){
	            	public boolean onTouch(View v, MotionEvent event){
	            		try{    
	            			if(event.getAction()==MotionEvent.ACTION_DOWN){
	            				
	            			} 
	            			return true;    
	            		} catch(Exception ex){    
	            			Log.i(TAG,">onTouch error : " +  ex.toString());
	            			return true;
	            		}
	            	}   
	        	});
	            
	            
				ImageView ibUnitWebSearch = (ImageView) vItemView.findViewById(R.id.ibUnitWebSearch);
	            ibUnitWebSearch.setAdjustViewBounds(true);
	            
	            // Unlike the other actions, this leaves the popup open. It stores the keyword
	            // under two preference keys and opens the web page screen.
	            ibUnitWebSearch.setOnTouchListener(new OnTouchListener(){
	            	public boolean onTouch(View v, MotionEvent event){
	            		try{    
	            			if(event.getAction()==MotionEvent.ACTION_UP){
	            				
	            				SubArchiveView.this.actMain.setSharePreferenceStringValue("keyword_search_archive", sOneKeyword);
	        					
	            				SubArchiveView.this.actMain.setSharePreferenceStringValue("weldanex", sOneKeyword);
	            				goKeywordSearchWeb();
	            			} 
	            			return true;    
	            		} catch(Exception ex){    
	            			Log.i(TAG,">onTouch error : " +  ex.toString());
	            			return true;
	            		}
	            	}   
	        	});
	            
	            
	            ImageView ibUnitAviWebSearch = (ImageView) vItemView.findViewById(R.id.ibUnitAviWebSearch);
	           
	            ibUnitAviWebSearch.setAdjustViewBounds(true);
	            
	            // Closes the popup, shows the keyword in the search field and passes it to the
	            // video page through youtube_keyword.
	            ibUnitAviWebSearch.setOnTouchListener(new OnTouchListener(){
	            	public boolean onTouch(View v, MotionEvent event){
	            		try{    
	            			if(event.getAction()==MotionEvent.ACTION_UP){
	            				
	            				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.dismiss();
		    					}  
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.cancel();
		        				} 
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword = null;
		        				} 
		        				
		        				etDdayMainTopSearch.setText(sOneKeyword);
		        				
		        				SubArchiveView.this.actMain.setSharePreferenceStringValue("youtube_keyword", sOneKeyword);
		        				
		        				goKeywordSearchYoutube();
	            			} 
	            			return true;    
	            		} catch(Exception ex){    
	            			Log.i(TAG,">onTouch error : " +  ex.toString());
	            			return true;
	            		}
	            	}   
	        	});
	            
				ImageView ibUnitKeywordDelete  = (ImageView)vItemView. findViewById(R.id.ibUnitKeywordDelete);  
	            ibUnitKeywordDelete.setAdjustViewBounds(true);
	            // Closes the popup before deleting, so minusKeyword opens a freshly built list.
	            ibUnitKeywordDelete.setOnTouchListener(new OnTouchListener(){
	            	public boolean onTouch(View v, MotionEvent event){
	            		try{    
	            			if(event.getAction()==MotionEvent.ACTION_UP){
	            				
	            				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.dismiss();
		    					}  
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword.cancel();
		        				} 
		        				
		        				if(dlgSearchPlusKeyword!=null) {
		        					dlgSearchPlusKeyword = null;
		        				} 
	            				
	            				minusKeyword(sOneKeyword) ;
	            			} 
	            			return true;    
	            		} catch(Exception ex){    
	            			Log.i(TAG,">onTouch error : " +  ex.toString());
	            			return true;
	            		}
	            	}   
	        	});
	            
	            llSubMainAddKeywordBody.addView(vItemView);
			}
		 }
		
		 @Override
		 public boolean onKeyDown(int keyCode, KeyEvent event) {
			     
		    switch (keyCode) {
		    	case KeyEvent.KEYCODE_BACK: {
		    		if(dlgSearchPlusKeyword!=null) {
						dlgSearchPlusKeyword.dismiss();
					}  
    				
    				if(dlgSearchPlusKeyword!=null) {
    					dlgSearchPlusKeyword.cancel();
    				} 
    				
    				if(dlgSearchPlusKeyword!=null) {
    					dlgSearchPlusKeyword = null;
    				}
					break;
		    	}
		    } 
		    
		    return true;
		 }
		
		 
		@Override
		public void onClick(View v) { 
		}
	}
	
}
