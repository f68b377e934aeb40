/*
 * Shows recently used groups, categories and memos as tappable cards in one list, with three
 * buttons that switch each section on or off through the shared preferences "recents_group",
 * "recents_category" and "recents_memo". initObjectId must run first: it finds the child views,
 * reads font sizes and section switches, and calls initApply. initApply shows a progress dialog
 * and starts mThreadStartOne on a worker thread, which loads the enabled lists from the three
 * managers and posts mUIThreadExecuteResultOne to the UI thread. That step builds every card into
 * arFMList, copies a window of them into arCompanyList for the adapter, hides the dialog and
 * restores the saved scroll position. Most methods are synchronized on this view, the same lock
 * the worker takes when it publishes its lists, and failures are passed to
 * actMain.applicationRetry with a short code.
 */
package com.valravo.note;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * SubHistoryView
 * <p></p>
 * 최근 사용한 그룹, 카테고리, 메모 목록을 보여준다.
 *
 */
public class SubHistoryView extends FrameLayout implements View.OnClickListener {

    private static final int MAIL_SEND = 2;

    /**
     * Data access for groups, categories and memos; built in initObjectId, read by the worker
     * thread and by each card's exclusion icon, and set to null by destroyProc.
     */
    private HistoryManager htManager;
    private CategoryManager ctManager;
    private ProjectManager ptManager;

    public ImageLoader imageLoader;

    String TAG="SubHistoryView";
    /**
     * First visible row saved before each navigation or reload; outputResult widens the first page
     * to reach it, and applyListViewPosition scrolls back to it.
     */
    int iLvScrollPosition = 0;

    /**
     * Card title sizes in dip for categories, memos and groups; 16 until initObjectId replaces
     * them with the stored preference values.
     */
    int iFontSizeCategory = 16;
    int iFontSizeMemo = 16;
    int iFontSizeCTGroup = 16;

    public MyApp aplMy = null; // 글로벌

    /**
     * Host activity, used for preferences, the layout inflater, dialogs and navigation; null after
     * destroyProc, so the worker and the UI hand-off check it first.
     */
    ActHistory actMain = null;

    /**
     * Created once and kept across reloads; it wraps arCompanyList itself, so clearing and
     * refilling that list changes what it shows after a notify.
     */
    FolderListAdapter adapter = null;
    /**
     * Cards currently given to the list view, a prefix of arFMList that grows as the user scrolls
     * to the bottom.
     */
    ArrayList<View> arCompanyList = new ArrayList<View>();
    ListView lvSubCompany = null;

    /**
     * Paging window into arFMList, start inclusive and end exclusive; a start of -5 means no page
     * has been taken yet.
     */
    int iResultStart = -5;
    int iResultEnd = 5;

    /**
     * Every card built in the last rebuild, in order groups, categories, memos, each section
     * closed by a gap view.
     */
    ArrayList<View> arFMList = new ArrayList<View>();        					// 화면에 보여줄 카드 목록
    ProgressDialog dlgProgress = null;    // progress Dialog


    /**
     * Published by the worker thread under this object's lock; a list stays null when its section
     * is switched off.
     */
    List<HistoryItem> arMemoInfo = null;                     // 최근 메모 목록
    List<CategoryItem> arCategoryInfo = null;                     // 최근 카테고리 목록
    List<ProjectItem> arProjectInfo = null;                      // 최근 그룹 목록
    TextView tvDdayMainTitle = null;

    ImageView ivMainBackground = null;                      // 뒤로가기 버튼

    Button btnGroup = null;
    Button btnCategory = null;
    Button btnMemo = null;

    ProjectItem piSelected = null;
    CategoryItem ciSelected = null;
    HistoryItem hiSelected = null;


    /**
     * 파라미터 생성자
     *
     * @param context 콘텍스트
     * @param attrs   속성
     */
    public SubHistoryView(Context context, AttributeSet attrs) {
        // Child views are not looked up here; initObjectId must be called after the layout is
        // inflated and before any other method.
        super(context, attrs);
    }

    /**
     * 생성자
     * <p></p>
     *
     * @param context 콘텍스트
     */
    public SubHistoryView(Context context) {
        super(context);
    }

    /**
     * 클릭 이벤트
     *
     * @param v view객체
     */
    public void onClick(View v) {
        // Exceptions from clickProc are only logged, so a failed click never leaves the listener.
        try {
            Log.i(TAG,">onClick start");
            clickProc(v);
        } catch(Exception e) {
            Log.i(TAG,">onClick error : " + e.toString());
        }
    }

    /**
     * 프로그레스바 띄우기
     * <p></p>
     *
     * @param sMsg 메시지 (사용하지 않음)
     */
    public synchronized void showProgressDialog(String sMsg) {
        try {

            // A previous dialog is dismissed first, because every toggle and exclusion tap calls
            // initApply again and would otherwise stack dialogs.
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }

            // Built on the activity, so actMain must already be set by initObjectId.
            dlgProgress = new ProgressDialog(actMain);

            try {
                // A failure to show is ignored and the window styling below still runs.
                dlgProgress.show();
            } catch (Exception e) {
            }

            dlgProgress.setCanceledOnTouchOutside(true);
            // A transparent window and the custom layout replace the default dialog look; this is
            // done after show().
            dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlgProgress.setContentView(R.layout.progress_dialog);

        } catch (Exception e) {
            Log.d(TAG, e.toString());
            // Any other failure here is handed to the activity's retry path with code "001".
            actMain.applicationRetry("001");
        }
    }

    /**
     * 프로그레스바 사라지게하기
     * <p></p>
     */
    public synchronized void hiddenProgressDialog() {
        try {
            // Calling this when no dialog is open does nothing, so it can be called more than
            // once, as destroyProc and the UI step both do.
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
        } catch (Exception e) {
            actMain.applicationRetry("002");
        }
    }

    /**
     * 각 컨트롤들을 선언 및 지정한다.
     * <p></p>
     *
     * @param aplMy   글로벌
     * @param actMain 최근 목록 액티비티
     */
    public synchronized void initObjectId(MyApp aplMy, ActHistory actMain) {
        // Runs once after inflation: finds views, creates helpers, reads stored settings and then
        // starts the first load.
        try {
            Log.i(TAG,">initObjectId start");
            this.aplMy = aplMy;
            this.actMain = actMain;

            imageLoader = new ImageLoader(getContext());

            ptManager = new ProjectManager(actMain); // 프로젝트
            ctManager = new CategoryManager(actMain);
            htManager = new HistoryManager(actMain);

            tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
            // Adds the fake-bold paint flag while keeping the flags the title already had.
            tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

            ivMainBackground = (ImageView) findViewById(R.id.ivMainBackground);

            btnGroup = (Button) findViewById(R.id.btnGroup);
            btnCategory = (Button) findViewById(R.id.btnCategory);
            btnMemo = (Button) findViewById(R.id.btnMemo);

            String strStGroupName 	= ResourceUtil.getResourceName(actMain,"Group", R.string.title_project);
            String strStNewName 	= ResourceUtil.getResourceName(actMain,"Category", R.string.main_left_category);
            String strStMemoName 	= ResourceUtil.getResourceName(actMain,"Memo", R.string.t_memo);

            // The counts in brackets are fixed text and are not computed from the loaded data.
            btnGroup.setText(strStGroupName + "(10)");
            btnCategory.setText(strStNewName + "(10)");
            btnMemo.setText(strStMemoName + "(100)");

            // All three buttons and the back image go through onClick and then clickProc, which
            // tells them apart by view id.
            btnGroup.setOnClickListener(this);
            btnCategory.setOnClickListener(this);
            btnMemo.setOnClickListener(this);
            ivMainBackground.setOnClickListener(this);

            // 전체 리스트
            lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);

            // A missing size is stored as "16" and used; a stored value that is not an integer
            // makes parseInt throw, which jumps to the outer catch, reports "003" and skips
            // initApply.
            String strStCategory = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category"));
            if(strStCategory.equals("")) {
                actMain.setSharePreferenceStringValue("ftsize_category", "16");
                strStCategory = "16";
            }
            iFontSizeCategory = Integer.parseInt(strStCategory);

            String strStMemo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
            if(strStMemo.equals("")) {
                actMain.setSharePreferenceStringValue("ftsize_memo", "16");
                strStMemo = "16";
            }
            iFontSizeMemo = Integer.parseInt(strStMemo);

            String strStCTGroup = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_category_group"));
            if(strStCTGroup.equals("")) {
                actMain.setSharePreferenceStringValue("ftsize_category_group", "16");
                strStCTGroup = "16";
            }
            iFontSizeCTGroup = Integer.parseInt(strStCTGroup);

            String strStGroup = "";
            String strStCategory2 = "";
            String strStMemo2 = "";

            // A missing switch is written as "ON", so a first run shows all three sections; if any
            // read throws, all three are reset to "ON".
            try {
                strStGroup = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_group"));
                if(strStGroup.equals("")) {
                    strStGroup = "ON";
                    actMain.setSharePreferenceStringValue("recents_group", "ON");
                }
                strStCategory2 = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_category"));
                if(strStCategory2.equals("")) {
                    strStCategory2 = "ON";
                    actMain.setSharePreferenceStringValue("recents_category", "ON");
                }
                strStMemo2 = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_memo"));
                if(strStMemo2.equals("")) {
                    strStMemo2 = "ON";
                    actMain.setSharePreferenceStringValue("recents_memo", "ON");
                }
            } catch (Exception e) {
                strStGroup = "ON";
                strStCategory2 = "ON";
                strStMemo2 = "ON";
                actMain.setSharePreferenceStringValue("recents_group", "ON");
                actMain.setSharePreferenceStringValue("recents_category", "ON");
                actMain.setSharePreferenceStringValue("recents_memo", "ON");
            }

            // Green means the section is shown and grey means hidden; any stored value other than
            // exactly "ON" counts as hidden.
            if(strStGroup.equals("ON")) {
                btnGroup.setBackgroundColor(Color.parseColor("#ccffcc"));
            } else {
                btnGroup.setBackgroundColor(Color.parseColor("#CACACA"));
            }
            if(strStCategory2.equals("ON")) {
                btnCategory.setBackgroundColor(Color.parseColor("#ccffcc"));
            } else {
                btnCategory.setBackgroundColor(Color.parseColor("#CACACA"));
            }
            if(strStMemo2.equals("ON")) {
                btnMemo.setBackgroundColor(Color.parseColor("#ccffcc"));
            } else {
                btnMemo.setBackgroundColor(Color.parseColor("#CACACA"));
            }

            // Called last so the worker thread reads the preference values written above.
            initApply();
        } catch(Exception e) {
            Log.i(TAG,">initObjectId error : " + e.toString() );
            actMain.applicationRetry("003");
        }
    }

    /**
     * 그리기를 위한 처리를 한다.
     * <p></p>
     *
     */
    public synchronized void initApply() {
        // Each call resets the step to 0 and starts a new worker thread; calls close together each
        // start their own load and each ends in a full rebuild on the UI thread.
        try {
            // 한번에 하나씩 쓰레드 처리를 진행한다.
            showProgressDialog(" loading ... ");
            iLcProcNumber = 0;
            new Thread(mThreadStartOne).start();
        } catch(Exception e) {
            actMain.applicationRetry("004");
        }
    }

    /**
     * 최근 목록 화면을 처리한다.
     * <p></p>
     */
    public synchronized void uiSearchResult() {
        // Runs on the UI thread after the worker has published the lists, and rebuilds the whole
        // card list from scratch.
        try {
            // 1)화면 삭제
            if(arFMList!=null)
                arFMList.clear();

            // If a read throws, these stay "", so no section is built on this pass even though the
            // preferences are reset to "ON" for the next one.
            String strStGroup = "";
            String strStCategory = "";
            String strStMemo = "";

            try {
                strStGroup = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_group"));
                strStCategory = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_category"));
                strStMemo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_memo"));
            } catch (Exception e) {
                actMain.setSharePreferenceStringValue("recents_group", "ON");
                actMain.setSharePreferenceStringValue("recents_category", "ON");
                actMain.setSharePreferenceStringValue("recents_memo", "ON");
            }

            // The call order sets the card order: groups, then categories, then memos.
            if(strStGroup.equals("ON")) {
                outputHistoryProjectList();
            }
            if(strStCategory.equals("ON")) {
                outputHistoryFolderList();
            }
            if(strStMemo.equals("ON")) {
                outputHistoryMemoList();
            }


            // 카드 추가해주기
            iResultStart = -5;
            iResultEnd = 5;

            // Clearing this list also empties the adapter, since the adapter holds the same list
            // object.
            if(arCompanyList!=null)
                arCompanyList.clear();

            if(arFMList!=null)
            {
                // 전체 리스트가 이미 모두 출력되었다.
                if(iResultStart>=0 && iResultEnd == arFMList.size())
                {
                    return;
                }

                // 다음에 추가할 시작 위치를 정한다.
                if(iResultStart + 5 >= arFMList.size())
                {
                    iResultStart = arFMList.size();
                }
                else {
                    if(iResultStart==-5)
                    {
                        iResultStart=0;
                    }
                    else
                    {
                        iResultStart = iResultEnd;
                    }
                }

                // 다음에 추가할 끝 위치를 정한다.
                if (iResultEnd + 5 >= arFMList.size())
                {
                    iResultEnd = arFMList.size();
                }
                else
                    iResultEnd = iResultEnd + 10;

                outputResult();
            }

            // 3)어댑터 설정
            if (adapter == null) {
                // Made only once; later rebuilds reuse it because it wraps the same arCompanyList.
                adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList);
            }

            if(lvSubCompany!=null && adapter!=null)
            {
                // Setting the adapter again resets the list view, and each rebuild replaces the
                // previous scroll listener.
                lvSubCompany.setAdapter(adapter);
                lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener() {

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                    }
                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        //리스트의 끝인지 알수 있는 조건

                        if(firstVisibleItem + visibleItemCount == totalItemCount){
                            //Item을 추가 (Adapter 데이터 변경)하고 변동사항 반영하면 됩니다.

                            Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
                            // 목록이 없으면 처리하지 않는다.
                            if(arFMList==null)
                            {
                                return;
                            }
                            // Stops once every card in arFMList has been handed to the list.
                            if(iResultEnd == arFMList.size())
                            {
                                return;
                            }

                            // 다음에 추가할 시작 위치를 정한다.
                            if(iResultStart + 5 >= arFMList.size())
                            {
                                iResultStart = arFMList.size();
                            }
                            else {
                                if(iResultStart==-5)
                                {
                                    iResultStart=0;
                                }
                                else
                                {
                                    iResultStart = iResultEnd;
                                }
                            }
                            // 다음에 추가할 끝 위치를 정한다.
                            if (iResultEnd + 5 >= arFMList.size())
                            {
                                iResultEnd = arFMList.size();
                            }
                            else
                                iResultEnd = iResultEnd + 5;


                            // outputResult notifies the adapter, so the new rows show as soon as
                            // it returns.
                            outputResult();
                        }
                    }
                });
            }
            if(adapter!=null)
            {
                // 4)데이터 변경 알림
                adapter.notifyDataSetChanged();
            }

        } catch(Exception e) {
            // Any failure in the rebuild is reported with code "005".
            actMain.applicationRetry("005");
        }

    }

    /**
     * 시작 위치부터 끝 위치까지의 카드를 리스트에 추가한다.
     * <p></p>
     */
    public synchronized void outputResult() {
        // Copies arFMList entries from iResultStart up to iResultEnd into arCompanyList; both
        // callers set the window first.
        try {
            Log.i(TAG,">outputResult : 폴더의 목록들을 출력해준다  ");

            // Clamps end so get(i) never reads past the card list.
            if(iResultEnd > arFMList.size())
            {
                iResultEnd = arFMList.size();
            }

            // 저장된 스크롤 위치까지 보이도록 끝 위치를 늘린다.
            int iPosition = iLvScrollPosition;
            // Extends the page so the saved row and 15 more are loaded. Example: end 15 and saved
            // row 20, and 20 is above 0, so end becomes 35, clamped to 30. A saved row of 0 is not
            // above 0, so the window stays unchanged.
            if(iPosition > iResultEnd - 15)
            {
                iPosition = iPosition + 15;
                iResultEnd = iPosition;
                if(iPosition >= arFMList.size())
                {
                    iResultEnd = arFMList.size();
                }
            }

            // If start is not below end, nothing is added; the adapter is notified after each
            // card.
            for(int i=iResultStart;i<iResultEnd;i++)
            {
                View v = arFMList.get(i);
                arCompanyList.add(v);
                if(adapter!=null)
                {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch(Exception e) {
            actMain.applicationRetry("006");
        }
    }

    /**
     * List Adapter
     *
     */
    private class FolderListAdapter extends ArrayAdapter<View> {
        /**
         * The same list object as arCompanyList, so getView sees cards as outputResult appends
         * them.
         */
        private ArrayList<View> items;
        private int selectedItem = 0;

        /**
         * Adapter 생성자
         * <p></p>
         *
         * @param context  콘텍스트
         * @param id       리소스 아이디
         * @param strITems 아이템 View 목록
         */
        public FolderListAdapter(Context context, int id, ArrayList<View> strITems) {
            // The id passed is the list view's id, not a row layout; getView never inflates from
            // it because it returns the prebuilt cards.
            super(context, id, strITems);
            this.items = strITems;
        }

        /**
         * View 를 구성한다.
         * <p></p>
         *
         * @param position    포지션값
         * @param convertView View 객체
         * @param parent      ViewGroup 객체
         * @return 해당 위치의 View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Returns the prebuilt card itself and ignores convertView, so each row keeps its own
            // view and touch listeners and no row is recycled.
            try {
                return items.get(position);
            } catch(Exception e) {
                // On an out-of-range position it falls back to convertView, which may be null.
                Log.i(TAG,">onTouch error : " + e.toString());
            }
            return convertView;
        }

        /**
         * 아이템 설정을 한다.
         * <p></p>
         *
         * @param selectedItem 아이템값 index
         */
        public void setSelectedItem(int selectedItem) {
            // Only stores the index; applyListViewPosition passes the saved scroll row.
            this.selectedItem = selectedItem;
        }
    }

    /**
     * 리소스를 제거하고 각 객체들을 초기화한다.
     * <p></p>
     *
     */
    public synchronized void destroyProc() {
        // Releases views and references when the screen goes away; afterwards methods that use
        // actMain or the managers can no longer work.
        try {
            Log.i(TAG,">destroyProc start");

            // Runs while actMain is still set, because hiddenProgressDialog reports failures
            // through actMain.
            hiddenProgressDialog();

            removeAllViews();

            aplMy = null;				    // 글로벌

            actMain = null;

            // If the image has no drawable this throws; by then actMain is already null, so the
            // catch only logs, and the fields after this step keep their values.
            ivMainBackground.getDrawable().setCallback(null);

            ivMainBackground = null;

            arProjectInfo = null;
            arMemoInfo = null;
            arCategoryInfo = null;
            adapter = null;
            lvSubCompany = null;
            ptManager = null; // 프로젝트
            ctManager = null; // 카테고리
            htManager = null; // 메모

            tvDdayMainTitle =null;

            imageLoader = null;

        } catch (Exception e) {
            Log.i(TAG,">destroyProc error : " + e.toString() );
            if (actMain != null) {
                actMain.applicationRetry("007");
            }
        }
    } // end destroyProc

    /**
     * 리스트뷰 포지션값
     * <p></p>
     */
    public synchronized void saveListViewPosition() {
        try {
            // Called before every navigation, exclusion and reload so the rebuilt list can return
            // to this row.
            iLvScrollPosition = lvSubCompany.getFirstVisiblePosition();
        } catch (Exception e) {
            actMain.applicationRetry("007");
        }
    }

    /**
     * 리스트뷰 포지션값 담기
     * <p></p>
     */
    public synchronized void applyListViewPosition() {
        try {
            // Refreshes the adapter and moves focus into the list before the position is applied.
            adapter.notifyDataSetChanged();
            lvSubCompany.clearFocus();
            lvSubCompany.requestFocusFromTouch();

            // Posted so it runs after the list has laid out the new rows; the null check covers
            // destroyProc running before the post executes.
            lvSubCompany.post(new Runnable(){
                @Override
                public void run() {
                    try {
                        if(lvSubCompany!=null)
                        {
                            lvSubCompany.setItemChecked(iLvScrollPosition, true);
                            lvSubCompany.setSelection(iLvScrollPosition);
                        }
                    } catch (Exception e) {
                    }
                }
            });
            lvSubCompany.requestFocus();
            adapter.setSelectedItem(iLvScrollPosition);
        } catch (Exception e) {
            actMain.applicationRetry("008");
        }
    }

    /**
     * 디비 입력시간 디데이 시간
     * <p></p>
     */
    public synchronized String getEnterTime() {
        // Current time in milliseconds as decimal text, cut to its first 13 characters if it is
        // longer.
        Log.i(TAG,">getEnterTime : 디비입력 시간을 가지고  간다 ");
        String enterTime = ""+System.currentTimeMillis();

        if(enterTime.length()>13)
        {
            enterTime = enterTime.substring(0, 13);
        }

        return enterTime;
    }

    /**
     * 최근 사용한 그룹 목록을 출력한다. 카드를 클릭하면 해당 그룹을 선택하고 화면을 닫는다.
     * <p></p>
     */
    public synchronized void outputHistoryProjectList() {
        // Adds one card per recent group plus a closing gap view to arFMList; nothing is added
        // when the list is null because the section is off.
        try {

            Log.i(TAG,">outputHistoryProjectList : 프로젝트의 목록들을 출력해준다  ");

            // 일반 카드 만들기
            if(arProjectInfo!=null)
            {
                for(int i=0;i<arProjectInfo.size();i++)
                {
                    final ProjectItem hmUnit = arProjectInfo.get(i);

                    Log.i(TAG,">outputHistoryProjectList : 메뉴를 하나씩 추가해준다 ");
                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_history_menu, null);

                    // 순번을 태그로 넣어준다.
                    LinearLayout l1 = (LinearLayout)v.findViewById(R.id.llListOneUnit);
                    // The tag holds the card's index in arProjectInfo as text.
                    l1.setTag(""+i);
                    // getAddinfo9 is parsed as a colour; a value parseColor cannot read throws,
                    // which ends the loop in the catch with code "015" and keeps the cards built
                    // so far.
                    l1.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));

                    // Press highlights the card, cancel or release restores its own colour, and
                    // release also selects the group; returning true consumes every event.
                    l1.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                }

                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                }

                                if (event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));

                                    // 선택한 그룹을 저장하고 화면을 닫는다.
                                    saveListViewPosition();
                                    // Stores the chosen group's enter time and title under both
                                    // the project_* and main_project_* keys, then closes this
                                    // screen.
                                    actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
                                    actMain.setSharePreferenceStringValue("project_enter_time", hmUnit.getEnterTime());
                                    actMain.setSharePreferenceStringValue("project_name", hmUnit.getCtTitle());

                                    actMain.setSharePreferenceStringValue("main_project_enter_time", hmUnit.getEnterTime());
                                    actMain.setSharePreferenceStringValue("main_project_name", hmUnit.getCtTitle());

                                    actMain.finish();
                                }
                            }
                            catch(Exception e)
                            {
                                Log.i(TAG,">onTouch error : " + e.toString());
                            }
                            return true;
                        }
                    });

                    // 1-1)종류 아이콘
                    ImageView v2=(ImageView)v.findViewById(R.id.ibUnDdayFavorites);
                    v2.setAdjustViewBounds(true);
                    v2.setImageResource(R.drawable.icon_project);
                    // Returning true makes the icon take its own touches, so pressing it neither
                    // highlights nor opens the card.
                    v2.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 터치는 소비만 한다.
                            return true;
                        }
                    });

                    // 1-3)제외 아이콘 : 최근 본 시간을 지우고 목록을 다시 읽는다.
                    ImageView v3=(ImageView)v.findViewById(R.id.ibUnDdayException);
                    v3.setAdjustViewBounds(true);
                    v3.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                // On release the group's view date is cleared through ptManager
                                // and everything reloads; errors are ignored.
                                if (event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    saveListViewPosition();
                                    ptManager.updatetViewDateHmsBlank(hmUnit.getEnterTime());
                                    initApply();

                                }
                            }
                            catch(Exception e)
                            {

                            }
                            return true;
                        }
                    });

                    // 2-1)그룹 이름
                    TextView v4 = (TextView) v.findViewById(R.id.tvUnDdayName);
                    // Group titles use the group font size from the "ftsize_category_group"
                    // preference.
                    v4.setText(hmUnit.getCtTitle());
                    v4.setTextColor(Color.parseColor("#333333"));
                    v4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeCTGroup);
                    v4.setPaintFlags(v4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);


                    arFMList.add(v);
                }

                {
                    // 목록 끝 간격
                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_gab_info, null);
                    arFMList.add(v);
                }
            }

        } catch(Exception e)
        {
            actMain.applicationRetry("015");
        }
    }

    /**
     * 최근 사용한 카테고리 목록을 출력한다. 카드를 클릭하면 해당 폴더 화면을 띄운다.
     * <p></p>
     */
    public synchronized void outputHistoryFolderList() {
        // Adds one card per recent category plus a closing gap; tapping a card opens that
        // category's memo screen without closing this one.
        try {

            Log.i(TAG,">outputHistoryFolderList : 폴더의 목록들을 출력해준다  ");

            // 일반 카드 만들기
            if(arCategoryInfo!=null)
            {
                for(int i=0;i<arCategoryInfo.size();i++)
                {
                    final CategoryItem hmUnit = arCategoryInfo.get(i);

                    Log.i(TAG,">outputHistoryFolderList : 메뉴를 하나씩 추가해준다 ");

                    // Looks up the owning group's name from getAddinfo3 and writes it back for the
                    // category through ctManager, once for each card on every rebuild, on the UI
                    // thread.
                    String strStProjectName = ptManager.getProjectName(hmUnit.getAddinfo3());
                    ctManager.updateTrashPtName(hmUnit.getEnterTime(), strStProjectName); // 쓰레기 갱신시키기

                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_history_menu, null);

                    // 순번을 태그로 넣어준다.
                    LinearLayout l1 = (LinearLayout)v.findViewById(R.id.llListOneUnit);
                    // As with groups, a colour that cannot be parsed ends the loop, reported with
                    // code "016" and the exception text.
                    l1.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                    l1.setTag(""+i);
                    l1.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                }

                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                }

                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                    saveListViewPosition();

                                    // Stores the category's enter time before the target screen
                                    // starts, next to the title and memo count passed as extras.
                                    actMain.setSharePreferenceStringValue("folder_enter_time", hmUnit.getEnterTime());

                                    // 폴더 화면으로 바로 이동한다.
                                    Intent in = new Intent(actMain, ActDdayMain.class);
                                    in.putExtra("fnameNCnt", ""+hmUnit.getCtTitle());
                                    in.putExtra("fnameMemoCnt", ""+hmUnit.getMemoCnt());
                                    // CLEAR_TOP reuses an existing instance of the target screen
                                    // in the task and closes the screens above it.
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    actMain.startActivity(in);
                                }
                            }
                            catch(Exception e)
                            {
                                Log.i(TAG,">onTouch error : " + e.toString());
                            }
                            return true;
                        }
                    });

                    // 1-1)종류 아이콘
                    ImageView v2=(ImageView)v.findViewById(R.id.ibUnDdayFavorites);
                    v2.setAdjustViewBounds(true);
                    v2.setImageResource(R.drawable.icon_folder2);

                    v2.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 터치는 소비만 한다.
                            return true;
                        }
                    });

                    // 1-3)제외 아이콘 : 최근 본 시간을 지우고 목록을 다시 읽는다.
                    ImageView v3=(ImageView)v.findViewById(R.id.ibUnDdayException);
                    v3.setAdjustViewBounds(true);
                    v3.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                // On release the category's view date is cleared through ctManager
                                // and the whole list reloads.
                                if (event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    saveListViewPosition();
                                    ctManager.updatetViewDateHmsBlank(hmUnit.getEnterTime());
                                    initApply();

                                }
                            }
                            catch(Exception e)
                            {

                            }
                            return true;
                        }
                    });

                    // 2-1)카테고리 타이틀
                    TextView v4 = (TextView) v.findViewById(R.id.tvUnDdayName);
                    v4.setText(hmUnit.getCtTitle());
                    v4.setTextColor(Color.parseColor("#333333"));
                    // Category titles use the "ftsize_category" preference size.
                    v4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeCategory);
                    v4.setPaintFlags(v4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);


                    arFMList.add(v);
                }

                {
                    // 목록 끝 간격
                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_gab_info, null);
                    arFMList.add(v);
                }
            }

        } catch(Exception e)
        {
            actMain.applicationRetry("016, " + e.toString());
        }
    }

    /**
     * 최근 본 메모 목록을 출력한다. 카드를 클릭하면 해당 메모 상세 화면을 띄운다.
     * <p></p>
     */
    public synchronized void outputHistoryMemoList() {
        // Adds one card per recent memo plus a closing gap; tapping a card opens the memo detail
        // screen.
        try {

            Log.i(TAG,">outputHistoryMemoList : 메모들의 목록들을 출력해준다  ");

            // 일반 카드 만들기
            if(arMemoInfo!=null)
            {
                for(int i=0;i<arMemoInfo.size();i++)
                {
                    final HistoryItem hmUnit = arMemoInfo.get(i);

                    // Memos whose getAddinfo13 is "" get no card, so the index tags that follow
                    // can skip numbers.
                    if(hmUnit.getAddinfo13().equals(""))
                    {
                        continue;
                    }
                    Log.i(TAG,">outputHistoryMemoList : 메뉴를 하나씩 추가해준다 ");
                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_history_menu, null);

                    // 순번을 태그로 넣어준다.
                    LinearLayout l1 = (LinearLayout)v.findViewById(R.id.llListOneUnit);
                    l1.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                    l1.setTag(""+i);
                    l1.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다.");
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                }

                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                }

                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));

                                    saveListViewPosition();

                                    // 메모 상세 화면으로 바로 이동한다.
                                    Intent in = new Intent(actMain, ActDdayDetail.class);
                                    // The detail screen gets the memo's enter time and folder
                                    // name; this screen stays open underneath.
                                    in.putExtra("key_timestamp", hmUnit.getEnterTime());
                                    in.putExtra("fnameNCnt", ""+hmUnit.getFolderName());
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                                    actMain.startActivity(in);
                                }
                            }
                            catch(Exception e)
                            {
                                Log.i(TAG,">onTouch error : " + e.toString());
                            }
                            return true;
                        }
                    });

                    // 1-1)종류 아이콘
                    ImageView v2=(ImageView)v.findViewById(R.id.ibUnDdayFavorites);
                    v2.setImageResource(R.drawable.icon_memo2);
                    v2.setAdjustViewBounds(true);

                    v2.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // 터치는 소비만 한다.
                            return true;
                        }
                    });

                    // 1-3)제외 아이콘 : 최근 본 시간을 지우고 목록을 다시 읽는다.
                    ImageView v3=(ImageView)v.findViewById(R.id.ibUnDdayException);
                    v3.setAdjustViewBounds(true);
                    v3.setOnTouchListener(new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try
                            {
                                if (event.getAction() == MotionEvent.ACTION_UP)
                                {
                                    saveListViewPosition();
                                    // On release the memo's view date is cleared through htManager
                                    // and the list reloads.
                                    htManager.updatetViewDateHmsBlank(hmUnit.getEnterTime());
                                    initApply();

                                }
                            }
                            catch(Exception e)
                            {

                            }
                            return true;
                        }
                    });

                    // 2-1)메모 제목
                    String strExpDay = hmUnit.getDdayTitle();

                    TextView v4 = (TextView) v.findViewById(R.id.tvUnDdayName);
                    v4.setText(strExpDay);
                    v4.setTextColor(Color.parseColor("#333333"));
                    // Memo titles use the "ftsize_memo" preference size.
                    v4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
                    v4.setPaintFlags(v4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    // Finished memos also get a strike-through; fake bold was already added above,
                    // so every memo title stays bold either way.
                    if(hmUnit.getCompleteYn())
                    {
                        // 취소선을 넣는다
                        v4.setPaintFlags(v4.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                    else
                    {
                        // 굵게 표시한다
                        v4.setPaintFlags(v4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    }

                    arFMList.add(v);
                }

                {
                    // 목록 끝 간격
                    LayoutInflater mInflater = actMain.getLayoutInflater();
                    View v = mInflater.inflate(R.layout.unit_gab_info, null);
                    arFMList.add(v);
                }
            }

        } catch(Exception e)
        {
            actMain.applicationRetry("017");
        }
    }

    /**
     * Handles the back image and the three section switches, telling them apart by comparing view
     * ids; any other view does nothing.
     */
    public synchronized void clickProc(View v) {
        try {
            if(v.getId()==ivMainBackground.getId())
            {
                // 뒤로가기
                Log.i(TAG,">onClick : 뒤로가기 ");
                actMain.finish();
                return;
            }
            else if(v.getId()==btnGroup.getId())
            {
                // An empty stored value is written as "ON", but the local copy stays "", so the
                // else branch runs and also stores "ON".
                String strStGroup = "";
                try {
                    strStGroup = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_group"));
                    if(strStGroup.equals("")) {
                        actMain.setSharePreferenceStringValue("recents_group", "ON");
                    }
                } catch (Exception e) {
                    actMain.setSharePreferenceStringValue("recents_group", "ON");
                }

                // Flips the stored switch and its colour: "ON" becomes "OFF" in grey, anything
                // else becomes "ON" in green, then the whole list reloads.
                if(strStGroup.equals("ON")) {

                    actMain.setSharePreferenceStringValue("recents_group", "OFF");
                    btnGroup.setBackgroundColor(Color.parseColor("#CACACA"));
                } else {
                    actMain.setSharePreferenceStringValue("recents_group", "ON");
                    btnGroup.setBackgroundColor(Color.parseColor("#ccffcc"));

                }
                initApply();
                return;
            }
            else if(v.getId()==btnCategory.getId())
            {
                // Same switch logic for the category section, using the "recents_category" key.
                String strStCategory = "";
                try {
                    strStCategory = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_category"));
                    if(strStCategory.equals("")) {
                        actMain.setSharePreferenceStringValue("recents_category", "ON");
                    }
                } catch (Exception e) {
                    actMain.setSharePreferenceStringValue("recents_category", "ON");
                }

                if(strStCategory.equals("ON")) {

                    actMain.setSharePreferenceStringValue("recents_category", "OFF");
                    btnCategory.setBackgroundColor(Color.parseColor("#CACACA"));
                } else {
                    actMain.setSharePreferenceStringValue("recents_category", "ON");
                    btnCategory.setBackgroundColor(Color.parseColor("#ccffcc"));

                }
                initApply();
                return;
            }
            else if(v.getId()==btnMemo.getId())
            {
                // Same switch logic for the memo section, using the "recents_memo" key.
                String strStMemo = "";
                try {
                    strStMemo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_memo"));
                    if(strStMemo.equals("")) {
                        actMain.setSharePreferenceStringValue("recents_memo", "ON");
                    }
                } catch (Exception e) {
                    actMain.setSharePreferenceStringValue("recents_memo", "ON");
                }

                if(strStMemo.equals("ON")) {

                    actMain.setSharePreferenceStringValue("recents_memo", "OFF");
                    btnMemo.setBackgroundColor(Color.parseColor("#CACACA"));
                } else {
                    actMain.setSharePreferenceStringValue("recents_memo", "ON");
                    btnMemo.setBackgroundColor(Color.parseColor("#ccffcc"));

                }
                initApply();
                return;
            }
        } catch (Exception e) {
            Log.i(TAG,">clickProc error : " + e.toString() );
            actMain.applicationRetry("018");
        }
    }

    /**
     * Converts dp to whole pixels with the screen density, rounding to nearest: 16 dp at density
     * 1.5 gives 24 and at 2.0 gives 32.
     */
    public static int dpToPx(Context context, int dp){
        float density = context.getResources().getDisplayMetrics().density;
        int pixel= Math.round(dp * density);
        return pixel;
    }

    /**
     * Only step 0 is set anywhere, and both the worker and the UI step check for it.
     */
    int iLcProcNumber = 0; // 처리 단계 (0: 목록 조회)
    /**
     * Worker-thread body: reads the section switches, loads each enabled list from its manager,
     * publishes them under the view's lock, then hands off to the UI thread.
     */
    Runnable mThreadStartOne = new Runnable() {
        public void run() {
            try {
                Log.i(TAG, ">mThreadStartOne Thread START ");

                if (iLcProcNumber == 0) {
                    String strStGroup = "";
                    String strStCategory = "";
                    String strStMemo = "";
                    try {
                        // Empty switches are stored as "ON", but the local value stays "", so that
                        // section is not loaded on this pass.
                        strStGroup = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_group"));
                        if(strStGroup.equals("")) {
                            actMain.setSharePreferenceStringValue("recents_group", "ON");
                        }

                        strStCategory = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_category"));
                        if(strStCategory.equals("")) {
                            actMain.setSharePreferenceStringValue("recents_category", "ON");
                        }

                        strStMemo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("recents_memo"));
                        if(strStMemo.equals("")) {
                            actMain.setSharePreferenceStringValue("recents_memo", "ON");
                        }
                    } catch (Exception e) {
                        actMain.setSharePreferenceStringValue("recents_group", "ON");
                        actMain.setSharePreferenceStringValue("recents_category", "ON");
                        actMain.setSharePreferenceStringValue("recents_memo", "ON");
                    }

                    // The loads run outside the lock, so synchronized UI methods are not blocked
                    // during queries; only the assignment is guarded.
                    List<ProjectItem> arProjectLoaded;
                    List<CategoryItem> arCategoryLoaded;
                    List<HistoryItem> arMemoLoaded;
                    // A disabled section gets null, which makes its output method add no cards at
                    // all.
                    if(strStGroup.equals("ON")) {
                        arProjectLoaded = ptManager.getProjectHistoryItems();
                    } else {
                        arProjectLoaded = null;
                    }
                    if(strStCategory.equals("ON")) {
                        arCategoryLoaded = ctManager.getCategoryHistoryItems();
                    } else {
                        arCategoryLoaded = null;
                    }
                    if(strStMemo.equals("ON")) {
                        arMemoLoaded = htManager.getHistoryHistoryItems();
                    } else {
                        arMemoLoaded = null;
                    }
                    synchronized (SubHistoryView.this) {
                        arProjectInfo = arProjectLoaded;
                        arCategoryInfo = arCategoryLoaded;
                        arMemoInfo = arMemoLoaded;
                    }
                }

                // The hand-off happens whenever no exception is thrown, even if every section is
                // off, so the dialog is always hidden and the list rebuilt.
                mUIThreadFncCallOne();

            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
                // actMain may already be null if destroyProc ran while this thread was loading.
                if (actMain != null) {
                    actMain.applicationRetry("019");
                }
            }
        }
    };

    /**
     * Posts the result step to the activity's UI thread; if the view was destroyed meanwhile,
     * nothing is posted and no rebuild happens.
     */
    public synchronized void mUIThreadFncCallOne() {
        if (actMain != null) {
            actMain.runOnUiThread(new Runnable() {
                public void run() {
                    mUIThreadExecuteResultOne();
                }
            });
        }

    }

    /**
     * <p>
     * 검색 처리함수 호출
     */
    public synchronized void mUIThreadExecuteResultOne() {
        // Builds the cards first, then hides the dialog, then restores the saved row, so the
        // dialog covers the rebuild and the position is set on the filled list.
        try {
            Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");

            if (iLcProcNumber == 0) {

                uiSearchResult();
                hiddenProgressDialog();
                applyListViewPosition();
            }
        } catch (Exception e) {
            if (actMain != null) {
                actMain.applicationRetry("020");
            }
        }
    }
}
