/*
 * Bridge handler for CLIENT_UPDATE_NOTICE_LIST. It reads a noticeId from the page's JSON and posts
 * it, wrapped in an IndexHolder, on the default EventBus for any subscribers. Empty input,
 * malformed JSON or a missing or zero noticeId posts nothing, and nothing is sent back to the
 * page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import app.notice.model.IndexHolder;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_UPDATE_NOTICE_LIST")
@NBSInstrumented
public class NoticeListHandler extends BaseHandler {

    public NoticeListHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void handleNoticeId(String arg) {
        if (TextUtils.isEmpty(arg)) {
            return;
        }

        try {
            JSONObject argJson = NBSJSONObjectInstrumentation.init(arg);
            int noticeId = argJson.optInt("noticeId");
            argJson.optInt("isProcess");

            // optInt gives 0 for a missing or non-numeric field, so zero also means no id.
            if (noticeId == 0) {
                return;
            }
            IndexHolder holder = new IndexHolder(noticeId);
            EventBus.getDefault().post(holder);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void execute(String arg) {
        handleNoticeId(arg);
    }
}
