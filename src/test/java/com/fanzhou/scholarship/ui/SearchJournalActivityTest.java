/*
 * Checks that on the journal search screen, picking a relation in its spinner alone starts the
 * results screen again for the typed keyword, with the chosen relation index and the other
 * defaults encoded in the search URL.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchJournalActivityTest {

    @Test
    public void theRelationChosenSearchesTheTypedKeywordAgain() {
        SearchJournalActivity activity = Robolectric.buildActivity(SearchJournalActivity.class).setup().get();
        activity.keywordInput.setText("optics");
        activity.relationSpinner.setSelection(1);
        // The spinner's selection listener runs from the main looper, so it is idled before the
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getStringExtra("searchUrl").contains("type=2&kw=optics&field=0&relation=1&lang=0"));
        assertEquals("刊名", activity.fieldSpinner.getAdapter().getItem(3));
    }
}
