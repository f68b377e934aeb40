/*
 * Shows an incoming push message as a near-full-screen dialog over a vibrating activity that keeps
 * the screen on. onCreate reads div, title and msg from the intent extras and finishes at once if
 * title or msg is null or empty. Otherwise it builds the inner dialog and sizes it from getSize.
 * The dialog looks up a history item for the message on a background thread, then returns to the
 * UI thread through actMain to fill in its views. Dismissing the dialog finishes the activity, and
 * both buttons first cancel notification ids 0 through 1000.
 */
package com.valravo.note;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;

public class PushShowMsgActivity extends Activity {
	
	String sLcPushDiv = "";
	String sLcPushTitle = "";
	String TAG = "PushShowMsgActivity";
	
	/**
	 * Set in onCreate before the dialog is built; the dialog's dismiss listener and its UI-thread
	 * hop both reach this activity through it.
	 */
	Activity actMain = null;
	
	@Override
	public void onDestroy(){
		try{
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");			
		}catch(Exception e){
			 Log.i(TAG, ">onDestroy error : " + e.toString());
		}
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actMain = this;
		
        //진동
        Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 5000 ms before any extras are checked, so a message rejected below still
        // vibrates.
        vibrator.vibrate(5000);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//No Sleep ON
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 

		try{

			
			// The whole setup runs inside one try, so a missing extra or a failed dialog step
			// ends the activity.
			final Bundle extras = getIntent().getExtras();
			final String div = extras.getString("div");
			final String title = extras.getString("title");
			final String msg = extras.getString("msg");
			
			this.sLcPushDiv = div;
			this.sLcPushTitle = title;
			
			// A null title finishes here, before title.equals below could fail; msg gets its null
			// and empty checks in the next test.
			if(title == null){
				this.finish();
				return;
			}
			
			if(title.equals("") || msg == null || msg.equals("")){
				try{
					this.finish();
				}catch(Exception e){}
				return;
			}			
			
			// The constructor already starts the history lookup thread, so the lookup can run
			// while the window is being sized and shown.
			PrivateDetailInfoDialog hideDialog = new PrivateDetailInfoDialog(this,msg);
			WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
			wlmp.copyFrom(hideDialog.getWindow().getAttributes());
			// Pixel sizes from getSize, less fixed margins; for example a 1080x1920 display gives
			// a 1030x1820 dialog.
			wlmp.width = (getSize(0) - 50); 
			wlmp.height = (getSize(1) - 100); 
			hideDialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
			    @Override
			    public void onDismiss(DialogInterface dialog) {
						//closing the dialog also closes this activity
						if(actMain!=null){
							actMain.finish();
						}
			    }
			});				
			hideDialog.show();		
			Window window = hideDialog.getWindow();
			window.setAttributes(wlmp);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							
		}catch(Exception e){
			Log.i(TAG, ">onCreate error : " + e.toString());
			finish();
		}
	}
	
	/**
	 * Returns the display width in pixels when iFlag is 0, and the height for any other value.
	 */
	public synchronized int getSize(int iFlag)
	{
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int iWidth = displaymetrics.widthPixels;
		int iHeight = displaymetrics.heightPixels;
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		int iSize = 0;
		float iWidthDpi = displaymetrics.density;
		float iHeightDpi = displaymetrics.density;
		if(iFlag == 0){
			iSize = iWidth;
		}else{
			iSize = iHeight;
		}
		return iSize;	
	}
	
	/**
	 * Scales dp by the display density and rounds; for example 10 dp at density 2.75 gives 27.5,
	 * rounded to 28 pixels.
	 */
	public static int dpToPx(final Context context, final int dp) {
		return Math.round(dp* context.getResources().getDisplayMetrics().density);
	}
	
	/**
	 * Inner class, so its finish() and getApplicationContext() calls resolve to the enclosing
	 * activity, not to the dialog.
	 */
	class PrivateDetailInfoDialog extends Dialog implements android.view.View.OnClickListener{

		LinearLayout layout_root;
		ScrollView svPushMsg;
		TextView tvTitle;
		Button btnPushView;
		Button btnPushClose;
		
		/**
		 * Only ever set to 0, so both the background lookup and mUIThreadExecuteResultOne go
		 * ahead.
		 */
		int iLcProcNumber = 0;
		HistoryItem hiData = null;
		String sLcPushMsg = "";
		
		Context mContext = null;
		public PrivateDetailInfoDialog(Context context,String msg) {
			super(context);
			mContext = context;
			sLcPushMsg = msg;
			MyApp app = (MyApp)getApplicationContext();
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.alert_push_miso_msg); 
			
			iLcProcNumber = 0;
			// hiData is written on this thread and read later on the UI thread, after
			// mUIThreadFncCallOne posts the result.
			new Thread(mThreadStartOne).start();	
		}
		
		Runnable mThreadStartOne = new Runnable(){
			public void run()
			{
				try{
					//시작
					Log.i(TAG, ">mThreadStartOne Thread START ");
				
					if(iLcProcNumber == 0){
						HistoryManager historyMgr = new HistoryManager(getApplicationContext());
						hiData = historyMgr.getHistoryItem(sLcPushMsg);
					}
					// If the lookup throws, the catch below skips this call, so UISetting never
					// runs and the dialog keeps its unfilled layout.
					mUIThreadFncCallOne();
				}catch(Exception e){
					e.printStackTrace();
					Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
				}
			}
		};
		
		public synchronized void UISetting(){
			String sWorkFromDate = "";
			
			// A null hiData means no history item matched the message.
			if(hiData == null){
				try{
					// This finishes the host activity and dismisses the dialog, skipping the setup below.
					finish();
					dismiss();
				}catch(Exception e){}
				return;
			}
			try{
				if(hiData != null){
					String sWorkData = hiData.getAddinfo10();
					if(sWorkData.length() == 14){
						String sYear = sWorkData.substring(0,4);
						String sMon = sWorkData.substring(4,6);
						String sDay = sWorkData.substring(6,8);
						String sHour = sWorkData.substring(8,10);
						String sMin = sWorkData.substring(10,12);
					}
				}

				layout_root = (LinearLayout) findViewById(R.id.layout_root);
				svPushMsg = (ScrollView) findViewById(R.id.svPushMsg);
	        	// Addinfo9 must be a color string Color.parseColor accepts; a bad value leaves
	        	// the default background.
	        	try{
	        		svPushMsg.setBackgroundColor(Color.parseColor(hiData.getAddinfo9()));
	        		layout_root.setBackgroundColor(Color.parseColor(hiData.getAddinfo9()));
	        	}catch(Exception e){
	        		Log.i(TAG, ">UISetting color error : " + e.toString());
	        	}
	        	
				tvTitle = (TextView) findViewById(R.id.tvTitle);
				btnPushView = (Button) findViewById(R.id.btnPushView);
				btnPushClose = (Button) findViewById(R.id.btnPushClose);
				
				tvTitle.setText("(R)Note");
				btnPushView.setText("memo");
				btnPushClose.setText("Close");
				
				btnPushView.setOnClickListener(this);
				btnPushClose.setOnClickListener(this);
				
				TextView tvUnPushMsg = (TextView) findViewById(R.id.tvUnPushMsg);

				
				if(hiData != null){
					tvUnPushMsg.setText(sWorkFromDate+hiData.getMemoCt());
				}
				else{
					tvUnPushMsg.setText("-");
				}
			}catch(Exception e){
				Log.i(TAG, ">UISetting error : " + e.toString());
				finish();
				dismiss();
			}
		}

		/**
		 * Both buttons cancel notifications and then close; the memo button also starts
		 * LauncherActivity in this package with the message as noti_timestamp.
		 */
		public void onClick(View v) {
			if(v == btnPushView){
				//Push View
				try{
					int i = 0;
		    		NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		    		// Runs 1001 times, for ids 0 to 1000 inclusive; any failure is swallowed so
		    		// the dialog still closes.
		    		for (i = 0 ; i <= 1000; i++)
		    		{
		    			notificationManager.cancel(i);     	          
		    		}
					Intent i2 = new Intent().setClassName(getPackageName(), getPackageName() +".LauncherActivity");
	        		i2.putExtra("noti_timestamp", sLcPushMsg);
					startActivity(i2);
				}catch(Exception e){};							

				// finish() ends the host activity, and dismiss() fires the dismiss listener, which
				// calls finish on it again.
				finish();
				this.dismiss();
			}else if(v == btnPushClose){
				//Push Close
				try{
					int i = 0;
		    		NotificationManager notificationManager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
		    		for (i = 0 ; i <= 1000; i++)
		    		{
		    			notificationManager.cancel(i);     	          
		    		}
				}catch(Exception e){};				
				
				finish();
				this.dismiss();
			}
		}
		
		/**
		 * View setup must run on the UI thread, so the result is posted through the host activity.
		 */
		public synchronized void mUIThreadFncCallOne(){
			actMain.runOnUiThread(new Runnable(){
				public void run()
				{
					mUIThreadExecuteResultOne();
				}
			});		
		}		
		
		public synchronized void mUIThreadExecuteResultOne(){
			Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
			
			if(iLcProcNumber==0){
				UISetting();
			}
		}
	}
}
