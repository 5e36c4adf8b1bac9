/*
 * Drives the person-center screen from its QR icon to the user's QR-code page. A verified account
 * is placed on AccountManager, and PersonCenterFragment is hosted in a bare activity. The QR icon
 * opens a dialog whose profile action starts a new activity. That activity is then built from the
 * captured intent and checked for the school name and a QR image. tearDown dismisses the dialog,
 * destroys both activities and resets the shared account state.
 */
package app.login.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import action.PersonCenterFragment;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.group.UserProfile;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QrCodeFragmentTest {

    private ActivityController<FragmentActivity> host;
    private ActivityController<SwipeBackFragmentContainerActivity> screen;

    @After
    public void tearDown() {
        ShadowDialog.getLatestDialog().dismiss();
        // Resets the singleton flags the test set, so later tests start without a verified,
        // signed-in account.
        AccountManager.getInstance().verified = false;
        screen.pause().stop().destroy();
        host.pause().stop().destroy();
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theProfileCardOfTheQrIconOpensTheUsersQrCodePage() throws Exception {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setSchoolname("North School");
        // The account and the verified flag are written straight onto the singleton, so the
        // fragment sees a signed-in, verified user; the school name set here is what the QR page
        // must show.
        AccountManager.getInstance().currentAccount = account;
        AccountManager.getInstance().verified = true;
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        PersonCenterFragment fragment = PersonCenterFragment.newInstance();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // userProfile is set by hand after the fragment's view is created and the looper is idled,
        // so the QR click finds a profile object.
        fragment.userProfile = new UserProfile();
        // Lets wall-clock time pass before the click, in addition to idling the looper.
        Thread.sleep(600);

        fragment.qrCodeView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_profile_action).performClick();
        // The profile action only starts an activity, so the intent is taken from the host's
        // shadow and used to build the container activity for real.
        Intent next = shadowOf(host.get()).getNextStartedActivity();
        screen = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();

        SwipeBackFragmentContainerActivity page = screen.get();
        assertEquals("North School", ((TextView) page.findViewById(R.id.tvUnitName)).getText().toString());
        assertNotNull(((ImageView) page.findViewById(R.id.ivQRCode)).getDrawable());
    }
}
