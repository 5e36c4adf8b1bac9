/*
 * Opens the category list for type "doc" and checks the sort view's text before and after one
 * click: it moves from the by-time label to the by-name label.
 */
package com.elnoren.mobile.dalnetia.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A category list opened from the cloud disk switches its order by name from the sort button. */
@RunWith(RobolectricTestRunner.class)
public class CloudCategoryListActivityTest {

    @Test
    public void sortButtonSwitchesToByName() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudCategoryListActivity.class);
        intent.putExtra("type", "doc");
        CloudCategoryListActivity activity = Robolectric.buildActivity(CloudCategoryListActivity.class, intent).setup().get();
        // Drains work posted during setup so the sort label holds its starting text.
        shadowOf(Looper.getMainLooper()).idle();
        TextView sort = (TextView) CloudCategoryListActivity.getSortView(activity);
        assertEquals("按时间排序", sort.getText().toString());
        // The click changes the text of the same TextView in place, so the reference taken above
        // still reads the new label.
        sort.performClick();
        assertEquals("按名称排序", sort.getText().toString());
    }
}
