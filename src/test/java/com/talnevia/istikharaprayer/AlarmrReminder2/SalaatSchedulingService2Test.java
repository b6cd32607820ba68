/*
 * Runs SalaatSchedulingService2's work handler directly on an intent holding the "appname" and
 * "textbody" extras. It then checks the channel, the posted notification's title and text, and
 * that tapping the notification opens MainActivity through an immutable PendingIntent.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talnevia.istikharaprayer.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SalaatSchedulingService2Test {

    @Test
    public void workPostsTheReminderThatOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent work = new Intent().putExtra("appname", "Istikhara Prayer")
                .putExtra("textbody", "حان وقت قراءة أذكار المساء");

        // Calling onHandleWork on the created service skips JobScheduler, so the notification is
        // posted synchronously and can be inspected at once.
        Robolectric.buildService(SalaatSchedulingService2.class).create().get().onHandleWork(work);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel(SalaatSchedulingService2.NOTIFICATION_CHANNEL_ID));
        // The notification is looked up under id 0 in the shadow manager.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Istikhara Prayer", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("حان وقت قراءة أذكار المساء",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        assertTrue(shadowOf(notification.contentIntent).isImmutable());
        // Sending the content intent records the activity start on the application shadow. The
        // send call can throw PendingIntent.CanceledException, which is why the test declares
        // throws Exception.
        notification.contentIntent.send();
        assertEquals(MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
