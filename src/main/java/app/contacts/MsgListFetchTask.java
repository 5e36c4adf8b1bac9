/*
 * Fetches one TMsgList in the background through MsgListRequest, with params[0] as the URL and
 * params[1] as the fully qualified item class name, and relays start, progress and finish to a
 * callback that setCallback must install before the task runs.
 */
package app.contacts;

import android.content.Context;

import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TMsgList;

import app.common.task.TaskCallback;

public class MsgListFetchTask<T> extends MyAsyncTask<String, Void, TMsgList<T>> {

    public TaskCallback callback;

    public Context context;

    public MsgListFetchTask(Context context) {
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
    public TMsgList<T> doInBackground(String... params) {
        // At least two params are needed: none throws NullPointerException, and a single one fails
        // when params[1] is read.
        if (params == null || params.length <= 0) {
            throw new NullPointerException("Task's url should not be null");
        }

        MsgListRequest request = new MsgListRequest<>(context);

        // params[0] 为 url，params[1] 为数据类名
        TMsgList<T> result = null;
        try {
            Class clz = Class.forName(params[1]);
            result = (TMsgList<T>) request.request(params[0], clz);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onUpdateProgress(result);
        }

        return result;
    }

    public void setCallback(TaskCallback pCallback) {
        callback = pCallback;
    }

    @Override
    public void onPostExecute(TMsgList<T> tMsgList) {
        super.onPostExecute(tMsgList);
        if (callback != null) {
            callback.onPostExecute(tMsgList);
        }
    }
}
