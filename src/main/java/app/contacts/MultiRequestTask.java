/*
 * Runs several requests in one background task, taking params as (URL, item class name) pairs and
 * returning their results in the same order; CataPersons requests go through ApiRequest and all
 * others through MsgListRequest.
 */
package app.contacts;

import android.content.Context;

import com.elnoren.study.contacts.bean.CataPersons;
import com.fanzhou.task.MyAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.common.task.TaskCallback;

public class MultiRequestTask extends MyAsyncTask<String, Void, List<Object>> {

    public TaskCallback callback;

    public Context context;

    public MultiRequestTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onPreExecute();
        }
    }

    @Override
    public List<Object> doInBackground(String... params) {

        if (params == null || params.length <= 0) {
            throw new NullPointerException("Task's url should not be null");
        }

        MsgListRequest request = new MsgListRequest<>(context);

        List<Object> result = new ArrayList<>();

        // 参数按 (url, 数据类名) 成对传入
        int len = params.length / 2;
        try {
            for (int i = 0; i < len; i++) {
                Class clz = Class.forName(params[2 * i + 1]);
                if (clz == CataPersons.class) {
                    result.add(new ApiRequest().request(params[2 * i], clz));
                } else {
                    result.add(request.request(params[2 * i], clz));
                }
            }

            if (callback != null) {
                callback.onUpdateProgress(result);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void setCallback(TaskCallback pCallback) {
        callback = pCallback;
    }

    @Override
    public void onPostExecute(List<Object> objectList) {
        super.onPostExecute(objectList);
        if (callback != null) {
            callback.onPostExecute(objectList);
        }
    }
}
