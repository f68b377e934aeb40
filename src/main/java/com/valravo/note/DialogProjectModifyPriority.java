package com.valravo.note;

import android.app.Dialog;
import android.content.Context;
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

import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;

/**
 * Popup that edits a project item's priority and saves it through ProjectManager on a worker
 * thread.
 */
class DialogProjectModifyPriority extends Dialog implements View.OnClickListener {
	// 메인 클래스
	ActProject 					actMain;
	// 팝업 객체
	TextView					tvTitle						;
	TextView					tvDdayDetailPriority		;
	Button						btnAlertOk					;
	Button						btnAlertCancel				;
	EditText 					etDetailPriority			;
	String 						TAG = "DialogProjectModifyPriority"	;
	// 디테일 데이타셋

	String						sLcEnterTime = ""			;
	int							iLcPriority  = 0			;

	boolean						bSaveYN      = true			;
	InputMethodManager 			imm          = null			;
	
	// 공용 스레드 시작 구분
	int 						iLcProcNumber = 0 			;
	/**
	 * This is the item whose priority is edited. UISetting reads its getAddinfo4 value, so it must
	 * be set before UISetting runs.
	 */
	ProjectItem 					ctUnit      = null    	;
	
	
	/**
	 * 생성자
	 * @param actMainIn
	 * @param sLcEnterTimeIn
	 * @param TypeCodeIn
	 * @param ctUnitIn
	 */
	public DialogProjectModifyPriority(ActProject actMainIn, String sLcEnterTimeIn, String TypeCodeIn, ProjectItem ctUnitIn)
	{
		super( actMainIn, R.style.CustomAlertDialog );
		// 메인 클래스 보관
		actMain = actMainIn;
		// 키패드 관리자
		if (imm == null) {
			imm = (InputMethodManager)actMainIn.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// 타이틀바를 없앤다
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 외부에서 클릭시 Close 처리하기 위하여
		this.setCanceledOnTouchOutside(true);
		// 외부 변수 저장
		sLcEnterTime = sLcEnterTimeIn;
		ctUnit      = ctUnitIn;
		// UI 그리기
		UISetting();
	}
	
	
	
	 /**
	 * getEnterTime : 디비 입력을 위하여 
	 */
	public synchronized String getEnterTime()
	{
		Log.i(TAG ,  ">getEnterTime : 디비입력 시간을 가지고  간다 ");
    	// 현재 시각 ms값을 얻는다.
    	String enterTime = "" + System.currentTimeMillis();
    	// 13자리까지만...
    	if (enterTime.length() > 13) {
    		// currentTimeMillis gives 13 digits for present times, and only a longer value is cut
    		// to its first 13 characters.
    		enterTime = enterTime.substring(0 , 13);
    	}
    	return enterTime ;
    }// End of getEnterTime : 디비 입력을 위하여 

	
	/*
	 * 팝업 종료 메소드
	 */
	public synchronized void popupClose()
	{
		try {
			if (  actMain != null
				 && actMain.vSubProject != null) {
				try {
					if (etDetailPriority != null) {
						etDetailPriority.clearFocus();
					}
				} catch (Exception e) {
				}
				// The parent list is refreshed on every close, including Cancel and Back.
				actMain.vSubProject.initApply();
				// 팝업 닫기
				if (actMain.vSubProject.dlgPriority != null) {
					actMain.vSubProject.dlgPriority.dismiss();
				}
				if (actMain.vSubProject.dlgPriority != null) {
					actMain.vSubProject.dlgPriority.cancel() ;
				}
				if (actMain.vSubProject.dlgPriority != null) {
					actMain.vSubProject.dlgPriority = null;
				}
			}// End of 데이타 존재시
		} catch (Exception e) {
		}
	}// End of popupClose : 팝업 종료 메소드
	
	
	 /*
    * 정렬 순서 구성 : 
    *   1. Priority 를 5자리로 설정한다. 
    */
   public synchronized String PrioritySetting(int iPrioritySeq)
   {
	   String sPrioritySetting = "";
	   
	   // Pads to five digits so stored priorities keep their sort order as text, e.g. 7 gives
	   // "00007" and 123 gives "00123". Values of 100000 or more come back unpadded and longer,
	   // and a negative value takes the first branch, so -5 gives "0000-5".
	   if(iPrioritySeq < 10 ) {
		   sPrioritySetting = "0000" + iPrioritySeq;
	   } else if(iPrioritySeq < 100 ) {
		   sPrioritySetting = "000" + iPrioritySeq;
	   } else if(iPrioritySeq < 1000 ) {
		   sPrioritySetting = "00" + iPrioritySeq;
	   } else if(iPrioritySeq < 10000 ) {
		   sPrioritySetting = "0" + iPrioritySeq;
	   } else {
		   sPrioritySetting = "" + iPrioritySeq;
	   }
	   
	   return sPrioritySetting ;
   }// End of PrioritySetting
	
	/**
	 * Every key is consumed. Back closes through popupClose, so the parent is refreshed and its
	 * reference cleared instead of the default cancel.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			popupClose();
			return true;
		}
		
		return true;
	};
	
	/**
	 * Whichever path closes the dialog, this clears the parent's dlgPriority reference and hides
	 * the keyboard. Exceptions are swallowed so super.dismiss() always runs.
	 */
	public void dismiss()
	{
		try {
			if (  actMain != null ) {
				try {
					if (etDetailPriority != null) {
						etDetailPriority.clearFocus();
					}
				} catch (Exception e) {
				}
				if (  actMain.vSubProject != null
				&& actMain.vSubProject.dlgPriority != null) {
					actMain.vSubProject.dlgPriority = null;
				}
				imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
				actMain.vSubProject.hiddenKeyboard();
			}// End of 데이타 존재시
		} catch (Exception e) {
		}
		
		super.dismiss();
	}// End of dismiss
	// UI 그리기
	public synchronized void UISetting()
	{
    	// 외부에서 클릭시 Close 처리하기 위하여
    	setCanceledOnTouchOutside(true);
    	
		String sSubTitle;
		
		// 메인 화면
		setContentView(R.layout.alert_project_modify_priority);
		
		// ====== 상세 항목 설정  =========
		tvTitle   = (TextView)findViewById( R.id.tvTitle );
		// 타이틀
		sSubTitle = ResourceUtil.getResourceName(actMain,"Group important", R.string.dialog_project_important);
		tvTitle.setText( "" + sSubTitle ); 
		// 팝업 중요 메시지
		tvDdayDetailPriority = (TextView)findViewById( R.id.tvDdayDetailPriority ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Important", R.string.popup_item_important);
		tvDdayDetailPriority.setText( "" + sSubTitle );
		// 팝업 버튼
		btnAlertOk     = (Button)findViewById( R.id.btnAlertOk ) ;
		btnAlertCancel = (Button)findViewById( R.id.btnAlertCancel ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Ok", R.string.button_ok);
		btnAlertOk.setText( "" + sSubTitle );
		sSubTitle = ResourceUtil.getResourceName(actMain,"Cancel", R.string.button_cancel);
		btnAlertCancel.setText( "" + sSubTitle );
		// 팝업 중요도 데이타
		etDetailPriority = (EditText)findViewById( R.id.etDetailPriority ) ;

		// An empty stored value shows as 0. ctUnit must be set here, and a value parseInt cannot
		// read throws out of UISetting and so out of the constructor.
		String sPriority = ctUnit.getAddinfo4();
		if (  sPriority.equals("") ) {
			sPriority = "0" ;
		} // End of 중요도 체크 
		iLcPriority = Integer.parseInt( sPriority ) ;
		etDetailPriority.setText( "" + iLcPriority );
		
		btnAlertOk.setBackgroundColor( Color.parseColor("#FFEAEAEA") );
		btnAlertCancel.setBackgroundColor( Color.parseColor("#FFEAEAEA") );
		// X 버튼을 눌러서 데이타를 입력 창을 없애주는 역할을 한다.
		final ImageView ibPopDetailClear 	= (ImageView) findViewById(R.id.ibPopDetailClear );
		ibPopDetailClear.setAdjustViewBounds(true);
		
		ibPopDetailClear.setOnTouchListener( 
        		new View.OnTouchListener() {
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					// 실제 터치 이벤트를 처리한다.
        					if (  event.getAction() == MotionEvent.ACTION_UP ) {
        						imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
        						etDetailPriority.setText("");
        						etDetailPriority.requestFocus();
        					    //키패드 보여줌 
		        				imm.toggleSoftInputFromWindow(etDetailPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED,0); 
        					}
        					return true;
        				} catch (Exception e) {
        					Log.i(TAG , ">onTouch error : " +
        				    		e.toString() );
        					return true;
        				}
        			}
        		}// End of new OnTouchListener 
        ) ;// End of ibPopDetailClear.setOnTouchListener
		
		// 팝업 버튼 - 1.취소 버튼
        btnAlertCancel.setOnTouchListener( 
        		new View.OnTouchListener() {
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99F3FF" ) );
        					} // 버튼 눌림....
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "EAEAEA" ) );
        					} // 버튼 떼어짐...
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						// update를 하지 않는다. 팝업만 종료
        						v.setBackgroundColor( Color.parseColor( "#FF" + "EAEAEA" ) );
        		        		// 저장  yn 
        		        		bSaveYN = false;
        		        		popupClose();
        					}
        					return true;
        				} catch (Exception e) {
        					Log.i(TAG , ">onTouch error : " +
        				    		e.toString() );
        					return true;
        				}
        			}
        		}// End of new OnTouchListener 
        ) ;// End of btnAlertCancel.setOnTouchListener
        
        // 팝업 버튼 - 2.확인 버튼
        btnAlertOk.setOnTouchListener( 
        		new View.OnTouchListener() {
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99F3FF" ) );
        					} // 버튼 눌림....
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "EAEAEA" ) );
        					} // 버튼 떼어짐...
        					
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "EAEAEA" ) );
        						// 저장  yn 
        						bSaveYN = true;

        						// An empty field counts as 0. Text that parseInt cannot read
        						// shows a message, nothing is saved, and the popup stays open.
        						String sPriority = etDetailPriority.getText().toString();
        						if (  sPriority.equals("") ) {
        							sPriority = "0" ;
        						} // End of 중요도 체크 
        						try {
        							iLcPriority = Integer.parseInt( sPriority ) ;
        						} catch ( NumberFormatException nfe ) {
        							Toast.makeText( actMain, "Enter a whole number for the priority.", Toast.LENGTH_SHORT ).show();
        							return true;
        						}
        						
        						// 중요도 저장 스레드 시작
        						iLcProcNumber = 1; 
        						new Thread(mThreadStartOne).start();
        					}
        					return true;
        				} catch (Exception e) {
        					Log.i(TAG , ">onTouch error : " +
        				    		e.toString() );
        					return true;
        				}
        			}
        		}// End of new OnTouchListener 
        ) ;// End of btnAlertOk.setOnTouchListener
	}// End of UISetting
	
	
	/**
	 * The background job is picked by iLcProcNumber. 0 reloads ctUnit by sLcEnterTime and redraws
	 * it, and 1 writes iLcPriority as a five-digit string and then closes the popup. The result
	 * step always goes through the UI thread, even when the update failed and was only logged.
	 */
	Runnable mThreadStartOne = new Runnable() {
		public void run() {
			try {
				Log.i(TAG ,  ">mThreadStartOne Thread START ");
				
				if( iLcProcNumber == 0 ) {
					//  추가가 된것을 가지고 온다. 
					ProjectManager projectManager 	= new ProjectManager(actMain);
					
					ctUnit = projectManager.getCategoryItem(sLcEnterTime);
					
				} else if( iLcProcNumber == 1 ){
					// 디비 등록
					ProjectManager projectManager 	= new ProjectManager(actMain);
					
					try {
						// 중요도 업데이트
						String sPriority = PrioritySetting( iLcPriority );
						projectManager.updatePriority(sLcEnterTime, sPriority);
					} catch (Exception e) {
						Log.i(TAG ,  ">onTouch : 저장시 에러 : " + e.toString() );
					}
				}
				mUIThreadFncCallOne() ;
				
			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG ,  ">mThreadStartOne Thread 예외 발생 ");
			}
		}
	};
	/*
	 * mUIThreadFncCallOne : UI 쓰레드 호출
	 */
	public synchronized void mUIThreadFncCallOne()
	{
		actMain.runOnUiThread(new Runnable() {
			public void run() {
				mUIThreadExecuteResultOne();
			}
		});
	}//End of mUIThreadFncCallOne : UI 쓰레드 호출
	
	
	/**
	 * Runs on the UI thread. 0 rebuilds the whole layout from the reloaded ctUnit, and 1 closes
	 * the popup.
	 */
	public synchronized void mUIThreadExecuteResultOne()
	{
		Log.i(TAG ,  ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
		if ( iLcProcNumber == 0 ) {
			UISetting();
		} else if (  iLcProcNumber == 1 ) {
			// 팝업 닫기
			popupClose();
		}
		
	}// End of mUIThreadExecuteResultOne 등록 UI 결과 다시 보여 주기 
	
	public void onClick(View v)
	{
		
	}// End of onClick
	
}// End of DialogProjectModifyPriority
