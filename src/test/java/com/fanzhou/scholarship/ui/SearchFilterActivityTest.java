/*
 * Drives the search filter screen under Robolectric: choosing the second language refills the
 * field spinner, and pressing search finishes the screen with RESULT_OK and hands both chosen
 * indices back in the result intent.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;

import com.fanzhou.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFilterActivityTest {

    @Test
    public void theChosenLanguageSwapsTheFieldsAndIsHandedBack() {
        SearchFilterActivity activity = Robolectric.buildActivity(SearchFilterActivity.class).setup().get();
        Spinner language = (Spinner) activity.findViewById(R.id.spLanguage);
        language.setSelection(1);
        // Spinner selection reaches its listener through a posted callback, so the main looper is
        // advanced before the refilled field list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("all", ((Spinner) activity.findViewById(R.id.spField)).getAdapter().getItem(0));

        activity.findViewById(R.id.btnSearch).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent data = shadowOf(activity).getResultIntent();
        assertEquals(1, data.getIntExtra("languageIndex", -1));
        // No field was picked after the swap, so index 0 of the first entry is what comes back.
        assertEquals(0, data.getIntExtra("fieldIndex", -1));
    }
}
