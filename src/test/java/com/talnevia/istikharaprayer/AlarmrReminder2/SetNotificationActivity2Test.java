/*
 * Checks that the R.id.alarm checkbox in SetNotificationActivity2 shows the stored reminder flag,
 * and that each click writes the new state to Prefs2 straight away.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.talnevia.istikharaprayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetNotificationActivity2Test {

    /**
     * setup takes the activity through create, start and resume, so the checkbox already shows the
     * stored state.
     */
    private CheckBox open() {
        return Robolectric.buildActivity(SetNotificationActivity2.class).setup().get()
                .findViewById(R.id.alarm);
    }

    @Test
    public void checkboxShowsTheDefaultOnAndTickingStoresTheFlag() {
        CheckBox alarm = open();
        assertTrue(alarm.isChecked());

        // Each click flips the flag, and a new Prefs2 reads it back, which shows the change is
        // stored at once and not on leaving the screen.
        alarm.performClick();
        assertFalse(new Prefs2(RuntimeEnvironment.getApplication()).isAlarmSetFor());
        alarm.performClick();
        assertTrue(new Prefs2(RuntimeEnvironment.getApplication()).isAlarmSetFor());
    }

    @Test
    public void checkboxShowsAStoredOff() {
        new Prefs2(RuntimeEnvironment.getApplication()).setAlarmFor(false);
        assertFalse(open().isChecked());
    }
}
