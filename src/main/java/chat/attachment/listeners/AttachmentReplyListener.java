/*
 * When a dialog button is pressed, closes the dialog and starts playback of the live session
 * described by the JSON string given at construction. The string is parsed into a JSONObject,
 * written back out and bound to LiveParams through the shared Gson instance. The isYunShi flag
 * then picks between ValsaZoLauncher.startLiveReplay, which takes the parsed params, and
 * LiveLauncher.startLive, which takes the raw JSON. The activity and subtitle come from the held
 * attachment's liveView and course.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import app.live.ui.LiveLauncher;
import app.valsazo.ValsaZoLauncher;

import com.elnoren.mobile.chat.widget.AttachmentViewLive;
import com.elnoren.mobile.live.LiveParams;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

@NBSInstrumented
public class AttachmentReplyListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener3 attachment;
    public final String paramsJson;

    public AttachmentReplyListener(LiveAttachmentClickListener3 component, String paramsJson) {
        attachment = component;
        this.paramsJson = paramsJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed before parsing, so it closes even when the steps below throw.
        dialog.dismiss();
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(paramsJson);
            Gson gson = GsonHelper.getGson();
            String json = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object);
            LiveParams params = !(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class);
            // Nothing is launched when binding yields no LiveParams.
            if (params == null) {
                return;
            }
            // Only the value 1 selects the ValsaZo replay, and any other value, including 0, falls
            // through to LiveLauncher.
            if (params.getIsYunShi() == 1) {
                ValsaZoLauncher.startLiveReplay(AttachmentViewLive.getActivity(attachment.liveView), params, attachment.course.getSubTitle());
            } else {
                LiveLauncher.startLive(AttachmentViewLive.getActivity(attachment.liveView), paramsJson, attachment.course.getSubTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
