/*
 * Drives GroupInSupermaketActivity through Robolectric with a market page URL in its intent. It
 * checks which pager page is selected at start and how the bottom view's visibility follows the
 * tab. It also checks that choosing a row of the bottom view's menu starts GroupListActivity. The
 * test builds the single controller, and tearDown takes that controller through pause, stop and
 * destroy.
 */
package com.elnoren.mobile.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.branch.GroupListActivity;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The market opens on its page; the my-groups tab shows the groups with their menu. */
@RunWith(RobolectricTestRunner.class)
public class GroupInSupermaketActivityTest {
    /**
     * Assigned by the test before any assertion runs; tearDown uses it without a null check.
     */
    private ActivityController<GroupInSupermaketActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theMyGroupsTabShowsItsMenuWhoseJoinOpensTheGroupList() {
        WebViewerParams params = new WebViewerParams();
        // No server listens on loopback port 1 in this test, so the page load reaches no network.
        params.setUrl("http://127.0.0.1:1/market");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupInSupermaketActivity.class)
                .putExtra("webViewerParams", params);
        controller = Robolectric.buildActivity(GroupInSupermaketActivity.class, intent).setup();
        GroupInSupermaketActivity activity = controller.get();
        // Runs the work posted to the main looper during setup, so the pager and bottom view have
        // settled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Page 1 is the market page the activity opens on, and the bottom view stays hidden there.
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertEquals(View.GONE, activity.bottomView.getVisibility());

        // Clicking the left tab moves the pager to page 0, and the bottom view shows there.
        activity.findViewById(R.id.rbtnLeft).performClick();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.bottomView.getVisibility());

        activity.bottomView.performClick();
        // Position 2 is the join row; a null row view is passed with the position and id.
        activity.menu.listView.performItemClick(null, 2, 2);
        // The shadow records the started intent instead of launching it, so GroupListActivity
        // never runs here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupListActivity.class.getName(), next.getComponent().getClassName());
    }
}
