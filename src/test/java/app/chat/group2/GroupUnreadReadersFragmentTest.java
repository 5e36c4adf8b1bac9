/*
 * Checks the retry path of GroupUnreadReadersFragment for message m1 in group g21. The fragment is
 * attached and pushed into its error state through a static helper. A tap on the reload view must
 * then load again and end on the no-data tip, with the reload view hidden.
 */
package app.chat.group2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.hyphenate.chat.EMGroup;

import app.chat.group.GroupCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GroupUnreadReadersFragmentTest {

    @Test
    public void tappingTheReloadViewAfterAFailedLoadLoadsTheUnreadMembersAgain() {
        // The group cache is reloaded and then given g21, so the fragment finds the group named in
        // its arguments.
        GroupCache.getInstance().reloadGroupMap();
        GroupCache.getInstance().cacheGroup(new EMGroup("g21"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        GroupUnreadReadersFragment fragment = new GroupUnreadReadersFragment();
        Bundle args = new Bundle();
        args.putString("groupId", "g21");
        args.putString("msgId", "m1");
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // showError sets the failed state directly instead of making a real load fail, so the
        // reload view is visible before the tap.
        GroupUnreadReadersFragment.showError(fragment);
        View reloadView = GroupUnreadReadersFragment.getReloadView(fragment);
        assertEquals(View.VISIBLE, reloadView.getVisibility());
        // The click runs the reload, and the idle lets its result reach the views before the
        // visibility checks.
        reloadView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Nobody is left unread, so the reload ends on the no-data tip.
        assertEquals(View.GONE, reloadView.getVisibility());
        assertEquals(View.VISIBLE, GroupUnreadReadersFragment.getNoDataTip(fragment).getVisibility());
    }
}
