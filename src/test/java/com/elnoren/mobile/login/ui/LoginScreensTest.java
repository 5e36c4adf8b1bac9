/*
 * Exercises the account screens for an account put in place by signIn. It covers the person
 * center's profile row, the profile's avatar sheet and cache clearing, the forced completion of an
 * empty user name, and the invite-code screens. Each screen is made by build, and the next one is
 * built from the intent the previous one started, read from its shadow. Teardown destroys the
 * built activities, wipes the stored and current account, restores the shared learn URL and stops
 * the local HTTP server that one test starts.
 */
package com.elnoren.mobile.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.R;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.account.model.AccountInfo;
import com.elnoren.study.account.model.CxOpac;

import app.config.ApiUrls;
import app.invitecode.InviteCodeManager;
import com.elnoren.mobile.study.home.InviteCodeResultData;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import action.PersonCenterFragment;
import app.account.verify.UserNameGuard;
import app.study.mobile.common.bookmark.BookmarkListener;

/** The account screens that the person center and the user-name check open, for a signed-in account. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreensTest {

    /**
     * Controllers of every built activity, newest first, so teardown destroys screens in reverse
     * order of creation.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final String learnUrl = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;

    @After
    public void close() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // AccountManager is a singleton that outlives each test, so its stored account and
        // currentAccount are cleared to keep one test's sign-in from reaching the next.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        ApiUrls.MOBILE_LEARN_URL = learnUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void thePersonCentersTopRowOpensTheSignedInPersonsProfile() {
        signIn("Li Lei");
        FragmentActivity host = build(FragmentActivity.class, new Intent());
        PersonCenterFragment center = PersonCenterFragment.newInstance();
        // commitNow adds the fragment at once, so topProfileLayout exists before it is clicked.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, center).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        center.topProfileLayout.performClick();

        // The intent the click queued on the host is used to build the profile, which must show
        // the signed-in name.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonProfileActivity.class.getName(), intent.getComponent().getClassName());
        PersonProfileActivity profile = build(PersonProfileActivity.class, intent);
        assertEquals("Li Lei", ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void theProfilesAvatarRowOpensItsSheet() {
        signIn("Li Lei");
        PersonProfileActivity profile = build(PersonProfileActivity.class, new Intent());
        profile.findViewById(R.id.rl_avatar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is the latest popup shown in the application, and its content must hold the
        // take-photo entry.
        PopupWindow sheet = shadowOf(profile.getApplication()).getLatestPopupWindow();
        assertTrue(sheet.isShowing());
        assertNotNull(sheet.getContentView().findViewById(R.id.tvTakePhoto));
    }

    @Test
    public void theProfilesClearCacheEmptiesTheCacheAndSaysSoInChinese() throws Exception {
        signIn("Li Lei");
        PersonProfileActivity profile = build(PersonProfileActivity.class, new Intent());
        File cached = new File(profile.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        profile.findViewById(R.id.rl_clear_cache).performClick();
        // Waits up to 750 rounds of 20 ms, about 15 seconds, for the first toast, idling the main
        // looper each round. After that the file must be gone and the toast must carry the Chinese
        // done message.
        for (int i = 0; i < 750 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(cached.exists());
        assertEquals("清除完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAccountWithoutANameMustCompleteItBeforeGoingOn() throws Exception {
        // An empty name makes checkUserNameComplete return false and start
        // CompleteUserNameActivity, whose intent is picked up next.
        signIn("");
        Activity host = build(Activity.class, new Intent());
        assertFalse(UserNameGuard.checkUserNameComplete(host, true));

        CompleteUserNameActivity complete = build(CompleteUserNameActivity.class, shadowOf(host).getNextStartedActivity());
        // Back is pressed before a name is typed and must not close the screen, so the name cannot
        // be skipped.
        complete.onBackPressed();
        assertFalse(complete.isFinishing());
        complete.nameEdit.setText("Han Meimei");
        complete.findViewById(R.id.btn_save_user_name).performClick();
        assertTrue(complete.isFinishing());
        // The screen finishes at once on save, but the stored name may change later, so the loop
        // waits up to 500 rounds of 20 ms, about 10 seconds.
        for (int i = 0; i < 500 && !"Han Meimei".equals(AccountManager.getInstance().getCurrentAccount().getName()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Han Meimei", AccountManager.getInstance().getCurrentAccount().getName());
    }

    @Test
    public void anInviteCodeAskingForAValueSendsTheTypedValueWithTheCode() throws Exception {
        // A CopyOnWriteArrayList because the server's handler thread adds query strings while the
        // test thread reads them.
        List<String> asked = new CopyOnWriteArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/apis/verifyInviteCode", exchange -> {
            asked.add(exchange.getRequestURI().getQuery());
            byte[] body = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        signIn("Li Lei");
        InviteCodeResultData data = new InviteCodeResultData();
        data.setDes("Your student number");
        data.setField("Student number");
        data.setInvitecode("ABC123");
        Activity host = build(Activity.class, new Intent());
        // showCompleteInfo starts CompleteValueActivity for a result, with des as its title and
        // field as the hint of its input.
        InviteCodeManager.getInstance().showCompleteInfo(host, data);
        shadowOf(Looper.getMainLooper()).idle();

        CompleteValueActivity complete = build(CompleteValueActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("Your student number", complete.titleView.getText().toString());
        assertEquals("Student number", complete.valueEdit.getHint().toString());
        complete.valueEdit.setText("S1234");
        complete.submitButton.performClick();
        for (int i = 0; i < 500 && !complete.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(complete.isFinishing());
        // The recorded query must carry both the invite code and the typed value, and the query
        // itself is the failure message.
        assertTrue(asked.get(0), asked.get(0).contains("invitecode=ABC123") && asked.get(0).contains("completeValue=S1234"));
    }

    @Test
    public void anInviteCodeOfAnotherUnitAsksToVerifyAnAccountThere() {
        signIn("Li Lei");
        Account unit = new Account();
        unit.setUid("3003");
        unit.setSchoolname("North Middle School");
        Activity host = build(Activity.class, new Intent());
        InviteCodeManager.getInstance().startValidation(host, unit, 0, "ABC123");

        ValidInvitationCodeActivity verify = build(ValidInvitationCodeActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("North Middle School",
                ((TextView) verify.findViewById(R.id.tvInviteCodeUnit)).getText().toString());
        // Leaving by the back button must finish the screen with RESULT_CANCELED.
        verify.findViewById(R.id.btnBack).performClick();
        assertTrue(verify.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).getResultCode());
    }

    @Test
    public void verifyingAUnitAccountOpensItsLoginWithTheTypedAccountAndPassword() {
        signIn("Li Lei");
        CxOpac opac = new CxOpac();
        // The verify click fills these placeholders. Here ${uname} becomes s1234 and ${pwd} pw5678
        // from the typed fields, ${ppfid} becomes the unit's fid 500 and ${dxfid} its dxfid 600,
        // and invitecode=ABC123 is added after them, as the last assertion expects.
        opac.setBoundUrl("http://127.0.0.1/bind?uname=${uname}&pwd=${pwd}&fid=${ppfid}&dxfid=${dxfid}");
        AccountInfo info = new AccountInfo();
        info.setCx_opac(opac);
        AccountManager.getInstance().getCurrentAccount().setAccountInfo(info);
        Account unit = new Account();
        unit.setFid("500");
        unit.setDxfid("600");
        unit.setSchoolname("North Middle School");
        Activity host = build(Activity.class, new Intent());
        InviteCodeManager.getInstance().startValidation(host, unit, 1, "ABC123");
        ValidInvitationCodeActivity verify = build(ValidInvitationCodeActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);

        // The account manager outlives each test's application; its login page opens from this one.
        ((BookmarkListener) AccountManager.getInstance().passportService).application = verify.getApplication();
        ((EditText) verify.findViewById(R.id.etAccount)).setText("s1234");
        ((EditText) verify.findViewById(R.id.etPassword)).setText("pw5678");
        verify.findViewById(R.id.btnVerify).performClick();
        Intent login = shadowOf(verify.getApplication()).getNextStartedActivity();
        // The click may start several activities through the application, so started intents are
        // skipped until one carries certificationUrl.
        while (!login.hasExtra("certificationUrl")) {
            login = shadowOf(verify.getApplication()).getNextStartedActivity();
        }
        String url = login.getStringExtra("certificationUrl");
        assertTrue(url, url.startsWith("http://127.0.0.1/bind?uname=s1234&pwd=pw5678&fid=500&dxfid=600&invitecode=ABC123"));
    }

    /**
     * Signs in an account with uid 1001, puid 2002 and the given name. getInstance receives this
     * test's application before switchAccount runs.
     */
    private static void signIn(String name) {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        account.setName(name);
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
    }

    /**
     * Builds and fully starts an activity, puts its controller at the front of the list for
     * teardown, and idles the main looper so posted start-up work has run before the activity is
     * returned.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }
}
