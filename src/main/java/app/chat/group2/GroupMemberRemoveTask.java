/*
 * Removes one member from the fragment's IM group on a background thread and reports the result
 * through the fragment's host activity. doInBackground uses only the first id passed to execute.
 * After the removal it refetches the group, stores it in the fragment and caches it. If the
 * removal throws HyphenateException, it returns false without touching the stored group. The
 * loading view is labelled and shown before the work and hidden afterwards.
 */
package app.chat.group2;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import app.chat.group.ChatManager;
import app.common.util.ToastUtils2;

public class GroupMemberRemoveTask extends AsyncTask<String, Void, Boolean> {
    public final GroupMemberFragment owner;

    public GroupMemberRemoveTask(GroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public Boolean doInBackground(String... members) {
        try {
            EMClient.getInstance().groupManager().removeUserFromGroup(GroupMemberFragment.imGroupIdOf(owner), members[0]);
            GroupMemberFragment.setGroup(owner, ChatManager.fetchGroup(GroupMemberFragment.imGroupIdOf(owner)));
            // The group is read back from the fragment after setGroup, so the cached copy is the
            // one just fetched.
            ChatManager.cacheGroup(GroupMemberFragment.groupOf(owner));
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        // The shared loading view's label is set to the delete message each time, since other
        // operations may reuse the same view.
        TextView tvLoading = (TextView) GroupMemberFragment.loadingViewOf(owner).findViewById(R.id.tvLoading);
        tvLoading.setText(R.string.group_member_del);
        GroupMemberFragment.loadingViewOf(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        GroupMemberFragment.loadingViewOf(owner).setVisibility(View.GONE);
        if (result) {
            // On success the list is refreshed. The host activity's result is set to RESULT_OK so
            // that whatever opened it knows the membership changed. On failure a toast is shown
            // saying the operation failed.
            GroupMemberFragment.requestRefreshList(owner, false);
            GroupMemberFragment.hostActivityOf(owner).setResult(Activity.RESULT_OK);
        } else {
            ToastUtils2.showToast(GroupMemberFragment.hostActivityOf(owner), "操作失败！");
        }
    }
}
