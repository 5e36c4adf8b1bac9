/*
 * Drives the settings, add-account, delete-account, folder chooser and search screens, with two
 * mail accounts bound to one study account. Screens are created through build, which keeps every
 * controller at the head of a list. Navigation is followed by taking the next started intent with
 * next and handing it to the following build. bindTwoAccounts resets MailDatabase and
 * AccountManager2, switches the study account to uid 1001, and stores one server record and one
 * bind per address. close destroys the controllers newest first and clears the stored account and
 * both singletons.
 */
package com.elnoren.email.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.bean.User;
import com.elnoren.study.account.model.Account;
import app.account.AccountStorage;
import com.elnoren.study.account.AccountManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.email.common.AccountManager2;
import app.email.core.db.MailDatabase;
import app.email.dao.AccountDao;
import app.email.dao.ServerDao;

/** The mail screens that the settings, the folder chooser and the search open, with two accounts bound to the study account. */
@RunWith(RobolectricTestRunner.class)
public class EmailScreensTest {

    /**
     * Newest first, because build inserts at index 0. close therefore destroys screens in the
     * reverse of their creation order.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void bindTwoAccounts() throws Exception {
        forget(MailDatabase.class);
        // The database singleton is dropped and AccountManager2 reset before any bind is written,
        // so the two binds go into a new database instance.
        AccountManager2.reset();
        Account account = new Account();
        account.setUid("1001");
        // The study uid set here is the same 1001 that bind writes into each AccountBind.
        AccountManager.getInstance(RuntimeEnvironment.getApplication(), null).switchAccount(account);
        bind("alice@example.test");
        bind("bob@example.test");
    }

    @After
    public void close() throws Exception {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // Undoes the switchAccount of the setup, both in storage and in the in-memory current
        // account.
        AccountStorage.clear(AccountManager.getInstance().application);
        AccountManager.getInstance().currentAccount = null;
        forget(MailDatabase.class);
        AccountManager2.reset();
    }

    @Test
    public void tappingAnAccountOpensItsPersonalSettings() {
        // the inbox menu's "setting" row (FolderItemClickListener) starts SettingActivity with this plain intent
        SettingActivity settings = build(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ListView list = (ListView) settings.findViewById(R.id.setting_lv);
        // Two rows, one per bound account. Position 1, tapped below, holds the second address.
        assertEquals(2, list.getAdapter().getCount());

        // performItemClick with a null view fires the list's item listener as a tap on row 1
        // would.
        list.performItemClick(null, 1, 1);
        EmailPersonalSettingActivity personal = build(EmailPersonalSettingActivity.class, next(settings));
        // The login name is read from the first child of the layout under android.R.id.content.
        LinearLayout content = (LinearLayout) ((android.view.ViewGroup) personal.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("bob@example.test", ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void addAccountOpensTheBindScreenThatWaitsForAddressAndPassword() {
        SettingActivity settings = build(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.seting_add_account).performClick();
        AddAccountActivity add = build(AddAccountActivity.class, next(settings));
        Button bind = (Button) add.findViewById(R.id.bt_bind);

        ((EditText) add.findViewById(R.id.et_account)).setText("carol@example.test");
        // With only the address typed the bind button stays disabled. It must enable once the
        // password is filled in too.
        assertFalse(bind.isEnabled());
        ((EditText) add.findViewById(R.id.et_password)).setText("secret");
        assertTrue(bind.isEnabled());
    }

    @Test
    public void deleteAccountRemovesTheSelectedAccount() throws Exception {
        SettingActivity settings = build(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.seting_delete_account).performClick();
        DeleteAccountActivity delete = build(DeleteAccountActivity.class, next(settings));
        // The delete screen starts with the first bound account selected, so confirming must leave
        // only the other.
        assertEquals("alice@example.test", DeleteAccountActivity.getSelectedUser(delete).getLoginName());

        delete.findViewById(R.id.actionbar_tv_send).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ListView list = (ListView) delete.findViewById(R.id.userListLv);
        // The deletion completes after the click. The loop polls every 20 ms, up to 500 times
        // (about 10 s), while the list still shows both rows.
        for (int i = 0; i < 500 && list.getAdapter().getCount() == 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("bob@example.test", ((User) list.getAdapter().getItem(0)).getLoginName());
    }

    @Test
    public void afterEveryAccountIsDeletedTheSettingsListIsEmpty() throws Exception {
        SettingActivity settings = build(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        ActivityController<?> settingsController = controllers.get(0);
        settings.findViewById(R.id.seting_delete_account).performClick();
        // The settings screen is paused and stopped while the delete screen works. The final
        // assertion then checks what it lists after it comes back to the foreground.
        settingsController.pause().stop();
        DeleteAccountActivity delete = build(DeleteAccountActivity.class, next(settings));
        ListView deleteList = (ListView) delete.findViewById(R.id.userListLv);
        // left is the number of rows that must remain after each deletion: 1 on the first pass,
        // then 0. Each pass waits until the list has shrunk to that count.
        for (int left = 1; left >= 0; left--) {
            delete.findViewById(R.id.actionbar_tv_send).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
            for (int i = 0; i < 500 && deleteList.getAdapter().getCount() > left; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertEquals(0, deleteList.getAdapter().getCount());

        // restart and then resume bring the settings screen back, as returning from the delete
        // screen would. It must then list no accounts.
        settingsController.restart().resume();
        assertEquals(0, ((ListView) settings.findViewById(R.id.setting_lv)).getAdapter().getCount());
    }

    @Test
    public void chooseFolderHandsTheChosenFolderBack() throws Exception {
        saveMail("kept", "Work");
        // the intent EmailPullFragment.chooseFolder sends for the mail at list position 5 (its swipe menu needs a mail server)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseFolderActivity.class);
        intent.putExtra("emailType", "INBOX");
        intent.putExtra("Position", 5);
        ChooseFolderActivity chooser = build(ChooseFolderActivity.class, intent);
        ListView list = (ListView) ((android.view.ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        // Five folder rows are expected, with the folder of the saved mail at index 4.
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Work", list.getAdapter().getItem(4));

        list.performItemClick(null, 4, 4);
        // Picking a row must finish the chooser with RESULT_FOLDER_CHOSEN. The result carries the
        // folder name under folderInfo and the Position extra unchanged (5 in, 5 out).
        assertTrue(chooser.isFinishing());
        assertEquals(ChooseFolderActivity.RESULT_FOLDER_CHOSEN, shadowOf(chooser).getResultCode());
        assertEquals("Work", shadowOf(chooser).getResultIntent().getStringExtra("folderInfo"));
        assertEquals(5, shadowOf(chooser).getResultIntent().getIntExtra("Position", -1));
    }

    @Test
    public void aSearchResultOpensTheMailsDetail() throws Exception {
        saveMail("Budget plan", "INBOX");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putExtra(SearchActivity.EXTRA_EMAIL_TYPE, "INBOX");
        SearchActivity search = build(SearchActivity.class, intent);
        EditText keyword = (EditText) search.findViewById(R.id.search_et);
        keyword.setText("Budget");
        // IME_ACTION_SEARCH sent to onEditorAction acts like pressing the keyboard's search key
        // after typing.
        keyword.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) search.findViewById(R.id.search_lv);
        // Results appear after the search runs. The list is polled every 20 ms, up to 500 times,
        // while it is empty.
        for (int i = 0; i < 500 && results.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.getAdapter().getCount());

        // The row view rendered by the adapter is passed to the click, where the other tests pass
        // null.
        results.performItemClick(results.getAdapter().getView(0, null, results), 0, 0);
        EmailDetailActivity detail = build(EmailDetailActivity.class, next(search));
        TextView subject = (TextView) detail.findViewById(R.id.tv_mailsubject);
        // The detail screen fills its subject after setup, so the loop waits until the text is
        // non-empty.
        for (int i = 0; i < 500 && subject.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Budget plan", subject.getText().toString());
    }

    /**
     * Stores one parsed plain-text mail in the named folder of the local database. The fixed sent
     * date makes every run store the same mail.
     */
    private static void saveMail(String subject, String folder) throws Exception {
        javax.mail.internet.MimeMessage message = new javax.mail.internet.MimeMessage(
                javax.mail.Session.getInstance(new java.util.Properties()));
        message.setFrom(new javax.mail.internet.InternetAddress("carol@example.test"));
        message.setRecipients(javax.mail.Message.RecipientType.TO, "alice@example.test");
        message.setSubject(subject);
        message.setSentDate(new java.util.Date(1700000000000L));
        message.setText("body");
        new app.email.dao.MailDao(RuntimeEnvironment.getApplication()).saveParsedMails(
                java.util.Collections.singletonList(new com.elnoren.email.service.MailParser(message, 3, true)), folder);
    }

    /**
     * Builds the server config for the address with AccountManager2.buildConfig and saves it. It
     * then saves a bind that links study uid 1001, the server's uid and the login name. getUid is
     * read after saveServer, so the bind carries the uid the record holds once saved.
     */
    private void bind(String address) {
        ServerInfo server = AccountManager2.buildConfig(address, "pw");
        new ServerDao(RuntimeEnvironment.getApplication()).saveServer(server);
        AccountBind bind = new AccountBind();
        bind.setStudyUid("1001");
        bind.setUid(server.getUid());
        bind.setLoginName(address);
        new AccountDao(RuntimeEnvironment.getApplication()).saveBind(bind);
    }

    /**
     * setup runs create, start and resume. The main looper is then drained so posted work has run
     * before the activity is returned.
     */
    private <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(0, controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Takes the intent the activity last started and fails the test if it started none.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /**
     * Sets the static instance field to null, which drops the singleton so the next getInstance
     * call begins again.
     */
    private static void forget(Class<?> singleton) throws Exception {
        Field instance = singleton.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
