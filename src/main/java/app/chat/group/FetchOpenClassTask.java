/*
 * Fetches open-class data from the first execute argument and, if the reply is usable, opens the
 * chat page for the stored sourceUrl and courseInfo. A usable reply has status 1 and a data
 * object, which Gson maps to OpenClassInfo. Before returning, the background thread waits while a
 * SplashActivity is on top, so the chat page opens only after it has gone.
 */
package app.chat.group;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.search.ActivityStack;
import ui.popup.GsonHelper;

import com.elnoren.misavio.common.model.OpenClassInfo;
import com.elnoren.mobile.activity.SplashActivity;
import com.elnoren.mobile.chat.ChatCourseInfo;

import org.json.JSONObject;

public class FetchOpenClassTask extends AsyncTask<String, Void, OpenClassInfo> {
    public final ChatCmdHandler owner;
    public final String sourceUrl;
    public final ChatCourseInfo courseInfo;

    public FetchOpenClassTask(
            ChatCmdHandler owner,
            String sourceUrl,
            ChatCourseInfo courseInfo
    ) {
        this.owner = owner;
        this.sourceUrl = sourceUrl;
        this.courseInfo = courseInfo;
    }

    @Override
    public OpenClassInfo doInBackground(String... strings) {
        String json;
        try {
            // Any exception, whether from the fetch, JSON parsing or an interrupted sleep, is
            // caught below and leads to null, so no page is opened.
            json = NetworkUtils2.fetchString(strings[0]);
            if (!TextUtils.isEmpty(json)) {
                JSONObject jObj = new JSONObject(json);
                int result = jObj.optInt("status");
                if (result == 1) {
                    JSONObject dataObject = jObj.optJSONObject("data");
                    if (dataObject != null) {
                        OpenClassInfo openClassInfo = GsonHelper.getGson()
                                .fromJson(dataObject.toString(), OpenClassInfo.class);

                        // 等待欢迎页消失
                        Activity top;
                        // The top activity is checked again every 3000 ms; a null top activity
                        // also ends the wait.
                        while ((top = ActivityStack.getInstance().getTopActivity()) != null
                                && top instanceof SplashActivity) {
                            Thread.sleep(3000);
                        }
                        return openClassInfo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(OpenClassInfo openClassInfo) {
        if (openClassInfo != null) {
            // Only the non-null check uses the fetched info; the page is opened with the values
            // stored at construction.
            ChatCmdHandler.openChatPageFor(owner, sourceUrl, courseInfo);
        }
    }
}
