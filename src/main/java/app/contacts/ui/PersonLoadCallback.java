/*
 * Task hooks for loading departments and people into ContactSelectFragment2; on a non-null result,
 * the parsing runs on a new thread through DepartmentLoadRunnable.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;

import com.fanzhou.to.TMsgList;

import java.util.List;

/**
 * 加载数据
 */
public class PersonLoadCallback extends BaseAsyncTask {
    public final ContactSelectFragment2 fragment;

    public PersonLoadCallback(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onPostExecute(Object result) {
        // The result is a list whose first entry holds departments. With no result, only the
        // progress bar is hidden here.
        if (result != null) {
            List<TMsgList> resultList = (List<TMsgList>) result;
            final TMsgList item = resultList.get(0);
            Thread thread = new Thread(new DepartmentLoadRunnable(this, item, resultList));
            thread.start();
        } else {
            fragment.progressBar.setVisibility(View.GONE);
        }
        // Runs on both paths, whether or not parsing was started.
        fragment.listView.loadComplete();
    }

    @Override
    public void onPreExecute() {
        // The progress bar is shown and the empty tip hidden only while nothing has been loaded
        // yet.
        if (!ContactSelectFragment2.isLoaded(fragment)) {
            fragment.progressBar.setVisibility(View.VISIBLE);
            ContactSelectFragment2.getNoListTip(fragment).setVisibility(View.GONE);
        }
    }
}
