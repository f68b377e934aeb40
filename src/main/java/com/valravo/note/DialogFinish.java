/*
 * Builds the exit dialog shown over MainActivity: a title, a share row and four buttons, whose
 * labels come from ResourceUtil.getResourceName with an English fallback text. Tapping the share
 * image or text reaches shareApp through onClick, which opens a chooser for a plain-text message
 * carrying a Play Store link. Finish closes the dialog and then finishes the activity. Review and
 * Update open the store page for the id from actMain.aplMy.getSShortCutKey() and finish the
 * activity. Cancel and the back key only close the dialog, and every close path works on
 * actMain.vSubMain.dlgFinishInfo rather than on this, then sets that field to null.
 */
package com.valravo.note;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.util.ResourceUtil;

/**
 * 종료 다이얼로그입니다.
 */
class DialogFinish extends Dialog implements android.view.View.OnClickListener {
	
    String TAG = "DialogFinish";
    /**
     * Owning activity; the handlers read its vSubMain.dlgFinishInfo and aplMy fields, and finish
     * or start activities through it.
     */
    MainActivity actMain;
     
    TextView tvAlertMsgTitle;
   
    ImageView ivMessengerAppChuchun;
    TextView tvMessengerAppChuchun;

    LinearLayout llMessengerAppChuchun;
    
    /**
     * Request code handed to startActivityForResult in shareApp, so the activity's result callback
     * can tell the share chooser's result apart.
     */
    private static final int MAIL_SEND = 2;
    Button btnAlertReview;
    Button btnAlertUpdate;
    Button btnAlertOk;
    Button btnAlertCancel;
	
	public DialogFinish(MainActivity act) {
		super(act, R.style.CustomAlertDialog);
		actMain = act;
	
		// FEATURE_NO_TITLE has to be requested before setContentView, which is why it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A touch outside the dialog cancels it through the platform, not through the close
		// sequence the buttons run.
		setCanceledOnTouchOutside(true);
 		setContentView(R.layout.alert_main_finish_info);
     
		tvAlertMsgTitle = ((TextView) this.findViewById(R.id.tvAlertMsgTitle));
		
		// Each label is looked up by resource id, and the literal is the fallback text given to
		// ResourceUtil; appending "" makes a null result show as the text "null" instead of
		// reaching setText as null.
		String word = ResourceUtil.getResourceName(act, "Thank you very much ~", R.string.application_finish);
		tvAlertMsgTitle.setText( word + "");
		

		ivMessengerAppChuchun = ((ImageView) this.findViewById(R.id.ivMessengerAppChuchun));
    
		llMessengerAppChuchun = ((LinearLayout) this.findViewById(R.id.llMessengerAppChuchun));

	 	word = ResourceUtil.getResourceName(act, "Application recommendation", R.string.app_sns_chuchun);
		tvMessengerAppChuchun = ((TextView) this.findViewById(R.id.tvMessengerAppChuchun));
		tvMessengerAppChuchun.setText( word + "");

		word = ResourceUtil.getResourceName(act, "* Rate  and review *", R.string.rate_review);
		btnAlertReview = ((Button) this.findViewById(R.id.btnAlertReview));
		btnAlertReview.setText( word + "");

		word = ResourceUtil.getResourceName(act, "update", R.string.button_update);
		btnAlertUpdate = ((Button) this.findViewById(R.id.btnAlertUpdate));
		btnAlertUpdate.setText( word + "");
      
		word = ResourceUtil.getResourceName(act, "Finish", R.string.button_finish);
		btnAlertOk = ((Button) this.findViewById(R.id.btnAlertOk));
		btnAlertOk.setText( word + "");

		word = ResourceUtil.getResourceName(act, "Cancel", R.string.button_cancel);
		btnAlertCancel = ((Button) this.findViewById(R.id.btnAlertCancel));
		btnAlertCancel.setText( word + "");

		// Only the image and text of the share row get this click listener; the four buttons are
		// driven by the touch listeners below.
		ivMessengerAppChuchun.setAdjustViewBounds(true);
		ivMessengerAppChuchun.setOnClickListener(this);

		tvMessengerAppChuchun.setOnClickListener(this);
	   
	   
	 
        // Review starts in the highlight colour while the other three start grey; every touch
        // handler switches between just these two colours.
        btnAlertReview.setBackgroundColor(Color.parseColor("#FF77FFFF"));
        btnAlertUpdate.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
        btnAlertOk.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
        btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
	 
	     

		// These buttons have no OnClickListener, so the action runs on ACTION_UP. Returning true
		// keeps the whole gesture for the button, so ACTION_UP arrives even when the finger lifts
		// outside it. ACTION_CANCEL leaves the button grey.
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {

			// Each action is tested on its own, so at most one branch runs per event; ACTION_MOVE
			// and other actions fall through and are still reported as handled.
			public boolean onTouch(View v, MotionEvent event) {
  			  try {
 
				  if(event.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#FF77FFFF"));
					} 
				if(event.getAction() == MotionEvent.ACTION_CANCEL){
					v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
					} 
				if(event.getAction() == MotionEvent.ACTION_UP){
					v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
	            	   
				       	// Each check re-reads the shared field; dismiss and cancel act on whatever
				       	// dialog dlgFinishInfo refers to, and clearing it comes last so the two
				       	// calls before it still have a target.
				       	if(actMain.vSubMain.dlgFinishInfo != null) {
				       		actMain.vSubMain.dlgFinishInfo.dismiss();
				    	}
				        if(actMain.vSubMain.dlgFinishInfo != null) {
				        	actMain.vSubMain.dlgFinishInfo.cancel();
				    	}
				        if(actMain.vSubMain.dlgFinishInfo != null) {
				        	actMain.vSubMain.dlgFinishInfo = null;
				    	}
	         	} 
				
				return true;
			  } catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				return true;
			}
				
			}
		});
	 	
 		
	    
		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
  			 try {
				   
				   if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF77FFFF"));
						} 
					if(event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						} 
					if(event.getAction() == MotionEvent.ACTION_UP){
			    	    v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
			            	   
					if(actMain.vSubMain.dlgFinishInfo != null) {
						actMain.vSubMain.dlgFinishInfo.dismiss();
					}
						if(actMain.vSubMain.dlgFinishInfo != null) {
							actMain.vSubMain.dlgFinishInfo.cancel();
					}
						if(actMain.vSubMain.dlgFinishInfo != null) {
							actMain.vSubMain.dlgFinishInfo = null;
					}
						// The activity is finished only after the dialog held in dlgFinishInfo has
						// been dismissed, cancelled and cleared.
						actMain.finish();
						
	         	}
				
					return true;
			  } catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				return true;
			}
				
			}
		});
	 	
 		
	    
		
		btnAlertReview.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
  			 try {
				   
				   if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF77FFFF"));
						} 
					if(event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						} 
					if(event.getAction() == MotionEvent.ACTION_UP){
			    	  v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
			    	  // Builds a market: URI with the value from aplMy.getSShortCutKey() as its id
			    	  // parameter and opens it with ACTION_VIEW; if no app handles that URI,
			    	  // startActivity throws, the catch logs it and finish is not reached.
			    	  Uri uri = Uri.parse("market://details?id="+ actMain.aplMy.getSShortCutKey());
			    	  Intent i = new Intent("android.intent.action.VIEW", uri);
			    	  actMain.startActivity(i);
			    	  actMain.finish();
			    		 
					}
				
						return true;
			  } catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				return true;
			}
				
			}
		});
	 	

		btnAlertUpdate.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
  			 try {
				   
				   if(event.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF77FFFF"));
						} 
					if(event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
						} 
					if(event.getAction() == MotionEvent.ACTION_UP){
			    	  v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
			    	  // Same steps as the review button: the update button opens the same store
			    	  // page and also finishes the activity.
			    	  Uri uri = Uri.parse("market://details?id="+ actMain.aplMy.getSShortCutKey());
			    	  Intent i = new Intent("android.intent.action.VIEW", uri);
			    	  actMain.startActivity(i);
			    	  actMain.finish();
			    		 
					}
				
						return true;
			  } catch (Exception e) {
				Log.i(TAG, ">onTouch error : " + e.toString());
				return true;
			}
				
			}
		});
	 	
 
 		 
		 
	}


	/**
     * 공유하기 호출
     * 메신저로 공유, sns 공유
     */
    public synchronized void shareApp() {
   	  try { 
   		// The subject becomes "[name]Share Application" and the body is "[name]", a blank line,
   		// "Share Url : " plus the Play Store link, then another blank line; with the fallback
   		// texts the body starts with "[(R)Note]".
   		String word = ResourceUtil.getResourceName(actMain, "Share", R.string.title_share); 
      	String sAplName = ResourceUtil.getResourceName(actMain, "(R)Note", R.string.app_name); 
      	String sUrl = "https://play.google.com/store/apps/details?id="+ actMain.aplMy.getSShortCutKey();
    	String sTemp = "["+sAplName+"]\n";
    	sTemp = sTemp + '\n';
    	sTemp = sTemp + word + " Url : " + sUrl + '\n';
    	sTemp = sTemp + '\n';
 		
   		Intent email = new Intent(Intent.ACTION_SEND);
   		email.setType("text/plain");
   		email.putExtra(Intent.EXTRA_SUBJECT, "["+sAplName+"]"+ word+" Application");
   		email.putExtra(Intent.EXTRA_TEXT, sTemp);
   		
   		// The chooser title is the share word plus " App"; the result of the chooser comes back to
   		// the activity under MAIL_SEND.
   		actMain.startActivityForResult(Intent.createChooser(email, word+" App"), MAIL_SEND);
   		
   	} catch(Exception ex) {
   		Log.d("share", "예외가 발생했다." + ex.toString());
   		Log.d("share", ex.getMessage());
   	}
   	
    }
	
	/**
	 * 버튼 클릭 이벤트
	 */
	public void onClick(View v) {
		// Matching is by view id, so a click on the share row's image or text starts shareApp, and
		// a click on any other view does nothing.
		if(v.getId() == ivMessengerAppChuchun.getId() || v.getId() == tvMessengerAppChuchun.getId()
				 || v.getId() == llMessengerAppChuchun.getId()) {
			Log.i(TAG, ">onClick : 메신저로 어플 추천하기");
			shareApp();
		}
	 	  
	}
	
    /**
     * 키보드 이벤트 를 제어 합니다.
     */
    @Override
  	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Every key returns true, so no key reaches the default Dialog handling; only BACK does
    	// any work, running the same close sequence as Cancel without finishing the activity.
    	switch(keyCode) {
    		case KeyEvent.KEYCODE_BACK: 
    			// Any exception while closing is swallowed without logging.
    			try {
	    			if(actMain != null) {
	    				   
				    	if(actMain.vSubMain.dlgFinishInfo != null) {
				    		actMain.vSubMain.dlgFinishInfo.dismiss();
				    	}
				        if(actMain.vSubMain.dlgFinishInfo != null) {
				        	actMain.vSubMain.dlgFinishInfo.cancel();
				    	}
				        if(actMain.vSubMain.dlgFinishInfo != null) {
				        	actMain.vSubMain.dlgFinishInfo = null;
				    	}
			    	} 
    			} catch(Exception sen) {
    				
    			}
    		return true;
    	
   	    default: return true;
    	}
    }

}
