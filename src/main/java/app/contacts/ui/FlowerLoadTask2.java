/*
 * Background task that loads flower data for each person in the list who lacks it. On the UI
 * thread it then calls updateListView on the owner.
 */
package app.contacts.ui;

import android.os.AsyncTask;

import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.List;

/**
 * 加载鲜花数据的异步任务.
 */
public class FlowerLoadTask2 extends AsyncTask<Void, Void, Void> {
    public final FlowerListFragment owner;
    public final List infos;

    public FlowerLoadTask2(FlowerListFragment owner, List infos) {
        this.owner = owner;
        this.infos = infos;
    }


    @Override
    public Void doInBackground(final Void... params) {
        // The list must not be null here; persons that already have data are skipped.
        for (ContactPersonInfo person : (List<ContactPersonInfo>) infos) {
            if (null == person.getUserFlowerData()) {
                FlowerListFragment.loadFlowerData(owner, person);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(final Void result) {
        owner.updateListView();
    }
}
