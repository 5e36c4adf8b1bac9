/*
 * Tests the group profile footer. The first test points the mobile API base at a closed local port
 * and signs in. It opens GroupProfileFragment for a group whose auth allows dismissal, finds the
 * dismiss button by its text and clicks it, expecting the loading view and the dismiss loader to
 * appear. The second test lays out a bare FooterGroupProfile in a plain Activity and checks that
 * it records its laid-out height in footerHeight.
 */
package app.group.listener2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.account.AccountStorage;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupAuth;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The group profile's dismiss button, shown to those the group lets dismiss it, asks the server to
 * dismiss the group.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupProfileFooterListenerTest {
    private final String host = app.config.ApiUrls.MOBILE_LEARN_URL;

    /** The profile and dismiss requests go to this machine (a closed port), never to the real host. */
    @Before
    public void noRealHost() {
        app.config.ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:1/";
    }

    @After
    public void logOut() {
        // Restored first, because MOBILE_LEARN_URL is a static field and a changed value would
        // reach every later test in the run.
        app.config.ApiUrls.MOBILE_LEARN_URL = host;
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void theDismissButtonStartsTheDismissRequest() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        Group group = new Group();
        group.setId("g1");
        // Gson builds the GroupAuth with only dismiss set to 1; every other permission keeps its
        // default.
        group.setGroupAuth(new Gson().fromJson("{\"dismiss\":1}", GroupAuth.class));
        Intent intent = new Intent().putExtra("fragment", GroupProfileFragment.class.getName()).putExtra("group", group);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GroupProfileFragment fragment = (GroupProfileFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The group's permissions as its loaded profile brings them.
        fragment.footerProfile.setup(group);
        // Matched by the visible text read from the string resource rather than by a view id.
        Button dismiss = findButton(fragment.footerProfile, activity.getString(R.string.topiclist_code_dismissGroup));
        assertNotNull(dismiss);
        assertEquals(View.VISIBLE, dismiss.getVisibility());

        dismiss.performClick();

        // The loading view turning visible is the immediate sign that the click started work; the
        // request itself goes to the closed port.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.viewLoading2).getVisibility());
        // A loader registered under LOADER_DISMISS in the fragment's LoaderManager shows that the
        // click started the dismiss request.
        assertNotNull(fragment.getLoaderManager().getLoader(GroupProfileFragment.LOADER_DISMISS));
    }

    @Test
    public void theFooterKeepsItsHeightOnceLaidOut() {
        // A plain Activity with no account or intent is enough, since the footer is built directly
        // from its constructor.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.elnoren.mobile.group.ui.FooterGroupProfile footer = new com.elnoren.mobile.group.ui.FooterGroupProfile(activity);
        activity.setContentView(footer);
        // Idling the main looper runs the layout pass; before it, the footer has no height yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(footer.getHeight() > 0);
        // footerHeight must equal the measured height once layout is done.
        assertEquals(footer.getHeight(), footer.footerHeight);
    }

    /**
     * Depth-first search in child order that returns the first Button whose text equals text. It
     * returns null when nothing matches, so callers must check, as the test does with
     * assertNotNull.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
