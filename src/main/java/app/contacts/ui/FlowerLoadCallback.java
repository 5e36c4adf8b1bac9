package app.contacts.ui;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;

/**
 * Receives the flower (activity) data of the group members and puts it on their rows.
 */
public class FlowerLoadCallback extends BaseAsyncTask {

    public final AddGroupMemberFragment owner;

    public FlowerLoadCallback(AddGroupMemberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList) result;
        if (dataList == null || dataList.getResult() != 1 || dataList.getData() == null
                || dataList.getData().getList() == null || owner.getActivity() == null) {
            return;
        }
        owner.friendFlowers.addAll(dataList.getData().getList());
        AddGroupMemberFragment.applyLoadedFlowers(owner);
    }
}
