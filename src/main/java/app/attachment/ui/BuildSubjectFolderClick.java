/*
 * Click listener that hands a subject-folder view's attachment to that view's default callback, so
 * the callback decides what the click does.
 */
package app.attachment.ui;

import android.view.View;

import com.elnoren.mobile.attachment.AttachmentViewBuildSubjectFolder;

public class BuildSubjectFolderClick implements View.OnClickListener {

    public final AttachmentViewBuildSubjectFolder folder;

    public BuildSubjectFolderClick(AttachmentViewBuildSubjectFolder folder) {
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, the click is ignored.
        if (folder.defaultCallback != null) {
            folder.defaultCallback.onOperation(folder.attachment);
        }
    }
}
