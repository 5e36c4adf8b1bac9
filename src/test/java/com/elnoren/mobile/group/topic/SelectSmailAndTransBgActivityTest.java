/*
 * Opens SelectSmailAndTransBgActivity and taps the third smile in its grid. It checks that the
 * activity finishes with RESULT_OK and returns that smile's code under the smile extra, taken from
 * the same SmileUtils list the grid is expected to show.
 */
package com.elnoren.mobile.group.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectSmailAndTransBgActivityTest {

    @Test
    public void theSmileTappedGoesBackAsTheResult() {
        SelectSmailAndTransBgActivity activity = Robolectric.buildActivity(SelectSmailAndTransBgActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.findViewById(R.id.gv_smile);
        // A null view is passed, and only the item at position 2 matters for the result.
        grid.performItemClick(null, 2, 2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(SmileUtils.getSmileItems().get(2).code, shadowOf(activity).getResultIntent().getStringExtra("smile"));
    }
}
