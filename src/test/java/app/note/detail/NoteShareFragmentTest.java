/*
 * Checks the share screen's person row. Clicking it starts a FragmentContainerActivity for
 * ShareToPersonFragment that carries the same usersGroupId. A successful pick handed back to
 * onActivityResult under REQUEST_CODE_PERSON must set RESULT_OK, put isFromGroup 3 in the result
 * and finish the screen. The result is fed to the fragment directly, because the started picker
 * never runs under Robolectric.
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
public class NoteShareFragmentTest {

    @Test
    public void thePersonRowOpensThePersonPickerAndItsPickIsHandedBack() {
        Intent intent = new Intent().putExtra("fragment", NoteShareFragment.class.getName()).putExtra("usersGroupId", "g1");
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        NoteShareFragment fragment = (NoteShareFragment) activity.getSupportFragmentManager().getFragments().get(0);

        fragment.personView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareToPersonFragment.class.getName(), next.getStringExtra("fragment"));
        assertEquals("g1", next.getStringExtra("usersGroupId"));

        // An empty result intent is enough here; the isFromGroup value checked below is set by the
        // fragment, not taken from this intent.
        fragment.onActivityResult(NoteShareFragment.REQUEST_CODE_PERSON, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // getIntExtra defaults to 0, so a result without isFromGroup fails this check just as a
        // wrong value would.
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("isFromGroup", 0));
        assertTrue(activity.isFinishing());
    }
}
