/*
 * Task callback that connects LoadAppsTask to an AppMarketFragment. Before the request it shows
 * the fragment's loading view. Afterwards it replaces the fragment's list and refreshes its
 * adapter, or toasts a message, and then hides the loading view.
 */
package app.market;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.resource.Resource;
import com.fanzhou.to.TData;
import com.fanzhou.to.TList;

import java.util.List;

public class AppListLoadCallback extends BaseAsyncTask {
    public final AppMarketFragment fragment;

    public AppListLoadCallback(AppMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        // Unchecked cast; the object must be the TData built by LoadAppsTask.doInBackground.
        TData<TList<Resource>> result = (TData<TList<Resource>>) o;
        if (result.getResult() == 1) {
            if (result.getData() != null) {
                List<Resource> list = result.getData().getList();
                // The list is cleared and refilled in place because the adapter holds this same
                // List instance; assigning a new list would leave the adapter showing the old
                // items.
                fragment.getAppList().clear();
                fragment.getAppList().addAll(list);
                fragment.getAdapter().notifyDataSetChanged();
            } else {
                ToastUtils2.showText(fragment.getActivity(), "目前还没有数据噢");
            }
        } else {
            String errorMsg = result.getErrorMsg();
            // A failure with an empty message shows no toast, but the loading view is still hidden
            // below.
            if (!StringUtils3.isEmpty(errorMsg)) {
                ToastUtils2.showText(fragment.getActivity(), errorMsg);
            }
        }
        fragment.getLoadingView().setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        fragment.getLoadingView().setVisibility(View.VISIBLE);
    }
}
