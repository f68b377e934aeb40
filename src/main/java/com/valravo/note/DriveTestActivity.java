/*
 * Backs up, lists, restores and deletes copies of the app's SQLite database in the user's Google
 * Drive, all from one screen. onCreate starts Google sign-in. The result comes back through
 * onActivityResult to handleSignInResult, which builds the Drive client and DriveServiceHelper and
 * then calls backupFileList. That query fills arDdayInfo with backup entries, and
 * UIResultInitApply and the scroll listener turn them into row views in arCompanyList a page at a
 * time through outputResult and outputDrivefileUnit. Touches on rows and buttons open confirmation
 * dialogs that call the helper and then re-query the list; while mDriveServiceHelper is still
 * null, the backup, list, delete and restore actions ask for sign-in instead.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.global.MyApp;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.util.ResourceUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps all screen state in instance fields: the signed-in Drive helper, the backup list model,
 * the prebuilt row views and the paging window. Many of the UI methods are synchronized on this
 * activity.
 */
public class DriveTestActivity extends Activity {

    private static final String TAG = "DriveTestActivity";

    /**
     * Request code for Google Sign In.
     */
    // startActivity 호출 후에는 리스너로 돌려준다 ; 구글인증서비스
    private static final int REQUEST_CODE_SIGN_IN = 1;

    /**
     * Request code for file open.
     */
    // 이 액티비티에서 함수 수행 중 startActivity 호출 후에는 리스너로 돌려준다 ; 저장공간서비스
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;

    // 스크롤할 때마다 추가로 보여줄 목록 개수
    private static final int TIMETABLE_ITEM_COUNT = 5;

    /**
     * Drive service helper for interaction with Google Drive APIs.
     */
    private DriveServiceHelper mDriveServiceHelper;

    /**
     * ID of file opened in read-write mode, if any.
     */
    private String mOpenFileId;

    /**
     * Set only after a successful sign-in in handleSignInResult, and read only by requestSignOut;
     * while it is null, sign-out just closes the screen.
     */
    private GoogleSignInClient mGoogleSignInClient = null;
    /**
     * Large first-backup button. UIResultInitApply shows it when the backup list is null or empty
     * and hides it otherwise, and a tap starts googleBackup just like btnGoogleBackup.
     */
    private ImageView ibFirstGoogleBackup = null;

    /**
     * Background image; a tap on it closes the screen through finishActivity.
     */
    private ImageView ivGoogleBackupBackground;
    private TextView tvTitle;
    /**
     * Shows arCompanyList through the adapter; saveListViewPosition stores its first visible
     * position.
     */
    private ListView
            lvFileList;

    /**
     * Written by saveListViewPosition just before a restore or delete dialog opens. After the
     * refresh, outputResult uses it to load enough rows that this position exists, and
     * applyListViewPosition scrolls back to it.
     */
    int iLvScrollPosition = 0;                      // 저장해 둔 리스트 스크롤 위치

    /**
     * Model for the list, with one FileItem per Drive file whose name contains sLcDriveFolderName.
     * It stays null until the first successful query, and backupFileList clears and refills the
     * same list on later queries, so the paging code checks for null first.
     */
    List<FileItem> arDdayInfo = null;                // 드라이브 백업 파일 목록
    /**
     * Created once in onCreate over arCompanyList, so it shows whatever views that list holds
     * after notifyDataSetChanged.
     */
    DriveFileListAdapter
            adapter = null;                        // 리스트를 그린다
    /**
     * Backing list for the adapter; the same ArrayList instance is passed in. It holds one
     * inflated row view per loaded backup, plus a trailing blank row once the last backup is
     * loaded, and UIResultInitApply clears it before each reload.
     */
    ArrayList<View>   arCompanyList = new ArrayList<View>();               // 리스트뷰에 넣을 배열 START

    /**
     * Start of the half-open index range of arDdayInfo appended most recently. A start of minus
     * TIMETABLE_ITEM_COUNT (minus 5) marks that nothing has been loaded yet, and the first paging
     * step turns it into 0. With 30 backups the ranges run 0 to 15, then 15 to 20, 20 to 25 and 25
     * to 30; after that iResultEnd equals the size and scrolling stops loading.
     */
    int iResultStart = -TIMETABLE_ITEM_COUNT;         // 주의 : 현재 포함된 START ~ END 범위
    /**
     * Exclusive end of that range; outputResult clamps it to the list size before building any
     * rows.
     */
    int iResultEnd = TIMETABLE_ITEM_COUNT;            // 주의 : 현재 포함된 START ~ END 범위

    /**
     * The one tracked progress dialog. showProgressDialog replaces it, and hiddenProgressDialog
     * dismisses it and sets the field to null, so a second hide does nothing.
     */
    ProgressDialog dlgProgress = null;                             // 프로그레스 바	

    /**
     * Set to Y when a restore is confirmed. The next successful list query in backupFileList sees
     * Y, resets the flag to an empty string so later refreshes skip the check, and shows the
     * success dialog that closes the screen.
     */
    String
            sLcRestoreCompleted = "N";                               // RESTORE 가 끝나면 Y로 해준다 ; 기본값 N
    /**
     * Name passed to getDatabasePath; it is the local database that googleBackup uploads and
     * dbRestore overwrites.
     */
    private static final String sLcDatabaseName = "miso_note_history.db";
    /**
     * Used both as the prefix of uploaded backup names and as the filter for which Drive files are
     * listed; outputDrivefileUnit also strips it from a name to recover the timestamp.
     */
    private static final String sLcDriveFolderName = "misoNote";

    /**
     * TITLE 영역 없이 그려준다
     */
    public synchronized void clearTitleBar() {
        // The no-title feature must be requested before setContentView, because Android refuses
        // window features once content has been added; onCreate therefore calls this first, and a
        // failure is only logged.
        try {
            // 타이틀바를 없앤다
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ex) {
            Log.i(TAG, ">clearTitleBar : error : " + ex.toString());
        }
    }

    /**
     * Builds the screen, sets up the list, wires the buttons and starts sign-in. An exception in
     * either try block closes the activity, so a missing view id ends the screen instead of
     * leaving it half built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            clearTitleBar();
            setContentView(R.layout.drive_test);

            ivGoogleBackupBackground = (ImageView) this.findViewById(R.id.ivGoogleBackupBackground);
            ibFirstGoogleBackup = (ImageView) this.findViewById(R.id.ibFirstGoogleBackup);

            String sLcTitle = "";
            tvTitle = (TextView) this.findViewById(R.id.tvTitle);
            sLcTitle = ResourceUtil.getResourceName(DriveTestActivity.this ,"backup/restore", R.string.title_backup_restore );
            tvTitle.setText("Google " + sLcTitle);

            lvFileList = (ListView) this.findViewById(R.id.lvFileList);

            // The adapter field starts out null on a fresh activity, so this branch creates the
            // adapter over arCompanyList and attaches the lazy-loading scroll listener; the else
            // branch only refreshes.
            if (adapter == null) {
                adapter = new DriveFileListAdapter(this, R.id.lvSubCompany, arCompanyList);
                lvFileList.setAdapter(adapter);
                lvFileList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(
                            AbsListView view,
                            int firstVisibleItem,
                            int visibleItemCount,
                            int totalItemCount
                    ) {
                        // onScroll fires during scrolling and on layout. When the last visible
                        // position reaches the total, the bottom has been reached and the next
                        // TIMETABLE_ITEM_COUNT backups are loaded. It also fires as 0 + 0 == 0
                        // before any rows exist, and the two checks below absorb that case.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            Log.v(TAG, "IN, totalItemCount = " + totalItemCount);

                            if (arDdayInfo == null) return;
                            // Everything is already loaded once the window end equals the list
                            // size.
                            if (iResultEnd == arDdayInfo.size()) return;

                            // Advances the start of the window. On the first load the start is
                            // still -5 and becomes 0; after that, the new start is the old end, so
                            // 15 to 20 is followed by 20 to 25. If the current start is within one
                            // step of the list size, the start is set to the size.
                            if (iResultStart + TIMETABLE_ITEM_COUNT >= arDdayInfo.size()) {
                                iResultStart = arDdayInfo.size();
                            } else if (iResultStart == -TIMETABLE_ITEM_COUNT) {
                                iResultStart = 0;
                            } else {
                                iResultStart = iResultEnd;
                            }

                            // Moves the end one step (5) further, capped at the list size. For 17
                            // backups, after a first page of 0 to 15 the next range is 15 to 17.
                            if (iResultEnd + TIMETABLE_ITEM_COUNT >= arDdayInfo.size()) {
                                iResultEnd = arDdayInfo.size();
                            } else {
                                iResultEnd = iResultEnd + TIMETABLE_ITEM_COUNT;
                            }

                            outputResult();
                        }
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            finish();
        }

        try {
            // Each button forwards to an activity method, and both backup buttons share
            // googleBackup.
            findViewById(R.id.btnBackupList).setOnClickListener(v-> backupFileList());
            findViewById(R.id.btnGoogleBackup).setOnClickListener(v->googleBackup());
            findViewById(R.id.logout_btn).setOnClickListener(v->requestSignOut());
            findViewById(R.id.ivGoogleBackupBackground).setOnClickListener(v->finishActivity());
            findViewById(R.id.ibFirstGoogleBackup).setOnClickListener(v->googleBackup());


            // Authenticate the user. For most apps, this should be done when the user performs an
            // action that requires Drive access rather than in onCreate.
            requestSignIn();                                                                        // 강제 로그인 물어본다
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 처리중 다이얼로그를 기다리게 한다.
     */
    public synchronized void showProgressDialog(String sParmComment) {
        // Dismisses any dialog already tracked, so only one progress dialog exists, then shows a
        // new one with the progress_dialog layout on a transparent window. An exception from
        // show() is swallowed so the setup still runs. Touching outside cancels the dialog, but
        // dlgProgress stays set until hiddenProgressDialog runs.
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }

            dlgProgress = new ProgressDialog(DriveTestActivity.this);
            // 다이얼로그를 띄우지 못하는 경우의 예외는 무시한다
            try {
                dlgProgress.show();
            } catch (Exception exe) {
            }
            {                                                                        // 간판을 붙여본다
                dlgProgress.setCanceledOnTouchOutside(true);                        // 다른 지점 터치시 창을 닫히게 한다
                dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));    // 간판 배경 세팅 START
                dlgProgress.setContentView(R.layout.progress_dialog);                // 간판 배경 세팅 END
            }
        } catch (Exception ex) {
            Log.d(TAG, ex.toString());
        }
    }

    // 프로그레스 바 감추기
    public synchronized void hiddenProgressDialog() {
        // Called from backupFileList's callbacks, from its catch block and from sign-out; the null
        // check lets it run whether or not a dialog is showing.
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Appends row views for indices iResultStart up to iResultEnd of arDdayInfo to arCompanyList
     * and refreshes the adapter. It never removes rows, so callers either reset the list first
     * (UIResultInitApply) or move the window past what is already shown (the scroll listener).
     */
    public synchronized void outputResult() {
        try {
            Log.i(TAG, ">outputResult : 백업파일들의 목록들을 출력해준다  ");
            int i = 0;

            if(arDdayInfo == null) return;

            // Clamps the end before any indexing, so an end of 15 with 12 backups becomes 12.
            if (iResultEnd > arDdayInfo.size()) iResultEnd = arDdayInfo.size();
            int iLcScrollPosition = iLvScrollPosition;
            // If the saved scroll position lies within 15 rows of the current end, the end is
            // pushed to that position plus 15, capped at the size, so the row the user last saw is
            // loaded again. With 30 backups, a saved position of 20 and an end of 15, the test 20
            // > 0 holds and the end becomes 35, capped to 30, so all rows load. With position 0
            // and end 15, the test 0 > 0 fails and the end stays 15.
            if (iLcScrollPosition > iResultEnd - 15) {
                iLcScrollPosition = iLcScrollPosition + 15;
                iResultEnd = iLcScrollPosition;
                if (iLcScrollPosition >= arDdayInfo.size()) iResultEnd = arDdayInfo.size();
            }

            // START ~ END 범위의 항목을 리스트에 추가한다 ; 마지막 항목 뒤에는 빈 줄을 붙인다
            for (i = iResultStart; i < iResultEnd; i++) {
                View view = null;

                view = outputDrivefileUnit(i);

                arCompanyList.add(view);
                // The blank row is added only at the last index of arDdayInfo, so it appears once,
                // at the bottom.
                if (i == arDdayInfo.size() - 1) {
                    view = getLayoutInflater().inflate(R.layout.unit_blank_info, null);
                    arCompanyList.add(view);
                }

                if ( adapter != null ) adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            finish();
        }
    }
    
    /**
     * Inflates one list row for arDdayInfo at parmIndex. Tapping the row or its restore icon asks
     * to restore that Drive file, and the delete icon asks to delete it; the two text views show a
     * readable timestamp and the raw file name. It returns null when arDdayInfo is null or
     * building the row fails, and a failure also shows an alert.
     */
    public synchronized View outputDrivefileUnit(int parmIndex) {
        try {
            Log.i(TAG, ">outputDrivefileUnit : 구글드라이브의 파일 목록들을 출력해준다  ");
            if (arDdayInfo != null) {
                try {
                    FileItem hmUnit = arDdayInfo.get(parmIndex);

                    Log.i(TAG, ">outputDrivefileUnit : 메뉴를 하나씩 추가해준다 ");
                    LayoutInflater inflater = getLayoutInflater();
                    View view = inflater.inflate(R.layout.unit_drive_file, null);

                    LinearLayout llListOneUnit = (LinearLayout) view.findViewById(R.id.llListOneUnit);
                    // The tag holds the index as a string.
                    llListOneUnit.setTag("" + parmIndex);
                    llListOneUnit.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Highlights the row green on press and turns it white again on cancel or
                    // release; on release it saves the scroll position before the restore dialog
                    // opens. Returning true consumes the whole gesture, which lets this view
                    // receive ACTION_UP after ACTION_DOWN.
                    llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다.");

                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                }
                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    v.setBackgroundColor(Color.parseColor("#ffffff"));
                                    saveListViewPosition();
                                    // hmUnit is the local captured when the row was built, so each
                                    // row acts on its own Drive file id.
                                    restoreSelectedFile( hmUnit.file_id );
                                }
                            } catch (Exception e) {
                                Log.i(TAG, ">onTouch error : " + e.toString());
                            }
                            return (true);
                        }
                    });

                    // Restore icon: same effect as releasing on the row, but without the
                    // highlight.
                    ImageView ibDrivebackupRestore = (ImageView) view.findViewById(R.id.ibUnDdayRestore);
                    ibDrivebackupRestore.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                }
                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    saveListViewPosition();
                                    restoreSelectedFile( hmUnit.file_id );
                                }
                            } catch (Exception e) {
                                ;
                            }
                            return (true);
                        }
                    });

                    // Delete icon: saves the scroll position, then opens the delete confirmation
                    // for this row's file.
                    ImageView ibDrivebackupDelete = (ImageView) view.findViewById(R.id.ibUnDdayDelete);
                    ibDrivebackupDelete.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                }
                                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                }
                                if (event.getAction() == MotionEvent.ACTION_UP) {
                                    saveListViewPosition();
                                    deleteSelectedFile( hmUnit.file_id );
                                }
                            } catch (Exception e) {
                                ;
                            }
                            return (true);
                        }
                    });


                    // Recovers the upload time from a name of the form misoNote( 14 digits ).db,
                    // as built by googleBackup. The folder name, both parentheses and .db are
                    // removed, and if exactly 14 characters remain they are split into year,
                    // month, day, hour, minute and second. For example 12345678901234 becomes
                    // 1234-56-78 90:12:34; a string of any other length is shown as left after
                    // stripping.
                    String sLcUserTimeForEditMsg = hmUnit.getCtTitle();
                    String sLcExeYyyyMmDdResult = "";
                    String sLcExeHhMiSsResult = "";
                    
                    sLcUserTimeForEditMsg = sLcUserTimeForEditMsg.replaceAll(DriveTestActivity.sLcDriveFolderName, "");
                    sLcUserTimeForEditMsg = sLcUserTimeForEditMsg.replaceAll("\\(", "");
                    sLcUserTimeForEditMsg = sLcUserTimeForEditMsg.replaceAll("\\)", "");
                    sLcUserTimeForEditMsg = sLcUserTimeForEditMsg.replaceAll(".db", "");
                    if (sLcUserTimeForEditMsg.length() == 14)
                        sLcExeYyyyMmDdResult = sLcUserTimeForEditMsg.substring(0, 4) + "-" + sLcUserTimeForEditMsg.substring(4, 6) + "-" + sLcUserTimeForEditMsg.substring(6, 8);
                    if (sLcUserTimeForEditMsg.length() == 14)
                        sLcExeHhMiSsResult = sLcUserTimeForEditMsg.substring(8, 10) + ":" + sLcUserTimeForEditMsg.substring(10, 12) + ":" + sLcUserTimeForEditMsg.substring(12, 14);
                    if (sLcUserTimeForEditMsg.length() == 14)
                        sLcUserTimeForEditMsg = sLcExeYyyyMmDdResult + " " + sLcExeHhMiSsResult;
                    
                    TextView tvYyyyMmDdHhMiSs = (TextView) view.findViewById(R.id.tvYmdHms);
                    tvYyyyMmDdHhMiSs.setText(sLcUserTimeForEditMsg);
                    tvYyyyMmDdHhMiSs.setTextColor(Color.parseColor("#111111"));
                    // FAKE_BOLD_TEXT_FLAG is OR-ed in so the view's existing paint flags are kept.
                    tvYyyyMmDdHhMiSs.setPaintFlags(tvYyyyMmDdHhMiSs.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

                    TextView tvMemoCt = (TextView) view.findViewById(R.id.tvSourceInfo);
                    // The second line shows the full Drive file name unchanged.
                    tvMemoCt.setText("" + hmUnit.getCtTitle());
                    tvMemoCt.setTextColor(Color.parseColor("#999999"));

                    return view;
                } catch (Exception ex) {
                    alertCommonMsg("한건 리턴하는 부분의 에러가 발생했어요 ");
                }
            }

            return null;
        } catch (Exception ex) {
            finish();
            return null;
        }
    }

    // 리스트의 표시된 위치를 보존해준다
    synchronized public void saveListViewPosition() {
        // Records the first visible list position just before a restore or delete dialog opens, so
        // the refreshed list can be loaded far enough to show it again. Any failure closes the
        // screen.
        try {
            iLvScrollPosition = lvFileList.getFirstVisiblePosition();
        } catch (Exception e) {
            finish();

        }
    }

    // 리스트의 이전에 보여진 위치를 재적용해준다
    synchronized public void applyListViewPosition() {
        // Refreshes the adapter and moves the list back to iLvScrollPosition. The check and
        // selection are posted to the list's message queue, so they run after the layout pass that
        // notifyDataSetChanged requests. Any exception is ignored.
        try {
            adapter.notifyDataSetChanged();
            lvFileList.clearFocus();
            lvFileList.requestFocusFromTouch();
            lvFileList.post(new Runnable() {
                public void run() {
                    try {
                        if (lvFileList != null) {
                            lvFileList.setItemChecked(iLvScrollPosition, true);
                            lvFileList.setSelection(iLvScrollPosition);
                        }
                    } catch (Exception e) {
                        ;

                    }
                }
            });
            lvFileList.requestFocus();
            // array adapter 에 위치값을 알려준다
            adapter.setSelectedItem(iLvScrollPosition);
        } catch (Exception www) {

        }
    }

    /**
     * Rebuilds the list from arDdayInfo after each query. It shows the first-backup button when
     * there are no backups, resets the paging window to its not-loaded state, clears the row views
     * and loads a first page of up to 15 backups, or more when a saved scroll position requires
     * it. With 3 backups the window becomes 0 to 3; with 0 backups it becomes 0 to 0 and no row is
     * added.
     */
    public synchronized void UIResultInitApply() {
       try {
            if(arDdayInfo == null ) {
                ibFirstGoogleBackup.setVisibility(View.VISIBLE);
            } else if( arDdayInfo.size() == 0 ) {
                ibFirstGoogleBackup.setVisibility(View.VISIBLE);
            } else {
                ibFirstGoogleBackup.setVisibility(View.INVISIBLE);
            }

            // 00-1. 처음값 설정; 리스트 초기화로
            iResultStart = -TIMETABLE_ITEM_COUNT;
            iResultEnd = TIMETABLE_ITEM_COUNT;

            // 00-2. 데이터리스트 초기화
            arCompanyList.clear();                                                        // 리스트뷰에 넣을 배열 START

            // 00-3. 검색결과 1페이지 표시 시도
            if(arDdayInfo != null ) {
                int iCount = arDdayInfo.size();
                
                // 1페이지인 경우엔 여기까지
                if(iResultStart >= 0 && iResultEnd == arDdayInfo.size()) return;
                
                // Same stepping as the scroll listener, except that the first page ends at the old
                // end plus twice the step (5 + 10 = 15). If 5 + 5 already reaches the size, the
                // end is the size; for 10 backups the page is 0 to 10.
                if (iResultStart + TIMETABLE_ITEM_COUNT >= arDdayInfo.size()) {
                    iResultStart = arDdayInfo.size();
                } else if (iResultStart == -TIMETABLE_ITEM_COUNT) {
                    iResultStart = 0;
                } else {
                    iResultStart = iResultEnd;
                }

                if (iResultEnd + TIMETABLE_ITEM_COUNT >= arDdayInfo.size())
                    iResultEnd = arDdayInfo.size();
                else iResultEnd = iResultEnd + (TIMETABLE_ITEM_COUNT * 2);
                
                outputResult();
            }

            // 1-1. 설정된 출력유닛들을 뿌려준다
            if (adapter == null) {
                adapter = new DriveFileListAdapter(DriveTestActivity.this, R.id.lvSubCompany, arCompanyList);
                lvFileList.setAdapter(adapter);
                // Same bottom-of-list paging as the listener set up in onCreate.
                lvFileList.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(
                            AbsListView view,
                            int firstVisibleItem,
                            int visibleItemCount,
                            int totalItemCount
                    ) {
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            Log.v(TAG, "IN, totalItemCount = " + totalItemCount);

                            if (arDdayInfo == null) return;
                            if (iResultEnd == arDdayInfo.size()) return;

                            if (iResultStart + TIMETABLE_ITEM_COUNT >= arDdayInfo.size()) {
                                iResultStart = arDdayInfo.size();
                            } else if (iResultStart == -TIMETABLE_ITEM_COUNT) {
                                iResultStart = 0;
                            } else {
                                iResultStart = iResultEnd;
                            }

                            if (iResultEnd + TIMETABLE_ITEM_COUNT >= arDdayInfo.size()) {
                                iResultEnd = arDdayInfo.size();
                            } else {
                                iResultEnd = iResultEnd + TIMETABLE_ITEM_COUNT;
                            }

                            outputResult();
                        }
                    }
                });
            } else
                adapter.notifyDataSetChanged();
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * Handles the results of the sign-in and document-open activities.
     */
    @Override
    public void onActivityResult(
            int requestCode,
            int resultCode,
            Intent resultData
    ) {
        // Only a successful sign-in that returns data continues. A cancelled or failed sign-in
        // leaves mDriveServiceHelper null, so later button presses start sign-in again.
        try {
            switch (requestCode) {
                case REQUEST_CODE_SIGN_IN:
                {
                    if (resultCode == Activity.RESULT_OK && resultData != null) {
                        handleSignInResult(resultData);
                    }
                } break;

                case REQUEST_CODE_OPEN_DOCUMENT:
                {
                    if (resultCode == Activity.RESULT_OK && resultData != null) {
                        Uri uri = resultData.getData();
                    }
                } break;
            }
        } catch (Exception ex) {
            Log.d(TAG, "onActivityResult 에러발생 : " +  ex.toString() );
        }

        super.onActivityResult(requestCode, resultCode, resultData);
    }

    /**
     * Starts the Google sign-in activity.
     */
    private void requestSignIn() {
        // Asks for the basic profile, the email and the DRIVE_FILE scope, which covers files the
        // app created or opened. The client built here is not kept; handleSignInResult builds its
        // own for sign-out.
        Log.d(TAG, "requestSignIn 시작 " );
        try {
            Log.d(TAG, "Requesting sign-in " + "성공 " );
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                            .build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);

            // 결과는 onActivityResult 로 돌아온다
            startActivityForResult(client.getSignInIntent(), REQUEST_CODE_SIGN_IN);
        } catch ( Exception ex ) {
            Log.d(TAG, "Requesting sign-in " + "에러발생 : " + ex.toString() );
        }
    }

    /**
     * 화면을 닫는다
     */
    private void finishActivity(){
        finish();
    }

    /**
     * requestSignOut
     */
    private void requestSignOut() {
        // Signs the Google account out if sign-in completed, then closes the screen in every
        // outcome: success, failure, never signed in, or an exception.
        Log.d(TAG, "requestSignOut 시작 " );
        hiddenProgressDialog();
        try {
            if (mGoogleSignInClient != null) {
                mGoogleSignInClient.signOut()
                        .addOnCompleteListener(this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    Log.d(TAG, "requestSignOut ; success");
                                    finish();
                                } else {
                                    Log.w(TAG, "requestSignOut ; failure", task.getException());
                                    finish();
                                }
                            }
                        });
            } else {
                Log.w(TAG, "requestSignOut ; 구글로그인이 안돼 있었어요 ");
                finish();
            }
        } catch ( Exception ex ) {
            Log.w(TAG, "requestSignOut ; 예외로 바로 종료해준다 : " + ex.toString());
            finish();
        }
    }

    /**
     * Handles the {@code result} of a completed sign-in activity initiated from {@link
     * #requestSignIn()}.
     */
    // 구글드라이브 서비스 객체를 만들고 파일 목록을 읽는다
    private void handleSignInResult(Intent result) {
        // Resolves the signed-in account from the sign-in Intent, asynchronously. On success it
        // builds a Drive client authorised for DRIVE_FILE with that account, wraps it in
        // DriveServiceHelper, keeps a sign-in client for later sign-out and loads the backup list;
        // on failure the screen closes. The log line at the end only means the listeners were
        // registered, because the task completes later.
        Log.d(TAG, "handleSignInResult START");
        try {
            GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleAccount -> {
                    Log.d(TAG, "Signed in as " + googleAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    // 계정 정보를 설정하고 DRIVE 정보를 가져온다; 구글드라이브 서비스 객체를 만든다
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE_FILE));
                    credential.setSelectedAccount(googleAccount.getAccount());
                    // The prefs key drive_root_url points the client at another Drive server; empty keeps the default.
                    String sLcDriveRootUrl = getSharePreferenceStringValue("drive_root_url");
                    Drive googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setApplicationName("Drive API Migration")
                                    .setRootUrl(sLcDriveRootUrl.equals("") ? Drive.DEFAULT_ROOT_URL : sLcDriveRootUrl)
                                    .build();

                    // The DriveServiceHelper encapsulates all REST API and SAF functionality.
                    // Its instantiation is required before handling any onClick actions.
                    mDriveServiceHelper = new DriveServiceHelper(googleDriveService);
                    // The helper gets a reference to this activity; backupFileList and testList
                    // set it again before each query.
                    mDriveServiceHelper.setActivityPointer(DriveTestActivity.this);
        
                    // A new client with the same options as requestSignIn; storing it here is what
                    // lets requestSignOut actually sign out.
                    mGoogleSignInClient = GoogleSignIn.getClient(
                        this,
                        new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestEmail()
                            .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                            .build()
                    );
                    
                    // Loading the list is the first Drive call after sign-in, so the screen fills
                    // without a button press.
                    backupFileList();                                                            // 파일목록을 읽어온다
                })
                .addOnFailureListener(exception -> {
                    Log.e(TAG, "Unable to sign in.", exception);
                    finish();
                });

            Log.d(TAG, "handleSignInResult 성공 " );
        } catch ( Exception ex ) {
            Log.d(TAG, "handleSignInResult 에러 : " + ex.toString() );
            finish();
        }
        
    }

    /**
     * Modal message whose single OK button only closes it. Any failure to build or show the dialog
     * closes the screen.
     */
    public synchronized void alertCommonMsg(String sParmMsg) {
        try {
            StringBuffer sbForEditMsg = new StringBuffer().append(sParmMsg);
            new AlertDialog.Builder(DriveTestActivity.this, R.style.CustomAlertDialog)
                    .setIcon(R.drawable.icon_character)
                    .setTitle("Google drive")
                    .setMessage(sbForEditMsg.toString())
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        } catch (Exception ex) {
            finish();
        }
    }

    /**
     * 테스트용 파일 목록을 하나씩 알림창으로 보여준다
     */
    private void testList() {
        // Queries the helper's test files and shows one alert per file, numbered from 1, such as
        // (1) followed by the first file name.
        try {
            if (mDriveServiceHelper != null) {
                mDriveServiceHelper.setActivityPointer(this);

                Log.d(TAG, "Querying for files.");
                MyApp myApp           = new MyApp();
                mDriveServiceHelper
                        .queryTestFiles()
                        .addOnSuccessListener(fileList -> {
                            if( fileList != null ) {
                                int iSeq = 0;
                                for (File file : fileList.getFiles()) {
                                    iSeq++;
                                    alertCommonMsg("("+ iSeq +")" + file.getName());
                                }
                            }
                        })
                        .addOnFailureListener(exception ->
                                Log.e(TAG, "Unable to query files.", exception));
            } else {
                requestSignIn();
            }
        } catch ( Exception ex ) {
            // 로그를 쌓지 않는다
        }
    }

    /**
     * Queries the Drive REST API for files visible to this app and handles the
     * response.
     */
    // 백업 파일 목록을 읽어서 리스트로 보여준다
    private void backupFileList() {
        // Loads the backup list from Drive and rebuilds the screen. It shows progress, queries
        // with an empty argument and keeps only files whose name contains sLcDriveFolderName. It
        // then rebuilds the rows, clears the open file id and, after a confirmed restore, shows
        // the final success dialog. A failed query or any exception closes the screen; delete,
        // restore and backup all end by calling this method.
        try {
            if (mDriveServiceHelper != null) {
                mDriveServiceHelper.setActivityPointer(this);

                Log.d(TAG, "Querying for files.");
                // Hidden again in both query callbacks and in the catch block below.
                showProgressDialog("");
                {
                    MyApp myApp           = new MyApp();
                    mDriveServiceHelper
                            .queryFiles("")
                            .addOnSuccessListener(fileList -> {
                                // Progress is hidden first, so the dialog closes even if building
                                // the rows fails.
                                hiddenProgressDialog();
                                // A null result leaves the previous list and rows untouched.
                                if( fileList != null ) {
                                    // 아이디와 이름만 목록에 담는다

                                if( arDdayInfo != null ) {
                                    arDdayInfo.clear();
                                } else {
                                    arDdayInfo = new ArrayList<FileItem>();
                                }
                                    
                                    for (File file : fileList.getFiles()) {
                                        // indexOf returns -1 when the folder name is absent, so
                                        // only names that contain it somewhere are kept; a file
                                        // named notes.db would be skipped.
                                        if( file.getName().indexOf(DriveTestActivity.sLcDriveFolderName) <= -1 ) continue;

                                        file.getCreatedTime();

                                        // Only the id and name are filled in; the two date fields
                                        // stay empty.
                                        FileItem hmUnit = new FileItem ( file.getId(), file.getName(), "",			// 날짜 (둘로 나눈다)
                                        "");																				// 시간

                                        arDdayInfo.add(hmUnit);
                                    }
    
                                    UIResultInitApply();                                    // 리스트화면 초기 START
          
                                    setReadOnlyMode();                                                                // 조회가 뜰 때 기본으로 불활성화 해놓는다
                
                                    // A restore confirmed in restoreSelectedFile set the flag to
                                    // Y, and this refresh is the one that reports it. The
                                    // preference main_folder_transaction_yn is set to Y. The
                                    // dialog cannot be cancelled, so its OK button, which closes
                                    // the screen, is the only way out.
                                    if (sLcRestoreCompleted.equals("Y")) {                                        // RESTORE 가 성공적으로 끝나면 창이 날아가게 한다
                                        sLcRestoreCompleted = "";
                                        setSharePreferenceStringValue("main_folder_transaction_yn", "Y");

                                        String sPREssMsg = "";
                                        sPREssMsg = ResourceUtil.getResourceName(DriveTestActivity.this , "Success restore", R.string.msg_restore_success );

                                        StringBuffer sbForEditMsg = new StringBuffer().append(sPREssMsg);
                                        new AlertDialog.Builder(DriveTestActivity.this, R.style.CustomAlertDialog)
                                                .setIcon(R.drawable.icon_character)
                                                .setCancelable(false)
                                                .setTitle("Google drive")
                                                .setMessage(sbForEditMsg.toString())
                                                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        finish();
                                                    }
                                                }).show();
                                    }
                                }
                            })
                            .addOnFailureListener(exception ->
                            {
                                // A failed query hides progress and closes the screen.
                                Log.e(TAG, "Unable to query files.", exception);
                                hiddenProgressDialog();
                                finish();
                            });
                }
            } else {
                requestSignIn();
            }
        } catch ( Exception ex ) {
            String sLcErrorMsg = "백업파일의 목록을 뿌려준다 ; 에러 발생 : " + ex.toString();
            Log.d(TAG, sLcErrorMsg );

            hiddenProgressDialog();
            finish();
        }
    }

    /**
     * 삭제확인 클릭시 선택한 파일을 삭제 후 리스트를 새로고침해서 보여준다.
     * 취소 시 아무처리도 안한다.
     */
    private void deleteSelectedFile( String parmFileId ) {
        // Asks for confirmation; on OK it deletes the file through the helper and re-queries the
        // list, and Cancel does nothing. Without a helper it requests sign-in instead. Errors
        // after OK are only logged, while an error building the dialog closes the screen.
        try {
            String sPREssMsg = "";
            sPREssMsg = ResourceUtil.getResourceName(DriveTestActivity.this , "Would you like to delete it?", R.string.want_delete );

            StringBuffer sbForEditMsg = new StringBuffer().append( sPREssMsg );
            new AlertDialog.Builder(DriveTestActivity.this, R.style.CustomAlertDialog)
                    .setIcon(R.drawable.icon_character)
                    .setTitle("Google drive")
                    .setMessage(sbForEditMsg.toString())
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                if (mDriveServiceHelper != null) {
                                    Log.d(TAG, "deleting for files.");
                                    showProgressDialog("");

                                    MyApp myApp = new MyApp();
                                    mDriveServiceHelper.deleteFile( parmFileId );

                                    // The list is re-queried right after deleteFile is called.
                                    backupFileList();
                                } else {
                                    requestSignIn();
                                }
                            } catch (Exception ex2) {
                                Log.d(TAG, "선택된 파일을 삭제해준다 ; 에러 발생 : " + ex2.toString());
                            }
                        }
                    }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ;
                }
            }).show();
        } catch ( Exception ex ) {
            finish();
        }
    }

    /**
     * 복원확인 클릭시 선택한 파일을 내부 디렉터리에 내려받고 리스트를 새로 읽는다.
     * 취소 시 아무처리도 안한다.
     */
    private void restoreSelectedFile( String parmFileId ) {
        // Asks for confirmation; Cancel does nothing. On OK it marks the restore as pending,
        // downloads the Drive file to misoNote.db inside the app-private directory named by
        // MyApp.getSShortCutKey() and re-queries the list. That query's callback shows the success
        // dialog and closes the screen.
        try {
            String sPREssMsg = "";
            sPREssMsg = ResourceUtil.getResourceName(DriveTestActivity.this , "Would you like to restore it?", R.string.want_restore );

            StringBuffer sbForEditMsg = new StringBuffer().append(sPREssMsg);
            new AlertDialog.Builder(DriveTestActivity.this, R.style.CustomAlertDialog)
                    .setIcon(R.drawable.icon_character)
                    .setTitle("Google drive")
                    .setMessage(sbForEditMsg.toString())
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String fileDir = "";
                            try {
                                if (mDriveServiceHelper != null) {
                                    Log.d(TAG, "restore for files.");
                                    // The flag must be set before backupFileList runs, because
                                    // that method's success callback is where the restore is
                                    // reported.
                                    sLcRestoreCompleted = "Y";
                                    showProgressDialog("");
                                    {
                                        MyApp myApp = new MyApp();

                                        try {
                                            // Context.getDir creates the directory when it is
                                            // missing; if the directory still cannot be made,
                                            // fileDir stays empty.
                                            String sLcDirPath = getApplicationContext().getDir(myApp.getSShortCutKey(), Context.MODE_PRIVATE).getPath(); //Creating an internal dir;
                                            java.io.File fileTarget = new java.io.File (sLcDirPath);
                                            if (!fileTarget.exists() && !fileTarget.mkdirs()) {
                                                Log.w(TAG, "Couldn't make dir " + fileTarget);
                                            } else {
                                                fileDir = new java.io.File(fileTarget, "misoNote.db").getAbsolutePath();
                                            }
                                        } catch (Exception ex) {
                                            ;
                                        }

                                        mDriveServiceHelper.downloadFile( parmFileId, fileDir );

                                        backupFileList();
                                    }
                                } else {
                                    requestSignIn();
                                }
                            } catch (Exception ex2) {
                                Log.d(TAG, "선택된 파일을 복원해준다 ; 에러 발생 : " + ex2.toString());
                            }
                        }
                    }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    ;
                }
            }).show();
        } catch ( Exception ex ) {
            finish();
        }
    }

    /**
     * 내부 디렉터리의 misoNote.db 를 앱의 데이터베이스 파일로 복사한다.
     */
    public void dbRestore() {
        // Copies misoNote.db from the app-private directory, where restoreSelectedFile downloads
        // it, over the local database file, then shows a toast with the outcome. The input channel
        // is opened first, so a missing source throws before the database file is opened for
        // writing (which truncates it). transferFrom then copies origin.size() bytes starting at
        // position 0.
        try {
            MyApp myApp = new MyApp();
            String fileDir = "";

            try {
                fileDir = getApplicationContext().getDir(myApp.getSShortCutKey(), Context.MODE_PRIVATE).getPath(); //Creating an internal dir;
                java.io.File fileTarget = new java.io.File (fileDir);
                java.io.File sd = Environment.getDataDirectory();
                // Unlike restoreSelectedFile, a directory that cannot be created stops here with
                // an alert.
                if (!fileTarget.exists()) {
                    if (!fileTarget.mkdirs()) {
                        alertCommonMsg("Fail restore");
                        return;
                    }
                }

                // The app's own database file, as the Context places it.
                java.io.File fileOrigin = getDatabasePath(DriveTestActivity.sLcDatabaseName);
                java.io.File fileTemp = new java.io.File(fileTarget, "misoNote.db");

                try (FileChannel origin = new FileInputStream(fileTemp).getChannel();
                     FileChannel temp = new FileOutputStream(fileOrigin).getChannel()) {
                    temp.transferFrom(origin, 0, origin.size());
                }

                Toast.makeText(DriveTestActivity.this, "Success restore", Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                Toast.makeText(DriveTestActivity.this, "Fail restore", Toast.LENGTH_SHORT).show();
            }
        } catch ( Exception ex ) {
             ;
        }
    }
    
        
    // 현재 DB 를 날짜시간이 붙은 새 이름으로 구글드라이브에 올린다
    // 접속이 안 되어 있으면 로그인을 요청한다
    private void googleBackup() {
        // Uploads the local database to Drive under a new name, misoNote( timestamp ).db, with the
        // SQLite MIME type, then re-queries the list. Without a helper it requests sign-in
        // instead.
        showProgressDialog("");
        {
            try {
                if (mDriveServiceHelper != null) {
                    Log.d(TAG, "Querying for files.");
                    MyApp myApp = new MyApp();
                    java.io.File sd = Environment.getDataDirectory();
                    java.io.File fileOrigin = getDatabasePath(DriveTestActivity.sLcDatabaseName);

                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String sYyyyMmDdHhMiSs = dateFormat.format(new Date());
                    // yyyyMMddHHmmss in the default time zone gives 14 digits, exactly the length
                    // outputDrivefileUnit checks for when turning the name back into a date and
                    // time.
                    mDriveServiceHelper.uploadMultipart( DriveTestActivity.sLcDriveFolderName + "(" + sYyyyMmDdHhMiSs + ").db" , fileOrigin.getAbsolutePath(), "application/x-sqlite3");

                    // 등록 후 파일 목록 리스트를 다시 가지고 오자
                    backupFileList();

                } else {
                    requestSignIn();
                }
            } catch (Exception ex) {
                Log.d(TAG, "구글백업을 해준다 ; 에러 발생 : " + ex.toString());
                finish();
            }
        }
    }

    /**
     * Reads the current content of the opened file.
     *
     * @param fileId the ID of the file to read.
     */
    private void readFile(String fileId) {
        // Reads a file through the helper and, on success, records its id as the open file. A
        // failed read is only logged, and nothing happens without a helper.
        try {
            if (mDriveServiceHelper != null) {
                Log.d(TAG, "Reading file " + fileId);

                mDriveServiceHelper.readFile(fileId)
                        .addOnSuccessListener(nameAndContent -> {
                            String name = nameAndContent.first;
                            String content = nameAndContent.second;

                            setReadWriteMode(fileId);
                        }).addOnFailureListener(exception ->
                        Log.e(TAG, "Couldn't read file.", exception));
            }
        } catch ( Exception ex ) {
            finish();
        }
    }
    /**
     * 열린 파일 ID 를 지운다.
     */
    private void setReadOnlyMode() {
        // backupFileList calls this after each list rebuild, so no file stays marked as open
        // across refreshes.
        mOpenFileId = null;
    }

    /**
     * 열린 파일 ID 를 {@code fileId} 로 기록한다.
     */
    private void setReadWriteMode(String fileId) {
        // Only readFile sets this, after a successful read.
        mOpenFileId = fileId;
    }
    
    /**
     * Stores a string in the preferences file named by MyApp.getSShortCutKey(), the same name used
     * for the private restore directory. commit() writes synchronously before returning, and
     * errors are only logged.
     */
    public synchronized void setSharePreferenceStringValue(String parmKeyName, String parmValue )
    {
        MyApp myApp = new MyApp();
        try {
            Context activity = DriveTestActivity.this.getApplicationContext();
            SharedPreferences sharedPreferences = activity.getSharedPreferences( myApp.getSShortCutKey(), Context.MODE_PRIVATE );

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString( parmKeyName, parmValue );
            editor.commit();
        } catch ( Exception ex ) {
            Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString() );
        }
    }

    /**
     * Reads a string from the same preferences file; a missing key or any error gives an empty
     * string.
     */
    public synchronized String getSharePreferenceStringValue(String parmKeyName)
    {
        MyApp myApp = new MyApp();
        try {
            Context activity = DriveTestActivity.this.getApplicationContext();
            SharedPreferences sharedPreferences = activity.getSharedPreferences(myApp.getSShortCutKey(), Context.MODE_PRIVATE);
            return sharedPreferences.getString( parmKeyName, "" );
        } catch ( Exception ex ) {
            Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString() );
        }

        return "";
    }

    /**
     * Holder for one Drive backup entry. getYmdHms returns the file id, getCtTitle the file name,
     * getEnterTime the date field and getMemoCt the time field; backupFileList leaves the last two
     * empty.
     */
    public final class FileItem {
        private String file_id;
        private String file_name;
        private String enter_date;
        private String enter_hms;

        FileItem(
            String file_id,
            String file_name,
            String enter_date,
            String enter_hms
        ) {
            this.file_id = file_id;
            this.file_name = file_name;
            this.enter_date = enter_date;
            this.enter_hms = enter_hms;
        }

        public String getYmdHms() {
            return file_id;
        }

        public String getCtTitle() {
            return file_name;
        }

        public String getEnterTime() {
            return enter_date;
        }

        public String getMemoCt() {
            return enter_hms;
        }
    }

    // 미리 만들어 둔 행 뷰들을 그대로 돌려주는 ADAPTER
    private class DriveFileListAdapter extends ArrayAdapter<View> {

        /**
         * Same list instance as arCompanyList, so rows added there show up here after
         * notifyDataSetChanged.
         */
        private ArrayList<View> items;
        /**
         * Index last passed in by applyListViewPosition.
         */
        private int selectedItem = 0;

        /**
         * The resource id goes to ArrayAdapter, but getView below never inflates it.
         */
        public DriveFileListAdapter(Context context, int textViewResourceId,
                                    ArrayList<View> company) {
            super(context, textViewResourceId, company);
            this.items = company;
        }

        /**
         * Returns the prebuilt row for the position and ignores convertView, so each row keeps its
         * own listeners and text. If the lookup throws, convertView is returned instead.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                return items.get(position);
            } catch (Exception HH) {
                Log.i(TAG, ">onTouch error : " + HH.toString());
            }

            return convertView;
        }

        public void setSelectedItem(int itemIndex) {
            selectedItem = itemIndex;
        }
    }

}
