/*
 * State callback for SubjectListFragment. onStart shows the progress view. onLoaded hides it and
 * refreshes the current folder, and it also loads the subjects when loaded is true and the
 * fragment's from value is not "search". Both methods do nothing when the fragment is finishing or
 * its progress view is null.
 */
package app.resource.ui;

import android.view.View;

import app.common.util.StringUtils3;

public class LoadStateListener implements ResourceManager.StateCallback {
    public final SubjectListFragment owner;

    public LoadStateListener(SubjectListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoaded(boolean loaded) {
        if (!this.owner.isFinishing() && SubjectListFragment.getProgressView(this.owner) != null) {
            SubjectListFragment.getProgressView(this.owner).setVisibility(View.GONE);
            SubjectListFragment.accessRefreshResources(this.owner, SubjectListFragment.getCurrentFolder(this.owner));
            // The refresh above runs first, so a "search" origin still refreshes the folder but
            // never loads the subjects.
            if (StringUtils3.isEqual(SubjectListFragment.getFrom(this.owner), "search")) {
                return;
            }
            if (loaded) {
                SubjectListFragment.accessLoadSubjects(this.owner);
            }
        }
    }

    @Override
    public void onStart() {
        if (!this.owner.isFinishing() && SubjectListFragment.getProgressView(this.owner) != null) {
            SubjectListFragment.getProgressView(this.owner).setVisibility(View.VISIBLE);
        }
    }
}
