/*
 * Tracks a resource operation for SubjectListFragment. At the start it disables the right button
 * and shows progress. On completion it either updates local storage and moves on, or restores the
 * controls and shows the error.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.cache.db.ChannelDao;

public class ResourceRemoveCallback implements ResourceManager.ResourceOperationCallback {
    public final SubjectListFragment owner;

    public ResourceRemoveCallback(SubjectListFragment subjectListFragment) {
        owner = subjectListFragment;
    }

    @Override
    public void onResult(Resource subject) {
        SubjectListFragment.getRightButton(owner).setEnabled(false);
        SubjectListFragment.getProgressView(owner).setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(Resource subject, Result result) {
        // Nothing runs once the owner is finishing, so no view is touched after that.
        if (owner.isFinishing()) {
            return;
        }
        // Status 1 deletes the row from ChannelDao for the current account's uid, cataid and key,
        // notifies ResourceManager, then transfers the resource; the button and progress view stay
        // as onResult left them.
        if (result.getStatus() == 1) {
            ChannelDao.getInstance(owner.getActivity()).deleteResource(
                    AccountManager.getInstance().getCurrentAccount().getUid(),
                    subject.getCataid(),
                    subject.getKey()
            );
            ResourceManager.getInstance().notifyResourceAdded(subject);
            SubjectListFragment.accessTransferResource(owner, subject);
        } else {
            SubjectListFragment.getRightButton(owner).setEnabled(true);
            SubjectListFragment.getProgressView(owner).setVisibility(View.GONE);
            ToastUtils2.show(owner.getActivity(), result.getMessage());
        }
    }
}
