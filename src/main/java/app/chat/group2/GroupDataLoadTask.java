/*
 * Applies the loaded list of group message readers to GroupMsgReadersFragment once the base task
 * finishes. It hides the loading and empty views, stops the refresh and replaces the member list.
 * It then submits the fragment's selection and starts a contact query whose completion refreshes
 * the adapter again through NotifyAdapterTask.
 */
package app.chat.group2;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import java.util.List;

public class GroupDataLoadTask extends BaseAsyncTask {
    public final GroupMsgReadersFragment fragment;

    public GroupDataLoadTask(GroupMsgReadersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object o) {
        if (ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            return;
        }
        GroupMsgReadersFragment.getLoadingView(fragment).setVisibility(View.GONE);
        GroupMsgReadersFragment.getEmptyView(fragment).setVisibility(View.GONE);
        GroupMsgReadersFragment.getRefreshList(fragment).stopRefresh();

        List memberList = (List) o;
        // The list is cleared even when the result is null or empty; in that case showFailure runs
        // and the search bar is not shown.
        GroupMsgReadersFragment.getMemberList(fragment).clear();
        if (memberList != null && !memberList.isEmpty()) {
            GroupMsgReadersFragment.getMemberList(fragment).addAll(memberList);
            GroupMsgReadersFragment.getSearchBar(fragment).show();
        } else {
            GroupMsgReadersFragment.showFailure(fragment);
        }

        GroupMsgReadersFragment.getAdapter(fragment).notifyDataSetChanged();
        // Paging is turned off after every load, whatever the result.
        GroupMsgReadersFragment.getSwipeList(fragment).setHasMoreData(false);

        // finishRefresh runs 100 ms later, after the adapter has been notified above.
        GroupMsgReadersFragment.getHandler(fragment).postDelayed(() -> GroupMsgReadersFragment.getListView(fragment).finishRefresh(), 100);

        fragment.submitSelected();
        GroupMsgReadersFragment.getLoader(fragment).queryByContacts(GroupMsgReadersFragment.getMemberList(fragment), new NotifyAdapterTask(this));
    }

}
