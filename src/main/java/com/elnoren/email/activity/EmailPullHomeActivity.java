package com.elnoren.email.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.bean.ServerInfo;
import com.elnoren.email.enums.EmailEntry;
import com.elnoren.email.service.MailParser;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.email.common.AccountManager2;
import app.email.core.cover.AppConstants;
import app.email.common.SessionManager;
import app.email.dao.AccountDao;
import app.email.listener.AccountSelectedListener;
import app.email.listener.ArrowResetListener;
import app.email.listener.FolderItemClickListener;
import app.email.listener.InitHomeTask;
import app.email.popup.InboxMenuPopup;
import app.email.popup.SwitchUserPopup;
import app.email.common.PreferenceStore;
import app.email.core.service.MailService;
import app.email.dao.MailDao;
import app.email.dao.ServerDao;

/**
 * 邮箱首页：当前邮箱账号（AppConstants.CURRENT_ACCOUNT）收件箱中最新的一页邮件，新的在前；
 * 点击一封邮件读出并显示其正文。
 */
public class EmailPullHomeActivity extends FragmentActivity {

    public TextView titleView;
    private TextView emptyView;
    private View loadingView;
    private ArrayAdapter<String> adapter;
    private final List<MailParser> mails = new ArrayList<>();
    private MailService mailService;
    /** The server folder the list shows, and whether only starred (1) or unread (2) mails of it. */
    private String folderName = AppConstants.FOLDER_INBOX;
    private int filter;
    private int entry = EmailEntry.INBOX.getEntry();
    private boolean allRead;

    public static int getEntry(EmailPullHomeActivity activity) {
        return activity.entry;
    }

    public static Fragment getCurrentFragment(EmailPullHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.listView);
    }

    private void selectFolder(String prefKey, String fallback, int filter, int titleRes) {
        String name = prefKey == null ? null : new PreferenceStore(this, "spConfigInfo").getString(prefKey);
        folderName = TextUtils.isEmpty(name) || filter != 0 ? fallback : name;
        this.filter = filter;
        titleView.setText(titleRes);
    }

    /** Shows the inbox again and reloads it at once. */
    public static void showInbox(EmailPullHomeActivity activity) {
        activity.entry = EmailEntry.INBOX.getEntry();
        activity.selectFolder("sp_inbox_folder_name", AppConstants.FOLDER_INBOX, 0, R.string.inbox);
        activity.new InboxTask().execute();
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
        PreferenceStore preferences = new PreferenceStore(activity, "spConfigInfo");
        String folder = activity.folderName;
        if (activity.filter == 1 && !TextUtils.isEmpty(preferences.getString("sp_star_folder_name"))) {
            folder = preferences.getString("sp_star_folder_name");
        } else if (activity.filter == 2 && !TextUtils.isEmpty(preferences.getString("sp_no_read_folder_name"))) {
            folder = preferences.getString("sp_no_read_folder_name");
        }
        android.content.Intent intent = new android.content.Intent(activity, BatchEditingEmailActivity.class);
        intent.putExtra("fromEmailType", folder);
        intent.putExtra(BatchEditingEmailActivity.EMAIL_PAGE_INDEX, activity.mails.size() / AppConstants.PAGE_SIZE);
        activity.startActivity(intent);
    }

    /** Loads the list of the folder chosen in the menu. */
    public static void onFolderSelected(EmailPullHomeActivity activity) {
        activity.new InboxTask().execute();
    }

    /** When set, marks every listed mail of the folder read on the server, then reloads. */
    public static void setAllRead(final EmailPullHomeActivity activity, boolean allRead) {
        activity.allRead = allRead;
        if (!allRead || activity.mails.isEmpty()) {
            return;
        }
        final String folder = activity.folderName;
        final long[] uids = new long[activity.mails.size()];
        for (int i = 0; i < uids.length; i++) {
            uids[i] = activity.mails.get(i).getMsgUid();
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.mailService.setFlag(folder, uids, javax.mail.Flags.Flag.SEEN);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.allRead = false;
                        activity.new InboxTask().execute();
                    }
                });
            }
        });
    }

    /** Closes the connection of the account being left. */
    public static void beforeSwitchAccount(EmailPullHomeActivity activity) {
        activity.mailService.disconnect();
    }

    public static ServerInfo getServerInfo(EmailPullHomeActivity activity, String loginName) {
        return new ServerDao(activity).getServer(loginName);
    }

    /** Makes the server's account the current one and shows its inbox. */
    public static void switchServer(EmailPullHomeActivity activity, ServerInfo server) {
        if (server == null) {
            activity.showFailure();
            return;
        }
        AppConstants.CURRENT_ACCOUNT = server.getLoginName();
        showInbox(activity);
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
        emptyView = (TextView) findViewById(R.id.tvEmpty);
        loadingView = findViewById(R.id.pbLoading);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_2, android.R.id.text1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                new DetailTask().execute(mails.get(position).getMsgUid());
            }
        });
        new InboxTask().execute();
    }

    private void showFailure() {
        emptyView.setText(R.string.email_load_failed);
        emptyView.setVisibility(View.VISIBLE);
    }

    /** Reads the UIDs of the inbox and then the envelopes of its newest page of mails. */
    private class InboxTask extends AsyncTask<Void, Void, List<MailParser>> {

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        @Override
        protected List<MailParser> doInBackground(Void... params) {
            try {
                List<Long> uids = mailService.fetchUids(folderName);
                int from = Math.max(0, uids.size() - AppConstants.PAGE_SIZE);
                long[] page = new long[uids.size() - from];
                for (int i = from; i < uids.size(); i++) {
                    page[i - from] = uids.get(i);
                }
                List<MailParser> fetched = mailService.fetchMails(folderName, page);
                // Kept in the folder's local store, which batch editing and search read.
                new MailDao(EmailPullHomeActivity.this).updateParsedMails(fetched, folderName);
                List<MailParser> list = new ArrayList<>();
                for (MailParser mail : fetched) {
                    if (filter == 0 || (filter == 1 && mail.isFlagged()) || (filter == 2 && !mail.isSeen())) {
                        list.add(mail);
                    }
                }
                Collections.reverse(list);
                return list;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<MailParser> list) {
            if (isFinishing()) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (AppConstants.CURRENT_ACCOUNT != null) {
                titleView.setText(getString(R.string.inbox) + " " + AppConstants.CURRENT_ACCOUNT);
            }
            if (list == null) {
                showFailure();
                return;
            }
            mails.clear();
            mails.addAll(list);
            adapter.clear();
            for (MailParser mail : list) {
                String subject = TextUtils.isEmpty(mail.getSubject()) ? getString(R.string.email_no_subject) : mail.getSubject();
                adapter.add(mail.getFrom() != null ? subject + "\n" + mail.getFrom().toUnicodeString() : subject);
            }
            if (list.isEmpty()) {
                emptyView.setText(R.string.message_no_data);
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Reads one mail whole and shows its text. */
    private class DetailTask extends AsyncTask<Long, Void, MailParser> {

        @Override
        protected MailParser doInBackground(Long... uids) {
            try {
                return mailService.fetchMailDetail(folderName, uids[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(MailParser mail) {
            if (isFinishing()) {
                return;
            }
            if (mail == null) {
                showFailure();
                return;
            }
            new AlertDialog.Builder(EmailPullHomeActivity.this)
                    .setTitle(mail.getSubject())
                    .setMessage(mail.getTextBody())
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
