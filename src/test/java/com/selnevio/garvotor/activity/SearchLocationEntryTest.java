/*
 * Taps the location row of SearchActivity and checks that the activity it launches for a result is
 * GpsActivity. It then feeds back a result through Robolectric and checks how the page swaps its
 * two location views.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** The search page's location row opens the location picker and shows what it hands back. */
@RunWith(RobolectricTestRunner.class)
public class SearchLocationEntryTest {

    @Test
    public void theLocationRowOpensThePickerAndShowsThePickedPlace() {
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();

        // The id is used exactly as spelled in the layout.
        activity.findViewById(R.id.widthout_loc_data).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GpsActivity.class.getName(), started.intent.getComponent().getClassName());
        // receiveResult delivers the reply to the activity's onActivityResult. showValue and range
        // are the extras the page is expected to read.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("showValue", "116.4-39.9").putExtra("range", "1公里"));
        TextView withLoc = (TextView) activity.findViewById(R.id.with_loc_data);
        assertEquals("116.4-39.9", withLoc.getText().toString());
        assertEquals(View.VISIBLE, withLoc.getVisibility());
        // After a result, the with-location view is shown and the without-location row is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.widthout_loc_data).getVisibility());
        // Destroys the activity so it does not outlive the test.
        controller.destroy();
    }
}
