/*
 * Starts screen projection for a page command, handling only cmd "openurl". If the
 * ScreenConnection singleton has a device, the raw JSON goes to connectWithCode. Otherwise, if the
 * command carries a non-empty url, ProjectorSettingActivity opens with the raw JSON as its "data"
 * extra.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;

import app.readsubject.TargetNames;
import projector.control.ScreenConnection;

import com.elnoren.mobile.projector.classscreenprojector.ProjectorSettingActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展台推屏启动
 * 功能：
 * 展台推屏连接启动
 * 参数格式：
 * {
 *   "cmd": "openurl",
 *   "url": "目标URL",
 *   ...
 * }
 * 逻辑说明：
 * 1. 优先使用已存在的有效连接（ScreenConnection）
 * 2. 无连接时打开 ProjectorSettingActivity 进行配置
 */
@TargetNames(name = "COURSE_START_PROJECTOR")
public class ProjectorStartExecutor extends BaseHandler {
    public static final String CMD_OPEN_URL = "openurl";

    public ProjectorStartExecutor(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String data) {
        ScreenConnection connection = ScreenConnection.getInstance();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(data);
            // getString throws JSONException when cmd is absent, and the catch below then ends the
            // call without any action.
            String command = jsonObject.getString("cmd");
            if (!CMD_OPEN_URL.equals(command)) {
                return;
            }
            // Both the instance and its device must be non-null to reuse the connection; the whole
            // incoming string is passed, not just the url.
            if (connection != null && connection.getDevice() != null) {
                connection.connectWithCode(data);
            } else {
                // A missing url also throws and is caught, so no settings page opens.
                String url = jsonObject.getString("url");
                if (url != null && url.length() > 0) {
                    Intent intent = new Intent(activity, ProjectorSettingActivity.class);
                    intent.putExtra("data", data);
                    activity.startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
