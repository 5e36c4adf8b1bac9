/*
 * Forwards a page message to in-app subscribers: the "message" field of the JSON parameter goes
 * into a ForceOprationMsgEvent with type 1, which is posted on the default EventBus. No reply goes
 * back to the page.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.elnoren.mobile.webapp.ForceOprationMsgEvent;
import com.fanzhou.ui.WebClient;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_SHOW_MESSAGE")
public class ShowMessageHandler2 extends BaseHandler {
    public ShowMessageHandler2(Activity context, WebClient callback) {
        super(context, callback);
    }

    @Override
    public void execute(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        // Even with malformed JSON the event is still posted, carrying an empty message; optString
        // also returns an empty string when the key is missing.
        String message = "";
        try {
            JSONObject obj = new JSONObject(param);
            message = obj.optString("message");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ForceOprationMsgEvent event = new ForceOprationMsgEvent(1, message);
        EventBus.getDefault().post(event);
    }
}
