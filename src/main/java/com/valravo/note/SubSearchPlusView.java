/*
 * Shows a searchable list of stored history items inside the ActSearchPlus screen and lets the
 * user open, re-prioritize or mark items complete, plus manage recent keywords. initObjectId must
 * run first: it stores the activity, binds the child views and listeners, then calls initApply,
 * which runs allSearch. allSearch copies the query and favorites flag into fields and starts
 * mThreadStartOne, which queries HistoryManager off the UI thread and hands its job number to
 * mUIThreadFncCallOne; that posts mUIThreadExecuteResultOne, which pages rows into arCompanyList
 * through UISearchResult and outputResult for FolderListAdapter. The same worker flips an item's
 * completion flag, and DialogSearchPlusKeyword lists keywords kept by SearchManager. destroyProc
 * clears the references.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class SubSearchPlusView  extends FrameLayout implements View.OnClickListener
{  
/**
 * Log tag shared by this view, its inner dialog, the adapter and the worker runnable.
 */
String TAG = "SubSearchPlusView";
/**
 * Text size in dip for each row title; initObjectId reads it from the "ftsize_memo" preference and
 * falls back to 16 when that is empty or not a number.
 */
int iFontSizeMemo = 16;  
 
   private static final int MAIL_SEND = 2;             
   
//-----------------------------------------
//  변수 
//-----------------------------------------
   int iLvScrollPosition = 0;
   
 public MyApp aplMy = null;
   /**
    * Hosting activity, used for preferences, system services, the layout inflater and starting
    * other screens; destroyProc sets it to null, and mUIThreadFncCallOne checks it before posting
    * work.
    */
   ActSearchPlus actMain = null;
   /**
    * At most one progress dialog is referenced at a time, because showProgressDialog dismisses any
    * earlier one before creating a new one.
    */
   ProgressDialog dlgProgress = null;
   
   
   /**
    * Created on the first UISearchResult call and reused afterwards; it wraps arCompanyList
    * itself, so adding to or clearing that list changes what the ListView shows once
    * notifyDataSetChanged is called.
    */
   FolderListAdapter adapter = null;
   /**
    * Backing list of fully built row views (not data items); outputResult appends to it page by
    * page and UISearchResult clears it before rebuilding.
    */
   ArrayList<View> arCompanyList = new ArrayList<View>();
 
   ListView lvSubCompany = null;

   
   /**
    * iResultStart and iResultEnd mark the half-open index range [start, end) of arSearchInfo that
    * the next outputResult call renders; -5 marks "no page loaded yet" and is turned into 0 when
    * the first page is computed.
    */
   int  iResultStart = -5;
   int  iResultEnd = 5; 
   
   /**
    * Full result set written by the worker thread; null means no search has run or the search box
    * was cleared.
    */
   List<HistoryItem> arSearchInfo = null; 
   LinearLayout  llSubNoSearchResultInfo = null ;
   LinearLayout  llSubSearchResultInfo = null ;
   
   String  sLcDbSavePath = "";
   
   TextView tvSearchPlusMainTitle = null;
   EditText etDdayMainTopSearch = null;
   ImageView ivSearchPlusBackground  = null;
   ImageView ivSubNoSearchResultInfo  = null;
   ImageView ibSubMainFavorites  = null;
   ImageView ibStartWebInputCtList  = null;
   ImageView ibSubMainTopSearchClose  = null;
   ImageView ibSubSearchPlusTopSearch  = null;
   ImageView btnDdayMainTopSearchClose  = null;
   ImageView ivSubSearchInfo  = null;
  

    // 대화상자
    DialogCategoryModifyPriority  dlgCtPriority = null;
    DialogCMProjectList     dlgCMProjectList = null;
    /**
     * Rebuilt on every showPriorityModifyPopup call so it always holds the row that was tapped.
     */
    DialogMemoModifyPriority  dlgPriority = null;
    /**
     * Created lazily by showKeywordPopup; the dialog's own close paths set this back to null, so
     * the next popup is a new instance that reloads the keyword list.
     */
    public DialogSearchPlusKeyword dlgSearchPlusKeyword = null;
    
    public ImageLoader imageLoader;
    private SearchManager searchManager;
    /**
     * sLcFavorites and sLcSearchWord carry allSearch's inputs to the worker; they are written
     * before the thread starts so the worker reads the values for that search.
     */
    String sLcFavorites = "";
  	String sLcSearchWord = "";       
	   HistoryItem hiSelect = null;
	   CheckBox  cbLcDdayComplete = null;
 	   View vSelect = null;
       TextView tvLc = null;
       /**
        * Completion state the worker read from storage before flipping it; the UI step uses it to
        * repaint the row in the opposite state (true means the item was complete and is now set to
        * "N").
        */
       boolean bLcExist = false;
       int   iLcProcNumber = 0; // 0 : all search, 1 : Y/N change
   	
   	

//-------------------------------------------------
//생성자  
//-------------------------------------------------
public SubSearchPlusView(Context context) {
	super(context);
}

/**
 * Used when the view is inflated from XML; neither constructor binds child views, which is left to
 * initObjectId once the layout children exist.
 */
public SubSearchPlusView(Context context, AttributeSet attrs) {
	super(context, attrs);
	
}

//-------------------------------------------------
//Click event   
//-------------------------------------------------
public void onClick(View v) 
{
	try
	{
		Log.i(TAG,  ">onClick start");
		// Every click on the six image views registered in initObjectId ends up here; exceptions
		// from clickProc are logged and swallowed so a failing click does not end the activity.
		clickProc(v);    
	}
	catch( Exception e)
	{
		Log.i(TAG,  ">onClick error : " + e.toString());
	}
}


public synchronized void showProgressDialog(String sMent)
{
	try
	{
		if(dlgProgress != null)
		{
		    dlgProgress.dismiss();
		    dlgProgress = null;
		}
		// A new ProgressDialog replaces the previous one; the window background is made
		// transparent and the content set to progress_dialog, so only that layout is visible
		// instead of the stock dialog frame.
		dlgProgress = new ProgressDialog(actMain);
		try
		{
			// A failure to show is ignored and the rest of the setup still runs on the created
			// dialog.
			dlgProgress.show();
		}
		catch( Exception e)
		{
			
		}
		
		// Tapping outside cancels the dialog on screen, but the dlgProgress reference stays until
		// hiddenProgressDialog clears it.
		dlgProgress.setCanceledOnTouchOutside(true);        
		dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		dlgProgress.setContentView(R.layout.progress_dialog);
	}
	catch(Exception e)
	{
		Log.d(TAG, e.toString());
	}
}


public synchronized void hiddenProgressDialog()
{
	try
	{
		// Does nothing when no dialog is referenced, so the UI step can call it after every load.
		if(dlgProgress != null)
		{
		    dlgProgress.dismiss();
		    dlgProgress = null;
		}
	}
	catch( Exception e)
	{
		
	}
}


public synchronized void initObjectId(MyApp aplMy, ActSearchPlus actMain)
{
	try
	{
		Log.i(TAG,  ">initObjectId start");
		
		// actMain has to be stored first because SearchManager, the resource lookups and the
		// preference calls below all go through it.
		this.aplMy = aplMy;
		this.actMain = actMain;
		
		// Recent keywords are stored through this manager under the "search_plus" category, both
		// by setRecentKeyword and by the keyword dialog.
		searchManager = new SearchManager(this.actMain);

    	  imageLoader = new ImageLoader(getContext());
    	  
		  // 1. 필수 객체 생성 
			lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);
			llSubNoSearchResultInfo = (LinearLayout) findViewById(R.id.llSubNoSearchResultInfo); 
			llSubSearchResultInfo = (LinearLayout) findViewById(R.id.llSubSearchResultInfo);
			
			//--------------------------------------------------
			// 언어에 따라서 변경한다
			//--------------------------------------------------
			String sLcFullSearch = ResourceUtil.getResourceName(actMain, "Full search", R.string.full_search) ;
			tvSearchPlusMainTitle = (TextView)findViewById(R.id.tvSearchPlusMainTitle);
			String sMax100 = " (max 100)";
			
			// Title becomes the localized "Full search" text followed by " (max 100)".
			tvSearchPlusMainTitle.setText("" + sLcFullSearch + sMax100 );
			
			etDdayMainTopSearch = (EditText)findViewById(R.id.etDdayMainTopSearch);
			etDdayMainTopSearch.setFocusable(true);
			etDdayMainTopSearch.requestFocus();			
			
			 
			
			//------------------------------------------
			// 키보드의 엔터함수를 지정한다 
            //------------------------------------------  
			String sLcSearchKeyword = ResourceUtil.getResourceName(actMain, "Search keyword", R.string.search_keyword);
			etDdayMainTopSearch.setHint(sLcSearchKeyword);
            etDdayMainTopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() 
            { 
                   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { 
                	   
                	   boolean handled = false; 
                     // 3 is EditorInfo.IME_ACTION_SEARCH, the search key on the soft keyboard;
                     // other actions fall through and return false so default handling still runs.
                     if(actionId == 3)                                                           
                     { 
                    	//------------------------------------------
               		   // 포커스지정되 있는 키패드를 완전히 닫는다 
                           //------------------------------------------  
                          InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
                    	 
                        // A non-empty keyword is saved both as the "keyword_search_plus"
                        // preference and as a recent keyword; an empty one is not saved, but
                        // allSearch still runs and then either clears the list or loads favorites.
                        String sSearchKeyWord = etDdayMainTopSearch.getText().toString();
                    	if(sSearchKeyWord.equals(""))
                    	{

                    	}
                    	else
    					{  
                    		// 검색키워드를 저장한다. 
                    		actMain.setSharePreferenceStringValue("keyword_search_plus", sSearchKeyWord );
                    		setRecentKeyword            (sSearchKeyWord); 
    				     }
                    	
                    	 allSearch();
                        handled = true;    
                        
                     } 
                     // Returning true consumes the search action so the field does not also run
                     // its default editor action.
                     return handled; 
                   } 
    
               });
            
            ivSubNoSearchResultInfo = (ImageView)findViewById(R.id.ivSubNoSearchResultInfo);
            // Starts hidden; outputSearchUnit only toggles llSubNoSearchResultInfo, not this
            // image.
            ivSubNoSearchResultInfo.setVisibility(INVISIBLE);

            
            ivSearchPlusBackground = (ImageView)findViewById(R.id.ivSearchPlusBackground);
			ibSubMainFavorites = (ImageView)findViewById(R.id.ibSubMainFavorites);
			ibStartWebInputCtList = (ImageView)findViewById(R.id.ibStartWebInputCtList);
			ibSubMainTopSearchClose = (ImageView)findViewById(R.id.ibSubMainTopSearchClose);
			ibSubSearchPlusTopSearch = (ImageView)findViewById(R.id.ibSubSearchPlusTopSearch);
			btnDdayMainTopSearchClose = (ImageView)findViewById(R.id.btnDdayMainTopSearchClose);   
			btnDdayMainTopSearchClose.setAdjustViewBounds(true);  
			
			ivSubSearchInfo =   (ImageView)findViewById(R.id.ivSubSearchInfo);   
			ivSubSearchInfo.setAdjustViewBounds(true);   
			
			ibSubMainFavorites.setAdjustViewBounds(true);  
			ibStartWebInputCtList.setAdjustViewBounds(true);   
			ibSubMainTopSearchClose.setAdjustViewBounds(true);  
			ibSubSearchPlusTopSearch.setAdjustViewBounds(true);   

			// All six click targets share this view as their listener; clickProc tells them apart
			// by view id.
			ivSearchPlusBackground.setOnClickListener(this);  
			ibSubMainFavorites.setOnClickListener(this);  
			ibStartWebInputCtList.setOnClickListener(this);  
			ibSubMainTopSearchClose.setOnClickListener(this);  
			ibSubSearchPlusTopSearch.setOnClickListener(this);  
			btnDdayMainTopSearchClose.setOnClickListener(this);   

			//----------------------------------------
			//  검색대상에 대한 초기화를 한다          
			//----------------------------------------
			actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn" , "N"); 

			
			//----------------------------------------
			//  글자크기를 지정한다    
			//----------------------------------------
			String sLcFontsize_memo = "";
            try
            {
				// For example "18" gives 18; "" writes "16" back to the preference and uses 16;
				// "abc" makes parseInt throw, so the field becomes 16 while the stored value stays
				// "abc".
				sLcFontsize_memo =  StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo")); // 16 
				if( sLcFontsize_memo.equals(""))
				{	
					actMain.setSharePreferenceStringValue("ftsize_memo" , "16"); // 16 
					sLcFontsize_memo = "16";
				}				
				iFontSizeMemo = Integer.parseInt(    sLcFontsize_memo);  // 16;
            }
            catch (Exception e)
            {
            	iFontSizeMemo = 16;
            }
            
			//-----------------------------------
			// 첫 기본 로딩을  처리한다 
			//-----------------------------------
		      initApply(); 
		
	}
	catch( Exception e)
	{
		Log.i(TAG,  ">initObjectId error : " + e.toString());
	}
}


public synchronized void initApply()
{
	try
	{
		// 최초시작시에는 포커스를 보여준다. 

		String sAllSearchFavorites = actMain.getSharePreferenceStringValue("all_search_favorites"); 
		// With favorites mode on, the keyboard stays closed because allSearch will load the
		// favorites list even with an empty box.
		if( sAllSearchFavorites.equals("Y") )
		{
			// 아무것도 하지 않는다
		}
		else
		{
			// 키패드를 열어준다.
			etDdayMainTopSearch.requestFocus(); 
			InputMethodManager mgr = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED keeps the keyboard open until something hides it explicitly, such as
			// hiddenKeyboard or the search action.
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	
		allSearch(); 
	
	}
	catch( Exception e)
	{
		
	}
}


public synchronized void allSearch()
{  
			// Three cases follow: empty box with favorites "Y" loads all favorites on the worker;
			// empty box otherwise clears the list without a thread; any other text searches on the
			// worker, filtered by the favorites flag.
			String sLcFavorites = actMain.getSharePreferenceStringValue("all_search_favorites");
			
			
		    // 즐겨찾기 이미지 변경 
		    if( sLcFavorites.equals("Y") )
		    {
		    	ibSubMainFavorites.setImageResource( R.drawable.btn_favorites_on );
		    }
		    else
			{
		    	ibSubMainFavorites.setImageResource( R.drawable.btn_favorites_off );
			}

		    // 검색을 처리한다
		    String sSearchWord = etDdayMainTopSearch.getText().toString();           
		    // Trimmed first, so a query of only spaces counts as empty.
		    sSearchWord = sSearchWord.trim();

		    
		    if( sSearchWord.equals("") && sLcFavorites.equals("Y") )
		    {	 
			      showProgressDialog(" data loading ... ");           
			      // These fields must be set before start() because the worker reads them instead
			      // of taking arguments; iLcProcNumber 0 selects the search branch.
			      this.sLcFavorites = sLcFavorites;
			      sLcSearchWord = sSearchWord;
			      iLcProcNumber = 0;
    		      new Thread(mThreadStartOne).start();
		    }
		    else
		    {
		    	if( sSearchWord.equals(""))  
		    	{    
		    		// Clears results without touching storage; the adapter refresh then shows an
		    		// empty list.
		    		arSearchInfo = null;
		    		arCompanyList.clear();
		    		
					if( adapter != null )
					{
						adapter.notifyDataSetChanged();
					} 
		    	}
		    	else
				{
		    		showProgressDialog(" data loading ... "); 
				      this.sLcFavorites = sLcFavorites;
				      sLcSearchWord = sSearchWord;
				      iLcProcNumber = 0;
		    		  new Thread(mThreadStartOne).start();
				}
		    }	

}
 


public synchronized void UISearchResult( )
{
	// Every full search restarts paging at the first page and rebuilds arCompanyList from scratch.
	iResultStart = -5;
	iResultEnd = 5;
	arCompanyList.clear();
	
    if(arSearchInfo ==null)
    {
    	
    }
    else
    { 
    		if( iResultStart >= 0 )
     		if( iResultEnd == arSearchInfo.size() )
    		{
     			return ;
     		}
    		
    		// Trace for 30 results: start is -5, so -5+5=0 is below 30 and start becomes 0; end
    		// 5+5=10 is below 30, so end becomes 15. For 8 results end is capped to 8; for 0
    		// results start and end both become 0 and nothing is rendered.
    		if( iResultStart + 5 >= arSearchInfo.size() )
    		{
    			iResultStart = arSearchInfo.size();
    		}
    		else
    		{
    			if( iResultStart == -5)
    			{
    				iResultStart = 0; 
    			}
    			else
    			{
    				iResultStart = iResultEnd;
    			}
        	}
    		
    		if( iResultEnd + 5 >=   arSearchInfo.size()  )
    		{	
    			iResultEnd = arSearchInfo.size();
    		}
    		else
    		{
    			// The first page adds 10 (5 to 15), while later scroll loads add only 5.
    			iResultEnd = iResultEnd + 10;
         	}
    		
			outputResult();
    	
    }
    
    // The adapter and scroll listener are attached only once; later searches reuse them and just
    // notify the adapter.
    if( adapter == null )
    {
    
    	  adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList );  
    	  lvSubCompany.setAdapter(adapter);
    	  // Loads the next page when the last row is visible. Trace with 22 results after the
    	  // first page (0 to 15): start becomes 15 and end 20, then start 20 and end 22; once end
    	  // equals the size nothing more is loaded.
    	  lvSubCompany.setOnScrollListener( new AbsListView.OnScrollListener(){

    	        public void onScrollStateChanged(AbsListView view, int scrollState){}
    	        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    	        {
    	            // 스크롤의 끝을 검사
    	            if(firstVisibleItem+visibleItemCount == totalItemCount)
    	            {
    	                // 다음 데이터 로드
    	                Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
    	                if(arSearchInfo == null)
    	                {

    	                }
    	                else
    	                if(iResultEnd == arSearchInfo.size() )
    	                {
    	                }
    	                else
    	                { 
    	                	if(  iResultStart + 5 >=  arSearchInfo.size() )
    	                	{
    	                		iResultStart = arSearchInfo.size();
    	                	}
    	                	else
    	                	{
    	                		if(  iResultStart == -5)
    	                		{
    	                			iResultStart = 0; 
    	                		}
    	                		else
    	                		{
    	                			iResultStart = iResultEnd;
    	                		}
    	                	}
    	                	
    	                	if( iResultEnd + 5 >=   arSearchInfo.size())
    	                	{	
    	                		iResultEnd = arSearchInfo.size();
    	                	}
    	                	else
    	                	{
    	                		// Each scroll load adds 5 rows, capped at the result size in the
    	                		// branch above.
    	                		iResultEnd = iResultEnd + 5;
    	                	}
    	                	
    	                	
    			            // 결과 데이터를 추가한다..
    	                	outputResult();
    	                }
    	                
    	            }
    	        }});
     
    }
    else
    {
    	adapter.notifyDataSetChanged();
    }
    
    
}

public synchronized void saveListViewPosition()
{
	// Saved just before the detail screen opens; outputResult then renders enough rows to reach
	// this index, and applyListViewPosition scrolls back to it.
	iLvScrollPosition = lvSubCompany.getFirstVisiblePosition();
}

public synchronized void applyListViewPosition()
{ 
	try
	{
		adapter.notifyDataSetChanged();
		lvSubCompany.clearFocus();
		lvSubCompany.requestFocusFromTouch();
		// Selecting is posted so it runs after the list has laid out the refreshed data; before
		// that the index may not exist yet.
		lvSubCompany.post(new Runnable()
		{
			public void run()
			{
				try
				{
				    if(lvSubCompany != null)
				    {
					     lvSubCompany.setItemChecked(iLvScrollPosition, true);
					     lvSubCompany.setSelection(iLvScrollPosition);
				    }
				}
				catch( Exception e)
				{
					
				}
			}
		});	
		lvSubCompany.requestFocus();
		adapter.setSelectedItem(iLvScrollPosition);
		
	}
	catch( Exception e)
	{
		
	}
	
}

public synchronized void outputResult()
{
	// 3. 검색결과를 만들어준다 
	Log.i(TAG,  ">outputResult : 폴더의 목록들을 출력해준다  ");

	// Caller must ensure arSearchInfo is non-null; here end is capped to the result size.
	if ( iResultEnd > arSearchInfo.size() ) 
	{
		iResultEnd = arSearchInfo.size() ;
	}
	
	int iLcBlankAddCnt = 15;
	// Keeps at least 15 rows rendered past the saved scroll position. With end 15 and saved
	// position 12, 12 > 0 so end becomes 27 (capped at the size); with position 0 and end 15
	// nothing changes.
	if ( iLvScrollPosition > iResultEnd - (iLcBlankAddCnt   ) )
	{
		iResultEnd = iLvScrollPosition + (  iLcBlankAddCnt );
		if( iResultEnd >= arSearchInfo.size() )
		{
			iResultEnd = arSearchInfo.size() ;
		}
	}

	
    
	
	for(int m=iResultStart;  m < iResultEnd; m++ )
	{
		View vTemp = outputSearchUnit(  m   ) ;
		// A row that fails to build (for example an unparsable color) comes back null and is
		// skipped, so arCompanyList can hold fewer views than indices walked.
		if( vTemp != null )
		arCompanyList.add(vTemp ); 
		
		
		// 7. 맨마지막줄에 빈공간을 처리한다.
		{
			// The blank filler row is added only when the very last result index is rendered, so
			// it appears once, at the bottom of the full list.
			if( m == (arSearchInfo.size()-1)) 
			{
				View vEmpty = actMain.getLayoutInflater().inflate(R.layout.unit_blank_info, null); 
				arCompanyList.add(vEmpty ); 
			}
		}
		
		if( adapter != null )
		{
			// The adapter is notified after every appended row rather than once per page.
			adapter.notifyDataSetChanged();
		}          
	}
	
	
}



public synchronized void hiddenKeyboard()
{
	try
	{
		Log.i(TAG,  ">hiddenKeyboard 키보드를 닫아준다.");
		InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the search box's window.
		imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
	}
	catch( Exception e)
	{
		Log.i(TAG,  ">hiddenKeyboard error : " + e.toString());
	}
}

 
public synchronized void showCategoryPriorityPopup(String sLcCtid, String  sLcContent )
{
	
}
 
//----------------------------------------
//모달리스 다이얼로그 열기
//----------------------------------------
public synchronized void showPriorityModifyPopup(String sLcCtid, String  sLcContent, HistoryItem hmUnit )
{
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		// The popup is 90% of the display width and 300dp high on every display; for a 480px-wide
		// screen at density 2.0 that is 432 by 600 pixels.
		int width = display.getWidth();   
		display.getHeight();     

		// Created anew on each call so it holds the tapped row.
		if( dlgPriority != null )
		{
			dlgPriority.dismiss();
			dlgPriority = null;
		}
		if( dlgPriority == null )
		{
			dlgPriority = new DialogMemoModifyPriority(  actMain , sLcCtid, sLcContent , "ActSearchPlus", hmUnit);
		}
		if(width <= 480)
		{ 
			
			dlgPriority.getWindow().setLayout(9 * width /10, dpToPx(actMain, 300 ));
		}
		else
		{
          
			dlgPriority.getWindow().setLayout(9 * width /10, dpToPx(actMain, 300 ));
        }

		dlgPriority.show();
		// Focuses the priority field of the new dialog and forces the keyboard open so the user
		// can type immediately.
		dlgPriority.etDetailPriority.requestFocus();

		InputMethodManager mgr = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
}
//---------------------------------------  
// dp -> px 픽셀 관련 함수 
//---------------------------------------
public static int dpToPx(Context context, int dp) 
{
    // Rounds dp times display density, e.g. 300dp at density 1.5 gives 450 px.
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
}


public synchronized String getEnterTime()
{
	String sTemp = ""; 
	 
	Log.i(TAG,  ">getEnterTime : 디비입력 시간을 가지고  간다 ");
	
	// Epoch milliseconds as text, cut to at most 13 characters to keep a fixed width for
	// present-day times.
	sTemp = "" + System.currentTimeMillis() ;
	   
	if( sTemp.length() > 13 )
	{
		sTemp = sTemp.substring(0 , 13);
	}
	
	return sTemp; 
}

public synchronized void showCMProjectListPopup(String sLcCtid, String  sLcContent )
{

}  


//-------------------------------------------------
//메모리 해제한다
//-------------------------------------------------
public synchronized void destroyProc()
{
	try
	{
		Log.i(TAG,  ">destroyProc start");

	    // Must be the last call on this view: children are removed and references cleared, after
	    // which methods that use actMain or the view fields throw (most catch and log).
	    this.removeAllViews();
	    
		aplMy = null;
		actMain = null;    
		searchManager = null;
		
		dlgCMProjectList = null;
		dlgCtPriority = null;
         
		
		
		// Drawable callbacks are detached before the image view fields are nulled, because these
		// lines read those fields; if any of these throws, the catch logs it and the later fields
		// keep their values.
		btnDdayMainTopSearchClose.getDrawable().setCallback(null);
		ivSubSearchInfo.getDrawable().setCallback(null);
		ivSearchPlusBackground.getDrawable().setCallback(null);
	    ivSubNoSearchResultInfo.getDrawable().setCallback(null);
	    ibSubMainFavorites.getDrawable().setCallback(null);
	    ibStartWebInputCtList.getDrawable().setCallback(null);
	    ibSubMainTopSearchClose.getDrawable().setCallback(null);
	    ibSubSearchPlusTopSearch.getDrawable().setCallback(null);

		ivSearchPlusBackground = null;
	    ivSubNoSearchResultInfo = null;
	    ibSubMainFavorites = null;
	    ibStartWebInputCtList = null;
	    ibSubMainTopSearchClose = null;
	    ibSubSearchPlusTopSearch = null;
	    
	    llSubNoSearchResultInfo  = null ;
	    llSubSearchResultInfo  = null ;
	    
	    adapter = null;  
		lvSubCompany = null;

		arSearchInfo = null; 
		
		etDdayMainTopSearch = null;
		btnDdayMainTopSearchClose = null;
		ivSubSearchInfo = null;
		
		imageLoader = null;
		dlgPriority = null;
		
	}
	catch( Exception e)
	{
		Log.i(TAG,  ">destroyProc error : " + e.toString());
	}
}

//----------------------------------------------------
//검색결과를 만들어준다  
//----------------------------------------------------
public synchronized View outputSearchUnit(  int iFolderId )
{
	Log.i(TAG,  ">outputSearchUnit : 메뉴를 추가해준다 ");
	// Each call sets the "no results" panel: visible when the result list is null or empty,
	// invisible otherwise.
	if(arSearchInfo == null)
	{
        llSubNoSearchResultInfo.setVisibility(TextView.VISIBLE);
	}
	else
	{
		if( arSearchInfo.size() > 0 )
		{  
			llSubNoSearchResultInfo.setVisibility(TextView.INVISIBLE);
		}
		else
		{
	        llSubNoSearchResultInfo.setVisibility(TextView.VISIBLE);
    	}
	}
	
    
    if(arSearchInfo == null)
    {
    	
    }
    else
    {
		 

		try
		{ 
			// iFolderId is an index into arSearchInfo; an out-of-range index or any failure while
			// building throws, and the catch returns null.
			final HistoryItem hmUnit = arSearchInfo.get(iFolderId); 
			
			Log.i(TAG,  ">outputSearchUnit : 메뉴를 하나씩 추가해준다 ");
			View vOne = actMain.getLayoutInflater().inflate(R.layout.unit_all_search, null);
			final LinearLayout llListOneUnit = ((LinearLayout) vOne.findViewById(R.id.llListOneUnit));
			final LinearLayout   llListOneUnit2 = ((LinearLayout) vOne.findViewById(R.id.llListOneUnit2)); 
			
		     
			// getAddinfo9 holds a color string for Color.parseColor; a value it cannot parse
			// throws and the row is dropped.
			llListOneUnit.setBackgroundColor(Color.parseColor( hmUnit.getAddinfo9()   ) );    
			llListOneUnit2.setBackgroundColor(Color.parseColor(  hmUnit.getAddinfo9()    )); 
			vOne.setBackgroundColor(Color.parseColor(  hmUnit.getAddinfo9()    )); 

			// Press highlights the row, cancel or release restore the item's color, and release
			// opens the detail screen; returning true consumes every event so the ListView's own
			// item click never fires.
			vOne.setOnTouchListener( new OnTouchListener(){
				         
				public boolean onTouch(View v, MotionEvent m){  
					try
					{  
						
						Log.i(TAG,  ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
						
						
						if (m.getAction() == MotionEvent.ACTION_DOWN)
						{ 
						  v.setBackgroundColor(Color.parseColor( "#FF99FF99"  ));
						  llListOneUnit.setBackgroundColor(Color.parseColor( "#FF99FF99"  ));
						  llListOneUnit2.setBackgroundColor(Color.parseColor( "#FF99FF99"  ));
						}
						
						if (m.getAction() == MotionEvent.ACTION_CANCEL) // 3
						{
							v.setBackgroundColor(Color.parseColor(   hmUnit.getAddinfo9()     ));
							llListOneUnit.setBackgroundColor(Color.parseColor(    hmUnit.getAddinfo9()     ));
							llListOneUnit2.setBackgroundColor(Color.parseColor(   hmUnit.getAddinfo9()   ));
								
						}  
						if (m.getAction() == MotionEvent.ACTION_UP)
						{

							v.setBackgroundColor(Color.parseColor(    hmUnit.getAddinfo9()     ));
							llListOneUnit.setBackgroundColor(Color.parseColor(    hmUnit.getAddinfo9()     ));
							llListOneUnit2.setBackgroundColor(Color.parseColor(   hmUnit.getAddinfo9()   ));
							 

							// The detail screen is opened with the priority-descending memo order
							// set in preferences.
							actMain.setSharePreferenceStringValue("memoSearchOrder", "PRIORITY_DESC");

							String sLcFolderName = hmUnit.getFolderName();
							String sLcFolderCnt = hmUnit.getFolderMemoCnt();
							    
							// Saved so that returning from the detail screen can rebuild and
							// scroll back to the same rows.
							saveListViewPosition();

							
							 // Example: folder "Work" with count "3" gives "Work(3)"; the item's
							 // enter time is passed as the key.
							 String  fnameNCnt = sLcFolderName + "(" + sLcFolderCnt + ")";
				                
				  	    	    Intent intent = new Intent(actMain, ActDdayDetail.class);
				                intent.putExtra("key_timestamp", hmUnit.getEnterTime());
	                            intent.putExtra("fnameNCnt", "" + fnameNCnt);
	    	    	    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	    	    		actMain.startActivity(intent);
							
						}
 
						return true;
					}
					catch(Exception e)
					{
						Log.i(TAG,  ">onTouch error : " + e.toString());
						return true;
					}
				}
			});

			
			// 2. 소속 정보를 표시한다 
			String sLcFolderName =  hmUnit.getFolderName(); 
			String sLcProjectName =  hmUnit.getProjectName(); 

			
			TextView tvUnSosokInfo = (TextView) vOne.findViewById(R.id.tvUnSosokInfo);
			// Shows where the item belongs as "Project > Folder".
			String sLcSosok   = sLcProjectName + " > " + sLcFolderName;
			tvUnSosokInfo.setText(String.valueOf("" + sLcSosok  ) );  
			
			ImageView ibFavorites = (ImageView)vOne.findViewById(R.id.ibUnDdayFavorites);
			ibFavorites.setAdjustViewBounds(true);
			// Add-info field 1 equal to "Y" marks the item as a favorite and picks the lit star
			// icon.
			if(hmUnit.getAddinfo1().equals("Y"))
			{
				ibFavorites.setImageResource( R.drawable.btn_favorites_on );
			}
			else
			{
				ibFavorites.setImageResource( R.drawable.btn_favorites_off );
			} 
			
			  TextView tvPriority = (TextView) vOne.findViewById(R.id.tvPriority);
              try
              {
              	// Empty priority is shown as 0; "07" is shown as 7; a non-numeric value makes
              	// parseInt throw and the layout's default text stays.
              	String sLcPriority = hmUnit.getAddinfo4();
              	if( sLcPriority.equals(""))
              	{
              		sLcPriority  = "0";
              	}
        		int iLcPriority = Integer.parseInt(sLcPriority);
              	tvPriority.setText("" + iLcPriority ); 
              }
              catch( Exception e)
              {
              	
              }
 
			ImageView ibPriority = (ImageView)vOne.findViewById(R.id.ibUnDdayPriority);
			ibPriority.setAdjustViewBounds(true);
			
			// Release on the priority icon opens the priority dialog keyed by the item's enter
			// time; consuming the touch keeps the press from reaching the row.
			ibPriority.setOnTouchListener( new OnTouchListener(){
				
		         
				public boolean onTouch(View v, MotionEvent m){  
			
					try
					{  
						
						
						if (m.getAction() == MotionEvent.ACTION_DOWN)
						{

						}
						
						if (m.getAction() == MotionEvent.ACTION_CANCEL) // 3
						{
							 
								
						}  
						if (m.getAction() == MotionEvent.ACTION_UP)
						{
							
							// 중요도설정하기  
							showPriorityModifyPopup(hmUnit.getEnterTime()  ,  hmUnit.getDdayTitle()  , hmUnit);
							  
						}
 
						return true;
					}
					catch(Exception e)
					{
						
						return true;
					}
				} 
			});
			
			// 디데이명
			String sLcCtName = hmUnit.getDdayTitle(); 
			TextView tvUnDdayName = (TextView) vOne.findViewById(R.id.tvUnDdayName);
			tvUnDdayName.setText(String.valueOf("" +  sLcCtName  ));    
			tvUnDdayName.setTextColor(Color.parseColor((String) "#333333" ));
			tvUnDdayName.setTextSize( TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo ); 
			tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
		      
            
            
            // 6. 목록의 완료여부를 처리한다.
  			CheckBox cbUnDdayComplete = (CheckBox)vOne.findViewById(R.id.cbUnDdayComplete);
 			// Completed items get a checked box, grey background and strike-through title; this
 			// background replaces the add-info color set on vOne above.
 			if(hmUnit.getCompleteYn())
 			{
 				cbUnDdayComplete.setChecked(true) ;
 				vOne.setBackgroundColor(Color.parseColor((String) "#EAEAEA" )); 
 				tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
 			}
 			else
 			{
 				 
 				 cbUnDdayComplete.setChecked(false) ;
 				 vOne.setBackgroundColor(Color.parseColor((String) "#FFFFFF" ));
 				 tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
 				
 			}
  
 			// The touch is consumed, so the checkbox does not toggle itself; its checked state is
 			// set by the UI step after the worker has written the new value.
 			cbUnDdayComplete.setOnTouchListener( new OnTouchListener(){

				
		        
				public boolean onTouch(View v, MotionEvent m){  
			
					try
					{  
						
						
						if (m.getAction() == MotionEvent.ACTION_DOWN)
						{

						}
						
						if (m.getAction() == MotionEvent.ACTION_CANCEL) // 3
						{
							 
								
						}  
						if (m.getAction() == MotionEvent.ACTION_UP)
						{
								// 완료여부 변경은 별도 쓰레드에서 처리한다
								hiSelect = hmUnit;   
								// These fields hand the tapped row to the worker and its UI
								// callback. A second tap before the callback runs replaces them.
								cbLcDdayComplete = cbUnDdayComplete;
								vSelect = vOne;
								tvLc = tvUnDdayName;
							     
								// 1 selects the toggle branch; unlike a search, no progress dialog
								// is shown.
								iLcProcNumber = 1;        
					    		new Thread(mThreadStartOne).start();
							  
						}
 
						return true;
					}
					catch(Exception e)
					{
						return true;
					}
				} 
			});

			
			
			return vOne;

		}
		catch( Exception e)
		{
			
			   return null;
		}
		
		
    }
    
    return null;
}


//-------------------------------------------------
//Click Event
//-------------------------------------------------
public synchronized void clickProc(View v)
{
   	try
   	{  
   	
   		
			// Clear button: empties the box and both lists, then initApply reopens the keyboard
			// (outside favorites mode) and runs allSearch, which with an empty box either clears
			// the list or loads favorites.
			if ( v.getId() == ibSubMainTopSearchClose.getId( ) )
			{
				Log.i(TAG,  ">onClick : 클리어하고 검색 ");
				
				
				etDdayMainTopSearch.setText(""); 
				
				if( adapter != null )
				{
					if( arSearchInfo == null )
					{
					    
					}
					else
					{
						// arSearchInfo itself is emptied here, not replaced, so outputSearchUnit
						// will show the "no results" panel if rows are built from it.
						arSearchInfo.clear();
					}
					
					if( arCompanyList == null )
					{
					    
					}
					else
					{
						arCompanyList.clear();
					}
					
						adapter.notifyDataSetChanged();
				}
 
				initApply();
				
				InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInputFromWindow(
				etDdayMainTopSearch.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);

			}
			else if ( v.getId() == ibSubSearchPlusTopSearch.getId( ) )
			{
				Log.i(TAG,  ">onClick : 상단의 검색처리 버튼 ");
				
 
				// Same flow as the keyboard search action: hide the keyboard, save a non-empty
				// keyword, then search.
				InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);


				String sSearchKeyWord = etDdayMainTopSearch.getText().toString();
            	if(sSearchKeyWord.equals(""))
            	{

            	}
            	else
    			{  
            		// 검색키워드를 저장한다.  
            		actMain.setSharePreferenceStringValue("keyword_search_plus", sSearchKeyWord );
            		setRecentKeyword(sSearchKeyWord);
    		     }
            	
    			allSearch();
			}
			else if ( v.getId() == btnDdayMainTopSearchClose.getId( ) )
			{
				Log.i(TAG,  ">onClick : 검색 레이아웃 close ");
                

				hiddenKeyboard();
				
				// The close button and the title background both end the hosting activity.
				actMain.finish(); 

			}
			else if ( v.getId() == ivSearchPlusBackground.getId( ) )
			{
				Log.i(TAG,  ">onClick : 타이틀 배경  ");
                 
				
				InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);

				actMain.finish(); 


			}
			else if ( v.getId() == ibSubMainFavorites.getId( ) )
			{
				Log.i(TAG,  ">onClick : 즐겨찾기 ");
				
				// Favorites mode alternates between "Y" and an empty value; allSearch re-reads the
				// preference and reruns the search with the new filter.
				String sFavorites = actMain.getSharePreferenceStringValue("all_search_favorites");
				if( sFavorites.equals("Y") )
				{
					actMain.setSharePreferenceStringValue("all_search_favorites", "");
				    ibSubMainFavorites.setImageResource( R.drawable.btn_favorites_off );
				}
				else
				{
					actMain.setSharePreferenceStringValue("all_search_favorites", "Y");
				    ibSubMainFavorites.setImageResource( R.drawable.btn_favorites_on );
				}
				
				allSearch();
				
			}
			else if ( v.getId() == ibStartWebInputCtList.getId( ) )
			{
				Log.i(TAG,  ">onClick : 검색목록버튼 ");
				// 1. 포커스를 닫는다 
				hiddenKeyboard();
				// The keyboard is hidden first so the popup is not covered by it.
				showKeywordPopup();
			}   
			 
             
        
      }
      catch( Exception e)
      {
      	Log.i(TAG,  ">clickProc error : " + e.toString());
      }
}




//-------------------------------------------------
//검색 키워드로 웹검색을 한다 
//-------------------------------------------------
public synchronized void goKeywordSearchWeb()
{
	String language = actMain.getSharePreferenceStringValue("language");
    String sLcWebSearch = actMain.getSharePreferenceStringValue("keyword_search_web");
	
	// Only preferences are set here before ActWebpage starts; the keyword itself was stored by the
	// caller under "keyword_search_plus" and "weldanex".
	actMain.setSharePreferenceStringValue("web_search_yn" , "Y");
	actMain.setSharePreferenceStringValue("web_search_engine" , "https://www.google.com/search?q=");
	
	Intent intent = new Intent(actMain,  ActWebpage.class);
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
	actMain.startActivity(intent); 
}


//-------------------------------------------------
//youtube 검색처리
//-------------------------------------------------
public synchronized void goKeywordSearchYoutube()
{   
	actMain.setSharePreferenceStringValue("web_search_yn" , "Y");
	String language = actMain.getSharePreferenceStringValue("language");
	String  youtube_keyword = actMain.getSharePreferenceStringValue("youtube_keyword");
	actMain.setSharePreferenceStringValue("youtube_keyword" , youtube_keyword );
	// The keyword read back is written again unchanged; the caller stores the real keyword under
	// "youtube_keyword" before calling this.
	actMain.setSharePreferenceStringValue("youtube_search_engine" , "https://m.youtube.com/results?search_query=");
	
	Intent intent = new Intent(actMain,  ActYoutubePage.class);
	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
	actMain.startActivity(intent); 
}




//--------------------------------------
//최근검색어를 삭제한다
//--------------------------------------
public synchronized void minusKeyword(String sKeyword )
{
	// Deletes every stored entry with this title, then reopens the keyword popup; because the
	// delete handler nulls the dialog field first, a new dialog is built with the reloaded list.
	searchManager.deleteItemSearchTitle( sKeyword );
	
	goSearchKeyword();
}


//--------------------------------------
//최근검색어 목록을 보여준다
//--------------------------------------
public synchronized void goSearchKeyword()
{
	{
		showKeywordPopup( ); 
	}
}


public synchronized void showKeywordPopup()
{  
	try
	{
		Log.i(TAG,  ">showKeywordPopup start ");
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		int width = display.getWidth();   
		int height = display.getHeight();  
		 
		{
			// An existing dialog is reused as is, so its list is only reloaded when a close path
			// has set the field to null.
			if(dlgSearchPlusKeyword == null)
			{
				dlgSearchPlusKeyword = new DialogSearchPlusKeyword( actMain  ); 
			}
			  
			if(width <= 480)
			{
				// The popup fills 98% of the width and 80% of the height; for a 1080x1920 display
				// that is 1058 by 1536 pixels.
				dlgSearchPlusKeyword.getWindow().setLayout((98 * width /100), 4 * height /5);
			}
			else
			{
				dlgSearchPlusKeyword.getWindow().setLayout((98 * width /100), 4 * height /5);
	        }
			
		}

		dlgSearchPlusKeyword.show();
		
		
	}
	catch( Exception e)
	{
		Log.i(TAG,  ">showKeywordPopup 예외 발생 " + e.toString() );
	}
	
}

 
 

/**
 * Inner (non-static) class so it can use the enclosing view's searchManager, actMain, search box
 * and search methods directly.
 */
public class DialogSearchPlusKeyword extends Dialog implements android.view.View.OnClickListener 
{
	TextView tvTopPopupTitle = null; 
	LinearLayout llSubMainAddKeywordBody;
	ScrollView svSubMainKeyword;

    //-------------------------------------------------
    //생성자 
    //-------------------------------------------------
	public DialogSearchPlusKeyword( final ActSearchPlus actSearchPlus  ) 
    {
         super( actSearchPlus, R.style.CustomAlertDialog);   

			// The title comes from the enclosing view's resources and is shown both as the window
			// title and in the custom title text.
			String sLcSearchKeyword = SubSearchPlusView.this.getResources().getString(R.string.search_keyword);
 
			setTitle(sLcSearchKeyword);         

	          setContentView(R.layout.alert_keyword_search_plus);   
	          
	          
	          tvTopPopupTitle = (TextView)findViewById(R.id.tvTopPopupTitle);
	          tvTopPopupTitle.setText("" + sLcSearchKeyword);
	          
	          
			ImageView ibTopPopupClose =  (ImageView)findViewById(R.id.ibTopPopupClose);
			// Closes on the first touch event of any kind, including the initial press, then
			// clears the field so the next popup is rebuilt.
			ibTopPopupClose.setOnTouchListener( new OnTouchListener(){
		  	         
				public boolean onTouch(View v, MotionEvent m){  
					try 
					{   

							if(dlgSearchPlusKeyword != null) 
							{
							dlgSearchPlusKeyword.dismiss();
							} 
		  	        	if(dlgSearchPlusKeyword != null) 
						{
							dlgSearchPlusKeyword.cancel();
						} 
		  	        	if(dlgSearchPlusKeyword != null) 
						{  
							dlgSearchPlusKeyword = null;    
						}        
		  	      
		  	      
						return true;
					}
					catch(Exception e)
					  {
						  Log.i(TAG,  ">onTouch error : " + e.toString());
					   return true;
					}
				}
			});
	           
	           svSubMainKeyword      = (ScrollView)findViewById(R.id.svSubMainKeyword); 
	           llSubMainAddKeywordBody     = (LinearLayout)findViewById(R.id.llSubMainAddKeywordBody); 
	           // Loads all keywords of the "search_plus" category; a null result ends the
	           // constructor early and the dialog opens with no rows.
	           List<SearchItem> hList = searchManager.getHistoryItems(""   , "search_plus");
			   if(hList == null)
	           {   
		           	return;
	           } 
		       
	          
			  // One row per stored keyword, each carrying its text and enter time in final locals
			  // for the handlers below.
			  for(int m = 0; m < hList.size(); m++)
				{
					final SearchItem hmUnit  = hList.get(m);
					final String sOneKeyword =  hmUnit.getSearchTitle();   
					final String sOneEnterTime =  hmUnit.getEnterTime();   
					
					View vOne = getLayoutInflater().inflate(R.layout.unit_keyword_search_plus, null);
					final LinearLayout llOne = (LinearLayout) vOne.findViewById(R.id.llListOneKeyword);
					llOne.setTag(""  );
					llOne.setOnTouchListener( new OnTouchListener(){
				         
						public boolean onTouch(View v, MotionEvent m){  
							try
							{   
								Log.i(TAG,  ">onTouch : 터치 이벤트를 처리하기 시작한다.");
								
								
								if (m.getAction() == MotionEvent.ACTION_DOWN)
								{ 
								  v.setBackgroundColor(Color.parseColor( "#FF99FFFF"  ));
								}
								
								
								if (m.getAction() == MotionEvent.ACTION_CANCEL) // 3
								{ 
									// 목록 선택시 배경 하얀색으로 변경
									v.setBackgroundColor(Color.parseColor( "#FFFFFFFF"  ));
								}  
								
								// Releasing on a keyword closes the dialog, fills the search box,
								// saves the keyword, moves its stored time to now through
								// updateRecentKeyword and runs the search.
								if (m.getAction() == MotionEvent.ACTION_UP)
								{
								
									// 목록 선택시 배경 하얀색으로 변경 
									v.setBackgroundColor(Color.parseColor( "#FFFFFFFF"  ));
								     
									if(dlgSearchPlusKeyword != null) 
									{
									dlgSearchPlusKeyword.dismiss();
									} 
									if(dlgSearchPlusKeyword != null) 
									{
										dlgSearchPlusKeyword.cancel();
									} 
									if(dlgSearchPlusKeyword != null) 
									{
										dlgSearchPlusKeyword = null;    
									}        
									
									
									etDdayMainTopSearch.setText(sOneKeyword);
		    						actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword );
		    						
		    						updateRecentKeyword     (sOneEnterTime);
		    						
		    						allSearch();
									
									
								}
								return true;
							}
							catch(Exception e)
							{
								Log.i(TAG,  ">onTouch error : " + e.toString());
								return true;
							}
						}
					});
				 
					
					// 8. 제목을 정의한다 
					TextView tvUnKeyword = (TextView) vOne.findViewById(R.id.tvUnKeyword);
					tvUnKeyword.setTextColor(Color.parseColor( "#333333"  ));
					tvUnKeyword.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 ); 
					     
					tvUnKeyword.setMinimumHeight(13);
					tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);
					// Long keywords are cut to a single line with an ellipsis.
					tvUnKeyword.setLines(1);   
					
					tvUnKeyword.setText(sOneKeyword);
					
					

					//---------------------------------------------------------------------------------
					// 2. 아바스트 검색처리
					//---------------------------------------------------------------------------------
					ImageView ibAviSearch =  (ImageView) vOne.findViewById(R.id.ibUnitAviSearch);
					ibAviSearch.setAdjustViewBounds(true);
					 
					ibAviSearch.setOnTouchListener( new OnTouchListener(){
				         
						public boolean onTouch(View v, MotionEvent m){  
							try 
							{   

								if (m.getAction() == MotionEvent.ACTION_UP)
								{
									
								}
	                             
								return true;
							}
							catch(Exception e)
							{
								Log.i(TAG,  ">onTouch error : " + e.toString());
								return true;
							}
						}
					}); 
					          
					//---------------------------------------------------------------------------------
					// 3. 웹검색처리
					//---------------------------------------------------------------------------------
					ImageView ibWebSearch =  (ImageView) vOne.findViewById(R.id.ibUnitWebSearch);
					ibWebSearch.setAdjustViewBounds(true);
					 
					ibWebSearch.setOnTouchListener( new OnTouchListener(){
				         
						public boolean onTouch(View v, MotionEvent m){  
							try 
							{  
								
								// Web search keeps this dialog open; it saves the keyword under
								// two preferences and then opens the web page screen.
								if (m.getAction() == MotionEvent.ACTION_UP)
								{
									
									
									// 최근검색에 저장한다.
									actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword ); 
			    		            actMain.setSharePreferenceStringValue("weldanex", sOneKeyword);
			    				
             
									goKeywordSearchWeb();  
								}
	                             
								return true;
							}
							catch(Exception e)
							{
								Log.i(TAG,  ">onTouch error : " + e.toString());
								return true;
							}
						}
					}); 
					

					//---------------------------------------------------------------------------------
					// 4. 유튜브검색처리
					//---------------------------------------------------------------------------------
					ImageView ibAviWebSearch =  (ImageView) vOne.findViewById(R.id.ibUnitAviWebSearch);
					ibAviWebSearch.setAdjustViewBounds(true);
					 
					ibAviWebSearch.setOnTouchListener( new OnTouchListener(){
				         
						public boolean onTouch(View v, MotionEvent m){  
							try 
							{   
								
								// Closes the dialog, puts the keyword in the box and stores it for
								// the video page, then opens that page without running a local
								// search.
								if (m.getAction() == MotionEvent.ACTION_UP)
								{
									
									if(dlgSearchPlusKeyword != null) 
									{
									dlgSearchPlusKeyword.dismiss();
									} 
									if(dlgSearchPlusKeyword != null) 
									{
										dlgSearchPlusKeyword.cancel();
									} 
									if(dlgSearchPlusKeyword != null) 
									{  
										dlgSearchPlusKeyword = null;    
									}        
									 
									
									etDdayMainTopSearch.setText(sOneKeyword);
		    						actMain.setSharePreferenceStringValue("youtube_keyword", sOneKeyword );
             
									goKeywordSearchYoutube();  
								}
	                             
								return true;
							}
							catch(Exception e)
							{
								Log.i(TAG,  ">onTouch error : " + e.toString());
								return true;
							}
						}
					}); 
					
					
					//---------------------------------------------------------------------------------
					// 5. 삭제처리
					//---------------------------------------------------------------------------------
					ImageView ibKeywordDelete =  (ImageView) vOne.findViewById(R.id.ibUnitKeywordDelete);
					ibKeywordDelete.setAdjustViewBounds(true); 
					 
					ibKeywordDelete.setOnTouchListener( new OnTouchListener(){
				         
						public boolean onTouch(View v, MotionEvent m){  
							try 
							{   

								// The dialog is closed and its field nulled before minusKeyword,
								// which relies on that to open a fresh dialog without the deleted
								// keyword.
								if (m.getAction() == MotionEvent.ACTION_UP)
								{
									
									if(dlgSearchPlusKeyword != null) 
									{
									dlgSearchPlusKeyword.dismiss();
									} 
									if(dlgSearchPlusKeyword != null) 
									{
										dlgSearchPlusKeyword.cancel();
									} 
									if(dlgSearchPlusKeyword != null) 
									{  
										dlgSearchPlusKeyword = null;    
									}        
									
									
									minusKeyword(sOneKeyword); 
								}
	                             
								return true;
							}
							catch(Exception e)
							{
								Log.i(TAG,  ">onTouch error : " + e.toString());
								return true;
							}
						}
					});				   

					llSubMainAddKeywordBody.addView(vOne);
					  
		           
				}
	    };
	     

		    //폰의 Back 버튼이 눌려졌을때 창을 닫는다.
		    @Override     
		    public boolean onKeyDown(int keyCode, KeyEvent event)
		    {
			      // Back closes the dialog and clears the field; true is returned for every key,
			      // so other keys are consumed too.
			      switch ( keyCode )
			      {
				         case KeyEvent.KEYCODE_BACK:
				        	 if(dlgSearchPlusKeyword != null) 
				        	 {
				        		 dlgSearchPlusKeyword.dismiss();
				        	 } 
				        	 if(dlgSearchPlusKeyword != null) 
				        	 {
			 			        dlgSearchPlusKeyword.cancel();
				        	 } 	
				        	 if(dlgSearchPlusKeyword != null)
				        	 {
				        		dlgSearchPlusKeyword = null;
				        	 }  

				            break;
			      }
		          return true;
		    }

			public void onClick(View v) {
				
			} 
			 

} // DialogSearchPlusKeyword 끝

   



//-------------------------------------------------------------------
// 검색결과 목록 어댑터
//-------------------------------------------------------------------
private class FolderListAdapter extends ArrayAdapter<View>
  {
    /**
     * Same list instance as arCompanyList, so the adapter sees rows as soon as they are added
     * there.
     */
    private ArrayList<View> items;
    /**
     * Only stored by setSelectedItem; getView does not read it.
     */
    private int selectedItem = 0;

	public FolderListAdapter(Context context, int textViewResourceId,
	       ArrayList<View> items)
	{
	   super(context, textViewResourceId, items);
	   this.items = items; 
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{ 
		try
		{
			// Returns the prebuilt row for the position and ignores convertView, so rows are never
			// recycled; an out-of-range position falls back to convertView.
			return items.get(position);
		}
		catch(Exception e)
		{
			Log.i(TAG,  ">onTouch error : " + e.toString());
			return convertView;
		}
	 }

	public void setSelectedItem(int selectedItem)
	{
	   this.selectedItem = selectedItem;
	}

  };
  
  
 
  

//--------------------------------------
//최근검색을 갱신한다
//--------------------------------------
public synchronized void setRecentKeyword(String sLcSearch)
{
	{
	       String sTemp = "";
 
         	
				// Timestamp in epoch milliseconds, cut to at most 13 characters, as in
				// getEnterTime.
				sTemp = "" + System.currentTimeMillis() ;
				   
				if( sTemp.length() > 13 )
				{
					sTemp = sTemp.substring(0 , 13);
				} 
			// 1. 이미검색되었는지 여부를 판단한다 
				if(searchManager.getHistoryItemSearchTitle(sLcSearch) == null)
				{
					searchManager.addHistoryItem(sLcSearch,  sTemp, "search_plus");
				}
				else
				{
					searchManager.deleteItemSearchTitle(sLcSearch);
					searchManager.addHistoryItem(sLcSearch,  sTemp, "search_plus");
				}  
			 
	}
}


//--------------------------------------
// 최근검색을 갱신한다
//--------------------------------------
public synchronized void updateRecentKeyword( String sLcUpdate )
{
	{
       // Looks up the entry by its old enter time and replaces that time with now, moving the
       // keyword to the newest position without duplicating it.
       String sTemp = "" + System.currentTimeMillis() ;
		   
		if( sTemp.length() > 13 )
		{
			sTemp = sTemp.substring(0 , 13);
		}
       searchManager.updateEnterTime(sLcUpdate, sTemp);
			 
	}
}
 
 





//----------------------------------
// 다른 쓰레드에서 처리한다 
//----------------------------------
 Runnable  mThreadStartOne   = new Runnable()
 {
 	public void run()
 	{
 		try
 		{   
 	    	// Runs on a background thread; only storage work happens here, and views are touched
 	    	// later on the UI thread.
 	    	Log.i(TAG,  ">mThreadStartOne Thread START " );
 	   	    
 	           // The branch comes from iLcProcNumber as the caller set it just before starting the
 	           // thread. It is read once and handed to the UI step, so a later start does not change
 	           // which UI step runs.
 	           final int iProc = iLcProcNumber;
 	           if(iProc == 0)  
 	           {        
	       	    	HistoryManager hisMgr = new HistoryManager(actMain  );
	       	    	// Results depend on the favorites flag and trimmed query that allSearch copied
	       	    	// into fields before starting this thread.
	       	    	arSearchInfo = hisMgr.getAllHistoryItems(sLcFavorites , sLcSearchWord);
 	           }
 	           else
  	           if(iProc == 1)  
 	           {    
	       	    	HistoryManager hisMgr = new HistoryManager(actMain  );
                	// The stored value, not the checkbox on screen, decides the new state: stored
                	// complete becomes "N", anything else becomes "Y".
                	bLcExist  = hisMgr.getCompleteYn(hiSelect.getEnterTime()); 
                	
                	if(   bLcExist)
                	{
            			// 	기존 완료 처리를 풀어준다
             		    hisMgr.updatetComplete(    hiSelect.getEnterTime(),  "N");                	
                	}
                	else
                	{
            			// 	기존 완료 처리를  한다
             		    hisMgr.updatetComplete(    hiSelect.getEnterTime(),  "Y");                	
                	}
 	           }
 	           else
  	           if(iProc == 2)
 	           {   
 	          
 	           }
              
 	    	 // Posted after every branch, including 2, which does no storage work; if anything
 	    	 // above throws, the catch logs it and no UI step is posted.
 	    	 mUIThreadFncCallOne(iProc);
 	    	
 		}
 		catch(Exception e)
 		{
 			e.printStackTrace();
 			Log.i(TAG,  ">mThreadStartOne Thread 예외 발생 " );
 		}
 	}
}; 
 
 
 
 //----------------------------------
 // 별도의 쓰레드의 결과를 처리하는 쓰레드 
 //----------------------------------
public synchronized void mUIThreadFncCallOne(final int iProc)
{         
		     // Skipped once destroyProc has cleared actMain, so no UI work runs after teardown.
		     if( actMain != null )
		     actMain.runOnUiThread(new Runnable()
		     {
				      //쓰레드가 구동하면서 처리할 내용을 처리한다. 
				      public void run()
				      {

					         mUIThreadExecuteResultOne(iProc);
				      }
		     });      
}


 
//----------------------------------
//별도의 쓰레드의 결과를 처리하는 쓰레드 
//   01 . 기본로딩
//----------------------------------
public synchronized void mUIThreadExecuteResultOne(int iProc)
{
	try
	{
		Log.i(TAG,  ">mUIThreadExecuteResultOne Thread 처리 UI 결과 " );
		
	    // iProc is the job the worker ran, whatever iLcProcNumber holds by now.
	    // 0 rebuilds the list and hides the progress dialog; 1 only repaints the toggled
	    // row.
	    if(iProc == 0)   
		{  

		    // Rebuilds the list from the first page before hiding the progress dialog that
		    // allSearch opened.
		    UISearchResult(   );
		    hiddenProgressDialog();
		}
	    else
	    if(iProc == 1)    
		{             

	    	// Repaints through the fields set by the last checkbox tap, in the state opposite to
	    	// what the worker read.
	    	if(bLcExist)
			{      
	    		cbLcDdayComplete.setChecked(false);
	    		vSelect.setBackgroundColor(Color.parseColor( "#FFFFFF"  ));
	    		// Resetting flags to 0 removes the strike-through (and any other flag) before bold
	    		// is added back.
	    		tvLc.setPaintFlags(0);
				tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
				tvLc.invalidate();
			}
	    	else
	    	{
	    		cbLcDdayComplete.setChecked(true);
	    		vSelect.setBackgroundColor(Color.parseColor( "#EAEAEA"  ));
				// Strike-through is added on top of the existing flags, matching how
				// outputSearchUnit draws completed items.
				tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				tvLc.invalidate();
	    	}
		    
		     
		}
	    else
	    if(iProc == 2)  
		{                        
		    // Branch 2 only hides the progress dialog.
		    hiddenProgressDialog();
		}
	}
	catch(Exception e)
	{
		
	}   
}        
  
    
    
    

}
