/*
 * Handles the result of a group-list request for SelGroupsFragment. It hides the loading view and
 * ends any pull-to-refresh. On result code 1 it replaces the fragment's group list with the
 * returned items, toggles the no-data tip, and posts ReloadRunnable 500 ms later if the list is
 * empty or RefreshRunnable if it is not. Any other code shows the reload view and a toast.
 */
package app.notice.ui;

import android.view.View;
import com.fanzhou.to.TDataList;

import app.common.task.BaseAsyncTask;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import java.util.List;

public class NoticeListLoadCallback extends BaseAsyncTask {
   public final SelGroupsFragment owner;

   public NoticeListLoadCallback(SelGroupsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onPreExecute() {
   }

   @Override
   public void onPostExecute(Object result) {
      SelGroupsFragment.getLoadingView(this.owner).setVisibility(View.GONE);
      if(SelGroupsFragment.getListView(this.owner).isRefreshing()) {
         SelGroupsFragment.getListView(this.owner).refreshComplete();
      }

      // The result is read as a TDataList, and with result 1 its data object is read too. A null
      // list inside the data just leaves the group list empty.
      TDataList dataList = (TDataList)result;
      if(dataList.getResult() == 1) {
         List data = dataList.getData().getList();
         SelGroupsFragment.getGroupList(this.owner).clear();
         if(data != null) {
            SelGroupsFragment.getGroupList(this.owner).addAll(data);
         }

         if(SelGroupsFragment.getGroupList(this.owner).isEmpty()) {
            SelGroupsFragment.getNoDataTip(this.owner).setVisibility(View.VISIBLE);
            SelGroupsFragment.getListView(this.owner).postDelayed(new ReloadRunnable(this), 500L);
         } else {
            SelGroupsFragment.getNoDataTip(this.owner).setVisibility(View.GONE);
            SelGroupsFragment.getListView(this.owner).postDelayed(new RefreshRunnable(this), 500L);
         }

         SelGroupsFragment.getAdapter(this.owner).notifyDataSetChanged();
      } else {
         SelGroupsFragment.getReloadView(this.owner).setVisibility(View.VISIBLE);
         String prompt = dataList.getErrorMsg();
         // A null or empty server message falls back to the fixed failure text.
         if(StringUtils3.isEmpty(prompt)) {
            prompt = "数据加载失败";
         }

         ToastUtils2.showText(SelGroupsFragment.getHostActivity(this.owner), prompt);
      }
   }
}
