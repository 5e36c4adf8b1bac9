/*
 * Renames a chat group on a background thread, then reports the outcome on the main thread.
 * doInBackground builds the update URL, fetches the server reply and, on success, refreshes the
 * cached group. onPostExecute either returns the group id to GroupNameEditActivity and closes it,
 * or hides the loading view and shows an error toast.
 */
package app.chat.group2;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.chat.group.ChatManager;

import com.elnoren.mobile.chat.ui.GroupNameEditActivity;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

// 对群聊名称进行重命名
public class GroupRenameTask extends AsyncTask<String, Void, Boolean> {
    private final GroupNameEditActivity activity;

    private String errorMsg;
    private final String groupName;

    public GroupRenameTask(GroupNameEditActivity activity, String groupName) {
        this.activity = activity;
        this.groupName = groupName;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            String url;
            EMGroup group = ChatManager.getCachedGroup(GroupNameEditActivity.getGroupId(activity));
            // A cached group keeps its current description and member limit; otherwise an empty
            // description and a limit of 5000 are sent.
            if (group != null) {
                url = ApiUrls.buildUpdateChatGroupsUrl(GroupNameEditActivity.getGroupId(activity), groupName, group.getDescription(), group.getMaxUserCount());
            } else {
                url = ApiUrls.buildUpdateChatGroupsUrl(GroupNameEditActivity.getGroupId(activity), groupName, "", 5000);
            }
            String rlt = NetworkUtils2.fetchContent(url);
            // An empty reply counts as failure and leaves errorMsg unset, so the default toast
            // appears.
            if (TextUtils.isEmpty(rlt)) {
                return false;
            } else {
                JSONObject json = new JSONObject(rlt);
                // Only a result of 1 is success, and the group is fetched again so the cache holds
                // the new name.
                if (json.optInt("result", 0) == 1) {
                    ChatManager.cacheGroup(ChatManager.fetchGroup(GroupNameEditActivity.getGroupId(activity)));
                    return true;
                } else {
                    // The server's message is saved for onPostExecute to show instead of the
                    // default text.
                    errorMsg = json.optString("errorMsg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        // JSON or chat errors are printed and also end up here as failure.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean) {
            // 成功则返回群组ID
            Intent data = new Intent();
            data.putExtra("imGroupId", GroupNameEditActivity.getGroupId(activity));
            // Result code 1 carries the group id back under imGroupId.
            activity.setResult(1, data);
            activity.finish();
        } else {
            GroupNameEditActivity.getLoadingView(activity).setVisibility(View.GONE);
            String toast = "群组重命名失败";
            if (!TextUtils.isEmpty(errorMsg)) {
                toast = errorMsg;
            }
            ToastUtils2.showToast(activity, toast);
        }
    }
}
