/*
 * Opens the screen listing students for a homework job. execute reads course, class, knowledge and
 * job ids plus the student total from the JSON payload and passes them as intent extras to
 * HomeworkStudentsActivity. Any parse or launch exception is caught and printed, so a bad payload
 * opens nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;

import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_TEACHER_OPEN_COMPLETE_PROCESS")
@NBSInstrumented
public class HomeworkStudentsOpenHandler extends BaseHandler {

    public HomeworkStudentsOpenHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        try {
            JSONObject obj = NBSJSONObjectInstrumentation.init(json);
            // Missing fields become empty strings, and a missing "totalstu" becomes 0, so the
            // activity can open with blank ids.
            String courseId = obj.optString("courseid");
            String clazzId = obj.optString("clazzid");
            String knowledgeId = obj.optString("knowledgeid");
            String jobId = obj.optString("jobid");
            int stuCount = obj.optInt("totalstu");

            Intent intent = new Intent(activity, HomeworkStudentsActivity.class);
            intent.putExtra("courseid", courseId);
            intent.putExtra("clazzid", clazzId);
            intent.putExtra("knowledgeid", knowledgeId);
            intent.putExtra("jobid", jobId);
            // The total read from "totalstu" is sent under the key "students".
            intent.putExtra("students", stuCount);

            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
