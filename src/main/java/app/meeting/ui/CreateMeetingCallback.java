/*
 * Turns the server's reply to a meeting-creation request into either an Attachment carrying the
 * new meeting id or an error text for the AttachmentCallback. Error texts go to onPathPicked and
 * the built attachment goes to onAttachmentPicked. The reply is a JSON object: its result field
 * decides success, its errorMsg replaces the default text, and its data field is read as a string
 * and parsed again to find the id.
 */
package app.meeting.ui;

import android.text.TextUtils;

import app.common.util.StringUtils3;

import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.meeting.AttMeeting;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public final class CreateMeetingCallback implements StringResultCallback {
    public final AttachmentCallback callback;

    public CreateMeetingCallback(AttachmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(String error) {
        callback.onPathPicked(StringUtils3.isEmpty(error) ? "连接失败" : error);
    }

    @Override
    public void onSuccess(String response) {
        // Default text, reported when the reply has no errorMsg field and result is not 1.
        String errorMsg = "创建失败";
        if (!StringUtils3.isEmpty(response)) {
            int meetingId = 0;
            // Both start at 0, so a reply without a result field ends in the failure branch.
            int result = 0;
            try {
                JSONObject root = NBSJSONObjectInstrumentation.init(response);
                if (root.has("result")) {
                    result = root.getInt("result");
                }
                if (root.has("errorMsg")) {
                    errorMsg = root.getString("errorMsg");
                }
                if (root.has("data")) {
                    // data is read as text and parsed a second time; an empty string skips the id
                    // lookup.
                    String dataStr = root.getString("data");
                    if (!TextUtils.isEmpty(dataStr)) {
                        JSONObject data = NBSJSONObjectInstrumentation.init(dataStr);
                        if (data.has("id")) {
                            meetingId = data.getInt("id");
                        } else {
                            callback.onPathPicked("会议Id不存在");
                        }
                    }
                } else {
                    callback.onPathPicked("数据为空");
                }
            } catch (JSONException e) {
                if (callback != null) {
                    callback.onPathPicked("解析异常");
                }
            }

            // Only result 1 counts as success; for example {"result":1,"data":"{\"id\":42}"} gives
            // an AttMeeting whose id is the string "42".
            if (result == 1) {
                AttMeeting meeting = new AttMeeting("" + meetingId, "");
                Attachment attachment = new Attachment();
                attachment.setAtt_meeting(meeting);
                attachment.setAttachmentType(36);
                if (callback != null) {
                    callback.onAttachmentPicked(attachment);
                }
            } else if (callback != null) {
                callback.onPathPicked(errorMsg);
            }
        } else if (callback != null) {
            callback.onPathPicked("服务器返回错误");
        }
    }
}
