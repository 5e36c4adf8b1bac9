/*
 * Exercises SearchSourceActivity's search. The button trims the typed keyword and starts a web
 * viewer whose WebViewerParams URL ends in keyword=<word>. A blank keyword starts nothing. A
 * searched word is saved, so a new instance of the screen lists it in its history fragment, where
 * clicking it searches again.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchSourceActivityTest {

    @Test
    public void searchButtonOpensTheResultsOfTheTypedKeyword() {
        SearchSourceActivity activity = Robolectric.buildActivity(SearchSourceActivity.class).setup().get();
        // The leading and trailing spaces are expected to be trimmed, giving keyword=math.
        activity.keywordEdit.setText("  math ");
        activity.findViewById(R.id.btn_search_source).performClick();
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        WebViewerParams params = started.getParcelableExtra("webViewerParams");
        assertTrue(params.getUrl().endsWith("keyword=math"));
    }

    @Test
    public void blankKeywordOpensNothing() {
        SearchSourceActivity activity = Robolectric.buildActivity(SearchSourceActivity.class).setup().get();
        // Spaces alone count as blank, so no intent is started and getNextStartedActivity returns
        // null.
        activity.keywordEdit.setText("   ");
        activity.findViewById(R.id.btn_search_source).performClick();
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSearchedKeywordShowsInTheHistoryOfTheReopenedScreenAndSearchesAgain() {
        ActivityController<SearchSourceActivity> first = Robolectric.buildActivity(SearchSourceActivity.class).setup();
        first.get().searchKeyword("algebra");
        // The first instance is destroyed before the second is built, showing the history comes
        // from storage and not from the old activity.
        first.pause().stop().destroy();
        ActivityController<SearchSourceActivity> again = Robolectric.buildActivity(SearchSourceActivity.class).setup();
        // Drains work queued during setup before the history rows are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Each history word is shown as a TextView child of the word-wrap view.
        TextView row = (TextView) again.get().historyFragment.wordWrapView.getChildAt(0);
        assertEquals("algebra", row.getText().toString());
        row.performClick();
        WebViewerParams params = Shadows.shadowOf(again.get()).getNextStartedActivity().getParcelableExtra("webViewerParams");
        assertTrue(params.getUrl().endsWith("keyword=algebra"));
        again.pause().stop().destroy();
    }
}
