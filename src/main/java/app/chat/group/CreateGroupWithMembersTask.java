/*
 * Creates a group by posting a name and a member list, then polls the chat SDK until the new group
 * is known. The strings passed to execute are never read. Success needs result 1 and a non-empty
 * groupid; the group is then fetched up to five times, 2000 ms apart, and cached when found. On
 * the UI thread a found group gets a hint message from creatorId if its conversation is empty, and
 * then navigateToChat picks between sharing the invite code and opening the chat. Failures show a
 * toast and report 0 to the callback.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import chat.text.GroupHintFactory;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupWithMembersTask extends AsyncTask<String, Void, EMGroup> {
    public String errorMsg;

    public final GroupCreator presenter;
    public final String groupName;
    public final ArrayList members;
    public final String creatorId;
    /**
     * When true, onPostExecute shares the group invite code; when false, it opens the group chat.
     */
    public final boolean navigateToChat;

    public CreateGroupWithMembersTask(
            GroupCreator presenter,
            String groupName,
            ArrayList members,
            String creatorId,
            boolean navigateToChat
    ) {
        this.presenter = presenter;
        this.groupName = groupName;
        this.members = members;
        this.creatorId = creatorId;
        this.navigateToChat = navigateToChat;
    }

    @Override
    public EMGroup doInBackground(String... strings) {
        EMGroup group = null;
        // The request is built only from groupName and members.
        String result = NetworkUtils2.post(groupName, members);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(result);
            int payloadCode = jObj.optInt("result", 0);
            if (payloadCode == 1) {
                // A success reply without "msg" yields no group id, so no group is returned.
                JSONObject masterInfo = jObj.optJSONObject("msg");
                // optString without a fallback returns an empty string for a missing groupid,
                // which the isEmpty check below rejects just like null.
                String groupId = masterInfo != null ? masterInfo.optString("groupid") : null;
                if (!TextUtils.isEmpty(groupId)) {
                    // At most 5 attempts, each after a 2000 ms sleep, so about 10 s in the worst
                    // case; the first non-null fetch ends the loop.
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
                errorMsg = jObj.optString("errorMsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
            e.printStackTrace();
            // SDK error code 201 logs the chat manager out before null is returned.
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
        if (group != null) {
            // The final true asks the SDK to create the GroupChat conversation when it does not
            // exist, so the null check only guards against the SDK returning nothing.
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(
                    group.getGroupId(), EMConversation.EMConversationType.GroupChat, true);
            if (conversation == null || conversation.getAllMsgCount() == 0) {
                EMMessage hintMessage = GroupHintFactory.createHintMessage();
                // Unlike CreateGroupTask, the hint's sender is set here, to creatorId.
                hintMessage.setFrom(creatorId);
                hintMessage.setTo(group.getGroupId());
                ChatManager.saveMessage(hintMessage);
            }

            if (navigateToChat) {
                GroupCreator.shareGroupInviteCode(presenter, group);
            } else {
                GroupCreator.openGroupChat(presenter, group);
            }
        } else {
            String tip;
            if (!TextUtils.isEmpty(errorMsg)) {
                tip = errorMsg;
            } else {
                tip = "操作失败";
            }
            ToastUtils2.showFailure(GroupCreator.getContext(presenter), tip);
            // Only the failure path calls the callback, with 0; on success, navigation is the only
            // reaction.
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(0);
            }
        }
    }
}
