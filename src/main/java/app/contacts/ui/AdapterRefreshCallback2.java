package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * Redraws the rows once the follow states of the listed persons are known.
 */
public class AdapterRefreshCallback2 extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;

    public AdapterRefreshCallback2(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        if (fragment.listAdapter != null && fragment.getActivity() != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
