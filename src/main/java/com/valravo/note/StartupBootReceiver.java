/*
 * On boot completion, hands the receiving context to a BatchNotiAndAlarm and reruns its alarm
 * setup, then its notification setup; other broadcast actions are ignored.
 */
package com.valravo.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StartupBootReceiver extends BroadcastReceiver {
	Context thisContext;
	String TAG = "StartupBootReceiver";
	private String sPackageName = "com.mido.note";
	
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.d("startuptest", "StartUpBootReceiver BOOT_COMPLETED");
        
        	// The context is stored and passed to the batch before either setup call runs.
        	thisContext = context;
    		BatchNotiAndAlarm batch = new BatchNotiAndAlarm();
    		batch.setThisContext(thisContext);
    		batch.alarmSettingProc(true);
    		batch.notiSettingProc(true);
    		
        }
    }
    
    
    
}
