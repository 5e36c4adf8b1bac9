/*
 * Answers the CLIENT_DEVICE_ID bridge message by sending the cached unique id back to the page as
 * {"uuid": ...}, under this handler's name.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.profile.UniqueIdProvider;
import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_DEVICE_ID")
public class DeviceIdExecutor extends BaseHandler {

    public DeviceIdExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public boolean canHandle(String protocalData) {
        // Matches only when the whole protocol string equals this handler's name, so a request
        // carrying any extra data is not handled here.
        if (StringUtils3.isEqual(name, protocalData)) {
            return true;
        }
        return false;
    }

    @Override
    public void execute(String protocalData) {
        // The payload is not read.
        sendDeviceId();
    }

    private void sendDeviceId() {
        // Any failure, whether from the JSON put or from the id provider, is only logged, and the
        // page then gets no reply.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("uuid", UniqueIdProvider.getCachedInstance().getUniqueId());
            triggerJs(getName(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
