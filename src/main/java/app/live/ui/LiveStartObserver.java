/*
 * Observes the start-live request and turns its JSON reply into a running session. On success with
 * "result" equal to 1, the "data" string is parsed into LiveParams. It is wrapped as a single live
 * attachment, announced on EventBus as AttachmentList2 and passed to the streamer to start. A
 * non-1 result, a parse failure, null params or an error resource all reset the remaining retries
 * to 3, stop the countdown and show the start-error toast.
 */
package app.live.ui;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;

import app.chat.forward.ForwardHelper;
import app.common.util.ToastUtils2;
import app.live.model.AttachmentList2;
import app.net.resource.Resource2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.live.LiveStreamer;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import ui.popup.GsonHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class LiveStartObserver implements Observer<Resource2<String>> {
    public final LiveStreamer streamer;

    public LiveStartObserver(LiveStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> resource) {
        if (resource.isSuccess()) {
            try {
                JSONObject object = NBSJSONObjectInstrumentation.init(resource.data);
                // optInt yields 0 when "result" is missing or not numeric, which takes the failure
                // branch.
                int result = object.optInt("result");
                if (result == 1) {
                    String data = object.optString("data");
                    Gson gson = GsonHelper.getGson();
                    // Both branches deserialize the "data" string into LiveParams; the
                    // instrumented path is taken when the helper returns a Gson.
                    LiveParams liveParams = !(gson instanceof Gson) ? gson.fromJson(data, LiveParams.class)
                            : NBSGsonInstrumentation.fromJson(gson, data, LiveParams.class);
                    // Gson can return null, for example for a JSON null; throwing JSONException
                    // routes that case into the catch block's failure handling.
                    if (liveParams == null) {
                        throw new JSONException("data");
                    }
                    Intent liveIntent = new Intent();
                    // Sized for the single attachment built from the raw data string and the
                    // viewer name.
                    ArrayList<Attachment> attachments = new ArrayList<>(1);
                    attachments.add(ForwardHelper.buildLiveAttachment(data, liveParams.getViewerName()));
                    liveIntent.putParcelableArrayListExtra("attachmentList", attachments);
                    EventBus.getDefault().post(new AttachmentList2(attachments));
                    // The countdown is stopped only after the start call returns.
                    LiveStreamer.startLiveFor(streamer, liveParams, liveParams.getViewerName());
                    LiveStreamer.setCountdownRunning(streamer, false);
                } else {
                    LiveStreamer.setRemainingRetries(streamer, 3);
                    LiveStreamer.setCountdownRunning(streamer, false);
                    ToastUtils2.showToast(streamer.getContext(), R.string.start_live_error);
                }
            } catch (JSONException | JsonParseException ex) {
                ex.printStackTrace();
                LiveStreamer.setRemainingRetries(streamer, 3);
                LiveStreamer.setCountdownRunning(streamer, false);
                ToastUtils2.showToast(streamer.getContext(), R.string.start_live_error);
            }
        } else if (resource.isError()) {
            LiveStreamer.setRemainingRetries(streamer, 3);
            LiveStreamer.setCountdownRunning(streamer, false);
            ToastUtils2.showToast(streamer.getContext(), R.string.start_live_error);
        }
    }
}
