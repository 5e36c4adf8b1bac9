/*
 * Runs when the group-list request finishes. It stops the refresh indicator, then on a result code
 * of 1 reloads the groups through PersonGroupFragment; otherwise it toasts the server's error
 * message, or a fixed fallback text when that message is empty or the result is null.
 */
package app.contacts.ui;

import android.text.TextUtils;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TDataList;

/**
 * Result of reloading the user's contact groups from the server: ends the pull-to-refresh and
 * shows the groups, or the error.
 */
public class GroupListLoadListener extends BaseAsyncTask {

    public final PersonGroupFragment fragment;

    public GroupListLoadListener(PersonGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // No host activity means the fragment is detached, so neither its list nor a toast context
        // can be used.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.listView.onRefreshComplete();
        // The cast expects the task to have produced a TDataList; a null result counts as failure.
        TDataList dataList = (TDataList) result;
        if (dataList != null && dataList.getResult() == 1) {
            PersonGroupFragment.reloadGroups(fragment);
        } else {
            String error = dataList == null ? null : dataList.getErrorMsg();
            ToastUtils2.showToast(fragment.getActivity(), TextUtils.isEmpty(error) ? "加载失败" : error);
        }
    }
}
