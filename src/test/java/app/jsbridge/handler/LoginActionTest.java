/*
 * Checks that a signed-in user whose page asks, through the JavaScript bridge, to log in with an
 * account key is sent to SimpleCertificationActivity. No CLIENT_LOGIN answer is sent back to the
 * page. setUp swaps the account manager's passport service for one built on the test application,
 * and tearDown restores it and clears the signed-in account.
 */
package app.jsbridge.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.account.AccountStorage;
import app.account.AccountView;
import app.study.mobile.common.bookmark.BookmarkListener;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.SimpleCertificationActivity;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginActionTest {
    /**
     * The service in place before the test, restored in tearDown.
     */
    private AccountView accountScreens;

    @Before
    public void setUp() {
        // The account screens open from this test's application, as AppApplication sets them up.
        AccountManager manager = AccountManager.getInstance(RuntimeEnvironment.getApplication(), null);
        accountScreens = manager.passportService;
        manager.passportService = new BookmarkListener(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Restores the original service so later tests use it.
        AccountManager.getInstance().passportService = accountScreens;
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aSignedInUserAskedForAnUnboundLibraryAccountIsSentToBindItFirst() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // The account has uid, puid and fid set, and no binding for the requested key.
        account.setFid("3003");
        AccountManager.getInstance().switchAccount(account);
        Intent intent = new Intent().putExtra("url", "http://localhost/library");
        WebAppViewerActivity activity = Robolectric.buildActivity(WebAppViewerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = WebAppViewerActivity.accessAppWebView(activity).getWebClient().getWebView();
        WebAppViewerFragment.JsInterfaceBridge bridge = (WebAppViewerFragment.JsInterfaceBridge)
                shadowOf(webView).getJavascriptInterface(WebAppViewerFragment.JS_BRIDGE_NAME);

        // The account key is passed as the page would send it.
        bridge.postNotification("CLIENT_LOGIN", "{\"accountKey\":\"cx_opac\"}");
        shadowOf(Looper.getMainLooper()).idle();

        String js = shadowOf(webView).getLastEvaluatedJavascript();
        // Passes when no script was evaluated or when the last one does not mention CLIENT_LOGIN.
        assertFalse(js != null && js.contains("CLIENT_LOGIN"));
        // The screen is started from the application rather than the activity, so it is read from
        // the application's shadow.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleCertificationActivity.class.getName(), next.getComponent().getClassName());
    }
}
