/*
 * Callback for a string load in SubjectListFragment. onStart shows progress only while no
 * resources are listed. onSuccess hides the progress and refreshes the current folder. onError
 * hides the progress, offers the reload view when the list is empty, and shows the error text in a
 * toast. Each method does nothing once the fragment is finishing or its progress view is null.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.ToastUtils2;

public class LoadListener implements ResourceManager.StringCallback {
    public final SubjectListFragment owner;

    public LoadListener(SubjectListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        if (!this.owner.isFinishing() && SubjectListFragment.getProgressView(this.owner) != null) {
            SubjectListFragment.getProgressView(this.owner).setVisibility(View.GONE);
            SubjectListFragment.accessRefreshResources(this.owner, SubjectListFragment.getCurrentFolder(this.owner));
        }
    }

    @Override
    public void onError(String error) {
        if (!this.owner.isFinishing() && SubjectListFragment.getProgressView(this.owner) != null) {
            SubjectListFragment.getProgressView(this.owner).setVisibility(View.GONE);
            if (SubjectListFragment.getResources(this.owner).isEmpty()) {
                // A new RetryClickListener2 is attached on each error, and tapping it loads the
                // subjects again.
                SubjectListFragment.getReloadView(this.owner).setOnClickListener(new RetryClickListener2(this));
                SubjectListFragment.getReloadView(this.owner).setVisibility(View.VISIBLE);
            }
            // The toast is shown even when the list already has entries, so the error is still
            // reported when the reload view stays hidden.
            ToastUtils2.show(this.owner.getActivity(), error);
        }
    }

    @Override
    public void onStart() {
        if (!this.owner.isFinishing() && SubjectListFragment.getProgressView(this.owner) != null) {
            // The reload view is hidden at every start, so a prompt left by an earlier error does
            // not remain on screen while loading.
            SubjectListFragment.getReloadView(this.owner).setVisibility(View.GONE);
            if (SubjectListFragment.getResources(this.owner).isEmpty()) {
                SubjectListFragment.getProgressView(this.owner).setVisibility(View.VISIBLE);
            }
        }
    }
}
