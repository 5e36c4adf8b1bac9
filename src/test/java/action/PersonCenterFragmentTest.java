/*
 * Robolectric tests that host a PersonCenterFragment in a bare FragmentActivity while a guest
 * account with empty uid and puid is the current account. The first test checks the logged-out
 * name and that the subscription row starts ResourceActivity with a back button. The second sends
 * the fragment to the back stack, brings it back and checks that it still reacts to an EventBus
 * post. The controller is kept in a field so tearDown can wind the activity down and clear the
 * shared account singleton.
 */
package action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.placeholder.EmptyPlaceholder;
import b.n.AppConfig;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResourceActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    /**
     * Stays null if a test fails before setup, which is why tearDown checks it before ending the
     * lifecycle.
     */
    private ActivityController<FragmentActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // currentAccount is a shared singleton field, so resetting it keeps the guest account from
        // reaching later tests in the same process.
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void showsTheLoggedOutNameAndOpensTheResourceScreen() {
        Account guest = new Account();
        guest.setUid("");
        guest.setPuid("");
        AccountManager.getInstance().currentAccount = guest;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        PersonCenterFragment fragment = PersonCenterFragment.newInstance();
        // commitNow attaches the fragment and builds its views at once, so nameView exists when it
        // is read below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.unlogin), fragment.nameView.getText().toString());

        fragment.subscripLayout.performClick();
        // Robolectric records started intents instead of launching them, so the next recorded
        // intent is the one the click produced.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ResourceActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBundleExtra("args").getBoolean("isShowBackBtn"));
    }

    @Test
    public void backFromTheBackStackItStillHearsAConfigUpdate() {
        Account guest = new Account();
        guest.setUid("");
        guest.setPuid("");
        AccountManager.getInstance().currentAccount = guest;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        PersonCenterFragment fragment = PersonCenterFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The empty fragment takes the screen and the transaction goes on the back stack; plain
        // commit is asynchronous, hence the looper idle after it.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        ShadowLooper.idleMainLooper();
        activity.getSupportFragmentManager().popBackStackImmediate();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, fragment.groupLayout.getVisibility());

        // The row can only turn GONE if the fragment is still subscribed after the pop; the
        // assertion right after post relies on delivery happening within post.
        AppConfig.showGroup = false;
        try {
            EventBus.getDefault().post(new EmptyPlaceholder());
            assertEquals(View.GONE, fragment.groupLayout.getVisibility());
        } finally {
            // Restored in finally so a failed assertion does not leave the shared flag false for
            // other tests.
            AppConfig.showGroup = true;
        }
    }
}
