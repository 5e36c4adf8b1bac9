package com.elnoren.email.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.service.MailParser;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.email.core.cover.AppConstants;
import app.email.core.service.MailService;

/**
 * 邮箱首页：当前邮箱账号（AppConstants.CURRENT_ACCOUNT）收件箱中最新的一页邮件，新的在前；
 * 点击一封邮件读出并显示其正文。
 */
public class EmailPullHomeActivity extends Activity {

    public TextView titleView;
    private TextView emptyView;
    private View loadingView;
    private ArrayAdapter<String> adapter;
    private final List<MailParser> mails = new ArrayList<>();
    private MailService mailService;

    public static Activity getContext(EmailPullHomeActivity activity) {
        return activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titled_list);
        mailService = MailService.getInstance(this);
        titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText(R.string.inbox);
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
                List<Long> uids = mailService.fetchUids(AppConstants.FOLDER_INBOX);
                int from = Math.max(0, uids.size() - AppConstants.PAGE_SIZE);
                long[] page = new long[uids.size() - from];
                for (int i = from; i < uids.size(); i++) {
                    page[i - from] = uids.get(i);
                }
                List<MailParser> list = new ArrayList<>(mailService.fetchMails(AppConstants.FOLDER_INBOX, page));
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
                return mailService.fetchMailDetail(AppConstants.FOLDER_INBOX, uids[0]);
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
