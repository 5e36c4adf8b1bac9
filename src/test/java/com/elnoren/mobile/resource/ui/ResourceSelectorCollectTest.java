/*
 * Seeds the channel store with a single channel resource for a signed-in account, opens the
 * resource picker in select mode and taps the icon of the first row. The chooser dialog that
 * appears is confirmed with its positive button. The test then waits for a toast, checks its text,
 * and checks that the resource is now in the resource database under the same owner, cataid and
 * key. tearDown destroys the screen and signs the account out.
 */
package com.elnoren.mobile.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.account.AccountStorage;
import app.resource.cache.db.ChannelDao;
import app.resource.cache.db.ResourceDatabase;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A channel's resource in the picker is collected into a chosen folder from its icon (CollectCallback). */
@RunWith(RobolectricTestRunner.class)
public class ResourceSelectorCollectTest {
    private ActivityController<FragmentContainerActivity> controller;

    @After
    public void tearDown() {
        // Null-guarded because the controller is assigned only after the account and store are set
        // up.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theIconOfAChannelResourceCollectsItIntoTheChosenFolder() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account's uid matches the channel's owner, so store queries for the current user
        // find the seeded row.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Resource channel = new Resource();
        channel.setOwner("1001");
        channel.setCataid("100000002");
        channel.setKey("k1");
        channel.setCfid(-1);
        channel.setContent("{\"name\":\"Daily\"}");
        ChannelDao store = ChannelDao.getInstance(RuntimeEnvironment.getApplication());
        // the store outlives a test: what other tests saved for this owner would be listed first
        for (Resource saved : store.queryByUid("1001")) {
            // Each saved row is removed by owner, cataid and key, the same three values that
            // identify it.
            store.deleteResource("1001", saved.getCataid(), saved.getKey());
        }
        // After the clearing loop, this is the only channel resource stored for owner 1001.
        store.saveResource(channel);
        controller = Robolectric.buildActivity(FragmentContainerActivity.class,
                ResourceSelectorFragment.createSelectIntent(RuntimeEnvironment.getApplication(), 0, false)).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.listView);
        // Polls up to 750 times at 20 ms, about 15 seconds, until the adapter holds at least two
        // entries; row 0 is then the one tapped.
        for (int i = 0; i < 750 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // getView with no convertView inflates a fresh row bound to position 0, and its icon
        // carries the collect click.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.iv_icon).performClick();
        // The most recently shown dialog is the chooser; its positive button accepts the folder
        // choice.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(chooser);
        chooser.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any toast, since the collect finishes asynchronously and reports through one.
        for (int i = 0; i < 750 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        // The collected resource is looked up by owner, cataid and key, the same values the
        // channel was saved under.
        assertNotNull(ResourceDatabase.getInstance(RuntimeEnvironment.getApplication()).queryResource("1001", "100000002", "k1"));
    }
}
