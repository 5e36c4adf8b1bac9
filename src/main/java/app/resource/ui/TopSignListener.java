/*
 * Serves as the operation callback for one pin or unpin request on a subject list. onResult marks
 * the start by disabling the right button and showing progress, and onComplete restores both. On
 * success it flips the resource's top sign, stores it for the current account and reloads the
 * current folder; otherwise it shows the returned message. The owning fragment's views and folder
 * are reached only through its static accessors.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.cache.db.ChannelDao;

/**
 * Pinning or unpinning a subject: progress is shown while the request runs; on success the new
 * top sign is kept in the subject store and the list is ordered again, otherwise the server's
 * message is shown.
 */
public class TopSignListener implements ResourceManager.ResourceOperationCallback {
    /**
     * The fragment whose button, progress view, activity and current folder this callback drives.
     */
    public final SubjectListFragment owner;

    public TopSignListener(SubjectListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Resource resource) {
        SubjectListFragment.getRightButton(owner).setEnabled(false);
        SubjectListFragment.getProgressView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Resource resource, Result result) {
        // Returns before touching any view once the owner is finishing, leaving the button and
        // progress as they are.
        if (owner.isFinishing()) {
            return;
        }
        SubjectListFragment.getRightButton(owner).setEnabled(true);
        SubjectListFragment.getProgressView(owner).setVisibility(View.GONE);
        if (result.getStatus() == 1) {
            // Flips the sign: 1 becomes 0, and any other value, including 0, becomes 1.
            int topSign = resource.getTopsign() == 1 ? 0 : 1;
            resource.setTopsign(topSign);
            // The new sign is stored under the current account's uid plus the resource's cataid
            // and key, so it outlasts a reload of the list.
            ChannelDao.getInstance(owner.getActivity()).updateTopSign(
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    resource.getCataid(), resource.getKey(), topSign);
            // Reloads the current folder, so the list is ordered again using the sign that was
            // just stored.
            SubjectListFragment.accessRefreshResources(owner, SubjectListFragment.getCurrentFolder(owner));
        } else {
            ToastUtils2.showMessage(owner.getActivity(), result.getMessage());
        }
    }
}
