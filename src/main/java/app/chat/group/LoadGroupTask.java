/*
 * Sends a GET keyed by groupId and, on result 1 or 2, polls the chat SDK using groupName, caching
 * any group found. Unlike the other group tasks, it reports the outcome to the callback as a TData
 * event. Success carries result 1; failure carries 0 and the error text, and no failure toast is
 * shown. A result of 2 still succeeds, but its msg is shown as an info toast.
 */
package app.chat.group;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadGroupTask extends AsyncTask<String, Void, EMGroup> {
    public final String groupId;
    public final String groupName;

    public String errorMsg;

    public final GroupCreator presenter;

    public LoadGroupTask(
            GroupCreator presenter,
            String groupId,
            String groupName
    ) {
        this.presenter = presenter;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public EMGroup doInBackground(String... strings) {
        String result = null;
        try {
            // A failing request is only logged; the null result then ends the task at the empty
            // check below.
            result = NetworkUtils2.get(groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        EMGroup group = null;
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(result);
            int payloadCode = jObj.optInt("result", 0);
            if (payloadCode == 1 || payloadCode == 2) {
                for (int i = 0; i < 5; i++) {
                    SystemClock.sleep(2000);
                    // The SDK lookup uses groupName, while the request above used groupId.
                    group = ChatManager.fetchGroup(groupName);
                    if (group != null) {
                        break;
                    }
                }
                if (group != null) {
                    ChatManager.cacheGroup(group);
                }
                // Code 2 keeps msg in errorMsg; if polling finds no group, that text becomes the
                // failure tip in the event.
                if (payloadCode == 2) {
                    errorMsg = jObj.optString("msg");
                }
                return group;
            } else {
                errorMsg = jObj.optString("errorMsg");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (HyphenateException e) {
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
        // A single TData carries the outcome on both paths, so the callback handles success and
        // failure through the same type.
        TData event = new TData();
        if (group != null) {
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils2.showInfo(GroupCreator.getContext(presenter), errorMsg);
            }
            event.setResult(1);
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(event);
            }
        } else {
            String tip;
            if (!TextUtils.isEmpty(errorMsg)) {
                tip = errorMsg;
            } else {
                tip = "操作失败";
            }
            event.setResult(0);
            // The failure text goes into the event instead of a toast. For example, a reply with
            // result 0 passes its errorMsg, while a poll that times out on result 1 passes the
            // fixed fallback text.
            event.setErrorMsg(tip);
            if (GroupCreator.getCallback(presenter) != null) {
                GroupCreator.getCallback(presenter).onPostExecute(event);
            }
        }
    }
}
