/*
 * Handles the CLIENT_OPEN_ABOUTUSER bridge call by reading a puid from the page's JSON parameter
 * and opening LoginInfoActivity for that user.
 */
package app.jsbridge.handler;

import android.app.Activity;

import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.readsubject.TargetNames;

/**
 * 进入用户主页
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_OPEN_ABOUTUSER")
public class AboutUserCommand extends BaseHandler {

    public AboutUserCommand(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void execute(String parameter) {

        // An empty parameter is ignored, so nothing opens.
        if (StringUtils3.isEmpty(parameter)) {
            return;
        }
        try {
            // 从字符串创建一个JSON对象实例
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(parameter);
            // optInt yields 0 when puid is missing or not numeric, so such input opens the screen
            // for puid "0"; any parse failure is printed and swallowed.
            int puid = jsonObject.optInt("puid");
            String realname = jsonObject.optString("realname");
            int sex = jsonObject.optInt("sex");
            LoginInfoActivity.start(activity, null, puid + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
