/*
 * Gets the member ids of a chat group in the background and sends them to the web page.
 * doInBackground uses the cached group unless it is missing or has no members. In that case it
 * fetches the group from the server and caches it. onPostExecute then builds a JSON reply with the
 * group id and users and calls the page's JavaScript under the handler's name.
 */
package app.jsbridge.handler;

import android.os.AsyncTask;

import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.chat.group.ChatManager;

/**
 * 获取群组成员
 */
@NBSInstrumented
public class GroupMembersTask extends AsyncTask<Void, Void, List<String>> {

    public final GroupPersonsHandler handler;
    public final String groupId;

    public GroupMembersTask(GroupPersonsHandler handler, String groupId) {
        this.handler = handler;
        this.groupId = groupId;
    }

    /**
     * This runs off the main thread, so the server fetch below does not block the UI.
     */
    @Override
    public List<String> doInBackground(Void... params) {
        EMGroup group = ChatManager.getCachedGroup(groupId);
        if (group != null) {
            List<String> members = group.getMembers();
            if (members != null && !members.isEmpty()) {
                return members;
            }
        }

        // A failed fetch is logged and yields null instead of throwing, and onPostExecute still
        // builds a reply from it.
        try {
            group = ChatManager.fetchGroup(groupId);
            ChatManager.cacheGroup(group);
            return group.getMembers();
        } catch (HyphenateException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onPostExecute(List<String> strings) {
        // Skips the reply when the web bridge is gone or the activity is missing or closing, since
        // the page could not receive it.
        if (handler.webClient == null || handler.getActivity() == null
                || handler.getActivity().isFinishing())
            return;

        JSONObject json = new JSONObject();
        try {
            json.put("grouid", groupId);
            json.put("users", new JSONArray(strings));
            String data = NBSJSONObjectInstrumentation.toString(json);
            handler.webClient.callJs(handler.name, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
