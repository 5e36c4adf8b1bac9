/*
 * Async task whose result replaces the search fragment's group list and refreshes its search, but
 * only when the result code is 1.
 */
package app.notice.ui;

import com.fanzhou.to.TDataList;

import java.util.List;

import app.common.task.BaseAsyncTask;

public class FolderListLoadTask extends BaseAsyncTask {
    public final SearchPersonFragment owner;

    public FolderListLoadTask(SearchPersonFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPreExecute() {
        //do nothing
    }

    @Override
    public void onPostExecute(Object object) {
        TDataList dataList = (TDataList) object;
        if (dataList.getResult() == 1) {
            List data = dataList.getData().getList();
            owner.searchGroups.clear();
            // A null list still clears the old groups, so the refresh then shows none.
            if (data != null) {
                owner.searchGroups.addAll(data);
            }
            owner.refreshSearch();
        }
    }
}
