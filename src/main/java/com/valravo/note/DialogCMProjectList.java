/*
 * Shows a picker dialog of project items and, on OK, copies or moves the folder keyed by
 * pkFolderEnterTime under the picked item. Each job runs in the one Runnable mThreadStartOne on a
 * new thread. The shared field iLcProcNumber tells both that Runnable and the UI callback which
 * job is running: 0 loads the list, 1 copies, 2 moves. The worker ends by posting
 * mUIThreadExecuteResultOne to the UI thread, which either builds the rows or closes the dialog.
 * Row touches fill selectedProjectItem, which the OK handler and the copy or move step then read.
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
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravo.note.category.CategoryManager;
import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;

import java.util.List;

/**
 * The constructor starts the list load itself, so a caller only builds and shows the dialog.
 * MainActivity.vSubMain.dlgCMProjectList must reference this dialog, because popupClose closes it
 * through that field and not through this.
 */
class DialogCMProjectList extends Dialog implements View.OnClickListener{

	String TAG = "DialogCMProjectList";
	TextView tvTitle = null;
	String actCommand = "";
	/**
	 * Key of the folder to copy or move; it is the first argument of both CategoryManager calls.
	 */
	String pkFolderEnterTime = "";
	/**
	 * Decides what popupClose does after a started copy or move: "list" refreshes vSubMain through
	 * initApply, and any other value finishes MainActivity.
	 */
	String sLcSource = "list";
	
	LinearLayout llSubMainAddMenuBody;
	Button btnAlertOk,btnAlertCancel;
	/**
	 * True once a copy or move has started; Cancel resets it so that closing neither refreshes nor
	 * finishes.
	 */
	boolean bProcessed = false;
	/**
	 * Job selector read later by both mThreadStartOne and mUIThreadExecuteResultOne, so it must be
	 * set before the thread is started.
	 */
	int iLcProcNumber = 0;
	/**
	 * The three selection fields are set together on a row's ACTION_UP; sSelectedEnterTime and
	 * vSelectedViewItem let the next pick clear the old row's highlight.
	 */
	ProjectItem selectedProjectItem = null;
	View vSelectedViewItem = null;
	String sSelectedEnterTime = "";
	Activity actMain = null;
	/**
	 * Written by the loading thread and read by outputMenuList on the UI thread after the post; it
	 * stays null until the first load finishes.
	 */
	List<ProjectItem> arDdayInfo = null;

	/*****************************************************************
	 * 생성자
	 * 기능설명: 다이얼로그 화면을 세팅하고 목록 로딩 쓰레드를 시작한다.
	 * 입력 파라미터: actMain,actCommand,pkFolderEnterTime,psLcSource
	 ******************************************************************/
	public DialogCMProjectList(Activity actMain,String actCommand,String pkFolderEnterTime,String psLcSource) {
		super(actMain,R.style.CustomAlertDialog);
		this.actMain = actMain;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sLcSource = psLcSource;
		this.pkFolderEnterTime = pkFolderEnterTime;
		this.actCommand = actCommand;
		// An outside touch cancels the Dialog directly, without popupClose, so bProcessed is not
		// acted on and vSubMain.dlgCMProjectList keeps its reference.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.alert_cm_project_list);
 		
		tvTitle = (TextView)findViewById(R.id.tvTitle);

		String sLcMsg = "";		
		sLcMsg = ResourceUtil.getResourceName(actMain, "Select category group", R.string.dialog_select_project);
		tvTitle.setText(String.valueOf(""+sLcMsg));

		llSubMainAddMenuBody = (LinearLayout) findViewById(R.id.llSubMainAddMenuBody);

		btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
		
		String sLcOk = "";
		String sLcCancel = "";
		sLcOk = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		sLcCancel = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
		
		btnAlertOk.setText(String.valueOf(""+sLcOk));
		btnAlertCancel.setText(String.valueOf(""+sLcCancel));
		
		btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));

		// Returning true for every event keeps the touch stream on this listener, so ACTION_UP
		// arrives after ACTION_DOWN; the press colour is reset on UP or CANCEL.
		btnAlertCancel.setOnTouchListener(new OnTouchListener() {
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

						// Cleared so popupClose only dismisses, even if a copy or move was already
						// started.
						bProcessed = false;
						popupClose();
					}
				}catch(Exception e) {
					Log.i(TAG, ">onTouch error : "+e.toString());
				}
				return true;
			}	
		});

		btnAlertOk.setOnTouchListener(new OnTouchListener() {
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

						// bProcessed, set when the work starts, makes popupClose refresh the list or
						// finish the activity, and a second OK starts nothing. If no row was picked,
						// or actCommand is neither "Copy" nor "Move", no work starts and the dialog
						// stays open.
						if(selectedProjectItem != null && !bProcessed)
						{

							// Jobs 1 and 2 are read back in mThreadStartOne to pick the
							// CategoryManager call, and in mUIThreadExecuteResultOne to close the
							// dialog.
							if(actCommand.equals("Copy"))
							{
								bProcessed = true;
								iLcProcNumber = 1;
								new Thread(mThreadStartOne).start();
							}
							else if(actCommand.equals("Move"))
							{
								bProcessed = true;
								iLcProcNumber = 2;
								new Thread(mThreadStartOne).start();
							}
						} // end of selectedProjectItem


					}
				}catch(Exception e) {
					Log.i(TAG, ">onTouch error : "+e.toString());
				}
				return true;
			}	
		});

		// Job 0 fetches every project item off the UI thread and then posts outputMenuList.
		iLcProcNumber = 0;
		new Thread(mThreadStartOne).start();

	}

	/**
	 * Builds a key from the current epoch milliseconds as decimal text, cut to its first 13
	 * characters: a 13-digit value stays as is, while a 14-digit value would lose its last digit.
	 */
	public synchronized String getEnterTime()
	{
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		
		Long tsLong = System.currentTimeMillis();
		String ts = tsLong.toString();
		if(ts.length() > 13)
		{
			ts = ts.substring(0, 13);
		}
		return ts;
	}
	
	/*****************************************************************
	 * 메소드명: outputMenuList
	 * 기능설명: 메뉴를 추가해준다.
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void outputMenuList() {
		try {
			Log.i(TAG, ">outputMenuList : 메뉴를 추가해준다 ");
			llSubMainAddMenuBody.removeAllViews();
			llSubMainAddMenuBody.removeAllViewsInLayout();

			if(arDdayInfo != null)
			{
				for(int i =0;i<arDdayInfo.size();i++)
				{
					ProjectItem projectItem = arDdayInfo.get(i);

					Log.i(TAG, ">outputMenuList : 메뉴를 하나씩 추가해준다 ");
					final View itemView = actMain.getLayoutInflater().inflate(R.layout.unit_project_pop, null);

					LinearLayout llListOneUnit = (LinearLayout) itemView.findViewById(R.id.llListOneUnit);
					// Each row is tagged with its index as text, e.g. "0", "1".
					llListOneUnit.setTag(""+i);
					llListOneUnit.setOnTouchListener(new OnTouchListener() {
						public boolean onTouch(View view, MotionEvent event) {

							try {
								Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");

								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									itemView.setBackgroundColor(Color.parseColor("#FF99FFFF"));
								}

								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
									itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								}
								
								// Dragging over a row drops its press colour; a following UP sets
								// the highlight again.
								if (event.getAction() == MotionEvent.ACTION_MOVE) {
									itemView.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
								}

								// The old row is cleared only when its enterTime differs, so
								// touching the same row twice keeps it highlighted; the touched
								// row always ends highlighted.
								if (event.getAction() == MotionEvent.ACTION_UP) {
									itemView.setBackgroundColor(Color.parseColor("#FF99FFFF"));

									if(!sSelectedEnterTime.equals(projectItem.getEnterTime())){
										if(vSelectedViewItem != null)
										{
											vSelectedViewItem.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
										}
									}

									sSelectedEnterTime = projectItem.getEnterTime();
									selectedProjectItem = projectItem;
									vSelectedViewItem = itemView;

									itemView.setBackgroundColor(Color.parseColor("#FF99FFFF"));
									
								}
							}catch(Exception e) {
								Log.i(TAG, ">onTouch error : "+e.toString());
							}
							return true;
						}	
					});

					ImageView ibUnDdayFavorites = (ImageView) itemView.findViewById(R.id.ibUnDdayFavorites);
					ibUnDdayFavorites.setAdjustViewBounds(true);
					ibUnDdayFavorites.setOnTouchListener(new OnTouchListener() {
						public boolean onTouch(View view, MotionEvent event) {

							try {
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
								}

								if (event.getAction() == MotionEvent.ACTION_CANCEL) {
								}
								if (event.getAction() == MotionEvent.ACTION_UP) {
								}

							}catch(Exception e) {

							}
							return true;
						}	
					});

					TextView tvUnDdayName = (TextView) itemView.findViewById(R.id.tvUnDdayName);
					// Label is the title followed by the folder count in brackets, e.g. a title
					// Work with 3 folders gives Work(3).
					tvUnDdayName.setText(""+projectItem.getCtTitle()+"("+projectItem.getFolderCnt()+")");
					tvUnDdayName.setTextColor(Color.parseColor("#333333"));
					tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags()|Paint.FAKE_BOLD_TEXT_FLAG);

					llSubMainAddMenuBody.addView(itemView);


				} // end of for

			}

		}catch(Exception e) {

		}
	}

	/*****************************************************************
	 * 메소드명: popupClose
	 * 기능설명: 팝업창을 닫는다.
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void popupClose() {
		// Requires actMain to be a MainActivity; if the cast fails or vSubMain or its dialog field
		// is null, the exception is dropped and the dialog stays open. After a started job it
		// first refreshes the list when sLcSource is "list", or finishes the activity otherwise.
		try 
		{
			if(null!=actMain)
			{
				if(bProcessed)
				{
					if(sLcSource.equals("list"))
					{
						((MainActivity)actMain).vSubMain.initApply();						
					}else
					{
						((MainActivity)actMain).finish();
					}
				}

				((MainActivity)actMain).vSubMain.dlgCMProjectList.dismiss();
				((MainActivity)actMain).vSubMain.dlgCMProjectList.cancel();
				((MainActivity)actMain).vSubMain.dlgCMProjectList = null;
			}
		}
		catch (Exception e) 
		{
			
		}
	}

	/*****************************************************************
	 * 메소드명: onKeyDown
	 * 기능설명: 팝업창에서 키 이벤트를 처리한다. Back 키 시에
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public boolean onKeyDown(int kCode, KeyEvent event) {
		// Back goes through popupClose; returning true for every key code consumes all keys, not
		// only Back.
		switch (kCode) {
		case KeyEvent.KEYCODE_BACK:
			popupClose();
			break;
		default:
			break;
		}
		return true;
	}
	
	/*****************************************************************
	 * 메소드명: mUIThreadFncCallOne
	 * 기능설명: ui 쓰레드를 호출시에 사용 
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void mUIThreadFncCallOne() 
	{
		actMain.runOnUiThread(new Runnable(){
			public void run() {
				mUIThreadExecuteResultOne();
			}
		});

	}

	/*****************************************************************
	 * 메소드명: mUIThreadExecuteResultOne
	 * 기능설명: UI 처리를 담당한다. 
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void mUIThreadExecuteResultOne() 
	{
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
		// Runs on the UI thread: job 0 draws the loaded rows, jobs 1 and 2 close the dialog, and
		// with bProcessed set that close also refreshes or finishes.
		if(iLcProcNumber == 0)
		{
			outputMenuList();
		}else if(iLcProcNumber == 1)
		{
			popupClose();
		}else if(iLcProcNumber == 2)
		{
			popupClose();
		}
		
	}

	/*****************************************************************
	 * 메소드명: mThreadStartOne
	 * 기능설명: 목록 로딩, 복사, 이동 처리 쓰레드 
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	Runnable mThreadStartOne = new Runnable() {	
		public void run() {
			try {

				Log.i(TAG, ">mThreadStartOne Thread START ");
				// Runs off the UI thread; for jobs 1 and 2 selectedProjectItem is read here, so a
				// row must have been picked before OK starts them.
				if(iLcProcNumber == 0)
				{
					ProjectManager projectManager = new ProjectManager(actMain);
					arDdayInfo = projectManager.getCategoryItems("","","");
				}else if(iLcProcNumber == 1)
				{
					CategoryManager categoryManager = new CategoryManager(actMain);
					categoryManager.copyUpperProjectPostion(pkFolderEnterTime,selectedProjectItem.getEnterTime());
				}else if(iLcProcNumber == 2)
				{
					CategoryManager categoryManager = new CategoryManager(actMain);
					categoryManager.updatetUpperProjectPostion(pkFolderEnterTime,selectedProjectItem.getEnterTime());
				}
				
				// Reached only when the job did not throw; after an exception nothing is posted,
				// so the rows stay unbuilt or the dialog stays open.
				mUIThreadFncCallOne();

			} catch (Exception e) 
			{
				e.printStackTrace();
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
			}
		}
	};	

	@Override
	public void onClick(View view) {

	}
}
