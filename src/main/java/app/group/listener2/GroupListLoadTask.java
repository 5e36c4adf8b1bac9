/*
 * Async task that loads group categories for a GroupCategoryFragment. onPreExecute shows the wait
 * spinner. onPostExecute reads a TData result and either replaces the fragment's category list and
 * redraws the adapter or shows a toast. In both cases it then hides the spinner.
 */
package app.group.listener2;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;
import com.fanzhou.to.TList;

import java.util.List;

public class GroupListLoadTask extends BaseAsyncTask {
    public final GroupCategoryFragment owner;

    public GroupListLoadTask(GroupCategoryFragment groupCategoryFragment) {
        this.owner = groupCategoryFragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is cast to TData; a result of another type throws here, before the spinner is
        // hidden.
        TData tData = (TData) result;
        // Result code 1 is success; any other code shows the error message only when it is
        // non-empty, and otherwise stays silent.
        if (tData.getResult() == 1) {
            if (tData.getData() != null) {
                List list = ((TList) tData.getData()).getList();
                // The fragment's existing list is cleared and refilled rather than replaced, so
                // any holder of that list reference sees the new contents.
                GroupCategoryFragment.getCategories(this.owner).clear();
                GroupCategoryFragment.getCategories(this.owner).addAll(list);
                GroupCategoryFragment.getCategoryAdapter(this.owner).notifyDataSetChanged();
            } else {
                // A success code with no data shows a "no data yet" toast and leaves the previous
                // list in place.
                ToastUtils2.show(this.owner.getActivity(), "目前还没有数据噢");
            }
        } else if (!StringUtils3.isEmpty(tData.getErrorMsg())) {
            ToastUtils2.show(this.owner.getActivity(), tData.getErrorMsg());
        }
        GroupCategoryFragment.getWaitProgressView(this.owner).setVisibility(View.GONE);
    }

    @Override
    public void onPreExecute() {
        GroupCategoryFragment.getWaitProgressView(this.owner).setVisibility(View.VISIBLE);
    }
}
