/*
 * Shows the current mail account's mail list for one folder and lets the user change that folder
 * or switch to another bound account. The activity keeps the chosen folder name and a filter: 0
 * for a plain folder, 1 for starred, 2 for unread. The title's folder menu changes them through
 * the static show methods, and onFolderSelected then swaps in an EmailPullFragment for the folder
 * that shownFolder resolves. Switching accounts goes through SwitchAccountLoginTask and comes back
 * through onAccountSwitched or onSwitchFailed. On any failure the empty view shows a load error
 * until the next showFolder hides it.
 */
package com.elnoren.email.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.EmailEntry;
import com.elnoren.email.fragment.EmailPullFragment;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.mobile.R;

import app.email.common.AccountManager2;
import app.email.core.cover.AppConstants;
import app.email.common.SessionManager;
import app.email.dao.AccountDao;
import app.email.listener.AccountSelectedListener;
import app.email.listener.ArrowResetListener;
import app.email.listener.FolderItemClickListener;
import app.email.listener.InitHomeTask;
import app.email.listener.SwitchAccountLoginTask;
import app.email.popup.InboxMenuPopup;
import app.email.popup.SwitchUserPopup;
import app.email.common.PreferenceStore;
import app.email.core.service.MailService;
import app.email.dao.ServerDao;

/**
 * 邮箱首页：当前邮箱账号（AppConstants.CURRENT_ACCOUNT）的一个文件夹（先是收件箱）的邮件列表
 * （EmailPullFragment），标题打开的文件夹菜单换成所选文件夹的列表。
 */
public class EmailPullHomeActivity extends FragmentActivity {

    /**
     * Public, and it is both the folder title and the anchor under which both popups drop down.
     */
    public TextView titleView;
    private TextView emptyView;
    private MailService mailService;
    /** The server folder the list shows, and whether only starred (1) or unread (2) mails of it. */
    private String folderName = AppConstants.FOLDER_INBOX;
    /**
     * Set only by selectFolder; shownFolder reads it to choose between the stored starred or
     * unread name and folderName.
     */
    private int filter;
    /**
     * Handed to InboxMenuPopup each time the title is tapped; only showInbox and showUnreadBox
     * change it.
     */
    private int entry = EmailEntry.INBOX.getEntry();
    private boolean allRead;

    /**
     * Static helpers that take the activity let the listener and task classes it is handed to
     * reach its private state.
     */
    public static int getEntry(EmailPullHomeActivity activity) {
        return activity.entry;
    }

    public static Fragment getCurrentFragment(EmailPullHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The folder the list shows; the starred and unread views by their names. */
    private String shownFolder() {
        // The preferences are read again on every call, so a folder name saved after the screen
        // opened is still used.
        PreferenceStore preferences = new PreferenceStore(this, "spConfigInfo");
        // With filter 1 and sp_star_folder_name set, that name is returned; when it is empty, the
        // result falls back to folderName, which showStarBox sets to FOLDER_INBOX.
        if (filter == 1 && !TextUtils.isEmpty(preferences.getString("sp_star_folder_name"))) {
            return preferences.getString("sp_star_folder_name");
        } else if (filter == 2 && !TextUtils.isEmpty(preferences.getString("sp_no_read_folder_name"))) {
            return preferences.getString("sp_no_read_folder_name");
        }
        return folderName;
    }

    private void showFolder() {
        emptyView.setVisibility(View.GONE);
        // commitNow runs the replace at once, so getCurrentFragment sees the new list as soon as
        // this returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, EmailPullFragment.newInstance(shownFolder())).commitNow();
    }

    private void selectFolder(String prefKey, String fallback, int filter, int titleRes) {
        // Folder views with no stored name (starred, unread) pass a null key, and no preference is
        // read for them.
        String name = prefKey == null ? null : new PreferenceStore(this, "spConfigInfo").getString(prefKey);
        // The stored name is used only for a plain folder (filter 0) that has one. For example,
        // showSentBox with sp_sent_folder_name empty gets FOLDER_SENT, while a filtered view
        // always gets the fallback.
        folderName = TextUtils.isEmpty(name) || filter != 0 ? fallback : name;
        this.filter = filter;
        titleView.setText(titleRes);
    }

    /** Shows the inbox again and reloads it at once. */
    public static void showInbox(EmailPullHomeActivity activity) {
        activity.entry = EmailEntry.INBOX.getEntry();
        activity.selectFolder("sp_inbox_folder_name", AppConstants.FOLDER_INBOX, 0, R.string.inbox);
        // The other show methods only set state and title; here the list is rebuilt right away,
        // whereas for them onFolderSelected builds it.
        activity.showFolder();
    }

    public static void showStarBox(EmailPullHomeActivity activity) {
        activity.selectFolder(null, AppConstants.FOLDER_INBOX, 1, R.string.starbox);
    }

    public static void showUnreadBox(EmailPullHomeActivity activity) {
        activity.entry = EmailEntry.NOREADBOX.getEntry();
        activity.selectFolder(null, AppConstants.FOLDER_INBOX, 2, R.string.no_read_box);
    }

    public static void showSendBox(EmailPullHomeActivity activity) {
        activity.selectFolder("sp_sent_folder_name", AppConstants.FOLDER_SENT, 0, R.string.sendbox);
    }

    public static void showDraftBox(EmailPullHomeActivity activity) {
        activity.selectFolder("sp_draft_folder_name", AppConstants.FOLDER_DRAFTS, 0, R.string.draftbox);
    }

    public static void showDeleteBox(EmailPullHomeActivity activity) {
        activity.selectFolder("sp_delete_folder_name", AppConstants.FOLDER_TRASH, 0, R.string.deletebox);
    }

    public static void showJunkBox(EmailPullHomeActivity activity) {
        activity.selectFolder("sp_junk_folder_name", "Junk", 0, R.string.junkbox);
    }

    /** Opens batch editing over the folder shown (the starred and unread views by their names). */
    public static void startBatchEdit(EmailPullHomeActivity activity) {
        // May be null when no list has been added yet, and the page index then is 0.
        EmailPullFragment list = (EmailPullFragment) getCurrentFragment(activity);
        android.content.Intent intent = new android.content.Intent(activity, BatchEditingEmailActivity.class);
        intent.putExtra("fromEmailType", activity.shownFolder());
        intent.putExtra(BatchEditingEmailActivity.EMAIL_PAGE_INDEX, list == null ? 0 : list.getPageIndex());
        activity.startActivity(intent);
    }

    /** Shows the list of the folder chosen in the menu, unless that folder's list is shown. */
    public static void onFolderSelected(EmailPullHomeActivity activity) {
        Fragment list = getCurrentFragment(activity);
        // Rebuilding only on a different folder keeps the shown list and its loaded page when the
        // user picks the folder already open.
        if (list == null || !activity.shownFolder().equals(EmailPullFragment.getFolderName((EmailPullFragment) list))) {
            activity.showFolder();
        }
    }

    /** The menu's all-read row: the shown list marks its mails read itself (EmailPullFragment.reloadInBackground). */
    public static void setAllRead(EmailPullHomeActivity activity, boolean allRead) {
        activity.allRead = allRead;
    }

    /** Closes the connection of the account being left. */
    public static void beforeSwitchAccount(EmailPullHomeActivity activity) {
        // Runs before the switch task, so the next account does not reuse the old server
        // connection.
        activity.mailService.disconnect();
    }

    public static ServerInfo getServerInfo(EmailPullHomeActivity activity, String loginName) {
        return new ServerDao(activity).getServer(loginName);
    }

    /**
     * Signs the server's account in as the switch screen does (SwitchAccountLoginTask); SwitchAccountDoneTask then
     * makes it the current one here (onAccountSwitched).
     */
    public static void switchServer(EmailPullHomeActivity activity, ServerInfo server) {
        // A login name with no stored server gives null here, and the error text is shown instead
        // of starting a login.
        if (server == null) {
            activity.showFailure();
            return;
        }
        TaskExecutor.submit(new SwitchAccountLoginTask(activity, server));
    }

    /** The account signed in is bound as the current one and its inbox shown. */
    public static void onAccountSwitched(EmailPullHomeActivity activity) {
        // Binding comes before showInbox, so the new list is built after the current account has
        // changed.
        AccountManager2.bindAccount(activity);
        showInbox(activity);
    }

    public static void onSwitchFailed(EmailPullHomeActivity activity) {
        activity.showFailure();
    }

    public static Activity getContext(EmailPullHomeActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_list);
        mailService = MailService.getInstance(this);
        // Without a mail account signed in, the bind screen comes first.
        AccountManager2.init(this);
        // finish() does not stop this method, so the return keeps the rest of the setup, including
        // the first showFolder, from running.
        if (AppConstants.CURRENT_ACCOUNT == null) {
            startActivity(new android.content.Intent(this, AccountActivity.class));
            finish();
            return;
        }
        TaskExecutor.execute(new InitHomeTask(this));
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.inbox);
        // The title opens the folder menu.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built on each tap, so it always gets the current entry.
                InboxMenuPopup popup = new InboxMenuPopup(EmailPullHomeActivity.this, true, entry);
                popup.setOnItemClickListener(new FolderItemClickListener(EmailPullHomeActivity.this, popup));
                popup.setOnDismissListener(new ArrowResetListener(EmailPullHomeActivity.this));
                popup.showAsDropDown(titleView);
            }
        });
        // The right button switches to another bound account.
        TextView switchButton = (TextView) findViewById(R.id.btnRight);
        switchButton.setText(R.string.switch_account);
        switchButton.setVisibility(View.VISIBLE);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bound accounts are queried on each tap for the study uid that SessionManager
                // gives.
                SwitchUserPopup popup = new SwitchUserPopup(EmailPullHomeActivity.this, new AccountDao(EmailPullHomeActivity.this)
                        .queryUsers(SessionManager.getInstance().getStudyUid(EmailPullHomeActivity.this)));
                popup.setItemClickListener();
                popup.setCallback(new AccountSelectedListener(EmailPullHomeActivity.this));
                popup.showAsDropDown(titleView);
            }
        });
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must be found before showFolder, which hides it, and before any showFailure.
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        // The folder's list (EmailPullFragment) stands in the layout's list container.
        findViewById(R.id.listView).setVisibility(View.GONE);
        // On first load filter is 0 and folderName is FOLDER_INBOX, so shownFolder gives the
        // inbox.
        showFolder();
    }

    private void showFailure() {
        // Stays visible until the next showFolder sets it back to GONE.
        emptyView.setText(R.string.email_load_failed);
        emptyView.setVisibility(View.VISIBLE);
    }
}
