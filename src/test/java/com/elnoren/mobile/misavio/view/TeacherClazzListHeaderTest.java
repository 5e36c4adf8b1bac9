/*
 * Builds TeacherClazzListHeader directly on the application context and installs a listener that
 * records the name of each callback it receives. The test clicks the search bar and the add-class
 * entry, then expects exactly those two callbacks in that order.
 */
package com.elnoren.mobile.misavio.view;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.misavio.model.HeaderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeacherClazzListHeaderTest {

    @Test
    public void searchBarAndAddClassTapsReachTheOperationListener() {
        TeacherClazzListHeader header = new TeacherClazzListHeader(RuntimeEnvironment.getApplication());
        // The list keeps the order in which the callbacks arrive.
        final List<String> calls = new ArrayList<>();
        header.setOnItemOperationListener(new TeacherClazzListHeader.ItemOperationListener() {
            public void onItemClick(HeaderItem headerItem) {
                calls.add("item");
            }

            public void onAddClazz() {
                calls.add("add");
            }

            public void onSearch() {
                calls.add("search");
            }

            public void onCoverClick() {
                calls.add("cover");
            }
        });

        header.searchBar.performClick();
        // The add-class entry is made shown before it is clicked.
        header.showAddClazz();
        header.tvAddClazz.performClick();

        // A count of exactly two means neither click also fires onItemClick or onCoverClick.
        assertEquals(2, calls.size());
        assertEquals("search", calls.get(0));
        assertEquals("add", calls.get(1));
    }
}
