/*
 * Lets the user pick one of four sort orders for the host list and stores the choice in the
 * "homeSearchOrder" preference. The constructor builds the whole dialog: localized labels, a touch
 * handler on each of the four rows, and a highlight on the row matching the stored order. Lifting
 * a finger on a row stores that row's key (PRIORITY_DESC, DATE, DATE_ASC or TITLE), asks the host
 * to reapply while it still holds dlgCategorySort, and closes through popupClose. Back also closes
 * through popupClose.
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

import com.util.ResourceUtil;

class  DialogCategorySort extends Dialog implements View.OnClickListener{

	/**
	 * Views and listeners are all set up here, so the dialog is usable as soon as it is built;
	 * requestWindowFeature precedes setContentView as Android requires.
	 */
	public DialogCategorySort(MainActivity actMain, String sAddinfo1, String sAddinfo2) {
		super(actMain, R.style.CustomAlertDialog);
		this.actMain = actMain;
		
		String sLcTmp = "";
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// A touch outside the dialog cancels it without changing the stored order or refreshing
		// the host.
		setCanceledOnTouchOutside(true);
		
		
	    setContentView(R.layout.alert_category_sort);
	    tvTitle		=(TextView)findViewById(R.id.tvTitle);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Sort", R.string.alert_sort);
	    tvTitle.setText(""+sLcTmp);
	    
	    tvImportant = (TextView)findViewById(R.id.tvImportant);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Important ↓", R.string.order_important);
	    tvImportant.setText(""+sLcTmp);
	    
	    tvDateDesc = (TextView)findViewById(R.id.tvDateDesc);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Date ↓", R.string.order_date_desc);
	    tvDateDesc.setText(""+sLcTmp);
	    
	    tvDateAsc =  (TextView)findViewById(R.id.tvDateAsc);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Date ↑", R.string.order_date_asc);
	    tvDateAsc.setText(""+sLcTmp);
	    
	    tvTitleDesc = (TextView)findViewById(R.id.tvTitleDesc);
	    sLcTmp = ResourceUtil.getResourceName(actMain, "Title ↓", R.string.order_title_desc);
	    tvTitleDesc.setText(""+sLcTmp);
	    
	    llImportant = (LinearLayout)findViewById(R.id.llImportant);
	    // Green while pressed, white on cancel or lift; only the lift saves PRIORITY_DESC.
	    // initApply runs only while the host still holds dlgCategorySort, so it must come before
	    // popupClose, which clears that reference.
	    llImportant.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						DialogCategorySort.this.actMain.setSharePreferenceStringValue("homeSearchOrder","PRIORITY_DESC");
						if ( actMain.vSubMain.dlgCategorySort != null ) {
							actMain.vSubMain.initApply();
						}
						popupClose();
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    llDateDesc = (LinearLayout)findViewById(R.id.llDateDesc);
	    // Same press colors and order of steps as the Important row, storing DATE.
	    llDateDesc.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						DialogCategorySort.this.actMain.setSharePreferenceStringValue("homeSearchOrder","DATE");
						if ( actMain.vSubMain.dlgCategorySort != null ) {
							actMain.vSubMain.initApply();
						}
						popupClose();
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    llDateAsc	=  (LinearLayout)findViewById(R.id.llDateAsc);
	    // Same pattern again, storing DATE_ASC.
	    llDateAsc.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						DialogCategorySort.this.actMain.setSharePreferenceStringValue("homeSearchOrder","DATE_ASC");
						if ( actMain.vSubMain.dlgCategorySort != null ) {
							actMain.vSubMain.initApply();
						}
						popupClose();
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    llTitleDesc = (LinearLayout)findViewById(R.id.llTitleDesc);
	    // Same pattern again, storing TITLE.
	    llTitleDesc.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						DialogCategorySort.this.actMain.setSharePreferenceStringValue("homeSearchOrder","TITLE");
						if ( actMain.vSubMain.dlgCategorySort != null ) {
							actMain.vSubMain.initApply();
						}
						popupClose();
					}
				} catch (Exception e) {
					Log.i(TAG, ">onTouch error : " + e.toString());
				}
				return true;
			}
		});
	    
	    // Marks the current order with the pressed-state green. A value matching none of the four
	    // keys leaves every row white; e.g. "DATE" lights only the Date ↓ row.
	    String sOrderby = this.actMain.getSharePreferenceStringValue("homeSearchOrder");
		if (sOrderby.equals("PRIORITY_DESC")) {
			llImportant.setBackgroundColor(Color.parseColor("#FF99FF99"));
		} else if (sOrderby.equals("DATE")) {
			llDateDesc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		} else if (sOrderby.equals("DATE_ASC")) {
			llDateAsc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		} else if (sOrderby.equals("TITLE")) {
			llTitleDesc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}
		
	}
	
	/**
	 * Dismisses, cancels and then forgets the host's reference, rechecking null before each step
	 * so a reference cleared in between stops the rest. Exceptions are swallowed, so a failed
	 * close is silent.
	 */
	public synchronized void popupClose() {
		try {
			if ( actMain != null && actMain.vSubMain != null){
				if ( actMain.vSubMain.dlgCategorySort != null ) actMain.vSubMain.dlgCategorySort.dismiss();
				if ( actMain.vSubMain.dlgCategorySort != null ) actMain.vSubMain.dlgCategorySort.cancel();
				if ( actMain.vSubMain.dlgCategorySort != null ) actMain.vSubMain.dlgCategorySort = null;	 
				
			}
		}catch (Exception e) {}
	}

	  /**
	   * Back closes through popupClose; every key press returns true, so none reaches the activity
	   * while the dialog is shown.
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
	  

	  public void onClick(View v) {
			
		}
    String TAG = "DialogCategorySort";
    
	MainActivity actMain = null;
	

	TextView tvTitle;
	/**
	 * Each row and its label are paired: the row takes touches and the highlight, the TextView
	 * holds the localized text.
	 */
	LinearLayout llImportant;
	TextView tvImportant;
	LinearLayout llDateDesc;
	TextView tvDateDesc;
	LinearLayout llDateAsc;
	TextView tvDateAsc;
	LinearLayout llTitleDesc;
	TextView tvTitleDesc;

}
