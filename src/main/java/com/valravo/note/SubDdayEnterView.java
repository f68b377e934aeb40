/*
 * Collects a title, memo, priority and an on/off switch for a pinned notification, then saves the
 * entry through HistoryManager and closes the host activity. initObjectId must run first: it binds
 * the child views, routes their clicks to this view, sizes the top zone by screen aspect and loads
 * the memo font size from shared preferences. Pressing save runs saveProc, which checks the input,
 * copies the values into fields and starts a worker thread. That thread and
 * mUIThreadExecuteResultOne take turns through iLcProcNumber: first the item is added, then it is
 * read back, then the notification is posted if the switch is on, three preference flags are set
 * and the activity finishes. destroyProc releases drawables and references when the screen goes
 * away.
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
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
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

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubDdayEnterView extends FrameLayout implements View.OnClickListener {

	private static final int MAIL_SEND				= 2;							// 메일전송

    //-------------------------------------------------------------------------------------------------
    // Global class and Main Class
    //-------------------------------------------------------------------------------------------------
    public MyApp aplMy = null;
	/**
	 * Host activity, used for preferences, system services, runOnUiThread and finish; destroyProc
	 * sets it to null, and mUIThreadFncCallOne then posts nothing.
	 */
	ActDdayEnter actMain = null;
	/**
	 * Text size in dp for both edit fields, read from the "ftsize_memo" preference in initObjectId
	 * with 16 as the fallback, and passed as a string with each saved entry.
	 */
	int iFontSizeMemo = 16;

    String TAG = "SubDdayEnterView";
	
	/**
	 * Set in initObjectId; showSoftInput and hiddenKeyboard both call it, so neither may run
	 * before initObjectId.
	 */
	InputMethodManager immMaster = null;

	/**
	 * Shared between dateSetListener, which writes a picked date into it, and DialogCalendar,
	 * which reads its millis as the date the calendar opens on.
	 */
	Calendar calendar = java.util.Calendar.getInstance();

	/**
	 * Holds the yyyyMMdd digits as a number; because the digits run year, month, day, a later day
	 * always gives a larger value.
	 */
	double dCurrentYmd = 0.0D;
	double dOneAfterYmd = 0.0D;

	LinearLayout llSubDdayTopZone = null;
	ImageView ivSubDdayEnterTopTitle = null;
	ImageView ivSubDdayEnterTitle = null;
	LinearLayout llSubDdayEnterBackbutton = null;
	ImageView ibNotification = null;
	ScrollView svSubDdayEnter = null;
    TextView tvDdayEnterTopBar = null;
	TextView tvDdayEnterTitle = null;
	EditText etDdayEnterTitle = null;
	EditText etDdayEnterMemo = null;
	/**
	 * Flipped by the notification switch in clickProc; at save time it becomes the "Y"/"N" top
	 * setting and decides whether topBarSetting runs after the read-back.
	 */
	boolean bTopSwitch = false;
    ImageView btnDdayEnterSave = null;
	ImageView ibSubDdayEnterClear = null;
	ImageView ibDdayEnterClipboardTitle = null;
	/**
	 * Filled in saveProc from the priority field: an empty field becomes 99999 and a non-numeric
	 * or out-of-int-range field becomes 0, before PrioritySetting pads it.
	 */
	int iLcPriority = 0;

    //-------------------------------------------------------------------------------------------------
    // Priority
    //-------------------------------------------------------------------------------------------------
	LinearLayout llDdayDetail = null;
	TextView tvDdayEnterPriority = null;
	EditText etDdayEnterPriority = null;

	/**
	 * Built on the first showCalendarPopup call and reused after that; pressing Back inside the
	 * dialog sets it to null, so the next popup builds a fresh dialog.
	 */
	DialogCalendar dlgCalendar = null;
	/**
	 * Millis the calendar dialog opens on; the date-change listener compares the view's current
	 * date against it.
	 */
	long lLcSetDate = 0;

	/**
	 * Writes the chosen day into the shared calendar, which sets the date the calendar dialog
	 * opens on.
	 */
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener()
    {
    	@Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
        {
			calendar.set(year, monthOfYear, dayOfMonth);
			
			String sLcYear  = "" + year;
			String sLcMonth = "" + (monthOfYear + 1);
			String sLcDay   = "" + dayOfMonth;
			
			// monthOfYear is zero-based, so index 2 becomes "03"; single-digit months and days get
			// a leading zero, so the number always has eight digits in yyyyMMdd order.
			double dLcApplyYm = Double.parseDouble(sLcYear + (((monthOfYear + 1) < 10) ? "0" + sLcMonth : sLcMonth) + ((dayOfMonth < 10) ? "0" + sLcDay : sLcDay));
        }
    };

    //-------------------------------------------------------------------------------------------------
    // Enter process
    //-------------------------------------------------------------------------------------------------
    int iLcProcNumber = 0;
    /**
     * Filled by the worker thread's read-back step from HistoryManager, looked up by sLcEnterTime;
     * topBarSetting returns at once while it is still null.
     */
    HistoryItem hiData = null;

    /**
     * These fields carry saveProc's checked values to the worker thread, which reads them instead
     * of touching the views; sLcFolderEnterTime comes from the "folder_enter_time" preference.
     */
    String sLcFolderEnterTime = "";
    String sLcEnterTime = "";
    String sLcCurYMDHMS = "";
    String sLcHsName = "";
    String sLcMemo = "";
    String sLcTopSetting = "";
    String sLcPriorityApply = "";

    /**
     * Runs off the UI thread. iLcProcNumber picks the step: 0 adds the history item, 1 fetches it
     * back by sLcEnterTime into hiData. After either step it hands over to the UI thread. An
     * exception goes to the catch and skips that hand-over, so the screen stays open and nothing
     * more happens.
     */
    Runnable mThreadStartOne = new Runnable()
    {
        public void run()
        {
            try
            {
                Log.i(TAG, ">mThreadStartOne Thread START ");

                if(iLcProcNumber == 0)
                {
                    //--------------------------------------------------------------------------------------
                    // Save
                    //--------------------------------------------------------------------------------------
                    String sLcProjectEnterTime = "";

                    // Reads "project_enter_time", a different key from the "folder_enter_time"
                    // value that saveProc checked and that is passed first below.
                    sLcProjectEnterTime = actMain.getSharePreferenceStringValue("project_enter_time");

                    HistoryManager hmMain = new HistoryManager(actMain);

                    // In order, it passes the folder time, the 13-digit enter time, the
                    // yyyyMMddHHmmss stamp, title, memo, the stamp again, the Y/N top flag, an
                    // empty string, the five-digit priority, the string "#FFFFFF", the font size
                    // as text, the project time and "Y".
                    hmMain.addHistoryItem(sLcFolderEnterTime, sLcEnterTime, sLcCurYMDHMS, sLcHsName, sLcMemo,
                                          sLcCurYMDHMS, sLcTopSetting, "", sLcPriorityApply, "#FFFFFF", "" + iFontSizeMemo, sLcProjectEnterTime, "Y");
                }
                else if(iLcProcNumber == 1)
                {
                    HistoryManager hmMain = new HistoryManager(actMain);

                    hiData = hmMain.getHistoryItem(sLcEnterTime);
                }

                // Reached only when the step above threw nothing, so a failed save never advances
                // the sequence.
                mUIThreadFncCallOne();
            }
            catch(Exception e)
            {
                e.printStackTrace();

                Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
            }
        }
    };

    //-------------------------------------------------------------------------------------------------
    // Thread Function to call on UI thread
    //-------------------------------------------------------------------------------------------------
    public synchronized void mUIThreadFncCallOne()
    {
        // After destroyProc this is null and the step's result is dropped, since the UI work needs
        // the activity.
        if(actMain != null)
        {
            actMain.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    mUIThreadExecuteResultOne();
                }
            });
        }
    }

    /**
     * Runs on the UI thread after each worker step. After step 0 it switches to step 1 and starts
     * a new thread with the same runnable to read the saved item back. After step 1 it may post
     * the notification, sets three "Y" flags and finishes the activity. Any exception just
     * returns, leaving the screen open.
     */
    public synchronized void mUIThreadExecuteResultOne()
    {
        try
        {
            Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");

            if(iLcProcNumber == 0)
            {
                // Has to change before the new thread starts, or the runnable would take the save
                // branch again and add a second copy of the item.
                iLcProcNumber = 1;

                Thread mThreadStart = new Thread(mThreadStartOne);
                mThreadStart.start();

                return;
            }
            else if(iLcProcNumber == 1)
            {
                // Only possible after the read-back, because topBarSetting builds the notification
                // from hiData, which only step 1 fills.
                if(bTopSwitch == true)
                {
                    topBarSetting();
                }

                // These three flags, each set to "Y", are written before finish, while actMain is
                // still usable.
                actMain.setSharePreferenceStringValue("memo_transaction_yn", "Y");

                actMain.setSharePreferenceStringValue("folder_search_memo_transaction_yn", "Y");

                actMain.setSharePreferenceStringValue("all_search_memo_transaction_yn", "Y");

                actMain.finish();

                return;
            }
        }
        catch(Exception e)
        {
            return;
        }
    }

	/**
	 * Neither constructor sets anything up; the view is unusable until initObjectId has bound its
	 * children after inflation.
	 */
	public SubDdayEnterView(Context context) 
	{
		super(context);
	}

	public SubDdayEnterView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	/**
	 * Hands every click to clickProc; an exception that escapes is only logged.
	 */
	@Override
	public void onClick(View view) 
	{
		try
		{
			Log.i(TAG, ">onClick start");
			
			clickProc(view);
		} 
		catch(Exception e) 
		{
			Log.i(TAG, ">onClick error : " + e.toString());
		}
	}
	
	/**
	 * Binds views, sets labels and click routing, sizes the top zone, fixes today's and next
	 * month's yyyyMMdd values, shows the intent title, applies the font size and opens the
	 * keyboard on the title. The whole body is in one try, so a missing view stops the rest of the
	 * setup and only a log line shows it.
	 */
	public synchronized void initObjectId(MyApp aplMy, ActDdayEnter actMain) 
	{
		try
		{
			Log.i(TAG, ">initObjectId start");
			
			this.aplMy = aplMy;
			this.actMain = actMain;
			
			this.immMaster = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			this.llSubDdayEnterBackbutton = (LinearLayout)findViewById(R.id.llSubDdayEnterBackbutton);
			svSubDdayEnter = (ScrollView)findViewById(R.id.svSubDdayEnter);
			this.btnDdayEnterSave = (ImageView)findViewById(R.id.btnDdayEnterSave);
			this.btnDdayEnterSave.setAdjustViewBounds(true);
			this.ibNotification = (ImageView)findViewById(R.id.ibNotification);				
			this.ibNotification.setAdjustViewBounds(true);
            this.ibSubDdayEnterClear = (ImageView)findViewById(R.id.ibSubDdayEnterClear);
            this.ibSubDdayEnterClear.setAdjustViewBounds(true);
            this.ibDdayEnterClipboardTitle = (ImageView)findViewById(R.id.ibDdayEnterClipboardTitle);
            this.ibDdayEnterClipboardTitle.setAdjustViewBounds(true);
            this.tvDdayEnterTitle = (TextView)findViewById(R.id.tvDdayEnterTitle);
            // ORing FAKE_BOLD_TEXT_FLAG onto the current paint flags keeps any flags the layout
            // already set.
            this.tvDdayEnterTitle.setPaintFlags(tvDdayEnterTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            //-------------------------------------------------------------------------------------------------
            // tvDdayEnterTopBar
            //-------------------------------------------------------------------------------------------------
            this.tvDdayEnterTopBar = (TextView)findViewById(R.id.tvDdayEnterTopBar);
            String sLcResNotification = ResourceUtil.getResourceName(actMain, "Notification", R.string.t_notification);
            String sLcTitle = "" + sLcResNotification;
            this.tvDdayEnterTopBar.setText(String.valueOf(sLcTitle));
            //-------------------------------------------------------------------------------------------------
            // 중요도
            //-------------------------------------------------------------------------------------------------
            this.tvDdayEnterPriority = (TextView)findViewById(R.id.tvDdayEnterPriority);
            sLcResNotification = ResourceUtil.getResourceName(actMain, "Important", R.string.popup_item_important);
			sLcTitle = "" + sLcResNotification;
			this.tvDdayEnterPriority.setText(String.valueOf(sLcTitle));
            this.etDdayEnterPriority = (EditText)findViewById(R.id.etDdayEnterPriority);
            // Starts at 99999, the same value saveProc uses for an empty field, so leaving the
            // field alone or clearing it saves the same priority.
            this.etDdayEnterPriority.setText("99999");
            iLcPriority = 0;

			this.etDdayEnterTitle = (EditText)findViewById(R.id.etDdayEnterTitle);
			this.etDdayEnterMemo = (EditText)findViewById(R.id.etDdayEnterMemo);
            sLcResNotification = ResourceUtil.getResourceName(actMain, "Please enter content~", R.string.input_content);
            this.etDdayEnterMemo.setHint(sLcResNotification);

            Calendar cal = Calendar.getInstance();
            
            int iYear = cal.get ( Calendar.YEAR );         
            int iMonth = cal.get ( Calendar.MONTH );         
            int iDay = cal.get ( Calendar.DAY_OF_MONTH );  
            
            StringBuilder sbYyyyMmDd = new StringBuilder().append(iYear).append("-");           

			//----------------------------------------------------------------------------------------------------
			// Title is limited to two lines
			//----------------------------------------------------------------------------------------------------
			this.etDdayEnterTitle.setSingleLine(false);
			this.etDdayEnterTitle.setMaxLines(2);
			// Keeps the title to two displayed lines: beforeTextChanged saves the text as it was
			// before each edit, and afterTextChanged puts that text back when the edit makes three
			// or more lines.
			this.etDdayEnterTitle.addTextChangedListener(new TextWatcher() 
			{
				String previousString = "";
	    		
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) 
				{
					try
					{
						previousString = s.toString();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) 
				{
					
				}

				@Override
				public void afterTextChanged(Editable s) 
				{
					try
					{
						// The listener comes off first so the setText below does not call this
						// watcher again; it is added back at the end of the method.
						etDdayEnterTitle.removeTextChangedListener(this);
						
	    				// getLineCount counts wrapped display lines as well as typed line breaks,
	    				// so a long single line that wraps a third time is also rejected.
	    				int count = etDdayEnterTitle.getLineCount();
	    				
	    				if (count >= 3) 
	    				{
	    		        	etDdayEnterTitle.setText(previousString);
	    		        	// After the text is put back, the cursor goes to the end rather than
	    		        	// wherever setText leaves it.
	    		        	etDdayEnterTitle.setSelection(etDdayEnterTitle.length());
	    		        }
	    		        else
	    		        {
	    		        	// Only accepted text becomes the snapshot, so a rejected edit always
	    		        	// returns to the last text that fitted.
	    		        	previousString = etDdayEnterTitle.getText().toString();
	    		        }
	    				
	    				etDdayEnterTitle.addTextChangedListener(this);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
		        }
			});
			//----------------------------------------------------------------------------------------------------
			//----------------------------------------------------------------------------------------------------
			this.etDdayEnterMemo.setSingleLine(false);
			//----------------------------------------------------------------------------------------------------
			//----------------------------------------------------------------------------------------------------
			this.llSubDdayTopZone = (LinearLayout)findViewById(R.id.llSubDdayTopZone);
			
			try
			{
				// Height-to-width ratio times 100 in integer math: 2340x1080 gives 216, so 61dp;
				// 1920x1080 gives 177, so 55dp; 1280x800 gives 160, so 51dp. A zero width throws
				// ArithmeticException, which the catch swallows, leaving the layout's own height.
				int iPer = (aplMy.getIScreenHeight() * 100) / aplMy.getIScreenWidth();
				
				if(iPer >= 180)
				{
					int iLcTopZoneDp = dpToPx(actMain, 61);
					LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iLcTopZoneDp);
					llSubDdayTopZone.setLayoutParams(ll_lp);
				}
				else if(iPer >= 170)
				{
					int iLcTopZoneDp = dpToPx(actMain, 55);
					LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iLcTopZoneDp);
					llSubDdayTopZone.setLayoutParams(ll_lp);
				}
				else
				{
					int iLcTopZoneDp = dpToPx(actMain, 51);
					LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, iLcTopZoneDp);
					llSubDdayTopZone.setLayoutParams(ll_lp);
				}
			}
			catch(Exception e)
			{
				
			}
			
			this.ivSubDdayEnterTopTitle = (ImageView)findViewById(R.id.ivSubDdayEnterTopTitle);		
			// Looked up with the same id as the line above, so both fields point to one ImageView,
			// and the setup and cleanup calls on them reach that view twice.
			this.ivSubDdayEnterTitle = (ImageView)findViewById(R.id.ivSubDdayEnterTopTitle);
			
			ivSubDdayEnterTopTitle.setScaleType(ImageView.ScaleType.FIT_XY); 
			ivSubDdayEnterTitle.setScaleType(ImageView.ScaleType.FIT_XY); 
			
			// Every listener here is this view, so clickProc tells them apart by id; the top title
			// image has no branch there, so tapping it only hides the keyboard.
			this.ivSubDdayEnterTopTitle.setOnClickListener(this);
			this.btnDdayEnterSave.setOnClickListener(this);
			this.ibSubDdayEnterClear.setOnClickListener(this);
			this.llSubDdayEnterBackbutton.setOnClickListener(this);
			this.ibNotification.setOnClickListener(this);
            this.ibDdayEnterClipboardTitle.setOnClickListener(this);

			Calendar cal2 = Calendar.getInstance();
			SimpleDateFormat todayFmt = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			DateFormat old1 = new SimpleDateFormat ("yyyyMMdd");
			DateFormat old2 = new SimpleDateFormat ("HHmmss");
			
			String sYmd = old1.format(cal2.getTime());
			String sHms = old2.format(cal2.getTime());
			
			//-------------------------------------------------------------------------------------
			// One month later
			//-------------------------------------------------------------------------------------
			cal2.add(Calendar.MONTH, 1);
			
			// Calendar.add clamps to the end of a shorter month, so the 31st followed by a 30-day
			// month gives the 30th.
			String sOneAfterYmd = old1.format(cal2.getTime());
			sHms = old2.format(cal2.getTime());
			
			dCurrentYmd = Double.parseDouble((sYmd));
			dOneAfterYmd = Double.parseDouble((sOneAfterYmd));
			
			try
			{
				// Shows the "memo_enter_title" extra in the header; if the lookup throws, the
				// header keeps its layout text.
				Intent i_getvalue = actMain.getIntent();
				sLcTitle = StringUtil.Nvl(i_getvalue.getStringExtra("memo_enter_title"));

				tvDdayEnterTitle.setText(String.valueOf(sLcTitle));
			}
			catch(Exception e)
			{
				
			}
			
			try
			{
				// When the stored value is empty, "16" is written back so later reads find a
				// value. A non-numeric value makes parseInt throw; the catch then uses 16 but
				// leaves the stored value as it was.
				String sLcFtSizeMemo = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
				
				if(sLcFtSizeMemo.equals(""))
				{
					actMain.setSharePreferenceStringValue("ftsize_memo", "16");
					
					sLcFtSizeMemo = "16";
				}
				
				iFontSizeMemo = Integer.parseInt(sLcFtSizeMemo);
			}
			catch(Exception e)
			{
				iFontSizeMemo = 16;
			}

			// COMPLEX_UNIT_DIP makes the stored number a size in dp, so it looks the same across
			// screen densities.
			this.etDdayEnterTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
			this.etDdayEnterMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);

			this.etDdayEnterTitle.requestFocus();
			
			showSoftInput(etDdayEnterTitle);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">initObjectId error : " + e.toString());
		}
	}
	
	/**
	 * Multiplies by the display density and rounds: 61dp at density 2.75 is 167.75, so 168 px.
	 */
	public static int dpToPx(Context context, int dp)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);       
        
        return px;
    }
	
	/**
	 * Focuses the view now but asks the input method to show the keyboard 30 ms later, as a task
	 * posted to the view's message queue. It needs immMaster, so it can only work after
	 * initObjectId.
	 */
	public void showSoftInput(final View view) 
    {
		view.requestFocus();

        view.postDelayed(new Runnable() 
        {
            @Override
            public void run() 
            {
		    	immMaster.showSoftInput(view, 0);
            }
        }, 30L);
    }
	
	/**
	 * Both size branches come out the same: 90% of screen width by 60% of height, so 1080x2340
	 * gives a 972x1404 dialog. The size is set again each time before show, on the one reused
	 * dialog.
	 */
	public synchronized void showCalendarPopup()
	{
		Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

		int iScreenWidth = display.getWidth();
		int iScreenHeight = display.getHeight();
		
		int iCalPopupWidth = 0;
		int iCalPopupHeight = 0;
		
		if(dlgCalendar == null)
		{
			dlgCalendar = new DialogCalendar(actMain);
		}
		
		if(iScreenWidth <= 480)
		{
			iCalPopupWidth  = iScreenWidth * 9 / 10;
			iCalPopupHeight = iScreenHeight * 6 / 10;
			
			dlgCalendar.getWindow().setLayout(iCalPopupWidth, iCalPopupHeight);
		}
		else
		{
			iCalPopupWidth  = iScreenWidth * 9 / 10;
			iCalPopupHeight = iScreenHeight * 6 / 10;
			
			dlgCalendar.getWindow().setLayout(iCalPopupWidth, iCalPopupHeight);
		}

		dlgCalendar.show();
	}
	
	/**
	 * Must be the last call on this view: it detaches the children, clears drawable callbacks and
	 * bitmaps, then drops references. If any getDrawable returns null, the exception skips all the
	 * nulling that follows; the catch only logs it.
	 */
	public synchronized void destroyProc()
	{
		try
		{
			Log.i(TAG, ">destroyProc start");
			
			removeAllViews();
			
			ivSubDdayEnterTopTitle.getDrawable().setCallback(null);
			ivSubDdayEnterTitle.getDrawable().setCallback(null);
			btnDdayEnterSave.getDrawable().setCallback(null);
			ibSubDdayEnterClear.getDrawable().setCallback(null);
			ibNotification.getDrawable().setCallback(null);
            ibDdayEnterClipboardTitle.getDrawable().setCallback(null);
			ivSubDdayEnterTopTitle.setImageBitmap(null);
			ivSubDdayEnterTitle.setImageBitmap(null);
			btnDdayEnterSave.setImageBitmap(null);
			ibSubDdayEnterClear.setImageBitmap(null);
			ibNotification.setImageBitmap(null);
            ibDdayEnterClipboardTitle.setImageBitmap(null);
			
			aplMy = null;
			actMain = null;
			calendar = null;
			llSubDdayTopZone = null;
			tvDdayEnterPriority = null;
			etDdayEnterPriority = null;
			btnDdayEnterSave = null;
			ibSubDdayEnterClear = null;
			ibNotification = null;
            ibDdayEnterClipboardTitle = null;
			dlgCalendar = null;
			ivSubDdayEnterTopTitle = null;
			ivSubDdayEnterTitle = null;
			svSubDdayEnter = null;
			tvDdayEnterTitle = null;
            tvDdayEnterTopBar = null;
			etDdayEnterTitle = null;
			etDdayEnterMemo = null;
			 
			System.gc();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">destroyProc error : " + e.toString());
		}
	}

    /**
     * Current epoch millis as a string, cut to 13 characters. This string identifies the saved
     * item for the read-back and later becomes the notification tag and the source of its id. It
     * is empty on failure.
     */
    public synchronized String getEnterTime()
    {
        String sLcEnterTime = "";

        Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");

        try
        {
            long lLcCurTime = System.currentTimeMillis();

            sLcEnterTime = "" + lLcCurTime;

            if(sLcEnterTime.length() > 13) sLcEnterTime = sLcEnterTime.substring(0, 13);
        }
        catch(Exception e)
        {
            e.printStackTrace();

            sLcEnterTime = "";
        }

        return sLcEnterTime;
    }
	
	/**
	 * Checks the title first, then the memo; an empty one shows an alert whose OK button reopens
	 * the keyboard on that field, and nothing is saved. Then it builds the Y/N flag, enter time,
	 * timestamp and padded priority, and starts the two-step background save.
	 */
	public synchronized void saveProc()
	{
		//-------------------------------------------------------------------------------------
		// Save
		//-------------------------------------------------------------------------------------
		String sLcHsName = "";
		String sLcMemo = "";
        String sLcPriority = "";

        sLcHsName = etDdayEnterTitle.getText().toString();
		sLcMemo = etDdayEnterMemo.getText().toString();

        try
        {
            sLcPriority = etDdayEnterPriority.getText().toString();

            // An empty field maps to 99999, matching the field's starting value; parseInt
            // failures, including numbers too large for an int, land in the catch as 0.
            if(sLcPriority.equals("")) sLcPriority = "99999";

            iLcPriority = Integer.parseInt(sLcPriority);
        }
        catch(Exception e)
        {
            iLcPriority = 0;
        }

		sLcHsName = StringUtil.Nvl(sLcHsName);
		sLcMemo = StringUtil.Nvl(sLcMemo);
		
		String sLcResAppName = "";
		String sLcResOk = "";
		String sLcResNotification = "";

        // ok
        sLcResOk = ResourceUtil.getResourceName(actMain, "Ok", R.string.button_ok);

        // app name
        sLcResAppName = ResourceUtil.getResourceName(actMain, "(R)Miso note", R.string.app_name);
		
		if(sLcHsName.equals(""))
		{
            // input title
            sLcResNotification = ResourceUtil.getResourceName(actMain, "Please enter a title ~", R.string.input_title);

			new AlertDialog.Builder(actMain, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sLcResAppName).setMessage(sLcResNotification).setPositiveButton(sLcResOk, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int which) 
                {
                	showSoftInput(etDdayEnterTitle);
                }
            }).show();
			
			return;
		}
		else if(sLcMemo.equals(""))
		{
            // input content
            sLcResNotification = ResourceUtil.getResourceName(actMain, "Please enter content~", R.string.input_content);

			new AlertDialog.Builder(actMain, R.style.CustomAlertDialog).setIcon(R.drawable.icon_character).setTitle(sLcResAppName).setMessage(sLcResNotification).setPositiveButton(sLcResOk, new DialogInterface.OnClickListener() 
            {
                public void onClick(DialogInterface dialog, int which) 
                {
                	showSoftInput(etDdayEnterMemo);
                }
            }).show();
			
			return;
		}
		
		String sLcTopSetting = "";
		
		if(bTopSwitch == true) sLcTopSetting = "Y";
		else sLcTopSetting = "N";

        String sLcProjectEnterTime = "";

        // A required value: if it is empty, the alert below is shown and the method returns before
        // any field changes, so no thread starts.
        sLcProjectEnterTime = actMain.getSharePreferenceStringValue("folder_enter_time");

        String sLcEnterTime = "";

        sLcEnterTime = getEnterTime();
		
		long dateNow = System.currentTimeMillis();  

		Date date = new Date(dateNow);
		
		// Fourteen digits, 24-hour clock, default time zone; the save passes it twice.
		DateFormat old1 = new SimpleDateFormat("yyyyMMddHHmmss");
		
		String sLcCurYMDHMS = old1.format(date);
        String sLcPriorityApply = PrioritySetting(iLcPriority);

		if(sLcProjectEnterTime.equals(""))
		{
			actMain.alertCommonMsg("Error - retry~");

			return;
		}

        try
        {
            // The fields are filled before the thread starts so the runnable reads this save's
            // values; setting iLcProcNumber to 0 makes it begin with the save step.
            sLcFolderEnterTime = sLcProjectEnterTime;
            this.sLcEnterTime = sLcEnterTime;
            this.sLcCurYMDHMS = sLcCurYMDHMS;
            this.sLcHsName = sLcHsName;
            this.sLcMemo = sLcMemo;
            this.sLcTopSetting = sLcTopSetting;
            this.sLcPriorityApply = sLcPriorityApply;
            iLcProcNumber = 0;

            //-------------------------------------------------------------------------------------
            // Save
            //-------------------------------------------------------------------------------------
            Thread mThreadStart = new Thread(mThreadStartOne);
            mThreadStart.start();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString());
        }
	}

    /**
     * Left-pads to five digits so that text order matches number order for 0 to 99999: 7 gives
     * "00007", 345 gives "00345", 99999 stays "99999". Values of 100000 or more are kept as they
     * are, longer than five characters.
     */
    public synchronized String PrioritySetting(int iParm)
    {
        String sLcRtnString = "";

        if (iParm < 10) sLcRtnString = "0000" + iParm;
        else if (iParm < 100) sLcRtnString = "000" + iParm;
        else if (iParm < 1000) sLcRtnString = "00" + iParm;
        else if (iParm < 10000) sLcRtnString = "0" + iParm;
        else sLcRtnString = "" + iParm;

        return sLcRtnString;
    }
	
	/**
	 * An empty input hides the keyboard, moves focus to the given field, reopens the keyboard
	 * there and returns false; any other input returns true with no side effects.
	 */
	public synchronized boolean inputObjCheck(String sInputParm, EditText etObjChk)
	{
		boolean bSetState = true;
		
		if(sInputParm.equals(""))
		{
			hiddenKeyboard();
			etObjChk.requestFocus();

            showSoftInput(etObjChk);
			
			bSetState = false;
		}
		
		return bSetState;
	}
	
	/**
	 * Like inputObjCheck but it moves no focus: an empty input only hides the keyboard and returns
	 * false.
	 */
	public synchronized boolean selectObjCheck(String sInputParm, EditText etObjChk)
	{
		boolean bSetState = true;
		
		if(sInputParm.equals(""))
		{
			hiddenKeyboard();

			bSetState = false;
		}
		
		return bSetState;
	}
	
	/**
	 * Runs at the start of every click; it hides the keyboard by two field window tokens, and
	 * failures such as an uninitialized immMaster are only logged.
	 */
	public synchronized void hiddenKeyboard()
	{
		try
		{
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");

            immMaster.hideSoftInputFromWindow(etDdayEnterMemo.getWindowToken(), 0);
            immMaster.hideSoftInputFromWindow(etDdayEnterPriority.getWindowToken(), 0);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
		}
	}

	public synchronized void setDate(int year, int month, int day)
	{
		StringBuilder sbYyyyMmDd = new StringBuilder().append(year).append("-");           
	}

    /**
     * Posts an ongoing notification for the item that was read back. Tapping it opens
     * LauncherActivity with FLAG_ACTIVITY_CLEAR_TOP and the enter time as "noti_timestamp". Its
     * tag is the full enter time, and its id is the four characters before the last one: a
     * 13-digit time ending "12345" gives 1234, so ids run 0 to 9999. An enter time shorter than
     * five characters throws, the catch handles it, and no notification appears.
     */
    public synchronized void topBarSetting()
    {
        if(hiData == null) return;

        String sLcDdayTitle = "";
        String sLcDdayYmd = "";

        sLcDdayTitle = hiData.getDdayTitle();
        sLcDdayYmd = hiData.getDdayYmd();

        Intent mainIntent = new Intent(actMain, LauncherActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainIntent.putExtra("noti_timestamp", hiData.getEnterTime());
        NotificationManager notificationManager = (NotificationManager)actMain.getSystemService(Context.NOTIFICATION_SERVICE);

        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            try
            {
                // The same four-digit value is both the PendingIntent request code and the
                // notification id; with FLAG_UPDATE_CURRENT, a later item whose code matches
                // reuses this PendingIntent with its new extras.
                int iLcLen = hiData.getEnterTime().length();
                int iLcReqCode = Integer.parseInt(hiData.getEnterTime().substring(iLcLen - 5, iLcLen - 1));
                PendingIntent mainPendingIntent;

                // Android 12 (API 31) and later also require an explicit mutability flag on a
                // PendingIntent; FLAG_UPDATE_CURRENT makes a reused request code take the new
                // extras.
                if (android.os.Build.VERSION.SDK_INT >= 31)
                {
                    mainPendingIntent = PendingIntent.getActivity(actMain, iLcReqCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                else
                {
                    mainPendingIntent = PendingIntent.getActivity(actMain, iLcReqCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Ongoing and not auto-cancelled, so the notification stays after a tap and the
                // user cannot swipe it away; its title is the item's dday title and its text is
                // empty.
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1")
                                .setSmallIcon(R.drawable.icon_start57)
                                .setContentTitle(hiData.getDdayTitle())
                                .setContentText("")
                                .setAutoCancel(false).setOngoing(true)
                                .setContentIntent(mainPendingIntent);

                // channel Id
                String sLcChannelName = "Channel miso note readable title";
                int iLcImportance = NotificationManager.IMPORTANCE_DEFAULT;
                // From Android O on, a notification must go to an existing channel, so it is
                // created just before notify; creating it again with the same id does not make a
                // second channel.
                NotificationChannel channel = new NotificationChannel("fcm_com_valravo_note_channel_1", sLcChannelName, iLcImportance);

                notificationManager.createNotificationChannel(channel);

                int iLcLen2 = hiData.getEnterTime().length();

                notificationManager.notify(hiData.getEnterTime(), Integer.parseInt(hiData.getEnterTime().substring(iLcLen2 - 5, iLcLen2 - 1)), builder.build());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            try
            {
                // Below Android O there are no channels: NotificationCompat ignores the channel id
                // here, so no channel is created in this branch.
                int iLcLen = hiData.getEnterTime().length();
                int iLcReqCode = Integer.parseInt(hiData.getEnterTime().substring(iLcLen - 5, iLcLen - 1));
                PendingIntent mainPendingIntent;

                if (android.os.Build.VERSION.SDK_INT >= 31)
                {
                    mainPendingIntent = PendingIntent.getActivity(actMain, iLcReqCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                else
                {
                    mainPendingIntent = PendingIntent.getActivity(actMain, iLcReqCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // 사운드
                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(actMain, "fcm_com_valravo_note_channel_1")
                                .setSmallIcon(R.drawable.icon_start57)
                                .setContentTitle(hiData.getDdayTitle())
                                .setContentText("")
                                .setAutoCancel(false).setOngoing(true)
                                .setContentIntent(mainPendingIntent);

                int iLcLen2 = hiData.getEnterTime().length();

                notificationManager.notify(hiData.getEnterTime(), Integer.parseInt(hiData.getEnterTime().substring(iLcLen2 - 5, iLcLen2 - 1)), builder.build());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Hides the keyboard first, then compares the clicked id against each bound view; an id with
	 * no branch does nothing more. Any exception, including one from views released by
	 * destroyProc, is only logged.
	 */
	public synchronized void clickProc(View view)
	{
		try
		{
			hiddenKeyboard();
			
			if(view.getId() == this.llSubDdayEnterBackbutton.getId())
			{
				Log.i(TAG, ">onClick : << 클릭 ");
	            
				actMain.finish();
			}
			else if(view.getId() == this.btnDdayEnterSave.getId())
			{
				Log.i(TAG, ">onClick : 저장 ");
				
				saveProc();
			}
			else if(view.getId() == this.ibNotification.getId())
			{
				Log.i(TAG, ">onClick : Notification select ");
				
				// The image swaps together with the flag, so the switch always shows the value
				// saveProc will read.
				if(bTopSwitch == true)
				{
					this.ibNotification.setImageResource(R.drawable.btn_switch_off);
					bTopSwitch = false;
				}
				else
				{
					this.ibNotification.setImageResource(R.drawable.btn_switch_on);
					bTopSwitch = true;
				}
			}
            else if(view.getId() == this.ibDdayEnterClipboardTitle.getId())
            {
                Log.i(TAG, ">onClick : clipboard title copy ");

                String sLcNotification = "";

                // Before Honeycomb only the text-only android.text.ClipboardManager exists; later
                // versions set a plain-text ClipData on android.content.ClipboardManager.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                {
                    try
                    {
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);

                        clipboard.setText(String.valueOf("" + etDdayEnterTitle.getText().toString()));

                        sLcNotification = ResourceUtil.getResourceName(actMain, "Title copied", R.string.msg_contents_copied);

                        Toast toast = Toast.makeText(actMain, sLcNotification, Toast.LENGTH_LONG);
                        toast.show();
                    }
                    catch(Exception e)
                    {
                        actMain.alertCommonMsg("Error, Sorry~, not supported~");
                    }
                }
                else
                {
                    try
                    {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) actMain.getSystemService(Context.CLIPBOARD_SERVICE);

                        android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", etDdayEnterTitle.getText().toString());

                        clipboard.setPrimaryClip(clip);

                        sLcNotification = ResourceUtil.getResourceName(actMain, "Title copied", R.string.msg_contents_copied);

                        Toast toast = Toast.makeText(actMain, sLcNotification, Toast.LENGTH_LONG);
                        toast.show();
                    }
                    catch(Exception e)
                    {
                        actMain.alertCommonMsg("Error, Sorry~, not supported~");
                    }
                }
            }
			else if(view.getId() == this.ibSubDdayEnterClear.getId())
			{
				Log.i(TAG, ">onClick : clear ");

				// Emptying the field is safe: saveProc turns an empty priority into 99999.
				etDdayEnterPriority.setText("");
				
				etDdayEnterPriority.requestFocus();
				
				showSoftInput(etDdayEnterPriority);
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, ">clickProc error : " + e.toString());
		}
	}
	
	//=================================================================================================
	// 
	//=================================================================================================
	class DialogCalendar extends Dialog implements View.OnClickListener
	{
		Button btnYmPrev = null;
		Button btnYmNext = null;
		
		CalendarView cvPop;
		
		/**
		 * Last day picked in the calendar; the month is zero-based as CalendarView reports it, so
		 * January is 0.
		 */
		int iPopYear = 0;
		int iPopMonth = 0;
		int iPopDay = 0;
		
		/**
		 * Builds a title-less dialog from alert_calendar. The previous/next buttons are wired but
		 * hidden, and the calendar opens on the shared calendar's date. Because it reads the outer
		 * calendar, this throws if destroyProc has already set it to null.
		 */
		public DialogCalendar(ActDdayEnter context) 
		{
			super(context);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);

			setTitle(ResourceUtil.getResourceName(actMain, "(R)Note", R.string.app_name));
			
			setContentView(R.layout.alert_calendar);
			
			cvPop = (CalendarView)findViewById(R.id.cvPop);
			btnYmPrev = (Button)findViewById(R.id.btnYmPrev);
			btnYmNext = (Button)findViewById(R.id.btnYmNext);
			
			btnYmPrev.setOnClickListener(this);
			btnYmNext.setOnClickListener(this);
			
			btnYmPrev.setVisibility(View.INVISIBLE);
			btnYmNext.setVisibility(View.INVISIBLE);
			
			lLcSetDate = calendar.getTimeInMillis();

			cvPop.setDate(lLcSetDate);
			
			try
			{
				// Reaches into CalendarView's own children to make the header text black; if that
				// child layout differs, the cast throws or returns null, and the header keeps its
				// default color.
				ViewGroup header = (ViewGroup)cvPop.getChildAt(0);
				
				TextView tv = (TextView)header.getChildAt(0);
			
				if(tv != null)
				{
					tv.setTextColor(Color.BLACK);
				}
			}
			catch(Exception e)
			{
				
			}
			
			cvPop.setOnDateChangeListener(new CalendarView.OnDateChangeListener()
			{	
				public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth)
				{

					iPopYear = year;
					iPopMonth = month;
					iPopDay = dayOfMonth;

					// CalendarView can report a change for the date set in code, so the comparison
					// with lLcSetDate separates a real pick from the opening date.
					if(cvPop.getDate() != lLcSetDate)
					{
						Log.i(TAG, ">onSelectedDayChange (" + cvPop.getDate() + "), (" + lLcSetDate + ")");
						
						StringBuilder sbYyyyMmDd = new StringBuilder().append(year).append("-");
					}
				}
			});
		}
			
		//=============================================================================================
		// 
		//=============================================================================================
		@Override
		public void onClick(View v)
		{
			// Shows the last picked values in an alert on any button click; since both buttons are
			// hidden, only code can trigger it.
			actMain.alertCommonMsg("year(" + iPopYear + "), month(" + iPopMonth + "), day(" + iPopDay + ")");
			
			if(v.getId() == btnYmPrev.getId())
			{
			}
			else if(v.getId() == btnYmNext.getId())
			{
				
			}
		}

		//=============================================================================================
		// 
		//=============================================================================================
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			// Back dismisses and cancels the shared dialog, then clears the outer reference so
			// showCalendarPopup builds a fresh one. It returns true for every key, so no key, Back
			// included, reaches the default Dialog handling; that is why Back has to close the
			// dialog here.
			switch(keyCode) 
			{
				case KeyEvent.KEYCODE_BACK:
				{
					if(dlgCalendar != null)
					{
						dlgCalendar.dismiss();
					}

					if(dlgCalendar != null)
					{
						dlgCalendar.cancel();
					}

					if(dlgCalendar != null)
					{
						dlgCalendar = null;
					}
				}

				break;
			}
			
			return true;
		}
		//---------------------------------------------------------------------------------------------
		
	}	//======== End of Class DialogCalendar ===================================




}
