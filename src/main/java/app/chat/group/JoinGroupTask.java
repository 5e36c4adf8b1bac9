/*
 * Posts a group name and member list, then, on result 1 or 2, polls the chat SDK for the known
 * groupId and caches any group found. Result 2 counts as success, but its msg text is kept and
 * shown as an info toast. On the UI thread, a fetched group reports 1 to the callback. Otherwise a
 * failure toast is shown and the callback receives 0.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinGroupTask extends AsyncTask<String, Void, EMGroup> {
    public String errorMsg;

    public final GroupCreator presenter;
    public final String groupName;
    public final ArrayList members;
    /**
     * Unlike the create tasks, the group id is known before the request instead of being read from
     * the reply.
     */
    public final String groupId;

    public JoinGroupTask(
            GroupCreator presenter,
            String groupName,
            ArrayList members,
            String groupId
    ) {
        this.presenter = presenter;
        this.groupName = groupName;
        this.members = members;
        this.groupId = groupId;
    }

    @Override
    public EMGroup doInBackground(String... strings) {
        EMGroup group = null;
        String result = NetworkUtils2.post(groupName, members);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(result);
            int payloadCode = jObj.optInt("result", 0);
            // Both 1 and 2 go on to polling. Any other value, including a missing result that
            // defaults to 0, stores errorMsg and returns null.
            if (payloadCode == 1 || payloadCode == 2) {
                // Up to 5 tries, 2000 ms apart. If none finds the group, null is returned even
                // though the server accepted the request, and the failure path runs.
                for (int i = 0; i < 5; i++) {
                    SystemClock.sleep(2000);
                    group = ChatManager.fetchGroup(groupId);
                    if (group != null) {
                        break;
                    }
                }
                if (group != null) {
                    ChatManager.cacheGroup(group);
                }
                if (payloadCode == 2) {
                    // With code 2, errorMsg holds the reply's msg. A found group shows it as info,
                    // while a failed poll shows it as the failure tip.
                    errorMsg = jObj.optString("msg");
                }
                return group;
            } else {
                errorMsg = jObj.optString("errorMsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
            // No logout happens on an SDK error here, unlike in the create tasks.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPreExecute() {
        if (GroupCreator.getCallback(presenter) != null) {
            GroupCreator.getCallback(presenter).onPreExecute();
        }
    }

    @Override
    public void onPostExecute(EMGroup group) {
        if (group != null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils2.showInfo(GroupCreator.getContext(presenter), errorMsg);
            }
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(1);
            }
        } else {
            String tip;
            if (!TextUtils.isEmpty(errorMsg)) {
                tip = errorMsg;
            } else {
                tip = "操作失败";
            }
            ToastUtils2.showFailure(GroupCreator.getContext(presenter), tip);
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(0);
            }
        }
    }
}
