package com.elnoren.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.elnoren.mobile.R;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import action.PersonCenterFragment;
import app.account.verify.UserNameGuard;

/** The account screens that the person center and the user-name check open, for a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void thePersonCentersTopRowOpensTheSignedInPersonsProfile() {
        signIn("Li Lei");
        FragmentActivity host = build(FragmentActivity.class, new Intent());
        PersonCenterFragment center = PersonCenterFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        center.topProfileLayout.performClick();

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonProfileActivity.class.getName(), intent.getComponent().getClassName());
        PersonProfileActivity profile = build(PersonProfileActivity.class, intent);
        assertEquals("Li Lei", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void anAccountWithoutANameMustCompleteItBeforeGoingOn() throws Exception {
        signIn("");
        Activity host = build(Activity.class, new Intent());
        assertFalse(UserNameGuard.checkUserNameComplete(host, true));

        CompleteUserNameActivity complete = build(CompleteUserNameActivity.class, shadowOf(host).getNextStartedActivity());
        complete.onBackPressed();
        assertFalse(complete.isFinishing());
        complete.nameEdit.setText("Han Meimei");
        complete.findViewById(R.id.btn_save_user_name).performClick();
        assertTrue(complete.isFinishing());
        for (int i = 0; i < 500 && !"Han Meimei".equals(AccountManager.getInstance().getCurrentAccount().getName()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Han Meimei", AccountManager.getInstance().getCurrentAccount().getName());
    }

    private static void signIn(String name) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setName(name);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
