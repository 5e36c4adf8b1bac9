/*
 * Finishes a background job by asking ContactSelectFragment2's list adapter to redraw, so each row
 * is bound again with the newly loaded state.
 */
package app.contacts.ui;

import app.common.task.BaseAsyncTask;

/**
 * Redraws the rows once the follow states of the shown persons are known, so their follow
 * buttons read right.
 */
public class PersonAttentionCallback extends BaseAsyncTask {

    public final ContactSelectFragment2 fragment;

    public PersonAttentionCallback(ContactSelectFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPostExecute(Object result) {
        // The result is ignored; only completion matters. The redraw is skipped while the adapter
        // isn't built yet or once the fragment has no activity.
        if (fragment.listAdapter != null && fragment.getActivity() != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
    }
}
