/*
 * Destroys or leaves a Hyphenate group in the background, as chosen by the destroy flag, while the
 * detail activity's progress view is shown. On success it re-fetches the group's folder, posts a
 * TypedLabel(1, groupId) event, sets result 2, clears stored attachments for the group and
 * finishes the activity; on failure it shows an error toast.
 */
package app.chat.group2;

import android.os.AsyncTask;
import android.view.View;

import app.chat.group.MessageAttachmentManager;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.manager.ConversationFolderManager;
import com.elnoren.mobile.chat.ui.ConversationGroupDetailActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import org.greenrobot.eventbus.EventBus;

import app.chat.model.TypedLabel;

public class GroupLeaveOrDestroyTask extends AsyncTask<String, Void, Boolean> {
    public final EMGroup group;
    public final ConversationGroupDetailActivity activity;
    public final boolean destroy;

    public GroupLeaveOrDestroyTask(ConversationGroupDetailActivity activity, boolean destroy, EMGroup group) {
        this.activity = activity;
        this.destroy = destroy;
        this.group = group;
    }

    @Override
    public Boolean doInBackground(String... params) {
        try {
            if (destroy) {
                EMClient.getInstance().groupManager().destroyGroup(group.getGroupId());
            } else {
                EMClient.getInstance().groupManager().leaveGroup(group.getGroupId());
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        activity.progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Progress is hidden before branching so both outcomes clear it.
        activity.progressView.setVisibility(View.GONE);

        if (result) {
            ConversationFolderManager.getInstance(activity).fetchItemFolder(group.getGroupId(), null);
            EventBus.getDefault().post(new TypedLabel(1, group.getGroupId()));
            // setResult comes before finish so the caller receives result 2.
            activity.setResult(2);

            MessageAttachmentManager.getInstance(activity).clearAttachments(group.getGroupId(), null);

            activity.finish();
        } else {
            ToastUtils2.show(activity, "操作失败！");
        }
    }
}
