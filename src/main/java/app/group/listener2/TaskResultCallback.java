package app.group.listener2;

import app.study.main.group.topic.TopicListFragment2;

import app.common.util.ToastUtils2;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

/**
 * Task callback for TopicListFragment2. When the returned TData has result 1 it refreshes the
 * topic list; otherwise it shows the error message as a toast. The start and progress events do
 * nothing.
 */
public class TaskResultCallback implements TaskCallback {
    public final TopicListFragment2 host;

    public TaskResultCallback(TopicListFragment2 host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {

    }

    @Override
    public void onPostExecute(Object result) {
        // The cast requires the task to deliver a TData, and any other type throws
        // ClassCastException.
        TData td = (TData) result;
        if (td.getResult() == 1) {
            TopicListFragment2.getTopicListView(host).refresh();
            return;
        }
        ToastUtils2.showToast(TopicListFragment2.getHostActivity(host), td.getErrorMsg());
    }

    @Override
    public void onUpdateProgress(Object progress) {

    }
}
