/*
 * Background task that calls the owner's editPersonGroup, off the main thread, for each contact in
 * the list that has no flower data. It then reloads the owner's list on the main thread.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

public class FlowerLoadTask extends AsyncTask<Void, Void, Void> {
    public final AddGroupMemberFragment owner;
    public final List friends;

    public FlowerLoadTask(AddGroupMemberFragment owner, List friends) {
        this.owner = owner;
        this.friends = friends;
    }

    @Override
    public Void doInBackground(Void... voids) {
        for (Object obj : friends) {
            ContactPersonInfo friendInfo = (ContactPersonInfo) obj;
            if (friendInfo.getUserFlowerData() == null) {
                AddGroupMemberFragment.editPersonGroup(owner, friendInfo);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        // Runs the reload even when no contact needed processing.
        AddGroupMemberFragment.reloadFromListStatic(owner);
    }
}
