/*
 * Exercises MessageCenterActivity and the MessageListFragment it hosts. One test waits for the
 * category load to fail and show the loading-failed text. The others store messages through
 * MessageSubmitTask, place a list fragment for one category into flContainer by hand, and check
 * the rows, the sign-in prompt, or the screen that a message opens. The signed-in account is
 * global, so the test that signs in signs out again in a finally block.
 */
package com.elnoren.mobile.messagecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.message.task.MessageListFragment;
import app.message.task.MessageSubmitTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Test
    public void theCategoriesFailingToLoadAreReported() throws Exception {
        // The test depends on the category load failing; it then waits for tvStatus to show
        // loading_failed.
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        TextView status = (TextView) activity.findViewById(R.id.tvStatus);
        String failed = activity.getString(com.fanzhou.R.string.loading_failed);
        // Polls up to 1500 times, 20 ms apart (about 30 s), idling the main looper each time,
        // until the status shows the failure text.
        for (int i = 0; i < 1500 && !failed.equals(status.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(failed, status.getText().toString());
    }

    /**
     * Builds a list fragment for one category, passed as the Serializable "category" argument, and
     * swaps it into flContainer. commitNow attaches the fragment at once, and the idle then runs
     * what its creation posted.
     */
    private MessageListFragment showCategory(MessageCenterActivity activity, MessageCategory category) {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void aCategoryListsTheStoredMessages() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        MessageProfile profile = new MessageProfile();
        profile.setId("m1");
        // The category id 3 matches the category shown below, and the uid is the current
        // account's, so the fragment lists this message.
        profile.setCataid(3);
        profile.setTitle("Library closes early");
        // An unread value of 1 should make the row's unread marker visible.
        profile.setUnread(1);
        profile.setUid(AccountManager.getInstance().getAccount().getUid());
        new MessageSubmitTask(activity).insertProfile(profile);
        MessageCategory category = new MessageCategory();
        category.setId(3);
        category.setName("Library");

        MessageListFragment fragment = showCategory(activity, category);

        ListView listView = (ListView) activity.findViewById(R.id.elvMessage);
        // Row 0 is built straight from the fragment's adapter.
        View row = fragment.adapter.getView(0, null, listView);
        assertEquals("Library closes early", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ivUnread).getVisibility());
    }

    @Test
    public void aCategoryNeedingAnAccountAsksToSignIn() {
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        MessageCategory category = new MessageCategory();
        category.setId(4);
        // The category needs a login and no one is signed in. The fragment must show unloginView
        // and leave its adapter null.
        category.setNeedLogin(1);
        MessageListFragment fragment = showCategory(activity, category);
        assertTrue(AccountManager.getInstance().isLoggedOut());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.unloginView).getVisibility());
        assertEquals(null, fragment.adapter);
    }

    @Test
    public void aMessageOpensAfterSigningInToItsCategory() {
        ActivityController<MessageCenterActivity> controller = Robolectric.buildActivity(MessageCenterActivity.class).setup();
        MessageCenterActivity activity = controller.get();
        MessageCategory category = new MessageCategory();
        category.setId(4);
        category.setNeedLogin(1);
        showCategory(activity, category);
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account is switched after the fragment is already shown; the pause and resume below
        // then refresh the screen.
        AccountManager.getInstance().switchAccount(account);
        try {
            MessageProfile profile = new MessageProfile();
            profile.setId("m4");
            profile.setCataid(4);
            profile.setTypeid(7);
            profile.setTitle("Reading week");
            profile.setUid("1001");
            MessageSubmitTask dao = new MessageSubmitTask(activity);
            dao.insertProfile(profile);
            MessageBody body = new MessageBody();
            body.setMsgId("m4");
            // The body's content is a URL, and opening the message should start the web app
            // viewer.
            body.setBody("{\"content\":\"http://127.0.0.1/week\"}");
            dao.insertBody(body);
            // Pausing and resuming the activity, then idling, gives the visible fragment the
            // chance to reload with the signed-in account and the stored message.
            controller.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();

            ListView listView = (ListView) activity.findViewById(R.id.elvMessage);
            // The list can hold items that are not a MessageProfile; the loop takes the first
            // position that is one.
            int position = 0;
            while (!(listView.getItemAtPosition(position) instanceof MessageProfile)) {
                position++;
            }
            // The click passes its position to the list's item click handling, and no row view is
            // given.
            listView.performItemClick(null, position, 0);

            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebAppViewerActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            // Signs out even when an assertion fails, so the next test does not start signed in.
            AccountManager.getInstance().logout();
        }
    }
}
