/*
 * Opens a class management screen when the web page calls this bridge action. The JSON argument
 * supplies courseId, classId and a title, and openMode picks the screen: 1 opens the group list,
 * and any other value or a missing key opens the teacher's class manager. Empty input is ignored,
 * and parse or launch errors are only printed.
 */
package app.jsbridge.handler;

import android.app.Activity;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

import com.elnoren.mobile.misavio.ui.ClassGroupListActivity;
import com.elnoren.mobile.misavio.ui.TeacherClassManagerActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

/**
 *  jsbridge 班级管理打开
 */
@TargetNames(name = "CLIENT_OPEN_CLASSMANAGER")
@NBSInstrumented
public class ClassManagerOpener extends BaseHandler {

    public ClassManagerOpener(Activity activity, WebClient host) {
        super(activity, host);
    }

    @Override
    public void execute(String arg) {
        if (StringUtils3.isEmpty(arg)){
            return;
        }
        // optString returns an empty string for a missing key, so either screen can receive empty
        // ids and an empty title rather than null.
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(arg);
            String courseId = jsonObject.optString("courseId");
            String clazzId = jsonObject.optString("classId");
            String classManagerTitle = jsonObject.optString("classManagerTitle");
            int openMode = jsonObject.optInt("openMode",0); //openMode=1 表示直接进入分组列表界面
            if (openMode==1){
                ClassGroupListActivity.start(activity,clazzId,courseId,classManagerTitle);
            }else {
                TeacherClassManagerActivity.start(activity,clazzId,courseId,classManagerTitle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
