/*
 * Bridge handler that opens a picker of class tasks and returns the chosen items to the page.
 * execute parses courseId, classId and extraInfo from the JSON and hands them to
 * PersonalMissionLauncher, together with a ClassTaskCallback bound to this handler. The selection
 * comes back through the static forwardTasks, which calls the private sendSelectInfo to serialize
 * the list with Gson and reply.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.course.attach.PersonalMissionLauncher;
import app.readsubject.TargetNames;
import com.google.gson.Gson;
import com.elnoren.mobile.misavio.ClassTask;
import com.fanzhou.ui.WebClient;
import ui.popup.GsonHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@TargetNames(name = "CLIENT_OPEN_ACTIVE_REPOSITORY")
public class OpenActiveRepositoryHandler extends BaseHandler {

    public static final int requestCode = 0x4090;

    public OpenActiveRepositoryHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String json) {
        parseAndOpen(json);
    }

    /**
     * The argument is a JSON string; empty input or a parse failure opens nothing and sends no
     * reply.
     */
    private void parseAndOpen(String json) {
        if (StringUtils3.isEmpty(json)) return;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optString returns an empty string for a missing key, so absent ids reach the
            // launcher as empty strings.
            String courseId = jsonObject.optString("courseId");
            String clazzId = jsonObject.optString("classId");
            // The page's extraInfo value is passed to the launcher as the activity id.
            String activeId = jsonObject.optString("extraInfo");
            openRepository(courseId, clazzId, activeId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 资料库选择
     * @param courseId 课程id
     * @param clazzId 班级id
     * @param activeId 活动id
     */
    private void openRepository(String courseId, String clazzId, String activeId) {
        Activity activity = this.activity;
        ClassTaskCallback callback = new ClassTaskCallback(this);
        PersonalMissionLauncher.launch(activity, courseId, clazzId, activeId, callback);
    }

    /**
     * 发送回调
     * @param selectInfoList 选中项
     */
    private void sendSelectInfo(List<ClassTask> selectInfoList) {
        // A null list sends no reply; an empty list replies with an empty JSON array inside the
        // selectInfo string.
        if(selectInfoList == null) return;
        List<ClassTask> selectList = new ArrayList<>();
        selectList.addAll(selectInfoList);
        try {
            Gson gson = GsonHelper.getGson();
            String selectString = gson.toJson(selectList);
            JSONObject json = new JSONObject();
            // The Gson output is stored as a string value, so the page receives nested JSON text
            // such as {"selectInfo":"[...]"} rather than a real array.
            json.put("selectInfo", selectString);
            String replyMsg = json.toString();
            replyToPage(replyMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point that lets code holding a handler reach the private sendSelectInfo.
     */
    public static void forwardTasks(OpenActiveRepositoryHandler jc, List<ClassTask> classTaskList) {
        jc.sendSelectInfo(classTaskList);
    }

}
