/*
 * Appends a loaded page of members to the contact fragment's member list and notifies the
 * fragment. This happens only when the activity is alive and the result, its data and its list are
 * all non-null. The pre-execute and progress hooks do nothing.
 */
package app.chat.group2;

import app.common.util.ImageLoader;
import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;

public class MemberListCallback extends BaseAsyncTask {
    public final ContactFragment fragment;

    public MemberListCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object result) {
        if (!ImageLoader.isActivityDestroyed(this.fragment.getActivity())) {
            if (result != null) {
                TDataList dataList = (TDataList) result;
                if (!(dataList.getData() == null || dataList.getData().getList() == null)) {
                    ContactFragment.getMemberList(this.fragment).addAll(dataList.getData().getList());
                    ContactFragment.onMembersLoaded(this.fragment);
                }
            }
        }
    }
}
