/*
 * Reacts to the delete task for one PersonGroup on its PersonGroupFragment host. The wait view
 * shows before the task runs and hides when it ends, and the list's refresh is closed. A result of
 * 1 then drops the group from the host's list and refreshes the adapter, while any other result
 * shows a toast.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.to.TData;

public class DeleteGroupCallback implements TaskCallback {
    public final PersonGroupFragment host;
    public final PersonGroup group;

    public DeleteGroupCallback(PersonGroupFragment host, PersonGroup group) {
        this.host = host;
        this.group = group;
    }

    @Override
    public void onPreExecute() {
        PersonGroupFragment.getProgressWait(host).setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        PersonGroupFragment.getProgressWait(host).setVisibility(View.GONE);
        host.listView.onRefreshComplete();
        // A null result stops here, after the wait view is hidden and the refresh is closed, so
        // nothing is removed and no toast appears.
        if (result == null) {
            return;
        }
        TData task = (TData) result;
        if (task.getResult() == 1) {
            PersonGroupFragment.getPersonGroups(host).remove(group);
            PersonGroupFragment.getAdapter(host).notifyDataSetChanged();
            // When the last group has been removed, the empty tip is shown, and the search header
            // is taken off the list if it is shown.
            if (PersonGroupFragment.getPersonGroups(host).isEmpty()) {
                host.setEmptyTipVisible(true);
                if (PersonGroupFragment.isShowSearchHeader(host)) {
                    host.listView.removeHeaderView(host.searchHeaderView);
                }
            }
        } else {
            String msg = task.getErrorMsg();
            // An empty error message is replaced with a fixed fallback text before the toast.
            if (StringUtils3.isEmpty(msg)) {
                msg = "抱歉，删除分组失败~~(>_<)~~，请稍后再试";
            }
            ToastUtils2.showToast(PersonGroupFragment.activityOf(host), msg);
        }
    }
}
