package com.talnevia.istikharaprayer.AlarmrReminder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * This {@code BroadcastReceiver} schedules the reminder alarm again when the device is restarted.
 * {@code SalaatAlarmReceiver2} enables it when it sets the alarm and disables it when it cancels it.
 */
public class SalaatBootReceiver2 extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot broadcast reschedules; any other action delivered here is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // setAlarm also re-enables this receiver, so the reminder keeps surviving later
            // restarts.
            new SalaatAlarmReceiver2().setAlarm(context);
        }
    }
}
