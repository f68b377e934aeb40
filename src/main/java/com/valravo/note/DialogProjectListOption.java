/*
 * Shows a small options popup for one project entry, with four touchable rows for importance,
 * rename, color and delete. The constructor builds the window and starts a worker thread, which
 * loads the project item for the given entry time through ProjectManager into ptUnit. The worker
 * then posts to the UI thread, and the posted code runs UISetting to fill in the labels and attach
 * the row listeners. When a touch on a row ends, the listener hands ptUnit (or its time and title)
 * to a method on the parent activity's vSubProject. It then closes this popup through popupClose,
 * which also clears the parent's vSubProject.dlgProjectListOption reference.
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

import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;

class DialogProjectListOption extends Dialog implements View.OnClickListener {

	String TAG = "DialogProjectListOption";
	/**
	 * Selects which step the worker and its UI callback perform. Only step 0 exists here: load the
	 * item, then build the screen. It is set to 0 and never changed.
	 */
	int iLcProcNumber = 0;
	/**
	 * Entry time of the project, used as the key passed to ProjectManager.getCategoryItem.
	 */
	String sLcEnterTime = "";

    LinearLayout llImportant;
    LinearLayout llRename;
    LinearLayout llColor;
    LinearLayout llDelete;
	/**
	 * Item loaded on the worker thread. Every row's touch-up handler reads it to pass its enter
	 * time, its title or the item itself to the parent view.
	 */
	ProjectItem ptUnit;
	
	TextView tvTitle;
	TextView tvImportant;
	TextView tvRename;
	TextView tvColor;
	TextView tvDelete;
	
	/**
	 * Parent activity. It supplies the context for resource lookups and ProjectManager, provides
	 * runOnUiThread, and holds vSubProject, where this popup is registered.
	 */
	ActProject actMain;

	public DialogProjectListOption(ActProject actMain, String sLcEnterTime, String sLcCateItem)
	{
		super(actMain, R.style.CustomAlertDialog);

		this.actMain = actMain;

		// Must come before setContentView below, because the platform rejects window features
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A tap outside closes the dialog through the platform's cancel path rather than through
		// popupClose.
		setCanceledOnTouchOutside(true);
        // The layout's views are only looked up later in UISetting, once the item has loaded.
        this.setContentView(R.layout.alert_project_list_menu);
		
		this.sLcEnterTime = sLcEnterTime;
		
        //=======================================================================
        //내용 설정 
        //=======================================================================
        iLcProcNumber = 0;
        // Loading runs off the UI thread, so the constructor returns before ptUnit is set. Until
        // the callback runs UISetting, the layout has neither the labels nor the touch listeners
        // set there.
        Thread mThread = new Thread(mThreadStartOne);
        mThread.start(); 
	}
	
    //==========================================================================
    //팝업을 빠져 나가기 위한 부분
    //==========================================================================
	public synchronized void popupClose() {
		// Every exception while closing is swallowed, so touch and key handlers that call this
		// never see a failure.
		try {
	        if (actMain != null) {
	        	//===========================================
	        	//부모창에서 옵션 팝업이 열린상태인지 체크한다.
	        	//===========================================
	        	if (actMain.vSubProject != null) {
			        // Closes through the parent's reference rather than through this. Only the
			        // instance registered in vSubProject.dlgProjectListOption is closed, and if
			        // that reference is null nothing happens.
			        if (actMain.vSubProject.dlgProjectListOption != null) {
			        	actMain.vSubProject.dlgProjectListOption.dismiss();
			        	actMain.vSubProject.dlgProjectListOption.cancel();
			        	// Clearing the reference marks that no options popup is open, so a second
			        	// close finds null and does nothing.
			        	actMain.vSubProject.dlgProjectListOption = null;
			        }
	        	}
	        }
		}
		catch (Exception e) {
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Only Back acts, and it closes the popup. Because true is returned below for every key
		// code, all key events are consumed by the dialog.
		switch(keyCode) {
	
			//==================================================================
			//뒤로 버튼을 눌렀을때 팝업을 닫는다.
			//==================================================================
			case KeyEvent.KEYCODE_BACK :
				popupClose();
	            break;
		}
	    
		return true;
	}
	
	@Override
	public void onClick(View v) {
	}
	
	//==========================================================================
	//화면을 구성한다.
	//==========================================================================
	synchronized public void UISetting() {

		String sLcString = "";

		// Each label text comes from ResourceUtil.getResourceName, given the activity, an English
		// text and a string resource id.
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(sLcString + ResourceUtil.getResourceName(actMain, "Options", R.string.alert_options));
		
		tvImportant = (TextView)findViewById(R.id.tvImportant);
		tvImportant.setText(sLcString + ResourceUtil.getResourceName(actMain, "Important", R.string.popup_item_important));
		
		tvRename = (TextView)findViewById(R.id.tvRename);
		tvRename.setText(sLcString + ResourceUtil.getResourceName(actMain, "Rename", R.string.popup_item_rename));
		
		tvColor = (TextView)findViewById(R.id.tvColor);
		tvColor.setText(sLcString + ResourceUtil.getResourceName(actMain, "Color", R.string.alert_color));
		
		tvDelete = (TextView)findViewById(R.id.tvDelete);
		tvDelete.setText(sLcString + ResourceUtil.getResourceName(actMain, "Delete", R.string.popup_item_delete));
		
        //=======================================================================
        //중요
        //=======================================================================
    	llImportant = (LinearLayout)findViewById(R.id.llImportant);
    	// Uses a touch listener instead of a click listener so it can show a pressed colour on
    	// DOWN, restore it on CANCEL and act on UP. Returning true consumes each event so the row
    	// keeps receiving the whole gesture.
    	llImportant.setOnTouchListener(new View.OnTouchListener() {
    		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				try {
    					
    					Log.i(TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4 ");
    					

    		        	//=======================================================
    		        	//터치 이벤트가 들어왔을때
    		        	//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_DOWN) {
    						//레벨 버튼 배경색상 바꾸기 
    						switch(v.getId()) {
    						case R.id.llImportant:
            	    			// Pressed highlight. Both switch branches set the same colour, so
            	    			// any view receiving this listener is highlighted.
            	    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						default:
    			    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						}
    					}
    					
    					//=======================================================
    					//터치 이벤트가 멈추었을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 끝났을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_UP) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));

    		    			//중요도 설정 팝업 열기 
    		    			actMain.vSubProject.showPriorityModifyPopup(ptUnit.getEnterTime(), ptUnit.getCtTitle(), ptUnit);
    		        		// The priority popup is opened first and this popup is closed
    		        		// afterwards. popupClose only clears dlgProjectListOption, so the
    		        		// newly opened popup is not affected.
    		        		popupClose();
    					}
    		        	
    					// Reached after any action, including MOVE. The return below is reached
    					// only when an exception was caught, and it still consumes the event.
    					return true;
    				}
    				catch(Exception e) {
    					// If the parent call throws, popupClose is skipped and this popup stays
    					// open. The error is only logged.
    					Log.i(TAG, ">onTouch error : " + e.toString());
    				}
    				
    				return true;
    			}
    	});
    	
        //=======================================================================
        //이름 변경 부분 
        //=======================================================================
    	llRename = (LinearLayout)findViewById(R.id.llRename);
    	// Same touch pattern as the importance row. On UP it opens showCategoryModifyPopup with
    	// the entry time, the title and the item.
    	llRename.setOnTouchListener(new View.OnTouchListener() {
    		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				try {
    					
    					Log.i(TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4 ");
    					

    		        	//=======================================================
    		        	//터치 이벤트가 들어왔을때
    		        	//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_DOWN) {
    						//레벨 버튼 배경색상 바꾸기 
    						switch(v.getId()) {
    						case R.id.llRename:
            	    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						default:
    			    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						}
    					}
    					
    					//=======================================================
    					//터치 이벤트가 멈추었을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 끝났을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_UP) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));

    		    			//그룹명 변경 팝업 열기 
    		    			actMain.vSubProject.showCategoryModifyPopup(ptUnit.getEnterTime(), ptUnit.getCtTitle(), ptUnit);
    		        		// Closed after the rename popup is requested, so the parent's new
    		        		// popup is opened while this one is still showing.
    		        		popupClose();
    					}
    		        	
    					return true;
    				}
    				catch(Exception e) {
    					Log.i(TAG, ">onTouch error : " + e.toString());
    				}
    				
    				return true;
    			}
    	});
        
        //=======================================================================
        //색상설정 부분 
        //=======================================================================
    	llColor = (LinearLayout)findViewById(R.id.llColor);
    	// Same touch pattern. Unlike the other rows, the colour action receives only the entry
    	// time and title, not the item.
    	llColor.setOnTouchListener(new View.OnTouchListener() {
    		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				try {
    					
    					Log.i(TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4 ");
    					

    		        	//=======================================================
    		        	//터치 이벤트가 들어왔을때
    		        	//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_DOWN) {
    						//레벨 버튼 배경색상 바꾸기 
    						switch(v.getId()) {
    						case R.id.llColor:
            	    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						default:
    			    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						}
    					}
    					
    					//=======================================================
    					//터치 이벤트가 멈추었을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 끝났을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_UP) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));

    		    			//색상 변경 팝업 열기 
    		    			actMain.vSubProject.showMemoColorSettingPopup(ptUnit.getEnterTime(), ptUnit.getCtTitle());
    		        		// Closes this popup whether or not the colour popup call succeeded. If
    		        		// that call throws, control jumps to the catch and this line is
    		        		// skipped.
    		        		popupClose();
    					}
    		        	
    					return true;
    				}
    				catch(Exception e) {
    					Log.i(TAG, ">onTouch error : " + e.toString());
    				}
    				
    				return true;
    			}
    	});

        //=======================================================================
        //삭제 부분 
        //=======================================================================
    	llDelete = (LinearLayout)findViewById(R.id.llDelete);
    	// Same touch pattern. On UP only the item is passed to deleteConfirm on the parent.
    	llDelete.setOnTouchListener(new View.OnTouchListener() {
    		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				try {
    					
    					Log.i(TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4 ");
    					

    		        	//=======================================================
    		        	//터치 이벤트가 들어왔을때
    		        	//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_DOWN) {
    						//레벨 버튼 배경색상 바꾸기 
    						switch(v.getId()) {
    						case R.id.llDelete:
            	    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						default:
    			    			v.setBackgroundColor(Color.parseColor("#FF99FF99"));
    							break;
    						}
    					}
    					
    					//=======================================================
    					//터치 이벤트가 멈추었을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 끝났을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_UP) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFFFFF"));

    		    			//삭제 버튼 
    		    			actMain.vSubProject.deleteConfirm(ptUnit);
    		        		// Runs right after deleteConfirm returns, so this options popup is
    		        		// gone while the parent handles the deletion.
    		        		popupClose();
    					}
    		        	
    					return true;
    				}
    				catch(Exception e) {
    					Log.i(TAG, ">onTouch error : " + e.toString());
    				}
    				
    				return true;
    			}
    	});
 
	}
	
	

	//==========================================================================
	//데이터 처리 쓰레드 
	//==========================================================================
	Runnable mThreadStartOne = new Runnable() { 
		// Runs on the worker thread started by the constructor.
		public void run() {
	
			try {
				Log.i(TAG, ">mThreadStartOne Thread START ");

				
				//===============================================================
				//프로젝트 정보를 가져오기.
				//===============================================================
				if (iLcProcNumber == 0) {
					// A fresh ProjectManager is built with the activity for this one lookup.
					ProjectManager oProjectManager = new ProjectManager(actMain);
					// ptUnit is written here and read later on the UI thread. Posting through
					// runOnUiThread after this write orders the write before the UI code that
					// reads it.
					ptUnit = oProjectManager.getCategoryItem(sLcEnterTime);
				}

				// Reached only if the lookup did not throw. On an exception the catch below runs
				// instead, UISetting is never called, and the rows get no listeners.
				mUIThreadFncCallOne();
			} 
			catch (Exception e) { 
				e.printStackTrace();
				// The log message is a fixed string. The stack trace above carries the details.
				Log.i(TAG, ">mThreadStartOne Thread \uc608\uc678 \ubc1c\uc0dd ");
			} 
		} 
	}; 
	
	
	//==========================================================================
	//쓰레드에서 받은 데이터를 처리하기 위해 구현한 쓰레드 
	//==========================================================================
	synchronized public void mUIThreadFncCallOne() {
		
		//현재의 액티비티를 실행시키면서, 
		//runOnUiThread()메소드를 이용해서 이 액티비티를 실행한다는 
		//메세지를 핸들러로 전달(post)한다. 
		actMain.runOnUiThread(new Runnable() { 
			public void run() { 
				// Runs on the UI thread, because every view access in UISetting must happen there.
				mUIThreadExecuteResultOne(); 
			}
		}); 
		
	} 
	
	/**
	 * Called once per dialog from the posted runnable. With iLcProcNumber always 0, it always
	 * builds the screen through UISetting.
	 */
	synchronized public void mUIThreadExecuteResultOne() {
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread \ucc98\ub9ac UI \uacb0\uacfc ");

			
		//======================================================================
		//카테고리 조회 쓰레드 처리 결과 
		//======================================================================
		if (iLcProcNumber == 0) {
			//프로그램 영역 구성 
			UISetting();
		}

	}
}
