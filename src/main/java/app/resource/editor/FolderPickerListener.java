/*
 * Decides which folder rows the subject editor's move picker lets the user open, and has the
 * fragment open one. Every check compares a folder's cfid with that of the folder the fragment is
 * currently showing.
 */
package app.resource.editor;

import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.ResSubjectEditorAdapter;
import com.elnoren.mobile.resource.Resource;

/**
 * Folder rows of the move screen: the folder being browsed shows no way further in, and a
 * selected folder cannot be entered, since nothing can be moved into itself.
 */
public class FolderPickerListener implements ResSubjectEditorAdapter.SelectionCallback {
    public final SubjectEditorFragment fragment;

    public FolderPickerListener(SubjectEditorFragment fragment) {
        this.fragment = fragment;
    }

    private long currentCfid() {
        if (fragment.currentResource == null || !(fragment.currentResource.getContents() instanceof FolderInfo)) {
            // Returns -1 when nothing is being browsed or the shown contents are not a folder, so
            // then no folder row matches unless its own cfid is -1.
            return -1;
        }
        return ((FolderInfo) fragment.currentResource.getContents()).getCfid();
    }

    @Override
    public boolean isIconHidden(FolderInfo folder) {
        // While browsing the folder with cfid 12, the row for folder 12 hides its icon; a null
        // folder hides it too.
        return folder == null || folder.getCfid() == currentCfid();
    }

    @Override
    public boolean canEnter(Resource res) {
        if (!(res.getContents() instanceof FolderInfo)) {
            // Rows that are not folders can never be entered.
            return false;
        }
        FolderInfo folder = (FolderInfo) res.getContents();
        // Both must hold: the folder is not the one being shown and it is not among the selected
        // rows.
        return folder.getCfid() != currentCfid() && !SubjectEditorFragment.isSelected(fragment, res);
    }

    @Override
    public void onEnterFolder(Resource res) {
        SubjectEditorFragment.openFolderOf(fragment, res);
    }
}
