/*
 * Edits the name of one category. The constructor builds the dialog at once, fills the field with
 * the current name, focuses it and forces the soft keyboard open. Pressing OK trims the text and
 * collapses double spaces. If anything remains, it starts a worker thread that stores the name
 * through CategoryManager.updateCategoryFolderName, and the UI thread then loads an interstitial,
 * reapplies the main view and closes. popupClose and the overridden dismiss both clear
 * vSubMain.dlgCtModify, and dismiss also hides the keyboard.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valravo.note.category.CategoryManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

/**
 * 카테고리 변경 화면 클래스.
 * @FileName DialogCategoryModify.java
 * @Package com.valravo.note
 * 
 */

/**
 * <pre>
 * 클래스 설명
 * 	- 카테고리 변경 화면 클래스
 * 
 * </pre>
 *
 */
class DialogCategoryModify extends Dialog implements View.OnClickListener {
	String TAG = "DialogCategoryModify";
	MainActivity actMain = null;
	/**
	 * Key of the category being renamed, fixed at construction.
	 */
	String sLcEnterTime  = "";
	/**
	 * Keyboard service, fetched in the constructor; it forces the keyboard open there and hides it
	 * in dismiss.
	 */
	InputMethodManager imm = null;
	/**
	 * Step selector for the worker and UI callbacks; only 0 is handled.
	 */
	int  iLcProcNumber   = 0;
	/**
	 * Cleaned name, written on the UI thread before the worker starts and read by the worker.
	 */
	String sLcCategoryName  = "";

	//처리 개체 선언
	TextView tvTitle;
	EditText etCategoryEnterName;
	Button btnAlertOk;
	Button btnAlertCancel;


	public DialogCategoryModify(MainActivity context, String sLpEnterTime, String sLpCategoryName) {
		super(context,R.style.CustomAlertDialog);
		sLcEnterTime = sLpEnterTime;
		actMain      = context;

		if(imm == null) {
			imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		}

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//빈 화면 터치시 닫기
		setCanceledOnTouchOutside(true);

		//화면 레이아웃 설정
		setContentView(R.layout.alert_category_modify);

		//활동 선언
		tvTitle = (TextView)findViewById(R.id.tvTitle);

		String sTitle = ResourceUtil.getResourceName(context,"Category modify",R.string.dialog_folder_modify);
		tvTitle.setText((""+sTitle));


		sTitle = ResourceUtil.getResourceName(context,"category name(ex:Sports)",R.string.hint_folder_name);
		etCategoryEnterName = (EditText)findViewById(R.id.etCategoryEnterName);
		// The field is prefilled with the current name; a null name would appear as the text null
		// because of the string concatenation.
		etCategoryEnterName.setText((""+sLpCategoryName));
		etCategoryEnterName.setHint((""+sTitle));

		btnAlertOk          = (Button)findViewById(R.id.btnAlertOk);
		btnAlertCancel      = (Button)findViewById(R.id.btnAlertCancel);


		//버튼 글자 채우기
		String sBtnOk = ResourceUtil.getResourceName(context,"Ok",R.string.button_ok);
		String sBtnCc = ResourceUtil.getResourceName(context,"Cancel",R.string.button_cancel);

		btnAlertOk.setText((""+sBtnOk));
		btnAlertCancel.setText((""+sBtnCc));

		btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));



		//입력필드 focus 처리
		etCategoryEnterName.requestFocus();
		// SHOW_FORCED opens the keyboard without a tap in the field; dismiss hides it again.
		imm.toggleSoftInputFromWindow(etCategoryEnterName.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);


		//취소 버튼 클릭시 이벤테 처리
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
			// Uses the same press and release coloring as OK; release closes through popupClose
			// without saving.
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));

						popupClose();

					}
					return true;
				}catch(Exception e) {
					Log.i(TAG,">onTouch error : "+ e.toString());
					return true;
				}
			}
		});


		//저장 버튼 클릭시 이벤테 처리
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if(event.getAction() == MotionEvent.ACTION_DOWN) {
						//터치가 된 상태
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					if(event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					if(event.getAction() == MotionEvent.ACTION_UP) {
						//터치에서 해제되는 상태 - 취소가 아닌 정상적인 클릭
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));

						//입력값 처리 - 앞, 뒤 공백 및 줄바꿈 제거
						String sRegisterName  = StringUtil.Nvl(etCategoryEnterName.getText().toString()).trim();

						//2칸 이상은 1칸의 공백으로 처리
						sRegisterName = StringUtil.Chg(sRegisterName, "  ", " ");


						//입력한 내용 확인
						sLcCategoryName = sRegisterName;

						// An empty name shows an alert whose OK button does nothing, and this
						// dialog stays open so the name can be retyped.
						if(sLcCategoryName.equals("")) {

							//안내 팝업 문구
							String sMsgTitle = ResourceUtil.getResourceName(actMain,"(R)Miso note",R.string.app_name);
							String sOkMsg    = ResourceUtil.getResourceName(actMain,"Ok",R.string.button_ok);
							String sMsg = ResourceUtil.getResourceName(actMain,"Input category name",R.string.msg_category_input);

							//팝업 생성 및 버튼 클릭시 이벤트 처리 하기
							AlertDialog.Builder builder = new AlertDialog.Builder(actMain, R.style.CustomAlertDialog);
							builder.setIcon(R.drawable.icon_character)
							.setTitle(sMsgTitle)
							.setMessage(sMsg)
							.setPositiveButton(sOkMsg, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							})
							.show();

						}else {
							//카테고리 명칭 변경하기
							try {

								//쓰레드 시작
								iLcProcNumber = 0;
								// sLcCategoryName is set before start, so the worker reads the
								// cleaned name; the dialog closes only after the save posts back.
								Thread myThread = new Thread(mThreadStartOne);
								myThread.start();


							}catch (Exception e) {
								Log.i(TAG,">onTouch : 저장시 에러 : "+ e.toString());

								//현재 팝업 닫기
								popupClose();
							}
						}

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
	 * 시스템의 현재시간 (밀리세컨드-천분의1초) 을 리턴한다.
	 * @return sResultEnterTime
	 */ 
	synchronized public String getEnterTime() {

		Log.i(TAG,">getEnterTime : 디비입력 시간을 가지고  간다 ");
		// Uses the digits of System.currentTimeMillis; a result longer than 13 characters keeps
		// only its first 13.
		String sResultEnterTime = System.currentTimeMillis()+"";


		//밀리세컨드 단위의 값이 13자리를 넘으면 13자리로 자른다.
		if(sResultEnterTime.length() > 13) {
			sResultEnterTime = sResultEnterTime.substring(0,13);
		}

		return sResultEnterTime;
	}







	/**
	 * 현재 팝업 닫기
	 */
	synchronized public void popupClose() {
		try {

			// Clears focus and reapplies the main view through initApply before closing.
			if(actMain != null && actMain.vSubMain != null) {

				try { 
					if(etCategoryEnterName != null) {
						etCategoryEnterName.clearFocus();
					}
				}catch(Exception e ) {}

				//적용하기
				actMain.vSubMain.initApply();

				// When dlgCtModify is this dialog, the overridden dismiss already sets it to null,
				// so the cancel and null steps below find nothing left to do.
				if(actMain.vSubMain.dlgCtModify != null) {actMain.vSubMain.dlgCtModify.dismiss();}
				if(actMain.vSubMain.dlgCtModify != null) {actMain.vSubMain.dlgCtModify.cancel();}
				if(actMain.vSubMain.dlgCtModify != null) {actMain.vSubMain.dlgCtModify = null;}
			}

		}catch(Exception e) {}
	}

	/**
	 * 하드웨어 백버튼을 누른 경우에 화면닫기
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK://종료
			popupClose();

			break;
		}
		return true;
	}




	/**
	 * 팝업 닫기
	 */
	@Override
	public void dismiss() {

		try {
			if(actMain != null) {

				try { 
					if(etCategoryEnterName != null) {
						etCategoryEnterName.clearFocus();
					}
				}catch(Exception e ) {}

				if(actMain.vSubMain != null) { 

					// The reference is cleared here too, so every route that ends in dismiss,
					// including cancel from an outside touch, drops it.
					if(actMain.vSubMain.dlgCtModify != null) actMain.vSubMain.dlgCtModify = null;
				}

				// Hides the keyboard forced open in the constructor; failures are swallowed so
				// that super.dismiss below still runs.
				imm.hideSoftInputFromWindow(etCategoryEnterName.getWindowToken(), 0);
				actMain.vSubMain.hiddenKeyboard();
			}
		}catch(Exception e) 
		{}

		// Placed outside the try, so the window closes even when cleanup fails.
		super.dismiss();
	}





	/**
	 * [처리] 쓰레드 및 그외 정보를 위한 메소드 구현 - 2 : 1번째 쓰레드 쓰레드 변수 정의 - UI
	 */
	Runnable mThreadStartOne = new Runnable() {
		public void run() {
			try{
				Log.i(TAG,">mThreadStartOne Thread START ");

				if(iLcProcNumber == 0) {

					// Stores the new name off the UI thread; if this throws, the UI step is
					// skipped and the dialog stays open.
					CategoryManager ctManager = new CategoryManager(actMain);

					//카테고리 명칭 변경하기
					ctManager.updateCategoryFolderName(sLcEnterTime,sLcCategoryName);
				}

				mUIThreadFncCallOne();

			}catch(Exception e){
				e.printStackTrace();
				Log.i(TAG,">mThreadStartOne Thread 예외 발생 ");
			}

		}
	};

	public synchronized void mUIThreadFncCallOne() {

		// Posts the result step to the main thread, since it touches views and closes the dialog.
		actMain.runOnUiThread(new Runnable() {
			public void run() {

				mUIThreadExecuteResultOne();
			}
		});
	}


	public synchronized void mUIThreadExecuteResultOne() {

		Log.i(TAG,">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");


		// initApply runs here and again inside popupClose, so the main view is reapplied twice
		// after a save.
		if(iLcProcNumber == 0) {

			//광고하기
			actMain.vSubMain.loadInterstitial();

			//적용하기
			if(actMain.vSubMain != null) {actMain.vSubMain.initApply();}
			//팝업 닫기
			popupClose();
		}

	}



	/**
	 * 클릭 이벤트 - 별도 처리 없음
	 */
	@Override
	public void onClick(View view) {}


}
