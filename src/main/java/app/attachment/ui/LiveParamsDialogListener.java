/*
 * Dialog button handler that parses the stored live JSON into LiveParams and opens either a replay
 * or a live session titled with the course subtitle. The dialog is dismissed first, so it closes
 * even when parsing fails.
 */
package app.attachment.ui;

import android.content.Context;
import android.content.DialogInterface;

import app.live.ui.LiveLauncher;
import app.valsazo.ValsaZoLauncher;
import ui.popup.GsonHelper;

import com.google.gson.Gson;

import com.elnoren.mobile.chat.AttChatCourse;
import com.elnoren.mobile.live.LiveParams;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public final class LiveParamsDialogListener implements DialogInterface.OnClickListener {
    public final String json;
    public final Context context;
    public final AttChatCourse course;

    public LiveParamsDialogListener(String json, Context context, AttChatCourse course) {
        this.json = json;
        this.context = context;
        this.course = course;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(json);
            Gson gson = GsonHelper.getGson();
            String jsonstr = null;

            // For any non-null object the instrumented toString branch runs, and both branches
            // produce the JSON text handed to Gson.
            if (!(jsonObject instanceof JSONObject)) {
                jsonstr = jsonObject.toString();
            }else {
                jsonstr = NBSJSONObjectInstrumentation.toString(jsonObject);
            }

            LiveParams params = !(gson instanceof Gson) ? gson.fromJson(jsonstr, LiveParams.class)
                    : NBSGsonInstrumentation.fromJson(gson, jsonstr, LiveParams.class);
            // A null result from Gson ends the click without launching anything.
            if (params == null) {
                return;
            }
            // An isYunShi value of 1 starts a replay from the parsed params; any other value
            // passes the raw json string to LiveLauncher instead.
            if (params.getIsYunShi() == 1) {
                // 云时
                ValsaZoLauncher.startLiveReplay(context, params, course.getSubTitle());
            }else {
                LiveLauncher.startLive(context, json, course.getSubTitle());
            }
        } catch (Exception e) {
            // Any parse or launch exception is printed and swallowed, which leaves the user with a
            // closed dialog.
            e.printStackTrace();
        }
    }
}
