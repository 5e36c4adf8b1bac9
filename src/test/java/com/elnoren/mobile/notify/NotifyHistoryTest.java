/*
 * Checks the notice send history end to end. Sending a notice saves one history entry for each
 * receiver. The receiver picker lists saved entries under a section tag, and tapping a row returns
 * that target. The stick button marks the entry as common, and the delete button removes it from
 * the database and the list. Every test signs in as user 1001 and shares one NotifyHistoryDao.
 * Teardown empties the history table and restores the API URL and the account state, so tests do
 * not see each other's rows.
 */
package com.elnoren.mobile.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.account.AccountStorage;
import app.config.ApiUrls;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.SelReceiverActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import notify.history.db.NotifyHistoryDao;
import notify.history.db.NotifyHistoryTable;

/**
 * A sent notice keeps its receivers in the send history; the receiver picker lists them, a tapped
 * one is picked, and its buttons make it a common target or delete it.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyHistoryTest {
    /**
     * The URL is captured when the instance is built, before any test changes it, and tearDown
     * restores it.
     */
    private final String host = ApiUrls.MOBILE_LEARN_URL;
    private HttpServer server;
    private ActivityController<?> controller;
    private NotifyHistoryDao dao;

    @Before
    public void signIn() {
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        // switchAccount makes 1001 the current user, which the history rows are keyed by.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        dao = new NotifyHistoryDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ApiUrls.MOBILE_LEARN_URL = host;
        if (server != null) {
            server.stop(0);
        }
        // All history rows are deleted because the database outlives a single test; the helper is
        // closed after that.
        dao.dbHelper.getWritableDatabase().delete(NotifyHistoryTable.tableName, null, null);
        dao.dbHelper.close();
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
    }

    @Test
    public void aSentNoticeKeepsItsReceiversInTheHistory() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only the send endpoint is served; its reply carries result 1 and a message id, which the
        // editor treats as a successful send.
        server.createContext("/apis/sendNotice", exchange -> {
            byte[] body = "{\"result\":1,\"msg\":{\"id\":7}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        ApiUrls.MOBILE_LEARN_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ActivityController<CreateNoticeActivity2> editor = Robolectric.buildActivity(CreateNoticeActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class)).setup();
        controller = editor;
        CreateNoticeActivity2 activity = editor.get();
        ContactPersonInfo person = new ContactPersonInfo();
        person.setPuid("3003");
        person.setName("Han Mei");
        // recipientInput is static on the activity class, so the receivers are added through the
        // class rather than the instance.
        CreateNoticeActivity2.recipientInput.addItem(person);
        Group group = new Group();
        group.setId("55");
        group.setName("Chess club");
        CreateNoticeActivity2.recipientInput.addItem(group);
        activity.titleEdit.setText("Sports day");

        activity.findViewById(R.id.btn_submit).performClick();
        // Success is detected by the editor finishing; the loop waits up to 750 × 20 ms = 15 s
        // while idling the looper for callbacks.
        for (int i = 0; i < 750 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<String> kept = new ArrayList<>();
        // Entries are flattened to "type:id" strings: the person keeps its puid 3003 with type 3,
        // and the group keeps its id 55 with type 1.
        for (NotifyHistory history : dao.listByUserSorted("1001", 0)) {
            kept.add(history.getTargetType() + ":" + history.getId());
        }
        assertEquals(2, kept.size());
        assertTrue(kept.contains("3:3003"));
        assertTrue(kept.contains("1:55"));
    }

    /**
     * Seeds one person entry for user 1001 with notify type 0, then opens the picker with the same
     * notify type so that the row is listed.
     */
    private SelReceiverActivity openPicker() {
        NotifyHistory history = new NotifyHistory();
        history.setUserId("1001");
        history.setId("3003");
        history.setTargetType(3);
        history.setJson("{\"puid\":\"3003\",\"name\":\"Han Mei\"}");
        history.setUpdateTime(100);
        // The seeded entry has useType unset, so it starts in the recent section.
        dao.saveHistory(history);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelReceiverActivity.class);
        intent.putExtra("notifyType", 0);
        ActivityController<SelReceiverActivity> picker = Robolectric.buildActivity(SelReceiverActivity.class, intent).setup();
        controller = picker;
        // Idling lets the picker finish loading the history into its list.
        shadowOf(Looper.getMainLooper()).idle();
        return picker.get();
    }

    /**
     * A ListView only creates children during layout, so it is measured and laid out first; the
     * 4000 px height makes room for every row. Children are indexed from the first visible
     * position, so that position is subtracted from the adapter position.
     */
    private static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void aTappedHistoryRowPicksItsTarget() {
        SelReceiverActivity activity = openPicker();
        ListView list = activity.historyListView;
        // Adapter position 1 holds the section tag and position 2 holds the seeded person row;
        // position 0 is not inspected here.
        assertEquals(activity.getString(R.string.notice_history_recent),
                ((TextView) row(list, 1).findViewById(R.id.tv_tag)).getText().toString());
        View row = row(list, 2);
        assertEquals("Han Mei", ((TextView) row.findViewById(R.id.tvHistory)).getText().toString());

        // The click is sent with position 2 and id 2, matching the row fetched above.
        list.performItemClick(row, 2, 2);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The picked target comes back as a list of ContactPersonInfo, rebuilt with the entry's
        // puid.
        ArrayList<ContactPersonInfo> picked = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectedPersonItems");
        assertEquals("3003", picked.get(0).getPuid());
    }

    @Test
    public void theRowButtonsMakeACommonTargetAndDeleteIt() {
        SelReceiverActivity activity = openPicker();
        ListView list = activity.historyListView;

        // Sticking the row sets its use type to 1 in the database, which moves it under the common
        // section tag.
        row(list, 2).findViewById(R.id.tvStick).performClick();

        assertEquals(1, dao.findHistory("1001", "3003", 3, 0).getUseType());
        // Each check calls row() again, since the list may rebuild its children after the adapter
        // changes.
        assertEquals(activity.getString(R.string.notice_history_common),
                ((TextView) row(list, 1).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("取消常用", ((TextView) row(list, 2).findViewById(R.id.tvStick)).getText().toString());

        row(list, 2).findViewById(R.id.tvDelete).performClick();

        // After the delete the user has no stored history, and the list keeps a single item.
        assertEquals(0, dao.listByUser("1001", 0).size());
        assertEquals(1, list.getCount());
    }
}
