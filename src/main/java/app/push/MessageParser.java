/*
 * Turns push message text into a MessageProfile. parseMessage parses the text as JSON and, on
 * devices matching isHuaweiDevice, first unwraps a nested JSON string held in content. It then
 * hands the object to toMessageProfile, which copies the known fields, uses defaults for missing
 * ones and attaches a MessageCategory built from cataid and cataname.
 */
package app.push;

import android.os.Build;
import android.text.TextUtils;

import com.elnoren.mobile.messagecenter.MessageCategory;
import com.elnoren.mobile.messagecenter.MessageProfile;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class MessageParser {

    public static MessageProfile parseMessage(String message) {
        MessageProfile msgProfile = null;

        // Empty or null text yields null rather than a profile.
        if (TextUtils.isEmpty(message)) {
            return msgProfile;
        }

        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(message);

            // on Huawei devices the payload is wrapped in a "content" field
            if (isHuaweiDevice()) {
                // If content is missing, empty or not valid JSON, the outer object is used as is.
                // Only a failure to parse the outer text makes the result null.
                String content = json.optString("content");
                if (!TextUtils.isEmpty(content)) {
                    try {
                        json = NBSJSONObjectInstrumentation.init(content);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            msgProfile = toMessageProfile(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgProfile;
    }

    /**
     * Missing keys take optString's empty string and the zero that optInt and optLong return, so
     * any non-null object produces a profile.
     */
    public static MessageProfile toMessageProfile(JSONObject json) {
        MessageProfile msg = null;
        if (json == null) {
            return msg;
        }

        msg = new MessageProfile();
        msg.setId(json.optString("id"));
        msg.setCataid(json.optInt("cataid"));
        msg.setTypeid(json.optInt("typeid"));
        msg.setTypename(json.optString("typename"));
        msg.setTitle(json.optString("title"));
        msg.setSender(json.optString("sender"));
        msg.setSendername(json.optString("sendername"));
        msg.setSendtime(json.optLong("sendtime"));
        msg.setEndtime(json.optLong("endtime"));
        msg.setUpdatetime(json.optLong("updatetime"));
        msg.setDescription(json.optString("description"));
        msg.setBody(json.optString("body"));
        msg.setLogoimg(json.optString("logoimg"));
        msg.setInvaild(json.optInt("invaild"));
        msg.setUnread(json.optInt("unread"));

        // id takes priority; messageID is read only when id is missing or empty.
        if (TextUtils.isEmpty(msg.getId())) {
            msg.setId(json.optString("messageID"));
        }

        msg.setCataname(json.optString("cataname"));
        msg.setSid(json.optString("sid"));
        msg.setPid(json.optString("pid"));

        MessageCategory mc = new MessageCategory();
        mc.setId(msg.getCataid());
        mc.setName(json.optString("cataname"));
        msg.setCategory(mc);

        return msg;
    }

    /**
     * Compares Build.MANUFACTURER without regard to case, so any capitalisation matches.
     */
    public static boolean isHuaweiDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
