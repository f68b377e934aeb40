/*
 * Edits one category's priority number in a dialog and saves it in the background. The constructor
 * keeps the category's entry time and item, then UISetting builds the views and fills the field
 * from the item's addinfo4. Tapping OK parses the field, sets iLcProcNumber to 1 and starts
 * mThreadStartOne on a new thread; that runnable writes the zero-padded value through
 * CategoryManager and hands back to the UI thread via mUIThreadFncCallOne. There,
 * mUIThreadExecuteResultOne refreshes the host view and closes. iLcProcNumber is the state both
 * halves share to choose between reload (0) and save (1).
 */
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

import com.valravo.note.category.CategoryItem;
import com.valravo.note.category.CategoryManager;
import com.util.ResourceUtil;

class  DialogCategoryModifyPriority extends Dialog implements View.OnClickListener{
	
	/**
	 * Keeps the entry time as the key for later loads and saves, and keeps the passed item, which
	 * UISetting reads at once for the starting priority.
	 */
	public DialogCategoryModifyPriority(MainActivity actMain, String sEnterTime, String cProcess, CategoryItem ctUnit) {
		super(actMain, R.style.CustomAlertDialog);
	
		sLcEnterTime =  sEnterTime;
		ctLcUnit = ctUnit;
		this.actMain = actMain;
		
		if ( imm == null ) {
			imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE) ;
		}
	
	    // Must come before UISetting, since Android only accepts window features before
	    // setContentView is called.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    
	    UISetting();
	}
	
	/**
	 * Runs off the UI thread: 0 reloads ctLcUnit by entry time, 1 stores the padded iLcPriority
	 * under that entry time. An exception skips the UI handoff and is only logged, so the dialog
	 * then stays open.
	 */
	Runnable mThreadStartOne = new Runnable() {
		public void run() {
			try {
				Log.i(TAG, ">mThreadStartOne Thread START ");
				if ( iLcProcNumber == 0 ) {
					CategoryManager cm = new CategoryManager(actMain);
					ctLcUnit = cm.getCategoryItem(sLcEnterTime);
				}else if (iLcProcNumber == 1 ){
					CategoryManager cm = new CategoryManager(actMain);
					String sUpdatePriority = PrioritySetting(iLcPriority);
					cm.updateCategoryPriority(sLcEnterTime,sUpdatePriority);
				}
				mUIThreadFncCallOne ();

			} catch (Exception e) {
				e.printStackTrace();
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
			}
		}
	};
	
	/**
	 * Turns the current millisecond count into a decimal string, keeping at most its first 13
	 * characters; a 13-digit count comes back whole.
	 */
	public synchronized String getEnterTime(){
	 
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		long lCurrentTime = System.currentTimeMillis();
		
		String sEnterTime = "" + lCurrentTime;
		
		if (sEnterTime.length() > 13 ) {
			sEnterTime = sEnterTime.substring(0,13);
		}
		
		return sEnterTime;
	}
	
	/**
	 * Clears focus, has the host reapply its view, then dismisses, cancels and drops
	 * dlgCtPriority. Each step rechecks null: if that reference is an instance of this class, the
	 * dismiss override below nulls it, so the cancel and reset are then skipped. Exceptions are
	 * swallowed.
	 */
	public synchronized void popupClose() {
		try {
			if ( actMain != null && actMain.vSubMain != null){
				try {
					if ( etDetailPriority != null) {
						etDetailPriority.clearFocus();
					}
				}catch (Exception e) {}
				
				actMain.vSubMain.initApply();
				
				if ( actMain.vSubMain.dlgCtPriority != null ) actMain.vSubMain.dlgCtPriority.dismiss();
				if ( actMain.vSubMain.dlgCtPriority != null ) actMain.vSubMain.dlgCtPriority.cancel();
				if ( actMain.vSubMain.dlgCtPriority != null ) actMain.vSubMain.dlgCtPriority = null;	 
				
			}
		}catch (Exception e) {}
	}
	
	/**
	 * Called by the constructor and again after a reload (iLcProcNumber 0), so it must stay
	 * repeatable: it resets the content view and reattaches every listener. Labels come from
	 * ResourceUtil with English fallback text.
	 */
	public synchronized void UISetting() {
		
		String sLcTmp = "";
		
		setCanceledOnTouchOutside(true);
	    setContentView(R.layout.alert_category_modify_priority);
	    tvTitle				=(TextView)findViewById(R.id.tvTitle);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Category important", R.string.dialog_folder_important);
	    tvTitle.setText(""+sLcTmp);
	    
	    tvDdayDetailPriority = (TextView)findViewById(R.id.tvDdayDetailPriority);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Important", R.string.popup_item_important);
	    tvDdayDetailPriority.setText(""+sLcTmp);
	    
	    btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
	    btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
	    btnAlertOk.setText(""+ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok));
	    btnAlertCancel.setText(""+ResourceUtil.getResourceName(actMain, "Cancel", R.string.button_cancel));
	    
	    etDetailPriority = (EditText) findViewById(R.id.etDetailPriority);
	    sLcTmp = ctLcUnit.getAddinfo4();
	    // Empty addinfo4 counts as 0. Stored "00042" parses to 42 and shows as "42", because
	    // parsing drops the padding. Non-numeric text throws out of UISetting.
	    sLcTmp = sLcTmp.equals("") ? "0" : sLcTmp ;
	    iLcPriority = Integer.parseInt(sLcTmp);
	    etDetailPriority.setText(""+iLcPriority);
	    
	    btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
	    btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
	    
	    ImageView ibPopDetailClear	=(ImageView)findViewById(R.id.ibPopDetailClear);
	    ibPopDetailClear.setAdjustViewBounds(true);
	    // On lift it hides the keyboard, empties the field, then focuses it and forces the
	    // keyboard open for fresh input; returning true consumes every event.
	    ibPopDetailClear.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
						etDetailPriority.setText("");
						etDetailPriority.requestFocus();
						imm.toggleSoftInputFromWindow(etDetailPriority.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    // Highlights while pressed and restores on cancel or lift; only the lift closes, with
	    // nothing saved.
	    btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						popupClose();
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					}if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						
						String sLcTmp = etDetailPriority.getText().toString();
						// An empty field saves 0. Non-numeric text shows a message, and no save
						// starts.
						try {
							iLcPriority = sLcTmp.equals("") ? 0 : Integer.parseInt(sLcTmp);
						}catch (NumberFormatException nfe) {
							Toast.makeText(actMain, "Enter a whole number for the priority.", Toast.LENGTH_SHORT).show();
							return true;
						}
						try {
							// Set before the thread starts, since both the runnable and the UI
							// result step branch on it.
							iLcProcNumber = 1;
							Thread thread = new Thread(mThreadStartOne);
							thread.start();
						}catch (Exception e) {
							Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
						}
						
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
		

	}
	
	
	// Zero-pads the priority to five digits so it sorts as text
	public synchronized String PrioritySetting (int aLcPriority){
		// 7 becomes "00007" and 345 becomes "00345"; 10000 or more keeps its own digits, so 123456
		// stays six characters.
		String sLcPriority = "" + aLcPriority;
		
		if (aLcPriority < 10) {
			sLcPriority = "0000" + aLcPriority;
		} else if (aLcPriority < 100) {
			sLcPriority = "000" + aLcPriority;
		} else if (aLcPriority < 1000) {
			sLcPriority = "00" + aLcPriority;
		} else if (aLcPriority < 10000) {
			sLcPriority = "0" + aLcPriority;
		}
		
		return sLcPriority;
	}
	
	  /**
	   * Back closes through popupClose; every other key also returns true, so no key press reaches
	   * the activity.
	   */
	  public  boolean onKeyDown(int keyCode,  KeyEvent event)
	  {
	
	        switch(keyCode)
	        {
	            case KeyEvent.KEYCODE_BACK:
	                popupClose();
	                return true;
	        }
	        return true;
	  }
	  
	  /**
	   * Android's cancel also ends here, so every close clears focus, drops the host's
	   * dlgCtPriority, hides this field's keyboard and asks the host to hide its keyboard. Errors
	   * are swallowed so super.dismiss still runs.
	   */
	  public void dismiss() {
		  try {
			  if ( actMain != null ){
					try {
						if ( etDetailPriority != null) {
							etDetailPriority.clearFocus();
						}
					}catch (Exception e) {}
				  
				  if ( actMain.vSubMain != null && actMain.vSubMain.dlgCtPriority != null ) {
					  actMain.vSubMain.dlgCtPriority = null;
				  }
				  
				  
				  
				  imm.hideSoftInputFromWindow(etDetailPriority.getWindowToken(), 0);
				  actMain.vSubMain.hiddenKeyboard();
			  }
		  }catch (Exception e) {}
		  super.dismiss();
		  
	  }
	  
	  public void onClick(View v) {
			
		}
	  
	    /**
	     * Views may only be touched on the UI thread, so the worker posts the result step through
	     * the activity.
	     */
	    public synchronized void mUIThreadFncCallOne() {
	    	actMain.runOnUiThread(new Runnable() {
	            public void run() {
	            	mUIThreadExecuteResultOne();
	            }
	        });
	    }
	    
	    /**
	     * A reload result rebuilds the views from the new ctLcUnit; a save result refreshes the
	     * host list and closes.
	     */
	    public synchronized void mUIThreadExecuteResultOne(){
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
			if ( iLcProcNumber == 0 ) {
				UISetting();
			}else if (iLcProcNumber == 1 ) {
				actMain.vSubMain.loadInterstitial();
				if ( actMain.vSubMain != null ) {
					actMain.vSubMain.initApply();
				}
				popupClose();
			}
		}
	    
    String TAG = "DialogCategoryModifyPriority";
    
	MainActivity actMain = null;
	
	TextView tvTitle;
	TextView tvDdayDetailPriority;

	
	EditText etDetailPriority;

	Button btnAlertOk;
	Button btnAlertCancel;

	/**
	 * Key for CategoryManager lookups and updates of this category.
	 */
	String sLcEnterTime = "";
	/**
	 * Priority read from addinfo4 at setup and from the field on OK; PrioritySetting pads it
	 * before the save.
	 */
	int iLcPriority = 0;
	InputMethodManager imm = null;
	
	/**
	 * Selects 0 for reload or 1 for save, in both mThreadStartOne and mUIThreadExecuteResultOne.
	 */
	int iLcProcNumber = 0;
	
	CategoryItem ctLcUnit = null;
	
	
	
}
