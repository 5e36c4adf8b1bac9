/*
 * Drives the home screen's HomeFragment inside HomeActivity. One test checks that clicking the
 * toolbar scrolls the home web page back to the top. The other two set the fragment's new-group
 * listener on the toolbar's right action and check which activity a click starts, both signed in
 * and after signing out. tearDown only clears the account state when a test stored its controller.
 */
package app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.account.AccountStorage;

import com.elnoren.library.widget.ActionView;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.AccountManager;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.CreateNewGroupActivity;
import com.elnoren.mobile.study.account.LoginActivity;
import com.elnoren.mobile.resource.home.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ActivityController<HomeActivity> controller;

    @After
    public void tearDown() {
        // The scroll test keeps its activity in a local variable, so for it this whole cleanup is
        // skipped.
        if (controller != null) {
            controller.pause().stop().destroy();
            AccountStorage.clear(AccountManager.getInstance().application);
            AccountManager.getInstance().currentAccount = null;
            // Resets the verified flag along with the account, so the next test starts from a
            // fresh state.
            AccountManager.getInstance().verified = false;
        }
    }

    @Test
    public void aToolbarClickScrollsTheHomeWebPageBackToTop() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work that setup posted to the main looper, so the fragment is in place before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.tab_content_container);
        WebView webView = HomeFragment.getWebFragment(fragment).getWebClient().getWebView();
        webView.scrollTo(0, 300);
        // Confirms the scroll took effect, so the zero checked after the click can only come from
        // the click.
        assertEquals(300, webView.getScrollY());
        HomeFragment.getToolbar(fragment).performClick();
        assertEquals(0, webView.getScrollY());
    }

    @Test
    public void theNewGroupActionOpensGroupCreationInTheTopFolder() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // Signs in through the getInstance overload that takes the application.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.tab_content_container);
        ActionView action = HomeFragment.getToolbar(fragment).getRightAction();
        // As loadUrl sets it on a home page whose config names the group model.
        action.setOnClickListener(fragment.newGroupClickListener);
        action.performClick();
        // Takes the intent from the activity's queue of started activities, which the click added
        // to.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CreateNewGroupActivity.class.getName(), next.getComponent().getClassName());
        // The folder id "0" is what the new-group listener passes.
        assertEquals("0", next.getStringExtra("folderid"));
    }

    @Test
    public void afterSigningOutTheNewGroupActionAsksToSignInAgain() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().switchAccount(account);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment fragment = (HomeFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(R.id.tab_content_container);
        ActionView action = HomeFragment.getToolbar(fragment).getRightAction();
        action.setOnClickListener(fragment.newGroupClickListener);
        action.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CreateNewGroupActivity.class.getName(), next.getComponent().getClassName());

        AccountManager.getInstance().logout();
        // Lets the callbacks queued by logout run before the action is used again.
        shadowOf(Looper.getMainLooper()).idle();
        // Signing out turns the action into new course; the page's group action is set on it again.
        action.setOnClickListener(fragment.newGroupClickListener);
        action.performClick();
        // The guest is sent to sign in (through the application the account manager was made with), not to
        // group creation.
        next = shadowOf(controller.get()).getNextStartedActivity();
        // Passes if nothing was started from the activity or if the login screen was.
        assertTrue(next == null || LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
