/*
 * Handles one page of resource list data for the subscribe folder fragment after a background
 * load. A result code of 0 shows the error message and stops paging. A code of 1 stamps each
 * resource with the current account, adds the page to the list, and decides whether more pages
 * remain by comparing the page index with the total count.
 */
package app.resource.folder;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.R;
import com.fanzhou.to.ResDataList;

import java.util.List;

public class ResourceListLoadTask extends BaseAsyncTask {
    public final SubscribeFolderFragment fragment;

    public ResourceListLoadTask(SubscribeFolderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (result != null) {
            ResDataList rl = (ResDataList) result;
            // Null results and codes other than 0 and 1 fall through and only finish the load.
            if (rl.getResult() == 0) {
                // The toast needs an attached fragment, but paging is stopped either way.
                if (fragment.isAdded()) {
                    ToastUtils2.show(SubscribeFolderFragment.getHostActivity(fragment), rl.getErrorMsg());
                }
                SubscribeFolderFragment.updateHasMoreData(fragment, false);
            } else if (rl.getResult() == 1) {
                // The page count becomes the total count, and the last request time is stored
                // through setClassId.
                SubscribeFolderFragment.setTotalCount(fragment, rl.getData().getPageCount());
                SubscribeFolderFragment.setClassId(fragment, rl.getData().getLastRequestTime());
                for (Resource resource : rl.getData().getList()) {
                    resource.setOwner(AccountManager.getInstance().getCurrentAccount().getUid());
                    resource.setUnitId(AccountManager.getInstance().getCurrentAccount().getFid());
                }
                // Flower data is loaded for the new page before the page joins the list.
                SubscribeFolderFragment.loadFlowerData(fragment, rl.getData().getList());
                SubscribeFolderFragment.getResourceList(fragment).addAll(rl.getData().getList());
                SubscribeFolderFragment.getAdapter(fragment).notifyDataSetChanged();
                // For example, page index 3 with total count 3 shows the load-complete footer and
                // disables further loading, while index 2 with total 5 keeps loading enabled. The
                // early return skips the finishLoading call below.
                if (SubscribeFolderFragment.getPageIndex(fragment) == SubscribeFolderFragment.getTotalCount(fragment)
                        && !fragment.isFinishing()) {
                    SubscribeFolderFragment.getListView(fragment).showFooter(true, fragment.getString(
                            R.string.load_complete_subject));
                    SubscribeFolderFragment.getListView(fragment).setHasMoreData(false);
                    return;
                } else {
                    SubscribeFolderFragment.updateHasMoreData(fragment,
                            SubscribeFolderFragment.getTotalCount(fragment) > SubscribeFolderFragment.getPageIndex(fragment));
                }
            }
        }
        SubscribeFolderFragment.getListView(fragment).finishLoading();
    }
}
