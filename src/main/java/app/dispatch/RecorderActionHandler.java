/*
 * Turns JSON or map requests into Android actions: recorder commands become explicit broadcasts to
 * the recorder receiver, note requests start WebPageActivity at a built note URL, and events go to
 * NoteDataManager as exception logs. Callers reach it through the shared object from getInstance.
 * Every method returns without effect on a null context, and three of them also when
 * NetworkUtil.isBlocked() is true. The 'openGarvoTor' action saves the user id and name to
 * SharedPreferences before its broadcast.
 */
package app.dispatch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import app.config2.AppConfig;
import app.courses.net.callbacks.NoteDataManager;
import app.ui.listener.ResultCallback;
import app.util.NetworkUtil;

import com.selnevio.garvotor.activity.WebPageActivity;
import com.selnevio.garvotor.broadcast.ElnorenRecorderReceiver;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecorderActionHandler implements ActionHandler {

    public static RecorderActionHandler instance;

    /**
     * Lazily creates the shared object on the first call and returns that same one later, unless
     * something reassigns the public field.
     */
    public static RecorderActionHandler getInstance() {
        if (instance == null) instance = new RecorderActionHandler();
        return instance;
    }

    @Override
    public void handleRecorderAction(Context context, JSONObject json) {
        if (context == null || json == null) return;

        // While NetworkUtil.isBlocked() returns true, no preferences are written and no broadcast
        // is sent.
        if (NetworkUtil.isBlocked()) return;

        try {
            // Each field is optional: a missing key leaves the empty string, so a request without
            // 'action' matches none of the branches below.
            String personName = "", personId = "", classId = "", action = "", userId = "";
            if (json.has("id")) {
                classId = json.getString("id");
            }
            if (json.has("personId")) {
                personId = json.getString("personId");
            }
            if (json.has("userId")) {
                userId = json.getString("userId");
            }
            if (json.has("personName")) {
                personName = json.getString("personName");
            }
            if (json.has("action")) {
                action = json.getString("action");
            }

            // classId is attached for every action, including ones with no branch below.
            Intent intent = new Intent();
            intent.putExtra("classId", classId);

            if ("openGarvoTor".equals(action)) {
                // Opening needs personName, personId and userId all non-empty; if any is empty the
                // user sees a short toast and nothing is saved or broadcast.
                if (TextUtils.isEmpty(personName) || TextUtils.isEmpty(personId) || TextUtils.isEmpty(userId)) {
                    Toast.makeText(context, "无法获取用户信息", Toast.LENGTH_SHORT).show();
                    return;
                }
                SharedPreferences preferences = context.getSharedPreferences(AppConfig.UserInfoPrefs.PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(AppConfig.UserInfoPrefs.KEY_USER_ID, userId);
                editor.putString(AppConfig.UserInfoPrefs.KEY_PERSONAL_NAME, personName);
                // commit writes synchronously, so the user id and name are stored before the
                // broadcast below is sent.
                editor.commit();

                intent.putExtra("personId", personId);
                // Naming the receiver class makes the broadcast explicit; the action string
                // selects which recorder command the receiver runs.
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.open_recorder_activity");
            } else if ("stopVoiceRecorder".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.stop_recorder_service");
            } else if ("viewVoiceRecorder".equals(action)) {
                intent.putExtra("personId", personId);
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.view_recorder_service");
            } else if ("showFloatingView".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.show_float_view");
            } else if ("hideFloatingView".equals(action)) {
                intent.setComponent(new ComponentName(context, ElnorenRecorderReceiver.class));
                intent.setAction("com.elnoren.lubo.hide_float_view");
            }

            // Also reached for an unrecognized or empty action, in which case the intent carries
            // only classId, with no component or action set.
            context.sendBroadcast(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openNote(Context context, Map<String, Object> nodeInfo) {
        if (context == null || nodeInfo == null) return;
        if (NetworkUtil.isBlocked()) return;

        // Values must be Strings or absent, or the casts throw; noteId must be present because its
        // bytes are encoded below. These keys are camel-case, unlike the lowercase keys read in
        // openNoteFromJson.
        String noteType = (String) nodeInfo.get("noteType");
        String noteId = (String) nodeInfo.get("noteId");
        String noteTitle = (String) nodeInfo.get("title");

        Intent intent = new Intent(context, WebPageActivity.class);
        // Type "2" selects the viewRecordNote path; any other value, including null, selects
        // viewnote. The id is Base64-encoded from its default-charset bytes and appended after
        // HYSJ_URL.
        if ("2".equals(noteType)) {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewRecordNote/" + Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT));
        } else {
            intent.putExtra("url", AppConfig.HYSJ_URL + "/viewnote/" + Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT));
        }
        intent.putExtra("title", noteTitle);
        context.startActivity(intent);
    }

    @Override
    public void openNoteFromJson(Context context, JSONObject json) {
        if (context == null || json == null) return;

        if (NetworkUtil.isBlocked()) return;

        try {
            // All three keys are required: a missing one makes getString throw, which is caught
            // below, so no activity starts.
            String noteType = json.getString("notetype");
            String noteId = json.getString("noteid");
            String titile = json.getString("title");

            Intent intent = new Intent(context, WebPageActivity.class);
            if ("2".equals(noteType)) {
                intent.putExtra("url", AppConfig.HYSJ_URL + "/viewRecordNote/" + Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT));
            } else {
                intent.putExtra("url", AppConfig.HYSJ_URL + "/viewnote/" + Base64.encodeToString(noteId.getBytes(), Base64.DEFAULT));
            }
            intent.putExtra("title", titile);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dispatchMessage(Context context, String event) {
        if (context == null) return;
        // A new NoteDataManager is built on each call and given no callback, so the outcome of
        // sending the event is never reported back here.
        new NoteDataManager(context).sendExceptionLog(event, (ResultCallback) null);
    }
}
