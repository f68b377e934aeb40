/*
 * Shows one stored d-day record in detail and lets the user edit its title, memo, alarm date and
 * time, priority, color, font size, completion, favorite and top-bar flags. initObjectId binds the
 * inflated child widgets, sizes the top zones from the screen ratio and starts step 0, which loads
 * the record into hiData and then calls startSetting on the UI thread to fill the widgets. Every
 * stored change follows the same two-phase path: a UI handler stages values in fields such as the
 * sDb* strings, sLcTopBarYN or fLcFontSize, then calls startStep with a step code. The background
 * half runs mThreadStartOne under this view's monitor for the database work, and
 * mUIThreadExecuteResultOne then updates widgets, raises shared-preference flags and may close the
 * activity. destroyProc must be the last call, because it drops actMain, hiData and the widget
 * references that every other method uses.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.global.MyApp;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 
 *         <pre>
 * 디데이 상세 화면을 구성하는 뷰
 *         </pre>
 * 
 */
public class SubDdayDetailView extends FrameLayout implements
		View.OnClickListener {

	/** 공통 데이터 객체 */
	public MyApp aplMy = null;

	/** 본 녀석을 사용하고 있는 메인 액티비티 */
	ActDdayDetail actMain = null;
	// ////////////////////////////////////////////////////////////////////////////////////

	/** 디버그 표시를 위한 문자열 */
	String TAG = "SubDdayDetailView";
	/**
	 * Written by dateSetListener and read by DialogCalendar to preset its date; destroyProc sets
	 * it to null.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Set once in initObjectId from today's date as an eight-digit yyyyMMdd number held in a
	 * double; dOneAfterYmd holds the same form one calendar month later.
	 */
	double dCurrentYmd = 0;
	double dOneAfterYmd = 0;

	/**
	 * Text size in dip for the title and both memo views. startSetting takes it from addinfo12
	 * with 16 as the fallback, and step 2 advances it.
	 */
	float fLcFontSize = 16;

	LinearLayout llSubDdayTopZone = null;
	LinearLayout llSubDdayTopZoneBar = null;
	LinearLayout llSosokGroup = null;
	Button btnBigGroup = null;
	Button btnMiddleGroup = null;

	ImageView ivSubDdayDetailTopTitle = null;
	ImageView ivSubDdayDetailTitle = null;

	ImageView ibDdayDetailModify = null;
	ImageView ibDdayDetailDelete = null;
	ImageView ibDdayDetailClipboardTitle = null;

	ImageView ibNotification = null;
	/**
	 * Mirrors the stored top-bar flag. startSetting sets it from getBarYn, clickProc flips it, and
	 * both save paths write it as "Y" or "N".
	 */
	boolean bTopSwitch = false;
	ScrollView svSubDdayDetail = null;
	/**
	 * Loaded from addinfo4 in startSetting, shown by setPriority, and padded to five digits by
	 * PrioritySetting whenever an edit is compared or saved.
	 */
	public int iLcPriority = 0;
	TextView tvDdayDetailTopBar = null;
	TextView tvDetailTinPriority = null;
	CheckBox cbDdayDetailComplete = null;
	TextView tvDdayDetailTitle = null;
	TextView tvDdayDetailYmdHms = null;
	EditText etDdayDetailTitle = null;
	EditText etDdayDetailMemo = null;
	TextView tvDdayDetailMemo = null;
	/**
	 * Requests focus during initObjectId, so the first focus lands here rather than on the title
	 * or memo editor.
	 */
	EditText etDdayDetailDummy = null;
	EditText etDdayDetailAlarmDate = null;
	EditText etDdayDetailAlarmHms = null;

	ImageView ibDdayDetailPriority = null;
	ImageView ibDdayDetailSettings  = null;
	ImageView btnDdayDetailSave = null;
	ImageView btnDdayDetailDelete = null;
	ImageView ibDdayDetailClear = null;

	/**
	 * True when the record is a favorite. startSetting sets it from addinfo1 and step 6 flips it
	 * on the background thread.
	 */
	boolean bFavorites = false;
	ImageView ibDdayDetailFavorites = null;

	ImageView ibDdayDetailShare = null;
	ImageView ivSubDdayDetailAlarmTitle = null;
	ImageView ibDdayDetailClipboard = null;
	ImageView ibDdayDetailColor = null;

	ImageView ibDdayDetailFont = null;

	/**
	 * The four popups are each created on first use and then reused by later calls, so arguments
	 * passed to later calls do not reach an existing dialog; destroyProc drops them.
	 */
	DialogCMFolderList dlgCMFolderList = null;
	DialogMemoModifyPriority dlgPriority = null;

	DialogMemoColorSetting dlgMemoColorSetting = null;
	DialogMemoDetailOption dlgMemoDetailOption = null;
	
    /**
     * Stores the picked day into the calendar field; DatePicker months are zero-based, so the
     * month is raised by one before it is padded.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        // onDateSet method
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                int dayOfMonth) {
            calendar.set(year, monthOfYear, dayOfMonth);
            
            String sLcYear = "" + year;
            // Months come in as 0 to 11, so a value of 0 becomes 1 and is then written as "01".
            monthOfYear = monthOfYear +1;
            
            String sLcMonth = "" + monthOfYear;
            if( monthOfYear < 10 )
            {
            	sLcMonth = "0" + monthOfYear;
            }
            
            String sLcDay = "" + dayOfMonth;
            if( dayOfMonth < 10 )
            {
            	sLcDay = "0" + dayOfMonth;
            }
            
            Double.parseDouble( sLcYear + sLcMonth + sLcDay );
        }
    };
    
    public synchronized void setDate( int nYear , int nMonth , int nDay )
    {
    	String sLcYear = "" + nYear + "-";
    }
	
	/**
	 * Receives every touch on tvDdayDetailMemo. onDown returns true because a detector that
	 * answers false to the first down event stops getting the rest of the gesture, and then double
	 * taps would never be seen.
	 */
	final GestureDetector gd = new GestureDetector(actMain, new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		// Fires for the down, move and up events of the second tap, so editMode can run several
		// times per double tap; each call only sets the same visibilities again.
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			editMode();
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}
	});
	
	/**
	 * Writes the picked date as "yyyy-MM-dd" with two-digit month and day. That is the
	 * ten-character form openCalendarPopup splits on '-' and the save paths strip to eight digits.
	 */
	private DatePickerDialog.OnDateSetListener listenerDate = new DatePickerDialog.OnDateSetListener() 
    {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
        {
        	// The picker's month is zero-based, so it is shifted before padding; month index 8
        	// becomes "09".
        	monthOfYear = monthOfYear +1;
        	
        	String sLcMonth = "" + monthOfYear;
        	if( monthOfYear < 10 )
        	{
        		sLcMonth = "0" + monthOfYear;
        	}
            
        	String sLcDay = "" + dayOfMonth;
        	if( dayOfMonth < 10 )
        	{
        		sLcDay = "0" + dayOfMonth;
        	}
        	
            etDdayDetailAlarmDate.setText(String.valueOf(year + "-" + sLcMonth + "-" +sLcDay));
        }
    };
    
    /**
     * Writes the picked time as "HH:mm:00". Seconds are always zero, so after the save paths strip
     * ':' the time is six digits, and with the eight-digit date it makes the fourteen-character
     * alarm value that startSetting expects.
     */
    private TimePickerDialog.OnTimeSetListener listenerTime = new TimePickerDialog.OnTimeSetListener() 
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
        {
        	
        	String sLcHhour = "" + hourOfDay;
        	
        	// Pads single digits to keep fixed width; 7 o'clock and 5 minutes become "07:05:00".
        	if( hourOfDay < 10 )
        	{
        		sLcHhour = "0" + hourOfDay;
        	}
        	String sLcMinute = "" + minute;
        	
        	if( minute < 10 )
        	{
        		sLcMinute = "0" + minute;
        	}
            etDdayDetailAlarmHms.setText( String.valueOf(sLcHhour + ":" + sLcMinute + ":00") );
        }
    };

	/**
	* 
	*         <pre>
	* 생성자
	*         </pre>
	* 
	* @param context
	*/
	public SubDdayDetailView(Context context) {
		// Widgets are not looked up here; initObjectId must run before any other method touches
		// them.
		super(context);
	}
	

	/**
	* 
	*         <pre>
	* 생성자( 레이아웃에서 호출 )
	*         </pre>
	* 
	* @param context
	* @param attrs
	*/
	public SubDdayDetailView(Context context, AttributeSet attrs) {
		// Used when the view is inflated from a layout. Child widgets exist only after inflation,
		// and initObjectId binds them afterwards.
		super(context, attrs);
	}

	
	/**
	* 
	*    <pre>
	* 클릭 이벤트 처리
	*    </pre>
	* 
	*/
	@Override
	public void onClick(View v) {
		// Every listener registered with this view lands here. Exceptions from clickProc are
		// logged and not rethrown, so a failed handler does not crash the screen.
		try
		{
			Log.i( TAG , ">onClick start" );
			clickProc( v );
		}
		catch (Exception e)
		{
			Log.i( TAG , ">onClick error : " + e.toString() );
		}
	}

	/**
	* 
	*    <pre>
	* 생성된 오브젝트들에 대한 ID 값을 넣는다.
	*    </pre>
	* 
	*/
	int iLcProcNumber = 0;
	/**
	 * Must be called once after inflation and before any other method. It stores the app and
	 * activity references, binds every widget, installs the title and memo listeners, sizes the
	 * top zones, records today's date and the record key, and starts step 0. Any failure hands
	 * code "001" to actMain.applicationRetry.
	 */
	public synchronized void initObjectId( MyApp aplMy, ActDdayDetail actMain ) {
		
		try
		{
			Log.i( TAG , ">initObjectId start" );
			
	
			// 사용하고 있는 객체 저장
			this.aplMy = aplMy;
	
			// 사용하고 있는 메인을 저장함
			this.actMain = actMain;
	
			
			// findViewById searches this view's children, so the detail layout must already be
			// inflated into it.
			svSubDdayDetail = ( ScrollView )findViewById(R.id.svSubDdayDetail);
			ibDdayDetailPriority = ( ImageView ) findViewById(R.id.ibDdayDetailPriority);
			ibDdayDetailSettings = ( ImageView ) findViewById(R.id.ibDdayDetailSettings);
			btnDdayDetailSave = ( ImageView ) findViewById(R.id.btnDdayDetailSave);
			btnDdayDetailDelete = ( ImageView ) findViewById(R.id.btnDdayDetailDelete);
			ibDdayDetailClear = ( ImageView ) findViewById(R.id.ibDdayDetailClear);

			ibDdayDetailModify = ( ImageView ) findViewById(R.id.ibDdayDetailModify);
			ibDdayDetailDelete = ( ImageView ) findViewById(R.id.ibDdayDetailDelete);
			ibDdayDetailClipboardTitle = ( ImageView ) findViewById(R.id.ibDdayDetailClipboardTitle);

			// Starts off; startSetting replaces it with the record's stored bar flag.
			bTopSwitch = false;
			ibNotification = ( ImageView ) findViewById(R.id.ibNotification);
			

			// Save and delete stay visible whatever visibility the layout gave them.
			btnDdayDetailSave.setVisibility( View.VISIBLE );
			btnDdayDetailDelete.setVisibility( View.VISIBLE );
			
			ibDdayDetailSettings.setAdjustViewBounds(true);
			ibDdayDetailPriority.setAdjustViewBounds(true);

			btnDdayDetailSave.setAdjustViewBounds(true);
			btnDdayDetailDelete.setAdjustViewBounds(true);

			tvDetailTinPriority = ( TextView ) findViewById(R.id.tvDetailTinPriority);
			tvDdayDetailTitle = ( TextView ) findViewById(R.id.tvDdayDetailTitle);
			// OR-ing keeps the flags already on the paint and adds only fake bold.
			tvDdayDetailTitle.setPaintFlags( tvDdayDetailTitle.getPaintFlags() |Paint.FAKE_BOLD_TEXT_FLAG);
			tvDdayDetailTopBar = ( TextView ) findViewById(R.id.tvDdayDetailTopBar);
			
			String sUnitNCTopbar = ResourceUtil.getResourceName( actMain, "Notification" , R.string.t_notification );	
			
			tvDdayDetailTopBar.setText( "" + sUnitNCTopbar );
			
			cbDdayDetailComplete = ( CheckBox ) findViewById(R.id.cbDdayDetailComplete);
			tvDdayDetailYmdHms = ( TextView ) findViewById(R.id.tvDdayDetailYmdHms);
			
			etDdayDetailAlarmDate = ( EditText ) findViewById(R.id.etDdayDetailAlarmDate);
			etDdayDetailAlarmHms = ( EditText ) findViewById(R.id.etDdayDetailAlarmHms);
			
			etDdayDetailDummy = ( EditText ) findViewById(R.id.etDdayDetailDummy);
			// Taking focus here at setup keeps the keyboard from opening on the title or memo
			// editor.
			etDdayDetailDummy.setFocusable(true);
			etDdayDetailDummy.requestFocus();
			
			etDdayDetailTitle = ( EditText ) findViewById(R.id.etDdayDetailTitle);
			// Multi-line input is allowed but capped at two visible lines; the watcher below also
			// rejects any edit that wraps the title onto a third line.
			etDdayDetailTitle.setSingleLine(false);  // 개행 가능하도록 함
		    etDdayDetailTitle.setMaxLines(2); // etDdayDetailTitle의 라인수 제한
		    etDdayDetailTitle.addTextChangedListener(new TextWatcher() {
		        // Last text accepted by the watcher; a rejected edit is rolled back to it.
		        String previousString="";
		        public void onTextChanged(CharSequence s, int start, int before, int count){ 

		        }
		        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		            try {
		                // Captures the text just before each change, so afterTextChanged can
		                // restore it.
		                previousString = s.toString();
		            } catch (Exception e) {
		                e.printStackTrace();
		            }
		        }
		        public void afterTextChanged(Editable s) 
		        {
		        	try 
		            {
		                // The watcher is detached before setText, because the rollback would
		                // otherwise call afterTextChanged again from inside itself. It is
		                // re-attached once the check is done.
		                etDdayDetailTitle.removeTextChangedListener(this);
		                int lineNumber=etDdayDetailTitle.getLineCount();
		                // A count of three or more means the edit wrapped onto a third line. For
		                // example, typing one character that pushes the text past two lines
		                // restores the earlier two-line text.
		                if (lineNumber>=3)
		                {
		                	etDdayDetailTitle.setText(previousString);
		                	etDdayDetailTitle.setSelection(etDdayDetailTitle.length()); //커서를 젤 뒤로 보냄. 그래야 백스페이스 등으로 글을 지울때 편함.
		                } 
		                else
		                {
		                	// Edits that fit are accepted and become the new rollback point.
		                	previousString=etDdayDetailTitle.getText().toString();                  
		                }

		                etDdayDetailTitle.addTextChangedListener(this);  // 리스너 다시 등록
		            } catch (Exception e) 
		            {
		                e.printStackTrace();
		            }
		        }
		    });
			
			tvDdayDetailMemo = ( TextView ) findViewById(R.id.tvDdayDetailMemo);
			etDdayDetailMemo = ( EditText ) findViewById(R.id.etDdayDetailMemo);
			// Memo touches go to the gesture detector, so a double tap on the read-only memo
			// switches to the editor through editMode.
			tvDdayDetailMemo.setOnTouchListener( new OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                	
                    return gd.onTouchEvent(event);
                }
            });
			// The editor starts hidden and the TextView shows the memo until editMode swaps them.
			// INVISIBLE rather than GONE keeps the editor's layout space.
			etDdayDetailMemo.setVisibility( View.INVISIBLE );
	        
			tvDdayDetailMemo.setMovementMethod(CustomLinkMovementMethod.getInstance(actMain));
			
			// The modify button is shown until editMode hides it.
			ibDdayDetailModify.setVisibility( View.VISIBLE );
			String sUnitInputTitle = ResourceUtil.getResourceName(actMain, "Please enter a title ~" , R.string.input_title );	
			etDdayDetailTitle.setHint(sUnitInputTitle);
			String sUnitInputMemo = ResourceUtil.getResourceName(actMain, "Please enter content~" , R.string.input_content );	
			etDdayDetailMemo.setHint( sUnitInputMemo );
			
			ivSubDdayDetailAlarmTitle = ( ImageView )findViewById(R.id.ivSubDdayDetailAlarmTitle);
			
			ibDdayDetailFavorites = (ImageView) findViewById(R.id.ibDdayDetailFavorites);
			ibDdayDetailFavorites.setAdjustViewBounds(true);
			
			
			ibDdayDetailShare = ( ImageView ) findViewById(R.id.ibDdayDetailShare);
			ibDdayDetailClipboard = ( ImageView ) findViewById(R.id.ibDdayDetailClipboard);
			ibDdayDetailColor = ( ImageView ) findViewById(R.id.ibDdayDetailColor);
			ibDdayDetailFont = ( ImageView ) findViewById(R.id.ibDdayDetailFont);
			ibDdayDetailShare.setAdjustViewBounds( true );
			ibDdayDetailClipboard.setAdjustViewBounds( true );
			ibDdayDetailColor.setAdjustViewBounds( true );
			ibDdayDetailFont.setAdjustViewBounds( true );
			
			llSosokGroup = ( LinearLayout ) findViewById( R.id.llSosokGroup );
			btnBigGroup = ( Button ) findViewById( R.id.btnBigGroup );
			btnMiddleGroup = ( Button ) findViewById( R.id.btnMiddleGroup );
			
			llSubDdayTopZone = ( LinearLayout ) findViewById( R.id.llSubDdayTopZone );
			llSubDdayTopZoneBar = ( LinearLayout ) findViewById( R.id.llSubDdayTopZoneBar );
			
			
	        // 화면 세로/가로 비율에 따라 상단 영역 높이를 정한다
	    	try
	    	{
				
				// The ratio is height over width in percent, using integer division. A 1080 by
				// 2340 screen gives 216, so 61 dp; 1080 by 1920 gives 177, so 55 dp; 1080 by 1800
				// gives 166, so 51 dp.
				int iLcScWidth = this.aplMy.getIScreenWidth();
				int iLcScHeight = this.aplMy.getIScreenHeight();
				
				// A width of zero throws ArithmeticException here, and the catch below falls back
				// to 55 dp.
				int iLcRatio = 100 * iLcScHeight / iLcScWidth;
				
				if( iLcRatio >= 180 )
				{
					int iLcHeight = dpToPx(actMain, 61);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZone.setLayoutParams( lpTempLayoutParams );
				}
				else if( iLcRatio >= 170 )
				{
					int iLcHeight = dpToPx(actMain, 55);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZone.setLayoutParams( lpTempLayoutParams );
				}
				else
				{
					int iLcHeight = dpToPx(actMain, 51);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZone.setLayoutParams( lpTempLayoutParams );
				}
				
	    	}
			catch(Exception e)
			{
				// 기본 높이
				int iLcHeight = dpToPx(actMain, 55);
				
				LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						iLcHeight
						);
				
				llSubDdayTopZone.setLayoutParams( lpTempLayoutParams );
			}	
	    	
	    	///////////////////////////
	    	//notification bar
	    	try
	    	{
				
				// The notification bar zone follows the same ratio rule as the top zone, so both
				// always get the same height.
				int iLcScWidth = this.aplMy.getIScreenWidth();
				int iLcScHeight = this.aplMy.getIScreenHeight();
				
				int iLcRatio = 100 * iLcScHeight / iLcScWidth;
				
				if( iLcRatio >= 180 )
				{
					int iLcHeight = dpToPx(actMain, 61);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZoneBar.setLayoutParams( lpTempLayoutParams );
				}
				else if( iLcRatio >= 170 )
				{
					int iLcHeight = dpToPx(actMain, 55);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZoneBar.setLayoutParams( lpTempLayoutParams );
				}
				else
				{
					int iLcHeight = dpToPx(actMain, 51);
					
					LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							iLcHeight
							);
					
					llSubDdayTopZoneBar.setLayoutParams( lpTempLayoutParams );
				}
				
	    	}
			catch(Exception e)
			{
				// 기본 높이
				int iLcHeight = dpToPx(actMain, 55);
				
				LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						iLcHeight
						);
				
				llSubDdayTopZoneBar.setLayoutParams( lpTempLayoutParams );
			}	
			///////////////////////////
			
			
			ivSubDdayDetailTopTitle = ( ImageView ) findViewById( R.id.ivSubDdayDetailTopTitle );
			ivSubDdayDetailTitle = ( ImageView ) findViewById( R.id.ivSubDdayDetailTopTitle );
			// FIT_XY stretches the title image to fill the view without keeping its aspect ratio.
			ivSubDdayDetailTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubDdayDetailTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			
			
			// All these views route clicks to onClick and then clickProc, which picks the action
			// by comparing view ids.
			ibDdayDetailSettings.setOnClickListener( this );
			ibDdayDetailPriority.setOnClickListener( this );
			ibDdayDetailFavorites.setOnClickListener( this );

			ivSubDdayDetailTopTitle.setOnClickListener( this );
			btnDdayDetailSave.setOnClickListener( this );
			btnDdayDetailDelete.setOnClickListener( this );
			ibDdayDetailColor.setOnClickListener( this );
			ibDdayDetailClear.setOnClickListener( this );

			ibDdayDetailModify.setOnClickListener( this );
			ibDdayDetailDelete.setOnClickListener( this );
			ibDdayDetailClipboardTitle.setOnClickListener( this );
			
			ibNotification.setOnClickListener( this );
			// The alarm fields open the date and time pickers on click instead of taking typed
			// text.
			etDdayDetailAlarmDate.setOnClickListener( this );
			etDdayDetailAlarmHms.setOnClickListener( this );
			
	        // 시스템 날짜 가져오기   
	        Calendar calendar = Calendar.getInstance();   
	        
	        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy.MM.dd HH:mm:ss"); 
	        formatter = new SimpleDateFormat( "yyyyMMdd" ); 
	        // 날짜 hhmmss 표시용
	        DateFormat formatterTime = new SimpleDateFormat( "HHmmss" );
	        
	        // Both strings use the yyyyMMdd pattern from the second formatter, so they parse as
	        // eight-digit numbers.
	        String today = formatter.format( calendar.getTime() );
	        String currentTime = formatterTime.format( calendar.getTime() );
	        
	        // Calendar rolls the year as needed, so adding a month to any December date gives
	        // January of the next year.
	        calendar.add( Calendar.MONTH, 1);   // 한 달 뒤
	        String nextMonth = formatter.format( calendar.getTime() );
	        String nextMonthTime = formatterTime.format( calendar.getTime() );
	        
	    	dCurrentYmd = Double.parseDouble( today );
	    	dOneAfterYmd = Double.parseDouble( nextMonth );
			
	    	// The intent's key_timestamp extra names the record. Step 0 loads it, and step 2 uses
	    	// it again as the key when saving the font size.
	    	sLcMemoEnterTime =  StringUtil.Nvl(actMain.getIntent().getStringExtra("key_timestamp"));
			
	        // Code 0 makes the UI half call startSetting once the record is loaded.
	        startStep( 0 );
			
		}
		catch (Exception e)
		{
			// Any failure while binding widgets passes code "001" to the activity's retry handler.
			actMain.applicationRetry("001");
		}
	}

	/** 입력 데이터에 대한 초기 설정을 한다. */
	public synchronized void startSetting() {
		
		try
		{
			// If step 0 found no record, the screen closes and returns here, so the second try
			// block below never runs without a record.
			if( hiData == null )
			{
				actMain.finish();
				return;
			}
			
			
			// addinfo10 holds the alarm as fourteen digits, yyyyMMddHHmmss. An empty value clears
			// both fields, a fourteen-character value is split into "yyyy-MM-dd" and "HH:mm:00"
			// with the stored seconds dropped, and any other length leaves the fields as they
			// were.
			String sUnitAlarmDate = "";
			sUnitAlarmDate = hiData.getAddinfo10();
			if( sUnitAlarmDate.equals(""))
			{
				etDdayDetailAlarmDate.setText("");
				etDdayDetailAlarmHms.setText("");
			}
			else if( sUnitAlarmDate.length() == 14 )
			{
				try
				{
					String sUnitYear = "";
					String sUnitMonth = "";
					String sUnitDay = "";
					
					String sUnitHour = "";
					String sUnitMinute = "";
					
					sUnitYear = sUnitAlarmDate.substring(0, 4);
					sUnitMonth = sUnitAlarmDate.substring(4, 6);
					sUnitDay = sUnitAlarmDate.substring(6, 8);
					
					sUnitHour = sUnitAlarmDate.substring(8, 10);
					sUnitMinute = sUnitAlarmDate.substring(10, 12);

					etDdayDetailAlarmDate.setText( String.valueOf(sUnitYear + "-" + sUnitMonth + "-" +sUnitDay) );
					etDdayDetailAlarmHms.setText( String.valueOf(sUnitHour + ":" + sUnitMinute + ":00") );
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
			// Color.parseColor throws on a string it cannot read, including an empty one. The
			// outer catch then logs it and passes code "002" to the activity's retry handler.
			svSubDdayDetail.setBackgroundColor( Color.parseColor( hiData.getAddinfo9() ));
			
			// Each of the twelve background colors maps to an icon in the same order as
			// colorSetting's indices 1 to 12. A color outside the list keeps the icon from the
			// layout.
			if( hiData.getAddinfo9().equals("#FF8A80"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_01 );
			}
			else if( hiData.getAddinfo9().equals("#FFD180"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_02 );
			}
			else if( hiData.getAddinfo9().equals("#FFFF8D"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_03 );
			}
			else if( hiData.getAddinfo9().equals("#CCFF90"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_04 );
			}
			else if( hiData.getAddinfo9().equals("#A7FFEB"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_05 );
			}
			else if( hiData.getAddinfo9().equals("#80D8FF"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_06 );
			}
			else if( hiData.getAddinfo9().equals("#CFD8DC"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_07 );
			}
			else if( hiData.getAddinfo9().equals("#EFA7FF"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_08 );
			}
			else if( hiData.getAddinfo9().equals("#BAFAE6"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_09 );
			}
			else if( hiData.getAddinfo9().equals("#D5FABA"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_10 );
			}
			else if( hiData.getAddinfo9().equals("#F6FABA"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_11 );
			}
			else if( hiData.getAddinfo9().equals("#FFFFFF"))
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_12 );
			}
			
			
			
			Intent intent = this.actMain.getIntent();
			
			String sLcFolderEnterTme = "";
			sLcFolderEnterTme = hiData.getFolderEnterTime();
			
			String sLcMemoName = "";
			sLcMemoName = intent.getStringExtra( "fnameNCnt" );
			
			String iLcFname = "";
			iLcFname = hiData.getFolderMemoCnt();
			
			String sLcProjectName = "";
			sLcProjectName = hiData.getFolderName();
			
			// The title is shown only through the editable field; this TextView stays hidden.
			tvDdayDetailTitle.setVisibility( View.INVISIBLE );
			
			String sMaterProjectEnterTime = "";
			sMaterProjectEnterTime = hiData.getProjectEnterTime();
			
			String sProjectName = "";
			sProjectName = hiData.getProjectName();
			
			// The record's project is copied to preferences only when it has one, so an empty
			// project leaves the previous values in place.
			if( !sMaterProjectEnterTime.equals("") )
			{
				actMain.setSharePreferenceStringValue("project_enter_time" , sMaterProjectEnterTime );
				actMain.setSharePreferenceStringValue("project_name" , sProjectName );
			}
			
			String sUnitPriority = "";
			sUnitPriority = hiData.getAddinfo4();
			
			// An empty priority counts as 0. Non-numeric text makes parseInt throw, which ends
			// setup through the outer catch with code "002".
			if( sUnitPriority.equals("")) sUnitPriority = "0";
			
			iLcPriority = Integer.parseInt(sUnitPriority);
			setPriority();
			
			if( hiData.getAddinfo3().equals("Y") )
			{
				cbDdayDetailComplete.setChecked(true);
			}
			else
			{
				cbDdayDetailComplete.setChecked(false);
			}
			
			// The completion state from getCompleteYn sets the checkbox and the title style:
			// strike-through when complete, fake bold otherwise. Both flags are OR-ed onto the
			// existing paint flags.
			if( hiData.getCompleteYn() == true )
	    	{
	    		cbDdayDetailComplete.setChecked(true);
	    		etDdayDetailTitle.setPaintFlags( etDdayDetailTitle.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
	    	}
	    	else
	    	{
	    		cbDdayDetailComplete.setChecked(false);
	    		etDdayDetailTitle.setPaintFlags( etDdayDetailTitle.getPaintFlags() |Paint.FAKE_BOLD_TEXT_FLAG );
	    	}
			
			// Returning true consumes every touch, so the checkbox never toggles itself. On
			// release, step 1 flips the stored flag and the UI half then sets the checkbox from
			// the result.
			cbDdayDetailComplete.setOnTouchListener(new OnTouchListener()
			{
				 public boolean onTouch(View v, MotionEvent event)
				 {
					 try
					 {
						 if (event.getAction() == MotionEvent.ACTION_UP )
						 {
				    		 startStep( 1 );
						 }
					 }
					 catch(Exception e){}
 					 
					 return true;
				 }
			});
			
			// The switch image and bTopSwitch are set together from the stored flag, so the first
			// tap in clickProc moves away from the saved state.
			if( hiData.getBarYn().equals("Y") )
			{
				bTopSwitch = true;
				ibNotification.setImageResource( R.drawable.btn_switch_on );
			}
			else
			{
				bTopSwitch = false;
				ibNotification.setImageResource( R.drawable.btn_switch_off );
			}
			
			// A fourteen-character yyyyMMddHHmmss value is shown as "yyyy-MM-dd HH:mm:ss". Any
			// other length leaves the text from the layout.
			String sUnitYmdHms = hiData.getDdayYmd();
			
			try
			{
				if( sUnitYmdHms.length() == 14 )
				{
					String sUnitDatetime = "";	
					sUnitDatetime = sUnitDatetime + sUnitYmdHms.substring(0, 4);
					sUnitDatetime = sUnitDatetime + "-" + sUnitYmdHms.substring(4, 6);
					sUnitDatetime = sUnitDatetime + "-" + sUnitYmdHms.substring(6, 8);
					sUnitDatetime = sUnitDatetime + " " + sUnitYmdHms.substring(8, 10);
					sUnitDatetime = sUnitDatetime + ":" + sUnitYmdHms.substring(10, 12);
					sUnitDatetime = sUnitDatetime + ":" + sUnitYmdHms.substring(12, 14);
				
					
					tvDdayDetailYmdHms.setText( "" + sUnitDatetime );
				}
				
			}
			catch(Exception e)
			{
				tvDdayDetailYmdHms.setText( "" );
				e.printStackTrace();
			}
			
			///////////////////////////////
			try
			{
				// 제목의 개행 문자 제거
				String sLcTtitleReplace = "";
				sLcTtitleReplace = hiData.getDdayTitle();
				sLcTtitleReplace = StringUtil.Chg(sLcTtitleReplace, "\n" , "" );
				sLcTtitleReplace = StringUtil.Chg(sLcTtitleReplace, "\r" , "" );
				
				etDdayDetailTitle.setText( "" + sLcTtitleReplace );
				
			}
			catch(Exception e){}
			
			///////////////////////////////
			String sLcMemoCt = "";		
			sLcMemoCt = hiData.getMemoCt();
			int iEnterCnt = 0;
			// String.split drops trailing empty strings, so "a\n\n" counts as one line. Memos
			// counted under ten lines get ten newlines appended as display padding.
			iEnterCnt = sLcMemoCt.split("\n").length;
			// 10줄이 안 되면 빈 줄을 덧붙인다
			if( iEnterCnt < 10 )
			{
				sLcMemoCt = sLcMemoCt + "\n\n\n\n\n\n\n\n\n\n";
			}
			
			// The editor and the read-only view get the same text, so switching with editMode
			// shows no change.
			etDdayDetailMemo.setText( "" + sLcMemoCt );
			tvDdayDetailMemo.setText( "" + sLcMemoCt );
			
			// 즐겨찾기 작업
			if( hiData.getAddinfo1().equals("Y") )
			{
				bFavorites = true;
				ibDdayDetailFavorites.setImageResource( R.drawable.btn_favorites_on );
			}
			else
			{
				bFavorites = false;
				ibDdayDetailFavorites.setImageResource( R.drawable.btn_favorites_off );
			}
			
			// 초기 값이 없을경우 폴더 정보 미리 입력해놓기
			if( sLcFolderEnterTme.equals("") )
			{
				// 선택한 폴더 정보를 저장한다.
				actMain.setSharePreferenceStringValue( "folder_enter_time" , hiData.getFolderEnterTime() );
			}
			
			// Swaps the button to gray on press and back to blue on cancel or release, and copies
			// the current memo text on release. Below API 11 the older android.text clipboard is
			// used; from API 11 on, a plain-text ClipData is set as the primary clip.
			ibDdayDetailClipboard.setOnTouchListener(new OnTouchListener() {
		        public boolean onTouch(View v, MotionEvent event) 
		        {
		        	try
		        	{
			        	if(event.getAction() == MotionEvent.ACTION_DOWN) 
			        	{
			        		ibDdayDetailClipboard.setImageResource( R.drawable.btn_copy_gray );
			        	}
			        	if(event.getAction() == MotionEvent.ACTION_CANCEL) 
			        	{
			        		ibDdayDetailClipboard.setImageResource( R.drawable.btn_copy_blue );
			        	}
			        	
			        	if (event.getAction() == MotionEvent.ACTION_UP) 
			        	{
			        		ibDdayDetailClipboard.setImageResource( R.drawable.btn_copy_blue );
			        		
			        		String sLcUnitMemoResult = "";
			        		sLcUnitMemoResult = etDdayDetailMemo.getText().toString();
			        		int sdk = Build.VERSION.SDK_INT;
			        		// HONEYCOMB is API 11, the level where
			        		// android.content.ClipboardManager and ClipData became available.
			        		if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) 
			        		{
			        			try
			        			{
			        				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
				        		      
			        				clipboard.setText( "" + sLcUnitMemoResult );
		        				      
				        		    String sUnitMsgCopied = ResourceUtil.getResourceName( actMain, "Contents copied", R.string.msg_contents_copied);
				        		    Toast.makeText(actMain, sUnitMsgCopied, Toast.LENGTH_LONG).show();
			        			}
			        			catch(Exception e)
			        			{
			        				try
			        			    {
			        					actMain.alertCommonMsg( "Error, Sorry~, not supported~" );
			        			    }
			        			    catch (Exception e2)
			        				{
			        			    }
			        			}	
			        			
			        		} 
			        		else 
			        		{
			        			try
			        			{
			        				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
				        		    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sLcUnitMemoResult );
				        		    clipboard.setPrimaryClip(clip);
				        		    
				        		    String sUnitMsgCopied = ResourceUtil.getResourceName( actMain, "Contents copied", R.string.msg_contents_copied);
				        		    Toast.makeText(actMain, sUnitMsgCopied, Toast.LENGTH_LONG).show();
		        				}
		        				catch(Exception e)
		        				{
		        					try
		        					{
		        						actMain.alertCommonMsg( "Error, Sorry~, not supported~" );
		        					}
		        					catch(Exception e2)
		        					{
		        						
		        					}
		        				}
			        		}	
			        	}
		        		return true;
		        	}
		        	catch(Exception e)
		        	{
		        		
		        	}
		        	return true;
		        }
		    });
			
			// Same press feedback as the clipboard button; on release the loaded record is passed
			// to itemShare.
			ibDdayDetailShare.setOnTouchListener(new OnTouchListener() {
		        public boolean onTouch(View v, MotionEvent event) 
		        {
		        	try
		        	{
			        	if(event.getAction() == MotionEvent.ACTION_DOWN) 
			        	{
			        		ibDdayDetailShare.setImageResource( R.drawable.icon_share_gray );
			        	}
			        	if(event.getAction() == MotionEvent.ACTION_CANCEL) 
			        	{
			        		ibDdayDetailShare.setImageResource( R.drawable.icon_share_blue );
			        	}
			        	
			        	if (event.getAction() == MotionEvent.ACTION_UP) 
			        	{
			        		ibDdayDetailShare.setImageResource( R.drawable.icon_share_blue );
			        		
			        		itemShare( hiData );
			        	}
		        		return true;
		        	}
		        	catch(Exception e)
		        	{
		        		
		        	}
		        	return true;
		        }
		    });
			
			//폰트 관련
			String sLcFontSize = "";
			// An empty value or one that Float.parseFloat rejects falls back to 16; a value such
			// as "18" gives 18.
			sLcFontSize = hiData.getAddinfo12();
			if( hiData.getAddinfo12().equals("")  )
			{
				fLcFontSize = 16;
			}
			else
			{
				try
				{
					fLcFontSize = Float.parseFloat( sLcFontSize );
				}
				catch(Exception e)
				{
					fLcFontSize = 16;
				}
			}
			
			// Sizes are in dip, so the same number gives the same physical size on any screen
			// density.
			etDdayDetailTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
			etDdayDetailMemo.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
			tvDdayDetailMemo.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
			
			// On release, step 2 advances the size in the database and the UI half applies it to
			// all three text views.
			ibDdayDetailFont.setOnTouchListener( new OnTouchListener()
			{
	    			public boolean onTouch( View v , MotionEvent event )
	    			{
	    				try
	    				{
	    					if( event.getAction() == MotionEvent.ACTION_DOWN )
	    					{
	    						ibDdayDetailFont.setImageResource( R.drawable.btn_font_size_gray );
	    					}
	    					
	    					if( event.getAction() == MotionEvent.ACTION_CANCEL )
	    					{
	    						ibDdayDetailFont.setImageResource( R.drawable.btn_font_size_blue );
	    					}
	    					
	    					if( event.getAction() == MotionEvent.ACTION_UP )
	    					{
	    						ibDdayDetailFont.setImageResource( R.drawable.btn_font_size_blue );
	    						
	    						startStep( 2 );
		    					
	    					}
	    					
	    					return true;
	    				}
	    				catch(Exception e)
	    				{
	    					
	    				}
	    				
	    				return true;
	    			}
	    		});
			
		}
		catch (Exception e)
		{
			// A failure anywhere in the main setup logs and passes code "002" to the activity's
			// retry handler.
			Log.i( TAG , ">initObjectId error : " + e.toString() );
			actMain.applicationRetry("002");	
		}
		
		// Runs even after the block above failed, as long as a record was loaded, so the group
		// buttons get their text and handlers anyway.
		try
		{
			String sLcProjectName = hiData.getProjectName();
			String sLcFolderName = hiData.getFolderName();
			
			btnBigGroup.setText( sLcProjectName );
			btnMiddleGroup.setText( sLcFolderName );
			
			// If either the project or the folder name is empty, the group row is collapsed to
			// zero height instead of showing a half-filled path.
			if( sLcProjectName.equals("") || sLcFolderName.equals("") )
			{
				LinearLayout.LayoutParams lpTempLayoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						0
						);
				
				llSosokGroup.setLayoutParams( lpTempLayoutParams );
			}
			
			// On release, the record's project is stored in preferences, the folder search flag is
			// set, and MainActivity is started with CLEAR_TOP, which removes the activities above
			// an existing MainActivity instance.
			btnBigGroup.setOnTouchListener(new OnTouchListener()
			{
				 public boolean onTouch(View v, MotionEvent event)
				 {
					 try
					 {
						 if (event.getAction() == MotionEvent.ACTION_UP )
						 {
				    		actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y");
				    		actMain.setSharePreferenceStringValue("main_project_enter_time" , hiData.getProjectEnterTime());
				    		actMain.setSharePreferenceStringValue("main_project_name" , hiData.getProjectName());
				    		
				    		Intent intent = new Intent( actMain , MainActivity.class );
				    		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ); //Stack에 있던 모든 액티비티를 제거하고
				    		
				    		actMain.startActivity( intent );
						 }
					 }
					 catch(Exception e){}
 					 
					 return true;
				 }
			});
			
			// On release, the project and folder are stored, favorites is cleared, and ActDdayMain
			// is opened for the record's folder with CLEAR_TOP. This screen then finishes.
			btnMiddleGroup.setOnTouchListener(new OnTouchListener()
			{
				 public boolean onTouch(View v, MotionEvent event)
				 {
					 try
					 {
						 if (event.getAction() == MotionEvent.ACTION_UP )
						 {
				    		// 선택한 프로젝트 정보를 저장한다
							actMain.setSharePreferenceStringValue("main_project_enter_time" , hiData.getProjectEnterTime());
							actMain.setSharePreferenceStringValue("main_project_name" , hiData.getProjectName());
							
							actMain.setSharePreferenceStringValue( "favorites" , "" );
							
							// 선택한 폴더 정보를 저장한다.
							actMain.setSharePreferenceStringValue( "folder_enter_time" , hiData.getFolderEnterTime() );
				    		actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y");
						    		
				    		actMain.setSharePreferenceStringValue("memo_transaction_yn" , "N");
				    				
				    		Intent intent = new Intent(actMain, ActDdayMain.class);
						    		
						    //폴더단위
				    		intent.putExtra("fnameNCnt", "" + hiData.getFolderName() + "");
				    		intent.putExtra("fnameMemoCnt", "");
				    		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						    		
				    		actMain.startActivity( intent );
						    		
				    		actMain.finish();
						 }
					 }
					 catch(Exception e){}
 					 
					 return true;
				 }
			});
		}
		catch(Exception e)
		{
			// A failure in the group setup passes code "003" to the activity's retry handler.
			actMain.applicationRetry("003");
		}
		
		
	}
	/**
	 * 중요도를 설정한다
	 */
	public synchronized void setPriority()
	{
		try
		{
			// Shows the number as plain text; 0 shows "0".
			tvDetailTinPriority.setText( "" + iLcPriority );
		}
		catch(Exception e)
		{
			tvDetailTinPriority.setText( "" );
		}
	}
	/**
	 * 색상 아이콘 설정
	 */
	public synchronized void colorSetting( int i )
	{
		try
		{
			// Indices 1 to 12 choose the matching color icon, in the same order as the hex table
			// in startSetting. Any other index leaves the icon as it is.
			if( i == 1 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_01 );
			}
			else if( i == 2 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_02 );
			}
			else if( i == 3 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_03 );
			}
			else if( i == 4 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_04 );
			}
			else if( i == 5 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_05 );
			}
			else if( i == 6 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_06 );
			}
			else if( i == 7 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_07 );
			}
			else if( i == 8 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_08 );
			}
			else if( i == 9 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_09 );
			}
			else if( i == 10 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_10 );
			}
			else if( i == 11 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_11 );
			}
			else if( i == 12 )
			{
				ibDdayDetailColor.setImageResource( R.drawable.icon_color_setting_12 );
			}
		}
		catch(Exception e)
		{
			// A failure passes code "004" to the activity's retry handler.
			actMain.applicationRetry("004");
		}
	}
	
	
	/** 열린 프로그램을 닫기전에 호출해 준다. */
	public synchronized void destroyProc() {
		
		try
		{
			Log.i( TAG , ">destroyProc start" );
	
			// Children are detached first, then each ImageView's drawable callback is cleared so
			// the drawable no longer points back at its view. A view without a drawable makes
			// getDrawable return null, and the NullPointerException goes to the catch.
			removeAllViews();
			
			ivSubDdayDetailAlarmTitle.getDrawable().setCallback(null);
			ibDdayDetailFavorites.getDrawable().setCallback(null);

			ivSubDdayDetailTopTitle.getDrawable().setCallback(null);
			ivSubDdayDetailTitle.getDrawable().setCallback(null);
			ibDdayDetailShare.getDrawable().setCallback(null);
			ibDdayDetailClipboard.getDrawable().setCallback(null);
			ibDdayDetailColor.getDrawable().setCallback(null);
			ibDdayDetailFont.getDrawable().setCallback(null);

			ibDdayDetailPriority.getDrawable().setCallback(null);
			ibDdayDetailSettings.getDrawable().setCallback(null);
			btnDdayDetailSave.getDrawable().setCallback(null);
			btnDdayDetailDelete.getDrawable().setCallback(null);
			ibDdayDetailClear.getDrawable().setCallback(null);
			
			ibDdayDetailModify.getDrawable().setCallback(null);
			ibDdayDetailDelete.getDrawable().setCallback(null);
			ibDdayDetailClipboardTitle.getDrawable().setCallback(null);

			// Clearing the images comes after clearing the callbacks, because setImageBitmap
			// replaces the drawable whose callback was just cleared.
			ivSubDdayDetailAlarmTitle.setImageBitmap(null);
			ibDdayDetailFavorites.setImageBitmap(null);

			ivSubDdayDetailTopTitle.setImageBitmap(null);
			ivSubDdayDetailTitle.setImageBitmap(null);
			
			ibDdayDetailShare.setImageBitmap(null);
			ibDdayDetailClipboard.setImageBitmap(null);
			ibDdayDetailColor.setImageBitmap(null);
			ibDdayDetailFont.setImageBitmap(null);
			ibDdayDetailClear.setImageBitmap(null);
			
			ibDdayDetailClipboardTitle.setImageBitmap(null);
			ibDdayDetailModify.setImageBitmap(null);
			ibDdayDetailDelete.setImageBitmap(null);
			
			ibDdayDetailPriority.setImageBitmap(null);
			ibDdayDetailSettings.setImageBitmap(null);
			btnDdayDetailSave.setImageBitmap(null);
			btnDdayDetailDelete.setImageBitmap(null);
			
			// From here on actMain and aplMy are null. mUIThreadFncCallOne skips posting when
			// actMain is null, but every other method would fail, so this must be the last call on
			// the view.
			aplMy = null;
			actMain = null;
			calendar = null;

			// 팝업 참조복사본들을 제거
			dlgMemoColorSetting = null;
			dlgCMFolderList = null;
			dlgPriority = null;
			dlgMemoDetailOption = null;
			
			ibDdayDetailClear = null;
			hiData = null;
			
			ibDdayDetailClipboardTitle = null;
			ibDdayDetailModify = null;
			ibDdayDetailDelete = null;
			
			ibDdayDetailPriority = null;
			ibDdayDetailSettings = null;
			btnDdayDetailSave = null;
			btnDdayDetailDelete = null;
			
			llSosokGroup = null;
			btnBigGroup = null;
			btnMiddleGroup = null;
			
			ivSubDdayDetailAlarmTitle = null;
			ivSubDdayDetailTopTitle = null;

			ivSubDdayDetailTitle = null;
			llSubDdayTopZone = null;
			svSubDdayDetail = null;
			cbDdayDetailComplete = null;
			tvDdayDetailTitle = null;
			tvDetailTinPriority = null;
			tvDdayDetailYmdHms = null;
			tvDdayDetailTopBar = null;
			
			etDdayDetailTitle = null;
			etDdayDetailMemo = null;
			tvDdayDetailMemo = null;
			
			etDdayDetailAlarmDate = null;
			etDdayDetailAlarmHms = null;
			
			etDdayDetailDummy = null;
			
			ibDdayDetailFavorites = null;
			ibDdayDetailShare = null;
			
			ibDdayDetailClipboard = null;
			ibDdayDetailColor = null;
			ibDdayDetailFont = null;
			
			System.gc();
		}
		catch(Exception e)
		{
			Log.i( TAG , ">destroyProc error : " + e.toString() );
			actMain.applicationRetry("005");	
		}
		
	}
	
	/**
	 * The record loaded by step 0. startSetting, the save paths, the dialogs and every background
	 * step except 0 and 2 read it; destroyProc nulls it.
	 */
	HistoryItem hiData = null;
    String sLcMemoEnterTime = "";
    /**
     * Written by step 1 on the background thread and read by the UI half of step 1 to set the
     * checkbox.
     */
    boolean bLcCompleteYN = false;
    
    
    /**
     * The new font size as text, set by step 2 and shown in the UI half's toast.
     */
    String sLcFontSizeTemp = "";
    /**
     * The sDb* fields stage one edit for step 4. saveProc or noAlertSaveProc fills all nine, and
     * then step 4 passes them to updateHistoryItem.
     */
    String sDbEnterTime = "";
    String sDbYMDHMS = "";
    String sDbTitle = "";
    String sDbMemo = "";
    String sDbCurrentHMDHMS = "";
    String sDbTopSetting = "";
    String sDbFavorites = "";
    String sDbPriority = "";
    String sDbAlarm = "";
	
    /** 현재 시각(밀리초, 최대 13자리)을 입력 시간 값으로 돌려준다. */
	public synchronized String getEnterTime() {
		Log.i( TAG , ">getEnterTime : 디비입력 시간을 가지고  간다 " );
		
    	String orgstr = "";
    	try
    	{
        	orgstr = System.currentTimeMillis() + "";
        	if( orgstr.length() > 13 )
        	{
        		orgstr = orgstr.substring( 0 , 13 );
        	}
    	}
		catch(Exception e)
		{
			e.printStackTrace();
			orgstr = "";
		}
		
		return orgstr;
	}
 
	/** 디데이 삭제를 실행한다. */
	public synchronized void deleteProc() {
		try
		{
			hiData.getBarYn().equals("Y");
			
			// The delete itself runs in step 3 on a background thread; its UI half rebuilds alarms
			// and notifications and closes the screen.
			startStep( 3 );
		}
		catch(Exception e)
		{
			
			Log.i( TAG , ">deleteProc : 에러 : " + e.toString() );
			// A failure passes code "006" to the activity's retry handler.
			actMain.applicationRetry("006");
		}
	}
	

	/** 변경 내용이 있으면 확인 후 저장한다. */
	public synchronized void saveProc() {
		try
		{
			
			//알람설정
			
			String sUnitAlarmDate = "";
			// The alarm is rebuilt in the stored fourteen-digit form. "yyyy-MM-dd" loses its
			// dashes to give eight digits and "HH:mm:00" loses its colons to give six, for
			// fourteen in all. Two empty fields give "", which matches a record with no alarm.
			sUnitAlarmDate = etDdayDetailAlarmDate.getText().toString();
			
			String sUnitAlarmTime = "";
			sUnitAlarmTime = etDdayDetailAlarmHms.getText().toString();
			
			sUnitAlarmDate = StringUtil.Chg( sUnitAlarmDate , "-" , "" );
			sUnitAlarmTime = StringUtil.Chg( sUnitAlarmTime , ":" , "" );
			
			String sUnitAlarmDateHms = sUnitAlarmDate + sUnitAlarmTime;

			
			String sUnitTitle = "";
			String sUnitMemo = "";
			
			sUnitTitle = etDdayDetailTitle.getText().toString();
			sUnitMemo = etDdayDetailMemo.getText().toString();
			
			String sUnitTitle2 = StringUtil.Nvl( sUnitTitle );
			String sUnitMemo2 = StringUtil.Nvl( sUnitMemo );
			
	        // 날짜를 구분자를 이용 해서 표시  
	        SimpleDateFormat formatter_ymdhms = new SimpleDateFormat( "yyyyMMddHHmmss" );
	        
	        Date date = new Date();
	        // One yyyyMMddHHmmss timestamp serves as both the sDbYMDHMS and sDbCurrentHMDHMS
	        // values written by step 4.
	        String sUnitCurYMDHMS = formatter_ymdhms.format(date);
	        
	        String sUnitTopSetting;
	        if( bTopSwitch )
			{
	        	sUnitTopSetting = "Y";
			}
			else
			{
				sUnitTopSetting = "N";
			}
	        
	        String sUnitFavorites;
			if( bFavorites )
			{
				sUnitFavorites = "Y";
			}
			else
			{
				sUnitFavorites = "N";
			}
			
			String sFnameEnterTime = "";
			sFnameEnterTime = actMain.getSharePreferenceStringValue("folder_enter_time");
			
			// The priority is padded the way addinfo4 is stored, so the comparison below is string
			// to string; 7 becomes "00007".
			String sUnitPriorityApply = PrioritySetting( iLcPriority );
			
			//내용이 동일하면 종료
    		if( sUnitTitle2.equals( hiData.getDdayTitle() ) &&  
    				sUnitMemo2.equals( hiData.getMemoCt() ) && 
    				sUnitPriorityApply.equals( hiData.getAddinfo4() )  &&
    				sUnitAlarmDateHms.equals( hiData.getAddinfo10() ) ) 
    		{
    			// Title, memo, padded priority and alarm all match the record, so the screen
    			// closes without asking and nothing is written.
    			actMain.finish();
    		}
    		else
    		{
    			sUnitMemo2.length();
				
				//-----------------------
				String sUnitNiceTitle =  "(R)Miso note";
				sUnitNiceTitle = ResourceUtil.getResourceName( actMain, "(R)Miso note" , R.string.app_name );
				
				String sUnitMsgCancel = "";
				sUnitMsgCancel = ResourceUtil.getResourceName( actMain, "Cancel" , R.string.button_cancel );
				
				String sUnitMsgOk = "";
				sUnitMsgOk = ResourceUtil.getResourceName( actMain, "Ok" , R.string.button_ok );
				
				String sUnitMsgPopupMsg = "";
				sUnitMsgPopupMsg = ResourceUtil.getResourceName( actMain, "Save?" , R.string.history_save );
				
				//-----------------------
				
				//다이얼로그(팝업창) 띄우기위해//사용자에게 질문 ? (작업화면 상관x)
				AlertDialog.Builder a_bld = new AlertDialog.Builder( actMain, R.style.CustomAlertDialog );
				
				//창제목
				a_bld.setIcon( R.drawable.icon_character ) 
					.setTitle(sUnitNiceTitle)
					
					//팝업창 내용
					.setMessage( sUnitMsgPopupMsg )
					 
					//실행 버튼
					.setPositiveButton( sUnitMsgOk, new DialogInterface.OnClickListener()
					{
					
						@Override
						 public void onClick(DialogInterface dialog, int which)
						 {
							// The final locals captured above are copied into the staging fields
							// before step 4 starts, because the background thread reads only the
							// fields.
							sDbEnterTime = hiData.getEnterTime();
							sDbYMDHMS = sUnitCurYMDHMS;
							sDbTitle = sUnitTitle2;
							sDbMemo = sUnitMemo2;
							sDbCurrentHMDHMS = sUnitCurYMDHMS;
							sDbTopSetting = sUnitTopSetting;
							sDbFavorites = sUnitFavorites;
							sDbPriority = sUnitPriorityApply;
							sDbAlarm = sUnitAlarmDateHms;
							
							startStep( 4 );
							
						 }
					}
					)
					
					//취소 버튼
					.setNegativeButton( sUnitMsgCancel, new DialogInterface.OnClickListener()
					{
					
						@Override
						 public void onClick(DialogInterface dialog, int which)
						 {
							// Cancel drops the edits and closes the screen, so nothing typed is
							// kept.
							actMain.finish();
						 }

						
					}
					).show();
			}
		}
		catch(Exception e)
		{
			
			// A failure while comparing or building the prompt passes code "007" to the activity's
			// retry handler.
			actMain.applicationRetry("007");
		}
	}
	

	
	/** 우선순위를 다섯 자리 문자열로 만든다. */
	public synchronized String PrioritySetting( int iPriority )
	{
		String sUnitPriority = "";
		
		try
		{
			// Pads to five digits with leading zeros: 7 gives "00007", 42 gives "00042", 12345
			// stays "12345". Values of 100000 and up are returned unpadded. A negative number
			// falls in the first branch, so -3 gives "0000-3".
			if( iPriority < 10 )
			{
				sUnitPriority = "0000" + iPriority;
			}
			else if( iPriority < 100 )
			{
				sUnitPriority = "000" + iPriority;
			}
			else if( iPriority < 1000 )
			{
				sUnitPriority = "00" + iPriority;
			}
			else if( iPriority < 10000 )
			{
				sUnitPriority = "0" + iPriority;
			}
			else
			{
				sUnitPriority = "" + iPriority;
			}
			
			return sUnitPriority;
		}
		catch(Exception e)
		{
			return sUnitPriority;
		}
		
	}

	/** 확인 없이 변경 내용을 저장한다. */
	public synchronized void noAlertSaveProc() {
		try
		{
			String sUnitAlarmDate = "";
			sUnitAlarmDate = etDdayDetailAlarmDate.getText().toString();
			
			String sUnitAlarmDateHms = "";
			String sUnitAlarmTime = "";
			sUnitAlarmTime = etDdayDetailAlarmHms.getText().toString();
			
			sUnitAlarmDate = StringUtil.Chg( sUnitAlarmDate , "-" , "" );
			sUnitAlarmTime = StringUtil.Chg( sUnitAlarmTime , ":" , "" );
			
			// The same fourteen-digit alarm form as saveProc, so the comparison with addinfo10 is
			// like for like.
			sUnitAlarmDateHms = sUnitAlarmDate + sUnitAlarmTime;
			
			String sUnitTitle = "";
			String sUnitMemo = "";
			
			sUnitTitle = etDdayDetailTitle.getText().toString();
			sUnitMemo = etDdayDetailMemo.getText().toString();
			
			sUnitMemo = StringUtil.Nvl( sUnitMemo );
			
			String sUnitCurYMDHMS = "";
	        // 날짜를 구분자를 이용 해서 표시  
	        SimpleDateFormat formatter_ymdhms = new SimpleDateFormat( "yyyyMMddHHmmss" );
	        
	        Date date = new Date();
	        sUnitCurYMDHMS = formatter_ymdhms.format(date);
	        
	        String sUnitTopSetting = "";
	        if( bTopSwitch )
			{
	        	sUnitTopSetting = "Y";
			}
			else
			{
				sUnitTopSetting = "N";
			}
	        
	        String sUnitFavorites = "";
			if( bFavorites )
			{
				sUnitFavorites = "Y";
			}
			else
			{
				sUnitFavorites = "N";
			}
			
			String sUnitPriorityApply = "";
			sUnitPriorityApply = PrioritySetting( iLcPriority );
			
			String sUnitMemoTemp = sUnitMemo;
			
			// 화면 표시용으로 덧붙인 빈 줄 제거
    		sUnitMemoTemp = sUnitMemoTemp.replace("\n\n\n\n\n\n\n\n\n\n" , "");
			
			//내용이 동일하면 종료
			if( sUnitTitle.equals( hiData.getDdayTitle() ) &&  
    				sUnitMemo.equals( hiData.getMemoCt() ) && 
    				sUnitPriorityApply.equals( hiData.getAddinfo4() )  &&
    				sUnitMemo.equals( sUnitMemoTemp ) &&
    				sUnitTitle.equals( hiData.getDdayTitle() ) &&
    				sUnitAlarmDateHms.equals( hiData.getAddinfo10() ) ) 
    		{
    			// Title, memo, padded priority and alarm all match the record, and the memo holds
    			// no ten-newline run, so the screen closes and nothing is written. If the memo
    			// still carries the display padding, it differs from its trimmed copy and the
    			// write below runs.
    			actMain.finish();
    		}
    		else
    		{
				actMain.getSharePreferenceStringValue("folder_enter_time");
				
				// Stages the same nine values as saveProc's OK button, but without a prompt; step
				// 4 writes them and closes the screen.
				sDbEnterTime = hiData.getEnterTime();
				sDbYMDHMS = sUnitCurYMDHMS;
				sDbTitle = sUnitTitle;
				sDbMemo = sUnitMemo;
				sDbCurrentHMDHMS = sUnitCurYMDHMS;
				sDbTopSetting = sUnitTopSetting;
				sDbFavorites = sUnitFavorites;
				sDbPriority = sUnitPriorityApply;
				sDbAlarm = sUnitAlarmDateHms;
				
				
				startStep( 4 );
    		}
		}
		catch(Exception e)
		{
			// A failure passes code "008" to the activity's retry handler.
			actMain.applicationRetry("008");
		}
	}
	

	/** 저장할 내용에 대한 무효값일 경우를 검사한다. */
	public synchronized boolean inputObjCheck( String sObjCapation , EditText edObj ) {
		
		boolean bResult = false;
		
		try
		{
			// An empty value hides the keyboard, moves focus to the given field, reopens the
			// keyboard there with SHOW_FORCED and returns false. Non-empty values return true.
			if( sObjCapation.equals("") )
			{
				hiddenKeyboard();
				
				edObj.requestFocus();
				
				InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
				imm.toggleSoftInputFromWindow(edObj.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0); 
				bResult = false;
			}
			else
			{
				bResult = true;
				
				return bResult;
			}
			
			
			return bResult;
		}
		catch(Exception e)
		{
			// A failure passes code "009" to the activity's retry handler and returns false.
			actMain.applicationRetry("009");
		}
		
		return bResult;
	}
	
	/** 저장할 내용에 대한 무효값일 경우를 검사한다. */
	public synchronized boolean selectObjCheck( String sObjCapation , EditText edObj ) {
		
		boolean bResult = false;
		
		// Same empty check as inputObjCheck, but it only hides the keyboard and does not move
		// focus.
		if( sObjCapation.equals("") )
		{
			hiddenKeyboard();
			
			bResult = false;
		}
		else
		{
			bResult = true;
			
			return bResult;
		}
		
		
		return bResult;
	}

	/** 키보드 내리기 */
	public synchronized void hiddenKeyboard()
	{
		try
		{
			Log.i( TAG , ">hiddenKeyboard 키보드를 닫아준다." );
			
		  	InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
			
			// Hides the keyboard for both editors, so it closes whichever one had focus.
			imm.hideSoftInputFromWindow(etDdayDetailTitle.getWindowToken(), 0);
			imm.hideSoftInputFromWindow(etDdayDetailMemo.getWindowToken(), 0);
		}
		catch(Exception e)
		{
			Log.i( TAG , ">hiddenKeyboard error : " + e.toString() );
			
			
			// A failure passes code "010" to the activity's retry handler.
			actMain.applicationRetry("010");
		}
	
	}
    
    /** 상세 옵션 팝업을 띄운다. */
	public synchronized void detailPopupMenu( HistoryItem inputData ) {

		// Uses the record's enter time and title as the option dialog's arguments; those are fixed
		// when the dialog is first created.
		showMemoDetailOptionPopup( inputData.getEnterTime() , inputData.getDdayTitle() );
		
	}
	/** 삭제 여부를 묻는다. */
	public synchronized void deleteConfirm() 
	{
		//-----------------------
		String sUnitNiceTitle =  "(R)Miso note";
		sUnitNiceTitle = ResourceUtil.getResourceName( actMain, "(R)Miso note" , R.string.app_name );
		
		String sUnitMsgPopupMsg = "";
		sUnitMsgPopupMsg = ResourceUtil.getResourceName( actMain, "Delete?" , R.string.history_delete );
		
		String sUnitMsgCancel = "";
		sUnitMsgCancel = ResourceUtil.getResourceName( actMain, "Cancel" , R.string.button_cancel );
		
		String sUnitMsgOk = "";
		sUnitMsgOk = ResourceUtil.getResourceName( actMain, "Ok" , R.string.button_ok );
		
		//-----------------------
		
		//다이얼로그(팝업창) 띄우기위해//사용자에게 질문 ? (작업화면 상관x)
		AlertDialog.Builder a_bld = new AlertDialog.Builder( actMain, R.style.CustomAlertDialog );
		
		//창제목
		a_bld.setIcon( R.drawable.icon_character ) 
			.setTitle(sUnitNiceTitle)
			
			//팝업창 내용
			.setMessage( sUnitMsgPopupMsg )
			 
			//실행 버튼
			.setPositiveButton( sUnitMsgOk, new DialogInterface.OnClickListener()
			{
			
				@Override
				 public void onClick(DialogInterface dialog, int which)
				 {
					// OK runs the delete path; Cancel does nothing and the dialog just closes.
					deleteProc();
				 }
			}
			)
			
			//취소 버튼
			.setNegativeButton( sUnitMsgCancel, new DialogInterface.OnClickListener()
			{
			
				@Override
				 public void onClick(DialogInterface dialog, int which)
				 {
				 }

				
			}
			).show();
	}
	
	/**  */
	public synchronized void showPriorityModifyPopup( String enterTime , String ddayTitle , HistoryItem hi ) 
	{
		// The dialog is sized to nine tenths of the display width and 350 dp high; a
		// 1080-pixel-wide display gives 972 pixels.
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = (int) (display.getWidth());
		int height = (int) (display.getHeight());

		
		if( dlgPriority == null )
		{
			// The dialog is built once with the first record and title passed in; later calls only
			// show it again.
			dlgPriority = new DialogMemoModifyPriority( actMain , enterTime , ddayTitle , "ActDdayDetail" , hi );
		}
		
		
				
		if(width <= 480)
			dlgPriority.getWindow().setLayout( (9 * width)/10, dpToPx(actMain, 350));
		else 
			dlgPriority.getWindow().setLayout((9 * width)/10, dpToPx(actMain, 350));
		
		dlgPriority.show();
		
		// After showing, focus moves to the dialog's priority field and the soft keyboard is
		// forced open for direct entry.
		dlgPriority.etDetailPriority.requestFocus();
		InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY); 
		
	}
	
	
	
	/**  */
	public synchronized void showCMFolderListPopup( String enterTime , String ddayTitle ) 
	{
		// The current project comes from preferences, which startSetting filled from the record
		// when it had one.
		String sCurrentProjectEnterTime = actMain.getSharePreferenceStringValue("project_enter_time");
		
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = (int) (display.getWidth());
		int height = (int) (display.getHeight());

		
		if( dlgCMFolderList == null )
		{
			dlgCMFolderList = new DialogCMFolderList( actMain , enterTime , sCurrentProjectEnterTime , ddayTitle , "view");
		}
		
		// Nine tenths of the display width by 500 dp high.
		if(width <= 480)
			dlgCMFolderList.getWindow().setLayout( (9 * width)/10, dpToPx(actMain, 500));
		else 
			dlgCMFolderList.getWindow().setLayout((9 * width)/10, dpToPx(actMain, 500));
		
		dlgCMFolderList.show();
	}
	
	/** 메모용 팝업창을 실행하도록한다. */
	public synchronized void showMemoDetailOptionPopup( String enterTime , String ddayTitle ) 
	{
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = (int) (display.getWidth());
		int height = (int) (display.getHeight());

		
		if( dlgMemoDetailOption == null )
		{
			dlgMemoDetailOption = new DialogMemoDetailOption( actMain , enterTime , ddayTitle );
		}
		
		// Nine tenths of the display width by 230 dp high.
		if(width <= 480)
			dlgMemoDetailOption.getWindow().setLayout( (9 * width)/10, dpToPx(actMain, 230));
		else 
			dlgMemoDetailOption.getWindow().setLayout((9 * width)/10, dpToPx(actMain, 230));
		dlgMemoDetailOption.show();
		
	}
	
	/**  */
	public synchronized void showMemoColorSettingPopup( String enterTime , String ddayTitle ) 
	{
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = (int) (display.getWidth());
		int height = (int) (display.getHeight());

		
		if( dlgMemoColorSetting == null )
		{
			dlgMemoColorSetting = new DialogMemoColorSetting( actMain , enterTime , ddayTitle , "ActDdayDetail" );
		}
		
		// Nine tenths of the display width by 350 dp high.
		if(width <= 480)
			dlgMemoColorSetting.getWindow().setLayout( (9 * width)/10, dpToPx(actMain, 350));
		else 
			dlgMemoColorSetting.getWindow().setLayout((9 * width)/10, dpToPx(actMain, 350));
		dlgMemoColorSetting.show();
	}
	
	
	
    public static int dpToPx( Context context , int dp)
	{
		// Multiplies by the display density and rounds to the nearest pixel; 55 dp at density 3.0
		// gives 165, and 61 dp at 2.625 gives 160.125, rounded to 160.
		float px = dp * context.getResources().getDisplayMetrics().density;
	    return Math.round(px);
	}
	
	/** 안드로이드 기기 내에서 설치된 메신저로 내용을 공유한다. */
	public synchronized void itemShare( HistoryItem hi ) {
		try
		{
			String sUnitNotice = ResourceUtil.getResourceName(actMain, "Notice" , R.string.alert_title );
			String sUnitShare = "";
			sUnitShare = ResourceUtil.getResourceName(actMain, "Share" , R.string.title_share );
			
			// The body is the share heading, the record title, the memo, a divider and a download
			// line whose store address ends in aplMy.getSShortCutKey(). The subject line is the
			// app's short-cut name in brackets followed by the heading.
			String sSubjectTitle = sUnitShare + " Information ";
			String sSubject = sSubjectTitle;
			sSubject = sSubject + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + hi.getDdayTitle() + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + hi.getMemoCt() + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + "----------";
			sSubject = sSubject + "\n";
			sSubject = sSubject + "\n";
			sSubject = sSubject + "\n";	
			sSubject = sSubject + "[" + aplMy.getSShortCutName() + "] Application Download " + "\n";		
			sSubject = sSubject + "\n";		
			sSubject = sSubject + sUnitShare + " " + "Url : https://play.google.com/store/apps/details?id=" + aplMy.getSShortCutKey() + "\n";		
			sSubject = sSubject + "\n";		

			// setType : intent type 지정
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + aplMy.getSShortCutName() + "] " + sSubjectTitle );
			sendIntent.putExtra(Intent.EXTRA_TEXT, sSubject );
			
			String sShareTitleMsg = ""; 
			sShareTitleMsg = sUnitShare + " Memo";
			
			// The chooser lets the user pick any app that handles a plain-text ACTION_SEND;
			// MAIL_SEND is the request code the activity gets back.
			actMain.startActivityForResult( Intent.createChooser( sendIntent , sShareTitleMsg ) , MAIL_SEND );
		}
		catch(Exception e)
		{
			// Share failures are only logged; the screen stays as it is.
			Log.d("share", "예외가 발생했다." + e.toString() );
			Log.d("share", e.getMessage() );
		}
	}
	private static final int MAIL_SEND       = 2;
	
	
    public void scrollToEnd(){
    	
    	// post delays the scroll until the view has gone through layout, so fullScroll measures
    	// the content at its final height.
    	svSubDdayDetail.post(new Runnable() {
    						@Override
    						public void run() {
    							svSubDdayDetail.fullScroll(View.FOCUS_DOWN);
    						}
    					});
    }
	
    /** 달력 선택하기 */	
	public synchronized void openCalendarPopup() 
	{
	    try
	    {
	    	// The picker defaults to today, read by splitting a yyyyMMdd string into year, month
	    	// and day.
	    	SimpleDateFormat formatter_ymd = new SimpleDateFormat( "yyyyMMdd" );

	        Date date = new Date();
	        
	        String sUnitCurYMD = formatter_ymd.format(date);
	        String sy = sUnitCurYMD.substring(0,4);
	    	String sm = sUnitCurYMD.substring(4,6);
	    	String sd = sUnitCurYMD.substring(6,8);
	    	
	    	// 현재일 구해서 디폴트 셋
	    	
	    	int nYear = Integer.parseInt(sy);
	    	int nMonth = Integer.parseInt(sm);
	    	int nDay = Integer.parseInt(sd);
	    	
	    	//선택한 날짜 있으면 선택한 날짜로 디폴트셋
	    	
	    	sUnitCurYMD = etDdayDetailAlarmDate.getText().toString();
	    	
	    	// A ten-character "yyyy-MM-dd" in the alarm field overrides today as the starting
	    	// date; any other text keeps today.
	    	if( sUnitCurYMD.length() == 10 )
	    	{
	    		String[] dataArray = sUnitCurYMD.split("-");
	    	    
	    	    nYear = Integer.parseInt( dataArray[0] );
	        	nMonth = Integer.parseInt( dataArray[1] );
	        	nDay = Integer.parseInt( dataArray[2] );
	    	}
	    	
	    	// A picker fragment that is still attached is dismissed first, so two copies are never
	    	// shown.
	    	if( actMain.datePickerDialog!=null && actMain.datePickerDialog.isAdded() ){
	    		actMain.datePickerDialog.dismiss();
	        }
	    	
	    	actMain.iSelectDate = 1;
	    	// The month is lowered by one because the picker expects zero-based months.
	    	actMain.setDate( nYear , nMonth -1 , nDay );
	        actMain.datePickerDialog.setVibrate( false );
	        // 날짜 클릭시 팝업창이 사라지게 하기
	        actMain.datePickerDialog.setCloseOnSingleTapDay( actMain.isCloseOnSingleTapDay() );
	        actMain.datePickerDialog.show( actMain.getSupportFragmentManager(), "datepicker" );
        }
	    catch(Exception e)
	    {}
	}
	
    /** 시간 선택하기 */
	public synchronized void openTimePopup() 
	{
		// Dismisses a time picker that is still attached before showing it again, in the same way
		// as the date picker.
		if( actMain.timePickerDialog!=null && actMain.timePickerDialog.isAdded() ){
			actMain.timePickerDialog.dismiss();
        }
		
        try
		{	
        	// The picker's vibration and single-tap close settings come from the activity; any
        	// failure is swallowed.
        	actMain.timePickerDialog.setVibrate( actMain.isVibrate() );
        	actMain.timePickerDialog.setCloseOnSingleTapMinute( actMain.isCloseOnSingleTapMinute() );
            actMain.timePickerDialog.show( actMain.getSupportFragmentManager() , "timepicker" );
		}
		catch(Exception e)
		{	
		}	
	}
	
	/** 수정모드로 바꾸기 */
	public synchronized void editMode() 
	{
		try
		{
			// Swaps the read-only memo for the editor and hides the modify button; the editor
			// already holds the same text.
			etDdayDetailMemo.setVisibility( View.VISIBLE );
			tvDdayDetailMemo.setVisibility( View.INVISIBLE );
			ibDdayDetailModify.setVisibility( View.INVISIBLE );
			
		}
		catch(Exception e)
		{
			
		}
	}
	
	/** 클릭 이벤트 발생에 대한 처리 */
	public synchronized void clickProc( View objData )
	{
		try
		{
			/** 키보드가 활성화 되어 있는 경우 비활성화 처리 */
			hiddenKeyboard();
			
				// 클릭 이벤트 처리 함수
		    	if( objData.getId() == ibNotification.getId() ) 
		    	{
		    		Log.i( TAG , ">Notification button " );
		    		if( bTopSwitch )
					{
						ibNotification.setImageResource( R.drawable.btn_switch_off );
						bTopSwitch = false;
						
						// sLcTopBarYN is set before startStep, because the background step 5 reads
						// only this field when it writes the flag.
						sLcTopBarYN = "N";
						
						startStep( 5 );
					}
					else
					{
						bTopSwitch = true;
						ibNotification.setImageResource( R.drawable.btn_switch_on );
						sLcTopBarYN = "Y";
						
						startStep( 5 );
					}
		    	}
		    	else if( objData.getId() ==  ivSubDdayDetailTopTitle.getId() )
		    	{
		    		Log.i( TAG , ">onClick : << 클릭 " );
		    		// The top title saves with a confirmation prompt; the save button below saves
		    		// without one.
		    		saveProc();
		    	}
		    	else if( objData.getId() ==  ibDdayDetailModify.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 수정 " );
		    		editMode();
		    	}
		    	else if( objData.getId() == btnDdayDetailSave.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 저장 " );
		    		noAlertSaveProc();
		    	}
		    	else if( objData.getId() == ibDdayDetailSettings.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 설정 " );
		    		detailPopupMenu( hiData );
		    	}
		    	else if( objData.getId() == ibDdayDetailFavorites.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 즐겨찾기 " );
		    		// The favorite state is flipped from the stored value in step 6, not from
		    		// bFavorites, and the UI half then updates the icon.
		    		startStep( 6 );
		    	}
		    	else if( objData.getId() == ibDdayDetailClipboardTitle.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 제목을 클립보드에 복사 " );
		    		String sLcUnitMemoResult = "";
	        		// Copies the title rather than the memo, with the same API 11 split and error
	        		// message as the memo copy button.
	        		sLcUnitMemoResult = etDdayDetailTitle.getText().toString();
	        		int sdk = Build.VERSION.SDK_INT;
	        		if(sdk < android.os.Build.VERSION_CODES.HONEYCOMB) 
	        		{
	        			try
	        			{
	        				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
		        		      
	        				clipboard.setText( "" + sLcUnitMemoResult );
      				      
		        		    String sUnitMsgCopied = ResourceUtil.getResourceName( actMain, "Title copied", R.string.msg_contents_copied);
		        		    Toast.makeText(actMain, sUnitMsgCopied, Toast.LENGTH_LONG).show();
	        			}
	        			catch(Exception e)
	        			{
	        				try
	        			    {
	        					actMain.alertCommonMsg( "Error, Sorry~, not supported~" );
	        			    }
	        			    catch (Exception e2)
	        				{
	        			    }
	        			}	
	        			
	        		} 
	        		else 
	        		{
	        			try
	        			{
	        				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
		        		    android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", sLcUnitMemoResult );
		        		    clipboard.setPrimaryClip(clip);
		        		    
		        		    String sUnitMsgCopied = ResourceUtil.getResourceName( actMain, "Title copied", R.string.msg_contents_copied);
		        		    Toast.makeText(actMain, sUnitMsgCopied, Toast.LENGTH_LONG).show();
	        				
	        			} 
	        			catch(Exception e)
	    				{
	        				try
	        			    {
	        					actMain.alertCommonMsg( "Error, Sorry~, not supported~" );
	        			    }
	        			    catch (Exception e2)
	        				{
	        			    }
	        			}
	        			
	        		}	
		    	}
		    	else if( objData.getId() == ibDdayDetailDelete.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 삭제 처리 " );
		    		deleteConfirm();
		    	}
		    	else if( objData.getId() == ibDdayDetailPriority.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 우선순위 설정 " );
		    		// The priority dialog gets the record itself as well as its key and title.
		    		showPriorityModifyPopup( hiData.getEnterTime() , hiData.getDdayTitle() , hiData );
		    	}
		    	else if( objData.getId() == ibDdayDetailColor.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 색상 설정 " );
		    		showMemoColorSettingPopup( hiData.getEnterTime() , hiData.getDdayTitle() );
		    	}
		    	else if( objData.getId() == etDdayDetailAlarmDate.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 날짜 선택 " );
		    		openCalendarPopup();
		    	}
		    	else if( objData.getId() == etDdayDetailAlarmHms.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 시 분 초 선택 " );
		    		openTimePopup();
		    	}
		    	else if( objData.getId() == ibDdayDetailClear.getId() )
		    	{
		    		Log.i( TAG , ">onClick : 알람정보 삭제 " );
		    		// Clearing only empties the fields; the stored alarm changes only when a save
		    		// path writes an empty alarm.
		    		etDdayDetailAlarmDate.setText("");
		    		etDdayDetailAlarmHms.setText("");
		    		
		    	}
			
		}
		catch(Exception e)
		{
			// Any failure in a handler is only logged.
			Log.i( TAG , ">clickProc error : " + e.toString() );	
		}
	}
	
	
	/** 스레드 호출 대한 ui스레드용 처리를 한다. */
	public synchronized void mUIThreadFncCallOne() 
	{
		// After destroyProc, actMain is null and nothing is posted.
		if( actMain != null )
		{
			// The step code is copied now, because another startStep can overwrite iLcProcNumber
			// before the posted Runnable runs. The copy is restored under the same lock just
			// before the UI half reads it.
			final int iLcPostedNumber = iLcProcNumber;
			actMain.runOnUiThread(new Runnable() 
			{
				@Override
			    public void run() 
				{
					// This runs only after the background thread releases the monitor, so the UI
					// half never overlaps the database work it reports on.
					synchronized( SubDdayDetailView.this )
					{
						iLcProcNumber = iLcPostedNumber;
						mUIThreadExecuteResultOne();
					}
			    }
			});
		}
	
	}
	
	/** ui스레드 호출 처리 */
	public synchronized void mUIThreadExecuteResultOne() 
	{
		try
		{
			Log.i( TAG , ">mUIThreadExecuteResultOne Thread 처리 UI 결과 " );
			
	    	// Runs on the UI thread with the code the background half just finished. It updates
	    	// widgets from the staged results, and after steps 1, 3, 4, 5 and 6 it sets the same
	    	// three transaction flags to "Y".
	    	if( iLcProcNumber == 0 )
			{
	    		startSetting();
			}
	    	else if( iLcProcNumber == 1 )
			{
				// 완료 이벤트
	    		cbDdayDetailComplete.setChecked( bLcCompleteYN );
		    	// The checkbox is set from the background result first, and the title style
		    	// follows it.
		    	if( cbDdayDetailComplete.isChecked() == true )
		    	{
		    		etDdayDetailTitle.setPaintFlags(etDdayDetailTitle.getPaintFlags() |Paint.STRIKE_THRU_TEXT_FLAG);
		    		etDdayDetailTitle.invalidate();
		    	}
		    	else
		    	{
		    		// Clearing all flags is what removes the strike-through; fake bold is then
		    		// added back.
		    		etDdayDetailTitle.setPaintFlags(0);
		    		etDdayDetailTitle.setPaintFlags(etDdayDetailTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG );
		    		etDdayDetailTitle.invalidate();
		    	}
		    	
		    	actMain.setSharePreferenceStringValue( "memo_transaction_yn" , "Y" );
		    	actMain.setSharePreferenceStringValue( "folder_search_memo_transaction_yn" , "Y" );
		    	actMain.setSharePreferenceStringValue( "all_search_memo_transaction_yn" , "Y" );
		    	
			}
			else if( iLcProcNumber == 2 )
			{
				etDdayDetailTitle.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
				etDdayDetailMemo.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
				tvDdayDetailMemo.setTextSize( TypedValue.COMPLEX_UNIT_DIP, fLcFontSize );
				
				// fLcFontSize was already advanced by the background half; this applies it and
				// shows the new size.
				Toast.makeText( actMain , "font size, " + sLcFontSizeTemp, Toast.LENGTH_SHORT).show();
				
			} // 폰트 크기 처리
			else if( iLcProcNumber == 3 )
			{
				try
				{
					///////////////////////////////////////////////////////
					//알람 재입력 , 노티 재설정		
					BatchNotiAndAlarm baNotiAndAlarm = null;
					// Alarms and notifications are rebuilt after the delete. Any failure here is
					// swallowed, so the flags are still set and the screen still closes.
					baNotiAndAlarm = new BatchNotiAndAlarm();
					
					
					baNotiAndAlarm.setThisContext( actMain );
                    baNotiAndAlarm.alarmSettingProc( true );
                    baNotiAndAlarm.notiSettingProc( true );
				}
				catch(Exception e)
				{
					
				}
				
				actMain.setSharePreferenceStringValue( "memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn" , "Y" );
				actMain.finish();
			} // 삭제 처리
			else if( iLcProcNumber == 4 )
			{
				try
				{
					//알람 재입력		
					BatchNotiAndAlarm baNotiAndAlarm = null;
					// After an edit only the alarms are rebuilt; unlike steps 3 and 5,
					// notifications are left alone.
					baNotiAndAlarm = new BatchNotiAndAlarm();
					
					baNotiAndAlarm.setThisContext( actMain );
                    baNotiAndAlarm.alarmSettingProc( true );
				}
				catch(Exception e)
				{
					
				}
				
				actMain.setSharePreferenceStringValue( "memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn" , "Y" );
				
				// The toast is shown before finish, so the message stays visible after the screen
				// closes.
				Toast.makeText( actMain , "Saved ~ " , Toast.LENGTH_LONG ).show();
				
				actMain.finish();
				
			} // 저장 처리
			else if( iLcProcNumber == 5 )
			{
				
	        	try
	        	{
	        		//알람 재입력 , 노티 재설정		
					BatchNotiAndAlarm baNotiAndAlarm = null;
					baNotiAndAlarm = new BatchNotiAndAlarm();
					
					baNotiAndAlarm.setThisContext( actMain );
	                // The top bar flag changed, so both alarms and notifications are rebuilt. The
	                // screen stays open.
	                baNotiAndAlarm.alarmSettingProc( true );
	                baNotiAndAlarm.notiSettingProc( true );
	        	}
	            catch(Exception e)
	            {
	            	
	            }
	        	
	        	actMain.setSharePreferenceStringValue("memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn" , "Y" );
				
			} // 알림바 처리
			else if( iLcProcNumber == 6 )
			{
				// sLcFavoritesYN was set by the background half from the value it wrote, so the
				// icon matches the database.
				if( sLcFavoritesYN.equals("N") )
				{
					ibDdayDetailFavorites.setImageResource( R.drawable.btn_favorites_off );
					Toast.makeText( actMain , "Favorites off" , Toast.LENGTH_SHORT).show();
				}
				else
				{
					ibDdayDetailFavorites.setImageResource( R.drawable.btn_favorites_on );
					Toast.makeText( actMain , "Favorites on" , Toast.LENGTH_SHORT).show();
				}
				
	        	actMain.setSharePreferenceStringValue("memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn" , "Y" );
				actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn" , "Y" );
				
			} // 즐겨찾기 처리
		}
		catch (Exception e)
		{
			
		}
	}
	
	/** 단계 번호를 고정한 채 백그라운드 처리를 시작한다. */
	private void startStep( final int iStep )
	{
		// Each call starts a new thread. The thread holds this view's monitor while it sets the
		// code and runs the whole background step, so steps run one at a time and synchronized UI
		// methods wait until the step finishes.
		Thread selectThread = new Thread( new Runnable()
		{
			public void run()
			{
				synchronized( SubDdayDetailView.this )
				{
					// The code is set inside the lock, so no other step can replace it while
					// mThreadStartOne runs.
					iLcProcNumber = iStep;
					mThreadStartOne.run();
				}
			}
		});
		selectThread.start();
	}

	/** 스레드용 처리를 한다. */
    String sLcTopBarYN = "N";
    /**
     * The favorite value written by step 6; the UI half shows the icon and toast for this value.
     */
    String sLcFavoritesYN = "N";
	/**
	 * Background half of every stored change. iLcProcNumber picks the step: 0 loads the record, 1
	 * toggles completion, 2 advances the font size, 3 deletes, 4 writes edits, 5 stores the top
	 * bar switch, 6 toggles favorites. Callers set any sDb* or sLc* inputs and then start it
	 * through startStep with the code.
	 */
	Runnable mThreadStartOne = new Runnable()
	{
		public void run()
		{
			try
			{
				Log.i( TAG , ">mThreadStartOne Thread START " );
				
				// Loads the record keyed by the intent timestamp. If none is found, hiData is null
				// and startSetting closes the screen.
				if( iLcProcNumber == 0 )
				{
					HistoryManager hm = new HistoryManager( actMain );
					hiData = hm.getHistoryItem( sLcMemoEnterTime );
				}
				else if( iLcProcNumber == 1 )
				{
					//완료 처리
					HistoryManager hm = new HistoryManager( actMain  );
		            
					// 일단 완료 처리 여부를 읽어온다
					boolean bStatus = hm.getCompleteYn( hiData.getEnterTime() );
					// 완료 처리 유무에 따라 반대로 업데이트 한다
					if( bStatus == true )
					{
						hm.updatetComplete( hiData.getEnterTime() , "N" );
						bLcCompleteYN = false;
					}
					else
					{
						hm.updatetComplete( hiData.getEnterTime() , "Y" );
						bLcCompleteYN = true;
					}
					
				}
				else if( iLcProcNumber == 2 )
				{
					//폰트
					
					HistoryManager hm = new HistoryManager( actMain  );
		            
					try
					{
						sLcFontSizeTemp = "";
						int iLcFontSizeTemp = 16;
						iLcFontSizeTemp = (int) fLcFontSize;
						// The size goes up by one and wraps: 16 becomes 17, 20 would become 21 and
						// is reset to 13, so the cycle is 13 to 20.
						iLcFontSizeTemp = iLcFontSizeTemp + 1;
						
						// 크기 규칙 : 1씩 키우다가 21 이상이면 13으로 돌아간다
						if( iLcFontSizeTemp >= 21 )
						{
							iLcFontSizeTemp = 13;	
						}
						
						try
						{	
							sLcFontSizeTemp = "" + iLcFontSizeTemp;	
						}
						catch(Exception e)
						{
							iLcFontSizeTemp = 16;
							sLcFontSizeTemp = "16";
						}
						// The field is updated here on the background thread; the UI half then
						// applies it to the three text views.
						fLcFontSize = iLcFontSizeTemp;

						// The font size is written under the intent timestamp key rather than
						// hiData's enter time. If anything above throws, 16 is written instead.
						hm.updateFontSize( sLcMemoEnterTime , sLcFontSizeTemp );
						
					}
					catch(Exception e)
					{
						hm.updateFontSize( sLcMemoEnterTime , "16" );
					}
				}
				else if( iLcProcNumber == 3 )
				{
					// 삭제 처리
					HistoryManager hm = new HistoryManager( actMain  );
		            
					try
					{
						
						String sLcCurrentTime = "";
						
						sLcCurrentTime = getEnterTime();
						
						// Records that belong to a project go through deleteCheckHistoryItem
						// together with the current 13-digit millisecond time; other records are
						// deleted directly.
						if( !hiData.getProjectEnterTime().equals("") )
						{
							hm.deleteCheckHistoryItem( hiData.getEnterTime() , sLcCurrentTime );
						}
						else
						{
							hm.deleteHistoryItem( hiData.getEnterTime() );
						}
						
					}
					catch(Exception e)
					{
						Log.i( TAG , ">deleteProc (deleteProc) : 에러 : " + e.toString() );
						
					}
					
					// 휴지통은 최근 30건만 남기고 나머지는 지운다
					try
					{
						// Items from index 30 onward are deleted, so the first thirty in the order
						// returned by getHistoryTrashItems are kept. The local hiData only shadows
						// the field inside this loop.
						List<HistoryItem> trash = hm.getHistoryTrashItems();
						
						if( trash != null )
						{
							for( int i=0;i < trash.size(); i++ )
							{
								HistoryItem hiData = trash.get(i);
								
								if( i > 29 )
								{
									hm.deleteHistoryItem( hiData.getEnterTime() );
								}
								
							}
						}
					
						
					}
					catch(Exception e)
					{
						Log.i( TAG , ">deleteProc (deleteProc) : 에러 : " + e.toString() );
						
					}
					
					
					
				}
				else if( iLcProcNumber == 4 )
				{
					//수정업데이트
					
					HistoryManager hm = new HistoryManager( actMain  );
		            
					try
					{
						// Writes the nine values staged by saveProc or noAlertSaveProc; a failure
						// is logged and the UI half still reports the save.
						hm.updateHistoryItem( sDbEnterTime , sDbYMDHMS , sDbTitle , sDbMemo, sDbCurrentHMDHMS, sDbTopSetting, sDbFavorites, sDbPriority , sDbAlarm );
						
					}
					catch(Exception e)
					{
						Log.i( TAG , ">onTouch : 업데이트 에러 : " + e.toString() );
					}
					
				}
				else if( iLcProcNumber == 5 )
				{
					// 알림바 표시 여부 저장
					HistoryManager hm = new HistoryManager( actMain  );
		            
					try
					{
						// Writes the flag that clickProc put into sLcTopBarYN before starting this
						// step.
						hm.updatetTopBar( hiData.getEnterTime() , sLcTopBarYN );
					}
					catch(Exception e)
					{
						Log.i( TAG , ">onClick : 업데이트 에러 : " + e.toString() );
					}
				}
				else if( iLcProcNumber == 6 )
				{
					HistoryManager hm = new HistoryManager( actMain  );
		            
					// 일단 즐겨찾기 여부를 읽어온다
					boolean bStatus = hm.getFavoriteKeyAdd( hiData.getEnterTime() );
					// 즐겨찾기 유무에 따라 반대로 업데이트 한다
					if( bStatus )
					{
						bFavorites = false;
						
						sLcFavoritesYN = "N";
						hm.updatetFavoriteKeyAdd( hiData.getEnterTime() , "N" );
					}
					else
					{
						bFavorites = true;
						sLcFavoritesYN = "Y";
						hm.updatetFavoriteKeyAdd( hiData.getEnterTime() , "Y" );
					}
					
				}
				
				
				// UI 스레드로 메시지 처리
				mUIThreadFncCallOne();
			}
			catch(Exception e)
			{
				// An exception skips the UI half, so no widgets or preference flags change for
				// that step.
				e.printStackTrace();
				Log.i( TAG , ">mThreadStartOne Thread 예외 발생 " );
			}
		}
	};
	
	/** 커스텀 달력 화면 보기 */
	class DialogCalendar extends Dialog implements View.OnClickListener
	{
		public CalendarView cvPop;
		long lSetDate = 0;
		
		/**
		 * A titleless calendar dialog preset to the date in the view's calendar field.
		 */
		public DialogCalendar(ActDdayDetail a)
		{
			super(a);
			
			/**
			 * 상단 제목 안보이게
			 */
			this.requestWindowFeature( Window.FEATURE_NO_TITLE );
			

			String sUnitTitle = "(R)Note";	
			sUnitTitle = ResourceUtil.getResourceName( actMain, "(R)Note" , R.string.app_name );
			
			this.setTitle( sUnitTitle );
			
			this.setContentView( R.layout.alert_calendar );
			
			cvPop = ( CalendarView ) this.findViewById(R.id.cvPop);
			
			// The date comes from the calendar field that dateSetListener updates.
			lSetDate =  calendar.getTimeInMillis();
			
			cvPop.setDate( lSetDate );
			
			/**
			 * 달력 상단 텍스트 색을 검정으로 바꾼다
			 */
			try 
			{
			    // Reaches the first child of the CalendarView's first child and colors it black if
			    // it is a TextView. If that view is missing or not a ViewGroup, the exception is
			    // swallowed and the default color remains.
			    ViewGroup viewGroup = (ViewGroup) cvPop.getChildAt(0);
			    View view = viewGroup.getChildAt(0);
			    if (view instanceof TextView) {
			        TextView tmpTv = (TextView) view;
			        tmpTv.setTextColor(Color.BLACK);
			    }
			} catch (Exception e) {
			}
			cvPop.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
			   @Override
			    public void onSelectedDayChange(CalendarView view, int year, int month, int day) 
			   {
				   // The branch runs only when the current date differs from the preset one, and
				   // it only builds a local string.
				   if( cvPop.getDate() != lSetDate )
				   {
				       String sLcYear = "" + year + "-";
				   }
			       
			   }
			});
		}
		
		public void onClick(View v) 
		{    
		} 

		/** 안드로이드 키패드 막기 */
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Returning true consumes every key, including Back, so keys cannot close this dialog.
	        return true;
	    }
	}
	
}
