/*
 * A sort chooser popup for the project list, built entirely in its constructor. Each of four rows
 * gets a touch listener that shows a press highlight, saves its own order code under the
 * preference key "projectSearchOrder", asks actMain.vSubProject to reapply while its
 * dlgCategorySort reference is set, and then closes through popupClose. After the listeners are
 * set, the row matching the saved order is painted green. The back key and every row share the
 * same teardown, which dismisses the dialog through vSubProject and then clears that reference.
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

/**
 * All user actions come from the OnTouchListener objects set in the constructor, not from onClick.
 */
class DialogProjectSort extends Dialog implements View.OnClickListener {
	// 메인 클래스
	ActProject 					actMain;
	// 팝업 객체
	TextView					tvTitle			;
	TextView					tvDateDesc       ;
	TextView					tvDateAsc        ;
	TextView					tvTitleDesc      ;
	TextView					tvImportant    ;
	/**
	 * Each LinearLayout is the touch target and highlight surface for one ordering; the TextView
	 * fields above only carry its label.
	 */
	LinearLayout 				llImportant     ;
	LinearLayout 				llDateDesc       ;
	LinearLayout 				llDateAsc        ;
	LinearLayout 				llTitleDesc      ;
	
	String 						TAG = "DialogProjectSort"	;
	/**
	 * 생성자
	 * @param actMainIn
	 * @param sLcEnterTimeIn
	 * @param sTypeInCode
	 */
	public DialogProjectSort(ActProject actMainIn, String sLcEnterTimeIn, String sTypeInCode)
	{
		// The window feature must be requested before setContentView below, because Android
		// rejects feature requests once content has been added.
		super( actMainIn, R.style.CustomAlertDialog );
		
		// 메인 클래스 보관
		actMain = actMainIn;
		
		// 타이틀바를 없앤다
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	// 외부에서 클릭시 Close 처리하기 위하여
    	setCanceledOnTouchOutside(true);
    	
		// One string is reused for every label; each comes from ResourceUtil.getResourceName,
		// given a default English text and a string resource id.
		String sSubTitle;
		
		// 메인 화면
		setContentView(R.layout.alert_category_sort);
		
		// ====== 상세 항목 설정  =========
		tvTitle        = (TextView)findViewById( R.id.tvTitle );
		// 타이틀
		sSubTitle = ResourceUtil.getResourceName(actMain,"Sort", R.string.alert_sort);
		tvTitle.setText( "" + sSubTitle ); 
		// 중요도 정렬
		tvImportant    = (TextView)findViewById( R.id.tvImportant ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Important ↓", R.string.order_important);
		tvImportant.setText( "" + sSubTitle ); 
		// 날짜 내림차순 정렬
		tvDateDesc       = (TextView)findViewById( R.id.tvDateDesc ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Date ↓", R.string.order_date_desc);
		tvDateDesc.setText( "" + sSubTitle ); 
		// 날짜 오름차순 정렬
		tvDateAsc        = (TextView)findViewById( R.id.tvDateAsc ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Date ↑", R.string.order_date_asc);
		tvDateAsc.setText( "" + sSubTitle );
		// 제목 정렬
		tvTitleDesc      = (TextView)findViewById( R.id.tvTitleDesc ) ;
		sSubTitle = ResourceUtil.getResourceName(actMain,"Title ↓", R.string.order_title_desc);
		tvTitleDesc.setText( "" + sSubTitle );
		
		// 정렬 항목
		llImportant    = (LinearLayout)findViewById( R.id.llImportant ) ;
		// All four rows must exist in alert_category_sort, or the setOnTouchListener calls below
		// throw from the constructor.
		llDateDesc       = (LinearLayout)findViewById( R.id.llDateDesc ) ;
		llDateAsc        = (LinearLayout)findViewById( R.id.llDateAsc ) ;
		llTitleDesc      = (LinearLayout)findViewById( R.id.llTitleDesc ) ;
		
		// 정렬 항목 - 중요도
        llImportant.setOnTouchListener( 
        		new View.OnTouchListener() {
        			// Returning true for every event consumes the gesture, so this row keeps
        			// getting MOVE and UP after DOWN; the selection therefore fires on lift even
        			// if the finger slid off the row.
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					Log.i(TAG , ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						// The press colour is the same green used to mark the current
        						// order, and UP or CANCEL paints the row white. So if
        						// PRIORITY_DESC was current, its row turns white after being
        						// touched, even though it is then saved again.
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
        					} // 버튼 눌림....
        					// CANCEL comes when a parent takes the gesture; resetting here keeps
        					// the row from staying green, and nothing is saved.
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        					} // 버튼 떼어짐...
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        						// 순서 설정
        						actMain.setSharePreferenceStringValue("projectSearchOrder", "PRIORITY_DESC");
        						// The refresh is checked before popupClose because popupClose sets
        						// dlgCategorySort to null, so swapping the two steps would skip
        						// initApply.
        						if ( actMain.vSubProject.dlgCategorySort != null ) {
        							actMain.vSubProject.initApply();
        						}
        						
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
        ) ;// End of llImportant.setOnTouchListener
        
        // 정렬 항목 - 날짜 내림차순
        llDateDesc.setOnTouchListener( 
        		new View.OnTouchListener() {
        			// Same press cycle as the row above; this row saves "DATE", the descending
        			// date order.
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					Log.i(TAG , ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
        					} // 버튼 눌림....
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        					} // 버튼 떼어짐...
        					
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        						// 순서 설정
        						actMain.setSharePreferenceStringValue("projectSearchOrder", "DATE");
        						if ( actMain.vSubProject.dlgCategorySort != null ) {
        							actMain.vSubProject.initApply();
        						}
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
        ) ;// End of llDateDesc.setOnTouchListener
        
        // 정렬 항목 - 날짜 오름차순
        llDateAsc.setOnTouchListener( 
        		new View.OnTouchListener() {
        			// Same press cycle; saves "DATE_ASC", the ascending date order.
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					Log.i(TAG , ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
        					} // 버튼 눌림....
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        					} // 버튼 떼어짐...
        					
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        						// 순서 설정
        						actMain.setSharePreferenceStringValue("projectSearchOrder", "DATE_ASC");
        						if ( actMain.vSubProject.dlgCategorySort != null ) {
        							actMain.vSubProject.initApply();
        						}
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
        ) ;// End of llDateAsc.setOnTouchListener
        
        // 정렬 항목 - 제목
        llTitleDesc.setOnTouchListener( 
        		new View.OnTouchListener() {
        			// Same press cycle; saves "TITLE" for the title row.
        			public boolean onTouch(View v, MotionEvent event) {
        		    	try {
        					Log.i(TAG , ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
        					// 터치 기록
        					if( event.getAction() == MotionEvent.ACTION_DOWN ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
        					} // 버튼 눌림....
        					if( event.getAction() == MotionEvent.ACTION_CANCEL ) {  //  버튼이 눌려지는것에 포커스를 잃어버릴 때 
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        					} // 버튼 떼어짐...
        					
        					// 실제 터치 이벤트를 처리한다. 
        					if ( event.getAction() == MotionEvent.ACTION_UP ) {
        						v.setBackgroundColor( Color.parseColor( "#FF" + "FFFFFF" ) );
        						// 순서 설정
        						actMain.setSharePreferenceStringValue("projectSearchOrder", "TITLE");
        						if ( actMain.vSubProject.dlgCategorySort != null ) {
        							actMain.vSubProject.initApply();
        						}
        						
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
        ) ;// End of llTitleDesc.setOnTouchListener
        
		// 현재 정렬 순서 표시
		String sOrder = actMain.getSharePreferenceStringValue("projectSearchOrder");
		// Only the four codes written by the rows are matched; any other value leaves every row
		// white. The highlight reflects the preference as it was when the dialog was built.
		if (  sOrder.equals("PRIORITY_DESC") ) {
			llImportant.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
		} else if (  sOrder.equals("DATE") ) {
			llDateDesc.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
		} else if (  sOrder.equals("DATE_ASC") ) {
			llDateAsc.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
		} else if (  sOrder.equals("TITLE") ) {
			llTitleDesc.setBackgroundColor( Color.parseColor( "#FF" + "99FF99" ) );
		}
	}
	
	/**
	 * Left empty because every row reacts through its touch listener instead.
	 */
	public void onClick(View v)
	{
		
	}// End of onClick
	
	/*
	 * 팝업 종료 메소드
	 */
	public synchronized void popupClose()
	{
		// Each step re-reads vSubProject.dlgCategorySort, so if dismiss or cancel clears that
		// field, the later steps are skipped. Clearing it last is what turns off the initApply
		// guard in the row listeners. Any exception here is dropped silently.
		try {
			if (  actMain != null 
				 && actMain.vSubProject != null ) {
				if ( actMain.vSubProject.dlgCategorySort != null ) {
					actMain.vSubProject.dlgCategorySort.dismiss();
				}
				if ( actMain.vSubProject.dlgCategorySort != null ) {
					actMain.vSubProject.dlgCategorySort.cancel() ;
				}
				if ( actMain.vSubProject.dlgCategorySort != null ) {
					actMain.vSubProject.dlgCategorySort = null;
				}
			}// End of 데이타 존재시
		} catch (Exception e) {
		}
	}// End of popupClose : 팝업 종료 메소드
	
	/**
	 * Back closes through popupClose, and every other key also returns true, so no key reaches the
	 * default Dialog handling.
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
	
	
	
}// End of DialogProjectSort
