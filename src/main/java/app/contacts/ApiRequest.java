/*
 * Fetches a URL as text, parses it as JSON and wraps the outcome in a Response. A nonzero result
 * field marks success, and the msg string is then parsed into the requested class; otherwise
 * errorMsg becomes the message.
 */
package app.contacts;

import android.text.TextUtils;

import app.common.util.NetworkUtils2;
import app.group.util.JsonUtils;

import com.elnoren.mobile.group.Response;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ApiRequest<T> {

  public Response<T> request(String url, Class<T> clazz) {
    Response<T> result = new Response<>();
    try {
      if (TextUtils.isEmpty(url)) {
        result.setMsg("url为空");
        return result;
      }
      String content = NetworkUtils2.getString(url);
      if (TextUtils.isEmpty(content)) {
        result.setMsg("数据为空");
        return result;
      }
      JSONObject jsonObject = NBSJSONObjectInstrumentation.init(content);
      // A missing result field defaults to 0 and counts as failure; {"result":1,"msg":"{...}"}
      // succeeds.
      boolean success = jsonObject.optInt("result", 0) != 0;
      result.setResult(success);
      if (success) {
        result.setData(parseData(jsonObject.optString("msg"), clazz));
      } else {
        // getString throws if errorMsg is absent, and the catch below then sets the generic error
        // text instead.
        result.setMsg(jsonObject.getString("errorMsg"));
      }
    } catch (Exception e) {
      if (e instanceof SocketTimeoutException) {
        result.setMsg("服务响应超时");
      } else if (e instanceof ConnectTimeoutException) {
        result.setMsg("服务请求超时");
      } else {
        result.setMsg("请求数据异常");
      }
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns null for an empty msg or when JsonUtils throws JSONException, so a success can carry
   * null data.
   */
  private T parseData(String msg, Class<T> clazz) {
    T t = null;
    if (!TextUtils.isEmpty(msg)) {
      try {
        t = JsonUtils.fromJson(msg, clazz);
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    return t;
  }
}
