/*
 * Handles the confirm button of the replay dialog AttachmentClickHandler shows for a finished
 * course with reviewCount 1 and an m3u8 URL. It keeps the course JSON, context and course given at
 * construction. On a click it dismisses the dialog, then rebuilds LiveParams from the JSON to
 * choose a player.
 */
package app.chat.attach;

import android.content.Context;
import android.content.DialogInterface;

import app.live.ui.LiveLauncher;
import app.valsazo.ValsaZoLauncher;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveParams;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import ui.popup.GsonHelper;

@NBSInstrumented
public class LiveReplyListener implements DialogInterface.OnClickListener{

    public final AttachmentClickHandler handler;
    public final String liveJson;
    public final Context context;
    public final AttChatCourse course;

    public LiveReplyListener(AttachmentClickHandler handler, String liveJson, Context context, AttChatCourse course) {
        this.handler = handler;
        this.liveJson = liveJson;
        this.context = context;
        this.course = course;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            // liveJson is parsed first as a JSONObject and then by Gson; any exception in either
            // step, malformed JSON included, is printed and nothing is launched.
            JSONObject json = NBSJSONObjectInstrumentation.init(liveJson);
            LiveParams liveParams = GsonHelper.getGson().fromJson(json.toString(), LiveParams.class);
            // Gson may return null for the parsed text, and then no player is started.
            if (liveParams == null) {
                return;
            }
            // An isYunShi of 1 selects the ValsaZo replay player; any other value uses the generic
            // live launcher.
            if (liveParams.getIsYunShi() == 1) {
                ValsaZoLauncher.startLiveReplay(context, liveParams, course.getSubTitle());
            } else {
                LiveLauncher.startLive(context, liveJson, course.getSubTitle());
            }
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
