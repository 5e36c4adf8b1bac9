/*
 * Async task callback that adds a loaded page of people to the fragment's data list and refreshes
 * it. Nothing is added when the activity is no longer usable or the result, its data or its inner
 * list is null.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

public class ContactListLoadTask2 extends BaseAsyncTask {
    public final FlowerListFragment fragment;

    public ContactListLoadTask2(FlowerListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The check against an unusable activity comes first, so a result that arrives after the
        // screen has gone changes no state.
        if (ImageLoader.isInvalid(fragment.getActivity())) {
            return;
        }
        if (result != null) {
            TDataList dataList = (TDataList) result;
            TList list;
            // The null data and null list checks each return silently, which leaves the existing
            // list and display untouched.
            if (dataList.getData() == null){
                return;
            }
            else {
                list = dataList.getData();
                if (list.getList() == null)
                    return;
            }
            // Items are appended, so earlier entries remain; a result holding 20 people grows a
            // list of 40 to 60.
            FlowerListFragment.getDataList(fragment).addAll(list.getList());
            FlowerListFragment.refreshList(fragment);
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }
}
