/*
 * Turns an email-binding reply into a CodeNameHolder. The text is first passed through
 * NetworkUtils2.process, then "result" becomes the code and "errorMsg" the name. Any failure
 * leaves the code unset and sets a network-error name.
 */
package app.account.verify;

import scholarship.model.CodeNameHolder;
import app.common.util.NetworkUtils2;

import org.json.JSONObject;

public class InviteEmailResponseParser {

    public static CodeNameHolder parseEmailBindResult(String response) {
        CodeNameHolder holder = new CodeNameHolder();
        try {
            String result = NetworkUtils2.process(response, true);
            JSONObject json = new JSONObject(result);
            holder.setCode(json.optInt("result"));
            holder.setName(json.optString("errorMsg"));
        } catch (Exception e) {
            e.printStackTrace();
            holder.setName("网络异常，邮箱绑定失败");
        }
        return holder;
    }
}
