/*
 * Drives the screen that lists one folder's dated entries. It binds the header buttons and search
 * box, loads the entries off the UI thread, builds one row view per entry in pages, and opens the
 * sort, priority, folder and keyword-history popups. initObjectId must run first, because it
 * stores the activity and binds every view the other methods use; firstCreateProc then reads the
 * launch intent and starts the first load. Background jobs are chosen by iLcProcNumber, run by
 * mThreadStartOne on a new thread, and finished on the UI thread by mUIThreadExecuteResultOne with
 * the same number. Loaded entries land in arDdayInfo, and outputResult turns a window of them,
 * bounded by iResultStart and iResultEnd, into views appended to arCompanyList, which the list
 * adapter returns as its rows.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.dorlania.SearchItem;
import com.dorlania.SearchManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SubDdayMainView extends FrameLayout implements View.OnClickListener
{
    private static final int MAIL_SEND = 2;

    String TAG = "SubDdayMainView";

    /**
     * Keyword history store, created in initObjectId. setRecentKeyword, updateRecentKeyword,
     * minusKeyword and the keyword popup all go through it, so none of them may run before
     * initObjectId.
     */
    private SearchManager searchManager;
    
    // 글꼴 크기
    int iFontSizeMemo = 16;

    /**
     * Index of the first visible row, recorded by saveListViewPosition before leaving for another
     * screen or popup. applyListViewPosition scrolls back to it, and outputResult widens the page
     * so that this row has been built.
     */
    int iLvScrollPosition = 0;
    
    /**
     * Set just before each initApply call. When true, the finished load puts focus back on the
     * search box, so search-driven reloads keep the field active; filter, delete and close reloads
     * set it false.
     */
    boolean bKeyboardOn = false;
    
    public MyApp aplMy=null;
    /**
     * Owning activity. It supplies preferences, the inflater, system services, activity launches
     * and applicationRetry, which is the failure path of nearly every catch block here. It is null
     * before initObjectId and after destroyProc.
     */
    ActDdayMain actMain = null;              
    /**
     * At most one progress popup is kept: showProgressDialog dismisses the old one before making a
     * new one, and hiddenProgressDialog clears it.
     */
    ProgressDialog dlgProgress = null;
    /**
     * Created on the first uiSearchResult and reused afterwards. It wraps arCompanyList itself, so
     * it only needs notifyDataSetChanged after the list is rebuilt.
     */
    FolderListAdapter adapter = null;   

    /**
     * Fully built row views, one per loaded entry, plus a trailing blank view once the last entry
     * has been added. uiSearchResult clears this list and outputResult appends to it.
     */
    ArrayList<View> arCompanyList = new ArrayList<View>();
    ListView lvSubCompany = null;             
    
    /**
     * Start of the next window of entries to turn into rows. Minus five marks a fresh list, which
     * the window logic in uiSearchResult and in the scroll listener maps to zero.
     */
    int iResultStart = 0-5;
    /**
     * Exclusive end of the rows built so far. Once it equals the entry count, further
     * scroll-to-bottom events add nothing.
     */
    int iResultEnd = 5;
    /**
     * Entries from the last load. They are assigned on the background thread and read on the UI
     * thread after the load posts its result; null means no load has returned data, or destroyProc
     * has run.
     */
    List<HistoryItem> arDdayInfo = null;

    LinearLayout llMemosMainSearchInfo=null;
    /**
     * Panel that outputListUnit shows in place of the list whenever the entry list it checks is
     * null or empty.
     */
    LinearLayout llDdayMainNoSearchResultInfo=null;

    String sLcDbSavePath="";
    /**
     * Folder name from the launch intent, without the count. It is passed back as fnameNCnt when a
     * row opens the detail screen.
     */
    String sLcFolderName="";
    /**
     * Header title with the entry count appended, as built in initSetting. It is handed to the add
     * screen as memo_enter_title.
     */
    String sLcTitleApply="";
    
    /**
     * Neither constructor binds child views, so initObjectId must be called after the layout has
     * been inflated and before any other method.
     */
    public SubDdayMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubDdayMainView(Context context) {
        super(context);
    }

    TextView tvDdayMainTitle = null;
    EditText etDdayMainTopSearch = null;
    public ImageLoader imageLoader;
    ImageView ivMainBackground = null;
    ImageView ibSubMainShare = null;
    ImageView ibMainAdd = null;
    ImageView ibSubMainFavorites = null;
    ImageView ibSubMainSearch = null;
    ImageView ibSubMainTopSearchClose = null;
    ImageView ibSubDdayMainTopSearch = null;
    ImageView ibSubNoSearchResultBanner = null;
    ImageView ivDdayMainNoSearchResultInfo = null;
    ImageView ibStartWebInputCtList = null;
    FrameLayout flSubMainTopSearch = null;
    
    /**
     * Popups cached across calls. The sort, priority and keyword popups are built only while their
     * field is null, while the folder-list popup is rebuilt on every call.
     */
    DialogCMFolderList dlgCMFolderList       = null;
    DialogMemoModifyPriority dlgPriority     = null;
    DialogMemoSort dlgMemoSort               = null;
    public DialogSearchPlusKeyword dlgSearchPlusKeyword = null;

    /**
     * Selects the job for the next mThreadStartOne run: 0 loads the list, 1 deletes hmSelectUnit,
     * and 2 toggles its completion. It must be set before the thread starts, because the thread
     * reads it once at the beginning.
     */
    int iLcProcNumber = 0;
    
    /**
     * Query inputs copied by initApply on the UI thread, so the background load reads fixed values
     * rather than live preferences or the live search box.
     */
    String sLcFolderEnterTime = "";
    String sLcMemoSearchOrder = "";
    String sLcFavorites = "";
    String sLcSearchWord = "";
    /**
     * Entry targeted by the delete and completion jobs. itemDelete or a row checkbox sets it just
     * before the thread starts.
     */
    HistoryItem hmSelectUnit = null;
    /**
     * Views of the row whose checkbox was tapped. They are kept so the completion job's UI step
     * can restyle just that row without rebuilding the list.
     */
    View vSelect = null;
    /**
     * Written by the completion job: true when the entry has just been marked complete, false when
     * it has just been reopened. Only the UI step for job 2 reads it.
     */
    boolean bExistResult = false;
    CheckBox cbSelectDdayComplete = null;
    TextView tvSelectDdayName = null;
    TextView tvLc = null;
    
    // 진행 중 팝업을 보여준다
    public synchronized void showProgressDialog(String sMessage)
        {
        try
            {
            // Any popup already showing is dismissed first, so repeated loads do not stack dialogs
            // or lose the handle to an open one.
            if(this.dlgProgress != null)
                {
                this.dlgProgress.dismiss();
                this.dlgProgress = null;
                }
            // A fresh dialog is made each time. show() has its own try, so a failure there still
            // lets the window and layout setup below be attempted.
            this.dlgProgress = new ProgressDialog(this.actMain);
            try {this.dlgProgress.show();} catch (Exception e2) {}
            this.dlgProgress.setCanceledOnTouchOutside(true);
            // A ColorDrawable of 0 is fully transparent, so only the custom progress_dialog layout
            // is seen.
            this.dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            this.dlgProgress.setContentView(R.layout.progress_dialog);
            }
        catch (Exception e)
            {
            Log.d(TAG, e.toString());
            this.actMain.applicationRetry("001");
            }
        }
    
    // 진행 중 팝업을 닫아준다
    public synchronized void hiddenProgressDialog()
        {
        try
            {
            // Does nothing when no popup exists, so every job's UI step can call it, including the
            // delete and toggle jobs that never open one.
            if(this.dlgProgress != null)
                {
                this.dlgProgress.dismiss();
                this.dlgProgress = null;
                }
            }
        catch (Exception e)
            {
            }
        }
    
    public void onClick(View v)
        {
        try
            {
            Log.i(TAG, ">onClick start");
            // All header views registered with this listener come here. clickProc matches on the
            // view id, and an exception from it goes to the activity's retry path.
            this.clickProc(v);
            }
        catch (Exception e)
            {
            Log.i(TAG, ">onClick error : " + e.toString());
            this.actMain.applicationRetry("002");
            }
        }
    
    public synchronized void initObjectId(MyApp aplMy,ActDdayMain actMain)
    {
    try
        {
        Log.i(TAG, ">initObjectId start");

        // Stored first, because every lookup below that uses the activity, and every later method,
        // depends on these references.
        this.aplMy=aplMy;
        this.actMain = actMain;

        // The keyword store and image loader need the activity and the view context, so they are
        // created here rather than in the constructors.
        searchManager = new SearchManager(this.actMain);
        imageLoader = new ImageLoader(this.getContext());
        
        lvSubCompany = (ListView) this.findViewById(R.id.lvSubCompany);                       
        llDdayMainNoSearchResultInfo = (LinearLayout) this.findViewById(R.id.llDdayMainNoSearchResultInfo);                           
        llMemosMainSearchInfo = (LinearLayout) this.findViewById(R.id.llMemosMainSearchInfo);
        // The search info panel starts hidden, and the code in this class only ever sets it
        // invisible again.
        llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
        tvDdayMainTitle = (TextView) this.findViewById(R.id.tvDdayMainTitle);
        // FAKE_BOLD_TEXT_FLAG is OR-ed into the existing paint flags, so the other flags are kept
        // while the header is drawn bold.
        tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        etDdayMainTopSearch = (EditText) this.findViewById(R.id.etDdayMainTopSearch);
        etDdayMainTopSearch.setFocusable(true);
        etDdayMainTopSearch.requestFocus();
        
        // 검색어
        String sLblSearchKeyword = ResourceUtil.getResourceName(actMain,"Search keyword",R.string.search_keyword);
        etDdayMainTopSearch.setHint(sLblSearchKeyword);
        
        // 엔터 처리 
        etDdayMainTopSearch.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
            // Only the keyboard's search action is handled. Any other action returns false, so the
            // platform's default handling still runs.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                boolean isAction = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) 
                    {
                    // 키보드를 숨겨준다 
                    InputMethodManager imm = (InputMethodManager)SubDdayMainView.this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
                
                    String sKeyword = etDdayMainTopSearch.getText().toString();    
                    // An empty query is neither stored in preferences nor added to history, but
                    // the list is still reloaded, this time with an empty search word.
                    if(sKeyword.equals("")==false)
                        {
                        SubDdayMainView.this.actMain.setSharePreferenceStringValue("keyword_search_plus", sKeyword);
                        setRecentKeyword(sKeyword);
                        }

                    // 구글 키워드 검색이 아닌, 실제 Project keyword 검색 기능 설정 
                    bKeyboardOn = true;
                    initApply("Y");
                    isAction = true;
                    }
                return isAction;
                }
            });               
                
        
        ivMainBackground = (ImageView) this.findViewById(R.id.ivMainBackground);
        ivMainBackground         = (ImageView) this.findViewById(R.id.ivMainBackground);
        ibSubMainShare           = (ImageView) this.findViewById(R.id.ibSubMainShare);
        ibMainAdd                = (ImageView) this.findViewById(R.id.ibMainAdd);
        ibSubMainFavorites       = (ImageView) this.findViewById(R.id.ibSubMainFavorites);
        ibSubMainSearch          = (ImageView) this.findViewById(R.id.ibSubMainSearch);   
        ibSubMainTopSearchClose  = (ImageView) this.findViewById(R.id.ibSubMainTopSearchClose); 
        ibSubDdayMainTopSearch    = (ImageView) this.findViewById(R.id.ibSubDdayMainTopSearch); 
        ibSubNoSearchResultBanner= (ImageView) this.findViewById(R.id.ibSubNoSearchResultBanner); 
        ivDdayMainNoSearchResultInfo = (ImageView) this.findViewById(R.id.ivDdayMainNoSearchResultInfo); 
        ibStartWebInputCtList    = (ImageView) this.findViewById(R.id.ibStartWebInputCtList);
            
        // Each icon keeps its aspect ratio when the layout sizes it.
        ibStartWebInputCtList.setAdjustViewBounds(true);
        ibSubMainShare.setAdjustViewBounds(true);
        ibMainAdd.setAdjustViewBounds(true);
        ibSubMainFavorites.setAdjustViewBounds(true);
        ibSubMainSearch.setAdjustViewBounds(true);
        ibSubMainTopSearchClose.setAdjustViewBounds(true);
        ibSubDdayMainTopSearch.setAdjustViewBounds(true);
        ibSubNoSearchResultBanner.setAdjustViewBounds(true);

        
        // 클릭 이벤트 등록 
        ivMainBackground.setOnClickListener(this);
        // The sort button is not registered for clicks here; it reacts only through its touch
        // listener below.
        ibMainAdd.setOnClickListener(this);
        ibSubMainFavorites.setOnClickListener(this);
        ibSubMainSearch.setOnClickListener(this);
        ibSubMainTopSearchClose.setOnClickListener(this);
        ibSubDdayMainTopSearch.setOnClickListener(this);
        ivMainBackground.setOnClickListener(this);
        ibStartWebInputCtList.setOnClickListener(this);
        ibSubNoSearchResultBanner.setOnClickListener(this);

        flSubMainTopSearch = (FrameLayout) this.findViewById(R.id.flSubMainTopSearch);
        flSubMainTopSearch.setOnClickListener(this);

        // 정렬기준 
        ibSubMainShare.setOnTouchListener(new OnTouchListener()
            {
            // Down shows the gray pressed image, cancel and up restore the normal image, and only
            // up opens the sort popup. Returning true consumes every event, so no click is
            // delivered to this view.
            public boolean onTouch(View v, MotionEvent event)
                {
                try
                    {
                    if(event.getAction()==MotionEvent.ACTION_DOWN) 
                        {
                        ibSubMainShare.setImageResource(R.drawable.btn_item_sort_gray);
                        }

                    if(event.getAction()==MotionEvent.ACTION_CANCEL) 
                        {
                        ibSubMainShare.setImageResource(R.drawable.btn_item_sort);
                        }

                    if(event.getAction()==MotionEvent.ACTION_UP) 
                        {
                        ibSubMainShare.setImageResource(R.drawable.btn_item_sort);

                        // 정렬 순서에 대한 팝업 .
                        itemSortPopup();
                        }
                    } 
                catch (Exception e2) 
                    {
                    }
                return true;
                }
            });   
        
        try {this.loadInterstitial();} catch (Exception e2) {}       
        
        try
            {
            // Font size for row titles, in dp. A missing value is written back as 16 so later
            // reads find it, and a value that is not an integer falls back to 16 through the
            // catch. For example, "18" gives 18, "" gives 16 and stores "16", and "big" gives 16.
            String sFontSize = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_memo"));
            if(sFontSize.equals(""))
                {
                sFontSize="16";
                this.actMain.setSharePreferenceStringValue("ftsize_memo", "16");
                }
            iFontSizeMemo = Integer.parseInt(sFontSize);
            }
        catch (Exception e2)
            {
            iFontSizeMemo = 16;
            }
        
        }
    catch (Exception e) 
        {
        Log.i(TAG, ">initObjectId error : " + e.toString() );
        this.actMain.applicationRetry("003");
        }
    }

    // 화면 생성시 처리
    public synchronized void firstCreateProc()
        {
        try
            {
            // initSetting must come first so the title and any notification-driven detail screen
            // are handled before the first load. The load then runs without a search word, because
            // initApply receives "N".
            this.initSetting();
            this.bKeyboardOn = false;
            this.initApply("N");
            }
        catch (Exception e2) 
            {
            }
        }
    
    
    // 전체 리스트를 다시 그려준다
    public synchronized void initApply(String sSearchOn) 
        {
        try
            {
            // Preferences are read here on the UI thread and copied into the sLc fields, so the
            // thread uses one consistent set even if a preference changes during the load.
            String sFolderEnterTm = this.actMain.getSharePreferenceStringValue("folder_enter_time");
            String sMemoSearchOrder = this.actMain.getSharePreferenceStringValue("memoSearchOrder");
            String sFavorites = this.actMain.getSharePreferenceStringValue("favorites");
            String sSearchWord = etDdayMainTopSearch.getText().toString();
            
            // With "Y", the current search box text becomes the filter. With any other value the
            // filter is emptied even if the box still holds text, which is how the favourites
            // toggle and the delete job reload without a search word.
            if(sSearchOn.equals("Y"))
                {
                this.sLcFolderEnterTime = sFolderEnterTm;
                this.sLcMemoSearchOrder = sMemoSearchOrder;
                this.sLcFavorites = sFavorites;
                this.sLcSearchWord = sSearchWord;
                }
            else
                {
                this.sLcFolderEnterTime = sFolderEnterTm;
                this.sLcMemoSearchOrder = sMemoSearchOrder;
                this.sLcFavorites = sFavorites;
                this.sLcSearchWord = "";
                }
            
            // The progress popup opens before the thread starts, and the UI step for job 0 closes
            // it.
            this.showProgressDialog(" data loading ... ");
            // The no-result image is hidden while loading; uiSearchResult shows it again only if
            // the new list is empty or null.
            this.ivDdayMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
            // The job number is set before the thread starts, because mThreadStartOne reads it
            // once at its beginning.
            this.iLcProcNumber = 0;
            (new Thread(mThreadStartOne)).start();
            }
        catch (Exception e2) 
            {
            this.actMain.applicationRetry("004");
            }
        }
    
    
    // 검색 결과 출력
    public synchronized void uiSearchResult()
        {
        try
            {
            // 글 로딩 위치 설정 
            this.iResultStart = 0-5;
            // Resetting the window to minus five and five marks a fresh list; the steps below map
            // that to the first page.
            this.iResultEnd = 5;
            
            // Old row views are dropped. The adapter wraps this same list, so it is refreshed at
            // the end rather than replaced.
            arCompanyList.clear();

            if(arDdayInfo != null)
                {
                // 검색 결과가 없다면.. 
                if(arDdayInfo.size()==0)
                    {
                    this.ivDdayMainNoSearchResultInfo.setVisibility(View.VISIBLE);
                    }
                else
                    {
                    this.ivDdayMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
                    }

                // 끝에 도달할때까지, 펼쳐줌 
                if(this.iResultStart >= 0)
                    {
                    if(this.iResultEnd == this.arDdayInfo.size())
                        {
                        return;
                        }
                    }

                // 바뀐 細部 내용을 적용할 항목의 시작 번호 수정 
                if(this.iResultStart + 5 >= arDdayInfo.size())
                    {
                    this.iResultStart = arDdayInfo.size();
                    }
                else if(this.iResultStart == 0-5)
                    {
                    this.iResultStart = 0;
                    }
                else
                    {
                    this.iResultStart = this.iResultEnd;
                    }

                // 바뀐 細部 내용을 적용할 항목의 끝 번호 수정 
                if(this.iResultEnd + 5 >= arDdayInfo.size())
                    {
                    this.iResultEnd = arDdayInfo.size();

                    }
                else 
                    {
                    this.iResultEnd = this.iResultEnd + 10;
                    }

                // 실제 목록을 보여준다 
                this.outputResult();
                }
            else
                {
                // A null list means the load returned no data; only the no-result image is shown
                // and no rows are built.
                if(this.ivDdayMainNoSearchResultInfo != null)
                    {
                    this.ivDdayMainNoSearchResultInfo.setVisibility(View.VISIBLE);
                    }
                }
            
            // The adapter and the scroll listener are attached once. Later calls only notify,
            // because the adapter reads arCompanyList directly.
            if(this.adapter==null)
                {
                this.adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList);
                lvSubCompany.setAdapter(this.adapter);
                
                // 스크롤 등록
                lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener()
                    {
                    public void onScrollStateChanged(AbsListView view, int scrollState) 
                        {
                        
                        }
                    // Runs on every scroll callback; when the last visible row is the last adapter
                    // row, the next block of entries is appended. Trace for 30 entries after a
                    // first page ending at 15: start 15 and end 20, then 20 and 25, then 25 and
                    // 30, which also adds the blank row. After that the end equals the size and
                    // nothing more happens.
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
                        {
                        // 끝에 다 도달하면,
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount)
                            {
                            Log.v(TAG,"IN, totalItemCount = " + totalItemCount);
                            if(arDdayInfo==null) return;

                            // 끝까지 도달했다면.. 
                            if(iResultEnd == arDdayInfo.size())
                                {
                                return;
                                }


                            // 바뀐 細部 내용을 적용할 항목의 시작 번호 수정 
                            if(iResultStart +5 >= arDdayInfo.size())
                                {
                                iResultStart = arDdayInfo.size();
                                }
                            else if(iResultStart == 0-5)
                                {
                                iResultStart = 0;
                                }
                            else
                                {
                                iResultStart = iResultEnd;
                                }

                            // 바뀐 細部 내용을 적용할 항목의 끝 번호 수정 
                            if(iResultEnd +5 >= arDdayInfo.size())
                                {
                                iResultEnd = arDdayInfo.size();

                                }
                            else 
                                {
                                iResultEnd = iResultEnd + 5;
                                }

                            // 실제 목록을 보여준다 
                            outputResult();
                            }
                        }
                    });         
                }
            else
                {
                this.adapter.notifyDataSetChanged();
                }
            }
        catch (Exception e) 
            {
            this.actMain.applicationRetry("005");
            }
        }

    public synchronized void adResume()
        {
        }
    
    
    public synchronized void adRegionHidden()
        {
        }


    
    public synchronized void adPause()
        {
        }
        

    
    public void loadInterstitial() 
        {
        }

    
    public void displayInterstitial() 
        {
        }
    
    
    // 정렬기준 
    public synchronized void itemSortPopup() 
        {
        Log.i(TAG, ">onClick : 정렬순서" );
        // Both arguments are empty; they reach the popup only when it is first created.
        this.showCategorySortPopup("","");
        }
    
    
    
    // 설정값을 가져와 담아둔다. 
    public synchronized void initSetting()
        {
        try
            {
            this.actMain.getSharePreferenceStringValue("folder_enter_time");
            String sNotiFirst = this.actMain.getSharePreferenceStringValue("notiFirst");

            // 전달받은 값들 처리
            Intent intent = this.actMain.getIntent();
            // fnameNCnt holds the folder name. A missing extra becomes empty, so the string work
            // below does not fail on null.
            String sLcFolderNameNcnt = intent.getStringExtra("fnameNCnt");
            if(sLcFolderNameNcnt==null) sLcFolderNameNcnt = ""; 
            this.sLcFolderName = sLcFolderNameNcnt;

            // A missing count becomes "0" and is appended in brackets, while an empty count leaves
            // the bare name. For example, "Work" with no count gives "Work(0)", with "" gives
            // "Work", and with "3" gives "Work(3)".
            String sLcMemoCnt = intent.getStringExtra("fnameMemoCnt");
            if(sLcMemoCnt==null) sLcMemoCnt = "0";
            if(sLcMemoCnt.equals("")==false)
                {
                sLcFolderNameNcnt = sLcFolderNameNcnt + "(" + sLcMemoCnt + ")";
                }
            this.sLcTitleApply = sLcFolderNameNcnt;
            String fnameNcnt = "";
            fnameNcnt = fnameNcnt + sLcFolderNameNcnt;
            tvDdayMainTitle.setText( String.valueOf(fnameNcnt));
            
            // notification e timestamp 
            String sNotiTimestamp = intent.getStringExtra("noti_main_timestamp");
            
            if(sNotiTimestamp==null) sNotiTimestamp = ""; 
            // Opening from a notification jumps straight to that entry's detail screen, but only
            // while notiFirst is "Y". It is set to "N" first, so a later run of this method does
            // not open the detail screen again.
            if(sNotiTimestamp.equals("")==false && sNotiFirst.equals("Y"))
                {
                this.actMain.setSharePreferenceStringValue("notiFirst", "N");

                Intent intent2 = new Intent(this.actMain, ActDdayDetail.class);

                intent2.putExtra("key_timestamp", sNotiTimestamp);
                // If a detail screen is already in the task, the screens above it are cleared
                // instead of stacking further screens on top.
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                
                // Activity 시작
                this.actMain.startActivity(intent2);
                }
            }
        catch (Exception e2) 
            {
            this.actMain.applicationRetry("006");
            }
        }
    
    
    // 현재 목록의 스크롤 위치를 저장해준다
    public synchronized void saveListViewPosition()
        {
        try
            {
            // Records the first visible row, not the tapped row. Row touches, the priority and
            // settings buttons, and the add button save it before leaving, so the list can return
            // to the same place after reloading.
            this.iLvScrollPosition = this.lvSubCompany.getFirstVisiblePosition(); 
            }
        catch (Exception e) 
            {
            this.actMain.applicationRetry("007");
            }
        }    

    
    
    
    // 선택된 리스트뷰 선 설정  
    public synchronized void applyListViewPosition()
        {
        try
            {
            // Called after each list load: the adapter is refreshed first, then the saved row is
            // restored.
            this.adapter.notifyDataSetChanged();
            this.lvSubCompany.clearFocus();
            this.lvSubCompany.requestFocusFromTouch();
            // Selection is posted to the list's message queue, so it runs after the pending layout
            // of the rows just added.
            this.lvSubCompany.post(new Runnable() 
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
                    catch (Exception e2) 
                        {
                        }
                    }
                });
            this.lvSubCompany.requestFocus();
            this.adapter.setSelectedItem(this.iLvScrollPosition);
            }
        catch (Exception e) 
            {
            this.actMain.applicationRetry("008");
            }
        }    

    
    
    
    /**
     * Adapter over views that are already fully built. getView returns the stored view for each
     * position and ignores the recycled view, so every row keeps its own listeners and styling and
     * nothing is rebound during scrolling.
     */
    private class FolderListAdapter extends ArrayAdapter<View> 
        {
        private ArrayList<View> items;
        private int selectedItem = 0;
        
        public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) 
            {
            super(context, textViewResourceId, items);
            this.items = items;
            }

        @Override
        public View getView(int position, View v, ViewGroup parent) 
            {
            try
                {            
                // For a position outside the list, the catch returns the recycled view, which may
                // be null.
                return items.get(position);
                }
            catch (Exception e2) 
                {
                Log.i(TAG, ">onTouch error : " + e2.toString() );            
                return v;
                }
            }
        
        public void setSelectedItem(int position)
            {
            selectedItem = position;
            }
        
        }
    
    
    public synchronized void outputResult()
        {
        Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");

        try
            {
            // 한번더 한계 체크 
            if(this.iResultEnd > this.arDdayInfo.size())
                {
                this.iResultEnd = this.arDdayInfo.size();
                }

            // 만약 선택한 위치가 이번 눈썰매 타기 위치보다 크다면.. 전체를 다 그려준다.
            if(this.iLvScrollPosition > this.iResultEnd - 15)
                {
                this.iResultEnd = this.iLvScrollPosition + 15;
                if(this.iResultEnd >= this.arDdayInfo.size())
                    {
                    this.iResultEnd = this.arDdayInfo.size();
                    }
                }
            
            // 추가해준다 
            for (int i= this.iResultStart; i < this.iResultEnd ; i++) 
                {
                // A row that fails to build comes back null and is left out of the list.
                View vOne = this.outputListUnit(i);
                if (vOne != null) arCompanyList.add(vOne);

                // The last entry is followed by a blank spacer row, so that row is added only by
                // the block that reaches the final index.
                if(i == this.arDdayInfo.size()-1)
                    {
                    LayoutInflater vi = (LayoutInflater) this.actMain.getLayoutInflater();
                    View vBlank = vi.inflate(R.layout.unit_blank_info, null);
                    arCompanyList.add(vBlank);
                    }

                if(this.adapter != null)
                    {
                    // The adapter is notified after every added row, not once per block.
                    this.adapter.notifyDataSetChanged();
                    }
                }
            }
        catch (Exception e) 
            {
            this.actMain.applicationRetry("009");
            }
        }
    
    /**
     * Converts dp to pixels based on the density scale of the device
     */
    public static int dpToPx(Context context,int iDp)
        {
        Resources r = context.getResources();
        // Scales dp by the display density and rounds. For example, 280 dp at density 2.625 gives
        // 735 px, and at density 1.5 gives 420 px.
        int iPx = Math.round(iDp * r.getDisplayMetrics().density);
        return iPx;
        }    
    
    
    
    // 팝업창에서 이벤트를 처리하기 위하여 필요한 작업을 처리한다 
    public synchronized void showCategorySortPopup(String sParam1,String sParam2) 
        {
        try
            {
            // 단말기 해상도 얻기
            Display display = ((WindowManager) this.actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
            // Width and height are in pixels of the default display; only the width is used here.
            int width = display.getWidth();  // deprecated
            int height = display.getHeight();  // deprecated
            
            // The popup is built once and then reused, so its arguments reach it only on the first
            // call.
            if(this.dlgMemoSort==null) 
                {
                this.dlgMemoSort = new DialogMemoSort(this.actMain,sParam1,sParam2);
                }        
            
            // Both branches apply the same size, 90 percent of the width by 280 dp. On a screen
            // 1080 pixels wide, that width is 972 pixels.
            if(width <= 480)
                {
                this.dlgMemoSort.getWindow().setLayout(width*9/10, dpToPx(this.actMain,280));
                }
            else
                {
                this.dlgMemoSort.getWindow().setLayout(width*9/10, dpToPx(this.actMain,280));
                }        
            this.dlgMemoSort.show();
            }
        catch (Exception e2) 
            {
            this.actMain.applicationRetry("010");
            }
        }
    
    
    
    
    public synchronized void showPriorityModifyPopup(String sEnterTime,String sTitle,HistoryItem hmUnit) 
        {
        try
            {
            // 단말기 해상도 얻기
            Display display = ((WindowManager) this.actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
            int width = display.getWidth();  // deprecated
            int height = display.getHeight();  // deprecated
            
            // The dialog is built only while the field is null, so it keeps the enter time, title
            // and item of the call that created it. destroyProc is the only place in this class
            // that clears the field.
            if(this.dlgPriority==null) 
                {
                this.dlgPriority = new DialogMemoModifyPriority(this.actMain,sEnterTime,sTitle,"ActDdayMain",hmUnit);
                }        
            
            if(width <= 480)
                {
                // Both branches use 90 percent of the width by 350 dp; at density 3, 350 dp is
                // 1050 pixels.
                this.dlgPriority.getWindow().setLayout(width*9/10, dpToPx(this.actMain,350));
                }
            else
                {
                this.dlgPriority.getWindow().setLayout(width*9/10, dpToPx(this.actMain,350));
                }        
            this.dlgPriority.show();
            
            // 키보드 자동 올리기 + s
            this.dlgPriority.etDetailPriority.requestFocus();
            
            // The priority field gets focus first and then the keyboard is forced open, so a value
            // can be typed at once.
            InputMethodManager mgr = (InputMethodManager) this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
            mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            // 키보드 자동 올리기 + e
            }
        catch (Exception e2) 
            {
            this.actMain.applicationRetry("011");
            }
        }
    
    
    
    
    
    
    
    
    public synchronized void showCMFolderListPopup(String sType,String sMode) 
        {
        try
            {
            // The parent time comes from project_enter_time, not from the folder's own enter time.
            String sParentEnterTm = this.actMain.getSharePreferenceStringValue("project_enter_time");

            // 단말기 해상도 얻기
            Display display = ((WindowManager) this.actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
            int width = display.getWidth();  // deprecated
            int height = display.getHeight();  // deprecated
            
            // Unlike the other popups, this one is closed and rebuilt on every call, so it always
            // reflects the current type, mode and stored parent time.
            if(this.dlgCMFolderList!=null) 
                {
                this.dlgCMFolderList.popupClose();
                this.dlgCMFolderList = null;
                }
            
            if(this.dlgCMFolderList==null) 
                {
                this.dlgCMFolderList =  new DialogCMFolderList(this.actMain, sType, sParentEnterTm,sMode,"list"); 
                }
            
            if(width <= 480)
                {
                // Both branches use 90 percent of the width by 70 percent of the height; a 1080 by
                // 1920 pixel display gives 972 by 1344.
                this.dlgCMFolderList.getWindow().setLayout(width*9/10, height*7/10);
                }
            else
                {
                this.dlgCMFolderList.getWindow().setLayout(width*9/10,height*7/10);
                }        
            this.dlgCMFolderList.show();
            }
        catch (Exception e2) 
            {
            this.actMain.applicationRetry("012");
            }
        }
    
    
    
    
    
    // 키보드를 닫아준다
    public synchronized void hiddenKeyboard()
        {
        try
            {
            Log.i(TAG,">hiddenKeyboard 키보드를 닫아준다 ");
            InputMethodManager imm = (InputMethodManager)this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the search box's window token, so it acts on the keyboard attached to this
            // window.
            imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
            }
        catch (Exception e2)
            {
            Log.i(TAG,">hiddenKeyboard error : " + e2.toString());
            this.actMain.applicationRetry("013");
            }
        }
    
    
    
    // 화면 종료 시, 초기화 
    public synchronized void destroyProc()
        {
        try
            {
            Log.i(TAG,">destroyProc start");
            // Child views are detached first, so they stop drawing and receiving events while the
            // references are cleared.
            this.removeAllViews();

            aplMy=null;
            // With the activity cleared, mUIThreadFncCallOne no longer posts the result of a job
            // that is still running.
            this.actMain = null;              
            // Each drawable's callback is cleared so the drawable no longer refers back to its
            // view. A view without a drawable throws here, ending the method in the catch with the
            // remaining fields still set.
            this.ivDdayMainNoSearchResultInfo.getDrawable().setCallback(null);
            this.ibStartWebInputCtList.getDrawable().setCallback(null);

            this.ivMainBackground.getDrawable().setCallback(null);
            this.ivMainBackground.getDrawable().setCallback(null);
            this.ibSubMainShare.getDrawable().setCallback(null);
            this.ibMainAdd.getDrawable().setCallback(null);
            this.ibSubMainFavorites.getDrawable().setCallback(null);
            this.ibSubMainSearch.getDrawable().setCallback(null);
            this.ibSubMainTopSearchClose.getDrawable().setCallback(null);
            this.ibSubDdayMainTopSearch.getDrawable().setCallback(null);
            this.ibSubNoSearchResultBanner.getDrawable().setCallback(null);
            
            this.ivDdayMainNoSearchResultInfo = null;
            this.ivMainBackground = null;
            this.ibSubMainShare = null;
            this.ibMainAdd = null;
            this.ibSubMainFavorites = null;
            this.ibSubMainSearch = null;
            this.ibSubMainTopSearchClose = null;
            this.ibSubDdayMainTopSearch = null;
            this.ibSubNoSearchResultBanner = null;

            this.arDdayInfo = null;        
            this.adapter = null;
            this.lvSubCompany = null;              

            this.llDdayMainNoSearchResultInfo = null;                           
            this.llMemosMainSearchInfo = null;
        
            this.dlgCMFolderList = null;
            this.dlgPriority = null;
            this.tvDdayMainTitle = null;
            this.etDdayMainTopSearch = null;
            this.ibStartWebInputCtList = null;
            this.flSubMainTopSearch = null;
            this.imageLoader = null;

            this.sLcFolderName=null;
            }
        catch (Exception e2) 
            {
            Log.i(TAG,">destroyProc error : " + e2.toString());
            // actMain may already be cleared above.
            if(this.actMain != null) this.actMain.applicationRetry("014");
            }
        }    
    
    
    // 현재 시간을 13자리 문자열로 돌려준다 
    public synchronized String getEnterTime() 
        {
        Log.i(TAG,">getEnterTime : 디비입력 시간을 가지고  간다 ");
        
        // Epoch milliseconds as text. That value is currently 13 digits, so the cut acts only once
        // it reaches 14 digits, and then keeps the first 13. Job 1 uses it as the deletion time.
        String sNow = "" + System.currentTimeMillis();
        if(sNow.length() >13) 
            {
            sNow = sNow.substring(0,13);
            } 
        
        return sNow;
        }
    
    
    
    // 삭제 확인 창을 보여준다 
    public synchronized void deleteConfirm(final HistoryItem ciUnit)
        {
        try
            {
            // ITEM delete?
            String lbli3 = ResourceUtil.getResourceName(actMain,"(R)Miso note",R.string.app_name);
            String lbli5 = ResourceUtil.getResourceName(actMain,"Delete?",R.string.history_delete);
            String lbli6 = ResourceUtil.getResourceName(actMain,"Cancel",R.string.button_cancel);
            String lbli7 = ResourceUtil.getResourceName(actMain,"Ok",R.string.button_ok);

            
            
            // 확인 창을 보여준다
            new AlertDialog.Builder(actMain,R.style.CustomAlertDialog)
                .setIcon(R.drawable.icon_character)
                .setTitle(lbli3)
                .setMessage(lbli5)
                .setPositiveButton(lbli6, new DialogInterface.OnClickListener() 
                    {
                    // The positive button carries the Cancel label and only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) 
                        {
                        }
                    })
                // 여기에 YES 선택시를 처리해줍니다 . 
                .setNegativeButton(lbli7, new DialogInterface.OnClickListener() 
                // YES 선택시 아이템을 삭제해준다 
                    {
                   // The negative button carries the Ok label, and this is the button that
                   // deletes. The entry was captured as final when the dialog was built.
                   public void onClick(DialogInterface dialog, int which) 
                        {
                        itemDelete(ciUnit);
                        }
                    })         
                .show();
            }
        catch (Exception e2)
            {
            this.actMain.applicationRetry("015");
            }
        }


    
    
    
    
    // 아이템을 삭제해준다 
    public synchronized void itemDelete(HistoryItem hmSUnit)
        {
        // The entry is stored in the field before the thread starts, because the thread reads it
        // from there. No progress popup is opened here, and the UI step for job 1 reloads the list
        // through initApply.
        this.hmSelectUnit = hmSUnit; 
        this.iLcProcNumber = 1;
        (new Thread(mThreadStartOne)).start();
        }

    
    
    
    
    
    // 목록의 한 항목 뷰를 만들어준다 
    public synchronized View outputListUnit(final int iPosition)
        {
        List<HistoryItem> ciList;
        try
            {
            Log.i(TAG,">outputMenuList : 메뉴를 추가해준다.");
        
            // 리스트가 없는 경우에 대한 처리 
            if(this.arDdayInfo != null)
                {
                // Every call resets the empty-state panel and the list visibility from the current
                // entry count, so building any row shows the list.
                if(this.arDdayInfo.size()>0)
                    {
                    llDdayMainNoSearchResultInfo.setVisibility(View.INVISIBLE);
                    llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
                    this.lvSubCompany.setVisibility(View.VISIBLE);
                    }
                else
                    {
                    llDdayMainNoSearchResultInfo.setVisibility(View.VISIBLE);
                    llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
                    this.lvSubCompany.setVisibility(View.INVISIBLE);
                    }
                }
            else
                {
                llDdayMainNoSearchResultInfo.setVisibility(View.VISIBLE);
                llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
                this.lvSubCompany.setVisibility(View.INVISIBLE);
                }
            // The list is read once into a local variable before the row is built.
            ciList = this.arDdayInfo;
            }
        catch (Exception e2)
            {
            this.actMain.applicationRetry("016");
            return null;
            }

        // With nothing loaded, no row is built and null is returned.
        if(ciList == null) return null;

        try
            {
            // An index past the end throws, and the catch below returns null, as it does for any
            // other failure while building the row.
            final HistoryItem hmUnit = ciList.get(iPosition);
            Log.i(TAG,">outputMenuList : 메뉴를 하나씩 추가해준다 ");
            LayoutInflater vi = (LayoutInflater) this.actMain.getLayoutInflater();
            final View vOne = vi.inflate(R.layout.unit_dday_menu, null);

            final TextView tvUnDdayName    = (TextView)  vOne.findViewById(R.id.tvUnDdayName); 
            final CheckBox cbUnDdayComplete = (CheckBox) vOne.findViewById(R.id.cbUnDdayComplete);
            
            final LinearLayout llListOneUnit = (LinearLayout)  vOne.findViewById(R.id.llListOneUnit);
            llListOneUnit.setTag(""+iPosition);

            // getAddinfo9 holds the row's colour string. Color.parseColor accepts forms such as
            // "#RRGGBB" or "#AARRGGBB" and throws on anything else, which drops the whole row
            // through the catch.
            llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));              // 색상 
            
            ////- 하나의 메뉴를 클릭한 경우
            llListOneUnit.setOnTouchListener(new OnTouchListener()
                {
                public boolean onTouch(View v, MotionEvent event)
                    {
                    try
                        {
                        Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
                        // Down shows a green press colour; cancel and up restore the entry's
                        // colour. Returning true consumes the whole gesture, so this handler, not
                        // a click, opens the detail screen.
                        if(event.getAction()==MotionEvent.ACTION_DOWN) 
                            {
                            v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                            }
                        if(event.getAction()==MotionEvent.ACTION_CANCEL) 
                            {
                            v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));              // 색상 
                            }
                        if(event.getAction()==MotionEvent.ACTION_UP) 
                            {
                            v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));              // 색상 

                            // 스크롤 위치를 저장해준다 
                            saveListViewPosition();

                            // The detail screen receives the entry's enter time, the same value
                            // the delete and toggle jobs use to address the entry.
                            Intent intent = new Intent(actMain, ActDdayDetail.class);
                            
                            intent.putExtra("key_timestamp", hmUnit.getEnterTime());
                            intent.putExtra("fnameNCnt", ""+sLcFolderName);
                            
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        
                            actMain.startActivity(intent);
                            }
                        } 
                    catch (Exception e2) 
                        {
                        Log.i(TAG,">onTouch error : " + e2.toString());
                        }
                    return true;
                    }
                });                    
            
            // 즐겨찾기
            ImageView ivUnDdayFavorites = (ImageView) vOne.findViewById(R.id.ibUnDdayFavorites);
            ivUnDdayFavorites.setAdjustViewBounds(true);
            // A getAddinfo1 value of "Y" marks a favourite; any other value shows the off icon.
            if(hmUnit.getAddinfo1().equals("Y"))
                {
                ivUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
                }
            else
                {
                ivUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);
                }                                              
            
            // 중요도
            TextView tvPriority = (TextView) vOne.findViewById(R.id.tvPriority);
            try
                {
                // getAddinfo4 is the priority. An empty value shows 0, and a value that is not an
                // integer leaves the layout's text in place. Parsing also normalises the value, so
                // "07" shows as 7.
                String sPriority = hmUnit.getAddinfo4();
                if(sPriority.equals("")) sPriority = "0";
                int iPriorityReal = Integer.parseInt(sPriority);
                tvPriority.setText( String.valueOf("" + iPriorityReal));
                }
            catch (Exception e2)
                {
                }            
            
            
            // 중요도 수정
            ImageView ivUnDdayPriority = (ImageView) vOne.findViewById(R.id.ibUnDdayPriority);
            ivUnDdayPriority.setAdjustViewBounds(true);
            ivUnDdayPriority.setOnTouchListener(new OnTouchListener()
                {
                public boolean onTouch(View v, MotionEvent event)
                    {
                    try
                        {
                        if(event.getAction()==MotionEvent.ACTION_CANCEL) 
                            {
                            }
                    
                        // On release, saves the scroll position and opens the priority popup for
                        // this entry.
                        if(event.getAction()==MotionEvent.ACTION_UP) 
                            {
                        
                            // 스크롤 위치를 저장해준다 
                            saveListViewPosition(); 
                            
                            showPriorityModifyPopup(hmUnit.getEnterTime(),hmUnit.getDdayTitle(),hmUnit);
                            }
                        } 
                    catch (Exception e2) 
                        {
                        }
                    return true;
                    }
                });            
            
            // 세팅 
            ImageView ivUnDdaySettings = (ImageView) vOne.findViewById(R.id.ibUnDdaySettings);
            ivUnDdaySettings.setAdjustViewBounds(true);
            ivUnDdaySettings.setOnTouchListener(new OnTouchListener()
                {
                public boolean onTouch(View v, MotionEvent event)
                    {
                    try
                        {
                        if(event.getAction()==MotionEvent.ACTION_CANCEL) 
                            {
                            }
                    
                        // The settings button only records the scroll position; it opens nothing.
                        if(event.getAction()==MotionEvent.ACTION_UP) 
                            {
                            // 선택된 리스트뷰 선 설정  
                            saveListViewPosition();
                            }
                        } 
                    catch (Exception e2) 
                        {
                        }
                    return true;
                    }
                });            
            
            
            // 값들을 가져온다 
            final boolean bComplete = hmUnit.getCompleteYn();
            
            // 제목
            tvUnDdayName.setText( String.valueOf("" +  hmUnit.getDdayTitle())); 
            tvUnDdayName.setTextColor(Color.parseColor("#333333"));
            tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            // Completed entries use italic and open entries use bold; both use the stored font
            // size in dp.
            if(bComplete)
                {
                tvUnDdayName.setTypeface(null, Typeface.ITALIC);    // 이텔릭체
                tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
                }
            else
                {
                tvUnDdayName.setTypeface(null, Typeface.BOLD);
                tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo); 
                }

            
            // Checkbox 이벤트도 처리해준다
            if(bComplete)
                {
                // Completed rows get a checked box, a pale yellow background and strike-through
                // text. Open rows get a white background and fake bold text. The background is set
                // on the row root, while the entry colour was set on the inner layout.
                cbUnDdayComplete.setChecked(true);
                vOne.setBackgroundColor(Color.parseColor("#F2F2C4"));          // 아이템 과제 완료  - 노랑색
                tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            else
                {
                cbUnDdayComplete.setChecked(false);
                vOne.setBackgroundColor(Color.parseColor("#FFFFFF"));          // 아이템 과제 미완료  - 흰색
                tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                }

            // 체크박스 이벤트 처리            
            cbUnDdayComplete.setOnClickListener(new OnClickListener() 
                { 
                public void onClick(View v) 
                   { 
                    // The platform has already flipped the box by the time this runs. The row's
                    // views are kept in fields; job 2 reads the stored state and writes the
                    // opposite, and its UI step sets the box and the style from that result.
                    hmSelectUnit = hmUnit;
                    vSelect = vOne;
                    cbSelectDdayComplete = cbUnDdayComplete;
                    tvSelectDdayName = tvUnDdayName;
                    tvLc = tvUnDdayName;
                    
                    // This job opens no progress popup and does not reload the list; only this row
                    // is restyled.
                    iLcProcNumber = 2;
                    (new Thread(mThreadStartOne)).start();
                    }
                });
            
            return vOne;
            }
        catch (Exception e2)
            {
            return null;
            }
        }
    
    
    
    public synchronized void goSearchClose()
        {
        // Returns to the plain list: bMainPageYn is set back to true, the search bar is hidden and
        // emptied, and the list reloads without a search word.
        actMain.bMainPageYn = true;
        this.llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
        flSubMainTopSearch.setVisibility(View.INVISIBLE);
        etDdayMainTopSearch.setText("");
        this.hiddenKeyboard();
        this.bKeyboardOn = false;
        this.initApply("N");
        }
    
    
    // 클릭시 이벤트 처리 
    public synchronized void clickProc(View v)
        {
        try
            {
            // Back 버튼
            if (v.getId() == ivMainBackground.getId()) 
                {
                Log.i(TAG,">onClick : back button ");
                
                // The keyboard is hidden before the activity finishes.
                InputMethodManager imm = (InputMethodManager)this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.etDdayMainTopSearch.getWindowToken(), 0);

                // 식제 종료를 시켜준다
                this.actMain.finish();
                } 

            // 검색 결과가 없는 경우 처리 
            else if (v.getId() == ibSubNoSearchResultBanner.getId()) 
                {
                Log.i(TAG,">onClick : miso dday download ");
                // Opens another app through the activity's appExecute, by its package name.
                this.actMain.appExecute("com.valravo.dday");
                } 

            
            // 검색 창을 보여준다 
            else if (v.getId() == ibSubMainSearch.getId()) 
                {
                Log.i(TAG,">onClick : 검색창을 보이게 해준다 ");
                // Opening the search bar sets bMainPageYn false and reloads with whatever text the
                // box already holds, then forces the keyboard up for typing.
                this.actMain.bMainPageYn = false;

                this.bKeyboardOn = true;
                this.initApply("Y");

                this.llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
                flSubMainTopSearch.setVisibility(View.VISIBLE);
                
                InputMethodManager imgr = (InputMethodManager) this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(etDdayMainTopSearch.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
                etDdayMainTopSearch.requestFocus();
                } 

            
            // 상단의 검색 버튼 처리 
            else if (v.getId() == ibSubDdayMainTopSearch.getId()) 
                {
                Log.i(TAG,">onClick : 상단의 검색버튼 처리 ");
                // 키보드를 숨겨준다 
                InputMethodManager imm = (InputMethodManager)this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.etDdayMainTopSearch.getWindowToken(), 0);
                
                // Same keyword handling as the keyboard's search action in initObjectId: a
                // non-empty word is stored and moved to the newest place in the history before the
                // filtered reload.
                String sKeyword = etDdayMainTopSearch.getText().toString();    
                if(sKeyword.equals("")==false)
                    {
                    this.actMain.setSharePreferenceStringValue("keyword_search_plus", sKeyword);
                    
                    // 검색 히스토리에 담아두어요 
                    this.setRecentKeyword(sKeyword);
                    }

                this.bKeyboardOn = true;
                this.initApply("Y");
                } 
            

            // 검색어를 지우고 다시 검색해요
            else if (v.getId() == ibSubMainTopSearchClose.getId()) 
                {
                Log.i(TAG,">onClick : 검색내용을 클리어하고 검색 ");                
                this.llMemosMainSearchInfo.setVisibility(View.INVISIBLE);
                // The text is cleared before initApply reads it, so this reload runs with an empty
                // word while the bar stays open and the keyboard is reopened.
                etDdayMainTopSearch.setText("");
                this.bKeyboardOn = true;
                this.initApply("Y");

                InputMethodManager imgr = (InputMethodManager) this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(etDdayMainTopSearch.getApplicationWindowToken(),InputMethodManager.SHOW_FORCED, 0);
                etDdayMainTopSearch.requestFocus();
                } 
            

            // 검색어 목록 팝업 
            else if (v.getId() == ibStartWebInputCtList.getId()) 
                {
                Log.i(TAG,">onClick : 상단의 검색 목록을 클릭한 경우의 처리 ");
                // The keyboard is hidden before the keyword popup opens.
                this.hiddenKeyboard();
                this.showKeywordPopup();
                } 


            // 즐겨찾기 필터 전환
            else if (v.getId() == ibSubMainFavorites.getId()) 
                {
                Log.i(TAG,">onClick : 즐겨찾기 ");                
                // The favourites filter flips between "Y" and an empty value, the icon follows,
                // and the list reloads without a search word.
                String sFavorites = this.actMain.getSharePreferenceStringValue("favorites");
                if(sFavorites.equals("Y"))
                    {
                    this.actMain.setSharePreferenceStringValue("favorites", "");
                    this.ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
                    }
                else
                    {
                    this.actMain.setSharePreferenceStringValue("favorites", "Y");
                    this.ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
                    }
                
                this.bKeyboardOn = false;
                this.initApply("N");
                } 

            
            else if (v.getId() == ibMainAdd.getId()) 
                {
                Log.i(TAG,">onClick : 메모 등록 ");

                // 등록화면을 실행한다
                saveListViewPosition(); 
                
                // The add screen receives the header title with its count, and the scroll position
                // is saved first so the list can return to it.
                Intent notification = new Intent(actMain,ActDdayEnter.class);
                notification.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                notification.putExtra("memo_enter_title", sLcTitleApply);
                
                actMain.startActivity(notification);
                }            
            
            } 
        catch (Exception e) 
            {
            Log.i(TAG,">clickProc error : " + e.toString());
            this.actMain.applicationRetry("017");
            }
        }
    
    
    // 구글 키워드 검색을 시킨다 
    public synchronized void goKeywordSearchWeb()
        {
        // 웹 검색 화면을 띄워준다.
        this.actMain.getSharePreferenceStringValue("language");
        this.actMain.getSharePreferenceStringValue("keyword_search_web"); 

        // The web screen is started without extras. The search flag and the Google search base go
        // through preferences, and the caller stores the keyword under keyword_search_plus and
        // weldanex beforehand.
        this.actMain.setSharePreferenceStringValue("web_search_yn","Y");
        this.actMain.setSharePreferenceStringValue("web_search_engine","https://www.google.com/search?q=");

        Intent ageintent = new Intent(this.actMain, ActWebpage.class);
        ageintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.actMain.startActivity(ageintent);
        }

    // 유튜브 화면에서 검색 
    public synchronized void goKeywordSearchYoutube()
        {
        // Same preference hand-off as the web search, but with the YouTube results base; the
        // caller has already stored the keyword under youtube_keyword.
        this.actMain.setSharePreferenceStringValue("web_search_yn","Y");

        this.actMain.getSharePreferenceStringValue("language");
        
        // 유튜브 모듈 실행한다
        String sKeySearch = this.actMain.getSharePreferenceStringValue("youtube_keyword");
        this.actMain.setSharePreferenceStringValue("youtube_keyword", sKeySearch);
        this.actMain.setSharePreferenceStringValue("youtube_search_engine","https://m.youtube.com/results?search_query=");

        Intent ageintent = new Intent(this.actMain, ActYoutubePage.class);
        ageintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.actMain.startActivity(ageintent);
        }

    // 검색 키워드를 삭제해준다 
    public synchronized void minusKeyword(String sTitle)
        {
        // The keyword is removed from history by its title, and then the popup is shown again. The
        // delete handler has already cleared dlgSearchPlusKeyword, so showKeywordPopup builds a
        // new popup whose list no longer holds the keyword.
        this.searchManager.deleteItemSearchTitle(sTitle);

        // 다시 팝업을 그려준다
        this.goSearchKeyword();
        }
    
    public synchronized void goSearchKeyword()
        {
        this.showKeywordPopup();
        }

    // Title 키워드 검색 팝업을 보여준다 

    public synchronized void showKeywordPopup() 
        {
        try
            {
            Log.i(TAG,">showKeywordPopup start ");
        
            // 단말기 해상도 얻기
            Display display = ((WindowManager) this.actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();  
            int width = display.getWidth();   // deprecated
            int height = display.getHeight();  // deprecated
            
            // The popup fills its keyword list only in its constructor, so a cached popup shows
            // the list as it was when built. Handlers that change the list clear the field, so the
            // next call rebuilds it.
            if(this.dlgSearchPlusKeyword==null) 
                {
                this.dlgSearchPlusKeyword = new DialogSearchPlusKeyword(this.actMain);
                }
        
            if(width <= 480)
                {
                // Both branches use 98 percent of the width by 80 percent of the height; a 1080 by
                // 1920 display gives 1058 by 1536, with integer division dropping the fraction.
                this.dlgSearchPlusKeyword.getWindow().setLayout((width*98)/100,height*4/5);
                }
            else
                {
                this.dlgSearchPlusKeyword.getWindow().setLayout((width*98)/100,height*4/5);
                }        
            this.dlgSearchPlusKeyword.show();
            }
        catch (Exception e)
            {
            Log.i(TAG,">showKeywordPopup 예외 발생 " + e.toString());
            }
        }
    
    
    
    
    // 검색 키워드 목록 팝업
    public class DialogSearchPlusKeyword extends Dialog implements View.OnClickListener
        {
        TextView tvTopPopupTitle = null;
        ScrollView svSubMainKeyword;

        // 입력항목 분류 VIEW
        LinearLayout llSubMainAddKeywordBody;
        
        
        /**
         * Builds the whole popup in the constructor: the title, the close button and one row per
         * stored keyword from the memo_list history. A null history leaves the body empty. Each
         * row can load its keyword into the list search, open a web or video search for it, or
         * delete it.
         */
        public DialogSearchPlusKeyword(ActDdayMain main) 
            {
            super(main,R.style.CustomAlertDialog);

            // 전체 팝업창의 필요한 설정 작업
            String sCTitle = getResources().getString(R.string.search_keyword);
            this.setTitle(sCTitle);
            this.setContentView(R.layout.alert_keyword_search_plus);
            
            tvTopPopupTitle = (TextView) this.findViewById(R.id.tvTopPopupTitle);
            tvTopPopupTitle.setText("" + sCTitle);

            // 종료 처리 
            ImageView ibTopPopupClose   = (ImageView) this.findViewById(R.id.ibTopPopupClose);
            // Any touch on the close icon, including the first down event, closes the popup and
            // clears the outer field. Both dismiss and cancel are called, and each step checks the
            // field again.
            ibTopPopupClose.setOnTouchListener(new OnTouchListener()
                {
                public boolean onTouch(View v, MotionEvent event)
                    {
                    try
                        {
                        if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.dismiss();
                        if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.cancel();
                        if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword = null;
                        }
                    catch (Exception e2) 
                        {
                        Log.i(TAG,">onTouch error : " + e2.toString() );
                        }
                    return true;
                    }
                });            
            
            
            svSubMainKeyword = (ScrollView) this.findViewById(R.id.svSubMainKeyword);
            
            // 전체 리스트를 담아둔 
            llSubMainAddKeywordBody = (LinearLayout) this.findViewById(R.id.llSubMainAddKeywordBody);
            // History for the memo_list group; rows appear in the order the manager returns them.
            final List<SearchItem> ciList = searchManager.getHistoryItems("","memo_list"); 
            if(ciList == null) return;
            
            
            // 구글 키워드 검색 아이템을 담아줍니다 
            for(int i=0;i<ciList.size();i++)
                {
                SearchItem ciUnit = ciList.get(i);
                final String sOneKeyword = ciUnit.getSearchTitle();
                // The enter time identifies the history entry whose time is refreshed when this
                // keyword is chosen.
                final String sOneEnterTime = ciUnit.getEnterTime();
                LayoutInflater ci = (LayoutInflater) getLayoutInflater();
                View vKeyword = ci.inflate(R.layout.unit_keyword_search_plus, null);
                
                // 각각의 항목을 선택할 수 있게 처리 
                LinearLayout llListOneKeyword = (LinearLayout)  vKeyword.findViewById(R.id.llListOneKeyword);
                llListOneKeyword.setTag("");
                llListOneKeyword.setOnTouchListener(new OnTouchListener()
                    {
                    public boolean onTouch(View v, MotionEvent event)
                        {
                        try
                            {
                            Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
                            // Down shows a light cyan highlight; cancel and up restore white.
                            if(event.getAction()==MotionEvent.ACTION_DOWN) 
                                {
                                v.setBackgroundColor(Color.parseColor("#FF99FFFF"));
                                }
                            if(event.getAction()==MotionEvent.ACTION_CANCEL) 
                                {
                                v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                                }
                            if(event.getAction()==MotionEvent.ACTION_UP) 
                                {
                                v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));

                                // 검색 팝업을 종료시킨다
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.dismiss();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.cancel();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword = null;

                                etDdayMainTopSearch.setText(sOneKeyword);
                                actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword);

                                // 최근 등록 시간으로 변경시킨다. updateRecentKeyword
                                updateRecentKeyword(sOneEnterTime);

                                // 새롭게 갱신시킨다.
                                initApply("Y");
                                }
                            } 
                        catch (Exception e2) 
                            {
                            Log.i(TAG,">onTouch error : " + e2.toString() );
                            }
                        return true;
                        }
                    });
                
                // Title 이 넘는 부분에 대한 처리 
                TextView tvUnKeyword   = (TextView)  vKeyword.findViewById(R.id.tvUnKeyword); 
                tvUnKeyword.setTextColor(Color.parseColor("#333333"));
                tvUnKeyword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                tvUnKeyword.setMinimumHeight(13);
                tvUnKeyword.setEllipsize(TextUtils.TruncateAt.END);
                tvUnKeyword.setLines(1);
                tvUnKeyword.setText(sOneKeyword);

                // AVI 유닛 검색아이디 처리 
                ImageView ivAviSearch = (ImageView) vKeyword.findViewById(R.id.ibUnitAviSearch);
                ivAviSearch.setAdjustViewBounds(true);
                ivAviSearch.setOnTouchListener(new OnTouchListener()
                    {
                    public boolean onTouch(View v, MotionEvent event)
                        {
                        try
                            {
                            // Touches on this icon are consumed, and releasing it takes no action.
                            if(event.getAction()==MotionEvent.ACTION_UP) 
                                {
                                }
                            } 
                        catch (Exception e2) 
                            {
                            Log.i(TAG,">onTouch error : " + e2.toString() );
                            }
                        return true;
                        }
                    });                    
                
                // 웹에서 해당 아이디로 검색을 시켜줍니다 
                ImageView ivWebSearch  = (ImageView) vKeyword.findViewById(R.id.ibUnitWebSearch);
                ivWebSearch.setAdjustViewBounds(true);
                
                ivWebSearch.setOnTouchListener(new OnTouchListener()
                    {
                    public boolean onTouch(View v, MotionEvent event)
                        {
                        try
                            {
                            // The web search leaves the popup open. It stores the keyword under
                            // two preference keys before opening the web screen.
                            if(event.getAction()==MotionEvent.ACTION_UP) 
                                {
                                actMain.setSharePreferenceStringValue("keyword_search_plus", sOneKeyword);
                                actMain.setSharePreferenceStringValue("weldanex", sOneKeyword);
                                goKeywordSearchWeb();
                                }
                            } 
                        catch (Exception e2) 
                            {
                            Log.i(TAG,">onTouch error : " + e2.toString() );
                            }
                        return true;
                        }
                    });
                
                // 특정 비디오에 대한 선택부터 
                ImageView ivAviWebSearch  = (ImageView) vKeyword.findViewById(R.id.ibUnitAviWebSearch);
                ivAviWebSearch.setAdjustViewBounds(true);
                ivAviWebSearch.setOnTouchListener(new OnTouchListener()
                    {
                    public boolean onTouch(View v, MotionEvent event)
                        {
                        try
                            {
                            // Closes the popup, shows the keyword in the search box, stores it as
                            // the video search word, and opens the video screen.
                            if(event.getAction()==MotionEvent.ACTION_UP) 
                                {
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.dismiss();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.cancel();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword = null;

                                etDdayMainTopSearch.setText(sOneKeyword);
                                actMain.setSharePreferenceStringValue("youtube_keyword", sOneKeyword);
                                goKeywordSearchYoutube();

                                }
                            } 
                        catch (Exception e2) 
                            {
                            Log.i(TAG,">onTouch error : " + e2.toString() );
                            }
                        return true;
                        }
                    });
                
                // Keyword 삭제 버튼 처리 
                ImageView ivKeywordDelete = (ImageView) vKeyword.findViewById(R.id.ibUnitKeywordDelete);
                ivKeywordDelete.setAdjustViewBounds(true);
                ivKeywordDelete.setOnTouchListener(new OnTouchListener()
                    {
                    public boolean onTouch(View v, MotionEvent event)
                        {
                        try
                            {
                            // The popup is closed and cleared before minusKeyword runs, so the
                            // popup shown afterwards is a new one listing the remaining keywords.
                            if(event.getAction()==MotionEvent.ACTION_UP) 
                                {
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.dismiss();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.cancel();
                                if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword = null;

                                // 선택된 키워드를 삭제해준다
                                minusKeyword(sOneKeyword);
                                }
                            } 
                        catch (Exception e2) 
                            {
                            Log.i(TAG,">onTouch error : " + e2.toString() );
                            }
                        return true;
                        }
                    });
                
                llSubMainAddKeywordBody.addView(vKeyword);
                }
            }
        
        // Back 키를 누르면 팝업을 닫아준다
        public boolean onKeyDown(int keyCode, KeyEvent event)
            {
            // Back closes the popup and clears the outer field. Because true is returned for every
            // key, other keys are consumed here and do nothing.
            switch (keyCode)
                {
                case KeyEvent.KEYCODE_BACK :
                    if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.dismiss();
                    if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword.cancel();
                    if(dlgSearchPlusKeyword!=null) dlgSearchPlusKeyword = null;
                    break;
                }
            return true;
            }

        public void onClick(View v)
            {
            }
        }


    // 이전 히스토리에 등록
    public synchronized void setRecentKeyword(String sKeyword)
        {
        // Same 13-character time text as getEnterTime.
        String sNow = "" + System.currentTimeMillis();
        if(sNow.length() >13) 
            {
            sNow = sNow.substring(0,13);
            } 
        
        // 중복된 키워드가 없는 경우 
        if(searchManager.getHistoryItemSearchTitle(sKeyword)==null)
            {
            // 검색 아이템을 추가해준다
            this.searchManager.addHistoryItem(sKeyword,sNow, "memo_list");
            }
        else
            {
            // An existing keyword is deleted and added back with the new time, so each keyword is
            // held once and repeating a search moves it to the newest time instead of adding a
            // duplicate.
            this.searchManager.deleteItemSearchTitle(sKeyword);
            this.searchManager.addHistoryItem(sKeyword,sNow, "memo_list");
            }
        }
    
        
    
    // 최근 등록된 검색어로 저장해두기 위하여, 최신 시간으로 바꾸는 

    public synchronized void updateRecentKeyword(String sEnterTime)
        {
        // Finds the chosen history entry by its old time and refreshes that time, instead of
        // deleting and re-adding the entry as setRecentKeyword does.
        String sNow = "" + System.currentTimeMillis();
        if(sNow.length() >13) 
            {
            sNow = sNow.substring(0,13);
            } 
        
        // 이전 타임값을 지금값으로 갱신시킨다
        searchManager.updateEnterTime(sEnterTime, sNow);
        }    
    
    
    
    
    public synchronized void mUIThreadFncCallOne(final int iProc)
        {
        // Called from the background thread at the end of a job to hand the job number to the UI
        // thread. Once destroyProc has cleared actMain, the result is dropped.
        if(this.actMain != null) this.actMain.runOnUiThread(new Runnable()
            {
            public void run()
                {
                mUIThreadExecuteResultOne(iProc);
                }
            });
        }
    
    public synchronized void mUIThreadExecuteResultOne(int iProc)
        {
        try
            {
            Log.i(TAG,">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");        

            if(iProc == 0)
                {
                // Job 0 builds the rows, closes the progress popup and sets the activity's
                // bCreateProcessed flag. It then restores the saved scroll position, which needs
                // the rows to exist.
                this.uiSearchResult();
                this.hiddenProgressDialog();
                this.actMain.bCreateProcessed = true;
                
                // 스크롤을 옮겨준다
                this.applyListViewPosition(); 
                
                if(bKeyboardOn==true)
                    {
                    etDdayMainTopSearch.requestFocus();
                    }
                }
            else if(iProc == 1)
                {
                // After a delete, the list reloads without a search word, which starts a new job
                // 0.
                this.hiddenProgressDialog();

                // 아이템을 리스뷰의 변화를 갱신시켜준다
                this.bKeyboardOn = false;
                this.initApply("N");


                }
            else if(iProc == 2)
                {
                this.hiddenProgressDialog();
                try {
                    // A false bExistResult means the entry was just reopened: the white background
                    // and bold style return, and the paint flags are reset to 0 before fake bold
                    // is added, which removes the strike-through. A true value means the entry was
                    // just completed, so it gets the yellow, italic, strike-through style.
                    if(bExistResult==false)
                        {
                        vSelect.setBackgroundColor(Color.parseColor("#FFFFFF"));          // 아이템 과제 미완료  - 흰색
                        cbSelectDdayComplete.setChecked(false);
                        
                        tvSelectDdayName.setTypeface(null, Typeface.BOLD);
                        tvSelectDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo); 
                        tvLc.setPaintFlags( 0);
                        tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                        tvLc.invalidate();
                        }
                    else
                        {
                        vSelect.setBackgroundColor(Color.parseColor("#F2F2C4"));          // 아이템 과제 완료  - 노랑색
                        cbSelectDdayComplete.setChecked(true);
                        
                        tvSelectDdayName.setTypeface(null, Typeface.ITALIC);    // 이텔릭체
                        tvSelectDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo); 
                        tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                        tvLc.invalidate();
                        }
                    }
                catch (Exception e)
                    {
                    Log.i(TAG,">cbUnDdayComplete touch event error : " + e.toString());
                    return;
                    }
                }
            else if(iProc == 3)
                {
                // Jobs 3 to 5 only close the progress popup.
                this.hiddenProgressDialog();
                }            
            else if(iProc == 4)
                {
                this.hiddenProgressDialog();
                }            
            else if(iProc == 5)
                {
                this.hiddenProgressDialog();
                }            
            
            }
        catch (Exception e)
            {
            if(this.actMain != null) 
                {
                this.actMain.applicationRetry("019");
                }
            }
        }
    
    
    
    
    
    
    /**
     * Background job shared by list load, delete and complete toggle. It reads iLcProcNumber once and
     * the sLc* snapshots, which the UI thread sets before start. It touches only the database and
     * plain fields, and leaves all view work to mUIThreadExecuteResultOne, which it reaches
     * through mUIThreadFncCallOne at the end. An exception skips that call: the outer catch goes
     * to applicationRetry, and the toggle branch returns on its own.
     */
    Runnable mThreadStartOne = new Runnable()
        {
        public void run()
            {
            try
                {
                Log.i(TAG,">mThreadStartOne Thread START ");
                // Read once and handed to the UI step, so a later start does not change which UI
                // step runs.
                final int iProc = iLcProcNumber;
                if(iProc==0)
                    {
                    // updatetViewDateHms runs with the folder enter time snapshot before the
                    // entries are read.
                    CategoryManager cManager = new CategoryManager(actMain);
                    HistoryManager hManager = new HistoryManager(actMain);
                    
                    cManager.updatetViewDateHms(sLcFolderEnterTime);
                    
                    // 목록을 가져온다
                    arDdayInfo = hManager.getHistoryItems(sLcFolderEnterTime,sLcMemoSearchOrder,sLcFavorites,sLcSearchWord);
                    }
                else if(iProc==1)
                    {
                    // 아이템을 삭제해준다 
                    HistoryManager ciManager = new HistoryManager(actMain);
                    
                    // 상태값을 지운다 
                    String sEnterTime = getEnterTime();
                    // The delete call receives the entry's enter time and the current time text.
                    ciManager.deleteCheckHistoryItem(hmSelectUnit.getEnterTime(),sEnterTime);
                    }            
                else if(iProc==2)
                    {
                    // 완료 상태를 바꿔준다 
                    HistoryManager ciManager = new HistoryManager(actMain);

                    try
                        {
                        // The stored state, not the checkbox, decides the new value: an entry
                        // found complete is set to "N" with bExistResult false, and any other
                        // entry is set to "Y" with bExistResult true.
                        if(ciManager.getCompleteYn(hmSelectUnit.getEnterTime())==true)
                            {
                            bExistResult = false;
                            ciManager.updatetComplete(hmSelectUnit.getEnterTime(),"N");
                            }
                        else
                            {
                            bExistResult = true;
                            ciManager.updatetComplete(hmSelectUnit.getEnterTime(),"Y");
                            }
                        }
                    catch (Exception e)
                        {
                        Log.i(TAG,">cbUnDdayComplete touch event error : " + e.toString());
                        // Returning here skips the UI step, so the row keeps whatever the checkbox
                        // showed after the tap.
                        return;
                        }
                    }            
                else if(iProc==3)
                    {
                    }                
                else if(iProc==4)
                    {
                    // Job 4 only constructs the two managers and then posts its UI step.
                    new CategoryManager(actMain);
                    new HistoryManager(actMain);
                    }
                
                mUIThreadFncCallOne(iProc);
                }
            catch (Exception e) 
                {
                e.printStackTrace();
                Log.i(TAG,">mThreadStartOne Thread 예외 발생 " );
                if(actMain != null) actMain.applicationRetry("018");
                }
            }
        };    

    
    
    
    
	}
