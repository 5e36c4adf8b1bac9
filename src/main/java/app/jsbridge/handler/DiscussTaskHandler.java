/*
 * Opens the class topic discussion screen from a CLIENT_OPEN_DISCUSS_TASK message. execute passes
 * non-empty data to openDiscussion. openDiscussion reads the course, class, active id, extra info
 * and function tag from the JSON, packs them with the page's web id into a Bundle, and starts
 * ClassTopicDiscussionActivity.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.common.util.StringUtils3;
import app.readsubject.EventRegistry;
import app.readsubject.TargetNames;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.misavio.ClassTask;
import com.elnoren.mobile.misavio.ui.ClassTopicDiscussionActivity;
import com.fanzhou.ui.WebClient;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name="CLIENT_OPEN_DISCUSS_TASK")
public class DiscussTaskHandler extends BaseHandler {

    public DiscussTaskHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openDiscussion(String data) {
        JSONObject jsonRoot = null;
        try {
            jsonRoot = new JSONObject(data);
            // A missing funTag defaults to 0 and is passed on as the "from" extra.
            int funTag = jsonRoot.optInt("funTag", 0);
            JSONObject dataJson = jsonRoot.optJSONObject("data");
            if (dataJson == null) {
                return;
            }
            // The nested object is re-parsed from its string form, giving a separate JSONObject
            // with the same content.
            dataJson = new JSONObject(dataJson.toString());
            String courseId = dataJson.optString("courseId");
            String classId = dataJson.optString("classId");
            int activeId = dataJson.optInt("activeId", 0);
            String extraInfo = dataJson.optString("extraInfo");
            // The web id is looked up for this handler's viewer fragment and passed on so the
            // discussion screen receives it.
            String webId = EventRegistry.getInstance().getWebId(viewerFragment);

            Intent intent = new Intent(activity, ClassTopicDiscussionActivity.class);
            Bundle bundle = new Bundle();
            Course course = new Course();
            course.id = courseId;
            Clazz clazz = new Clazz();
            clazz.id = classId;
            // An edit task is attached only for a positive activeId. A missing or zero id opens
            // the screen without one.
            if (activeId > 0) {
                ClassTask classTask = new ClassTask();
                classTask.setAid(activeId);
                bundle.putParcelable("editClassTask", classTask);
            }
            bundle.putParcelable("course", course);
            bundle.putString("extraInfo", extraInfo);
            bundle.putParcelable("curClazz", clazz);
            bundle.putInt("from", funTag);
            bundle.putString("webId", webId);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkAndOpen(String data) {
        // Empty data is ignored here. Non-empty but invalid JSON is caught inside openDiscussion.
        if (StringUtils3.isEmpty(data)) {
            return;
        }
        openDiscussion(data);
    }

    @Override
    public void execute(String data) {
        checkAndOpen(data);
    }
}
