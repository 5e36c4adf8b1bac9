/*
 * Signs in through LoginActivity, LoginByCodeActivity and AccountManager.continueLogin against a
 * local SignInServer or a small HttpServer built by answering, then checks the screens and
 * AccountManager's state. AccountManager.getInstance() hands every test the same object, so each
 * test resets its logging-in flag and listeners first and clears the account afterwards. A typical
 * test fills the fields, sleeps CLICK_INTERVAL so the tap is not dropped as a fast click, taps,
 * and then calls waitForSignIn. waitForSignIn idles the main looper until AccountManager stops
 * reporting a sign-in in progress.
 */
package com.elnoren.mobile.study.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import app.account.AccountStorage;
import app.account.UrlConstants;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.signin.SignInServer;
import web.cookie.CookieUtils;

/** Signing in from the sign-in screen against the sign-in stand-in (stubs/server/signin) on this machine. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** The screens ignore a tap that follows the last one within half a second (CommonUtils.isFastClick). */
    private static final long CLICK_INTERVAL = 600;

    /**
     * Created fresh for each test with the default accounts.
     */
    private SignInServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void startSignInServer() throws Exception {
        server = new SignInServer(SignInServer.DEFAULT_ACCOUNTS);
        // start(0) binds a free port and returns the base address that the sign-in URL now points
        // at.
        UrlConstants.setSignInUrl(server.start(0));
        // A sign-in that an earlier test left waiting would keep this one from starting, and the screens of earlier
        // tests (never destroyed) would still hear of this one.
        AccountManager.getInstance().setLoggingIn(false);
        AccountManager.getInstance().listenersByOwner.clear();
    }

    @After
    public void stopAndLogOut() {
        server.stop();
        // Clearing both the stored and the in-memory account leaves the next test signed out.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void anAccountOfTheDataFileSignsInAndTheMeTabShowsItsName() throws Exception {
        // An account from DEFAULT_ACCOUNTS with its password. A successful sign-in leaves the
        // screen finishing.
        LoginActivity login = signIn("13800000001", "study123");
        assertTrue(login.isFinishing());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Tab index 2 is expected to show the signed-in name in tvName.
        tabs.getChildTabViewAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("张晓明", ((TextView) main.findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void afterSigningInFromTheTabScreenItsHomeTabShowsItsPageAtOnce() throws Exception {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        MainTabActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in screen comes over the tab screen, which is stopped until it closes.
        controller.pause().stop();
        assertTrue(signIn("13800000001", "study123").isFinishing());
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // The sign-in rebuilt the tabs; the current one, home, shows its page without another tap.
        assertTrue(main.tabsReset);
        assertTrue(MainTabActivity.getTabHost(main).getFragment(MainTabActivity.TAB_HOME).getView().isShown());
        TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
        // Switching to tab 1 and back to tab 0 checks that the rebuilt tabs still swap their
        // pages.
        tabs.getChildTabViewAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainTabActivity.getTabHost(main).getFragment(MainTabActivity.TAB_MESSAGE).getView().isShown());
        tabs.getChildTabViewAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MainTabActivity.getTabHost(main).getFragment(MainTabActivity.TAB_HOME).getView().isShown());
        controller.pause().stop().destroy();
    }

    @Test
    public void aWrongPasswordShowsTheFailureAndStaysOnTheSignInScreen() throws Exception {
        LoginActivity login = signIn("13800000001", "wrong");
        assertFalse(login.isFinishing());
        // The toast uses a custom view, so its text is read from the message TextView inside it.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.elnoren.library.R.id.message);
        assertEquals("用户名或密码错误", toast.getText().toString());
        // A failed sign-in must leave no account signed in.
        assertFalse(AccountManager.getInstance().isLoggedIn());
    }

    @Test
    public void aPhoneSignsInWithTheCodeSentToIt() throws Exception {
        LoginByCodeActivity byCode = Robolectric.buildActivity(LoginByCodeActivity.class).setup().get();
        ((EditText) byCode.findViewById(R.id.et_account)).setText("13800000002");
        // Waits past the fast-click window so the request-code tap is not ignored.
        Thread.sleep(CLICK_INTERVAL);
        byCode.findViewById(R.id.tv_request_code).performClick();
        // The code is sent off the test thread. Polls up to 600 times, 25 ms apart (about 15 s),
        // until the server has recorded a code for this number.
        for (int i = 0; i < 600 && server.getSentCode("13800000002") == null; i++) {
            Thread.sleep(25);
        }
        ((EditText) byCode.findViewById(R.id.et_code)).setText(server.getSentCode("13800000002"));
        Thread.sleep(CLICK_INTERVAL);
        byCode.findViewById(R.id.btn_login).performClick();
        waitForSignIn();
        assertTrue(byCode.isFinishing());
        assertEquals("李静", AccountManager.getInstance().getCurrentAccount().getName());
    }

    @Test
    public void aFrozenAccountsMessageFromTheServerIsShown() throws Exception {
        // The %s in the first reply is filled with this server's own base address, so the login
        // answer sends the session check back here, where the errorCode -5 reply waits.
        HttpServer frozen = answering("{\"status\":true,\"type\":1,\"url\":\"%s/sso/login\"}",
                "{\"result\":0,\"errorCode\":-5,\"errorMsg\":\"账号已被冻结\"}");
        try {
            LoginActivity login = signIn("13800000001", "study123");
            assertFalse(login.isFinishing());
            TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(com.elnoren.library.R.id.message);
            assertEquals("账号已被冻结", toast.getText().toString());
        } finally {
            frozen.stop(0);
        }
    }

    @Test
    public void aContinuedLoginWhoseAnswerHasNoAccountEndsWhileASwitchIsPending() throws Exception {
        HttpServer empty = answering("{}", "{\"result\":1}");
        try {
            Account account = new Account();
            account.setUid("1001");
            account.setPuid("2002");
            // Signs in this account first so that continueLogin has a current account to continue.
            AccountManager.getInstance().switchAccount(account);
            // The single sign-on cookies of a signed-in user (with three or fewer the login page opens instead).
            for (String cookie : new String[]{"uf=1", "_d=2", "UID=1001", "vc=3"}) {
                CookieUtils.setCookie("https://sso.platform.example/", cookie);
            }
            AccountManager.getInstance().setPendingSwitch(true);
            // With the cookies set, continueLogin goes straight to the session check, whose reply
            // has result 1 but no account.
            AccountManager.getInstance().continueLogin();
            waitForSignIn();
            // Only the session check path may have been requested; a call to the login path would
            // also appear here.
            assertEquals("[/apis/login/userLogin.do]", asked.toString());
            // The sign-in must end rather than stay pending, even though a switch is pending.
            assertFalse(AccountManager.getInstance().isLoggingIn());
        } finally {
            empty.stop(0);
        }
    }

    /** A sign-in server whose login answers the first reply (%s: its own address) and whose session check the second. */
    private HttpServer answering(String login, String session) throws Exception {
        // The base address is built from the bound port before the server starts, so the login
        // reply can name it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path);
            // Paths ending in /v11/loginregister get the login reply with %s replaced by base;
            // every other path gets the session reply.
            byte[] reply = (path.endsWith("/v11/loginregister") ? String.format(login, base) : session)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // Repoints the sign-in URL from the SignInServer started in setup to this server for the
        // rest of the test.
        UrlConstants.setSignInUrl(base);
        return server;
    }

    private static LoginActivity signIn(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Waits past the fast-click window so the login tap counts.
        Thread.sleep(CLICK_INTERVAL);
        login.findViewById(R.id.btn_login).performClick();
        waitForSignIn();
        return login;
    }

    /**
     * Loops up to 600 times, 25 ms apart (about 15 s), while AccountManager reports a sign-in in
     * progress. The last idle runs callbacks posted by the final answer after the flag cleared.
     */
    private static void waitForSignIn() throws InterruptedException {
        // The requests run on okhttp's threads; their answers come back on the main looper.
        for (int i = 0; i < 600 && AccountManager.getInstance().isLoggingIn(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
