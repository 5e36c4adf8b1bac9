/*
 * Opens a teaching plan note. execute copies courseId, classId, title and uuid from the page's
 * JSON into fields, converts the optional tools array, and openShowNote starts ShowNoteActivity
 * from the viewer fragment. When that screen returns OK with a non-blank "data" string,
 * onActivityResult passes it to the page under CLIENT_WEB_EXTRAINFO.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.common.util.StringUtils3;
import app.datalist.IntentExtras;

import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.readsubject.TargetNames;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打开教案
 */
@TargetNames(name = "CLIENT_OPEN_TEACH_PLAN")
@NBSInstrumented
public class OpenTeachPlanAction extends BaseHandler {

    /**
     * Request code matched in onActivityResult; results with other codes are ignored here.
     */
    public static final int REQUEST_CODE_SHOW_NOTE = 0xff08;
    public String courseId;//课程id
    public String classId;//班级id
    public String title;//名称
    public String uuid;

    public OpenTeachPlanAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    //跳转到笔记详情页面
    public void openShowNote(int[] tools) {
        // Without a uuid no screen opens and the page gets no reply.
        if (StringUtils3.isBlank(uuid)) {
            return;
        }
        Intent intent = new Intent(activity, ShowNoteActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("classId", classId);
        intent.putExtra("editorName", title);
        intent.putExtra("uuid", uuid);
        intent.putExtra(IntentExtras.extraFrom, IntentExtras.code55);
        if (tools != null) {
            intent.putExtra("list_tools", tools);
        }
        // Started from the viewer fragment rather than the activity, so the fragment is the one
        // that receives the result.
        getViewerFragment().startActivityForResult(intent, REQUEST_CODE_SHOW_NOTE);
    }

    @Override
    public void execute(String params) {
        if (StringUtils3.isEmpty(params)) {
            return;
        }
        try {
            JSONObject json = NBSJSONObjectInstrumentation.init(params);
            courseId = json.optString("courseId");
            classId = json.optString("classId");
            title = json.optString("title");
            uuid = json.optString("uuid");
            JSONArray tools = json.optJSONArray("tools");
            // Each element goes through optInt, which gives 0 for non-numeric entries, so
            // [2,"x",5] becomes {2,0,5}. A missing or empty array passes null, and no list_tools
            // extra is added.
            if (tools != null && tools.length() > 0) {
                int toolsArray[] = new int[tools.length()];
                for (int i = 0; i < tools.length(); i++) {
                    toolsArray[i] = tools.optInt(i);
                }
                openShowNote(toolsArray);
            } else {
                openShowNote((int[])null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //笔记详情页面返回的内容回传给页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_SHOW_NOTE && resultCode == Activity.RESULT_OK && data != null) {
            String richStr = data.getStringExtra("data");
            if (!StringUtils3.isBlank(richStr)) {
                triggerJs("CLIENT_WEB_EXTRAINFO", richStr);
            }
        }
    }
}
