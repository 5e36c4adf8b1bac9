/*
 * Covers UserRemarkActivity for a signed-in account: saving a typed remark, and a backspace in the
 * label input. The test object registers on the default EventBus, and onFriendInfo keeps the last
 * ContactPersonHolder posted. The first test waits for that holder, then reads its puid and alias.
 * Teardown unregisters from the bus, destroys the activity and clears the account singleton, so
 * neither the subscriber nor the account reaches later tests.
 */
package com.elnoren.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.account.AccountStorage;
import app.contacts.holder.ContactPersonHolder;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A saved remark is announced to the lists that show the contact (FriendInfoChangedEvent, a ContactPersonHolder). */
@RunWith(RobolectricTestRunner.class)
public class UserRemarkActivityTest {
    private ActivityController<UserRemarkActivity> controller;
    /**
     * Set by onFriendInfo on the thread that posts the event, and polled by the test until it is
     * no longer null.
     */
    public ContactPersonHolder heard;

    @Subscribe
    public void onFriendInfo(ContactPersonHolder holder) {
        heard = holder;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void savingTheRemarkTellsTheListsOfTheNewName() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        // Registered before the activity is built, so any holder the screen posts is heard.
        EventBus.getDefault().register(this);
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("7");
        person.setPuid("77");
        person.setName("Bo");
        Bundle args = new Bundle();
        args.putParcelable("person", person);
        controller = Robolectric.buildActivity(UserRemarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRemarkActivity.class).putExtra("args", args)).setup();
        UserRemarkActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.et_remark)).setText("Uncle Bo");
        activity.findViewById(R.id.btn_right).performClick();
        // Up to 750 rounds, each sleeping 20 ms and advancing the main looper by 20 ms so delayed
        // posts also run; about 15 seconds in all.
        for (int i = 0; i < 750 && heard == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }

        // The posted holder must carry the contact's puid 77 and the typed remark as its alias.
        assertEquals("77", heard.getPersonInfo().getPuid());
        assertEquals("Uncle Bo", heard.getPersonInfo().getAlias());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneBackspaceOverATypedLetterKeepsTheLabelBeforeIt() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("77");
        Bundle args = new Bundle();
        args.putParcelable("person", person);
        controller = Robolectric.buildActivity(UserRemarkActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserRemarkActivity.class).putExtra("args", args)).setup();
        UserRemarkActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText input = LabelView.getInputView(activity.selectedLabelView);
        input.setText("Classmates");
        // Pressing done commits Classmates as a label, and the input is then looked up again from
        // selectedLabelView rather than reused.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        input = LabelView.getInputView(activity.selectedLabelView);
        input.setText("x");
        input.setSelection(1);
        // With the text x and the cursor after it, one delete press (down then up) must remove
        // only x. The committed Classmates label must stay as the first child row.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

        assertEquals("", input.getText().toString());
        View row = activity.selectedLabelView.getChildAt(0);
        assertTrue("the label row is gone", row instanceof ViewGroup);
        assertEquals("Classmates", ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString());
    }
}
