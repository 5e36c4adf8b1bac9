/*
 * Drives SelGroupsFragment's views through a GroupManager group load. onStart hides the reload
 * view and shows the loading view. onFinished hides the loading view and ends any pull-to-refresh,
 * then either copies the circle groups into the fragment's group list or shows the reload view and
 * a toast. After a success it posts DelayedListRefresh 500 ms later if the list is empty, or
 * DelayedGroupLoad if it is not.
 */
package app.notice.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;

import app.common.util.ToastUtils2;

import java.util.List;

public class GroupLoadListener implements GroupManager.GroupLoadCallback {
   public final SelGroupsFragment owner;

   public GroupLoadListener(SelGroupsFragment owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(boolean success, String prompt) {
      SelGroupsFragment.getLoadingView(this.owner).setVisibility(View.GONE);
      if(SelGroupsFragment.getListView(this.owner).isRefreshing()) {
         SelGroupsFragment.getListView(this.owner).refreshComplete();
      }

      if(success) {
         // The groups are read from the GroupManager instance rather than passed in; the
         // fragment's list is cleared and refilled so it mirrors them exactly.
         List<Group> groups = GroupManager.getInstance(this.owner.getActivity()).getCircleGroups();
         SelGroupsFragment.getGroupList(this.owner).clear();
         SelGroupsFragment.getGroupList(this.owner).addAll(groups);
         if(SelGroupsFragment.getGroupList(this.owner).isEmpty()) {
            SelGroupsFragment.getNoDataTip(this.owner).setVisibility(View.VISIBLE);
            SelGroupsFragment.getListView(this.owner).postDelayed(new DelayedListRefresh(this), 500L);
         } else {
            SelGroupsFragment.getNoDataTip(this.owner).setVisibility(View.GONE);
            SelGroupsFragment.getListView(this.owner).postDelayed(new DelayedGroupLoad(this), 500L);
         }

         SelGroupsFragment.getAdapter(this.owner).notifyDataSetChanged();
      } else {
         SelGroupsFragment.getReloadView(this.owner).setVisibility(View.VISIBLE);
         String data_s = prompt;
         // A null or empty prompt falls back to the fixed failure text.
         if(TextUtils.isEmpty(prompt)) {
            data_s = "数据加载失败";
         }

         ToastUtils2.showText(SelGroupsFragment.getHostActivity(this.owner), data_s);
      }

   }

   @Override
   public void onStart() {
      SelGroupsFragment.getReloadView(this.owner).setVisibility(View.GONE);
      SelGroupsFragment.getLoadingView(this.owner).setVisibility(View.VISIBLE);
   }
}
