/*
 * Shows a grid of twelve colour swatches and saves the tapped colour for one record, identified by
 * the enter-time string passed to the constructor. A tap stores a swatch number and a hex colour,
 * then starts a worker thread that runs mThreadStartOne. That runnable picks the project, category
 * or history manager from the caller class name and calls its updateColor. The worker then posts
 * mUIThreadExecuteResultOne to the UI thread, which refreshes the calling screen and ends in
 * popupClose. The caller class string decides every cast of actMain, so it must name the
 * activity's real type.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravo.note.category.CategoryManager;
import com.valravo.note.history.HistoryManager;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;

/**
 * 색상설정 다이얼로그입니다.
 */
class DialogMemoColorSetting extends Dialog implements android.view.View.OnClickListener {
	
	String TAG = "DialogMemoColorSetting";
  	/**
  	 * Calling activity; popupClose and mUIThreadExecuteResultOne cast it to ActDdayDetail,
  	 * MainActivity or ActProject, as sLcClass says.
  	 */
  	Activity actMain;
    TextView tvTitle;
	ImageView ibColor01;
	ImageView ibColor02;
	ImageView ibColor03;
	ImageView ibColor04;
	ImageView ibColor05;
	ImageView ibColor06;
	ImageView ibColor07;
	ImageView ibColor08;
	ImageView ibColor09;
	ImageView ibColor10;
	ImageView ibColor11;
	ImageView ibColor12;

	/**
	 * Caller class name; the code acts only on "ActDdayDetail", "MainActivity" and "ActProject".
	 */
	String sLcClass = "";
	
	
	/**
	 * Swatch index from 1 to 12 of the last tap; it is passed to colorSetting on the detail
	 * screen.
	 */
	int iSelectedNumber = 1;
	/**
	 * Key of the record whose colour changes; it is passed unchanged to each manager's
	 * updateColor.
	 */
	String sLcEnterTime;
	/**
	 * Selects the manager the worker uses: 0 for project, 1 for category, 2 for history.
	 */
	int iLcProcNumber = 0;
	/**
	 * Hex colour of the last tap, written in onClick on the UI thread and read by the worker and
	 * by the UI result step.
	 */
	String sSelectedColor = "";
 	
	/**
	 * 색상설정 다이얼로그 생성
	 * @param act
	 * @param sEnterTime
	 * @param sRtnName
	 * @param sRtnClass
	 */
	public DialogMemoColorSetting(Activity act, String sEnterTime, String sRtnName, String sRtnClass) {
		super(act, R.style.CustomAlertDialog);
		actMain = act;
		
		// FEATURE_NO_TITLE has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		sLcClass = sRtnClass;
		sLcEnterTime = sEnterTime;

		setCanceledOnTouchOutside(true);
 		setContentView(R.layout.alert_memo_color_setting);

		tvTitle = (TextView) this.findViewById(R.id.tvTitle); 
		String word = ResourceUtil.getResourceName(act, "Color setting", R.string.alert_color); 
		tvTitle.setText(word + "");

		// Each of the twelve swatches is bound to the single onClick, which tells them apart by
		// view id.
		ibColor01 = (ImageView) this.findViewById(R.id.ibColor01);
		ibColor02 = (ImageView) this.findViewById(R.id.ibColor02);
		ibColor03 = (ImageView) this.findViewById(R.id.ibColor03);
		ibColor04 = (ImageView) this.findViewById(R.id.ibColor04);
		ibColor05 = (ImageView) this.findViewById(R.id.ibColor05);
		ibColor06 = (ImageView) this.findViewById(R.id.ibColor06);
		ibColor07 = (ImageView) this.findViewById(R.id.ibColor07);
		ibColor08 = (ImageView) this.findViewById(R.id.ibColor08);
		ibColor09 = (ImageView) this.findViewById(R.id.ibColor09);
		ibColor10 = (ImageView) this.findViewById(R.id.ibColor10);
		ibColor11 = (ImageView) this.findViewById(R.id.ibColor11);
		ibColor12 = (ImageView) this.findViewById(R.id.ibColor12);
		
		
		ibColor01.setOnClickListener(this);
		ibColor02.setOnClickListener(this);
		ibColor03.setOnClickListener(this);
		ibColor04.setOnClickListener(this);
		ibColor05.setOnClickListener(this);
		ibColor06.setOnClickListener(this);
		ibColor07.setOnClickListener(this);
		ibColor08.setOnClickListener(this);
		ibColor09.setOnClickListener(this);
		ibColor10.setOnClickListener(this);
		ibColor11.setOnClickListener(this);
		ibColor12.setOnClickListener(this);
	}

	/**
     * 입력 구분자 전송.
     * 디비입력 한 시간을 가지고  간다.
     * @return 현재 시간(밀리초) 문자열, 최대 13자리
     */
	public synchronized String getEnterTime() {
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		StringBuilder sEnterTime = new StringBuilder();
		long mTime = System.currentTimeMillis();
	
		// The current millisecond clock is appended as plain decimal digits.
		sEnterTime.append(mTime);
		
		String sRtnTime = sEnterTime.toString();
		int iLeng = sRtnTime.length();
		
		// Only the first 13 characters are kept, so a 14-digit value would lose its last digit.
		if(iLeng > 13) {
			sRtnTime = sRtnTime.substring(0, 13);
		}
 		return sRtnTime;
	}
 
	
    /**
     * 색상 수정 - 호출 화면에 따라 프로젝트, 카테고리, 히스토리 color 수정 
     */
	Runnable mThreadStartOne = new Runnable() {
		// Runs on a worker thread while holding the dialog's monitor, the same lock the
		// synchronized methods use, so two quick taps update the record one after the other.
		public void run() {
			synchronized(DialogMemoColorSetting.this) {
			try {
	            Log.i(TAG, ">mThreadStartOne Thread START ");
	            
            	// Maps the caller to a manager; for any other name iLcProcNumber keeps its
            	// previous value, which starts at 0 and selects the project manager.
            	if(sLcClass.equals("ActDdayDetail")) {
            		iLcProcNumber = 2;
            	} else if(sLcClass.equals("MainActivity")) {
            		iLcProcNumber = 1;
            	} else if(sLcClass.equals("ActProject")) {
            		iLcProcNumber = 0;
            	}
            	 
             	
            	// Each manager is built with the calling activity and receives the record key and
            	// the chosen hex string, for example "#CCFF90" after the fourth swatch.
            	if(iLcProcNumber == 0) {
              		ProjectManager projectManager = new ProjectManager(actMain);
              		projectManager.updateColor(sLcEnterTime, sSelectedColor);
              		
				} else if(iLcProcNumber == 1) {//카테고리
              		CategoryManager cManager = new CategoryManager(actMain);
              		cManager.updateColor(sLcEnterTime, sSelectedColor);
              		
              		
              	} else if(iLcProcNumber == 2) {//히스토리
              		HistoryManager hManager = new HistoryManager(actMain);
              		hManager.updateColor(sLcEnterTime, sSelectedColor);
              		
              	}
            	
	            // Reached only if the update did not throw; after an exception the stack trace is
	            // printed, and the screen is neither refreshed nor closed.
	            mUIThreadFncCallOne();  	
	            
            } catch(Exception qw) {
            	qw.printStackTrace();
            	Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
            }
			}
		} 
	};
	
	

	/**
	 * 화면 닫아 주기 
	 */
	public synchronized void popupClose() {
		// For the caller named by sLcClass, the dialog held in that screen's dlgMemoColorSetting
		// is dismissed, then cancelled, then the field is set to null; if actMain is not the class
		// the string names, the cast throws and the empty catch leaves everything as it was.
		try {
			if(actMain != null) { 
				
				if(sLcClass.equals("ActDdayDetail")) {
					if(((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting != null) {
						((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting.dismiss();
			    	}
			        if(((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting != null) {
			        	((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting.cancel();
			    	}
			        if(((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting != null) {
			        	((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting = null;
			    	}
			    } else if(sLcClass.equals("MainActivity")) {
			    	 
			    	if(((MainActivity)actMain).vSubMain.dlgMemoColorSetting != null) {
			    		((MainActivity)actMain).vSubMain.dlgMemoColorSetting.dismiss();
			    	}
			        if(((MainActivity)actMain).vSubMain.dlgMemoColorSetting != null) {
			        	((MainActivity)actMain).vSubMain.dlgMemoColorSetting.cancel();
			    	}
			        if(((MainActivity)actMain).vSubMain.dlgMemoColorSetting != null) {
			        	((MainActivity)actMain).vSubMain.dlgMemoColorSetting = null;
			    	} 
			    } else if(sLcClass.equals("ActProject")) {
			    	if(((ActProject)actMain).vSubProject.dlgMemoColorSetting != null) {
			    		((ActProject)actMain).vSubProject.dlgMemoColorSetting.dismiss();
			    	}
			        if(((ActProject)actMain).vSubProject.dlgMemoColorSetting != null) {
			        	((ActProject)actMain).vSubProject.dlgMemoColorSetting.cancel();
			    	}
			        if(((ActProject)actMain).vSubProject.dlgMemoColorSetting != null) {
			        	((ActProject)actMain).vSubProject.dlgMemoColorSetting = null;
			    	}
			    } 
				
	    	} 
		} catch(Exception kii) {
			
		}
	}
	
	/**
	 * 클릭 이벤트
	 */
	public void onClick(View v) {
		// Every swatch branch sets the same two values and starts a fresh thread; a tap on
		// ibColor06, for example, gives iSelectedNumber 6 and "#80D8FF", and if the thread cannot
		// start the error is only logged.
		if(v.getId() == ibColor01.getId()) {
			try {
		    	   iSelectedNumber = 1;//#FF8A80
		    	   sSelectedColor = "#FF8A80";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor02.getId()) {
			try {
		    	   iSelectedNumber = 2;//#FFD180
		    	   sSelectedColor = "#FFD180";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor03.getId()) {
			try {
		    	   iSelectedNumber = 3;//#FFFF8D
		    	   sSelectedColor = "#FFFF8D";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor04.getId()) {
			try {
		    	   iSelectedNumber = 4;//#CCFF90
		    	   sSelectedColor = "#CCFF90";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor05.getId()) {
			try {
		    	   iSelectedNumber = 5;//#A7FFEB
		    	   sSelectedColor = "#A7FFEB";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor06.getId()) {
			try {
		    	   iSelectedNumber = 6;//#80D8FF
		    	   sSelectedColor = "#80D8FF";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor07.getId()) {
			try {
		    	   iSelectedNumber = 7;//#CFD8DC
		    	   sSelectedColor = "#CFD8DC";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor08.getId()) {
			try {
		    	   iSelectedNumber = 8;//#EFA7FF
		    	   sSelectedColor = "#EFA7FF"; 	 
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor09.getId()) {
			try {
		    	   iSelectedNumber = 9;//#BAFAE6
		    	   sSelectedColor = "#BAFAE6";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor10.getId()) { 
			try {
		    	   iSelectedNumber = 10;//#D5FABA
		    	   sSelectedColor = "#D5FABA";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor11.getId()) {
			try {
		    	   iSelectedNumber = 11;//#F6FABA
		    	   sSelectedColor = "#F6FABA";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		} else if(v.getId() == ibColor12.getId()) { 
			try {
		    	   iSelectedNumber = 12;//#FFFFFF
		    	   sSelectedColor = "#FFFFFF";
		   		   Thread thdStart = new Thread(mThreadStartOne);
				   thdStart.start();
			} catch (Exception siu) {
			   	Log.i(TAG, ">onTouch : 저장시 에러 : " + siu.toString());
			}
		}
		
	
	}
	
	 
    /**
     * 키보드 이벤트 를 제어 합니다.
     */
    @Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch(keyCode) {
    		// Back runs popupClose without saving; every key returns true, so no key reaches the
    		// default dialog handling.
    		case KeyEvent.KEYCODE_BACK: popupClose();
    		return true;
    	
   	    default: return true;
    	}
    }
    
	/**
	 * 쓰레드 실행
	 */
	public synchronized void mUIThreadFncCallOne() {
		// runOnUiThread queues the runnable when called off the UI thread, as it is from the
		// worker, so the screen refresh runs on the UI thread.
		actMain.runOnUiThread(new Runnable() {
		
			public void run() {
				mUIThreadExecuteResultOne();
			}
		});
	}
	
	/**
	 * 기록 수정 결과 체크 
	 */
	public synchronized void mUIThreadExecuteResultOne() {
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
     	
		
         // Each refresh is skipped if the caller's dlgMemoColorSetting was already cleared, for
         // example by Back during the update; on the detail screen the swatch number and the
         // parsed colour are applied and three preference flags are set to "Y", and a failure
         // while setting the flags is ignored.
         if(sLcClass.equals("ActDdayDetail")) {
        	 if(((ActDdayDetail)actMain).vSubDdayDetailStart.dlgMemoColorSetting != null) {
        		 ((ActDdayDetail)actMain).vSubDdayDetailStart.colorSetting(iSelectedNumber);
        		 ((ActDdayDetail)actMain).vSubDdayDetailStart.svSubDdayDetail.setBackgroundColor(Color.parseColor(sSelectedColor));
		            try {  
		            	((ActDdayDetail)actMain).setSharePreferenceStringValue("memo_transaction_yn", "Y");  
		            	((ActDdayDetail)actMain).setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");  
		            	((ActDdayDetail)actMain).setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
		            } catch(Exception kw){}
        	 }
         }
         
         // On the main screen, initApply and then loadInterstitial run only while the dialog field
         // is still set.
         if(sLcClass.equals("MainActivity")) {
        	 if(((MainActivity)actMain).vSubMain.dlgMemoColorSetting != null) {
        		((MainActivity)actMain).vSubMain.initApply();
			    ((MainActivity)actMain).vSubMain.loadInterstitial();
        	 }
         }
         
         if(sLcClass.equals("ActProject")) {
        	 // For ActProject, a cleared dialog field leads to an alert instead of the refresh.
        	 if(((ActProject)actMain).vSubProject.dlgMemoColorSetting != null) {
     			((ActProject)actMain).vSubProject.initApply();//도라구그림
     		} else {
     			((ActProject)actMain).alertCommonMsg(" this~ ");
   		   }
         }
		    
		
         // Closing comes last because popupClose clears the dialog field that the checks above
         // read.
         popupClose();
		    
	  
	} 

}
