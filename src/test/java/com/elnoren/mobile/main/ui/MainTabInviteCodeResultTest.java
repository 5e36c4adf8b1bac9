/*
 * Checks that MainTabActivity rebuilds its tabs when the invite code page it started returns
 * RESULT_OK with "refreshTabHost" set. The test starts the activity and confirms that tabsReset is
 * still false. It then passes the result back through the activity's shadow, between a pause and a
 * resume, as a page returning to the tabs would.
 */
package com.elnoren.mobile.main.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.elnoren.mobile.login.ui.InvitationCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The invite code page (started for 889 by MainTabInviteCodeRunnable) asks back with "refreshTabHost": the tabs are rebuilt. */
@RunWith(RobolectricTestRunner.class)
public class MainTabInviteCodeResultTest {
    /**
     * Set at the start of the only test and torn down in close.
     */
    private ActivityController<MainTabActivity> controller;

    @After
    public void close() {
        // Takes the activity through the rest of its lifecycle so that nothing from it is left
        // running into the next test.
        controller.pause().stop().destroy();
    }

    @Test
    public void aBoundUnitRebuildsTheTabs() {
        controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity activity = controller.get();
        // Runs the work that setup posted, so the false read below is the settled state and not a
        // reading taken before setup's work has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.tabsReset);
        Intent invite = new Intent(activity, InvitationCodeActivity.class).putExtra("fromWhere", "home_update");
        activity.startActivityForResult(invite, MainTabActivity.REQUEST_INVITE_CODE);
        // Pausing before the result arrives and resuming after it follows the order of leaving for
        // the invite page and coming back, which is when the activity handles the result.
        controller.pause();
        // As InviteCodeValidateTask and InviteCodeResultObserver finish the page.
        shadowOf(activity).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("refreshTabHost", true));
        controller.resume();
        // Runs any work posted while the result was handled before tabsReset is read.
        shadowOf(Looper.getMainLooper()).idle();
        // MainTabResetRunnable ran: every tab was cleared and set up again.
        assertTrue(activity.tabsReset);
    }
}
