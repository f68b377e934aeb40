/*
 * Runs a note-entry screen. initObjectId binds the child views, sizes the top bar from the
 * screen's aspect ratio, loads the saved memo font size and opens the keyboard on the title field;
 * after that, every click goes through onClick to clickProc. A save checks the title and memo on
 * the UI thread, copies them into the sLc* fields and starts mThreadStartOne, which runs in two
 * passes. Pass 0 inserts the note through HistoryManager, and pass 1 reads it back into hiData.
 * After each pass, control returns to mUIThreadExecuteResultOne on the UI thread, which starts the
 * next pass or, after the last one, optionally posts an ongoing notification via topBarSetting,
 * sets three preference flags and closes the activity. iLcProcNumber, the sLc* fields and hiData
 * are shared between the UI thread and the worker, initObjectId must run before any click, and
 * destroyProc releases views and references at the end.
 */
package com.valravo.note;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.global.MyApp;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.ResourceUtil;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * A FrameLayout whose children are found with findViewById, so nothing is usable until
 * initObjectId has been called with the application and the activity.
 */
public class SubArchiveEnterView extends FrameLayout implements View.OnClickListener {
	/**
	 * Application object that supplies the screen width and height for top-bar sizing; set by
	 * initObjectId and cleared by destroyProc.
	 */
	public MyApp aplMy = null;
	/**
	 * Owning activity, used for resources, system services, preferences, alerts and finishing;
	 * destroyProc sets it to null, which mUIThreadFncCallOne and the worker's error path check
	 * before use.
	 */
	ActArchiveEnter actMain = null;
	/**
	 * Text size in dip for both edit fields, taken from the ftsize_memo preference with 16 as the
	 * fallback, and also stored as text with each saved note.
	 */
	int iFontSizeMemo = 16;
	
	private final static int MAIL_SEND     = 2; 

	String TAG = "SubArchiveEnterView";

	
	
	/**
	 * Keyboard service used by showSoftInput and hiddenKeyboard; it stays null until initObjectId
	 * runs.
	 */
	InputMethodManager immMaster = null;
	/**
	 * Shared date state: the date-set listener moves it to the picked day and DialogCalendar seeds
	 * its CalendarView from it; destroyProc sets it to null.
	 */
	Calendar calendar = Calendar.getInstance();
	/**
	 * Filled by initObjectId with today's date and the date one month later, each as the yyyyMMdd
	 * digits parsed into a double.
	 */
	double dCurrentYmd = 0;
	double dOneAfterYmd = 0;

	
	LinearLayout llSubDdayTopZone  = null;
	ImageView ivSubArchiveEnterTopTitle  = null;
	ImageView ivSubArchiveEnterTitle  = null;
	LinearLayout llSubArchiveEnterBackbutton = null; 
	ImageView ibNotification = null;
	ScrollView svSubArchiveEnter = null;
	
	TextView tvArchiveEnterTopBar = null; 
	TextView tvArchiveEnterTitle = null; 
	EditText etArchiveEnterTitle = null;
	EditText etArchiveEnterMemo = null;
	
	/**
	 * Notification switch state, toggled by ibNotification. It is saved with the note as Y or N,
	 * and when true it makes the finished save post a notification.
	 */
	boolean bTopSwitch = false; 
	ImageView btnArchiveEnterSave = null;
	ImageView ibSubArchiveEnterClear = null; 	
	ImageView ibArchiveEnterClipboardTitle = null;
		
	/**
	 * Priority read from etArchiveEnterPriority when saving; it becomes 0 when the field is empty
	 * or does not parse as an int.
	 */
	int iLcPriority = 0;
	LinearLayout llDdayDetail = null;	
	TextView tvArchiveEnterPriority  = null; 
	EditText etArchiveEnterPriority  = null; 
	
		
	
	DialogCalendar dlgCalendar = null;
	/**
	 * Millis the calendar popup was opened with; its date-change listener compares the
	 * CalendarView's date against this to see whether the selection moved.
	 */
	long lLcSetDate = 0;

	/**
	 * DatePickerDialog callback; months arrive zero-based, so the +1 below turns index 0 into
	 * month 1 before formatting.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			calendar.set(year, monthOfYear, dayOfMonth);
			
			String strYear = "" + year; 
			String strMonth = "" + (monthOfYear + 1);
			String strDay = "" + dayOfMonth;
			// Month and day are zero-padded to two digits after the year, so month index 2 and day
			// 5 add the digits 03 and 05 to form a yyyyMMdd number.
			double dInputYmd = Double.parseDouble(strYear + (((monthOfYear + 1) < 10) ? ("0" + (monthOfYear + 1)) : strMonth) + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : strDay)); 					
			

		}
	};
	
    /**
     * Selects the worker pass to run: 0 inserts the note and 1 reads it back. saveProc resets it
     * to 0 and mUIThreadExecuteResultOne advances it to 1.
     */
    int iLcProcNumber = 0; 
    /**
     * Note read back by pass 1; topBarSetting returns without posting while this is null.
     */
    HistoryItem hiData = null; 
    
    /**
     * Construction from code; child views are looked up only later, by initObjectId.
     */
    public SubArchiveEnterView(Context context) {
        super(context);
    }

    /**
     * Construction from XML inflation, which supplies the children that initObjectId later finds
     * by id.
     */
    public SubArchiveEnterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Single click handler registered on every button in initObjectId; exceptions from clickProc
     * are logged here instead of reaching the framework.
     */
    public void onClick(View view) {		
		try {
			Log.i(TAG, ">onClick start");
			clickProc(view);			
		}
		catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}

    /**
     * Must run after the layout children exist, because every field comes from findViewById. An
     * exception at any step stops binding there and is only logged, so fields after that step stay
     * null.
     */
    public synchronized void initObjectId(MyApp aplParam, ActArchiveEnter actParam){
    	try {
			Log.i(TAG, ">initObjectId start");
			
			aplMy = aplParam;
			actMain = actParam;
    		
			immMaster = (InputMethodManager)actParam.getSystemService(Context.INPUT_METHOD_SERVICE);
    		
    		llSubArchiveEnterBackbutton = (LinearLayout) findViewById(R.id.llSubArchiveEnterBackbutton);
    		svSubArchiveEnter = (ScrollView) findViewById(R.id.svSubArchiveEnter);
    		
    		btnArchiveEnterSave = (ImageView) findViewById(R.id.btnArchiveEnterSave);
    		btnArchiveEnterSave.setAdjustViewBounds(true);
    		
    		ibNotification = (ImageView) findViewById(R.id.ibNotification);
    		ibNotification.setAdjustViewBounds(true);

    		ibSubArchiveEnterClear = (ImageView) findViewById(R.id.ibSubArchiveEnterClear);
    		ibSubArchiveEnterClear.setAdjustViewBounds(true);
    		
    		ibArchiveEnterClipboardTitle = (ImageView) findViewById(R.id.ibArchiveEnterClipboardTitle);
    		ibArchiveEnterClipboardTitle.setAdjustViewBounds(true);
    		
    		tvArchiveEnterTitle = (TextView) findViewById(R.id.tvArchiveEnterTitle);    		
    		// Fake bold is added through the paint flags, so the title keeps whatever typeface the
    		// layout gave it.
    		tvArchiveEnterTitle.setPaintFlags(tvArchiveEnterTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
    		
    		tvArchiveEnterTopBar = (TextView) findViewById(R.id.tvArchiveEnterTopBar);
    		String strReadMsg = "";
        	// Each label is fetched through ResourceUtil with an English default and a string
        	// resource id.
        	strReadMsg = ResourceUtil.getResourceName(actMain, "Notification", R.string.t_notification);
    		tvArchiveEnterTopBar.setText( String.valueOf(""+strReadMsg) );
    		
    		tvArchiveEnterPriority = (TextView) findViewById(R.id.tvArchiveEnterPriority);
    		String strReadMsg2 = "";
    		strReadMsg2 = ResourceUtil.getResourceName(actMain, "Important", R.string.popup_item_important);
    		tvArchiveEnterPriority.setText( String.valueOf(""+strReadMsg2) );    		
    		etArchiveEnterPriority = (EditText) findViewById(R.id.etArchiveEnterPriority);
    		// The priority field starts at 99999, which PrioritySetting leaves unchanged because
    		// it already has five digits.
    		etArchiveEnterPriority.setText("99999");
    		iLcPriority = 0;

    		etArchiveEnterTitle = (EditText) findViewById(R.id.etArchiveEnterTitle);
    		etArchiveEnterMemo = (EditText) findViewById(R.id.etArchiveEnterMemo);

        	String strMsg4 = ResourceUtil.getResourceName(actMain, "Please enter content~", R.string.input_content);
        	etArchiveEnterMemo.setHint(strMsg4); 
    		
    		Calendar cal= Calendar.getInstance();
    	    int year = cal.get( Calendar.YEAR ); 
    	    int month = cal.get( Calendar.MONTH )+1; 
    	    int day = cal.get( Calendar.DAY_OF_MONTH ); 
    	   
		    String sYmd = "" + year + "-";
    		
    		// The title may wrap; the watcher below undoes any edit that would push it to a third
    		// visible line.
    		etArchiveEnterTitle.setSingleLine(false); 
    		etArchiveEnterTitle.setMaxLines(2); 
    		etArchiveEnterTitle.addTextChangedListener(new TextWatcher() {
    			// Title text as it was before the current edit; this is what an edit is rolled
    			// back to.
    			String previousString = "";
    	    	
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    				
    				try {
        				previousString = s.toString();
    				}
    				catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				
    				try {
        				// The watcher detaches itself while it may rewrite the text, because
        				// setText would otherwise call afterTextChanged again from inside itself.
        				etArchiveEnterTitle.removeTextChangedListener(this);
        	            
        				// An edit that reaches three or more lines is rolled back to the snapshot
        				// with the cursor at the end; an accepted edit becomes the new snapshot.
        				if (etArchiveEnterTitle.getLineCount() >= 3) {
        					etArchiveEnterTitle.setText(previousString);
        					etArchiveEnterTitle.setSelection(etArchiveEnterTitle.length());
        				}
        				else {
        					previousString = etArchiveEnterTitle.getText().toString();
        				}

        				etArchiveEnterTitle.addTextChangedListener(this);
    				}
    				catch (Exception e) {
    					e.printStackTrace();
    				}
    			}
    		});

    		etArchiveEnterMemo.setSingleLine(false); 
    		
    		llSubDdayTopZone = (LinearLayout) findViewById(R.id.llSubDdayTopZone);
    		
    		try {    			  
	        	int iWidth = aplMy.getIScreenWidth();
	        	int iHeight = aplMy.getIScreenHeight();
        		// Height-to-width ratio times 100, using integer division: 2340x1080 gives 216,
        		// which selects the 61dp bar; 1920x1080 gives 177, which selects 55dp; 1280x800
        		// gives 160, which selects 51dp. A zero width throws, and the empty catch keeps
        		// the layout's own height.
        		int iSizeRatio = (int) (iHeight*100 / iWidth);

            	if (iSizeRatio >= 180) {
            		int actHeight = SubArchiveEnterView.dpToPx(actMain, 61);
            		// Topbar Size			        		
	        		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, actHeight);  
	        		llSubDdayTopZone.setLayoutParams(params2);
            	}
            	else if (iSizeRatio >= 170) {
            		int actHeight = SubArchiveEnterView.dpToPx(actMain, 55);
            		// Topbar Size			        		
	        		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, actHeight);  
	        		llSubDdayTopZone.setLayoutParams(params2);
            	}
            	else {
            		int actHeight = SubArchiveEnterView.dpToPx(actMain, 51);
            		// Topbar Size			        		
	        		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, actHeight);  
	        		llSubDdayTopZone.setLayoutParams(params2);
            	}      		        		
    		} catch(Exception e) {}
    		
    		ivSubArchiveEnterTopTitle = (ImageView) findViewById(R.id.ivSubArchiveEnterTopTitle);
    		ivSubArchiveEnterTitle = (ImageView) findViewById(R.id.ivSubArchiveEnterTopTitle);
    		ivSubArchiveEnterTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
    		ivSubArchiveEnterTitle.setScaleType(ImageView.ScaleType.FIT_XY);
    		// Each registered view is dispatched through onClick and then clickProc, which
    		// compares view ids.
    		ivSubArchiveEnterTopTitle.setOnClickListener(this);
    				
    		btnArchiveEnterSave.setOnClickListener(this);    		
    		ibSubArchiveEnterClear.setOnClickListener(this);
    		llSubArchiveEnterBackbutton.setOnClickListener(this);
    		ibNotification.setOnClickListener(this);
    		ibArchiveEnterClipboardTitle.setOnClickListener(this);
    		
    		// today and one month later as yyyyMMdd numbers
    		Calendar calendar = Calendar.getInstance();
    	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    	    SimpleDateFormat formatterYmd = new SimpleDateFormat("yyyyMMdd");
    	    SimpleDateFormat formatterHms = new SimpleDateFormat("HHmmss");

    	    String strCurrentDate = formatterYmd.format(calendar.getTime());
    	    String strCurrentTime = formatterHms.format(calendar.getTime());    	    
    	    // Calendar.add moves one month ahead and clamps the day when the next month is
    	    // shorter.
    	    calendar.add ( Calendar.MONTH, +1 );
    	    String strMonthAfterDate = formatterYmd.format(calendar.getTime());
    	    String strMonthAfterTime = formatterHms.format(calendar.getTime());
    		
    	    // The yyyyMMdd strings are digits only, so parseDouble accepts them.
    	    dCurrentYmd = Double.parseDouble(strCurrentDate);
    	    dOneAfterYmd = Double.parseDouble(strMonthAfterDate);
    	    
    	    String strLcTempData = "";

    		try {
       		 	strLcTempData = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
        			              
            	// An empty stored size is replaced by 16 and written back, so later reads find a
            	// value. A non-numeric stored value also falls back to 16 in the catch, but the
            	// preference is not rewritten.
            	if (strLcTempData.equals("")) {
        			actMain.setSharePreferenceStringValue("ftsize_memo", "16");
        			strLcTempData = "16"; 
        		}
        		
        		iFontSizeMemo = Integer.parseInt(strLcTempData); 
    		}
    		catch(Exception e) {
    			iFontSizeMemo = 16;
    		}
    	    
    		// Dip units make the text scale with screen density but not with the system font-scale
    		// setting.
    		etArchiveEnterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
    		etArchiveEnterMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
    		
    		// 바로 Focus 부여
    		etArchiveEnterTitle.requestFocus();
    		// showSoftInput requests focus again and delays the keyboard request so it runs after
    		// the view is ready.
    		showSoftInput(etArchiveEnterTitle);
    	}
    	catch(Exception e) {
    		Log.i(TAG, ">initObjectId error : " + e.toString());
    	}
    }
    
    /**
     * Rounds dp times the display density; for example, 61dp at density 2.75 is 167.75, which
     * rounds to 168 px.
     */
    public static int dpToPx(Context c, int dp) {
        float density = c.getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    
    /**
	 * 키보드 보여주기 
	 * @param view
	 */
	public void showSoftInput(final View view) {
		// The keyboard request is posted 30 ms later on the view's message queue, so it runs on
		// the UI thread after the focus change.
		view.requestFocus();
		
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				immMaster.showSoftInput(view,0);
			}
        }, 30);
	}
    
    /**
     * 달력 팝업 보여줌
     */
    public synchronized void showCalendarPopup() {
    	// The dialog is built once and reused until the back key inside it clears dlgCalendar.
    	// Both width branches set the size to 90% of the width and 60% of the height, so a
    	// 1080x2340 display gives a 972x1404 dialog.
    	Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		int iWidth = display.getWidth();
		int iHeight = display.getHeight();
		
		if (dlgCalendar == null) dlgCalendar = new DialogCalendar(actMain);
		
		if (iWidth <= 480) {
			dlgCalendar.getWindow().setLayout(iWidth*9/10, iHeight*6/10);
		}
		else {
			dlgCalendar.getWindow().setLayout(iWidth*9/10, iHeight*6/10);
		}

		dlgCalendar.show();
	}
    
  
    /**
     * Dialog without a title that shows a CalendarView seeded from the shared calendar. Its prev
     * and next buttons are hidden, and it remembers the last tapped day in iPopYear, iPopMonth and
     * iPopDay.
     */
    class DialogCalendar extends Dialog implements View.OnClickListener {
        
        CalendarView cvPop;
        Button btnYmPrev = null;
        Button btnYmNext = null;
        
        /**
         * Last day tapped in the CalendarView, with the month zero-based as CalendarView reports
         * it; all three stay 0 until a day is tapped.
         */
        int iPopYear = 0;
        int iPopMonth = 0;
        int iPopDay = 0;
        
        public DialogCalendar(ActArchiveEnter context) {
            super(context); 
            
            String strAppName = "";
            strAppName = ResourceUtil.getResourceName(actMain, "(R)Note", R.string.app_name);
            
            // requestWindowFeature has to come before setContentView, or the dialog throws when
            // the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setTitle(strAppName);
	        setContentView(R.layout.alert_calendar);
	        
	        cvPop = (CalendarView) findViewById(R.id.cvPop);
	        btnYmPrev = (Button) findViewById(R.id.btnYmPrev);
			btnYmNext = (Button) findViewById(R.id.btnYmNext);

			btnYmPrev.setOnClickListener(DialogCalendar.this);
	        btnYmNext.setOnClickListener(DialogCalendar.this);
	        
	        btnYmPrev.setVisibility(View.INVISIBLE);
	        btnYmNext.setVisibility(View.INVISIBLE);
	        
            // The initial millis are stored so that the listener can tell a user's pick from the
            // starting date.
            lLcSetDate = calendar.getTimeInMillis();
	        cvPop.setDate(lLcSetDate);
	        
	        try {	        
	        	// Reaches into the CalendarView's first child's first child and turns its text
	        	// black if it is a TextView. That internal layout differs between platform
	        	// versions, so any failure is ignored.
	        	ViewGroup vg = (ViewGroup) cvPop.getChildAt(0);
		        View view = vg.getChildAt(0);
		        if (view instanceof TextView){
		            ((TextView) view).setTextColor(Color.BLACK);
		        }
	        }
	        catch(Exception e) {}
	        
	        cvPop.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
				@Override
				public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
					iPopYear = year;
					iPopMonth = month;
					iPopDay = dayOfMonth;
					
					// getDate differs from the seed only after a selection has moved the calendar
					// away from the starting date.
					if (cvPop.getDate() != lLcSetDate) {
						Log.i(TAG, ">onSelectedDayChange (" + cvPop.getDate() + "), (" + lLcSetDate + ")");
						
					    String sYmd = "" + year + "-";
					}
				}
			});
	    }

        /**
         * Shows the last tapped year, zero-based month and day through the activity's alert, then
         * checks which of the hidden month buttons was clicked.
         */
        public void onClick(View v) {
			
			actMain.alertCommonMsg("year(" + iPopYear + "), month(" + iPopMonth + "), day(" + iPopDay + ")");

			if (v.getId() == btnYmPrev.getId()) {

			}
			else if (v.getId() == btnYmNext.getId()) {

			}
        }
        

        @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
						
        	// The back key dismisses the dialog and clears the reference so the next popup builds
        	// a fresh one. Every other key is consumed as well.
        	if (keyCode == KeyEvent.KEYCODE_BACK) {
        		if (dlgCalendar != null) dlgCalendar.dismiss();
        		if (dlgCalendar != null) dlgCalendar.cancel();
        		if (dlgCalendar != null) dlgCalendar = null;
        		
        		return true;
        	}
			else {
				return true;
			}		
		}
    }
    
    /**
     * Must be the last call on this view, because afterwards clickProc, hiddenKeyboard and the
     * worker find null fields. Image views without a drawable throw at getDrawable().setCallback,
     * and the catch then ends the method there, so fields after that point keep their values.
     */
    public synchronized void destroyProc() {
    	// 각종 리소스 정리하고 
       
    	
       try {
			Log.i(TAG, ">destroyProc start");
    		
    		// removeAllViews detaches the children from this layout, but the fields still refer to
    		// them, so the cleanup calls below still reach them.
    		removeAllViews();

    		// Drawable callbacks are cleared so the drawables no longer hold a reference back to
    		// their views.
    		ivSubArchiveEnterTopTitle.getDrawable().setCallback(null);
    		ivSubArchiveEnterTitle.getDrawable().setCallback(null);

    		btnArchiveEnterSave.getDrawable().setCallback(null);
    		ibSubArchiveEnterClear.getDrawable().setCallback(null);
    		ibNotification.getDrawable().setCallback(null);    		
    		ibArchiveEnterClipboardTitle.getDrawable().setCallback(null);

    		
    		ivSubArchiveEnterTopTitle.setImageBitmap(null);
    		ivSubArchiveEnterTitle.setImageBitmap(null);
			
    		btnArchiveEnterSave.setImageBitmap(null);
    		ibSubArchiveEnterClear.setImageBitmap(null);
			ibNotification.setImageBitmap(null);						
			ibArchiveEnterClipboardTitle.setImageBitmap(null);
			

    		aplMy = null;
    		actMain = null;    		

    		calendar = null;
    		llSubDdayTopZone = null;
    		tvArchiveEnterPriority = null;
    		etArchiveEnterPriority = null;    		
    		btnArchiveEnterSave = null;
    		ibSubArchiveEnterClear = null;
    		ibNotification = null;
    		ibArchiveEnterClipboardTitle = null;
    		
    		dlgCalendar = null;
    		
    		ivSubArchiveEnterTopTitle = null;
    		ivSubArchiveEnterTitle  = null;
    		svSubArchiveEnter = null;
    		
    		tvArchiveEnterTitle = null;
    		tvArchiveEnterTopBar = null;
    		etArchiveEnterTitle = null;
    		etArchiveEnterMemo = null;

    		// System.gc is only a request, and the runtime may ignore it.
    		System.gc(); 
		}
		catch (Exception e) {
			Log.i(TAG, ">destroyProc error : " + e.toString());
		}
   }
    
    /**
     * Snapshot of the checked inputs that saveProc hands to the worker thread, which reads these
     * strings instead of the widgets, because widgets may only be touched on the UI thread.
     */
    String sLcFolderEnterTime = "";
    String sLcEnterTime = "";
    String sLcCurYMDHMS = "";
    String sLcHsName = "";
    String sLcMemo = "";
    String sLcTopSetting = "";
    String sLcPriorityApply = "";
    /**
     * Set when a save starts so a second tap does not start another worker chain; the worker's
     * error path clears it so a retry can run.
     */
    volatile boolean bLcSaving = false;
    
    /**
     * Returns the current epoch milliseconds as text, cut to 13 characters.
     */
    public synchronized String getEnterTime() {
    	Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");    	
	    String sReturn = ""; 
    	
    	try {
        	sReturn = "" + System.currentTimeMillis();
    	
        	// currentTimeMillis has 13 decimal digits for present-day clocks, so the cut normally
        	// leaves the value unchanged.
        	if (sReturn.length() > 13) sReturn = sReturn.substring(0, 13);
    	}
    	catch (Exception e2) {
    		e2.printStackTrace();
    	}

        return sReturn;	
    }
    
    /**
     * Runs on the UI thread. It reads the widgets and rejects an empty title or memo with a dialog
     * whose OK button reopens the keyboard on that field. Otherwise it snapshots the values and
     * starts pass 0 of the worker.
     */
    public synchronized void saveProc() {
		// DB 저장 처리 
		String strTitle = etArchiveEnterTitle.getText().toString();
		String strMemo = etArchiveEnterMemo.getText().toString();

		String strLcPriority = "";
		
		try {
			strLcPriority = etArchiveEnterPriority.getText().toString();
			// An empty priority counts as 0, and text that is not an int, such as more than ten
			// digits, also falls back to 0 in the catch.
			if (strLcPriority.equals("")) strLcPriority = "0";
			iLcPriority = Integer.parseInt(strLcPriority);
		}
		catch(Exception e) {
			iLcPriority = 0; 
		}
		
		String sHSName = StringUtil.Nvl(strTitle);
		String sMemo = StringUtil.Nvl(strMemo);

		if (sHSName.equals("")) {
			String strAppName = "";
			String strReadMsg = "";
			String strMsg2 = "";
			
			strAppName = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
			strReadMsg = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);
			strMsg2 = ResourceUtil.getResourceName(actMain, "Please enter a title ~", R.string.input_title);
		     
			new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(strAppName)
			.setMessage(strMsg2)
			.setPositiveButton(strReadMsg,
	    	new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which) {
	    			showSoftInput(etArchiveEnterTitle);
	    		}
			}).show();
	
			// Returns before any snapshot or flag is set, so a rejected save leaves bLcSaving and
			// iLcProcNumber as they were.
			return;
		}

		if (sMemo.equals("")) {
			String strAppName = "";
			String strReadMsg = "";
			String strMsg2 = "";
			
			strAppName = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);			
			strReadMsg = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);		     
			strMsg2 = ResourceUtil.getResourceName(actMain, "Please enter content~", R.string.input_content);
			
			new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
			.setIcon(R.drawable.icon_character)
			.setTitle(strAppName)
			.setMessage(strMsg2)
			.setPositiveButton(strReadMsg,
	    	new DialogInterface.OnClickListener() {
	    		public void onClick(DialogInterface dialog, int which) {
	    			showSoftInput(etArchiveEnterMemo);
	    		}
			}).show();
			
			return;
		}
		
		// The switch state is stored as Y or N text with the note.
		String sTopSetting = "N";
		if (bTopSwitch) {			
			sTopSetting = "Y";
		}
		
    	String folderEnterTime = actMain.getSharePreferenceStringValue("folder_enter_time");
    	// An empty folder time shows an alert, but the save carries on after it.
    	if (folderEnterTime.equals("")) {
    		actMain.alertCommonMsg("Error - retry~");
    	}

    	String sEnterTime = getEnterTime();
        // The 14-digit yyyyMMddHHmmss stamp is written into the note and is the key that pass 1
        // uses to look the note up again.
        String sCurYMDHMS = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());	    				

		// The priority is zero-padded to five digits, so 42 becomes 00042.
		String sPriorityInfo = PrioritySetting(iLcPriority); 
		
		try {
			sLcFolderEnterTime  = folderEnterTime;
			sLcEnterTime  = sEnterTime;
			sLcCurYMDHMS  = sCurYMDHMS;
			sLcHsName  = sHSName;
			sLcMemo  = sMemo;
			sLcTopSetting  = sTopSetting;
			sLcPriorityApply = sPriorityInfo;

			// Only one worker chain runs at a time. iLcProcNumber restarts at 0 so that the chain
			// always begins with the insert.
			if (bLcSaving) return;
			bLcSaving = true;
			iLcProcNumber = 0;
			new Thread(mThreadStartOne).start();
		}
		catch(Exception e) {
			Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
		}
    }
    
    public synchronized String PrioritySetting(int iImportance) {
		// 10 -> 00010
		// 520 -> 00520
		// 3520 -> 03520
		// 23520 -> 23520
		// 123520 -> 123520
		
		String sPriority = "";
		
		// The branch is picked by size: 7 falls into the first and gets four zeros, while 99999
		// reaches the last and is used as is.
		if      (iImportance < 10) sPriority = "0000" + iImportance; 
		else if (iImportance < 100) sPriority = "000" + iImportance;
		else if (iImportance < 1000) sPriority = "00" + iImportance;
		else if (iImportance < 10000) sPriority = "0" + iImportance;
		else  sPriority = ""+iImportance;
		
		return sPriority;
	}
	
    /**
     * Returns false for an empty value after hiding the keyboard and refocusing the given field
     * with the keyboard shown again. A null value throws a NullPointerException from equals.
     */
    public synchronized boolean inputObjCheck(String value, EditText focusView){
    	
    	if(value.equals("")) {
    		hiddenKeyboard();  

    		focusView.requestFocus();
    		showSoftInput(focusView); 
    		
    		return false;
    	}
    	else {
    		return true;
    	}
    }

    /**
     * Same emptiness test as inputObjCheck, but on failure it only hides the keyboard and does not
     * move focus.
     */
    public synchronized boolean selectObjCheck(String value, EditText focusView){
    	
    	if(value.equals("")) {
    		hiddenKeyboard();  
    		
    		return false;
    	}
    	else {
    		return true;
    	}
    }
    
	
	/**
	 * Asks the keyboard service to hide using the window tokens of the memo and priority fields. A
	 * null service or field, as after destroyProc, is logged and ignored.
	 */
	public synchronized void hiddenKeyboard() {
    	try {
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");

			immMaster.hideSoftInputFromWindow(etArchiveEnterMemo.getWindowToken(), 0);			
			immMaster.hideSoftInputFromWindow(etArchiveEnterPriority.getWindowToken(), 0);			
    	}
    	catch(Exception e) {
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
    	}
	}
    
    public synchronized void setDate(int iYear, int iMonth, int iDay) {
    	String strDate = "" + iYear + "-";
    }    

    /**
     * Posts an ongoing notification titled with the saved note's title that the user cannot swipe
     * away. Tapping it opens LauncherActivity with FLAG_ACTIVITY_CLEAR_TOP and the note's enter
     * time as noti_timestamp.
     */
    public synchronized void topBarSetting() {
    	
    	if (hiData == null) return;
    	
    	String sDDay = hiData.getDdayTitle();
    	String strNotiTime = hiData.getDdayYmd();
    	
    	Intent intent = new Intent(actMain, LauncherActivity.class);		
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("noti_timestamp", hiData.getEnterTime());
		
		NotificationManager manager = (NotificationManager) actMain.getSystemService(Context.NOTIFICATION_SERVICE);

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			try {
	        	int iDataLen = hiData.getEnterTime().length();        	
			    // The id and request code are four digits of the enter time: the last digit is
			    // dropped and the four before it are taken, so an enter time ending in 12345 gives
			    // 1234. A string shorter than five characters throws, and the catch skips the
			    // post.
			    int iCode = Integer.parseInt(hiData.getEnterTime().substring(iDataLen-5, iDataLen-1));
				
			    PendingIntent pendingIntent = null;
			    
				// From Android 12 a PendingIntent must also state FLAG_MUTABLE or FLAG_IMMUTABLE,
				// or creation throws. FLAG_UPDATE_CURRENT makes a reused request code get the new
				// extras.
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getActivity(actMain, iCode, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
				}
				else {
					pendingIntent = PendingIntent.getActivity(actMain, iCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				
				// The builder's channel id matches the channel created below, so on Android 8 and
				// later the notification is shown in that channel.
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1")
						.setSmallIcon(R.drawable.icon_start57)
						.setContentTitle(hiData.getDdayTitle())
						.setContentText("")
						.setAutoCancel(false)
						.setOngoing(true)			
						.setContentIntent(pendingIntent);
					
				String notiTag = hiData.getEnterTime();
				
				// Creating a channel whose id already exists keeps the user's settings for it, so
				// recreating it before each post is harmless.
				NotificationChannel channel = new NotificationChannel("fcm_com_valravo_note_channel_1", "Channel miso note readable title", NotificationManager.IMPORTANCE_DEFAULT);

		        manager.createNotificationChannel(channel);

		        // The tag is the full enter time, so two notes whose four-digit ids match still
		        // post as separate notifications.
		        manager.notify(notiTag, iCode, mBuilder.build());
			}
			catch (Exception e) {
				e.printStackTrace();
			}
        }
        else {
			// Before Android 8 there are no channels, and NotificationCompat ignores the channel
			// id passed to the builder.
			try {
	        	int iDataLen = hiData.getEnterTime().length();        	
			    int iCode = Integer.parseInt(hiData.getEnterTime().substring(iDataLen-5, iDataLen-1));

			    PendingIntent pendingIntent = null;
			    
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
					pendingIntent = PendingIntent.getActivity(actMain, iCode, intent, PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);							
				}
				else {
					pendingIntent = PendingIntent.getActivity(actMain, iCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				}
				
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				
				NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1")
						.setSmallIcon(R.drawable.icon_start57)
						.setContentTitle(hiData.getDdayTitle())										
						.setContentText("")
						.setAutoCancel(false)
						.setOngoing(true)		
						.setContentIntent(pendingIntent);		

				manager.notify(hiData.getEnterTime(), Integer.parseInt(hiData.getEnterTime().substring(iDataLen-5, iDataLen-1)),mBuilder.build()); 				
			}
			catch (Exception e) {
				e.printStackTrace();
			}
        }	
    }
    
    /**
     * Hides the keyboard first and then matches the clicked view's id against the bound buttons.
     * The back button finishes the activity without saving.
     */
    public synchronized void clickProc(View v) {    	
		try {	    	
			hiddenKeyboard();
			
    		if (v.getId() == llSubArchiveEnterBackbutton.getId()) {
				Log.i(TAG, ">onClick : << 클릭 ");

    			actMain.finish();
			}
			else if (v.getId() == btnArchiveEnterSave.getId()) {
				Log.i(TAG, ">onClick : 저장 ");
    			
				saveProc();
			}
			else if (v.getId() == ibNotification.getId()) {
				Log.i(TAG, ">onClick : Notification select ");	
				
	    		// The switch image is swapped together with the flag, so what is shown always
	    		// matches bTopSwitch.
	    		if (bTopSwitch == true) { 
	    			ibNotification.setImageResource(R.drawable.btn_switch_off);	    			
	    			bTopSwitch = false;
	    		}
	    		else {
	    			ibNotification.setImageResource(R.drawable.btn_switch_on);	    			
	    			bTopSwitch = true;
	    		}				
			}
			else if (v.getId() == ibArchiveEnterClipboardTitle.getId()) {
				Log.i(TAG, ">onClick : clipboard title copy ");
				
				// Below API 11 only the older text clipboard exists; newer releases use ClipData
				// with a plain-text label.
				if (Build.VERSION.SDK_INT < 11) {
					try {
						ClipboardManager clipboard = (ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboard.setText( String.valueOf(""+etArchiveEnterTitle.getText().toString() ) );

			    		String strReadMsg = "";
			    		strReadMsg = ResourceUtil.getResourceName(actMain, "Title copied", R.string.msg_contents_copied);
						Toast.makeText(actMain, strReadMsg, Toast.LENGTH_LONG).show();
					}
					catch(Exception e) {
						actMain.alertCommonMsg("Error, Sorry~, not supported~");
					}
				} 
				else {
					try {
						android.content.ClipboardManager clipboard = (android.content.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);
						android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", etArchiveEnterTitle.getText().toString());
						clipboard.setPrimaryClip(clip);

			    		String strReadMsg = "";
			    		strReadMsg = ResourceUtil.getResourceName(actMain, "Title copied", R.string.msg_contents_copied);
						Toast.makeText(actMain, strReadMsg, Toast.LENGTH_LONG).show();
					}
					catch(Exception e) { 
						actMain.alertCommonMsg("Error, Sorry~, not supported~");
					}
				}				
			}
			else if (v.getId() == ibSubArchiveEnterClear.getId()) {
				Log.i(TAG, ">onClick : clear ");
				
				// Clear empties only the priority field and reopens the keyboard on it; the title
				// and memo are kept.
				etArchiveEnterPriority.setText("");
				etArchiveEnterPriority.requestFocus();
				showSoftInput(etArchiveEnterPriority);
			}			
		}
		catch (Exception e) {
			Log.i(TAG, ">clickProc error : " + e.toString());
		}
    }
    
    
    /**
     * Called from the worker thread. It moves the result step to the UI thread, unless destroyProc
     * has cleared actMain, in which case the chain stops here.
     */
    public synchronized void mUIThreadFncCallOne() {
		if (actMain != null) {
			actMain.runOnUiThread(new Runnable() {			
				public void run() {
					mUIThreadExecuteResultOne();
				}
			});
		}
	}

	public synchronized void mUIThreadExecuteResultOne() {
		try {
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");

			// When pass 0 is done, this advances to pass 1 and starts a fresh worker to read the
			// note back. When pass 1 is done, it posts the notification if the switch is on, sets
			// three transaction preferences to Y and closes the activity. Any failure is swallowed
			// and leaves the screen open.
			if (iLcProcNumber == 0) {
				iLcProcNumber = 1; 
				new Thread(mThreadStartOne).start();				
			}
			else if (iLcProcNumber == 1) {
				if (bTopSwitch == true) {
					topBarSetting();
				}
				
				actMain.setSharePreferenceStringValue("memo_transaction_yn", "Y");
				actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");
				actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");
				
				actMain.finish();
			}
		}
		catch (Exception e) {
		}
	}

    
	/**
	 * Worker body shared by both passes, with iLcProcNumber choosing which one runs. It reads only
	 * the snapshot fields and never the widgets. On failure it clears bLcSaving and shows a retry
	 * alert on the UI thread.
	 */
	Runnable mThreadStartOne = new Runnable() {
		public void run() {
			try {
				Log.i(TAG, ">mThreadStartOne Thread START "); 

				switch(iLcProcNumber) {
					case 0:
				    	String sRecoverTransactionYn = ""; 	
				    	// The stored project_enter_time value is passed unchanged to
				    	// addHistoryItem.
				    	sRecoverTransactionYn = actMain.getSharePreferenceStringValue("project_enter_time");
				    			    	
						HistoryManager miHistoryMaster = new HistoryManager(actMain);
				    	// The note is inserted with the save stamp in three of its slots, the
				    	// padded priority, the colour string #FFFFFF and the current font size as
				    	// text.
				    	miHistoryMaster.addHistoryItem( "-100", sLcCurYMDHMS, sLcCurYMDHMS, sLcHsName, sLcMemo, sLcCurYMDHMS, sLcTopSetting, ""/*sAlarmTime*/, sLcPriorityApply, "#FFFFFF", "" + iFontSizeMemo, sRecoverTransactionYn, "Y" );  				
						break;
						
					case 1:
				    	HistoryManager miHisMaster = new HistoryManager(actMain);
				    	// Pass 0 stored the note under sLcCurYMDHMS. hiData stays null if nothing
				    	// matches it; topBarSetting then returns without posting.
				    	hiData = miHisMaster.getHistoryItem(sLcCurYMDHMS);						
						break;
				}
				
				mUIThreadFncCallOne();
			}
			catch(Exception e) {
				e.printStackTrace();
				Log.i(TAG, ">mThreadStartOne Thread 예외 발생 "); 
				bLcSaving = false;
				// actMain is copied into a final local so the runnable can capture it, and a later
				// destroyProc that sets the field to null cannot affect this call.
				final ActArchiveEnter actLc = actMain;
				if (actLc != null) {
					actLc.runOnUiThread(new Runnable() {
						public void run() {
							actLc.alertCommonMsg("Error - retry~");
						}
					});
				}
			}
		}
	};
}
