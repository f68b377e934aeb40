/*
 * Turns an alarm broadcast into an ongoing notification that opens LauncherActivity when tapped.
 * onReceive reads the title and msg extras, turning null into empty text, and builds the header
 * from the title_alarm resource plus "(Miso)". setNotification uses msg three ways: as the
 * notification tag, as the noti_timestamp extra, and as the source of a four-digit number. That
 * number is both the PendingIntent request code and the notification id. Exceptions are caught, so
 * bad input drops the notification without crashing the receiver.
 */
package com.valravo.note;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.util.ResourceUtil;

public class AlarmReceiver extends BroadcastReceiver {

    String TAG = "AlarmReceiver";
    private String sPackageName = "com.mido.note";
    /**
     * Set at the start of each onReceive and read by setNotification in place of its pContext
     * argument, which receives the same context.
     */
    Context thisContext;

    public void onReceive(Context context, Intent intent) {

        Log.d("onReceive", "\uc54c\ub78c\uc2dc\uac04\uc774 \ub418\uc5c8\uc744 \ub54c \ud638\ucd9c\ub41c\ub2e4 ");
        thisContext = context;
        String title = "";
        String msg = "";
        String sTitle = "Alarm";
        try {

            title = intent.getStringExtra("title");
            title = title == null ? "" : title;
            msg = intent.getStringExtra("msg");
            msg = msg == null ? "" : msg;

            String pTitle = ResourceUtil.getResourceName(thisContext, sTitle, R.string.title_alarm);
            pTitle = pTitle +"(Miso)";

            // The title extra becomes the content text and msg becomes pNoti_timestamp. msg must
            // therefore have at least five characters, with digits in the four positions before
            // its last one.
            setNotification(thisContext, pTitle, title, msg);

        } catch (Exception e) {

        }
    }


    private void setNotification(Context pContext, String pTitle,  String pData, String pNoti_timestamp) {
        try {
            Intent notificationIntent = new Intent(thisContext, LauncherActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            notificationIntent.putExtra("noti_timestamp", pNoti_timestamp);

            NotificationManager notificationManager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                //id from the four characters before the last one of the timestamp
                int pendingIntentId = pNoti_timestamp.length();
                pendingIntentId = pendingIntentId-5;
                pendingIntentId = pendingIntentId+4;
                // Example: "A12345" has length 6, so the index becomes 5 and substring(1, 5) gives
                // 1234. An empty or shorter msg, or a non-digit in that range, throws; the catch
                // then logs and nothing is shown.
                int pendingIntentId_int = Integer.parseInt(pNoti_timestamp.substring(pendingIntentId-4, pendingIntentId));

                //Android 12 requires a mutability flag on pending intents
                PendingIntent pendingIntent;
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    // With FLAG_UPDATE_CURRENT, alarms whose four digits match share one
                    // PendingIntent, and the newer noti_timestamp extra replaces the older one.
                    pendingIntent = PendingIntent.getActivity(thisContext, pendingIntentId_int, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(thisContext, pendingIntentId_int, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String NOTIFICATION_CHANNEL_ID = "fcm_com_valravo_note_channel_1";
                String channelName = "Channel miso note readable title";

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_start57)  //icon
                        .setContentTitle(pTitle)
                        .setContentText(pData)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setContentIntent(pendingIntent);
                // Creating a channel that already exists leaves its importance as it was, so this
                // can run on every alarm; IMPORTANCE_LOW posts without sound.
                notificationManager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID,channelName, NotificationManager.IMPORTANCE_LOW));
                // A later notification with the same tag and id replaces this one in place.
                // setOngoing(true) with setAutoCancel(false) keeps it in the shade after a tap and
                // blocks swiping it away.
                notificationManager.notify(pNoti_timestamp, pendingIntentId_int, notificationBuilder.build()); // show notification

            } else {
                //id from the four characters before the last one of the timestamp
                int pendingIntentId = pNoti_timestamp.length();
                pendingIntentId = pendingIntentId-5;
                pendingIntentId = pendingIntentId+4;
                int pendingIntentId_int = Integer.parseInt(pNoti_timestamp.substring(pendingIntentId-4, pendingIntentId));

                //Android 12 requires a mutability flag on pending intents
                PendingIntent pendingIntent;
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
                    pendingIntent = PendingIntent.getActivity(thisContext, pendingIntentId_int, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                } else {
                    pendingIntent = PendingIntent.getActivity(thisContext, pendingIntentId_int, notificationIntent,  PendingIntent.FLAG_UPDATE_CURRENT);
                }

                String NOTIFICATION_CHANNEL_ID = "fcm_com_valravo_note_channel_1";
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(thisContext, NOTIFICATION_CHANNEL_ID)
                        .setSmallIcon(R.drawable.icon_start57)
                        .setContentTitle(pTitle)
                        .setContentText(pData)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                        .setContentIntent(pendingIntent);
                Notification notification = builder.build();

                notificationManager.notify(pNoti_timestamp, pendingIntentId_int, notification);  // show notification
            }
        } catch (Exception e) {
            Log.i(TAG, "setNotification error ");
        }
    }

}
