package com.talnevia.istikharaprayer.AlarmrReminder2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.talnevia.istikharaprayer.R;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * This {@code BroadcastReceiver} listens for the daily reminder broadcasts sent from the
 * {@code AlarmManager} and starts the {@code JobIntentService} that displays the reminder
 * notification, then schedules the next alarm.
 * <p>
 * Setting the alarm also enables the boot receiver that catches
 * the {@link android.content.Intent#ACTION_BOOT_COMPLETED} broadcast to resume the alarms
 * if the device is restarted.
 */
public class SalaatAlarmReceiver2 extends BroadcastReceiver {

    private PendingIntent alarmIntent;
    private AlarmManager alarmMgr;

    /**
     * Receives the reminder broadcast sent by the {@code AlarmManager} and, if the reminder is
     * enabled, starts the {@code JobIntentService} to post the notification.
     * It then calls the setAlarm method to schedule the next alarm.
     *
     * @param context
     * @param intent  contains the notification title and body
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onReceive(Context context, Intent intent) {
        // Extras are forwarded unchanged to the service, which uses them as the notification title
        // and body.
        String title = intent.getStringExtra("appname");
        String body = intent.getStringExtra("textbody");
        Prefs2 pref = new Prefs2(context);
        // When the user has turned the reminder off, no notification is posted and no next alarm
        // is scheduled, so the daily chain stops here.
        if (pref.isAlarmSetFor()) {
            Intent service = new Intent(context, SalaatSchedulingService2.class);
            service.putExtra("appname", title);
            service.putExtra("textbody", body);
            SalaatSchedulingService2.enqueueWork(context, service);
            // Each delivery schedules only the next one; a single exact alarm is used instead of a
            // repeating alarm, so a failure here ends the chain.
            setAlarm(context);

        }
    }

    /**
     * Sets an alarm for 20:00 today, or tomorrow if that time has passed, that will transmit a
     * broadcast received by the {@code SalaatAlarmReceiver2}.  The boot receiver that
     * can catch {@link Intent#ACTION_BOOT_COMPLETED} will be enabled.  This will ensure that
     * the alarms will resume if the device is restarted.
     **/
    public void setAlarm(Context context) {
        Prefs2 pref = new Prefs2(context);
        // h and notificationCount are read but do not affect the scheduled time; the hour is
        // always 20.
        int h = pref.getValue_hour();
        SharedPreferences sharedPref =
                context.getSharedPreferences("notification_count2",
                        Context.MODE_PRIVATE);
        int notificationCount = sharedPref.getInt("notification_count2", 0);

        alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SalaatAlarmReceiver2.class);
        Calendar newCalendar = Calendar.getInstance(TimeZone.getDefault());
        newCalendar.setTimeInMillis(System.currentTimeMillis());
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Log.e("calendar= ", " at " + cal);
        boolean isAfter = false;
        // Example: at 19:30 the target 20:00 is still ahead and stays today; at 20:05 it is behind
        // and moves to 20:00 tomorrow.
        if (cal.after(newCalendar)) {

            isAfter = true;
            Log.e("Next Alarm= ", " at " + cal);
        }
        // A target exactly equal to now is neither after nor before, so it is not moved and the
        // alarm fires right away.
        if (isAfter == false && cal.before(newCalendar)) {
            cal.add(Calendar.DAY_OF_YEAR, 1);
            Log.e("Next Day Alarm= ", " at " + cal);
        }

        Log.d("Subject Int++= ", " " + notificationCount);
        intent.putExtra("appname", context.getString(R.string.app_name));
        intent.putExtra("textbody", "حان وقت قراءة أذكار المساء");
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with this request code, so only
        // one reminder alarm is ever pending.
        alarmIntent = PendingIntent.getBroadcast(context, Prefs2.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // API 23+ needs setExactAndAllowWhileIdle to fire during Doze; API 19-22 needs setExact
        // because set() may be batched; older versions deliver set() exactly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {


            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
        } else {


            alarmMgr.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver2.class);
        PackageManager pm = context.getPackageManager();

        // Enabled only while an alarm is scheduled so the boot receiver can reschedule it after a
        // restart.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Cancels the reminder alarm if active, and disables the boot receiver that
     * can catch {@link Intent#ACTION_BOOT_COMPLETED} to avoid resuming the alarms if the
     * device is restarted.
     **/
    public void cancelAlarm(Context context) {

        // alarmMgr and alarmIntent are instance fields, so on a new receiver object they are null
        // and must be rebuilt.
        if (alarmMgr == null) {
            alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }
        if (alarmMgr != null) {
            if (alarmIntent == null) {
                Intent intent = new Intent(context, SalaatAlarmReceiver2.class);
                // An intent matching the scheduled one (same code and component) is enough for
                // cancel; FLAG_CANCEL_CURRENT also invalidates the old PendingIntent.
                alarmIntent = PendingIntent.getBroadcast(context, Prefs2.ALARM_ID, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            }
            alarmMgr.cancel(alarmIntent);
        }
        ComponentName receiver = new ComponentName(context, SalaatBootReceiver2.class);
        PackageManager pm = context.getPackageManager();

        // Disabled so a restart does not bring back a reminder the user cancelled.
        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }
}
