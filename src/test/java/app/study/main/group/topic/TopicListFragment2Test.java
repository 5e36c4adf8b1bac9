/*
 * Hosts TopicListFragment2 in a bare FragmentActivity, with a group and a folder passed as
 * Parcelable arguments and an account set as current. It checks that the title shows the folder's
 * name and that the left button finishes the host. logOut clears the account from the
 * AccountManager singleton so later tests start logged out.
 */
package app.study.main.group.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopicListFragment2Test {

    @After
    public void logOut() {
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void folderListShowsTheFolderNameAndBackClosesIt() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account goes on the shared singleton before the fragment is added.
        AccountManager.getInstance().currentAccount = account;
        Group group = new Group();
        group.setId("g1");
        group.setName("Maths");
        TopicFolder folder = new TopicFolder();
        folder.setName("Homework");
        Bundle args = new Bundle();
        args.putParcelable("group", group);
        args.putParcelable("folder", folder);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TopicListFragment2 fragment = new TopicListFragment2();
        fragment.setArguments(args);
        // commitNow runs the transaction synchronously, so the fragment's views exist on the next
        // line without idling the looper.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // The title is the folder's "Homework", not the group's "Maths".
        assertEquals("Homework", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        activity.findViewById(R.id.btnLeft).performClick();
        assertTrue(activity.isFinishing());
    }
}
