/*
 * Drives the editor's loading view from refreshes of the subject list. The view shows when a
 * refresh starts and hides when it ends. After that, the fragment's current folder is listed again
 * through SubjectEditorFragment.loadResourcesOf, so the rows follow the rebuilt tree.
 */
package app.resource.editor;

import android.view.View;

import app.resource.ui.ResourceManager;

/**
 * Shows the loading view while the subject list is refreshed and lists the current folder once
 * it is loaded.
 */
public class LoadListener implements ResourceManager.StateCallback {
    public final SubjectEditorFragment fragment;

    public LoadListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(boolean success) {
        fragment.loadingView.setVisibility(View.GONE);
        // The flag is the one refreshChannels was asked with (false from this editor), not an
        // outcome: the channel tree is always rebuilt, so the list is always reloaded.
        SubjectEditorFragment.loadResourcesOf(fragment, fragment.currentResource);
    }
}
