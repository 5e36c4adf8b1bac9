/*
 * Appends a loaded page of items to the contact list fragment's data list, then tells the fragment
 * to refresh its list.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class DataListLoadTask extends BaseAsyncTask {
    public final ContactListFragment fragment;

    public DataListLoadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onUpdateProgress(Object o) {
    }

    @Override
    public void onPostExecute(Object o) {
        // A result that arrives after the activity is destroyed is dropped before the fragment is
        // touched.
        if (ImageLoader.isActivityDestroyed(fragment.getActivity())) {
            return;
        }
        // A null result, null data or null list ends the call without changing the list.
        if (o == null) return;
        TDataList result = (TDataList) o;
        if (result.getData() == null) return;
        TList data = result.getData();
        if (data.getList() == null) return;
        ContactListFragment.getDataList(fragment).addAll(data.getList());
        ContactListFragment.notifyListChanged(fragment);
    }

    @Override
    public void onPreExecute() {
    }
}
