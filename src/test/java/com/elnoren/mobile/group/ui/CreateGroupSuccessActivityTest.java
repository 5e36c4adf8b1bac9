package com.elnoren.mobile.group.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.account.AccountStorage;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * After a group is made, its maker invites persons picked from the contacts: the pick opens the contacts,
 * and the persons picked are counted and sent to the group.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupSuccessActivityTest {
    @After
    public void logOut() {
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void pickedPersonsAreInvited() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        Intent intent = new Intent().putExtra("groupInfo", group);
        CreateGroupSuccessActivity activity = Robolectric.buildActivity(CreateGroupSuccessActivity.class, intent).setup().get();

        activity.findViewById(R.id.btnInvite).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(AllPersonSearchActivity.class.getName(), pick.getComponent().getClassName());

        ArrayList<ContactPersonInfo> persons = new ArrayList<>();
        persons.add(new ContactPersonInfo());
        persons.add(new ContactPersonInfo());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedItems", persons));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.create_group_invited_count, 2),
                ((TextView) activity.findViewById(R.id.tvCount)).getText().toString());
        // No server here: the invite comes back failed, and says why.
        String said = ShadowToast.getTextOfLatestToast();
        assertTrue(said.equals(activity.getString(R.string.message_add_user_error))
                || said.equals(activity.getString(R.string.message_no_network)));
    }
}
