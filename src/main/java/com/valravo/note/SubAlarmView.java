/*
 * A FrameLayout panel hosted by ActAlarm that lists alarm memos whose title contains the typed
 * keyword, and lets the user open a memo, change its priority or toggle its completion.
 * initObjectId must run first: it binds the views, stores the activity and ends with the first
 * search. Each slow job is started as a thread on mThreadStartOne, picked by iLcProcNumber. Its
 * result returns to the UI thread through mUIThreadFncCallOne and mUIThreadExecuteResultOne.
 * Matches sit in arSearchInfo and are turned into row views in pages inside arCompanyList, which
 * FolderListAdapter shows; the panel can also export a category to an .xls file, share it, and
 * post an ongoing notification.
 */
package com.valravo.note;

import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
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
 * Click listener for the three top-bar icons registered in initObjectId; the rows use touch
 * listeners instead.
 */
public class SubAlarmView extends FrameLayout implements View.OnClickListener {

    private static final int MAIL_SEND = 2;
    String TAG = "SubAlarmView";
    public ImageLoader imageLoader;
    /**
     * Title text size in dp for each row. It starts at 16 and is replaced from the "ftsize_memo"
     * preference in initObjectId.
     */
    int iFontSizeMemo = 16;

    public MyApp aplMy = null;

    ActAlarm actMain = null;
    ProgressDialog dlgProgress = null;
    FolderListAdapter adapter = null;
    /**
     * The same list object is handed to FolderListAdapter, so adding views here and then calling
     * notifyDataSetChanged is how rows appear on screen.
     */
    ArrayList<View> arCompanyList = new ArrayList<View>();

    ListView lvSubCompany = null;

    /**
     * Start of the half-open index window [iResultStart, iResultEnd) of arSearchInfo that was last
     * turned into rows. -5 marks that no page has been built yet.
     */
    int iResultStart = -5;
    /**
     * End of the window, exclusive; it is clamped to arSearchInfo.size() before rows are built.
     */
    int iResultEnd = 5;

    /**
     * Filtered results. The worker thread writes them in job 0 and the UI thread reads them while
     * paging.
     */
    List<HistoryItem> arSearchInfo = null;
    LinearLayout llSubNoSearchResultInfo = null;
    LinearLayout llSubSearchResultInfo = null;

    String sLcDbSavePath = "";

    TextView tvAlarmTitle = null;

    EditText etDdayMainTopSearch = null;

    ImageView ivSubNoSearchResultInfo = null;
    ImageView ibSubMainFavorites = null;
    ImageView ibSubMainTopSearchClose = null;
    ImageView btnDdayMainTopSearchClose = null;
    ImageView ivSubSearchInfo = null;

    DialogCategoryModifyPriority dlgCtPriority = null;
    DialogCMProjectList dlgCMProjectList = null;

    DialogMemoModifyPriority dlgPriority = null;

    /**
     * Job selector that mThreadStartOne reads once per run. It must be set before each new
     * Thread(mThreadStartOne).start().
     */
    int iLcProcNumber = 0;
    /**
     * Trimmed keyword captured by allSearch, so the worker filters without touching the EditText
     * from its own thread.
     */
    String sLcSearchWord = "";

    /**
     * Absolute path of the export file. saveXls sets it and the share intent of job 1 reads it.
     */
    String sUrl = null;
    /**
     * Export file written by the worker in job 1.
     */
    File cDb = null;
    /**
     * Category being exported. Its title names the file and fills the mail subject and text.
     */
    CategoryItem cItem = null;
    /**
     * Completion state of lcHmUnit read before the toggle. The worker sets it in job 2 and the UI
     * step reads it to pick the new row look.
     */
    boolean bCompleteExist = true;
    /**
     * Row data captured on a checkbox release for job 2. Only one row is held at a time, so a
     * later tap replaces these four references.
     */
    HistoryItem lcHmUnit = null;
    CheckBox stCbUnDdayComplete = null;
    View stVOne = null;
    TextView tvLc = null;

    public SubAlarmView(Context context) {
        super(context);
    }

    public SubAlarmView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Delegates to clickProc and only logs an exception, so a failed click never reaches the
     * framework.
     */
    public void onClick(View v) {
        try {
            Log.i(TAG, ">onClick start");
            clickProc(v);
        } catch (Exception e) {
            Log.i(TAG, ">onClick error : " + e.toString());
        }

    }

    /**
     * Any earlier dialog is dismissed first, so dlgProgress holds at most one. The window gets a
     * transparent background and the progress_dialog layout as its content.
     */
    public synchronized void showProgressDialog(String sMessage) {
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
            dlgProgress = new ProgressDialog(actMain);
            try {
                // A failure to show is swallowed, so the window and layout setup below still run.
                dlgProgress.show();
            } catch (Exception e) {
            }
            // Tapping outside closes the dialog while the worker keeps running;
            // hiddenProgressDialog then dismisses it again and clears the field.
            dlgProgress.setCanceledOnTouchOutside(true);
            dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlgProgress.setContentView(R.layout.progress_dialog);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
        }
    }

    /**
     * Does nothing when no dialog is held. Job 0 calls it after the list is rebuilt.
     */
    public synchronized void hiddenProgressDialog() {
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Must run after the layout has been inflated into this view, because every view is looked up
     * with findViewById. An exception stops the binding at that point and is only logged, so later
     * fields stay null.
     */
    public synchronized void initObjectId(MyApp aplMy, ActAlarm actMain) {
        try {
            Log.i(TAG, ">initObjectId start");
            this.aplMy = aplMy;
            this.actMain = actMain;
            imageLoader = new ImageLoader(this.getContext());

            lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);

            llSubNoSearchResultInfo = (LinearLayout) findViewById(R.id.llSubNoSearchResultInfo);

            llSubSearchResultInfo = (LinearLayout) findViewById(R.id.llSubSearchResultInfo);

            ///tvAlarmTitle
            String sTxtSningGb = "";
            tvAlarmTitle = (TextView) findViewById(R.id.tvAlarmTitle);
            tvAlarmTitle.setPaintFlags(tvAlarmTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            sTxtSningGb = ResourceUtil.getResourceName(actMain, "Alarm", R.string.title_alarm);
            tvAlarmTitle.setText("" + sTxtSningGb);

            ///etDdayMainTopSearch
            etDdayMainTopSearch = (EditText) findViewById(R.id.etDdayMainTopSearch);
            etDdayMainTopSearch.setFocusable(true);
            etDdayMainTopSearch.requestFocus();
            String sTxtHint = "";
            sTxtHint = ResourceUtil.getResourceName(actMain, "Search keyword", R.string.search_keyword);
            etDdayMainTopSearch.setHint("" + sTxtHint);
            // On Enter key-down the keyboard is hidden and the search reruns. Returning true
            // consumes Enter so no newline reaches the field. Other keys return false and are
            // handled by the EditText.
            etDdayMainTopSearch.setOnKeyListener(new OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    boolean bKeyProc = false;
                    EditText et = (EditText) v;
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {

                        ///키보드 닫기 처리
                        InputMethodManager imm = (InputMethodManager) SubAlarmView.this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);

                        String sViewString = etDdayMainTopSearch.getText().toString();

                        allSearch();

                        return true;
                    }

                    return bKeyProc;
                }
            });
            // Every edit starts a search. Clearing the field with setText("") in clickProc
            // therefore starts one search here and another through initApply.
            etDdayMainTopSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable arg0) {
                    allSearch();
                }

                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }
            });
            ///etDdayMainTopSearch

            ///이미지 1 기본정보 그림
            ivSubNoSearchResultInfo = (ImageView) findViewById(R.id.ivSubNoSearchResultInfo);

            ibSubMainFavorites = (ImageView) findViewById(R.id.ibSubMainFavorites);
            ibSubMainTopSearchClose = (ImageView) findViewById(R.id.ibSubMainTopSearchClose);

            btnDdayMainTopSearchClose = (ImageView) findViewById(R.id.btnDdayMainTopSearchClose);
            btnDdayMainTopSearchClose.setAdjustViewBounds(true);

            ivSubSearchInfo = (ImageView) findViewById(R.id.ivSubSearchInfo);
            ivSubSearchInfo.setAdjustViewBounds(true);

            ibSubMainFavorites.setAdjustViewBounds(true);
            ibSubMainTopSearchClose.setAdjustViewBounds(true);

            ibSubMainFavorites.setOnClickListener(this);
            ibSubMainTopSearchClose.setOnClickListener(this);

            btnDdayMainTopSearchClose.setOnClickListener(this);

            // An empty preference is seeded with "16". A non-numeric value falls back to 16
            // without rewriting the preference. For example "20" gives 20dp titles.
            try {
                String sFontSize = "";
                sFontSize = StringUtil.Nvl(this.actMain.getSharePreferenceStringValue("ftsize_memo"));
                if (sFontSize.equals("")) {
                    this.actMain.setSharePreferenceStringValue("ftsize_memo", "16");
                    sFontSize = "16";
                }
                iFontSizeMemo = Integer.parseInt(sFontSize);
            } catch (Exception e) {
                iFontSizeMemo = 16;
            }

            initApply();
        } catch (Exception e) {
            Log.i(TAG, ">initObjectId error : " + e.toString());
        }
    }

    /**
     * Entry point for a refresh. The list is only rebuilt once the worker finishes job 0.
     */
    public synchronized void initApply() {
        allSearch();
    }

    /**
     * Runs on every text change and on Enter, so each keystroke starts a new loading thread behind
     * a fresh progress dialog. The worker keeps the memos whose title holds the keyword. The
     * favourites setting only changes the icon.
     */
    public synchronized void allSearch() {
        String sAllFavorites = "";
        sAllFavorites = actMain.getSharePreferenceStringValue("all_alarm_favorites");
        if (sAllFavorites.equals("Y")) {
            ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
        } else {
            ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
        }

        String sSearchKeyword = "";
        sSearchKeyword = etDdayMainTopSearch.getText().toString().trim();
        // The worker thread reads this field rather than the EditText.
        sLcSearchWord = sSearchKeyword;
        if (sAllFavorites.equals("Y")) {
            showProgressDialog(" data loading ... ");
            // Set to 0 before the start so the new worker runs the list reload.
            iLcProcNumber = 0;
            new Thread(mThreadStartOne).start();
        } else {
            showProgressDialog(" data loading ... ");
            iLcProcNumber = 0;
            new Thread(mThreadStartOne).start();
        }
    }

    /**
     * Rebuilds the first page from scratch on the UI thread after job 0. Later pages come from the
     * scroll listener. All exceptions are swallowed, so a failure leaves the list as it was.
     */
    public synchronized void allSearchResultUI() {
        try {
            iResultStart = -5;
            iResultEnd = 5;
            // Drops the previous search's rows. Because the adapter shares this list, the next
            // notify removes them from the screen.
            arCompanyList.clear();

            if (arSearchInfo != null) {
                int iGetSearchCnt = 0;
                iGetSearchCnt = arSearchInfo.size();

                if (iResultStart >= 0) {
                    if (iResultEnd == arSearchInfo.size()) {
                        return;
                    }
                }
                // Picks the first page. With 30 results the start goes from -5 to 0. With 0
                // results it becomes 0 and outputResult shows the no-result panel.
                if (iResultStart + 5 >= arSearchInfo.size()) {
                    iResultStart = arSearchInfo.size();
                } else if (iResultStart == -5) {
                    iResultStart = 0;
                } else {
                    iResultStart = iResultEnd;
                }
                // The first page takes up to 15 rows. With 30 results the end is 15, so rows 0 to
                // 14 are built. With 8 results the end is 8.
                if (iResultEnd + 5 >= arSearchInfo.size()) {
                    iResultEnd = arSearchInfo.size();
                } else {
                    iResultEnd = iResultEnd + 10;
                }
                outputResult();
            }

            // The adapter and scroll listener are created only once. Later searches only notify,
            // because arCompanyList is the same list instance.
            if (adapter == null) {
                adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList);
                lvSubCompany.setAdapter(adapter);

                lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // Runs when the last item, including the blank trailer row, is on screen.
                        // If all results are already built it returns.
                        if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
                            Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
                            if (arSearchInfo == null) return;
                            if (iResultEnd == arSearchInfo.size()) {
                                return;
                            }
                            // After the first page each step adds 5 rows. With 30 results the
                            // windows run 15 to 20, 20 to 25 and 25 to 30. After that, iResultEnd
                            // equals the size and further scrolls return.
                            if (iResultStart + 5 >= arSearchInfo.size()) {
                                iResultStart = arSearchInfo.size();
                            } else if (iResultStart == -5) {
                                iResultStart = 0;
                            } else {
                                iResultStart = iResultEnd;
                            }
                            if (iResultEnd + 5 >= arSearchInfo.size()) {
                                iResultEnd = arSearchInfo.size();
                            } else {
                                iResultEnd = iResultEnd + 5;
                            }

                            outputResult();

                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {

        }
    }

    /**
     * Appends rows for the current window to arCompanyList. arSearchInfo must be non-null, because
     * size() is called at once; both callers check this.
     */
    public synchronized void outputResult() {
        Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");

        // Clamps the end so the loop never asks for an index past the last result.
        if (iResultEnd > arSearchInfo.size()) {
            iResultEnd = arSearchInfo.size();
        }
        // With no results the no-result panel is shown and the list hidden. The loop below then
        // runs zero times.
        if (arSearchInfo.size() == 0) {
            llSubNoSearchResultInfo.setVisibility(View.VISIBLE);
            lvSubCompany.setVisibility(View.INVISIBLE);
            llSubSearchResultInfo.setVisibility(View.VISIBLE);
        }

        View vOne = null;

        for (int i = iResultStart; i < iResultEnd; i++) {
            vOne = outputSearchUnit(i);
            // A row whose build failed comes back as null and is simply left out.
            if (vOne != null) arCompanyList.add(vOne);

            // The blank trailer is added only when the last result's index is reached, so it
            // appears once, after the final page.
            if (i == arSearchInfo.size() - 1) {
                vOne = actMain.getLayoutInflater().inflate(R.layout.unit_blank_info, null);
                arCompanyList.add(vOne);
            }
            // The adapter is notified after each row, so rows show up as they are built.
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public synchronized void hiddenKeyboard() {
        try {
            Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");
            InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
        } catch (Exception e) {
            Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
        }
    }

    public synchronized void showCategoryPriorityPopup(String sEnterTime, String sCtTitle) {

    }

    /**
     * A new dialog is built on every call with that call's enter time, title and item; any earlier
     * one is dismissed first. Its size is 90% of the screen width by 300dp,
     * e.g. 972px on a 1080px-wide screen.
     */
    public synchronized void showPriorityModifyPopup(String sEnterTime, String sFolderTitle, HistoryItem hmIt) {
        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int iScreenWidth = display.getWidth();
        int iScreenHeight = display.getHeight();

        ///팝업 표시
        if (dlgPriority != null) {
            dlgPriority.dismiss();
        }
        dlgPriority = new DialogMemoModifyPriority(actMain, sEnterTime, sFolderTitle, "ActAlarm", hmIt);
        if (iScreenWidth <= 480) {
            dlgPriority.getWindow().setLayout(iScreenWidth * 9 / 10, dpToPx(actMain, 300));
        } else {
            dlgPriority.getWindow().setLayout(iScreenWidth * 9 / 10, dpToPx(actMain, 300));
        }
        dlgPriority.show();
        dlgPriority.etDetailPriority.requestFocus();

        InputMethodManager inputMgr = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    //dp2px
    public static int dpToPx(Context context, int dp) {
        // Rounds dp times the screen density. For example 300dp at density 2.75 gives 825px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public synchronized String getEnterTime() {
        Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
        String sRstData = "";
        // Current epoch milliseconds as a decimal string.
        sRstData = "" + System.currentTimeMillis();
        // Keeps at most 13 digits. A 14-digit value would keep its first 13.
        if (sRstData.length() > 13) {
            sRstData = sRstData.substring(0, 13);
        }
        return sRstData;
    }

    public synchronized void showCMProjectListPopup(String sEnterTime, String sFolderTitle) {

    }

    /**
     * Builds the target as misoNote/<category title>.xls under external storage, stores it in the
     * fields, then asks for confirmation. The file is written and shared only after the user
     * confirms.
     */
    public synchronized void saveXls(CategoryItem cItem) {
        this.cItem = cItem;
        File cDb = null;
        String sUrl = "";
        try {
            // If the folder is missing and cannot be created, the method returns before any
            // dialog, and the fields keep their earlier values.
            File exportDir = new File(Environment.getExternalStorageDirectory(), "misoNote");
            if (!exportDir.exists()) {
                if (!exportDir.mkdirs()) {
                    Log.w(TAG, "Couldn't make dir " + exportDir);
                    return;
                }
            }
            File file = new File(exportDir, cItem.getCtTitle() + ".xls");
            sUrl = file.getAbsolutePath();
            cDb = file;
        } catch (Exception e) {
            Log.i(TAG, ">saveXls : error : " + e.toString());
            return;
        }
        // The fields are stored only after the path was built, so the early returns above leave
        // the previous export target untouched.
        this.sUrl = sUrl;
        this.cDb = cDb;

        String sTxt1 = "";
        String sTxt2 = "";
        String sTxt3 = "";
        String sTxt4 = "";

        sTxt1 = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
        sTxt2 = ResourceUtil.getResourceName(actMain, "Export data", R.string.msg_export_xls_data);
        sTxt3 = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
        sTxt4 = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);

        // The positive button carries the Cancel text and does nothing. The negative button
        // carries the Ok text and starts the export.
        new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
                .setIcon(R.drawable.icon_character)
                .setTitle(sTxt1)
                .setMessage(sTxt2)
                .setPositiveButton(sTxt3, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setNegativeButton(sTxt4, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Job 1 writes the workbook on the worker, then opens the share
                            // chooser on the UI thread.
                            iLcProcNumber = 1;
                            new Thread(mThreadStartOne).start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .show();
    }

    public void excelWrite(HistoryManager hm, File file, CategoryItem cItem) throws WriteException, IOException {
        // Writes one sheet with a header row and one row per history item of the category. Write
        // and close errors propagate to the worker's catch, so no share chooser opens after a
        // failed export.
        WritableWorkbook workbook = Workbook.createWorkbook(file);
        WritableSheet sheet = workbook.createSheet("Folder contents", 0);
        sheet.setColumnView(0, 10);
        sheet.setColumnView(1, 20);
        sheet.setColumnView(2, 20);
        sheet.setColumnView(3, 20);
        // create cell format
        WritableCellFormat cf = new WritableCellFormat();
        cf.setBorder(Border.ALL, BorderLineStyle.THIN);

        Label label;
        int index = 0;
        int y = 0;
        // Each row writes column 0 with y++ and columns 1 and 2 at y - 1, so all three share one
        // row. The header is row 0 and the first item lands on row 1.
        label = new Label(index, y++, "Enter Dt", cf);
        sheet.addCell(label);
        label = new Label(index + 1, y - 1, "Title", cf);
        sheet.addCell(label);
        label = new Label(index + 2, y - 1, "Content", cf);
        sheet.addCell(label);

        // Items are fetched by the category's enter time. An empty result leaves only the header
        // row.
        List<HistoryItem> listArray = hm.getHistoryItems(cItem.getEnterTime(), "", "", "");
        for (index = 0; index < listArray.size(); index++) {
            HistoryItem hmIt = listArray.get(index);
            label = new Label(0, y++, hmIt.getDdayYmd(), cf);
            sheet.addCell(label);
            label = new Label(1, y - 1, hmIt.getDdayTitle(), cf);
            sheet.addCell(label);
            label = new Label(2, y - 1, hmIt.getMemoCt(), cf);
            sheet.addCell(label);
        }

        // Both calls are needed: write flushes the cells to the file and close releases it.
        workbook.write();
        workbook.close();
    }

    public synchronized void destroyProc() {
        try {
            Log.i(TAG, ">destroyProc start");
            // Detaches the child views, then drops references. After this, a worker that finishes
            // finds actMain null and mUIThreadFncCallOne skips its UI step.
            this.removeAllViews();
            aplMy = null;
            actMain = null;
            dlgCMProjectList = null;

            dlgCtPriority = null;

            // Clearing the drawable callbacks stops the drawables from referencing these views. An
            // exception at any step is logged and the later assignments are not reached.
            btnDdayMainTopSearchClose.getDrawable().setCallback(null);
            ivSubSearchInfo.getDrawable().setCallback(null);
            ivSubNoSearchResultInfo.getDrawable().setCallback(null);
            ibSubMainFavorites.getDrawable().setCallback(null);
            ibSubMainTopSearchClose.getDrawable().setCallback(null);

            ivSubNoSearchResultInfo = null;
            ibSubMainFavorites = null;
            ibSubMainTopSearchClose = null;
            llSubNoSearchResultInfo = null;
            llSubSearchResultInfo = null;
            adapter = null;
            lvSubCompany = null;
            arSearchInfo = null;

            etDdayMainTopSearch = null;
            tvAlarmTitle = null;

            btnDdayMainTopSearchClose = null;
            ivSubSearchInfo = null;

            imageLoader = null;

            dlgPriority = null;

        } catch (Exception e) {
            Log.i(TAG, ">destroyProc error : " + e.toString());
        }
    }

    public synchronized View outputSearchUnit(int iNum) {
        Log.i(TAG, ">outputSearchUnit : 메뉴를 추가해준다 ");

        // Shows the list when results exist and the no-result panel otherwise. This runs again for
        // each row built.
        if (arSearchInfo != null) {
            if (arSearchInfo.size() > 0) {
                llSubNoSearchResultInfo.setVisibility(View.INVISIBLE);
                lvSubCompany.setVisibility(View.VISIBLE);
                llSubSearchResultInfo.setVisibility(View.VISIBLE);
            } else {
                llSubNoSearchResultInfo.setVisibility(View.VISIBLE);
                lvSubCompany.setVisibility(View.INVISIBLE);
                llSubSearchResultInfo.setVisibility(View.VISIBLE);
            }
        } else {
            llSubNoSearchResultInfo.setVisibility(View.VISIBLE);
            lvSubCompany.setVisibility(View.INVISIBLE);
            llSubSearchResultInfo.setVisibility(View.VISIBLE);
        }

        if (arSearchInfo != null) {
            try {
                // The body builds one row for index iNum. Any exception, such as an index out of
                // range or an unparsable colour, makes the method return null.
                final HistoryItem hmUnit = arSearchInfo.get(iNum);
                Log.i(TAG, ">outputSearchUnit : 메뉴를 하나씩 추가해준다 ");

                View vOne = actMain.getLayoutInflater().inflate(R.layout.unit_alarm, null);

                final LinearLayout llListOneUnit = (LinearLayout) vOne.findViewById(R.id.llListOneUnit);
                final LinearLayout llListOneUnit2 = (LinearLayout) vOne.findViewById(R.id.llListOneUnit2);
                // Addinfo9 is parsed with Color.parseColor, which accepts forms such as #RRGGBB
                // and #AARRGGBB and throws on anything else.
                llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                llListOneUnit2.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));

                // This background is replaced below by the completion colour. Only the two inner
                // layouts keep the Addinfo9 colour until the row is touched.
                vOne.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                // Returning true consumes every touch event, so this listener alone handles
                // presses on the row.
                vOne.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                // Key-down highlights the row in green. Cancel and release restore
                                // the Addinfo9 colour to the row and both inner layouts.
                                v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                llListOneUnit.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                llListOneUnit2.setBackgroundColor(Color.parseColor("#FF99FF99"));
                            }
                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                llListOneUnit2.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                            }
                            // Release also opens the memo, so a press that slides off and cancels
                            // does not open it.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                v.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                llListOneUnit.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));
                                llListOneUnit2.setBackgroundColor(Color.parseColor(hmUnit.getAddinfo9()));

                                // Stored before the detail screen starts, so it opens ordered by
                                // priority.
                                actMain.setSharePreferenceStringValue("memoSearchOrder", "PRIORITY_DESC");

                                String sMemoCtTitle = "";
                                // For example folder "Work" with 3 memos gives "Work(3)".
                                sMemoCtTitle = hmUnit.getFolderName() + "(" + hmUnit.getFolderMemoCnt() + ")";
                                Intent intent = new Intent(actMain, ActDdayDetail.class);
                                intent.putExtra("key_timestamp", hmUnit.getEnterTime());
                                intent.putExtra("fnameNCnt", "" + sMemoCtTitle);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                actMain.startActivity(intent);

                            }
                        } catch (Exception e) {
                            Log.i(TAG, ">onTouch error : " + e.toString());
                        }
                        return true;
                    }
                });

                ///프로젝트명 > 폴더이름
                String sFolderName = "";
                sFolderName = hmUnit.getFolderName();
                String sProjectName = "";
                sProjectName = hmUnit.getProjectName();
                TextView tvUnSosokInfo = (TextView) vOne.findViewById(R.id.tvUnSosokInfo);
                // For example project "Home" and folder "Work" give "Home > Work".
                String sTxt = sProjectName + " > " + sFolderName;
                tvUnSosokInfo.setText(sTxt);

                ///Favorites 좋아찾기
                ImageView ibUnDdayFavorites = (ImageView) vOne.findViewById(R.id.ibUnDdayFavorites);
                ibUnDdayFavorites.setAdjustViewBounds(true);

                // Addinfo1 equal to "Y" shows the filled favourites icon. Any other value shows
                // the empty one.
                if (hmUnit.getAddinfo1().equals("Y")) {
                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
                } else {
                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);
                }

                TextView tvPriority = (TextView) vOne.findViewById(R.id.tvPriority);
                // An empty priority shows 0. A non-numeric one falls into the catch and also shows
                // "0". A number is printed back, so "007" shows "7".
                try {
                    String sPriority = "";
                    sPriority = hmUnit.getAddinfo4();
                    int iPriority = 0;
                    if (sPriority.equals("")) sPriority = "0";
                    iPriority = Integer.parseInt(sPriority);
                    tvPriority.setText("" + iPriority);
                } catch (Exception e) {
                    tvPriority.setText("0");
                }

                ///Feedback Priority 모드 변경
                ImageView ibUnDdayPriority = (ImageView) vOne.findViewById(R.id.ibUnDdayPriority);
                ibUnDdayPriority.setAdjustViewBounds(true);
                // Release opens the priority popup for this row. Consuming the events keeps the
                // touch from reaching the row's own listener.
                ibUnDdayPriority.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            int iAction = -1;
                            if (event != null) iAction = event.getAction();
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                showPriorityModifyPopup(hmUnit.getEnterTime(), hmUnit.getDdayTitle(), hmUnit);
                            }
                        } catch (Exception e) {

                        }
                        return true;
                    }
                });

                ///RemindDt
                TextView tvUnYmdHms = (TextView) vOne.findViewById(R.id.tvUnYmdHms);
                String sDdayDt = "";
                // Addinfo10 is shown only when it is empty or exactly 14 characters long. Other
                // lengths leave the text view as the layout set it.
                sDdayDt = hmUnit.getAddinfo10();
                if (sDdayDt.equals("")) {
                    tvUnYmdHms.setText("");
                } else if (sDdayDt.length() == 14) {
                    try {
                        String sTxtDt = "";
                        // Splits the string at 4, 6, 8, 10 and 12 characters into year-month-day
                        // hour:minute, then appends ":00". The last two characters are dropped.
                        sTxtDt = sDdayDt.substring(0, 4) + "-" + sDdayDt.substring(4, 6) + "-" + sDdayDt.substring(6, 8) + " " + sDdayDt.substring(8, 10) + ":" + sDdayDt.substring(10, 12) + ":00";
                        tvUnYmdHms.setText(sTxtDt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                ///ddayTitle
                final String sMesg = hmUnit.getDdayTitle();
                TextView tvUnDdayName = (TextView) vOne.findViewById(R.id.tvUnDdayName);
                tvUnDdayName.setText("" + sMesg);
                tvUnDdayName.setTextColor(Color.parseColor("#333333"));
                // Applies the preferred size in dp and a fake bold on top of the layout's paint
                // flags.
                tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
                tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                ///Complete yes
                final CheckBox cbUnDdayComplete = (CheckBox) vOne.findViewById(R.id.cbUnDdayComplete);
                // A completed memo gets a ticked box, a grey background and a strike-through on
                // top of the bold flag. Otherwise it gets a white background and stays bold.
                if (hmUnit.getCompleteYn() == true) {
                    cbUnDdayComplete.setChecked(true);
                    vOne.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    cbUnDdayComplete.setChecked(false);
                    vOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                }
                // The events are consumed, so the checkbox never toggles itself. Its state changes
                // only in job 2's UI step, after the database has been updated.
                cbUnDdayComplete.setOnTouchListener(new OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {
                            int iAction = -1;
                            if (event != null) iAction = event.getAction();
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            }
                            // The row's references are copied into fields because the worker and
                            // the later UI step reach them only through those fields.
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                lcHmUnit = hmUnit;
                                stCbUnDdayComplete = cbUnDdayComplete;
                                stVOne = vOne;
                                tvLc = tvUnDdayName;
                                iLcProcNumber = 2;
                                new Thread(mThreadStartOne).start();
                            }
                        } catch (Exception e) {

                        }
                        return true;
                    }
                });

                // Only reached when every lookup and parse above succeeded.
                return vOne;
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * Only categories with bar flag "Y" get a notification. It is ongoing and not auto-cancelled,
     * is titled with the category title, and opens LauncherActivity with noti_timestamp when
     * tapped.
     */
    public synchronized void topBarSetting(CategoryItem ta) {
        String sPrefixNotificationChannelID = "fcm_com_valravo_note_channel_";
        String sPrefixNotificationChannelNM = "Channel miso note readable title";

        if (ta.getBarYn().equals("Y")) {
            String lcContentTitle = "";
            String sCtTitle = "";
            sCtTitle = ta.getCtTitle();
            lcContentTitle = sCtTitle;

            String lcContentText = "";
            lcContentText = sCtTitle;

            // CLEAR_TOP brings an existing LauncherActivity to the top instead of stacking another
            // one.
            Intent notifyIntent = new Intent(actMain, LauncherActivity.class);
            notifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            notifyIntent.putExtra("noti_timestamp", ta.getEnterTime());

            NotificationManager notificationManager = (NotificationManager) actMain.getSystemService(Context.NOTIFICATION_SERVICE);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                try {
                    int iTimeStampSec = 0;
                    int iLcEntertimeLen = ta.getEnterTime().length();
                    // The request code comes from the characters at length-5 up to length-2 of the
                    // enter time. For a 13-character time the characters are at indexes 8 to 11,
                    // so "1234567890123" gives 9012. A time shorter than 5 characters throws and
                    // is only printed.
                    iTimeStampSec = Integer.parseInt(ta.getEnterTime().substring(iLcEntertimeLen - 5, iLcEntertimeLen - 1));
                    int iFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent contentIntent = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        // From Android 12 a PendingIntent must declare its mutability, so
                        // FLAG_MUTABLE is added there.
                        contentIntent = PendingIntent.getActivity(actMain, iTimeStampSec, notifyIntent, iFlag | PendingIntent.FLAG_MUTABLE);
                    } else {
                        contentIntent = PendingIntent.getActivity(actMain, iTimeStampSec, notifyIntent, iFlag);
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(actMain, sPrefixNotificationChannelID + "1").setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(lcContentTitle).setContentText(lcContentText).setAutoCancel(false).setOngoing(true).setContentIntent(contentIntent);

                    // The full enter time is the tag and the 4-digit slice is the id. Posting
                    // again for the same category replaces its notification instead of adding one.
                    String sTagName = ta.getEnterTime();
                    int iLcIdx = 0;
                    int iLcEntertimeLen2 = ta.getEnterTime().length();
                    iLcIdx = Integer.parseInt(ta.getEnterTime().substring(iLcEntertimeLen2 - 5, iLcEntertimeLen2 - 1));

                    ///채널을 생성하고 알림을 생성하고 ID를 부여한다
                    notificationManager.createNotificationChannel(new NotificationChannel(sPrefixNotificationChannelID + "1", sPrefixNotificationChannelNM, NotificationManager.IMPORTANCE_DEFAULT));
                    // The channel is created just before posting, because Android 8 and later drop
                    // notifications sent to a channel that does not exist. Creating it again with
                    // the same id adds no second channel.
                    notificationManager.notify(sTagName, iLcIdx, builder.build());
                } catch (Exception eStartIssueView) {
                    eStartIssueView.printStackTrace();
                }

            } else {
                // Before Android 8 there are no channels, so the builder's channel id has no
                // effect. The text line is left empty and only the title shows.
                try {
                    int iTimeStampSec = 0;
                    int iLcEntertimeLen = ta.getEnterTime().length();
                    iTimeStampSec = Integer.parseInt(ta.getEnterTime().substring(iLcEntertimeLen - 5, iLcEntertimeLen - 1));
                    int iFlag = PendingIntent.FLAG_UPDATE_CURRENT;
                    PendingIntent contentIntent = null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                        contentIntent = PendingIntent.getActivity(actMain, iTimeStampSec, notifyIntent, iFlag | PendingIntent.FLAG_MUTABLE);
                    } else {
                        contentIntent = PendingIntent.getActivity(actMain, iTimeStampSec, notifyIntent, iFlag);
                    }
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(actMain, sPrefixNotificationChannelID + "1").setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(lcContentTitle).setContentText("").setAutoCancel(false).setOngoing(true).setContentIntent(contentIntent);
                    String sTagName = ta.getEnterTime();

                    int iLcIdx = 0;
                    int iLcEntertimeLen2 = ta.getEnterTime().length();
                    iLcIdx = Integer.parseInt(ta.getEnterTime().substring(iLcEntertimeLen2 - 5, iLcEntertimeLen2 - 1));
                    notificationManager.notify(sTagName, iLcIdx, builder.build());
                } catch (Exception eStartIssueView) {
                    eStartIssueView.printStackTrace();
                }
            }
        }
    }

    /**
     * Dispatches on the view id. A null view or an unbound icon throws, and the exception is only
     * logged.
     */
    public synchronized void clickProc(View v) {
        try {
            if (v.getId() == ibSubMainTopSearchClose.getId()) {
                Log.i(TAG, ">onClick : 클리어하고 검색 ");
                // Setting empty text already fires afterTextChanged and a search. initApply then
                // starts a second one.
                etDdayMainTopSearch.setText("");
                initApply();

                ///키보드를 보여준다
                InputMethodManager imm = null;
                imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Forces the keyboard open so the user can type a new keyword at once.
                imm.toggleSoftInputFromWindow(etDdayMainTopSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

            } else if (v.getId() == btnDdayMainTopSearchClose.getId()) {///(상단) 닫기 아이콘을 클릭한다
                Log.i(TAG, ">onClick : 검색 레이아웃 close ");
                hiddenKeyboard();
                // Hides the keyboard before closing the hosting activity, so it does not stay on
                // screen.
                actMain.finish();
            } else if (v.getId() == ibSubMainFavorites.getId()) {
                Log.i(TAG, ">onClick : 즐겨찾기 ");

                String sAllFavorites = "";
                sAllFavorites = actMain.getSharePreferenceStringValue("all_alarm_favorites");
                // Toggles the "all_alarm_favorites" preference between "Y" and empty, updates the
                // icon and searches again.
                if (sAllFavorites.equals("Y")) {
                    actMain.setSharePreferenceStringValue("all_alarm_favorites", "");
                    ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
                } else {
                    actMain.setSharePreferenceStringValue("all_alarm_favorites", "Y");
                    ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
                }
                ///폴더 검색
                allSearch();
            }

        } catch (Exception e) {
            Log.i(TAG, ">clickProc error : " + e.toString());
        }
    }

    /**
     * Called from the worker thread to hand the job number to the UI thread.
     */
    public synchronized void mUIThreadFncCallOne(final int iProc) {
        ActAlarm aa = null;
        // A local copy is taken so that destroyProc clearing actMain after the check cannot break
        // the post. After destroy, the UI step is skipped.
        aa = actMain;

        if (aa != null) {
            aa.runOnUiThread(new Runnable() {
                public void run() {
                    mUIThreadExecuteResultOne(iProc);
                }
            });
        }
    }

    /**
     * Runs on the UI thread. Any exception in job 0 or 2 is swallowed, so the progress dialog can
     * stay open if the list rebuild throws before it is hidden.
     */
    public synchronized void mUIThreadExecuteResultOne(int iProc) {
        try {
            Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
            // The list is rebuilt before the dialog is hidden, so the new rows are in place when
            // loading ends.
            if (iProc == 0) {
                allSearchResultUI();
                hiddenProgressDialog();
            } else if (iProc == 1) {
                try {
                    String appName = "";
                    appName = ResourceUtil.getResourceName(actMain, "(R)Note", R.string.app_name);

                    // Shares the exported workbook through the chooser, with the category title in
                    // the subject and text.
                    Intent it = new Intent(Intent.ACTION_SEND);
                    it.putExtra(Intent.EXTRA_SUBJECT, "" + appName + " - " + cItem.getCtTitle() + ".xls");
                    it.putExtra(Intent.EXTRA_TEXT, "Category name : " + cItem.getCtTitle());
                    String sUrl = this.sUrl;
                    // The path is the absolute one that saveXls stored in this.sUrl. cItem also
                    // comes from that call. A file:// address would throw on Android 7 and later.
                    it.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actMain, "com.valravo.note.fileprovider", new File(sUrl)));
                    // The generic binary type lets any sharing target accept the .xls file.
                    it.setType("application/octet-stream");
                    // Clears the share activity from the task when the task is reset, so returning
                    // to the app shows this screen.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    actMain.startActivity(Intent.createChooser(it, "Select mail"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (iProc == 2) {
                // bCompleteExist holds the state before the toggle. If it was complete the row now
                // shows as open, otherwise as complete, matching what the worker wrote.
                if (bCompleteExist) {
                    stCbUnDdayComplete.setChecked(false);
                    stVOne.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    // Clearing every flag first removes the strike-through, which OR-ing in bold
                    // alone would keep.
                    tvLc.setPaintFlags(0);
                    tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    tvLc.invalidate();
                } else {
                    ///complete yes로 체크만들기
                    stCbUnDdayComplete.setChecked(true);
                    stVOne.setBackgroundColor(Color.parseColor("#EAEAEA"));
                    tvLc.setPaintFlags(tvLc.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    tvLc.invalidate();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every background job runs here, and iLcProcNumber picks which one: 0 reloads the alarm list,
     * 1 writes the workbook to cDb, 2 flips the completion flag of lcHmUnit. Callers set the
     * number before starting the thread. The worker reads it once and hands that value to
     * mUIThreadExecuteResultOne on the UI thread, so a later start does not change which UI step
     * runs.
     */
    Runnable mThreadStartOne = new Runnable() {
        public void run() {
            try {
                Log.i(TAG, ">mThreadStartOne Thread START ");
                // Copied to a local first, so a later start that changes the field cannot switch
                // this run to another job.
                final int iProc = iLcProcNumber;
                if (iProc == 0) {
                    ProjectManager pm = new ProjectManager(actMain);
                    CategoryManager cm = new CategoryManager(actMain);
                    HistoryManager hm = new HistoryManager(actMain);
                    // Job 0 replaces the whole result list.
                    arSearchInfo = hm.getAlarmList("", "Y");
                    // The alarm list has no keyword in its query, so the typed one is applied here.
                    for (int i = arSearchInfo.size() - 1; i >= 0; i--) {
                        // The loop walks backwards so each removal leaves the unvisited lower
                        // indexes unchanged. Matching ignores case, and an empty keyword keeps
                        // every memo, because every string contains "".
                        if (!StringUtil.Nvl(arSearchInfo.get(i).getDdayTitle()).toLowerCase().contains(sLcSearchWord.toLowerCase())) arSearchInfo.remove(i);
                    }
                } else if (iProc == 1) {
                    HistoryManager hm = new HistoryManager(actMain);
                    // Writes to the file chosen by saveXls. A write failure jumps to the catch, so
                    // no share chooser follows.
                    excelWrite(hm, cDb, cItem);
                } else if (iProc == 2) {
                    HistoryManager hm = new HistoryManager(actMain);
                    // Reads the stored flag and writes the opposite: "N" when it was complete, "Y"
                    // otherwise.
                    bCompleteExist = hm.getCompleteYn(lcHmUnit.getEnterTime());
                    if (bCompleteExist) {
                        hm.updatetComplete(lcHmUnit.getEnterTime(), "N");
                    } else {
                        hm.updatetComplete(lcHmUnit.getEnterTime(), "Y");
                    }
                }
                // Reached only when the job succeeded. Any exception above skips the UI step,
                // including the hiding of the progress dialog.
                mUIThreadFncCallOne(iProc);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
            }
        }
    };

    /**
     * Shows the prebuilt views in arCompanyList as they are. convertView is not reused, so every
     * built row stays in memory for the life of the list.
     */
    private class FolderListAdapter extends ArrayAdapter<View> {

        private ArrayList<View> items;

        public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        /**
         * The view at each position is always the same object that outputResult added.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // Returns the stored row for this position.
                return items.get(position);
            } catch (Exception e) {
                Log.i(TAG, ">onTouch error : " + e.toString());
            }

            // Reached only if the lookup threw, for example on an index outside the list.
            return convertView;
        }
    }

}
