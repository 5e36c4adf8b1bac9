/*
 * Builds a HomePageHeader on a bare Activity and clicks each of its four entry layouts in turn. A
 * listener records one label per callback, so the list shows which method each click called, in
 * click order.
 */
package com.elnoren.mobile.study.home.homepage.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageHeaderTest {

    @Test
    public void eachEntryReportsItsOwnClick() {
        // A plain Activity provides the context for inflating the header; the header is never
        // attached to its window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageHeader header = new HomePageHeader(activity);
        final List<String> clicks = new ArrayList<>();
        header.setOnHomeHeaderClickListener(new HomePageHeader.OnHomeHeaderClickListener() {
            public void onSearchClick() { clicks.add("search"); }
            public void onCourseClick() { clicks.add("course"); }
            public void onResourceClick() { clicks.add("resource"); }
            public void onMicroAppClick() { clicks.add("app"); }
        });
        header.searchLayout.performClick();
        header.courseLayout.performClick();
        header.resourceLayout.performClick();
        header.microAppLayout.performClick();
        // Four labels in this order mean each click fired exactly its own callback and no other.
        assertEquals(Arrays.asList("search", "course", "resource", "app"), clicks);
    }
}
