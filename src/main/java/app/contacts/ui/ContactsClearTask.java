/*
 * Background task that fills in flower data for each person in a list who lacks it. Persons that
 * already have data are skipped. On the UI thread it then hides the owner's loading view and
 * refreshes its person list.
 */
package app.contacts.ui;

import android.os.AsyncTask;
import android.view.View;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ConcurrentModificationException;
import java.util.List;

/**
 * 为人员列表补全鲜花数据.
 */
public class ContactsClearTask extends AsyncTask<Void, Void, Void> {
    public final ContactSelectFragment owner;
    public final List infos;

    public ContactsClearTask(ContactSelectFragment owner, List infos) {
        this.owner = owner;
        this.infos = infos;
    }

    @Override
    public Void doInBackground(final Void... params) {
        // A null list skips straight to the UI refresh in onPostExecute.
        if (infos != null) {
            try {
                // If the list is changed during the loop, the exception ends filling early and
                // onPostExecute still runs.
                for (ContactPersonInfo person : (List<ContactPersonInfo>) infos) {
                    if (null == person.getUserFlowerData()) {
                        ContactSelectFragment.attachFlowerData(owner, person);
                    }
                }
            } catch (ConcurrentModificationException e) {
                // 列表被并发修改时忽略
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(final Void result) {
        ContactSelectFragment.getLoadingView(owner).setVisibility(View.GONE);
        ContactSelectFragment.refreshPersonListStatic(owner);
    }
}
