/*
 * Checks that the fragment puts the passed user name in its title, shows a reload view over an
 * empty list once its first load ends, and hides that view again on a tap while staying attached.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DynamicFragmentTest {

    @Test
    public void theUsersFeedOfflineOffersARetry() throws Exception {
        Bundle args = new Bundle();
        args.putString("fuid", "u7");
        args.putString("puid", "p7");
        args.putString("aboutUserName", "Lin");
        args.putString("tag", "topic");
        // setup() runs the host through create, start and resume, and commitNow attaches the
        // fragment right away, so the title view is already filled when it is read.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicFragment fragment = new DynamicFragment();
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals("Lin", fragment.titleView.getText().toString());

        // Polls for up to 750 rounds of 20 ms, about 15 seconds, idling the main looper each round
        // so callbacks posted by background work can run; the loop ends early once the reload view
        // is visible.
        for (int i = 0; i < 750 && fragment.reloadView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, fragment.reloadView.getVisibility());
        assertTrue(fragment.dynamicList.isEmpty());

        // No looper idle follows the click, so the fragment must hide the reload view
        // synchronously.
        fragment.reloadView.performClick();
        assertEquals(View.GONE, fragment.reloadView.getVisibility());
        assertTrue(fragment.isAdded());
    }
}
