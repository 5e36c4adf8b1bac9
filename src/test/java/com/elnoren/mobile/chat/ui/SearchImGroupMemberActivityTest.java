/*
 * Opens the group member search for group g41, recreates the activity as a screen turn does, and
 * checks the container afterwards. It must hold exactly one child, and the fragment there must be
 * the one the activity keeps in `listFragment`. That rules out a second list fragment stacked over
 * the one the fragment manager restores.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.elnoren.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The member search of a group chat, opened from the group's detail page. */
@RunWith(RobolectricTestRunner.class)
public class SearchImGroupMemberActivityTest {

    @Test
    public void aTurnedScreenShowsOneMemberList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImGroupMemberActivity.class)
                .putExtra("imGroupId", "g41");
        ActivityController<SearchImGroupMemberActivity> controller = Robolectric.buildActivity(SearchImGroupMemberActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // `recreate()` destroys the activity and builds a new one from its saved state, so the
        // fragment manager brings back the old fragment before the new `onCreate` runs.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SearchImGroupMemberActivity activity = controller.get();
        // One child proves that only one list is attached after the restore.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.flContainer)).getChildCount());
        // The fragment in the container must be the same object as the activity's field, so the
        // activity works with the restored fragment.
        assertEquals(activity.listFragment, activity.getSupportFragmentManager().findFragmentById(R.id.flContainer));
        // No `@After` exists here, so the activity is destroyed at the end of the test itself.
        controller.pause().stop().destroy();
    }
}
