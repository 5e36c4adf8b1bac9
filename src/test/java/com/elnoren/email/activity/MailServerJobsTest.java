/*
 * Runs the mail screens end to end against a GreenMail SMTP and IMAP server on dynamic local ports
 * with two users. Accounts sign in through the real screens: serverSettings fills the bind screen
 * and then the server settings screen with the local hosts and ports, and signIn submits them and
 * builds the home screen from the intent they start. Mail is put on the server with deliver,
 * deliverWithoutMessageId or file. It is read back through a separate JavaMail IMAP store in
 * waitForMails. Background and main-looper work advance through polling loops around idle.
 * startServer and stopServer clear the static singletons and constants that the screens share.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.fragment.EmailPullFragment;
import com.elnoren.email.pulltorefrsh.library.swipemenu.view.SwipeMenuLayout;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jp.wasabeef.richeditor.RichEditor;

import app.email.common.AccountManager2;
import app.email.common.BackgroundExecutor;
import app.email.common.SessionManager;
import app.email.core.cover.AppConstants;
import app.email.core.db.MailDatabase;
import app.email.core.service.MailService;

/** The mail screens against a GreenMail server on 127.0.0.1 with two accounts. */
@RunWith(RobolectricTestRunner.class)
public class MailServerJobsTest {

    /**
     * Each address is also the login name registered with GreenMail, each with its own password.
     */
    private static final String ALICE = "alice@example.test";
    private static final String BOB = "bob@example.test";

    private GreenMail greenMail;
    /**
     * Every controller a test builds and needs torn down, homes and other screens alike.
     * stopServer destroys them in the order they were added.
     */
    private final List<ActivityController<?>> homes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // MailService, MailDatabase, AccountManager2, the AppConstants server infos and mail
        // session, and SessionManager's session are all static. They are cleared before the server
        // starts.
        forget(MailService.class);
        forget(MailDatabase.class);
        AccountManager2.reset();
        AppConstants.receiveServerInfo = null;
        AppConstants.sendServerInfo = null;
        AppConstants.mailSession = null;
        SessionManager.getInstance().setSession(null);
        // dynamicPort picks free ports for the SMTP and IMAP setup, so every connection reads the
        // actual port back from greenMail.
        greenMail = new GreenMail(ServerSetup.dynamicPort(ServerSetupTest.SMTP_IMAP));
        greenMail.start();
        greenMail.setUser(ALICE, ALICE, "alice-pw");
        greenMail.setUser(BOB, BOB, "bob-pw");
    }

    @After
    public void stopServer() throws Exception {
        for (ActivityController<?> home : homes) {
            home.pause().stop().destroy();
        }
        // the mail thread outlives the test: let it run out what this test queued before the server goes
        BackgroundExecutor.mailExecutor.submit(() -> { }).get(60, TimeUnit.SECONDS);
        MailService.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        greenMail.stop();
        forget(MailService.class);
        forget(MailDatabase.class);
        AccountManager2.reset();
    }

    @Test
    public void addingAnAccountWithTheServerSettingsListsItsInbox() throws Exception {
        deliver(ALICE, "First", "one");
        Thread.sleep(1100); // the list orders by the second the mail was sent
        deliver(ALICE, "Second", "two");

        // listOf waits for both mails. The assertions then require the later one at the top.
        EmailPullFragment list = listOf(signIn(ALICE, "alice-pw"), 2);

        assertEquals(AppConstants.FOLDER_INBOX, EmailPullFragment.getFolderName(list));
        assertEquals(2, list.mailAdapter.getCount());
        assertEquals("Second", subjectAt(list, 0));
        assertEquals("First", subjectAt(list, 1));
    }

    @Test
    public void theHomeListsTheInboxAndAFolderRowOfItsMenuShowsThatFoldersList() throws Exception {
        deliver(ALICE, "Hello", "h");
        // file appends a mail straight into the sent folder over IMAP, so that folder has content
        // without anything being sent.
        file(ALICE, "alice-pw", AppConstants.FOLDER_SENT, "Report");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment inbox = listOf(home, 1);
        assertEquals(1, inbox.mailAdapter.getCount());
        assertEquals("Hello", subjectAt(inbox, 0));

        tapMenuRow(home, R.string.sendbox);
        EmailPullFragment sent = listOf(home, 1);
        // Choosing the sent row replaces the fragment. A new EmailPullFragment is shown and the
        // inbox one is no longer added.
        assertTrue(sent != inbox);
        assertFalse(inbox.isAdded());
        assertEquals(AppConstants.FOLDER_SENT, EmailPullFragment.getFolderName(sent));
        assertEquals(1, sent.mailAdapter.getCount());
        assertEquals("Report", subjectAt(sent, 0));
        // The title must follow the chosen folder's label.
        assertEquals(home.getString(R.string.sendbox), home.titleView.getText().toString());
    }

    @Test
    public void theStarRowOfTheMenuListsTheStarredMailsOfTheInbox() throws Exception {
        deliver(ALICE, "Plain", "p");
        file(ALICE, "alice-pw", "INBOX", "Starred");
        // A separate IMAP session sets FLAGGED on the mail with the Starred subject only, and
        // clears it on the other, before the app signs in.
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("127.0.0.1", greenMail.getImap().getPort(), ALICE, "alice-pw");
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_WRITE);
        for (Message message : inbox.getMessages()) {
            message.setFlag(Flags.Flag.FLAGGED, "Starred".equals(message.getSubject()));
        }
        store.close();
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        // Both inbox mails are awaited before the star list is opened.
        listOf(home, 2);

        tapMenuRow(home, R.string.starbox);
        EmailPullFragment starred = listOf(home, 1);
        // The starred list can fill later than the switch, so it is polled up to 200 times until
        // it holds exactly one mail.
        for (int i = 0; i < 200 && starred.mailAdapter.getCount() != 1; i++) {
            idle();
        }
        assertEquals(1, starred.mailAdapter.getCount());
        assertEquals("Starred", subjectAt(starred, 0));
    }

    @Test
    public void aFolderNamedOnTheFolderScreenIsMadeOnTheServerAndTakesAMailMovedFromTheInbox() throws Exception {
        deliver(ALICE, "Timetable", "t");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment inbox = listOf(home, 1);
        tapMenuRow(home, R.string.email_folder);
        // The folder row starts CreateFolderActivity. Its controller is added to homes so
        // stopServer tears it down too.
        ActivityController<CreateFolderActivity> controller =
                Robolectric.buildActivity(CreateFolderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        homes.add(controller);
        CreateFolderActivity folders = controller.get();
        idle();

        // The bar icon opens a popup; its createTv row opens the dialog that asks for the folder
        // name.
        folders.findViewById(R.id.bar_iv_pic).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.createTv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_folder_name)).setText("课程通知");
        dialog.findViewById(R.id.tv_confirm).performClick();
        ListView list = (ListView) folders.findViewById(R.id.lv_folders);
        List<String> names = new ArrayList<>();
        // The new name can show up only after several main-looper passes. Each pass re-renders
        // every row and reads its text1 label, for up to 1500 passes.
        for (int i = 0; i < 1500 && !names.contains("课程通知"); i++) {
            idle();
            names.clear();
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                View view = list.getAdapter().getView(row, null, list);
                names.add(((TextView) view.findViewById(android.R.id.text1)).getText().toString());
            }
        }
        assertTrue(names.contains("INBOX") && names.contains("课程通知"));
        // A separate IMAP session must find the new folder on the server, with no undeleted mail
        // in it.
        assertEquals(0, waitForMails(ALICE, "alice-pw", "课程通知", 0).length);

        // the inbox row swiped open, its 移动, and the new folder picked; a list still refreshing rebinds the row,
        // which shuts its menu, so the swipe is made again until the menu stays open
        SwipeMenuLayout row = null;
        // Each try swipes at the row's vertical middle, from 10 px inside the right edge to x =
        // 10, over 100 ms. It then lets 500 ms of main-looper time pass. At most 20 tries are
        // made, each re-reading the row.
        for (int i = 0; i < 20 && (row == null || !row.isOpen()); i++) {
            // The first child after the header views is the row of the first mail.
            row = (SwipeMenuLayout) inbox.listView.getChildAt(inbox.listView.getHeaderViewsCount());
            float y = row.getTop() + row.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            inbox.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y, 0));
            inbox.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, y, 0));
            inbox.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(row.isOpen());
        ViewGroup menu = row.getMenuView();
        for (int i = 0; i < menu.getChildCount(); i++) {
            ViewGroup button = (ViewGroup) menu.getChildAt(i);
            // Each menu button's last child is its label. Only the button labelled 移动 is clicked.
            if ("移动".equals(((TextView) button.getChildAt(button.getChildCount() - 1)).getText().toString())) {
                button.performClick();
            }
        }
        // The move action starts ChooseFolderActivity from the home. The chooser is built from
        // that intent, and its result code and intent are later fed back with receiveResult.
        Intent choose = shadowOf(home).getNextStartedActivity();
        ChooseFolderActivity chooser = Robolectric.buildActivity(ChooseFolderActivity.class, choose).setup().get();
        // The chooser's content view is the list itself, and each item is a folder name string.
        ListView choices = (ListView) shadowOf(chooser).getContentView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if ("课程通知".equals(choices.getAdapter().getItem(i))) {
                choices.performItemClick(null, i, i);
            }
        }
        shadowOf(home).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        // Read on the server: the moved mail must be in the new folder, and the inbox must hold no
        // undeleted mail.
        assertEquals("Timetable", waitForMails(ALICE, "alice-pw", "课程通知", 1)[0].getSubject());
        assertEquals(0, waitForMails(ALICE, "alice-pw", "INBOX", 0).length);
    }

    @Test
    public void aWrongPasswordShowsTheSignInFailure() throws Exception {
        // The wrong password still reaches the server settings screen; submitting that screen is
        // what must fail.
        AccountServerSettingActivity settings = serverSettings(ALICE, "not-the-password");
        settings.findViewById(R.id.actionbar_tv_send).performClick();

        AlertDialog dialog = null;
        // A ProgressDialog is also an AlertDialog, so polling runs past it until a different alert
        // appears, for up to 1000 passes.
        for (int i = 0; i < 1000 && (dialog == null || dialog instanceof ProgressDialog); i++) {
            idle();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(dialog);
        assertEquals("邮箱账号或密码错误", shadowOf(dialog).getMessage().toString());
        // No next screen may have started, so the user stays on the settings screen.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void openingAMailShowsItsBody() throws Exception {
        deliver(ALICE, "Minutes", "The meeting moves to Friday.");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment list = listOf(home, 1);

        // Header rows come before the adapter's items, so position getHeaderViewsCount() is the
        // first mail; the id 0 is its adapter index.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(EmailDetailActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EmailDetailActivity> detail = Robolectric.buildActivity(EmailDetailActivity.class, intent).setup();
        homes.add(detail);
        // The body loads after setup. The loop waits up to 1000 passes for any text.
        TextView body = (TextView) detail.get().findViewById(R.id.tv_mailcontent);
        for (int i = 0; i < 1000 && body.getText().length() == 0; i++) {
            idle();
        }
        // trim drops whitespace around the plain text before it is compared.
        assertEquals("The meeting moves to Friday.", body.getText().toString().trim());
    }

    @Test
    public void aMailDeletedFromItsDetailScreenLeavesTheInbox() throws Exception {
        deliver(ALICE, "Old news", "n");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment list = listOf(home, 1);
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        ActivityController<EmailDetailActivity> detail =
                Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        homes.add(detail);
        TextView body = (TextView) detail.get().findViewById(R.id.tv_mailcontent);
        for (int i = 0; i < 1000 && body.getText().length() == 0; i++) {
            idle();
        }

        View delete = detail.get().findViewById(R.id.iv_delete);
        // The delete icon must be laid out with a size and be shown, not merely be present in the
        // tree.
        assertTrue(delete.isShown() && delete.getWidth() > 0 && delete.getHeight() > 0);
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waiting for zero undeleted inbox mails gives the delete time to reach the server.
        assertEquals(0, waitForMails(ALICE, "alice-pw", "INBOX", 0).length);
    }

    @Test
    public void aMailDeletedFromItsDetailScreenMakesWayForTheNextMail() throws Exception {
        deliver(ALICE, "Old news", "first body");
        deliver(ALICE, "Older news", "second body");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment list = listOf(home, 2);
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        ActivityController<EmailDetailActivity> detail =
                Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        homes.add(detail);
        TextView body = (TextView) detail.get().findViewById(R.id.tv_mailcontent);
        for (int i = 0; i < 1000 && body.getText().length() == 0; i++) {
            idle();
        }
        // Both mails can carry the same sent second, so which one opens first is not fixed. The
        // opened body is recorded instead.
        String deleted = body.getText().toString().trim();

        detail.get().findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Waits until the server shows one mail left before watching the screen change.
        waitForMails(ALICE, "alice-pw", "INBOX", 1);
        for (int i = 0; i < 1000 && body.getText().toString().trim().equals(deleted); i++) {
            idle();
        }
        // Whichever body was deleted, the other one must be showing now.
        assertEquals(deleted.equals("first body") ? "second body" : "first body", body.getText().toString().trim());
    }

    @Test
    public void aMailStarredOnItsScreenShowsReadAndStarredInTheInboxAndTheStarredListUntilUnstarred() throws Exception {
        // The mail is delivered without a Message-ID header, so starring is tested on such a mail.
        deliverWithoutMessageId(ALICE, "Homework 6", "h");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment inbox = listOf(home, 1);
        // View.VISIBLE is the state the detail screen's star mark must reach after the tap.
        starOnItsScreen(home, inbox, View.VISIBLE);

        View row = inbox.mailAdapter.getView(0, null, inbox.listView);
        // Once read and starred, the row's receiver_iv_blue view must not be visible and its
        // star_email view must be.
        assertFalse(row.findViewById(R.id.receiver_iv_blue).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, row.findViewById(R.id.star_email).getVisibility());
        tapMenuRow(home, R.string.starbox);
        EmailPullFragment starred = (EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home);
        assertEquals(1, starred.mailAdapter.getCount());
        assertEquals("Homework 6", subjectAt(starred, 0));

        // Tapping the star again from the starred list must hide the mark, View.GONE.
        starOnItsScreen(home, starred, View.GONE);
        // Going to the sent box and back replaces the starred fragment, and the new one must be
        // empty.
        tapMenuRow(home, R.string.sendbox);
        tapMenuRow(home, R.string.starbox);
        assertEquals(0, ((EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home)).mailAdapter.getCount());
    }

    @Test
    public void mailsWithoutAMessageIdListOpenAndMoveToTheTrash() throws Exception {
        deliverWithoutMessageId(ALICE, "First", "one");
        Thread.sleep(1100); // the list orders by the second the mail was sent
        deliverWithoutMessageId(ALICE, "Second", "two");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EmailPullFragment list = listOf(home, 2);
        assertEquals(2, list.mailAdapter.getCount());
        assertEquals("Second", subjectAt(list, 0));
        assertEquals("First", subjectAt(list, 1));

        // Header count + 1 is the second row: the older mail First, whose body is one.
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + 1, 1);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<EmailDetailActivity> detail = Robolectric.buildActivity(EmailDetailActivity.class, intent).setup();
        homes.add(detail);
        TextView body = (TextView) detail.get().findViewById(R.id.tv_mailcontent);
        for (int i = 0; i < 1000 && body.getText().length() == 0; i++) {
            idle();
        }
        assertEquals("one", body.getText().toString().trim());

        // With both mails selected, delete followed by confirm must leave two mails in the
        // server's trash folder.
        batchAction(home, R.id.tv_delete, R.id.tv_confirm);
        assertEquals(2, waitForMails(ALICE, "alice-pw", AppConstants.FOLDER_TRASH, 2).length);
    }

    @Test
    public void aWrittenMailReachesTheOtherAccountAndTheSentFolder() throws Exception {
        // No mail is delivered; the account is signed in only so the editor has a sender.
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");

        // as the reading screen opens the editor for an address
        Intent intent = new Intent(home, EditEmailActivity.class);
        // The recipient arrives through the editType and emailAddress extras and is never typed.
        intent.putExtra("editType", 2);
        intent.putExtra("emailAddress", BOB);
        EditEmailActivity editor = Robolectric.buildActivity(EditEmailActivity.class, intent).setup().get();
        ((EditText) editor.findViewById(R.id.write_email_et_subject)).setText("Lunch");
        ((RichEditor) editor.findViewById(R.id.write_email_et_content)).setHtml("At noon?");
        editor.findViewById(R.id.actionbar_tv_send).performClick();

        // Waits up to 10 s for one message to reach the server before any folder is read.
        assertTrue(greenMail.waitForIncomingEmail(10000, 1));
        Message[] inbox = waitForMails(BOB, "bob-pw", "INBOX", 1);
        assertEquals("Lunch", inbox[0].getSubject());
        // The sender must be the signed-in account, and a copy must also land in that account's
        // sent folder.
        assertEquals(ALICE, inbox[0].getFrom()[0].toString());
        assertTrue(GreenMailUtil.getBody(inbox[0]).contains("At noon?"));
        Message[] sent = waitForMails(ALICE, "alice-pw", AppConstants.FOLDER_SENT, 1);
        assertEquals("Lunch", sent[0].getSubject());
    }

    @Test
    public void aDraftTheServerDoesNotTakeKeepsTheEditorOpenAndSaysSo() throws Exception {
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        EditEmailActivity editor = Robolectric.buildActivity(EditEmailActivity.class, new Intent(home, EditEmailActivity.class))
                .setup().get();
        ((EditText) editor.findViewById(R.id.write_email_et_subject)).setText("Plans");
        // the mail server goes away before the draft is kept
        MailService.getInstance(RuntimeEnvironment.getApplication()).disconnect();
        // With the service disconnected and the server stopped, the draft kept below has no server
        // to reach.
        greenMail.stop();

        // The back arrow opens a popup, and its btn_yes asks to keep the draft.
        editor.findViewById(R.id.iv_jiantou).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_yes).performClick();
        // Polls up to 3000 passes until a toast appears or the editor starts finishing, whichever
        // comes first.
        for (int i = 0; i < 3000 && ShadowToast.getTextOfLatestToast() == null && !editor.isFinishing(); i++) {
            idle();
        }
        assertEquals(editor.getString(R.string.email_save_draft_failed), ShadowToast.getTextOfLatestToast());
        // The editor must stay open with the typed subject intact.
        assertFalse(editor.isFinishing());
        assertEquals("Plans", ((EditText) editor.findViewById(R.id.write_email_et_subject)).getText().toString());
    }

    @Test
    public void batchEditingMarksReadStarsAndDeletesOnTheServer() throws Exception {
        deliver(ALICE, "One", "1");
        deliver(ALICE, "Two", "2");
        EmailPullHomeActivity home = signIn(ALICE, "alice-pw");
        listOf(home, 2);

        // Each batchAction opens a new batch screen from the inbox. The flags are then read back
        // from the server.
        batchAction(home, R.id.tv_mark, R.id.tv_mark_read);
        for (Message message : waitForMails(ALICE, "alice-pw", "INBOX", 2)) {
            assertTrue(message.isSet(Flags.Flag.SEEN));
        }
        batchAction(home, R.id.tv_mark, R.id.tv_mark_star);
        for (Message message : waitForMails(ALICE, "alice-pw", "INBOX", 2)) {
            assertTrue(message.isSet(Flags.Flag.FLAGGED));
        }
        batchAction(home, R.id.tv_delete, R.id.tv_confirm);
        // After the delete the inbox must hold no undeleted mail and the trash must hold both.
        assertEquals(0, waitForMails(ALICE, "alice-pw", "INBOX", 0).length);
        assertEquals(2, waitForMails(ALICE, "alice-pw", AppConstants.FOLDER_TRASH, 2).length);
    }

    @Test
    public void thePopupsPickSignsInThePickedAccountListsItsInboxAndSwitchesBack() throws Exception {
        deliver(ALICE, "For Alice", "a");
        deliver(BOB, "For Bob", "b");
        // ALICE signs in and its inbox loads before BOB signs in on a second home.
        listOf(signIn(ALICE, "alice-pw"), 1);
        EmailPullHomeActivity home = signIn(BOB, "bob-pw");
        assertEquals("For Bob", subjectAt(listOf(home, 1), 0));

        EmailPullFragment list = pickInPopup(home, ALICE);
        assertEquals(1, list.mailAdapter.getCount());
        assertEquals("For Alice", subjectAt(list, 0));
        List<String> current = new ArrayList<>();
        for (com.elnoren.email.bean.AccountBind bind : MailDatabase.getInstance().queryBinds(
                SessionManager.getInstance().getStudyUid(home))) {
            current.add(bind.getLoginName() + "=" + bind.getCurrent());
        }
        // The binds of the study account, in query order, must mark ALICE current (1) and BOB not
        // (0) after the pick.
        assertEquals(Arrays.asList(ALICE + "=1", BOB + "=0"), current);

        list = pickInPopup(home, BOB);
        assertEquals(1, list.mailAdapter.getCount());
        assertEquals("For Bob", subjectAt(list, 0));
    }

    @Test
    public void theSwitchAccountPopupShowsTheBoundAccountsRows() throws Exception {
        // A count of 0 makes listOf wait only for the loading dialog to close.
        listOf(signIn(ALICE, "alice-pw"), 0);
        EmailPullHomeActivity home = signIn(BOB, "bob-pw");
        listOf(home, 0);

        home.findViewById(R.id.btnRight).performClick();
        idle();
        ListView users = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.userListLv);
        // The popup's list must be laid out with a height, not merely hold items; the matching row
        // is checked the same way below.
        assertTrue(users.isShown() && users.getHeight() > 0);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            listed.add(((com.elnoren.email.bean.User) users.getAdapter().getItem(i)).getLoginName());
        }
        // Both bound accounts must be listed, in bind order.
        assertEquals(Arrays.asList(ALICE, BOB), listed);
        View shown = null;
        for (int i = 0; i < users.getChildCount(); i++) {
            View row = users.getChildAt(i);
            if (ALICE.equals(((TextView) row.findViewById(R.id.switch_account_textview)).getText().toString())) {
                shown = row;
            }
        }
        assertTrue(shown != null && shown.isShown() && shown.getHeight() > 0);
    }

    @Test
    public void theSwitchScreenSignsInTheOtherAccountAndOpensItsHome() throws Exception {
        listOf(signIn(ALICE, "alice-pw"), 0);
        listOf(signIn(BOB, "bob-pw"), 0);
        org.robolectric.android.controller.ActivityController<SwitchAccountActivity> controller =
                Robolectric.buildActivity(SwitchAccountActivity.class).setup();
        SwitchAccountActivity switcher = controller.get();
        ListView users = (ListView) switcher.findViewById(R.id.userListLv);
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if (ALICE.equals(((com.elnoren.email.bean.User) users.getAdapter().getItem(i)).getLoginName())) {
                users.performItemClick(null, i, i);
            }
        }
        // The item click asks for confirmation; confirming starts the switch.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

        // The switch's store is closed at once; the session answers when it has closed.
        Intent home = waitForStart(switcher);
        assertEquals(EmailPullHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(switcher.isFinishing());
        // AppConstants.CURRENT_ACCOUNT must name the address that was switched to.
        assertEquals(ALICE, AppConstants.CURRENT_ACCOUNT);
        // This controller is not in homes, so it is torn down here.
        controller.pause().stop().destroy();
    }

    /** Puts a mail of the subject into the account's folder on the server, as another mail client would. */
    private void file(String user, String password, String folderName, String subject) throws Exception {
        Session session = Session.getInstance(new Properties());
        Store store = session.getStore("imap");
        store.connect("127.0.0.1", greenMail.getImap().getPort(), user, password);
        Folder folder = store.getFolder(folderName);
        // Missing folders are created first, so any folder name can be given a mail.
        if (!folder.exists()) {
            folder.create(Folder.HOLDS_MESSAGES);
        }
        javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(session);
        message.setFrom(new javax.mail.internet.InternetAddress(user));
        message.setSubject(subject);
        message.setText("sent");
        folder.appendMessages(new Message[] {message});
        store.close();
    }

    /** Taps the account's row in the inbox's switch-user popup and waits for the inbox list that replaces the shown one. */
    private static EmailPullFragment pickInPopup(EmailPullHomeActivity home, String address) {
        // The shown fragment is remembered so the loop below can tell when the switch has replaced
        // it.
        EmailPullFragment shown = (EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home);
        home.findViewById(R.id.btnRight).performClick();
        ListView users = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.userListLv);
        for (int i = 0; i < users.getAdapter().getCount(); i++) {
            if (address.equals(((com.elnoren.email.bean.User) users.getAdapter().getItem(i)).getLoginName())) {
                users.performItemClick(null, i, i);
            }
        }
        // Up to 3000 passes until the home shows a different fragment; listOf then waits for one
        // mail in it.
        for (int i = 0; i < 3000 && EmailPullHomeActivity.getCurrentFragment(home) == shown; i++) {
            idle();
        }
        return listOf(home, 1);
    }

    /** Opens the list's first mail; once it shows and the list has it read, taps its star and goes back. */
    private void starOnItsScreen(EmailPullHomeActivity home, EmailPullFragment list, int starMark) {
        list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
        ActivityController<EmailDetailActivity> detail =
                Robolectric.buildActivity(EmailDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        homes.add(detail);
        TextView body = (TextView) detail.get().findViewById(R.id.tv_mailcontent);
        // Waits for the body and also for the list's first Email to report seen, so the star is
        // tapped only after the read state has reached the list.
        for (int i = 0; i < 1000 && (body.getText().length() == 0
                || !((com.elnoren.email.bean.Email) list.mailAdapter.getItem(0)).isSeen()); i++) {
            idle();
        }
        detail.get().findViewById(R.id.iv_xing).performClick();
        View mark = detail.get().findViewById(R.id.iv_star_flag);
        // starMark is the visibility iv_star_flag must reach: VISIBLE after starring, GONE after
        // unstarring.
        for (int i = 0; i < 1000 && mark.getVisibility() != starMark; i++) {
            idle();
        }
        assertEquals(starMark, mark.getVisibility());
        // btn_cancel leaves the detail screen, and one idle lets the home handle it.
        detail.get().findViewById(R.id.btn_cancel).performClick();
        idle();
    }

    /** Opens the folder menu from the title and taps its row of the label. */
    private static void tapMenuRow(EmailPullHomeActivity home, int label) {
        // Tapping the title opens the folder menu, which is the application's latest popup window.
        home.titleView.performClick();
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_inbox_menu);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Each row is rendered with getView to read its folder_name label, and the rendered
            // row is the view passed to the click.
            View row = menu.getAdapter().getView(i, null, menu);
            if (home.getString(label).equals(((TextView) row.findViewById(R.id.folder_name)).getText().toString())) {
                menu.performItemClick(row, i, i);
            }
        }
    }

    /** Opens batch editing from the folder menu, selects every mail and runs the menu's action. */
    private void batchAction(EmailPullHomeActivity home, int button, int action) throws Exception {
        tapMenuRow(home, R.string.batch_editing);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BatchEditingEmailActivity.class.getName(), intent.getComponent().getClassName());
        BatchEditingEmailActivity batch = Robolectric.buildActivity(BatchEditingEmailActivity.class, intent).setup().get();
        // Waits for two rows, because every caller has exactly two mails in the inbox.
        for (int i = 0; i < 1000 && BatchEditingEmailActivity.getAdapter(batch).getCount() < 2; i++) {
            idle();
        }
        assertEquals(2, BatchEditingEmailActivity.getAdapter(batch).getCount());
        // tv_allSelect must select every row, so two selected emails are required.
        batch.findViewById(R.id.tv_allSelect).performClick();
        assertEquals(2, BatchEditingEmailActivity.getAdapter(batch).getSelectedEmails().size());
        batch.findViewById(button).performClick();
        Dialog actions = ShadowDialog.getLatestDialog();
        actions.findViewById(action).performClick();
        // The batch screen finishing is the sign that the action ran, so polling stops on it.
        for (int i = 0; i < 1000 && !batch.isFinishing(); i++) {
            idle();
        }
        assertTrue(batch.isFinishing());
    }

    /** Types the address and password on the bind screen; its sign-in by the domain fails, so the server settings open. */
    private AccountServerSettingActivity serverSettings(String address, String password) {
        // A new bind screen is built for each call. The intent it starts decides which screen is
        // next.
        Activity bind = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ((EditText) bind.findViewById(R.id.et_account)).setText(address);
        ((EditText) bind.findViewById(R.id.et_password)).setText(password);
        bind.findViewById(R.id.bt_bind).performClick();
        // waitForStart polls up to 3000 passes for the screen that bt_bind starts.
        Intent next = waitForStart(bind);
        assertEquals(AccountServerSettingActivity.class.getName(), next.getComponent().getClassName());

        AccountServerSettingActivity settings = Robolectric.buildActivity(AccountServerSettingActivity.class, next).setup().get();
        ((CheckBox) settings.findViewById(R.id.cb_receiver_ssl)).setChecked(false);
        ((CheckBox) settings.findViewById(R.id.cb_send_ssl)).setChecked(false);
        ((EditText) settings.findViewById(R.id.et_receiver_server)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.et_receiver_server_port)).setText(String.valueOf(greenMail.getImap().getPort()));
        ((EditText) settings.findViewById(R.id.et_send_server)).setText("127.0.0.1");
        ((EditText) settings.findViewById(R.id.et_send_server_port)).setText(String.valueOf(greenMail.getSmtp().getPort()));
        // SSL is off for both servers, and both hosts are the local machine with the ports
        // GreenMail picked.
        return settings;
    }

    /**
     * Submits the filled server settings and builds the home from the intent they start. The home
     * goes into homes for teardown.
     */
    private EmailPullHomeActivity signIn(String address, String password) {
        AccountServerSettingActivity settings = serverSettings(address, password);
        settings.findViewById(R.id.actionbar_tv_send).performClick();
        Intent home = waitForStart(settings);
        assertEquals(EmailPullHomeActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<EmailPullHomeActivity> controller = Robolectric.buildActivity(EmailPullHomeActivity.class, home).setup();
        homes.add(controller);
        return controller.get();
    }

    /** The folder list the home shows (EmailPullFragment), once its loading dialog is closed and it holds count mails. */
    private static EmailPullFragment listOf(EmailPullHomeActivity home, int count) {
        EmailPullFragment list = (EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home);
        // The current fragment is re-read on every pass because the home can replace it. The loop
        // stops once resDialog is null and at least count mails are listed, or after 3000 passes.
        for (int i = 0; i < 3000 && (list.resDialog != null || list.mailAdapter.getCount() < count); i++) {
            idle();
            list = (EmailPullFragment) EmailPullHomeActivity.getCurrentFragment(home);
        }
        return list;
    }

    private static String subjectAt(EmailPullFragment list, int position) {
        // Renders the row and reads its subject text as the user would see it.
        View row = list.mailAdapter.getView(position, null, list.listView);
        return ((TextView) row.findViewById(R.id.receiver_email_subject)).getText().toString();
    }

    private static Intent waitForStart(Activity activity) {
        Intent next = null;
        // Up to 30 s: under a loaded machine the closing store can answer late.
        for (int i = 0; i < 3000 && next == null; i++) {
            idle();
            // getNextStartedActivity removes the intent it returns, so it is read once per pass
            // and kept once found.
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    /**
     * Runs queued main-looper work, then sleeps 10 ms so background threads can post more. An
     * interrupt fails the test.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private void deliver(String to, String subject, String body) {
        // GreenMail's helper sends a plain-text mail through the server's own SMTP setup.
        GreenMailUtil.sendTextEmail(to, "carol@example.test", subject, body, greenMail.getSmtp().getServerSetup());
    }

    /** Sends a mail as a plain SMTP client would, with no Message-ID header. */
    private void deliverWithoutMessageId(String to, String subject, String body) throws Exception {
        // Overriding updateMessageID with an empty body stops JavaMail from adding the Message-ID
        // header when the message is saved before sending.
        MimeMessage message = new MimeMessage(GreenMailUtil.getSession(greenMail.getSmtp().getServerSetup())) {
            @Override
            protected void updateMessageID() {
            }
        };
        message.setFrom(new InternetAddress("carol@example.test"));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }

    /** The mails of the folder as a mail client sees them, once it holds the count given (or 10 s passed). */
    private Message[] waitForMails(String user, String password, String folderName, int count) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("imap");
        store.connect("127.0.0.1", greenMail.getImap().getPort(), user, password);
        Folder folder = store.getFolder(folderName);
        // Polls up to 300 times, 50 ms apart, until the folder exists and holds count undeleted
        // mails. After that it goes on regardless, and the caller's assertion reports any
        // difference.
        for (int i = 0; i < 300 && (!folder.exists() || countUndeleted(folder) != count); i++) {
            Thread.sleep(50);
        }
        folder.open(Folder.READ_ONLY);
        // Only mails not flagged DELETED are returned, because deleted ones stay in an IMAP folder
        // until it is expunged.
        Message[] messages = folder.search(new javax.mail.search.FlagTerm(new Flags(Flags.Flag.DELETED), false));
        for (Message message : messages) {
            // Flags and content are loaded while the folder is open, so callers can read them from
            // the returned messages.
            message.getFlags();
            message.getContent();
        }
        return messages;
    }

    /**
     * Opens the folder and always closes it without expunging, so it can be opened again on the
     * next poll.
     */
    private static int countUndeleted(Folder folder) throws Exception {
        folder.open(Folder.READ_ONLY);
        try {
            return folder.search(new javax.mail.search.FlagTerm(new Flags(Flags.Flag.DELETED), false)).length;
        } finally {
            folder.close(false);
        }
    }

    /**
     * Sets the static instance field to null, so the next getInstance call creates a new
     * singleton.
     */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
