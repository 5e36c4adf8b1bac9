/*
 * Runs one HTTP request on a background thread through MyAsyncTask and hands the response string
 * to a TaskCallback. The first execute argument is the URL. An optional second argument is a JSON
 * body, which is turned into form parameters. With no JSON and no parameters set beforehand, a GET
 * is sent; otherwise a POST is sent. onPreExecute and onPostExecute forward to the callback.
 */
package app.readsubject;

import android.text.TextUtils;

import app.common.task.TaskCallback;
import app.common.util.NetworkUtils2;

import com.fanzhou.task.MyAsyncTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 自定义一个子线程任务类，实现抽象类MyAsyncTask所需要的参数类
 */
public class HttpRequestTask extends MyAsyncTask<String, Void, String> {
    private TaskCallback callback;
    private List<NameValuePair> params;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public String doInBackground(String... strings) {
        String url = strings[0];
        String json = null;
        if (strings.length > 1) {
            json = strings[1];
        }
        // A null URL returns null without any network call, and that null still reaches the
        // callback in onPostExecute.
        if (url == null) {
            return null;
        }
        return request(url, json);
    }

    @Override
    public void onPostExecute(String s) {
        if (callback != null) {
            callback.onPostExecute(s);
        }
        // Clearing the callback makes the result reach it once and releases the reference after
        // delivery.
        callback = null;
    }

    @Override
    public TaskCallback getCallback() {
        return callback;
    }

    @Override
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    /**
     * For example, ("u") with no setParams sends a GET. ("u") after setParams sends a POST with
     * those parameters. ("u", json) converts json into params, which replace any set earlier and
     * stay in the field for later calls, and then sends a POST.
     */
    private String request(String url, String json) {
        if (TextUtils.isEmpty(json)) {
            if (params == null) {
                return NetworkUtils2.httpGet(url);
            }
        } else {
            params = NetworkUtils2.jsonToParams(json);
        }
        return NetworkUtils2.httpPost(url, params);
    }

}
