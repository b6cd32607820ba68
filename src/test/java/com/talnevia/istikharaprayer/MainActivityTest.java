/*
 * Checks that one launch of MainActivity does three things. It schedules an alarm aimed at
 * SalaatAlarmReceiver2, enables the boot receiver, and starts SetNotificationActivity2. It also
 * checks that the launcher finishes itself afterwards.
 */
package com.talnevia.istikharaprayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.talnevia.istikharaprayer.AlarmrReminder2.SalaatAlarmReceiver2;
import com.talnevia.istikharaprayer.AlarmrReminder2.SalaatBootReceiver2;
import com.talnevia.istikharaprayer.AlarmrReminder2.SetNotificationActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchSchedulesTheReminderAndOpensItsSettings() {
        // setup runs onCreate, and all the effects checked below come from that single call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();

        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
        assertEquals(SalaatAlarmReceiver2.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, SalaatBootReceiver2.class)));
        assertEquals(SetNotificationActivity2.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The launcher finishes after starting the settings screen, so it does not stay on the
        // back stack.
        assertTrue(activity.isFinishing());
    }
}
