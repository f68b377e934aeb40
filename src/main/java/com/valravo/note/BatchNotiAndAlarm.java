/*
 * Rebuilds the app's scheduled alarms and its ongoing status-bar notifications from the
 * HistoryManager database. startNotiAndAlarm runs alarmSettingProc and then notiSettingProc. The
 * first cancels every alarm request code from 1 to 200, marks past alarms complete, and schedules
 * one exact broadcast to AlarmReceiver per remaining valid entry through alarmSetting. The second
 * clears all notifications and reposts one per flagged entry through topBarSetting. The context
 * given to setThisContext must be present before any call, all public methods lock the instance,
 * and counters plus the rotating alarm request code live as strings in one private
 * SharedPreferences file.
 */
package com.valravo.note;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.valravo.note.history.HistoryItem;
import com.valravo.note.history.HistoryManager;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Its only state is the context, the two most recently loaded lists and the log tag, so one
 * instance can be reused across runs once setThisContext has been called.
 */
public class  BatchNotiAndAlarm {
    String TAG = "batchNotiAndAlarm";

    /**
     * Used for system services, PendingIntents, the database helper and preferences, so every
     * method depends on it being set first.
     */
    Context thisContext;

    /**
     * Name of the SharedPreferences file shared by all four preference helpers, opened with
     * MODE_PRIVATE.
     */
    private String sPackageName = "com.mido.note";

    /**
     * Each run of notiSettingProc or alarmSettingProc replaces its list; within this class only
     * the method that loads a list reads it.
     */
    List<HistoryItem>	arDdayInfo	= null;
    List<HistoryItem>	arAlarmInfo	= null;
    /**
     * Must be called before anything else; synchronized so the context cannot change in the middle
     * of a run on another thread.
     */
    public synchronized void setThisContext(Context thisContext){
        this.thisContext = thisContext;
    }


    /**
     * Entry point that rebuilds alarms first and notifications second; both steps catch their own
     * failures, and anything that still escapes is swallowed here.
     */
    public synchronized void startNotiAndAlarm()
    {
        try {
            String s = "StartUpBootReceiver BOOT_COMPLETED";
            Log.d("startNotiAndAlarm", s);   //  BOOT_COMPLETED

            // Both calls take the same instance lock in turn. Each step clears its own system
            // state before reposting, so either can also be run alone.
            alarmSettingProc(true);     // alarm 설정
            notiSettingProc(true);      // notification 설정

        }catch (Exception e){}
    }


    /*********************************************************************************
     * 알람 설정
     *
     * DB 에서 알람리스트를 받아옴
     *
     * 지난 알람들은 완료로 셋팅하고
     *
     * 남은 알람들만 시스템 알람에 넣음
     *
     * ********************************************************************************/
    public synchronized void alarmSettingProc(boolean noticeForbidDevide){

        // Works as clear-then-reschedule: every request code is cancelled before the list is read,
        // so an alarm removed from the database since the last run does not keep firing.
        try {
            Log.i(TAG, ">alarmSettingProc : loop call start ");

            alarmAllClear();        // 알람 모두 해제

            HistoryManager db          = new HistoryManager(thisContext);    // 알람정보 DB 로부터

            // The inner try keeps database and parsing failures inside this step; after a failure
            // it logs once and skips storing the count, so job_execute_alarm_cnt keeps its
            // previous value.
            try{
                // 지난 알람들은 완료로 셋팅
                db.updateAlarmPassTimeComplete(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));

                // 읽으로 남은 알람에 셋팅
                arAlarmInfo = db.getAlarmList2("Y");

                // A null list stores a count of 0, and an empty list runs no iterations and also
                // stores 0.
                if( arAlarmInfo != null) {
                    Log.i(TAG, ">alarmSettingProc : size ("+ arAlarmInfo.size() +") ");

                    // 조회된 알람만큼 set
                    int cnt	= 0;
                    // addinfo10 must be exactly 14 characters in yyyyMMddHHmmss form; empty or
                    // wrong-length values are skipped and not counted. A value yyyyMMdd093045
                    // reaches alarmSetting as yyyy-MM-dd and 09:30:00, because the seconds are
                    // always replaced by 00.
                    for(int i=0; i<arAlarmInfo.size(); i++ ){

                        HistoryItem item   = arAlarmInfo.get(i);
                        String		strAlarmDay	= item.getAddinfo10();          //	알람일시 yyyyMMddHHmmss

                        // A null value throws here, and the inner catch then ends the whole loop,
                        // so later entries are not scheduled in that run.
                        if(strAlarmDay.equals("") || strAlarmDay.length() != 14){
                            continue;
                        }
                        // cnt counts only the entries handed to alarmSetting, not the list size.
                        cnt++;
                        String strYyyy		= strAlarmDay.substring(0, 4);
                        String strMm		= strAlarmDay.substring(4, 6);
                        String strDd		= strAlarmDay.substring(6, 8);

                        String strHour 		= strAlarmDay.substring(8, 10);
                        String strMinute 	= strAlarmDay.substring(10, 12);

                        String strMsg 		= item.getDdayTitle() ;

                        // The title becomes the broadcast's title extra and the enter time its msg
                        // extra; separators are put back because alarmSetting parses with the
                        // pattern yyyy-MM-dd HH:mm:ss.
                        alarmSetting( strYyyy + "-" + strMm + "-" + strDd, strHour + ":" + strMinute + ":" + "00", item.getEnterTime(), strMsg);
                    }

                    setSharePreferenceStringValue("job_execute_alarm_cnt",cnt+"");

                }else{
                    setSharePreferenceStringValue("job_execute_alarm_cnt","0");
                }

            } catch (Exception ex) {
                Log.i(TAG, ">mRun : alarm part error : " +  ex.toString());
            }
        }
        catch (Exception e)
        {
            Log.i(TAG, ">alarmSettingProc : " +  e.toString());
        }
    }



    /**
     * Mirrors alarmSettingProc for notifications: it cancels every notification the app shows,
     * reads the entries from getAllBarYn and passes each to topBarSetting, which decides per item
     * whether to post.
     */
    public synchronized void notiSettingProc(boolean noticeForbidDevide){

        try {
            Log.i(TAG, ">notiSettingProc : loop call start ");

            // db init
            HistoryManager db              = new HistoryManager(thisContext);

            try{
                // 모든 notification 지움
                NotificationManager notificationManager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
                // Runs before the read so that notifications for entries no longer listed
                // disappear; it also removes any other notification this app is showing.
                notificationManager.cancelAll();

                arDdayInfo = db.getAllBarYn();

                if (arDdayInfo != null) {
                    Log.i(TAG, ">notiSettingProc noti size (" + arDdayInfo.size() + ") ");
                    // cnt counts every item passed to topBarSetting, including those it skips
                    // because their bar flag is not Y, so the stored value can exceed the number
                    // of notifications shown.
                    int cnt = 0;

                    for (int i = 0; i < arDdayInfo.size(); i++) {
                        cnt++;
                        HistoryItem item = arDdayInfo.get(i);
                        Log.i(TAG, ">notiSettingProc noti를 탑에 셋팅해준다 ");
                        // 탑에 set
                        topBarSetting(item);
                    }
                    setSharePreferenceStringValue("job_execute_noti_cnt",cnt+"");
                }else{
                    setSharePreferenceStringValue("job_execute_noti_cnt","0");
                }
            } catch (Exception ex) {
                Log.i(TAG, ">mRun : noti error ");
                // On failure the stored count is reset to 0, whereas alarmSettingProc leaves its
                // count unchanged.
                setSharePreferenceStringValue("job_execute_noti_cnt","0");
            }
        }
        catch (Exception e)
        {
            Log.i(TAG, ">notiSettingProc : " +  e.toString());
        }
    }

    /**
     * Day-difference helpers that depend only on the device clock; as a non-static inner class, an
     * instance needs an enclosing BatchNotiAndAlarm, though no method here touches it.
     */
    public class Dday{

        //현재 년월일에서 타겟 년월일 까지의 날자수
        public int caldate_05(int targetYear, int targetMonth, int targetDay){

            // Returned as-is when the calculation throws.
            int retVal = -1;

            // Only year, month and day are set on cal, so it keeps the current time of day and the
            // subtraction compares whole days. The month is shifted down by one because Calendar
            // months count from 0.
            try{
                //오늘날자를 가져오기 위해 추가
                java.util.Calendar calToday = java.util.Calendar.getInstance();
                //date1 , date2 날자 비교하기 위해 추가
                java.util.Calendar cal = java.util.Calendar.getInstance();
                //date2 날자 셋팅
                cal.set( targetYear , targetMonth-1 , targetDay );
                //두날자간의 밀리세컨드값을 1일의 값(24*60*60*1000)으로 나눈다.
                long day = (cal.getTimeInMillis()/(86400000)) - (calToday.getTimeInMillis()/(86400000));

                // Both instants are divided by 86400000 before subtracting, so a target of
                // tomorrow gives 1, today gives 0 and yesterday gives -1.
                retVal = (int)day;
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            return retVal;
        }//public int   caldate_05 END

        // 기존 함수
        // 함수명 : caldate_01
        // 설      명 : 두날자 사이 날자 차이 구하기
        // 입력값 : 2005 5 31
        // 출력값 : D-day
        public int caldate_01(int targetYear, int targetMonth, int targetDay){

            int retVal = -1;

            // Same computation as caldate_05: the target date at the current time of day minus
            // now, in whole 86400000 ms units.
            try{
                //오늘날자를 가져오기 위해
                java.util.Calendar cal1 = java.util.Calendar.getInstance();
                //date1 , date2 날자 비교하기 위해
                java.util.Calendar cal2 = java.util.Calendar.getInstance();
                //date2 년도 셋팅
                cal2.set( targetYear , targetMonth-1 , targetDay );
                //두날자간의 밀리세컨드값을 1일의 값(24*60*60*1000)으로 나눈다.
                long day = (cal2.getTimeInMillis()/(86400000)) - (cal1.getTimeInMillis()/(86400000));

                retVal = (int)day;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return retVal;
        }//public int   caldate_01 END

        // 함수명 : caldate_02
// 설      명 : 두날자 사이 날자 차이 구하기
// 입력값 : 2005 5 31
// 출력값 : D-day
        public int caldate_02(int subYear, int subMonth, int subDay){

            // The year comes from today's date, so only subMonth and subDay shape the result.
            int retVal = -1;

            try{
                //오늘날자를 가져오기 위해
                java.util.Calendar cal1 = java.util.Calendar.getInstance();
                //date1 , date2 날자 비교하기 위해

                java.util.Calendar cal2 = java.util.Calendar.getInstance();
                //date2 년도 셋팅 (현재년도)

                cal2.set( cal1.get( cal1.YEAR ) , subMonth-1 , subDay );
                //두날자간의 밀리세컨드값을 1일의 값(24*60*60*1000)으로 나눈다.

                long day = (cal2.getTimeInMillis()/(86400000)) - (cal1.getTimeInMillis()/(86400000));

                // A date already passed this year moves forward by a flat 365 days: a target one
                // day back gives -1, which becomes 364.
                if(day < 0){ //남은날자가 마이너스로 나올때 (올해 날자가 지났으면 1년을 더함)

                    day = day + 365;
                }

                retVal = (int)day;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return retVal;

        }//public int   caldate_02 END

        // 함수명 : caldate_03
// 설      명 : 두날자 사이 날자 차이 구하기
// 입력값 : 2005 5 31
// 출력값 : D-day
        public int caldate_03(int subYear, int subMonth, int subDay)
        {

            // The target is day subDay of the current year and month; subYear and subMonth do not
            // enter the calculation.
            int retVal = -1;

            try{

                //오늘날자를 가져오기 위해

                java.util.Calendar cal1 = java.util.Calendar.getInstance();

                //date1 , date2 날자 비교하기 위해

                java.util.Calendar cal2 = java.util.Calendar.getInstance();
                //date2 년월 셋팅 (현재년월)

                cal2.set( cal1.get( cal1.YEAR ) , cal1.get( cal1.MONTH) , subDay );
                //두날자간의 밀리세컨드값을 1일의 값(24*60*60*1000)으로 나눈다.

                long day = (cal2.getTimeInMillis()/(86400000)) - (cal1.getTimeInMillis()/(86400000));

                if(day < 0){ //남은날자가 마이너스로 나올때

                    // getMaximum(DATE) is the largest day any month can have, 31 in the Gregorian
                    // calendar. On the 20th with subDay 10, day is -10 and becomes 31 - 10 + 10 =
                    // 31.
                    day = cal1.getMaximum(cal1.DATE) - (day *-1) + subDay;
                }

                retVal = (int)day;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            return retVal;

        }//public int   caldate_03 END

    }


    /**
     * Posts one ongoing notification for an item whose bar flag is exactly Y, titled with the
     * item's title and opening LauncherActivity with its enter time as the noti_timestamp extra.
     * Any exception, such as a short date string or a non-numeric enter time, is logged and
     * nothing is posted.
     */
    public synchronized void topBarSetting(HistoryItem item )
    {
        try
        {
            // equals is called on the flag itself, so a null flag throws and is logged by the
            // catch below.
            if(item.getBarYn().equals("Y"))
            {
                Log.i(TAG, ">topBarSetting start ");

                String strTitle = item.getDdayTitle();

                Integer strBarDate = 0;
                if(item.getDdayYmd().length() == 10)
                {
                    strBarDate = Integer.parseInt(item.getDdayYmd().substring(0, 4));
                    strBarDate = Integer.parseInt(item.getDdayYmd().substring(4, 6));
                    strBarDate = Integer.parseInt(item.getDdayYmd().substring(6, 8));
                }

                // The substrings below need at least 14 characters; a shorter getDdayYmd value
                // throws StringIndexOutOfBoundsException and ends the method through the catch.
                String strDate 		= item.getDdayYmd();

                String strYyyy		= strDate.substring(0, 4);
                String strMm		= strDate.substring(4, 6);
                String strDd		= strDate.substring(6, 8);
                String strYmd 		= strYyyy + "-" + strMm + "-" + strDd;

                String strDay = strYmd + " " + strDate.substring(8, 10);

                String strMin 		= strDate.substring(10, 12);
                String strSec 		= strDate.substring(12, 14);

                String strMemo 		= item.getDdayTitle() ;
                // Titles over 21 characters are cut to their first 20, while a title of exactly 21
                // is kept whole.
                if(strMemo.length() > 21)
                    strMemo = strMemo.substring(0, 20);

                // noti 클릭했을 때 실행될 intent
                Intent receiverIntent = new Intent(thisContext, LauncherActivity.class);
                receiverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 상세화면 올라오면 위에 다른 액티비티 다 종료함
                receiverIntent.putExtra("noti_timestamp", item.getEnterTime());

                NotificationManager notifManager= (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);

                // From API 26 a channel must exist before posting, so it is created on every call.
                // Recreating an existing channel id does not change the importance it was first
                // given.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String channelId    = "fcm_com_valravo_note_channel_1";
                    String channelDescription  = "Channel miso note readable title";
                    // IMPORTANCE_LOW shows the notification without sound.
                    int importance= NotificationManager.IMPORTANCE_LOW;
                    // 실제 id 는 이놈으로 set 됨.
                    int enterTimeLength = item.getEnterTime().length() ;

                    // The id is the four characters before the last one. For a yyyyMMddHHmmss
                    // enter time these are the last hour digit, both minute digits and the first
                    // seconds digit, parsed to a value from 0 to 9595, so entries created at
                    // different times can share it.
                    int notificationId = Integer.parseInt(item.getEnterTime().substring(enterTimeLength-5,enterTimeLength-1));

                    PendingIntent pendingIntent;
                    // From API 31 a PendingIntent must declare its mutability, hence FLAG_MUTABLE.
                    // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with
                    // the same request code, so items sharing an id open with the last-posted
                    // timestamp.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(thisContext, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(thisContext, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    // Ongoing and not auto-cancelled, so the user cannot swipe it away and tapping
                    // it leaves it in place; within this class it is removed by cancelAll in
                    // notiSettingProc or topBarSettingAllRelease.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, channelId)
                            .setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(item.getDdayTitle())
                            .setContentText("")
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setContentIntent(pendingIntent);

                    // 아래실제 실행되는 놈의 id 는 이놈으로 set 됨.
                    String enterTimeStr = item.getEnterTime() ;
                    int enterTimeLength2 = item.getEnterTime().length() ;

                    String enterTimeStr2 = item.getEnterTime().substring(enterTimeLength2-5,enterTimeLength2-1);
                    // Same four-character id recomputed. The full enter time is the notify tag, so
                    // two items with equal ids still get separate notifications as long as their
                    // enter times differ.
                    int realNotifyId = Integer.parseInt(enterTimeStr2);

                    NotificationChannel notificationChannel = new NotificationChannel(channelId, channelDescription, importance);
                    notifManager.createNotificationChannel(notificationChannel);

                    //notify 이부분이 노티가 나야될때인것 같다.
                    notifManager.notify(enterTimeStr, realNotifyId, notificationBuilder.build());

                } else {

                    // Below API 26 no channel is created and the platform ignores the builder's
                    // channel id; the tag and id scheme matches the branch above.
                    int enterTimeLength = item.getEnterTime().length(); // ex 20200417101913 -> 14

                    int enterTimeLength2 = item.getEnterTime().length(); // ex 20200417101913 -> 14
                    String idStr = item.getEnterTime().substring(enterTimeLength-5,enterTimeLength2-1); // ex 0191
                    int id = Integer.parseInt(idStr);

                    PendingIntent pendingIntent;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        pendingIntent = PendingIntent.getActivity(thisContext, id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getActivity(thisContext, id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    }

                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    androidx.core.app.NotificationCompat.Builder notificationBuilder;
                    String channelId    = "fcm_com_valravo_note_channel_1";

                    notificationBuilder = new androidx.core.app.NotificationCompat.Builder(thisContext, channelId)
                            .setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(item.getDdayTitle())
                            .setContentText("")
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setDefaults(Notification.DEFAULT_LIGHTS)
                            .setContentIntent(pendingIntent);

                    //notify 이부분이 노티가 나야될때인것 같다.
                    String enterTimeStr = item.getEnterTime() ;
                    enterTimeLength = item.getEnterTime().length() ;
                    enterTimeStr = item.getEnterTime().substring(enterTimeLength-5,enterTimeLength-1);
                    int enterTimeIntVal = Integer.parseInt(enterTimeStr);
                    notifManager.notify(item.getEnterTime(), enterTimeIntVal, notificationBuilder.build());

                }
            }
        }
        catch (Exception e)
        {
            Log.i(TAG, ">topBarSetting error : " +  e.toString());
        }

    }

    /**
     * Removes every notification this app shows, including the ongoing ones from topBarSetting;
     * scheduled alarms are not affected.
     */
    public synchronized void topBarSettingAllRelease()
    {
        // 모든 notification 지움
        NotificationManager notificationManager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    // 기존의  탑에 놓는메모
    private void setNotification(Context context, String strTitle, String strMemo, String enterTime) {

        // Posts an ongoing notification with an explicit title and text, using the same channel,
        // tag and four-character id scheme as topBarSetting, built from thisContext.
        try
        {
            Intent receiverIntent = new Intent(thisContext, LauncherActivity.class);
            receiverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 상세화면 올라오면 위에 다른 액티비티 다 종료함
            receiverIntent.putExtra("noti_timestamp", enterTime);

            NotificationManager notifManager= (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // chanel 생성
                String channelId    = "fcm_com_valravo_note_channel_1";
                String channelDescription  = "Channel miso note readable title";
                int importance= NotificationManager.IMPORTANCE_LOW;

                // 실제 id 는 이놈으로 set 됨.
                int enterTimeLength = enterTime.length() ;

                int notificationId = Integer.parseInt(enterTime.substring(enterTimeLength - 5, enterTimeLength - 1));

                PendingIntent pendingIntent;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(thisContext, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(thisContext, notificationId, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, channelId)
                        .setSmallIcon(R.drawable.icon_start57)
                        .setContentTitle(strTitle)
                        .setContentText(strMemo)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentIntent(pendingIntent);

                NotificationChannel notificationChannel = new NotificationChannel(channelId, channelDescription, importance);
                notifManager.createNotificationChannel(notificationChannel);

                //notify 이부분이 노티가 나야될때인것 같다.
                notifManager.notify(enterTime, notificationId, notificationBuilder.build());

            } else {

                int enterTimeLength = enterTime.length(); // ex 20200417101913 -> 14
                String idStr = enterTime.substring(enterTimeLength-5,enterTimeLength-1); // ex 0191
                int id = Integer.parseInt(idStr);

                PendingIntent pendingIntent;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntent = PendingIntent.getActivity(thisContext, id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(thisContext, id, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, "fcm_com_valravo_note_channel_1")
                        .setSmallIcon(R.drawable.icon_start57)
                        .setContentTitle(strTitle)
                        .setContentText(strMemo)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setDefaults(Notification.DEFAULT_LIGHTS)
                        .setContentIntent(pendingIntent);

                //notify 이부분이 노티가 나야될때인것 같다.
                String enterTimeStr = enterTime;
                enterTimeLength = enterTime.length();
                enterTimeStr = enterTime.substring(enterTimeLength - 5, enterTimeLength - 1);
                int enterTimeIntVal = Integer.parseInt(enterTimeStr);
                notifManager.notify(enterTime, enterTimeIntVal, notificationBuilder.build());

            }
        }
        catch (Exception e)
        {
            // The log line omits the exception text, and nothing is posted.
            Log.i(TAG, "setNotification error ");
        }
    }

    /********************************************************************
     *
     * 시스템 alarm 설정
     *
     * ******************************************************************/
    public synchronized void alarmSetting(String yyy_mm_dd, String hh_mm_ss, String requestCodeFrom, String text)
    {
        StringUtil.Chg(yyy_mm_dd, "-", "");
        StringUtil.Chg(hh_mm_ss, ":", "");

        //---------------------------------------------------------------------------------------
        // 알람설정
        //---------------------------------------------------------------------------------------
        Intent intent = new Intent(thisContext, AlarmReceiver.class);
        // These extras travel with the broadcast to AlarmReceiver; from alarmSettingProc, msg
        // carries the item's enter time.
        intent.putExtra("title", text);
        intent.putExtra("msg", requestCodeFrom+"");

        // 알람 request code 는 1 ~ 199 사이에서 순환
        String alarmId          = getSharePreferenceStringValue("alarm_id");
        // An empty or missing stored value counts as 1, so the first call ever uses code 2.
        alarmId                 = StringUtil.Nvl(alarmId);
        if(alarmId.equals("")){
            alarmId = "1";
        }
        // A non-numeric stored value throws NumberFormatException out of this method, and
        // alarmSettingProc's catch then stops scheduling.
        int alarmId_i = Integer.parseInt(alarmId);
        alarmId_i++;
        // The code is incremented, wrapped and saved before use, so successive calls get
        // successive codes: a stored 5 gives 6, and a stored 199 gives 200, which wraps to 1. With
        // more than 199 pending alarms a code is reused, and the new alarm replaces the earlier
        // one on that code.
        if(alarmId_i >= 200){
            alarmId_i = 1;
        }
        setSharePreferenceStringValue("alarm_id",alarmId_i+"");

        PendingIntent sender;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // This PendingIntent matches the ones alarmAllClear builds for codes 1 to 200, because
            // extras play no part in PendingIntent matching; that is what lets alarmAllClear
            // cancel alarms set here.
            sender = PendingIntent.getBroadcast(thisContext, alarmId_i ,intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            sender = PendingIntent.getBroadcast(thisContext, alarmId_i ,intent, PendingIntent.FLAG_IMMUTABLE);
        }

        AlarmManager alarmManager = (AlarmManager) thisContext.getSystemService(Context.ALARM_SERVICE);

        String strDate = yyy_mm_dd + " " + hh_mm_ss;
        // If the date fails to parse, milliSecondes keeps this initial value, and the alarm is set
        // only if the current time is still earlier than it.
        long milliSecondes = 1111111111;
        SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date nextDate = date.parse(strDate);
            milliSecondes = nextDate.getTime();
        } catch(Exception e) {
        }

        // Past times are dropped silently, and the request-code increment above is not undone.
        if (System.currentTimeMillis() < milliSecondes){

            // From API 23, setExactAndAllowWhileIdle lets the alarm fire in Doze, 30 s after the
            // stored time. Older versions fire 1 s after it, exact on API 19 and later and through
            // set below that.
            if(android.os.Build.VERSION.SDK_INT >= 23){
                alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        milliSecondes+30000,
                        sender);
            }else {
                if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, milliSecondes + 1000, sender);

                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, milliSecondes + 1000, sender);
                }
            }
        }
    }

    /**
     * Counts the request codes from 1 to 200 for which getActivity returns a non-null
     * PendingIntent aimed at PushShowMsgActivity. An exception at any code makes the result 0
     * rather than a partial count. It examines activity PendingIntents, not the broadcast ones
     * alarmSetting schedules.
     */
    public synchronized int getAlarmCnt()
    {
        int cnt = 0;
        int request_code = 0 ;
        for(int i=1; i<=200; i++){

            request_code = i;
            PendingIntent sender = null;
            try {
                Intent intent = new Intent(thisContext, PushShowMsgActivity.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    sender = PendingIntent.getActivity(thisContext, request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    sender = PendingIntent.getActivity(thisContext, request_code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                if(sender != null ){
                    cnt++;
                }

            }catch (Exception e){
                return 0;
            }

        }
        return cnt;
    }

    /**
     * Cancels each code from 1 to 200 in AlarmManager and then cancels the PendingIntent itself,
     * covering the whole 1 to 199 range alarmSetting cycles through. An exception ends the loop
     * early and leaves higher codes untouched.
     */
    public synchronized void alarmAllClear()
    {
        int request_code = 0 ;
        for(int i=1; i<=200; i++){

            request_code = i;
            PendingIntent sender = null;
            Intent intent = null;
            try {
                intent = new Intent(thisContext, AlarmReceiver.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    sender = PendingIntent.getBroadcast(thisContext, request_code, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    sender = PendingIntent.getBroadcast(thisContext, request_code, intent, PendingIntent.FLAG_IMMUTABLE);
                }

                if(sender != null ){
                    AlarmManager am = (AlarmManager) thisContext.getSystemService(Context.ALARM_SERVICE);
                    am.cancel(sender);
                    sender.cancel();
                }
            }
            catch (Exception e){
                return ;
            }
        }
    }

    /*********************************************************************************
     * 쉐어드프리퍼런스 관련
     * ********************************************************************************/
    // for sharedpreferense
    public synchronized void setSharePreferenceStringValue(String key, String value){

        try
        {
            // commit writes synchronously and its boolean result is ignored; any exception is only
            // logged.
            SharedPreferences pref = thisContext.getSharedPreferences(sPackageName,thisContext.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putString(key, value);
            edit.commit();

        }catch (Exception e){
            Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
        }

    }

    /**
     * Returns an empty string both for a missing key and on error, and alarmSetting relies on this
     * to start its counter.
     */
    public synchronized String getSharePreferenceStringValue(String key){

        try
        {
            SharedPreferences pref = thisContext.getSharedPreferences(sPackageName,thisContext.MODE_PRIVATE);
            return pref.getString(key, "");
        }catch (Exception e){
            Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
            return "";
        }

    }

    /**
     * Writes to the same file as the string helpers. A key stored here as a float and read with
     * getSharePreferenceStringValue throws ClassCastException inside that getter, which then
     * returns an empty string.
     */
    public synchronized void setSharePreferenceFloatValue(String key, float value){

        try
        {
            SharedPreferences pref = thisContext.getSharedPreferences(sPackageName,thisContext.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putFloat(key, value);
            edit.commit();

        }catch (Exception e){
            Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
        }

    }

    /**
     * Returns 0 for a missing key or on any error.
     */
    public synchronized float getSharePreferenceFloatValue(String key){

        try
        {
            SharedPreferences pref = thisContext.getSharedPreferences(sPackageName,thisContext.MODE_PRIVATE);
            return pref.getFloat(key, (float) 0);
        }catch (Exception e){
            Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
            return (float) 0;
        }

    }

}
