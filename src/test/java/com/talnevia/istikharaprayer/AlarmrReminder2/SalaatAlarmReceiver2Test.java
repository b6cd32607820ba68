/*
 * Drives SalaatAlarmReceiver2 against Robolectric's alarm manager and package manager, with a
 * JobScheduler shadow that records the last enqueued job and work item. localNowAt shifts the
 * default time zone so the current local hour is fixed, and eightPm computes the expected trigger
 * time in that zone. The tests cover the order setAlarm, then a fired alarm through onReceive,
 * then cancelAlarm: what gets scheduled, what gets enqueued, and whether the boot receiver is
 * enabled.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.talnevia.istikharaprayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SalaatAlarmReceiver2Test.WorkKeepingJobScheduler.class)
public class SalaatAlarmReceiver2Test {

    /** Robolectric's JobScheduler drops the enqueued work item; this one keeps the last. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class WorkKeepingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * These fields are static because the test cannot reach the shadow instance the framework
         * creates. They hold the arguments of the latest enqueue until restoreZoneAndWork clears
         * them.
         */
        static JobInfo job;
        static JobWorkItem work;

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            WorkKeepingJobScheduler.job = job;
            WorkKeepingJobScheduler.work = work;
            // Handing the call on keeps the stock shadow's scheduling and return value, so the
            // receiver sees normal behaviour.
            return super.enqueue(job, work);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZoneAndWork() {
        // The default zone and the captured job and work are all static. Without this reset they
        // would leak into the next test, and firedAlarmDoesNothingWhenTheReminderIsOff could see
        // work enqueued earlier.
        TimeZone.setDefault(defaultZone);
        WorkKeepingJobScheduler.job = null;
        WorkKeepingJobScheduler.work = null;
    }

    /** Moves the default time zone so that it is now localHour o'clock there. */
    private Calendar localNowAt(int localHour) {
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
        // Java's % can give a negative result, and adding 36 keeps the value positive, so the
        // offset lands in -12 to +11. For example, local 10 with UTC 15 gives (-5 + 36) % 24 - 12
        // = -5, so the zone is GMT-5.
        int offset = ((localHour - utcHour) % 24 + 36) % 24 - 12;
        // The %+d format always writes a sign, which gives zone ids such as GMT-5 or GMT+3.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        return Calendar.getInstance();
    }

    /**
     * This changes the calendar passed in, both its day and its time of day, so each calendar is
     * used for one expected value only.
     */
    private static long eightPm(Calendar day, int daysLater) {
        day.add(Calendar.DAY_OF_YEAR, daysLater);
        day.set(Calendar.HOUR_OF_DAY, 20);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private int bootReceiverState() {
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app,
                SalaatBootReceiver2.class));
    }

    @Test
    public void setAlarmSchedulesOneBroadcastAtEightTonightWhileThatIsAhead() {
        // At 10 local time, 20:00 today is still ahead, so the expected trigger needs no extra
        // day.
        Calendar now = localNowAt(10);
        new SalaatAlarmReceiver2().setAlarm(app);

        assertEquals(1, alarms.getScheduledAlarms().size());
        ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(eightPm(now, 0), alarm.triggerAtTime);
        ShadowPendingIntent operation = shadowOf(alarm.operation);
        assertTrue(operation.isBroadcastIntent());
        assertEquals(Prefs2.ALARM_ID, operation.getRequestCode());
        assertTrue(operation.isImmutable());
        Intent intent = operation.getSavedIntent();
        assertEquals(SalaatAlarmReceiver2.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.app_name), intent.getStringExtra(Prefs2.EXTRA_PRAYER_NAME));
        assertEquals("حان وقت قراءة أذكار المساء", intent.getStringExtra(Prefs2.EXTRA_TEXT_BODY));
        // Setting the alarm also enables the boot receiver, which lets a restart schedule the
        // reminder again.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());
    }

    @Test
    public void setAlarmMovesToTomorrowOnceEightHasPassed() {
        // At 22 local time, 20:00 today has passed, so the expected trigger moves one day later.
        Calendar now = localNowAt(22);
        new SalaatAlarmReceiver2().setAlarm(app);
        assertEquals(eightPm(now, 1), alarms.getNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void firedAlarmEnqueuesTheNotificationAndSchedulesTheNext() {
        new SalaatAlarmReceiver2().setAlarm(app);
        // The intent saved in the scheduled PendingIntent goes back into onReceive, just as the
        // system would deliver it.
        Intent fired = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();

        new SalaatAlarmReceiver2().onReceive(app, fired);

        assertEquals(SalaatSchedulingService2.JOB_ID, WorkKeepingJobScheduler.job.getId());
        assertEquals(SalaatSchedulingService2.class.getName(),
                WorkKeepingJobScheduler.job.getService().getClassName());
        Intent work = WorkKeepingJobScheduler.work.getIntent();
        assertEquals(fired.getStringExtra("appname"), work.getStringExtra("appname"));
        assertEquals(fired.getStringExtra("textbody"), work.getStringExtra("textbody"));
        // The next reminder takes the place of the one that fired, so the count stays at one
        // rather than two.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void firedAlarmDoesNothingWhenTheReminderIsOff() {
        new Prefs2(app).setAlarmFor(false);
        // A bare intent is enough here, because the stored off flag alone has to stop both the
        // work and the next alarm.
        new SalaatAlarmReceiver2().onReceive(app, new Intent(app, SalaatAlarmReceiver2.class));
        assertNull(WorkKeepingJobScheduler.work);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void cancelAlarmOnANewReceiverRemovesTheAlarmAndDisablesTheBootReceiver() {
        new SalaatAlarmReceiver2().setAlarm(app);
        // A separate receiver instance does the cancelling, so cancelAlarm has to rebuild a
        // matching PendingIntent rather than rely on anything held by the instance that set the
        // alarm.
        new SalaatAlarmReceiver2().cancelAlarm(app);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
    }
}
