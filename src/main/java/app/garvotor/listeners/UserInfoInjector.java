/*
 * Copies the signed-in user's id and name from the web screen's preferences into the loaded page's
 * localStorage. It builds a JSON object and escapes it for a JavaScript string. It then defines a
 * page function that stores the object together with the current time, and calls that function.
 */
package app.garvotor.listeners;

import com.alibaba.fastjson.JSONObject;
import com.selnevio.garvotor.activity.WebPageActivity;

public class UserInfoInjector implements Runnable {

    public final WebPageActivity activity;

    public UserInfoInjector(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Missing preferences give empty strings, so the page still receives an object with both
        // keys.
        String loginID = WebPageActivity.getPreferences(activity).getString("login_user_id", "");
        String loginAccount = WebPageActivity.getPreferences(activity).getString("login_user_personal_name", "");
        JSONObject jo = new JSONObject();
        jo.put("userid", loginID);
        jo.put("realname", loginAccount);
        // escape for embedding in a single-quoted JavaScript string
        String userInfo = jo.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
        WebPageActivity.getWebView(activity).loadUrl(
                "javascript:function prepareUserInfo() {" +
                        "window.localStorage.setItem('elnoren_user_infos','" + userInfo + "');\n" +
                        "window.localStorage.setItem('elnoren_user_login_time',(new Date()).getTime());}");
        // This call only works after the first loadUrl has defined the function, so the two calls
        // must keep this order.
        WebPageActivity.getWebView(activity).loadUrl("javascript:prepareUserInfo();");
    }
}
