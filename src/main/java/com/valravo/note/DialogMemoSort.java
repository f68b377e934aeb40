/*
 * Shows a four-option sort picker for memos and saves the choice to a shared preference. The
 * constructor fills the labels through ResourceUtil, wires one touch listener per row and
 * highlights the row that matches the stored memoSearchOrder value. Releasing a row writes that
 * row's key (PRIORITY_DESC, DATE, DATE_ASC or TITLE), asks the main view to refresh through
 * initApply("N"), then closes through popupClose. popupClose also clears the main view's
 * dlgMemoSort reference.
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

@SuppressWarnings("ALL")
class DialogMemoSort extends Dialog
	implements android.view.View.OnClickListener {

	String	TAG			= "DialogMemoSort";		//로그 표시용 태그
	/**
	 * Owning activity. It supplies the preference getter and setter, and the vSubDdayMain view
	 * whose dlgMemoSort field popupClose clears.
	 */
	ActDdayMain actMain  = null;
	TextView	tvTitle;
	TextView	tvImportant;
	TextView	tvDateDesc;
	TextView	tvDateAsc;
	TextView	tvTitleDesc;
	LinearLayout llImportant;
	LinearLayout llDateDesc;
	LinearLayout llDateAsc;
	LinearLayout llTitleDesc;
	
	public DialogMemoSort(ActDdayMain context, String sMsg, String sComment) {
		super(context, R.style.CustomAlertDialog);
		actMain = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside closes the dialog through the framework without running popupClose, so
		// that path leaves vSubDdayMain.dlgMemoSort as it was.
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.alert_memo_sort);
		
		tvTitle    		= (TextView) findViewById(R.id.tvTitle);
		String sLcTitle = ResourceUtil.getResourceName(context, "Sort", R.string.alert_sort);
		tvTitle.setText(""+sLcTitle);

		sLcTitle = ResourceUtil.getResourceName(context, "Important ↓", R.string.order_important);
		tvImportant  = (TextView) findViewById(R.id.tvImportant);
		tvImportant.setText(""+sLcTitle);

		sLcTitle = ResourceUtil.getResourceName(context, "Date ↓", R.string.order_date_desc);
		tvDateDesc  = (TextView) findViewById(R.id.tvDateDesc);
		tvDateDesc.setText(""+sLcTitle);

		sLcTitle = ResourceUtil.getResourceName(context, "Date ↑", R.string.order_date_asc);
		tvDateAsc  = (TextView) findViewById(R.id.tvDateAsc);
		tvDateAsc.setText(""+sLcTitle);

		sLcTitle = ResourceUtil.getResourceName(context,"Title ↓", R.string.order_title_desc);
		tvTitleDesc  = (TextView) findViewById(R.id.tvTitleDesc);
		tvTitleDesc.setText(""+sLcTitle);

		// Important ↓ Date ↓ Date ↑ Title ↓
		llImportant = (LinearLayout) findViewById(R.id.llImportant);
		// Each row listener returns true, also on ACTION_DOWN, which Android needs for the row to
		// receive the later ACTION_UP or ACTION_CANCEL of the same gesture. ACTION_DOWN paints the
		// pressed green, ACTION_CANCEL restores white, and only ACTION_UP commits the choice.
		llImportant.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						actMain.setSharePreferenceStringValue("memoSearchOrder","PRIORITY_DESC");
						// initApply runs only while the main view still holds dlgMemoSort, and it
						// must come before popupClose because popupClose sets that field to null;
						// with the two calls swapped the refresh would be skipped.
						if (actMain.vSubDdayMain.dlgMemoSort != null) {
							actMain.vSubDdayMain.initApply("N");
						}
						popupClose();
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		
		// Same pattern as the Important row, storing DATE.
		llDateDesc = (LinearLayout) findViewById(R.id.llDateDesc);
		llDateDesc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						actMain.setSharePreferenceStringValue("memoSearchOrder","DATE");
						if (actMain.vSubDdayMain.dlgMemoSort != null) {
							actMain.vSubDdayMain.initApply("N");
						}
						popupClose();
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		
		// Same pattern, storing DATE_ASC.
		llDateAsc = (LinearLayout) findViewById(R.id.llDateAsc);
		llDateAsc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						actMain.setSharePreferenceStringValue("memoSearchOrder","DATE_ASC");
						if (actMain.vSubDdayMain.dlgMemoSort != null) {
							actMain.vSubDdayMain.initApply("N");
						}
						popupClose();
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		
		// Same pattern, storing TITLE.
		llTitleDesc = (LinearLayout) findViewById(R.id.llTitleDesc);
		llTitleDesc.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try{
					Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						v.setBackgroundColor(Color.parseColor("#FF99FF99")); 
					}
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF")); 
					}
					if (event.getAction() == MotionEvent.ACTION_UP) {
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						actMain.setSharePreferenceStringValue("memoSearchOrder","TITLE");
						if (actMain.vSubDdayMain.dlgMemoSort != null) {
							actMain.vSubDdayMain.initApply("N");
						}
						popupClose();
					}
				}catch(Exception e){
					Log.i(TAG,">onTouch error : "+e.toString());
				}
				
				return true;
			}
			
		});
		
		// 선택된 항목에 색을 설정한다 
		String sLcSortOrder = actMain.getSharePreferenceStringValue("memoSearchOrder");
		// The stored key picks the row to highlight. Any value other than the four keys falls back
		// to Important, the same row as PRIORITY_DESC.
		if (sLcSortOrder.equals("PRIORITY_DESC")){
			llImportant.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}else if (sLcSortOrder.equals("DATE")){
			llDateDesc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}else if (sLcSortOrder.equals("DATE_ASC")){
			llDateAsc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}else if (sLcSortOrder.equals("TITLE")){
			llTitleDesc.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}else{
			llImportant.setBackgroundColor(Color.parseColor("#FF99FF99"));
		}
		
	}
	
	/**
	 * 
	 * description : 팝업창을 종료한다 
	 */
	public synchronized void popupClose(){
		try{
			// Closes through the main view's dlgMemoSort reference rather than this, then sets it
			// to null so the check before initApply treats the sort dialog as closed. Every
			// exception here is swallowed.
			if(actMain!=null && actMain.vSubDdayMain != null){
				if (actMain.vSubDdayMain.dlgMemoSort != null) {
					actMain.vSubDdayMain.dlgMemoSort.dismiss();
				}
				if (actMain.vSubDdayMain.dlgMemoSort != null) {
					actMain.vSubDdayMain.dlgMemoSort.cancel();
				}
				if (actMain.vSubDdayMain.dlgMemoSort != null) {
					actMain.vSubDdayMain.dlgMemoSort = null;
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
		// Back closes through popupClose so the reference is cleared. Every other key is also
		// reported as handled and never reaches Dialog's own key handling.
		switch(keyCode){
			case KeyEvent.KEYCODE_BACK:
				popupClose();
				return true;
			default :
				return true;
		}
	}

	@Override
	public void onClick(View v) {
		
	}

	

}
