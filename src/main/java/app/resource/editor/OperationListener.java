/*
 * Listens to the subject list and keeps the editor's rows in step with it. Clearing empties both
 * the rows and the selection. Every other change lists the current folder again through
 * loadResourcesOf.
 */
package app.resource.editor;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceManager;

import java.util.List;

/**
 * Keeps the edited list in step with the subject list: any change lists the current folder again.
 */
public class OperationListener implements ResourceManager.ResourceListener {
    public final SubjectEditorFragment fragment;

    public OperationListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCleared() {
        fragment.resources.clear();
        fragment.selectedResources.clear();
        fragment.adapter.notifyDataSetChanged();
        // Called after the clear so the selection display matches the now empty selection.
        SubjectEditorFragment.refreshSelectionOf(fragment);
    }

    @Override
    public void onListChanged(List<Resource> resources) {
        reload();
    }

    @Override
    public void onResourceRemoved(Resource parent) {
        reload();
    }

    @Override
    public void onResourceAdded(Resource parent) {
        reload();
    }

    @Override
    public void onChildrenLoaded(Resource parent, List<Resource> children) {
        reload();
    }

    @Override
    public void onResourceMoved(Resource resource, Resource original) {
        reload();
    }

    private void reload() {
        // Skips the reload while the fragment is detached or has no folder yet, since
        // loadResourcesOf is given that folder.
        if (fragment.isAdded() && fragment.currentResource != null) {
            SubjectEditorFragment.loadResourcesOf(fragment, fragment.currentResource);
        }
    }
}
