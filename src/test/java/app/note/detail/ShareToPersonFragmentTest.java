/*
 * Checks ShareToPersonFragment: its groupRow starts a screen with the same usersGroupId and
 * addPerson true, and a RESULT_OK answer to REQUEST_PERSON finishes the activity with RESULT_OK
 * and fromGroup set to 1.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elnoren.core.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareToPersonFragmentTest {

    @Test
    public void theContactsRowAddsMembersAndReturnsAPersonShare() {
        Intent intent = new Intent().putExtra("fragment", ShareToPersonFragment.class.getName()).putExtra("usersGroupId", "g1");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ShareToPersonFragment fragment = (ShareToPersonFragment) activity.getSupportFragmentManager().getFragments().get(0);

        fragment.groupRow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("g1", next.getStringExtra("usersGroupId"));
        assertTrue(next.getBooleanExtra("addPerson", false));

        // The data intent is null here, so the fragment must build its result without reading
        // returned extras; the key read is fromGroup, not the isFromGroup used by the group share.
        fragment.onActivityResult(ShareToPersonFragment.REQUEST_PERSON, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("fromGroup", 0));
        assertTrue(activity.isFinishing());
    }
}
