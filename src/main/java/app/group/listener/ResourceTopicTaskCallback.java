/*
 * Completion callback for an asynchronous task on the resource topic fragment. On success it
 * reloads the child topic list; otherwise it shows the server's error message. The pre-execute and
 * progress hooks do nothing.
 */
package app.group.listener;

import app.common.task.TaskCallback;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.group.branch.ResourceTopicListFragment;
import com.fanzhou.to.TData;

/*
 * 主题资源异步任务回调
 */
public class ResourceTopicTaskCallback implements TaskCallback {

    public final ResourceTopicListFragment fragment;

    public ResourceTopicTaskCallback(ResourceTopicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object callbackArgs) {
    }

    @Override
    public void onPostExecute(Object result) {
        // result must be a TData; any other type throws ClassCastException here.
        TData response = (TData) result;
        if (response.getResult() == 1) {
            // The reload is skipped when the child topic fragment is absent, so success is then
            // silent.
            if (ResourceTopicListFragment.getTopicFragment(fragment) != null) {
                ResourceTopicListFragment.getTopicFragment(fragment).loadTopicList();
            }
        } else {
            ToastUtils2.showTip(ResourceTopicListFragment.getHostActivity(fragment), response.getErrorMsg());
        }
    }
}
