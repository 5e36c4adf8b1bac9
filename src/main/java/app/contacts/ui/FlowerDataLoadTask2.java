/*
 * Fills in missing flower data for a list of group members on a background thread, then redraws
 * the member adapter.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class FlowerDataLoadTask2 extends AsyncTask<Void, Void, Void> {
    public final GroupMemberListFragment fragment;
    public final List list;

    public FlowerDataLoadTask2(GroupMemberListFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    @Override
    public Void doInBackground(Void... voids) {
        // Persons that already have flower data are skipped. The unchecked cast assumes every
        // element is a ContactPersonInfo.
        for (ContactPersonInfo flowerPerson : (List<ContactPersonInfo>) this.list) {
            if (flowerPerson.getUserFlowerData() == null) {
                GroupMemberListFragment.fillFlowerCountFor(fragment, flowerPerson);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // onPostExecute runs on the main thread, so the adapter refresh happens here and not in
        // doInBackground.
        GroupMemberListFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
