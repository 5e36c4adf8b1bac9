/*
 * Adapts the folder chooser's chosen-folder callback to the list editor by forwarding the picked
 * resource, together with the editor captured at construction, to the editor's static
 * onFolderChosen.
 */
package app.resource.ui;

import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ResourceListEditorActivity;

public class ResourceChooserCallback implements FolderChooser.OnFolderChosenListener {

    public final ResourceListEditorActivity editor;

    public ResourceChooserCallback(ResourceListEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onFolderChosen(Resource resource) {
        ResourceListEditorActivity.onFolderChosen(editor, resource);
    }
}
