/*
 * Task callback that appends the fetched members to the shared list it was given and passes that
 * list to the picker fragment for flower data. It does nothing when the activity is finishing.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;
import app.common.util.ImageLoader;

import com.fanzhou.to.TDataList;
import com.fanzhou.to.TList;

import java.util.List;

public class MemberListCallback extends BaseAsyncTask {
    public final List list;
    public final ContactsPickerFragment owner;

    public MemberListCallback(ContactsPickerFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onPostExecute(Object obj) {
        if (ImageLoader.isFinishing(owner.getActivity())) {
            return;
        }
        // A null result, null data or null inner list leaves the shared list untouched and
        // dispatches nothing.
        if (obj != null) {
            TList all = ((TDataList) obj).getData();
            if (all != null) {
                List friends = all.getList();
                if (friends != null) {
                    list.addAll(friends);
                    ContactsPickerFragment.dispatchFlowerData(owner, list);
                }
            }
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }
}
