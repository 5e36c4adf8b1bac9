/*
 * Handles the flower-data response for ContactSelectFragment2: a usable result replaces
 * friendFlowers, each person shown is refreshed through refreshPerson, and the list is redrawn
 * once.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TDataList;

/**
 * Receives the flower (activity) data of the listed persons and shows it on their rows.
 */
public class DeptListLoadCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;

    public DeptListLoadCallback(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        TDataList dataList = (TDataList) result;
        // A null at any step, a result code other than 1, or a detached fragment leaves
        // friendFlowers and the rows as they were.
        if (dataList == null || dataList.getResult() != 1 || dataList.getData() == null
                || dataList.getData().getList() == null || fragment.getActivity() == null) {
            return;
        }
        // Cleared before the refill, so figures from an earlier response do not stay.
        fragment.friendFlowers.clear();
        fragment.friendFlowers.addAll(dataList.getData().getList());
        for (ContactPersonInfo person : fragment.listView.getList_person()) {
            ContactSelectFragment2.refreshPerson(fragment, person);
        }
        // The adapter is notified once, after every person is updated, rather than once per row.
        fragment.listAdapter.notifyDataSetChanged();
    }
}
