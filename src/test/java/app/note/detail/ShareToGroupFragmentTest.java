/*
 * Checks ShareToGroupFragment in FragmentContainerActivity with a usersGroupId extra. The person
 * row is hidden, the group row starts SelGroupReceiverActivity limited to groups, and a RESULT_OK
 * answer to REQUEST_GROUP finishes the activity with isFromGroup set to 1.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.notify.ui.SelGroupReceiverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareToGroupFragmentTest {

    @Test
    public void theGroupRowPicksGroupsAndThePickIsMarkedAsAGroupShare() {
        Intent intent = new Intent().putExtra("fragment", ShareToGroupFragment.class.getName()).putExtra("usersGroupId", "g1");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        ShareToGroupFragment fragment = (ShareToGroupFragment) activity.getSupportFragmentManager().getFragments().get(0);
        assertEquals(View.GONE, fragment.personRow.getVisibility());

        fragment.groupRow.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelGroupReceiverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("onlyChoiceGroup", false));

        // onActivityResult is called directly with an empty intent, so the isFromGroup value comes
        // from the fragment's own code, not from data passed back.
        fragment.onActivityResult(ShareToGroupFragment.REQUEST_GROUP, Activity.RESULT_OK, new Intent());
        assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("isFromGroup", 0));
        assertTrue(activity.isFinishing());
    }
}
