/*
 * Posts a score addition to the server on a background thread and reports the outcome as a
 * TMsg<String>. A caller sets a TaskCallback and then executes the task with five strings.
 * onPreExecute and onPostExecute pass the start and the result to that callback. doInBackground
 * builds a form from the last four strings, posts it to the address from ReaderUrls.addScoreUrl,
 * and turns the reply into a result code and message. Failures return result 0 with a message
 * rather than throwing.
 */
package app.flower.score;

import android.content.Context;

import app.common.task.TaskCallback;
import app.core.util.ImageLoader;
import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import app.api.urls.ReaderUrls;

import com.elnoren.mobile.R;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsg;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 积分完成情况异步加载
 */
@NBSInstrumented
public class AddScoreTask extends MyAsyncTask<String, Void, TMsg<String>> {

    /**
     * Optional; when null the task still runs, but nothing is told of its start or finish.
     */
    public TaskCallback listener;
    public Context context;

    public AddScoreTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    public TMsg<String> doInBackground(String... params) {
        // A null or empty array skips the request entirely and returns result 0 with a fixed
        // message.
        if (params != null && params.length > 0) {
            try {
                String requestUrl = ReaderUrls.addScoreUrl();
                // 参数：urlData, naddScore, type, uid, classId
                String urlData = params[0];
                String naddScore = params[1];
                String type = params[2];
                String uid = params[3];
                String classId = params[4];

                // 表单参数
                String[] pKeys = {"naddScore", "type", "uid", "classId"};
                Object[] pValues = new String[]{naddScore, type, uid, classId};
                List<NameValuePair> nvps = ReaderUrls.toNameValuePairs(pKeys, pValues);
                String respData = NetworkUtils2.post(requestUrl, nvps);
                // 返回数据为空判断
                if (StringUtils3.isEmpty(respData)) {
                    return errorResult(context, null, context.getString(R.string.exception_data_is_empty));
                }
                return parseResponse(respData);
            } catch (Exception e) {
                return errorResult(context, null, context.getString(R.string.exception_data_is_empty));
            }
        } else {
            TMsg<String> result = new TMsg<String>();
            result.setResult(0);
            result.setMsg("参数为空");
            return result;
        }
    }

    public void setListener(TaskCallback listener) {
        this.listener = listener;
    }

    @SuppressWarnings("unchecked")
    private TMsg<String> errorResult(Context context, Exception e, String message) {
        TMsg<String> result = new TMsg<String>();
        result.setResult(0);
        if (e != null) {
            result.setMsg(ImageLoader.getErrorMessage(context, e));
        } else {
            result.setMsg(message);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private TMsg<String> parseResponse(String jsonString) {
        TMsg<String> result = new TMsg<String>();
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(jsonString);
            // optInt and optString fall back to 0 and "" when a field is absent, so a reply
            // without "result" reads as a failure.
            result.setResult(jsonObject.optInt("result"));
            result.setMsg(jsonObject.optString("msg"));
        } catch (Exception e) {
            result.setResult(0);
            result.setMsg("数据解析出错");
        }
        return result;
    }

    @Override
    public void onPostExecute(TMsg<String> result) {
        super.onPostExecute(result);
        if (listener != null) {
            listener.onPostExecute(result);
        }
    }
}
