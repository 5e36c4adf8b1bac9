/*
 * Opens the search screen with nothing picked and taps its search button, which must finish the
 * screen at once with RESULT_OK and an empty "selectList" extra.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search screen's done button hands the picked files back to its caller. */
@RunWith(RobolectricTestRunner.class)
public class CloudSearchActivityTest {

    @Test
    public void doneReturnsTheSelection() {
        CloudSearchActivity activity = Robolectric.buildActivity(CloudSearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CloudSearchActivity.class)).setup().get();
        // Lets work posted during startup run before the click.
        shadowOf(Looper.getMainLooper()).idle();
        CloudSearchActivity.getSearchButton(activity).performClick();
        // No polling is needed: the finish happens within the click itself.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // An empty list, not a missing one, is handed back when nothing was picked.
        assertEquals(0, shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectList").size());
    }
}
