/*
 * Lists the recipients LoadRecipientsTask reads, lets the user pick several, and shows the number
 * picked on the confirm button. The listener classes reach its state through the static helpers. A
 * message to the handler then shows whatever list setRecipients stored. The handler holds the
 * activity weakly, and pending messages are dropped in onDestroy.
 */
package com.elnoren.email.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.email.R;
import com.elnoren.email.adapter.RecipientSelectAdapter;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.utils.ResourceUtils;
import com.elnoren.email.utils.TaskExecutor;
import com.elnoren.email.view.LetterIndexView;

import java.util.ArrayList;
import java.util.List;

import app.email.listener.ConfirmSelectionListener;
import app.email.listener.LoadRecipientsTask;
import app.email.listener.RecipientItemClickListener;
import app.email.listener.RecipientListScrollListener;
import app.email.listener.RecipientPinyinPoller;

/**
 * 选择收件人：列出曾经来往过的邮件地址，可多选，确定后把选中的收件人（"select_data"）交回写信页面。
 */
public class RecipientSelectActivity extends BaseActivity {

    private ListView listView;
    private LetterIndexView letterIndexBar;
    private TextView confirmButton;
    private RecipientSelectAdapter recipientAdapter;
    /**
     * Starts empty and never becomes null, because setRecipients swaps a null for an empty list.
     */
    private List<Recipient> recipients = new ArrayList<>();
    private RecipientPinyinPoller scrollRunnable;
    /**
     * Created with the activity, so the loading task can post to it before the views exist.
     */
    private final Handler handler = new RecipientHandler(this);

    public static ListView getListView(RecipientSelectActivity activity) {
        return activity.listView;
    }

    public static List<Recipient> getRecipients(RecipientSelectActivity activity) {
        return activity.recipients;
    }

    public static void setRecipients(RecipientSelectActivity activity, List<Recipient> recipients) {
        // Callers and the handler can then use the list without a null check.
        activity.recipients = recipients != null ? recipients : new ArrayList<Recipient>();
    }

    public static LetterIndexView getLetterIndexBar(RecipientSelectActivity activity) {
        return activity.letterIndexBar;
    }

    public static Handler getHandler(RecipientSelectActivity activity) {
        return activity.handler;
    }

    public static RecipientSelectAdapter getRecipientAdapter(RecipientSelectActivity activity) {
        return activity.recipientAdapter;
    }

    public static RecipientPinyinPoller getScrollRunnable(RecipientSelectActivity activity) {
        return activity.scrollRunnable;
    }

    /** The confirm button shows how many are chosen. */
    public static void updateSelection(RecipientSelectActivity activity) {
        // Reads the live selection of the adapter, so this must run after each toggle to stay
        // current.
        activity.confirmButton.setText(activity.getString(R.string.email_recipient_confirm,
                activity.recipientAdapter.getSelectedRecipients().size()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recipient_select;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Views come first so the adapter exists before the loading task's message can reach the
        // handler.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        initActionBar();
        setActionBarTitle(ResourceUtils.getString(this, R.string.email_select_recipient));
        listView = (ListView) findViewById(R.id.lv_recipient);
        letterIndexBar = (LetterIndexView) findViewById(R.id.tv_letter_index);
        confirmButton = (TextView) findViewById(R.id.actionbar_tv_send);
        recipientAdapter = new RecipientSelectAdapter(this);
        listView.setAdapter(recipientAdapter);
        listView.setOnItemClickListener(new RecipientItemClickListener(this));
        listView.setOnScrollListener(new RecipientListScrollListener(this));
        confirmButton.setOnClickListener(new ConfirmSelectionListener(this));
        scrollRunnable = new RecipientPinyinPoller(this);
        // Run once at start to show a count of 0.
        updateSelection(this);
    }

    @Override
    protected void initData() {
        TaskExecutor.execute(new LoadRecipientsTask(this));
    }

    @Override
    protected void onDestroy() {
        // The null token removes every pending message and callback, so no list update arrives
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** The recipients were read: the list shows them. */
    static class RecipientHandler extends Handler {
        /**
         * The weak reference keeps a queued message from holding on to a destroyed activity.
         */
        private final java.lang.ref.WeakReference<RecipientSelectActivity> activityRef;

        RecipientHandler(RecipientSelectActivity activity) {
            activityRef = new java.lang.ref.WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The message's what and obj are not read; any message refreshes the list from
            // activity.recipients.
            RecipientSelectActivity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                activity.recipientAdapter.replaceItems(activity.recipients);
            }
        }
    }
}
