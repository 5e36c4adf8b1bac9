/*
 * Fetches a chapter list from a URL, parses the JSON response into a ChapterItem, and reports the
 * outcome to a LoadCallback. The pre-execute hook calls start, doInBackground does the request and
 * parsing, and onPostExecute chooses between onSuccess and error. The callback is read at each
 * stage, so it has to be set through setCallback before the task runs. A null callback is skipped
 * everywhere, and the task then only does the request.
 */
package app.download.ui;

import app.common.util.NetworkUtils2;
import app.common.util.StringUtils3;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

import com.elnoren.mobile.downloadspecial.bean.ChapterItem;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;
import com.fanzhou.task.MyAsyncTask;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class ChapterListLoader extends MyAsyncTask<Void, String, ChapterItem>{

    /**
     * Result code that marks a successful response; any other value from getResult makes
     * onPostExecute report the response's error message instead.
     */
    public static final int DEFAULT_FLAG = 1;

    public String url;
    public LoadCallback callback;

    public ChapterListLoader(String url) {
        this.url = url;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (null != callback) {
            callback.start();
        }
    }

    @Override
    public ChapterItem doInBackground(Void... params) {
        // An empty URL or an empty response body returns null, which onPostExecute turns into the
        // fixed failure message.
        if (StringUtils3.isEmpty(url)) {

            return null;
        }
        String result = NetworkUtils2.get(url);
        if (StringUtils3.isEmpty(result)) {
            return null;
        }

        Gson gson = GsonHelper.getGson();
        // When getGson hands back a Gson instance, parsing goes through the instrumentation
        // wrapper; either branch maps the JSON text onto ChapterItem.
        return !(gson instanceof Gson) ? gson.fromJson(result, ChapterItem.class)
                : NBSGsonInstrumentation.fromJson(gson, result, ChapterItem.class);
    }

    @Override
    public void onPostExecute(ChapterItem result) {
        super.onPostExecute(result);
        if (null != result) {
            // A parsed response counts as success only when its result code equals DEFAULT_FLAG
            // (1), and only then is getData().getList() read.
            if (result.getResult() == DEFAULT_FLAG) {
                if (null != callback) {
                    callback.onSuccess(result.getData().getList(), result.getMsg());
                }
            } else {
                if (null != callback) {
                    callback.error(result.getErrorMsg());
                }
            }
        } else {
            // A null result covers an empty URL, an empty body or a null parse, and all three get
            // the same fixed message.
            if (null != callback) {
                callback.error("获取章节列表失败!!!");
            }
        }
    }

    /**
     * Must be called before the task starts, or start and the final callback are not delivered.
     */
    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public interface LoadCallback{
        void onSuccess(ArrayList<ChildrenBean> children, String msg);
        void error(String msg);
        void start();
    }

}
