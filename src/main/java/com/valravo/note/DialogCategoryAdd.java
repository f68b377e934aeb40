/*
 * Shows a dialog that adds a category under the project whose key is stored in the shared
 * preference main_project_enter_time. The OK handler checks the priority and the name on the UI
 * thread, keeps them in iLcPriority and sLcCategoryName, and starts mThreadStartOne, which runs
 * addProc and posts mUIThreadExecuteResultOne. addProc records its outcome in sLcAddYN ("Y" added,
 * "N" already present, "E" error), and the UI callback shows a matching message before popupClose
 * refreshes the main view and closes. The dismiss override hides the keyboard and clears the
 * MainActivity reference to the dialog on each close, including outside touches.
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
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valravo.note.category.CategoryManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relies on MainActivity.vSubMain.dlgCategoryAdd pointing at this dialog, since popupClose closes
 * through that field.
 */
class DialogCategoryAdd extends Dialog implements View.OnClickListener{

	String TAG = "DialogCategoryAdd";
	TextView tvTitle = null;
	MainActivity  actMain = null;
	
	EditText etCategoryEnterName,etCategoryPriority;
	ImageView ibPopPriorityClear;
	Button btnAlertOk,btnAlertCancel;
	
	/**
	 * Parsed on the UI thread before the worker starts, then padded by PrioritySetting inside
	 * addProc.
	 */
	int iLcPriority = 0;
	/**
	 * Used to force the keyboard up on open and on priority clear, and to hide it in dismiss.
	 */
	InputMethodManager imm = null;
	/**
	 * Starts as "N"; every path through addProc assigns it before the UI callback reads it.
	 */
	String sLcAddYN = "N";
	/**
	 * Name handed from the OK handler to the worker thread, which reads it in addProc.
	 */
	String sLcCategoryName = "";
	
	/*****************************************************************
	 * 생성자
	 * 기능설명: 카테고리 추가 다이얼로그 화면을 세팅한다.
	 * 입력 파라미터: actMain
	 ******************************************************************/
	public DialogCategoryAdd(MainActivity actMain) {
		super(actMain,R.style.CustomAlertDialog);
		this.actMain = actMain;

		if(imm == null)
		{
			imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);

		setContentView(R.layout.alert_category_add);
 		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		
		String sLcMsg = "";		
		sLcMsg = ResourceUtil.getResourceName(actMain, "Category add", R.string.dialog_folder_add);
		tvTitle.setText(String.valueOf(""+sLcMsg));
		
		sLcMsg = ResourceUtil.getResourceName(actMain, "category name(ex:Sports)", R.string.hint_folder_name);
		etCategoryEnterName = (EditText)findViewById(R.id.etCategoryEnterName);
		etCategoryEnterName.setText("");
		etCategoryEnterName.setHint(String.valueOf(""+sLcMsg));

		String sLc = "";
		// Default priority 99999 has five digits, so PrioritySetting keeps it unchanged.
		sLc = "99999";
		etCategoryPriority = (EditText)findViewById(R.id.etCategoryPriority);
		etCategoryPriority.setText(""+sLc);
		
		ibPopPriorityClear = (ImageView)findViewById(R.id.ibPopPriorityClear); 
		ibPopPriorityClear.setAdjustViewBounds(true);
		// Clearing the priority hides the keyboard, empties the field, focuses it and forces the
		// keyboard up again so a new value can be typed straight away.
		ibPopPriorityClear.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View view, MotionEvent event) {

				try {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
						imm.hideSoftInputFromWindow(etCategoryPriority.getWindowToken(), 0);
						etCategoryPriority.setText("");
						etCategoryPriority.requestFocus();
						imm.toggleSoftInputFromWindow(etCategoryPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
						
					}

				}catch(Exception e) {
					Log.i(TAG, ">onTouch error : "+e.toString());
				}
				return true;
			}	
		});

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

		
		// The name field gets focus and the keyboard is forced up as soon as the dialog is built.
		etCategoryEnterName.requestFocus();
		imm.toggleSoftInputFromWindow(etCategoryEnterName.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		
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

						// Cancel also goes through popupClose, which calls initApply on the main
						// view even though nothing was added.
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
						
						String sLcPrority = etCategoryPriority.getText().toString();
						// An empty priority counts as 0. Non-numeric text shows a message and
						// nothing is saved.
						if(sLcPrority.equals(""))
						{
							sLcPrority = "0";
						}
						
						try
						{
							iLcPriority = Integer.parseInt(sLcPrority);
						}catch(NumberFormatException nfe)
						{
							Toast.makeText(actMain, "Enter a whole number for the priority.", Toast.LENGTH_SHORT).show();
							return true;
						}
						
						// The name passes through StringUtil.Nvl, then trim, then StringUtil.Chg
						// with a double space and a single space; the empty check below uses this
						// result.
						String sLcName = StringUtil.Chg(StringUtil.Nvl(etCategoryEnterName.getText().toString()).trim(),"  "," ");
                        actMain.getSharePreferenceStringValue("main_project_enter_time");
						// An empty name opens an alert and leaves this dialog open for another
						// try; no thread starts and nothing is saved.
						if(sLcName.equals(""))
						{
							String sLcMsg = "";		
							sLcMsg = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);

							final String sLcTitle = sLcMsg;
							sLcMsg = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);

							final String sLcOk = sLcMsg;
							sLcMsg = ResourceUtil.getResourceName(actMain, "Input category name", R.string.msg_category_input);

							final String sLcMessage = sLcMsg;


							new AlertDialog.Builder(actMain,R.style.CustomAlertDialog)
							.setIcon(R.drawable.icon_character)
							.setTitle(sLcTitle)
							.setMessage(sLcMessage)
							.setPositiveButton(sLcOk, new DialogInterface.OnClickListener(){
								public void onClick(DialogInterface dialog, int whichButton){
								}
							})		             
							.show();
						} else
						{
							// Stored in a field first because the worker thread reads it in
							// addProc.
							sLcCategoryName = sLcName;
							new Thread(mThreadStartOne).start();
						}
					}
				}catch(Exception e) {
					
				}
				return true;
			}	
		});

	}
	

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
	
	/**
	 * Left-pads to five digits by range: 7 gives 00007, 42 gives 00042, 9999 gives 09999, and
	 * values from 10000 up are kept as they are, e.g. 123456. With a fixed width, text order of
	 * the results matches numeric order for 0 to 99999. A negative value such as -5 falls in the
	 * first branch and gives 0000-5.
	 */
	public synchronized String PrioritySetting(int piPriority)
	{
		int iLcPriority = piPriority;
		String sResult = "";
		if(iLcPriority < 10)
		{
			sResult = "0000"+iLcPriority;
		}else if(iLcPriority < 100)
		{
			sResult = "000"+iLcPriority;
		}else if(iLcPriority < 1000)
		{
			sResult = "00"+iLcPriority;
		}else if(iLcPriority < 10000)
		{
			sResult = "0"+iLcPriority;
		}else
		{
			sResult = ""+iLcPriority;
		}
		return sResult;
	}

	/*****************************************************************
	 * 
	 * 메소드명: popupClose
	 * 기능설명: 팝업창을 닫는다.
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void popupClose() {
		// Clears focus from both fields, refreshes through initApply, then dismisses via
		// vSubMain.dlgCategoryAdd. When that field holds a DialogCategoryAdd, its dismiss override
		// nulls the field, so the cancel and null steps below find null and are skipped. With
		// vSubMain null nothing is dismissed.
		try 
		{
			if(null!=actMain)
			{
				try
				{
					if(etCategoryEnterName != null)
					{
						etCategoryEnterName.clearFocus();
					}
					if(etCategoryPriority != null)
					{
						etCategoryPriority.clearFocus();
					}
				}catch(Exception e)
				{
					
				}
				
				if(actMain.vSubMain != null)
				{
					actMain.vSubMain.initApply();
					
					if(actMain.vSubMain.dlgCategoryAdd != null)
					{
						actMain.vSubMain.dlgCategoryAdd.dismiss();
					}
					
					if(actMain.vSubMain.dlgCategoryAdd != null)
					{
						actMain.vSubMain.dlgCategoryAdd.cancel();
					}
					
					if(actMain.vSubMain.dlgCategoryAdd != null)
					{
						actMain.vSubMain.dlgCategoryAdd = null;
					}
				}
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
	
	@Override
	public void dismiss()
	{
		try
		{
			if(actMain != null)
			{
				try
				{
					if(etCategoryEnterName != null)
					{
						etCategoryEnterName.clearFocus();
					}
					if(etCategoryPriority != null)
					{
						etCategoryPriority.clearFocus();
					}
				}catch(Exception e)
				{
					
				}
				if(actMain.vSubMain != null)
				{
					if(actMain.vSubMain.dlgCategoryAdd != null)
					{
						actMain.vSubMain.dlgCategoryAdd = null;
					}
				}

				// The keyboard is hidden against both fields because either one may hold focus.
				imm.hideSoftInputFromWindow(etCategoryEnterName.getWindowToken(), 0);
				imm.hideSoftInputFromWindow(etCategoryPriority.getWindowToken(), 0);
				
				actMain.vSubMain.hiddenKeyboard();
			}
		}catch(Exception e)
		{
			
		}
		super.dismiss();
		
	}
	
	/*****************************************************************
	 * 메소드명: addProc
	 * 기능설명: 추가 기능 
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	public synchronized void addProc() 
	{
		try
		{
			String sLcProjectEnterTime = actMain.getSharePreferenceStringValue("main_project_enter_time");
			CategoryManager categoryManager = new CategoryManager(actMain);
			String sLcCate = categoryManager.getFolderExistKey(sLcProjectEnterTime,sLcCategoryName);
			
			if(!sLcCate.equals("-1"))
			{
				// sLcAddYN becomes "Y" only after a successful insert. A failed insert sets "E"
				// and shows an error message instead of the "exists" message.
				sLcAddYN = "N";
			}else
			{
				String sLcKey = getEnterTime(); 

				SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
				String sLcTime = sdfNow.format(new Date(System.currentTimeMillis()));

				String sLcPriority = PrioritySetting(iLcPriority);
				
				try
				{
					categoryManager.addCategoryItem(sLcTime,sLcCategoryName,sLcKey,"","N","",sLcProjectEnterTime,sLcPriority,"#CFD8DC");
					sLcAddYN = "Y";
				}catch(Exception e) 
				{
					Log.i(TAG, ">onTouch : 저장시 에러 : "+e.toString());
					sLcAddYN = "E";
				}
			}	
		}catch(Exception e) 
		{
			// A failure in the lookup, including a null result making equals throw, also reports
			// "E".
			sLcAddYN = "E";
			
		}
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
		// Runs on the UI thread after addProc. On "Y" it calls vSubMain.loadInterstitial and then
		// initApply before popupClose, which calls initApply once more.
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
	
		// All outcomes end in popupClose, so the dialog closes whether or not anything was added.
		if(sLcAddYN.equals("E"))
		{
			Toast.makeText(actMain, "The category could not be saved.", Toast.LENGTH_LONG).show();
		}else if(sLcAddYN.equals("N"))
		{
			String sLcMsg = "";		
			sLcMsg = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);

			final String sLcTitle = sLcMsg;
			sLcMsg = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);

			final String sLcOk = sLcMsg;

			// The "exists" alert only informs; its button does nothing beyond closing the alert.
			new AlertDialog.Builder(actMain,R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(sLcTitle)
			.setMessage(R.string.msg_category_exist)
			.setPositiveButton(sLcOk, new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int whichButton){
				}
			})		             
			.show();
		}else
		{
			actMain.vSubMain.loadInterstitial();
			if(actMain.vSubMain != null)
			{
				actMain.vSubMain.initApply();
			}
		}

		popupClose();
	}

	/*****************************************************************
	 * 메소드명: mThreadStartOne
	 * 기능설명: 카테고리 추가 처리 쓰레드 
	 * 입력 파라미터:
	 * 리텬타입:
	 ******************************************************************/
	Runnable mThreadStartOne = new Runnable() {	
		// addProc catches every Exception itself, so mUIThreadFncCallOne is reached once it
		// returns and the dialog then closes.
		public void run() {
			try {

				Log.i(TAG, ">mThreadStartOne Thread START ");

				addProc();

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
