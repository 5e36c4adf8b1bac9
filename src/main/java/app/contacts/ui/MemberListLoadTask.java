/*
 * Appends a fetched page of member entries to the fragment's flower list, then asks the fragment
 * to load more members.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class MemberListLoadTask extends BaseAsyncTask {
    public final GroupMemberListFragment fragment;

    public MemberListLoadTask(GroupMemberListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateProgress(Object o) {
    }

    @Override
    public void onPostExecute(Object o) {
        // The result is dropped if the activity has already been destroyed.
        if (ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            return;
        }
        // A null at any level of the result leaves the lists unchanged and skips the follow-up
        // call.
        if (o == null) return;
        TDataList result = (TDataList) o;
        if (result.getData() == null) return;
        TList data = result.getData();
        if (data.getList() == null) return;
        GroupMemberListFragment.getFlowers(fragment).addAll(data.getList());
        GroupMemberListFragment.loadMoreMembers(fragment);
    }

    @Override
    public void onPreExecute() {
    }
}
