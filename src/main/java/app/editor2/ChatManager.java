/*
 * Confirm handler for renaming an attachment: it reads the text from the editor's attachment
 * dialog and compares it with the original name.
 */
package app.editor2;

import android.content.DialogInterface;

import app.common.util.StringUtils3;
import com.elnoren.mobile.attachment.Attachment;

public class ChatManager implements DialogInterface.OnClickListener {
    public final Attachment attachment;
    public final EditorFragment editor;
    public final String originalName;

    public ChatManager(EditorFragment editor, String originalName, Attachment attachment) {
        this.editor = editor;
        this.originalName = originalName;
        this.attachment = attachment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String inputText = EditorFragment.getAttachmentDialog(this.editor).getInputText();
        // An unchanged name only refreshes status; a new name is posted as a CidSaveTask, which
        // applies it by the attachment's cid and then refreshes. The dialog is dismissed on both
        // paths, after its text has been read.
        if (StringUtils3.isSameText(inputText, this.originalName)) {
            this.editor.scheduleStatusRefresh();
        } else {
            EditorFragment.getUiHandler(this.editor).post(new CidSaveTask(this, inputText));
        }
        EditorFragment.getAttachmentDialog(this.editor).dismiss();
    }
}
