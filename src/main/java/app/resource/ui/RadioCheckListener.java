/*
 * Keeps a reference to the folder editor but ignores radio group changes, because onCheckedChanged
 * has an empty body and checking a button here triggers nothing.
 */
package app.resource.ui;

import android.widget.RadioGroup;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;

public class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    public final ResourceFolderEditorActivity editor;

    public RadioCheckListener(ResourceFolderEditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
