package com.talnevia.istikharaprayer.AlarmrReminder2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.talnevia.istikharaprayer.MainActivity;
import com.talnevia.istikharaprayer.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This {@code JobIntentService} is launched from {@code SalaatAlarmReceiver2} upon receiving the
 * reminder alarm to display the reminder notification.
 */
public class SalaatSchedulingService2 extends JobIntentService {
    static final int JOB_ID = 2000;
    public static final String TAG = "Scheduling Demo";
    public static final String NOTIFICATION_CHANNEL_ID = "20002";

    private static final String default_notification_channel_id = "default2";
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;

    /**
     * Convenience method for enqueuing work in to this service.
     */
    static void enqueueWork(Context context, Intent intent) {
        // JOB_ID must stay the same for every enqueue of this service class.
        enqueueWork(context, SalaatSchedulingService2.class, JOB_ID, intent);

    }

    /**
     * Retrieves the notification title and body from the intent and displays
     * the notification.
     *
     * @param intent passed in through {@link #enqueueWork(Context, Intent)}. Contains the
     *               notification title and body.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {


        String title = intent.getStringExtra("appname");
        String body = intent.getStringExtra("textbody");


        // This calendar is computed but not used; the notification is posted without any time
        // check.
        Calendar newCalendar = Calendar.getInstance(TimeZone.getDefault());
        newCalendar.setTimeInMillis(System.currentTimeMillis());
        sendNotification(title, body);

    }

    /**
     * Posts the reminder notification.
     *
     * @param textBody the text for the body of the notification
     */
    private void sendNotification(String subject, String textBody) {

        mNotificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent = new Intent(this, MainActivity.class);
        // Request code 0 is used; from target SDK 31 PendingIntent requires FLAG_IMMUTABLE or
        // FLAG_MUTABLE.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_IMMUTABLE);
        // Builds notification and issues it.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getBaseContext(), default_notification_channel_id)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(contentIntent)
                .setContentTitle(subject)
                .setAutoCancel(true)
                .setLargeIcon(BitmapFactory.decodeResource(getBaseContext().getResources(), R.mipmap.ic_launcher))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(textBody)).setContentText(textBody)
                .setChannelId(NOTIFICATION_CHANNEL_ID);
        // On API 26+ a notification on a channel that does not exist is not shown, so the channel
        // is created before notify; recreating an existing one does not change its settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, importance);

            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // A fixed id makes each reminder replace the previous one instead of stacking.
        int mNotificationId = 0;
        mNotificationManager.notify(mNotificationId, mBuilder.build());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("COMPLETED WORK:", "All work complete");
    }

}
