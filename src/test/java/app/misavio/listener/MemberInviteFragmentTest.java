package app.misavio.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.elnoren.mobile.R;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        ContactPersonInfo person = new ContactPersonInfo();
        person.setName("Li Lei");
        person.setPuid("p1");
        Bundle picked = new Bundle();
        picked.putParcelable("personal", person);
        fragment.onActivityResult(MemberInviteFragment.REQUEST_SELECT_CONTACT, Activity.RESULT_OK,
                new Intent().putExtra("data", picked));
        ListView list = (ListView) fragment.rootView.findViewById(R.id.contact_base_members);
        assertEquals("Li Lei", list.getAdapter().getItem(0));

        fragment.rootView.findViewById(R.id.contact_base_confirm).performClick();
        for (int i = 0; i < 750 && ShadowDialog.getLatestDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
