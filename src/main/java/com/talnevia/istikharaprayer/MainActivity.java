package com.talnevia.istikharaprayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnevia.istikharaprayer.AlarmrReminder2.SalaatAlarmReceiver2;
import com.talnevia.istikharaprayer.AlarmrReminder2.SetNotificationActivity2;

/**
 * The launcher: schedules the evening reminder and opens its settings screen; it has no screen of
 * its own.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scheduling on every launch is what first enables the boot receiver, so the reminder
        // survives restarts.
        new SalaatAlarmReceiver2().setAlarm(this);
        startActivity(new Intent(this, SetNotificationActivity2.class));
        // Finishing at once leaves the settings screen on top, with nothing to return to.
        finish();
    }
}
