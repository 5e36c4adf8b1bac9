/*
 * Routes list-changing broadcasts, matched by their exact action string, to the list fragment it
 * was built with; any other action is ignored.
 */
package app.email.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnoren.email.fragment.EmailPullFragment;

/**
 * Changes made on other mail screens, applied to the list: a mail changed in the detail screen,
 * mails changed by batch editing, a reply sent; after all mails were read, a draft was saved or
 * a mail was moved out of another folder's list the list is loaded again.
 */
public class EmailActionReceiver extends BroadcastReceiver {
    public final EmailPullFragment fragment;

    public EmailActionReceiver(EmailPullFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_detail_refrsh_list".equals(action)) {
            // Single-mail and batch changes are handed over with the whole intent, so the fragment
            // reads the extras it needs.
            EmailPullFragment.handleSingleRefreshFor(fragment, intent);
        } else if ("action_batch_refrsh_list".equals(action)) {
            EmailPullFragment.handleBatchRefreshFor(fragment, intent);
        } else if ("action_reply_refresh_list".equals(action)) {
            // A broadcast without the messageNum extra passes -1 on as the message number.
            EmailPullFragment.markRepliedFor(fragment, intent.getIntExtra("messageNum", -1));
        } else if ("action_all_no_read".equals(action) || "action_refresh_draft_list".equals(action)
                || "com.elnoren.email.refresh.fragment".equals(action)) {
            // These three actions don't patch single rows; each reloads the whole list through the
            // fragment's refresh.
            fragment.onRefresh();
        }
    }
}
