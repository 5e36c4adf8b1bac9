/*
 * Seeds the search-history preferences with two entries and opens HistoryManagementActivity. It
 * checks that the tags are listed newest first, and that the delete listener removes the selected
 * tag from both the layout and the stored set.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import app.garvotor.listeners.HistoryDeleteClickListener;

import com.selnevio.core.views.components.TagContainerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class HistoryManagementActivityTest {

    @Test
    public void listsHistoryNewestFirstAndDeletesTheSelectedEntries() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences(SearchActivity.HISTORY_PREFS, Context.MODE_PRIVATE);
        // Each entry is its text, then "!!!@@@", then a timestamp. The test expects the list
        // sorted by that timestamp, so "newer" (2021) comes before "older" (2020). commit() writes
        // synchronously, so the activity reads both entries when it is created.
        prefs.edit().putStringSet(SearchActivity.KEY_HISTORY, new HashSet<>(Arrays.asList(
                "older!!!@@@2020-01-01 10:00:00", "newer!!!@@@2021-01-01 10:00:00"))).commit();

        HistoryManagementActivity activity = Robolectric.buildActivity(HistoryManagementActivity.class).setup().get();
        TagContainerLayout tags = HistoryManagementActivity.getTagLayout(activity);
        assertEquals(Arrays.asList("newer", "older"), tags.getTags());

        // Only tag 0, which is "newer", is selected, so only it should be deleted.
        tags.getTagView(0).selectView();
        new HistoryDeleteClickListener(activity).onClick(tags);

        assertEquals(Collections.singletonList("older"), tags.getTags());
        // The stored set still holds the survivor's full entry, timestamp included.
        assertEquals(Collections.singleton("older!!!@@@2020-01-01 10:00:00"),
                prefs.getStringSet(SearchActivity.KEY_HISTORY, null));
    }
}
