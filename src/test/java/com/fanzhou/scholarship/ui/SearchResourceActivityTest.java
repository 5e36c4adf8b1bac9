/*
 * Checks that tapping the journal tab on the resource search screen selects that tab and swaps the
 * input hint, and that searching then opens the journal search screen with the typed keyword as
 * its extra.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fanzhou.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResourceActivityTest {

    @Test
    public void theChosenTabSetsWhatIsSearchedAndItsSearchOpens() {
        SearchResourceActivity activity = Robolectric.buildActivity(SearchResourceActivity.class).setup().get();
        activity.findViewById(R.id.llJournal).performClick();
        // Idled so any work the tab click posts has run before the hint is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.please_input_journal_keyword), activity.keywordInput.getHint().toString());
        assertTrue(activity.findViewById(R.id.llJournal).isSelected());

        activity.keywordInput.setText("optics");
        activity.findViewById(R.id.btnSearch).performClick();
        // getNextStartedActivity returns the intent the search click started, without running that
        // screen.
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchJournalActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("optics", results.getStringExtra("keyword"));
    }
}
