/*
 * Removes one member from the activity's group on a background thread and then refreshes the
 * group. doInBackground uses only the first id passed to execute. After the removal it refetches
 * the group and caches the new copy before returning. If the removal throws HyphenateException,
 * the refresh is skipped and false is returned. The loading view is shown in onPreExecute and
 * hidden in onPostExecute on the main thread.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import app.chat.group.ChatManager;
import app.common.util.ToastUtils2;

public class ConversationMemberRemoveTask extends AsyncTask<String, Void, Boolean> {
    public final ConversationGroupDetailActivity activity;

    public ConversationMemberRemoveTask(ConversationGroupDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(String... members) {
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(activity.groupId, members[0]);
            // The refetched group replaces activity.group, so this write happens before
            // onPostExecute reads it.
            activity.group = ChatManager.fetchGroup(activity.groupId);
            ChatManager.cacheGroup(activity.group);
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        activity.loadingView.setVisibility(View.GONE);
        // On success the page is rebuilt from the refetched group. On failure a toast is shown
        // saying the operation failed.
        if (result) {
            activity.refreshGroup(false);
        } else {
            ToastUtils2.showToast(activity, "操作失败！");
        }
    }
}
