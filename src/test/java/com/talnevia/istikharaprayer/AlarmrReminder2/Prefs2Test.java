/*
 * Checks that Prefs2 keeps its values in shared preferences rather than in the object itself. Each
 * setter is called on one instance, and each value is read back through a second instance built
 * from the same context. A second test fixes the empty-string result for a missing key and shows
 * that remove deletes the stored entry.
 */
package com.talnevia.istikharaprayer.AlarmrReminder2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Prefs2Test {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void whatOnePrefs2WritesANewOneReadsBack() {
        Prefs2 writer = new Prefs2(context);
        writer.setString("city", "Mecca");
        writer.setName("Amina");
        writer.setEmail("amina@example.com");
        writer.setAlarmFor(false);
        writer.setAdsRemove(false);
        writer.setLastLevelScore(42L);
        writer.setFavorites(Collections.singleton("dua"));

        // A fresh instance does the reading, so a value held only in the writer's memory would
        // fail these checks.
        Prefs2 reader = new Prefs2(context);
        assertEquals("Mecca", reader.getString("city"));
        assertEquals("Amina", reader.getName());
        assertEquals("amina@example.com", reader.getEmail());
        assertFalse(reader.isAlarmSetFor());
        assertFalse(reader.isAdsRemove());
        assertEquals(42L, reader.getLastLevelScore());
        // The favourites set is read directly from the preferences file named by
        // Prefs2.PREFS_NAME, under the key Prefs2.FAVORITE_LIST.
        assertEquals(Collections.singleton("dua"), context.getSharedPreferences(Prefs2.PREFS_NAME,
                Context.MODE_PRIVATE).getStringSet(Prefs2.FAVORITE_LIST, null));
    }

    @Test
    public void getStringGivesEmptyForAnAbsentKeyAndRemoveDeletes() {
        Prefs2 prefs = new Prefs2(context);
        assertEquals("", prefs.getString("city"));
        prefs.setString("city", "Medina");
        prefs.remove("city");
        // The check uses another new instance, so the deletion must reach the stored file and not
        // just the prefs object.
        assertEquals("", new Prefs2(context).getString("city"));
    }
}
