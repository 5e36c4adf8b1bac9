/*
 * Runs EmailPullHomeActivity with an inbox and a trash EmailPullFragment attached, against a local
 * server socket saved as the account's IMAP host. Every connection the app opens bumps a counter,
 * and the test measures reloads by how far that count climbs. setUp clears the MailService and
 * MailDatabase singletons, the account manager and the session, so no earlier state is reused. It
 * then stores the account name in preferences and its server entry through ServerDao. tearDown
 * destroys the activity first and then undoes the same setup. waitFor polls the counter and both
 * fragments' listReady flags, idling the main looper between sleeps.
 */
package com.elnoren.email.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.elnoren.email.activity.EmailPullHomeActivity;
import com.elnoren.email.bean.ServerInfo;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.email.common.AccountManager2;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;
import app.email.core.db.MailDatabase;
import app.email.core.service.MailService;
import app.email.dao.ServerDao;

/** A mail moved in one folder's list makes the other folders' lists load again from the server. */
@RunWith(RobolectricTestRunner.class)
public class EmailPullFragmentRefreshTest {

    private static final String ACCOUNT = "alice@example.test";

    private ServerSocket server;
    /**
     * Atomic because the accepter thread increments it while the test thread reads it.
     */
    private final AtomicInteger connections = new AtomicInteger();
    private ActivityController<EmailPullHomeActivity> home;

    @Before
    public void setUp() throws Exception {
        forget(MailService.class);
        forget(MailDatabase.class);
        AccountManager2.reset();
        SessionManager.getInstance().setSession(null);
        // The account's IMAP server: it counts each connection and closes it at once.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accepter = new Thread(new Runnable() {
            @Override
            public void run() {
                // Closing the socket makes accept throw, which ends the loop through the catch.
                while (!server.isClosed()) {
                    // try-with-resources closes each accepted socket at once, so every client sees
                    // its connection dropped straight away.
                    try (Socket socket = server.accept()) {
                        connections.incrementAndGet();
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        });
        // A daemon thread cannot keep the JVM alive if the socket is never closed.
        accepter.setDaemon(true);
        accepter.start();
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the account name is in place before the activity reads
        // it.
        app.getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit().putString("sp_userName", ACCOUNT).commit();
        ServerInfo info = new ServerInfo();
        info.setLoginName(ACCOUNT);
        info.setPassword("pw");
        info.setServerName("127.0.0.1");
        // The port comes from the socket, so the app's connections reach this counter.
        info.setPort(server.getLocalPort());
        info.setProtocol("imap");
        new ServerDao(app).saveServer(info);
    }

    @After
    public void tearDown() throws Exception {
        if (home != null) {
            // Lifecycle steps run in reverse order, so the activity stops cleanly before its
            // singletons are cleared.
            home.pause().stop().destroy();
        }
        server.close();
        RuntimeEnvironment.getApplication().getSharedPreferences("spConfigInfo", Context.MODE_PRIVATE).edit().clear().commit();
        forget(MailService.class);
        forget(MailDatabase.class);
        AccountManager2.reset();
    }

    @Test
    public void aMailMovedInTheInboxReloadsTheTrashList() throws Exception {
        home = Robolectric.buildActivity(EmailPullHomeActivity.class).setup();
        EmailPullFragment inbox = EmailPullFragment.newInstance(AppConstants.FOLDER_INBOX);
        EmailPullFragment trash = EmailPullFragment.newInstance(AppConstants.FOLDER_TRASH);
        home.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, inbox).add(android.R.id.content, trash).commitNow();
        // The home's own list and both folders' lists ask the server once each.
        waitFor(inbox, trash, 3);
        // Snapshot taken after the initial loads, so only connections caused by the move are
        // counted.
        int before = connections.get();
        // After its first load the trash list shows no load-more footer.
        assertEquals(0, trash.listView.getFooterViewsCount());

        // What MoveMailTask hands the inbox's handler when the server moved the mail.
        inbox.actionHandler.obtainMessage(AppConstants.MSG_MOVE_OK).sendToTarget();
        // The move is expected to bring at least two new connections and both lists ready again.
        waitFor(inbox, trash, before + 2);

        // At least, not exactly, because further reloads may add more connections.
        assertTrue(connections.get() >= before + 2);
        // The trash list went into its reload, with its load-more footer back.
        assertEquals(1, trash.listView.getFooterViewsCount());
    }

    private void waitFor(EmailPullFragment a, EmailPullFragment b, int count) throws InterruptedException {
        // Capped at 200 rounds of 25 ms, about 5 s; the loop keeps waiting while the count is
        // short or either list is not ready.
        for (int i = 0; i < 200 && (connections.get() < count || !a.listReady || !b.listReady); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Shared by setUp and tearDown; it only works for classes holding a static field named
     * instance.
     */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
