/*
 * Shows a popup for renaming a project group: an edit field prefilled with the current folder
 * name, plus Ok and Cancel buttons. The constructor builds the screen directly through UISetting.
 * On Ok, the cleaned-up name is checked; an empty name shows an alert, and any other name sets
 * iLcProcNumber to 1 and starts a worker. The worker calls ProjectManager.updateCategoryFolderName
 * with the entry time and the new name, then posts back to the UI thread, which closes the popup.
 * popupClose resets the parent through vSubProject.initApply and dismisses the dialog registered
 * as vSubProject.dlgCtModify. The overridden dismiss clears that reference and hides the keyboard,
 * and iLcProcNumber is shared by the touch handler, the worker and the UI callback to choose each
 * one's step.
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

import com.valravo.note.project.ProjectItem;
import com.valravo.note.project.ProjectManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

//******************************************************************************
//프로젝트 그룹명 변경 팝업창 클래스이다.
//******************************************************************************
class DialogProjectModify extends Dialog implements View.OnClickListener {

	String TAG = "DialogProjectModify";
	/**
	 * Entry time of the project, used as the key for both getCategoryItem and
	 * updateCategoryFolderName.
	 */
	String sLcEnterTime = "";
	/**
	 * Fetched once in the constructor and used by dismiss to hide the soft keyboard.
	 */
	InputMethodManager imm = null;
	
	/**
	 * Set to true when Ok is pressed and to false when Cancel is pressed.
	 */
	boolean bSaveYN = true;
	/**
	 * Step selector: 0 reloads the item and rebuilds the screen, and 1 saves the new name and
	 * closes. Only the Ok handler changes it, setting it to 1.
	 */
	int iLcProcNumber = 0;
	
    /**
     * Item supplied by the caller. Step 0 of the worker replaces it with the item loaded by entry
     * time.
     */
    ProjectItem ctUnit = null;

    /**
     * Current name, placed in the edit field each time UISetting runs.
     */
    String sLcFolderName = "";
	/**
	 * Cleaned name set on the UI thread before the worker starts. Starting the thread after this
	 * write makes the value visible to the worker.
	 */
	String sLcCategoryName = "";
	
	TextView tvTitle;
	EditText etCategoryEnterName;
    Button btnAlertOk;
    Button btnAlertCancel;
    
    ActProject actMain;

	public DialogProjectModify(ActProject actMain, String sLcEnterTime, String sLcFolderName, ProjectItem ctUnit)
	{
		super(actMain, R.style.CustomAlertDialog);

		this.actMain = actMain;

		//==============================================================================
		//입력관련 부분 설정 
		//==============================================================================
		if (imm == null) {
			// Fetched before UISetting runs, so the service is available to dismiss however early
			// the popup is closed.
			imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		
		// Must precede the setContentView inside UISetting, which the constructor calls next.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.sLcEnterTime = sLcEnterTime;
		this.sLcFolderName = sLcFolderName;
		this.ctUnit = ctUnit;
		
		//======================================================================
		//화면을 구성한다.
		//======================================================================
		UISetting();
	}
	
	//==========================================================================
	//입력 시간 값(밀리초, 최대 13자리)을 제공한다.
	//==========================================================================
	synchronized public String getEnterTime() {
		Log.i(TAG, ">getEnterTime : \ub514\ube44\uc785\ub825 \uc2dc\uac04\uc744 \uac00\uc9c0\uace0  \uac04\ub2e4 ");
		
		// The current time in milliseconds as decimal text. If it ever had more than 13 digits,
		// only the first 13 would be kept, so the result is truncated rather than rounded.
		String sRetEnterTime = "" + System.currentTimeMillis();

		if (sRetEnterTime.length() > 13) {
			sRetEnterTime = sRetEnterTime.substring(0, 13);
		}

		return sRetEnterTime;
	}
	
    //==========================================================================
    //팝업을 빠져 나가기 위한 부분
    //==========================================================================
	public synchronized void popupClose() {
		// All exceptions are swallowed, so the Back key and the buttons can call this without
		// guarding.
		try {
	        if (actMain != null) {
	        	
	            // Wrapped in its own try so a failure to clear focus does not stop the rest of the
	            // close.
	            try {
	            	if (etCategoryEnterName != null) {
	                	etCategoryEnterName.clearFocus();
	            	}
	            }
	            catch (Exception e2) {
	            }
	    	
		        // If the parent view is null, nothing is reset or dismissed and the popup stays
		        // open.
		        if (actMain.vSubProject != null) {
		        	
		        	//==================================
		        	//입력필드 초기화 
		        	//==================================
		        	actMain.vSubProject.initApply();
		        	
		        	// Each step re-checks the reference because the dismiss override below sets
		        	// vSubProject.dlgCtModify to null. When that reference is this dialog, the
		        	// cancel and null steps find it already cleared and are skipped.
		        	if (actMain.vSubProject.dlgCtModify != null)
		        		actMain.vSubProject.dlgCtModify.dismiss();
		        	
		        	if (actMain.vSubProject.dlgCtModify != null)
		        		actMain.vSubProject.dlgCtModify.cancel();
		            
	        		if (actMain.vSubProject.dlgCtModify != null) {
	        			actMain.vSubProject.dlgCtModify = null;
	        		}
		        }

	        }
		}
		catch (Exception e) {
		}
	}

	/**
	 * Every key is consumed by returning true, and only Back closes the popup.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode) {
			
			case KeyEvent.KEYCODE_BACK :
				popupClose();
				break;	
		}
	    
		return true;
	}
	
	/**
	 * Runs on every close path: from popupClose, from the platform's cancel on an outside tap, and
	 * from a direct dismiss. This lets the reference clearing and keyboard hiding happen each
	 * time.
	 */
	@Override
	public void dismiss() {
		try {
	        if (actMain != null) {
	        	
	            try {
	            	if (etCategoryEnterName != null) {
	                	etCategoryEnterName.clearFocus();
	            	}
	            }
	            catch (Exception e1) {
	            }
	            
	    		// Clears the parent's reference without checking that it points to this dialog.
	    		if (actMain.vSubProject != null) {
	        		if (actMain.vSubProject.dlgCtModify != null) {
	        			actMain.vSubProject.dlgCtModify = null;
	        		}
	    		}
	    		
	    		//키보드 제어하기 
	            imm.hideSoftInputFromWindow(etCategoryEnterName.getWindowToken(), 0);
	            // Runs only if the hide call above did not throw. Any exception is swallowed, so
	            // super.dismiss below is still reached.
	            actMain.vSubProject.hiddenKeyboard();
	        }
		}
		catch (Exception e) {
		}
		
        // Always reached, so the window closes even when the cleanup above failed.
        super.dismiss();
	}
	
	@Override
	public void onClick(View v) {
	}
	
	//==========================================================================
	//화면을 구성한다.
	//==========================================================================
	synchronized public void UISetting() {

		String sLcString = "";
		
		//======================================================================
		//초기에 데이터를 처리일때 실행 
		//======================================================================
        setCanceledOnTouchOutside(true);
        // Setting the content here means each call to UISetting replaces the whole layout and its
        // listeners and refills the field from sLcFolderName.
        this.setContentView(R.layout.alert_project_modify);
		
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(sLcString + ResourceUtil.getResourceName(actMain, "Group modify", R.string.dialog_project_modify));
		
		etCategoryEnterName = (EditText)findViewById(R.id.etCategoryEnterName);
		// Prefills the field with the current name so the user edits it rather than retyping it.
		etCategoryEnterName.setText(sLcString + sLcFolderName);
		etCategoryEnterName.setHint(sLcString + ResourceUtil.getResourceName(actMain, "Category group name(ex:Life)", R.string.hint_project_name));

    	btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
    	btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
		
        //=======================================================================
        //확인, 취소 버튼 배경색깔 설정하기 
        //=======================================================================
        btnAlertOk.setText(sLcString + ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok));
        btnAlertCancel.setText(sLcString + ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel));
        // UP and CANCEL restore this grey.
        btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
        btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
        
        
    	
        //=======================================================================
        //이벤트 관련 처리하기 
        //=======================================================================
    	btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
    		
    			@Override
    			public boolean onTouch(View v, MotionEvent event) {
    				
    				try {
    					
    					//=======================================================
    		        	//터치 이벤트가 들어왔을때
    		        	//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_DOWN) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 멈추었을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
    						//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
    					}
    					
    					//=======================================================
    					//터치 이벤트가 끝났을때
    					//=======================================================
    					if (event.getAction() == MotionEvent.ACTION_UP) {
    						
    		    			//레벨 버튼 배경색상 바꾸기 
    		    			v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
    		    			
                			// Cancel starts no worker thread, so nothing is saved before the popup
                			// closes.
                			bSaveYN = false;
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
		
		// Same pressed and released colours as Cancel. On UP it validates the text and starts the
		// save.
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
    		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				try {

		        	//===============================================================
		        	//터치 이벤트가 들어왔을때
		        	//===============================================================
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						//레벨 버튼 배경색상 바꾸기 
		    			v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}
					
					//===============================================================
					//터치 이벤트가 멈추었을때
					//===============================================================
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						//레벨 버튼 배경색상 바꾸기 
		    			v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}
					
					//===============================================================
					//터치 이벤트가 끝났을때
					//===============================================================
					if (event.getAction() == MotionEvent.ACTION_UP) {
						
		    			//레벨 버튼 배경색상 바꾸기 
		    			v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
		    			
		    			//===========================================================
		    			//현재 상태가 저장 상태임을 명시해둔다.
		    			//===========================================================
            			bSaveYN = true;

			        	//=================================================
    					//카테고리명을 가져온다.
    					//=================================================
			        	String sCateName = etCategoryEnterName.getText().toString();
			        	
			        	//===============================================================
			        	//빈값 처리 부분 
			        	//===============================================================
			        	sCateName = StringUtil.Nvl(sCateName).trim();
			        	// Nvl and trim run first, then this StringUtil.Chg call is given a double
			        	// space and a single space. The empty check below sees the result of all
			        	// three.
			        	sCateName = StringUtil.Chg(sCateName, "  ", " ");
			        	// Stored in a field rather than passed along, because the worker thread
			        	// reads it from there.
			        	sLcCategoryName = sCateName;

			        	//===============================================================
			        	//입력값이 없다는 경고창 보여주는 부분 
			        	//===============================================================
			        	if (sCateName.equals("")) {
                            // An empty name shows an alert and leaves this popup open with no
                            // thread started, so the user can retype.
                            String alert_title = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
                            String alert_ok = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
                            String alert_message = ResourceUtil.getResourceName(actMain, "Input group name", R.string.msg_project_input);

                            // The alert's Ok listener is empty, so tapping it only closes the
                            // alert and returns to the edit field.
                            new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
                            .setIcon(R.drawable.icon_character)
                            .setTitle(alert_title)
                            .setMessage(alert_message)
                            .setPositiveButton(alert_ok, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                }
                            })
                            .show();
							
	        			}
	        			else {
	        				
	        				//===========================================================
	        				//쓰레드 실행하기 
	        				//===========================================================
	        				iLcProcNumber = 1;
		                	// Each Ok tap that passes the check starts another thread running the
		                	// update step.
		                	Thread mThread = new Thread(mThreadStartOne);
		                	mThread.start();
	        			}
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
		// Runs on the worker thread. The branch taken depends on iLcProcNumber as it was when the
		// thread started.
		public void run() {
	
			try {
				Log.i(TAG, ">mThreadStartOne Thread START ");
				
				if (iLcProcNumber == 0) {
					//============================================================
					//프로젝트 정보를 가져온다.
					//============================================================
					ProjectManager oProjectManager = new ProjectManager(actMain);
					// Replaces the caller-supplied item with the one loaded by entry time.
					ctUnit = oProjectManager.getCategoryItem(sLcEnterTime);
				}
				else if (iLcProcNumber == 1) {
					//============================================================
					//카테고리 폴더 정보를 변경하기 
					//============================================================
                    ProjectManager oProjectManager = new ProjectManager(actMain);
                    // A failed update is logged and swallowed, so the callback still runs and
                    // closes the popup even when saving failed.
                    try {
                    	oProjectManager.updateCategoryFolderName(sLcEnterTime, sLcCategoryName);
                    }
                    catch (Exception e) {
                    	Log.i(TAG, ">onTouch : \uc800\uc7a5\uc2dc \uc5d0\ub7ec : " + e.toString());
                    }
				}
				
				// Posts the result step to the UI thread, because closing the dialog and touching
				// views must happen there.
				mUIThreadFncCallOne();
			} 
			catch (Exception e) { 
				e.printStackTrace();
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
				mUIThreadExecuteResultOne(); 
			}
		}); 
		
	} 
	
	/**
	 * Runs on the UI thread. Step 0 rebuilds the screen, and step 1 closes the popup after the
	 * save attempt.
	 */
	synchronized public void mUIThreadExecuteResultOne() {
		Log.i(TAG, ">mUIThreadExecuteResultOne Thread \ucc98\ub9ac UI \uacb0\uacfc ");
		
		if (iLcProcNumber == 0) {
			UISetting();
		}
		else if (iLcProcNumber == 1) {
			// Calls initApply on the parent and dismisses the registered popup, which triggers the
			// dismiss override to hide the keyboard.
			popupClose();
		}
	}
}
