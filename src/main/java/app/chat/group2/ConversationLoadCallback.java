/*
 * Result handler that gives the fetched list, together with GroupUnreadReadersFragment's shown
 * members, to its remind manager's applyFlowerData, then redraws the fragment's adapter.
 */
package app.chat.group2;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import app.common.util.ImageLoader;

// puts the loaded member list into the fragment's adapter
public class ConversationLoadCallback extends BaseAsyncTask {
    private final GroupUnreadReadersFragment fragment;

    public ConversationLoadCallback(GroupUnreadReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // Skips the update once the host activity is no longer valid, so no view is touched after
        // it closes.
        if (ImageLoader.isActivityInvalid(fragment.getActivity())) {
            return;
        }
        // The result is cast to TDataList; a null result, data or inner list leaves the screen as
        // it was.
        if (result != null) {
            TDataList tList = (TDataList) result;
            if (tList.getData() != null) {
                TList list = tList.getData();
                if (list.getList() != null) {
                    GroupUnreadReadersFragment.getRemindManager(fragment).applyFlowerData(
                            GroupUnreadReadersFragment.getShownMembers(fragment), list.getList());
                    GroupUnreadReadersFragment.getAdapter(fragment).notifyDataSetChanged();
                }
            }
        }
    }
}
