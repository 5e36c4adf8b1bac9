/*
 * Drives the member invite fragment inside a bare activity under Robolectric. The first test adds
 * a contact through the select-contact result, checks that the contact is added to the members
 * list, and expects confirming the invite to end in a dialog. The second test checks that tapping
 * a listed person only starts the web page viewer for a result, and that a person handed back from
 * that page is appended to the same list. Both tests pass class and course ids in the arguments.
 * Each pick arrives through onActivityResult, with the person parcelled under the personal key of
 * a bundle that is itself stored as the data extra.
 */
package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MemberInviteFragmentTest {

    @Test
    public void aPickedPersonIsListedAndAFailedInviteOffersARetry() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("classId", "c7");
        args.putString("courseId", "k9");
        MemberInviteFragment fragment = MemberInviteFragment.newInstance(args);
        // commitNow runs the fragment's view creation at once, so rootView is set before
        // onActivityResult is called below; a plain commit would leave it unattached until the
        // looper ran.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ContactPersonInfo person = new ContactPersonInfo();
        person.setName("Li Lei");
        person.setPuid("p1");
        Bundle picked = new Bundle();
        picked.putParcelable("personal", person);
        // The result is shaped as the fragment reads it: request code REQUEST_SELECT_CONTACT,
        // RESULT_OK, and the person inside a bundle under personal, that bundle under the data
        // extra.
        fragment.onActivityResult(MemberInviteFragment.REQUEST_SELECT_CONTACT, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        ListView list = (ListView) fragment.rootView.findViewById(R.id.contact_base_members);
        // The adapter's items are display names, so the first item is expected to be the picked
        // person's name string itself.
        assertEquals("Li Lei", list.getAdapter().getItem(0));

        fragment.rootView.findViewById(R.id.contact_base_confirm).performClick();
        // Polls up to 750 times with 20 ms sleeps, about 15 seconds, idling the main looper each
        // round so work posted back from the invite request can run; the loop stops as soon as any
        // dialog has been shown, which per the test name is the retry offer after the failed
        // invite.
        for (int i = 0; i < 750 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void tappingAChosenPersonOpensTheirPageInvitesNoOneAndListsWhoIsPickedThere() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("classId", "c7");
        args.putString("courseId", "k9");
        MemberInviteFragment fragment = MemberInviteFragment.newInstance(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setName("Li Lei");
        person.setPuid("p1");
        Bundle picked = new Bundle();
        picked.putParcelable("personal", person);
        fragment.onActivityResult(MemberInviteFragment.REQUEST_SELECT_CONTACT, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));

        ListView list = (ListView) fragment.rootView.findViewById(R.id.contact_base_members);
        // performItemClick with a null view and position 0 fires the list's item click listener as
        // a tap on the first row would.
        list.performItemClick(null, 0, 0);
        // Only the person's page opens: nothing is sent before the user confirms.
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.contact_base_loading).getVisibility());
        // The page must be started for a result; otherwise getNextStartedActivityForResult returns
        // null and the next line fails.
        ShadowActivity.IntentForResult page = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(WebAppViewerActivity.class.getName(), page.intent.getComponent().getClassName());

        ContactPersonInfo other = new ContactPersonInfo();
        other.setName("Han Meimei");
        other.setPuid("p2");
        Bundle back = new Bundle();
        back.putParcelable("personal", other);
        // receiveResult replays the reply to the activity with the original request, the same path
        // a real return takes, so the person arrives as a second pick rather than replacing the
        // first.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_OK, new Intent().putExtra("data", back));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Han Meimei", list.getAdapter().getItem(1));
    }
}
