/*
 * Confirm handler for the replay dialog that LiveAttachmentClickListener2 shows when the review
 * count is 1 and an m3u8 URL exists. It closes the dialog, parses the attachment JSON into a
 * JSONObject, writes it back out and binds it to LiveParams with the shared Gson. The isYunShi
 * flag then picks ValsaZoLauncher.startLiveReplay with the params or LiveLauncher.startLive with
 * the raw JSON. The activity and subtitle are read from the owner's liveView and course.
 */
package chat.attachment.listeners;

import android.content.DialogInterface;

import app.live.ui.LiveLauncher;
import app.valsazo.ValsaZoLauncher;

import com.elnoren.mobile.chat.widget.ViewAttachmentLive;
import com.elnoren.mobile.live.LiveParams;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import com.google.gson.Gson;
import ui.popup.GsonHelper;

@NBSInstrumented
public class LiveReplyConfirmListener implements DialogInterface.OnClickListener {
    public final LiveAttachmentClickListener2 owner;
    public final String paramsJson;

    public LiveReplyConfirmListener(LiveAttachmentClickListener2 owner, String paramsJson) {
        this.owner = owner;
        this.paramsJson = paramsJson;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when parsing fails.
        dialog.dismiss();
        try {
            JSONObject object = NBSJSONObjectInstrumentation.init(paramsJson);
            Gson gson = GsonHelper.getGson();
            String json = !(object instanceof JSONObject) ? object.toString() : NBSJSONObjectInstrumentation.toString(object);
            LiveParams params = !(gson instanceof Gson) ? gson.fromJson(json, LiveParams.class)
                    : NBSGsonInstrumentation.fromJson(gson, json, LiveParams.class);
            // A null binding ends the click without launching anything.
            if (params == null) {
                return;
            }
            // Only the value 1 takes the ValsaZo path; all other values use LiveLauncher.
            if (params.getIsYunShi() == 1) {
                ValsaZoLauncher.startLiveReplay(ViewAttachmentLive.getActivity(owner.liveView), params, owner.course.getSubTitle());
            } else {
                LiveLauncher.startLive(ViewAttachmentLive.getActivity(owner.liveView), paramsJson, owner.course.getSubTitle());
            }
        } catch (Exception e) {
            // Failures are only printed, and no message is shown to the user.
            e.printStackTrace();
        }
    }
}
