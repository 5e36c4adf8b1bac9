/*
 * Handles CLIENT_VOLUME_CONTROL by passing the enable flag from the JSON argument, forwarded
 * unchanged by execute, to the viewer parameters.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.readsubject.TargetNames;

import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_VOLUME_CONTROL")
@NBSInstrumented
public class VolumeControlAction extends BaseHandler {

    public VolumeControlAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void setVolumeEnable(String param) {
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(param);
            // A missing enable key gives 0; when viewerParams is null the value is dropped, and
            // malformed JSON is only printed.
            int enable = jsonObject.optInt("enable");
            if (viewerParams != null) {
                viewerParams.setVolumeEnable(enable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void execute(String param) {
        setVolumeEnable(param);
    }

}
