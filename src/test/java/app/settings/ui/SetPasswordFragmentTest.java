/*
 * Opens AppSettingActivity and clicks its modify-password row. It then builds the
 * SwipeBackFragmentContainerActivity itself from the recorded intent, since Robolectric only
 * records started activities. The first test checks the screen's title, the visible old-password
 * row and the toast shown when submitting with nothing typed. The second logs an account in and
 * submits a confirmation that differs from the new password. tearDown destroys both activities and
 * clears the account held by the AccountManager singleton, so it does not reach other tests.
 */
package app.settings.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.main.branch.AppSettingActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordFragmentTest {

    private ActivityController<AppSettingActivity> settings;
    private ActivityController<SwipeBackFragmentContainerActivity> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        settings.pause().stop().destroy();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void settingsPasswordRowOpensTheChangeWhichAsksForTheOldPassword() {
        settings = Robolectric.buildActivity(AppSettingActivity.class).setup();
        settings.get().findViewById(R.id.tv_modify_pwd).performClick();
        // The click only records this intent; it is passed to buildActivity to bring up the
        // password screen.
        Intent next = shadowOf(settings.get()).getNextStartedActivity();

        screen = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, next).setup();
        // Lets the container finish posted work, such as adding its fragment, before its views are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SwipeBackFragmentContainerActivity activity = screen.get();
        assertEquals(activity.getString(R.string.my_modify_message),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        // The old-password row is shown, so this screen is the change-password variant that asks
        // for the current password.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llOldPwd).getVisibility());

        activity.findViewById(R.id.btnSetPwd).performClick();
        // With every field empty, the old password is the first thing checked; the toast text is
        // compared literally.
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmationThatDiffersFromTheNewPasswordIsRefused() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setPhone("13800000000");
        // The account goes on the shared singleton before the screens are built, so they see a
        // logged-in user.
        AccountManager.getInstance().currentAccount = account;
        settings = Robolectric.buildActivity(AppSettingActivity.class).setup();
        settings.get().findViewById(R.id.tv_modify_pwd).performClick();
        screen = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class,
                shadowOf(settings.get()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SwipeBackFragmentContainerActivity activity = screen.get();
        ((EditText) activity.findViewById(R.id.etAccount_oldPwd)).setText("old123");
        ((EditText) activity.findViewById(R.id.etNewPwd)).setText("new123");
        ((EditText) activity.findViewById(R.id.etNewPwd2)).setText("new124");

        activity.findViewById(R.id.btnSetPwd).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        // The waiting view stays hidden, so the mismatch is refused without entering the waiting
        // state.
        assertEquals(View.GONE, activity.findViewById(R.id.vWaiting).getVisibility());
    }
}
