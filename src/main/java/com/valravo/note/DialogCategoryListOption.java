/*
 * Shows the option menu for one category. The constructor stores the category's enter time and
 * starts a worker thread that loads its CategoryItem through CategoryManager. The worker then
 * posts to the UI thread, where UISetting labels each row and attaches its touch listener. Because
 * listeners are attached only after the load, ctUnit is set before any row can act on it. A
 * released row hands ctUnit, or its enter time and title, to a method on actMain.vSubMain and then
 * closes this menu through popupClose, which dismisses the dialog held in
 * vSubMain.dlgCategoryListOption and clears that reference.
 */
package com.valravo.note;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.util.ResourceUtil;

/**
 * 카테고리 관리 화면 클래스.
 * @FileName DialogCategoryListOption.java
 * @Package com.valravo.note
 * 
 */

/**
 * <pre>
 * 클래스 설명
 * 	- 카테고리 관리 화면 클래스
 * 
 * </pre>
 *
 */
class DialogCategoryListOption extends Dialog implements android.view.View.OnClickListener {

	/**
	 * Log tag used by every Log call in this dialog.
	 */
	String TAG = "DialogCategoryListOption";

	/**
	 * Owning activity; its vSubMain supplies every action target and holds the reference that
	 * popupClose clears.
	 */
	MainActivity actMain = null;


	/**
	 * Key of the category to load; the worker thread passes it to CategoryManager.getCategoryItem.
	 */
	String sLcEnterTime = "";
	/**
	 * Selects the step that the worker and UI callbacks run; only 0 is handled, and the
	 * constructor sets it to 0 before starting the thread.
	 */
	int iLcProcNumber   = 0;


	//처리 개체 선언
	TextView tvTitle;
	/**
	 * Row labels, each filled by UISetting from ResourceUtil with an English fallback text.
	 */
	TextView tvImportant;
	TextView tvRename;
	TextView tvColor;
	TextView tvDelete;
	TextView tvCopyCategory;
	TextView tvMoveCategory;
	TextView tvExportData;

	/**
	 * Touchable rows; each gets a listener that highlights on press and runs its action on
	 * release.
	 */
	LinearLayout llImportant;
	LinearLayout llRename;
	LinearLayout llColor;
	LinearLayout llDelete;
	LinearLayout llCopyCategory;
	LinearLayout llMoveCategory;
	LinearLayout llExportData;


	//카테고리 정보
	CategoryItem ctUnit = null;




	public DialogCategoryListOption(MainActivity context, String sLpEnterTime, String sLpProjectName) {
		super(context,R.style.CustomAlertDialog);
		actMain = context;
		// requestWindowFeature must come before setContentView, and both run before the thread
		// starts, so the views exist when UISetting looks them up later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//빈 화면 터치시 닫기
		setCanceledOnTouchOutside(true);

		//화면 레이아웃 설정
		setContentView(R.layout.alert_category_list_menu);

		sLcEnterTime = sLpEnterTime;

		iLcProcNumber = 0;
		// sLcEnterTime and iLcProcNumber are assigned before Thread.start, so the worker thread is
		// guaranteed to see them.
		Thread myThread = new Thread(mThreadStartOne);
		myThread.start();
	}





	/**
	 * 현재 팝업 닫기
	 */
	synchronized public void popupClose() {
		try {

			// Closes through the reference held by vSubMain rather than through this, so nothing
			// happens when that reference is already null; any exception is swallowed.
			if(actMain != null && actMain.vSubMain != null && actMain.vSubMain.dlgCategoryListOption != null) {
				actMain.vSubMain.dlgCategoryListOption.dismiss();
				actMain.vSubMain.dlgCategoryListOption.cancel();
				// Clearing the reference makes a second popupClose call a no-op.
				actMain.vSubMain.dlgCategoryListOption = null;
			}

		}catch(Exception e) {}
	}




	/**
	 * 개체로부터 ui 개체에 대한 이벤트 설정
	 */
	synchronized public void UISetting() {

		//활동 선언
		tvTitle = (TextView)findViewById(R.id.tvTitle);

		// Each label comes from ResourceUtil with the given text as a fallback; concatenating with
		// an empty string turns a null result into the text null instead of failing.
		String sTitle = ResourceUtil.getResourceName(actMain,"Options",R.string.alert_options);
		tvTitle.setText((""+sTitle));

		sTitle = ResourceUtil.getResourceName(actMain,"Important",R.string.popup_item_important);
		tvImportant = (TextView)findViewById(R.id.tvImportant);
		tvImportant.setText((""+sTitle));

		sTitle = ResourceUtil.getResourceName(actMain,"Rename",R.string.popup_item_rename);
		tvRename = (TextView)findViewById(R.id.tvRename);
		tvRename.setText((""+sTitle));

		sTitle = ResourceUtil.getResourceName(actMain,"Color",R.string.alert_color);
		tvColor = (TextView)findViewById(R.id.tvColor);
		tvColor.setText((""+sTitle));
		
		sTitle = ResourceUtil.getResourceName(actMain,"Delete",R.string.popup_item_delete);
		tvDelete = (TextView)findViewById(R.id.tvDelete);
		tvDelete.setText((""+sTitle));

		sTitle = ResourceUtil.getResourceName(actMain,"Copy category",R.string.popup_item_copy_folder);
		tvCopyCategory = (TextView)findViewById(R.id.tvCopyCategory);
		tvCopyCategory.setText((""+sTitle));
		
		sTitle = ResourceUtil.getResourceName(actMain,"Move category",R.string.popup_item_move_folder);
		tvMoveCategory = (TextView)findViewById(R.id.tvMoveCategory);
		tvMoveCategory.setText((""+sTitle));
		
		sTitle = ResourceUtil.getResourceName(actMain,"Export data",R.string.popup_item_export_data);
		tvExportData   = (TextView)findViewById(R.id.tvExportData);
		tvExportData.setText((""+sTitle));

		//중요도 설정 클릭
		llImportant  = (LinearLayout) findViewById(R.id.llImportant);
		// Touch listeners are used instead of click listeners: ACTION_DOWN paints the press color,
		// ACTION_CANCEL restores white, and only ACTION_UP runs the action, so a cancelled press
		// does nothing. Returning true for every event, including DOWN, keeps the later UP event
		// coming to this listener.
		llImportant.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// Passes the loaded item along with its enter time and title to the
						// priority popup, then closes this menu.
						actMain.vSubMain.showCategoryPriorityPopup(ctUnit.getEnterTime(),ctUnit.getCtTitle(),ctUnit);
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					// Any exception from the action is logged and the event still counts as
					// consumed; popupClose is then skipped, so the menu stays open.
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//이름설정 클릭
		llRename  = (LinearLayout) findViewById(R.id.llRename);
		llRename.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// The rename popup gets only the enter time and title, not the item
						// itself.
						actMain.vSubMain.showCategoryModifyPopup(ctUnit.getEnterTime(),ctUnit.getCtTitle());
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});

		//색상설정 클릭
		llColor  = (LinearLayout) findViewById(R.id.llColor);
		llColor.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// The color popup receives the same two values as the rename popup.
						actMain.vSubMain.showMemoColorSettingPopup(ctUnit.getEnterTime(),ctUnit.getCtTitle());
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//카테고리 삭제 클릭
		llDelete  = (LinearLayout) findViewById(R.id.llDelete);
		llDelete.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// Deletion goes through vSubMain.deleteConfirm with the whole item; this
						// menu closes right after that call returns.
						actMain.vSubMain.deleteConfirm(ctUnit);
						//현재 팝업 닫기
						popupClose();

					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//카테고리 복사하기 클릭
		llCopyCategory  = (LinearLayout) findViewById(R.id.llCopyCategory);
		llCopyCategory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					// Differs from the move row only in passing "Copy" instead of "Move" to
					// showCMProjectListPopup.
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));

						//카테고리 복사하기 선택 화면 띄우기
						actMain.vSubMain.showCMProjectListPopup("Copy",ctUnit.getEnterTime());
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//카테고리 이동하기 클릭
		llMoveCategory = (LinearLayout) findViewById(R.id.llMoveCategory);
		llMoveCategory.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					// Same list popup as the copy row, called with "Move" and the category's enter
					// time.
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));

						//카테고리 이동하기 선택 화면 띄우기
						actMain.vSubMain.showCMProjectListPopup("Move",ctUnit.getEnterTime());
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//엑셀 파일로 데이터를 내보내기 클릭
		llExportData = (LinearLayout) findViewById(R.id.llExportData);
		llExportData.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {

					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					// Passes the whole item to vSubMain.saveXls, then closes this menu.
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));

						//카테고리에 대하여 엑셀파일로 저장하기 진행
						actMain.vSubMain.saveXls(ctUnit);
						//현재 팝업 닫기
						popupClose();
					}

					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});

	}




	/**
	 * 하드웨어 백버튼을 누른 경우에 화면닫기
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning true reports every key as handled, so only back acts and all other keys are
		// swallowed.
		case KeyEvent.KEYCODE_BACK://종료
			popupClose();

			break;
		}
		return true;
	}



	/**
	 * 클릭 이벤트 - 별도 처리 없음
	 */
	@Override
	public void onClick(View view) {
	}




	/**
	 * 쓰레드 및 그외 정보를 위한 메소드 구현 - 2 : 1번째 쓰레드 쓰레드 변수 정의 - UI
	 */
	Runnable mThreadStartOne = new Runnable() {
		// Runs off the UI thread so the category lookup does not block it. If the lookup throws,
		// mUIThreadFncCallOne is never reached, UISetting does not run and the rows get no
		// listeners.
		public void run() {
			try{
				Log.i(TAG,">mThreadStartOne Thread START ");

				if(iLcProcNumber == 0) {
					
					//카테고리 정보 세팅
					CategoryManager ctTemp = new CategoryManager(actMain);
					ctUnit = ctTemp.getCategoryItem(sLcEnterTime);
				}

				mUIThreadFncCallOne();

			}catch(Exception e){
				e.printStackTrace();
				Log.i(TAG,">mThreadStartOne Thread 예외 발생 ");
			}

		}
	};

	public synchronized void mUIThreadFncCallOne() {

		// Views may only be touched on the main thread, so the UI step is posted there through
		// runOnUiThread.
		actMain.runOnUiThread(new Runnable() {
			public void run() {

				mUIThreadExecuteResultOne();
			}
		});
	}


	public synchronized void mUIThreadExecuteResultOne() {

		Log.i(TAG,">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");


		// For step 0, UISetting runs once, after the load has filled ctUnit.
		if(iLcProcNumber == 0) {

			UISetting();
		}

	}



}
