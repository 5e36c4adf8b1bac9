/*
 * Signs in to two mailboxes through BindAccountLoader against a GreenMail IMAP server on a free
 * port, then checks the bound accounts stored in MailDatabase. Before and after each test the
 * database singleton and AccountManager2 are reset, so binds from one test do not carry into the
 * next. The loader's session factory is replaced by one that points each session it creates at the
 * local server.
 */
package app.email.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import app.email.common.AccountManager2;
import app.email.common.MailAccount;
import app.email.common.SessionManager;
import app.email.core.db.MailDatabase;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.mail.MessagingException;
import javax.mail.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The loader's sign-in against a GreenMail IMAP server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountLoaderTest {

    private static final String ALICE = "alice@example.test";
    private static final String BOB = "bob@example.test";

    private GreenMail greenMail;

    @Before
    public void startServer() throws Exception {
        forgetDatabase();
        AccountManager2.reset();
        // dynamicPort picks a free port; signIn reads it back through getImap().
        greenMail = new GreenMail(ServerSetupTest.IMAP.dynamicPort());
        greenMail.start();
        // Each user's login is the address itself.
        greenMail.setUser(ALICE, ALICE, "alice-pw");
        greenMail.setUser(BOB, BOB, "bob-pw");
    }

    @After
    public void stopServer() throws Exception {
        greenMail.stop();
        forgetDatabase();
        AccountManager2.reset();
    }

    private static void forgetDatabase() throws Exception {
        // Clears the private static instance so the next getInstance builds a fresh database.
        Field instance = MailDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Signs in with binding; the address's own server is this machine's GreenMail. */
    private void signIn(String address, String password) {
        BindAccountLoader loader = new BindAccountLoader(RuntimeEnvironment.getApplication(), address, password, true);
        loader.sessionFactory = new MailAccount() {
            @Override
            public Session createSession(ServerInfo info) throws MessagingException {
                // Whatever server the loader chose for the address is overwritten before the
                // session is built.
                info.setServerName("127.0.0.1");
                info.setPort(greenMail.getImap().getPort());
                info.setConnectionType(0);
                return super.createSession(info);
            }
        };
        // A null result means the sign-in failed.
        assertNotNull(loader.loadInBackground());
    }

    @Test
    public void signingInAgainKeepsTheAccountsPlaceAmongTheBoundOnes() {
        signIn(ALICE, "alice-pw");
        signIn(BOB, "bob-pw");
        // Alice signs in a second time, after Bob.
        signIn(ALICE, "alice-pw");

        List<String> bound = new ArrayList<>();
        for (AccountBind bind : MailDatabase.getInstance().queryBinds(
                SessionManager.getInstance().getStudyUid(RuntimeEnvironment.getApplication()))) {
            bound.add(bind.getLoginName() + "=" + bind.getCurrent());
        }
        // Alice stays first and is marked current (1), and Bob stays second with 0. Signing in
        // again must neither move her nor add a row.
        assertEquals(Arrays.asList(ALICE + "=1", BOB + "=0"), bound);
    }
}
