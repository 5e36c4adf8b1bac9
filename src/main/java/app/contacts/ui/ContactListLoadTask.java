/*
 * Runs the loading indicator and load button of a contact-select fragment around a background
 * load. It then uses the returned message to decide between reloading root data and reporting an
 * error. Before the load starts, the indicator is shown and the button hidden, unless the fragment
 * is already flagged as loaded.
 */
package app.contacts.ui;

import android.view.View;

import app.common.task.BaseAsyncTask;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TMsg;

public class ContactListLoadTask extends BaseAsyncTask {
    public final ContactSelectFragment fragment;

    public ContactListLoadTask(ContactSelectFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onUpdateProgress(Object o) {
    }

    @Override
    public void onPostExecute(Object o) {
        ContactSelectFragment.getLoadingView(fragment).setVisibility(View.GONE);
        fragment.personList.onRefreshComplete();
        // A null result changes nothing more; the spinner and the pull-to-refresh state are
        // already cleared above.
        if (o == null) return;
        // Load mode 4 skips result handling and reapplies the current mode to the fragment.
        if (ContactSelectFragment.getLoadMode(fragment) == 4) {
            fragment.setLoadMode(ContactSelectFragment.getLoadMode(fragment));
            return;
        }
        TMsg result = (TMsg) o;
        if (result.getResult() == 1) {
            fragment.loadRootData(false);
        } else if (result.getResult() == 2) {
            fragment.loadRootData(false);
        } else if (!ContactSelectFragment.isLoadedFlag(fragment)) {
            ToastUtils2.show(fragment.activity, result.getErrorMsg());
            ContactSelectFragment.getLoadButton(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPreExecute() {
        if (!ContactSelectFragment.isLoadedFlag(fragment)) {
            ContactSelectFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
            ContactSelectFragment.getLoadButton(fragment).setVisibility(View.GONE);
        }
    }
}
