/*
 * Edits the numeric priority of one memo in a dialog that can be opened from five screens, named
 * by sClass. The constructor takes the memo record, builds the UI at once, shows the keyboard and
 * fills the field with the record's addinfo4 value. On OK the text is parsed, zero-padded by
 * PrioritySetting, and written on a worker thread through HistoryManager.updateHistoryPriority;
 * the UI-thread callback then calls popupClose. popupClose and dismiss both branch on sClass, cast
 * actMain to that screen and clear its dlgPriority reference. The detail screen also receives the
 * new priority, and the other screens are refreshed.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.Dialog;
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

import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;

class DialogMemoModifyPriority extends Dialog implements View.OnClickListener {
	
	String TAG = "DialogMemoModifyPriority";
	
    /**
     * Must equal one of the five names popupClose and dismiss compare; with any other value
     * popupClose does nothing, and dismiss only runs super.dismiss.
     */
    String sClass;
    Activity actMain;
    
    EditText etDetailPriority;
    TextView tvDdayDetailPriority;
    
    Button btnAlertOk;
    Button btnAlertCancel;    
    
    TextView tvTitle;
    
    /**
     * Priority parsed from the record in UISetting and replaced by the OK handler; popupClose
     * copies it to the detail screen.
     */
    int iLcPriority = 0;
    InputMethodManager imm = null; 
    /**
     * 0 selects the load/setup path and 1 the update/close path; the OK handler sets 1 before
     * starting the worker.
     */
    int iLcProcNumber = 0;
    String sLcEnterTime = "";
    /**
     * Zero-padded text from PrioritySetting, the value actually written to the database.
     */
    String sLcPriorityApply = "";
    
    
    HistoryItem htUnit = null;
    
    
    /**
     * ht and its addinfo4 must be non-null, because UISetting runs here and reads them directly.
     * sLcSeq is the key later used for the update.
     */
    public DialogMemoModifyPriority(Activity actMain, String sLcSeq, String sLcWidget, String sClass, HistoryItem ht) {
    	super(actMain,R.style.CustomAlertDialog);
    	this.actMain = actMain;
        if (this.imm == null) {
            this.imm = (InputMethodManager) actMain.getSystemService("input_method");
        }
        // Must precede setContentView, which UISetting calls, as Android requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.sClass = sClass;
        this.sLcEnterTime =  sLcSeq;
        this.htUnit = ht;
        UISetting();
	}
    
    /**
     * Turns the current millisecond count into text and keeps at most 13 characters; a 14-digit
     * count such as 12345678901234 would become 1234567890123.
     */
    public synchronized String getEnterTime(){
        String EnterTime = "";
        Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
        String sLcReturn = "" + System.currentTimeMillis();
        EnterTime = sLcReturn;
        if (EnterTime.length() > 13) {
            EnterTime = EnterTime.substring(0, 13);
        }        
        return EnterTime;
    }

    /**
     * Each screen gets its own follow-up before closing: ActDdayMain calls initApply("N")
     * unconditionally, while the search, alarm and main screens rerun allSearch. The detail screen
     * receives iLcPriority through setPriority. Exceptions are swallowed, including a null sClass.
     */
    public synchronized void popupClose(){
        try{
            if(actMain != null){
                if (sClass.equals("ActDdayMain")) {
                    ((ActDdayMain) actMain).vSubDdayMain.initApply("N");
                    if (((ActDdayMain) actMain).vSubDdayMain.dlgPriority != null) {  
                         // 현재 다이얼로그 팝업을 윈도우에서 삭제한다
                        ((ActDdayMain) actMain).vSubDdayMain.dlgPriority.dismiss();
                    }
                    // When dlgPriority is this dialog, the overridden dismiss above has already
                    // set it to null, so this check and the next are skipped.
                    if (((ActDdayMain) actMain).vSubDdayMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 메모리에서 삭제한다
                        ((ActDdayMain) actMain).vSubDdayMain.dlgPriority.cancel();
                    }
                    if (((ActDdayMain) actMain).vSubDdayMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 초기화한다.
                        ((ActDdayMain) actMain).vSubDdayMain.dlgPriority = null;
                    }
                }else if(sClass.equals("ActSearchPlus")){
                    if (((ActSearchPlus) actMain).vSubMain.dlgPriority != null) {  
                        // 메모를 검색영역으로 적용시킨다.
                        ((ActSearchPlus) actMain).vSubMain.allSearch();
                    }
                    if (((ActSearchPlus) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 윈도우에서 삭제한다
                        ((ActSearchPlus) actMain).vSubMain.dlgPriority.dismiss();
                    }
                    if (((ActSearchPlus) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 메모리에서 삭제한다
                        ((ActSearchPlus) actMain).vSubMain.dlgPriority.cancel();
                    }
                    if (((ActSearchPlus) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 초기화한다.
                        ((ActSearchPlus) actMain).vSubMain.dlgPriority = null;
                    }
                }else if(sClass.equals("ActAlarm")){
                    if (((ActAlarm) actMain).vSubMain.dlgPriority != null) {  
                        // 메모를 검색영역으로 적용시킨다.
                        ((ActAlarm) actMain).vSubMain.allSearch();
                    }
                    if (((ActAlarm) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 윈도우에서 삭제한다
                        ((ActAlarm) actMain).vSubMain.dlgPriority.dismiss();
                    }
                    if (((ActAlarm) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 메모리에서 삭제한다
                        ((ActAlarm) actMain).vSubMain.dlgPriority.cancel();
                    }
                    if (((ActAlarm) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 초기화한다.
                        ((ActAlarm) actMain).vSubMain.dlgPriority = null;
                    }
                }else if(sClass.equals("MainActivity")){
                    if (((MainActivity) actMain).vSubMain.dlgPriority != null) {  
                        // 메모를 검색영역으로 적용시킨다.
                        ((MainActivity) actMain).vSubMain.allSearch();
                    }
                    if (((MainActivity) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 윈도우에서 삭제한다
                        ((MainActivity) actMain).vSubMain.dlgPriority.dismiss();
                    }
                    if (((MainActivity) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 메모리에서 삭제한다
                        ((MainActivity) actMain).vSubMain.dlgPriority.cancel();
                    }
                    if (((MainActivity) actMain).vSubMain.dlgPriority != null) {  // 현재 다이얼로그 팝업을 초기화한다.
                        ((MainActivity) actMain).vSubMain.dlgPriority = null;
                    }
                } else if (sClass.equals("ActDdayDetail")) {
                    // On Cancel this passes the value loaded in UISetting, or the last value OK
                    // parsed, so the detail screen is always reset to iLcPriority.
                    if (((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority != null) {  // 현재 중요도를 상세화면에 적용한다.
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.iLcPriority = iLcPriority;
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.setPriority();
                    }   
                    if (((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority != null) {  
                         // 현재 다이얼로그 팝업을 윈도우에서 삭제한다
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority.dismiss();
                    }
                    if (((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority != null) {  // 현재 다이얼로그 팝업을 메모리에서 삭제한다
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority.cancel();
                    }
                    if (((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority != null) {  // 현재 다이얼로그 팝업을 초기화한다.
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority = null;
                    }                        
                }
            }
        }catch(Exception ex){}
    }
    
    /**
     * Left-pads with zeros to five digits for values 0 to 99999, keeping string order in line with
     * numeric order: 7 gives "00007", 42 gives "00042", and 12345 is unchanged. Values of 100000
     * and above keep all their digits.
     */
    public synchronized String PrioritySetting(int iLcValue){
        String sLcReturn = "";
        String sLcTemp = "";
        if(iLcValue < 10) {
            sLcTemp = "0000"+iLcValue;
        }else if(iLcValue < 100) {
            sLcTemp = "000"+iLcValue;
        }else if(iLcValue < 1000) {
            sLcTemp = "00"+iLcValue;
        }else if(iLcValue < 10000) {
            sLcTemp = "0"+iLcValue;
        }else{
            sLcTemp = ""+iLcValue;
        }
        sLcReturn = sLcTemp;    
        return sLcReturn;
    }
    
    /**
     * Back closes through popupClose; every other key is also consumed, since bReturnValue stays
     * true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg) {
    	boolean bReturnValue = true;
        switch( keyCode ) {
        case KeyEvent.KEYCODE_BACK:
            popupClose();
            bReturnValue = true;
            break;    
        }
       return bReturnValue;
     }
    
    /**
     * Clears focus and hides the keyboard, then nulls the owning screen's dlgPriority and asks
     * that screen to hide its own keyboard. super.dismiss sits outside the try, so the window is
     * removed even if the cleanup throws.
     */
    @Override  
    public void dismiss() {
         try{
            if(actMain != null){
                try{
                    if(etDetailPriority != null){
                        etDetailPriority.clearFocus();
                    }
                }catch(Exception ex){}
                
                // Each branch acts only while the screen still holds a reference, so a second
                // dismiss skips the cleanup and only calls super.dismiss.
                if (sClass.equals("ActDdayMain")) {
                    if (((ActDdayMain) actMain).vSubDdayMain.dlgPriority != null) {  
                        // 다이얼로그 팝업 제거시에 키보드를 숨긴다.
                        imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
                        ((ActDdayMain) actMain).vSubDdayMain.dlgPriority = null;       
                        ((ActDdayMain) actMain).vSubDdayMain.hiddenKeyboard();
                    }
                }else if(sClass.equals("ActSearchPlus")){
                    if (((ActSearchPlus) actMain).vSubMain.dlgPriority != null) {  
                        // 다이얼로그 팝업 제거시에 키보드를 숨긴다.
                        imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
                        ((ActSearchPlus) actMain).vSubMain.dlgPriority = null;       
                        ((ActSearchPlus) actMain).vSubMain.hiddenKeyboard();
                    }
                }else if(sClass.equals("ActAlarm")){
                    if (((ActAlarm) actMain).vSubMain.dlgPriority != null) {  
                        // 다이얼로그 팝업 제거시에 키보드를 숨긴다.
                        imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
                        ((ActAlarm) actMain).vSubMain.dlgPriority = null;       
                        ((ActAlarm) actMain).vSubMain.hiddenKeyboard();
                    }
                }else if(sClass.equals("MainActivity")){
                    if (((MainActivity) actMain).vSubMain.dlgPriority != null) {
                        // 다이얼로그 팝업 제거시에 키보드를 숨긴다.
                        imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
                        ((MainActivity) actMain).vSubMain.dlgPriority = null;       
                        ((MainActivity) actMain).vSubMain.hiddenKeyboard();
                    }
                } else if (sClass.equals("ActDdayDetail")) {
                    if (((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority != null) {
                        // 다이얼로그 팝업 제거시에 키보드를 숨긴다.
                        imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.dlgPriority = null;       
                        ((ActDdayDetail) actMain).vSubDdayDetailStart.hiddenKeyboard();
                    }
                }
            }
         }catch(Exception ex){}
         super.dismiss();
    }

    /**
     * Called from the constructor; because it calls setContentView, running it again rebuilds
     * every view and listener.
     */
    public synchronized void UISetting(){
    	
    	setCanceledOnTouchOutside(true);
    	setContentView(R.layout.alert_memo_modify_priority);
    	
    	// 다이얼로그 제목
    	tvTitle = (TextView)findViewById(R.id.tvTitle);
		String sLcTitle = ResourceUtil.getResourceName(actMain, "Memo important", R.string.dialog_memo_important);
    	tvTitle.setText("" + sLcTitle);
    	
    	// 중요도
		sLcTitle = ResourceUtil.getResourceName(actMain, "Important", R.string.popup_item_important);
    	tvDdayDetailPriority = (TextView)findViewById(R.id.tvDdayDetailPriority);
    	tvDdayDetailPriority.setText("" + sLcTitle);
    	       	
    	btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
    	btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);

		sLcTitle = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
		String sLcCancel = ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel);
		btnAlertOk.setText("" + sLcTitle);
		btnAlertCancel.setText("" + sLcCancel);
    	
        // 중요도 입력INPUT
        etDetailPriority = (EditText) findViewById(R.id.etDetailPriority);
        etDetailPriority.requestFocus();
        // SHOW_FORCED opens the keyboard as soon as the dialog appears, with the field already
        // focused.
        imm.toggleSoftInputFromWindow(etDetailPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        String sLcPriority = htUnit.getAddinfo4();
        // A blank stored priority counts as 0; other non-numeric text makes parseInt throw out of
        // the constructor.
        if(sLcPriority.equals("")) sLcPriority = "0";
        iLcPriority = Integer.parseInt(sLcPriority);
        etDetailPriority.setText(""+iLcPriority);
        
        btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));   
        btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));   

        // 중요도 입력값을 지우고 다시 입력받는다.
        ImageView ibPopDetailClear = (ImageView) findViewById(R.id.ibPopDetailClear);
        ibPopDetailClear.setAdjustViewBounds(true);
        ibPopDetailClear.setOnTouchListener(new View.OnTouchListener(){
	            @Override
	            public boolean onTouch(View v, MotionEvent event){
	            	boolean bReturn = true;	            	
	            	try{
		                if(event.getAction() == MotionEvent.ACTION_UP){
		                   imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
		                   etDetailPriority.setText("");
		               	   etDetailPriority.requestFocus();
		               	   imm.toggleSoftInputFromWindow(etDetailPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
		               	}            	
	            	} catch(Exception e) {
	           		   Log.i(TAG, ">onTouch error : " + e.toString());
	                }		   
	            	return bReturn;
	            }                    
        });
        
    	// Cancel closes without writing anything; down highlights the button and up or cancel
    	// restore its gray.
    	btnAlertCancel.setOnTouchListener(new View.OnTouchListener(){
	            @Override
	            public boolean onTouch(View v, MotionEvent event){
	            	boolean bReturn = true;	            	
	            	try{
		                if(event.getAction() == MotionEvent.ACTION_DOWN)
		                {
		                     v.setBackgroundColor(Color.parseColor("#FF99F3FF"));        
		                }
		                if(event.getAction() == MotionEvent.ACTION_CANCEL)
		                {
		                     v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		                }
		                
		           		if(event.getAction() == MotionEvent.ACTION_UP){
		                   v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		                   popupClose();
		           			
		           	   }         	
	            	} catch(Exception e) {
	           		   Log.i(TAG, ">onTouch error : " + e.toString());
	                }		   
	            	return bReturn;
	            }                    
        });
        
        // OK parses first and only starts the write when parsing succeeds.
        btnAlertOk.setOnTouchListener(new View.OnTouchListener(){
	            @Override
	            public boolean onTouch(View v, MotionEvent event){
	            	boolean bReturn = true;
	            	try{
		            	if(event.getAction() == MotionEvent.ACTION_DOWN)
		                {
		                     v.setBackgroundColor(Color.parseColor("#FF99F3FF"));        
		                }
		                if(event.getAction() == MotionEvent.ACTION_CANCEL)
		                {
		                     v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		                }
		                
		                if(event.getAction() == MotionEvent.ACTION_UP){
		                   v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		                   String sLcPrio = etDetailPriority.getText().toString();
		                   // Empty input counts as 0. Text that Integer.parseInt rejects,
		                   // including values above 2147483647, shows a message, so nothing is
		                   // saved and the dialog stays open.
		                   if(sLcPrio.equals("")) sLcPrio = "0";
		                   try{
		                       iLcPriority = Integer.parseInt(sLcPrio);
		                   }catch(NumberFormatException nfe){
		                       Toast.makeText(actMain, "Enter a whole number for the priority.", Toast.LENGTH_SHORT).show();
		                       return true;
		                   }
		                   try{
		                       // The flag is set to 1 before the thread starts, so the worker
		                       // takes the update branch; the string is prepared here so the
		                       // worker only writes it.
		                       sLcPriorityApply = PrioritySetting(iLcPriority);
		                       iLcProcNumber = 1;
		                       Thread mThread = new Thread(mThreadStartOne);  
		                       mThread.start();  
		                   }catch(Exception e){
		                       Log.i(TAG, ">onTouch : 저장시 에러 : "+e.toString());
		                   }
		                }
		                
	            	} catch(Exception e) {
	           		   Log.i(TAG, ">onTouch error : " + e.toString());
	                }		   
	            	return bReturn;
	            }                   
    	});
    } 
    
    /**
     * Runs either the reload (0) or the priority update (1), then posts the result. If either
     * throws, nothing is posted and the dialog stays open.
     */
    Runnable mThreadStartOne = new Runnable() {  
        @Override public void run() {  
             try { 
                 Log.i(TAG, ">mThreadStartOne Thread START "); 
                 if(iLcProcNumber == 0){
                     // 디비 히스토리 자료를 조회해서 수정할 아이템 정보를 구한다.
                     HistoryManager vHis = new HistoryManager(actMain);
                     htUnit = vHis.getHistoryItem(sLcEnterTime);
                 }else if(iLcProcNumber == 1){
                     // 현재 메모 중요도 업데이트 처리
                     HistoryManager vHis = new HistoryManager(actMain);
                     // Updates the record keyed by sLcEnterTime with the padded text.
                     vHis.updateHistoryPriority(sLcEnterTime, sLcPriorityApply);
                 }
                 // 실행한 결과를 메인 스레드 측에 전달한다.
                 mUIThreadFncCallOne();
                } catch(Exception e) {  
                     e.printStackTrace();
                     Log.i(TAG, ">mThreadStartOne Thread 예외 발생 "); 
                }
           }
    };
    
    /**
     * Views may only be touched on the UI thread, so the result is posted through
     * actMain.runOnUiThread.
     */
    public synchronized void mUIThreadFncCallOne() {
        actMain.runOnUiThread(new Runnable() { 
            @Override 
            public void run() { 
                 mUIThreadExecuteResultOne();  
            } 
        }); 
    }

    /**
     * For 1, popupClose runs only after the database write has returned, so the screen's refresh
     * or setPriority sees the new value.
     */
    public synchronized void mUIThreadExecuteResultOne() {
        Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
        if(iLcProcNumber == 0){
            // 화면 UI를 설정해준다.
            UISetting();           
        }else if(iLcProcNumber == 1){
            // 중요도 수정 팝업 닫기
            popupClose();
        }
    }
    
    /**
     * Empty; the dialog uses touch listeners instead.
     */
    @Override
    public void onClick(View v){
    }
}
