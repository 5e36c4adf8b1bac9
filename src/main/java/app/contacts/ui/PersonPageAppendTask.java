/*
 * Takes the result of a flower-data request, appends its list to the owning
 * ContactSelectFragment's flowerList, and calls applyLoadedFlowers to put the flowers on the
 * persons.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TDataList;

/**
 * The flower figures of the shown persons arrived: they are kept and put on the persons in the
 * background, then the list is redrawn.
 */
public class PersonPageAppendTask extends BaseAsyncTask {
    public final ContactSelectFragment owner;

    public PersonPageAppendTask(ContactSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList) result;
        // Stops on a null result, a result code other than 1, null data or a null list, or a
        // fragment with no activity. In each of these cases flowerList stays as it was.
        if (dataList == null || dataList.getResult() != 1 || dataList.getData() == null
                || dataList.getData().getList() == null || owner.getActivity() == null) {
            return;
        }
        // Appends rather than replaces, so flowers from earlier pages are kept.
        owner.flowerList.addAll(dataList.getData().getList());
        ContactSelectFragment.applyLoadedFlowers(owner);
    }
}
