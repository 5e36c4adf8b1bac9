/*
 * Fills in missing flower data for a list of persons, then rebuilds the attention fragment's
 * display list. The filling happens in doInBackground and the rebuild in onPostExecute, so the
 * rebuild sees the finished data.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.Iterator;
import java.util.List;

public  class  LoadUserFlowersTask  extends AsyncTask<Void, Void, Void> {
   public final List items;
   public final AttentionEditFragment owner;

    public LoadUserFlowersTask(AttentionEditFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

     @Override
     public Void doInBackground(Void[] params) {

        // Items are cast to ContactPersonInfo, so the list must hold only that type.
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            ContactPersonInfo info = (ContactPersonInfo) iterator.next();

            // Persons that already have flower data are skipped, so each one is fetched at most
            // once per run.
            if (info.getUserFlowerData() == null) {
                AttentionEditFragment.applyFlowerData(owner, info);
            }

        }

        return null;
    }

     @Override
     public void onPostExecute(Void result) {

        // The display list is cleared and rebuilt, with groups first and then persons.
        AttentionEditFragment.getDisplayList(owner).clear();

        // When the person key is 8, groups are left out and only persons are shown.
        if (AttentionEditFragment.getPersonKey(owner) != 8) {
            AttentionEditFragment.getDisplayList(owner).addAll(owner.groupList);
        }

        AttentionEditFragment.getDisplayList(owner).addAll(owner.personList);
        AttentionEditFragment.getAdapter(owner).notifyDataSetChanged();
    }
}
