/*
 * Robolectric tests of the screen that turns picked contacts into a chat. Each test signs in a
 * fake account by replacing AccountManager's currentAccount and passes the picked persons in a
 * SelPersonInfo under "selPersonInfo". Every built controller is recorded so tearDown can destroy
 * it and restore the account captured when the test object was made. With one person the screen
 * must finish at once with RESULT_OK and start a chat titled with that person's name. With two
 * persons it asks the learning API to create a group, answered here by a local server, and must
 * end its wait and finish.
 */
package com.elnoren.mobile.chat.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;
import com.sun.net.httpserver.HttpServer;

import app.config.ApiUrls;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CreateChatOrAddMemberActivityTest {

    /**
     * Captured when JUnit creates the test instance, before the test body replaces it, so tearDown
     * can put the original value back.
     */
    private final Account account = AccountManager.getInstance().currentAccount;
    /**
     * Every controller a test builds goes in here, including those whose activity has already
     * finished, so none of them survive into the next test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        AccountManager.getInstance().currentAccount = account;
    }

    @Test
    public void onePickedPersonOpensTheChatWithHimAndTheScreenReturnsOk() {
        Account user = new Account();
        user.setUid("u51");
        user.setPuid("p51");
        AccountManager.getInstance().currentAccount = user;
        ContactPersonInfo person = new ContactPersonInfo();
        person.setUid("u72");
        person.setName("Li Lei");
        ArrayList<ContactPersonInfo> persons = new ArrayList<>();
        persons.add(person);

        // the intent ConversationListFragment.startCreateChat sends for the picked persons
        SelPersonInfo selPersonInfo = new SelPersonInfo();
        selPersonInfo.setStaticPersonData(persons);
        Bundle args = new Bundle();
        args.putParcelable("selPersonInfo", selPersonInfo);
        ActivityController<CreateChatOrAddMemberActivity> create = Robolectric.buildActivity(
                CreateChatOrAddMemberActivity.class, new Intent().putExtras(args)).setup();
        controllers.add(create);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(create.get().isFinishing());
        // The single-person path has to set RESULT_OK before finishing, so the caller that opened
        // it sees success.
        assertEquals(Activity.RESULT_OK, shadowOf(create.get()).getResultCode());

        Intent next = shadowOf(create.get()).getNextStartedActivity();
        assertEquals(ChattingActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is built into a real ChattingActivity to prove it carries what the
        // chat needs to show the picked person's name as its title.
        ActivityController<ChattingActivity> chat = Robolectric.buildActivity(ChattingActivity.class, next).setup();
        controllers.add(chat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Li Lei", ((TextView) chat.get().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    public void aCreatedGroupReplyWithoutTheGroupEndsTheWaitAndTheScreen() throws Exception {
        Account user = new Account();
        user.setUid("u51");
        user.setPuid("p51");
        AccountManager.getInstance().currentAccount = user;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The reply has result 1 but no group data, the case the test name describes: the screen
        // must still hide pbWait and finish instead of waiting forever.
        final byte[] answer = "{\"result\":1}".getBytes(StandardCharsets.UTF_8);
        server.createContext("/apis/createChatGroups", exchange -> {
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        String host = ApiUrls.MOBILE_LEARN_URL;
        // The shared static base URL is pointed at the local server here and restored in finally.
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            ArrayList<ContactPersonInfo> persons = new ArrayList<>();
            // Two persons make this the group path, unlike the single-person chat in the test
            // above.
            for (String uid : new String[]{"u72", "u73"}) {
                ContactPersonInfo person = new ContactPersonInfo();
                person.setUid(uid);
                person.setName("Li " + uid);
                persons.add(person);
            }
            SelPersonInfo selPersonInfo = new SelPersonInfo();
            selPersonInfo.setStaticPersonData(persons);
            Bundle args = new Bundle();
            args.putParcelable("selPersonInfo", selPersonInfo);
            ActivityController<CreateChatOrAddMemberActivity> create = Robolectric.buildActivity(
                    CreateChatOrAddMemberActivity.class, new Intent().putExtras(args)).setup();
            controllers.add(create);
            // The create request runs off the main thread, so polling up to 600 times at 25 ms
            // gives the activity about 15 seconds to finish.
            for (int i = 0; i < 600 && !create.get().isFinishing(); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTrue(create.get().isFinishing());
            assertEquals(View.GONE, create.get().findViewById(R.id.pbWait).getVisibility());
        } finally {
            ApiUrls.MOBILE_LEARN_URL = host;
            server.stop(0);
        }
    }
}
