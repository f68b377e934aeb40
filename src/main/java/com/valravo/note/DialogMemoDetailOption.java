/*
 * Shows a title-less options menu for one memo on the detail screen, offering delete, move to a
 * category and copy to a category. The constructor sets the layout and starts a worker thread that
 * loads the memo's history record by its key. The worker then posts to the UI thread, which fills
 * the labels and attaches the touch listeners. Each option hands its action to the detail screen's
 * vSubDdayDetailStart and then calls popupClose, which dismisses, cancels and clears the dialog
 * reference that sub view keeps. iLcProcNumber stays 0 here, so only the load-then-setup path
 * runs.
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

import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;

class DialogMemoDetailOption extends Dialog implements View.OnClickListener {
    
    String TAG = "DialogMemoDetailOption";
    /**
     * Owning detail activity; its vSubDdayDetailStart receives the chosen action and holds the
     * dlgMemoDetailOption reference that popupClose clears.
     */
    ActDdayDetail actMain;

    /**
     * Selects which step the worker and the UI callback perform; this class only ever uses 0.
     */
    int iLcProcNumber = 0;
    /**
     * Holds the sLcSeq argument, used as the lookup key for getHistoryItem.
     */
    String sLcEnterTime = "";
    
    /**
     * Set by the worker thread; move and copy read its enter time, so if the lookup yields null
     * those two options throw inside their try and only log.
     */
    HistoryItem htUnit = null;
    
    LinearLayout llCopyCategory;
    LinearLayout llMoveCategory;
    LinearLayout llDelete;
    
    TextView tvTitle;
    TextView tvDelete;
    TextView tvCopyCategory;
    TextView tvMoveCategory;
    
    public DialogMemoDetailOption(ActDdayDetail actMainDetail, String sLcSeq, String sLcWidget) {
    	super(actMainDetail, R.style.CustomAlertDialog);
    	this.actMain = actMainDetail;
		// Android requires the window feature to be requested before setContentView, so this order
		// must stay.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setCanceledOnTouchOutside(true);
		this.setContentView(R.layout.alert_memo_detail_menu);
		sLcEnterTime =  sLcSeq;
	    iLcProcNumber = 0;
	    // The lookup runs off the main thread; labels and listeners exist only after it finishes,
	    // so the dialog shows an unlabeled, inert layout until then.
	    Thread mThread = new Thread(mThreadStartOne);  
	    mThread.start();  
	}

    /**
     * Acts on the sub view's stored reference rather than on this, so it closes whichever instance
     * is registered there. Each step rechecks the field, and any exception is swallowed so closing
     * never throws to the caller.
     */
    public synchronized void popupClose(){
        try{
            if(actMain != null){
                if(actMain.vSubDdayDetailStart != null){
                    if (actMain.vSubDdayDetailStart.dlgMemoDetailOption != null) {  
                     // 메모 상세 옵션창을 윈도우에서 삭제한다.
                    	actMain.vSubDdayDetailStart.dlgMemoDetailOption.dismiss();
                    }
                    
                    if (actMain.vSubDdayDetailStart.dlgMemoDetailOption != null) {  
                        // 메모 상세 옵션창을 메모리에서 삭제한다.
                    	actMain.vSubDdayDetailStart.dlgMemoDetailOption.cancel();
                    }
                    if (actMain.vSubDdayDetailStart.dlgMemoDetailOption != null) {  
                           // 메모 상세 옵션창을 초기화한다.
                    	actMain.vSubDdayDetailStart.dlgMemoDetailOption = null;
                    }
                }
            }
        }catch(Exception ex){}
    }
    
    /**
     * If the lookup throws, the catch skips the UI post, so the dialog keeps its unlabeled layout
     * with no listeners.
     */
    Runnable mThreadStartOne = new Runnable() {  
        @Override public void run() {  
             try { 
                 Log.i(TAG, ">mThreadStartOne Thread START "); 
                 if(iLcProcNumber == 0){
		             // 히스토리 정보를 조회한다.
		             HistoryManager vHis = new HistoryManager(actMain);
		             htUnit = vHis.getHistoryItem(sLcEnterTime);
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
    
    public synchronized void mUIThreadExecuteResultOne() {
        Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
        if(iLcProcNumber == 0){
            // 화면 UI를 설정해준다.
            UISetting();            
        }
    }
    
    /**
     * Back closes through popupClose; bReturnValue starts true and is never set false, so every
     * other key is also consumed without default handling.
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
     * Each label is fetched through ResourceUtil with an English text and a string resource id,
     * then set on its TextView.
     */
    public synchronized void UISetting(){
    	// 다이얼로그 제목
    	tvTitle = (TextView)findViewById(R.id.tvTitle);
		String sLcTitle = ResourceUtil.getResourceName(actMain, "Options", R.string.alert_options);
    	tvTitle.setText("" + sLcTitle);
    	
    	// 삭제
    	sLcTitle = ResourceUtil.getResourceName(actMain, "Delete", R.string.popup_item_delete);
    	tvDelete = (TextView)findViewById(R.id.tvDelete);
    	tvDelete.setText("" + sLcTitle);
    	
    	// 카테고리로 복사
    	sLcTitle = ResourceUtil.getResourceName(actMain, "Copy", R.string.popup_item_copy);
    	tvCopyCategory = (TextView)findViewById(R.id.tvCopyCategory);
    	tvCopyCategory.setText("" + sLcTitle);
    	
    	// 카테고리로 이동
    	sLcTitle = ResourceUtil.getResourceName(actMain, "Move", R.string.popup_item_move);
    	tvMoveCategory = (TextView)findViewById(R.id.tvMoveCategory);
    	tvMoveCategory.setText("" + sLcTitle);
    	

    	// 현재 아이템을 삭제한다.
    	llDelete = (LinearLayout) findViewById(R.id.llDelete);
    	// Down highlights the row, cancel restores white, and up restores white and acts.
    	// Returning true claims the gesture so the later events for it reach this listener.
    	llDelete.setOnTouchListener(new View.OnTouchListener(){
               @Override
               public boolean onTouch(View v, MotionEvent event){
                	boolean bReturn = true;
                	try{
                    	Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");

                        if(event.getAction() == MotionEvent.ACTION_DOWN)
                        {
                             v.setBackgroundColor(Color.parseColor("#FF99FF99"));        
                        }
                        if(event.getAction() == MotionEvent.ACTION_CANCEL)
                        {
                             v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        }
                        
                		if(event.getAction() == MotionEvent.ACTION_UP){
                           v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                           // The action runs before popupClose; if deleteConfirm throws, the catch
                           // skips popupClose and the dialog stays open.
                           actMain.vSubDdayDetailStart.deleteConfirm();
                		   popupClose();           		   
                		}                
                	} catch(Exception e) {
            		   Log.i(TAG, ">onTouch error : " + e.toString());
                    }		   
                return bReturn;
               }                    
    	});

	    	// 현재 아이템을 카테고리로 이동한다.
	    	llMoveCategory = (LinearLayout) findViewById(R.id.llMoveCategory);
	    	llMoveCategory.setOnTouchListener(new View.OnTouchListener(){
	              @Override
	              public boolean onTouch(View v, MotionEvent event){
	            	boolean bReturn = true;
	            	
	            	try{
	                	Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");

	                    if(event.getAction() == MotionEvent.ACTION_DOWN)
	                    {
	                         v.setBackgroundColor(Color.parseColor("#FF99FF99"));        
	                    }
	                    if(event.getAction() == MotionEvent.ACTION_CANCEL)
	                    {
	                         v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
	                    }
	                    
	            		if(event.getAction() == MotionEvent.ACTION_UP){
	                       v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
	                       // Passes "Move" with the memo's enter time as its key; htUnit must be
	                       // loaded by now.
	                       actMain.vSubDdayDetailStart.showCMFolderListPopup("Move", htUnit.getEnterTime());
	                       popupClose();
	                    }	            	  
	            	} catch(Exception e) {
	         		   Log.i(TAG, ">onTouch error : " + e.toString());
	                 }
		       
	            	return bReturn;
	              }                    
	    	});
	    	
	    	// 현재 아이템을 카테고리로 복사한다.
	    	llCopyCategory = (LinearLayout) findViewById(R.id.llCopyCategory);
	    	llCopyCategory.setOnTouchListener(new View.OnTouchListener(){
	              @Override
	              public boolean onTouch(View v, MotionEvent event){
	            	boolean bReturn = true;
	            	try{
	                	Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
	
	                    if(event.getAction() == MotionEvent.ACTION_DOWN)
	                    {
	                         v.setBackgroundColor(Color.parseColor("#FF99FF99"));        
	                    }
	                    if(event.getAction() == MotionEvent.ACTION_CANCEL)
	                    {
	                         v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
	                    }
	                    
	            		if(event.getAction() == MotionEvent.ACTION_UP){
	                       v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
	                       // Same call as Move but with "Copy", so the folder popup decides the
	                       // operation from this string.
	                       actMain.vSubDdayDetailStart.showCMFolderListPopup("Copy", htUnit.getEnterTime());
	                       
	                       popupClose();
	                      }      
	            		
	                } catch(Exception e) {
	             		   Log.i(TAG, ">onTouch error : " + e.toString());
	                }
	            	return bReturn;
	              }                    
	    	});
           }
       
       /**
        * Empty; the options respond through touch listeners instead.
        */
       @Override
       public void onClick(View v){
       }
}
