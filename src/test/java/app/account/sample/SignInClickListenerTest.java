/*
 * Checks that tapping sign in with only spaces in the account field sets the account hint as the
 * field's error.
 */
package app.account.sample;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.R;
import com.elnoren.study.account.sample.SampleLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SignInClickListenerTest {

    @Test
    public void signInWithABlankAccountAsksForTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        AccountManager.getInstance(app, null);
        SampleLoginActivity activity = Robolectric.buildActivity(SampleLoginActivity.class).setup().get();
        // Spaces alone count as blank, so the click stops at the input check and the hint becomes
        // the error.
        activity.inputView.setText("   ");

        activity.findViewById(R.id.btn_sign_in).performClick();

        assertEquals(activity.getString(R.string.sample_login_account_hint), activity.inputView.getError().toString());
    }
}
