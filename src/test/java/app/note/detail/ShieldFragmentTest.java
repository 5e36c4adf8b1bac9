/*
 * Checks ShieldFragment's two tabs. After attach personFragment is added, and checking rb_tab02
 * adds groupFragment, hides the person tab and shows the group tab with its own title bar hidden.
 * The group list then ends on its reload view with loading gone, and the back button finishes the
 * host activity.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShieldFragmentTest {

    @Test
    public void theTabsSwitchBetweenBlockedPeopleAndShieldedGroups() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShieldFragment fragment = new ShieldFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.personFragment.isAdded());

        // Checking the RadioGroup fires its change listener; the idle then lets any pending
        // fragment transaction run before the checks.
        fragment.tabGroup.check(com.fanzhou.R.id.rb_tab02);
        shadowOf(Looper.getMainLooper()).idle();
        ShieldedGroupFragment groups = fragment.groupFragment;
        assertTrue(groups.isAdded());
        assertTrue(fragment.personFragment.isHidden());
        assertFalse(groups.isHidden());
        assertEquals(View.GONE, groups.titleBar.getVisibility());

        // Offline the group list fails to load and offers a retry instead of crashing.
        for (int i = 0; i < 750 && groups.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, groups.reloadView.getVisibility());
        assertEquals(View.GONE, groups.loadingView.getVisibility());

        fragment.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
