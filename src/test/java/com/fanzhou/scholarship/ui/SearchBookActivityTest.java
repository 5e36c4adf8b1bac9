/*
 * Checks the keyword history and the language switch of the book search screen. The history is
 * seeded in shared preferences as one newline-separated string, optics then lasers, and tapping
 * the second entry searches for it and moves it to the top. Choosing language 1 swaps the field
 * choices so the first reads all, and repeats the search with lang=1. Choosing the same language
 * again starts nothing.
 */
package com.fanzhou.scholarship.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.fanzhou.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchBookActivityTest {

    @Test
    public void aKeywordSearchedBeforeSearchesAgainAndTheLanguageSwapsTheFields() {
        RuntimeEnvironment.getApplication().getSharedPreferences("scholarship_search_history", Context.MODE_PRIVATE)
                .edit().putString("SearchBookActivity", "optics\nlasers").commit();
        SearchBookActivity activity = Robolectric.buildActivity(SearchBookActivity.class).setup().get();
        ListView keywords = (ListView) activity.findViewById(R.id.lvKeywords);
        // Row 1 is lasers, the second line of the stored string.
        keywords.getAdapter().getView(1, null, keywords).performClick();
        Intent results = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(results.getStringExtra("searchUrl").contains("type=1&kw=lasers&field=0&relation=0&lang=0"));
        assertEquals("lasers", keywords.getAdapter().getItem(0));

        activity.languageSpinner.setSelection(1);
        // A spinner selection reaches its listener through posted work, so the looper is run for
        // 100 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("all", activity.fieldSpinner.getAdapter().getItem(0));
        results = shadowOf(activity).getNextStartedActivity();
        assertTrue(results.getStringExtra("searchUrl").endsWith("kw=lasers&field=0&relation=0&lang=1"));
        activity.languageSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Selecting the language that is already chosen fires no new search.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
