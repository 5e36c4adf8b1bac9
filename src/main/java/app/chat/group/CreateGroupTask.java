/*
 * Asks the server to create a group using the first argument passed to execute, then waits until
 * the chat SDK knows that group before opening its chat. A usable reply has result 1 and a msg
 * object carrying a groupid. The group is then polled up to five times, two seconds apart, and
 * cached if found. On the UI thread, a found group gets a hint message when its conversation is
 * empty and is opened through GroupCreator. Otherwise a failure toast is shown and the callback
 * receives 0.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import chat.text.GroupHintFactory;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupTask extends AsyncTask<String, Void, EMGroup> {
    /**
     * Written on the background thread when the reply is not a success, then read in onPostExecute
     * to choose the toast text.
     */
    public String errorMsg;

    public final GroupCreator presenter;

    public CreateGroupTask(GroupCreator presenter) {
        this.presenter = presenter;
    }

    @Override
    public EMGroup doInBackground(String... strings) {
        // With no argument array nothing is fetched; strings[0] is the only argument read.
        if (strings == null) {
            return null;
        }
        EMGroup group = null;
        String result = NetworkUtils2.fetchString(strings[0]);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(result);
            int payloadCode = jObj.optInt("result", 0);
            if (payloadCode == 1) {
                JSONObject masterInfo = jObj.optJSONObject("msg");
                if (masterInfo == null) {
                    return null;
                }
                String groupId = masterInfo.optString("groupid", null);
                if (!TextUtils.isEmpty(groupId)) {
                    // Polling gives the SDK time to see the new group: at most 5 tries, each after
                    // a 2000 ms sleep, so roughly 10 seconds before giving up with null.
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
                    return group;
                }
            } else {
                // Any result other than 1, including a missing field that defaults to 0, stores
                // the server's errorMsg and falls through to return null.
                errorMsg = jObj.optString("errorMsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
            e.printStackTrace();
            // SDK error code 201 logs the chat manager out through the application context before
            // null is returned.
            if (e.getErrorCode() == 201) {
                ChatManager.getInstance(GroupCreator.getContext(presenter).getApplicationContext()).logout();
            }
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
        // When ImageLoader.isFinishing reports true for the context, the method returns at once:
        // no hint, no navigation, no toast and no callback.
        if (ImageLoader.isFinishing(GroupCreator.getContext(presenter))) {
            return;
        }

        if (group != null) {
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                    group.getGroupId());
            // A hint is stored only when the conversation is missing or has zero messages, so
            // opening a group that already has history adds no second hint.
            if (conversation == null || conversation.getAllMsgCount() == 0) {
                EMMessage hintMessage = GroupHintFactory.createHintMessage();
                hintMessage.setTo(group.getGroupId());
                ChatManager.saveMessage(hintMessage);
            }

            GroupCreator.openGroupChat(presenter, group);
        } else {
            String tip;
            if (!TextUtils.isEmpty(errorMsg)) {
                tip = errorMsg;
            } else {
                tip = "操作失败";
            }
            ToastUtils2.showFailure(GroupCreator.getContext(presenter), tip);
            // Only failure reaches the callback here, with 0; on success
            // GroupCreator.openGroupChat takes over.
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(0);
            }
        }
    }
}
