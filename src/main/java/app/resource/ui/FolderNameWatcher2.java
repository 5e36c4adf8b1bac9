/*
 * Reacts to edits of the folder name field in the folder editor. After each change it notifies the
 * editor, then shows the clear view only while the trimmed text is non-empty.
 */
package app.resource.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class FolderNameWatcher2 implements TextWatcher {

    public final ResourceFolderEditorActivity editor;

    public FolderNameWatcher2(ResourceFolderEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        ResourceFolderEditorActivity.onNameChanged(editor);

        // Because of the trim, a name made only of spaces counts as empty and hides the clear
        // view.
        if (s.toString().trim().length() > 0) {
            ResourceFolderEditorActivity.getClearView(editor).setVisibility(View.VISIBLE);
        } else {
            ResourceFolderEditorActivity.getClearView(editor).setVisibility(View.GONE);
        }
    }
}
