/*
 * Collects a category group name and a numeric priority, then inserts a new group through
 * ProjectManager on a background thread. The OK touch handler validates the input, puts the name
 * in sLcProjectName and starts mThreadStartOne. That runnable checks for a duplicate name, writes
 * the row and records the outcome in sLcAddYn. mUIThreadFncCallOne then posts
 * mUIThreadExecuteResultOne to the UI thread, which closes the dialog on success or shows an alert
 * for a duplicate. popupClose and the dismiss override both clear the activity view's
 * dlgProjectAdd reference.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressWarnings("ALL")
class DialogProjectAdd extends Dialog
	implements android.view.View.OnClickListener {

	ActProject actMain = null;
	String	TAG			= "DialogProjectAdd";		//로그 표시용 태그
	TextView	tvTitle;
	
	EditText	etProjectPriority;   // 우선순위 입력화면 
	EditText	etCategoryEnterName;			// 프로젝트 이름 
	ImageView   ibPopPriorityClear;		// 값초기화 이미지 버튼 
	Button		btnAlertOk;
	Button		btnAlertCancel;

	/**
	 * Parsed priority read by the worker thread; the OK handler writes it before starting the
	 * thread.
	 */
	int iLcPriority = 0; //우선순위 
	boolean bSaveYN=true;  //O.K버튼을 누른여부
	InputMethodManager imm=null;
	
	//그룹추가 시작 
	int iLcProcNumber=0;
	String sLcProjectName=""; //프로젝트 이름
	/**
	 * Outcome of the add: Y means inserted, N means the name already exists, E means the insert
	 * threw. The UI step acts only on Y and N, so E leaves the dialog open with no message.
	 */
	String sLcAddYn="N";   //그룹 추가여부 
	
	/***
	 * 
	 * @param context 생성자로 넘어온 Activity를 받을 변수
	 * 
	 ***/
	public DialogProjectAdd(ActProject context) {
		super(context, R.style.CustomAlertDialog);
		actMain = context;
		// Field initializers run before the constructor body, so imm is null here and the service
		// is fetched every time.
		if(imm==null){
			imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.alert_project_add);
		
		tvTitle    		= (TextView) findViewById(R.id.tvTitle);
		String sLcTitle = ResourceUtil.getResourceName(context, "Category add", R.string.dialog_project_add);
		tvTitle.setText(""+sLcTitle);

		//프로젝트 이름 셋팅
		sLcTitle = ResourceUtil.getResourceName(context, "Category group name(ex:Life)", R.string.hint_project_name);
		etCategoryEnterName  = (EditText) findViewById(R.id.etCategoryEnterName);
		etCategoryEnterName.setText("");
		etCategoryEnterName.setHint(""+sLcTitle);

		//프로젝트 우선순위 셋팅 
		etProjectPriority  = (EditText) findViewById(R.id.etProjectPriority);
		// Default priority 99999 comes out of PrioritySetting unchanged, the largest value that
		// still fits five digits.
		etProjectPriority.setText("99999");
		ibPopPriorityClear   = (ImageView) findViewById(R.id.ibPopPriorityClear);
		ibPopPriorityClear.setAdjustViewBounds(true);
		// Releasing the clear icon hides the keyboard, empties the priority field, focuses it and
		// toggles the keyboard with SHOW_FORCED so a new number can be typed.
		ibPopPriorityClear.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if (event.getAction() == MotionEvent.ACTION_UP) {
						imm.hideSoftInputFromWindow(etProjectPriority.getWindowToken(), 0);
						etProjectPriority.setText("");
						etProjectPriority.requestFocus();
						imm.toggleSoftInputFromWindow(etProjectPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);								
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});

		btnAlertOk = (Button) findViewById(R.id.btnAlertOk);
		btnAlertCancel = (Button) findViewById(R.id.btnAlertCancel);
		String sLcBtnOkVal     = ResourceUtil.getResourceName(context, "Ok", R.string.button_ok);
		String sLcBtnCancelVal = ResourceUtil.getResourceName(context, "Cancel", R.string.button_cancel);
		btnAlertOk.setText(""+sLcBtnOkVal);
		btnAlertCancel.setText(""+sLcBtnCancelVal);
		btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA")); 
		btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA")); 
		
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						bSaveYN = false;
						popupClose();
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						bSaveYN = true;
						// This local String shadows the int field of the same name, which is why
						// the parse result is assigned through DialogProjectAdd.this.
						String iLcPriority = "";
						iLcPriority = etProjectPriority.getText().toString();
						// A blank priority becomes 0. Non-numeric text or a number beyond int
						// range shows a message, the dialog stays open and nothing is saved.
						if(iLcPriority.equals("")){
							iLcPriority = "0";
						}
						try{
							DialogProjectAdd.this.iLcPriority = Integer.parseInt(iLcPriority); 
						}catch(NumberFormatException nfe){
							Toast.makeText(actMain, "Enter a whole number for the priority.", Toast.LENGTH_SHORT).show();
							return true;
						}
						// The name is null-guarded and trimmed, then passed to StringUtil.Chg with
						// a double and a single space, before the emptiness check.
						String sLcEnterName = StringUtil.Nvl(etCategoryEnterName.getText().toString()).trim();
						sLcEnterName = StringUtil.Chg(sLcEnterName,"  "," ");
						if(sLcEnterName.equals("")){
							//이름을 입력해 달라고 메세지 창을 띄운다 
							String sLcReTitle  = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
					    	String sLcReBtnOk  = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
					    	String sLcReConfirm = ResourceUtil.getResourceName(actMain, "Input group name", R.string.msg_project_input);
					    	// The prompt's OK button does nothing, and this dialog stays open with
					    	// its input for another try.
					    	new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
					    	.setIcon(R.drawable.icon_character)
					    	.setTitle(sLcReTitle)
					    	.setMessage(sLcReConfirm)
					    	.setPositiveButton(sLcReBtnOk, new DialogInterface.OnClickListener() {
					    		@Override
					    		public void onClick(DialogInterface dialog, int which) {
					    			
					    		}
					    	})
					    	.show();
					    	
						}else{
							// The name and process number reach the worker only through fields, so
							// they must be set before start().
							sLcProjectName = sLcEnterName;
							iLcProcNumber = 0;
							Thread mThreadStart = new Thread(mThreadStartOne);
							mThreadStart.start();
						}
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		
	}

	/**
	 * 
	 * description : 엔터를 누른 시간을 구한다
	 */
	public synchronized String getEnterTime(){
		// Uses the current epoch milliseconds as text for the new group's key. A value longer than
		// 13 digits keeps only its first 13; for example, 1234567890123 has 13 digits and passes
		// unchanged.
		Log.i(TAG,">getEnterTime : 디비입력 시간을 가지고  간다 ");
		String sLcReVal = ""+System.currentTimeMillis();  //현재시간 
		int iLcLen = sLcReVal.length();
		if (iLcLen > 13){
			sLcReVal = sLcReVal.substring(0,13);  //13자리 까지만 가지고 온다 
		}
		return sLcReVal;
	}

	/**
	 * 
	 * description : 우선순위를 정수를 5자리 문자로 바꾼다  예--> 1 => 00001 
	 */
	public synchronized String PrioritySetting(int iPriority){
		// Left-pads with zeros to five characters: 7 gives 00007, 420 gives 00420, 99999 stays
		// 99999, and 123456 keeps all six digits. The fixed width keeps text order the same as
		// numeric order from 0 through 99999.
		String sLcReVal = "";
		if (iPriority<10){
			sLcReVal = "0000"+iPriority;
		}else if (iPriority<100){
			sLcReVal = "000"+iPriority;
		}else if (iPriority<1000){
			sLcReVal = "00"+iPriority;
		}else if (iPriority<10000){
			sLcReVal = "0"+iPriority;
		}else{
			sLcReVal = ""+iPriority;
		}
		return sLcReVal;
	}
	/**
	 * 
	 * description : 팝업창을 종료한다 
	 */
	public synchronized void popupClose(){
		try{
			if(actMain!=null){
				try {
					if(etCategoryEnterName!=null){
						etCategoryEnterName.clearFocus(); 
					}
					if(etProjectPriority!=null){
						etProjectPriority.clearFocus();
					}
				} catch (Exception e) {
				}
				// initApply refreshes the project view before closing. If the held dlgProjectAdd
				// is this dialog, the dismiss override below already sets the field to null, so
				// the cancel and reset checks that follow find nothing to do.
				if (actMain.vSubProject != null) {
					actMain.vSubProject.initApply();
					if (actMain.vSubProject.dlgProjectAdd != null) {
						actMain.vSubProject.dlgProjectAdd.dismiss();
					}
					if (actMain.vSubProject.dlgProjectAdd != null) {
						actMain.vSubProject.dlgProjectAdd.cancel();
					}
					if (actMain.vSubProject.dlgProjectAdd != null) {
						actMain.vSubProject.dlgProjectAdd = null;
					}
				}
			}
		}catch(Exception e){
		}
	}
	
	/**
	 * 
	 * description : 뒤로가기 버튼이 눌렸을때 처리 이벤트를 구현하기 위한것
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				popupClose();
				return true;
			default :
				// Keys other than back keep Dialog's default handling.
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void dismiss() {
		// Runs for every dismissal, including popupClose and a touch outside, because cancel also
		// ends in dismiss. Clearing focus, dropping the view's reference and hiding the keyboard
		// all sit inside try, so any failure is swallowed and super.dismiss still closes the
		// window.
		try {
			if(actMain!=null){
				try {
					if(etCategoryEnterName!=null){
						etCategoryEnterName.clearFocus(); 
					}
					if(etProjectPriority!=null){
						etProjectPriority.clearFocus();
					}
				} catch (Exception e) {
				}
				if (actMain.vSubProject != null) {
					if (actMain.vSubProject.dlgProjectAdd != null) {
						actMain.vSubProject.dlgProjectAdd = null;
					}
				}
				imm.hideSoftInputFromWindow(etCategoryEnterName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etProjectPriority.getWindowToken(), 0);
				// The view's own hiddenKeyboard runs after both field-level hides.
				actMain.vSubProject.hiddenKeyboard();
			}
		} catch (Exception e) {
		}
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		
	}
	/************************************************************************************************
	 * 
	 * 1. 그룹추가
	 * 
	 ************************************************************************************************/
	Runnable mThreadStartOne = new Runnable() {
		@Override
		public synchronized void run() {
			try{
				Log.i(TAG,">mThreadStartOne Thread START ");
				if (iLcProcNumber==0){
					//그룹 추가한다	
					ProjectManager sManager = new ProjectManager(actMain);
					//중복되는 프로젝트 이름이 있는지 찾는다 
					if (!sManager.getProjectExistKey(sLcProjectName).equals("-1")){
						sLcAddYn = "N";   //이미 존재하는 이름일 경우 추가 실패로 여긴다 
					}else{
						try {
							// The insert uses a key from getEnterTime, the creation time as
							// yyyyMMddHHmmss, the zero-padded priority and the fixed colour
							// #CFD8DC; the remaining arguments are empty or "N".
							String sLcDdayNo  = getEnterTime();
							String sLcInsDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
							String sLcPriority= PrioritySetting(iLcPriority);  //우선순위 정렬 
							sManager.addProjectItem(sLcInsDate, sLcProjectName, sLcDdayNo,"","N",""
									,sLcPriority,"#CFD8DC");
							sLcAddYn = "Y";
						} catch (Exception e) {
							//예외 발생시 일단은 오류 메세지는 띄우지 않는다 
							Log.i(TAG,">onTouch : 저장시 에러 : "+e.toString());
							sLcAddYn = "E";
						}
					}
				}
				//스레드가 수행해야할 결과를 UI에 반영하기 위해 호출 
				mUIThreadFncCallOne();
			}catch(Exception e){
				e.printStackTrace();
				Log.i(TAG,">mThreadStartOne Thread 예외 발생 ");
			}
		}
	};
	
	//스레드가 수행해야할 결과를 UI에 반영하기 위해 호출하는 메소드 
	public synchronized void mUIThreadFncCallOne(){
		// runOnUiThread is needed because the dialog and alert below may only be touched from the
		// main thread.
		actMain.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mUIThreadExecuteResultOne();
			}
		});
	}
	//Main Thread로 부터 호출되는 메소드 
	public synchronized void mUIThreadExecuteResultOne(){
		Log.i(TAG,">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
		if (iLcProcNumber==0){
			//그룹 추가한 경우 
			if (sLcAddYn.equals("Y")){
				// Success closes through popupClose, which also refreshes the list through
				// initApply.
				popupClose();
			}else if (sLcAddYn.equals("N")){
				String sLcReTitle  = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
		    	String sLcReBtnOk  = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		    	String sLcReConfirm = ResourceUtil.getResourceName(actMain, "The same group exists", R.string.msg_project_exist);
		    	new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
		    	.setIcon(R.drawable.icon_character)
		    	.setTitle(sLcReTitle)
		    	.setMessage(sLcReConfirm)
		    	.setPositiveButton(sLcReBtnOk, new DialogInterface.OnClickListener() {
		    		@Override
		    		public void onClick(DialogInterface dialog, int which) {
		    			
		    		}
		    	})
		    	.show();
			}
		}
	}
	/************************************************************************************************
	 * end 그룹추가
	 ************************************************************************************************/
}
