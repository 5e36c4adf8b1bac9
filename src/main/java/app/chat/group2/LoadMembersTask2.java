/*
 * Applies a loaded TDataList to GroupMsgReadersFragment. After a null check at each level, the
 * member manager's applyFlowerData merges the TList entries into the fragment's member list, and
 * the adapter is notified.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;
import app.common.util.ActivityUtils;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class LoadMembersTask2 extends BaseAsyncTask {

    public final GroupMsgReadersFragment fragment;

    public LoadMembersTask2(GroupMsgReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Stops once the host activity is destroyed. A null result, data or inner list also leaves
        // the member list and adapter untouched.
        if (ActivityUtils.isDestroyed(fragment.getActivity())) {
            return;
        }

        if (result != null) {
            TDataList tDataList = (TDataList) result;
            if (tDataList.getData() != null) {
                TList tList = tDataList.getData();
                if (tList.getList() != null) {
                    GroupMsgReadersFragment.getMemberManager(fragment).applyFlowerData(GroupMsgReadersFragment.getMemberList(fragment), tList.getList());
                    GroupMsgReadersFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }

    }
}
