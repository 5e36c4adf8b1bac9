/*
 * Gives the move screen its input: the subjects to move and the folder they come from.
 */
package app.resource.editor;

import com.elnoren.mobile.resource.Resource;

import app.resource.ui.ResourceManager;

import java.util.List;

/**
 * Hands the checked subjects and the folder they are in to the move screen started from here.
 */
public class SelectionProvider implements ResourceManager.ResourceSource {
    public final SubjectEditorFragment fragment;

    public SelectionProvider(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<Resource> getResources() {
        // Returns the fragment's own list, so checks made after this call are seen by the caller.
        return fragment.selectedResources;
    }

    @Override
    public Resource getRootResource() {
        return fragment.currentResource;
    }
}
