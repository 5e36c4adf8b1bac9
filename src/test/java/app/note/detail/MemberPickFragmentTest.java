/*
 * Starts the picker with two contacts already selected under "selectedItems" and removes the first
 * after a confirmation dialog. It then checks that the right button returns only the remaining
 * contact, with "personChanged" set because the selection differs from the one passed in.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.elnoren.study.contacts.ContactPersonInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MemberPickFragmentTest {

    @Test
    public void aRemovedPersonLeavesTheReturnedSelection() {
        ArrayList<ContactPersonInfo> persons = new ArrayList<>();
        persons.add(person("p1", "Ann"));
        persons.add(person("p2", "Bo"));
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectedItems", persons);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberPickFragment fragment = new MemberPickFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The list shows exactly the passed selection, one row per contact.
        assertEquals(2, fragment.listView.getAdapter().getCount());

        // A click on row 0 targets the first contact and must open a confirmation dialog; a null
        // row view works here, so the click handler does not need it.
        fragment.listView.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles so the removal and list refresh triggered by the positive button finish before the
        // count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fragment.listView.getAdapter().getCount());

        fragment.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // With the first entry removed only p2 remains, so the returned list has one element.
        ArrayList<ContactPersonInfo> left = result.getParcelableArrayListExtra("selectedItems");
        assertEquals(1, left.size());
        assertEquals("p2", left.get(0).getPuid());
        assertTrue(result.getBooleanExtra("personChanged", false));
    }

    /**
     * Builds a contact with only puid and name set, enough for a list row and for the returned
     * selection.
     */
    private static ContactPersonInfo person(String puid, String name) {
        ContactPersonInfo info = new ContactPersonInfo();
        info.setPuid(puid); info.setName(name);
        return info;
    }
}
