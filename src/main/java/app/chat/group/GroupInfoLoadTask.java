/*
 * AsyncTask that fetches a group-join result from urls[0] and parses it with
 * GroupCreator.parseCreateResult. On the main thread it then opens the group chat, shows an invite
 * or password dialog, or shows an error toast.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;
import com.hyphenate.chat.EMGroup;

public class GroupInfoLoadTask extends AsyncTask<String, Void, TData<EMGroup>> {
    public final GroupCreator owner;
    public final String groupId;
    public final int type;

    public GroupInfoLoadTask(GroupCreator groupCreator, String groupId, int type) {
        owner = groupCreator;
        this.groupId = groupId;
        this.type = type;
    }

    @Override
    public TData<EMGroup> doInBackground(String... urls) {
        // A null argument array or an empty response yields a null result, which onPostExecute
        // reports with the default failure text.
        if (urls == null) {
            return null;
        }
        String content = NetworkUtils2.fetchContent(urls[0]);
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return GroupCreator.parseCreateResult(owner, content);
    }

    @Override
    public void onPreExecute() {
        if (GroupCreator.getCallback(owner) != null) {
            GroupCreator.getCallback(owner).onPreExecute();
        }
    }

    @Override
    public void onPostExecute(TData<EMGroup> tData) {
        // All UI work is skipped once the creator's context is no longer valid, and in that case
        // the callback is not notified either.
        if (!ImageLoader.isContextInvalid(GroupCreator.getContext(owner))) {
            EMGroup emGroup = null;
            if (tData != null) {
                // Result 1 carries the group, -1 leads to the invite dialog with the server
                // message, and -2 leads to the password dialog. Any other code falls through to
                // the error toast.
                if (tData.getResult() == 1) {
                    emGroup = tData.getData();
                } else if (tData.getResult() == -1) {
                    GroupCreator.showInviteDialog(owner, groupId, type, tData.getErrorMsg());
                    return;
                } else if (tData.getResult() == -2) {
                    GroupCreator.openPasswordGroupDialog(owner, groupId, type);
                    return;
                }
            }
            // Opening the chat returns without calling the callback's onPostExecute. Only the
            // failure path below reports 0.
            if (emGroup != null) {
                GroupCreator.openGroupChat(owner, emGroup);
                return;
            }
            // Example: when tData is null, or its error message is empty, the fixed default
            // failure text is shown; otherwise the server's message is shown.
            String msg = (tData == null || TextUtils.isEmpty(tData.getErrorMsg())) ? "操作失败" : tData.getErrorMsg();
            ToastUtils2.show(GroupCreator.getContext(owner), msg);
            if (GroupCreator.getCallback(owner) != null) {
                GroupCreator.getCallback(owner).onPostExecute(0);
            }
        }
    }
}
